/*
 * Helpers that start the desktop program inside the test JVM and work its AWT windows as a user
 * would. Menu actions, button presses and mouse clicks are posted to the event queue, and sync
 * then waits for the queue to handle them. Components are found by walking the tree by label,
 * title or prompt, and waitFor polls a condition every 50 ms for up to 20 seconds. launch resets
 * static fields of FlProperties and ObnoLor by reflection before each start. Fields and methods
 * such as iLatchDown, getView and getViewComponent are also read by reflection, whatever their
 * access.
 */
package obnoLor.frame;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import solmetix.flAstro.control.ScheduledSolarSystem;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.gui.FlTool;

/** Drives the program's windows as a user does, from the test thread. */
public final class Gui {

  /**
   * obnoLor.splash holds this string once About has been seen; start() writes it so About is
   * skipped.
   */
  public static final String VERSION = "0.51a (April 2003)";

  /** Writes a file of properties; each argument is one "key=value" line. */
  public static File file(String... lines) throws Exception {
    File f = File.createTempFile("solun", ".ini");
    // With no arguments the file is empty; every file is deleted when the JVM exits.
    f.deleteOnExit();
    try (FileWriter w = new FileWriter(f)) {
      for (String line : lines) w.write(line + "\n");
    }
    return f;
  }

  /** Starts the desktop program on these ini lines (the About splash already seen) and returns its window. */
  public static AppFrame start(String... iniLines) throws Exception {
    // The splash line goes first and the given lines follow in order.
    String[] lines = new String[iniLines.length + 1];
    lines[0] = "obnoLor.splash=" + VERSION;
    System.arraycopy(iniLines, 0, lines, 1, iniLines.length);
    // The second argument is an empty file; tests pass their maxframes or windowmanager lines in
    // that position.
    return startWith(file(lines).getPath(), file().getPath());
  }

  /** Runs ObnoLor.main as the command line does and waits for its first window. */
  public static AppFrame startWith(String... args) throws Exception {
    launch(args);
    // A frame can show before its model is set, so both must hold.
    waitFor(() -> frames().size() > 0 && model(frames().get(0)) != null);
    return frames().get(0);
  }

  /** Runs ObnoLor.main as the command line does, without waiting, as in a new process. */
  public static void launch(final String... args) throws Exception {
    // Dialogs are disposed too, not only frames.
    for (Window w : Window.getWindows()) w.dispose();
    // User properties get a new empty Properties, and the platform options and the three bases are
    // set to null. This way nothing the last run loaded carries over.
    forget(FlProperties.class, "sUserProperties", new Properties());
    forget(FlProperties.class, "sPlatformOptions", null);
    for (String base : new String[] {"sCityBase", "sEventBase", "sOrbitBase"})
      forget(Class.forName("obnoLor.ObnoLor"), base, null);
    final java.lang.reflect.Method main = Class.forName("obnoLor.ObnoLor").getMethod("main", String[].class);
    main.setAccessible(true);
    // main runs on its own thread so the caller can go on, for example to answer the About dialog
    // while main is still running.
    new Thread() {
      public void run() {
        // An exception from main is only printed; the caller then sees a timeout in its next wait.
        try { main.invoke(null, (Object) args); } catch (Exception e) { e.printStackTrace(); }
      }
    }.start();
  }

  /**
   * Sets a static field to the value whatever its access; the owner argument of field.set is
   * ignored for static fields.
   */
  private static void forget(Class<?> owner, String name, Object value) throws Exception {
    java.lang.reflect.Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  public static List<AppFrame> frames() {
    List<AppFrame> list = new ArrayList<>();
    for (Frame f : Frame.getFrames())
      if (f instanceof AppFrame && f.isShowing()) list.add((AppFrame) f);
    return list;
  }

  public static ScheduledSolarSystem model(AppFrame frame) {
    // The field is read directly, which the shared package allows.
    return frame.iSolarSystem;
  }

  public static void waitFor(BooleanSupplier condition) {
    // The deadline is 20 seconds, after which an AssertionError ends the test.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      sleep(50);
    }
    // A further 100 ms after success leaves time for work that follows the change.
    sleep(100);
  }

  /** Waits until the event queue has handled what was posted before (or entered a modal dialog). */
  public static void sync() {
    // invokeAndWait returns once an empty task has run, after everything queued before it. If a
    // modal dialog has opened, its own event loop runs the task.
    try { EventQueue.invokeAndWait(() -> { }); } catch (Exception e) { throw new RuntimeException(e); }
    sleep(50);
  }

  public static void sleep(long ms) {
    try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
  }

  /** The last opened dialog showing with this title. */
  public static Dialog dialog(String title) {
    Dialog[] found = new Dialog[1];
    // The assignment inside the condition keeps the dialog found by the last poll.
    waitFor(() -> (found[0] = showing(title)) != null);
    return found[0];
  }

