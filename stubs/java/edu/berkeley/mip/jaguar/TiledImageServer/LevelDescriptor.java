/*
 * Stand-in for the IDL-generated struct describing one level of an image:
 * the size of its virtual image, its tile grid and every tile.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public final class LevelDescriptor implements org.omg.CORBA.portable.IDLEntity {
	public int image_id;
	public short level;
	public short row_count;
	public short col_count;
	public int virtual_width;
	public int virtual_height;
	public TileDescriptor[] tiles;

	public LevelDescriptor(int image_id, short level, short row_count, short col_count,
	    int virtual_width, int virtual_height, TileDescriptor[] tiles) {
		this.image_id = image_id;
		this.level = level;
		this.row_count = row_count;
		this.col_count = col_count;
		this.virtual_width = virtual_width;
		this.virtual_height = virtual_height;
		this.tiles = tiles;
	}
}
