/*
 * Stand-in application server: the thesaurus component. Each search runs
 * the stored procedure it is given on the database its config names.
 */
package jaguarserver.Z39_19;

import TabularResults.ResultSet;

import edu.berkeley.mip.jaguar.Z39_19.Param;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusException;

import jaguarserver.Component;

public class ThesaurusBrowseQueryImpl extends Component implements ThesaurusBrowseQuery {
	public String[] _ids() {
		return new String[] { "IDL:Z39_19/ThesaurusBrowseQuery:1.0" };
	}

	public void configAndConnect(String config) throws ThesaurusException {
		try {
			connect(config);
		} catch (Exception e) {
			throw new ThesaurusException(e.toString());
		}
	}

	public ResultSet doTermSearch(String proc, String term) throws ThesaurusException {
		return search(proc, new Object[] { term });
	}

	public ResultSet doTreePathSearch(String proc, int left, int right, short depth) throws ThesaurusException {
		return search(proc, new Object[] { left, right, (int)depth });
	}

	public ResultSet doTreeChildSearch(String proc, int left, int right, int node_id) throws ThesaurusException {
		return search(proc, new Object[] { left, right, node_id });
	}

	public ResultSet doAncillarySearch(String proc, String ancillary, int node_id) throws ThesaurusException {
		return search(proc, new Object[] { ancillary, node_id });
	}

	/** Param 0 names the procedure; the rest are its values. */
	public ResultSet doPluginSearchJava2(Param[] params) throws ThesaurusException {
		Object[] args = new Object[params.length - 1];
		for (int i = 1; i < params.length; i++)
			args[i - 1] = params[i].discriminator() == Param.INT
			    ? (Object)params[i].int_value() : params[i].varchar_value();
		return search(params[0].varchar_value(), args);
	}

	private ResultSet search(String proc, Object[] args) throws ThesaurusException {
		try {
			return call(proc, args);
		} catch (Exception e) {
			throw new ThesaurusException(e.toString());
		}
	}
}
