/*
 * Reads and writes SVG style properties across the current selection of the editor's current
 * handle. It sorts elements into text and non-text by whether their runtime class name ends in
 * "TextElement". Getters go through getPropInternal, which returns a value only when every element
 * of the requested kind shares it. Setters go through setPropInternal, which wraps each element's
 * change in an undo/redo action and registers them together as one list. Fill and stroke setters
 * first pass the value through libresources.enableFillorStrokeSet. Stroke changes also recolor
 * markers, and fill and stroke changes update the resource manager's records of url(#id) users.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.util.HashSet;
import java.util.LinkedList;

import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;

/**
 * Utility for getting and setting parameters for selected elements
 * 
 */
public class getSetSelectedItemsProperties {

	public static String getFontFamily() {
		return getPropInternal(true, "font-family");
	}

	public static String getFontSize() {
		return getPropInternal(true, "font-size");
	}

	public static String getFontType() {
		return getPropInternal(true, "font-style");
	}

	public static void setFontType(final String fType) {
		setPropInternal(true, "font-style", fType);
	}

	public static void setFontWidth(final String fType) {
		setPropInternal(true, "font-weight", fType);
	}

	/**
	 * After the selected texts are updated, the family is also passed to svglib.setFont2Svg.
	 */
	public static void setFontFamily(final String fType) {
		setPropInternal(true, "font-family", fType);
		svglib.setFont2Svg(fType);
	}

	public static String getFill() {
		return getPropInternal(false, "fill");
	}

	public static String getStrokeWidth() {
		return getPropInternal(false, "stroke-width");
	}

	public static String getDashArray() {
		return getPropInternal(false, "stroke-dasharray");
	}

	public static String getTextFill() {
		return getPropInternal(true, "fill");
	}

	public static String getStroke() {
		return getPropInternal(false, "stroke");
	}

	/**
	 * Counts text elements when onlyTexts is true, otherwise non-text ones; any exception is
	 * swallowed and the count reached so far is returned, 0 if it fails before the loop.
	 */
	public static Integer getNumberOfSelectedElements(final Boolean onlyTexts) {
		Integer numbers = 0;
		try {
			LinkedList<Element> newOrderedSelectedElements = (LinkedList<Element>) Editor.getEditor()
					.getHandlesManager().getCurrentHandle().getSelection()
					.getOrderedSelectedElements();

			for (int is = 0; is < newOrderedSelectedElements.size(); is++) {

				final Element nel = newOrderedSelectedElements.get(is);

				// Ask if it is Text

				Boolean istext = nel.getClass().toString()
						.endsWith("TextElement");

				Boolean dotext = false;

				if (onlyTexts && istext) {
					dotext = true;
				}

				if (!onlyTexts && !istext) {
					dotext = true;
				}

				if (dotext) {
					numbers++;
				}

			}
		} catch (final Exception e) {
		}
		return numbers;
	}

	/**
	 * The fill is applied only when enableFillorStrokeSet accepts the value; otherwise nothing
	 * changes and no undo entry is made.
	 */
	public static void setFill(final String nfill) {
		Boolean set = false;
		set = libresources.enableFillorStrokeSet(nfill);
		if (set) {
			setPropInternal(false, "fill", nfill);
		}

	}

	public static void setStroke(final String nstroke) {
		Boolean set = false;
		set = libresources.enableFillorStrokeSet(nstroke);
		if (set) {
			setPropInternal(false, "stroke", nstroke);
		}

	}

	public static void setStrokeWidth(final String nstrokewidth) {
		setPropInternal(false, "stroke-width", nstrokewidth);
	}

	public static void setDashArray(final String dasharray) {
		setPropInternal(false, "stroke-dasharray", dasharray);
	}

	public static String getFontWidth() {
		return getPropInternal(true, "font-weight");
	}

	public static void setFontSize(final String fSize) {
		setPropInternal(true, "font-size", fSize);
	}

	public static void setFillText(final String nfill) {
		setPropInternal(true, "fill", nfill);
	}

	/**
	 * Returns the shared value of propName over the matching elements; null if none match, if any
	 * lacks the property or if two differ ignoring case. Example: fills "red" and "RED" give
	 * "red", while "red" and "blue" give null. Exceptions from the selection chain propagate.
	 */
	public static String getPropInternal(final Boolean isText,
			final String propName) {

		String lastVal = null;
		final LinkedList<Element> newOrderedSelectedElements = (LinkedList<Element>) Editor.getEditor()
				.getHandlesManager().getCurrentHandle().getSelection()
				.getOrderedSelectedElements();

		Boolean allMatchInternal = true;
		for (int is = 0; is < newOrderedSelectedElements.size(); is++) {

			final Element nel = newOrderedSelectedElements.get(is);

			// Ask if it is Text

			Boolean istext = nel.getClass().toString()
					.endsWith("TextElement");

			Boolean dotext = false;

			if (isText && istext) {
				dotext = true;
			}

			if (!isText && !istext) {
				dotext = true;
			}

			getStyleFromElement sfe;
			if (dotext) {
				sfe = new getStyleFromElement(nel);
				// The first matching element seeds the comparison value.
				if (lastVal == null) {
					lastVal = (String) sfe.values.get(propName);
				}

				final String valCheck = (String) sfe.values.get(propName);
				// One element without the property means there is no common value, so the scan
				// stops at once.
				if (valCheck == null) {
					return null;
				}
				if ( !valCheck.equalsIgnoreCase(lastVal))
				{
					allMatchInternal = false;
					break;
				}
			}
		}

		if (!allMatchInternal) {
			return null;
		}

		return lastVal;
	}

