/*
 * Draws a chart around the ecliptic. X spans iHorizontalField degrees of right ascension centred
 * on iRightAscension, and Y spans ±iVerticalField/2. The centre either follows the object chosen
 * through TrackerFinder, re-read on every paint, or stays at a fixed RA. Mouse clicks and drags,
 * arrow keys and two toolbar buttons each switch to a fixed RA by setting the tracker object to
 * -999. Each setter clamps or normalises its value and writes it back to FlProperties under the
 * same string used to read it in the constructor. drawChart draws the bodies after paint has set
 * the axis ranges.
 */
package obnoLor.view;

import obnoLor.view.dialog.QuickEclipticViewDialog;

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

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.control.TrackerFinder;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.gui.FlTool;
import solmetix.flUtil.gui.FlToolbar;
import solmetix.flUtil.view.FlViewPainterThread;

/**
* A charting view of body positions at and near the ecliptic.
*/

public final class QuickEclipticView extends QuickView
	{					
	public static final String		VIEWNAME		= "obnoLor.view.ecliptic.name:Ecliptic chart";

	/**
	 * Property strings read through FlProperties in the constructor and rewritten by the matching
	 * setters.
	 */
	private static final String		RA				= "obnoLor.view.ecliptic.ra=180";
	private static final String		OBJECT			= "obnoLor.view.ecliptic.object=-999";
	private static final String		HFIELD			= "obnoLor.view.ecliptic.hField=360";
	private static final String		VFIELD			= "obnoLor.view.ecliptic.vField=60";
	private static final String		ALLOWCLICKS		= "obnoLor.view.ecliptic.allowclicks=1";

	/**
	 * Pointer X and centre RA captured at mouse press; drag moves are measured from them.
	 */
	private int				iStartDragX;
	private double			iStartDragValue;		
	private int				iRightAscension;
	private int				iHorizontalField;
	private int				iVerticalField;
	private boolean			iAllowClicks;
	private TrackerFinder	iTrackerFinder;
	private int 			iTrackObject;


	public 
	QuickEclipticView
	(
	final SolarSystem 	pSolarSystem
	)
		{
		super( pSolarSystem, FlResources.getString(VIEWNAME) );		

		iPreferredCursor		= new Cursor(Cursor.MOVE_CURSOR);
		// Must be created before setTrackerObject runs below, which reads its minimum object
		// value.
		iTrackerFinder			= new TrackerFinder( iSolarSystem, 31 );
		iSizeGraphWrapX			= true;
		iSizeGraphWrapFullX		= false;
		setTrackerObject( FlProperties.getInteger( OBJECT ) );
		setRightAscension( FlProperties.getInteger( RA ) );
		setHorizontalField( FlProperties.getInteger( HFIELD ));
		setVerticalField( FlProperties.getInteger( VFIELD ));
		iAllowClicks			= FlProperties.getBoolean( ALLOWCLICKS );
		}


 	public boolean 
	doMouseEvent
	(
	final MouseEvent	pME,
	final Dimension		pSize
	)
		{
		// calcSize first, so iSizeGraphScaleX and xCoordinate2Value reflect the current size.
		boolean					aChange		= false;
		
		calcSize( pSize );

		final int				aX			= pME.getX();

		// With clicks disallowed, every mouse event returns false and changes nothing.
		if ( iAllowClicks == true )
			{
			switch ( pME.getID() )  
				{
				case MouseEvent.MOUSE_PRESSED:
					iStartDragX		= pME.getX();
					iStartDragValue	= getRightAscension();
					break;

				case MouseEvent.MOUSE_DRAGGED:
					// New centre = start RA minus the pixels moved divided by pixels per degree;
					// from 180, a 60-pixel drag at scale 2 gives 150.
					final double	aDragRange	= iStartDragValue - ( aX - iStartDragX ) / iSizeGraphScaleX;
					final double	aDragElement	= Math.abs( aDragRange - getRightAscension() );
					if ( aDragElement * iSizeGraphScaleX <= -2.0 )
						{
						setTrackerObject( -999 );		// point at a 'fixed' ra
						setRightAscension( (int) aDragRange );		
						aChange = true;
						}
					break;
				
				case MouseEvent.MOUSE_CLICKED:
					setTrackerObject( -999 );		// point at a 'fixed' ra
					// A click makes the RA under the pointer the new centre.
					setRightAscension( (int) xCoordinate2Value( aX ) );		
					aChange = true;
					break;
				
				default:
					break;
				}
			}
		return aChange;
		}


 	public boolean 
	doKeyEvent
	(final KeyEvent 	pKE,
	final Dimension		pSize
	)
		{
		if	( pKE.getID() == KeyEvent.KEY_PRESSED )  
			{
			switch ( pKE.getKeyCode() )
				{		
				// Left and Down step the centre with stepUp, Up and Right with stepDown, both by
				// 30; other keys go to QuickView.
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_DOWN:
					setTrackerObject( -999 );		// point at a 'fixed' ra
					setRightAscension( stepUp( getRightAscension(), 30 ) );		
					return true;
				
				case KeyEvent.VK_UP:
				case KeyEvent.VK_RIGHT:
					setTrackerObject( -999 );		// point at a 'fixed' ra
					setRightAscension( stepDown( getRightAscension(), 30 ) );		
					return true;
				}
			}
		
		return super.doKeyEvent( pKE, pSize );
		}


	public boolean
	doPreferences
	(final Frame	pFrame
	)
		{
		// Returns whatever the preferences dialog reports.
		if ( QuickEclipticViewDialog.doDialog( pFrame, this ) )	return true;		

		return false;
		}
		

	public boolean 
	getAllowClicks()
		{ return iAllowClicks; }


	public TrackerFinder 
	getTrackerFinder()
		{ return iTrackerFinder; }


	public int 
	getTrackerObject()
		{ return iTrackObject; }

		
	public int 
	getRightAscension()
		{ return iRightAscension; }


	public int 
	getHorizontalField()
		{ return iHorizontalField; }

		
	public int 
	getVerticalField()
		{ return iVerticalField; }

		
	public void 
	paint
	(final Graphics 	pG,
	final Dimension		pSize,
	final Rectangle		pClipArea, 
	FlViewPainterThread	pThread
	)
		{
		FlUtil.writeTrace( iDebug, this, pThread, ">paint()", 0 );
		
		// When the tracker yields coordinates, the centre follows the tracked object on every
		// paint.
		final CelestialCoordinates	aCoords	= iTrackerFinder.getCelestialCoordinates( iTrackObject );
		if ( aCoords != null )
			setRightAscension( (int) aCoords.getRightAscension() );
			
		// Integer division: a field of 60 gives Y from -30 to 30, and 61 also gives 30.
		iSizeGraphMaxY						= iVerticalField / 2;
		iSizeGraphMinY						= - iSizeGraphMaxY;

		// X runs from high RA at the minimum to low RA at the maximum; with RA 30 and field 90,
		// max = norm(-15) = 345 and min = 435.
		iSizeGraphMaxX						= FlAstro.norm( iRightAscension - iHorizontalField/2, 360.0 );			
		iSizeGraphMinX						= iSizeGraphMaxX + iHorizontalField;
		iSizeGraphWrapMinX					= iSizeGraphMinX;
		// The wrap limits bracket exactly one turn below iSizeGraphWrapMinX, e.g. 435 to 75.
		iSizeGraphWrapMaxX					= iSizeGraphWrapMinX - 360.0;

		// Stretch limits scale with the field sizes; a 360 by 60 field gives 0.3 × 1 × 0.667 = 0.2
		// and 0.8 × 0.667 ≈ 0.53.
		iSizeGraphMinStretch				= .3 / (iHorizontalField / 360.0)	* (iVerticalField / 90.0);
		iSizeGraphMaxStretch				= .8 / (iHorizontalField / 360.0)	* (iVerticalField / 90.0);
		
		// Runs after the ranges above, which it uses.
		calcSize( pSize );

		// Clears to the border colour, then fills the plot area with the background colour.
		clearBackground( pG, iChartBorderColour );
		setClip( pG );
 		pG.setColor( iBackgroundColour );
		pG.fillRect( 0, 0, iSizeWidth, iSizeHeight );
		
	 	drawGridX( pG, 0.0 );
	 	drawGridX( pG, 90.0 );		
	 	drawGridX( pG, 180.0 );		
	 	drawGridX( pG, 270.0 );		
		drawGridY( pG, -30 );				
		drawGridY( pG, 30 );				
		drawGridY( pG, -60 );				
		drawGridY( pG, 60 );				
		drawGridXTicks( pG,  0.0, 0.0, 359.0, 30.0 );

		drawAxis( pG );
		drawBorder( pG );
		
		iTextColour	= iAxisColour;
		// Declination labels sit just inside the minimum X edge, hence the -0.01 offset.
		justifyText( pG,  10, iSizeGraphMinX -0.01, -30.0, 2,   "-30", false );
		justifyText( pG,  10, iSizeGraphMinX -0.01,  30.0, 2,    "30", false );
		justifyText( pG,  10, iSizeGraphMinX -0.01, -60.0, 2,   "-60", false );
		justifyText( pG,  10, iSizeGraphMinX -0.01,  60.0, 2,    "60", false );

		// Hour labels at 0, 90, 180 and 270 degrees are 0, 6, 12 and 18 h.
		justifyText( pG,  0,    0.0,   0.0, 0, "0", false );	
		justifyText( pG,  0,   90.0,   0.0, 0, "6", false );	
		justifyText( pG,  0,  180.0,   0.0, 0, "12", false );	
		justifyText( pG,  0,  270.0,   0.0, 0, "18", false );	

		drawChart( pG, pClipArea, pThread );

		drawBorder( pG );
		FlUtil.writeTrace( iDebug, this,	pThread, "<paint()", 0 );
		}	


	public void 
	setAllowClicks
	(final boolean	pAllowClicks
	)
		{
		iAllowClicks	= pAllowClicks;		
		FlProperties.setBoolean( ALLOWCLICKS, iAllowClicks );		
		}
				

	public void 
	setTrackerObject
	(final int 	pObj
	)
		{
		// Values below TrackerFinder's minimum are raised to it.
		iTrackObject	= Math.max( pObj, iTrackerFinder.getMinimumObjectValue() );
		FlProperties.setInteger( OBJECT, iTrackObject );		
		}		


	public void 
	setRightAscension
	(final int	pRA
	)
		{
		// FlAstro.norm maps the value into the 360-degree range before truncation to int.
		iRightAscension	= (int) FlAstro.norm( pRA, 360.0 );
		FlProperties.setInteger( RA, iRightAscension );		
		}				

		
	public void
	setHorizontalField
	(final int 	pHField
	)
		{ 
		// Held between 30 and 360; for example 10 becomes 30 and 400 becomes 360.
		iHorizontalField	= Math.min( Math.max( pHField, 30 ), 360 );
		FlProperties.setInteger( HFIELD, iHorizontalField );		
		}
		

	public void
	setVerticalField
	(final int 	pVField
	)
		{ 
		// Held between 60 and 180.
		iVerticalField	= Math.min( Math.max( pVField, 60 ), 180 );
		FlProperties.setInteger( VFIELD, iVerticalField );		
		}
		

	public FlToolbar 
	getToolbar
	(
	final Frame				pFrame, 
	final KeyListener		pKeyListener
	)
		{
		// The toolbar is built once; later calls return the cached one.
		if ( iToolbar == null )
			{
			super.getToolbar( pFrame, pKeyListener );

			iToolbar.addSeparator();

			// Buttons mirror the arrow keys, stepping by 30 and switching to a fixed RA.
			final FlTool	aStepUp			= new FlTool( "", iconProducer( ICON_LEFT ), false );
			aStepUp.addActionListener
				( 
				new ActionListener() 
					{
					public void 
					actionPerformed
					(
					final ActionEvent	pAE
					)
						{
						setTrackerObject( -999 );		// point at a 'fixed' ra
						setRightAscension( stepUp( getRightAscension(), 30 ) );		
						repaint();
						}
					}
				);
			// Keys pressed while this tool has focus go to pKeyListener.
			aStepUp.addKeyListener( pKeyListener );
			iToolbar.add( "LEADING", aStepUp  );					
			
			final FlTool	aStepDown		= new FlTool( "", iconProducer( ICON_RIGHT ), false );
			aStepDown.addActionListener
				( 
				new ActionListener() 
					{
					public void 
					actionPerformed
					(
					final ActionEvent	pAE
					)
						{
						setTrackerObject( -999 );		// point at a 'fixed' ra
						setRightAscension( stepDown( getRightAscension(), 30 ) );		
						repaint();
						}
					}
				);
			aStepDown.addKeyListener( pKeyListener );
			iToolbar.add( "LEADING", aStepDown  );					
			}
				
		return iToolbar;
		}
		
	}
