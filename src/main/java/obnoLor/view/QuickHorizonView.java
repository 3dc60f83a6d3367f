package obnoLor.view;

import obnoLor.view.dialog.QuickHorizonViewDialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import solmetix.flAstro.AzimuthalCoordinates;
import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.control.TrackerFinder;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlViewPainterThread;

/**
 *	View Java component showing Sun, Moon, planets, stars,
 *	constellations along the horizon.
 *
 */
public final class QuickHorizonView extends QuickView {
	
	/**
	 * The text after the colon is the view name passed to FlResources.getString; the other keys
	 * below go to FlProperties with their "=" suffix included.
	 */
	public static final String VIEWNAME = "obnoLor.view.horizon.name:Horizon chart";
	private static final String AZIMUTH = "obnoLor.view.horizon.azimuth=180";
	private static final String OBJECT = "obnoLor.view.horizon.object=-999";
	private static final String HFIELD = "obnoLor.view.horizon.hField=360";
	private static final String ALLOWCLICKS = "obnoLor.view.horizon.allowclicks=1";
	
	private int iStartDragX;
	private double iStartDragValue;
	private double iDrawEpochDate;
	private GeoCoordinates iDrawLocation;
	private int iAzimuth;
	private int iHorizontalField;
	private boolean iAllowClicks;
	private TrackerFinder iTrackerFinder;
	private int iTrackObject;
	
	public QuickHorizonView(SolarSystem solarSystem) {
		super(solarSystem, FlResources.getString(VIEWNAME));
		iPreferredCursor = new Cursor(Cursor.MOVE_CURSOR);
		// Must be created before setTrackerObject runs below, because that setter clamps against
		// this finder's minimum object value.
		iTrackerFinder = new TrackerFinder(iSolarSystem, 31);
		// The vertical axis is altitude in degrees, from 5 below the horizon up to 80.
		iSizeGraphMinY = -5.0;
		iSizeGraphMaxY = 80.0;
		iSizeGraphWrapX = true;
		iSizeGraphWrapFullX = false;
		// The tracker is restored before the azimuth, and paint replaces the azimuth from a
		// tracked object whenever that object yields coordinates.
		setTrackerObject(FlProperties.getInteger(OBJECT));			
		setAzimuth(FlProperties.getInteger(AZIMUTH));
		setHorizontalField(FlProperties.getInteger(HFIELD));
		iAllowClicks = FlProperties.getBoolean(ALLOWCLICKS);
	}

	public boolean doMouseEvent(MouseEvent mouseEvent, Dimension dimension) {
		// Recomputes the scale for the current size so xCoordinate2Value and iSizeGraphScaleX
		// match what is on screen.
		calcSize(dimension);
		int xPos = mouseEvent.getX();
		if (iAllowClicks) {
			switch (mouseEvent.getID()) {
				case MouseEvent.MOUSE_CLICKED:
					// The tracker is dropped to its lowest code first; otherwise paint could move
					// the centre away from the clicked azimuth.
					setTrackerObject(-999);
					setAzimuth((int)xCoordinate2Value(xPos));
					return true;
				case MouseEvent.MOUSE_PRESSED:
					iStartDragX = xPos;
					// Records the drag origin; a press alone changes nothing and returns false.
					iStartDragValue = getAzimuth();
					break;
				case MouseEvent.MOUSE_DRAGGED:
					// Dragging right lowers the azimuth so the sky follows the pointer. At 2 px
					// per degree, start 180 and 10 px right: 180 - 10/2 = 175.
					double dragValue = iStartDragValue - (xPos - iStartDragX)/iSizeGraphScaleX;
					// Updates only once the change is at least 2 pixels, which avoids a repaint
					// for every pixel of movement. The int cast truncates, and setAzimuth folds
					// negative results back into range.
					if (Math.abs(dragValue - getAzimuth()) * iSizeGraphScaleX >= 2) {
						setTrackerObject(-999);
						setAzimuth((int)dragValue);
						return true;
					}
					break;
				default :
					break;
			}
		}
		return false;
	}

