package solmetix.flAstro.orbit;

import java.util.GregorianCalendar;

import solmetix.flAstro.FlAstro;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.base.Baseable;

/**
 * Orbit.java
 * A cometary or asteroidal orbit.
 * 
 * Notes: There are two distinct kinds of orbits: elliptical orbits, which represent a comet/asteroid 
 * that orbits the Sun periodically, and parabolic orbits, which represent comets that 
 * will only pass through the solar system once.  
 * 
 * The 'isParabolic' flag on each orbit tells us whether or not it is parabolic.  
 * 
 * Depending on the kind of orbit, different parameters are relevant.  These parameters are:
 *  For a parabolic orbit:
 *   - eccentricity (which is always 1 and so is ignored)
 *   - distance from perihelion point (AU)
 *   - time of perihelion, T
 * 
 *  For an elliptic orbit:
 *   - eccentricity
 *   - mean daily motion or period (yr)
 *   - perihelion longitude or argument, and mean anomaly or longitude at epoch 
 * 
 * Further, there are some other parameters which we always need to specify, such as inclination, 
 * longitude of ascending node (Omega), orbital model & object type, and a human-friendly name 
 * for displaying.
 * 
 * We model 3 kinds of objects: comets, asteroids and spacecraft.
 */

public class Orbit implements Baseable
{
	// property fields
	private static final String NAME = ".name";
	/**
	 * Each suffix, including any "=0" or "=1" text, is appended verbatim to the caller's key for
	 * both reading and writing, so changing one breaks files already saved under the old string.
	 */
	private static final String TYPE = ".type=0";
	private static final String MODEL = ".model=0";
	private static final String INCLINATION = ".inclination=0";
	private static final String NODE = ".node=0";
	private static final String PERIHELION = ".perihelion=0";
	private static final String MEANANOM = ".meananom=0";
	private static final String ECCENTRICITY = ".eccentricity=0";
	private static final String PERIOD = ".period=1";
	private static final String DISTANCE = ".distance=1";
	private static final String EPOCH = ".epoch=0";
	private static final String EPOCHLONGSPECIFIED = ".selong=0";
	private static final String DAILYMOTIONSPECIFIED = ".sdaily=0";
	private static final String PERILONGSPECIFIED = ".splong=0";
	
	// public constants
	public static final int COMET = 0;
	/**
	 * These values are saved as integers under the type key, so renumbering them changes the
	 * meaning of saved orbits.
	 */
	public static final int ASTEROID = 1;
	public static final int SPACECRAFT = 2;
	
	// instance data
	private String iName;

	/**
	 * One of COMET, ASTEROID or SPACECRAFT; nothing here checks the value.
	 */
	private int iObjectType;
	private boolean iIsParabolicOrbit;

	private double iInclination; // i, Degree 
	private double iLongitudeOfAscendingNode; // &Omega;, Degree 
	private double iArgumentOfPerihelion; // Degree
	/**
	 * Always counted from the perihelion, even when the constructor was given a longitude at
	 * epoch.
	 */
	private double iMeanAnomalyAtEpoch; // Degree 

	private double iEccentricity; // e, 

	/**
	 * Always held in years, whichever form was given; e.g. a mean daily motion of 0.2143
	 * degrees/day is stored as 360 / (0.2143 * 365.2422), about 4.6 years.
	 */
	private double iPeriod; // P, year 
	/**
	 * Perihelion distance q for a parabolic orbit; for an elliptical orbit the ephemeris uses it
	 * as the semi-major axis.
	 */
	private double iDistance; // D or q, AU

	/**
	 * In the units of FlAstro.calendar2epoch; for a parabolic orbit it is the time of perihelion.
	 */
	private double iEpochDate; // t or T, epoch date

	/**
	 * These three flags only record the form the input was given in; the stored elements are
	 * already converted, so the flags must not be used to convert them again.
	 */
	private boolean iEpochLongitudeSpecified;
	private boolean iMeanDailyMotionSpecified;
	private boolean iLongitudeOfPerihelionSpecified; 
	
	/**
	 * default zero-arg constructor.
	 */
	public Orbit() 
	{
		// object type undefined.
		// orbit degenerate as all numbers automatically '0'
		iName = "";
		iEpochDate = FlAstro.calendar2epoch(new GregorianCalendar()); // defaults to the current date
		// With this default, getMeanDailyMotion gives 360 / 365.2422, about 0.9856 degrees/day.
		iPeriod = 1.0; // fudge to avoid divide by zero
		// Keeps the q * sqrt(q) divisor of the parabolic mean anomaly non-zero.
		iDistance = 1.0;
	}

