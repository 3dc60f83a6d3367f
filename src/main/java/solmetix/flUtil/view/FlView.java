package solmetix.flUtil.view;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.gui.FlToolbar;

/********************************************************************
 * FlView.java
 *
 * A single View in an application, and any associated data.
 *****************************************************************/
public abstract class FlView {

    /** Message key: No prefs for this View */
    private static final String NOPREFERENCES =
        "flView.noPreferences:" +
        "\"{0}\" view has no preferences to edit.";

    /** Message key: No help for this View */
    private static final String NOHELP =
        "flView.noHelp:" +
        "\"{0}\" view has no help information.";

/******************************************************************/
    // Member variables

    private FlViewComponent iComponent;
    /** Name of this View, used in title bar, etc */
    protected String        iViewName           = "";
    /** The preferred mouse cursor for this View */
    protected Cursor        iPreferredCursor    = new Cursor(Cursor.DEFAULT_CURSOR);
    /** The View's colours */
    protected Color         iBackgroundColour   = Color.white;
    protected Color         iTextColour         = Color.black;
    
   /** Useful codes for the various text justification methods */
    protected static final int CENTER   = 0;
    /**
     * Justify codes combine by addition: the tens give the horizontal part (CENTER, LEFT, RIGHT)
     * and the units give the vertical part (CENTER, TOP, BOTTOM). For example, RIGHT+BOTTOM = 22.
     */
    protected static final int TOP      = 1;
    protected static final int BOTTOM   = 2;
    protected static final int LEFT     = 10;
    protected static final int RIGHT    = 20;
    
/*****************************************************************************
 * Constructor
 */
    protected FlView(String name) {
        super();
        // This name fills {0} in the no-preferences and no-help messages.
        iViewName = name;
    }

/*****************************************************************************
 * Set the canvas colours back to the default.
 * This should be overridden by each View to return the canvas to the default
 * colours for that View.
 * Call this from within the paint() method of the View
 */
    protected void resetColours() {
        // These are the same defaults as the field initialisers, so a View that does not override
        // this gets white background and black text.
        iBackgroundColour  = Color.white;
        iTextColour         = Color.black;
    }
    
/*****************************************************************************
 * Center the given text around the given position, which is in image coordinates
 */
    protected final void centerText(Graphics g, Point pos,
                                    String text, boolean transparent) {
        // The point is the centre of the text box, with no offset.
        justifyText(g,pos,CENTER,0,text,transparent);
    }

/*****************************************************************************
 * Fit the given text inside the given rectangle
 */
    protected final void centerText(Graphics g, Rectangle r,
                                    String text, boolean transparent) {
        int     x, y;
        
        // We don't line wrap, so first get metrics
        Font f = g.getFont();
        FontMetrics fm = g.getFontMetrics(f);
        int w = fm.stringWidth(text);
        int h = fm.getHeight(); // Font height = ascent + descent + leading
        int l = fm.getLeading();
        // text height includes room for descenders, so easier to use ascent
        // for calculation
        x = r.x + (r.width -w)/2;
        // y is the baseline. Adding half the ascent to the middle centres the capitals. For
        // example, r.y=10, r.height=20 and ascent 12 give a baseline at 26.
        y = r.y + r.height/2 + fm.getAscent()/2;
        if(! transparent) {
            // The fill covers the whole rectangle, not just the text, so it also erases what was
            // under the box.
            g.setColor(iBackgroundColour);
            g.fillRect(r.x,r.y,r.width,r.height);
        } // if filling
        g.setColor(iTextColour);
        g.drawString(text,x,y);
    }

/*****************************************************************************
 * Respond to a mouse action in the view
 * Return true if the view needs to be repainted
 */
    public boolean doMouseEvent(MouseEvent e, Dimension canvasSize) {
        // By default mouse events are ignored. Returning false means FlViewComponent does not
        // restart painting.
        return false;
    }

/*****************************************************************************
 * Respond to a key press in the view
 * Return true if the view needs to be repainted
 */
    public boolean doKeyEvent(KeyEvent ke, Dimension canvasSize) {
        return false;
    }

/*****************************************************************************
 * Edit the preferences for this view.
 * Return true if the view will be affected by the new preferences.
 */
    public boolean doPreferences(Frame parentFrame) {
        Object msgParms[] = new Object[1];
        msgParms[0] = getName();
        FlAlert.messageBox(parentFrame,MessageFormat.format(
                           FlResources.getString(NOPREFERENCES),msgParms));
        // Returning false means the component does not repaint after the message.
        return false;
    }


/*****************************************************************************
 * Show help for this view
 */
    public void doHelp(Frame parentFrame) {
        Object msgParms[] = new Object[1];
        msgParms[0] = getName();
        FlAlert.messageBox(parentFrame,MessageFormat.format(
                           FlResources.getString(NOHELP),msgParms));
    }


/*****************************************************************************
 * Returns the toolbar for this view, or null if it has none.
 * The key listener should be passed on to the toolbar's buttons.
 */
    public FlToolbar getToolbar(Frame parent, KeyListener keyListener) {
        // With null, FlViewContainer gives the whole area to the view.
        return null;                                       // No toolbar
    }

/*****************************************************************************
 * Draw the given image to the given graphics using the given alignments.
 * The image is drawn completely synchronously.
 */
    protected void drawSynchronousImage(Graphics g, Image aImage,
                                        int aLx, int aLy, int aJustify) {
        if(aImage!=null) {
            // Waits until the image has loaded, so its size is known and it is drawn whole.
            MediaTracker tracker = new MediaTracker(new Canvas());
            tracker.addImage(aImage, 0);
            try { tracker.waitForID(0); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            int w = aImage.getWidth(null);
            int h = aImage.getHeight(null);
            // This splits the code into its tens and units. For example, 22 gives xj=20 and yj=2.
            // LEFT and TOP leave the corner at (aLx,aLy).
            int xj = aJustify/10 * 10;
            int yj = aJustify - xj;
            int lx = aLx;
            int ly = aLy;
            if(xj==CENTER)      lx -= w/2;
            else if(xj==RIGHT)  lx -= w;
            if(yj==CENTER)      ly -= h/2;
            else if(yj==BOTTOM) ly -= h;
            
            g.drawImage(aImage,lx,ly,null);        
        }
    }
    
/*****************************************************************************
 * Get the name of this View
 */
    public final String getName() {
        return iViewName;
    }

/*****************************************************************************
 * Get the preferred cursor 
 */
    public final Cursor getPreferredCursor() {
        return iPreferredCursor;
    }

/*****************************************************************************
 * Get whether or not to use offscreen painting
 */
    public boolean isUsePaintBuffer() {
        // With false, FlViewComponent calls paint() directly on the AWT thread, with a null
        // painter thread.
        return false;
    }

/*****************************************************************************
 * Justify the given text around the given position
 */
    protected final void justifyText(Graphics g, Point pos,
                               int justify, int offset, String text, boolean transparent) {
        FontMetrics fm = g.getFontMetrics(g.getFont());
        // Two extra pixels of width leave a margin inside the filled background.
        int w = fm.stringWidth(text) + 2;
        // Leading is dropped, so the box height is ascent plus descent.
        int h = fm.getHeight() - fm.getLeading();
        int xj = justify/10 * 10;
        int yj = justify - xj;
        int lx = pos.x;
        int ly = pos.y;
        // The offset moves the box away from pos on the justified side. With CENTER the offset is
        // ignored.
        if(xj==LEFT)   lx += offset;
        else if(xj==RIGHT)  lx -= w + offset;
        else lx -= w/2;
        if(yj==TOP)    ly += offset;
        else if(yj==BOTTOM) ly -= h + offset;
        else ly -= h/2;
        
        // Example: pos=(100,50), RIGHT+BOTTOM, offset 4, w=40, h=14 gives a box at (56,32). Its
        // bottom-right corner sits 4 pixels up and left of pos.
        centerText(g,new Rectangle(lx,ly,w,h),text,transparent);
    }
    
/*****************************************************************************
 * Paint the View
 */
    public abstract void paint(Graphics g, Dimension canvasSize, Rectangle clip,
                             FlViewPainterThread thePainter);
    
/*****************************************************************************
 * Set the component onto which this View should be drawn
 */
    public void setComponent(FlViewComponent aComponent) {
        // FlViewComponent passes null here when this View is replaced, so a later repaint() does
        // nothing.
        iComponent = aComponent;
        if(aComponent != null) {
            aComponent.trace("FlView.setComponent()",this,0);
        }
    }

/*****************************************************************************
 * Get the component onto which this View should be drawn
 */
    public FlViewComponent getComponent() {
        return iComponent;
    }

/*****************************************************************************
 * Repaint the View's component
 */
     public final void repaint() {
        if(iComponent != null) {
            // This goes through setView(), which stops any painter and starts a fresh one. It does
            // more than request a plain AWT repaint.
            iComponent.setView();
        }     
    }
    
} // end FlView
