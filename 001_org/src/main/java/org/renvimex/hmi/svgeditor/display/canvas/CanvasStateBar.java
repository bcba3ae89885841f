package org.renvimex.hmi.svgeditor.display.canvas;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The bar under the canvas that shows a state text (e.g. the pointer position).
 */
public class CanvasStateBar extends JPanel {

	public CanvasStateBar() {
		// Items are left-aligned, 2 pixels apart, with no vertical gap.
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
	}
}
