package edu.berkeley.mip.thesaurus;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * The model for a thesaurus tree.  Extends the DefaultTreeModel with
 * a few methods to support the dynamic loading properties of this tree.
 */

public class ThesaurusTreeModel extends DefaultTreeModel
{

public ThesaurusTreeModel (TreeNode root)
    /**  Constructor for this class.  Create new model with root==the root.  */
  {
    super (root);
  }

/**
 * The parent's loaded-child counter is incremented here. The superclass then inserts the node
 * again at the same index (a node already under this parent is moved, not duplicated) and fires
 * the insertion event.
 */
public void insertNodeInto (ThesaurusTreeNode tnode, ThesaurusTreeNode parent, int index)
  {
  parent.insertThesaurusChild (tnode, index);
  super.insertNodeInto (tnode, parent, index);
  }

/**
 * The node's index is taken while the parent still counts it; then the parent's loaded-child
 * counter, which its child count reports, is decremented, the node removed at that index and
 * the removal event fired.
 */
public void removeNodeFromParent (MutableTreeNode node)
  {
  ThesaurusTreeNode parent = (ThesaurusTreeNode)node.getParent ();
  int index = parent.getIndex (node);
  parent.setLoadedChildCount (parent.getLoadedChildCount () - 1);
  parent.remove (index);
  nodesWereRemoved (parent, new int[] {index}, new Object[] {node});
  }
  
}
