/*
 * Draws a sky chart centred on a chosen azimuth and altitude. The zenith sits at the graph origin
 * and the distance from it is 90 minus altitude. Mouse clicks, drags, arrow keys and the zoom
 * buttons move the view through setAzimuth, setAltitude and setMinimumField. Each setter clamps
 * its value and also writes it to FlProperties, so the constructor gets the last view back. paint
 * sizes the graph from these fields and stores the epoch and observer location that
 * setValues(CelestialCoordinates) uses while drawChart runs. When an object is being tracked,
 * paint resets the azimuth every time it runs.
 */
package obnoLor.view;

import obnoLor.view.dialog.QuickZenithViewDialog;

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
 *	QuickZenithView displays objects in the azimuthal coordinate system of the observer.
 */

public final class QuickZenithView extends QuickView {

public static final String	VIEWNAME		= "obnoLor.view.zenith.name:Zenith chart";

/**
 * Each of these strings is passed to FlProperties both to read a setting in the constructor and to
 * write it back in the matching setter.
 */
private static final String MINFIELD		= "obnoLor.view.zenith.field=60";

private static final String COMPASS		= "obnoLor.view.zenith.compass=0";

private static final String AZIMUTH		= "obnoLor.view.zenith.azimuth=180";

private static final String ALTITUDE		= "obnoLor.view.zenith.altitude=90";

private static final String OBJECT 		= "obnoLor.view.zenith.object=-999";

private static final String ALLOWCLICKS	= "obnoLor.view.zenith.allowclicks=1";

/**
 * Set by paint just before drawChart, so every object converted during one paint uses the same
 * time and place.
 */
private double iDrawEpochDate;

private GeoCoordinates iDrawLocation;

/**
 * Gives the azimuthal position of the tracked object. paint uses it to keep the view's azimuth on
 * that object.
 */
private TrackerFinder iTrackerFinder;

/**
 * Object whose azimuth the view follows; manual moves store -999 here, which setTrackerObject
 * raises to the finder's minimum value.
 */
private int iTrackObject;

/**
 * Half the span, in degrees, of the shorter screen side; kept between 30 and 90.
 */
private int iMinField;

/**
 * Altitude shown at the screen centre; 90 puts the zenith in the middle.
 */
private int iAltitude;

/**
 * Stores 180 minus the viewed azimuth. Adding it to an object's azimuth turns the viewed direction
 * to 180 degrees, which setValues places straight below the zenith.
 */
private int iAzimuthAdjust;

/**
 * When true, paint swaps the X range, which mirrors the chart left to right.
 */
private boolean iCompassOrientation;

private boolean iAllowClicks;

/**
 * Sky position under the pointer at the press or last applied drag, in degrees, used to measure
 * how far a drag has moved.
 */
private double iStartDragAltitude;

private double iStartDragAzimuth;


/**
 * Horizon points used to draw the compass cross and place the direction labels.
 */
private static final AzimuthalCoordinates	HORIZONNORTH		= new AzimuthalCoordinates(0, 0);

private static final AzimuthalCoordinates	HORIZONEAST		= new AzimuthalCoordinates(90, 0);

private static final AzimuthalCoordinates	HORIZONSOUTH		= new AzimuthalCoordinates(180, 0);

private static final AzimuthalCoordinates	HORIZONWEST		= new AzimuthalCoordinates(270, 0);


/**
 * setTrackerObject comes last because it reads the minimum object value from iTrackerFinder.
 */
public QuickZenithView(SolarSystem pSolarSystem) {
	super(pSolarSystem, FlResources.getString(VIEWNAME));

	iTrackerFinder = new TrackerFinder(iSolarSystem, 31);
	iMinField = FlProperties.getInteger(MINFIELD);
	// The stored azimuth is turned into the adjust form directly; it is not normalised here as it
	// is in setAzimuth.
	iAzimuthAdjust = 180 - FlProperties.getInteger(AZIMUTH);
	iAltitude = FlProperties.getInteger(ALTITUDE);
	iCompassOrientation = FlProperties.getBoolean(COMPASS);
	iAllowClicks = FlProperties.getBoolean(ALLOWCLICKS);
	setTrackerObject(FlProperties.getInteger(OBJECT));
	iAutoHideFactor = 0.5;
	}

/**
 * Turns the pointer position into sky altitude and azimuth, then re-centres the view on a click or
 * shifts it on a drag. Returns true only when the view changed.
 */
public boolean doMouseEvent(MouseEvent pEvent, Dimension pSize) {
	// The pixel-to-graph conversions depend on the scale for the current size, so it is computed
	// first.
	calcSize(pSize);
	int lClickX = pEvent.getX();
	int lClickY = pEvent.getY();
	double lX = xCoordinate2Value(lClickX);
	double lY = yCoordinate2Value(lClickY);
	// Inverts the projection in setValues: the radius from the zenith is 90 minus altitude,
	// truncated to whole degrees. A point at radius 30 gives altitude 60.
	double lAltitude = (int) (90 - Math.sqrt(lX * lX + lY * lY));
	// Inverts x = -r·sin a, y = r·cos a. atan2(x, y) gives -a, and removing the adjust leaves the
	// true azimuth.
	double lAzimuth = FlAstro.norm(-Math.atan2(lX, lY) * FlAstro.DEGREESPERRADIAN - iAzimuthAdjust, 360);

	if (iAllowClicks) {
		switch (pEvent.getID()) {
			case MouseEvent.MOUSE_CLICKED: {
				// Negative altitude means the click was outside the horizon circle, so it is
				// ignored.
				if (lAltitude >= 0) {
					setTrackerObject(-999);
					setAltitude((int) lAltitude);
					setAzimuth((int) lAzimuth);
					return true;
					}
				return false;
				}
			case MouseEvent.MOUSE_DRAGGED: {
				// Nothing happens until the pointer has moved at least 2 degrees in either axis,
				// which avoids repaints for jitter.
				boolean lAltitudeDone = Math.abs(lAltitude - iStartDragAltitude) >= 2;
				boolean lAzimuthDone = Math.abs(lAzimuth - iStartDragAzimuth) >= 2;
				if (lAltitudeDone | lAzimuthDone) {
					setTrackerObject(-999);

					double lDeltaValue;
					lDeltaValue = lAzimuth - iStartDragAzimuth;
					double lValue = getAzimuth();
					setAzimuth((int) (lValue - lDeltaValue));
					double lAdjust = getAzimuth();
					// The start is shifted by any part of the move that the setter dropped. For
					// example, at altitude 88 a delta of -5 asks for 93, the setter clamps to 90,
					// and the start moves 3 degrees so that amount is not applied again later.
					iStartDragAzimuth = FlAstro.norm(lAzimuth - lValue + lAdjust, 360);

					lDeltaValue = lAltitude - iStartDragAltitude;
					lValue = getAltitude();
					setAltitude((int) (lValue - lDeltaValue));
					lAdjust = getAltitude();
					iStartDragAltitude = lAltitude - lValue + lAdjust;
					return true;
					}
				return false;
				}
			// A press only records the start position and returns false.
			case MouseEvent.MOUSE_PRESSED:
				iStartDragAltitude = lAltitude;
				iStartDragAzimuth = lAzimuth;
			}
		}

	return false;
	}

/**
 * Arrow keys move the view in steps of 30 degrees through stepUp and stepDown. Other keys go to
 * the superclass.
 */
public boolean doKeyEvent(KeyEvent pEvent, Dimension pSize) {
	if (pEvent.getID() == KeyEvent.KEY_PRESSED)
		switch (pEvent.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				// Tracking is cleared first, because otherwise paint would set the azimuth back to
				// the tracked object.
				setTrackerObject(-999);
				setAzimuth(stepDown(getAzimuth(), 30));
				return true;
			case KeyEvent.VK_RIGHT:
				setTrackerObject(-999);
				setAzimuth(stepUp(getAzimuth(), 30));
				return true;
			case KeyEvent.VK_UP:
				setTrackerObject(-999);
				setAltitude(stepUp(getAltitude(), 30));
				return true;
			case KeyEvent.VK_DOWN:
				setTrackerObject(-999);
				setAltitude(stepDown(getAltitude(), 30));
				return true;
			}
	return super.doKeyEvent(pEvent, pSize);
	}

public boolean doPreferences(Frame pFrame) {
	if (QuickZenithViewDialog.doDialog(pFrame, this))
		return true;
	return false;
	}

/**
 * The toolbar is built only once. Later calls return the same instance with the two zoom buttons
 * already added.
 */
public FlToolbar getToolbar(Frame pFrame, final KeyListener pKeys) {
	if (iToolbar == null) {
		super.getToolbar(pFrame, pKeys);
		iToolbar.addSeparator();
		FlTool lButton = new FlTool("", iconProducer(ICON_ZOOMOUT), false);
		lButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				// Zooming out raises the half-field in steps of 15, and setMinimumField keeps it
				// at no more than 90.
				setMinimumField(stepUp(getMinimumField(), 15));
				repaint();
				}
			});
		lButton.addKeyListener(pKeys);
		iToolbar.add("LEADING", lButton);
		lButton = new FlTool("", iconProducer(ICON_ZOOMIN), false);
		lButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent pEvent) {
				setMinimumField(stepDown(getMinimumField(), 15));
				repaint();
				}
			});
		lButton.addKeyListener(pKeys);
		iToolbar.add("LEADING", lButton);
		}
	return iToolbar;
	}

