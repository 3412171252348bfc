/*
 * Runs one map render at a time on a background thread: render stores the inputs and starts a
 * worker, and result joins it and returns the image. Only result clears thread, so a second render
 * blocks until the first result is collected.
 */
package edu.berkeley.mip.gis;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

public class DistMapFutureRenderer implements java.lang.Runnable 
{
	private Thread thread  = null;
	private DistMapRenderer  renderer = null;
	private Vector dist_results    = null;
	private Image new_map    = null;
	private Color cur_color = null;
	private short count = 0x0;
	
	public DistMapFutureRenderer(DistMapRenderer renderer)
	{
		this.renderer = renderer;
	}

	public synchronized void render(Vector results, Color color, short count)
	{
		while(thread != null)
		{
			try{
				this.wait();
			}catch(InterruptedException ie){}
		}
		this.dist_results = results;
		this.cur_color = color;
		this.count = count;
		this.new_map = null;
		thread = new Thread(this);
		thread.start();
	}


	public synchronized Image result()
	{
		if(thread == null)
			return null;

		try{
			thread.join();
		}catch(InterruptedException ie){ return null;}
		
		thread = null;
		this.notifyAll();
		return this.new_map;
	}
	
	
	public void run()
	{
		// A direct call to run from any other thread draws nothing.
		if(Thread.currentThread() == thread)
		{
			this.new_map  = renderer.render(dist_results, cur_color, count);
		}
	}
}
