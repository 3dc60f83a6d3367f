/*
 * Builds the AWT menu bar and tool bar for one AppFrame and turns their action events into calls
 * on that frame, its host, its solar system or the dialog classes. The constructor stores the
 * frame and builds the menus at once. buildButtons must be called separately, with the key
 * listener the tools should feed. Every item and tool reports to actionPerformed, which finds the
 * action by comparing the event's command text with the same resource text used to label the item.
 * setControlLatches and setToolFocus update tools that buildButtons has already made, and tool
 * icons are cached in a static array shared by every instance.
 */
package obnoLor.frame;

import obnoLor.dialog.AnimateDialog;
import obnoLor.dialog.DateDialog;
import obnoLor.dialog.FrameDialog;
import obnoLor.dialog.ObserverDialog;
import obnoLor.dialog.OrbitDialog;
import obnoLor.dialog.info.GeneralInformationDialog;
import obnoLor.dialog.info.MoonInformationDialog;
import obnoLor.dialog.info.MoonPhasesInformationDialog;
import obnoLor.dialog.info.OrbitInformationDialog;
import obnoLor.dialog.info.PlanetInformationDialog;
import obnoLor.dialog.info.SunInformationDialog;
import obnoLor.dialog.info.SymbolsInformationDialog;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.ImageProducer;

import solmetix.flAstro.FlAstro;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.dialog.FlHelp;
import solmetix.flUtil.gui.FlBitmap;
import solmetix.flUtil.gui.FlTool;

/**
 * The menu for the application window.
 *
 */
public final class AppFrameMenu implements ActionListener
{
	// Menus
	private static final String MENUMAIN = "obnoLor.frame.menu.main:Solun'";
	/**
	 * Each menu title is looked up through FlResources.getString when the menu bar is built; none
	 * of these titles is compared in actionPerformed.
	 */
	private static final String MENUANIMATE = "obnoLor.frame.menu.animate:Animate";
	private static final String MENUWINDOW = "obnoLor.frame.menu.window:Window";
	private static final String MENUVIEW = "obnoLor.frame.menu.view:View";
	private static final String MENUTIME = "obnoLor.frame.menu.timeCharts:Time plots";
	private static final String MENUMISC = "obnoLor.frame.menu.miscViews:Other views";
	private static final String MENUINFO = "obnoLor.frame.menu.information:Information";
	private static final String MENUPLANET = "obnoLor.frame.menu.planet:Planets";
	private static final String MENUORBIT = "obnoLor.frame.menu.orbit:Comet / Asteroid";
	private static final String MENUHELP = "obnoLor.frame.menu.help:Help";

