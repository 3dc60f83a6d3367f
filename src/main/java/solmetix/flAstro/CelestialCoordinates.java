package solmetix.flAstro;

/**
 * Class to store celestial coordinates and provide methods for conversion.
 * Normalizes values upon construction.
**/

public class CelestialCoordinates extends FlAstro
{

	/**
	* Right ascension in the range 0-360 [degree]
	**/
	protected double iRa;

	/**
	* Declination in the range -90-90 [degree]
	*/

	protected double iDec;


	/**
	* Normalized right ascension and declination.
	* @param pRightAscension Right ascension
	* @param pDeclination Declination
	*/

	public CelestialCoordinates(double pRightAscension, double pDeclination)
	{
		setValues(pRightAscension, pDeclination);
	}


	/**
	* Copy.
	* @param pCelestialCoordinates Celestial coordinates
	*/

	public CelestialCoordinates(CelestialCoordinates pCelestialCoordinates)
	{
		iRa = pCelestialCoordinates.iRa;
		iDec = pCelestialCoordinates.iDec;

	}


	/**
	* Conversion from ecliptic coordinates.
	* @param pEclipticEphemeris Ecliptic ephemeris
	*/

	public CelestialCoordinates(EclipticEphemeris pEclipticEphemeris)
	{
		double lLam;
		double lLat;
		double lLamAppTan;
		double lCosEpsilon;
		double lCosLam;
		double lCosLat;
		double lDec;
		double lEpsilon;
		double lRa;
		double lSinEpsilon;
		double lSinLam;
		double lSinLat;

		lEpsilon = pEclipticEphemeris.getNutationEphemeris().getEclipticObliquityWithNutation() * RADIANSPERDEGREE;
		lSinEpsilon = Math.sin(lEpsilon);
		lCosEpsilon = Math.cos(lEpsilon);

		lLam = pEclipticEphemeris.getEclipticLongitude() * RADIANSPERDEGREE;
		lLat = pEclipticEphemeris.getEclipticLatitude() * RADIANSPERDEGREE;
		lSinLat = Math.sin(lLat);
		lCosLat = Math.cos(lLat);
		// cos(latitude) is zero at the ecliptic poles. Flooring it at 1e-20 keeps the tangent
		// finite.
		if( Math.abs(lCosLat) < 1e-20 )
		{
			lCosLat = 1e-20;
		}

		// tan of the ecliptic latitude.
		lLamAppTan = lSinLat / lCosLat;
		lSinLam = Math.sin(lLam);
		lCosLam = Math.cos(lLam);

		// sin(dec) = sin(β)·cos(ε) + cos(β)·sin(ε)·sin(λ).
		lDec = Math.asin(lSinLat * lCosEpsilon + lCosLat * lSinEpsilon * lSinLam);
		// atan2 keeps the quadrant. The result in (-π, π] is wrapped by setValues.
		lRa = Math.atan2( lSinLam * lCosEpsilon - lLamAppTan * lSinEpsilon, lCosLam );

		setValues(lRa * DEGREESPERRADIAN, lDec * DEGREESPERRADIAN);
	}


	/**
	* Conversion from galactic coordinates.
	* @param pGalacticCoordinates Galactic coordinates
	*/

	public CelestialCoordinates(GalacticCoordinates pGalacticCoordinates)
	{
		double lBetaSin;
		double lBetaCos;
		double lLamGal;
		double lThetaCos;
		double lSinThetaSin;
		double lRaSin;
		double lRaCos;

		// The longitude is shifted by 33 degrees before the rotation. 192.25 degrees is added back
		// to right ascension below.
		lLamGal = (pGalacticCoordinates.getGalacticLongitude() - 33.0) * RADIANSPERDEGREE;
		lBetaSin = Math.sin(pGalacticCoordinates.getGalacticLatitude() * RADIANSPERDEGREE);
		lBetaCos = Math.cos(pGalacticCoordinates.getGalacticLatitude() * RADIANSPERDEGREE);

		// declination of the galactic north pole [radian]
		double lTheta = 0.4782202150464463;
		lSinThetaSin = Math.sin(lTheta);
		lThetaCos = Math.cos(lTheta);

		lRaSin = lBetaCos * Math.cos(lLamGal);
		lRaCos = lBetaSin * lThetaCos - lBetaCos * lSinThetaSin * Math.sin(lLamGal);
	  // The sum can pass 360. setValues wraps it: atan2 giving 170° yields 362.25, stored as 2.25.
	  setValues(192.25 + Math.atan2(lRaSin, lRaCos) * DEGREESPERRADIAN, Math.asin(lBetaCos * lThetaCos * Math.sin(lLamGal) + lBetaSin * lSinThetaSin) * DEGREESPERRADIAN);
	}


	/**
	* Calculate hour angle.
	* @param pGeoCoordinates Geographic coordinates
	* @param pEpochDate Epoch date
	* @return Hour angle [degree]
	*/

	public final double calculateHourAngle(GeoCoordinates pGeoCoordinates,double pEpochDate)
	{
		// Sidereal hours times 15 give degrees. For example, LST 2 h is 30°; with RA 45 that gives
		// -15, stored as 345.
		return norm( pGeoCoordinates.epoch2localSiderealTime(pEpochDate) * 15.0 - iRa, 360.0);
	}


	public final double getDeclination()
	{
		return iDec;
	}


	/**
	* Calculate elongation.
	* @param pCelestialCoordinatesB Celestial coordinates
	* @return Elongation [degree]
	*/

	public final double getElongation(CelestialCoordinates pCelestialCoordinatesB)
	{
	  // Angular distance by the spherical law of cosines, returned in degrees 0..180.
	  return Math.acos( Math.sin(iDec * RADIANSPERDEGREE) * Math.sin(pCelestialCoordinatesB.iDec * RADIANSPERDEGREE) + Math.cos((iRa - pCelestialCoordinatesB.iRa) * RADIANSPERDEGREE) * Math.cos(pCelestialCoordinatesB.iDec * RADIANSPERDEGREE) * Math.cos(iDec * RADIANSPERDEGREE) ) * DEGREESPERRADIAN;
	}


	public final double getRightAscension()
	{
		return iRa;
	}


	protected final void setValues(double pRightAscension, double pDeclination)
	{
		// Wraps RA into [0, 360) and clamps declination to [-90, 90].
		iRa = norm(pRightAscension, 360.0);
		iDec = limit(pDeclination, -90.0, 90.0);
	}

}
