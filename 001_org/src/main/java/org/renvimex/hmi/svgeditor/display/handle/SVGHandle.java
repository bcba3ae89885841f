package org.renvimex.hmi.svgeditor.display.handle;

import java.io.File;
import java.util.LinkedList;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.openide.util.Utilities;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane;
import org.renvimex.hmi.svgeditor.display.canvas.dom.SVGDOMNormalizer;
import org.renvimex.hmi.svgeditor.display.selection.Selection;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedo;
import org.renvimex.layers.InternalLayerObjects;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/**
 * One open SVG document: its canvas with the selection, the undo/redo list, the layers and the
 * helpers that read and change its elements.
 */
public class SVGHandle {

	/** The layers of the document, the bottom one first. */
	public LinkedList<InternalLayerObjects> layers = new LinkedList<InternalLayerObjects>();
	public boolean isMasterComponent;
	/** The kind of segment the path tool adds: 1 line, 2 arc, 3 cubic curve. */
	public int addSegmentType = 1;

	private String name;
	private final String path;
	private final SVGCanvas canvas;
	private SVGScrollPane scrollPane;
	private svgviewTopComponent svgFrame;
	private final Selection selection;
	private final UndoRedo undoRedo;
	private final SvgElementsManager svgElementsManager;
	private final SvgResourcesManager svgResourcesManager;
	private final TransformsManager transformsManager;
	private final SVGDOMNormalizer svgDOMNormalizer = new SVGDOMNormalizer();
	private boolean modified;
	private int activeLayerIndex;
	private boolean drawingAreaMode;

	/**
	 * @param path the file of the document
	 * @param loadDocument read the file into the canvas now
	 */
	public SVGHandle(String path, boolean loadDocument) {
		// The helpers are created before any document is loaded below, so the canvas has no
		// document while they are being built.
		this.path = path;
		this.name = Utilities.toURI(new File(path)).toASCIIString();
		canvas = new SVGCanvas();
		selection = new Selection(this);
		undoRedo = new UndoRedo(this);
		svgElementsManager = new SvgElementsManager(this);
		svgResourcesManager = new SvgResourcesManager(this);
		transformsManager = new TransformsManager(this);
		selection.install(canvas);
		// A missing file, or loadDocument false, leaves the canvas without a document.
		if (loadDocument && new File(path).isFile()) {
			try {
				SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
				// The parser reads the file from its URI (name), not from path.
				SVGDocument doc = factory.createSVGDocument(name);
				canvas.setDocument(doc);
			} catch (Exception ex) {
				// Any read or parse failure escapes the constructor, so the caller gets no handle
				// for a file that cannot be read.
				throw new IllegalArgumentException("Cannot read " + path, ex);
			}
		}
	}

	/** Reads the layers of the document (creating the default ones when it has none). */
	public void loadLayers() {
		// Cleared first so that reading again does not add to the layers of an earlier read.
		layers.clear();
		LayerObject.loadLayers(layers, this);
		// Keeps the active index below the special layers at the top. For example, with 5 layers
		// and topSpecialLayers 1, an index of 4 or more becomes 3. With no layers it becomes 0.
		if (activeLayerIndex >= layers.size() - LayerObject.topSpecialLayers) {
			activeLayerIndex = Math.max(0, layers.size() - 1 - LayerObject.topSpecialLayers);
		}
	}

	/** The URI of the document's file. */
	public String getName() {
		return name;
	}

	/**
	 * HandlesManager keys handles by the name they had when added and removes them by getName().
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	/** The file name of the document without its extension. */
	public String getShortName() {
		String shortName = new File(path).getName();
		int dot = shortName.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot whole: ".svg" stays ".svg", and "a.b.svg"
		// gives "a.b".
		return dot > 0 ? shortName.substring(0, dot) : shortName;
	}

	public String getViewName() {
		return getShortName();
	}

	public SVGCanvas getCanvas() {
		return canvas;
	}

	public SVGScrollPane getScrollPane() {
		return scrollPane;
	}

	public void setScrollPane(SVGScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	public svgviewTopComponent getSVGFrame() {
		return svgFrame;
	}

	public void setSVGFrame(svgviewTopComponent svgFrame) {
		this.svgFrame = svgFrame;
	}

	public Selection getSelection() {
		return selection;
	}

	public UndoRedo getUndoRedo() {
		return undoRedo;
	}

	public SvgElementsManager getSvgElementsManager() {
		return svgElementsManager;
	}

	public SvgResourcesManager getSvgResourcesManager() {
		return svgResourcesManager;
	}

	public TransformsManager getTransformsManager() {
		return transformsManager;
	}

	public SVGDOMNormalizer getSvgDOMNormalizer() {
		return svgDOMNormalizer;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
		// The label is refreshed on both true and false; the frame and the outline view are told
		// only when modified becomes true.
		if (svgFrame != null) {
			svgFrame.setSVGFrameLabel(name);
			if (modified) {
				svgFrame.modify();
				if (Editor.getEditor() != null && Editor.getEditor().obtc != null) {
					Editor.getEditor().obtc.viewChanged();
				}
			}
		}
	}

	public LinkedList<InternalLayerObjects> getLayers() {
		return layers;
	}

	public int getActiveLayerIndex() {
		return activeLayerIndex;
	}

	public void setActiveLayerIndex(int index) {
		activeLayerIndex = index;
	}

	public InternalLayerObjects getActiveLayer() {
		// Null when the index is out of range, for example after the layers have been cleared.
		return activeLayerIndex >= 0 && activeLayerIndex < layers.size() ? layers.get(activeLayerIndex) : null;
	}

	/** The element new elements go into: the active layer, or the root without layers. */
	public Element getActiveLayerElement() {
		InternalLayerObjects layer = getActiveLayer();
		if (layer != null && layer.getEl() != null) {
			return layer.getEl();
		}
		return canvas.getDocument().getDocumentElement();
	}

	/** The layer of the active areas (the last layer). */
	public Element getActiveAreaLayer() {
		// The layers are searched first, then the root's direct children; the active layer element
		// is used as a last resort.
		for (InternalLayerObjects layer : layers) {
			if (layer.getEl() != null && LayerObject.isElementLayerActiveArea(layer.getEl())) {
				return layer.getEl();
			}
		}
		Element root = canvas.getDocument().getDocumentElement();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && LayerObject.isElementLayerActiveArea((Element) n)) {
				return (Element) n;
			}
		}
		return getActiveLayerElement();
	}

	/** Whether the rectangle tool draws active areas instead of rectangles. */
	public boolean isDrawingAreaMode() {
		return drawingAreaMode;
	}

	public void setDrawingAreaMode(boolean drawingAreaMode) {
		this.drawingAreaMode = drawingAreaMode;
	}

	/** Shows the current state of the document again. */
	public void setRefresh(boolean refresh) {
		if (refresh) {
			selection.refreshSelection(true);
			canvas.refreshCanvasContent(true, true, null);
		}
	}

	/** Frees the canvas and the document. */
	public void close() {
		// Listeners hear of the removal before the selection is cleared and the canvas is
		// disposed.
		if (Editor.getEditor() != null) {
			Editor.getEditor().getHandlesManager().removeHandle(this);
		}
		selection.clearSelection();
		canvas.dispose();
		svgFrame = null;
	}
}
