package solmetix.flUtil.gui;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.ImageProducer;

/**
 * A toolbar button: an icon on a raised face, sunk while the mouse holds it down and, for a
 * latching tool, while it is latched down. A click fires an ActionEvent whose command is the
 * label; the latch is only changed through setLatchDown.
 */
public final class FlTool extends Component
{
	private String iLabel;
	private ImageProducer iProducer;
	private Image iImage;
	private boolean iLatching;
	private boolean iLatchDown;
	private boolean iPressed;
	private ActionListener iActionListener;
public FlTool(String aLabel, ImageProducer aIcon, boolean aLatching)
{
	iLabel = aLabel;
	iProducer = aIcon;
	iLatching = aLatching;
	// Tools never take the focus (isFocusTraversable is false too); the keys stay with the view.
	setFocusable(false);
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
}
public void addActionListener(ActionListener aListener)
{
	iActionListener = AWTEventMulticaster.add(iActionListener, aListener);
}
public void addNotify()
{
	super.addNotify();
	if (iImage == null && iProducer != null) iImage = createImage(iProducer);
}
public Dimension getPreferredSize()
{
	return FlToolbar.getSingleToolSize();
}
public void setLatchDown(boolean aLatchDown)
{
	if (iLatchDown != aLatchDown)
	{
		iLatchDown = aLatchDown;
		repaint();
	}
}
protected void processMouseEvent(MouseEvent aEvent)
{
	switch (aEvent.getID())
	{
		case MouseEvent.MOUSE_PRESSED:
			iPressed = true;
			repaint();
			break;
		case MouseEvent.MOUSE_RELEASED:
			// A press released outside the tool is no click.
			boolean click = iPressed && contains(aEvent.getPoint());
			iPressed = false;
			repaint();
			if (click && iActionListener != null)
			{
				iActionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, iLabel));
			}
			break;
		default:
			break;
	}
	super.processMouseEvent(aEvent);
}
public void paint(Graphics aGraphics)
{
	Dimension d = getSize();
	boolean sunk = iPressed || (iLatching && iLatchDown);
	aGraphics.setColor(SystemColor.control);
	aGraphics.fillRect(0, 0, d.width, d.height);
	// raised: light top and left, dark bottom and right; sunk: the reverse
	aGraphics.setColor(sunk ? SystemColor.controlDkShadow : SystemColor.controlLtHighlight);
	aGraphics.drawLine(0, 0, d.width-1, 0);
	aGraphics.drawLine(0, 0, 0, d.height-1);
	aGraphics.setColor(sunk ? SystemColor.controlLtHighlight : SystemColor.controlDkShadow);
	aGraphics.drawLine(0, d.height-1, d.width-1, d.height-1);
	aGraphics.drawLine(d.width-1, 0, d.width-1, d.height-1);
	if (iImage != null)
	{
		int offset = sunk ? 1 : 0;
		aGraphics.drawImage(iImage, (d.width-iImage.getWidth(this))/2 + offset, (d.height-iImage.getHeight(this))/2 + offset, this);
	}
}
}
