/*
 * Runs Swing panel tests on the event thread through invokeAndWait.
 */
package edu.berkeley.mip.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PanelsTest {
	@Test
	void loginPanelWithABackgroundThatFailedToLoadStillPaints() {
		BufferedImage buf = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		// The 10-second limit turns a hang in loading or painting into a test failure instead of a
		// stalled build.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> SwingUtilities.invokeAndWait(() -> {
			LoginPanel panel = new LoginPanel();
			// A file that is there but is no image, so the icon has no size.
			panel.setImage("/thesaurus.properties");
			panel.setSize(300, 200);
			// Painting goes into an off-screen image, so no window or screen is needed.
			panel.paintComponent(buf.getGraphics());
		}));
	}

	@Test
	void messagePanelIsSizedToShowItsIconAndMessage() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			MessagePanel panel = new MessagePanel();
			panel.setIconImage(new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)));
			panel.setMessage("Query in progress...");
			// The panel is sized to its own preferred size before layout, so the bounds checked
			// below come from the panel's own sizing.
			panel.setSize(panel.getPreferredSize());
			panel.doLayout();
			Rectangle area = new Rectangle(panel.getSize());
			assertTrue(area.contains(panel.message_icon.getBounds()));
			assertTrue(area.contains(panel.message_text.getBounds()));
			// The message label must get its full preferred size, not a squeezed one.
			assertEquals(panel.message_text.getPreferredSize(), panel.message_text.getSize());
		});
	}

	@Test
	void messagePanelsTellTheirListenersOfPropertyChanges() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Both classes are checked, so the animated subclass must not suppress the property
			// change events its parent fires.
			for (MessagePanel panel : new MessagePanel[] { new MessagePanel(), new AnimMessagePanel() }) {
				Vector names = new Vector();
				panel.addPropertyChangeListener(e -> names.add(e.getPropertyName()));
				panel.setBackground(Color.red);
				assertTrue(names.contains("background"), panel.getClass().getName());
			}
		});
	}
}
