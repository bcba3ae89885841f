/*
 * Paints ruler ticks and numeric labels along a horizontal or vertical edge; popisFlip chooses
 * which edge gets the ticks and which the labels. TickScale turns a length into up to three step
 * sizes. paint walks positions 0 to 100 by the smallest step, converts each to pixels using the
 * component size divided by 100, and hands visible ones to drawTick. drawTick picks a series by
 * which step divides the position. drawMark then draws a tick of length 8, 6 or 4, plus a label
 * where that series has one. The steps are built from the component size on first paint and
 * replaced by refreshRange.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.UIManager;

import org.renvimex.datamodule.data;

public class myRuler extends JPanel {
    /**
     * This nine-point font is used for all labels. drawStackedLabel also uses its size as the
     * height of one digit.
     */
    private static final Font rulerFont = new Font("theFont", Font.PLAIN, 9);

    private boolean isHorizontal = true;
    private boolean popisFlip = false;
    /**
     * Stays null until the first paint or refreshRange. It holds the step sizes that decide tick
     * spacing and series.
     */
    private TickScale range = null;
    private Point mousePoint = null;
    private int currentPosition = 0;

    private GeneralPath cursorShape = new GeneralPath();
    private final int cursorLength = 12;

    public myRuler(boolean isHorizontal, boolean popis) {
        this.isHorizontal = isHorizontal;
        this.popisFlip = popis;
        // The panel is not opaque, so only ticks and labels are drawn and the parent's background
        // shows through.
        setDoubleBuffered(false);
        setOpaque(false);
        // Let's try to make something of a cursor...
        if (isHorizontal) {
            this.cursorShape.moveTo(0, 0);
            this.cursorShape.lineTo(6, 0);
            this.cursorShape.lineTo(0, 6);
            this.cursorShape.lineTo(-6, 0);
            this.cursorShape.closePath();
        } else {
            this.cursorShape.moveTo(0, 0);
            this.cursorShape.lineTo(0, -6);
            this.cursorShape.lineTo(6, 0);
            this.cursorShape.lineTo(0, 6);
            this.cursorShape.closePath();
        }
    }

    @Override
    public void paint(Graphics g) {
        try {
            // Only the region being repainted is drawn; ticks outside the clip are skipped.
            Rectangle clipRect = ((Graphics2D) g).getClip().getBounds();
            if (range == null) {
                if (isHorizontal) {
                    if (this.getWidth() > this.getWidth()) {
                        range = new TickScale(this.getWidth(), 1.0);
                    } else {
                        range = new TickScale(this.getWidth(), 1.0);
                    }
                } else {
                    if (this.getHeight() > this.getHeight()) {
                        range = new TickScale(this.getHeight(), 1.0);
                    } else {
                        range = new TickScale(this.getHeight(), 1.0);
                    }
                }
                currentPosition = 0;
            }
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(javax.swing.UIManager.getColor("Label.foreground"));
            // With no steps, which happens for lengths below 10 including zero, nothing is drawn.
            if (range.getSteps().size() > 0) {
                double increment;
                if (isHorizontal) {
                    // Positions advance by the smallest step, which is the last entry in the
                    // descending list.
                    increment = range.getSteps().getLast();
                } else {
                    increment = range.getSteps().getLast();
                }
                double position = 0;
                Rectangle r = getBounds();
                double scale = 0;
                if (isHorizontal) {
                    // The ruler always spans 100 units whatever the step sizes, so one unit is a
                    // hundredth of the width. For example, 800 pixels give 8 pixels per unit.
                    scale = (this.getWidth()/100.0) ;
                } else {
                    scale = (this.getHeight()/100.0) ;
                }
                int limit = 0;
                if (isHorizontal) {
                    limit = r.width;
                } else {
                    limit = r.height;
                }
                if (isHorizontal) {
                    // Example: width 800 gives steps 50, 10 and 5. Ticks then fall at positions 0,
                    // 5, 10 and so on up to 100, drawn at x = 0, 40, 80 and so on up to 800.
                    while (position <= 100 ) {
                        double x = position * scale + 0;
                        // position je poloha horizontalne
                        if (x >= clipRect.x && x <= clipRect.x + clipRect.width) {
                            drawTick(g2, position, x);
                        } else if (x > clipRect.x + clipRect.width) {
                            // Positions only grow, so once one is past the clip, no later one can
                            // be inside it.
                            break;
                        }
                        position += increment;
                    }
                } else {
                    while (position <= 100 ) {
                        double y = position * scale + 0;
                        if (y >= clipRect.y && y <= clipRect.y + clipRect.height) {
                            drawTick(g2, position, y);
                        } else if (y > clipRect.y + clipRect.height) {
                            break;
                        }
                        position += increment;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure is logged and the rest of the ruler is not painted.
            data.printStackTrace(ex);
        }
    }

    /**
     * Rebuilds the steps from the rectangle's width or height instead of the component size;
     * positions still run from 0 to 100. Exceptions, such as a null rectangle, are swallowed and
     * the previous steps stay.
     */
    public void refreshRange(Rectangle2D.Double rect2) {
        try {
            double value;
            if (isHorizontal) {
                value = rect2.width;
                range = new TickScale(value, 1.0);
            } else {
                value = rect2.height;
                range = new TickScale(value, 1.0);
            }
            currentPosition = 0;
        } catch (Exception ex) {
        }
    }

    /*
     * Picks the tick series of a value from the step list: values on the
     * largest step get series 0, values on the middle step series 1, the rest
     * series 2.
     */
    private void drawTick(Graphics2D g, double value, double point) {
        // This local shadows the field range, so the TickScale is reached through this.range
        // below.
        double range = 0;
        // pixels per ruler unit (the ruler spans 100 units)
        if (isHorizontal) {
            range = this.getWidth()/100.0;
        } else {
            range = this.getHeight()/100.0;
        }

        switch (this.range.getSteps().size()) {
            case 1:
                drawMark(g, value, point, 0, this.range.getSteps().getFirst() * range);
                break;
            case 2:
                // With two steps, say 10 and 5, position 15 is not a multiple of 10 and gets
                // series 1 with a 5-unit step length. Position 20 gets series 0.
                if (value % this.range.getSteps().getFirst() != 0) {
                    drawMark(g, value, point, 1, this.range.getSteps().get(1) * range);
                } else {
                    drawMark(g, value, point, 0, this.range.getSteps().getFirst() * range);
                }
                break;
            case 3:
                // With steps 50, 10 and 5 at 8 pixels per unit, position 50 is series 0 with step
                // length 400. Position 30 is series 1 with 80, and 35 is series 2 with 40.
                if (value % this.range.getSteps().getFirst() != 0) {
                    if (value % this.range.getSteps().get(1) == 0) {
                        drawMark(g, value, point, 1, this.range.getSteps().get(1) * range);
                    } else {
                        drawMark(g, value, point, 2, this.range.getSteps().getLast() * range);
                    }
                } else {
                    drawMark(g, value, point, 0, this.range.getSteps().getFirst() * range);
                }
                break;
            default:
                break;
        }
    }

    /*
     * The label methods paint a tick label only if the step length is larger
     * than the label, otherwise it's useless
     */
    // Paint horizontal
    private void drawLabel(Graphics2D g, double value, double point, double stepLength) {
        // The position is truncated to an int, so labels show whole ruler units.
        String label = "" + (int) (value);
        double xPosition = point;
        // Vycentrovat zobrazeny label (nebot za absolutni pozice X ukazuje x pro levy okraj stringu )
        Rectangle2D rect = rulerFont.getStringBounds(label, new FontRenderContext(new AffineTransform(), true, false));
        // Two- and three-digit labels are moved left by fixed offsets of 8 and 18 pixels.
        // One-digit labels start at the tick.
        if (label.length() == 2) {
            xPosition = xPosition - 8;
        } else if (label.length() == 3) {
            xPosition = xPosition - 18;
        } 

        // The label is skipped when its measured width is not below the pixel length of its step,
        // which keeps dense labels from overlapping.
        if (rect.getWidth() < stepLength) {
            // Drawing on a copy keeps the font change off the caller's Graphics; the copy is
            // disposed afterwards.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setFont(rulerFont);
            if (popisFlip) {
                g2.drawString(label, (int) xPosition+2, this.getHeight() - 2);
            } else {
                g2.drawString(label, (int) xPosition+2, rulerFont.getSize() - 2);   // rulerFont.getSize() - 2 posouva text z 'nuly' trochu nahoru (zatrhavat zacatek mereni oproti textu)
            }
            g2.dispose();
        }
    }

    // Paint vertical
    private void drawStackedLabel(Graphics2D g, double value, double point, double stepLength) {
        String label1 = "" + (int) (value);
        double xPosition = point;
        int fontSize = rulerFont.getSize();
        // Digits are drawn one below another, so the label reads top to bottom beside a vertical
        // ruler.
        char chars[] = label1.toCharArray();

        // Vycentrovat zobrazeny label (nebot za absolutni pozice X ukazuje x pro levy okraj stringu )
        if (chars.length == 2) {
            xPosition = xPosition - 8;
        } else if (chars.length == 3) {
            xPosition = xPosition - 25;
        } 

        // Each digit is counted as the full font size, so a three-digit label needs at least 27
        // pixels of step length.
        if ((chars.length * rulerFont.getSize()) <= stepLength) {
            Graphics2D g2 = (Graphics2D) g.create();
            // Baselines are spaced one pixel less than the font size, which gives 8 pixels per
            // digit.
            int yPosition = (fontSize - 1);
            for (char c : chars) {
                g2.setFont(rulerFont);
                if (popisFlip) {
                    // Flipped labels sit 8 pixels in from the right edge; the others sit at the
                    // left edge.
                    g2.drawString("" + c, this.getWidth() - 8, (int) xPosition + yPosition);
                } else {
                    g2.drawString("" + c, 0, (int) xPosition + yPosition);
                }
                yPosition += (rulerFont.getSize() - 1);
            }
            g2.dispose();
        }
    }

    // Paint a tick of the given series, with its label where the series has one
    private void drawMark(Graphics2D g, double value, double point, int series, double stepLength) {
        // Series 0, 1 and 2 get ticks 8, 6 and 4 pixels long. They are drawn from the top or left
        // edge when popisFlip is set, and from the bottom or right edge otherwise.
        switch (series) {
            case 0:
                if (isHorizontal) {
                    drawLabel(g, value, point, stepLength);
                    if (popisFlip) {
                        g.draw(new Line2D.Double(point, 0, point, 8));
                    } else {
                        g.draw(new Line2D.Double(point, this.getHeight() - 8, point, this.getHeight()));
                    }
                } else {
                    drawStackedLabel(g, value, point, stepLength);
                    if (popisFlip) {
                        g.draw(new Line2D.Double(0, point, 8, point));
                    } else {
                        g.draw(new Line2D.Double(this.getWidth() - 8, point, this.getWidth(), point));
                    }
                }
                break;
            case 1:
                if (isHorizontal) {
                    // Series 1 is labelled only when three steps exist. With two steps it is the
                    // finest series and stays unlabelled.
                    if (range.getSteps().size() == 3) {
                        drawLabel(g, value, point, stepLength);
                    }
                    if (popisFlip) {
                        g.draw(new Line2D.Double(point, 0, point, 6));
                    } else {
                        g.draw(new Line2D.Double(point, this.getHeight() - 6, point, this.getHeight()));
                    }
                } else {
                    if (range.getSteps().size() == 3) {
                        drawStackedLabel(g, value, point, stepLength);
                    }
                    if (popisFlip) {
                        g.draw(new Line2D.Double(0, point, 6, point));
                    } else {
                        g.draw(new Line2D.Double(this.getWidth() - 6, point, this.getWidth(), point));
                    }
                }
                break;
            case 2:
                if (isHorizontal) {
                    if (popisFlip) {
                        g.draw(new Line2D.Double(point, 0, point, 4));
                    } else {
                        g.draw(new Line2D.Double(point, this.getHeight() - 4, point, this.getHeight()));
                    }
                } else {
                    if (popisFlip) {
                        g.draw(new Line2D.Double(0, point, 4, point));
                    } else {
                        g.draw(new Line2D.Double(this.getWidth() - 4, point, this.getWidth(), point));
                    }
                }
                break;
            default:
                break;
        }
    }
    /*
     * Holds the step values of the tick series, sorted in descending order.
     */

    private class TickScale {

        /*
         * Powers of ten and their halves, all greater than 3; only the three
         * smallest are kept.
         */
        private LinkedList<Double> steps;

        /*
         * Range is the length of the ruler the steps are computed for.
         */
        private TickScale(double range, double max) {
            this.steps = new LinkedList<Double>();

            // Example: length 1000 starts at exponent 3 and collects 1000, 500, 100, 50, 10 and 5
            // before step 1 stops the loop.
            double exponent = Math.floor(Math.log10(range));
            while (true) {
                double step = Math.pow(10, exponent);
                // Steps of 3 or less end the list, so lengths below 10 give no steps at all.
                if (step <= 3) {
                    break;
                }
                this.steps.add(step);
                double halfStep = step / 2;
                if (halfStep <= 3) {
                    break;
                }
                this.steps.add(halfStep);
                exponent -= 1;
            }

            // Only the three smallest steps survive, still in descending order; the 1000 example
            // keeps 50, 10 and 5.
            if (steps.size() > 3) {
                steps = new LinkedList<Double>(steps.subList(steps.size() - 3, steps.size()));
            }
        }

        /**
         * Returns the list itself, not a copy.
         */
        private LinkedList<Double> getSteps() {
            return this.steps;
        }
    }
}
