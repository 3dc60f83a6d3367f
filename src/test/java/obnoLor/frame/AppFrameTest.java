/*
 * Runs the desktop program end to end through the Gui helpers. Each test starts ObnoLor.main on
 * temporary ini and option files and waits for its AppFrame. It then works the menus, dialogs and
 * buttons as a user does, and checks titles, sizes, menus, saved settings and files. Every launch
 * first disposes the windows and resets the static settings left by the run before. The exit test
 * runs ExitRun in a child process and then starts again here on the ini file that process wrote.
 */
package obnoLor.frame;

import static obnoLor.frame.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import solmetix.flUtil.FlProperties;
import solmetix.flUtil.gui.FlStatus;

/** Jobs 1 to 4: start, windows, preferences, close and exit. */
public class AppFrameTest {

  @Test
  public void startShowsAboutOnceThenTheWorldMapWithMenusToolsStatusAndTrace() throws Exception {
    // The ini path is built from the trace file's name, so that file does not exist yet. With no
    // obnoLor.splash line to read, the About dialog is expected to show.
    File trace = File.createTempFile("trace", ".txt");
    File ini = new File(trace.getPath() + ".ini");
    ini.deleteOnExit();
    // The first argument is the ini file and the second a file of settings. obnoLor.debug names
    // the trace file that the last assertion reads.
    launch(ini.getPath(), file("obnoLor.debug=" + trace.getPath(), "obnoLor.frame.debug=1").getPath());
    Dialog about = dialog("About Solun'");
    assertTrue(labels(about).contains("Version " + VERSION));
    press(about, "Done");
    // The frame can show before its model is set, so the wait needs both.
    waitFor(() -> frames().size() == 1 && model(frames().get(0)) != null);
    AppFrame frame = frames().get(0);
    assertEquals("World map - London", frame.getTitle());
    assertEquals(3, frame.getMenuBar().getMenuCount());
    assertEquals("Solun'", frame.getMenuBar().getMenu(0).getLabel());
    assertEquals("View", frame.getMenuBar().getMenu(1).getLabel());
    assertEquals("Information", frame.getMenuBar().getMenu(2).getLabel());
    // Tools are counted across the whole frame, in every toolbar.
    assertEquals(7, tools(frame).size());
    String status = ((FlStatus) all(frame, FlStatus.class).get(0)).getText();
    // Two-digit day, a month word, a four-digit year, hh:mm, then any further text.
    assertTrue(status, status.matches("\\d\\d \\w+ \\d{4} \\d\\d:\\d\\d .+"));
    // After Done the splash key holds the version, which is what start() writes to skip About.
    assertEquals(VERSION, FlProperties.getString("obnoLor.splash"));
    assertTrue(new String(Files.readAllBytes(trace.toPath())).contains("AppFrame"));
  }

  @Test
  public void windowMenuOpensSplitsSizesAndLimitsWindows() throws Exception {
    // The first file is the ini and the second holds maxframes=2, which caps the program at two
    // windows.
    AppFrame first = startWith(file("obnoLor.splash=" + VERSION, "obnoLor.frame.testsizes=1").getPath(),
      file("obnoLor.frame.maxframes=2").getPath());
    int before = frames().size();
    int height = first.getHeight();
    menu(first, "Solun'", "Window", "Split horizontal");
    waitFor(() -> frames().size() == before + 1);
    AppFrame second = frames().get(frames().size() - 1);
    // With an odd height such as 421, the first frame keeps 210, and the second gets 211 and
    // starts 210 below the first's top.
    assertEquals(height / 2, first.getHeight());
    assertEquals(height - height / 2, second.getHeight());
    assertEquals(first.getY() + height / 2, second.getY());

    menu(first, "Solun'", "New window");
    // Two windows are already showing, so the limit refuses a third and the count stays at before
    // + 1.
    answer("Information", "Maximum number of windows reached.", "Continue");
    assertEquals(before + 1, frames().size());

    menu(second, "Solun'", "Close");
    waitFor(() -> !second.isShowing());
    // Only one window is left here; this step just checks that the item exists and can be chosen.
    menu(first, "Solun'", "Window", "Switch window");

    menu(first, "Solun'", "Window", "VGA");
    waitFor(() -> first.getWidth() == 640 && first.getHeight() == 480);
    menu(first, "Solun'", "Window", "Save size as default");
    assertEquals(480, FlProperties.getInteger("obnoLor.frame.height"));
    menu(first, "Solun'", "Window", "Small size");
    waitFor(() -> first.getWidth() == 170 && first.getHeight() == 170);
    // Default size goes back to the size saved above, 640 by 480.
    menu(first, "Solun'", "Window", "Default size");
    waitFor(() -> first.getWidth() == 640 && first.getHeight() == 480);
    menu(first, "Solun'", "Window", "Full screen");
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    waitFor(() -> first.getSize().equals(screen));
    menu(first, "Solun'", "Window", "UIQ");
    waitFor(() -> first.getWidth() == 208 && first.getHeight() == 320);
  }

