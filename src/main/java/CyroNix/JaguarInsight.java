/*
 * Wraps the remote InsightQuery component for SQL queries. The constructor looks the component up
 * from the insight.query.jaguar.* properties and then configures it with the named config file.
 * doSimpleQuery sends the select, from, where and order-by clauses as separate strings and copies
 * the returned result set into a Vector of row Vectors. A query can only run on an object whose
 * constructor finished.
 */
package CyroNix;

import com.sybase.CORBA.jdbc11.SQL;

import edu.berkeley.mip.jaguar.Insight.InsightException;
import edu.berkeley.mip.jaguar.Insight.InsightQuery;
import edu.berkeley.mip.jaguar.Insight.InsightResultSet;
import edu.berkeley.mip.jaguar.JaguarUtilities;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Properties;
import java.util.Vector;

/**
 * Library calls to insight component
 */
public class JaguarInsight {

  /**
   * Set by the constructor, which throws the lookup's Error if the lookup fails.
   */
  InsightQuery comp;
  
  /**
   * Get component reference
   */
  public JaguarInsight(Properties props) {
    // A failed lookup's Error is reported and thrown on, so no object is built without comp.
    try {
      comp = (InsightQuery)JaguarUtilities.getComponent(
          props.getProperty("insight.query.jaguar.orb"),
          props.getProperty("insight.query.jaguar.url"),
          props.getProperty("insight.query.jaguar.user"),
          props.getProperty("insight.query.jaguar.passwd"),
          props.getProperty("insight.query.jaguar.idl"),
          props.getProperty("insight.query.jaguar.pkg"),
          props.getProperty("insight.query.jaguar.intf"));
      System.err.println("got comp: "+comp);
    } catch (Error err) {
      System.err.println("couldn't instantiate component!");
      System.err.println(err);
      throw err;
    }

    // A configuration failure is only logged, so the object is still built and later queries go to
    // the unconfigured component.
    try {
      comp.configAndConnect(props.getProperty("insight.query.jaguar.config_file"));
    } catch (InsightException e) {
         System.err.println("Couldn't config component!"); 
    }
  }

  /**
   * Simple Query (structured)
   */
  public Vector doSimpleQuery(String select, String from, String where, String orderby) 
      throws Exception {

    Vector data = null;
    ResultSet rs = null;
    // A null order-by clause becomes a single space, so the remote call never receives null for
    // it.
    if (orderby == null) {
      orderby = " ";
    }
    try {
      InsightResultSet res = comp.doSimpleQuery(select, from, where, orderby);
      System.err.println(" query time: "+res.elapsed_time+" milliseconds");
      // Turns the component's result into a JDBC ResultSet whose metadata gives the column count
      // and types.
      rs = SQL.getResultSet(res.rs);
      ResultSetMetaData md = rs.getMetaData();
      int numCols = md.getColumnCount();
      int i;

      data = new Vector();
      while (rs.next()) {
        Vector row = new Vector();
        // JDBC columns are numbered from 1, so a three-column result reads columns 1, 2 and 3.
        for (i=1; i <= numCols; i++) {
          int type=md.getColumnType(i);
          switch (type) {
            // Binary columns are stored as the stream from getBinaryStream rather than an object;
            // fetchThumbnails in TestJagInsight reads the raster column this way.
            case java.sql.Types.LONGVARBINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.BINARY:
              row.addElement(rs.getBinaryStream(i));
              break;
            default:
              row.addElement(rs.getObject(i));
          }
        }
        data.addElement(row);
      }

    } catch (InsightException ex) {
      String errmsg = "JaguarInsight.doSimpleQuery: "+ex.reason;
      System.err.println(errmsg);
      throw new Exception(errmsg);
    } catch (Exception ex) {
      String errmsg = "JaguarInsight.doSimpleQuery: "+ex.getMessage();
      System.err.println(errmsg);
      throw new Exception(errmsg);
    }
    // A query with no rows returns an empty Vector.
    return data;
  }
}
