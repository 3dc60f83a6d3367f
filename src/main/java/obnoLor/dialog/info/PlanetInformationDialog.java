/*
 * Builds and shows a dialog of facts about one planet, chosen by planetNo, from the given
 * SolarSystem model. The single public entry point, doDialog, creates the dialog through the
 * private constructor and fills it top to bottom: an optional day-chart thumbnail, the planet's
 * name, geocentric coordinates, rise and set times, heliocentric and distance figures, phase and
 * brightness, orbital period and inclination, the satellite list and optional debug rows. The
 * order of the add calls is the order the rows appear in. The thumbnail and debug flags and the
 * number formatters used throughout all come from InformationDialog.
 */
package obnoLor.dialog.info;

import obnoLor.view.DayChartView;

import java.awt.Frame;

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.HeliocentricEphemeris;
import solmetix.flAstro.PlanetElementsEphemeris;
import solmetix.flAstro.PlanetEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flUtil.FlAngle;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.view.FlViewComponent;

/**
 * The PlanetInformationDialog class implements a dialog to display information 
 * about a planet.
 */

public final class PlanetInformationDialog extends InformationDialog {

// =========================================
// Constants, statics & enums
// =========================================

    /** Title string (L10N) */
    private static final String TITLE =
			"obnoLor.dialog.info.planet:Planet information";
    /** Heading string (L10N) */
    private static final String GEOCOORDS =
			"obnoLor.dialog.info.planet.geoCoords:Approximate geocentric coordinates";
    /** Heading string (L10N) */
    private static final String RISESET =
			"obnoLor.dialog.info.planet.riseSet:Approximate rise and set";
    /** Information item string (L10N) */
    private static final String DISTANCESUN =
			"obnoLor.dialog.info.planet.distanceSun:Distance from Sun";
    /** Information item string (L10N) */
    private static final String DISTANCEEARTH =
			"obnoLor.dialog.info.planet.distanceEarth:Distance from Earth";
    /** Information item units (L10N) */
    private static final String DISTANCETAIL =
			"obnoLor.dialog.info.planet.distanceTail: AU";
    /** Information item string (L10N) */
    private static final String DIAMETER =
			"obnoLor.dialog.info.planet.diameter:Angular diameter";
    /** Information item string (L10N) */
    private static final String ELONGATION =
			"obnoLor.dialog.info.planet.elongation:Solar elongation";
    /** Information item string (L10N) */
    private static final String HELIOLONG =
			"obnoLor.dialog.info.planet.helioLongitude:Heliocentric longitude";
    /** Information item string (L10N) */
    private static final String PHASE =
			"obnoLor.dialog.info.planet.phaseAngle:Approximate phase angle";
    /** Information item string (L10N) */
    private static final String ILLUMINATED =
			"obnoLor.dialog.info.planet.illuminated:Illuminated";
    /** Information item string (L10N) */
    private static final String MAGNITUDE =
			"obnoLor.dialog.info.planet.magnitude:Approximate magnitude";
    /** Information item string (L10N) */
    private static final String ORBITPERIOD =
			"obnoLor.dialog.info.planet.orbitPeriod:Orbital period";
    /** Information item units (L10N) */
    private static final String ORBITPERIODDAYS = 
			"obnoLor.dialog.info.planet.orbitDays: days";
    /** Information item units (L10N) */
    private static final String ORBITPERIODYEARS = 
			"obnoLor.dialog.info.planet.orbitYears: years";
    /** Information item string (L10N) */
    private static final String ORBITINCLINATION =
			"obnoLor.dialog.info.planet.orbitInclination:Orbital inclination";
    /** Information item string (L10N) */
    private static final String SATELLITES =
			"obnoLor.dialog.info.planet.satellites:Satellites";
	/** Information item string (L10N) */
    private static final String NOSATELLITES =
			"obnoLor.dialog.info.planet.noSatellites:No satellites";

// =========================================
// Constructor    
// =========================================

    /**
     * Construct an information dialog.
     * 
     * @param frame	    The parent frame.
     * @param model	    The solar system.
     */
    private PlanetInformationDialog(Frame frame, SolarSystem model) {
		// The title is looked up through FlResources from the TITLE key before the base dialog is
		// built.
		super(frame, FlResources.getString(TITLE), model);
    }

// =========================================
// Static methods
// =========================================

