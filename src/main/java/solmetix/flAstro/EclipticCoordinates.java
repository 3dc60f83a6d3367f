package solmetix.flAstro;

/**
 * Ecliptic longitude is wrapped into [0, 360) and latitude is clamped to [-90, 90].
 */
public class EclipticCoordinates extends FlAstro
{

	/**
	* Ecliptic latitude in the range -90-90 [degree]
	*/

	protected double iBeta;

	/**
	* Ecliptic longitude in the range 0-360 [degree]
	*/

	protected double iLam;


	/**
	* Normalized ecliptic longitude and latitude.
	* @param pEclipticLongitude Ecliptic longitude
	* @param pEclipticLatitude Ecliptic latitude
	*/

	public EclipticCoordinates(double pEclipticLongitude, double pEclipticLatitude)
	{
		setValues(pEclipticLongitude, pEclipticLatitude);
	}


	/**
	* Copy.
	* @param pEclipticCoordinates Ecliptic coordinates
	*/

	public EclipticCoordinates(EclipticCoordinates pEclipticCoordinates)
	{
		// Copies fields directly; the source already normalized them.
		iLam = pEclipticCoordinates.iLam;
		iBeta = pEclipticCoordinates.iBeta;

	}


	public final double getEclipticLatitude()
	{
		return iBeta;
	}


	public final double getEclipticLongitude()
	{
		return iLam;
	}


	protected final void setValues(double pEclipticLongitude, double pEclipticLatitude)
	{
		// Wraps longitude and clamps latitude.
		iLam = norm(pEclipticLongitude, 360.0);
		iBeta = limit(pEclipticLatitude, -90.0, 90.0);
	}

}
