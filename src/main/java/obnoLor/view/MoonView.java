/*
 * Draws the moon's phase on a black background with eclipse context behind it. paint first draws
 * the sun where it appears relative to the moon for the observer, then Earth's penumbra and umbra
 * relative to the moon, then the moon itself at the view centre, so each later drawing covers the
 * earlier ones where they overlap. Offsets come from ecliptic longitude and latitude differences
 * scaled by the moon's angular diameter, so the moon's disk sets the angular scale. The inverted
 * flag turns the whole picture by 180 degrees. It is loaded from and saved to properties, and it
 * is edited through a preferences dialog reached from the toolbar.
 */
package obnoLor.view;

import obnoLor.view.dialog.MoonViewDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.NutationEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.TopocentricEphemeris;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlViewPainterThread;

public final class MoonView extends GenericView {

	public static final String VIEWNAME = "obnoLor.view.moon.name:Moon phase";

	/* resource keys and defaults */

	private static final String NORTHERN = "obnoLor.view.moon.northern:Northern";

	private static final String SOUTHERN = "obnoLor.view.moon.southern:Southern";

	private static final String INVERTED = "obnoLor.view.moon.inverted=0";

	private boolean iInverted;

	protected Color iMoonFeatureColour;


	public MoonView(SolarSystem pSolarSystem) {
		super(pSolarSystem, FlResources.getString(VIEWNAME));
		iSunColour = iHighContrast? WHITE: YELLOW;
		iMoonColour = WHITE;
		iMoonFeatureColour = GREY;
		iBackgroundColour = BLACK;
		iTextColour = WHITE;
		iMoonShadeColour = iBackgroundColour;
		iMoonShadeInvert = false;
		// The flag is restored from properties, so a choice saved by setInverted carries over to
		// views built later.
		iInverted = FlProperties.getBoolean(INVERTED);
	}

	public boolean doPreferences(Frame pOwner) {
		// Returns exactly the dialog's result.
		if (MoonViewDialog.doDialog(pOwner, this)) {
			return true;
		} else
			return false;
	}

