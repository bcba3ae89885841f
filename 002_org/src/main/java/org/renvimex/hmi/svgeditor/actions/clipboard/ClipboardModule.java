package org.renvimex.hmi.svgeditor.actions.clipboard;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Copy, cut, paste and delete of the selected elements of the current handle. Copied elements
 * keep their layer and the resources (defs) they use; each paste is shifted a little further
 * unless it is pasted in place; pasted ids that are taken get new ones.
 */
public class ClipboardModule {

	private static final Pattern URL_REF = Pattern.compile("url\\(\\s*['\"]?#([^)'\"\\s]+)['\"]?\\s*\\)");
	private static final double PASTE_OFFSET = 10;

	private final Editor editor;
	/** The layer (or group) of each copied element, by its copy. */
	private final Map<Element, Node> copiedParents = new HashMap<Element, Node>();
	/** The resources the copied elements use, by id. */
	private final Map<String, Element> copiedResources = new LinkedHashMap<String, Element>();
	private int pasteCount;

	public ClipboardModule(Editor editor) {
		this.editor = editor;
	}

	public Editor getSVGEditor() {
		return editor;
	}

	/** Puts copies of the selected elements in the clipboard. */
	public void copy() {
		SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
		if (handle == null) {
			return;
		}
		LinkedList<Element> selected = handle.getSelection().getOrderedSelectedElements();
		if (selected.isEmpty()) {
			return;
		}
		List<Element> content = new ArrayList<Element>();
		copiedParents.clear();
		copiedResources.clear();
		for (Element element : selected) {
			Element copy = (Element) element.cloneNode(true);
			content.add(copy);
			copiedParents.put(copy, element.getParentNode());
			collectResources(element, element.getOwnerDocument());
		}
		editor.getClipboardManager().setClipboardContent(content);
		pasteCount = 0;
	}

