/*
 * Stand-in for the IDL-generated struct describing one tile: its row, its
 * column and the part of the level's virtual image it covers.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public final class TileDescriptor implements org.omg.CORBA.portable.IDLEntity {
	public short row;
	public short col;
	public Rect rect;

	public TileDescriptor(short row, short col, Rect rect) {
		this.row = row;
		this.col = col;
		this.rect = rect;
	}
}
