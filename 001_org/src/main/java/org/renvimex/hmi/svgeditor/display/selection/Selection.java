package org.renvimex.hmi.svgeditor.display.selection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import java.io.File;
import org.renvimex.editor.newLibrary.ComponentsTopComponent;
import org.renvimex.editor.newLibrary.NewLibraryInternalPanel;
import org.renvimex.editor.svgeditor.svglib.importSVG;
import org.renvimex.editor.svgeditor.svglib.svglib;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.canvas.CanvasPainter;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.ShapeToolkit;
import org.renvimex.hmi.svgeditor.shape.path.PathShape;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The selected elements of one handle, with the mouse and key handling on its canvas: a click
 * selects the top element under the pointer (shift adds to the selection), a drag moves the
 * selection, arrow keys move it by one unit; in drawing mode the mouse drives the shape module
 * that draws.
 */
public class Selection {

	/**
	 * The handle whose canvas, transforms and document this selection works on.
	 */
	private final SVGHandle handle;
	/**
	 * Insertion ordered: the first element added decides the selection parent on a deep selection.
	 */
	private final LinkedHashSet<Element> selectedElements = new LinkedHashSet<Element>();
	private final List<SelectionChangedListener> listeners = new ArrayList<SelectionChangedListener>();
	private Element selectionParent;
	/**
	 * Decides how a mouse press is read: selecting, drawing, inserting or zooming.
	 */
	private int selectionMode = Editor.SelectionManager.REGULAR_MODE;
	private final MouseHandler mouseHandler = new MouseHandler();
	public static final int INSERT_COMPONENT_LEVEL = 99;
	private int selectionLevel;
	/**
	 * Set only while a component waits to be inserted; the next press runs it once and clears it.
	 */
	private Consumer<Point2D> pendingInsertion;
	private final CanvasPainter painter = new CanvasPainter() {
		@Override
		public void paintToBeDone(Graphics2D g) {
			paintSelection(g);
		}

		@Override
		public Rectangle getClip() {
			return null;
		}
	};

	public Selection(SVGHandle handle) {
		this.handle = handle;
	}