	/**
	 * Orbit constructor.
	 */
	public Orbit(String name, int objectType, boolean parabolicOrbit, double inclination, double longitudeOfAscendingNode, 
			double distance, double eccentricity,
			boolean longitudeOfPerihelionSpecified, double argumentOfPerihelion, 
			boolean epochLongitudeSpecified, double meanAnomalyAtEpoch, 
			boolean meanDailyMotionSpecified, double period, double epochDate)
	{
		// straight assignments
		iName = name;
		iObjectType = objectType;
		iIsParabolicOrbit = parabolicOrbit;
		iInclination = inclination;
		iLongitudeOfAscendingNode = longitudeOfAscendingNode;
		iDistance = distance;
		iEpochDate = epochDate;
		
		// conversions
		
		// elements always stored in argument of perihelion, not longitude.
		// convert longitude if specified
		iLongitudeOfPerihelionSpecified = longitudeOfPerihelionSpecified;
		// The node must already be assigned, as the conversion subtracts it: a perihelion
		// longitude of 150 with a node of 80 gives an argument of 70. The result is not normalised
		// and can be negative.
		if (iLongitudeOfPerihelionSpecified)
			iArgumentOfPerihelion = argumentOfPerihelion - iLongitudeOfAscendingNode;
		else
			iArgumentOfPerihelion = argumentOfPerihelion;

		// In this branch the eccentricity, mean anomaly and period arguments are ignored, and the
		// epoch-longitude and daily-motion flags stay false.
		if (iIsParabolicOrbit)
		{
			// obvious values for parabola.  
			// these will anyway be ignored within the ephemeris calculators, but are left sensible here
			iEccentricity = 1.0;
			iMeanAnomalyAtEpoch = 0.0;
			iPeriod = 1.0;
		}
		else
		{
			// normal elliptical orbit.  the mean anomaly is stored counted from the perihelion,
			// so convert it if the longitude at the epoch was given instead.
			iEccentricity = eccentricity;
			iEpochLongitudeSpecified = epochLongitudeSpecified;
			// Uses the argument of perihelion set above, so that step must come first: a longitude
			// at epoch of 200 with a perihelion longitude of 150 gives a mean anomaly of 50. Not
			// normalised.
			if (iEpochLongitudeSpecified)
				iMeanAnomalyAtEpoch = meanAnomalyAtEpoch - getLongitudeOfPerihelion();
			else
				iMeanAnomalyAtEpoch = meanAnomalyAtEpoch;	

			// handle the average daily motion if specified
			iMeanDailyMotionSpecified = meanDailyMotionSpecified;
			// The same formula works both ways, because period in years times daily motion times
			// 365.2422 is always 360: a daily motion of 0.2143 gives about 4.6 years.
			if (iMeanDailyMotionSpecified)
				iPeriod = 360.0 / (period * 365.2422);
			else iPeriod = period;
		}
	}

	/**
	 * getName
	 * @return name This is the name used to display the object. 
	 */
	public String getName()
	{
		return iName;
	}
	
	/**
	 * getType
	 * @return type Comet, Asteroid or Spacecraft
	 */
	public int getType()
	{
		return iObjectType;
	}

	/**
	 * isParabolicOrbit
	 * @return type true for a parabolic orbit, false for an elliptical orbit. can be used 
	 * to test which kind of orbit we have without specifying in terms of object type 
	 */
	public boolean isParabolicOrbit() { return iIsParabolicOrbit; }

	/**
	 * getInclination
	 * @return inclination in degrees
	 */
	public double getInclination() { return iInclination; }
	
	/**
	 * getLongitudeOfAscendingNode
	 * @return longitude of Ascending node in degrees
	 */
	public double getLongitudeOfAscendingNode() { return iLongitudeOfAscendingNode; }

	/**
	 * getDistance
	 * @return distance of perihelion for a parabolic orbit, or mean solar distance for an elliptical orbit
	 */
	public double getDistance() { return iDistance; }

	/**
	 * getEccentricity
	 * @return eccentricity
	 */
	public double getEccentricity() { return iEccentricity; }

	/**
	 * getEpochDate
	 * @return epoch date
	 */
	public double getEpochDate() { return iEpochDate; }
	
	// argument of perihelion in degrees, counted from the ascending node
	public double getArgumentOfPerihelion() { return iArgumentOfPerihelion; }
	
	/**
	 * getLongitudeOfPerihelion
	 * @return longitude of perihelion point (from vernal equinox) in degrees. 
	 */
	public double getLongitudeOfPerihelion() { return iArgumentOfPerihelion + iLongitudeOfAscendingNode; }

	/**
	 * wasLongitudeOfPerihelionSpecified
	 * @return boolean Indicates whether or not the orbit longitude of perihelion was directly specified.
	 */
	public boolean wasLongitudeOfPerihelionSpecified() { return iLongitudeOfPerihelionSpecified; }
	
