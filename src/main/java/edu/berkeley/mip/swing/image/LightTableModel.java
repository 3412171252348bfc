package edu.berkeley.mip.swing.image;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ListSelectionModel;

/**
 * Holds the grid geometry for a light table of image cells: cell size, insets, margins, row and
 * column counts, and the scrollable area they span. It keeps at most one change listener.
 */
public class LightTableModel {

    // Layout parameters.
    private final static int DEFAULT_INSET = 8;
    private final static int DEFAULT_MIN_INSET = 2;

    private final static int DEFAULT_CELLSIZE = 200;
    private final static int DEFAULT_MIN_CELLSIZE = 50;

    private final static int DEFAULT_MARGIN = 28;
    private final static int DEFAULT_MIN_MARGIN = 5;    

    // Margin as a fraction of the cell size, and slide size in inches.
    //
    public final static double MARGIN_SCALE = 0.14;
    /**
     * Cell size is this length in inches times the screen's dots per inch. At 96 dpi,
     * (int)(96*1.9685+0.5) = 189 pixels.
     */
    public final static double SLIDE_INCHES = 1.9685;

    // Insets between cells.
    //
    private int x_inset = DEFAULT_INSET;
    private int y_inset = DEFAULT_INSET;

    // Minor margin is smaller than default inset so there is less space
    // between text of one cell and image of another.
    //
    private int minor_margin = DEFAULT_MARGIN;

    // Virtual rectangle identifies the scrollable space of the 
    // light table.
    //
    private Rectangle virtualRect = new Rectangle(0, 0, 500, 500);

    // Image cache stored here. Loading delegated elsewhere.
    //
    private Vector images;
    private int image_count = 0;

    // Caption i belongs to image i; none after setImages alone.
    //
    private Vector captions = new Vector();

    // Cell size == cell area. 
    //
    private int cell_size = DEFAULT_CELLSIZE;
    private int virtual_cols, virtual_rows = 0;

    protected ListSelectionModel list_model;

    // Only a single listener is accepted.
    //
    private LightTableModelListener listener;
                                            
    /**
     * The cell size is set from screen resolution at construction, so DEFAULT_CELLSIZE never takes
     * effect.
     */
    public LightTableModel() {
        images = new Vector();
        calcCellDimension();
    }

    /**
    * Add a LightTableModelListener.
    */
    public void addLightTableModelListener(LightTableModelListener l) {
	// Only the first listener is kept. Later ones are logged and dropped until
	// removeLightTableModelListener clears the slot.
	if (listener == null) {
            System.err.println("add listener: "+l);
	    listener = l;
        } else {
            System.err.println("have listener: "+listener);
        }
    }

    /**
    * Calculate dimensions of slide, based on monitor resolution.
    */
    private void calcCellDimension() {
        /* Set default size of cell to slide size at the currently 
         * set screen resolution.
         */
        cell_size = (int)(Toolkit.getDefaultToolkit().getScreenResolution()
            *SLIDE_INCHES+0.5);
        // Margin rounds to nearest: a 189 cell gives (int)(26.46+0.5) = 26.
        minor_margin = (int)(cell_size*MARGIN_SCALE+0.5);
    }

    /**
    * Calculate the virtually available area for the light table.
    */
    public void calcVirtualRect(int width) {
        int height;

        int w = width;

        // The width is raised to at least one cell plus two insets, so virtual_cols below is
        // always at least 1. The modulo and division that follow depend on that. The vertical
        // inset is used for horizontal spacing here too.
        if (w < cell_size+2*y_inset) {
            w = cell_size+2*y_inset;
        }

        // Virtual cols is the number of fully visible columns. Partial
        // columns at right side are not counted.
        //
        virtual_cols = (w - y_inset) / (cell_size + y_inset);

        // Rows round up: 12 images in 5 columns is 2 full rows plus 1 partial, so 3 rows. No
        // images gives 0 rows.
        int partial_lastrow = 
            (images.size()%virtual_cols > 0) ? 1 : 0;
        virtual_rows = 
            images.size()/virtual_cols + partial_lastrow;

        // 3 rows give 3*(189+8)+8 = 599 pixels.
        height = virtual_rows*(cell_size+y_inset)+y_inset;

        // Repack viewable width to center content in 
        // horizontal dimension.
        //
        x_inset = (w-virtual_cols*cell_size)/
            (virtual_cols+1);

        setVirtualRect(new Rectangle(0, 0, w, height));
    }


    /**
    * Return the default size of each cell based on monitor resolution
    * of slide dimensions.
    */
    public int getCellSize() {
        return cell_size;
    }

    /**
    * Return index into the Vector of images for the first partially
    * visible image in the light table.
    */
    public int getFirstVisible(Rectangle visibleRect) {
        // Index of the first image in the row containing visibleRect.y. With y=400 and 197 pixels
        // per row, this is row 2, index 10 for 5 columns. It is 0 until calcVirtualRect has set
        // the column count.
        int first_row = (visibleRect.y / (cell_size+y_inset));
        
        return first_row * virtual_cols;
    }

