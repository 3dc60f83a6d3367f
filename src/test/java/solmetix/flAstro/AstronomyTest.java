/*
 * Checks the astronomy library's calendar, coordinate, Sun, Moon, planet, eclipse, star and orbit
 * calculations against reference values, with tolerances sized to the simplified theories. Two
 * helpers build a UTC epoch from calendar fields and a SolarSystem set to an epoch; most checks
 * read ephemerides from that SolarSystem, while phase and eclipse checks build MoonPhaseEphemeris
 * objects directly from an epoch. Epochs count days, so MINUTE is one day over 1440 and a
 * tolerance of 5 * MINUTE allows five minutes.
 */
package solmetix.flAstro;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

import solmetix.flAstro.moon.Eclipse;
import solmetix.flAstro.moon.LunarEclipse;
import solmetix.flAstro.moon.MoonPhaseEphemeris;
import solmetix.flAstro.moon.SolarEclipse;
import solmetix.flAstro.orbit.Orbit;
import solmetix.flAstro.orbit.OrbitEphemeris;
import solmetix.flAstro.planet.JupiterEphemeris;
import solmetix.flAstro.planet.SaturnEphemeris;
import solmetix.flAstro.star.LabelledCelestialCoordinates;
import solmetix.flAstro.star.Star;
import solmetix.flAstro.star.StarBase;

/**
 * Positions and events against published figures (Meeus, Astronomical Algorithms, 2nd ed., and
 * the almanac times of 2024 and 2025), within what the code's simplified theories allow.
 */
public class AstronomyTest {

  static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  /**
   * One minute as a fraction of a day, about 0.000694.
   */
  static final double MINUTE = 1.0 / 1440;

  /**
   * The month is given 1-based and passed as month - 1 to Calendar; clear() zeroes the
   * milliseconds, and seconds are added as a day fraction so that fractions of a second are kept,
   * for example 30.5 s adds about 0.000353 days.
   */
  static double epoch(int year, int month, int day, int hour, int minute, double second) {
    Calendar c = new GregorianCalendar(UTC);
    c.clear();
    c.set(year, month - 1, day, hour, minute, 0);
    return FlAstro.calendar2epoch(c) + second / 86400;
  }

  static SolarSystem at(double epoch) {
    SolarSystem s = new SolarSystem();
    s.setDate(epoch);
    return s;
  }

  /**
   * West longitudes are negative here, as with the other sites below: 5 arc minutes west is
   * -0.0833 degrees.
   */
  static final GeoCoordinates LONDON = new GeoCoordinates(-5.0 / 60, 51.5);

  @Test
  public void calendarEpochJulianAndSiderealTime() {
    double j2000 = epoch(2000, 1, 1, 12, 0, 0);
    // At this point epoch2julian adds 2451545 - 36525 = 2415020 days.
    assertEquals(36525.0, j2000, 1e-9);
    assertEquals(2451545.0, FlAstro.epoch2julian(j2000), 1e-9);
    // A quarter of a day after noon reads back as 18h in UTC.
    Calendar back = FlAstro.epoch2calendar(j2000 + 0.25, UTC);
    assertEquals(18, back.get(Calendar.HOUR_OF_DAY));
    assertEquals(2000, back.get(Calendar.YEAR));
    // Meeus 12.a: 1987 April 10, 0h UT, mean sidereal time 13h10m46.3668s
    double april = epoch(1987, 4, 10, 0, 0, 0);
    // 13 + 10/60 + 46.3668/3600 gives about 13.17955 hours of sidereal time.
    assertEquals(13 + 10 / 60.0 + 46.3668 / 3600, FlAstro.epoch2siderealTime(april), 1e-5);
    // The sidereal time six hours later, turned back to universal time on the same day, must give
    // 6.0 hours.
    assertEquals(6.0, FlAstro.sidereal2universalTime(april, FlAstro.epoch2siderealTime(april + 0.25)), 1e-3);
    // epoch2dayStart drops the fraction, taking 0.3 days after midnight back to 0h of the same
    // day.
    assertEquals(april, new FlAstro().epoch2dayStart(april + 0.3), 1e-9);
    // The one-bound norm wraps into 0 to 360, so -30 becomes 330; the two-bound form wraps into
    // -180 to 180, so 370 becomes 10.
    assertEquals(330.0, FlAstro.norm(-30, 360), 1e-9);
    assertEquals(10.0, FlAstro.norm(370, -180, 180), 1e-9);
  }

