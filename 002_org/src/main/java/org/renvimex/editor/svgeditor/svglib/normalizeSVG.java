package org.renvimex.editor.svgeditor.svglib;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Gradient clean-up for a part of an SVG document (a whole document root or an inserted
 * component group).
 */
public class normalizeSVG {

    private static final String SVG_NS = "http://www.w3.org/2000/svg";
    private static final String XLINK_NS = "http://www.w3.org/1999/xlink";
    private final Element root;

    public normalizeSVG(Element root) {
        this.root = root;
    }

    /**
     * Linear gradients come first, then radial ones, each in document order. The list is a
     * snapshot of the live NodeLists, so callers may move or change gradients while iterating it.
     */
    private List<Element> gradients() {
        List<Element> ret = new ArrayList<Element>();
        for (String name : new String[]{"linearGradient", "radialGradient"}) {
            NodeList list = root.getElementsByTagNameNS(SVG_NS, name);
            for (int i = 0; i < list.getLength(); i++) {
                ret.add((Element) list.item(i));
            }
        }
        return ret;
    }

    /**
     * A gradient that takes its stops from another one through xlink:href gets a copy of those
     * stops and loses the link, so it no longer depends on an element that may be missing after
     * the part is copied elsewhere.
     */
    public void normalizeGradients() {
        for (Element gradient : gradients()) {
            String href = gradient.getAttributeNS(XLINK_NS, "href");
            // Only local references ("#id") are followed. Absent or external links are left in
            // place.
            if (href == null || !href.startsWith("#")) {
                continue;
            }
            // A gradient with its own stops keeps them and only loses the link.
            if (gradient.getElementsByTagNameNS(SVG_NS, "stop").getLength() == 0) {
                Element source = findById(href.substring(1));
                // When the target cannot be found, the continue also skips removing the link, so
                // the href stays.
                if (source == null) {
                    continue;
                }
                // seen ends the walk on a reference cycle (a -> b -> a). The walk then stops at
                // the last gradient reached, which may have no stops, and nothing is copied.
                List<Element> seen = new ArrayList<Element>();
                seen.add(gradient);
                while (source.getElementsByTagNameNS(SVG_NS, "stop").getLength() == 0) {
                    seen.add(source);
                    String next = source.getAttributeNS(XLINK_NS, "href");
                    Element nextSource = next != null && next.startsWith("#") ? findById(next.substring(1)) : null;
                    if (nextSource == null || seen.contains(nextSource)) {
                        break;
                    }
                    source = nextSource;
                }
                NodeList stops = source.getElementsByTagNameNS(SVG_NS, "stop");
                for (int i = 0; i < stops.getLength(); i++) {
                    // Stops are cloned so the source gradient keeps its own.
                    gradient.appendChild(stops.item(i).cloneNode(true));
                }
            }
            gradient.removeAttributeNS(XLINK_NS, "href");
        }
    }

    private Element findById(String id) {
        // Gradients under root are searched first, so a part not yet in the document still
        // resolves. The document lookup only finds attributes declared as IDs.
        for (Element gradient : gradients()) {
            if (id.equals(gradient.getAttribute("id"))) {
                return gradient;
            }
        }
        Element el = root.getOwnerDocument().getElementById(id);
        return el;
    }

    /**
     * Moves every gradient that is not inside a defs element into the first defs of the root,
     * which is created when there is none.
     */
    public void checkGradientsInDefs() {
        Element defs = null;
        // The first defs in document order may be a nested one, not a direct child of root.
        NodeList defsList = root.getElementsByTagNameNS(SVG_NS, "defs");
        if (defsList.getLength() > 0) {
            defs = (Element) defsList.item(0);
        }
        for (Element gradient : gradients()) {
            if (insideDefs(gradient)) {
                continue;
            }
            if (defs == null) {
                defs = root.getOwnerDocument().createElementNS(SVG_NS, "defs");
                // The new defs becomes root's first child; on an empty root insertBefore with a
                // null reference appends.
                root.insertBefore(defs, root.getFirstChild());
            }
            // appendChild moves the gradient out of its old place.
            defs.appendChild(gradient);
        }
    }

    private static boolean insideDefs(Element element) {
        for (Node n = element.getParentNode(); n != null; n = n.getParentNode()) {
            // Any ancestor with local name defs counts, whatever its namespace.
            if ("defs".equals(n.getLocalName())) {
                return true;
            }
        }
        return false;
    }
}
