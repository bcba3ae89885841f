package org.renvimex.editor.svgeditor.svglib;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;

import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The "generatetexts" command line: lists the texts of the current view as JSON, element id ->
 * text, in document order, ready to be used as a translation table.
 */
public class cliwalk {

    public static String processTexts() {
        Element root = Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument().getDocumentElement();
        LinkedHashMap<String, String> texts = new LinkedHashMap<String, String>();
        NodeList list = root.getElementsByTagNameNS("*", "text");
        for (int i = 0; i < list.getLength(); i++) {
            Element text = (Element) list.item(i);
            String id = text.getAttribute("id");
            if (!id.isEmpty()) {
                texts.put(id, text.getTextContent().trim());
            }
        }
        return new GsonBuilder().setPrettyPrinting().create().toJson(texts);
    }
}
