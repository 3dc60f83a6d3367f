package solmetix.flUtil.view;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyListener;

import solmetix.flUtil.gui.FlToolbar;

/********************************************************************
 * FlViewContainer.java
 *
 * A Container which holds a FlViewComponent and, optionally, a toolbar.
 * The toolbar is automatically shown if it fits in the window, set
 * from the View in use.  User may override.
 *****************************************************************/
public final class FlViewContainer extends Container {

/********************************************************************
 * Member variables
 */

    /** The view component shown in this container */
    private FlViewComponent iViewComponent;
    /** The toolbar for the current view */
    private FlToolbar       iToolbar;
    /** The user preference for whether to show toolbar */
    private boolean         iShowToolbar = true;
    /** The frame in which we are contained */
    private Frame           iFrame;
    /** The view's key listener */
    private KeyListener     iKeyListener;

/*****************************************************************************
 * Initial setup
 */
    public FlViewContainer(Frame aFrame) {
        super();
        iFrame = aFrame;
        iViewComponent = new FlViewComponent();
        // The container holds this one component and at most one toolbar.
        add(iViewComponent);
    }

/*****************************************************************************
 * Allow / disallow mouse for the view
 */
    public void setAllowMouse(boolean allowIt) {
        iViewComponent.setAllowMouse(allowIt);
    }

/*****************************************************************************
 * Edit preferences
 */
    public void doPreferences(Frame parentFrame) {
        iViewComponent.doPreferences(parentFrame);
    }

/*****************************************************************************
 * Provide help
 */
    public void doHelp(Frame parentFrame) {
        iViewComponent.doHelp(parentFrame);
    }

/*****************************************************************************
 * We want only the View's defined size
 */
    public Dimension getPreferredSize() {
        return iViewComponent.getPreferredSize();
    }

/*****************************************************************************
 * Paint the Container, and the Component within it
 */
    synchronized public void paint(Graphics g) {

        Dimension s = getSize();
        int x0 = 0;                     // left offset of the view
        int y0 = 0;                     // top offset of the view
        int w = s.width;
        int h = s.height;

        Dimension vs = iViewComponent.getPreferredSize();
        Dimension ts = FlToolbar.getSingleToolSize();
        FlView v = iViewComponent.getView();
        FlToolbar t =
            ((v!=null) && iShowToolbar) ? v.getToolbar(iFrame,getKeyListener()) : null;

        // Find out if either fits
        boolean horizontalFit = (vs.width+ts.width)<=w;
        boolean verticalFit   = (vs.height+ts.height)<=h;

        // If it doesn't fit either way, don't show
        if(! horizontalFit & ! verticalFit) {
            t = null;
        }

        // This compares object identity, so a View returning a new toolbar each time causes a swap
        // on every paint.
        boolean recalc = (t != iToolbar);
        // Show or not
        if(recalc) {
            if(iToolbar != null) remove(iToolbar);
            // Focus moves on after the toolbar is swapped.
            requestFocus();
            transferFocus();
            iToolbar = t;
            if(iToolbar != null) add(iToolbar);
        }

        // Stretch distances available
        int aw = w;
        int ah = h;
        boolean alongTop = true;

        // Figure remaining distances for View if any
        if(iToolbar != null) {
            // Recheck the fits
            horizontalFit = (vs.width+ts.width)<=w;
            verticalFit   = (vs.height+ts.height)<=h;
            // Toolbar along top unless it fits down the side and either
            // doesn't fit on top or the area is wide
            if(horizontalFit && (! verticalFit || (w>(2*h)))) {
                alongTop = false;       // Down left side
            }

            // If toolbar on top
            if(alongTop) {
                // The view is pushed down by one tool height, and the toolbar spans the full
                // width.
                y0 = y0 + ts.height;
                ah -= ts.height;
                iToolbar.setBounds(new Rectangle(0,0,aw,ts.height));
            }
            else {                 // Toolbar down left side
                // The view is pushed right by one tool width, and the toolbar spans the full
                // height.
                x0 = x0 + ts.width;
                aw -= ts.width;
                iToolbar.setBounds(new Rectangle(0,0,ts.width,ah));
            }
        } // if we have a toolbar

        // Fit the view in wherever is left.
        iViewComponent.setBounds(new Rectangle(x0,y0,aw,ah));
        // Finally, paint the components (usually only the component)
        paintComponents(g);
    }

/*****************************************************************************
 * Repaint the current view
 */
    public void setView() {
        iViewComponent.setView();
    }

/*****************************************************************************
 * Set a different View into the component
 */
    synchronized public void setView(FlView theView) {
        iViewComponent.setView(theView);
    }

/*****************************************************************************
 * Set whether to show the toolbar
 */
    public void setShowToolbar(boolean doShow) {
        boolean changed = iShowToolbar != doShow;
        iShowToolbar = doShow;
        // paint() re-evaluates the toolbar, so a repaint is all that is needed.
        if(changed) repaint();
    }

/*****************************************************************************
 * Force the size of this Container, and propagate to contents
 */
    public void setSize(int width, int height) {
        super.setSize(width,height);
        // The component's preferred size is set too, and this container reports that as its own
        // preferred size.
        iViewComponent.setSize(width,height);
    }

    public void setSize(Dimension aSize) {
        super.setSize(aSize);
        iViewComponent.setSize(aSize);
    }

/*****************************************************************************
 * Overridden so we don't erase first
 */
    public void update(Graphics g) {
        paint(g);
    }

/*****************************************************************************
 * Gain access to the component
 */
    FlViewComponent getViewComponent() {
        return iViewComponent;
    }

/*****************************************************************************
 * Get the Key Listener appropriate to this view.  
 */
    public KeyListener getKeyListener() {
        if (iKeyListener == null) {
            // The listener is created once, so every toolbar gets the same instance tied to this
            // component.
            iKeyListener = new FlViewKeyListener(iViewComponent);
        }
        return iKeyListener;
    }
    
} // end FlViewContainer
