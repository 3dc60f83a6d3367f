package obnoLor.dialog.info;

import obnoLor.view.WorldView;

import java.awt.Frame;

import solmetix.flAstro.Anomaly;
import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.NutationEphemeris;
import solmetix.flAstro.RiseSet;
import solmetix.flAstro.SimpleApparentEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.TopocentricEphemeris;
import solmetix.flUtil.FlAngle;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.view.FlViewComponent;

/**
* <tt>GeneralInformationDialog</tt> shows general information on the
* solar system.
*/
final public class GeneralInformationDialog extends InformationDialog {

    private static final String TITLE       = "obnoLor.dialog.info.general:General information";
    private static final String LOCALDATE   = "obnoLor.dialog.info.localDate:Local date";
    private static final String STANDARDDATE  = "obnoLor.dialog.info.standardDate:Standard date";
    private static final String JULIANDATE  = "obnoLor.dialog.info.julianDate:Julian date";
    private static final String SIDEREALTIME  = "obnoLor.dialog.info.siderealTime:Sidereal time";
    private static final String LOCATION = "obnoLor.dialog.info.location:Observer location";
    private static final String ALTITUDE = "obnoLor.dialog.info.altitude:Altitude";
    private static final String ALTITUDETAIL = "obnoLor.dialog.info.altitude.tail: metres";
    private static final String LOCALSIDEREALTIME = "obnoLor.dialog.info.localSidereal:Local sidereal time";
    private static final String OBLIQUITY = "obnoLor.dialog.info.obliquity:Obliquity of ecliptic";
    private static final String TWILIGHT_MORNING = "obnoLor.dialog.info.twilightMorning:Morning twilight";
    private static final String TWILIGHT_EVENING = "obnoLor.dialog.info.twilightEvening:Evening twilight";
    private static final String TWILIGHT_ASTRONOMICAL = "obnoLor.dialog.info.twilightAstronomical:Astronomical";
    private static final String TWILIGHT_NAUTICAL = "obnoLor.dialog.info.twilightNautical:Nautical";
    private static final String TWILIGHT_CIVIL = "obnoLor.dialog.info.twilightCivil:Civil";
    private static final String TWILIGHT_NONE = "obnoLor.dialog.info.twilightNone:None";
    private static final String TWILIGHT_PERMANENT = "obnoLor.dialog.info.twilightPermanent:Permanent";
    private static final String TWILIGHT_SUNRISE = "obnoLor.dialog.info.twilightSunrise:Sunrise";
    private static final String TWILIGHT_SUNSET = "obnoLor.dialog.info.twilightSunset:Sunset";
    private static final String TWILIGHT_NEVERRISE = "obnoLor.dialog.info.twilightNeverrise:Never rises";
    private static final String TWILIGHT_NEVERSET = "obnoLor.dialog.info.twilightNeverset:Never sets";

    private GeneralInformationDialog(final Frame parent, final SolarSystem s) {
        super(parent, FlResources.getString(TITLE), s);
    }

