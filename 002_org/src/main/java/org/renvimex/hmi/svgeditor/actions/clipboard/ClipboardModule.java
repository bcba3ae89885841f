/*
 * Copy deep-clones the selected elements into the editor's clipboard manager, and keeps in the
 * module's fields each clone's original parent and a clone of every resource reached through
 * url(#id) references. Paste imports those clones into the current document and renames clashing
 * ids. It then records one undoable action whose first run is PasteWithOffset or PasteInPlace,
 * whose redo is PasteInPlace and whose undo removes what was added. Delete groups the selection by
 * parent and records, per group, a removal and a restore that puts each element back before its
 * next unselected sibling. pasteCount is reset by copy and raised by each non-empty paste, so
 * repeated pastes land further away.
 */
package org.renvimex.hmi.svgeditor.actions.clipboard;

import com.google.gson.reflect.TypeToken;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import objects.attrPomClass;

import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.layers.LayerObject;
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

	/**
	 * Group 1 is the referenced id: url(#grad3), url('#grad3') and url( "#grad3" ) all give grad3,
	 * and several references in one value, as in a style attribute, are all found.
	 */
	private static final Pattern URL_REF = Pattern.compile("url\\(\\s*['\"]?#([^)'\"\\s]+)['\"]?\\s*\\)");
	/**
	 * Shift per paste step on both axes: the first shifted paste after a copy moves by (10, 10),
	 * the next by (20, 20).
	 */
	private static final double PASTE_OFFSET = 10;

	private final Editor editor;
	/** The layer (or group) of each copied element, by its copy. */
	private final Map<Element, Node> copiedParents = new HashMap<Element, Node>();
	/** The resources the copied elements use, by id. */
	private final Map<String, Element> copiedResources = new LinkedHashMap<String, Element>();
	/**
	 * Number of counted pastes since the last copy; countPaste raises it and copy resets it to
	 * zero.
	 */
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
		// Both maps are cleared before refilling, so they only describe the content of the latest
		// copy.
		copiedParents.clear();
		copiedResources.clear();
		for (Element element : selected) {
			Element copy = (Element) element.cloneNode(true);
			content.add(copy);
			// Keyed by the clone, not by the original, because paste looks parents up by the
			// objects it gets back from the clipboard manager.
			copiedParents.put(copy, element.getParentNode());
			// Resources are searched in the source element's own document, so they can later be
			// pasted into a different one.
			collectResources(element, element.getOwnerDocument());
		}
		editor.getClipboardManager().setClipboardContent(content);
		pasteCount = 0;
	}

	/**
	 * Scans every attribute value of the element for url(#id) references, clones each referenced
	 * resource the document resolves, scans that resource in turn, and then repeats for every
	 * child element. The containsKey check comes before the recursive call, so resources that
	 * refer to each other are cloned once and do not loop.
	 */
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
			// Ids the document cannot resolve are skipped, so a dangling reference does not stop
			// the copy.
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
		// Copy runs first so the clones exist before delete(true) removes the originals as an
		// undoable step; with no handle or an empty selection both calls return early.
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
			// Only resources whose id is absent from the target are imported; where the id exists,
			// the document keeps its own version, so pasting back into the same document adds no
			// duplicate defs.
			if (document.getElementById(e.getKey()) == null) {
				resources.add((Element) document.importNode(e.getValue(), true));
			}
		}
		final LinkedList<Element> orderedElements = new LinkedList<Element>();
		final HashMap<Element, Node> nodeMap = new HashMap<Element, Node>();
		for (Element copy : content) {
			// importNode makes a fresh deep copy for this document, so the clipboard clones stay
			// untouched and can be pasted again.
			Element element = (Element) document.importNode(copy, true);
			renameTakenIds(this, element, handle);
			orderedElements.add(element);
			// The parent is looked up by the clipboard clone; when toActiveLayer is true or the
			// clone is unknown, nodeMap has no entry and the runnables use fallbackParent instead.
			Node parent = copiedParents.get(copy);
			if (!toActiveLayer && parent != null) {
				nodeMap.put(element, parent);
			}
		}
		Element fallbackParent = handle.getActiveLayerElement();
		Runnable execute;
		// Redo always pastes in place: after undo the elements keep the translation applied by the
		// first run, so re-adding them without a new shift keeps their position.
		Runnable redo = new PasteInPlace(this, handle, resources, defs, orderedElements, nodeMap, document, fallbackParent);
		if (inPlace) {
			execute = redo;
		} else {
			// Example: right after a copy pasteCount is 0, so the shift is 10; once that paste is
			// counted, the next one shifts by 20.
			double shift = PASTE_OFFSET * (pasteCount + 1);
			execute = new PasteWithOffset(this, handle, resources, defs, orderedElements, nodeMap, document,
					fallbackParent, new Point2D.Double(shift, shift));
		}
		// Each pasted element still attached has its resource uses unregistered before it is
		// removed, then the imported resources are removed; detached nodes are skipped, so running
		// undo twice does nothing the second time.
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
		// A list with a single action is handed to the handle's undo manager; this method itself
		// never calls execute.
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
		// A LinkedHashMap keeps parents in selection order, and each parent gets one action that
		// removes all its selected children.
		Map<Node, LinkedList<Element>> byParent = new LinkedHashMap<Node, LinkedList<Element>>();
		Map<Element, Node> nextSiblings = new HashMap<Element, Node>();
		for (Element element : selected) {
			Node parent = element.getParentNode();
			// Elements already detached from the tree are left out of every action.
			if (parent == null) {
				continue;
			}
			LinkedList<Element> list = byParent.get(parent);
			if (list == null) {
				list = new LinkedList<Element>();
				byParent.put(parent, list);
			}
			list.add(element);
			// The sibling is found before anything is removed and skips other selected elements,
			// so on undo it is a node that stayed in the tree. Example: children A, B, C, D with B
			// and C selected give D for both; restoring inserts B before D and then C before D,
			// giving A, B, C, D again.
			nextSiblings.put(element, nextNotSelected(element, selected));
		}
		String name = ResourcesManager.bundle.getString("undoredodelete");
		UndoRedoActionList actions = new UndoRedoActionList(name, false);
		for (Map.Entry<Node, LinkedList<Element>> e : byParent.entrySet()) {
			Runnable remove = new RemoveFromParent(this, e.getValue(), e.getKey(), handle);
			Runnable restore = new RestoreToParent(this, e.getValue(), nextSiblings, e.getKey(), handle);
			// The same remove runnable serves as execute and redo, and restore serves as undo.
			actions.add(new UndoRedoAction(name, remove, restore, remove, new HashSet<Element>(e.getValue())));
		}
		// The non-undoable path runs the actions inside the canvas's doUpdate; in both paths the
		// selection is cleared and the handle is marked modified straight away.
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
		// Text and comment nodes are skipped, so the result is an Element or null, which lets
		// RestoreToParent cast it; null means the element was last and is appended.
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
				// Trailing digits are dropped to form the prefix: "rect12" gives "rect"; an
				// all-digit id such as "12" leaves an empty prefix, so the element's local name is
				// used instead.
				String prefix = id.replaceAll("\\d+$", "");
				String newId = handle.getSvgElementsManager().getId(prefix.isEmpty() ? e.getLocalName() : prefix, given);
				given.add(newId);
				e.setAttributeNS(null, "id", newId);
			}
		}
	}

	/** Registers the tags that the animations of the pasted element use in the project. */
	static void registerNewTags(ClipboardModule module, Element element) {
		// Without element operations the tags are not registered and the paste still goes on.
		if (module.editor.elementOperations != null) {
			module.editor.elementOperations.registerNewTags(element);
		}
	}

	/** Counts a paste, so that the next one is shifted further. */
	static void countPaste(ClipboardModule module, Set<Element> pastedElements) {
		// An empty paste does not count, so the next offset is not increased.
		if (!pastedElements.isEmpty()) {
			module.pasteCount++;
		}
	}

	/**
	 * First run of a shifted paste. It appends the imported resources to defs and registers them,
	 * decides placement from the copied parents, renames ids again now that the resources are in
	 * the document, strips animations when the current frame is a component, and places and
	 * translates each element. At the end it selects the pasted elements, counts the paste and
	 * reports the handle change.
	 */
	static final class PasteWithOffset implements Runnable {
		private SVGHandle handle;
		private Set elements;
		private Element parentElement;
		private LinkedList orderedElements;
		private HashMap nodeMap;
		private Document document;
		private Element fallbackParent;
		private Point2D.Double offset;
		private ClipboardModule module;

		PasteWithOffset(ClipboardModule module, SVGHandle handle, Set elements, Element parentElement, LinkedList orderedElements, HashMap nodeMap, Document document, Element fallbackParent, Point2D.Double offset) {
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

			handle.getSelection().clearSelection();
			Iterator localIterator = elements.iterator();
			while (localIterator.hasNext()) {
				Element element = (Element) localIterator.next();
				if (element != null) {
					parentElement.appendChild(element);
					handle.getSvgResourcesManager().registerUsedResource(element);
				}
			}

			// Stays true only if every pasted element has a recorded parent in this document that
			// is a layer or an active-area layer, and all those parents share one id.
			Boolean celeSaContaDoKlipboardu = Boolean.valueOf(true);
			String idKopiraneLayerje = "";
			//preveri, ali so vsi elementi v klipboardu iz istega layerja
			localIterator = orderedElements.iterator();
			while (localIterator.hasNext()) {
				Element element = (Element) localIterator.next();
				if (element != null) {
					Node parentNode = (Node) nodeMap.get(element);
					// A parent from another document does not count, so elements copied from
					// another file make the flag false and go to fallbackParent.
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
							// Any failure while stripping animations is ignored and the element is
							// still pasted.
							svglib.walkElementsStripAnimations(element);
						} catch (Exception ex) {
						}

					// Example: two elements copied from one layer keep the flag true, so both go
					// to fallbackParent; elements from two layers set it false, so each returns to
					// its own layer. Active-area elements always return to their recorded parent,
					// and when fallbackParent is null an element that would go there is not
					// appended.
					Node parentNode = (Node) nodeMap.get(element);
					if ((parentNode != null) && (parentNode.getOwnerDocument().equals(document))) {
						if ((celeSaContaDoKlipboardu.booleanValue()) && (!AreaShape.isActiveAreaElement(element))) {
							if (fallbackParent != null)
								fallbackParent.appendChild(element);
						} else
							parentNode.appendChild(element);
					} else if (fallbackParent != null) {
						if (AreaShape.isActiveAreaElement(element)) {
							Element layerActiveAreaElement = LayerObject.getActiveAreaLayerElement();
							layerActiveAreaElement.appendChild(element);
						} else {
							fallbackParent.appendChild(element);
						}

					}

					// A zero offset skips translation; the translate action runs at once and is
					// not recorded separately, because undoing the paste removes the element
					// anyway.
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

			// The set of pasted elements becomes the new selection; countPaste then raises
			// pasteCount only when that set is not empty.
			HashSet newElements = new HashSet(orderedElements);
			ClipboardModule.countPaste(module, newElements);
			handle.getSelection().handleSelection(newElements, true, true);
			module.getSVGEditor().getHandlesManager().handleChanged();
		}
	}

	/**
	 * Runs the in-place paste and every paste redo. It uses the same placement rule as
	 * PasteWithOffset, but only ordinary layers keep the flag true and there is no routing to the
	 * active-area layer, no renaming, no animation stripping and no translation.
	 */
	static final class PasteInPlace implements Runnable {
		private SVGHandle handle;
		private Set elements;
		private Element parentElement;
		private LinkedList orderedElements;
		private HashMap nodeMap;
		private Document document;
		private Element fallbackParent;
		private ClipboardModule module;

		PasteInPlace(ClipboardModule module, SVGHandle handle, Set elements, Element parentElement, LinkedList orderedElements, HashMap nodeMap, Document document, Element fallbackParent) {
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
			// Resources go back into defs here too, so a redo after undo restores the defs removed
			// by undo.
			Iterator localIterator = elements.iterator();
			while (localIterator.hasNext()) {
				Element element = (Element) localIterator.next();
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
							// Unlike PasteWithOffset, an active-area layer as parent makes the
							// flag false.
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

					// Registration happens after placement so that each element is already
					// attached when its tags and resource uses are recorded.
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

	/**
	 * Appends the given defs elements to the defs of the editor's current handle. It then
	 * reinserts each element into the stored handle's active layer before its recorded sibling, or
	 * at the end, or into the active-area layer for active-area elements, registers it, drops its
	 * id from the pending-delete list and refreshes the selection.
	 */
	static final class ReinsertIntoActiveLayer implements Runnable {
		private ArrayList defsElements;
		private SVGHandle handle;
		private LinkedList elements;
		private Map nextSiblings;
		private ClipboardModule module;

		ReinsertIntoActiveLayer(ClipboardModule module, ArrayList defsElements, SVGHandle handle, LinkedList elements, Map nextSiblings) {
			this.module = module;
			this.defsElements = defsElements;
			this.handle = handle;
			this.elements = elements;
			this.nextSiblings = nextSiblings;
		}

		@Override
		public final void run() {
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
					// The map must hold Element values or null; any other Node type would fail
					// this cast.
					Element nextSibling = (Element) nextSiblings.get(element);
					if (AreaShape.isActiveAreaElement(element)) {
						Element layerActiveAreaElement = LayerObject.getActiveAreaLayerElement();
						layerActiveAreaElement.appendChild(element);
					} else {
						if (nextSibling != null)
							activeLayer.insertBefore(element, nextSibling);
						else
							activeLayer.appendChild(element);
					}
					ClipboardModule.registerNewTags(module, element);
					handle.getSvgResourcesManager().registerUsedResource(element);
					// odstrani element s seznama za brisanje ob shranjevanju
					try {
						// A missing frame or effects list raises an exception that is ignored, and
						// the element stays reinserted.
						String elementID = element.getAttribute("id");
						Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM_effects.removeDeleteItemForFutureSave(elementID);
					} catch (Exception ex) {
					}
				}
			}
			handle.getSelection().refreshSelection(true);
		}
	}

	/**
	 * Subclassing Gson's TypeToken keeps the full generic type List<attrPomClass> for reflection,
	 * which a plain class literal cannot carry.
	 */
	static final class AttrPomListTypeToken extends TypeToken<List<attrPomClass>> {
		private ClipboardModule module;

		AttrPomListTypeToken(ClipboardModule module) {
			this.module = module;
		}
	}

	static final class OtherAttrPomListTypeToken extends TypeToken<List<attrPomClass>> {
		private ClipboardModule module;

		OtherAttrPomListTypeToken(ClipboardModule module) {
			this.module = module;
		}
	}

	/**
	 * Removes each element of one parent group and unregisters its resource uses; it is the
	 * execute and redo step of delete.
	 */
	static final class RemoveFromParent implements Runnable {
		private LinkedList elements;
		private Node parentNode;
		private SVGHandle handle;
		private ClipboardModule module;

		RemoveFromParent(ClipboardModule module, LinkedList elements, Node parentNode, SVGHandle handle) {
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
					// removeChild throws a DOM exception if the element is no longer a child of
					// this parent, so the runnable expects to run only in the state that the undo
					// order guarantees.
					parentNode.removeChild(element);
					handle.getSvgResourcesManager().unregisterAllUsedResource(element);
				}
			}
			handle.getSelection().refreshSelection(true);
		}
	}

	/**
	 * Undo step of delete for one parent group: it reinserts the elements in selection order
	 * before their recorded next unselected siblings and registers their resource uses again.
	 */
	static final class RestoreToParent implements Runnable {
		private LinkedList elements;
		private Map nextSiblings;
		private Node parentNode;
		private SVGHandle handle;
		private ClipboardModule module;

		RestoreToParent(ClipboardModule module, LinkedList elements, Map nextSiblings, Node parentNode, SVGHandle handle) {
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
					// The recorded sibling was not removed with the group, so it is still a child
					// of this parent when the group comes back; null means the element was last
					// and is appended.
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

	static final class DoNothing implements Runnable {
		private ClipboardModule module;

		DoNothing(ClipboardModule module) {
			this.module = module;
		}

		@Override
		public final void run() {
		}
	}
}
