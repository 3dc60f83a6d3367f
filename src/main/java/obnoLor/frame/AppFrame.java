/*
 * Shows one view of a shared scheduled solar system model in an AWT window, with a status line and
 * toolbar buttons placed by AppFrameLayout. The constructor sizes the frame, adds the view
 * container, status line and buttons, then shows it. Showing runs addNotify, which fits the frame
 * to the screen, shows the host's splash, fetches the model from the host and selects the view
 * saved in properties. As an Observer of the model, every notification redraws the view and
 * refreshes the title and status text. Size, selected view, status line and toolbar level are read
 * from and written back to FlProperties. Closing asks the host first and detaches from the model
 * before disposing.
 */
package obnoLor.frame;

import obnoLor.view.DayChartView;
import obnoLor.view.DayLengthChartView;
import obnoLor.view.DeclinationChartView;
import obnoLor.view.GenericView;
import obnoLor.view.HelioChartView;
import obnoLor.view.JupiterChartView;
import obnoLor.view.JupiterView;
import obnoLor.view.LunarChartView;
import obnoLor.view.MoonView;
import obnoLor.view.OrreryView;
import obnoLor.view.PlanetChartView;
import obnoLor.view.PlanetMagnitudeChartView;
import obnoLor.view.QuickEclipticView;
import obnoLor.view.QuickHorizonView;
import obnoLor.view.QuickZenithView;
import obnoLor.view.SaturnView;
import obnoLor.view.WorldView;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Observable;
import java.util.Observer;

import solmetix.flAstro.control.ScheduledSolarSystem;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.gui.FlBitmap;
import solmetix.flUtil.gui.FlStatus;
import solmetix.flUtil.view.FlView;
import solmetix.flUtil.view.FlViewContainer;

public final class AppFrame extends Frame implements Observer {

	// Properties
	private static final String DATEFORMAT		= "obnoLor.frame.dateFormat:dd MMM yyyy HH:mm z";
	/**
	 * Width and height are read by the constructor and by safeSetSize(), and written by
	 * saveSizeAsDefault().
	 */
	private static final String FRAMEWIDTH		= "obnoLor.frame.width=640";
	private static final String FRAMEHEIGHT		= "obnoLor.frame.height=300";
	private static final String FRAMEICON		= "obnoLor.frame.icon=1";
	/**
	 * The four reserved margins are subtracted from the screen size in safeSetSize(), giving the
	 * area the frame is kept inside.
	 */
	private static final String SCREENTOP		= "obnoLor.frame.reservedtop=0";
	private static final String SCREENLEFT		= "obnoLor.frame.reservedleft=0";
	private static final String SCREENRIGHT		= "obnoLor.frame.reservedright=0";
	private static final String SCREENBOTTOM	= "obnoLor.frame.reservedbottom=0";
	private static final String STATUSLINE		= "obnoLor.frame.statusline=1";
	private static final String TOOLBAR			= "obnoLor.frame.toolbar=1";
	/**
	 * Holds the view ID restored in prepareModel() and saved by each setView() call.
	 */
	private static final String SELECTEDVIEW	= "obnoLor.frame.view=1";
	private static final String DEBUG			= "obnoLor.frame.debug=0";

	// Component
	FlViewContainer iComponent;
	/**
	 * The host supplies the model and the splash, and it decides whether a close request is
	 * allowed.
	 */
	AppFrameHost	iHost;

	// Model
	ScheduledSolarSystem iSolarSystem;

	// Private
	Dimension		iSmallSize;
	private boolean	iDebug;

	private AppFrameMenu	iAppFrameMenu;
	private FlStatus		iStatusLine;
	private String			iViewTitle = "";
	private boolean			iShowStatusLine;
	private int				iShowToolbar;
	private Dimension		iRequestedSize;
	/**
	 * These are recorded by the constructor and applied in addNotify(), once the peer exists and
	 * the screen bounds can be used.
	 */
	private boolean			iRequestedCentred;

	// Views
	public static final int	MOONVIEW			= 0;
	/**
	 * These IDs are passed to getViewFromID() and saved under SELECTEDVIEW, so renumbering them
	 * changes which view a saved setting restores.
	 */
	public static final int	WORLDVIEW			= 1;
	public static final int	QUICKHORIZONVIEW	= 2;
	public static final int	QUICKECLIPTICVIEW	= 3;
	public static final int	QUICKZENITHVIEW		= 4;
	public static final int	LUNARCHARTVIEW		= 5;
	public static final int	DAYCHARTVIEW		= 6;
	public static final int	PLANETCHARTVIEW		= 7;
	public static final int	ORRERYVIEW			= 8;
	public static final int	PLANETMAGCHARTVIEW	= 9;
	public static final int	HELIOCHARTVIEW		= 10;
	public static final int	SATURNVIEW			= 11;
	public static final int	JUPITERVIEW   		= 12;
	public static final int	DAYLENGTHCHARTVIEW	= 13;
	public static final int	JUPITERCHARTVIEW   	= 14;
	public static final int	DECLINATIONCHARTVIEW= 15;

