package solmetix.flUtil.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlUtil;

/********************************************************************
 * FlViewComponent.java
 * 
 * This is the component on which the View is drawn.  It supplies its
 * own mouse listener, and must be added to a container.
 *****************************************************************/
public final class FlViewComponent extends Component {

/********************************************************************
 * Property names
 */
    private static final String ALLOWPAINTBUFFER = "flView.allowpaintbuffer=1";
    private static final String DOUBLEPAINTBUFFER = "flView.doublepaintbuffer=1";
	private static final String DEBUG = "flView.debug=0";

/*****************************************************************/
    // Member variables

    private boolean         iDebug;
    /** The View which is in this component */
    private FlView            iView;
    /** The preferred size of the component */
    private Dimension        iPreferredSize = new Dimension(32,32);
    /** The thread which is painting this component */
    private FlViewPainterThread  iPainter;
    /** Controls whether to use a paint buffer - set by user preference */
    private boolean         iAllowPaintBuffer = true;
    /** If app is allowing paint buffer, we can use two, or one */
    private boolean            iUseTwoPaintBuffers = true;
    /** Controls handling of the mouse click */
    private boolean         iAllowMouse = true;
    /** The offscreen buffer finishedImage */
    private Image           iFinishedPaintBuffer;
    /** The dimension of the finished offscreen buffer */
    private Dimension       iFinishedPaintBufferSize;
    /** The offscreen buffer workingImage */
    private Image           iWorkingPaintBuffer;
    /** The dimension of the working offscreen buffer */
    private Dimension       iWorkingPaintBufferSize;
    /** Whether addNotify() has been called */
    private boolean         iNotified = false;

/*****************************************************************************
 * Constructor
 */
    public FlViewComponent() {
        super();

        // Handle MouseEvents
        MouseListener ml = new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                doMouseEvent(e);
            }
            public void mouseEntered(MouseEvent e) {
                doMouseEvent(e);
            }
            public void mouseExited(MouseEvent e) {
                doMouseEvent(e);
            }
            public void mousePressed(MouseEvent e) {
                doMouseEvent(e);
            }
            public void mouseReleased(MouseEvent e) {
                doMouseEvent(e);
            }
        };
        this.addMouseListener(ml);
        MouseMotionListener mml = new MouseMotionListener() {
            public void mouseMoved(MouseEvent e) {
                doMouseEvent(e);
            }
            public void mouseDragged(MouseEvent e) {
                doMouseEvent(e);
            }
        };
        this.addMouseMotionListener(mml);
        // Get user options
        iAllowPaintBuffer = FlProperties.getBoolean(ALLOWPAINTBUFFER);
        // Properties are read once here; a change to them affects only components created
        // afterwards.
        iUseTwoPaintBuffers = FlProperties.getBoolean(DOUBLEPAINTBUFFER);
		iDebug = FlProperties.getBoolean(DEBUG);
        trace("FlViewComponent()",null,0);

    } // Constructor

/*****************************************************************************
 * Constructor which disables the mouse
 */
    public FlViewComponent(boolean useMouse) {
        // this() runs first so the listeners and properties are set before the mouse flag is
        // overridden.
        this();
        iAllowMouse = useMouse;
    }

/*****************************************************************************
 * We override this method so we can start the painter thread at a safe time
 */
    public void addNotify() {
        // super.addNotify() must run first. Until there is a peer, createImage() returns null and
        // no paint buffer can be made.
        super.addNotify();
        trace(">addNotify()",null,0);
        // No view is attached or painted until this flag is set. Views set earlier are held until
        // this point.
        iNotified = true;
        setView();
        trace("<addNotify()",null,0);
    }

/*****************************************************************************
 * Set whether the mouse is enabled or disabled for this component
 */
    public void setAllowMouse(boolean allowIt) {
        iAllowMouse = allowIt;
    }

/*****************************************************************************
 * Respond to a mouse action
 */
    private void doMouseEvent(MouseEvent e) {
        if(iView!=null) {
            if(iAllowMouse) {
                // A true result restarts the painter through setView(), so buffered views are
                // redrawn from scratch.
                if(iView.doMouseEvent(e,getSize())) setView();
            }
        }
    }

/*****************************************************************************
 * Respond to a key action
 */
    void doKeyEvent(KeyEvent ke) {
        if(iView!=null) {
            if(iView.doKeyEvent(ke,getSize())) setView();
        }
    }

/*****************************************************************************
 * Edit preferences
 */
    public void doPreferences(Frame parentFrame) {
        if(iView != null) {
            if(iView.doPreferences(parentFrame)) setView();
        }
    }

