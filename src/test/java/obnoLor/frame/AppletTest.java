/*
 * Tests the applet by compiling examples/AppletHost.java at test time and calling its main in this
 * JVM. The applet thus gets a Frame, parameters from name=value strings, and init then start. The
 * host class is loaded through a class loader whose parent is the test's own, so ObnoLorApplet
 * resolves to the class the tests cast to. The tests read the applet's child components, press its
 * Options button and drive the application windows it opens.
 */
package obnoLor.frame;

import static obnoLor.frame.Gui.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.tools.ToolProvider;

import org.junit.Test;

import obnoLor.ObnoLorApplet;
import solmetix.flAstro.control.ScheduledSolarSystem;
import solmetix.flUtil.view.FlViewComponent;

/** Jobs 18 to 20: the applet, hosted by examples/AppletHost.java as its README says. */
public class AppletTest {

  static ObnoLorApplet host(String... parameters) throws Exception {
    // Every earlier frame is disposed, so the wait below can only find the new host's frame.
    for (Frame f : Frame.getFrames()) f.dispose();
    File classes = Files.createTempDirectory("host").toFile();
    // The host is compiled into a new temp directory on each call; any nonzero compiler result
    // fails the test.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
      "-nowarn", "-cp", "target/classes", "-d", classes.getPath(), "examples/AppletHost.java"));
    ClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, AppletTest.class.getClassLoader());
    // The cast to Object passes the array as main's single String[] argument instead of spreading
    // it as invoke's varargs.
    loader.loadClass("AppletHost").getMethod("main", String[].class).invoke(null, (Object) parameters);
    // A one-element array lets the lambda store the applet it finds.
    ObnoLorApplet[] applet = new ObnoLorApplet[1];
    waitFor(() -> {
      for (Frame f : Frame.getFrames())
        if (f.isShowing() && f.getComponentCount() == 1 && f.getComponent(0) instanceof ObnoLorApplet)
          applet[0] = (ObnoLorApplet) f.getComponent(0);
      return applet[0] != null;
    });
    return applet[0];
  }

  static String view(Component display) throws Exception {
    // getView is reached by reflection with access forced. The method returns the simple class
    // name of the view a display shows.
    java.lang.reflect.Method getView = FlViewComponent.class.getDeclaredMethod("getView");
    getView.setAccessible(true);
    return getView.invoke(display).getClass().getSimpleName();
  }

  @Test
  public void startShowsTheMainViewAndTheClassicDisplay() throws Exception {
    // mainView=8 is expected to put an OrreryView first, followed by the two fixed views.
    ObnoLorApplet applet = host("obnoLor.applet.mainView=8");
    assertEquals(4, applet.getComponentCount());
    assertEquals("OrreryView", view(applet.getComponent(0)));
    assertEquals("QuickHorizonView", view(applet.getComponent(1)));
    assertEquals("MoonView", view(applet.getComponent(2)));
    Label name = (Label) all(applet, Label.class).get(0);
    Label date = (Label) all(applet, Label.class).get(1);
    assertTrue(date.getText(), date.getText().matches("\\d\\d \\w+ \\d{4} \\d\\d:\\d\\d .+"));
    String message = name.getText();
    // The name label changes while the applet runs; the wait needs a text other than the first one
    // read.
    waitFor(() -> !name.getText().equals(message));
    button(applet, "Options");

    // With the classic display off and no mainView given, only one component is left, a WorldView.
    applet = host("obnoLor.applet.classicDisplay=false");
    assertEquals(1, applet.getComponentCount());
    assertEquals("WorldView", view(applet.getComponent(0)));
  }

  @Test
  public void optionsOpensUpToTwoApplicationWindows() throws Exception {
    ObnoLorApplet applet = host();
    press(applet, "Options");
    // Each Options press is expected to open one more application frame.
    waitFor(() -> frames().size() == 1);
    AppFrame first = frames().get(0);
    assertEquals("World map - London", first.getTitle());
    press(applet, "Options");
    waitFor(() -> frames().size() == 2);
    press(applet, "Options");
    // A third press while two frames are open is refused with an Information dialog.
    answer("Information", "Too many windows open.", "Continue");
    menu(first, "Solun'", "Close");
    // Closing one of two frames asks nothing, so the count drops to one at once.
    waitFor(() -> frames().size() == 1);
    press(applet, "Options");
    waitFor(() -> frames().size() == 2);
    menu(first, "Solun'", "Set date");
    press(dialog("Set display date"), "Cancel");
  }

  @Test
  public void theDisplaysFollowRealTimeAndEveryChangeOfTheModel() throws Exception {
    ObnoLorApplet applet = host();
    ScheduledSolarSystem model = applet.getModelScheduledSolarSystem();
    assertTrue(model.isRealTime());
    Label date = (Label) all(applet, Label.class).get(1);
    Calendar eclipse = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    // clear() zeroes the seconds and milliseconds, so the label matches the set minute exactly.
    eclipse.clear();
    eclipse.set(2024, Calendar.APRIL, 8, 18, 17);
    model.setDate(eclipse);
    // The date label follows a change made straight to the model and shows it in UTC.
    waitFor(() -> date.getText().equals("08 Apr 2024 18:17 UTC"));
    // Setting a date turns real time off.
    assertFalse(model.isRealTime());
  }
}
