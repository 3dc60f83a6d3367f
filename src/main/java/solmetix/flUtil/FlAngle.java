package solmetix.flUtil;

import java.text.NumberFormat;

/**
 * The <CODE>FlAngle</CODE> class represents an angle, allowing easy formatting.
 * <P>
 */
public class FlAngle
{
    /*
     * Private static class data
     */

    protected static String[] sStringLongitudeSigns = { "W", "E" };
    protected static String[] sStringLatitudeSigns = { "S", "N" };
    protected static String[] sStringNormalSuffices = { "\u00b0", "'", "\"" };
    protected static String[] sStringNormalSeparators = { " ", " " };
    protected static String[] sStringTimeSuffices = { "", "", "" };
    protected static String[] sStringTimeSeparators = { ":", ":" };
    /**
     * Every separator and suffix character. valueOf treats any of them as the end of a value; the
     * empty time suffixes add nothing.
     */
    protected static String sStringAllFormatChars = sStringNormalSeparators[0] +
                                                    sStringNormalSeparators[1] +
                                                    sStringTimeSeparators[0] +
                                                    sStringTimeSeparators[1] +
                                                    sStringNormalSuffices[0] +
                                                    sStringNormalSuffices[1] +
                                                    sStringNormalSuffices[2] +
                                                    sStringTimeSuffices[0] +
                                                    sStringTimeSuffices[1] +
                                                    sStringTimeSuffices[2];

    /*
     * Private instance class data
     */

    private double iValue;

    /*
     * Public constants and macros
     */

    public static final int NORMAL = 0;
    public static final int TIME = 1;
    public static final int LONGITUDE = 2;
    public static final int LATITUDE = 3;
    public static final int DECIMALONLY = 4;
    /**
     * The flags are bit values above the style range 0 to 4, so they are added to a style. format
     * strips them largest first.
     */
    public static final int NOSECONDS = 16;
    public static final int NOMINUTES = 32;
    public static final int DECIMALSECONDS = 64;

    /**
     * Construct an angle object representing the given angle.
     */
    public FlAngle(double aDegrees)
    {
        iValue = aDegrees;
    }

    /**
     * Construct an angle object representing the given number.
     */
    public FlAngle(Number aDegrees)
    {
        this(aDegrees.doubleValue());
    }

    /**
     * Initialize an object from DMS angle values.
     */
    public FlAngle(boolean aNegative, int aDegrees, double aMinutes)
    {
        // Degrees and minutes are combined before the sign is applied, so both should be
        // non-negative magnitudes. (true, 12, 30.0) gives -12.5.
        this(aDegrees + aMinutes / 60);
        if (aNegative)
        {
            iValue = -iValue;
        }
    }

    /**
     * Initialize an object from DMS angle values.
     */
    public FlAngle(boolean aNegative, int aDegrees, int aMinutes, double aSeconds)
    {
        // (false, 10, 15, 36.0) gives 10 + (15 + 0.6) / 60 = 10.26.
        this(aDegrees + (aMinutes + aSeconds / 60) / 60);
        if (aNegative)
        {
            iValue = -iValue;
        }
    }

    /**
     * Returns the decimal value of this angle object.
     */
    public double doubleValue()
    {
        return iValue;
    }

    /**
     * Format the angle in the normal manner.
     * 
     * @returns A string containing the formatted Angle.
     */
    public String format()
    {
        return format(NORMAL);
    }

