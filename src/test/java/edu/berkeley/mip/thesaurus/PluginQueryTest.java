/*
 * Tests that open one JaguarThesaurus connection for the whole class, with a two-thread pool and a
 * listener that puts every changed or failed event on a single queue. Each test then drives a
 * plugin's window or model and takes its result from that queue. The next helper checks that each
 * event is addressed to the plugin that asked. The helpers either unwrap the event's
 * PluginResultModel or hand the event to notifyPlugin on the event thread. All tests share the
 * queue, so each must take exactly the events its own queries produce, in order; a leftover event
 * fails the sameness check of whichever test polls next.
 */
package edu.berkeley.mip.thesaurus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import edu.berkeley.mip.gis.DistMapRenderer;
import edu.berkeley.mip.jaguar.Z39_19.Param;
import edu.berkeley.mip.swing.image.LightTableModel;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The plugins' models querying the stand-in server through JaguarThesaurus, as the browser joins them. */
class PluginQueryTest {

	/**
	 * Loaded once in connect and passed to every plugin and model that the tests build.
	 */
	static Properties props = new Properties();
	static JaguarThesaurus jt = new JaguarThesaurus();
	/**
	 * Filled by the listener on whatever thread fires the event and drained by the test thread
	 * through poll.
	 */
	static LinkedBlockingQueue<ThesaurusEvent> events = new LinkedBlockingQueue<ThesaurusEvent>();

	/**
	 * Fixed nodes that the tests pass straight to queries as their subjects, without loading them
	 * from the tree.
	 */
	static ThesaurusNodeData textiles = new ThesaurusNodeData("textiles", 4, 3, 4, 9, 3, 2);
	static ThesaurusNodeData metal = new ThesaurusNodeData("metal", 7, 3, 10, 15, 3, 2);
	static ThesaurusNodeData wood = new ThesaurusNodeData("wood", 10, 3, 16, 17, 3, 0);
	static ThesaurusNodeData birds = new ThesaurusNodeData("birds", 24, 23, 44, 49, 3, 2);

	@BeforeAll
	static void connect() throws Exception {
		// A missing resource gives a null stream, so load throws and every test in the class fails
		// in setup.
		props.load(PluginQueryTest.class.getResourceAsStream("/thesaurus.properties"));
		jt.setServiceParms(props);
		jt.initHandle(props);
		jt.setThreadPoolManager(new ThreadPoolManager(2));
		jt.reconnect();
		// Both successes and failures land on the same queue; a test tells them apart by the
		// event's result, as the failure test does.
		jt.addThesaurusListener(new ThesaurusListener() {
			public void thesaurusChanged(ThesaurusEvent e) { events.add(e); }
			public void thesaurusFailed(ThesaurusEvent e) { events.add(e); }
		});
	}

	/** The next plugin result event, which must be addressed to the plugin that asked. */
	static ThesaurusEvent next(ThesaurusPlugin plugin) throws InterruptedException {
		// poll returns null after 20 seconds, which assertNotNull turns into a failure instead of
		// a hang.
		ThesaurusEvent e = events.poll(20, TimeUnit.SECONDS);
		assertNotNull(e);
		// This catches an event left over from an earlier query, or one addressed to another
		// plugin.
		assertSame(plugin, e.getTarget());
		return e;
	}

	static PluginResultModel result(ThesaurusPlugin plugin) throws InterruptedException {
		// The cast only works for a successful result; a failed query's event carries its query
		// context instead, so casting it throws ClassCastException.
		return (PluginResultModel)next(plugin).getResult();
	}

	/** Hands the next result to the plugin that asked, as the browser does. */
	static void deliver(ThesaurusPlugin plugin) throws Exception {
		ThesaurusEvent e = next(plugin);
		// invokeAndWait returns only after the plugin's Swing updates are done, so the caller can
		// read the tables at once; this must not itself run on the event thread.
		SwingUtilities.invokeAndWait(() -> plugin.notifyPlugin(e));
	}

	/** A tree selection, as the browser hands it to the plugin windows. */
	static void select(PropertyChangeListener plugin, ThesaurusNodeData node) {
		// Calls propertyChange directly, with the plugin as the source and a null old value, so no
		// tree or browser is needed.
		plugin.propertyChange(new PropertyChangeEvent(plugin, "SelectedNode", null, new ThesaurusTreeNode(node, 0)));
	}

