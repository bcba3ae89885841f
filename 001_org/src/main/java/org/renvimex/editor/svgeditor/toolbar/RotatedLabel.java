package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Title label of a toolbar group, drawn horizontally or turned by 90 degrees, with two images:
 * showImage(1) shows the first (group collapsed), showImage(2) the second (group expanded).
 */
public class RotatedLabel extends JLabel {

    public enum Direction {
        HORIZONTAL, VERTICAL_UP, VERTICAL_DOWN
    }

    private Direction direction = Direction.HORIZONTAL;
    private final Image image1;
    private final Image image2;
    private boolean painting = false;

    public RotatedLabel(String text, Image image1, Image image2) {
        super(text);
        this.image1 = image1;
        this.image2 = image2;
        showImage(1);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        revalidate();
        repaint();
    }

    public void showImage(int number) {
        Image image = number == 1 ? image1 : (number == 2 ? image2 : null);
        setIcon(image == null ? null : new ImageIcon(image));
    }

    private boolean isVertical() {
        return direction != Direction.HORIZONTAL;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return isVertical() ? new Dimension(d.height, d.width) : d;
    }

    /**
     * While the turned label paints, width and height are swapped, so the label UI lays the text
     * out as if it were horizontal.
     */
    @Override
    public int getWidth() {
        return painting && isVertical() ? super.getHeight() : super.getWidth();
    }

    @Override
    public int getHeight() {
        return painting && isVertical() ? super.getWidth() : super.getHeight();
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!isVertical()) {
            super.paintComponent(g);
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        if (direction == Direction.VERTICAL_UP) {
            g2.translate(0, super.getHeight());
            g2.rotate(-Math.PI / 2);
        } else {
            g2.translate(super.getWidth(), 0);
            g2.rotate(Math.PI / 2);
        }
        painting = true;
        try {
            super.paintComponent(g2);
        } finally {
            painting = false;
            g2.dispose();
        }
    }
}
