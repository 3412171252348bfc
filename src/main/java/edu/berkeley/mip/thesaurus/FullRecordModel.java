/*
 * Keeps one reusable query context for the full-record lookup, built from application properties
 * with a single integer parameter. Each retrieveRecord call overwrites that parameter with the
 * node's id and sends the context through the ThesaurusModel proxy, whose results go to the plugin
 * given at construction.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.Z39_19.Param;

import java.util.Properties;

public class FullRecordModel {

    private ThesaurusModel jdbc_proxy;

    ThQueryContext full_rec_ctx;

    public FullRecordModel( ThesaurusModel jdbc_proxy, ThesaurusPlugin plugin,
                            Properties app_props)
    {
        this.jdbc_proxy = jdbc_proxy;


        Param [] parms = new Param [1];
        parms[0] = new Param(); // integer id

        full_rec_ctx = new ThQueryContext();
        full_rec_ctx.setClientProc(app_props.getProperty("summary.stored_procs.summary_search"));
        full_rec_ctx.setClient(plugin);
        full_rec_ctx.setParameters(parms);

    }


    public void retrieveRecord(ThesaurusNodeData node_data)
    {
        int object_id;
        Param id_parm;

        object_id = node_data.getNodeId();

        // first try full record look-up
        id_parm = (Param ) full_rec_ctx.getParameterAt(0);
        // The same Param object is reused, so each call replaces the previous id.
        id_parm.int_value(object_id);


        jdbc_proxy.doPluginQuery(full_rec_ctx);
    }
}
