package solmetix.flAstro.moon;

import java.util.Calendar;
import java.util.GregorianCalendar;

import solmetix.flAstro.Ephemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.MoonEphemeris;
import solmetix.flAstro.NutationEphemeris;
import solmetix.flAstro.SunEphemeris;

/** Contains ephemerides for the new and full moon nearest a given epoch date. These phases are intended for use in calculating eclipses. */
public final class MoonPhaseEphemeris extends FlAstro implements Ephemeris
{
	/** Epoch date used to calculate this ephemeris. */
	private double iEpochDate;
	/** Integer part of the epoch date for the new and full moon phases. */
	private double iInt[] = new double[2];
	/** Fractional part of the epoch date for the new and full moon phases. */
	private double iFrac[] = new double[2];
	/** The moon's argument of latitude, in radians, for the new and full moon phases. */
	private double iBeta[] = new double[2];
	/** The nutation ephemeris for the new or full moon, or null if we haven't needed to calculate it yet. */
	private NutationEphemeris iNutation[] = new NutationEphemeris[2];
	/** The sun ephemeris for the new or full moon, or null if we haven't needed to calculate it yet. */
	private SunEphemeris iSun[] = new SunEphemeris[2];
	/** The moon ephemeris for the new or full moon, or null if we haven't needed to calculate it yet. */
	private MoonEphemeris iMoon[] = new MoonEphemeris[2];
	/** The eclipse for the new or full moon, or null if we haven't needed to calculate it yet. */
	private Eclipse iEclipse[] = new Eclipse[2];
	
	/** Constant indicating 'new moon'. */
	public static final int PHASE_NEW=0;
	/** Constant indicating 'full moon'. */
	public static final int PHASE_FULL=1;

	/** Constant indicating 'not eclipsable'. */
	public static final int ECLIPSE_NONE=0;
	/** Constant indicating 'possibly eclipsable'. */
	public static final int ECLIPSE_POSSIBLE=1;
	/** Constant indicating 'certainly eclipsable'. */
	public static final int ECLIPSE_CERTAIN=2;

