package solmetix.flAstro.control;

import java.util.Calendar;
import java.util.GregorianCalendar;

import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.orbit.Orbit;
import solmetix.flAstro.orbit.OrbitBase;
import solmetix.flUtil.FlProperties;

/**
 * A shared data model to co-ordinate Animated representations of
 * SolarSystem. Notifies SolarSystemListeners when any element of
 * SolarSystem data changes value.
 */
public final class ScheduledSolarSystem
    extends SolarSystem {

    public static final String OBSERVER = "flAstro.control.observer=London";
    public static final String ORBIT = "flAstro.control.orbit=";
    public static final String REALTIME = "flAstro.control.realtime=0";
    public static final String ANIMATERATE = "flAstro.control.animaterate=6";
    public static final String ANIMATEINCREMENT =
        "flAstro.control.animateincrement=1";
    public static final String ANIMATEFIELD =
        "flAstro.control.animatefield=" + Calendar.HOUR;
    /**
     * Counted in seconds: the realtime loop sleeps this value times 1000 ms, so 60 gives 60000 ms.
     */
    public static final String REALTIMERATE = "flAstro.control.realtimerate=60";

    private boolean iIsAnimate;
    boolean iIsRealTime;
    private int iAnimateField;
    private int iAnimateIncrement;
    int iAnimateRate;
    /**
     * Setters only write to properties once this is true, so calls made during construction do not
     * overwrite stored settings.
     */
    private boolean iIsConstructed = false;
    int iRealTimeRate;
    /**
     * Sleep times in milliseconds, indexed by iAnimateRate: index 0 is 0.25 s and index 10 is 60
     * s.
     */
    static final int[] ANIMATERATES = {250, 500, 1000, 2000, 3000, 5000, 10000,
        15000, 20000, 30000, 60000};
    private CityBase iCityBase;
    private EventBase iEventBase;
    private OrbitBase iOrbitBase;
	/**
	 * The animation loop runs only while this field still refers to its own thread.
	 */
	Thread iThread;

    /**
     * Constructor with empty event database
     */
    public ScheduledSolarSystem(CityBase aCityBase) {
        this(aCityBase, new EventBase());
    }

    /**
     * Constructor with empty orbit database
     */
    public ScheduledSolarSystem(CityBase aCityBase, EventBase anEventBase) {
        this(aCityBase, anEventBase, new OrbitBase());
    }

    /**
     * Constructor for a SolarSystem setting a Location and the Orbit,
     * if any, whose date should be followed.
     *
     * @param aCityBase A list of cities from which observer position is chosen
     * @param anEventBase A list of events which can be selected as display epoch
     * @param anOrbitBase A list of orbits from which selection is made
     */
    public ScheduledSolarSystem(CityBase aCityBase, EventBase anEventBase, OrbitBase anOrbitBase) {
        super();
        iEventBase = anEventBase;
        iOrbitBase = anOrbitBase;
        // If the stored orbit name is not found, the default orbit selection stays as it is.
        Orbit orbit = (Orbit) (iOrbitBase.get(FlProperties.getString(ORBIT)));
        if (orbit != null)
            super.setSelectedOrbit(orbit);
        iCityBase = aCityBase;
        // The observer is restored by name, the same name setObserverLocation saves, so city names
        // need to be unique.
        City city = (City) (iCityBase.get(FlProperties.
                                          getString(OBSERVER)));
        if (city != null)
            super.setObserverLocation(city);

        iAnimateRate = FlProperties.getInteger(ANIMATERATE);
        iAnimateIncrement = FlProperties.getInteger(ANIMATEINCREMENT);
        iAnimateField = FlProperties.getInteger(ANIMATEFIELD);
        iRealTimeRate = FlProperties.getInteger(REALTIMERATE);
        if (FlProperties.getBoolean(REALTIME))
            startRealTime();
        // Set last, so the setters and startRealTime above do not write back to properties.
        iIsConstructed = true;
    }

    /** @returns The base of city data */
    public CityBase getCityBase() {
        return iCityBase;
    }

    /** @returns The base of event data */
    public EventBase getEventBase() {
        return iEventBase;
    }

    /** @returns The base of orbit data */
    public OrbitBase getOrbitBase() {
        return iOrbitBase;
    }

    /**
     * Clears iThread before interrupting, so the loop's identity check fails and the thread exits
     * instead of sleeping again.
     */
    private void freeze() {
        Thread t = iThread;
        iThread = null;
        if (t != null)
            t.interrupt();
        iIsRealTime = false;
        iIsAnimate = false;
        if (iIsConstructed)
            FlProperties.setBoolean(REALTIME, iIsRealTime);
    }

    /** @returns The unit of calendar value for a change of date */
    public int getAnimateField() {
        return iAnimateField;
    }

    /** @returns The number of units for a change of date */
    public int getAnimateIncrement() {
        return iAnimateIncrement;
    }

    /** @returns The animation rate currently in force */
    public int getAnimateRate() {
        return iAnimateRate;
    }

    /** @returns True if dates are incremented at regular realtime intervals */
    public boolean isAnimate() {
        return iIsAnimate;
    }

    /** @returns True if the date is set to be current time */
    public boolean isRealTime() {
        return iIsRealTime;
    }

    /**
     * Increment the system's date for the current animation field and
     * increment and arrange for the resulting date to be run through
     * the set of SolarSystemListeners.
     *
     * @param anIncrement The number of 'fields' to increment by
     */
    public void jog(int anIncrement) {
        Calendar newdate = getDate();
        // A negative anIncrement steps back. With field HOUR and increment 2, jog(-3) moves back 6
        // hours.
        newdate.add(iAnimateField, iAnimateIncrement * anIncrement);
        // This goes through the overriding setDateAndNotify, so a manual jog stops any running
        // animation.
        setDateAndNotify(newdate);
    }

    /**
     *  Used by the Animation thread to increment date and start next
     *  timeout
     */
    final void jogAndContinue(int anIncrement) {
        Calendar newdate = getDate();
        newdate.add(iAnimateField, iAnimateIncrement * anIncrement);
        // Calls the superclass method directly; the override would call freeze() and stop the
        // thread that is calling this.
        super.setDateAndNotify(newdate);
    }

    /**
     *  Used by the Animation thread to set date and start next
     *  timeout
     */
    final void jogNow() {
        // A new calendar holds the current system time, kept in the displayed date's time zone.
        super.setDateAndNotify(new GregorianCalendar(getDate().getTimeZone()));
    }

    /**
     * Used to set the Animation date increment, field and frequency.
     * This will take affect immediately if the animation is in
     * progress
     *
     * @param aField The unit of increment eg Calendar.DAY_OF_YEAR(5)
     * @param anIncrement The number of units to increment the date (1)
     * @param aRate An index into ANIMATERATES, 0.25 to 60 seconds per increment
     */
    public void setAnimate(int aField, int anIncrement,
                           int aRate) {
        iAnimateField = aField;
        iAnimateIncrement = anIncrement;
        // Clamps the rate into ANIMATERATES: 20 becomes 10 (60 s) and -1 becomes 0 (0.25 s).
        iAnimateRate = Math.min(Math.max(aRate, 0), ANIMATERATES.length - 1);
        if (iIsConstructed) {
            FlProperties.setInteger(ANIMATERATE, iAnimateRate);
            FlProperties.setInteger(ANIMATEINCREMENT, iAnimateIncrement);
            FlProperties.setInteger(ANIMATEFIELD, iAnimateField);
        }
    }

    /**
     * Any date set from outside stops realtime mode and animation before listeners are notified.
     */
    protected void setDateAndNotify(Calendar aDate) {
        freeze();
        super.setDateAndNotify(aDate);
    }

    public void setObserverLocation(GeoCoordinates anObserver) {
        super.setObserverLocation(anObserver);
        // Only City observers are saved by name; plain coordinates are not saved.
        if ((anObserver instanceof City) && iIsConstructed)
            FlProperties.setString(OBSERVER, anObserver.getName());
    }

    public void setSelectedOrbit(Orbit anOrbit) {
        super.setSelectedOrbit(anOrbit);
        if (iIsConstructed) {
            // No selection is saved as an empty name.
            if (anOrbit == null)
                FlProperties.setString(ORBIT, "");
            else
                FlProperties.setString(ORBIT, anOrbit.getName());
        }
    }

    private void start(boolean isRealTime) {
        // Stops any running thread first, so only one thread ever drives the date.
        freeze();
        iIsRealTime = isRealTime;
        iIsAnimate = !iIsRealTime;
        if (iIsConstructed)
            FlProperties.setBoolean(REALTIME, iIsRealTime);
        iThread = new Thread() {
            public void run() {
                // An interrupt is swallowed, so the identity check is tested again; that check is
                // the only way the loop ends.
                while (iThread == this)
                    try {
                        if (iIsRealTime) {
                            jogNow();
                            sleep(iRealTimeRate * 1000);
                        } else {
                            jogAndContinue(1);
                            sleep(ANIMATERATES[iAnimateRate]);
                        }
                    } catch (InterruptedException e) {}
            }
        };
        iThread.start();
    }

    /**
     * Start an animation at the current rate and using the current
     * date increment
     */
    public void startAnimate() {
        startAnimate(iAnimateField, iAnimateIncrement);
    }

    /**
     * Start an animation at the current rate and using a specified
     * date increment
     *
     * @param aUnit The unit of increment eg Calendar.DAY_OF_YEAR(5)
     * @param anIncrement The number of units to increment the date (1)
     */
    public void startAnimate(int aUnit, int anIncrement) {
        startAnimate(aUnit, anIncrement, iAnimateRate);
    }

    /**
     * Start an animation with a specified date increment and animation
     * frequency
     *
     * @param aUnit The unit of increment eg Calendar.DAY_OF_YEAR(5)
     * @param anIncrement The number of units to increment the date (1)
     * @param aRate An index into ANIMATERATES, 0.25 to 60 seconds per increment
     */
    public void startAnimate(int aUnit, int anIncrement,
                             int aRate) {
        setAnimate(aUnit, anIncrement, aRate);
        start(false);
    }

    /**
     * Start an animation mode which uses the real time as its
     * date. This will be changed dynamically to the system time
     */
    public void startRealTime() {
        start(true);
    }

    /**
     * @see SolarSystem::stop
     */
    public void stop() {
        setDate(getDate());
    }

}
