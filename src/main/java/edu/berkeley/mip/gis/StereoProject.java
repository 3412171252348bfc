package edu.berkeley.mip.gis;

/**
 * Stereographic mapping between the unit sphere and the plane tangent at a centre point, plus a
 * linear plane-to-pixel transform. Because the scratch arrays are shared, one instance must not be
 * used from two threads at once.
 */
public class StereoProject
{
    /**
     * Indices 0,1 hold plane units per pixel; 2,3 hold pixels per plane unit; 4,5 and 6,7 hold
     * offsets. All are set by SetPlaneDisplay.
     */
    public  double[]  xfmArray= new double[8];
    public final  static  double DEG2RAD = Math.PI / 180.0;
    public final  static  double RAD2DEG = 180.0 / Math.PI;
    public final  static  double LC_SCALE = 32000.0;
    public final  static  double EARTH_RAD = 6.371E06;
    public final  static int EST = 0;
    public final  static int NRT = 1;
    public final  static int DPXL_X = 0;
    public final  static int DPXL_Y = 1;
    public final  static int LAT = 0;
    public final  static int LNG = 1;
    public final  static int VCT_DI = 0;
    public final  static int VCT_DJ = 1;
    public final  static int VCT_DK = 2;
    public final  static double INCHPERMETER = 39.37;
    public final  static int PIXELPERINCH = 78;
    private double[] vct3_prln = new double[3];
    private double[] vct3_prln_buf = new double[3];
    private double[] plpt_stereo_plane_vx = new double[2];
    private short[] dpxl_displayVx ;
    private double[] ltln_vert = new double[2];


    public StereoProject()
    {
	dpxl_displayVx       = new short[2];
    }

    /*
     * This method is to calculate the distance between the given 
     * 3 dimensional co-ordinates 
     * 
     */
    
    double ArcDist( double[] v0, double[] v1 )
    {
        // Squared chord length. E.g. for orthogonal unit vectors the chord is 1.414 and the result
        // 1.532, against a true arc of 1.571.
        double d = (v1[ 0 ] - v0[ 0 ]) * (v1[ 0 ] - v0[ 0 ]) +
                   (v1[ 1 ] - v0[ 1 ]) * (v1[ 1 ] - v0[ 1 ]) +
                   (v1[ 2 ] - v0[ 2 ]) * (v1[ 2 ] - v0[ 2 ]);

        d = Math.sqrt( d ) + d * Math.sqrt( d ) / 24.0;
        /* Second term is a Taylor series correction from chord to arc. */
        return( d );
    }
    
    /**
     * Convert a vector of direction cosines to latitude and longitude.
     */
    
    public void Dcos3ToLatLong(double[] dcos3Vx, double[] lt_ln_vertical_Vx)
    {
        // Results are in radians: latitude in [-pi/2, pi/2], longitude in (-pi, pi].
        lt_ln_vertical_Vx[LAT] =
        	Math.atan2(dcos3Vx[VCT_DK],
                         Math.sqrt(dcos3Vx[VCT_DI] * dcos3Vx[VCT_DI]
                                   + dcos3Vx[VCT_DJ] * dcos3Vx[VCT_DJ]));
        lt_ln_vertical_Vx[LNG] =
        	Math.atan2(dcos3Vx[VCT_DJ], dcos3Vx[VCT_DI]);
    }

    
    /**
     * Convert a display point to world plane point.
    */

    public void DisplayToPlane(short[]  dpxl_displayVx,
                                       double[] plpt_stereo_plane_Vx)
    {
   	// Adding 0.5 samples the pixel centre.
   	plpt_stereo_plane_Vx[0] =
    		xfmArray[4] + xfmArray[0] * (dpxl_displayVx[0] + 0.5);
        plpt_stereo_plane_Vx[1] =
        	xfmArray[5] + xfmArray[1] * (dpxl_displayVx[1] + 0.5);
   }
    
    /**
     * Convert a point from the current display coordinates
     * to world coordinates (latitude and longitude).
     */

    public void DisplayToWorld(double[] vct3_center,
                                       short[] dpxl_displayVx,
                                       double[] ltln_vertical_Vx)
    {
        // Output is in degrees, with lat at index 0 and lng at index 1.
        DisplayToPlane(dpxl_displayVx, plpt_stereo_plane_vx);
        UnMapStereo( vct3_center, plpt_stereo_plane_vx, vct3_prln_buf );
        Dcos3ToLatLong( vct3_prln_buf, ltln_vert );
        
        ltln_vertical_Vx[LAT] = ltln_vert[LAT] * RAD2DEG;
        ltln_vertical_Vx[LNG] = ltln_vert[LNG] * RAD2DEG;
    }


    /*
     * Convert a lat/long pair to an I,J,K vector of direction cosines.
     */
    
