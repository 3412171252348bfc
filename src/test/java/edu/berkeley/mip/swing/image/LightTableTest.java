/*
 * Drives LightTable and LightTableModel with blank 40 x 30 images on a 500 x 300 table. The tests
 * cover property events, replacing the model, mouse selection, clearing the selection, and keeping
 * the view and scroll bar in step. The last test uses the model on its own, without a component or
 * the event thread.
 */
package edu.berkeley.mip.swing.image;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LightTableTest {

	/** A 500 x 300 table showing n images, with its scroll bar, as LightTablePanel sets it up. */
	static LightTable table(int n) {
		LightTable t = new LightTable();
		t.setScrollBar(new JScrollBar());
		t.getModel().setImages(images(n));
		t.setSize(500, 300);
		return t;
	}

	static Vector images(int n) {
		Vector images = new Vector();
		for (int i = 0; i < n; i++)
			images.addElement(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
		return images;
	}

	@Test
	void propertyChangeListenersHearOfANewSelectionModel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LightTable t = table(3);
			Vector names = new Vector();
			// The listener is added after the table is built, so only events from the next call
			// are recorded.
			t.addPropertyChangeListener(e -> names.add(e.getPropertyName()));
			t.setSelectionModel(new DefaultListSelectionModel());
			// Exactly one event must arrive.
			assertEquals("[selectionModel]", names.toString());
		});
	}

	@Test
	void aNewModelsImagesAreLaidOut() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LightTable t = table(3);
			LightTableModel m = new LightTableModel();
			// The new model is filled after it is installed, so the table must already be
			// listening to it for layout to happen.
			t.setModel(m);
			m.setImages(images(20));
			// The table, now the new model's listener, lays its images out.
			assertTrue(m.getVirtualRows() > 0);
		});
	}

	@Test
	void ctrlClickWithASmallDragInTheCellSelectsIt() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LightTable t = table(3);
			LightTableModel m = t.getModel();
			// The centre of the first cell: the inset plus half a cell size on each axis.
			int x = m.getXInset() + m.getCellSize() / 2, y = m.getYInset() + m.getCellSize() / 2;
			t.mousePressed(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, x, y, 1, false));
			// A drag of 2 by 1 pixels stays inside the cell, so together with the press it must
			// still select cell 0.
			t.mouseDragged(new MouseEvent(t, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.CTRL_DOWN_MASK, x + 2, y + 1, 0, false));
			assertArrayEquals(new int[] { 0 }, t.getSelectedIndices());
		});
	}

	@Test
	void aNullOrUnknownSelectedValueClearsTheSelectionInPlace() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LightTable t = table(20);
			t.setSelectedIndex(9);
			int y = t.getViewRect().y;
			// The selection is cleared even though scrolling is requested, and the view's y
			// position must not move.
			t.setSelectedValue(null, true);
			assertTrue(t.isSelectionEmpty());
			assertEquals(y, t.getViewRect().y);
			t.setSelectedIndex(9);
			// A value that is not one of the images clears the selection just as null does.
			t.setSelectedValue("no image", true);
			assertTrue(t.isSelectionEmpty());
		});
	}

	@Test
	void setViewPositionMovesTheViewAndTheScrollBarTogether() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LightTable t = table(20);
			JScrollBar bar = new JScrollBar();
			// A replacement scroll bar is installed, so the view must drive this bar rather than
			// the first one.
			t.setScrollBar(bar);
			t.setViewPosition(0, 250);
			assertEquals(250, t.getViewRect().y);
			assertEquals(250, bar.getValue());
		});
	}

	@Test
	void aViewTallerThanTheContentCountsOnlyTheImagesThere() {
		LightTableModel m = new LightTableModel();
		m.setImages(images(3));
		// Lays out the three images for a width of 500 pixels.
		m.calcVirtualRect(500);
		// The count is three, the number of images, not the number of cell slots that would fit in
		// a 2000-pixel-tall view.
		assertEquals(3, m.getVisibleCount(new Rectangle(0, 0, 500, 2000)));
	}
}
