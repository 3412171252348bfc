/*
 * Exercises the static SybEngine entry points: contains and intersects over every pairing of
 * JulianPair and SqlFuzzyDate, parser recovery after a failure, and hashing against equals.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class SybEngineTest {

  @Test
  void containsAndIntersectsForEveryPairing() throws Exception {
    JulianPair century = SybEngine.getJulianPair("1900s");
    JulianPair decade = SybEngine.getJulianPair("1950s");
    JulianPair nextDay = SybEngine.getJulianPair("1/1/2000");
    SqlFuzzyDate centuryDate = SybEngine.getFuzzyDate("1900s");
    SqlFuzzyDate straddling = SybEngine.getFuzzyDate("12/31/1999 - 1/1/2000");
    SqlFuzzyDate ancient = SybEngine.getFuzzyDate("480 bce");

    assertTrue(SybEngine.contains(century, decade));
    assertFalse(SybEngine.contains(decade, century));
    assertFalse(SybEngine.contains(century, straddling));
    assertTrue(SybEngine.contains(centuryDate, decade));
    // Containment is inclusive, so a range contains itself.
    assertTrue(SybEngine.contains(centuryDate, centuryDate));

    assertTrue(SybEngine.intersects(decade, century));
    // The next day begins just after the century ends; adjacent ranges do not intersect.
    assertFalse(SybEngine.intersects(century, nextDay));
    assertTrue(SybEngine.intersects(century, straddling));
    assertFalse(SybEngine.intersects(ancient, century));
    assertTrue(SybEngine.intersects(straddling, centuryDate));
  }

  @Test
  void sharedParserWorksAgainAfterAFailure() throws Exception {
    // Unlike FuzzyDateMachine.getFuzzyDate, this call throws on bad input. The next call must
    // still succeed, returning {start, end}.
    assertThrows(Exception.class, () -> SybEngine.getFuzzyDateValues("frobnicate 1951"));
    assertArrayEquals(new int[] {2434001, 2434001}, SybEngine.getFuzzyDateValues("12/20/1951"));
  }

  // a year and its twelve months span the same days: as hash keys they agree with equals
  @Test
  void hashSetAgreesWithEqualsForTheSameDays() throws Exception {
    SqlFuzzyDate year = SybEngine.getFuzzyDate("1951");
    SqlFuzzyDate months = SybEngine.getFuzzyDate("jan-dec 1951");
    assertEquals(year.equals(months), new HashSet<>(List.of(year)).contains(months));
  }
}
