/*
 * Stand-in for the IDL-generated struct naming one tile of a level by its
 * row and column.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public final class TileHandle implements org.omg.CORBA.portable.IDLEntity {
	public short row;
	public short col;

	public TileHandle(short row, short col) {
		this.row = row;
		this.col = col;
	}
}
