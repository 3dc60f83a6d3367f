package obnoLor.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;

// A View that draws a graph.
abstract class GraphView extends GenericView
{
   /**
    * Upper bound on the number of lines one GraphContext can track; every aLine index passed to
    * the line methods must be from 0 to MAXLINES - 1.
    */
   public static final int MAXLINES = 16;

   /**
    * Per-line drawing state: the last screen point of each line, whether that point may be joined
    * to the next one, and the line's colour.
    */
   public class GraphContext
   {
      public boolean iLineValid[] = new boolean[MAXLINES];
      public int iLineX[] = new int[MAXLINES];
      public int iLineY[] = new int[MAXLINES];
      public Color iLineColour[] = new Color[MAXLINES];
   }

   protected Color iGridColour = GREY;
   protected Color iGridTickColour = DARKGREY;
   protected Color iAxisColour = DARKGREY;
   protected Color iBorderColour = BLACK;
   /**
    * This copies the text colour as it is at construction; later changes to iTextColour do not
    * follow it unless resetColours runs again.
    */
   protected Color iMarkerColour = iTextColour;

   protected double iSizeGraphMinStretch = 0.0;
   /**
    * A very large maximum, so by default the graph's height-to-width ratio has no upper limit.
    */
   protected double iSizeGraphMaxStretch = 1.0e99;
   protected double iSizeGraphMinX = 0.0;
   protected double iSizeGraphMinY = 0.0;
   protected double iSizeGraphMaxX = 1.0;
   protected double iSizeGraphMaxY = 1.0;
   protected int iSizeGraphMinBorder = 2;
   protected boolean iSizeGraphWrapX = false;
   protected boolean iSizeGraphWrapY = false;
   protected boolean iSizeGraphWrapFullX = true;
   protected boolean iSizeGraphWrapFullY = true;
   protected double iSizeGraphWrapMinX = 0.0;
   protected double iSizeGraphWrapMinY = 0.0;
   protected double iSizeGraphWrapMaxX = 1.0;
   protected double iSizeGraphWrapMaxY = 1.0;

   protected int iSizeGraphBaseX = 0;
   protected int iSizeGraphBaseY = 0;
   protected int iSizeGraphWidth = 0;
   protected int iSizeGraphHeight = 0;
   protected int iSizeGraphWrapWidth = 0;
   protected int iSizeGraphWrapHeight = 0;
   protected int iSizeGraphFarX = 0;
   protected int iSizeGraphFarY = 0;
   protected double iSizeGraphScaleX = 0.0;
   protected double iSizeGraphScaleY = 0.0;
   protected int iSizeGraphOriginX = 0;
   protected int iSizeGraphOriginY = 0;
   protected double iSizeGraphRangeX = 0.0;
   protected double iSizeGraphRangeY = 0.0;

   // Constructor.
   protected GraphView(SolarSystem
      aSolarSystem,
      String aViewName)
   {
      super(aSolarSystem, aViewName);
   }

   protected void resetColours()
   {
      super.resetColours();
      iGridColour = GREY;
      iGridTickColour = DARKGREY;
      iAxisColour = DARKGREY;
      iBorderColour = BLACK;
      // This must come after super.resetColours() so the marker takes the text colour as reset
      // there.
      iMarkerColour = iTextColour;
   }

