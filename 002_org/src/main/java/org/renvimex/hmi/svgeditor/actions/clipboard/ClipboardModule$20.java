package org.renvimex.hmi.svgeditor.actions.clipboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;

/**
 * Re-inserts removed elements. Defs entries are restored first, then each element goes back into
 * the active layer before its recorded next sibling.
 */
final class ClipboardModule$20 implements Runnable {
	private ArrayList defsElements;
	private SVGHandle handle;
	private LinkedList elements;
	private Map nextSiblings;
	private ClipboardModule module;

	ClipboardModule$20(ClipboardModule module, ArrayList defsElements, SVGHandle handle, LinkedList elements, Map nextSiblings) {
		this.module = module;
		this.defsElements = defsElements;
		this.handle = handle;
		this.elements = elements;
		this.nextSiblings = nextSiblings;
	}

	@Override
	public final void run() {
		// Defs come from the editor's current handle, not from handle.
		Element defs = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement();
		Iterator localIterator = defsElements.iterator();
		while (localIterator.hasNext()) {
			Element defsElement = (Element) localIterator.next();
			defs.appendChild(defsElement);
		}

		Element activeLayer = handle.getActiveLayerElement();
		localIterator = elements.iterator();
		while (localIterator.hasNext()) {
			Element element = (Element) localIterator.next();
			if (element != null) {
				Element nextSibling = (Element) nextSiblings.get(element);
				// Active-area elements ignore the recorded sibling and are appended to the
				// active-area layer.
				if (AreaShape.isActiveAreaElement(element)) {
					Element layerActiveAreaElement = LayerObject.getActiveAreaLayerElement();
					layerActiveAreaElement.appendChild(element);
				} else {
					// With no recorded sibling the element is appended at the end.
					if (nextSibling != null)
						activeLayer.insertBefore(element, nextSibling);
					else
						activeLayer.appendChild(element);
				}
				ClipboardModule.registerNewTags(module, element);
				handle.getSvgResourcesManager().registerUsedResource(element);
				// odstrani element s seznama za brisanje ob shranjevanju
				try {
					String elementID = element.getAttribute("id");
					Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM_effects.removeDeleteItemForFutureSave(elementID);
				} catch (Exception ex) {
				}
			}
		}
		handle.getSelection().refreshSelection(true);
	}
}
