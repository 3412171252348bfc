package edu.berkeley.mip.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>A Bean that is a component that displays a simple message and icon.</p>
 */

public class MessagePanel extends JPanel{

	protected JLabel message_icon;
	protected JLabel message_text;
	/**
	 * Set only by setIconImage(String); AnimMessagePanel restores it when animation stops.
	 */
	protected Icon icon_image;
	protected String url_base;

	private	   	static final long serialVersionUID = 0;
	static final private int versionNum = 1;
	private transient PropertyChangeSupport changes = new PropertyChangeSupport( this );
	private transient VetoableChangeSupport  vetos  = new VetoableChangeSupport( this );
	/**
	 * Constructor
	 */
	public MessagePanel() {
		super();
		message_icon = new JLabel();
		message_text = new JLabel();
		init();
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
	/**
	 * This uses the labels' preferred sizes, which they have before any layout. An icon of 32x32
	 * and text of 100x16 give 144 x 56.
	 */
	public Dimension getPreferredSize() {
		// icon and text side by side, separated by gaps:
		// 3 gaps wide and 2 gaps high.
		int gap = 4;
		Dimension d = new Dimension();
		Dimension icon = message_icon.getPreferredSize();
		Dimension text = message_text.getPreferredSize();
		d.width = gap*3 + icon.width + text.width;
		d.height = gap*2 + icon.height + text.height;
		System.err.println("Message icon: " + icon);
		System.err.println("Message text: " + text);
		System.err.println("Message size: " + d);
		return(d);
	}
	/**
	 * Initializes this object.
	 * Called by the constructor.
	 */
	private void init() {
		add(message_icon);
		add(message_text);
		message_text.setBackground(Color.white);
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
	 * Sets the Image Icon used in the display.
	 */
	public void setIconImage( String s ) {
		// The loaded icon is kept as the static icon that stopAnimation restores.
		icon_image = MipSwingUtils.loadImageIcon(this,s);
		message_icon.setIcon(icon_image);
	}
	/**
	 * Sets the Image Icon used in the display.
	 */
	public void setIconImage( Icon i) {
		// The icon is shown but not kept in icon_image.
		message_icon.setIcon(i);
	}
	/**
	 * Sets the message.
	 * @param m the message to be set.
	 */
	public void setMessage(String m) {
		message_text.setText(m);
		repaint();
	}
}
