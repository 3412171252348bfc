package edu.berkeley.mip.swing.image;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComponentUI;

/**
 * Grid of image thumbnails that scrolls only vertically. Selection indices are model image
 * indices. The table listens to its own mouse events, to the scroll bar and to the model.
 */
public class LightTable extends JComponent implements AdjustmentListener, MouseListener, MouseMotionListener, FocusListener, LightTableModelListener
{
    private static final long serialVersionUID = 0L;
    private static final int versionNum = 1;
    
    /**
     * UNIT and BLOCK are the type passed to ScrollBarAction, which treats 0 as UNIT and anything
     * else as BLOCK.
     */
    public static final int UNIT = 0; // scroll by one unit increment
    public static final int BLOCK = 1;
    
    /**
     * Multiplies the chosen increment, so the sign sets the scroll direction.
     */
    public static final int INCREASE = +1;
    public static final int DECREASE = -1;

    private LightTableModel model;
    private JScrollBar vsb;
    /**
     * The location is the scroll offset into the virtual content, and the size follows the
     * component through onResize.
     */
    private Rectangle viewport = new Rectangle(0, 0, 500, 500);
    private Rectangle virtual = new Rectangle(0, 0, 500, 500);
    private int this_x = 0;
    private int this_y = 0;
    
    private transient PropertyChangeSupport  changes;
    private transient VetoableChangeSupport  vetos;
    
    private transient Vector        changeListeners = new Vector();
    
    private Color selection_bg;
    private ListSelectionModel selectionModel;
    private ListSelectionListener selectionListener;
    protected transient boolean hasFocus = false;
    private int old_index = -1;
    
    protected boolean isKeyDown;
    protected Action repeatKeyAction;
    
    public LightTable()
    {
        this.model = new LightTableModel();
        setFont(UIManager.getFont("Button.font"));
        
        addMouseListener(this);
        addMouseMotionListener(this);
        setSelectionColor();
        selection_bg = (Color) UIManager.getDefaults().get("List.selectionBackground");
        
        this.selectionModel = createSelectionModel();
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        System.err.println("LightTable constructor: registering with model...");
        model.addLightTableModelListener(this);
    }
    
    public LightTable(Rectangle view, JScrollBar vsb)
    {
    }
    
    public LightTable(JScrollBar vsb)
    {
    }

    /** Adds a change listener if it is not already registered.
      */
    public void addChangeListener(ChangeListener l) {
        // The contains check keeps one listener from being registered twice.
        if ( !changeListeners.contains(l) )
            changeListeners.addElement(l);

    }

public void addListSelectionListener(ListSelectionListener listener)
{
		// The bridge to the selection model is created once and reused. setSelectionModel moves it
		// to any new model.
		if (selectionListener == null)
		{
			selectionListener = new ListSelectionListener()
							    {
								    public void valueChanged(ListSelectionEvent e)
								    {
										fireSelectionValueChanged(e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting());
								    }
							    };
							    
			getSelectionModel().addListSelectionListener(selectionListener);
		}
		
		listenerList.add(ListSelectionListener.class, listener);
}

public void addPropertyChangeListener(PropertyChangeListener l) {
    // The inherited support is the one firePropertyChange notifies.
    super.addPropertyChangeListener(l);
}
    /** Adds the indices between index0 and index1, inclusive,
      * to the current selection.
      */
    public void addSelectionInterval(int index0, int index1) {
        getSelectionModel().addSelectionInterval(index0, index1);
    }

public void addVetoableChangeListener(VetoableChangeListener l) {
    super.addVetoableChangeListener(l);
}

    public void adjustmentValueChanged (AdjustmentEvent event)
    {
        // Only the vertical bar updates this_y; this_x stays as set by setViewPosition. repaint
        // only schedules a paint, so moving the viewport after it still takes effect before
        // painting.
        if (event.getID () == AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED)
        {
            if (event.getSource () == vsb)
                this_y = event.getValue ();

            repaint();
            viewport.setLocation (this_x, this_y);
        }
    }
	
