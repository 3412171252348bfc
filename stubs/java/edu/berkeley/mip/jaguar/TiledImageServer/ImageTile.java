/*
 * Stand-in for the IDL-generated struct of one fetched tile: its descriptor
 * and its raster as JPEG bytes.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public final class ImageTile implements org.omg.CORBA.portable.IDLEntity {
	public TileDescriptor descriptor;
	public byte[] img;

	public ImageTile(TileDescriptor descriptor, byte[] img) {
		this.descriptor = descriptor;
		this.img = img;
	}
}
