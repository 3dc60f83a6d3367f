package solmetix.flAstro.control;

import solmetix.flAstro.AzimuthalCoordinates;
import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.EclipticEphemeris;
import solmetix.flAstro.FlAstro;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.star.LabelledCelestialCoordinates;
import solmetix.flAstro.star.StarBase;
import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlChoiceItem;

/**
 * A class to find the current coordinates of a number of objects for a
 *  SolarSystem class. This class is used by the track choice list.
 */
public class TrackerFinder
    extends FlAstro {

    private static final String NULLNAME = "flAstro.tracker.null:None";

    /**
     * The value 3 sets two bits, so a finder type with either bit set includes the sun and moon.
     * Flags are combined with |.
     */
    public static final int INCLUDESUNANDMOON = 3;
    public static final int INCLUDEPLANETS = 4;
    public static final int INCLUDECONSTELLATIONS = 8;
    public static final int INCLUDENULL = 16;

    /**
     * Target indices: sun -1, moon 0, planets 1 to 8, constellations from 9. The null target is
     * one below the first object.
     */
    private static final int SUN = -1;
    private static final int MOON = 0;
    private static final int CONSTELLATIONBASE = 9;

    private SolarSystem iSolarSystem;
    private int iFinderType;
    private int iMinimumObject;
    private int iNullObject;

    public TrackerFinder(SolarSystem aSolarSystem, int aFinderType) {
        iSolarSystem = aSolarSystem;
        iFinderType = aFinderType;
        // The choice values run on from the minimum, so a list with the sun and moon and the
        // constellations holds the planets between them too.
        if ((iFinderType & INCLUDESUNANDMOON) != 0 && (iFinderType & INCLUDECONSTELLATIONS) != 0)
            iFinderType |= INCLUDEPLANETS;
        // without sun and moon the first object is the first planet, or without planets too the
        // first constellation
        iMinimumObject =
            (iFinderType & INCLUDESUNANDMOON) != 0 ? SUN :
            (iFinderType & INCLUDEPLANETS) != 0 ? MOON + 1 : CONSTELLATIONBASE;
        iNullObject = iMinimumObject - 1;

        // When the null entry is included, the list starts at the null target.
        if ((iFinderType & INCLUDENULL) != 0)
            iMinimumObject = iNullObject;
    }

    /**
     * @returns Current azimuthal (Alt+Az) coordinates for target
     * Returns null for the null tracker
     */
    public AzimuthalCoordinates getAzimuthalCoordinates(int aTargetIndex) {
        // This test comes first, so when the null target is 0 it returns null rather than the
        // moon.
        if( aTargetIndex == iNullObject )
            return null;
        return new AzimuthalCoordinates(getCelestialCoordinates(aTargetIndex),
                                iSolarSystem.getObserverLocation(),
                                iSolarSystem.getEpochDate());
    }
    
    /**
     * @returns Current celestial (RA+Dec) coordinates for target
     * Returns null for the null object
     * Returns the ecliptic ephemeris for a planet or the sun or moon
     * Returns a constellation centre point for a constellation
     */
    public CelestialCoordinates getCelestialCoordinates(int aTargetIndex) {
        if( aTargetIndex == iNullObject )
            return null;
        EclipticEphemeris ephemeris = getEclipticEphemeris(aTargetIndex);
        // No ephemeris means a constellation. Index 9 gives label 0, index 10 gives label 1, and
        // so on.
        if (ephemeris == null )
            return StarBase.getAbbreviatedConstellationLabels()[aTargetIndex -
                                                                CONSTELLATIONBASE];
        return new CelestialCoordinates(ephemeris);
    }

    /**
     * @returns Current Ecliptic coordinates for planet target
     * Returns Null if target is not the sun, the moon or a planet
     */
    public EclipticEphemeris getEclipticEphemeris(int aTargetIndex) {
        switch (aTargetIndex) {
            case SUN:
                return iSolarSystem.getSunEphemeris();
            case MOON:
                return iSolarSystem.getMoonEphemeris();
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return iSolarSystem.getPlanetEphemeris(aTargetIndex);
            default:
                return null;
        }
    }

     /**
     * @returns The unique ID of the first available target
     * Returns the null tracker if it is included
     */
    public int getMinimumObjectValue() {
        return iMinimumObject;
    }

    /**
     * @returns The list of objects which can be tracked as an array of
     *  localised labels, prefixed by the null selection if enabled
     */
    private String[] getObjectNames() {
        // The array size is counted first. Names are then filled in index order: null, sun and
        // moon, planets, constellations.
        int namecount = 0;
        LabelledCelestialCoordinates[] constellations = null;
        if ((iFinderType & INCLUDENULL) != 0)
            ++namecount;
        if ((iFinderType & INCLUDESUNANDMOON) != 0)
            namecount += 2;
        if ((iFinderType & INCLUDEPLANETS) != 0)
            namecount += 8;
        if ((iFinderType & INCLUDECONSTELLATIONS) != 0) {
            constellations = StarBase.getAbbreviatedConstellationLabels();
            namecount += constellations.length;
        }
        String[] names = new String[namecount];
        int namecounter = 0;
        if ((iFinderType & INCLUDENULL) != 0) {
            names[namecounter] = FlResources.getString(NULLNAME);
            ++namecounter;
        }
        if ((iFinderType & INCLUDESUNANDMOON) != 0) {
            names[namecounter] = FlResources.getString("flAstro.planet.sun:Sun");
            ++namecounter;
            names[namecounter] = FlResources.getString("flAstro.planet.moon:Moon");
            ++namecounter;
        }
        if ((iFinderType & INCLUDEPLANETS) != 0) {
            for (int planetcount = 1; planetcount <= 8; ++planetcount) {
                // Entries 1 to 8 of PLANETNAMES follow planet indices 1 to 8.
                names[namecounter] = PLANETNAMES[planetcount];
                ++namecounter;
            }
        }
        if ((iFinderType & INCLUDECONSTELLATIONS) != 0) {
            for (int conscount = 0; conscount < constellations.length; ++conscount) {
                names[namecounter] = constellations[conscount].getLongName();
                ++namecounter;
            }
            return names;
        }
        else
            return names;
    }

    /**
     * @returns A Tracker FlChoiceItem which will allow the tracking list to be
     *  made up of the types of object defined by this list
     *
     * @see #getMinimumObjectValue
     */
    public FlChoiceItem createChoiceItem(String aTrackname,
                                         int anInitialTarget) {
        // The names are paired with the minimum value, so the first name stands for
        // getMinimumObjectValue() and each later name for the next index.
        return new FlChoiceItem(aTrackname, anInitialTarget,
                                this.getObjectNames(),
                                this.getMinimumObjectValue());
    }

}
