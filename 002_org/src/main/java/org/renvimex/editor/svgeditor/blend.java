/*
 * Adds or removes SVG feBlend filters on the elements selected in the editor's current handle, and
 * makes each change undoable. setBlend sends 0 to removeBlend and any other number to addBlend.
 * Both copy the selection and build a do and an undo Runnable that share that copy and the maps
 * those Runnables fill. They then hand the pair to the handle's undo/redo manager as a one-action
 * list. The blend filter is a child of each selected element, marked with a renvimex BLEND
 * attribute, and the element's other children reference it through their filter attribute.
 * findBlendElement finds that marked child again when it has to be replaced or removed.
 */
package org.renvimex.editor.svgeditor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class blend {

	public int blur = 10;
	public double color = 0.2;
	public int dx = 20;
	public int dy = 20;
	public int widht = 200;
	public int height = 200;
	public boolean black = true;
	
	public blend()
	{
	
	}
	
	/**
	 * Type 0 means no blend; in addBlend, 1 to 5 choose the feBlend mode and any other value falls
	 * back to multiply.
	 */
	public void setBlend(int type)
	{
		if(type==0)
		{
			removeBlend();
		} else
		{
			addBlend(type);
		}
	}
	
	public void removeBlend()
	{
		final Set<Element> selectedElements = Editor.getEditor()
		.getHandlesManager().getCurrentHandle().getSelection()
		.getSelectedElements();
		// Maps each element to its current blend filter, or null when it has none. The map is
		// filled before anything runs, so the undo can re-append the very nodes that were removed.
		final Map<Element,Element> map = new HashMap<Element,Element>();
		/* copy to avoid concurrent modifications later */
		final Set<Element> copiedElements = new HashSet<Element>();
		for (Element element : selectedElements) {
			copiedElements
					.add(element);
		}
		
		for (Element element : copiedElements) {
			Element el = findBlendElement(element);
			map.put(element, el);
		}
		
		Runnable removeFilters = new Runnable() {
			@Override
			public void run() {
				for (Element element : copiedElements) {
					// The blend child is searched for in the live DOM instead of read from the
					// map, because this Runnable fills both the do and the redo slot and must act
					// on whatever filter an undo put back.
					Element el = findBlendElement(element);
					/* remove blend element */
					if (el != null) {
						/* remove blend element */
						Editor.getEditor().getHandlesManager()
								.getCurrentHandle()
								.getSvgResourcesManager()
								.unregisterAllUsedResource(el);
						el.getParentNode().removeChild(el);

					} else {
						// An element without a blend child is skipped here, so its children keep
						// their filter settings.
						continue;
					}
					/* remove the filter from the children */
					NodeList children = element.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						Node child = children.item(i);
						if (child instanceof Element) {
							Element el1=(Element)child;
							el1
									.removeAttributeNS(null,
											"filter");
							getStyleFromElement style = new getStyleFromElement(el1);
							style.removeGeneral(el1,"filter");
						}
					}
				}
				
				// This loop runs over the copy, so it reaches the same elements as the filter
				// removal above.
				for (Element element : copiedElements) {
					// Without enable-background="new", the BackgroundImage input of a blend has
					// nothing to read, so the marker goes together with the filter; it is removed
					// from every copied element, including ones that had no blend.
					element
							.removeAttribute("enable-background");
				}
				
				
				Editor.getEditor().getHandlesManager().getCurrentHandle()
						.getCanvas().refreshCanvasContent(true, true, null);
			}
		};

		Runnable restoreFilters = new Runnable() {
			@Override
			public void run() {
				for (Element element : copiedElements) {
					Element oldVal=map.get(element);
					if (oldVal != null) {

						// The re-appended node keeps its id, so the url(#id) written to the
						// children below resolves to it again; for the id BLEND_g1, each child
						// gets filter="url(#BLEND_g1)".
						element.appendChild(oldVal);
						String id=oldVal.getAttribute("id");
						SVGHandle handle = Editor
								.getEditor().getHandlesManager()
								.getCurrentHandle();
						/* change all childs of the element to apply the blend filter */
						NodeList children = element.getChildNodes();
						for (int i = 0; i < children.getLength(); i++) {
							Node child = children.item(i);
							if (child instanceof Element) {
								Element el1=(Element)child;
								el1
										.setAttributeNS(
												null,
												"filter",
												"url(#" + id
														+ ")");
								handle.getSvgResourcesManager().registerUsedResource(
										el1);
							}
						}

					}
				}
				
				for (Element element : copiedElements) {
					element
					.setAttributeNS(
							null,
							"enable-background","new");
				}

				Editor.getEditor().getHandlesManager().getCurrentHandle()
						.getCanvas().refreshCanvasContent(true, true, null);
			}
		};
		
		Set<Element> modified = new HashSet<Element>();
		
		UndoRedoAction action = new UndoRedoAction("blend",
				removeFilters, restoreFilters,removeFilters, modified);
		UndoRedoActionList list = new UndoRedoActionList(
				"blend", false);
		list.add(action);
		// Handing the one-action list to the undo/redo manager is the only place the Runnables
		// leave this method; removeBlend changes nothing in the DOM before this.
		Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo()
				.addActionList(list, true);
	}
	
	
	public void addBlend(final int type) {
		final Document svgDocument = Editor.getEditor().getHandlesManager()
				.getCurrentHandle().getSVGFrame().getCanvas().getDocument();
		final String ns = svgDocument.getDocumentElement().getNamespaceURI();

		final Set<Element> selectedElements = Editor.getEditor()
				.getHandlesManager().getCurrentHandle().getSelection()
				.getSelectedElements();
		/* copy to avoid concurrent modifications later */
		final Set<Element> copiedElements = new HashSet<Element>();
		for (Element element : selectedElements) {
			copiedElements
					.add(element);
		}
		/* filter attribute of each child before the blend, so undo can restore it */
		final Map<Element,String> oldFilters = new HashMap<Element,String>();
		/* blend filter each element had before, so undo can put it back */
		final Map<Element,Element> oldBlends = new HashMap<Element,Element>();

		Runnable applyBlend = new Runnable() {

			@Override
			public void run() {
				final String ns = svgDocument.getDocumentElement()
						.getNamespaceURI();

				for (Element element : copiedElements) {
					// A fresh filter element is made for each selected element, since each one
					// needs its own id and parent.
					Element shadowEl=svgDocument.createElementNS(ns, "filter");

					final Element el = findBlendElement(element);
					/* remove blend element */
					if (el != null) {
						/* remove blend element */
						oldBlends.put(element, el);
						// The existing blend is taken out and remembered in oldBlends, so the new
						// filter takes its place and the undo can put the old one back.
						el.getParentNode().removeChild(el);

					}

					// feBlend reads BackgroundImage, which in SVG 1.1 needs an ancestor with
					// enable-background="new"; the selected element is that ancestor for its
					// children.
					element.setAttributeNS(null,
							"enable-background",
							"new");
					String parentId = element.getAttribute("id");
					// The filter id is the element id with "BLEND_" in front; an element with an
					// id "g1" gets "BLEND_g1", and an element without an id gets a free one such as
					// "BLEND_1".
					String n = parentId.isEmpty() ? Editor.getEditor().getHandlesManager().getCurrentHandle()
							.getSvgElementsManager().getId("BLEND_", null) : "BLEND_" + parentId;

					/* set id and blend type */
					shadowEl.setAttributeNS(null,
							"id", n);

					// The qualified name renvimex:BLEND has the local name BLEND in the renvimex
					// namespace, which is what findBlendElement checks for; its value is the type
					// number, for example "3".
					shadowEl.setAttributeNS("http://www.renvimex.org",
							"renvimex:BLEND", type + "");

					/* append feBlend element of the filter */
					Element filter = svgDocument.createElementNS(ns,
							"feBlend");
					filter.setAttributeNS(null,
							"in2", "BackgroundImage");
					filter.setAttributeNS(null,
							"in", "SourceGraphic");
					// setBlend never sends type 0 here; a number outside 1 to 5, such as 7, ends
					// in the multiply branch.
					if (type == 1) {
						filter.setAttributeNS(null,
								"mode", "normal");
					} else if (type == 2) {
						filter.setAttributeNS(null,
								"mode", "multiply");
					} else if (type == 3) {
						filter.setAttributeNS(null,
								"mode", "screen");
					} else if (type == 4) {
						filter.setAttributeNS(null,
								"mode", "darken");
					} else if (type == 5) {
						filter.setAttributeNS(null,
								"mode", "lighten");
					} else {
						filter.setAttributeNS(null,
								"mode", "multiply");
					}
					shadowEl.appendChild(filter);

					NodeList children = element.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						Node child = children.item(i);
						// Children's filter attributes are recorded before the new filter is
						// appended, so the filter element itself is not among them. containsKey
						// keeps only the first value seen, so a later run cannot replace the
						// pre-blend value.
						if (child instanceof Element && !oldFilters.containsKey(child)) {
							oldFilters.put((Element) child, ((Element) child).getAttributeNS(null, "filter"));
						}
					}
					applyBlendToElement(shadowEl, element);

				}
				/* update view */
				Editor.getEditor().getHandlesManager().getCurrentHandle()
						.getCanvas().refreshCanvasContent(true, true, null);
			}
		};

		Runnable revertBlend = new Runnable() {
			@Override
			public void run() {
				final String ns = svgDocument.getDocumentElement()
						.getNamespaceURI();
				/* remove blend */
				for (Element element : copiedElements) {
					final Element el = findBlendElement(element);
					/* remove blend element */
					if (el != null) {
						el.getParentNode().removeChild(el);

					}
					/* remove the filter from the children */
					NodeList children = element.getChildNodes();
					for (int i = 0; i < children.getLength(); i++) {
						Node child = children.item(i);
						if (child instanceof Element) {
							Element el1=(Element)child;
							String oldFilter = oldFilters.get(el1);
							// A missing or empty recorded value removes the attribute instead of
							// writing an empty one back.
							if (oldFilter != null && oldFilter.length() > 0) {
								el1.setAttributeNS(null, "filter", oldFilter);
							} else {
								el1.removeAttributeNS(null, "filter");
							}
							getStyleFromElement style=new getStyleFromElement((Element)child);
							// The filter is also dropped from the style of every child, including
							// children whose old filter attribute was just restored.
							style.removeGeneral(el1,"filter");
						}
					}
				}

				

				for (Element element : copiedElements) {
					element
							.removeAttribute("enable-background");
					/* an element that had a blend before gets it back */
					if (oldBlends.containsKey(element)) {
						// The earlier blend goes back as the last child, and enable-background is
						// set again because the loop just removed it from every copied element.
						element.appendChild(oldBlends.get(element));
						element.setAttributeNS(null, "enable-background", "new");
					}
				}

				
				
				Editor.getEditor().getHandlesManager().getCurrentHandle()
						.getCanvas().refreshCanvasContent(true, true, null);

			}
		};
		

		Set<Element> modified = new HashSet<Element>();
		
		// applyBlend fills both the do and the redo slot, so after each undo it runs again and
		// builds a new filter element instead of reusing the first one.
		UndoRedoAction action = new UndoRedoAction("shadow",
				applyBlend, revertBlend, applyBlend, modified);
		UndoRedoActionList list = new UndoRedoActionList(
				"shadow", false);
		list.add(action);
		Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo()
				.addActionList(list, true);
	}
	
	/**
	 * Appends the blend filter to the key element and makes the other
	 * children of the key use it
	 */
	private void applyBlendToElement(Element element, Element key) {
		String filterId=element.getAttribute("id");
		
		// The filter is appended first and then skipped by identity in the loop, so it never gets
		// a filter attribute that points at itself.
		key.appendChild(element);
		
		
		/* change all childs of the element to apply the blend filter */
		NodeList children = key.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				Element el1=(Element)child;
				if (el1 != element) {

					final String n = filterId;

					el1.setAttributeNS(null, "filter",
							"url(#" + n + ")");

					Editor.getEditor().getHandlesManager().getCurrentHandle()
							.getSvgResourcesManager().registerUsedResource(el1);

				}
			}
		}

		// The filter is registered only after every other child points at it, and then a refresh
		// keyed on the same id those children reference follows.
		Editor.getEditor().getHandlesManager()
				.getCurrentHandle().getSvgResourcesManager()
				.registerUsedResource(element);

		Editor.getEditor().getHandlesManager().getCurrentHandle()
				.getSvgResourcesManager().refreshNodesUsingResource(
						element.getAttribute("id"));

	}
	
	/**
	 * Returns the last child element with a BLEND attribute in the renvimex namespace, or null when
	 * there is none or the element is null.
	 */
	private static Element findBlendElement(Element element) {
		if (element != null) {
			NodeList children = element.getChildNodes();
			Element retEl = null;
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
					if (child instanceof Element) {
						Element el = (Element) child;
						// hasAttributeNS matches on namespace and local name, so the prefix used
						// when renvimex:BLEND was written does not matter.
						Boolean back1 = el
								.hasAttributeNS(
										"http://www.renvimex.org",
										"BLEND");
						if (back1) {
							retEl = el;
						}
					}
			}
			if (retEl != null) {
				return retEl;
			} else {
				return null;
			}

		} else {
			return null;
		}
	}
}
