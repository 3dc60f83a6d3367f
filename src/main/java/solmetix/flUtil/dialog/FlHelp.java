package solmetix.flUtil.dialog;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import solmetix.flUtil.FlProperties;
import solmetix.flUtil.FlResources;

/**
 * Dialog that shows help text read from a class resource, or hands the request to a class that
 * implements FlHelpProvider.
 */
public final class FlHelp extends FlDialog
{
   /**
    * A static message to use if the help dialog box cannot be shown for any reason.
    */
   private static final String ERROR = "flDialog.help.error:Unable to display help page.";

   /**
    * Property for the width of the text area in characters.  Default is 40.
    * 
    */
   private static final String WIDTH = "flDialog.help.width=40";

   /**
    * Property for the height of the text area in characters.  Default is 9.
    * 
    */
   private static final String HEIGHT = "flDialog.help.height=9";

   /**
    * Property to supress a work-around hack which uses text area scroll panes.  'Normally,' you
    * cannot scroll a text area in a scroll pane with the arrow keys, but only with the scroll-bars.
    * The work-around hack is to re-route key events to the text area to scroll the text (not an
    * ideal solution to the problem, but it works).
    * 
    * The downside is that if the perfect solution works for you, you will not be able to move the
    * insertion point.  Thus, the option to suppress the work-around.
    * 
    * Default is 0.
    * 
    */
   private static final String SUPPRESSKEYREROUTE = "flDialog.help.suppresskeyreroute=0";

   /**
    * The text area to show the help text
    * 
    */
   private TextArea iTextArea;

  /**
    * Private constructor for a help display.
    * 
    */
   private FlHelp(Frame owner, String title)
   {
      // Let the superclass do what it needs to
      super(owner, title);

      // Create a text area in which to display the help statement
      iTextArea = new TextArea("", FlProperties.getInteger(HEIGHT), FlProperties.getInteger(WIDTH), TextArea.SCROLLBARS_VERTICAL_ONLY);
      // Help text is read-only; the user can scroll and select it but not change it.
      iTextArea.setEditable(false);
      addComponent(iTextArea);

      // Remove the inherited key listener (because our iTextArea gets the event first)
      iTextArea.removeKeyListener(this);

      // Add our own key listener to handle the 'Escape' key
      iTextArea.addKeyListener( new KeyAdapter()
         {
           // Handles Escape and Tab for the text area, because the dialog's own listener is taken
           // off the text area just above.
           public void keyPressed(KeyEvent e)
            {
               switch(e.getKeyCode())
               {
                 // Escape closes the dialog and stops, so nothing else is done with this event.
                 case KeyEvent.VK_ESCAPE:
                     closeDialog();
                     return;

                 // A TextArea keeps plain Tab for itself, so focus has to be moved on explicitly.
                 // The event is not consumed.
                 case KeyEvent.VK_TAB:
                     e.getComponent().transferFocus();
                     break;
               }
            }
            
         } );
   }

   /**
    * The property which suppresses re-route hack
    * 
    */
   private boolean iSuppressKeyReroute = FlProperties.getBoolean(SUPPRESSKEYREROUTE);

   /**
    * The following value indicates that the help must be found in resources.
    */
   public static final int HELP_FILE = 0;

   /**
    * The following value indicates that the help must be of type FlHelpProvider.
    */
   public static final int HELP_ACTION = 1;

  /**
    * This method must be called to make sure that all is as it should be.
    */
   public void addNotify()
   {
      // Get the superclass out of the way
      super.addNotify();

      // Make that first character always visible
      try
      {
         // Scroll back to the top once the peer exists, so the first line shows rather than the
         // end of the appended text. An IllegalArgumentException from an invalid position is
         // ignored.
         iTextArea.setCaretPosition(0);
      }
      catch (IllegalArgumentException x)
      {
         // Don't bother; assume it's okay
      }
   }