    /**
     * Present the Planet information dialog.
     * 
     * @param frame	    The parent frame.
     * @param model	    The solar system.
     * @param planetNo	    The planet index.
     */
    public static void doDialog(Frame frame, SolarSystem model, int planetNo) {
	
		// The dialog exists before any data is read, so its inherited flags and formatters are
		// ready for every later add call.
		PlanetInformationDialog dialog = new PlanetInformationDialog(frame, model);

		// planetNo selects the planet here, the chart at 259 and the satellite names at 308, so
		// all three must use the same index scheme.
		PlanetEphemeris planet = model.getPlanetEphemeris(planetNo);
		SunEphemeris sun = model.getSunEphemeris();
		
		// The thumbnail is only added when the inherited iThumbnails flag is set, and being added
		// first, it sits above all text rows.
		if (dialog.iThumbnails) {
			FlViewComponent component = new FlViewComponent(false);
			// The planet index is handed to DayChartView as its display selector, in the same way
			// the other dialogs pass named selector constants.
			component.setView(new DayChartView(model, planetNo));
			component.setSize(THUMBNAILSIZE);
			dialog.addComponent(component);
		}
		
		dialog.addText(planet.getName());
		dialog.addSeparator();
		dialog.addCoordinates(planet, model.getObserverLocation(), FlResources.getString(GEOCOORDS));
		dialog.addSeparator();
		dialog.addRiseSet(planet, model.getObserverLocation(), FlResources.getString(RISESET));
		dialog.addSeparator();
		
		// This heliocentric ephemeris feeds the longitude and Sun distance rows and is read again
		// by the debug rows at 319 and 320.
		HeliocentricEphemeris he = planet.getHeliocentricEphemeris();
		dialog.addTextItem(FlResources.getString(HELIOLONG), new FlAngle(he.getHeliocentricLongitude()).format());
		dialog.addTextItem(FlResources.getString(DISTANCESUN),
			dialog.iFormat2.format(he.getHeliocentricRange()) + FlResources.getString(DISTANCETAIL));
		dialog.addTextItem(FlResources.getString(DISTANCEEARTH),
			dialog.iFormat2.format(planet.getPlanetEarthDistance()) + FlResources.getString(DISTANCETAIL));
		dialog.addTextItem(FlResources.getString(DIAMETER), new FlAngle(planet.getAngularDiameter()).format());
		
		CelestialCoordinates planetCoords = new CelestialCoordinates(planet);
		CelestialCoordinates sunCoords = new CelestialCoordinates(sun);
		// Elongation is the angle between the planet's and the Sun's celestial coordinates, both
		// wrapped in CelestialCoordinates so they can be compared.
		dialog.addTextItem(FlResources.getString(ELONGATION), new FlAngle(planetCoords.getElongation(sunCoords)).format());
		
		dialog.addSeparator();
		
		dialog.addTextItem(FlResources.getString(PHASE), new FlAngle(planet.getPhaseAngle()).format(32));
		// The illuminated fraction is passed straight to iPercentFormat, which renders it as a
		// percentage.
		dialog.addTextItem(FlResources.getString(ILLUMINATED), dialog.iPercentFormat.format(planet.getFractionIlluminated()));
		dialog.addTextItem(FlResources.getString(MAGNITUDE), dialog.iFormat1.format(planet.getMagnitude()));

		dialog.addSeparator();

		// The same orbital elements object supplies the period, the inclination (element 5) and
		// every debug row, so its indices must stay consistent with the debug labels.
		PlanetElementsEphemeris planetElements = planet.getPlanetElementsEphemeris();
		// The period in days is a full circle divided by element 2, which the debug rows label
		// mean daily motion; for example, 0.9856 degrees a day gives 360 / 0.9856 ≈ 365.26 days.
		// If element 2 were 0.0, double division yields Infinity, which fails the test below and
		// falls to the years branch.
		double orbitdays = 360.0/planetElements.get(2);

		// For 365.26 days the test passes and the row reads in days; for about 4332 days it fails
		// and the row shows 4332 / 365.25 ≈ 11.86 years.
		if (orbitdays < 700) {
			// Short periods are shown in days, longer ones in years.
			dialog.addTextItem(FlResources.getString(ORBITPERIOD),
				dialog.iFormat2.format(orbitdays) + FlResources.getString(ORBITPERIODDAYS));

		} else {
			// Years use one decimal through iFormat1, while the day branch uses iFormat2.
			dialog.addTextItem(FlResources.getString(ORBITPERIOD),
					dialog.iFormat1.format(orbitdays/365.25) + FlResources.getString(ORBITPERIODYEARS));
		}
		// The inclination is formatted by FlAngle with the same argument the debug angle rows use.
		dialog.addTextItem(FlResources.getString(ORBITINCLINATION),
			new FlAngle(planetElements.get(5)).format(64));

		dialog.addSeparator();

		// planetNo must be a valid index into SATELLITENAMES, or this lookup throws
		// ArrayIndexOutOfBoundsException; an empty row gives zero satellites.
		int nSatellites = FlAstro.SATELLITENAMES[planetNo].length;
		// With no satellites only the no-satellites line is shown and the loop below runs zero
		// times; otherwise a heading precedes the numbered names.
		if (0 == nSatellites)
			dialog.addText(FlResources.getString(NOSATELLITES));
		else
			dialog.addText(FlResources.getString(SATELLITES));
		// Satellites are numbered from 1 through iFormat0, so the first name appears as item 1
		// rather than 0.
		for (int i=0; i < nSatellites; i++)
			dialog.addTextItem(dialog.iFormat0.format(i+1),FlAstro.SATELLITENAMES[planetNo][i]);


		// Debug rows appear only when the inherited iDebug flag is set, and their labels are
		// literal strings, not resource keys.
		if (dialog.iDebug) {
			dialog.addSeparator();
			dialog.addTextItem("Heliocentric longitude", new FlAngle(he.getHeliocentricLongitude()).format(64));
			dialog.addTextItem("Heliocentric latitude", new FlAngle(he.getHeliocentricLatitude()).format(64));

			dialog.addSeparator();
			dialog.addTextItem("Mean longitude", new FlAngle(planetElements.get(1)).format(64));
			dialog.addTextItem("Mean daily motion", new FlAngle(planetElements.get(2)).format(64));
			dialog.addTextItem("Longitude of perihelion", new FlAngle(planetElements.get(3)).format(64));
			dialog.addTextItem("Eccentricity", dialog.iFormat5.format(planetElements.get(4)));
			dialog.addTextItem("Longitude of ascending node", new FlAngle(planetElements.get(6)).format(64));
			dialog.addTextItem("Semi-major axis", dialog.iFormat5.format(planetElements.get(7)));
			dialog.addTextItem("Angular diameter at 1 AU", dialog.iFormat5.format(planetElements.get(8)));
			dialog.addTextItem("Standard visual magnitude", dialog.iFormat5.format(planetElements.get(9)));
		}

		// The Done button goes last so it follows every row, and the dialog is then shown centred
		// on the parent frame.
		dialog.addDoneButton();
		dialog.centerShow(frame);
    }
}