    public void LatLongToDcos3(double[] ltln_vert_vx,
   						double[] vct3_dcos_vx)
    {
        double cslt;

        // Input is in radians; the result is a unit vector.
        cslt = Math.cos(ltln_vert_vx[LAT]);

        vct3_dcos_vx[VCT_DI] = cslt * Math.cos(ltln_vert_vx[LNG]);
        vct3_dcos_vx[VCT_DJ] = cslt * Math.sin(ltln_vert_vx[LNG]);
        vct3_dcos_vx[VCT_DK] = Math.sin(ltln_vert_vx[LAT]);

    }
    

    
    /**
     * Projects unit vector p from the antipode of center onto the plane tangent at center, and
     * returns east/north coordinates in pl. Near the centre, one plane unit is one earth radius of
     * ground distance. At a pole the east vector divides by zero and gives NaN; p at the antipode
     * gives NaN too.
     */
    void MapStereo(double[] center, double[] p, double[] pl)
    {
    	double       csLtln, snLtln, csLng, snLng;
        double       bufMag, t;
        double[]   p_proj = new double[3];

    	// Components of the east unit vector.
        bufMag = Math.sqrt(center[0] * center[0] + center[1] * center[1]);
        
        // East = (-y, x, 0) / |xy|. E.g. a centre at longitude 0 gives (0, 1, 0).
        csLng = -center[1] / bufMag;
        snLng = center[0] / bufMag;
    	 
        // Components of the north unit vector.
 
        csLtln = -center[2] * snLng;
    	snLtln = center[2] * csLng;
        
    	//=============================================
       	//    Project the point in perspective onto the tangent plane.

       	vct3_prln[0] = -(center[0] + p[0]);
       	vct3_prln[1] = -(center[1] + p[1]);
       	vct3_prln[2] = -(center[2] + p[2]);

       	NormalizeDcos3(vct3_prln);

       	// t places p_proj on the tangent plane, where center dot x = 1.
       	t = - ((center[0] * p[0]
                 + center[1] * p[1]
                 + center[2] * p[2] - 1.0) 
               / (center[0] * vct3_prln[0]
                  + center[1] * vct3_prln[1]
                  + center[2] * vct3_prln[2]));
        
       	p_proj[0] = p[0] + vct3_prln[0] * t;
       	p_proj[1] = p[1] + vct3_prln[1] * t;
       	p_proj[2] = p[2] + vct3_prln[2] * t;
        	
       	//=============================================
        //    Express the projected point in east/north
        //    plane coordinates.
      	
       	pl[0] = csLng * p_proj[0]
       		+ snLng * p_proj[1];
       	
       	// Dot products with the east and north vectors.
       	pl[1] = csLtln * p_proj[0]
       		+ snLtln * p_proj[1]
       		+ bufMag * p_proj[2];
    }

    
    void NormalizeDcos2(double[] v)
    {
        double mag;

        // A zero vector yields NaN.
        mag = 1.0 / Math.sqrt(v[VCT_DI] * v[VCT_DI]
                                   + v[VCT_DJ] * v[VCT_DJ]);
        v[VCT_DI] *= mag;
        v[VCT_DJ] *= mag;
    }

    void NormalizeDcos3(double[] v)
    {
        double mag;

        // A zero vector yields NaN.
        mag = 1.0 / Math.sqrt(v[VCT_DI] * v[VCT_DI]
                                   + v[VCT_DJ] * v[VCT_DJ]
                                   + v[VCT_DK] * v[VCT_DK]);
        v[VCT_DI] *= mag;
        v[VCT_DJ] *= mag;
        v[VCT_DK] *= mag;
    }

