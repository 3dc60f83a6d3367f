package obnoLor.dialog.info;

import java.awt.Frame;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.moon.MoonPhaseEphemeris;
import solmetix.flUtil.FlResources;

/**
 * MoonPhases Information Dialog shows New and Full moon dates, times and eclipses
 * over an 8 month span starting near the date/time given in 'S' SolarSystem.
 *
 */
public final class MoonPhasesInformationDialog extends InformationDialog {

	/* Display Strings and names. */
	private static final String TITLE = "obnoLor.dialog.info.moonPhases:Moon phases";
	private static final String NEW = "obnoLor.dialog.info.moonPhases.new:New moon";
	private static final String FULL = "obnoLor.dialog.info.moonPhases.full:Full moon";
	private static final String CERTAIN = "obnoLor.dialog.info.moonPhases.certain:Eclipse";
	private static final String POSSIBLE = "obnoLor.dialog.info.moonPhases.possible:Eclipse";
	private static final String NEXT = "obnoLor.dialog.info.moonPhases.next:Next period";

	/* Buttons. */
	private static final int BTN_NEXT = 1;
	/**
	 * Eclipse buttons are numbered from 65 upward so they never clash with BTN_NEXT; up to 16
	 * eclipses use ids 65 to 80.
	 */
	private static final int BTN_ECLIPSE_BASE = 65;

	private double iNextBaseDate;
	
	/* 8 months of New and Full moon times. */
	private static final int MAXPHASES = 4 * 4;

	/* Phases with an eclipse probability. */
	private int[] iEclipsePhases;
	private MoonPhaseEphemeris[] iEclipseEphemeris;

	
	/**
	 * Construct phases information for the succeeding 8 months of New and Full moons.
	 * 
	 */
	private MoonPhasesInformationDialog(Frame frame, SolarSystem solarSystem, double baseDate) {
		super(frame, FlResources.getString(TITLE), solarSystem);

		/* Create Moon Phases ephemeris base at the given date. */
		MoonPhaseEphemeris moonPhaseEphemeris = new MoonPhaseEphemeris(baseDate);

		/* New and Full moon titles and indexes into 'phases'.*/
		String[] phaseTitles = new String[] {FlResources.getString(NEW), FlResources.getString(FULL)};
		// 0 is New and 1 is Full. These values also index phaseTitles and are passed on to the
		// eclipse dialog.
		int[] phases = new int[] {0, 1};

		/* Eclipse phases and their ephemeris, indexed by eclipse button. */
		iEclipsePhases = new int[MAXPHASES];
		iEclipseEphemeris = new MoonPhaseEphemeris[MAXPHASES];
		int numEclipses = 0;
		
		// Each month adds two phase lines, plus any eclipse buttons.
		for (int month = 0; month < 8; month++) {

			/* Add a separator line (except at start of Dialog).*/
			if (month > 0) {
				addSeparator();
			}
			
			for (int i = 0; i < phases.length; i++) {
				int phase = phases[i];
				// 0 means no eclipse, 1 possible and 2 certain.
				int eclipseProbability = moonPhaseEphemeris.getEclipseProbability(phase);

				/* Eclipse button text: 1 is possible, 2 is certain. */
				String eStr;
				switch (eclipseProbability) {
					case 1:
						eStr = FlResources.getString(POSSIBLE);
						break;
					case 2:
						eStr = FlResources.getString(CERTAIN);
						break;
					default:
						eStr = "";
						break;
				}

				/* Add line in Dialog with date and time of Phase. */
				addTextItem(iLocalDateFormat.format(FlAstro.epoch2calendar(moonPhaseEphemeris.getPhaseEpochDate(phase)).getTime()), phaseTitles[phase]);
				
				/* Add a special button for (Possible or Certain) Eclipses. */
				if (eclipseProbability != 0) {
					addButtonItem("", eStr, BTN_ECLIPSE_BASE + numEclipses);
					iEclipsePhases[numEclipses] = phase;
					// The month's ephemeris is kept with its phase so the chosen eclipse can be
					// opened later, after the loop has moved on.
					iEclipseEphemeris[numEclipses] = moonPhaseEphemeris;
					numEclipses++;
				}
			} // for phases
			// Read after advancing, so after the loop it holds the base date of the month after
			// the eighth shown. The Next period dialog starts from there.
			moonPhaseEphemeris = moonPhaseEphemeris.getNextMonth();
			iNextBaseDate = moonPhaseEphemeris.getEpochDate();
		} // for months
		
		addButton(FlResources.getString(NEXT), BTN_NEXT, 1);
		addDoneButton();
	} // constructor


	/**
	 * Opens a EclipseInformationDialog for the eclipse chosen by the user,
	 * or the following period's phases.
	 */
	protected boolean canDialogClose(Frame frame, int button) {
		// Any id from 65 up maps back to its eclipse slot: button 67 opens the third eclipse
		// listed.
		if (button >= BTN_ECLIPSE_BASE) {
			int index = button - BTN_ECLIPSE_BASE;
			EclipseInformationDialog.doDialog(frame, iEclipseEphemeris[index], iEclipsePhases[index], iSolarSystem);
		} else if (button == BTN_NEXT) {
			// The next period starts from the month after the eighth, so it follows on from the
			// months shown here.
			setFollowOnDialog(new MoonPhasesInformationDialog(frame, iSolarSystem, iNextBaseDate));
		}
		return true;
	} // canDialogClose()

	
	/**
	 * Declares and displays dialog of moon phases starting 28 days before the date in 'S' SolarSystem.
	 */
	public static void doDialog(Frame frame, SolarSystem solarSystem) {
		// Starting 28 days back, close to one lunar month, makes the list begin with the phases
		// around the current date, including the ones just passed.
		MoonPhasesInformationDialog dialog = new MoonPhasesInformationDialog(frame, solarSystem, solarSystem.getEpochDate() - 28.0);
		dialog.centerShow(frame);
	} // doDialog()

} // class MoonPhasesInformationDialog
