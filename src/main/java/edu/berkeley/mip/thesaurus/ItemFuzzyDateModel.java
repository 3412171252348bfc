/*
 * Extends the item table model with searches bounded by a fuzzy date. A remote date component,
 * looked up once at construction from application properties, turns a date expression into an
 * early and a late Julian day, which are kept in two holders that later calls read. Two reusable
 * query contexts hold the stored procedures for the date-only and the subject-plus-date searches.
 * Each retrieve call writes new values into a context's parameters and sends it through the
 * ThesaurusModel proxy, whose results reach the plugin. getFuzzyDateJulianRange must return true
 * before a date query; otherwise the holders still carry the last range, or 0 if none has been
 * set.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.Z39_19.Param;
import edu.berkeley.mip.jaguar.fuzzydate.FuzzyDate;

import java.util.Properties;

import org.omg.CORBA.IntHolder;

public class ItemFuzzyDateModel extends ThesaurusItemModel
{
    protected FuzzyDate fuzzy_date_comp;

    /**
     * Output holders for the component call; they keep the last range returned and are read by
     * both date queries.
     */
    private IntHolder early_j;
    private IntHolder late_j;

    protected ThQueryContext fuzzy_result_ctx;
    protected ThQueryContext fuzzy_subject_result_ctx;


    public ItemFuzzyDateModel( ThesaurusModel jdbc_proxy, ThesaurusPlugin plugin,
                             Properties app_props)
    {
        super(jdbc_proxy, plugin, app_props);
        Param [] parms;
        Param [] fuzzy_subject_parms;

        early_j = new IntHolder();
        late_j = new IntHolder();


        // Julian early date, Julian late date
        parms = new Param[]{ new Param(), new Param()};

        System.err.println("client procs: 1: "
                           + app_props.getProperty("item.fuzzy_date.stored_procs.fuzzy_table_search")
                           + " 2:  "
                           + app_props.getProperty("item.fuzzy_date.stored_procs.fuzzy_subject_table_search"));

        fuzzy_result_ctx = new ThQueryContext();
        fuzzy_result_ctx.setClientProc(app_props.getProperty("item.fuzzy_date.stored_procs.fuzzy_table_search"));
        fuzzy_result_ctx.setClient(plugin);
        fuzzy_result_ctx.setParameters(parms);

        // left node visit, right node visit, Julian early date, Julian late date
        fuzzy_subject_parms = new Param[]{new Param(), new Param(), new Param(), new Param()};

        fuzzy_subject_result_ctx = new ThQueryContext();
        fuzzy_subject_result_ctx.setClientProc(app_props.getProperty("item.fuzzy_date.stored_procs.fuzzy_subject_table_search"));
        fuzzy_subject_result_ctx.setClient(plugin);
        fuzzy_subject_result_ctx.setParameters(fuzzy_subject_parms );


        // When the thesaurus.jaguar.orb property is missing, a built-in default ORB class name is
        // used.
        String orbImpl = app_props.getProperty("thesaurus.jaguar.orb" );
        if(orbImpl == null)
            orbImpl = "com.sybase.CORBA.ORB";

        // If the lookup throws an Error, fuzzy_date_comp stays null, and later parses end in the
        // exception handler of getFuzzyDateJulianRange and return false.
        try {
            fuzzy_date_comp = (FuzzyDate) JaguarUtilities.getComponent(orbImpl,
                                                                        app_props.getProperty("thesaurus.jaguar.url" ),
                                                                        app_props.getProperty("thesaurus.jaguar.user" ),
                                                                        "",
                                                                       app_props.getProperty("item.fuzzy_date.jaguar.idl"),
                                                                        app_props.getProperty("item.fuzzy_date.jaguar.pkg" ),
                                                                        app_props.getProperty("item.fuzzy_date.jaguar.intf" )
                                                                        );
        } catch (Error e) {
            System.err.println("Couldn't instantiate fuzzy date component!");
            System.err.println("Error: "+e);
        }

    }


    /**
     * Returns the component's verdict and, when it is true, leaves the range in early_j and
     * late_j. Any exception, including the NullPointerException from a component that failed to
     * load, is logged and gives false, which the mediator reports as a parse failure.
     */
    public boolean getFuzzyDateJulianRange(String fuzzy_str)
    {
        boolean got_date_range;

        System.err.println("calling fuzzy-date component for: "+fuzzy_str);

        got_date_range = false;

        try {
            got_date_range = fuzzy_date_comp.getFuzzyDateJulianRange(fuzzy_str, early_j, late_j);

            if(got_date_range == true) {

                System.err.println(" got values: "+early_j.value+" "+late_j.value);
            } else {
                System.err.println("failure!");
            }
        }  catch (Exception e) {
            System.err.println("Exception invoking component: "+e.getClass().getName()+": "+e.getMessage());
        }

        return (got_date_range);
    }


    public  void retrieveItems()
    {
        Param[] parms;


        // This is the parameter array set at construction, so writing into it changes the shared
        // context and overwrites the previous search's values.
        parms = (Param[])fuzzy_result_ctx.getParameters();
        parms[0].int_value(early_j.value);
        parms[1].int_value(late_j.value);
        System.err.println("fuzzy only invoking search: "+early_j.value+","+late_j.value+" "+fuzzy_result_ctx.toString());
        jdbc_proxy.doPluginQuery(fuzzy_result_ctx);
    }


    /**
     * When got_date_range is false, this falls back to the inherited subject-only search.
     * Otherwise it sends the node's left and right visit numbers followed by the stored range:
     * visits 3 and 10 with a range of 100 to 200 become parameters 3, 10, 100, 200, in the order
     * the context was built with.
     */
    public void retrieveItems(ThesaurusNodeData the_node, boolean got_date_range) {

        Param[] parms;
        int left_n;
        int right_n;

        left_n = the_node.getLeftVisit();
        right_n = the_node.getRightVisit();
        System.err.println("retrieve: "+ left_n + " "+got_date_range);
        // retreive items that have preferred_term logically between subject nodes, inclusive of node itself

        if(got_date_range == false) { // subject only selection
            retrieveItems(the_node);
        } else {

            parms = (Param[])fuzzy_subject_result_ctx.getParameters();
            parms[0].int_value(left_n);
            parms[1].int_value(right_n);
            parms[2].int_value(early_j.value);
            parms[3].int_value(late_j.value);

            System.err.println("subject, fuzzy invoking search: "+fuzzy_subject_result_ctx+" ----"+fuzzy_subject_result_ctx.toString());
            jdbc_proxy.doPluginQuery(fuzzy_subject_result_ctx);
        }
    }

}
