package solmetix.flAstro;

/**
 * Class for obtaining rising, setting and transit data
 * for a celestial object at a particular location.
 * <p>
 * The calling code must 
 * check whether rising or setting is 
 * occurring via getRiseSetType().
 */

 
public class RiseSet extends FlAstro
{
	/**
	 * Index of the rising event.
     */
	public final static int RISE = 0;
    
    
	/**
	 * Index of the setting event.
     */
	public final static int SET = 1;
    
    
	/**
	 * Index of the transit event.
     */
	public final static int TRANSIT = 2;
    
    
	/**
	 * Internal only: it makes riseset update both the rise slot and the set slot.
	 */
	private final static int BOTH = -1;

    
	/**
	 * Indicates an object that rises and sets.
     */
	public final static int CROSSES_HORIZON = 0;
    
    
	/**
	 * Indicates a circumpolar object.
     */
	public final static int CIRCUMPOLAR = 1;
    
    
	/**
	 * Indicates an object that never rises.
     */
	public final static int NEVER_RISES = 2;
    
    
	/**
	 * Indicates an object that crosses the meridian.
     */
	public final static int CROSSES_MERIDIAN = 3;
    
    
	/**
	 * This is kept apart from the per-event start dates, which refinement moves; isEventIn24hours
	 * measures from it.
	 */
	private double iOriginalStartEpochDate;
	private double[] iEventStartEpochDate = new double[3];
	private GeoCoordinates iLocation;
	private double iVerticalShift;
	private AzimuthalCoordinates[] iAzimuthalCoordinates = new AzimuthalCoordinates[3];
	private double[] iLocalSiderealTime = new double[3];
	/**
	 * The three arrays above and this one are indexed by RISE, SET and TRANSIT.
	 */
	private int[] iRiseSetType = new int[3];    //  riseset category for next event


	/**
	 * Instantiates a RiseSet object with no vertical shift.
     */


	public RiseSet(double epochDate, GeoCoordinates location, CelestialCoordinates geocentricCoordinates)
	{
		this(epochDate, location, geocentricCoordinates, 0);
	}


	/**
	 * Instantiates a RiseSet object for an object with
	 * a vertical shift.
     */


	public RiseSet(double epochDate, GeoCoordinates location, CelestialCoordinates geocentricCoordinates, double verticalShift)
	{
		this(epochDate, location, geocentricCoordinates, verticalShift, null);
	}


	/**
	 * Instantiates a RiseSet object using a RiseSetRefiner.  
	 * <p>
	 * If a refiner is given, the rising, setting and transit
	 * data are recalculated with the refined coordinates
	 * at each event's epoch date.
     */


	public RiseSet(double epochDate, GeoCoordinates location, CelestialCoordinates geocentricCoordinates, double verticalShift,
		RiseSetRefiner refiner)
	{
		iOriginalStartEpochDate = epochDate;
		iLocation = location;
		iVerticalShift = verticalShift;

		// The unrefined events must be filled first, because refinement reads their epoch dates
		// through getNextEpochDate.
		riseset(epochDate, geocentricCoordinates, BOTH);
		transit(epochDate, geocentricCoordinates);

		if (refiner != null)
		{
			// Only events that actually occur are refined; if a pass turns one circumpolar or
			// never rising, later passes skip it.
			for (int ii=0; ii<refiner.iRequiredIterations; ++ii)
			{
				if (iRiseSetType[RISE]==CROSSES_HORIZON)
				{
					double riseEpochDate = getNextEpochDate(RISE);
					// Each pass restarts half a day before the current estimate, using coordinates
					// refined for that estimate.
					riseset(riseEpochDate - 0.5, refiner.refinedCoordinates(riseEpochDate), RISE);
				}
				if (iRiseSetType[SET]==CROSSES_HORIZON)
				{
					double setEpochDate = getNextEpochDate(SET);
					riseset(setEpochDate - 0.5, refiner.refinedCoordinates(setEpochDate), SET);
				}
				if (iRiseSetType[TRANSIT]==CROSSES_MERIDIAN)
				{
					double transitEpochDate = getNextEpochDate(TRANSIT);
					transit(transitEpochDate - 0.5, refiner.refinedCoordinates(transitEpochDate));
				}
			}
		}
	}


