package solmetix.flUtil.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.InputStream;

/**
 * This class is designed to hold an image component.  It is invoked with either a producer of that
 * image, or with information to build the image and create the producer.
 */
public class FlImageComponent 
   extends Component
{

   /**
    * The image for this component
    * 
    */
   private Image iImage;
   
   /**
    * The producer for our image
    * 
    */
   private ImageProducer iProducer;
   
   /**
    * The class which owns our resource
    * 
    */
   private Class iResourceOwner;
   
   /**
    * The full resource name for our image
    * 
    */
   private String iResourceName;
   
   /**
    * Our dimension
    * 
    */
   private Dimension iDimension;
   
   /**
    * Constructor for an image component. 
    * 
    * @param imageProducer
    *        an image producer for the image
    */
   public FlImageComponent(ImageProducer imageProducer)
   {
      this.iProducer = imageProducer;
   }

   /**
    * Constructor for an image component. 
    * 
    * @param image
    *        the image for the component
    */
   public FlImageComponent(Image image)
   {
      this.iImage = image;
   }

   /**
    * Constructor for an image component. 
    * 
    * @param owner
    *        the class which houses the resource
    * 
    * @param resourceName
    *        the name of the resource in the owner's resource
    *        
    * @param imageSize
    *        the component size for the image
    */
   public FlImageComponent(Class owner, String resourceName, Dimension imageSize)
   {
      // Loaded from the resource in addNotify. The given size becomes the preferred size
      // unchanged, whatever the real image size is.
      this.iResourceOwner = owner;
      this.iResourceName = resourceName;
      this.iDimension = imageSize;
   }

   /**
    * Method to allow the producer to actually create the image. 
    * 
    */
   public void addNotify()
   {
      // Do the superclass
      super.addNotify();

      // If we have a resource owner specified, go get it
      if ((iImage == null) && (iResourceOwner != null) && (iResourceName != null))
      {
         // A missing resource gives a null stream; the exception it causes is caught and leaves no
         // image. Without an image from here, the producer is used if one was given. A component
         // built from a resource has no producer, so it stays empty.
         InputStream is = iResourceOwner.getResourceAsStream(iResourceName);
         try
         {
            // Read to the end: available() and a single read may both stop short of it.
            byte[] buffer = is.readAllBytes();
            
            iImage = Toolkit.getDefaultToolkit().createImage(buffer);
            
            is.close();
         }
         catch (Exception x)
         {
            // Eat it for now
         }
      }

      // If there is still no image, create it through the producer
      if (iImage == null && iProducer != null)
         iImage = (createImage(iProducer));
   }
   
      /**
       * Get the preferred size for this image component.
       * 
    * @return a dimension for this image
    */
   public final Dimension getPreferredSize()
   {
      // Until an image exists, a 2x2 placeholder size is reported, and nothing is cached yet.
      if (iImage == null)
         return new Dimension(2,2);

      // If a dimension exists, return it
      if (iDimension != null)
         return iDimension;
      
      // Otherwise, make one and set it up
      Dimension size = new Dimension(iImage.getWidth(this), iImage.getHeight(this));
      // If the image has not finished loading, both getWidth and getHeight return -1; that size
      // is not cached, so the real one is read once the image has loaded.
      if ((size.width >= 0) && (size.height >= 0))
         iDimension = size;
      return size;
   }

   /**
    * Standard paint.
    * 
    */
   public final void paint(Graphics graphicsContext) 
   {
      // Draws at the top-left corner without scaling. This component is also the observer, so the
      // image is repainted as loading continues.
      if (iImage != null)
         graphicsContext.drawImage(iImage,0,0,this);
   }
}
