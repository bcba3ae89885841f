/*
 * Builds a standalone Batik SVG document holding imported copies of a set of elements, framed on
 * the current canvas around the selection's bounding box. Both methods follow the same path. They
 * compute a region from the selection and the factor d, and write it into the caller's r1Double.
 * They emit an SVG string whose viewBox is that region and whose size is the canvas size. They
 * write that string to a temp file, parse it back into an SVGDocument and import each element. Any
 * exception yields null instead of a document.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Set;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.importElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ZobrazSVG {
	/**
	 * Fits the region to r2Rectangle's aspect ratio so that it covers the selection enlarged d
	 * times, and returns null at once when r2Rectangle has no area.
	 */
	public static SVGDocument zobrazSVG(Set<Element> set, double d, Rectangle2D.Double r1Double, Rectangle r2Rectangle) {
		SVGDocument svgDoc = null;
		if (r2Rectangle.width <= 0 || r2Rectangle.height <= 0) return svgDoc;

		try {
			SVGHandle curre = Editor.getEditor().getHandlesManager().getCurrentHandle();
			SVGCanvas canva = curre.getCanvas();
			Rectangle2D.Double vyber = svglib.getBoundingBoxOfSelection();
			// scale ends as the larger of the width and height ratios, so the region at
			// r2Rectangle's proportions holds d times the selection both ways; example: d=2,
			// selection 100x50, r2 200x200 gives scale 1, and 100 > 200 is false, so it stays 1.
			double scale = (d * vyber.width) / r2Rectangle.width;
			if ((d * vyber.height) > (scale * r2Rectangle.height)) scale = (d * vyber.height) / r2Rectangle.height;

			double where2x = scale * r2Rectangle.width;
			double where2y = scale * r2Rectangle.height;

			// Centres the scaled region on the selection; example: selection x 73, width 100,
			// region width 200 gives 73 - 50 = 23.
			double poziciaX = vyber.x - (where2x - vyber.width) / 2;
			double poziciaY = vyber.y - (where2y - vyber.height) / 2;
			// snap the origin down to a multiple of 10 and keep the remainder as extra margin
		    if (poziciaX < 0) poziciaX = 0;
		    double Qx = poziciaX;
		    double x = 10 * Math.floor(poziciaX / 10);
		    poziciaX = Qx - x;

		    if (poziciaY < 0) poziciaY = 0;
		    double Qy = poziciaY;
		    double y = 10 * Math.floor(poziciaY / 10);
		    poziciaY = Qy - y;

		    // Continuing the example, 23 snaps to x = 20 with remainder 3, so w = 200 + 6 = 206
		    // and the region spans 20 to 226, still covering the unsnapped span of 23 to 223.
		    double w = where2x + 2 * poziciaX;
		    double h = where2y + 2 * poziciaY;

			// Only the far edges are trimmed so the region stops at the canvas width and height;
			// the origin was already floored at 0.
			if ((x+w) > (canva.getWidth())) {
				w = canva.getWidth() - x;
			}

			if ((y+h) > (canva.getHeight())) {
				h = canva.getHeight() - y;
			}

			r1Double.setRect(x, y,w, h);

			// width and height carry the full canvas size while viewBox picks out the region, so
			// xMidYMid meet scales the region uniformly and centres it.
			String svgString = "<svg contentScriptType=\"text/ecmascript\" width=\"" + canva.getWidth() + "\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" " +
					"xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" " +
					"zoomAndPan=\"magnify\" contentStyleType=\"text/css\" " +
					"viewBox=\"" + x + " " + y + " " + w + " " + h + "\" " +
					"height=\"" + canva.getHeight() + "\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\" " +
					"xmlns:renvimex=\"http://www.renvimex.org\" version=\"1.1\"><defs/></svg>";

			// The document is written to its own newly created temp file, so concurrent calls
			// do not share a path.
			String tmpDirStr = System.getProperty("java.io.tmpdir");
			String filePathStr = File.createTempFile("EffectPanel", ".svg", new File(tmpDirStr)).getAbsolutePath();
			Writer out = null;
			try {
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePathStr), "UTF-8"));
				out.write(svgString, 0, svgString.length());
				out.flush();
			} catch (Exception ex) {
				data.printStackTrace(ex);
			} finally {
				try {out.close();} catch (Exception ex) {}
			}

			InputStream fis = new FileInputStream(filePathStr);
			try {
				String parser = XMLResourceDescriptor.getXMLParserClassName();
				SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
				svgDoc = (org.w3c.dom.svg.SVGDocument) f.createDocument(parser, fis);
				// The file URI becomes the document's base location, although the file itself is
				// deleted in the finally block below.
				svgDoc.setDocumentURI(new File(filePathStr).toURI().toASCIIString());
				svgDoc.setStrictErrorChecking(false);
			} catch (Exception ex) {} finally {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				new File(filePathStr).delete();
			}

		    int g = 0;
		    Element orig = null;
		    for (Iterator<Element> element = set.iterator(); element.hasNext();) {
		      orig = element.next();
		      g++;
		      // Each element is imported at the region's integer size under a numbered id,
		      // mylongidorg1, mylongidorg2 and so on, in the set's iteration order.
		      importElement.importElementIntoDoc(orig, svgDoc, (int)w, (int)h, false, "mylongidorg"+g);
		    }
		} catch (Exception e) {
			svgDoc = null;
		}


		return svgDoc;


	}

	/**
	 * Unlike the overload above, the region is the selection grown d times about its centre
	 * without aspect fitting, then clamped at 0 and at the canvas edges; example: d=3, selection x
	 * 100, width 40 gives x = 100 - 40 = 60 and w = 120.
	 */
	public static SVGDocument zobrazSVG(Set<Element> set, double d, Rectangle2D.Double r1Double) {
		SVGDocument svgDoc = null;
		try {
			SVGHandle curre = Editor.getEditor().getHandlesManager().getCurrentHandle();
			SVGCanvas canva = curre.getCanvas();
			Rectangle2D.Double vyber = svglib.getBoundingBoxOfSelection();
			double x = vyber.x - (d - 1) * vyber.width / 2;
			if (x < 0) x = 0;
			double y = vyber.y - (d - 1) * vyber.height / 2;
			if (y < 0) y = 0;
			double w = d * vyber.width;
			if ((x+w) > (canva.getWidth())) w = canva.getWidth() - x;
			double h = d * vyber.height;
			if ((y+h) > (canva.getHeight())) h = canva.getHeight() - y;
			r1Double.setRect(x, y,w, h);

			String svgString = "<svg contentScriptType=\"text/ecmascript\" width=\"" + canva.getWidth() + "\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" " +
					"xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" " +
					"zoomAndPan=\"magnify\" contentStyleType=\"text/css\" " +
					"viewBox=\"" + x + " " + y + " " + w + " " + h + "\" " +
					"height=\"" + canva.getHeight() + "\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\" " +
					"xmlns:renvimex=\"http://www.renvimex.org\" version=\"1.1\"><defs/></svg>";

			String tmpDirStr = System.getProperty("java.io.tmpdir");
			String filePathStr = File.createTempFile("EffectPanel", ".svg", new File(tmpDirStr)).getAbsolutePath();
			Writer out = null;
			try {
				out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePathStr), "UTF-8"));
				out.write(svgString, 0, svgString.length());
				out.flush();
			} catch (Exception ex) {
				data.printStackTrace(ex);
			} finally {
				try {out.close();} catch (Exception ex) {}
			}

			InputStream fis = new FileInputStream(filePathStr);
			try {
				String parser = XMLResourceDescriptor.getXMLParserClassName();
				SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
				svgDoc = (org.w3c.dom.svg.SVGDocument) f.createDocument(parser, fis);
				svgDoc.setDocumentURI(new File(filePathStr).toURI().toASCIIString());
				svgDoc.setStrictErrorChecking(false);
			} catch (Exception ex) {} finally {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				new File(filePathStr).delete();
			}

		    int g = 0;
		    Element orig = null;
		    for (Iterator<Element> element = set.iterator(); element.hasNext();) {
		      orig = element.next();
		      g++;
		      // Each element is imported twice with the same counter g, once under mylongidorg and
		      // once under mylongidcopy.
		      importElement.importElementIntoDoc(orig, svgDoc, (int)w, (int)h, false, "mylongidorg"+g);
		      String idcopy = "mylongidcopy"+g;
		      importElement.importElementIntoDoc(orig, svgDoc, (int)w, (int)h, false, idcopy);
              Element copyElement = svgDoc.getElementById(idcopy);
              String id = "g" + idcopy;
              Element groupElement = svgDoc.getElementById(id);
              String transformovanie = copyElement.getAttribute("transform");
		    }
		} catch (Exception e) {
			svgDoc = null;
		}
		return svgDoc;
	}
}
