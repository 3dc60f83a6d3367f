/*
 * Exercises the scheduled solar-system model, the city, event and orbit bases, and TrackerFinder
 * against the FlProperties store. The model test seeds the observer, orbit and animate rate before
 * building the model. It then checks that each mode change and selection is written back through
 * FlProperties, polling with waitFor wherever a timer moves the date. The base test writes each
 * default base under a test prefix, reads it back and compares names and a few stored values. All
 * settings go through FlProperties' static methods rather than through an instance.
 */
package solmetix.flAstro.control;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Enumeration;

import org.junit.Test;

import solmetix.flAstro.CelestialCoordinates;
import solmetix.flAstro.GeoCoordinates;
import solmetix.flAstro.SolarSystem;
import solmetix.flAstro.orbit.Orbit;
import solmetix.flAstro.orbit.OrbitBase;
import solmetix.flAstro.star.StarBase;
import solmetix.flUtil.FlProperties;
import solmetix.flUtil.base.Base;
import solmetix.flUtil.dialog.FlChoiceItem;

/** The model's modes and what they write to the properties; the bases' round trips; TrackerFinder. */
public class ControlTest {

  /**
   * Polls every 50 ms for up to 200 tries, about 10 seconds, then asserts the condition, so a
   * timer that never catches up fails instead of hanging the test.
   */
  static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void theModelRestoresItsSettingsAndWritesItsModes() throws Exception {
    // These must be set before the constructor, which the assertions below show takes the
    // observer, orbit and rate from the properties.
    FlProperties.setString(ScheduledSolarSystem.OBSERVER, "Paris");
    FlProperties.setString(ScheduledSolarSystem.ORBIT, "2P/Encke");
    FlProperties.setInteger(ScheduledSolarSystem.ANIMATERATE, 3);
    ScheduledSolarSystem model = new ScheduledSolarSystem(CityBase.createDefaultCityBase(),
      EventBase.createDefaultEventBase(), OrbitBase.createDefaultOrbitBase());
    assertEquals("Paris", model.getObserverLocation().getName());
    assertEquals("2P/Encke", model.getSelectedOrbit().getName());
    assertEquals(3, model.getAnimateRate());
    // Only the rate was seeded here; the field is expected to be Calendar.HOUR.
    assertEquals(Calendar.HOUR, model.getAnimateField());

    // A requested rate of 20 comes back as 10, both in the model and in ANIMATERATE, while the
    // increment 2 and the field are stored as given.
    model.setAnimate(Calendar.DAY_OF_MONTH, 2, 20);
    assertEquals(10, model.getAnimateRate());
    assertEquals(10, FlProperties.getInteger(ScheduledSolarSystem.ANIMATERATE));
    assertEquals(2, FlProperties.getInteger(ScheduledSolarSystem.ANIMATEINCREMENT));
    assertEquals(Calendar.DAY_OF_MONTH, FlProperties.getInteger(ScheduledSolarSystem.ANIMATEFIELD));
    long start = model.getDate().getTimeInMillis();
    // jog steps by the animate increment, so -3 steps of 2 days moves the date back 6 × 86,400,000
    // ms.
    model.jog(-3);
    assertEquals(start - 6 * 86400000L, model.getDate().getTimeInMillis());

    model.startRealTime();
    assertTrue(model.isRealTime());
    assertTrue(FlProperties.getBoolean(ScheduledSolarSystem.REALTIME));
    // Real time sets the date from the clock; 5 seconds allows for the timer's delay.
    waitFor(() -> Math.abs(model.getDate().getTimeInMillis() - System.currentTimeMillis()) < 5000);

    // Starting animation turns real time off and clears REALTIME; with a 1-hour increment the date
    // must gain at least two hours within waitFor's limit.
    model.startAnimate(Calendar.HOUR_OF_DAY, 1, 0);
    assertTrue(model.isAnimate());
    assertFalse(model.isRealTime());
    assertFalse(FlProperties.getBoolean(ScheduledSolarSystem.REALTIME));
    long animated = model.getDate().getTimeInMillis();
    waitFor(() -> model.getDate().getTimeInMillis() >= animated + 2 * 3600000L);

    model.stop();
    assertFalse(model.isAnimate());
    assertFalse(model.isRealTime());
    long stopped = model.getDate().getTimeInMillis();
    // Sleeping 600 ms shows that no timer moves the date after stop.
    Thread.sleep(600);
    assertEquals(stopped, model.getDate().getTimeInMillis());

    // Plain coordinates carry no city name, so OBSERVER keeps the last city; only a City from the
    // base replaces it.
    model.setObserverLocation(new GeoCoordinates(10, 20));
    assertEquals("Paris", FlProperties.getString(ScheduledSolarSystem.OBSERVER));
    model.setObserverLocation((City) model.getCityBase().get("Tokyo"));
    assertEquals("Tokyo", FlProperties.getString(ScheduledSolarSystem.OBSERVER));
    // Clearing the orbit stores an empty name in ORBIT.
    model.setSelectedOrbit(null);
    assertEquals("", FlProperties.getString(ScheduledSolarSystem.ORBIT));
  }

  /**
   * Checks that the counts match and that every element of a can be found in b by its name.
   */
  static void sameNames(Base a, Base b) {
    assertEquals(a.count(), b.count());
    for (Enumeration e = a.elements(); e.hasMoreElements();)
      assertNotNull(b.get(((solmetix.flUtil.base.Baseable) e.nextElement()).getName()));
  }

