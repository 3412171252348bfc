/*
 * Stand-in for the IDL-generated helper of InsightQuery.
 */
package edu.berkeley.mip.jaguar.Insight;

public abstract class InsightQueryHelper {
	public static InsightQuery narrow(org.omg.CORBA.Object obj) {
		if (obj == null || obj instanceof InsightQuery)
			return (InsightQuery)obj;
		throw new org.omg.CORBA.BAD_PARAM("not an Insight.InsightQuery");
	}
}