    protected void changeScrollBar()
    {
        // Keeps the same relative position when the virtual height changes. Example: value 300 of
        // maximum 1000 with a new height of 2000 gives 600.
        int position = vsb.getValue ();
        int visible  = vsb.getVisibleAmount ();
        int maximum  = vsb.getMaximum ();

        int new_position = 0;
        int new_maximum = model.getVirtualRect ().height;

        if (maximum != 0)
            new_position = (int) (position * new_maximum / maximum + 0.5);
		
        // Stops the view from running past the end. The result is negative when the content is
        // shorter than the view, and JScrollBar clamps it to its minimum.
        if ((new_position + viewport.height) > new_maximum)
            new_position = new_maximum - viewport.height;
        
        vsb.setMaximum(new_maximum);
        vsb.setVisibleAmount(viewport.height);
        
        // The unit increment is one row stride (set in setScrollBar) and must be nonzero. The
        // block is the whole rows that fit: a 500 view with 110 units gives 440.
        int unit = vsb.getUnitIncrement();
        int size  = viewport.height / unit * unit;
        
        vsb.setBlockIncrement (size);
        
        // align the position to a whole unit increment
        int offset = new_position%unit;
        // Example: 250 with a unit of 110 has an offset of 30 and becomes 220, so a row top lines
        // up with the view top.
        if (offset > 0)
            new_position -= offset;
        
        vsb.setValue(new_position);
    }


    /** Clears the selection.
      */
    public void clearSelection() {
        getSelectionModel().clearSelection();
    }

    /**
     * Cell k spans k*cell+(k+1)*inset to that plus cell, with both ends inclusive. x is not offset
     * because there is no horizontal scroll. Example: cell 100 and inset 10 give x=5 → -1 (gap)
     * and x=50 → 0.
     */
    protected int convertXToCol(int x2D) // called by mouseListener
    {
        int cellSize = model.getCellSize ();
        int xOffset = x2D/(cellSize+model.getXInset ());
        int xRealPos1 = xOffset*cellSize + (1+xOffset)*model.getXInset ();
        int xRealPos2 = xRealPos1 + cellSize;
        
        if ((x2D >= xRealPos1) && (x2D <= xRealPos2))
            return xOffset;
        else
            return -1;
    }

    protected int convertYToRow(int y2D) // called by mouseListener
    {
        int cellSize = model.getCellSize ();
        int yStride = cellSize + model.getYInset ();
        // Adds the scroll offset, so rows are counted in virtual coordinates.
        int yVirtualPos = viewport.y + y2D;
        
        int yOffset = yVirtualPos/yStride;
        
        int yRealPos1 = yOffset*cellSize + (1+yOffset)*model.getYInset ();
        int yRealPos2 = yRealPos1 + cellSize;
        
        if ((yVirtualPos >= yRealPos1) && (yVirtualPos <= yRealPos2))
            return yOffset;
        else
            return -1;
    }

    /** Creates a <code>DefaultListSelectionModel</code> that is used
      * to maintain the table's selection state.
      * @return the <code>DefaultListSelectionModel</code> used to maintain
      * the table's selection state.
      */
    protected ListSelectionModel createSelectionModel()
    {
        return new DefaultListSelectionModel();
    }

        /**
         * Scrolls so that the cell at <code>index</code> is visible,
         * taking the leading inset into account.
         */
public void ensureIndexIsVisible(int index)
{
    // getCellBounds gives the cell's top, and yBottom here is its bottom plus one inset. The
    // scroll bar's adjustment listener then moves the viewport.
    int yPos    = getCellBounds (index);
    int yBottom = yPos + model.getCellSize () + model.getYInset ();

    // Already fully visible: nothing to do.
    if (yPos >= viewport.y + model.getYInset () && yBottom <= viewport.y + viewport.height)
        return;
    
    if (yPos < viewport.y + viewport.height && yBottom > viewport.y + viewport.height)
    {
        // part visible at the bottom of view port -- scroll down
        vsb.setValue (vsb.getValue () + yBottom - viewport.y - viewport.height);
    }
    else // otherwise scroll so the cell is at the top of the view port
        vsb.setValue (yPos - model.getYInset ());
}
    /** Notifies <code>ListSelectionListeners</code> that the
      * selection between firstIndex and lastIndex has changed.
      */
	
protected void fireSelectionValueChanged(int firstIndex, int lastIndex, boolean isAdjusting)
{
		    // Guaranteed to return a non-null array
		    Object[] listeners = listenerList.getListenerList();
		    
		    // Process the listeners last to first, notifying
		    // those that are interested in this event
		    ListSelectionEvent e = null;
		    // The EventListenerList array holds pairs: the class at even slots and the listener at
		    // the next slot. One event is built lazily and shared by every matching listener.
		    for (int i = listeners.length-2; i>=0; i-=2)
		    {
			    if (listeners[i]==ListSelectionListener.class)
			    {
				    if (e == null)
					e = new ListSelectionEvent(this, firstIndex, lastIndex, isAdjusting);
					    
				    ((ListSelectionListener)listeners[i+1]).valueChanged(e);
			    }
		    }
}
    /** Invoked when the component gains focus.  Sets the has
      * focus variable to true and repaints.
      */
public void focusGained(FocusEvent e)
{
		    hasFocus = true;
		    repaintCellFocus();
			    }

