/*
 * Parses the selected SVG elements into property tabs for the editor. handleProperties gets a
 * description tree from the inherited getXMLProperties. For each 'tab' child that has a name, it
 * stores a display label in tabMap and that tab's items, from getPropertyList, in
 * propertyItemsMap, both keyed by the tab name. propPropSupport reads these two public maps right
 * after each call. When nothing can be parsed the maps keep their earlier contents and a message
 * text is looked up instead.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.properties.SVGProperties;
import org.renvimex.hmi.svgeditor.properties.SVGPropertyItem;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class properties extends SVGProperties {
   /**
    * Tab name to display label; a new map replaces it on each parse that finds a description tree.
    */
   public LinkedHashMap<String, String> tabMap;
   /**
    * Tab name to the items of that tab, in the order the tabs appear in the tree.
    */
   public LinkedHashMap<String, LinkedList<SVGPropertyItem>> propertyItemsMap;
   public final Object zamekSvgviewDrop   = new Object();
    
   
   public properties(Editor editor){
       super(editor);
   }
   
   public properties(){
       
   }

    //overrides actual state with the new one
    @Override
    public void handleProperties(LinkedList selNodesG) {
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (currentHandle != null && selNodesG != null && selNodesG.size() > 0) {
            // Works on a copy of the caller's list, so the list passed in is not changed while
            // parsing.
            LinkedList selNodes = new LinkedList(selNodesG);
            Node root = getXMLProperties(selNodes);
            if (root != null) {
                tabMap = new LinkedHashMap<String, String>();
                propertyItemsMap = new LinkedHashMap<String, LinkedList<SVGPropertyItem>>();
                if (root != null) {
                    Node props;
                    String tabDispName = "";
                    String tabID;
                    for (props = root.getFirstChild(); props != null; props = props.getNextSibling()) {
                        if (props.getNodeName().equals("tab")) {
                            tabID = ((Element) props).getAttribute("name");
                            // Tabs without a name are skipped; DOM getAttribute returns an empty
                            // string for a missing attribute.
                            if (tabID != null && !tabID.equals("")) {
                                if (bundle != null) {
                                    try {
                                        // A missing bundle key throws, and the label then falls
                                        // back to the tab name below.
                                        tabDispName = bundle.getString(tabID);
                                    } catch (Exception e) {
                                        tabDispName = null;
                                    }
                                }
                                if (tabDispName == null || (tabDispName != null && tabDispName.equals(""))) {
                                    tabDispName = tabID;
                                }
                                tabMap.put(tabID, tabDispName);
                                LinkedList<SVGPropertyItem> ppt = getPropertyList(selNodes, props);
                                propertyItemsMap.put(tabID, ppt);
                            }
                        }
                    }
                    if (tabMap == null || propertyItemsMap == null || tabMap.size() <= 0 || propertyItemsMap.size() <= 0) {
                    }
                    return;
                }
            }
        }
        // pokud zadny vybrany objekt neni nebo existuje, ale neobsahuje svg properties, ukazujeme zpravu
        if (bundle != null) {
            String emptyMessage = "";
            try {
                // The message is chosen from the inherited selectedNodes field, not from the list
                // passed in.
                if (selectedNodes.size() <= 0) {
                    emptyMessage = bundle.getString("property_empty_dialog_none");
                } else if (selectedNodes.size() == 1) {
                    emptyMessage = bundle.getString("property_empty_dialog_one");
                } else if (selectedNodes.size() > 1) {
                    emptyMessage = bundle.getString("property_empty_dialog_many");
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            JLabel mess = new JLabel(emptyMessage);
            mess.setBorder(new EmptyBorder(5, 5, 5, 5));
        }
    }
}
