/*
 * Stand-in for the IDL-generated client interface of the fuzzy-date
 * component; the stand-in server implements it
 * (jaguarserver.fuzzydate.FuzzyDateImpl).
 */
package edu.berkeley.mip.jaguar.fuzzydate;

import org.omg.CORBA.IntHolder;

public interface FuzzyDate extends org.omg.CORBA.Object {
	boolean getFuzzyDateJulianRange(String expr, IntHolder early, IntHolder late);
}
