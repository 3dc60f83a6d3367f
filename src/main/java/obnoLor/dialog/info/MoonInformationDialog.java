/*
 * Builds and shows the Moon information dialog from a SolarSystem. doDialog creates the dialog,
 * whose base constructor sets up the formatters and the debug and thumbnail flags. It then
 * optionally adds a MoonView thumbnail and appends sections for topocentric coordinates,
 * rise/transit/set, distance and size, node longitudes, and phase and illumination, plus debug
 * coordinates, before adding buttons and showing the dialog. The Phases button is handled by
 * canDialogClose, which opens the moon phases dialog.
 */
package obnoLor.dialog.info;

import obnoLor.view.MoonView;

import java.awt.Frame;

import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.TopocentricEphemeris;
import solmetix.flUtil.FlAngle;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.view.FlViewComponent;

/**
 * Displays MoonEphemeris Information obtained from 'S' SolarSystem.
 *
 */
public final class MoonInformationDialog extends InformationDialog {

	/* Default text strings for the computed ephemeris data and events. */
	private static final String TITLE = "obnoLor.dialog.info.moon:Moon information";
	private static final String TOPOCOORDS = "obnoLor.dialog.info.moon.topoCoords:Apparent topocentric coordinates";
	private static final String DISTANCE = "obnoLor.dialog.info.moon.distance:Distance from Earth";
	private static final String DISTANCETAIL = "obnoLor.dialog.info.moon.distanceTail: km";
	private static final String PARALLAX = "obnoLor.dialog.info.moon.parallax:Horizontal parallax";
	private static final String DIAMETER = "obnoLor.dialog.info.moon.diameter:Angular diameter";
	private static final String ASCENDING = "obnoLor.dialog.info.moon.ascendingNode:Longitude of ascending node";
	private static final String DESCENDING = "obnoLor.dialog.info.moon.descendingNode:Longitude of descending node";
	private static final String AGE = "obnoLor.dialog.info.moon.age:Phase angle (age)";
	private static final String FULL = "obnoLor.dialog.info.moon.full: (Full)";
	private static final String NEW = "obnoLor.dialog.info.moon.new: (New)";
	private static final String WAXING = "obnoLor.dialog.info.moon.waxing: (Waxing)";
	private static final String WANING = "obnoLor.dialog.info.moon.waning: (Waning)";
	private static final String ILLUMINATED = "obnoLor.dialog.info.moon.illuminated:Illuminated";
	private static final String PHASES = "obnoLor.dialog.info.moon.phases:Phases";

	/* Buttons */
	private static final int BTN_PHASES = 2;


	/**
	 * Constructs a Dialog for Moon ephemeris values.
	 *
	 */
	private MoonInformationDialog(Frame frame, SolarSystem solarSystem) {
		super(frame, FlResources.getString(TITLE), solarSystem);
	} // constructor

	
	// javadoc inherited
	protected boolean canDialogClose(Frame frame, int button) {

		// Only the Phases button opens another dialog, built from the same SolarSystem; returning
		// true for every button means no button press keeps this dialog open.
		if (button == BTN_PHASES) {
			MoonPhasesInformationDialog.doDialog(frame, iSolarSystem);
		}
		return true;
	} // canDialogClose()


	/**
	 * Declares and displays dialog to show MoonEphemeris Information obtained from 'S' SolarSystem.
	 */
	public static void doDialog(Frame frame, SolarSystem solarSystem) {
		MoonInformationDialog moonDialog = new MoonInformationDialog(frame, solarSystem);
		MoonEphemeris moon = solarSystem.getMoonEphemeris();

		// iThumbnails comes from the obnoLor.infodialog.thumbnails property, which defaults to 1,
		// so the thumbnail shows unless the application overrides it.
		if (moonDialog.iThumbnails) {
			FlViewComponent viewComponent = new FlViewComponent(false);
			viewComponent.setView(new MoonView(solarSystem));
			viewComponent.setSize(THUMBNAILSIZE);
			moonDialog.addComponent(viewComponent);
			moonDialog.addSeparator();
		}
		// The Moon's celestial coordinates, made topocentric for the observer, are wrapped with
		// its nutation ephemeris into an EclipticEphemeris, so addCoordinates can derive the
		// ecliptic, equatorial and azimuthal rows from them.
		moonDialog.addCoordinates(new EclipticEphemeris(moon.getNutationEphemeris(), new TopocentricEphemeris(moon, solarSystem.getObserverLocation()).getTopocentricCelestialCoordinates()), solarSystem.getObserverLocation(), FlResources.getString(TOPOCOORDS));
		moonDialog.addSeparator();
		// A null heading adds no text line, so the rise, transit and set rows follow the separator
		// directly.
		moonDialog.addRiseSet(moon, solarSystem.getObserverLocation(), null);
		moonDialog.addSeparator();
		moonDialog.addTextItem(FlResources.getString(DISTANCE), moonDialog.iFormat0.format(moon.getMoonEarthDistance()) + FlResources.getString(DISTANCETAIL));
		moonDialog.addTextItem(FlResources.getString(PARALLAX), new FlAngle(moon.getEquatorialHorizontalParallax()).format());
		moonDialog.addTextItem(FlResources.getString(DIAMETER), new FlAngle(moon.getAngularDiameter()).format());
		moonDialog.addSeparator();
		moonDialog.addTextItem(FlResources.getString(ASCENDING), new FlAngle(moon.getAscendingNodeEphemeris().getEclipticLongitude()).format());
		moonDialog.addTextItem(FlResources.getString(DESCENDING), new FlAngle(moon.getDescendingNodeEphemeris().getEclipticLongitude()).format());
		moonDialog.addSeparator();
		double phaseAngle = moon.getPhaseAngle();
		moonDialog.addTextItem(FlResources.getString(AGE), new FlAngle(phaseAngle).format(32));
		// New is the default, so any angle not caught below stays New. Waxing and Waning use
		// strict bounds, which gives New a 2 degree band at each end: 1.0, 2.0 and 359.0 give New,
		// 90.0 gives Waxing, 180.0 gives Full and 270.0 gives Waning.
		String phaseString = FlResources.getString(NEW);
		if (phaseAngle > 2.0 & phaseAngle < 178.0) {
			phaseString = FlResources.getString(WAXING);
		} else if (phaseAngle >= 178.0 & phaseAngle <= 182.0) {
			phaseString = FlResources.getString(FULL);
		} else if (phaseAngle > 182.0 & phaseAngle < 358.0) {
			phaseString = FlResources.getString(WANING);
		}
		// iPercentFormat shows one decimal place without grouping. For example, 0.5 becomes
		// "50.0%", followed by the phase suffix, whose default text starts with a space.
		moonDialog.addTextItem(FlResources.getString(ILLUMINATED), moonDialog.iPercentFormat.format(moon.getFractionIlluminated()) + phaseString);

		// With the debug property set, the geocentric coordinates are added after the topocentric
		// ones so the two can be compared.
		if (moonDialog.iDebug) {
			moonDialog.addSeparator();
			moonDialog.addCoordinates(moon.getGeocentricApparentEclipticEphemeris(), solarSystem.getObserverLocation(), "Apparent geocentric coordinates");
		}
		// BTN_PHASES is the value canDialogClose tests to open the phases dialog.
		moonDialog.addButton(FlResources.getString(PHASES), BTN_PHASES);
		moonDialog.addDoneButton();
		moonDialog.centerShow(frame);
	} // doDialog

} // class MoonInformationDialog
