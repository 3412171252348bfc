package edu.berkeley.mip.tileimageview;

import java.util.Vector;

/**
 * The tiles a TilePainter shows; setting them repaints the painter.
 */
public class TilePainterModel {
    private TilePainter painter;
    private Vector tiles = new Vector();

    public TilePainterModel(TilePainter painter) {
        this.painter = painter;
    }

    /**
     * tiles holds TileInfo elements.
     */
    public void setTiles(Vector tiles) {
        this.tiles = tiles;
        painter.repaint();
    }

    public Vector getTiles() {
        return tiles;
    }
}
