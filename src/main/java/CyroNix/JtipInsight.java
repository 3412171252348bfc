/*
 * Wraps the remote TileServer component that serves images as tiles by level. The constructor
 * looks it up from the insight.jtip.jaguar.* properties and configures it. getLevelCount and
 * getLevelDescriptor take the image id as a decimal string; getLevelDescriptor turns the server's
 * descriptor into a JtipLevelDescriptor grid of JtipTile objects. fetchJpegData takes a Vector of
 * such tiles, requests their raster data in one call and stores each result's bytes in a tile's
 * jpegData.
 */
package CyroNix;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.TiledImageServer.ImageTile;
import edu.berkeley.mip.jaguar.TiledImageServer.ImageTileResultSet;
import edu.berkeley.mip.jaguar.TiledImageServer.LevelDescriptor;
import edu.berkeley.mip.jaguar.TiledImageServer.TileDescriptor;
import edu.berkeley.mip.jaguar.TiledImageServer.TileHandle;
import edu.berkeley.mip.jaguar.TiledImageServer.TileServer;
import edu.berkeley.mip.jaguar.TiledImageServer.TiledImageServerException;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Access wrapper for Insight Jtip component
 */
public class JtipInsight {

  TileServer comp;
  
  /**
   * Get component reference
   */
  public JtipInsight(Properties props) {
    try {
      comp = (TileServer)JaguarUtilities.getComponent(
          props.getProperty("insight.jtip.jaguar.orb"),
          props.getProperty("insight.jtip.jaguar.url"),
          props.getProperty("insight.jtip.jaguar.user"),
          props.getProperty("insight.jtip.jaguar.passwd"),
          props.getProperty("insight.jtip.jaguar.idl"),
          props.getProperty("insight.jtip.jaguar.pkg"),
          props.getProperty("insight.jtip.jaguar.intf"));
      System.err.println("got comp: "+comp);
    } catch (Error err) {
      System.err.println("couldn't instantiate component!");
      System.err.println(err);
      throw err;
    }

    try {
      comp.configAndConnect(props.getProperty("insight.jtip.jaguar.config_file"));
    } catch (TiledImageServerException e) {
         System.err.println("Couldn't config component!"); 
    }
  }

  /**
   * Fetch Jpeg images for tiles
   */
  public void fetchJpegData(Vector tiles) {
    // The image id and level come from the first tile only, and every handle is sent under them;
    // with an empty Vector both stay -1 and an empty handle array is sent.
    int image_id=-1;
    short level=-1;
    TileHandle[] handles = new TileHandle[tiles.size()];
    Enumeration e = tiles.elements();
    int i=0;
    while (e.hasMoreElements()) {
      JtipTile tile = (JtipTile)e.nextElement();
      if (i==0) {
        image_id=Integer.parseInt(tile.strImageID);
        level=(short)tile.nLevel;
      }
      // Each handle carries the tile's row and column narrowed to short.
      handles[i]=new TileHandle((short)tile.nRow, (short)tile.nColumn);
      i++;
    }
    System.err.println("fetchRaster: "+image_id+" "+level);
    System.err.println("handles: "+handles);
    try {
      ImageTileResultSet res = comp.fetchRasterData(image_id, level, handles);
      int n = res.tile_count;
      // Results are matched to input tiles by position: the i-th returned tile's bytes go into
      // tiles.elementAt(i), whatever row and column its descriptor names.
      for (i=0; i < n; i++) {
        ImageTile tile = res.tiles[i];
        TileDescriptor desc = tile.descriptor;
        short row=desc.row;
        short col=desc.col;
        byte[] data = tile.img;
        ((JtipTile)tiles.elementAt(i)).jpegData = tile.img;
      }
    } catch (TiledImageServerException e2) {
      // On failure the tiles keep their earlier jpegData, which is null for tiles fresh from
      // JtipLevelDescriptor.
      System.err.println("Couldn't fetch raster data!"+e2.reason);
    }
  }


  /**
   * Return number of levels for image
   */
  public int getLevelCount(String strImageID) {
   // A non-numeric id throws NumberFormatException here, outside the try.
   int image_id = Integer.parseInt(strImageID);
   byte level_count = -1;
   try { 
     level_count = comp.getLevelCount(image_id);
   } catch (TiledImageServerException e3) {
   }
   // Returns -1 when the server throws; otherwise the byte count is widened to int.
   return level_count;
  }

  /**
   * Return level descriptor for image/level
   */
  public JtipLevelDescriptor getLevelDescriptor(String strImageID, int level) {
    LevelDescriptor descriptor = null;
    JtipLevelDescriptor jtip_descriptor = null;
    int image_id = Integer.parseInt(strImageID);
    try { 
      // The level is narrowed to short for the remote call.
      descriptor = comp.getLevelDescriptor(image_id, (short)level);
      jtip_descriptor = new JtipLevelDescriptor(descriptor);
    } catch (TiledImageServerException e3) {
      System.err.println("Couldn't fetch level descriptor: "+e3.reason);
    }

   // Null when the server call throws.
   return jtip_descriptor;
  }

}
