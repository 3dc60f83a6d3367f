/*
 * Base for chart views that plot the sky: the constructor loads display options from FlProperties,
 * getToolbar adds star, constellation-line, label and preferences tools, resetColours and calcSize
 * choose the palette, and drawChart paints every sky layer. Each object is placed by calling
 * setValues, which writes an x/y pair into iValueX and iValueY; the draw call right after it reads
 * those fields, so the two calls must stay paired. In this class x is right ascension and y is
 * declination, and a subclass may override setValues to plot along other axes. Each setter saves
 * its value to FlProperties and, where a tool exists, updates that tool's pressed state.
 */
package obnoLor.view;

import obnoLor.view.dialog.QuickViewDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import solmetix.flAstro.AzimuthalCoordinates;
import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.GalacticCoordinates;
import solmetix.flAstro.NutationEphemeris;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flAstro.star.LabelledCelestialCoordinates;
import solmetix.flAstro.star.Star;
import solmetix.flAstro.star.StarBase;
import solmetix.flAstro.star.VectorBase;
import solmetix.flAstro.star.VectorCelestialCoordinates;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlViewPainterThread;

/**
 *	View Java component showing Sun, Moon, planets, stars,
 *	constellations.
 *
 */
public abstract class QuickView extends GraphView {
	
	protected static final String NORTH = "obnoLor.view.quick.north:North";
	protected static final String SOUTH = "obnoLor.view.quick.south:South";
	protected static final String EAST = "obnoLor.view.quick.east:East";
	protected static final String WEST = "obnoLor.view.quick.west:West";
	private static final String SHOWSTARS = "obnoLor.view.quick.showstars=1";
	private static final String SHOWCONSTLINES = "obnoLor.view.quick.showconstlines=1";
	private static final String SHOWCONSTLABELS = "obnoLor.view.quick.showconstlabels=1";
	private static final String FONTSIZE = "obnoLor.view.quick.fontsize=9";
	private static final String BACKGROUND = "obnoLor.view.quick.background=2";
	private static final String AUTOHIDE = "obnoLor.view.quick.autohide=1";
	
	private boolean iShowStars;
	private boolean iShowConstLines;
	private boolean iShowConstLabels;
	private boolean iAutoHide;
	private int iFontSize;
	/**
	 * Multiplies the horizontal scale before it is compared with the auto-hide thresholds in
	 * drawChart; at 1.0 the raw scale is compared.
	 */
	protected double iAutoHideFactor = 1.0;
	protected int iBackgroundSetting;
	private FlTool iStarTool;
	private FlTool iConstellationTool;
	private FlTool iLabelsTool;
	
	/**
	 * Shared output of setValues, overwritten for every plotted point; it holds no state that
	 * lasts between draw calls.
	 */
	protected double iValueX;
	protected double iValueY;

	public QuickView(SolarSystem solarSystem, String viewName) {
		super(solarSystem, viewName);
		iShowConstLines = FlProperties.getBoolean(SHOWCONSTLINES);
		iShowConstLabels = FlProperties.getBoolean(SHOWCONSTLABELS);
		iShowStars = FlProperties.getBoolean(SHOWSTARS);
		iFontSize = FlProperties.getInteger(FONTSIZE);
		iAutoHide = FlProperties.getBoolean(AUTOHIDE);
		iBackgroundSetting = FlProperties.getInteger(BACKGROUND);
		// Called last because resetColours reads iBackgroundSetting, which is loaded on the line
		// above.
		resetColours();
	}
	
	public boolean doPreferences(Frame parent) {
		if (QuickViewDialog.doDialog(parent, this)) {
			return true;
		}
		return false;
	}
	
