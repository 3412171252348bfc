/*
 * Stand-in for the plugin stored procedures of the SQL server behind the
 * application server: static methods that the H2 database calls as aliases
 * (see db/plugins.sql). Items are filed under a term; a subtree is the
 * node's left..right visit range; a date range holds Julian days; map
 * coordinates are integer arc seconds.
 */
package jaguarserver.Z39_19;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

public class PluginProcs {
	static final int ANY_LOW = Integer.MIN_VALUE;
	static final int ANY_HIGH = Integer.MAX_VALUE;

	static final String ITEMS_WHERE = " FROM item i JOIN th_term t ON t.node_id = i.node_id"
	    + " WHERE t.left_v >= ? AND t.right_v <= ? AND i.early_j >= ? AND i.late_j <= ? ORDER BY i.early_j, i.item_id";

	/** Items filed under the subtree whose date range lies within early..late, as readable columns. */
	public static ResultSet itemSearch(Connection conn, int left, int right, int early, int late) throws SQLException {
		return ThesaurusProcs.query(conn, "SELECT i.item_id AS \"Item\", i.title AS \"Title\", i.date_text AS \"Date\","
		    + " t.name AS \"Filed under\"" + ITEMS_WHERE, new Object[] { left, right, early, late });
	}

	public static ResultSet itemSubjectSearch(Connection conn, int left, int right) throws SQLException {
		return itemSearch(conn, left, right, ANY_LOW, ANY_HIGH);
	}

	public static ResultSet itemDateSearch(Connection conn, int early, int late) throws SQLException {
		return itemSearch(conn, ANY_LOW, ANY_HIGH, early, late);
	}

	/** The same items as rows of item id, image length, image bytes and caption. */
	public static ResultSet thumbnailSearch(Connection conn, int left, int right, int early, int late) throws SQLException {
		return ThesaurusProcs.query(conn, "SELECT i.item_id, CAST(OCTET_LENGTH(m.image) AS INT) AS image_length,"
		    + " m.image, i.title" + ITEMS_WHERE.replace(" WHERE", " JOIN item_image m ON m.image_id = i.image_id WHERE"),
		    new Object[] { left, right, early, late });
	}

	public static ResultSet thumbnailSubjectSearch(Connection conn, int left, int right) throws SQLException {
		return thumbnailSearch(conn, left, right, ANY_LOW, ANY_HIGH);
	}

	public static ResultSet thumbnailDateSearch(Connection conn, int early, int late) throws SQLException {
		return thumbnailSearch(conn, ANY_LOW, ANY_HIGH, early, late);
	}

	/** Centre lon, centre lat, north, south, west, east (arc seconds) and scale of a base map. */
	public static ResultSet baseMapInfoSearch(Connection conn, String map_name) throws SQLException {
		return ThesaurusProcs.query(conn, "SELECT center_lon, center_lat, north, south, west, east, scale"
		    + " FROM base_map WHERE map_name = ?", new Object[] { map_name });
	}

	/** Lon, lat of the points of the taxa in the subtree that lie within the base map's bounds. */
	public static ResultSet distributionSearch(Connection conn, String map_name, int left, int right) throws SQLException {
		return ThesaurusProcs.query(conn, "SELECT d.lon, d.lat FROM dist_point d"
		    + " JOIN th_term t ON t.node_id = d.node_id JOIN base_map m ON m.map_name = ?"
		    + " WHERE t.left_v >= ? AND t.right_v <= ? AND d.lat BETWEEN m.south AND m.north"
		    + " AND d.lon BETWEEN m.west AND m.east ORDER BY t.left_v", new Object[] { map_name, left, right });
	}

	public static ResultSet thesaurusNodeSearch(Connection conn, int node_id) throws SQLException {
		return ThesaurusProcs.query(conn, "SELECT name FROM th_term WHERE node_id = ?", new Object[] { node_id });
	}

	/**
	 * A term's record as rows of HTML, in order: heading, scope note, broader term, narrower
	 * terms, used-for terms, related terms, items filed under it, end.
	 */
	public static ResultSet summarySearch(Connection conn, int node_id) throws SQLException {
		String sql = "SELECT html FROM ("
		    + " SELECT 1 AS part, '<html><body><h2>' || name || '</h2>' AS html FROM th_term WHERE node_id = ?"
		    + " UNION ALL SELECT 2, '<p>' || scope_note || '</p>' FROM th_term WHERE node_id = ? AND scope_note IS NOT NULL"
		    + " UNION ALL SELECT 3, '<p><b>Broader term:</b> ' || p.name || '</p>' FROM th_term t"
		    + "  JOIN th_term p ON p.node_id = t.parent_id WHERE t.node_id = ?"
		    + " UNION ALL SELECT 4, '<p><b>Narrower terms:</b> ' || LISTAGG(name, ', ') WITHIN GROUP (ORDER BY left_v)"
		    + "  || '</p>' FROM th_term WHERE parent_id = ? HAVING COUNT(*) > 0"
		    + " UNION ALL SELECT 5, '<p><b>Used for:</b> ' || LISTAGG(name, ', ') WITHIN GROUP (ORDER BY name)"
		    + "  || '</p>' FROM th_used_for WHERE node_id = ? HAVING COUNT(*) > 0"
		    + " UNION ALL SELECT 6, '<p><b>Related terms:</b> ' || LISTAGG(t.name, ', ') WITHIN GROUP (ORDER BY t.name)"
		    + "  || '</p>' FROM th_related r JOIN th_term t ON t.node_id = r.related_id WHERE r.node_id = ? HAVING COUNT(*) > 0"
		    + " UNION ALL SELECT 7, '<p><b>Items:</b> ' || LISTAGG(title || ' (' || date_text || ')', ', ')"
		    + "  WITHIN GROUP (ORDER BY early_j) || '</p>' FROM item WHERE node_id = ? HAVING COUNT(*) > 0"
		    + " UNION ALL SELECT 8, '</body></html>' FROM th_term WHERE node_id = ?"
		    + ") ORDER BY part";
		Object[] args = new Object[8];
		Arrays.fill(args, node_id);
		return ThesaurusProcs.query(conn, sql, args);
	}
}
