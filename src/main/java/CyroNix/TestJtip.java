/*
 * Loads a properties file named on the command line and builds a JtipInsight from it. It then uses
 * it to inspect and display tiles of image "5" at several levels. For level 4 it prints every
 * tile's fields, fetches JPEG bytes for the top-left 2×2 block and turns each into an AWT Image
 * wrapped in a TileInfo, shown in a TilePainterPanel inside this frame. Levels 3, 2 and 1 then
 * repeat the same fetch-and-paint path for their single tile [0][0], each in its own JFrame sized
 * to that level's rectSize.
 */
package CyroNix;

import edu.berkeley.mip.tileimageview.TileInfo;
import edu.berkeley.mip.tileimageview.TilePainter;
import edu.berkeley.mip.tileimageview.TilePainterModel;
import edu.berkeley.mip.tileimageview.TilePainterPanel;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;

public class TestJtip extends JFrame {
    /**
     * Constructing the frame is what sets the static jtip_insight that main uses afterwards, so
     * main must create a TestJtip before any JtipInsight call.
     */
    public TestJtip(Properties props) {
	// create the JtipInsight and init it.
	jtip_insight = new JtipInsight(props);
	System.err.println("got JtipInsight: " + jtip_insight);
    }
    public static void main(String[] args) {
	// require a properties file argument
	if(args.length != 1) {
	    System.err.println("Need properties file arg!");
	    System.exit(1);
	}
	// check version
	String javaVersionString = System.getProperty("java.version");
	// Plain String comparison of the java.version text; a lower result only prints a warning and
	// the run continues.
	if(javaVersionString.compareTo("1.1.2")<0) {
	    System.out.println("!!!WARNING:  must be run with a 1.1.2 or higher version VM!!!");
	}
	Properties props = new Properties();
	FileInputStream is = null;
	try {
	    is = new FileInputStream(args[0]);
	} catch(java.io.FileNotFoundException e) {
	    System.err.println("File not found: " + args[0]);
	    System.exit(1);
	}
	try  {
	    // is cannot be null here because the not-found branch exits; the stream is closed only
	    // after a successful load.
	    if (is != null) {props.load(is); is.close();}
	} catch (java.io.IOException e) {
	    System.out.println("IO Error loading properties");
	    System.out.println(e);
	    e.printStackTrace();
	    System.exit(1);
	}
	// Closing this main frame ends the whole VM, which also closes the level windows opened later,
	// since they get no listener of their own.
	WindowAdapter wl = new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	};
	TestJtip tj = new TestJtip(props);
	tj.addWindowListener(wl);
	int levels;
	JtipLevelDescriptor ld;
	System.err.println("fetch level count for image_id 5");
	levels = jtip_insight.getLevelCount("5");
	System.err.println("image 5 has " + levels + " levels");
	ld = jtip_insight.getLevelDescriptor("5", 4);
	System.err.println("Got level descriptor for: " + ld.strImageID);
	int nRows = ld.nRows;
	int nColumns = ld.nColumns;
	System.err.println("nRows:" + nRows);
	System.err.println("nColumns:" + nColumns);
	System.err.println("rectSize:" + ld.rectSize);
	JtipTile[][] tiles = ld.tiles;
	// Dumps every tile of the level; jpegData is printed before any fetch, so this shows what the
	// descriptor holds before fetchJpegData runs.
	for(int i =0; i<nRows; i++) {
	    for(int j=0; j<nColumns; j++) {
		JtipTile tile = tiles[i][j];
		System.err.println("Tile at: ["+i+"]["+j+"]");
		System.err.println("strImageID: " + tile.strImageID);
		System.err.println("nLevel: " + tile.nLevel);
		System.err.println("nRow: " + tile.nRow);
		System.err.println("nColumn: " + tile.nColumn);
		System.err.println("rectCoverage: " + tile.rectCoverage);
		System.err.println("jpegData: " + tile.jpegData);
	    }
	}
	Vector tileList = new Vector();
	// Assumes the level has at least two rows and two columns; a smaller grid throws
	// ArrayIndexOutOfBoundsException here.
	tileList.addElement(tiles[0][0]);
	tileList.addElement(tiles[0][1]);
	tileList.addElement(tiles[1][0]);
	tileList.addElement(tiles[1][1]);
	jtip_insight.fetchJpegData(tileList);
	// The loop reads jpegData from the same JtipTile objects that were passed in, so it relies on
	// fetchJpegData filling them in place.
	Enumeration e = tileList.elements();
	Vector jTiles = new Vector();
	while(e.hasMoreElements()) {
	    JtipTile tt = (JtipTile) e.nextElement();
	    byte[] buf = tt.jpegData;
	    System.err.println("got data?" + buf);
	    Image i = Toolkit.getDefaultToolkit().createImage(tt.jpegData);
	    System.err.println("got image? " + i);
	    // TileInfo keeps the tile's row, column and coverage rectangle so the painter can place
	    // the image inside the virtual image rectangle set below.
	    jTiles.addElement(new TileInfo(i, tt.nRow, tt.nColumn, tt.rectCoverage));
	}
	TilePainter tp = new TilePainter();
        // The model is built with a reference back to the painter, and the tiles are set on the
        // model only after the panel exists.
        tp.setModel(new TilePainterModel(tp));
        TilePainterPanel tpp = new TilePainterPanel(tp);
	tp.getModel().setTiles(jTiles);
        // The virtual rectangle spans the whole level, from the origin to rectSize, although only
        // four tiles are supplied, so areas outside their coverage are given no image.
        tp.setVirtualImageRect(new Rectangle(0, 0,  ld.rectSize.width, ld.rectSize.height));
	tj.getContentPane().add("Center", tpp);
	// Fixed 300×300 window, independent of the level's size.
	tj.setBounds(20, 2, 300, 300);
	tj.show();
	tp.repaint();


