/*
 * Draws a square anchor picker: a light-gray crosshair through a box set by setSize, the box
 * outline, and handle squares at the nine fractional positions in body (corners, edge midpoints,
 * centre). Each paint also rebuilds one square path per position in paths, which isBod then uses
 * for mouse hit tests, so hit testing follows the last painted geometry. setBod marks a position
 * as selected, and the handle within 0.02 of it is filled. Whether all nine handles or only the
 * centre one are drawn depends on isSingleElementAndGood and isRotate.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JLabel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.renderingHints;
import org.w3c.dom.Element;

public class ScaleLabel extends JLabel {

    public ScaleLabel() {
        super();
        this.setText("");
    }

    /**
     * When false, paintComponent draws all nine handles regardless of the current selection.
     */
    public Boolean isRotate = true;

    public void setSize(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.repaint();
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setSelectedBod(int sb) {
        selectedBod = sb;
        repaint();
    }

    /**
     * Returns the index of the first handle square containing p, or -1. paths is filled only by
     * paintComponent, and squares not painted yet are skipped.
     */
    public int isBod(Point p) {
        for (int i = 0; i < paths.length; i++) {
            // Null entries occur before the first paint, or while the component has never been
            // larger than 90 pixels in both dimensions.
            if (paths[i] != null && paths[i].contains(p)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the body row itself, not a copy, so writing into it moves that handle; out-of-range
     * indexes give null.
     */
    public Double[] getBod(int bod) {
        if (bod >= 0 && bod < body.length) {
            return body[bod];
        } else {
            return null;
        }
    }

    public void setBod(Double[] bod) {

        // Needs at least two entries; coordinates are fractions of the box, e.g. {1.0, 0.5}
        // selects the right-centre handle.
        selBodX = bod[0];
        selBodY = bod[1];

        repaint();
    }

    /**
     * Indexes match body, so text[i] is the bundle label for handle i; out-of-range indexes give
     * an empty string.
     */
    public String getText(int t) {
        if (t >= 0 && t < text.length) {
            return text[t];
        } else {
            return "";
        }
    }

    public int getBodNumber() {
        return body.length;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // At 90 pixels or less in either dimension nothing beyond the plain label is painted, and
        // paths keeps its previous contents.
        if (this.getWidth() > 90 && this.getHeight() > 90) {

            // Any exception while painting is swallowed, leaving whatever was drawn so far.
            try {

                Graphics2D g2d = (Graphics2D) g;

                renderingHints rh = new renderingHints();
                rh.setRenderingHints(g2d);
                
                //kriz
                g2d.setColor(ProjectData.colorLightGray);
                // Crosshair lines run from 20% before to 20% past the box on each axis, drawn with
                // the stroke in effect before width 3 is set below.
                Shape homeLine = new Line2D.Double(x-0.2* w, y+ h/2, x+1.2* w, y+ h/2);
                g2d.draw(homeLine);
                homeLine = new Line2D.Double(x+ w/2, y-0.2* h, x+ w/2, y+1.2* h);
                g2d.draw(homeLine);                

                g2d.setStroke(new BasicStroke(3));
                Shape handle1 = new Rectangle2D.Double(x, y, w, h);

                g2d.draw(handle1);

                // With exactly one rect, ellipse, text or image element selected every handle is
                // drawn; otherwise only index 8, the centre.
                Boolean all = isSingleElementAndGood();
                if (isRotate==false) {
                    all=true;
                }

                g2d.setColor(color);
                for (int i = 0; i < body.length; i++) {
                    // Handle centre in pixels, e.g. x=10, w=100 and body[2]={1.0, 0.0} give
                    // xb=110.
                    int xb = (int) (x + body[i][0] * w);
                    int yb = (int) (y + body[i][1] * h);

                    if (all || i == 8) {
                        // Side is (int)(0.15*w) and the offset is that divided by 2 with integer
                        // division: w=100 gives side 15 and offset 7, so the square spans xb-7 to
                        // xb+8.
                        handle1 = new Rectangle2D.Double(xb-(int)(0.15* w)/2, yb-(int)(0.15* w)/2, (int)(0.15* w), (int)(0.15* w));
                        g2d.draw(handle1);
                        if (Math.abs(selBodX-body[i][0])<0.02 && Math.abs(selBodY-body[i][1])<0.02) {
                            g2d.fill(handle1);
                        }
                    }
                    
                    // cteverce                    
                    paths[i] = new Path2D.Double();
                    // The hit-test path is built for every position even when its handle was not
                    // drawn, so isBod can still report hidden handles; its side is twice the
                    // offset, one pixel narrower than the drawn square when the side is odd.
                    paths[i].moveTo(xb-(int)(0.15* w)/2, yb-(int)(0.15* w)/2);
                    paths[i].lineTo(xb+(int)(0.15* w)/2, yb-(int)(0.15* w)/2);
                    paths[i].lineTo(xb+(int)(0.15* w)/2, yb+(int)(0.15* w)/2);
                    paths[i].lineTo(xb-(int)(0.15* w)/2, yb+(int)(0.15* w)/2);
                }

                ui.update(g, this);

            } catch (java.lang.Exception ex) {
            }
        }
    }

    // size
    private int x = 0, y = 0, w = 0, h = 0;
    // color
    private Color color = ProjectData.colorBlack;
    // select bod
    private Double selBodX = 0.0;
    /**
     * Selection starts at 0.0, 0.0, so the top-left handle is filled until setBod is called.
     */
    private Double selBodY = 0.0;
    // body
    private Double[][] body = {
        {0.0, 0.0}, {0.5, 0.0}, {1.0, 0.0},
        {1.0, 0.5}, {1.0, 1.0}, {0.5, 1.0},
        {0.0, 1.0}, {0.0, 0.5}, {0.5, 0.5},};

    // text
    private String[] text = {
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LeftTop"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("CenterTop"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("RightTop"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("RightCenter"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("RightBottom"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("CenterBottom"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LeftBottom"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LeftCenter"),
        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("Center")
    };

    private Path2D[] paths = new Path2D[body.length];

    /**
     * Starts at the last index, 8, the centre position.
     */
    private int selectedBod = body.length - 1;

    /**
     * Returns true only for exactly one selected element; zero or several give false.
     */
    public Boolean isSingleElementAndGood() {
        Set<Element> selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
         
        if (  selectedElements.size() > 1) {
            return false; // na zacazku se nic a nebo vice nez jeden tak nic
        }
        
            if (selectedElements.size() == 1) {
                Element el=selectedElements.iterator().next();        
                // getClass().toString() yields "class " plus the fully qualified name, so these
                // suffix tests match on the runtime class's simple name.
                if (el.getClass().toString().endsWith("RectElement") 
                    || el.getClass().toString().endsWith("EllipseElement") 
                    || el.getClass().toString().endsWith("TextElement")
                    || el.getClass().toString().endsWith("ImageElement")
                        ) {
                    return true;
                } else 
                    return false;
                }
           else // 0 selected element
               return false;
    }
    
}
