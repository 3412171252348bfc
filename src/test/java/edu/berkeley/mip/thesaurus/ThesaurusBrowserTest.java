/*
 * Shared helpers and browser tests. settings loads a fresh copy of the properties, and waitFor
 * polls a condition on the event thread until it holds or about 10 seconds pass. items, children,
 * child and textilesPath turn lists and tree models into strings to compare. closeAll disposes
 * every window after first removing its listeners. The tests build a ThesaurusBrowser, which
 * publishes its panel and mediator in static fields, drive its controls, and wait for the
 * asynchronous results to appear in the list and tree models. The editor and applet tests reuse
 * these helpers.
 */
package edu.berkeley.mip.thesaurus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import edu.berkeley.mip.jaguar.JaguarUtilities;
import edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ThesaurusBrowserTest {

	/**
	 * Returns a new Properties on each call, so a test can change its copy without affecting the
	 * others.
	 */
	static Properties settings() throws Exception {
		Properties p = new Properties();
		p.load(ThesaurusBrowserTest.class.getResourceAsStream("/thesaurus.properties"));
		return p;
	}

	/**
	 * Checks up to 200 times, sleeping 50 ms between checks; the condition runs on the event
	 * thread, where the Swing models it reads are updated.
	 */
	static void waitFor(String what, BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			// A one-element array, because the lambda cannot assign to a local variable.
			final boolean[] ok = new boolean[1];
			SwingUtilities.invokeAndWait(() -> ok[0] = condition.getAsBoolean());
			if (ok[0])
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	static List<String> items(JList list) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getModel().getSize(); i++)
			l.add(String.valueOf(list.getModel().getElementAt(i)).trim());
		// remove(Object) drops only the first blank entry; for example, ["", " a "] becomes ["a"].
		l.remove("");
		return l;
	}

	static List<String> children(TreeModel m, Object node) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < m.getChildCount(node); i++)
			l.add(String.valueOf(m.getChild(node, i)));
		return l;
	}

	/**
	 * Returns the first child whose string form equals name, and fails the test if there is none.
	 */
	static Object child(TreeModel m, Object node, String name) {
		for (int i = 0; i < m.getChildCount(node); i++)
			if (String.valueOf(m.getChild(node, i)).equals(name))
				return m.getChild(node, i);
		throw new AssertionError(name + " not under " + node);
	}

	/**
	 * Returns two strings, the children of materials and the children of textiles, such as
	 * "[textiles]" and "[silk, wool]".
	 */
	static List<String> textilesPath(TreeModel m) {
		Object materials = child(m, child(m, m.getRoot(), "Objects"), "materials");
		return List.of(children(m, materials).toString(), children(m, child(m, materials, "textiles")).toString());
	}

	static final List<String> TOP = List.of("Objects", "Activities", "Agents", "Organisms");

	@BeforeEach
	void display() {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
	}

	/** Closes every window without the exit that the programs' window listeners make. */
	@AfterEach
	void close() {
		closeAll();
	}

	/**
	 * Listeners are removed before dispose, so listeners that exit on close do not run.
	 */
	static void closeAll() {
		for (Window w : Window.getWindows()) {
			for (WindowListener l : w.getWindowListeners())
				w.removeWindowListener(l);
			w.dispose();
		}
	}

	@Test
	void searchShowsPathThenChildrenAncillaryAndClear() throws Exception {
		// The constructor sets the static browser_panel and browser_mediator that the tests read
		// next.
		new ThesaurusBrowser(settings());
		final ThesaurusPanel panel = ThesaurusBrowser.browser_panel;
		final TreeModel tree = panel.thesaurus_tree.tree.getModel();
		waitFor("root and top terms", () -> String.valueOf(tree.getRoot()).equals("Thesaurus")
		    && children(tree, tree.getRoot()).equals(TOP));

		panel.search_arg_text.setText("FABRIC");
		SwingUtilities.invokeAndWait(() -> panel.query.doClick());
		// A search in upper case still matches, and the tree shrinks to the match's path under the
		// root.
		waitFor("match and its path", () -> items(panel.match_list).equals(List.of("materials"))
		    && children(tree, tree.getRoot()).equals(List.of("Objects")));
		Object materials = child(tree, child(tree, tree.getRoot(), "Objects"), "materials");
		assertEquals(List.of("textiles", "metal", "wood"), children(tree, materials));
		assertEquals(0, panel.match_list.getSelectedIndex());

		// textiles' children arrive after metal has been expanded too
		final Object textiles = child(tree, materials, "textiles"), metal = child(tree, materials, "metal");
		SwingUtilities.invokeAndWait(() -> {
			// With the root at row 0, Objects at 1 and materials at 2, textiles is row 3 and metal
			// row 4; sleeping on the event thread holds back textiles' children, so row 4 is still
			// metal when it is expanded.
			panel.thesaurus_tree.tree.expandRow(3);
			try { Thread.sleep(500); } catch (InterruptedException e) {}
			panel.thesaurus_tree.tree.expandRow(4);
		});
		waitFor("loaded children", () -> children(tree, textiles).equals(List.of("silk", "wool"))
		    && children(tree, metal).equals(List.of("bronze", "iron")));

		// Row 2 is materials; its used-for terms show first, and choice 1 of aux_choice switches
		// the list to related terms.
		SwingUtilities.invokeAndWait(() -> panel.thesaurus_tree.tree.setSelectionRow(2));
		waitFor("used-for terms", () -> items(panel.aux_list).equals(List.of("fabric", "stuff", "substances")));
		SwingUtilities.invokeAndWait(() -> panel.aux_choice.setSelectedIndex(1));
		waitFor("related terms", () -> items(panel.aux_list).equals(List.of("furnishings", "processes")));

		SwingUtilities.invokeAndWait(() -> {
			panel.search_arg_text.setText("fibre");
			panel.query.doClick();
		});
		waitFor("several matches, the first's path", () -> items(panel.match_list).equals(List.of("textiles", "silk", "wool"))
		    && panel.match_list.getSelectedIndex() == 0 && textilesPath(tree).equals(List.of("[textiles]", "[silk, wool]")));
		SwingUtilities.invokeAndWait(() -> panel.match_list.setSelectedIndex(2));
		waitFor("another match's path", () -> textilesPath(tree).equals(List.of("[textiles]", "[wool]")));

		// The first item of the edit menu clears the search text, both lists and the tree, which
		// goes back to the top terms.
		SwingUtilities.invokeAndWait(() -> panel.edit_menu.getItem(0).doClick());
		waitFor("cleared", () -> items(panel.match_list).isEmpty() && items(panel.aux_list).isEmpty()
		    && panel.search_arg_text.getText().isEmpty() && children(tree, tree.getRoot()).equals(TOP));
		// The match list keeps a blank entry that items() leaves out; selecting it must not throw,
		// or invokeAndWait throws as well.
		SwingUtilities.invokeAndWait(() -> panel.match_list.setSelectedIndex(0));   // the blank entry
	}

	@Test
	void pathRowsBackAtAShallowerDepthGoUnderTheirOwnParent() throws Exception {
		final ThesaurusTree t = new ThesaurusTree("tree");
		// Activities follows materials yet must be placed under the root beside Objects, not under
		// materials.
		final Vector rows = new Vector(List.of(new ThesaurusNodeData("Objects", 2, 1, 2, 25, 1, 1),
		    new ThesaurusNodeData("materials", 3, 2, 3, 18, 2, 0), new ThesaurusNodeData("Activities", 14, 1, 26, 35, 1, 0)));
		SwingUtilities.invokeAndWait(() -> t.resetTree(rows, false));
		TreeModel m = t.tree.getModel();
		assertEquals(List.of("Objects", "Activities"), children(m, m.getRoot()));
		assertEquals(List.of("materials"), children(m, child(m, m.getRoot(), "Objects")));
	}

	/** A search on a component that lost its database fails and makes the model check the server. */
	ThesaurusPanel failSearch(Properties p) throws Exception {
		new ThesaurusBrowser(p);
		final ThesaurusPanel panel = ThesaurusBrowser.browser_panel;
		final TreeModel tree = panel.thesaurus_tree.tree.getModel();
		waitFor("top terms", () -> children(tree, tree.getRoot()).equals(TOP));
		((JaguarThesaurus)ThesaurusBrowser.browser_mediator.jdbc_proxy).setComponent(
		    (ThesaurusBrowseQuery)JaguarUtilities.getComponent(p.getProperty("thesaurus.jaguar.orb"),
		    p.getProperty("thesaurus.jaguar.url"), "guest", "", p.getProperty("thesaurus.jaguar.idl"),
		    p.getProperty("thesaurus.jaguar.pkg"), p.getProperty("thesaurus.jaguar.intf")));
		panel.search_arg_text.setText("fabric");
		SwingUtilities.invokeAndWait(() -> panel.query.doClick());
		return panel;
	}

	@Test
	void failedQueryReconnectsAndResubmitsWhenServerAnswers() throws Exception {
		Properties p = settings();
		// A listening socket on a free port answers connections, so the model finds the server up
		// and resubmits the search.
		try (ServerSocket server = new ServerSocket(0)) {
			p.setProperty("thesaurus.jaguar.port", String.valueOf(server.getLocalPort()));
			final ThesaurusPanel panel = failSearch(p);
			waitFor("resubmitted search", () -> items(panel.match_list).equals(List.of("materials")));
		}
	}

	@Test
	void failedQueryShowsServerDownWhenNothingAnswers() throws Exception {
		Properties p = settings();
		// Opening and closing a socket gives a port on which nothing answers, so the model shows
		// the Server Down dialog and leaves the match list empty.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		p.setProperty("thesaurus.jaguar.port", String.valueOf(closed.getLocalPort()));
		final ThesaurusPanel panel = failSearch(p);
		waitFor("Server Down dialog", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Server Down".equals(((JDialog)w).getTitle()))
					return true;
			return false;
		});
		assertTrue(items(panel.match_list).isEmpty());
	}
}
