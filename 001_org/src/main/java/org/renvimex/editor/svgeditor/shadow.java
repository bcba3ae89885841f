/*
 * Adds or removes a drop-shadow filter on the editor's current selection, and pushes each change
 * onto the current handle's undo/redo history. The public fields set how the filter looks. They
 * are read when the add action runs, not when addShadow is called, so a redo uses their values at
 * that moment. Each shadow is a filter element appended as a child of the shaded element and
 * tagged with a SHADOW attribute in the renvimex namespace, which is how findShadowElement
 * recognises it. Add and remove both copy the selection into a set up front and build do and undo
 * runnables over it; the do runnable also serves as redo.
 */
package org.renvimex.editor.svgeditor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class shadow {

    /**
     * Standard deviation of the Gaussian blur, written to stdDeviation.
     */
    public int blur = 10;
    /**
     * Factor applied to the red, green and blue channels in the colour matrix, so 0.2 keeps a
     * fifth of each; alpha is passed through unchanged.
     */
    public double color = 0.2;
    /**
     * Shadow offset, written to the dx and dy of feOffset.
     */
    public int dx = 20;
    public int dy = 20;
    /**
     * Filter region size as a percentage of the element's bounding box; 200 is written as "200%".
     */
    public int widht = 200;
    public int height = 200;
    /**
     * When true, the offset reads SourceAlpha, whose colour channels are zero, so the matrix
     * yields black whatever color is. When false, it reads SourceGraphic, and the shadow is a
     * darkened copy of the element.
     */
    public boolean black = true;

    /**
     * If any selected element already has a shadow child, shadows are removed from the whole
     * selection. Only when none has one is a shadow added to every selected element.
     */
    public void switchShadow() {
        Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        Map<Element, Element> originalFilters = new HashMap<>();
        boolean fl = false;
        for (Element element : (Set<Element>) selectedElements) {
            Element shadow = findShadowElement(element);
            if (shadow != null) {
                fl = true;
                break;
            }
        }
        if (fl) {
            removeShadow();
        } else {
            addShadow();
        }
    }

    public void removeShadow() {
        Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        final Map<Element, Element> originalFilters = new HashMap<>();
        final Set<Element> list = new HashSet<>();
        for (Element element : (Set<Element>) selectedElements) {
            list.add(element);
        }
        // Shadow nodes are looked up before the action runs and kept in originalFilters, so undo
        // can reattach the very same nodes. Elements without a shadow map to null and are skipped
        // on undo.
        for (Element element : list) {
            Element shadow = findShadowElement(element);
            originalFilters.put(element, shadow);
        }
        Runnable doRunnable = new Runnable() {
            @Override
            public void run() {
                // Redo looks the shadow up again instead of using the map, because after an undo
                // the node sits under the element once more. Each found shadow has its resources
                // unregistered and is detached, and the filter is cleared both as an attribute and
                // in the style.
                for (Element element : list) {
                    final Element shadow = findShadowElement(element);
                    if (shadow != null) {
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().unregisterAllUsedResource(shadow);
                        shadow.getParentNode().removeChild(shadow);
                        element.removeAttributeNS(null, "filter");
                        getStyleFromElement style = new getStyleFromElement(element);
                        style.removeGeneral(element, "filter");
                    }
                }
                boolean runOnAWT = true;
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(runOnAWT, true, null);
            }
        };
        Runnable undoRunnable;
        undoRunnable = new Runnable() {
            @Override
            public void run() {
                for (Element element : list) {
                    Element shadow = originalFilters.get(element);
                    if (shadow != null) {
                        // Undo re-appends the saved node, registers it again and points the filter
                        // attribute back at its id.
                        element.appendChild(shadow);
                        String id = shadow.getAttribute("id");
                        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                        handle.getSvgResourcesManager().registerUsedResource(element);
                        element.setAttributeNS(null, "filter", "url(#" + id + ")");
                    }
                }
                boolean runOnAWT = true;
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(runOnAWT, true, null);
            }
        };
        Set dependentElements = new HashSet<>();
        // The do runnable doubles as the redo runnable, and the empty set passes no dependent
        // elements.
        UndoRedoAction action = new UndoRedoAction("shadow", doRunnable, undoRunnable, doRunnable, dependentElements);
        UndoRedoActionList list2 = new UndoRedoActionList("shadow", false);
        list2.add(action);
        // doRunnable is never run directly here; it reaches the document only through the action
        // list handed to the current handle's undo/redo.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list2, true);
    }

    public void addShadow() {
        final Document document = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        String namespaceURI = document.getDocumentElement().getNamespaceURI();
        Element prop = document.createElementNS(namespaceURI, "filter");
        Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        final Set<Element> list = new HashSet<>();
        for (Element element : (Set<Element>) selectedElements) {
            list.add(element);
        }
        // Existing filter attribute values are recorded before anything changes, so undo can
        // restore them. Elements without a filter attribute are absent from the map and end up
        // with none.
        final Map<Element, String> previousFilters = new HashMap<>();
        for (Element element : list) {
            if (element.hasAttributeNS(null, "filter")) {
                previousFilters.put(element, element.getAttributeNS(null, "filter"));
            }
        }

        Runnable doRunnable = new Runnable() {
            @Override
            public void run() {
                String namespaceURI = document.getDocumentElement().getNamespaceURI();
                for (Element element : list) {
                    Element prop = document.createElementNS(namespaceURI, "filter");
                    // Any existing shadow is removed first, so a redo replaces the shadow instead
                    // of stacking a second one.
                    Element shadow = findShadowElement(element);
                    if (shadow != null) {
                        shadow.getParentNode().removeChild(shadow);
                    }
                    // The filter id is "SHADOW_" followed by the element's id: an element "rect3"
                    // gets "SHADOW_rect3" and filter="url(#SHADOW_rect3)".
                    String id = "SHADOW_" + element.getAttribute("id");
                    prop.setAttributeNS(null, "id", id);
                    // The qualified name has prefix renvimex and local name SHADOW, so the
                    // namespaced lookup in findShadowElement matches it.
                    prop.setAttributeNS("http://www.renvimex.org", "renvimex:SHADOW", "YES");
                    prop.setAttributeNS(null, "x", "0");
                    prop.setAttributeNS(null, "y", "0");
                    prop.setAttributeNS(null, "width", widht + "%");
                    prop.setAttributeNS(null, "height", height + "%");
                    // Filter chain: feOffset shifts the source by dx, dy into offOut, and
                    // feColorMatrix scales its colour into matrixOut. feGaussianBlur softens that
                    // into blurOut, and feBlend draws SourceGraphic over blurOut, so the element
                    // appears above its own shadow.
                    Element prop1 = document.createElementNS(namespaceURI, "feOffset");
                    prop1.setAttributeNS(null, "dx", dx + "");
                    prop1.setAttributeNS(null, "dy", dy + "");
                    if (black) {
                        prop1.setAttributeNS(null, "in", "SourceAlpha");
                    } else {
                        prop1.setAttributeNS(null, "in", "SourceGraphic");
                    }

                    prop1.setAttributeNS(null, "result", "offOut");
                    prop.appendChild(prop1);
                    Element prop2 = document.createElementNS(namespaceURI, "feColorMatrix");
                    // With color 0.2 the string is "0.2 0 0 0 0 0 0.2 0 0 0 0 0 0.2 0 0 0 0 0 1
                    // 0": R, G and B are each multiplied by 0.2, and alpha is copied unchanged.
                    prop2.setAttributeNS(null, "values", color + " 0 0 0 0 0 " + color + " 0 0 0 0 0 " + color + " 0 0 0 0 0 1 0");
                    prop2.setAttributeNS(null, "type", "matrix");
                    prop2.setAttributeNS(null, "in", "offOut");
                    prop2.setAttributeNS(null, "result", "matrixOut");
                    prop.appendChild(prop2);
                    Element prop3 = document.createElementNS(namespaceURI, "feGaussianBlur");
                    prop3.setAttributeNS(null, "result", "blurOut");
                    prop3.setAttributeNS(null, "stdDeviation", blur + "");
                    prop3.setAttributeNS(null, "in", "matrixOut");
                    prop.appendChild(prop3);
                    Element prop4 = document.createElementNS(namespaceURI, "feBlend");
                    prop4.setAttributeNS(null, "in2", "blurOut");
                    prop4.setAttributeNS(null, "mode", "normal");
                    prop4.setAttributeNS(null, "in", "SourceGraphic");
                    prop.appendChild(prop4);
                    // The filter is stored inside the element it shades rather than in a separate
                    // defs section, which is why findShadowElement searches the element's own
                    // children.
                    element.appendChild(prop);

                    SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                    handle.getSvgResourcesManager().registerUsedResource(element);
                    element.setAttributeNS(null, "filter", "url(#" + id + ")");
                    boolean runOnAWT = true;
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(runOnAWT, true, null);
                }

            }
        };
        Runnable undoRunnable = new Runnable() {
            @Override
            public void run() {
                String namespaceURI = document.getDocumentElement().getNamespaceURI();
                for (Element element : list) {
                    // Undo removes the generated shadow, clears the filter from both the attribute
                    // and the style, then restores the recorded attribute value if one existed.
                    Element shadow = findShadowElement(element);
                    if (shadow != null) {
                        shadow.getParentNode().removeChild(shadow);
                    }
                    element.removeAttributeNS(null, "filter");
                    getStyleFromElement style = new getStyleFromElement(element);
                    style.removeGeneral(element, "filter");
                    if (previousFilters.containsKey(element)) {
                        element.setAttributeNS(null, "filter", previousFilters.get(element));
                    }

                }
                boolean runOnAWT = true;
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(runOnAWT, true, null);
            }
        };
        Set dependentElements = new HashSet<>();
        UndoRedoAction action = new UndoRedoAction("shadow", doRunnable, undoRunnable, doRunnable, dependentElements);
        UndoRedoActionList list2 = new UndoRedoActionList("shadow", false);
        list2.add(action);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(list2, true);
    }

    // returns the last child element marked with the SHADOW attribute, or null
    private static Element findShadowElement(Element element) {
        // Only direct children are examined, not deeper descendants, and every child is scanned
        // rather than stopping at the first match.
        if (element != null) {
            Element shadow = null;
            NodeList list = element.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                // Text and other non-element nodes are skipped.
                if (node instanceof Element) {
                    Boolean result = ((Element) node).hasAttributeNS("http://www.renvimex.org", "SHADOW");
                    if (result) {
                        shadow = (Element) node;
                    }
                }
            }
            if (shadow != null) {
                return shadow;
            }
            return null;
        }
        return null;
    }

}
