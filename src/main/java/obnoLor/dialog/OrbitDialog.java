/*
 * Lets the user pick, edit or create the orbit of a solar system object, then makes the chosen
 * orbit the SolarSystem's selected orbit. The static doDialog builds an OrbitDialog over an
 * OrbitBase and hands the current selection to the inherited doBaseDialog. doEditDialog supplies a
 * blank Orbit when given null and opens the nested EditDialog. EditDialog turns an Orbit's fields
 * into dialog items, shows them, and on OK builds a new Orbit from the committed values, returning
 * null when centerShow reports the dialog was not confirmed. The epoch is held as a number in
 * iEpochDate, shown as GMT text, and after setup is changed only through the epoch button, which
 * opens a DateDialog.
 */
package obnoLor.dialog;

import java.awt.Frame;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.orbit.Orbit;
import solmetix.flAstro.orbit.OrbitBase;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.base.BaseDialog;
import solmetix.flUtil.base.Baseable;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.dialog.FlAngleItem;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlDoubleItem;
import solmetix.flUtil.dialog.FlStringItem;
import solmetix.flUtil.dialog.FlTextItem;

/**
 * Dialog to select orbit for solar system object.
 */
public final class OrbitDialog extends BaseDialog
{
	/**
	 * Each constant here is a resource key passed to FlResources.getString to get the text shown
	 * in the dialog.
	 */
	private static final String TITLE = "obnoLor.dialog.orbit:Select object";
	private static final String OBJECT = "obnoLor.dialog.orbit.object:Object";

	public static final String TITLE2 =
		"obnoLor.dialog.orbit.title2:Osculating orbital elements";

	public static final String NAME = "obnoLor.dialog.orbit.name:Name";
	public static final String NONAME =
		"obnoLor.dialog.orbit.noName:Must specify a name.";
	public static final String TYPE = "obnoLor.dialog.orbit.type:Type";
	public static final String TYPE0 = "obnoLor.dialog.orbit.type.0:Comet";
	public static final String TYPE1 = "obnoLor.dialog.orbit.type.1:Asteroid";
	public static final String TYPE2 = "obnoLor.dialog.orbit.type.2:Spacecraft";
	public static final String ORBIT = "obnoLor.dialog.orbit.orbit:Orbit";
	public static final String ORBIT0 =
		"obnoLor.dialog.orbit.orbit.0:Elliptical (periodic)";
	public static final String ORBIT1 = "obnoLor.dialog.orbit.orbit.1:Parabolic";

	public static final String EPOCH =
		"obnoLor.dialog.orbit.epoch:Elements epoch";
	/**
	 * The three note lines are added one after another under the epoch field, so they read as one
	 * sentence split across rows.
	 */
	public static final String EPOCHNOTE1 =
		"obnoLor.dialog.orbit.epochNote1:Osculating elements epoch [Epoch], for";
	public static final String EPOCHNOTE2 =
		"obnoLor.dialog.orbit.epochNote2:elliptical where epoch position is given.";
	public static final String EPOCHNOTE3 =
		"obnoLor.dialog.orbit.epochNote3:Otherwise, perihelion date [T].";
	public static final String EPOCHBUTTON =
		"obnoLor.dialog.orbit.epochButton:Change";
	public static final String EPOCHTITLE =
		"obnoLor.dialog.orbit.epochTitle:Elements epoch";

