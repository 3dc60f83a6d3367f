package solmetix.flAstro;

/**
 * Interface for ephemerides with an epoch date.
**/

public interface Ephemeris
{

	/**
	* Get the epoch date of the ephemeris.
	* @return Epoch date
	*/

	public abstract double getEpochDate();

}
