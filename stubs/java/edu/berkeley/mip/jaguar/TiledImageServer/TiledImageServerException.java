/*
 * Stand-in for the IDL-generated exception of the tiled image server component.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public final class TiledImageServerException extends org.omg.CORBA.UserException {
	public String reason;

	public TiledImageServerException(String reason) {
		super(reason);
		this.reason = reason;
	}
}
