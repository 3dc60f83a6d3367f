/*
 * Computes the Moon's ecliptic position, horizontal parallax, illuminated fraction and phase
 * angle, all inside the constructor, for the epoch of a supplied SunEphemeris. The getters then
 * only read the stored fields or derive simple values from them. The constructor turns six mean
 * elements into angles and applies small periodic corrections. It then sums trigonometric series
 * for parallax, longitude and latitude before passing the position to setValues. The Sun instance
 * is kept for elongation and the shadow diameters, and its NutationEphemeris is handed on to the
 * node and apparent ephemerides. Rise and set refinement rebuilds a whole nutation, Sun and Moon
 * chain for each trial date.
 */
package solmetix.flAstro;

public final class MoonEphemeris extends EclipticEphemeris implements ProvidesApparentEphemeris, ProvidesNodeEphemeris,
ProvidesPhaseEphemeris, ProvidesRiseSet {
	/**
	 * Read during construction for the Sun's longitude in degrees, and again later by the
	 * shadow-diameter getters and getSunEphemeris.
	 */
	private SunEphemeris iSun;
	/**
	 * Always within 0 to 1, since the constructor computes it as (1 + cos x) / 2.
	 */
	private double iFractionIlluminated;
	/**
	 * This is the difference of Moon and Sun ecliptic longitudes, not the angle used in the
	 * illumination formula.
	 */
	private double iPhaseAngle;	// In degrees
	/**
	 * Taken from the mean element lB6 before the periodic correction step.
	 */
	private double iAscendingNodeLongitude;	// In degrees
	private double iHorizontalParallax;	// In degrees
	
	public MoonEphemeris(SunEphemeris sun){
		// Longitude and latitude start at zero here and are replaced by setValues once the series
		// are summed.
		super(sun.getNutationEphemeris(),0,0);
		iSun = sun;
		// If iEpochDate counts days, as the period comment below implies, lT is in centuries; lT
		// and lTT feed the secular polynomial terms.
		double lT = iEpochDate/36525.0;
		double lTT = lT * lT;
		// Revolutions elapsed over each mean period (periods in days)
		double lUU = iEpochDate/27.32158213;
		double lUUU = iEpochDate/365.2596407;
		double lVV = iEpochDate/27.55455094;
		double lWW = iEpochDate/29.53058868;
		double lXX = iEpochDate/27.21222039;
		double lYY = iEpochDate/6798.363307;
		// Only the fractional revolution is kept and scaled to degrees, and floor keeps it in 0 to
		// 360 even for negative dates; for example lUU = 54.3 gives lU = 360 * 0.3 = 108.
		double lU = 360 * (lUU - Math.floor(lUU));
		double lUA = 360 * (lUUU - Math.floor(lUUU));
		double lV = 360 * (lVV - Math.floor(lVV));
		double lW = 360 * (lWW - Math.floor(lWW));
		double lX = 360 * (lXX - Math.floor(lXX));
		double lY = 360 * (lYY - Math.floor(lYY));
		double lB1 = 270.434164 + lU - (0.001133-0.0000019*lT)*lTT;
		double lB2 = 358.475833 + lUA - (0.00015+0.0000033*lT)*lTT;
		double lB3 = 296.104608 + lV + (0.009192+0.0000144*lT)*lTT;
		double lB4 = 350.737486 + lW - (0.001436-0.0000019*lT)*lTT;
		double lB5 = 11.250889 + lX - (0.003211+0.0000003*lT)*lTT;
		// lY is subtracted, so unlike the other five this element decreases as the date grows.
		double lB6 = 259.183275 - lY + (0.002078+0.0000022*lT)*lTT; // N
		// Periodic corrections of the mean elements
		iAscendingNodeLongitude = lB6;
		// lA1 to lA3 are extra arguments in degrees, used only to build the sine corrections
		// below.
		double lA1 = 51.2 + 20.2 * lT;
		double lA2 = 346.56 + (132.87-0.0091731*lT)*lT;
		double lA3 = lB6 + 275.05 - 2.30 * lT;
		double lN = lB6;
		double lEA1 = lA1 * FlAstro.RADIANSPERDEGREE;
		double lSinEA1 = Math.sin(lEA1);
		double lEN =  lN * FlAstro.RADIANSPERDEGREE;
		double lSinEN = Math.sin(lEN);
		// The 0.003964 amplitude is already folded in, so lSinEA2 is added unscaled to four of the
		// elements.
		double lSinEA2 = 0.003964*Math.sin(lA2*FlAstro.RADIANSPERDEGREE);
		double lEA3 = lA3 * FlAstro.RADIANSPERDEGREE;
		double lSinEA3 = Math.sin(lEA3);
		double lB1Corrected = lB1 + 0.000233*lSinEA1 + lSinEA2 + 0.001964*lSinEN;
		double lB2Corrected = lB2 - 0.001778*lSinEA1;
		double lB3Corrected = lB3 + 0.000817*lSinEA1 + lSinEA2 + 0.002541*lSinEN;
		double lB4Corrected = lB4 + 0.002011*lSinEA1 + lSinEA2 + 0.001964*lSinEN;
		double lB5Corrected = lB5 + lSinEA2 - 0.024691*lSinEN - 0.004328*lSinEA3;
		// No correction is applied, but lB6Radians is still needed by the latitude scale factor.
		double lB6Corrected = lB6;
		double lE =  1 - (0.002495+0.00000752*lT)*lT; // General eccentricity of Earth orbit
		// In the series below, terms containing lB2 once are scaled by lE and terms containing it
		// twice by lEE.
		double lEE = lE*lE;
		double lB1Radians = lB1Corrected * FlAstro.RADIANSPERDEGREE;
		double lB2Radians = lB2Corrected * FlAstro.RADIANSPERDEGREE;
		double lB3Radians = lB3Corrected * FlAstro.RADIANSPERDEGREE;
		double lB4Radians = lB4Corrected * FlAstro.RADIANSPERDEGREE;
		double lB5Radians = lB5Corrected * FlAstro.RADIANSPERDEGREE;
		double lB6Radians = lB6Corrected * FlAstro.RADIANSPERDEGREE;
		
		// Cosine series in degrees; getAngularDiameter, getMoonEarthDistance, both shadow
		// diameters and getRiseSet all derive from this one value.
		iHorizontalParallax = 0.950724 + 0.051818*Math.cos(lB3Radians) + 0.009531*Math.cos(2*lB4Radians-lB3Radians)
				+ 0.007843*Math.cos(2*lB4Radians) + 0.002824*Math.cos(2*lB3Radians) + 0.000857*Math.cos(2*lB4Radians+lB3Radians)
				+ lE*0.000533*Math.cos(2*lB4Radians-lB2Radians) + lE*0.000401*Math.cos(2*lB4Radians-lB3Radians-lB2Radians)
				+ lE*0.000320*Math.cos(lB3Radians-lB2Radians) - 0.000271*Math.cos(lB4Radians) - lE*0.000264*Math.cos(lB2Radians+lB3Radians)
				- 0.000198*Math.cos(2*lB5Radians-lB3Radians) + 0.000173*Math.cos(3*lB3Radians) + 0.000167*Math.cos(4*lB4Radians-lB3Radians)
				- lE*0.000111*Math.cos(lB2Radians) + 0.000103*Math.cos(4*lB4Radians-2*lB3Radians)
				- 0.000084*Math.cos(2*lB3Radians-2*lB4Radians) - lE*0.000083*Math.cos(2*lB4Radians+lB2Radians)
				+ 0.000079*Math.cos(2*lB4Radians+2*lB3Radians) + 0.000072*Math.cos(4*lB4Radians)
				+ lE*0.000064*Math.cos(2*lB4Radians-lB2Radians+lB3Radians) - lE*0.000063*Math.cos(2*lB4Radians+lB2Radians-lB3Radians)
				+ lE*0.000041*Math.cos(lB2Radians+lB4Radians) + lE*0.000035*Math.cos(2*lB3Radians-lB2Radians)
				- 0.000033*Math.cos(3*lB3Radians-2*lB4Radians) - 0.000030*Math.cos(lB3Radians+lB4Radians)	
				- 0.000029*Math.cos(2*(lB5Radians-lB4Radians)) - lE*0.000029*Math.cos(2*lB3Radians+lB2Radians)
				+ lEE*0.000026*Math.cos(2*(lB4Radians-lB2Radians)) - 0.000023*Math.cos(2*(lB5Radians-lB4Radians)+lB3Radians)
				+ lE*0.000019*Math.cos(4*lB4Radians-lB2Radians-lB3Radians);
		
		// Longitude, in radians
		double lLambda = lB1Radians + (6.28875*Math.sin(lB3Radians)
		+ 1.274018*Math.sin(2*lB4Radians-lB3Radians) + 0.658309*Math.sin(2*lB4Radians)
		+ 0.213616*Math.sin(2*lB3Radians) - lE*0.185596*Math.sin(lB2Radians)
		- 0.114336*Math.sin(2*lB5Radians) + 0.058793*Math.sin(2*(lB4Radians - lB3Radians))
		+ lE*0.057212*Math.sin(2*lB4Radians-lB2Radians-lB3Radians) + 0.05332*Math.sin(2*lB4Radians + lB3Radians)
		+ lE*0.045874*Math.sin(2*lB4Radians - lB2Radians) + lE*0.041024*Math.sin(lB3Radians-lB2Radians)
		- 0.034718*Math.sin(lB4Radians) - lE*0.030456*Math.sin(lB2Radians+lB3Radians) + 0.015326*Math.sin(2*(lB4Radians-lB5Radians))
		- 0.012528*Math.sin(2*lB5Radians+lB3Radians)
		- 0.01098*Math.sin(2*lB5Radians-lB3Radians) + 0.010674*Math.sin(4*lB4Radians-lB3Radians)
		+ 0.010034*Math.sin(3*lB3Radians)
		+ 0.008548*Math.sin(4*lB4Radians-2*lB3Radians) - lE*0.00791*Math.sin(lB2Radians-lB3Radians+2*lB4Radians)
		- lE*0.006783*Math.sin(2*lB4Radians+lB2Radians) + 0.005162*Math.sin(lB3Radians-lB4Radians)
		+ lE*0.005*Math.sin(lB2Radians+lB4Radians) + 0.003862*Math.sin(4*lB4Radians) + lE*0.004049*Math.sin(lB3Radians-lB2Radians+2*lB4Radians)
		+ 0.003996*Math.sin(2*(lB3Radians+lB4Radians)) + 0.003665*Math.sin(2*lB4Radians-3*lB3Radians)
		+ lE*0.002695*Math.sin(2*lB3Radians-lB2Radians) + 0.002602*Math.sin(lB3Radians-2*(lB5Radians+lB4Radians))
		+ lE*0.002396*Math.sin(2*(lB4Radians-lB3Radians)-lB2Radians) - 0.002349*Math.sin(lB3Radians+lB4Radians) 
		+ lEE*0.002249*Math.sin(2*(lB4Radians - lB2Radians)) - lE*0.002125*Math.sin(2*lB3Radians+lB2Radians) - lEE*0.002079*Math.sin(2*lB2Radians)
		+ lEE*0.002059*Math.sin(2*(lB4Radians-lB2Radians)-lB3Radians) - 0.001773*Math.sin(lB3Radians+2*(lB4Radians-lB5Radians)) 
		- 0.001595*Math.sin(2*(lB5Radians+lB4Radians)) + lE*0.00122*Math.sin(4*lB4Radians-lB2Radians-lB3Radians)
		- 0.00111*Math.sin(2*(lB3Radians+lB5Radians)) + 0.000892*Math.sin(lB3Radians-3*lB4Radians)
		- lE*0.000811*Math.sin(lB2Radians+lB3Radians+2*lB4Radians) + lE*0.000761*Math.sin(4*lB4Radians-lB2Radians-2*lB3Radians)
		+ lEE*0.000704*Math.sin(lB3Radians-2*(lB2Radians+lB4Radians)) + lE*0.000693*Math.sin(lB2Radians-2*(lB3Radians-lB4Radians))
		+ lE*0.000598*Math.sin(2*(lB4Radians-lB5Radians)-lB2Radians) + 0.000550*Math.sin(lB3Radians+4*lB4Radians)
		+ 0.000538*Math.sin(4*lB3Radians) + lE*0.000521*Math.sin(4*lB4Radians-lB2Radians)
		+ 0.000486*Math.sin(2*lB3Radians-lB4Radians)
		+ lEE*0.000717*Math.sin(lB3Radians-2*lB2Radians)) * FlAstro.RADIANSPERDEGREE;
			
		// Reduced with period 2 pi because the mean longitude plus the series can pass a full
		// turn.
		lLambda = FlAstro.norm(lLambda, 2 * Math.PI);

		// Latitude, in radians
		double lBeta = (5.128189 * Math.sin(lB5Radians) + (0.280606 * Math.sin(lB3Radians + lB5Radians ))
				+ (0.277693 * Math.sin(lB3Radians - lB5Radians))
				+ (0.173238 * Math.sin(2.0 * lB4Radians - lB5Radians))
				+ (0.055413 * Math.sin(2.0 * lB4Radians + lB5Radians - lB3Radians))
				+ (0.046272 * Math.sin(2.0 * lB4Radians - lB5Radians - lB3Radians))
				+ (0.032573 * Math.sin(2.0 * lB4Radians + lB5Radians))
				+ (0.017198 * Math.sin(2.0 * lB3Radians + lB5Radians)) + (0.009267 * Math.sin(2.0 * lB4Radians
						+ lB3Radians - lB5Radians)) + (0.008823 * Math.sin(2.0 * lB3Radians - lB5Radians))
						+ lE * 0.008247 * Math.sin(2.0 * lB4Radians - lB2Radians - lB5Radians)
						+ (0.004323 * Math.sin(2.0 * (lB4Radians - lB3Radians) - lB5Radians))
						+ (0.004200 * Math.sin(2.0 * lB4Radians + lB5Radians + lB3Radians))
						+ lE * 0.003372 * Math.sin(lB5Radians - lB2Radians - 2.0 * lB4Radians)
						+ lE * 0.002472 * Math.sin(2.0 * lB4Radians + lB5Radians - lB2Radians - lB3Radians)
						+ lE * 0.002222 * Math.sin(2.0 * lB4Radians + lB5Radians - lB2Radians)
						+ lE * 0.002072 * Math.sin(2.0 * lB4Radians - lB5Radians - lB2Radians - lB3Radians)
						+ lE * 0.001877 * Math.sin(lB5Radians - lB2Radians + lB3Radians)
						+ (0.001828 * Math.sin(4.0 * lB4Radians - lB5Radians - lB3Radians))
						- lE * 0.001803 * Math.sin(lB5Radians + lB2Radians)
						- (0.001750 * Math.sin(3.0 * lB5Radians))
						+ lE * 0.001570 * Math.sin(lB3Radians - lB2Radians - lB5Radians)
						- (0.001487 * Math.sin(lB5Radians + lB4Radians))
						- lE * 0.001481 * Math.sin(lB5Radians + lB2Radians + lB3Radians)
						+ lE * 0.001417 * Math.sin(lB5Radians - lB2Radians - lB3Radians)
						+ lE * 0.001350 * Math.sin(lB5Radians - lB2Radians)
						+ (0.001330 * Math.sin(lB5Radians - lB4Radians))
						+ (0.001106 * Math.sin(lB5Radians + 3.0 * lB3Radians))
						+ (0.001020 * Math.sin(4.0 * lB4Radians - lB5Radians))
						+ (0.000833 * Math.sin(lB5Radians + 4.0 * lB4Radians - lB3Radians))
						+ (0.000781 * Math.sin(lB3Radians - 3.0 * lB5Radians))
						+ (0.000670 * Math.sin(lB5Radians + 4.0 * lB4Radians - 2.0 * lB3Radians))
						+ (0.000606 * Math.sin(2.0 * lB4Radians - 3.0 * lB5Radians))
						+ (0.000597 * Math.sin(2.0 * (lB4Radians + lB3Radians) - lB5Radians))
						+ lE * 0.000492 * Math.sin(2.0 * lB4Radians + lB3Radians - lB2Radians - lB5Radians)
						+ (0.000450 * Math.sin(2.0 * (lB3Radians - lB4Radians) - lB5Radians))
						+ (0.000439 * Math.sin(3.0 * lB3Radians - lB5Radians)) 
						+ (0.000423 * Math.sin(lB5Radians + 2.0 * (lB4Radians + lB3Radians)))
						+ (0.000422 * Math.sin(2.0 * lB4Radians - lB5Radians - 3.0 * lB3Radians))
						- lE * 0.000367 * Math.sin(lB2Radians + lB5Radians + 2.0 * lB4Radians - lB3Radians)
						- lE * 0.000353 * Math.sin(lB2Radians + lB5Radians + 2.0 * lB4Radians)
						+ (0.000331 * Math.sin(lB5Radians + 4.0 * lB4Radians))
						+ lE * 0.000317 * Math.sin(2.0 * lB4Radians + lB5Radians - lB2Radians + lB3Radians) 
						+ lEE * 0.000306 * Math.sin(2.0 * (lB4Radians - lB2Radians) - lB5Radians) 
						- (0.000283 * Math.sin(lB3Radians + 3.0 * lB5Radians)))
					 * FlAstro.RADIANSPERDEGREE * (1.0 - 0.0004664 * Math.cos(lB6Radians) - 0.0000754 * Math.cos(lEA3));

		// Both angles go in as degrees; the phase angle step below reads iLam, so it must stay
		// after this call.
		setValues(lLambda * FlAstro.DEGREESPERRADIAN, lBeta * FlAstro.DEGREESPERRADIAN);

		// Elongation from the Sun, in radians
		double lPsi = 1.5707963727 - Math.asin(Math.cos(lLambda - iSun.iLam * FlAstro.RADIANSPERDEGREE) * Math.cos(lBeta));
		// The angle is pi minus the elongation minus a small correction given in degrees, hence
		// the trailing RADIANSPERDEGREE; at lPsi = pi the sine term vanishes and the fraction is
		// (1 + cos 0) / 2 = 1, at lPsi = 0 it is (1 + cos pi) / 2 = 0.
		iFractionIlluminated = (1.0 + Math.cos(Math.PI - lPsi - 0.1468 * Math.sin(lPsi)
				* (1.0 - 0.0549 * Math.sin(lB3Radians)) / (1.0 - 0.0167 * Math.sin(lB2Radians)) * FlAstro.RADIANSPERDEGREE)) / 2.0;
		// Reduced with period 360; with the Moon at 100 and the Sun at 10 degrees it is 90.
		iPhaseAngle = FlAstro.norm(iLam - iSun.iLam, 360.0);
	}
	
	/**
	 * Proportional to the sine of the parallax, so a larger parallax gives a larger diameter.
	 */
	public double getAngularDiameter() {
		return 31.22512 * Math.sin(iHorizontalParallax*FlAstro.RADIANSPERDEGREE);
	}
	
	/**
	 * A new object is built on each call, at zero latitude, from the mean node longitude.
	 */
	public EclipticEphemeris getAscendingNodeEphemeris() {
		return new EclipticEphemeris(iNutationEphemeris,iAscendingNodeLongitude,0);
	}
	public EclipticEphemeris getDescendingNodeEphemeris() {
		// 180 is added here without any reduction.
		return new EclipticEphemeris(iNutationEphemeris,iAscendingNodeLongitude+180,0);
	}
	
	/**
	 * Penumbra and umbra differ only in the sign of the Sun's semidiameter term; the sum is scaled
	 * by 1.02 and doubled to turn a radius into a diameter.
	 */
	public double getEarthPenumbraDiameter() {
		return (0.99834 * iHorizontalParallax + iSun.getAngularDiameter()/2 + iSun.getEquatorialHorizontalParallax())*1.02*2;
	}
	
	public double getEarthUmbraDiameter() {
		return (0.99834 * iHorizontalParallax - iSun.getAngularDiameter()/2 + iSun.getEquatorialHorizontalParallax())*1.02*2;
	}
	
	public double getEquatorialHorizontalParallax() {
		return iHorizontalParallax;
	}
	
	public double getFractionIlluminated() {
		return iFractionIlluminated;
	}
	
	/**
	 * Only nutation in longitude is added; latitude is passed through unchanged, and a new
	 * ephemeris is built on each call.
	 */
	public EclipticEphemeris getGeocentricApparentEclipticEphemeris() {
		return new EclipticEphemeris(iNutationEphemeris,
				iLam + iNutationEphemeris.getNutationInLongitude(), iBeta );
	}
	
	public double getMoonEarthDistance() {
		// Distance from parallax is 6378.14 divided by the parallax sine, so the result is in the
		// unit of that constant.
		return 6378.14 / Math.sin(iHorizontalParallax * FlAstro.RADIANSPERDEGREE);
	}
	
	public double getPhaseAngle() {
		return iPhaseAngle;
	}
	
	public SunEphemeris getSunEphemeris() {
		return iSun;
	}

	public RiseSet getRiseSet(GeoCoordinates coordinates) {
		// Standard altitude in degrees from the parallax p in radians; for p = 0.95 degrees =
		// 0.01658 rad it gives 0.004518 + 0.0098902 - 0.01658 = -0.00217 rad, about -0.124
		// degrees.
		double h0deg = ( 0.27249 * Math.sin(iHorizontalParallax * FlAstro.RADIANSPERDEGREE) + 0.0098902
				- iHorizontalParallax * FlAstro.RADIANSPERDEGREE) * FlAstro.DEGREESPERRADIAN;
		// The starting position comes from this instance, and the refiner supplies positions for
		// other dates.
		return new RiseSet(getEpochDate(),coordinates,new CelestialCoordinates(this),h0deg ,new RiseSetRefiner(3){

			@Override
			CelestialCoordinates refinedCoordinates(
					double epochDate) {
				// Every call builds a fresh nutation, Sun and Moon chain, so each refinement step
				// reruns all the series for that date.
				return new CelestialCoordinates(
						new MoonEphemeris(new SunEphemeris(
								new NutationEphemeris(epochDate))));
			}
			
		});
	}

}
