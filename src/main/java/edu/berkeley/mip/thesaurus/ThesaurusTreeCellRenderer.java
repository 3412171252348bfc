/*
 * Draws each thesaurus tree cell with an icon chosen from the node's load state, a font that marks
 * the selected and focused cell, and a red foreground for dirty nodes. It lets
 * DefaultTreeCellRenderer build the label and then adjusts icon, font, colour and size. Both the
 * render call and paint size the label to icon width plus gap plus text width plus 16 pixels, so
 * long labels are not clipped. Every value rendered must be a ThesaurusTreeNode.
 */
package edu.berkeley.mip.thesaurus;

import edu.berkeley.mip.swing.MipSwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ThesaurusTreeCellRenderer extends DefaultTreeCellRenderer
{
protected Font		defaultFont, focusFont;
protected ImageIcon	collapsedIcon, expandedIcon, openIcon, leafIcon;

/**
 * Foreground used for nodes whose dirty flag is set.
 */
protected static final Color isDirtyColor = new Color (200, 50, 50);

	/**
	 * Set from each rendered node, so it reflects only the most recent cell.
	 */
	boolean		is_dirty = false;
protected 	boolean		selected;

public ThesaurusTreeCellRenderer ()
  {
  super ();

  try {
    defaultFont = new Font ("SansSerif", Font.PLAIN, 12);
    focusFont = new Font ("SansSerif", Font.ITALIC, 12);
  } catch (Exception e) {}

  try {
    collapsedIcon = MipSwingUtils.loadImageIcon (this, "images/collapsed.gif");
    expandedIcon = MipSwingUtils.loadImageIcon (this, "images/expanded.gif");
    openIcon = MipSwingUtils.loadImageIcon (this, "images/open.gif");
    leafIcon = MipSwingUtils.loadImageIcon (this, "images/leaf.gif");
    }
  catch (Exception e) {
    System.out.println ("Couldn't load images: " + e);
    }
  }

public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel,
  boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
  // The superclass sets the text and resets the foreground for this cell, so the red of a dirty
  // node does not carry over to the next one.
  Component comp = super.
    getTreeCellRendererComponent (tree, value, sel, expanded,
    leaf, row, hasFocus);

  if (comp instanceof JLabel) {
    JLabel l = (JLabel)comp;
    String txt = l.getText();

    Icon i = leafIcon;
    Font f = defaultFont;

    // This cast fails for any tree value that is not a ThesaurusTreeNode.
    ThesaurusTreeNode this_node = (ThesaurusTreeNode)value;
    is_dirty = this_node.getIsDirty();  
    // use the state of the node to choose its icon

    if (expanded) 
      switch (this_node.getNodeState()) {
	case ThesaurusTreeNode.LEAF:
	  i = leafIcon;
	  break;
	case ThesaurusTreeNode.OPEN:
	  i = openIcon;
	  break;
	case ThesaurusTreeNode.LOADED:
	  i = expandedIcon;
	  break;
	}
    else 
      if ( ! this_node.isLeaf()) {
        i = collapsedIcon;
	}

    if (sel) 
      if (hasFocus)
        f = focusFont;

    l.setIcon (i);
    l.setFont (f);
    if (is_dirty)
      l.setForeground (isDirtyColor);

    // For example, a 16-pixel icon, a 4-pixel gap and 60 pixels of text give a width of 16+4+60+16
    // = 96.
    int icon_size = i.getIconWidth()
      + l.getIconTextGap();

    Toolkit toolkit = Toolkit.getDefaultToolkit ();
    FontMetrics metrics = toolkit.getFontMetrics (f);
    int this_string_width = 
      SwingUtilities.computeStringWidth (metrics, txt);

    l.setSize (icon_size + this_string_width + 16, metrics.getHeight ());
    }
  selected = sel;
  return comp;
  }
  
/**
 * Recomputes the width with the Graphics object's font metrics just before painting and keeps the
 * current height; it skips resizing when the icon or text is null.
 */
public void paint (Graphics g)
  {
  String str = getText ();
  Icon i = getIcon();
  if (i != null && str != null) {
    int icon_size = i.getIconWidth()
      + getIconTextGap();
    int horz_center = getWidth();

// determine horizontal position
    int horz_location = getHorizontalTextPosition();

// determine string width
    FontMetrics metrics = g.getFontMetrics ();
    int this_string_width =
      SwingUtilities.computeStringWidth (metrics, str);

    setSize (icon_size + this_string_width + 16, getHeight());
    }
  super.paint (g);
  }

/**
 * Adds 3 pixels to the superclass preferred width and passes a null result through unchanged.
 */
public Dimension xgetPreferredSize()
  {
  Dimension d = super.getPreferredSize();
  if (d != null)
    d = new Dimension (d.width + 3, d.height);
  return d;
  }
  
}
