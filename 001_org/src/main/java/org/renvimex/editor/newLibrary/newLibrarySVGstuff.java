/*
 * Reads and edits JSON metadata kept in attributes on the root element of SVG documents parsed
 * with Batik. getDoc turns a file path into an SVGDocument. The other methods take that document,
 * read the "label" or "componentData" attribute from its root, and map the JSON to AttrChart or
 * AttrComponent with Gson. addUniqueID and setUniqueID rewrite componentData with a new MasterID,
 * and getUniqueID reads it back. No state is kept between calls, so one instance can serve any
 * number of documents.
 */
package org.renvimex.editor.newLibrary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import objects.AttrChart;
import objects.AttrComponent;
import objects.attrPomClass;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class newLibrarySVGstuff {
    public newLibrarySVGstuff() {
    }
    
    public SVGDocument getDoc(String fPath) {
    // Load an SVG document from the given path; returns null if it cannot be parsed.
        SVGDocument doc = null;
        InputStream is = null;
        // Any failure while opening or parsing is swallowed and leaves doc null. The close in
        // finally is also guarded, so a stream that was never opened does not make the method
        // throw.
        try {
          is = new FileInputStream(fPath);
          SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
          // The file's URI serves as both the parse URI and the document URI, which gives relative
          // references inside the SVG a base to resolve against.
          doc = f.createSVGDocument(new File(fPath).toURI().toASCIIString(), is);
          doc.setDocumentURI(new File(fPath).toURI().toASCIIString());        
          doc.setStrictErrorChecking(false);
        } catch (Exception e) {
        } finally {
          try {
            is.close();
          } catch (Exception ce) {
          }
        }   
        return doc;        
    }
    
    public AttrChart getAttrChart(SVGDocument svgdoc) {
        AttrChart result = null;
        try {
            SVGSVGElement rootSvg = svgdoc.getRootElement();
            String json = MS.getAttributeMS(rootSvg,"label");
            // Only a value wrapped in braces is parsed. Wrapping it in [ ] lets Gson read the
            // single object as a list. Entries of target and ll are paired by index. If several
            // entries have attr "chart", the last one wins. Any exception leaves result null.
            if (json.startsWith("{") && json.endsWith("}")) {
                Type listType = new TypeToken<List<attrPomClass>>() {}.getType();                                    
                List<attrPomClass> target = new Gson().fromJson("[" + json + "]", listType);
                LinkedList ll = new Utility().getParseAnimace(json);
                for (int i=0;i<target.size();i++) {      
                    String lljson = new Gson().toJson(ll.get(i));
                    if (target.get(i).attr.equals("chart")) {
                        result = new Gson().fromJson(lljson, AttrChart.class);
                    }
                }
            }            
        } catch (Exception ex) {
        }
        return result;        
    }
        
    public AttrComponent getAttrComponent(SVGDocument svgdoc) {
        try {
            SVGSVGElement rootSvg = svgdoc.getRootElement();
            String json = MS.getAttributeMS(rootSvg,"componentData");
            // A root with no usable componentData still yields an empty AttrComponent rather than
            // null; null comes back only when something throws.
            AttrComponent attrComponent = new Gson().fromJson(json, AttrComponent.class);
            // A plain SVG has no componentData: its parameters are an empty list.
            return attrComponent == null ? new AttrComponent() : attrComponent;
        } catch (Exception e) {
            return null;
        }
    }
    
    public String addUniqueID(SVGDocument svgdoc) {
        // nextInt(999999999) gives a value from 0 to 999999998, and %9d pads it with leading
        // spaces to nine characters, so 12345 becomes "    12345".
        String ID = String.format("%9d", new Random().nextInt(999999999));
        
        SVGSVGElement rootSvg = svgdoc.getRootElement();
        String json = MS.getAttributeMS(rootSvg,"componentData");
        AttrComponent attrComponent = new Gson().fromJson(json, AttrComponent.class);
        // A root without componentData gets a fresh AttrComponent, so the ID is stored either way.
        if (attrComponent == null) {
           attrComponent = new AttrComponent();
        }
        attrComponent.MasterID = ID;
        json = new Gson().toJson(attrComponent, AttrComponent.class);
        MS.removeAttributeMS(rootSvg,"componentData");
        rootSvg.setAttributeNS("http://www.inkscape.org/namespaces/inkscape","inkscape:componentData", json.replace("\\u003d", "="));            

        return ID;
    }
    
    /**
     * Performs the same rewrite as addUniqueID, but with an ID supplied by the caller, so a known
     * MasterID can be put back onto a document.
     */
    public void setUniqueID(SVGDocument svgdoc, String ID) {
        SVGSVGElement rootSvg = svgdoc.getRootElement();
        String json = MS.getAttributeMS(rootSvg,"componentData");
        AttrComponent attrComponent = new Gson().fromJson(json, AttrComponent.class);
        if (attrComponent == null) {
           attrComponent = new AttrComponent();
        }
        attrComponent.MasterID = ID;
        json = new Gson().toJson(attrComponent, AttrComponent.class);
        MS.removeAttributeMS(rootSvg,"componentData");
        rootSvg.setAttributeNS("http://www.inkscape.org/namespaces/inkscape","inkscape:componentData", json.replace("\\u003d", "="));
    }
    
    public String getUniqueID(SVGDocument svgdoc) {
        String ID;
        SVGSVGElement rootSvg = svgdoc.getRootElement();
        String json = MS.getAttributeMS(rootSvg,"componentData");
        AttrComponent attrComponent = new Gson().fromJson(json, AttrComponent.class);
        // Returns the MasterID exactly as addUniqueID or setUniqueID wrote it, including any
        // leading spaces from the padded format.
        ID = attrComponent.MasterID;

        return ID;
    }
    
}
