/*
 * Stand-in for the client library call that turns the application server's
 * tabular result into a JDBC ResultSet.
 */
package com.sybase.CORBA.jdbc11;

public class SQL {
	public static java.sql.ResultSet getResultSet(TabularResults.ResultSet trs) throws java.sql.SQLException {
		return trs.toResultSet();
	}
}