  /**
    * Intercept key events watching for scroll keys; otherwise, let superclass have it
    * 
    */
   public void keyPressed(KeyEvent event)
   {
    // Dialog-level key handler. Vertical travel keys go to the text area so it scrolls. All other
    // keys go to the superclass.
    switch(event.getKeyCode())
    {
      case KeyEvent.VK_UP:
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_PAGE_DOWN:

         // If it is a vertical travel key, re-route it to the text area unless suppressed
         if(!(iSuppressKeyReroute))
         {
            // The constructor took this listener off the text area, so the redispatched event goes
            // to the text area's own handling and does not come back here.
            iTextArea.dispatchEvent(event);
            return;
         }
         // With rerouting suppressed, these keys stop here and never reach the superclass handler.
         break;

      default:
          // All others get spun through superclass
          super.keyPressed(event);
          return;
    }
   }

   /**
    * Sometimes we just want to dump some help text out, so this method provides a one-line call
    * for putting out the help box.
    * 
    * @param owner
    *        the window opening the help page
    * 
    * @param actionName
    *        the fully qualified name of the help class
    */
   public static void helpBox(Frame owner, String actionName, String helpResource)
   {
    // Pass to default method indicating resource must come from a file
    helpBox(owner, actionName, helpResource,HELP_FILE);
   }

  /**
   * Sometimes we just want to dump some help text out, so this method provides a one-line call for
   * putting out the help box.
   * 
   * @param owner
   *        the window opening the help page
   * 
   * @param actionName
   *        the fully qualified name of the help class
   * 
   * @param helpType
   *        indicate whether the resource must be a file
   */
  public static void helpBox(Frame owner, String actionName, String helpResource,int helpType)
  {
      // Any failure here, including an unknown class name or a null one, is reported in an alert
      // showing the name, or "?" when the name is null.
      try
          {
           // Get the class, and then go through the complex call
           helpBox(owner, Class.forName(actionName), helpResource,helpType);
          }
      catch (Exception x)
          {
           // Tell the user about the error
           FlAlert.messageBox(owner, FlResources.getString(ERROR),
            (actionName == null) ? "?" : actionName);
          }
  }

  /**
   * Sometimes we just want to dump some help text out, so this method provides a one-line call for
   * putting out the help box.
   * 
   * @param owner
   *        the window opening the help page
   * 
   * @param helpClass
   *        a class linked to the new window
   * 
   * @param helpResource
   *        a resource name holding the help information
   */
  public static void helpBox(Frame owner, Class helpClass, String helpResource)
     {
       // Pass to default method indicating resource must come from a file
      helpBox(owner, helpClass, helpResource,HELP_FILE);
     }

