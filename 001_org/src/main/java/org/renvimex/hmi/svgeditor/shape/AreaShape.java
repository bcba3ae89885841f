/*
 * Creates, finds and serialises "active area" shapes in an SVG document: elements that carry a
 * JSON ActiveAreaData attribute in the renvimex namespace. Collection walks the owner document
 * from its root, parses each attribute with Gson, and fills in the bounding box and, for
 * table-type areas, a number looked up in the tag map. Ids are the smallest positive integer not
 * yet used, both for new areas and for copied elements. createElement builds the group of
 * rectangle and labels and passes it to insertShapeElement, which registers undo and redo
 * runnables with the handle.
 */
package org.renvimex.hmi.svgeditor.shape;

import com.google.gson.Gson;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;

import objects.webTag;
import objects.webTagsMap;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class AreaShape {
    /**
     * zindex follows walk order and starts at 1, so document order sets the stacking; three areas
     * get 1, 2 and 3.
     */
    public static String getActiveAreasJSONsForDocument(SVGDocument document,webTagsMap tags) {
	ArrayList<ActiveAreaData> list = getAreaShapeData(document,tags);
	//update z index properties of active areas
	for(int i=0;i<list.size();i++) {
	    ActiveAreaData data =list.get(i);
	    data.zindex = i+1;
	}
	String result= new Gson().toJson(list, ArrayList.class);
	return result;
    }
    
    /**
     * Removes the whole active area layer from its parent, so the layer lookup must return an
     * element or a NullPointerException follows.
     */
    public static void removeActiveAreas(SVGDocument document) {
	Element activeAreaLayerElement = LayerObject.getActiveAreaLayerElement(document);
	activeAreaLayerElement.getParentNode().removeChild(activeAreaLayerElement);
    }
    /**
     * Same as the document variant, but reads the layer found by the argument-less lookup.
     */
    public static String getActiveAreasJSONs(webTagsMap tags) {
	ArrayList<ActiveAreaData> list = getAreaShapeData(tags);
	//update z index properties of active areas
	for(int i=0;i<list.size();i++) {
	    ActiveAreaData data =list.get(i);
	    data.zindex = i+1;
	}
	String result= new Gson().toJson(list, ArrayList.class);
	return result;
    }
    
    /**
     * Only checks that the attribute is present, not that its JSON is valid.
     */
    public static boolean isActiveAreaElement(Element e) {
	return e.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData");
    }

    /**
     * Gives a copied active area a fresh id; idsNotForUse carries the ids already handed out in
     * the same batch, because copies not yet inserted are not found by getAreaShapeDataIDs.
     */
    public static void CopyElementCheck(Element e1,ArrayList<Integer>idsNotForUse)
    {
	
	if (e1.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData")) {

	    ArrayList<Integer> ids = getAreaShapeDataIDs();
	    for(int i=0;i<idsNotForUse.size();i++)ids.add(idsNotForUse.get(i));

	    // Smallest free positive id: with existing ids 1 and 2 and idsNotForUse holding 3, the
	    // loop stops at 4, which is then appended to idsNotForUse.
	    Integer id = 1;
	    while (ids.contains(id)) {
		id++;
	    }
	    
	    String jsondata = MS.getAttributeMS(e1, "ActiveAreaData");
	    ActiveAreaData areaData = new Gson().fromJson(jsondata,ActiveAreaData.class);
	    areaData.id = id;
	    idsNotForUse.add(id);
	    e1.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData", new Gson().toJson(areaData,ActiveAreaData.class));
	    // now find inner text element and replace it.
	    Node label = e1.getLastChild();
	    Node label2 = label.getFirstChild();
	    Node labelText= label2.getFirstChild();
	    labelText.setNodeValue(""+areaData.id);  
	}	
    }
    
    public static ArrayList<ActiveAreaData> getAreaShapeData(webTagsMap tags) {
	Element activeAreaLayerElement = LayerObject.getActiveAreaLayerElement();
	return getAreaShapeData(activeAreaLayerElement,tags);
    }
    public static ArrayList<ActiveAreaData> getAreaShapeData(SVGDocument document,webTagsMap tags) {
	Element activeAreaLayerElement = LayerObject.getActiveAreaLayerElement(document);
	return getAreaShapeData(activeAreaLayerElement,tags);
    }

    /**
     * Depth-first recursion that collects elements with a non-empty ActiveAreaData attribute and
     * still descends into them, so nested areas are collected too; an svg element is skipped along
     * with its subtree.
     */
    public static void walk( Element e , ArrayList<Node> nodes) {
	if(e==null) return;
	if(e.getChildNodes().getLength() == 0 ) {
	    return;
	}
	NodeList nl = e.getChildNodes();
	for(int i=0;i<nl.getLength() ;i++)
	    {
		try {
		    // Non-element children such as text nodes fail this cast, and the empty catch skips
		    // them.
		    Element el = (Element)nl.item(i);		    String ename = el.getNodeName();
		    if(ename.equalsIgnoreCase("svg")) continue;
		    
		    String jsondata = MS.getAttributeMS(el, "ActiveAreaData");
		    if(jsondata!= null && !jsondata.isEmpty())nodes.add(el);
		    walk(el,nodes);
		} catch(Exception e0) {

		}
	    } 
    }
    /**
     * The argument is used only to reach its owner document; the walk starts at the root, so areas
     * outside the layer are found too, and a null argument or failed cast gives an empty list.
     */
    public static ArrayList<Node> getAreaNodes(Element e) {
	ArrayList<Node> nodes = new ArrayList<Node>();
	try {
	    SVGDocument doc = (SVGDocument)e.getOwnerDocument();
	    
	    walk(doc.getRootElement(), nodes);
	} catch(Exception e0) {

	}
	
	return nodes;
    }
    
    /**
     * Parses every collected area, adds its id, bounds and table number, and keeps going when one
     * step fails.
     */
    public static ArrayList<ActiveAreaData> getAreaShapeData(Element activeAreaLayerElement,webTagsMap tags) {
	ArrayList<ActiveAreaData> list = new ArrayList<ActiveAreaData>();
	try {
	    ArrayList<Node> nodes  = getAreaNodes(activeAreaLayerElement);

	    for(int i=0;i<nodes.size();i++) {
		Node n = nodes.get(i);
		if (n instanceof Element) {
		    Element el = (Element) n;
		    String jsondata = MS.getAttributeMS(el, "ActiveAreaData");
		    ActiveAreaData areaData = new Gson().fromJson(jsondata, ActiveAreaData.class);
		    if (areaData != null) {
			    // parentid is the element's own id attribute, so consumers can map data back to
			    // the SVG element.
			    areaData.parentid = el.getAttribute("id");
			    try {
				// Bounds ignore parent transforms; if this throws or returns null, the x, y, width
				// and height stored in the JSON are kept.
				Rectangle2D r = svglib.getBBOX_NoParentTransformComputationsDouble(el);
				if (r != null) {
				    areaData.x = r.getX();
				    areaData.y = r.getY();
				    areaData.width = r.getWidth();
				    areaData.height = r.getHeight();
				}
			    } catch(Exception e1) {

			    };
		    	try {
		                // For table areas, scans the tag map for a tag with address "TABLE" whose
		                // plc equals sqlTableConn; the map key of the first match in iteration
		                // order becomes sqlTableTrq, so key "7" gives 7.
		                if(areaData.openData != null && areaData.openData.type != null && areaData.openData.type.equals("table")) {
			    		if(tags !=  null) {
		              		boolean trqfound = false;
			    		for(Map.Entry<String,ArrayList<webTag>> s: tags.tags.entrySet()) {
						ArrayList<webTag> v = s.getValue();
						for(webTag tag: v) {
							if(tag.address.equals("TABLE")) {
								if(tag.plc.equals(areaData.openData.sqlTableConn)) {
									// A non-numeric key throws NumberFormatException, which the
									// catch below logs; the area is still added without
									// sqlTableTrq.
									int trq = Integer.valueOf(s.getKey());
									areaData.openData.sqlTableTrq = trq;
									trqfound=true;
									break;
								}
							}
						}	
						if(trqfound) break;
		    			}
		        	}
		    	}
        		} catch(Exception e) {
			    data.printStackTrace(e);
			}
		    // Only elements whose JSON parses to a non-null object reach this line, for example
		    // not an empty attribute.
		    list.add(areaData);
		}
	    }
	}
	} catch(Exception e) {
	   data.printStackTrace(e);
	}
	return list;
    }
    
    /**
     * Passes null tags, so the table lookup is skipped and only ids are needed.
     */
    public static ArrayList<Integer> getAreaShapeDataIDs() {
	return getAreaShapeDataIDs(null);
    }
    /**
     * Ids come from the layer found without a document, in walk order, and may repeat if copies
     * share an id.
     */
    public static ArrayList<Integer> getAreaShapeDataIDs(webTagsMap tags) {
        ArrayList<Integer> list  = new ArrayList<Integer>();
	ArrayList<ActiveAreaData> data = getAreaShapeData(tags);
	for(int i=0;i<data.size();i++) list.add(data.get(i).id);
	return list;
    }

    /**
     * Clamps the caller's rectangle in place to at least 1 by 1, so the caller sees the changed
     * size.
     */
    public Element createElement(SVGHandle handle, Rectangle2D newShapeRect) {
	final Document document = handle.getCanvas().getDocument();
	//avoid zero width or height
	if (newShapeRect.getWidth() < 1) newShapeRect.setRect(newShapeRect.getX(), newShapeRect.getY(), 1, newShapeRect.getHeight());
	if (newShapeRect.getHeight() < 1) newShapeRect.setRect(newShapeRect.getX(), newShapeRect.getY(), newShapeRect.getWidth(), 1);
	//get an unused id for this active area
	ArrayList<Integer> used = AreaShape.getAreaShapeDataIDs();
	// Same smallest-free search as CopyElementCheck: with ids 1 and 3 in use, the new area gets 2.
	Integer id = 1;
        while (used.contains(id)) id++;
	
	final int aaid = id;
	//create area rectangle
	final Element rect = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "rect");
	svglib.createNewElementID(rect);
	
	EditorToolkit.setAttributeValue(rect, "x", newShapeRect.getX());
	EditorToolkit.setAttributeValue(rect, "y", newShapeRect.getY());
	EditorToolkit.setAttributeValue(rect, "width", newShapeRect.getWidth());
	EditorToolkit.setAttributeValue(rect, "height", newShapeRect.getHeight());
	rect.setAttributeNS(null, "style", "fill:#e6e6e6;stroke:#000000; stroke-width:1;stroke-dasharray:6,6;stroke-linecap:butt;stroke-linejoin:miter;");

	//create text String
	final Element label = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "text");
	svglib.createNewElementID(label);
	EditorToolkit.setAttributeValue(label, "x",    newShapeRect.getX()+5);
	EditorToolkit.setAttributeValue(label, "y",     newShapeRect.getY()+15);
	label.setAttribute("id", "aa"+aaid+"text1");
	label.setAttributeNS(null, "style", "fill:#000000;stroke:none; font-family:\"Ubuntu\"; font-size:12pt; font-style:normal; font-weight:normal;");
        label.appendChild(document.createTextNode("Active Area"));

	//create subtitle text String
	final Element subtitle = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "text");
	svglib.createNewElementID(subtitle);
	EditorToolkit.setAttributeValue(subtitle, "x",    newShapeRect.getX()+5);
	EditorToolkit.setAttributeValue(subtitle, "y",     newShapeRect.getY()+35);
	subtitle.setAttribute("id", "aa"+aaid+"text2");
	subtitle.setAttributeNS(null, "style", "fill:#000000;stroke:none; font-family:\"Ubuntu\"; font-size:11pt; font-style:normal; font-weight:normal;");
        subtitle.appendChild(document.createTextNode("Not Initialised"));

	//add them to active area layer group
	final Element g1 = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "g");
	svglib.createNewElementIDwithPrefix(g1, "ActiveArea");
	g1.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", "{}");

	final Element g2 = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "g");
	//required to perform auto align 
	g2.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentalign","tl");

	final Element rectGroup = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "g");
	rectGroup.appendChild(rect);
	g2.appendChild(label);
	g2.appendChild(subtitle);	
	g1.appendChild(rectGroup);
	g1.appendChild(g2);

	ActiveAreaData aData = new ActiveAreaData();
	aData.id = aaid;
	// The data attribute holds only the id; the other fields keep their defaults until edited.
	g1.setAttributeNS(	"http://www.renvimex.org","renvimex:ActiveAreaData", new Gson().toJson(aData,ActiveAreaData.class) );

	final Element g3 = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "g");
	//required to perform component centering
	g3.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentalign","cc");

	//create number text String
	final Element triggerNumber = document.createElementNS(document.getDocumentElement().getNamespaceURI(), "text");
	// Centres the number roughly: a rectangle at 100,50 sized 200 by 80 gives x = 100 + 100 - 10 =
	// 190 and y = 50 + 40 + 12 = 102.
	EditorToolkit.setAttributeValue(triggerNumber, "x",    newShapeRect.getX()+newShapeRect.getWidth()/2.0-10);
	EditorToolkit.setAttributeValue(triggerNumber, "y",     newShapeRect.getY()+newShapeRect.getHeight()/2.0+12);
	triggerNumber.setAttribute("id", "aa"+aaid+"text3");
	triggerNumber.setAttributeNS(null, "style", "fill:#000000;stroke:none; font-family:\"Ubuntu\"; font-size:24pt; font-style:normal; font-weight:normal;");
        triggerNumber.appendChild(document.createTextNode(""+aaid));

	g3.appendChild(triggerNumber);
	g1.appendChild(g3);

	// Insertion goes through the undo and redo machinery instead of a direct append.
	insertShapeElement(handle,g1);
	return g1;
    }
    
    /**
     * The redo runnable appends g to the active area layer and selects it alone; the undo runnable
     * removes it. The layer is taken once, at call time, and a null g registers nothing.
     */
    protected void insertShapeElement(final SVGHandle handle, final Element g) {
        if (g != null) {
            final Element activeAreaLayer = handle.getActiveAreaLayer();

            // action to perform on redo
            Runnable r1 = new Runnable() {
            
                @Override
                public void run() {
                    
                    activeAreaLayer.appendChild(g);
                    
                    // finally select inserted shape
                    handle.getSelection().clearSelection();
                    handle.getSelection().handleSelection(g, false, false);
                }
            };

            // action to perform on undo
            Runnable r2 = new Runnable() {
            
                @Override
                public void run() {
                    
                    activeAreaLayer.removeChild(g);
                }
            };
            
            // The action name comes from the "AREA" key of the shape bundle; a missing key throws
            // MissingResourceException before anything is registered.
            String actionName = ResourceBundle.getBundle("org/renvimex/hmi/svgeditor/shape/Bundle").getString("AREA");
            HashSet<Node> affectedNodeSet = new HashSet<Node>();
            affectedNodeSet.add(g);
            UndoRedoAction undoRedoAction = ShapeToolkit.getUndoRedoAction(actionName, r1, r2, affectedNodeSet);
            UndoRedoActionList undoRedoActionList = new UndoRedoActionList(actionName, false);
            
            undoRedoActionList.add(undoRedoAction);
            
            // finally add the created undo redo action list
            handle.getUndoRedo().addActionList(undoRedoActionList, false);
        }
    }
}
