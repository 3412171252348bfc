/*
 * Runs the same properties-driven setup as the level-4 viewer, but asks JtipInsight for level 5 of
 * image "5" and prints every tile's fields. It then fetches and paints the 2×2 block of tiles
 * around the middle of the grid in this frame. The constructor sets the static jtip_insight, so
 * main must create the frame before any JtipInsight call. Tile bytes are expected in each JtipTile
 * after fetchJpegData and are decoded with the AWT toolkit.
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

public class TestJtip5 extends JFrame {
    public TestJtip5(Properties props) {
	super("Jtip Level 5");
	// create the JtipInsight and init it.
	jtip_insight = new JtipInsight(props);
	// The static field is replaced on every construction, so the last frame built decides which
	// JtipInsight main uses.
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
	    if (is != null) {props.load(is); is.close();}
	} catch (java.io.IOException e) {
	    System.out.println("IO Error loading properties");
	    System.out.println(e);
	    e.printStackTrace();
	    System.exit(1);
	}
	WindowAdapter wl = new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	};
	TestJtip5 tj = new TestJtip5(props);
	// Closing this frame exits the VM.
	tj.addWindowListener(wl);
	int levels;
	JtipLevelDescriptor ld;
	System.err.println("fetch level count for image_id 5");
	levels = jtip_insight.getLevelCount("5");
	System.err.println("image 5 has " + levels + " levels");
	// The level number here must match the title set in the constructor.
	ld = jtip_insight.getLevelDescriptor("5", 5);
	System.err.println("Got level descriptor for: " + ld.strImageID);
	int nRows = ld.nRows;
	int nColumns = ld.nColumns;
	System.err.println("nRows:" + nRows);
	System.err.println("nColumns:" + nColumns);
	System.err.println("rectSize:" + ld.rectSize);
	JtipTile[][] tiles = ld.tiles;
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
	// midX indexes rows and midY indexes columns: with 6 rows and 8 columns they are 3 and 4, so
	// tiles [3][4], [3][5], [4][4] and [4][5] are fetched. midX+1 and midY+1 stay in range only
	// when nRows and nColumns are at least 3; with 2 rows midX+1 is 2 and the access throws.
	int midX = ld.nRows/2;
	int midY = ld.nColumns/2;
	tileList.addElement(tiles[midX][midY]);
	tileList.addElement(tiles[midX][midY+1]);
	tileList.addElement(tiles[midX+1][midY]);
	tileList.addElement(tiles[midX+1][midY+1]);
	// Fills jpegData on the listed tiles in place, which the loop below reads back.
	jtip_insight.fetchJpegData(tileList);
	Enumeration e = tileList.elements();
	Vector jTiles = new Vector();
	while(e.hasMoreElements()) {
	    JtipTile tt = (JtipTile) e.nextElement();
	    byte[] buf = tt.jpegData;
	    System.err.println("got data?" + buf);
	    Image i = Toolkit.getDefaultToolkit().createImage(tt.jpegData);
	    System.err.println("got image? " + i);
	    jTiles.addElement(new TileInfo(i, tt.nRow, tt.nColumn, tt.rectCoverage));
	}
	TilePainter tp = new TilePainter();
        tp.setModel(new TilePainterModel(tp));
        TilePainterPanel tpp = new TilePainterPanel(tp);
	tp.getModel().setTiles(jTiles);
        // Because the virtual rectangle covers the whole level and each TileInfo carries its
        // coverage rectangle, the central block is drawn at its position within the full level
        // rather than at the origin.
        tp.setVirtualImageRect(new Rectangle(0, 0,  ld.rectSize.width, ld.rectSize.height));
	tj.getContentPane().add("Center", tpp);
	// Fixed 300×300 window, independent of the level's size.
	tj.setBounds(20, 2, 300, 300);
	tj.show();
	tp.repaint();
    }
    static JtipInsight jtip_insight;
}
