/*
 * Stand-in for TableSorter of Sun's Swing example code (com.sun.swing.example).
 * Written from this project's callers: a TableModel that shows the rows of
 * another model (setModel) in sorted order, sorting ascending by a column
 * when that column's header is clicked (addMouseListenerToHeaderInTable).
 * Rows go back to the model's order whenever the model changes.
 */
package com.sun.swing.example;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel implements TableModelListener {

	protected TableModel model;
	/** View row i shows model row indexes[i]. */
	protected Integer[] indexes = new Integer[0];

	public void setModel(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		reallocateIndexes();
	}

	void reallocateIndexes() {
		indexes = new Integer[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = Integer.valueOf(i);
	}

	/** Passes the model's event on, null (everything changed) included. */
	public void tableChanged(TableModelEvent e) {
		reallocateIndexes();
		fireTableChanged(e);
	}

	/**
	 * Stable ascending sort by one model column. Nulls come first; values of one Comparable class
	 * compare as such, other values by their strings.
	 */
	void sortByColumn(final int column) {
		Arrays.sort(indexes, new Comparator() {
			public int compare(Object a, Object b) {
				Object v1 = model.getValueAt(((Integer)a).intValue(), column);
				Object v2 = model.getValueAt(((Integer)b).intValue(), column);
				if (v1 == null || v2 == null)
					return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
				if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
					return ((Comparable)v1).compareTo(v2);
				return v1.toString().compareTo(v2.toString());
			}
		});
		fireTableDataChanged();
	}

	/** A click on a column header of table sorts the rows by that column. */
	public void addMouseListenerToHeaderInTable(final JTable table) {
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int view_column = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (view_column != -1)
					sortByColumn(table.convertColumnIndexToModel(view_column));
			}
		});
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return model.isCellEditable(indexes[row].intValue(), column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(indexes[row].intValue(), column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, indexes[row].intValue(), column);
	}
}
