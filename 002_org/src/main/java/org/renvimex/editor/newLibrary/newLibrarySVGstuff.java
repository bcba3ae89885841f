/*
 * Loads an SVG file into a Batik document and reads or rewrites JSON metadata kept on its root
 * element. getAttrChart reads the "label" attribute, and the other readers read "componentData",
 * each parsed with Gson. addUniqueID and setUniqueID replace componentData with an
 * Inkscape-namespaced copy carrying a new MasterID, which a later getUniqueID on the same document
 * reads back. Loading exceptions are swallowed, so getDoc can return null.
 */
package org.renvimex.editor.newLibrary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class newLibrarySVGstuff {

    public SVGDocument getDoc(String url) {
        InputStream is = null;
        SVGDocument doc = null;
        try {
            is = new FileInputStream(url);
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
            doc = (SVGDocument) f.createDocument(parser, is);
            // Setting the document URI lets relative references inside the SVG resolve against the
            // file's location.
            doc.setDocumentURI(new File(url).toURI().toASCIIString());
            doc.setStrictErrorChecking(false);
            is.close();
        } catch (Exception ex1) {
        } finally {
            try {
                // Closing again here covers a parse that threw before the earlier close; errors
                // from this second close, including a null stream, are ignored.
                is.close();
            } catch (Exception ex2) {
            }
        }
        return doc;
    }

    public AttrChart getAttrChart(SVGDocument svgDoc) {
        AttrChart attribut;
        attribut = null;
        try {
            SVGSVGElement svgRoot = svgDoc.getRootElement();
            String att = MS.getAttributeMS(svgRoot, "label");
            if (att.startsWith("{") && att.endsWith("}")) {
                Type fooType = new TypeToken<List<attrPomClass>>() {
                }.getType();
                Gson gson = new Gson();
                // Brackets turn the label's object list into a JSON array, e.g. "{a},{b}" becomes
                // "[{a},{b}]", so Gson can read it as List<attrPomClass>.
                String abc = "[" + att + "]";
                List<attrPomClass> arr = gson.fromJson(abc, fooType);
                Utility test = new Utility();
                LinkedList list = test.getParseAnimace(att);
                // The loop pairs arr and list index by index; if list is shorter, the exception
                // ends the search and any chart already found is returned.
                for (int y = 0; y < arr.size(); ++y) {
                    Gson gson2 = new Gson();
                    String abc2 = gson2.toJson(list.get(y));
                    // Each entry whose attr is "chart" is re-serialized and parsed as AttrChart,
                    // so the last such entry wins.
                    if (arr.get(y).attr.equals("chart")) {
                        gson2 = new Gson();
                        attribut = (AttrChart) gson2.fromJson(abc2, AttrChart.class);
                    }
                }
            }
        } catch (Exception exc) {
        }
        return attribut;
    }

    public AttrComponent getAttrComponent(SVGDocument svgDoc) {
        try {
            SVGSVGElement svgRoot = svgDoc.getRootElement();
            String att = MS.getAttributeMS(svgRoot, "componentData");
            Gson gson = new Gson();
            // A missing attribute, which Gson maps to null, or malformed JSON both give null here.
            AttrComponent attribut = (AttrComponent) gson.fromJson(att, AttrComponent.class);
            return attribut;
        } catch (Exception exc) {
            return null;
        }
    }

    /**
     * add unique ID to SVG master component attribtue
     * @param svgDoc - SVG master 
     * @return added ID
     */
    public String addUniqueID(SVGDocument svgDoc) {
        Random r = new Random();
        // nextInt(999999999) yields 0 to 999999998, and %9d pads to width 9 with leading spaces,
        // so 42 becomes "       42".
        String uniqueID = String.format("%9d", Integer.valueOf(r.nextInt(999999999)));

        SVGSVGElement svgRoot = svgDoc.getRootElement();
        String att = MS.getAttributeMS(svgRoot, "componentData");
        Gson gson = new Gson();
        AttrComponent attribut = (AttrComponent) gson.fromJson(att, AttrComponent.class);
        // A document with no componentData starts from an empty AttrComponent instead of failing.
        if (attribut == null) {
            attribut = new AttrComponent();
        }

        attribut.MasterID = uniqueID;
        Gson gson2 = new Gson();
        String json = gson2.toJson(attribut, AttrComponent.class);

        MS.removeAttributeMS(svgRoot, "componentData");
        svgRoot.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", json.replace("\\u003d", "="));

        return uniqueID;
    }

    /**
     * set unique ID to SVG master component attribtue
     * @param svgDoc - SVG master 
     * @param uniqueID - ID to add 
     */     
    public void setUniqueID(SVGDocument svgDoc, String uniqueID) {
        SVGSVGElement svgRoot = svgDoc.getRootElement();
        String att = MS.getAttributeMS(svgRoot, "componentData");
        Gson gson = new Gson();
        AttrComponent attribut = (AttrComponent) gson.fromJson(att, AttrComponent.class);
        // Unlike addUniqueID, there is no empty fallback, so componentData must already exist or
        // this assignment throws.
        attribut.MasterID = uniqueID;
        Gson gson2 = new Gson();
        String json = gson2.toJson(attribut, AttrComponent.class);

        MS.removeAttributeMS(svgRoot, "componentData");
        svgRoot.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", json.replace("\\u003d", "="));

    }

    /**
     * get unique ID to SVG master component attribtue
     * @param svgDoc - SVG master 
     * @return ID
     */     
    public String getUniqueID(SVGDocument svgDoc) {
        SVGSVGElement svgRoot = svgDoc.getRootElement();
        String att = MS.getAttributeMS(svgRoot, "componentData");
        Gson gson = new Gson();
        AttrComponent attribut = (AttrComponent) gson.fromJson(att, AttrComponent.class);
        // Also requires existing componentData; otherwise attribut is null and this throws.
        return attribut.MasterID;
    }
}
