package solmetix.flAstro;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Observable;

import solmetix.flAstro.orbit.Orbit;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flAstro.planet.JupiterEphemeris;
import solmetix.flAstro.planet.SaturnEphemeris;

/**
 * Provides a container for the current state of the solar system. This is done by persisting a
 * collection of ephemeris for various bodies, but only until the Epoch Date has changed,
 * whereupon it disposes of the ephemeris and provides new ones lazily.
 */
public class SolarSystem extends Observable {
    private Calendar                 iDate;
    private double                   iEpochDate;
    private GeoCoordinates           iObserver;
    private Orbit                    iOrbit;
    private NutationEphemeris        iNutationEphemeris;
    private MoonEphemeris            iMoon;
    private SunEphemeris             iSun;
    private OrbitEphemeris           iOrbitEphemeris;
    private PlanetEphemeris[]        iPlanets = new PlanetEphemeris[FlAstro.NUMPLANETS];
    private PlanetElementsEphemeris[] iPlanetElements;
    public static final String DATECHANGE = "DateChange";
    public static final String OBSERVERCHANGE = "ObserverChange";
    public static final String ORBITCHANGE = "OrbitChange";
    /**
     * Sets Observer to somewhere in London (roughly!), and sets Date to now.
     */
    public SolarSystem() {
        super();
        setDate();
        // The longitude is -300/3600 = -0.0833 degrees, i.e. 300 arcseconds, with latitude 51.5.
        setObserverLocation(new GeoCoordinates(-1 * (300.0 / 3600.0), 51.5));
    }
    /**
     * Copy constructor.
     * @param aSol SolarSystem to clone
     */
    public SolarSystem(final SolarSystem aSol) {
        // this() first sets the current date and default observer and notifies observers. The
        // copy's values then replace them, so observers see each change twice. The observer and
        // orbit are shared references, not copies, while the calendar is cloned by
        // setDate(Calendar).
        this();
        setDate(aSol.iDate);
        setObserverLocation(aSol.iObserver);
        setSelectedOrbit(aSol.iOrbit);
    }
    /**
     * Returns internal calendar for clients.
     * @return a clone of the current date of the solar system
     */
    public final Calendar getDate() {
        // A clone is returned so callers cannot change the date without iEpochDate being
        // recalculated.
        return (Calendar) iDate.clone();
    }
    /**
     * Returns internal date (in epoch format) for use within the Ephemeris classes which need it.
     * @return the epoch date
     */
    public final double getEpochDate() {
        return iEpochDate;
    }
    /**
     * Returns a MoonEphemeris for the current state/date of the solar system.
     * @return a MoonEphemeris for the current state/date of the solar system
     */
    public final MoonEphemeris getMoonEphemeris() {
        //Moon only cached from one date to the next
        //
        if (iMoon != null && iEpochDate != iMoon.getEpochDate()) {
            iMoon = null;
        }
        if (iMoon == null) {
            // The moon is built on the sun, which is built on nutation. Each getter checks its own
            // date, so the whole chain matches iEpochDate.
            iMoon = new MoonEphemeris(getSunEphemeris());
        }
        return iMoon;
    }
    /**
     * Returns a NutationEphemeris for the current state/date of the solar system.
     * @return a NutationEphemeris for the current state/date of the solar system
     */
    public final NutationEphemeris getNutationEphemeris() {
        //Nutation only cached from one date to the next
        //
        if (iNutationEphemeris != null && iEpochDate != iNutationEphemeris.getEpochDate()) {
            iNutationEphemeris = null;
        }
        if (iNutationEphemeris == null) {
            iNutationEphemeris = new NutationEphemeris(iEpochDate);
        }
        return iNutationEphemeris;
    }
    /**
     * Returns an observer location for the current state/date of the solar system.
     * @return an observer location for the current state/date of the solar system
     */
    public final GeoCoordinates getObserverLocation() {
        //ObserverLocation does not change from one date to the next
        //
        return iObserver;
    }
    /**
     * Returns a PlanetElementsEphemeris for the current state/date of the solar system.
     * @return a PlanetElementsEphemeris for the current state/date of the solar system
     */
    public final PlanetElementsEphemeris[] getPlanetElementsEphemeris() {
        //Planets only cached from one date to the next
        //
        if (iPlanetElements != null) {
            // Only index 1 is probed, so the array returned by createAllElements must hold at
            // least two entries. A null there forces a rebuild of the whole array.
            Ephemeris pe = iPlanetElements[1]; //pick one ephemeris to test for nullness and date
            if (pe == null) {
                iPlanetElements = null;
            } else {
                if (iEpochDate != pe.getEpochDate()) {
                    iPlanetElements = null;
                }
            }
        }
        if (iPlanetElements == null) {
            //Get elements just once for n planets.
            //
            iPlanetElements = PlanetElementsEphemeris.createAllElements(iEpochDate);
        }
        return iPlanetElements;
    }
    /**
     * Returns a PlanetEphemeris for the current state/date of the solar system, and given planetIndex.
     * @param aPlanetIndex the index of the planet
     * @return a PlanetEphemeris for the current state/date of the solar system
     */
    public final PlanetEphemeris getPlanetEphemeris(final int aPlanetIndex) {
        //Planets only cached from one date to the next
        //
        PlanetEphemeris pe = iPlanets[aPlanetIndex];
        if (pe != null) {
            if (iEpochDate != pe.getEpochDate()) {
                iPlanets[aPlanetIndex] = null;
            }
        }
        if (iPlanets[aPlanetIndex] == null) {
            //These planets have ephemeris corrections applicable, so use Planet specific classes
            //
            switch (aPlanetIndex) {
            // Jupiter and Saturn are the only ones given their own subclasses. Every other index
            // uses the generic PlanetEphemeris.
            case FlAstro.JUPITER: iPlanets[aPlanetIndex] = new JupiterEphemeris(getSunEphemeris(), getPlanetElementsEphemeris());
                break;
            case FlAstro.SATURN:  iPlanets[aPlanetIndex] = new SaturnEphemeris(getSunEphemeris(), getPlanetElementsEphemeris());
                break;
            default:              iPlanets[aPlanetIndex] = new PlanetEphemeris(getSunEphemeris(), getPlanetElementsEphemeris(), aPlanetIndex);
                break;
            }
        }
        return iPlanets[aPlanetIndex];
    }
    /**
     * Returns an Orbit Ephemeris based on the current state/date of the solar system and selected orbit.
     * Will return null in the case that no orbit is currently selected.
     * @return an Orbit Ephemeris based on the current state/date of the solar system
     */
    public final OrbitEphemeris getOrbitEphemeris() {
        //Orbit only cached from one date to the next, may be different orbits at the same date.
        //
        OrbitEphemeris oe = iOrbitEphemeris;
        Orbit f = iOrbit;
        if (oe != null) {
            // The orbit is compared by identity, so selecting an equal but different Orbit object
            // still rebuilds the ephemeris.
            if (   iEpochDate != oe.getEpochDate()
                || f != oe.getOrbit()
                ) {
                oe = null;
            }
        }
        // The result is written back even when no orbit is selected, so a stale ephemeris is
        // dropped and null is returned.
        iOrbitEphemeris = oe;
        if (iOrbitEphemeris == null && f != null) {
            iOrbitEphemeris = new OrbitEphemeris(getSunEphemeris(), f);
        }
        return iOrbitEphemeris;
    }
    /**
     * Returns a SunEphemeris for the current state/date of the solar system.
     * @return a SunEphemeris for the current state/date of the solar system
     */
    public final SunEphemeris getSunEphemeris() {
        //Sun only cached from one date to the next
        //
        if (iSun != null && iEpochDate != iSun.getEpochDate()) {
            iSun = null;
        }
        if (iSun == null) {
            iSun = new SunEphemeris(getNutationEphemeris());
        }
        return iSun;
    }
    /**
     * Sets the solar system state to the current date, defaulting to the parent FlAstro default time zone.
     */
    public final void setDate() {
        Calendar cal;
        // iDate is null only on the first call, from the constructor. After that, the current time
        // is taken in the zone already in use.
        if (iDate == null) {
            cal = new GregorianCalendar(FlAstro.getDefaultTimeZone());
        } else {
            cal = new GregorianCalendar(iDate.getTimeZone());
        }
        setDateAndNotify(cal);
    }
    /**
     * Sets the Solar System date to the one which a given number of epochDays corresponds to.
     * @param epochDays Days since the epoch.
     */
    public final void setDate(final double epochDays) {
        // The current calendar is read only to keep its time zone for the conversion.
        Calendar cal = getDate();
        setDateAndNotify(FlAstro.epoch2calendar(epochDays, cal.getTimeZone()));
    }
    /**
     * Sets the Solar System date to that of a given calendar.
     * @param aCal the date to set
     */
    public final void setDate(final Calendar aCal) {
        // The calendar is cloned because setDateAndNotify may change its year and then keeps it as
        // internal state.
        setDateAndNotify((Calendar) aCal.clone());
    }
    /**
     * Sets the Solar System date to that of a given calendar.
     * @param aCal the date to set
     */
    protected void setDateAndNotify(final Calendar aCal) {
        //limit to working range
        //
        int y = aCal.get(Calendar.YEAR);
        // Years are clamped to the working range 1800..2200, keeping the other fields, so year
        // 2300 becomes 2200. The re-entry through setDate passes this check, so it recurses only
        // once.
        if (y < 1800 || y > 2200) {
            aCal.set(Calendar.YEAR, (int) FlAstro.limit((double) y, 1800.0, 2200.0));
            setDate(aCal);
            return;
        }
        iDate = aCal;
        iEpochDate = FlAstro.calendar2epoch(iDate);
        // Observable.notifyObservers does nothing unless the changed flag is set first. Observers
        // receive DATECHANGE as the argument.
        setChanged();
        notifyObservers(DATECHANGE);
        clearChanged();
    }
    /**
     * Sets the observer to the given coordinates.
     * @param aObs GeoCoordinates of the location
     */
    public void setObserverLocation(final GeoCoordinates aObs) {
        // There is no equality or null check, so observers are notified even when the location is
        // unchanged.
        iObserver = aObs;
        setChanged();
        notifyObservers(OBSERVERCHANGE);
        clearChanged();
    }
    /**
     *
     * @param aOrbit Set currently selected Orbit.
     */
    public void setSelectedOrbit(final Orbit aOrbit) {
        iOrbit = aOrbit;
        setChanged();
        notifyObservers(ORBITCHANGE);
        clearChanged();
    }
    /**
     *
     * @return Currently selected Orbit.
     */
    public Orbit getSelectedOrbit() {
        return iOrbit;
    }
}
