package solmetix.flAstro;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;

/**
 * Base class for astronomic ephemeris.
 * Global functions, constants, fields and methods.
**/

public class FlAstro
{

	/**
	* Planet name for Sun
	*/

	protected static final String SUNNAME = "flAstro.planet.sun:Sun";

	/**
	* Planet name for Moon
	*/

	protected static final String MOONNAME = "flAstro.planet.moon:Moon";


	private static final String EARTHNAME = "flAstro.planet.earth:Earth";
	private static final String MERCURYNAME = "flAstro.planet.mercury:Mercury";
	private static final String VENUSNAME = "flAstro.planet.venus:Venus";
	private static final String MARSNAME = "flAstro.planet.mars:Mars";
	private static final String JUPITERNAME = "flAstro.planet.jupiter:Jupiter";
	private static final String SATURNNAME = "flAstro.planet.saturn:Saturn";
	private static final String URANUSNAME = "flAstro.planet.uranus:Uranus";
	private static final String NEPTUNENAME = "flAstro.planet.neptune:Neptune";
	private static final String PLUTONAME = "flAstro.planet.pluto:Pluto";

	public static final String TIMEZONE = "flAstro.timezone=";

	/**
	 * Must stay declared above the static block; placed below it, the "= null" would overwrite the
	 * zone read there.
	 */
	private static TimeZone sDefaultTimeZone = null;

	/**
	 * An empty stored id keeps the system default. TimeZone.getTimeZone returns GMT for an id it
	 * cannot parse.
	 */
	static
	{
		// stored time zone, else the system default
		if( sDefaultTimeZone == null )
		{
			TimeZone lTimeZone = TimeZone.getDefault();
			String lTimeZoneId = FlProperties.getString(TIMEZONE);
			if( !lTimeZoneId.equals("") )
				lTimeZone = TimeZone.getTimeZone(lTimeZoneId);
			sDefaultTimeZone = lTimeZone;
		}
	}

	/**
	 * Julian date of EPOCH: epoch date 0.0 maps to 2415020.0 and 1.5 maps to 2415021.5.
	 */
	private static final double JULIANDATEATEPOCH = 2415020.0;

	/**
	 * Epoch date 0.0 is this instant in GMT. Calendar months are zero-based, so 11 is the twelfth
	 * month.
	 */
	private static final Calendar EPOCH = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

	/**
	 * EPOCH in milliseconds, read once here, so conversions on any thread never read the shared
	 * Calendar while another thread sets it.
	 */
	private static final long EPOCHMILLIS;

	static
	{
		// clear() zeroes seconds and milliseconds, which set() leaves untouched.
		EPOCH.clear();
		EPOCH.set(1899, 11, 31, 12, 0);
		EPOCHMILLIS = EPOCH.getTime().getTime();
	}

	/**
	* Epoch date threshold for too old dates.
	*/

	public static final double EPOCHDATETOOLD = -32871.5;

	/**
	* Multiply with angle in degree to get the angle in radians
	*/

	public static final double RADIANSPERDEGREE = Math.PI / 180.0;

	/**
	* Multiply with angle in radians to get the angle in degree
	*/

	public static final double DEGREESPERRADIAN = 180.0 / Math.PI;

	/**
	* Minimum valid year
	*/

	public static final int MINYEAR = 1800;

	/**
	* Maximum valid year
	*/

	public static final int MAXYEAR = 2200;


	/**
	 * Indices into PLANETNAMES and SATELLITENAMES. Both arrays must keep this order, with
	 * NUMPLANETS entries.
	 */
	public static final int EARTH = 0;
	public static final int MERCURY = 1;
	public static final int VENUS = 2;
	public static final int MARS = 3;
	public static final int JUPITER = 4;
	public static final int SATURN = 5;
	public static final int URANUS = 6;
	public static final int NEPTUNE = 7;
	public static final int PLUTO = 8;
	public static final int NUMPLANETS = 9;


	/**
	* Names of the planets
	*/

	public static final String[] PLANETNAMES = {
		FlResources.getString(EARTHNAME),
		FlResources.getString(MERCURYNAME),
		FlResources.getString(VENUSNAME),
		FlResources.getString(MARSNAME),
		FlResources.getString(JUPITERNAME),
		FlResources.getString(SATURNNAME),
		FlResources.getString(URANUSNAME),
		FlResources.getString(NEPTUNENAME),
		FlResources.getString(PLUTONAME)
	};

	/**
	* Names of the satellites according to planet
	*/

