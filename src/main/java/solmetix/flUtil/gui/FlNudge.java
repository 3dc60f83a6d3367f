/*
 * Draws a small plus or minus button that, while held down, keeps asking an FlNudgeable to step
 * its value by +1 or -1. A press nudges once right away and then starts a thread. That thread
 * waits the configured delay, then nudges at the configured rate. Release clears the shared
 * volatile iAutoRepeater, and the thread exits after its next sleep once it sees it is no longer
 * current. Each type's icon is built once and shared by all instances.
 */
package solmetix.flUtil.gui;

import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageProducer;

import solmetix.flUtil.FlProperties;

public final class FlNudge extends FlImageComponent implements MouseListener
{
	private final static String AUTOREPEATDELAY = "flUtil.nudge.autorepeatdelay=1000";
	private final static String AUTOREPEATRATE = "flUtil.nudge.autorepeatrate=50";
	private int iType;
	private FlNudgeable iItem;
	/**
	 * Holds the current repeat thread, or null while the mouse is up. Each repeat thread compares
	 * itself with this field to decide whether to go on.
	 */
	volatile Thread iAutoRepeater;
	int iAutoRepeatDelay, iAutoRepeatRate;
	/**
	 * Holds one cached producer per nudge type, indexed by NUDGEUP or NUDGEDOWN and filled on
	 * first use.
	 */
	private static ImageProducer[] sNudgeProducer = new ImageProducer[2];
public final static int NUDGEUP = 0;
public final static int NUDGEDOWN = 1;
// 16x16 bitmaps: a plus sign for NUDGEUP, a minus sign for NUDGEDOWN
public final static int[][] IMAGEDATA =
{
	{
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,1,1,1,1,1,1,1,1,1,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,1,1,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,1,1,2,2,2,1,0,0,0,
		0,0,0,1,2,1,1,1,1,1,1,2,1,0,0,0,
		0,0,0,1,2,1,1,1,1,1,1,2,1,0,0,0,
		0,0,0,1,2,2,2,1,1,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,1,1,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,1,1,1,1,1,1,1,1,1,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
	},
	{
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,1,1,1,1,1,1,1,1,1,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,2,1,1,1,1,1,1,2,1,0,0,0,
		0,0,0,1,2,1,1,1,1,1,1,2,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,2,2,2,2,2,2,2,2,1,0,0,0,
		0,0,0,1,1,1,1,1,1,1,1,1,1,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,
		0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
	}
};
public FlNudge(int aType, FlNudgeable aItem)
{
	// The icon is picked by aType, so any type other than 0 or 1 throws
	// ArrayIndexOutOfBoundsException here, before any field is set.
	super(nudgeProducer(aType));
	iType = aType;
	iItem = aItem;
	addMouseListener(this);
	iAutoRepeatDelay = FlProperties.getInteger(AUTOREPEATDELAY);
	iAutoRepeatRate = FlProperties.getInteger(AUTOREPEATRATE);
}
public void	mouseClicked(MouseEvent aEvent)
{
}
public void	mouseEntered(MouseEvent aEvent)
{
}
public void	mouseExited(MouseEvent aEvent)
{
}
public void	mousePressed(MouseEvent aEvent)
{
	nudge();
	// keeps nudging until the mouse is released, which clears iAutoRepeater
	iAutoRepeater = new Thread()
	{
		public void run()
		{
			try
			{
				int sleepTime = iAutoRepeatDelay;
				while (true)
				{
					Thread.sleep(sleepTime);
					// A release or a newer press has replaced this thread, so it stops without
					// nudging.
					if (iAutoRepeater != this) return;
					// After the first wait, later waits use the rate. For example, a delay of 1000
					// and a rate of 50 give one nudge after a second, then about twenty per
					// second.
					sleepTime = iAutoRepeatRate;
					// Runs on this background thread, not the AWT event thread, so an FlNudgeable
					// receives calls from both.
					nudge();
				}
			}
			catch (InterruptedException exc)
			{
			}
		}
	};
	iAutoRepeater.start();
}
public void	mouseReleased(MouseEvent aEvent)
{
	iAutoRepeater = null;
}
/**
 * Maps the type to a step of +1 or -1; any other type does nothing.
 */
final void nudge()
{
	switch (iType)
	{
		case NUDGEUP:
			iItem.nudge(1);
			break;
		case NUDGEDOWN:
			iItem.nudge(-1);
			break;
		default:
			break;
	}
}
/**
 * Synchronized so that concurrent first calls build each producer only once.
 */
public synchronized static ImageProducer nudgeProducer(int aIcon)
{
	if (sNudgeProducer[aIcon] == null)
	{
		sNudgeProducer[aIcon] = FlBitmap.simpleBitmapImageProducer(16, 16, IMAGEDATA[aIcon], SystemColor.controlDkShadow, SystemColor.controlLtHighlight, SystemColor.control);
	}
	return sNudgeProducer[aIcon];
}
}
