/*
 * Runs a zenith view preferences dialog. doDialog seeds the azimuth, tracker, altitude, minimum
 * field, mirror orientation and pointer controls from a QuickZenithView, shows the dialog, and on
 * OK writes the committed values back. An extra More button is routed through canDialogClose. That
 * method uses the view kept in iView to open the general QuickViewDialog on the same view, and
 * that dialog's own OK commits separately from this one.
 */
package obnoLor.view.dialog;

import obnoLor.view.QuickZenithView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAngleItem;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlDoubleItem;

/**
 * Alter view parameters with a dialog box.
 */
public final class QuickZenithViewDialog extends FlDialog
{

   private static final String    TITLE         = "obnoLor.view.dialog.zenith.title:Zenith view preferences";
   private static final String    MINFIELD      = "obnoLor.view.dialog.zenith.minField:Minimum field of view";
   private static final String    COMPASS       = "obnoLor.view.dialog.zenith.compass:Mirror orientation";
   private static final String    AZIMUTH       = "obnoLor.view.dialog.zenith.azimuth:Azimuth";
   private static final String    TRACKER       = "obnoLor.view.dialog.zenith.tracker:Track azimuth of";
   private static final String    ALTITUDE      = "obnoLor.view.dialog.zenith.altitude:Altitude";
   private static final String    ALLOWCLICKS   = "obnoLor.view.dialog.zenith.allowClicks:Pointer sets view";
   private static final String    MOREBUTTON    = "obnoLor.view.dialog.zenith.moreButton:More";

   private static final int       BTN_MORE     = 2;

   /**
    * The view to bless with fresh data.
    */
   private QuickZenithView        iView;

///////////////////////////////////////////////////////////////////////////////

   private QuickZenithViewDialog( Frame owner, QuickZenithView view )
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
      // The nested dialog changes the view as soon as its own OK is pressed, even if this dialog
      // is later cancelled.
      if ( button == BTN_MORE )
      {
         QuickViewDialog.doDialog( owner, iView );
      }

      // True is returned for every button, so no button, More included, keeps this dialog open.
      return true;
   }
   
   /**
    * Do the dialog.
    * @return false if cancelled
    */
   public static boolean doDialog( Frame owner, QuickZenithView view )
   {
      // Show the current setting, converted to a choice index in steps of 15
      int radioValue = view.getMinimumField() / 15;
      // Integer division truncates, so a field of 95 gives 6 and is written back as 90. Anything
      // under 15 gives 0 and is raised to 1 here, so a stored 10 would later be committed as 15.
      if ( radioValue < 1 )
      { radioValue = 1; }
      FlChoiceItem minField = new FlChoiceItem( FlResources.getString( MINFIELD ), radioValue,
                                                new String[] { "60", "90", "120", "150", "180" }, 2 );

      FlCheckboxItem compass = new FlCheckboxItem( FlResources.getString( COMPASS ),
                                                view.isCompassOrientation() );

      FlDoubleItem azimuth = new FlAngleItem( FlResources.getString( AZIMUTH ),
                                        view.getAzimuth(), 0, 360, 32 );

      FlDoubleItem altitude = new FlAngleItem( FlResources.getString( ALTITUDE ),
                                        view.getAltitude(), 0, 90, 32 );

      FlCheckboxItem allowClicks = new FlCheckboxItem( FlResources.getString( ALLOWCLICKS ),
                                                view.getAllowClicks() );

      // The view's tracker finder builds this choice from the current tracker object, and the
      // committed value goes straight back to setTrackerObject.
      FlChoiceItem tracker = view.getTrackerFinder().createChoiceItem( FlResources.getString( TRACKER ),
                        view.getTrackerObject() );

      QuickZenithViewDialog dialog = new QuickZenithViewDialog( owner, view );
      dialog.addItem( azimuth );
      dialog.addItem( tracker );
      dialog.addSeparator();
      dialog.addItem( altitude );
      dialog.addItem( minField );
      dialog.addItem( compass );
      dialog.addSeparator();
      dialog.addItem( allowClicks );
      dialog.addButton( FlResources.getString( MOREBUTTON ), BTN_MORE );
      dialog.addOKCancelButtons();

      boolean ok = dialog.centerShow( owner );
      if (ok)
      {
         // Reverses the division above by multiplying the committed value by 15.
         view.setMinimumField( minField.getCommittedValue() * 15 );
         // The angle items yield doubles; the casts truncate, so 45.9 degrees is stored as 45.
         view.setAzimuth( (int)azimuth.getCommittedValue() );
         view.setTrackerObject( tracker.getCommittedValue() );
         view.setAltitude( (int)altitude.getCommittedValue() );
         view.setCompassOrientation( compass.getCommittedValue() );
         view.setAllowClicks( allowClicks.getCommittedValue() );
      }

      return ok;
   }
}
