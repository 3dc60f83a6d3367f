package solmetix.flUtil.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/********************************************************************
 * FlViewKeyListener.java
 * 
 * This class implements the KeyListener interface, responding to key events from
 * FlToolbar buttons and passing them on to the component as required.
 *****************************************************************/
public final class FlViewKeyListener implements KeyListener {
	/*****************************************************************/
	/* Member data */
	FlViewComponent iComponent;

/*****************************************************************************
 * Constructor
 */
	public FlViewKeyListener(FlViewComponent comp) {
		super();
		iComponent = comp;
	}

/*****************************************************************************
 * Constructor
 */
	public FlViewKeyListener(FlViewContainer container) {
		// The container's view component must already exist. FlViewContainer creates it in its
		// constructor.
		this(container.getViewComponent());
	}

/*****************************************************************************
 * KeyTyped handler
 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
 */
	public void keyTyped(KeyEvent ke) {
		// All three key callbacks forward to the view, so one keystroke reaches doKeyEvent up to
		// three times. The view must filter by event id.
		iComponent.doKeyEvent(ke);
	}

/*****************************************************************************
 * KeyPressed handler
 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
 */
	public void keyPressed(KeyEvent ke) {
		iComponent.doKeyEvent(ke);
	}

/*****************************************************************************
 * KeyReleased handler
 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
 */
	public void keyReleased(KeyEvent ke) {
		iComponent.doKeyEvent(ke);
	}

}
