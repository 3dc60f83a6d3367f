/*
 * Checks every view reachable from the View menu: it draws, it answers tools, keys and mouse, it
 * applies or discards its preferences, and it opens its own help page. The VIEWS table drives most
 * tests: show() opens a view by its menu path and waits until the frame title names it, and
 * paint() renders a view into an off-screen image on the event thread so that its pixels can be
 * sampled. One test reads private fields by reflection through field() to find a map point's
 * pixel.
 */
package obnoLor.frame;

import static obnoLor.frame.Gui.*;
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Test;

import obnoLor.view.MoonView;
import obnoLor.view.QuickHorizonView;
import obnoLor.view.QuickView;
import obnoLor.view.WorldView;
import solmetix.flAstro.SolarSystem;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlView;

/** Jobs 9 to 12: the views, their controls, preferences and help. */
public class ViewsTest {

  /** Menu path, view class, preferences title (null: none), help title. */
  static final String[][] VIEWS = {
    {"Horizon chart", "QuickHorizonView", "Horizon view preferences"},
    {"Zenith chart", "QuickZenithView", "Zenith view preferences"},
    {"Ecliptic chart", "QuickEclipticView", "Ecliptic view preferences"},
    {"Other views/World map", "WorldView", "World map preferences"},
    {"Other views/Moon phase", "MoonView", "Moon phase preferences"},
    {"Other views/Orrery", "OrreryView", "Orrery preferences"},
    {"Other views/Jupiter's moons", "JupiterView", null},
    {"Other views/Saturn's rings", "SaturnView", null},
    {"Time plots/Right ascension plot", "PlanetChartView", "View preferences"},
    {"Time plots/Declination plot", "DeclinationChartView", "View preferences"},
    {"Time plots/Heliocentric plot", "HelioChartView", "View preferences"},
    {"Time plots/Magnitude plot", "PlanetMagnitudeChartView", "View preferences"},
    {"Time plots/Lunar event plot", "LunarChartView", "View preferences"},
    {"Time plots/Day length plot", "DayLengthChartView", "View preferences"},
    {"Time plots/Jupiter's moons plot", "JupiterChartView", "View preferences"},
    {"Time plots/Day chart", "DayChartView", "Day chart preferences"}};

  static void show(AppFrame frame, String path) throws Exception {
    // Prefixing View and splitting on slashes turns "Other views/Orrery" into View, Other views,
    // Orrery; the title must then start with "Orrery - ".
    String[] parts = ("View/" + path).split("/");
    menu(frame, parts);
    String name = parts[parts.length - 1];
    waitFor(() -> frame.getTitle().startsWith(name + " - "));
  }

  @Test(timeout = 120000)
  public void everyViewDrawsForTheModelsDateAndObserver() throws Exception {
    AppFrame frame = start();
    for (String[] v : VIEWS) {
      show(frame, v[0]);
      // Each menu path must bring up the view class named in the table's second column, compared
      // by simple name.
      FlView view = view(frame);
      assertEquals(v[1], view.getClass().getSimpleName());
      BufferedImage image = paint(view, 320, 200);
      // Every 4th pixel in each direction is sampled, 80 × 50 = 4000 samples, and counted when it
      // differs from the top-left pixel; any count above zero shows the view drew more than a flat
      // fill.
      int colours = 0, first = image.getRGB(0, 0);
      for (int x = 0; x < 320; x += 4)
        for (int y = 0; y < 200; y += 4)
          if (image.getRGB(x, y) != first) colours++;
      assertTrue(v[1], colours > 0);
    }
    // A plot too small for its graph still returns.
    show(frame, "Time plots/Heliocentric plot");
    // Painting at 1 by 1 must return without throwing, even though the graph has no room.
    paint(view(frame), 1, 1);
  }

