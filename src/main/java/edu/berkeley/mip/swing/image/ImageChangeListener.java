/*
 * Listener interface whose single callback, imagesChanged, receives an ImageChangeEvent.
 */
package edu.berkeley.mip.swing.image;

import java.util.EventListener;

public interface ImageChangeListener extends EventListener
{
	public void imagesChanged(ImageChangeEvent ice);

}
