/*
 * Base for charts whose x axis is time measured from the solar system's current epoch date. It
 * turns pointer clicks, arrow keys and two toolbar arrows into date changes on the shared
 * SolarSystem. Each step is a tenth of iSizeGraphRangeX, applied through stepUp or stepDown from
 * the current epoch. Whether a click moves the date depends on iAllowClicks, which is read from
 * FlProperties and written back by setAllowClicks.
 */
package obnoLor.view;

import obnoLor.view.dialog.TimeChartViewDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import solmetix.flAstro.SolarSystem;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;

/**
 * Graph that presents some datum as a function of epoch time.
 *
 */
public abstract class TimeChartView extends GraphView {
  private static final String ALLOWCLICKS =
      "obnoLor.view.timechart.allowclicks=1";
  /**
   * Create the view.
   */
  public TimeChartView(SolarSystem solarSystem, String type) {
    super(solarSystem, type);
  }

  /**
   * The field initialiser runs after the GraphView constructor returns. setAllowClicks keeps this
   * value and the stored property in step.
   */
  private boolean iAllowClicks =
      FlProperties.getBoolean(ALLOWCLICKS);

  /**
   * calcSize runs first so that xCoordinate2Value maps the pixel with the current size. The mapped
   * value is an offset added to the current epoch. Only MOUSE_CLICKED acts, and the method returns
   * false for every event.
   */
  public boolean doMouseEvent(MouseEvent me, Dimension d) {
    calcSize(d);
    double epoch =
        iSolarSystem.getEpochDate() + xCoordinate2Value(me.getX());

    switch (me.getID()) {
      case MouseEvent.MOUSE_CLICKED:
        if (iAllowClicks) iSolarSystem.setDate(epoch);
    }
    return false;
  }

  public boolean doKeyEvent(KeyEvent ke, Dimension d) {
    // Left and down step back, and right and up step forward; these keys are consumed. Any other
    // key or event type goes to GraphView. This path does not repaint, unlike the toolbar buttons.
    if (ke.getID() == KeyEvent.KEY_PRESSED) {
      boolean down = false;
      boolean up = false;

      switch (ke.getKeyCode()) {
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_DOWN:
          down = true;
          break;
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_UP:
          up = true;
          break;
      }
      if (up) {
        iSolarSystem.setDate(
            stepUp(iSolarSystem.getEpochDate(), iSizeGraphRangeX / 10));
        return true;
      } else if (down) {
        iSolarSystem.setDate(stepDown(
            iSolarSystem.getEpochDate(), iSizeGraphRangeX / 10));
        return true;
      }
    }
    return super.doKeyEvent(ke, d);
  }

  public boolean doPreferences(Frame f) {
    if (TimeChartViewDialog.doDialog(f, this))
      return true;
    else
      return false;
  }

  public boolean getAllowClicks() {
    return iAllowClicks;
  }

  public final boolean isUsePaintBuffer() {
    return true;
  }

  public void setAllowClicks(boolean allowClicks) {
    iAllowClicks = allowClicks;
    // Also stores the choice in FlProperties under the key the field was read from.
    FlProperties.setBoolean(ALLOWCLICKS, iAllowClicks);
  }

  public FlToolbar getToolbar(
      final Frame frame, KeyListener keyListener) {
    // The toolbar is built once and then cached. The super call must leave iToolbar non-null,
    // because the arrow and preferences tools are added to it right after.
    if (iToolbar == null) {
      super.getToolbar(frame, keyListener);

      FlTool ft = new FlTool("", iconProducer(ICON_LEFT), false);
      ft.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          iSolarSystem.setDate(
              stepDown(iSolarSystem.getEpochDate(), iSizeGraphRangeX / 10));
          repaint();
        }
      });
      // Adding keyListener lets keystrokes still reach the view while a tool button has focus.
      ft.addKeyListener(keyListener);
      iToolbar.add("LEADING", ft);

      ft = new FlTool("", iconProducer(ICON_RIGHT), false);
      ft.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          iSolarSystem.setDate(
              stepUp(iSolarSystem.getEpochDate(), iSizeGraphRangeX / 10));
          repaint();
        }
      });
      ft.addKeyListener(keyListener);
      iToolbar.add("LEADING", ft);

      iToolbar.addSeparator("TRAILING");

      ft = new FlTool("", iconProducer(ICON_PREFERENCES), false);
      ft.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          // frame is declared final so that this anonymous listener can capture it.
          getComponent().doPreferences(frame);
        }
      });
      ft.addKeyListener(keyListener);
      iToolbar.add("TRAILING", ft);
    }
    return iToolbar;
  }
}
