/*
 * Stand-in application server: the Insight query component. A simple query
 * runs its select, from, where and order by clauses as one statement on the
 * database its config names. The SQL server behind the real component takes
 * the select-list alias form "name = expression", which H2 lacks; that form
 * alone is rewritten to "expression AS name" before the statement runs.
 */
package jaguarserver.Insight;

import edu.berkeley.mip.jaguar.Insight.InsightException;
import edu.berkeley.mip.jaguar.Insight.InsightQuery;
import edu.berkeley.mip.jaguar.Insight.InsightResultSet;

import jaguarserver.Component;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import TabularResults.ResultSet;

public class InsightQueryImpl extends Component implements InsightQuery {
	/** A select-list item "name = expression", the first one led by the select keyword. */
	private static final Pattern ALIAS = Pattern.compile(
	    "(\\s*(?:select\\s+)?)([A-Za-z_][A-Za-z0-9_]*)\\s*=\\s*(.*?)(\\s*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	public String[] _ids() {
		return new String[] { "IDL:Insight/InsightQuery:1.0" };
	}

	public void configAndConnect(String config) throws InsightException {
		try {
			connect(config);
		} catch (Exception e) {
			throw new InsightException(e.toString());
		}
	}

	public synchronized InsightResultSet doSimpleQuery(String select, String from, String where, String orderby)
	    throws InsightException {
		if (conn == null)
			throw new InsightException("not connected");
		String sql = rewriteAliases(select) + " " + from + " " + where + " " + orderby;
		try {
			long start = System.currentTimeMillis();
			Statement st = conn.createStatement();
			ResultSet rs = new ResultSet(st.executeQuery(sql));
			st.close();
			return new InsightResultSet(rs, (int)(System.currentTimeMillis() - start));
		} catch (SQLException e) {
			throw new InsightException(e.toString());
		}
	}

	/**
	 * The select clause with each top-level item "name = expression" written as
	 * "expression AS name"; every other item stays as it is.
	 */
	static String rewriteAliases(String select) {
		StringBuffer out = new StringBuffer();
		int depth = 0, start = 0;
		boolean quoted = false;
		for (int i = 0; i <= select.length(); i++) {
			char c = i < select.length() ? select.charAt(i) : ',';
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			else if (!quoted && depth == 0 && c == ',') {
				String item = select.substring(start, i);
				Matcher m = ALIAS.matcher(item);
				if (m.matches())
					item = m.group(1) + m.group(3) + " AS " + m.group(2) + m.group(4);
				out.append(item);
				if (i < select.length())
					out.append(',');
				start = i + 1;
			}
		}
		return out.toString();
	}
}
