/*
 * Plots planet magnitude against date for planets 1 to 5. The Y range is set from 6 down to -6,
 * the reverse of ascending order. paint steps the date of a SolarSystem built from the shared one
 * and draws each planet's curve into a GraphContext line slot. It then places each planet's symbol
 * on its curve at a separate date.
 */
package obnoLor.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import solmetix.flAstro.SolarSystem;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.FlUtil;
import solmetix.flUtil.view.FlViewPainterThread;

/**
* Chart of planet magnitude vs date.
*/

public final class PlanetMagnitudeChartView extends YearChartView
	{					
	public static final String		VIEWNAME		= "obnoLor.view.planetmag.name:Magnitude plot";


	public 
	PlanetMagnitudeChartView
	(
	final SolarSystem 	pSolarSystem
	)
		{
		super( pSolarSystem, FlResources.getString(VIEWNAME) );		

		iSizeGraphMinY	=  6.0;
		iSizeGraphMaxY	= -6.0;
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

		// Samples four times as densely as calcSize chose; a spacing of 8 becomes 2.
		iSampleSpacing	= iSampleSpacing / 4.0;
		
		clearBackground( pG );
		setClip( pG );
		
		double						aStartDate		= iSolarSystem.getEpochDate();
		final SolarSystem			aSS				= new SolarSystem( iSolarSystem );
	
		// Ticks every 1 from -5 to 5, with text labels only at ±2 and ±4.
		drawGridYTicks( pG, 0.0, -5.0, 5.0, 1.0 );
		
		drawAxis( pG );
		justifyText( pG,  0, 0.0,  4.0, 1, "4", false );
		justifyText( pG,  0, 0.0,  2.0, 1, "2", false );
		justifyText( pG,  0, 0.0, -2.0, 1, "-2", false );
		justifyText( pG,  0, 0.0, -4.0, 1, "-4", false );
		
		drawDates( pG, 0.0, aStartDate );
	
		aSS.setDate( aStartDate + iSizeGraphMinX );
	
		final int	aPlanetColourIndex		= 1;
		// Planet i uses line slot i + 1, matching its standard colour.
		for	( int i = 1; 	i <= 8;  i++ )	resetLine( aG, i + aPlanetColourIndex, Symbols.standardPlanetColor(i, true) );

		// Goes one step beyond iSizeGraphMaxX so the curves reach the right edge.
		for ( double aX = iSizeGraphMinX;	aX <= iSizeGraphMaxX + iSampleSpacing;	aX = aX + iSampleSpacing )
			{
			aSS.setDate( aStartDate + aX );

			for	( int i = 1; 	i <= 5;  i++ ) 
				{
	 			drawLine( aG, pG, i + aPlanetColourIndex, aX, aSS.getPlanetEphemeris( i ).getMagnitude() );	
				}				

			// An orphaned painter thread stops the paint before the symbols and border.
			if ( pThread != null )
				if ( pThread.iIsOrphan )		return;
			}

		aSS.setDate( aStartDate + iSampleSpacing * 5.0 );		
	
		for	( int i = 1; 	i <= 5;  i++ ) 
			{
			// Planet i's symbol is placed at sample 12i + 5, that is 17, 29, 41, 53 and 65, with
			// the date set to match so it lies on the curve.
			aSS.setDate( aStartDate + iSampleSpacing *  (i         * 12 + 5) );
			drawPlanet( pG, xCoordinate( iSampleSpacing *  (i * 12 + 5) ), yCoordinate( aSS.getPlanetEphemeris( i ).getMagnitude() ), i );
			}

			
		drawBorder( pG );
		FlUtil.writeTrace( iDebug, this,	pThread, "<paint()", 0 );
		}	

	}
