/*
 * Drives an item search window in which a thesaurus node chosen elsewhere, a fuzzy date
 * expression, or both together select which items to list. Node selections arrive as SelectedNode
 * property changes and are kept in the_node, and edits to the date field switch the Search button
 * on or off. Pressing Search asks ItemFuzzyDateModel to turn the text into a Julian day range and
 * then starts one of three queries. Results come back through notifyPlugin into the model, which a
 * TableSorter wraps for the table. initThesaurusPlugin must run before any other handler, because
 * it creates the frame and the model they use.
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
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ItemFuzzyDateMediator implements ThesaurusPlugin, PropertyChangeListener, DocumentListener 
{
    private ItemFuzzyDateFrame tbl_item_GUI;
    private ItemFuzzyDateModel model;
    protected GenericJMenuItemAdapter menu_adapter;
    protected GenericJButtonAdapter button_adapter;
    Icon mipIcon;


    /**
     * Set by each node selection and cleared by handleClear; while it is null, a search uses the
     * date alone.
     */
    protected ThesaurusNodeData the_node;  // maybe null

    public static final int NOTHING_PENDING = -1;

    private int waiting_for = NOTHING_PENDING;


    public ItemFuzzyDateMediator()
    {
	mipIcon = MipSwingUtils.loadImageIcon(this, "images/mip.gif");
    }

    private void addAboutBox(JMenuItem mi)
    {
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JOptionPane.showMessageDialog(tbl_item_GUI,
                                                  "Developed by Sample Records Group\n"
                                                  + "Sample Computing Services\n"
                                                  + "Example Institute\n",
                                                  "About Thesaurus Item 2.0",
                                                  JOptionPane.PLAIN_MESSAGE, mipIcon);
                }
            });
    }

    /**
     * Depends on menu positions: file item 0 is About, file item 2 is Close and edit item 0 is
     * Clear. Handlers are passed by name, so renaming handleClear, handleClose or doFuzzyQuery
     * means changing these strings as well.
     */
    protected void addListeners() {
        JMenuItem m;
        // add an "About" to the menu
        m = (JMenuItem)tbl_item_GUI.file_menu.getMenuComponent(0);
        addAboutBox(m);

        // add an "Clear item" to the menu

        if(menu_adapter == null) menu_adapter = new GenericJMenuItemAdapter(this);
        m = (JMenuItem)tbl_item_GUI.edit_menu.getMenuComponent(0);
        try {
            menu_adapter.registerActionEventHandler(m, "handleClear");
        } catch(NoSuchMethodException ex) {
            System.err.println(ex);
        }


        m = (JMenuItem)tbl_item_GUI.file_menu.getMenuComponent(2);
        try {
            menu_adapter.registerActionEventHandler(m, "handleClose");
        } catch(NoSuchMethodException ex) {
            System.err.println(ex);
        }

        if(button_adapter == null) button_adapter = new GenericJButtonAdapter(this);
        try {
            button_adapter.registerActionEventHandler(tbl_item_GUI.query , "doFuzzyQuery");
            // Search starts disabled and is enabled once a date is typed or a node is selected.
            tbl_item_GUI.query.setEnabled(false);

        } catch(NoSuchMethodException ex) {
            System.err.println(ex.getClass().getName()+": "+ex);
        }
        // Every insert, removal or attribute change in the date field goes through changedUpdate.
        tbl_item_GUI.fuzzy_date_text.getDocument().addDocumentListener(this);

    }

    // DocumentListener implementation

    public void changedUpdate(DocumentEvent ev)
    {
        // query button is enabled only while a fuzzy date is entered
        if("".equals(tbl_item_GUI.fuzzy_date_text.getText())) {
            // Emptying the field disables Search even when a node is selected.
            tbl_item_GUI.query.setEnabled(false);
        } else if(tbl_item_GUI.query.isEnabled() == false) {
            tbl_item_GUI.query.setEnabled(true);
        }
    }

      /*  ----------------------------------------------------------------------
      *  doFuzzyQuery() event handler for Search JButton
      *  ----------------------------------------------------------------------
      */
    public void doFuzzyQuery(ActionEvent e)
    {
        String fuzzy_str;
        boolean got_fuzzy_date;
        boolean fuzzy_failed;

        fuzzy_str = tbl_item_GUI.fuzzy_date_text.getText();
        System.err.println("doFuzzyQuery! --> "+fuzzy_str+":"+fuzzy_str.length());

        got_fuzzy_date = false;
        fuzzy_failed = false;

        // The outcomes are: text that fails to parse shows an error dialog and runs no query; a
        // node with empty text runs a subject search; a node with a parsed date runs a
        // subject-and-date search; a parsed date with no node runs a date search; empty text with
        // no node does nothing.
        if(fuzzy_str != null && fuzzy_str .length() >0) {
            // A true return also leaves the parsed range in the model, and both date queries read
            // that range, so this call has to come before retrieveItems.
            got_fuzzy_date = model.getFuzzyDateJulianRange(fuzzy_str);
            System.err.println("got fuzzydate: "+got_fuzzy_date);
            if(got_fuzzy_date == false) {
                fuzzy_failed = true;
                System.err.println("Couldn't parse date expression:"+fuzzy_str);
            }
        }

        System.err.println("fuzzy_failed: "+fuzzy_failed);

        if (fuzzy_failed == false) {
            if (the_node != null) {
                if(got_fuzzy_date == false) {
                    System.err.println("subject only");
                    model.retrieveItems(the_node);
                } else {
                    System.err.println("subject and fuzzy: "+the_node);
                    model.retrieveItems(the_node, true);
                }
            } else if(got_fuzzy_date == true){ // fuzzy only
                System.err.println("fuzzy only");
                model.retrieveItems();
            }
        } else {
            JOptionPane.showMessageDialog(tbl_item_GUI,
                                          "Couldn't parse date expression:"+fuzzy_str,
                                          "FuzzyDate Error",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }




    public void showObjectName (Vector result)
    {
    }

    public JFrame getJFrame ()
    {
        return tbl_item_GUI;
    }

    public void handleClear(ActionEvent e) {
        System.err.println("clear it!");
        // Resets both fields and forgets the node, so Search stays disabled until a node or a date
        // is given again.
        tbl_item_GUI .query.setEnabled(false);
        tbl_item_GUI .search_arg_text.setText("");
        tbl_item_GUI .fuzzy_date_text.setText("");
        the_node = null;
    }

    /**
     * Queues the hide and dispose on the event thread, which releases the window.
     */
    public void handleClose(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    tbl_item_GUI.setVisible(false);
                    tbl_item_GUI.dispose();

                }
            });
    }

    public void initThesaurusPlugin(ThesaurusModel jdbc_proxy, Properties app_props)
    {
        TableSorter sorter ;
        System.err.println("ItemFuzzyDateMeditor initThesaurusPlugin!");

        // The model is built before the frame so the sorter can wrap it. The table displays the
        // sorter, and clicks on its column headers sort the rows through the sorter.
        model = new ItemFuzzyDateModel(jdbc_proxy, this, app_props);
        tbl_item_GUI = new ItemFuzzyDateFrame(app_props);
        sorter = new TableSorter();
        sorter.setModel(model);
        tbl_item_GUI.table_view.setModel(sorter);
        // Columns keep their own widths instead of being squeezed to fit the window.
        tbl_item_GUI.table_view.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        sorter.addMouseListenerToHeaderInTable(tbl_item_GUI.table_view);
        // Listeners are added only after the frame exists, because they reach into its menus, its
        // button and its date field.
        addListeners();

        tbl_item_GUI.pack();
        tbl_item_GUI.setVisible(true);


    }

    public void insertUpdate(DocumentEvent ev) {
        changedUpdate(ev);
    }


    public boolean notifyPlugin(ThesaurusEvent e)
    {
        System.err.println("DateMediator notifyPlugin");
        PluginResultModel result = (PluginResultModel)e.getResult();
        // Results go into the table model behind the sorter, after the rows shown or in their
        // place, as Add or Replace is selected.
        model.setResult(ThesaurusItemMediator.addOrReplace(tbl_item_GUI, model, result));
        return(true);
    }


    public void propertyChange(PropertyChangeEvent e)
    {
        String prop_name;
        prop_name = e.getPropertyName();
        if (prop_name == "SelectedNode") {
            ThesaurusNodeData ndata;
            ThesaurusTreeNode node;
            System.out.println("Items Got Selection: ");
            node = (ThesaurusTreeNode)e.getNewValue();
            ndata = (ThesaurusNodeData)node.getUserObject();
            System.out.println("NODE:  "+ndata);
            // The node is kept even when the date field is empty, so Search can still run a
            // subject-only query.
            this.the_node = ndata;
            showNode();
        }
        else {
            System.out.println("Some other prop: "+e.getPropertyName());
        }
    }

    public void removeUpdate(DocumentEvent ev) {
        changedUpdate(ev);
    }

    /**
     * Enables Search at once, since a node alone is a valid search, and shows the node's text in
     * the search argument field.
     */
    private void showNode() {
        tbl_item_GUI .query.setEnabled(true);
        tbl_item_GUI .search_arg_text.setText(the_node.toString());

    }
}
