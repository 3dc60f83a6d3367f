/*
 * Plots right ascension in degrees (0 to 360, wrapping) against date offset from the solar
 * system's epoch. paint steps a second SolarSystem across the chart to trace five lines: the sun,
 * the anti-sun, the moon and the moon's two nodes. It then adds a sun symbol, a black anti-sun
 * disk and the node symbols. Last, it walks moon phases month by month to mark and label possible
 * solar and lunar eclipses. If the painter thread becomes orphaned during the trace, painting
 * stops before the eclipses and the border.
 */
package obnoLor.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.moon.MoonPhaseEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

public final class LunarChartView extends YearChartView {

	public static final String VIEWNAME = "obnoLor.view.lunar.name:Lunar event plot";

	/* resource keys and defaults */
	private static final String SOLARECLIPSE = "obnoLor.view.lunar.solarEclipse:Solar";

	private static final String LUNARECLIPSE = "obnoLor.view.lunar.lunarEclipse:Lunar";

	public LunarChartView(SolarSystem pSolarSystem) {
		super(pSolarSystem, FlResources.getString(VIEWNAME));
		iSizeGraphMinY = 0;
		iSizeGraphMaxY = 360;
		iSizeGraphWrapY = true;
	}

	public void paint(Graphics pGraphics, Dimension pSize, Rectangle pUpdate, FlViewPainterThread pPainterThread) {
		FlUtil.writeTrace(iDebug, this, pPainterThread, ">paint()", 0);
		GraphContext context = new GraphContext();

		calcSize(pSize);
		// Spacing is capped at 12 whatever calcSize chose, so the lines are never sampled more
		// coarsely than that.
		iSampleSpacing = Math.min(iSampleSpacing, 12d);
		clearBackground(pGraphics);
		setClip(pGraphics);

		// Every x value below is an offset from this epoch; xCoordinate takes offsets, not
		// absolute dates.
		double originDate = iSolarSystem.getEpochDate();
		SolarSystem useSolarSystem = new SolarSystem(iSolarSystem);

		/*
		 * Axes.
		 */
		drawAxis(pGraphics);
		drawGridY(pGraphics, 180);
		// These labels mark 90 and 270 degrees as 6 and 18 hours of right ascension, at 15 degrees
		// per hour (90 / 15 = 6).
		justifyText(pGraphics, 0, 0, 90, 1, "6", false);
		justifyText(pGraphics, 0, 0, 270, 1, "18", false);
		drawDates(pGraphics, 180, originDate);

		/*
		 * Lines: 0 sun, 1 anti-sun, 2 moon, 3 ascending node, 4 descending node.
		 */
		useSolarSystem.setDate(originDate + iSizeGraphMinX);
		// Each of the five line slots in the context gets its colour before drawLine is first
		// called for it.
		resetLine(context, 0, iEclipticLineColour);
		resetLine(context, 1, iMarkerColour);
		resetLine(context, 2, BLUE);
		resetLine(context, 3, iGridColour);
		resetLine(context, 4, iGridColour);
		// The loop runs one sample past the right edge so the last segment reaches the border;
		// each step sets the date and reads fresh ephemerides for it.
		for (double dateOffset = iSizeGraphMinX; dateOffset <= iSizeGraphMaxX + iSampleSpacing; dateOffset += iSampleSpacing) {
			useSolarSystem.setDate(originDate + dateOffset);

			SunEphemeris sunEphemeris = useSolarSystem.getSunEphemeris();
			EclipticEphemeris antiSunEphemeris = sunEphemeris.getAntiSunEphemeris();
			MoonEphemeris moonEphemeris = useSolarSystem.getMoonEphemeris();
			// The nodes are drawn first, so the sun, anti-sun and moon lines paint over them where
			// they cross.
			drawLine(context, pGraphics, 3, dateOffset, new CelestialCoordinates(moonEphemeris.getAscendingNodeEphemeris()).getRightAscension());
			drawLine(context, pGraphics, 4, dateOffset, new CelestialCoordinates(moonEphemeris.getDescendingNodeEphemeris()).getRightAscension());
			drawLine(context, pGraphics, 0, dateOffset, new CelestialCoordinates(sunEphemeris).getRightAscension());
			drawLine(context, pGraphics, 1, dateOffset, new CelestialCoordinates(antiSunEphemeris).getRightAscension());
			drawLine(context, pGraphics, 2, dateOffset, new CelestialCoordinates(moonEphemeris).getRightAscension());
			// Checking once per sample lets a paint that has been superseded quit mid-trace; it
			// returns before drawBorder and the exit trace.
			if (pPainterThread != null && pPainterThread.iIsOrphan)
				return;
		}

		// The sun and anti-sun markers sit ten samples from the origin, for example 120 date units
		// when the spacing is 12; the 6-pixel offset centres the 13-pixel black disk.
		useSolarSystem.setDate(originDate + iSampleSpacing * 10);
		int xS = xCoordinate(iSampleSpacing * 10);
		SunEphemeris sunEphemeris = useSolarSystem.getSunEphemeris();
		drawSun(pGraphics, xS, yCoordinate(new CelestialCoordinates(sunEphemeris).getRightAscension()));
		pGraphics.setColor(BLACK);
		pGraphics.fillOval(xS - 6, yCoordinate(new CelestialCoordinates(sunEphemeris.getAntiSunEphemeris()).getRightAscension()) - 6, 13, 13);

		/*
		 * Node symbols: 0 ascending, 1 descending.
		 */
		useSolarSystem.setDate(originDate + iSizeGraphMinX + iSampleSpacing * 2);
		// The node symbols go two samples right of the left edge, away from the sun marker.
		int xM = xCoordinate(iSizeGraphMinX + iSampleSpacing * 2);
		MoonEphemeris moonEphemeris = useSolarSystem.getMoonEphemeris();
		drawSymbol(pGraphics, xM, yCoordinate(new CelestialCoordinates(moonEphemeris.getAscendingNodeEphemeris()).getRightAscension()), 0);
		drawSymbol(pGraphics, xM, yCoordinate(new CelestialCoordinates(moonEphemeris.getDescendingNodeEphemeris()).getRightAscension()), 1);

		// Phases start 30 before the left edge so that an eclipse in a lunation already under way
		// at the edge is still found; the loop ends once the phase epoch passes the right edge
		// plus one sample.
		double epoch = originDate + iSizeGraphMinX - 30d;
		MoonPhaseEphemeris phaseEphemeris = new MoonPhaseEphemeris(epoch);
		// phases checked for eclipses: solar first, then lunar
		int[] eclipses = new int[] { 0, 1 };
		while (phaseEphemeris.getEpochDate() <= iSizeGraphMaxX + originDate + iSampleSpacing) {
			for (int i = 0; i < eclipses.length; i++) {
				int phase = eclipses[i];
				// Any non-zero probability counts. The marker uses the moon's own epoch and
				// ecliptic longitude for that phase, while the label date comes from
				// getPhaseEpochDate.
				if (phaseEphemeris.getEclipseProbability(phase) != 0) {
					MoonEphemeris eclipseMoon = phaseEphemeris.getMoonEphemeris(phase);
					double markerX = eclipseMoon.getEpochDate() - originDate;
					double markerY = eclipseMoon.getEclipticLongitude();
					drawMarker(pGraphics, markerX, markerY);
					// Markers are drawn across the whole range, but labels only for eclipses no
					// earlier than one sample before the origin date.
					if (eclipseMoon.getEpochDate() >= originDate - iSampleSpacing) {
						Point labelLocation = new Point(xCoordinate(eclipseMoon.getEpochDate() - originDate), yCoordinate(eclipseMoon.getEclipticLongitude()));
						String eclipseLabel;
						// Index 0 selects the solar text because eclipses lists phase 0 first.
						if (i == 0)
							eclipseLabel = FlResources.getString(SOLARECLIPSE);
						else
							eclipseLabel = FlResources.getString(LUNARECLIPSE);
						// The date is formatted in the solar system's own time zone, so a label
						// reads like the default text "Lunar" followed by a two-digit day, a short
						// month name and a four-digit year.
						DateFormat df = new SimpleDateFormat("dd MMM yyyy");
						df.setTimeZone(useSolarSystem.getDate().getTimeZone());
						eclipseLabel += " " + df.format(FlAstro.epoch2calendar(phaseEphemeris.getPhaseEpochDate(phase)).getTime());
						justifyText(pGraphics, labelLocation, 10, 8, eclipseLabel, true);
					}
				}
			}
			phaseEphemeris = phaseEphemeris.getNextMonth();
		}

		drawBorder(pGraphics);

		FlUtil.writeTrace(iDebug, this, pPainterThread, "<paint()", 0);
	}
}
