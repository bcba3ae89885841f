package org.renvimex.editor.svgeditor.svglib;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.renvimex.datamodule.data;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Line markers (arrows, circles ...) of the current view. A marker template is one line of
 * svgcombo/markers.txt: a marker element whose painted parts have the fill "myFill".
 */
public class markers {

    private static final String SVG_NS = "http://www.w3.org/2000/svg";

    private static Document currentDocument() {
        return Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
    }

    /**
     * Builds a marker element of the current document from the template, painted in the stroke
     * colour of the element and with an id that is not used in the document yet.
     */
    public static Element getElementFromString(String markerTemplate, String stroke, String elementId) {
        Document document = currentDocument();
        String color = (stroke == null || stroke.isEmpty() || stroke.equals("none")) ? "#000000" : stroke;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            String xml = "<svg xmlns=\"" + SVG_NS + "\">" + markerTemplate.replace("myFill", color) + "</svg>";
            Document parsed = builder.parse(new InputSource(new StringReader(xml)));
            Element marker = (Element) document.importNode(parsed.getDocumentElement().getFirstChild(), true);
            int n = 1;
            String id = elementId + "Marker" + n;
            while (document.getElementById(id) != null) {
                n++;
                id = elementId + "Marker" + n;
            }
            marker.setAttribute("id", id);
            return marker;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return null;
        }
    }

    /**
     * Repaints the marker that the reference "url(#id)" names in the given colour.
     */
    public static void changeColorForMarker(String markerRef, String color) {
        if (markerRef == null || !markerRef.contains("#")) {
            return;
        }
        String id = markerRef.substring(markerRef.indexOf('#') + 1).replace(")", "").trim();
        Element marker = currentDocument().getElementById(id);
        if (marker == null) {
            return;
        }
        NodeList children = marker.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element && ((Element) child).hasAttribute("fill")) {
                ((Element) child).setAttribute("fill", color);
            }
        }
    }
}
