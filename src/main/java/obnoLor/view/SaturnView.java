/*
 * Draws Saturn as a filled disc in the middle of the view, with three ring ellipses around it. The
 * rings are flattened by the absolute sine of the ring inclination taken from the Saturn
 * ephemeris. When the tilt is more than 1 degree, paint clips to the upper or lower half and fills
 * the disc again, so the rings are hidden there.
 */
package obnoLor.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.planet.SaturnEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

/**
 *	SaturnView shows Saturn's rings.
 */

public final class SaturnView extends GenericView {

public static final String	VIEWNAME			= "obnoLor.view.saturn.name:Saturn's rings";

private Color iSaturnColour;

private Color iSaturnRingColour;


public SaturnView(SolarSystem pSolarSystem) {
	super(pSolarSystem, FlResources.getString(VIEWNAME));

	// High contrast keeps the inherited background. Otherwise the view switches to a dark
	// background with white text and yellow for the planet.
	if (iHighContrast) {
		iSaturnColour = GenericView.GREY;
		iSaturnRingColour = GenericView.BLACK;
		}
	else {
		iIsLightBackground = false;
		iBackgroundColour = GenericView.BLACK;
		iTextColour = GenericView.WHITE;
		iSaturnColour = GenericView.DARKYELLOW;
		iSaturnRingColour = GenericView.WHITE;
		}
	}

public final boolean isUsePaintBuffer() {
	return true;
	}

public void paint(Graphics pPaper, Dimension pSize, Rectangle pPaintBounds, FlViewPainterThread pPainter) {
	FlUtil.writeTrace(iDebug, this, pPainter, ">paint()", 0);
	calcSize(pSize);
	clearBackground(pPaper);

	//*** Work out maximum size of planet that will fit
	int lSaturnDiameter = (int) (Math.min(pSize.width / 2.3, pSize.height) * (1 - 50d / 1000));
	lSaturnDiameter -= 10;
	// The diameter is kept between 0 and 100 pixels.
	lSaturnDiameter = Math.min(100, Math.max(0, lSaturnDiameter));
	SaturnEphemeris lSaturn = (SaturnEphemeris) iSolarSystem.getPlanetEphemeris(FlAstro.SATURN);
	double lRingTilt = lSaturn.getRingInclination();

	//*** Draw Saturn
	pPaper.setColor(iSaturnColour);
	pPaper.fillOval(iSizeMidX - lSaturnDiameter / 2, iSizeMidY - lSaturnDiameter / 2, lSaturnDiameter, lSaturnDiameter);
	pPaper.setColor(iSaturnRingColour);
	// The ring widths are 2.25, 2.15 and 1.5 diameters, and each height is that width times
	// |sin(tilt)|. Half the diameter is taken with integer division before it is scaled.
	pPaper.drawOval(iSizeMidX - (int) (lSaturnDiameter / 2 * 2.25), iSizeMidY - (int) (lSaturnDiameter / 2 * 2.25
		* Math.abs(Math.sin(lRingTilt * FlAstro.RADIANSPERDEGREE))), (int) (lSaturnDiameter * 2.25), (int) (lSaturnDiameter * 2.25
		* Math.abs(Math.sin(lRingTilt * FlAstro.RADIANSPERDEGREE))));
	pPaper.drawOval(iSizeMidX - (int) (lSaturnDiameter / 2 * 2.15), iSizeMidY - (int) (lSaturnDiameter / 2 * 2.15
		* Math.abs(Math.sin(lRingTilt * FlAstro.RADIANSPERDEGREE))), (int) (lSaturnDiameter * 2.15), (int) (lSaturnDiameter * 2.15
		* Math.abs(Math.sin(lRingTilt * FlAstro.RADIANSPERDEGREE))));
	pPaper.drawOval(iSizeMidX - (int) (lSaturnDiameter / 2 * 1.5), iSizeMidY - (int) (lSaturnDiameter / 2 * 1.5 * Math.abs(Math
		.sin(lRingTilt * FlAstro.RADIANSPERDEGREE))), (int) (lSaturnDiameter * 1.5), (int) (lSaturnDiameter * 1.5 * Math.abs(Math
		.sin(lRingTilt * FlAstro.RADIANSPERDEGREE))));
	// The sign of sin(tilt) picks the half: the top half when it is positive, the bottom half
	// otherwise. Refilling the disc there hides the rings in that half.
	if (Math.abs(lRingTilt) > 1) {
		// The new clip is intersected with the current clip bounds, so drawing cannot go outside
		// the area already allowed.
		pPaper.setClip(pPaper.getClip().getBounds().intersection(new Rectangle(0,
			Math.sin(lRingTilt * FlAstro.RADIANSPERDEGREE) > 0 ? 0 : pSize.height / 2, pSize.width, pSize.height / 2)));
		pPaper.setColor(iSaturnColour);
		pPaper.fillOval(iSizeMidX - lSaturnDiameter / 2, iSizeMidY - lSaturnDiameter / 2, lSaturnDiameter, lSaturnDiameter);
		}

	FlUtil.writeTrace(iDebug, this, pPainter, "<paint()", 0);
	}

}
