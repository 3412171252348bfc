/*
 * Runs thesaurus queries against a remote ThesaurusBrowseQuery component. Each query method passes
 * a stored-procedure name with a search string or a node's values, and SQL.getResultSet turns the
 * tabular answer into a JDBC ResultSet. The component lives in thesaurus_comp: reconnect creates
 * it from service_props and configures it through configAndConnect, or setComponent installs it,
 * and the queries call through it. Failed calls and null answers come out as ServiceCommException,
 * which is unchecked since reconnect throws it without declaring it. handleServiceInterruptedImpl
 * probes the server, then either reconnects and schedules a resubmit of the interrupted query on
 * the Swing event thread, or warns the user that the server is down.
 */
package edu.berkeley.mip.thesaurus;

import com.sybase.CORBA.jdbc11.SQL;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.Z39_19.Param;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusException;
import edu.berkeley.mip.net.ServiceCheck;
import edu.berkeley.mip.net.ServiceCommException;

import java.sql.ResultSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class JaguarThesaurus extends AbstractThesaurus {


  /**
   * Every query calls through this; it is null until reconnect or setComponent sets it.
   */
  private ThesaurusBrowseQuery thesaurus_comp;



	/**
	 * Gives true only when a component is held and its configAndConnect returns normally; any
	 * exception is logged and turned into false, so reconnect learns of failure from the result
	 * alone.
	 */
	public boolean configAndConnect(String config) {
		System.err.println("configAndConnect: " + config);
    boolean result = false;
    if (thesaurus_comp == null)
      return result;
		try {
      thesaurus_comp.configAndConnect(config);
			result = true;
		} catch (ThesaurusException e) {
			System.err.println("configAndConnect ThesaurusException!" + e);
			e.printStackTrace();
		} catch (Exception ce) {
			System.err.println("configAndConnect Exception!" + ce.getClass().getName());
			System.err.println("MSG: " + ce);
			ce.printStackTrace();
		}
    return result;
	}

	/**
	  * Do a query via the ancillary stored procedure.
	  */
	public ResultSet doAncillaryQueryImpl(ThesaurusNodeData client, String anc) {
		ResultSet rs = null;
		TabularResults.ResultSet trs = null;

		// A null client sends nothing and returns null.
		if (client != null) {
			try {
        System.err.println("call method doAncillarySearch...");
        // Sends the ancillary procedure name, the caller's string and the node id.
        trs = thesaurus_comp.doAncillarySearch(ancillary_proc, anc, client.getNodeId());

        if (trs == null) {
          // Thrown inside the try, so the handler below catches it and rethrows a new
          // ServiceCommException with the same message.
          throw new ServiceCommException("doAncillarySearchImpl failed");
        };
        System.err.println("got result: " + trs);

        try {
          // A failed conversion is only logged, leaving rs null, so the caller gets null rather
          // than an exception.
          rs = SQL.getResultSet(trs);
        } catch (Exception sse) {
          System.err.println(sse.toString());
        }
			} catch (Exception e) {
				System.err.println(e.getMessage());
				throw new ServiceCommException(e.getMessage());
			}
		}
		return rs; // return the result set we got
  }

  /**
   * Every failure here, including a null answer, comes out as ServiceCommException, as in the
   * other queries.
   */
  public ResultSet doPluginQueryImpl(String proc_name, Param[] parms)  throws ServiceCommException {
    ResultSet result = null;
    TabularResults.ResultSet trs = null;
    try {
      System.err.println("call method plugin:" + proc_name);
      // A null parms fails here with NullPointerException, which the handler turns into
      // ServiceCommException.
      for (int i = 0; i < parms.length; i++)
        System.err.println("parm[" + i + "] " + parms[i]);

      // the plugin name goes in front of the caller's parameters
      Param[] jparams = new Param[parms.length + 1];
      // Example: proc_name "p" with two parms gives three entries, "p" at 0 and the parms at 1 and
      // 2.
      jparams[0] = new Param();
      jparams[0].varchar_value(proc_name);
      System.arraycopy(parms, 0, jparams, 1, parms.length);
      trs = thesaurus_comp.doPluginSearchJava2(jparams);

      if (trs == null) {
        throw new ServiceCommException("doPluginSearchImpl failed");
      };
      // Unlike the other queries, a conversion failure here is not swallowed but reaches the
      // handler below.
      result = SQL.getResultSet(trs);
    } catch (Exception e) {
      e.printStackTrace();
      System.err.println(e);
      throw new ServiceCommException(e.getMessage());
    }
    return result;
  }

  /**
    * Do a query via the stored procedure.
    */
  public ResultSet doSearchImpl(String search) throws ServiceCommException {
    ResultSet rs = null;
    TabularResults.ResultSet trs = null;
    try {
      System.err.println("call method doTermSearch...");
      trs = thesaurus_comp.doTermSearch(search_proc, search);
      if (trs == null) {
        System.err.println("null result set throwing ServiceComm");
        throw new ServiceCommException("doSearchImpl failed");
      }
      try {
        rs = SQL.getResultSet(trs);
      } catch (Exception e) {
        System.err.println("SQL: " + e.toString());
      }
      // rs is null here only when the conversion failed.
      return rs;
    } catch (Exception e) {
      System.err.println("Component: " + thesaurus_comp);
      System.err.println("Result: " + trs);
      System.err.println("doSearch: " + e.getClass().getName() + "-> " + e.getMessage());
      throw new ServiceCommException(e.getMessage());
    }
  }

  /**
    * Do a query via the stored procedure.
    */
  public ResultSet doTreeChildSearchImpl(ThesaurusNodeData client) throws ServiceCommException {
    ResultSet rs = null;
    TabularResults.ResultSet trs = null;
    try {
      System.err.println("call method doTreeChildSearch...");

      // A null client fails on its getters, and that NullPointerException is reported as
      // ServiceCommException.
      trs = thesaurus_comp.doTreeChildSearch(tree_child_proc,
                                             client.getLeftVisit(),
                                             client.getRightVisit(),
                                             client.getNodeId());
      if (trs == null) {
        throw new ServiceCommException("doTreeChildSearchImpl failed");
      }
      try {
        rs = SQL.getResultSet(trs);
      } catch (Exception se) {
        System.err.println(se.toString());
			}
      return rs;
    } catch (Exception e) {
      System.err.println(e.getMessage());
      throw new ServiceCommException(e.getMessage());
    }
  }

  /**
    * Do a query via the stored procedure.
    */
  public ResultSet doTreePathSearchImpl(ThesaurusNodeData client) throws ServiceCommException {
    ResultSet rs = null;
    TabularResults.ResultSet trs = null;
    try {
      // With no client the range spans every int and depth is 0, the widest bounds the call can
      // take.
      int left  = Integer.MIN_VALUE;
      int right = Integer.MAX_VALUE;
      int depth = 0;
      if (client != null) {
        left = client.getLeftVisit();
        right = client.getRightVisit();
        depth = client.getDepth();
      }
      System.err.println("call method doTreePathSearch...");
      // depth is narrowed to short, so a depth of 40000 would arrive as -25536.
      trs = thesaurus_comp.doTreePathSearch(tree_path_proc, left, right, (short)depth);
      if (trs == null)
        throw new ServiceCommException("doTreePathSearchImpl failed");
      try {
        rs = SQL.getResultSet(trs);
      } catch (Exception sse) {
        System.err.println(sse.toString());
			}
      return rs;
    } catch (Exception e) {
      System.err.println(e.getMessage());
      throw new ServiceCommException(e.getMessage());
    }
  }


  /* If the server answers, reconnect and resubmit the query;
   * otherwise tell the user the server is down.
   */
  public void handleServiceInterruptedImpl(final ThQueryContext ctx) {
    System.err.println("handleService thread:" + Thread.currentThread());
    // The probe runs on the calling thread; a missing or non-numeric port property makes parseInt
    // throw NumberFormatException out of this method.
    if (ServiceCheck.checkServiceIsAvailable(service_props.getProperty("thesaurus.jaguar.host"),
                                             Integer.parseInt(service_props.getProperty("thesaurus.jaguar.port")),
                                             true)) {
      {
        // resubmit is scheduled on the event thread only after reconnect has returned, so the
        // query goes to the new component.
        final Runnable log_server_ok = new Runnable() {
          public void run() {
            System.err.println("handleService thread:" + Thread.currentThread());
            System.err.println(" Server OK");
            resubmit(ctx);
          }
        };
        try {
          // If reconnect fails, the message is logged on the event thread and the query is not
          // resubmitted.
          reconnect();
          SwingUtilities.invokeLater(log_server_ok);
        } catch (ServiceCommException sce) {
          final String msgc = sce.getMessage();
          final Runnable log_recon_fail = new Runnable() {
            public void run() {
              System.err.println("handleService thread:" + Thread.currentThread());
              System.err.println(msgc);
              System.err.println(" Reconnect failed");
            }
          };
          SwingUtilities.invokeLater(log_recon_fail);
        }
      }
    } else {
      final Runnable log_server_down = new Runnable() {
        public void run() {
          System.err.println("handleService thread:" + Thread.currentThread());
          System.err.println(" Server Down");
          Object[] buttons = { "OK", "CANCEL" };
          // With custom buttons the result is the chosen index: OK gives 0, equal to OK_OPTION,
          // CANCEL gives 1, equal to NO_OPTION, and closing gives CLOSED_OPTION; each choice is
          // only printed.
          int rc = JOptionPane.showOptionDialog(null, "Thesaurus application server not responding...try reconnect?",
                                                "Server Down", JOptionPane.DEFAULT_OPTION,
                                                JOptionPane.WARNING_MESSAGE, null, buttons, buttons[0]);
          switch(rc) {
          case JOptionPane.CLOSED_OPTION:
            System.out.println("Close - treat as retry");
            break;
          case JOptionPane.OK_OPTION:
            System.out.println("Retry");
            break;
          case JOptionPane.NO_OPTION:
            System.out.println("Abort");
            break;
          default:
            break;
          }
        }
      };
      SwingUtilities.invokeLater(log_server_down);
    }
  }

  /**
   * Only an Error from getComponent is caught and rewrapped; other exceptions, including a failed
   * cast, pass through unchanged.
   */
  public void reconnect() {
    try {
      this.thesaurus_comp = (ThesaurusBrowseQuery)JaguarUtilities.getComponent(service_props.getProperty("thesaurus.jaguar.orb"),
                                                                               service_props.getProperty("thesaurus.jaguar.url"),
                                                                               service_props.getProperty("thesaurus.jaguar.user"),
                                                                               service_props.getProperty("thesaurus.jaguar.pw"),
                                                                               service_props.getProperty("thesaurus.jaguar.idl"),
                                                                               service_props.getProperty("thesaurus.jaguar.pkg"),
                                                                               service_props.getProperty("thesaurus.jaguar.intf"));
      System.err.println("got comp: " + this.thesaurus_comp);
    } catch (Error e) {
      System.err.println("couldn't instantiate component!");
      System.err.println(e);
      throw new ServiceCommException(e.getMessage());
    }
    // thesaurus_comp is already replaced here, so a failed configuration leaves the new component
    // in place with its configuration failed.
    if (!configAndConnect(service_props.getProperty("thesaurus.jaguar.config")))
      throw new ServiceCommException("Couldn't config component -- SQL Server might be down...");
  }

  /**
   * Installs a component without the configuration step that reconnect performs.
   */
  public void setComponent(ThesaurusBrowseQuery tbq) {
    this.thesaurus_comp = tbq;
  }
}