    /**
     * Format the angle.
     *
     * @param aStyle One of the following styles:
     * <ul>
     *   <li>NORMAL - Write the angle as a degrees, minutes, and seconds
     *       elements.
     *   <li>TIME - Marks the angle as a time and formats accordingly.  An
     *       angle is from -360 to 360 degree, a time is from -24 to 24 hours.
     *   <li>LATITUDE - Formats as a latitude with degrees, minutes, and
     *       seconds and a suffix of N or S.
     *   <li>LONGITUDE - Formats as a longitude with degrees, minutes, and
     *       seconds and a suffix of E or W.
     *   <li>DECIMALONLY - Formats as a simple decimal number of any
     *       precision.
     * </ul>
     *
     * One or more of the following flags may also be OR'd with the 
     * {aStyle} value:
     *
     * <ul>
     *   <li>NOSECONDS - Don't show the seconds element.
     *   <li>NOMINUTES - Don't show the minutes element.
     *   <li>DECIMALSECONDS - The seconds element isn't an integer.
     * </ul>
     *
     * @returns A string containing the formatted Angle.
     */
    public String format(int aStyle)
    {
        // Create the number format object to use

        NumberFormat vFmt = NumberFormat.getInstance();
        // At least two integer digits, so 5 degrees prints as "05". At most two fractional digits.
        vFmt.setMaximumFractionDigits(2);
        vFmt.setMinimumFractionDigits(0);
        vFmt.setMinimumIntegerDigits(2);

        // Pull apart the style

        boolean vShowSeconds = true,
                vDecimalSeconds = false,
                vShowMinutes = true;

        // Subtracting from the largest flag down assumes aStyle is one base style plus each flag
        // at most once.
        if (aStyle >= DECIMALSECONDS)
        {
            vDecimalSeconds = true;
            aStyle -= DECIMALSECONDS;
        }

        if (aStyle >= NOMINUTES)
        {
            vShowMinutes = false;
            aStyle -= NOMINUTES;
        }

        if (aStyle >= NOSECONDS)
        {
            vShowSeconds = false;
            aStyle -= NOSECONDS;
        }

        // Create the text elements to use

        String[] vSuffices, vSeparators, vSigns = null;
        // Unknown base styles fall through to the NORMAL layout.
        switch (aStyle)
        {
            case LATITUDE:
                vSigns = sStringLatitudeSigns;
                vSeparators = sStringNormalSeparators;
                vSuffices = sStringNormalSuffices;
                break;

            case LONGITUDE:
                vSigns = sStringLongitudeSigns;
                vSeparators = sStringNormalSeparators;
                vSuffices = sStringNormalSuffices;
                break;

            case TIME:
                vSeparators = sStringTimeSeparators;
                vSuffices = sStringTimeSuffices;
                break;

            // Returns the signed decimal value at once, ignoring the NO* flags and any sign text.
            case DECIMALONLY:
                vFmt.setMaximumFractionDigits(10);
                vFmt.setMinimumFractionDigits(0);
                vFmt.setMinimumIntegerDigits(1);
                return vFmt.format(iValue);

            default:
            case NORMAL:
                vSeparators = sStringNormalSeparators;
                vSuffices = sStringNormalSuffices;
                break;
        }

        // Create the various elements

        int vDegs = getDegrees();
        int vMins = getMinutes();
        double vSecs = getSeconds();

        // Need to fudge numbers a bit to round for non-decimal values

        if (!vShowMinutes && vMins >= 30)
        {
            // With minutes hidden, 30 minutes or more rounds the degrees up: 12.5 formatted with
            // NOMINUTES gives "13°".
            vDegs++;
        }

        if (vShowMinutes && (vShowSeconds ? !vDecimalSeconds && vSecs >= 59.5 : vSecs >= 30) && ++vMins == 60)
        {
            vMins = 0;
            vDegs++;
        }

        // Begin formatting the string

        String vString = vFmt.format(vDegs) + vSuffices[0];
        if (vShowMinutes)
        {
            vString += vSeparators[0] + vFmt.format(vMins) + vSuffices[1];
            if (vDecimalSeconds)
            {
                vString += vSeparators[1] + vFmt.format(getSeconds()) + vSuffices[2];
            }
            else if (vShowSeconds)
            {
                // Whole seconds are rounded half up by adding 0.5 before truncating.
                vString += vSeparators[1] + vFmt.format((int)(getSeconds() + 0.5) % 60) + vSuffices[2];
            }
        }

        // Append the sign text if necessary

        if (vSigns == null)
        {
            // Styles without sign letters use a leading minus instead.
            if (getSign() < 0)
            {
                return "-" + vString;
            }

            return vString;
        }

        // Negative angles take S or W; zero and positive angles take N or E.
        return vString + " " + ((getSign() < 0) ? vSigns[0] : vSigns[1]);
    }

    /**
     * Returns the degrees portion of this object.
     */
    public int getDegrees()
    {
        // Truncates the absolute value, so -12.75 gives 12.
        return (int)Math.abs(iValue);
    }

    /**
     * Returns the minutes portion of this object's DMS value.
     */
    public int getMinutes()
    {
        // For 12.755, minutes are (0.755 * 60) truncated to 45, and seconds are about (45.3 - 45)
        // * 60 = 18.
        return (int)((Math.abs(iValue) - getDegrees()) * 60);
    }

    /**
     * Returns the seconds portion of this object's DMS value.
     */
    public double getSeconds()
    {
        return ((Math.abs(iValue) - getDegrees()) * 60 - getMinutes()) * 60;
    }

