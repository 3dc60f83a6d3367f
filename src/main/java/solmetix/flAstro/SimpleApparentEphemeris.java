package solmetix.flAstro;

/**
 * Class for apparent geocentric ecliptic coordinates 
 * and equatorial horizontal parallax
 * of an object in the solar system.
 */

public final class SimpleApparentEphemeris extends FlAstro implements ProvidesApparentEphemeris
{
	/**
	 * These are set only by the constructor and never changed by this class.
	 */
	double iEquatorialHorizontalParallax;
	EclipticEphemeris iGeocentricApparentEclipticEphemeris;


	/**
	 * Constructor.
     */


	public SimpleApparentEphemeris(EclipticEphemeris geocentricApparentEclipticEphemeris, double equatorialHorizontalParallax)
	{
		iEquatorialHorizontalParallax = equatorialHorizontalParallax;
		// The caller's object is held as given, so later changes to it show through here.
		iGeocentricApparentEclipticEphemeris = geocentricApparentEclipticEphemeris;
	}


    /**
     * Yields epoch date of the geocentric apparent ecliptic ephemeris.
     *
	 * @return epoch date
     */


	public double getEpochDate()
	{
		// The epoch is taken from the ecliptic ephemeris; a null one fails here rather than at
		// construction.
		return (iGeocentricApparentEclipticEphemeris.getEpochDate());
	}


    /**
     * Returns equatorial horizontal parallax.
     *
	 * @return equatorial horizontal parallax
     */


	public double getEquatorialHorizontalParallax()
	{
		return (iEquatorialHorizontalParallax);
	}


    /**
     * Returns geocentric apparent ecliptic coordinates.
     *
	 * @return geocentric apparent ecliptic coordinates
     */


	public EclipticEphemeris getGeocentricApparentEclipticEphemeris()
	{
		return (iGeocentricApparentEclipticEphemeris);
	}


}
