/*
 * Shows two overlapping 25x25 color swatches on a panel with no layout manager: ColorManager's
 * current stroke color at (1,1) and its current color offset to (14,14).
 */
package org.renvimex.editor.svgeditor.toolbar;

import javax.swing.JPanel;

import org.renvimex.hmi.svgeditor.ColorManager;

public class colorComponent extends JPanel {
	public colorComponent() {
		    super();
		    colorForeground = new colorLabel((Boolean.TRUE));
		    colorBackground = new colorLabel((Boolean.FALSE));
		    this.setBorder( null );
		    this.setLayout( null );
		    this.colorForeground.setBounds( 1, 1, 25, 25 );
		    this.colorBackground.setBounds(14,14, 25, 25);
		    colorForeground.myColor(ColorManager.getCurrentStrokeColor());
		    colorBackground.myColor(ColorManager.getCurrentColor());
		    // Swing paints the first added child on top, so the stroke swatch covers the corner
		    // the two share.
		    this.add( this.colorForeground );
		    this.add( this.colorBackground );
	}

	public colorLabel colorBackground;
	public colorLabel colorForeground;
}
