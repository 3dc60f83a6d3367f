/*
 * Edits a QuickHorizonView's azimuth, tracked object, horizontal field of view and click flag. A
 * More button opens QuickViewDialog for the same view. Items are seeded from the view, and they
 * are written back only when centerShow returns true.
 */
package obnoLor.view.dialog;

import obnoLor.view.QuickHorizonView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAngleItem;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlDoubleItem;

/**
 * Dialog for setting the horizon view.
 *
 */
public final class QuickHorizonViewDialog extends FlDialog {
  private static final String TITLE =
      "obnoLor.view.dialog.horizon.title:Horizon view preferences";
  private static final String TRACKER =
      "obnoLor.view.dialog.horizon.tracker:Track azimuth of";
  private static final String AZIMUTH =
      "obnoLor.view.dialog.horizon.azimuth:Azimuth";
  private static final String HFIELD =
      "obnoLor.view.dialog.horizon.hField:Horizontal field of view";
  private static final String ALLOWCLICKS =
      "obnoLor.view.dialog.horizon.allowClicks:Pointer sets azimuth";
  private static final String MOREBUTTON =
      "obnoLor.view.dialog.horizon.moreButton:More";

  private static final int BTN_MORE = 2;

  /**
   * Kept so that canDialogClose can pass this view to QuickViewDialog.
   */
  private QuickHorizonView iView;

  /**
   * Create dialog.
   *
   * @param frame Parent frame
   * @param view  Invoking view
   */
  private QuickHorizonViewDialog(Frame frame, QuickHorizonView view) {
    super(frame, FlResources.getString(TITLE));

    iView = view;
  }


  /**
   * Every button lets the dialog close. More first opens QuickViewDialog on the given frame.
   */
  protected boolean canDialogClose(Frame f, int button) {
    if (button == BTN_MORE) {
      obnoLor.view.dialog.QuickViewDialog.doDialog(f, iView);
    }
    return true;
  }

  /**
   * Show the dialog.
   *
   * @param frame Parent frame
   * @param view  Calling view
   */
  public static boolean doDialog(
      Frame frame,
      QuickHorizonView view) {
    FlDoubleItem azimuth =
        new FlAngleItem(FlResources.getString(AZIMUTH), view.getAzimuth(), 0, 360, 32);

    // The finder's choice list preselects the current tracker object, and the committed value goes
    // back through setTrackerObject.
    FlChoiceItem tracker =
        view.getTrackerFinder().createChoiceItem(
            FlResources.getString(TRACKER),
            view.getTrackerObject());
    // The field is encoded as field/60 and clamped at 1: 240 degrees gives 4, and 0 gives 1. On
    // commit the value is multiplied by 60, so 4 becomes 240 again.
    int i = Math.max(view.getHorizontalField()/60, 1);
    FlChoiceItem hfov =
      new FlChoiceItem(
          FlResources.getString(HFIELD), (i),
          new String[] {"60", "120", "180", "240", "300", "360"}, 1);
    FlCheckboxItem allowClicks =
      new FlCheckboxItem(
          FlResources.getString(ALLOWCLICKS), view.getAllowClicks());

    FlDialog dialog = new QuickHorizonViewDialog(frame, view);

    dialog.addItem(azimuth);
    dialog.addItem(tracker);
    dialog.addSeparator();
    dialog.addItem(hfov);
    dialog.addSeparator();
    dialog.addItem(allowClicks);

    dialog.addButton(FlResources.getString(MOREBUTTON), BTN_MORE);
    dialog.addOKCancelButtons();

    if (dialog.centerShow(frame)) {
      // The cast truncates the azimuth to whole degrees: 123.9 becomes 123.
      view.setAzimuth((int) azimuth.getCommittedValue());
      view.setTrackerObject(tracker.getCommittedValue());
      view.setHorizontalField(hfov.getCommittedValue() * 60);
      view.setAllowClicks(allowClicks.getCommittedValue());
      return true;
    }
    return false;
  }
}
