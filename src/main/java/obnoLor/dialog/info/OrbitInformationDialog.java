package obnoLor.dialog.info;

import obnoLor.view.DayChartView;

import java.awt.Frame;

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.HeliocentricEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.orbit.Orbit;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flUtil.FlAngle;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.view.FlViewComponent;

/**
 * The OrbitInformationDialog class implements a dialog to display 
 * information about a range of solar system objects.
 */

public final class OrbitInformationDialog extends InformationDialog {

// =========================================
// Constants, statics & enums
// =========================================

    /** Title string (L10N) */
    private static final String TITLE =
			"obnoLor.dialog.info.orbit:Object information";
    /** Heading string (L10N) */
    private static final String GEOCOORDS =
			"obnoLor.dialog.info.orbit.geoCoords:Approximate geocentric coordinates";
    /** Heading string (L10N) */
    private static final String RISESET =
			"obnoLor.dialog.info.orbit.riseSet:Approximate rise and set";
    /** Information item string (L10N) */
    private static final String DISTANCESUN =
			"obnoLor.dialog.info.orbit.distanceSun:Distance from Sun";
    /** Information item string (L10N) */
    private static final String DISTANCEEARTH =
			"obnoLor.dialog.info.orbit.distanceEarth:Distance from Earth";
    /** Information item units (L10N) */
    private static final String DISTANCETAIL =
			"obnoLor.dialog.info.orbit.distanceTail: AU";
    /** Information item string (L10N) */
    private static final String ELONGATION =
			"obnoLor.dialog.info.orbit.elongation:Solar elongation";
    /** Information item string (L10N) */
    private static final String HELIOLONG =
			"obnoLor.dialog.info.orbit.helioLongitude:Heliocentric longitude";
    /** Information item string (L10N) */
    private static final String ORBITPERIOD =
			"obnoLor.dialog.info.orbit.orbitPeriod:Orbital period";
    /** Information item units (L10N) */
    private static final String ORBITPERIODYEARS = 
			"obnoLor.dialog.info.orbit.orbitYears: years";
    /** Information item string (L10N) */
    private static final String ORBITINCLINATION =
			"obnoLor.dialog.info.orbit.orbitInclination:Orbital inclination";
	/** Exception glossary item (L10N) */
    private static final String NOOBJECT =
			"obnoLor.dialog.info.orbit.noObject:No object selected.";

// =========================================
// Constructor    
// =========================================

    /**
     * Construct an information dialog.
     * 
     * @param frame	    The parent frame.
     * @param model	    The solar system.
     */
    private OrbitInformationDialog(Frame frame, SolarSystem model) {
		super(frame, FlResources.getString(TITLE), model);
    }

// =========================================
// Static methods
// =========================================

    /**
     * Present the Orbit information dialog.
     * 
     * @param frame	    The parent frame.
     * @param model	    The solar system.
     */
    public static void doDialog(Frame frame, SolarSystem model) {
	
		// The Sun ephemeris is fetched here because the solar elongation below needs it.
		SunEphemeris sun = model.getSunEphemeris();
		OrbitEphemeris orbit = model.getOrbitEphemeris();
		// With no orbit selected, an alert is shown and the method returns before any dialog is
		// built, so every later step can assume orbit is non-null.
		if (null == orbit) {
			FlAlert.messageBox(frame, FlResources.getString(NOOBJECT));
			return;
		}
		// Period and inclination come from the orbit's own elements rather than from the current
		// ephemeris.
		Orbit intrinsicOrbit = orbit.getOrbit();
		
		OrbitInformationDialog dialog = new OrbitInformationDialog(frame, model);
		
		if (dialog.iThumbnails) {
			FlViewComponent component = new FlViewComponent(false);
			// The chart gets -3 in place of a planet index; the Planet dialog passes planetNo here
			// and the Sun dialog passes -2.
			component.setView(new DayChartView(model, DayChartView.ORBITOBJECT));
			component.setSize(THUMBNAILSIZE);
			dialog.addComponent(component);
		}
		
		dialog.addText(orbit.getName());
		dialog.addSeparator();
		dialog.addCoordinates(orbit, model.getObserverLocation(), FlResources.getString(GEOCOORDS));
		dialog.addSeparator();
		dialog.addRiseSet(orbit, model.getObserverLocation(), FlResources.getString(RISESET));
		dialog.addSeparator();
		
		// The heliocentric ephemeris supplies both the longitude and the distance from the Sun.
		HeliocentricEphemeris he = orbit.getHeliocentricEphemeris();
		dialog.addTextItem(FlResources.getString(HELIOLONG), new FlAngle(he.getHeliocentricLongitude()).format());
		dialog.addTextItem(FlResources.getString(DISTANCESUN),
			dialog.iFormat2.format(he.getHeliocentricRange()) + FlResources.getString(DISTANCETAIL));
		dialog.addTextItem(FlResources.getString(DISTANCEEARTH),
			dialog.iFormat2.format(orbit.getEarthDistance()) + FlResources.getString(DISTANCETAIL));
		
		// Elongation is computed from the object's celestial coordinates and the Sun's.
		CelestialCoordinates starCoords = new CelestialCoordinates(orbit);
		CelestialCoordinates sunCoords = new CelestialCoordinates(sun);
		dialog.addTextItem(FlResources.getString(ELONGATION), new FlAngle(starCoords.getElongation(sunCoords)).format());
		
		dialog.addSeparator();

		// A parabolic orbit is open and has no period, so this item is left out entirely rather
		// than shown empty.
		if (!intrinsicOrbit.isParabolicOrbit())
			dialog.addTextItem(FlResources.getString(ORBITPERIOD),
				dialog.iFormat1.format(intrinsicOrbit.getPeriod()) + FlResources.getString(ORBITPERIODYEARS));

		// Inclination is always shown, including for parabolic orbits. It uses format(64), as the
		// orbital elements do in the Planet dialog.
		dialog.addTextItem(FlResources.getString(ORBITINCLINATION),
			new FlAngle(intrinsicOrbit.getInclination()).format(64));

		dialog.addDoneButton();
		// All items are added before centerShow displays the dialog.
		dialog.centerShow(frame);
    }
}