  @Test
  public void coordinateConversions() {
    // Meeus 13.b: Venus from Washington, 1987 April 10, 19:21 UT: azimuth 68.0337 from the south
    AzimuthalCoordinates venus = new AzimuthalCoordinates(
      new CelestialCoordinates((23 + 9 / 60.0 + 16.641 / 3600) * 15, -(6 + 43 / 60.0 + 11.61 / 3600)),
      new GeoCoordinates(-(77 + 3 / 60.0 + 56 / 3600.0), 38 + 55 / 60.0 + 17 / 3600.0), epoch(1987, 4, 10, 19, 21, 0));
    // The reference azimuth is measured from the south, and this code measures from the north:
    // 68.0337 + 180 = 248.0337.
    assertEquals(248.0337, venus.getAzimuth(), 0.01);
    assertEquals(15.1249, venus.getAltitude(), 0.01);
    // Meeus 13.a: Pollux, ecliptic longitude 113.215630, latitude 6.684170
    EclipticEphemeris pollux = new EclipticEphemeris(new NutationEphemeris(epoch(2000, 1, 1, 12, 0, 0)),
      new CelestialCoordinates(116.328942, 28.026183));
    assertEquals(113.215630, pollux.getEclipticLongitude(), 0.005);
    assertEquals(6.684170, pollux.getEclipticLatitude(), 0.005);
    // Converting the ecliptic result back must give the input right ascension within 1e-6, a round
    // trip.
    assertEquals(116.328942, new CelestialCoordinates(pollux).getRightAscension(), 1e-6);
    // The galactic north pole and centre (B1950)
    CelestialCoordinates pole = new CelestialCoordinates(new GalacticCoordinates(0, 90));
    assertEquals(192.25, pole.getRightAscension(), 0.01);
    assertEquals(27.4, pole.getDeclination(), 0.01);
    CelestialCoordinates centre = new CelestialCoordinates(new GalacticCoordinates(0, 0));
    assertEquals(265.6, centre.getRightAscension(), 0.1);
    assertEquals(-28.92, centre.getDeclination(), 0.1);
    // Two points on the equator 90 degrees apart in right ascension have an elongation of exactly
    // 90.
    assertEquals(90.0, new CelestialCoordinates(0, 0).getElongation(new CelestialCoordinates(90, 0)), 1e-9);
  }

  @Test
  public void sunAndMoonPositions() {
    // Meeus 25.a: the Sun on 1992 October 13.0: RA 198.38083, declination -7.78507, 0.99766 AU
    SolarSystem s = at(epoch(1992, 10, 13, 0, 0, 0));
    CelestialCoordinates sun = new CelestialCoordinates(s.getSunEphemeris().getGeocentricApparentEclipticEphemeris());
    assertEquals(198.38083, sun.getRightAscension(), 0.01);
    assertEquals(-7.78507, sun.getDeclination(), 0.01);
    assertEquals(0.99766, s.getSunEphemeris().getSunEarthDistance(), 0.0005);
    assertEquals(13.7, s.getSunEphemeris().getEquationOfTime(), 0.2);
    // Meeus 47.a: the Moon on 1992 April 12.0: RA 134.688470, declination 13.768368, 368409.7 km
    s = at(epoch(1992, 4, 12, 0, 0, 0));
    EclipticEphemeris moon = s.getMoonEphemeris().getGeocentricApparentEclipticEphemeris();
    // Ecliptic values are checked before conversion, so an error can be placed either in the Moon
    // theory or in the conversion to equatorial coordinates.
    assertEquals(133.162655, moon.getEclipticLongitude(), 0.01);
    assertEquals(-3.229126, moon.getEclipticLatitude(), 0.01);
    CelestialCoordinates m = new CelestialCoordinates(moon);
    assertEquals(134.688470, m.getRightAscension(), 0.01);
    assertEquals(13.768368, m.getDeclination(), 0.01);
    assertEquals(368409.7, s.getMoonEphemeris().getMoonEarthDistance(), 50);
  }