  static BufferedImage paint(FlView view, int width, int height) throws Exception {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = image.getGraphics();
    g.setClip(0, 0, width + 1, height + 1);
    // invokeAndWait runs paint on the event thread and returns only after it ends, so the image is
    // complete; an exception thrown by paint reaches the test wrapped in
    // InvocationTargetException.
    EventQueue.invokeAndWait(() -> view.paint(g, new Dimension(width, height), new Rectangle(0, 0, width, height), null));
    return image;
  }

  /**
   * Reads a field declared on the given class only, so an inherited field needs its superclass
   * passed as type; setAccessible lets private fields be read.
   */
  static Object field(Object owner, Class<?> type, String name) throws Exception {
    java.lang.reflect.Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  @Test
  public void worldMapDrawsSinglePointIslandsAndMoonPhaseTheShadowAcrossLongitudeZero() throws Exception {
    // The frame is started with this property before the views below are built.
    start("obnoLor.view.world.moonterminator=0");
    // Views of their own, which no window repaints meanwhile
    SolarSystem sky = new SolarSystem();
    // 36525.0 is the epoch that the astronomy tests pin to Julian date 2451545.0.
    sky.setDate(36525.0);
    WorldView world = new WorldView(sky, null);
    BufferedImage map = paint(world, 1440, 720);
    // Map entry {213, 44} is a single point (Cyprus).
    Class<?> graph = WorldView.class.getSuperclass();
    // A map entry becomes a pixel as column × X scale + base X and row × the view's own Y scale +
    // base Y, each term cast to int separately; the point must be drawn in DARKGREEN.
    int x = (int) (213 * (double) field(world, graph, "iSizeGraphScaleX")) + (int) field(world, graph, "iSizeGraphBaseX");
    int y = (int) (44 * (double) field(world, WorldView.class, "iMapDataScaleY")) + (int) field(world, graph, "iSizeGraphBaseY");
    assertEquals(WorldView.DARKGREEN.getRGB(), map.getRGB(x, y));

    // 23 September 1828, 13:07 UT: the Moon at 359.9 degrees, the Earth's shadow at 0.45
    sky.setDate(-26030.9536);
    BufferedImage moon = paint(new MoonView(sky), 320, 200);
    int shadow = 0;
    for (int i = 0; i < 320; i++)
      for (int j = 0; j < 200; j++)
        if (moon.getRGB(i, j) == new java.awt.Color(0x78, 0x00, 0x00).getRGB()) shadow++;
    assertTrue(shadow > 0);
  }

  @Test
  public void toolsKeysAndMouseControlTheViews() throws Exception {
    AppFrame frame = start("obnoLor.frame.toolbar=2", "obnoLor.frame.view=2");
    QuickHorizonView horizon = (QuickHorizonView) view(frame);
    waitFor(() -> all(frame, FlToolbar.class).size() == 1);
    // The tools are taken from the one toolbar that appears once the toolbar property is set.
    List<Component> tools = tools((FlToolbar) all(frame, FlToolbar.class).get(0));
    // help, star, constellation, labels, zoom, zoom, preferences
    assertEquals(7, tools.size());
    boolean stars = horizon.getShowStars();
    // The star tool's latch mirrors getShowStars, and a click toggles both together.
    assertEquals(stars, latched(tools.get(1)));
    click(tools.get(1));
    assertEquals(!stars, horizon.getShowStars());
    assertEquals(!stars, latched(tools.get(1)));

    // keyPressed is called directly on the button's first key listener, on the event thread; the
    // right arrow must move the azimuth to the next multiple of 30, for example 45 to 60, or 350
    // to 360, read as 0.
    KeyListener keys = button(frame, "Use current time").getKeyListeners()[0];
    int azimuth = horizon.getAzimuth();
    EventQueue.invokeAndWait(() -> keys.keyPressed(
      new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
    assertEquals(((azimuth / 30) + 1) * 30 % 360, horizon.getAzimuth() % 360);

    Component canvas = viewComponent(frame);
    // A drag from x 100 to x 200 at mid-height must leave the snapped azimuth, and a click near
    // the left edge must change it again.
    mouse(canvas, MouseEvent.MOUSE_PRESSED, 100);
    mouse(canvas, MouseEvent.MOUSE_DRAGGED, 200);
    assertNotEquals(((azimuth / 30) + 1) * 30 % 360, horizon.getAzimuth() % 360);
    int dragged = horizon.getAzimuth();
    mouse(canvas, MouseEvent.MOUSE_CLICKED, 10);
    assertNotEquals(dragged, horizon.getAzimuth());

    show(frame, "Other views/World map");
    // A click on the world map makes the observer a plain location rather than a City.
    mouse(viewComponent(frame), MouseEvent.MOUSE_CLICKED, 20);
    assertFalse(model(frame).getObserverLocation() instanceof solmetix.flAstro.control.City);

    show(frame, "Time plots/Right ascension plot");
    double epoch = model(frame).getEpochDate();
    mouse(viewComponent(frame), MouseEvent.MOUSE_CLICKED, 5);
    // A click near the left edge of the right-ascension plot must move the date back by more than
    // one day.
    assertTrue(model(frame).getEpochDate() < epoch - 1);
  }

  static void mouse(Component c, int id, int x) throws Exception {
    // Sends a button-1 event with a click count of 1 at the given x and at the component's
    // vertical middle, dispatched synchronously on the event thread.
    EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1)));
  }

