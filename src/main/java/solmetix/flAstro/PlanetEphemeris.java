/*
 * Derives a planet's geocentric ecliptic longitude and latitude from the mean elements, taking the
 * Earth's distance and heliocentric longitude from the Sun ephemeris. The constructor solves the
 * orbit twice. The first pass yields geometric heliocentric coordinates and the planet-Earth
 * distance. The second pass moves the mean anomaly back by the light travel time found in the
 * first pass, and only its results reach setValues and the light-corrected fields. Phase,
 * magnitude and diameter getters read those corrected fields.
 */
package solmetix.flAstro;

public class PlanetEphemeris extends EclipticEphemeris implements ProvidesPhaseEphemeris, ProvidesRiseSet
{
    private SunEphemeris iSun;
    private Anomaly iAnomaly;
    protected int iPlanetId;

	private PlanetElementsEphemeris iPlanetElementsEphemeris;
	private HeliocentricEphemeris iHeliocentricEphemeris;
    private double iPlanetEarthDistance;
    private double iPlanetEarthDistanceWithLightTravel;
	private double iPlanetSunDistanceWithLightTravel;
	private double iHeliocentricLongitudeWithLightTravel;


	/**
	 * Constructs a planet ephemeris.
     *
     * @param sun Sun ephemeris
     * 
	 * @param elements array of planetary elements
     *
	 * @param planetId planet identification for defining constants
     */

    public PlanetEphemeris(SunEphemeris sun, PlanetElementsEphemeris[] elements, int planetId)
	{
        super(sun.getNutationEphemeris(), 0, 0);

        iSun = sun;
		iPlanetId = planetId;
		// elements is indexed by planet id, as createAllElements builds it, with index 0 null.
		iPlanetElementsEphemeris = elements[iPlanetId];

		PlanetElementsEphemeris elementsI[] = elements;
		int planetIdI = planetId;

		double dt = 0.0;
		double r = iSun.getSunEarthDistance();
		// The Earth's heliocentric longitude is the Sun's geocentric longitude plus 180 degrees.
		double l0 = iSun.getEclipticLongitude() * FlAstro.RADIANSPERDEGREE + Math.PI;

		//  the second pass repeats the calculation corrected for light travel time
		for (int iter=1; iter<=2; iter++)
		{
			// Anomalies are computed for all eight planets, but only the entry at planetIdI is
			// used below.
			double[] meanAnomaly = new double[9];

			for (int i=1; i<=8; i++)
			{
				// Mean anomaly is mean longitude minus perihelion longitude. On the second pass,
				// dt days of mean daily motion are subtracted.
				meanAnomaly[i] = (elementsI[i].get(PlanetElementsEphemeris.MEANLONGITUDE) -
					elementsI[i].get(PlanetElementsEphemeris.LONGITUDEOFPERIHELION) -
					dt*elementsI[i].get(PlanetElementsEphemeris.MEANDAILYMOTION))*FlAstro.RADIANSPERDEGREE;
			}

			//  perturbation corrections; all are zero
			double dl=0.0, drho=0.0, dperihelion=0.0, de=0.0, danom=0.0, daxis=0.0, db=0.0;

			double e = elementsI[planetIdI].get(PlanetElementsEphemeris.ECCENTRICITY) + de;
			double anom = meanAnomaly[planetIdI] + danom;
			iAnomaly = new Anomaly(anom * FlAstro.DEGREESPERRADIAN, e);
			double k = iAnomaly.getTrueAnomaly() * FlAstro.RADIANSPERDEGREE;
			double axis = elementsI[planetIdI].get(PlanetElementsEphemeris.SEMIMAJORAXIS) + daxis;
			// Radius comes from the conic a(1 - e^2)/(1 + e cos k); with a = 0.387, e = 0.2 and k
			// = 0 it is 0.387*0.96/1.2 = 0.3096 AU.
			double rho = ((axis) * (1.0 - e*e)) / (1.0+e*Math.cos(k));
			double v = k +  elementsI[planetIdI].get(PlanetElementsEphemeris.LONGITUDEOFPERIHELION) * FlAstro.RADIANSPERDEGREE +
				(dperihelion - danom);
			double omega = elementsI[planetIdI].get(PlanetElementsEphemeris.LONGITUDEOFASCENDINGNODE) * FlAstro.RADIANSPERDEGREE;
			// v becomes the angle from the ascending node along the orbit, from which latitude and
			// longitude follow.
			v -= omega;
			double sinv = Math.sin(v);
			double cosv = Math.cos(v);
			double inclination = elementsI[planetIdI].get(PlanetElementsEphemeris.INCLINATION) * FlAstro.RADIANSPERDEGREE;
			rho += drho;
			double z = sinv*Math.sin(inclination);
			double y = sinv*Math.cos(inclination);
			double b = Math.asin(z) + db;
			double sinb = Math.sin(b);
			double l = Math.atan(y/cosv) + omega + dl*FlAstro.RADIANSPERDEGREE;
			// atan covers only -90 to 90 degrees; adding pi when cosv is negative moves l into the
			// correct half circle.
			if (cosv<0) l += Math.PI;
			l = norm(l, 2*Math.PI);
			double cosb = Math.cos(b);
			double rcosb = rho*cosb;

			double capdl = l-l0;
			// The law of cosines on the Sun, Earth and planet gives the planet-Earth distance in
			// AU, using the planet's ecliptic projection and latitude.
			double deltaEarth = Math.sqrt(r*r + rho*rho - 2.0*r*rho*cosb*Math.cos(capdl));
			dt = deltaEarth * 0.005775518;    //  light travel time in days

			if (iter==1)
			{
				// iEpochDate is the inherited epoch field. This record and iPlanetEarthDistance
				// keep the first-pass values without light-time correction.
				iHeliocentricEphemeris = new HeliocentricEphemeris(iEpochDate, l*FlAstro.DEGREESPERRADIAN, b*FlAstro.DEGREESPERRADIAN, rho);
				iPlanetEarthDistance = deltaEarth;
			}
			else
			{
				iPlanetEarthDistanceWithLightTravel = deltaEarth;
				iPlanetSunDistanceWithLightTravel = rho;
				iHeliocentricLongitudeWithLightTravel = l*FlAstro.DEGREESPERRADIAN;

				{
					double R = Math.sin(capdl);
					double S = Math.cos(capdl);
					double t;
					// Ids 1 and 2 measure the angle from l0 + pi, the Sun's geocentric longitude;
					// the other ids measure it from the planet's heliocentric longitude l.
					if (planetIdI<3)
					{
						t = Math.atan2(-1.0*rcosb*R, r - rcosb*S) + l0 + Math.PI;
					}
					else
					{
						t = Math.atan2(r * R, rcosb - r * S) + l;
					}
					t = norm(t, 2*Math.PI);
					setValues(t*FlAstro.DEGREESPERRADIAN,
						Math.atan(rcosb*sinb*Math.sin(t - l) / (cosb*r*R))*FlAstro.DEGREESPERRADIAN);
				}

			}
		}
	}


