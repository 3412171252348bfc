package edu.berkeley.mip.FuzzyDateMachine;

interface FzdmConstants {

  /**
   * Day 31, month 3, the same end toPartOfYear sets for early.
   */
  public static final int[] EARLY_YEAR_END = {31, 3}; // dd mm

  // years each side of a circa or flourished date
  public static final int CIRCA_YEARS = 5;

  // whole years before or after the year named by before or after
  public static final int BEFORE_AFTER_YEARS = 10;

  // parts of a century, millennium, decade or year (a year is split by months)
  public static final int HALVES = 2;
  public static final int QUARTERS = 4;
  public static final int MONTHS_PER_YEAR = 12;

}
