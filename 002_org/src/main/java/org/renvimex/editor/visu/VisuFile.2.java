package org.renvimex.editor.visu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import objects.AttrOnTouch;
import objects.AttrOnTouchList;
import objects.AttrOpen;
import objects.AttrSetListOpen;
import objects.attrPomClass;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class VisuFile {

    private static String animationJson = "";

    private static String defaultSuffix = "";
    private static String aliasBuffer = "";
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");

    /**
     * Rewrites the inkscape:label JSON of shapes that carry an "open" action. The newWindow size
     * entries are resolved against the target visu's width and height, and window names after "~"
     * in the command are mapped to numbers. The document is changed in place and also returned.
     */
    private static SVGDocument updateOpenWindowLabels(SVGDocument doc, String visuFolderPath, HashMap<String, Integer> visuResolutionMap) {
        if (doc == null || doc.getDocumentElement() == null) {
            return doc;
        }

        String svgWidth = "100";
        String svgHeight = "100";
        Element svgRoot = doc.getRootElement();
        if (svgRoot != null) {
            svgWidth = svgRoot.getAttribute("width");
            svgHeight = svgRoot.getAttribute("height");
        }

        NodeIterator itera = new NodeIterator(doc.getDocumentElement());
        elementLoop:
        while (itera.hasNext()) {
            Node node = itera.next();
            if (node instanceof Element) {
                Element elemAkt = (Element) node;
                try {
                    if (EditorToolkit.isElementAShape(elemAkt)) {
                        // The element with id "pozadiNoSeL" is always skipped.
                        if (!elemAkt.getAttribute("id").equals("pozadiNoSeL")) {
                            NamedNodeMap attribs = elemAkt.getAttributes();
                            for (int i = 0; i < attribs.getLength(); i++) {
                                String localname = attribs.item(i).getLocalName();
                                String namespace = attribs.item(i).getNamespaceURI();
                                String parse;
                                Gson gson;
                                if (localname != null && localname.equalsIgnoreCase("label") && namespace != null && namespace.contains("inkscape")) {
                                    // The escaped "=" written by Gson is turned back into a
                                    // literal "=" so that the newWindow text can be matched and
                                    // split on "=".
                                    parse = attribs.item(i).getNodeValue().replace("\\u003d", "=");
                                    if (parse.startsWith("{") && parse.endsWith("}")) {
                                        Type type = new TypeToken<List<attrPomClass>>() {
                                        }.getType();
                                        gson = new Gson();
                                        // Wrapping the label in brackets lets a label that holds
                                        // several comma-separated objects parse as one list. The
                                        // index p is then assumed to match the order of the list
                                        // returned by getParseAnimace.
                                        List<attrPomClass> labels = gson.fromJson("[" + parse + "]", type);
                                        LinkedList<Object> retLinkedListAttr = new Utility().getParseAnimace(parse);
                                        //Tady musím vždy přiřadit správný objekt dle labels a parse
                                        for (int p = 0; p < labels.size(); p++) {
                                            if (labels.get(p).attr != null) {
                                                String json = gson.toJson(retLinkedListAttr.get(p));
                                                if (labels.get(p).attr.equals("open")) {
                                                    AttrSetListOpen onTouchList = new AttrSetListOpen();
                                                    Gson gson2 = new Gson();
                                                    AttrOpen ao = gson2.fromJson(json, AttrOpen.class);
                                                    String newWinOld = "\"newWindow\":\"" + ao.newWindow + "\"";
                                                    String posW = svgWidth;
                                                    String posH = svgHeight;
                                                    // The default size is the current document's size.
                                                    // It is replaced by the target visu's size only when
                                                    // the command starts with "v;" and names an existing
                                                    // .svg file in visuFolderPath. Any failure here
                                                    // silently keeps the default.
                                                    try {
                                                        String[] cmds = ao.command.split(";");
                                                        if (cmds != null && cmds.length >= 2) {
                                                            if (cmds[0].toLowerCase().equals("v")) {
                                                                // Commands starting with "cmdPDF:" do not name a
                                                                // visu file, so no size is looked up for them.
                                                                if (!cmds[1].startsWith("cmdPDF:")) {
                                                                    File fileVisu = new File(visuFolderPath + File.separator + cmds[1] + ".svg");
                                                                    if (fileVisu.exists()) {
                                                                        SVGDocument one = new Utility().getSvg(fileVisu);
                                                                        if (one != null && one.getDocumentElement() != null) {
                                                                            Element root = one.getRootElement();
                                                                            if (root != null) {
                                                                                String one_w = root.getAttribute("width");
                                                                                String one_h = root.getAttribute("height");
                                                                                posW = one_w;
                                                                                posH = one_h;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    String newWinAkt = "";
                                                    String[] doper;
                                                    String[] dpole;
                                                    String pole;
                                                    // Only left, top, width and height entries are
                                                    // carried over into the new newWindow string, and
                                                    // every other key is dropped. Entries without "="
                                                    // are dropped as well.
                                                    if ((pole = ao.newWindow) != null && pole.isEmpty() == false) {
                                                        if ((dpole = pole.split(",")) != null) {
                                                            for (String dper : dpole) {
                                                                if ((doper = dper.split("=")) != null && doper.length > 1) {
                                                                    if (doper[0].equalsIgnoreCase("left") || doper[0].equalsIgnoreCase("top")) {
                                                                        if (newWinAkt.isEmpty() == false) {
                                                                            newWinAkt += ",";
                                                                        }
                                                                        newWinAkt += dper;
                                                                    } else if (doper[0].equalsIgnoreCase("width")) {
                                                                        if (newWinAkt.isEmpty() == false) {
                                                                            newWinAkt += ",";
                                                                        }
                                                                        int w;
                                                                        int h;
                                                                        try {
                                                                            // posW comes from an SVG width attribute. A value
                                                                            // with units, such as "800px", or an empty value
                                                                            // fails to parse and falls back to 100.
                                                                            w = Integer.parseInt(posW);
                                                                        } catch (Exception eww) {
                                                                            w = 100;
                                                                        }
                                                                        // The "def*N" form sizes the window to N percent of
                                                                        // the target visu. A target width of 800 with
                                                                        // "def*50" gives width=400, and a non-numeric N
                                                                        // falls back to 100, which means the full size.
                                                                        if (doper[1].toLowerCase().startsWith("def*")) {
                                                                            String doper1 = doper[1].substring(4);
                                                                            try {
                                                                                h = Integer.parseInt(doper1);
                                                                            } catch (Exception eww) {
                                                                                h = 100;
                                                                            }
                                                                            newWinAkt += "width=" + ((w * h) / 100);
                                                                        } else if (doper[1].toLowerCase().startsWith("def")) {
                                                                            newWinAkt += "width=" + w;
                                                                        } else {
                                                                            newWinAkt += dper;
                                                                        }
                                                                    } else if (doper[0].equalsIgnoreCase("height")) {
                                                                        if (newWinAkt.isEmpty() == false) {
                                                                            newWinAkt += ",";
                                                                        }
                                                                        int w;
                                                                        int h;
                                                                        try {
                                                                            w = Integer.parseInt(posH);
                                                                        } catch (Exception eww) {
                                                                            w = 100;
                                                                        }
                                                                        if (doper[1].toLowerCase().startsWith("def*")) {
                                                                            String doper1 = doper[1].substring(4);
                                                                            try {
                                                                                h = Integer.parseInt(doper1);
                                                                            } catch (Exception eww) {
                                                                                h = 100;
                                                                            }
                                                                            newWinAkt += "height=" + ((w * h) / 100);
                                                                        } else if (doper[1].toLowerCase().startsWith("def")) {
                                                                            newWinAkt += "height=" + w;
                                                                        } else {
                                                                            newWinAkt += dper;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The rewrite is a plain text replace on the raw
                                                    // label, so it only takes effect when the label
                                                    // holds newWindow exactly in the form
                                                    // "newWindow":"value" built from the parsed value.
                                                    // Any other spacing or escaping leaves the label as
                                                    // it was.
                                                    parse = parse.replace(newWinOld, "\"newWindow\":\"" + newWinAkt + "\"");
                                                    // aliasy v command~
                                                    String cmd = ao.command;
                                                    String[] commandPartsLink;
                                                    String[] windowsLink;
                                                    if (cmd.contains("~") && (commandPartsLink = cmd.split("\\~")) != null && commandPartsLink.length > 1 && (windowsLink = commandPartsLink[1].split(";")) != null && windowsLink.length > 0) {
                                                        String windowsLinkAlias = "";
                                                        for (String newWinAliasLink : windowsLink) {
                                                            if (windowsLinkAlias.isEmpty() == false) {
                                                                windowsLinkAlias += ";";
                                                            }
                                                            if (newWinAliasLink.matches("^\\$[0-9]*\\$$")) {
                                                                windowsLinkAlias += newWinAliasLink;
                                                            } else {
                                                                Integer iNewO11 = visuResolutionMap.get(newWinAliasLink);
                                                                if (iNewO11 == null) {
                                                                    iNewO11 = 1;
                                                                }
                                                                windowsLinkAlias += iNewO11;
                                                            }
                                                        }
                                                        parse = parse.replace("\"command\":\"" + ao.command + "\"", "\"command\":\"" + commandPartsLink[0] + "~" + windowsLinkAlias + "\"");
                                                    }
                                                    elemAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", parse);
                                                    // Only the first "open" attribute of an element is
                                                    // rewritten, and the label is saved at once. The
                                                    // loop then moves on to the next element, so later
                                                    // open entries and other attributes of this element
                                                    // are not processed.
                                                    continue elementLoop;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
        }

        return doc;

    }

    /**
     * Loads an SVG file and removes any "myscalegroup" wrapper. Its children, or the children of a
     * "VIZTRANSF..." group inside it, are moved up to the parent found under the svg element.
     * Elements whose id starts with "VIZERR" are dropped. Returns null if loading fails.
     */
    private static Document prepareSvgDocument(final File svgFile) {
        try {
            SVGDocument document = new Utility().getSvg(svgFile);
            if (document == null || document.getDocumentElement() == null) {
                return null;
            }

            // v pripade VISU ROOT elementu s id myscalegroup je potreba odstranit tuto skupinu
            // a vse hodit o uroven vyse
            Element elem_cmp;
            LinkedList<Element> elToDelete = new LinkedList<>();
            LinkedList<Element> elToUp = new LinkedList<>();
            Node nodeParent = null;
            NodeIterator iterator = new NodeIterator(document.getDocumentElement());
            while (iterator.hasNext()) {
                Node nodeAkt = iterator.next();
                if (nodeAkt instanceof Element) {
                    Element elementAkt = (Element) nodeAkt;
                    if (EditorToolkit.isElementAShape(elementAkt)) {
                        // nodeParent ends up as the parent of the last shape found directly under
                        // "svg". It stays null if there is none, and then every remove and append
                        // below fails silently.
                        if (elementAkt.getParentNode().getNodeName().equals("svg")) {
                            nodeParent = elementAkt.getParentNode();
                        }

                        if (elementAkt.getAttribute("id").equals("myscalegroup")) {
                            elToDelete.add(elementAkt);
                            NodeList rootList = elementAkt.getChildNodes();
                            for (int is = 0; is < rootList.getLength(); is++) {
                                if (rootList.item(is) instanceof Element) {
                                    elem_cmp = (Element) rootList.item(is);
                                    if (elem_cmp.getAttribute("id").startsWith("VIZTRANSF")) {
                                        // tady je tenhle VIZTRANSF prvek o uroven vyse
                                        NodeList rootTR = elem_cmp.getChildNodes();
                                        for (int it = 0; it < rootTR.getLength(); it++) {
                                            if (rootTR.item(it) instanceof Element) {
                                                elToUp.add((Element) rootTR.item(it));
                                            }
                                        }
                                    } else {
                                        elToUp.add(elem_cmp);
                                    }
                                }
                            }
                        } else if (elementAkt.getAttribute("id").startsWith("VIZERR")) {
                            elToDelete.add(elementAkt);
                        }
                    }
                }
            }

            // Removal and re-parenting are collected first and applied after iteration, so the
            // iterator is not walking a tree that is being changed.
            if (elToDelete.size() > 0) {
                for (Element elem : elToDelete) {
                    try {
                        nodeParent.removeChild(elem);
                    } catch (Exception ex) {
                    }
                }
            }

            // appendChild takes each node out of its current, already detached parent, so the
            // moved elements are placed at the end of nodeParent in the order they were collected.
            if (elToUp.size() > 0) {
                for (Element elem : elToUp) {
                    try {
                        nodeParent.appendChild(elem);
                    } catch (Exception ex) {
                    }
                }
            }

            return document;
        } catch (final Exception exc) {
            data.printStackTrace(exc);
        }
        return null;
    }

    /**
     * Returns the node count plus 20 percent. For example, 100 nodes give 120.
     */
    protected static int getNodesCount(org.w3c.dom.Document doc) {
        int nodeCount = XMLPrinter.getNodesCount(doc);
        return nodeCount + nodeCount / 5;
    }

    /**
     * Recursively walks all descendant elements and adds each one's on-touch attributes to
     * attrOnTouchTmp in document order, parent before children. An error on one child skips only
     * that child's subtree.
     */
    private static void collectAttrOnTouches(Element workerElement, AttrOnTouchList attrOnTouchTmp) {
        NodeList list = workerElement.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            try {
                if (list.item(i) instanceof Element) {
                    Element elementTmp = (Element) list.item(i);
                    animObject animObjectTmp = new animObject();
                    animObjectTmp.setElementAkt(elementTmp, null);
                    for (int is = 0; is < animObjectTmp.attrOnTouchList.list.size(); is++) {
                        AttrOnTouch aot = animObjectTmp.attrOnTouchList.list.get(is);

                        // pokud je v elementu promenna ThisElement
                        // tak to nahradim "fake" id elementu
                        if (aot.id.equalsIgnoreCase("ThisElement")) {
                            aot.id = elementTmp.getAttribute("id");
                        }

                        attrOnTouchTmp.add(aot);
                    }
                    collectAttrOnTouches(elementTmp, attrOnTouchTmp);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Touch actions are collected only from components that have non-empty componentData, and
     * nothing is added otherwise.
     */
    private static void collectComponentTouches(Element elemComp, AttrOnTouchList attrOnTouchTmp) {

        String attrComp = MS.getAttributeMS(elemComp, "componentData");
        if (attrComp == null || attrComp.isEmpty()) {
            // pokud nemam data
            return;
        }

        collectAttrOnTouches(elemComp, attrOnTouchTmp);

    }

}
