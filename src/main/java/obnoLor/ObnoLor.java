/*
 * Desktop entry point and window host: main loads the ini and option files (their names can come
 * from the first two arguments), may redirect trace output to a file, sets the resource source,
 * then builds the host, whose constructor opens the first window. Open AppFrames are kept in a
 * vector capped by a configured maximum, and all of them share one ScheduledSolarSystem built
 * lazily from three static databases. Closing the last window, or asking to close all, brings up a
 * confirmation; if it is confirmed, the databases are written back to the properties, the ini file
 * is rewritten and the process exits.
 */
package obnoLor;

import obnoLor.dialog.AboutDialog;
import obnoLor.frame.AppFrame;
import obnoLor.frame.AppFrameHost;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import solmetix.flAstro.control.CityBase;
import solmetix.flAstro.control.EventBase;
import solmetix.flAstro.control.ScheduledSolarSystem;
import solmetix.flAstro.orbit.OrbitBase;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.dialog.FlAlert;

final class ObnoLor implements AppFrameHost {

  private static final String QUESTIONQUIT
    = "obnoLor.app.questionQuit:Close this application?";
  private static final String TOOMANYWINDOWS
    = "obnoLor.app.tooManyWindows:Maximum number of windows reached.";

  private static final String DEBUG
    = "obnoLor.debug=";
  private static final String SPLASH
    = "obnoLor.splash=";

  private static final String INIFILENAME
    = "obnoLor.ini";
  private static final String OPTFILENAME
    = "obnoLor.opt";

  private static final String RESOURCEFILENAMEPREFIX = "ObnoLor";

  static final String APPNAME = "Solun'";
  static final String VERSION = "0.51a (April 2003)";
  static final String HOMEPAGE = "www.solun.example";

  /** Header line written at the top of the ini file. */
  private static final String INIFILE
    = " *** DO NOT MODIFY THIS FILE *** " + APPNAME + " " + VERSION + " " + HOMEPAGE + " ***";

  /**
   * These stay null until getModelScheduledSolarSystem first runs, so closedown writes back only
   * those that were actually created.
   */
  private static CityBase sCityBase = null;
  private static EventBase sEventBase = null;
  private static OrbitBase sOrbitBase = null;

  private ScheduledSolarSystem iSolarSystem;

  /**
   * The order of this list is the order switchToNextWindow cycles through.
   */
  private Vector iFrames = new Vector(); // of AppFrame
  private int iMaxFrames;

  private boolean iSplashDone = false;

  private static final String MAXFRAMES
    = "obnoLor.frame.maxframes=4";

  private static final String CITYPREFIX = "obnoLor.city";
  private static final String EVENTPREFIX = "obnoLor.event";
  private static final String ORBITPREFIX = "obnoLor.orbit";

  /**
   * The maximum is read before newFrameRequested because its cap check needs it. With a maximum of
   * zero or less, no window is created and only the too-many-windows alert appears.
   */
  private ObnoLor() {
    super();

    iMaxFrames = FlProperties.getInteger(MAXFRAMES);
    newFrameRequested(null);
  }

  public void closeAllRequested(AppFrame aAppFrame) {
    if (FlAlert.questionBox(
      aAppFrame,
      FlResources.getString(QUESTIONQUIT),
      null,
      null,
      null,
      0,
      CLOSEALL)) closedown();
  }

  private static final String CLOSEALL
    = "obnoLor.silentclose=0";

  /**
   * The databases are written into the properties before rewriteIniFile so that their values reach
   * the file. The method ends the process and does not return.
   */
  private static void closedown() {
    if (sCityBase != null)
      sCityBase.writeToProperties(CITYPREFIX);
    if (sEventBase != null)
      sEventBase.writeToProperties(EVENTPREFIX);
    if (sOrbitBase != null)
      sOrbitBase.writeToProperties(ORBITPREFIX);

    FlProperties.rewriteIniFile(INIFILE);

    System.exit(0);
  }

  /**
   * With more than one frame open, the frame is dropped from the list and allowed to close. For
   * the last frame, the method returns false and asks the close-all question instead, so that
   * window stays open unless the user confirms, in which case closedown exits.
   */
  public boolean frameIsClosing(AppFrame aAppFrame) {
    if (iFrames.size() > 1) {
      iFrames.removeElement(aAppFrame);
      return true;
    } else {
      closeAllRequested(aAppFrame);
      return false;
    }
  }

