package org.renvimex.editor.svgeditor.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.JLabel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.hmi.svgeditor.display.canvas.renderingHints;

/**
 * Draws an angle picker: a circle with 24 rays, one every 15 degrees, and the selected angle as a
 * thick ray. Angles run counter-clockwise from the right, or clockwise when the cartesian flag is
 * off. isLine returns the ray (0..23) under a point, or -1.
 */
public class RotateLabel extends JLabel {

    private static final int LINES = 24;
    private int cx = 0, cy = 0, r = 0;
    private Color lineColor = ProjectData.colorLightGray;
    private Color selectedColor = ProjectData.colorBlack;
    private double selectedAngle = 0;
    private boolean kartez = true;

    public RotateLabel() {
        super();
        this.setText("");
    }

    public void setSize(int cx, int cy, int r) {
        this.cx = cx;
        this.cy = cy;
        this.r = r;
        repaint();
    }

    public void setColor(Color lineColor, Color selectedColor) {
        this.lineColor = lineColor;
        this.selectedColor = selectedColor;
        repaint();
    }

    public void setSelectedAngle(Double angle) {
        selectedAngle = angle == null ? 0 : angle;
        repaint();
    }

    public void setKartez(boolean kartez) {
        this.kartez = kartez;
        repaint();
    }

    private double toScreen(double degrees) {
        double rad = Math.toRadians(degrees);
        return kartez ? -rad : rad;
    }

    private Line2D ray(double degrees, double length) {
        double a = toScreen(degrees);
        return new Line2D.Double(cx, cy, cx + length * Math.cos(a), cy + length * Math.sin(a));
    }

    /**
     * The ray whose end part (outer third) lies within 4 pixels of p, or -1.
     */
    public int isLine(Point p) {
        if (r <= 0) return -1;
        for (int i = 0; i < LINES; i++) {
            Line2D line = ray(i * 15, r);
            double a = toScreen(i * 15);
            Line2D outer = new Line2D.Double(cx + r / 3.0 * Math.cos(a), cy + r / 3.0 * Math.sin(a), line.getX2(), line.getY2());
            if (outer.ptSegDist(p) <= 4) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (r <= 0) return;
        Graphics2D g2d = (Graphics2D) g;
        new renderingHints().setRenderingHints(g2d);
        g2d.setColor(lineColor);
        g2d.draw(new Ellipse2D.Double(cx - r, cy - r, 2 * r, 2 * r));
        for (int i = 0; i < LINES; i++) {
            g2d.draw(ray(i * 15, r));
        }
        g2d.setColor(selectedColor);
        g2d.setStroke(new BasicStroke(3));
        g2d.draw(ray(selectedAngle, r));
    }
}
