package solmetix.flAstro.orbit;

import solmetix.flAstro.Anomaly;
import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.HeliocentricEphemeris;
import solmetix.flAstro.ProvidesRiseSet;
import solmetix.flAstro.RiseSet;
import solmetix.flAstro.SunEphemeris;

/**
 * All positions are computed once, in the constructor, for the date held by the base class;
 * another date needs a new instance.
 */
public class OrbitEphemeris extends EclipticEphemeris implements ProvidesRiseSet
{
	// conversion factors
	private static final double DEG_2_RAD = 0.017453292519943295;
	private static final double RAD_2_DEG = 57.29577951308232;
	private static final double FULLCIRCLE_RAD = 6.283185307179586;
	// motion factor for Barker's equation, per day
	private static final double PARABOLIC_MOTION = 0.03649116;
	// light travel time in days per AU
	private static final double LIGHT_TIME_PER_AU = 0.005775518;

	// instance data
	private SunEphemeris iSun;
	private Orbit iOrbit;
	/**
	 * Only set for an elliptical orbit; it stays null for a parabolic one.
	 */
	private Anomaly iAnomaly;

	private HeliocentricEphemeris iHeliocentricEphemeris;
	/**
	 * Distance to the Earth in AU.
	 */
	
	private double iEarthDistance;

	/**
	 * Set by the second, light-time-corrected pass; iEarthDistance keeps the first-pass geometric
	 * value.
	 */
	private double iEarthDistanceWithLightTravel;
	private double iSunDistanceWithLightTravel;
	private double iHeliocentricLongitudeWithLightTravel;
	
	// convenience constructors.
	
	public OrbitEphemeris(SunEphemeris sun, Orbit orbit)
	{
		// run base constructor to get time; values are not set until below.
		super(sun.getNutationEphemeris(), 0.0, 0.0);
		
		// assign data attributes
		iSun = sun;
		// Both must be assigned before parabolic() or periodic(), which read them along with the
		// epoch set by the base constructor.
		iOrbit = orbit;
		
		// basic shape of orbit
		if (iOrbit.isParabolicOrbit()) parabolic();
		else periodic();
	}

	/**
	 * This function performs all the calculations to convert the orbital elements 
	 * to ephemeris position - but for the special case of the parabolic orbit.  
	 * This is used to describe comets passing in and out of the solar system.  
	 */
	private void parabolic()
	{
		double lightTime = 0.0;
		double dSun = iSun.getSunEarthDistance();
		// Adding pi turns the Sun's geocentric longitude into the Earth's heliocentric longitude.
		double lSun = iSun.getEclipticLongitude() * DEG_2_RAD + Math.PI;
		double q = iOrbit.getDistance();
		// Kept in degrees; converted where u is formed below.
		double omega = iOrbit.getArgumentOfPerihelion();
		double i = iOrbit.getInclination() * DEG_2_RAD;
		double Omega = iOrbit.getLongitudeOfAscendingNode() * DEG_2_RAD;
		
		int pass;
		// Pass 1 uses the geometric position; pass 2 moves the time back by the light time found
		// in pass 1, and only its result feeds ecliptic().
		for (pass = 1; pass <= 2; pass++)
		{
			// get mean anomaly
			double M = (iEpochDate - lightTime - iOrbit.getEpochDate()) * PARABOLIC_MOTION / (q * Math.sqrt(q));
			
			// Barker's Equation.  solve numerically for anomaly in 'f'
			double f = M / 3.0;
			double f2 = f * f;
			// f is tan(v/2) and M is 0.03649116 * (t - T) / q^1.5, so Barker's cubic is f^3 + 3f =
			// M and Mprime is its residual.
			double Mprime = (3.0 + f2) * f - M;
			while (Math.abs(Mprime) >= 0.000001) 
			{
				// Newton step: f - (f^3 + 3f - M) / (3f^2 + 3) simplifies to this. For M = 4,
				// starting at 4/3 the next value is about 1.049, heading to the root f = 1, that
				// is v = 90 degrees and r = 2q.
				f = (2.0 * f * f2 + M) / (3.0 * (f2 + 1));
				f2 = f * f;
				Mprime = (3.0 + f2) * f - M;
			}

			// get true anomaly.  then get radius.
			double v = 2.0*Math.atan(f);
			// Equals q / cos^2(v/2); at perihelion f = 0 and r = q.
			double r = q * (1.0+f2);
			
			// get angle in orbital frame and auxiliary quantities
			double u = v+omega*DEG_2_RAD;
			double Su = Math.sin(u);
			double Cu = Math.cos(u);
			double SW = Su*Math.sin(i);
			double b = Math.asin(SW);
			double L = Math.atan(Su*Math.cos(i)/Cu) + Omega;

			// calculate cos b, and fix the quadrant of the longitude.
			double Cb = Math.cos(b);
			// Math.atan only covers -pi/2 to pi/2; when cos u is negative the direction lies in
			// the opposite half, so pi is added before normalising.
			if (Cu < 0.0) L += Math.PI;
			
			// force longitude 0-360
			L = FlAstro.norm(L, FULLCIRCLE_RAD);

			// calculate projected radius and distance from Earth.
			double rho = r * Cb;
			double dl = L - lSun;
			double Czz = Math.cos(dl);
			double Szz = Math.sin(dl);
			// Law of cosines: distance^2 = R^2 + r^2 - 2 R r cos b cos(L - Earth longitude). q2 is
			// this Earth distance, not the perihelion distance.
			double q2 = Math.sqrt(dSun*dSun + r*r - 2.0*dSun*rho*Czz);

			// assign values, either to heliocentric or ecliptic.
			lightTime = q2 * LIGHT_TIME_PER_AU;
			// 0.005775518 days per AU is about 499 seconds; at 2 AU the correction is about
			// 0.01155 days, roughly 16.6 minutes.
			if (pass==1)
			{
				// first pass, store everything, generate heliocentric coordinates
				iHeliocentricEphemeris = new HeliocentricEphemeris(iEpochDate, 
											L*RAD_2_DEG, b*RAD_2_DEG, r);
				// Geometric distance from pass 1, without light-time correction.
				iEarthDistance = q2;
			}
			else
			{
				// second pass, generate ecliptic coordinates
				ecliptic(dl, q2, rho, r, L, SW, Cb);
			}
		}
	}
	
