/*
 * Keeps static, editor-wide facts about the current selection: how many elements are selected,
 * whether they sit under different parents, the single layer they share, and their selection group
 * IDs. HandleSelection recomputes all of it from the current handle, marks each layer's
 * isInSelection, then notifies the layers window, the components window and obtc. getLayerIndex
 * and getLayer read these fields and fall back to the handle's active layer when no single
 * selected layer was found.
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
    /**
     * True once any selected element has a different parent node from the first one processed.
     */
    public static boolean multipleLayers = false;
    /**
     * Non-null only when every selected element's parent matched one layer; reset to null together
     * with multipleLayers.
     */
    public static InternalLayerObjects selectedLayer = null;
    public static int selectedLayerIndex = -1;
    /**
     * Distinct group IDs found among the selected elements, each stored once.
     */
    public static ArrayList<String> multiSelectionGroupIDs = new ArrayList<String>();
    /**
     * Stays TRUE only if every selected element carries a group ID; with no elements selected it
     * also stays TRUE.
     */
    public static Boolean multiSelectionElementsOnly =false;
    
    public static int getLayerIndex() {
        int selectedLayerIndex1 =selectedLayerIndex;
        
        // -1 means no single layer was found, so the current handle's active layer index is used
        // instead; any exception during that lookup leaves -1.
        if (selectedLayerIndex1 == -1)
            try {
                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                selectedLayerIndex1=handle.getActiveLayerIndex();
            } catch (Exception e) {
            }
        return selectedLayerIndex1;        
    }
    
    
    public static InternalLayerObjects getLayer() {
        InternalLayerObjects l=null;
        
        // If fetching the handle throws, null is returned even when selectedLayer is set, since
        // the override below is skipped.
        try {
            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            l = handle.getActiveLayer();
            
            if ( selectedLayer!=null) {
                l = selectedLayer;
            }
                
        } catch (Exception e) {
        }
        
        return l;
    }
    
    public static void HandleSelection() {
    
    // All fields are reset first, so a missing handle or selection leaves them at their empty
    // values while the windows below are still notified.
    multipleLayers=false;
    selectedElements = 0;
    selectedLayer = null;
    selectedLayerIndex = -1;
    multiSelectionGroupIDs.clear();
    multiSelectionElementsOnly =Boolean.TRUE;   
        
        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();

        if ((handle != null) && (handle.getSelection() != null) && (handle.getSelection().getSelectedElements() != null)) {
            selectedElements = handle.getSelection().getSelectedElements().size();
            // projdeme vsechny layers a nastavime jim info zda je ve vyberu
            for (int i = 0; i < handle.layers.size(); i++) {
                InternalLayerObjects ilo = handle.layers.get(i);
                // Cleared on every layer before marking, so layers no longer holding selected
                // elements lose the flag.
                ilo.isInSelection = false;
            }
            if (handle.getSelection().getSelectedElements().size() > 0) {
                Node prevElementsParent = null;
                Set<Element> elements = handle.getSelection().getSelectedElements();
                for (Iterator it = elements.iterator(); it.hasNext();) {
                    Element element = (Element) it.next();
                    // detekce zda jsou ze vsech vybranich elementu zkupina (nema jinou funkci)
                    String selectionGroupID=null;
                    selectionGroupID= MS.getAttributeMS(element, "selectionGroup");
                    // The MS attribute takes precedence; the inkscape:selectionGroup attribute is
                    // read only when that one is null or empty.
                    if (selectionGroupID==null || selectionGroupID.isEmpty() )
                        selectionGroupID=element.getAttribute("inkscape:selectionGroup"); // pouze inkscape:selectionGroup
                    if ((selectionGroupID!=null) && !selectionGroupID.isEmpty()) {
                        if (!multiSelectionGroupIDs.contains(selectionGroupID))
                            multiSelectionGroupIDs.add(selectionGroupID);
                    } else {
                        multiSelectionElementsOnly =Boolean.FALSE;
                    }
                     
                    Node elementsParent = element.getParentNode();
                    // prvni element
                    if (prevElementsParent == null) {
                        prevElementsParent = elementsParent;
                    }
                    // Compared by identity against the first element's parent, which is never
                    // updated afterwards.
                    if (prevElementsParent != elementsParent) {
                        multipleLayers = true;
                        // nastavi, ze jsou vicenasobny
                    }
                    Element parentGroup = (Element) elementsParent;
                    String idParentlayer = parentGroup.getAttribute("id");
                    // najdeme layer s timto idem do nastavime to true
                    for (int i = 0; i < handle.layers.size(); i++) {
                        InternalLayerObjects ilo = handle.layers.get(i);
                        // Layer IDs are matched to the parent group's id attribute ignoring case.
                        if (ilo.getIdString().equalsIgnoreCase(idParentlayer)) {
                            ilo.isInSelection = true;
                            // Only a layer found before multipleLayers turns true is kept, and the
                            // block after the loop clears it once the flag is set: A in L1 then B
                            // in L2 stores L1, marks both layers, and ends with selectedLayer
                            // null.
                            if (!multipleLayers)
                                {
                                    selectedLayer = ilo;
                                    selectedLayerIndex = i;
                                }
                        }
                    }
                    // konec
                }
                if (multipleLayers)
                {
                    selectedLayer=null;
                    selectedLayerIndex=-1;
                }
            }
        }
        // Each window refresh is wrapped separately, so a failure in one does not skip the next;
        // the obtc call has no such guard.
        if (Editor.getEditor().layersWindow!=null) {
            try {
                Editor.getEditor().layersWindow.showSelectedLayers();
            } catch (Exception e) {
            }
        }
        if (Editor.getEditor().componentsWindow != null) {
            try {
                Editor.getEditor().componentsWindow.showNeco();
            } catch (Exception e) {
            }
        }
        if (Editor.getEditor().obtc != null) {
            Editor.getEditor().obtc.selectionInViewChanged();
        }
        
    }
    
}
