package org.renvimex.editor.visu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.geom.Rectangle2D;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrOnTouch;
import objects.AttrOnTouchList;
import objects.AttrOnTouchValue;
import objects.AttrOpen;
import objects.attrPomClass;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.DynamicGVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.parser.AWTTransformProducer;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.visu.extensions.ExtInside;
import org.renvimex.editor.visu.extensions.GenerateExtensions;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * Prepares an SVG visualization document: collects onTouch handlers and
 * active areas, wraps animated shapes and text effects in generated groups,
 * moves paint servers to defs and embeds the generated JSON description.
 */
public class VisuFile {

	private static String animationJson = "";
	private static String defaultSuffix = "";
	private static String clickIdJson = "";
	private static String aliasBuffer = "";
	
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");

	 @SuppressWarnings("unused")
     private static String buildVisuAreas(SVGDocument mxfile, AttrOnTouchList attrOnTouchList) {
	    Utility ut = new Utility();
         //Create BridgeContext - dynamic
        UserAgentAdapter userAgentAdapter = new UserAgentAdapter();
        DocumentLoader documentLoader = new DocumentLoader(userAgentAdapter);
        BridgeContext bridgeContext = new BridgeContext(userAgentAdapter, null, documentLoader);

        //Add GVTBuilder - dynamic
        DynamicGVTBuilder builder = new DynamicGVTBuilder();
        // The dynamic state has to be set before build, so the bounding-box calls further down can
        // read geometry from the built tree.
        bridgeContext.setDynamicState(BridgeContext.DYNAMIC);
        builder.build(bridgeContext, mxfile);
		
		ArrayList<Element> tempDelList = new ArrayList<>();
		ArrayList<Element> delNoAnimList = new ArrayList<>();
		
        // The areas JSON is read before the null check below, so a document with no root element
        // still returns this value.
        String areasJSONs = AreaShape.getActiveAreasJSONsForDocument(mxfile, null);
		
        boolean activeAreaAlwaysTop = Editor.isActiveAreaAlwaysOnTop();
        
        Integer zindex = 10;
             
        // Past this point the root element is needed for the layer and node walks.
        if (mxfile == null || mxfile.getDocumentElement() == null) {
        	return areasJSONs;
        }

        ArrayList<ExtInside> listInside = new ArrayList<ExtInside>();
        HashMap<String, String> layerDisplays = new HashMap<String, String>();
        
    	//Enable invisible layers
    	NodeList allLayers = mxfile.getRootElement().getChildNodes();
    	// Each layer's display value is saved, and every layer is forced to inline. Shapes on
    	// hidden layers would otherwise measure no geometry. The saved values are put back after
    	// the walk.
    	for (int i = 0; i < allLayers.getLength(); i++) {
    		Node n = allLayers.item(i);
    		if (n instanceof Element) {
    			Element element = (Element) n;
    			if (LayerObject.isElementLayer(element)) {
    				getStyleFromElement f3 = new getStyleFromElement(element);
    				
    				String s = f3.display;
    				layerDisplays.put(element.getAttribute("id"), s);
    				
    				f3.setGeneral(element, "display", "inline");
    			}
    		}
    	}
        	
        NodeIterator it = new NodeIterator(mxfile.getDocumentElement());
        while (it.hasNext()) {
        	Node o = it.next();
        	
			if (o instanceof Element) {
				Element elementAkt = (Element) o;

				//onTouch handlers collected from the group
				AttrOnTouchList onTouchList = new AttrOnTouchList();
				// Groups are detected by the Batik class name, not by the tag name.
				boolean isGElement = elementAkt.getClass().toString().endsWith("SVGOMGElement");
				String elementId = elementAkt.getAttribute("id");

				//For a group (g), collect its onTouches
				if (isGElement) {
					collectComponentTouches(elementAkt, onTouchList);
					for (AttrOnTouch ot: onTouchList.list) {
						//Add to all collection
						attrOnTouchList.add(ot);
					}
				}
				
				String label = MS.getAttributeMS(elementAkt, "label");
					
				// Only elements with a label or with collected group touches get an animObject and
				// possibly an invisible hit rect.
				if ((label != null && !label.isEmpty()) || !onTouchList.isEmpty()) {
						animObject ao2 = new animObject();
						ao2.setElementAkt(elementAkt, null);

						boolean attrSelectors = false;
						if (ao2.attrOnTouchList != null && !ao2.attrOnTouchList.isEmpty()) {
							
							if (isGElement) {
								attrSelectors = true;
							}
							
						    //Add onTouches to list + add GROUP id value
							for (AttrOnTouch aot: ao2.attrOnTouchList.list) {
								
								for (AttrOnTouchValue aotv: aot.onTouchs) {
									// Each touch value keeps the id of its original handler before
									// the handler itself is given the group's id.
									aotv.id = aot.id;
								}
								
						    	//Add GROUP id
								aot.id = elementId;

						    	//Add to all collection
						    	attrOnTouchList.add(aot);
						    }
						}

						if (isGElement || attrSelectors || !onTouchList.isEmpty()) {
							try {
								// The bounding box is taken without the parent transform, so it
								// uses the element's own coordinate space. The invisible rect is
								// appended inside that same element, so both share one space.
								Rectangle2D bnd = svglib.getBBOX_NoParentTransformComputationsDouble(elementAkt);
								if (bnd != null) {
									// Stored as "x;y;width;height". For example a 10,20 box of 100
									// by 50 gives "10.0;20.0;100.0;50.0".
									elementAkt.setAttributeNS(null, "myscadabbox",
										bnd.getX() + ";" + 
										bnd.getY() + ";" + 
										bnd.getWidth() + ";" + 
										bnd.getHeight());
								}

								boolean heavyInteraction = false;
								
								// The labelled block lets the inner loop stop at the first open
								// action that has a command.
								loopFor: {
									if (isGElement && ao2.attrOpens != null && !ao2.attrOpens.isEmpty()) {
										for (AttrOpen ao3 : ao2.attrOpens) {
											if (ao3 != null && ao3.command != null && !ao3.command.isEmpty()) {
												heavyInteraction = true;
												break loopFor;
											}
										}
									}
								}

								boolean heavyInteraction2 = false;
								
								if (isGElement && ao2.attrSetList != null) {
									if (!ao2.attrSetList.listClick.isEmpty() || 
										!ao2.attrSetList.listUp.isEmpty() || 
										!ao2.attrSetList.listDown.isEmpty())
										heavyInteraction2 = true;	
								}
								
								//Invisible rect over the group carries its interactions
								if (heavyInteraction2 || heavyInteraction || attrSelectors || !onTouchList.isEmpty()) {
									// When bnd is null, the dereference below throws. The catch
									// then skips the rect for this element only.
									Element rectInvisible = mxfile.createElementNS(mxfile.getDocumentElement().getNamespaceURI(), "rect");
									
								    rectInvisible.setAttributeNS(null, "id", "renviMexGroupSet_" + elementId);
								    rectInvisible.setAttributeNS(null, "x", bnd.getX() + "");
								    rectInvisible.setAttributeNS(null, "y", bnd.getY() + "");
								    rectInvisible.setAttributeNS(null, "width", bnd.getWidth() + "");
								    rectInvisible.setAttributeNS(null, "height",bnd.getHeight() + "");
								    rectInvisible.setAttributeNS(null, "fill", "#999999");
								    // An opacity of 0.001 keeps the rect practically invisible but
								    // still filled, so it can take pointer events.
								    rectInvisible.setAttributeNS(null, "fill-opacity", "0.001");
								    
								    animObject ao3 = new animObject();
									ao3.setElementAkt(rectInvisible, null);
									ao3.attrSetList = ao2.attrSetList;
									ao3.attrOpens = ao2.attrOpens;
									ao3.animOpen = ao2.animOpen;
									ao3.animOpenType = ao2.animOpenType;
									ao3.attrAccessWrite = ao2.attrAccessWrite;
									
									// Handlers collected from the group's children take priority
									// over the group's own handlers.
									if (onTouchList.list.size() > 0) {
										ao3.attrOnTouchList = onTouchList;
									} else {
										ao3.attrOnTouchList = ao2.attrOnTouchList;
									}
									
									ao3.saveToSVG(false);
									
									elementAkt.appendChild(rectInvisible);

									// Set and open actions now live on the rect. They are cleared
									// from the group and the group is saved again, so each action
									// is bound only once.
									ao2.attrSetList = null;
									ao2.attrOpens = null;
									ao2.saveToSVG(false);
								}
								
							} catch (Exception ex) {
								
							}
						}
					}
					
					String flip_h = null;
					String flip_v = null;

			    	flip_h = MS.getAttributeMS(elementAkt, "transform-center-template-x");
			    	flip_v = MS.getAttributeMS(elementAkt, "transform-center-template-y");
			    	
			    	// The template center values are fractions of the shape size. For example
			    	// x=0.5 on a width of 80 gives an inkscape center x of 40.
			    	if (flip_h != null && !flip_h.isEmpty() && flip_v != null && !flip_v.isEmpty()) {
			    		
			    		double doubleX = ut.string2Double(flip_h);
			    		double doubleY = ut.string2Double(flip_v);
			    		Rectangle2D.Double shapeBounds = svglib.getBBOXDouble(elementAkt);
			    		
			    		elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-x", String.valueOf(doubleX * shapeBounds.getWidth()));
			    		elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-y", String.valueOf(doubleY * shapeBounds.getHeight()));
			    		
			    	}
				
				String compValue = MS.getAttributeMS(elementAkt, "componentData");
				
				if (compValue != null && compValue.length() > 0) {
					String liveData = MS.getAttributeMS(elementAkt, "label");
					Gson gson = new Gson();
					AttrComponent ac = gson.fromJson(compValue, AttrComponent.class);
					// ac.desc is dereferenced without a null check, so a component JSON without
					// desc throws here and ends the whole walk.
					if (ac != null && ac.desc.equalsIgnoreCase("GUI_Ext")) {
						
						// Elements are only collected at this point. Removing them during the
						// iteration would disturb the NodeIterator.
						tempDelList.add(elementAkt);
						
					    Rectangle2D.Double r22 = svglib.getBBOXDouble(elementAkt);
						
						String parentTransform = null;
						Node parentPN = elementAkt.getParentNode();
						String layoutType = null;
						// Both the transform and the layoutType fall back to the grandparent when
						// the parent does not set them.
						if (parentPN != null && parentPN instanceof Element) {
							parentTransform = ((Element) parentPN).getAttribute("transform");
							layoutType = MS.getAttributeMS((Element) parentPN, "layoutType");

							if (parentTransform == null || parentTransform.isEmpty()) {
								Node grandParentPN = ((Element) parentPN).getParentNode();
								if (grandParentPN != null && grandParentPN instanceof Element) {
									parentTransform = ((Element) grandParentPN).getAttribute("transform");
								}
							}
							
							if (layoutType == null || layoutType.isEmpty()) {
								Node grandParentPN = ((Element) parentPN).getParentNode();
								if (grandParentPN != null && grandParentPN instanceof Element) {
									layoutType = MS.getAttributeMS((Element) grandParentPN, "layoutType");
								}
							}
							
							// The result of this call is not used.
							AWTTransformProducer.createAffineTransform(parentTransform);
						}
						
						ExtInside eInside = new ExtInside();
					    
					    eInside.x = r22.getX();
					    eInside.y = r22.getY();
						
					    eInside.width = r22.getWidth();
					    eInside.height = r22.getHeight();
					    
					    // zindex starts at 10, so the first extension gets 11. The same number
					    // also makes its id unique, for example renviMex_GenId_ext11.
					    eInside.zindex = ++zindex;
					    
					    eInside.originalElementId = elementAkt.getAttribute("id");
					    eInside.liveData = liveData;
					    
					    if (layoutType != null && !layoutType.isEmpty()) {
					    	try {
					    		// A layoutType that is not an integer is ignored, and insideLayout
					    		// keeps its default.
					    		eInside.insideLayout = Integer.parseInt(layoutType);
					    	} catch (Exception ex) {
					    		
					    	}
					    }
					    
					    String id = "renviMex_GenId_ext" + zindex;
					    eInside.id = id;
					    
					    String  controlName = "";
					    
					    // The first pass takes the template from "val". Any scale value other than
					    // "1" turns scaling off. Zoom falls back to 1.0 when parsing fails.
					    for (int i2 = 0; i2 < ac.list.size(); i2++) {
					    	AttrComponentInside aci = ac.list.get(i2);
					    	if (aci.variableName.equals("val")) {
					    		controlName = aci.value;
					    	}
					    	if (aci.variableName.equals("scale")) {
					    		String s = aci.value;
					    		if (!s.equalsIgnoreCase("1")) {
					    			eInside.scale = false;
					    		}
					    	}
					    	
					    	if (aci.variableName.equals("zoom")) {
					    		String s = aci.value;
					    		Double db = 1.0;
					    		try {
					    			db = ut.string2Double(s);
					    		} catch (Exception ex) {
					    			
					    		}
					    		eInside.initialScale = db;
					    	}
					    }
					    
					    // The second pass fills every $name placeholder in the template with its
					    // value. Because replace is a plain substring match, "$a" also matches
					    // inside "$ab".
					    for (int i2 = 0; i2 < ac.list.size(); i2++) {
					    	AttrComponentInside aci = ac.list.get(i2);
					    	if (!aci.variableName.equals("val")) {
					    		controlName = controlName.replace("$" + aci.variableName, aci.value);
					    	}
					    }
					    
					    // $id is replaced last, so a component variable named "id" takes
					    // precedence over the generated id.
					    controlName = controlName.replace("$id", id);
					    
					    eInside.inside = controlName;
					    
					    // Chart placeholders are hidden instead of removed, so the element stays
					    // in the document.
					    if (controlName.startsWith("chart:OnlineChart") || controlName.startsWith("chart:BarChart") || controlName.startsWith("chart:PieChart")) {
					    	delNoAnimList.add(elementAkt);
					    }
					    
					    listInside.add(eInside);
						
					    // GUI_Ext elements skip the rest of the per-element work.
					    continue;
					}
				}
			}
        }
        
    	for (int i = 0; i < tempDelList.size(); i++) {
    		Element e2 = tempDelList.get(i);
    		if (delNoAnimList.contains(e2)) {
        		e2.setAttributeNS(null, "display", "none");
    		} else {
        		Node n3 = e2.getParentNode();
        		// Assumes every collected element still has a parent. A GUI_Ext element nested
        		// inside another removed one would still be attached to that detached parent.
        		n3.removeChild(e2);
    		}
    	}
    	
    	//Restore layer display
    	for (int i = 0; i < allLayers.getLength(); i++) {
    		Node n = allLayers.item(i);
    		if (n instanceof Element) {
    			Element element = (Element) n;
    			if (LayerObject.isElementLayer(element)) {
    				String id = element.getAttribute("id");
    				
    				getStyleFromElement f3 = new getStyleFromElement(element);
    				String ldv = layerDisplays.get(id);
    				// Restores the display value saved before the walk. Layers are matched by id,
    				// so two layers with the same id share one saved value.
    				f3.setGeneral(element, "display", ldv);
    			}
    		}
    	}
        
        String exten = GenerateExtensions.generateExt(listInside);
        if (exten != null && exten.length() > 0) {
        	// The extension description is embedded as a hidden text element on the root, under a
        	// fixed id.
        	Element tt5 = mxfile.createElement("text");
        	String nameData = "MYSCADAEDITORGEN__guiext";
        	tt5.setAttributeNS(null, "id", nameData);
        	tt5.setAttributeNS(null, "style","display:none");
    	 
        	tt5.setTextContent(exten);
        	mxfile.getRootElement().appendChild(tt5);
        }
            
        return areasJSONs;
    }
	 
