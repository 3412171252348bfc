package edu.berkeley.mip.thesaurus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

import javax.sql.rowset.RowSetMetaDataImpl;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

import com.sun.swing.example.TableSorter;

class ItemsTableSortTest {

	static Vector row(String name, int count) {
		Vector r = new Vector();
		r.addElement(name);
		r.addElement(Integer.valueOf(count));
		return r;
	}

	static void clickHeader(JTable table, int x) {
		JTableHeader h = table.getTableHeader();
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
	}

	static String names(JTable table) {
		String s = "";
		for (int i = 0; i < table.getRowCount(); i++)
			s += table.getValueAt(i, 0) + " ";
		return s.trim();
	}

	@Test
	void headerClickSortsItemRowsByThatColumn() throws Exception {
		// Wired as ThesaurusItemMediator.initThesaurusPlugin wires its frame's table.
		ThesaurusItemModel model = new ThesaurusItemModel(null, null, new Properties());
		TableSorter sorter = new TableSorter();
		sorter.setModel(model);
		JTable table = new JTable();
		table.setModel(sorter);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sorter.addMouseListenerToHeaderInTable(table);

		RowSetMetaDataImpl md = new RowSetMetaDataImpl();
		md.setColumnCount(2);
		md.setColumnLabel(1, "name");
		md.setColumnType(1, Types.VARCHAR);
		md.setColumnLabel(2, "count");
		md.setColumnType(2, Types.INTEGER);
		Vector rows = new Vector();
		rows.addElement(row("pine", 3));
		rows.addElement(row("ash", 10));
		rows.addElement(row("oak", 2));
		model.setResult(new PluginResultModel(rows, md));
		assertEquals("pine ash oak", names(table));

		int first_width = table.getColumnModel().getColumn(0).getWidth();
		clickHeader(table, first_width + 5);
		assertEquals("oak pine ash", names(table));   // 2 < 3 < 10 as numbers

		clickHeader(table, 5);
		assertEquals("ash oak pine", names(table));
	}
}