  @Test
  public void riseTransitAndSetIncludingBodiesThatNeverSetOrRise() {
    // London, 21 June 2024: sunrise 03:43, transit 12:02, sunset 20:21 UT
    SolarSystem s = at(epoch(2024, 6, 21, 0, 0, 0));
    RiseSet sun = s.getSunEphemeris().getRiseSet(LONDON);
    assertEquals(RiseSet.CROSSES_HORIZON, sun.getRiseSetType(RiseSet.RISE));
    assertEquals(epoch(2024, 6, 21, 3, 43, 0), sun.getNextEpochDate(RiseSet.RISE), 2 * MINUTE);
    assertEquals(epoch(2024, 6, 21, 12, 2, 0), sun.getNextEpochDate(RiseSet.TRANSIT), 2 * MINUTE);
    assertEquals(epoch(2024, 6, 21, 20, 21, 0), sun.getNextEpochDate(RiseSet.SET), 2 * MINUTE);
    assertEquals(62.0, sun.getAzimuthalCoordinates(RiseSet.TRANSIT).getAltitude(), 0.2);
    // At transit the Sun is due south, exactly 180 degrees from north, and its midsummer rise lies
    // near 49 degrees.
    assertEquals(180.0, sun.getAzimuthalCoordinates(RiseSet.TRANSIT).getAzimuth(), 1e-9);
    assertEquals(49.0, sun.getAzimuthalCoordinates(RiseSet.RISE).getAzimuth(), 0.5);
    // Moonrise in London that evening 20:44 UT
    RiseSet moon = s.getMoonEphemeris().getRiseSet(LONDON);
    assertEquals(epoch(2024, 6, 21, 20, 44, 0), moon.getNextEpochDate(RiseSet.RISE), 5 * MINUTE);
    // Midsummer sun at 78 N never sets; at 78 S it never rises
    RiseSet north = s.getSunEphemeris().getRiseSet(new GeoCoordinates(15.6, 78.2));
    assertEquals(RiseSet.CIRCUMPOLAR, north.getRiseSetType(RiseSet.SET));
    assertEquals(RiseSet.CROSSES_MERIDIAN, north.getRiseSetType(RiseSet.TRANSIT));
    RiseSet south = s.getSunEphemeris().getRiseSet(new GeoCoordinates(15.6, -78.2));
    assertEquals(RiseSet.NEVER_RISES, south.getRiseSetType(RiseSet.RISE));
  }

