/*
 * Stand-in for the thesaurus stored procedures of the SQL server behind the
 * application server: static methods that the H2 database calls as aliases
 * (see db/thesaurus.sql). Tree rows come as node id, parent id, left visit,
 * right visit, depth, child count, name.
 */
package jaguarserver.Z39_19;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ThesaurusProcs {
	static final String TREE_ROW = "SELECT t.node_id, t.parent_id, t.left_v, t.right_v, t.depth,"
	    + " (SELECT COUNT(*) FROM th_term c WHERE c.parent_id = t.node_id) AS child_count, t.name FROM th_term t ";

	/** Terms whose name or one of whose used-for names is the term, case ignored. */
	public static ResultSet termSearch(Connection conn, String term) throws SQLException {
		return query(conn, TREE_ROW + "WHERE LOWER(t.name) = LOWER(?) OR t.node_id IN"
		    + " (SELECT u.node_id FROM th_used_for u WHERE LOWER(u.name) = LOWER(?)) ORDER BY t.left_v",
		    new Object[] { term, term });
	}

	/**
	 * A node's ancestors below the root, the node and its children; for the whole range at depth
	 * 0, the root and its children.
	 */
	public static ResultSet treePathSearch(Connection conn, int left, int right, int depth) throws SQLException {
		return query(conn, TREE_ROW + "WHERE (t.left_v <= ? AND t.right_v >= ? AND t.depth > 0)"
		    + " OR (t.left_v >= ? AND t.right_v <= ? AND t.depth <= ?) ORDER BY t.left_v",
		    new Object[] { left, right, left, right, depth + 1 });
	}

	public static ResultSet treeChildSearch(Connection conn, int left, int right, int node_id) throws SQLException {
		return query(conn, TREE_ROW + "WHERE t.parent_id = ? AND t.left_v > ? AND t.right_v < ? ORDER BY t.left_v",
		    new Object[] { node_id, left, right });
	}

	/**
	 * Used-for terms (UF), related terms (RT) or the scope note (SN) of a node; no rows for any
	 * other relationship (H2 also calls this with nulls to learn the columns).
	 */
	public static ResultSet ancillarySearch(Connection conn, String relationship, int node_id) throws SQLException {
		String sql;
		if ("UF".equalsIgnoreCase(relationship))
			sql = "SELECT name FROM th_used_for WHERE node_id = ? ORDER BY name";
		else if ("RT".equalsIgnoreCase(relationship))
			sql = "SELECT t.name FROM th_related r JOIN th_term t ON t.node_id = r.related_id"
			    + " WHERE r.node_id = ? ORDER BY t.name";
		else if ("SN".equalsIgnoreCase(relationship))
			sql = "SELECT scope_note FROM th_term WHERE node_id = ? AND scope_note IS NOT NULL";
		else
			sql = "SELECT name FROM th_used_for WHERE node_id = ? AND 1 = 0";
		return query(conn, sql, new Object[] { node_id });
	}

	static ResultSet query(Connection conn, String sql, Object[] args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps.executeQuery();
	}
}
