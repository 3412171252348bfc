/*
 * Shows the full record for a thesaurus node chosen elsewhere, in its own window. A SelectedNode
 * property change passes the node's data to FullRecordModel, which runs a stored-procedure query
 * through the ThesaurusModel proxy. The result comes back through notifyPlugin, where its rows of
 * String columns are joined into one HTML string and loaded into the frame's FullRecordPane.
 * initThesaurusPlugin must run first, because it builds the frame and the model that the other
 * methods use.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.GenericJMenuItemAdapter;
import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class FullRecordMediator implements ThesaurusPlugin, PropertyChangeListener {
    private FullRecordFrame full_record_GUI; //view part
    private FullRecordModel model; // model part
    protected GenericJMenuItemAdapter menu_adapter;

    public FullRecordMediator ()
    {
    }


    /**
     * Wires the About dialog to the given menu item, with the viewer frame as the dialog's parent
     * so the dialog is placed relative to that window.
     */
    private void addAboutBox(JMenuItem mi)
    {
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JOptionPane.showMessageDialog(full_record_GUI,
                                                  "Full Record Viewer\n"
                                                  + "Developed by Sample Records Group\n"
                                                  + "Example Institute\n"
                                                  + "using JavaSoft Swing 1.2,\n"
                                                  + "Sybase jConnect 3.0",
                                                  "About Full Record Viewer 2.0", JOptionPane.PLAIN_MESSAGE,
                                                  MipSwingUtils.loadImageIcon(this,
                                                                              "images/mip.gif"));
                }
            });
    }

    /**
     * Relies on the frame's file menu layout: component 0 is treated as About and component 2 as
     * Close. A different order, or a component that is not a JMenuItem at those positions, breaks
     * the casts.
     */
    protected void addMenuItemListeners() {
        JMenuItem m;
        // add an "About" to the menu
        m = (JMenuItem)full_record_GUI.file_menu.getMenuComponent(0);
        addAboutBox(m);

        // The adapter is created once and kept, so repeated calls reuse it.
        if(menu_adapter == null) menu_adapter = new GenericJMenuItemAdapter(this);
        m = (JMenuItem)full_record_GUI.file_menu.getMenuComponent(2);
        try {
            // The handler is passed by name, so renaming handleClose means changing this string
            // too; a failed lookup is only printed to standard error.
            menu_adapter.registerActionEventHandler(m, "handleClose");
        } catch(NoSuchMethodException ex) {
            System.err.println(ex);
        }
    }

    public boolean doLexBrowseAugmenterAction()
    {
        return (true);

    }






    /**
     * Appends every column of every row, in order, to full_record with no separator; for example,
     * rows ["<p>","a"] and ["</p>"] give "<p>a</p>". An empty result appends nothing, and a column
     * that is not a String throws ClassCastException.
     */
    private void fetchResult(StringBuffer full_record, Vector result)
    {
        Vector row;
        Enumeration row_enum;

        row_enum = result.elements();

        while (row_enum.hasMoreElements()) {

            Enumeration col_enum;

            row = (Vector) row_enum.nextElement();
            col_enum= row.elements();

            // every column is expected to hold a String
            while (col_enum.hasMoreElements()) {
                full_record.append((String)col_enum.nextElement());
            }
        }
    }


    public JFrame getJFrame ()
    {
        return full_record_GUI;
    }

    /**
     * Queues the hide and dispose on the event thread. The window's own close button only hides
     * the frame under HIDE_ON_CLOSE, while this menu action also releases it.
     */
    public void handleClose(ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    full_record_GUI.setVisible(false);
                    full_record_GUI.dispose();
                }
            });
    }

    public void initThesaurusPlugin(ThesaurusModel jdbc_proxy, Properties app_props)
    {

        full_record_GUI = new FullRecordFrame(app_props);
        full_record_GUI.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        addMenuItemListeners();
        full_record_GUI.pack();
        full_record_GUI.show();
        // The model gets this mediator as its client, so the results of the queries it starts come
        // back through notifyPlugin.
        model = new FullRecordModel (jdbc_proxy, this, app_props);
    }



    public boolean notifyPlugin(ThesaurusEvent e)
    {
        Vector result_vec;
        StringBuffer fetched_result;

        PluginResultModel result = (PluginResultModel)e.getResult();
        result_vec = result.getResult();

        // 2048 is only the starting capacity; the buffer grows for longer records.
        fetched_result = new StringBuffer(2048);

        fetchResult(fetched_result, result_vec);

        // Each result replaces whatever record was shown before.
        full_record_GUI.full_record_text.setPage(fetched_result.toString());

        return (true);
    }


    public void propertyChange(PropertyChangeEvent e)
    {
        String prop_name;

        prop_name = e.getPropertyName();
        if (prop_name == "SelectedNode") {
            ThesaurusNodeData ndata;
            ThesaurusTreeNode node;
            System.out.println("Got Selection: ");
            node = (ThesaurusTreeNode)e.getNewValue();
            ndata = (ThesaurusNodeData)node.getUserObject();
            System.out.println("NODE:  "+ndata);
            showFullRecord(ndata);
        } else {
            System.out.println("Some other prop: "+e.getPropertyName());
        }
    }

    private void showFullRecord(ThesaurusNodeData node_data)
    {
        model.retrieveRecord(node_data);


    }

}
