package solmetix.flAstro.planet;

import solmetix.flAstro.FlAstro;
import solmetix.flAstro.PlanetElementsEphemeris;
import solmetix.flAstro.PlanetEphemeris;
import solmetix.flAstro.SunEphemeris;

/**
 * JupiterEphemeris calculates the position of Jupiter and its Galilean moons.
 */
public final class JupiterEphemeris extends PlanetEphemeris
{
    /**
     * Constant to refer to the ordinal of the Galilean moons.
     */
    public static final int IO = 0;
    public static final int EUROPA = 1;
    public static final int GANYMEDE = 2;
    public static final int CALLISTO = 3;

    /**
     * Indexed by IO, EUROPA, GANYMEDE and CALLISTO. getSatelliteCurrentRange scales these by the
     * eccentricities below.
     */
    private static final double[] SATELLITEMEANRANGES =
    {421600.0, 670900.0, 1070000.0, 1880000.0};
    private static final double PLANETRADIUS = 71398.0;
    /**
     * Same indexing as the mean ranges. A zero entry makes that moon's current range always equal
     * its mean range.
     */
    private static final double[] SATELLITE_ECCENTRICITIES =
    {0.0, 0.0, 0.001, 0.010};
    /**
     * Maps IO..CALLISTO to columns of FlAstro.SATELLITENAMES[4]. Row 4 matches the planet index
     * passed to the superclass.
     */
    private static final int[] SATELLITEORDINAL =
    {4, 5, 6, 7};

    private double[] iSatellitePosition_U;


    /**
     * Construct a JupiterEphemeris object representing the ephemeris of this planet.
     */
    public JupiterEphemeris(SunEphemeris aEarth, PlanetElementsEphemeris[] aHelioEphems)
    {
        // Must follow super, because calcMoonLongitudes reads iEpochDate, which the superclass
        // supplies.
        super(aEarth, aHelioEphems, FlAstro.JUPITER);
        calcMoonLongitudes();
    }


    private void calcMoonLongitudes()
    {
        // Find some common parameters for the movements of the Galilean moons
        double d = iEpochDate;
        // FlAstro.RADIANSPERDEGREE is pi/180, converting degrees to radians. vV stays in degrees until
        // the correction terms are added.
        double vM = (358.476 + 0.9856003 * d) * FlAstro.RADIANSPERDEGREE;
        double vMs = (225.328 + 0.0830853 * d) * FlAstro.RADIANSPERDEGREE;
        double vV = 221.647 + 0.9025179 * d;
        double vE = 1.92 * Math.sin(vM) + .02 * Math.sin(2.0 * vM);
        double vEs = 5.55 * Math.sin(vMs) + 0.17 * Math.sin(2.0 * vMs);
        vV = vV + vE - vEs;
        vV *= FlAstro.RADIANSPERDEGREE;
        double vR = Math.sqrt(28.07 - 10.406 * Math.cos(vV));
        double vSinVr = Math.sin(vV) / vR;
        // atan(x / sqrt(1 - x*x)) is asin(vSinVr), converted to degrees. It gives NaN if |vSinVr|
        // exceeds 1.
        double vVr = FlAstro.DEGREESPERRADIAN * Math.atan(vSinVr / Math.sqrt(1.0 - vSinVr * vSinVr));
        double d2 = d - vR / 173.0;
        // The four longitudes below are evaluated at d2 rather than d. They are left unnormalized
        // and may exceed 360; getSatelliteTheta normalizes them.
        double vMoonAng = vVr - vEs;

        // Find the longitude of each moon with periodic effects added
        iSatellitePosition_U = new double[]
        {
            84.5506 + 203.405863 * d2 + vMoonAng,
            41.5015 + 101.2916323 * d2 + vMoonAng,
            109.9770 + 50.2345169 * d2 + vMoonAng,
            176.3586 + 21.4879802 * d2 + vMoonAng
        };
    }

    public double getSatelliteTheta(int aSatellite)
    {
        // aSatellite must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        double vU = iSatellitePosition_U[aSatellite];

        // Move u to the associated orbital position
        // Here, u is the angle subtended by the moon as measured from the ascending node on its orbit
        // and theta is angle between greatest elongation and periapsis
        // We will use the opposition of the earth as an approximate for superior conjunction
        return FlAstro.norm(vU + 180.0, 360.0);
    }

    /**
     * The distance from the center of the planet to its moons is cyclical even though the orbit appears circular
     * This call provides the current distance
     */
    public double getSatelliteCurrentRange(int aSatellite)
    {
        // Ellipse radius r = a(1 - e^2) / (1 + e cos theta). For Callisto, a = 1880000 and e =
        // 0.010: theta 0 gives about 1861200 and theta 180 gives about 1898800. Io and Europa
        // always return their mean range.
        double vTheta = getSatelliteTheta(aSatellite) * FlAstro.RADIANSPERDEGREE;

        // Find the orbital radius for the current position
        return getSatelliteMeanRange(aSatellite) * (1.0 - SATELLITE_ECCENTRICITIES[aSatellite] * SATELLITE_ECCENTRICITIES[aSatellite]) /
               (1.0 + SATELLITE_ECCENTRICITIES[aSatellite] * Math.cos(vTheta));
    }

    /**
     * Get the radius of Jupiter.
     */
    public static double getPlanetRadius()
    {
        return PLANETRADIUS;
    }

    /**
     * Get the mean distance from Jupiter center to satellite.
     */
    public static double getSatelliteMeanRange(int aSatellite)
    {
        return SATELLITEMEANRANGES[aSatellite];
    }

    /**
     * Return satellite name. Satellites are ordered outward from the planet.
     */
    public static String getSatelliteName(int aSatellite)
    {
        // Row 4 is fixed for this planet; the column comes from SATELLITEORDINAL.
        return FlAstro.SATELLITENAMES[4][SATELLITEORDINAL[aSatellite]];
    }
}