public boolean getAllowClicks() {
	return iAllowClicks;
	}

public TrackerFinder getTrackerFinder() {
	return iTrackerFinder;
	}

public int getTrackerObject() {
	return iTrackObject;
	}

/**
 * Undoes the 180-minus storage, so getAzimuth and setAzimuth use plain azimuth degrees.
 */
public int getAzimuth() {
	return 180 - iAzimuthAdjust;
	}

public int getAltitude() {
	return iAltitude;
	}

public int getMinimumField() {
	return iMinField;
	}

public boolean isCompassOrientation() {
	return iCompassOrientation;
	}

public void paint(Graphics pPaper, Dimension pSize, Rectangle pPaintBounds, FlViewPainterThread pPainter) {
	FlUtil.writeTrace(iDebug, this, pPainter, ">paint()", 0);

	// While an object is tracked, only the azimuth follows it; the altitude stays where the user
	// put it.
	AzimuthalCoordinates lTrackerAzimuthal = iTrackerFinder.getAzimuthalCoordinates(iTrackObject);
	if (lTrackerAzimuthal != null)
		setAzimuth((int) lTrackerAzimuthal.getAzimuth());

	new GraphContext();
	// The shorter side spans iMinField each way and the longer side is scaled to the aspect ratio.
	// For example, 800×400 with a field of 60 gives Y ±60 and X ±120.
	if (pSize.width > pSize.height) {
		iSizeGraphMaxY = iMinField;
		iSizeGraphMaxX = iMinField / (double) pSize.height * pSize.width;
		}
	else {
		iSizeGraphMaxX = iMinField;
		iSizeGraphMaxY = iMinField / (double) pSize.width * pSize.height;
		}
	// Each half-range is capped at 110 degrees, so the 800×400 example shows X as ±110.
	iSizeGraphMaxX = Math.min(iSizeGraphMaxX, 5 * 22);
	iSizeGraphMaxY = Math.min(iSizeGraphMaxY, 5 * 22);
	iSizeGraphMinX = -iSizeGraphMaxX;
	iSizeGraphMinY = -iSizeGraphMaxY;
	iSizeGraphMinStretch = iSizeGraphMaxY / iSizeGraphMaxX;
	iSizeGraphMaxStretch = iSizeGraphMinStretch;
	// Swapping the X minimum and maximum flips the X scale's sign, which mirrors the chart
	// horizontally.
	if (iCompassOrientation) {
		double lTemp = iSizeGraphMinX;
		iSizeGraphMinX = iSizeGraphMaxX;
		iSizeGraphMaxX = lTemp;
		}
	// Moving the Y range down by 90 minus altitude puts that altitude at the centre. At altitude
	// 60, ±60 becomes -90 to 30.
	iSizeGraphMinY -= 90 - iAltitude;
	iSizeGraphMaxY -= 90 - iAltitude;
	calcSize(pSize);
	clearBackground(pPaper, iChartBorderColour);
	setClip(pPaper);

	// The whole area is filled with the horizon colour, then the sky inside the horizon is drawn
	// over it as a disc.
	pPaper.setColor(iHorizonColour);
	pPaper.fillRect(0, 0, iSizeWidth, iSizeHeight);
	pPaper.setColor(iBackgroundColour);
	if (iCompassOrientation) {
		// In compass orientation the X scale is negative, so the oval starts at x = 90 and its
		// size is built from negated lengths.
		pPaper.fillOval(xCoordinate(90), yCoordinate(90), (int) (-180 * iSizeGraphScaleX + 0.5), (int) (-180 * iSizeGraphScaleY + 0.5));
		pPaper.setColor(iAxisColour);
		pPaper.drawOval(xCoordinate(90), yCoordinate(90), (int) (-180 * iSizeGraphScaleX + 0.5), (int) (-180 * iSizeGraphScaleY + 0.5));
		pPaper.setColor(iGridColour);
		// Grid rings at radius 60 and 30 mark altitudes 30 and 60; they are centred on the zenith,
		// so rotation does not move them.
		pPaper.drawOval(xCoordinate(60), yCoordinate(60), (int) (-120 * iSizeGraphScaleX + 0.5), (int) (-120 * iSizeGraphScaleY + 0.5));
		pPaper.drawOval(xCoordinate(30), yCoordinate(30), (int) (-60 * iSizeGraphScaleX + 0.5), (int) (-60 * iSizeGraphScaleY + 0.5));
		}
	else {
		pPaper.fillOval(xCoordinate(-90), yCoordinate(90), (int) (180 * iSizeGraphScaleX + 0.5), (int) (-180 * iSizeGraphScaleY + 0.5));
		pPaper.setColor(iAxisColour);
		pPaper.drawOval(xCoordinate(-90), yCoordinate(90), (int) (180 * iSizeGraphScaleX + 0.5), (int) (-180 * iSizeGraphScaleY + 0.5));
		pPaper.setColor(iGridColour);
		pPaper.drawOval(xCoordinate(-60), yCoordinate(60), (int) (120 * iSizeGraphScaleX + 0.5), (int) (-120 * iSizeGraphScaleY + 0.5));
		pPaper.drawOval(xCoordinate(-30), yCoordinate(30), (int) (60 * iSizeGraphScaleX + 0.5), (int) (-60 * iSizeGraphScaleY + 0.5));
		}
	iTextColour = iAxisColour;
	// Draws the east–west and south–north lines through the zenith, each from one horizon point to
	// the one opposite.
	setValues(HORIZONEAST);
	int lX1 = xCoordinate(iValueX);
	int lY1 = yCoordinate(iValueY);
	setValues(HORIZONWEST);
	pPaper.drawLine(lX1, lY1, xCoordinate(iValueX), yCoordinate(iValueY));
	setValues(HORIZONSOUTH);
	lX1 = xCoordinate(iValueX);
	lY1 = yCoordinate(iValueY);
	setValues(HORIZONNORTH);
	pPaper.drawLine(lX1, lY1, xCoordinate(iValueX), yCoordinate(iValueY));
	// iValueX and iValueY still hold north from the line just drawn, so no setValues call is
	// needed before this label.
	justifyText(pPaper, 0, iValueX, iValueY, 2, FlResources.getString("obnoLor.view.quick.north:North"), false);
	setValues(HORIZONSOUTH);
	justifyText(pPaper, 0, iValueX, iValueY, 2, FlResources.getString("obnoLor.view.quick.south:South"), false);
	setValues(HORIZONWEST);
	justifyText(pPaper, 0, iValueX, iValueY, 2, FlResources.getString("obnoLor.view.quick.west:West"), false);
	setValues(HORIZONEAST);
	justifyText(pPaper, 0, iValueX, iValueY, 2, FlResources.getString("obnoLor.view.quick.east:East"), false);

	// Captured before drawChart because setValues(CelestialCoordinates) converts every object with
	// these values.
	iDrawEpochDate = iSolarSystem.getEpochDate();
	iDrawLocation = iSolarSystem.getObserverLocation();
	drawChart(pPaper, pPaintBounds, pPainter);
	drawBorder(pPaper);

	FlUtil.writeTrace(iDebug, this, pPainter, "<paint()", 0);
	}

