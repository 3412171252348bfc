/*
 * Stand-in for the web browser that hosted the applets. It loads the applet
 * class named first on the command line and gives it the name=value
 * parameters that follow, with the current directory as the document base;
 * it shows the applet in a window, calls init and start, and on closing the
 * window calls stop and destroy. showStatus writes to the window's status line.
 *
 *   java applethost.AppletHost <applet class> [name=value ...]
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

public class AppletHost implements AppletStub, AppletContext {

	private Applet applet;
	private Properties params = new Properties();
	private URL document_base;
	private Label status = new Label();
	private boolean active = false;

	public AppletHost(Applet applet, String[] name_values) throws MalformedURLException {
		this.applet = applet;
		for (int i = 0; i < name_values.length; i++) {
			int eq = name_values[i].indexOf('=');
			params.setProperty(name_values[i].substring(0, eq), name_values[i].substring(eq + 1));
		}
		document_base = new File("").getAbsoluteFile().toURI().toURL();
	}

	public static void main(String[] args) throws Exception {
		Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] name_values = new String[args.length - 1];
		System.arraycopy(args, 1, name_values, 0, name_values.length);
		final AppletHost host = new AppletHost(applet, name_values);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				host.open();
			}
		});
	}

	/**
	 * Shows the applet in a window, then calls init and start. Closing the window
	 * calls stop and destroy and ends the program, as closing the browser did.
	 */
	public void open() {
		applet.setStub(this);
		final Frame frame = new Frame(applet.getClass().getName());
		frame.add(applet, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		frame.setSize(400, 150);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				active = false;
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		active = true;
		applet.start();
	}

	// AppletStub

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return document_base;
	}

	public URL getCodeBase() {
		return document_base;
	}

	public String getParameter(String name) {
		return params.getProperty(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		// the host's window lays the applet out
	}

	// AppletContext

	public void showStatus(String s) {
		status.setText(s);
	}

	public Image getImage(URL url) {
		throw new UnsupportedOperationException("getImage");
	}

	public AudioClip getAudioClip(URL url) {
		throw new UnsupportedOperationException("getAudioClip");
	}

	public Applet getApplet(String name) {
		throw new UnsupportedOperationException("getApplet");
	}

	public Enumeration<Applet> getApplets() {
		throw new UnsupportedOperationException("getApplets");
	}

	public void showDocument(URL url) {
		throw new UnsupportedOperationException("showDocument");
	}

	public void showDocument(URL url, String target) {
		throw new UnsupportedOperationException("showDocument");
	}

	public void setStream(String key, InputStream stream) {
		throw new UnsupportedOperationException("setStream");
	}

	public InputStream getStream(String key) {
		throw new UnsupportedOperationException("getStream");
	}

	public Iterator<String> getStreamKeys() {
		throw new UnsupportedOperationException("getStreamKeys");
	}
}
