/*
 * Stand-in for the IDL-generated helper of FuzzyDate.
 */
package edu.berkeley.mip.jaguar.fuzzydate;

public abstract class FuzzyDateHelper {
	public static FuzzyDate narrow(org.omg.CORBA.Object obj) {
		if (obj == null || obj instanceof FuzzyDate)
			return (FuzzyDate)obj;
		throw new org.omg.CORBA.BAD_PARAM("not a fuzzydate.FuzzyDate");
	}
}
