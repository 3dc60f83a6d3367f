/*
 * Checks how FlProperties and FlResources look up values and defaults, and how FlAngle formats and
 * parses angles. A default follows "=" in a property key and ":" in a resource key. The properties
 * test stacks a system property, an applet parameter, an options file and a value set by the
 * program to show which source wins. Ini and options files are written as temporary files by
 * file(), and each test restores the applet and debug flag it changes.
 */
package solmetix.flUtil;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Test;

/** FlProperties, FlResources and FlAngle. */
public class UtilTest {

  /**
   * Writes the text to a new temporary .ini file that is deleted when the JVM exits.
   */
  static File file(String text) throws Exception {
    File f = File.createTempFile("util", ".ini");
    f.deleteOnExit();
    try (FileWriter w = new FileWriter(f)) { w.write(text); }
    return f;
  }

  @Test
  public void propertiesDefaultsAndTheUserOptionsAppletSystemOrder() throws Exception {
    assertEquals("fallback", FlProperties.getString("test.unset=fallback"));
    assertEquals(5, FlProperties.getInteger("test.unset=5"));
    assertEquals(2.5, FlProperties.getDouble("test.unset=2.5"), 0);
    // The test expects a default of "true" to read as false and a default of "1" as true.
    assertFalse(FlProperties.getBoolean("test.unset=true"));
    assertTrue(FlProperties.getBoolean("test.unset=1"));

    // Each step adds a higher-priority source: system property, then applet parameter, then
    // options file, then a value set by the program.
    System.setProperty("test.order", "system");
    assertEquals("system", FlProperties.getString("test.order=default"));
    FlProperties.setCurrentApplet(new Applet() {
      public String getParameter(String name) {
        return name.equals("test.order") ? "applet" : null;
      }
    });
    assertEquals("applet", FlProperties.getString("test.order=default"));
    // A missing options file gives false rather than an exception.
    assertFalse(FlProperties.readOptFile("no/such/file.opt"));
    assertTrue(FlProperties.readOptFile(file("test.order=options\n").getPath()));
    assertEquals("options", FlProperties.getString("test.order=default"));
    // A default written into the key passed to setString is dropped, so the value is stored under
    // test.order itself.
    FlProperties.setString("test.order=ignored", "user");
    assertEquals("user", FlProperties.getString("test.order"));
    // Clearing the applet keeps its parameter out of later tests.
    FlProperties.setCurrentApplet(null);
  }

  @Test
  public void iniFileIsReadAndRewritten() throws Exception {
    File ini = file("test.ini.value=42\n");
    assertTrue(FlProperties.readIniFile(ini.getPath()));
    assertEquals(42, FlProperties.getInteger("test.ini.value=0"));
    FlProperties.setDouble("test.ini.angle", 12.5);
    // The rewrite goes to the file read last and keeps the old value along with the new one.
    assertTrue(FlProperties.rewriteIniFile("Header line"));
    Properties saved = new Properties();
    try (FileInputStream in = new FileInputStream(ini)) { saved.load(in); }
    assertEquals("42", saved.getProperty("test.ini.value"));
    assertEquals("12.5", saved.getProperty("test.ini.angle"));
    // No file with a .tmp suffix may remain beside the ini file after the rewrite.
    assertFalse(new File(ini.getPath() + ".tmp").exists());
  }

  @Test
  public void resourcesDefaultsBundleAndDebugMarker() {
    assertEquals("Default text", FlResources.getString("test.resource.missing:Default text"));
    // Only the first colon splits key from default, so "a:b" is returned whole.
    assertEquals("a:b", FlResources.getString("test.resource.colon:a:b"));
    assertEquals(12, FlResources.getInteger("test.resource.number:12"));
    // The SolunTest bundle loads and its value wins over the default; an unknown bundle returns
    // false.
    assertTrue(FlResources.setResourceSource("SolunTest"));
    assertEquals("From the bundle", FlResources.getString("test.bundle.greeting:Default"));
    assertFalse(FlResources.setResourceSource("NoSuchBundle"));
    // The source is set again after the flag changes; then a missing string shows as its key in
    // angle brackets unless the second argument true asks for the default, and integers are not
    // marked.
    FlProperties.setBoolean("flUtil.resource.debug", true);
    FlResources.setResourceSource("SolunTest");
    assertEquals("<test.resource.missing>", FlResources.getString("test.resource.missing:Default text"));
    assertEquals("Default text", FlResources.getString("test.resource.missing:Default text", true));
    assertEquals(12, FlResources.getInteger("test.resource.number:12"));
    FlProperties.setBoolean("flUtil.resource.debug", false);
    FlResources.setResourceSource("SolunTest");
  }

