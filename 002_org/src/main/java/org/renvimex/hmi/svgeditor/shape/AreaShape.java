/*
 * Collects, numbers, serializes and creates active areas, which are SVG groups carrying a JSON
 * ActiveAreaData attribute in the renvimex namespace. On the read path, getAreaNodes walks the
 * whole owning document and gathers every element with a non-empty attribute. getAreaShapeData
 * then parses each one, adds its element id, its bounding box and, for table areas, a tag key, and
 * the JSON methods number the results by document order. On the write path, createElement builds
 * the group with the smallest unused id and adds it through an undo/redo action. CopyElementCheck
 * renumbers a copied area against the existing ids plus the ids already handed out in the same
 * copy batch.
 */
package org.renvimex.hmi.svgeditor.shape;

import com.google.gson.Gson;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import objects.webTag;
import objects.webTagsMap;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoAction;
import org.renvimex.hmi.svgeditor.display.undoredo.UndoRedoActionList;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.svg.SVGDocument;

/**
 * Reads and builds active areas: groups whose renvimex ActiveAreaData attribute holds the area as
 * JSON, with a numeric id shown in a centred text label.
 */
public class AreaShape {

	
    /**
     * Areas get zindex 1..n in walk order, so three areas become 1, 2 and 3; with no areas the
     * JSON is an empty array.
     */
    public static String getActiveAreasJSONsForDocument(SVGDocument doc,webTagsMap tagsmap) {
    	ArrayList<ActiveAreaData> result = getAreaShapeData(doc,tagsmap);

    	int i=0;
    	for (;i<result.size();i++) {
    		ActiveAreaData aad = result.get(i);
    		aad.zindex=i+1;
    	}
    	
    	Gson gson = new Gson();
		String json = gson.toJson(result, ArrayList.class);
		return json;
	}
    
	/**
	 * Detaches the whole active area layer element, so a null layer or a layer without a parent
	 * raises NullPointerException here.
	 */
	public static void removeActiveAreas(SVGDocument doc){
		Element aa = LayerObject.getActiveAreaLayerElement(doc);
		Node nn = aa.getParentNode();
		nn.removeChild(aa);
	}
	
    /**
     * Uses the same numbering and serialization as the per-document variant, but reads the layer
     * from LayerObject's no-argument lookup.
     */
    public static String getActiveAreasJSONs(webTagsMap tagsmap) {
    	ArrayList<ActiveAreaData> result = getAreaShapeData(tagsmap);

    	int i=0;
    	for (;i<result.size();i++) {
    		ActiveAreaData aad = result.get(i);
    		aad.zindex=i+1;
    	}
    	
    	Gson gson = new Gson();
		String json = gson.toJson(result, ArrayList.class);
		return json;
	}
    
