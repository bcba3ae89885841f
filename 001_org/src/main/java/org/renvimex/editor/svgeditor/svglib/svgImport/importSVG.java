package org.renvimex.editor.svgeditor.svglib.svgImport;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import objects.EffectListTag;
import objects.EffectTag;
import objects.attrPomClass;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.general.lib.FileStuff;
import org.renvimex.hmi.library.Toolkit;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.display.canvas.dom.SVGDOMNormalizer;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGAnimatedLength;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Class "importSVG" contains all methods for single SVG normalization. In this
 * class, the normalization process iterates through all SVG elements once and
 * changes their ids to new and unique ones. The references to these ids
 * are changed accordingly.
 */
public class importSVG {

    /**
     * The loaded SVG document.
     */
    public SVGDocument doc;

    /**
     * Path of the SVG file.
     */
    private final String filePath;

    /**
     * Prefix added to the ids.
     */
    public String prefix = "prefix_id_";

    /**
     * File names of images whose href was redirected to the Layouts folder.
     */
    public Map<String, String> imagesLayouts = null;

    /**
     * Map of referenced ids to the id of the element referring to them.
     */
    private final HashMap<String, String> referringIds = new HashMap<>();

    /**
     * ArrayList where the existing ids are stored.
     */
    private final ArrayList<String> existingIds = new ArrayList<>();

    /**
     * HashMap for list of renamed ids.
     */
    private final HashMap<String, String> renamedIds = new HashMap<>();

    /**
     * Id counter, reset on every prefixing run.
     */
    private Integer idCount = 0;

    // Top-left and bottom-right corners of the content bounds
    private Point2D.Double minPoint = null;
    private Point2D.Double maxPoint = null;

    /**
     * Constructor for importSVG class.
     *
     * @param filePath is the original path for the svg file.
     */
    public importSVG(String filePath) {
        this.filePath = filePath;
        this.imagesLayouts = null;
        doc = new Utility().getSvg(new File(filePath));
    }

    /**
     * Constructor for importSVG class.
     *
     * @param p Data project class
     * @param filePath is the original path for the svg file.
     * @param imagesLayouts collects the file names of redirected images
     * @param fonts map passed on to the font embedding
     */
    public importSVG(Project p, String filePath, Map<String, String> imagesLayouts, Map<String, String> fonts) {
        this.filePath = filePath;
        this.imagesLayouts = imagesLayouts;
        doc = new Utility().getSvg(new File(filePath));
        // The fonts are embedded right after loading, so every later step works on a document that
        // already contains them.
        new Utility().putFonts2Svg(p, doc, "data/every/", fonts);
    }

    /**
     * Return the scaled canvas size.
     *
     * @param e is the SVG element, typically this is the document element.
     * @return the size of the canvas in pixels.
     */
    public Dimension getScaledCanvasSize(Element e) {
        Dimension r = new Dimension(0, 0);
        if (e != null) {
            try {
                // A missing or unparsable size is caught and printed below, and the result stays
                // 0x0. Fractional pixels are truncated by the int casts.
                double width = EditorToolkit.getPixelledNumber(e.getAttributeNS(null, "width"));
                double height = EditorToolkit.getPixelledNumber(e.getAttributeNS(null, "height"));
                r.width = (int) width;
                r.height = (int) height;
            } catch (Exception ex) {

                data.printStackTrace(ex);
            }
        }
        return r;
    }

    /**
     * Add standard color item to every component model, so the freshly added or imported
     * SVG document will be good with Component.
     */
    public void addLibraryDefinitionWithColorItem() {
        String attr_inkscape_componentData = "{\"attr\":\"Comp\",\"name\":\"Component\",\"desc\":\"CD\",\"author\":\"Sample Author\",\"uniqueID\":\"a7f1797dac\",\"list\":[{\"variableName\":\"color\",\"name\":\"Color\",\"desc\":\"\",\"value\":\"#4BADDD\""
                + ",\"valueSub\":\"\",\"type\":4,\"hide\":false,\"translate\":false,\"translations\":{}}]}";
        Element elm = doc.getDocumentElement();
        // An existing component definition is kept; the default one with a single color item is
        // added only when the attribute is missing.
        if (!elm.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData")) {
            elm.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", attr_inkscape_componentData);
        }
        // walk all nodes and process it again
        walkColor(elm);
    }

