package edu.berkeley.mip.swing.image;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JComponent;

/**
* Shows one image at its own size. The preferred size is the image's size, and the component is
* the image observer when the image is drawn.
*/
public class JImage extends JComponent {
    protected Image image;

    public JImage(Image img) {
        setImage(img);
    }

    /**
    * Set an image that may still be loading, such as one from Toolkit.getImage. Waits until it
    * has loaded (or failed), so the preferred size is its real size on return.
    */
    public void setImage(Image img) {
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(img, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        setLoadedImage(img);
    }

    /**
    * Set an image whose pixels are already there, such as an off-screen buffer, and show it.
    */
    public void setLoadedImage(Image img) {
        image = img;
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public void paintComponent(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }
}
