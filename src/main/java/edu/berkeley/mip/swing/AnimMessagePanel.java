package edu.berkeley.mip.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.Timer;

/**
 * <p>Adds simple animation capability to the MessagePanel class.
 * <p>Accepts a string listing of images to be used.</p>
 */
public class AnimMessagePanel extends MessagePanel implements ActionListener{

	/**
	 * Icons in display order, filled by setAnimationImages. actionPerformed reads from it, so it
	 * must be set before startAnimation.
	 */
	protected Vector animation_images;
	/**
	 * Kept equal to animation_images.size(). It must be nonzero while the timer runs, because
	 * actionPerformed takes frame_number modulo this value.
	 */
	protected int frame_count= 0;
	protected int frame_number = 0;
	/**
	 * Only used to create the timer; setDelay changes the timer but not this field.
	 */
	protected int delay = 100;
	Timer t = null;

	private    static final long serialVersionUID = 0;
	static final private int versionNum = 1;
	private transient PropertyChangeSupport changes =
							  new PropertyChangeSupport( this );
	private transient VetoableChangeSupport  vetos  =
							  new VetoableChangeSupport( this );
	/**
	 * Constructor
	 */
	public AnimMessagePanel() {
		super();
		init();
	}
	/**
	 * Constructor
	 * @param delay - currently ignored; the default frame delay is used
	 */
	public AnimMessagePanel(int delay) {
		super();
		init();
	}
	/**
	 * Called by the Swing Timer; swaps in the next animation image.
	 */
	public void actionPerformed(ActionEvent e) {
		Icon i = (Icon)animation_images.elementAt(frame_number);
		message_icon.setIcon(i);
		repaint();
		frame_number++;
		// Wraps back to the first frame. With 3 images the order is 0, 1, 2, 0, ...
		frame_number %= frame_count;
	}
	/**
	 * Adds a property change listener.
	 */
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		super.addPropertyChangeListener( l );
	}
	/**
	 * Adds a vetoable change listener.
	 */
	public void addVetoableChangeListener( VetoableChangeListener l ) {
		vetos.addVetoableChangeListener( l );
	}
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	public Dimension getPreferredSize() {
		return new Dimension(50,50);
	}
	/**
	 * Utility method to get the timer for manual operation.
	 */
	public Timer getTimer() {
			return t;
	}
	/**
	 * Initializes this object.
	 * Called by the two public constructors.
	 */
	private void init() {
		t = new Timer(delay, this);
		// A zero initial delay shows a frame as soon as start() is called. Coalescing merges
		// queued ticks when painting falls behind, so frames are skipped rather than replayed.
		t.setInitialDelay(0);
		t.setCoalesce(true);
		t.setRepeats(true);
	}
	/**
	 * Reads this object from an external ObjectInput.
	 * <p>The writeExternal method must write the values of the
	 * object in the exact sequence, type, and number of
	 * arguments that readExternal expects.</p>
	 * @param  in the <code>ObjectInput</code> to read from.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The stream begins with serialVersionUID and then versionNum, in that order, as written
		// by writeExternal.
		long magicNum = in.readLong();
		if( magicNum != this.serialVersionUID ) throw
			new IOException("Serial verion identifier mismatch in bean AnimMessagePanel");
		int version = in.readInt();
		// An unknown version reads nothing after the header and leaves the panel unchanged.
		switch (version) {
			case 1:
				int x = in.readInt();
				int y = in.readInt();
				int w = in.readInt();
				int h = in.readInt();
				setBounds(x, y, w, h);

				int bg = in.readInt();
				// writeExternal writes 0 for a null colour, so 0 keeps the current colour. A
				// colour whose RGB value is 0 (fully transparent black) is skipped as well.
				if( bg!=0 ) { setBackground( new Color(bg) ); }

				int fg = in.readInt();
				if( fg!=0 ) { setForeground( new Color(fg) ); }
		}
		return;
	}
	/**
	 * Removes a property change listener.
	 */
	public void removePropertyChangeListener( PropertyChangeListener l ) {
		super.removePropertyChangeListener( l );
	}
	/**
	 * Removes a vetoable change listener.
	 */
	public void removeVetoableChangeListener( VetoableChangeListener l ) {
		vetos.removeVetoableChangeListener( l );
	}
	/**
	 * Sets the Image Icons used in the display.
	 * @param s Image file names, separated by the given delimiters
	 * @param delim - the delimiters in the string
	 */
	public void setAnimationImages( String s, String delim ) {
		ImageIcon icon;
		animation_images = null;
		StringTokenizer st;
		st = new StringTokenizer(s,delim);
		animation_images = new Vector();
		while( st.hasMoreTokens() ) {
			icon = MipSwingUtils.loadImageIcon(this,st.nextToken());
			animation_images.addElement(icon);
		}
		// An empty or delimiter-only string leaves this at 0.
		frame_count = animation_images.size();
		frame_number = 0;
	}
	/**
	 * Sets the delay between animation images in msec.
	 * @param d the delay.
	 */
	public void setDelay(int d) {
			t.setDelay(d);
	}
	/**
	 * starts the Swing Timer
	 */
	public void startAnimation() {
			t.start();
			// Every start begins the sequence at the first image.
			frame_number = 0;
	}
	/**
	 * stops the Swing Timer and restores the static icon
	 */
	public void stopAnimation() {
			t.stop();
			// icon_image is set only by setIconImage(String), so that is the icon restored here.
			message_icon.setIcon(icon_image);
	}
	/**
	 * Writes this object to an external ObjectOutput.
	 * <p>The writeExternal method must write the values of the
	 * object in the exact sequence, type, and number of
	 * arguments that readExternal expects.</p>
	 * @param out the <code>ObjectOutput</code> to write to.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// The order must match readExternal: id, version, x, y, width, height, background,
		// foreground.
		out.writeLong(this.serialVersionUID);
		out.writeInt(versionNum);

		Rectangle r = getBounds();
		out.writeInt(r.x);
		out.writeInt(r.y);
		out.writeInt(r.width);
		out.writeInt(r.height);

		Color c = getBackground();
		if( c==null ) out.writeInt(0);
		else out.writeInt( c.getRGB() );

		c = getForeground();
		if( c==null ) out.writeInt(0);
		else out.writeInt( c.getRGB() );

		return;
	}
}