	private void collectResources(Element element, Document doc) {
		Set<String> ids = new LinkedHashSet<String>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			String value = attributes.item(i).getNodeValue();
			Matcher m = URL_REF.matcher(value);
			while (m.find()) {
				ids.add(m.group(1));
			}
		}
		for (String id : ids) {
			Element resource = doc.getElementById(id);
			if (resource != null && !copiedResources.containsKey(id)) {
				copiedResources.put(id, (Element) resource.cloneNode(true));
				collectResources(resource, doc);
			}
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				collectResources((Element) n, doc);
			}
		}
	}

	public void cut() {
		copy();
		delete(true);
	}

	/**
	 * Pastes the clipboard into the current handle, selected, as one undoable step.
	 *
	 * @param inPlace paste at the copied place, else shifted from it (further at each paste)
	 * @param toActiveLayer paste into the active layer, else into the copied elements' layers
	 */
	public void paste(boolean inPlace, boolean toActiveLayer) {
		final SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
		List<Element> content = editor.getClipboardManager().getClipboardContent();
		if (handle == null || content == null || content.isEmpty()) {
			return;
		}
		final Document document = handle.getCanvas().getDocument();
		final Element defs = handle.getSvgResourcesManager().getDefsElement();
		final Set<Element> resources = new LinkedHashSet<Element>();
		for (Map.Entry<String, Element> e : copiedResources.entrySet()) {
			if (document.getElementById(e.getKey()) == null) {
				resources.add((Element) document.importNode(e.getValue(), true));
			}
		}
		final LinkedList<Element> orderedElements = new LinkedList<Element>();
		final HashMap<Element, Node> nodeMap = new HashMap<Element, Node>();
		for (Element copy : content) {
			Element element = (Element) document.importNode(copy, true);
			renameTakenIds(this, element, handle);
			orderedElements.add(element);
			Node parent = copiedParents.get(copy);
			if (!toActiveLayer && parent != null) {
				nodeMap.put(element, parent);
			}
		}
		Element fallbackParent = handle.getActiveLayerElement();
		Runnable execute;
		Runnable redo = new ClipboardModule$12(this, handle, resources, defs, orderedElements, nodeMap, document, fallbackParent);
		if (inPlace) {
			execute = redo;
		} else {
			double shift = PASTE_OFFSET * (pasteCount + 1);
			execute = new ClipboardModule$10(this, handle, resources, defs, orderedElements, nodeMap, document,
					fallbackParent, new Point2D.Double(shift, shift));
		}
		Runnable undo = new Runnable() {
			public void run() {
				for (Element element : orderedElements) {
					if (element.getParentNode() != null) {
						handle.getSvgResourcesManager().unregisterAllUsedResource(element);
						element.getParentNode().removeChild(element);
					}
				}
				for (Element resource : resources) {
					if (resource.getParentNode() != null) {
						resource.getParentNode().removeChild(resource);
					}
				}
				handle.getSelection().clearSelection();
			}
		};
		String name = ResourcesManager.bundle.getString("undoredopaste");
		UndoRedoActionList list = new UndoRedoActionList(name, false);
		list.add(new UndoRedoAction(name, execute, undo, redo, new HashSet<Element>(orderedElements)));
		handle.getUndoRedo().addActionList(list, false);
	}

	/**
	 * Removes the selected elements from the document.
	 *
	 * @param isUndoable record the removal so it can be undone
	 */
	public void delete(boolean isUndoable) {
		SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
		if (handle == null) {
			return;
		}
		LinkedList<Element> selected = handle.getSelection().getOrderedSelectedElements();
		if (selected.isEmpty()) {
			return;
		}
		Map<Node, LinkedList<Element>> byParent = new LinkedHashMap<Node, LinkedList<Element>>();
		Map<Element, Node> nextSiblings = new HashMap<Element, Node>();
		for (Element element : selected) {
			Node parent = element.getParentNode();
			if (parent == null) {
				continue;
			}
			LinkedList<Element> list = byParent.get(parent);
			if (list == null) {
				list = new LinkedList<Element>();
				byParent.put(parent, list);
			}
			list.add(element);
			nextSiblings.put(element, nextNotSelected(element, selected));
		}
		String name = ResourcesManager.bundle.getString("undoredodelete");
		UndoRedoActionList actions = new UndoRedoActionList(name, false);
		for (Map.Entry<Node, LinkedList<Element>> e : byParent.entrySet()) {
			Runnable remove = new ClipboardModule$23(this, e.getValue(), e.getKey(), handle);
			Runnable restore = new ClipboardModule$24(this, e.getValue(), nextSiblings, e.getKey(), handle);
			actions.add(new UndoRedoAction(name, remove, restore, remove, new HashSet<Element>(e.getValue())));
		}
		if (isUndoable) {
			handle.getUndoRedo().addActionList(actions, false);
		} else {
			handle.getCanvas().doUpdate(new Runnable() {
				public void run() {
					actions.execute();
				}
			});
		}
		handle.getSelection().clearSelection();
		handle.setModified(true);
	}

	/** The next sibling element that is not removed with the element. */
	private static Node nextNotSelected(Element element, List<Element> removed) {
		Node n = element.getNextSibling();
		while (n != null && (!(n instanceof Element) || removed.contains(n))) {
			n = n.getNextSibling();
		}
		return n;
	}

	/** Gives new ids to the pasted element and its children where the document has them. */
	static void renameTakenIds(ClipboardModule module, Element element, SVGHandle handle) {
		Document doc = handle.getCanvas().getDocument();
		Set<String> given = new HashSet<String>();
		NodeList all = element.getElementsByTagName("*");
		List<Element> elements = new ArrayList<Element>();
		elements.add(element);
		for (int i = 0; i < all.getLength(); i++) {
			elements.add((Element) all.item(i));
		}
		for (Element e : elements) {
			String id = e.getAttribute("id");
			if (!id.isEmpty() && doc.getElementById(id) != null) {
				String prefix = id.replaceAll("\\d+$", "");
				String newId = handle.getSvgElementsManager().getId(prefix.isEmpty() ? e.getLocalName() : prefix, given);
				given.add(newId);
				e.setAttributeNS(null, "id", newId);
			}
		}
	}

	/** Registers the tags that the animations of the pasted element use in the project. */
	static void registerNewTags(ClipboardModule module, Element element) {
		if (module.editor.elementOperations != null) {
			module.editor.elementOperations.registerNewTags(element);
		}
	}

	/** Counts a paste, so that the next one is shifted further. */
	static void countPaste(ClipboardModule module, Set<Element> pastedElements) {
		if (!pastedElements.isEmpty()) {
			module.pasteCount++;
		}
	}
}
