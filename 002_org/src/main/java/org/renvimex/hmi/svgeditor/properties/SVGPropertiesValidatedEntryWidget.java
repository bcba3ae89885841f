package org.renvimex.hmi.svgeditor.properties;

/**
 * A text field whose value must match the property's constraint.
 */
public class SVGPropertiesValidatedEntryWidget extends SVGPropertiesWidget {

	public SVGPropertiesValidatedEntryWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		buildEntry();
	}

	@Override
	protected boolean accept(String value) {
		String constraint = propertyItem.getConstraint();
		// An empty constraint accepts everything. matches requires the whole value to fit the
		// regex, not just a part of it.
		return constraint.isEmpty() || value.matches(constraint);
	}
}
