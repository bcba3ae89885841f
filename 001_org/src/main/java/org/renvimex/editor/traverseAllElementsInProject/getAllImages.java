package org.renvimex.editor.traverseAllElementsInProject;

import java.io.File;
import java.util.ArrayList;

import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Collects the image files that the SVG files of the current project reference. Images are kept
 * as files beside the SVG (for example "data/every/images/a.png") and referenced by a relative
 * xlink:href; embedded images (data:) and references inside the document (#id) are not files.
 */
public class getAllImages {

    private static final String XLINK_NS = "http://www.w3.org/1999/xlink";

    public ArrayList<File> go() {
        ArrayList<File> files = new ArrayList<File>();
        File projectDir = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();
        for (File svg : getAllMasterComponents.svgFiles(projectDir)) {
            Document doc = getAllMasterComponents.parse(svg);
            if (doc == null) continue;
            NodeList images = doc.getElementsByTagNameNS("*", "image");
            for (int i = 0; i < images.getLength(); i++) {
                String href = ((Element) images.item(i)).getAttributeNS(XLINK_NS, "href");
                if (href == null || href.isEmpty() || href.startsWith("data:") || href.startsWith("#")) continue;
                File image = new File(svg.getParentFile(), href).toPath().normalize().toFile();
                if (!files.contains(image)) files.add(image);
            }
        }
        return files;
    }
}
