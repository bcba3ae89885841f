package org.renvimex.hmi.svgeditor.properties;

/**
 * A combo of the property's possible values.
 */
public class SVGPropertiesComboWidget extends SVGPropertiesWidget {

	public SVGPropertiesComboWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		// The keys of the possible values are the choices, and none can be typed.
		buildCombo(propertyItem.getPossibleValues().keySet(), false);
	}
}
