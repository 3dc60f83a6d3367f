/*
 * CityBase is the Base collection of City entries. It loads its entries from a saved properties
 * file when it can, and otherwise holds a fixed set of world cities. createFromProperties tells
 * the loading code to build each entry as a City. createDefaultCityBase builds the fallback list
 * with the three-argument City constructor, so horizon and altitude come from GeoCoordinates'
 * two-argument constructor.
 */
package solmetix.flAstro.control;

import solmetix.flUtil.base.Base;
import solmetix.flUtil.base.Baseable;

public final class CityBase
    extends Base {

    /** Creates an empty CityBase */
    public CityBase() {
        super();
    }

    public static CityBase createFromSavedOrDefault(String aFile) {
        CityBase citybase = new CityBase();
        // When loading reports failure, this instance is dropped, even if it holds some entries,
        // and a fresh default base is returned in its place.
        if (citybase.initialiseFromProperties(aFile))
            return citybase;
        else
            return createDefaultCityBase();
    }

    /**
     * This is the hook the loading step uses, so every saved entry comes back as a City.
     */
    public Baseable createFromProperties(String aProperty) {
        return City.createFromProperties(aProperty);
    }

    /** Static method to create a CityBase with default cities */
    public static CityBase createDefaultCityBase() {
        CityBase citybase = new CityBase();
        // The arguments are longitude then latitude. Western and southern places have negative
        // values, for example Buenos Aires at -58.25, -34.4.
        citybase.add(new City(13.25, 53.32, "Berlin"));
        citybase.add(new City(4.23, 50.5, "Bruxelles (Brussels)"));
        citybase.add(new City(-58.25, -34.4, "Buenos Aires"));
        citybase.add(new City(31.15, 30.03, "Cairo"));
        citybase.add(new City(18.27, -33.55, "Cape Town"));
        citybase.add(new City(130.44, -12.23, "Darwin"));
        citybase.add(new City(77.14, 28.4, "Delhi"));
        citybase.add(new City(-155.3, 19.3, "Hawaii"));
        citybase.add(new City(114, 22.3, "Hong Kong"));
        // London's longitude is written as a fraction: -5.0 / 60 comes to about -0.0833.
        citybase.add(new City(-5.0 / 60, 51.5, "London"));
        citybase.add(new City(-3.43, 40.25, "Madrid"));
        citybase.add(new City(-99.1, 19.25, "Mexico City"));
        citybase.add(new City(37.42, 55.45, "Moskva (Moscow)"));
        citybase.add(new City(-73.5, 40.4, "New York"));
        citybase.add(new City(10.45, 59.56, "Oslo"));
        citybase.add(new City(2.2, 48.52, "Paris"));
        citybase.add(new City(115.49, -31.58, "Perth"));
        citybase.add(new City(-43.17, -22.53, "Rio de Janeiro"));
        citybase.add(new City(12.29, 41.54, "Roma (Rome)"));
        citybase.add(new City(-122.24, 37.48, "San Francisco"));
        citybase.add(new City(151.1, -33.55, "Sydney"));
        citybase.add(new City(139.46, 35.42, "Tokyo"));
        citybase.add(new City(-79.23, 43.39, "Toronto"));
        citybase.add(new City(-123.06, 49.13, "Vancouver"));
        citybase.add(new City(174.47, -41.17, "Wellington"));

        return citybase;
    }

}