	/** Puts the selection painter and the mouse and key handling on the handle's canvas. */
	public void install(SVGCanvas canvas) {
		// Painted on layer 2, over the document, so the frames and point handles stay visible.
		canvas.addLayerPaintListener(2, painter, false);
		canvas.addMouseListener(mouseHandler);
		canvas.addMouseMotionListener(mouseHandler);
		canvas.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Arrow keys do nothing without a selection, and other keys are left to other
				// listeners.
				if (selectedElements.isEmpty()) {
					return;
				}
				double dx = 0, dy = 0;
				switch (e.getKeyCode()) {
				case KeyEvent.VK_LEFT:
					dx = -1;
					break;
				case KeyEvent.VK_RIGHT:
					dx = 1;
					break;
				case KeyEvent.VK_UP:
					dy = -1;
					break;
				case KeyEvent.VK_DOWN:
					dy = 1;
					break;
				default:
					return;
				}
				// One unit in document coordinates, each press its own undo step.
				translateSelection(new Point2D.Double(dx, dy));
			}
		});
	}

	public Set<Element> getSelectedElements() {
		// A copy: callers can change it without touching the selection.
		return new LinkedHashSet<Element>(selectedElements);
	}

	/** The selected elements in document order. */
	public LinkedList<Element> getOrderedSelectedElements() {
		LinkedList<Element> list = new LinkedList<Element>(selectedElements);
		// a before b when b follows a in the document; 0 when neither flag is set.
		Collections.sort(list, (a, b) -> {
			short pos = ((org.w3c.dom.Node) a).compareDocumentPosition(b);
			if ((pos & Node.DOCUMENT_POSITION_FOLLOWING) != 0) {
				return -1;
			}
			return (pos & Node.DOCUMENT_POSITION_PRECEDING) != 0 ? 1 : 0;
		});
		return list;
	}

	/** The selected elements in the order of their place in the document (bottom first). */
	public LinkedHashSet<Element> getPositionedSelectedElements() {
		return new LinkedHashSet<Element>(getOrderedSelectedElements());
	}

	/** The group whose content is selected, null when the layers' content is. */
	public Element getParentElement() {
		return selectionParent;
	}

	/** The level of the selection; 99 while a library component waits to be inserted. */
	public int getSelectionLevel() {
		return selectionLevel;
	}

	public void setSelectionLevel(int level) {
		selectionLevel = level;
	}

	/** The next click on the canvas inserts the component chosen in the library panel. */
	public void setInsertComponentMode(NewLibraryInternalPanel panel) {
		setInsertComponentMode(point -> panel.processInsert(point));
	}

	/** The next click on the canvas inserts the component chosen in the components window. */
	public void setInsertComponentMode(NewLibraryInternalPanel panel, ComponentsTopComponent componentsWindow) {
		setInsertComponentMode(point -> componentsWindow.libraryClass.processInsert(point));
	}

	/** The next click on the canvas inserts the SVG file (a library component). */
	public void setInsertComponentMode(File file, File originFile) {
		setInsertComponentMode(point -> importSVG.importSVG(file.getAbsolutePath(), (float) point.getX(), (float) point.getY()));
	}

	/**
	 * The crosshair shows that the next click places the component, not selects.
	 */
	private void setInsertComponentMode(Consumer<Point2D> insertion) {
		pendingInsertion = insertion;
		selectionLevel = INSERT_COMPONENT_LEVEL;
		Editor.getEditor().getSelectionManager().setSelectionMode(Editor.SelectionManager.ITEMS_CREATION_MODE, null);
		handle.getCanvas().setSVGCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.CROSSHAIR_CURSOR));
	}

	/** Inserts the waiting component at the point of the document. */
	private void insertComponent(Point2D point) {
		// Cleared before it runs, so a second click cannot insert the same component again.
		Consumer<Point2D> insertion = pendingInsertion;
		pendingInsertion = null;
		selectionLevel = 0;
		handle.getCanvas().setSVGCursor(java.awt.Cursor.getDefaultCursor());
		Editor.getEditor().getSelectionManager().resetSelection();
		if (insertion != null) {
			insertion.accept(point);
		}
	}

	/**
	 * Selects the top element in the area of the canvas (the deepest one inside groups for a deep
	 * selection).
	 */
	public void handleSelection(Rectangle2D canvasArea, boolean isMultiSelection, boolean isDeepSelection) {
		// The canvas area turned into document coordinates, as the sensitive bounds are.
		Rectangle2D area = handle.getTransformsManager().getScaledRectangle(canvasArea, true);
		Element element = getElementAt(area);
		if (element != null && isDeepSelection) {
			Element inner = element;
			// Goes down through nested groups; at each level the last child hit (the one painted
			// on top) wins, and it stops at a group with no hit child.
			while (inner != null && "g".equals(inner.getLocalName())) {
				Element found = null;
				for (Node n = inner.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element && EditorToolkit.isElementAShape((Element) n)) {
						Rectangle2D b = handle.getSvgElementsManager().getSensitiveBounds((Element) n);
						if (b != null && b.intersects(area)) {
							found = (Element) n;
						}
					}
				}
				if (found == null) {
					break;
				}
				element = found;
				inner = found;
			}
		}
		handleSelection(element, isMultiSelection, isDeepSelection);
	}

	/** The id of the group whose content is selected, null when the layers' content is. */
	public String getSelectionGroupID() {
		return selectionParent == null ? null : selectionParent.getAttribute("id");
	}

	/** Selects the elements; a multi selection toggles them in the current selection. */
	public void handleSelection(Set<Element> elements, boolean isMultiSelection, boolean isDeepSelection) {
		// A plain selection replaces the old one; a multi selection toggles each element, so
		// shift-clicking a selected element removes it.
		if (!isMultiSelection) {
			selectedElements.clear();
		}
		for (Element element : elements) {
			// Null entries are skipped, so an empty or all-null set just clears or keeps the
			// selection.
			if (element == null) {
				continue;
			}
			if (isMultiSelection && selectedElements.contains(element)) {
				selectedElements.remove(element);
			} else {
				selectedElements.add(element);
			}
		}
		// A deep selection works inside the group of its first element, unless that group is a
		// layer.
		if (isDeepSelection && selectedElements.size() > 0) {
			Node parent = selectedElements.iterator().next().getParentNode();
			selectionParent = parent instanceof Element && "g".equals(((Element) parent).getLocalName())
					&& !isLayer((Element) parent) ? (Element) parent : null;
		} else if (!isMultiSelection && (selectedElements.isEmpty()
				|| selectedElements.iterator().next().getParentNode() != selectionParent)) {
			selectionParent = null;
		}
		selectionChanged();
	}

	public void handleSelection(Element element, boolean isMultiSelection, boolean isDeepSelection) {
		Set<Element> set = new HashSet<Element>();
		if (element != null) {
			set.add(element);
		}
		handleSelection(set, isMultiSelection, isDeepSelection);
	}

	public void clearSelection() {
		selectedElements.clear();
		selectionParent = null;
		selectionChanged();
	}

	/** Drops the selected elements that are no longer in the document and repaints. */
	public void refreshSelection(boolean notify) {
		// An element is dropped when its parent chain no longer reaches the document root.
		boolean changed = selectedElements.removeIf(e -> !isInDocument(e));
		repaint();
		if (notify && changed) {
			notifySelectionChanged();
		}
	}

	/** Refreshes the selection and the resources panels that show the used resources. */
	public void refreshWithResources() {
		refreshSelection(true);
		Editor editor = Editor.getEditor();
		if (editor != null) {
			editor.getResourcesManager().notifyListeners();
		}
	}

	/** Selects all the elements of the layer with the index. */
	public void selectAllElementsInLayerWithIndex(int index) {
		// An out-of-range index is ignored and the selection is kept.
		if (index < 0 || index >= handle.layers.size()) {
			return;
		}
		Element layer = handle.layers.get(index).getEl();
		Set<Element> set = new LinkedHashSet<Element>();
		for (Node n = layer.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && EditorToolkit.isElementAShape((Element) n)) {
				set.add((Element) n);
			}
		}
		handleSelection(set, false, false);
	}

	/** Makes the content of the group the selectable elements. */
	public void enterGroup(Element group) {
		selectionParent = group;
		selectedElements.clear();
		selectionChanged();
	}

	/** Makes the elements around the entered group selectable again, the group selected. */
	public void exitGroup() {
		if (selectionParent == null) {
			return;
		}
		Element group = selectionParent;
		Node parent = group.getParentNode();
		// The enclosing group becomes the selection parent unless it is a layer or not a group;
		// then the layers' content is.
		selectionParent = parent instanceof Element && "g".equals(parent.getLocalName()) && !isLayer((Element) parent)
				? (Element) parent : null;
		selectedElements.clear();
		// The group just left becomes the selected element.
		selectedElements.add(group);
		selectionChanged();
	}

	/** Leaves all the entered groups. */
	public void exitAbsoluteGroup() {
		if (selectionParent != null) {
			selectionParent = null;
			selectedElements.clear();
			selectionChanged();
		}
	}

	/** Drops the mouse action in progress (e.g. when a dialog takes over). */
	public void deactivateComponent() {
		mouseHandler.pressPoint = null;
	}

	public void setSelectionMode(int mode) {
		selectionMode = mode;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public void addSelectionChangedListener(SelectionChangedListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeSelectionChangedListener(SelectionChangedListener listener) {
		listeners.remove(listener);
	}

	/** Tells the listeners and the handle's listeners the current selection. */
	public void notifySelectionChanged() {
		Set<Element> set = getSelectedElements();
		// A copy, so a listener may add or remove listeners while being told.
		for (SelectionChangedListener listener : new ArrayList<SelectionChangedListener>(listeners)) {
			listener.selectionChanged(set);
		}
		Editor editor = Editor.getEditor();
		if (editor != null) {
			editor.getHandlesManager().notifySelectionChanged(handle, set);
		}
	}

	private void selectionChanged() {
		repaint();
		notifySelectionChanged();
	}

	private void repaint() {
		if (handle.getCanvas() != null) {
			handle.getCanvas().repaint();
		}
	}

	private boolean isInDocument(Element e) {
		Node root = handle.getCanvas().getDocument().getDocumentElement();
		for (Node n = e; n != null; n = n.getParentNode()) {
			if (n == root) {
				return true;
			}
		}
		return false;
	}

	private static boolean isLayer(Element e) {
		return "layer".equalsIgnoreCase(e.getAttribute("inkscape:groupmode"))
				|| "layer".equalsIgnoreCase(e.getAttributeNS("http://www.renvimex.org", "groupmode"));
	}

	/** Moves the selected elements by the offset in one undoable step. */
	public void translateSelection(Point2D offset) {
		// An empty selection or a zero offset adds no undo step.
		if (selectedElements.isEmpty() || (offset.getX() == 0 && offset.getY() == 0)) {
			return;
		}
		UndoRedoActionList list = new UndoRedoActionList(ResourcesManager.bundle.getString("undoredotranslate"), true);
		// Iterates a copy, so a selection change during the loop cannot break it.
		for (Element element : getSelectedElements()) {
			AbstractShape shape = ShapeToolkit.getShapeModule(element);
			if (shape != null) {
				// Each element is translated alone, so elements of different shape modules move
				// together in one step.
				Set<Element> set = new HashSet<Element>();
				set.add(element);
				UndoRedoAction action = shape.translate(handle, set, offset);
				if (action != null) {
					list.add(action);
				}
			}
		}
		handle.getUndoRedo().addActionList(list, true);
	}

	/** The top element under the point of the document, among the selectable ones. */
	public Element getElementAt(Point2D point) {
		return getElementAt(new Rectangle2D.Double(point.getX(), point.getY(), 0, 0));
	}

	/** The top selectable element that the area of the document touches. */
	private Element getElementAt(Rectangle2D area) {
		List<Element> candidates = new ArrayList<Element>();
		Node parent = selectionParent != null ? selectionParent : null;
		if (parent != null) {
			collectChildren(parent, candidates);
		} else {
			for (int i = 0; i < handle.layers.size(); i++) {
				collectChildren(handle.layers.get(i).getEl(), candidates);
			}
			if (handle.layers.isEmpty()) {
				collectChildren(handle.getCanvas().getDocument().getDocumentElement(), candidates);
			}
		}
		// From the last candidate back, so the element painted on top wins.
		for (int i = candidates.size() - 1; i >= 0; i--) {
			Rectangle2D bounds = handle.getSvgElementsManager().getSensitiveBounds(candidates.get(i));
			// A point is an empty rectangle, which intersects nothing; contains catches that case.
			if (bounds != null && (bounds.contains(area.getX(), area.getY()) || bounds.intersects(area))) {
				return candidates.get(i);
			}
		}
		return null;
	}

	private static void collectChildren(Node parent, List<Element> list) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && EditorToolkit.isElementAShape((Element) n)) {
				list.add((Element) n);
			}
		}
	}

	/** The path module when the one selected element is a path whose points are edited. */
	private PathShape getEditedPath() {
		if (selectedElements.size() != 1) {
			return null;
		}
		AbstractShape module = ShapeToolkit.getShapeModule(selectedElements.iterator().next());
		return module instanceof PathShape && ((PathShape) module).isItemsActionActive() ? (PathShape) module : null;
	}

	private void paintSelection(Graphics2D g) {
		if (selectedElements.isEmpty()) {
			return;
		}
		PathShape pathShape = getEditedPath();
		if (pathShape != null) {
			g.setColor(new Color(0, 120, 215));
			for (Point2D p : pathShape.getPoints(handle, selectedElements.iterator().next())) {
				Point2D c = handle.getTransformsManager().getScaledPoint(p, false);
				// A 7x7 square centred on each path point: 3 pixels each side of it.
				g.fillRect((int) c.getX() - 3, (int) c.getY() - 3, 7, 7);
			}
		}
		g.setColor(new Color(0, 120, 215));
		// Dashed line: 4 pixels drawn, 2 left out.
		g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 4, 2 }, 0));
		for (Element element : selectedElements) {
			Rectangle2D bounds = handle.getSvgElementsManager().getSensitiveBounds(element);
			if (bounds != null) {
				Shape shape = handle.getTransformsManager().getScaledRectangle(bounds, false);
				g.draw(shape);
			}
		}
	}

	/** Selection, moving, drawing and zooming with the mouse. */
	private class MouseHandler extends MouseAdapter {
		/**
		 * Null when no press is followed; drags and releases are ignored then.
		 */
		private Point2D pressPoint;
		private boolean dragged;
		private PathShape itemsEdit;

		@Override
		public void mousePressed(MouseEvent e) {
			// Focus is needed for the arrow keys to reach the key listener.
			handle.getCanvas().requestFocusInWindow();
			Point2D canvasPoint = e.getPoint();
			Point2D point = handle.getTransformsManager().getScaledPoint(canvasPoint, true);
			pressPoint = point;
			dragged = false;
			if (selectionMode == Editor.SelectionManager.ITEMS_CREATION_MODE && selectionLevel == INSERT_COMPONENT_LEVEL) {
				// Cleared so the drag and release of this click do nothing after the insertion.
				pressPoint = null;
				insertComponent(point);
				return;
			}
			if (selectionMode == Editor.SelectionManager.ITEMS_CREATION_MODE) {
				AbstractShape shape = Editor.getEditor().getSelectionManager().getDrawingShape();
				if (shape != null) {
					// The drawing module gets press as 0, drag as 2 and release as 1, as the path
					// point actions do.
					shape.notifyDrawingAction(handle, getGridPoint(canvasPoint), e.getButton(), 0);
				}
				return;
			}
			if (selectionMode == Editor.SelectionManager.ZOOM_MODE) {
				return;
			}
			PathShape pathShape = getEditedPath();
			if (pathShape != null && pathShape.itemsAction(handle, selectedElements.iterator().next(), point, 0)) {
				itemsEdit = pathShape;
				return;
			}
			itemsEdit = null;
			Element element = getElementAt(point);
			if (element == null) {
				if (!e.isShiftDown()) {
					clearSelection();
				}
			} else if (!selectedElements.contains(element) || e.isShiftDown()) {
				handleSelection(element, e.isShiftDown(), false);
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (pressPoint == null) {
				return;
			}
			// Nothing moves while dragging; the whole move is applied on release as one step.
			dragged = true;
			if (itemsEdit != null) {
				itemsEdit.itemsAction(handle, selectedElements.iterator().next(),
						handle.getTransformsManager().getScaledPoint(e.getPoint(), true), 2);
				return;
			}
			if (selectionMode == Editor.SelectionManager.ITEMS_CREATION_MODE) {
				AbstractShape shape = Editor.getEditor().getSelectionManager().getDrawingShape();
				if (shape != null) {
					shape.notifyDrawingAction(handle, getGridPoint(e.getPoint()), e.getButton(), 2);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (pressPoint == null) {
				return;
			}
			Point2D point = handle.getTransformsManager().getScaledPoint(e.getPoint(), true);
			if (itemsEdit != null) {
				itemsEdit.itemsAction(handle, selectedElements.iterator().next(), point, 1);
				itemsEdit = null;
			} else if (selectionMode == Editor.SelectionManager.ITEMS_CREATION_MODE) {
				AbstractShape shape = Editor.getEditor().getSelectionManager().getDrawingShape();
				if (shape != null) {
					shape.notifyDrawingAction(handle, getGridPoint(e.getPoint()), e.getButton(), 1);
				}
			} else if (selectionMode == Editor.SelectionManager.ZOOM_MODE) {
				Rectangle2D area = new Rectangle2D.Double(Math.min(pressPoint.getX(), point.getX()),
						Math.min(pressPoint.getY(), point.getY()), Math.abs(point.getX() - pressPoint.getX()),
						Math.abs(point.getY() - pressPoint.getY()));
				// Zooms so the dragged area fills the view, e.g. a view of 800x600 and an area of
				// 200x100 give min(4, 6) = 4. A drag of 1 or less in either direction only ends
				// zoom mode.
				if (area.getWidth() > 1 && area.getHeight() > 1 && handle.getScrollPane() != null) {
					Rectangle view = handle.getScrollPane().getViewport().getViewRect();
					handle.getCanvas().getZoomManager().scaleTo(
							Math.min(view.width / area.getWidth(), view.height / area.getHeight()));
				}
				Editor.getEditor().getSelectionManager().resetSelection();
			} else if (dragged && SwingUtilities.isLeftMouseButton(e)) {
				// the movement on the canvas, snapped to the grid or the guides, back in the document
				Point2D move = svglib.recalculateTranslationForTranslateGrid(handle.getTransformsManager().getScaledPoint(pressPoint, false), e.getPoint());
				translateSelection(handle.getTransformsManager().getScaledTranslation(move, true));
			}
			pressPoint = null;
		}

		/** The canvas point moved onto the grid when it is shown. */
		private Point2D getGridPoint(Point2D canvasPoint) {
			// Snapped in document coordinates, then returned as a canvas point.
			Point2D point = svglib.recalculateGridPoint(handle.getTransformsManager().getScaledPoint(canvasPoint, true));
			return handle.getTransformsManager().getScaledPoint(point, false);
		}
	}
}
