/*
 * Runs applets inside AppletHost, opening them on the event thread, and waits on a latch that an
 * overriding progressComplete counts down. The tests check that the factory's splash messages show
 * before its frame opens, that a browse applet that cannot get its component ends with no frame,
 * no ORB and nothing thrown, and that stop and destroy release the component. Fields written in
 * the override are read only after await returns, and the latch orders those writes before the
 * reads.
 */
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
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SplashAppletTest {

	boolean on_event_thread;
	String splash_text;
	String last_msg;
	/**
	 * Starts as a non-null marker, so assertNull proves the splash had been taken down once
	 * super.progressComplete returned.
	 */
	Object splash_parent = "not taken down";

	@Test
	void factoryMessagesShowOnSplashThenFrameOpens() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		final CountDownLatch done = new CountDownLatch(1);
		TestAppletFactory applet = new TestAppletFactory() {
			public void progressComplete(String s) {
				on_event_thread = SwingUtilities.isEventDispatchThread();
				// The splash text is read before super.progressComplete runs, while it still shows
				// the last message.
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
					// Stops the applet in the same task that opened it, before the factory has
					// built its frame; the frame must still open and show.
					applet.stop();   // before the factory has made the frame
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
			// Disposes every window even when an assertion fails, so no window is left behind.
			for (Window w : Window.getWindows())
				w.dispose();
		}
	}
	/** Without its component the factory stops and destroys the applet, which releases its ORB. */
	@Test
	void browseAppletWhoseComponentCannotBeHadReleasesItsOrbWithNothingThrown() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (run under xvfb)");
		final List<Throwable> thrown = new Vector<Throwable>();
		// Collects exceptions that escape on any thread without a handler of its own; the handler
		// stays installed after this test.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		// a URL that is no object reference, and a component package with no helper class
		for (String[] bad : new String[][] { { "thesaurus.jaguar.url", "http://localhost/" },
		    { "thesaurus.jaguar.pkg", "no.such.pkg" } }) {
			Properties p = ThesaurusBrowserTest.settings();
			p.setProperty(bad[0], bad[1]);
			// The applet reads its settings from the path given in properties_file, so the changed
			// settings are written to a temporary file.
			File f = File.createTempFile("thesaurus", ".properties");
			f.deleteOnExit();
			try (FileOutputStream out = new FileOutputStream(f)) {
				p.store(out, null);
			}
			final CountDownLatch done = new CountDownLatch(1);
			final ThesaurusBrowseApplet applet = new ThesaurusBrowseApplet() {
				public void progressComplete(String s) {
					super.progressComplete(s);
					done.countDown();
				}
			};
			final AppletHost host = new AppletHost(applet, new String[] { "properties_file=" + f.getAbsolutePath(),
			    "org.omg.CORBA.ORBClass=com.sybase.CORBA.ORB" });
			try {
				SwingUtilities.invokeAndWait(() -> host.open());
				assertTrue(done.await(20, TimeUnit.SECONDS));
				assertNull(applet.the_frame);
				assertNull(applet.orb);
				assertEquals(List.of(), thrown);
			} finally {
				ThesaurusBrowserTest.closeAll();
			}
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
			// Waits until the frame shows and the root of its tree has the top terms as its
			// children.
			ThesaurusBrowserTest.waitFor("browser frame with its tree", () -> applet.the_frame != null
			    && applet.the_frame.isShowing() && ThesaurusBrowserTest.children(
			    ((ThesaurusPanel)applet.the_frame.getContentPane().getComponent(0)).thesaurus_tree.tree.getModel(),
			    ((ThesaurusPanel)applet.the_frame.getContentPane().getComponent(0)).thesaurus_tree.tree.getModel().getRoot())
			    .equals(ThesaurusBrowserTest.TOP));
			// The component is kept before destroy because destroy sets applet.comp to null; a
			// search on the kept component must then throw ThesaurusException.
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
