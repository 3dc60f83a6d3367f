package solmetix.flUtil;

import java.util.ResourceBundle;

/**
 * The <CODE>FlResources</CODE> class controls the resources provided
 * to the rest of the application.
 * <P>
 * Resources can be assigned floating point or integer values. They can also
 * be assigned any string value. The resource interface makes heavy use
 * of the java.util.ResourceBundle class. See the <B>ResourceBundle</B>
 * class for more information.
 * The intended use for this interface is to provide translation readiness
 * to the interface, as required, or to allow resources to come from
 * an alternate source.  The recommended usage of the resource interface
 * includes:
 *
 * <UL>
 * <LI>All PLAIN text items
 * <LI>All selectable color information
 * <LI>Applet and image related items (i.e. some parameters)
 * </UL>
 *
 * Items which should be maintained separately from the resources interface include:
 *
 * <UL>
 * <LI>All selectable font information
 * <LI>Entity Names
 * <LI>MIDI Instrument Names
 * <LI>All Debug text items
 * </UL>
 *
 * Note that the <B>FlResources</B> class is never instantiated.  Methods
 * are provided to set and retrieve various values
 * This class is called in the form:
 *
 * <UL> <CODE>FlResources.<I>XXX</I> =
 * FlResources.get<I>XXX</I>(<I>resourcename</I>);</CODE>
 * </UL>
 * <P>
 * Resource names have an embedded element hierarchy, organized somewhat like
 * java classnames.  The char "." is used to represent hierarchy levels.
 * No hierarchy is enforced other than by convention.
 * <P>
 * For example, a possible resources file could look like this:
 * <PRE>
 *    # Sample file
 *    #
 *    flMidi.message.instrument.34 = Electric Bass 2
 *    flMidi.message.instrument.35 = Electric Bass 3
 *
 *    flConsole.color.background = 233,233,17
 *    flConsole.color.foreground = 17,17,17
 * </PRE>
 */

public final class FlResources
{
    /**
     * Names carry an FlProperties default of "0" after '=', so both flags are off unless set.
     */
    private static final String DEBUGNAMES = "flUtil.resource.debug=0";
    private static final String DEFAULTSONLY = "flUtil.resource.defaultsonly=0";
    private static ResourceBundle sResources = null;
    private static boolean sDebugNames;

    /**
     * Get the value of the given resource.
     *
     * @param aResourceName Resource name, including default.
     *
     * @return The {true} or {false} portion of the resource.
     */
    public static boolean getBoolean(String aResourceName)
    {
        // Nonzero integers are true; missing or unparseable values read as 0 and therefore false.
        if (getInteger(aResourceName) == 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Get the value of the given resource.
     *
     * @param aResourceName Resource name, including default.
     *
     * @return The double representation of the resource.
     */
    public static double getDouble(String aResourceName)
    {
        try
        {
            // Passes true so a "<key>" debug marker never reaches the number parser; a missing
            // value yields 0.0 or the default.
            return (new Double(getString(aResourceName, true))).doubleValue();
        }
        catch (Exception e)
        {
            return 0.0;
        }
    }

    /**
     * Get the value of the given resource.
     *
     * @param aResourceName Resource name, including default.
     *
     * @return The integer representation of the resource.
     */
    public static int getInteger(String aResourceName)
    {
        try
        {
            return (new Integer(getString(aResourceName, true))).intValue();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Get the string value of a resource.
     *
     * @param aResourceName Resource name, including default.  The default
     * value follows a ":" at the end of the resource name.
     *
     * @return The string representation of the resource.
     */
    public static String getString(String aResourceName)
    {
        return getString(aResourceName, false);
    }

    /**
     * Get the string value of a resource. Use the value of {aPlainResource}
     * to determine if the text is plain text or some other resource.
     * Plain resources do not display a debugging format, as applicable.
     *
     * @param aResourceName Resource name, including default.  The default
     * value follows a ":" at the end of the resource name.
     * @param aPlainResource True if the resource is plain text.
     *
     * @return The string representation of the resource.
     */
    public static String getString(String aResourceName, boolean aPlainResource)
    {
        String vDefValue, vKey, vValue = null;

        // Resources use ':' for the default, unlike the '=' of FlProperties. The key cannot
        // contain ':', but the default can.
        int vIx = aResourceName.indexOf(':');
        if (vIx < 0)
        {
            vKey = aResourceName;
            vDefValue = "";
        }
        else
        {
            vKey = aResourceName.substring(0, vIx);
            vDefValue = aResourceName.substring(vIx + 1);
        }

        // Try to get the resource from our bundle

        if (sResources != null)
        {
            try
            {
                // ResourceBundle.getString throws MissingResourceException for an absent key,
                // which is handled as not found.
                vValue = sResources.getString(vKey);
            }

            catch (Exception e)
            {
                vValue = null;
            }
        }

        // If the resource was read, return the new value
        // If it wasn't, return a debug or default format

        if (vValue != null)
        {
            return vValue;
        }
        else if ((!aPlainResource) & sDebugNames)
        {
            // In debug mode, missing non-plain resources show "<key>" instead of their default.
            return "<" + vKey + ">";
        }
        else
        {
            return vDefValue;
        }
    }

    /**
     * Set the source of the resource bundle to read.
     *
     * @param aBundleName Resource bundle name to read, without .properties.
     *
     * @return False if the resource cannot be read.
     */
    public static boolean setResourceSource(String aBundleName)
    {
        // Reads FlProperties at call time, so properties must be loaded first. Later changes take
        // effect only on the next call.
        sDebugNames = FlProperties.getBoolean(DEBUGNAMES);

        // Returns without loading a bundle, so sResources keeps its earlier value, and on a first
        // call every lookup yields the default or the debug marker.
        if (FlProperties.getBoolean(DEFAULTSONLY))
        {
            return true;
        }

        // Begin read of bundle

        try
        {
            sResources = ResourceBundle.getBundle(aBundleName);
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
}