	/**
	 * change property of current selected items
	 * 
	 * @param isText
	 * @param propName
	 * @param value
	 */
	public static void setPropInternal(final Boolean isText,
			final String propName, final String value) {

		// Null or empty input is a no-op and records no undo entry.
		if (null == value || null == propName) {
			return;
		}
		if (value.isEmpty() || propName.isEmpty()) {
			return;
		}

		// A single list named after the property groups every element's action, so one undo
		// reverts the whole selection.
		final UndoRedoActionList list = new UndoRedoActionList(propName, false);

		final LinkedList<Element> newOrderedSelectedElements = (LinkedList<Element>) Editor.getEditor()
				.getHandlesManager().getCurrentHandle().getSelection()
				.getOrderedSelectedElements();

		for (int is = 0; is < newOrderedSelectedElements.size(); is++) {

			final Element nel = newOrderedSelectedElements.get(is);

			final Boolean istext = nel.getClass().toString()
					.endsWith("TextElement");

			Boolean dotext = false;

			if (isText && istext) {
				dotext = true;
			}

			if (!isText && !istext) {
				dotext = true;
			}

			if (dotext) {
				final getStyleFromElement gsfe = new getStyleFromElement(nel);
				// The old value is read now, before the change runs, so each element's undo
				// restores its own prior value.
				final String lastVal = (String) gsfe.values.get(propName);
				final Element element = nel;
				final getStyleFromElement style = gsfe;
				final String oldValue = lastVal;
				final HashSet<Element> elements=new HashSet<Element>();
				elements.add(element);
				// The first runnable applies the new value and the second restores oldValue; the
				// set names the element the action touches.
				list.add(ShapeToolkit.getUndoRedoAction(propName, new Runnable() {
					

					@Override
					public void run() {
						
						// Marker colors follow the stroke, so each referenced marker is recolored
						// before the style is written.
						if(propName.equals("stroke")){
							if(style.markerEnd != null){
								markers.changeColorForMarker(style.markerEnd, value);
							}
							if(style.markerMid != null){
								markers.changeColorForMarker(style.markerMid, value);
							}
							if(style.markerStart != null){
								markers.changeColorForMarker(style.markerStart, value);
							}
						}
						style.setGeneral(element, propName, value);
						if (propName.equals("stroke") || propName.equals("fill")){
							// When the old fill or stroke referenced url(#id), the element is
							// removed from that resource's users; a new url(#id) value adds it,
							// keeping the usage records in step.
							if (oldValue != null && oldValue.toLowerCase().contains("url(#")){
								final String id = Toolkit.toUnURLValue(oldValue);
								if (id != null && !id.equals("") && !id.equals("none")){
									Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().removeNodeUsingResource(id, element);
								}
							}
							if (value.toLowerCase().contains("url(#")){
								final String id = Toolkit.toUnURLValue(value);
								if (id != null && !id.equals("") && !id.equals("none")){
									LinkedList<Element> elements = new LinkedList<Element>();
									elements.add(element);
									Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().addNodesUsingResource(id, elements);
								}
							}
						}
												
					}
				}, new Runnable() {
					@Override
					public void run() {
						// With no previous value, undo writes none for fill or stroke and does
						// nothing for other properties.
						if (null == oldValue || oldValue.isEmpty()) {
							if (propName != null
									&& (propName.equalsIgnoreCase("fill") || propName
											.equalsIgnoreCase("stroke"))) {
								style.setGeneral(element, propName, "none");
							}
						} else {
							if(propName.equals("stroke")){
								if(style.markerEnd != null){
									markers.changeColorForMarker(style.markerEnd, oldValue);
								}
								if(style.markerMid != null){
									markers.changeColorForMarker(style.markerMid, oldValue);
								}
								if(style.markerStart != null){
									markers.changeColorForMarker(style.markerStart, oldValue);
								}
							}
							style.setGeneral(element, propName, oldValue);
						}
					}
				},elements));
			}
		}
		// The list is registered only when at least one element matched.
		if(list.size() > 0){
			Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list, true);
		}
	}
}
