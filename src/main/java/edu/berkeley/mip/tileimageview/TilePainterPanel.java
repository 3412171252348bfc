package edu.berkeley.mip.tileimageview;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Panel that holds a TilePainter, which fills it.
 */
public class TilePainterPanel extends JPanel {
    public TilePainterPanel(TilePainter painter) {
        setLayout(new BorderLayout());
        add(painter, BorderLayout.CENTER);
    }
}
