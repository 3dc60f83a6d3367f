package solmetix.flUtil;

import java.applet.Applet;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The <CODE>FlProperties</CODE> class controls the properties provided
 * to the rest of the application.
 * <P>
 * Properties can be assigned floating point or integer values. They can also
 * be assigned any string value. Internal storage and processing is handled
 * by the native Java <B>Properties</B> class. See the <B>Properties</B>
 * class for more information. 
 * <P>
 * When reading properties, the following sources are checked in order:
 * <UL>
 * <LI>User properties read from the .INI file or set at run time.
 * <LI>Platform-specific options read from the options file.
 * <LI>Applet parameters.
 * <LI>Java system properties (Method System.getProperty()).
 * </UL>
 * <P>
 * This object can use the native Java Properties class interface to a .INI file,
 * providing persistant storage of properties.
 * <P>
 * Note that the <B>FlProperties</B> class is never instantiated. Methods are
 * provided to set and retrieve various values.
 * This class is called in the form:
 * <P>
 * <CODE>FlProperties.get<I>XXX</I>(<I>propertyname</I>);</CODE>
 * </UL>
 * <P>
 * Property names have an embedded element hierarchy, organized somewhat like
 * java properties.  The char "." is used to represent hierarchy levels.
 * No hierarchy is enforced other than by convention.
 * A default value may be appended to the name after a "=" character.
 * <P>
 * For example, a possible property file could look like this:
 * <PRE>
 *    # Sample file
 *    #
 *    flApplet.applet.callbacks.1 = Canada, Winnipeg, 49.5, -97.0, -6
 *    flApplet.applet.callbacks.2 = GHC, Godhaven, 69.6, -53.4, -4
 *
 *    flConsole.color.background = 233,233,17
 *    flConsole.color.foreground = 17,17,17
 * </PRE>
 */
public final class FlProperties
{
    /**
     * User properties exist from the start, while platform options stay null until readOptFile.
     * sFileName stays null until readIniFile; until then rewriteIniFile throws inside new
     * File(null) and returns false.
     */
    private static Properties sUserProperties = new Properties();
    private static Properties sPlatformOptions;
    private static String sFileName;
    private static Applet sApplet = null;

