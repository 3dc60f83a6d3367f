/*
 * Lets the user change how a scheduled solar system animates: which calendar unit each frame steps
 * by, how many units it steps, and how fast frames follow one another. The static entry point
 * reads the current settings from the schedule to preset three dialog items. After confirmation it
 * translates the chosen unit index back into a Calendar field constant and writes all three values
 * to the schedule. It then starts animation, either directly or after asking the user, depending
 * on whether the schedule already reports animating.
 */
package obnoLor.dialog;

import java.awt.Frame;
import java.util.Calendar;

import solmetix.flAstro.control.ScheduledSolarSystem;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlIntegerItem;

public final class AnimateDialog extends FlDialog {

   /**
    * Properties - Animate dialog
    */
   private static final String TITLE         = "obnoLor.dialog.animate:Animation settings";
   
   private static final String INCREMENT     = "obnoLor.dialog.animate.increment:Increment";
   private static final String RATE          = "obnoLor.dialog.animate.rate:Frame rate";
   private static final String WARNING1      = "obnoLor.dialog.animate.warning1:Note: Slower devices may have problems";
   private static final String WARNING2      = "obnoLor.dialog.animate.warning2:with the faster frame rates.";
   
   private static final String RATE1         = "obnoLor.dialog.animate.rate1:2 frames per second";
   private static final String RATE2         = "obnoLor.dialog.animate.rate2:1 frame per second";
   private static final String RATE3         = "obnoLor.dialog.animate.rate3:30 frames per minute";
   private static final String RATE4         = "obnoLor.dialog.animate.rate4:20 frames per minute";
   private static final String RATE5         = "obnoLor.dialog.animate.rate5:12 frames per minute";
   private static final String RATE6         = "obnoLor.dialog.animate.rate6:6 frames per minute";
   private static final String RATE7         = "obnoLor.dialog.animate.rate7:4 frames per minute";
   private static final String RATE8         = "obnoLor.dialog.animate.rate8:3 frames per minute";
   private static final String RATE9         = "obnoLor.dialog.animate.rate9:2 frames per minute";
   private static final String RATE10        = "obnoLor.dialog.animate.rate10:1 frame per minute";

   private static final String FIELD         = "obnoLor.dialog.animate.field:Unit";

   private static final String FIELD1        = "obnoLor.dialog.animate.field1:Second";
   private static final String FIELD2        = "obnoLor.dialog.animate.field2:Minute";
   private static final String FIELD3        = "obnoLor.dialog.animate.field3:Hour";
   private static final String FIELD4        = "obnoLor.dialog.animate.field4:Day";
   private static final String FIELD5        = "obnoLor.dialog.animate.field5:Month";
   private static final String FIELD6        = "obnoLor.dialog.animate.field6:Year";

   private static final String STARTNOW      = "obnoLor.dialog.animate.startNow:Start animation now?";
   
   /**
    * Class instance data
    */
   FlIntegerItem    iIncrementItem;
   /**
    * The rate choice index is passed to and from the schedule unchanged, so the order of
    * RATE1..RATE10 must match the schedule's rate numbering.
    */
   FlChoiceItem     iRateItem;
   /**
    * The index into gUnits, not a Calendar constant; doDialog translates in both directions.
    */
   FlChoiceItem     iFieldItem;

   private AnimateDialog(Frame f) {
      super(f, FlResources.getString(TITLE));
   }

   /**
    * Presets the items from the schedule. Only when centerShow returns true are the committed
    * values written back.
    */
   public static void doDialog(Frame f, ScheduledSolarSystem prSchedule) {
      AnimateDialog dlog = new AnimateDialog(f);

      // Position i in this array pairs with label FIELDi+1 in the unit choice, so both lists must
      // keep the same order and length.
      int             gUnits[] = {Calendar.SECOND,            // 13
                                  Calendar.MINUTE,            // 12
                                  Calendar.HOUR_OF_DAY,       // 11
                                  Calendar.DAY_OF_MONTH,      // 5
                                  Calendar.MONTH,             // 2
                                  Calendar.YEAR};             // 1
      
      // Fallback index 2 (Hour) applies when the schedule's field matches none of the six
      // constants. For example, Calendar.WEEK_OF_YEAR would preselect Hour.
      int             iField    = 2;
      
      
      // No break is needed: the six constants are distinct, so at most one index can match.
      for (int i = 0; i < gUnits.length; i++) {
         if (gUnits[i] == prSchedule.getAnimateField()) {
            iField = i;
         }
      }
      
      dlog.iFieldItem = new FlChoiceItem(FlResources.getString(FIELD), iField, new String[] {FlResources.getString(FIELD1),
                                                                                             FlResources.getString(FIELD2),
                                                                                             FlResources.getString(FIELD3),
                                                                                             FlResources.getString(FIELD4),
                                                                                             FlResources.getString(FIELD5),
                                                                                             FlResources.getString(FIELD6)}, 0);
      
      // The increment may be negative or positive, bounded to -50..50; zero is within range.
      dlog.iIncrementItem = new FlIntegerItem(FlResources.getString(INCREMENT), prSchedule.getAnimateIncrement(), -50, 50);
      
      // The schedule's rate value is used directly as the preselected index. For example, 0
      // selects "2 frames per second" and 9 selects "1 frame per minute".
      dlog.iRateItem = new FlChoiceItem(FlResources.getString(RATE), prSchedule.getAnimateRate(), new String[] {FlResources.getString(RATE1),
                                                                                                                FlResources.getString(RATE2),
                                                                                                                FlResources.getString(RATE3),
                                                                                                                FlResources.getString(RATE4),
                                                                                                                FlResources.getString(RATE5),
                                                                                                                FlResources.getString(RATE6),
                                                                                                                FlResources.getString(RATE7),
                                                                                                                FlResources.getString(RATE8),
                                                                                                                FlResources.getString(RATE9),
                                                                                                                FlResources.getString(RATE10)}, 1);
      
      dlog.addItem(dlog.iFieldItem);
      dlog.addItem(dlog.iIncrementItem);
      dlog.addSeparator();
      dlog.addItem(dlog.iRateItem);
      dlog.addText(FlResources.getString(WARNING1));
      dlog.addText(FlResources.getString(WARNING2));
      dlog.addOKCancelButtons();

      if (dlog.centerShow(f)) {
         // The unit index goes back through gUnits. For example, choice 3 becomes
         // Calendar.DAY_OF_MONTH.
         prSchedule.setAnimate(gUnits[dlog.iFieldItem.getCommittedValue()],
                               dlog.iIncrementItem.getCommittedValue(),
                               dlog.iRateItem.getCommittedValue());
         
         // When isAnimate reports true, startAnimate is called at once with the new settings.
         // Otherwise the user is first asked whether to start.
         if (prSchedule.isAnimate())
            prSchedule.startAnimate();
         else {
            if (FlAlert.questionBox(f, FlResources.getString(STARTNOW))) {
               prSchedule.startAnimate();
            }
         }
      }
   }

}
