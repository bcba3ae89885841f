package org.renvimex.hmi.svgeditor.actions.clipboard;

import java.util.Iterator;
import java.util.LinkedList;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Detaches each element from parentNode and unregisters all its used resources.
 */
final class ClipboardModule$23 implements Runnable {
	private LinkedList elements;
	private Node parentNode;
	private SVGHandle handle;
	private ClipboardModule module;

	ClipboardModule$23(ClipboardModule module, LinkedList elements, Node parentNode, SVGHandle handle) {
		this.module = module;
		this.elements = elements;
		this.parentNode = parentNode;
		this.handle = handle;
	}

	@Override
	public final void run() {
		Iterator iter = elements.iterator();
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			if (element != null) {
				// Each element must currently be a child of parentNode, or removeChild throws a
				// DOMException.
				parentNode.removeChild(element);
				handle.getSvgResourcesManager().unregisterAllUsedResource(element);
			}
		}
		handle.getSelection().refreshSelection(true);
	}
}
