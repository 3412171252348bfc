package edu.berkeley.mip.thesaurus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.berkeley.mip.gis.DistMapRenderer;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The plugins' models querying the stand-in server through JaguarThesaurus, as the browser joins them. */
class PluginQueryTest {

	static Properties props = new Properties();
	static JaguarThesaurus jt = new JaguarThesaurus();
	static LinkedBlockingQueue<ThesaurusEvent> events = new LinkedBlockingQueue<ThesaurusEvent>();

	static ThesaurusNodeData metal = new ThesaurusNodeData("metal", 7, 3, 10, 15, 3, 2);
	static ThesaurusNodeData wood = new ThesaurusNodeData("wood", 10, 3, 16, 17, 3, 0);
	static ThesaurusNodeData birds = new ThesaurusNodeData("birds", 24, 23, 44, 49, 3, 2);

	@BeforeAll
	static void connect() throws Exception {
		props.load(PluginQueryTest.class.getResourceAsStream("/thesaurus.properties"));
		jt.setServiceParms(props);
		jt.initHandle(props);
		jt.setThreadPoolManager(new ThreadPoolManager(2));
		jt.reconnect();
		jt.addThesaurusListener(new ThesaurusListener() {
			public void thesaurusChanged(ThesaurusEvent e) { events.add(e); }
			public void thesaurusFailed(ThesaurusEvent e) { events.add(e); }
		});
	}

	/** The next plugin result, which must be addressed to the plugin that asked. */
	static PluginResultModel result(ThesaurusPlugin plugin) throws InterruptedException {
		ThesaurusEvent e = events.poll(20, TimeUnit.SECONDS);
		assertNotNull(e);
		assertSame(plugin, e.getTarget());
		return (PluginResultModel)e.getResult();
	}

	static String column(ThesaurusItemModel model, int col) {
		String s = "";
		for (int i = 0; i < model.getRowCount(); i++)
			s += model.getValueAt(i, col) + "; ";
		return s;
	}

	/** Within 0.2 degrees of one of the rows of lon, lat (arc seconds). */
	static boolean nearOneOf(double[] lat_lon, Vector points) {
		for (Object p : points) {
			Vector row = (Vector)p;
			if (Math.abs((Integer)row.elementAt(1) / 3600.0 - lat_lon[0]) < 0.2
			    && Math.abs((Integer)row.elementAt(0) / 3600.0 - lat_lon[1]) < 0.2)
				return true;
		}
		return false;
	}

	@Test
	void itemsTableListsTheItemsFiledUnderTheNodesSubtree() throws Exception {
		ThesaurusPlugin plugin = new ThesaurusItemMediator();
		ThesaurusItemModel model = new ThesaurusItemModel(jt, plugin, props);
		model.retrieveItems(metal);
		model.setResult(result(plugin));
		assertEquals("Title", model.getColumnName(1));
		assertEquals(Integer.class, model.getColumnClass(0));
		assertEquals("Bronze mirror; Iron door hinge; Bronze temple bell; Cast iron skillet; ", column(model, 1));
	}

	@Test
	void itemsByDateTakeADateANodeOrBoth() throws Exception {
		ThesaurusPlugin plugin = new ItemFuzzyDateMediator();
		ItemFuzzyDateModel model = new ItemFuzzyDateModel(jt, plugin, props);
		assertTrue(model.getFuzzyDateJulianRange("1951"));
		model.retrieveItems();
		model.setResult(result(plugin));
		// items of the 1950s or 19th century do not lie within 1951
		assertEquals("Carved wood bowl; Golden eagle feather fan; Condor egg specimen; ", column(model, 1));
		model.retrieveItems(wood, true);
		model.setResult(result(plugin));
		assertEquals("Carved wood bowl; ", column(model, 1));
		model.retrieveItems(birds, false);
		model.setResult(result(plugin));
		assertEquals("Golden eagle feather fan; Condor egg specimen; ", column(model, 1));

		assertFalse(model.getFuzzyDateJulianRange("frobnicate"));
	}

	@Test
	void thumbnailsComeBackAsImagesWithCaptions() throws Exception {
		ThesaurusPlugin plugin = new ThumbnailMediator();
		ThumbnailModel model = new ThumbnailModel(jt, plugin, props);
		assertTrue(model.getFuzzyDateJulianRange("19th century"));
		model.retrieveItems(metal, true);
		model.setResult(result(plugin));
		assertEquals("[Cast iron skillet]", model.getCaptions().toString());
		Image img = (Image)model.getThumbnails().elementAt(0);
		assertEquals(64, new ImageIcon(img).getIconWidth());
	}

	@Test
	void distributionIsDrawnWhereTheBaseMapPutsItsPoints() throws Exception {
		ThesaurusPlugin plugin = new DistMapMediator();
		DistMapModel model = new DistMapModel(jt, plugin, (DistMapMediator)plugin, props);
		BufferedImage map = new BufferedImage(317, 360, BufferedImage.TYPE_INT_RGB);
		DistMapRenderer renderer = new DistMapRenderer(map, 317, 360);

		model.retrieveBaseMapInfo("california");
		renderer.initStereoReticle(result(plugin).getResult());
		double[] centre = renderer.getWorldCoordinates(new Point(158, 179));
		assertEquals(37.5, centre[0], 0.05);
		assertEquals(-119.5, centre[1], 0.05);

		model.retrieveDistribution(birds, renderer);
		Vector points = result(plugin).getResult();
		// the condors of Arizona and Baja California lie outside this map
		assertEquals(6, points.size());
		renderer.render(points, Color.red, (short)1);
		int red = 0;
		for (int x = 0; x < 317; x++)
			for (int y = 0; y < 360; y++)
				if (map.getRGB(x, y) == Color.red.getRGB()) {
					red++;
					assertTrue(nearOneOf(renderer.getWorldCoordinates(new Point(x, y)), points), x + "," + y);
				}
		assertTrue(red > 6 * 20);

		model.retrieveTaxonInfo(new ThesaurusNodeData("Gymnogyps californianus", 26, 24, 47, 48, 4, 0));
		assertEquals("Gymnogyps californianus", ((Vector)result(plugin).getResult().elementAt(0)).elementAt(0));
	}

	@Test
	void fullRecordRowsJoinIntoTheNodesPage() throws Exception {
		ThesaurusPlugin plugin = new FullRecordMediator();
		new FullRecordModel(jt, plugin, props).retrieveRecord(birds);
		String page = "";
		for (Object row : result(plugin).getResult())
			page += ((Vector)row).elementAt(0);
		assertTrue(page.startsWith("<html><body><h2>birds</h2>"), page);
		assertTrue(page.contains("<b>Broader term:</b> animals"), page);
		assertTrue(page.endsWith("</body></html>"), page);
	}
}