  @Test
  public void anglesAreFormattedInEveryStyleWithRounding() {
    // 0.755° is 45.3', and 0.3' is 18".
    assertEquals("12\u00b0 45' 18\"", new FlAngle(12.755).format());
    assertEquals("-12\u00b0 45' 18\"", new FlAngle(-12.755).format());
    // Latitude pads the degrees to two digits and puts N or S in place of the sign.
    assertEquals("51\u00b0 30' 00\" N", new FlAngle(51.5).format(FlAngle.LATITUDE));
    assertEquals("05\u00b0 15' 00\" S", new FlAngle(-5.25).format(FlAngle.LATITUDE));
    // 13.5 hours is 13 h 30 min.
    assertEquals("13:30:00", new FlAngle(13.5).format(FlAngle.TIME));
    assertEquals("-12.5", new FlAngle(-12.5).format(FlAngle.DECIMALONLY));
    // London's longitude, -5/60, is 5' W, not 4' 60"
    assertEquals("00\u00b0 05' 00\" W", new FlAngle(-5.0 / 60).format(FlAngle.LONGITUDE));
    // Without seconds the minutes are rounded, and 60' carries into the degrees
    assertEquals("12\u00b0 31'", new FlAngle(12 + 30 / 60.0 + 40 / 3600.0).format(FlAngle.NOSECONDS));
    assertEquals("12\u00b0 30'", new FlAngle(12 + 30 / 60.0 + 20 / 3600.0).format(FlAngle.NOSECONDS));
    assertEquals("13\u00b0 00'", new FlAngle(12 + 59 / 60.0 + 45 / 3600.0).format(FlAngle.NOSECONDS));
    assertEquals("13\u00b0", new FlAngle(12.5).format(FlAngle.NOMINUTES));
    assertEquals("12\u00b0", new FlAngle(12.49).format(FlAngle.NOMINUTES));
  }

  @Test
  public void anglesAreParsedWithSeparatorsSignsAndSuffixes() {
    assertEquals(10.0, FlAngle.valueOf("10").doubleValue(), 1e-9);
    // A leading minus negates the whole angle, as does an S or W suffix in either case.
    assertEquals(-12.5, FlAngle.valueOf("-12 30").doubleValue(), 1e-9);
    assertEquals(-12.5, FlAngle.valueOf("12 30 S").doubleValue(), 1e-9);
    assertEquals(12.5, FlAngle.valueOf("12 30 n").doubleValue(), 1e-9);
    assertEquals(12.5, FlAngle.valueOf("12:30:00").doubleValue(), 1e-9);
    assertEquals(-(12 + 30 / 60.0 + 15 / 3600.0), FlAngle.valueOf("12\u00b030'15\" W").doubleValue(), 1e-9);
    // A minus on the minutes also negates the whole value rather than only the minutes.
    assertEquals(-12.5, FlAngle.valueOf("12 -30").doubleValue(), 1e-9);
    // Formatting a longitude and parsing the text gives back -5/60, so the two directions agree.
    assertEquals(-5.0 / 60, FlAngle.valueOf(new FlAngle(-5.0 / 60).format(FlAngle.LONGITUDE)).doubleValue(), 1e-9);
    // A suffix must be separated from the number; "12N" throws NumberFormatException.
    try {
      FlAngle.valueOf("12N");
      fail();
    } catch (NumberFormatException expected) {
    }
  }
}
