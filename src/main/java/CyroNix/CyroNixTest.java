/*
 * Loads a properties file named by the only argument, then runs the fuzzy-date test and the
 * ThesaurusInsightTest with four-second pauses between them, and finally opens the TestJagInsight
 * query window with the same properties.
 */
package CyroNix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * test Insight query
 */
public class CyroNixTest {

  /**
   */
  public static void main (String[] args) {

    // Any argument count other than exactly one ends the process with status 1.
    if (args.length != 1) {
      System.err.println("Need properties file arg!");
      System.exit(1);;
    }

    // check java version
    String javaVersion = System.getProperty("java.version");
    if (javaVersion.compareTo("1.1.2") < 0) {
      System.out.println("!!!WARNING:  must be run with a 1.1.2 or higher version VM!!!");
    }

    // parse properties
    Properties props = new Properties();
    // Starts as null so it is definitely assigned after the try; System.exit does not return, so
    // past the catch it holds an open stream.
    FileInputStream in = null;
    try {
      in = new FileInputStream(args[0]);
    } catch (FileNotFoundException e) {
      System.err.println("File not found: "+args[0]);
      System.exit(1);
    }
    try {
      if (in != null) {
        props.load(in);
        in.close();
      }
    } catch (IOException e) {
      System.out.println("IO Error loading properties");
      System.out.println(e);
      e.printStackTrace();
      System.exit(1);
    }

    // run component tests
    new TestFD(props);
    // An interrupt only ends the pause early and is ignored.
    try { Thread.sleep(4000); } catch (InterruptedException e) {}
    new ThesaurusInsightTest(props);
    try { Thread.sleep(4000); } catch (InterruptedException e) {}

    // make gui
    TestJagInsight f = new TestJagInsight(props);
    // No closing listener is added here, so closing the frame uses JFrame's default close
    // behaviour.
    f.setBounds(100,100,772,710);
    f.show();

  }
}
