/*
 * Tests FlDialog's close rules through Probe, a subclass that records the id given to
 * canDialogClose, can refuse the close and keeps what centerShow returned. centerShow blocks until
 * the dialog closes, so open runs it on its own thread and waits for the window to appear, after
 * which the Gui helpers press buttons and answer alerts. The cases cover validation and commit on
 * OK, the ways to close without them, a button that skips validation, a help button and a
 * follow-on dialog.
 */
package solmetix.flUtil.dialog;

import static obnoLor.frame.Gui.*;
import static org.junit.Assert.*;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import org.junit.Test;

/** The rules of FlDialog that every dialog of the program rests on. */
public class FlDialogTest {

  static class Probe extends FlDialog {
    /**
     * Id from the last canDialogClose call; stays 0 until that method is called.
     */
    int asked;
    boolean allow = true;
    /**
     * What centerShow returned; null while it is still blocked.
     */
    Boolean result;

    Probe(String title) {
      super(null, title);
    }

    protected boolean canDialogClose(Frame frame, int id) {
      asked = id;
      return allow;
    }

    Probe open() {
      new Thread(() -> result = centerShow(null)).start();
      dialog(getTitle());
      return this;
    }
  }

  static Probe probe(FlDialogItem item) {
    Probe probe = new Probe("Probe");
    probe.addItem(item);
    // Skip has id 3, the value canDialogClose receives when it is pressed.
    probe.addButton("Skip", 3, 1);
    probe.addOKCancelButtons();
    return probe;
  }

  @Test
  public void anInvalidItemOrAFalseCanDialogCloseKeepsItOpenAndOnlyACloseCommits() throws Exception {
    FlIntegerItem number = new FlIntegerItem("Number", 5, 1, 10);
    Probe probe = probe(number).open();
    set(probe, "Number", 11);
    press(probe, "OK");
    answer("Information", "\"Number\" value is too large.", "Continue");
    assertTrue(probe.isShowing());
    // Invalid input stops the close before canDialogClose is asked.
    assertEquals(0, probe.asked);

    probe.allow = false;
    set(probe, "Number", 7);
    press(probe, "OK");
    // OK reaches canDialogClose with id -2; the refusal keeps the dialog open and nothing is
    // committed.
    assertEquals(-2, probe.asked);
    assertTrue(probe.isShowing());
    assertEquals(5, number.getCommittedValue());

    probe.allow = true;
    press(probe, "OK");
    gone(probe);
    waitFor(() -> probe.result != null);
    assertTrue(probe.result);
    // Only the close that goes through commits the 7.
    assertEquals(7, number.getCommittedValue());
  }

  @Test
  public void cancelEscapeAndTheCloseBoxCloseWithoutValidationOrCommit() throws Exception {
    FlIntegerItem number = new FlIntegerItem("Number", 5, 1, 10);
    Probe probe = probe(number).open();
    set(probe, "Number", "x");
    press(probe, "Cancel");
    gone(probe);
    waitFor(() -> probe.result != null);
    assertFalse(probe.result);
    // Cancel neither validates the "x" nor asks canDialogClose.
    assertEquals(0, probe.asked);
    assertEquals(5, number.getCommittedValue());

    Probe escape = probe(new FlIntegerItem("Number", 5, 1, 10)).open();
    // The key event is dispatched on the AWT event queue; Escape, like the window's close box
    // below, closes with a false result.
    EventQueue.invokeLater(() -> escape.keyPressed(
      new KeyEvent(escape, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    gone(escape);
    waitFor(() -> escape.result != null);
    assertFalse(escape.result);

    Probe box = probe(new FlIntegerItem("Number", 5, 1, 10)).open();
    EventQueue.invokeLater(() -> box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING)));
    gone(box);
    waitFor(() -> box.result != null);
    assertFalse(box.result);
  }

  @Test
  public void aModeOneButtonSkipsValidationAndAHelpButtonLeavesItOpen() throws Exception {
    Probe probe = probe(new FlIntegerItem("Number", 5, 1, 10));
    probe.addHelpButton("Page", FlDialogTest.class, "Missing.help");
    probe.allow = false;
    probe.open();
    set(probe, "Number", "x");
    press(probe, "Skip");
    // Skip reaches canDialogClose with id 3 despite the invalid text and shows no alert, and the
    // refusal keeps the dialog open.
    assertEquals(3, probe.asked);
    assertNull(showing("Information"));
    // A help page that cannot be shown raises an alert and leaves the dialog open.
    press(probe, "Page");
    answer("Information", "Unable to display help page.", "Continue");
    assertTrue(probe.isShowing());
    press(probe, "Cancel");
  }

  @Test
  public void theFollowOnDialogShowsOnceThisOneHasClosed() throws Exception {
    Probe next = new Probe("Next");
    next.addDoneButton();
    Probe probe = new Probe("First");
    probe.addDoneButton();
    probe.setFollowOnDialog(next);
    probe.open();
    assertNull(showing("Next"));
    press(probe, "Done");
    Dialog shown = dialog("Next");
    assertFalse(probe.isShowing());
    // First is hidden, but its centerShow has not returned while Next is still open.
    assertNull(probe.result);
    press(shown, "Done");
    waitFor(() -> probe.result != null);
    assertTrue(probe.result);
  }
}
