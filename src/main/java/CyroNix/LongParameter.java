package CyroNix;

/**
 * FuzzyDate has longs as parameters--so we need a class to set/get them
 */
public class LongParameter {

  /**
   * Mutable holder used as an out-parameter; it starts at 0.
   */
  long theLong;

  public LongParameter() {
    setValue(0);
  }
  public LongParameter(long val) {
    setValue(val);
  }
  public void setValue(long val) {
    theLong = val;
  }
  public long getValue() {
    return theLong;
  }
}
