/*
 * Computes nutation in longitude and obliquity and the mean obliquity of the ecliptic for one
 * epoch date, waiting until a getter first needs them. Each value getter calls lazyCalculation,
 * which fills all three fields together and sets a flag so later calls return the stored results;
 * getEpochDate does not trigger it.
 */
package solmetix.flAstro;

/**
 * <p>
 * Nutation in longitude and in obliquity, and the obliquity of the ecliptic, for a given epoch date.
 * </p>
 */
public final class NutationEphemeris extends FlAstro implements Ephemeris {
	private double iEpochDate;

	/**
	 * Set only at the end of lazyCalculation, after all three values are stored.
	 */
	private boolean iNutationCalculated = false;

	private double iNutationInLongitude; // In degrees

	private double iNutationInObliquity; // In degrees

	private double iEclipticObliquityWithoutNutation; // In degrees.

	/**
	 * Creates the ephemeris; the values are calculated on first use.
	 * 
	 * @param date The date of the ephemeris
	 */
	public NutationEphemeris(double date) {
		iEpochDate = date;
	}

	public double getEclipticObliquityWithNutation() {
		lazyCalculation();
		// Sum of two values that are both in degrees.
		return iEclipticObliquityWithoutNutation + iNutationInObliquity;
	}

	public double getEclipticObliquityWithoutNutation() {
		lazyCalculation();
		return iEclipticObliquityWithoutNutation;
	}

	public double getEpochDate() {
		return iEpochDate;
	}

	public double getNutationInLongitude() {
		lazyCalculation();
		return iNutationInLongitude;
	}

	public double getNutationInObliquity() {
		lazyCalculation();
		return iNutationInObliquity;
	}

	private void lazyCalculation() {
		if (iNutationCalculated) {
			return;
		}
		// T is the epoch date divided by 36525, and TT feeds the quadratic terms of the arguments.
		double T = iEpochDate / 36525.0;
		double TT = T * T;
		// Nutation in longitude and in obliquity
		double lLS = 100.0021358 * T;
		// lLS is first a revolution count and is then overwritten with its angle; lLS and lLM are
		// stored already doubled, so the series uses them directly.
		lLS = 2.0 * (279.6967 + 0.000303 * TT + 360.0 * (lLS - Math.floor(lLS))) * FlAstro.RADIANSPERDEGREE;
		double lL = 1336.855231 * T;
		double lLM = 2.0 * (270.4342 - 0.001133 * TT + 360.0 * (lL - Math.floor(lL))) * FlAstro.RADIANSPERDEGREE;
		double lMS = 99.99736056 * T;
		lMS = (358.4758 - 0.00015 * TT + 360.0 * (lMS - Math.floor(lMS))) * FlAstro.RADIANSPERDEGREE;
		double lD = 1325.552359 * T;
		lD = (296.1046 + 0.009192 * TT + 360.0 * (lD - Math.floor(lD))) * FlAstro.RADIANSPERDEGREE;
		double lN = 5.372616667 * T;
		// The fractional term is subtracted, so lN decreases as T grows; lNT2 is twice lN.
		lN = (259.1833 + 0.002078 * TT - 360.0 * (lN - Math.floor(lN))) * FlAstro.RADIANSPERDEGREE; // N
		double lNT2 = 2.0 * lN;
		// Coefficients are in arcseconds; the division by 3600 after the last term converts the
		// result to degrees.
		iNutationInLongitude = -17.2327 - 0.01737 * T;
		iNutationInLongitude *= Math.sin(lN);
		double lAux = -1.2729 - 0.00013 * T;
		iNutationInLongitude += lAux * Math.sin(lLS);
		iNutationInLongitude += 0.2088 * Math.sin(lNT2);
		iNutationInLongitude += -0.2037 * Math.sin(lLM);
		lAux = 0.1261 - 0.00031 * T;
		iNutationInLongitude += lAux * Math.sin(lMS);
		iNutationInLongitude += 0.0675 * Math.sin(lD);
		lAux = -0.0497 + 0.00012 * T;
		iNutationInLongitude += lAux * Math.sin(lLS + lMS);
		iNutationInLongitude += -0.0342 * Math.sin(lLM - lN);
		iNutationInLongitude += -0.0261 * Math.sin(lLM + lD);
		iNutationInLongitude += 0.0214 * Math.sin(lLS - lMS);
		iNutationInLongitude += -0.0149 * Math.sin(lLS - lLM + lD);
		iNutationInLongitude += 0.0124 * Math.sin(lLS - lN);
		iNutationInLongitude += 0.0114 * Math.sin(lLM - lD);
		iNutationInLongitude /= 3600.0;
		// Built the same way as the longitude series, with cosines instead of sines, and divided
		// by 3600 at the end.
		iNutationInObliquity = 9.21 + 0.00091 * T;
		iNutationInObliquity *= Math.cos(lN);
		iNutationInObliquity += (0.5522 - 0.00029 * T) * Math.cos(lLS);
		iNutationInObliquity += -0.0904 * Math.cos(lNT2);
		iNutationInObliquity += 0.0884 * Math.cos(lLM);
		iNutationInObliquity += 0.0216 * Math.cos(lLS + lMS);
		iNutationInObliquity += 0.0183 * Math.cos(lLM - lN);
		iNutationInObliquity += 0.0113 * Math.cos(lLM + lD);
		iNutationInObliquity += -0.0093 * Math.cos(lLS - lMS);
		iNutationInObliquity += -0.0066 * Math.cos(lLS - lN);
		iNutationInObliquity /= 3600.0;
		// U is T shifted by one, so U = 0 at iEpochDate = 36525, where the mean obliquity is
		// exactly 23.43929167 degrees.
		double U = iEpochDate / 36525.0 - 1.0;
		iEclipticObliquityWithoutNutation = 23.43929167 - (46.815 + (0.0006 - 0.00181 * U) * U) * U / 3600.0;
		iNutationCalculated = true;
	}

}