	/**
	 * Every value is followed by "; ", including the last, and null shows as "null"; for example,
	 * rows "a" and "b" give "a; b; ", and an empty model gives "".
	 */
	static String column(TableModel model, int col) {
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

	/**
	 * The titles of the textiles subtree, in the order the server returns them.
	 */
	static final String TEXTILES = "Wool tapestry fragment; Silk embroidered panel; Woven silk ribbon; Felted wool hat; ";

	/** Selects the node, clicks Query and hands on the result. */
	static void queryItems(ThesaurusItemMediator plugin, ThesaurusNodeData node) throws Exception {
		// Selecting and clicking run in one event-thread task, so the query goes out for this
		// node; deliver runs afterwards on the test thread because it blocks on the queue and
		// calls invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			select(plugin, node);
			((ThesaurusItemFrame)plugin.getJFrame()).query.doClick();
		});
		deliver(plugin);
	}

	@Test
	void itemsTableAddsOrReplacesTheSubtreesItemsAndSortsOnAHeaderClick() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		ThesaurusItemMediator plugin = new ThesaurusItemMediator();
		SwingUtilities.invokeAndWait(() -> plugin.initThesaurusPlugin(jt, props));
		ThesaurusItemFrame frame = (ThesaurusItemFrame)plugin.getJFrame();
		JTable table = frame.table_view;

		// Replace clears the table before the new rows, and add appends to it: textiles gives 4
		// rows, adding metal gives 8, and replacing with textiles gives 4 again.
		SwingUtilities.invokeAndWait(() -> frame.replace_radio.setSelected(true));
		queryItems(plugin, textiles);
		assertEquals(TEXTILES, column(table.getModel(), 1));
		SwingUtilities.invokeAndWait(() -> frame.add_radio.setSelected(true));
		queryItems(plugin, metal);
		assertEquals(TEXTILES + "Bronze mirror; Iron door hinge; Bronze temple bell; Cast iron skillet; ",
		    column(table.getModel(), 1));
		SwingUtilities.invokeAndWait(() -> frame.replace_radio.setSelected(true));
		queryItems(plugin, textiles);
		assertEquals(TEXTILES, column(table.getModel(), 1));

		JTableHeader h = table.getTableHeader();
		// The x position, 5 pixels past the first column's width, falls in the header of column 1,
		// so the click sorts on the titles that column() reads.
		SwingUtilities.invokeAndWait(() -> h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0,
		    table.getColumnModel().getColumn(0).getWidth() + 5, 5, 1, false)));
		assertEquals("Felted wool hat; Silk embroidered panel; Wool tapestry fragment; Woven silk ribbon; ",
		    column(table.getModel(), 1));
	}

	@Test
	void itemsByDateTakeADateANodeOrBoth() throws Exception {
		ThesaurusPlugin plugin = new ItemFuzzyDateMediator();
		ItemFuzzyDateModel model = new ItemFuzzyDateModel(jt, plugin, props);
		// Returns true for date text it can turn into a range; the last line checks that
		// unparsable text gives false.
		assertTrue(model.getFuzzyDateJulianRange("1951"));
		model.retrieveItems();
		// setResult fills the model from the event's rows, and the model then serves as the
		// TableModel that column() reads.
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
	void thumbnailsWindowHandsTheCaptionsToTheLightTableAfterThoseShown() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		ThumbnailMediator plugin = new ThumbnailMediator();
		SwingUtilities.invokeAndWait(() -> plugin.initThesaurusPlugin(jt, props));
		ThumbnailFrame frame = (ThumbnailFrame)plugin.getJFrame();
		// a date alone, then a node and a date: items of the 19th century filed under metal
		for (String date : new String[] { "1951", "19th century" }) {
			SwingUtilities.invokeAndWait(() -> {
				if (date.endsWith("century"))
					select(plugin, metal);
				frame.fuzzy_date_text.setText(date);
				frame.query.doClick();
			});
			deliver(plugin);
			// An empty task queued behind the plugin's posted task returns only once that task has
			// run, because the event queue runs tasks in order.
			SwingUtilities.invokeAndWait(() -> {});   // the swap posted to the event thread
		}
		LightTableModel shown = frame.light_table.getModel();
		String captions = "";
		for (int i = 0; i < shown.getImageCount(); i++)
			captions += shown.getCaption(i) + "; ";
		assertEquals("Carved wood bowl; Golden eagle feather fan; Condor egg specimen; Cast iron skillet; ", captions);
	}

	/** Selects a taxon in the map window; the browser hands on its points, then its name. */
	static void showTaxon(DistMapMediator plugin, ThesaurusNodeData taxon) throws Exception {
		// Selecting a taxon yields two events, points then name, and each is delivered in that
		// order.
		SwingUtilities.invokeAndWait(() -> select(plugin, taxon));
		deliver(plugin);
		deliver(plugin);
	}

	@Test
	void afterACoverageSwitchTheNextTaxonIsDrawnInItsLegendColour() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		DistMapMediator plugin = new DistMapMediator();
		SwingUtilities.invokeAndWait(() -> plugin.initThesaurusPlugin(jt, props));
		// Initialising the plugin queues a result of its own, which must be taken before the taxon
		// queries.
		deliver(plugin);
		DistMapFrame frame = (DistMapFrame)plugin.getJFrame();
		showTaxon(plugin, new ThesaurusNodeData("Aquila chrysaetos", 25, 24, 45, 46, 4, 0));
		// The second item of the maps menu sends another query; its result is delivered on the
		// next line before the next taxon is shown.
		SwingUtilities.invokeAndWait(() -> ((JMenuItem)frame.maps_menu.getMenuComponent(1)).doClick());
		deliver(plugin);
		showTaxon(plugin, new ThesaurusNodeData("Ursus arctos", 28, 27, 51, 52, 4, 0));
		assertEquals("Ursus arctos", frame.taxon_list.getModel().getElementAt(0));

		TaxonListCellRenderer legend = (TaxonListCellRenderer)frame.taxon_list.getCellRenderer();
		BufferedImage map = new BufferedImage(frame.loaded_img.getWidth(), frame.loaded_img.getHeight(),
		    BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			// Renders the taxon's list cell first, because the test reads the legend's cur_color
			// after this call.
			legend.getListCellRendererComponent(frame.taxon_list, "Ursus arctos", 0, false, false);
			frame.loaded_img.paint(map.getGraphics());
		});
		// the points are the legend colour laid over the base map
		BufferedImage dot = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics g = dot.getGraphics();
		g.setColor(new Color(map.getRGB(0, 0)));
		g.fillRect(0, 0, 1, 1);
		g.setColor(legend.cur_color);
		g.fillRect(0, 0, 1, 1);
		// Reads every pixel row by row (scansize = width) and passes if at least one pixel has the
		// blended colour.
		assertTrue(IntStream.of(map.getRGB(0, 0, map.getWidth(), map.getHeight(), null, 0, map.getWidth()))
		    .anyMatch(p -> p == dot.getRGB(0, 0)));
	}

	@Test
	void distributionIsDrawnWhereTheBaseMapPutsItsPoints() throws Exception {
		ThesaurusPlugin plugin = new DistMapMediator();
		DistMapModel model = new DistMapModel(jt, plugin, (DistMapMediator)plugin, props);
		// With a 317x360 image, pixel (158,179) is about the centre, and getWorldCoordinates
		// returns latitude at [0] and longitude at [1].
		BufferedImage map = new BufferedImage(317, 360, BufferedImage.TYPE_INT_RGB);
		DistMapRenderer renderer = new DistMapRenderer(map, 317, 360);

		model.retrieveBaseMapInfo("california");
		// The reticle is set up from the base map result before any coordinate lookup or render
		// uses the renderer.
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
		// The black image has no red of its own, so every pure red pixel must lie within 0.2
		// degrees of some point; more than 120 red pixels means more than 20 per point on average
		// across the 6 points.
		for (int x = 0; x < 317; x++)
			for (int y = 0; y < 360; y++)
				if (map.getRGB(x, y) == Color.red.getRGB()) {
					red++;
					assertTrue(nearOneOf(renderer.getWorldCoordinates(new Point(x, y)), points), x + "," + y);
				}
		assertTrue(red > 6 * 20);
	}

	@Test
	void aThumbnailRowWithNoImageReachesThePluginWithNoStream() throws Exception {
		// Writes through a direct database connection that try-with-resources closes; the inserted
		// rows stay in the database for the later queries.
		try (Connection c = jaguarserver.Database.connect(props.getProperty("thesaurus.jaguar.config"))) {
			c.createStatement().execute("INSERT INTO item_image VALUES (9, NULL);"
			    + " INSERT INTO item VALUES (99, 32, 'Redwood cone', '1000', 2086308, 2086672, 9)");
		}
		ThesaurusPlugin plugin = new ThumbnailMediator();
		new ThumbnailModel(jt, plugin, props).retrieveItems(new ThesaurusNodeData("Sequoia sempervirens", 32, 30, 60, 61, 3, 0));
		// In a thumbnail row, index 3 holds the caption and index 2 the image stream, which is
		// null here.
		Vector row = (Vector)result(plugin).getResult().elementAt(0);
		assertEquals("Redwood cone", row.elementAt(3));
		assertNull(row.elementAt(2));
	}

	/** A plugin query that the component fails is reported as failed, with its context. */
	@Test
	void aFailedPluginQueryIsReportedAsAFailure() throws Exception {
		ThQueryContext ctx = new ThQueryContext("Items", new ThesaurusItemMediator());
		ctx.setClientProc("no_such_search");
		// Before setParameters, toString starts with the context's name.
		assertTrue(ctx.toString().startsWith("Context: Items"));   // no arguments yet
		ctx.setParameters(new Param[0]);
		jt.doPluginQuery(ctx);
		ThesaurusEvent e = events.poll(20, TimeUnit.SECONDS);
		assertNotNull(e);
		// A failed query's event carries the very context that was submitted, and its target is
		// not checked here.
		assertSame(ctx, e.getResult());
	}

	@Test
	void fullRecordRowsJoinIntoTheNodesPage() throws Exception {
		ThesaurusPlugin plugin = new FullRecordMediator();
		new FullRecordModel(jt, plugin, props).retrieveRecord(birds);
		String page = "";
		// Column 0 of each row holds one fragment, and the fragments joined in row order make the
		// node's HTML page.
		for (Object row : result(plugin).getResult())
			page += ((Vector)row).elementAt(0);
		assertTrue(page.startsWith("<html><body><h2>birds</h2>"), page);
		assertTrue(page.contains("<b>Broader term:</b> animals"), page);
		assertTrue(page.endsWith("</body></html>"), page);
	}
}
