/*
 * LightTableModel calls lightTableChanged on its single registered listener after setImages.
 */
package edu.berkeley.mip.swing.image;

import java.util.EventListener;

public interface LightTableModelListener extends EventListener {
    public void lightTableChanged(LightTableModelEvent e);
}
