package org.renvimex.editor.svgeditor.toolbar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JLabel;

import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;

/**
 * JLabel for selecting positions
 */
public class ScaleLabel extends JLabel {

	/**
	 * Constructor
	 */
	public ScaleLabel() {
		this.setText("");
	}

	// arguments for drawing
	private int x = 0;
	private int y = 0;
	private int w = 0;
	private int h = 0;
	private Color color = Color.BLACK;

	public Boolean isRotate = true;

	// coordinates of the selected point
	private Double selBodX = 0.;
	private Double selBodY = 0.;

	// points where we can select positions
	private Double[][] body = { { 0., 0. }, { .5, 0. }, { 1., 0. },
			{ 1., .5 }, { 1., 1. }, { .5, 1. }, { 0., 1. }, { 0., .5 },
			{ .5, .5 } };
	/**
	 * Labels in the same order as the body points, so one index serves both arrays.
	 */
	private String[] text = {
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LeftTop"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("CenterTop"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("RightTop"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("RightCenter"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("RightBottom"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("CenterBottom"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LeftBottom"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LeftCenter"),
			ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("Center") };
	/**
	 * Clickable squares for each point, rebuilt on every paint; they stay null until the first
	 * paint with a size over 90 by 90, and isBod skips them until then.
	 */
	private Path2D[] paths = new Path2D[body.length];

	// which point is currently selected index from 0 to 8
	private int selectedBod = body.length - 1;

	/**
	 * Sets the rectangle, in pixels, that the nine handle points are laid out on; it repaints
	 * immediately.
	 */
	public void setSize(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		repaint();
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setSelectedBod(int selectedBod) {
		this.selectedBod = selectedBod;
		repaint();
	}

	// return index of body element or -1 if not selected
	public int isBod(Point point) {
		for (int i = 0; i < paths.length; i++)
			if (paths[i] != null && paths[i].contains(point))
				return i;
		return -1;
	}

	public Double[] getBod(int i) {
		if (i < 0 || i >= body.length)
			return null;
		return body[i];
	}

	/**
	 * Takes a pair of relative coordinates, x first, as returned by getBod; the matching point is
	 * drawn filled.
	 */
	public void setBod(Double[] body) {
		this.selBodX = body[0];
		this.selBodY = body[1];
		repaint();
	}

	public String getText(int i) {
		if (i < 0 || i >= text.length)
			return "";
		return text[i];
	}

	public int getBodNumber() {
		return body.length;
	}

	// we need to overload paintComponent(Graphics g) function to paint its
	// children in proper way
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Below 90 pixels in either direction nothing beyond the plain label is painted.
		if (getWidth() > 90 && getHeight() > 90) {
			try {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setRenderingHint(RenderingHints.KEY_RENDERING,
						RenderingHints.VALUE_RENDER_QUALITY);

				g2.setColor(Color.LIGHT_GRAY);
				// horizontal line
				g2.draw(new Line2D.Double(x - 0.2 * w, y + h / 2, x + 1.2 * w, y + h / 2));
				// vertical line
				g2.draw(new Line2D.Double(x + w / 2, y - 0.2 * h, x + w / 2, y + 1.2 * h));

				g2.setStroke(new BasicStroke(3));
				// element graphic rectangle
				g2.draw(new Rectangle2D.Double(x, y, w, h));

				// we do not want to draw any rectangles
				// when we ar not rotating one element
				Boolean rotate = isSingleElementAndGood();
				// When isRotate is false all points are drawn regardless of the selection.
				if (!isRotate)
					rotate = true;

				g2.setColor(color);
				// drawing points
				for (int i = 0; i < body.length; i++) {
					int xx = (int) (x + body[i][0] * w);
					int yy = (int) (y + body[i][1] * h);
					// The center point is always drawn; the others only when all points are
					// enabled.
					if (rotate || i == 8) {

						// The square side is 15% of the width for both axes, e.g. width 100 gives
						// 15 pixel squares centered on the point.
						Rectangle2D.Double rect = new Rectangle2D.Double(xx
								- (int) (0.15 * w) / 2, yy - (int) (0.15 * w)
								/ 2, (int) (0.15 * w), (int) (0.15 * w));

						g2.draw(rect);
						Double ab = Math.abs(selBodX - body[i][0]);
						Double ab2 = Math.abs(selBodY - body[i][1]);
						// Compared with a 0.02 tolerance because the coordinates are fractional
						// doubles.
						if (ab < 0.02 && ab2 < 0.02)
							g2.fill(rect);

					}

					// The hit area is rebuilt even for points that are not drawn, so hidden points
					// can still be clicked.
					int sizexy = (int) (0.15 * w);
					paths[i] = new Path2D.Double();
					paths[i].moveTo(xx - sizexy / 2, yy - sizexy / 2);
					paths[i].lineTo(xx + sizexy / 2, yy - sizexy / 2);
					paths[i].lineTo(xx + sizexy / 2, yy + sizexy / 2);
					paths[i].lineTo(xx - sizexy / 2, yy + sizexy / 2);

				}
				ui.update(g, this);
			} catch (Exception err) {
			}
			;
		}
	}

	/**
	 * Checking if we have set one element and its good type with rectangle and
	 * other points
	 */
	public Boolean isSingleElementAndGood() {
		Set<Element> selectedElements = Editor.getEditor().getHandlesManager()
				.getCurrentHandle().getSelection().getSelectedElements();
		if (selectedElements.size() > 1)
			return false;
		if (selectedElements.size() == 1) {
			Element node = selectedElements.iterator().next();
			if (node.getClass().toString().endsWith("RectElement") == false
					&& node.getClass().toString().endsWith("EllipseElement") == false
					&& node.getClass().toString().endsWith("TextElement") == false
					&& node.getClass().toString().endsWith("ImageElement") == false)
				return false;
		} else
			return false;
		return true;
	}

}
