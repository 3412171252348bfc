/*
 * Checks on a real display that clicking the field's thesaurus button drops down a popup holding
 * the thesaurus tree, and that a second click hides it; all Swing work runs on the event thread
 * through invokeAndWait.
 */
package edu.berkeley.mip.thesaurus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ThesaurusFieldTest {
	@Test
	void arrowDropsDownAndHidesTheTree() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		final ThesaurusField field = new ThesaurusField();
		try {
			SwingUtilities.invokeAndWait(() -> {
				JFrame f = new JFrame("field");
				f.getContentPane().add(field, "North");
				f.setSize(300, 200);
				f.setVisible(true);
				field.thesaurus_button.doClick();
			});
			// A separate invokeAndWait lets events queued during the first block be handled before
			// the popup is checked.
			SwingUtilities.invokeAndWait(() -> {
				assertTrue(field.popup.isVisible());
				assertSame(field.popup, field.thesaurus_tree.getParent());
				field.thesaurus_button.doClick();
				assertFalse(field.popup.isVisible());
			});
		} finally {
			ThesaurusBrowserTest.closeAll();
		}
	}
}