	/**
	 * getMeanAnomalyAtEpoch
	 * @return double Returns the mean anomaly at epoch, counted from the perihelion point.
	 */
	public double getMeanAnomalyAtEpoch() { return iMeanAnomalyAtEpoch; }

	/**
	 * Returns the longitude at the epoch in degrees as counted from the vernal equinox.
	 * @return double Longitude at epoch in degrees counted from the vernal equinox.
	 */	
	public double getLongitudeAtEpoch() { return iMeanAnomalyAtEpoch + getLongitudeOfPerihelion(); }
	
	/**
	 * wasEpochLongitudeSpecified
	 * @return boolean Indicates whether or not the orbit longitude (counted from the vernal equinox) was 
	 * directly specified, 
	 */
	public boolean wasEpochLongitudeSpecified() { return iEpochLongitudeSpecified; }

	/**
	 * getPeriod
	 * @return double Returns the orbital period in Years.
	 */
	public double getPeriod() { return iPeriod; }

	/**
	 * Returns the mean daily motion in degrees/day.
	 * @return double mean daily motion	 */
	public double getMeanDailyMotion() { return 360.0 / (iPeriod * 365.2422); }

	/** 
	 * Returns true if mean daily motion was originally specified, false if period was originally specified.
	 * @return boolean Indicates if the mean daily motion was directly specified for an elliptical orbit,
	 * as opposed to the orbital period.  
	 */	
	public boolean wasMeanDailyMotionSpecified() { return iMeanDailyMotionSpecified; }

	// creator from Properties file
	public static Orbit createFromProperties(String key)
	{
		// Every field is overwritten below; the stored values are taken as already converted, so
		// none of the constructor's conversions are applied again.
		Orbit orbit = new Orbit(); 
			
		orbit.iName = FlProperties.getString(key + NAME); 
		
		orbit.iObjectType = FlProperties.getInteger(key + TYPE);
		// The MODEL key holds the parabolic flag; it must stay in step with writeToProperties.
		orbit.iIsParabolicOrbit = FlProperties.getBoolean(key + MODEL);
		
		orbit.iInclination = FlProperties.getDouble(key + INCLINATION);
		orbit.iLongitudeOfAscendingNode = FlProperties.getDouble(key + NODE);
		orbit.iArgumentOfPerihelion = FlProperties.getDouble(key + PERIHELION);
		orbit.iMeanAnomalyAtEpoch = FlProperties.getDouble(key + MEANANOM);
		
		orbit.iEccentricity = FlProperties.getDouble(key + ECCENTRICITY);
		
		orbit.iPeriod = FlProperties.getDouble(key + PERIOD);
		orbit.iDistance = FlProperties.getDouble(key + DISTANCE);
		
		orbit.iEpochDate = FlProperties.getDouble(key + EPOCH);
		
		orbit.iEpochLongitudeSpecified = FlProperties.getBoolean(key + EPOCHLONGSPECIFIED);
		orbit.iMeanDailyMotionSpecified = FlProperties.getBoolean(key + DAILYMOTIONSPECIFIED);
		orbit.iLongitudeOfPerihelionSpecified = FlProperties.getBoolean(key + PERILONGSPECIFIED);
			
		return orbit;
	}

	// writer to Properties file
	public void writeToProperties(String key)
	{
		// Writes the converted elements as stored, not the original input; createFromProperties
		// reads them back with the same keys.
		FlProperties.setString(key + NAME, iName);

		FlProperties.setInteger(key + TYPE, iObjectType);
		FlProperties.setBoolean(key + MODEL, iIsParabolicOrbit);
		
		FlProperties.setDouble(key + INCLINATION, iInclination);
		FlProperties.setDouble(key + NODE, iLongitudeOfAscendingNode);
		FlProperties.setDouble(key + PERIHELION, iArgumentOfPerihelion);
		FlProperties.setDouble(key + MEANANOM, iMeanAnomalyAtEpoch);
		
		FlProperties.setDouble(key + ECCENTRICITY, iEccentricity);
		
		FlProperties.setDouble(key + PERIOD, iPeriod);
		FlProperties.setDouble(key + DISTANCE, iDistance);
		
		FlProperties.setDouble(key + EPOCH, iEpochDate);

		FlProperties.setBoolean(key + EPOCHLONGSPECIFIED, iEpochLongitudeSpecified);
		FlProperties.setBoolean(key + DAILYMOTIONSPECIFIED, iMeanDailyMotionSpecified);
		FlProperties.setBoolean(key + PERILONGSPECIFIED, iLongitudeOfPerihelionSpecified);
	}
	
	
}
