/*
 * Loads SVG files into Batik SVG documents and reads simple facts from them: the root's width and
 * height as a point, and the first defs element. A file that cannot be opened gives null, and a
 * parse failure is dropped silently, so it also gives null.
 */
package org.renvimex.editor.visu;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class svgHelper {

	public static SVGDocument getSvgFromString(String fileName){
		return getSvg(new File(fileName));
	}
	
	public static SVGDocument getSvg(File file){
		try{
			SVGDocument doc = null;
			InputStream input = new FileInputStream(file); 
        	
        	try{
        	String parser = XMLResourceDescriptor.getXMLParserClassName();
        	SAXSVGDocumentFactory dtf = new SAXSVGDocumentFactory(parser);
        	// Parsing uses the parser class Batik reports, and any parse error is swallowed,
        	// leaving doc null.
        	doc = (SVGDocument)dtf.createDocument(parser,input);        	
        	// Gives the parsed document a base URI taken from the file's path.
        	doc.setDocumentURI(file.toURI().toASCIIString());
        	}catch (Exception e){
        	}
        	// The stream is closed whether or not parsing worked; if closing throws, the outer
        	// catch returns null even for a parsed document.
        	input.close();
        	
        	return doc;
				
		}catch (Exception e){
			data.printStackTrace(e);
			return null;
		}
	}
	
	public static Point2D.Double getSizeOfDoc(SVGDocument svg){
		
		// Width goes into x and height into y; any failure keeps what was assigned so far, so
		// either value can stay 0.
		Point2D.Double d = new Point2D.Double(0,0);
		try{
			SVGSVGElement root = svg.getRootElement();
			String widthS = root.getAttributeNS(null, "width");
			String heightS = root.getAttributeNS(null, "height");
			Utility u = new Utility();
			Double w = u.string2Double(widthS);
			Double h = u.string2Double(heightS);
			
			d.x = w.doubleValue();
			d.y = h.doubleValue();
		}catch (Exception e){
			
		}
		
		return d;
	}
	
	/**
	 * Gibt das Defines-Element des svg-Dokuments zurueck.
	 * Wenn das Dokument kein Element vom Typ <defs> hat wird null zurueckgegeben.
	 * Wenn das Dokument 2 Elemente vom Typ <defs> hat, wird das 1. benutzt
	 * @param svg
	 * @return Element
	 */
	public static Element getDefsElement(SVGDocument svg){
		Element e = null;
		NodeList list = svg.getElementsByTagName("defs");
		if (list.getLength()>0){
			e = (Element)list.item(0);
		}
		return e;
	}
}