	// Menu actions
	private static final String NEWWINDOW = "obnoLor.frame.menu.newWindow:New window";
	/**
	 * Action constants serve twice: makeMenu passes them to FlResources.getString to label an
	 * item, and actionPerformed looks the same text up again to recognise that item, so both uses
	 * must name the same constant.
	 */
	private static final String HSPLIT    = "obnoLor.frame.menu.hSplit:Split horizontal";
	private static final String VSPLIT    = "obnoLor.frame.menu.vSplit:Split vertical";
	private static final String CLOSE      = "obnoLor.frame.menu.close:Close";
	private static final String CLOSEALL   = "obnoLor.frame.menu.closeAll:Exit";
	private static final String SWITCH     = "obnoLor.frame.menu.switch:Switch window";
	private static final String SMALL      = "obnoLor.frame.menu.small:Small size";
	private static final String PREFERENCES= "obnoLor.frame.menu.preferences:Preferences";
	private static final String DEFAULT    = "obnoLor.frame.menu.default:Default size";
	private static final String FULL       = "obnoLor.frame.menu.full:Full screen";
	private static final String SAVESIZE   = "obnoLor.frame.menu.saveSize:Save size as default";
	private static final String OBSERVER   = "obnoLor.frame.menu.observer:Set location";
	private static final String NOW        = "obnoLor.frame.menu.now:Use current time";
	private static final String DATE       = "obnoLor.frame.menu.date:Set date";
	private static final String REALTIME   = "obnoLor.frame.menu.realTime:Real time";
	private static final String ANIMSTART  = "obnoLor.frame.menu.startAnimate:Start";
	private static final String ANIMSTOP   = "obnoLor.frame.menu.stopAnimate:Stop";
	private static final String ANIMSET    = "obnoLor.frame.menu.setAnimate:Settings";
	private static final String FORWARD    = "obnoLor.frame.menu.forward:Step forwards";
	private static final String BACKWARD   = "obnoLor.frame.menu.backward:Step backwards";
	private static final String VIEWPREFERENCES= "obnoLor.frame.menu.viewPreferences:View preferences";
	private static final String VIEWHELP   = "obnoLor.frame.menu.viewHelp:View help";
	private static final String GENERAL    = "obnoLor.frame.menu.general:General";
	private static final String SUN        = "obnoLor.frame.menu.sun:Sun";
	private static final String MOON       = "obnoLor.frame.menu.moon:Moon";
	private static final String MOONPHASE  = "obnoLor.frame.menu.moonPhase:Moon phases";
	private static final String SYMBOLS    = "obnoLor.frame.menu.symbols:Symbols";
	private static final String GLOSSARY   = "obnoLor.frame.menu.glossary:Glossary";
	private static final String METEORS    = "obnoLor.frame.menu.meteors:Meteor showers";
	private static final String ORBITSELECT= "obnoLor.frame.menu.orbitSelect:Select object";
	private static final String ORBITCLEAR = "obnoLor.frame.menu.orbitClear:Clear selection";
	private static final String ORBITINFO  = "obnoLor.frame.menu.orbitInfo:Information";
	private static final String ABOUT      = "obnoLor.frame.menu.about:About Solun'";
	/**
	 * The test-size labels are used exactly as written, both as item text and in the comparisons
	 * in actionPerformed, with no resource lookup.
	 */
	private static final String MENUITEMVGA    = "VGA";
	private static final String MENUITEMHALFVGA= "1/2 VGA";
	private static final String MENUITEMCRYSTAL= "Crystal";
	private static final String MENUITEMQUARTZ = "Quartz";
	private static final String MENUITEMUIQ    = "UIQ";

	// Preferences
	private static final String WINDOWMANAGER="obnoLor.frame.windowmanager=3";
	/**
	 * Read only by makeMenu, as a boolean, and only where the Window submenu exists; it adds the
	 * five fixed-size test entries.
	 */
	private static final String TESTSIZES="obnoLor.frame.testsizes=0";

	/**
	 * The frame every action is sent to; it is set before makeMenu runs because makeMenu traces
	 * through it and installs its menu bar on it.
	 */
	private AppFrame   iFrame;
	private FlTool     iNowTool;
	private FlTool     iStopTool;
	private FlTool     iPlayTool;
	private FlTool     iAnimateTool;
	/**
	 * Created only when the now tool cannot take keyboard focus, so it may stay null.
	 */
	Button       iHidden;	// Hidden button

