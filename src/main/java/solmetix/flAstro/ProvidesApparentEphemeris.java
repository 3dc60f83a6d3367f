package solmetix.flAstro;

/**
 * This interface provides access to apparent geocentric 
 * ecliptic coordinates of objects in the solar system.
 */

 
public interface ProvidesApparentEphemeris extends Ephemeris
{
	/**
	 * Yields equatorial horizontal parallax.
	 */

	public double getEquatorialHorizontalParallax();


	/**
	 * Yields an EclipticEphemeris object representing the geocentric
	 * apparent ecliptic location of the object.
	 */

	public EclipticEphemeris getGeocentricApparentEclipticEphemeris();

}
