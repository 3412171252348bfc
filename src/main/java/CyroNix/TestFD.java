/*
 * Connects the fuzzy-date component and prints the julian day range for one date expression, or a
 * failure line.
 */
package CyroNix;

import java.util.Properties;

/**
 * Test FD stuff
 */
public class TestFD  {

  public TestFD(Properties props) {

    // The constructor sets the static component that the static getFuzzyDateJulianRange below
    // uses.
    FuzzyDateInsight fd = new FuzzyDateInsight(props);

    // try fuzzy date
    LongParameter early = new LongParameter();
    LongParameter late = new LongParameter();

    System.out.println("check fuzzydate: 12/20/1951");
    if (fd.getFuzzyDateJulianRange("12/20/1951", early, late)) {
      System.out.println("begin: "+early.getValue());
      System.out.println("end: "+late.getValue());
    } else {
      System.out.println("...couldn't parse expression");
    }

  }
}
