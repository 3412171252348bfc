/*
 * Turns a fuzzy date string into a FuzzyDate that holds its start and end Julian days, and offers
 * a console loop over standard input. getFuzzyDate builds a fresh scanner and parser on each call,
 * so calls share no parse state. It reads the JulianPair that the parse leaves behind and returns
 * null for null input or for any failure.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FuzzyDateMachine {

  public FuzzyDateMachine() {
  }

  /**
   * Parses a fuzzy date expression.
   * @param fuzzyDateStr the expression to parse
   * @return the parsed FuzzyDate, or null if the input is null or cannot be parsed
   */
  public static FuzzyDate getFuzzyDate(String fuzzyDateStr) {

    FuzzyDate fd = null;

    if(fuzzyDateStr != null){
      // FzStringReader appends " ;" to the text before the scanner reads it.
      Yylex yl = new Yylex(new FzStringReader(fuzzyDateStr));
      parser p = new parser();
      p.setScanner(yl);

      try {
        p.parse();
        JulianPair jp = p.getJulianPair();
        if(jp!=null){
          fd = new FuzzyDate(fuzzyDateStr,jp.startJulian,jp.endJulian);
        } else {
          // This is caught just below, so a parse that yields no pair returns null.
          throw new Exception("Parse failed for: " + fuzzyDateStr);
        }
      } catch(Exception e) {
        try {
          // Throwables from done_parsing are swallowed, so neither an Exception nor an Error
          // escapes this method.
          p.done_parsing();
        } catch(Throwable t) {
        }
      } catch(Error e) {
        try {
          p.done_parsing();
        } catch(Throwable t) {
        }
      }
    }

    return fd;
  }

  public static void main(String[] args) throws Exception {
    FuzzyDate fd;
    BufferedReader r = new BufferedReader(new InputStreamReader(System.in));

    String inputString = r.readLine();
    System.err.println( "input: [" + inputString + "]"  );

    while(inputString!=null){
      fd = FuzzyDateMachine.getFuzzyDate(inputString);
      if(fd!=null){
        System.err.println("Got fuzzy!: " + fd.getDateExpr() +
                           " \nstart: " + fd.getStartJulian() +
                           " \nend: " + fd.getEndJulian());
      } else {
        System.err.println("Could not calculate fuzzy date.");
      }
      // A blank line on standard output separates the results.
      System.out.println("");
      inputString = r.readLine();
    }
  }
}
