/*
 * Parses an element's inline style attribute into public fields and a values map keyed by CSS
 * property name, and edits that attribute in place. The constructor parses once, so the fields and
 * map are a snapshot that setGeneral and removeGeneral don't refresh. getFillElement and
 * getStrokeElement resolve url(#id) references against the current canvas document.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.util.HashMap;

import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Class for getting and setting style parameters
 * 
 */
public class getStyleFromElement {

	public String fill = null;
	public String stroke = null;
	public String filter = null;
	public String fontSize = null;
	public String fontFamily = null;
	public String fontStyle = null;
	public String fontWeight = null;
	public String strokeWidth = null;
	public String strokeDasharray = null;
	public String display = null;
	public double opacity = 1;
	/**
	 * Property name to raw value as parsed; filled only when the style attribute is non-empty,
	 * otherwise every lookup returns null.
	 */
	public HashMap<String, String> values = new HashMap<String, String>();

	public String markerStart = null;
	public String markerEnd = null;
	public String markerMid = null;
	
	public String stopColor = null;
	public String stopOpacity = null;
	
	public String clipPath = null;
	public String mask = null;
	
	public String visibility = null;
	
	/**
	 * Returns the element that a url(#id) fill points at; null for plain colors, a missing fill or
	 * an id that Toolkit.toUnURLValue reduces to null or empty.
	 */
	public Element getFillElement() {
		if (fill == null)
			return null;
		if (fill.toLowerCase().contains("url")) {
			String id = Toolkit.toUnURLValue(fill);
			if (id == null || id.isEmpty())
				return null;

			// The lookup uses the document of the current handle's canvas, so the id must exist in
			// the document shown now.
			SVGDocument doc = (SVGDocument) Editor.getEditor()
					.getHandlesManager().getCurrentHandle().getCanvas()
					.getDocument();
			Element fillElement = doc.getElementById(id);

			return fillElement;
		}

		return null;

	}

	public Element getStrokeElement() {
		if (stroke == null)
			return null;

		if (stroke.toLowerCase().contains("url")) {
			String id = Toolkit.toUnURLValue(stroke);
			if (id == null || id.isEmpty())
				return null;
			SVGDocument doc = (SVGDocument) Editor.getEditor()
					.getHandlesManager().getCurrentHandle().getCanvas()
					.getDocument();
			Element strokeElement = doc.getElementById(id);
			return strokeElement;
		}
		return null;
	}

	/**
	 * Rebuilds the style keeping only declarations that don't start with token, ignoring case.
	 * Because this is a prefix match, removing "stroke" also drops "stroke-width". Each kept part
	 * gets a ";" appended.
	 */
	public void removeGeneral(Element element, String token) {
		String sf = element.getAttribute("style");
		String[] tokens = sf.split(";");
		sf = "";
		for (int ti = 0; ti < tokens.length; ti++) {
			if (!tokens[ti].toLowerCase().startsWith(token.toLowerCase())) {
				sf += tokens[ti] + ";";
			}
		}
		element.setAttributeNS(null, "style", sf);
	}

	/**
	 * Finds a declaration whose name, trimmed and ignoring case, equals token and replaces its
	 * value in place; otherwise prepends "token:value;".
	 */
	public void setGeneral(Element element, String token, String value) {
		String sf = element.getAttribute("style");
		Boolean found = false;
		int searchIndex = 0;
		do {
			// A hit may sit inside a longer name. With "stroke-width:2;stroke:red" and token
			// "stroke", the hit at 0 names "stroke-width", so the search resumes at the ";" at 14,
			// finds "stroke" at 15 and replaces "red".
			searchIndex = sf.indexOf(token, searchIndex);
			if (searchIndex >= 0) {
				int tokenStart = searchIndex;
				searchIndex = sf.indexOf(":", searchIndex);
				if (searchIndex == -1) {
					break;
				}

				int index2 = sf.indexOf(";", searchIndex + 1);

				// The value ends at the next ";"; failing that, at the next space; failing that,
				// at the end of the style. For example, "fill:red" becomes "fill:blu" when set
				// to "blu".
				if (index2 == -1) {
					index2 = sf.indexOf(" ", searchIndex + 1);
				}

				if (index2 == -1) {
					index2 = sf.length();
				}
				String tokenCandidated = sf.substring(tokenStart, searchIndex);
				if (searchIndex > 0 && index2 > searchIndex) {
					if (tokenCandidated.trim().toLowerCase().equals(
							token.toLowerCase().trim())) {
						found = true;
						sf = sf.substring(0, searchIndex + 1)
								+ value
								+ sf.substring(index2, sf.length());
						element.setAttributeNS(null, "style", sf);
					} else {
						searchIndex = index2;
					}
				}

			}
		} while (!found && searchIndex != -1);

		// Prepending puts the new declaration first, e.g. setting stroke to blue on "fill:red"
		// gives "stroke:blue;fill:red".
		if (!found) {
			sf = token + ":" + value + ";" + sf;
			element.setAttributeNS(null, "style", sf);
		}
	}

