package obnoLor.dialog.info;

import java.awt.Dimension;
import java.awt.Frame;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import solmetix.flAstro.Anomaly;
import solmetix.flAstro.AzimuthalCoordinates;
import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.ProvidesRiseSet;
import solmetix.flAstro.RiseSet;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flUtil.FlAngle;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlDialog;

/**
 * Base class for heavenly objects information dialogs.
 * Composes lines of information from 'S' SolarSystem (which in turn has solar, lunar and observer ephemeris and coordinates).
 * Can display coordinates, equation of time, anomaly and next Rise, Set and Transit.
 *
 */
public class InformationDialog extends FlDialog {

	/* Default text strings for the computed ephemeris data and events. */
	private static final String LONGITUDE = "obnoLor.dialog.info.coords.longitude:Longitude";
	/**
	 * Each key is passed to FlResources.getString; the text after the colon is the fallback label
	 * shown when no resource overrides it.
	 */
	private static final String LATITUDE = "obnoLor.dialog.info.coords.latitude:Latitude";
	private static final String RIGHTASCENSION = "obnoLor.dialog.info.coords.rightAscension:Right ascension";
	private static final String DECLINATION = "obnoLor.dialog.info.coords.declination:Declination";
	private static final String AZIMUTH = "obnoLor.dialog.info.coords.azimuth:Azimuth";
	private static final String ALTITUDE = "obnoLor.dialog.info.coords.altitude:Altitude";
	private static final String EOT = "obnoLor.dialog.info.eot:Equation of time";
	private static final String EOTTAIL = "obnoLor.dialog.info.eotTail: minutes";
	private static final String NEVERRISES = "obnoLor.dialog.info.riseset.neverrises:Never rises";
	private static final String NEVERSETS = "obnoLor.dialog.info.riseset.neversets:Never sets";
	private static final String RISETIME = "obnoLor.dialog.info.riseset.risetime:Next rises at";
	private static final String SETTIME = "obnoLor.dialog.info.riseset.settime:Next sets at";
	private static final String TRANSITTIME = "obnoLor.dialog.info.riseset.transittime:Next transit at";
	private static final String RISEAZIMUTH = "obnoLor.dialog.info.riseset.riseazimuth:Azimuth at rise";
	private static final String SETAZIMUTH = "obnoLor.dialog.info.riseset.setazimuth:Azimuth at set";
	private static final String TRANSITALTITUDE = "obnoLor.dialog.info.riseset.transitaltitude:Altitude at transit";
	private static final String GLOSSARY = "obnoLor.dialog.info.glossary:Glossary";

	/* Default INFO Dialog customization properties (can be over-ridden by application). */
	private static final String DEBUG = "obnoLor.infodialog.debug=0";
	/**
	 * Property strings are "name=default" pairs read by FlProperties.getBoolean, so debug is off
	 * and thumbnails on unless the application sets otherwise.
	 */
	private static final String THUMBNAILS = "obnoLor.infodialog.thumbnails=1";

	/** Used to format date-times in dialogs. */
	public static final String fDialogDateFormat = "dd MMM yyyy HH:mm z";

	/** Used to format date-times in sub-dialogs. */
	public static final String fDialogShortDateFormat = "dd MMM HH:mm z";

	/** Used to format times in dialogs. */
	public static final String fDialogTimeFormat = "HH:mm z";

    /** True to show debug information. */
	protected boolean iDebug;

    /** True to show image thumbnails and pictures. */
	protected boolean iThumbnails;

	/** Solar System coordinate system. */
	protected SolarSystem iSolarSystem;

	/** Integer number formatter. */
	protected NumberFormat iFormat0;

	/** One decimal place number formatter. */
	protected NumberFormat iFormat1;

	/** Two decimal place number formatter. */
	protected NumberFormat iFormat2;

	/** Five decimal place number formatter. */
	protected NumberFormat iFormat5;

	/** Percentage style number formatter. */
	protected NumberFormat iPercentFormat;

	/** Date formatter for UTC. */
	protected DateFormat iUTCDateFormat;

	/** Date formatter for TimeZone. */
	protected DateFormat iLocalDateFormat;

	/** Date formatter for TimeZone. */
	protected DateFormat iLocalShortDateFormat;