	public double getAngularDiameter()
	{
	    // Dividing by 3600 scales the value; a diameter of 196.74 at 4.2 AU gives 196.74/4.2/3600
	    // = 0.01301.
	    return (iPlanetElementsEphemeris.get(PlanetElementsEphemeris.ANGULARDIAMETERAT1AU) / iPlanetEarthDistanceWithLightTravel
		    / 3600.0);
	}


	public Anomaly getAnomaly()
	{
	    return (iAnomaly);
	}


	public double getFractionIlluminated()
	{
	    // A longitude difference of 0 gives 1, 90 gives 0.5 and 180 gives 0.
	    return (0.5 * (1.0 + Math.cos((iLam - iHeliocentricLongitudeWithLightTravel) * FlAstro.RADIANSPERDEGREE)));
	}


	public HeliocentricEphemeris getHeliocentricEphemeris()
	{
		return (iHeliocentricEphemeris);
	}


	public double getMagnitude()
	{
	    // With r = Delta = 1 and full illumination, the log term is 0 and the standard magnitude
	    // is returned as is. A fraction of 0 makes the quotient infinite.
	    return (5.0 * Math.log(iPlanetSunDistanceWithLightTravel * iPlanetEarthDistanceWithLightTravel /
		Math.sqrt(getFractionIlluminated())) / Math.log(10.0) + iPlanetElementsEphemeris.get(PlanetElementsEphemeris.STANDARDVISUALMAGNITUDE));
	}


    public String getName()
    {
	    return (PLANETNAMES[iPlanetId]);
    }
    

	public double getPhaseAngle()
	{
	    return (norm(iLam - iHeliocentricLongitudeWithLightTravel, 360));
	}


	public double getPlanetEarthDistance()
	{
		return (iPlanetEarthDistance);
	}


	public PlanetElementsEphemeris getPlanetElementsEphemeris()
	{
		return (iPlanetElementsEphemeris);
	}


	public int getPlanetId()
	{
	    return (iPlanetId);
	}


	public SunEphemeris getSunEphemeris()
	{
		return (iSun);
	}


    public RiseSet getRiseSet(GeoCoordinates location)
    {
	    // This object is passed as the coordinates, so RiseSet uses the geocentric position set in
	    // the constructor at this epoch date.
	    return (new RiseSet(getEpochDate(), location, new CelestialCoordinates(this)));
	}

}