public void setAllowClicks(boolean pAllowMouse) {
	iAllowClicks = pAllowMouse;
	FlProperties.setBoolean(ALLOWCLICKS, pAllowMouse);
	}

public void setTrackerObject(int pObject) {
	// A value below the finder's minimum is raised to it. The stored result is also written to the
	// properties.
	iTrackObject = Math.max(pObject, iTrackerFinder.getMinimumObjectValue());
	FlProperties.setInteger(OBJECT, iTrackObject);
	}

public void setAzimuth(int pAzimuth) {
	// The value is normalised with FlAstro.norm before it is stored in the adjust form and
	// persisted.
	int lAzimuth = (int) FlAstro.norm(pAzimuth, 360);
	iAzimuthAdjust = 180 - lAzimuth;
	FlProperties.setInteger(AZIMUTH, lAzimuth);
	}

public void setAltitude(int pAltitude) {
	// Altitude is kept between iMinField minus 5 and 90, using the field in force at the call.
	// With a field of 60 the lowest centre is 55.
	iAltitude = Math.min(Math.max(pAltitude, iMinField - 5), 90);
	FlProperties.setInteger(ALTITUDE, iAltitude);
	}

public void setCompassOrientation(boolean pCompassOrientation) {
	iCompassOrientation = pCompassOrientation;
	FlProperties.setBoolean(COMPASS, iCompassOrientation);
	}

public void setMinimumField(int pMinField) {
	// The half-field is clamped to 30..90 degrees.
	iMinField = Math.min(Math.max(pMinField, 30), 90);
	FlProperties.setInteger(MINFIELD, iMinField);
	}


/**
 *	Convert an object coordinate to painter values.
 */
protected void setValues(AzimuthalCoordinates pPos) {
	// Projects azimuth and altitude onto the graph: the radius is 90 minus altitude, and the angle
	// is the azimuth turned by iAzimuthAdjust. For example, at altitude 30 in the viewed azimuth
	// the angle is 180, so x = 0 and y = -60.
	double lR = 90 - pPos.getAltitude();
	double lA = (pPos.getAzimuth() + iAzimuthAdjust) * FlAstro.RADIANSPERDEGREE;
	iValueX = lR * -Math.sin(lA);
	iValueY = lR * Math.cos(lA);
	}

/**
 *	Convert an object coordinate to painter values.
 */
protected void setValues(CelestialCoordinates pObject) {
	// Converts with the epoch and location saved at the start of the paint.
	setValues(new AzimuthalCoordinates(pObject, iDrawLocation, iDrawEpochDate));
	}

}
