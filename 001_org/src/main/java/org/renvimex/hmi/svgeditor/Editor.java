/*
 * Gathers the SVG editor's shared state. The constructor registers the instance as the static
 * editor, builds the handle and IO managers, the colour chooser and the module manager, then loads
 * the shape and action modules by name; initNoGUI later creates the toolbars and looks up the side
 * windows. Nested managers keep the drawing modes, the selected tool, the selection mode pushed to
 * every open handle, and the clipboard. getDocument, getView and saveActiveDocument all work on
 * the current handle of the handles manager.
 */
package org.renvimex.hmi.svgeditor;

import java.awt.Frame;
import java.io.File;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.openide.util.Utilities;
import org.openide.windows.WindowManager;
import org.renvimex.editor.newLibrary.ComponentsTopComponent;
import org.renvimex.editor.svgeditor.animations.ElementOperations;
import org.renvimex.editor.svgeditor.propertyview.mypropTopComponent;
import org.renvimex.editor.svgeditor.svgcomponentTopComponent;
import org.renvimex.editor.svgeditor.svglib.properties;
import org.renvimex.editor.svgeditor.timemachine.TM_ControlBar;
import org.renvimex.editor.svgeditor.toolbar.newGUIToolbar;
import org.renvimex.editor.svgeditor.toolbar.optionBar;
import org.renvimex.hmi.svgeditor.actions.clipboard.ClipboardModule;
import org.renvimex.hmi.svgeditor.actions.dom.AlignModule;
import org.renvimex.hmi.svgeditor.actions.dom.DistributeModule;
import org.renvimex.hmi.svgeditor.actions.dom.FlipModule;
import org.renvimex.hmi.svgeditor.actions.dom.OrderModule;
import org.renvimex.hmi.svgeditor.actions.dom.PathOperationsModule;
import org.renvimex.hmi.svgeditor.actions.dom.SameDimensionsModule;
import org.renvimex.hmi.svgeditor.actions.menubar.EditorMenuBar;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.handle.HandlesManager;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.io.IOManager;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.selection.SelectionModule;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.CircleShape;
import org.renvimex.hmi.svgeditor.shape.EllipseShape;
import org.renvimex.hmi.svgeditor.shape.GroupShape;
import org.renvimex.hmi.svgeditor.shape.ImageShape;
import org.renvimex.hmi.svgeditor.shape.RectangleShape;
import org.renvimex.hmi.svgeditor.shape.line.LineShape;
import org.renvimex.hmi.svgeditor.shape.path.PathShape;
import org.renvimex.hmi.svgeditor.shape.text.TextShape;
import org.renvimex.layers.layersTopComponent;
import org.renvimex.objectbrowser.objectBrowserTopComponent;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * The SVG editor: holds the open SVG documents (one handle each), the editor modules and the
 * side windows and toolbars that work on the current handle.
 */
public class Editor {

	/** Settings that the project gives to the editor. */
	public static class EditorData {
		public boolean isWebSupport = true;
	}

	/**
	 * The last constructed editor; every construction replaces it, and getEditor returns it.
	 */
	private static Editor editor;
	public static boolean newGUI = true;
	/**
	 * Static, so it is shared by all editors and replaced by each new one; the same holds for
	 * colorChooser.
	 */
	public static ModuleManager moduleManager;
	private static ColorChooser colorChooser;
	/**
	 * No code in this class changes it, so isActiveAreaAlwaysOnTop returns true.
	 */
	private static boolean activeAreaAlwaysOnTop = true;

	public EditorData editorData;
	public boolean isRtdaAnimationsVersion;
	public String lineThickness = "1";
	public String lineDash = "none";
	public boolean snapToPoints;
	public boolean inteligentSnap;
	/**
	 * Volatile so that a change made on one thread is seen by the others without locking.
	 */
	public volatile boolean savingFile;
	public boolean reloadingFile;
	/**
	 * Fifteen degrees in radians, about 0.2618.
	 */
	public double rotateInDiscreteIntervalAngle = Math.toRadians(15);
	public Element shapeSelectedEl;
	public boolean isLayer = true;
	public boolean enableScriptInComponent;

	public JPanel toolbarPanel;
	public TM_ControlBar TM_bar;
	public layersTopComponent layersWindow;
	public newGUIToolbar mainGUIbar;
	public optionBar optionGUIbar;
	public svgcomponentTopComponent componentVariables;
	public objectBrowserTopComponent obtc;
	public mypropTopComponent props;
	public ComponentsTopComponent componentsWindow;
	public ElementOperations elementOperations;