    /** Invoked when the component loses focus.  Sets the has focus
      * variable to false and repaints.
      */
public void focusLost(FocusEvent e)
{
		    hasFocus = false;
		    repaintCellFocus();
		}

    /**
     * Return the <i>anchor</i> selection index -- 
     * see {@link ListSelectionModel#getAnchorSelectionIndex}
     */
public int getAnchorSelectionIndex()
{
    return getSelectionModel().getAnchorSelectionIndex();
}

/**
 * Returns the top y of the cell's row, not a rectangle. The row is ceil((index+1)/cols), counting
 * from 1. Example: 4 columns, cell 100, inset 10 and index 5 give row 2 and y 120.
 */
public int getCellBounds (int index)
{
    int row = ((index+1)/model.getVirtualCols ());

    if (((index+1)%model.getVirtualCols ()) > 0)
        row++;
    
    return ((row-1)*(model.getCellSize ()+model.getYInset ()))+model.getYInset ();
}

/**
 * Either coordinate being -1 means a click in a gap and yields -1. Positions past the last image
 * also yield -1.
 */
protected int getIndex (int yOffset, int xOffset)
{
    if (yOffset == -1)
        return -1;
    
    if (xOffset == -1)
        return -1;

    // Clamping to the count and then testing count-1 turns any out-of-range cell into -1.
    int index = Math.min (yOffset*model.getVirtualCols () + xOffset, model.getImageCount ());
	
    if (index > (model.getImageCount ()-1))
        index = -1;
	
    return index;
}

    /**
     * Return the <i>lead</i> selection index -- 
     * see {@link ListSelectionModel#getLeadSelectionIndex}
     */
public int getLeadSelectionIndex()
{
    return getSelectionModel().getLeadSelectionIndex();
}

    /**
     * Return the largest selected index or -1 if the selection is
     * empty.
     * @return the largest selected index or -1 if the selection
     *		is empty.
     */
public int getMaxSelectionIndex()
{
    return getSelectionModel().getMaxSelectionIndex();
}

    /**
     * Return the smallest selected index or -1 if the selection is
     * empty.
     * @return the smallest selected index or -1 if the selection
     *		is empty.
     */
public int getMinSelectionIndex()
{
    return getSelectionModel().getMinSelectionIndex();
}

public LightTableModel getModel ()
{
    return model;
}

    public Dimension getPreferredSize ()
    {
        // Preferred size is whatever size the component already has.
        return getSize ();
    }

    /**
     * Returns the smallest selected index.
     */
public int getSelectedIndex()
{
		    return getMinSelectionIndex();
}

    /**
     * Returns an array of all the selected indices in increasing order.
     * @return all of the selected indices;
     *		returns an empty array if nothing is selected
     **/
public int[] getSelectedIndices()
{
		    ListSelectionModel sm = getSelectionModel();
		    
		    int iMin = sm.getMinSelectionIndex();
		    int iMax = sm.getMaxSelectionIndex();
		    
		    // Both are -1 when nothing is selected.
		    if ((iMin < 0) || (iMax < 0))
			return new int[0];
		    
		    // Sized for the whole min..max span, then trimmed to the n indices actually selected.
		    int[] rvTmp = new int[1+(iMax-iMin)];
		    int n = 0;
		    for(int i = iMin; i <= iMax; i++)
		    {
			    if (isSelectedIndex(i))
				rvTmp[n++] = i;
		    }
		    
		    int[] rv = new int[n];
		    System.arraycopy(rvTmp, 0, rv, 0, n);
		    return rv;
}
	
