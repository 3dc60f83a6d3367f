package solmetix.flAstro.orbit;

import solmetix.flUtil.base.Base;
import solmetix.flUtil.base.Baseable;

/**
 * A list of Orbit entries that can be loaded from and saved to the property file under a key.
 */
public final class OrbitBase extends Base
{
	/**
	 * Returns an OrbitBase, reading the orbit elements from our property file. If there are no saved orbit
	 * elements we return the default list of orbits. 
	 * @return OrbitBase
	 */
	public static OrbitBase createFromSavedOrDefault(String key)
	{
		// If loading fails this instance is dropped and a new base holding only the defaults is
		// returned.
		OrbitBase base = new OrbitBase();
		
		// try to initialise from property file.  if doesn't exist then force to default
		if (base.initialiseFromProperties(key)) return base;
		else return createDefaultOrbitBase();
	}

	
	/**
	 * Each saved entry is rebuilt through Orbit.createFromProperties, so the keys it reads must
	 * match those Orbit writes.
	 */
	public Baseable createFromProperties(String key)
	{
		// need to override and provide the correct 'createFromProperties' implementation which is 
		// specific to the individual elements of the list base class.  Just delegate here.
		return Orbit.createFromProperties(key);
	}

	
	/**
	 * Returns a list of Orbit objects with the default comets and asteroids. 
	 * @return OrbitBase
	 */
	public static OrbitBase createDefaultOrbitBase()
	{
		// Every entry passes false for each "specified" flag, so the values are argument of
		// perihelion, mean anomaly from perihelion and period in years; epochs are in
		// FlAstro.calendar2epoch units.
		OrbitBase base = new OrbitBase();
	
		// Argument order: inclination, node, distance, eccentricity, then flag and argument of
		// perihelion, flag and mean anomaly, flag and period, epoch. A 4.6-year period gives about
		// 0.2143 degrees/day.
		base.add(new Orbit("(1) Ceres", Orbit.ASTEROID, false, 
				10.58347, 80.48632, 2.7664122, 0.0791158, 
				false, 73.9844, false, 189.2752, false, 4.6, 37380.49995130787));
		base.add(new Orbit("(2) Pallas", Orbit.ASTEROID, false, 
				34.84247, 173.17164, 2.7734826, 0.2299373, 
				false, 310.39441, false, 175.41433, false, 4.62, 37380.49995130787));
		// A mean anomaly of 0.0 makes the epoch the time of perihelion.
		base.add(new Orbit("2P/Encke", Orbit.COMET, false, 
				11.768889, 334.59194, 2.217342, 0.84725, 
				false, 186.48389, false, 0.0, false, 3.3, 37983.38015333333));
		// For parabolic entries the distance is the perihelion distance, and the eccentricity 1.0
		// and period 1.0 passed here are replaced anyway.
		base.add(new Orbit("C/2002 Q5 (LINEAR)", Orbit.COMET, true, 
				149.1628, 33.7157, 1.242006, 1.0, 
				false, 133.3619, false, 0.0, false, 1.0, 37577.784114166665));
		base.add(new Orbit("C/2002 K4 (NEAT)", Orbit.COMET, false, 
				94.0631, 308.0992, 17.534975, 0.842342, 
				false, 24.4331, false, 0.0, false, 73.4, 37448.47811416667));
		base.add(new Orbit("125P/Spacewatch", Orbit.COMET, false, 
				9.9823, 153.2355, 3.129323, 0.511601, 
				false, 87.2868, false, 0.0, false, 5.54, 37282.53901417824));
		base.add(new Orbit("81P/Wild 2", Orbit.COMET, false, 
				3.2401, 136.1439, 3.447164, 0.538753, 
				false, 41.7885, false, 0.0, false, 6.4, 37888.50246336806));
		base.add(new Orbit("C/2001 C1 (LINEAR)", Orbit.COMET, true, 
				68.9461, 33.703, 5.104586, 1.0, 
				false, 219.9388, false, 0.0, false, 1.0, 37341.788363368054));
		base.add(new Orbit("C/2001 RX14 (LINEAR)", Orbit.COMET, true, 
				30.5739, 14.1722, 2.0576, 1.0, 
				false, 121.4835, false, 0.0, false, 1.0, 37638.203063368055));
		base.add(new Orbit("67P/Churyumov-Gerasimenko", Orbit.COMET, false, 
				7.1201, 50.9654, 3.508148, 0.631621, 
				false, 11.4556, false, 0.0, false, 6.57, 37484.81236335648));
		base.add(new Orbit("C/2001 Q4 (NEAT)", Orbit.COMET, true, 
				99.6249, 210.2529, 0.96208, 1.0, 
				false, 1.1942, false, 0.0, false, 1.0, 38121.442163368054));
		base.add(new Orbit("C/2002 X5 (Kudo-Fujikawa)", Orbit.COMET, true, 
				94.1517, 119.0638, 0.189985, 1.0, 
				false, 187.5707, false, 0.0, false, 1.0, 37648.501663344905));
		base.add(new Orbit("C/1995 O1 (Hale-Bopp)", Orbit.COMET, true, 
				89.44417, 282.23139, 0.924553, 1.0, 
				false, 130.74917, false, 0.0, false, 1.0, 35518.502063368054));
		base.add(new Orbit("C/2001 HT50 (LINEAR-NEAT)", Orbit.COMET, true, 
				163.2148, 42.8562, 2.791821, 1.0, 
				false, 324.0151, false, 0.0, false, 1.0, 37809.484163368055));
		base.add(new Orbit("C/2002 V1 (NEAT)", Orbit.COMET, true, 
				81.7068, 64.0884, 0.099258, 1.0, 
				false, 152.1701, false, 0.0, false, 1.0, 37668.79566335648));
		
		return base;
	}

}