	private void riseset(double epochDate, CelestialCoordinates geocentricCoordinates, int riseOrSetOrBoth)
	{
		double phi0 = iLocation.getLatitude()*FlAstro.RADIANSPERDEGREE;
		double h0 = iVerticalShift*FlAstro.RADIANSPERDEGREE;
		double ra = geocentricCoordinates.getRightAscension()*FlAstro.RADIANSPERDEGREE;
		double dec = geocentricCoordinates.getDeclination()*FlAstro.RADIANSPERDEGREE;

		double cosPhi0 = Math.cos(phi0);
		double sinPhi0 = Math.sin(phi0);
		double sinDec = Math.sin(dec);
		double cosDec = Math.cos(dec);
		double sinH0 = Math.sin(h0);
		double cosH0 = Math.cos(h0);

		int riseSetType;

		// Cosine of the hour angle at an altitude of minus verticalShift, i.e. the horizon is
		// lowered by the shift.
		double cosH = -(sinH0 + sinPhi0*sinDec) / (cosPhi0*cosDec);

		// Below -1 the object never descends to that altitude; above 1 it never reaches it.
		if (cosH < -1)
		{
			riseSetType = CIRCUMPOLAR;
		}
		else if (cosH > 1)
		{
			riseSetType = NEVER_RISES;
		}
		else    //  object rises and sets
		{
			riseSetType = CROSSES_HORIZON;

			double cosAz = (sinDec + sinH0*sinPhi0) / (cosH0*cosPhi0);

			double hr = Math.acos(cosH);
			double azr = Math.acos(cosAz);
			double hHours = hr*FlAstro.DEGREESPERRADIAN/15.0;
			double raHours = ra*FlAstro.DEGREESPERRADIAN/15.0;

			// Rise sidereal time is RA minus H; 24 is added to keep it positive before norm. RA 2h
			// and H 5h give 21h.
			double lstRise = 24.0 + raHours - hHours;
			double lstSet = raHours + hHours;
			double azRise = azr;
			// The setting azimuth mirrors the rising azimuth: 360 minus azRise in degrees.
			double azSet = 2*Math.PI - azr;

			// The non-short-circuit | gives the same result as || here.
			if (riseOrSetOrBoth==BOTH  |  riseOrSetOrBoth==RISE )
			{
				iLocalSiderealTime[RISE] = norm(lstRise, 24);
				iAzimuthalCoordinates[RISE] = new AzimuthalCoordinates(azRise*FlAstro.DEGREESPERRADIAN, 0);
			}
			if (riseOrSetOrBoth==BOTH  |  riseOrSetOrBoth==SET )
			{
				iLocalSiderealTime[SET] = norm(lstSet, 24);
				iAzimuthalCoordinates[SET] = new AzimuthalCoordinates(azSet*FlAstro.DEGREESPERRADIAN, 0);
			}
		}
		// The type and start date are recorded even without a crossing; the sidereal time and
		// azimuth then keep earlier values, or 0 and null on the first call.
		if (riseOrSetOrBoth==BOTH  |  riseOrSetOrBoth==RISE )
		{
			iRiseSetType[RISE] = riseSetType;
			iEventStartEpochDate[RISE] = epochDate;
		}
		if (riseOrSetOrBoth==BOTH  |  riseOrSetOrBoth==SET )
		{
			iRiseSetType[SET] = riseSetType;
			iEventStartEpochDate[SET] = epochDate;
		}
	}


	private void transit(double epochDate, CelestialCoordinates geocentricCoordinates)
	{
		iRiseSetType[TRANSIT] = CROSSES_MERIDIAN;
		iEventStartEpochDate[TRANSIT] = epochDate;
		// At transit the local sidereal time equals the right ascension in hours.
		iLocalSiderealTime[TRANSIT] = norm(geocentricCoordinates.getRightAscension()/15.0, 24);
		double dec = geocentricCoordinates.getDeclination() - iLocation.getLatitude();
		// The transit altitude is 90 minus |declination minus latitude|; latitude 40 and
		// declination 10 give 60, with azimuth 180 (south), as rise and set count from north.
		iAzimuthalCoordinates[TRANSIT] = new AzimuthalCoordinates(dec <= 0 ? 180 : 0, 90 - Math.abs(dec));
	}


    /**
	 * Gets an AzimuthalCoordinates object
     * representing the position at an event.
     *
     * @param riseOrSetOrTransit category of event
     *
     * @return AzimuthalCoordinates object
     *
     */

   public AzimuthalCoordinates getAzimuthalCoordinates(int riseOrSetOrTransit)
	{
		return (iAzimuthalCoordinates[riseOrSetOrTransit]);
	}

    /*******************************************
    *                                         *
    *    U T I L I T Y   M E T H O D S        *
    *                                         *
    ********************************************/


    /**
     * Gets the local sidereal time (in hours)
     * of an event.
     *
     * @param riseOrSetOrTransit category of event
     *
     */

    public double getLocalSiderealTime(int riseOrSetOrTransit)
    {
	    return (iLocalSiderealTime[riseOrSetOrTransit]);
    }


	/**
	 * Gets the epoch date of the desired rising, setting, 
	 * or transiting event.
	 * Meaningful only if the type of the associated 
	 * event is RiseSet.CROSSES_HORIZON or RiseSet.CROSSES_MERIDIAN.
     *
     *
     * @param riseOrSetOrTransit event type (RISE, SET, TRANSIT)
     *
     * @return epoch date
     *
     */


	public double getNextEpochDate(int riseOrSetOrTransit)
	{
		// The result only means something when the event's type is CROSSES_HORIZON or
		// CROSSES_MERIDIAN; otherwise it uses stale sidereal time.
		return (iLocation.localSiderealTime2epoch(iEventStartEpochDate[riseOrSetOrTransit], iLocalSiderealTime[riseOrSetOrTransit]));
	}


    /**
	 * Indicates whether a particular event for an object occurs within
     * 24 hours since the start of the search
     * that created the RiseSet object.
     *
     *
     * @param riseOrSet event type RiseSet.RISE, RiseSet.SET or RiseSet.TRANSIT
     *
     * @return boolean; true if the event occurs within 24 hours; otherwise false.
     *
     */


	public boolean isEventIn24hours(int riseOrSet)
	{
		boolean status = false;
		if (iRiseSetType[riseOrSet]==CROSSES_HORIZON  |  iRiseSetType[riseOrSet]==CROSSES_MERIDIAN)
		{
			// This is measured from the original start, not from the event's refined start date.
			if (getNextEpochDate(riseOrSet) < iOriginalStartEpochDate + 1)
			{
				status = true;
			}
		}
		return (status);
	}


    /**
	 * Gets the type of the event at the array index.
     *
     *
     * @param riseOrSet event type RiseSet.RISE, RiseSet.SET, or RiseSet.TRANSIT
     *
     * @return RiseSet.CROSSES_HORIZON, RiseSet.CIRCUMPOLAR,
     * RiseSet.NEVER_RISES, or RiseSet.CROSSES_MERIDIAN
     *
     */


	public int getRiseSetType(int riseOrSet)
	{
		return (iRiseSetType[riseOrSet]);
	}

}
