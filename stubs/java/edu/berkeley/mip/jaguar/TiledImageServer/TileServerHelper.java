/*
 * Stand-in for the IDL-generated helper of TileServer.
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public abstract class TileServerHelper {
	public static TileServer narrow(org.omg.CORBA.Object obj) {
		if (obj == null || obj instanceof TileServer)
			return (TileServer)obj;
		throw new org.omg.CORBA.BAD_PARAM("not a TiledImageServer.TileServer");
	}
}
