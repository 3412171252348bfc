package edu.berkeley.mip.swing;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Small helpers shared by the Swing classes.
 */
public class MipSwingUtils {

	/**
	 * Loads an image resource for the caller. A relative path is resolved against the package of
	 * the caller's class, so "images/mip.gif" from a class in edu.berkeley.mip.thesaurus is
	 * edu/berkeley/mip/thesaurus/images/mip.gif on the class path. The ImageIcon waits for the
	 * image, so its width and height are known on return.
	 */
	public static ImageIcon loadImageIcon(Object caller, String path) {
		URL url = caller.getClass().getResource(path);
		return new ImageIcon(url);
	}
}
