package solmetix.flAstro;

/**
 * Interface to declare the ability to 
 * calculate rising and setting data.
 */

 
public interface ProvidesRiseSet
{
	/**
	 *
	 * Instantiates a RiseSet object.
	 *
	 * @param location GeoCoordinates object representing observing location
	 * @return RiseSet object
     */


	public abstract RiseSet getRiseSet(GeoCoordinates location);


}
