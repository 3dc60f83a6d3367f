package obnoLor.frame;

import static obnoLor.frame.Gui.*;

import java.awt.Dialog;

import solmetix.flAstro.control.City;

/** Run in its own process by AppFrameTest: changes the view and observer, then Exit and Yes. */
public final class ExitRun {
  public static void main(String[] args) throws Exception {
    AppFrame frame = startWith(args[0], file().getPath());
    menu(frame, "View", "Other views", "Orrery");
    model(frame).setObserverLocation((City) model(frame).getCityBase().get("Tokyo"));
    menu(frame, "Solun'", "Exit");
    Dialog question = dialog("Question");
    set(question, "Never ask", true);
    press(question, "Yes");
    sleep(10000);
    System.exit(1);
  }
}
