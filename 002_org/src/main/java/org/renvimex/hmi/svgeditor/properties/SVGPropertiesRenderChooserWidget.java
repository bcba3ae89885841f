package org.renvimex.hmi.svgeditor.properties;

import java.util.Arrays;

/**
 * A combo of the rendering hints of SVG (shape-, text-, image- and color-rendering).
 */
public class SVGPropertiesRenderChooserWidget extends SVGPropertiesWidget {

	public SVGPropertiesRenderChooserWidget(SVGPropertyItem propertyItem) {
		super(propertyItem);
		buildCombo(propertyItem.getPossibleValues().isEmpty()
				? Arrays.asList("auto", "optimizeSpeed", "optimizeQuality", "crispEdges", "geometricPrecision", "optimizeLegibility")
				: propertyItem.getPossibleValues().keySet(), false);
	}
}
