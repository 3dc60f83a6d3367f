/*
 * Builds and shows an information box about the application. The static entry point creates the
 * dialog with a localized title, then stacks an image, text lines and separators in the order they
 * are added. It finishes with a help button and a done button, then centers the dialog over the
 * caller's frame.
 */
package obnoLor.dialog;

import java.awt.Dimension;
import java.awt.Frame;

import solmetix.flUtil.FlResources;
import solmetix.flUtil.dialog.FlDialog;
import solmetix.flUtil.gui.FlImageComponent;

public final class AboutDialog extends FlDialog {

   /**
    * Properties
    */
   private static final String TITLE         = "obnoLor.dialog.about:About Solun'";

   private AboutDialog(Frame f) {
      super(f, FlResources.getString(TITLE));
   }
   
   /**
    * Each add call appends below the previous one, so the call order is the on-screen order. The
    * version and executable path come from the caller and are shown exactly as passed.
    */
   public static void doDialog(Frame f, String appName, String version, String exepath) {
      FlDialog dlog = new AboutDialog(f);
      // The image file is looked up relative to the dialog's class and drawn at a fixed 48 by 48
      // size.
      dlog.addComponent(new FlImageComponent(dlog.getClass(), "obnoLor.gif", new Dimension(48, 48)));
      dlog.addText(appName + " - The Pocket Planetarium");
      dlog.addSeparator();
      dlog.addText("Version " + version);
      dlog.addText("(C) Copyright 2001, 2003 Sam Sample");
      dlog.addText("Charityware software (See below)");
      dlog.addSeparator();
      dlog.addText("BETA TEST - DO NOT REDISTRIBUTE");
      dlog.addText(exepath);
      dlog.addSeparator();
      dlog.addText("You assume total responsibility and");
      dlog.addText("risk associated with this software.");
      dlog.addText("Do not use for navigation. Accuracy");
      dlog.addText("is not guaranteed. For entertainment");
      dlog.addText("use only. See README for details.");
      // The help text, like the image, is located by name relative to the dialog's class.
      dlog.addHelpButton("Charityware", dlog.getClass(), "Charityware.help");
      dlog.addDoneButton();
      dlog.centerShow(f);
   }

}
