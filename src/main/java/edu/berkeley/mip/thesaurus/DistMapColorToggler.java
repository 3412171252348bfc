package edu.berkeley.mip.thesaurus;

import java.awt.Color;

/**
* Gives an interface to access the color used to draw the plotted bit.
*/
public interface DistMapColorToggler {

    /**
    * Return the color for the given distribution number, counting from 1.
    */
    public Color getDistColor(short distribution_number);
}