	private final HandlesManager handlesManager;
	private final IOManager ioManager;
	private final SelectionManager selectionManager = new SelectionManager();
	/**
	 * Separate ModeManager objects, one per drawing mode, because each object keeps a single
	 * on/off flag for whichever of its setters is called.
	 */
	private final ModeManager squareModeManager = new ModeManager();
	private final ModeManager remanentModeManager = new ModeManager();
	private final ModeManager constraintLinesModeManager = new ModeManager();
	private final ModeManager closePathModeManager = new ModeManager();
	private final ToolsModeManager toolsModeManager = new ToolsModeManager();
	private final ClipboardManager clipboardManager = new ClipboardManager();
	private final SVGModuleLoader moduleLoader = new SVGModuleLoader();
	private final ResourcesManager resourcesManager = new ResourcesManager();
	private properties svgProperties;
	private boolean rotateInDiscreteInterval;
	private boolean createShapeFromCenter;

	public Editor(EditorData editorData) {
		this.editorData = editorData;
		// Set before the managers are built, so getEditor already returns this editor while they
		// are being made.
		editor = this;
		handlesManager = new HandlesManager(this);
		ioManager = new IOManager(this);
		colorChooser = new ColorChooser(this);
		moduleManager = new ModuleManager();
		// Runs last, so every module is built after the handles, IO, colour chooser and module
		// managers exist.
		moduleLoader.load(this);
	}

	/** Creates the editor's toolbars and side windows (the editor has no frame of its own). */
	public void initNoGUI() {
		// Replaces any properties object that getProperties created lazily before this call.
		svgProperties = new properties(this);
		elementOperations = new ElementOperations();
		toolbarPanel = new JPanel();
		toolbarPanel.setLayout(new BoxLayout(toolbarPanel, BoxLayout.PAGE_AXIS));
		mainGUIbar = new newGUIToolbar();
		optionGUIbar = new optionBar();
		TM_bar = new TM_ControlBar();
		// findTopComponent returns null when no window with that id is registered, so each of
		// these fields can be null.
		layersWindow = (layersTopComponent) WindowManager.getDefault().findTopComponent("layersTopComponent");
		componentVariables = (svgcomponentTopComponent) WindowManager.getDefault().findTopComponent("svgcomponentTopComponent");
		obtc = (objectBrowserTopComponent) WindowManager.getDefault().findTopComponent("objectBrowserTopComponent");
		props = (mypropTopComponent) WindowManager.getDefault().findTopComponent("mypropTopComponent");
		componentsWindow = (ComponentsTopComponent) WindowManager.getDefault().findTopComponent("ComponentsTopComponent");
		mainGUIbar.createToolbars();
	}

	/**
	 * Null until the first Editor is constructed.
	 */
	public static Editor getEditor() {
		return editor;
	}

	public static ColorChooser getColorChooser() {
		return colorChooser;
	}

	public static Frame getParent() {
		try {
			// Any failure while reaching the window system gives null instead of an exception.
			return WindowManager.getDefault().getMainWindow();
		} catch (Exception ex) {
			return null;
		}
	}

	public static boolean isActiveAreaAlwaysOnTop() {
		return activeAreaAlwaysOnTop;
	}

	public HandlesManager getHandlesManager() {
		return handlesManager;
	}

	public IOManager getIOManager() {
		return ioManager;
	}

	public properties getProperties() {
		// Created on first use when initNoGUI has not run yet.
		if (svgProperties == null) {
			svgProperties = new properties(this);
		}
		return svgProperties;
	}

	public ResourcesManager getResourcesManager() {
		return resourcesManager;
	}

	public SelectionManager getSelectionManager() {
		return selectionManager;
	}

	public ModeManager getSquareModeManager() {
		return squareModeManager;
	}

	public ModeManager getRemanentModeManager() {
		return remanentModeManager;
	}

	public ModeManager getConstraintLinesModeManager() {
		return constraintLinesModeManager;
	}

	public ModeManager getClosePathModeManager() {
		return closePathModeManager;
	}

	public ToolsModeManager getToolsModeManager() {
		return toolsModeManager;
	}

	public ClipboardManager getClipboardManager() {
		return clipboardManager;
	}

	public SVGModuleLoader getSVGModuleLoader() {
		return moduleLoader;
	}

	/** The module registered under the name, e.g. "Clipboard", "Align" or "RectangleShape". */
	public Object getModule(String name) {
		return moduleLoader.getModule(name);
	}

