/*
 * Edits a property valued 0 to 1 with a 0 to 100 slider and writes the value back only when a drag
 * ends.
 */
package org.renvimex.hmi.svgeditor.properties;

import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 * A slider from 0 to 100 % for a property valued from 0 to 1 (e.g. opacity).
 */
public class SVGPropertiesSliderWidget extends SVGPropertiesWidget {

	public SVGPropertiesSliderWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		double value;
		try {
			value = Double.parseDouble(propertyItem.getGeneralPropertyValue());
		} catch (NumberFormatException ex) {
			// An empty or unparsable value is shown as 1, the slider at 100.
			value = 1;
		}
		// Clamped and rounded, so 0.456 gives 46 and 1.5 gives 100.
		final JSlider slider = new JSlider(0, 100, (int) Math.round(Math.max(0, Math.min(1, value)) * 100));
		final ChangeListener listener = e -> {
			if (!slider.getValueIsAdjusting()) {
				// Position 46 is written as "0.46".
				propertyItem.changePropertyValue(Double.toString(slider.getValue() / 100.0));
			}
		};
		slider.addChangeListener(listener);
		component = slider;
		disposer = () -> slider.removeChangeListener(listener);
	}
}
