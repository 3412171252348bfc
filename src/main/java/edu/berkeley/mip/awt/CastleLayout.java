package edu.berkeley.mip.awt;

import java.awt.BorderLayout;

/**
 * Layout of the login panel and window: "North" and "South" span the full width at the top and
 * bottom, "West" and "East" stand at the sides between them, and "Center" takes the rest, as in
 * BorderLayout.
 */
public class CastleLayout extends BorderLayout {
}
