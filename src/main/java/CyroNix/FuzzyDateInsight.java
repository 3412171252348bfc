package CyroNix;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.fuzzydate.FuzzyDate;

import java.util.Properties;

import org.omg.CORBA.IntHolder;

/**
 * Library calls to FuzzyDate insight component
 */
public class FuzzyDateInsight {

  private static FuzzyDateInsight _instance = null;
  /**
   * Static and shared by all instances; each new FuzzyDateInsight replaces the component for every
   * caller.
   */
  private static FuzzyDate component;
  /**
   * These out-holders are reused by every call, and their values are copied into the caller's
   * LongParameters before the call returns.
   */
  private static IntHolder early_j = new IntHolder();
  private static IntHolder late_j = new IntHolder();

  /**
   * Get component reference
   */
  public FuzzyDateInsight(Properties props) {
    // A failed lookup's Error is reported and thrown on; component keeps its earlier value.
    try {
      component = (FuzzyDate)JaguarUtilities.getComponent(
          props.getProperty("insight.fuzzydate.jaguar.orb"),
          props.getProperty("insight.fuzzydate.jaguar.url"),
          props.getProperty("insight.fuzzydate.jaguar.user"),
          props.getProperty("insight.fuzzydate.jaguar.passwd"),
          props.getProperty("insight.fuzzydate.jaguar.idl"),
          props.getProperty("insight.fuzzydate.jaguar.pkg"),
          props.getProperty("insight.fuzzydate.jaguar.intf"));
    } catch (Error err) {
      System.err.println("Couldn't instantiate component!");
      System.err.println(err);
      throw err;
    }
  }
  /**
   * Parse a date expression into a julian day range
   */
  public static boolean getFuzzyDateJulianRange(String date_expr, LongParameter begin, LongParameter end) {
    // Static, but an instance must be constructed first, since only the constructor sets
    // component. On false the LongParameters are left unchanged.
    boolean ret = component.getFuzzyDateJulianRange(date_expr, early_j, late_j);
    if (ret) {
      begin.setValue(early_j.value);
      end.setValue(late_j.value);
    } else {
      System.err.println("Couldn't parse date expression:  "+date_expr);
    }
    return ret;
  }
  
}
