package edu.berkeley.mip.swing;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.image.BufferedImage;
import java.time.Duration;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PanelsTest {
	@Test
	void loginPanelWithABackgroundThatFailedToLoadStillPaints() {
		BufferedImage buf = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> SwingUtilities.invokeAndWait(() -> {
			LoginPanel panel = new LoginPanel();
			// A file that is there but is no image, so the icon has no size.
			panel.setImage("/thesaurus.properties");
			panel.setSize(300, 200);
			panel.paintComponent(buf.getGraphics());
		}));
	}
}
