/*
 * Stand-in for the IDL-generated struct of a rectangle in the pixels of a
 * level's virtual image.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public final class Rect implements org.omg.CORBA.portable.IDLEntity {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
