/*
 * Drives each dialog item's isValid through its text field and reads back the alert it raises.
 * check runs isValid on its own thread and waits for either a result or an "Information" dialog.
 * It joins the alert's labels with "|", presses Continue and expects isValid to return false. The
 * tests then compare getValidatedValue, set by the last isValid that passed, with
 * getCommittedValue, which changes only on commit.
 */
package solmetix.flUtil.dialog;

import static obnoLor.frame.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.TextField;

import org.junit.Test;

import solmetix.flUtil.FlAngle;

/** Each item's isValid limits: the alert it shows and the value it keeps. */
public class FlDialogItemTest {

  /** Runs isValid with this text in the item's field and answers the alert it shows, if any. */
  static String check(FlDialogItem item, String text) throws Exception {
    ((TextField) item.getComponents(0)[0]).setText(text);
    Boolean[] valid = new Boolean[1];
    // isValid blocks while its alert is open, so it runs off the test thread and stores its answer
    // in a one-element array that the lambda can write.
    new Thread(() -> valid[0] = item.isValid(null)).start();
    long end = System.currentTimeMillis() + 10000;
    while (valid[0] == null && showing("Information") == null && System.currentTimeMillis() < end) sleep(20);
    // A result with no alert means the text was accepted.
    if (valid[0] != null) return null;
    Dialog alert = dialog("Information");
    String message = String.join("|", labels(alert));
    press(alert, "Continue");
    // After Continue the pending isValid returns, and it must report failure.
    waitFor(() -> valid[0] != null);
    assertFalse(valid[0]);
    return message;
  }

  @Test
  public void integerItemRefusesTooSmallTooLargeAndInvalid() throws Exception {
    FlIntegerItem item = new FlIntegerItem("Day", 5, 1, 31);
    assertEquals("\"Day\" value is too small.|Minimum value is 1.", check(item, "0"));
    assertEquals("\"Day\" value is too large.|Maximum value is 31.", check(item, "32"));
    assertEquals("\"Day\" contains invalid characters.", check(item, "3x"));
    // Refused text leaves the validated value at its initial 5.
    assertEquals(5, item.getValidatedValue());
    assertNull(check(item, "31"));
    assertEquals(31, item.getValidatedValue());
    assertEquals(5, item.getCommittedValue());
    item.commit();
    assertEquals(31, item.getCommittedValue());
    // An out-of-range setValue is refused and the field keeps its text.
    assertFalse(item.setValue(40));
    assertEquals("31", ((TextField) item.getComponents(0)[0]).getText());
  }

  @Test
  public void doubleAndAngleItemsRefuseOutOfRangeAndInvalid() throws Exception {
    FlDoubleItem altitude = new FlDoubleItem("Altitude", 0, -2000, 12000);
    assertNotNull(check(altitude, "12000.5"));
    assertTrue(check(altitude, "-2001").startsWith("\"Altitude\" value is too small."));
    assertEquals("\"Altitude\" contains invalid characters.", check(altitude, "high"));
    assertNull(check(altitude, "8848.5"));
    assertEquals(8848.5, altitude.getValidatedValue(), 1e-9);

    FlAngleItem latitude = new FlAngleItem("Latitude", 0, -90, 90, FlAngle.LATITUDE);
    assertTrue(check(latitude, "91").startsWith("\"Latitude\" value is too large."));
    assertEquals("\"Latitude\" contains invalid characters.", check(latitude, "12N"));
    // Latitude text is parsed the way FlAngle.valueOf parses it, so the S suffix gives -33.5.
    assertNull(check(latitude, "33 30 S"));
    assertEquals(-33.5, latitude.getValidatedValue(), 1e-9);
  }

  @Test
  public void stringItemRefusesTooLong() throws Exception {
    FlStringItem name = new FlStringItem("Name", "", 5);
    assertEquals("\"Name\" value is too long.|Maximum of 5 characters.", check(name, "London"));
    assertNull(check(name, "Paris"));
    assertEquals("Paris", name.getValidatedValue());
    // Without a maximum length, a string of any length passes.
    assertNull(check(new FlStringItem("Name", ""), "A name of any length at all"));
  }

  @Test
  public void choiceItemKeepsItsOptionWhenTheOptionsChange() {
    // With base 1 the validated value of the last option is 3, its index 2.
    FlChoiceItem item = new FlChoiceItem("Size", 3, new String[] {"Small", "Medium", "Large"}, 1);
    // isValid records Large as the selected option; after the change it stays selected by name,
    // now at index 0.
    item.isValid(null);
    assertTrue(item.setOptions(new String[] {"Large", "Huge"}));
    assertEquals("Large", ((java.awt.Choice) item.getComponents(0)[0]).getSelectedItem());
  }
}