    /**
     * Remove the background layers (ids "pozadiNoSeL" and "pozadi2NoSeL")
     * from the root element of the SVG document.
     */
    public void removeBackground() {
        Element el = doc.getRootElement();
        // get all nodes of the Layer (root)
        NodeList nodeList = el.getChildNodes();
        if (nodeList != null) {
            // Removing a child shifts the remaining live NodeList items down by one, so the index
            // steps back after a removal to visit the node that moved into its place.
            for (int i = 0; i < nodeList.getLength(); i++) {
                try {
                    // Non-element children such as whitespace text fail this cast; the exception
                    // is caught and printed, and the loop moves on.
                    Element layer = (Element) nodeList.item(i);
                    String layerName = layer.getAttribute("id");
                    if (layerName.equalsIgnoreCase("pozadiNoSeL") || layerName.equalsIgnoreCase("pozadi2NoSeL")) {
                        el.removeChild(layer);
                        i--;
                    }
                } catch (Exception e) {

                    data.printStackTrace(e);
                }

            }
        }
    }

    /**
     * Normalizes the SVG document.
     */
    public void normalizeAll() {

        SVGHandle svgHandle = new SVGHandle(filePath, true);
        Dimension d = this.getScaledCanvasSize(doc.getDocumentElement());
        SVGDOMNormalizer nem = svgHandle.getSvgDOMNormalizer();
        nem.normalize(doc, d);
    }

    /**
     * Add prefix to ids
     */
    public void addPrefixesToIDS() {
        SVGSVGElement svgRoot = doc.getRootElement();
        referringIds.clear();      // List of all ids pointing to other ids.

        renamedIds.clear();        // Renamed ids list
        existingIds.clear();       // Already existing ids list  
        idCount = 0;
        // Order matters: all original ids must be collected before walk renames anything, so that
        // makeIdUnique and the href check in processThisNode see the full set.
        walkID(svgRoot);

        walk(svgRoot);
    }

