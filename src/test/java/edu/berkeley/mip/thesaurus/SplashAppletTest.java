package edu.berkeley.mip.thesaurus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import applethost.AppletHost;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SplashAppletTest {

	boolean on_event_thread;
	String splash_text;
	String last_msg;
	Object splash_parent = "not taken down";

	@Test
	void factoryMessagesShowOnSplashThenFrameOpens() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		final CountDownLatch done = new CountDownLatch(1);
		TestAppletFactory applet = new TestAppletFactory() {
			public void progressComplete(String s) {
				on_event_thread = SwingUtilities.isEventDispatchThread();
				splash_text = splash.getText();
				last_msg = s;
				super.progressComplete(s);
				splash_parent = splash.getParent();
				done.countDown();
			}
		};
		final AppletHost host = new AppletHost(applet, new String[0]);
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					host.open();
				}
			});
			assertTrue(done.await(20, TimeUnit.SECONDS));
			assertTrue(on_event_thread);
			assertEquals("building GUI...", splash_text);
			assertEquals("initial SQL query...", last_msg);
			assertNull(splash_parent);
			assertEquals("Testing Factory", applet.the_frame.getTitle());
			assertTrue(applet.the_frame.isShowing());
		} finally {
			for (Window w : Window.getWindows())
				w.dispose();
		}
	}
	@Test
	void browseAppletOpensBrowserAndReleasesComponentOnClose() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		final ThesaurusBrowseApplet applet = new ThesaurusBrowseApplet();
		final AppletHost host = new AppletHost(applet, new String[] {
		    "properties_file=src/main/resources/thesaurus.properties",
		    "org.omg.CORBA.ORBClass=com.sybase.CORBA.ORB" });
		try {
			SwingUtilities.invokeAndWait(() -> host.open());
			ThesaurusBrowserTest.waitFor("browser frame with its tree", () -> applet.the_frame != null
			    && applet.the_frame.isShowing() && ThesaurusBrowserTest.children(
			    ((ThesaurusPanel)applet.the_frame.getContentPane().getComponent(0)).thesaurus_tree.tree.getModel(),
			    ((ThesaurusPanel)applet.the_frame.getContentPane().getComponent(0)).thesaurus_tree.tree.getModel().getRoot())
			    .equals(ThesaurusBrowserTest.TOP));
			final edu.berkeley.mip.jaguar.Z39_19.ThesaurusBrowseQuery comp = applet.comp;
			SwingUtilities.invokeAndWait(() -> {
				applet.stop();
				applet.destroy();
			});
			assertFalse(applet.the_frame.isDisplayable());
			assertNull(applet.comp);
			assertThrows(edu.berkeley.mip.jaguar.Z39_19.ThesaurusException.class,
			    () -> comp.doTermSearch("th_term_search", "fabric"));
		} finally {
			ThesaurusBrowserTest.closeAll();
		}
	}
}