  @Test
  public void moonPhasesAndEclipses() {
    // 2024: new moon 10 March 09:00, full moon 25 March 07:00 with a penumbral lunar eclipse,
    // new moon 8 April 18:21 with a total solar eclipse, full moon 23 April 23:49
    MoonPhaseEphemeris march = new MoonPhaseEphemeris(epoch(2024, 3, 1, 0, 0, 0));
    assertEquals(epoch(2024, 3, 10, 9, 0, 0), march.getPhaseEpochDate(MoonPhaseEphemeris.PHASE_NEW), 5 * MINUTE);
    assertEquals(epoch(2024, 3, 25, 7, 0, 0), march.getPhaseEpochDate(MoonPhaseEphemeris.PHASE_FULL), 5 * MINUTE);
    assertEquals(MoonPhaseEphemeris.ECLIPSE_NONE, march.getEclipseProbability(MoonPhaseEphemeris.PHASE_NEW));
    assertNotEquals(MoonPhaseEphemeris.ECLIPSE_NONE, march.getEclipseProbability(MoonPhaseEphemeris.PHASE_FULL));
    // At full moon getEclipse returns a LunarEclipse; isUmbralPhase false means only the penumbra
    // is reached.
    LunarEclipse penumbral = (LunarEclipse) march.getEclipse(MoonPhaseEphemeris.PHASE_FULL, LONDON);
    assertEquals(epoch(2024, 3, 25, 7, 13, 0), penumbral.getMaximumEclipseEpochDate(), 5 * MINUTE);
    assertFalse(penumbral.isUmbralPhase());

    // getNextMonth gives the following lunation, whose new moon brings the solar eclipse.
    MoonPhaseEphemeris april = march.getNextMonth();
    assertEquals(epoch(2024, 4, 8, 18, 21, 0), april.getPhaseEpochDate(MoonPhaseEphemeris.PHASE_NEW), 5 * MINUTE);
    assertEquals(epoch(2024, 4, 23, 23, 49, 0), april.getPhaseEpochDate(MoonPhaseEphemeris.PHASE_FULL), 5 * MINUTE);
    // Dallas: partial from 17:23, maximum 18:42, ends 20:02 UT
    Eclipse solar = april.getEclipse(MoonPhaseEphemeris.PHASE_NEW, new GeoCoordinates(-96.8, 32.8));
    assertTrue(solar instanceof SolarEclipse);
    assertTrue(solar.isAnyEclipse());
    assertEquals(epoch(2024, 4, 8, 17, 23, 0), solar.getFirstContactEpochDate(), 5 * MINUTE);
    assertEquals(epoch(2024, 4, 8, 18, 42, 0), solar.getMaximumEclipseEpochDate(), 5 * MINUTE);
    assertEquals(epoch(2024, 4, 8, 20, 2, 0), solar.getLastContactEpochDate(), 5 * MINUTE);
    // Total lunar eclipse of 14 March 2025: umbral phase from 05:09, maximum 06:59 UT
    LunarEclipse total = (LunarEclipse) new MoonPhaseEphemeris(epoch(2025, 3, 1, 0, 0, 0))
      .getEclipse(MoonPhaseEphemeris.PHASE_FULL, LONDON);
    assertTrue(total.isUmbralPhase());
    assertTrue(total.isTotalPhase());
    assertEquals(epoch(2025, 3, 14, 6, 59, 0), total.getMaximumEclipseEpochDate(), 5 * MINUTE);
    assertEquals(epoch(2025, 3, 14, 5, 9, 0), total.getFirstUmbralContactEpochDate(), 5 * MINUTE);
    // Full moon of 23 September 1828, with the Moon before 0 degrees and the shadow past it: the
    // Moon still meets the shadow at full moon.
    MoonPhaseEphemeris september = new MoonPhaseEphemeris(epoch(1828, 9, 15, 0, 0, 0));
    Eclipse across = september.getEclipse(MoonPhaseEphemeris.PHASE_FULL, LONDON);
    // The eclipse's conjunction must match the full-moon time even where the two longitudes lie on
    // either side of 0 degrees.
    assertEquals(september.getPhaseEpochDate(MoonPhaseEphemeris.PHASE_FULL), across.getConjunctionEpochDate(), 5 * MINUTE);
  }

  @Test
  public void starsAndConstellationLabelsStandWhereTheSkyHasThem() {
    // Capella (5h17m, +46.0) is listed once; the Microscopium label lies near 21h (315 degrees)
    int capella = 0;
    for (Star star : StarBase.getMiniStarBase())
      if (star.getName().equals("Capella")) capella++;
    // Counting by name makes a duplicated entry fail as surely as a missing one.
    assertEquals(1, capella);
    for (LabelledCelestialCoordinates label : StarBase.getAbbreviatedConstellationLabels())
      if (label.getName().equals("Mic")) assertEquals(315.0, label.getRightAscension(), 5);
  }

