/*
 * A console driver that parses each line of standard input and prints the resulting Julian days
 * together with the day, month and year that Filter.julianToCalendar decodes. One scanner and one
 * parser serve every line. After each parse, setReader points the scanner at the next line, and
 * the parser is never rebuilt.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Main {

	public Main() {
	}

	public static void main(String[] args) throws Exception {

		BufferedReader r = new BufferedReader(new InputStreamReader(System.in));

		String inputString = r.readLine();
		System.err.println("input: [" + inputString + "]");
		Yylex yl = new Yylex(new FzStringReader(inputString));
		parser p = new parser();

		p.setScanner(yl);

		while (inputString != null) {

			try {
				p.parse();

				JulianPair jp = p.getJulianPair();
				if (jp != null) {
					int[] fromDmy = Filter.julianToCalendar(jp.startJulian);
					int[] toDmy = Filter.julianToCalendar(jp.endJulian);

					System.err.println("Got fuzzy!: " + inputString +
									   " \nstart: " + jp.startJulian +
									   "  day: " + fromDmy[0] + "  month: " +
									   fromDmy[1] + "  year: " + fromDmy[2] +
									   " \nend: " + jp.endJulian + "  day: " +
									   toDmy[0] + "  month: " + toDmy[1] +
									   "  year: " +
									   toDmy[2]);
				}
				else
					System.err.println("parse failed for: " + inputString);
			}
			catch (Exception e) {
				// Only Exception is caught, so an Error ends the loop and the program.
				System.err.println("Exception while parsing, exc: " + e);

				p.done_parsing();
			}
			System.out.println("");
			inputString = r.readLine();
			if (inputString != null) {
				yl.setReader(new FzStringReader(inputString));
			}
		}
	}
}
