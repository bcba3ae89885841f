package org.renvimex.hmi.library;

/**
 * Helpers for values of SVG attributes.
 */
public class Toolkit {

	/** "url(#id)" for an id. */
	public static String toURLValue(String id) {
		return "url(#" + id + ")";
	}

	/** The id in a "url(#id)" value; the value itself when it is not one. */
	public static String toUnURLValue(String value) {
		if (value == null) {
			return null;
		}
		String v = value.trim();
		if (v.startsWith("url(") && v.endsWith(")")) {
			v = v.substring(4, v.length() - 1).trim();
			if (v.length() > 1 && (v.startsWith("'") || v.startsWith("\""))) {
				v = v.substring(1, v.length() - 1);
			}
			if (v.startsWith("#")) {
				v = v.substring(1);
			}
		}
		return v;
	}
}
