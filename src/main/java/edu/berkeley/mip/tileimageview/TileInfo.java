package edu.berkeley.mip.tileimageview;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * One tile of a tiled image: its image, its row and column in the level's tile grid, and the
 * part of the level's virtual image it covers.
 */
public class TileInfo {
    public Image image;
    public int row;
    public int col;
    public Rectangle coverage;

    public TileInfo(Image image, int row, int col, Rectangle coverage) {
        this.image = image;
        this.row = row;
        this.col = col;
        this.coverage = coverage;
    }
}
