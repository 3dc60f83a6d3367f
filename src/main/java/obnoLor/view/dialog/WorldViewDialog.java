/*
 * Runs a world map preferences dialog for a WorldView. The shading style, moon rise, cities and
 * pointer handling are seeded from the view's getters and shown centred on the owner. They are
 * copied back through the setters only when the dialog ends with OK, and Cancel leaves the view
 * unchanged.
 */
package obnoLor.view.dialog;

import obnoLor.view.WorldView;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;

/**
 * Alter view parameters with a dialog box.
 */
public final class WorldViewDialog extends FlDialog
{

   private static final String    TITLE         = "obnoLor.view.dialog.world.title:World map preferences";
   private static final String    ALLOWCLICKS   = "obnoLor.view.dialog.world.allowClicks:Pointer sets location";
   private static final String    SHADE         = "obnoLor.view.dialog.world.showShade:Shade areas in darkness";
   /**
    * SHADE0 to SHADE2 label the shading choice in index order, so 0 means outline, 1 hatch and 2
    * solid.
    */
   private static final String    SHADE0        = "obnoLor.view.dialog.world.showShade0:Outline";
   private static final String    SHADE1        = "obnoLor.view.dialog.world.showShade1:Hatch";
   private static final String    SHADE2        = "obnoLor.view.dialog.world.showShade2:Solid";
   private static final String    MOON          = "obnoLor.view.dialog.world.showMoon:Show moon rise";
   private static final String    CITIES        = "obnoLor.view.dialog.world.showCities:Show cities";

///////////////////////////////////////////////////////////////////////////////

   private WorldViewDialog( Frame owner )
   {
      super( owner, FlResources.getString( TITLE ) );
   }

   /**
    * Do the dialog.
    * @return false if cancelled
    */
   public static boolean doDialog( Frame owner, WorldView view )
   {
      FlCheckboxItem cities = new FlCheckboxItem( FlResources.getString( CITIES ),
                                                  view.getShowCities() );
      // The moon rise checkbox reads and writes the view's moon terminator flag.
      FlCheckboxItem moon = new FlCheckboxItem( FlResources.getString( MOON ),
                                                view.getShowMoonTerminator() );
      // The initial index comes from getShadeTerminatorValue and the committed index goes to
      // setShadeTerminator, so both must use the same 0 to 2 numbering as the labels.
      FlChoiceItem shade = new FlChoiceItem( FlResources.getString( SHADE ),
                                             view.getShadeTerminatorValue(),
                                             new String[] {
                                                FlResources.getString( SHADE0 ),
                                                FlResources.getString( SHADE1 ),
                                                FlResources.getString( SHADE2 ) } );

      FlCheckboxItem allowClicks = new FlCheckboxItem( FlResources.getString( ALLOWCLICKS ),
                                   view.getAllowClicks() );

      WorldViewDialog dialog = new WorldViewDialog( owner );
      dialog.addItem( shade );
      dialog.addItem( moon );
      dialog.addItem( cities );
      dialog.addSeparator();
      dialog.addItem( allowClicks );
      dialog.addOKCancelButtons();

      boolean ok = dialog.centerShow( owner );
      if (ok)
      {
         view.setShowCities( cities.getCommittedValue() );
         view.setShowMoonTerminator( moon.getCommittedValue() );
         view.setShadeTerminator( shade.getCommittedValue() );
         view.setAllowClicks( allowClicks.getCommittedValue() );
      }

      return ok;
   }
}
