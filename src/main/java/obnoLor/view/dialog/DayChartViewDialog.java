package obnoLor.view.dialog;

import obnoLor.view.DayChartView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlDialog;

/**
 * Dialog for setting the days chart view.
 *
 */
public final class DayChartViewDialog extends FlDialog {
  private static final String TITLE =
      "obnoLor.view.dialog.day.title:Day chart preferences";
  private static final String PLANETS =
      "obnoLor.view.dialog.day.planetMode:All planets";
  private static final String MOREBUTTON =
      "obnoLor.view.dialog.day.moreButton:More";

  /**
   * This id is passed to addButton and checked in canDialogClose.
   */
  private static final int BTN_MORE = 2;

  private DayChartView iView;

  /**
   * Create dialog.
   *
   * @param frame Parent frame
   * @param view Calling view
   */
  private DayChartViewDialog(Frame frame, DayChartView view) {
    super(frame, FlResources.getString(TITLE));
    
    iView = view;
  }


  protected boolean canDialogClose(Frame f, int button) {
    // More opens the time chart dialog for the same view. Returning true lets this dialog close on
    // any button.
    if (button == BTN_MORE) {
      obnoLor.view.dialog.TimeChartViewDialog.doDialog(f, iView);
    }
    return true;
  }


  /**
   * Show the dialog.
   * 
   * @param frame Parent frame
   * @param view View that called dialog
   */
  public static boolean doDialog(
      Frame frame,
      DayChartView view) {

    // Display mode 0 shows all planets, -1 the single object.
    FlCheckboxItem    mode =
        new FlCheckboxItem(
            FlResources.getString(PLANETS),
            (view.getDisplayMode() == 0));

    FlDialog dialog = new DayChartViewDialog(frame, view);

    dialog.addItem(mode);

    dialog.addButton(FlResources.getString(MOREBUTTON), BTN_MORE);
    dialog.addOKCancelButtons();

    // The view changes only when centerShow returns true. A checked box maps back to mode 0,
    // unchecked to -1.
    if (dialog.centerShow(frame)) {
      view.setDisplayMode(mode.getCommittedValue() ?
          0 : -1);
      return true;
    }
    return false;
  }
}