  @Test
  public void basesRoundTripThroughTheProperties() {
    // Removing a default city and adding one with fractional values shows the saved list is read
    // back, not the defaults rebuilt.
    CityBase cities = CityBase.createDefaultCityBase();
    cities.remove(cities.get("Oslo"));
    cities.add(new City(1.5, -2.25, 0.5, 300, "Testville"));
    cities.writeToProperties("test.city");
    CityBase readCities = CityBase.createFromSavedOrDefault("test.city");
    sameNames(cities, readCities);
    assertNull(readCities.get("Oslo"));
    City city = (City) readCities.get("Testville");
    assertEquals(1.5, city.getLongitude(), 1e-9);
    assertEquals(-2.25, city.getLatitude(), 1e-9);
    assertEquals(0.5, city.getHorizonHeight(), 1e-9);
    assertEquals(300, city.getAltitude(), 1e-9);

    EventBase events = EventBase.createDefaultEventBase();
    events.writeToProperties("test.event");
    EventBase readEvents = EventBase.createFromSavedOrDefault("test.event");
    sameNames(events, readEvents);
    // The epoch date must survive the round trip through the properties to within 1e-9.
    assertEquals(37859.50000299769, ((EventEpoch) readEvents.get("Mars opposition, 2003 Aug")).getEpochDate(), 1e-9);

    OrbitBase orbits = OrbitBase.createDefaultOrbitBase();
    orbits.writeToProperties("test.orbit");
    OrbitBase readOrbits = OrbitBase.createFromSavedOrDefault("test.orbit");
    sameNames(orbits, readOrbits);
    Orbit encke = (Orbit) readOrbits.get("2P/Encke");
    // Encke must read back as elliptical with its eccentricity and period, and the LINEAR comet as
    // parabolic, so both orbit kinds are written.
    assertFalse(encke.isParabolicOrbit());
    assertEquals(0.84725, encke.getEccentricity(), 1e-9);
    assertEquals(3.3, encke.getPeriod(), 1e-9);
    assertTrue(((Orbit) readOrbits.get("C/2002 Q5 (LINEAR)")).isParabolicOrbit());

    // A base read and never changed writes nothing; a missing count gives the defaults
    new CityBase().writeToProperties("test.none");
    // With the key=default form, -1 comes back only if no count was written under the prefix.
    assertEquals(-1, FlProperties.getInteger("test.none.count=-1"));
    assertEquals(25, CityBase.createFromSavedOrDefault("test.none").count());
    // An empty saved base stays empty
    FlProperties.setInteger("test.empty.count", 0);
    assertEquals(0, EventBase.createFromSavedOrDefault("test.empty").count());
  }

  @Test
  public void trackerFinderListsAndLocatesItsTargets() {
    SolarSystem s = new SolarSystem();
    // INCLUDENULL adds a "None" target; with the Sun and Moon, values start at -2 (None -2, Sun
    // -1, Moon 0), and an option's index is its value minus getMinimumObjectValue().
    TrackerFinder all = new TrackerFinder(s, TrackerFinder.INCLUDESUNANDMOON | TrackerFinder.INCLUDEPLANETS
      | TrackerFinder.INCLUDECONSTELLATIONS | TrackerFinder.INCLUDENULL);
    assertEquals(-2, all.getMinimumObjectValue());
    FlChoiceItem choice = all.createChoiceItem("Track", 4);
    String[] names = choice.getOptions();
    assertEquals("None", names[0]);
    assertEquals("Sun", names[1]);
    assertEquals("Moon", names[2]);
    // Jupiter is value 4, so its option index is 4 - (-2) = 6.
    assertEquals("Jupiter", names[4 - all.getMinimumObjectValue()]);
    assertEquals(4, choice.getCommittedValue());
    // The None target has no position.
    assertNull(all.getAzimuthalCoordinates(-2));
    CelestialCoordinates sun = new CelestialCoordinates(s.getSunEphemeris());
    // Value -1 is the Sun, matching coordinates built directly from the Sun's ephemeris.
    assertEquals(sun.getRightAscension(), all.getCelestialCoordinates(-1).getRightAscension(), 1e-9);
    assertNotNull(all.getCelestialCoordinates(9));

    TrackerFinder planets = new TrackerFinder(s, TrackerFinder.INCLUDEPLANETS | TrackerFinder.INCLUDENULL);
    // Without the Sun and Moon the minimum moves to 0, and the list has 9 options, None included.
    assertEquals(0, planets.getMinimumObjectValue());
    // Without the Sun and Moon, target 0 is the null target, not the Moon
    assertNull(planets.getAzimuthalCoordinates(0));
    assertEquals(9, planets.createChoiceItem("Track", 1).getOptions().length);
    // A constellation chosen from a list without planets is that constellation.
    TrackerFinder sky = new TrackerFinder(s, TrackerFinder.INCLUDESUNANDMOON | TrackerFinder.INCLUDECONSTELLATIONS);
    assertEquals(StarBase.getAbbreviatedConstellationLabels()[0].getLongName(),
      sky.createChoiceItem("Track", 9).getOptions()[9 - sky.getMinimumObjectValue()]);
    // A constellations-only finder starts at 9, the value the first constellation also has in the
    // sky list above.
    assertEquals(9, new TrackerFinder(s, TrackerFinder.INCLUDECONSTELLATIONS).getMinimumObjectValue());
  }
}
