/*
 * A DropTarget that logs each drop to standard error and then handles it exactly as the base
 * DropTarget does.
 */
package edu.berkeley.mip.thesaurus;

import java.awt.Component;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;

public class ThDropTarget extends DropTarget {

  public ThDropTarget(Component c, int actions, DropTargetListener dtl) {
    super(c,actions,dtl);
  }


  public void drop(DropTargetDropEvent dtde) {
    System.err.println("target got drop");
    super.drop(dtde);
  }

}
