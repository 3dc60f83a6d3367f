/*
 * Shows a one-checkbox dialog that turns pointer clicks on a TimeChartView on or off. The box is
 * seeded from getAllowClicks, and the result is written back with setAllowClicks only when
 * centerShow reports OK.
 */
package obnoLor.view.dialog;

import obnoLor.view.TimeChartView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlDialog;

/**
 * Alter view parameters with a dialog box.
 */
public final class TimeChartViewDialog extends FlDialog
{

   private static final String    TITLE         = "obnoLor.view.dialog.time.title:View preferences";
   private static final String    ALLOWCLICKS   = "obnoLor.view.dialog.time.allowClicks:Pointer sets date";

///////////////////////////////////////////////////////////////////////////////

   private TimeChartViewDialog( Frame owner )
   {
      super( owner, FlResources.getString( TITLE ) );
   }

   /**
    * Do the dialog.
    * @return false if cancelled
    */
   public static boolean doDialog( Frame owner, TimeChartView view )
   {
      FlCheckboxItem allowClicks = new FlCheckboxItem( FlResources.getString( ALLOWCLICKS ),
                                   view.getAllowClicks() );

      TimeChartViewDialog dialog = new TimeChartViewDialog( owner );
      dialog.addItem( allowClicks );
      dialog.addOKCancelButtons();

      // YearChartViewDialog's More button also opens this dialog, so a YearChartView can arrive
      // here. Cancel leaves the view unchanged.
      boolean ok = dialog.centerShow( owner );
      if (ok)
      {
         view.setAllowClicks( allowClicks.getCommittedValue() );
      }

      return ok;
   }
}
