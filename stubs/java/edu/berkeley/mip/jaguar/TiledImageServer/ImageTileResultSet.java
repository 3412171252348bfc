/*
 * Stand-in for the IDL-generated struct of a raster fetch: the tiles, in the
 * order they were asked for.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public final class ImageTileResultSet implements org.omg.CORBA.portable.IDLEntity {
	public int tile_count;
	public ImageTile[] tiles;

	public ImageTileResultSet(int tile_count, ImageTile[] tiles) {
		this.tile_count = tile_count;
		this.tiles = tiles;
	}
}
