package solmetix.flAstro.star;

public class Star
    extends LabelledCelestialCoordinates
{
    /**
     * Magnitude of the Star.
     */
    private double iMagnitude;

    /**
     * Create a new star from the given data.
     */
    public Star(String aName, double aRightAscension, double aDeclination, double aMagnitude)
    {
        // The long name is never set here, so getLongName returns the star's name.
        super(aName, aRightAscension, aDeclination);
        iMagnitude = aMagnitude;
    }

    public double getMagnitude()
    {
        return iMagnitude;
    }
}
