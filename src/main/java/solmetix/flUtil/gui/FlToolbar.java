/*
 * Lays out tool components in a strip. Components added with TRAILING fill rows leftwards from the
 * bottom-right and move up a row as each fills. All others fill rows rightwards from the top-left
 * and move down. The anonymous layout manager keeps the two lists and a single layedOut flag. Once
 * a component fails to fit, it and every later component are parked at negative coordinates, out
 * of view. After a trailing overflow, that includes every leading component. Separators are
 * fixed-size empty components added through the same layout.
 */
package solmetix.flUtil.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Vector;

public final class FlToolbar extends Container
{
	private final static int SPACESIZE = 4;
	private final static int CELLSPACE = 0;
	private static final int SINGLESIZE = 22;
public final static String LEADING = "LEADING";
public final static String TRAILING = "TRAILING";
public FlToolbar()
{
	// Empty listeners register this container for mouse and motion events but take no action.
	addMouseListener(new MouseAdapter()
	{
	});
	addMouseMotionListener(new MouseMotionAdapter()
	{
	});
	setLayout(new LayoutManager()
	{
		Vector iLeadingComponents = new Vector();
		Vector iTrailingComponents = new Vector();
		public void addLayoutComponent(String aLocation, Component aComponent)
		{
			// Only TRAILING goes to the trailing list; any other string, such as LEADING, goes to
			// the leading list, and a null location throws NullPointerException.
			if (aLocation.equals(TRAILING))
			{
				iTrailingComponents.addElement(aComponent);
			}
			else
			{
				iLeadingComponents.addElement(aComponent);
			}
		}
		// trailing components are placed leftwards from the bottom-right corner,
		// leading ones rightwards from the top-left; anything that doesn't fit is moved off-screen
		public void layoutContainer(Container aParent)
		{
			// Once false, this stays false, and every later component in both passes is hidden.
			boolean layedOut = true;
			Dimension size = aParent.getSize();
			int currentX = size.width;
			int currentY = size.height;
			Enumeration components = iTrailingComponents.elements();
			// Tracks the last trailing component placed, so that leading components stop before
			// overlapping it. It starts as a 1x1 box at the bottom-right corner.
			Rectangle furthest = new Rectangle(currentX, currentY, 1, 1);
			while (components.hasMoreElements())
			{
				Component nextComponent = (Component)components.nextElement();
				Dimension prefSize = nextComponent.getPreferredSize();
				if (layedOut)
				{
					currentX -= prefSize.width;
					// When a row is full, a new row starts one component height higher, and it
					// fits only if its top stays at or below zero. For example, with width 100 and
					// 22-wide tools, x goes 78, 56, 34, 12, then -10 wraps to 78 one row up.
					if (currentX < 0)
					{
						currentX = size.width - prefSize.width;
						currentY -= prefSize.height;
						layedOut = (currentY >= prefSize.height);
					}
				}
				if (layedOut)
				{
					furthest = new Rectangle(currentX, currentY-prefSize.height, prefSize.width, prefSize.height);
					nextComponent.setBounds(furthest);
				}
				else
				{
					// Bounds fully above and left of the origin keep the component out of view
					// without removing it.
					nextComponent.setBounds(new Rectangle(-prefSize.width-1, -prefSize.height-1, prefSize.width, prefSize.height));
				}
			}
			// The bottom edge of the highest trailing row limits how far down the leading rows may
			// go.
			int limitY = currentY;
			currentX = 0;
			currentY = 0;
			components = iLeadingComponents.elements();
			Rectangle nextBounds = null;
			while (components.hasMoreElements())
			{
				Component nextComponent = (Component)components.nextElement();
				Dimension prefSize = nextComponent.getPreferredSize();
				if (layedOut)
				{
					currentX += prefSize.width;
					if (currentX > size.width)
					{
						currentX = prefSize.width;
						currentY += prefSize.height;
						// A new leading row fits only if its bottom edge ends strictly above
						// limitY.
						layedOut = (currentY < (limitY-prefSize.height));
					}
				}
				nextBounds = new Rectangle(currentX-prefSize.width, currentY, prefSize.width, prefSize.height);
				// Placement also stops at the first leading component that overlaps the last
				// trailing one. In a 100-wide, 22-high bar whose trailing tool sits at x 78, the
				// leading tool spanning 66 to 88 and all tools after it are hidden.
				layedOut = (!nextBounds.intersects(furthest) && layedOut);
				if (layedOut)
				{
					nextComponent.setBounds(nextBounds);
				}
				else
				{
					nextComponent.setBounds(new Rectangle(-(prefSize.width+1), -(prefSize.height+1), prefSize.width, prefSize.height));
				}
			}
		}
		// Sums every component's preferred width as if all sat in one row and takes the tallest
		// height. CELLSPACE is 0, so no padding is added.
		public Dimension minimumLayoutSize(Container aParent)
		{
			Enumeration components;
			Dimension prefSize;
			int minWidth = 0;
			int minHeight = 0;
			components = iTrailingComponents.elements();
			while (components.hasMoreElements())
			{
				prefSize = ((Component)(components.nextElement())).getPreferredSize();
				minWidth += prefSize.width + CELLSPACE*2;
				minHeight = Math.max(minHeight, prefSize.height + CELLSPACE*2);
			}
			components = iLeadingComponents.elements();
			while (components.hasMoreElements())
			{
				prefSize = ((Component)(components.nextElement())).getPreferredSize();
				minWidth += prefSize.width + CELLSPACE*2;
				minHeight = Math.max(minHeight, prefSize.height + CELLSPACE*2);
			}
			return new Dimension(minWidth, minHeight);
		}
		public Dimension preferredLayoutSize(Container aParent)
		{
			// Preferred equals minimum, so a parent that uses the preferred size makes the bar one
			// row wide enough for every tool.
			return minimumLayoutSize(aParent);
		}
		// Removes from both lists, since the location given when adding is not remembered.
		public void removeLayoutComponent(Component aComponent)
		{
			iTrailingComponents.removeElement(aComponent);
			iLeadingComponents.removeElement(aComponent);
		}

	});
}
public void paint(Graphics aGraphics)
{
	Dimension d = getSize();
	aGraphics.setColor(SystemColor.control);
	aGraphics.fillRect(0, 0, d.width, d.height);
	// The background is filled first so the child components are drawn on top of it.
	paintComponents(aGraphics);
}
public final void addSeparator()
{
	addSeparator(LEADING);
}
public final void addSeparator(String aLocation)
{
	// A blank component whose only role is to take SPACESIZE pixels of room.
	add(aLocation, new Component()
	{
		public Dimension getPreferredSize()
		{
			return new Dimension(SPACESIZE, SPACESIZE);
		}
	});
}
public final static Dimension getSingleToolSize()
{
	// Returns a new 22 by 22 Dimension on each call, so callers may change it.
	return new Dimension(SINGLESIZE, SINGLESIZE);
}
}
