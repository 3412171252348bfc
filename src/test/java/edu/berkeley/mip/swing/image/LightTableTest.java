package edu.berkeley.mip.swing.image;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
		Vector images = new Vector();
		for (int i = 0; i < n; i++)
			images.addElement(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB));
		t.getModel().setImages(images);
		t.setSize(500, 300);
		return t;
	}

	@Test
	void propertyChangeListenersHearOfANewSelectionModel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LightTable t = table(3);
			Vector names = new Vector();
			t.addPropertyChangeListener(e -> names.add(e.getPropertyName()));
			t.setSelectionModel(new DefaultListSelectionModel());
			assertEquals("[selectionModel]", names.toString());
		});
	}
}
