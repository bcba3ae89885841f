package org.renvimex.datamodule.controls;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

/**
 * Button whose icon is a swatch of the selected color; listeners hear of changes only after the
 * icon has been redrawn on the event thread.
 */
public class ColorChooserButton extends JButton {

    private Color current;
    private final List<ColorChangedListener> listeners = new ArrayList<ColorChangedListener>();

    public ColorChooserButton(final Color c) {
        setSelectedColor(c);

        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action();
            }
        });
    }

    public void action() {
        setSelectedColor(JColorChooser.showDialog(null, java.util.ResourceBundle.getBundle("org/renvimex/datamodule/controls/Bundle").getString("ChooseColor"), current));
    }

    public Color getSelectedColor() {
        return current;
    }

    public void setSelectedColor(Color c) {
        setSelectedColor(c, true);
    }

    /**
     * A null color is ignored, so cancelling the chooser dialog keeps the previous color and fires
     * no event.
     */
    public void setSelectedColor(final Color c, final boolean fireEvents) {
        if (c == null) {
            return;
        }
        this.current = c;

        // update the button on the AWT event queue
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Reads current when the task runs rather than c, so two quick calls both paint
                // the later color while each listener call still gets its own c. The swatch has a
                // fixed size: the button's own size is zero before layout and grows with its icon.
                ColorChooserButton.this.setIcon(createIcon(current, 16, 16));
                ColorChooserButton.this.repaint();
                if (fireEvents) {
                    for (ColorChangedListener listener : listeners) {
                        listener.colorChanged(c);
                    }
                }
            }
        });
    }

    public void addColorChangedListener(ColorChangedListener listener) {
        listeners.add(listener);
    }

    public interface ColorChangedListener {

        public void colorChanged(Color newColor);
    }

    /**
     * Width and height must be positive or BufferedImage throws; a button not yet laid out has
     * size zero.
     */
    public static ImageIcon createIcon(Color main, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(main);
        graphics.fillRect(0, 0, width, height);
        // XOR against dark gray keeps the one-pixel frame visible on both light and dark fills.
        graphics.setXORMode(Color.DARK_GRAY);
        graphics.drawRect(0, 0, width - 1, height - 1);
        image.flush();
        return new ImageIcon(image);
    }
}