  @Test
  public void viewPreferencesOkChangesTheViewAndCancelDoesNot() throws Exception {
    AppFrame frame = start();
    WorldView world = (WorldView) view(frame);
    // The frame opens on the world map, whose cities are shown at first.
    assertTrue(world.getShowCities());
    menu(frame, "View", "View preferences");
    Dialog prefs = dialog("World map preferences");
    set(prefs, "Show cities", false);
    press(prefs, "Cancel");
    gone(prefs);
    assertTrue(world.getShowCities());
    menu(frame, "View", "View preferences");
    prefs = dialog("World map preferences");
    set(prefs, "Show cities", false);
    press(prefs, "OK");
    gone(prefs);
    assertFalse(world.getShowCities());

    show(frame, "Zenith chart");
    QuickView zenith = (QuickView) view(frame);
    menu(frame, "View", "View preferences");
    prefs = dialog("Zenith view preferences");
    // More opens a second preferences dialog; its OK must also close the first one, which is what
    // gone(prefs) waits for.
    press(prefs, "More");
    Dialog more = dialog("View preferences");
    set(more, "Show stars", !zenith.getShowStars());
    // The value is read after the checkbox is changed but before OK, so the assertion shows the
    // change is applied only by OK.
    boolean stars = zenith.getShowStars();
    press(more, "OK");
    gone(prefs);
    assertNotEquals(stars, zenith.getShowStars());

    for (String[] v : VIEWS) {
      // Views without preferences are skipped; every other view's dialog must open under its own
      // title and close on OK.
      if (v[2] == null) continue;
      show(frame, v[0]);
      menu(frame, "View", "View preferences");
      prefs = dialog(v[2]);
      press(prefs, "OK");
      gone(prefs);
    }
  }

  @Test
  public void viewHelpShowsThePageOfTheViewShown() throws Exception {
    AppFrame frame = start();
    for (String[] v : VIEWS) {
      show(frame, v[0]);
      String[] path = v[0].split("/");
      menu(frame, "Information", "Help", "View help");
      // The help dialog is titled with the last part of the menu path and holds exactly one text
      // area.
      Dialog help = dialog(path[path.length - 1]);
      assertTrue(all(help, java.awt.TextArea.class).size() == 1);
      press(help, "Done");
      gone(help);
    }
    // After the loop the Day chart is shown, so View help opens its page, and Glossary opens from
    // that page.
    menu(frame, "View", "View help");
    press(dialog("Day chart"), "Glossary");
    Dialog glossary = dialog("Glossary");
    press(glossary, "Done");
    gone(glossary);
  }
}
