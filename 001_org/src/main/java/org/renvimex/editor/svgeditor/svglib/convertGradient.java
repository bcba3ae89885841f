/*
 * Walks the SVG document of the editor's current handle in two ways. First it collects the
 * gradients listed in defs for the tag names in gradientTagNames, reading each one's gradientUnits
 * attribute and resource use. Then it descends the whole DOM from the root element. It parses the
 * text of CDATA sections as CSS media with Batik's parser and reads the inline style of every
 * stylable node. walk and processThisNode form a separate recursive pass that descends only
 * through children that cast to SVGSVGElement.
 */
package org.renvimex.editor.svgeditor.svglib;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.batik.css.engine.StyleSheet;
import org.apache.batik.css.parser.Parser;
import org.apache.batik.dom.GenericCDATASection;
import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.css.sac.CSSException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGElement;
import org.w3c.dom.svg.SVGSVGElement;
import org.w3c.dom.svg.SVGStylable;

public class convertGradient {
	/**
	 * Passed to getResourcesFromDefs as the set of tag names to collect; the static block fills it
	 * with one entry, linearGradient.
	 */
	private final static LinkedList<String> gradientTagNames;//tag names for gradients
	static{      		
		gradientTagNames=new LinkedList<String>();		
		gradientTagNames.add("linearGradient");		
	}
	
public static void convert() {
	SVGHandle handle=Editor.getEditor().getHandlesManager().getCurrentHandle();
	Document doc=handle.getSVGFrame().getCanvas().getDocument();
	// The result map has String keys and the matching gradient elements as values.
	HashMap<String,Element> grads=handle.getSvgResourcesManager().getResourcesFromDefs(doc, gradientTagNames);
	
	Iterator<Map.Entry<String, Element>> it=grads.entrySet().iterator();
	
	while(it.hasNext()) {
		Map.Entry<String, Element> pair = it.next();
		
		Element grad=pair.getValue();
		
		SVGHandle ghandle=Editor.getEditor().getHandlesManager().getCurrentHandle();		
		// first check GrUnit
		
		String UnitString = grad.getAttribute("gradientUnits");
		// DOM getAttribute returns an empty string for an absent attribute, so a gradient without
		// gradientUnits does not enter this branch rather than failing.
		if (UnitString.equalsIgnoreCase("userSpaceOnUse")) {
			
			String id=grad.getAttribute("id");					
			boolean gradientUsed = ghandle.getSvgResourcesManager().isResourceUsed(id);						
			
		}
	}
	
	// The cast requires the canvas document to be an SVGDocument; any other Document type throws
	// ClassCastException here.
	SVGDocument svgDoc=(SVGDocument)doc;
	
	Element root=svgDoc.getRootElement();
	parseStyles(root);
	
}
	private static void parseStyles(Node root) {
		// The check compares the end of the runtime class name instead of using instanceof, so the
		// cast below relies on that name matching Batik's CDATA class.
		if (root.getClass().getCanonicalName().endsWith("GenericCDATASection")) {
			//HERE is style node type
			
			GenericCDATASection genericCDATASection=(GenericCDATASection) root;
			String StyleAsString=genericCDATASection.getData();
			//Let's parse style through Batik Style Sheet!
												
			Parser p=new Parser();
			StyleSheet styleSheet=new StyleSheet();
			try {
				// A CSS or IO failure is only logged, and the traversal still goes on to the
				// node's style and children.
				styleSheet.setMedia(p.parseMedia(StyleAsString));
			} catch (CSSException e) {
				data.printStackTrace(e);
			} catch (IOException e) {
				data.printStackTrace(e);
			}
		}
		
		try {
			// Nodes that are not SVGStylable, such as text or CDATA nodes, throw
			// ClassCastException here; it is caught and logged, and recursion into the children
			// below still happens.
			SVGStylable stylable=(SVGStylable) root;
			CSSStyleDeclaration styleDeclaration=stylable.getStyle();
		}
		catch (Exception e) {
			data.printStackTrace(e);
		}
		
		NodeList children=root.getChildNodes();
		// Recursion goes one stack frame deep for each level of the DOM tree.
		for (int i=0;i<children.getLength();i++) {
			Node child=children.item(i);
			parseStyles(child);
		}
	}

	public static void walk(SVGSVGElement node, SVGSVGElement svgRoot) {
					
		if (node==null) return;
		// Stops at null and at leaf nodes before asking for the child list.
		if (node.getChildNodes().getLength()==0) return;
		NodeList childNodes=node.getChildNodes();
		
		for (int i=0;i<childNodes.getLength();i++) {
			
			try {
				// When the cast or processThisNode throws, the catch below only reads the child's
				// style, so that child's subtree is not walked.
				SVGSVGElement newNode=(SVGSVGElement)childNodes.item(i);				
				processThisNode(newNode, svgRoot);
				
				walk(newNode,svgRoot);
			} catch (Exception e) {
				try {
					SVGStylable stylable=(SVGStylable)childNodes.item(i);
					CSSStyleDeclaration styleDeclaration=stylable.getStyle();
				} catch (Exception e1) {
					data.printStackTrace(e1);
				}
			}
			
		}
	}
	
	/**
	 * Works on the editor's current handle, not on svgRoot.
	 */
	public static void processThisNode(SVGSVGElement n, SVGSVGElement svgRoot) {
		n.getContentStyleType();
		String id=n.getAttribute("id");		
		String fill=n.getAttribute("fill");
		String classAttr=n.getAttribute("class");
		
		CSSValue cssVal=((SVGStylable)n).getStyle().getPropertyCSSValue("fill");
		String styleString=((SVGStylable)n).getStyle().getCssText();
				
		if (classAttr!=null && !classAttr.isEmpty()) {
			
		SVGHandle ghandle=Editor.getEditor().getHandlesManager().getCurrentHandle();
		Document doc=ghandle.getSVGFrame().getCanvas().getDocument();
		
		SVGDocument svgDoc=(SVGDocument)doc;
		
		// The class attribute value is looked up as an element id; getElementById returns null
		// when no element has that id.
		SVGElement elementById = (SVGElement)svgDoc.getElementById(classAttr);
		if (elementById!=null) {
		String course=((SVGStylable)n).getStyle().getCssText();
		SVGStylable gr=(SVGStylable)elementById;
		}
		
		}
	}
}
