package solmetix.flAstro;

/**
 * This interface is a generic means of providing
 * access to the fraction illuminated and phase angle
 * of objects in the solar system.
 */

 
public interface ProvidesPhaseEphemeris extends Ephemeris
{
	/**
	 * Yields the fraction of the disk illuminated (from 0 to 1).
     */

    public double getFractionIlluminated();

	
	/**
	 * Yields the phase angle in degrees (from 0 to 360).
     */

    public double getPhaseAngle();
    
}
