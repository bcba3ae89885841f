/*
 * Turns SVG colour values into AWT colours and back: getColor tries the short and long hex forms
 * and rgb() first, then a table of basic names, while getColorString always writes six lowercase
 * hex digits.
 */
package org.renvimex.hmi.library.color;

import java.awt.Color;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Converts colours to and from their SVG values (#rgb, #rrggbb, rgb(r,g,b), basic names).
 */
public class SVGColorsManager {

	/**
	 * Keyed by lowercase name and filled once by the static block below; grey and gray give the
	 * same colour.
	 */
	private static final Map<String, Color> NAMES = new HashMap<String, Color>();

	static {
		String[][] names = { { "black", "#000000" }, { "silver", "#c0c0c0" }, { "gray", "#808080" }, { "grey", "#808080" },
				{ "white", "#ffffff" }, { "maroon", "#800000" }, { "red", "#ff0000" }, { "purple", "#800080" },
				{ "fuchsia", "#ff00ff" }, { "green", "#008000" }, { "lime", "#00ff00" }, { "olive", "#808000" },
				{ "yellow", "#ffff00" }, { "navy", "#000080" }, { "blue", "#0000ff" }, { "teal", "#008080" },
				{ "aqua", "#00ffff" }, { "orange", "#ffa500" } };
		for (String[] n : names) {
			NAMES.put(n[0], Color.decode(n[1]));
		}
	}

	/** The colour of the value, null when it is not a colour (e.g. none or url(#id)). */
	public static Color getColor(String value) {
		if (value == null) {
			return null;
		}
		String v = value.trim().toLowerCase(Locale.ROOT);
		try {
			// Short hex form: multiplying each digit by 17 repeats it as a full byte, e.g. "#abc"
			// gives 170, 187, 204.
			if (v.startsWith("#") && v.length() == 4) {
				return new Color(Integer.parseInt(v.substring(1, 2), 16) * 17, Integer.parseInt(v.substring(2, 3), 16) * 17,
						Integer.parseInt(v.substring(3, 4), 16) * 17);
			}
			if (v.startsWith("#") && v.length() == 7) {
				return Color.decode(v);
			}
			if (v.startsWith("rgb(") && v.endsWith(")")) {
				String[] parts = v.substring(4, v.length() - 1).split(",");
				int[] c = new int[3];
				for (int i = 0; i < 3; i++) {
					String p = parts[i].trim();
					// A percentage becomes a byte by multiplying by 2.55, e.g. "50%" gives 127.5,
					// rounded to 128.
					c[i] = p.endsWith("%") ? (int) Math.round(Double.parseDouble(p.substring(0, p.length() - 1)) * 2.55)
							: Integer.parseInt(p);
				}
				return new Color(c[0], c[1], c[2]);
			}
		} catch (RuntimeException ex) {
			return null;
		}
		// The value was lowercased above, so "Red" matches; unknown names give null.
		return NAMES.get(v);
	}

	/** The #rrggbb value of the colour. */
	public static String getColorString(Color color) {
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
}