   // Calculate changable dimensions of the graph area.
   protected void calcSize(Dimension aSize)
   {
      double lStretch;

      // The base sizing runs first because the centring below reads iSizeMidX and iSizeMidY.
      super.calcSize(aSize);
      // Clamped at zero so a window smaller than twice the border gives an empty graph, not a
      // negative size.
      iSizeGraphWidth = Math.max(aSize.width - iSizeGraphMinBorder * 2, 0);
      iSizeGraphHeight = Math.max(aSize.height - iSizeGraphMinBorder * 2, 0);
      // With a width of zero this ratio is infinite, so the height is cut to zero as well; if both
      // are zero the result is NaN and neither branch runs.
      lStretch = (double)iSizeGraphHeight / (double)iSizeGraphWidth;
      if(lStretch > iSizeGraphMaxStretch)
      {
         // Too tall: the height is cut to the maximum ratio. For example, 400 x 360 with a maximum
         // of 0.8 becomes 400 x 320.
         iSizeGraphHeight = (int)(iSizeGraphMaxStretch * iSizeGraphWidth);
      }
      else if(lStretch < iSizeGraphMinStretch)
      {
         // Too wide: the width is cut to the minimum ratio. For example, 1000 x 200 with a minimum
         // of 0.3 becomes 666 x 200. The default minimum of 0 never triggers this.
         iSizeGraphWidth = (int)((double)iSizeGraphHeight / iSizeGraphMinStretch);
      }
      // The graph area is centred on the view's midpoint.
      iSizeGraphBaseX = iSizeMidX - iSizeGraphWidth / 2;
      iSizeGraphBaseY = iSizeMidY - iSizeGraphHeight / 2;
      iSizeGraphFarX = iSizeGraphBaseX + iSizeGraphWidth;
      iSizeGraphFarY = iSizeGraphBaseY + iSizeGraphHeight;
      iSizeGraphRangeX = iSizeGraphMaxX - iSizeGraphMinX;
      iSizeGraphRangeY = iSizeGraphMaxY - iSizeGraphMinY;
      iSizeGraphScaleX = (double)iSizeGraphWidth / iSizeGraphRangeX;
      // The Y scale is negative so that larger values are drawn higher on screen.
      iSizeGraphScaleY = -(double)iSizeGraphHeight / iSizeGraphRangeY;
      // With full wrapping the wrap range follows the graph range; otherwise the wrap bounds
      // already set on the view are kept.
      if(iSizeGraphWrapFullX)
      {
         iSizeGraphWrapMinX = iSizeGraphMinX;
         iSizeGraphWrapMaxX = iSizeGraphMaxX;
      }
      iSizeGraphWrapWidth = (int)((iSizeGraphWrapMaxX - iSizeGraphWrapMinX) * iSizeGraphScaleX);
      if(iSizeGraphWrapFullY)
      {
         iSizeGraphWrapMinY = iSizeGraphMinY;
         iSizeGraphWrapMaxY = iSizeGraphMaxY;
      }
      // Negated because the Y scale is negative, which leaves a positive pixel height. For
      // example, a range of 0 to 360 on 360 pixels gives a scale of -1 and a wrap height of 360.
      iSizeGraphWrapHeight = -(int)((iSizeGraphWrapMaxY - iSizeGraphWrapMinY) * iSizeGraphScaleY);
      // The origin is the pixel where the value 0 falls. For example, a minimum X of -2 with 600
      // pixels across a range of 6 gives a scale of 100, so the origin is at base + 200. For Y the
      // top edge maps to the maximum, hence iSizeGraphMaxY.
      iSizeGraphOriginX = iSizeGraphBaseX - (int)(iSizeGraphMinX * iSizeGraphScaleX);
      iSizeGraphOriginY = iSizeGraphBaseY - (int)(iSizeGraphMaxY * iSizeGraphScaleY);
   }

   // Change the colour of a line in a GraphContext.
   protected final void changeLineColour(GraphContext aContext,
      int aLine,
      Color aColour)
   {
      // aLine must be below MAXLINES, or the array access throws.
      aContext.iLineColour[aLine] = aColour;
   }

   // Draw the vertical and horizontal axes through the origin on the current scale.
   protected final void drawAxis(Graphics aGraphics)
   {
      aGraphics.setColor(iAxisColour);
      aGraphics.drawLine(iSizeGraphOriginX, iSizeGraphBaseY, iSizeGraphOriginX, iSizeGraphBaseY + iSizeGraphHeight);
      aGraphics.drawLine(iSizeGraphBaseX, iSizeGraphOriginY, iSizeGraphBaseX + iSizeGraphWidth, iSizeGraphOriginY);
   }

   // Draw a border around the graph area.
   protected final void drawBorder(Graphics aGraphics)
   {
      aGraphics.setColor(iBorderColour);
      aGraphics.drawRect(iSizeGraphBaseX, iSizeGraphBaseY, iSizeGraphWidth, iSizeGraphHeight);
   }

   // Draw a single vertical grid line on the corrent scale.
   protected final void drawGridX(Graphics aGraphics,
      double aX)
   {
      int lX;

      lX = xCoordinate(aX);
      aGraphics.setColor(iGridColour);
      aGraphics.drawLine(lX, iSizeGraphBaseY, lX, iSizeGraphBaseY + iSizeGraphHeight);
   }

   // Draw a single horizontal grid line on the corrent scale.
   protected final void drawGridY(Graphics aGraphics,
      double aY)
   {
      int lY;

      lY = yCoordinate(aY);
      aGraphics.setColor(iGridColour);
      aGraphics.drawLine(iSizeGraphBaseX, lY, iSizeGraphBaseX + iSizeGraphWidth, lY);
   }

   // Draw a single vertical grid line tickmark on the corrent scale.
   protected final void drawGridXTick(Graphics aGraphics,
      double aX,
      double aY)
   {
      int lX;
      int lY;

      lX = xCoordinate(aX);
      lY = yCoordinate(aY);
      aGraphics.setColor(iGridTickColour);
      aGraphics.drawLine(lX, lY - 2, lX, lY + 2);
   }

