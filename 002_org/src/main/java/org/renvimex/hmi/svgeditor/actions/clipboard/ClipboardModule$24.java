package org.renvimex.hmi.svgeditor.actions.clipboard;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Puts elements back under parentNode, each before its recorded next sibling, and re-registers
 * their resources.
 */
final class ClipboardModule$24 implements Runnable {
	private LinkedList elements;
	private Map nextSiblings;
	private Node parentNode;
	private SVGHandle handle;
	private ClipboardModule module;

	ClipboardModule$24(ClipboardModule module, LinkedList elements, Map nextSiblings, Node parentNode, SVGHandle handle) {
		this.module = module;
		this.elements = elements;
		this.nextSiblings = nextSiblings;
		this.parentNode = parentNode;
		this.handle = handle;
	}

	@Override
	public final void run() {
		Iterator localIterator = elements.iterator();
		while (localIterator.hasNext()) {
			Element element = (Element) localIterator.next();
			if (element != null) {
				// Elements go in list order. A recorded sibling must already be a child of
				// parentNode, or insertBefore throws a DOMException.
				Element nextSibling = (Element) nextSiblings.get(element);
				if (nextSibling != null)
					parentNode.insertBefore(element, nextSibling);
				else
					parentNode.appendChild(element);
				handle.getSvgResourcesManager().registerUsedResource(element);
			}
		}
		handle.getSelection().refreshSelection(true);
	}
}