	public static final String[][] SATELLITENAMES = {
		{ FlResources.getString(MOONNAME)  },

		{
		},

		{
		},

		{
			"Phobos", "Deimos"
		},

		{
			"Metis", "Adrastea", "Amalthea", "Thebe", "Io", "Europa", "Ganymede", "Callisto",
			"Leda", "Himalia", "Lysithea", "Elara", "Ananke","Carme", "Pasipha\u00eb", "Sinope"
		},

		{
			"Pan", "Atlas", "Prometheus", "Pandora", "Epimetheus", "Janus", "Mimas",
			"Enceladus", "Tethys", "Telesto", "Calypso", "Helene", "Dione", "Rhea",
			"Titan", "Hyperion", "Iapetus", "Phoebe"
		},

		{
			"Cordelia", "Ophelia", "Bianca", "Cressida", "Desdemona", "Juliet", "Portia",
			"Rosalind", "Belinda", "Puck", "Miranda", "Ariel", "Umbriel", "Titania",
			"Oberon", "Caliban", "Sycorax"
		},

		{
			"Naiad", "Thalassa", "Despina", "Galatea", "Larissa", "Proteus", "Triton", "Nereid"
		},

		{
			"Charon"
		},
	};


	/**
	* Milliseconds per day
	*/

	public static final double MILLISECONDSPERDAY = 24.0 * 60.0 * 60.0 * 1e3;

	/**
	* One hour in epoch dates
	*/

	public static final double ONEHOURINEPOCHDATE = 1.0 / 24.0;


//-----------------------------------------------------------------------------

	public static final void setDefaultTimeZone(TimeZone pTimeZone)
	{
		// Stores the id under the TIMEZONE key that the static initializer reads. A null zone
		// throws at getID().
		sDefaultTimeZone = pTimeZone;
		FlProperties.setString(TIMEZONE, sDefaultTimeZone.getID());
	}


	public static final TimeZone getDefaultTimeZone()
	{
		return sDefaultTimeZone;
	}

//-----------------------------------------------------------------------------

	/**
	* Returns the epoch date for the given Calendar.
	* @param pCalendar Calendar
	* @return Epoch date
	*/

	public static double calendar2epoch(Calendar pCalendar)
	{

		// Fractional days since EPOCH, from UTC milliseconds, so zones and daylight saving do not
		// matter. 12 h after EPOCH gives 0.5.
		return ( (pCalendar.getTime().getTime() - EPOCHMILLIS) / MILLISECONDSPERDAY );
	}


//-----------------------------------------------------------------------------

	/**
	* Returns a Calendar for the given epoch date and the given time zone.
	* @param pEpochDate Epoch date
	* @param pTimeZone time zone
	* @return Calendar
	*/

	public static Calendar epoch2calendar(double pEpochDate, TimeZone pTimeZone)
	{
		Calendar lCalendar = new GregorianCalendar(pTimeZone);

		// The cast to long drops fractions of a millisecond, truncating toward zero.
		lCalendar.setTime(new Date( (long)( pEpochDate * MILLISECONDSPERDAY ) + EPOCHMILLIS ) );
	  return lCalendar;
	}


//-----------------------------------------------------------------------------

	/**
	* Returns a Calendar for the given epoch date and the default time zone.
	* @param pEpochDate Epoch date
	* @return Calendar
	*/

	public static Calendar epoch2calendar(double pEpochDate)
	{
		return epoch2calendar(pEpochDate, sDefaultTimeZone);
	}


//-----------------------------------------------------------------------------

	/**
	* Conversion of the epoch date to the Julian date.
	* @param pEpochDate Epoch date
	* @return Julian date
	*/

	public static double epoch2julian(double pEpochDate)
	{
	  return pEpochDate + JULIANDATEATEPOCH;
	}


//-----------------------------------------------------------------------------

	/**
	* Conversion of the epoch date to the UTC day start.
	* @param pEpochDate Epoch date
	* @return UTC day start
	*/

	public final double epoch2dayStart(double pEpochDate)
	{
		// Epoch dates are whole at noon, so UTC midnight falls at n + 0.5. For example, 10.2 gives
		// 9.5 and 10.7 gives 10.5.
		return Math.floor(pEpochDate + 1.0 / 2.0) - 1.0 / 2.0;
	}


//-----------------------------------------------------------------------------

	/**
	* Conversion of the epoch date to Greenwich sidereal time.
	* @param pEpochDate Epoch date
	* @return Greenwich sidereal time in hours (0-24)
	*/

	public static double epoch2siderealTime(double pEpochDate)
	{
		double lDate;
		double lT;
		double lTu;
		double lYear;
		double g0;

		// The year is read in the default time zone.
		lYear = epoch2calendar(pEpochDate).get(Calendar.YEAR);
		lTu = pEpochDate - 1.0 / 2.0;
		// For non-negative lTu this is the preceding UTC midnight: 10.2 gives lTu 9.7, so lDate is
		// 9.5.
		lDate = (double)(int)lTu + 1.0 / 2.0;

		// Julian centuries counted from epoch date 36525.
		lT = lDate / 36525.0 - 1.0;
		g0 = 6.697374558 + 2400.0 * (lT - (lYear - 2000.0) / 100.0) +
			lT * (0.0513366 + lT * (0.00002586222 - lT * 1.722E-9));

		// Sidereal time at lDate, wrapped into [0, 24) hours.
		g0 = norm(g0, 24.0);

		// Adds the UT hours elapsed since lDate at the sidereal rate. 6 h of UT adds about 6.0164
		// h.
		g0 += ( (pEpochDate - lDate) * 24.0 ) * 1.002737908;
		g0 = norm(g0, 24.0);

		return g0;
	}


//-----------------------------------------------------------------------------

