/*
 * Builds the CyroNix insight components from insight.properties and runs real calls against the
 * servers those properties name: a compound SQL query, tile fetches from the tile server,
 * thesaurus searches and failed component lookups. Each component's constructor looks its
 * component up on the server, as the last test shows. The tests therefore need those servers to be
 * reachable.
 */
package CyroNix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import edu.berkeley.mip.thesaurus.ThesaurusNodeData;

/** The CyroNix programs' components, reached through insight.properties as the programs reach them. */
class InsightComponentsTest {

	/**
	 * If the resource is not on the test class path, in is null and Properties.load throws. That
	 * makes every test fail before it reaches a server.
	 */
	static Properties props() throws Exception {
		Properties p = new Properties();
		InputStream in = InsightComponentsTest.class.getResourceAsStream("/insight.properties");
		p.load(in);
		in.close();
		return p;
	}

	@Test
	void compoundThesaurusQueryReturnsCaptionedThumbnails() throws Exception {
		// TestJagInsight's "(columns and basilicas) or capitals" tab, with its caption = ... alias.
		Vector rows = new JaguarInsight(props()).doSimpleQuery(
		    " select t1.item_id, len, raster,  caption=substring(subj_term_list,1,20) + '...' ",
		    " from luciluna..luci_denorm t1,  luciluna..item_deriv_img t2,  luciluna..dit_level1 t3 ",
		    "  where  ((exists (select 1 from luciluna..luci_subject_object   where left_v between 316 and 321 and item_id = t1.item_id) "
		    + " and exists (select 1 from luciluna..luci_subject_object  where left_v between 535 and 536 and item_id = t1.item_id) "
		    + " ) or exists (select 1 from luciluna..luci_subject_object   where left_v between 324 and 325 and item_id = t1.item_id))"
		    + "  and t1.item_id = t2.item_id and t2.image_id = t3.image_id ",
		    " order by caption ");
		// The where clause accepts an item that matches both of the first two subject ranges, or
		// one that matches the third. Exactly two items pass.
		assertEquals(2, rows.size());
		Vector row = (Vector)rows.elementAt(0);
		// Columns come back in select order: item_id, len, raster, caption. The caption is the
		// first 20 characters of the subject list plus "...", and "basilicas; columns; " is
		// exactly 20 characters.
		assertEquals("basilicas; columns; ...", row.elementAt(3));
		// The raster column arrives as a stream, not as a byte array.
		byte[] raster = ((InputStream)row.elementAt(2)).readAllBytes();
		// The len column must equal the number of bytes actually read.
		assertEquals(((Integer)row.elementAt(1)).intValue(), raster.length);
		// ImageIO.read returns null when no reader recognises the bytes, so this line also checks
		// that the raster is a decodable image.
		assertTrue(ImageIO.read(new ByteArrayInputStream(raster)).getWidth() > 0);
	}

	@Test
	void tileServerCutsImageFiveIntoLevels() throws Exception {
		JtipInsight jtip = new JtipInsight(props());
		// Levels 4 and 5 are read below, so at least five levels must exist.
		assertTrue(jtip.getLevelCount("5") >= 5);
		JtipLevelDescriptor l4 = jtip.getLevelDescriptor("5", 4), l5 = jtip.getLevelDescriptor("5", 5);
		assertTrue(l4.nRows >= 2 && l4.nColumns >= 2 && l5.nRows >= 3 && l5.nColumns >= 3);
		// A tile's rectSize width at level 5 is twice its width at level 4.
		assertEquals(2 * l4.rectSize.width, l5.rectSize.width);
		// Tiles come back in the order asked for, each a JPEG of its coverage's size: a bottom edge
		// tile (cut short) first, then a whole one.
		Vector tiles = new Vector();
		// Row nRows - 1, column 0 is the bottom-left tile; the second tile added is the top-left
		// one.
		tiles.addElement(l4.tiles[l4.nRows - 1][0]);
		tiles.addElement(l4.tiles[0][0]);
		// The JPEG bytes are filled into the tiles in the vector, and the loop below reads them in
		// the same order.
		jtip.fetchJpegData(tiles);
		for (int i = 0; i < 2; i++) {
			JtipTile t = (JtipTile)tiles.elementAt(i);
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(t.jpegData));
			// The decoded pixel size must match the tile's coverage, including the shorter bottom
			// tile.
			assertEquals(t.rectCoverage.width, img.getWidth());
			assertEquals(t.rectCoverage.height, img.getHeight());
		}
	}

	@Test
	void luciAATThesaurusFindsMaterialsItsPathChildrenAndUsedFor() throws Exception {
		ThesaurusInsight th = new ThesaurusInsight("LuciAAT", props());
		// The search is for "fabric", yet the first hit prints as "materials"; the last assertion
		// shows that fabric is a UF entry of materials.
		ThesaurusNodeData materials = (ThesaurusNodeData)th.doTermSearch("fabric").elementAt(0);
		assertEquals("materials", materials.toString());
		Vector path = th.doTreePathSearch(materials);
		assertTrue(path.size() >= 3 && path.toString().contains("materials"));
		// The third node on the path must have at least one child.
		assertTrue(th.doTreeChildSearch((ThesaurusNodeData)path.elementAt(2)).size() > 0);
		assertTrue(th.doAncillarySearch(materials, "UF").contains("fabric"));
	}

	@Test
	void componentTheServerLacksFailsConstructionWithTheLookupError() throws Exception {
		Properties p = props();
		p.setProperty("insight.query.jaguar.idl", "NoSuch");
		p.setProperty("insight.jtip.jaguar.idl", "NoSuch");
		p.setProperty("insight.fuzzydate.jaguar.idl", "NoSuch");
		// JaguarUtilities.getComponent builds its Error message from "idl/intf". With the idl set
		// to NoSuch, the messages name the interfaces InsightQuery, TileServer and FuzzyDate.
		assertTrue(assertThrows(Error.class, () -> new JaguarInsight(p)).getMessage().contains("NoSuch/InsightQuery"));
		assertTrue(assertThrows(Error.class, () -> new JtipInsight(p)).getMessage().contains("NoSuch/TileServer"));
		assertTrue(assertThrows(Error.class, () -> new FuzzyDateInsight(p)).getMessage().contains("NoSuch/FuzzyDate"));
	}
}
