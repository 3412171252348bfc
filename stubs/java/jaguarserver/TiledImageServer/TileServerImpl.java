/*
 * Stand-in application server: the tiled image server component. An image
 * is its source file, found by id in the folder that the config file names.
 * The top level is the source at full size; each level below is half the
 * size of the one above, down to level 1, the first that fits in one tile.
 * A level is cut into square tiles from its top left corner (tiles at the
 * right and bottom edges are cut short), and tiles are sent as JPEG bytes.
 */
package jaguarserver.TiledImageServer;

import edu.berkeley.mip.jaguar.TiledImageServer.ImageTile;
import edu.berkeley.mip.jaguar.TiledImageServer.ImageTileResultSet;
import edu.berkeley.mip.jaguar.TiledImageServer.LevelDescriptor;
import edu.berkeley.mip.jaguar.TiledImageServer.Rect;
import edu.berkeley.mip.jaguar.TiledImageServer.TileDescriptor;
import edu.berkeley.mip.jaguar.TiledImageServer.TileHandle;
import edu.berkeley.mip.jaguar.TiledImageServer.TileServer;
import edu.berkeley.mip.jaguar.TiledImageServer.TiledImageServerException;

import jaguarserver.Component;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;

public class TileServerImpl extends Component implements TileServer {
	private String folder, suffix;
	private int tile_size;

	public String[] _ids() {
		return new String[] { "IDL:TiledImageServer/TileServer:1.0" };
	}

	/** Reads the config file: the image folder, the image file suffix and the tile size. */
	public void configAndConnect(String config) throws TiledImageServerException {
		try {
			Properties p = new Properties();
			InputStream in = getClass().getResourceAsStream("/" + config);
			if (in == null)
				throw new TiledImageServerException("no config file " + config);
			p.load(in);
			in.close();
			folder = p.getProperty("images");
			suffix = p.getProperty("suffix");
			tile_size = Integer.parseInt(p.getProperty("tile_size"));
		} catch (IOException | RuntimeException e) {
			throw new TiledImageServerException(e.toString());
		}
	}

	public byte getLevelCount(int image_id) throws TiledImageServerException {
		return (byte)levelCount(source(image_id));
	}

	public LevelDescriptor getLevelDescriptor(int image_id, short level) throws TiledImageServerException {
		BufferedImage src = source(image_id);
		int w = levelSize(src.getWidth(), src, level), h = levelSize(src.getHeight(), src, level);
		short rows = (short)((h + tile_size - 1) / tile_size), cols = (short)((w + tile_size - 1) / tile_size);
		TileDescriptor[] tiles = new TileDescriptor[rows * cols];
		for (short r = 0; r < rows; r++)
			for (short c = 0; c < cols; c++)
				tiles[r * cols + c] = tile(w, h, r, c);
		return new LevelDescriptor(image_id, level, rows, cols, w, h, tiles);
	}

	/** The asked-for tiles of a level, in the order asked for. */
	public ImageTileResultSet fetchRasterData(int image_id, short level, TileHandle[] handles)
	    throws TiledImageServerException {
		BufferedImage src = source(image_id);
		int w = levelSize(src.getWidth(), src, level), h = levelSize(src.getHeight(), src, level);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w, h, null);
		g.dispose();
		ImageTile[] tiles = new ImageTile[handles.length];
		for (int i = 0; i < handles.length; i++) {
			TileDescriptor d = tile(w, h, handles[i].row, handles[i].col);
			if (d.rect.width <= 0 || d.rect.height <= 0 || d.row < 0 || d.col < 0)
				throw new TiledImageServerException("no tile " + d.row + "," + d.col + " at level " + level);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img.getSubimage(d.rect.x, d.rect.y, d.rect.width, d.rect.height), "jpg", out);
			} catch (IOException e) {
				throw new TiledImageServerException(e.toString());
			}
			tiles[i] = new ImageTile(d, out.toByteArray());
		}
		return new ImageTileResultSet(tiles.length, tiles);
	}

	private TileDescriptor tile(int w, int h, short row, short col) {
		int x = col * tile_size, y = row * tile_size;
		return new TileDescriptor(row, col,
		    new Rect(x, y, Math.min(tile_size, w - x), Math.min(tile_size, h - y)));
	}

	/** Levels from the full size down to the first that fits in one tile. */
	private int levelCount(BufferedImage src) {
		int n = 1;
		for (int size = Math.max(src.getWidth(), src.getHeight()); size > tile_size; size = (size + 1) / 2)
			n++;
		return n;
	}

	/** A full-size length at the given level: halved once for each level below the top. */
	private int levelSize(int full, BufferedImage src, short level) throws TiledImageServerException {
		int n = levelCount(src);
		if (level < 1 || level > n)
			throw new TiledImageServerException("no level " + level + " (1.." + n + ")");
		for (int k = n; k > level; k--)
			full = (full + 1) / 2;
		return full;
	}

	private BufferedImage source(int image_id) throws TiledImageServerException {
		if (folder == null)
			throw new TiledImageServerException("not configured");
		try {
			InputStream in = getClass().getResourceAsStream("/" + folder + "/" + image_id + suffix);
			if (in == null)
				throw new TiledImageServerException("no image " + image_id);
			BufferedImage img = ImageIO.read(in);
			in.close();
			return img;
		} catch (IOException e) {
			throw new TiledImageServerException(e.toString());
		}
	}
}
