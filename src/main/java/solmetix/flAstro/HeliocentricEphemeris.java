/*
 * Holds a heliocentric position at an epoch date as longitude, latitude and range, and converts it
 * to rectangular coordinates on request. The constructor normalizes longitude to 0-360 and clamps
 * latitude to -90..90, but stores range unchanged, so the Cartesian values come out in the
 * caller's unit.
 */
package solmetix.flAstro;

public class HeliocentricEphemeris extends FlAstro implements Ephemeris
{

	protected double iEpochDate;
	protected double iLongitude;
	protected double iLatitude;
	protected double iRange;


	/**
	* Normalizes the values.
	* @param pEpochDate Epoch date
	* @param pHeliocentricLongitude Heliocentric longitude
	* @param pHeliocentricLatitude Heliocentric latitude
	* @param pHeliocentricRange Heliocentric range
	*/

	public HeliocentricEphemeris(double pEpochDate, double pHeliocentricLongitude, double pHeliocentricLatitude, double pHeliocentricRange)
	{
		iEpochDate = pEpochDate;
		iLongitude = norm(pHeliocentricLongitude, 360.0);
		iLatitude = limit(pHeliocentricLatitude, -90.0, 90.0);
		iRange = pHeliocentricRange;
	}


	/**
	 * Spherical to rectangular, with the X axis toward longitude 0; for example range 1, longitude
	 * 90 and latitude 0 give X near 0 and Y equal to 1.
	 */
	public final double getCartesianX()
	{
		return iRange * Math.cos(iLongitude * RADIANSPERDEGREE) * Math.cos(iLatitude * RADIANSPERDEGREE);
	}


	public final double getCartesianY()
	{
		return iRange * Math.sin(iLongitude * RADIANSPERDEGREE) * Math.cos(iLatitude * RADIANSPERDEGREE);
	}


	public final double getCartesianZ()
	{
		return iRange * Math.sin(iLatitude * RADIANSPERDEGREE);
	}


	/* (non-Javadoc)
	 * @see Ephemeris#getEpochDate()
	 */

	public final double getEpochDate()
	{
		return iEpochDate;
	}


	public final double getHeliocentricLatitude()
	{
		return iLatitude;
	}


	public final double getHeliocentricLongitude()
	{
		return iLongitude;
	}


	public final double getHeliocentricRange()
	{
		return iRange;
	}
}
