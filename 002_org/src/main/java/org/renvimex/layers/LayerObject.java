/*
 * Keeps the editor's current document and its list of layer records in step with the top-level
 * layer groups of the SVG document. loadLayers reads the root's children into
 * InternalLayerObjects. If there are no layers, it creates a Background layer that takes all loose
 * content. If no child carries the layerActiveArea marker, it appends an ActiveArea layer. Most
 * other methods reach layer elements through getLayerWithIndex on the editor's current handle and
 * change the DOM and the list together. Many then call setLayerIds so that list positions, stored
 * ids and element id attributes read "layer0", "layer1" and so on.
 */
package org.renvimex.layers;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class LayerObject {

	/**
	 * Number of entries at the end of the layer list that are reserved, such as the ActiveArea
	 * layer appended last by loadLayers; createLayerBeforeIndex, moveSelectedElements and
	 * mergeLayers keep their index ranges below these.
	 */
	public static int topSpecialLayers=1;
	
	/**
	 * A layer counts as the active area only if it is a layer group and also carries
	 * layerActiveArea in the renvimex namespace. The attribute's value is not checked, only its
	 * presence.
	 */
	public static Boolean isElementLayerActiveArea (Element cn)
	{
		Boolean ret = false;
		// The class-name test accepts only g elements of the Batik DOM whose runtime class is
		// SVGOMGElement; any other element stays false even before the marker check.
		if (cn.getClass().toString().endsWith("SVGOMGElement"))
		{
			String groupMode = org.renvimex.attr.MS.getAttributeMS(cn,"groupmode");
			String groupModeNotMS = cn.getAttribute("inkscape:groupmode");

			if ( (groupMode!=null)&&(!groupMode.isEmpty())&&(groupMode.equalsIgnoreCase("layer")) )
			{
				ret=true;
			}

			if ( (groupModeNotMS!=null)&&(!groupModeNotMS.isEmpty())&&(groupModeNotMS.equalsIgnoreCase("layer")) )
			{
				ret=true;
			}
		}
		if (!cn.hasAttributeNS("http://www.renvimex.org", "layerActiveArea"))
			ret=false;
		return ret;
	}

	/**
	 * A layer is an SVGOMGElement whose groupmode, found either through MS.getAttributeMS or as a
	 * literal inkscape:groupmode attribute, equals "layer" ignoring case; either lookup matching
	 * is enough, and null or empty values are skipped.
	 */
	public static Boolean isElementLayer (Element cn)
	{
		Boolean ret = false;
		if (cn.getClass().toString().endsWith("SVGOMGElement"))
		{
			String groupMode = org.renvimex.attr.MS.getAttributeMS(cn,"groupmode");
			String groupModeNotMS = cn.getAttribute("inkscape:groupmode");

			if ( (groupMode!=null)&&(!groupMode.isEmpty())&&(groupMode.equalsIgnoreCase("layer")) )
			{
				ret=true;
			}

			if ( (groupModeNotMS!=null)&&(!groupModeNotMS.isEmpty())&&(groupModeNotMS.equalsIgnoreCase("layer")) )
			{
				ret=true;
			}
		}
		return ret;
	}
	
	/**
	 * The handle passed in is scanned, but the Background and ActiveArea steps and setLayerIds
	 * work on the editor's current handle, so the handle must be the current one and layers must
	 * be its list.
	 */
	public static void loadLayers(LinkedList<InternalLayerObjects> layers,SVGHandle handle)
	{
			SVGSVGElement docRoot;
			
			
			// Counts only layer children, so the id is a position in the layer list rather than in
			// the child list; for children [defs, g layer, text, g layer] the ids are 0 and 1.
			Integer layerNumber = 0;
			docRoot = ((SVGDocument) handle.getCanvas().getDocument()).getRootElement();
			NodeList topNodesList = docRoot.getChildNodes();
			if (topNodesList!=null)
			{
				for (int i=0;i<topNodesList.getLength();i++)
				{
					try
					{
						// Text and comment children are not Elements, so this cast throws
						// ClassCastException; the catch passes it to data.printStackTrace and the
						// loop goes on with the next child.
						org.w3c.dom.Element topElemNode = (org.w3c.dom.Element)topNodesList.item(i);
						if (isElementLayer(topElemNode))
						{
							InternalLayerObjects ilo = new InternalLayerObjects();
							getStyleFromElement style = new getStyleFromElement(topElemNode);
							
							// The label stays the empty string when the MS lookup gives null or
							// empty.
							String layerLabel = "";
							String mslabel = org.renvimex.attr.MS.getAttributeMS(topElemNode,"layerlabel");
							if ( (mslabel!=null)&&(!mslabel.isEmpty()) )
							{
								layerLabel = mslabel;
							}
							ilo.setName(layerLabel);
							
							ilo.setId(layerNumber);
							
							String insensitive="";
							Boolean nolock = false; 
								
							// The prefixed attribute is tried first, then the Sodipodi-namespaced
							// form; only the value "true", ignoring case, marks the layer locked.
							insensitive = topElemNode.getAttribute("sodipodi:insensitive");
							if ( (insensitive==null)||(insensitive.isEmpty()) )
								insensitive = topElemNode.getAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
							
							if ( (insensitive!=null)&&(!insensitive.isEmpty())&&(insensitive.equalsIgnoreCase("true")) )
							{
								nolock=true;
							}
							ilo.setLocked(nolock);
							
							// Only display:none in the parsed style hides the layer; a missing or
							// other display value counts as visible.
							if ( (style.display!=null)&&(style.display.equalsIgnoreCase("none")) )
								ilo.setVisible(false);
							else
								ilo.setVisible(true);

							ilo.setIdString(topElemNode.getAttribute("id"));
							ilo.setEl(topElemNode);
							
							layers.add(ilo);
							
							layerNumber++;
						}
						
					}
					catch (Exception ex)
					{
						data.printStackTrace(ex);
					}
				}
			}
			
		
			// With no layers found, createLayerBeforeIndex(0) clamps the index to 0 on the empty
			// list and appends a new g to the root. Every other top-level element is then moved
			// into it, except the new layer itself and ids ending in NoSeL.
			if (layers.isEmpty())
			{
				LayerObject.createLayerBeforeIndex(0, "Background");
				
				Element layer0 = LayerObject.getLayerWithIndex(0);
				SVGSVGElement docRootTmp = ((SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument()).getRootElement();
				/////// move all of childs of top element to the first layer
			    org.w3c.dom.Element defElement = null;
			    // getElementsByTagName searches the whole subtree, so a defs anywhere counts; a
			    // defs created here has no id and is therefore moved into the Background layer by
			    // the loop below, like other elements.
			    NodeList defElements = docRootTmp.getElementsByTagName("defs");
			    if(defElements.getLength()>0)
			        defElement=(Element) defElements.item(0);
			    if(defElement == null) {
			    	docRootTmp.appendChild(docRootTmp.getOwnerDocument().createElementNS(docRootTmp.getOwnerDocument().getDocumentElement().getNamespaceURI(), "defs"));
			    }
				// The next sibling is read before removeChild, because a removed node no longer
				// leads to the rest of the root's children.
				Node node = docRootTmp.getFirstChild();
			    while (node != null)
		        {
		            if (node instanceof Element) {
		                Element e = (Element) node;
		                String id = e.getAttribute("id");
		                if(id==null)
		                	id="";
		                if ((e==layer0)||(id.endsWith("NoSeL")))
		                {
		                	node = node.getNextSibling();
		                }
		                else
		                {
		                	node = node.getNextSibling();
		                    docRootTmp.removeChild(e);
		                    layer0.appendChild(e);
		                }
		            } 
		            else
		            {                    
		                node = node.getNextSibling();
		            }
		        }
				/////// end of move all of childs of top element to the first layer
			}

			
			
			// active area layer
			SVGHandle handleTmp = handle;
			LinkedList<InternalLayerObjects> layersTmp = layers;
			
			// A second scan of the root, made after any Background move, stops at the first child
			// carrying the active-area marker.
			Boolean activeLayerExists = false;
			docRoot = ((SVGDocument) handleTmp.getCanvas().getDocument()).getRootElement();
			topNodesList = docRoot.getChildNodes();
			if (topNodesList!=null)
			{
				for (int i=0;i<topNodesList.getLength();i++)
				{
					try
					{
						org.w3c.dom.Element topElemNode = (org.w3c.dom.Element)topNodesList.item(i);
						if (isElementLayerActiveArea(topElemNode))
						{
							
							activeLayerExists = true;
							break;
						}
						
					}
					catch (Exception ex)
					{
						data.printStackTrace(ex);
					}
				}
			}
			
			// createActiveAreaLayer adds the layer at the end of both the DOM and the list, so
			// index size-1 reaches it; the marker is set only here, not by createActiveAreaLayer.
			if (!activeLayerExists)
			{
				createActiveAreaLayer("ActiveArea");
				Element alElemNew = getLayerWithIndex(layersTmp.size() - 1);
				alElemNew.setAttributeNS("http://www.renvimex.org", "renvimex:layerActiveArea", "YES");
				
			}
			
			
			
			// Renumbers the final list, replacing the id attributes read at load time with
			// "layerN" by position.
			setLayerIds();
	}

	/**
	 * Looks up the element at the current handle's active layer index; this is null when that
	 * index has no layer.
	 */
	static public org.w3c.dom.Element getActiveLayer ()
	{
		Integer activeLayerInd = Editor.getEditor().getHandlesManager().getCurrentHandle().getActiveLayerIndex();
		return getLayerWithIndex(activeLayerInd); 
	}

	
	/**
	 * Any failure, such as an index out of range, a null index or no current handle, gives null,
	 * which callers use to mean no such layer.
	 */
	static public org.w3c.dom.Element getLayerWithIndex (Integer index)
	{

		try
		{
			SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
			return handleTmp.layers.get(index).getEl();			
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Positions out of range leave the list untouched.
	 */
	private static void swapLayers(LinkedList<InternalLayerObjects> layers,int p1,int p2)
	{
		if ( (p2<0)||(p1<0)||(p2>=layers.size())||(p1>=layers.size()) )
			return;
		
		InternalLayerObjects tmp1=layers.get(p1);
		InternalLayerObjects tmp2=layers.get(p2);
		layers.set(p1, tmp2);
		layers.set(p2, tmp1);
	}
	
	/**
	 * Moves a layer one step down by inserting its element before the lower neighbour's element,
	 * then swapping the two list entries; index 0 is ignored. For index 2, layer 2's element goes
	 * before layer 1's, and list positions 1 and 2 swap. Ids are not renumbered here.
	 */
	static public void setLayerDown (int layerIndex)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		if (layerIndex>0)
		{
			Element elemLayer = getLayerWithIndex(layerIndex);
			Element elemLayerLowerNeighbor = getLayerWithIndex(layerIndex-1);
			
			if ( (elemLayer!=null)&&(elemLayerLowerNeighbor!=null)&&(elemLayer!=elemLayerLowerNeighbor) )
			{
				elemLayer.getParentNode().insertBefore(elemLayer, elemLayerLowerNeighbor);
				
				swapLayers(layers,layerIndex,layerIndex-1);			
			}
		}
	}
	
	/**
	 * Gives each record its position as id and "layer"+position as idString and as the element's
	 * non-namespaced id attribute; after removing the middle of three layers, the remaining two
	 * become layer0 and layer1.
	 */
	static public void setLayerIds ()
	{
		
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;

		for(int i=0; i < layers.size(); i++)
		{
			org.renvimex.layers.InternalLayerObjects lobj = layers.get(i);

			lobj.setId(i);
			lobj.setIdString("layer"+i);
			
			Element domElem = (Element)lobj.getEl();
			domElem.setAttributeNS(null,"id","layer"+i);
		}
		
	}
	
	/**
	 * Moves a layer one step up by inserting it before the element two positions higher. For index
	 * 1 of 4, it goes before layer 3, which gives the order 0, 2, 1, 3, and list entries 1 and 2
	 * swap. When index+2 is past the end, the reference is null and DOM insertBefore appends the
	 * layer at the end of its parent.
	 */
	static public void setLayerUp (int layerIndex)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		{
			Element elemLayer = getLayerWithIndex(layerIndex);
			Element elemLayerLowerNeighbor = getLayerWithIndex(layerIndex+2);
			
			if (elemLayer!=null)
			{
				elemLayer.getParentNode().insertBefore(elemLayer, elemLayerLowerNeighbor);
				
				swapLayers(layers,layerIndex,layerIndex+1);
			}
		}
	}
	
	
	
	/**
	 * An index with no layer does nothing; otherwise the record and its element are removed and
	 * the rest renumbered.
	 */
	static public void removeLayerAtIndex (int index)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		Element elem = getLayerWithIndex(index);
		
		if (elem != null)
		{
			layers.remove(index);
			elem.getParentNode().removeChild(elem);
			setLayerIds();
		}
	}
	
	/**
	 * Inserting before index+1 places the new layer directly above the given one, subject to the
	 * same clamping.
	 */
	static public void createLayerAboveIndex(Integer index, String name)
	{
		LayerObject.createLayerBeforeIndex(index+1, name);
	}
	
	/**
	 * When the label changes and the element's label attribute holds JSON for AttrOpacity, the
	 * project database's references for the view named after the file and that alias are moved
	 * from the old name to the new one before the Inkscape layerlabel, the list name, the modified
	 * flag and the layers window are updated.
	 */
	public static void setLayerName (String name, int index)
	{

		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;

		org.w3c.dom.Element elemLayer = getLayerWithIndex(index);
		String oldName = org.renvimex.attr.MS.getAttributeMS(elemLayer,"layerlabel");
		
		if ( (oldName!=null)&&(!oldName.equals(name)) )
		{
			String attr = org.renvimex.attr.MS.getAttributeMS(elemLayer,"label");
			if (attr!=null)
			{
				Gson gson = new Gson();
				objects.AttrOpacity attrOpacity = gson.fromJson(attr, objects.AttrOpacity.class);
				if (attrOpacity != null)
				{
					Project project = data.getProject(new File(handleTmp.getPath()).getParent());
					if (project != null)
					{
						project.getData().db.changeReferenceIDforAlias("view:"+data.getFileName(new File(handleTmp.getName())), oldName, name, attrOpacity.alias);
					}
				}
			}
		}
		
		
		
		// ovdje se mijenja label
    	elemLayer.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layerlabel", name);

    	layers.get(index).setName(name);
    	handleTmp.setModified(true);
		if (Editor.getEditor().layersWindow!=null)
		{
			Editor.getEditor().layersWindow.process(handleTmp);
		}
	}
	
	
	
	/**
	 * Scans the given document's root children directly rather than a handle's list, returning the
	 * first element with the marker, or null when there is none or an exception occurs.
	 */
	static public Element getActiveAreaLayerElement (SVGDocument doc)
	{
		Element ret = null;
		try
		{
		    NodeList nodes = doc.getRootElement().getChildNodes();
		    for(int i=0; i < nodes.getLength(); i++)
		    {
		    	Node topLevelNode = nodes.item(i);
		    	if (topLevelNode instanceof Element)
		    	{
		    		Element topLevelElement = (Element) topLevelNode;
		    		if (topLevelElement.hasAttributeNS("http://www.renvimex.org", "layerActiveArea"))
		    			return topLevelElement;
		    	}
		    }
		}
		catch (Exception ex)
		{
		}		
		
		return ret;
	}

	/**
	 * Searches the current handle's list from the end, where loadLayers puts the ActiveArea layer;
	 * a null element or other exception ends the search with null.
	 */
	static public Element getActiveAreaLayerElement ()
	{
		Element ret = null;
		try
		{
		
			SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
			LinkedList<InternalLayerObjects> layers = handleTmp.layers;
			
		    for(int i=layers.size()-1;i>=0;i--)
		    {
		    	Element e = getLayerWithIndex(i);
		    		if (e.hasAttributeNS("http://www.renvimex.org", "layerActiveArea"))
		    			return e;
		    }
		}
		catch (Exception ex)
		{
		}		
		
		return ret;
	}
	
	/**
	 * Appends a new layer group to the root and to the list end. The id set from size-1 before the
	 * add is corrected by setLayerIds: with 3 layers, the record is first given 2 and becomes
	 * position 3, "layer3". No active-area marker is set here.
	 */
	static public void createActiveAreaLayer(String name)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
    	SVGDocument svgDoc = (SVGDocument) handleTmp.getCanvas().getDocument();
    	
    	String namespaceURI = svgDoc.getDocumentElement().getNamespaceURI();
    	
	   	Element elemNewLayer = svgDoc.createElementNS(namespaceURI, "g");
	   	   
	   	elemNewLayer.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layerlabel", name);
	   	elemNewLayer.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:groupmode", "layer"); 	
    	
	   	SVGSVGElement docRoot = svgDoc.getRootElement();

	   	docRoot.appendChild(elemNewLayer);
		
	   	
	   	InternalLayerObjects ilo = new InternalLayerObjects();
	   	ilo.setId(layers.size() - 1);
	   	ilo.setIdString("layer"+(layers.size() - 1));
	   	
	   	ilo.setEl(elemNewLayer);
	   	
	   	ilo.setName(name);
	   	layers.add(layers.size(), ilo); 
	   	
	   	setLayerIds();
	}	
	
	/**
	 * Clamps index to 0 through size-topSpecialLayers, so new layers never go above the reserved
	 * ones. With 4 layers and one reserved, index 10 becomes 3, and the new layer goes before
	 * layer 3's element and at list position 3. On an empty list the index ends at 0, no element
	 * exists there, and the group is appended to the root.
	 */
	static public void createLayerBeforeIndex(Integer index, String name)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
    	SVGDocument svgDoc = (SVGDocument) handleTmp.getCanvas().getDocument();
    	
    	String namespaceURI = svgDoc.getDocumentElement().getNamespaceURI();
    	
	   	Element elemNewLayer = svgDoc.createElementNS(namespaceURI, "g");
	   	   
	   	elemNewLayer.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layerlabel", name);
	   	elemNewLayer.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:groupmode", "layer"); 

	   	
	   	
    	getStyleFromElement style = new getStyleFromElement(elemNewLayer);
    	style.setGeneral(elemNewLayer, "display", "inline");
    	
	   	if (index>layers.size()-topSpecialLayers)//za 1 manji
	   		index=layers.size()-topSpecialLayers;
	   	if (index<0)
	   		index=0;
	   	
	   	Element elemLayer = getLayerWithIndex(index);
	   	
	   	if (elemLayer==null)
	   	{
	   	   	SVGSVGElement docRoot = svgDoc.getRootElement();
	   	   	docRoot.appendChild(elemNewLayer);
	   	}
	   	else
	   	{
	   		elemLayer.getParentNode().insertBefore(elemNewLayer, elemLayer);
	   	}
		
	   	
	   	InternalLayerObjects ilo = new InternalLayerObjects();
	   	ilo.setId(index);
	   	ilo.setIdString("layer"+index);
	   	
	   	ilo.setEl(elemNewLayer);
	   	
	   	ilo.setName(name);
	   	layers.add(index, ilo); 
	   	
	   	setLayerIds();
	}

	/**
	 * Returns the stored componentalign value, or "scale" when it is missing or empty or the
	 * lookup throws, for example for an index with no layer.
	 */
	static public String getAlignForLayer (Integer index)
	{
		String ret = "scale";
		try
		{

		    org.w3c.dom.Element elemLayer = getLayerWithIndex(index);

		    String attribAlign = org.renvimex.attr.MS.getAttributeMS(elemLayer,"componentalign");
		    		    
			if ((attribAlign!=null)&&(!attribAlign.isEmpty()))
			{
				ret = attribAlign;
			}

		}
		catch (Exception ex)
		{
		}		
		return ret;
	}	

	/**
	 * A value equal, ignoring case, to the first name in ProjectData.componentAlignName removes
	 * the attribute, so getAlignForLayer falls back to its default; any other value is written as
	 * inkscape:componentalign in the Inkscape namespace.
	 */
	static public void changeAlignForLayer (Integer index, String value)
	{
		org.w3c.dom.Element elemLayer = LayerObject.getLayerWithIndex(index);
		if (value.equalsIgnoreCase(ProjectData.componentAlignName[0]))
		{
			org.renvimex.attr.MS.removeAttributeMS(elemLayer, "componentalign");
			return;
		}
		String namespaceRenviMex = "http://www.inkscape.org/namespaces/inkscape";
		String alignKey = "componentalign";
		elemLayer.setAttributeNS(namespaceRenviMex,"inkscape:"+alignKey,value);		
	}
	
	/**
	 * Reads opacity from the element's parsed style; 1.0 is returned when anything throws,
	 * including layers.get on an index out of range.
	 */
	static public double getOpacityForLayer (Integer index)
	{
		double ret = 1.0;
		try
		{

			SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
			LinkedList<InternalLayerObjects> layers = handleTmp.layers;

			org.w3c.dom.Element elemLayer = getLayerWithIndex(index);

			InternalLayerObjects ilo = layers.get(index);
			{
		    	getStyleFromElement styleObj = new getStyleFromElement(elemLayer);
		    	ret = styleObj.opacity;
			}

		}
		catch (Exception ex)
		{
		}		
		return ret;
	}
	
	/**
	 * The value is written as its Java string form, so 0.5 becomes "0.5"; layers.get throws for an
	 * index out of range before any style is changed.
	 */
	static public void changeOpacityForLayer (Integer index, double value)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		org.w3c.dom.Element elemLayer = LayerObject.getLayerWithIndex(index);
		
		InternalLayerObjects ilo = layers.get(index);
		{
		    getStyleFromElement styleObj = new getStyleFromElement(elemLayer);
		    
		    styleObj.setGeneral(elemLayer,"opacity",""+value);
		}
	}
	
	/**
	 * The toggle follows the record's visible flag, not the DOM style, setting display to none or
	 * inline and then flipping the flag.
	 */
	static public void visibilityLayerToggle (Integer index)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		org.w3c.dom.Element elemLayer = LayerObject.getLayerWithIndex(index);
		InternalLayerObjects ilo = layers.get(index);
		
		Boolean visibility = ilo.getVisible();
		
	    getStyleFromElement styleObj = new getStyleFromElement(elemLayer);
	    if (visibility)
	    {
	    	styleObj.setGeneral(elemLayer,"display","none");    
	    }
	    else
	    {
	    	styleObj.setGeneral(elemLayer,"display","inline");
	    }
	    
	    ilo.setVisible(!visibility);
	}

	/**
	 * The variable named visibility holds the new locked state. Both attribute forms are removed
	 * first, so at most one namespaced insensitive="true" remains.
	 */
	static public void lockLayerToggle (Integer index)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		org.w3c.dom.Element elemLayer = LayerObject.getLayerWithIndex(index);
		InternalLayerObjects ilo = layers.get(index);
		Boolean visibility = ilo.getLocked();
		
		visibility = !visibility;
		if (visibility)
		{
			elemLayer.removeAttribute("sodipodi:insensitive");
			elemLayer.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
			elemLayer.setAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "sodipodi:insensitive","true");
		}
		else
		{
			elemLayer.removeAttribute("sodipodi:insensitive");
			elemLayer.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
		}

		ilo.setLocked(visibility);		
	}
	
	/**
	 * Sets the lock state explicitly, with the same attribute handling as lockLayerToggle, then
	 * records it in the list.
	 */
	static public void lockLayer (Integer index, Boolean staticLayer)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		org.w3c.dom.Element elemLayer = LayerObject.getLayerWithIndex(index);
		
		if (staticLayer)
		{
			elemLayer.removeAttribute("sodipodi:insensitive");
			elemLayer.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
			elemLayer.setAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "sodipodi:insensitive","true");
		}
		else
		{
			elemLayer.removeAttribute("sodipodi:insensitive");
			elemLayer.removeAttributeNS("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", "insensitive");
		}
		
		InternalLayerObjects ilo = layers.get(index);
		ilo.setLocked(staticLayer);
	}	
	
	
	/**
	 * These wrappers pass -1 as toLayer, meaning no explicit target layer.
	 */
	static public void moveSelectionLayerUp ()
	{
		moveSelectedElements(true,false,-1);
	}

	static public void moveSelectionLayerDown ()
	{
		moveSelectedElements(false,false,-1);
	}

	static public void moveSelectionLayerTop ()
	{
		moveSelectedElements(true,true,-1);
	}

	static public void moveSelectionLayerBottom ()
	{
		moveSelectedElements(false,true,-1);
	}
	
	/**
	 * Index 0 and the topmost ordinary layer, at size-1-topSpecialLayers, go through the bottom
	 * and top paths; any other index uses the one-step path with toLayer as the target.
	 */
	static public void moveSelectionToLayer (int layerIndex)
	{
		if (layerIndex == 0)
		{
			moveSelectionLayerBottom();
			return;
		}
		if (layerIndex == Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size() - 1 - LayerObject.topSpecialLayers)
		{
			moveSelectionLayerTop();
			return;
		}
		moveSelectedElements(false,false,layerIndex);
	}

	
	/**
	 * Only ordinary layers whose isInSelection flag is set give up elements. Going up, layers are
	 * visited from the top; going down, from the bottom. Each target layer has then already been
	 * visited, so an element moves only once per call.
	 */
	static private void moveSelectedElements (Boolean up,Boolean layerExtreme, int toLayer)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		Set<Element> selectedElements = handleTmp.getSelection().getSelectedElements();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		int count = layers.size() - LayerObject.topSpecialLayers;
		for (int k = 0; k < count; k++)
		{
			// With count 3, up visits i = 2, 1, 0 and down visits 0, 1, 2.
			int i = up ? count - 1 - k : k;
			InternalLayerObjects l = layers.get(i);
			if (l.isInSelection)
			{
				Element from = LayerObject.getLayerWithIndex(i);
				Element to = null;
				if (layerExtreme)
				{
					if (up)
					{
						to = LayerObject.getLayerWithIndex(layers.size() - 1 - LayerObject.topSpecialLayers);
					}
					else
					{
						to = LayerObject.getLayerWithIndex(0);
					}
				}
				else
				{
					if (up)
						to = (i + 1 < layers.size() - LayerObject.topSpecialLayers) ? LayerObject.getLayerWithIndex(i + 1) : null;
					else
						to = LayerObject.getLayerWithIndex(i - 1);
					if (toLayer >= 0)
						to = LayerObject.getLayerWithIndex(toLayer);
				}
				
				// Skips a missing target and a layer moved onto itself, for example selection
				// already in the top layer when moving to top.
				if ( (from!=null)&&(to!=null)&&(from!=to) )
				{
				    Node node = from.getFirstChild();
				    while (node != null)
			        {
			            if (node instanceof Element) {
			                Element e = (Element) node;
			                node = node.getNextSibling();  // make sure to fetch next first
			                // Only direct children of the layer that are in the selection are
			                // moved; selected elements nested inside groups stay where they are.
			                if ( selectedElements.contains(e) )
			                {
			                    from.removeChild(e);
			                    to.appendChild(e);
			                    
			                    getCreationString.removeMultiGroupStringForNewElement(e);								
			                }
			            }
			            else {                    
			                node = node.getNextSibling();  // make sure to fetch next first
			            }
			        }
					
				}
			}
		}
	}
	
	
	/**
	 * The first selected ordinary layer becomes the target, and the children of the other selected
	 * layers are appended to it in order. The selected array needs an entry for each ordinary
	 * layer. For selected [F,T,F,T,T] over 6 layers, layer 1 is the target and layers 3 and 4 are
	 * emptied into it. With none selected, the name is applied to layer 0.
	 */
	static public void mergeLayers (boolean selected[], String name)
	{
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		LinkedList<InternalLayerObjects> layers = handleTmp.layers;
		
		Element layerTarget = null;
		int layerTargetIndex = 0;
		ArrayList<Integer> layersForRemove = new ArrayList<Integer>();
		
		int firstSelectedLayer = -1;
		
		for (int i = 0; i < layers.size() - LayerObject.topSpecialLayers; i++)
		{
			if (selected[i])
			{
				if (firstSelectedLayer < 0) firstSelectedLayer = i;
				
				Element el = LayerObject.getLayerWithIndex(i);
				if (layerTarget == null)
				{
					layerTarget = el;
					layerTargetIndex = i;
				}
				else
				{
				    Node node = el.getFirstChild();
				    while (node != null)
			        {
			            if (node instanceof Element) {
			                Element e = (Element) node;
			                node = node.getNextSibling();  // make sure to fetch next first
			                el.removeChild(e);
			                layerTarget.appendChild(e);
			            }
			            else {                    
			                node = node.getNextSibling();  // make sure to fetch next first
			            }
			        }
			        layersForRemove.add(i);

				}
			}
		}
		if (firstSelectedLayer < 0) firstSelectedLayer = 0;
		handleTmp.setActiveLayerIndex(firstSelectedLayer);

		if ( (name!=null)&&(!name.isEmpty()) )
		{
			setLayerName(name, layerTargetIndex);
		}

		// Removal goes from the highest index down, so indexes still waiting in layersForRemove
		// stay valid as earlier removals renumber the list; in the example, 4 is removed before 3.
		for (int i=layersForRemove.size()-1;i>=0;i--)
		{
			int index = layersForRemove.get(i);
			LayerObject.removeLayerAtIndex(index);
		}
		
		setLayerIds();
	}
	
	/**
	 * Matches the parent element's id against the stored idString values, so only direct children
	 * of a layer find a layer; an element inside a nested group returns null unless the group's id
	 * matches a layer's idString.
	 */
	static public InternalLayerObjects getLayerForElement( Element element)
	{
		InternalLayerObjects ret = null;
		
		Node node = element.getParentNode();
		Element el = (Element) node;
		
		SVGHandle handleTmp = Editor.getEditor().getHandlesManager().getCurrentHandle();
		String parentLayerId = el.getAttribute("id");
		for (int i=0;i<handleTmp.layers.size();i++)
		{
			InternalLayerObjects l = handleTmp.layers.get(i);
			if (l.getIdString().equals(parentLayerId))
			{
				ret = l;
				break;
			}
		}
				
		return ret;
	}
	
	/**
	 * This removes only the renvimex groupmode attribute. An inkscape:groupmode="layer" attribute
	 * would still make the element count as a layer.
	 */
	public static void layerToGroup(Element e)
	{
		if (LayerObject.isElementLayer(e))
		{
			org.renvimex.attr.MS.removeAttributeMS(e, "groupmode");
		}
	}	
}
