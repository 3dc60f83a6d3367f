package solmetix.flAstro;

/**
 * Galactic longitude is wrapped into [0, 360) and latitude is clamped to [-90, 90].
 */
public class GalacticCoordinates extends FlAstro
{

	/**
	* Galactic latitude in the range -90-90 [degree]
	*/

	protected double iBeta;

	/**
	* Galactic longitude in the range 0-360 [degree]
	*/

	protected double iLam;


	/**
	* Normalized galactic longitude and latitude.
	* @param pGalacticLongitude Galactic longitude
	* @param pGalacticLatitude Galactic latitude
	*/

	public GalacticCoordinates(double pGalacticLongitude, double pGalacticLatitude)
	{
		setValues(pGalacticLongitude, pGalacticLatitude);
	}


	/**
	* Copy.
	* @param pGalacticCoordinates Galactic coordinates
	*/

	public GalacticCoordinates(GalacticCoordinates pGalacticCoordinates)
	{
		// Copies fields directly; the source already normalized them.
		iLam = pGalacticCoordinates.iLam;
		iBeta = pGalacticCoordinates.iBeta;

	}


	public final double getGalacticLatitude()
	{
		return iBeta;
	}


	public final double getGalacticLongitude()
	{
		return iLam;
	}


	protected final void setValues(double pGalacticLongitude, double pGalacticLatitude)
	{
		// Wraps longitude and clamps latitude.
		iLam = norm(pGalacticLongitude, 360.0);
		iBeta = limit(pGalacticLatitude, -90.0, 90.0);
	}

}
