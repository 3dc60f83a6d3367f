/*
 * Edits a QuickEclipticView's right ascension, tracked object, horizontal and vertical fields of
 * view, and click flag. A More button opens QuickViewDialog for the same view. doDialog seeds
 * every item from the view. The committed values are written back only when centerShow returns
 * true.
 */
package obnoLor.view.dialog;

import obnoLor.view.QuickEclipticView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAngleItem;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlDoubleItem;

/**
 * Dialog for setting the ecliptic view.
 *
 */
public final class QuickEclipticViewDialog extends FlDialog {
  private static final String TITLE =
      "obnoLor.view.dialog.ecliptic.title:Ecliptic view preferences";
  private static final String TRACKER =
      "obnoLor.view.dialog.ecliptic.tracker:Track right ascension of";
  private static final String RA =
      "obnoLor.view.dialog.ecliptic.rightascension:Right ascension";
  private static final String HFIELD =
      "obnoLor.view.dialog.ecliptic.hField:Horizontal field of view";
  private static final String VFIELD =
      "obnoLor.view.dialog.ecliptic.vField:Vertical field of view";
  private static final String ALLOWCLICKS =
      "obnoLor.view.dialog.ecliptic.allowClicks:Pointer sets view";
  private static final String MOREBUTTON =
      "obnoLor.view.dialog.ecliptic.moreButton:More";

  private static final int BTN_MORE = 2;

  /**
   * Kept so that canDialogClose can hand the same view to QuickViewDialog.
   */
  private QuickEclipticView iView;

  /**
   * Create dialog.
   *
   * @param frame Parent frame
   * @param view  Invoking view
   */
  private QuickEclipticViewDialog(Frame frame, QuickEclipticView view) {
    super(frame, FlResources.getString(TITLE));
    iView = view;
  }


  /**
   * Every button lets the dialog close. More first opens QuickViewDialog with the frame given
   * here.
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
      QuickEclipticView view) {
    FlDoubleItem ri =
        new FlAngleItem(FlResources.getString(RA),
            view.getRightAscension(), 0, 360, 32);

    // The view's tracker finder builds the choice list and preselects the current tracker object.
    // Its committed value goes straight to setTrackerObject.
    FlChoiceItem tracker =
        view.getTrackerFinder().createChoiceItem(
            FlResources.getString(TRACKER),
            view.getTrackerObject());
    // Fields are offered in 60-degree steps and encoded as field/60, clamped at 1. So 180 gives 3,
    // and 30 gives 1. On commit the value is multiplied by 60, so 3 returns to 180.
    int i = Math.max(view.getHorizontalField()/60, 1);
    FlChoiceItem hfov =
      new FlChoiceItem(
          FlResources.getString(HFIELD), (i),
          new String[] {"60", "120", "180", "240", "300", "360"}, 1);
    // The vertical field uses the same field/60 encoding but offers only up to 180 degrees.
    i = Math.max(view.getVerticalField()/60, 1);
    FlChoiceItem vfov =
      new FlChoiceItem(
          FlResources.getString(VFIELD), i,
          new String[] {"60", "120", "180"}, 1);
    FlCheckboxItem allowClicks =
      new FlCheckboxItem(
          FlResources.getString(ALLOWCLICKS), view.getAllowClicks());

    FlDialog dialog = new QuickEclipticViewDialog(frame, view);

    dialog.addItem(ri);
    dialog.addItem(tracker);
    dialog.addSeparator();
    dialog.addItem(hfov);
    dialog.addItem(vfov);
    dialog.addSeparator();
    dialog.addItem(allowClicks);

    dialog.addButton(FlResources.getString(MOREBUTTON), BTN_MORE);
    dialog.addOKCancelButtons();

    if (dialog.centerShow(frame)) {
      // The int cast truncates the right ascension to whole degrees.
      view.setRightAscension((int) ri.getCommittedValue());
      view.setTrackerObject(tracker.getCommittedValue());
      view.setHorizontalField(hfov.getCommittedValue() * 60);
      view.setVerticalField(vfov.getCommittedValue() * 60);
      view.setAllowClicks(allowClicks.getCommittedValue());
      return true;
    }
    return false;
  }
}
