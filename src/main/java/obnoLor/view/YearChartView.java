/*
 * Extends the time chart with an x range in days around a start date, read from FlProperties, and
 * labels that axis by day, month or year. The constructor loads the shared month names once and
 * sets the range and stretch limits. calcSize derives a sample spacing from the range. drawDates
 * walks a Calendar across the range to place labelled ticks and plain ticks. setXRange changes the
 * range and stores it.
 */
package obnoLor.view;

import obnoLor.view.dialog.YearChartViewDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Calendar;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;

/**
 * Graph that presents some datum as a function of epoch time.
 *
 */
public abstract class YearChartView extends TimeChartView {
  private static final String MONTH0 =
      "obnoLor.view.year.month0:Jan";
  private static final String MONTH1 =
      "obnoLor.view.year.month1:Feb";
  private static final String MONTH2 =
      "obnoLor.view.year.month2:Mar";
  private static final String MONTH3 =
      "obnoLor.view.year.month3:Apr";
  private static final String MONTH4 =
      "obnoLor.view.year.month4:May";
  private static final String MONTH5 =
      "obnoLor.view.year.month5:Jun";
  private static final String MONTH6 =
      "obnoLor.view.year.month6:Jul";
  private static final String MONTH7 =
      "obnoLor.view.year.month7:Aug";
  private static final String MONTH8 =
      "obnoLor.view.year.month8:Sept";
  private static final String MONTH9 =
      "obnoLor.view.year.month9:Oct";
  private static final String MONTH10 =
      "obnoLor.view.year.month10:Nov";
  private static final String MONTH11 =
      "obnoLor.view.year.month11:Dec";

  private static final String MAXX =
      "obnoLor.view.yearchart.maxX=360";
  private static final String MINX =
      "obnoLor.view.yearchart.minX=-30";

  /**
   * Set by calcSize to a fifty-fifth of the x range.
   */
  protected double iSampleSpacing;

  /**
   * Create the view.
   */
  protected YearChartView(SolarSystem ss, String type) {
    super(ss, type);

    // The names are static and shared by every instance. They are filled on the first
    // construction, and their indices 0 to 11 match Calendar.MONTH.
    if (sMonthNames == null) {
      sMonthNames =
          new String[] {
              FlResources.getString(MONTH0),
              FlResources.getString(MONTH1),
              FlResources.getString(MONTH2),
              FlResources.getString(MONTH3),
              FlResources.getString(MONTH4),
              FlResources.getString(MONTH5),
              FlResources.getString(MONTH6),
              FlResources.getString(MONTH7),
              FlResources.getString(MONTH8),
              FlResources.getString(MONTH9),
              FlResources.getString(MONTH10),
              FlResources.getString(MONTH11)
          };
    }

    iAxisColour   = iBorderColour;
    // The x bounds are offsets from the startdate that is passed to drawDates.
    iSizeGraphMinX  = FlProperties.getInteger(MINX);
    iSizeGraphMaxX  = FlProperties.getInteger(MAXX);
    iSizeGraphMinStretch = 0.3;
    iSizeGraphMaxStretch = 0.8;
  }

  private static String[]   sMonthNames = null;

  protected void calcSize(Dimension d) {
    super.calcSize(d);
    // A range of -30 to 360 gives an extent of 390, so the spacing is about 7.
    iSampleSpacing = (iSizeGraphMaxX-iSizeGraphMinX) / 55;
  }

  public boolean doPreferences(Frame f) {
    if (YearChartViewDialog.doDialog(f, this))
      return true;
    else
      return false;
  }

  /**
   * Draw the axis labels.
   */
  protected void drawDates(
      Graphics  g,
      double    y,
      double    startdate) {

    // Before drawing, the calendar is snapped to the first of the month, or to 1 January on the
    // year scale, so that ticks fall on calendar boundaries. A 390-day extent takes the month
    // branch.
    double extent = iSizeGraphMaxX-iSizeGraphMinX;
    Calendar c    = FlAstro.epoch2calendar(iSizeGraphMinX+startdate);

    int year  = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int field = Calendar.MONTH;
    int step  = 1;
    int every = 1;    // Label every n-th mark.
    int skip  = 0;

    if (extent < 80) {    // Small scale, mark day.
      field = Calendar.DAY_OF_MONTH;
      step  = 1;
      c.set(year, month, 1, 0, 0, 0);
    }
    else if (extent < 400) {  // Medium scale, mark month.
      field = Calendar.MONTH;
      step  = 30;
      c.set(year, month, 1, 0, 0, 0);
    }
    else {
      field = Calendar.YEAR;    // Large scale, mark year.
      step  = 365;
      c.set(year, Calendar.JANUARY, 1, 0, 0, 0);
    }
    // step only estimates the spacing. Ticks still advance one field unit each pass, and every
    // sets how many of them carry labels. For example, 390 days on 400 pixels gives 400/(390/30) ≈
    // 31 px per month, so step becomes 60 and every labels each second month. A step beyond the
    // whole extent spaces nothing more, so the doubling stops there.
    while (step < extent && iSizeGraphWidth/(extent/step) < 48) {
      step *= 2;
      every *= 2;
    }
    double date = FlAstro.calendar2epoch(c)-startdate;

    while (date < iSizeGraphMaxX) {
      // skip counts down the unlabelled ticks. The first tick gets a label, then every-1 ticks get
      // only a grid mark. With every = 2, months alternate between label and mark.
      if (skip-- == 0) {
        skip = every-1;
        String text =
            (field == Calendar.MONTH) ?
                (sMonthNames[c.get(field)]) :
                new Integer(c.get(field)).toString();
        justifyText(g, 0, date, y, 1, text, false);
      }
      else
        drawGridXTick(g, date, y);
      // Adding one calendar unit and converting again keeps the ticks on real month and year
      // boundaries, not on fixed 30 or 365-day steps. The loop ends once a tick reaches
      // iSizeGraphMaxX.
      c.add(field, 1);
      date  = FlAstro.calendar2epoch(c)-startdate;
    }
  }

  public int getXMax() {
    // The cast to int truncates toward zero, so a fractional bound reads back without its
    // fraction.
    return (int) iSizeGraphMaxX;
  }

  public int getXMin() {
    return (int) iSizeGraphMinX;
  }

  public void setXRange(int min, int max) {
    // Each bound is also stored in FlProperties under the key that the constructor reads.
    iSizeGraphMinX = min;
    FlProperties.setInteger(MINX, min);

    iSizeGraphMaxX = max;
    FlProperties.setInteger(MAXX, max);
  }
}
