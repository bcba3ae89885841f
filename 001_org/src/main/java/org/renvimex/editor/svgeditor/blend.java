/*
 * Applies or removes an SVG feBlend filter on the currently selected elements of the active
 * editor, as undoable actions. addBlend appends to each selected element a filter child holding
 * one feBlend, whose mode comes from a small integer. It tags that filter with a renvimex BLEND
 * attribute and points the filter attribute of each other child element at it. removeBlend takes
 * such tagged filters out again. Both copy the selection and the state undo needs, build redo and
 * undo runnables sharing those copies, and add them to the current handle's undo/redo history;
 * both locate the tagged filter through findBlendElement.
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

public class blend {
    public int blur;
    public double color;
    public int dx;
    public int dy;
    public int widht;
    public int height;
    public boolean black;

    
    public blend() {
        blur=10;
        color=0.2;
        dx=20;
        dy=20;
        widht=200;
        height=200;
        black=true;
    }

    /**
     * Mode 0 removes the blend; any other value adds one, with 1 to 5 picking normal, multiply,
     * screen, darken and lighten, and any other value falling back to multiply.
     */
    public void setBlend(int mode) {
        if (mode==0) {
            removeBlend();
        } else {
            addBlend(mode);
        }
    }
    
    public void removeBlend() {
        Set<Element> elements=Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

        // Captured before the action runs: each element maps to its tagged filter node so undo can
        // reattach that exact node. Elements without a blend map to null, and undo skips them.
        final Map<Element,Element> map=new HashMap<>();

        // Copy of the selection, so later selection changes do not alter what undo and redo act
        // on.
        final Set<Element> copies=new HashSet<>();

        for (Element element:elements) {
            copies.add(element);
        }

        for (Element element:copies) {
            Element oldvisible;
            oldvisible=findBlendElement(element);
            map.put(element,oldvisible);
        }

        // For each element with a tagged filter, unregisters the resources the filter used,
        // detaches it, and clears both the filter attribute and the style's filter property from
        // each child element. An element without a tagged filter is skipped, so its children keep
        // any filter they had.
        Runnable redoRunnable=new Runnable() {
            @Override
            public void run() {
                for (Element element:copies) {
                    Element blendElement;
                    blendElement=blend.findBlendElement(element);

                    if (blendElement!=null) {
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().unregisterAllUsedResource(blendElement);
                        Node parent=blendElement.getParentNode();
                        parent.removeChild(blendElement);
                    } else {
                        continue;
                    }

                    NodeList nodeList=element.getChildNodes();
                    for (int i=0;i<nodeList.getLength();i++) {
                        Node node=nodeList.item(i);
                        if (!(node instanceof Element)) {
                            continue;
                        }
                        Element child=(Element)node;
                        child.removeAttributeNS(null,"filter");
                        getStyleFromElement style=new getStyleFromElement(child);
                        style.removeGeneral(child,"filter");
                    }
                }

                // This loop walks the snapshot rather than the live selection set.
                for (Element element:copies) {
                    // Removed from each snapshot element, including those that had no blend.
                    element.removeAttribute("enable-background");
                }

                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            }
        };

        // Reattaches each saved filter node as the last child, points each child element's filter
        // at url(#id) using the filter's own id, and registers that use. It then sets
        // enable-background="new" on each snapshot element.
        Runnable undoRunnable=new Runnable() {
            @Override
            public void run() {
                for (Element element:copies) {
                    Element filter;
                    filter=map.get(element);
                    if (filter!=null) {
                        element.appendChild(filter);
                        String id;
                        id=filter.getAttribute("id");

                        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();


                        NodeList nodeList=element.getChildNodes();
                        for (int i=0;i<nodeList.getLength();i++) {
                            Node node=nodeList.item(i);
                            if (!(node instanceof Element)) {
                                continue;
                            }
                            Element child=(Element)node;

                            child.setAttributeNS(null,"filter","url(#"+id+")");
                            handle.getSvgResourcesManager().registerUsedResource(child);
                        }
                    }
                }

                for (Element element:copies) {
                    element.setAttributeNS(null,"enable-background","new");
                }
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            }
        };


        Set<Long> idList = new HashSet<>();

        // Wraps the runnables in a single-entry action list labelled "blend" and adds it to the
        // current handle's undo/redo history.
        UndoRedoAction ura = new UndoRedoAction("blend", redoRunnable, undoRunnable,redoRunnable, idList);
        UndoRedoActionList ural = new UndoRedoActionList("blend", false);

        ural.add(ura);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(ural, true);
    }
    
    
    public void addBlend(int mode) {
        // Taken once from the current handle. The filter and feBlend nodes are later created in
        // its root element's namespace, so they match the drawing's SVG namespace.
        Document doc=Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        String svgnamespace = doc.getDocumentElement().getNamespaceURI(); 

        Set<Element> originals=Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

        // Copy of the selection, so undo and redo always act on the elements selected when the
        // blend was applied.
        final Set<Element> elements=new HashSet<>();
        // Filter attribute of each child before the blend, so undo can restore it.
        final Map<Element,String> oldFilters=new HashMap<>();
        // Blend filter each element had before, so undo can put it back.
        final Map<Element,Element> oldBlends=new HashMap<>();

        for (Element element:originals) {
            elements.add(element);
        }

        // For each element, detaches any existing tagged filter and remembers it in oldBlends,
        // builds a new filter with one feBlend blending SourceGraphic over BackgroundImage,
        // appends it as the last child and points every other child element at it. Setting
        // enable-background="new" on the element is what gives the filter a BackgroundImage in SVG
        // 1.1.
        Runnable redoRunnable=new Runnable() {
            @Override
            public void run() {

                String svgnamespace = doc.getDocumentElement().getNamespaceURI(); 
                for (Element element:elements) {
                    Element filter=doc.createElementNS(svgnamespace,"filter");

                    Element matrix=blend.findBlendElement(element);
                    if (matrix!=null) {
                        oldBlends.put(element,matrix);
                        Node parentNode=matrix.getParentNode();
                        parentNode.removeChild(matrix);
                    }

                    element.setAttributeNS(null,"enable-background","new");

                    // Filter id is derived from the element id, so an element with id "g1" gets
                    // "BLEND_g1"; an element without an id gets a free one such as "BLEND_1".
                    String id=element.getAttribute("id").isEmpty() ? Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getId("BLEND_",null) : ("BLEND_")+element.getAttribute("id");

                    filter.setAttributeNS(null,"id",id);
                    // Stores the mode as text, e.g. "3" for screen, under the renvimex namespace;
                    // findBlendElement matches it by namespace and local name BLEND.
                    filter.setAttributeNS("http://www.renvimex.org","renvimex:BLEND",""+mode);
                    Element flood=doc.createElementNS(svgnamespace,"feBlend");

                    flood.setAttributeNS(null,"in2","BackgroundImage");
                    flood.setAttributeNS(null,"in","SourceGraphic");

                    // Values outside 1 to 5, including 0 when addBlend is called directly instead
                    // of through setBlend, get multiply.
                    if (mode==1) {
                        flood.setAttributeNS(null,"mode","normal");
                    } else if (mode==2) {
                        flood.setAttributeNS(null,"mode","multiply");
                    } else if (mode==3) {
                        flood.setAttributeNS(null,"mode","screen");
                    } else if (mode==4) {
                        flood.setAttributeNS(null,"mode","darken");
                    } else if (mode==5) {
                        flood.setAttributeNS(null,"mode","lighten");
                    } else {
                        flood.setAttributeNS(null,"mode","multiply");
                    }

                    filter.appendChild(flood);

                    element.appendChild(filter);

                    SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();

                    NodeList nodeList=element.getChildNodes();
                    for (int i=0;i<nodeList.getLength();i++) {
                        Node node=nodeList.item(i);
                        if (!(node instanceof Element)) {
                            continue;
                        }
                        Element child=(Element)node;

                        // The new filter is itself a child element, so it is skipped rather than
                        // pointed at itself. A child's filter value is saved only the first time
                        // it is seen, so later redo passes keep the value from before the first
                        // blend.
                        if (child!=filter) {
                            if (!oldFilters.containsKey(child)) {
                                oldFilters.put(child,child.getAttributeNS(null,"filter"));
                            }
                            child.setAttributeNS(null,"filter","url(#"+id+")");
                            handle.getSvgResourcesManager().registerUsedResource(child);
                        }
                    }

                    // Registers the filter as a resource and refreshes every node using its id, so
                    // the new references are tracked and redrawn.
                    handle.getSvgResourcesManager().registerUsedResource(filter);
                    handle.getSvgResourcesManager().refreshNodesUsingResource(filter.getAttribute("id"));
                }

                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            }
        };

        // Detaches the filter that redo added. For each child element it restores the saved filter
        // attribute, or removes the attribute when nothing was saved or the saved value was empty,
        // and also strips filter from the child's style.
        Runnable undoRunnable=new Runnable() {
            @Override
            public void run() {
                String svgnamespace = doc.getDocumentElement().getNamespaceURI(); 

                for (Element element:elements) {
                    Element matrix=blend.findBlendElement(element);

                    if (matrix!=null) {
                        Node parent=matrix.getParentNode();
                        parent.removeChild(matrix);
                    }

                    NodeList nodeList=element.getChildNodes();
                    for (int i=0;i<nodeList.getLength();i++) {
                        Node node=nodeList.item(i);
                        if (!(node instanceof Element)) {
                            continue;
                        }
                        Element child=(Element)node;
                        String oldFilter=oldFilters.get(child);
                        if (oldFilter!=null && !oldFilter.isEmpty()) {
                            child.setAttributeNS(null,"filter",oldFilter);
                        } else {
                            child.removeAttributeNS(null,"filter");
                        }
                        getStyleFromElement style=new getStyleFromElement(child);
                        style.removeGeneral(child,"filter");
                    }
                }

                // enable-background is cleared first and set back to "new" only where a previous
                // tagged filter is reattached from oldBlends.
                for (Element element:elements) {
                    element.removeAttribute("enable-background");
                    // An element that had a blend before gets it back.
                    if (oldBlends.containsKey(element)) {
                        element.appendChild(oldBlends.get(element));
                        element.setAttributeNS(null,"enable-background","new");
                    }
                }

                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            }
        };


        Set<Long> idList = new HashSet<>();

        // Wraps the runnables in a single-entry action list and adds it to the current handle's
        // undo/redo history, as removeBlend does.
        UndoRedoAction ura = new UndoRedoAction("shadow", redoRunnable, undoRunnable,redoRunnable, idList);
        UndoRedoActionList ural = new UndoRedoActionList("shadow", false);

        ural.add(ura);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(ural, true);
    }
    

  
    /**
     * Returns the last direct child marked with the renvimex BLEND attribute, or null when there is
     * none or the element is null.
     */
    private static Element findBlendElement(Element element) {
        if (element==null) {
            return null;
        }
        
        Element matrix=null;
        NodeList nodeList=element.getChildNodes();
        // Keeps scanning after a match, so the last tagged child wins; e.g. children [rect,
        // filterA with BLEND, filterB with BLEND] return filterB.
        for (int i=0;i<nodeList.getLength();i++) {
            Node node=nodeList.item(i);
            if (!(node instanceof Element)) {
                continue;
            }
            Element child=(Element)node;
            // Matches by namespace URI and local name, so the prefix used when the attribute was
            // written does not matter.
            Boolean find=child.hasAttributeNS("http://www.renvimex.org","BLEND");
            if (find) {
                matrix=child;
            }
        }

        if (matrix==null) {
            return null;
        }

        return matrix;
    }

 
}
