/*
 * Stand-in for the IDL-generated client interface of the Insight query
 * component; the stand-in server implements it
 * (jaguarserver.Insight.InsightQueryImpl).
 */
package edu.berkeley.mip.jaguar.Insight;

public interface InsightQuery extends org.omg.CORBA.Object {
	void configAndConnect(String config) throws InsightException;
	InsightResultSet doSimpleQuery(String select, String from, String where, String orderby) throws InsightException;
}
