package edu.berkeley.mip.thesaurus;

import java.util.EventObject;

/**
 * Event naming the tree node whose children should be loaded. The source is whatever fired the
 * event.
 */
public class LoadChildrenRequestEvent extends EventObject {

  protected ThesaurusTreeNode node;

  /**
   * Constructs a LoadChildrenRequestEvent object.
   * @param requesting_node ThesaurusTreeNode requesting its children be loaded.
   */
  public LoadChildrenRequestEvent(Object source, ThesaurusTreeNode requesting_node)
  {
    super(source);
    this.node = requesting_node;
  }

  /**
   * Fetches which node is requesting its children be loaded.
   * @return requesting ThesaurusTreeNode
   */
  public ThesaurusTreeNode getRequestingNode()
  {
    return node;
  }
}
