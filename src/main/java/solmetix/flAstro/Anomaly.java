/*
 * Solves Kepler's equation once, in the constructor, for a mean anomaly in degrees and an
 * eccentricity, and keeps the mean, eccentric and true anomalies, all in degrees, for the getters.
 */
package solmetix.flAstro;

public final class Anomaly extends FlAstro
{

	private double iTrueAnomaly;
	private double iEccentricAnomaly;
	private double iMeanAnomaly;
	private double iEccentricity;
	private static final double ACCEPTABLEERROR = 1e-8;


	public Anomaly
	(
		double pMeanAnomaly,
		double pEccentricity
	)
	{
		double lE;
		double lEc = pEccentricity;
		double lM;

		iEccentricity = pEccentricity;
		iMeanAnomaly = norm(pMeanAnomaly, 360.0);
		lM = (iMeanAnomaly * RADIANSPERDEGREE);

		lM = lM - 2.0 * Math.PI * Math.floor(lM / (2.0 * Math.PI) );
		lE = lM;
		// Newton iteration of Kepler's equation
		double lDelta = lE - iEccentricity * Math.sin(lE) - lM;
		while( Math.abs(lDelta) >= ACCEPTABLEERROR )
		{
			// Newton step divides the residual by its derivative 1 - e cos E; with e = 0 the first
			// residual is already zero, so E equals M and the loop never runs.
			lE = lE - lDelta / (1.0 - iEccentricity * Math.cos(lE));
			lDelta = lE - iEccentricity * Math.sin(lE) - lM;
		}

		// Half-angle relation tan(v/2) = sqrt((1+e)/(1-e)) tan(E/2), normalized to 0-360.
		iTrueAnomaly = norm( 2.0 * Math.atan( Math.sqrt( (1.0 + lEc) / (1.0 - lEc) ) * Math.tan( lE / 2.0 ) ) * DEGREESPERRADIAN, 360.0 );
		iEccentricAnomaly = lE * DEGREESPERRADIAN;
	  return;
	}


	/**
	 * Get the eccentric anomaly.
	 * @return eccentric anomaly in degrees
	**/

	public double getEccentricAnomaly()
	{
		return iEccentricAnomaly;
	}

	public double getEccentricity()
	{
		return iEccentricity;
	}

	public double getMeanAnomaly()
	{
		return iMeanAnomaly;
	}

	public double getTrueAnomaly()
	{
		return iTrueAnomaly;
	}

}
