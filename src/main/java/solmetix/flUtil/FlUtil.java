package solmetix.flUtil;

import java.io.PrintWriter;
import java.text.Collator;

/**
 * The <CODE>FlUtil</CODE> class supports various recurring methods
 * related to argument processing and array management.
 */
public final class FlUtil
{
    /** Output stream to use for trace messages. */
    public static PrintWriter sTraceOut = new PrintWriter(System.out, true);

    /**
     * Copy a string array.
     *
     * @param aArray A string array to be copied.
     * @param aSort True if the array should be sorted.
     * @return The copied array, or null if the array is null.
     */
    public static String[] copyStringArray(String[] aArray, boolean aSort)
    {
        // A null array gives null. Length 0 or 1 is copied without sorting.
        if (aArray == null)
        {
            return null;
        }

        int vSize = aArray.length;

        // If a sort is needed and we have data, perform the copy in the sort

        if (aSort & vSize > 1)
        {
            // The size check matters because mergeSort never terminates for size 0. Ordering
            // follows the default-locale Collator, not String.compareTo, and the input array is
            // left unchanged.
            return mergeSort(aArray, 0, vSize, Collator.getInstance());
        }

        // Otherwise, just use the contents of the array
        
        String[] vTemp = new String[vSize];
        System.arraycopy(aArray, 0, vTemp, 0, vSize);
        return vTemp;
    }   

    /**
     * Peform a recursive merge sort of an array of String elements.
     *
     * @param aArray A non-null string array to be copied.
     * @param aOffset Offset of the start of the array being copied.
     * @param aSize Size of the array being copied.
     * @param aCollator Collator to use for sorting strings.
     *
     * @return The entire sorted array.
     */
    private static String[] mergeSort(String[] aArray, int aOffset, int aSize, Collator aCollator)
    {
        if (aSize == 1)
        {
            return new String[] {aArray[aOffset]};
        }

        int vSizeLeft = aSize / 2;
        // An odd size gives the right half the extra element: 5 splits as 2 and 3.
        int vSizeRight = aSize - (aSize / 2);

        // Obtain the two halves to be merged

        String[] vLeft = mergeSort(aArray, aOffset, vSizeLeft, aCollator);
        String[] vRight = mergeSort(aArray, aOffset + vSizeLeft, vSizeRight, aCollator);
        String[] vResult = new String[aSize];

        // Keep going until the arrays are completely picked over

        int vIxLeft = 0;
        int vIxRight = 0;
        // Strict < means collator-equal strings are taken from the right half first.
        for (int vIx = 0; vIx < aSize; vIx++)
        {
            if (vIxLeft == vLeft.length)
            {
                // If the left array is exhausted, just grab more stuff from the right

                vResult[vIx] = vRight[vIxRight];
                vIxRight++;

            }
            else if (vIxRight == vRight.length)
            {
                // If the right array is exhausted, just grab more stuff from the left

                vResult[vIx] = vLeft[vIxLeft];
                vIxLeft++;

            }
            else if (aCollator.compare(vLeft[vIxLeft], vRight[vIxRight]) <
                     0)
            {
                // Otherwise, compare the two values, and take the smaller on the left

                vResult[vIx] = vLeft[vIxLeft];
                vIxLeft++;
            }
            else
            {
                // Take the one on the right

                vResult[vIx] = vRight[vIxRight];
                vIxRight++;
            }
        }

        // Both arrays are picked over, return the resultant array

        return vResult;
    }

    /**
     * Write a trace message to standard out.
     *
     * @param aTraceOn If false, no trace is written.
     * @param aSrcObj Source object, passed in from the caller.
     * @param aEvtObj Event (or target) object, passed in from the caller.
     * @param aStr String passed in from the caller.
     * @param aStatus Status passed in from the caller.
     */
    public static void writeTrace(boolean aTraceOn, Object aSrcObj, Object aEvtObj, String aStr, int aStatus)
    {
        if (aTraceOn)
        {
            // The timestamp is milliseconds in hexadecimal. Null objects print as "null".
            sTraceOut.println(Long.toHexString(System.currentTimeMillis()) + " " + objectDescription(aSrcObj) + " " + aStr +
                             " " + objectDescription(aEvtObj) + " " +
                             Integer.toHexString(aStatus) + " " + objectDescription(Thread.currentThread()));

            // The flush is automatic; but this makes sure that data doesn't
            // get missed in a trace later on

            sTraceOut.flush();
        }
    }

    /**
     * Return the name of an object.
     *
     * @param aObj Object to return a description for.
     *
     * @return The description of the object.
     */
    private static String objectDescription(Object aObj)
    {
        if (aObj == null)
        {
            return "null";
        }

        // Class name plus the hexadecimal hashCode; this is not toString.
        return aObj.getClass().getName() + "@" + Integer.toHexString(aObj.hashCode());
    }
}
