/*
 * Edits an OrreryView's scale, inclination, orientation, 3D-marker flag and click flag in one
 * dialog, seeded from the view's current values. Nothing is written back unless centerShow returns
 * true. In that case every setting is applied in one pass.
 */
package obnoLor.view.dialog;

import obnoLor.view.OrreryView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAngleItem;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlDoubleItem;

/**
 * Dialog for setting the orrery view.
 *
 */
public final class OrreryViewDialog extends FlDialog {
  private static final String TITLE =
      "obnoLor.view.dialog.orrery.title:Orrery preferences";
  private static final String SCALE =
      "obnoLor.view.dialog.orrery.scale:Scale radius (AU)";
  private static final String INCLINATION =
      "obnoLor.view.dialog.orrery.inclination:View inclination";
  private static final String ORIENTATION =
      "obnoLor.view.dialog.orrery.orientation:View orientation";
  private static final String SHOWHEIGHTS =
      "obnoLor.view.dialog.orrery.showHeights:Show 3D markers";
  private static final String ALLOWCLICKS =
      "obnoLor.view.dialog.orrery.allowClicks:Pointer adjusts view";


  /**
   * Create dialog.
   *
   * @param frame Parent frame
   */
  private OrreryViewDialog(Frame frame) {
    super(frame, FlResources.getString(TITLE));
  }

  /**
   * Show the dialog.
   *
   * @param frame Parent frame.
   * @param view  View that called dialog.
   */
  public static boolean doDialog(
      Frame frame,
      OrreryView view) {

    // Scale is given limits 1 and 50, inclination 0 and 90, and orientation 0 and 360.
    FlDoubleItem scale =
        new FlDoubleItem(FlResources.getString(SCALE),
            view.getScale(), 1, 50);
    FlDoubleItem incl =
        new FlAngleItem(FlResources.getString(INCLINATION),
            view.getInclination(), 0, 90, 32);
    FlDoubleItem orient =
        new FlAngleItem(FlResources.getString(ORIENTATION),
            view.getOrientation(), 0, 360, 32);
    // The check boxes start from the view's current flags. Accepting without changes writes the
    // same values back.
    FlCheckboxItem allowClicks =
      new FlCheckboxItem(
          FlResources.getString(ALLOWCLICKS), view.getAllowClicks());
    FlCheckboxItem showHeights =
      new FlCheckboxItem(
          FlResources.getString(SHOWHEIGHTS), view.getShowHeights());

    FlDialog dialog = new OrreryViewDialog(frame);

    dialog.addItem(scale);
    dialog.addItem(incl);
    dialog.addItem(orient);
    dialog.addSeparator();
    dialog.addItem(showHeights);
    dialog.addSeparator();
    dialog.addItem(allowClicks);
    dialog.addOKCancelButtons();

    if (dialog.centerShow(frame)) {
      // The angles are cast to int, which drops any fraction: 45.7 is stored as 45. Scale keeps
      // its double value.
      view.setInclination((int) incl.getCommittedValue());
      view.setOrientation((int) orient.getCommittedValue());
      view.setScale(scale.getCommittedValue());
      view.setShowHeights(showHeights.getCommittedValue());
      view.setAllowClicks(allowClicks.getCommittedValue());
      return true;
    }
    return false;
  }
}
