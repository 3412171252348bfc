/*
 * Starts the thesaurus browser as a splash applet: startFactoryThread loads a properties file
 * named by the properties_file parameter, relative to the document base, then starts a
 * ThesaurusFactory with those properties. progressComplete shows the frame the factory made, if
 * any. start and stop show and hide that frame. destroy disposes the frame, shuts the mediator
 * down and releases the remote CORBA component through its delegate and the ORB.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.swing.AbstractSplashApplet;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Front-end applet for the Jaguar thesaureus browser appliction.
 */
public class ThesaurusBrowseApplet extends AbstractSplashApplet {

  protected JFrame the_frame;
  public Properties props;
  public Applet thisApplet;
  protected ThesaurusFactory factory;
  boolean started = false;
  protected ThesaurusMediator browser_mediator;
  ThesaurusBrowseQuery comp = null;
  ORB orb;

  /**
   * The window is closed and the mediator shut down, if the factory made them, before the remote
   * component is released; garbage collection comes last.
   */
  public void destroy() {
    System.err.println("calling disconnect... ");
    if (the_frame != null)
      the_frame.dispose();
    if (browser_mediator != null)
      browser_mediator.shutdown();
    disconnect();
    System.err.println("Calling System.gc");
    System.gc();
  }

  public void disconnect() {
    // Casting null succeeds, so the else branch below is reached when no component is held, not on
    // a failed cast; a comp that is not an ObjectImpl would throw ClassCastException here.
    ObjectImpl oimpl = (ObjectImpl)this.comp;
    if (oimpl != null) {
      System.err.println(" Calling release: " + oimpl + "[" + oimpl.getClass().getName() + "]");
      Delegate d = oimpl._get_delegate();
      if (d != null) {
        System.err.println(" got delegate : " + d + "[" + d.getClass().getName() + "]");
        // Release goes through the object's delegate first; the ORB disconnect below follows only
        // when an ORB is held.
        d.release(oimpl);
      }
    } else {
      System.err.println("Cast to org.omg.CORBA.ObjectImpl failed...");
    }
    if (this.orb != null) {
      System.err.println("ORB: " + this.orb +"[" + this.orb.getClass().getName() + "]");
      if (oimpl != null) {
        System.err.println("Calling disconnect: " + oimpl + "[" + oimpl.getClass().getName() + "]");
        this.orb.disconnect(oimpl);
      }
      // orb and comp are cleared even when nothing was released, so a second call only logs and
      // does nothing else.
      this.orb = null;
    }
    this.comp = null;
  }

  public void init() {
    super.init();
    thisApplet = this;
  }

  public void progressComplete(String s) {
    super.progressComplete(s);
    // A factory that got no component made no frame.
    if (this.the_frame != null) {
      this.the_frame.pack();
      this.the_frame.show();
    }
    factory = null;
  }


  public void start() {
    System.err.println("ThesaurusBrowseApplet start...");
    System.err.println("Factory?..." + factory);
    // pick up where we left off if we are stopped.
    if (the_frame != null)
      the_frame.setVisible(true);
  }

  public void startFactoryThread() {
    this.props = new Properties();

    // A bad URL and a read failure are both only printed, and the factory still starts with
    // whatever props holds, possibly nothing.
    try {
      URL propertiesURL = new URL(this.getDocumentBase(), this.getParameter("properties_file"));
      System.err.println("Trying URL: " + propertiesURL.toString());
      // The stream is closed even if load fails.
      try (InputStream propertiesStream = propertiesURL.openStream()) {
        props.load(propertiesStream);
      }
    } catch (MalformedURLException u) {
      System.out.println("Invalid URL for properties");
    } catch (IOException oe) {
      System.out.println("IO Error loading properties");
    }

    factory = new ThesaurusFactory(this, this.props);
    factory.start();
  }

  public void stop() {
    System.err.println("ThesaurusBrowseApplet stop...");
    System.err.println("Factory?..." + factory);
    // the_frame is null until the factory has made it.
    if (the_frame != null)
      the_frame.setVisible(false);
    System.err.println("applet stopped...");
  }
}
