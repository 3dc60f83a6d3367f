package obnoLor.view;

import obnoLor.view.dialog.DayChartViewDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.TimeZone;

import solmetix.flAstro.AzimuthalCoordinates;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.view.FlViewPainterThread;

/**
	View to display altitude of Sun, Moon, planets and orbit object over a single day
*/
public final class DayChartView extends TimeChartView {
	/** resource name for view menu */
	public static final String VIEWNAME										= "obnoLor.view.day.name:Day chart";

	private static final String DISPLAYMODE								= "obnoLor.view.daychart.mode=0";

	/** display mode */
	private int iDisplayMode															= 0;

	/** normal chart, Sun, Moon, planets 1 to 8 & orbit object */
	public static final int NORMAL												= 0;
	/** chart of Sun, Moon, planets 1 to 5 & orbit object */
	public static final int MAINPLANETS										=-1;
	/** chart of Sun only */
	public static final int SUNONLY												=-2;
	/** chart of Sun line & loaded orbit object */
	public static final int ORBITOBJECT										=-3;

	/** spacing of samples in days (quarter hour) */
	private static final double SAMPLESPACING							= 1.0 / 96;

	/**
		Constructor
		@param	solarsystem	SolarSystem instance
	*/
	public DayChartView(SolarSystem solarsystem) {
		super(solarsystem, FlResources.getString(VIEWNAME));
		// The x range is in days relative to the current epoch date, half a day each side; the y
		// range is altitude in degrees.
		iSizeGraphMinX			= -0.5;
		iSizeGraphMaxX			= 0.5;
		iSizeGraphMinY			=-90;
		iSizeGraphMaxY			= 90;
		iSizeGraphMinStretch= 0.05;
		iSizeGraphMaxStretch= 0.8;
		iDisplayMode				= FlProperties.getInteger(DISPLAYMODE);
	}

	/**
		Constructor with display mode
		@param	solarsystem	SolarSystem instance
		@param	displaymode	display mode
	*/
	public DayChartView(SolarSystem solarsystem, int displaymode) {
		this(solarsystem);
		// This sets the mode for this view only and does not write the DISPLAYMODE property,
		// unlike setDisplayMode.
		iDisplayMode				= displaymode;
	}

	/**
		Display view specific Preferences dialog.
		@param	frame	Parent frame
		@return	true if changes made
	*/
	public boolean doPreferences(Frame frame) {
		if (DayChartViewDialog.doDialog(frame, this))
			return true;
		return false;
	}

	/**
		@return	display mode
	*/
	public int getDisplayMode() {
		return iDisplayMode;
	}