    /**
     * Only checks that the attribute exists, whereas walk also requires it to be non-empty.
     */
    public static boolean isActiveAreaElement(Element el) {
    	return el.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData");
    }
    /**
     * Callers must pass the same alreadyDuplicated list for a whole batch so copies don't collide:
     * with existing ids [1,2,4] and [3] already given out, freeid becomes 5, and 5 is appended for
     * the next copy.
     */
    public static void CopyElementCheck(Element el,ArrayList<Integer> alreadyDuplicated) {
    	if(!el.hasAttributeNS("http://www.renvimex.org", "ActiveAreaData")) return;
    	
    	ArrayList<Integer> duplicatesNoDuplicates= AreaShape.getAreaShapeDataIDs();
    	for(int i=0;i<alreadyDuplicated.size();i++) 
    		duplicatesNoDuplicates.add(alreadyDuplicated.get(i));
    	
    	// first id not used by existing areas nor by areas duplicated so far
    	Integer freeid = 1;
    	while(duplicatesNoDuplicates.contains(freeid))
    		freeid++;

    	// The attribute is parsed, only its id is replaced, and it is written back, so all other
    	// area settings carry over to the copy.
    	String areadata = MS.getAttributeMS(el, "ActiveAreaData");
    	Gson gson = new Gson();
    	ActiveAreaData aad = gson.fromJson(areadata, ActiveAreaData.class);
    	aad.id=freeid;
    	alreadyDuplicated.add(freeid);
    	el.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData",gson.toJson(aad, ActiveAreaData.class));
    	// Relies on the layout createElement builds: the last child is the centred group, its
    	// first child is the id text element, and that element's first child is the text node; any
    	// other layout throws here.
    	Node groupwithid = el.getLastChild();
    	Node text = groupwithid.getFirstChild();
    	Node el1 = text.getFirstChild();
    	el1.setNodeValue(aad.id+"");
    }
    public static ArrayList<ActiveAreaData> getAreaShapeData(webTagsMap tagsmap) {
    	return getAreaShapeData(LayerObject.getActiveAreaLayerElement(),tagsmap);
    }	
    public static ArrayList<ActiveAreaData> getAreaShapeData(SVGDocument doc,webTagsMap tagsmap) {
    	return getAreaShapeData(LayerObject.getActiveAreaLayerElement(doc),tagsmap);
    }
    /**
     * Depth-first in document order; nested svg elements are skipped with their whole subtrees,
     * while areas inside areas are still collected because recursion continues after adding.
     */
    public static void walk( Element elem, ArrayList<Element> aaels) {
    	if(elem==null||elem.getChildNodes().getLength()==0)
    		return;
    	NodeList children = elem.getChildNodes();
    	for(int i=0;i<children.getLength();i++) {
	    	// Any exception for a child, including the failed cast of text or comment nodes, just
	    	// skips that child and its subtree.
	    	try{
	    		// non-element children fail the cast and are skipped
		        Element el = (Element)children.item(i);
		        String nn = el.getNodeName();
		        if(nn.equalsIgnoreCase("svg"))
		        	continue;
		    	String areadata_=MS.getAttributeMS(el, "ActiveAreaData");
		    	if(areadata_!=null&&!areadata_.isEmpty())
		    		aaels.add(el);
		    	walk(el,aaels);
	    	} catch(Exception e){
	    		
	    	}
    	}
	}//walk
    
