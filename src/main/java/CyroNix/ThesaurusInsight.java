/*
 * Wraps a remote thesaurus component obtained through JaguarUtilities and offers term, tree-path,
 * tree-child and ancillary searches over one named thesaurus. The constructor connects the
 * component and reads the stored-procedure names for that thesaurus from the properties. Each
 * search passes the matching procedure name and node values to the component, converts the
 * returned TabularResults.ResultSet with SQL.getResultSet, and turns the rows into a Vector. Each
 * search prints and swallows its exceptions and returns null, so callers must treat null as
 * failure and an empty Vector as no matches.
 */
package CyroNix;

import TabularResults.ResultSet;

import com.sybase.CORBA.jdbc11.SQL;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusException;
import edu.berkeley.mip.thesaurus.ThesaurusNodeData;

import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

public class ThesaurusInsight {

    /**
     * Fixed set of names offered to callers; the name given to the constructor selects which
     * stored-proc property keys are read.
     */
    private static String [] thesaurusNames = {"LuciAAT", "NorthAmericaPlants"};
    public static String[] getThesaurusList() {
	return thesaurusNames;
    }
    public ThesaurusInsight(String strThesaurusName, Properties props) {
	this.strThesaurusName = strThesaurusName;
	try {
	    // The seven connection settings come from insight.thesaurus.jaguar.* keys; a missing key
	    // is passed on as null.
	    this.thesaurus_comp = (ThesaurusBrowseQuery) JaguarUtilities.getComponent(
			      props.getProperty("insight.thesaurus.jaguar.orb"),
			      props.getProperty("insight.thesaurus.jaguar.url"),
			      props.getProperty("insight.thesaurus.jaguar.user"),
			      props.getProperty("insight.thesaurus.jaguar.passwd"),
			      props.getProperty("insight.thesaurus.jaguar.idl"),
			      props.getProperty("insight.thesaurus.jaguar.pkg"),
			      props.getProperty("insight.thesaurus.jaguar.intf")
			      );
	    System.err.println("adapter got component: "+this.thesaurus_comp);
	} catch(Error e) {
	    System.err.println("couldn't instantiate component!");
	    System.err.println(e);
	    e.printStackTrace();
	    throw e;
	}
	try {
	    // Keys embed the thesaurus name; for LuciAAT, for example, the term procedure comes from
	    // insight.thesaurus.LuciAAT.stored_procs.term_search. A missing key leaves the field null,
	    // because getProperty returns null rather than throwing.
	    search_proc= props.getProperty("insight.thesaurus."+strThesaurusName+".stored_procs.term_search");
	    tree_path_proc= props.getProperty("insight.thesaurus."+strThesaurusName+".stored_procs.tree_path_search");
	    tree_child_proc= props.getProperty("insight.thesaurus."+strThesaurusName+".stored_procs.tree_child_search");
	    tree_ancillary_proc= props.getProperty("insight.thesaurus."+strThesaurusName+".stored_procs.ancillary_search");
	} catch(NullPointerException npe) {
	    System.err.println("Missing stored proc");
	    npe.printStackTrace();
	}
	try {
            // A failed configAndConnect is only printed, so the object is still returned, and
            // later searches print their errors and return null.
            thesaurus_comp.configAndConnect(props.getProperty("insight.thesaurus.jaguar.config_file"));
        } catch(ThesaurusException ee) {
            ee.printStackTrace();
        }	
    }

    public Vector doTermSearch(String term) {
        Vector result_list = null;
        ResultSet jaguar_rs = null;
        java.sql.ResultSet sql_rs;
        try {
            System.err.println("call method doTermSearch...");
            jaguar_rs = thesaurus_comp.doTermSearch(search_proc, term);
            try {
              sql_rs = SQL.getResultSet(jaguar_rs);
              result_list = fetchTreeResultSet(sql_rs);
            } catch(Exception ime) {
              System.err.println(ime.toString());
            }
        } catch(Exception de) {
            System.err.println(de.getMessage());
        }
        return result_list;
    }
    public Vector doTreePathSearch(ThesaurusNodeData parent) {
        Vector result_list = null;
        ResultSet jaguar_rs = null;
        java.sql.ResultSet sql_rs;
 
        try{
            int left, right;
            short sdepth;
            // A null parent means no bound: left and right widen to the full int range and depth 0
            // is sent.
            if (parent!=null) {
                left=parent.getLeftVisit();
                right=parent.getRightVisit();
                sdepth=(short) parent.getDepth();
            } else {
                left =Integer.MIN_VALUE;
                right=Integer.MAX_VALUE;
                sdepth =0;
            }
            jaguar_rs = thesaurus_comp.doTreePathSearch(tree_path_proc, left,right, sdepth);
            try {
                sql_rs = SQL.getResultSet(jaguar_rs);
                result_list = fetchTreeResultSet(sql_rs);
            } catch(Exception ime) {
                System.err.println(ime.toString());
            }
        } catch(Exception de) {
            System.err.println(de.getMessage());
        }
        return result_list;
    }

