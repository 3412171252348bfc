package CyroNix;

import java.awt.Rectangle;

/**
 *  Tile: data structure holding tiles
 */

public class JtipTile {

  /**
   * Image id, level, row and column together locate this tile on the server.
   */
  public String strImageID;        // id for image
  public int nLevel;               // level of image
  public int nRow;                 // row of tile
  public int nColumn;              // column of tile

  public byte[] jpegData;          // raster data for tile
  public Rectangle rectCoverage;   // area of image covered by this tile

  /**
   *  Constructor
   */
  public JtipTile(String im_id, int level, int row, int column, Rectangle rectCov) {
    this.strImageID = im_id;
    this.nLevel = level;
    this.nRow = row;
    this.nColumn = column;
    this.rectCoverage = rectCov;
    // Null until fetchJpegData fills it; stays null if that fetch fails.
    this.jpegData = null;
  }

}
