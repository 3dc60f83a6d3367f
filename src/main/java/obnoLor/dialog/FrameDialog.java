/*
 * Lets the user choose which toolbars and whether the status line the application frame shows. The
 * static entry point presets a three-way toolbar choice and a checkbox from the frame's current
 * state. On confirmation it passes both committed values back to the frame in one call.
 */
package obnoLor.dialog;

import obnoLor.frame.AppFrame;

import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlCheckboxItem;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;

public final class FrameDialog extends FlDialog {

   /**
    * Properties
    */
   private static final String TITLE         = "obnoLor.frame.dialog:Preferences";

   private static final String STATUSLINE    = "obnoLor.frame.dialog.statusLine:Status line";
   
   private static final String TOOLBAR       = "obnoLor.frame.dialog.toolbar:Toolbars";

   private static final String TOOLBAR0      = "obnoLor.frame.dialog.toolbar0:None";
   private static final String TOOLBAR1      = "obnoLor.frame.dialog.toolbar1:Time only";
   private static final String TOOLBAR2      = "obnoLor.frame.dialog.toolbar2:Both";

   private static final String NOTE1         = "obnoLor.frame.dialog.note1:Note: Items will not appear if";
   private static final String NOTE2         = "obnoLor.frame.dialog.note2:there is insufficient space.";

   private FrameDialog(Frame f) {
      super(f, FlResources.getString(TITLE));
   }
   
   public static void doDialog(AppFrame frame) {
	
	
	FlDialog dlog = new FrameDialog(frame);
	
	FlCheckboxItem cbShowStatusLine = new FlCheckboxItem(FlResources.getString(STATUSLINE), frame.isShowStatusLine());
	
	// The frame's toolbar setting is used directly as the choice index and returned unchanged: 0
	// is none, 1 is time only, 2 is both. The labels must stay in that order.
	FlChoiceItem chShowToolbars = new FlChoiceItem(FlResources.getString(TOOLBAR),
												   frame.getShowToolbar(),
	                                               new String[] {FlResources.getString(TOOLBAR0),
												   				 FlResources.getString(TOOLBAR1),
	                                               				 FlResources.getString(TOOLBAR2)});
	
	dlog.addItem(chShowToolbars);
	dlog.addItem(cbShowStatusLine);
	dlog.addSeparator();
	dlog.addText(FlResources.getString(NOTE1));
	dlog.addText(FlResources.getString(NOTE2));
	dlog.addOKCancelButtons();

	// The frame is updated only when centerShow returns true; otherwise its current settings are
	// left as they were.
	if (dlog.centerShow(frame))
	   frame.setShowStatusAndToolbars(cbShowStatusLine.getCommittedValue(),
		   							  chShowToolbars.getCommittedValue());

   }

}