	// Toolbar
	final static int	TOOLBAR_NONE		= 0;
	/**
	 * The levels are ordered. AppFrameLayout shows the buttons at TOOLBAR_DATE or above, the view
	 * container's toolbar appears only at TOOLBAR_ALL, and TOOLBAR_NONE adds the mode marker to
	 * the date text.
	 */
	final static int	TOOLBAR_DATE		= 1;
	final static int	TOOLBAR_ALL			= 2;

/**
 * GUIHosted Constructor.
 * @see java.awt.Frame
 */
public AppFrame(AppFrameHost host, AppFrame f, String title) {
	// Uses the saved default width and height.
	this(	host,
			f,
			title,
			FlProperties.getInteger(FRAMEWIDTH),
			FlProperties.getInteger(FRAMEHEIGHT));
}
/**
 * GUIHosted Constructor.
 * @see java.awt.Frame
 */
public AppFrame(AppFrameHost host, AppFrame f, String title, int frameWidth, int frameHeight) {

	super(title);

	iHost = host;
	iDebug = FlProperties.getBoolean(DEBUG);
	trace(">AppFrame()", null, 0);

	// Set frame's initial size and position
	if (f != null) {
		// A child frame is offset 16 pixels right and down from its parent's top-left corner and
		// is not centred later.
		iRequestedCentred = false;
		Rectangle bounds = f.getBounds();
		setBounds(new Rectangle(
				bounds.x + 16,
				bounds.y + 16,
				frameWidth,
				frameHeight));
	} else {
		// Without a parent frame it starts at the origin; addNotify() then centres it through
		// safeSetSize().
		iRequestedCentred = true;
		setBounds(new Rectangle(
				0,
				0,
				frameWidth,
				frameHeight));
	}
	iRequestedSize = new Dimension(frameWidth, frameHeight);
	iSmallSize = new Dimension(170, 170);

	// Set close action
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			if (e.getWindow() == AppFrame.this) closeRequested();
		}
	});

	// Set layout manager
	setLayout(new AppFrameLayout(this));

	// Add main component
	iComponent = new FlViewContainer(this);
	// Gives the container a small size until the layout manager assigns its real bounds.
	iComponent.setSize(iSmallSize);
	add(AppFrameLayout.MAIN, iComponent);

	// Add status
	iShowStatusLine = FlProperties.getBoolean(STATUSLINE);
	iStatusLine = new FlStatus();
	add(AppFrameLayout.STATUS, iStatusLine);

	// Menus & toolbars
	iAppFrameMenu = new AppFrameMenu(this);
	// The buttons share the container's key listener, so key presses made while a button has focus
	// still reach the view.
	iAppFrameMenu.buildButtons(iComponent.getKeyListener());
	iShowToolbar = FlProperties.getInteger(TOOLBAR);

	// Set key events
	addKeyListener(iComponent.getKeyListener());

	// Show frame
	trace("Showing frame", null, 0);
	// show() creates the peer and so triggers addNotify(), which uses iAppFrameMenu, iComponent
	// and iHost; all of them must be assigned before this call.
	show();
	trace("<AppFrame()", null, 0);
}
/*
 =============================================================================
 = Frame Members.                                                            =
 =============================================================================
*/
/**
 */
public void addNotify() {

	// The superclass call must come first, because it creates the peer that getToolkit(),
	// getBounds() and the insets rely on.
	super.addNotify();
	trace(">addNotify()", null, 0);

	// Ensure frame fits on screen
	safeSetSize(iRequestedSize, iRequestedCentred);

	// Request toolbar focus
	iAppFrameMenu.setToolFocus();

	// Add icon for frame
	boolean showIcon = FlProperties.getBoolean(FRAMEICON);
	if (showIcon) {
		trace("Set frame icon", null, 0);
		try {
			// Any failure to build the icon is ignored, and the frame goes on without one.
			setIconImage(createImage(FlBitmap.smallLogoProducer()));
		} catch (Exception e) {
		}
	}

	// Show splash, then connect to the model and select the initial view
	iHost.showAboutApplicationSplash(this);
	// prepareModel() acts only while iSolarSystem is null, so a repeated addNotify() does not
	// register the frame as an observer twice.
	prepareModel();

	// View controls are shown only with the full toolbar
	iComponent.setShowToolbar(iShowToolbar >= TOOLBAR_ALL);

	trace("<addNotify()", null, 0);
}
/**
 */
