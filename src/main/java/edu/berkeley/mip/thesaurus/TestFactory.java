/*
 * Runs the construction step for TestAppletFactory: it reports progress messages through send,
 * pauses two seconds, then builds a small frame with a label and an End button and stores it in
 * the applet's the_frame for the applet to show.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.swing.AbstractAppletFactory;

import java.awt.Container;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

class TestFactory extends AbstractAppletFactory {

  private TestAppletFactory tba;
  private Properties p;
  private ThesaurusBrowseQuery comp = null;
  private ORB orb;

  public TestFactory(TestAppletFactory ba, Properties p) {
    super(ba);
    this.tba = ba;
    this.p = p;
  }


  public void construct() {
    System.err.println("In contstruct....");
    comp = null;

    this.msg = "obtaining Jaguar thesaurus component instance ...";
    send();
    fakeWork();
    this.msg = "initializing browser...";
    send();

    this.tba.the_frame = new JFrame("Testing Factory");
    Container content = new JPanel();
    JLabel l1 = new JLabel("Testing");
    JButton close = new JButton ("End");
    // The content is a JPanel, whose default FlowLayout ignores the North and South strings, so
    // the label and button sit side by side.
    content.add(l1, "North");
    content.add(close, "South");

    this.msg = "building GUI...";
    send();
    this.tba.the_frame.getContentPane().add(content);
    this.tba.the_frame.setBounds(200, 200, 300, 300);

    System.err.println("mediator: " );
    send();
    this.msg = "initial SQL query...";
  }

  public void destroy() {
    System.err.println("Factory destroy");
  }

  protected void fakeWork() {
    try {
      // Interruption ends the pause early and is otherwise ignored.
      Thread.sleep(2000);
    } catch (InterruptedException ie) {
    }
  }
}
