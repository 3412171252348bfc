/*
 * Pairs a Vector of result data with the ResultSetMetaData describing its columns, and hands both
 * back as stored.
 */
package edu.berkeley.mip.thesaurus;

import java.sql.ResultSetMetaData;
import java.util.Vector;

public class PluginResultModel {

  Vector data;
  ResultSetMetaData rsmd;

  PluginResultModel(Vector data, ResultSetMetaData rsmd) {
    this.data = data;
    this.rsmd = rsmd;
  }

  public ResultSetMetaData getMetaData() {
    return rsmd;
  }

  public Vector getResult() {
    return data;
  }

}
