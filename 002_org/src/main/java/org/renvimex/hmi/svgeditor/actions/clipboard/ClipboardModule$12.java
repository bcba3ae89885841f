package org.renvimex.hmi.svgeditor.actions.clipboard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Pastes like the offset variant but without translation, animation stripping or active-area
 * routing.
 */
final class ClipboardModule$12 implements Runnable {
	private SVGHandle handle;
	private Set elements;
	private Element parentElement;
	private LinkedList orderedElements;
	private HashMap nodeMap;
	private Document document;
	private Element fallbackParent;
	private ClipboardModule module;

	ClipboardModule$12(ClipboardModule module, SVGHandle handle, Set elements, Element parentElement, LinkedList orderedElements, HashMap nodeMap, Document document, Element fallbackParent) {
		this.module = module;
		this.handle = handle;
		this.elements = elements;
		this.parentElement = parentElement;
		this.orderedElements = orderedElements;
		this.nodeMap = nodeMap;
		this.document = document;
		this.fallbackParent = fallbackParent;
	}

	@Override
	public final void run() {
		handle.getSelection().clearSelection();
		Iterator localIterator = elements.iterator();
		while (localIterator.hasNext()) {
			Element element = (Element) localIterator.next();
			// The elements set is attached without registering resources, unlike the offset
			// variant.
			if (element != null)
				parentElement.appendChild(element);
		}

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
						// Only plain layers count here, so a parent that is an active-area layer
						// clears the same-layer flag.
						if (LayerObject.isElementLayer(el)) {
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
				Node parentNode = (Node) nodeMap.get(element);
				if ((parentNode != null) && (parentNode.getOwnerDocument().equals(document))) {
					// If all elements came from one layer, every element goes to fallbackParent,
					// when one is given, rather than back to its source layer.
					if (celeSaContaDoKlipboardu.booleanValue() && fallbackParent != null)
						fallbackParent.appendChild(element);
					else
						parentNode.appendChild(element);
				} else if (fallbackParent != null) {
					fallbackParent.appendChild(element);
				}

				ClipboardModule.registerNewTags(module, element);
				handle.getSvgResourcesManager().registerUsedResource(element);
			}
		}
		HashSet newElements = new HashSet(orderedElements);
		ClipboardModule.countPaste(module, newElements);
		handle.getSelection().handleSelection(newElements, true, true);
		module.getSVGEditor().getHandlesManager().handleChanged();
	}
}
