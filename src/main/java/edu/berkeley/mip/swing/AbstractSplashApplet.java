package edu.berkeley.mip.swing;

import javax.swing.JApplet;
import javax.swing.JLabel;

/**
 * <p>An applet that shows a splash with a progress message while a factory thread
 * (an AbstractAppletFactory) builds its interface.</p>
 * <p>init() puts up the splash and calls startFactoryThread(). The factory's messages
 * appear on the splash, and progressComplete takes it down when the factory is done.</p>
 */
public abstract class AbstractSplashApplet extends JApplet {

	/**
	 * The splash; AbstractAppletFactory.send() sets its text.
	 */
	protected JLabel splash;

	/**
	 * Shows the splash, then starts the factory.
	 */
	public void init() {
		splash = new JLabel("loading ...", JLabel.CENTER);
		getContentPane().add(splash);
		validate();
		startFactoryThread();
	}

	/**
	 * Creates and starts the factory that builds the applet's interface.
	 */
	public abstract void startFactoryThread();

	/**
	 * Called on the event thread when the factory is done: takes the splash down and
	 * shows the factory's last message in the browser's status line.
	 * @param s the factory's last message
	 */
	public void progressComplete(String s) {
		getContentPane().remove(splash);
		repaint();
		showStatus(s);
	}
}