  /**
   * The ini file is read before the option file, so both are loaded before any property lookup
   * below.
   */
  public static void main(String aArgs[]) {
    String lInifileName = INIFILENAME;
    if (aArgs.length > 0)
      lInifileName = aArgs[0];

    String lOptfileName = OPTFILENAME;
    if (aArgs.length > 1)
      lOptfileName = aArgs[1];
    FlProperties.readIniFile(lInifileName);
    FlProperties.readOptFile(lOptfileName);

    //  Redirect trace output unless empty string.

    String lDebugfileName = FlProperties.getString(DEBUG);
    // If the file cannot be opened, the exception is swallowed and trace output stays where it
    // was.
    if (!lDebugfileName.equals("")) {
      try {
        FileOutputStream lDebugfile = new FileOutputStream(
          lDebugfileName);
        FlUtil.sTraceOut = new PrintWriter(lDebugfile, true);
      } catch (Exception e) {
        ;  // Invalid filename
      }
    }

    // This is set before construction because the constructor runs newFrameRequested, which can
    // look up TOOMANYWINDOWS through FlResources.
    FlResources.setResourceSource(RESOURCEFILENAMEPREFIX);

    new ObnoLor();
  }

  public AppFrame newFrameRequested(AppFrame aAppFrame) {
    AppFrame lNewAppFrame;

    // For example, with a maximum of 4 and three frames open, a fourth is created and listed. With
    // four open, null is returned and an alert is shown, owned by the requesting frame.
    if (iFrames.size() < iMaxFrames) {
      lNewAppFrame = new AppFrame(
        this,
        aAppFrame,
        APPNAME);
      iFrames.addElement(lNewAppFrame);
    } else {
      lNewAppFrame = null;
      FlAlert.messageBox(aAppFrame, FlResources.getString(TOOMANYWINDOWS));
    }
    return lNewAppFrame;
  }

  /**
   * The splash shows at most once per run, and only when the stored SPLASH value differs from
   * VERSION. VERSION is stored first, so once closedown rewrites the ini file, later runs skip the
   * splash.
   */
  public void showAboutApplicationSplash(AppFrame aAppFrame) {
    if (iSplashDone)
      return;

    iSplashDone = true;

    String lHasBeenDisplayedVersion = FlProperties.getString(SPLASH);
    if (lHasBeenDisplayedVersion.equals(VERSION))
      return;

    FlProperties.setString(SPLASH, VERSION);
    showAboutApplicationMessage(aAppFrame);
  }

  public void showAboutApplicationMessage(AppFrame aAppFrame) {
    AboutDialog.doDialog(
      aAppFrame,
      APPNAME,
      VERSION,
      HOMEPAGE);
  }

  /**
   * The list wraps around: with three frames, asking from index 2 brings index 0 to the front. A
   * frame not in the list is ignored.
   */
  public void switchToNextWindow(AppFrame aAppFrame) {
    int lPosition = iFrames.indexOf(aAppFrame);
    if (lPosition < 0)
      return;
    lPosition++;
    if (lPosition == iFrames.size())
      lPosition = 0;
    ((AppFrame)iFrames.elementAt(lPosition)).toFront();
  }

  /**
   * The method is synchronized so that concurrent first calls build only one system. The databases
   * are static, so they are created once per process.
   */
  public synchronized ScheduledSolarSystem getModelScheduledSolarSystem() {
    if (iSolarSystem == null) {
      if (sCityBase == null)
        sCityBase = CityBase.createFromSavedOrDefault(CITYPREFIX);
      if (sEventBase == null)
        sEventBase = EventBase.createFromSavedOrDefault(EVENTPREFIX);
      if (sOrbitBase == null)
        sOrbitBase = OrbitBase.createFromSavedOrDefault(ORBITPREFIX);

      iSolarSystem = new ScheduledSolarSystem(
        sCityBase,
        sEventBase,
        sOrbitBase);
    }
    return iSolarSystem;
  }

}
