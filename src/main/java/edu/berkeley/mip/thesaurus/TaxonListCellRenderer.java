/*
 * Draws each list entry as an indented label with a small colored dot in front, taking the dot's
 * color from the mediator for each row.
 */
package edu.berkeley.mip.thesaurus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class TaxonListCellRenderer extends JLabel implements ListCellRenderer {

  DistMapColorToggler mediator;
  Color cur_color;

  public TaxonListCellRenderer(DistMapColorToggler mediator) {
    this.mediator = mediator;
  }

  /**
    * This method is required to implement the ListCellRenderer.
    *
    */
  public Component getListCellRendererComponent(JList list, Object arg,
                                                int index,
                                                boolean is_selected, boolean cell_has_focus)
  {
    setText(new StringBuffer().append("    ").append(arg.toString()).toString());
    // Rows count from 0 but colors from 1, so row 0 takes color 1; paint uses the value saved
    // here.
    cur_color = mediator.getDistColor((short)(index + 1));
    return this;
  }

  public void paint(Graphics g) {
    g.setColor(cur_color);
    g.fillOval(2, 2, 8, 8);
    super.paint(g);
  }
}
