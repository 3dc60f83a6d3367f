/*
 * EventEpoch is a labelled epoch date that can be stored in a Base. It saves and restores itself
 * through two property keys under a caller-given prefix. Through Ephemeris it can be passed
 * anywhere an epoch is expected.
 */
package solmetix.flAstro.control;

import solmetix.flAstro.Ephemeris;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.base.Baseable;

/**
 * A named event date.
 * Implements Ephemeris so it can be used wherever an epoch is needed.
 */
public class EventEpoch implements Ephemeris, Baseable {
    private final static String NAME = ".name";
    /**
     * Both suffixes are added to the same prefix, so writeToProperties and createFromProperties
     * read and write matching keys.
     */
    private final static String DATE = ".date";
    private String iName;
    private double iEpochDate;

    public EventEpoch(double aDate, String aName) {
        iEpochDate = aDate;
        iName = aName;
    }

    public static EventEpoch createFromProperties(String aProperty) {
        String name = FlProperties.getString(aProperty + NAME);
        // The date is read through the same getDouble call that City uses for its coordinates.
        double date = FlProperties.getDouble(aProperty + DATE);
        return new EventEpoch(date, name);
    }

    public void writeToProperties(String aProperty) {
        FlProperties.setString(aProperty + NAME, iName);
        FlProperties.setDouble(aProperty + DATE, iEpochDate);
    }

    public String getName() {
        return iName;
    }

    public double getEpochDate() {
        return iEpochDate;
    }
}