    public Vector doTreeChildSearch(ThesaurusNodeData parent) {
        Vector result_list = null;
        ResultSet jaguar_rs = null;
        java.sql.ResultSet sql_rs;
        try {
            System.err.println("call method doTreeChildSearch...");
            // parent must be non-null; a null parent raises NullPointerException, which the outer
            // catch prints before the method returns null.
            jaguar_rs = thesaurus_comp.doTreeChildSearch(tree_child_proc, parent.getLeftVisit(), parent.getRightVisit(), parent.getNodeId());
            try {
                sql_rs = SQL.getResultSet(jaguar_rs);
                result_list = fetchTreeResultSet(sql_rs);
             } catch(Exception ime) {
                System.err.println(ime.toString());
            }
        } catch(Exception de) {
            System.err.println(de.getMessage());
        }
        return result_list;
    }

    public Vector doAncillarySearch(ThesaurusNodeData node, String anc) {
       Vector result_list = null;
       ResultSet jaguar_rs = null;
       java.sql.ResultSet sql_rs;
       // A null node skips the remote call and returns null, the same result as a failure.
       if(node != null) {
	    try {
	      jaguar_rs = thesaurus_comp.doAncillarySearch(tree_ancillary_proc, anc, node.getNodeId());
	      try {
		sql_rs = SQL.getResultSet(jaguar_rs);
		result_list = fetchAncillaryResultSet(sql_rs);
	      } catch(Exception ime) {
		System.err.println(ime.toString());
	      }
	    } catch(Exception de) {
	      System.err.println(de.getMessage());
	    }
       } 
       return result_list;
    }

    // process the results from a query
    private synchronized Vector fetchTreeResultSet(java.sql.ResultSet sql_rs) {
        // Rows must hold their columns in the order id, left visit, right visit, depth, leaf,
        // hier, name, while ThesaurusNodeData takes the name first. The method is synchronized on
        // this instance, so conversions from concurrent searches run one at a time.
        Vector result_list = new Vector();
        try {
          while(sql_rs.next() == true) {
            int id = sql_rs.getInt(1);
            int left = sql_rs.getInt(2);
            int right = sql_rs.getInt(3);
            int depth = sql_rs.getInt(4);
            int leaf = sql_rs.getInt(5);
            int hier = sql_rs.getInt(6);
            String name = sql_rs.getString(7);
            ThesaurusNodeData rec = new ThesaurusNodeData( name, id, left, right, depth, leaf, hier );
            result_list.addElement(rec);
          }
        } catch (java.sql.SQLException eee) {
            System.err.println("SQL Exception: "+eee);
	    // An SQL error discards rows already read and returns null, so a partial list is never
	    // returned.
	    result_list= null;
        }
        return result_list;
    }

    /**
     * Collects column 1 of every row as a String; an SQLException propagates to doAncillarySearch,
     * whose inner catch turns it into a null result.
     */
    private synchronized Vector fetchAncillaryResultSet(java.sql.ResultSet sql_rs) throws SQLException {
	Vector ret_vec = new Vector();
	while(sql_rs.next() == true) {
	    ret_vec.addElement(sql_rs.getString(1));
	}
	return ret_vec;
    }
    public Vector doTreePathSearch(long nodeId, long depth)throws Exception	 {
       throw new Exception("doTreePathSearch(int, int) not implemented.");
    }
    public Vector doTreeChildSearch(long nodeId, long depth)throws Exception {
       throw new Exception("doTreeChildSearch(int, int) not implemented.");
    }
    public Vector doAncillarySearch(String ancillary, long depth)throws Exception {
       throw new Exception("doAncillarySearch(String, long) not implemented");
    }

    protected String strThesaurusName;
    /**
     * Shared by every search and set once in the constructor.
     */
    private ThesaurusBrowseQuery thesaurus_comp;

    /**
     * Stored-procedure names for each kind of search, read in the constructor; each is null if its
     * property is absent.
     */
    protected String search_proc,tree_path_proc,tree_child_proc,tree_ancillary_proc;
}
