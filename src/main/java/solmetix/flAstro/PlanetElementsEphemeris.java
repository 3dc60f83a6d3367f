/*
 * Computes mean orbital elements for one planet at one epoch date. Most elements are cubic
 * polynomials in t, the epoch date divided by 36525, while semimajor axis, diameter and magnitude
 * are fixed numbers. The constructor picks a coefficient set by planet id 1 to 8 and stores each
 * result in a ten-slot array. Callers read the results back through get, using the public index
 * constants. createAllElements builds the full set for one date, and PlanetEphemeris reads it to
 * look at every planet's anomaly at once.
 */
package solmetix.flAstro;

/**
 * Mean orbital elements of a planet, Mercury through Pluto,
 * at an epoch date.
 */

public final class PlanetElementsEphemeris extends FlAstro implements Ephemeris
{
	private double iEpochDate;
	private int iPlanetId;
	/**
	 * Slot 0 is never written, so get(0) returns 0; the constants below address slots 1 to 9. A
	 * planet id outside 1 to 8 matches no case and leaves every slot at 0.
	 */
	private double[] iFields = new double[10];

	public static final int MEANLONGITUDE = 1;
	public static final int MEANDAILYMOTION = 2;
	public static final int LONGITUDEOFPERIHELION = 3;
	public static final int ECCENTRICITY = 4;
	public static final int INCLINATION = 5;
	public static final int LONGITUDEOFASCENDINGNODE = 6;
	public static final int SEMIMAJORAXIS = 7;
	public static final int ANGULARDIAMETERAT1AU = 8;
	public static final int STANDARDVISUALMAGNITUDE = 9;


	/**
	 * The epoch date is stored before the switch because both helper methods read iEpochDate to
	 * form t.
	 */
	PlanetElementsEphemeris(double epochDate, int planetId)
	{
		iEpochDate = epochDate;
		iPlanetId = planetId;

		// Example for Mercury at epoch date 36525 (t = 1): the perihelion polynomial gives
		// 75.899697 + 1.5554889 + 0.0002947 = 77.4554806 degrees.
		switch (iPlanetId)
		{
 			case 1:    //  Mercury
 				meanLongitudeAndMeanDailyMotion(178.179078, 415.2057519, 0.0003011, 0);
				iFields[LONGITUDEOFPERIHELION] = polynomial(75.899697, 1.5554889, 0.0002947, 0);
				iFields[ECCENTRICITY] = polynomial(0.20561421, 0.00002046, -0.00000003, 0);
				iFields[INCLINATION] = polynomial(7.002881, 0.0018608, -0.0000183, 0);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(47.145944, 1.1852083, 0.0001739, 0);
				iFields[SEMIMAJORAXIS] = 0.3870986;
				iFields[ANGULARDIAMETERAT1AU] = 6.74;
				iFields[STANDARDVISUALMAGNITUDE] = -0.42;
				break;
 			case 2:    //  Venus
 				meanLongitudeAndMeanDailyMotion(342.767053, 162.5533664, 0.0003097, 0);
				iFields[LONGITUDEOFPERIHELION] = polynomial(130.163833, 1.4080361, -0.0009764, 0);
				iFields[ECCENTRICITY] = polynomial(0.00682069, -0.00004774, 0.000000091, 0);
				iFields[INCLINATION] = polynomial(3.393631, 0.0010058, -0.000001, 0);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(75.779647, 0.89985, 0.00041, 0);
				iFields[SEMIMAJORAXIS] = 0.7233316;
				iFields[ANGULARDIAMETERAT1AU] = 16.92;
				iFields[STANDARDVISUALMAGNITUDE] = -4.40;
				break;
	 		case 3:    //  Mars
 				meanLongitudeAndMeanDailyMotion(293.737334, 53.17137642, 0.0003107, 0);
				iFields[LONGITUDEOFPERIHELION] = polynomial(334.218203, 1.8407584, 0.0001299, -0.00000119);
				iFields[ECCENTRICITY] = polynomial(0.0933129, 0.000092064, -0.000000077, 0);
				iFields[INCLINATION] = polynomial(1.850333, -0.000675, 0.0000126, 0);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(48.786442, 0.7709917, -0.0000014, -0.00000533);
				iFields[SEMIMAJORAXIS] = 1.5236883;
				iFields[ANGULARDIAMETERAT1AU] = 9.36;
				iFields[STANDARDVISUALMAGNITUDE] = -1.52;
				break;
			case 4:    //  Jupiter
 				meanLongitudeAndMeanDailyMotion(238.049257, 8.434172183, 0.0003347, -0.00000165);
				iFields[LONGITUDEOFPERIHELION] = polynomial(12.720972, 1.6099617, 0.00105627, -0.00000343);
				iFields[ECCENTRICITY] = polynomial(0.04833475, 0.00016418, -0.0000004676, -0.0000000017);
				iFields[INCLINATION] = polynomial(1.308736, -0.0056961, 0.0000039, 0);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(99.443414, 1.01053, 0.00035222, -0.00000851);
				iFields[SEMIMAJORAXIS] = 5.202561;
				iFields[ANGULARDIAMETERAT1AU] = 196.74;
				iFields[STANDARDVISUALMAGNITUDE] = -9.40;
				break;
 			case 5:    //  Saturn
 				meanLongitudeAndMeanDailyMotion(266.564377, 3.398638567, 0.0003245, -0.0000058);
				iFields[LONGITUDEOFPERIHELION] = polynomial(91.098214, 1.9584158, 0.00082636, 0.00000461);
				iFields[ECCENTRICITY] = polynomial(0.05589232, -0.0003455, -0.0000007280, 0.00000000074);
				iFields[INCLINATION] = polynomial(2.492519, -0.0039189, -0.00001549, 0.00000004);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(112.790414, 0.8731951, -0.00015218, -0.00000531);
				iFields[SEMIMAJORAXIS] = 9.554747;
				iFields[ANGULARDIAMETERAT1AU] = 165.6;
				iFields[STANDARDVISUALMAGNITUDE] = -8.88;
				break;
 			case 6:    //  Uranus
 				meanLongitudeAndMeanDailyMotion(244.19747, 1.194065406, 0.000316, -0.0000006);
				iFields[LONGITUDEOFPERIHELION] = polynomial(171.548692, 1.4844328, 0.0002372, -0.00000061);
				iFields[ECCENTRICITY] = polynomial(0.0463444, -0.00002658, 0.000000077, 0);
				iFields[INCLINATION] = polynomial(0.772464, 0.0006253, 0.00003950, 0);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(73.477111, 0.4986678, 0.0013117, 0);
				iFields[SEMIMAJORAXIS] = 19.21814;
				iFields[ANGULARDIAMETERAT1AU] = 65.8;
				iFields[STANDARDVISUALMAGNITUDE] = -7.19;
				break;
 			case 7:    //  Neptune
 				meanLongitudeAndMeanDailyMotion(84.457994, 0.6107942056, 0.0003205, -0.0000006);
				iFields[LONGITUDEOFPERIHELION] = polynomial(46.727364, 1.4245744, 0.00039082, -0.000000605);
				iFields[ECCENTRICITY] = polynomial(0.00899704, 0.00000633, -0.000000002, 0);
				iFields[INCLINATION] = polynomial(1.779242, -0.0095436, -0.0000091, 0);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(130.681389, 1.098935, 0.00024987, -0.000004718);
				iFields[SEMIMAJORAXIS] = 30.10957;
				iFields[ANGULARDIAMETERAT1AU] = 62.2;
				iFields[STANDARDVISUALMAGNITUDE] = -6.87;
				break;
			// All of Pluto's higher coefficients are zero, so polynomial returns its first
			// argument at any date. Only Pluto's mean longitude advances with time.
			case 8:    //  Pluto
				meanLongitudeAndMeanDailyMotion(95.3113544, 0.3980332167, 0, 0);
				iFields[LONGITUDEOFPERIHELION] = polynomial(224.017, 0, 0, 0);
				iFields[ECCENTRICITY] = polynomial(0.25515, 0, 0, 0);
				iFields[INCLINATION] = polynomial(17.1329, 0, 0, 0);
				iFields[LONGITUDEOFASCENDINGNODE] = polynomial(110.191, 0, 0, 0);
				iFields[SEMIMAJORAXIS] = 39.8151;
				iFields[ANGULARDIAMETERAT1AU] = 8.2;
				iFields[STANDARDVISUALMAGNITUDE] = -1.0;
				break;
		}
	}


