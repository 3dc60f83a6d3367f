package obnoLor.frame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import solmetix.flUtil.FlProperties;

/**
 * Lays out one main pane, one status line and any number of buttons, chosen by the name they were
 * added under. HIDDEN and other names are not positioned.
 */
public final class AppFrameLayout implements LayoutManager {

	private static final String INSETTOP = "obnoLor.frame.insettop=0";

	private AppFrame iAppFrame;
	private Component iMainPane;
	private Component iStatusLine;
  /**
   * Buttons are placed in the order they were added.
   */
  private Vector    iButtons = new Vector();

	public static final String MAIN		= "Main";
	public static final String STATUS	= "Status";
	public static final String BUTTON	= "Button";
	public static final String HIDDEN	= "Hidden";
/**
 * Provides a layout manager for the application frame.
 * @param appFrame frame being laid out
 */
public AppFrameLayout(AppFrame appFrame) {

	super();
	iAppFrame = appFrame;
	iAppFrame.trace("AppFrameLayout()", this, 0);
}
/**
 * Registers a component under its position name in the frame.
 * @param String name
 * @param Component comp
 */
public void addLayoutComponent(String name, Component comp) {

	iAppFrame.trace("AppFrameLayout.addLayoutComponent()", comp, 0);
	// A null name throws here. An unknown name leaves the component unmanaged.
	if (name.equals(MAIN)) {
  	iMainPane = comp;
	} else if (name.equals(STATUS)) {
		iStatusLine = comp;
	} else if (name.equals(BUTTON)) {
		iButtons.addElement(comp);
	}
}
/**
 * Layout the container.
 * @param Container target
 */
public void layoutContainer(Container target) {

	/* 
	 Places the main pane, the status line and the buttons.
	 Buttons go either in a column at the right of the main pane
	 or in a row at the bottom, beside or above the status line.
	 */

	iAppFrame.trace(">AppFrameLayout.layoutContainer()", target, 0);

	/*
	 Elements keep their preferred sizes where possible; the main
	 pane takes the space that remains.
	 */
	Insets insets = target.getInsets();
	// The extra top inset comes from a property and shrinks the display area from the top.
	insets.top += FlProperties.getInteger(INSETTOP);

	Rectangle clip = target.getBounds();
	Rectangle display = new Rectangle(
		insets.left,
		insets.top,
		(clip.width - (insets.left + insets.right)),
		(clip.height - (insets.top + insets.bottom)));

	// Main pane
	Dimension mainPaneSize = null;
	if (iMainPane == null) {
  	mainPaneSize = new Dimension(0, 0);
	} else {
		mainPaneSize = iMainPane.getPreferredSize();
	}

	// Buttons
	boolean showButtons = (
			iButtons.size() > 0 &&
			iAppFrame.getShowToolbar() >= AppFrame.TOOLBAR_DATE);
	int buttonsMaxWidth = 0;
	int buttonsMaxHeight = 0;
	int buttonsTotalWidth = 0;
	int buttonsTotalHeight = 0;
	// When buttons are hidden, nothing is measured and all totals stay 0.
	for (Enumeration e = iButtons.elements(); e.hasMoreElements() && showButtons;) {
  	Dimension cs = ((Component) e.nextElement()).getPreferredSize();
		buttonsMaxWidth = Math.max(buttonsMaxWidth, cs.width);
		buttonsMaxHeight = Math.max(buttonsMaxHeight, cs.height);
		buttonsTotalWidth += cs.width;
		buttonsTotalHeight += cs.height;
	}

	// Status line, with a 10% margin on its width
	boolean showStatusLine =
		iStatusLine != null &&
		iAppFrame.isShowStatusLine();
	int statusLineWidth = 0;
	int statusLineHeight = 0;
	if (showStatusLine) {
  	Dimension sz = iStatusLine.getPreferredSize();
		// Example: a 200 px preferred width counts as 220.
		statusLineWidth = (int) (sz.width * 1.1);
		statusLineHeight = sz.height;
	}

	/* 
	 Use a button column at the right when the display is clearly
	 wider than high (10% margin) and everything fits; otherwise
	 use a button row at the bottom if that fits.
	 */
	boolean buttonsHorizontal = false;
	boolean buttonsUnderStatus = false;
	boolean buttonsEvenPlacing = false;
	if (showButtons) {
		// Example: for a 600x300 display with buttons 40 wide, 560 > 330, so a column is used if
		// the main pane's width fits and the stacked buttons fit the height.
		buttonsHorizontal =
			(display.width - buttonsMaxWidth > (int) (display.height * 1.1)) &&
			(display.width - buttonsMaxWidth >= mainPaneSize.width) &&
			(display.height >= buttonsTotalHeight);
		if (!buttonsHorizontal) {
  		showButtons =
				(display.height - buttonsMaxHeight >= mainPaneSize.height) &&
				(display.width >= buttonsTotalWidth);
		}
	}

	/*
	 Show the status line only if the main pane still fits above it.
	 */
	if (showStatusLine) {
		showStatusLine = (display.height - statusLineHeight >= mainPaneSize.height);
	}

	/*
	 If the button row and the status line do not fit side by side,
	 stack the button row above the status line when there is room.
	 */
	if (showStatusLine && showButtons) {
		// In the column case buttonsUnderStatus stays false and the buttons stay shown.
		if (display.width - buttonsTotalWidth > statusLineWidth) {
  		buttonsUnderStatus = false;
		} else if (!buttonsHorizontal) {
			buttonsUnderStatus =
				(display.height - buttonsMaxHeight - statusLineHeight >= mainPaneSize.height) &&
				(display.width >= buttonsTotalWidth);
			showButtons = buttonsUnderStatus;
		}
	}

	// Create gap values due to free floating button panel
	int gapWidth = (buttonsHorizontal) ? buttonsMaxWidth : 0;
	int gapHeight = 0;
	if (buttonsUnderStatus) gapHeight = buttonsMaxHeight + statusLineHeight;
	else {
  	if (showButtons && !buttonsHorizontal) gapHeight = Math.max(gapHeight, buttonsMaxHeight);
		if (showStatusLine) gapHeight = Math.max(gapHeight, statusLineHeight);
	}

	// Layout all defined components
	// Determine button intercomponent space
	int buttonsX = 0;
	int buttonsY = 0;
	int spaceX = 0;
	int spaceY = 0;
	int buttonsMaxSize = 0;
	int statusLineX = display.x;
	int statusLineY = display.y + display.height - gapHeight;
	if (showButtons) {
		// Place buttons vertically or horizontally?
		if (buttonsHorizontal) {
			// Column ends above the status line when there is room
			buttonsEvenPlacing = showStatusLine && (display.height - gapHeight >= buttonsTotalHeight);
			if (buttonsEvenPlacing) {
				// Bottom justified above status line
				spaceY = display.y + display.height - gapHeight;
				spaceX = (display.height - gapHeight - buttonsTotalHeight) /
					iButtons.size();
			} else {
				// Even vertical spacing
				spaceY = display.y + display.height;
				spaceX = (display.height - buttonsTotalHeight) /
					iButtons.size();
			}
			buttonsX = display.x + display.width - gapWidth;
			buttonsY = display.y;
			buttonsMaxSize = buttonsMaxWidth;
		} else {
			// Place buttons at right, bottom
			if (showStatusLine && !buttonsUnderStatus) {
  			// Remove any small white space
				// Need to ensure that status doesn't get too close to buttons
				spaceY = display.x + display.width;
				// The row is right-justified beside the status line. Example: width 600 and
				// buttons totalling 200 give startX=400. With status width 220 and 4 buttons,
				// spacing is (400-220-16)/4=41, capped at half the widest button.
				int startX = spaceY - buttonsTotalWidth;
				buttonsY = display.y + display.height - gapHeight;
				buttonsMaxSize = gapHeight;
				spaceX = (startX - statusLineX - statusLineWidth - 16) / iButtons.size(); // Allow number of button border space
				spaceX = Math.min(spaceX, buttonsMaxWidth / 2); // Don't let background show in button corners
				buttonsX = startX - spaceX * iButtons.size(); // Unused space here is one side of toolbar
			} else {
				// Full width row at the bottom
				// Assume even horizontal spacing
				spaceY = display.x + display.width;
				buttonsX = display.x;
				buttonsY = display.y + display.height - buttonsMaxHeight;
				// The remainder of this integer division goes to the last button, which stretches
				// to spaceY.
				spaceX = (display.width - buttonsTotalWidth) / iButtons.size();
				buttonsMaxSize = buttonsMaxHeight;
			}
		}
	}

	// Scale status line to button placement if not full width
	if (showStatusLine) {
		if (showButtons && !buttonsEvenPlacing && !buttonsUnderStatus) {
  		// Beside the buttons, the status line ends where the buttons start and fills the band
  		// height.
  		statusLineWidth = buttonsX - statusLineX;
			statusLineHeight = gapHeight;
		} else {
			statusLineWidth = display.width;
		}
	}

	// Position buttons
	for (Enumeration e = iButtons.elements(); e.hasMoreElements();) {
  	Component c = (Component) e.nextElement();
		Dimension cs = c.getPreferredSize();
		if (buttonsHorizontal) {
			// Each button but the last grows by spaceX. The last one is stretched to the end
			// coordinate, so rounding leaves no gap.
			if (e.hasMoreElements()) {
  			cs.height += spaceX;
			} else {
				cs.height = spaceY - buttonsY;
			}
			cs.width = buttonsMaxSize;
		} else {
  		if (e.hasMoreElements()) {
  			cs.width += spaceX;
			} else {
				cs.width = spaceY - buttonsX;
			}
			cs.height = buttonsMaxSize;
		}
		// Hidden buttons are moved to negative coordinates rather than removed, so they stay in
		// the container.
		if (showButtons) {
			c.setBounds(new Rectangle(buttonsX, buttonsY, cs.width, cs.height));
		} else {
			// Buttons not visible
			c.setBounds(new Rectangle(
				-cs.width,
				-cs.height,
				cs.width,
				cs.height));

		}
		if (buttonsHorizontal) {
  		buttonsY += cs.height;
		} else {
  		buttonsX += cs.width;
		}
	}

	// Position status line as calculated
	if (showStatusLine) {
  	iStatusLine.setBounds(new Rectangle(
			statusLineX,
			statusLineY,
			statusLineWidth,
			statusLineHeight));
	} else if (iStatusLine != null) {
  	// Move off screen
		iStatusLine.setBounds(new Rectangle(-1, -1, 1, 1));
	}

	// Set main pane
	if (iMainPane != null) {
  	// The main pane takes the display area minus the space given to buttons and status.
  	Rectangle newSize = new Rectangle(display);
		newSize.width -= gapWidth;
		newSize.height -= gapHeight;
		iMainPane.setBounds(newSize);
	}

	iAppFrame.trace("<AppFrameLayout.layoutContainer()", target, 0);
}
/**
 * Return the minimum size of the container, the same as the preferred size.
 * @param Container target
 * @return Dimension minimum size of the container
 */
public Dimension minimumLayoutSize(Container target) {

		return preferredLayoutSize(target);
}
/**
 * Return the preferred size of the container, always 1 x 1.
 * @param Container target
 * @return Dimension preferred size of the container
 */
public Dimension preferredLayoutSize(Container target) {
  
  // Always 1x1, so this layout never drives the frame size. AppFrame.safeSetSize sets it instead.
  return new Dimension(1, 1);
}
/**
 * The implementation for removing a component.
 * @param Component comp
 */
public void removeLayoutComponent(Component comp) {
  
	iAppFrame.trace("AppFrameLayout.removeLayoutComponent()", comp, 0);
	if (iMainPane == comp) {
		iMainPane = null;
	} else if (iStatusLine == comp) {
		iStatusLine = null;
	} else {
  	// Anything other than the main pane or status line is treated as a button. Removing a
  	// component that is not present changes nothing.
  	iButtons.removeElement(comp);
	}
}
}