	// Each further level fetches only tile [0][0]; ld and the working variables are reused, so
	// ld.rectSize below always refers to the level just fetched.
	ld = jtip_insight.getLevelDescriptor("5", 3);
	JtipTile[][] tileA = ld.tiles;
	Vector tl = new Vector();
	tl.addElement(tileA[0][0]);
	jtip_insight.fetchJpegData(tl);
	e = tl.elements();
	jTiles = new Vector();
	while(e.hasMoreElements()) {
	    JtipTile tt = (JtipTile) e.nextElement();
	    byte[] buf = tt.jpegData;
	    System.err.println("got data?" + buf);
	    Image i = Toolkit.getDefaultToolkit().createImage(tt.jpegData);
	    System.err.println("got image? " + i);
	    jTiles.addElement(new TileInfo(i, tt.nRow, tt.nColumn, tt.rectCoverage));
	}
	tp = new TilePainter();
        tp.setModel(new TilePainterModel(tp));
        tpp = new TilePainterPanel(tp);
	tp.getModel().setTiles(jTiles);
        tp.setVirtualImageRect(new Rectangle(0, 0,  ld.rectSize.width, ld.rectSize.height));
	JFrame jj3 = new JFrame("level 3");
	jj3.getContentPane().add(tpp);
	// The window takes the level's rectSize, and the offsets step by 20 pixels per level so the
	// frames cascade.
	jj3.setBounds(200, 40, ld.rectSize.width, ld.rectSize.height);
	jj3.show();

	ld = jtip_insight.getLevelDescriptor("5", 2);
	tileA = ld.tiles;
	tl = new Vector();
	tl.addElement(tileA[0][0]);
	jtip_insight.fetchJpegData(tl);
	e = tl.elements();
	jTiles = new Vector();
	while(e.hasMoreElements()) {
	    JtipTile tt = (JtipTile) e.nextElement();
	    byte[] buf = tt.jpegData;
	    System.err.println("got data?" + buf);
	    Image i = Toolkit.getDefaultToolkit().createImage(tt.jpegData);
	    System.err.println("got image? " + i);
	    jTiles.addElement(new TileInfo(i, tt.nRow, tt.nColumn, tt.rectCoverage));
	}
	tp = new TilePainter();
        tp.setModel(new TilePainterModel(tp));
        tpp = new TilePainterPanel(tp);
	tp.getModel().setTiles(jTiles);
        tp.setVirtualImageRect(new Rectangle(0, 0,  ld.rectSize.width, ld.rectSize.height));
	JFrame jj2 = new JFrame("level 2");
	jj2.getContentPane().add(tpp);
	jj2.setBounds(220, 60, ld.rectSize.width, ld.rectSize.height);
	jj2.show();

	ld = jtip_insight.getLevelDescriptor("5", 1);
	tileA = ld.tiles;
	tl = new Vector();
	tl.addElement(tileA[0][0]);
	jtip_insight.fetchJpegData(tl);
	e = tl.elements();
	jTiles = new Vector();
	while(e.hasMoreElements()) {
	    JtipTile tt = (JtipTile) e.nextElement();
	    byte[] buf = tt.jpegData;
	    System.err.println("got data?" + buf);
	    Image i = Toolkit.getDefaultToolkit().createImage(tt.jpegData);
	    System.err.println("got image? " + i);
	    jTiles.addElement(new TileInfo(i, tt.nRow, tt.nColumn, tt.rectCoverage));
	}
	tp = new TilePainter();
        tp.setModel(new TilePainterModel(tp));
        tpp = new TilePainterPanel(tp);
	tp.getModel().setTiles(jTiles);
        tp.setVirtualImageRect(new Rectangle(0, 0,  ld.rectSize.width, ld.rectSize.height));
	JFrame jj = new JFrame("level 1");
	jj.getContentPane().add(tpp);
	jj.setBounds(240, 80, ld.rectSize.width, ld.rectSize.height);
	jj.show();
    }

    static JtipInsight jtip_insight;

}
