/*
 * Event carrying its source and an integer mode, which listeners read back through getMode.
 */
package edu.berkeley.mip.swing.image;

import java.util.EventObject;

public class ImageChangeEvent extends EventObject
{
	protected int image_mode;
	public static final int IMAGE_CHANGED = 1;
	
	/**
	 * Leaves the mode at 0, not at IMAGE_CHANGED.
	 */
	public ImageChangeEvent(Object source)
	{
		super(source);
	}
	
	public ImageChangeEvent(Object source, int mode)
	{
		super(source);
		image_mode = mode;
	}
	
	public int getMode()
	{
		return image_mode;
	}
}
