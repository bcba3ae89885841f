package org.renvimex.datamodule.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Time axis of an animation: a position 0..100 % and markers at times 0..10000 (hundredths of a
 * percent). Clicking or dragging on the axis moves the position, dragging a marker moves it.
 * The owner is told through three timers (see setTimers).
 */
public class SliderJPanel extends JPanel {

    private static final int MARGIN = 8;
    private static final int GRAB = 4;

    /** Effects editor variant: position changes go to the third timer, a marker click to the first. */
    private final boolean effects;

    /** Position in percent. */
    public int position = 0;
    /** Index of the selected marker, -1 for none. */
    public int markerSelected = -1;
    /** Percent of the marker being moved, before and after the move. */
    public int markerMovePos = -1;
    public int markerMovePosNew = -1;

    private TreeSet<Integer> times = new TreeSet<Integer>();
    private List<String> tooltips = new ArrayList<String>();
    private Timer timerPosition;
    private Timer timerMarkerMoved;
    private Timer timerThird;
    private boolean dragMarker = false;

    public SliderJPanel(boolean effects) {
        this.effects = effects;
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int marker = markerAt(e.getX());
                if (marker >= 0) {
                    markerSelected = marker;
                    // times is sorted, so marker i is the i-th smallest time; it is copied to a
                    // list only to index it. Time 2550 gives 25 %.
                    markerMovePos = percentOf(new ArrayList<Integer>(times).get(marker));
                    markerMovePosNew = markerMovePos;
                    dragMarker = true;
                    // Outside effects, a double click ends the drag and starts the third timer. In
                    // effects, a press on a marker selects it and starts the position timer.
                    if (e.getClickCount() == 2 && !SliderJPanel.this.effects) {
                        dragMarker = false;
                        start(timerThird);
                    } else if (SliderJPanel.this.effects) {
                        start(timerPosition);
                    }
                } else {
                    dragMarker = false;
                    movePosition(e.getX());
                }
                repaint();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (dragMarker) {
                    // Only markerMovePosNew follows the mouse; times stays unchanged until the
                    // owner handles timerMarkerMoved.
                    markerMovePosNew = toPercent(e.getX());
                } else {
                    movePosition(e.getX());
                }
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A marker released at its starting percent starts no timer.
                if (dragMarker && markerMovePosNew != markerMovePos) {
                    start(timerMarkerMoved);
                }
                dragMarker = false;
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                int marker = markerAt(e.getX());
                // Tooltips are matched to markers by index. A missing entry or an empty text gives
                // no tooltip.
                setToolTipText(marker >= 0 && marker < tooltips.size() && !tooltips.get(marker).isEmpty() ? tooltips.get(marker) : null);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /**
     * @param position started when the position changes (effects: when a marker is selected)
     * @param markerMoved started when a marker was dragged from markerMovePos to markerMovePosNew
     * @param third time machine: started when a marker is double-clicked (to remove it);
     * effects: started when the position changes
     */
    public void setTimers(Timer position, Timer markerMoved, Timer third) {
        this.timerPosition = position;
        this.timerMarkerMoved = markerMoved;
        this.timerThird = third;
    }

    public int getValue() {
        return position;
    }

    public void setValue(int value) {
        position = Math.max(0, Math.min(100, value));
        repaint();
    }

    public TreeSet<Integer> getTimes() {
        return times;
    }

    public void setTimes(TreeSet<Integer> times) {
        this.times = times == null ? new TreeSet<Integer>() : times;
        // Keeps the selection a valid index when the set shrinks; an empty set gives -1.
        if (markerSelected >= this.times.size()) {
            markerSelected = this.times.size() - 1;
        }
        repaint();
    }

    /** Tooltips of the markers, in the order of their times. */
    public void setTooltips(List<String> tooltips) {
        this.tooltips = tooltips == null ? new ArrayList<String>() : tooltips;
    }

    /**
     * Timers not yet set are skipped. restart drops a pending fire and begins the delay again.
     */
    private void start(Timer t) {
        if (t != null) {
            t.restart();
        }
    }

    private void movePosition(int x) {
        int p = toPercent(x);
        if (p != position) {
            position = p;
            // Only a real change starts a timer, so a drag within the same percent starts nothing.
            start(effects ? timerThird : timerPosition);
        }
    }

    private int toPercent(int x) {
        // max(1, ...) avoids division by zero before the panel has a width. With width 216, x =
        // 112 gives (112 - 8) * 100 / 200 = 52 %.
        int w = Math.max(1, getWidth() - 2 * MARGIN);
        return Math.max(0, Math.min(100, Math.round((x - MARGIN) * 100f / w)));
    }

    private int toX(int percent) {
        // The inverse of toPercent: with width 216, 50 % gives 8 + 100 = 108.
        return MARGIN + Math.round(percent * (getWidth() - 2 * MARGIN) / 100f);
    }

    private static int percentOf(int time) {
        return time / 100;
    }

    private int markerAt(int x) {
        int i = 0;
        for (Integer t : times) {
            // The first marker within GRAB pixels wins, so among overlapping markers the earliest
            // time is picked.
            if (Math.abs(toX(percentOf(t)) - x) <= GRAB) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int h = getHeight();
        int y = h / 2;
        g.setColor(Color.GRAY);
        g.drawLine(MARGIN, y, getWidth() - MARGIN, y);
        for (int p = 0; p <= 100; p += 10) {
            g.drawLine(toX(p), y - 3, toX(p), y + 3);
        }
        int i = 0;
        for (Integer t : times) {
            // The dragged marker is drawn at its new percent until the release.
            int p = (dragMarker && i == markerSelected) ? markerMovePosNew : percentOf(t);
            g.setColor(i == markerSelected ? new Color(255, 128, 0) : new Color(75, 173, 221));
            int x = toX(p);
            // Triangle from the top edge down to just above the axis line.
            g.fillPolygon(new int[]{x - GRAB, x + GRAB, x}, new int[]{2, 2, y - 2}, 3);
            i++;
        }
        g.setColor(Color.DARK_GRAY);
        int x = toX(position);
        g.fillRect(x - 2, y - h / 3, 4, 2 * h / 3);
    }
}