	/**
	 * Prepares the Ephemeris for an elliptical orbit.
	 * The first pass stores the heliocentric coordinates, the second pass (corrected for
	 * light travel time) is extended to ecliptic coordinates.
	 */
	private void periodic()
	{
		// Zero on the first pass; afterwards the light time in days from that pass.
		double tau = 0;
		
		// Earth geometry
		double dSun = iSun.getSunEarthDistance();
		double lSun = iSun.getEclipticLongitude() * DEG_2_RAD + Math.PI;
		
		// orbit data usually fixed
		double n = iOrbit.getMeanDailyMotion();
		double DT = iEpochDate - iOrbit.getEpochDate();
		double e = iOrbit.getEccentricity();
		double Omega;				
		
		Omega = iOrbit.getLongitudeOfAscendingNode() * DEG_2_RAD;
	
		int pass;
		// iterate twice to allow for light travel time
		// (first pass uses a tau of zero)
		for (pass = 1; pass <= 2; pass++)
		{
			// In degrees, M = M0 + n * (DT - tau); n = 0.2143 with DT - tau = 100 days adds 21.43
			// degrees. Not normalised here.
			double M = iOrbit.getMeanAnomalyAtEpoch() + n * DT - tau * n;
			iAnomaly = new Anomaly(M, e);

			
			// calculate radius and angle in orbital frame
			double v = iAnomaly.getTrueAnomaly() * DEG_2_RAD;
			
			double r = iOrbit.getDistance();

			// semilatus rectum
			double p = r*(1.0-e*e);
			// With the stored distance as semi-major axis a, r = a(1 - e^2) / (1 + e cos v); at v
			// = 0 this is a(1 - e), e.g. 2.7664 * (1 - 0.0791), about 2.548 AU.
			r = p/(1.0+e*Math.cos(v));

			// argument of latitude: the longitude of perihelion less the ascending node.
			double perihelionLongitude =  iOrbit.getLongitudeOfPerihelion() * DEG_2_RAD;
			// Equals v plus the argument of perihelion; going through the longitude and back gives
			// the same angle.
			double u = v + perihelionLongitude - Omega;
			double Su = Math.sin(u);
			double Cu = Math.cos(u);
			double i = iOrbit.getInclination() * DEG_2_RAD;
			double Si = Math.sin(i);
			double Ci = Math.cos(i);
			
			// calculate heliocentric coordinates, forcing longitude to be in range 0-360
			double SW = Su * Si;
			double b = Math.asin(SW);
			// Same quadrant rule as the parabolic case: atan alone cannot tell u from u + pi, so
			// pi is added when cos u < 0.
			double L = Math.atan(Su * Ci / Cu) + Omega;
				
			// force longitude 0-360
			if (Cu < 0) L += Math.PI;
			L = FlAstro.norm(L, FULLCIRCLE_RAD);
			
			// calculate projected radius and distance from Earth.
			double dl = L - lSun;
			double Cb = Math.cos(b);
			double x = r * Cb;
			double Czz = Math.cos(dl);
			// Same law-of-cosines Earth distance as the parabolic case, kept squared, so its
			// square root is taken wherever a distance is needed.
			double argSun = dSun * dSun + r * r - 2 * dSun * r * Cb * Czz;

			// assign values, either to heliocentric or ecliptic.
			tau = Math.sqrt(argSun) * LIGHT_TIME_PER_AU;
			
			if (pass==1)
			{
				// first pass, store everything, generate heliocentric coordinates
				iHeliocentricEphemeris = new HeliocentricEphemeris(iEpochDate, 
											L*RAD_2_DEG, b*RAD_2_DEG, r);
				iEarthDistance = Math.sqrt(argSun);
			}
			else
			{
				// second pass, generate ecliptic coordinates
				ecliptic(dl, Math.sqrt(argSun), x, r, L, SW, Cb);
			}
		}
	}

			
	/**
	 * q2 is the Earth distance and x the projected radius r cos b from the light-time pass; L is
	 * the heliocentric longitude in radians.
	 */
	private void ecliptic(double dl, double q2, double x, double r, double L, double SW, double Cb)
	{
		// save return result
		iEarthDistanceWithLightTravel = q2;
		iSunDistanceWithLightTravel = r;
		iHeliocentricLongitudeWithLightTravel = L*RAD_2_DEG;
		
		double lambda;
		double Szz = Math.sin(dl);
		double Czz = Math.cos(dl);
		// Recomputed the same way as in the callers, so dl and this value agree.
		double lSun = iSun.getEclipticLongitude() * DEG_2_RAD + Math.PI;
		double dSun = iSun.getSunEarthDistance();

		// geocentric longitude, using the inner or outer form depending on the distance from the Sun
		if (r < dSun)
			lambda = Math.atan2(-1.0 * x * Szz, dSun - x * Czz) + lSun + Math.PI;
		else
			lambda = L + Math.atan2(dSun * Szz, x - dSun * Czz);
		
		lambda = FlAstro.norm(lambda, FULLCIRCLE_RAD);
		
		// geocentric latitude
		double beta = Math.atan(x * SW * Math.sin(lambda - L) / (Cb * dSun * Szz));
		
		// set values for return
		setValues(lambda * RAD_2_DEG, beta * RAD_2_DEG);
	}

	
	/**
	 * getAnomaly
	 * @return Anomaly This contains the sun-object distance, and the true anomaly based on the orbit and date/time of the ephemeris. 
	 */
	
	public Anomaly getAnomaly() { return iAnomaly; }
	
	
	/**
	 * getHeliocentric
	 * @return HeliocentricEphemeris The heliocentric ephemeris of the object.
	 */
	public HeliocentricEphemeris getHeliocentricEphemeris() { return iHeliocentricEphemeris; }


	/**
	 * getName
	 * @return String Name of the object. 
	 */
	

	public String getName() { return iOrbit.getName(); }
	
	/**
	 * getEarthDistance
	 * @return double Distance to Earth in AU.
	 */
	public double getEarthDistance() { return iEarthDistance;}
	
	/**
	 * getOrbit
	 * @return Orbit The basic orbital parameters of this celestial object. 
	 */
	public Orbit getOrbit() { return iOrbit; }
	
	/**
	 * getSun
	 * @return SunEphemeris The passed-in solar ephemeris for this object.
	 */
	public SunEphemeris getSunEphemeris() { return iSun; }

	
	/**
	 * Returns the rise, transit and set of this object for the given location.
	 * @return RiseSet Time of Rise, Transit and Set on this date.
	 */
	public RiseSet getRiseSet(GeoCoordinates coords) { return new RiseSet(getEpochDate(), coords, new CelestialCoordinates(this)); }

}
