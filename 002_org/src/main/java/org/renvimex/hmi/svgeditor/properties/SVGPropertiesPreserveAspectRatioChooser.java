/*
 * Fills a non-editable combo with the preserveAspectRatio values: none, plus nine alignments, each
 * also with slice.
 */
package org.renvimex.hmi.svgeditor.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * A combo of the values of preserveAspectRatio.
 */
public class SVGPropertiesPreserveAspectRatioChooser extends SVGPropertiesWidget {

	public SVGPropertiesPreserveAspectRatioChooser(SVGPropertyItem propertyItem) {
		super(propertyItem);
		List<String> values = new ArrayList<String>();
		values.add("none");
		// Y is the outer loop, so entries run none, xMinYMin, xMinYMin slice, xMidYMin, and so on:
		// 19 in all.
		for (String y : new String[] { "YMin", "YMid", "YMax" }) {
			for (String x : new String[] { "xMin", "xMid", "xMax" }) {
				values.add(x + y);
				values.add(x + y + " slice");
			}
		}
		buildCombo(values, false);
	}
}