	/**
	 * Standard Thumbnail size for dialogs.
	 */
	protected static final Dimension THUMBNAILSIZE = new Dimension(160, 80);


	/**
	 * Constructor sets up formatters and help file.
	 */
	protected InformationDialog(Frame frame, String title, SolarSystem solarSystem) {
		super(frame, title);

		iSolarSystem = solarSystem;

		/* Set up formatters. */
		iFormat5 = NumberFormat.getNumberInstance();
		iFormat5.setMaximumFractionDigits(5);
		iFormat5.setMinimumFractionDigits(5);
		iFormat2 = NumberFormat.getNumberInstance();
		iFormat2.setMaximumFractionDigits(2);
		iFormat2.setMinimumFractionDigits(2);
		iFormat1 = NumberFormat.getNumberInstance();
		iFormat1.setMaximumFractionDigits(1);
		iFormat1.setMinimumFractionDigits(1);
		iFormat0 = NumberFormat.getNumberInstance();
		// Only the maximum is set, so values round to whole numbers with grouping kept; 384400.6
		// shows as "384,401" in an English locale.
		iFormat0.setMaximumFractionDigits(0);
		// The percent instance multiplies by 100, so 0.473 shows as "47.3%". Grouping is off so
		// 100% never gains a separator.
		iPercentFormat = NumberFormat.getPercentInstance();
		iPercentFormat.setMaximumFractionDigits(1);
		iPercentFormat.setMinimumFractionDigits(1);
		iPercentFormat.setGroupingUsed(false);

		/* Set up date formatters. */
		if (iSolarSystem != null) {
			// Date formatters exist only when a SolarSystem is given. With a null SolarSystem they
			// stay null, and any later date output (rise/set times, phase lines) would throw.
			iUTCDateFormat = new SimpleDateFormat(fDialogDateFormat);
			// The UTC formatter is pinned to GMT, independent of the observer's zone.
			iUTCDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			iLocalDateFormat = new SimpleDateFormat(fDialogDateFormat);
			// The local zone is read once here, so both local formatters use the zone the
			// SolarSystem date had when the dialog was built.
			iLocalDateFormat.setTimeZone(solarSystem.getDate().getTimeZone());
			iLocalShortDateFormat = new SimpleDateFormat(fDialogShortDateFormat);
			iLocalShortDateFormat.setTimeZone(solarSystem.getDate().getTimeZone());
		}
		
	    /* Get debug flag(s) and thumbnail image flag. */
	    iDebug = FlProperties.getBoolean(DEBUG);
	    // Flags are read per dialog construction, so a property change affects only dialogs opened
	    // afterwards.
	    iThumbnails = FlProperties.getBoolean(THUMBNAILS);

		/* Set up help */
		addHelpButton(FlResources.getString(GLOSSARY), getClass(), "Glossary.help");
	} // constructor


	/**
	 * Adds Equation of Time item to dialog.
	 */
	protected final void addEOT() {
		// Needs a non-null SolarSystem. The equation of time is rounded to whole minutes by
		// iFormat0.
		SunEphemeris sun = iSolarSystem.getSunEphemeris();
		addTextItem(
			FlResources.getString(EOT),
			iFormat0.format(sun.getEquationOfTime()) + FlResources.getString(EOTTAIL));
	} // addEOT()


	/**
	 * Adds rise / set information to dialog for the given location.
	 */
	protected final void addRiseSet(ProvidesRiseSet riseSet, GeoCoordinates location, String text) {
		// Rise, set and transit depend on where the observer is, so they are computed for the
		// given location.
		RiseSet p = riseSet.getRiseSet(location);
		addRiseSet(p, text);
	}


