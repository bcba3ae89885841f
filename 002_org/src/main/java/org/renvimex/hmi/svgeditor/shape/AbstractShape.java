package org.renvimex.hmi.svgeditor.shape;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenuItem;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The module of one kind of shape element: draws it with the mouse, creates it, reads its
 * geometry and moves, resizes and rotates it, each change an undoable action.
 */
public abstract class AbstractShape {

	protected final Editor editor;
	protected String shapeModuleId = "";
	protected String handledElementTagName = "";
	protected String itemLabel = "";
	protected JMenuItem drawMenuItem;
	/** The mode of the module's tool (for paths: 0 draw, 1 add segments, 2 delete). */
	protected int moduleMode;

	public AbstractShape(Editor editor) {
		this.editor = editor;
	}

	public String getId() {
		return shapeModuleId;
	}

	public Editor getSVGEditor() {
		return editor;
	}

	/** Whether the module handles the element. */
	public boolean isElementTypeSupported(Element element) {
		return handledElementTagName.equals(element.getLocalName());
	}

	/** The label of the module's drawing item, from the editor's texts. */
	protected void retrieveLabels() {
		// A missing text falls back to the module id.
		itemLabel = ResourcesManager.bundle.containsKey(shapeModuleId + "ItemLabel")
				? ResourcesManager.bundle.getString(shapeModuleId + "ItemLabel")
				: shapeModuleId;
	}

	/** Adds the drawing item of the module to the Insert menu of the editor. */
	protected void createMenuAndToolItems() {
		// Without an editor or module manager no item is made, and drawMenuItem stays null.
		if (editor == null || Editor.moduleManager == null) {
			return;
		}
		drawMenuItem = new JMenuItem(itemLabel);
		drawMenuItem.addActionListener(e -> notifyDrawingMode());
		Editor.moduleManager.getMenuBar().getInsertMenu().add(drawMenuItem);
	}

	/** Makes the mouse draw shapes of this module on the canvases. */
	public void notifyDrawingMode() {
		Editor.getEditor().getSelectionManager().setSelectionMode(Editor.SelectionManager.ITEMS_CREATION_MODE, this);
	}

	/** Ends drawing: the mouse acts on the selected shapes again. */
	public void notifyItemsActionMode() {
		Editor.getEditor().getSelectionManager().setSelectionMode(Editor.SelectionManager.REGULAR_MODE, null);
	}

	public int getModuleMode() {
		return moduleMode;
	}

	public void setModuleMode(int mode) {
		moduleMode = mode;
	}

	/** Forgets a drawing in progress. */
	protected void resetDrawing() {
	}

	/** A shape was drawn: the mouse selects again, unless the drawing tool is to be repeated. */
	protected void drawingDone() {
		if (!Editor.getEditor().getRemanentModeManager().isRemanentMode()) {
			Editor.getEditor().getSelectionManager().resetSelection();
		}
	}

	/**
	 * The mouse while drawing, in canvas points: click count 0 starts, 2 updates the ghost
	 * shape, 1 completes.
	 */
	public void notifyDrawingAction(SVGHandle handle, Point2D point, int mouseButton, int clickCount) {
	}

	/** Creates an element of the module filling the bounds (document units) in the handle. */
	public Element createElement(SVGHandle handle, Rectangle2D bounds) {
		return null;
	}

	/** The geometry of the element in its own coordinates (before its transform). */
	public abstract Shape getShape(SVGHandle handle, Element element, boolean canvasReference);

	/** The geometry of the element in the user space of the document's root. */
	public Shape getTransformedShape(SVGHandle handle, Element element, boolean canvasReference) {
		// The geometry is always taken unscaled. The canvas scale goes on top of the element's
		// transform, never under it.
		Shape shape = getShape(handle, element, false);
		if (shape == null) {
			return null;
		}
		Shape transformed = handle.getSvgElementsManager().getTransform(element).createTransformedShape(shape);
		return canvasReference ? handle.getCanvas().getScaleTransform().createTransformedShape(transformed) : transformed;
	}

