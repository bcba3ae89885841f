/*
 * A panel that paints one image stretched to its full current size.
 */
package org.renvimex.datamodule.panels;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows one rendered PDF page, scaled to the panel.
 */
public class PdfPagePanel extends JPanel {

    private BufferedImage image = null;

    public void setImage(BufferedImage image) {
        this.image = image;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Without an image only the normal background is painted; with one, the aspect ratio is
        // not kept.
        if (image != null) {
            g.drawImage(image, 0, 0, getWidth(), getHeight(), null);
        }
    }
}