    /**
     * Returns the sign of this angle object.  Will return -1 if the number is
     * negative and 1 if positive.
     */
    public int getSign()
    {
        // Zero counts as positive.
        return sgn(iValue);
    }

    /**
     * Sign function.
     */
    private static int sgn(double aVal)
    {
        if (aVal < 0)
        {
            return -1;
        }

        return 1;
    }

    /**
     * Converts the value of this object to a Number object.
     *
     * @return This object as a Number object.
     */
    public Number toNumber()
    {
        return new Double(doubleValue());
    }

    /**
     * Convert a string representation to an angle object.
     *
     * @param aStr String representing an angle to be parsed.
     *
     * @returns The parsed angle.
     *
     * @exception NumberFormatException if the given string is not a parseable
     * angle.
     */
    public static FlAngle valueOf(String aStr) throws NumberFormatException
    {
        // Holds at most three values. A fourth value in the string throws
        // ArrayIndexOutOfBoundsException.
        Double[] vParts = new Double[3];
        boolean vNeg = false;
        int vStart = 0;
        int vIx = 0;
       
        // Upper-casing lets lower-case n, s, e and w act as suffixes.
        String vStr = aStr.toUpperCase();

        // Eat leading spaces

        for (vStart = 0; vStart < vStr.length() && vStr.charAt(vStart) == ' '; vStart++);

        // Check for a leading - sign (i.e a West/South longitude)

        for (; vStart < vStr.length() && vStr.charAt(vStart) == '-'; vStart++)
        {
            // Each leading '-' toggles the sign, so "--5" parses as 5.
            vNeg = !vNeg;
        }

        for (;;)
        {
            // Find the end of this value

            int vEnd = vStart;
            // A value runs up to the next separator or suffix character. Letters stay inside it,
            // so "12N" reaches Double.valueOf and throws NumberFormatException, while "12 N"
            // parses. An empty value, such as from an all-blank string, also throws.
            for (; vEnd < vStr.length() &&
                 sStringAllFormatChars.indexOf(vStr.charAt(vEnd)) == -1;
                 vEnd++);

            // Convert this value to an double

            vParts[vIx] = Double.valueOf(vStr.substring(vStart, vEnd));

            // If the value was negative, its considered the only negative value

            if (vParts[vIx].intValue() < 0)
            {
                // Only reachable for a minus after the first value, as in "12 -30". The whole
                // angle becomes negative, and only the integer part of that value is kept.
                vNeg = true;
                vParts[vIx] = new Double(Math.abs(vParts[vIx].intValue()));
            }

            vIx++;

            // Locate the start of the next data element (or end of the string)

            vStart = vEnd + 1;
            // vEnd + 1 skips the boundary character; any further separators or suffixes are
            // skipped as well.
            for (; vStart < vStr.length() &&
                 sStringAllFormatChars.indexOf(vStr.charAt(vStart)) != -1;
                 vStart++);

            // If there is additional data in the string, see if its an S/W or N/E suffix

            if (vStart < vStr.length())
            {
                // S or W toggles the sign, and N or E leaves it. Either one ends parsing and
                // ignores the remaining text; any other character starts the next value. "12 30 S"
                // gives -12.5.
                if (vStr.indexOf(sStringLatitudeSigns[0], vStart) == vStart ||
                    vStr.indexOf(sStringLongitudeSigns[0], vStart) == vStart)
                {
                    // An S/W suffix negates the angle
                    vNeg = !vNeg;
                }
                else if (vStr.indexOf(sStringLatitudeSigns[1], vStart) != vStart &&
                         vStr.indexOf(sStringLongitudeSigns[1], vStart) != vStart)
                {
                    // Not a suffix, so parse the next value
                    continue;
                }
            }

            // End of the string or a suffix was reached

            switch(vIx)
            {
                // vIx is the number of values read. Three means D M S and two means D M, with
                // degrees and minutes truncated to whole numbers; "12.5 30" gives 12°30'.
                default:
                case 3:
                    return new FlAngle(vNeg, vParts[0].intValue(), vParts[1]
                                                                      .intValue(), vParts[2]);

                case 2:
                    return new FlAngle(vNeg, vParts[0].intValue(),
                                             vParts[1]);

                case 1:
                    if (vNeg)
                    {
                        return new FlAngle(-vParts[0]);
                    }

                    return new FlAngle(vParts[0]);
            }
        }
    }
}
