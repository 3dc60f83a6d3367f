package solmetix.flUtil.dialog;

import java.awt.Frame;

import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;

/**
 * This class is designed to be used for message dialogs.
 * <pre>
 * Modes: QUESTION
 *	  INFORMATION
 */

public final class FlAlert extends FlDialog
{
  /*
   * Constants.
   */
  private static final String	QUESTION =
	"flDialog.alert.question" +
	":Question";
  private static final String	INFORMATION =
	"flDialog.alert.information" +
	":Information";
  private static final String	YESBUTTON =
	"flDialog.alert.yes" +
	":Yes";
  private static final String	NOBUTTON =
	"flDialog.alert.no" +
	":No";
  private static final String OVERRIDE =
	"flDialog.alert.override" +
	":Never ask";

  /*
   * Constructor.
   */
  private FlAlert(Frame frame, String prompt)
  {
    // The constructor is private, so only the static box methods create alerts.
    super(frame, prompt);
  }

  /*
   * Methods.
   */

  /**
   * Display a simple message dialog box.
   *
   * @param frame The parent frame.
   * @param line1 Line 1 to display.
   */
  public static void messageBox(Frame frame, String line1)
  {
    // Missing lines are passed as empty strings, so every overload ends in the four-line form.
    messageBox(frame, line1, "", "", "");
  }

  /**
   * Display a simple message dialog box.
   *
   * @param frame The parent frame.
   * @param line1 Line 1 to display.
   * @param line2 Line 2 to display.
   */
  public static void messageBox(Frame frame, String line1, String line2)
  {
    messageBox(frame, line1, line2, "", "");
  }

  /**
   * Display a simple message dialog box.
   *
   * @param frame The parent frame.
   * @param line1 Line 1 to display.
   * @param line2 Line 2 to display.
   * @param line3 Line 3 to display.
   */
  public static void messageBox(Frame frame, String line1, String line2,
    String line3)
  {
    messageBox(frame, line1, line2, line3, "");
  }

  /**
   * Display a simple message dialog box.
   *
   * @param frame The parent frame.
   * @param line1 Line 1 to display.
   * @param line2 Line 2 to display.
   * @param line3 Line 3 to display.
   * @param line4 Line 4 to display.
   */
  public static void messageBox(Frame frame, String line1, String line2,
    String line3, String line4)
  {
    FlDialog dialog = new FlAlert(frame, FlResources.getString(INFORMATION));
    dialog.addText(line1);
    dialog.addText(line2);
    dialog.addText(line3);
    dialog.addText(line4);
    // There is a single continue button, and the result of centerShow is ignored.
    dialog.addContinueButton();
    dialog.centerShow(frame);
  }

  /**
   * Display a simple question dialog box.
   *
   * @param frame Parent frame.
   * @param line1 Line 1 to display.
   * @return true if the user clicked 'Yes', false if the user clicked 'No'.
   */
  public static boolean questionBox(Frame frame, String line1)
  {
    return(questionBox(frame, line1, "", "", ""));
  }

  /**
   * Display a simple question dialog box.
   *
   * @param frame Parent frame.
   * @param line1 Line 1 to display.
   * @param line2 Line 2 to display.
   * @return true if the user clicked 'Yes', false if the user clicked 'No'.
   */
  public static boolean questionBox(Frame frame, String line1, String line2)
  {
    return(questionBox(frame, line1, line2, "", ""));
  }

  /**
   * Display a simple question dialog box.
   *
   * @param frame Parent frame.
   * @param line1 Line 1 to display.
   * @param line2 Line 2 to display.
   * @param line3 Line 3 to display.
   * @return true if the user clicked 'Yes', false if the user clicked 'No'.
   */
  public static boolean questionBox(Frame frame, String line1, String line2,
    String line3)
  {
    return(questionBox(frame, line1, line2, line3, ""));
  }

  /**
   * Display a simple question dialog box.
   *
   * @param frame Parent frame.
   * @param line1 Line 1 to display.
   * @param line2 Line 2 to display.
   * @param line3 Line 3 to display.
   * @param line4 Line 4 to display.
   * @return true if the user clicked 'Yes', false if the user clicked 'No'.
   */
  public static boolean questionBox(Frame frame, String line1, String line2, String line3, String line4)
  {
    // Mode 0 and a null key mean no 'Never ask' checkbox, so the question is always shown.
    return(questionBox(frame, line1, line2, line3, line4, 0, null));
  }

  /**
   * Display a question dialog box with optional 'Never ask' checkbox.
   *
   * @param frame Parent frame.
   * @param line1 Line 1 to display.
   * @param line2 Line 2 to display.
   * @param line3 Line 3 to display.
   * @param line4 Line 4 to display.
   * @param overrideKey The properties key for the never ask flag.
   * @return true if the user clicked 'Yes', false if the user clicked 'No'.
   */
  public static boolean questionBox(Frame frame, String line1, String line2, String line3, String line4, int mode, String overrideKey)
  {
    // The margin is 1 without a checkbox and 0 with one; every text line gets the same margin.
    int margin = 1;
    if (overrideKey != null)
    {
      // Never ask.
      if (FlProperties.getBoolean(overrideKey) == true)
	return(true);
      margin = 0;
    }
    FlDialog dialog = new FlAlert(frame, FlResources.getString(QUESTION));
    dialog.addText(line1, margin);
    dialog.addText(line2, margin);
    dialog.addText(line3, margin);
    dialog.addText(line4, margin);

    // If override parameter is specified, add a 'Never ask' checkbox.
    FlCheckboxItem override = null;
    if (overrideKey != null)
    {
      override = new FlCheckboxItem(FlResources.getString(OVERRIDE), false);
      dialog.addSeparator();
      dialog.addItem(override);
    }

    // No is added before Yes, with ids -1 and -2. The caller gets only the boolean from
    // centerShow.
    dialog.addButton(FlResources.getString(NOBUTTON), -1);
    dialog.addButton(FlResources.getString(YESBUTTON), -2);
    boolean yesNo = dialog.centerShow(frame);
    // The flag is stored only on a true answer, so answering No never changes it. override is
    // non-null whenever overrideKey is.
    if ((yesNo == true) & (overrideKey != null))
      // Yes and override parameter specified.
      FlProperties.setBoolean(overrideKey, override.getCommittedValue());

    return(yesNo);
  }

}
