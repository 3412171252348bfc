/*
 * Stand-in for the IDL-generated client interface of the tiled image server
 * component; the stand-in server implements it
 * (jaguarserver.TiledImageServer.TileServerImpl).
 */
package edu.berkeley.mip.jaguar.TiledImageServer;

public interface TileServer extends org.omg.CORBA.Object {
	void configAndConnect(String config) throws TiledImageServerException;
	byte getLevelCount(int image_id) throws TiledImageServerException;
	LevelDescriptor getLevelDescriptor(int image_id, short level) throws TiledImageServerException;
	ImageTileResultSet fetchRasterData(int image_id, short level, TileHandle[] tiles) throws TiledImageServerException;
}
