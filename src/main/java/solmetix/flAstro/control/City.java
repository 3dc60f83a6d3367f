/*
 * City is a named geographic point that can be saved to and rebuilt from FlProperties under a
 * caller-chosen key prefix. createFromProperties and writeToProperties use the same five suffix
 * constants, so a City written under one prefix reads back under that prefix. Coordinates live in
 * GeoCoordinates; City adds only the display name.
 */
package solmetix.flAstro.control;

import solmetix.flAstro.GeoCoordinates;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.base.Baseable;

/**
 * A location on the Earth's surface in geographic coordinate form
 */
public class City
    extends GeoCoordinates implements Baseable {
    private final static String NAME = ".name";
    /**
     * The numeric suffixes carry their "=0" text and are joined to the prefix as they stand, so
     * reads and writes use exactly the same key strings.
     */
    private final static String LONGITUDE = ".longitude=0";
    private final static String LATITUDE = ".latitude=0";
    private final static String ALTITUDE = ".altitude=0";
    private final static String HORIZON = ".horizon=0";
    private String iRealName;

    public City(double aLongitude, double aLatitude,
                double aHorizonHeight, double anAltitude, String aName) {
        super(aLongitude, aLatitude, aHorizonHeight, anAltitude);
        iRealName = aName;
    }

    public City(double aLongitude, double aLatitude, String aName) {
        super(aLongitude, aLatitude);
        iRealName = aName;
    }

    public City(GeoCoordinates aGeoLocation, String aName) {
        super(aGeoLocation);
        iRealName = aName;
    }

    public static City createFromProperties(String aProperty) {

        String name = FlProperties.getString(aProperty + NAME);
        double longitude = FlProperties.getDouble(aProperty + LONGITUDE);
        double latitude = FlProperties.getDouble(aProperty + LATITUDE);
        double horizon = FlProperties.getDouble(aProperty + HORIZON);
        double altitude = FlProperties.getDouble(aProperty + ALTITUDE);

        // Horizon comes before altitude here, matching the constructor's parameter order; swapping
        // the two would exchange the values.
        return new City(longitude, latitude, horizon, altitude, name);
    }

    /**
     * @returns the city name, or the coordinate name if the city has none
     */
    public String getName() {
        // Only null or a single space counts as missing, and then the name comes from
        // GeoCoordinates.getName.
        boolean isName =
            (iRealName != null) && !iRealName.equals(" ");
        return (isName ? iRealName : super.getName());
    }

    public void writeToProperties(String aProperty) {

        // This writes the stored name itself, not getName's fallback, so a missing name is saved
        // as missing.
        FlProperties.setString(aProperty + NAME, iRealName);
        FlProperties.setDouble(aProperty + LONGITUDE, iLongitude);
        FlProperties.setDouble(aProperty + LATITUDE, iLatitude);
        FlProperties.setDouble(aProperty + HORIZON, iHorizonHeight);
        FlProperties.setDouble(aProperty + ALTITUDE, iAltitude);
    }

}
