package edu.berkeley.mip.FuzzyDateMachine;

import java.util.Hashtable;

 /**
  * Maps lowercased, trimmed words to parser token symbols.
  */
 class Keywords {

	// keyword -> parser token symbol
	private static Hashtable keywords = new Hashtable();
	private static Hashtable nthValues = new Hashtable();

	/**
	 * Position plus one is the ordinal value: first is 1, twenty-first is 21. Words match only as
	 * spelled here.
	 */
	static String[] nthWords = {
		"first", "second", "third", "fourth", "fifth", "sixth", "seventh",
		"eighth", "ninth", "tenth", "eleventh", "twelfth", "thirteenth",
		"fourteenth", "fifteenth", "sixteenth", "seventeenth", "eighteenth",
		"nineteenth", "twentieth", "twenty-first"
	};

	static {
			// Spellings share symbols: 2 approximate, 3 BCE, 4 CE, 5 after, 6 before. 15 to 17 and
			// 31 to 34 must match the cases in Filter.toPartOfYear and Filter.toSeason.
			keywords.put("about", new Integer(2));
			keywords.put("circa", new Integer(2));
			keywords.put("c.", new Integer(2));
			keywords.put("ca.", new Integer(2));
			keywords.put("around", new Integer(2));
			keywords.put("probably", new Integer(2));
			keywords.put("after", new Integer(5));
			keywords.put("post", new Integer(5));
			keywords.put("before", new Integer(6));
			keywords.put("pre", new Integer(6));
			keywords.put("quarter", new Integer(8));
			keywords.put("bc", new Integer(3));
			keywords.put("bce", new Integer(3));
			keywords.put("b.c.e.", new Integer(3));
			keywords.put("b.c.", new Integer(3));
			keywords.put("ad", new Integer(4));
			keywords.put("a.d.", new Integer(4));
			keywords.put("ce", new Integer(4));
			keywords.put("c.e.", new Integer(4));
			keywords.put("century", new Integer(21));
			keywords.put("cent.", new Integer(21));
			keywords.put("early", new Integer(15));
			keywords.put("fl.", new Integer(10));
			keywords.put("flourished", new Integer(10));
			keywords.put("half", new Integer(7));
			keywords.put("last", new Integer(9));
			keywords.put("late", new Integer(17));
			keywords.put("mid", new Integer(16));
			keywords.put("mid-", new Integer(16));
			keywords.put("millenium", new Integer(22));
			keywords.put("millennium", new Integer(22));
			keywords.put("autumn", new Integer(34));
			keywords.put("fall", new Integer(34));
			keywords.put("spring", new Integer(31));
			keywords.put("summer", new Integer(32));
			keywords.put("winter", new Integer(33));

			// Every ordinal shares symbol 39, and getNthValue supplies its number.
			Integer nthword = new Integer(39);

			for (int nthValue = 0; nthValue < nthWords.length; nthValue++) {
				keywords.put(nthWords[nthValue], nthword);
				nthValues.put(nthWords[nthValue], new Integer(nthValue + 1));
			}

	}

	private Keywords() {
	}


	public static int getKeyToken(String word) {

		// 1 is returned for words that are not keywords
		int r = 1;
		// Matching ignores case and surrounding whitespace. A null word throws
		// NullPointerException.
		Integer i = (Integer) keywords.get(word.toLowerCase().trim());
		if (i != null) {
			r = i.intValue();
		}
		return r;
	}


	/**
	 * Unknown words also give 1, the same as "first".
	 */
	public static int getNthValue(String word) {
		int r = 1;
		Integer i = (Integer) nthValues.get(word.toLowerCase().trim());
		if (i != null) {

			r = i.intValue();
		}

		return r;

	}

}
