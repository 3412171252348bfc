/*
 * Holds a date expression with its start and end Julian days in public fields. The constructor
 * throws NullPointerException for a null expression, so equals and hashCode use it without null
 * checks.
 */
package edu.berkeley.mip.FuzzyDateMachine;

import java.io.Serializable;

public
class SqlFuzzyDate implements Serializable {

	protected String dateExpr;
	public int startJulian;
	public int endJulian;

	public SqlFuzzyDate(String dateExpr_, int startJulian_, int endJulian_) {
		if(dateExpr_ == null) {
			throw new NullPointerException();
		}
		dateExpr = dateExpr_;
		startJulian = startJulian_;
		endJulian = endJulian_;
	}

	/**
	 * Compares the two Julian days and dateExpr, as hashCode does.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof SqlFuzzyDate)) {
			return false;
		}
		SqlFuzzyDate otherDate = (SqlFuzzyDate) obj;
		return (otherDate.getStartJulian() == startJulian && otherDate.getEndJulian() == endJulian && otherDate.getDateExpr().equals(dateExpr));

	}

	public String getDateExpr() {
		return dateExpr;
	}

	public int getEndJulian() {
		return endJulian;
	}

	public int getStartJulian() {
		return startJulian;
	}

	public int hashCode() {
		// Example: start 2 and end 5 give 67, before the expression's hash is added.
		int result = 31 * startJulian;
		result += endJulian;
		result += dateExpr.hashCode();
		return result;
	}

	public String toString() {
		return dateExpr;
	}
}
