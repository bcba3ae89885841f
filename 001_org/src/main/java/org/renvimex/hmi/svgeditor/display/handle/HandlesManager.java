package org.renvimex.hmi.svgeditor.display.handle;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.openide.util.Utilities;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.grid.GridParametersManager;
import org.renvimex.hmi.svgeditor.display.canvas.rulers.RulersParametersManager;
import org.w3c.dom.Element;

/**
 * The open handles of the editor and the current one, with the grid and rulers settings they
 * share.
 */
public class HandlesManager {

	private final LinkedHashMap<String, SVGHandle> handles = new LinkedHashMap<String, SVGHandle>();
	private final List<HandlesListener> listeners = new ArrayList<HandlesListener>();
	private final GridParametersManager gridParametersManager;
	private final RulersParametersManager rulersParametersManager;
	private SVGHandle currentHandle;

	public HandlesManager(Editor editor) {
		gridParametersManager = new GridParametersManager(this);
		rulersParametersManager = new RulersParametersManager(this);
	}

	public SVGHandle getCurrentHandle() {
		return currentHandle;
	}

	/** Makes the handle with the name (its file URI) current. */
	public void setCurrentHandle(String name) {
		SVGHandle handle = handles.get(name);
		if (handle != null && handle != currentHandle) {
			currentHandle = handle;
			handleChanged();
		}
	}

	public Set<SVGHandle> getHandles() {
		return new LinkedHashSet<SVGHandle>(handles.values());
	}

	public SVGHandle getHandle(String name) {
		return handles.get(name);
	}

	/** Adds an open handle and makes it current. */
	public void addHandle(SVGHandle handle) {
		handles.put(handle.getName(), handle);
		currentHandle = handle;
		handleChanged();
	}

	/** Forgets a closed handle; another open one becomes current. */
	public void removeHandle(SVGHandle handle) {
		if (handles.remove(handle.getName()) == null) {
			return;
		}
		if (currentHandle == handle) {
			currentHandle = handles.isEmpty() ? null : handles.values().iterator().next();
		}
		handleChanged();
	}

	/**
	 * Opens the view file in a handle shown by a new view window, or shows the window of the
	 * handle already open for it.
	 */
	public SVGHandle openFile(File file, boolean isComponent, boolean isMasterComponent) {
		String name = Utilities.toURI(file).toASCIIString();
		SVGHandle handle = handles.get(name);
		if (handle != null) {
			setCurrentHandle(name);
			if (handle.getSVGFrame() != null) {
				handle.getSVGFrame().requestActive();
			}
			return handle;
		}
		handle = new SVGHandle(file.getAbsolutePath(), true);
		handle.isMasterComponent = isMasterComponent;
		addHandle(handle);
		handle.loadLayers();
		svgviewTopComponent frame = new svgviewTopComponent();
		frame.setFile(name);
		handle.setSVGFrame(frame);
		frame.setData(handle);
		handleChanged();
		frame.setSVGFrameLabel(handle.getName());
		handle.getSelection().notifySelectionChanged();
		frame.open();
		frame.requestActive();
		return handle;
	}

	/** Tells the listeners that the current handle or the open handles changed. */
	public void handleChanged() {
		Set<SVGHandle> set = getHandles();
		for (HandlesListener listener : new ArrayList<HandlesListener>(listeners)) {
			listener.handleChanged(currentHandle, set);
		}
	}

	/** Tells the listeners the new selection of a handle. */
	public void notifySelectionChanged(SVGHandle handle, Set<Element> selectedElements) {
		for (HandlesListener listener : new ArrayList<HandlesListener>(listeners)) {
			if (listener instanceof SVGHandleListener) {
				((SVGHandleListener) listener).selectionChanged(handle, selectedElements);
			}
		}
	}

	public void addHandlesListener(HandlesListener listener) {
		listeners.add(listener);
	}

	public void removeHandlesListener(HandlesListener listener) {
		listeners.remove(listener);
	}

	public GridParametersManager getGridParametersHandler() {
		return gridParametersManager;
	}

	public RulersParametersManager getRulersParametersHandler() {
		return rulersParametersManager;
	}
}
