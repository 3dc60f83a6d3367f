package solmetix.flAstro;

/**
 * Topocentric position of a body, reduced from its geocentric apparent position for the
 * location of the observer, allowing for parallax and the Earth's oblateness.
 */
public final class TopocentricEphemeris extends FlAstro
    implements Ephemeris {
    private double           iEpochDate;
    private double           iEquatorialHorizontalParallax;
    private GeoCoordinates   iObserverLocation;
    private CelestialCoordinates iGeocentricApparentCelestial;
    private CelestialCoordinates iTopocentricApparentCelestial;
    private double           iTopocentricApparentHourAngle;

    /**
     *
     * @param aEpochDate epoch date of the position
     * @param aGeocentricApparentCelestial geocentric apparent celestial coordinates of the body
     * @param aEquatorialHorizontalParallax equatorial horizontal parallax of the body in degrees
     * @param aObserverLocation GeoCoordinates of the observer
     */
    public TopocentricEphemeris(final double aEpochDate, final CelestialCoordinates aGeocentricApparentCelestial,
            final double aEquatorialHorizontalParallax, final GeoCoordinates aObserverLocation) {
        iEpochDate = aEpochDate;
        iGeocentricApparentCelestial = aGeocentricApparentCelestial;
        iEquatorialHorizontalParallax = aEquatorialHorizontalParallax;
        iObserverLocation = aObserverLocation;
        double hourAngle = iGeocentricApparentCelestial.calculateHourAngle(iObserverLocation, iEpochDate)
                * FlAstro.RADIANSPERDEGREE;
        double declination = iGeocentricApparentCelestial.getDeclination() * FlAstro.RADIANSPERDEGREE;
        double latitude = iObserverLocation.getLatitude() * FlAstro.RADIANSPERDEGREE;
        // Dividing by 6.37816E06 means the altitude is expected in metres, matching the Earth's
        // equatorial radius.
        double height = iObserverLocation.getAltitude() / 6.37816E06; // in earth radii
        double parallax = iEquatorialHorizontalParallax * FlAstro.RADIANSPERDEGREE;
        double cosLat = Math.cos(latitude);
        double sinLat = Math.sin(latitude);
        // reduced latitude, allowing for the oblateness of the Earth
        double reducedLat = Math.atan(0.996647 * sinLat / cosLat);
        double cosReducedLat = Math.cos(reducedLat);
        // rhoSinPhi and rhoCosPhi place the observer relative to the Earth's centre, in equatorial
        // radii.
        double rhoSinPhi = 0.996647 * Math.sin(reducedLat) + height * sinLat;
        double rhoCosPhi = cosReducedLat + height * cosLat;
        // The parallax must be non-zero, since zero makes the distance infinite. A 0.95 degree
        // parallax gives about 60.3 Earth radii.
        double distance = 1.0 / Math.sin(parallax); // in earth radii
        double cosHourAngle = Math.cos(hourAngle);
        double sinDec = Math.sin(declination);
        double cosDec = Math.cos(declination);
        // The shift in right ascension is small for any body beyond the Earth, so atan is used
        // rather than atan2.
        double deltaAlpha = Math.atan(rhoCosPhi * Math.sin(hourAngle) / (distance * cosDec - rhoCosPhi * cosHourAngle));
        double topoHourAngle = hourAngle + deltaAlpha;
        double cosTopoHourAngle = Math.cos(topoHourAngle);
        // Only the reported hour angle is normalised. topoHourAngle itself stays unreduced for the
        // cosine.
        double normHourAngle = FlAstro.norm(topoHourAngle, 2 * Math.PI);
        double topoDec = Math.atan(cosTopoHourAngle * (distance * sinDec - rhoSinPhi)
                / (distance * cosDec * cosHourAngle - rhoCosPhi));
        // Hour angle is sidereal time minus right ascension, so adding deltaAlpha to the hour
        // angle means subtracting it from the right ascension.
        iTopocentricApparentCelestial = new CelestialCoordinates(iGeocentricApparentCelestial.getRightAscension()
                - deltaAlpha * FlAstro.DEGREESPERRADIAN, topoDec * FlAstro.DEGREESPERRADIAN);
        iTopocentricApparentHourAngle = normHourAngle * FlAstro.DEGREESPERRADIAN;
    }

    /**
     *
     * @param aEphemeris ephemeris providing the geocentric apparent position of the body
     * @param aObs GeoCoordinates of the observer
     */
    public TopocentricEphemeris(final ProvidesApparentEphemeris aEphemeris, final GeoCoordinates aObs) {
        // The apparent ecliptic position is converted to equatorial coordinates before the
        // reduction.
        this(aEphemeris.getEpochDate(), new CelestialCoordinates(aEphemeris.getGeocentricApparentEclipticEphemeris()),
                aEphemeris.getEquatorialHorizontalParallax(), aObs);
    }

    /**
     *
     * @return the epoch date of this ephemeris
     */
    public double getEpochDate() {
        return iEpochDate;
    }

    /**
     *
     * @return topocentric apparent celestial coordinates
     */
    public CelestialCoordinates getTopocentricCelestialCoordinates() {
        return iTopocentricApparentCelestial;
    }

    /**
     *
     * @return topocentric apparent hour angle in degrees
     */
    public double getTopocentricHourAngle() {
        return iTopocentricApparentHourAngle;
    }
}
