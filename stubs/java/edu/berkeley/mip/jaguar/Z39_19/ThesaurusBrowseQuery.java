/*
 * Stand-in for the IDL-generated client interface of the thesaurus
 * component; the stand-in server implements it
 * (jaguarserver.Z39_19.ThesaurusBrowseQueryImpl).
 */
package edu.berkeley.mip.jaguar.Z39_19;

import TabularResults.ResultSet;

public interface ThesaurusBrowseQuery extends org.omg.CORBA.Object {
	void configAndConnect(String config) throws ThesaurusException;
	ResultSet doTermSearch(String proc, String term) throws ThesaurusException;
	ResultSet doTreePathSearch(String proc, int left, int right, short depth) throws ThesaurusException;
	ResultSet doTreeChildSearch(String proc, int left, int right, int node_id) throws ThesaurusException;
	ResultSet doAncillarySearch(String proc, String ancillary, int node_id) throws ThesaurusException;
	ResultSet doPluginSearchJava2(Param[] params) throws ThesaurusException;
}
