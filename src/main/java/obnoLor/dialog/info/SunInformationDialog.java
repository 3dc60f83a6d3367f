package obnoLor.dialog.info;

import obnoLor.view.DayChartView;

import java.awt.Frame;

import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flUtil.FlAngle;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.view.FlViewComponent;

/**
 * The SunInformationDialog class implements a dialog to present information 
 * about the Sun.
 */

public final class SunInformationDialog extends InformationDialog {

// =========================================
// Constants, statics & enums
// =========================================

    /** Title string (L10N) */
    private static final String TITLE =
			"obnoLor.dialog.info.sun:Sun information";
    /** Constant string (L10N) */
    private static final String GEOCOORDS =
			"obnoLor.dialog.info.sun.geoCoords:Apparent geocentric coordinates";
    /** Information item string (L10N) */
    private static final String DISTANCE =
			"obnoLor.dialog.info.sun.distance:Distance from Earth";
    /** Information item units (L10N) */
    private static final String DISTANCETAIL =
			"obnoLor.dialog.info.sun.distanceTail: AU";
    /** Information item string (L10N) */
    private static final String PARALLAX =
			"obnoLor.dialog.info.sun.parallax:Horizontal parallax";
    /** Information item string (L10N) */
    private static final String DIAMETER =
			"obnoLor.dialog.info.sun.diameter:Angular diameter";
    /** Information item string (L10N) */
    private static final String LONGITUDE =
			"obnoLor.dialog.info.sun.longitude:True ecliptic longitude";

// =========================================
// Constructor    
// =========================================

    /**
     * Construct an information dialog.
     *
     * @param frame	    The parent frame.
     * @param model	    The solar system.
     */
    private SunInformationDialog(Frame frame, SolarSystem model) {
		super(frame, FlResources.getString(TITLE), model);
    }

// =========================================
// Static methods
// =========================================

    /**
     * Present the Sun information dialog.
     *
     * @param frame	    The parent frame.
     * @param model	    The solar system.
     */
    public static void doDialog(Frame frame, SolarSystem model) {

		SunInformationDialog dialog = new SunInformationDialog(frame, model);

		// The separator sits inside the thumbnail block because this dialog has no name line.
		// Without a thumbnail the coordinates come first, with no leading separator.
		if (dialog.iThumbnails) {
			FlViewComponent component = new FlViewComponent(false);
			component.setView(new DayChartView(model, DayChartView.SUNONLY));
			component.setSize(THUMBNAILSIZE);
			dialog.addComponent(component);
			dialog.addSeparator();
		}
		
		SunEphemeris sun = model.getSunEphemeris();
		// The coordinates use the apparent geocentric ecliptic ephemeris, matching the apparent
		// heading, while rise and set below use the Sun ephemeris itself.
		dialog.addCoordinates(sun.getGeocentricApparentEclipticEphemeris(), model.getObserverLocation(), FlResources.getString(GEOCOORDS));

		dialog.addSeparator();

		// No heading is passed for the rise and set block, unlike the Planet and Orbit dialogs.
		dialog.addRiseSet(sun, model.getObserverLocation(), null);

		dialog.addSeparator();

		dialog.addTextItem(FlResources.getString(DISTANCE),
			dialog.iFormat2.format(sun.getSunEarthDistance()) + FlResources.getString(DISTANCETAIL));

		dialog.addTextItem(FlResources.getString(PARALLAX),
			new FlAngle(sun.getEquatorialHorizontalParallax()).format());

		dialog.addTextItem(FlResources.getString(DIAMETER),
			new FlAngle(sun.getAngularDiameter()).format());

		dialog.addSeparator();

		dialog.addTextItem(FlResources.getString(LONGITUDE),
			new FlAngle(sun.getEclipticLongitude()).format());

		dialog.addEOT();

		if (dialog.iDebug) {
			dialog.addSeparator();
			// The anomaly is shown only in debug mode.
			dialog.addAnomaly(sun.getAnomaly());
		}

		dialog.addDoneButton();
		dialog.centerShow(frame);
    }
}