	public FlToolbar getToolbar(Frame parent, KeyListener keyListener) {
		// The toolbar is built only once and later calls return the cached iToolbar; the
		// superclass call comes first so that iToolbar exists before tools are added to it.
		if (iToolbar == null) {
			super.getToolbar(parent, keyListener);

			iStarTool = new FlTool("", iconProducer(ICON_STAR), true);
			iStarTool.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						setShowStars(!getShowStars());
						repaint();
					}
				}
			);
			iStarTool.addKeyListener(keyListener);
			iToolbar.add("LEADING", iStarTool);
			// Sets the tool's initial pressed state from the saved setting, so the tool matches
			// what drawChart will show.
			setToolState(iStarTool, getShowStars());

			iConstellationTool = new FlTool("", iconProducer(ICON_CONSTELLATION), true);
			iConstellationTool.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						setShowConstLines(!getShowConstLines());
						repaint();
					}
				}
			);
			iConstellationTool.addKeyListener(keyListener);
			iToolbar.add("LEADING", iConstellationTool);
			setToolState(iConstellationTool, getShowConstLines());

			iLabelsTool = new FlTool("", iconProducer(ICON_LABELS), true);
			iLabelsTool.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						setShowConstLabels(!getShowConstLabels());
						repaint();
					}
				}
			);
			iLabelsTool.addKeyListener(keyListener);
			iToolbar.add("LEADING", iLabelsTool);
			setToolState(iLabelsTool, getShowConstLabels());

			iToolbar.addSeparator("TRAILING");

			FlTool preferences = new FlTool("", iconProducer(ICON_PREFERENCES), false);
			preferences.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent) {
						// Goes through getComponent() so that the component's own doPreferences
						// runs, using the parent frame passed to getToolbar.
						getComponent().doPreferences(parent);						
					}
				}
			);
			preferences.addKeyListener(keyListener);
			iToolbar.add("TRAILING", preferences);
		}
		return iToolbar;
	}
	
	protected void resetColours() {
		// The old lightness is kept so that image caches are rebuilt only when the background
		// changes between light and dark.
		boolean previousBackground = iIsLightBackground;
		super.resetColours();
		if (!iHighContrast) {
			// Setting 0 gives black, 1 dark blue and 3 white; any other value, including 2, starts
			// as black here, and calcSize recolours setting 2 from the Sun's altitude.
			switch(iBackgroundSetting) {
				case 0 :
					iBackgroundColour = BLACK;
					iIsLightBackground = false;
					break;
				case 1 :
					iBackgroundColour = new Color(0, 0, 100);
					iIsLightBackground = false;
					break;
				case 3 :
					iBackgroundColour = WHITE;
					iIsLightBackground = true;
					break;
				default :
					iBackgroundColour = BLACK;
					iIsLightBackground = false;
					break;
			}
			// Only dark backgrounds get this fixed light palette; a white background keeps the
			// colours set by the superclass.
			if (!iIsLightBackground) {
				iChartBorderColour = BLACK;
				iSunColour = YELLOW;
				iMoonColour = iSunColour;
				iEclipticLineColour = iSunColour;
				iStarColour = WHITE;
				iAxisColour = WHITE;
				iGridTickColour = WHITE;
				iGridColour = GREY;
				iHorizonColour = new Color(0, 32, 0);
				iConstellationLabelColour = GREEN;
				iConstellationLinesColour = DARKCYAN;
			}
			if (previousBackground != iIsLightBackground) {
				buildImageCaches(true);
			}
		}
		// These two run in every mode, high contrast included, so text follows the axis colour and
		// the border follows the grid colour.
		iTextColour = iAxisColour;
		iBorderColour = iGridColour;
	}

	protected void calcSize(Dimension frame) {
		super.calcSize(frame);
		// Sky mode recomputes the background on every size calculation. Blue is 120 while the Sun
		// is at or above the horizon, then falls linearly to 0 at 18 degrees below it. For
		// example, altitude -9 gives 120 + 120*(-9)/18 = 60, and altitude -24 gives -40, which is
		// clamped to 0.
		if (!iHighContrast && iBackgroundSetting == 2) {
			AzimuthalCoordinates topocentricCoords = 
				new AzimuthalCoordinates(iSolarSystem.getSunEphemeris(), iSolarSystem.getObserverLocation());
			double alt = topocentricCoords.getAltitude();
			int blue = 120;
			if (alt < 0.0) {
				blue = (int)(blue + blue * alt/18);
				blue = Math.max(0, blue);
			}
			iBackgroundColour = new Color(0, 0, blue);
		}
	}
	
	/**
	 * Layers are drawn in this order: reference circles, pole markers, constellation lines, stars,
	 * labels, planets, Sun, Moon, orbit object, then markers. Each later layer paints over the
	 * earlier ones.
	 */
	protected final void drawChart(Graphics g, Rectangle clipBounds, FlViewPainterThread painter) {
		FlUtil.writeTrace(iDebug, this, painter, ">drawChart()", 0);
		GraphContext gc = new GraphContext();
		NutationEphemeris nutationEphemeris = iSolarSystem.getNutationEphemeris();
		double epsilon = nutationEphemeris.getEclipticObliquityWithNutation();

		// Each number is a line slot in the GraphContext. A drawLine call with a slot number joins
		// the new point to that slot's previous point.
		resetLine(gc, 0, iEclipticLineColour);
		resetLine(gc, 1, iGalacticEquatorLineColour);
		resetLine(gc, 2, iEquatorLineColour);
		resetLine(gc, 3, iEquatorLineColour);
		resetLine(gc, 4, iEquatorLineColour);

		// The loop runs from 0 to 360 inclusive, 73 points, so the last point repeats the first
		// and closes each circle.
		for (double deg5Step = 0.0; deg5Step <= 360.0; deg5Step += 5.0) {
			// Slot 2 is the equator and slots 3 and 4 are the circles at declination plus and
			// minus epsilon.
			setValues(new CelestialCoordinates(deg5Step, 0.0));
			drawLine(gc, g, 2, iValueX, iValueY);

			setValues(new CelestialCoordinates(deg5Step, epsilon));
			drawLine(gc, g, 3, iValueX, iValueY);

			setValues(new CelestialCoordinates(deg5Step, -epsilon));
			drawLine(gc, g, 4, iValueX, iValueY);

			// Ecliptic and galactic points are converted to celestial coordinates by the setValues
			// overloads below before they are plotted.
			setValues(new EclipticEphemeris(nutationEphemeris, deg5Step, 0.0));
			drawLine(gc, g, 0, iValueX, iValueY);

			setValues(new GalacticCoordinates(deg5Step, 0.0));
			drawLine(gc, g, 1, iValueX, iValueY);
			
			// When the painter is marked orphan, drawing stops at once and the chart is left
			// partly drawn.
			if (painter != null && painter.iIsOrphan)
				return;
		}
		
		iMarkerColour = iEquatorLineColour;
		// Markers for the celestial poles, at declination +90 and -90.
		setValues(new CelestialCoordinates(0.0,	90.0));
		drawMarker(g, iValueX, iValueY);
		setValues(new CelestialCoordinates(0.0,	-90.0));
		drawMarker(g, iValueX, iValueY);
		
		// Each layer shows when the scaled zoom passes its threshold or auto-hide is off, and its
		// toggle is on. Thresholds are 0.8 for stars, 0.6 for lines and 0.5 for labels, so stars
		// hide first as the view zooms out. At a scale of 0.7, lines and labels show but stars do
		// not.
		if (((Math.abs(iSizeGraphScaleX) * iAutoHideFactor > 0.6) | !iAutoHide) & iShowConstLines) {
			resetLine(gc, 0, iConstellationLinesColour);
			VectorCelestialCoordinates[] constellations = VectorBase.getConstellationLines();
			for (int i = 0; i <  constellations.length; i++) {
				setValues(constellations[i]);
				// An entry that is not a line resets slot 0, so that point starts a new stroke
				// instead of joining the previous one.
				if (!constellations[i].isLine()) {
					resetLine(gc, 0, iConstellationLinesColour);
				}
				drawLine(gc, g, 0, iValueX, iValueY);
	
				if (painter != null && painter.iIsOrphan)
					return;
			}
		}

		if (((Math.abs(iSizeGraphScaleX) * iAutoHideFactor > 0.8) | !iAutoHide) & iShowStars) {
			Star[] stars = StarBase.getMiniStarBase();
			for (int i = 0; i < stars.length; i++) {
				setValues(stars[i]);
				drawStar(g, xCoordinate(iValueX), yCoordinate(iValueY), stars[i].getMagnitude());
	
				if (painter != null && painter.iIsOrphan)
					return;
			}
		}

		if (((Math.abs(iSizeGraphScaleX) * iAutoHideFactor > 0.5) | !iAutoHide) & iShowConstLabels) {
			// The label font is rebuilt from iFontSize on each draw, so a new size takes effect at
			// the next paint.
			g.setFont(new Font(iDefaultFont.getName(), Font.PLAIN, iFontSize));
			iTextColour = iConstellationLabelColour;
			LabelledCelestialCoordinates[] labels = StarBase.getAbbreviatedConstellationLabels();
			for (int i = 0; i < labels.length; i++) {
				setValues(labels[i]);
				justifyText(g, 0, iValueX, iValueY, 0, labels[i].getName(), true);			
			}
		}


		// Planets with codes 8 down to 1 are drawn before the Sun and Moon, which therefore paint
		// over them.
		for (int i = 8; i >= 1; i--) {
			setValues(iSolarSystem.getPlanetEphemeris(i));
			drawPlanet(g, xCoordinate(iValueX), yCoordinate(iValueY), i);
		}
		
		setValues(iSolarSystem.getSunEphemeris());
		drawSun(g, xCoordinate(iValueX), yCoordinate(iValueY));
		
		setValues(iSolarSystem.getMoonEphemeris());
		drawMoon(g, xCoordinate(iValueX), yCoordinate(iValueY), clipBounds);
		
		OrbitEphemeris orbit = iSolarSystem.getOrbitEphemeris();
		// The orbit object is optional and is skipped when there is none.
		if (orbit != null) {
			setValues(orbit);
			drawOrbit(g, xCoordinate(iValueX), yCoordinate(iValueY), orbit.getOrbit().getType());
		}

		// draw markers and symbols
		iMarkerColour = iEclipticLineColour;
		// Anti-Sun marker, followed by the Moon's ascending node (symbol 0) and descending node
		// (symbol 1).
		setValues(iSolarSystem.getSunEphemeris().getAntiSunEphemeris());
		drawMarker(g, iValueX, iValueY);

		setValues(iSolarSystem.getMoonEphemeris().getAscendingNodeEphemeris());
		drawSymbol(g, xCoordinate(iValueX), yCoordinate(iValueY), 0);

		setValues(iSolarSystem.getMoonEphemeris().getDescendingNodeEphemeris());
		drawSymbol(g, xCoordinate(iValueX), yCoordinate(iValueY), 1);

		FlUtil.writeTrace(iDebug, this, painter, "<drawChart()", 0);
	}
	
	/**
	 *	<p>The method answers whether to let constellation names, stars and
	 *	constellation lines disappear when zoomed out too much.</p>
	 *
	 */
	public boolean getAutoHide() {
		return iAutoHide;
	}
	
	/**
	 *	<p>The method answers the font size for constellation names</p>
	 *
	 */
	public int getFontSize() {
		return iFontSize;
	}
	
	/**
	 *	<p>The method answers whether to show constellation lines.</p>
	 *
	 */
	public boolean getShowConstLines() {
		return iShowConstLines;
	}
	
	/**
	 *	<p>The method answers whether to show constellation names.</p>
	 *
	 */
	public boolean getShowConstLabels() {
		return iShowConstLabels;
	}
	
	/**
	 *	<p>The method answers whether to show stars.</p>
	 *
	 */
	public boolean getShowStars() {
		return iShowStars;
	}
	
	/**
	 *	<p>The method answers what background colour to use - black, blue, sky or white,
	 *	or -1 in high contrast mode</p>
	 *
	 */
	public int getBackgroundSetting() {
		// High contrast reports -1 but keeps the stored setting, so that setting comes back when
		// high contrast is turned off.
		if (iHighContrast)
			return -1;
		return iBackgroundSetting;
	}
	
	/**
	 *	<p>The method sets what background colour to use - black, blue, sky or white</p>
	 *
	 */
	public void setBackgroundSetting(int setting) {
			// The value is not range-checked; resetColours treats any unknown value as black.
			iBackgroundSetting = setting;
			FlProperties.setInteger(BACKGROUND, iBackgroundSetting);
			resetColours();
	}
	
	/**
	 * Always true, and final, so every subclass paints through a buffer.
	 */
	public final boolean isUsePaintBuffer() {
		return true; 
	}
	
	/**
	 *	<p>The method sets whether to let constellation names, stars and
	 *	constellation lines disappear when zoomed out too much.</p>
	 *
	 */
	public void setAutoHide(boolean value) {
		iAutoHide = value;
		FlProperties.setBoolean(AUTOHIDE, iAutoHide);
	}
	
	/**
	 *	<p>The method sets the font size for constellation names</p>
	 *
	 */
	public void setFontSize(int value) {
		iFontSize = value;
		FlProperties.setInteger(FONTSIZE, iFontSize);
	}
	
	/**
	 *	<p>The method sets whether to show constellation lines.</p>
	 *
	 */
	public void setShowConstLines(boolean value) {
		// Each of these setters also syncs the matching toolbar tool, so changes made from a
		// dialog show on the toolbar.
		iShowConstLines = value;
		FlProperties.setBoolean(SHOWCONSTLINES, iShowConstLines);
		setToolState(iConstellationTool, value);
	}
	
	/**
	 *	<p>The method sets whether to show constellation names.</p>
	 *
	 */
	public void setShowConstLabels(boolean value) {
		iShowConstLabels = value;
		FlProperties.setBoolean(SHOWCONSTLABELS, iShowConstLabels);
		setToolState(iLabelsTool, value);
	}
	
	/**
	 *	<p>The method sets whether to show stars.</p>
	 *
	 */
	public void setShowStars(boolean value) {
		iShowStars = value;
		FlProperties.setBoolean(SHOWSTARS, iShowStars);
		setToolState(iStarTool, value);
	}
	
	/**
	 * Base mapping: right ascension to x and declination to y. QuickHorizonView overrides this
	 * overload to plot by azimuth and altitude instead.
	 */
	protected void setValues(CelestialCoordinates coordinate) {
		iValueX = coordinate.getRightAscension();
		iValueY = coordinate.getDeclination();
	}
	
	protected void setValues(EclipticEphemeris coordinate) {
		// This converts to celestial coordinates and calls the overridable overload, so a
		// subclass's override also applies to ecliptic and galactic points.
		setValues(new CelestialCoordinates(coordinate));
	}
	
	protected void setValues(GalacticCoordinates coordinate) {
		setValues(new CelestialCoordinates(coordinate));
	}
 
}
