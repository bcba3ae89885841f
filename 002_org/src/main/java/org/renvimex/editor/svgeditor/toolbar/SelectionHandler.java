/*
 * Keeps a static summary of the current selection: element count, the single layer holding it,
 * whether it spans layers and its selection group IDs. HandleSelection recomputes every field from
 * the current handle and refreshes the layers window, so the fields are current only after it
 * runs; getLayerIndex and getLayer read them, falling back to the active layer.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.renvimex.attr.MS;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.layers.InternalLayerObjects;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SelectionHandler {

	public static int selectedElements = 0;
	public static boolean multipleLayers = false;
	public static InternalLayerObjects selectedLayer = null;
	public static int selectedLayerIndex = -1;
	public static ArrayList<String> multiSelectionGroupIDs = new ArrayList<String>();
	public static Boolean multiSelectionElementsOnly = false;

	/**
	 * Handling selection
	 */
	public static void HandleSelection() {
		// Resetting first means a missing handle or empty selection leaves zero elements and no
		// layer, while multiSelectionElementsOnly stays true.
		multipleLayers = false;
		selectedElements = 0;
		selectedLayer = null;
		selectedLayerIndex = -1;
		multiSelectionGroupIDs.clear();
		multiSelectionElementsOnly = true;

		SVGHandle currentHandle = Editor.getEditor().getHandlesManager()
				.getCurrentHandle();
		if (currentHandle != null && currentHandle.getSelection() != null
				&& currentHandle.getSelection().getSelectedElements() != null) {

			selectedElements = currentHandle.getSelection().getSelectedElements()
					.size();

			// first we find in which layer are our selected objects
			for (int i = 0; i < currentHandle.layers.size(); i++) {
				InternalLayerObjects o = currentHandle.layers.get(i);
				// Flags are cleared so layers from the previous selection do not stay marked.
				o.isInSelection = false;
			}

			if (currentHandle.getSelection().getSelectedElements().size() > 0) {
				Element o1;
				Set<Element> selicted = currentHandle.getSelection()
						.getSelectedElements();
				Node lastParent = null;
				for (Iterator<Element> iterator = selicted.iterator(); iterator
						.hasNext();) {
					o1 = iterator.next();
					// we put selection group IDs to have ability to select it
					String str = MS.getAttributeMS(o1, "selectionGroup");
					// IDs are kept once each; any element without one makes the selection not
					// group-only.
					if (str == null || str.isEmpty())
						str = o1.getAttribute("inkscape:selectionGroup");

					if(str!=null && !str.isEmpty())
					{
						if(!multiSelectionGroupIDs.contains(str))
						    multiSelectionGroupIDs.add(str);
					}
					else
					{
						multiSelectionElementsOnly = false;
					}
					Node node = o1.getParentNode();
					if (lastParent == null)
						lastParent = node;
					// Parents are compared by reference with the first one: elements in layer A
					// then B record A, then B's parent differs, multipleLayers turns true and the
					// layer is cleared after the loop.
					if (lastParent != node)
						multipleLayers = true;
					String id = ((Element) node).getAttribute("id");
					for (int i = 0; i < currentHandle.layers.size(); i++) {
						InternalLayerObjects o = currentHandle.layers.get(i);
						if (o.getIdString().equalsIgnoreCase(id)) {
							o.isInSelection = true;
							if (!multipleLayers) {
								selectedLayer = o;
								selectedLayerIndex = i;
							}
						}
					}
				}

				if (multipleLayers) {
					selectedLayer = null;
					selectedLayerIndex = -1;
				}
			}
		}

		if (Editor.getEditor().layersWindow != null) {
			try {
			Editor.getEditor().layersWindow.showSelectedLayers();
			}catch(Exception err)
			{}
		}
	}

	public static int getLayerIndex() {
		int layer = selectedLayerIndex;
		// Without a single selected layer the active layer index is used; if that lookup throws,
		// -1 is returned.
		if (selectedLayerIndex == -1) {
			try {
				SVGHandle currentHandle = Editor.getEditor()
						.getHandlesManager().getCurrentHandle();
				layer = currentHandle.getActiveLayerIndex();
			} catch (Exception err) {
			}
		}
		return layer;
	}

	public static InternalLayerObjects getLayer() {
		InternalLayerObjects layer = null;
		try {
			SVGHandle currentHandle = Editor.getEditor()
					.getHandlesManager().getCurrentHandle();
			layer = currentHandle.getActiveLayer();
			// A single selected layer takes precedence; an exception returns whatever was
			// assigned, possibly null.
			if (selectedLayer != null)
				layer = selectedLayer;
		} catch (Exception err) {
		}
		return layer;
	}

}