	/**
	 * layerel only supplies the owning document; the walk starts at the root, so areas outside the
	 * layer are found too. On failure the areas gathered so far, possibly none, are returned.
	 */
	public static ArrayList getAreaNodes(Element layerel)
	{
		ArrayList result = new ArrayList();
		try{
			SVGDocument doc = (SVGDocument)layerel.getOwnerDocument();

			Element elem = doc.getRootElement();
			walk(elem,result);
		}
		catch(Exception e)
		{
		}
		return result;	
	
	}
    /**
     * layerel is reused as the loop variable for each found element. A null parse result skips the
     * element.
     */
    public static ArrayList<ActiveAreaData> getAreaShapeData(Element layerel,webTagsMap tagsmap){

    	ArrayList<ActiveAreaData> result = new ArrayList<ActiveAreaData>();
    	try{
    		
	    	ArrayList nl2 = getAreaNodes(layerel);
	    	int c1 = nl2.size();
	    	int rc=0;
	    	for(;rc<c1;rc++)
	    	{
	    			if(!(nl2.get(rc) instanceof Element))
	    				continue;
	    			else
	    				layerel = (Element) nl2.get(rc);
	    			String a = MS.getAttributeMS(layerel, "ActiveAreaData");
	    			ActiveAreaData newAAD=null;
	    			Gson gson = new Gson();
	    			newAAD=gson.fromJson(a, ActiveAreaData.class);
	    			if(newAAD!=null)
	    			{
	    				// parentid is the id of the element that carries the data itself, not of
	    				// its parent node.
	    				newAAD.parentid = layerel.getAttribute("id");
	    				
	    				try{
	    				// If the box lookup fails or returns null, x, y, width and height keep the
	    				// values parsed from the JSON.
	    				Rectangle2D layerBounds = svglib.getBBOX_NoParentTransformComputationsDouble(layerel);
		    				
	    				if(layerBounds!=null)
	    				{
	    					newAAD.x=layerBounds.getX();
	    					newAAD.y=layerBounds.getY();
	    					newAAD.width=layerBounds.getWidth();
	    					newAAD.height=layerBounds.getHeight();
	    				}
	    				} catch(Exception e){
	    					
	    				}
	    				try{
	    				if(newAAD.openData!=null)
	    				{
	    					if(newAAD.openData.type!=null)
	    					{
	    						// Takes the first tag, in the map's iteration order, whose address
	    						// is TABLE and whose plc equals sqlTableConn, and stores that
	    						// tag's map key as an integer. A non-numeric key throws, is logged
	    						// below, and leaves sqlTableTrq as parsed.
	    						if(newAAD.openData.type.equals("table") && tagsmap != null){
	    						
	    						boolean done = false;
	    						
	    				    	for (final Map.Entry<String, ArrayList<webTag>> entry : tagsmap.tags.entrySet()) {
	    						    
	    						    ArrayList<webTag> zq = entry.getValue();
	    						    for(webTag z2: zq)
	    						    {
	    						    	if(z2.address.equals("TABLE")&&z2.plc.equals(newAAD.openData.sqlTableConn))
	    						    	{
	    						    		newAAD.openData.sqlTableTrq = Integer.valueOf(entry.getKey());
	    						    		done = true;
	    						    		break;
	    						    	}
	    						    }
	    						    // Stops the outer scan once the inner loop has found a match.
	    						    if(done)
	    						    	break;
	    						    
	    					    	}
	    						}
	    					}
	    				}
	    				} catch(Exception e){
	    					// A failed table lookup is only logged, and the area is still added.
	    					data.printStackTrace(e);
	    				}
	    				result.add(newAAD);
	    			}
	    	}
	    
    
    	
	    
    	} catch(Exception e){
    		// An outer failure returns the areas collected before it.
    		data.printStackTrace(e);
    	}
    	
		return result;
	}
    public static ArrayList<Integer> getAreaShapeDataIDs() {
    	return getAreaShapeDataIDs( null);
    }
    /**
     * Returns ids in walk order with duplicates kept; a null map skips the table lookup.
     */
    public static ArrayList<Integer> getAreaShapeDataIDs(webTagsMap tags) {
    	ArrayList<Integer> result = new ArrayList<Integer>();

    	ArrayList<ActiveAreaData> aads = getAreaShapeData(tags);
    	for (int i = 0; i < aads.size(); i++) 
    	{
    		ActiveAreaData aad = aads.get(i);
    		Integer aaid = aad.id;
    		result.add(aaid);
    	}

    	return result;
    }

    /**
     * Returns the smallest positive id not in use: ids [1,2,4] give 3, and no areas give 1.
     */
    private static int getNextFreeId() {
    	ArrayList<Integer> ids = getAreaShapeDataIDs();
    	
        int i = 0;
        for(i=1;ids.contains(i);)
        {
        	i++;
        }

		return i;
	}

