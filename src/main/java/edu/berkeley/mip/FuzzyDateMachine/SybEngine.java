/*
 * Turns a free-text fuzzy date into a pair of Julian day numbers, and passes containment and
 * intersection tests on to one shared Controller. Every parse goes through getJulianPair. It wraps
 * the input in an FzStringReader and a Yylex lexer, attaches that lexer to the single shared
 * parser, runs the parse and reads the pair that the parser's actions left behind. Because the
 * parser object is reused, each method that parses is synchronized on the class, so only one input
 * drives it at a time. getFuzzyDate and getFuzzyDateValues repackage the pair, and eval only logs
 * the outcome to standard error.
 */
package edu.berkeley.mip.FuzzyDateMachine;

public class SybEngine {

  // we want only one instance of the parser and the controller

  static parser theParser = new parser();
  /**
   * The Controller is fetched once. Every contains and intersects overload below hands its two
   * arguments to it unchanged, with no synchronization, unlike the parsing methods.
   */
  static Controller theController = Controller.getInstance();

  // hide the constructor

  private SybEngine() {}

  public static boolean contains(JulianPair date1, JulianPair date2) {
    return theController.contains(date1, date2);
  }

  public static boolean contains(JulianPair date1, SqlFuzzyDate date2) {
    return theController.contains(date1, date2);
  }

  public static boolean contains(SqlFuzzyDate date1, JulianPair date2) {
    return theController.contains(date1, date2);
  }

  public static boolean contains(SqlFuzzyDate date1, SqlFuzzyDate date2) {
    return theController.contains(date1, date2);
  }

  /**
   * Diagnostic entry point that never throws: a successful pair, a null pair and any exception are
   * all only printed to standard error.
   */
  public static synchronized void eval(String theInput) {
    JulianPair theJulianPair;

    try {
      System.err.println("eval... " + theInput);
      // A null comes back only when building the reader, the lexer or the scanner link fails.
      // Parse errors arrive as exceptions and land in the catch below.
      theJulianPair = getJulianPair(theInput);

      if(theJulianPair != null) {
        System.err.println("got Fuzzy date: " + theInput +
                           " start: " + theJulianPair.startJulian +
                           " end: " + theJulianPair.endJulian);
      } else {
        System.err.println("parser returned null for: " + theInput);
      }
    } catch(Exception e) {
      theParser.done_parsing();
      System.err.println("parse failed for: " + theInput);
      System.err.println("Exception is: " + e.getClass().getName());
      System.err.println("msg is: " + e);
      e.printStackTrace();
    }
  }

  /**
   * Builds the result from the input text plus its start and end Julian days. If getJulianPair
   * returns null because setup failed, the field access below throws NullPointerException instead
   * of the parse Exception.
   */
  public static synchronized SqlFuzzyDate getFuzzyDate(String theInput)
                                                       throws Exception {
    JulianPair theJulianPair = getJulianPair(theInput);

    return new SqlFuzzyDate(theInput,
                            theJulianPair.startJulian,
                            theJulianPair.endJulian);
  }

  public static synchronized int[] getFuzzyDateValues(String theInput)
                                                       throws Exception {
    // Index 0 receives the start Julian day and index 1 the end.
    int[] ret = new int[2];
    JulianPair theJulianPair = getJulianPair(theInput);
    ret[0] = theJulianPair.startJulian;
    ret[1] = theJulianPair.endJulian;
    return ret;
  }

/**
 * Setup failures are printed and answered with null. A failed parse, or a parse that yields no
 * pair, is reported as an Exception that names only the input.
 */
public static synchronized JulianPair getJulianPair(String theInput)
                                                throws Exception {
    FzStringReader theStringReader = null;
    Yylex theYylex               = null;
    JulianPair theJulianPair     = null;

    try {
      theStringReader = new FzStringReader(theInput);
    } catch(Exception e) {
      System.err.println("Couldn't make stringreader: " + e);
      return null;
    }

    try {
      theYylex = new Yylex(theStringReader);
    } catch(Exception e) {
      System.err.println("Couldn't make lexer: " + e);
      return null;
    }

    try {
      // This must come before parse() so that the shared parser reads this input's tokens rather
      // than a lexer from an earlier call.
      theParser.setScanner(theYylex);
    } catch(Exception e) {
      System.err.println("Couldn't setScanner(): " + e);
      return null;
    }

    try {
      theParser.parse();
      // The pair comes from the parser's rval field, which the top grammar action fills in during
      // parse().
      theJulianPair = theParser.getJulianPair();

      if(theJulianPair != null) {
        return theJulianPair;
      } else {
        // This throw is caught just below and replaced, so callers see the same "parse failed"
        // message whether the parse threw or produced no pair.
        throw new Exception("parser returned null for: " + theInput);
      }
    } catch(Exception e) {
      // done_parsing marks the shared parser as finished after an aborted parse. The new exception
      // carries no link to the original one.
      theParser.done_parsing();
      throw new Exception("parse failed for: " + theInput);
    }
  }

  public static boolean intersects(JulianPair date1, JulianPair date2) {
    return theController.intersects(date1, date2);
  }

  public static boolean intersects(JulianPair date1, SqlFuzzyDate date2) {
    return theController.intersects(date1, date2);
  }

  public static boolean intersects(SqlFuzzyDate date1, JulianPair date2) {
    return theController.intersects(date1, date2);
  }

  public static boolean intersects(SqlFuzzyDate date1, SqlFuzzyDate date2) {
    return theController.intersects(date1, date2);
  }
}
