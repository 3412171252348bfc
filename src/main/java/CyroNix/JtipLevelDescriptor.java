/*
 * Copies a server LevelDescriptor into a row-by-column grid of JtipTile objects for one image
 * level, keeping the image id as a string, the level, the grid size and the virtual image size as
 * a Dimension.
 */
package CyroNix;

import edu.berkeley.mip.jaguar.TiledImageServer.LevelDescriptor;
import edu.berkeley.mip.jaguar.TiledImageServer.TileDescriptor;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 *  Tile: data structure holding tiles
 */

public class JtipLevelDescriptor {

  public String strImageID;        // id for image
  public int nLevel;               // level of image

  public Dimension rectSize;       // dimensions of virtual image
  public int nRows;
  public int nColumns;
  public JtipTile[][] tiles;

  /**
   *  Constructor
   */
  public JtipLevelDescriptor(LevelDescriptor descriptor) {
    this.strImageID = String.valueOf(descriptor.image_id);
    this.nLevel =descriptor.level;
    this.nRows=descriptor.row_count;
    this.nColumns=descriptor.col_count;
    this.rectSize = new Dimension(descriptor.virtual_width, descriptor.virtual_height);
    TileDescriptor[] tiles = descriptor.tiles;
    // The grid is sized from row_count by col_count and each server tile goes to the cell named by
    // its own row and column, so a 2 by 3 level puts the tile at row 1, column 2 into tiles[1][2];
    // cells no tile names stay null.
    this.tiles = new JtipTile[nRows][nColumns];
    for (int i=0; i<tiles.length; i++) {
      TileDescriptor tile = tiles[i];
      System.err.println("descriptor: "+i+" "+tile);
      System.err.println(tile.row+" "+tile.col);
      System.err.println(tile.rect.x+" "+tile.rect.y);
      System.err.println(tile.rect.width+" "+tile.rect.height);
      // Each tile's coverage is a new Rectangle built field by field from the server rectangle.
      this.tiles[tile.row][tile.col] = new JtipTile(this.strImageID, this.nLevel, tile.row, tile.col,
                        new Rectangle(tile.rect.x, tile.rect.y, tile.rect.width, tile.rect.height));
    }
  }

}
