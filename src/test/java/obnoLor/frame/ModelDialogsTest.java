/*
 * Exercises the dialogs that change the model: display date, the event list, animation and its
 * toolbar, and the observer's location. Each test starts a fresh frame, sometimes with property
 * overrides, changes values through dialogs and then reads the model to prove that the change
 * reached it. Refused input is checked through the message box it raises and the dialog staying
 * open, after which the same dialog is corrected and accepted.
 */
package obnoLor.frame;

import static obnoLor.frame.Gui.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import solmetix.flAstro.control.ScheduledSolarSystem;

/** Jobs 5 to 8: set date, events, animate and set location. */
public class ModelDialogsTest {

  @Test
  public void setDateMovesTheModelAndRefusesADayPastTheMonthsEnd() throws Exception {
    AppFrame frame = start();
    menu(frame, "Solun'", "Set date");
    Dialog date = dialog("Set display date");
    set(date, "Day", 31);
    set(date, "Month", "February");
    set(date, "Year", 2024);
    set(date, "Hour", 10);
    set(date, "Minute", 30);
    set(date, "Time zone", "UTC");
    press(date, "OK");
    answer("Information", "The number of days is too high for the selected month.", "Continue");
    assertTrue(date.isShowing());
    set(date, "Day", 29);
    press(date, "OK");
    gone(date);
    Calendar c = model(frame).getDate();
    // The calendar keeps the chosen zone, so its fields read back exactly as typed and are not
    // converted to local time.
    assertEquals("UTC", c.getTimeZone().getID());
    assertEquals(2024, c.get(Calendar.YEAR));
    assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
    assertEquals(29, c.get(Calendar.DAY_OF_MONTH));
    assertEquals(10, c.get(Calendar.HOUR_OF_DAY));
    assertEquals(30, c.get(Calendar.MINUTE));
  }

  @Test
  public void eventsFillTheDateAndAreMadeAndDeleted() throws Exception {
    AppFrame frame = start();
    menu(frame, "Solun'", "Set date");
    Dialog date = dialog("Set display date");
    press(date, "Events");
    Dialog events = dialog("Choose event");
    set(events, "Event name", "Mars opposition, 2003 Aug");
    // Done with a stored event chosen fills the date dialog's year and month fields and leaves
    // that dialog open.
    press(events, "Done");
    gone(events);
    assertEquals("2003", text(date, "Year"));
    assertEquals("August", text(date, "Month"));

    press(date, "Events");
    events = dialog("Choose event");
    press(events, "New");
    Dialog edit = dialog("Edit event");
    set(edit, "Event name", "Test event");
    set(edit, "Year", 2010);
    // Year 2010 is what Done later writes into the date dialog, which shows that the newly made
    // entry is the one selected.
    press(edit, "OK");
    gone(edit);
    // New, Edit and Delete leave the list open; Done takes the entry chosen.
    assertTrue(events.isShowing());
    press(events, "Done");
    gone(events);
    assertEquals("2010", text(date, "Year"));
    assertNotNull(model(frame).getEventBase().get("Test event"));

    press(date, "Events");
    events = dialog("Choose event");
    set(events, "Event name", "Test event");
    // Delete asks a Question first; Yes removes the entry from the event base while the list stays
    // open.
    press(events, "Delete");
    Dialog question = dialog("Question");
    press(question, "Yes");
    gone(question);
    assertTrue(events.isShowing());
    assertNull(model(frame).getEventBase().get("Test event"));
    press(events, "Done");
    gone(events);
    assertTrue(date.isShowing());
    // Cancel closes the date dialog; the fields changed by the events are not applied.
    press(date, "Cancel");
  }

  @Test
  public void theLastCityCannotBeDeleted() throws Exception {
    // These properties give a city base with exactly one entry, named Only.
    AppFrame frame = start("obnoLor.city.count=1", "obnoLor.city.0.name=Only", "obnoLor.city.0.longitude=10");
    menu(frame, "Solun'", "Set location");
    Dialog location = dialog("Set location");
    press(location, "Delete");
    // Deleting the only city is refused with a message, and the city stays in the base.
    answer("Information", "Cannot delete last entry.", "Continue");
    press(location, "Done");
    gone(location);
    assertNotNull(model(frame).getCityBase().get("Only"));
  }