    /**
     * Returns the image at the smallest selected index, or null if
     * nothing is selected.
     */
public Object getSelectedValue()
{
    int i = getMinSelectionIndex();
    return (i == -1) ?  null : model.getImage(i);
}

    /**
     * Return an array of all of the selected images, in increasing
     * order based on their index.
     */
public Object[] getSelectedValues()
{
		    ListSelectionModel sm = getSelectionModel();
		    
		    int iMin = sm.getMinSelectionIndex();
		    int iMax = sm.getMaxSelectionIndex();
		    
		    if ((iMin < 0) || (iMax < 0))
			return new Object[0];
		    
		    Object[] rvTmp = new Object[1+(iMax-iMin)];
		    int n = 0;
		    for(int i = iMin; i <= iMax; i++)
		    {
			    if (sm.isSelectedIndex(i))
				rvTmp[n++] = model.getImage(i);
		    }
		    
		    Object[] rv = new Object[n];
		    System.arraycopy(rvTmp, 0, rv, 0, n);
		    return rv;
}
/**
 * @see ListSelectionModel#getSelectionMode
 */
public int getSelectionMode() {
    return getSelectionModel().getSelectionMode();
}

    /** Returns the <b>selectionModel</b> property.
      * @see #setSelectionModel
      * @see DefaultListSelectionModel
      * @return the value of the <b>selectionModel</b> property
      */
public ListSelectionModel getSelectionModel()
{
    return selectionModel;
}

    /**
     * Returns whether the selection model is in the middle of a
     * series of changes.
     */
public boolean getValueIsAdjusting()
{
    return getSelectionModel().getValueIsAdjusting();
}

public Rectangle getViewRect ()
{
    return viewport;
}

public Rectangle getVirtualImageRect ()
{
    return virtual;
}
	
/**
 * Creates supports that nothing fires; listeners are added to the inherited ones, so this need
 * not be called first. The constructors do not call it.
 */
public void initChangeSupport()
{
    vetos = new VetoableChangeSupport(this);
    changes = new PropertyChangeSupport(this);
}

    /**
     * WHEN_IN_FOCUSED_WINDOW lets the arrow and page keys scroll without this component holding
     * focus. Called from setScrollBar, since the actions read vsb.
     */
    protected void installKeyboardActions()
    {
        registerKeyboardAction (new ScrollBarAction(this, UNIT, INCREASE),
                                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false),
                                WHEN_IN_FOCUSED_WINDOW);
        registerKeyboardAction(new ScrollBarAction(this, UNIT, DECREASE),
                               KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false),
                               WHEN_IN_FOCUSED_WINDOW);
        registerKeyboardAction(new ScrollBarAction(this, BLOCK, INCREASE),
                               KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, false),
                               WHEN_IN_FOCUSED_WINDOW);
        registerKeyboardAction(new ScrollBarAction(this, BLOCK, DECREASE),
                               KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0, false),
                               WHEN_IN_FOCUSED_WINDOW);
    }
    
/**
 * Records the index as a side effect, so the next call with the same value returns false. This
 * keeps a drag inside one cell from re-scrolling.
 */
public boolean isNewIndex (int index)
{
    if (old_index == index)
        return false;
    else
    {
        old_index = index;
        return true;
    }
}
	
    public boolean isSelectedIndex (int index)
    {
        return getSelectionModel ().isSelectedIndex (index);
    }

        /**
         * Returns true if nothing is selected.
         */
public boolean isSelectionEmpty ()
{
    return getSelectionModel ().isSelectionEmpty ();
}
private boolean isVisible (Dimension a)
	{ return true; }

	public void lightTableChanged (LightTableModelEvent e)
	{
        // Only a RELOAD change triggers a relayout and repaint.
        if (e.getType () == LightTableModelEvent.RELOAD)
        {
            System.err.println ("TableChanged ... call on Resize");
            onResize ();
            System.err.println ("TableChanged ... call repaint");
            repaint();
        }
	}

