package edu.berkeley.mip.tileimageview;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * One tile of a tiled image: its image and the part of the level's virtual image it covers.
 * The tile's row and column in the level's grid are taken but not kept; the coverage places it.
 */
public class TileInfo {
    public Image image;
    public Rectangle coverage;

    public TileInfo(Image image, int row, int col, Rectangle coverage) {
        this.image = image;
        this.coverage = coverage;
    }
}