  @Test
  public void animateSettingsStepsAndToolsShowTheMode() throws Exception {
    AppFrame frame = start();
    ScheduledSolarSystem model = model(frame);
    menu(frame, "Solun'", "Animate", "Settings");
    Dialog settings = dialog("Animation settings");
    set(settings, "Unit", "Day");
    set(settings, "Increment", 2);
    set(settings, "Frame rate", "1 frame per minute");
    // OK asks whether to start at once; answering No stores the settings but leaves animation off.
    press(settings, "OK");
    answer("Question", "Start animation now?", "No");
    // The unit Day is stored as the calendar field DAY_OF_MONTH, and the frame-rate choice is
    // checked only as the stored value 10.
    assertEquals(Calendar.DAY_OF_MONTH, model.getAnimateField());
    assertEquals(2, model.getAnimateIncrement());
    assertEquals(10, model.getAnimateRate());
    assertFalse(model.isAnimate());

    long start = model.getDate().getTimeInMillis();
    menu(frame, "Solun'", "Animate", "Step forwards");
    // A step adds increment times unit: 2 × 86400000 ms is two days; stepping back must return to
    // exactly the starting millisecond.
    assertEquals(start + 2 * 86400000L, model.getDate().getTimeInMillis());
    menu(frame, "Solun'", "Animate", "Step backwards");
    assertEquals(start, model.getDate().getTimeInMillis());

    // stop, now, real time, animate, step back, step forward, settings
    List<Component> tools = tools(frame);
    // Clicking animate must start the model and advance its date; only the animate tool is
    // latched, not stop.
    click(tools.get(3));
    waitFor(() -> model.isAnimate());
    waitFor(() -> model.getDate().getTimeInMillis() > start);
    assertTrue(latched(tools.get(3)));
    assertFalse(latched(tools.get(0)));
    click(tools.get(0));
    waitFor(() -> !model.isAnimate());
    assertTrue(latched(tools.get(0)));
    // Real time latches its own tool; a step forward leaves real-time mode, and now then sets the
    // date to within a minute of the system clock.
    click(tools.get(2));
    waitFor(() -> model.isRealTime());
    assertTrue(latched(tools.get(2)));
    click(tools.get(5));
    waitFor(() -> !model.isRealTime());
    click(tools.get(1));
    waitFor(() -> Math.abs(model.getDate().getTimeInMillis() - System.currentTimeMillis()) < 60000);
  }

  @Test
  public void setLocationMakesANamedCityTheObserver() throws Exception {
    AppFrame frame = start();
    menu(frame, "Solun'", "Set location");
    Dialog location = dialog("Set location");
    press(location, "New");
    Dialog city = dialog("Location details");
    press(city, "OK");
    // OK with no name is refused and the details dialog stays open.
    answer("Information", "Must specify a name.", "Continue");
    assertTrue(city.isShowing());
    set(city, "Location name", "Testville");
    set(city, "Longitude", "10");
    set(city, "Latitude", "-20");
    press(city, "OK");
    press(location, "Done");
    gone(location);
    // The new city becomes the observer, and the frame title follows with the view name and the
    // city's name.
    assertEquals("Testville", model(frame).getObserverLocation().getName());
    assertEquals(10.0, model(frame).getObserverLocation().getLongitude(), 1e-9);
    assertEquals(-20.0, model(frame).getObserverLocation().getLatitude(), 1e-9);
    waitFor(() -> frame.getTitle().equals("World map - Testville"));

    menu(frame, "Solun'", "Set location");
    location = dialog("Set location");
    assertEquals("Testville", text(location, "Location"));
    // Edit renames the city in place: afterwards the old name is no longer in the city base.
    press(location, "Edit");
    city = dialog("Location details");
    set(city, "Location name", "Testburg");
    press(city, "OK");
    press(location, "Done");
    gone(location);
    assertEquals("Testburg", model(frame).getObserverLocation().getName());
    assertNull(model(frame).getCityBase().get("Testville"));

    menu(frame, "Solun'", "Set location");
    location = dialog("Set location");
    // Delete removes the current city after Yes, so neither name is left in the base.
    press(location, "Delete");
    press(dialog("Question"), "Yes");
    press(location, "Done");
    gone(location);
    assertNull(model(frame).getCityBase().get("Testburg"));
  }
}
