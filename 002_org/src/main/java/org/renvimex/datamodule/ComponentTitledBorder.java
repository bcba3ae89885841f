/*
 * Paints an inner border shifted down and draws one or two components over its top edge with
 * SwingUtilities.paintComponent, which only stamps their image. The same object listens for mouse
 * events on the host and forwards those that fall on a painted component, so that component can
 * react as if it were live. paintBorder records the bounds that forwardMouseEvent uses for
 * hit-testing, so no events reach the components until the border has painted once.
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

/**
 * Compound Border with a component
 */
public class ComponentTitledBorder
		implements MouseListener, SwingConstants, Border {

	/** What's drawn to the left */
	private final Component leftComponent;

	/** What's drawn to the right */
	private Component rightComponent = null;
	
	/** Component in which we create the border */
	private final JComponent hostComponent;

	/** Bounds of the left component */
	private Rectangle leftBounds = null;

	/** Bounds of the right component */
	private Rectangle rightBounds = null;

	/** The margin before the left component */
	private final int leftMargin = 5;

	/** Inner border */
	private final Border innerBorder;

	/** X position of the right component; 0 or less places it right after the left one */
	private int rightOffset = 0;

	public ComponentTitledBorder(final Component component,
			final JComponent container, final Border border) {
		leftComponent = component;
		hostComponent = container;
		this.innerBorder = border;
		container.addMouseListener(this);
	}

	public ComponentTitledBorder(final Component left,
			final Component right, final int rightOffset,
			final JComponent container, final Border border) {
		leftComponent = left;
		rightComponent = right;
		this.rightOffset = rightOffset;
		hostComponent = container;
		this.innerBorder = border;
		container.addMouseListener(this);
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(final Component c, final Graphics g, final int x,
			final int y, final int w, final int h) {
		final Insets borderInsets = innerBorder.getBorderInsets(c);
		// The top inset is the larger of the inner top and the left component's height, and half
		// the difference centres the inner border's top line on the component. For example, a
		// height of 20 and an inner top of 2 shift the border down by 9.
		final int heightDiff = (getBorderInsets(c).top - borderInsets.top) / 2;
		innerBorder.paintBorder(c, g, x, y + heightDiff, w, h - heightDiff);

		Dimension preferredSize = leftComponent.getPreferredSize();
		leftBounds = new Rectangle(leftMargin, 0, preferredSize.width,
				preferredSize.height);
		SwingUtilities.paintComponent(g, leftComponent, (Container) c,
				leftBounds);

		if (rightComponent != null) {
			preferredSize = rightComponent.getPreferredSize();
			// A positive rightOffset is an absolute x. Otherwise the right component starts where
			// the left one ends, so a left width of 80 gives 5 + 80 = 85.
			int offset = rightOffset > 0 ? rightOffset : (leftBounds.x
					+ leftBounds.width);
			rightBounds = new Rectangle(offset, 0, preferredSize.width,
					preferredSize.height);
			SwingUtilities.paintComponent(g, rightComponent, (Container) c,
					rightBounds);
		}
	}

	public Insets getBorderInsets(final Component c) {
		final Dimension size = leftComponent.getPreferredSize();

		final Insets tmp = innerBorder.getBorderInsets(c);
		// Only the top is raised, to fit the left component, and the right component's height is
		// not taken into account.
		tmp.top = Math.max(tmp.top, size.height);
		return tmp;
	}

	private void forwardMouseEvent(final MouseEvent me) {

		if (leftBounds != null && leftBounds.contains(me.getX(), me.getY())) {
			final Point pt = me.getPoint();
			// This moves from host coordinates into the component's own space, and only x is
			// shifted because the painted bounds start at y 0.
			pt.translate(-leftMargin, 0);
			// This gives the component the size and place it was painted at while it handles the
			// event.
			leftComponent.setBounds(leftBounds);
			leftComponent
					.dispatchEvent(new MouseEvent(leftComponent, me.getID(), me
							.getWhen(), me.getModifiers(), pt.x, pt.y, me
							.getClickCount(), me.isPopupTrigger(), me
							.getButton()));

			// repaint the host if the event invalidated the component
			if (!leftComponent.isValid()) {
				hostComponent.repaint();
			}
		}
		if (rightComponent != null && rightBounds != null &&
				rightBounds.contains(me.getX(), me.getY())) {
			final Point pt = me.getPoint();
			// This repeats the x computed in paintBorder, so the translation matches
			// rightBounds.x.
			int offset = rightOffset > 0 ? rightOffset : (leftBounds.x
					+ leftBounds.width);
			pt.translate(-offset, 0);
			rightComponent.setBounds(rightBounds);
			rightComponent
					.dispatchEvent(new MouseEvent(rightComponent, me.getID(), me
							.getWhen(), me.getModifiers(), pt.x, pt.y, me
							.getClickCount(), me.isPopupTrigger(), me
							.getButton()));

			// repaint the host if the event invalidated the component
			if (!rightComponent.isValid()) {
				hostComponent.repaint();
			}
		}
	}

	/**
	 * Each listener method hands its event to the same hit test, so clicks, presses, releases,
	 * enters and exits all reach whichever component lies under the pointer.
	 */
	public void mouseClicked(final MouseEvent me) {
		forwardMouseEvent(me);
	}

	public void mouseEntered(final MouseEvent me) {
		forwardMouseEvent(me);
	}

	public void mouseExited(final MouseEvent me) {
		forwardMouseEvent(me);
	}

	public void mousePressed(final MouseEvent me) {
		forwardMouseEvent(me);
	}

	public void mouseReleased(final MouseEvent me) {
		forwardMouseEvent(me);
	}
}