public void closeRequested() {

	trace(">closeRequested()", null, 0);

	// Ask host if it is ok to close frame
	if (iHost.frameIsClosing(this)) {
		trace("Closing", null, 0);
		// Disconnect frame from model
		if (iSolarSystem != null) iSolarSystem.deleteObserver(this);
		// Hide and dispose frame
		setVisible(false);
		// If the host refuses, none of this runs and the frame stays open and observing.
		dispose();
	}

	trace("<closeRequested()", null, 0);
}
/**
 */
public void redrawAll() {

	trace(">redrawAll()", null, 0);
	// Called without arguments, this redraws the current view instead of creating a new one.
	iComponent.setView();
	updateTitleAndStatus();
	trace("<redrawAll()", null, 0);
}
/**
 */
public void saveSizeAsDefault() {

	Dimension g = getSize();
	FlProperties.setInteger(FRAMEWIDTH, g.width);
	FlProperties.setInteger(FRAMEHEIGHT, g.height);
}
/**
 */
public void safeSetSize() {
	// Reapplies the saved default size at the current position, without centring.
	safeSetSize(new Dimension(
			FlProperties.getInteger(FRAMEWIDTH),
			FlProperties.getInteger(FRAMEHEIGHT)));
}
/**
 */
public void safeSetSize(Dimension requested) {
	safeSetSize(requested, false);
}
/**
 */
public void safeSetSize(Dimension requested, boolean centred) {

	// Example: a 1024x768 screen with 30 reserved at the top gives a 1024x738 area. A 640x300
	// request leaves 384x438 spare, so centring gives bounds (192, 249, 640, 300). A null request
	// fills the whole area.
	Dimension ssize = getToolkit().getScreenSize();
	int top = FlProperties.getInteger(SCREENTOP);
	int left = FlProperties.getInteger(SCREENLEFT);
	int right = FlProperties.getInteger(SCREENRIGHT);
	int bottom = FlProperties.getInteger(SCREENBOTTOM);
	Dimension rsize = new Dimension(
			ssize.width - left - right,
			ssize.height - top - bottom);

  /* Calculate new size */
	int width = rsize.width;
	int height = rsize.height;
	if (requested != null) {
		width = Math.min(width, requested.width);
		height = Math.min(height, requested.height);
	}
	int extraWidth = rsize.width - width;
	int extraHeight = rsize.height - height;

  /* Calculate new position */
	int x = 0;
	int y = 0;
	if (centred) {
		x = extraWidth / 2;
		y = extraHeight / 2;
	} else {
		Rectangle bounds = getBounds();
		// The clamp keeps the frame inside the area. For example, bounds.x = 900 with extraWidth
		// 384 gives x = 384, so the right edge lands at 1024.
		x = Math.max(0, Math.min(extraWidth, bounds.x - left));
		y = Math.max(0, Math.min(extraHeight, bounds.y - top));
	}

  /* Set new bounds */
	setBounds(new Rectangle(x+left, y+top, width, height));

	/* Ensure that new layout is known */
	doLayout();
}
/**
 */
public static GenericView getViewFromID(int viewID, ScheduledSolarSystem solarSystem) {

	// Select new View
	GenericView newView = null;
	// Each call builds a new view. Any ID that is not listed, including a negative one, falls back
	// to QuickHorizonView. WorldView also receives the model's city base.
	switch (viewID) {
	case QUICKHORIZONVIEW:
		newView = new QuickHorizonView(solarSystem);
		break;
	case WORLDVIEW:
		newView = new WorldView(solarSystem, solarSystem.getCityBase());
		break;
	case ORRERYVIEW:
		newView = new OrreryView(solarSystem);
		break;
	case MOONVIEW:
		newView = new MoonView(solarSystem);
		break;
	case QUICKECLIPTICVIEW:
		newView = new QuickEclipticView(solarSystem);
		break;
	case QUICKZENITHVIEW:
		newView = new QuickZenithView(solarSystem);
		break;
	case LUNARCHARTVIEW:
		newView = new LunarChartView(solarSystem);
		break;
	case PLANETCHARTVIEW:
		newView = new PlanetChartView(solarSystem);
		break;
	case DAYCHARTVIEW:
		newView = new DayChartView(solarSystem);
		break;
	case PLANETMAGCHARTVIEW:
		newView = new PlanetMagnitudeChartView(solarSystem);
		break;
	case HELIOCHARTVIEW:
		newView = new HelioChartView(solarSystem);
		break;
	case SATURNVIEW:
		newView = new SaturnView(solarSystem);
		break;
	case JUPITERVIEW:
		newView = new JupiterView(solarSystem);
		break;
	case DAYLENGTHCHARTVIEW:
		newView = new DayLengthChartView(solarSystem);
		break;
	case JUPITERCHARTVIEW:
		newView = new JupiterChartView(solarSystem);
		break;
	case DECLINATIONCHARTVIEW:
		newView = new DeclinationChartView(solarSystem);
		break;
	default:
		newView = new QuickHorizonView(solarSystem);
	}

	return newView;
}
/**
 */
