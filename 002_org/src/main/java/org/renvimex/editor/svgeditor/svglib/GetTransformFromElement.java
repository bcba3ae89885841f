/*
 * Reads an element's transform-style attribute, whose name is fixed at construction, into public
 * fields. init lowercases the attribute text, uses getVal to pull out the bracketed arguments of
 * rotate, scale and translate, and parses them into an integer angle, scale and offsets.
 * setGeneral writes in the other direction, editing a 'name:value;' pair in the same attribute.
 * The constructor calls init only once, so the fields show the element as it was then, and init
 * must be called again after any change.
 */
package org.renvimex.editor.svgeditor.svglib;

import org.w3c.dom.Element;

public class GetTransformFromElement {

	public String rotate = null;
	public String scale = null;
	public String move = null;
	
	public Integer angleInt = 0;
	public Double angleDouble = 0D;
	/**
	 * Reset to 10 on every init that finds no scale.
	 */
	public Integer scaleInt = 10;
	public Integer moveXInt = 0;
	public Integer moveYInt = 0;
	
	private String attributeName = "";
	
	public GetTransformFromElement (String attributeName, Element targetElement) {
		this.attributeName = attributeName;
		init(targetElement);
		
	}
	
	/**
	 * Returns the text between the first '(' after the keyword and the next ')', or an empty
	 * string when the keyword or the '(' is missing; for 'rotate(10) translate(5,7)' and
	 * 'translate' it returns '5,7'.
	 */
	public String getVal (String getFrom , String getData) {
		String temp = "";
		Boolean res = false;
		int start, end = 0;
		start = getFrom.indexOf(getData);
		if (start >= 0) {
			start = getFrom.indexOf("(", start);
			end = getFrom.indexOf(")", start + 1);
			if (end == -1) end = getFrom.indexOf(" ", start + 1);
			if (end == -1) end = getFrom.length() - 1;
			if ((start > 0) && (end > start)) {
				res = true;
				temp = getFrom.substring(start + 1, end);
			}
		}
		return temp;
	}
	
	/**
	 * Replaces the value that runs from 'setData:' up to ';', a space or the end of the text; if
	 * the key is absent it prepends 'setData:newVal;'. For example 'fill:red;stroke:blue' with
	 * stroke and green becomes 'fill:red;stroke:green'.
	 */
	public void setGeneral (Element target , String setData, String newVal) {
		String temp = target.getAttribute(attributeName);
		Boolean res = false;
		int start, end = 0;
		start = temp.indexOf(setData);
		if (start >= 0) {
			start = temp.indexOf(":", start);
			end = temp.indexOf(";", start + 1);
			if (end == -1) end = temp.indexOf(" ", start + 1);
			if (end == -1) end = temp.length();
			if ((start > 0) && (end > start)) {
				res = true;
				temp = temp.substring(0, start + 1) + newVal + temp.substring(end, temp.length());
				target.setAttributeNS(null, attributeName, temp);
			}
		}
		if (res == false) {
			temp = setData + ":" + newVal + ";" + temp;
			target.setAttributeNS(null, attributeName, temp);
		}
	}
	
	public void init (Element target) {
		String[] temp;
		String tar = target.getAttribute(attributeName).toLowerCase();
		rotate = getVal(tar, "rotate");
		if (rotate.isEmpty()) {
			angleInt = 0;
		} else {
			// Only the first token, the angle, is used; any further numbers are ignored.
			temp = rotate.trim().split("[\\s,]+");
			// Parsed as a number and rounded, so "-45.5" gives -45 with its sign kept.
			angleInt = (int) Math.round(Double.parseDouble(temp[0]));
			angleDouble = Double.parseDouble(temp[0].replaceAll("(?<=C=)\\d+(?:\\.\\d+)?", ""));
		}
		scale = getVal(tar, "scale");
		if (scale.isEmpty()) {
			scaleInt = 10;
		} else {
			temp = scale.split(",");
			// Every non-digit character is removed, so 'scale(1.5)' gives 15, and a value with no
			// digits makes parseInt throw NumberFormatException.
			scaleInt = Integer.parseInt(temp[0].replaceAll("[\\D]",""));
		}
		move = getVal(tar, "translate");
		if (move.isEmpty()) {
			moveXInt = 0;
			moveYInt = 0;	
		} else {
			temp = move.trim().split("[\\s,]+");
			moveXInt = (int) Math.round(Double.parseDouble(temp[0]));
			// A translate with a single value has no vertical offset.
			moveYInt = temp.length > 1 ? (int) Math.round(Double.parseDouble(temp[1])) : 0;
		}
	}
}