	/**
	 * Returns an array of planetary elements for all planets,
	 * indexed by planet id 1 to 8.
	 */

	public static final PlanetElementsEphemeris[] createAllElements(double epochDate)
	{
		// The array has length 9 so the planet id serves directly as the index; slot 0 stays null,
		// and callers loop over 1 to 8.
		PlanetElementsEphemeris[] retArray = new PlanetElementsEphemeris[9];
		for (int i=1; i<=8; i++)
		{
			retArray[i] = new PlanetElementsEphemeris(epochDate, i);
		}
		return retArray;
	}


	/**
	 * Returns orbital elements.
	 */

	public final double get(int qty)
	{
		// There is no range check: a qty outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		return iFields[qty];
	}


	/**
	 * Yields epoch date for orbital elements.
	 */

	public final double getEpochDate()
	{
		return iEpochDate;
	}


	/********************************************************
	 *				P R I V A T E   S T U F F				*
 	 ********************************************************/

	private void meanLongitudeAndMeanDailyMotion(double a, double b, double c, double d)
	{
		// Here b counts revolutions per century. Only the fractional part of b*t is turned into
		// degrees, so the large count of whole revolutions never enters the sum. Mercury at t = 1:
		// bt = 415.2057519, fraction 0.2057519, which is about 74.07 degrees added to a.
		double t = iEpochDate/36525.0;
		double bt = b*t;
		double frac = 360*(bt-Math.floor(bt));
		iFields[MEANLONGITUDE] = norm(a+frac+(c+d*t)*t*t, 360.0);
		// 360/36525 is 0.009856263, so this turns revolutions per century into degrees per day.
		// Mercury's 415.2057519 gives about 4.0924 degrees per day before the small (c+d)/36525
		// term is added.
		iFields[MEANDAILYMOTION] = b*0.009856263+(c+d)/36525;
	}

	/**
	 * Evaluates a + b t + c t^2 + d t^3 in Horner form; at epoch date 0 it returns a unchanged.
	 */
	private double polynomial(double a, double b, double c, double d)
	{
		double t = iEpochDate/36525.0;
		return ((d*t+c)*t+b)*t+a;
	}

}