	/**
	 * The caller's bounds object is changed in place, so width and height are at least 1
	 * afterwards.
	 */
	public Element createElement(SVGHandle handle, Rectangle2D bounds) {
		Document doc = handle.getCanvas().getDocument();
		if (bounds.getWidth() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(), 1,
					bounds.getHeight());
		}
		if (bounds.getHeight() < 1) {
			bounds.setRect(bounds.getX(), bounds.getY(),
					bounds.getWidth(), 1);
		}
		// The dashed rectangle sits alone in an unnamed inner group, which is the group's first
		// child.
		Element areael =doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),"rect");
        svglib.createNewElementID(areael);

		// create 'areael' position and size attributes
        EditorToolkit.setAttributeValue(areael,"x", bounds.getX());
        EditorToolkit.setAttributeValue(areael,"y", bounds.getY());
        EditorToolkit.setAttributeValue(areael,"width", bounds.getWidth());
        EditorToolkit.setAttributeValue(areael,"height", bounds.getHeight());
        


		// Compute dash array value from pen thick
		int pen = 1;
		// With pen 1 the dash pattern is 6,6.
		int dash = pen * 6;
		int space = pen * 6;
		
		String template = "fill:#e6e6e6;"+"stroke:#000000; stroke-width:"+pen+";stroke-dasharray:"+dash+","+space+";"+"stroke-linecap:"+"butt"+";stroke-linejoin:"+"miter"+";";
		areael.setAttributeNS(null, "style", template);

		Element textel =doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),"text");
        svglib.createNewElementID(textel);
        int tsize = 12;
		// The label starts 5 units right of and tsize+3 units below the top-left corner, so bounds
		// at (10,20) put it at (15,35).
		EditorToolkit.setAttributeValue(textel,"x",
				bounds.getX()+5);
		EditorToolkit.setAttributeValue(textel,"y",
				bounds.getY()+3 + tsize);
		
		String template1 = "fill:#000000;"+"stroke:none; font-family:\"Ubuntu\"; font-size:"+tsize+"pt; font-style:normal; "+"font-weight:"+"normal"+";";
		textel.setAttributeNS(null, "style", template1);
		Text areatxt =doc.createTextNode("Active Area");
		textel.appendChild(areatxt);

        // The group gets an id with the ActiveArea prefix and an empty inkscape componentData
        // object.
        Element groupel =doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),"g");
        svglib.createNewElementIDwithPrefix(groupel, "ActiveArea");
        groupel.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", "{}");

        Element componentalignel = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),"g");
        componentalignel.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentalign", "tl");
		
		Element g1 = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),"g");

		g1.appendChild(areael);
		
		// Append shape elements to body
		componentalignel.appendChild(textel);
		
		
		groupel.appendChild(g1);
		groupel.appendChild(componentalignel);
		ActiveAreaData aad = new ActiveAreaData();
		Gson gson = new Gson();
		// The id is chosen from the areas present before insertion; every other ActiveAreaData
		// field keeps its default.
		int freeareaid = getNextFreeId();
		aad.id= freeareaid;
		groupel.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData",gson.toJson(aad, ActiveAreaData.class));
    	
		
		Element componentalignel1 = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),"g");
		componentalignel1.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentalign", "cc");
        Element textidel = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(),"text");
		// The id text sits 10 units left of the centre and half of 24 below it, so bounds
		// (0,0,100,60) put it at (40,42).
		EditorToolkit.setAttributeValue(textidel,"x",
				bounds.getX()+ (bounds.getWidth())/2 -10);
		EditorToolkit.setAttributeValue(textidel,"y",
				bounds.getY()+ (bounds.getHeight())/2 + 24/2);
		
		
		
		
		String template2 = "fill:#000000;"+"stroke:none; font-family:\"Ubuntu\"; font-size:24pt; font-style:normal; "+"font-weight:"+"normal"+";";
		textidel.setAttributeNS(null, "style", template2);
		Text textidTxt =doc.createTextNode(freeareaid+"");
		textidel.appendChild(textidTxt);
        componentalignel1.appendChild(textidel);
		// The id group must be appended last, because CopyElementCheck finds the id text through
		// getLastChild.
		groupel.appendChild(componentalignel1);
		// Insert shape element into current layer
		insertShapeElement(handle, groupel);

		// Return created element
		return groupel;
	}
	
    /**
     * The target layer is chosen once, from the always-on-top setting; redo appends the element
     * and makes it the only selection, and undo removes it from that same layer.
     */
    protected void insertShapeElement(final SVGHandle handle, final Element element) {
		if (element != null) {
			final Element layer;if(!Editor.isActiveAreaAlwaysOnTop())layer=handle.getActiveLayerElement();
			else
			layer=handle.getActiveAreaLayer();
				
			Runnable redoAction = new Runnable() {
				public final void run() {
					layer.appendChild(element);
					handle.getSelection().clearSelection();
					handle.getSelection().handleSelection(element, false, false);
				}
			};

			Runnable undoAction = new Runnable() {
				public final void run() {
					layer.removeChild(element);
				}
			};

			HashSet<Element> elemSet = new HashSet<Element>();
			elemSet.add(element);
			UndoRedoAction action = 
				ShapeToolkit.getUndoRedoAction("Area", redoAction, undoAction, elemSet);

			UndoRedoActionList actionList = 
				new UndoRedoActionList("Area", false);
			actionList.add(action);
			handle.getUndoRedo().addActionList(actionList, false);
		}
	}

    
}
