/*
 * Lets a class passed to FlHelp.helpBox with HELP_ACTION show its own help instead of a resource
 * text; helpBox checks only the interfaces the class itself declares.
 */
package solmetix.flUtil.dialog;

import java.awt.Frame;

public interface FlHelpProvider
{
      /**
       * helpBox calls this on a new instance made with newInstance, so implementations need an
       * accessible no-argument constructor; resourceName is helpBox's helpResource.
       */
      public void provideHelp(Frame owner,String resourceName);
}
