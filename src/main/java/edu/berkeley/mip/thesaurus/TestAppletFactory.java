/*
 * A splash applet for testing: startFactoryThread starts a TestFactory, which builds the_frame,
 * and progressComplete then packs and shows that frame and drops the factory. start and stop show
 * and hide the frame once it exists, and destroy only runs garbage collection.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.AbstractSplashApplet;

import java.applet.Applet;
import java.util.Properties;

import javax.swing.JFrame;

public class TestAppletFactory extends AbstractSplashApplet {

  protected JFrame the_frame;
  public Properties props;
  public Applet thisApplet;
  protected TestFactory factory;
  boolean started = false;

  public void destroy() {
    System.err.println("not calling factory.destroy() which should nuke the comp");
    System.err.println("Factory?" + factory);
    System.err.println("Calling System.gc");
    System.gc();
  }

  public void init() {
    super.init();
    thisApplet = this;
    System.err.println("TestAppletFactory init started: " + started );
  }


  public void progressComplete(String s) {
    super.progressComplete(s);
    // the_frame is set by TestFactory.construct, so this call must come after construction.
    this.the_frame.pack();
    this.the_frame.show();
    // Dropping the reference lets the finished factory be collected; later start and stop calls
    // log it as null.
    this.factory = null;
  }

  public void start() {
    System.err.println("TestAppletFactory init");
    System.err.println("Factory?" + factory);
    // pick up where we left off if we are stopped.
    if (the_frame != null)
      the_frame.setVisible(true);
  }

  public void startFactoryThread() {
    System.err.println("startFactory called by super init()....");
    this.factory = new TestFactory(this, this.props);
    this.factory.start();
  }

  public void stop() {
    // the_frame is null until TestFactory.construct() assigns it.
    if (the_frame != null)
      the_frame.setVisible(false);
    System.err.println("TestAppletFactory stop");
    System.err.println("Factory?" + factory);
    System.err.println("applet stopped, not calling destroy()");
  }
}