  @Test
  public void windowManagerSettingShapesTheMainMenu() throws Exception {
    // windowmanager=0 gives a single-window menu: no New window and no Exit, but Preferences
    // stays.
    AppFrame single = startWith(file("obnoLor.splash=" + VERSION).getPath(),
      file("obnoLor.frame.windowmanager=0").getPath());
    assertFalse(hasMenu(single, "Solun'", "New window"));
    assertTrue(hasMenu(single, "Solun'", "Preferences"));
    assertFalse(hasMenu(single, "Solun'", "Exit"));
    // launch disposes the first program's windows before this second start.
    AppFrame two = startWith(file("obnoLor.splash=" + VERSION).getPath(),
      file("obnoLor.frame.windowmanager=2").getPath());
    assertTrue(hasMenu(two, "Solun'", "New window"));
    assertTrue(hasMenu(two, "Solun'", "Switch window"));
    // With 2, Switch window sits in the main Solun' menu and not in the Window submenu.
    assertFalse(hasMenu(two, "Solun'", "Window", "Switch window"));
    assertTrue(hasMenu(two, "Solun'", "Preferences"));
    assertTrue(hasMenu(two, "Solun'", "Exit"));
  }

  @Test
  public void preferencesSetToolbarsAndStatusLine() throws Exception {
    AppFrame frame = start();
    menu(frame, "Solun'", "Window", "Preferences");
    Dialog prefs = dialog("Preferences");
    assertEquals("Time only", text(prefs, "Toolbars"));
    set(prefs, "Toolbars", "None");
    set(prefs, "Status line", false);
    press(prefs, "OK");
    gone(prefs);
    // The None choice reads back as 0.
    assertEquals(0, frame.getShowToolbar());
    assertFalse(frame.isShowStatusLine());
    assertTrue(frame.getTitle(), frame.getTitle().matches("World map - .* \\[-\\] - London"));
    // Hidden tools stay in the frame but are placed at a negative x.
    assertTrue(tools(frame).get(0).getX() < 0);
  }

  @Test
  public void closingTheLastWindowAsksFirst() throws Exception {
    AppFrame frame = start();
    menu(frame, "Solun'", "Close");
    // Close on the only window asks first, and No keeps the window showing.
    answer("Question", "Close this application?", "No");
    assertTrue(frame.isShowing());
  }

  @Test
  public void exitWritesTheIniFileThatTheNextStartReads() throws Exception {
    File ini = file("obnoLor.splash=" + VERSION);
    // A child JVM is started from this runtime's java with both class folders; inheritIO sends its
    // output here.
    Process exit = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
      "-cp", "target/classes" + File.pathSeparator + "target/test-classes", "obnoLor.frame.ExitRun", ini.getPath())
      .inheritIO().start();
    // ExitRun falls back to exit status 1 after ten seconds, so 0 shows that the program's own
    // Exit ended the process.
    assertEquals(0, exit.waitFor());
    String saved = new String(Files.readAllBytes(ini.toPath()));
    assertTrue(saved, saved.contains("obnoLor.frame.view=8"));
    assertTrue(saved, saved.contains("flAstro.control.observer=Tokyo"));
    assertTrue(saved, saved.contains("obnoLor.city.count=25"));
    assertTrue(saved, saved.contains("obnoLor.event.count=13"));
    // silentclose=1 comes from the Never ask box that ExitRun ticked.
    assertTrue(saved, saved.contains("obnoLor.silentclose=1"));
    // Starting again on the same ini with an empty settings file should show the saved view and
    // observer city.
    AppFrame frame = startWith(ini.getPath(), file().getPath());
    assertEquals("Orrery - Tokyo", frame.getTitle());
  }
}
