/*
 * Computes the tilt of Saturn's rings, in degrees, from Saturn's heliocentric longitude and
 * latitude. The superclass constructor receives the Earth and element ephemerides for SATURN, and
 * getHeliocentricEphemeris supplies the position read here.
 */
package solmetix.flAstro.planet;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.HeliocentricEphemeris;
import solmetix.flAstro.PlanetElementsEphemeris;
import solmetix.flAstro.PlanetEphemeris;
import solmetix.flAstro.SunEphemeris;

/**
 * SaturnEphemeris calculates the position of Saturn and the inclination of its rings.
 */
public final class SaturnEphemeris extends PlanetEphemeris
{
    /**
     * Construct a SaturnEphemeris object representing the ephemeris of this planet.
     */
    public SaturnEphemeris(SunEphemeris aEarth, PlanetElementsEphemeris[] aHelioEphems)
    {
        super(aEarth, aHelioEphems, FlAstro.SATURN);
    }


    public double getRingInclination()
    {
        HeliocentricEphemeris vEphem = getHeliocentricEphemeris();
        // Both angles arrive in degrees and are converted to radians for the trigonometry below.
        double vL = vEphem.getHeliocentricLongitude() * FlAstro.RADIANSPERDEGREE;
        double vB = vEphem.getHeliocentricLatitude() * FlAstro.RADIANSPERDEGREE;
        double I = 0.4898545798402405;
        double vN = 2.9488489629750516;
        double U1 = Math.sin(I) * Math.sin(vB) + Math.cos(I) * Math.cos(vB) * Math.sin(vL - vN);
        double U2 = Math.cos(vB) * Math.cos(vL - vN);
        double U = FlAstro.DEGREESPERRADIAN * Math.atan(U1 / U2);

        if (U < 0)
        {
            U += 180;
        }

        // Converts the arcsine back to degrees; when vB is zero the argument reduces to sin(I)
        // times sin(vL minus vN).
        return FlAstro.DEGREESPERRADIAN * arcsine(-Math.cos(I) * Math.sin(vB) + Math.sin(I) * Math.cos(vB) * Math.sin(vL - vN));
    }


    /**
     * Computes asin as atan(x / sqrt(1 - x²)); inputs of 1 or more return π/2 directly, so the
     * square root never reaches zero or a negative value.
     */
    private double arcsine(double aX)
    {
        if (aX >= 1.0)
        {
            return Math.PI / 2;
        }

        if (aX < -1.0)
        {
            return 3 * Math.PI / 2;
        }

        return Math.atan(aX / Math.sqrt(1 - aX * aX));
    }
}
