/*
 * Shows a one-item dialog that picks the hemisphere orientation of a MoonView. When centerShow
 * returns true, the choice is written back to the view.
 */
package obnoLor.view.dialog;

import obnoLor.view.MoonView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;

/**
 * Dialog for setting the moon phase view.
 */
public final class MoonViewDialog extends FlDialog {
  private static final String TITLE =
        "obnoLor.view.dialog.moon.title:Moon phase preferences";
  private static final String NORTHERN =
        "obnoLor.view.dialog.moon.northern:Northern hemisphere";
  private static final String SOUTHERN =
        "obnoLor.view.dialog.moon.southern:Southern hemisphere";
  private static final String ORIENTATION =
        "obnoLor.view.dialog.moon.orientation:Orientation";

  /**
   * Create dialog.
   *
   * @param frame     Parent frame
   */
  private MoonViewDialog(Frame frame) {
    super(frame, FlResources.getString(TITLE));
  }

  /**
   * Show the dialog.
   *
   * @param frame Parent frame
   * @param view  View that called dialog
   */
  public static boolean doDialog(
      Frame frame,
      MoonView view) {

    // Index 0 is the northern option and index 1 the southern. getInverted true selects 1, and
    // committing 1 sets inverted to true, so the round trip keeps the flag.
    FlChoiceItem    orient =
      new FlChoiceItem(
          FlResources.getString(ORIENTATION),
          (view.getInverted() ? 1 : 0),
          new String[] {
              FlResources.getString(NORTHERN),
              FlResources.getString(SOUTHERN)
          });

    FlDialog dialog = new MoonViewDialog(frame);

    dialog.addItem(orient);

    dialog.addOKCancelButtons();

    // On false, nothing on the view changes and false is returned.
    if (dialog.centerShow(frame)) {
      view.setInverted((orient.getCommittedValue() == 1));
      return true;
    }
    return false;
  }
}
