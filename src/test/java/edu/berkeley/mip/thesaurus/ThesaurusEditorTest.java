/*
 * Editor tests that log in through the login dialog, search so the tree shows the match's path,
 * and then call the edit mediator's drop handlers directly with drop events built at points taken
 * from the tree's rows and the tab pane's bounds. The tests check where a dragged node lands, that
 * it is marked dirty, that a drop on a tab selects that tab, and that no uncaught exception
 * escaped meanwhile. They reuse ThesaurusBrowserTest's helpers and its closeAll after each test.
 */
package edu.berkeley.mip.thesaurus;

import static edu.berkeley.mip.thesaurus.ThesaurusBrowserTest.child;
import static edu.berkeley.mip.thesaurus.ThesaurusBrowserTest.children;
import static edu.berkeley.mip.thesaurus.ThesaurusBrowserTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import edu.berkeley.mip.swing.LoginWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ThesaurusEditorTest {

	/**
	 * Searches depth first and returns the first button with this text, or null; a matching
	 * subtree is searched a second time to return its button.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
				return (AbstractButton)k;
			if (k instanceof Container && button((Container)k, text) != null)
				return button((Container)k, text);
		}
		return null;
	}

	static DropTargetDropEvent dropAt(DropTarget target, Point p) {
		// Builds a move drop offering copy or move as the source actions; no real drag takes
		// place.
		return new DropTargetDropEvent(target.getDropTargetContext(), p, DnDConstants.ACTION_MOVE,
		    DnDConstants.ACTION_COPY_OR_MOVE);
	}

	@AfterEach
	void close() {
		ThesaurusBrowserTest.closeAll();
	}

	@Test
	void loginThenOnlyLoadedChildDraggedMovesUnderDropTargetAndTabDropSelectsTab() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		final ThesaurusEditor editor = new ThesaurusEditor(ThesaurusBrowserTest.settings());
		// invokeLater instead of invokeAndWait, so the test thread can go on to find and click the
		// dialog while init may still be waiting on it.
		SwingUtilities.invokeLater(() -> editor.init());
		waitFor("login dialog", () -> editor.dialog != null && editor.dialog.isShowing());
		SwingUtilities.invokeAndWait(() -> button(editor.dialog.getContentPane(), "Login").doClick());
		waitFor("login closed", () -> !editor.dialog.isShowing());

		final ThesaurusEditMediator m = ThesaurusEditor.edit_mediator;
		final JTree jtree = ThesaurusEditor.browser_panel.thesaurus_tree.tree;
		final TreeModel tree = jtree.getModel();
		final Object root = tree.getRoot();
		waitFor("top terms", () -> children(tree, root).equals(ThesaurusBrowserTest.TOP));

		final List<Throwable> thrown = new java.util.Vector<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		SwingUtilities.invokeAndWait(() -> {
			ThesaurusEditor.browser_panel.search_arg_text.setText("fabric");
			ThesaurusEditor.browser_panel.query.doClick();
		});
		waitFor("path of the match", () -> children(tree, root).equals(List.of("Objects")));
		final ThesaurusTreeNode materials = (ThesaurusTreeNode)child(tree, child(tree, root, "Objects"), "materials");
		SwingUtilities.invokeAndWait(() -> {   // onto its own child textiles: nothing moves
			// Row 3 is textiles, a child of materials, so a drop there must leave materials where
			// it is.
			Rectangle r = jtree.getRowBounds(3);
			m.handleDropOnTree(dropAt(m.tree_targ, new Point(r.x + 5, r.y + 2)), materials);
		});
		// An empty task waits until anything the drop posted to the event thread has run.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(List.of("materials"), children(tree, child(tree, root, "Objects")));
		SwingUtilities.invokeAndWait(() -> {
			Rectangle r = jtree.getRowBounds(0);
			// Row 0 is the root, so materials is moved to lie directly under it.
			m.handleDropOnTree(dropAt(m.tree_targ, new Point(r.x + 5, r.y + 2)), materials);
		});
		waitFor("moved node", () -> children(tree, root).contains("materials"));
		// Painting makes the tree renderer run over the moved node, so any exception it throws
		// reaches the collecting handler.
		SwingUtilities.invokeAndWait(() -> jtree.paintImmediately(jtree.getBounds()));
		assertTrue(((ThesaurusTreeNode)child(tree, root, "materials")).getIsDirty());
		assertEquals(List.of(), thrown);

		// Bounds of the second tab; a drop inside them must select that tab.
		final Rectangle tab = ThesaurusEditor.edit_panel.tab_pane.getBoundsAt(1);
		SwingUtilities.invokeAndWait(() -> m.handleDropOnTab(
		    dropAt(m.tab_targ, new Point(tab.x + 2, tab.y + 2)), materials));
		assertEquals(1, ThesaurusEditor.edit_panel.tab_pane.getSelectedIndex());
	}

	@Test
	void loginWindowOfItsOwnMainTakesKeyboardFocus() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		// The login window's own main runs on the event thread and must leave a showing, focusable
		// LoginWindow.
		SwingUtilities.invokeAndWait(() -> LoginWindow.main(new String[0]));
		assertTrue(List.of(Window.getWindows()).stream().anyMatch(
		    w -> w instanceof LoginWindow && w.isShowing() && w.isFocusableWindow()));
	}
}