	public static final String INCLINATION =
		"obnoLor.dialog.orbit.inclination:Inclination [Incl.]";
	public static final String ASCENDINGNODE = 
		"obnoLor.dialog.orbit.ascending:Longitude of ascending node [Node]";
	public static final String DISTANCE =
		"obnoLor.dialog.orbit.distance:Distance from Sun (AU)";
	public static final String DISTANCENOTE1 = 
		"obnoLor.dialog.orbit.distanceNote1:Semi-major axis [a] or mean, for elliptical.";
	public static final String DISTANCENOTE2 =
		"obnoLor.dialog.orbit.distanceNote2:At perihelion [q], for parabolic.";
	public static final String ECCENTRICITY =
		"obnoLor.dialog.orbit.eccentricity:Eccentricity [e]";
	public static final String ECCENTRICITYNOTE =
		"obnoLor.dialog.orbit.eccentricityNote:Elliptical orbits only.";
	public static final String MOTIONTYPE =
		"obnoLor.dialog.orbit.motion:Specify period as";
	public static final String MOTION0 =
		"obnoLor.dialog.orbit.motion.0:Period (years) [P]";
	public static final String MOTION1 =
		"obnoLor.dialog.orbit.motion.1:Mean daily motion (degrees) [n]";
	public static final String MOTIONVALUE =
		"obnoLor.dialog.orbit.motionValue:Mean daily motion / Period";
	public static final String MOTIONNOTE =
		"obnoLor.dialog.orbit.motionNote:Elliptical orbits only.";
	public static final String PERITYPE =
		"obnoLor.dialog.orbit.perihelion:Specify perihelion as";
	public static final String PERI0 = 
		"obnoLor.dialog.orbit.perihelion.0:Argument [Peri.]";
	public static final String PERI1 =
		"obnoLor.dialog.orbit.perihelion.1:Longitude";
	public static final String PERIVALUE =
		"obnoLor.dialog.orbit.perihelionValue:Argument / Longitude";
	public static final String ANOMTYPE =
		"obnoLor.dialog.orbit.anomaly:Specify epoch position as";
	public static final String ANOM0 =
		"obnoLor.dialog.orbit.anomaly.0:Mean anomaly [M]";
	public static final String ANOM1 =
		"obnoLor.dialog.orbit.anomaly.1:Longitude";
	public static final String ANOMVALUE =
		"obnoLor.dialog.orbit.anomalyValue:Mean anomaly / Longitude";
	public static final String ANOMNOTE =
		"obnoLor.dialog.orbit.anomalyNote:Elliptical orbits only.";

	// The SolarSystem we're dealing with.
	private SolarSystem iSolarSystem;

	// Buttons.
	private static final int BTN_EPOCH = 2;

	/**
	 * Nested Dialog to create new Orbit data or edit existing Orbit data.
	 */
	private static class EditDialog extends FlDialog
	{
		/** This Dialog is part of. */
		private OrbitDialog orbitDialog;

		// Dialog items
		private FlStringItem iNameItem;
		/**
		 * Each choice item is paired with a value item; the committed choice index is turned into
		 * a boolean flag for the Orbit constructor by comparing it with 1.
		 */
		private FlChoiceItem iTypeItem;
		private FlChoiceItem iOrbitItem;
		private FlTextItem iEpochItem;
		/**
		 * The epoch that actually reaches the new Orbit; iEpochItem only displays it as text, so
		 * it must be updated together with this field through setDateItem.
		 */
		private double iEpochDate;
		/**
		 * Shared by setDateItem and the DateDialog call so the date the user picks and the text
		 * shown for it use the same GMT zone.
		 */
		private TimeZone iTimeZone;
		private FlAngleItem iInclinationItem;
		private FlAngleItem iAscendingNodeItem;
		private FlDoubleItem iDistanceItem;
		private FlDoubleItem iEccentricityItem;
		private FlChoiceItem iMotionChoiceItem;
		private FlAngleItem iMotionItem;
		private FlChoiceItem iPerihelionChoiceItem;
		private FlAngleItem iPerihelionItem;
		private FlChoiceItem iPositionChoiceItem;
		private FlAngleItem iPositionItem;

		/** Create the FlDialog. */
		public EditDialog(OrbitDialog dialog, Frame frame)
		{
			super(frame, FlResources.getString(TITLE2));

			// Keep a reference to the owning BaseDialog.
			orbitDialog = dialog;
			orbitDialog = dialog;

			// Use UT time zone.
			iTimeZone = TimeZone.getTimeZone("GMT");
		}

