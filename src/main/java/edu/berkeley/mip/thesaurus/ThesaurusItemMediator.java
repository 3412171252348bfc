/*
 * Connects a thesaurus item window to its table model and routes node selection, queries and
 * results between them. initThesaurusPlugin builds the model and frame, puts the model behind a
 * TableSorter, registers menu and button handlers by method name, and then shows the frame. A
 * "SelectedNode" property change stores the chosen node, shows it in the search field and enables
 * Query. doQuery asks the model to fetch items for that node. Results come back through
 * notifyPlugin, which either appends them to the shown rows or replaces them, depending on the Add
 * radio button.
 */
package edu.berkeley.mip.thesaurus;

import com.sun.swing.example.TableSorter;

import edu.berkeley.mip.swing.GenericJButtonAdapter;
import edu.berkeley.mip.swing.GenericJMenuItemAdapter;
import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class ThesaurusItemMediator implements ThesaurusPlugin, PropertyChangeListener
{
	private ThesaurusItemFrame tbl_item_GUI;
	private ThesaurusItemModel model;

	//
	// Menu adapter
	//
	protected GenericJMenuItemAdapter menu_adapter;
	protected GenericJButtonAdapter button_adapter;
	Icon mipIcon;

	protected ThesaurusNodeData the_node;

	public static final int NOTHING_PENDING = -1;
	private int waiting_for = NOTHING_PENDING;
	
	/**
	 * Only loads the About icon here; the frame and model are built later by initThesaurusPlugin.
	 */
	public ThesaurusItemMediator ()
	{
		 mipIcon = MipSwingUtils.loadImageIcon(this, "images/mip.gif");
	}
	
	private void addAboutBox (JMenuItem the_menu)
	{


	the_menu.addActionListener(new ActionListener ()
	{
	  public void actionPerformed (ActionEvent evt)
	  {
	    JOptionPane.showMessageDialog(tbl_item_GUI,
		"Developed by Example Software Group\nExample Systems Department\nExample Institute\n",
		"About Thesaurus Item 2.0", JOptionPane.PLAIN_MESSAGE, mipIcon);
	  }
	});
	}

	/**
	 * Relies on fixed menu positions: file item 0 is About, file item 2 is Close and edit item 0
	 * is Clear. Handlers are looked up by name, so each string must match a public method of this
	 * class taking an ActionEvent. A mismatch is only printed, and that item then does nothing.
	 */
	protected void addListeners ()
	{
	
		addAboutBox((JMenuItem)(tbl_item_GUI.file_menu.getMenuComponent(0)));

		// The adapters are created only once, so a repeated call reuses them.
		if (menu_adapter == null)
		{
			menu_adapter = new GenericJMenuItemAdapter (this);
		}

		JMenuItem menu = (JMenuItem)tbl_item_GUI.edit_menu.getMenuComponent(0);
		try {
			menu_adapter.registerActionEventHandler(menu, "handleClear");
		} catch (NoSuchMethodException e) {
			System.err.println(e);
		}

		menu = (JMenuItem)tbl_item_GUI.file_menu.getMenuComponent(2);
		try {
			menu_adapter.registerActionEventHandler(menu, "handleClose");
		} catch (NoSuchMethodException e) {
			System.err.println(e);
		}
		
		if (button_adapter == null)
		{
			button_adapter = new GenericJButtonAdapter (this);
		}

		try {
			button_adapter.registerActionEventHandler(tbl_item_GUI.query, "doQuery");
			// Query starts disabled until a node is selected.
			tbl_item_GUI.query.setEnabled(false);
		} catch (NoSuchMethodException e) {
			System.err.println(e);
		}
	}
	
	/**
	 * Does nothing when no node is selected. retrieveItems returns nothing, and rows reach the
	 * table later through notifyPlugin, because this mediator is set as the query context's
	 * client.
	 */
	public void doQuery(ActionEvent evt)
	{
		if (the_node != null)
		{
			model.retrieveItems(the_node);
		}
	}
	
	public JFrame getJFrame()
	{
		return tbl_item_GUI;
	}
	
	/**
	 * Returns to the state before any selection, so Query is disabled and doQuery would do
	 * nothing.
	 */
	public void handleClear (ActionEvent evt)
	{
		System.err.println("clear it!");

		tbl_item_GUI.query.setEnabled(false);
		tbl_item_GUI.search_arg_text.setText("");
		the_node = null;
	}
	
	public void handleClose (ActionEvent evt)
	{
		// Hiding and disposing are deferred to the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable ()
		{
			public void run ()
			{
				tbl_item_GUI.setVisible(false);
				tbl_item_GUI.dispose();
			}
		});
	}
	
	/**
	 * The steps must run in this order: the model must exist before the sorter wraps it, and the
	 * frame must exist before addListeners reaches its menus. The view shows the sorter, so
	 * clicking a header reorders the view but not the model's rows.
	 */
	public void initThesaurusPlugin(ThesaurusModel data, Properties props)
	{
		model = new ThesaurusItemModel(data, this, props);

		tbl_item_GUI = new ThesaurusItemFrame(props);

		TableSorter sorter = new TableSorter();
		sorter.setModel(model);

		tbl_item_GUI.table_view.setModel(sorter);
		tbl_item_GUI.table_view.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		sorter.addMouseListenerToHeaderInTable(tbl_item_GUI.table_view);
		
		addListeners();

		tbl_item_GUI.pack();
		tbl_item_GUI.setVisible(true);
	}

	/**
	 * The event's result must be a PluginResultModel. The method returns true for every event.
	 */
	public boolean notifyPlugin(ThesaurusEvent data)
	{
		PluginResultModel results = (PluginResultModel) data.getResult();

		model. setResult(addOrReplace(tbl_item_GUI, model, results));
		return true;
	}

	/**
	 * In Add mode the result's rows come after the rows shown; in Replace mode they take their
	 * place.
	 */
	static PluginResultModel addOrReplace (ThesaurusItemFrame gui, ThesaurusItemModel shown, PluginResultModel r)
	{
		// In Replace mode, or when nothing has been shown yet, r is used as is. Otherwise 3 shown
		// rows plus 2 new rows give 5 rows, all described by r's metadata, so both sets must have
		// the same columns.
		if (!gui.add_radio.isSelected() || shown.results == null)
			return r;
		// Copying the rows leaves the model's current vector unchanged until setResult swaps it.
		Vector rows = new Vector (shown.results);
		rows.addAll (r.getResult ());
		return new PluginResultModel (rows, r.getMetaData ());
	}

	public void propertyChange (PropertyChangeEvent evt)
	{
		if (evt.getPropertyName() == "SelectedNode")
		{
			System.out.println("Items Got Selection: ");
			// The new value must be a ThesaurusTreeNode whose user object is a ThesaurusNodeData.
			ThesaurusTreeNode nn = (ThesaurusTreeNode) evt.getNewValue ();
			ThesaurusNodeData nd = (ThesaurusNodeData) nn.getUserObject ();
			System.out.println ("NODE:  " + nd);
			the_node = nd;

			showNode();
		}
		else
			System.out.println("Some other prop: " + evt.getPropertyName());
	}

	private void showNode()
	{
			// Enabling Query here is what lets doQuery run for this node.
			tbl_item_GUI.query.setEnabled(true);
			tbl_item_GUI.search_arg_text.setText(the_node.toString());
	}
	
	public void showObjectName (Vector param)
	{}

	// JTable that logs model change events
	static class MJTable extends JTable
	{
		private final ThesaurusItemMediator mediator;

		public MJTable (ThesaurusItemMediator tm)
		{
			super();

			mediator = tm;
		}

		/**
		 * The super call must remain, or the table would stop updating when its model changes.
		 */
		public void tableChanged (TableModelEvent e)
		{
			TableModel tmod = getModel();
			if (tmod != null)
				System.err.println("model: " + tmod.getClass().getName());
			if (e != null)
				System.err.println("evt: " + e.getType());
			super.tableChanged (e);
		}
	}
}
