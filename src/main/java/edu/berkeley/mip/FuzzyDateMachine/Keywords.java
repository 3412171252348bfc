/*
 * Looks up input words for the parser: getKeyToken maps a lowercased, trimmed word to its token
 * symbol, and getNthValue maps an ordinal word to its number. The static block fills both tables
 * once, and afterwards they are only read. Every ordinal from first to twenty-first returns the
 * symbol NTH, so the parser gets the number separately through getNthValue.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import java.util.Hashtable;

 class Keywords {

	// keyword -> parser token symbol
	private static Hashtable keywords = new Hashtable();
	private static Hashtable nthValues = new Hashtable();

	/**
	 * An entry's position plus one is its value: "first" is 1 and "twenty-first" is 21.
	 */
	static String[] nthWords = {
		"first", "second", "third", "fourth", "fifth", "sixth", "seventh",
		"eighth", "ninth", "tenth", "eleventh", "twelfth", "thirteenth",
		"fourteenth", "fifteenth", "sixteenth", "seventeenth", "eighteenth",
		"nineteenth", "twentieth", "twenty-first"
	};

	static {
			// Spellings share symbols. EARLY to LATE and SPRING to FALL must match the cases in
			// Filter.toPartOfYear and Filter.toSeason.
			keywords.put("about", new Integer(sym.CIRCA));
			keywords.put("circa", new Integer(sym.CIRCA));
			// Keys must match exactly after lowercasing and trimming, so "C." matches but "c"
			// without the period does not.
			keywords.put("c.", new Integer(sym.CIRCA));
			keywords.put("ca.", new Integer(sym.CIRCA));
			keywords.put("around", new Integer(sym.CIRCA));
			keywords.put("probably", new Integer(sym.CIRCA));
			keywords.put("after", new Integer(sym.AFTER));
			keywords.put("post", new Integer(sym.AFTER));
			keywords.put("before", new Integer(sym.BEFORE));
			keywords.put("pre", new Integer(sym.BEFORE));
			keywords.put("quarter", new Integer(sym.QUARTER));
			keywords.put("bc", new Integer(sym.BCE));
			keywords.put("bce", new Integer(sym.BCE));
			keywords.put("b.c.e.", new Integer(sym.BCE));
			keywords.put("b.c.", new Integer(sym.BCE));
			keywords.put("ad", new Integer(sym.AD));
			keywords.put("a.d.", new Integer(sym.AD));
			keywords.put("ce", new Integer(sym.AD));
			keywords.put("c.e.", new Integer(sym.AD));
			keywords.put("century", new Integer(sym.CENTURY));
			keywords.put("cent.", new Integer(sym.CENTURY));
			keywords.put("early", new Integer(sym.EARLY));
			keywords.put("fl.", new Integer(sym.FLOURISHED));
			keywords.put("flourished", new Integer(sym.FLOURISHED));
			keywords.put("half", new Integer(sym.HALF));
			keywords.put("last", new Integer(sym.LAST));
			keywords.put("late", new Integer(sym.LATE));
			keywords.put("mid", new Integer(sym.MIDDLE));
			// The hyphenated form is a separate key, because the lookup never strips a hyphen.
			keywords.put("mid-", new Integer(sym.MIDDLE));
			keywords.put("millenium", new Integer(sym.MILLENIUM));
			keywords.put("millennium", new Integer(sym.MILLENIUM));
			keywords.put("autumn", new Integer(sym.FALL));
			keywords.put("fall", new Integer(sym.FALL));
			keywords.put("spring", new Integer(sym.SPRING));
			keywords.put("summer", new Integer(sym.SUMMER));
			keywords.put("winter", new Integer(sym.WINTER));

			// Every ordinal shares symbol NTH, and getNthValue supplies its number.
			Integer nthword = new Integer(sym.NTH);

			for (int nthValue = 0; nthValue < nthWords.length; nthValue++) {
				keywords.put(nthWords[nthValue], nthword);
				nthValues.put(nthWords[nthValue], new Integer(nthValue + 1));
			}

	}

	private Keywords() {
	}


	public static int getKeyToken(String word) {

		// error is returned for words that are not keywords
		int r = sym.error;
		Integer i = (Integer) keywords.get(word.toLowerCase().trim());
		if (i != null) {
			r = i.intValue();
		}
		return r;
	}


	public static int getNthValue(String word) {
		// A word that is not an ordinal counts as 1.
		int r = 1;
		Integer i = (Integer) nthValues.get(word.toLowerCase().trim());
		if (i != null) {

			r = i.intValue();
		}

		return r;

	}

}
