package org.renvimex.hmi.svgeditor.properties;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * A text field for the id of an element, which takes only ids free in the document.
 */
public class SVGPropertiesIdModifierWidget extends SVGPropertiesWidget {

	public SVGPropertiesIdModifierWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		buildEntry();
	}

	@Override
	protected boolean accept(String value) {
		SVGHandle handle = propertyItem.getProperties().getSVGEditor().getHandlesManager().getCurrentHandle();
		// An id applies only to a single element. The value must also pass checkId in the open
		// document; with no document open, nothing is accepted.
		return nodesList.size() == 1 && handle != null && handle.getSvgElementsManager().checkId(value);
	}
}
