/*
 * Draws a scaled diagram of Jupiter and its four moons. paint sizes the view and scales distances
 * so that moon index 3's mean orbit fills the usable width. It then draws the planet's disk, with
 * the mean orbit circles around it, and a thin equator strip near the top. Each moon's current
 * angle and range from the ephemeris place a dot and a name around the disk, and a second dot on
 * the strip unless the moon sits within the disk's width at or above its centre.
 */
package obnoLor.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.planet.JupiterEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

public final class JupiterView extends GenericView {

	public static final String VIEWNAME = "obnoLor.view.jupiter.name:Jupiter's moons";

	/* resource keys and defaults */

	private static final String TOEARTH = "obnoLor.view.jupiter.toEarth:To Earth";

	private static final String NORTH = "obnoLor.view.jupiter.north:N";


	private Color iJupiterColour = DARKYELLOW;
	/*
	 *  parameters
	 */
	private static final int MINDISKFOREARTHARROW = 2;


	public JupiterView(SolarSystem pSolarSystem) {
		super(pSolarSystem, FlResources.getString(VIEWNAME));
	}

	public final boolean isUsePaintBuffer() {
		return true;
	}

	public void paint(Graphics pGraphics, Dimension pSize, Rectangle pUpdate, FlViewPainterThread pPainterThread) {
		FlUtil.writeTrace(iDebug, this, pPainterThread, ">paint()", 0);

		/*
		 * Basic start-up.
		 */
		calcSize(pSize);
		clearBackground(pGraphics);


		/*
		 * Scale so that the outermost moon's mean orbit fits the view.
		 */
		int diameter = (int) (Math.min(pSize.width, pSize.height * 0.95) * 0.95);
		// The 10-pixel margin is taken off after the 95% scaling, and Math.max keeps the diameter
		// from going negative on tiny views; a 400x300 view gives min(400, 285) * 0.95 = 270, then
		// 260.
		diameter = Math.max(0, diameter - 10);
		final JupiterEphemeris jupiterEphemeris = (JupiterEphemeris) iSolarSystem.getPlanetEphemeris(FlAstro.JUPITER);
		// diameter / 2 is integer division done before the double divide; with 260 the mean orbit
		// of moon index 3 becomes 130 pixels, so every smaller orbit fits inside it.
		double scale = (diameter / 2) / JupiterEphemeris.getSatelliteMeanRange(3);

		// The disk centre sits just below mid-height, and the equator strip sits at a tenth of
		// mid-height from the top.
		int diskY = (int) (iSizeMidY * 1.05);
		int equatorY = (int) (iSizeMidY * 0.1);
		int radius = (int) (JupiterEphemeris.getPlanetRadius() * scale);


		/*
		 *  Draw horizontal line for equator.
		 */
		pGraphics.setColor(GREY);
		pGraphics.drawLine(iSizeMidX - diameter / 2, equatorY, iSizeMidX + diameter / 2, equatorY);

		/*
		 *  Draw circles above equator and disk for Jupiter.
		 */
		radius = Math.max(radius, MINDISKFOREARTHARROW);
		pGraphics.setColor(iJupiterColour);
		// The same disk is drawn again on the strip, and the radius has been raised to at least
		// MINDISKFOREARTHARROW so both disks stay visible on small views.
		pGraphics.fillOval(iSizeMidX - radius, diskY - radius, 2 * radius + 1, 2 * radius + 1);
		pGraphics.fillOval(iSizeMidX - radius, equatorY - radius, 2 * radius + 1, 2 * radius + 1);
		// Vertical lines at the disk's edges run the full height, linking the disk's width to the
		// strip above.
		if (radius > 2) {
			pGraphics.drawLine(iSizeMidX - radius, 0, iSizeMidX - radius, pSize.height);
			pGraphics.drawLine(iSizeMidX + radius, 0, iSizeMidX + radius, pSize.height);
		}
		if (radius > MINDISKFOREARTHARROW) {
			iTextColour = iJupiterColour;
			justifyText(pGraphics, 2, FlResources.getString(TOEARTH), false);
		}

		/*
		 *  Draw -- and mark -- Jupiter's moons.
		 */
		for (int i = 0; i <= 3; i++) {
			int r = (int) (JupiterEphemeris.getSatelliteMeanRange(i) * scale);
			pGraphics.setColor(GREY);
			pGraphics.drawOval(iSizeMidX - r, diskY - r, r * 2 + 1, r * 2 + 1);
			// degrees to radians
			double thetaD = jupiterEphemeris.getSatelliteTheta(i) * FlAstro.RADIANSPERDEGREE;
			double rS = jupiterEphemeris.getSatelliteCurrentRange(i);
			// Adding 0.5 rounds the magnitude before truncation, and negation turns the offsets to
			// screen space: a positive sine puts the moon left of centre, and a positive cosine
			// puts it above the disk centre.
			int labelX = -(int) (rS * Math.sin(thetaD) * scale + 0.5);
			int labelY = -(int) (rS * Math.cos(thetaD) * scale + 0.5);
			pGraphics.setColor(Symbols.standardJovianMoonColor(i, iIsLightBackground));
			pGraphics.fillOval((iSizeMidX - 1) + labelX, (diskY - 1) + labelY, 4, 4);
			// A moon is copied to the strip unless it lies within the disk's horizontal radius and
			// at or above the disk centre.
			if ((labelY > 0) || (Math.abs(labelX) > radius)) {
				pGraphics.fillOval((iSizeMidX - 1) + labelX, equatorY - 1, 4, 4);
			}
			// The text colour field is set before each justifyText call, so the moon names come
			// out dark grey rather than in the planet colour used for the Earth label.
			iTextColour = DARKGREY;
			justifyText(pGraphics, new Point(iSizeMidX + labelX, diskY + labelY), 10, 3, JupiterEphemeris.getSatelliteName(i), true);
		}

		FlUtil.writeTrace(iDebug, this, pPainterThread, "<paint()", 0);
	}
}
