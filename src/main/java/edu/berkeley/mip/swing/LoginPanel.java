package edu.berkeley.mip.swing;

import edu.berkeley.mip.awt.CastleLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import pnuts.awt.PnutsLayout;

/**
 * A panel for gathering passwords in a nice way
 */
public class LoginPanel extends JPanel implements ActionListener {

     JTextField user_txt;
     JPasswordField pw_txt;
     JButton login, cancel;
     ImageIcon m_image;
     /**
      * Tile step in pixels, taken from the background image in setImage. An image that failed to
      * load gives no positive step, and then paintComponent paints the plain background.
      */
     int winc, hinc;
     /**
      * Holds at most one listener; addLoginEventListener refuses a second.
      */
     LoginEventListener login_listener;

     public LoginPanel(){
          super();
          initGUI();
     }
     public LoginPanel(boolean isDoubleBuffered){
          super(isDoubleBuffered);
          initGUI();
     }
     /**
      * use this interface to get login events
      */
     public interface LoginEventListener{
          void loginRequest(LoginEvent e);
     }
     /**
      * Use this to tell the GUI what to do with the data
      */
     public static class LoginEvent extends java.awt.AWTEvent{
          String u_name,pw;
          boolean cancel;
          // no default constructor
          private final LoginPanel loginPanel;
          public LoginEvent(
              LoginPanel loginPanel,
              Object source,
              String u_name,
              String pw,
              boolean cancel){
              // The id is 0 for both buttons, so listeners tell login from cancel by getCancelled,
              // not by id.
              super(source,0);
              this.loginPanel = loginPanel;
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
          login_panel.add(user_txt, "halign=left, pady=8");

          temp_label1 = new JLabel("Password:");
          temp_label1.setForeground(Color.white);
          login_panel.add(temp_label1, "halign=right, pady=8");
          pw_txt = new JPasswordField(15);
          login_panel.add(pw_txt, "halign=left, pady=8");

          admin_label = new JLabel("Museum Informatics Project", SwingConstants.RIGHT);

          this.setLayout(new CastleLayout());
          this.add(login_panel, "Center");
          this.add(Box.createHorizontalStrut(12),"West");
          this.add(Box.createHorizontalStrut(12),"East");
          this.add(admin_label, "North");
          this.add(button_panel, "South");
          // The panel paints its own tiled background across the whole area. The child panels are
          // non-opaque so the tiles show through them.
          setOpaque(true);
          setBorder(BorderFactory.createCompoundBorder(
              BorderFactory.createEtchedBorder(),
              BorderFactory.createRaisedBevelBorder()));

          // Must run before the first paint, since paintComponent uses m_image, winc and hinc.
          setImage("images/WaterDrops.gif");
    }
    public static void main(String[] args){
          LoginPanel panel = new LoginPanel();
          JFrame frame = new JFrame("Test Login");
          frame.getContentPane().add(panel, "Center");
          frame.pack();
          frame.setVisible(true);
          frame.requestFocus();
    }
    /*
     * Tiles the background image over the whole panel.
     */
     public void paintComponent(Graphics g){
          int x,y,width,height;
          int xInc,yInc;
          width = this.getWidth();
          height = this.getHeight();
          xInc = winc;
          yInc = hinc;
          if (xInc <= 0 || yInc <= 0) {
               super.paintComponent(g);
               return;
          }
          // Looping to height + yInc and width + xInc adds one extra row and column so part tiles
          // cover the edges. Example: a 40 px tile on a 100 px panel is drawn at 0, 40, 80 and
          // 120.
          for (y = 0; y < height + yInc; y += yInc) {
               for (x = 0; x < width + xInc; x += xInc) {
                    m_image.paintIcon(this, g, x, y);
               }
          }
     }
     /**
      * Remove the Listener for the login Event.
      */
     public void removeLoginEventListener(LoginEventListener l){
          // Only the registered listener is removed; any other argument is ignored.
          if (login_listener == l)
               login_listener = null;
     }
     /**
      * Override to focs on user name
      */
     public void requestFocus(){
          // Focus goes to the username field, not to the panel.
          user_txt.setRequestFocusEnabled(true);
          user_txt.requestFocus();
     }
     /**
      * Accessor for Image
      */
     public void setImage(String image_file){
          // winc and hinc are copied from the image here, so change the image only through this
          // method to keep them in step.
          m_image = MipSwingUtils.loadImageIcon(this, image_file);
          winc = m_image.getIconWidth();
          hinc = m_image.getIconHeight();
     }
}
