/*
 * Applies or removes an SVG feBlend filter on the elements selected in the editor's current
 * handle, recording each change as an undoable action. addBlend builds, for each selected element,
 * a filter element carrying a BLEND marker in the renvimex namespace. It appends that filter
 * inside the element and points the filter attribute of the element's other child elements at it.
 * removeBlend finds that marked child through findBlendElement and strips both the filter and the
 * references to it. Both methods copy the selection first and do their work in Runnables handed to
 * an UndoRedoAction; the state that undo needs is kept in maps captured by those Runnables.
 */
package org.renvimex.editor.svgeditor;

import java.util.HashMap;
import java.util.HashSet;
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

    public int blur = 10;
    public double color = 0.2;
    public int dx = 20;
    public int dy = 20;
    public int widht = 200;
    public int height = 200;
    public boolean black = true;
    
     /**
      * type 0 removes the blend from the selection; any other value is passed on to addBlend as
      * the blend mode.
      */
     public void setBlend(int type) {
         if (type ==0){
             removeBlend();
         } else {
             addBlend(type);
         }
     }
    
    /**
     * Registers one undoable action that removes the marked filter from each selected element. The
     * filter elements are looked up before the action is built and kept in map, so undo can
     * re-attach the very same element objects.
     */
    public void removeBlend() {
         final Set<Element> elements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        
        final HashMap<Element, Element> map = new HashMap();
        final Set<Element> copy = new HashSet<Element>();
        
        // Copying the selection keeps the action bound to these elements after the selection
        // changes.
        for (Element e : elements) {
            copy.add(e);
        }
                
         for (Element oryginal : copy) {
            Element filter=findBlendElement(oryginal);
            map.put(oryginal, filter);
        }
        
         
        Runnable runnable = new Runnable() {

            // Used for the first run and again in the third slot. It looks the filter up anew each
            // time, so after an undo it finds the element that undo re-appended.
            public void run() {
                 
                 for (Element oryginal : copy) {
                    Element filter=findBlendElement(oryginal);
                                        
                     if (filter !=null) {
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().unregisterAllUsedResource(filter);
                        filter.getParentNode().removeChild(filter);
                    
                     }
                    // An element with no marked child keeps its children's filter settings
                    // untouched; only its enable-background is dropped, in the loop below.
                    if (filter == null) {
                        continue;
                    }
                    // Every child element loses its filter attribute and has "filter" passed to
                    // the style helper, not only the children that referred to the removed filter.
                    NodeList lista = oryginal.getChildNodes();
                    for (int i=0; i<lista.getLength(); i++) {
                        Node node = lista.item(i);
                        if (node instanceof Element) {
                            Element element=(Element) node;
                            element.removeAttributeNS(null, "filter");

                            getStyleFromElement el = new getStyleFromElement(element);                                
                            el.removeGeneral(element,"filter");

                        } 
                    }
                 }
                 // This loop uses the copy, so on redo it touches the elements the action was
                 // made on.
                 for (Element element : copy) {
                    element.removeAttribute("enable-background");
                }
                     
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                               
                                                             
            }
        };

        Runnable runnableinvert = new Runnable() {

            // Undo appends the saved filter element back as the last child and sets every child
            // element's filter to a url reference to its id, registering each with the resource
            // manager.
            public void run() {
                
                for (Element oryginal : copy) {
                    Element blend = map.get(oryginal);
                    if (blend != null) {
                        oryginal.appendChild(blend);
                        String id=blend.getAttribute("id");
                        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                        NodeList lista = oryginal.getChildNodes();
                        for (int i=0; i<lista.getLength(); i++) {
                            Node node = lista.item(i);
                            if (node instanceof Element) {
                                Element element=(Element) node;
                                element.setAttributeNS(null, "filter", "url(#" + id + ")");
                                svgHandle.getSvgResourcesManager().registerUsedResource(element);

                            } 
                        }
                    }
                }
                // enable-background="new" is set again on every copied element, including those
                // that never had a blend.
                for (Element oryginal : copy) {                             
                    oryginal.setAttributeNS(null, "enable-background", "new");
                }
                 
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            }
        };                         
        
        
        

        // The action gets an empty resource set. runnable fills the first and third runnable
        // slots, and runnableinvert fills the second.
        final Set resources = new HashSet();        

        UndoRedoAction undoRedoAction = new UndoRedoAction("blend",
                runnable, runnableinvert, runnable,
                resources);
       
        
        
        UndoRedoActionList actionList = new UndoRedoActionList("blend", false);
        actionList.add(undoRedoAction);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(actionList, true);
        
                
    }
    
    /**
     * Registers one undoable action that gives each selected element its own feBlend filter,
     * placed as a child of that element, with the blend chosen by mode.
     */
    public void addBlend(int mode) {
               
        final Document mydoc = (Document) Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getCanvas().getDocument();
        final String myNS = mydoc.getDocumentElement().getNamespaceURI();

        final Set<Element> selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        
       
        final Set<Element> copy = new HashSet<Element>();
        // Filter attribute of each child element as it was on the first run, so undo can restore
        // it.
        final HashMap<Element, String> oldFilters = new HashMap<Element, String>();
        // Blend filter each element had before, so undo can put it back.
        final HashMap<Element, Element> oldBlends = new HashMap<Element, Element>();
        
        for (Element e : selectedElements) {
            copy.add(e);
        }
        
                                                     
        Runnable runnable = new Runnable() {

            public void run() {                

                String svgNS = mydoc.getDocumentElement().getNamespaceURI();
                
                for (Element node : copy) {                                                                              
                                                                                
                    Element filterEl = mydoc.createElementNS(svgNS, "filter");
                            
                            
                     // An earlier blend on the same element is detached and saved in oldBlends, so
                     // undo can put it back.
                     Element blend = findBlendElement(node);

                    if (blend != null) {
                        oldBlends.put(node, blend);
                        blend.getParentNode().removeChild(blend);
                    }

                    // Under SVG 1.1, a BackgroundImage input reads the background collected under
                    // the nearest ancestor with enable-background="new", so the element itself is
                    // made that container.
                    node.setAttributeNS(null, "enable-background", "new");
                
                                                         
                            
                    // Filter ids come from the element id; for example, an element with id "g5"
                    // gives "BLEND_g5"; an element without an id gets a free one such as "BLEND_1".
                    String shadowId = node.getAttribute("id").isEmpty() ? Editor.getEditor().getHandlesManager().getCurrentHandle()
                            .getSvgElementsManager().getId("BLEND_", null) : "BLEND_" + node.getAttribute("id");

                    filterEl.setAttributeNS(null, "id", shadowId);
                    // This is the marker findBlendElement looks for; its value stores the mode
                    // number as text, so mode 3 is stored as "3".
                    filterEl.setAttributeNS("http://www.renvimex.org", "renvimex:BLEND", mode + "");
                
                    Element feOffsetEl = mydoc.createElementNS(svgNS, "feBlend");
                    feOffsetEl.setAttributeNS(null, "in2", "BackgroundImage");
                    feOffsetEl.setAttributeNS(null, "in", "SourceGraphic");
                    
                    // Modes 1 to 5 map to normal, multiply, screen, darken and lighten; any other
                    // value, 0 included, gives multiply.
                    if (mode == 1) { 
                        feOffsetEl.setAttributeNS(null, "mode", "normal");
                    } else if (mode==2) {
                        feOffsetEl.setAttributeNS(null, "mode", "multiply");
                    }  else if (mode==3) {
                        feOffsetEl.setAttributeNS(null, "mode", "screen");
                    } else if (mode==4) {
                        feOffsetEl.setAttributeNS(null, "mode", "darken");
                    } else if (mode==5) {
                        feOffsetEl.setAttributeNS(null, "mode", "lighten");
                    } else {
                        feOffsetEl.setAttributeNS(null, "mode", "multiply");
                    }
                               
                                        
                    filterEl.appendChild(feOffsetEl);
                    
                    
                    // The filter sits inside the element it applies to; the loop below skips it so
                    // the filter is not pointed at itself.
                    node.appendChild(filterEl);
                    
                    
                    SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                                        
                    NodeList lista = node.getChildNodes();
                    for (int i=0; i<lista.getLength(); i++) {
                        Node dom = lista.item(i);
                        if (dom instanceof Element) {
                            Element element=(Element) dom;
                            if (element == filterEl) {
                               continue;
                            }
                            // Only the first recorded value is kept, so a redo does not overwrite
                            // it with the url this run has just set. A child with no filter
                            // attribute records an empty string, per DOM getAttributeNS.
                            if (!oldFilters.containsKey(element)) {
                                oldFilters.put(element, element.getAttributeNS(null, "filter"));
                            }
                            element.setAttributeNS(null, "filter", "url(#" + shadowId + ")");
                            svgHandle.getSvgResourcesManager().registerUsedResource(element);

                        } 
                    }
                    svgHandle.getSvgResourcesManager().registerUsedResource(filterEl);
                    svgHandle.getSvgResourcesManager().refreshNodesUsingResource(filterEl.getAttribute("id"));
                                                                       

                }
                    
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                                
                                                             
            }
        };

        Runnable runnableinvert = new Runnable() {

            // Undo removes the blend that this action added. Each child then gets back its
            // recorded filter, or loses the attribute when the recorded value was absent or empty,
            // and the style helper is given "filter" for it as well.
            public void run() {
                 String myNS = mydoc.getDocumentElement().getNamespaceURI();
                 for (Element node : copy) {
                                
                    
                    Element blend=findBlendElement(node);
                    if (blend != null) {
                        blend.getParentNode().removeChild(blend);
                    }    
                    
                    NodeList lista = node.getChildNodes();
                    for (int i=0; i<lista.getLength(); i++) {
                        Node dom = lista.item(i);
                        if (dom instanceof Element) {
                            Element element=(Element) dom;
                            String oldFilter = oldFilters.get(element);
                            if (oldFilter != null && oldFilter.length() > 0) {
                                element.setAttributeNS(null, "filter", oldFilter);
                            } else {
                                element.removeAttributeNS(null, "filter");
                            }

                            getStyleFromElement el = new getStyleFromElement(element);                                
                            el.removeGeneral(element,"filter");

                        } 
                    }
                    
                 }
                
                for (Element node : copy) {                             
                            // enable-background is dropped first and set again only where an
                            // earlier blend is re-appended.
                            node.removeAttribute("enable-background");     
                            // An element that had a blend before gets it back.
                            if (oldBlends.containsKey(node)) {
                                node.appendChild(oldBlends.get(node));
                                node.setAttributeNS(null, "enable-background", "new");
                            }
                }
                 Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                }
        };                         
        
        
        
        

        // The slot layout is the same as in removeBlend, under the name "shadow".
        final Set resources = new HashSet();
        UndoRedoAction undoRedoAction = new UndoRedoAction("shadow",
                runnable, runnableinvert, runnable,
                resources);
       
        
        
        UndoRedoActionList actionList = new UndoRedoActionList("shadow", false);
        actionList.add(undoRedoAction);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().addActionList(actionList, true);
        
                   
        
    }
    
     /**
      * Returns the last direct child element marked with the BLEND attribute in the renvimex
      * namespace, or null when there is none or the node is null.
      */
     static private Element findBlendElement(Element node) {
        if (node !=null) {
            
            Element blend=null;
            NodeList lista = node.getChildNodes();
                for (int i=0; i<lista.getLength(); i++) {
                    Node dom = lista.item(i);
                    if (dom instanceof Element) {
                        Element element=(Element) dom;
                        // hasAttributeNS compares namespace and local name, so the
                        // "renvimex:BLEND" written by addBlend matches here whatever prefix it
                        // carries.
                        Boolean renviMexFilter = element.hasAttributeNS("http://www.renvimex.org", "BLEND");
                                            
                        if (renviMexFilter) {
                            // The loop does not stop at a match, so a later marked child replaces
                            // an earlier one and the last one wins.
                            blend=element;
                        }
                        
                    } 
            }
            if (blend !=null) {
                return blend;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
