package solmetix.flAstro;

/**
 * Horizon coordinates. Azimuth is wrapped into [0, 360) and altitude is clamped to [-90, 90].
 */
public class AzimuthalCoordinates extends FlAstro
{

	/**
	* Altitude in the range -90 (nadir) to 90 (zenith) [degree]
	*/

	protected double iAltitude;

	/**
	* Azimuth in the range 0-360 [degree]
	*/

	protected double iAzimuth;


	/**
	* Normalized altitude and azimuth.
	* @param pAzimuth Azimuth
	* @param pAltitude Altitude
	*/

	public AzimuthalCoordinates(double pAzimuth, double pAltitude)
	{
		setValues(pAzimuth, pAltitude);
	}


	/**
	* Copy.
	* @param pAzimuthalCoordinates Azimuthal coordinates
	*/

	public AzimuthalCoordinates(AzimuthalCoordinates pAzimuthalCoordinates)
	{
		iAzimuth = pAzimuthalCoordinates.iAzimuth;
		iAltitude = pAzimuthalCoordinates.iAltitude;

	}


	/**
	* Conversion from equatorial coordinates.
	* @param pCelestialCoordinates Celestial coordinates
	* @param pGeoCoordinates Geographic coordinates
	* @param pEpochDate Epoch date
	*/

	public AzimuthalCoordinates(CelestialCoordinates pCelestialCoordinates, GeoCoordinates pGeoCoordinates, double pEpochDate)
	{
		double lAltitude;
		double lAltitudeSin;
		double lAzimuth;
		double lGeoLatitudeSin;
		double lGeoLatitudeCos;
		double lDeclinationSin;
		double lDeclinationCos;
		double lHourAngleCos;
		double lHourAngle;
		double lHourAngleSin;

		lGeoLatitudeSin = Math.sin(pGeoCoordinates.getLatitude() * RADIANSPERDEGREE);
		lGeoLatitudeCos = Math.cos(pGeoCoordinates.getLatitude() * RADIANSPERDEGREE);

		lDeclinationSin = Math.sin(pCelestialCoordinates.getDeclination() * RADIANSPERDEGREE);
		lDeclinationCos = Math.cos(pCelestialCoordinates.getDeclination() * RADIANSPERDEGREE);

		lHourAngle = pCelestialCoordinates.calculateHourAngle(pGeoCoordinates, pEpochDate);
		lHourAngleSin = Math.sin(lHourAngle * RADIANSPERDEGREE);
		lHourAngleCos = Math.cos(lHourAngle * RADIANSPERDEGREE);
		// sin(alt) = sin(dec)·sin(lat) + cos(dec)·cos(lat)·cos(H).
		lAltitudeSin = lDeclinationSin * lGeoLatitudeSin + lDeclinationCos * lGeoLatitudeCos * lHourAngleCos;
		lAltitude = Math.asin(lAltitudeSin);

		lAzimuth = lGeoLatitudeCos * Math.cos(lAltitude);
		// The denominator reaches zero at the zenith. Flooring it at 1e-10 avoids a division by
		// zero.
		if( lAzimuth < 1e-10 )
			lAzimuth = 1e-10;

		// Clamping to [-1, 1] stops rounding from making acos return NaN. The result is in 0..π,
		// measured from north.
		lAzimuth = Math.acos( Math.max( Math.min( (lDeclinationSin - lGeoLatitudeSin * lAltitudeSin) / lAzimuth, 1.0), -1.0) );

		// A positive sin(H) puts the object west of the meridian, so the azimuth is mirrored into
		// π..2π.
		if( lHourAngleSin > 0.0 )
			lAzimuth = 2.0 * Math.PI - lAzimuth;

		setValues(lAzimuth * DEGREESPERRADIAN, lAltitude * DEGREESPERRADIAN);
	}


	/**
	* Conversion from ecliptic ephemeris.
	* @param pEclipticEphemeris Ecliptic ephemeris
	* @param pGeoCoordinates Geographic coordinates
	*/

	public AzimuthalCoordinates(EclipticEphemeris pEclipticEphemeris, GeoCoordinates pGeoCoordinates)
	{
		// The epoch date of the ephemeris is used for the hour angle.
		this(new CelestialCoordinates(pEclipticEphemeris), pGeoCoordinates, pEclipticEphemeris.getEpochDate() );
	}


	public final double getAltitude()
	{
		return iAltitude;
	}


	public final double getAzimuth()
	{
		return iAzimuth;
	}


	protected final void setValues(double pAzimuth, double pAltitude)
	{
		// Wraps azimuth into [0, 360) and clamps altitude to [-90, 90].
		iAzimuth = norm(pAzimuth, 360.0);
		iAltitude = limit(pAltitude, -90.0, 90.0);
	}

}