	/**
	 * Inserts a new element in the entered group or else the active layer, selected, as an
	 * undoable action.
	 */
	protected void insertShapeElement(final SVGHandle handle, final Element element) {
		if (element == null) {
			return;
		}
		// The parent is chosen once here, so redo and undo keep using it even after the selection
		// changes.
		final Element parent = handle.getSelection().getParentElement() != null ? handle.getSelection().getParentElement()
				: handle.getActiveLayerElement();
		Runnable redo = new Runnable() {
			public void run() {
				parent.appendChild(element);
				handle.getSvgResourcesManager().registerUsedResource(element);
				handle.getSelection().handleSelection(element, false, parent == handle.getSelection().getParentElement());
			}
		};
		Runnable undo = new Runnable() {
			public void run() {
				// The reverse of redo: resources are unregistered before the element leaves the
				// tree.
				handle.getSvgResourcesManager().unregisterAllUsedResource(element);
				parent.removeChild(element);
				handle.getSelection().refreshSelection(true);
			}
		};
		Set<Element> set = new HashSet<Element>();
		set.add(element);
		String name = ResourcesManager.bundle.getString("undoredocreate") + " " + itemLabel;
		UndoRedoActionList list = new UndoRedoActionList(name, false);
		list.add(ShapeToolkit.getUndoRedoAction(name, redo, undo, set));
		handle.getUndoRedo().addActionList(list, false);
	}

	/** Moves the elements by the offset (document units). */
	public UndoRedoAction translate(SVGHandle handle, Set<?> elements, Point2D offset) {
		return transform(handle, elements, AffineTransform.getTranslateInstance(offset.getX(), offset.getY()),
				ResourcesManager.bundle.getString("undoredotranslate"));
	}

	/** Resizes the elements by the transform (document units). */
	public UndoRedoAction resize(SVGHandle handle, Set<?> elements, AffineTransform transform) {
		return transform(handle, elements, transform, ResourcesManager.bundle.getString("undoredoresize"));
	}

	/** Rotates the elements about the centre by the angle in degrees. */
	public UndoRedoAction rotate(SVGHandle handle, Set<?> elements, Point2D center, double angle) {
		// Positive angles turn the x axis toward the y axis: 90 degrees about (10,0) moves (20,0)
		// to (10,10).
		return transform(handle, elements,
				AffineTransform.getRotateInstance(Math.toRadians(angle), center.getX(), center.getY()), "Rotate");
	}

	/** The centre of the element's geometry in the document, the default rotation centre. */
	public Point2D getRotationSkewCenterPoint(SVGHandle handle, Element element) {
		Shape shape = getTransformedShape(handle, element, false);
		if (shape == null) {
			// Elements without geometry rotate about the origin.
			return new Point2D.Double();
		}
		Rectangle2D bounds = shape.getBounds2D();
		return new Point2D.Double(bounds.getCenterX(), bounds.getCenterY());
	}

	/**
	 * An action that applies the transform (in the user space of the document's root) to the
	 * elements; the action restores their former attributes when undone.
	 */
	public UndoRedoAction transform(final SVGHandle handle, final Set<?> elements, final AffineTransform transform,
			String name) {
		// Both maps are filled only by execute. Undo and redo therefore rely on execute having run
		// first, and each element must be an Element.
		final Map<Element, Map<String, String[]>> before = new LinkedHashMap<Element, Map<String, String[]>>();
		final Map<Element, Map<String, String[]>> after = new LinkedHashMap<Element, Map<String, String[]>>();
		Runnable execute = new Runnable() {
			public void run() {
				for (Object o : elements) {
					Element element = (Element) o;
					// Attributes are recorded before the change, because the module rewrites them
					// in place.
					before.put(element, getAttributes(element));
					AbstractShape module = ShapeToolkit.getShapeModule(element);
					AffineTransform local = toParentSpace(handle, element, transform);
					if (module != null) {
						module.applyTransform(handle, element, local);
					} else {
						applyTransformAttribute(element, local);
					}
					after.put(element, getAttributes(element));
				}
				handle.getSelection().refreshSelection(false);
			}
		};
		Runnable undo = new Runnable() {
			public void run() {
				for (Map.Entry<Element, Map<String, String[]>> e : before.entrySet()) {
					setAttributes(e.getKey(), e.getValue());
				}
				handle.getSelection().refreshSelection(false);
			}
		};
		Runnable redo = new Runnable() {
			public void run() {
				// Redo writes back the recorded result instead of recomputing it, so it matches
				// the first run exactly.
				for (Map.Entry<Element, Map<String, String[]>> e : after.entrySet()) {
					setAttributes(e.getKey(), e.getValue());
				}
				handle.getSelection().refreshSelection(false);
			}
		};
		return new UndoRedoAction(name, execute, undo, redo, elements);
	}

