package org.renvimex.hmi.library;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number format of the editor: at most three decimals, no trailing zeros, a dot as
 * separator (as SVG attributes need).
 */
public class FormatStore {

	private static final DecimalFormat SHORT = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));

	public static synchronized String formatShort(double value) {
		String text = SHORT.format(value);
		return "-0".equals(text) ? "0" : text;
	}
}