	/**
	 * Splits the style into name:value pairs and, for a matching name, substitutes the value using
	 * String.replace on the whole style string; with an empty style nothing is written.
	 */
	public void setGeneralOLD(Element element, String token, String value) {
		String sf = element.getAttribute("style");

		if (sf != null & sf.length() > 0) {
			String[] params = sf.split(";");
			Boolean found = false;
			for (int is = 0; is < params.length; is++) {
				final String[] pair = params[is].split(":");
				if (pair.length == 2 && pair[0].trim().equalsIgnoreCase(token)) {
					sf = sf.replace(pair[1], value);
					element.setAttributeNS(null, "style", sf);
					found = true;
				}
			}
			if (found == false) {
				sf = token + ":" + value + ";" + sf;
				element.setAttributeNS(null, "style", sf);
			}
		}

	}

	/**
	 * Splits on ";" then ":" and keeps only pairs with exactly two parts, so a value containing
	 * ":" is skipped. Values keep any surrounding spaces, and a later duplicate overwrites an
	 * earlier one.
	 */
	public getStyleFromElement(Element element) {
		String sf = element.getAttribute("style");

		if (sf != null & sf.length() > 0) {
			String[] params = sf.split(";");

			for (int is = 0; is < params.length; is++) {
				final String[] pair = params[is].split(":");

				if (pair.length == 2) {
					if (pair[0].trim().equalsIgnoreCase("fill")) {
						fill = pair[1];
					}
					// Unlike the other names, mask is matched by prefix.
					if (pair[0].trim().toLowerCase().startsWith("mask")) {
						mask = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("clip-path")) {
						clipPath = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("opacity")) {
						// A non-numeric opacity throws NumberFormatException out of the
						// constructor.
						opacity = Double.parseDouble(pair[1]);
					}

					if (pair[0].trim().equalsIgnoreCase("stroke")) {
						stroke = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("marker-start")) {
						markerStart = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("marker-end")) {
						markerEnd = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("marker-mid")) {
						markerMid = pair[1];
					}
					
					if (pair[0].trim().equalsIgnoreCase("stop-color")) {
						stopColor = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("stop-opacity")) {
						stopOpacity = pair[1];
					}
					
					if (pair[0].trim().equalsIgnoreCase("font-size")) {
						fontSize = pair[1];
					}

					if (pair[0].trim().equalsIgnoreCase("font-family")) {
						fontFamily = pair[1];
					}

					if (pair[0].trim().equalsIgnoreCase("font-style")) {
						fontStyle = pair[1];
					}

					if (pair[0].trim().equalsIgnoreCase("font-weight")) {
						fontWeight = pair[1];
					}

					if (pair[0].trim().equalsIgnoreCase("stroke-width")) {
						strokeWidth = pair[1];
					}

					if (pair[0].trim().equalsIgnoreCase("stroke-dasharray")) {
						strokeDasharray = pair[1];
					}

					if (pair[0].trim().equalsIgnoreCase("display")) {
						display = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("visibility")) {
						visibility = pair[1];
					}
					if (pair[0].trim().equalsIgnoreCase("filter")) {
						filter = pair[1];
					}
				}
			}

			// Every key is put even when its value is null; opacity is stored as double text, e.g.
			// the default "1.0".
			values.put("fill", fill);
			values.put("stroke", stroke);
			values.put("font-size", fontSize);
			values.put("font-family", fontFamily);
			values.put("font-style", fontStyle);
			values.put("font-weight", fontWeight);
			values.put("stroke-width", strokeWidth);
			values.put("display", display);
			values.put("visibility", visibility);
			values.put("stroke-dasharray", strokeDasharray);
			values.put("filter", filter);
			values.put("mask", mask);
			values.put("clip-path", clipPath);
			
			values.put("stop-color", stopColor);
			values.put("stop-opacity", stopOpacity);
			values.put("opacity", String.valueOf(opacity));
			
			values.put("marker-start", markerStart);
			values.put("marker-end", markerEnd);
			values.put("marker-mid", markerMid);
			
		}
	}

}