public void mouseClicked (MouseEvent e)
{
}
public void mouseDragged (MouseEvent e)
{
    int cell_Y      = convertYToRow (e.getY ());
    int cell_X      = convertXToCol (e.getX ());
    int current_cell = getIndex (cell_Y, cell_X);
    
    // Drags over gaps or past the last image leave the selection alone.
    if (current_cell != -1)
    {
        // Wrapping the change in adjusting true/false lets listeners wait for the final event with
        // isAdjusting false.
        setValueIsAdjusting (true);
        
        int anchorIndex = getAnchorSelectionIndex();
        
        if (e.isShiftDown () && (anchorIndex != -1))
            setSelectionInterval (anchorIndex, current_cell);
        else
        {
            if (e.isControlDown ())
            {
                // A cell is toggled once, when the drag enters it; the press toggled its own cell.
                if (current_cell == old_index)
                    ;
                else if (isSelectedIndex (current_cell))
                    removeSelectionInterval (current_cell, current_cell);
                else
                    addSelectionInterval (current_cell, current_cell);
            }
            else
                setSelectionInterval (current_cell, current_cell);
        }
        setValueIsAdjusting (false);

        if (isNewIndex (current_cell))
        {
            ensureIndexIsVisible (current_cell);
            repaint ();
        }
    }
}
public void mouseEntered (MouseEvent e)
{
}
public void mouseExited (MouseEvent e)
{
}

public void mouseMoved (MouseEvent e)
{
}

public void mousePressed (MouseEvent e)
{
    int cell_Y = convertYToRow    (e.getY ());
    int cell_X = convertXToCol (e.getX ());
    
    int current_cell = getIndex (cell_Y, cell_X);

    if (current_cell != -1)
    {
        // Seeding old_index with the pressed cell means the first drag event in the same cell does
        // not scroll again.
        old_index = current_cell;
        setValueIsAdjusting (true);
        
        int anchorIndex = getAnchorSelectionIndex ();

        // Ctrl is tested before Shift here, while mouseDragged tests Shift first.
        if (e.isControlDown ())
        {
            if (isSelectedIndex (current_cell))
                removeSelectionInterval (current_cell, current_cell);
            else
                addSelectionInterval (current_cell, current_cell);
        }
        else
        {
            if (e.isShiftDown () && (anchorIndex != -1))
                setSelectionInterval (anchorIndex, current_cell);
            else
                setSelectionInterval (current_cell, current_cell);
        }
        
        ensureIndexIsVisible (current_cell);
        repaint ();
    }
        
    // Focus is requested even when the press lands in a gap.
    if (!hasFocus)
        requestFocus ();
}
public void mouseReleased (MouseEvent e)
{
    // Ends any adjusting sequence begun by a press, even when the release is outside a cell.
    setValueIsAdjusting (false);
    repaint ();
}

    public void onResize ()
    {
        Dimension size = getSize();

        // The virtual rect must be recomputed before changeScrollBar reads the model's virtual
        // height.
        model.calcVirtualRect (size.width);
        virtual = model.getVirtualRect();

        // The viewport keeps its scroll location and takes only the new size.
        viewport.setSize(getSize().width, getSize().height);
        
        changeScrollBar ();
    }

    /**
     * Thumbnails are drawn here, after paintComponent has filled the background. Columns start at
     * 0, so firstVisible must begin a row.
     */
    public void paintChildren (Graphics g)
    {
        final int columns    = model.getVirtualCols ();
        final int xInset     = model.getXInset ();
        final int yInset     = model.getYInset ();
        final int cellSize   = model.getCellSize ();
        final double max_X   = cellSize-2*model.getMinorMargin();
        final double max_Y   = cellSize-2*model.getMinorMargin();
        final int yStride    = cellSize+yInset;
        final int xStride    = cellSize+xInset;
        // Top of the first visible row in virtual coordinates. Example: viewport.y 250, stride 110
        // and inset 10 give 230, drawn 20 pixels above the view.
        int yPos             = viewport.y-viewport.y%yStride+yInset;
        int xPos             = xInset;
        final int corner     = (int)(cellSize*0.09999); // sets the roundrect corner size
        int firstVisible     = model.getFirstVisible (viewport);
        int visibleThumbs    = model.getVisibleCount (viewport);
        int imagesTotal      = Math.min (firstVisible+visibleThumbs, model.getImageCount ());
        int column           = 0;
        
        for (int i = firstVisible; i < imagesTotal; i++)
        {
            Image image = model.getImage (i);
            
            int ins_Y  = 0;
            int ins_X  = 0;
            int img_X  = image.getWidth (this);
            int img_Y  = image.getHeight (this);
            // Fits the image inside the cell minus both minor margins while keeping its aspect
            // ratio. Example: a 90 area and a 180x90 image give mag 0.5 and a 90x45 image.
            double mag = Math.min ((max_X/img_X), (max_Y/img_Y));
            int new_X  = (int)((img_X*mag)+0.5);
            int new_Y  = (int)((img_Y*mag)+0.5);

            // center the scaled image within its cell
            ins_X = xPos+(cellSize-new_X)/2;
            ins_Y = yPos-viewport.y+(cellSize-new_Y)/2;
            
            g.setColor (getBackground ());
            g.fillRoundRect (xPos, yPos-viewport.y, cellSize, cellSize, corner, corner);
                    
            if (selectionModel.isSelectedIndex (i))
            {
                // XOR-fills the cell with the selection color. Paint mode must be restored before
                // the outline and label are drawn.
                g.setXORMode (selection_bg);
                g.fillRoundRect (xPos, yPos-viewport.y, cellSize, cellSize, corner, corner);
                g.setPaintMode ();
            }
            g.setColor (getForeground ());
            g.drawRoundRect (xPos, yPos-viewport.y, cellSize, cellSize, corner, corner);
            String pos_string = "# "+i;
            g.drawString (pos_string, xPos+4, yPos-viewport.y+12);
            g.drawImage (image, ins_X, ins_Y, new_X, new_Y, this);
            // The caption runs along the cell's bottom edge, clipped to the cell.
            String caption = model.getCaption (i);
            if (caption != null)
            {
                Graphics cg = g.create (xPos, yPos-viewport.y, cellSize, cellSize);
                cg.drawString (caption, 4, cellSize-4);
                cg.dispose ();
            }

            xPos += xStride;
            column++;
            
            if (column == columns)
            {
                yPos += yStride;
                column = 0;
                xPos = xInset;
            }
        }
    }

    public void paintComponent (Graphics g)
    {
        Dimension size = getSize ();
        
        // Only the darker backdrop is drawn here; the cells come from paintChildren.
        g.setColor (getBackground ().darker ());
        g.fillRect (0, 0, size.width, size.height);
    }

        /**
         * Removes a <b>ChangeListener</b> from the component.
         */
    public void removeChangeListener(ChangeListener l) {
        if ( changeListeners.contains(l) )
            changeListeners.removeElement(l);

    }

