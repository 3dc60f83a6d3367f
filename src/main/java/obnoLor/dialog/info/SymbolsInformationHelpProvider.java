package obnoLor.dialog.info;

import java.awt.Frame;

import solmetix.flUtil.dialog.FlHelpProvider;

/**
 * The SymbolsInformationHelpProvider class implements a help provider 
 * that is simply a wrapper for the SymbolsInformationDialog.
 */

public final class SymbolsInformationHelpProvider implements FlHelpProvider {
	
	/**
	 * The topic is ignored, so every help request shows the symbols list.
	 */
	public void provideHelp(Frame frame, String topic) {
		SymbolsInformationDialog.doDialog(frame);
	}
}