public void setView(int viewID) {

	// Select new View
	trace(">setView()", null, viewID);
  // The setting is saved and the title updated before the container displays the new view.
  FlView view = getViewFromID(viewID, iSolarSystem);

  // Display view
	FlProperties.setInteger(SELECTEDVIEW, viewID);
	iViewTitle = view.getName();
	updateTitleAndStatus();
	iComponent.setView(view);
	trace("<setView()", null, viewID);
}
/**
 * Paints directly without erasing the background first.
 */
public void update(Graphics g) {

	trace(">update()", g, 0);
	paint(g);
	trace("<update()", g, 0);
}
/*
 =============================================================================
 = Model (MVC) Members.                                                      =
 =============================================================================
*/
/**
 * Prepare model interface.
 */
private synchronized void prepareModel() {

	trace(">prepareModel()", iSolarSystem, 0);

	// The method is synchronized and guarded by this null check, so only the first call fetches
	// the model from the host.
	if (iSolarSystem == null) {
		iSolarSystem = iHost.getModelScheduledSolarSystem();
		// Observing starts before the first view is selected, so later model changes reach
		// update() and redrawAll().
		iSolarSystem.addObserver(this);

		// Perform first screen draw
		setView(FlProperties.getInteger(SELECTEDVIEW));
	}

	trace("<prepareModel()", iSolarSystem, 0);
}
/**
 * Called when Model has been updated.  Redraws the frame.
 */
public void update(Observable anObservable, Object update) {

	// Any notification triggers a full redraw; the source and the argument are ignored.
	redrawAll();
}
/*
 =============================================================================
 = Private members.                                                          =
 =============================================================================
*/
/**
 */
private void updateTitleAndStatus() {

	// Until the model is attached, the title and status line keep their earlier text.
	trace(">updateTitleAndStatus()", iSolarSystem, 0);

	// Set frame title and status
	if (iSolarSystem != null) {
		// Update date/time
		String format = FlResources.getString(DATEFORMAT, true);
		DateFormat df = new SimpleDateFormat(format);
		// The date is shown in the model's own time zone, not the local default.
		df.setTimeZone(iSolarSystem.getDate().getTimeZone());
		String tds = df.format(iSolarSystem.getDate().getTime());
		String mds = null;
		// Real-time mode takes precedence over animation. Each of the three modes sets exactly one
		// latch on the menu.
		if (iSolarSystem.isRealTime()) {
			mds = " [>]";
			iAppFrameMenu.setControlLatches(false, true, false);
		} else if (iSolarSystem.isAnimate()) {
			mds = " [>>]";
			iAppFrameMenu.setControlLatches(false, false, true);
		} else {
			mds = " [-]";
			iAppFrameMenu.setControlLatches(true, false, false);
		}
		// The mode marker is added only when no toolbar is shown.
		if (iShowToolbar == TOOLBAR_NONE) {
			tds += mds;
		}
		// Update title
		if (iShowStatusLine) {
			// With the status line visible, the date appears only there. Without it, the date is
			// added to the title. The status text is set either way.
			setTitle(iViewTitle + " - " + iSolarSystem.getObserverLocation().getName());
		} else {
			setTitle(iViewTitle + " - " +
				tds + " - " +
				iSolarSystem.getObserverLocation().getName());
		}
		// Update status
		iStatusLine.setText(tds);
	}

	trace("<updateTitleAndStatus()", iSolarSystem, 0);
}
/**
 */
public void setShowStatusAndToolbars(boolean aStatusLine, int aToolbar) {

	iShowStatusLine = aStatusLine;
	iShowToolbar = aToolbar;

	// Persist new properties
	FlProperties.setBoolean(STATUSLINE, iShowStatusLine);
	FlProperties.setInteger(TOOLBAR, iShowToolbar);

	// Rearrange components
	iComponent.setShowToolbar(iShowToolbar >= TOOLBAR_ALL);
	// The layout reads the new values through getShowToolbar() and isShowStatusLine(), so the
	// fields must be assigned before this call.
	doLayout();
	updateTitleAndStatus();
}
/*
 =============================================================================
 = Accessor Members.                                                         =
 =============================================================================
*/
/**
 */
public int getShowToolbar() {

	// AppFrameLayout reads this to decide whether buttons are shown.
	return iShowToolbar;
}
/**
 */
public boolean isShowStatusLine() {

	return iShowStatusLine;
}
/*
 =============================================================================
 = Standard Members.                                                         =
 =============================================================================
*/
/**
 */
void trace(String s, Object o, int i) {

	// iDebug is assigned in the constructor before the first trace call, so the flag is already
	// set for every trace.
	FlUtil.writeTrace(iDebug, this, o, s, i);
}
}
