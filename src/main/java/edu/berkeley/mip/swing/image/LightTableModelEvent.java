package edu.berkeley.mip.swing.image;

import java.util.EventObject;

/**
* LightTableModel event for throwing back to the listener.
*/
public class LightTableModelEvent extends EventObject {
    protected int type;

    /**
     * Event kinds. The one-argument constructor always yields RELOAD.
     */
    public final static int RELOAD = 1;
    public final static int REMOVE = 2;
    public final static int INSERT = 3;

    /**
    * Default constructor.
    */
    public LightTableModelEvent(Object src) {
        super(src);
        type = RELOAD;
    }

    public LightTableModelEvent(Object src, int type) {
        super(src);
        this.type = type;
    }

    /**
    * Return type of event.
    */
    public int getType() {
        return type;
    }
}