/*****************************************************************************
 * Provide help
 */
    public void doHelp(Frame parentFrame) {
        if(iView != null) {
            iView.doHelp(parentFrame);
        }
    }

/*****************************************************************************
 * Override the preferred size - default is a 32x32 pixel area
 */
    public Dimension getPreferredSize() {
        // The stored Dimension is returned without copying, so a caller that changes it changes
        // the preferred size.
        return iPreferredSize;
    }

/*****************************************************************************
 * Terminate any working painter thread ASAP
 */
    synchronized private void killPainter() {
        // Kill current painter, if any
        if(iPainter!=null) {
            trace("killPainter()",iPainter,0);
            Thread p = iPainter;
            // The painter checks this flag before and after painting. Clearing iPainter also makes
            // painterDone() ignore this thread.
            iPainter.iIsOrphan = true;
            iPainter = null;
            try {
                // Waits at most 50 ms while holding this lock. A painter that reaches
                // painterDone() later no longer matches iPainter and is ignored. One still
                // drawing may be drawing into this image, so the next startPainter() allocates
                // a new one.
                p.join(50); // Wait for process to finish
                if(p.isAlive()) iWorkingPaintBuffer = null;
            } catch(InterruptedException e) {
                // The old painter may still be drawing into this image, so the next startPainter()
                // allocates a new one.
                iWorkingPaintBuffer = null; // Allocate new buffer if painter busy
            }
        }
    }

/*****************************************************************************
 * The painter thread has finished painting
 */
    synchronized public void painterDone(FlViewPainterThread p) {
        trace(">painterDone()",p,0);
        // Only the current painter may publish its result; a stale thread's buffer is never
        // swapped in.
        if(p==iPainter) {
            iPainter = null;
            // Swap the paint buffers
            Image temp = iFinishedPaintBuffer;
            iFinishedPaintBuffer = iWorkingPaintBuffer;
            // With a single buffer, finished and working are the same image, so the next painter
            // draws over what is on screen.
            if(iUseTwoPaintBuffers) iWorkingPaintBuffer = temp;
            Dimension tempSize = iFinishedPaintBufferSize;
            iFinishedPaintBufferSize = iWorkingPaintBufferSize;
            if(iUseTwoPaintBuffers) iWorkingPaintBufferSize = tempSize;
            repaint();
        }
        trace("<painterDone()",p,0);
    }

/*****************************************************************************
 * Paint the View onto this component.
 * See FlView for details.
 */
    synchronized public void paint(Graphics g) {
        trace(">paint()",g,0);
        if(iView != null) {
            if(iNotified) {
                Dimension s = getSize();
                if(iView.isUsePaintBuffer() && iAllowPaintBuffer) {
                    // If view wants to use off screen paint buffer and user
                    // allows it, then use it
                    // If we have a finished image then paint it, otherwise paint working
                    if(iFinishedPaintBuffer!=null) {
                        trace("Painting from finished buffer",iFinishedPaintBuffer,0);
                        // The buffer is centred on the component. For example, a width of 200 with
                        // a 180-wide buffer draws at x=10.
                        g.drawImage(iFinishedPaintBuffer,
                                    (s.width-iFinishedPaintBufferSize.width)/2,
                                    (s.height-iFinishedPaintBufferSize.height)/2,this);
                    }
                    else if(iWorkingPaintBuffer!=null){
                        trace("Painting from working buffer",iWorkingPaintBuffer,0);
                        g.drawImage(iWorkingPaintBuffer,
                                    (s.width-iWorkingPaintBufferSize.width)/2,
                                    (s.height-iWorkingPaintBufferSize.height)/2,this);
                    }
                    // If no working or if working is a different size then
                    // start the painter
                    if(iWorkingPaintBuffer!=null) {
                        // A new paint starts only when the size no longer matches a buffer.
                        // Otherwise the buffers are shown as they are.
                        if(! s.equals(iWorkingPaintBufferSize)) {
                            startPainter();
                        }
                    }
                    else if(iFinishedPaintBuffer!=null) {
                        if(! s.equals(iFinishedPaintBufferSize)) {
                            startPainter();
                        }
                    }
                    else {
                        startPainter();
                    }
                    // The icon is drawn over the image only while a painter is still running.
                    if(iPainter!=null) paintProgressIcon(g,s);
                } // if paint buffer
                else {
                    // Direct painting
                    trace("Direct painting",null,0);
                    // Direct painting gets the clip bounds and a null painter thread.
                    iView.paint(g,getSize(),g.getClipBounds(),null);
                }
            } // if notified
            else {
                // Do nothing - this is okay; can get spurious repaint event
            }
        }
        trace("<paint()",g,0);
    }

