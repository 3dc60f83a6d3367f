/*
 * Drives the frame's Information menu through each of its dialogs, checks what they show and what
 * they change in the model, and checks that the toolbar and symbol bitmaps are all different. Each
 * interface test starts a frame, opens a dialog by menu path, presses its buttons and waits for
 * each dialog to close before going on, so every step relies on the one before leaving the
 * expected windows open. The picture test compares images through the strings of their grabbed
 * pixel arrays, so two pictures count as equal only when every pixel matches.
 */
package obnoLor.frame;

import static obnoLor.frame.Gui.*;
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;

import obnoLor.view.Symbols;
import solmetix.flAstro.FlAstro;
import solmetix.flUtil.gui.FlBitmap;
import solmetix.flUtil.gui.FlImageComponent;

/** Jobs 13 to 17: the information dialogs, help pages and About. */
public class InformationTest {

  @Test
  public void generalSunMoonAndMoonPhasesWithEclipsesAndGlossary() throws Exception {
    AppFrame frame = start();
    menu(frame, "Information", "General");
    Dialog general = dialog("General information");
    press(general, "Glossary");
    Dialog glossary = dialog("Glossary");
    // Done on the glossary closes only the glossary; the general dialog it was opened from stays
    // showing until its own Done is pressed.
    press(glossary, "Done");
    gone(glossary);
    assertTrue(general.isShowing());
    press(general, "Done");
    gone(general);

    menu(frame, "Information", "Sun");
    Dialog sun = dialog("Sun information");
    assertTrue(labels(sun).contains("Next rises at"));
    press(sun, "Done");
    gone(sun);

    // Fixing the model date makes the phase and eclipse lists below the same on every run; which
    // Eclipse button is the second depends on this date.
    model(frame).setDate(new GregorianCalendar(2024, Calendar.FEBRUARY, 25));
    menu(frame, "Information", "Moon");
    Dialog moon = dialog("Moon information");
    press(moon, "Phases");
    Dialog first = dialog("Moon phases");
    assertTrue(labels(first).contains("Full moon"));
    press(first, "Next period");
    // Next period brings up another dialog with the same title, so the wait looks for a different
    // instance; the title alone cannot tell the old dialog from the new one.
    waitFor(() -> showing("Moon phases") != null && showing("Moon phases") != first);
    Dialog next = dialog("Moon phases");
    // The next period follows on: its first phase is none of those shown.
    assertFalse(labels(first).contains(labels(next).get(0)));
    press(next, "Done");
    gone(next);

    menu(frame, "Information", "Moon phases");
    Dialog phases = dialog("Moon phases");
    // The total solar eclipse of 8 April 2024 is the second one listed, after the lunar one of 25 March.
    Button eclipse = (Button) all(phases, Button.class).stream()
      .filter(b -> ((Button) b).getLabel().equals("Eclipse")).skip(1).findFirst().get();
    // The click is posted with invokeLater rather than invokeAndWait, so this thread is not held
    // while the action runs and can go on to look for the dialog it opens.
    java.awt.EventQueue.invokeLater(() -> eclipse.dispatchEvent(
      new java.awt.event.ActionEvent(eclipse, java.awt.event.ActionEvent.ACTION_PERFORMED, "Eclipse")));
    Dialog info = dialog("Eclipse information");
    assertEquals("Solar eclipse", text(info, "Type"));
    press(info, "Set date");
    gone(info);
    // Set date moves the model to the eclipse; turning the epoch back into a UTC calendar keeps
    // the day checked independent of the machine's time zone.
    Calendar date = FlAstro.epoch2calendar(model(frame).getEpochDate(), TimeZone.getTimeZone("UTC"));
    assertEquals(2024, date.get(Calendar.YEAR));
    assertEquals(Calendar.APRIL, date.get(Calendar.MONTH));
    assertEquals(8, date.get(Calendar.DAY_OF_MONTH));
  }

  @Test
  public void everyPlanetHasItsInformation() throws Exception {
    AppFrame frame = start();
    // The loop reads names 1 through 8 of PLANETNAMES and opens each one by that name in the
    // Planets submenu, so the menu entries must match those names exactly.
    for (int p = 1; p <= 8; p++) {
      String name = FlAstro.PLANETNAMES[p];
      menu(frame, "Information", "Planets", name);
      Dialog planet = dialog("Planet information");
      assertTrue(name, labels(planet).contains(name));
      press(planet, "Done");
      gone(planet);
    }
  }

  @Test
  public void cometsAndAsteroidsAreMadeSelectedShownAndCleared() throws Exception {
    AppFrame frame = start();
    menu(frame, "Information", "Comet / Asteroid", "Information");
    // With nothing selected, Information gives a message box instead of the object dialog.
    answer("Information", "No object selected.", "Continue");

    menu(frame, "Information", "Comet / Asteroid", "Select object");
    Dialog select = dialog("Select object");
    press(select, "New");
    Dialog edit = dialog("Osculating orbital elements");
    set(edit, "Name", "");
    // An empty name makes OK refuse with a message, and the editor stays open for the steps that
    // follow.
    press(edit, "OK");
    answer("Information", "Must specify a name.", "Continue");
    // Change opens a nested epoch dialog; its OK must write the chosen year back into the editor's
    // epoch text, which the assertion after it checks.
    press(edit, "Change");
    Dialog epoch = dialog("Elements epoch");
    set(epoch, "Year", 2020);
    press(epoch, "OK");
    gone(epoch);
    assertTrue(text(edit, "Elements epoch"), text(edit, "Elements epoch").contains("2020"));
    press(edit, "Help");
    Dialog help = dialog("Orbital elements");
    press(help, "Done");
    gone(help);
    set(edit, "Name", "Test comet");
    set(edit, "Distance from Sun (AU)", "3");
    set(edit, "Eccentricity [e]", "0.5");
    // Once a name is given, OK closes the editor with no further message, and Done on the select
    // dialog leaves the new orbit as the model's selection.
    press(edit, "OK");
    press(select, "Done");
    gone(select);
    assertEquals("Test comet", model(frame).getSelectedOrbit().getName());

    menu(frame, "Information", "Comet / Asteroid", "Information");
    Dialog info = dialog("Object information");
    assertTrue(labels(info).contains("Test comet"));
    press(info, "Done");
    gone(info);
    // Clear selection takes effect at once, with no dialog, and leaves the model's selected orbit
    // null.
    menu(frame, "Information", "Comet / Asteroid", "Clear selection");
    assertNull(model(frame).getSelectedOrbit());
  }

