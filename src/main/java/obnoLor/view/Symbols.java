/*
 * Static helpers that turn named bitmaps in the Symbols.icon resource into ImageProducers, plus
 * colour lookups from paired tables. In those tables the even index holds the normal colour and
 * the next odd index the high-contrast one. Standard planet images are built on first request and
 * cached. All methods are synchronized, so lazy creation of the cache is serialised.
 */
package obnoLor.view;

import java.awt.Color;
import java.awt.image.ImageProducer;

import solmetix.flUtil.gui.FlBitmap;

public final class Symbols {

private static ImageProducer[] sStandardPlanets;

/**
 * Two entries per moon, so moon indices 0..3 are valid.
 */
private static final Color[] JOVIANCOLOURS = {GenericView.BLUE, GenericView.DARKBLUE, GenericView.GREEN, GenericView.DARKGREEN,
	GenericView.CYAN, GenericView.DARKCYAN, GenericView.RED, GenericView.DARKRED};

/**
 * Two entries per planet, so planet indices 0..8 are valid, the same as the 9-slot cache.
 */
private static final Color[] PLANETCOLOURS = {GenericView.BLUE, GenericView.DARKBLUE, GenericView.GREY, GenericView.DARKGREY,
	GenericView.CYAN, GenericView.DARKCYAN, GenericView.RED, GenericView.DARKRED, GenericView.YELLOW, GenericView.DARKYELLOW,
	GenericView.MAGENTA, GenericView.DARKMAGENTA, GenericView.GREEN, GenericView.DARKGREEN, GenericView.CYAN,
	GenericView.DARKCYAN, GenericView.MAGENTA, GenericView.DARKMAGENTA};

public static final int ASCENDINGNODE = 0;

public static final int DESCENDINGNODE = 1;

public static final int NUMSYMBOLS = 2;

private static Class sClass;

static {
	try {
		// The class is used as the base for finding the Symbols.icon resource. If it cannot be
		// found, sClass is left null and a message is printed.
		sClass = Class.forName("obnoLor.view.Symbols");
		}
	catch (ClassNotFoundException e) {
		System.err.println("Class not found in Symbols");
		}
	}


/**
 * The bitmap name is the prefix plus the option number, so option 3 looks up "p3". It is drawn
 * with that planet's table colour and pFill.
 */
public static synchronized ImageProducer customPlanetImageProducer(int pOption, Color pFill, boolean pHighContrast) {
	//*** bitmap "p<n>" in Symbols.icon
	return FlBitmap.simpleBitmapImageProducer(sClass, "Symbols.icon", new StringBuffer("p").append(new Integer(pOption).toString())
		.toString(), standardPlanetColor(pOption, pHighContrast), pFill);
	}

/**
 * Symbols do not use a colour table; they use dark grey in high contrast and grey otherwise.
 */
public static synchronized ImageProducer customSymbolImageProducer(int pOption, Color pFill, boolean pHighContrast) {
	//*** bitmap "s<n>" in Symbols.icon
	return FlBitmap.simpleBitmapImageProducer(sClass, "Symbols.icon", new StringBuffer("s").append(new Integer(pOption).toString())
		.toString(), pHighContrast ? Color.darkGray : Color.gray, pFill);
	}

public static synchronized ImageProducer customOrbitImageProducer(int pOption, Color pFill, boolean pHighContrast) {
	//*** bitmap "c<n>" in Symbols.icon
	return FlBitmap.simpleBitmapImageProducer(sClass, "Symbols.icon", new StringBuffer("c").append(new Integer(pOption).toString())
		.toString(), pHighContrast ? Color.black : Color.white, pFill);
	}

/**
 * For example, planet 2 gives index 4 (cyan) normally and index 5 (dark cyan) in high contrast. An
 * index past 8 overruns the table.
 */
public static synchronized Color standardPlanetColor(int pPlanet, boolean pHighContrast) {
	if (pHighContrast)
		return PLANETCOLOURS[pPlanet * 2 + 1];
	return PLANETCOLOURS[pPlanet * 2];
	}

public static synchronized Color standardJovianMoonColor(int pMoon, boolean pHighContrast) {
	if (pHighContrast)
		return JOVIANCOLOURS[pMoon * 2 + 1];
	return JOVIANCOLOURS[pMoon * 2];
	}

/**
 * Each cached producer is the high-contrast planet colour with a white fill. pWhich must be
 * between 0 and 8.
 */
public static synchronized ImageProducer standardPlanetImageProducer(int pWhich) {
	if (sStandardPlanets == null)
		sStandardPlanets = new ImageProducer[9];
	if (sStandardPlanets[pWhich] == null)
		sStandardPlanets[pWhich] = customPlanetImageProducer(pWhich, Color.white, true);
	return sStandardPlanets[pWhich];
	}

}
