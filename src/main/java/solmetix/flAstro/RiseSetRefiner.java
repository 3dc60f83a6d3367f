package solmetix.flAstro;

/**
 * Abstract class for refining the 
 * calculation of rising, setting and transit
 * for objects whose right ascension and declination
 * change too fast to calculate accurately from the starting epoch date.
 * The methods in this class
 * are called within the RiseSet constructor
 * to refine the rising, setting, and transit data.
 */

 
abstract class RiseSetRefiner
{
	/**
	 * Number of refinement passes RiseSet runs; zero or a negative value means no refinement.
	 */
	int iRequiredIterations;

    
    /**
     * Constructs a refiner performing the given number of iterations.
     */
    
	RiseSetRefiner(int requiredIterations)
	{
		iRequiredIterations = requiredIterations;
	}


    /**
     * Yields corrected equatorial coordinates
     * for the event at the specified epoch date.
     *
     * @param epochDate epoch date of the event
     *
     * @return equatorial coordinates
     *
     */


	abstract CelestialCoordinates refinedCoordinates(double epochDate);

}
