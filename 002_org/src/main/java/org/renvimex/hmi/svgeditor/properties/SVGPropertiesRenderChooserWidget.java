package org.renvimex.hmi.svgeditor.properties;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;

/**
 * The paint of a fill or stroke: a button showing the colour that opens the colour chooser,
 * where a gradient or pattern of the view can be chosen too.
 */
public class SVGPropertiesRenderChooserWidget extends SVGPropertiesWidget {

	public SVGPropertiesRenderChooserWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		final JButton button = new JButton(propertyItem.getGeneralPropertyValue());
		final ActionListener listener = e -> {
			ColorChooser chooser = new ColorChooser(propertyItem.getProperties().getSVGEditor());
			chooser.addResTab();
			// A value that is not a colour, such as a url, opens the chooser on black.
			Color current = SVGColorsManager.getColor(propertyItem.getGeneralPropertyValue());
			Color color = chooser.showColorChooserDialog(current != null ? current : Color.black);
			if (color != null) {
				// A gradient or pattern chosen in the chooser takes precedence over the colour and
				// is written as url(#id).
				String value = chooser.getGradient() != null ? "url(#" + chooser.getGradient() + ")"
						: SVGColorsManager.getColorString(color);
				propertyItem.changePropertyValue(value);
				// The button text changes only when a value was chosen; cancelling leaves it as it
				// was.
				button.setText(value);
			}
		};
		button.addActionListener(listener);
		component = button;
		disposer = () -> button.removeActionListener(listener);
	}
}
