package org.renvimex.hmi.svgeditor.properties;

/**
 * A text field for the property's value.
 */
public class SVGPropertiesEntryWidget extends SVGPropertiesWidget {

	public SVGPropertiesEntryWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		// Any value is accepted on Enter.
		buildEntry();
	}
}
