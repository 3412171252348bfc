package edu.berkeley.mip.swing;

import javax.swing.SwingUtilities;

/**
 * <p>A thread that builds an AbstractSplashApplet's interface: start() runs construct(),
 * which reports its progress by setting msg and calling send().</p>
 * <p>When construct() returns, the applet's progressComplete(msg) runs on the event thread.</p>
 */
public abstract class AbstractAppletFactory extends Thread {

	private AbstractSplashApplet applet;
	/**
	 * The progress message that send() shows on the applet's splash.
	 */
	protected String msg;

	public AbstractAppletFactory(AbstractSplashApplet applet) {
		this.applet = applet;
	}

	/**
	 * Builds the applet's interface; runs on this thread.
	 */
	public abstract void construct();

	public void run() {
		construct();
		final String m = msg;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				applet.progressComplete(m);
			}
		});
	}

	/**
	 * Shows msg on the applet's splash.
	 */
	public void send() {
		final String m = msg;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				applet.splash.setText(m);
			}
		});
	}
}
