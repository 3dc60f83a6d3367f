/*
 * Plots heliocentric longitude against days from the epoch for the Earth, planets 1 to 8 and any
 * simulated orbit, on a vertical axis fixed at 0 to 360 degrees that wraps. paint sizes the graph,
 * draws the grid, axis and date labels, then steps a working SolarSystem through the date range.
 * At each step it feeds each body's longitude into drawLine on that body's own GraphContext line.
 * It finally places a symbol on each curve at staggered dates.
 */
package obnoLor.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

// The HelioChartView is a View that plots the heliocentric longitudes of the Earth, the planets
// and any simulated orbit against time.
public final class HelioChartView extends YearChartView
{
   public static final String VIEWNAME = "obnoLor.view.helio.name:Heliocentric plot";

   // Constructor.
   public HelioChartView(SolarSystem
      aSolarSystem)
   {
      super(aSolarSystem, FlResources.getString("obnoLor.view.helio.name:Heliocentric plot"));
      // With wrapping on and the full-range wrap default left in place, calcSize makes the wrap
      // band 0 to 360, so a longitude passing from 359 to 1 is drawn as two short pieces off
      // opposite edges rather than as a line across the whole graph.
      iSizeGraphMinY = 0.0;
      iSizeGraphMaxY = 360.0;
      iSizeGraphWrapY = true;
   }

   // Draw the longitude plot and its planet and orbit symbols.
   public void paint(Graphics aGraphics,
      Dimension aSize,
      Rectangle aClip,
      FlViewPainterThread aPainterThread)
   {
      GraphView.GraphContext lGraphContext;
      double lEpochDate;
      double lDate;
      SolarSystem lSolarSystem;
      int lX;
      double lY;
      OrbitEphemeris lOrbitEphemeris;
      int lPlanet;

      FlUtil.writeTrace(iDebug, this, aPainterThread, ">paint()", 0);
      // A fresh context for each paint, so no pen position carries over from an earlier paint or
      // window size.
      lGraphContext = new GraphContext();
      calcSize(aSize);
      clearBackground(aGraphics);
      setClip(aGraphics);
      lEpochDate = iSolarSystem.getEpochDate();
      // All setDate calls below act on this copy rather than on iSolarSystem.
      lSolarSystem = new SolarSystem(iSolarSystem);

      drawGridY(aGraphics, 180.0);
      drawGridYTicks(aGraphics, 0.0, 0.0, 359.0, 30.0);
      drawAxis(aGraphics);
      justifyText(aGraphics, 0, 0.0, 90.0, 1, "90", false);
      justifyText(aGraphics, 0, 0.0, 270.0, 1, "270", false);
      drawDates(aGraphics, 180.0, lEpochDate);

      lSolarSystem.setDate(lEpochDate + iSizeGraphMinX);
      for(lPlanet = 0; lPlanet <= 8; lPlanet++)
      {
         resetLine(lGraphContext, lPlanet, Symbols.standardPlanetColor(lPlanet, true));
      }
      resetLine(lGraphContext, 14, DARKGREY);

      // Runs one sample past iSizeGraphMaxX so the last segment reaches the right border, where
      // the clip trims it.
      for(lDate = iSizeGraphMinX; lDate <= iSizeGraphMaxX + iSampleSpacing; lDate += iSampleSpacing)
      {
         lSolarSystem.setDate(lEpochDate + lDate);
         drawLine(lGraphContext, aGraphics, 0, lDate, lSolarSystem.getSunEphemeris().getEarthHeliocentricEphemeris().getHeliocentricLongitude());
         for(int i = 1; i <= 8; i++)
         {
            drawLine(lGraphContext, aGraphics, i, lDate, lSolarSystem.getPlanetEphemeris(i).getHeliocentricEphemeris().getHeliocentricLongitude());
         }
         lOrbitEphemeris = lSolarSystem.getOrbitEphemeris();
         if(lOrbitEphemeris != null)
         {
            drawLine(lGraphContext, aGraphics, 14, lDate, lOrbitEphemeris.getHeliocentricEphemeris().getHeliocentricLongitude());
         }
         // When the painter thread is orphaned, paint stops at once, without symbols or border.
         if(aPainterThread != null && aPainterThread.iIsOrphan)
         {
            return;
         }
      }

      // Symbols are spread along the time axis: Earth at 5 samples, planet n at 5 + 4n samples
      // (planet 1 at 9, planet 8 at 37), the orbit at 41. Each date is set to match its x
      // position, so each symbol lands on its own curve.
      lSolarSystem.setDate(lEpochDate + (iSampleSpacing * 5.0));
      lX = xCoordinate(iSampleSpacing * 5.0);
      lY = lSolarSystem.getSunEphemeris().getEarthHeliocentricEphemeris().getHeliocentricLongitude();
      drawPlanet(aGraphics, lX, yCoordinate(lY), 0);

      for(lPlanet = 1; lPlanet <= 8; lPlanet++)
      {
         lSolarSystem.setDate(lEpochDate + (iSampleSpacing * (5 + 4 * lPlanet)));
         lX = xCoordinate(iSampleSpacing * (5 + 4 * lPlanet));
         lY = lSolarSystem.getPlanetEphemeris(lPlanet).getHeliocentricEphemeris().getHeliocentricLongitude();
         drawPlanet(aGraphics, lX, yCoordinate(lY), lPlanet);
      }

      lSolarSystem.setDate(lEpochDate + (iSampleSpacing * 41.0));
      lX = xCoordinate(iSampleSpacing * 41.0);
      lOrbitEphemeris = lSolarSystem.getOrbitEphemeris();
      if(lOrbitEphemeris != null)
      {
         drawOrbit(aGraphics, lX, yCoordinate(lOrbitEphemeris.getHeliocentricEphemeris().getHeliocentricLongitude()), lOrbitEphemeris.getOrbit().getType());
      }
      drawBorder(aGraphics);
      FlUtil.writeTrace(iDebug, this, aPainterThread, "<paint()", 0);
   }
}