	/**
		Plot dataset within range of independent variable (of dataset) and range of calculated dependent variable.
		@param	g					Graphics instance
		@param	dimension	rectangle to draw into
		@param	location	old location
		@param	thread		FlViewPainterThread that may be orphan
	*/
public void paint(Graphics g, Dimension dimension, Rectangle location, FlViewPainterThread thread) {
		GeoCoordinates	geo;
		double					date;
		geo = iSolarSystem.getObserverLocation();
		// The altitude range narrows with latitude, because a body culminates at most 90 -
		// |latitude| + declination; the 25-degree margin allows for that. At latitude 50 the range
		// is -65..65, and at the equator it is -90..90.
		iSizeGraphMinY	= Math.max(-90, -115 + Math.abs(geo.getLatitude()));
		iSizeGraphMaxY	= Math.min( 90,  115 - Math.abs(geo.getLatitude()));
		GraphContext	context		= new GraphContext();
		calcSize(dimension);
		clearBackground(g);
		setClip(g);

		// determine which sky bodies to draw
		boolean	drawmoon				= false;
		int			firstplanet;
		int			lastplanet;
		boolean drawep					= iSolarSystem.getOrbitEphemeris() != null;
		switch (iDisplayMode) {
		case ORBITOBJECT:
			// no planets
			firstplanet					= 1;
			lastplanet					= -1;
			break;

		case SUNONLY:
			// no planets
			firstplanet					= 1;
			lastplanet					= -1;
			drawep							= false;
			break;

		case MAINPLANETS:
			drawmoon						= true;
			firstplanet					= 1;
			lastplanet					= 5;
			break;

		case NORMAL:
			drawmoon						= true;
			firstplanet					= 1;
			lastplanet					= 8;
			break;

		default:
			firstplanet					= iDisplayMode;
			lastplanet					= iDisplayMode;
			drawep							= false;
			break;
		}

		// copy new SolarSystem
		double epochdate	= iSolarSystem.getEpochDate();
		// Work on a copy so that the repeated setDate calls below leave the shared SolarSystem at
		// its own date.
		SolarSystem ss		= new SolarSystem(iSolarSystem);

		// altitude grid lines & labels
		drawAxis(g);
		drawGridY(g,  30);
		drawGridY(g,  60);
		drawGridY(g, -30);
		drawGridY(g, -60);
		// Label -60 only when the range reaches past -65, so the label sits well inside the plot;
		// otherwise label -30.
		if (iSizeGraphMinY < -65)
			justifyText(g, 0, 0,  -60, 1, "-60", false);
		else
			justifyText(g, 0, 0,  -30, 1, "-30", false);
		if (iSizeGraphMaxY > 65)
			justifyText(g, 0, 0,   60, 1, "60", false);
		else
			justifyText(g, 0, 0,   30, 1, "30", false);
		TimeZone tz				= iSolarSystem.getDate().getTimeZone();
		// This is the x offset of the start of the current whole epoch day, shifted by the zone's
		// raw offset plus one hour when DST is active. Example: epochdate 1000.25 in a +1 h zone
		// without DST gives -0.25 - 1/24 = -0.2917.
		date							= (int)epochdate - epochdate					-										//   offset of rounded epoch day
														((tz.getRawOffset() / 3600000.0 +						//   timezone offset
														(tz.inDaylightTime(iSolarSystem.getDate().getTime()) ? 1 : 0)) / 24);			//   DST offset
		// Whole days are taken off to bring date within -1..0, so the hourly ticks (2/48 day) over
		// two days from half a day before date cover the whole -0.5..0.5 window for any offset.
		date							-= Math.ceil(date);
		double xg0				= date - 0.5;
		for (double xg = xg0; xg <= xg0 + 2; xg += 2.0 / 48)
			drawGridXTick(g, xg, 0);
		// The label step in hours gives each label about 32 pixels, kept within 1..6. Example:
		// width 384 gives 24 / 12 = a 2-hour step.
		int step	= Math.min(6, (int)Math.max(1, 24.0 / (iSizeGraphWidth / 32)));
		for (int hour = 0; hour < 24; hour += step) {
			double dx			= (hour / 24.0) - 0.5;
			String s			=	(new Integer(hour)).toString();
			justifyText(g, 0, date + dx, 0, 1, s, false);
			// Each label is repeated one day later so that both days in the window get hour
			// labels.
			justifyText(g, 0, date + dx + 1, 0, 1, s, false);
		}
		// Line indices used by drawLine below: 0 Sun, 1 Moon, 3..10 planets 1..8, 14 orbit object.
		resetLine(context,  0,								iSunColour);
		resetLine(context,  1,								new Color(0x0000FF));
		for (int i = 1; i <= 8; ++i) {
			resetLine(context,   i + 2, Symbols.standardPlanetColor(i, true));
		}
		resetLine(context,   14, DARKGREY);
		int x;
		// Samples are a quarter hour apart; the extra step lets the last sample reach the right
		// edge.
		for (double h = iSizeGraphMinX; h <= iSizeGraphMaxX + SAMPLESPACING; h += SAMPLESPACING) {
			ss.setDate(epochdate + h);
			SunEphemeris	s	= ss.getSunEphemeris();
			MoonEphemeris	m	= ss.getMoonEphemeris();
			drawLine(context, g, 0, h, (new AzimuthalCoordinates(s, geo)).getAltitude());
			if	(drawmoon)
				drawLine(context, g, 1, h, (new AzimuthalCoordinates(m, geo)).getAltitude());
			if	(drawep) {
				OrbitEphemeris	e	= ss.getOrbitEphemeris();
				if (e != null)					drawLine(context, g, 14, h, (new AzimuthalCoordinates(e, geo)).getAltitude());
			}
			for (int i = firstplanet; i <= lastplanet; ++i) {
				drawLine(context, g,  i + 2, h, (new AzimuthalCoordinates(ss.getPlanetEphemeris(i), geo)).getAltitude());
			}
			// Stop as soon as the painter thread is orphaned; what is drawn so far stays.
			if (thread != null && thread.iIsOrphan)
				return;
		}

		// The Sun symbol is drawn for NORMAL, MAINPLANETS and SUNONLY, but not for ORBITOBJECT or
		// single-planet (positive) modes.
		boolean todrawsun		= iDisplayMode <= NORMAL && iDisplayMode != ORBITOBJECT;
		if (todrawsun) {
			ss.setDate(epochdate);
			drawSun(g, xCoordinate(0), yCoordinate((new AzimuthalCoordinates(ss.getSunEphemeris(), geo)).getAltitude()));
		}
		if (drawmoon) {
			ss.setDate(epochdate + 2.5 / 24);
			drawMoon(g, xCoordinate(2.5 / 24), yCoordinate((new AzimuthalCoordinates(ss.getMoonEphemeris(), geo)).getAltitude()), location);
		}
		// Symbols are spread in time: Sun at 0, Moon at 2.5 h, the first planet at 14 quarter
		// hours (3.5 h), then one hour per planet. In NORMAL mode the planets fall at 3.5..10.5 h
		// and the orbit object at 11.5 h. Without the Sun, the first symbol is at 0.
		double dx					= (todrawsun ? SAMPLESPACING * (firstplanet * 4 + 10) : 0);
		for (int i = firstplanet; i <= lastplanet; ++i) {
			ss.setDate(epochdate + dx);
			drawPlanet(g, xCoordinate(dx), yCoordinate((new AzimuthalCoordinates(ss.getPlanetEphemeris(i), geo)).getAltitude()), i);
			dx				+= 1.0 / 24;
		}
		if (drawep) {
			ss.setDate(epochdate + dx);
			x						= xCoordinate(dx);
			OrbitEphemeris e	= ss.getOrbitEphemeris();
			if (e != null)
				drawOrbit(g, x, yCoordinate((new AzimuthalCoordinates(e, geo)).getAltitude()), e.getOrbit().getType());
		}
		drawBorder(g);
	}

	/**
		Set new mode for day chart
		@param	displaymode mode for drawing
	*/
	public void setDisplayMode(int displaymode) {
		iDisplayMode				= displaymode;
		// Persist the mode so that the default constructor picks it up again.
		FlProperties.setInteger(DISPLAYMODE, displaymode);
	}
}
