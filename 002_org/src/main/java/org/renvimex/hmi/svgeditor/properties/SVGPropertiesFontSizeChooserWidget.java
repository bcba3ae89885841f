package org.renvimex.hmi.svgeditor.properties;

import java.util.Arrays;

/**
 * A combo of usual font sizes in which another size can be typed.
 */
public class SVGPropertiesFontSizeChooserWidget extends SVGPropertiesWidget {

	public SVGPropertiesFontSizeChooserWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		// It is editable so that sizes outside this list, such as 13, can be typed.
		buildCombo(Arrays.asList("8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "32", "36", "48", "72"), true);
	}
}
