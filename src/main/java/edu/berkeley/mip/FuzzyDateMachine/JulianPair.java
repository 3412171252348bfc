/*
 * Holds a start and end Julian day in public fields, with equality over both values.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import java.io.Serializable;

class JulianPair implements Serializable {

    public int startJulian;
    public int endJulian;
    JulianPair(int start, int end) {
        startJulian = start;
        endJulian = end;
    }

  public boolean equals(Object o) {
      if (!(o instanceof JulianPair)) {
          return false;
      }
      JulianPair otherPair = (JulianPair) o;
      return (otherPair.startJulian == startJulian &&
              otherPair.endJulian == endJulian);

  }

  public int hashCode() {
    // The start is weighted by 31 and the end added: 10 and 20 give 330.
    return 31 * startJulian + endJulian;
  }

  public String toString() {
    return "start: " + startJulian + " end: " + endJulian;
  }
}
