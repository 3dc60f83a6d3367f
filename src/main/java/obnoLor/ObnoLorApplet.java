/*
 * Browser applet version of the window host. init builds a solar system from default city and
 * event databases and registers itself as an observer; it puts the chosen main view in the centre
 * and, in the classic layout, a horizon view at the top, a moon view on the right, and a bottom
 * panel with a rotating caption label, an Options button and a status date. start begins real-time
 * model updates and a thread that changes the caption every three seconds; stop halts both. Each
 * model notification refreshes every existing view and the status date. Extra windows are limited
 * to two fixed frame slots.
 */
package obnoLor;

import obnoLor.dialog.AboutDialog;
import obnoLor.frame.AppFrame;
import obnoLor.frame.AppFrameHost;
import obnoLor.view.GenericView;
import obnoLor.view.MoonView;
import obnoLor.view.QuickHorizonView;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Observable;
import java.util.Observer;

import solmetix.flAstro.control.CityBase;
import solmetix.flAstro.control.EventBase;
import solmetix.flAstro.control.ScheduledSolarSystem;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.view.FlViewComponent;

public final class ObnoLorApplet
  extends Applet
  implements AppFrameHost, ActionListener, Observer {

/** Associated logical model. */
  private ScheduledSolarSystem
    iSolarSystem;
  private CityBase
    iCityBase;
  private EventBase
    iEventBase;

  /**
   * The thread keeps running only while this field refers to it, so stop ends the loop by clearing
   * the field.
   */
  Thread
    iScrollyThread;

  private static final int DISPLAYS = 3;

  /**
   * Slots 1 and 2 stay null unless the classic layout is used, which is why update skips null
   * entries.
   */
  private FlViewComponent [] iDisplay = new FlViewComponent[DISPLAYS];

  Label
    iName;
  private Label
    iStatus;

  private AppFrame
    iFrame1;
  private AppFrame
    iFrame2;

  /**
   * Only the Options button registers this listener; its action command is its label, so a click
   * opens a frame with no parent.
   */
  public void actionPerformed(ActionEvent aActionEvent) {
    String lActionCommand = aActionEvent.getActionCommand();

    if (lActionCommand.equals(OPTIONS))
      newFrameRequested(null);
  }

  /**
   * Unlike the desktop host, this neither asks for confirmation nor exits; it only asks each open
   * frame to close.
   */
  public void closeAllRequested(AppFrame aAppFrame) {
    if (iFrame1 != null)
      iFrame1.closeRequested();
    if (iFrame2 != null)
      iFrame2.closeRequested();
  }

  /**
   * The date is formatted in the model's own time zone rather than the browser's. This runs once
   * from init and again on every model notification.
   */
  private void displayDateInStatusLine() {
    DateFormat lDateFormat = new SimpleDateFormat(
      "dd MMM yyyy HH:mm z");
    lDateFormat.setTimeZone(
      iSolarSystem.getDate().getTimeZone());
    iStatus.setText(lDateFormat.format(iSolarSystem.getDate().getTime()));
    iStatus.repaint();
  }

  /**
   * Closing is always allowed; the frame's slot is cleared so that newFrameRequested can fill it
   * again.
   */
  public boolean frameIsClosing(AppFrame aAppFrame) {
    if (iFrame1 == aAppFrame)
      iFrame1 = null;
    if (iFrame2 == aAppFrame)
      iFrame2 = null;
    return true;
  }

  public String getAppletInfo() {
    return ObnoLor.APPNAME + ", " + ObnoLor.VERSION + ", " + ObnoLor.HOMEPAGE;
  }

  private static final String CLASSICDISPLAY = "obnoLor.applet.classicDisplay";
  private static final String MAINVIEW = "obnoLor.applet.mainView";

  private static final String [][] PARAMETERINFO = {
    {CLASSICDISPLAY, "boolean", "default is true"},
    {MAINVIEW, "integer", "default is 1"}};

  public String [][] getParameterInfo() {
    return PARAMETERINFO;
  }

  /**
   * If the MAINVIEW parameter is absent, WORLDVIEW is used. A value that is not a number makes
   * Integer.parseInt throw NumberFormatException.
   */
  public void init() {
    FlProperties.setCurrentApplet(this);

    iCityBase = CityBase.createDefaultCityBase();
    iEventBase = EventBase.createDefaultEventBase();

    iSolarSystem = new ScheduledSolarSystem(
      iCityBase,
      iEventBase);

    iSolarSystem.addObserver(this);

    setLayout(new BorderLayout());

    int lMainView = AppFrame.WORLDVIEW;
    String lMainViewParameter = getParameter(MAINVIEW);
    if (lMainViewParameter != null)
      lMainView = Integer.parseInt(lMainViewParameter);
    GenericView lInitialView = AppFrame.getViewFromID(
      lMainView,
      iSolarSystem);
    iDisplay[0] = new FlViewComponent();
    iDisplay[0].setView(lInitialView);
    add("Center", iDisplay[0]);

    iName = new Label("", Label.CENTER);

    iStatus = new Label("", Label.CENTER);

    // Classic layout stays on unless the parameter is present and is not "true" ignoring case:
    // "TRUE" keeps it, while "no" turns it off.
    boolean lDoClassic = true;
    String lClassicParameter = getParameter(CLASSICDISPLAY);
    if (lClassicParameter != null) {
      if (!lClassicParameter.equalsIgnoreCase("true"))
        lDoClassic = false;
    }
    if (lDoClassic) {
      iDisplay[1] = new FlViewComponent();
      iDisplay[1].setView(new QuickHorizonView(iSolarSystem));
      iDisplay[1].setSize(new Dimension(360, 180));
      add("North", iDisplay[1]);

      iDisplay[2] = new FlViewComponent();
      iDisplay[2].setView(new MoonView(iSolarSystem));
      iDisplay[2].setSize(new Dimension(80, 80));
      add("East", iDisplay[2]);

      Panel lPanel = new Panel();
      lPanel.setLayout(new GridLayout(1, 10));
      lPanel.setBackground(new Color(255, 255, 255));
      add("South", lPanel);
      lPanel.add(iName);
      Button lOptionsButton = new Button(OPTIONS);
      lPanel.add(lOptionsButton);
      lOptionsButton.addActionListener(this);
      lPanel.add(iStatus);
    }

    // The status line is filled here so that a date shows before the first model notification.
    displayDateInStatusLine();
  }

  public ScheduledSolarSystem getModelScheduledSolarSystem() {
    return iSolarSystem;
  }

  private static final String OPTIONS = "Options";

  /**
   * The first empty slot is filled, and the new frame gets the other slot as its parent, which may
   * be null. When both slots are full, the alert is owned by the given frame, or by iFrame1 when
   * that is null, and null is returned.
   */
  public AppFrame newFrameRequested(AppFrame aAppFrame) {
    AppFrame lReturn = null;

    if (iFrame1 == null) {
      iFrame1 = new AppFrame(this, iFrame2, ObnoLor.APPNAME, 500, 300);
      lReturn = iFrame1;
    } else if (iFrame2 == null) {
      iFrame2 = new AppFrame(this, iFrame1, ObnoLor.APPNAME, 500, 300);
      lReturn = iFrame2;
    } else {
      if (aAppFrame == null) aAppFrame = iFrame1;
      if (aAppFrame == null) aAppFrame = iFrame2;
      if (aAppFrame != null)
        FlAlert.messageBox(aAppFrame, "Too many windows open.");
    }

    return lReturn;
  }

  /**
   * The applet never shows the splash.
   */
  public void showAboutApplicationSplash(AppFrame aAppFrame) {
    ;
  }

  public void showAboutApplicationMessage(AppFrame aAppFrame) {
    AboutDialog.doDialog(
      aAppFrame,
      ObnoLor.APPNAME,
      ObnoLor.VERSION,
      ObnoLor.HOMEPAGE);
  }

  public void start() {
    iSolarSystem.startRealTime();

    iScrollyThread = new Thread() {
      public void run() {
        final String [] lMessage = {
          ObnoLor.APPNAME + " " + ObnoLor.VERSION,
          "A. Developer, (C) 2001, 2002",
          "Click map to move observer",
          "Drag chart to change direction",
          "Press '" + OPTIONS + "' for more",
          "Download for full function",
          ObnoLor.HOMEPAGE};
        int lStringIndex = 0;

        // The field is reread on every pass. An interrupt from stop cuts the sleep short and is
        // swallowed without advancing the index; the next check then sees the cleared field and
        // the loop ends.
        while (iScrollyThread == this) {
          try {
            iName.setText(lMessage[lStringIndex]);
            sleep(3000);
            lStringIndex++;
            if (lStringIndex >= lMessage.length)
              lStringIndex = 0;
          } catch (InterruptedException e) {
            ;
          }
        }
      }
    };

    iScrollyThread.start();
  }

  /**
   * The field is cleared before the interrupt, so the thread finds it null as soon as it wakes.
   */
  public void stop() {
    iSolarSystem.stop();

    Thread lScrollyThread = iScrollyThread;
    iScrollyThread = null;
    if (lScrollyThread != null) {
      lScrollyThread.interrupt();
    }
  }

  /**
   * This toggles between the two slots. A frame that is in neither slot, or whose partner slot is
   * empty, brings nothing to the front.
   */
  public void switchToNextWindow(AppFrame aAppFrame) {
    if (aAppFrame == iFrame1) {
      if (iFrame2 != null)
        iFrame2.toFront();
    } else if (aAppFrame == iFrame2) {
      if (iFrame1 != null)
        iFrame1.toFront();
    }
  }

  /**
   * Overriding this skips the background clear that Component.update does by default and paints
   * straight away.
   */
  public void update(Graphics aGraphics) {
    paint(aGraphics);
  }

  /**
   * This Observer callback runs when the model notifies; every created view component is refreshed
   * and then the status date is redrawn.
   */
  public void update(Observable aObservable, Object aObject) {
    for (int i = 0; i < DISPLAYS; i++)
      if (iDisplay[i] != null)
        iDisplay[i].setView();

    displayDateInStatusLine();
  }

}