	/**
	 * Adds an optional heading text followed by the RISE/TRANSIT/SET data.
	 */
	protected final void addRiseSet(RiseSet riseSet, String text) {
		if (text != null) {
			addText(text);
		}
		// Lines appear in time order rise, transit, set; the kind codes are 0 rise, 2 transit, 1
		// set. Debug mode adds a local sidereal time line after each event.
		addRiseSet(riseSet, 0, FlResources.getString(RISETIME), FlResources.getString(NEVERRISES), FlResources.getString(NEVERSETS), FlResources.getString(RISEAZIMUTH), (iDebug ? "Rise LST" : null));
		// Transit passes no never-rises or never-sets text; only the rise and set lines carry
		// those.
		addRiseSet(riseSet, 2, FlResources.getString(TRANSITTIME), null, null, FlResources.getString(TRANSITALTITUDE), (iDebug ? "Transit LST" : null));
		addRiseSet(riseSet, 1, FlResources.getString(SETTIME), FlResources.getString(NEVERRISES), FlResources.getString(NEVERSETS), FlResources.getString(SETAZIMUTH), (iDebug ? "Set LST" : null));
	}


	/**
	 * Adds rise / set / transit fields to given dialog.
	 * Kind 2 is the transit, for which the altitude is shown instead of the azimuth.
	 */
	protected final void addRiseSet(RiseSet riseSet, int kind, String eventString, String neverRiseString, String neverSetString, String azimuthString, String lstString) {
		// Type 2 means the object never rises and 1 that it never sets; 0 and 3 give a time. Any
		// other type adds no line at all.
		switch (riseSet.getRiseSetType(kind)) {

			case 2:
				addTextItem(eventString, neverRiseString);
				return;

			case 1:
				addTextItem(eventString, neverSetString);
				return;

			case 0:
			case 3:
				// The epoch date becomes a Calendar and is shown in the observer's zone in the
				// short day-month form.
				addTextItem(eventString, iLocalShortDateFormat.format(FlAstro.epoch2calendar(riseSet.getNextEpochDate(kind)).getTime()));
				if (azimuthString != null) {
					// At transit the altitude is the useful figure, so kind 2 reads altitude where
					// rise and set read azimuth.
					double a = (kind == 2) ? riseSet.getAzimuthalCoordinates(kind).getAltitude() : riseSet.getAzimuthalCoordinates(kind).getAzimuth();
					addTextItem(azimuthString, new FlAngle(a).format());
				}
				if (lstString != null) {
					addTextItem(lstString, new FlAngle(riseSet.getLocalSiderealTime(kind)).format(1));
				}
				return;
		} // switch
	}


	/**
	 * Adds anomaly fields to given dialog.
	 */
	protected final void addAnomaly(Anomaly anomaly) {
		// Five decimals because the eccentricity is a small fraction.
		addTextItem("Mean anomaly", iFormat5.format(anomaly.getMeanAnomaly()));
		addTextItem("Eccentricity", iFormat5.format(anomaly.getEccentricity()));
		addTextItem("Eccentric anomaly", iFormat5.format(anomaly.getEccentricAnomaly()));
		addTextItem("True anomaly", iFormat5.format(anomaly.getTrueAnomaly()));
	} // addAnomaly()


	/**
	 * Adds Coordinate fields to given dialog.
	 */
	protected final void addCoordinates(EclipticEphemeris ephemeris, GeoCoordinates location, String text) {
		// Equatorial and horizontal values are derived from the one ecliptic ephemeris; the
		// horizontal ones also need the observer's location.
		CelestialCoordinates ecc = new CelestialCoordinates(ephemeris);
		AzimuthalCoordinates aa = new AzimuthalCoordinates(ephemeris, location);
		// A null text adds no heading.
		if (text != null) {
			addText(text);
		}
		addTextItem(FlResources.getString(LONGITUDE), new FlAngle(ephemeris.getEclipticLongitude()).format());
		addTextItem(FlResources.getString(LATITUDE), new FlAngle(ephemeris.getEclipticLatitude()).format());
		// Right ascension is divided by 15 to turn degrees into hours, 15 degrees per hour: 180
		// degrees shows as 12 hours.
		addTextItem(FlResources.getString(RIGHTASCENSION), new FlAngle(ecc.getRightAscension() / 15.0).format(1));
		addTextItem(FlResources.getString(DECLINATION), new FlAngle(ecc.getDeclination()).format());
		addTextItem(FlResources.getString(AZIMUTH), new FlAngle(aa.getAzimuth()).format());
		addTextItem(FlResources.getString(ALTITUDE), new FlAngle(aa.getAltitude()).format());
	} // addCoordinates

} // class InformationDialog
