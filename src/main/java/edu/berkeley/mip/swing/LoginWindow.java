package edu.berkeley.mip.swing;

import edu.berkeley.mip.awt.CastleLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import pnuts.awt.PnutsLayout;

/**
 * A window for gathering passwords in a nice way.
 * A LoginEventListener should be attached to this component.
 * This component will send a LoginEvent to the
 * listener. There should only be one LoginEventListener!!
 */
public class LoginWindow extends JWindow implements ActionListener {
     JTextField user_txt;
     JPasswordField pw_txt;
     JButton login, cancel;
    /**
     * Holds at most one listener, which addLoginEventListener enforces.
     */
    LoginEventListener login_listener;

	/**
	 * Constructor.
	 *
	 */
	public LoginWindow(){
		super();
		initGUI();
	}
	public LoginWindow(Frame owner){
		super(owner);
		initGUI();
	}
	public LoginWindow(Window owner){
		super(owner);
		initGUI();
	}
	/**
     * Triggered by a button push, it fires a loginRequestEvent to
     * the long term listener. Will not post a thing if there is no
     * listener.
     */
     public void actionPerformed(ActionEvent a){
          Component c;
          c = (Component)a.getSource();
          // Any source other than the login button, that is the cancel button, counts as a cancel.
          boolean cancel = true;
          if (c == login)
               cancel = false;
          // With no listener the click is dropped. The field texts are read at the moment of the
          // click.
          if (login_listener != null)
               login_listener.loginRequest(new LoginEvent(this, this, user_txt.getText(), new String(pw_txt.getPassword()), cancel));
     }
     /**
      * add a Listener for generating a login event when teh login button is pressed.
      * TooManyListenersException if there's already an event listener registered
      */
     public void addLoginEventListener(LoginEventListener l) throws TooManyListenersException{
          // A second add throws even for the same listener, so remove the current one first to
          // replace it.
          if (login_listener == null){
               login_listener = l;
          }else{
               throw new TooManyListenersException();
          }
     }
	/**
     * Work out the positioning here
     */
    protected void initGUI(){
    	    JPanel button_panel;
          JPanel login_panel;
          JLabel admin_label;
          JLabel temp_label;
          JLabel temp_label1;

          button_panel = new JPanel();
          button_panel.setLayout(new PnutsLayout("cols=2,padx=8,pady=8"));
          button_panel.setOpaque(false);

          login_panel = new JPanel();
          login_panel.setLayout(new PnutsLayout("cols=2,padx=8,pady=8"));
          login_panel.setOpaque(false);

          login = new JButton("Login");
          cancel = new JButton("Cancel");
          button_panel.add(login, "halign=left,padx=4");
          button_panel.add(cancel, "halign=right,padx=4");
          login.addActionListener(this);
          cancel.addActionListener(this);
          login_panel.setBorder(BorderFactory.createEtchedBorder());

          temp_label = new JLabel("Username:",SwingConstants.RIGHT);
          temp_label.setForeground(Color.white);
          login_panel.add(temp_label, "halign=right, pady=8");
          user_txt = new JTextField(15);
          // White at alpha 80 of 255, so the tiled background shows through the text fields.
          user_txt.setBackground(new Color(255,255,255,80));
          login_panel.add(user_txt, "halign=left, pady=8");

          temp_label1 = new JLabel("Password:");
          temp_label1.setForeground(Color.white);
          login_panel.add(temp_label1, "halign=right, pady=8");
          pw_txt = new JPasswordField(15);
          pw_txt.setBackground(new Color(255,255,255,80));
          login_panel.add(pw_txt, "halign=left, pady=8");

		getContentPane().setLayout(new CastleLayout());
		admin_label = new JLabel("Museum Informatics Project", SwingConstants.RIGHT);

		getContentPane().add(login_panel, "Center");
		getContentPane().add(Box.createHorizontalStrut(12),"West");
		getContentPane().add(Box.createHorizontalStrut(12),"East");
		getContentPane().add(admin_label, "North");
		getContentPane().add(button_panel, "South");
		((JPanel)getContentPane()).setOpaque(false);
		((JPanel)getContentPane()).setBorder(BorderFactory.createCompoundBorder(
			 BorderFactory.createEtchedBorder(),
			 BorderFactory.createRaisedBevelBorder()));

          // These are final so the anonymous label below can use them.
          final ImageIcon icon = MipSwingUtils.loadImageIcon(this, "images/WaterDrops.gif");
          final int iconWidth = icon.getIconWidth();
          final int iconHeight = icon.getIconHeight();
		Component bg;
		// A plain empty label is the fallback when the image has no size, so the layered-pane code
		// below runs either way.
		bg = new JLabel("");
		// create a repeating wrapper
		if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
			// Tiling is used only when both sides are positive, because a zero step would never
			// end the paint loops.
			bg = new JLabel() {
				public Dimension getMinimumSize() { return getPreferredSize(); }
				public Dimension getPreferredSize() {
					// The preferred size is the current size, so the label keeps the bounds set
					// below.
					return new Dimension(super.getSize());
				}
				public void paintComponent(Graphics g) {
					// The parent's size is used, so the tiles cover the whole layered pane, not
					// just this label.
					int width = getParent().getWidth();
					int height = getParent().getHeight();
					int yInc = iconHeight;
					int xInc = iconWidth;
					// One extra row and column cover the edges. Example: a 40 px tile on a 100 px
					// width is drawn at 0, 40, 80 and 120.
					for (int y = 0; y < height + yInc; y += yInc) {
						for (int x = 0; x < width + xInc; x += xInc) {
							icon.paintIcon(this, g, x, y);
						}
					}
				}
			};
		}

