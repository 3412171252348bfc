/*
 * Answers containment and overlap questions about two date ranges, each given as a start and an
 * end Julian day number. Each public overload takes one pairing of JulianPair and SqlFuzzyDate,
 * reads both objects' startJulian and endJulian fields and passes the four numbers to one of two
 * private tests. Both tests treat the two ends as inclusive.
 */
package edu.berkeley.mip.FuzzyDateMachine;

/**
 * Compares the Julian-day ranges of parsed dates for SybEngine: contains is true when the second
 * range lies within the first, intersects when the two ranges share a day.
 */
class Controller {

  /**
   * Made once when the class loads; the object holds no state, so every caller shares it.
   */
  private static Controller theInstance = new Controller();

  private Controller() {}

  public static Controller getInstance() {
    return theInstance;
  }

  public boolean contains(JulianPair date1, JulianPair date2) {
    return contains(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  public boolean contains(JulianPair date1, SqlFuzzyDate date2) {
    return contains(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  public boolean contains(SqlFuzzyDate date1, JulianPair date2) {
    return contains(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  public boolean contains(SqlFuzzyDate date1, SqlFuzzyDate date2) {
    return contains(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  public boolean intersects(JulianPair date1, JulianPair date2) {
    return intersects(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  public boolean intersects(JulianPair date1, SqlFuzzyDate date2) {
    return intersects(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  public boolean intersects(SqlFuzzyDate date1, JulianPair date2) {
    return intersects(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  public boolean intersects(SqlFuzzyDate date1, SqlFuzzyDate date2) {
    return intersects(date1.startJulian, date1.endJulian, date2.startJulian, date2.endJulian);
  }

  /**
   * Equal ranges contain each other. For example, 2415021..2451544 contains 2433283..2436934
   * because 2415021 <= 2433283 and 2436934 <= 2451544.
   */
  private boolean contains(int start1, int end1, int start2, int end2) {
    return start1 <= start2 && end2 <= end1;
  }

  /**
   * Ranges that share only one end day still intersect. Ranges that are merely adjacent do not:
   * 2415021..2451544 and 2451545..2451545 fail because 2451545 <= 2451544 is false.
   */
  private boolean intersects(int start1, int end1, int start2, int end2) {
    return start1 <= end2 && start2 <= end1;
  }
}
