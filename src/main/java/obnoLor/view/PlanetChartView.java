/*
 * Plots right ascension against date for the Sun, the point opposite it, planets 1 to 8, the orbit
 * body when the SolarSystem has one, and the Moon when the date range is under 90. paint steps the
 * date of a SolarSystem built from the shared one, sampling each body every iSampleSpacing along X
 * into its own numbered line slot of a GraphContext. It then places one symbol per body at
 * staggered sample positions, on the same date so each symbol sits on its curve.
 */
package obnoLor.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.SunEphemeris;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

/**
* Chart of planet RA vs date.
*/

public final class PlanetChartView extends YearChartView
	{					
	/**
	 * Resource string passed to FlResources.getString to obtain the view title.
	 */
	public static final String		VIEWNAME		= "obnoLor.view.planet.name:Right ascension plot";


	public 
	PlanetChartView
	(
	final SolarSystem 	pSolarSystem
	)
		{
		super( pSolarSystem, FlResources.getString(VIEWNAME) );		

		// Y covers a full turn of right ascension, 0 to 360, and is marked as wrapping because RA
		// returns to 0 after 360.
		iSizeGraphMinY	= 0.0;
		iSizeGraphMaxY	= 360.0;
		iSizeGraphWrapY	= true;
		}


	public void 
	paint
	(final Graphics 	pG,
	final Dimension		pSize,
	final Rectangle		pClipArea, 
	FlViewPainterThread	pThread
	)
		{
		FlUtil.writeTrace( iDebug, this, pThread, ">paint()", 0 );
		
		final GraphView.GraphContext 	aG 			= new GraphContext();

		calcSize( pSize );
	
		// calcSize has just set iSampleSpacing, so the cap must follow it; for example a computed
		// 20 becomes 12, while 5 stays 5.
		iSampleSpacing	= Math.min( iSampleSpacing, 12.0 );

		clearBackground( pG );
		setClip( pG );
		
		double						aStartDate		= iSolarSystem.getEpochDate();
		final SolarSystem			aSS				= new SolarSystem( iSolarSystem );
	
 		drawGridY( pG, 180.0 );
		drawGridYTicks( pG, 0.0, 0.0, 359.0, 30.0 );
		
		drawAxis( pG );
		// Hour labels at 90 and 270 degrees, since 90 / 15 = 6 h and 270 / 15 = 18 h.
		justifyText( pG, 0,  0.0,  90.0, 1, "6", false );
		justifyText( pG, 0,  0.0, 270.0, 1, "18", false );
		
		drawDates( pG, 180.0, aStartDate );
	
		aSS.setDate( aStartDate + iSizeGraphMinX );
	
		// Line slots: 0 Sun, 1 anti-Sun marker, 2 to 9 planets 1 to 8 (via the offset of 1), 14
		// orbit body, 15 Moon; each slot keeps its own pen state.
		resetLine( aG, 0, iEclipticLineColour );
		resetLine( aG, 1, iMarkerColour );
		resetLine( aG, 14, GenericView.DARKGREY);
		resetLine( aG, 15, GenericView.BLUE);

		final int	aPlanetColourIndex		= 1;
		for	( int i = 1; 	i <= 8;  i++ )	resetLine( aG, i + aPlanetColourIndex, Symbols.standardPlanetColor(i, true) );

		// Runs one step past iSizeGraphMaxX so the last segment reaches the right edge; with range
		// 0 to 365 and spacing 12 it samples 0, 12, …, 372.
		for ( double aX = iSizeGraphMinX;	aX <= iSizeGraphMaxX + iSampleSpacing;	aX += iSampleSpacing )
			{
			aSS.setDate( aStartDate + aX );
			final SunEphemeris 	aEph				= aSS.getSunEphemeris();
	
 			drawLine( aG, pG, 0, aX, new CelestialCoordinates( aEph ).getRightAscension() );	
			drawLine( aG, pG, 1, aX, new CelestialCoordinates( aEph.getAntiSunEphemeris() ).getRightAscension() );	

			if ( iSizeGraphMaxX - iSizeGraphMinX < 90.0 )	
				drawLine( aG, pG, 15, aX, new CelestialCoordinates( aSS.getMoonEphemeris() ).getRightAscension() );
		
			for	( int i = 1; 	i <= 8;  i++ ) 
				{
 				drawLine( aG, pG, i + aPlanetColourIndex, aX, new CelestialCoordinates( aSS.getPlanetEphemeris( i ) ).getRightAscension() );	
				}
				
			final OrbitEphemeris 	aOrbEph	= aSS.getOrbitEphemeris();
	 		// A null orbit ephemeris leaves slot 14 undrawn.
	 		if ( aOrbEph != null )	drawLine( aG, pG, 14, aX, new CelestialCoordinates( aOrbEph ).getRightAscension() );	

			// An orphaned painter thread ends the paint at once, skipping the symbols and border.
			if ( pThread != null )
				if ( pThread.iIsOrphan )		return;
			}
		
		// Sun and anti-Sun symbols sit at sample 5; with spacing 12 that is X = 60.
		final double	aMiddleX	= iSampleSpacing * 5.0;
		aSS.setDate( aStartDate + aMiddleX );		
		final int		aX		= xCoordinate( aMiddleX );			

 		final SunEphemeris 	aEph		= aSS.getSunEphemeris();
		drawSun( pG, aX, yCoordinate( new CelestialCoordinates( aEph ).getRightAscension() ) );
 		pG.setColor( GenericView.BLACK );
		// Filled 13-pixel circle centred on the anti-Sun point, hence the offset of 6.
		pG.fillOval( aX - 6, yCoordinate( new CelestialCoordinates( aEph.getAntiSunEphemeris() ).getRightAscension() ) - 6, 13, 13 );

		for	( int i = 1; 	i <= 8;  i++ )
			{
			// Planet i goes at sample 4i + 5: 9, 13, …, 37, so no two symbols share an X.
			aSS.setDate( aStartDate + iSampleSpacing * (double) (	(i * 4) + 5 ) );
			drawPlanet( pG, xCoordinate( iSampleSpacing * (double) ( (i * 4) + 5) ), yCoordinate( new CelestialCoordinates( aSS.getPlanetEphemeris( i ) ).getRightAscension() ), i );	
			}
			
		// The orbit body's symbol follows at sample 41, past planet 8 at 37.
		aSS.setDate( aStartDate + iSampleSpacing * 41.0 );	
		final int				aX2		= xCoordinate( iSampleSpacing * 41.0 );					
		final OrbitEphemeris 	aOrbEph	= aSS.getOrbitEphemeris();
		if ( aOrbEph != null )
			drawOrbit( pG, aX2, yCoordinate( new CelestialCoordinates( aOrbEph ).getRightAscension() ), aOrbEph.getOrbit().getType() );

			
		drawBorder( pG );
		FlUtil.writeTrace( iDebug, this,	pThread, "<paint()", 0 );
		}	

	}
