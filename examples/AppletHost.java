/*
 * Stands in for the browser's Java plug-in, the host of obnoLor.ObnoLorApplet, which no machine
 * here has. It does the host's part and no more: a Frame holding the applet, an AppletStub that
 * answers the applet's parameters from the command line (name=value), init() then start(), and
 * stop() then destroy() when the frame is closed.
 *
 *   java -cp target/classes examples/AppletHost.java obnoLor.applet.mainView=2
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import obnoLor.ObnoLorApplet;

@SuppressWarnings("removal")
public final class AppletHost implements AppletStub {

  private final Properties iParameters = new Properties();
  private boolean iActive;

  public static void main(String[] args) {
    final AppletHost host = new AppletHost();
    for (String arg : args) {
      int split = arg.indexOf('=');
      host.iParameters.setProperty(arg.substring(0, split), arg.substring(split + 1));
    }
    final Applet applet = new ObnoLorApplet();
    applet.setStub(host);
    final Frame frame = new Frame("Solun' applet");
    frame.add(applet);
    frame.setSize(640, 420);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        host.iActive = false;
        applet.stop();
        applet.destroy();
        frame.dispose();
      }
    });
    applet.init();
    frame.setVisible(true);
    host.iActive = true;
    applet.start();
  }

  public String getParameter(String name) {
    return iParameters.getProperty(name);
  }

  public boolean isActive() {
    return iActive;
  }

  public URL getDocumentBase() {
    return getCodeBase();
  }

  public URL getCodeBase() {
    try {
      return new File(".").toURI().toURL();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
  }
}
