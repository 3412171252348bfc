package edu.berkeley.mip.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class GenericAdapterTest {

	public static class Target {
		public ActionEvent cleared, closed;
		public ItemEvent changed;

		public void handleClear(ActionEvent e) { cleared = e; }
		public void handleClose(ActionEvent e) { closed = e; }
		public void handleAuxStateChanged(ItemEvent e) { changed = e; }
	}

	@Test
	void eachItemCallsTheMethodNamedForIt() throws Exception {
		Target t = new Target();
		GenericJMenuItemAdapter adapter = new GenericJMenuItemAdapter(t);
		JMenuItem clear = new JMenuItem("Clear");
		JMenuItem close = new JMenuItem("Close");
		adapter.registerActionEventHandler(clear, "handleClear");
		adapter.registerActionEventHandler(close, "handleClose");

		close.doClick();

		assertSame(close, t.closed.getSource());
		assertNull(t.cleared);
	}

	@Test
	void comboSelectionCallsTheItemEventMethod() throws Exception {
		Target t = new Target();
		JComboBox combo = new JComboBox(new String[] { "BT", "NT" });
		new GenericJComboBoxAdapter(t).registerStateChangedEventHandler(combo, "handleAuxStateChanged");

		combo.setSelectedIndex(1);

		assertEquals(ItemEvent.SELECTED, t.changed.getStateChange());
		assertEquals("NT", t.changed.getItem());
	}

	@Test
	void noPublicMethodWithTheEventParameterIsNoSuchMethod() {
		GenericJButtonAdapter adapter = new GenericJButtonAdapter(new Target());
		JButton b = new JButton();

		assertThrows(NoSuchMethodException.class,
			() -> adapter.registerActionEventHandler(b, "handleQuery"));
		assertThrows(NoSuchMethodException.class,
			() -> adapter.registerActionEventHandler(b, "handleAuxStateChanged"));
	}
}
