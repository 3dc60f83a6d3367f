/*
 * Abstract base for chart views built on FlView, giving them shared drawing and toolbar services.
 * The constructor reads run-time properties and then sets the colour scheme, which depends on the
 * high-contrast flag. Once a component is attached, setComponent builds cached planet, symbol and
 * orbit images; until then the image-drawing helpers draw nothing. calcSize must run before the
 * border-text helpers or clearBackground, because those read the stored width, height and
 * midpoints. Drawing helpers render the moon with its phase shading, the sun, stars by magnitude
 * and text anchored to edges or corners; a lazily built toolbar holds a help tool whose icon comes
 * from a per-index producer cache.
 */
package obnoLor.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.ImageProducer;

import solmetix.flAstro.SolarSystem;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.dialog.FlHelp;
import solmetix.flUtil.gui.FlBitmap;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlView;
import solmetix.flUtil.view.FlViewComponent;

public abstract class GenericView
	extends FlView
{
	//	Run-time configuration parameters.
	static final String HIGHCONTRAST = "obnoLor.view.highcontrast=0";
	static final String FONT		 = "obnoLor.view.defaultfont=SansSerif-PLAIN-9";
	private static final String DEBUG = "obnoLor.view.debug=0";

	protected boolean			 iDebug;

	//	GUI component settings.
	protected static final int	 ICON_HELP = 0;
	protected static final int	 ICON_COMPASS = 1;
	protected static final int	 ICON_STAR = 2;
	protected static final int	 ICON_CONSTELLATION = 3;
	protected static final int	 ICON_LABELS = 4;
	protected static final int	 ICON_PREFERENCES = 5;
	protected static final int	 ICON_CITY = 6;
	protected static final int	 ICON_ZOOMIN = 7;
	protected static final int	 ICON_ZOOMOUT = 8;
	protected static final int	 ICON_MOON = 9;
	protected static final int	 ICON_LEFT = 10;
	protected static final int	 ICON_RIGHT = 11;
	protected static final int	 ICON_UP = 12;
	protected static final int	 ICON_DOWN = 13;
	protected static final int	 ICON_CLOCKWISE = 14;
	protected static final int	 ICON_ANTICLOCKWISE = 15;

	/**
	 * Lazily filled by iconProducer and indexed by the ICON_ constants; its 16 slots match their
	 * range of 0 to 15.
	 */
	private ImageProducer [] iToolProducer = new ImageProducer [16];

	protected FlToolbar			 iToolbar;

	//	Model description.
	protected SolarSystem		 iSolarSystem;

	//	Standard colours.
	protected boolean			 iHighContrast = false;
	protected boolean			 iIsLightBackground = true;
	/**
	 * Fixed palette: the dark variants use channel value 0x80, and the greys use 0x55 and 0xaa.
	 */
	public static final Color	 BLACK = Color .black;
	public static final Color	 DARKGREY = new Color (0x55, 0x55, 0x55);
	public static final Color	 DARKRED = new Color (0x80, 0x00, 0x00);
	public static final Color	 DARKGREEN = new Color (0x00, 0x80, 0x00);
	public static final Color	 DARKYELLOW = new Color (0x80, 0x80, 0x00);
	public static final Color	 DARKBLUE = new Color (0x00, 0x00, 0x80);
	public static final Color	 DARKMAGENTA = new Color (0x80, 0x00, 0x80);
	public static final Color	 DARKCYAN = new Color (0x00, 0x80, 0x80);
	public static final Color	 GREY = new Color (0xaa, 0xaa, 0xaa);
	public static final Color	 RED = new Color (0xff, 0x00, 0x00);
	public static final Color	 GREEN = new Color (0x00, 0xff, 0x00);
	public static final Color	 YELLOW = new Color (0xff, 0xff, 0x00);
	public static final Color	 BLUE = new Color (0x00, 0x00, 0xff);
	public static final Color	 MAGENTA = new Color (0xff, 0x00, 0xff);
	public static final Color	 CYAN = new Color (0x00, 0xff, 0xff);
	public static final Color	 WHITE = Color .white;

	//	Colour scheme according to chart settings.
	protected Color				 iMoonColour;
	protected Color				 iMoonShadeColour;
	/**
	 * When true, drawMoon shades the opposite side with the cosine negated, and drawSun fills its
	 * centre with the shade colour.
	 */
	protected boolean			 iMoonShadeInvert;
	protected Color				 iSunColour;
	protected Color				 iStarColour;
	protected Color				 iConstellationLabelColour;
	protected Color				 iConstellationLinesColour;
	protected Color				 iHorizonColour;
	protected Color				 iChartBorderColour;
	protected Color				 iEclipticLineColour;
	protected Color				 iGalacticEquatorLineColour;
	protected Color				 iEquatorLineColour;

	//	Sizing settings.
	protected int				 iSizeMidX;
	protected int				 iSizeMidY;
	protected int				 iSizeWidth;
	protected int				 iSizeHeight;

	//	Customisation parameters.
	protected int 				 iSizeBorderCornerText = 1;

	/**
	 * Built by buildImageCaches with 9, 2 and 3 entries; they stay null until a component exists,
	 * and the draw methods skip drawing while null.
	 */
	private Image[]				 iPlanetImages;
	private Image[]				 iSymbolImages;
	private Image[]				 iOrbitImages;

	protected Font				 iDefaultFont;

	protected GenericView
	(
		SolarSystem	SolarSystem,
		String 		Name
	)
	{
		super (Name);

		iSolarSystem = SolarSystem;

		//	Read run time variables and set defaults.
		iDefaultFont 		= FlProperties .getFont (FONT);
		// Must be read before resetColours below, since that method chooses its branch from this
		// flag.
		iHighContrast 		= FlProperties .getBoolean (HIGHCONTRAST);
		iDebug 				= FlProperties .getBoolean (DEBUG);

		resetColours();
	}

	/**
	 * Assigns the defaults first, then lets one branch override part of them.
	 */
	protected void resetColours()
	{
		super .resetColours();

		iMoonColour				= DARKYELLOW;
		iMoonShadeColour		= BLACK;
		iMoonShadeInvert		= false;
		iSunColour 				= iMoonColour;
		iStarColour 			= DARKGREY;
		iConstellationLabelColour = BLACK;
		iConstellationLinesColour = DARKGREY;
		iHorizonColour 			= GREY;
		iChartBorderColour 		= WHITE;
		iEclipticLineColour 	= iSunColour;
		iGalacticEquatorLineColour = RED;
		iEquatorLineColour 		= DARKYELLOW;

		if (iHighContrast)
		{
			iMoonColour			= DARKGREY;
			iMoonShadeColour	= WHITE;
			iMoonShadeInvert	= true;
			// The sun and ecliptic lines are reassigned here because the earlier assignments
			// copied the old moon colour rather than following later changes to it.
			iSunColour 			= iMoonColour;
			iEclipticLineColour = iSunColour;
			iGalacticEquatorLineColour = DARKGREY;
			iEquatorLineColour 	= GREY;
		}
		else
		{
			iConstellationLabelColour = DARKGREEN;
			iConstellationLinesColour = DARKCYAN;
		}
	}

	protected final void borderText
	(
		Graphics	Graphics, 
		int			Border, 
		String		String, 
		boolean		TrueText
	)
	{
		int X = iSizeMidX;
		int Y = iSizeMidY;

		// Border packs two digits: the tens selects X (1 is the left edge, 2 the right, anything
		// else the middle) and the units select Y (1 is the top, 2 the bottom, else the middle).
		// For example, 21 gives XO 20 and YO 1, which anchors the text at (width, 0), the
		// top-right corner.
		int XO = (Border / 10) * 10;
		int YO = Border - XO;

		if (XO == 10) X = 0;
		else if (XO == 20) X = iSizeWidth;

		if (YO == 1) Y = 0;
		else if (YO == 2) Y = iSizeHeight;

		justifyText (Graphics, new Point (X, Y), Border, iSizeBorderCornerText, String, TrueText);
	}

	protected void calcSize (Dimension Size)
	{
	    iSizeWidth 	= Size.width;
	    iSizeHeight = Size.height;
	    // Integer halves, so a width of 301 gives a midpoint of 150.
	    iSizeMidX 	= iSizeWidth / 2;
	    iSizeMidY 	= iSizeHeight / 2;
	}

	protected final void clearBackground(Graphics Graphics)
	{
		clearBackground (Graphics, iBackgroundColour);
	}

	protected final void clearBackground(Graphics Graphics, Color Colour)
	{
		Graphics .setColor (Colour);
		Graphics .fillRect (0, 0, iSizeWidth, iSizeHeight);
		// Also sets the default font, so text drawn after clearing uses it.
		Graphics .setFont (iDefaultFont);
	}

	protected final void drawMoon
	(
		Graphics	Graphics, 
		int			X, 
		int			Y, 
		int			Dia, 
		boolean		Flip, 
		Rectangle	ClipRect
	)
	{
		// When Dia is below 2, Rad is 0, the clip bounds give ClipY1 >= ClipY2 and no shade rows
		// are drawn.
		int Rad = Dia / 2;

		//	Fill in the moon disc.
		Graphics .setColor (iMoonColour);
		Graphics 
			.fillOval 
			(
				X - Rad, 
				Y - Rad, 
				Dia, 
				Dia
			);

		// Runs after the disc fill and before the shading, so features drawn by a subclass lie
		// under the shade.
		drawMoonFeatures (Graphics, X, Y, Dia, Flip, ClipRect);

		Graphics .setColor (iMoonShadeColour);
		//	Convert Degrees --> Radians.
		double PhaseIncidenceAngle = 
			iSolarSystem .getMoonEphemeris () .getPhaseAngle() * Math.PI/180;
		//	Draw line by line to create the shade effect.
		boolean Crescent = Math.sin (PhaseIncidenceAngle) > 0.0;
		// Flip and the inverted shade each toggle which side is shaded, and inversion also negates
		// the cosine so the shadow edge is mirrored.
		if (Flip)
			Crescent = ! Crescent;
		double CosInc = Math.cos (PhaseIncidenceAngle);
		if (iMoonShadeInvert)
		{
			Crescent = ! Crescent;
			CosInc = -CosInc;
		}

		// Rows are relative to the centre and limited to where the disc and ClipRect overlap;
		// ClipY2 is exclusive.
		int ClipY1 = Math.max (-Rad, ClipRect .y - Y);
		int ClipY2 = Math.min ( Rad, ClipRect .y + ClipRect .height - Y);
		for (int Yi = ClipY1; Yi < ClipY2; ++Yi)
		{
			double YiFactor = (double)Yi / (double)Rad;
			// DrawX is half the disc's width at row Yi: with Rad 7 and Yi 0 it is 7.
			int DrawX = (int)Math.round (Rad * Math.sqrt (1.0 - YiFactor*YiFactor));
			int DrawY = (int)Math.round (Rad * YiFactor);

			//	Draw a shaded line across the disc for each row.
			if (Crescent)
			{
				// Example: at a phase angle of 90 degrees, sin is 1 and CosInc is 0, so row 0 with
				// Rad 7 draws from X-7 to X-1, shading half the disc.
				int DrawXShade = (int)Math.round (CosInc * DrawX);
				Graphics .drawLine (X - DrawX, Y + DrawY, X + DrawXShade - 1, Y + DrawY);
			}
			else
			{
				int DrawXShade = (int)Math.round (CosInc * DrawX);
				// Example: at a phase angle of 0, Crescent is false and CosInc is 1, so each row
				// runs from X+DrawX to X-DrawX+1 and covers the whole disc.
				Graphics .drawLine (X + DrawX, Y + DrawY, X - DrawXShade + 1, Y + DrawY);
			}
		}

		//	And draw around the edge.
		Graphics .setColor (iMoonColour);
		Graphics .drawOval (X - Rad, Y - Rad, Dia, Dia);
	}

	protected final void drawMoon (Graphics Graphics, int X, int Y, Rectangle ClipRect)
	{
		// Uses a default diameter of 14 with no flip.
		drawMoon (Graphics, X, Y, 14, false, ClipRect);
	}
	
	protected void drawMoonFeatures
	(
		Graphics	Graphics, 
		int			X, 
		int			Y, 
		int			Dia, 
		boolean		Flip, 
		Rectangle	ClipRect
	)
	{
	}
	
	public void setComponent (FlViewComponent ViewComponent)
	{
		super .setComponent (ViewComponent);
		FlUtil .writeTrace (iDebug, this, null, ">setComponent()", 0);
		// Images can only be made once a component exists, so the caches are built here rather
		// than in the constructor.
		buildImageCaches (false);
		FlUtil .writeTrace (iDebug, this, null, "<setComponent()", 0);
	}
	
	protected void buildImageCaches (boolean Force)
	{
		Component Component = getComponent ();
		// createImage needs a component, so nothing is built before one is attached.
		if (Component == null)
			return;

		// Each array is built only when it is null or Force is set; images keep the background
		// colour and light flag from the time they were built, so they must be rebuilt with Force
		// after those change.
		if (iPlanetImages == null || Force)
		{
			iPlanetImages = new Image [9];
			for (int I = 0; I < 9; ++I)
				iPlanetImages [I] =
					Component.createImage
					(
						Symbols.customPlanetImageProducer (I, iBackgroundColour, iIsLightBackground)
					);
		}

		if (iSymbolImages == null || Force)
		{
			iSymbolImages = new Image [2];
			for (int I = 0; I < 2; ++I)
				iSymbolImages [I] =
					Component.createImage
					(
						Symbols.customSymbolImageProducer (I, iBackgroundColour, iIsLightBackground)
					);
		}

		if (iOrbitImages == null || Force)
		{
			iOrbitImages = new Image [3];
			for (int I = 0; I < 3; ++I)
				iOrbitImages [I] =
					Component.createImage
					(
						Symbols.customOrbitImageProducer (I, iBackgroundColour, iIsLightBackground)
					);
		}
	}

	protected final void drawPlanet
	(
		Graphics	Graphics, 
		int			X, 
		int			Y, 
		int			Index
	)
	{
		// Index must lie within 0 to 8 here, 0 to 1 for symbols and 0 to 2 for orbits, or the
		// array access throws.
		if (iPlanetImages != null)
			drawSynchronousImage (Graphics, iPlanetImages [Index], X, Y, 0);
	}

	protected final void drawSymbol
	(
		Graphics	Graphics, 
		int			X, 
		int			Y, 
		int			Index
	)
	{
		if (iSymbolImages != null)
			drawSynchronousImage (Graphics, iSymbolImages [Index], X, Y, 0);
	}
	
	protected final void drawOrbit
	(
		Graphics	Graphics,
		int			X,
		int			Y, 
		int			Index
	)
	{
		if (iOrbitImages != null)
			drawSynchronousImage (Graphics, iOrbitImages [Index], X, Y, 0);
	}

	protected final void drawStar
	(
		Graphics 	Graphics, 
		int			X, 
		int			Y, 
		double 		Magnitude
	)
	{
		Graphics .setColor (iStarColour);
		// Smaller magnitude draws a larger mark: below 2 a 5-pixel disc, below 3 a 4-pixel disc,
		// and otherwise a 1 by 1 drawRect covering 2 by 2 pixels.
		if (Magnitude < 2.0)
			Graphics .fillOval (X-2, Y-2, 5, 5);
		else if (Magnitude < 3.0)
			Graphics .fillOval (X-1, Y-1, 4, 4);
		else
			Graphics .drawRect (X, Y, 1, 1);
	}

	protected final void drawSun (Graphics Graphics, int X, int Y)
	{
		drawSun (Graphics, X, Y, 15);
	}

	protected final void drawSun (Graphics Graphics, int X, int Y, int Dia)
	{
		int Rad = Dia / 2;
		// Rays reach 4 pixels past the disc: with Dia 15, Rad is 7, Rad2 is 11 and Theta is
		// (int)(11 * 0.7071) = 7, so the diagonals span 7 pixels along each axis.
		int Rad2 = Rad + 4;
		Graphics .setColor (iSunColour);
		Graphics .fillOval (X-Rad, Y-Rad, Dia, Dia);
		Graphics .drawLine (X - Rad2, Y, X + Rad2 - 1, Y);
		Graphics .drawLine (X, Y - Rad2, X, Y + Rad2 - 1);
		int Theta = (int)(Rad2 * Math.sin (Math.PI/4));
		Graphics .drawLine (X - Theta, Y - Theta, X + Theta - 1, Y + Theta - 1);
		Graphics .drawLine (X - Theta, Y + Theta - 1, X + Theta - 1, Y - Theta);
		if (iMoonShadeInvert)
		{
			//	Fill-in the centre of the sun.
			Graphics .setColor (iMoonShadeColour);
			// Leaves a one-pixel ring of sun colour around a centre filled with the shade colour.
			Graphics .fillOval (X-Rad+1, Y-Rad+1, Dia-2, Dia-2);
		}
	}

	//	Drawing routines.
	protected final void justifyText
	(
		Graphics	Graphics, 
		int			Border, 
		String		String, 
		boolean		TrueText
	)
	{
		int X = iSizeMidX;
		int Y = iSizeMidY;

		int XO = (Border / 10) * 10;
		int YO = Border - XO;

		if (XO == 10) X = 0;
		else if (XO == 20) X = iSizeWidth;

		if (YO == 1) Y = 0;
		else if (YO == 2) Y = iSizeHeight;

		justifyText (Graphics, new Point (X, Y), Border, iSizeBorderCornerText, String, TrueText);
	}

	public void doHelp (Frame Frame)
	{
		Class Class = getClass();
		String ClassName = Class.getName();
		// Strips the package, so "a.b.Foo" becomes "Foo.help", and the help is looked up relative
		// to the runtime subclass.
		int Pos = ClassName.lastIndexOf (".");
		if (Pos >= 0)
			ClassName = ClassName.substring (Pos + 1);
		FlHelp .helpBox (Frame, Class, ClassName + ".help");
	}

	public boolean doKeyEvent (KeyEvent Event, Dimension Dim)
	{
		Event.getKeyChar();

		// Always reports the key as unhandled; subclasses override to act on keys.
		return false;
	}

	//	Steps: I=interval;
	protected double stepDown (double Val, double I)
	{
		//	Initial value.
		double X = Val / I;
		double X0 = Math.floor (X);
		// If the quotient falls short of a whole number only by rounding, it counts as that whole:
		// Val 29.9999999 with I 10 gives X0 3, so stepDown returns 20; Val 25 gives X0 2 and
		// returns 10, one interval below the floor multiple.
		if (Math.abs (X - X0) > 0.99999)
			X0 += 1;
		return I * X0 - I;
	}

	protected double stepUp (double Val, double I)
	{
		//	Initial value.
		double X = Val / I;
		double X0 = Math.floor (X);
		if (Math.abs (X - X0) > 0.99999)
			X0 += 1;
		// One interval above the floor multiple: Val 25 with I 10 returns 30, and Val 30 returns
		// 40.
		return I * X0 + I;
	}

	protected int stepDown (int Val, int I)
	{
		// Runs the double version and truncates the result, so stepDown(25, 10) is 10.
		return (int)stepDown ((double)Val, (double)I);
	}

	protected int stepUp (int Val, int I)
	{
		return (int)stepUp ((double)Val, (double)I);
	}

	//	------------------------------------------------------------------------
	//	Toolbar Methods
	//	------------------------------------------------------------------------

	public FlToolbar getToolbar 
	(
		final Frame		Frame, 
		final KeyListener	KeyListener
	)
	{
		// Built on the first call and reused afterwards, so the Frame and KeyListener given in
		// later calls are ignored.
		if (iToolbar == null)
		{
			iToolbar = new FlToolbar();
	   		FlTool Tool;

	   		Tool = new FlTool ("", iconProducer (ICON_HELP), false);
			Tool .addActionListener
			(
				new ActionListener()
				{
					public void actionPerformed (ActionEvent Event)
					{
						// Routes the help action through the view component's doHelp, passing the
						// Frame captured on the first call.
						getComponent() .doHelp (Frame);
					}
				}
			);
			// Lets key presses made while the tool has focus reach the caller's listener.
			Tool .addKeyListener (KeyListener);
			iToolbar .add ("TRAILING", Tool);
   		}
 
		return iToolbar;
	}

	protected synchronized void setToolState (FlTool Tool, boolean TrueState)
	{
		// A null tool is ignored, so callers may pass tools that were never created.
		if (Tool != null)
			Tool.setLatchDown (TrueState);
	}

	protected synchronized ImageProducer iconProducer (int Index)
	{
		// Synchronized so that concurrent callers share one producer per index; the bitmap is
		// found relative to the runtime class using "Tool.icon" and the index as text, coloured
		// from the system palette.
		if (iToolProducer [Index] == null)
			iToolProducer [Index] =
					FlBitmap .simpleBitmapImageProducer 
					(
						 getClass(), 
						 "Tool.icon", 
						 new Integer (Index) .toString(), 
						 SystemColor .controlText, 
						 SystemColor .controlLtHighlight, 
						 SystemColor .control
					);

		return iToolProducer [Index];
	}
}
