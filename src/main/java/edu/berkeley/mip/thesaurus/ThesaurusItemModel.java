/*
 * Table model for the items returned by a thesaurus node query. The constructor prepares a query
 * context once, with the stored-procedure name from the "item.stored_procs.table_search" property
 * and two parameters. retrieveItems fills those parameters from a node and hands the context to
 * the proxy. setResult installs the returned rows and JDBC metadata, and the column count, labels,
 * classes and editability are all derived from that metadata. Before the first setResult there are
 * zero rows and zero columns.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.jaguar.Z39_19.Param;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ThesaurusItemModel extends AbstractTableModel
{
	protected String column_names [] = new String [0];

	protected ThesaurusModel jdbc_proxy;	
	protected ThreadPoolManager thread_mgr;
	protected ThesaurusPlugin our_plugin;
	/**
	 * Each element is a Vector of cell values, ordered as the metadata columns.
	 */
	protected Vector results;
	protected ResultSetMetaData metadata;
	
	protected int column_count;
	/**
	 * The same context is reused for every query, and its parameters are overwritten each time.
	 */
	protected ThQueryContext tab_result_ctx;

	//
	// implementation
	//
	
	public ThesaurusItemModel (ThesaurusModel pr, ThesaurusPlugin pl, Properties props)
	{
		jdbc_proxy = pr;
		our_plugin = pl;

		Param my_params[] = new Param[2];
		my_params[0] = new Param ();
		my_params[1] = new Param ();
		tab_result_ctx = new ThQueryContext ();
		// A missing property gives a null procedure name.
		tab_result_ctx.setClientProc(props.getProperty("item.stored_procs.table_search"));

		tab_result_ctx.setClient(our_plugin);
		tab_result_ctx.setParameters(my_params);		
	}

	
	/**
	 * JDBC column indices start at 1, hence column + 1. For example, true in a BIT column gives
	 * "1", abc in a VARCHAR column gives "abc" in double quotes, and a metadata error falls back
	 * to toString.
	 */
	public String dbRepresentation(int column, Object value)
	// return the representation of the data item that the subclass will
	// translate to appropriate database code, as escaping or transforming data.
	{
		if (value == null)
		{
			return "null";
		}
		
		int sqlType;

		try
		{
			sqlType = metadata.getColumnType(column + 1);
		}
		catch (SQLException e)
		{
			return value.toString();
		}

		switch (sqlType)
		{
		case Types.BIT:
			// A BIT column's value must be a Boolean; any other type throws ClassCastException.
			return ((Boolean)value).booleanValue() ? "1" : "0";
		case Types.INTEGER:
		case Types.FLOAT:
		case Types.DOUBLE:
			return value.toString();
		case Types.DATE:
			return value.toString();
		default:
			StringBuffer sb = new StringBuffer();
			sb.append('"');
			sb.append(value.toString());
			sb.append('"');
			return sb.toString();
		}
	}
		
	/**
	 * Maps SQL types to Java classes so the table can choose renderers. Unlisted types map to
	 * Object, and a metadata error falls back to AbstractTableModel's default.
	 */
	public Class getColumnClass(int col)
	// how to deal with column with null db info
	{
		int sqlType;

		try
		{
			sqlType = metadata.getColumnType(col+1);
		}
		catch (SQLException e)
		{
			return super.getColumnClass(col);
		}

		switch (sqlType)
		{
		case Types.VARCHAR:
		case Types.CHAR:
		case Types.LONGVARCHAR:
			return String.class;
		case Types.BIT:
			return Boolean.class;		
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
			return Integer.class;
		case Types.BIGINT:
			return Long.class;			
		case Types.FLOAT:
		case Types.DOUBLE:
			return Double.class;
		case Types.DATE:
			return java.sql.Date.class;
		default:
			return Object.class;
		}
	}

	

	public int getColumnCount ()
	{
		return column_count;
	}
	
	public String getColumnName (int col)
	{
		// A null label is shown as an empty header.
		if (column_names [col] != null)
			return column_names [col];
		else 
			return "";
	}
	
	public int getRowCount() 
	{	
		if (results == null)
			return 0;

		return results.size ();
	}
	
	public Object getValueAt (int row, int col)
	{
		Vector r_row = (Vector) results.elementAt (row);
		return r_row.elementAt (col);
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		try
		{
			// Editability comes from the metadata, and any SQLException makes the cell read-only.
			return metadata.isWritable(columnIndex+1);
		}
		catch (SQLException e)
		{
			return false;
		}
	}

	//
	// Thesaurus specific implementation
	//

	public void retrieveItems(ThesaurusNodeData nd)
	{
		// Depends on the two Params made in the constructor: index 0 takes the left visit number
		// and index 1 the right.
		Param[] pp = (Param[]) tab_result_ctx.getParameters();
		
		pp[0].int_value(nd.getLeftVisit());
		pp[1].int_value(nd.getRightVisit());
		
		System.err.println("subject only invoking search: " + tab_result_ctx + " ----" + tab_result_ctx.toString());
		
		jdbc_proxy.doPluginQuery (tab_result_ctx);
	}

	public void setResult (PluginResultModel r)
	{
		results = r.getResult ();
		metadata = r.getMetaData ();

		System.err.println("table got results: count--" + results.size ()); 

		// Column info is reset first. If getColumnCount fails, there are zero columns. If a label
		// read fails partway, count is set but the remaining names stay null and show as empty
		// headers.
		column_names = null;
		column_count = 0;
		try 
		{
			column_count = metadata.getColumnCount ();
			column_names = new String [column_count];
			for (int i = 0; i < column_count; i++) 
			{
				column_names [i] = metadata.getColumnLabel (i+1);
			}
		} 
		catch (SQLException e) 
		{
			System.err.println ("SQL exception: " + e);
		}
		// JTable treats a null event as a full structure change and rebuilds its columns from the
		// new metadata.
		fireTableChanged (null);
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		Vector r_row = (Vector)results.elementAt(rowIndex);
		// Changes the row vector in place without firing an event.
		r_row.setElementAt(aValue, columnIndex);
	}

}
