package solmetix.flAstro;

/**
 * Ephemeris of the Sun, computed from its mean longitude, mean anomaly and orbital eccentricity,
 * corrected by periodic perturbation terms in longitude and distance.
 */
public final class SunEphemeris extends EclipticEphemeris
        implements ProvidesApparentEphemeris, ProvidesRiseSet {
    private Anomaly    iAnomaly;
    private double     iSunEarthDistance; // in au
    /**
     * Sunrise and sunset.
     */
    public static final int NORMAL       = 0;
    /**
     * Civil twilight.
     */
    public static final int CIVIL        = 1;
    /**
     * Nautical twilight.
     */
    public static final int NAUTICAL     = 2;
    /**
     * Astronomical twilight.
     */
    public static final int ASTRONOMICAL = 3;
    // depressions below the horizon in radians
    private static final double D_NORMAL = 0.01454441;
    private static final double D_CIVIL = 0.1047198;
    private static final double D_NAUTICAL = 0.2094395;
    private static final double D_ASTRONOMICAL = 0.3141593;

    /**
     *
     * @param aNutation NutationEphemeris for which to compute 'this' ephemeris.
     */
    public SunEphemeris(final NutationEphemeris aNutation) {

        // The position starts at zero and is replaced by setValues once the longitude is known.
        super(aNutation, 0.0, 0.0);
        double T;
        double n;
        double epsilon;
        double gammaSun;
        // T is Julian centuries of 36525 days since the epoch.
        T = iEpochDate / 36525.0; // centuries
        n = 100.0021359 * T;
        // Whole revolutions are removed before multiplying by 360, which keeps the angle small.
        // For example, T = 0.5 gives n = 50.00106795, whose fraction times 360 is 0.3845, so
        // gammaSun is about 280.0812 degrees.
        gammaSun = 279.69668 + 0.0003025 * T * T + 360.0 * (n - Math.floor(n));
        //
        //MEAN ANOMALY
        //
        n = 99.99736042 * T;
        double meanAnomaly = 358.47583 - (0.00015 + 0.0000033 * T) * T * T + 360.0 * (n - Math.floor(n));
        epsilon = 0.01675104 - 0.00004180 * T - 0.000000126 * T * T; // eccentricity of the orbit
        iAnomaly = new Anomaly(meanAnomaly, epsilon);
        double E;
        double v;
        // FlAstro.RADIANSPERDEGREE is pi/180, converting Anomaly's degrees to radians.
        E = iAnomaly.getEccentricAnomaly() * FlAstro.RADIANSPERDEGREE;
        v = iAnomaly.getTrueAnomaly() * FlAstro.RADIANSPERDEGREE;
        // arguments of the periodic perturbations
        double a1;
        // Each perturbation argument is reduced to its fractional revolution, the same way as
        // gammaSun. a6 is not reduced because it grows by only 20.2 degrees per century.
        a1 = 360.0 * (62.55209472 * T - Math.floor(62.55209472 * T)) + 153.23;
        a1 *= FlAstro.RADIANSPERDEGREE;
        double a3a;
        a3a = 360.0 * (125.1041894 * T - Math.floor(125.1041894 * T)) + 216.57;
        a3a *= FlAstro.RADIANSPERDEGREE;
        double a4;
        a4 = 360.0 * (91.56766028 * T - Math.floor(91.56766028 * T)) + 312.69;
        a4 *= FlAstro.RADIANSPERDEGREE;
        double a5;
        a5 = 360.0 * (1236.853095 * T - Math.floor(1236.853095 * T)) + 350.74;
        a5 -= 0.00144 * T * T;
        a5 *= FlAstro.RADIANSPERDEGREE;
        double a6;
        a6 = 231.19 + 20.2 * T;
        a6 *= FlAstro.RADIANSPERDEGREE;
        double a7;
        a7 = 360.0 * (183.1353208 * T - Math.floor(183.1353208 * T)) + 353.4;
        a7 *= FlAstro.RADIANSPERDEGREE;
        double deltaGammaSun;
        double dgs1;
        double dgs2;
        double dgs3;
        double dgs4;
        double dgs5;
        dgs1 = 0.00134 * Math.cos(a1);
        dgs2 = 0.00154 * Math.cos(a3a);
        dgs3 = 0.00200 * Math.cos(a4);
        dgs4 = 0.00179 * Math.sin(a5);
        dgs5 = 0.00178 * Math.sin(a6);
        deltaGammaSun = dgs1 + dgs2 + dgs3 + dgs4 + dgs5;


        double drs1;
        double drs2;
        double drs3;
        double drs4;
        double drs5;
        drs1 = 0.00000543 * Math.sin(a1);
        drs2 = 0.00001575 * Math.sin(a3a);
        drs3 = 0.00001627 * Math.sin(a4);
        drs4 = 0.00003076 * Math.cos(a5);
        drs5 = 0.00000927 * Math.sin(a7);
        // Mean longitude minus mean anomaly plus true anomaly gives the true longitude. The result
        // is not reduced to 0..360 here.
        double lambda = (gammaSun - meanAnomaly + deltaGammaSun) * FlAstro.RADIANSPERDEGREE + v;
        setValues(lambda * FlAstro.DEGREESPERRADIAN, 0.0);
        // The distance is r = a(1 - e cos E) with a = 1.0000002 au, plus the perturbation terms. E
        // = 0 with e = 0.0167 gives about 0.9833 au.
        iSunEarthDistance = 1.0000002 * (1.0 - epsilon * Math.cos(E)) + (drs1 + drs2 + drs3 + drs4 + drs5); // distance in AU
    }
    /**
     * Angular diameter of the Sun, simplified approximation from the ratio of the Rsun and the distance of the
     * sun from the Earth.
     * @return angular diameter of the sun in degrees
     */
    public double getAngularDiameter() {
        // Small-angle approximation: the diameter is twice the solar radius over the distance. At
        // 1 au this gives 2 * 0.00465242 * 57.29578 = 0.5331 degrees.
        double awayFactor = 0.00465242 / getSunEarthDistance();
        double alpha = 2.0 * awayFactor * FlAstro.DEGREESPERRADIAN;
        return alpha;
    }
    /**
     * Returns the Anomaly object for this ephemeris.
     * @return the Anomaly object for this ephemeris
     */
    public Anomaly getAnomaly() {
        return iAnomaly;
    }
    /**
     *
     * @return ephemeris for the position of the anti-sun point on the celestial sphere
     */
    public EclipticEphemeris getAntiSunEphemeris() {
        // iLam + 180 may exceed 360 because it is not normalised here.
        return new EclipticEphemeris(iNutationEphemeris, iLam + 180, 0.0);
    }
    /**
     * Heliocentric position of the Earth, opposite to the geocentric position of the sun.
     * @return heliocentric ephemeris of the Earth
     */
    public HeliocentricEphemeris getEarthHeliocentricEphemeris() {
        return new HeliocentricEphemeris(iEpochDate, iLam + 180, 0.0, iSunEarthDistance);
    }

    /**
     * Equation of time, derived from the right ascension of the sun at noon of the current day.
     * @return Equation of Time in minutes
     */
    public double getEquationOfTime() {
        // A fresh sun ephemeris for noon (day start + 0.5) is used instead of this instance's
        // time. Right ascension / 15 converts to hours, and the hour difference from 12 is scaled
        // to minutes.
        double eot = 12.0
                - FlAstro.sidereal2universalTime(epoch2dayStart(iEpochDate) + 0.5,
                        new CelestialCoordinates(new SunEphemeris(new NutationEphemeris(epoch2dayStart(iEpochDate)
                                + 0.5))).getRightAscension() / 15.0);
        //right ascension / 15 is RA hrs
        eot *= 60.0;
        return eot;
    }
    /**
     * Simplified equatorial horizontal parallax of the sun.  Angle that relates the Earth's radius to the
     * distance from Earth to sun, derived in seconds of arc.
     * @return equatorial horizontal parallax of sun in degrees
     */
    public double getEquatorialHorizontalParallax() {
        // The parallax is 8.794 arcseconds at 1 au, scaled inversely with distance. At 0.9833 au
        // it is about 8.943", or 0.002484 degrees.
        return 8.794 / getSunEarthDistance() / 3600.0;
    }

    /**
     * The apparent ecliptic position of the sun, differing from the ecliptic position by the nutation
     * in longitude and a constant aberration correction.
     * @return The apparent ecliptic position of the sun
     */
    @Override
    public EclipticEphemeris getGeocentricApparentEclipticEphemeris() {
        // 0.00569 degrees is about 20.5 arcseconds of aberration.
        return new EclipticEphemeris(iNutationEphemeris, iLam + iNutationEphemeris.getNutationInLongitude() - 0.00569, 0.0);
    }
    /**
     * Returns the distance from the Earth to the Sun in astronomical units.
     * @return  distance from the Earth to the Sun in astronomical units
     */
    public double getSunEarthDistance() {
        return iSunEarthDistance;
    }
    /**
     * Default rise and set calculator for the sun for geometric horizontal.
     * @param aObs GeoCoordinates of the observer
     * @return RiseSet object exemplifying this ephemeris for the coordinates given
     */
    @Override
    public RiseSet getRiseSet(final GeoCoordinates aObs) {
        return getRiseSetTwilight(aObs, NORMAL);
    }
    /**
     * Rise and set calculators for the sun at twilight at the horizontal line given.
     * @param aObs - GeoCoordinates of the observer
     * @param aMode - twilight mode
     * @return RiseSet object exemplifying this ephemeris for the coordinates given
     */
    public RiseSet getRiseSetTwilight(final GeoCoordinates aObs, final int aMode) {
        double alt;
        switch(aMode){
            // The depressions are 0.8333 degrees for NORMAL, and 6, 12 and 18 degrees for the
            // twilights. Unknown modes fall back to NORMAL.
            case NORMAL:        alt = D_NORMAL;
            break;
            case CIVIL:         alt = D_CIVIL;
            break;
            case NAUTICAL:      alt = D_NAUTICAL;
            break;
            case ASTRONOMICAL:  alt = D_ASTRONOMICAL;
            break;
            default:            alt = D_NORMAL;
            break;
        }
        return new RiseSet(
            getEpochDate(), aObs, new CelestialCoordinates(this), alt * FlAstro.DEGREESPERRADIAN,
            new RiseSetRefiner(1) {
                // The sun is recomputed at each trial date because its position changes through
                // the day.
                CelestialCoordinates refinedCoordinates(final double aEpochDate) {
                    return new CelestialCoordinates(new SunEphemeris(new NutationEphemeris(aEpochDate)));
                }
            });
    }
}
