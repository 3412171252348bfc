package edu.berkeley.mip.FuzzyDateMachine;

import java.io.StringReader;

/**
 * Reader over the input with a " ;" terminator appended.
 */
class FzStringReader extends StringReader {

 	/**
 	 * Every input, empty included, ends in " ;" so the scanner always meets a final terminator.
 	 */
 	FzStringReader(String s) {
		super( s + " ;");
	}
}
