/*
 * Connects the thesaurus browser panel to an AbstractThesaurus model. It wires Swing listeners on
 * the panel's button, text field, menus, combo box, match list and tree, turns each user action
 * into a ThQueryContext, and hands that context to the model, which answers asynchronously through
 * thesaurusChanged. Results are stored in one reusable ThesaurusNotifier per query kind and posted
 * to the Swing event thread with invokeLater, where they update the lists or the tree. The
 * constructor runs init, but setModel must be called before any query or tree expansion, because
 * jdbc_proxy starts null. Plugin classes named in the properties are loaded on demand from the
 * Options menu and tracked by the inner PluginManager, which subscribes each open plugin window to
 * tree selection changes.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.GenericJButtonAdapter;
import edu.berkeley.mip.swing.GenericJComboBoxAdapter;
import edu.berkeley.mip.swing.GenericJMenuItemAdapter;
import edu.berkeley.mip.swing.GenericJTextFieldAdapter;
import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 <p>Title: Thesaurus Mediator</p>
 <p>Description: This class is part of the MVC pattern creation.
 It translates between the GUI/View and the Model and contains
 some Controller logic.</p>
 */
public class ThesaurusMediator implements LoadChildrenRequestListener,
        PropertyChangeListener, ListSelectionListener, ThesaurusListener {
    protected ThesaurusPanel browser_GUI;
    /**
     * Model that receives every query; null until setModel is called and set back to null by
     * shutdown.
     */
    protected AbstractThesaurus jdbc_proxy = null;
    private Properties props;
    /**
     * Plugin class names split from the thesaurus.environment.plugins property, kept in order;
     * entry i names the class for the i-th Options menu item.
     */
    private Vector augmenter_class_names;
    /**
     * Plugins created so far by handlePluginRequest, in the order they were created.
     */
    private Vector active_plugins;
    private boolean is_top_level;
    /**
     * Pool handed to the model in setModel, sized at four threads plus one per configured plugin
     * name.
     */
    protected ThreadPoolManager thread_mgr;
    /**
     * Tree node whose children were requested most recently; TreeChildNotifier falls back to it
     * when no loaded node matches the parent id in the result.
     */
    protected ThesaurusTreeNode waiting_for_kids;
    protected Cursor wait_cursor;
    protected Cursor default_cursor;
    /**
     * Set true when a search returns no rows and a path with no node is requested, and false when
     * a path is requested for a selected match; TreePathNotifier passes it to resetTree.
     */
    private boolean will_find_root;
    Icon mipIcon;
    SearchNotifier search_notifier;
    TreePathNotifier tree_path_notifier;
    TreeChildNotifier tree_child_notifier;
    AncillaryNotifier ancillary_notifier;
    /**
     * Created lazily by the first plugin request.
     */
    PluginManager plugin_mgr = null;
    /**
     * One context per query kind, reused for every request of that kind; each call overwrites its
     * parameters, so a new request replaces the arguments of an earlier request of the same kind.
     */
    ThQueryContext search_ctx, tree_path_ctx, tree_child_ctx, ancillary_ctx;
    /**
     * Sole entry that clearList leaves in a list; valueChanged ignores it because it is not
     * ThesaurusNodeData.
     */
    private static final String NULL_STRING = "";
    private JFrame the_frame = null;


    // constructor

    public ThesaurusMediator(ThesaurusPanel browser_GUI, Properties props, boolean is_top_level_flag) {
        this.browser_GUI = browser_GUI;
        this.props = props;
        is_top_level = is_top_level_flag;
        init();
    }

    /**
     * Shows a modal plain message dialog with mipIcon, centred over the panel, each time the given
     * item fires.
     */
    private void addAboutBox(JMenuItem item) {

        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                JOptionPane.showMessageDialog(browser_GUI,
                        "3 - Tier SQL Z39-19 Thesaurus Browser\n" +
                                "Developed by Sample Software Group\n" +
                                "Sample Services Division\n" +
                                "Sample Institute\n",

                        "About JThesaurus 2.0",
                        JOptionPane.PLAIN_MESSAGE,
                        mipIcon

                );
            }
        });
    }

    private void addButtonListeners() {

        try {
            // The adapter binds the named public method of this mediator; if registration throws
            // NoSuchMethodException, the error is printed and init continues.
            GenericJButtonAdapter qry_ls = new GenericJButtonAdapter(this);
            // Pressing Enter in the search field is bound to the same handleQuery method.
            qry_ls.registerActionEventHandler(browser_GUI.query, "handleQuery");
            browser_GUI.query.setMnemonic('q');
        } catch (NoSuchMethodException e) {
            System.out.println(e);
        }
    }

    private void addComboBoxListeners() {

        GenericJComboBoxAdapter adapter = new GenericJComboBoxAdapter(this);
        try {
            // handleAuxStateChanged receives the combo's item events for both selection and
            // deselection.
            adapter.registerStateChangedEventHandler(browser_GUI.aux_choice, "handleAuxStateChanged");
        } catch (NoSuchMethodException e) {
            System.out.println(e);
        }
    }

    private void addMenuBarListeners() {

        GenericJMenuItemAdapter adapter = new GenericJMenuItemAdapter(this);
        JMenu fm = browser_GUI.file_menu;
        // Menu positions are fixed: File item 0 opens the About box, File item 2 closes the frame,
        // and Edit item 0 clears, so reordering the panel's menus changes which action each item
        // runs.
        JMenuItem mi = (JMenuItem) fm.getMenuComponent(0);
        addAboutBox(mi);
        addOptionsMenuListeners(adapter);
        mi = (JMenuItem) fm.getMenuComponent(2);
        try {
            adapter.registerActionEventHandler(mi, "handleFrameClose");
            adapter.registerActionEventHandler((JMenuItem) browser_GUI.edit_menu.getMenuComponent(0), "handleClear");
        } catch (NoSuchMethodException e) {
            System.err.println(e);
        }
    }

    private void addOptionsMenuListeners(GenericJMenuItemAdapter adapter) {
        JMenu om = browser_GUI.options_menu;
        // Requires the Options menu to have at least as many items as there are plugin names, in
        // the same order; getMenuComponent fails on a missing index.
        int n = augmenter_class_names.size();
        JMenuItem mi;
        for (int i = 0; i < n; i++) {
            mi = (JMenuItem) om.getMenuComponent(i);
            // The item's name carries the plugin class name that handlePluginRequest later loads
            // with Class.forName.
            mi.setName((String) augmenter_class_names.elementAt(i));
            System.err.println("plugin_name: " + mi.getName());
            try {
                adapter.registerActionEventHandler(mi, "handlePluginRequest");
            } catch (NoSuchMethodException e) {
                System.err.println(e);
            }
        }
    }

    private void addTextFieldListeners() {
        GenericJTextFieldAdapter qa = new GenericJTextFieldAdapter(this);
        try {
            qa.registerActionEventHandler(browser_GUI.search_arg_text, "handleQuery");

        } catch (NoSuchMethodException e) {
            System.err.println(e);
        }
    }

    /**
     * Replaces the contents with a single NULL_STRING entry instead of an empty model; setListData
     * also clears the current selection.
     */
    protected void clearList(JList list) {
        String[] blanks = new String[1];
        blanks[0] = NULL_STRING;
        list.setListData(blanks);
    }

    /**
     * Stores the node in waiting_for_kids before the asynchronous request so TreeChildNotifier can
     * attach the result to it; parameter 0 of the child context carries the parent's node data.
     */
    private void fetchChildrenForNode(ThesaurusTreeNode node) {
        ThesaurusNodeData node_data = (ThesaurusNodeData) node.getUserObject();
        setBusy(true);
        waiting_for_kids = node;
        tree_child_ctx.setParameterAt(0, node_data);
        jdbc_proxy.doTreeChildSearch(tree_child_ctx);
    }

    /**
     * Walks up the parent chain from the panel and returns the first enclosing JFrame, or null
     * when the panel is not inside one.
     */
    JFrame getFrame() {
        Container c = browser_GUI.getParent();

        while (c != null) {
            if (c instanceof JFrame) break;
            c = c.getParent();
        }
        if (c == null) return null;
        else return (JFrame) c;
    }

    public ThesaurusModel getModel() {
        return jdbc_proxy;
    }

    /**
     * Only the SELECTED half of a combo change reruns the ancillary query for the tree's current
     * selection; if no tree node is selected, nothing happens.
     */
    public void handleAuxStateChanged(ItemEvent e) {
        System.err.println("Got aux change event");
        if (e.getStateChange() == ItemEvent.SELECTED) {
            ThesaurusNodeData node_data =
                    browser_GUI.thesaurus_tree.getSelectedNodeData();
            if (node_data != null) resetAncillaryData(node_data);
        }
    }

    /**
     * Blanks both lists and the search text, then runs handleQuery with that blank text, which is
     * the same argument initLexiconTree sends at start-up.
     */
    public void handleClear(ActionEvent e) {

        clearList(browser_GUI.match_list);
        clearList(browser_GUI.aux_list);
        browser_GUI.search_arg_text.setText("");
        handleQuery(null);
    }

    /**
     * Disposes the enclosing frame later on the event thread through FrameDisposer; if the panel
     * has no JFrame ancestor, no frame is closed.
     */
    public void handleFrameClose(ActionEvent e) {

        Enumeration plug_enum = active_plugins.elements();
        ThesaurusPlugin plugin;
        while (plug_enum.hasMoreElements()) {
            plugin = (ThesaurusPlugin) plug_enum.nextElement();
        }
        JFrame jf = getFrame();
        if (jf != null) {
            SwingUtilities.invokeLater(new FrameDisposer(jf));
        }
    }

    /**
     * Shows the plugin tied to the clicked Options item, creating it on first use. The very first
     * call only creates the PluginManager, so it always takes the load path; later calls reuse a
     * plugin already mapped to the item and show its frame again.
     */
    public void handlePluginRequest(ActionEvent e) {
        JMenuItem mi = (JMenuItem) e.getSource();
        setBusy(true);
        ThesaurusPlugin plugin = null;
        if (plugin_mgr == null) {
            plugin_mgr = new PluginManager();
        } else {
            plugin = plugin_mgr.getPlugin(mi);
        }

        if (plugin != null) {
            plugin_mgr.reDisplay(plugin);

        } else {
            String plugin_name;
            try {
                // Loads the class named on the menu item through its no-argument constructor and
                // gives it the model and properties; any failure, including a class that is not a
                // ThesaurusPlugin, is printed and leaves plugin null, so nothing is registered.
                plugin_name = mi.getName();
                plugin = (ThesaurusPlugin)

                        Class.forName(plugin_name).newInstance();
                System.err.println("New Plugin: [" + plugin_name + "]" + plugin);
                plugin.initThesaurusPlugin(jdbc_proxy, props);

            } catch (Exception x) {
                System.err.println(x.getMessage());
                plugin = null;
            }
            if (plugin != null) {
                // Registration maps the item and the plugin's frame to the plugin, so later clicks
                // on the same item reuse it.
                plugin_mgr.addPlugin(plugin, mi);
                active_plugins.addElement(plugin);
            }
        }
        setBusy(false);
    }

    /**
     * Sends the text field contents as parameter 0 of the search context. The match list is
     * blanked first, so old matches disappear until SearchNotifier fills it. The event argument is
     * never read, which lets handleClear pass null.
     */
    public void handleQuery(ActionEvent e) {
        String query_str = browser_GUI.search_arg_text.getText();
        setBusy(true);
        browser_GUI.message.setMessage("Query in progress...");
        clearList(browser_GUI.match_list);
        System.err.println("handleQuery calling doSearch..." + query_str);
        search_ctx.setParameterAt(0, query_str);
        jdbc_proxy.doSearch(search_ctx);
    }

    private void init() {
        int plugin_count;
        StringTokenizer plugin_toks;
        String plugin_string;

        mipIcon = MipSwingUtils.loadImageIcon(this, "images/mip.gif");
        wait_cursor =
                Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        default_cursor =
                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

        // The property lists class names joined by '+'; for example "p.First+p.Second" yields two
        // names, two wired Options items and a pool of six threads. The property must be present,
        // because StringTokenizer needs a non-null string.
        plugin_string = props.getProperty("thesaurus.environment.plugins");
        plugin_toks = new StringTokenizer(plugin_string, "+");
        augmenter_class_names = new Vector(plugin_toks.countTokens());
        active_plugins = new Vector(plugin_toks.countTokens());
        // countTokens is read before the loop because it counts only the tokens not yet taken.
        thread_mgr = new ThreadPoolManager(4 + plugin_toks.countTokens());
        while (plugin_toks.hasMoreTokens()) {
            augmenter_class_names.addElement(plugin_toks.nextToken());
        }

        // Wiring happens after augmenter_class_names is filled, because addMenuBarListeners names
        // the Options items from it.
        addButtonListeners();
        addTextFieldListeners();
        browser_GUI.match_list.addListSelectionListener(this);
        addMenuBarListeners();
        addComboBoxListeners();
        try {
            // If the tree rejects this listener with TooManyListenersException, the exception is
            // only printed and init goes on.
            browser_GUI.thesaurus_tree.addLoadChildrenRequestListener(this);
        } catch (TooManyListenersException e) {
            System.out.println(e);
        }
        browser_GUI.thesaurus_tree.addPropertyChangeListener(this);
        initSwingNotifiers();
        initContexts();
    }

    /**
     * Parameter slots per kind: the search text for search, the node data for tree path and
     * children, and the node data plus the action's search argument for ancillary.
     */
    private void initContexts() {
        search_ctx = new ThQueryContext();
        search_ctx.setContext("DoSearch");
        search_ctx.setParameters(new Object[1]);
        tree_path_ctx = new ThQueryContext("DoTreePath");
        tree_path_ctx.setParameters(new Object[1]);
        tree_child_ctx = new ThQueryContext("DoTreeChild");
        tree_child_ctx.setParameters(new Object[1]);
        ancillary_ctx = new ThQueryContext("DoAncillary");
        ancillary_ctx.setParameters(new Object[2]);
    }

    private void initGlassPane(JFrame frame) {

    }

    /**
     * Requests the initial search with the empty argument and needs setModel first; if the model
     * returns no rows, the SEARCH_QUERY case asks for a path with no node instead.
     */
    public void initLexiconTree() {
        System.err.println("initLexTree calling doSearch...");
        search_ctx.setParameterAt(0, "");
        jdbc_proxy.doSearch(search_ctx);
    }

    private void initSwingNotifiers() {
        search_notifier = new SearchNotifier();
        tree_path_notifier = new TreePathNotifier();
        tree_child_notifier = new TreeChildNotifier();
        ancillary_notifier = new AncillaryNotifier();
    }

    /**
     * Called by the tree when a node needs its children loaded.
     */
    public void loadChildrenRequested(LoadChildrenRequestEvent evt) {

        fetchChildrenForNode(evt.getRequestingNode());
    }

    /**
     * Reloads ancillary data for the node in the tree's SelectedNode property; the new value must
     * be a ThesaurusTreeNode whose user object is ThesaurusNodeData.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName() == "SelectedNode") {
            ThesaurusTreeNode node = (ThesaurusTreeNode) evt.getNewValue();
            ThesaurusNodeData node_data = (ThesaurusNodeData) node.getUserObject();
            resetAncillaryData(node_data);
        }
    }

    /**
     * Blanks the auxiliary list, then queries with the node data and the SEARCH_ARG value of the
     * combo's selected AncillaryAction; every combo item must be an AncillaryAction, or the cast
     * fails.
     */
    protected void resetAncillaryData(ThesaurusNodeData node_data) {
        int key = node_data.getNodeId();
        System.err.println("KEY:  " + key);
        clearList(browser_GUI.aux_list);
        ancillary_ctx.setParameterAt(0, node_data);
        edu.berkeley.mip.thesaurus.AncillaryAction curr_act =
                (edu.berkeley.mip.thesaurus.AncillaryAction) browser_GUI.aux_choice.getSelectedItem();
        ancillary_ctx.setParameterAt(1,
                curr_act.getValue(AncillaryAction.SEARCH_ARG));
        jdbc_proxy.doAncillaryQuery(ancillary_ctx);
    }

    /**
     * A null argument, as sent after an empty search, asks for a path with no selected node;
     * will_find_root tells the notifier which of the two cases the answer belongs to.
     */
    protected void resetTreePath(ThesaurusNodeData node_data) {

        System.err.println("resetTree!");
        setBusy(true);
        tree_path_ctx.setParameterAt(0, node_data);
        jdbc_proxy.doTreePathSearch(tree_path_ctx);
    }

    protected void setBusy(boolean bflag) {
    }

    /**
     * Must be called before any query: it subscribes this mediator to the model's events and gives
     * the model this mediator's thread pool.
     */
    public void setModel(AbstractThesaurus new_model) {
        jdbc_proxy = new_model;
        jdbc_proxy.addThesaurusListener(this);
        jdbc_proxy.setThreadPoolManager(thread_mgr);
    }

    /**
     * Stops the pool and drops the model, so any later query needs a new setModel first.
     */
    public void shutdown() {
        thread_mgr.shutdown();
        jdbc_proxy = null;
    }

    /**
     * Runs on whatever thread the model notifies from, so it only stores results and posts
     * notifiers; the Swing lists and tree are touched only inside the notifiers' run methods.
     * Empty ancillary and child results post nothing, and an empty search result triggers a path
     * request instead.
     */
    public void thesaurusChanged(ThesaurusEvent e) {
        Vector result;
        switch (e.getType()) {
            case ThesaurusModel.ANCILLARY_QUERY:
                result = (Vector) e.getResult();
                if (result.size() > 0) {
                    ancillary_notifier.setResult(result);
                    SwingUtilities.invokeLater(ancillary_notifier);
                }
                break;

            case ThesaurusModel.CHILD_QUERY:
                result = (Vector) e.getResult();
                if (result.size() > 0) {
                    tree_child_notifier.setResult(result);
                    SwingUtilities.invokeLater(tree_child_notifier);
                }
                break;

            case ThesaurusModel.PATH_QUERY:
                result = (Vector) e.getResult();
                // Path results are posted even when they are empty.
                tree_path_notifier.setResult(result);
                SwingUtilities.invokeLater(tree_path_notifier);
                break;

            case ThesaurusModel.SEARCH_QUERY:
                result = (Vector) e.getResult();
                if (result.size() > 0) {
                    search_notifier.setResult(result);
                    SwingUtilities.invokeLater(search_notifier);
                } else {
                    // Set before the request so that TreePathNotifier reads true when the answer
                    // arrives.
                    will_find_root = true;
                    resetTreePath(null);
                }
                break;

            case ThesaurusModel.PLUGIN_QUERY:
                // Plugin results go straight to the target plugin on the calling thread, without
                // invokeLater.
                System.err.println("got event for:  " + e.getTarget().getClass().getName());
                ((ThesaurusPlugin) e.getTarget()).notifyPlugin(e);
                break;
        }

        // Runs for every event type, including types with no case such as SERVER_ERROR, and is
        // posted to the event thread like the results.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                browser_GUI.message.setMessage("  ");
            }
        });
        setBusy(false);
    }

    public void thesaurusFailed(ThesaurusEvent e) {
        // A failed query's result is its ThQueryContext, which is passed back to the model so it
        // can stop that activity.
        ThQueryContext context = (ThQueryContext) e.getResult();
        jdbc_proxy.handleServiceInterrupted(context);

    }

    /**
     * Revalidates the list's whole window so the new contents are laid out.
     */
    protected void tickleList(JList list) {
        Container c = list.getTopLevelAncestor();
        c.validate();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips intermediate events during a drag, the -1 index that follows a clear and the
        // blank entry that clearList leaves. Each settled selection starts one tree path search.
        if ((e.getValueIsAdjusting() == false) &&
                (browser_GUI.match_list.getSelectedIndex() >= 0) &&
                (browser_GUI.match_list.getSelectedValue() instanceof ThesaurusNodeData)) {
            Object selected_object = browser_GUI.match_list.getSelectedValue();
            System.err.println("Selection: " + selected_object.getClass().getName());
            System.err.println("adjust?: " + e.getValueIsAdjusting());
            ThesaurusNodeData td = (ThesaurusNodeData) selected_object;
            System.err.println(td.toString());
            // Cleared before the request so the path is treated as one for a chosen match.
            will_find_root = false;
            resetTreePath(td);
        }
    }

    /**
     * Combo box entry for one ancillary query kind; its label is the Action NAME, and SEARCH_ARG
     * holds the argument that resetAncillaryData sends as parameter 1.
     */
    public static class AncillaryAction extends AbstractAction {
        private final ThesaurusMediator mediator;
        public static final String SEARCH_ARG = "SearchArg";

        public AncillaryAction(ThesaurusMediator mediator, String name, String search_arg) {
            super(name);
            this.mediator = mediator;
            putValue(AncillaryAction.SEARCH_ARG, search_arg);
        }

        public void actionPerformed(ActionEvent ev) {

        }

        /**
         * The combo box renders entries with toString, so it shows the action's name.
         */
        public String toString() {
            return (String) getValue(NAME);
        }
    }

    /**
     * Replaces the auxiliary list with the ancillary rows on the event thread.
     */
    class AncillaryNotifier extends ThesaurusNotifier {
        public void run() {
            clearList(browser_GUI.aux_list);
            browser_GUI.aux_list.setListData((Vector) result);
            browser_GUI.aux_list.repaint();
            tickleList(browser_GUI.aux_list);
        }
    }

    /**
     * Hides and disposes one frame; handleFrameClose queues it with invokeLater.
     */
    class FrameDisposer implements Runnable {
        JFrame f;

        public FrameDisposer(JFrame jf) {
            f = jf;
        }

        public void run() {
            f.setVisible(false);
            f.dispose();
        }
    }

    /**
     * Keeps three maps: plugin to menu item, menu item to plugin, and plugin frame to plugin. An
     * open plugin listens to the tree's property changes and its menu item is disabled; closing
     * the window removes the listener and re-enables the item, while iconifying removes the
     * listener until the window is restored. Every plugin must also implement
     * PropertyChangeListener.
     */
    class PluginManager implements WindowListener {
        Hashtable pl_tbl = new Hashtable();
        Hashtable win_tbl = new Hashtable();
        Hashtable mi_tbl = new Hashtable();

        public PluginManager() {
            super();
        }

        protected void activate(ThesaurusPlugin plugin) {
            ThesaurusMediator.this.browser_GUI.thesaurus_tree.addPropertyChangeListener(
                    (PropertyChangeListener) plugin);
            ((JMenuItem) pl_tbl.get(plugin)).setEnabled(false);
        }

        /**
         * Setting DISPOSE_ON_CLOSE makes the window fire windowClosed when the user closes it,
         * which runs deactivate.
         */
        void addPlugin(ThesaurusPlugin plugin, JMenuItem mi) {
            pl_tbl.put(plugin, mi);
            mi_tbl.put(mi, plugin);
            JFrame plugin_jframe = plugin.getJFrame();
            System.err.println("adding frame: " + plugin_jframe.hashCode());
            plugin_jframe.addWindowListener(this);
            plugin_jframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            win_tbl.put(plugin_jframe, plugin);
        }

        protected void deactivate(ThesaurusPlugin plugin) {

            ThesaurusMediator.this.browser_GUI.thesaurus_tree.removePropertyChangeListener(
                    (PropertyChangeListener) plugin);
            ((JMenuItem) pl_tbl.get(plugin)).setEnabled(true);
        }

        /**
         * Returns null for an item that has no plugin registered.
         */
        public ThesaurusPlugin getPlugin(JMenuItem mi) {
            ThesaurusPlugin plugin = null;
            if (mi_tbl.containsKey(mi)) {
                plugin = (ThesaurusPlugin) mi_tbl.get(mi);
            }
            return plugin;
        }

        /**
         * Shows the existing frame again and reactivates the plugin, which adds its tree listener
         * and disables its menu item.
         */
        public void reDisplay(ThesaurusPlugin plugin) {
            JFrame plug_frame = plugin.getJFrame();
            System.err.println("redisplaying frame: " + plug_frame.hashCode());
            plug_frame.show();
            activate(plugin);
        }

        public void windowActivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
            deactivate((ThesaurusPlugin) win_tbl.get(e.getSource()));
        }

        public void windowClosing(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
            ThesaurusPlugin plugin = (ThesaurusPlugin) win_tbl.get(e.getSource());
            ThesaurusMediator.this.browser_GUI.thesaurus_tree.addPropertyChangeListener(
                    (PropertyChangeListener) plugin);
        }

        public void windowIconified(WindowEvent e) {
            ThesaurusPlugin plugin = (ThesaurusPlugin) win_tbl.get(e.getSource());
            ThesaurusMediator.this.browser_GUI.thesaurus_tree.removePropertyChangeListener(
                    (PropertyChangeListener) plugin);
        }

        /**
         * Fires when a plugin frame is first shown, which activates that plugin.
         */
        public void windowOpened(WindowEvent e) {
            activate((ThesaurusPlugin) win_tbl.get(e.getSource()));
        }
    }

    /**
     * Shows the search matches and selects the first one; that selection reaches valueChanged,
     * which starts a tree path search for it.
     */
    class SearchNotifier extends ThesaurusNotifier {
        public void run() {
            browser_GUI.match_list.setListData((Vector) result);
            browser_GUI.match_list.setSelectedIndex(0);
            browser_GUI.match_list.getTopLevelAncestor().validate();
            browser_GUI.match_list.repaint();
        }
    }

    class TreeChildNotifier extends ThesaurusNotifier {
        public void run() {
            // Children are attached under the loaded node that their rows name as parent, which
            // is the node last passed to fetchChildrenForNode unless another was expanded since.
            ThesaurusTreeNode parent = waiting_for_kids;
            // Takes the parent id from the first row only, so it assumes every row in one result
            // shares a parent; a breadth-first walk from the root finds the loaded node with that
            // id.
            int parent_id = ((ThesaurusNodeData) ((Vector) result).elementAt(0)).getParentNodeId();
            Enumeration nodes = browser_GUI.thesaurus_tree.tree_root_node.breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                ThesaurusTreeNode node = (ThesaurusTreeNode) nodes.nextElement();
                if (node.getNodeId() == parent_id) {
                    parent = node;
                    break;
                }
            }
            browser_GUI.thesaurus_tree.addChildrenForNode((Vector) result,
                    parent);
        }
    }

    /**
     * Rebuilds the tree from the path rows; will_find_root tells resetTree whether they answer an
     * empty search or a chosen match.
     */
    class TreePathNotifier extends ThesaurusNotifier {
        public void run() {
            browser_GUI.thesaurus_tree.resetTree((Vector) result, will_find_root);
        }
    }
}
