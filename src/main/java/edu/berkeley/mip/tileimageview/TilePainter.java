package edu.berkeley.mip.tileimageview;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;

/**
 * Paints the tiles of its model where they lie in the virtual image. The virtual image rectangle
 * is scaled, keeping its shape, to fit the painter, and each tile is drawn over the part of it
 * that the tile's coverage names.
 */
public class TilePainter extends JComponent {
    private TilePainterModel model;
    private Rectangle virtual = new Rectangle(0, 0, 1, 1);

    public void setModel(TilePainterModel model) {
        this.model = model;
        repaint();
    }

    public TilePainterModel getModel() {
        return model;
    }

    public void setVirtualImageRect(Rectangle virtual) {
        this.virtual = virtual;
        repaint();
    }

    /**
     * Where a tile covering the given part of the virtual image is drawn. Both edges are scaled
     * and rounded, so neighbouring tiles meet without gaps.
     */
    Rectangle placement(Rectangle coverage) {
        double scale = Math.min((double)getWidth() / virtual.width, (double)getHeight() / virtual.height);
        int x0 = (int)Math.round((coverage.x - virtual.x) * scale);
        int y0 = (int)Math.round((coverage.y - virtual.y) * scale);
        int x1 = (int)Math.round((coverage.x + coverage.width - virtual.x) * scale);
        int y1 = (int)Math.round((coverage.y + coverage.height - virtual.y) * scale);
        return new Rectangle(x0, y0, x1 - x0, y1 - y0);
    }

    protected void paintComponent(Graphics g) {
        if (model == null)
            return;
        Enumeration e = model.getTiles().elements();
        while (e.hasMoreElements()) {
            TileInfo tile = (TileInfo)e.nextElement();
            Rectangle r = placement(tile.coverage);
            g.drawImage(tile.image, r.x, r.y, r.width, r.height, this);
        }
    }
}
