package solmetix.flAstro;

/**
 * This interface provides access to geocentric 
 * nodes of objects that orbit the Earth.
 */

 
public interface ProvidesNodeEphemeris extends Ephemeris
{
	/**
	 * Yields an EclipticEphemeris object representing the geocentric
	 * location of the ascending node.
	 */
	 
	public EclipticEphemeris getAscendingNodeEphemeris();

	
	
	/**
	 * Yields an EclipticEphemeris object representing the geocentric
	 * location of the descending node.
	 */
	 
	public EclipticEphemeris getDescendingNodeEphemeris();
}