	/** The document of the current handle, null when none is open. */
	public EditorDocument getDocument() {
		SVGHandle handle = handlesManager.getCurrentHandle();
		// A new wrapper on every call; it holds only the canvas document of the current handle.
		return handle == null ? null : new EditorDocument((SVGDocument) handle.getCanvas().getDocument());
	}

	/** An open document with the factory of its new elements. */
	public static class EditorDocument {
		private final SVGDocument document;

		EditorDocument(SVGDocument document) {
			this.document = document;
		}

		public ElementFactory getFactory() {
			return new ElementFactory(document);
		}
	}

	/** Creates elements for a document (not yet inserted in it). */
	public static class ElementFactory {
		private final SVGDocument document;

		ElementFactory(SVGDocument document) {
			this.document = document;
		}

		/** A text element with the text at the point. */
		public Element createSVGText(String text, float x, float y) {
			// Uses the root's namespace so the element matches the document; it is returned
			// without being inserted anywhere.
			Element element = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "text");
			// Coordinates go through formatShort, e.g. 10.25 is written as "10.25" and 3.0 as "3".
			EditorToolkit.setAttributeValue(element, "x", x);
			EditorToolkit.setAttributeValue(element, "y", y);
			element.appendChild(document.createTextNode(text));
			return element;
		}
	}

	/** The name of a view file without its extension. */
	public String getFileName(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with its only dot whole, e.g. ".svg" stays ".svg",
		// while "plan.view.svg" gives "plan.view".
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** The name of the current view. */
	public String getView() {
		SVGHandle handle = handlesManager.getCurrentHandle();
		if (handle == null) {
			return "";
		}
		try {
			// The handle's name is read as a file URI; a name that is no valid URI or no file
			// gives an empty string, as does having no open document.
			return getFileName(Utilities.toFile(new URI(handle.getName())));
		} catch (Exception ex) {
			return "";
		}
	}

	public boolean shouldEmbedImages() {
		return false;
	}

	public void openFile(File file, Boolean isComponent) {
		// Plain opens are never master components.
		openFile(file, isComponent, Boolean.FALSE);
	}

	/** Opens the view file in a new SVG handle and its window, or shows the window already open. */
	public void openFile(File file, Boolean isComponent, Boolean isMasterComponent) {
		// Both flags are unboxed, so neither may be null.
		handlesManager.openFile(file, isComponent.booleanValue(), isMasterComponent.booleanValue());
	}

	public void saveActiveDocument() {
		SVGHandle handle = handlesManager.getCurrentHandle();
		if (handle != null) {
			// Does nothing when no document is open.
			ioManager.getFileSaveManager().saveHandleDocument(handle, false, null);
		}
	}

	public boolean getrotateInDiscreteInterval() {
		return rotateInDiscreteInterval;
	}

	public void setRotateInDiscreteInterval(boolean value) {
		rotateInDiscreteInterval = value;
	}

	public boolean getCreateShapeFromCenter() {
		return createShapeFromCenter;
	}

	public void setCreateShapeFromCenter(boolean value) {
		createShapeFromCenter = value;
	}

	/** Menu bar and tools bar of the modules. */
	public static class ModuleManager {
		private EditorMenuBar menuBar;
		private final ToolBarManager toolBarManager = new ToolBarManager();

		public EditorMenuBar getMenuBar() {
			if (menuBar == null) {
				// Created on first request and reused afterwards.
				menuBar = new EditorMenuBar();
			}
			return menuBar;
		}

		public ToolBarManager getToolBarManager() {
			return toolBarManager;
		}
	}

	public static class ToolBarManager {
		private final JToolBar toolsBar = new JToolBar();

		public JToolBar getToolsBar() {
			return toolsBar;
		}
	}

	/** An on/off drawing mode (square, remanent, constraint lines, closed paths). */
	public static class ModeManager {
		/**
		 * One flag behind all the setter and getter pairs below, so calling setRemanentMode on an
		 * object also changes what isSquareMode returns on that same object.
		 */
		private boolean on;
		/**
		 * When TRUE, isSquareMode reports on even while the flag is off.
		 */
		public Boolean futureSquareModeSet = null;

		public boolean isSquareMode() {
			return on || Boolean.TRUE.equals(futureSquareModeSet);
		}

		public void setSquareMode(boolean value) {
			on = value;
		}

		public boolean isRemanentMode() {
			return on;
		}

		public void setRemanentMode(boolean value) {
			on = value;
		}

		public boolean constraintLines() {
			return on;
		}

		public void setConstraintLines(boolean value) {
			on = value;
		}

		public boolean shouldClosePath() {
			return on;
		}

		public void setShouldClosePath(boolean value) {
			on = value;
		}
	}

	public class ToolsModeManager {
		/**
		 * Starts at -1, meaning no tool is selected.
		 */
		private int selectedTool = -1;

		public void setSelectedTool(int tool) {
			selectedTool = tool;
			// -1 means no tool: every handle goes back to regular selection and any drawing shape
			// is dropped.
			if (tool == -1) {
				selectionManager.setSelectionMode(SelectionManager.REGULAR_MODE, null);
			}
		}
	}

	/** Selection mode of all handles: 1 regular, 3 zoom to an area, 4 drawing with a shape. */
	public class SelectionManager {
		public static final int REGULAR_MODE = 1;
		public static final int ZOOM_MODE = 3;
		public static final int ITEMS_CREATION_MODE = 4;
		/**
		 * A new manager starts in regular mode with no drawing shape.
		 */
		private int selectionMode = REGULAR_MODE;
		private AbstractShape drawingShape;

		public int getSelectionMode() {
			return selectionMode;
		}

		public AbstractShape getDrawingShape() {
			return drawingShape;
		}

		public void setSelectionMode(int mode, AbstractShape shape) {
			selectionMode = mode;
			// The drawing shape is kept only in creation mode; any other mode clears it even when
			// a shape is passed.
			drawingShape = mode == ITEMS_CREATION_MODE ? shape : null;
			// Every open handle gets the mode, not only the current one.
			for (SVGHandle handle : handlesManager.getHandles()) {
				handle.getSelection().setSelectionMode(mode);
			}
		}

		public void resetSelection() {
			setSelectionMode(REGULAR_MODE, null);
		}

		public void addToSelection(Element element) {
			SVGHandle handle = handlesManager.getCurrentHandle();
			// Without an open document the element is ignored.
			if (handle != null) {
				// The current selection plus the element is passed on as a set, so an element
				// already selected appears once and the order is not kept.
				LinkedList<Element> list = new LinkedList<Element>(handle.getSelection().getSelectedElements());
				list.add(element);
				handle.getSelection().handleSelection(new java.util.HashSet<Element>(list), false, false);
			}
		}
	}

	/** The elements last copied or cut. */
	public static class ClipboardManager {
		/**
		 * Null until the first setClipboardContent; the list is stored as given.
		 */
		private List<Element> content;

		public List<Element> getClipboardContent() {
			return content;
		}

		public void setClipboardContent(List<Element> content) {
			this.content = content;
		}
	}

	/** Keeps the editor modules by name. */
	public static class SVGModuleLoader {
		/**
		 * Insertion order is kept, so getShapeModules returns the shapes in the order load adds
		 * them.
		 */
		private final LinkedHashMap<String, Object> modules = new LinkedHashMap<String, Object>();

		void load(Editor editor) {
			// the order of the Insert menu: line, path, rectangle, ellipse, text, image
			AbstractShape[] shapes = { new LineShape(editor), new PathShape(editor), new RectangleShape(editor),
					new EllipseShape(editor), new TextShape(editor), new ImageShape(editor), new GroupShape(editor),
					new CircleShape(editor) };
			// Shapes are keyed by their own getId; a later module with the same key replaces the
			// earlier value but keeps its place in the map.
			for (AbstractShape shape : shapes) {
				modules.put(shape.getId(), shape);
			}
			// The action modules use fixed keys, e.g. getModule("Align") returns the AlignModule
			// made here.
			modules.put("SelectionModule", new SelectionModule(editor));
			modules.put("Clipboard", new ClipboardModule(editor));
			modules.put("Align", new AlignModule(editor));
			modules.put("Distribute", new DistributeModule(editor));
			modules.put("Flip", new FlipModule(editor));
			modules.put("Order", new OrderModule(editor));
			modules.put("PathOperations", new PathOperationsModule(editor));
			modules.put("SameDimensions", new SameDimensionsModule(editor));
		}

		public Object getModule(String name) {
			return modules.get(name);
		}

		public AbstractShape getShapeModule(String name) {
			Object module = modules.get(name);
			// Null both when no module has the name and when the module is not a shape.
			return module instanceof AbstractShape ? (AbstractShape) module : null;
		}

		public LinkedList<AbstractShape> getShapeModules() {
			LinkedList<AbstractShape> list = new LinkedList<AbstractShape>();
			for (Object module : modules.values()) {
				if (module instanceof AbstractShape) {
					// The selection, clipboard and other action modules are left out; the shapes
					// keep the map's order.
					list.add((AbstractShape) module);
				}
			}
			return list;
		}
	}
}