	// Toolbar icons
	private static ImageProducer[] sToolProducer=new ImageProducer[7];
	/**
	 * Indices into sToolProducer and the names of the bitmaps fetched by iconProducer; they run
	 * from 0 to 6, one for each of the seven array slots.
	 */
	static public final int ICON_ANIMSTOP=0;
	static public final int ICON_NOW=1;
	static public final int ICON_REALTIME=2;
	static public final int ICON_ANIMSTART=3;
	static public final int ICON_BACKWARD=4;
	static public final int ICON_FORWARD=5;
	static public final int ICON_ANIMSET=6;


/**
 * AppFrameMenu constructor.
 *
 */
public AppFrameMenu(AppFrame pFrame)
{
	super();
	iFrame=pFrame;
	iFrame.trace("AppFrameMenu()",this,0);
	// Must follow the assignment of iFrame, since makeMenu calls the frame straight away.
	makeMenu();
}


/**
 * Action performed - handle menu action events.
 * @param pEvent java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent pEvent)
{
	iFrame.trace("AppFrameMenu.actionPerformed()",this,0);
	// For an AWT MenuItem with no action command set, the command is the item's label, so a menu
	// event usually carries the item's text here.
	String action = pEvent.getActionCommand();
	if (action == null)
	{
		Object source = pEvent.getSource();
		// Menu is a subclass of MenuItem, so submenus are excluded to keep their titles from being
		// treated as actions.
		if (source instanceof MenuItem && !(source instanceof Menu)) action = ((MenuItem)source).getLabel();
	}
	if (action == null) return;

	// Branches are tried in order, and the first match wins; if two resources ever give the same
	// text, the earlier branch always handles both.
	if (action.equals(FlResources.getString(CLOSE)))
		iFrame.closeRequested();
	else if (action.equals(FlResources.getString(CLOSEALL)))
		iFrame.iHost.closeAllRequested(iFrame);

	else if (action.equals(FlResources.getString(NEWWINDOW)))
		iFrame.iHost.newFrameRequested(iFrame);

	else if (action.equals(FlResources.getString(HSPLIT)))
	{
		// newFrameRequested may return null, and then nothing is resized.
		AppFrame newFrame = iFrame.iHost.newFrameRequested(iFrame);
		if (newFrame != null)
		{
			Rectangle oldBounds = iFrame.getBounds();
			Rectangle newBounds = iFrame.getBounds();
			// The old frame keeps the top half rounded down and the new one takes the remainder
			// below it; for a height of 481 at y=100, the old frame becomes 240 high and the new
			// frame is 241 high at y=340. Each getBounds call returns its own Rectangle, so
			// editing one copy leaves the other intact.
			int newHeight=oldBounds.height/2;

			newBounds.height=oldBounds.height-newHeight;
			newBounds.y = oldBounds.y+newHeight;
			oldBounds.height=newHeight;
			newFrame.setBounds(newBounds);
			newFrame.doLayout();
			iFrame.setBounds(oldBounds);
			iFrame.doLayout();
		}
	}
	else if (action.equals(FlResources.getString(VSPLIT)))
	{
		AppFrame newFrame = iFrame.iHost.newFrameRequested(iFrame);
		if (newFrame != null)
		{
			Rectangle oldBounds = iFrame.getBounds();
			Rectangle newBounds = iFrame.getBounds();
			// Same split across the width; a 641-wide frame at x=0 keeps 320, and the new frame is
			// 321 wide at x=320.
			int newWidth=oldBounds.width/2;

			newBounds.width=oldBounds.width-newWidth;
			newBounds.x = oldBounds.x+newWidth;
			oldBounds.width=newWidth;
			newFrame.setBounds(newBounds);
			newFrame.doLayout();
			iFrame.setBounds(oldBounds);
			iFrame.doLayout();
		}
	}

	else if (action.equals(FlResources.getString(SWITCH)))
		iFrame.iHost.switchToNextWindow(iFrame);

	else if (action.equals(FlResources.getString(ABOUT)))
		iFrame.iHost.showAboutApplicationMessage(iFrame);

	else if (action.equals(FlResources.getString(FULL)))
		iFrame.safeSetSize(null);

	else if (action.equals(FlResources.getString(DEFAULT)))
		iFrame.safeSetSize();

	else if (action.equals(FlResources.getString(SMALL)))
		iFrame.safeSetSize(iFrame.iSmallSize);

	else if (action.equals(FlResources.getString(SAVESIZE)))
		iFrame.saveSizeAsDefault();

	else if (action.equals(MENUITEMVGA))
		iFrame.safeSetSize(new Dimension(640,480));

	else if (action.equals(MENUITEMHALFVGA))
		iFrame.safeSetSize(new Dimension(640,240));

	else if (action.equals(MENUITEMCRYSTAL))
		iFrame.safeSetSize(new Dimension(640,200));

	else if (action.equals(MENUITEMQUARTZ))
		iFrame.safeSetSize(new Dimension(240,320));

	else if (action.equals(MENUITEMUIQ))
		iFrame.safeSetSize(new Dimension(208,320));

	else if (action.equals(FlResources.getString(PREFERENCES)))
		FrameDialog.doDialog(iFrame);

	else if (action.equals(FlResources.getString(NOW)))
	{
		// Each time, date, animation, location and orbit action needs the solar system and is
		// silently ignored while it is null.
		if (iFrame.iSolarSystem != null)
			iFrame.iSolarSystem.setDate();
	}

	else if (action.equals(FlResources.getString(REALTIME)))
	{
		if (iFrame.iSolarSystem != null)
			iFrame.iSolarSystem.startRealTime();
	}

	else if (action.equals(FlResources.getString(DATE)))
	{
		if (iFrame.iSolarSystem != null)
			DateDialog.doDialog(iFrame,iFrame.iSolarSystem,iFrame.iSolarSystem.getEventBase());
	}

	else if (action.equals(FlResources.getString(ANIMSET)))
	{
		if (iFrame.iSolarSystem != null)
			AnimateDialog.doDialog(iFrame,iFrame.iSolarSystem);
	}

	else if (action.equals(FlResources.getString(ANIMSTART)))
	{
		if (iFrame.iSolarSystem != null)
			iFrame.iSolarSystem.startAnimate();
	}

	else if (action.equals(FlResources.getString(ANIMSTOP)))
	{
		if (iFrame.iSolarSystem != null)
			iFrame.iSolarSystem.stop();
	}

	else if (action.equals(FlResources.getString(FORWARD)))
	{
		// One step forward is jog(1) and one step back is jog(-1).
		if (iFrame.iSolarSystem != null)
			iFrame.iSolarSystem.jog(1);
	}

	else if (action.equals(FlResources.getString(BACKWARD)))
	{
		if (iFrame.iSolarSystem != null)
			iFrame.iSolarSystem.jog(-1);
	}

	else if (action.equals(FlResources.getString(OBSERVER)))
	{
		if (iFrame.iSolarSystem != null)
			ObserverDialog.doDialog(iFrame,iFrame.iSolarSystem,iFrame.iSolarSystem.getCityBase());
	}

	else if (action.equals(FlResources.getString(ORBITSELECT)))
	{
		if (iFrame.iSolarSystem != null)
			OrbitDialog.doDialog(iFrame,iFrame.iSolarSystem,iFrame.iSolarSystem.getOrbitBase());
	}

	else if (action.equals(FlResources.getString(ORBITCLEAR)))
	{
		if (iFrame.iSolarSystem != null)
			iFrame.iSolarSystem.setSelectedOrbit(null);
	}

	else if (action.equals(FlResources.getString("obnoLor.view.moon.name:Moon phase")))
		iFrame.setView(AppFrame.MOONVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.saturn.name:Saturn's rings")))
		iFrame.setView(AppFrame.SATURNVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.jupiter.name:Jupiter's moons")))
		iFrame.setView(AppFrame.JUPITERVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.jupiterChart.name:Jupiter's moons plot")))
		iFrame.setView(AppFrame.JUPITERCHARTVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.world.name:World map")))
		iFrame.setView(AppFrame.WORLDVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.orrery.name:Orrery")))
		iFrame.setView(AppFrame.ORRERYVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.horizon.name:Horizon chart")))
		iFrame.setView(AppFrame.QUICKHORIZONVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.zenith.name:Zenith chart")))
		iFrame.setView(AppFrame.QUICKZENITHVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.ecliptic.name:Ecliptic chart")))
		iFrame.setView(AppFrame.QUICKECLIPTICVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.lunar.name:Lunar event plot")))
		iFrame.setView(AppFrame.LUNARCHARTVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.day.name:Day chart")))
		iFrame.setView(AppFrame.DAYCHARTVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.planet.name:Right ascension plot")))
		iFrame.setView(AppFrame.PLANETCHARTVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.planetmag.name:Magnitude plot")))
		iFrame.setView(AppFrame.PLANETMAGCHARTVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.helio.name:Heliocentric plot")))
		iFrame.setView(AppFrame.HELIOCHARTVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.daylength.name:Day length plot")))
		iFrame.setView(AppFrame.DAYLENGTHCHARTVIEW);

	else if (action.equals(FlResources.getString("obnoLor.view.declination.name:Declination plot")))
		iFrame.setView(AppFrame.DECLINATIONCHARTVIEW);

	else if (action.equals(FlResources.getString(VIEWPREFERENCES)))
		iFrame.iComponent.doPreferences(iFrame);

	else if (action.equals(FlResources.getString(VIEWHELP)))
		iFrame.iComponent.doHelp(iFrame);

	else if (action.equals(FlResources.getString(GENERAL)))
	{
		if (iFrame.iSolarSystem != null)
			GeneralInformationDialog.doDialog(iFrame,iFrame.iSolarSystem);
	}

	else if (action.equals(FlResources.getString(MOON)))
	{
		if (iFrame.iSolarSystem != null)
			MoonInformationDialog.doDialog(iFrame,iFrame.iSolarSystem);
	}

	else if (action.equals(FlResources.getString(MOONPHASE)))
	{
		if (iFrame.iSolarSystem != null)
			MoonPhasesInformationDialog.doDialog(iFrame,iFrame.iSolarSystem);
	}

	else if (action.equals(FlResources.getString(SUN)))
	{
		if (iFrame.iSolarSystem != null)
			SunInformationDialog.doDialog(iFrame,iFrame.iSolarSystem);
	}

	else if (action.equals(FlResources.getString(ORBITINFO)))
	{
		if (iFrame.iSolarSystem != null)
			OrbitInformationDialog.doDialog(iFrame,iFrame.iSolarSystem);
	}

	else if (action.equals(FlResources.getString(SYMBOLS)))
	{
		// The symbols dialog itself takes only the frame, but it is still shown only when a solar
		// system exists.
		if (iFrame.iSolarSystem != null) SymbolsInformationDialog.doDialog(iFrame);
	}

	else if (action.equals(FlResources.getString(GLOSSARY)))
		FlHelp.helpBox(iFrame,"obnoLor.dialog.info.InformationDialog","Glossary.help");

	else if (action.equals(FlResources.getString(METEORS)))
		FlHelp.helpBox(iFrame,"obnoLor.dialog.info.InformationDialog","Meteors.help");

	else
	{
		boolean okay=false;
		// Planet items are labelled with raw names from FlAstro.PLANETNAMES, so they are
		// recognised by this scan over the same MERCURY to PLUTO range makeMenu uses. The loop
		// does not stop at a match, and okay records that at least one name matched, even when no
		// dialog could be shown.
		for (int planet=FlAstro.MERCURY; planet<=FlAstro.PLUTO; planet++)
		{
			if (action.equals(FlAstro.PLANETNAMES[planet]))
			{
				if (iFrame.iSolarSystem != null)
					PlanetInformationDialog.doDialog(iFrame,iFrame.iSolarSystem,planet);
				okay=true;
			}
		}
		// Any command matching no branch and no planet name is reported in a message box with the
		// event and its command text.
		if (!okay) FlAlert.messageBox(iFrame,"AppFrameMenu: Unknown action event",pEvent.toString(),action);
	}
}


/**
 * Add a menu item, taking it's label from a resources file if required.
 * @param pMenu     java.awt.Menu   the menu to add the item to.
 * @param pText    java.lang.String the label of the menu item.
 * @param pResource java.lang.String the resource name of the label, used if pText is null.
 * @param pKeyCode  int             the short-cut keycode, or 0 for none.
 * @param pShift    boolean         true if the shift key is required.
 */
private void addMenuItem(Menu pMenu, String pText, String pResource, int pKeyCode, boolean pShift)
{
	// Literal text takes priority, and the resource is looked up only when pText is null, so
	// callers pass exactly one of the two.
	String text = pText;
	if (text==null) text=FlResources.getString(pResource);

	MenuItem menuItem;
	// A key code of 0 means no shortcut. With pShift set, the same key is distinct from its
	// unshifted use, so shift-U and U can name different actions.
	if (pKeyCode != 0)
		menuItem = new MenuItem(text, new MenuShortcut(pKeyCode,pShift));
	else
		menuItem = new MenuItem(text);
	pMenu.add(menuItem);
	// Every item gets this object as its listener, so each entry built here ends up in
	// actionPerformed.
	menuItem.addActionListener(this);
}


/**
 * Build the menu bar.
 *
 */
private void makeMenu()
{
	iFrame.trace("AppFrameMenu.makeMenu()",this,0);
	MenuBar mb = new MenuBar();
	// The empty bar is installed on the frame first, and the menus are added to it afterwards.
	iFrame.setMenuBar(mb);

	Menu topMenu;
	// The animation submenu is built before the top menu so it can be inserted in the middle of
	// it, after the date entries.
	Menu animateMenu = new Menu(FlResources.getString(MENUANIMATE));
	addMenuItem(animateMenu,null,REALTIME,KeyEvent.VK_R,false);
	animateMenu.addSeparator();
	addMenuItem(animateMenu,null,ANIMSET,0,false);
	addMenuItem(animateMenu,null,ANIMSTART,KeyEvent.VK_A,false);
	addMenuItem(animateMenu,null,ANIMSTOP,KeyEvent.VK_Z,false);
	animateMenu.addSeparator();
	addMenuItem(animateMenu,null,FORWARD,KeyEvent.VK_F,false);
	addMenuItem(animateMenu,null,BACKWARD,KeyEvent.VK_B,false);


	Menu windowMenu;

	/* --------------------------------- Top Menu --------------------------------- */

	topMenu = new Menu(FlResources.getString(MENUMAIN));

	// Window-manager levels: 0 or less allows only a single window. 1 adds New window. 2 also adds
	// Switch window to the top menu. Up to 2 Preferences is in the top menu; 3 or more puts Switch,
	// split, sizing and Preferences in a separate Window submenu.
	int windowManager=FlProperties.getInteger(WINDOWMANAGER);
	// The same flag decides whether Exit is offered; with windowManager 0 or less the top menu
	// holds Preferences, the time, date, animation and location entries, and Close, but neither
	// New window nor Exit.
	boolean canSwitch=(windowManager>0);
	if (canSwitch)
	{
		addMenuItem(topMenu,null,NEWWINDOW,KeyEvent.VK_N,false);
		if (windowManager>1)
		{
			if (windowManager>2)
			{
				// Explicit window menu
				windowMenu = new Menu(FlResources.getString(MENUWINDOW));
				addMenuItem(windowMenu,null,SWITCH,KeyEvent.VK_Q,false);
				windowMenu.addSeparator();
				addMenuItem(windowMenu, null, HSPLIT, 0, false);
				addMenuItem(windowMenu, null, VSPLIT, 0, false);
				windowMenu.addSeparator();
				addMenuItem(windowMenu, null, FULL, 0, false);
				addMenuItem(windowMenu, null, DEFAULT, 0, false);
				addMenuItem(windowMenu, null, SMALL, 0, false);
				windowMenu.addSeparator();
				addMenuItem(windowMenu, null, SAVESIZE, 0, false);
				windowMenu.addSeparator();
				addMenuItem(windowMenu, null, PREFERENCES, 0, false);
				// The test sizes are reachable only here, so they need both the Window submenu
				// (windowManager 3 or more) and this property.
				if (FlProperties.getBoolean(TESTSIZES))
				{
					windowMenu.addSeparator();
					addMenuItem(windowMenu, MENUITEMVGA, null, 0, false);
					addMenuItem(windowMenu, MENUITEMHALFVGA, null, 0, false);
					addMenuItem(windowMenu, MENUITEMCRYSTAL, null, 0, false);
					addMenuItem(windowMenu, MENUITEMQUARTZ, null, 0, false);
					addMenuItem(windowMenu, MENUITEMUIQ, null, 0, false);
				}
				topMenu.add(windowMenu);
			}
			else
			{
				// Implicit window menu
				addMenuItem(topMenu,null,SWITCH,KeyEvent.VK_Q,false);
			}
		}
	}
	// For windowManager 2 the top menu begins New window, Switch window, Preferences; for 3 or
	// more Preferences is already in the Window submenu, so it is not added twice.
	if (windowManager<3)
	{
		// Menu item to add preferences to top menu only required if no menu window
		addMenuItem(topMenu, null, PREFERENCES, 0, false);
	}

	topMenu.addSeparator();
	addMenuItem(topMenu,null,NOW,KeyEvent.VK_U,false);
	addMenuItem(topMenu,null,DATE,KeyEvent.VK_D,false);
	topMenu.add(animateMenu);
	topMenu.addSeparator();
	addMenuItem(topMenu,null,OBSERVER,KeyEvent.VK_L,false);
	topMenu.addSeparator();
	addMenuItem(topMenu,null,CLOSE,KeyEvent.VK_E,false);
	// Exit is offered only when more than one window is possible; it asks the host to close all
	// windows, whereas Close acts on this frame alone.
	if (canSwitch) addMenuItem(topMenu,null,CLOSEALL,0 ,false);
	mb.add(topMenu);


	/* --------------------------------- Time charts -------------------------- */

	Menu timeMenu=new Menu(FlResources.getString(MENUTIME));
	// View shortcuts all use shift, so they do not collide with unshifted top-menu keys such as U
	// for current time or D for set date.
	addMenuItem(timeMenu,null,"obnoLor.view.planet.name:Right ascension plot"        ,KeyEvent.VK_U,true);
	addMenuItem(timeMenu,null,"obnoLor.view.declination.name:Declination plot"       ,KeyEvent.VK_F,true);
	addMenuItem(timeMenu,null,"obnoLor.view.helio.name:Heliocentric plot"            ,KeyEvent.VK_C,true);
	addMenuItem(timeMenu,null,"obnoLor.view.planetmag.name:Magnitude plot"           ,KeyEvent.VK_B,true);
	addMenuItem(timeMenu,null,"obnoLor.view.lunar.name:Lunar event plot"             ,KeyEvent.VK_L,true);
	addMenuItem(timeMenu,null,"obnoLor.view.daylength.name:Day length plot"          ,KeyEvent.VK_Y,true);
	timeMenu.addSeparator();
	addMenuItem(timeMenu,null,"obnoLor.view.jupiterChart.name:Jupiter's moons plot"  ,KeyEvent.VK_I,true);
	addMenuItem(timeMenu,null,"obnoLor.view.day.name:Day chart"                      ,KeyEvent.VK_D,true);

	/* ----------------------------------- Views ----------------------------- */

	// Misc
	Menu miscMenu=new Menu(FlResources.getString(MENUMISC));
	addMenuItem(miscMenu,null,"obnoLor.view.world.name:World map"         ,KeyEvent.VK_W,true);
	addMenuItem(miscMenu,null,"obnoLor.view.moon.name:Moon phase"         ,KeyEvent.VK_M,true);
	addMenuItem(miscMenu,null,"obnoLor.view.orrery.name:Orrery"           ,KeyEvent.VK_O,true);
	addMenuItem(miscMenu,null,"obnoLor.view.jupiter.name:Jupiter's moons" ,KeyEvent.VK_J,true);
	addMenuItem(miscMenu,null,"obnoLor.view.saturn.name:Saturn's rings"   ,KeyEvent.VK_S,true);
	// Sky
	Menu viewMenu=new Menu(FlResources.getString(MENUVIEW));
	addMenuItem(viewMenu,null,"obnoLor.view.horizon.name:Horizon chart"   ,KeyEvent.VK_H,true);
	addMenuItem(viewMenu,null,"obnoLor.view.zenith.name:Zenith chart"     ,KeyEvent.VK_Z,true);
	addMenuItem(viewMenu,null,"obnoLor.view.ecliptic.name:Ecliptic chart" ,KeyEvent.VK_E,true);
	// The other-views and time-plot menus are nested inside the View menu rather than placed on
	// the bar.
	viewMenu.add(miscMenu);
	viewMenu.add(timeMenu);
	viewMenu.addSeparator();
	addMenuItem(viewMenu,null,VIEWPREFERENCES,KeyEvent.VK_K,false);
	addMenuItem(viewMenu,null,VIEWHELP,0,false);
	mb.add(viewMenu);


	/* -------------------------- Planet data ------------------------------- */

	Menu planetMenu=new Menu(FlResources.getString(MENUPLANET));
	// Planet items carry raw names with no resource lookup, which is why actionPerformed matches
	// them in its final loop.
	for (int planet=FlAstro.MERCURY; planet<=FlAstro.PLUTO; planet++) addMenuItem(planetMenu,FlAstro.PLANETNAMES[planet],null,0,false);

	/* ---------------------------------- Orbit data ----------------------- */

	Menu orbitMenu = new Menu(FlResources.getString(MENUORBIT));
	addMenuItem(orbitMenu,null,ORBITSELECT,0,false);
	addMenuItem(orbitMenu,null,ORBITCLEAR,0,false);
	orbitMenu.addSeparator();
	addMenuItem(orbitMenu,null,ORBITINFO,0,false);


	/* ------------------------------ Help ---------------------------------- */

	Menu helpMenu = new Menu(FlResources.getString(MENUHELP));
	addMenuItem(helpMenu,null,METEORS,0,false);
	helpMenu.addSeparator();
	addMenuItem(helpMenu,null,SYMBOLS,0,false);
	// View help appears in both the View and Help menus; both items reach the same branch, which
	// asks the frame's component for help.
	addMenuItem(helpMenu,null,VIEWHELP,0,false);
	addMenuItem(helpMenu,null,GLOSSARY,0,false);


	/* ------------------------------ Information ------------------------- */

	topMenu = new Menu(FlResources.getString(MENUINFO));
	addMenuItem(topMenu,null,GENERAL,0,false);
	addMenuItem(topMenu,null,SUN,0,false);
	addMenuItem(topMenu,null,MOON,0,false);
	addMenuItem(topMenu,null,MOONPHASE,0,false);
	topMenu.add(planetMenu);
	topMenu.add(orbitMenu);
	topMenu.addSeparator();
	topMenu.add(helpMenu);
	topMenu.addSeparator();
	addMenuItem(topMenu,null,ABOUT,0,false);
	// The bar ends with three top-level menus, in order: main, View, Information.
	mb.add(topMenu);
}



/* ----------------------------------------------------------------------------------------------------- */
/* --------------------------------------- Tool bar management ----------------------------------------- */
/* ----------------------------------------------------------------------------------------------------- */


/**
 * Build the tool bar.
 *
 */
public void buildButtons(KeyListener pKeyListener)
{
	// Each tool gets this object as action listener and pKeyListener as key listener, so key
	// presses work whichever tool has focus.
	iFrame.trace("AppFrameMenu.buildButtons()",this,0);

	// Only the three tools built with true (stop, real time, animate) are kept in fields, because
	// setControlLatches later sets their latch state.
	iStopTool = new FlTool(FlResources.getString(ANIMSTOP),   iconProducer(ICON_ANIMSTOP),true);
	  iStopTool.addActionListener(this);
	  iStopTool.addKeyListener(pKeyListener);
	  iFrame.add("Button", iStopTool);

	iNowTool  = new FlTool(FlResources.getString(NOW),        iconProducer(ICON_NOW),false);
	  iNowTool.addActionListener(this);
	  iNowTool.addKeyListener(pKeyListener);
	  iFrame.add("Button", iNowTool);
			
	// Hidden button to take the keyboard focus when the tools cannot
	if (!iNowTool.isFocusTraversable())
	{
		iHidden  = new Button(FlResources.getString(NOW));
		  iHidden.addActionListener(this);
		  iHidden.addKeyListener(pKeyListener);
		  // Asking for focus back whenever it is lost keeps the hidden button as the owner of
		  // keyboard focus.
		  iHidden.addFocusListener(new FocusAdapter() { public void focusLost(java.awt.event.FocusEvent e) { iHidden.requestFocus(); } });
		  iFrame.add("Hidden",iHidden);
	}

	iPlayTool = new FlTool(FlResources.getString(REALTIME),   iconProducer(ICON_REALTIME),true);
	  iPlayTool.addActionListener(this);
	  iPlayTool.addKeyListener(pKeyListener);
	  iFrame.add("Button", iPlayTool);

	iAnimateTool=new FlTool(FlResources.getString(ANIMSTART), iconProducer(ICON_ANIMSTART),true);
	  iAnimateTool.addActionListener(this);
	  iAnimateTool.addKeyListener(pKeyListener);
	  iFrame.add("Button",iAnimateTool);

	// The step and settings tools are never latched, so one local variable is reused for all three
	// and no field keeps them.
	FlTool tlTool = new FlTool(FlResources.getString(BACKWARD), iconProducer(ICON_BACKWARD),false);
	  tlTool.addActionListener(this);
	  tlTool.addKeyListener(pKeyListener);
	  iFrame.add("Button", tlTool);
	
	tlTool = new FlTool(FlResources.getString(FORWARD),     iconProducer(ICON_FORWARD),false);
	  tlTool.addActionListener(this);
	  tlTool.addKeyListener(pKeyListener);
	  iFrame.add("Button", tlTool);

	tlTool = new FlTool(FlResources.getString(ANIMSET),    iconProducer(ICON_ANIMSET),false);
	  tlTool.addActionListener(this);
	  tlTool.addKeyListener(pKeyListener);
	  iFrame.add("Button", tlTool);
}


/**
 * Set focus to toolbar in order to allow keystrokes to work.
 *
 */
void setToolFocus()
{
	// Does nothing until buildButtons has created the now tool, and also when the tool cannot be
	// focused; the hidden button covers that case itself.
	if (iNowTool != null && iNowTool.isFocusTraversable()) iNowTool.requestFocus();
}


/**
 * Set the state of the toggle controls.
 *
 */
void setControlLatches(boolean pStop, boolean pPlay, boolean pAnimate)
{
	// Each latch is skipped while its tool is null, so this may be called before buildButtons
	// without failing.
	if (iStopTool != null) iStopTool.setLatchDown(pStop);
	if (iPlayTool != null) iPlayTool.setLatchDown(pPlay);
	if (iAnimateTool != null) iAnimateTool.setLatchDown(pAnimate);
}


/**
 * Return an image producer for the requested icon.
 *
 */
public synchronized ImageProducer iconProducer(int pIndex)
{
	// Each icon is built once on first request and then reused; because the array is static, every
	// instance shares it. pIndex must be one of the ICON values from 0 to 6, or the array access
	// throws.
	if (sToolProducer[pIndex] == null)
		sToolProducer[pIndex] = FlBitmap.simpleBitmapImageProducer(getClass(),"Tool.icon",new Integer(pIndex).toString(),SystemColor.controlText,SystemColor.controlLtHighlight,SystemColor.control);
	return sToolProducer[pIndex];
}

} // End of AppFrameMenu
