/*
 * Edits calendar dates through one dialog class with three static entry points. One sets a solar
 * system's display date, with an optional Events button. One edits a single named event. One edits
 * a bare epoch with a decimal day and returns the new epoch. addDateItems builds the items and
 * records whether the decimal-day layout is in use. updateDateItems and readDateItems then fill
 * and read those items, and canDialogClose checks them before the dialog may close. The Events
 * button opens the nested EventDialog list; its edit hook re-enters the private event doDialog,
 * and a chosen event's date is copied back into the open date fields.
 */
package obnoLor.dialog;

import java.awt.Frame;
import java.util.Calendar;
import java.util.TimeZone;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.control.EventBase;
import solmetix.flAstro.control.EventEpoch;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.base.BaseDialog;
import solmetix.flUtil.base.Baseable;
import solmetix.flUtil.dialog.FlAlert;
import solmetix.flUtil.dialog.FlChoiceItem;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.dialog.FlDoubleItem;
import solmetix.flUtil.dialog.FlIntegerItem;
import solmetix.flUtil.dialog.FlStringItem;

public final class DateDialog extends FlDialog {

   /**
    * Properties - Date dialog
    */
   private static final String TITLE         = "obnoLor.dialog.date:Set display date";

   private static final String TITLE2        = "obnoLor.dialog.date.title2:Edit event";
   private static final String DAY1          = "obnoLor.dialog.date.day1:Day";
   private static final String DAY2          = "obnoLor.dialog.date.day2:Day (with decimal)";
   
   private static final String MONTH         = "obnoLor.dialog.date.month:Month";
   private static final String YEAR          = "obnoLor.dialog.date.year:Year";
   private static final String HOUR          = "obnoLor.dialog.date.hour:Hour";
   private static final String MINUTE        = "obnoLor.dialog.date.minute:Minute";
   private static final String ZONE          = "obnoLor.dialog.date.zone:Time zone";

   private static final String TITLE3        = "obnoLor.dialog.date.title3:Choose event";
   
   private static final String LIST          = "obnoLor.dialog.date.list:Event";
   private static final String NAME          = "obnoLor.dialog.date.name:Event name";
      
   private static final String MONTH1        = "obnoLor.dialog.date.month1:January";
   private static final String MONTH2        = "obnoLor.dialog.date.month2:February";
   private static final String MONTH3        = "obnoLor.dialog.date.month3:March";
   private static final String MONTH4        = "obnoLor.dialog.date.month4:April";
   private static final String MONTH5        = "obnoLor.dialog.date.month5:May";
   private static final String MONTH6        = "obnoLor.dialog.date.month6:June";
   private static final String MONTH7        = "obnoLor.dialog.date.month7:July";
   private static final String MONTH8        = "obnoLor.dialog.date.month8:August";
   private static final String MONTH9        = "obnoLor.dialog.date.month9:September";
   private static final String MONTH10       = "obnoLor.dialog.date.month10:October";
   private static final String MONTH11       = "obnoLor.dialog.date.month11:November";
   private static final String MONTH12       = "obnoLor.dialog.date.month12:December";
   
   private static final String EVENTS        = "obnoLor.dialog.date.events:Events";
   
   /**
    * Class instance data
    */
   FlIntegerItem    iDayItem;
   FlIntegerItem    iHourItem;
   FlIntegerItem    iMinuteItem;
   FlIntegerItem    iYearItem;
   /**
    * Non-null only in the decimal-day layout. Whether it is null is the switch that
    * updateDateItems, readDateItems and canDialogClose use to choose between the two layouts.
    */
   FlDoubleItem     iDecimalDayItem;
   FlChoiceItem     iMonthItem;
   FlChoiceItem     iTimeZoneItem;

   /**
    * Set only in the decimal-day layout, which shows no zone chooser, so the calendar's original
    * zone is kept and reapplied on read.
    */
   private TimeZone      iTimeZone;
   /**
    * The same array is given to the zone choice, so the committed choice index maps straight back
    * to a zone ID in readDateItems.
    */
   private String[]      iTimeZones;
   /**
    * Null for the epoch-only entry point; only the Events path and EventDialog read it.
    */
   private SolarSystem   iSolarSystem;
   /**
    * Non-null only when the display-date entry point received an event base. It gates both the
    * Events button and its handling in canDialogClose.
    */
   private EventBase     iEventBase;

