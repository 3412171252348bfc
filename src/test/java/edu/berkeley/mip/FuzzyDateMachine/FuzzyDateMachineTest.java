/*
 * Checks the date parser through FuzzyDateMachine.getFuzzyDate and the command-line Main. Every
 * grammar form must map to an exact inclusive range of Julian day numbers, bad input must give
 * null, a Roman month must be recognised, and hashing must agree with equals. Main must also keep
 * parsing after a line it rejects.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class FuzzyDateMachineTest {

  // the checked ranges of the forms in the grammar, src/main/cup/parser.cup
  @ParameterizedTest
  @CsvSource(delimiter = '|', textBlock = """
      1951                              | 2433648 | 2434012
      12/20/1951                        | 2434001 | 2434001
      12/20-25/1951                     | 2434001 | 2434006
      December 20, 1951                 | 2434001 | 2434001
      March 1951                        | 2433707 | 2433737
      March-May 1951                    | 2433707 | 2433798
      1950s                             | 2433283 | 2436934
      1900s                             | 2415021 | 2451544
      19th century                      | 2378862 | 2415385
      fifteenth century                 | 2232774 | 2269298
      2nd century bce                   | 1648374 | 1684898
      second millennium                 | 2086674 | 2451910
      480 bce                           | 1546104 | 1546469
      480 bce - 450 bce                 | 1546104 | 1557426
      early 1951                        | 2433648 | 2433737
      mid 1951                          | 2433738 | 2433920
      winter 1951                       | 2433617 | 2433706
      southern summer 1951              | 2433617 | 2433706
      circa 1950                        | 2431457 | 2435473
      circa 2/29/1952                   | 2432245 | 2435898
      before 1900                       | 2411369 | 2415020
      after 1900                        | 2415386 | 2419037
      1900-1950                         | 2415021 | 2433647
      between 1900 and 1950             | 2415021 | 2433283
      first half of the 19th century    | 2378862 | 2397123
      last quarter of the 19th century  | 2406255 | 2415385
      second half of 1951               | 2433829 | 2434012
      """)
  void givesTheRangeOfEachForm(String input, int start, int end) {
    // The rows depend on each other. 1900s starts 1900, while 19th century runs through the end of
    // 1900 (2415385). between 1900 and 1950 ends where 1950 starts (2433283), but 1900-1950 ends
    // at the end of 1950 (2433647). before 1900 and after 1900 each span 3652 days, ending at
    // 2415020 or starting at 2415386. circa 1950 reaches 1826 days past each end of 1950.
    FuzzyDate fd = FuzzyDateMachine.getFuzzyDate(input);
    // Comparing the two ends as one string lets a failure show both of them, labelled with the
    // input text.
    assertEquals(start + " .. " + end, fd.getStartJulian() + " .. " + fd.getEndJulian(), input);
  }

  // illegal day, start after end, unknown word, nothing, an ordinal past the parts
  @ParameterizedTest
  @ValueSource(strings = {"2/30/1951", "1951-1900", "frobnicate 1951", "", "third half of 1951"})
  void givesNoRangeForBadInput(String input) {
    // Bad input gives null rather than an exception, even for the empty string.
    assertNull(FuzzyDateMachine.getFuzzyDate(input));
  }

  @Test
  void romanMonthOfFourLettersIsAugust() {
    assertEquals(8, Filter.monthForString("viii"));
  }

  // a year and its twelve months span the same days: as hash keys they agree with equals
  @Test
  void hashSetAgreesWithEqualsForTheSameDays() {
    FuzzyDate year = FuzzyDateMachine.getFuzzyDate("1951");
    FuzzyDate months = FuzzyDateMachine.getFuzzyDate("jan-dec 1951");
    // The assertion holds whatever equals returns: when equals is true, the HashSet lookup must
    // also find the months range, which needs equal hash codes.
    assertEquals(year.equals(months), new HashSet<>(List.of(year)).contains(months));
  }

  @Test
  void mainReusesItsScannerAndParserAfterAFailure() throws Exception {
    InputStream in = System.in;
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    // System streams are swapped for the run and restored in finally, so later tests get the real
    // console back.
    try {
      // The first and third lines parse and the second does not. The third line only shows up in
      // the log if Main carries on after the failure.
      System.setIn(new ByteArrayInputStream("12/20/1951\nfrobnicate 1951\n480 bce - 450 bce\n".getBytes()));
      System.setOut(new PrintStream(new ByteArrayOutputStream()));
      System.setErr(new PrintStream(log));
      Main.main(new String[0]);
    } finally {
      System.setIn(in);
      System.setOut(out);
      System.setErr(err);
    }
    String s = log.toString();
    assertTrue(s.contains("start: 2434001  day: 20  month: 12  year: 1951"), s);
    assertTrue(s.contains("Exception while parsing"), s);
    // The log echoes the input line with a trailing space, then the start of the range: day 1,
    // month 1 of year -480.
    assertTrue(s.contains("Got fuzzy!: 480 bce - 450 bce \nstart: 1546104  day: 1  month: 1  year: -480"), s);
  }
}
