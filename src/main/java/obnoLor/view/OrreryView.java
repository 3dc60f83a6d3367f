/*
 * Draws the Sun, planet orbit paths, and the selected orbit's path and body as a tilted, rotated
 * projection of heliocentric coordinates. Mouse drags, arrow keys and toolbar tools change the
 * view settings through setters that also store them with FlProperties. paint builds a projection
 * context from those settings, then draws a scale bar, an ecliptic grid, planet paths, the object
 * path and each body. Planet paths are computed once into a static cache; the object path is
 * cached per view and rebuilt when the selected orbit changes or an incomplete path drifts from
 * the date.
 */
package obnoLor.view;

import obnoLor.view.dialog.OrreryViewDialog;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import solmetix.flAstro.Anomaly;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.HeliocentricEphemeris;
import solmetix.flAstro.PlanetElementsEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.orbit.Orbit;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlViewPainterThread;

/**
 * GraphView representing The Solar System
 */
public class OrreryView extends GraphView {
	/**
	 * Keys for FlProperties, read once in the constructor and written back by each setter.
	 */
	public final static String VIEWNAME = "obnoLor.view.orrery.name:Orrery";
	private final static String SCALE = "obnoLor.view.orrery.scale=6";
	private final static String INCLINATION = "obnoLor.view.orrery.inclination=0";
	private final static String ORIENTATION = "obnoLor.view.orrery.orientation=0";
	private final static String SHOWHEIGHTS = "obnoLor.view.orrery.showHeights=0";
	private final static String ALLOWCLICKS = "obnoLor.view.orrery.allowclicks=1";
	/**
	 * Pixel inset of the scale bar from the graph's far corner, and the height of its end ticks.
	 */
	private final static int SCALETICKSIZE = 4;
	/**
	 * The object path starts 600 days before the epoch and steps 10 days; since the loop steps
	 * before sampling, point p lies at epoch - 590 + 10p, so 200 points reach at most epoch +
	 * 1400.
	 */
	private final static double ORBITPATHSTART = -600;
	private final static double ORBITPATHSTEP = 10;
	private final static int ORBITPATHPOINTS = 200;
	private double iScale;
	private int iInclination;
	private int iOrientation;
	private boolean iAllowClicks;
	private boolean iShowHeights;
	/**
	 * Pointer position and settings captured on mouse press; each drag event computes the new
	 * scale and inclination from these, not from the previous drag event.
	 */
	private int iStartDragX;
	private int iStartDragY;
	private int iStartDragInclination;
	private double iStartDragScale;
	/**
	 * Object path cache, read and replaced only inside the synchronized orbitObjectPath: the
	 * points, the orbit they belong to (compared by identity), whether a whole orbit was found,
	 * and the epoch they were computed for.
	 */
	private OrreryContext[] iOrbitObjectPathCache;
	private Orbit iOrbitObjectPathObject;
	private boolean iOrbitObjectPathIsComplete;
	private double iOrbitObjectPathEpochDate;
	/**
	 * Serves two roles: a stored heliocentric point (x, y, z), or, in paint, a projector whose
	 * ci/si and co/so hold the cosine and sine of inclination and orientation and whose x and y
	 * receive the projected result. plot writes only x and y, never z.
	 */
	public class OrreryContext {
		double x;
		double y;
		double z;
		double ci;
		double si;
		double co;
		double so;
		/**
		 * Leaves all four trig values at zero, so they must be set before plot; otherwise every
		 * point projects to (0, 0).
		 */
		public OrreryContext() {
			super();
		}
		public OrreryContext(HeliocentricEphemeris aHeliocentricEphemeris) {
			super();
			x = aHeliocentricEphemeris.getCartesianX();
			y = aHeliocentricEphemeris.getCartesianY();
			z = aHeliocentricEphemeris.getCartesianZ();
		}
		public void plot(HeliocentricEphemeris aHeliocentricEphemeris) {
			double aCartX = aHeliocentricEphemeris.getCartesianX(); 
			double aCartY = aHeliocentricEphemeris.getCartesianY(); 
			double aCartZ = aHeliocentricEphemeris.getCartesianZ();
			plot(aCartX, aCartY, aCartZ);
		}
		/**
		 * Rotates by orientation about the z axis, then tilts by inclination. Example: inclination
		 * 0 and orientation 0 give x = X, y = Y, a view from above; inclination 90 with
		 * orientation 0 gives x = X, y = Z, an edge-on view of the ecliptic.
		 */
		public void plot(double aCartX, double aCartY, double aCartZ) {
			x = this.co * aCartX - this.so * aCartY; 
			y = this.ci * (this.co * aCartY + this.so * aCartX) + this.si * aCartZ;
		}
	}
	// Cache of paths around the Sun: 91 points each for Earth (index 0) and planets 1 to 8
	private static volatile OrreryContext[][] iPathCache = null;
/**
 * Reads the stored settings directly into the fields, so the clamping done in the setters is not
 * applied here.
 */
public OrreryView(SolarSystem aSolarSystem) {
	super(aSolarSystem, FlResources.getString(VIEWNAME));
	iPreferredCursor = new Cursor(Cursor.MOVE_CURSOR);
	iSizeGraphMinStretch = 1;
	iSizeGraphMaxStretch = 1;
	iScale = FlProperties.getDouble(SCALE);
	iInclination = FlProperties.getInteger(INCLINATION);
	iOrientation = FlProperties.getInteger(ORIENTATION);
	iAllowClicks = FlProperties.getBoolean(ALLOWCLICKS);
	iShowHeights = FlProperties.getBoolean(SHOWHEIGHTS);
}
/**
 * Does nothing unless clicks are allowed. A press only records the start and returns false; each
 * drag derives scale and inclination from the start values and returns true. Example: dragging 46
 * pixels right multiplies the starting scale by 1.015^46, about 1.98, before setScale clamps it to
 * 1..50.
 */
public boolean doMouseEvent(MouseEvent aMouseEvent, Dimension aComponentSize) {
	int aX = aMouseEvent.getX();
	int aY = aMouseEvent.getY();
	if (iAllowClicks) {
		switch (aMouseEvent.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				// Just remember where drag started
				iStartDragX = aX; 
				iStartDragY = aY; 
				iStartDragScale = getScale();
				iStartDragInclination = getInclination();
				break;
			case MouseEvent.MOUSE_DRAGGED: 
				// Scale up exponentially to the right of start of drag
				setScale(iStartDragScale * Math.pow(1.015, (aX - iStartDragX)));
				// Moving the pointer down lowers inclination one degree per pixel; setInclination
				// keeps it within 0..90.
				setInclination(iStartDragInclination - (aY - iStartDragY));
				return true;
		}
	}
	return false;
}
/**
 * Up and down step inclination by 15, right and left step scale by 2; any other key or event type
 * falls through to GraphView.
 */
public boolean doKeyEvent(KeyEvent aKeyEvent, Dimension aComponentSize) {
	if (aKeyEvent.getID() == KeyEvent.KEY_PRESSED) {
		switch (aKeyEvent.getKeyCode()) {
			case KeyEvent.VK_UP:
				setInclination(stepUp(getInclination(), 15));
				return true;
			case KeyEvent.VK_DOWN:
				setInclination(stepDown(getInclination(), 15));
				return true;
			case KeyEvent.VK_RIGHT:
				setScale(stepUp(getScale(), 2));
				return true;
			case KeyEvent.VK_LEFT:
				setScale(stepDown(getScale(), 2));
				return true;
		}
	}
	return super.doKeyEvent(aKeyEvent, aComponentSize);
}
public boolean doPreferences(Frame aFrame) {
	if (OrreryViewDialog.doDialog(aFrame, this)) {
		return true;
	}
	return false;
}
public boolean getAllowClicks() {
	return iAllowClicks;
}
public boolean getShowHeights() {
	return iShowHeights;
}
public int getInclination() {
	return iInclination;
}
public int getOrientation() {
	return iOrientation;
}
public double getScale() {
	return iScale;
}
/**
 * Always true, and final so subclasses cannot turn the paint buffer off.
 */
public final boolean isUsePaintBuffer() {
	return true;
}
public void paint(Graphics aGraphics, Dimension aComponentSize, Rectangle aUpdateClip, FlViewPainterThread aPainterThread) {
  	FlUtil.writeTrace(iDebug, this, aPainterThread, ">paint()", 0);
	// The Orrery size is determined by the scale
	iSizeGraphMaxX = iScale;
	iSizeGraphMinX = -iSizeGraphMaxX;
	iSizeGraphMaxY = iSizeGraphMaxX;
	iSizeGraphMinY = -iSizeGraphMaxX;
	// Set up Graph context for plotting
	GraphView.GraphContext aGC = this.new GraphContext();
	// Set up 2d view context
	OrreryContext aViewContext = new OrreryContext();
	aViewContext.si = Math.sin(iInclination * FlAstro.RADIANSPERDEGREE);
	aViewContext.ci = Math.cos(iInclination * FlAstro.RADIANSPERDEGREE);
	aViewContext.so = Math.sin(iOrientation * FlAstro.RADIANSPERDEGREE);
	aViewContext.co = Math.cos(iOrientation * FlAstro.RADIANSPERDEGREE);
	// Calculate the size for the graph
  	calcSize(aComponentSize);
  	// Clear the background
  	clearBackground(aGraphics);
  	// Set the clip to graph area
  	setClip(aGraphics);
	// Draw a scale indicator
	// Find best scaletick coordinate
	int aShowScaleTick = 1;
	// Picks the largest of 1, 5, 10 or 25 AU not above the scale; for a scale of 6 the bar shows 5
	// AU.
	if (iScale >= 5) {
		aShowScaleTick = 5;
		if (iScale >= 10) {
			aShowScaleTick = 10;
			if (iScale >= 25) {
				aShowScaleTick = 25;
			}
		}
	}
	// Convert this to graph coordinates and plot it
	int aLength = (int)(aShowScaleTick * iSizeGraphScaleX);
	// Draws a horizontal bar ending SCALETICKSIZE pixels in from the far corner, plus a tick at
	// each end rising a further SCALETICKSIZE pixels, then labels it.
	aGraphics.setColor(iTextColour);
	aGraphics.drawLine(iSizeGraphFarX - SCALETICKSIZE - aLength, iSizeGraphFarY - SCALETICKSIZE, iSizeGraphFarX - SCALETICKSIZE, iSizeGraphFarY - SCALETICKSIZE);
	aGraphics.drawLine(iSizeGraphFarX - SCALETICKSIZE - aLength, iSizeGraphFarY - SCALETICKSIZE, iSizeGraphFarX - SCALETICKSIZE - aLength, iSizeGraphFarY - 2 * SCALETICKSIZE);
	aGraphics.drawLine(iSizeGraphFarX - SCALETICKSIZE, iSizeGraphFarY - SCALETICKSIZE, iSizeGraphFarX - SCALETICKSIZE, iSizeGraphFarY - 2 * SCALETICKSIZE);
	justifyText(aGraphics, new Point(iSizeGraphFarX - SCALETICKSIZE, iSizeGraphFarY - 2 * SCALETICKSIZE), 22, 0, ((new Integer(aShowScaleTick)).toString() + " AU"), false);
	// Draw a grid on the ecliptic plane
	double aGridRadius = iScale * 0.95;
	double aGridStep = aGridRadius / 2;
	// The 1.01 factor lets the last line at +r be drawn even when repeated addition leaves a
	// slightly larger value.
	for (double a = -aGridRadius; a <= aGridRadius * 1.01; a += aGridStep) {
		// First a line across y
		resetLine(aGC, 0, iGridColour);
		aViewContext.plot(a, -aGridRadius, 0);
		drawLine(aGC, aGraphics, 0, aViewContext.x, aViewContext.y);
		aViewContext.plot(a, aGridRadius, 0);
		drawLine(aGC, aGraphics, 0, aViewContext.x, aViewContext.y);
		// Second a line across x
		resetLine(aGC, 0, iGridColour);
		aViewContext.plot(-aGridRadius, a, 0);
		drawLine(aGC, aGraphics, 0, aViewContext.x, aViewContext.y);
		aViewContext.plot(aGridRadius, a, 0);
		drawLine(aGC, aGraphics, 0, aViewContext.x, aViewContext.y);
	}
	OrbitEphemeris anOrbitEphemeris = iSolarSystem.getOrbitEphemeris();
	// Draw the Sun at the origin
	double aSunCoordinate = 0;
	drawSun(aGraphics, xCoordinate(aSunCoordinate), yCoordinate(aSunCoordinate));
	// Skip planets lying well outside the scale
	int aMaxPlanets = 8;
	PlanetElementsEphemeris[] aPlanetElementsEphemeris = iSolarSystem.getPlanetElementsEphemeris();
	OrreryContext[][] anOrbitPath = planetPaths();
	resetLine(aGC, 0, Symbols.standardPlanetColor(0, true));
	// Walks from 8 down so that the final aMaxPlanets comes from the lowest index whose element 7
	// exceeds 1.5 times the scale; if that index is 6, planets 6 to 8 are skipped. The loop also
	// resets each line slot with its planet colour before any path is drawn.
	for (int p = 8; p >= 1; p--) {
		resetLine(aGC, p, Symbols.standardPlanetColor(p, true));
		if (aPlanetElementsEphemeris[p].get(7) > iScale * 1.5) {
			aMaxPlanets = p - 1;
		}
	}
	// Each body keeps its own line slot p, so its path is one polyline built point by point across
	// the outer loop; the colour is chosen per point from whether z is below zero.
	for (int x = 0; x < anOrbitPath.length; x++) {
		for (int p = 0; p <= aMaxPlanets; p++) {
			OrreryContext aContext = anOrbitPath[x][p];
			aViewContext.plot(aContext.x, aContext.y, aContext.z);
			changeLineColour(aGC, p, Symbols.standardPlanetColor(p, (aContext.z < 0)));
			drawLine(aGC, aGraphics, p, aViewContext.x, aViewContext.y);
			if (iShowHeights) {
				// Slot 15 is reset for each point, so every height line is a separate segment from
				// the point down to its projection on the ecliptic plane.
				resetLine(aGC, 15, Symbols.standardPlanetColor(p, (aContext.z < 0)));
				drawLine(aGC, aGraphics, 15, aViewContext.x, aViewContext.y);
				aViewContext.plot(aContext.x, aContext.y, 0);
				drawLine(aGC, aGraphics, 15, aViewContext.x, aViewContext.y);
			}
		}
		// Checked once per path point so an orphaned painter thread stops early, leaving the
		// drawing unfinished.
		if (aPainterThread != null && aPainterThread.iIsOrphan) {
			return;
		}
	}
	// Now the Object Orbit path
	if (anOrbitEphemeris != null) {
		// Entries after an early end of the path are null and are skipped; anAU counts drawn
		// points so a height line on slot 1 appears at every fourth one.
		OrreryContext[] anOrrery = orbitObjectPath();
		resetLine(aGC, 0, GenericView.GREY);
		int anAU = 0;
		for (int p = 0; p < anOrrery.length; p++) {
			OrreryContext aContext = anOrrery[p];
			if (aContext != null) {
				aViewContext.plot(aContext.x, aContext.y, aContext.z);
				changeLineColour(aGC, 0, (aContext.z < 0) ? GenericView.DARKGREY : GenericView.GREY);
				drawLine(aGC, aGraphics, 0, aViewContext.x, aViewContext.y);
				anAU++;
				if (iShowHeights && anAU == 4) {
					// Every fourth point draw a projection line under the object
					anAU = 0;
					resetLine(aGC, 1, (aContext.z < 0) ? GenericView.DARKGREY : GenericView.GREY);
					drawLine(aGC, aGraphics, 1, aViewContext.x, aViewContext.y);
					aViewContext.plot(aContext.x, aContext.y, 0);
					drawLine(aGC, aGraphics, 1, aViewContext.x, aViewContext.y);
				}
			}
			if (aPainterThread != null && aPainterThread.iIsOrphan) {
				return;
			}
		}
	}
	// Planets 1 and 2 are plotted Before Earth
	for (int p = 1; p <= 2; p++) {
		aViewContext.plot(iSolarSystem.getPlanetEphemeris(p).getHeliocentricEphemeris());
		drawPlanet(aGraphics, xCoordinate(aViewContext.x), yCoordinate(aViewContext.y), p);
	}
	// Plot Earth using Sun coordinates
	aViewContext.plot(iSolarSystem.getSunEphemeris().getEarthHeliocentricEphemeris());
	drawPlanet(aGraphics, xCoordinate(aViewContext.x), yCoordinate(aViewContext.y), 0);
	// Planets from 3 are plotted After Earth
	for (int p = 3; p <= aMaxPlanets; p++) {
		aViewContext.plot(iSolarSystem.getPlanetEphemeris(p).getHeliocentricEphemeris());
		drawPlanet(aGraphics, xCoordinate(aViewContext.x), yCoordinate(aViewContext.y), p);
	}
	// Now the Object
	if (anOrbitEphemeris != null) {
		aViewContext.plot(anOrbitEphemeris.getHeliocentricEphemeris());
		drawOrbit(aGraphics, xCoordinate(aViewContext.x), yCoordinate(aViewContext.y), anOrbitEphemeris.getOrbit().getType());
	}
	// Highlight the border
	drawBorder(aGraphics);
  	FlUtil.writeTrace(iDebug, this, aPainterThread, "<paint()", 0);
}
/**
 * Samples the selected orbit's heliocentric position every 10 days on aWorkingSolarSystem, so the
 * setDate calls go to it rather than to iSolarSystem. A path marked complete is reused at any
 * date; an incomplete one is rebuilt once the epoch moves more than 10 days from the one it was
 * built for.
 */
private synchronized OrreryContext[] orbitObjectPath() {
    SolarSystem aWorkingSolarSystem = new SolarSystem(iSolarSystem);
	Orbit anOrbit = aWorkingSolarSystem.getSelectedOrbit();
	double anEpochDate = aWorkingSolarSystem.getEpochDate();
	// Check if the orbit has changed or an incomplete path has drifted from the date
	if (iOrbitObjectPathCache == null 
		|| anOrbit != iOrbitObjectPathObject
		|| (iOrbitObjectPathIsComplete == false && Math.abs(anEpochDate - iOrbitObjectPathEpochDate) > ORBITPATHSTEP)) {
		// Recalculate the cached path points
		OrreryContext[] anOrrery = new OrreryContext[ORBITPATHPOINTS];
		double aDay = anEpochDate + ORBITPATHSTART;
		aWorkingSolarSystem.setDate(aDay);
		// Get the anomaly
		Anomaly anAnomaly = aWorkingSolarSystem.getOrbitEphemeris().getAnomaly();
		boolean isAnomaly = (anAnomaly != null);
		// Have we got to the starting point ?
		boolean aStartProcessing = false; 
		// Have we got to the end point ?
		boolean aEndProcessing = false; 
		// Linear movement in Day increases or decreases MeanAnomaly between
		// 2 date epochs
		boolean lastDayIsIncrease = false;
		// Mean anomaly at the start of the path
		double aMeanAnomaly = 0;
		// Mean anomaly at the previous point
		double aMeanAnomalyEnd = 0;
		// Compares mean anomaly at the first step with the one 10 days later. The flag is false
		// for forward motion, including a wrap: 10 then 20 gives false, 350 then 5 gives false; 20
		// then 10 gives true.
		if (isAnomaly) {
			aMeanAnomaly = anAnomaly.getMeanAnomaly();
			aWorkingSolarSystem.setDate(aDay + ORBITPATHSTEP);
			aMeanAnomalyEnd = aWorkingSolarSystem.getOrbitEphemeris().getAnomaly().getMeanAnomaly();
			if (aMeanAnomalyEnd > aMeanAnomaly) {
				if (Math.abs(aMeanAnomaly - aMeanAnomalyEnd) > 180) {
					lastDayIsIncrease = true;
				} else {
					lastDayIsIncrease = false;
				}
			} else {
				if (Math.abs(aMeanAnomaly - aMeanAnomalyEnd) < 180) {
					lastDayIsIncrease = true;
				} else {
					lastDayIsIncrease = false;
				}
			}
		}
		// Without an anomaly the loop always fills all 200 points and never marks the path
		// complete. With one it stops at the break below or after 200 points, whichever comes
		// first.
		for (int p = 0; p < ORBITPATHPOINTS && (isAnomaly == false || aEndProcessing == false); p++) {
			// Calculate the next aDay at ORBITPATHSTEP day intervals
			aDay += ORBITPATHSTEP;
			aWorkingSolarSystem.setDate(aDay);
			OrbitEphemeris anOrbitEphemeris = aWorkingSolarSystem.getOrbitEphemeris();
			if (isAnomaly) {
				// If we are passing the start then keep until we pass the end
				double aCurrentMeanAnomaly = anOrbitEphemeris.getAnomaly().getMeanAnomaly();
				// Trace with the flag false and a start anomaly of 10: values rise to 355, drop to
				// 5 (start found because the previous value is larger), then reach 15, which
				// exceeds 10 and ends the path without storing that point.
				if (aStartProcessing) {
					// Passing the starting anomaly again completes the orbit
					if (lastDayIsIncrease) {
						if (aCurrentMeanAnomaly < aMeanAnomaly) {
							aEndProcessing = true;
							break;
						}
					} else {
						if (aCurrentMeanAnomaly > aMeanAnomaly) {
							aEndProcessing = true;
							break;
						}
					}
				}
				if (lastDayIsIncrease) {
					// We are now processing start of orbit ?
					if (aMeanAnomalyEnd < aCurrentMeanAnomaly) {
						aStartProcessing = true;
					}
				} else {
					// We are now processing start of orbit ?
					if (aMeanAnomalyEnd > aCurrentMeanAnomaly) {
						aStartProcessing = true;
					}
				}
				// Kept so the next step can detect the wrap of the anomaly.
				aMeanAnomalyEnd = aCurrentMeanAnomaly;
			}
			// Stored for every sampled step up to the break, including those before the start is
			// found.
			anOrrery[p] = new OrreryContext(anOrbitEphemeris.getHeliocentricEphemeris());
		}
		// Saved even when incomplete, together with the epoch, so the drift test above can decide
		// on later calls.
		iOrbitObjectPathCache = anOrrery;
		iOrbitObjectPathObject = anOrbit;
		iOrbitObjectPathEpochDate = anEpochDate;
		iOrbitObjectPathIsComplete = aEndProcessing;
	}
	return iOrbitObjectPathCache;
}
/**
 * The cache is static, so all orrery views share it. It is filled once, with 91 points for Earth
 * (index 0) and planets 1 to 8, and published only when full; the instance lock does not guard it,
 * so two views may each fill one.
 */
private synchronized OrreryContext[][] planetPaths() {
	if (iPathCache == null) {
		SolarSystem aWorkingSolarSystem = new SolarSystem();
		// Sampling from date 0 makes the paths independent of the shown epoch, which lets one
		// cache serve every date.
		aWorkingSolarSystem.setDate(0);
		PlanetElementsEphemeris[] planetElementsEphemeris = aWorkingSolarSystem.getPlanetElementsEphemeris();
		// Day step factor per body; Earth's 91 points span one year
		double aFactor[] = new double[9];
		// 4 days times this factor times 90 steps is 365.25 days.
		aFactor[0] = 1.0145833333333334;
		for (int p = 1; p <= 8; p++) {
			// Each planet's step is 4 / element 2 days, so its 91 points span 360 / element 2
			// days.
			aFactor[p] = 1.0 / planetElementsEphemeris[p].get(2);
		}
		// Indexed [point][body]: 91 points from step 0 to 90 inclusive, 9 bodies.
		OrreryContext[][] aPathCache = new OrreryContext[91][9];
		for (int day = 0; day <= 90; day++) {
			aWorkingSolarSystem.setDate(day * 4 * aFactor[0]);
			// Need earth position put in Sun coordinate system
			aPathCache[day][0] = new OrreryContext(aWorkingSolarSystem.getSunEphemeris().getEarthHeliocentricEphemeris());
			for (int p = 1; p <= 8; p++) {
				aWorkingSolarSystem.setDate(day * 4 * aFactor[p]);
				aPathCache[day][p] = new OrreryContext(aWorkingSolarSystem.getPlanetEphemeris(p).getHeliocentricEphemeris());
			}
		}
		iPathCache = aPathCache;
	}
	return iPathCache;
}
public void setAllowClicks(boolean anAllowClicks) {
	iAllowClicks = anAllowClicks;
	FlProperties.setBoolean(ALLOWCLICKS, iAllowClicks);
}
public void setShowHeights(boolean aShowHeights) {
	iShowHeights = aShowHeights;
	FlProperties.setBoolean(SHOWHEIGHTS, iShowHeights);
}
public void setInclination(int anInclination) {
	// Clamped to 0..90 degrees, from a view above the ecliptic to edge-on; for example 105 becomes
	// 90.
	iInclination = Math.min(Math.max(anInclination, 0), 90);
	FlProperties.setInteger(INCLINATION, iInclination);
}
public void setOrientation(int anOrientation) {
	// Passed through FlAstro.norm with 360 and truncated to int before storing.
	iOrientation = (int)FlAstro.norm(anOrientation, 360);
	FlProperties.setInteger(ORIENTATION, iOrientation);
}
public void setScale(double aScale) {
	// Clamped to 1..50 AU of half-width; for example 0.5 becomes 1.
	iScale = Math.min(Math.max(aScale, 1), 50);
	FlProperties.setDouble(SCALE, iScale);
}
public FlToolbar getToolbar(Frame aFrame, KeyListener aKeyListener) {
	// Built once; relies on super.getToolbar having set iToolbar, which the adds below use.
	if (iToolbar == null) {
		super.getToolbar(aFrame, aKeyListener);
		FlTool aTool = null;
		// Zoom out raises the scale, since a larger scale shows more AU in the same area; zoom in
		// lowers it. Each of the six view tools repaints after its change, and every tool
		// registers aKeyListener.
		aTool = new FlTool("", iconProducer(ICON_ZOOMOUT), false);
		aTool.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				setScale(stepUp(getScale(), 2));
				repaint();
			}
		});
		aTool.addKeyListener(aKeyListener);
		iToolbar.add("LEADING", aTool);
		aTool = new FlTool("", iconProducer(ICON_ZOOMIN), false);
		aTool.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				setScale(stepDown(getScale(), 2));
				repaint();
			}
		});
		aTool.addKeyListener(aKeyListener);
		iToolbar.add("LEADING", aTool);
		iToolbar.addSeparator();
		// Clockwise steps orientation down by 15 and anticlockwise steps it up by 15.
		aTool = new FlTool("", iconProducer(ICON_CLOCKWISE), false);
		aTool.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				setOrientation(stepDown(getOrientation(), 15));
				repaint();
			}
		});
		aTool.addKeyListener(aKeyListener);
		iToolbar.add("LEADING", aTool);
		aTool = new FlTool("", iconProducer(ICON_ANTICLOCKWISE), false);
		aTool.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				setOrientation(stepUp(getOrientation(), 15));
				repaint();
			}
		});
		aTool.addKeyListener(aKeyListener);
		iToolbar.add("LEADING", aTool);
		iToolbar.addSeparator();
		aTool = new FlTool("", iconProducer(ICON_UP), false);
		aTool.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				setInclination(stepUp(getInclination(), 15));
				repaint();
			}
		});
		aTool.addKeyListener(aKeyListener);
		iToolbar.add("LEADING", aTool);
		aTool = new FlTool("", iconProducer(ICON_DOWN), false);
		aTool.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				setInclination(stepDown(getInclination(), 15));
				repaint();
			}
		});
		aTool.addKeyListener(aKeyListener);
		iToolbar.add("LEADING", aTool);
		iToolbar.addSeparator("TRAILING");
		aTool = new FlTool("", iconProducer(ICON_PREFERENCES), false);
		aTool.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				getComponent().doPreferences(aFrame);
			}
		});
		aTool.addKeyListener(aKeyListener);
		iToolbar.add("TRAILING", aTool);

	}
	return iToolbar;
}
}
