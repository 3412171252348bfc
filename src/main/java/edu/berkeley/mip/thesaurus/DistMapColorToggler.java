package edu.berkeley.mip.thesaurus;

import java.awt.Color;

/**
* Gives an interface to access the color used to draw the plotted bit.
*/
public interface DistMapColorToggler {

    /**
    * Return the color for the given distribution map decomposition bits.
    */
    public Color getDistColor(short xml_decomp_bits);
}
