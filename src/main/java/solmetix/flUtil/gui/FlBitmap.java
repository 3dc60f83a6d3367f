package solmetix.flUtil.gui;

import java.awt.Color;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.BreakIterator;

/**
 * This class is intended to provide a simple way to define
 * small bitmaps in code.
 * 
 * The intent is to define a small bitmap as a one-dimension
 * array in an integer format, and use this class to convert
 * that bitmap into something you can use as an image in an
 * Image Producer.
 */
public final class FlBitmap 
{
   /**
    * Our own small logo
    * 
    */
   private static ImageProducer sSmallLogoProducer = null;

   /**
    * The watermark logo
    * 
    */
   private static ImageProducer sWatermarkProducer = null;
   
   /**
    * Get the numeric value for zero in this encoding
    * 
    */
   private static final int ZERO = Character.getNumericValue('0');
   
   /**
    * Convert an integer color value to byte
    * 
    */
   private static byte int2byte (int color) 
   {
      // Maps 0..255 into the signed byte range with the same low eight bits. For example, 200
      // becomes -56 and 255 becomes -1.
      return (color < 128 ? (byte)color : (byte)(color - 256));
   }

   /**
    * Create a simple Image Producer for a bit-mapped image.  For identical colors, the
    * lowest numbered index is used.
    * 
    * @param width
    *        the desired width of the image
    * 
    * @param height
    *        the desired height of the image
    * 
    * @param array
    *        the image array to convert
    * 
    * @param start
    *        the start location inside the array
    * 
    * @param color1
    *        the first color appearing in the array (typically, 1)
    */
   public static ImageProducer simpleBitmapImageProducer(int width,int height,int[] array,int start,Color color1)
   {
    // Missing colors are passed as null and end up black in the palette.
    return simpleBitmapImageProducer(width,height,array,start,color1,null,null);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image.  For identical colors, the
    * lowest numbered index is used.
    * 
    * @param width
    *        the desired width of the image
    * 
    * @param height
    *        the desired height of the image
    * 
    * @param array
    *        the image array to convert
    * 
    * @param start
    *        the start location inside the array
    * 
    * @param color1
    *        the first color appearing in the array (typically, 1)
    * 
    * @param color2
    *        the second color appearing in the array (typically, 2)
    */
   public static ImageProducer simpleBitmapImageProducer(int width,int height,int[] array,int start,Color color1,Color color2)
   {
    return simpleBitmapImageProducer(width,height,array,start,color1,color2,null);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image.  For identical colors, the
    * lowest numbered index is used.
    * 
    * @param width
    *        the desired width of the image
    * 
    * @param height
    *        the desired height of the image
    * 
    * @param array
    *        the image array to convert
    * 
    * @param start
    *        the start location inside the array
    * 
    * @param color1
    *        the first color appearing in the array (typically, 1)
    * 
    * @param color2
    *        the second color appearing in the array (typically, 2)
    * 
    * @param color3
    *        the third color appearing in the array (typically, 3)
    */
   public static ImageProducer simpleBitmapImageProducer(int width,int height,int[] array,int start,Color color1,Color color2,Color color3)
   {
      // Get our RBG values (or ZERO)
      byte red1=0,green1=0,blue1=0;
      byte red2=0,green2=0,blue2=0;
      byte red3=0,green3=0,blue3=0;
      // Colors 1 to 3 fill palette entries 1 to 3, and null colors stay black. Entry 0 is black
      // and is named as the transparent index, so pixel value 0 lets the background show. The
      // two-bit model means pixel values must be 0 to 3. Rows are width apart starting at start,
      // so the array needs start + width * height entries.
      if (color1 != null)
         {
            red1   = int2byte(color1.getRed());
            green1 = int2byte(color1.getGreen());
            blue1  = int2byte(color1.getBlue());
         }

      if (color2 != null)
         {
            red2   = int2byte(color2.getRed());
            green2 = int2byte(color2.getGreen());
            blue2  = int2byte(color2.getBlue());
         }

      if (color3 != null)
         {
            red3   = int2byte(color3.getRed());
            green3 = int2byte(color3.getGreen());
            blue3  = int2byte(color3.getBlue());
         }

      // Create our image model
      IndexColorModel imageModel = new IndexColorModel( 2,
                                                        4,
                                                        new byte[]{0,0,0,red1,green1,blue1,red2,green2,blue2,red3,green3,blue3},
                                                        0,
                                                        false,
                                                        0);

      // Create the memory source and return.
      return new MemoryImageSource(width,height,imageModel,array,start,width);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image.  For identical colors, the
    * lowest numbered index is used.
    * 
    * @param width
    *        the desired width of the image
    * 
    * @param height
    *        the desired height of the image
    * 
    * @param array
    *        the image array to convert
    * 
    * @param color1
    *        the first color appearing in the array (typically, 1)
    */
   public static ImageProducer simpleBitmapImageProducer(int width,int height,int[] array,Color color1)
   {
      // Same as the versions taking start, with the pixels beginning at array[0].
      return simpleBitmapImageProducer(width,height,array,color1,null,null);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image.  For identical colors, the
    * lowest numbered index is used.
    * 
    * @param width
    *        the desired width of the image
    * 
    * @param height
    *        the desired height of the image
    * 
    * @param array
    *        the image array to convert
    * 
    * @param color1
    *        the first color appearing in the array (typically, 1)
    * 
    * @param color2
    *        the second color appearing in the array (typically, 2)
    */
   public static ImageProducer simpleBitmapImageProducer(int width,int height,int[] array,Color color1,Color color2)
   {
    return simpleBitmapImageProducer(width,height,array,color1,color2,null);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image.  For identical colors, the
    * lowest numbered index is used.
    * 
    * @param width
    *        the desired width of the image
    * 
    * @param height
    *        the desired height of the image
    * 
    * @param array
    *        the image array to convert
    * 
    * @param color1
    *        the first color appearing in the array (typically, 1)
    * 
    * @param color2
    *        the second color appearing in the array (typically, 2)
    * 
    * @param color3
    *        the third color appearing in the array (typically, 3)
    */
   public static ImageProducer simpleBitmapImageProducer(int width,int height,int[] array,Color color1,Color color2,Color color3)
   {
      return simpleBitmapImageProducer(width,height,array,0,color1,color2,color3);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image defined in a
    * resource file of the specified class.  A cell starts with a line
    * beginning with a colon, followed by the cell name, its width and its
    * height; then come height lines of digits, one digit per pixel.  If the
    * cell cannot be read, the small logo is returned.
    * 
    * @param owner
    *        the class which owns the resource for the bit-mapped cell
    * 
    * @param resourceName
    *        the name of the resource to use for the image
    * 
    * @param cell
    *        the name of the cell to use for the image
    * 
    * @param backgroundColor
    *        the first color for the image
    * 
    */
   public static ImageProducer simpleBitmapImageProducer(Class owner, String resourceName, String cell, Color backgroundColor)
   {
      // Only the first palette color is given; pixels with values 2 and 3 come out black.
      return simpleBitmapImageProducer(owner,resourceName,cell,backgroundColor,null);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image defined in a
    * resource file of the specified class.  A cell starts with a line
    * beginning with a colon, followed by the cell name, its width and its
    * height; then come height lines of digits, one digit per pixel.  If the
    * cell cannot be read, the small logo is returned.
    * 
    * @param owner
    *        the class which owns the resource for the bit-mapped cell
    * 
    * @param resourceName
    *        the name of the resource to use for the image
    * 
    * @param cell
    *        the name of the cell to use for the image
    * 
    * @param primaryColor
    *        the first color for the image
    * 
    * @param alternateColor
    *        the second color for the image
    * 
    */
   public static ImageProducer simpleBitmapImageProducer(Class owner, String resourceName, String cell, Color primaryColor, Color alternateColor)
   {
      return simpleBitmapImageProducer(owner,resourceName,cell,primaryColor,alternateColor,null);
   }

   /**
    * Create a simple Image Producer for a bit-mapped image defined in a
    * resource file of the specified class.  A cell starts with a line
    * beginning with a colon, followed by the cell name, its width and its
    * height; then come height lines of digits, one digit per pixel.  If the
    * cell cannot be read, the small logo is returned.
    * 
    * @param owner
    *        the class which owns the resource for the bit-mapped cell
    * 
    * @param resourceName
    *        the name of the resource to use for the image
    * 
    * @param cell
    *        the name of the cell to use for the image
    * 
    * @param primaryColor
    *        the first color for the image
    * 
    * @param alternateColor
    *        the second color for the image
    * 
    * @param tertiaryColor
    *        the third color for the image
    * 
    */
   public static ImageProducer simpleBitmapImageProducer(Class owner, String resourceName, String cell, Color primaryColor, Color alternateColor, Color tertiaryColor)
   {
      // Try to find the resource
      InputStream is;
      BufferedReader fd;
      BreakIterator parse;
      String line;
      int begin;
      int sep;
      int xdim;
      int ydim;
      int bitCount;
      int[] bits;

      // Wrap this in a trap in case we find nothing
      try
      {
         // Get the resource information
         is = owner.getResourceAsStream(resourceName);
         // A missing resource gives the small logo instead of an error.
         if (is == null)
            return smallLogoProducer();
         fd = new BufferedReader(new InputStreamReader(is));
         // The word iterator splits ":logo 16 16" into ":", "logo", " ", "16", " ", "16". Each
         // pair of next() calls below skips one separator segment and ends on one token. The cell
         // name must therefore follow the colon directly.
         parse = BreakIterator.getWordInstance();

         // Scan until we find the cell or the EOF
         while (true)
         {
            // Read the next line
            line = fd.readLine();
            if (line == null)
               break;

            // Ignore anything but a bitmap-designator
            if ((line.length() > 0) && (line.charAt(0) == ':'))
            {
               // Parse through the designator (skipping the leading colon)
               parse.setText(line);
               parse.first();
               // Boundary after the leading colon; the next boundary ends the cell name.
               begin = parse.next();
               sep = parse.next();

               // Check if the cell
               if ((begin == -1) || (sep == -1) || (!line.substring(begin, sep).equals(cell)))
                  /* NOOP */
                  ;

               // If so, get the x-dimension
               else
               {
                  begin = parse.next();
                  sep = parse.next();
                  // A header without a width is skipped, and the search continues on the following
                  // lines.
                  if ((begin == -1) || (sep == -1))
                     continue;
                  // A non-numeric width throws NumberFormatException, which ends in the small
                  // logo.
                  xdim = Integer.parseInt(line.substring(begin, sep));
     
                  // Repeat for the y-dimension
                  begin = parse.next();
                  sep = parse.next();
                  if ((begin == -1) || (sep == -1))
                     continue;
                  // The next ydim lines hold one character per pixel, at least xdim characters
                  // each. Digits give their own value, and letters give 10 and up. A short line or
                  // an early end of file throws an exception that the catches below do not handle,
                  // so it reaches the caller.
                  ydim = Integer.parseInt(line.substring(begin, sep));
     
                  // Create our image source
                  bits = new int[xdim * ydim];
     
                  // Scan through the file gathering the color values
                  for (bitCount = 0; bitCount < ydim; bitCount++)
                  {
                     // Read the next line
                     line = fd.readLine();
     
                     // Pull out the bits
                     for (int column = 0; column < xdim; column++)
                        bits[(bitCount * xdim) + column] = Character.getNumericValue(line.charAt(column)) - ZERO;
                  }
     
                  // Once we are here, we can close the file and return an image producer
                  fd.close();
     
                  // The reader is closed only on this path.
                  return simpleBitmapImageProducer(xdim,ydim,bits,0,primaryColor,alternateColor,tertiaryColor);
               }
            }
         }
      }
      catch (IOException x)
      {
         // Eat it
         /* NOOP */
      }
      catch (NumberFormatException x)
      {
         // Eat it
         /* NOOP */
      }
      catch (SecurityException x)
      {
      // Eat it
         /* NOOP */
      }

      // If we took an exception, then return what is default
      return smallLogoProducer();
   }

   /**
    * Small static logo.
    * 
    * @return the image producer for the logo
    */
   public static synchronized ImageProducer smallLogoProducer()
   {

      // Built once and cached. The synchronized method keeps concurrent first calls from building
      // it twice. Cells are row * 16 + column, so index 22 is row 1, column 6. Colors are black,
      // gray and white for pixel values 1, 2 and 3, and 0 is transparent.
      if (sSmallLogoProducer == null)
         {
            int[] array = new int[256]; // 16 x 16;
            array[22] = 1;
            array[23] = 1;
            array[24] = 1;
            array[36] = 1;
            array[37] = 1;
            array[38] = 1;
            array[39] = 1;
            array[40] = 1;
            array[41] = 1;
            array[42] = 1;
            array[51] = 1;
            array[52] = 1;
            array[53] = 1;
            array[54] = 3;
            array[55] = 3;
            array[56] = 3;
            array[57] = 1;
            array[58] = 1;
            array[59] = 1;
            array[66] = 1;
            array[67] = 1;
            array[68] = 1;
            array[69] = 3;
            array[70] = 1;
            array[71] = 1;
            array[72] = 1;
            array[73] = 3;
            array[74] = 1;
            array[75] = 1;
            array[76] = 1;
            array[82] = 1;
            array[83] = 1;
            array[84] = 3;
            array[85] = 1;
            array[86] = 3;
            array[87] = 3;
            array[88] = 3;
            array[89] = 1;
            array[90] = 3;
            array[91] = 1;
            array[92] = 1;
            array[97] = 1;
            array[98] = 1;
            array[99] = 1;
            array[100] = 3;
            array[101] = 1;
            array[102] = 1;
            array[103] = 3;
            array[104] = 1;
            array[105] = 1;
            array[106] = 3;
            array[107] = 1;
            array[108] = 1;
            array[109] = 1;
            array[113] = 1;
            array[114] = 1;
            array[115] = 1;
            array[116] = 3;
            array[117] = 1;
            array[118] = 1;
            array[119] = 3;
            array[120] = 1;
            array[121] = 1;
            array[122] = 3;
            array[123] = 1;
            array[124] = 1;
            array[125] = 1;
            array[129] = 1;
            array[130] = 1;
            array[131] = 1;
            array[132] = 1;
            array[133] = 3;
            array[134] = 1;
            array[135] = 1;
            array[136] = 1;
            array[137] = 3;
            array[138] = 1;
            array[139] = 1;
            array[140] = 1;
            array[141] = 1;
            array[146] = 1;
            array[147] = 1;
            array[148] = 1;
            array[149] = 1;
            array[150] = 3;
            array[151] = 3;
            array[152] = 3;
            array[153] = 1;
            array[154] = 1;
            array[155] = 1;
            array[156] = 1;
            array[162] = 1;
            array[163] = 1;
            array[164] = 1;
            array[165] = 1;
            array[166] = 3;
            array[167] = 1;
            array[168] = 3;
            array[169] = 1;
            array[170] = 1;
            array[171] = 1;
            array[172] = 1;
            array[179] = 1;
            array[180] = 1;
            array[181] = 1;
            array[182] = 3;
            array[183] = 1;
            array[184] = 3;
            array[185] = 1;
            array[186] = 1;
            array[187] = 1;
            array[196] = 1;
            array[197] = 1;
            array[198] = 1;
            array[199] = 1;
            array[200] = 1;
            array[201] = 1;
            array[202] = 1;
            array[214] = 1;
            array[215] = 1;
            array[216] = 1;
            sSmallLogoProducer = FlBitmap.simpleBitmapImageProducer(16,16,array,Color.black,Color.gray,Color.white);
         }
         
      return sSmallLogoProducer;
   }

   /**
    * Small static watermark logo
    * 
    * @return the image producer for the logo
    */
   public static synchronized ImageProducer watermarkLogoProducer(Color ruleColor)
   {

      // Cached on first use, so only the first caller's ruleColor takes effect. Later calls get
      // the same producer whatever color they pass. Cells are row * 9 + column in a 9-wide,
      // 11-high grid, and all three palette entries share the one color.
      if (sWatermarkProducer == null)
         {
            int[] array = new int[99]; // 9 x 11;
            array[12] = 1;
            array[13] = 1;
            array[14] = 1;
            array[20] = 1;
            array[24] = 1;
            array[28] = 1;
            array[30] = 1;
            array[31] = 1;
            array[32] = 1;
            array[34] = 1;
            array[37] = 1;
            array[40] = 1;
            array[43] = 1;
            array[46] = 1;
            array[49] = 1;
            array[52] = 1;
            array[56] = 1;
            array[60] = 1;
            array[66] = 1;
            array[67] = 1;
            array[68] = 1;
            array[75] = 1;
            array[77] = 1;
            array[84] = 1;
            array[86] = 1;
            sWatermarkProducer = FlBitmap.simpleBitmapImageProducer(9,11,array,ruleColor,ruleColor,ruleColor);
         }
         
       return sWatermarkProducer;
   }

}
