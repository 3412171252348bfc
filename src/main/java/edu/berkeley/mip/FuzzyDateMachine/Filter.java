/*
 * Provides static calendar arithmetic and range rewriting for fuzzy dates. calendarToJulian checks
 * a day/month/year triple and turns it into a Julian day number, and julianToCalendar turns a
 * number back into a triple. Both switch to the Gregorian rule at 15 October 1582 and treat
 * negative years as BCE. The to… and merge methods rewrite a Yytoken's dayMonthYear, whose row 0
 * is the start triple and row 1 the end triple, each indexed by DAY, MONTH and YEAR. The static
 * block fills monthsTable once, and monthForString reads it.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import java.util.Hashtable;

public class Filter {

	// indexes into a day/month/year triple
	public static final int DAY = 0;
	public static final int MONTH = 1;
	public static final int YEAR = 2;

	// monthsTable has mappings of month strings
	//  to integers
	static final Hashtable monthsTable = new Hashtable();
	static final String months[] = {"jan", "feb", "mar", "apr", "may", "jun",
			"jul", "aug", "sep", "oct", "nov", "dec"};

	// roman numeral month names, also mapped in monthsTable
	static final String roman_months[] = {"i", "ii", "iii", "iv", "v", "vi",
			"vii", "viii", "ix", "x", "xi", "xii"};

	static {
		// Depends on months and roman_months both holding twelve entries in the same order.
		for (int i = 0; i < months.length; i++) {
			monthsTable.put(months[i], new Integer(i + 1));
			monthsTable.put(roman_months[i], new Integer(i + 1));
		}
	}

	private Filter() {}

	public static synchronized int calendarToJulian(int day, int month, int year)
			throws Exception {
		int ja = 0;
		int jy = year;
		int jm = 0;
		// Equals day + 31 * (month + 12 * year) for 15/10/1582, which is the same key computed in
		// the cutover test below.
		final int gregorianCutover = 588829;
		if (year == 0) {
			throw new Exception("FuzzyDateMachine: no year zero.");
		}
		// February allows day 29 only when dysize gives 366, and never allows a day above 29.
		if (month == 2 && (day == 29 && dysize(year) != 366 || day > 29)) {
			throw new Exception(
					"FuzzyDateMachine: illegal leap day: year" +
					" == " + year + " day == " +
					day + " day == " + day);
		}
		if ( (month == 4 || month == 6 || month == 9 ||
				month == 11) && day > 30) {
			throw new Exception(
					"FuzzyDateMachine: illegal day for month" +
					" : year == " + year + " day == " +
					day);
		}
		if (day > 31 || day < 0) {
			throw new Exception(
					"FuzzyDateMachine: illegal day for month" +
					" : year == " + year + " day == " +
					day);
		}
		if (month > 12 || month < 1) {
			throw new Exception(
					"FuzzyDateMachine: illegal month" +
					" : year == " + year + " day == " +
					day);
		}
		// Moves BCE years up by one, so 1 BCE (-1) becomes year 0 in the arithmetic.
		if (year < 0) {
			jy = year + 1;
		}
		// January and February count as months 13 and 14 of the previous year, which puts the leap
		// day at the end of the counting year.
		if (month > 2) {
			jm = month + 1;
		} else {
			jy--;
			jm = month + 13;
		}
		// Example for 1 January 2000: jy 1999 and jm 14 give 730134 + 428 + 1 + 1720995 = 2451558,
		// and the Gregorian step below (ja 19) makes it 2451558 + 2 - 19 + 4 = 2451545.
		int jul = (int) (365.25 * jy) + (int) (30.6001 * jm) + day +
						 1720995;
		// Dates on or after the cutover drop the century leap days that the 400 rule skips.
		if (day + 31 * (month + 12 * year) >= gregorianCutover) {
			ja = (int) (0.01 * jy);
			jul = jul + 2 - ja + (int) (0.25 * ja);
		}
		return jul;
	}

	public static synchronized int calendarToJulian(int[] dayMonthYear) throws
			Exception {
		return calendarToJulian(dayMonthYear[0], dayMonthYear[1], dayMonthYear[2]);
	}

	public static synchronized int[] calendarToJulianPair(int[][] dayMonthYear) throws
			Exception {
		int[] fromTo = new int[2];
		fromTo[0] = calendarToJulian(dayMonthYear[0]);
		fromTo[1] = calendarToJulian(dayMonthYear[1]);
		// Both ends are converted first, and the pair throws if the start's day number exceeds the
		// end's.
		if (fromTo[0] > fromTo[1]) {
			throw new Exception("Illegal range: start before end!");
		}
		return fromTo;
	}

	/**
	 * Applies the Gregorian leap rule to every year with no cutover: 1900 gives 365 and 2000 gives
	 * 366.
	 */
	protected static int dysize(int year) {
		return
				( ( (year % 4 == 0) && (year % 100 != 0)) ||
				 (year % 400 == 0)) ? 366 : 365;
	}

	public static synchronized int[] julianToCalendar(int jd) {
		// years before year 1 come out negative; there is no year zero
		int x = 0;
		int x1 = 0;
		int b = 0;
		int c = 0;
		int d = 0;
		int e = 0;
		final int gregorianCutover = 2299161;
		int[] dayMonthYear = new int[3];

		// Reverses the Gregorian correction for day numbers on or after 2299161, the Julian day of
		// 15 October 1582.
		if (jd >= gregorianCutover) {
			x = (int) ( ( (double) (jd - 1867216) - 0.25) / 36524.25);
			x1 = (int) (0.25 * x);
			jd = jd + 1 + x - x1;
		}

		b = jd + 1524;
		c = (int) (6680.0 + ( (double) (b - 2439870) - 122.1) / 365.25);
		d = 365 * c + (int) (0.25 * c);
		e = (int) ( (double) (b - d) / 30.6001);

		// The day is what remains after taking away the whole months counted by e.
		dayMonthYear[0] = b - d - (int) (30.6001 * e);
		dayMonthYear[1] = e - 1;
		// e - 1 is 13 or 14 for January and February, so subtracting 12 brings them back to 1 or
		// 2.
		if (dayMonthYear[1] > 12) {
			dayMonthYear[1] -= 12;
		}
		dayMonthYear[2] = c - 4715;
		// Undoes the March-start counting year used in calendarToJulian.
		if (dayMonthYear[1] > 2) {
			dayMonthYear[2]--;
		}
		// Astronomical year 0 becomes -1 and -1 becomes -2.
		if (dayMonthYear[2] <= 0) {
			dayMonthYear[2]--;
		}
		return dayMonthYear;
	}

	/**
	 * With standard Julian day numbers, 0 means Sunday: 2451545 (1 January 2000, a Saturday) gives
	 * 6.
	 */
	public static int julianToDayOfWeek(int jd) {
		return (jd + 1) % 7;
	}

	public static int lengthOfMonth(int month, int year) {
		int dom = 31;
		if (month == 2) {
			// dysize % 365 is 1 in a leap year and 0 otherwise, so February gets 29 or 28 days.
			dom = 28 + dysize(year) % 365;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			dom = 30;
		}
		return dom;
	}

	/**
	 * Copies the end triple of that into the end of here and leaves the start of here unchanged.
	 */
	public static synchronized void mergeRange(Yytoken here, Yytoken that) {
		here.dayMonthYear[1][0] = that.dayMonthYear[1][0];
		here.dayMonthYear[1][1] = that.dayMonthYear[1][1];
		here.dayMonthYear[1][2] = that.dayMonthYear[1][2];
	}

	/**
	 * Copies the start triple of that into the end of here, so here runs from its own start to the
	 * start of that.
	 */
	public static synchronized void mergeToRange(Yytoken here, Yytoken that) {
		here.dayMonthYear[1][0] = that.dayMonthYear[0][0];
		here.dayMonthYear[1][1] = that.dayMonthYear[0][1];
		here.dayMonthYear[1][2] = that.dayMonthYear[0][2];
	}

	public static int monthForString(String month) {
		int r = -1;
		// The full word is looked up first, so "viii" gives 8 before truncation could read it as
		// "vii"; then the first three letters are tried, so "September" becomes "sep" and 9. A
		// result of -1 means neither lookup matched, which also holds for an empty string.
		Integer i = (Integer) monthsTable.get(month.toLowerCase());
		if (i == null) {
			i = (Integer) monthsTable.get(month.toLowerCase().
										  substring(0, Math.min(3, month.length())));
		}
		if (i != null) {
			r = i.intValue();
		}
		return r;
	}

	public static synchronized void toCentury(Yytoken here) {
		// yyValue is the century number: 19 gives 1 January 1801 to 31 December 1900.
		int bottomYear = (here.yyValue - 1) * 100;
		here.dayMonthYear[0][0] = 1;
		here.dayMonthYear[0][1] = 1;
		here.dayMonthYear[0][2] = bottomYear + 1;
		here.dayMonthYear[1][0] = 31;
		here.dayMonthYear[1][1] = 12;
		here.dayMonthYear[1][2] = bottomYear + 100;
	}

	public static synchronized void toCenturyBCE(Yytoken here) {
		// yyValue 2 gives bottomYear -100, so the range runs from 1 January -200 to 31 December
		// -101.
		int bottomYear = (here.yyValue - 1) * -100;
		here.dayMonthYear[1][0] = 31;
		here.dayMonthYear[1][1] = 12;
		here.dayMonthYear[1][2] = bottomYear - 1;
		here.dayMonthYear[0][0] = 1;
		here.dayMonthYear[0][1] = 1;
		here.dayMonthYear[0][2] = bottomYear - 100;
	}

	public static synchronized void toDateBCE(Yytoken here) {
		// Negates only the start year and leaves the end row as it is.
		here.dayMonthYear[0][2] *= -1;
	}

	public static synchronized void toMillennium(Yytoken here) {
		// Writes the token to standard error before and after the rewrite.
		System.err.println("tomill: " + here);
		// yyValue 2 gives 1 January 1001 to 31 December 2000.
		int bottomYear = (here.yyValue - 1) * 1000;
		here.dayMonthYear[0][0] = 1;
		here.dayMonthYear[0][1] = 1;
		here.dayMonthYear[0][2] = bottomYear + 1;
		here.dayMonthYear[1][0] = 31;
		here.dayMonthYear[1][1] = 12;
		here.dayMonthYear[1][2] = bottomYear + 1000;
		System.err.println("filtered: " + here);
	}

	public static synchronized void toMillenniumBCE(Yytoken here) {
		System.err.println("tomillBCE: " + here);
		// yyValue 1 gives bottomYear 0, so the range runs from -1000 to -1.
		int bottomYear = (here.yyValue - 1) * -1000;
		here.dayMonthYear[1][0] = 31;
		here.dayMonthYear[1][1] = 12;
		here.dayMonthYear[1][2] = bottomYear - 1;
		here.dayMonthYear[0][0] = 1;
		here.dayMonthYear[0][1] = 1;
		here.dayMonthYear[0][2] = bottomYear - 1000;
		System.err.println("filtered: " + here);
	}

	/**
	 * EARLY, MIDDLE and LATE are the Keywords symbols for early, mid and late. Only the named fields
	 * are overwritten, so early keeps its start and late keeps its end. Any other symbol leaves
	 * the range unchanged.
	 */
	public static synchronized void toPartOfYear(Yytoken partOf,
			Yytoken rangeRepresentedByPartOf) {
		// Year fields are never touched: early ends on 31 March, mid spans 1 April to 30
		// September, and late starts on 1 October.
		switch (partOf.yySymbol) {
			case sym.EARLY: // early
				rangeRepresentedByPartOf.dayMonthYear[1][0] = 31;
				rangeRepresentedByPartOf.dayMonthYear[1][1] = 3;
				break;
			case sym.MIDDLE: // mid
				rangeRepresentedByPartOf.dayMonthYear[0][0] = 1;
				rangeRepresentedByPartOf.dayMonthYear[0][1] = 4;
				rangeRepresentedByPartOf.dayMonthYear[1][0] = 30;
				rangeRepresentedByPartOf.dayMonthYear[1][1] = 9;
				break;
			case sym.LATE: // late
				rangeRepresentedByPartOf.dayMonthYear[0][0] = 1;
				rangeRepresentedByPartOf.dayMonthYear[0][1] = 10;
				break;
		}
	}

	/**
	 * Symbols SPRING to FALL are the Keywords season codes, and any other symbol changes nothing.
	 */
	public static synchronized void toSeason(Yytoken seasonKeyword,
			Yytoken rangeRep) {
		// Only winter changes a year; the other seasons keep whatever years the range already
		// holds.
		switch (seasonKeyword.yySymbol) {
			case sym.SPRING: // spring
				rangeRep.dayMonthYear[0][0] = 1;
				rangeRep.dayMonthYear[0][1] = 3;
				rangeRep.dayMonthYear[1][0] = 31;
				rangeRep.dayMonthYear[1][1] = 5;
				break;
			case sym.SUMMER: // summer
				rangeRep.dayMonthYear[0][0] = 1;
				rangeRep.dayMonthYear[0][1] = 6;
				rangeRep.dayMonthYear[1][0] = 31;
				rangeRep.dayMonthYear[1][1] = 8;
				break;
			case sym.WINTER: // winter
				// winter starts in Dec of last year
				rangeRep.dayMonthYear[0][0] = 1;
				rangeRep.dayMonthYear[0][1] = 12;
				// Example: a 2001 range becomes 1 December 2000 to 28 February 2001, while a 2000
				// range ends on 29 February 2000.
				rangeRep.dayMonthYear[0][2]--;
				// The end day follows the leap status of the end year, which was not moved back.
				rangeRep.dayMonthYear[1][0] =
						dysize(rangeRep.dayMonthYear[1][2]) == 365 ? 28 : 29;
				rangeRep.dayMonthYear[1][1] = 2;
				break;
			case sym.FALL: // autumn
				rangeRep.dayMonthYear[0][0] = 1;
				rangeRep.dayMonthYear[0][1] = 9;
				rangeRep.dayMonthYear[1][0] = 30;
				rangeRep.dayMonthYear[1][1] = 11;
				break;
		}
	}

	public static synchronized void toYearBCE(Yytoken here) {
		// Negates the years of both the start and the end triples.
		here.dayMonthYear[0][2] *= -1;
		here.dayMonthYear[1][2] *= -1;
	}
}
