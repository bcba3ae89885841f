/*
 * Reads and writes style properties on the current handle's selection. Elements are split into
 * text and non-text groups by whether their runtime class name ends in "TextElement", and each
 * accessor works on one group. Getters return a value only when every element in the group has the
 * property with the same case-insensitive text. Setters wrap each element's change in an undo/redo
 * action and put all of them in one list on the handle's undo stack. For fill and stroke, the do
 * action also updates the resource manager's record of which elements use a url(#id) gradient.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.w3c.dom.Element;

public class getSetSelectedItemsProperties {

	/**
	 * Supplies the localized labels for the undo/redo actions.
	 */
	private final static ResourceBundle bundle = ResourceBundle
			.getBundle("org/renvimex/editor/svgeditor/svglib/Bundle");

	public static String getFontFamily() {
		return getPropInternal(true, "font-family");
	}

	public static String getFontSize() {
		return getPropInternal(true, "font-size");
	}

	public static String getFontType() {
		return getPropInternal(true, "font-style");
	}

	public static void setFontType(String t) {
		setPropertyWithUndo(true, "font-style", t, bundle.getString("fontstyle"));
	}

	public static void setFontWidth(String t) {
		setPropertyWithUndo(true, "font-weight", t, bundle.getString("fontweight"));
	}

	public static void setFontFamily(String t) {
		setPropertyWithUndo(true, "font-family", t, bundle.getString("fontfamily"));
		// After the undoable change, also passes the family to svglib.setFont2Svg.
		svglib.setFont2Svg(t);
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
	 * Any exception ends counting and returns the count reached so far, which is 0 when there is
	 * no current handle or selection.
	 */
	public static Integer getNumberOfSelectedElements(Boolean text){
		Integer ret=0;
		try {
			LinkedList<Element> selItems = Editor.getEditor()
				.getHandlesManager().getCurrentHandle().getSelection()
				.getOrderedSelectedElements();
				
			for (int i = 0; i < selItems.size(); i++) {
				Element el = selItems.get(i);
				// Class.toString yields "class " plus the full name, so only the suffix is
				// compared.
				Boolean isText = el.getClass().toString().endsWith("TextElement");
				Boolean use=false;
				if (text && isText){
					use=true;				
				}				
				if (!text && !isText){
					use=true;				
				}				
				if (use) {
					ret++;
				}
			}	
		}
		catch(Exception ex){			
		}
		return ret;
	}
	
	
	public static void setFill(String c) {
		// The fill is applied only when enableFillorStrokeSet accepts the value; otherwise nothing
		// changes and no undo entry is made.
		Boolean ret=libresources.enableFillorStrokeSet(c);
		if (ret) {
			setPropertyWithUndo(false, "fill", c, bundle.getString("fill"));
		}
	}

	
	public static void setStroke(String s) {
		Boolean ret=libresources.enableFillorStrokeSet(s);
		if (ret) {
			setPropertyWithUndo(false, "stroke", s, bundle.getString("stroke"));
		}
	}

	public static void setStrokeWidth(String w) {
		setPropertyWithUndo(false, "stroke-width", w, bundle.getString("strokewidth"));
	}

	public static void setDashArray(String l) {
		setPropertyWithUndo(false, "stroke-dasharray", l,
				bundle.getString("strokedasharray"));
	}

	public static String getFontWidth() {
		return getPropInternal(true, "font-weight");

	}

	public static void setFontSize(String size) {
		setPropertyWithUndo(true, "font-size", size, bundle.getString("fontsize"));
	}

	public static void setFillText(String c) {
		setPropertyWithUndo(true, "fill", c, bundle.getString("fill"));
	}

	/**
	 * The first matching element's value seeds ret. An element without the property returns null
	 * at once, and a differing value also gives null. Example: fills "#FF0000" and "#ff0000"
	 * return "#FF0000", while "red" and "blue" return null. An empty selection or a selection with
	 * no matching elements gives null.
	 */
	public static String getPropInternal(Boolean text, String prop){
		String ret = null;

		LinkedList<Element> selItems = Editor.getEditor()
				.getHandlesManager().getCurrentHandle().getSelection()
				.getOrderedSelectedElements();
		Boolean allMatch=true;
		for (int i = 0; i < selItems.size(); i++) {
			Element el = selItems.get(i);


			Boolean isText = el.getClass().toString().endsWith("TextElement");
			Boolean use=false;
			if (text && isText){
				use=true;				
			}			

			if (!text && !isText){
				use=true;				
			}			

			if (use) {
			
				getStyleFromElement prevStyle = new getStyleFromElement(
						el);

				if (ret == null) {
					ret = prevStyle.values.get(prop);
				}

				String w = prevStyle.values
						.get(prop);

				if (w==null){
					return null;
				}
				
				if (!w.equalsIgnoreCase(ret)) {
					allMatch = false;
					break;
				}
			}
		}

		if (!allMatch) {
			return null;
		}

		return ret;
	}

	/**
	 * Acts only for stroke, giving each of the start, mid and end markers present the new color.
	 */
	public static void recolorMarkers(getStyleFromElement prevStyle,Element el, String propName, String value){
		if (propName.equals("stroke")){			
            if (prevStyle.markerEnd!=null){
            	markers.changeColorForMarker(prevStyle.markerEnd, value);
            }
            if (prevStyle.markerMid!=null){
            	markers.changeColorForMarker(prevStyle.markerMid, value);
            }
            if (prevStyle.markerStart!=null){
            	markers.changeColorForMarker(prevStyle.markerStart, value);
            }						
		}					
	}
	
	private static void setPropertyWithUndo(Boolean text, final String propName,
			final String value, String actionString) {

		// A null or empty value or an empty property name records no action.
		if (value == null || value.isEmpty()){
			return;
		}

		if (propName.isEmpty()) {
			return;
		}

		UndoRedoActionList myActionList = new UndoRedoActionList(propName, false);

		final LinkedList<Element> selItems = Editor.getEditor()
				.getHandlesManager().getCurrentHandle().getSelection()
				.getOrderedSelectedElements();

		for (int i = 0; i < selItems.size(); i++) {
			final Element el = selItems.get(i);

			Boolean isText = el.getClass().toString().endsWith("TextElement");

			Boolean use=false;
			if (text && isText){
				use=true;				
			}			

			if (!text && !isText){
				use=true;				
			}			

			if (use) {
			
				final getStyleFromElement prevStyle = new getStyleFromElement(
						el);

				// Captured before any change, because the undo runnable restores this value.
				final String prev = prevStyle.values.get(propName);

				// set of elements affected by the undo/redo action
				HashSet<Element> set = new HashSet<Element>();
				set.add(el);

				
																												
				
                // The do runnable recolors markers and writes the style. For fill or stroke it
                // then unregisters el from the previous url(#id) resource and registers it with
                // the new one.
                myActionList.add(ShapeToolkit.getUndoRedoAction(actionString, new Runnable() {
					@Override
					public void run() {
						
			            recolorMarkers(prevStyle,el,propName,value);
										
						prevStyle.setGeneral(el, propName, value);
						if (propName.equals("stroke")||propName.equals("fill")){
							//if previous stroke contains url -> delete it
							if (prev!=null&&prev.toLowerCase().contains("url(#")){
									String idToUn = Toolkit.toUnURLValue(prev);							
									if (idToUn != null && !idToUn.equals("") && !idToUn.equals("none")) {
										Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().removeNodeUsingResource(idToUn, el);
									}									
							}							
							if (value!=null&&value.toLowerCase().contains("url(#")){
								String idToUn = Toolkit.toUnURLValue(value);														
								if (idToUn != null && !idToUn.equals("") && !idToUn.equals("none")) {
									LinkedList<Element> nodes = new LinkedList<Element>();
									nodes.add(el);											
									Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().addNodesUsingResource(idToUn, nodes);										
								}						
							}
						}
					}
				}, new Runnable() {
					@Override
					public void run() {
						// Undo restores the previous value. When there was none, fill or stroke is
						// set to "none"; other properties are left as they are.
						if (prev != null && !prev.isEmpty()) {
							recolorMarkers(prevStyle,el,propName,prev);
							prevStyle.setGeneral(el, propName,prev);
						} else {
							if (propName != null
									&& (propName.equalsIgnoreCase("fill") || propName
											.equalsIgnoreCase("stroke"))) {
								prevStyle.setGeneral(el, propName,"none");
							}
						}
					}
				},set));
			}
		}

		// Only a list holding at least one element's action is pushed onto the undo stack.
		if (myActionList.size() > 0) {
			Editor.getEditor().getHandlesManager().getCurrentHandle()
					.getUndoRedo().addActionList(myActionList, true);
		}
	}
}