	/**
	 * Draws Earth's shadow as two concentric disks, placed where the anti-sun point lies relative
	 * to the moon. Because the moon sits at the view centre, the shadow's offset is the anti-sun
	 * minus moon gap, negated and scaled.
	 */
	private void drawLunarEclipse(Graphics g, int pDiameter) {
		// sun position one light-travel time (in days) earlier
		SunEphemeris incomingSunEphemeris = new SunEphemeris(new NutationEphemeris(iSolarSystem.getEpochDate() - 0.005771605));
		CelestialCoordinates antiSunCelcoords = new CelestialCoordinates(incomingSunEphemeris.getAntiSunEphemeris());
		MoonEphemeris moonEphemeris = iSolarSystem.getMoonEphemeris();
		CelestialCoordinates moonCelcoords = new CelestialCoordinates(moonEphemeris);
		// The offsets are anti-sun minus moon, both taken to ecliptic coordinates with the current
		// nutation; the longitude gap is taken within -180..180, so it stays small across 360/0.
		double dx = FlAstro.norm(new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), antiSunCelcoords).getEclipticLongitude() - new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), moonCelcoords).getEclipticLongitude(), -180, 180);
		double dy = new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), antiSunCelcoords).getEclipticLatitude() - new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), moonCelcoords).getEclipticLatitude();

		/*
		 *  pixels per unit of angular size, taking the moon's disk as reference
		 */
		double scale = (double) pDiameter / moonEphemeris.getAngularDiameter();
		// penumbraX is sized from the umbra and penumbraY from the penumbra, so the larger
		// penumbra disk is filled first and the smaller, darker umbra disk is drawn over it. For
		// example, with a 230-pixel moon and an angular diameter of 0.5, scale is 460 pixels per
		// unit, and an umbra of 1.4 units gives 644 pixels.
		int penumbraX = (int) (moonEphemeris.getEarthUmbraDiameter() * scale);
		int penumbraY = (int) (moonEphemeris.getEarthPenumbraDiameter() * scale);
		int inverter = 1;
		if (iInverted)
			inverter = -1;
		if (iHighContrast)
			g.setColor(GREY);
		else
			g.setColor(new Color(0x78, 0x00, 0x00));
		// With inverter at 1, a positive dx moves the centre left and a positive dy moves it up;
		// -1 flips both offsets, turning the picture by 180 degrees.
		g.fillOval((int) (iSizeMidX - inverter * scale * dx) - penumbraY / 2, (int) (iSizeMidY - inverter * scale * dy) - penumbraY / 2, penumbraY, penumbraY);
		if (iHighContrast)
			g.setColor(DARKGREY);
		else
			g.setColor(new Color(0x64, 0x00, 0x00));
		g.fillOval((int) (iSizeMidX - inverter * scale * dx) - penumbraX / 2, (int) (iSizeMidY - inverter * scale * dy) - penumbraX / 2, penumbraX, penumbraX);
	}

	/**
	 * Maps each FEATURES polygon from its 144-wide grid onto a disk of pDiameter centred at the
	 * given point; grid y is subtracted from the half-width because it grows upward. For pDiameter
	 * 288, relw is 2 and the half-width is 144, so point (56, 19) lands 32 pixels left of and 106
	 * pixels below the centre. pInverted negates both offsets.
	 */
	protected void drawMoonFeatures(Graphics g, int pCenterX, int pCenterY, int pDiameter, boolean pInverted, Rectangle pUpdate) {
		double relw = (double) pDiameter / FEATUREWIDTH;
		int inverter = pInverted ? -1 : 1;
		int sizeMidXFeature = (int) (relw * FEATUREWIDTH / 2);
		g.setColor(iMoonFeatureColour);
		for (int i = 0; i < FEATURES.length; i++) {
			// The point count comes from the x row, so the y row must hold at least as many
			// values.
			int[] xpoints = new int[FEATURES[i][0].length];
			int[] ypoints = new int[xpoints.length];
			for (int j = 0; j < xpoints.length; j++) {
				xpoints[j] = pCenterX + ((int) (relw * FEATURES[i][0][j]) - sizeMidXFeature) * inverter;
				ypoints[j] = pCenterY + (sizeMidXFeature - (int) (relw * FEATURES[i][1][j])) * inverter;
			}
			g.fillPolygon(xpoints, ypoints, xpoints.length);
		}

	}

	/**
	 * Works like drawLunarEclipse, but with topocentric sun and moon positions for the observer's
	 * location, so the sun's offset includes parallax.
	 */
	private void drawSolarEclipse(Graphics g, int pDiameter) {
		// sun position one light-travel time (in days) earlier
		SunEphemeris incomingSunEphemeris = new SunEphemeris(new NutationEphemeris(iSolarSystem.getEpochDate() - 0.005771605));
		CelestialCoordinates sunCelcoords = new TopocentricEphemeris(incomingSunEphemeris, iSolarSystem.getObserverLocation()).getTopocentricCelestialCoordinates();
		MoonEphemeris moonEphemeris = iSolarSystem.getMoonEphemeris();
		CelestialCoordinates moonCelcoords = new TopocentricEphemeris(moonEphemeris, iSolarSystem.getObserverLocation()).getTopocentricCelestialCoordinates();
		double dx = FlAstro.norm(new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), sunCelcoords).getEclipticLongitude() - new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), moonCelcoords).getEclipticLongitude(), -180, 180);
		double dy = new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), sunCelcoords).getEclipticLatitude() - new EclipticEphemeris(iSolarSystem.getNutationEphemeris(), moonCelcoords).getEclipticLatitude();

		double scale = (double) pDiameter / moonEphemeris.getAngularDiameter();
		int inverter = 1;
		if (iInverted)
			inverter = -1;
		// The sun is drawn at its angular diameter on the moon's scale; a sun the same angular
		// size as the moon gets pDiameter pixels.
		this.drawSun(g, (int) (iSizeMidX - inverter * scale * dx), (int) (iSizeMidY - inverter * scale * dy), (int) (incomingSunEphemeris.getAngularDiameter() * scale));
	}

	public boolean getInverted() {
		return this.iInverted;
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
		 * Draw bulk of moon.
		 */
		int diameter = (int) (Math.min(pSize.width, pSize.height) * 0.8);
		diameter = Math.max(0, diameter - 10);
		// The order matters: the sun, the shadow and then the moon each paint over what came
		// before.
		this.drawSolarEclipse(pGraphics, diameter);
		this.drawLunarEclipse(pGraphics, diameter);
		this.drawMoon(pGraphics, iSizeMidX, iSizeMidY, diameter, iInverted, pUpdate);
		// The label's position argument shifts by 10 unless the view is more than 20 pixels taller
		// than it is wide.
		justifyText(pGraphics, 2 + (iSizeHeight > iSizeWidth + 20 ? 0 : 10), iInverted ? FlResources.getString(SOUTHERN) : FlResources.getString(NORTHERN), true);

		FlUtil.writeTrace(iDebug, this, pPainterThread, "<paint()", 0);
	}

	public void setInverted(boolean invert) {
		iInverted = invert;
		FlProperties.setBoolean(INVERTED, iInverted);
	}

	/**
	 * Builds the toolbar only on the first call and returns the same instance on later calls.
	 * super.getToolbar must leave iToolbar set, because the separator and the preferences tool are
	 * added to it straight away. The tool's action opens the preferences dialog on the given
	 * frame, and the prioritized key listener is attached to the new tool too.
	 */
	public FlToolbar getToolbar(final Frame pParentFrame, KeyListener pPrioritizedKeyListener) {
		if (iToolbar == null) {
			super.getToolbar(pParentFrame, pPrioritizedKeyListener);
			final Frame frame = pParentFrame;

			FlTool tool;
			iToolbar.addSeparator("TRAILING");
			tool = new FlTool("", iconProducer(ICON_PREFERENCES), false);
			tool.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent pEvent) {
					getComponent().doPreferences(frame);
				}
			});
			tool.addKeyListener(pPrioritizedKeyListener);
			iToolbar.add("TRAILING", tool);
		}
		return iToolbar;
	}

	/*
	 * Surface features as polygons (x points, y points) on a FEATUREWIDTH grid.
	 */
	private static final int[][][] FEATURES;
	static {
		// The table holds four polygons; its y values grow upward because drawMoonFeatures
		// subtracts them from the half-width.
		FEATURES = new int[][][] { 
			{
				{ 56, 58, 59, 59, 58, 56, 55, 55 }, 
				{ 19, 19, 20, 22, 23, 23, 22, 20 }, 
			},
			{
				{ 116, 119, 124, 126, 128, 124, 120 }, 
				{ 105, 108, 109, 104, 96, 90, 94 }, 
			},
			{
				{ 2, 9, 16, 25, 27, 23, 27, 33, 40, 45, 39, 37, 33, 36, 39, 47, 50, 55, 62, 58, 61, 56, 56, 54, 60, 64, 66, 56, 56, 53, 50, 45, 36, 34, 33, 32, 25, 20, 27, 30, 35, 38, 42, 45, 51, 52, 50, 43, 50, 53, 57, 63, 75, 76, 72, 70, 72, 63, 59, 59, 52, 48, 56, 53, 58, 66, 72, 80, 84, 90, 88, 84, 86, 90, 99, 92, 100, 103, 114, 111, 111, 108, 104, 106, 112, 117, 114, 114, 121, 123, 125, 123, 131, 133, 133, 129, 135, 132, 128, 120, 117, 117, 106, 108, 104, 97, 98, 91, 92, 96, 101, 96, 88, 89, 91, 81, 72, 63, 63, 59, 54, 45, 35, 32, 24, 22, 24, 28, 40, 46, 54, 63, 72, 73, 80, 83, 79, 72, 68, 63, 63, 63, 54, 45, 36, 27 }, 
				{ 63, 54, 49, 49, 45, 43, 34, 29, 29, 33, 42, 38, 45, 46, 42, 36, 38, 37, 38, 43, 47, 54, 63, 67, 71, 70, 72, 78, 81, 84, 88, 90, 88, 87, 85, 75, 79, 73, 63, 57, 56, 60, 61, 54, 52, 63, 68, 72, 75, 84, 85, 84, 85, 90, 94, 102, 108, 108, 112, 104, 106, 100, 96, 94, 92, 98, 94, 95, 92, 94, 90, 88, 81, 74, 72, 66, 62, 50, 50, 56, 63, 69, 72, 80, 78, 82, 74, 70, 63, 63, 61, 54, 54, 63, 70, 70, 73, 84, 83, 88, 92, 101, 99, 106, 106, 99, 108, 111, 116, 114, 117, 123, 121, 130, 132, 136, 136, 136, 132, 128, 127, 126, 124, 121, 117, 111, 108, 117, 120, 124, 126, 124, 117, 121, 120, 123, 130, 131, 130, 132, 136, 135, 132, 131, 128, 126 }, 
			},
			{
				{ 27, 17, 12, 7, 3, 1, 0, 1, 2 }, 
				{ 126, 118, 110, 101, 90, 81, 72, 65, 63 }, 
			}
		
		};
	}
	/**
	 * Side of the feature grid; drawMoonFeatures divides pDiameter by it to get pixels per grid
	 * unit.
	 */
	private static final int FEATUREWIDTH = 144;

}
