package edu.berkeley.mip.thesaurus;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Adds drag and drop of tree nodes onto the tree and the edit tabs. This one object is the
 * listener for the drag source and for every drop target.
 */
public class ThesaurusEditMediator 
	extends ThesaurusMediator
	implements DragGestureListener, DragSourceListener, DropTargetListener
{
	protected ThesaurusEditPanel edit_GUI;
	private JTree the_jtree;
	private JTabbedPane the_tabs;
	
	public DropTarget tree_targ, tab_targ;
	
	/** Drag source used to start dragging tree nodes.
	 */
	 protected DragSource  drag_src;
	
	public 
	ThesaurusEditMediator (ThesaurusPanel p, ThesaurusEditPanel ep, 
						    Properties input_props, boolean is_top_level_flag) 
	{	
		super(p, input_props, is_top_level_flag);
		
		edit_GUI = ep;
		
		// @todo fix this mess in browser_GUI...
		the_jtree = browser_GUI.thesaurus_tree.tree;
		// Requires that ep.initGUI() has already run. Otherwise tab_pane is null and init() fails
		// on getTabCount().
		the_tabs  = edit_GUI.tab_pane;
		
		// Called last, because init() needs both the_jtree and the_tabs.
		init();
	}
	
    public void 
    dragDropEnd (DragSourceDropEvent dsde) {
		Component c = dsde.getDragSourceContext().getComponent();

		System.err.println("dragDropEnd: " + c.getClass().getName());
    }

    public void
    dragEnter (DragSourceDragEvent dsde) {}
    
    public void
    dragEnter (DropTargetDragEvent dtde) {}

    public void 
    dragExit (DragSourceEvent dse) {}
    
    public void 
    dragExit (DropTargetEvent dte) {}
    
	/**
	 * The dragged node is the current lead selection. The root is never offered as a drag source.
	 */
	public void
	dragGestureRecognized (DragGestureEvent dge) {
		System.err.println("starting drag: " + getNode());
		ThesaurusTreeNode ttn = getNode();
		
		// prevent users from moving root node
		//
		ThesaurusTreeNode root = (ThesaurusTreeNode)the_jtree.getModel().getRoot();

		if (ttn != root) {
			drag_src.startDrag(dge, // trigger event
						   DragSource.DefaultCopyDrop, // cursor
						   new ThesaurusTreeNodeSelection(ttn), // trans
						   this); // drag source (event listener)   			
		}
	}
	
	public void
	dragOver (DragSourceDragEvent dsde) {}

	public void 
	dragOver (DropTargetDragEvent dtde) {}

   /**
    * Only drops carrying thesaurusTreeNodeFlavor are accepted. Completion is reported before the
    * tab or tree handling runs.
    */
   public void
   drop (DropTargetDropEvent dtde) {
		printTarget(dtde);
	
		try {
			// we got a drop of a node from a tree.
			//
			DataFlavor tntf = ThesaurusTreeNodeSelection.thesaurusTreeNodeFlavor;
			
			if (dtde.isDataFlavorSupported(tntf)) {
				dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
				
				ThesaurusTreeNode ttn_obj = 
					(ThesaurusTreeNode)dtde.getTransferable().getTransferData(tntf);
				System.err.println("Transferred a node!: " + ttn_obj + ttn_obj.getNodeId());
				
				dtde.dropComplete(true);
			
                // This is the component whose DropTarget received the drop. Targets registered on
                // individual tab components match neither check below.
                Component c = dtde.getDropTargetContext().getComponent();
                               
                // are we dropping onto the JTree or the tab panel?
                //
                if (c.equals(the_tabs)) {
                	System.err.println("doing tab shuffle");
                	handleDropOnTab(dtde, ttn_obj);
                }

                // if dropping onto the jtree, then we have received further
                // instructions on where the move is to take place.
				//
				if (c.equals(the_jtree)) {
					System.err.println("tree move!");

					// XXX: make sure not to modify root node.
					//
					handleDropOnTree(dtde, ttn_obj);

				}
			} 
			else {
				System.err.println("thesaurusTreeNodeFlavor not supported!");
				dtde.rejectDrop();
			}
		} catch (IOException io) {
			io.printStackTrace();
		} catch (UnsupportedFlavorException ufe) {
			ufe.printStackTrace();
		}
	}
	
   public void
   dropActionChanged (DragSourceDragEvent dsde) {}
	
    public void
    dropActionChanged (DropTargetDragEvent dtde) {}
	
	/**
	 * Returns null when nothing is selected.
	 */
	public ThesaurusTreeNode
	getNode () {
		TreePath tp = the_jtree.getLeadSelectionPath();
		
		System.err.println("getNode() path: " + tp);
		
		if (tp != null) {
			ThesaurusTreeNode n;
			
			n = (ThesaurusTreeNode)tp.getLastPathComponent();
			
			System.err.println("getNode() returning node: " + n);
			return n;
		}
		else
			return null;			
	}
	
	/**
	 * Returns a placeholder when nothing is selected. Otherwise it returns the node's string form.
	 */
	public String getNodeString() {
		TreePath tp = the_jtree.getLeadSelectionPath();
		
		System.err.println("getNode() path: " + tp);
		if (tp == null) {
			return "HOZER!"; // "nothing here..."
		}
		else {
			ThesaurusTreeNode n;
			
			n = (ThesaurusTreeNode)tp.getLastPathComponent();
				System.err.println("getNode() node: " + n);
					
			return String.valueOf(n);

		}
	}
	
	/**
	 * Selects the tab whose header bounds contain the drop point. The point is in tab-pane
	 * coordinates, because the tab pane is the drop target. If no header contains it, the
	 * selection stays as it was.
	 */
	void handleDropOnTab(DropTargetDropEvent dtde, ThesaurusTreeNode ttn) 
	{
		// Get the number of tabs and check each one for an intersection location
		//
		final Point p = dtde.getLocation();
	
		for (int i = 0; i < the_tabs.getTabCount(); i++) {
			Rectangle br = the_tabs.getBoundsAt(i);
			if (br.contains(p)) {
				System.err.println("got bounds at: " + i + " " + br + " p " + p);
				
				// get a ref to the component at point p.
				//
				Component c = the_tabs.getComponentAt(p.x, p.y);
				
				the_tabs.setSelectedIndex(i);
			}
		}
	}
	
	/**
	 * Moves the dragged node under the row nearest the drop point. The node is removed from its
	 * parent and marked dirty, then a clone is inserted as the target's first child. A drop on the
	 * node itself or below it moves nothing.
	 */
	void handleDropOnTree(DropTargetDropEvent dtde, ThesaurusTreeNode ttn)
	{
		Point p = dtde.getLocation();
		
		int selRow = the_jtree.getRowForLocation(p.x, p.y);
		System.out.println("Selected row: " + selRow);
		
		// Returns the nearest row even below the last one, so null means the tree shows no rows.
		TreePath newPath = the_jtree.getClosestPathForLocation(p.x, p.y);

		if (newPath == null) {
			System.out.println("Couldn't find path!");
			return;
		}
		
		System.out.println("new path:" + newPath);
		
		final ThesaurusTreeNode
		new_ttn = 
			(ThesaurusTreeNode)newPath.getLastPathComponent();
		
		System.err.println("dropped on node: " + new_ttn);
		
		this.the_jtree.getSelectionModel().setSelectionPath(newPath);

		final ThesaurusTreeModel ttm = 
			(ThesaurusTreeModel)the_jtree.getModel();
		
		// a node can't move under itself or one of its own descendants
		//
		if (ttn.isNodeDescendant(new_ttn))
			return;

		// if we're moving a top level node, then we should allow
		// that operation...?
		//	
		ttm.removeNodeFromParent(ttn);

		// we don't want to store this in the db (yet) - it's not
		// persistent until we hit the "update" button.
		//
		ttn.setIsDirty(true);

		// node state OPEN: the drop target is expanded
		if (new_ttn.getNodeState() == ThesaurusTreeNode.OPEN) {
			// we have to do this so that the tree model gets properly
			// updated... (we have to use fireTreeExpanded() rather than
			// expand() b/c we already are an expanded state...).
			//
			this.the_jtree.fireTreeExpanded(newPath);
		}
		
		
		// we should really wait for some indication that the tree
		// were ready to re-display the subtree... we should be
		// listening for a TreeExpansionEvent.
		//
		final ThesaurusTreeNode cloned_ttn = (ThesaurusTreeNode)ttn.clone();
		
		// Runs on the event thread after the events already queued. Index 0 makes the node the
		// first child of the drop target.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try{ Thread.sleep(20); } catch (InterruptedException e) {}
				ttm.insertNodeInto(cloned_ttn, new_ttn, 0);
			}
		});
	}
	
	/**
	 * Registers one gesture recognizer on the tree, and drop targets on the tree, the tab pane and
	 * each tab's component. Tabs added after this call get no drop target of their own.
	 */
	protected void 
	init() 
	{
		drag_src = new DragSource();
		drag_src.createDefaultDragGestureRecognizer(
		   								the_jtree,
					     				DnDConstants.ACTION_COPY_OR_MOVE,
					     				this);

		tree_targ = new DropTarget(the_jtree, 
									     DnDConstants.ACTION_COPY_OR_MOVE, 
									     this, true);
										 
		tab_targ =  new DropTarget(the_tabs, 
									     DnDConstants.ACTION_COPY_OR_MOVE, 
									     this, true);

		// set the drop target for each tab...
		//
		for (int i = 0; i < the_tabs.getTabCount(); i++) {
			Component c = the_tabs.getComponentAt(i);
			System.err.println("adding drop target: " + c.getClass().getName());
			DropTarget dt = 
				new DropTarget(
							c, 
							DnDConstants.ACTION_COPY_OR_MOVE, this, true);
		}
	}
	
	void printTarget(DropTargetDropEvent e) {
		Component c = e.getDropTargetContext().getComponent();
		Point p = e.getLocation();
	
		System.err.println("got drop for: " + c.getClass().getName() + " at : " + p);
	}
	
	public void
	propertyChange (PropertyChangeEvent e)
	{
		
		// Only the "SelectedNode" property is handled. Other property changes are ignored.
		if (e.getPropertyName() == "SelectedNode") {
			System.err.println("TREE prop change: " + e.getPropertyName());
			
			ThesaurusTreeNode ttn = (ThesaurusTreeNode)e.getNewValue();
			ThesaurusNodeData  tnd = (ThesaurusNodeData)ttn.getUserObject();
		}
	}

}
