package solmetix.flAstro;

import solmetix.flUtil.FlAngle;

/**
 * Longitude is kept in [-180, 180), latitude within ±89.999. The name is built lazily from them.
 */
public class GeoCoordinates extends FlAstro
{

	/**
	* Geographic longitude in the range -180 (inclusive) to 180 (exclusive) [degree]
	*/
	protected double iLongitude;

	/**
	* Geographic latitude in the range -89,999 to 89,999 [degree]
	*/
	protected double iLatitude;

	/**
	* Height of horizon [degree]
	*/

	protected double iHorizonHeight;

	/**
	* Altitude above sea level [m]
	*/

	protected double iAltitude;

	private String iDefaultName;


	/**
	* Normalized geographic longitude and latitude. Horizon height and
	* altitude are zero.
	* @param pLongitude Longitude
	* @param pLatitude Latitude
	*/

	public GeoCoordinates(double pLongitude, double pLatitude)
	{
		this(pLongitude, pLatitude, 0.0, 0.0);
	}


	/**
	* Normalized geographic longitude and latitude.
	* @param pLongitude Longitude
	* @param pLatitude Latitude
	* @param pHorizonHeight Horizon height
	* @param pAltitude Altitude
	*/

	public GeoCoordinates(double pLongitude, double pLatitude, double pHorizonHeight, double pAltitude)
	{
		setValues(pLongitude, pLatitude);
		iHorizonHeight = pHorizonHeight;
		iAltitude = pAltitude;
	}


	/***
	* Conversion from equatorial coordinates.
	* @param pCelestialCoordinates Celestial coordinates
	* @param pEpochDate Epoch date
	*/

	public GeoCoordinates(CelestialCoordinates pCelestialCoordinates, double pEpochDate)
	{
		double lLongitude;

		// Point below the object: RA minus Greenwich sidereal time. For example, RA 100° at 4 h
		// (60°) gives longitude 40°.
		lLongitude = norm(pCelestialCoordinates.getRightAscension() - epoch2siderealTime(pEpochDate) * 15.0, 360.0);
		// Moves 180..360 to -180..0. setValues then maps exactly 180 to -180.
		if( lLongitude > 180.0 )
		  lLongitude -= 360.0;

		// The declination becomes the latitude and is clamped to ±89.999.
		setValues(lLongitude, pCelestialCoordinates.getDeclination());
	}


	/**
	* Conversion from ecliptic ephemeris.
	* @param pEclipticEphemeris Ecliptic ephemeris
	*/

	public GeoCoordinates(EclipticEphemeris pEclipticEphemeris)
	{
		this(new CelestialCoordinates(pEclipticEphemeris), pEclipticEphemeris.getEpochDate());
	}


	/**
	* Copy.
	* @param pGeoCoordinates Geographic coordinates
	*/

	public GeoCoordinates(GeoCoordinates pGeoCoordinates)
	{
		// iDefaultName is not copied; getName rebuilds the same text from these values.
		iLongitude = pGeoCoordinates.iLongitude;
		iLatitude = pGeoCoordinates.iLatitude;
		iHorizonHeight = pGeoCoordinates.iHorizonHeight;
		iAltitude = pGeoCoordinates.iAltitude;
	}


	/**
	* Conversion of the epoch date to the local day start.
	* @param pEpochDate Epoch date
	* @return Local day start
	*/

	public final double epoch2localDayStart(double pEpochDate)
	{
		// East longitude moves the day start earlier: longitude 90 subtracts 0.25 day.
		return epoch2dayStart(pEpochDate) - iLongitude / 360.0;
	}


	/**
	* Conversion of the epoch date to local sidereal time.
	* @param pEpochDate Epoch date
	* @return Local sidereal time [hour]
	*/

	public final double epoch2localSiderealTime(double pEpochDate)
	{
		// Degrees divided by 15 give hours: 30° east adds 2 h.
		return norm(epoch2siderealTime(pEpochDate) + iLongitude / 15.0, 24.0);
	}


	/**
	* Conversion of local sidereal time to the epoch date. Inverse of
	* epoch2localSiderealTime.
	* @param pEpochDate Epoch date
	* @param pLocalSiderealTime Local sidereal time
	* @return Epoch date
	*/

	public final double localSiderealTime2epoch(double pEpochDate, double pLocalSiderealTime)
	{
		// Removes the longitude offset, then solves for Greenwich sidereal time.
		return siderealTime2epoch(pEpochDate, norm(pLocalSiderealTime - iLongitude / 15.0, 24.0));
	}


	public final double getAltitude()
	{
		return iAltitude;
	}


	public final double getHorizonHeight()
	{
		return iHorizonHeight;
	}


	public final double getLatitude()
	{
		return iLatitude;
	}


	public final double getLongitude()
	{
		return iLongitude;
	}


	public String getName()
	{
		// Built once and cached. setValues does not clear it.
		if( iDefaultName == null )
		{
			iDefaultName = new FlAngle(iLongitude).format(18) + ", " + new FlAngle(iLatitude).format(19);
		}
	  return iDefaultName;
	}


	protected final void setValues(double pLongitude, double pLatitude)
	{
		// Latitude stays off the poles, so cos(latitude) stays positive; AzimuthalCoordinates
		// divides by it.
		iLongitude = norm(pLongitude, -180.0, 180.0);
		iLatitude = limit(pLatitude, -89.999, 89.999);
	}

}