  @Test
  public void helpMenuShowsMeteorsSymbolsConstellationsAndGlossary() throws Exception {
    AppFrame frame = start();
    menu(frame, "Information", "Help", "Meteor showers");
    Dialog meteors = dialog("Meteor showers");
    press(meteors, "Done");
    gone(meteors);

    menu(frame, "Information", "Help", "Glossary");
    Dialog glossary = dialog("Glossary");
    press(glossary, "Symbols");
    Dialog symbols = dialog("Symbols");
    // 14 matches the 9 planet, 3 orbit and 2 custom symbols drawn in the picture test below, each
    // one 9 pixels wide.
    assertEquals(14, all(symbols, FlImageComponent.class).size());
    for (Component image : all(symbols, FlImageComponent.class))
      assertEquals(9, image.getPreferredSize().width);
    press(symbols, "Constellations");
    // Constellations brings up a different dialog that is also titled Symbols, so the wait checks
    // for a new instance.
    waitFor(() -> showing("Symbols") != null && showing("Symbols") != symbols);
    Dialog constellations = dialog("Symbols");
    // The text shown against the constellation's full name is its three-letter abbreviation.
    assertEquals("And", text(constellations, "Andromeda"));
    press(constellations, "Done");
    gone(constellations);
    press(glossary, "Done");
    gone(glossary);
  }

  @Test
  public void everyToolAndSymbolHasItsOwnPicture() throws Exception {
    // Set.add returns false for a repeat, so each assertTrue fails on the first picture equal to
    // one already seen; the tool icons are checked against the logo and each other.
    Set<String> pictures = new HashSet<>();
    pictures.add(pixels(FlBitmap.smallLogoProducer(), 16));
    for (int i = 0; i < 7; i++)
      assertTrue(pictures.add(pixels(FlBitmap.simpleBitmapImageProducer(AppFrameMenu.class, "Tool.icon", "" + i,
        java.awt.Color.black, java.awt.Color.white, java.awt.Color.gray), 16)));
    // The view icons go into a set of their own, so they only have to differ from each other, not
    // from the tool icons.
    Set<String> views = new HashSet<>();
    for (int i = 0; i < 16; i++)
      assertTrue(views.add(pixels(FlBitmap.simpleBitmapImageProducer(obnoLor.view.GenericView.class, "Tool.icon", "" + i,
        java.awt.Color.black, java.awt.Color.white, java.awt.Color.gray), 16)));
    // The 9 planet, 3 orbit and 2 custom symbols share one set, so all 14 must differ.
    Set<String> symbols = new HashSet<>();
    for (int i = 0; i < 9; i++)
      assertTrue(symbols.add(pixels(Symbols.standardPlanetImageProducer(i), 9)));
    for (int i = 0; i < 3; i++)
      assertTrue(symbols.add(pixels(Symbols.customOrbitImageProducer(i, java.awt.Color.white, true), 9)));
    for (int i = 0; i < 2; i++)
      assertTrue(symbols.add(pixels(Symbols.customSymbolImageProducer(i, java.awt.Color.white, true), 9)));
  }

  /**
   * Grabs a size by size square from the image's top-left corner into one int per pixel, for
   * example 256 ints for size 16; grabPixels returns false when it times out after 5000 ms or the
   * grab fails, which fails the assertion; Arrays.toString gives a string that sets can compare by
   * value.
   */
  static String pixels(ImageProducer producer, int size) throws Exception {
    int[] pixels = new int[size * size];
    assertTrue(new PixelGrabber(producer, 0, 0, size, size, pixels, 0, size).grabPixels(5000));
    return Arrays.toString(pixels);
  }

  @Test
  public void aboutShowsItsPictureTextAndCharitywareHelp() throws Exception {
    AppFrame frame = start();
    menu(frame, "Information", "About Solun'");
    Dialog about = dialog("About Solun'");
    FlImageComponent picture = (FlImageComponent) all(about, FlImageComponent.class).get(0);
    // The About picture must report a preferred width of 48 pixels.
    assertEquals(48, picture.getPreferredSize().width);
    // A picture still loading takes its real size once loaded.
    FlImageComponent loading = new FlImageComponent(java.awt.Toolkit.getDefaultToolkit().createImage(
      obnoLor.dialog.AboutDialog.class.getResource("obnoLor.gif")));
    // The first call asks for the size before the image may have loaded; the wait then needs the
    // component to report the image's full 48-pixel width once loading finishes.
    loading.getPreferredSize();
    waitFor(() -> loading.getPreferredSize().width == 48);
    assertTrue(labels(about).contains("Solun' - The Pocket Planetarium"));
    press(about, "Charityware");
    Dialog help = dialog("Charityware");
    press(help, "Done");
    gone(help);
    press(about, "Done");
    gone(about);
  }
}