    /**
     * Shows date, location, twilight and nutation values for the current date of s. When iDebug is
     * set, fixed test cases are added as well.
     */
    public static void doDialog(final Frame parent, final SolarSystem s) {
        GeneralInformationDialog duh = new GeneralInformationDialog(parent, s);

        if (duh.iThumbnails) {
            FlViewComponent c = new FlViewComponent(false);

            // Unlike the eclipse thumbnail, this view uses s itself, so it shows the current date.
            c.setView(new WorldView(s, null));
            c.setSize(THUMBNAILSIZE);
            duh.addComponent(c);
            duh.addSeparator();
        }

        double epochDate = s.getEpochDate();
        GeoCoordinates observerLocation = s.getObserverLocation();

        // Local and standard dates come from the same epoch date and differ only in the formatter
        // used.
        duh.addTextItem(FlResources.getString("obnoLor.dialog.info.localDate:Local date"),
            duh.iLocalDateFormat.format(
                FlAstro.epoch2calendar(epochDate).getTime()));
        duh.addSeparator();
        duh.addTextItem(FlResources.getString("obnoLor.dialog.info.standardDate:Standard date"),
            duh.iUTCDateFormat.format(
                FlAstro.epoch2calendar(epochDate).getTime()));
        duh.addTextItem(FlResources.getString("obnoLor.dialog.info.julianDate:Julian date"),
            duh.iFormat5.format(FlAstro.epoch2julian(epochDate)));
        duh.addTextItem(FlResources.getString("obnoLor.dialog.info.siderealTime:Sidereal time"),
            new FlAngle(FlAstro.epoch2siderealTime(epochDate)).
                format(1));

        if (duh.iDebug) {
            duh.addTextItem("Local time zone offset",
                duh.iFormat5.format(
                    s.getDate().getTimeZone().getRawOffset() / 3600000.0));
            duh.addTextItem("Uses daylight time?",
                new Boolean(s.getDate().getTimeZone().useDaylightTime()).
                    toString());
        }

        duh.addSeparator();
        duh.addTextItem(FlResources.getString(LOCATION),
            observerLocation.getName());

        if (duh.iDebug) {
            duh.addTextItem("Observer longitude",
                new FlAngle(observerLocation.getLongitude()).
                    format(2));
            duh.addTextItem("Observer latitude",
                new FlAngle(observerLocation.getLatitude()).
                    format(3));
        }

        duh.addTextItem(FlResources.getString(ALTITUDE),
            duh.iFormat0.format(observerLocation.getAltitude()) +
            FlResources.getString(ALTITUDETAIL));
        // Unlike the sidereal time above, this value depends on the observer location.
        duh.addTextItem(FlResources.getString(LOCALSIDEREALTIME),
            new FlAngle(observerLocation.epoch2localSiderealTime(epochDate)).
                format(1));
        duh.addSeparator();
        duh.addTwilight();
        duh.addSeparator();

        NutationEphemeris nutation = s.getNutationEphemeris();

        duh.addTextItem(FlResources.getString(OBLIQUITY),
            new FlAngle(nutation.getEclipticObliquityWithNutation()).
                format());
        duh.addEOT();


        if (duh.iDebug) {
            duh.addTextItem("Nutation in longitude (arcseconds)",
                duh.iFormat2.format(nutation.getNutationInLongitude() * 3600.0));
            duh.addTextItem("Nutation in obliquity (arcseconds)",
                duh.iFormat2.format(nutation.getNutationInObliquity() * 3600.0));
            duh.addTextItem("Obliquity of the ecliptic without nutation",
                new FlAngle(nutation.getEclipticObliquityWithoutNutation()).
                    format());
            duh.addSeparator();
            // 04:38:09.22 expressed in hours
            duh.addTextItem("UT at 04:38:09.22 GST",
                new FlAngle(FlAstro.sidereal2universalTime(epochDate,
                    4.635894444444444)).
                        format());
            duh.addSeparator();
            duh.addTextItem("Internal epoch date", duh.iFormat5.format(epochDate));
            duh.addTextItem("Old internal epoch date",
                duh.iFormat5.format(epochDate + -32871.5));
            duh.addSeparator();
            duh.addText("Anomaly test 1");
            // Fixed inputs, so the output can be compared between runs regardless of the current
            // date.
            duh.addAnomaly(new Anomaly(220.38611111111112, 0.0167183));
            duh.addText("Anomaly test 2");
            duh.addAnomaly(new Anomaly(45.0, 0.9662900));
            duh.addSeparator();
            duh.addText("Rise/set test");
            // The RiseSet inputs are fixed coordinates, while the date and the observer still come
            // from s.
            duh.addRiseSet(new RiseSet(epochDate, observerLocation,
                new CelestialCoordinates(184.0, 14.566666666666666), 0.5666666666666667), null);
            duh.addSeparator();
            duh.addRiseSet(new RiseSet(epochDate, observerLocation,
                new CelestialCoordinates(99.02916666666667, 87.35277777777777), 0.0), null);
            duh.addSeparator();
            duh.addRiseSet(new RiseSet(epochDate, observerLocation,
                new CelestialCoordinates(99.02916666666667, -87.0), 0.0), null);
            duh.addSeparator();
            duh.addText("Parallax test 1");

            CelestialCoordinates test1 =
                new CelestialCoordinates(338.829166650, -7.686944440);

            duh.addTextItem("True right ascension",
                duh.iFormat5.format(test1.getRightAscension() / 15.0));
            duh.addTextItem("True declination",
                duh.iFormat5.format(test1.getDeclination()));
            duh.addTextItem("True hour angle (hours)",
                duh.iFormat5.format(test1.calculateHourAngle(observerLocation,
                    nutation.getEpochDate()) / 15.0));

            TopocentricEphemeris parallax1 = new TopocentricEphemeris(
                nutation.getEpochDate(), test1, 1.01916666666667,
                observerLocation);

            duh.addTextItem("Topocentric hour angle (hours)",
                duh.iFormat5.format(parallax1.getTopocentricHourAngle() /
                    15.0));

            CelestialCoordinates topocentric1 =
                parallax1.getTopocentricCelestialCoordinates();

            duh.addTextItem("Topocentric right ascension",
                duh.iFormat5.format(topocentric1.getRightAscension() / 15.0));
            duh.addTextItem("Topocentric declination",
                duh.iFormat5.format(topocentric1.getDeclination()));
            duh.addText("Parallax test 2");

            // Same coordinates and the same 1.01916666666667 argument as test 1. Here the
            // topocentric result is reached through EclipticEphemeris and SimpleApparentEphemeris,
            // so the two routes can be compared.
            CelestialCoordinates test2 =
                new CelestialCoordinates(338.829166650, -7.686944440);
            EclipticEphemeris ecliptic2 =
                new EclipticEphemeris(nutation, test2);
            CelestialCoordinates test2true =
                new CelestialCoordinates(ecliptic2);

            // This converts back from ecliptic to equatorial coordinates and should reproduce the
            // test 1 input.
            duh.addTextItem("Check true right ascension",
                duh.iFormat5.format(test2true.getRightAscension() / 15.0));
            duh.addTextItem("Check true declination",
                duh.iFormat5.format(test2true.getDeclination()));

            SimpleApparentEphemeris apparent2 =
                new SimpleApparentEphemeris(ecliptic2, 1.01916666666667);
            duh.addTextItem("Equatorial horizontal parallax",
                duh.iFormat5.format(apparent2.getEquatorialHorizontalParallax()));

            TopocentricEphemeris parallax2 =
                new TopocentricEphemeris(apparent2, observerLocation);

            duh.addTextItem("Topocentric hour angle (hours)",
                duh.iFormat5.format(parallax2.getTopocentricHourAngle() /
                    15.0));

            CelestialCoordinates topocentric2 =
                parallax2.getTopocentricCelestialCoordinates();

            duh.addTextItem("Topocentric right ascension",
                duh.iFormat5.format(topocentric2.getRightAscension() / 15.0));
            duh.addTextItem("Topocentric declination",
                duh.iFormat5.format(topocentric2.getDeclination()));
        }

        duh.addDoneButton();
        duh.centerShow(parent);
    }

