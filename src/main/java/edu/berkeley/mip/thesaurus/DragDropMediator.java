/*
 * Wires drag and drop between the thesaurus tree and the edit panel's tab pane. The constructor
 * takes the JTree and the tab pane from the two panels, and init makes the tree a drag source and
 * both components drop targets, all handled by this object. A drag from the tree carries the
 * selected node's text as a StringSelection. A drop on either target is logged and reported
 * complete without reading the data. The other listener methods are empty or only log.
 */
package edu.berkeley.mip.thesaurus;

import java.awt.Component;
import java.awt.datatransfer.StringSelection;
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
import java.util.TooManyListenersException;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 *
 * Handle drag and drop operations
 * 
 */

public class DragDropMediator
 implements DragGestureListener, DragSourceListener, DropTargetListener {

  protected ThesaurusPanel tree_panel;
  protected ThesaurusEditPanel edit_panel;
  private JTree the_jtree;
  private JTabbedPane the_tabs;

  /**
   * Public so other code can reach the two drop targets; each holds this object as its only
   * listener.
   */
  public DropTarget tree_targ;
  public DropTarget tab_targ;

  public DragDropMediator( ThesaurusPanel tree_panel,
			   ThesaurusEditPanel edit_panel
			   ){
    this.tree_panel = tree_panel;
    this.edit_panel = edit_panel;
    // Both panels must already have their tree and tab pane built, and init runs last, after these
    // fields are set.
    the_jtree = this.tree_panel.thesaurus_tree.tree;
    the_tabs  = this.edit_panel.tab_pane;
    init();
  }

  public void dragDropEnd( DragSourceDropEvent evt ){
    Component dropsrc = evt.getDragSourceContext().getComponent();
    System.err.println( "dragDropEnd: " + dropsrc.getClass().getName() );
  }

  public void dragEnter( DragSourceDragEvent evt ){
  }

  public void dragEnter( DropTargetDragEvent evt ){
    System.err.println( "drop listener: dragEnter" );
  }

  public void dragExit( DragSourceEvent evt ){
  }

  public void dragExit( DropTargetEvent evt ){
    System.err.println( "drop listener: dragExit" );
  }

  public void dragGestureRecognized( DragGestureEvent evt ) {

    System.err.println( "starting drag: " + getNodeString() );
    System.err.println( "tree_targ: " + tree_targ.isActive() );
    System.err.println( "tab_targ: " + tab_targ.isActive() );
    // A DropTarget allows one listener and throws TooManyListenersException on a second, so this
    // is removed first and then re-added on each drag.
    tree_targ.removeDropTargetListener( this );
    tab_targ.removeDropTargetListener( this );
    try {
      tree_targ.addDropTargetListener( this );
      tab_targ.addDropTargetListener( this );
    } catch( TooManyListenersException tmle ){
      System.err.println( "have drop listener!" );
    }

    // Starts the drag with the copy cursor, carrying the node text; this object receives the
    // source-side events.
    evt.startDrag( DragSource.DefaultCopyDrop,
		   new StringSelection( getNodeString() ),
		   this
		   );
  }

  public void dragOver( DragSourceDragEvent evt ){
  }

  public void dragOver( DropTargetDragEvent evt ){
  }

  public void drop( DropTargetDropEvent evt ){
    printTarget( evt );
    // The drop is accepted and marked successful without reading the transferable.
    evt.acceptDrop( DnDConstants.ACTION_COPY_OR_MOVE );
    evt.dropComplete( true );
  }

  public void dropActionChanged( DragSourceDragEvent evt ){
  }

  public void dropActionChanged( DropTargetDragEvent evt ){
  }

  public String getNodeString(){

    // The path is null when nothing is selected, and a fixed placeholder string is returned
    // instead.
    TreePath path = the_jtree.getLeadSelectionPath();

    System.err.println( "getNode() path: " + path );

    if( path != null ){
      ThesaurusTreeNode node = (ThesaurusTreeNode)path.getLastPathComponent();
      System.err.println( "getNode() node: " + node );
      // The text is whatever the node's toString gives.
      return String.valueOf(node);
    } else {
      return "HOZER!";
    }

  }

  protected void init(){
    // Only the tree gets a gesture recognizer, so drags can start only from the tree.
    DragSource.getDefaultDragSource()
	.createDefaultDragGestureRecognizer( the_jtree, 
					     DnDConstants.ACTION_COPY_OR_MOVE,
					     this 
					     );

    // Passing this to the DropTarget constructor registers it as that target's listener.
    tree_targ = new DropTarget( the_jtree, DnDConstants.ACTION_COPY_OR_MOVE, this );
    tab_targ  = new DropTarget( the_tabs, DnDConstants.ACTION_COPY_OR_MOVE, this );
  }

  void printTarget( DropTargetEvent evt ){
    Component dropsrc = evt.getDropTargetContext().getComponent();
    System.err.println( "got drop for: " + dropsrc.getClass().getName() );
  }

}
