package org.renvimex.hmi.svgeditor.properties;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;

/**
 * A combo of the font families of the system.
 */
public class SVGPropertiesFontChooserWidget extends SVGPropertiesWidget {

	public SVGPropertiesFontChooserWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		// It is editable so that a family not installed here can still be typed.
		buildCombo(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()), true);
	}
}
