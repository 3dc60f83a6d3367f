/*
 * Runs a preferences dialog for a YearChartView whose single choice picks one of three fixed
 * horizontal ranges: days, months or years. The current range is classified from getXMax, and on
 * OK the chosen index is turned into a preset pair for setXRange. A More button opens
 * TimeChartViewDialog on the same view through canDialogClose. This works because a YearChartView
 * is accepted where a TimeChartView is expected.
 */
package obnoLor.view.dialog;

import obnoLor.view.YearChartView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;

/**
 * Alter view parameters with a dialog box.
 */
public final class YearChartViewDialog extends FlDialog
{

   private static final String      TITLE       = "obnoLor.view.dialog.year.title:View preferences";
   private static final String      XRANGE      = "obnoLor.view.dialog.year.xRange:Range";
   private static final String      XRANGE1     = "obnoLor.view.dialog.year.xRange1:Days";
   private static final String      XRANGE2     = "obnoLor.view.dialog.year.xRange2:Months";
   private static final String      XRANGE3     = "obnoLor.view.dialog.year.xRange3:Years";
   private static final String      MOREBUTTON  = "obnoLor.view.dialog.year.moreButton:More";

   private static final int       BTN_MORE     = 2;

   /** The view to bless with fresh data. */
   private YearChartView        iView;

///////////////////////////////////////////////////////////////////////////////

   private YearChartViewDialog( Frame owner, YearChartView view )
   {
      super( owner, FlResources.getString( TITLE ) );
      iView = view;
   }

   /**
    * Open a second dialog to edit the view settings.
    * @return true to let the dialog close
    */
   protected boolean canDialogClose( Frame owner, int button )
   {
      if ( button == BTN_MORE )
      {
         // The nested dialog commits any change it makes directly, whether this dialog then ends
         // with OK or Cancel.
         TimeChartViewDialog.doDialog( owner, iView );
      }

      return true;
   }
   
   /**
    * @return false if cancelled
    */
   public static boolean doDialog( Frame owner, YearChartView view )
   {
      int range = view.getXMax();
      // A maximum of 40 is under 60 and picks 0, 1000 is over 400 and picks 2, and 360 falls
      // between and picks 1. These are the upper ends of the presets applied below.
      FlChoiceItem xRange = new FlChoiceItem( FlResources.getString( XRANGE ),
                                                   range < 60 ? 0 : range > 400 ? 2 : 1,
                        new String[] {
                             FlResources.getString( XRANGE1 ),
                             FlResources.getString( XRANGE2 ),
                             FlResources.getString( XRANGE3 ) } );

      YearChartViewDialog dialog = new YearChartViewDialog( owner, view );
      dialog.addItem( xRange );
      dialog.addButton( FlResources.getString( MOREBUTTON ), BTN_MORE );
      dialog.addOKCancelButtons();

      boolean ok = dialog.centerShow( owner );
      if (ok)
      {
         switch ( xRange.getCommittedValue() )
         {
         case 0:
            view.setXRange( -20, 40 );
            break;

         case 2:
            view.setXRange( -300, 1000 );
            break;

         // Index 1 and any other value fall through to the months preset of -30 to 360.
         default:
            view.setXRange( -30, 360 );
            break;
         }
      }

      return ok;
   }
}
