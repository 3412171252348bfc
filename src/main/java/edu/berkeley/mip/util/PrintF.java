package edu.berkeley.mip.util;

import java.io.PrintStream;

/**
 * C style formatted printing.
 */
public class PrintF {

	/**
	 * Prints value to out in the given format, e.g. "LAT: %f" gives "LAT: 37.871667".
	 */
	public static void print(PrintStream out, String format, double value) {
		out.print(String.format(format, value));
	}
}
