/*
 * Plots the declination of the Sun, planets 1 to 8, the loaded orbit object and, over short spans,
 * the Moon against dates on a graph from -25 to 25 degrees. paint works on a copy of the shared
 * SolarSystem and steps its date across the graph's x range, feeding each body's declination to
 * its own numbered line through the inherited drawLine and GraphContext. Afterwards it places one
 * symbol per body at staggered dates near the graph centre so the curves can be told apart.
 */
package obnoLor.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

/**
	View to display declination of Sun, Moon, planets and orbit object over time
*/
public final class DeclinationChartView extends YearChartView {
	/** resource name for view menu */
	public static final String VIEWNAME = "obnoLor.view.declination.name:Declination plot";

	/**
		Constructor
		@param	solarsystem	SolarSystem instance
	*/
	public DeclinationChartView(SolarSystem solarsystem) {
		super(solarsystem, FlResources.getString(VIEWNAME));
		iSizeGraphMinY= -25;
		iSizeGraphMaxY=  25;
	}

  /**
		Plot dataset within range of independent variable (of dataset) and range of calculated dependent variable.
		@param	g					Graphics instance
		@param	dimension	rectangle to draw into
		@param	location	old location
		@param	thread		FlViewPainterThread that may be orphan
  */
  public void paint(Graphics g, Dimension dimension, Rectangle location, FlViewPainterThread thread) {
		FlUtil.writeTrace(iDebug, this, thread, ">paint()", 0);
		GraphContext context	= new GraphContext();
		calcSize(dimension);
		// Caps the spacing calcSize computed at 12 days, so wide spans still get at least one
		// sample every 12 days.
		iSampleSpacing				= Math.min(iSampleSpacing, 12);
		clearBackground(g);
		setClip(g);

		// copy new SolarSystem
		int x;
		double	epochdate			= iSolarSystem.getEpochDate();
		// The copy takes all the setDate calls below, so the caller's SolarSystem keeps its date.
		SolarSystem ss					= new SolarSystem(iSolarSystem);

		// grid lines & labels
		drawGridYTicks(g, 0, -20, 20, 10);
		drawAxis(g);
		justifyText(g, 0, 0,  20, 1, "20", false);
		justifyText(g, 0, 0, -20, 1, "-20", false);
		drawDates(g, 0, epochdate);

		ss.setDate(epochdate + iSizeGraphMinX);
		resetLine(context,  0,								iEclipticLineColour);
		resetLine(context,  14,								DARKGREY);
		resetLine(context,  15,								BLUE);
		for (int i = 1; i <= 8; ++i) {
			// Planet i uses line i + 1 (2 to 9), leaving 0 for the Sun, 14 for the orbit object
			// and 15 for the Moon.
			resetLine(context,   i + 1, Symbols.standardPlanetColor(i, true));
		}
		for (double h = iSizeGraphMinX; h <= iSizeGraphMaxX + iSampleSpacing; h += iSampleSpacing) {
			ss.setDate(epochdate + h);
			SunEphemeris s	= ss.getSunEphemeris();
			drawLine(context, g, 0, h, (new CelestialCoordinates(s)).getDeclination());
			// The Moon is drawn only when the shown span is under 90 days.
			if (iSizeGraphMaxX - iSizeGraphMinX < 90)
				drawLine(context, g, 15, h, (new CelestialCoordinates(ss.getMoonEphemeris())).getDeclination());
			for (int i = 1; i <= 8; ++i) {
				drawLine(context, g,  i + 1, h, (new CelestialCoordinates(ss.getPlanetEphemeris(i))).getDeclination());
			}
			OrbitEphemeris e = ss.getOrbitEphemeris();
			if (e != null)
				drawLine(context, g, 14, h, (new CelestialCoordinates(e)).getDeclination());
			// An orphaned painter stops here, without symbols or border.
			if (thread != null && thread.iIsOrphan)
				return;
		}

		// Symbols sit at whole multiples of the spacing after epochdate: Sun at 5, planet i at 4i
		// + 5 (9 up to 37), orbit object at 41.
		ss.setDate(epochdate + 5 * iSampleSpacing);
		x	 = xCoordinate(5 * iSampleSpacing);
		SunEphemeris s = ss.getSunEphemeris();
		drawSun(g, x, yCoordinate((new CelestialCoordinates(s)).getDeclination()));
		for (int i	= 1; i <= 8; ++i) {
			ss.setDate(epochdate + iSampleSpacing * (i * 4 + 5));
			drawPlanet(g, xCoordinate(iSampleSpacing * (i * 4 + 5)), yCoordinate((new CelestialCoordinates(ss.getPlanetEphemeris(i))).getDeclination()), i);
		}
		ss.setDate(epochdate + iSampleSpacing * (39 + 2 * 1));
		x	 = xCoordinate(iSampleSpacing * (39 + 2 * 1));
		OrbitEphemeris e	= ss.getOrbitEphemeris();
		if (e != null)
			drawOrbit(g, x, yCoordinate((new CelestialCoordinates(e)).getDeclination()), e.getOrbit().getType());

		drawBorder(g);
		FlUtil.writeTrace(iDebug, this, thread, "<paint()", 0);
  }
}
