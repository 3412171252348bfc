/*
 * Stand-in application server: base of every object it hands to a client.
 * A component is a CORBA object whose delegate lives in this JVM; releasing
 * it closes the database connection it holds.
 */
package jaguarserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

public abstract class Component extends ObjectImpl {
	protected Connection conn;

	protected Component() {
		_set_delegate(new LocalDelegate());
	}

	/** Opens the database that the named config file gives. */
	protected void connect(String config) throws Exception {
		release();
		conn = Database.connect(config);
	}

	/** Runs a stored procedure with the given values and returns its rows. */
	protected synchronized TabularResults.ResultSet call(String proc, Object[] args) throws SQLException {
		if (conn == null)
			throw new SQLException("not connected");
		StringBuffer sql = new StringBuffer("CALL " + proc + "(");
		for (int i = 0; i < args.length; i++)
			sql.append(i == 0 ? "?" : ", ?");
		PreparedStatement ps = conn.prepareStatement(sql.append(")").toString());
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		TabularResults.ResultSet trs = new TabularResults.ResultSet(ps.executeQuery());
		ps.close();
		return trs;
	}

	public void release() {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			System.err.println(e);
		}
		conn = null;
	}

	static class LocalDelegate extends Delegate {
		public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self) { throw new NO_IMPLEMENT(); }
		public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object self) { return self; }
		public void release(org.omg.CORBA.Object self) { ((Component)self).release(); }
		public boolean is_a(org.omg.CORBA.Object self, String id) {
			for (String s : ((ObjectImpl)self)._ids())
				if (s.equals(id))
					return true;
			return false;
		}
		public boolean non_existent(org.omg.CORBA.Object self) { return false; }
		public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object other) { return self == other; }
		public int hash(org.omg.CORBA.Object self, int max) { return System.identityHashCode(self) % (max + 1); }
		public org.omg.CORBA.Request request(org.omg.CORBA.Object self, String op) { throw new NO_IMPLEMENT(); }
		public org.omg.CORBA.Request create_request(org.omg.CORBA.Object self, org.omg.CORBA.Context c, String op,
		    org.omg.CORBA.NVList args, org.omg.CORBA.NamedValue result) { throw new NO_IMPLEMENT(); }
		public org.omg.CORBA.Request create_request(org.omg.CORBA.Object self, org.omg.CORBA.Context c, String op,
		    org.omg.CORBA.NVList args, org.omg.CORBA.NamedValue result, org.omg.CORBA.ExceptionList e,
		    org.omg.CORBA.ContextList cl) { throw new NO_IMPLEMENT(); }
	}
}
