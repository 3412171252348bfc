/*
 * Stand-in for the SQL server behind the application server: an embedded
 * H2 database in MSSQLServer mode. A config file (a resource named by the
 * client's config setting) gives the JDBC url and the SQL scripts that build
 * the database at its first connect in this JVM.
 */
package jaguarserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.h2.tools.RunScript;

public class Database {
	private static final Set<String> built = new HashSet<String>();

	public static synchronized Connection connect(String config) throws Exception {
		Properties p = new Properties();
		InputStream in = Database.class.getResourceAsStream("/" + config);
		if (in == null)
			throw new IllegalArgumentException("no config file " + config);
		p.load(in);
		in.close();
		String url = p.getProperty("url");
		Connection c = DriverManager.getConnection(url, "sa", "");
		if (built.add(url)) {
			for (String script : p.getProperty("scripts").split(",")) {
				Reader r = new InputStreamReader(Database.class.getResourceAsStream("/" + script.trim()), "UTF-8");
				RunScript.execute(c, r);
				r.close();
			}
		}
		return c;
	}
}
