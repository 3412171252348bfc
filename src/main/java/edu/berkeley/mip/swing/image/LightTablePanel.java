package edu.berkeley.mip.swing.image;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
* LightTablePanel
*/
public class LightTablePanel extends JPanel implements LayoutManager {
    private LightTable light_table;
    private JScrollBar vert;
    private Dimension origin = new Dimension(0, 0);

    public LightTablePanel(LightTable light_table) {
        this.light_table = light_table;

        // The panel is its own layout manager. The "Center" and "East" names below are ignored,
        // because layoutContainer places both children directly.
        setLayout(this);

        add("Center", this.light_table);

        add("East", vert = new JScrollBar(JScrollBar.VERTICAL));

        // The table is handed the scroll bar so it can drive it.
        this.light_table.setScrollBar(vert);
    }

    /**
    * Not used; components are placed directly in layoutContainer.
    */
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
    * Get the preferred size of the LightTable panel.
    */
    public Dimension getPreferredSize() {
        Dimension d = light_table.getPreferredSize();

        // getWidth is the bar's current width, so before the first layout this adds 0.
        return new Dimension(d.width + vert.getWidth(), d.height);
    }

    /**
    * Lays out the light table with the scroll bar at its right side.
    * Called by the Container.doLayout without a lock on the tree.
    */
    public void layoutContainer(Container target) {
        Rectangle targetBounds = target.getBounds();
        // With a zero inset, the 3*target_inset term below has no effect.
        int target_inset = 0;

        Dimension sbDim = vert.getPreferredSize();

        // The table takes all width left of the bar. A 600 pixel panel with a 17 pixel bar leaves
        // 583.
        light_table.setBounds(new Rectangle(target_inset, target_inset, 
            targetBounds.width - sbDim.width - 3*target_inset, targetBounds.height));

        // The bar sits flush against the right edge at its preferred width and full height.
        vert.setBounds(new Rectangle(targetBounds.width - sbDim.width, target_inset, 
            sbDim.width, targetBounds.height));
    }

    /**
    * Calculates the minimum size dimensions for the specified
    * container, given the components it contains.
    */
    public Dimension minimumLayoutSize(Container target) {
        // A zero minimum lets the parent shrink the panel without limit.
        return origin;
    }

    /**
    * Calculates the preferred size dimensions for the specified
    * container, given the components it contains.
    */
    public Dimension preferredLayoutSize(Container target) {
        return getPreferredSize();
    }

    /**
    * Removes the specified component from the layout.
    */
    public void removeLayoutComponent(Component comp) {
    }
}