   // Draw multiple vertical grid line tickmarks on the current scale.
   protected final void drawGridXTicks(Graphics aGraphics,
      double aY,
      double aMinX,
      double aMaxX,
      double aStep)
   {
      double lX;
      int lY;
      int lXX;

      lY = yCoordinate(aY);
      aGraphics.setColor(iGridTickColour);
      // Starting from floor(aMinX / aStep) * aStep puts ticks on whole multiples of aStep, so the
      // first tick can fall below aMinX. aStep must be positive for the loop to end.
      for(lX = Math.floor(aMinX / aStep) * aStep; lX <= aMaxX; lX += aStep)
      {
         lXX = xCoordinate(lX);
         aGraphics.drawLine(lXX, lY - 2, lXX, lY + 2);
      }
   }

   // Draw a single horizontal grid line tickmark on the corrent scale.
   protected final void drawGridYTick(Graphics aGraphics,
      double aX,
      double aY)
   {
      int lX;
      int lY;

      lX = xCoordinate(aX);
      lY = yCoordinate(aY);
      aGraphics.setColor(iGridTickColour);
      aGraphics.drawLine(lX - 2, lY, lX + 2, lY);
   }

   // Draw multiple horizontal grid line tickmarks on the current scale.
   protected final void drawGridYTicks(Graphics aGraphics,
      double aX,
      double aMinY,
      double aMaxY,
      double aStep)
   {
      int lX;
      double lY;
      int lYY;

      lX = xCoordinate(aX);
      aGraphics.setColor(iGridTickColour);
      // Starting from floor(aMinY / aStep) * aStep puts ticks on whole multiples of aStep, so the
      // first tick can fall below aMinY. aStep must be positive for the loop to end.
      for(lY = Math.floor(aMinY / aStep) * aStep; lY <= aMaxY; lY += aStep)
      {
         lYY = yCoordinate(lY);
         aGraphics.drawLine(lX - 2, lYY, lX + 2, lYY);
      }
   }

   // Draw the next segment of a line on the current scale, joining it to the previous point.
   protected final void drawLine(GraphContext aContext,
      Graphics aGraphics,
      int aLine,
      double aX,
      double aY)
   {
      int lX;
      int lY;
      int lToX;
      int lFromX;
      int lToY;
      int lFromY;
      boolean lWrapX;
      boolean lWrapY;

      lX = xCoordinate(aX);
      lY = yCoordinate(aY);
      // A segment is drawn only if the previous point of this line was recorded as valid;
      // otherwise the point is only stored.
      if(aContext.iLineValid[aLine])
      {
         aGraphics.setColor(aContext.iLineColour[aLine]);
         // A jump of more than half the wrap span is taken as a crossing of the wrap edge, not a
         // real move across the graph.
         lWrapX = iSizeGraphWrapX && Math.abs(aContext.iLineX[aLine] - lX) > iSizeGraphWrapWidth / 2;
         lWrapY = iSizeGraphWrapY && Math.abs(aContext.iLineY[aLine] - lY) > iSizeGraphWrapHeight / 2;
         if(lWrapX || lWrapY)
         {
            // The line wraps around an edge: draw out past the edge, then continue from the opposite edge.
            lToX = lX;
            lFromX = aContext.iLineX[aLine];
            lToY = lY;
            lFromY = aContext.iLineY[aLine];
            // The end point is shifted one span past the near edge, and the stored start point one
            // span past the far edge. For example, with a span of 360, going from 10 to 350 draws
            // 10 to -10 and then 370 to 350.
            if(lWrapX)
            {
               if(lX > aContext.iLineX[aLine])
               {
                  lToX = lX - iSizeGraphWrapWidth;
                  lFromX = aContext.iLineX[aLine] + iSizeGraphWrapWidth;
               }
               else
               {
                  lToX = lX + iSizeGraphWrapWidth;
                  lFromX = aContext.iLineX[aLine] - iSizeGraphWrapWidth;
               }
            }
            if(lWrapY)
            {
               if(lY > aContext.iLineY[aLine])
               {
                  lToY = lY - iSizeGraphWrapHeight;
                  lFromY = aContext.iLineY[aLine] + iSizeGraphWrapHeight;
               }
               else
               {
                  lToY = lY + iSizeGraphWrapHeight;
                  lFromY = aContext.iLineY[aLine] - iSizeGraphWrapHeight;
               }
            }
            aGraphics.drawLine(aContext.iLineX[aLine], aContext.iLineY[aLine], lToX, lToY);
            aContext.iLineX[aLine] = lFromX;
            aContext.iLineY[aLine] = lFromY;
         }
         // This is either the whole segment or, after a wrap, the part entering from the opposite
         // edge.
         aGraphics.drawLine(aContext.iLineX[aLine], aContext.iLineY[aLine], lX, lY);
      }
      // A point more than 50 pixels outside the graph breaks the line, so it is not joined to the
      // next point. This flag is set for every point, whatever the previous state was.
      aContext.iLineValid[aLine] = lX - iSizeGraphBaseX > -50 & lY - iSizeGraphBaseY > -50 & lX - iSizeGraphFarX < 50 & lY - iSizeGraphFarY < 50;
      aContext.iLineX[aLine] = lX;
      aContext.iLineY[aLine] = lY;
   }