	 /**
	  * Runs the area pass, hides elements marked setDisplayNone, moves gradients, filters and
	  * patterns into the first defs, wraps shapes for animation or text effects, and then embeds
	  * gen with the touches and areas filled in. Returns null on any failure.
	  */
	 private static Document buildVisuDocument(SVGDocument doc, ProjectData.setting s, String gen) {
		 
    	try {
           
            AttrOnTouchList attrOnTouchList = new AttrOnTouchList();
            
            String areasJSON = "";
            
        	try {
        		// A failure in the area pass is swallowed. Processing goes on with empty areas and
        		// whatever touches were already collected.
        		areasJSON = buildVisuAreas(doc, attrOnTouchList);
        	} catch (Exception ex) {
        		
        	}
            
            try {
                    //Hide elements marked with setDisplayNone
                    SVGDocument mxfile = doc;

      			    if (mxfile != null && mxfile.getDocumentElement() != null) {

      		            NodeIterator it = new NodeIterator(mxfile.getDocumentElement());
      		            while (it.hasNext()) {
      		            	Node o = it.next();

      						if (o instanceof Element) {
      							Element elementAkt = (Element) o;
      							String v = MS.getAttributeMS(elementAkt, "setDisplayNone");
      							if (v != null && v.equalsIgnoreCase("YES")) {
      								elementAkt.setAttributeNS(null, "display", "none");
      							}
      						}
      		            }
      			    }
            	
            } catch (Exception ex) {
            	
            }

    	    SVGDocument doc2 = doc;
    	    Element defsElement = null;
    	    // Only the first defs element is used. If the document has none, defs2 is null, and
    	    // the first paint server found throws and ends the whole build.
    	    NodeList nodeList = doc2.getElementsByTagName("defs");
    	    if (nodeList.getLength() > 0) {
    	    	defsElement = (Element) nodeList.item(0);
    	    }
    		
    	    SVGDocument mxfile = doc;
    	    Element defs = defsElement;
    	    Element defs2 = defs;
    		
    		if (mxfile != null && mxfile.getDocumentElement() != null) {

	            NodeIterator it = new NodeIterator(mxfile.getDocumentElement());
	            while (it.hasNext()) {
	            	Node o = it.next();

					if (o instanceof Element) {
						
						// Paint servers are matched by a substring of the Batik class name.
						if (o.getClass().toString().toLowerCase().contains("gradient") ||
							o.getClass().toString().toLowerCase().contains("filter") ||
							o.getClass().toString().toLowerCase().contains("pattern")) {
							
							if (o.getParentNode() != defs2) {
								defs2.appendChild(o);
							}
						} else {
							// When AddGroupForAnim is set, the continue below skips the
							// text-effect pass for every element that is not a paint server.
							if (ProjectData.AddGroupForAnim) {
								
							      Element elementAkt = (Element) o;
								
							      if (EditorToolkit.isElementAShape(elementAkt)) {
							    	  
							    	  boolean tranform = false;
							    	  boolean inkscape = false;
							    	  
							    	  NamedNodeMap na = elementAkt.getAttributes();
							    	  if (na != null) {
										for (int i = 0; i < na.getLength(); i++) {
								    		Node n = na.item(i);
								    		
											String name = n.getNodeName();
											String value = n.getNodeValue();
											if (name != null && value != null) {
												
												if (name.equalsIgnoreCase("transform")) {
													tranform = true;
												} else if (name.equalsIgnoreCase("inkscape:label")) {
													if (!value.isEmpty()) {
														inkscape = true;
													}
												} else if (name.equalsIgnoreCase("id") || name.equalsIgnoreCase("inkscape:transform-center-x")  || name.equalsIgnoreCase("inkscape:transform-center-y") ) {
													
												}
											}
							    		}
									}
							    	  
							    	  // Only labelled shapes are wrapped. The outer group takes
							    	  // over the shape's transform, and the inner group plus the
							    	  // error rect share the shape's untransformed space.
							    	  if (inkscape) {
							    		  if (tranform) {
								    	  
									        Element gT = mxfile.createElement("g");
									        gT.setAttributeNS(null, "id", "VIZTRANSF" + elementAkt.getAttribute("id"));
									        String trans = elementAkt.getAttribute("transform");
									        gT.setAttributeNS(null, "transform", trans);
									        
							    		  	Element gNoT = mxfile.createElement("g");
							    		  	gNoT.setAttributeNS(null, "id", "VIZNOTRANSF" + elementAkt.getAttribute("id"));
									        
								    	  	Element rectInv = createErrorRect(mxfile,elementAkt.getAttribute("id"),s);
								    	  	
								    	  	gT.appendChild(gNoT);
								    	  	
								    	  	// The outer group is inserted before the shape is
								    	  	// moved, so the shape's position in the document order
								    	  	// is kept.
								    	  	elementAkt.getParentNode().insertBefore(gT, elementAkt);
									        
									        elementAkt.removeAttribute("transform");
									        gNoT.appendChild(elementAkt);
									        
									        gNoT.appendChild(rectInv);
									      } else {
								    		  Element gNoT = elementAkt.getOwnerDocument().createElement("g");
								    		  gNoT.setAttributeNS(null, "id", "VIZNOTRANSF" + elementAkt.getAttribute("id"));
										        
									    	  Element rectInv = createErrorRect(mxfile,elementAkt.getAttribute("id"),s);
									    	  
									    	  elementAkt.getParentNode().insertBefore(gNoT, elementAkt);
									        
									        gNoT.appendChild(elementAkt);
									        
									        gNoT.appendChild(rectInv);
							    		  }
							    	  }
								}
							    	continue;
							
							}
							// This pass runs only when AddGroupForAnim is off.
							if (ProjectData.AddGroupForTextEffect) {
										
									      Element elementAkt = (Element) o;
								
									      if (EditorToolkit.isElementAShape(elementAkt) &&
								    	      (elementAkt.getTagName().equalsIgnoreCase("text") || (elementAkt.getTagName().equalsIgnoreCase("tspan")))) {
						    	  
								    	  NamedNodeMap na = elementAkt.getAttributes();
								    	  if (na != null) {
									
								    		  for (int i = 0; i < na.getLength(); i++) {
								    			  	String localName = na.item(i).getLocalName();
								    			  	String namespaceURI = na.item(i).getNamespaceURI();
													
													if (localName != null && localName.equalsIgnoreCase("label") && 
														namespaceURI != null && namespaceURI.contains("inkscape")) {
														String value = na.item(i).getNodeValue();
														// Escaped equals signs are unescaped before the JSON
														// is tested and parsed.
														String value2 = value.replace("\\u003d", "=");
														String value3 = value2.replace("\\=", "=");
														
														if (value3.startsWith("{") && value3.endsWith("}") &&
															value3.contains("\"attr\":\"effectlist\"")) {
															
																Type listType = new TypeToken<List<attrPomClass>>() {}.getType();
																
																// Wrapping the label in brackets lets a sequence of
																// comma-separated objects parse as one list. elist
																// and animList are assumed to line up by index.
																List<attrPomClass> elist = new Gson().fromJson("[" + value3  + "]", listType);
														
																LinkedList<?> animList = new Utility().getParseAnimace(value3);
											    	  	
															    	String nodeJSON = "";
															    	String effectJSON = "";
															    	
																	for (int j=0; j<elist.size(); j++) {
												    	 				String json = new Gson().toJson(animList.get(j));
												    	 				attrPomClass ap = elist.get(j);
												    	 				
												    	 				if (ap.attr != null) {
												    	 					if (ap.attr.equals("effectlist")) {
												    	 						effectJSON =json;  	
												    	 					} else {
												    	 						// The non-effect animations are joined with commas
												    	 						// and written back to the label. The effect entry
												    	 						// moves onto the new parent group.
												    	 						if (!nodeJSON.isEmpty()) {
												    	 							nodeJSON += ",";
												    	 						}
												    	 						nodeJSON += json;
												    	 					}
												    	 				}
																    }
															
															//Keep the other animations on the element
															elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", nodeJSON.replace("\\u003d", "="));
															
															//Create effect group
															Element gT = mxfile.createElement("g");
															gT.setAttributeNS(null, "id", "MYSCADAEDITORGEN_GEFFECT__" + elementAkt.getAttribute("id"));
															
													        //Add effect
															gT.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", effectJSON.replace("\\u003d", "="));
															
															Node pn = elementAkt.getParentNode();
															
															if (pn != null) {
																pn.insertBefore(gT, elementAkt);
																pn.removeChild(elementAkt);
																
																gT.appendChild(elementAkt);
															}
															
															// Only the first inkscape label attribute is
															// processed. The attribute map changes once the
															// label is rewritten.
															break;
															
														}
								    			  	}
								    	 }
								    }
								}
							    	continue;
							
							}
						}
					}
	            }
        	
		         Element g3T2 = mxfile.getRootElement();
		         
				 Element tt = mxfile.createElement("text");
				 tt.setAttributeNS(null, "id", "MYSCADAEDITORGEN__allfile");
				 tt.setAttributeNS(null, "style","display:none");
					
				if (!attrOnTouchList.isEmpty()) {	
					Gson gson = new Gson();				
					String json = gson.toJson(attrOnTouchList, AttrOnTouchList.class);
					
			    	// These are plain string replacements. They only apply when gen contains
			    	// exactly "\"onTouch\":[]" or "\"areas\":[]", and only touch the first form
			    	// written that way.
			    	gen = gen.replace("\"onTouch\":[]","\"onTouch\":" + json);
				}
				
				if (areasJSON != null && !areasJSON.isEmpty()) {
			    	gen = gen.replace("\"areas\":[]","\"areas\":" + areasJSON);
				}
				tt.setTextContent(gen);
				
				g3T2.appendChild(tt);
    		}
     	return mxfile;
    	
    	} catch (Exception ex) {
    		data.printStackTrace(ex);
    	} 
		 
		 return null;
	    }
    
}
