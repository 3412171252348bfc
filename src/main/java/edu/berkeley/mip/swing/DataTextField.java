package edu.berkeley.mip.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * This class provides an enhanced JTextField
 * <ul><li>It allows the programmer to force the selection of a programmable font</li>
 * <li>Automatically calculates the naive width (getSize) of the it's region
 * based on the number of columns and the selected font.</li>
 * </ul>
 */
public class DataTextField extends JTextField{

	/** the pixel width per colum of the selected font
	 */
	protected int columnWidth = 0;

	/**
	 * Default COnstructor.
	 */
	public DataTextField() {
		// 16 columns of 12-point Courier.
		this(16,12);
	}
	/**
	 * Constructor specifying #columns of selected Courrier font
	 */
	public DataTextField(int columns) {
		this(columns,12);
	}
	/**
	 * Construcotr specifying a # columns of specified font size
	 */
	public DataTextField(int columns,int size) {
		this(columns, new Font("Courier",Font.PLAIN,size));
	}
	/**
	 * Fully constructed dnstructor.
	 * @param columns int containing nominal string length
	 * @param font Font to use
	 */
	public DataTextField(int columns, Font font ) {
		super( columns );
		this.setFont(font);
		// setup the fontInfo
		calcColumnWidth();
	}
	/**
	 * calculates the average width of the selected font.
	 * Note that this may not be accurate if you selec a non-monospace font.
	 */
	protected void calcColumnWidth() {
		// The tree lock guards columnWidth, which getColumnWidth and getPreferredSize read under
		// the same lock.
		synchronized (getTreeLock()) {
			// get fontMetrics
			FontMetrics fontMetrics = getFontMetrics(getFont());
			// getWidths covers the first 256 characters. Zero widths are left out of the average.
			int[] widths = fontMetrics.getWidths();
			columnWidth = 0;
			int n = 0;
			// sum first 256 characters
			for(int i = 0; i<256; i++) {
				if( widths[i]>0) {
					columnWidth += widths[i];
					n++;
				}
			}
			// Integer division truncates. For example, widths 7 and 9 with all others zero give 8,
			// and widths 7 and 8 give 7.
			columnWidth = columnWidth / n;
		}
	}
	/**
	 * Accessor for columnWidth
	 * <p>Returns the average font display width for characters of the
	 * selected font.
	 *
	 * @see #calcColumnWidth()
	 */
	protected int getColumnWidth() {
		int width;
		synchronized (getTreeLock()) {
			// 0 means not yet calculated.
			if (columnWidth == 0) {
				 calcColumnWidth();
			}
			width = columnWidth;
		}
		return width;
	}
	/**
	 * returns the naive calculation of the height/width of this component
	 * based on the number of columns and the displayed font.
	 */
	public Dimension getPreferredSize() {
		Dimension d;
		synchronized (getTreeLock()) {
			d = super.getPreferredSize();
			int cols = getColumns();
			// The insets come from the look-and-feel's default TextField border, not from this
			// component's own border.
			Insets insets = UIManager.getBorder("TextField.border").getBorderInsets(this);
			if (cols != 0) {
				// Example: 10 columns of 7 px with insets of 2 on each side give 1 + 2 + 2 + 70 =
				// 75.
				d.width = 1 + insets.left + insets.right + (cols * getColumnWidth());
			}
		}
		return d;
	}
	/**
	 * Sets the number of columns in this component and invalidates it to be
	 * laid out again.
	 */
	public void setColumns(int cols) { super.setColumns(cols); }
	/**
	 * Sets the Font to be used.
	 * Also invalidates the TextField and recalcs columnWidth
	 */
	public void setFont(Font f) {
		super.setFont(f);
		// recalc
		calcColumnWidth();
	}
}
