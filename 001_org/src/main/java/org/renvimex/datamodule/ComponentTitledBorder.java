/*
 * Draws a Swing border whose title is a live component, optionally followed by a second one,
 * stamped over the top edge of an inner border. It also forwards the host's mouse events to those
 * components. paintBorder records where each component was drawn in titleBounds and extraBounds.
 * dispatchMouseEvent hit-tests against those rectangles, so events reach the components only after
 * the border has been painted at least once. getBorderInsets raises the top inset to the title's
 * preferred height.
 */
package org.renvimex.datamodule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ComponentTitledBorder implements MouseListener, SwingConstants, Border
{
    private final Component titleComponent;
    private Component extraComponent = null;
    private final JComponent host;
    private Rectangle titleBounds = null;
    private Rectangle extraBounds = null;
    private final Border innerBorder;
    /**
     * When positive, this is the fixed x of the extra component; otherwise that component sits
     * right after the title.
     */
    private int extraOffset = 0;
    private final int gap = 5;

    public ComponentTitledBorder(Component titleComponent, JComponent host, Border innerBorder)
    {
        this.titleComponent = titleComponent;
        this.host = host;
        this.innerBorder = innerBorder;

        // Listening on the host is how clicks on the border area reach the title components, since
        // they are only painted, not added as children.
        this.host.addMouseListener(this);
    }

    public ComponentTitledBorder(Component titleComponent, Component extraComponent, int extraOffset, JComponent host, Border innerBorder)
    {
        this.titleComponent = titleComponent;
        this.extraComponent = extraComponent;
        this.extraOffset = extraOffset;
        this.host = host;
        this.innerBorder = innerBorder;

        this.host.addMouseListener(this);
    }

    public boolean isBorderOpaque() { return (true); }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Insets borderInsets = innerBorder.getBorderInsets(c);
        Insets insets = getBorderInsets(c);
        // Half of the extra top space shifts the inner border down so its edge runs through the
        // title's middle. For example, an inner top of 2 and a title 20 high give a shift of 9.
        int temp = (insets.top-borderInsets.top)/2;

        innerBorder.paintBorder(c, g, x, y+temp, width, height-temp);

        Dimension dim;

        dim = titleComponent.getPreferredSize();
        titleBounds = new Rectangle(gap, 0, dim.width, dim.height);

        SwingUtilities.paintComponent(g, titleComponent, (Container)c, titleBounds);

        if (extraComponent != null)
        {
            dim = extraComponent.getPreferredSize();
            // With extraOffset 0, a title at x 5 and 60 wide puts the extra component at x 65.
            extraBounds = new Rectangle(extraOffset > 0 ? extraOffset : titleBounds.x + titleBounds.width, 0, dim.width, dim.height);

            SwingUtilities.paintComponent(g, extraComponent, (Container)c, extraBounds);
        }
    }

    public Insets getBorderInsets(Component c)
    {
        Dimension dim = titleComponent.getPreferredSize();
        Insets borderInsets = innerBorder.getBorderInsets(c);
        // insets is the same object the inner border returned, so its top is raised in place
        // rather than on a copy.
        Insets insets = borderInsets;
        insets.top = Math.max(insets.top, dim.height);
        return (insets);
    }

    private void dispatchMouseEvent(MouseEvent evt)
    {
        if (titleBounds != null && titleBounds.contains(evt.getX(), evt.getY()))
        {
            Point point = evt.getPoint();
            // Converts to the title's own coordinates by removing the gap it was painted at, e.g.
            // host point (12, 8) becomes (7, 8).
            point.translate(-gap, 0);

            // Gives the component the size it was painted at, so it handles the event as if laid
            // out there.
            titleComponent.setBounds(titleBounds);
            titleComponent.dispatchEvent(new MouseEvent(titleComponent, evt.getID(), evt.getWhen(), evt.getModifiers(), point.x, point.y, evt.getClickCount(), evt.isPopupTrigger(), evt.getButton()));

            // The component is only stamped during painting, so if the event left it invalid the
            // host is repainted to show its new state.
            if (!titleComponent.isValid())
                host.repaint();
        }

        if (extraComponent != null && extraBounds != null && extraBounds.contains(evt.getX(), evt.getY()))
        {
            Point point = evt.getPoint();
            // Repeats the x rule from paintBorder so the point becomes relative to where the extra
            // component was drawn.
            int left = extraOffset > 0 ? extraOffset : titleBounds.x + titleBounds.width;
            int top = 0;
            point.translate(-left, -top);

            extraComponent.setBounds(extraBounds);
            extraComponent.dispatchEvent(new MouseEvent(extraComponent, evt.getID(), evt.getWhen(), evt.getModifiers(), point.x, point.y, evt.getClickCount(), evt.isPopupTrigger(), evt.getButton()));

            if (!extraComponent.isValid())
                host.repaint();
        }
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        dispatchMouseEvent(event);
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        dispatchMouseEvent(event);
    }

    @Override
    public void mouseExited(MouseEvent event) {
        dispatchMouseEvent(event);
    }

    @Override
    public void mousePressed(MouseEvent event) {
        dispatchMouseEvent(event);
    }

    @Override
    public void mouseReleased(MouseEvent event) {
        dispatchMouseEvent(event);
    }
}