    /**
    * Return the caption of the image at index, or null when it has none.
    */
    public String getCaption(int index) {
        return index < captions.size() ? (String)captions.elementAt(index) : null;
    }

    /** 
    * Return an image to display by its index in the image list.
    */
    public Image getImage(int index) {
        return (Image)images.elementAt(index);
    }

    /**
    * Return image count.
    */
    public int getImageCount() {
        // Set only by setImages, so it can differ from images.size() if the vector changes
        // afterwards.
        return image_count;
    }

    /**
    * Return enumeration of images in the model.
    */
    public Enumeration getImages() {
        return images.elements();
    }

    /**
    * Return width, hence height of slide margins.
    */
    public int getMinorMargin() {
        return minor_margin;
    }

    /**
    * Return number of columns for the virtual area of the light table.
    */
    public int getVirtualCols() {
        return virtual_cols;
    }

    /**
    * Return the virtually available area for the light table.
    */
    public Rectangle getVirtualRect() {
        // Returns the stored Rectangle itself, so changes made by the caller alter the model.
        return virtualRect;
    }
    
    /**
    * Return number of rows for the virtual area of the light table.
    */
    public int getVirtualRows() {
        return virtual_rows;
    }

    /**
    * Return the number of images visible in the visible light table
    * panel.
    */
    public int getVisibleCount(Rectangle visibleRect) {

        int startIdx = getFirstVisible(visibleRect); 

        // Counts whole rows lying entirely below the visible area, times the column count. Virtual
        // height 599 with visible y=0 and height 300 gives (599-300-8)/197 = 1 row, so 5 cells.
        // A view reaching past the content has none below it.
        int belowCount = Math.max(0, (virtualRect.height - (visibleRect.y + visibleRect.height) - y_inset)
                /(cell_size+y_inset))*virtual_cols;

        /* Discount the empty cells of a partial last row from the
         * images below the visible area.
         */
        if (belowCount > 0 && image_count % virtual_cols != 0) {
            // With 12 images in 5 columns the last row has 3 empty cells, so 5 cells below become
            // 2 images.
            belowCount -= virtual_cols - image_count % virtual_cols;
        }

        // 12 - 2 - 0 = 10 images in view for the example above.
        return image_count - belowCount - startIdx;
    }

    /**
    * Return x inset parameter.
    */
    public int getXInset() {
        return x_inset;
    }

    /**
    * Return y inset parameter.
    */
    public int getYInset() {
        return y_inset;
    }

    /**
     * Matches by reference; any other listener leaves the registered one in place.
     */
    public void removeLightTableModelListener(LightTableModelListener l) {
        if (listener == l) {
            System.err.println("remove listener: "+l);
            listener = null;
        }
    }

    /**
    * Set the size of the cell. Makes the slide go bigger.
    */
    public void setCellSize(int newval) {
        // Sizes below 50 are clamped to 50. Column and row counts are not recomputed here, so
        // callers must call calcVirtualRect afterwards.
        if (newval < DEFAULT_MIN_CELLSIZE) {
            cell_size = DEFAULT_MIN_CELLSIZE;
        } else {
            cell_size = newval;
        }

        // Replaces any margin set earlier through setMinorMargin.
        minor_margin = (int)(cell_size*MARGIN_SCALE+0.5);
    }

    /** 
    * Set images to display.
    */
    public void setImages(Vector v) {
        // Keeps the caller's vector rather than a copy, then notifies the listener with a RELOAD
        // event.
        images = v;
        image_count = images.size();
        captions = new Vector();

        if (listener != null) {
            System.err.println("Model fire lightTableChange");
            listener.lightTableChanged(new LightTableModelEvent(this));
        } else {
            System.err.println("NO RELOAD LISTENER!");
        }
    }

    /**
    * Set images to display; caption i belongs to image i. The listener's repaint comes after the
    * captions are kept, so the light table draws each in its cell.
    */
    public void setCaptionedImages(Vector images, Vector captions) {
        setImages(images);
        this.captions = captions;
    }

    /**
    * Set the inset parameter.
    */
    public void setInset(int newval) {
        // Only the vertical inset is set directly. The horizontal one is derived again by
        // calcVirtualRect at the current width.
        if (newval < DEFAULT_MIN_INSET) {
            y_inset = DEFAULT_MIN_INSET;
        } else {
            y_inset = newval;
        }

        calcVirtualRect(virtualRect.width);
    }

    /**
    * Set minor margins to the specified value, bounded below.
    */
    public void setMinorMargin(int newval) {
        // Values below 5 are clamped to 5.
        if (newval < DEFAULT_MIN_MARGIN) {
            minor_margin = DEFAULT_MIN_MARGIN;
        } else {
            minor_margin = newval;
        }
    }

    /**
    * Set the virtual rectangle.
    */
    public void setVirtualRect(Rectangle r) {
        virtualRect = r;
    }
}
