/*
 * Rewrites references to element ids after those ids have changed, using a map from old id to new
 * id. walk starts a recursive walk at each given element, and walkInt visits a node and its
 * descendants. processThisNode rewrites one node: url(#id) and href references in attribute
 * values, href attributes that name an id directly, 'pathID' entries in lblTemplate and label
 * attributes, and, for script elements, component id suffixes in the script text.
 */
package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.Gson;

import org.apache.batik.anim.dom.SVGOMScriptElement;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import objects.AttrComponent;

import org.renvimex.attr.MS;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class updateResourceIDs {
    
    /**
     * The map is only read; elements are walked in list order and each subtree is changed in
     * place.
     */
    public static void walk(LinkedList<Element> li, HashMap<String, String> mapper) {
        for (int j = 0; j < li.size(); j++) {
            Element g = li.get(j);
            Node n = (Node)g;
            walkInt(n, mapper);
        }
        return;
    }
    
    /**
     * A null node ends the walk. An exception from one child is swallowed, so its later siblings
     * are still visited.
     */
    public static void walkInt(Node n, HashMap<String, String> mapper) {
        if (n == null) return;

        processThisNode(n, mapper);
        NodeList li = n.getChildNodes();

        for (int j = 0; j < li.getLength(); j++) {
            try{
                Node lineChildNode = li.item(j);
                processThisNode(lineChildNode, mapper);
                walkInt(lineChildNode, mapper);
            }catch(Exception ex){}
        }
    }
    
    public static void processThisNode(Node n, HashMap<String, String> mapper) {
        String value, localName, cnn;
        
        NamedNodeMap attrs = n.getAttributes();
         
        try{
            // Script elements are recognised by their runtime class name. Their text is rewritten
            // for the nearest enclosing component, which is the first ancestor element with
            // non-empty componentData.
            if (n.getClass().toString().endsWith("SVGOMScriptElement")){
                SVGOMScriptElement esdf = (SVGOMScriptElement)n;
                Node node = (Node)esdf;
                String textEvents = node.getTextContent();
                if (textEvents!=null && !textEvents.isEmpty()) {
                    Node parent = n.getParentNode();
                    
                    Boolean found = false;
                    while (parent!= null && !found) {

                        //nad nim musi byt komponenta
                        if (parent instanceof Element ){ 
                            Element parentElement= (Element)parent;
                            String attrValue = MS.getAttributeMS(parentElement, "componentData");
                            if ( attrValue !=null && !attrValue.isEmpty()) {
                                Gson gson = new Gson();
                                AttrComponent struct = gson.fromJson(attrValue, AttrComponent.class);
                                // cmpID is the component's current id. Mapper entries whose new id
                                // equals it supply the old id to replace in the script.
                                String cmpID = parentElement.getAttribute("id");

                                Set<Map.Entry<String, String>> entries = mapper.entrySet();
                                for (Map.Entry<String, String> entry : entries) {
                                
                                String stari =entry.getKey();
                                String nové =entry.getValue();
                                if (nové.equals(cmpID)) {

                                    // Both ids must be 12 characters long and start with 'Comp',
                                    // and only the 8 characters after 'Comp' are swapped. Example:
                                    // old 'CompAAAABBBB' and new 'CompCCCCDDDD' replace every
                                    // 'AAAABBBB' in the script with 'CCCCDDDD'. replaceAll treats
                                    // the old suffix as a regular expression.
                                    if (stari != null && cmpID != null && stari.length() == 12 && stari.startsWith("Comp") && cmpID.length() == 12 && cmpID.startsWith("Comp")) {
                                        
                                        String html = textEvents.replaceAll(stari.substring(4), cmpID.substring(4));
                                        // nahrad obsah skriptu upravenym textem
                                        Node child = node;
                                        // All existing children, text or CDATA, are removed so the
                                        // script ends up with one CDATA section holding the new
                                        // text.
                                        while (child.getFirstChild() != null) {
                                            child.removeChild(child.getFirstChild());
                                        }
                                        child.appendChild(child.getOwnerDocument().createCDATASection(html));
                                        
                            }
                                }

                                }
                                
                                // Only the first component ancestor is used; ancestors further up
                                // are not searched.
                                found = true;
                            }
                        }
                        parent = parent.getParentNode();
                        
                    }    
                }
                
            }
        }catch(Exception e){
            
        }
        
        for (int k = 0; k < attrs.getLength(); k++) {
            value = attrs.item(k).getNodeValue();
            localName = attrs.item(k).getLocalName();
            cnn = attrs.item(k).getNodeName();
            if ((value == null) || (value.isEmpty())) {
                //nothing to do
            } else {
                
                //url
                if (value.toLowerCase().contains("url")) {
                    // Example: 'url(#a1)' with a1 mapped to b7 becomes 'url(#b7)'. A null result
                    // means no '#' followed the match, and the value is kept.
                    String replaced = replaceIdReferences(value, "url", "#", ")", mapper);
                    if (replaced != null) {
                        attrs.item(k).setNodeValue(replaced);
                    }
                }
                //href
                if (value.toLowerCase().contains("href")) {
                    // First tries '#id"', then, when no '#' follows the match, a quoted id '"id"'.
                    String replaced = replaceIdReferences(value, "href", "#", "\"", mapper);
                    if (replaced == null) {
                        replaced = replaceIdReferences(value, "href", "\"", "\"", mapper);
                    }
                    if (replaced != null) {
                        attrs.item(k).setNodeValue(replaced);
                    }
                }
                //atribut typu href odkazuje primo na id
                if ((localName != null && localName.toLowerCase().contains("href")) || (cnn != null && cnn.toLowerCase().contains("href"))) {
                    // Direct references: the whole value, without '#' and surrounding spaces, is
                    // looked up. So '#a1' becomes '#b7' when a1 maps to b7, and the result always
                    // gets a leading '#'.
                    String inMapper = mapper.get(value.replace("#", "").trim());
                    if (inMapper != null && !inMapper.isEmpty()) {
                        attrs.item(k).setNodeValue("#" + inMapper);
                    }
                }
            }
        }
        if (n instanceof Element ){       
            Element e = (Element)n;
            //attributes
            checkAndReplaceInEl(mapper, e);

        
        }
        return;
    }
    
    /**
     * The label attributes hold JSON text with a 'pathID' key. The id after that key is remapped
     * and written back in the Inkscape namespace, and errors are swallowed.
     */
    private static void checkAndReplaceInEl(HashMap<String, String> mapper, Element e) {
        try{
        if (e!=null) {
                String lb;
                lb = MS.getAttributeMS(e, "lblTemplate");
                if (lb != null && lb.contains("\"pathID\":\"")) { 
                    
                    e.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:lblTemplate", replaceIdReferences(lb, "pathID", ":\"", "\"", mapper));
                }
                lb = MS.getAttributeMS(e, "label");
                if (lb != null && lb.contains("\"pathID\":\"")) { 
                    
                    e.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", replaceIdReferences(lb, "pathID", ":\"", "\"", mapper));
                }
        }
        }catch(Exception ex){}

    }

    
  // returns null when a match has no start reference after it
  private static String replaceIdReferences(String value, String matchString, String startReference, String endReference, HashMap<String, String> mapper) {
    String id;
    String newID;
    int endMarkerIdx;
    int startMarkerIdx;
    int tempPntrA = 0;
    // Scans forward from tempPntrA for each occurrence of matchString. The loop ends when no
    // further occurrence is found or a marker is missing.
    while (tempPntrA >= 0) {
      tempPntrA = value.indexOf(matchString, tempPntrA);
      if (tempPntrA < 0)
        continue; 
      startMarkerIdx = value.indexOf(startReference, tempPntrA);
      if (startMarkerIdx < 0)
        return null; 
      endMarkerIdx = value.indexOf(endReference, startMarkerIdx + startReference.length());
      // A start marker at index 0 or a missing end marker stops the scan, and the value is
      // returned with the replacements made so far.
      if (startMarkerIdx <= 0 || endMarkerIdx <= 0 || tempPntrA < 0) {
        tempPntrA = -1;
        continue;
      } 
      id = value.substring(startMarkerIdx + startReference.length(), endMarkerIdx);
      newID = null;
      boolean proceed = false;
      newID = mapper.get(id);
      // An href id starting with 'http' counts as found but maps to itself, so the pointer still
      // moves past it.
      if ((newID != null && !newID.isEmpty()) || (matchString.equals("href") && id.toLowerCase().startsWith("http"))) {
        proceed = true;
        if (newID == null)
          newID = id; 
      } 
      if (proceed)
        value = value.substring(0, startMarkerIdx + startReference.length()) + newID + value.substring(endMarkerIdx, value.length()); 
      if (endMarkerIdx <= 0)
        continue; 
      if (proceed) {
        // Resume after the inserted id: for 'url(#a1)' becoming 'url(#b7)' this gives 4 + 1 + 2 +
        // 1 = 8, just past the ')'.
        tempPntrA = startMarkerIdx + startReference.length() + newID.length() + 1;
        continue;
      } 
      // Unmapped ids are left as they are, and the scan resumes after their end marker.
      tempPntrA = endMarkerIdx + 1;
    }
    return value;
  }
  
    
}