		/**
		 * Do the Dialog. If successfuly, return the Orbit,
		 * else return null;
		 * @param frame The parent Frame.
		 * @param orbit Orbit to be edited.
		 */
		public Orbit doDialog(Frame frame, Orbit orbit)
		{
			// Create the Dialog items from the orbit.
			iNameItem = new FlStringItem(
				FlResources.getString(NAME),
				orbit.getName());
			// orbit.getType() is used directly as the selected index, so it must fall in 0 to 2 to
			// match the three labels in order: comet, asteroid, spacecraft.
			iTypeItem = new FlChoiceItem(
				FlResources.getString(TYPE),
				orbit.getType(),
				new String [] {
					FlResources.getString(TYPE0),
					FlResources.getString(TYPE1),
					FlResources.getString(TYPE2) } );
			// Index 1 means parabolic; on OK the committed index is compared with 1 to pass the
			// parabolic flag back, so the label order here must stay in step with that test.
			iOrbitItem = new FlChoiceItem(
				FlResources.getString(ORBIT),
				(orbit.isParabolicOrbit() ? 1 : 0),
				new String [] {
					FlResources.getString(ORBIT0),
					FlResources.getString(ORBIT1) } );
			iEpochItem = new FlTextItem(
				FlResources.getString(EPOCH),
				"");
			// Must come after iEpochItem is created, because setDateItem writes the formatted text
			// into it.
			setDateItem(orbit.getEpochDate());
			iInclinationItem = new FlAngleItem(
				FlResources.getString(INCLINATION),
				orbit.getInclination(), -360.0, 360.0,
				0);

			iAscendingNodeItem = new FlAngleItem(
				FlResources.getString(ASCENDINGNODE),
				orbit.getLongitudeOfAscendingNode(), 0.0, 360.0,
				0);

			iDistanceItem = new FlDoubleItem(
				FlResources.getString(DISTANCE),
				orbit.getDistance(), 0.0, 50.0);

			iEccentricityItem = new FlDoubleItem(
				FlResources.getString(ECCENTRICITY),
				orbit.getEccentricity(), 0.0, 1.0);
			// One value item holds either the mean daily motion or the period, chosen by this
			// flag; for example a flag of true shows getMeanDailyMotion and preselects index 1,
			// the mean daily motion label. Nothing in this method converts the number when the
			// user switches the choice.
			boolean motion = orbit.wasMeanDailyMotionSpecified();

			iMotionItem = new FlAngleItem(
				FlResources.getString(MOTIONVALUE),
				(motion ?
					orbit.getMeanDailyMotion() :
					orbit.getPeriod()),
				1e-5, 1e3,
				(motion ?
					0 :
					4));
			iMotionChoiceItem = new FlChoiceItem(
				FlResources.getString(MOTIONTYPE),
				(motion ? 1 : 0),
				new String [] {
					FlResources.getString(MOTION0),
					FlResources.getString(MOTION1) } );

			// Same scheme as motion: true shows the longitude of perihelion and selects index 1,
			// false shows the argument of perihelion and selects index 0.
			boolean perihelion = orbit.wasLongitudeOfPerihelionSpecified();
			iPerihelionItem = new FlAngleItem(
				FlResources.getString(PERIVALUE),
				(perihelion ?
					orbit.getLongitudeOfPerihelion() :
					orbit.getArgumentOfPerihelion()),
				0.0, 360.0,
				0);
			iPerihelionChoiceItem = new FlChoiceItem(
				FlResources.getString(PERITYPE),
				(perihelion ? 1 : 0),
				new String [] {
					FlResources.getString(PERI0),
					FlResources.getString(PERI1) } );

			// Same scheme again for the epoch position: true shows the longitude at epoch with
			// index 1, false the mean anomaly at epoch with index 0.
			boolean position = orbit.wasEpochLongitudeSpecified();
			iPositionItem = new FlAngleItem(
				FlResources.getString(ANOMVALUE),
				(position ?
					orbit.getLongitudeAtEpoch() :
					orbit.getMeanAnomalyAtEpoch()),
				0.0, 360.0,
				0);
			iPositionChoiceItem = new FlChoiceItem(
				FlResources.getString(ANOMTYPE),
				(position ? 1 : 0),
				new String [] {
					FlResources.getString(ANOM0),
					FlResources.getString(ANOM1) } );

			// Construct the Dialog for entering data.
			addItem(iNameItem);
			addSeparator();
			addItem(iTypeItem);
			addItem(iOrbitItem);
			addSeparator();
			addItem(iEpochItem);
			addText(FlResources.getString(EPOCHNOTE1), 2);
			addText(FlResources.getString(EPOCHNOTE2), 2);
			addText(FlResources.getString(EPOCHNOTE3), 2);
			// The button is given the BTN_EPOCH id, which canDialogClose recognises to open the
			// date dialog instead of closing.
			addButtonItem("", FlResources.getString(EPOCHBUTTON), BTN_EPOCH);
			addSeparator();
			addItem(iInclinationItem);
			addItem(iAscendingNodeItem);
			addSeparator();
			addItem(iPerihelionChoiceItem);
			addItem(iPerihelionItem);
			addSeparator();
			addItem(iDistanceItem);
			addText(FlResources.getString(DISTANCENOTE1), 2);
			addText(FlResources.getString(DISTANCENOTE2), 2);
			addSeparator();
			addItem(iEccentricityItem);
			addText(FlResources.getString(ECCENTRICITYNOTE), 2);
			addSeparator();
			addItem(iPositionChoiceItem);
			addItem(iPositionItem);
			addText(FlResources.getString(ANOMNOTE), 2);
			addSeparator();
			addItem(iMotionChoiceItem);
			addItem(iMotionItem);
			addText(FlResources.getString(MOTIONNOTE), 2);
			addHelpButton(this.getClass(), "Orbit.help");
			addOKCancelButtons();
			// When centerShow returns false nothing is read back and null is returned, so
			// doEditDialog passes the cancel on as null.
			if(!centerShow(frame))
				return null;

			// Do the Dialog, gather the data.
			return new Orbit(
				iNameItem.getCommittedValue(),
				iTypeItem.getCommittedValue(),
				iOrbitItem.getCommittedValue() == 1,
				iInclinationItem.getCommittedValue(),
				iAscendingNodeItem.getCommittedValue(),
				iDistanceItem.getCommittedValue(),
				iEccentricityItem.getCommittedValue(),
				(iPerihelionChoiceItem.getCommittedValue() == 1),
				iPerihelionItem.getCommittedValue(),
				(iPositionChoiceItem.getCommittedValue() == 1),
				iPositionItem.getCommittedValue(),
				(iMotionChoiceItem.getCommittedValue() == 1),
				iMotionItem.getCommittedValue(),
				iEpochDate);
		}

