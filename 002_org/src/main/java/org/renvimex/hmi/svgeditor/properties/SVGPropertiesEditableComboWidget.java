package org.renvimex.hmi.svgeditor.properties;

/**
 * A combo of the property's possible values in which another value can be typed.
 */
public class SVGPropertiesEditableComboWidget extends SVGPropertiesWidget {

	public SVGPropertiesEditableComboWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		// The keys of the possible values are offered, and other values can be typed.
		buildCombo(propertyItem.getPossibleValues().keySet(), true);
	}
}
