/*
 * Builds a standalone SVG document that frames the current selection for preview. Each variant
 * computes a viewBox around svglib.getBoundingBoxOfSelection() enlarged by size, writes it into
 * rd, writes a skeleton SVG with a black background rect and empty defs to a temp file, parses it
 * with Batik's SAXSVGDocumentFactory, deletes the file, then imports each element of el into the
 * new document. Any exception makes the method return null.
 */
package org.renvimex.editor.svgeditor.toolbar;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.renvimex.editor.svgeditor.svglib.importElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class ZobrazSVG {

    /**
     * This variant also stretches the framed area to img's aspect ratio and snaps the viewBox
     * origin down to a multiple of 10; it returns null at once when img has zero width or height.
     */
    public static SVGDocument zobrazSVG(Set<Element> el, double size, Rectangle2D.Double rd, Rectangle img) {
        SVGDocument doc=null;

        if ((img.width > 0) && (img.height > 0)) {
            try {

                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                final SVGCanvas canvas = handle.getCanvas();

                Rectangle2D.Double bb = svglib.getBoundingBoxOfSelection();

                double sizeX = size * bb.width;
                double sizeY = size * bb.height;

                // udelat rd proporcni ve vsech smecrich - whloe screen
                double pom1 = sizeX / img.width;
                // Takes the larger per-pixel scale so the area both matches img's aspect ratio and
                // covers the scaled box: bb 40x40, size 1, img 200x100 give 0.2, then 0.4, so
                // 80x40.
                if (sizeY > pom1 * img.height) {
                    pom1 = sizeY / img.height;
                }
                sizeX = pom1 * img.width;
                sizeY = pom1 * img.height;

                // Centres the enlarged area on the bounding box.
                double rx = bb.x - (sizeX - bb.width) / 2;
                double ry = bb.y - (sizeY - bb.height) / 2;
                double sizeXX = sizeX;
                double sizeYY = sizeY;               

                // zarovnani pocatku viewBoxu na nasobky 10
                rx = rx - (10*Math.floor((rx)/10));
                ry = ry - (10*Math.floor((ry)/10));
                sizeX = sizeX+rx*2;
                sizeY = sizeY+ry*2;
            
                
                // The origin is the centred origin recomputed from sizeXX and sizeYY and floored
                // to a multiple of 10; the same expression is repeated in the viewBox string, so
                // both must change together.
                rd.setRect(10 * Math.floor((bb.x - (sizeXX - bb.width) / 2) / (10)), 10 * Math.floor((bb.y - (sizeYY - bb.height) / 2) / 10), sizeX, sizeY);

                // The root's width and height are the current canvas size, while the viewBox and
                // the background rect use the computed area.
                String text = "<svg contentScriptType=\"text/ecmascript\" " + "width=\"" + canvas.getWidth() + "\" height=\"" + canvas.getHeight() + "\" viewBox=\""
                        + ""+(10 * Math.floor((bb.x - (sizeXX - bb.width) / 2) / (10)))
                        + " "+(10 * Math.floor((bb.y - (sizeYY - bb.height) / 2) / 10))
                        + " " + sizeX + " " + sizeY + "\""
                        + " xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\""
                        + " contentStyleType=\"text/css\" preserveAspectRatio=\"xMidYMid meet\""
                        + " xmlns=\"http://www.w3.org/2000/svg\" xmlns:renvimex=\"http://www.renvimex.org\" version=\"1.1\">"
                        + "<rect x=\"0\" y=\"0\" width=\"" + sizeX + "\" height=\"" + sizeY
                        + "\" id=\"pozadiNoSeL\" style=\"stroke:#000000;fill:#000000;stoke:#ffffff;\"/><defs/></svg>";

                // Each call writes its own newly created temp file, so concurrent calls do not
                // share a path.
                String filename = File.createTempFile("EffectPanel", ".svg").getAbsolutePath();

                FileUtils.writeStringToFile(new File(filename), text, "UTF-8");

                Document pomDoc = null;
                // The stream is closed in its own try, before the file is deleted; a parse failure
                // leaves pomDoc null.
                InputStream is = new FileInputStream(filename);
                try {
                    SAXSVGDocumentFactory documentFactory = new SAXSVGDocumentFactory(null);
                    pomDoc = documentFactory.createDocument(new File(filename).toURI().toASCIIString(), is); // XML document
                    pomDoc.setDocumentURI(new File(filename).toURI().toASCIIString());
                    pomDoc.setStrictErrorChecking(false);
                } catch (Exception e) {
                }
                try {
                    is.close();
                } catch (Exception e) {
                }                
                new File(filename).delete();
               
                doc = (SVGDocument) pomDoc;

                int l = 0;
                for (Element e : el) {
                    l++;
                    // Elements are numbered from 1 in el's iteration order, giving ids
                    // mylongidorg1, mylongidorg2 and so on.
                    importElement.importElementIntoDoc(e, doc, (int)sizeX, (int)sizeY, false, "mylongidorg"+l);

                }

            } catch (Exception e) {
                doc=null;
            }
        }
        return doc;
    }
    
    
       /**
        * Variant without aspect fitting or grid snapping: the viewBox is the bounding box scaled
        * by size about its centre, e.g. bb (10,20,40,20) and size 2 give -10 10 80 40.
        */
       public static SVGDocument zobrazSVG(Set<Element> el, double size, Rectangle2D.Double rd) {
        SVGDocument doc=null;

        try {

            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            final SVGCanvas canvas = handle.getCanvas();

            Rectangle2D.Double bb = svglib.getBoundingBoxOfSelection();

            double rx = bb.x - (size - 1) * bb.width / 2;
            double ry = bb.y - (size - 1) * bb.height / 2;
            double sizeX = size * bb.width;
            double sizeY = size * bb.height;

            rd.setRect(rx, ry, sizeX, sizeY);
            String text = "<svg contentScriptType=\"text/ecmascript\" " + "width=\"" + canvas.getWidth() + "\" height=\"" + canvas.getHeight() + "\" viewBox=\""
                    + rx
                    + " " + ry
                    + " " + sizeX + " " + sizeY + "\""
                    + " xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\""
                    + " contentStyleType=\"text/css\" preserveAspectRatio=\"xMidYMid meet\""
                    + " xmlns=\"http://www.w3.org/2000/svg\" xmlns:renvimex=\"http://www.renvimex.org\" version=\"1.1\">"
                    + "<rect x=\"0\" y=\"0\" width=\"" + sizeX + "\" height=\"" + sizeY
                    + "\" id=\"pozadiNoSeL\" style=\"stroke:#000000;fill:#000000;stoke:#ffffff;\"/><defs/></svg>";

            String filename = File.createTempFile("EffectPanel", ".svg").getAbsolutePath();

            FileUtils.writeStringToFile(new File(filename), text, "UTF-8");

            Document pomDoc = null;
            InputStream is = new FileInputStream(filename);
            try {
                SAXSVGDocumentFactory documentFactory = new SAXSVGDocumentFactory(null);
                pomDoc = documentFactory.createDocument(new File(filename).toURI().toASCIIString(), is); // XML document
                pomDoc.setDocumentURI(new File(filename).toURI().toASCIIString());
                pomDoc.setStrictErrorChecking(false);
            } catch (Exception e) {
            }
            try {
                is.close();
            } catch (Exception e) {
            }
            new File(filename).delete();

            doc = (SVGDocument) pomDoc;

            int l = 0;
            for (Element e : el) {
                l++;
                // Each element is imported twice, once as mylongidorg{n} and once as
                // mylongidcopy{n}.
                importElement.importElementIntoDoc(e, doc, (int)sizeX, (int)sizeY, false, "mylongidorg"+l);
                
                String copyID= "mylongidcopy"+l;
                importElement.importElementIntoDoc(e, doc, (int)sizeX, (int)sizeY, false, copyID);
                // If no element with copyID is found, the resulting NullPointerException is caught
                // below and null is returned.
                Element copyElement =doc.getElementById(copyID);
                doc.getElementById("g"+copyID);
                copyElement.getAttribute("transform");
                
            }

        } catch (Exception e) {
            doc=null;
        }

        return doc;
    }


       
}
