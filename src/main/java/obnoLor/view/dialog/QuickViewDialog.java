/*
 * Builds a preferences dialog for a QuickView. Each control is seeded from the view's current
 * getter, and the dialog is shown centred on the owner. The committed values are written back
 * through the matching setters only when centerShow reports OK. The background choice is included
 * only when the view reports a non-negative background setting, and the commit step repeats that
 * test. The constructor is private, so doDialog is the only way to create and run the dialog.
 */
package obnoLor.view.dialog;

import obnoLor.view.QuickView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlIntegerItem;

/**
 * Alter view parameters with a dialog box.
 */
public final class QuickViewDialog extends FlDialog
{

   /**
    * Each constant is a resource string handed to FlResources.getString to obtain the text shown
    * for the title or for one control.
    */
   private static final String    TITLE         = "obnoLor.view.dialog.quick.title:View preferences";
   private static final String    STARS         = "obnoLor.view.dialog.quick.showStars:Show stars";
   private static final String    CONSTLINES    = "obnoLor.view.dialog.quick.showConstellations:Show constellation lines";
   private static final String    CONST         = "obnoLor.view.dialog.quick.showConstellationLabels:Show constellation labels";
   private static final String    FONT          = "obnoLor.view.dialog.quick.fontSize:Label font size";
   private static final String    BACKGROUND    = "obnoLor.view.dialog.quick.background:Background colour";
   /**
    * BACKGROUND0 to BACKGROUND3 supply the four labels of the background choice in this order, so
    * the committed index runs from 0 to 3.
    */
   private static final String    BACKGROUND0   = "obnoLor.view.dialog.quick.background0:Black";
   private static final String    BACKGROUND1   = "obnoLor.view.dialog.quick.background1:Fixed blue";
   private static final String    BACKGROUND2   = "obnoLor.view.dialog.quick.background2:Variable blue";
   private static final String    BACKGROUND3   = "obnoLor.view.dialog.quick.background3:White";
   private static final String    AUTOHIDE      = "obnoLor.view.dialog.quick.autoHide:Auto-simplify small displays";

///////////////////////////////////////////////////////////////////////////////

   private QuickViewDialog( Frame owner )
   {
      super( owner, FlResources.getString( TITLE ) );
   }

   /**
    * Do the dialog.
    * @return false if cancelled
    */
   public static boolean doDialog( Frame owner, QuickView view )
   {
      FlCheckboxItem showStars = new FlCheckboxItem( FlResources.getString( STARS ),
                                                     view.getShowStars() );

      FlCheckboxItem showConstLines = new FlCheckboxItem( FlResources.getString( CONSTLINES ),
                                                     view.getShowConstLines() );

      FlCheckboxItem showConstLabels = new FlCheckboxItem( FlResources.getString( CONST ),
                                                     view.getShowConstLabels() );

      // The trailing arguments 5 and 24 are the only font size constraint given here; how they are
      // enforced rests with FlIntegerItem.
      FlIntegerItem fontSize = new FlIntegerItem( FlResources.getString( FONT ),
                                                  view.getFontSize(), 5, 24 );

      FlCheckboxItem autoHide = new FlCheckboxItem( FlResources.getString( AUTOHIDE ),
                                                    view.getAutoHide() );

      QuickViewDialog dialog = new QuickViewDialog( owner );
      // Stays null when the view reports a negative background setting; in that case the item is
      // never added to the dialog and never read.
      FlChoiceItem background = null;
      int initBackground = view.getBackgroundSetting();
      if ( initBackground >= 0 )
      {
         background = new FlChoiceItem( FlResources.getString( BACKGROUND ), initBackground,
                              new String[] {
                                      FlResources.getString( BACKGROUND0 ),
                                      FlResources.getString( BACKGROUND1 ),
                                      FlResources.getString( BACKGROUND2 ),
                                      FlResources.getString( BACKGROUND3 ) } );
         dialog.addItem( background );
      }
      dialog.addItem( showStars );
      dialog.addItem( showConstLines );
      dialog.addItem( showConstLabels );
      dialog.addItem( fontSize );
      dialog.addSeparator();
      dialog.addItem( autoHide );
      dialog.addOKCancelButtons();

      // A false result, as from Cancel, skips the block below, so the view keeps all its previous
      // settings.
      boolean ok = dialog.centerShow( owner );
      if (ok)
      {
         // Repeats the earlier test so that background is read only when it was created; without
         // it, a negative setting would dereference null here.
         if ( initBackground >= 0 )
         { view.setBackgroundSetting( background.getCommittedValue() ); }
         view.setShowStars( showStars.getCommittedValue() );
         view.setShowConstLines( showConstLines.getCommittedValue() );
         view.setShowConstLabels( showConstLabels.getCommittedValue() );
         view.setFontSize( fontSize.getCommittedValue() );
         view.setAutoHide( autoHide.getCommittedValue() );
      }

      return ok;
   }
}
