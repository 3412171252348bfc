/*
 * Tree node that takes its id, depth, leaf flag and child counts from the ThesaurusNodeData stored
 * as its user object. Its state is LEAF when the data is a leaf, LOADED when no children are left
 * unloaded, and OPEN otherwise. The reported child count is the data's loaded-child counter rather
 * than the children vector, so children must be added through insertThesaurusChild, which raises
 * that counter before inserting. The dirty flag is kept on the node itself.
 */
package edu.berkeley.mip.thesaurus;

import javax.swing.tree.DefaultMutableTreeNode;

public class ThesaurusTreeNode extends DefaultMutableTreeNode
{

protected	boolean		hasLoaded;

public static final int	LEAF = 0,		//  state of this node
			OPEN = 1,
			LOADED = 2;

protected	int		child_idx;

protected	boolean		is_dirty = false;

public ThesaurusTreeNode (Object user_object, int child_idx)
  {
    super (user_object);
    this.child_idx = child_idx;
  }

public ThesaurusTreeNode getChild (int idx)
  {
  return (ThesaurusTreeNode)children.elementAt(idx);
  }

/**
 * Other code that adds or removes children must keep the counter in step with the actual children,
 * through insertThesaurusChild or setLoadedChildCount.
 */
public int getChildCount ()
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  return n.getLoadedChildCount ();
  }

public int getDepth ()
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  return n.getDepth ();
  }

public boolean getIsDirty ()
  {
  return is_dirty;
  }

public int getLoadedChildCount ()
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  return n.getLoadedChildCount ();
  }

public int getNodeId ()
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  return n.getNodeId ();
  }

/**
 * A non-leaf node with zero unloaded children counts as LOADED even if none were ever inserted.
 */
public int getNodeState ()
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  if (n.isLeaf ()) return LEAF;
  else return (n.getUnloadedChildCount () == 0)?LOADED:OPEN;
  }

protected boolean hasBeenExpanded ()
  {
    System.err.println ("DynamicNode: hasBeenExpanded()");
    return (getNodeState () == LOADED);
  }
  
public void incrementChildCount ()
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  n.incrementChildrenLoaded ();
  }
  
public void insertThesaurusChild (ThesaurusTreeNode tn, int idx)
  {
    incrementChildCount ();
    super.insert (tn, idx);
  }

/**
 * Leaf status comes from the data, so a node with no loaded children can still be expandable.
 */
public boolean isLeaf ()
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  return n.isLeaf ();
  }

public void setIsDirty (boolean value)
  {
  is_dirty = value;
  }

public void setLoadedChildCount (int child_count)
  {
  ThesaurusNodeData n = (ThesaurusNodeData) getUserObject();
  n.setLoadedChildCount (child_count);
  }
}