	/** The transform given in the root's user space, expressed in the element's parent space. */
	protected static AffineTransform toParentSpace(SVGHandle handle, Element element, AffineTransform transform) {
		Node parent = element.getParentNode();
		// Children of the root already live in the root's user space.
		if (!(parent instanceof Element) || parent == element.getOwnerDocument().getDocumentElement()) {
			return transform;
		}
		AffineTransform parentToRoot = handle.getSvgElementsManager().getTransform((Element) parent);
		try {
			AffineTransform local = parentToRoot.createInverse();
			local.concatenate(transform);
			local.concatenate(parentToRoot);
			return local;
		} catch (NoninvertibleTransformException ex) {
			// A parent that cannot be inverted, such as one scaled by 0, gets the transform
			// unchanged.
			return transform;
		}
	}

	/**
	 * Applies the transform (in the parent's space) to the element; shapes whose attributes can
	 * take it change them, others get it in their transform attribute.
	 */
	protected void applyTransform(SVGHandle handle, Element element, AffineTransform transform) {
		applyTransformAttribute(element, transform);
	}

	/** Puts the transform before the element's own transform attribute. */
	public static void applyTransformAttribute(Element element, AffineTransform transform) {
		AffineTransform current = ShapeToolkit.getTransformAttribute(element);
		// The new transform acts after the current one. With current translate(10,0) and scale 2,
		// x maps to 2x + 20. An identity result removes the attribute.
		AffineTransform result = new AffineTransform(transform);
		result.concatenate(current);
		if (result.isIdentity()) {
			element.removeAttribute("transform");
		} else {
			element.setAttributeNS(null, "transform", ShapeToolkit.toTransformString(result));
		}
	}

	/** The attributes of an element: qualified name to namespace and value. */
	protected static Map<String, String[]> getAttributes(Element element) {
		// Keys are qualified names. The namespace in slot 0 may be null.
		Map<String, String[]> map = new LinkedHashMap<String, String[]>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node a = attributes.item(i);
			map.put(a.getNodeName(), new String[] { a.getNamespaceURI(), a.getNodeValue() });
		}
		return map;
	}

	/** Gives the element exactly the attributes. */
	protected static void setAttributes(Element element, Map<String, String[]> map) {
		NamedNodeMap attributes = element.getAttributes();
		// Walks backwards because removing an attribute shifts the indices of the live map.
		for (int i = attributes.getLength() - 1; i >= 0; i--) {
			Node a = attributes.item(i);
			if (!map.containsKey(a.getNodeName())) {
				element.removeAttributeNode((org.w3c.dom.Attr) a);
			}
		}
		for (Map.Entry<String, String[]> e : map.entrySet()) {
			// getAttribute gives "" for a missing attribute, so hasAttribute is needed to restore
			// an empty-valued one. Unchanged attributes are left alone.
			if (!e.getValue()[1].equals(element.getAttribute(e.getKey())) || !element.hasAttribute(e.getKey())) {
				element.setAttributeNS(e.getValue()[0], e.getKey(), e.getValue()[1]);
			}
		}
	}
}
