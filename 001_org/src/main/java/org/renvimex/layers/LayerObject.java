/*
 * Keeps the current SVG handle's layer list (a LinkedList of InternalLayerObjects) in step with
 * the root-level layer groups of its SVG DOM. loadLayers builds that list from root children whose
 * groupmode is "layer". If there are none, it wraps the loose content in a "Background" layer, and
 * if no layer carries layerActiveArea it appends an ActiveArea layer. Most other methods find a
 * layer by list index through getLayerWithIndex on the editor's current handle, then change its
 * DOM element and the matching list entry. List order follows document order, and the last
 * topSpecialLayers entries are kept out of range for creation, selection moves and merges.
 * setLayerIds must run after inserts and removals, because getLayerForElement matches layers by
 * the "layerN" ids it writes.
 */
package org.renvimex.layers;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Set;

import objects.AttrOpacity;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LayerObject {

	// n of special layer on top like ActiveArea
	public static int topSpecialLayers = 1;

	public LayerObject() {
	}

	/**
	 * True only for a layer group that also carries the layerActiveArea attribute in the renvimex
	 * namespace; the attribute check runs last so it overrides the groupmode result.
	 */
	public static Boolean isElementLayerActiveArea(Element el) {
		Boolean rez = false;
		// Only elements whose runtime class name ends with SVGOMGElement (svg g elements of the
		// DOM implementation) can pass the groupmode checks.
		if (el.getClass().toString().endsWith("SVGOMGElement")) {
			String att = MS.getAttributeMS(el, "groupmode");
			String attI = el.getAttribute("inkscape:groupmode");
			if (att != null && !att.isEmpty() && att.equalsIgnoreCase("layer")) {
				rez = true;
			}
			if (attI != null && !attI.isEmpty() && attI.equalsIgnoreCase("layer")) {
				rez = true;
			}
		}
		if (!el.hasAttributeNS("http://www.renvimex.org", "layerActiveArea")) {
			rez = false;
		}
		return rez;
	}

	/**
	 * Either the groupmode read through MS or the literal inkscape:groupmode attribute equal to
	 * "layer" (any case) is enough; any other element type gives false.
	 */
	public static Boolean isElementLayer(Element el) {
		Boolean rez = false;
		if (el.getClass().toString().endsWith("SVGOMGElement")) {
			String att = MS.getAttributeMS(el, "groupmode");
			String attI = el.getAttribute("inkscape:groupmode");
			if (att != null && !att.isEmpty() && att.equalsIgnoreCase("layer")) {
				rez = true;
			}
			if (attI != null && !attI.isEmpty() && attI.equalsIgnoreCase("layer")) {
				rez = true;
			}
		}
		return rez;
	}

	/**
	 * Two passes over the root's direct children: the first builds entries for layer groups and
	 * the second looks for the ActiveArea layer, with fallbacks creating what is missing; ids are
	 * renumbered at the end.
	 */
	public static void loadLayers(LinkedList<InternalLayerObjects> layers, SVGHandle handle) {
		org.w3c.dom.svg.SVGDocument ld = (org.w3c.dom.svg.SVGDocument) handle.getCanvas().getDocument();
		Element le = ld.getRootElement();
		// Counts accepted layers only, so each entry's id equals its list position.
		Integer n = 0;
		NodeList ln;
		if ((ln = le.getChildNodes()) != null) {
			for (int rin = 0; rin < ln.getLength(); rin++) {
				try {
					// Non-element children such as whitespace text fail this cast; the exception
					// is printed and the child skipped.
					Element e = (Element) ln.item(rin);
					if (isElementLayer(e)) {
						InternalLayerObjects lo = new InternalLayerObjects();
						getStyleFromElement gst = new getStyleFromElement(e);
						// A layer without a layerlabel gets an empty name rather than null.
						String labell = "";
						String labellMS = MS.getAttributeMS(e, "layerlabel");
						if (labellMS != null && !labellMS.isEmpty()) {
							labell = labellMS;
						}
						lo.setName(labell);
						lo.setId(n);
						Boolean iL = false;
						// Lock state is read from the prefixed attribute first, then from the
						// sodipodi namespace, and only the value "true" (any case) locks.
						String iLS = e.getAttribute("sodipodi:insensitive");
						if (iLS == null || iLS.isEmpty()) {
							iLS = e.getAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
						}
						if (iLS != null && !iLS.isEmpty() && iLS.equalsIgnoreCase("true")) {
							iL = true;
						}
						lo.setLocked(iL);
						// Visibility comes from the parsed style: display none hides the layer,
						// anything else, including no display value, shows it.
						if (gst.display != null && gst.display.equalsIgnoreCase("none")) {
							lo.setVisible(false);
						} else {
							lo.setVisible(true);
						}
						lo.setIdString(e.getAttribute("id"));
						lo.setEl(e);
						layers.add(lo);
						n++;
					}
				} catch (Exception ex) {
					data.printStackTrace(ex);
				}
			}
		}
		// No layer was found; createLayerBeforeIndex and getLayerWithIndex act on the editor's
		// current handle, adding the Background layer at index 0 of its list.
		if (layers.isEmpty()) {
			createLayerBeforeIndex(0, "Background");
			Element e = getLayerWithIndex(0);
			org.w3c.dom.svg.SVGDocument d = (org.w3c.dom.svg.SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
			Element rl = d.getRootElement();
			NodeList dl;
			Element rdl = null;
			dl = rl.getElementsByTagName("defs");
			if (dl.getLength() > 0) {
				rdl = (Element) dl.item(0);
			}
			// A defs element is appended when the root has none, before the loop below runs over
			// the root's children.
			if (rdl == null) {
				rl.appendChild(rl.getOwnerDocument().createElementNS(rl.getOwnerDocument().getDocumentElement().getNamespaceURI(), "defs"));
			}
			Node cn = rl.getFirstChild();
			while (cn != null) {
				if (cn instanceof Element) {
					Element cle = (Element) cn;
					String id = cle.getAttribute("id");
					if (id == null) {
						id = "";
					}
					// Every element child of the root except the new layer and those whose id ends
					// with NoSeL is moved into the Background layer, defs included.
					if (cle == e || id.endsWith("NoSeL")) {
						cn = cn.getNextSibling();
					} else {
						// The next sibling is taken before removeChild, since a detached node no
						// longer has siblings to walk to.
						cn = cn.getNextSibling();
						rl.removeChild(cle);
						e.appendChild(cle);
					}
					cle.getClass().toString().endsWith("SVGOMDefsElement");
				} else {
					cn = cn.getNextSibling();
				}
			}
		}
		// Second scan over the root's children, which also includes a Background layer added
		// above.
		Boolean activeAreaLayerPresent = false;
		org.w3c.dom.svg.SVGDocument ld1 = (org.w3c.dom.svg.SVGDocument) handle.getCanvas().getDocument();
		Element le1 = ld1.getRootElement();
		NodeList ln1;
		if ((ln1 = le1.getChildNodes()) != null) {
			for (int rin = 0; rin < ln1.getLength(); rin++) {
				try {
					Element e = (Element) ln1.item(rin);
					if (isElementLayerActiveArea(e)) {
						activeAreaLayerPresent = true;
						break;
					}
				} catch (Exception ex) {
					data.printStackTrace(ex);
				}
			}
		}
		// createActiveAreaLayer appends at the end of the list, so index size-1 is the new layer
		// that receives the marker attribute.
		if (!activeAreaLayerPresent) {
			createActiveAreaLayer("ActiveArea");
			Element el = getLayerWithIndex(layers.size() - 1);
			el.setAttributeNS("http://www.renvimex.org", "renvimex:layerActiveArea", "YES");
		}
		setLayerIds();
	}

	/**
	 * Returns null when the handle's active index is out of range, because getLayerWithIndex
	 * swallows the failure.
	 */
	public static Element getActiveLayer() {
		Element el = null;
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		Integer ln = h.getActiveLayerIndex();
		el = getLayerWithIndex(ln);
		return el;
	}

	/**
	 * Any failure (no current handle, index out of range, negative index) yields null, so callers
	 * must check the result.
	 */
	public static Element getLayerWithIndex(Integer ln) {
		Element el = null;
		try {
			SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
			el = h.layers.get(ln).getEl();
		}
		catch (Exception ex) {
		}
		return el;
	}

	/**
	 * List.set returns the old value, so one expression swaps; with n1=2 and n2=3 entry 2 is
	 * written into 3 and the old entry 3 back into 2. Out-of-range indexes leave the list
	 * unchanged.
	 */
	private static void swapLayers(LinkedList<InternalLayerObjects> l, int n1, int n2) {
		if (n2 >= 0 && n1 >=0 && n2 < l.size() && n1 < l.size()) {
			l.set(n1, l.set(n2, l.get(n1)));
		}
	}

	/**
	 * Moves layer n one step lower: its element is inserted before layer n-1's element and the two
	 * list entries are swapped; n of 0 does nothing.
	 */
	public static void setLayerDown(int n) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		if (n >0) {
			Element ph = getLayerWithIndex(n);
			Element pll = getLayerWithIndex(n - 1);
			if (ph != null && pll != null) {
				if (ph != pll) {
					ph.getParentNode().insertBefore(ph, pll);
					swapLayers(l, n, n - 1);
				}
			}
		}
	}

	/**
	 * Rewrites every entry and element id to "layer" plus its position; after an insert at index
	 * 1, the old layer1 becomes layer2. Ids read from the file in loadLayers are overwritten here.
	 */
	public static void setLayerIds() {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		for (int n = 0; n < l.size(); n++) {
			l.get(n).setId(n);
			l.get(n).setIdString("layer"+n);
			l.get(n).getEl().setAttributeNS(null, "id", "layer"+n);
		}
	}

	/**
	 * Inserting before layer n+2's element places layer n right after layer n+1. When n+2 is out
	 * of range the reference is null and insertBefore appends at the end of the parent.
	 */
	public static void setLayerUp(int n) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		Element pl = getLayerWithIndex(n);
		Element pl1 = getLayerWithIndex(n+2);
		if (pl!=null) {
			pl.getParentNode().insertBefore(pl, pl1);
			swapLayers(l, n, n + 1);
		}
	}

	/**
	 * Builds an undo/redo action for deleting layer n and registers it with the handle's undo/redo
	 * manager. The list and DOM are changed only by the runnables when that manager runs them.
	 */
	public static void removeLayerAtIndex(int n) {
		SVGHandle hl =  Editor.getEditor().getHandlesManager().getCurrentHandle();
		if (hl != null) {
			LinkedList<InternalLayerObjects> l = hl.layers;
			InternalLayerObjects lo = l.get(n);
			Element el = lo.getEl();
			if (el != null) {
				final SVGHandle handle = hl;
				final Element element = el;
				final Node parent = element.getParentNode();
				final LinkedList<InternalLayerObjects> layers = l;
				final InternalLayerObjects layer = lo;
				final int index = n;
				// Finds the captured entry by equals, detaches it from the list and its element
				// from the parent, renumbers ids, marks the handle modified, refreshes the canvas
				// and updates the layers window.
				Runnable runUndo = new Runnable() {
					public final void run() {
						for (InternalLayerObjects olayer:layers) {
							if (olayer.equals(layer)) {
								layers.remove(olayer);
								parent.removeChild(element);
								LayerObject.setLayerIds();
								handle.setModified(true);
								handle.getCanvas().refreshCanvasContent(true, false, null);
								TopComponent tc = WindowManager.getDefault().findTopComponent("layersTopComponent");
								if (tc != null) {
									((layersTopComponent)tc).process(handle);
								}
								break;
							}
						}
					}
				};

				Runnable runRedo = new Runnable() {
					public final void run() {
						// Puts the entry back at its old index, but index 0 maps to 1; the element
						// is appended at the end of its parent.
						layers.add((index>0)?index:1,layer);
						parent.appendChild(element);
						LayerObject.setLayerIds();
						handle.setModified(true);
						handle.getCanvas().refreshCanvasContent(true, false, null);
						TopComponent tc = WindowManager.getDefault().findTopComponent("layersTopComponent");
						if (tc != null) {
							((layersTopComponent)tc).process(handle);
						}
					}
				};
				// The action title is the localized DeleteLayer text with the layer label appended
				// directly after it.
				String labell = ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("DeleteLayer");
				String labellMS = MS.getAttributeMS(el, "layerlabel");
				if (labellMS != null && !labellMS.isEmpty()) {
					labell+=labellMS;
				}

				Set<Element> affectedNodes = new HashSet<Element>();
				UndoRedoAction undoRedoAction = new UndoRedoAction(labell, runUndo, runRedo, runUndo, affectedNodes);
				boolean append = false;
				UndoRedoActionList actionList = new UndoRedoActionList(labell, append);
				actionList.add(undoRedoAction);
				Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(actionList, true);
			}
		}
	}

	public static void createLayerAboveIndex(Integer n, String name) {
		createLayerBeforeIndex(n + 1, name);
	}

	/**
	 * When the label really changes and the layer's label attribute parses as AttrOpacity JSON,
	 * the alias reference in the project database keyed "view:" plus the file name is renamed from
	 * the old label to the new one before the new label is written.
	 */
	public static void setLayerName(String name, int i) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		Element el = getLayerWithIndex(i);
		String oldLabel = MS.getAttributeMS(el, "layerlabel");
		if (oldLabel != null && !oldLabel.equals(name)) {
			String oldAttr = MS.getAttributeMS(el, "label");
			if (oldAttr != null) {
				AttrOpacity attr;
				Gson gp = new Gson();
				attr = gp.fromJson(oldAttr, AttrOpacity.class);
				if (attr != null) {
					Project p = data.getProject(new File(h.getPath()).getParent());
					if (p != null) {
						p.getData().db.changeReferenceIDforAlias("view:" + data.getFileName(new File(h.getName())), oldLabel, name, attr.alias);
					}
				}
			}
		}
		el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layerlabel", name);
		l.get(i).setName(name);
		h.setModified(true);
		if (Editor.getEditor().layersWindow != null) {
			Editor.getEditor().layersWindow.process(h);
		}
	}

	/**
	 * Returns the first root child element that has layerActiveArea in the renvimex namespace,
	 * whatever its groupmode; null for a null document, no match or any error.
	 */
	public static Element getActiveAreaLayerElement(org.w3c.dom.svg.SVGDocument ld) {
		Element lle = null;
		try {
			Element le;
			Boolean graphic;
			Node ln;
			if (ld != null) {
				le = ld.getRootElement();
				NodeList li = le.getChildNodes();
				for (int i = 0; i < li.getLength(); i++) {
					ln = li.item(i);
					if (ln instanceof Element) {
						Element el = (Element) (ln);
						graphic = el.hasAttributeNS("http://www.renvimex.org", "layerActiveArea");
						if (graphic) {
							lle = el;
							break;
						}
					}
				}
			}
		}
		catch (Exception ex) {
		}
		return lle;
	}

	/**
	 * Searches the handle's list from the end, where loadLayers puts the ActiveArea layer, so the
	 * usual case matches on the first step; null when none is found.
	 */
	public static Element getActiveAreaLayerElement() {
		Element lle = null;
		try {
			SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
			LinkedList<InternalLayerObjects> l = h.layers;
			int n = l.size();
			for (int i = n - 1; i >= 0; i--) {
				Element el = getLayerWithIndex(i);
				Boolean graphic;
				graphic = el.hasAttributeNS("http://www.renvimex.org", "layerActiveArea");
				if (graphic) {
					lle = el;
					break;
				}
			}
		}
		catch (Exception ex) {
		}
		return lle;
	}

	/**
	 * Appends a new layer group at the end of the root and of the list. The ids set before the add
	 * are size-1 and are replaced by setLayerIds; the layerActiveArea marker is not set here.
	 */
	public static void createActiveAreaLayer(String name) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		org.w3c.dom.svg.SVGDocument ld = (org.w3c.dom.svg.SVGDocument)h.getCanvas().getDocument();
		String ns = ld.getDocumentElement().getNamespaceURI();
		Element el = ld.createElementNS(ns, "g");
		el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layerlabel", name);
		el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:groupmode", "layer");
		Element le = ld.getRootElement();
		le.appendChild(el);
		InternalLayerObjects lo = new InternalLayerObjects();
		lo.setId(l.size() - 1);
		lo.setIdString("layer" + (l.size() - 1));
		lo.setEl(el);
		lo.setName(name);
		l.add(l.size(), lo);
		setLayerIds();
	}

	/**
	 * The insert index is clamped to 0..size-topSpecialLayers. With 3 entries, n=7 becomes 2 and
	 * the layer goes before the ActiveArea element; with an empty list n becomes -1 then 0,
	 * getLayerWithIndex(0) is null and the group is appended to the root.
	 */
	public static void createLayerBeforeIndex(Integer n, String name) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		org.w3c.dom.svg.SVGDocument ld = (org.w3c.dom.svg.SVGDocument)h.getCanvas().getDocument();
		String ns = ld.getDocumentElement().getNamespaceURI();
		Element el = ld.createElementNS(ns, "g");
		el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layerlabel", name);
		el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:groupmode", "layer");
		getStyleFromElement gst = new getStyleFromElement(el);
		gst.setGeneral(el, "display", "inline");
		if (n>l.size()-topSpecialLayers) {
			n = l.size()-topSpecialLayers;
		}
		if (n < 0) {
			n = 0;
		}
		Element e = getLayerWithIndex(n);
		if (e == null) {
			Element le = ld.getRootElement();
			le.appendChild(el);
		} else {
			e.getParentNode().insertBefore(el, e);
		}
		InternalLayerObjects lo = new InternalLayerObjects();
		lo.setId(n);
		lo.setIdString("layer" + n);
		lo.setEl(el);
		lo.setName(name);
		l.add(n, lo);
		setLayerIds();
	}

	/**
	 * Falls back to "scale" when the attribute is missing, empty or the lookup fails.
	 */
	public static String getAlignForLayer(Integer n) {
		String rz = "scale";
		try {
			Element e = getLayerWithIndex(n);
			String label = MS.getAttributeMS(e, "componentalign");
			if (label != null && !label.isEmpty()) {
				rz = label;
			}
		} catch (Exception ex) {

		}
		return rz;
	}

	/**
	 * Picking the first name in componentAlignName removes the attribute instead of storing it;
	 * any other name is written as inkscape:componentalign.
	 */
	public static void changeAlignForLayer(Integer n, String align) {
		Element e = getLayerWithIndex(n);
		if (align.equalsIgnoreCase(ProjectData.componentAlignName[0])) {
			MS.removeAttributeMS(e, "componentalign");
		} else {
			e.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentalign", align);
		}
	}

	/**
	 * Returns 1.0 when the layer or its style cannot be read.
	 */
	public static double getOpacityForLayer(Integer n) {
		double rez = 1.0;
		try {
			SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
			LinkedList<InternalLayerObjects> l = h.layers;
			Element e = getLayerWithIndex(n);
			getStyleFromElement s = new getStyleFromElement(e);
			rez = s.opacity;
		} catch (Exception ex) {

		}
		return rez;
	}

	public static void changeOpacityForLayer(Integer n, double op) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		Element e = getLayerWithIndex(n);
		getStyleFromElement s = new getStyleFromElement(e);
		// The double is written as its string form, so 0.5 becomes "0.5".
		s.setGeneral(e, "opacity", "" + op);
	}

	/**
	 * Flips the cached visible flag, not the current style: a visible entry gets display none, a
	 * hidden one display inline.
	 */
	public static void visibilityLayerToggle(Integer n) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		Element el = getLayerWithIndex(n);
		InternalLayerObjects lo = l.get(n);
		Boolean state = lo.getVisible();
		getStyleFromElement gst = new getStyleFromElement(el);
		if (state) {
			gst.setGeneral(el, "display", "none");
		} else {
			gst.setGeneral(el, "display", "inline");
		}

		lo.setVisible(!state);
	}

	/**
	 * Both the prefixed and the namespaced forms are removed first, so locking leaves a single
	 * sodipodi:insensitive="true", the form loadLayers reads back as locked.
	 */
	public static void lockLayerToggle(Integer n) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		Element el = getLayerWithIndex(n);
		InternalLayerObjects lo = l.get(n);
		Boolean state = lo.getLocked();
		state = !state;
		if (state) {
			el.removeAttribute("sodipodi:insensitive");
			el.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
			el.setAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "sodipodi:insensitive", "true");
		} else {
			el.removeAttribute("sodipodi:insensitive");
			el.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
		}
		lo.setLocked(state);
	}

	/**
	 * Same attribute handling as lockLayerToggle, but with the given state instead of a flip.
	 */
	public static void lockLayer(Integer n, Boolean state) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		Element el = getLayerWithIndex(n);
		if (state) {
			el.removeAttribute("sodipodi:insensitive");
			el.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
			el.setAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "sodipodi:insensitive", "true");
		} else {
			el.removeAttribute("sodipodi:insensitive");
			el.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
		}
		InternalLayerObjects lo = l.get(n);
		lo.setLocked(state);
	}

	/**
	 * The four wrappers pass (up, extreme) pairs to moveSelectedElements, and -1 means no explicit
	 * target layer.
	 */
	public static void moveSelectionLayerUp() {
		moveSelectedElements(Boolean.TRUE, Boolean.FALSE, -1);
	}

	public static void moveSelectionLayerDown() {
		moveSelectedElements(Boolean.FALSE, Boolean.FALSE, -1);
	}

	public static void moveSelectionLayerTop() {
		moveSelectedElements(Boolean.TRUE, Boolean.TRUE, -1);
	}

	public static void moveSelectionLayerBottom() {
		moveSelectedElements(Boolean.FALSE, Boolean.TRUE, -1);
	}

	/**
	 * Index 0 maps to the bottom move and the highest user index (size-1-topSpecialLayers, so 3
	 * with 5 entries) to the top move.
	 */
	public static void moveSelectionToLayer(int n) {
		if (n == 0) {
			moveSelectionLayerBottom();
		} else if (n == Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size()-1-topSpecialLayers) {
			moveSelectionLayerTop();
		} else {
			moveSelectedElements(Boolean.FALSE, Boolean.FALSE, n);
		}
	}

	/**
	 * Only layers flagged isInSelection are scanned. Upward moves go from the top layer down and
	 * downward moves from the bottom up, so an element moved into a layer already handled is not
	 * moved again in the same pass.
	 */
	private static void moveSelectedElements(Boolean up, Boolean extreme, int layer) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		Set<Element> elements = h.getSelection().getSelectedElements();
		LinkedList<InternalLayerObjects> l = h.layers;
		int count = l.size()-topSpecialLayers;
		for (int k = 0; k < count; k++) {
			int n = up ? count-1-k : k;
			InternalLayerObjects lo = l.get(n);
			if (lo.isInSelection) {
				Element el = getLayerWithIndex(n);
				Element et;
				if (extreme) {
					if (up) {
						et = getLayerWithIndex(l.size()-1-topSpecialLayers);
					} else {
						et = getLayerWithIndex(0);
					}
				} else {
					if (up) {
						// The top user layer has no layer above it inside the user range, so a
						// one-step move up from it moves nothing.
						et = (n+1 < l.size()-topSpecialLayers) ? getLayerWithIndex(n+1) : null;
					} else {
						// For n=0 this asks for index -1, which returns null, so nothing moves
						// down from the bottom layer.
						et = getLayerWithIndex(n-1);
					}
					// An explicit target overrides the adjacent layer when extreme is false.
					if (layer>=0) {
						et = getLayerWithIndex(layer);
					}
				}
				if (el!=null && et!=null && el!=et) {
					Node ce;
					ce = el.getFirstChild();
					while (ce != null) {
						if (ce instanceof Element) {
							Element cle = (Element) ce;
							// Advance before the possible removal, since a removed node has no
							// next sibling.
							ce = ce.getNextSibling();
							if (elements.contains(cle)) {
								el.removeChild(cle);
								et.appendChild(cle);
								getCreationString.removeMultiGroupStringForNewElement(cle);
							}
						} else {
							ce = ce.getNextSibling();
						}
					}
				}
			}
		}
	}

	/**
	 * ch is indexed by layer position over the user layers and must be at least that long. The
	 * first checked layer receives the children of every other checked layer in document order.
	 * For ch = {F,T,F,T,T}, layer 1 is kept and al = [3,4].
	 */
	public static void mergeLayers(boolean[] ch, String labell) {
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> l = h.layers;
		Element main = null;
		int mn = 0;
		ArrayList<Integer> al = new ArrayList<Integer>();
		int selRef = -1;
		for (int i = 0; i < l.size()-topSpecialLayers; i++) {
			if (ch[i]) {
				if (selRef < 0) {
					selRef = i;
				}
				Element el = getLayerWithIndex(i);
				if (main == null) {
					main = el;
					mn = i;
				}else{
					Node cn = el.getFirstChild();
					while(cn!=null){
						if(cn instanceof Element){
							Element cle = (Element)cn ;
							cn = cn.getNextSibling();
							el.removeChild(cle);
							main.appendChild(cle);
						}else{
							cn = cn.getNextSibling();
						}
					}
					al.add(i);
				}
			}
		}
		// The first checked layer becomes active, or layer 0 if none was checked.
		if (selRef < 0) {
			selRef = 0;
		}
		h.setActiveLayerIndex(selRef);
		if (labell != null && !labell.isEmpty()) {
			LayerObject.setLayerName(labell, mn);
		}
		// Removal runs from the highest index down, so no removal shifts an index still waiting in
		// al.
		for (int i = al.size() - 1; i >= 0; i--) {
			LayerObject.removeLayerAtIndex(al.get(i));
		}
		LayerObject.setLayerIds();
	}

	/**
	 * Matches the parent's id against entries' idStrings, so only direct children of a layer are
	 * found and the result relies on ids set by setLayerIds; null when the parent is not a listed
	 * layer.
	 */
	public static InternalLayerObjects getLayerForElement(Element el) {
		InternalLayerObjects rez = null;
		Node nodeParent = el.getParentNode();
		Element lay = (Element)nodeParent;
		SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
		String id = lay.getAttribute("id");
		for (int n = 0; n < h.layers.size(); n++) {
			InternalLayerObjects lo = h.layers.get(n);
			if (lo.getIdString().equals(id)) {
				rez = lo;
				break;
			}
		}
		return rez;
	}

	/**
	 * Removes the groupmode attribute through MS only from elements that currently count as
	 * layers.
	 */
	public static void layerToGroup(Element el) {
		if (isElementLayer(el)) {
			MS.removeAttributeMS(el, "groupmode");
		}
	}
}