public void removeListSelectionListener(ListSelectionListener listener)
{
		    listenerList.remove(ListSelectionListener.class, listener);
}
public void removePropertyChangeListener(PropertyChangeListener l)
{
    super.removePropertyChangeListener(l);
}
    /** Removes the indices between index0 and index1, inclusive,
      * from the current selection.
      */

    public void removeSelectionInterval(int index0, int index1)
    {
        getSelectionModel().removeSelectionInterval(index0, index1);
    }
	
public void removeVetoableChangeListener(VetoableChangeListener l)
{
    super.removeVetoableChangeListener(l);
}

protected void repaintCellFocus()
{
    getLeadSelectionIndex();
    repaint ();
}

    public void setBounds(Rectangle r) {
        // Every size change goes through onResize, so the grid and scroll bar follow the new
        // bounds.
        super.setBounds (r);
        onResize();
    }
        
    public void setBounds (int a, int b, int c, int d) {
        super.setBounds(a, b, c, d);
        onResize();
    }

    public void setModel (LightTableModel model)
    {
        this.model.removeLightTableModelListener (this);
        this.model = model;
        model.addLightTableModelListener (this);
    }

    public void setScrollBar (JScrollBar vsb)
    {
        this.vsb = vsb;

        // The unit increment is one row stride, so UNIT scrolling moves exactly one row.
        this.vsb.setMaximum(virtual.height);
        this.vsb.setMinimum(0);
        this.vsb.setValue(0);
        this.vsb.setUnitIncrement(model.getCellSize()+model.getYInset());

        // The table reacts to its own scroll bar from now on.
        this.vsb.addAdjustmentListener(this);
		
        installKeyboardActions();
    }

        /**
         * Selects the single cell at <code>index</code>, scrolls it
         * into view and repaints.
         */
