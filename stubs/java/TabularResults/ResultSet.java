/*
 * Stand-in for the application server's tabular result type: a query
 * result carried by value from a component to its client.
 */
package TabularResults;

import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class ResultSet implements org.omg.CORBA.portable.IDLEntity {
	CachedRowSet rows;

	/** Reads every row of rs and closes it. */
	public ResultSet(java.sql.ResultSet rs) throws SQLException {
		rows = RowSetProvider.newFactory().createCachedRowSet();
		rows.populate(rs);
		rs.close();
	}

	/** A copy of the rows, read from the start. */
	public java.sql.ResultSet toResultSet() throws SQLException {
		return rows.createCopy();
	}
}
