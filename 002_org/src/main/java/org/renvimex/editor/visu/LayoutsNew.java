/*
 * Builds a framed SVG document by importing separate panel SVG files (left, right, top and bottom
 * edges, plus any overlays) described by a Layout, and placing them around or over an existing
 * document. addLayout imports each enabled panel and works out its scale and the extra width and
 * height that fixed (non-sliding) panels reserve. It hands each panel to addLayoutPanel, then
 * enlarges the root's size and viewBox and moves the root's original groups by the left and top
 * offsets. Sliding panels get a group plus two trapezoid tabs whose script handlers show and hide
 * it. addEffect merges each enabled panel's .eff file into a document's effect file, prefixing
 * effect names with the panel file name.
 */
package org.renvimex.editor.visu;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.layouts.LayoutInt;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svgImport.importSVG;
import org.renvimex.editor.svgeditor.timemachine.TM_ValuesArray;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class LayoutsNew {
	
	/**
	 * Convenience form with no project, replacement maps or name map, passing baloon as true.
	 */
	public void addLayout(SVGDocument doc, Layout layout, String dir) {
		addLayout(null,doc,layout,dir,null,null,true,null);
	}
	
	/**
	 * Order matters: left and right are sized first because top and bottom scale to
	 * docSize.x+spcL. Panels are placed using the original docSize, and only afterwards is the
	 * root enlarged. When layoutNames is given, it maps each wrapper id such as "layout_left" to
	 * its panel file name.
	 */
	@SuppressWarnings("null")
	public void addLayout(Project project, SVGDocument doc, Layout layout, String dir, Map<String, String> replace, Map<String,String> layoutNames, boolean baloon, Map<String,String> videoreplace) {
	
		SVGSVGElement root = doc.getRootElement();
		svgHelper.getDefsElement(doc);

		// spcL and spcT are the total width and height reserved by non-sliding panels; offsetL and
		// offsetT are only the left and top shares, i.e. how far the original content moves.
		double spcT = 0;
		double spcL = 0;
		double offsetL = 0;
		double offsetT = 0;
		
		Point2D.Double docSize = svgHelper.getSizeOfDoc(doc);

		importSVG svgLeftImport = null;
		SVGDocument docLeft = null;
		Point2D.Double docSizeLeft = null;
		double docLeftS = 1;
		Boolean leftBool = false;
		// The nested ifs act as a short-circuit null check; leftBool records success so later code
		// may dereference layout.left and docLeft.
		if (layout!=null)
		if (layout.left!=null)
		if ((layout.left.fileName!=null) && layout.left.enabled) {
			leftBool = true;
			svgLeftImport = new importSVG(project,dir+layout.left.fileName+".svg",replace,videoreplace);
			// An empty prefix makes the generated ids plain, e.g. "kontGR2" for the left panel.
			svgLeftImport.prefix = "";
			
			
			docLeft = svgLeftImport.doc;
			
			fixImageHrefs(docLeft);
			
			docSizeLeft = svgHelper.getSizeOfDoc(docLeft);
			
			// Scaled side panels match the document height: a 300-high panel on a 600-high
			// document gets factor 2.
			if (layout.left.scaled)
				docLeftS = docSize.y / docSizeLeft.y;
			
			// Only a fixed panel reserves space; a sliding one lies over the content. Example:
			// width 150, factor 1 and spacing 10 reserve 160 and move the content right by 160.
			if (!layout.left.sliding) {
				spcL = docSizeLeft.x * docLeftS + layout.left.spacing;
				offsetL = docSizeLeft.x * docLeftS + layout.left.spacing;
			}
		}

		importSVG svgRightImport = null;
		SVGDocument docRight = null;
		Point2D.Double docSizeRight = null;
		double docRightS = 1;
		Boolean rightBool = false;
		if (layout!=null)
		if (layout.right!=null)
		if ((layout.right.fileName!=null) && layout.right.enabled) {
			rightBool = true;
			svgRightImport = new importSVG(project,dir+layout.right.fileName+".svg",replace,videoreplace);
			svgRightImport.prefix = "";
			
			docRight = svgRightImport.doc;
			
			fixImageHrefs(docRight);
			
			docSizeRight = svgHelper.getSizeOfDoc(docRight);
			
			if (layout.right.scaled)
				docRightS = docSize.y / docSizeRight.y;
			
			// The right panel widens the document but does not move the content, so offsetL is
			// left unchanged.
			if (!layout.right.sliding)
				spcL = spcL + docSizeRight.x * docRightS + layout.right.spacing;
		}

		
		importSVG svgTopImport = null;
		SVGDocument docTop = null;
		Point2D.Double docSizeTop = null;
		double docTopS = 1;
		Boolean topBool = false;
		if (layout!=null)
		if (layout.top!=null)
		if ((layout.top.fileName!=null) && layout.top.enabled) {
			topBool = true;
			svgTopImport = new importSVG(project,dir+layout.top.fileName+".svg",replace,videoreplace);
			svgTopImport.prefix = "";
			
			docTop = svgTopImport.doc;
			
			fixImageHrefs(docTop);
			
			docSizeTop = svgHelper.getSizeOfDoc(docTop);
			
			// Top and bottom span the widened width, which needs spcL already final: content 800
			// plus spcL 200 on a 500-wide panel gives factor 2.
			if (layout.top.scaled)
				docTopS = (docSize.x+spcL) / docSizeTop.x;

			if (!layout.top.sliding) {
				spcT = docSizeTop.y * docTopS + layout.top.spacing;
				offsetT = docSizeTop.y * docTopS + layout.top.spacing;
			}
		}

		
		importSVG svgBottomImport = null;
		SVGDocument docBottom = null;
		Point2D.Double docSizeBottom = null;
		double docBottomS = 1;
		Boolean bottomBool = false;
		if (layout!=null)
		if (layout.bottom!=null)
		if ((layout.bottom.fileName!=null) && layout.bottom.enabled) {
			bottomBool = true;
			svgBottomImport = new importSVG(project,dir+layout.bottom.fileName+".svg",replace,videoreplace);
			svgBottomImport.prefix = "";
			docBottom = svgBottomImport.doc;

			fixImageHrefs(docBottom);
			
			docSizeBottom = svgHelper.getSizeOfDoc(docBottom);
			
			if (layout.bottom.scaled)
				docBottomS = (docSize.x+spcL) / docSizeBottom.x;

			
			// The bottom panel adds height but, like the right one, does not shift content, so
			// offsetT is unchanged.
			if (!layout.bottom.sliding)
				spcT = spcT + docSizeBottom.y * docBottomS + layout.bottom.spacing;
		}
		
		if (layout!=null)
		if (layout.overlay!=null && layout.overlay.size()>0) {
			// Overlays are placed at the content's shifted origin, reserve no space, are always
			// non-sliding and have their "pozadiNoSeL" background elements removed.
			for (int i=0;i<layout.overlay.size();i++) {
				LayoutInt l = (LayoutInt) layout.overlay.get(i);
				if (l != null)
				if (l.enabled) {
					importSVG overlayImport = new importSVG(project,dir+l.fileName+".svg",replace,videoreplace);
					overlayImport.prefix = "";
					
					SVGDocument overlayDoc = overlayImport.doc;
					fixImageHrefs(overlayDoc);
					
					Point2D.Double overlaySize = svgHelper.getSizeOfDoc(overlayDoc);
					
					double overlayS = 1;
					// Fit inside the document by taking the smaller ratio: 800x600 over a 400x400
					// overlay gives min(2, 1.5) = 1.5.
					if (l.scaled) {
						overlayS = docSize.x / overlaySize.x;
						double overlayHS = docSize.y / overlaySize.y;
						if (overlayHS<overlayS) {
							overlayS = overlayHS;
						}
					}
					
					// id 10+i gives each overlay its own number and its wrapper the id
					// layout_overlay_<i>. Overlays are appended before the edge panels.
					addLayoutPanel(doc, overlayDoc, offsetL, offsetT, "", overlayS, false, docSize, overlaySize, 10+i, offsetL, spcL, spcT, true, 0, null, 1.0, "layout_overlay_"+i);
					
					if (layoutNames!=null)
						layoutNames.put("layout_overlay_"+i, l.fileName);
				}
			}
		}

        if (leftBool) {
			addLayoutPanel(doc, docLeft, 0, offsetT, svgLeftImport.prefix , docLeftS, layout.left.sliding, docSize, docSizeLeft, 2, offsetL, spcL, spcT, layout.left.background, layout.left.sizeOfTab, parseTabColor(layout.left), layout.left.opacityOfTab, "layout_left");
        
        	if (layoutNames!=null)
        		layoutNames.put("layout_left", layout.left.fileName);
        }

        if (rightBool) {
        	double spci = 0;
        	if (!layout.right.sliding)
        		spci = docSizeRight.x*docRightS + layout.right.spacing;
			// Fixed: x = offsetL + content width + spacing, e.g. 100+800+10 = 910 for a 150-wide
			// panel. Sliding: the panel's right edge lines up with the content's, e.g. 100+800-150
			// = 750.
			addLayoutPanel(doc, docRight, offsetL+spci+docSize.x-docSizeRight.x*docRightS, offsetT, svgRightImport.prefix , docRightS, layout.right.sliding, docSize, docSizeRight, 3, offsetL, spcL, spcT, layout.right.background, layout.right.sizeOfTab, parseTabColor(layout.right), layout.right.opacityOfTab, "layout_right");
        	
        	if (layoutNames!=null)
        		layoutNames.put("layout_right", layout.right.fileName);
        }
		
        if (topBool) {
			addLayoutPanel(doc, docTop, 0, 0, svgTopImport.prefix , docTopS, layout.top.sliding, docSize, docSizeTop, 0, offsetL, spcL, spcT, layout.top.background, layout.top.sizeOfTab, parseTabColor(layout.top), layout.top.opacityOfTab, "layout_top");
        	
        	if (layoutNames!=null)
        		layoutNames.put("layout_top", layout.top.fileName);
        }
		
        if (bottomBool) {
        	double spci = 0;
        	if (!layout.bottom.sliding)
        		spci = docSizeBottom.y*docBottomS + layout.bottom.spacing;
			// The same rule applies vertically. Fixed: the panel starts spacing below the content.
			// Sliding: its bottom edge lines up with the content's bottom.
			addLayoutPanel(doc, docBottom, 0, docSize.y+offsetT+spci-docSizeBottom.y*docBottomS, svgBottomImport.prefix , docBottomS, layout.bottom.sliding, docSize, docSizeBottom, 1, offsetL, spcL, spcT, layout.bottom.background, layout.bottom.sizeOfTab, parseTabColor(layout.bottom), layout.bottom.opacityOfTab, "layout_bottom");
        	
        	if (layoutNames!=null)
        		layoutNames.put("layout_bottom", layout.bottom.fileName);
        }
		
		// Example: 800x600 content with a fixed 200-wide left panel and a 50-high top panel
		// becomes 1000.0x650.0, with viewBox "0 0 1000.0 650.0".
		if ((spcL > 0) || (spcT > 0)) {
			docSize.x+=spcL;
			docSize.y+=spcT;
			root.setAttributeNS(null,"width", docSize.x+"");
			root.setAttributeNS(null,"height", docSize.y+"");
			root.setAttributeNS(null,"viewBox", "0 0 "+docSize.x+" "+docSize.y);
		}

		// shift the original content groups past the fixed left/top panels
		if ((offsetL > 0) || (offsetT > 0)) {
        	NodeList l1 = root.getChildNodes();
        	
        	if (l1!=null)
        	for (int i=0; i<l1.getLength();i++) {
        		try {
        			Element e1 = (Element)l1.item(i);
        			if ((e1 instanceof Element) && (!e1.getNodeName().equalsIgnoreCase("defs"))) {
        			// Only g children are moved. The panels just added are wrapped in svg elements
        			// and the tabs are polygons, so they keep the positions already computed.
        			// Non-element children fail the cast at the line above and are skipped by the
        			// catch.
        			if (e1.getNodeName().equalsIgnoreCase("g")) {
        				String transform = e1.getAttributeNS(null,"transform");
        				if (transform!=null && !transform.isEmpty()) {
        					transform = " " + transform;
        				} else
        					transform = "";
        				// The shift is put first, so it is applied after the group's own transform.
        				e1.setAttributeNS(null, "transform", "translate("+offsetL+","+offsetT+")"+transform);
        			}
        			}
        		} catch (Exception e) {}
        	}			
		}
				
	}
	
	/**
	 * Reads the document's effect file, appends the effects of the left, right, top, bottom and
	 * overlay panels in that order, and writes the file back.
	 */
	public void addEffect(Layout layout, String projectDir, String docName, String name) {
		if (layout==null)
			return;
		
		String dir = projectDir + File.separator + "Layouts" + File.separator;
		TM_global global = new TM_global();
		// The file lives beside the project folder, e.g. projectDir "/p/demo" gives
		// "/p/demo.visu/<name><docName>.eff".
		File inFile = new File(projectDir+".visu", name+docName+".eff");
		global.loadFromFile(inFile);
		
		LinkedList<TMSAVE_item> effects = global.getEffects();
		
		copyEffects(effects,layout.left,dir,"");
		copyEffects(effects,layout.right,dir,"");
		copyEffects(effects,layout.top,dir,"");
		copyEffects(effects,layout.bottom,dir,"");
		if (layout.overlay!=null) {
			Integer num = 4;
			for (LayoutInt l : (List<LayoutInt>) (List) layout.overlay) {
				copyEffects(effects, l, dir, "");
				num++;
			}			
		}
		
		// The merged list is written back to the same file it was read from.
		global.saveToFile(inFile);
	}

	@SuppressWarnings("unchecked")
	private void copyEffects(LinkedList<TMSAVE_item> effects, LayoutInt layout, String dir, String newLayoutPrefixName) {
		if (layout==null)
			return;
		
		if (layout.fileName==null)
			return;
		
		if (!layout.enabled)
			return;
		
		File inLayFile = new File(dir, layout.fileName+".eff");
		
		if (!inLayFile.exists())
			return;

		// With the empty prefix used by addEffect, panel "bar" turns effect "title" into
		// "bar_title".
		String newName = newLayoutPrefixName + layout.fileName+"_";
		
		TM_global defGlobal = new TM_global();
		defGlobal.loadFromFile(inLayFile);
		
		LinkedList<TMSAVE_item> newEffects = defGlobal.getEffects();
		for (Iterator it = newEffects.iterator(); it.hasNext();) {
			TMSAVE_item it1 = (TMSAVE_item)it.next();

			it1.name = newName + it1.name;
			// Each map is replaced by a fresh HashMap holding the same value objects, so the item
			// no longer shares map instances with defGlobal, while the values themselves stay
			// shared.
			it1.positions = copyValuesArrayMap(it1.positions);
			it1.sizes = copyValuesArrayMap(it1.sizes);
			it1.fills = copyValuesArrayMap(it1.fills);
			it1.strokes = copyValuesArrayMap(it1.strokes);
			it1.opacities = copyValuesArrayMap(it1.opacities);
			it1.visibilites = copyValuesArrayMap(it1.visibilites);
			it1.rotations = copyValuesArrayMap(it1.rotations);
			it1.positionsInitTimes = copyIntegerMap(it1.positionsInitTimes);
			it1.sizesInitTimes = copyIntegerMap(it1.sizesInitTimes);
			it1.fillsInitTimes = copyIntegerMap(it1.fillsInitTimes);
			it1.strokesInitTimes = copyIntegerMap(it1.strokesInitTimes);
			it1.opacitiesInitTimes = copyIntegerMap(it1.opacitiesInitTimes);
			it1.visibilitiesInitTimes = copyIntegerMap(it1.visibilitiesInitTimes);
			it1.rotationsInitTimes = copyIntegerMap(it1.rotationsInitTimes);			
			
			effects.add(it1);
		}
		
	}
	
	/**
	 * Shallow copy: new map, same keys and value references.
	 */
	private static HashMap<String,TM_ValuesArray> copyValuesArrayMap(HashMap<String,TM_ValuesArray> map) {
		HashMap<String,TM_ValuesArray> map1 = new HashMap<String, TM_ValuesArray>();
		for (Map.Entry<String, TM_ValuesArray> i : map.entrySet()) {
			map1.put(i.getKey(), i.getValue());
		}
		return map1;
	}
	private static HashMap<String,Integer> copyIntegerMap(HashMap<String,Integer> map) {
		HashMap<String,Integer> map1 = new HashMap<String, Integer>();
		for (Map.Entry<String, Integer> i : map.entrySet()) {
			map1.put(i.getKey(), i.getValue());
		}
		return map1;
	}
	
	/**
	 * Reads "#RRGGBB" as three hex pairs, e.g. "#FF8000" gives (255,128,0). The first character is
	 * not checked, and any other length or bad hex yields null, which leaves the tab colour to
	 * addLayoutPanel's default.
	 */
	static private Color parseTabColor(LayoutInt layout) {
		Color color = null;
		if (!(layout.colorOfTab==null))
		if (layout.colorOfTab.length()==7) 
			try {
				String cl = layout.colorOfTab;

				color = new Color(Integer.valueOf(cl.substring(1, 3), 16), 
												Integer.valueOf(cl.substring(3, 5), 16), 
												Integer.valueOf(cl.substring(5, 7), 16));
		} catch (Exception e) {
		}				
		return color;
	}
	
	// id is the layout type: 0 top, 1 bottom, 2 left, 3 right, 10 and up overlays
	static private void addLayoutPanel(SVGDocument destDoc, SVGDocument srcDoc, double x, double y, String prefix, double pScale, Boolean sliding, Point2D.Double destSize, Point2D.Double srcSize, Integer id, double offsetL, double spcL, double spcT, Boolean background, Integer sizeOfTab, Color toolColor, Double opacityOfTab, String layoutName) {
		Element g = destDoc.createElementNS(destDoc.getDocumentElement().getNamespaceURI(),"g");
		
		// The tab fill starts as gray, is replaced by the fill of the "pozadiNoSeL" element if
		// there is one, and is finally replaced by toolColor when that is not null.
		String fillColor = "gray";

		String id1 = prefix + "kontGR"+id;
		
		if (sliding) {
			g.setAttributeNS(null, "id", id1);

			// With both x and y at zero, only a scale is written, and nothing at all when pScale
			// is 1.
			if ((x > 0) || (y > 0)) {
				if (pScale!=1) 
					g.setAttributeNS(null, "transform", "translate("+x+","+y+") scale("+pScale+","+pScale+")");
				else
					g.setAttributeNS(null, "transform", "translate("+x+","+y+")");
			} else if (pScale!=1) {
				g.setAttributeNS(null, "transform", "scale("+pScale+","+pScale+")");
			}

			
			g.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:setDisplayNone", "YES");
			
			g.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:layoutType",id+"");
			
			
			
			Element pozadi;
			// Read before the copy loop, which may remove this element when background is true.
			if ((pozadi = srcDoc.getElementById("pozadiNoSeL"))!=null) {
				getStyleFromElement style = new getStyleFromElement(pozadi);
				if (style.fill!=null)
					if (!style.fill.isEmpty())
						fillColor = style.fill;
			}
		}

		Element le = srcDoc.getRootElement();
		NodeList nl = le.getChildNodes();
		if (nl!=null) {
		for (int i2=0; i2 < nl.getLength(); i2++) {
			try {
				Element el = (Element)nl.item(i2);
				String context = el.getAttribute("id");

				// Children are removed from srcDoc while the live NodeList is walked, so the next
				// node moves into index i2 and the index is stepped back to visit it.
				if (background && (context.startsWith("pozadiNoSeL"))) {
					el.getParentNode().removeChild(el);
					i2--;
					continue;
				}
				
				// Only unscaled panels get their background stretched: a top panel with spcL 200
				// over 800 content gets width 1000; side panels get the content height.
				if (pScale==1.0) { 
					if ((context.equals("pozadiNoSeL"))) {
						if ((id==0) || (id==1))
							el.setAttributeNS(null, "width", (spcL+destSize.x)+"");
						else if ((id==2) || (id==3))
							el.setAttributeNS(null, "height", (destSize.y)+"");
					}
				}

				// Deep copy owned by destDoc; the source element stays in srcDoc.
				Element el2 = (Element)destDoc.importNode(el, true);
				// The child's own transform is kept and applied inside the placement.
				String oldTransform = el2.getAttribute("transform");
				String oldSuffix = oldTransform.isEmpty() ? "" : " " + oldTransform;
				
				// Fixed panels have no group transform, so each child gets its own, e.g.
				// "translate(910.0,0.0) scale(2.0,2.0)" followed by its old transform.
				if (!sliding) {
					if ((x > 0) || (y > 0)) {
						if (pScale!=1.0)
							el2.setAttributeNS(null, "transform", "translate("+x+","+y+") scale("+pScale+","+pScale+")"+oldSuffix);
						else
							el2.setAttributeNS(null, "transform", "translate("+x+","+y+")"+oldSuffix);
					} else if (pScale!=1.0)
						el2.setAttributeNS(null, "transform", "scale("+pScale+","+pScale+")"+oldSuffix);
					
				}
				
				g.appendChild(el2);
			}  catch (Exception e) {}
		}

		// sliding panels get two tabs: one to show the panel, one to hide it again
		if (sliding) {

			Double width = 75.0;
			Double height = 30.0;
			Double indent = 15.0;
			// The tab scales by sizeOfTab/5: 5 keeps 75x30 with indent 15, and 10 gives 150x60
			// with indent 30.
			double sizeOfTabP = 20.0*sizeOfTab/100.0;
			
			width=width*sizeOfTabP; 
			height=height*sizeOfTabP; 
			indent=indent*sizeOfTabP; 

			// For example, (255,128,0) becomes "#FF8000".
			if (toolColor!=null)
				fillColor = String.format("#%02X%02X%02X", toolColor.getRed(), toolColor.getGreen(), toolColor.getBlue());
			
			double x2 = (destSize.x / 2) - (width / 2);
			double y2 = destSize.y - height;
			
			String id2 = prefix + "tahaciPrvekHorniEl"+id;
			String id3 = prefix + "tahaciPrvekHorniEl2"+id;
			Element e =destDoc.createElementNS(destDoc.getDocumentElement().getNamespaceURI(),"polygon");
			// Top tab hangs from y 0 with its wide side up, centred on the widened width:
			// (800+200)/2 - 75/2 = 462.5.
			if (id==0) {
				x2 += (spcL/2);
				e.setAttributeNS(null, "points",
								x2					+","+0.0					+" "+
								(x2+indent)	+","+(0.0+height)	+" "+
								(x2+width-indent)+","+(0.0+height)	+" "+
								(x2+width)		+","+0.0
								);
			} else if (id == 1) {
					// Bottom tab sits at the bottom of the widened document with its wide side
					// down.
					x2 += (spcL/2);
					y2 += spcT;
					e.setAttributeNS(null, "points",
							x2					+","+(y2+height)	+" "+
							(x2+indent)	+","+y2			+" "+
							(x2+width-indent)+","+y2		+" "+
							(x2+width)		+","+(y2+height)
							);
			} else if (id == 2) {
				// Side tabs are centred on the full height and reach inward by height from their
				// edge; width runs along the edge.
				y2 = ((spcT + destSize.y) / 2) - (width / 2);
				e.setAttributeNS(null, "points",
						0.0							+","+y2					+" "+
						(0.0+height)				+","+(y2+indent)	+" "+
						(0.0+height)			+","+(y2+width-indent)+" "+
						0.0						+","+(y2+width)
						);
			} else if (id == 3) {
				y2 = ((spcT + destSize.y) / 2) - (width / 2);
				// The right tab sits on the content's right edge, offsetL + content width, and
				// reaches left.
				x2 = offsetL+destSize.x;
				e.setAttributeNS(null, "points",
						x2					+","+y2					+" "+
						(x2-height)	+","+(y2+indent)	+" "+
						(x2-height)	+","+(y2+width-indent)+" "+
						x2					+","+(y2+width)
						);
			}
			
			e.setAttributeNS(null, "width",width+"");
			e.setAttributeNS(null, "height",height+"");
			
			e.setAttributeNS(null, "fill",fillColor);
			e.setAttributeNS(null, "stroke","gray");
			e.setAttributeNS(null, "opacity",opacityOfTab+"");
			
			e.setAttributeNS(null, "id",id2);

			// Show tab: makes the panel group and the hide tab visible and hides itself, then
			// calls layoutSlidingShow(id) on the parent window, with any script error from that
			// call caught.
			e.setAttributeNS(null, "onclick",
					id1+".setAttributeNS(null,\"display\",\"visible\"); "+
					id3+".setAttributeNS(null,\"display\",\"visible\"); "+
					id2+".setAttributeNS(null,\"display\",\"none\"); "+
					"try {parent.layoutSlidingShow("+id+")}catch(err) {}"
			);
			
			// Touch input passes the event and the three ids to a function on the top window
			// instead.
			e.setAttributeNS(null, "ontouchend", "top.layoutSlidingIDS(evt,'"+id1+"','"+id3+"','"+id2+"');");
			
			// The hide tab is a clone with the reverse handlers. It starts hidden and at full
			// opacity rather than opacityOfTab.
			Element e3 = (Element)e.cloneNode(true);
			e3.setAttributeNS(null,"id", id3);
			
			e3.setAttributeNS(null, "onclick",
					id1+".setAttributeNS(null,\"display\",\"none\"); "+
					id3+".setAttributeNS(null,\"display\",\"none\"); "+
					id2+".setAttributeNS(null,\"display\",\"visible\"); "+
					"try {parent.layoutSlidingHide("+id+")}catch(err) {}"
			);
			e3.setAttributeNS(null, "ontouchend", "top.layoutSlidingIDS2(evt,'"+id1+"','"+id3+"','"+id2+"');");

			
							
			e3.setAttributeNS(null, "display", "none");
			e3.setAttributeNS(null, "opacity", "1.0");
			
			// Moved by the scaled panel size so the hide tab sits past the panel's inner edge,
			// e.g. a 100-high top panel at factor 1.5 moves it down 150.
			if (id==0) {
				e3.setAttributeNS(null, "transform", "translate(0,"+(srcSize.y*pScale)+")");
			} else if (id == 1) {
				e3.setAttributeNS(null, "transform", "translate(0,-"+(srcSize.y*pScale)+")");
			} else if (id == 2) {
				e3.setAttributeNS(null, "transform", "translate("+(srcSize.x*pScale)+",0)");
			} else if (id == 3) {
				e3.setAttributeNS(null, "transform", "translate(-"+(srcSize.x*pScale)+",0)");
			}
			
			
			// The tabs go straight into the root, before the wrapper, so the panel appended
			// afterwards paints over them where they overlap.
			destDoc.getRootElement().appendChild(e);
			destDoc.getRootElement().appendChild(e3);
		}
		}

		Element se = destDoc.createElementNS(destDoc.getDocumentElement().getNamespaceURI(),"svg");
		se.setAttributeNS(null, "id", layoutName);
		     
		se.appendChild(g);
	
		destDoc.getRootElement().appendChild(se);
	}

	/**
	 * Applied to every imported panel before its content is copied into the target document.
	 */
	private void fixImageHrefs(SVGDocument layLeftDoc) {
		fixImageHrefs(layLeftDoc.getRootElement());

	}
    private void fixImageHrefs(Element el) {
    	if (el==null)
    		return;
    	if (el.getChildNodes().getLength()==0)
    		return;
        NodeList l2 = el.getChildNodes();
        
        for (int i=0; i<l2.getLength();i++) {
        	try {
        		Object etemp11 = l2.item(i);
        		if (!(etemp11 instanceof Element)) 
        			continue;
        		
        		Element e1 = (Element)etemp11;
        		
        		String name = e1.getLocalName();
        		if ((name!=null))
                    if (name.equalsIgnoreCase("image")) {
                    	
                    	String hrefAttr = e1.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                    	
                    	if (hrefAttr!=null && !hrefAttr.isEmpty()) {
                    		// A matching href loses its first three characters:
                    		// "../data/every/images/a.png" becomes "data/every/images/a.png".
                    		String te = "../data/every/images";
                    		if (hrefAttr.startsWith(te))
                    			e1.setAttributeNS("http://www.w3.org/1999/xlink", "href",hrefAttr.substring(3));
                    	}
                    }	
        		
        		// Recurses into every element child, images included, so nested images anywhere in
        		// the tree are rewritten.
        		fixImageHrefs(e1);
        		
        	} catch (Exception ex) {}
        }
		
	}
	

}