  public static Dialog showing(String title) {
    Dialog found = null;
    for (Window w : Window.getWindows())
      if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) found = (Dialog) w;
    return found;
  }

  /** Waits for the dialog with this title, checks that it shows this line, and answers it with this button. */
  public static void answer(String title, String line, String button) {
    Dialog d = dialog(title);
    // The error message lists the dialog's actual labels.
    if (!labels(d).contains(line)) throw new AssertionError(title + " does not show " + line + ": " + labels(d));
    press(d, button);
    gone(d);
  }

  public static void gone(Dialog d) {
    waitFor(() -> !d.isShowing());
  }

  /** Chooses a menu item by its path of labels, as a click does. */
  public static void menu(Frame frame, String... path) {
    MenuBar bar = frame.getMenuBar();
    MenuItem item = null;
    // The top-level menus are tried in order, and the first full match wins.
    for (int i = 0; i < bar.getMenuCount() && item == null; i++)
      item = find(bar.getMenu(i), path, 0);
    if (item == null) throw new AssertionError("no menu item " + String.join(" > ", path));
    final MenuItem chosen = item;
    // An ActionEvent dispatched on the event thread reaches the item's listeners as a click does.
    EventQueue.invokeLater(() -> chosen.dispatchEvent(
      new ActionEvent(chosen, ActionEvent.ACTION_PERFORMED, chosen.getActionCommand())));
    sync();
  }

  public static boolean hasMenu(Frame frame, String... path) {
    MenuBar bar = frame.getMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++)
      if (find(bar.getMenu(i), path, 0) != null) return true;
    return false;
  }

  private static MenuItem find(MenuItem item, String[] path, int depth) {
    // path[depth] must equal this item's label. At the last depth any item matches, and before it
    // only a Menu can go deeper. For Solun' > Window > VGA the search goes Solun' menu, then its
    // Window submenu, then VGA.
    if (!item.getLabel().equals(path[depth])) return null;
    if (depth == path.length - 1) return item;
    if (!(item instanceof Menu)) return null;
    Menu menu = (Menu) item;
    for (int i = 0; i < menu.getItemCount(); i++) {
      MenuItem found = find(menu.getItem(i), path, depth + 1);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Depth-first in child order, with every nested container included.
   */
  public static List<Component> all(Container c, Class<?> type) {
    List<Component> list = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) list.add(child);
      if (child instanceof Container) list.addAll(all((Container) child, type));
    }
    return list;
  }

  public static Button button(Container c, String label) {
    for (Component b : all(c, Button.class))
      if (((Button) b).getLabel().equals(label)) return (Button) b;
    throw new AssertionError("no button " + label);
  }

  /** Presses a button, as a click does. */
  public static void press(Container c, String label) {
    final Button b = button(c, label);
    EventQueue.invokeLater(() -> b.dispatchEvent(
      new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
    sync();
  }

  /** Clicks a tool with the mouse. */
  public static void click(final Component tool) {
    EventQueue.invokeLater(() -> {
      // Press then release at (5, 5), inside the tool, with the mouse held in between, so FlTool
      // sees a click and fires its action.
      tool.dispatchEvent(new MouseEvent(tool, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
      tool.dispatchEvent(new MouseEvent(tool, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    });
    sync();
  }

  public static List<Component> tools(Container c) {
    return all(c, FlTool.class);
  }

  /** The field of the dialog row whose prompt is this. */
  public static Component field(Container c, String prompt) {
    List<Component> list = new ArrayList<>();
    flatten(c, list);
    // The component right after the prompt's Label is taken. FlDialog.addItem wraps an item's
    // components in a Panel, so that panel's first child is returned.
    for (int i = 0; i < list.size() - 1; i++)
      if (list.get(i) instanceof Label && ((Label) list.get(i)).getText().equals(prompt)) {
        Component next = list.get(i + 1);
        return next instanceof Container && ((Container) next).getComponentCount() > 0
          ? ((Container) next).getComponent(0) : next;
      }
    throw new AssertionError("no field " + prompt);
  }

  private static void flatten(Container c, List<Component> list) {
    for (Component child : c.getComponents()) {
      list.add(child);
      // Windows are not descended into, so an owned dialog's components do not join the list.
      if (child instanceof Container && !(child instanceof Window)) flatten((Container) child, list);
    }
  }

  public static void set(Container c, String prompt, Object value) throws Exception {
    Component f = field(c, prompt);
    // The field is changed on the event thread and the call waits for it. A Checkbox needs a
    // Boolean value, and a Choice selects the item with that exact text.
    EventQueue.invokeAndWait(() -> {
      if (f instanceof TextComponent) ((TextComponent) f).setText(value.toString());
      else if (f instanceof Choice) ((Choice) f).select(value.toString());
      else if (f instanceof Checkbox) ((Checkbox) f).setState((Boolean) value);
      else throw new AssertionError("cannot set " + f);
    });
  }

  public static String text(Container c, String prompt) {
    Component f = field(c, prompt);
    if (f instanceof Label) return ((Label) f).getText();
    if (f instanceof Choice) return ((Choice) f).getSelectedItem();
    // Any other field must be a TextComponent, or the cast fails.
    return ((TextComponent) f).getText();
  }

  /** The lines of plain text of a dialog. */
  public static List<String> labels(Container c) {
    List<String> list = new ArrayList<>();
    for (Component l : all(c, Label.class)) list.add(((Label) l).getText());
    return list;
  }

  /** Whether a tool shows latched down. */
  public static boolean latched(Component tool) throws Exception {
    java.lang.reflect.Field field = FlTool.class.getDeclaredField("iLatchDown");
    field.setAccessible(true);
    // Reads the latch state the tool paints from.
    return field.getBoolean(tool);
  }

  /** The view shown in the frame. */
  public static solmetix.flUtil.view.FlView view(AppFrame frame) throws Exception {
    return (solmetix.flUtil.view.FlView) call(viewComponent(frame), "getView");
  }

  /** The component the frame's view draws on. */
  public static Component viewComponent(AppFrame frame) throws Exception {
    return (Component) call(frame.iComponent, "getViewComponent");
  }

  private static Object call(Object target, String name) throws Exception {
    // getDeclaredMethod looks only in the runtime class itself, so the method must be declared
    // there and not inherited.
    java.lang.reflect.Method method = target.getClass().getDeclaredMethod(name);
    method.setAccessible(true);
    return method.invoke(target);
  }
}