    public double PixelsToMeters(int pixels)
    {
	double meters;
	double inches;

	// E.g. 78 pixels = 1 inch = 0.0254 m.
	inches = (double)pixels / PIXELPERINCH;
	meters = inches / INCHPERMETER;
	
    return meters;
    }
    
void PlaneToDisplay(double[] plpt_stereo_plane_vx, short[] display_Vx)
{
    // The cast truncates toward zero, so -0.5 becomes pixel 0.
    display_Vx[DPXL_X] = (short)(xfmArray[6] +  xfmArray[2] * plpt_stereo_plane_vx[0]);
    display_Vx[DPXL_Y] = (short)(xfmArray[7] +  xfmArray[3] * plpt_stereo_plane_vx[1]);
}

 
/*
  ********** SetPlaneDisplay ***************************************

  Get a transformation between planar coordinates and display coordinates.

  Algorithm:

  Convert a world plane rectangle to the current display plane
  using the current map projection:
      a) calculate plane and display extents and scales 
      b) translate world plane to display plane

  ***********************************************************************
*/

public void SetPlaneDisplay(double[] plane_min,
			double[] plane_max,
                        short[] display_min,
                        short[] display_max)
{
        // The min arguments are the first corner, not the smallest values. DistMapRenderer passes
        // the upper left corner with positive y, which makes the y scales negative so display y
        // grows downward. Equal corners on an axis divide by zero.
        double plane_dx, plane_dy, display_dx, display_dy;


	plane_dx = plane_max[VCT_DI] - plane_min[VCT_DI];
       	plane_dy = plane_max[VCT_DJ] - plane_min[VCT_DJ];
       	display_dx = display_max[DPXL_X] - display_min[DPXL_X];
       	display_dy = display_max[DPXL_Y] - display_min[DPXL_Y];

       	// E.g. a plane width of 0.04 over pixels 0..779 gives 0.04 / 779 plane units per pixel.
       	xfmArray[0] = plane_dx / display_dx;
       	xfmArray[1] = plane_dy / display_dy;

       	xfmArray[2] = display_dx / plane_dx;
       	xfmArray[3] = display_dy / plane_dy;

       	// The offsets carry the half pixel, so DisplayToPlane maps display_min to plane_min.
       	// PlaneToDisplay maps plane_min to display_min + 0.5, which truncates back to display_min.
       	xfmArray[4] = plane_min[VCT_DI] - xfmArray[0]
			* (display_min[DPXL_X] + 0.5);
       	xfmArray[5] = plane_min[VCT_DJ] - xfmArray[1]
			* (display_min[DPXL_Y] + 0.5);

       	xfmArray[6] = display_min[DPXL_X] + 0.5 - xfmArray[2] * plane_min[VCT_DI];
       	xfmArray[7] = display_min[DPXL_Y] + 0.5 - xfmArray[3] * plane_min[VCT_DJ];
    }

/*
  ***************************************************************************

  Find the direction cosines of the point on the sphere
  that corresponds to a point on the tangent plane.

  The coordinates of a point on the tangent plane are given in plane units,
  and the corresponding direction cosines are returned.

  ***************************************************************************
*/
public void UnMapStereo(double[] center,
			double[] pl,
			double[] dcos3)
{
    // Inverse of MapStereo. The centre must not be at a pole.
    double  plMag;
    double  bufMag = 0;
    double[] h;
    double[] v;
    double[] p_sd;
    double[] p_pl;
    double  dist,
    	    csLtln, snLtln,
    	    csLng, snLng;

    plMag=Math.sqrt(pl[0] * pl[0] + pl[1] * pl[1]);
    bufMag=Math.sqrt(center[0] * center[0] + center[1] * center[1]);
    
    csLng = -center[1] / bufMag;
    snLng = center[0] / bufMag;

    csLtln = -center[2] * snLng;
    snLtln = center[2] * csLng;

    p_sd = new double[3];
    
    p_sd[0] = -center[0];
    p_sd[1] = -center[1];
    p_sd[2] = -center[2];

    // Point on the tangent plane in world coordinates.

    p_pl = new double[3];

    // Centre plus north * pl[1] plus east * pl[0].
    p_pl[0] = -p_sd[0] + csLtln * pl[1] + csLng * pl[0];
    p_pl[1] = -p_sd[1] + snLtln * pl[1] + snLng * pl[0];
    p_pl[2] = -p_sd[2] + bufMag * pl[1];
    	    
    v = new double[2];
    // In the slice through the sphere centre, the plane point is (plMag, 1) and the antipode is
    // (0, -1), so the ray toward the antipode is (-plMag, -2).
    h = new double[2];
    
	// Solve for distances to the intersection point.
    
    h[0] = -plMag;
    h[1] = -2.0;
    
    v[VCT_DI] = h[VCT_DI];
    v[VCT_DJ] = h[VCT_DJ];
    
    NormalizeDcos2(v);
    
    // Distance of the ray from the sphere centre. Subtracting the root below picks the nearer hit,
    // since the far one is the antipode. E.g. plMag 0 gives 1 - 1 = 0, the centre itself.
    dist = v[VCT_DJ] * plMag - v[VCT_DI];
    
    // radical part
    
    bufMag = -(v[VCT_DI] * plMag + v[VCT_DJ]) - Math.sqrt(1.0 - dist * dist);
        
    // sampling vector 
    
    vct3_prln[0] = p_sd[0] - p_pl[0];
    vct3_prln[1] = p_sd[1] - p_pl[1];
    vct3_prln[2] = p_sd[2] - p_pl[2];
    
    // Unit direction from the plane point toward the antipode.
    NormalizeDcos3(vct3_prln);
        	
    dcos3[VCT_DI] = (p_pl[0] + bufMag * vct3_prln[0]);
    dcos3[VCT_DJ] = (p_pl[1] + bufMag * vct3_prln[1]);
    dcos3[VCT_DK] = (p_pl[2] + bufMag * vct3_prln[2]);
    
    // Renormalizes away rounding.
    NormalizeDcos3(dcos3);
}
 
/*
  ***************************************************************************

  Convert a longitude/latitude position in degrees to a display point.

  ***************************************************************************
*/

public void WorldToDisplay(double[] center, double lng, double lat ,short[] dpxl) 
{
	// Argument order is lng then lat, unlike the lat-first arrays.
	ltln_vert[LAT] = lat * DEG2RAD;
    ltln_vert[LNG] = lng * DEG2RAD;
    LatLongToDcos3(ltln_vert, vct3_prln_buf);
  	MapStereo(center, vct3_prln_buf,plpt_stereo_plane_vx);
  
    PlaneToDisplay(plpt_stereo_plane_vx, dpxl_displayVx);
    
    // Copied out so the caller never holds the shared scratch array.
    dpxl[0] = dpxl_displayVx[0];
    dpxl[1] = dpxl_displayVx[1];
 }
}
