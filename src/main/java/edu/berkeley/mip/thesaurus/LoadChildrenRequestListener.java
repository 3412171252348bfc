package edu.berkeley.mip.thesaurus;

import java.util.EventListener;

/**
 * Interface for listener to events when a Load Children request has been
 * made.
 */
public interface LoadChildrenRequestListener extends EventListener {

  /**
   * Called when a node asks for its children to be loaded. The event names that node.
   */
  public void loadChildrenRequested(LoadChildrenRequestEvent lcre);
}
