package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.Z39_19.Param;
import edu.berkeley.mip.net.ServiceCommException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

/**
 * Every request goes to the thread pool manager, which runs this object on a ManagedThread. run
 * decides the work from the context name and reports through the listener.
 */
public abstract class AbstractThesaurus implements ThesaurusModel, 
Runnable {

    /**
     * Must be set before any request runs, because run calls it without a null check.
     */
    protected ThesaurusListener thesaurus_listener;

    /**
     * Null after the no-argument constructor. setThreadPoolManager must supply it before any do
     * method or resubmit is called.
     */
    private ThreadPoolManager thread_mgr;

    protected Properties service_props;

    /**
     * Filled by initHandle; each stays null if its property is absent.
     */
    String search_proc;
    String tree_path_proc;
    String tree_child_proc;
    String ancillary_proc;

    AbstractThesaurus() {
        this(null);
    }

    AbstractThesaurus(ThreadPoolManager t) {
        thread_mgr = t;
    }

    public void addThesaurusListener(ThesaurusListener tl) {
        thesaurus_listener = tl;
    }

    abstract public boolean configAndConnect(String locator);

    /**
    * Hand the ancillary request to the thread pool manager.
    */
    public void doAncillaryQuery(ThQueryContext request) {
        // All do methods submit the same way. The work done is chosen in run from the context
        // name, not by which method was called.
        thread_mgr.start(request, this);
    }

    abstract public ResultSet doAncillaryQueryImpl(ThesaurusNodeData node,
        String relationship) throws ServiceCommException;

    /**
    * Hand the plugin request to the thread pool manager.
    */
    public void doPluginQuery(ThQueryContext request) {
        thread_mgr.start(request, this);
    }

    /**
    * Implement the plugin query.
    */
    abstract public ResultSet doPluginQueryImpl(String proc_name, Param[] z3919Params) 
    throws ServiceCommException;

    /**
    * Hand the search request to the thread pool manager.
    */
    public void doSearch(ThQueryContext request) {
        thread_mgr.start(request, this);
    }
    
    /**
    * Implement the search.
    */
    abstract public ResultSet doSearchImpl(String term) throws ServiceCommException;

    /**
    * Hand the tree child request to the thread pool manager.
    */
    public void doTreeChildSearch(ThQueryContext request) {
        thread_mgr.start(request, this);
    }

    abstract public ResultSet doTreeChildSearchImpl(ThesaurusNodeData tnd)
    throws ServiceCommException;

    /**
    * Hand the tree path request to the thread pool manager.
    */
    public void doTreePathSearch(ThQueryContext request) {
        thread_mgr.start(request, this);
    }

    abstract public ResultSet doTreePathSearchImpl(ThesaurusNodeData tnd)
    throws ServiceCommException;

    /**
    * Fetch the related terms given the thesaurus data and relationship.
    */
    private synchronized Vector fetchAncillaryResultSet(ResultSet rs) 
    throws SQLException {
        // Only the first column of each row is kept, as a string.
        Vector v = new Vector();
        while (rs.next()) {
            v.addElement(rs.getString(1));
        }

        return v;
    }

    /**
    * Fetch the rows of a plugin query result into a PluginResultModel.
    */
    private synchronized PluginResultModel fetchPluginResultModel 
    (ResultSet rs) throws SQLException {
        System.err.println("fetchPluginResultModel()");
        ResultSetMetaData rsmd = rs.getMetaData();

        int num_cols = rsmd.getColumnCount();
        Vector data = new Vector();
        
        int row_cnt = 0;
        int col_type;
        Vector row;

        // Store row-wise.
        //
        while (rs.next()) {
            row_cnt++;
            row = new Vector();

            for (int i=1; i<=num_cols; i++) {
                col_type = rsmd.getColumnType(i);
                System.err.println("column type: "+col_type);

                // Binary columns are kept as streams over their bytes, read once here, so they
                // outlive the cursor; a NULL stays null. Every other type goes in as getObject.
                if (col_type == Types.BINARY
                || col_type == Types.VARBINARY
                || col_type == Types.LONGVARBINARY) {
                    System.err.println("got a binary!");
                    byte[] bytes = rs.getBytes(i);
                    InputStream is = (bytes == null) ? null : new ByteArrayInputStream(bytes);
                    System.err.println("adding a: "+is);
                    row.addElement(is);
                } else {
                    row.addElement(rs.getObject(i));
                }
            }
            data.addElement(row);
        }

        // Rows are a Vector of row Vectors in column order, paired with the metadata.
        return new PluginResultModel(data, rsmd);
    }

    /**
    * Fetch the rows and metadata of a single plugin query result set.
    */
    private synchronized Vector[] fetchPluginResultSet(ResultSet rs) 
    throws SQLException {
        // Index 0 holds a vector with one entry, the list of rows. Index 1 holds the matching
        // metadata. This is the same shape fetchPluginResultSets gives for one result set.
        Vector rets[] = new Vector[2];

        // By default, initial size is 10, increment is 10
        //
        Vector data = new Vector();
        Vector meta = new Vector();

        // Get metadata for the result set.
        //
        ResultSetMetaData rsmd = rs.getMetaData();
        meta.addElement(rsmd);

        int num_cols = rsmd.getColumnCount();
        Vector rs_vec = new Vector();
        
        int row_cnt = 0;
        Vector row;

        // Store row-wise.
        //
        while (rs.next()) {
            row_cnt++;
            row = new Vector();

            for (int i=1; i<=num_cols; i++) {
                row.addElement(rs.getObject(i));
            }
            System.err.println("add row: "+row_cnt);
            rs_vec.addElement(row);
        }

        // Append the result set.
        //
        data.addElement(rs_vec);

        rets[0] = data;
        rets[1] = meta;

        return rets;
    }

    /**
    * Fetch the rows and metadata of an array of plugin query result sets.
    */
    private synchronized Vector[] fetchPluginResultSets(ResultSet rset[]) 
    throws SQLException {
        Vector rets[] = new Vector[2];

        // By default, initial size is 10, increment is 10
        //
        Vector data = new Vector();
        Vector meta = new Vector();

        // Get metadata for each result set we encountered.
        //
        for (int h = 0; h < rset.length; h++) {
            ResultSet rs = rset[h];
            ResultSetMetaData rsmd = rs.getMetaData();
            meta.addElement(rsmd);

            int num_cols = rsmd.getColumnCount();
            Vector rs_vec = new Vector();
        
            int row_cnt = 0;
            Vector row;

            // Store row-wise.
            //
            while (rs.next()) {
                row_cnt++;
                row = new Vector();

                for (int i=1; i<=num_cols; i++) {
                    // Only Types.BINARY is read as a stream here, unlike fetchPluginResultModel.
                    if (rsmd.getColumnType(i) == Types.BINARY) {
                        byte[] bytes = rs.getBytes(i);
                        row.addElement((bytes == null) ? null : new ByteArrayInputStream(bytes));
                    } else {
                        row.addElement(rs.getObject(i));
                    }
                }
                rs_vec.addElement(row);
            }

            // Append the result set.
            //
            data.addElement(rs_vec);
        }
        rets[0] = data;
        rets[1] = meta;

        return rets;
    }

    /**
    * Change the internal format of the thesaurus tree search result from
    * a ResultSet to a Vector of ThesaurusNodeData objects in order to 
    * manipulate the data in isolation from the connection thread.
    */
    private synchronized Vector fetchTreeResultSet(ResultSet rs) {
        // Expected column order: term id, parent id, left visit, right visit, depth, child count,
        // then the term text.
        Vector tree_nodes = new Vector();

        try{
            while (rs.next()) {
                int term_id = rs.getInt(1);
                int parent_node_id = rs.getInt(2);
                int left_v = rs.getInt(3);
                int right_v = rs.getInt(4);
                int depth = rs.getInt(5);
                int child_count = rs.getInt(6);

                String str_info = rs.getString(7);

                ThesaurusNodeData tnd = new ThesaurusNodeData(str_info, 
                    term_id, parent_node_id, left_v, right_v, depth, child_count);

                tree_nodes.addElement(tnd);
            }
        } catch (SQLException e) {
            System.err.println("SQL Exception: "+e);
            // On SQLException the result is null, and run passes that null on in a changed event.
            tree_nodes = null;
         }

        return tree_nodes;
    }

    /**
    * Callback for a request whose service was interrupted.
    */
    public void handleServiceInterrupted(ThQueryContext context) {
        handleServiceInterruptedImpl(context);
    }

    /**
    * Send thesaurus event to the client of thesaurus model.
    */
    abstract public void handleServiceInterruptedImpl(ThQueryContext context);
    
    public void initHandle(Properties service_props) {
        this.search_proc = service_props.getProperty(
            "thesaurus.stored_procs.term_search");

        this.tree_path_proc = service_props.getProperty(
            "thesaurus.stored_procs.tree_path_search");

        this.tree_child_proc = service_props.getProperty(
            "thesaurus.stored_procs.tree_child_search");

        this.ancillary_proc = service_props.getProperty(
            "thesaurus.stored_procs.ancillary_search");
    }

    /**
    * Resubmit a request to the thread pool manager.
    */
    protected void resubmit(ThQueryContext request) {
        thread_mgr.start(request, this);
    }

    /**
    * Run method executed to perform this request.
    */
    public void run() {
        System.err.println("Model RUNNING! ");

        // The cast requires run to execute on a ManagedThread; calling it directly on any other
        // thread throws ClassCastException.
        ManagedThread thread = (ManagedThread)Thread.currentThread();
        System.err.println("My thread: "+thread.getName());

        // Extract the context object:
        ThQueryContext context = thread.getContext();
        // "DoSearch", "DoTreePath", "DoTreeChild" and "DoAncillary" are matched exactly. Any other
        // name is treated as a plugin query.
        String function_name = context.getContext();
        
        ResultSet result_set;
        
        System.err.println("State: "+function_name);
        if ("DoSearch".equals(function_name)) {

            String keywords = (String)context.getParameterAt(0);
            try {
                result_set = doSearchImpl(keywords);
                Vector tree_nodes = fetchTreeResultSet(result_set);

                System.err.println("got search result: "+tree_nodes);

                // Every failure event uses type 0 and carries the context.
                thesaurus_listener.thesaurusChanged(new ThesaurusEvent(
                    this, SEARCH_QUERY, null, tree_nodes));
            } catch (ServiceCommException e) {
                /* Send the whole context back, that way the caller can
                 * have the whole context further up the chain.
                 */
                thesaurus_listener.thesaurusFailed(new ThesaurusEvent(
                    this, 0, null, context));
            }
        } else if ("DoTreePath".equals(function_name)) {
            ThesaurusNodeData tnd = 
                (ThesaurusNodeData)context.getParameterAt(0);

            try {
                result_set = doTreePathSearchImpl(tnd);

                Vector tree_nodes = fetchTreeResultSet(result_set);
                thesaurus_listener.thesaurusChanged(new ThesaurusEvent(
                    this, PATH_QUERY, null, tree_nodes));
            } catch (ServiceCommException e) {
                thesaurus_listener.thesaurusFailed(new ThesaurusEvent(
                    this, 0, null, context));
            }
        } else if ("DoTreeChild".equals(function_name)) {
            try {
                ThesaurusNodeData tnd = 
                    (ThesaurusNodeData)context.getParameterAt(0);
                result_set = doTreeChildSearchImpl(tnd);
                Vector tree_nodes = fetchTreeResultSet(result_set);

                thesaurus_listener.thesaurusChanged(new ThesaurusEvent(
                    this, CHILD_QUERY, null, tree_nodes));
            } catch (ServiceCommException e) {
                thesaurus_listener.thesaurusFailed(new ThesaurusEvent(
                    this, 0, null, context));
            }
        } else if ("DoAncillary".equals(function_name)) {
            ThesaurusNodeData tnd = 
                (ThesaurusNodeData)context.getParameterAt(0);
            
            String thesaurus_relationship = 
                (String)context.getParameterAt(1);

            System.err.println("ancillary node: "+tnd);
            System.err.println("ancillary relation: "
                +thesaurus_relationship);

            try {
                result_set = doAncillaryQueryImpl(tnd, 
                    thesaurus_relationship);

                Vector related = fetchAncillaryResultSet(result_set);

                thesaurus_listener.thesaurusChanged(new ThesaurusEvent(
                    this, ANCILLARY_QUERY, null, related));
            } catch (SQLException e) {
                System.err.println("SQL Exception: "+e);
            } catch (ServiceCommException e) {
                thesaurus_listener.thesaurusFailed(new ThesaurusEvent(
                    this, 0, null, context));
            }
        } else {
            String storedProc = context.getClientProc();
            // For plugin queries, the context parameters must be a Param array and the client must
            // be a ThesaurusPlugin.
            Param[] z3919Params = (Param[])context.getParameters();
            ThesaurusPlugin client_id = (ThesaurusPlugin)context.getClient();

            try {
                result_set = doPluginQueryImpl(storedProc, z3919Params);

                /* Threadsafe version of the rset load.
                 */
                try {
                    // The fetch methods are synchronized on this object, so pool threads read
                    // result sets one at a time.
                    PluginResultModel model = fetchPluginResultModel(result_set);

                    thesaurus_listener.thesaurusChanged(new ThesaurusEvent(
                        this, PLUGIN_QUERY, client_id, model));
                } catch (SQLException e) {
                    System.err.println("SQL Exception: "+e);
                }
            } catch (ServiceCommException e) {
                thesaurus_listener.thesaurusFailed(new ThesaurusEvent(
                    this, 0, null, context));
            }
        }
    }

    public void setThreadPoolManager(ThreadPoolManager t) {
        thread_mgr = t;
    }

    /**
    * Accept properties of the service.
    */
    public void setServiceParms(Properties service_props) {
        this.service_props = service_props;
    }
}
