package edu.berkeley.mip.FuzzyDateMachine;

interface FzdmConstants {

  /**
   * Day 31, month 3, the same end toPartOfYear sets for early.
   */
  public static final int[] EARLY_YEAR_END = {31, 3}; // dd mm

}