   // Draw a marker on the graph at the specified coordinates.
   protected final void drawMarker(Graphics aGraphics,
      double aX,
      double aY)
   {
      int lX;
      int lY;

      lX = xCoordinate(aX);
      lY = yCoordinate(aY);
      aGraphics.setColor(iMarkerColour);
      // The filled square spans 5 pixels. The two background outlines, 3 and 7 pixels wide because
      // drawRect covers width + 1, leave a ring and a centre dot in the marker colour.
      aGraphics.fillRect(lX - 2, lY - 2, 5, 5);
      aGraphics.setColor(iBackgroundColour);
      aGraphics.drawRect(lX - 1, lY - 1, 2, 2);
      aGraphics.drawRect(lX - 3, lY - 3, 6, 6);
   }

   // Draw justified text, using the method in the base class on screen coordinates translated from the
   // supplied values.
   // @param aGraphics Object that performs the drawing.
   // @aJustify Justification to apply (see constants defined in base class).
   // @param aX x-coordinate of the left, right or centre of the text, according to its justification.
   // @param aY y-coordinate of the bottom, top or centre of the text, according to its justification.
   // @param aMargin Distance in pixels between the centre of the line and the edge of the phrase.
   // @param aString The text to print.
   // @param aVertical True if the text is to be printed vertically.
   protected final void justifyText(Graphics aGraphics,
      int aJustify,
      double aX,
      double aY,
      int aMargin,
      String aString,
      boolean aVertical)
   {
      int lX;
      int lY;

      lX = xCoordinate(aX);
      lY = yCoordinate(aY);
      justifyText(aGraphics, new Point(lX, lY), aJustify, aMargin, aString, aVertical);
   }

   // Reset a line in a GraphContext, so that previous data will not be used to join up the next segment.
   protected final void resetLine(GraphContext aContext,
      int aLine,
      Color aColour)
   {
      // The next drawLine on this line only records its point and does not join to stale
      // coordinates.
      aContext.iLineValid[aLine] = false;
      aContext.iLineColour[aLine] = aColour;
   }

   // Set the graphics clip region to just the graph area.
   protected final void setClip(Graphics aGraphics)
   {
      // Each side is one pixel larger because drawRect in drawBorder also covers the pixel at the
      // far edge.
      aGraphics.setClip(iSizeGraphBaseX, iSizeGraphBaseY, iSizeGraphWidth + 1, iSizeGraphHeight + 1);
   }

   // Translate an x-value to a screen coordinate, using the current scale.
   protected int xCoordinate(double aX)
   {
      double lX;

      lX = aX;
      if(iSizeGraphWrapX)
      {
         // With wrapping on, the value passes through FlAstro.norm with the wrap bounds before it
         // is scaled.
         lX = FlAstro.norm(lX, iSizeGraphWrapMinX, iSizeGraphWrapMaxX);
      }
      // The cast truncates toward zero, so negative products round up. For example, -2.7 becomes
      // -2.
      return iSizeGraphOriginX + (int)(lX * iSizeGraphScaleX);
   }

   // Translate a screen coordinate to an x-value, using the current scale.
   protected final double xCoordinate2Value(int aX)
   {
      // This does not undo wrapping; the result is in the unwrapped value range.
      return (aX - iSizeGraphOriginX) / iSizeGraphScaleX;
   }

   // Translate a y-value to a screen coordinate, using the current scale.
   protected int yCoordinate(double aY)
   {
      double lY;

      lY = aY;
      if(iSizeGraphWrapY)
      {
         lY = FlAstro.norm(lY, iSizeGraphWrapMinY, iSizeGraphWrapMaxY);
      }
      return iSizeGraphOriginY + (int)(lY * iSizeGraphScaleY);
   }

   // Translate a screen coordinate to a y-value, using the current scale.
   protected final double yCoordinate2Value(int aY)
   {
      return (aY - iSizeGraphOriginY) / iSizeGraphScaleY;
   }
}
