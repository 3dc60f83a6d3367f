/*
 * Shows either a legend of the symbols drawn for planets, orbiting objects and orbital nodes, or a
 * table of constellation names and their abbreviations, chosen by a boolean passed to doDialog.
 * The legend carries an extra Constellations button. When a button is pressed, canDialogClose
 * checks its id and, for that button, opens a second instance of this dialog in constellation
 * mode. Because canDialogClose returns true for every button, any button press lets the current
 * dialog close.
 */
package obnoLor.dialog.info;

import obnoLor.view.Symbols;

import java.awt.Color;
import java.awt.Frame;

import solmetix.flAstro.star.LabelledCelestialCoordinates;
import solmetix.flAstro.star.StarBase;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.gui.FlImageComponent;

/**
 * The SymbolsInformationDialog class implements a dialog to display information 
 * about the symbols used to represent planets and other objects.
 */

public final class SymbolsInformationDialog extends FlDialog {

// =========================================
// Constants, statics & enums
// =========================================

    /** Title string (L10N) */
    private static final String TITLE =
			"obnoLor.dialog.info.symbols:Symbols";
    /** Component string (L10N) */
    private static final String CONST =
			"obnoLor.dialog.info.constellations:Constellations";
    /**
     * This value ties the button added in doDialog to the check in canDialogClose, so both must
     * use the same constant.
     */
    private static final int BTN_CONST = 2;

// =========================================
// Constructor    
// =========================================

    /**
     * Construct a dialog.
     * 
     * @param frame	    The parent frame.
     */
    private SymbolsInformationDialog(Frame frame) {
		super(frame, FlResources.getString(TITLE));	
    }

// =========================================
// Static methods
// =========================================

    /**
     * Present the Symbols dialog.
     * 
     * @param frame	    The parent frame.
     */
    public static void doDialog(Frame frame) {
    // The one-argument form always opens the symbol legend, not the constellation list.
    doDialog(frame,false);
    }
    
    /**
     * Present either the symbols or the constellation abbreviations.
     * 
     * @param frame	    The parent frame.
     * @param constellations	    True to list the constellation abbreviations.
     */
    public static void doDialog(Frame frame, boolean constellations) {
	
		// Only FlDialog methods are called on the dialog, so the base type suffices.
		FlDialog dialog = new SymbolsInformationDialog(frame);
		
		if (constellations) {
			// Each label supplies a long name, shown as the row label, and a short name, shown as
			// its value.
			LabelledCelestialCoordinates[] labels = StarBase.getAbbreviatedConstellationLabels();
			for (int i=0; i<labels.length; i++)
				dialog.addTextItem(labels[i].getLongName(), labels[i].getName());
		} else {
			// The producer indices do not follow screen order: Earth is 0 and Mercury 1, so rows
			// run outward from the Sun while each call passes that planet's own index.
			dialog.addComponentItem("Mercury", new FlImageComponent(Symbols.standardPlanetImageProducer(1)));
			dialog.addComponentItem("Venus", new FlImageComponent(Symbols.standardPlanetImageProducer(2)));
			dialog.addComponentItem("Earth", new FlImageComponent(Symbols.standardPlanetImageProducer(0)));
			dialog.addComponentItem("Mars", new FlImageComponent(Symbols.standardPlanetImageProducer(3)));
			dialog.addComponentItem("Jupiter", new FlImageComponent(Symbols.standardPlanetImageProducer(4)));
			dialog.addComponentItem("Saturn", new FlImageComponent(Symbols.standardPlanetImageProducer(5)));
			dialog.addComponentItem("Uranus", new FlImageComponent(Symbols.standardPlanetImageProducer(6)));
			dialog.addComponentItem("Neptune", new FlImageComponent(Symbols.standardPlanetImageProducer(7)));
			dialog.addComponentItem("Pluto", new FlImageComponent(Symbols.standardPlanetImageProducer(8)));

			dialog.addSeparator();
			// Orbit symbols are made with white and the flag true; indices 0, 1 and 2 map to
			// comet, asteroid and spacecraft as labelled here.
			dialog.addComponentItem("Comet", new FlImageComponent(Symbols.customOrbitImageProducer(0, Color.white, true)));
			dialog.addComponentItem("Asteroid", new FlImageComponent(Symbols.customOrbitImageProducer(1, Color.white, true)));
			dialog.addComponentItem("Spacecraft", new FlImageComponent(Symbols.customOrbitImageProducer(2, Color.white, true)));

			dialog.addSeparator();
			dialog.addComponentItem("Ascending node", new FlImageComponent(Symbols.customSymbolImageProducer(0, Color.white, true)));
			dialog.addComponentItem("Descending node", new FlImageComponent(Symbols.customSymbolImageProducer(1, Color.white, true)));
			// This button is added only in legend mode, so the constellation list shows just a
			// Done button and cannot open another list.
			dialog.addButton(FlResources.getString(CONST), BTN_CONST);
		}
		dialog.addDoneButton();
		dialog.centerShow(frame);
    }
    
    /**
     * Any button id other than BTN_CONST, Done included, simply returns true; for BTN_CONST the
     * constellation list is opened with the same parent frame before the true is returned.
     */
    protected boolean canDialogClose(Frame frame, int button) {
    	if (button == BTN_CONST)
    		SymbolsInformationDialog.doDialog(frame, true);
    	return true;
    }
}
