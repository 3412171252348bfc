/*
 * Plots distribution points onto an off-screen image through the StereoProject projection centered
 * on the map. initStereoReticle must run first: it reads the map center, bounds and scale and sets
 * the plane-to-pixel transform. render then projects each longitude/latitude row to a pixel and
 * draws a dot, while getWorldCoordinates maps a pixel back to degrees.
 */
package edu.berkeley.mip.gis;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class DistMapRenderer
{

	private Image     off_img = null;	
	private StereoProject stereo_project;
	private double world_width, world_height;
	private double center_lat, center_lon;
	private double map_north, map_south, map_east, map_west;
	private double map_scale;
	private double max_disp_dist;
	/**
	 * Direction cosines of the map center; every projection in both directions is taken about this
	 * point.
	 */
	private double[]  vct3_dpy_center;
	private double[]  vct3_point;
	private short[] dpxl;
	private int map_width;
	private int map_height;
	private short distribution_count;
	private Color cur_color;
	/**
	 * Inputs are integers at 3600 per degree, so 432000 becomes 120.0 degrees.
	 */
	public static final double UNITS_PER_DEGREE = 3600.0;
	
	public DistMapRenderer(Image dbl_buff, int width, int height)
	{
		off_img   = dbl_buff;
		map_width = width;
		map_height = height;
		vct3_dpy_center      = new double[3];
		dpxl = new short[2];
		stereo_project = new StereoProject();
			
		vct3_dpy_center      = new double[3];
		vct3_point = new double[3];
		dpxl = new short[2];

		distribution_count = 0;
	}


	public synchronized double getMapEast(){ return map_east;}
	public synchronized double getMapNorth(){ return map_north;}
	public synchronized double getMapSouth(){ return map_south;}
	public synchronized double getMapWest(){ return map_west;}
	public StereoProject getProjectionModel(){ return this.stereo_project;}

	/**
	 * Returns {latitude, longitude} in degrees, as DisplayToWorld fills index 0 with latitude; the
	 * pixel is narrowed to short in dpxl, a buffer plotPoint shares.
	 */
	public double[] getWorldCoordinates(Point pt)
	{
		double[] lt_ln = new double[2];
		
		dpxl[0] = (short)pt.x;
                dpxl[1] = (short)pt.y;
		stereo_project.DisplayToWorld(vct3_dpy_center, dpxl, lt_ln);
		return  lt_ln;		
	}

	public void initStereoReticle(Vector results)
	{
		Vector pt = (Vector)results.elementAt(0);
		
		// Seven Integers: center longitude, center latitude, north, south, west and east bounds,
		// all at UNITS_PER_DEGREE, then the scale.
		Vector map_info = (Vector)results.elementAt(0);
		Integer val;

		val = (Integer)map_info.elementAt(0);
		center_lon = val.doubleValue()/UNITS_PER_DEGREE;

		val = (Integer)map_info.elementAt(1);
		center_lat = val.doubleValue()/UNITS_PER_DEGREE;
		
		// Store the boundingbox for this map.
                val = (Integer)map_info.elementAt(2);
                map_north = val.doubleValue()/UNITS_PER_DEGREE;
		
		val = (Integer)map_info.elementAt(3);
                map_south = val.doubleValue()/UNITS_PER_DEGREE;
		
		val = (Integer)map_info.elementAt(4);
                map_west = val.doubleValue()/UNITS_PER_DEGREE;
		
		val = (Integer)map_info.elementAt(5);
                map_east = val.doubleValue()/UNITS_PER_DEGREE;

		val = (Integer)map_info.elementAt(6);
                map_scale = val.doubleValue();
		
		// At 78 pixels per inch and 39.37 inches per meter, 780 pixels give 10 inches, about 0.254
		// m.
		double dpyWidthInMeters =
			stereo_project.PixelsToMeters(map_width);
		
		double dpyHeightInMeters =
			stereo_project.PixelsToMeters(map_height);
		
		// The below equation to get the world width not mtrs
		world_width = map_scale * dpyWidthInMeters / stereo_project.EARTH_RAD;
		// Extents are in earth radii: scale 1000000 with 0.254 m makes world_width about 0.0399.
		world_height = map_scale * dpyHeightInMeters / stereo_project.EARTH_RAD;
		System.out.println("dpy width in meters " + dpyWidthInMeters);
		System.out.println("dpy height in meters " + dpyHeightInMeters);
		System.out.println("world width in meters " + world_width);
		System.out.println("world height in meters " + world_height);
		
		double[] world_plane_ul = new double[2];
		double[] world_plane_lr = new double[2];
		double[] ltln_vert_loc = new double[2];
		short[] display_Vx_Ul = new short[2];
		short[] display_Vx_Lr = new short[2];
		
		// The rectangle is centered on the tangent point with positive y at upper-left, so pixel
		// row 0 maps to the northern edge.
		world_plane_ul[0] =  -world_width/2.0;
		world_plane_ul[1] =   world_height/2.0;

		world_plane_lr[0] =   world_width/2.0;
		world_plane_lr[1] =  -world_height/2.0;

		display_Vx_Ul[0] =  0;
		display_Vx_Ul[1] =  0;

		display_Vx_Lr[0] =  (short)(map_width-1);
		display_Vx_Lr[1] =  (short)(map_height-1);
		
		ltln_vert_loc[0] =  center_lat * StereoProject.DEG2RAD;
		ltln_vert_loc[1] =  center_lon * StereoProject.DEG2RAD;

		stereo_project.LatLongToDcos3
                        (ltln_vert_loc, vct3_dpy_center);
		stereo_project.SetPlaneDisplay
			(world_plane_ul,
			 world_plane_lr,
                         display_Vx_Ul,
                         display_Vx_Lr);
	}

        private void plotPoint(Graphics g, double lon, double lat)
        {
		// Counts 1 to 6 shift the dot left 0 to 5 pixels and 7 wraps to 0; count 0 gives -1, since
		// Java's remainder keeps the sign, moving the dot one pixel right.
		short pos = (short)((distribution_count-1)%6);
		//
		// Plot the points.
		//
		stereo_project.WorldToDisplay( vct3_dpy_center, lon, lat, dpxl);
                g.fillOval(dpxl[0]-4-pos, dpxl[1]-4, 8, 8);
        }

	/**
	 * Rows hold Integer longitude then latitude. Dots accumulate in the shared off_img, which is
	 * returned itself; an empty vector returns it unchanged.
	 */
	public Image render(Vector dist_results, Color col, short distr_count)
	{
		distribution_count = distr_count;
		Graphics g2 = off_img.getGraphics();
		Vector data_row;
                Integer lon, lat;

                g2.setColor(col);
                Enumeration em = dist_results.elements();
                while(em.hasMoreElements())
                {
                    data_row = (Vector)em.nextElement();
                    lon = (Integer)data_row.elementAt(0);
                    lat = (Integer)data_row.elementAt(1);
                    plotPoint(g2,
                      lon.doubleValue()/UNITS_PER_DEGREE,
                      lat.doubleValue()/UNITS_PER_DEGREE);
                }
                g2.dispose();

                return off_img;	
	}
	
	// Replace the off-screen buffer and the map size.
	public void resetImage(Image offimg, int width, int height)
	{
		// The transform is not rebuilt here; initStereoReticle must run again for the new size to
		// affect plotting.
		off_img = offimg;
                map_width = width;
                map_height = height;
	}
	
}
