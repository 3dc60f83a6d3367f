package solmetix.flUtil.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import solmetix.flUtil.FlProperties;

/********************************************************************
 * FlViewPainterThread.java
 *
 * A thread to paint a View in a separate thread
 *****************************************************************/
public final class FlViewPainterThread extends Thread {

/*****************************************************************
 * Property names
 */
    private static final String PRIORITY = "flView.paintpriority=3";
 
/*****************************************************************/
    /** The View to paint */
    FlView          iView;
    /** The Component onto which to paint it */
    FlViewComponent   iComponent;
    /** The size of the View as it should appear */
    Dimension       iSize;
    /** The offscreen buffer image on which it will be painted */
    Image           iImage;
    /** This should be checked when it resumes after every call,
        if set to true the thread should terminate */
    public  boolean iIsOrphan = false;

/*****************************************************************************
 * Constructor
 */
    protected FlViewPainterThread(Image aImage, Dimension aSize,
                                FlViewComponent aComponent, FlView aView) {
        super();
        iImage      = aImage;
        iSize       = aSize;
        iComponent  = aComponent;
        iView       = aView;
        iComponent.trace("FlViewPainterThread()",this,0);
    }

/*****************************************************************************
 * Run the thread
 */
    public void run() {
        try {
            // The short pause lets killPainter() orphan this thread before any painting starts. An
            // interrupt here abandons the paint.
            Thread.sleep(10);
            setPriority(FlProperties.getInteger(PRIORITY));
            // An orphaned thread exits without touching the buffer.
            if(iIsOrphan) {
                // Main thread knows we've stopped painting
				return;
            }
            iComponent.trace("FlViewPainterThread.run()",this,0);
            Graphics g = iImage.getGraphics();

            // Paint the View, clipping one pixel beyond its size
            g.setClip(0,0,iSize.width+1,iSize.height+1);
            // Passing this lets the view check iIsOrphan during a long paint and stop early.
            iView.paint(g,iSize,new Rectangle(0,0,iSize.width,iSize.height),this);
            g.dispose();

            iComponent.trace("Painting complete",this,0);
            // The result of an orphaned paint is discarded; the buffers are not swapped.
            if(iIsOrphan) return;       // Main thread knows we've finished painting

            // Notify component that we have finished painting
            iComponent.painterDone(this);
        } catch(InterruptedException e) {
            // Interrupted: give up painting
        }
    }
} // FlViewPainterThread