	/** Calculate the new and full moon of the lunation nearest to the given epoch date. */
	public MoonPhaseEphemeris(double epochDate)
	{
		iEpochDate = epochDate;
		int year = epoch2calendar(iEpochDate).get(Calendar.YEAR);
		double approxMonths = calendar2epoch(new GregorianCalendar(year,Calendar.JANUARY,1));
		// Counts lunations since the start of 1900 at 12.3685 per year, rounded to the nearest
		// whole. For example, mid-2000 gives 100.5*12.3685 = 1243.03, so 1243.
		approxMonths = Math.floor((year-1900 + (iEpochDate-approxMonths)/365.)*12.3685+0.5);
		// Integer k is the new moon and k+0.5 the following full moon. t = k/1236.85 is in
		// centuries since 1900, e.g. k = 1243 gives t ≈ 1.005.
		calcPhase(PHASE_NEW,approxMonths/1236.85,approxMonths);
		calcPhase(PHASE_FULL,(approxMonths+0.5)/1236.85,approxMonths+0.5);
	}
	private void calcPhase(int phase,double t,double k)
	{
		double t2 = t*t;
		double calculatedDate = 29.53*k;
		double correction = 0.00058868*k+(0.0001178-1.55e-07*t)*t2+.00033*Math.sin((166.56+(132.87-.009173*t)*t) * FlAstro.RADIANSPERDEGREE)
			+0.75933;
		// These angles turn 360° every 12.36886, 0.9330851 and 0.9214926 lunations respectively.
		// Keeping only the fraction of a turn preserves precision for large k.
		double sunAvg = 359.2242+360*((k/12.36886)-Math.floor(k/12.36886));
		sunAvg = sunAvg-(3.33e-05+3.47e-06*t)*t2;
		double moonAvg = 306.0253+360*(k/0.9330851-Math.floor(k/0.9330851)) + (.0107306+1.236e-05*t)*t2;
		double betaOrNodeLon = 21.2964+360.*(k/0.9214926-Math.floor(k/0.9214926));
		betaOrNodeLon = betaOrNodeLon-(0.0016528 + 2.3900e-06*t)*t2;
		sunAvg =  norm(sunAvg,360);
		// Converted to radians for Math.sin.
		sunAvg = sunAvg * FlAstro.RADIANSPERDEGREE;
		moonAvg =  norm(moonAvg,360);
		moonAvg =  moonAvg * FlAstro.RADIANSPERDEGREE;
		betaOrNodeLon =  norm(betaOrNodeLon,360);
		betaOrNodeLon =  betaOrNodeLon * FlAstro.RADIANSPERDEGREE;	
		double periodic = (0.1734-0.000393*t)*Math.sin(sunAvg)+.0021*Math.sin(2*sunAvg)-.4068*Math.sin(moonAvg)+.0161*Math.sin(2*moonAvg)
			-.0004*Math.sin(3*moonAvg)+.0104*Math.sin(2*betaOrNodeLon)-.0051*Math.sin(sunAvg+moonAvg)-.0074*Math.sin(sunAvg-moonAvg)
			+.0004*Math.sin(2*betaOrNodeLon+sunAvg)-.0004*Math.sin(2*betaOrNodeLon-sunAvg)-.0006*Math.sin(2*betaOrNodeLon+moonAvg)
			+.0010*Math.sin(2*betaOrNodeLon-moonAvg)+.0005*Math.sin(sunAvg+2*moonAvg);
		// Keep the whole days apart so the fraction of the day keeps its precision.
		double wholeDays = Math.floor(calculatedDate);
		double dayFraction = correction+periodic+(calculatedDate-wholeDays);
		// Whole days carry into iInt so iFrac stays in [0,1), even when the corrections are
		// negative. For example, 0.25 + 0.76 + 0.30 = 1.31 carries 1 day and leaves 0.31.
		double dayCarry = Math.floor(dayFraction);
		iInt[phase] = wholeDays+dayCarry;
		iFrac[phase] = dayFraction-dayCarry;
		iBeta[phase] = betaOrNodeLon;
	}
	public Eclipse getEclipse(int phase,GeoCoordinates observer)
	{
		// The eclipse is cached per phase, so the observer from the first call is used for every
		// later call. Returns null for ECLIPSE_NONE. The phase must be 0 or 1.
		if (iEclipse[phase]==null && getEclipseProbability(phase)!=ECLIPSE_NONE)
		switch (phase)
		{
			case PHASE_NEW:
				iEclipse[PHASE_NEW] = (new SolarEclipse (getPhaseEpochDate(PHASE_NEW),observer));
				break;
			case PHASE_FULL:
				iEclipse[PHASE_FULL] = (new LunarEclipse (getPhaseEpochDate(PHASE_FULL),observer));
		}
		return iEclipse[phase];
	}
	/**@return ECLIPSE_CERTAIN, ECLIPSE_POSSIBLE, or ECLIPSE_NONE, based on how close the moon's argument of latitude is to 0 or 180&deg;. 
	 *      */
	public int getEclipseProbability(int phase)
	{
		// Reducing modulo π makes 0 and π count alike. Values past 0.37 are then folded to their
		// distance from π, e.g. 3.0 becomes 0.14, which is certain. The thresholds, 0.2426 and
		// 0.37 radians, are about 13.9° and 21.2°.
		double beta = Math.abs(iBeta[phase] - Math.PI*Math.floor(iBeta[phase]/Math.PI));
		if (beta>0.37) beta = Math.PI - beta;
		if (beta<.242600766) return ECLIPSE_CERTAIN;
		if (beta<.37) return ECLIPSE_POSSIBLE;
		return ECLIPSE_NONE;
	}
	/** Epoch date supplied to the constructor. */
	public double getEpochDate()
	{
		return iEpochDate;
	}
	/** Get the moon ephemeris at the given phase, calculating it on first use.
	  */
	public MoonEphemeris getMoonEphemeris(int phase)
	{
		// Builds nutation, sun and then moon at the phase date on first use, each cached.
		if (iMoon[phase]==null) iMoon[phase]=
				new MoonEphemeris (getSunEphemeris(phase));
		return iMoon[phase];
	}
	/** Get the phase ephemeris for the lunation after the one in this ephemeris. */
	public MoonPhaseEphemeris getNextMonth()
	{
		// One mean lunation later. The constructor rounds to the nearest lunation, so this lands
		// on the next one.
		return new MoonPhaseEphemeris (iEpochDate+29.53);
	}
	/** Get the nutation ephemeris at the new or full moon, calculating it on first use. */
	public NutationEphemeris getNutationEphemeris(int phase)
	{
		if (iNutation[phase]==null)
		iNutation[phase] = new NutationEphemeris (getPhaseEpochDate(phase));
		return iNutation[phase];
	}
	/** Epoch date of the new or full moon. 
	 */
	public double getPhaseEpochDate(int phase)
	{
		return iFrac[phase]+iInt[phase];
	}
	/** Gets the sun ephemeris for the moon phase, calculating it on first use. */
	public SunEphemeris getSunEphemeris(int phase)
	{
		if (iSun[phase]==null) iSun[phase] = new SunEphemeris (getNutationEphemeris(phase));
		return iSun[phase];
	}
}
