/*
 * Adds a flag, fixed at construction and read through isLine, to a right ascension and
 * declination.
 */
package solmetix.flAstro.star;

import solmetix.flAstro.CelestialCoordinates;

public class VectorCelestialCoordinates
    extends CelestialCoordinates
{
    private boolean iIsLine;

    public VectorCelestialCoordinates(double aRightAscension, double aDeclination, boolean aIsLine)
    {
        super(aRightAscension, aDeclination);
        iIsLine = aIsLine;
    }

    public boolean isLine()
    {
        return iIsLine;
    }
}