   /**
    * Class Private constants
    */
   private final static int BTN_EVENTS = 2;

   private DateDialog(Frame f, SolarSystem prSolarSystem, String prTitle) {
      super(f, prTitle);
      iSolarSystem = prSolarSystem;
   }

   /**
    * Returning false keeps the dialog open. The Events button always does so, letting the user
    * review the copied date before pressing OK. Any other button is allowed to close only if the
    * day fits the chosen month and year.
    */
   protected boolean canDialogClose(Frame f, int prButtonPressed) {
      if ((prButtonPressed == BTN_EVENTS) && (iEventBase != null)) {
         EventDialog lDialog = new EventDialog(this, f, iEventBase);
         
         EventEpoch lResult = (EventEpoch)lDialog.doBaseDialog(f, null, FlResources.getString(NAME));
         
         if (lResult != null) {
            // The chosen event's epoch is expressed in the current display date's zone, so the
            // integer hour and minute fields show local time in that zone.
            Calendar lCal = FlAstro.epoch2calendar(lResult.getEpochDate(), iSolarSystem.getDate().getTimeZone());
            lCal.setTimeZone(iSolarSystem.getDate().getTimeZone());
            updateDateItems(lCal);
         }
         
         return false;
      }
      
      // Validated values are read because the items have not been committed yet when this check
      // runs.
      int iYear = iYearItem.getValidatedValue();
      
      int iMonth = iMonthItem.getValidatedValue();
      
      // A decimal day is truncated for the check. For example, 29.75 is tested as day 29.
      int iDays;
      if (iDecimalDayItem == null)
         iDays = iDayItem.getValidatedValue();
      else
         iDays = (int)iDecimalDayItem.getValidatedValue();
      
      // Gregorian leap rule: 1900 is not a leap year (divisible by 100 but not 400), while 2000
      // is.
      boolean lLeapYear = (iYear % 4 == 0) && ((iYear % 100 != 0) || (iYear % 400 == 0));
      int lDaysPerMonth[] = {31, lLeapYear ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
      
      // iMonth is the zero-based Calendar month. For example, February 2001 gives index 1 and a
      // limit of 28, so day 29 is rejected. The item ranges already bound the day to 1..31.
      if (iDays > lDaysPerMonth[iMonth]) {
         FlAlert.messageBox(f, "The number of days is too high for the selected month.");
         return false;
      }

      return true;
   }

   /**
    * Mirrors addDateItems for a calendar that arrives after the items exist. In the decimal
    * layout, hours, minutes, seconds and milliseconds fold into the day's fraction. For example,
    * day 15 at 18:00:00.000 becomes 15 + 18/24 = 15.75.
    */
   private void updateDateItems(Calendar prCal) {
      iMonthItem.setValue(prCal.get(Calendar.MONTH));
      iYearItem.setValue(prCal.get(Calendar.YEAR));

      if (iDecimalDayItem == null) {
         iDayItem.setValue(prCal.get(Calendar.DAY_OF_MONTH));
         iHourItem.setValue(prCal.get(Calendar.HOUR_OF_DAY));
         iMinuteItem.setValue(prCal.get(Calendar.MINUTE));
         // The zone choice is selected by ID string, matching one of the IDs in iTimeZones.
         iTimeZoneItem.setValue(prCal.getTimeZone().getID());
      }
      else
         iDecimalDayItem.setValue(prCal.get(Calendar.DAY_OF_MONTH)
                                  + (prCal.get(Calendar.HOUR_OF_DAY)
                                     + (prCal.get(Calendar.MINUTE)
                                        + (prCal.get(Calendar.SECOND) + prCal.get(Calendar.MILLISECOND) / 1000.0) / 60.0) / 60.0) / 24.0);
   }

   private void addDateItems(Calendar prCal, boolean prDecimalDay) {
      // Label order follows Calendar.MONTH (0 = January), so the choice index passes straight to
      // Calendar.set and into the days-per-month table.
      iMonthItem = new FlChoiceItem(FlResources.getString(MONTH), prCal.get(Calendar.MONTH), new String[] {FlResources.getString(MONTH1),
                                                                                                           FlResources.getString(MONTH2),
                                                                                                           FlResources.getString(MONTH3),
                                                                                                           FlResources.getString(MONTH4),
                                                                                                           FlResources.getString(MONTH5),
                                                                                                           FlResources.getString(MONTH6),
                                                                                                           FlResources.getString(MONTH7),
                                                                                                           FlResources.getString(MONTH8),
                                                                                                           FlResources.getString(MONTH9),
                                                                                                           FlResources.getString(MONTH10),
                                                                                                           FlResources.getString(MONTH11),
                                                                                                           FlResources.getString(MONTH12)});
      
      // Years are limited to 1800..2200 in both layouts.
      iYearItem = new FlIntegerItem(FlResources.getString(YEAR), prCal.get(Calendar.YEAR), 1800, 2200);
      
      if (prDecimalDay) {
         // The upper bound of 31.999 allows at most day 31 at 23:58:33 with a fraction of a
         // second. This follows from 0.999 × 24 = 23.976 hours, where 0.976 × 60 = 58.56 minutes
         // and 0.56 × 60 = 33.6 seconds.
         iDecimalDayItem = new FlDoubleItem(FlResources.getString(DAY2),
                                            prCal.get(Calendar.DAY_OF_MONTH)
                                            + (prCal.get(Calendar.HOUR_OF_DAY)
                                               + (prCal.get(Calendar.MINUTE)
                                                  + (prCal.get(Calendar.SECOND) + prCal.get(Calendar.MILLISECOND) / 1000.0) / 60.0) / 60.0) / 24.0,
                                            1.0,
                                            31.999);
         iTimeZone = prCal.getTimeZone();
         
         addItem(iDecimalDayItem);
         addItem(iMonthItem);
         addItem(iYearItem);
      }
      else {
         iDayItem = new FlIntegerItem(FlResources.getString(DAY1), prCal.get(Calendar.DAY_OF_MONTH), 1, 31);
         iHourItem = new FlIntegerItem(FlResources.getString(HOUR), prCal.get(Calendar.HOUR_OF_DAY), 0, 23);
         iMinuteItem = new FlIntegerItem(FlResources.getString(MINUTE), prCal.get(Calendar.MINUTE), 0, 59);
         // Every zone ID the runtime reports is offered, and the array is kept so the committed
         // index can be turned back into a TimeZone.
         iTimeZones = TimeZone.getAvailableIDs();
         iTimeZoneItem = new FlChoiceItem(FlResources.getString(ZONE), prCal.getTimeZone().getID(), iTimeZones);

         addItem(iDayItem);
         addItem(iMonthItem);
         addItem(iYearItem);
         addSeparator();
         addItem(iHourItem);
         addItem(iMinuteItem);
         addSeparator();
         addItem(iTimeZoneItem);
      }
   }

   /**
    * Writes the committed item values into the given calendar. The zone is set before the fields
    * so that the year-to-second values are read as local time in that zone.
    */
   private void readDateItems(Calendar prCal) {
      TimeZone lTimeZone;
      
      if (iDecimalDayItem == null)
         lTimeZone = TimeZone.getTimeZone(iTimeZones[iTimeZoneItem.getCommittedValue()]);
      else
         lTimeZone = iTimeZone;

      prCal.setTimeZone(lTimeZone);
      
      if (iDecimalDayItem == null)
         prCal.set(iYearItem.getCommittedValue(),
                   iMonthItem.getCommittedValue(),
                   iDayItem.getCommittedValue(),
                   iHourItem.getCommittedValue(),
                   iMinuteItem.getCommittedValue(),
                   0);
      else {
         // Splits the decimal day by repeatedly scaling the fractional part. For example, 15.75
         // gives day 15, then 0.75 × 24 = 18 hours, and zero minutes, seconds and milliseconds.
         double lDecimalDay = iDecimalDayItem.getCommittedValue();
         int    lDay  = (int)lDecimalDay;
         double lRemaining = (lDecimalDay - lDay) * 24;
         int    lHour = (int)lRemaining;
         lRemaining = (lRemaining - lHour) * 60.0;
         int    lMin  = (int)lRemaining;
         lRemaining = (lRemaining - lMin) * 60.0;
         int    lSec  = (int)lRemaining;
         int    lMSec = (int)((lRemaining - lSec) * 1000);
         prCal.set(iYearItem.getCommittedValue(),
                   iMonthItem.getCommittedValue(),
                   lDay,
                   lHour,
                   lMin,
                   lSec);
         // The six-argument set leaves MILLISECOND alone, so it is set separately.
         prCal.set(Calendar.MILLISECOND, lMSec);
      }
   }

   /**
    * Edits the solar system's display date. The calendar obtained from getDate is filled in and
    * passed back to setDate, and its zone then becomes FlAstro's default zone.
    */
   public static void doDialog(Frame f, SolarSystem prSolarSystem, EventBase prEventBase) {
      Calendar lCal = prSolarSystem.getDate();
 
      DateDialog lDialog = new DateDialog(f, prSolarSystem, FlResources.getString(TITLE));
      
      lDialog.iEventBase = prEventBase;

      lDialog.addDateItems(lCal, false);

      // Without an event base there is no Events button, so canDialogClose only ever runs the day
      // check.
      if (lDialog.iEventBase != null)
         lDialog.addButton(FlResources.getString(EVENTS), BTN_EVENTS, 1);

      lDialog.addOKCancelButtons();

      if (lDialog.centerShow(f)) {
         lDialog.readDateItems(lCal);
         prSolarSystem.setDate(lCal);
         FlAstro.setDefaultTimeZone(lCal.getTimeZone());
      }
   }

   /**
    * Creates or edits one event for EventDialog: a name field above the integer date fields. It
    * returns a new EventEpoch on confirmation or null on cancel. Because iEventBase stays null
    * here, canDialogClose goes straight to the day-of-month check.
    */
   private static EventEpoch doDialog(Frame f, EventEpoch prEventEpoch, SolarSystem prSolarSystem) {
       DateDialog lDialog = new DateDialog(f, prSolarSystem, FlResources.getString(TITLE2));

      Calendar lCal = FlAstro.epoch2calendar(prEventEpoch.getEpochDate(), prSolarSystem.getDate().getTimeZone());
      
      lCal.setTimeZone(prSolarSystem.getDate().getTimeZone());

      String lVal = prEventEpoch.getName();
      
      FlStringItem lListItem = new FlStringItem(FlResources.getString(NAME), lVal);
      lDialog.addItem(lListItem);
      lDialog.addSeparator();
      lDialog.addDateItems(lCal, false);
      lDialog.addOKCancelButtons();
      
      if (lDialog.centerShow(f)) {
         lDialog.readDateItems(lCal);
         double lEpochDate = FlAstro.calendar2epoch(lCal);

         // A new EventEpoch is built from the edited date and name; the object passed in is not
         // modified here.
         return new EventEpoch(lEpochDate, lListItem.getCommittedValue());
      }
      else
         return null;
   }

   /**
    * Edits a bare epoch in the given zone using the decimal-day layout, with no solar system. On
    * cancel it returns the epoch it received, so callers can always use the result.
    */
   public static double doDialog(Frame f, double prEpochDate, TimeZone prTimeZone, String prTitle) {
       DateDialog lDialog = new DateDialog(f, null, prTitle);

      Calendar lCal = FlAstro.epoch2calendar(prEpochDate, prTimeZone);
      
      lCal.setTimeZone(prTimeZone);

      lDialog.addDateItems(lCal, true);
      lDialog.addOKCancelButtons();
      
      if (lDialog.centerShow(f)) {
         lDialog.readDateItems(lCal);

         return FlAstro.calendar2epoch(lCal);
      }
      else
      	 return prEpochDate;
   }

   /**
    * A list dialog over the event base, whose listing and selection come from BaseDialog. It keeps
    * the DateDialog that opened it in order to reach that dialog's solar system when a new event
    * needs a starting date.
    */
   public static final class EventDialog extends BaseDialog {
      
      private DateDialog    iDateDialog;


      public EventDialog(DateDialog prDateDialog, Frame f, EventBase prEventBase) {
         super(f, prEventBase, FlResources.getString(TITLE3), true);
         
         iDateDialog = prDateDialog;
      }
         
      protected Baseable doEditDialog(Frame f, Baseable prEpoch) {
         EventEpoch lEpoch = null;

         // A null argument means a new entry, seeded with the solar system's current epoch and an
         // empty name.
         if (prEpoch == null)
            lEpoch = new EventEpoch(iDateDialog.iSolarSystem.getEpochDate(), "");
         else
            lEpoch = (EventEpoch)prEpoch;

         // Returns null when the edit is cancelled.
         return DateDialog.doDialog(f, lEpoch, iDateDialog.iSolarSystem);
      }

   }

}