		/** Set date item to given date and text. */
		private void setDateItem(double epochDate)
		{
			// Stores the numeric epoch first, so the value passed to the Orbit constructor is
			// always the one whose text is displayed.
			iEpochDate = epochDate;
			// A new SimpleDateFormat is built on each call and given the GMT zone, so the text is
			// independent of the machine's default zone.
			DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm z");
			df.setTimeZone(iTimeZone);
			String text = df.format(
				FlAstro.epoch2calendar(iEpochDate).getTime());
			iEpochItem.setValue(text);
		}

		/** Check that we can close the dialog. */
		protected boolean canDialogClose(Frame frame, int button)
		{
			// Do pre-close actions.
			if(button == BTN_EPOCH)
			{
				// Change epoch of elements.
				double epoch = DateDialog.doDialog(
					frame, iEpochDate, iTimeZone,
					FlResources.getString(EPOCHTITLE));
				// The chosen epoch is stored and redisplayed, and returning false keeps the edit
				// dialog open so the user can keep editing after changing the date.
				setDateItem(epoch);
				return false;
			}
			// A blank name blocks closing: the alert is shown and false keeps the dialog open
			// until a name is entered.
			if(iNameItem.getValidatedValue().equals(""))
			{
				FlAlert.messageBox(frame, FlResources.getString(NONAME));
				return false;
			}

			// OK
			return true;
		}
	}

	/**
	 * Create a Dialog to select the orbit of the selected object from
	 * those stored in the Orbits. Allows edit and create of orbits stored
	 * in OrbitBase, storing them to it.
	 * @param frame The parent Frame.
	 * @param orbits The OrbitBase.
	 * @param solarSystem The SolarSystem model.
	 */
 	private OrbitDialog(Frame frame, OrbitBase orbits, SolarSystem solarSystem)
	{
		// Passes the OrbitBase as the store that BaseDialog lists and edits, with the resolved
		// title text.
		super(frame, orbits, FlResources.getString(TITLE), true);
		iSolarSystem = solarSystem;
	}

	/**
	 * Do the Edit Dialog for the specified Baseable.
	 * @param baseable Baseable to edit (Orbit).
	 * @param frame The parent Frame.
	 * @return baseable as edited. Null if Cancelled, or replacement
	 * used for a New Baseable.
	 */
	protected Baseable doEditDialog(Frame frame, Baseable baseable)
	{
		// Create a blank orbit if needed.
		Orbit orbit;
		// A null baseable stands for a new entry, so a default Orbit supplies the starting values
		// for the edit dialog.
		if(baseable == null)
			orbit = new Orbit();
		else
			orbit = (Orbit)baseable;

		// Pop up the EditDialog.
		return (new EditDialog(this, frame)).doDialog(frame, orbit);
	}

	/**
	 * Do the Dialog, and select a new Orbit.
	 * @param frame The parent Frame.
	 * @param solarSystem The SolarSystem model.
	 * @param orbits The OrbitBase, storing orbits to use.
	 */
	public static void doDialog(
		Frame frame, SolarSystem solarSystem, OrbitBase orbits)
	{
		// Do the Dialog.
		BaseDialog dialog = new OrbitDialog(frame, orbits, solarSystem);
		// The currently selected orbit is passed in as the starting choice; it may be null if
		// nothing is selected.
		Orbit orbit = solarSystem.getSelectedOrbit();
		orbit = (Orbit)dialog.doBaseDialog(
			frame, orbit, FlResources.getString(OBJECT));
		// Only a non-null result replaces the selection, so cancelling leaves the SolarSystem's
		// selected orbit unchanged.
		if(orbit != null)
			solarSystem.setSelectedOrbit(orbit);
	}
}
