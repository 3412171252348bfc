/*
 * Stand-in for the IDL-generated struct that the Insight query component
 * returns: the rows of a query and the time it took, in milliseconds.
 */
package edu.berkeley.mip.jaguar.Insight;

public final class InsightResultSet implements org.omg.CORBA.portable.IDLEntity {
	public TabularResults.ResultSet rs;
	public int elapsed_time;

	public InsightResultSet(TabularResults.ResultSet rs, int elapsed_time) {
		this.rs = rs;
		this.elapsed_time = elapsed_time;
	}
}