    /**
     * Get the value of the given property.
     *
     * @param aPropertyName Property name, including default.
     *
     * @return The {true} or {false} portion of the property.
     */
    public static boolean getBoolean(String aPropertyName)
    {
        // Only a nonzero integer is true. Text such as "true", or a value that fails to parse,
        // reads as 0 and therefore false.
        if (getInteger(aPropertyName) == 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Get the value of the given property.
     *
     * @param aPropertyName Property name, including default.
     *
     * @return The double representation of the property.
     */
    public static double getDouble(String aPropertyName)
    {
        try
        {
            // The default after '=' is parsed too. A missing value with no default yields "",
            // fails to parse, and returns 0.0.
            return (new Double(getString(aPropertyName))).doubleValue();
        }
        catch (Exception e)
        {
            return 0.0;
        }
    }

    /**
     * Get the value of the given property.
     *
     * @param aPropertyName Property name, including default.
     *
     * @return The integer representation of the property.
     */
    public static int getInteger(String aPropertyName)
    {
        try
        {
            return (new Integer(getString(aPropertyName))).intValue();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Get the value of the given property.
     *
     * @param aPropertyName Property name, including default.
     *
     * @return The font representation of the property.
     */
    public static Font getFont(String aPropertyName)
    {
        try
        {
            // Any failure falls back to Font.decode(null).
            return Font.decode(getString(aPropertyName));
        }
        catch (Exception e)
        {
        }

        return Font.decode(null);
    }

    /**
     * Get the string value of a property.
     *
     * @param aPropertyName Property name, including default.
     *
     * @return The string representation of the property.
     */
    public static String getString(String aPropertyName)
    {
        String vDefValue, vKey, vValue = null;

        // Splits at the first '=', so a key cannot contain '=' but a default can: "a.b=5" gives
        // key "a.b" and default "5".
        int vIx = aPropertyName.indexOf('=');
        if (vIx < 0)
        {
            vKey = aPropertyName;
            vDefValue = "";
        }
        else
        {
            vKey = aPropertyName.substring(0, vIx);
            vDefValue = aPropertyName.substring(vIx + 1);
        }

        // Try to get the property from the user file
        // or, if that fails, the platform options.
        // Finally, try our applet

        if (sUserProperties != null)
        {
            vValue = sUserProperties.getProperty(vKey);
        }
        if (vValue == null && sPlatformOptions != null)
        {
            vValue = sPlatformOptions.getProperty(vKey);
        }
        // The first non-null value wins in the order user, platform, applet; an empty string
        // counts as found.
        if (vValue == null && sApplet != null)
        {
            vValue = sApplet.getParameter(vKey);
        }

        // If any of the above succeeded, return the new value

        if (vValue != null)
        {
            return vValue;
        }

        // Otherwise, try an official system property

        try
        {
            // getProperty can throw, for example a SecurityException, or an
            // IllegalArgumentException for an empty key such as "=5". Both fall through to the
            // default.
            return System.getProperty(vKey, vDefValue);
        }
        catch (Exception e)
        {
        }

        // Failing everything, return the default

        return vDefValue;
    }

    /**
     * Set the current applet whose parameters are consulted
     * when reading properties.
     *
     * @param aApplet The applet to use, or null for none.
     */
    public static void setCurrentApplet(Applet aApplet)
    {
        // Applet parameters are consulted after user and platform properties but before system
        // properties.
        sApplet = aApplet;
    }

    /**
     * Read the user init file.
     *
     * @param aFileName Filename to read.
     *
     * @return True if successful.
     */
    public static boolean readIniFile(String aFileName)
    {
        return readIniFile(aFileName, true);
    }

    /**
     * Read the system options file.
     *
     * @param aFileName Filename to read.
     *
     * @return True if successful.
     */
    public static boolean readOptFile(String aFileName)
    {
        return readIniFile(aFileName, false);
    }

    /**
     * Read the init file.
     *
     * @param aFileName Filename to read.
     * @param aUserFile If true, set the user properties file.
     *
     * @return True if successful.
     * */
    private static boolean readIniFile(String aFileName, boolean aUserFile)
    {
        Properties vTemp;

        if (aUserFile)
        {
            // This is a read of the user init file.
            // Remember its name for a later rewrite

            sFileName = aFileName;
            // sFileName is set before the read, so a later rewriteIniFile targets this name even
            // if the read fails.
            if (sUserProperties == null)
            {
                sUserProperties = new Properties();
            }
            vTemp = sUserProperties;
        }
        else
        {
            if (sPlatformOptions == null)
            {
                sPlatformOptions = new Properties();
            }
            vTemp = sPlatformOptions;
        }

        // Begin read of (user or system) property file

        try
        {
            if (vTemp != null)
            {
                // load merges into the existing list, so repeated reads accumulate, and later
                // files override matching keys.
                FileInputStream vFIS = new FileInputStream(aFileName);
                InputStream vBufInStream = new BufferedInputStream(vFIS);
                try
                {
                    vTemp.load(vBufInStream);
                }
                finally
                {
                    vBufInStream.close();
                }

                return true;
            }
        }
        catch(Exception e)
        {
        }

        return false;
    }

    /**
     * Update the user property (.INI) file.
     *
     * @param aComments Info line describing the file, for trailer.
     *
     * @return True if successful.
     */
    public static boolean rewriteIniFile(String aComments)
    {
        // Begin write of init file

        try
        {
            if (sUserProperties != null)
            {
                // Populate the file with the contents of the current property list

                File vNewFile = new File(sFileName + ".tmp");
                // Writes to sFileName + ".tmp" first and only then replaces the old file, so a
                // failed save leaves the previous file in place. store, unlike save, reports a
                // failed write.
                File vOldFile = new File(sFileName);
                FileOutputStream vFOS = new FileOutputStream(vNewFile);
                OutputStream vBufOutStream = new BufferedOutputStream(vFOS);
                sUserProperties.store(vBufOutStream, aComments);
                vBufOutStream.close();

                // Delete the old file and rename the new one to it.

                vOldFile.delete();
                vNewFile.renameTo(vOldFile);

                return true;
            }
        }
        catch (Exception e)
        {
        }

        return false;
    }

    /**
     * Set a property boolean value.
     *
     * @param aPropertyName Property name to set.
     * @param aBoolValue Boolean value of the variable.
     */
    public static void setBoolean(String aPropertyName, boolean aBoolValue)
    {
        // Stored as "1" or "0" so that getBoolean reads the value back through getInteger.
        setInteger(aPropertyName, aBoolValue ? 1 : 0);
    }

    /**
     * Set a double property value.
     *
     * @param aPropertyName Property name to set.
     * @param aDblValue Double value of the variable being set.
     */
    public static void setDouble(String aPropertyName, double aDblValue)
    {
        setString(aPropertyName, (new Double(aDblValue)).toString());
    }

    /**
     * Set an integer property value.
     *
     * @param aPropertyName Property name to set.
     * @param aIntValue Integer value of the variable.
     */
    public static void setInteger(String aPropertyName, int aIntValue)
    {
        setString(aPropertyName, (new Integer(aIntValue)).toString());
    }

    /**
     * Set a property string value.
     *
     * @param aPropertyName Property name to set.
     * @param aStrValue String value of the variable.
     */
    public static void setString(String aPropertyName, String aStrValue)
    {
        String vKey;

        // Parse out the property name
        int vIx = aPropertyName.indexOf('=');
        // Same split as getString, so a name that includes a default can be passed; the default
        // part is discarded.
        if (vIx < 0)
        {
            vKey = aPropertyName;
        }
        else
        {
            vKey = aPropertyName.substring(0, vIx);
        }

        // Jam the value into the property list

        if (sUserProperties != null)
        {
            // Only user properties are written. They shadow platform, applet and system values
            // because getString checks them first.
            sUserProperties.put(vKey, aStrValue);
        }
    }

}
