package solmetix.flAstro;

/**
 * Ecliptic coordinates with nutation ephemeris and epoch date.
**/

public class EclipticEphemeris extends EclipticCoordinates implements Ephemeris
{

	/**
	* Epoch date
	**/
	protected double iEpochDate;

	/**
	* Nutation ephemeris
	*/

	protected NutationEphemeris iNutationEphemeris;


	/**
	* Normalized ecliptic coordinates with the epoch date of the nutation ephemeris.
	* @param pNutationEphemeris Nutation ephemeris
	* @param pEclipticLongitude Ecliptic longitude
	* @param pEclipticLatitude Ecliptic latitude
	*/

	public EclipticEphemeris(NutationEphemeris pNutationEphemeris, double pEclipticLongitude, double pEclipticLatitude)
	{
		super(pEclipticLongitude, pEclipticLatitude);
		iNutationEphemeris = pNutationEphemeris;
		// The epoch date always comes from the nutation ephemeris, so a null one throws
		// NullPointerException here.
		iEpochDate = iNutationEphemeris.getEpochDate();
	}


	/**
	* Conversion from celestial coordinates using the ecliptic obliquity with nutation.
	* @param pNutationEphemeris Nutation ephemeris
	* @param pCelestialCoordinates Celestial coordinates
	*/

	public EclipticEphemeris(NutationEphemeris pNutationEphemeris, CelestialCoordinates pCelestialCoordinates)
	{
		// Sets the nutation ephemeris and epoch date. The zero coordinates are replaced by
		// setValues below.
		this(pNutationEphemeris, 0.0, 0.0);
		double lDec;
		double lDecCos;
		double lEpsilon;
		double lLamAppCos;
		double lLamAppTan;
		double lRaCos;
		double lRaSin;
		double lRaTan;
		double lSinEpsilon;
		double lCosEpsilon;
		double lDecSin;
		double lRa;

		lEpsilon = iNutationEphemeris.getEclipticObliquityWithNutation() * RADIANSPERDEGREE;
		lSinEpsilon = Math.sin(lEpsilon);
		lCosEpsilon = Math.cos(lEpsilon);

		lRa = pCelestialCoordinates.getRightAscension() * RADIANSPERDEGREE;
		lDec = pCelestialCoordinates.getDeclination() * RADIANSPERDEGREE;
		lDecSin = Math.sin(lDec);
		lDecCos = Math.cos(lDec);
		// cos(dec) is zero at the celestial poles. Flooring it at 1e-20 keeps the tangent finite.
		if( Math.abs(lDecCos) < 1e-20 )
		{
			lDecCos = 1e-20;
		}

		// lRaTan holds tan(dec).
		lRaTan = lDecSin / lDecCos;
		lRaSin = Math.sin(lRa);
		lRaCos = Math.cos(lRa);

		// lLamAppCos holds the ecliptic latitude: sin(β) = sin(dec)·cos(ε) -
		// cos(dec)·sin(ε)·sin(RA).
		lLamAppCos = Math.asin(lDecSin * lCosEpsilon - lDecCos * lSinEpsilon * lRaSin);
		// lLamAppTan holds the ecliptic longitude, in (-π, π], wrapped by setValues.
		lLamAppTan = Math.atan2(lRaSin * lCosEpsilon + lRaTan * lSinEpsilon, lRaCos);

		// Longitude is passed first, latitude second.
		setValues(lLamAppTan * DEGREESPERRADIAN, lLamAppCos * DEGREESPERRADIAN);
	}


	public final double getEpochDate()
	{
		return iEpochDate;
	}


	public final NutationEphemeris getNutationEphemeris()
	{
		return iNutationEphemeris;
	}

}
