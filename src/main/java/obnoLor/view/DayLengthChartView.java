package obnoLor.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.RiseSet;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

/**
	View to display Day Length.
*/
public final class DayLengthChartView extends YearChartView {
	/** resource name for view menu */
	public static final String VIEWNAME = "obnoLor.view.daylength.name:Day length plot";

	/**
		Constructor
		@param	solarsystem	SolarSystem instance
	*/
	public DayLengthChartView(SolarSystem solarsystem) {
		super(solarsystem, FlResources.getString(VIEWNAME));
		// y is the fraction of the local day, 0 to 1, without wrapping.
		iSizeGraphMinY	= 0;
		iSizeGraphMaxY	= 1;
		iSizeGraphWrapY	= false;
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
		// Halving the spacing set by calcSize doubles the sample density.
		iSampleSpacing				/= 2;
		clearBackground(g);
		setClip(g);

		// copy new SolarSystem
		double	epochdate			= iSolarSystem.getEpochDate();
		SolarSystem ss					= new SolarSystem(iSolarSystem);

		// grid lines
		drawGridY(g, 0.25);
		drawGridY(g, 0.75);
		drawGridYTicks(g, 0, 0, 1, 0.25 / 3.0);
		drawAxis(g);

		resetLine(context, 0,	BLACK);
		resetLine(context, 1,	BLACK);
		resetLine(context, 2,	DARKBLUE);
		resetLine(context, 3,	DARKBLUE);
		resetLine(context, 4,	BLUE);
		resetLine(context, 5,	BLUE);
		resetLine(context, 6,	DARKCYAN);
		resetLine(context, 7,	DARKCYAN);

		GeoCoordinates geo			= ss.getObserverLocation();
		for (double h = iSizeGraphMinX; h <= iSizeGraphMaxX + iSampleSpacing; h += iSampleSpacing) {
			// Rise and set times are measured from the local day start, so they map straight onto
			// the 0..1 axis.
			double	date				= geo.epoch2localDayStart(epochdate + h);
			ss.setDate(date);
			SunEphemeris sun	= ss.getSunEphemeris();
			// Each twilight level draws a rise line and a set line with its own pair of indices.
			drawRiseSet(context, g,  0,  1, h, date, sun.getRiseSetTwilight(geo, SunEphemeris.ASTRONOMICAL));
			drawRiseSet(context, g,  2,  3, h, date, sun.getRiseSetTwilight(geo, SunEphemeris.NAUTICAL));
			drawRiseSet(context, g,  4,  5, h, date, sun.getRiseSetTwilight(geo, SunEphemeris.CIVIL));
			drawRiseSet(context, g,  6,  7, h, date, sun.getRiseSetTwilight(geo, SunEphemeris.NORMAL));
			if (thread != null && thread.iIsOrphan)
				return;
	  }

		// middle grid line & dates
		drawGridY(g, 0.5);
		drawDates(g, 0.5, epochdate);
		drawBorder(g);
		FlUtil.writeTrace(iDebug, this, thread, "<paint()", 0);
  }

	/**
		Draw rise & set lines of one twilight type
		@param	context		graph context
		@param	g					canvas graphics pointer
		@param	line0			line index for rise
		@param	line1			line index for set
		@param	h					day of year
		@param	date			epoch day at start of day
		@param	rs				RiseSet instance
	*/
	private void drawRiseSet(GraphContext context, Graphics g, int line0, int line1, double h, double date, RiseSet rs) {
		int		type					= rs.getRiseSetType(0);
		// Polar day puts sunrise at mid-day (0.5); polar night puts it at 0.
		drawLine(																																// sunrise
												context, g, line0, h,																				// line & x coordinate
												type == 2 ?  0.5 :																						// in polar day
												type == 1 ?  0 :																							// in polar night
												rs.getNextEpochDate(0) - date																	// graph position
											);
		type									= rs.getRiseSetType(1);
		double	dy = type == 2 ? 0.5 :																							// in polar day
											 type == 1 ? 1 :																								// in polar night
											rs.getNextEpochDate(1) - date;																	// graph position
		// A set time before 0.4 of the local day is drawn at the day end instead. Example: a set
		// at 0.1 is plotted at 1.
		if (dy < 0.4)		dy				= 1;
		drawLine(																																// sunset
												context, g, line1, h,																				// line & x coordinate
												dy																													// graph position
											);
	}
}
