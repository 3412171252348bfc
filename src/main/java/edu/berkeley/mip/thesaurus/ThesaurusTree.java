package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.GenericJTreeAdapter;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * A thesaurus tree panel.  Wraps a JTree that grows dynamically,
 * asking a listener to load the children of a node on demand.
 */

public class ThesaurusTree extends JPanel
implements TreeSelectionListener,
           TreeExpansionListener,
           TreeWillExpandListener
{
public JTree		tree;

protected	ThesaurusTreeNode	tree_root_node = null;
protected	ThesaurusTreeModel	tree_model;
protected 	BasicTreeUI		tree_ui;
protected	GenericJTreeAdapter	tr_adapter;
protected	LookAndFeel	look_and_feel;
protected	transient LoadChildrenRequestListener	load_children_request_listener = null;
protected	Vector		prop_change_listeners = new Vector();

/**
 * While resetting_tree is set, treeWillExpand sends no load requests, so expansions caused by
 * rebuilding do not reach the listener.
 */
private	boolean	have_db_data = false,
		resetting_tree = false;

public ThesaurusTree (String title)
  {
  super (new BorderLayout (), true);
  this.setBorder (new TitledBorder (
    BorderFactory.createEtchedBorder (), title));
  
  // Placeholder root with zero counts. resetTree puts the first data row in its place when the
  // data carries a root.
  tree_root_node = new ThesaurusTreeNode (
	  new ThesaurusNodeData ("------------------------------------------------------------", 0, 0, 0, 0, 0, 0), 0);

  tree_model = new ThesaurusTreeModel (tree_root_node);

  tree = new JTree (tree_model);
  tree.setCellRenderer (new ThesaurusTreeCellRenderer ());
  JScrollPane scroll_pane = new JScrollPane (tree);
  this.add ("Center", scroll_pane);
  tree.addTreeSelectionListener (this);
  tree.addTreeExpansionListener (this);
  tree.addTreeWillExpandListener (this);
  } 

/**
 * Inserts the rows as children of new_node_parent at their row positions. If the parent already
 * has loaded children, a row whose id matches the first child is skipped. Its index is still
 * counted, so later rows keep their positions. For example, with child 7 at 0, rows 7,8,9 put 8 at
 * 1 and 9 at 2. Only the first child is compared.
 */
public void addChildrenForNode (Vector db_row_data, ThesaurusTreeNode new_node_parent)
  {
  int 	i = 0;
  resetting_tree = true;
  ThesaurusNodeData ndata = (ThesaurusNodeData)new_node_parent.getUserObject();
  Enumeration rows = db_row_data.elements();
  boolean need_to_check_dups = false;
  ThesaurusTreeNode first_child = null;
  if (new_node_parent.getLoadedChildCount() != 0) {
    need_to_check_dups = true;
    first_child = (ThesaurusTreeNode)new_node_parent.getChildAt(0);
    }
  while (rows.hasMoreElements()) {
    ThesaurusNodeData n = (ThesaurusNodeData)rows.nextElement();
    if (need_to_check_dups == true
      && n.getNodeId() == first_child.getNodeId()) 
	;
    else {
      ThesaurusTreeNode new_node = new ThesaurusTreeNode (n, i);
      tree_model.insertNodeInto (new_node, new_node_parent, i);
      }
    i++;
    }  
  tree_model.nodeChanged (new_node_parent);
  resetting_tree = false;
  } 

/**
 * Only one load-children listener is allowed; adding a second throws until the first is removed.
 */
public synchronized void addLoadChildrenRequestListener (LoadChildrenRequestListener l)
  throws TooManyListenersException
  {
  if (load_children_request_listener != null)
    throw new TooManyListenersException ();
  load_children_request_listener = l;
  }

public synchronized void addPropertyChangeListener (PropertyChangeListener pcl)
  {
  // Adding a listener that is already registered has no effect.
  if ( ! prop_change_listeners.contains (pcl))
    prop_change_listeners.addElement (pcl);
  }

public ThesaurusNodeData getSelectedNodeData ()
  {
  ThesaurusNodeData data = null;
  TreePath sel_tree_path = tree.getLeadSelectionPath();
  if (sel_tree_path != null) {
    ThesaurusTreeNode currently_selected_node =
      (ThesaurusTreeNode)sel_tree_path.getLastPathComponent();
    data = (ThesaurusNodeData)currently_selected_node.getUserObject();
    }
  return data;
  }

protected void notifySelectionChanged (ThesaurusTreeNode node)
  {
  PropertyChangeEvent pce = new PropertyChangeEvent (
    this, "SelectedNode", null, node);

  Vector v;
  synchronized (this) {
    // Dispatch runs on a copy taken under the lock, so listeners may add or remove themselves
    // during the callback.
    v = (Vector) prop_change_listeners.clone ();
    }
  int i, count = v.size();
  for (i = 0; i < count; i++) 
    ((PropertyChangeListener)v.elementAt(i)).propertyChange (pce);
  }

public synchronized void removeLoadChildrenRequestListener (LoadChildrenRequestListener l)
  {
  if (load_children_request_listener == l)
    load_children_request_listener = null;
  }

public synchronized void removePropertyChangeListener (PropertyChangeListener pcl)
  {
  if (prop_change_listeners.contains (pcl))
    prop_change_listeners.removeElement
      (pcl);
  }

protected void requestAugmentAction (ThesaurusTreeNode parent_node)
    /**  Fire a request to the load-children listener, asking it
    /    to load the children of the given node.  */
  {
  LoadChildrenRequestEvent lcre = new LoadChildrenRequestEvent
    (this, parent_node);
  // A load-children listener must be registered before this is called.
  load_children_request_listener.loadChildrenRequested (lcre);
  }

public void requestLoadChildren (ThesaurusTreeNode parent_node)
    /**  Fire a request to the load-children listener, asking it
    /    to load the children of the given node.  */
  {
  LoadChildrenRequestEvent lcre = new LoadChildrenRequestEvent
    (this, parent_node);
  // A load-children listener must be registered before this is called.
  load_children_request_listener.loadChildrenRequested (lcre);
  }

/**
 * Rebuilds the tree from rows in pre-order that carry a depth. A row at the previous depth becomes
 * a sibling; a deeper row hangs under the previous node, and a shallower one goes back up to the
 * parent of its depth. For example, depths 1,1,2,2,1 put A, B and E under the root and C and D
 * under B.
 */
public void resetTree (Vector db_row_data, boolean tree_has_root)
  {
  resetting_tree = true;
  ThesaurusNodeData ndata = (ThesaurusNodeData)tree_root_node.getUserObject();
  int previous_depth = 1;
  int i = 0;
  int row_num = 0;
  ThesaurusTreeNode new_node = tree_root_node,
	previous_node = null,
	parent_node = null;

  if (tree_has_root) {
    if (have_db_data == false)  	//  set the root node data
        tree_root_node.setUserObject
        ((ThesaurusNodeData)db_row_data.elementAt (0));
    // This removes the root row from the caller's vector.
    db_row_data.removeElementAt(0);
    // Row 0 is the root, so its children start at row 1.
    row_num = 1;
    }
  previous_node = tree_root_node;
  parent_node = tree_root_node;
  // The loaded count is zeroed because every insertNodeInto call increments it again.
  tree_root_node.removeAllChildren();
  tree_root_node.setLoadedChildCount (0);

  tree_model.reload ();
  Vector need_expansion = new Vector();
  need_expansion.addElement(new Integer(0));	//  expand root node

  //  a deeper row goes under the previous node, a shallower one back under its own parent
  Enumeration rows = db_row_data.elements();
  while (rows.hasMoreElements()) {
    ThesaurusNodeData n = (ThesaurusNodeData)rows.nextElement();
    if (n.getDepth() == previous_depth) {
      new_node = new ThesaurusTreeNode (n, i);
      tree_model.insertNodeInto (new_node, parent_node, i);
      }
    else {
      parent_node = previous_node;
      for (int d = previous_depth; d >= n.getDepth() && parent_node != tree_root_node; d--)
        parent_node = (ThesaurusTreeNode)parent_node.getParent();
      if (n.getDepth() > previous_depth)
        need_expansion.addElement(new Integer(row_num));
      previous_depth = n.getDepth();
      i = parent_node.getChildCount();
      new_node = new ThesaurusTreeNode (n, i);
      tree_model.insertNodeInto (new_node, parent_node, i);
      }
    previous_node = new_node;
    ndata = n;
    i++;
    row_num++;
    }
  // The stored row numbers are pre-order positions. Each is only valid once the earlier entries
  // are expanded, so they must be expanded in the order they were collected.
  tree_model.reload ();
  rows = need_expansion.elements();
  while (rows.hasMoreElements()) {
    Integer row_to_expand = (Integer)rows.nextElement();
    tree.expandRow (row_to_expand.intValue());
    }
  resetting_tree = false;
  }

public void treeCollapsed (TreeExpansionEvent tee)
    /**  Nothing to do here; the JTree handles collapsing itself.  */
  {
  }

public void treeExpanded (TreeExpansionEvent tee)
    /**  Nothing to do here; the JTree handles expansion itself.  */
  {
  }

public void treeWillCollapse (TreeExpansionEvent tee)throws ExpandVetoException
    /**  Called before a tree path is collapsed.  If the node still has
    /    unloaded children, request them and veto the collapse.  */
  {
  ThesaurusTreeNode this_node = (ThesaurusTreeNode)tee.getPath()
	.getLastPathComponent ();
  // A node that still has unloaded children (OPEN) asks for them, and its collapse is vetoed.
  if (this_node.getNodeState() == ThesaurusTreeNode.OPEN) {
    requestLoadChildren (this_node);
    throw new ExpandVetoException (tee);
    }
  }

public void treeWillExpand (TreeExpansionEvent tee)throws ExpandVetoException
    /**  Called before a tree path is expanded.  Request the children
    /    of a node that still has unloaded ones; veto expanding a leaf.  */
  {
  ThesaurusTreeNode this_node = (ThesaurusTreeNode)tee.getPath()
	.getLastPathComponent ();
  // The root is never vetoed and never triggers a load.
  if (this_node == tree_root_node)
    return;
  if (resetting_tree) return;
  // An OPEN node requests its children, a LEAF vetoes the expansion, and a LOADED node simply
  // expands.
  if (this_node.getNodeState() == ThesaurusTreeNode.OPEN) 
    requestLoadChildren (this_node);
  else if (this_node.getNodeState() == ThesaurusTreeNode.LEAF) 
    throw new ExpandVetoException (tee);
  } 

public void valueChanged (TreeSelectionEvent tse)
    /**  Notify the property change listeners when the lead
    /    selection of the tree changes.  */
  {
  if (tse == null) {
    return;
    }
  ThesaurusTreeNode tree_node = null;
  TreePath selected_path = tse.getNewLeadSelectionPath ();
  // A cleared selection has no lead path and sends no notification.
  if (selected_path == null) return;
  tree_node = (ThesaurusTreeNode)selected_path.getLastPathComponent();
  notifySelectionChanged (tree_node);
  } 	
}