	public boolean doKeyEvent(KeyEvent keyEvent, Dimension dimension) {
		if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
			switch(keyEvent.getKeyCode()) {
			// Right and Up fall through to the same 30-degree step; Left and Down do likewise.
			// Other keys go to the superclass.
			case KeyEvent.VK_RIGHT:;
			case KeyEvent.VK_UP:
				setTrackerObject(-999);
				setAzimuth(stepUp(getAzimuth(), 30));
				return true;
			case KeyEvent.VK_LEFT:;
			case KeyEvent.VK_DOWN:
				setTrackerObject(-999);
				setAzimuth(stepDown(getAzimuth(), 30));
				return true;
			}
		}
		return super.doKeyEvent(keyEvent, dimension);
	}
	
	public boolean doPreferences(Frame parent) {
		if (QuickHorizonViewDialog.doDialog(parent, this))
			return true;
		return false;
	}
	
	public FlToolbar getToolbar(Frame parent, KeyListener keyListener) {
		// The toolbar is built once; the superclass call must run first because it creates
		// iToolbar and the base tools.
		if (iToolbar == null) {
			super.getToolbar(parent, keyListener);
			iToolbar.addSeparator();
			
			FlTool zoomOut = new FlTool("", iconProducer(ICON_ZOOMOUT), false);
			zoomOut.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						// setHorizontalField clamps the result to 60..360.
						setHorizontalField(stepUp(getHorizontalField(), 60));
						repaint();
					}
				}
			);
			zoomOut.addKeyListener(keyListener);
			iToolbar.add("LEADING", zoomOut);
		
			FlTool zoomIn = new FlTool("", iconProducer(ICON_ZOOMIN), false);
			zoomIn.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						setHorizontalField(stepDown(getHorizontalField(), 60));
						repaint();
					}
				}
			);
			zoomIn.addKeyListener(keyListener);
			iToolbar.add("LEADING", zoomIn);
		}
		return iToolbar;
	}
	
	/**
	 *	<p>The method answers true if mouse clicks and drags are allowed to
	 *	make permanent changes to the view.
	 *
	 */
	public boolean getAllowClicks() {
		return iAllowClicks;
	}
	
	/**
	 *	<p>The method answers the tracker finder instance used by the view to 
	 *	track objects.</p>
	 *
	 */
	public TrackerFinder getTrackerFinder() {
		return iTrackerFinder;
	}
	
	/**
	 *	<p>The method answers a code indicating which object is being tracked.</p>
	 *
	 */
	public int getTrackerObject() {
		return iTrackObject;
	}
	
	/**
	 *	<p>The method answers the current azimuth which is the center of the
	 *	horizontal axis.</p>
	 *
	 */
	public int getAzimuth() {
		return iAzimuth;
	}
	
	/**
	 *	<p>The method answers the current horizontal field of view in degrees.</p>
	 *
	 */
	public int getHorizontalField() {
		return iHorizontalField;
	}

	public void paint(
		Graphics g, 
		Dimension dimension, 
		Rectangle clipBounds,
		FlViewPainterThread painter
	) {
		FlUtil.writeTrace(iDebug, this, painter, ">paint()", 0);
		// A tracked object with coordinates re-centres the view on every paint.
		AzimuthalCoordinates trackerCoordinate = iTrackerFinder.getAzimuthalCoordinates(iTrackObject);
		if (trackerCoordinate != null)
			setAzimuth((int)trackerCoordinate.getAzimuth());
		// Left edge is half the field before the centre. Azimuth 10 and field 60 give norm(-20) =
		// 340, and the right edge is 400, which exceeds 360.
		iSizeGraphMinX = FlAstro.norm(iAzimuth - iHorizontalField/2, 360.0);
		iSizeGraphMaxX = iSizeGraphMinX + iHorizontalField;
		// The wrap window spans one full turn from the left edge (340..700 above), so wrapped
		// azimuths map into it.
		iSizeGraphWrapMinX = iSizeGraphMinX;
		iSizeGraphWrapMaxX = iSizeGraphWrapMinX + 360;
		// Stretch limits grow as the field narrows. A field of 360 gives 0.3..0.8, and a field of
		// 60 gives 1.8..4.8.
		iSizeGraphMinStretch = 0.3/((double)iHorizontalField/360);
		iSizeGraphMaxStretch = 0.8/((double)iHorizontalField/360);
		// Must follow the range settings above, since the scale is derived from them.
		calcSize(dimension);

		clearBackground(g, iChartBorderColour);

		setClip(g);
		
		g.setColor(iBackgroundColour);
		g.fillRect(0, 0, iSizeWidth, iSizeHeight);
		
		g.setColor(iHorizonColour);
		// Fills everything from altitude 0 down as ground.
		g.fillRect(0, yCoordinate(0.0), iSizeWidth, iSizeHeight);

		// draw gridlines
		drawGridX(g, 0.0);
		drawGridX(g, 90.0);
		drawGridX(g, 180.0);
		drawGridX(g, 270.0);
		drawGridY(g, 30.0);
		drawGridY(g, 60.0);

		// draw tickmarks
		drawGridXTicks(g, 0, 0, 359, 30);
			
		// draw axis
		drawAxis(g);

		// border must always come after other elements
		// otherwise will be hidden by background drawing.
		drawBorder(g);

		iTextColour = iAxisColour;
		justifyText(g, 10, iSizeGraphMinX, 30.0, 2, "30", false);
		justifyText(g, 10, iSizeGraphMinX, 60.0, 2, "60", false);
		justifyText(g, 0, 0, 0, 0, FlResources.getString(NORTH), false);
		justifyText(g, 0, 90, 0, 0, FlResources.getString(EAST), false);
		justifyText(g, 0, 180, 0, 0, FlResources.getString(SOUTH), false);
		justifyText(g, 0, 270, 0, 0, FlResources.getString(WEST), false);

		// Captured before drawChart because this class's setValues converts every celestial
		// position with these two values, so all objects share one time and place.
		iDrawEpochDate = iSolarSystem.getEpochDate();
		iDrawLocation = iSolarSystem.getObserverLocation();
		drawChart(g, clipBounds, painter);

		// draw border again in case chart elements overlap it
		drawBorder(g);
		FlUtil.writeTrace(iDebug, this, painter, "<paint()", 0);
	}
	
	/**
	 *	<p>The method sets whether mouse clicks and drags are allowed to
	 *	make permanent changes to the view.</p>
	 *
	 */
	public void setAllowClicks(boolean value) {
		iAllowClicks = value;
		FlProperties.setBoolean(ALLOWCLICKS, value);
	}
	
	/**
	 *	<p>The method sets which object is the center of the horizontal axis.</p>
	 *
	 */
	public void setTrackerObject(int trackObject) {
		// Codes below the finder's minimum are raised to it, so -999 becomes that minimum.
		iTrackObject = Math.max(trackObject, iTrackerFinder.getMinimumObjectValue());
		FlProperties.setInteger(OBJECT, iTrackObject);
	}
	
	/**
	 *	<p>The method sets the azimuth which is the center of the
	 *	horizontal axis.</p>
	 *
	 */
	public void setAzimuth(int value) {
		// FlAstro.norm folds the value into one 360-degree turn before it is stored and persisted.
		iAzimuth = (int)FlAstro.norm(value, 360.0);
		FlProperties.setInteger(AZIMUTH, iAzimuth);
	}
	
	/**
	 *	<p>The method sets the current horizontal field of view in degrees.</p>
	 *
	 */
	public void setHorizontalField(int value) {
		// Clamped to 60..360 degrees: 30 is stored as 60, and 720 as 360.
		iHorizontalField = Math.min(Math.max(value, 60), 360);
		FlProperties.setInteger(HFIELD, iHorizontalField);
	}
	
	protected void setValues(AzimuthalCoordinates coordinate) {
		// On this chart x is azimuth and y is altitude.
		iValueX = coordinate.getAzimuth();
		iValueY = coordinate.getAltitude();
	}
	
	protected void setValues(CelestialCoordinates coordinate) {
		// Overrides the base right ascension and declination plotting by converting to horizon
		// coordinates first.
		setValues(new AzimuthalCoordinates(coordinate, iDrawLocation, iDrawEpochDate));
	}

}
