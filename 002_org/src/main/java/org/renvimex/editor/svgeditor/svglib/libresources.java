/*
 * Reads gradient and pattern definitions from the document open in the editor's current handle,
 * for use in fill and stroke editing. getResources wraps each definition as a combo item sorted by
 * value, ignoring case. getResourcesIDs returns the same values unsorted. enableFillorStrokeSet
 * uses those values to accept or reject a url(#...) paint reference. checkIfElementIsResource
 * classifies an element by its runtime DOM class name.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.properties.SVGComboResourceItem;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class libresources {
    
    public static ArrayList getResources() {
        ArrayList data = new ArrayList();
        // Orders items by value with case ignored, so "blueGrad" sorts before "Red". Any pair that
        // is not two non-null combo items compares as equal, which leaves those entries where they
        // are.
        final Comparator comparator = new Comparator() {
                public final int compare(Object lhs, Object rhs) {
                    if ( lhs != null && rhs != null && 
                            lhs instanceof SVGComboResourceItem &&
                            rhs instanceof SVGComboResourceItem) {

                        SVGComboResourceItem left = (SVGComboResourceItem)lhs;
                        SVGComboResourceItem right = (SVGComboResourceItem)rhs;
                        return left.getValue().toUpperCase().compareTo(right.getValue().toUpperCase());
                    } else {
                        return 0;
                    }
                }
            };
        
        ResourceBundle bundle = ResourcesManager.bundle;
        SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();   
        LinkedList tags = new LinkedList();
        tags.add("linearGradient");
        tags.add("radialGradient");
        tags.add("pattern");

        Document doc = curHandle.getScrollPane().getSVGCanvas().getDocument();

        // Only linearGradient, radialGradient and pattern definitions are requested, keyed by the
        // map's string keys.
        HashMap allResources = curHandle.getSvgResourcesManager().getResourcesFromDefs( doc , tags );
        LinkedList allKeys = new LinkedList( allResources.keySet() );
        Iterator iterator =  allKeys.iterator();
        while ( iterator.hasNext() ) {
            String colorKey = (String) iterator.next();
            Element resElement;
            // Entries with an empty key or no element are left out, so every returned item refers
            // to a real definition.
            if ( ( (resElement = (Element)allResources.get(colorKey)) != null ) &&
                  (!colorKey.equals(""))                                         ) {

                data.add( new SVGComboResourceItem( curHandle , colorKey , colorKey , resElement) );

            }

        }
        
        Collections.sort(data, comparator);
        return data;
        
    }

    /**
     * Plain paint values such as "red" are always accepted. A value containing "url(#" in any case
     * is accepted only if the id taken out by Toolkit.toUnURLValue is one of the current resource
     * values, so a reference to a missing gradient returns false. A null value throws.
     */
    public static Boolean enableFillorStrokeSet ( String value ) {
        Boolean ret = true;
        if ( value.toLowerCase().contains("url(#" ) ) {
            ret=false;
            if ( getResourcesIDs().contains(Toolkit.toUnURLValue(value) )) {
                ret=true;
            }
        }
        return ret;

    
    }    
    
    /**
     * Builds the same filtered items as getResources but keeps only their values, in the map's key
     * iteration order rather than sorted.
     */
    public static ArrayList<String> getResourcesIDs() {
        ArrayList<String> data = new ArrayList();
        ResourceBundle bundle = ResourcesManager.bundle;
        SVGHandle curHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();   
        LinkedList tags = new LinkedList();
        tags.add("linearGradient");
        tags.add("radialGradient");
        tags.add("pattern");

        Document doc = curHandle.getScrollPane().getSVGCanvas().getDocument();

        HashMap allResources = curHandle.getSvgResourcesManager().getResourcesFromDefs( doc , tags );
        LinkedList allKeys = new LinkedList( allResources.keySet() );
        Iterator iterator =  allKeys.iterator();
        while ( iterator.hasNext() ) {
            String colorKey = (String) iterator.next();
            Element resElement;
            if ( ( (resElement = (Element)allResources.get(colorKey)) != null ) &&
                  (!colorKey.equals(""))                                         ) {
                
                data.add( new SVGComboResourceItem( curHandle , colorKey , colorKey , resElement).getValue() );

            }

        }
        
        return data;

    }

    /**
     * Matches case-insensitively on the implementation class name rather than the tag. For
     * example, a class name containing "Gradient", "Marker" or "Filter" counts as a resource, and
     * any class name containing "clip" or "mask" also matches.
     */
    public static Boolean checkIfElementIsResource ( Element element ) {
        Boolean ret = false;
        String elclass = element.getClass().toString();
        if (    (elclass.toLowerCase().contains("gradient")) ||
                (elclass.toLowerCase().contains("pattern"))  ||
                (elclass.toLowerCase().contains("marker"))   ||
                (elclass.toLowerCase().contains("clip"))     ||
                (elclass.toLowerCase().contains("mask"))     ||
                (elclass.toLowerCase().contains("filter"))      ) {
            ret=true;
            
        }

        return ret;

    }    
    
    
 }