/*****************************************************************************
 * Show the progress icon
 */
    private void paintProgressIcon(Graphics g, Dimension s) {
        // This draws a small hourglass in a white box, 6 pixels in from the right edge and 10 down
        // from the top.
        int x = s.width-6;
        int y = 10;
        g.setColor(new Color(255,255,255));
        g.fillRect(x-5,y-9,10,19);

        Polygon icon = new Polygon(new int[]{-4,4,-4,4,-4},new int[]{-8,8,8,-8,-8},5);
        icon.translate(x,y);
        g.setColor(new Color(0,0,0));
        g.drawPolygon(icon);
        
        Polygon t = new Polygon(new int[]{0,2,-2,0},new int[]{0,-4,-4,0},4);
        t.translate(x,y);
        g.fillPolygon(t);

        Polygon tb = new Polygon(new int[]{0,-2,2,0},new int[]{4,8,8,4},4);
        tb.translate(x,y);
        g.fillPolygon(tb);
    }

/*****************************************************************************
 * Change the preferred component size
 */
    public void setSize(int width, int height) {
        super.setSize(width,height);
        // Forcing the size also makes it the preferred size, which FlViewContainer reports as its
        // own.
        iPreferredSize = new Dimension(width,height);
    }

    public void setSize(Dimension aSize) {
        super.setSize(aSize);
        // The given Dimension is kept without copying.
        iPreferredSize = aSize;
    }

/*****************************************************************************
 * Refresh the current view, repainting after a change to it
 */
    public void setView() {
        // Re-setting the same view stops the painter, detaches and reattaches the view, and
        // repaints or starts a new painter.
        setView(iView);
    }

/*****************************************************************************
 * Put a new View into this component, and request a repaint.
 */
    synchronized public void setView(FlView theView) {
        trace(">setView()",theView,0);
        // The old painter is stopped first so it cannot deliver a buffer after the view changes.
        killPainter();
        if(iView!=null) iView.setComponent(null);
        iView = theView;
        if(iView != null) {
            if(iNotified) {
                iView.setComponent(this);
                if(iView.isUsePaintBuffer() && iAllowPaintBuffer) {
                    startPainter();
                }
                else {
                    repaint();
                }
            }
        }
        trace("<setView()",theView,0);
    }
    
/*****************************************************************************
 * Start a new painter thread on the working buffer
 */
    synchronized private void startPainter() {
        trace(">startPainter()",iView,0);
        // The lock is re-entrant, so calling this from paint() or setView() is allowed. The
        // callers ensure iView is not null.
        killPainter();
        // Get the new painter started
        if(iView.isUsePaintBuffer() && iAllowPaintBuffer) {
            // After killPainter() above, iWorkingPaintBuffer could be
            // null if busy
            trace("Painter required",iView,0);
            Dimension s = getSize();
            // A buffer is reallocated when there is none or when the component has changed size.
            if((iWorkingPaintBuffer==null) ||
                    ((iWorkingPaintBufferSize!=null) &&
                    ! iWorkingPaintBufferSize.equals(s))  ) {
                trace("Allocate working buffer",null,0);
                // Each side is at least 1 pixel, so a zero-size component still gets an image.
                iWorkingPaintBufferSize = new Dimension(Math.max(1,s.width),Math.max(1,s.height));
                iWorkingPaintBuffer = createImage(iWorkingPaintBufferSize.width,
                                                  iWorkingPaintBufferSize.height);
            } // if we don't have an offscreen pane buffer
            // createImage() returns null when the component is not displayable. No painter is
            // started then.
            if(iWorkingPaintBuffer != null) { // createImage() may return null
                trace("Creating painter thread",iWorkingPaintBuffer,0);
                iPainter = new FlViewPainterThread(iWorkingPaintBuffer,iWorkingPaintBufferSize,this,iView);
                iPainter.start();
            }
        }
        // The repaint shows the progress icon while the painter works.
        repaint(); // So that progress icon shows
        trace("<startPainter()",iView,0);
    }
    
/*****************************************************************************
 * Overridden so we don't erase first
 */
    public void update(Graphics g) {
        // The background is not cleared first, so the old image stays until the new one is drawn.
        paint(g);
    }

/*****************************************************************************
 * Return the current view
 */
    FlView getView() {
        return iView;
    }

/*****************************************************************************
 * Write trace output
 */
    void trace(String m, Object param, int level) {
		FlUtil.writeTrace(iDebug,this,param,m,level);
    }

} // end FlViewComponent
