/*
 * Adds a short name and an optional long name to a right ascension and declination.
 */
package solmetix.flAstro.star;

import solmetix.flAstro.CelestialCoordinates;

public class LabelledCelestialCoordinates
    extends CelestialCoordinates
{
    /**
     * Name of the object.
     */
    private String iName;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private String iLongName;

    /**
     * Contruct from given values.
     */
    public LabelledCelestialCoordinates(String aName, double aRightAscension, double aDeclination)
    {
        super(aRightAscension, aDeclination);
        iName = aName;
    }

    /**
     * Contruct from given values.
     */
    public LabelledCelestialCoordinates(String aName, String aLongName, double aRightAscension, double aDeclination)
    {
	// Delegates so the name and coordinates are set in one place, then adds the long name.
	this(aName, aRightAscension, aDeclination);
	iLongName = aLongName;
    }

    public String getName()
    {
        return iName;
    }

    public String getLongName()
    {
        // Falls back to the short name when no long name was supplied.
        return (iLongName == null) ? iName : iLongName;
    }
}