    /**
     * Method walkID collects all original ids and stores them in the arraylist
     * for the later control (if the new ids are already existing or not )
     *
     * @param element is the root element of the SVG document
     */
    public void walkID(Element element) {
        // Elements with no children return here, and their own ids are recorded only by the
        // parent's loop; the root element's own id is never added.
        if (element == null || element.getChildNodes().getLength() == 0) {
            return;
        }

        NodeList nm = element.getChildNodes();
        for (int i = 0; i < nm.getLength(); i++) {
            try {
                Node node = nm.item(i);
                if (node instanceof Element) {
                    Element elm = (Element) node;
                    String id = elm.getAttribute("id");
                    // An element without an id adds the empty string here, so existingIds can hold
                    // many "" entries.
                    this.existingIds.add(id);
                    walkID(elm);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Method walk iterates through entire document and call important methods.
     *
     * @param element is the root element of the SVG document
     */
    public void walk(Element element) {
        if (element == null || element.getChildNodes().getLength() == 0) {
            return;
        }

        NodeList nm = element.getChildNodes();
        for (int i = 0; i < nm.getLength(); i++) {
            try {
                Node node = nm.item(i);
                if (node instanceof Element) {
                    Element elm = (Element) node;
                    processThisNode(elm);
                    walk(elm);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Walks the subtree and applies processThisNodeColor to every element.
     *
     * @param element is the root element of the SVG document
     */
    public void walkColor(Element element) {
        if (element == null || element.getChildNodes().getLength() == 0) {
            return;
        }

        NodeList nm = element.getChildNodes();
        for (int i = 0; i < nm.getLength(); i++) {
            try {
                Node node = nm.item(i);
                if (node instanceof Element) {
                    Element elm = (Element) node;
                    processThisNodeColor(elm);
                    walkColor(elm);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * A prefixed id that does not collide with a collected id is returned unchanged. A colliding
     * one gets a random numeric suffix, which is stored in renamedIds so later calls for the same
     * id, such as references, resolve to the same new name. Example: with prefix "p_", "a" gives
     * "p_a"; if "p_a" already exists, it might become "p_a004217".
     */
    private String makeIdUnique(String id) {
        String returnId = this.prefix + id;
        if (this.existingIds.contains(returnId)) {
            if (this.renamedIds.containsKey(returnId)) {
                returnId = this.renamedIds.get(returnId);
            } else {
                // Random numeric suffix, zero-padded to at least six digits
                String newId = String.format("%06d", new Random().nextInt(99999999));
                // The key is the prefixed id, not the original id, so both the element id and
                // references to it go through the same mapping entry.
                this.renamedIds.put("" + returnId, returnId + newId);
                returnId = returnId + newId;
                this.existingIds.add(returnId);
            }
        }
        return returnId;
    }

    /**
     * Method processThisNodeColor sets the default fill and the
     * inkscape:vypln="color,100" attribute on shape elements without a fill.
     *
     * @param elm, is the element for current node
     */
    public void processThisNodeColor(Element elm) {
        // check for element color void
        String elementType = elm.getClass().toString().toLowerCase();
        // The shape type is matched against the DOM implementation class name, not the tag name,
        // so any class whose name contains these words also matches.
        if (elementType.contains("rect") || elementType.contains("path") || elementType.contains("circle") || elementType.contains("ellipse")) {
            if (!elm.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln")) {
                getStyleFromElement styleObject = new getStyleFromElement(elm);
                // check if fill is set, if not then set color on to blue
                if (styleObject.fill == null) {
                    styleObject.setGeneral(elm, "fill", "#4BADDD");
                    String attr_inkscape_vypln = "color,100";
                    elm.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:vypln", attr_inkscape_vypln);
                }
            }
        }
    }

    /**
     * Process the node and replace id.
     *
     * @param elm is the root element of the SVG document
     */
    public void processThisNode(Element elm) {
        // Get Id from current Node.
        String id = elm.getAttribute("id");

        Boolean isLayer = LayerObject.isElementLayer(elm);
        // Ids already carrying the prefix, background ids, layer elements and effect ids are
        // excluded so that running this again or walking layers does not rename them.
        if (id != null && !id.isEmpty() && !id.startsWith(this.prefix)
                && !id.startsWith("pozadiNoSeL")
                && !isLayer
                && !id.startsWith("EFFECT_")) {
            id = makeIdUnique(id);
            elm.setAttributeNS(null, "id", id);
        } else if (id != null && id.startsWith("EFFECT_")) {
            // The id != null check on the line above fails for an empty id, so only non-empty
            // "EFFECT_" ids reach this line.
            id = this.prefix + id;
            elm.setAttributeNS(null, "id", id);
        }
        // Put the id prefixes for stroke, fill, etc

        getStyleFromElement styleObject = new getStyleFromElement(elm);
        // The element's possibly renamed id is passed on so that referringIds links each
        // referenced target to the element that refers to it.
        prefixUrlAttribute(elm, id, styleObject, styleObject.fill, "fill");
        prefixUrlAttribute(elm, id, styleObject, styleObject.stroke, "stroke");
        prefixUrlAttribute(elm, id, styleObject, styleObject.markerEnd, "markerEnd");
        prefixUrlAttribute(elm, id, styleObject, styleObject.markerMid, "markerMid");
        prefixUrlAttribute(elm, id, styleObject, styleObject.markerStart, "markerStart");
        prefixUrlAttribute(elm, id, styleObject, styleObject.filter, "filter");

        prefixUrlAttribute(elm, id, styleObject, styleObject.clipPath, "clip-path");

        // Prefix mask
        prefixUrlAttribute(elm, id, styleObject, styleObject.mask, "mask");

        String valueRef = elm.getAttributeNS("http://www.w3.org/1999/xlink", "href");
        if (valueRef != null
                && !valueRef.isEmpty()
                && valueRef.startsWith("#")) { // allowed starts with #id
            String valueRef2 = valueRef.substring(1, valueRef.length());

            // does not know this id, so remove href attribute from svg
            if (!this.existingIds.contains(valueRef2)) {
                elm.removeAttributeNS("http://www.w3.org/1999/xlink", "href");
            }
            // A reference that already starts with the prefix is left as is and is only recorded
            // in referringIds.
            if (!valueRef2.startsWith(this.prefix)) {
                String refId = makeIdUnique(valueRef2);
                elm.setAttributeNS(
                        "http://www.w3.org/1999/xlink",
                        "href", "#" + refId);
                // Add added prefix ref to the HashMap.
                this.referringIds.put(refId, id);
            } else {
                // Add ref-> to the HashMap.
                this.referringIds.put(valueRef2, id);
            }
        }

        // Prefix the effect ids and output ids stored in the label
        String inkAttr = MS.getAttributeMS(elm, "label");
        // The label holds comma-separated JSON objects. Wrapping it in brackets parses it as a
        // list whose indexes are assumed to match the entries returned by getParseAnimace.
        if (inkAttr.startsWith("{") && inkAttr.endsWith("}")) {
            Type listAttr = new TypeToken<List<attrPomClass>>() {
            }.getType();
            List<attrPomClass> myCollection = new Gson().fromJson("[" + inkAttr + "]", listAttr);
            LinkedList<Object> ul = new Utility().getParseAnimace(inkAttr);
            boolean change = false;
            for (int i = 0; i < myCollection.size(); i++) {
                if (myCollection.get(i).attr.equals("effectlist")) {
                    String jsonCar = new Gson().toJson(ul.get(i));
                    EffectListTag animList = new Gson().fromJson(jsonCar, EffectListTag.class);

                    for (EffectTag subItem : animList.list) {
                        // Example: "ThisElement;out1" becomes "ThisElement;p_out1". The
                        // "ThisElement" keyword is kept, and every other entry, including an empty
                        // one, gets the prefix.
                        String[] ss = subItem.outputIDs.split(";");
                        if (ss != null && ss.length > 0) {
                            String newRefrence = "";
                            for (String rr : ss) {
                                if (!newRefrence.isEmpty()) {
                                    newRefrence += ";";
                                }
                                if (rr.equals("ThisElement")) {
                                    newRefrence += rr;
                                } else {
                                    newRefrence += this.prefix + rr;
                                }
                            }
                            subItem.outputIDs = newRefrence;
                        }
                        // Effect ids get the plain prefix, matching the "EFFECT_" handling of
                        // element ids above.
                        subItem.id = this.prefix + subItem.id;
                    }
                    ul.set(i, new Gson().toJson(animList, EffectListTag.class));
                    change = true;
                    // Only the first "effectlist" entry in a label is rewritten.
                    break;
                }
            }
            if (change) {
                elm.setAttributeNS(
                        "http://www.inkscape.org/namespaces/inkscape",
                        "inkscape:label",
                        new Utility().correctAfterToJson(ul)
                );
            }
        }

        // Redirect image hrefs to the Layouts folder and collect the file names
        if (this.imagesLayouts != null) {
            if (elm.getTagName().equals("image")) {
                String valueRef3 = elm.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                if (valueRef3 != null && !valueRef3.isEmpty() && !valueRef3.startsWith("data:")) {
                    String fileName = new File(valueRef3).getName();
                    if (!fileName.isEmpty()) {
                        // The file name is cut off and "Layouts" is appended to the remaining
                        // directory part. Example: "img/a.png" becomes "img/Layouts/a.png".
                        String href = valueRef3.substring(0, valueRef3.length() - fileName.length()) + "Layouts";
                        elm.setAttributeNS("http://www.w3.org/1999/xlink", "href", new File(href, fileName).getPath());
                        // Only the keys are used, as a set of file names; duplicate images
                        // collapse into one entry.
                        this.imagesLayouts.put(fileName, "");
                    }
                }
            }
        }
    }

    private void prefixUrlAttribute(Element elm, String id, getStyleFromElement styleObject, String url, String fillOrStroke) {
        if (url != null && url.toLowerCase().contains("url(#")) {
            // check if prefix is set
            if (!url.contains(this.prefix)) {
                // At first, get original url without "url(#" and ")"
                url = Toolkit.toUnURLValue(url);

                url = makeIdUnique(url);
                url = Toolkit.toURLValue(url);
                styleObject.setGeneral(elm, fillOrStroke, url);
                if (id != null && !id.isEmpty()) {
                    // The key is the bare id without "url(#" and ")", which is the same form that
                    // href references use.
                    this.referringIds.put(Toolkit.toUnURLValue(url), id);
                }
            } else if (id != null && !id.isEmpty()) {
                this.referringIds.put(Toolkit.toUnURLValue(url), id);
            }
        }
    }

    /**
     * Method for the saving the document.
     */
    public void saveDocument() {
        XMLPrinter.printXML(doc, new File(filePath), null);
    }

    /**
     * Method removeWhiteSpaceAroundComponent crops the document to the bounds
     * of its content.
     *
     * @return the top-left corner of the content bounds
     */
    public Point2D.Double removeWhiteSpaceAroundComponent() {

        Element rootElement = doc.getRootElement();
        this.minPoint = null;
        this.maxPoint = null;

        walkForTrimWhiteSpace(rootElement);
        // Width and height of root element
        SVGAnimatedLength svgWidthLength = doc.getRootElement().getWidth();
        SVGAnimatedLength svgHeightLength = doc.getRootElement().getHeight();
        float svgWidth = svgWidthLength.getAnimVal().getValue();
        float svgHeight = svgHeightLength.getAnimVal().getValue();
        SVGAnimatedLength svgWidthActualLength = doc.getRootElement().getX();
        SVGAnimatedLength svgHeightActualLength = doc.getRootElement().getY();
        float xActualValue = svgWidthActualLength.getAnimVal().getValue();
        float yActualValue = svgHeightActualLength.getAnimVal().getValue();

        float xMaxActualValue = svgWidth + xActualValue;
        float yMaxActualValue = svgHeight + yActualValue;

        // The content bounds are clamped to the root element's x/y/width/height rectangle, so
        // content outside the canvas does not widen the crop.
        if (this.minPoint != null && this.maxPoint != null) {
            if (this.minPoint.getX() < xActualValue) {
                this.minPoint.setLocation(new Point2D.Double(xActualValue, this.minPoint.getY()));
            }
            if (this.minPoint.getY() < yActualValue) {
                this.minPoint.setLocation(new Point2D.Double(this.minPoint.getX(), yActualValue));
            }
            if (this.maxPoint.getX() > xMaxActualValue) {
                this.maxPoint.setLocation(new Point2D.Double(xMaxActualValue, this.maxPoint.getY()));
            }
            if (this.maxPoint.getY() > yMaxActualValue) {
                this.maxPoint.setLocation(new Point2D.Double(this.maxPoint.getX(), yMaxActualValue));
            }
        }

        if (this.minPoint != null && this.maxPoint != null) {
            Double xWidth = this.maxPoint.getX() - this.minPoint.getX();
            Double yWidth = this.maxPoint.getY() - this.minPoint.getY();
            // Example: content bounds from (10,20) to (110,70) give viewBox "10.0 20.0 100.0
            // 50.0".
            rootElement.setAttributeNS(null, "viewBox", this.minPoint.getX()
                    + " " + this.minPoint.getY()
                    + " " + xWidth + " " + yWidth);
            // Width and height are set to the viewBox size, so the cropped content keeps its
            // scale.
            rootElement.setAttributeNS(null, "width", "" + xWidth);
            rootElement.setAttributeNS(null, "height", "" + yWidth);
        }
        // This returns null when no element had a non-zero bounding box; in that case the root
        // attributes are left unchanged.
        return this.minPoint;
    }

    /**
     * Method walkForTrimWhiteSpace. This walker collects the bounds of all
     * elements (except the background) for removeWhiteSpaceAroundComponent.
     *
     * @param element is the element for current document
     */
    public void walkForTrimWhiteSpace(Element element) {
        if (element == null || element.getChildNodes().getLength() == 0) {
            return;
        }

        NodeList nm = element.getChildNodes();
        for (int i = 0; i < nm.getLength(); i++) {
            try {
                Node node = nm.item(i);
                if (node instanceof Element) {
                    Element elm = (Element) node;
                    // Background elements are skipped for the bounds, but their children are still
                    // walked below.
                    if (!elm.getAttribute("id").contains("pozadiNoSeL")) {
                        // Bounds are collected for groups and for their descendants alike, so
                        // nested content is counted more than once; since this only takes a min
                        // and a max, the result is the same.
                        Rectangle2D.Double shp = svglib.getBoundingBox(elm);
                        // Boxes with zero width or height, such as lines or empty groups, are
                        // ignored so they cannot pull the bounds toward the origin.
                        if (this.minPoint == null && shp != null
                                && shp.getWidth() != 0
                                && shp.getHeight() != 0) {

                            this.minPoint = new Point2D.Double(shp.getX(), shp.getY());
                            this.maxPoint = new Point2D.Double(shp.getX() + shp.getWidth(),
                                    shp.getY() + shp.getHeight());
                        } else if (shp != null && shp.getWidth() != 0 && shp.getHeight() != 0) {
                            // X
                            if (this.minPoint.getX() > shp.getX()) {
                                this.minPoint.setLocation(shp.getX(), this.minPoint.getY());
                            }
                            // Y
                            if (this.minPoint.getY() > shp.getY()) {
                                this.minPoint.setLocation(this.minPoint.getX(), shp.getY());
                            }
                            // xWidth
                            if (this.maxPoint.getX() < shp.getX() + shp.getWidth()) {
                                this.maxPoint.setLocation(shp.getX() + shp.getWidth(), this.maxPoint.getY());
                            }
                            // yHeight
                            if (this.maxPoint.getY() < shp.getY() + shp.getHeight()) {
                                this.maxPoint.setLocation(this.maxPoint.getX(),
                                        shp.getY() + shp.getHeight());
                            }
                        }
                    }
                    walkForTrimWhiteSpace(elm);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Method downgradeFrom1_2 removes SVG 1.2 specific elements from a
     * version 1.2 document and sets its version to 1.1.
     *
     * @return true if the document was downgraded
     */
    public Boolean downgradeFrom1_2() {
        Boolean ret = false;
        doc.getRootElement();
        String documentVersion = "1.0";
        try {
            documentVersion = doc.getRootElement().getAttribute("version");
        } catch (Exception e) {
        }
        // A missing version attribute gives "" and the document is left unchanged.
        if (documentVersion.trim().equals("1.2")) {
            this.walkFordowngradeFrom1_2(doc.getRootElement());
            // The version is set even if some 1.2 elements were skipped because nodes shifted
            // during removal.
            doc.getRootElement().setAttributeNS(null, "version", "1.1");
            ret = true;
        }
        return ret;
    }

    /**
     * Method walkFordowngradeFrom1_2. This walker removes the elements whose
     * implementation class belongs to an SVG 1.2 package.
     *
     * @param element is the element for current document
     */
    public void walkFordowngradeFrom1_2(Element element) {
        if (element == null || element.getChildNodes().getLength() == 0) {
            return;
        }
        NodeList nm = element.getChildNodes();
        for (int i = 0; i < nm.getLength(); i++) {
            try {
                Node node = nm.item(i);
                if (node instanceof Element) {
                    Element elm = (Element) node;
                    // Elements are matched by their DOM implementation class name, not by tag
                    // name, so only nodes created by an SVG 1.2 implementation package are
                    // removed.
                    if (elm.getClass().toString().contains(".svg12.")) {
                        // Removing the child shrinks the live NodeList, so the index steps back to
                        // visit the next sibling, which moves to index i.
                        elm.getParentNode().removeChild(elm);
                        i--;
                    } else {
                        walkFordowngradeFrom1_2(elm);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Method stripSVGOnly will find last part of SVG doc and remove other data.
     */
    public void stripSVGOnly() {
        FileStuff.stripSVGFromFile(this.filePath);
    }
}
