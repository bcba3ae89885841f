/*
 * Makes a frameless dialog with a one-pixel border that the user moves by dragging inside it and
 * resizes by dragging within EDGE pixels of an edge. mouseMoved sets the cursor from cursorAt.
 * mousePressed stores the press point, the bounds and that cursor kind. mouseDragged applies the
 * screen offset since the press to the stored bounds, according to that kind.
 */
package org.renvimex.datamodule.controls;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.UIManager;

/**
 * Dialog without a window frame that can still be moved (drag inside) and resized (drag at its
 * edges).
 */
public class ResizeUndecoratedJDialog extends JDialog {

    private static final int EDGE = 6;

    private int dragCursor = Cursor.DEFAULT_CURSOR;
    private Point pressed = null;
    private Rectangle startBounds = null;

    public ResizeUndecoratedJDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setUndecorated(true);
        getRootPane().setBorder(BorderFactory.createLineBorder(UIManager.getColor("controlShadow"), 1));
        MouseAdapter m = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                getRootPane().setCursor(Cursor.getPredefinedCursor(cursorAt(e.getPoint())));
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Screen coordinates are stored because the dialog moves under the mouse, so
                // points relative to the pane would shift as the bounds change.
                pressed = e.getLocationOnScreen();
                startBounds = getBounds();
                dragCursor = cursorAt(e.getPoint());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (pressed == null) {
                    return;
                }
                int dx = e.getXOnScreen() - pressed.x;
                int dy = e.getYOnScreen() - pressed.y;
                // Each drag event starts again from startBounds with the total offset, so missed
                // events do not add up.
                Rectangle r = new Rectangle(startBounds);
                switch (dragCursor) {
                    case Cursor.DEFAULT_CURSOR:
                        r.translate(dx, dy);
                        break;
                    case Cursor.E_RESIZE_CURSOR:
                        r.width += dx;
                        break;
                    case Cursor.S_RESIZE_CURSOR:
                        r.height += dy;
                        break;
                    case Cursor.SE_RESIZE_CURSOR:
                        r.width += dx;
                        r.height += dy;
                        break;
                    case Cursor.W_RESIZE_CURSOR:
                        // West and north move the edge under the mouse: x grows by dx while width
                        // shrinks by dx, so the opposite edge stays fixed.
                        r.x += dx;
                        r.width -= dx;
                        break;
                    case Cursor.N_RESIZE_CURSOR:
                        r.y += dy;
                        r.height -= dy;
                        break;
                    default:
                        break;
                }
                // A size below the minimum is refused as a whole, so the dialog stays at its last
                // accepted bounds.
                if (r.width >= getMinimumSize().width && r.height >= getMinimumSize().height) {
                    setBounds(r);
                    validate();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                pressed = null;
            }
        };
        getRootPane().addMouseListener(m);
        getRootPane().addMouseMotionListener(m);
    }

    private int cursorAt(Point p) {
        int w = getRootPane().getWidth();
        int h = getRootPane().getHeight();
        boolean east = p.x >= w - EDGE;
        boolean south = p.y >= h - EDGE;
        // East and south are tested first, so on a 200x100 pane the point (197, 2) gives E_RESIZE,
        // not N_RESIZE; only the south-east corner resizes in two directions.
        if (east && south) {
            return Cursor.SE_RESIZE_CURSOR;
        } else if (east) {
            return Cursor.E_RESIZE_CURSOR;
        } else if (south) {
            return Cursor.S_RESIZE_CURSOR;
        } else if (p.x <= EDGE) {
            return Cursor.W_RESIZE_CURSOR;
        } else if (p.y <= EDGE) {
            return Cursor.N_RESIZE_CURSOR;
        }
        return Cursor.DEFAULT_CURSOR;
    }
}
