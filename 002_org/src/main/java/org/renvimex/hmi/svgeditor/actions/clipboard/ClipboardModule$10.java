package org.renvimex.hmi.svgeditor.actions.clipboard;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Pastes clipboard elements. The elements set goes under parentElement, then each ordered element
 * goes under its recorded parent or a fallback, and is shifted when the offset is nonzero.
 */
final class ClipboardModule$10 implements Runnable {
	private SVGHandle handle;
	private Set elements;
	private Element parentElement;
	private LinkedList orderedElements;
	private HashMap nodeMap;
	private Document document;
	private Element fallbackParent;
	private Point2D.Double offset;
	private ClipboardModule module;

	ClipboardModule$10(ClipboardModule module, SVGHandle handle, Set elements, Element parentElement, LinkedList orderedElements, HashMap nodeMap, Document document, Element fallbackParent, Point2D.Double offset) {
		this.module = module;
		this.handle = handle;
		this.elements = elements;
		this.parentElement = parentElement;
		this.orderedElements = orderedElements;
		this.nodeMap = nodeMap;
		this.document = document;
		this.fallbackParent = fallbackParent;
		this.offset = offset;
	}

	@Override
	public final void run() {
		AbstractShape shapeModule;

		// Cleared first so that the final handleSelection leaves only the pasted elements
		// selected.
		handle.getSelection().clearSelection();
		Iterator localIterator = elements.iterator();
		while (localIterator.hasNext()) {
			Element element = (Element) localIterator.next();
			if (element != null) {
				parentElement.appendChild(element);
				handle.getSvgResourcesManager().registerUsedResource(element);
			}
		}

		// Stays true only if every non-null ordered element has a recorded parent in this
		// document, that parent is a layer or an active-area layer, and all such parents share one
		// id attribute. An empty orderedElements leaves it true.
		Boolean celeSaContaDoKlipboardu = Boolean.valueOf(true);
		String idKopiraneLayerje = "";
		//preveri, ali so vsi elementi v klipboardu iz istega layerja
		localIterator = orderedElements.iterator();
		while (localIterator.hasNext()) {
			Element element = (Element) localIterator.next();
			if (element != null) {
				Node parentNode = (Node) nodeMap.get(element);
				if ((parentNode != null) && (parentNode.getOwnerDocument().equals(document))) {
					if (parentNode instanceof Element) {
						Element el = (Element) parentNode;
						if ((LayerObject.isElementLayer(el)) || (LayerObject.isElementLayerActiveArea(el))) {
							String idElementa = el.getAttribute("id");
							if (idKopiraneLayerje.isEmpty())
								idKopiraneLayerje = idElementa;
							if (!idElementa.equals(idKopiraneLayerje))
								celeSaContaDoKlipboardu = Boolean.valueOf(false);
						} else {
							celeSaContaDoKlipboardu = Boolean.valueOf(false);
						}
					} else {
						celeSaContaDoKlipboardu = Boolean.valueOf(false);
					}
				} else {
					celeSaContaDoKlipboardu = Boolean.valueOf(false);
				}
			}
		}
		// dodaj elemente v SVG model

		localIterator = orderedElements.iterator();
		while (localIterator.hasNext()) {
			Element element = (Element) localIterator.next();
			if (element != null) {
				ClipboardModule.renameTakenIds(module, element, handle);

				// ce smo v komponenti, izbrisi animacije
				if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent())
					try {
						svglib.walkElementsStripAnimations(element);
					} catch (Exception ex) {
					}

				Node parentNode = (Node) nodeMap.get(element);
				if ((parentNode != null) && (parentNode.getOwnerDocument().equals(document))) {
					// When everything came from one layer, non-area elements go to fallbackParent
					// instead of their source layer, while area elements keep their recorded
					// parent. With a null fallbackParent the element is not attached here.
					if ((celeSaContaDoKlipboardu.booleanValue()) && (!AreaShape.isActiveAreaElement(element))) {
						if (fallbackParent != null)
							fallbackParent.appendChild(element);
					} else
						parentNode.appendChild(element);
				} else if (fallbackParent != null) {
					// No recorded parent in this document: area elements always go to the
					// active-area layer, others to fallbackParent, and nothing happens when
					// fallbackParent is null.
					if (AreaShape.isActiveAreaElement(element)) {
						Element layerActiveAreaElement = LayerObject.getActiveAreaLayerElement();
						layerActiveAreaElement.appendChild(element);
					} else {
						fallbackParent.appendChild(element);
					}

				}

				// A zero offset such as (0, 0) skips translation, but (10, 0) still moves the
				// element. Each element gets its own translate action, executed immediately.
				if ((offset.getX() != 0.0D) || (offset.getY() != 0.0D)) {
					shapeModule = ShapeToolkit.getShapeModule(element);
					Set translateElement = new HashSet();
					translateElement.add(element);
					UndoRedoAction translateAction = shapeModule.translate(handle, translateElement, offset);
					translateAction.execute();
				}
				ClipboardModule.registerNewTags(module, element);
				handle.getSvgResourcesManager().registerUsedResource(element);
			}
		}

		// The ordered list is copied into a set for selection, so its order is not kept.
		HashSet newElements = new HashSet(orderedElements);
		ClipboardModule.countPaste(module, newElements);
		handle.getSelection().handleSelection(newElements, true, true);
		module.getSVGEditor().getHandlesManager().handleChanged();
	}
}