		// Integer.MIN_VALUE puts the label in the lowest layer, below the content pane. The
		// content pane was made non-opaque above so the tiles show through it.
		getLayeredPane().add(bg, new Integer(Integer.MIN_VALUE));
		// make darn sure it's going to paint the whole thing
		bg.setBounds(0, 0, 5000, 5000);
		// sets the size up to the preferred size.
		// Otherwise, horrid default value
		pack();
		// This relies on pack() having set the size. Example: a 1024x768 screen and a 300x200
		// window give a location of (362, 284).
		Dimension tempd = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension thissize = this.getSize();
        int xx = ((tempd.width - thissize.width)/2);
        int yy = ((tempd.height - thissize.height)/2);
        this.setLocation(xx, yy);
        System.err.println("Set loc to:" + xx + " " + yy);

    }

	/**
     * Remove the Listener for the login Event.
     */
     public void removeLoginEventListener(LoginEventListener l){
          // Only the registered listener is removed; any other argument is ignored.
          if (login_listener == l)
               login_listener = null;
     }

	public static void main(String[] args){
		LoginWindow window;
		// A window takes keyboard focus only while its owner frame is showing.
		Frame owner = new Frame();
		owner.setVisible(true);
		window = new LoginWindow(owner);
		window.setVisible(true);
		window.requestFocus();
	}
	public void requestFocus(){
		// Focus goes to the username field, not to the window.
		user_txt.setRequestFocusEnabled(true);
		user_txt.requestFocus();
	}
	/**
     * Use this interface to get login events
     */
     public interface LoginEventListener{
          void loginRequest(LoginEvent e);
     }
     /**
      * Use this to send a LoginEvent to the LoginEventListener.
      * There should only be one LoginEventListener.
      * @see LoginEventListener
      */
     public static class LoginEvent extends java.awt.AWTEvent{
          String u_name,pw;
          boolean cancel;
          // no default constructor
          private final LoginWindow loginWindow;
          /**
           * The id is 0 for both buttons, so listeners tell login from cancel by getCancelled, not
           * by id.
           */
          public LoginEvent(LoginWindow loginWindow, Object source, String u_name, String pw, boolean cancel){
               super(source,0);
               this.loginWindow = loginWindow;
               this.u_name = u_name;
               this.pw = pw;
               this.cancel = cancel;
          }
          /**
           * Accessor for loginCanceled
           */
          public boolean getCancelled(){
               return cancel;
          }
          /**
           * Accessor for password from dialog box
           */
          public String getPassword(){
               return pw;
          }
          /**
           * Accessor for Username from dialog box
           */
          public String getUsername(){
               return u_name;
          }
    }
}