  @Test
  public void planetsJupitersMoonsAndSaturnsRings() {
    // Meeus 33.a: Venus on 1992 December 20.0: RA 316.17291, declination -18.88801
    SolarSystem s = at(epoch(1992, 12, 20, 0, 0, 0));
    // Index 2 is Venus in this ephemeris numbering, as the name check confirms.
    PlanetEphemeris venus = s.getPlanetEphemeris(2);
    assertEquals("Venus", venus.getName());
    CelestialCoordinates v = new CelestialCoordinates(venus);
    assertEquals(316.17291, v.getRightAscension(), 0.02);
    assertEquals(-18.88801, v.getDeclination(), 0.02);
    assertEquals(-4.8, venus.getMagnitude(), 0.2);
    assertEquals(0.646, venus.getFractionIlluminated(), 0.01);
    assertEquals(0.7233316, s.getPlanetElementsEphemeris()[2].get(PlanetElementsEphemeris.SEMIMAJORAXIS), 1e-6);
    // Meeus 44.a, 1992 December 16.0: X of Io, Europa, Ganymede, Callisto -3.44, +7.44, +1.24, +7.08 radii
    s = at(epoch(1992, 12, 16, 0, 0, 0));
    JupiterEphemeris jupiter = new JupiterEphemeris(s.getSunEphemeris(), s.getPlanetElementsEphemeris());
    // x is indexed by the moon constants, so IO through CALLISTO must run from 0 to 3.
    double[] x = {-3.44, 7.44, 1.24, 7.08};
    for (int moon = JupiterEphemeris.IO; moon <= JupiterEphemeris.CALLISTO; moon++)
      assertEquals(x[moon], -jupiter.getSatelliteCurrentRange(moon) / JupiterEphemeris.getPlanetRadius()
        * Math.sin(Math.toRadians(jupiter.getSatelliteTheta(moon))), 0.5);
    // Meeus 45.a, same date: the rings seen from the Sun are tilted by 14.679
    assertEquals(14.679, new SaturnEphemeris(s.getSunEphemeris(), s.getPlanetElementsEphemeris()).getRingInclination(), 0.5);
  }

  @Test
  public void orbitsFromEllipticAndParabolicElements() {
    // Meeus 33.a: comet Encke on 1990 October 6.0; the elements are for J2000, so RA differs by precession
    double perihelion = epoch(1990, 10, 28, 0, 0, 0) + 0.54502;
    SolarSystem s = at(epoch(1990, 10, 6, 0, 0, 0));
    // The last-but-one argument is a daily motion of 0.9856076686 / a^1.5 degrees: with a =
    // 2.2091404, a^1.5 ≈ 3.28349, giving about 0.300174 degrees per day.
    s.setSelectedOrbit(new Orbit("Encke", Orbit.COMET, false, 11.94524, 334.75006, 2.2091404, 0.8502196,
      false, 186.23352, false, 0.0, true, 0.9856076686 / Math.pow(2.2091404, 1.5), perihelion));
    OrbitEphemeris encke = s.getOrbitEphemeris();
    CelestialCoordinates c = new CelestialCoordinates(encke);
    assertEquals(158.5592, c.getRightAscension(), 0.2);
    assertEquals(19.1586, c.getDeclination(), 0.05);
    assertEquals(0.6525, encke.getHeliocentricEphemeris().getHeliocentricRange(), 0.001);
    // Meeus 34.a: parabola with q 0.921326, 138.4783 days after perihelion: v 102.74426, r 2.364192
    s = at(138.4783);
    s.setSelectedOrbit(new Orbit("Parabola", Orbit.COMET, true, 0, 0, 0.921326, 0, false, 0, false, 0, false, 0, 0.0));
    HeliocentricEphemeris parabola = s.getOrbitEphemeris().getHeliocentricEphemeris();
    assertEquals(102.74426, parabola.getHeliocentricLongitude(), 1e-4);
    assertEquals(2.364192, parabola.getHeliocentricRange(), 1e-5);
  }
}