    /**
     * Adds the morning and evening twilight rows for the local day of the current epoch date.
     */
    private void addTwilight() {
        // The sun ephemeris is taken at the start of the local day. Twilight times therefore
        // describe the whole day, not the current time of day.
        SunEphemeris sun = new SunEphemeris(new NutationEphemeris(
            iSolarSystem.getObserverLocation().
                epoch2localDayStart(iSolarSystem.getEpochDate())));
        // 0 = sun, 1 = civil, 2 = nautical, 3 = astronomical twilight
        RiseSet riseSunset = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), 0);
        RiseSet riseCivil = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), 1);
        RiseSet riseNautical = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), 2);
        RiseSet riseAstronomical = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), 3);

        // second argument: 0 = rise, 1 = set
        addText(FlResources.getString(TWILIGHT_MORNING));
        // Morning rows run from astronomical twilight to sunrise and evening rows from sunset to
        // astronomical twilight, so each list reads in time order. Twilight rows use
        // None/Permanent for the two cases where no rise or set time exists, while sunrise and
        // sunset use Never rises/Never sets.
        addRiseSet(riseAstronomical, 0,
            FlResources.getString(TWILIGHT_ASTRONOMICAL),
            FlResources.getString(TWILIGHT_NONE),
            FlResources.getString(TWILIGHT_PERMANENT), null, null);
        addRiseSet(riseNautical, 0,
            FlResources.getString(TWILIGHT_NAUTICAL),
            FlResources.getString(TWILIGHT_NONE),
            FlResources.getString(TWILIGHT_PERMANENT), null, null);
        addRiseSet(riseCivil, 0,
            FlResources.getString(TWILIGHT_CIVIL),
            FlResources.getString(TWILIGHT_NONE),
            FlResources.getString(TWILIGHT_PERMANENT), null, null);
        addRiseSet(riseSunset, 0,
            FlResources.getString(TWILIGHT_SUNRISE),
            FlResources.getString(TWILIGHT_NEVERRISE),
            FlResources.getString(TWILIGHT_NEVERSET), null, null);
        addSeparator();
        addText(FlResources.getString(TWILIGHT_EVENING));
        addRiseSet(riseSunset, 1,
            FlResources.getString(TWILIGHT_SUNSET),
            FlResources.getString(TWILIGHT_NEVERRISE),
            FlResources.getString(TWILIGHT_NEVERSET), null, null);
        addRiseSet(riseCivil, 1,
            FlResources.getString(TWILIGHT_CIVIL),
            FlResources.getString(TWILIGHT_NONE),
            FlResources.getString(TWILIGHT_PERMANENT), null, null);
        addRiseSet(riseNautical, 1,
            FlResources.getString(TWILIGHT_NAUTICAL),
            FlResources.getString(TWILIGHT_NONE),
            FlResources.getString(TWILIGHT_PERMANENT), null, null);
        addRiseSet(riseAstronomical, 1,
            FlResources.getString(TWILIGHT_ASTRONOMICAL),
            FlResources.getString(TWILIGHT_NONE),
            FlResources.getString(TWILIGHT_PERMANENT), null, null);
    }
}
