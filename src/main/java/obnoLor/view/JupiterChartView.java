/*
 * Charts the offsets of Jupiter's four satellites against days from the epoch, each a curve
 * sampled every 0.1 day from 2 days before to 4 days after the epoch. paint sets the vertical
 * range from a satellite mean range and sizes the graph. It then draws the planet's edges and
 * traces the curves through drawLine on a working SolarSystem. Finally it labels days of the month
 * along the centre line and dots each satellite's position at the epoch.
 */
package obnoLor.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Calendar;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.planet.JupiterEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

// The JupiterChartView is a View that draws a plot of the observed locations of the
// Galilean satellites over time.
public final class JupiterChartView extends TimeChartView
{
   public static final String VIEWNAME = "obnoLor.view.jupiterChart.name:Jupiter's moons plot";

   public JupiterChartView(SolarSystem
      aSolarSystem)
   {
      super(aSolarSystem, FlResources.getString("obnoLor.view.jupiterChart.name:Jupiter's moons plot"));
      // Offsets stay within a fixed band, so there is no wrapping; calcSize keeps the
      // height-to-width ratio between 0.3 and 0.8.
      iSizeGraphWrapY = false;
      iAxisColour = iBorderColour;
      iSizeGraphMinX = -2.0;
      iSizeGraphMaxX = 4;
      iSizeGraphMinStretch = 0.3;
      iSizeGraphMaxStretch = 0.8;
   }

   public void paint(Graphics aGraphics,
      Dimension aSize,
      Rectangle aClip,
      FlViewPainterThread aPainterThread)
   {
      JupiterEphemeris lCurrentEphemeris;
      JupiterEphemeris lAverageEphemeris;
      GraphView.GraphContext lGraphContext;
      double lEpochDate;
      double lDate;
      SolarSystem lSolarSystem;
      double lY;
      double lT;

      FlUtil.writeTrace(iDebug, this, aPainterThread, ">paint()", 0);
      lAverageEphemeris = (JupiterEphemeris)iSolarSystem.getPlanetEphemeris(FlAstro.JUPITER);
      // Set before calcSize, which derives the y scale from these bounds; the range is symmetric
      // about the planet's centre at y=0.
      iSizeGraphMinY = -JupiterEphemeris.getSatelliteMeanRange(3);
      iSizeGraphMaxY = -iSizeGraphMinY;
      lGraphContext = new GraphContext();
      calcSize(aSize);
      clearBackground(aGraphics);
      setClip(aGraphics);
      lEpochDate = iSolarSystem.getEpochDate();
      lSolarSystem = new SolarSystem(iSolarSystem);

      // Draw planet edges.
      drawGridX(aGraphics, 0.0);
      // Horizontal lines at plus and minus the planet radius mark its edges; the vertical line at
      // x=0 marks the epoch.
      lY = JupiterEphemeris.getPlanetRadius();
      drawGridY(aGraphics, lY);
      drawGridY(aGraphics, -lY);

      // Draw moons.
      for(int i = 0; i <= 3; i++)
      {
         resetLine(lGraphContext, i, Symbols.standardJovianMoonColor(i, iIsLightBackground));
      }
      for(lDate = iSizeGraphMinX; lDate <= iSizeGraphMaxX + 0.1; lDate += 0.1)
      {
         lSolarSystem.setDate(lEpochDate + lDate);
         lCurrentEphemeris = (JupiterEphemeris)lSolarSystem.getPlanetEphemeris(FlAstro.JUPITER);
         for(int i = 0; i <= 3; i++)
         {
            lT = Math.toRadians(lCurrentEphemeris.getSatelliteTheta(i));
            // The offset is the range times the sine of the angle, negated: an angle of 90 degrees
            // gives minus the full range, and 0 degrees puts the moon on the centre line.
            lY = -lCurrentEphemeris.getSatelliteCurrentRange(i) * Math.sin(lT);
            drawLine(lGraphContext, aGraphics, i, lDate, lY);
         }
         if(aPainterThread != null && aPainterThread.iIsOrphan)
         {
            return;
         }
      }
      // Drawn after the curves, so the labels at y=0 sit on top of them.
      drawDates(aGraphics, 0.0, lEpochDate);

      for(int i = 0; i <= 3; i++)
      {
         // These dots use iSolarSystem's ephemeris at its own date and are placed at x=0; each
         // 4-pixel oval starts one pixel up and left of the point.
         aGraphics.setColor(Symbols.standardJovianMoonColor(i, iIsLightBackground));
         lT = Math.toRadians(lAverageEphemeris.getSatelliteTheta(i));
         lY = -lAverageEphemeris.getSatelliteCurrentRange(i) * Math.sin(lT);

         // Draw current moon positions.
         aGraphics.fillOval(xCoordinate(0.0) - 1, yCoordinate(lY) - 1, 4, 4);
      }
      drawBorder(aGraphics);
      FlUtil.writeTrace(iDebug, this, aPainterThread, "<paint()", 0);
   }

   // Draw day-of-month labels at intervals along the time axis.
   // @param aGraphics Object that performs the drawing.
   // @param aY y-value for the dates.
   // @param aEpochDate JD of the x=0 point in the chart.
   protected void drawDates(Graphics aGraphics,
      double aY,
      double aEpochDate)
   {
      double lSpan;
      int lField;
      int lStep;
      int lScale;
      int lYear;
      int lMonth;
      double lX;
      Calendar lCalendar;

      lSpan = iSizeGraphMaxX - iSizeGraphMinX;
      // Labelling starts from the first of the month containing the left edge's date, so early
      // labels can fall left of the graph, where the clip set in paint hides them.
      lCalendar = FlAstro.epoch2calendar(iSizeGraphMinX + aEpochDate);
      lField = Calendar.DAY_OF_MONTH;
      lYear = lCalendar.get(Calendar.YEAR);
      lMonth = lCalendar.get(Calendar.MONTH);
      lCalendar.set(lYear, lMonth, 1, 0, 0, 0);
      lStep = 1;
      lScale = 1;

      // Double the label step until labels are at least 48 pixels apart.
      while(iSizeGraphWidth / (lSpan / lScale) < 48.0)
      {
         // Example: 200 pixels over 6 days gives 33 pixels a day, under 48, so the step doubles to
         // 2 days and 66 pixels per label.
         lScale *= 2;
         lStep *= 2;
      }

      lX = FlAstro.calendar2epoch(lCalendar) - aEpochDate;
      while(lX < iSizeGraphMaxX)
      {
         justifyText(aGraphics, 0, lX, aY, 1, new Integer(lCalendar.get(lField)).toString(), false);
         // Adding to the day field rolls into the next month, so with a step of 2 the labels run
         // 1, 3, ... 31, then 2 after a 31-day month.
         lCalendar.add(lField, lStep);
         lX = FlAstro.calendar2epoch(lCalendar) - aEpochDate;
      }
   }
}