public void setSelectedIndex(int index)
{
    getSelectionModel().setSelectionInterval(index, index);
    ensureIndexIsVisible(index);
    repaint();
}

    /**
     * Selects the specified indices.
     * @param indices the array of selected indices
     */
public void setSelectedIndices(int[] indices)
{
    ListSelectionModel sm = getSelectionModel();
    
    sm.clearSelection();
    for (int i = 0; i < indices.length; i++)
        sm.addSelectionInterval(indices[i], indices[i]);
}

public void setSelectedValue(Object anObject, boolean shouldScroll)
{
		    // A null value clears the selection. A value already selected only repaints.
		    // Otherwise the first image that equals it wins, and no match clears the
		    // selection.
		    if (anObject == null)
			clearSelection();
		    else if (!anObject.equals(getSelectedValue()))
		    {
			    int i,c;
			    for (i=0,c=model.getImageCount();i<c;i++)
				if (anObject.equals(model.getImage(i)))
				{
					setSelectionInterval(i, i);
					if (shouldScroll) ensureIndexIsVisible(i);
					repaint();
					return;
				}
			    
			    clearSelection();
		    }
		    
		    repaint();
}
    
    private void setSelectionColor()
		{ selection_bg = (Color) UIManager.getDefaults ().get ("List.selectionBackground"); }

        /**
         * Sets the selection to the indices between index0 and index1,
         * inclusive.
         * @param index0 the first index to select
         * @param index1 the last index to select
         */
public void setSelectionInterval(int index0, int index1)
{
    getSelectionModel().setSelectionInterval(index0, index1);
}

public void setSelectionMode (int selectionMode)
{
    getSelectionModel ().setSelectionMode (selectionMode);
}

public void setSelectionModel(ListSelectionModel newModel)
{
		    // Null is rejected before any state changes. The bridge listener is moved before the
		    // swap, so selection events keep flowing.
		    if (newModel == null)
			throw new IllegalArgumentException("selectionModel must be non null");
		    
		    if (selectionListener != null)
		    {
			selectionModel.removeListSelectionListener(selectionListener);
			newModel.addListSelectionListener(selectionListener);
		    }
		    
		    ListSelectionModel oldModel = selectionModel;
		    selectionModel = newModel;
		    firePropertyChange("selectionModel", oldModel, selectionModel);
}
        
    public void    setSize(Dimension d) {
        super.setSize(d);
        onResize();
    }

    public void    setSize(int a, int b) {
        super.setSize(a, b);
        onResize();
    }

    public void setUI(ComponentUI newUI) {
        super.setUI(newUI);
        System.err.println("setUI");
    }

public void setValueIsAdjusting(boolean b)
{
    getSelectionModel().setValueIsAdjusting(b);
}
    
    public void setViewPosition(int x, int y)
{
		    this_x = x;
		    this_y = y;
		    
		    viewport.setLocation (this_x, this_y);
		    // changeScrollBar keeps the bar's old value, and its adjustment events overwrite this_y;
		    // setting the bar to the requested offset afterwards moves the view there, in step.
		    changeScrollBar();
		    vsb.setValue (y);
		    
		    repaint ();
		}

    public void setViewPosition (Point p)
{
		    this_x = p.x;
		    this_y = p.y;
		    
		    viewport.setLocation (this_x, this_y);
		    changeScrollBar ();
		    vsb.setValue (p.y);
		    
		    repaint();
		}
    
    public void updateUI() {
        System.err.println("updateUI");
        setUI(UIManager.getUI(this));
    }

    /**
     * Key action that moves the table's scroll bar by one unit or one block in the given
     * direction.
     */
    static class ScrollBarAction extends AbstractAction {
        private final LightTable lightTable;
        private int type;
        private int direction;
        ScrollBarAction(LightTable t, int type, int dir) {
            lightTable = t;
            this.type = type;
            direction = dir;
        }

        public void actionPerformed(ActionEvent ae) {
            // JScrollBar clamps the result, so repeated presses stop at either end.
            int value = lightTable.vsb.getValue() + direction *
                (type == UNIT ? lightTable.vsb.getUnitIncrement(direction) :
                 lightTable.vsb.getBlockIncrement(direction));
            lightTable.vsb.setValue(value);
        }
    }
}
