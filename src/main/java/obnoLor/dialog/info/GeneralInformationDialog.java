/*
 * Builds and shows a dialog summarising the current state of a SolarSystem. It lists dates and
 * sidereal times for the epoch, the observer location, morning and evening twilight, the obliquity
 * of the ecliptic and the addEOT section. When iDebug is set, it adds time zone, nutation and
 * fixed-input test rows. The static doDialog adds rows in display order through inherited helpers
 * and calls the private addTwilight, which reads the dialog's iSolarSystem rather than the s
 * argument.
 */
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

    /**
     * Private, so instances come only from doDialog, which fills in every row before showing the
     * dialog.
     */
    private GeneralInformationDialog(final Frame parent, final SolarSystem s) {
        super(parent, FlResources.getString(TITLE), s);
    }

    public static void doDialog(final Frame parent, final SolarSystem s) {
        GeneralInformationDialog dialog = new GeneralInformationDialog(parent, s);

        // The thumbnail WorldView is given s itself, with null as its second argument, so it draws
        // from the same SolarSystem the rows describe.
        if (dialog.iThumbnails) {
            FlViewComponent c = new FlViewComponent(false);

            c.setView(new WorldView(s, null));
            c.setSize(THUMBNAILSIZE);
            dialog.addComponent(c);
            dialog.addSeparator();
        }

        // The epoch date and observer location are read once, and the rows built in doDialog,
        // debug tests included, all use these same values.
        double epochDate = s.getEpochDate();
        GeoCoordinates observerLocation = s.getObserverLocation();

        // The local and standard date rows format one calendar time with two formatters,
        // iLocalDateFormat and iUTCDateFormat, so they show the same instant in two ways.
        dialog.addTextItem(FlResources.getString("obnoLor.dialog.info.localDate:Local date"),
            dialog.iLocalDateFormat.format(
                FlAstro.epoch2calendar(epochDate).getTime()));
        dialog.addSeparator();
        dialog.addTextItem(FlResources.getString("obnoLor.dialog.info.standardDate:Standard date"),
            dialog.iUTCDateFormat.format(
                FlAstro.epoch2calendar(epochDate).getTime()));
        dialog.addTextItem(FlResources.getString("obnoLor.dialog.info.julianDate:Julian date"),
            dialog.iFormat5.format(FlAstro.epoch2julian(epochDate)));
        dialog.addTextItem(FlResources.getString("obnoLor.dialog.info.siderealTime:Sidereal time"),
            new FlAngle(FlAstro.epoch2siderealTime(epochDate)).
                format(1));

        // getRawOffset is in milliseconds, so dividing by 3600000.0 gives hours; an offset of
        // 5400000 ms shows as 1.5. The raw offset leaves out daylight saving, which the next row
        // reports on its own.
        if (dialog.iDebug) {
            dialog.addTextItem("Local time zone offset",
                dialog.iFormat5.format(
                    s.getDate().getTimeZone().getRawOffset() / 3600000.0));
            dialog.addTextItem("Uses daylight time?",
                new Boolean(s.getDate().getTimeZone().useDaylightTime()).
                    toString());
        }

        dialog.addSeparator();
        dialog.addTextItem(FlResources.getString(LOCATION),
            observerLocation.getName());

        // Longitude and latitude use FlAngle styles 2 and 3, while the sidereal time rows use
        // style 1.
        if (dialog.iDebug) {
            dialog.addTextItem("Observer longitude",
                new FlAngle(observerLocation.getLongitude()).
                    format(2));
            dialog.addTextItem("Observer latitude",
                new FlAngle(observerLocation.getLatitude()).
                    format(3));
        }

        // The altitude is formatted with iFormat0, and the localized metres suffix is appended
        // directly after the number.
        dialog.addTextItem(FlResources.getString(ALTITUDE),
            dialog.iFormat0.format(observerLocation.getAltitude()) +
            FlResources.getString(ALTITUDETAIL));
        // Local sidereal time comes from the observer location for the same epoch as the sidereal
        // time row above.
        dialog.addTextItem(FlResources.getString(LOCALSIDEREALTIME),
            new FlAngle(observerLocation.epoch2localSiderealTime(epochDate)).
                format(1));
        dialog.addSeparator();
        // The twilight rows are computed in addTwilight from iSolarSystem rather than from s.
        dialog.addTwilight();
        dialog.addSeparator();

        // This nutation ephemeris feeds the obliquity row, every debug nutation row and the epoch
        // used by both parallax tests.
        NutationEphemeris nutation = s.getNutationEphemeris();

        dialog.addTextItem(FlResources.getString(OBLIQUITY),
            new FlAngle(nutation.getEclipticObliquityWithNutation()).
                format());
        dialog.addEOT();


        if (dialog.iDebug) {
            // Nutation values are multiplied by 3600 to give arcseconds, as the labels state; for
            // example, 0.004 becomes 14.4.
            dialog.addTextItem("Nutation in longitude (arcseconds)",
                dialog.iFormat2.format(nutation.getNutationInLongitude() * 3600.0));
            dialog.addTextItem("Nutation in obliquity (arcseconds)",
                dialog.iFormat2.format(nutation.getNutationInObliquity() * 3600.0));
            dialog.addTextItem("Obliquity of the ecliptic without nutation",
                new FlAngle(nutation.getEclipticObliquityWithoutNutation()).
                    format());
            // The sidereal argument is the label's time in hours: 4 + 38/60 + 9.22/3600 =
            // 4.6358944..., converted to UT on the current epoch date.
            dialog.addSeparator();
            // 04:38:09.22 expressed in hours
            dialog.addTextItem("UT at 04:38:09.22 GST",
                new FlAngle(FlAstro.sidereal2universalTime(epochDate,
                    4.635894444444444)).
                        format());
            dialog.addSeparator();
            dialog.addTextItem("Internal epoch date", dialog.iFormat5.format(epochDate));
            // Adding FlAstro.EPOCHDATETOOLD puts the same instant on the old epoch scale, next to
            // the internal value above.
            dialog.addTextItem("Old internal epoch date",
                dialog.iFormat5.format(epochDate + FlAstro.EPOCHDATETOOLD));
            dialog.addSeparator();
            // The anomaly tests take only fixed inputs, so their rows do not change with date or
            // place.
            dialog.addText("Anomaly test 1");
            dialog.addAnomaly(new Anomaly(220.38611111111112, 0.0167183));
            dialog.addText("Anomaly test 2");
            dialog.addAnomaly(new Anomaly(45.0, 0.9662900));
            dialog.addSeparator();
            dialog.addText("Rise/set test");
            // The rise/set tests combine fixed coordinates with the current epoch and observer
            // location, and pass null to the two-argument addRiseSet, unlike the seven-argument
            // form used in addTwilight.
            dialog.addRiseSet(new RiseSet(epochDate, observerLocation,
                new CelestialCoordinates(184.0, 14.566666666666666), 0.5666666666666667), null);
            dialog.addSeparator();
            dialog.addRiseSet(new RiseSet(epochDate, observerLocation,
                new CelestialCoordinates(99.02916666666667, 87.35277777777777), 0.0), null);
            dialog.addSeparator();
            dialog.addRiseSet(new RiseSet(epochDate, observerLocation,
                new CelestialCoordinates(99.02916666666667, -87.0), 0.0), null);
            dialog.addSeparator();
            dialog.addText("Parallax test 1");

            // Parallax test 1 goes straight from fixed equatorial coordinates to
            // TopocentricEphemeris. Test 2 starts from the same coordinates but routes them
            // through ecliptic and apparent ephemerides, so the two topocentric results can be
            // compared row by row.
            CelestialCoordinates test1 =
                new CelestialCoordinates(338.829166650, -7.686944440);

            // Right ascension and hour angle are divided by 15 to show hours, since 15 degrees
            // make one hour; for example, 90 degrees shows as 6.
            dialog.addTextItem("True right ascension",
                dialog.iFormat5.format(test1.getRightAscension() / 15.0));
            dialog.addTextItem("True declination",
                dialog.iFormat5.format(test1.getDeclination()));
            // The hour angle uses nutation.getEpochDate() rather than epochDate, matching the
            // epoch given to TopocentricEphemeris just below.
            dialog.addTextItem("True hour angle (hours)",
                dialog.iFormat5.format(test1.calculateHourAngle(observerLocation,
                    nutation.getEpochDate()) / 15.0));

            TopocentricEphemeris parallax1 = new TopocentricEphemeris(
                nutation.getEpochDate(), test1, 1.01916666666667,
                observerLocation);

            dialog.addTextItem("Topocentric hour angle (hours)",
                dialog.iFormat5.format(parallax1.getTopocentricHourAngle() /
                    15.0));

            CelestialCoordinates topocentric1 =
                parallax1.getTopocentricCelestialCoordinates();

            dialog.addTextItem("Topocentric right ascension",
                dialog.iFormat5.format(topocentric1.getRightAscension() / 15.0));
            dialog.addTextItem("Topocentric declination",
                dialog.iFormat5.format(topocentric1.getDeclination()));
            dialog.addText("Parallax test 2");

            // Converting to ecliptic coordinates and back produces the Check rows, which can be
            // set against test 1's true right ascension and declination.
            CelestialCoordinates test2 =
                new CelestialCoordinates(338.829166650, -7.686944440);
            EclipticEphemeris ecliptic2 =
                new EclipticEphemeris(nutation, test2);
            CelestialCoordinates test2true =
                new CelestialCoordinates(ecliptic2);

            dialog.addTextItem("Check true right ascension",
                dialog.iFormat5.format(test2true.getRightAscension() / 15.0));
            dialog.addTextItem("Check true declination",
                dialog.iFormat5.format(test2true.getDeclination()));

            // SimpleApparentEphemeris receives the same second argument that test 1 passes to
            // TopocentricEphemeris, and the next row shows the equatorial horizontal parallax it
            // reports.
            SimpleApparentEphemeris apparent2 =
                new SimpleApparentEphemeris(ecliptic2, 1.01916666666667);
            dialog.addTextItem("Equatorial horizontal parallax",
                dialog.iFormat5.format(apparent2.getEquatorialHorizontalParallax()));

            TopocentricEphemeris parallax2 =
                new TopocentricEphemeris(apparent2, observerLocation);

            dialog.addTextItem("Topocentric hour angle (hours)",
                dialog.iFormat5.format(parallax2.getTopocentricHourAngle() /
                    15.0));

            CelestialCoordinates topocentric2 =
                parallax2.getTopocentricCelestialCoordinates();

            dialog.addTextItem("Topocentric right ascension",
                dialog.iFormat5.format(topocentric2.getRightAscension() / 15.0));
            dialog.addTextItem("Topocentric declination",
                dialog.iFormat5.format(topocentric2.getDeclination()));
        }

        // The Done button and centerShow come last, after all rows, including the debug ones.
        dialog.addDoneButton();
        dialog.centerShow(parent);
    }

    /**
     * Twilight is computed for the day containing the current epoch: the SunEphemeris gets its own
     * NutationEphemeris at the local day start, not the solar system's nutation at the current
     * instant. One RiseSet is made per level: the plain sunrise and sunset, then civil, nautical
     * and astronomical twilight.
     */
    private void addTwilight() {
        SunEphemeris sun = new SunEphemeris(new NutationEphemeris(
            iSolarSystem.getObserverLocation().
                epoch2localDayStart(iSolarSystem.getEpochDate())));
        RiseSet riseSunset = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), SunEphemeris.NORMAL);
        RiseSet riseCivil = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), SunEphemeris.CIVIL);
        RiseSet riseNautical = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), SunEphemeris.NAUTICAL);
        RiseSet riseAstronomical = sun.getRiseSetTwilight(
            iSolarSystem.getObserverLocation(), SunEphemeris.ASTRONOMICAL);

        // second argument: 0 = rise, 1 = set
        addText(FlResources.getString(TWILIGHT_MORNING));
        // Morning rows run from astronomical to sunrise with index 0, and evening rows reverse
        // that order with index 1. Each list therefore moves toward sunrise in the morning and
        // away from sunset in the evening.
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
        // The sunrise and sunset rows pass never-rises and never-sets texts where the twilight
        // rows pass none and permanent, and every row here passes null for the last two arguments.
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