  /**
    * Sometimes we just want to dump some help text out, so this method provides a one-line call for
    * putting out the help box.
    * 
    * @param owner
    *        the window opening the help page
    * 
    * @param helpClass
    *        a class linked to the new window
    *        
    * @param helpResource
    *        a resource name holding the help information
    *        
    * @param helpType
    *        indicate whether resource must be a file
    * 
    */
   public static void helpBox(Frame owner, Class helpClass, String helpResource,int helpType)
   {

      // HELP_ACTION delegates to a provider class. Any other helpType, HELP_FILE included, reads
      // the resource as text. Every path that does not return ends at the error alert below.
      BufferedReader includeFile;
      String line;
      boolean appendNewline = false;
      InputStream stream;
      FlHelp newWindow;
      Class interfaceClass;
     
      // Dependent on how the pages are to be handled, process accordingly 
      switch(helpType)
      {
         // Every break in this case leaves the switch and goes to the error alert. It never falls
         // back to reading a file.
         case HELP_ACTION:
          try
           {
             interfaceClass = Class.forName("solmetix.flUtil.dialog.FlHelpProvider");
           
             // Get the array of interfaces, and check if our helpClass is there
             Class[] implemented = helpClass.getInterfaces();
             // getInterfaces() lists only the interfaces this class declares directly. A class
             // that gets FlHelpProvider through a superclass or a subinterface is not matched.
             for(int index = 0; index < implemented.length; index++)
               {
                // The provider is made through its no-argument constructor. Runtime exceptions
                // from provideHelp are not caught here.
                if(implemented[index].equals(interfaceClass))
                      {
                       // The class will provide us with the appropriate processing
                       ((FlHelpProvider)helpClass.newInstance()).provideHelp(owner,helpResource);
                       return;
                      }
               }
             // The class does not implement FlHelpProvider, so the error alert is shown.
             break;
           }
          catch (ClassNotFoundException e)
            {
             break;
            }
          catch (IllegalAccessException e)
            {
             break;
            }
          catch (InstantiationException e)
            {
             break;
            }
         
         // Resource layout: the first line is the dialog title. Each later line is either body
         // text or a tag line that starts with ':'.
         default:
             // Look for some help for this window by finding the help text
             try
              {
               // Get the file sequence
               stream = helpClass.getResourceAsStream(helpResource);
               // A missing resource gives a null stream. The reader then throws, and the catch
               // below turns that into the error alert.
               includeFile = new BufferedReader(new InputStreamReader(stream));

               // The first line contains the title for the dialog
               line = includeFile.readLine();
               newWindow = new FlHelp(owner, line);

               // Get the second line
               line = includeFile.readLine();

               // The rest is a series of lines
               while (line != null)
             {

               // If the line is a tag, perform the appropriate action
               if ((line.length() > 0) && (line.charAt(0) == ':'))
               {
                  // A tag line holding only ":" has no second character. It throws here, and the
                  // whole help page ends in the error alert.
                  switch (line.charAt(1))
               {
                // Button is the desired option
                case 'B':
                  // Fields are split on "::", and field 0 is the tag itself. For example,
                  // ":B::Index::help2.txt::x" passes "Index", "help2.txt" and "x". Missing fields
                  // arrive as null.
                  newWindow.addHelpButton(grab(line, 1), grab(line, 2), grab(line, 3), 0);
                  break;

                // Exit button is the desired option
                case 'X':
                  // Same layout as a 'B' line; only the final argument differs.
                  newWindow.addHelpButton(grab(line, 1), grab(line, 2), grab(line, 3), 1);
                  break;

                // Other tags are ignored
                default:
                  break;
               }
               }

                // Otherwise, and if we are appendable, append a new line
               else
               {
                // Newlines go between text lines, never after the last one, and tag lines add no
                // separator. An empty line still counts as text and gives a blank line.
                if (appendNewline)
                        newWindow.iTextArea.append("\n");
                  appendNewline = true;
                  newWindow.iTextArea.append(line);
               }

               // Get the next line for processing
               line = includeFile.readLine();
               }

             // Close the reader
                includeFile.close();

             // Add the Done button, and show the window
             newWindow.addDoneButton();
             // The Done button is added before the dialog is laid out and shown, so it is part of
             // the layout.
             newWindow.centerShow(owner);

             // Success path; returning here skips the error alert below.
             return;
            }
           catch (Exception x)
            {
             // Trap all errors and move on to next part of code

            }
      }

      // Tell the user about the error
      FlAlert.messageBox(owner, FlResources.getString(ERROR),
        (helpResource == null) ? "?" : helpResource);
   }

  /**
   * Search to retrieve the component and return it. If the component is not located, then a null
   * string is returned. This method expects the parsing to begin with a tag followed by double
   * colon, followed by the component indicator. Separate the rest of the components with double
   * colon.
    * 
    */
   private static String grab(String line, int component)
   {
      // Returns the component-th field of line, split on "::". For ":B::Help::topic", component 0
      // is ":B", 1 is "Help" and 2 is "topic". Asking for 3 gives null. Adjacent delimiters give
      // "", and a negative component always gives null.
      int thisStart = 0;
      int thisEnd;
      int thisComponent = 0;

      // Parse until we are allowed to return the value
      while (true)
      {
      // See if there is another delimiter
      thisEnd = line.indexOf("::", thisStart);

      // If not, then return the string start to end or null
      if (thisEnd < 0)
         return (thisComponent == component) ? line.substring(thisStart) : null;

      // If this is the correct component, then return it
      if (thisComponent == component)
         return line.substring(thisStart, thisEnd);

      // Setup to parse the next pass
      thisStart = thisEnd + 2;
      // Skip past the two-character delimiter before searching again.
      thisComponent += 1;
      }
   }
}