	/**
	* Conversion from sidereal time to universal time.
	* @param pEpochDate Epoch date
	* @param pGreenwichSiderealTime Greenwich sidereal time [hour]
	* @return Universal time [hour]
	*/

	public static double sidereal2universalTime(double pEpochDate, double pGreenwichSiderealTime)
	{
		double lDate;
		double lT;
		double lYear;
		double g0;
		double lSiderealTime;

		lYear = epoch2calendar(pEpochDate).get(Calendar.YEAR);
		// Same midnight and base sidereal time as epoch2siderealTime, so the two stay inverse.
		lDate = (double)(int)(pEpochDate - 1.0 / 2.0) + 1.0 / 2.0;

		lT = lDate / 36525.0 - 1.0;
		g0 = 6.697374558 + 2400.0 * (lT - (lYear - 2000.0) / 100.0) +
			lT * (0.0513366 + lT * (0.00002586222 - lT * 1.722E-9));
		g0 = norm(g0, 24.0);

		lSiderealTime = pGreenwichSiderealTime;
		// Adding a day keeps the difference non-negative.
		if( lSiderealTime < g0 )
		  lSiderealTime += 24.0;

		// Converts sidereal hours to UT hours. For example, target 3 h with g0 20 h gives 7 h,
		// about 6.981 h UT.
		return norm((lSiderealTime - g0) * 0.9972695677, 24.0);
	}


//-----------------------------------------------------------------------------

	/**
	* Conversion of sidereal time to the epoch date. Inverse of
	* epoch2siderealTime.
	* @param pEpochDate Epoch date
	* @param pGreenwichSiderealTime Greenwich sidereal time [hour]
	* @return Epoch date
	*/

	public final double siderealTime2epoch(double pEpochDate, double pGreenwichSiderealTime)
	{
		// The first date at or after pEpochDate, within one sidereal day, with the given sidereal
		// time. 12 sidereal hours gives about 0.4986 days.
		return pEpochDate + norm(pGreenwichSiderealTime - epoch2siderealTime(pEpochDate), 24.0) / 1.002737908 / 24.0;
	}


//-----------------------------------------------------------------------------

	/**
	* Limits a value to the given bounds.
	* @param pValue Value
	* @param pLimitA Bound A
	* @param pLimitB Bound B
	* @return Value
	*/

	public static double limit(double pValue, double pLimitA, double pLimitB)
	{
		// pLimitA is the lower bound and must not exceed pLimitB; the bounds are not swapped. NaN
		// passes through unchanged.
		if(pValue > pLimitB)
			return pLimitB;
		else
			if(pValue < pLimitA)
			{
				return pLimitA;
			} else
			{
				return pValue;
			}
	}


//-----------------------------------------------------------------------------

	/**
	* Normalize a value to a range.
	* @param pValue Value to normalize
	* @param pPeriod Range
	* @return Normalized value
	*/

	public static double norm(double pValue, double pPeriod)
	{
		double lValue;

		lValue = pValue;
		// Result is in [0, pPeriod) and needs pPeriod > 0. Negative values step one period at a
		// time: -30 with 360 gives 330. NaN is returned unchanged.
		if(lValue >= 0.0)
			return lValue - pPeriod * Math.floor(lValue / pPeriod);
		for(; lValue < 0.0; lValue += pPeriod)
		{
		}
		for(; lValue >= pPeriod; lValue -= pPeriod)
		{
		}
		return lValue;
	}


//-----------------------------------------------------------------------------

	/**
	* Normalize a value to a range.
	* @param pValue Value to normalize
	* @param pLowerBound Lower bound of range
	* @param pUpperBound Upper bound of range
	* @return Normalized value
	*/

	public static double norm(double pValue, double pLowerBound, double pUpperBound)
	{
		double lValue = pValue;
		// The bounds may come in either order but must differ, or an out-of-range value loops
		// forever. The result is in [lower, upper): 190 in -180..180 gives -170.
		double lPeriod = Math.abs(pUpperBound - pLowerBound);
		double lLowerBound = Math.min(pUpperBound, pLowerBound);
		double lUpperBound = Math.max(pUpperBound, pLowerBound);

		for(; lValue < lLowerBound; lValue += lPeriod)
		{
		}
		for(; lValue >= lUpperBound; lValue -= lPeriod)
		{
		}
		return lValue;
	}


	public FlAstro()
	{
		// EPOCH is a single static Calendar shared by every instance; the conversions read
		// EPOCHMILLIS instead, so setting it here does not disturb them.
		EPOCH.set(1899, 11, 31, 12, 0);
	}

}
