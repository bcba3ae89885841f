/*
 * Walks SVG screen documents, reads the JSON stored in each shape's inkscape label attribute, and
 * turns it into web-side JSON strings, tag-usage maps, a readable per-element command map and a
 * tag table. parseElementAnimations is the hub: collectVisuTags, collectElementTags and the
 * findAnim overloads feed it elements. From there, addAnimRef and addEffectRef record tag
 * references, collectAnimationTags and appendAnimJson write animation JSON, registerSetAction and
 * the remap methods handle click actions, and addAnimCommand fills the command map. The animation,
 * set-list, effect, click-id and chart JSON build up in static strings and two static counters,
 * which collectVisuTags and getElementsTag reset before a walk, so walks must not overlap.
 * Addresses travel as "tag@plc", with "@@n" added for a digit or depth count, and arrayOfAlias may
 * rewrite both parts. findTagsMem merges the SVG walk with the .mem, .eff and keyboard files into
 * a six-column table.
 */
package org.renvimex.editor.visu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import objects.AttrBar;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrGet;
import objects.AttrLock;
import objects.AttrMove;
import objects.AttrOnTouch;
import objects.AttrOnTouchList;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrOpen;
import objects.AttrPravaViz;
import objects.AttrPravaWrite;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSetListOpen;
import objects.AttrSlider;
import objects.AttrSound;
import objects.AttrSoundList;
import objects.AttrText;
import objects.AttrZoom;
import objects.AttrZoomVisibility;
import objects.DataTagy;
import objects.EffectListTag;
import objects.EffectTag;
import objects.WebEffectTag;
import objects.attrPomClass;
import objects.webAttrBar;
import objects.webAttrChart;
import objects.webAttrChartInside;
import objects.webAttrCircleSector;
import objects.webAttrColor;
import objects.webAttrGet;
import objects.webAttrLock;
import objects.webAttrMove;
import objects.webAttrOpacity;
import objects.webAttrOpacity2;
import objects.webAttrPravaViz;
import objects.webAttrRotate;
import objects.webAttrSetList;
import objects.webAttrSlider;
import objects.webAttrSound;
import objects.webAttrText;
import objects.webAttrZoom;
import objects.webAttrZoomVisibility;
import objects.webClickId;
import objects.webTag;
import objects.webTags;
import objects.webTagsMap;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class VisuFile {

    /**
     * Comma-joined JSON objects for element animations, held without enclosing brackets while a
     * walk runs. appendAnimJson adds each object, putting a comma first when the string is not
     * empty. collectVisuTags wraps the text in "[" and "]" only when it builds its result. Like
     * the four strings below, it is static and shared by every walk in the class.
     */
    private static String animations = "";
    /**
     * Comma-joined webAttrSetList objects, one for each shape whose click, down or up actions left
     * a non-null seznam. parseElementAnimations adds them after it has rewritten the tags of those
     * actions.
     */
    private static String setLists = "";
    /**
     * Comma-joined WebEffectTag objects. Effects with action "0" are added through
     * collectAnimationTags with their resolved tag; every other action is serialized unchanged.
     */
    private static String effects = "";
    /**
     * Comma-joined webClickId objects, one for each shape that has at least one effect whose
     * action is not "0"; each lists the effect indexes fired on click, up and down.
     */
    private static String clickIds = "";
    /**
     * Comma-joined webAttrChart objects, one for each shape carrying a chart entry whose list is
     * non-null.
     */
    private static String charts = "";
    /**
     * Running index for animation references. Each call site passes animCounter++ to addAnimRef,
     * which stores the value in the DataTagy of the tag being read, so after a reset every
     * reference gets its own number starting at 0.
     */
    private static Long animCounter = 0L;
    /**
     * Running index for effects. All tags of one action "0" effect share the current value, which
     * then moves on once; actions "1" to "3" each take a fresh value into the click, up or down
     * list.
     */
    private static Long effectCounter = 0L;

    /**
     * Display texts looked up by key, such as "GET-ANIMATION", "ON-CLICK" or "OPEN-TYPE-" plus an
     * open type. They become direction keys and command texts in the anim map, and
     * registerSetAction compares them again to choose the target list, so the same key must be
     * used in those places. A key missing from the bundle makes getString throw.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");

    /**
     * Plain holder pairing a piece of JavaScript text with a list of function names; the empty
     * constructor leaves both fields null so they can be filled one by one.
     */
    public static class layoutJS {

        public String js;
        public List<String> functions;

        public layoutJS() {
        }

        public layoutJS(String js, List<String> functions) {
            this.js = js;
            this.functions = functions;
        }

    }


    /*
    Uloží informaci o struktuře XML do *.svg souboru.
     */
    public static boolean makeSvgFile(File dataFile) {

        // prepareSvgDocument removes error markers and flattens the scale group. The result is
        // written back to dataFile's own path, so the file on disk is replaced by the cleaned
        // version.
        Document doc = prepareSvgDocument(dataFile);

        XMLPrinter.printXML(doc, new File(dataFile.getPath()), null);

        // Every path returns false, so the return value tells the caller nothing about the write.
        return false;
    }

    /**
     * Copies the SVG of a view to outFileName through Batik (load and print), as the view is sent
     * to a device with its connections.
     */
    public static void copySvgAutomatic(Project project, String svgSrcDir, String outFileName, String connections) {
        // Parses the SVG with Batik's SAX factory, using Batik's default XML parser class, and
        // writes it out again with XMLPrinter. The output is therefore a fresh serialization of
        // the parsed DOM rather than a byte copy of the source.
        try {
            String parser = org.apache.batik.util.XMLResourceDescriptor.getXMLParserClassName();
            org.apache.batik.anim.dom.SAXSVGDocumentFactory svgDocF = new org.apache.batik.anim.dom.SAXSVGDocumentFactory(parser);
            SVGDocument svgDocument = svgDocF.createSVGDocument(org.openide.util.Utilities.toURI(new File(svgSrcDir)).toASCIIString());
            // The progress maximum is the node count plus a fifth, using integer division; e.g.
            // 100 nodes give 120. getNodesCount below computes the same sum.
            int max = XMLPrinter.getNodesCount(svgDocument);
            max = max + (max / 5);
            // The save monitor is parented to the editor window and spans 0 to max; it is handed
            // to printXML together with the document.
            org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor monitor = new org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor(org.renvimex.hmi.svgeditor.Editor.getParent(), null, 0, max);
            XMLPrinter.printXML(svgDocument, new File(outFileName), monitor);
        } catch (Exception ex) {
            // Failures to load or write are only logged; the caller receives no signal.
            data.printStackTrace(ex);
        }
    }

    /**
     * Reads the file with Utility.getSvg and runs the usage walk. s and pathToTagFile are empty,
     * layoutEditor is false, and updateTagsList and newSetTags are null.
     */
    public static ArrayList<String> getUsedTags(Project project, String svgFilePath, HashMap<String, String> usageIds, String plcName, HashMap<String, String> arrayOfAlias, HashMap<String, Integer> equationLog, HashMap<String, String> equation2id, HashMap<String, HashMap<String, String>> anim) {
        Utility ut = new Utility();
        SVGDocument svgDoc = ut.getSvg(new File(svgFilePath));
        return getUsedTags(project, svgDoc, usageIds, plcName, "", arrayOfAlias, equationLog, null, "", false, equation2id, null, anim);
    }

    public static ArrayList<String> getUsedTags(Project project, SVGDocument svgDoc, HashMap<String, String> usageIds, String plcName, String s, HashMap<String, String> arrayOfAlias, HashMap<String, Integer> equationLog, HashMap<String, String> updateTagsList, String pathToTagFile, boolean layoutEditor, HashMap<String, String> equation2id, HashMap<String, String> newSetTags, HashMap<String, HashMap<String, String>> anim) {

        // New tagy, webTagsInFile and memStyles maps are made for each call and dropped
        // afterwards. idLabels is empty, and mem, spojeni, spojeniOrig, limitRectangle, locksList
        // and config are null. Because usageIds becomes collectVisuTags' usage argument, a
        // non-null usageIds makes the call return null after the element walk, with the findings
        // left in usageIds, equationLog, updateTagsList, equation2id and anim.
        return collectVisuTags(project, svgDoc, plcName, new HashMap<String, String>(), new CaseInsensitiveMap<Integer>(), usageIds, s, "", new HashMap<String, String>(), null, arrayOfAlias, null, null, null, equationLog, updateTagsList, pathToTagFile, layoutEditor, equation2id, null, null, null, newSetTags, anim);
    }


    /*
    Připraví XML objekt pro další zpracování
     */
    private static Document prepareSvgDocument(File dataFile) {

        try {
            Utility ut = new Utility();
            SVGDocument doc = ut.getSvg(dataFile);
            // A file that cannot be read, or a document without a root element, gives null, which
            // makeSvgFile passes on to the printer.
            if (doc == null || doc.getDocumentElement() == null) {
                return null;
            }
            // Elements are only collected while the iterator walks; they are moved after the walk
            // ends, so the walk never runs over nodes being detached or re-attached beneath it.
            LinkedList<Element> listRemovingNodes = new LinkedList<Element>();
            LinkedList<Element> listEnablingNodes = new LinkedList<Element>();
            // svgNode becomes an element named "svg" that is the direct parent of a shape, the
            // last such one seen. When no shape sits directly under an svg element it stays null,
            // and each remove or append below then throws and is skipped.
            Node svgNode = null;

            //                spusti iterator pro prochazeni bodu
            NodeIterator iter = new NodeIterator(doc.getDocumentElement());
            while (iter.hasNext()) {
                Node node = iter.next();
                if (node instanceof Element) {
                    {
                        Element element = (Element) node;
                        if (EditorToolkit.isElementAShape(element)) {

                            if (element.getParentNode().getNodeName().equals("svg")) {
                                svgNode = element.getParentNode();
                            }
                            // A shape with id "myscalegroup" is removed as a whole while its
                            // element children are kept. A child whose id starts with "VIZTRANSF"
                            // is unwrapped one more level, so only its own element children are
                            // kept; any other child is kept as it is. Non-element children leave
                            // with the group.
                            if (element.getAttribute("id").equals("myscalegroup")) {
                                listRemovingNodes.add(element);
                                final NodeList nodes = element.getChildNodes();

                                for (int i = 0; i < nodes.getLength(); i++) {
                                    if (nodes.item(i) instanceof Element) {
                                        final Element el = (Element) nodes.item(i);

                                        if (el.getAttribute("id").startsWith("VIZTRANSF")) {
                                            final NodeList nodes2 = el.getChildNodes();
                                            for (int j = 0; j < nodes2.getLength(); j++) {
                                                if (nodes2.item(j) instanceof Element) {
                                                    listEnablingNodes.add((Element) nodes2.item(j));
                                                }
                                            }
                                        } else {
                                            listEnablingNodes.add(el);
                                        }
                                    }

                                }
                            } else {
                                // Shapes whose id starts with "VIZERR" are removed and nothing of
                                // them is kept.
                                if (element.getAttribute("id").startsWith("VIZERR")) {
                                    listRemovingNodes.add(element);
                                }
                            }

                        }
                    }
                }

            }
            // Removals run before appends. removeChild works only on direct children of svgNode,
            // so a marked element nested deeper makes it throw; that exception is ignored and the
            // element stays in the output.
            if (listRemovingNodes.size() > 0) {
                for (Element listRemovingNode : listRemovingNodes) {
                    try {
                        svgNode.removeChild(listRemovingNode);
                    } catch (Exception ex) {
                    }
                }
            }
            if (listEnablingNodes.size() > 0) {
                for (Element listRemovingNode : listEnablingNodes) {
                    try {
                        // appendChild moves each kept node from its old, now detached parent to
                        // the end of svgNode, in the order the walk found them. E.g. a group with
                        // children a and b leaves a, then b, as the last two children of the root.
                        svgNode.appendChild(listRemovingNode);
                    } catch (Exception ex) {
                    }
                }
            }
            return doc;

        } catch (Exception ex) {
            data.printStackTrace(ex);
            return null;
        }

    }

    /**
     * Node count plus a fifth, e.g. 42 nodes give 42 + 8 = 50. copySvgAutomatic uses the same sum
     * as the range of its save monitor.
     */
    protected static int getNodesCount(final Document doc) {
        final int count = XMLPrinter.getNodesCount(doc);
        return count + (count / 5);


    }

    /**
     * Keeps an "@"-joined list of distinct ids for each key "tag@plcName". With "Temp@PLC1" mapped
     * to "rect1", adding "rect2" gives "rect1@rect2", and adding "rect1" again leaves it
     * unchanged. A null map, null tag or empty tag changes nothing. An empty plcName still builds
     * a key, such as "Temp@".
     */
    private static void appendMapValue(HashMap<String, String> map, String tag, String plcName, String val) {
        if (map != null && tag != null && !tag.isEmpty()) {
            String value = map.get(tag + "@" + plcName);
            if (value == null || value.isEmpty()) {

                value = val;
            } else {
                boolean jeUlozen = false;

                // Ids are compared whole after splitting, so "rect1" does not count as stored when
                // only "rect10" is present.
                for (String id : value.split("@")) {
                    if (id.equals(val)) {
                        jeUlozen = true;
                        break;
                    }
                }

                if (!jeUlozen) {
                    value += ("@" + val);
                }

            }
            map.put(tag + "@" + plcName, value);
        }
    }

    /*
    Projde SVG a vrati JSON seznamy promennych, animaci, prikazu a efektu pro web
     */
    private static ArrayList<String> collectVisuTags(Project project, Document doc, String plcName, HashMap<String, String> tagy, CaseInsensitiveMap<Integer> webTagsInFile, HashMap<String, String> usage, String fileName, String idLabels, Map<String, String> memStyles, webTagsMap mem, HashMap<String, String> arrayOfAlias, List<ProjectData.spojeniAll> spojeni, List<ProjectData.spojeniAll> spojeniOrig, HashMap<String, String> updateTagsList, HashMap<String, Integer> equationLog, HashMap<String, String> newEditorTags, String path2tagfFile, boolean layoutEditor, HashMap<String, String> equation2id, HashMap<String, String> limitRectangle, ArrayList<webAttrLock> locksList, ProjectData.obrazovka config, HashMap<String, String> newSetTags, HashMap<String, HashMap<String, String>> anim) {

        // defaultPlc is plcName with null turned into the empty string; it is the connection used
        // for addresses that have no "@" part of their own. pripona further down still takes
        // plcName as given.
        String defaultPlc = plcName;
        if (plcName == null) {
            defaultPlc = "";
        }
        try {
            // The shared static strings and counters start empty and at 0 here, so the result
            // holds only this walk's JSON and indexes. Two walks running at the same time would
            // overwrite each other's output, so calls must not overlap.
            animations = "";
            setLists = "";
            effects = "";
            clickIds = "";
            charts = "";
            animCounter = 0L;
            effectCounter = 0L;
            // webTagy is keyed by normalized addresses of the form "tag@plc@@n", built by
            // addAnimRef and addEffectRef. Each DataTagy value gathers the animation and effect
            // indexes that read that tag.
            HashMap<String, DataTagy> webTagy = new HashMap<>();
            webAttrPravaViz vizitky = new webAttrPravaViz();
            ArrayList<String> labelsList = new ArrayList<>();
            String labelsJson;

            //najdeme id objektu a jejich animace
            if (doc != null && doc.getDocumentElement() != null) {
                //           spusti iterator pro prochazeni bodu
                NodeIterator iter = new NodeIterator(doc.getDocumentElement());
                while (iter.hasNext()) {
                    Node node = iter.next();
                    if (node instanceof Element) {
                        // The parseElementAnimations call below passes its arguments by position.
                        // The usage map becomes tagsGroup, fileName becomes path2memtag,
                        // arrayOfAlias fills the updateTags slot, equationLog fills the usage
                        // slot, path2tagfFile fills the fileName slot and newSetTags fills the
                        // equation2id slot. The arrayOfAlias, spojeni, limitRectangle and
                        // locksList slots get null.
                        Element element = (Element) node;

                        //id textu, ktere obsahuji dynamicky text
                        String nodeName = element.getNodeName();
                        // A text element's id goes into labelsList when data.findParam finds
                        // parameters in its content. The element is still passed to
                        // parseElementAnimations like any other.
                        if (nodeName.equalsIgnoreCase("text")) {
                            String label = element.getTextContent();
                            ArrayList<?> params = data.findParam(label);
                            if (params != null && !params.isEmpty()) {
                                labelsList.add(element.getAttribute("id"));
                            }
                            // Here equation2id receives the font of each text element. The first
                            // font-family declaration in its style, with single and double quotes
                            // removed, becomes a key with an empty value; e.g.
                            // "font-family:'Arial';font-size:12px" adds "Arial". A text with no
                            // style attribute adds nothing.
                            if (equation2id != null) {
                                String styleText = element.getAttribute("style");
                                if (styleText != null && !styleText.isEmpty()) {
                                    String[] styleNew = styleText.split(";");
                                    if (styleNew != null) {
                                        for (String styleElement : styleNew) {
                                            if (styleElement.contains(":")) {
                                                String[] styleVals = styleElement.split(":");
                                                if (styleVals != null && styleVals.length >= 2 && styleVals[0].trim().equalsIgnoreCase("font-family")) {
                                                    equation2id.put(styleVals[1].replace("'", "").replace("\"", ""), "");
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }

                        //najdeme id objektu a jejich animace
                        parseElementAnimations(element, project, usage, webTagy, webTagsInFile, vizitky, defaultPlc, fileName, arrayOfAlias, null, null, null, equationLog, newEditorTags, path2tagfFile, layoutEditor, null, null, anim, newSetTags);

                    }
                }
            }

            //pri predane mape pouziti se dale nepokracuje
            if (usage != null) {
                // A caller that passes a usage map gets null here rather than a list. Everything
                // below runs only when usage is null, including the label file, the effect file
                // and the JSON building.
                return null;
            }

            // memDoplnujici becomes the full web tag list: first one webTag per webTagy key, then
            // tags from the label file and from the effect file.
            webTags memDoplnujici = new webTags();

            for (Map.Entry<String, DataTagy> entry : webTagy.entrySet()) {

                String key = entry.getKey();
                // A key such as "Temp@PLC1@@3" splits at "@@" into the address "Temp@PLC1" and the
                // digit count 3. A key without "@@", or with a non-numeric count, keeps the count
                // 1.
                String[] adr = key.split("@@");
                Integer digitsCount = 1;

                if (adr.length > 1) {
                    try {
                        digitsCount = Integer.valueOf(adr[1]);
                    } catch (NumberFormatException ex) {
                    }
                }
                key = adr[0];
                DataTagy value = entry.getValue();

                // Keys starting with "=" are equations. With a ";", the second piece is taken as
                // the tag and may carry its own "@plc". Otherwise data.findTags lists every tag in
                // the equation, and each becomes its own webTag sharing the key's digit count and
                // DataTagy.
                if (key.startsWith("=")) {

                    String[] keyNew = key.split(";");
                    if (keyNew.length >= 2) {
                        String addr = defaultPlc;
                        String tag = keyNew[1];
                        if (keyNew[1].contains("@")) {
                            // Splitting with limit 2 keeps any further "@" inside the connection
                            // part.
                            String[] atr = keyNew[1].split("@", 2);
                            if (atr.length > 1) {
                                tag = atr[0];
                                addr = atr[1];
                            }
                        }
                        webTag wt = new webTag(tag, digitsCount, addr, 0, tag + "@" + addr, value, null, false);

                        // tagy collects every connection name met, with empty values; only its key
                        // set carries information.
                        tagy.put(addr, "");

                        memDoplnujici.data.add(wt);

                    } else {
                        ArrayList<String> tagsList = data.findTags(key, false);

                        if (tagsList != null) {
                            for (String adresa : tagsList) {

                                //vytahneme adresu tagu z celkove adresy
                                String tag = adresa;
                                String addr = defaultPlc;
                                if (adresa.contains("@")) {
                                    String[] atr = adresa.split("@", 2);
                                    if (atr.length > 1) {
                                        tag = atr[0];
                                        addr = atr[1];
                                    }
                                }

                                webTag wt = new webTag(tag, Integer.valueOf(digitsCount), addr, Integer.valueOf(0), tag + "@" + addr, value, null, false);

                                tagy.put(addr, "");

                                memDoplnujici.data.add(wt);
                            }
                        }
                    }
                } else {
                    // A plain address "Temp@PLC1" gives tag "Temp" and connection "PLC1"; "Temp"
                    // alone takes defaultPlc.
                    String tag = key;
                    String addr = defaultPlc;
                    if (key.contains("@")) {
                        String[] atr = key.split("@", 2);
                        if (atr.length > 0) {
                            tag = atr[0];
                        }
                        if (atr.length > 1) {
                            addr = atr[1];
                        }
                    }
                    // The fifth constructor argument is the full "tag@connection"; later loops
                    // read it back as item.address.
                    webTag wt = new webTag(tag, Integer.valueOf(digitsCount), addr, Integer.valueOf(0), tag + "@" + addr, value, null, false);

                    tagy.put(addr, "");

                    memDoplnujici.data.add(wt);
                }

            }


            //doplneni promennych ze souboru s popisem promennych
            webTags webTagData = memDoplnujici;
            // pripona is the raw plcName here and may be null. list stays null, so addTagIfMissing
            // applies no connection prefix to tags from the label file.
            String pripona = plcName;
            HashMap<String, String> list = null;
            try {
                // idLabels names a semicolon-separated text file read as UTF-8. When it exists,
                // each qualifying row adds its tag unless a webTag with the same address is
                // already listed.
                File f = new File(idLabels);
                if (f.exists()) {
                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new InputStreamReader(new FileInputStream(idLabels), "UTF-8"));
                        String sCurrentLine;
                        while ((sCurrentLine = br.readLine()) != null) {
                            try {
                                if (sCurrentLine != null && !sCurrentLine.isEmpty()) {

                                    // An empty field ";;" becomes "; ;", so it is kept as a blank
                                    // field. A single pass leaves one ";;" in ";;;", because
                                    // String.replace works left to right without overlap.
                                    sCurrentLine = sCurrentLine.replace(";;", "; ;");

                                    // The added space keeps a trailing empty field, since
                                    // String.split drops trailing empty strings: "I1;Motor;" plus
                                    // " " splits into three parts instead of two.
                                    sCurrentLine += " ";
                                    String[] row = sCurrentLine.split(";");

                                    // A row counts when it has at least three fields, its first
                                    // field starts with I, O or Q in any case, and its third field
                                    // is not blank. That third field is either an address or an
                                    // "=" equation, each of whose tags is added.
                                    if (row != null && row.length >= 3 && (row[0].toUpperCase().startsWith("I") || row[0].toUpperCase().startsWith("O") || row[0].toUpperCase().startsWith("Q")) && !row[2].trim().isEmpty()) {
                                        if (row[2].startsWith("=")) {

                                            ArrayList<String> tags = data.findTags(row[2].trim(), false);
                                            for (String addr : tags) {
                                                addTagIfMissing(addr, false, pripona, webTagData, list);
                                            }
                                        } else {
                                            addTagIfMissing(row[2].trim(), false, pripona, webTagData, list);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A bad line is logged and reading goes on with the next one.
                                // Failures to open or read the file as a whole are ignored below,
                                // and the reader is closed in finally.
                                data.printStackTrace(e);
                            }


                        }
                    } catch (Exception ex) {
                    } finally {
                        if (br != null) {
                            try {
                                br.close();
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }


            //doplneni promennych z efektu obrazovky
            loadEffectFile(webTagsInFile, project.getPathProj() + File.separator + path2tagfFile + ".svg.mem", plcName, webTagData, null, memStyles, null);

            //JSON se vsemi informacemi k promennym

            String otherTagsJson = new Gson().toJson(webTagData, webTags.class);

            // Each tag with a non-blank address is marked in webTagsInFile, with the connection
            // added when the address has no "@". memStyles maps the connection to a ";"-joined
            // list of distinct "corrected address@@length" entries, e.g. "PLC1" ->
            // "Temp@@3;Level@@1".
            for (webTag item : webTagData.data) {
                String address = item.address.trim();
                if (!address.isEmpty()) {
                    if (address.contains("@")) {
                        webTagsInFile.put(item.address, 1);
                    } else {
                        webTagsInFile.put(item.address + "@" + item.plc, 1);
                    }

                    // correctTagByConn adjusts the address for the given connection before the
                    // length is appended.
                    String value = (new RenvimexJS()).correctTagByConn(project, item.address, plcName) + "@@" + item.len;
                    addUniqueValue(item.plc, value, memStyles);
                }
            }

            String vizitkyJson = new Gson().toJson(vizitky, webAttrPravaViz.class);

            // labelsList is serialized without the "=" clean-up applied to the other entries.
            labelsJson = new Gson().toJson(labelsList, ArrayList.class);

            // The comma-joined objects become JSON arrays only now; an empty string becomes "[]".
            animations = "[" + animations + "]";
            setLists = "[" + setLists + "]";
            effects = "[" + effects + "]";
            clickIds = "[" + clickIds + "]";
            charts = "[" + charts + "]";

            String obrX = "";
            String obrY = "";

            // doc must be an SVGDocument. A document of another kind, or a null doc, throws here,
            // and the method ends in the catch with null.
            Element el = ((SVGDocument) doc).getRootElement();
            if (el != null) {
                // Width and height are copied as text with "px" removed in any case, e.g. "1024PX"
                // gives "1024"; other units such as "mm" stay.
                obrX = el.getAttribute("width").toLowerCase().replace("px", "");
                obrY = el.getAttribute("height").toLowerCase().replace("px", "");
            }
            // The result has exactly ten entries in a fixed order: tag list, animations, set
            // lists, effects, click ids, visibility levels, charts, width, height and text-label
            // ids. Callers read them by index.
            ArrayList<String> result = new ArrayList<String>();
            result.add(otherTagsJson.replace("\\u003d", "=").replace("\\=", "="));
            result.add(animations.replace("\\u003d", "=").replace("\\=", "="));
            result.add(setLists.replace("\\u003d", "=").replace("\\=", "="));
            result.add(effects.replace("\\u003d", "=").replace("\\=", "="));
            result.add(clickIds.replace("\\u003d", "=").replace("\\=", "="));
            result.add(vizitkyJson.replace("\\u003d", "=").replace("\\=", "="));
            result.add(charts.replace("\\u003d", "=").replace("\\=", "="));
            result.add(obrX);
            result.add(obrY);
            result.add(labelsJson);

            return result;

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

        return null;
    }

    /**
     * For "Temp@PLC1", with arrayOfAlias mapping "PLC1" to "Conn2;pre_", the result is
     * "pre_Temp@Conn2"; a mapping of just "Conn2" gives "Temp@Conn2". A null map or an unknown
     * connection returns the tag unchanged. So does a tag without "@", whose par[1] lookup throws
     * and is swallowed. Only the first two "@" parts survive, so "A@B@C" becomes prefix + "A@" +
     * connection.
     */
    public static String addPrefix2Tag(String tag, HashMap<String, String> arrayOfAlias) {
        if (arrayOfAlias != null) {
            try {
                String[] par = tag.split("@");
                String conn = arrayOfAlias.get(par[1]);
                if (conn != null) {
                    String[] connParts = conn.split(";");
                    String pref = "";
                    if (connParts.length > 1) {
                        pref = connParts[1];
                    }
                    tag = pref + par[0] + "@" + connParts[0];
                }
            } catch (Exception ex) {
            }
        }
        return tag;
    }

    /**
     * anim maps a direction name (a bundle text or "chart") to a map from element id to a
     * ";"-joined command list. Commands for one id are appended in call order and duplicates are
     * kept; e.g. two rotate references on "rect1" give "Temp@PLC1;Lo@PLC1". A null anim does
     * nothing.
     */
    private static void addAnimCommand(HashMap<String, HashMap<String, String>> anim, String dir, String id, String command) {
        if (anim != null) {
            try {
                HashMap<String, String> hm = anim.get(dir);
                // A new inner map is put back into anim at the end, so the first command for a
                // direction creates its entry.
                if (hm == null) {
                    hm = new HashMap<>();
                }
                String commands = hm.get(id);
                if (commands == null) {
                    commands = "";
                }
                // The separator is added before the null check. A null command after existing ones
                // therefore leaves a trailing ";", and an empty command, such as the lock entry,
                // adds an empty item.
                if (!commands.isEmpty()) {
                    commands += ";";
                }

                if (command != null) {
                    // One trailing "@" is cut off. It arises from tag + "@" + an empty plcName, so
                    // "Temp@" is recorded as "Temp".
                    if (command.endsWith("@")) {
                        command = command.substring(0, command.length() - 1);
                    }
                    commands += command;
                }

                hm.put(id, commands);
                anim.put(dir, hm);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }

    }

    /*
    Zpracuje animace a prikazy jednoho elementu a doplni je do globalnich JSON retezcu
     */
    private static void parseElementAnimations(Element element, Project project, HashMap<String, String> tagsGroup, HashMap<String, DataTagy> webTags, CaseInsensitiveMap<Integer> memInFile, webAttrPravaViz vizitky, String pripona, String path2memtag, HashMap<String, String> updateTags, List<ProjectData.spojeniAll> spojeni, List<ProjectData.spojeniAll> spojeniOrig, HashMap<String, String> arrayOfAlias, HashMap<String, Integer> usage, HashMap<String, String> newEditorTags, String fileName, boolean layoutEditor, HashMap<String, String> limitRectangle, ArrayList<webAttrLock> locksList, HashMap<String, HashMap<String, String>> anim, HashMap<String, String> equation2id) {

        // Elements that are not shapes return with no effect. Any exception, including a missing
        // bundle key or a null field in the parsed JSON, ends the work on this element only; it is
        // logged and the caller continues with the next element.
        try {
            if (EditorToolkit.isElementAShape(element)) {
                String id = element.getAttribute("id");

                // The element with id "pozadiNoSeL" is skipped entirely, including its active-area
                // data.
                if (id.equals("pozadiNoSeL")) {
                    return;
                }


                //                    projdeme seznam vsech atributu a hledame ten co se jmenuje label
                NamedNodeMap atts = element.getAttributes();
                for (int i = 0; i < atts.getLength(); i++) {
                    String ln = atts.item(i).getLocalName();
                    String nsn = atts.item(i).getNamespaceURI();
                    String json;
                    // The data sits in an attribute whose local name is "label", in any case, and
                    // whose namespace URI contains "inkscape"; all other attributes are ignored.
                    if (ln != null && ln.equalsIgnoreCase("label") && nsn != null && nsn.contains("inkscape")) {

                        String vstupnijson = atts.item(i).getNodeValue().replace("\\u003d", "=");

                        json = vstupnijson.replace("\\=", "=");
                        // The text must start with "{" and end with "}". Wrapping it in brackets
                        // lets "{...},{...}" parse as a list, from which attrPomClass supplies
                        // only each entry's attr kind.
                        if (json.startsWith("{") && json.endsWith("}")) {
                            Type listType = new TypeToken<List<attrPomClass>>() {
                            }.getType();

                            String jsonNew = "[" + json + "]";

                            List<attrPomClass> atr = new Gson().fromJson(jsonNew, listType);

                            Utility ut = new Utility();
                            // ll is parsed from the same text by Utility.getParseAnimace and read
                            // at the same index j. Each of its entries is turned back into JSON
                            // and parsed again as the class matching its kind, so both lists must
                            // hold the entries in the same order.
                            LinkedList ll = ut.getParseAnimace(json);

                            // seznam holds this element's click, down and up actions. It stays
                            // null unless an open, set or setlist entry creates it, and a set-list
                            // object is written only when it is non-null.
                            AttrSetListOpen seznam = null;

                            AttrPravaWrite attrPravaWrite = null;
                            AttrPravaViz attrPravaViz = null;

                            for (int j = 0; j < atr.size(); j++) {
                                if (atr.get(j).attr != null) {
                                    json = new Gson().toJson(ll.get(j));

                                    // The digit count is "1", or for type "String" the first
                                    // ";"-field of stringType; e.g. stringType "20;0" gives the
                                    // reference "Temp@@20".
                                    if (atr.get(j).attr.equals("get")) {
                                        AttrGet get = new Gson().fromJson(json, AttrGet.class);
                                        String dtype = "1";
                                        if (get.type.equalsIgnoreCase("String")) {
                                            String[] param = get.stringType.split(";");
                                            dtype = param[0];
                                        }
                                        String addr = get.tag + "@@" + dtype;
                                        // animCounter++ passes the current value and then
                                        // increments it, so each reference carries a distinct
                                        // index.
                                        addAnimRef(webTags, addr, animCounter++, pripona, arrayOfAlias, usage);

                                        webAttrGet at = new webAttrGet(id, "get", get);

                                        // While it appends the JSON, collectAnimationTags writes
                                        // the resolved tag and connection, or the rewritten
                                        // equation, into at.data. The command recorded next
                                        // therefore shows the resolved "tag@plc" rather than the
                                        // raw label text; swapping these two calls would record
                                        // the raw text.
                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("GET-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                    } else if (atr.get(j).attr.equals("color")) {
                                        // Each colour band references its own tag. Its data and
                                        // datamax values are taken as further tags, each with its
                                        // own index and command, whenever data.isNumber rejects
                                        // them.
                                        AttrColor col = new Gson().fromJson(json, AttrColor.class);

                                        if (col.list != null) {
                                            for (AttrColorInside tag : col.list) {
                                                String adr = tag.tag + "@@1";
                                                addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                                webAttrColor at = new webAttrColor(id, "color", tag);
                                                animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                                addAnimCommand(anim, bundle.getString("COLOR-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                                if (!data.isNumber(at.data.data)) {
                                                    String adrAlias = at.data.data + "@@1";
                                                    addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                                    addAnimCommand(anim, bundle.getString("COLOR-ANIMATION"), id, at.data.data);
                                                }

                                                if (!data.isNumber(at.data.datamax)) {
                                                    String adrAlias = at.data.datamax + "@@1";
                                                    addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                                    addAnimCommand(anim, bundle.getString("COLOR-ANIMATION"), id, at.data.datamax);
                                                }

                                            }
                                        }
                                    } else if (atr.get(j).attr.equals("chart")) {
                                        AttrChart chart = new Gson().fromJson(json, AttrChart.class);

                                        if (chart.list != null) {

                                            // The depth defaults to "1". It becomes chart_depth
                                            // only when the componentData list gives Chart_Type
                                            // "1" and chart_depth parses to a positive integer;
                                            // e.g. chart_depth "50" gives "Temp@@50". Missing
                                            // componentData or a bad value leave "1", because
                                            // every error here is swallowed.
                                            String chartDepth = "1";

                                            try {
                                                Integer cd = 0;
                                                String chartDepth2 = "";
                                                String chartType = "";

                                                String style = MS.getAttributeMS(element, "componentData");

                                                AttrComponent atrComponent = new Gson().fromJson(style, AttrComponent.class);

                                                for (int i2 = 0; i2 < atrComponent.list.size(); i2++) {
                                                    AttrComponentInside atrComponentIn = atrComponent.list.get(i2);
                                                    if (atrComponentIn.variableName.equals("chart_depth")) {
                                                        chartDepth2 = atrComponentIn.value;
                                                    }
                                                    if (atrComponentIn.variableName.equals("Chart_Type")) {
                                                        chartType = atrComponentIn.value;
                                                    }

                                                }

                                                if (chartType != null && chartType.length() > 0 && chartDepth2 != null && chartDepth2.length() > 0) {
                                                    if (chartType.equalsIgnoreCase("1")) {
                                                        try {
                                                            cd = Integer.parseInt(chartDepth2);
                                                            if (cd > 0) {
                                                                chartDepth = cd.toString();
                                                            }
                                                        } catch (Exception ex) {
                                                        }
                                                    }
                                                }

                                            } catch (Exception e0) {
                                                //chyba, chart_depth neexistuje
                                            }

                                            webAttrChart wat = new webAttrChart(id);
                                            for (AttrChartInside tag : chart.list) {
                                                String adr = tag.tag + "@@" + chartDepth;
                                                // A null counter puts the tag into webTags without
                                                // an animation index. Chart data goes to the
                                                // separate charts array instead of animations.
                                                addAnimRef(webTags, adr, null, pripona, arrayOfAlias, usage);
                                                addChartTags(element, tag, tagsGroup, pripona);
                                                webAttrChartInside wati = new webAttrChartInside();
                                                // In an equation every "(tag)" is replaced by
                                                // "(prefixed tag@@depth)"; e.g. "=(A@P1)*2", with
                                                // "P1" mapped to "C2;x_" and depth 50, becomes
                                                // "=(x_A@C2@@50)*2". A plain tag gets the prefix and
                                                // the same suffix.
                                                if (tag.tag.startsWith("=")) {
                                                    ArrayList<String> addressList = data.findTags(tag.tag, false);
                                                    String newTag = tag.tag;
                                                    for (String item : addressList) {
                                                        newTag = newTag.replace("(" + item + ")", "(" + addPrefix2Tag(item, arrayOfAlias) + "@@" + chartDepth + ")");
                                                    }
                                                    wati.tag = newTag;
                                                } else {
                                                    wati.tag = addPrefix2Tag(tag.tag, arrayOfAlias) + "@@" + chartDepth;
                                                }

                                                wat.list.add(wati);
                                                addAnimCommand(anim, "chart", id, wati.tag);
                                            }


                                            if (!charts.isEmpty()) {
                                                charts += ",";
                                            }

                                            // The chart object is written even when its list
                                            // stayed empty.
                                            charts += new Gson().toJson(wat, webAttrChart.class);


                                        }
                                    } else if (atr.get(j).attr.equals("opac")) {
                                        // This is the pattern the range animations share. The main
                                        // tag is referenced with "@@1", then min and max are each
                                        // referenced as tags when data.isNumber rejects them. E.g.
                                        // min "0" stays a constant, while min "Lo@PLC1" becomes a
                                        // reference with its own index and command.
                                        AttrOpacity op = new Gson().fromJson(json, AttrOpacity.class);

                                        webAttrOpacity at = new webAttrOpacity(id, "opac", op);

                                        String adr = op.tag + "@@1";
                                        addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("VISIBILITY-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                        if (!data.isNumber(op.min)) {
                                            String adrAlias = op.min + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("VISIBILITY-ANIMATION"), id, at.data.min);
                                        }
                                        if (!data.isNumber(op.max)) {
                                            String adrAlias = op.max + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("VISIBILITY-ANIMATION"), id, at.data.max);
                                        }
                                    } else if (atr.get(j).attr.equals("opac2")) {
                                        // Same pattern as "opac", listed under the
                                        // OPACITY-ANIMATION text.
                                        AttrOpacity2 op = new Gson().fromJson(json, AttrOpacity2.class);
                                        String adr = op.tag + "@@1";
                                        addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                        webAttrOpacity2 at = new webAttrOpacity2(id, "opac2", op);
                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("OPACITY-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                        if (!data.isNumber(op.min)) {
                                            String adrAlias = op.min + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("OPACITY-ANIMATION"), id, at.data.min);
                                        }
                                        if (!data.isNumber(op.max)) {
                                            String adrAlias = op.max + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("OPACITY-ANIMATION"), id, at.data.max);
                                        }

                                    } else if (atr.get(j).attr.equals("rotate")) {
                                        // Same range pattern, listed under ROTATE-ANIMATION.
                                        AttrRotate op = new Gson().fromJson(json, AttrRotate.class);

                                        String adr = op.tag + "@@1";
                                        addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                        webAttrRotate at = new webAttrRotate(id, "rotate", op);

                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("ROTATE-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                        if (!data.isNumber(op.min)) {
                                            String adrAlias = op.min + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("ROTATE-ANIMATION"), id, at.data.min);
                                        }
                                        if (!data.isNumber(op.max)) {
                                            String adrAlias = op.max + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("ROTATE-ANIMATION"), id, at.data.max);
                                        }

                                    } else if (atr.get(j).attr.equals("zoom")) {
                                        // Same range pattern, listed under ZOOM-SCALE-ANIMATION.
                                        AttrZoom op = new Gson().fromJson(json, AttrZoom.class);
                                        String adr = op.tag + "@@1";
                                        addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                        webAttrZoom at = new webAttrZoom(id, "zoom", op);

                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("ZOOM-SCALE-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                        if (!data.isNumber(op.min)) {
                                            String adrAlias = op.min + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("ZOOM-SCALE-ANIMATION"), id, at.data.min);
                                        }
                                        if (!data.isNumber(op.max)) {
                                            String adrAlias = op.max + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("ZOOM-SCALE-ANIMATION"), id, at.data.max);
                                        }

                                    } else if (atr.get(j).attr.equals("zoomVisibility")) {
                                        // No tag is read. The command text is the visible range,
                                        // e.g. min 50 and max 200 give "50% 200%".
                                        AttrZoomVisibility op = new Gson().fromJson(json, AttrZoomVisibility.class);

                                        webAttrZoomVisibility at = new webAttrZoomVisibility(id, "zoomVisibility", op);

                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("ZOOM-VISIBILITY-ANIMATION"), id, at.data.min + "% " + at.data.max + "%");

                                    } else if (atr.get(j).attr.equals("slider")) {
                                        // References are made for tag, tagUpdate, tag2 and
                                        // tagUpdate2 when they are non-empty, and for min, max,
                                        // min2 and max2 when they are non-empty and not numbers. A
                                        // null tag throws on isEmpty and ends this element.
                                        AttrSlider op = new Gson().fromJson(json, AttrSlider.class);

                                        if (!op.tag.isEmpty()) {
                                            String adr = op.tag + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.tagUpdate != null && !op.tagUpdate.isEmpty()) {
                                            String adr = op.tagUpdate + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.min != null && !op.min.isEmpty() && !data.isNumber(op.min)) {
                                            String adr = op.min + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.max != null && !op.max.isEmpty() && !data.isNumber(op.max)) {
                                            String adr = op.max + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.tag2 != null && !op.tag2.isEmpty()) {
                                            String adr = op.tag2 + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.tagUpdate2 != null && !op.tagUpdate2.isEmpty()) {
                                            String adr = op.tagUpdate2 + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.min2 != null && !op.min2.isEmpty() && !data.isNumber(op.min2)) {
                                            String adr = op.min2 + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.max2 != null && !op.max2.isEmpty() && !data.isNumber(op.max2)) {
                                            String adr = op.max2 + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        }

                                        // The JSON entry and the SLIDER-COMMANDS command are made
                                        // only when the main tag is set.
                                        webAttrSlider at = new webAttrSlider(id, "slider", op, 0);
                                        if (at.data.tag != null && !at.data.tag.isEmpty()) {
                                            animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                            addAnimCommand(anim, bundle.getString("SLIDER-COMMANDS"), id, at.data.tag + "@" + at.data.plcName);
                                        }

                                        // The update, range and second-slider values are
                                        // referenced a second time here with new indexes, and
                                        // their commands are listed under the
                                        // CIRCLESECTOR-ANIMATION text.
                                        if (at.data.tagUpdate != null && !at.data.tagUpdate.isEmpty()) {
                                            String adr = at.data.tagUpdate + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                            addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.tagUpdate);
                                        }
                                        if (at.data.min != null && !at.data.min.isEmpty()) {
                                            if (!data.isNumber(at.data.min)) {
                                                String adr = at.data.min + "@@1";
                                                addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                                addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.min);
                                            }
                                        }
                                        if (at.data.max != null && !at.data.max.isEmpty()) {
                                            if (!data.isNumber(at.data.max)) {
                                                String adr = at.data.max + "@@1";
                                                addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                                addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.max);
                                            }
                                        }
                                        if (at.data.tag2 != null && !at.data.tag2.isEmpty()) {
                                            if (!data.isNumber(at.data.tag2)) {
                                                String adr = at.data.tag2 + "@@1";
                                                addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                                addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.tag2);
                                            }
                                        }
                                        if (at.data.tagUpdate2 != null && !at.data.tagUpdate2.isEmpty()) {
                                            String adr = at.data.tagUpdate2 + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                            addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.tagUpdate2);
                                        }
                                        if (at.data.min2 != null && !at.data.min2.isEmpty()) {
                                            if (!data.isNumber(at.data.min2)) {
                                                String adr = at.data.min2 + "@@1";
                                                addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                                addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.min2);
                                            }
                                        }
                                        if (at.data.max2 != null && !at.data.max2.isEmpty()) {
                                            if (!data.isNumber(at.data.max2)) {
                                                String adr = at.data.max2 + "@@1";
                                                addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                                addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.max2);
                                            }
                                        }

                                    } else if (atr.get(j).attr.equals("circleSector")) {
                                        // Besides min and max, angleFrom and angleTo are each
                                        // taken as tags when they are not numbers.
                                        AttrCircleSector op = new Gson().fromJson(json, AttrCircleSector.class);
                                        String adr = op.tag + "@@1";
                                        addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);

                                        webAttrCircleSector at = new webAttrCircleSector(id, "circleSector", op);

                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                        if (!data.isNumber(op.min)) {
                                            String adrAlias = op.min + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);

                                            addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.min);
                                        }
                                        if (!data.isNumber(op.max)) {
                                            String adrAlias = op.max + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.max);
                                        }

                                        if (!data.isNumber(op.angleFrom)) {
                                            String adrAlias = op.angleFrom + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.angleFrom);
                                        }
                                        if (!data.isNumber(op.angleTo)) {
                                            String adrAlias = op.angleTo + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("CIRCLESECTOR-ANIMATION"), id, at.data.angleTo);
                                        }

                                    } else if (atr.get(j).attr.equals("lock")) {

                                        // The lock data is parsed only when locksList is given.
                                        // The LOCK-COMMANDS entry is recorded either way, with an
                                        // empty command text.
                                        if (locksList != null) {
                                            AttrLock att = new Gson().fromJson(json, AttrLock.class);
                                            locksList.add(new webAttrLock(id, att));
                                        }
                                        addAnimCommand(anim, bundle.getString("LOCK-COMMANDS"), id, "");

                                    } else if (atr.get(j).attr.equals("onTouch")) {

                                        // Each touch entry's id is recorded as a command; nothing
                                        // is referenced in webTags.
                                        if (anim != null) {
                                            AttrOnTouchList at = new Gson().fromJson(json, AttrOnTouchList.class);
                                            for (AttrOnTouch item : at.list) {
                                                addAnimCommand(anim, bundle.getString("ONTOUCH-COMMANDS"), id, item.id);
                                            }
                                        }
                                    } else if (atr.get(j).attr.equals("bar")) {
                                        AttrBar op = new Gson().fromJson(json, AttrBar.class);
                                        // The default type "1" is set only when the text "type"
                                        // appears nowhere in the entry's JSON, so any key or value
                                        // containing that word also prevents it.
                                        if (!json.contains("type")) {
                                            op.type = "1";
                                        }

                                        String adr = op.tag + "@@1";
                                        addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        webAttrBar at = new webAttrBar(id, "bar", op);
                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("SCALE-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);


                                        if (!data.isNumber(op.min)) {
                                            String adrAlias = op.min + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("SCALE-ANIMATION"), id, at.data.min);
                                        }
                                        if (!data.isNumber(op.max)) {
                                            String adrAlias = op.max + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("SCALE-ANIMATION"), id, at.data.max);
                                        }

                                    } else if (atr.get(j).attr.equals("move")) {
                                        AttrMove op = new Gson().fromJson(json, AttrMove.class);

                                        // The X tag is referenced when isX is true and the Y tag
                                        // when isY is true. The X command is always recorded and
                                        // the Y one when tagY is not blank; minY and maxY are
                                        // considered only when isY is true.
                                        if (op.isX()) {
                                            String adr234 = op.tag + "@@1";
                                            addAnimRef(webTags, adr234, animCounter++, pripona, arrayOfAlias, usage);
                                        }
                                        if (op.isY()) {
                                            String adr234 = op.tagY + "@@1";
                                            addAnimRef(webTags, adr234, animCounter++, pripona, arrayOfAlias, usage);
                                        }

                                        webAttrMove at = new webAttrMove(id, "move", op);
                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("MOVE-ANIMATION"), id, at.data.tag);

                                        if (!at.data.tagY.trim().isEmpty()) {
                                            addAnimCommand(anim, bundle.getString("MOVE-ANIMATION"), id, at.data.tagY);
                                        }

                                        if (!data.isNumber(at.data.min)) {
                                            String adrAlias = at.data.min + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("MOVE-ANIMATION"), id, at.data.min);
                                        }
                                        if (!data.isNumber(at.data.max)) {
                                            String adrAlias = at.data.max + "@@1";
                                            addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                            addAnimCommand(anim, bundle.getString("MOVE-ANIMATION"), id, at.data.max);
                                        }

                                        if (op.isY()) {
                                            if (!data.isNumber(at.data.minY)) {
                                                String adrAlias = at.data.minY + "@@1";
                                                addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                                addAnimCommand(anim, bundle.getString("MOVE-ANIMATION"), id, at.data.minY);
                                            }
                                            if (!data.isNumber(at.data.maxY)) {
                                                String adrAlias = at.data.maxY + "@@1";
                                                addAnimRef(webTags, adrAlias, animCounter++, pripona, arrayOfAlias, usage);
                                                addAnimCommand(anim, bundle.getString("MOVE-ANIMATION"), id, at.data.maxY);
                                            }
                                        }

                                    } else if (atr.get(j).attr.equals("text")) {
                                        AttrText op = new Gson().fromJson(json, AttrText.class);
                                        String adr = op.tag + "@@1";
                                        addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                        webAttrText at = new webAttrText(id, "text", op);
                                        animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        addAnimCommand(anim, bundle.getString("TEXT-ANIMATION"), id, at.data.tag + "@" + at.data.plcName);

                                    } else if (atr.get(j).attr.equals("open")) {
                                        if (seznam == null) {
                                            seznam = new AttrSetListOpen();
                                        }
                                        AttrOpen tag = new Gson().fromJson(json, AttrOpen.class);
                                        // Tags named by the open data's filter become get
                                        // animations, so the web side reads them; they get no
                                        // command of their own.
                                        List<String> mappedList = LinkNewJDialog.getFilterTags(tag.openData);
                                        for (String item : mappedList) {
                                            String adr = item + "@@1";
                                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                                            AttrGet get = new AttrGet();
                                            get.tag = item;
                                            webAttrGet at = new webAttrGet(id, "get", get);
                                            animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                        }

                                        //Korekce pro prednastaveni prefixu k zobrazovanym stranam
                                        String[] param = tag.command.split(";", 2);
                                        // For "v", "g" and "b" commands, path2memtag is put before
                                        // the target; e.g. "v;main" becomes "v;" + path2memtag +
                                        // "main". A target of "showparent" is left alone. Only the
                                        // first ";" splits, so any later fields stay inside
                                        // param[1].
                                        if (param.length == 2 && (param[0].equalsIgnoreCase("v") || param[0].equalsIgnoreCase("g") || param[0].equalsIgnoreCase("b")) && !param[1].equals("showparent")) {
                                            tag.command = param[0] + ";" + path2memtag + param[1];
                                        }

                                        seznam.listOpen.add(tag);

                                        // "???" remains when neither the open data nor a known
                                        // command letter supplies a name.
                                        String nameCommand = "???";
                                        if (tag.openData != null && tag.openData.type != null && !tag.openData.type.isEmpty()) {
                                            String screen = tag.openData.screen;
                                            // With open data, the name is the bundle text for
                                            // "OPEN-TYPE-" plus the type, a colon and the screen.
                                            // Screen "showparent" for type "win" and screen
                                            // "graphic" for type "html" are replaced by bundle
                                            // texts.
                                            if (tag.openData.type.equalsIgnoreCase("win") && screen.equalsIgnoreCase("showparent")) {
                                                screen = bundle.getString("OPEN-SCREEN-showparent");
                                            } else if (tag.openData.type.equalsIgnoreCase("html") && screen.equalsIgnoreCase("graphic")) {
                                                screen = bundle.getString("OPEN-SCREEN-graphic");
                                            }
                                            nameCommand = bundle.getString("OPEN-TYPE-" + tag.openData.type) + ":" + screen;
                                        } else {

                                            String[] comm = null;
                                            // The added space keeps a field after a trailing ";".
                                            // "v;" alone would split into ["v"] and comm[1] below
                                            // would be out of range, while "v; " gives two fields.
                                            if (tag.command.endsWith(";")) {
                                                comm = (tag.command + " ").split(";");
                                            } else {
                                                comm = tag.command.split(";");
                                            }
                                            if (comm != null && comm.length > 0) {
                                                switch (comm[0].toLowerCase()) {
                                                    case "v": {
                                                        // A "v" command with three or more fields names a
                                                        // parameter window. With two fields, a target
                                                        // starting with "cmdPDF:" names a document and
                                                        // anything else names a window. A bare "v" without
                                                        // ";" makes comm[1] throw, which ends this element.
                                                        if (comm.length >= 3) {
                                                            nameCommand = bundle.getString("PARAMWINDOW");
                                                        } else {
                                                            if (comm[1].startsWith("cmdPDF:")) {
                                                                nameCommand = bundle.getString("DOCUMENT");
                                                            } else {
                                                                nameCommand = bundle.getString("WINDOW");
                                                            }
                                                        }
                                                    }
                                                    break;
                                                    case "b": {
                                                        nameCommand = bundle.getString("ADVTREND");
                                                    }
                                                    break;
                                                    case "f": {
                                                        nameCommand = bundle.getString("DATALOG");
                                                    }
                                                    break;
                                                    case "g": {
                                                        nameCommand = bundle.getString("TREND");
                                                    }
                                                    break;
                                                    case "k": {
                                                        nameCommand = bundle.getString("USERACTION");
                                                    }
                                                    break;
                                                    case "e": {
                                                        nameCommand = bundle.getString("ALARMS");
                                                    }
                                                    break;
                                                    case "h": {
                                                        nameCommand = bundle.getString("HTML");
                                                    }
                                                    break;
                                                    case "m": {
                                                        nameCommand = bundle.getString("MOBILEMENU");
                                                    }
                                                    break;

                                                }
                                            }
                                        }

                                        // The open type, not the displayed name, is compared with
                                        // "table".
                                        if (tag.openData != null && "table".equalsIgnoreCase(tag.openData.type) && equation2id != null && tag.openData.sqlTableConn != null && !tag.openData.sqlTableConn.isEmpty()) {
                                            // The connection name becomes a key with an empty
                                            // value in equation2id.
                                            equation2id.put(tag.openData.sqlTableConn, "");
                                        }

                                        addAnimCommand(anim, bundle.getString("OPEN-COMMAND"), id, nameCommand);

                                    } else if (atr.get(j).attr.equals("setlist")) {
                                        // Each click, down and up entry goes through
                                        // registerSetAction, which may create seznam and keeps the
                                        // entry only when it needs a connection. The direction
                                        // text passed in decides which list receives it.
                                        AttrSetList tag = new Gson().fromJson(json, AttrSetList.class);

                                        for (AttrSet item : tag.listClick) {

                                            seznam = registerSetAction(item, bundle.getString("ON-CLICK"), id, seznam, anim, project);

                                        }
                                        for (AttrSet item : tag.listDown) {

                                            seznam = registerSetAction(item, bundle.getString("ON-DOWN"), id, seznam, anim, project);

                                        }
                                        for (AttrSet item : tag.listUp) {

                                            seznam = registerSetAction(item, bundle.getString("ON-UP"), id, seznam, anim, project);

                                        }

                                    } else if (atr.get(j).attr.equals("set")) {
                                        AttrSet tag = new Gson().fromJson(json, AttrSet.class);

                                        // A single set is kept when its tag part is non-empty or
                                        // its src starts with "c;" in any case. Unlike
                                        // registerSetAction, it goes into the click list without
                                        // checking memory or data.
                                        if (!stripAlias((tag.tag)).trim().isEmpty() || tag.src.toLowerCase().startsWith("c;")) {

                                            if (seznam == null) {
                                                seznam = new AttrSetListOpen();
                                            }
                                            seznam.listClick.add(tag);

                                            addAnimCommand(anim, bundle.getString("SET-COMMANDS"), id, tag.tag + "@" + tag.plcName);

                                        }
                                    } else if (atr.get(j).attr.equals("effectlist")) {

                                        EffectListTag etag = new Gson().fromJson(json, EffectListTag.class);
                                        webClickId wt = null;

                                        for (EffectTag tag : etag.list) {

                                            // For action "0", each tag, or every tag of an "="
                                            // equation, is referenced with the same effectCounter
                                            // value, which then advances once; e.g. "=(A)+(B)"
                                            // gives A and B one shared index.
                                            if (tag.action.equals("0")) {

                                                ArrayList<String> dataTag = new ArrayList<String>();
                                                if (tag.tag.startsWith("=")) {
                                                    dataTag = data.findTags(tag.tag, false);
                                                } else {
                                                    dataTag.add(tag.tag);
                                                }
                                                for (String item : dataTag) {
                                                    String adr = item + "@@1";
                                                    addEffectRef(webTags, adr, effectCounter, pripona, arrayOfAlias, usage);
                                                }

                                                if (!dataTag.isEmpty()) {
                                                    effectCounter++;
                                                }
                                            } else {
                                                // Actions "1", "2" and "3" put a fresh index into
                                                // the click, up or down list of this element's
                                                // single webClickId. Any other action creates the
                                                // object but adds nothing and does not advance the
                                                // counter.
                                                if (wt == null) {
                                                    wt = new webClickId(id);
                                                }
                                                if (tag.action.equals("1")) {
                                                    wt.onClick.add(effectCounter++);
                                                } else if (tag.action.equals("2")) {
                                                    wt.onUp.add(effectCounter++);
                                                } else if (tag.action.equals("3")) {
                                                    wt.onDown.add(effectCounter++);
                                                }
                                            }

                                            // Every effect yields a JSON entry. Action "0" goes
                                            // through collectAnimationTags, which rewrites its tag
                                            // and appends it only when the tag resolves to an
                                            // address; other actions are serialized whole.
                                            WebEffectTag webEffectTag = new WebEffectTag(id, tag);

                                            if (webEffectTag.data.action.equals("0")) {
                                                effects = collectAnimationTags(pripona, tagsGroup, element, effects, webEffectTag, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                                            } else {
                                                if (!effects.isEmpty()) {
                                                    effects += ",";
                                                }
                                                effects += new Gson().toJson(webEffectTag, WebEffectTag.class);
                                            }
                                        }
                                        if (wt != null) {
                                            if (!clickIds.isEmpty()) {
                                                clickIds += ",";
                                            }
                                            clickIds += new Gson().toJson(wt, webClickId.class);
                                        }
                                    } else if (atr.get(j).attr.equals("soundlist")) {
                                        AttrSoundList tag = new Gson().fromJson(json, AttrSoundList.class);

                                        for (AttrSound item : tag.list) {
                                            // Each sound advances animCounter without referencing
                                            // a tag. Its JSON is appended unchanged, since
                                            // collectAnimationTags has no tag to resolve for it.
                                            animCounter++;
                                            webAttrSound at = new webAttrSound(id, "sound", item);
                                            animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);

                                            addAnimCommand(anim, bundle.getString("SOUND-ANIMATION"), id, at.data.soundName);

                                        }
                                    } else if (atr.get(j).attr.equals("pravaViz")) {
                                        // pravaViz and pravaWrite are kept for the steps after the
                                        // loop; a later entry of the same kind replaces an earlier
                                        // one.
                                        attrPravaViz = new Gson().fromJson(json, AttrPravaViz.class);
                                    } else if (atr.get(j).attr.equals("pravaWrite")) {
                                        attrPravaWrite = new Gson().fromJson(json, AttrPravaWrite.class);
                                    }

                                }
                            }

                            if (vizitky != null) {
                                // The visibility level comes from pravaViz, and levels 0 to 9 add
                                // the id to that level's list. A missing pravaViz or a non-numeric
                                // level gives -1, which, like any value outside 0 to 9, adds the
                                // id nowhere.
                                int level = 0;
                                try {
                                    level = Integer.parseInt(attrPravaViz.level);
                                } catch (Exception ex) {
                                    level = -1;
                                }
                                try {

                                    switch (level) {
                                        case 0:
                                            vizitky.level0.add(id);
                                            break;
                                        case 1:
                                            vizitky.level1.add(id);
                                            break;
                                        case 2:
                                            vizitky.level2.add(id);
                                            break;
                                        case 3:
                                            vizitky.level3.add(id);
                                            break;
                                        case 4:
                                            vizitky.level4.add(id);
                                            break;
                                        case 5:
                                            vizitky.level5.add(id);
                                            break;
                                        case 6:
                                            vizitky.level6.add(id);
                                            break;
                                        case 7:
                                            vizitky.level7.add(id);
                                            break;
                                        case 8:
                                            vizitky.level8.add(id);
                                            break;
                                        case 9:
                                            vizitky.level9.add(id);
                                            break;
                                    }

                                } catch (Exception e0) {
                                    data.printStackTrace(e0);
                                }
                            }

                            if (seznam != null) {
                                // The write level defaults to "-1" with an empty group list unless
                                // a pravaWrite entry was read.
                                String level = "-1";
                                LinkedList groupIDs = new LinkedList();
                                if (attrPravaWrite != null) {
                                    level = attrPravaWrite.level;
                                    groupIDs = attrPravaWrite.groupIDs;
                                }

                                webAttrSetList wsl = new webAttrSetList(id, "setlist", level, seznam, groupIDs);

                                // spoj maps each connection alias to its record. It is filled from
                                // spojeniOrig, but only when spojeni is non-null; with an empty
                                // map no separate-write connection is substituted.
                                HashMap<String, ProjectData.spojeniAll> spoj = new HashMap<>();
                                if (spojeni != null) {
                                    for (ProjectData.spojeniAll person : spojeniOrig) {
                                        spoj.put(person.getAlias(), person);
                                    }
                                }
                                // Each set in the three lists is rewritten in place before
                                // serializing: script sets get their parameter tags remapped, all
                                // others their tag, connection and limits. The fourth argument
                                // given to remapSetTags is limitRectangle, which receives the
                                // names of "c;" sources.
                                for (AttrSet set : wsl.data.listClick) {
                                    if (set.data != null && set.data.mainType.equalsIgnoreCase("script")) {
                                        remapScriptParams(project, tagsGroup, updateTags, memInFile, spoj, arrayOfAlias, pripona, id, set);
                                    } else {
                                        remapSetTags(tagsGroup, updateTags, memInFile, limitRectangle, spoj, arrayOfAlias, pripona, id, set);
                                    }
                                }

                                for (AttrSet set : wsl.data.listDown) {
                                    if (set.data != null && set.data.mainType.equalsIgnoreCase("script")) {
                                        remapScriptParams(project, tagsGroup, updateTags, memInFile, spoj, arrayOfAlias, pripona, id, set);
                                    } else {
                                        remapSetTags(tagsGroup, updateTags, memInFile, limitRectangle, spoj, arrayOfAlias, pripona, id, set);
                                    }
                                }

                                for (AttrSet set : wsl.data.listUp) {
                                    if (set.data != null && set.data.mainType.equalsIgnoreCase("script")) {
                                        remapScriptParams(project, tagsGroup, updateTags, memInFile, spoj, arrayOfAlias, pripona, id, set);
                                    } else {
                                        remapSetTags(tagsGroup, updateTags, memInFile, limitRectangle, spoj, arrayOfAlias, pripona, id, set);
                                    }
                                }


                                if (!setLists.isEmpty()) {
                                    // Sets from several elements share one string, joined by
                                    // commas like the other JSON lists.
                                    setLists += ",";
                                }

                                // Group elements go out with a "renviMexGroupSet_" id prefix. The
                                // original id is put back at once, so later code on wsl sees the
                                // plain id.
                                if (element.getClass().toString().endsWith("SVGOMGElement")) {
                                    String origId = wsl.id;
                                    wsl.id = "renviMexGroupSet_" + origId;

                                    setLists += new Gson().toJson(wsl, webAttrSetList.class);
                                    wsl.id = origId;
                                } else {
                                    setLists += new Gson().toJson(wsl, webAttrSetList.class);
                                }

                            }

                        }

                    }


                }

                // Active-area data is read for every shape, with or without a label. The tags
                // named by its open-data filter become get animations, like those of an "open"
                // entry.
                String map = MS.getAttributeMS(element, "ActiveAreaData");

                if (map != null && !map.isEmpty()) {

                    ActiveAreaData readedData = new Gson().fromJson(map, ActiveAreaData.class);
                    if (readedData != null && readedData.openData != null) {

                        List<String> mappedList = LinkNewJDialog.getFilterTags(readedData.openData);
                        for (String item : mappedList) {
                            String adr = item + "@@1";
                            addAnimRef(webTags, adr, animCounter++, pripona, arrayOfAlias, usage);
                            AttrGet get = new AttrGet();
                            get.tag = item;
                            webAttrGet at = new webAttrGet(id, "get", get);
                            animations = collectAnimationTags(pripona, tagsGroup, element, animations, at, updateTags, arrayOfAlias, newEditorTags, fileName, layoutEditor);
                        }

                    }

                }


            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Records the commands of one set action and decides whether it joins seznam. The action needs
     * a connection when it has a tag or a "c;" source and either its data type is "tag" or it has
     * no data and memory is not "YES". It also needs one when a script parameter resolves to a
     * tag. The returned seznam may be newly created, so the caller must keep it.
     */
    private static AttrSetListOpen registerSetAction(AttrSet item, String namePrikaz, String id, AttrSetListOpen seznam, HashMap<String, HashMap<String, String>> anim, Project project) {
        boolean plcNeeded = false;
        if (!stripAlias(item.tag).trim().isEmpty() || item.src.toLowerCase().startsWith("c;")) {
            // && binds tighter than ||, so this reads as (data present and mainType "tag") or (no
            // data and memory not "YES").
            if (item.data != null && item.data.mainType.equals("tag") || (item.data == null && !item.memory.equalsIgnoreCase("YES"))) {

                plcNeeded = true;
            }

            addAnimCommand(anim, namePrikaz, id, item.tag);

            // The limits are read only when item.data is present.
            if (item.data != null && !data.isNumber(item.data.valueMin)) {
                addAnimCommand(anim, namePrikaz, id, item.data.valueMin);
            }
            if (item.data != null && !data.isNumber(item.data.valueMax)) {
                addAnimCommand(anim, namePrikaz, id, item.data.valueMax);
            }

        }

        // Script parameters are a JSON list of [name, value] pairs. A value starting with "="
        // contributes every tag in it, plus the tag behind each alias as found in the project
        // database. A value starting with "*" is looked up as an alias. Parse errors skip the
        // remaining parameters.
        if (item.data != null && item.data.mainType.equalsIgnoreCase("script")) {
            if (item.data.scriptFunction != null) {
                String tagText = "";
                if (item.data.scriptFunctionParameters != null) {
                    try {
                        Type tokenType = new TypeToken<List<List<String>>>() {
                        }.getType();
                        List<List<String>> params = new Gson().fromJson(item.data.scriptFunctionParameters, tokenType);
                        if (params != null && !params.isEmpty()) {
                            for (List<String> param : params) {
                                if (param != null && param.size() >= 2) {
                                    String value = param.get(1);
                                    if (value != null && !value.isBlank()) {
                                        if (value.startsWith("=")) {
                                            ArrayList<String> tags = data.findTags(value, false);
                                            if (tags != null) {
                                                for (String tag : tags) {
                                                    if (tag != null && !tag.isBlank()) {
                                                        plcNeeded = true;
                                                        if (!tagText.isBlank()) {
                                                            tagText += ",";
                                                        }
                                                        tagText += tag;
                                                    }
                                                }
                                            }
                                            ArrayList<String> aliases = data.findAliases(value, false);
                                            if (aliases != null) {
                                                for (String alias : aliases) {
                                                    String aliasTag = project.getData().db.getTag(alias);
                                                    if (aliasTag != null && !aliasTag.isBlank()) {
                                                        plcNeeded = true;
                                                        if (!tagText.isBlank()) {
                                                            tagText += ",";
                                                        }
                                                        tagText += aliasTag;
                                                    }
                                                }
                                            }
                                        } else if (value.matches("^.+@.+$")) {
                                            if (seznam == null) {
                                                seznam = new AttrSetListOpen();
                                            }
                                            // "^.+@.+$" needs at least one character on each side
                                            // of an "@", so "Temp@PLC1" counts as a tag and
                                            // "Temp@" does not.
                                            plcNeeded = true;
                                            if (!tagText.isBlank()) {
                                                tagText += ",";
                                            }
                                            tagText += value;
                                        } else if (value.startsWith("*")) {
                                            if (project != null) {
                                                String aliasTag = project.getData().db.getTag(value);
                                                if (aliasTag != null && !aliasTag.isBlank()) {
                                                    plcNeeded = true;
                                                    if (!tagText.isBlank()) {
                                                        tagText += ",";
                                                    }
                                                    tagText += aliasTag;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception skip) {
                    }
                }
                // E.g. function "Calc" with tags "A@P1" and "B@P2" records the ScriptFx text +
                // "Calc(A@P1,B@P2)"; with no tags, no parentheses are added.
                if (!tagText.isBlank()) {
                    tagText = "(" + tagText + ")";
                }
                addAnimCommand(anim, namePrikaz, id, bundle.getString("ScriptFx") + item.data.scriptFunction + tagText);
            }
        }
        // The target list is chosen by comparing namePrikaz with the same bundle texts the caller
        // passed in; any other text adds nothing.
        if (plcNeeded) {
            if (seznam == null) {
                seznam = new AttrSetListOpen();
            }
            if (namePrikaz.equals(bundle.getString("ON-CLICK"))) {
                seznam.listClick.add(item);
            } else if (namePrikaz.equals(bundle.getString("ON-DOWN"))) {
                seznam.listDown.add(item);
            } else if (namePrikaz.equals(bundle.getString("ON-UP"))) {
                seznam.listUp.add(item);
            }

        }
        return seznam;
    }

    /**
     * Resolves one tag found in a script parameter. It picks the write connection, records usage,
     * applies the connection prefix and, when the address changes, rewrites the value in tagParts.
     * The incoming remapped flag is returned unchanged or set to true, so the caller can thread
     * one flag through all calls.
     */
    private static boolean remapSetTag(String tag, HashMap<String, String> tagsGroup, HashMap<String, String> updateTags, CaseInsensitiveMap<Integer> webTagsInFile, HashMap<String, ProjectData.spojeniAll> spoj, HashMap<String, String> arrayOfAlias, String pripona, String id, boolean remapped, List<String> tagParts) {
        String address = tag.trim();
        String tagTrim = address;
        String plcName = pripona;
        if (tagTrim.contains("@")) {
            String[] adr = tagTrim.split("@", 2);
            if (adr.length > 0) {
                tagTrim = adr[0];
            }
            if (adr.length > 1) {
                plcName = adr[1];
            }
        }

        ProjectData.spojeniAll plcOrig = spoj.get(plcName);
        // When the connection has separateWrites set and a "<plc>_Write" connection exists, that
        // connection's alias is used instead; e.g. "Temp@PLC1" is then bound to the alias of
        // "PLC1_Write".
        if (plcOrig != null && plcOrig.spojPlc != null && plcOrig.spojPlc.separateWrites != null && plcOrig.spojPlc.separateWrites) {
            plcOrig = spoj.get(plcName + "_Write");
            if (plcOrig != null) {
                plcName = plcOrig.getAlias();
            }
        }

        appendMapValue(tagsGroup, tagTrim, plcName, id);
        if (updateTags != null) {
            // updateTags is keyed with pripona, not with the resolved connection, and maps to the
            // plain tag name.
            updateTags.put(tagTrim + "@" + pripona, tagTrim);
        }
        if (webTagsInFile != null) {
            webTagsInFile.put(tagTrim + "@" + plcName, 1);
        }

        if (arrayOfAlias != null) {
            String arrOfAlias = arrayOfAlias.get(plcName);
            if (arrOfAlias != null) {
                String[] arr = arrOfAlias.split(";", 2);
                if (arr.length > 0) {
                    plcName = arr[0];
                }
                if (arr.length > 1) {
                    tagTrim = arr[1] + tagTrim;
                }
            }
        }
        // E.g. "Temp@PLC1", with "PLC1" mapped to "Conn2;pre_", becomes "pre_Temp@Conn2". In
        // "=(Temp@PLC1)*2" only the bracketed part changes, giving "=(pre_Temp@Conn2)*2". The
        // prefix lookup uses the connection left after the separate-write step.
        String tagNew = tagTrim + "@" + plcName;
        if (!tagNew.equals(address)) {
            // Index 1 is the value slot of the [name, value] pair. The list is changed in place
            // inside params. In an equation only the tag itself is replaced.
            if (tagParts.get(1).startsWith("=")) {
                tagParts.set(1, tagParts.get(1).replace("(" + address + ")", "(" + tagNew + ")"));
            } else {
                tagParts.set(1, tagNew);
            }
            remapped = true;
        }
        return remapped;
    }

    /**
     * Remaps the tags in a script set's parameters, using the same value forms as
     * registerSetAction. remapSetTag changes the parsed lists in place. The JSON text is rewritten
     * only when something changed, so untouched parameters keep their stored text. Any parse error
     * leaves the set as it was.
     */
    private static void remapScriptParams(Project project, HashMap<String, String> tagsGroup, HashMap<String, String> updateTags, CaseInsensitiveMap<Integer> webTagsInFile, HashMap<String, ProjectData.spojeniAll> spoj, HashMap<String, String> arrayOfAlias, String pripona, String id, AttrSet set) {
        if (set.data.scriptFunctionParameters == null || set.data.scriptFunctionParameters.isBlank()) {
            return;
        }
        try {
            Type tokenType = new TypeToken<List<List<String>>>() {
            }.getType();
            List<List<String>> params = new Gson().fromJson(set.data.scriptFunctionParameters, tokenType);
            if (params == null || params.isEmpty()) {
                return;
            }
            boolean remapped = false;
            for (List<String> param : params) {
                // Entries without a value slot, or with a blank value, are left alone.
                if (param == null || param.size() < 2) {
                    continue;
                }
                String value = param.get(1);
                if (value == null || value.isBlank()) {
                    continue;
                }
                if (value.startsWith("=")) {
                    ArrayList<String> tagList = new ArrayList<String>();
                    ArrayList<String> tags = data.findTags(value, false);
                    if (tags != null) {
                        for (String item : tags) {
                            if (item != null && !item.isBlank()) {
                                tagList.add(item);
                            }
                        }
                    }
                    ArrayList<String> aliases = data.findAliases(value, false);
                    if (aliases != null) {
                        for (String alias : aliases) {
                            String aliasTag = project.getData().db.getTag(alias);
                            if (aliasTag != null && !aliasTag.isBlank()) {
                                tagList.add(aliasTag);
                            }
                        }
                    }
                    for (String item : tagList) {
                        remapped = remapSetTag(item, tagsGroup, updateTags, webTagsInFile, spoj, arrayOfAlias, pripona, id, remapped, param);
                    }
                    continue;
                }
                if (value.matches("^.+@.+$")) {
                    remapped = remapSetTag(value, tagsGroup, updateTags, webTagsInFile, spoj, arrayOfAlias, pripona, id, remapped, param);
                    continue;
                }
                if (value.startsWith("*")) {
                    if (project != null) {
                        String aliasTag = project.getData().db.getTag(value);
                        if (aliasTag != null && !aliasTag.isBlank()) {
                            remapped = remapSetTag(aliasTag, tagsGroup, updateTags, webTagsInFile, spoj, arrayOfAlias, pripona, id, remapped, param);
                        }
                    }
                }
            }
            if (remapped) {
                // The changed lists are written back over the stored parameter text.
                set.data.scriptFunctionParameters = new Gson().toJson(params, List.class);
            }
        } catch (Exception skip) {
        }
    }

    /**
     * Rewrites one non-script set in place for the web side. For sets whose memory is not "YES",
     * it splits the tag into tag and connection, applies the separate-write connection, records
     * usage and handles non-numeric limits. For every set it then applies the connection prefix.
     * newSetTags collects the names of "c;" sources.
     */
    private static void remapSetTags(HashMap<String, String> tagsGroup, HashMap<String, String> updateTags, CaseInsensitiveMap<Integer> webTagsInFile, HashMap<String, String> newSetTags, HashMap<String, ProjectData.spojeniAll> spoj, HashMap<String, String> arrayOfAlias, String pripona, String id, AttrSet set) {

        set.tag = set.tag.trim();
        if (!set.tag.isEmpty() && !set.memory.equalsIgnoreCase("YES")) {
            if (set.tag.contains("@")) {
                String[] adr = set.tag.split("@", 2);
                if (adr.length > 0) {
                    set.tag = adr[0];
                }
                if (adr.length > 1) {
                    set.plcName = adr[1];
                }
            } else {
                // The connection comes from the tag's own "@" part, else from data.connection,
                // else from pripona.
                if (set.data != null && set.data.connection != null && !set.data.connection.isEmpty()) {
                    set.plcName = set.data.connection;
                } else {
                    set.plcName = pripona;
                }
            }

            resolveSeparateWrite(spoj, set);

            appendMapValue(tagsGroup, set.tag, set.plcName, id);
            if (updateTags != null) {
                updateTags.put(set.tag + "@" + set.plcName, set.alias);
            }
            if (webTagsInFile != null) {
                webTagsInFile.put(set.tag + "@" + set.plcName, 1);
            }

            // A non-numeric minimum is registered under the set's connection using its part before
            // "@", while updateTags and webTagsInFile are keyed by the full text. The prefix is
            // then put in front, e.g. "Lo@PLC1" with prefix "pre_" becomes "pre_Lo@PLC1", keeping
            // its own connection part.
            if (set.data != null && !data.isNumber(set.data.valueMin)) {
                appendMapValue(tagsGroup, set.data.valueMin.split("@")[0], set.plcName, id);
                if (updateTags != null) {
                    updateTags.put(set.data.valueMin, set.data.aliasMin);
                }
                if (webTagsInFile != null) {
                    webTagsInFile.put(set.data.valueMin, 1);
                }

                if (arrayOfAlias != null) {
                    String arrOfAlias = arrayOfAlias.get(set.plcName);
                    if (arrOfAlias != null) {
                        String[] arr = arrOfAlias.split(";", 2);
                        if (arr.length > 1) {
                            set.data.valueMin = arr[1] + set.data.valueMin;
                        }
                    }
                }
            }
            if (set.data != null && !data.isNumber(set.data.valueMax)) {
                appendMapValue(tagsGroup, set.data.valueMax.split("@")[0], set.plcName, id);
                if (updateTags != null) {
                    updateTags.put(set.data.valueMax, set.data.aliasMax);
                }
                if (webTagsInFile != null) {
                    webTagsInFile.put(set.data.valueMax, 1);
                }

                if (arrayOfAlias != null) {
                    String arrOfAlias = arrayOfAlias.get(set.plcName);
                    if (arrOfAlias != null) {
                        String[] arr = arrOfAlias.split(";", 2);
                        if (arr.length > 1) {
                            set.data.valueMax = arr[1] + set.data.valueMax;
                        }
                    }
                }
            }

        }

        // This runs for every set, memory ones included, and uses whatever plcName the set
        // carries; e.g. plcName "PLC1" mapped to "Conn2;pre_" turns tag "Temp" into "pre_Temp" on
        // "Conn2".
        if (arrayOfAlias != null) {
            String arrOfAlias = arrayOfAlias.get(set.plcName);
            if (arrOfAlias != null) {
                String[] arr = arrOfAlias.split(";", 2);
                if (arr.length > 0) {
                    set.plcName = arr[0];
                }
                if (arr.length > 1) {
                    set.tag = arr[1] + set.tag;
                }
            }
        }

        // E.g. src "c;Counter", with the "c;" part in any case, adds the key "Counter".
        if (newSetTags != null && set.src.toLowerCase().startsWith("c;")) {
            newSetTags.put(set.src.substring(2), "");
        }
    }

    /**
     * Same separate-write substitution as in remapSetTag, applied to the set's own plcName.
     */
    private static void resolveSeparateWrite(HashMap<String, ProjectData.spojeniAll> spoj, AttrSet set) {
        ProjectData.spojeniAll plcOrig = spoj.get(set.plcName);
        if (plcOrig != null && plcOrig.spojPlc != null && plcOrig.spojPlc.separateWrites != null && plcOrig.spojPlc.separateWrites) {
            plcOrig = spoj.get(set.plcName + "_Write");
            if (plcOrig != null) {
                set.plcName = plcOrig.getAlias();
            }
        }
    }

    /**
     * Gathers the tags an animation object reads, resolves each one, and records which element
     * uses it. It appends the object's JSON to animations once, for the first tag. The caller must
     * assign the returned string back, since a Java String cannot be changed in place.
     */
    private static String collectAnimationTags(String pripona, HashMap<String, String> tagsGroup, Element element, String animations, Object at, HashMap<String, String> updateTags, HashMap<String, String> arrayOfAlias, HashMap<String, String> newEditorTags, String fileName, boolean layoutEditor) {

        LinkedList<String> tags = new LinkedList<String>();
        LinkedList<String> aliasList = new LinkedList<String>();

        // Classes are matched with getClass().equals, so a subclass of any listed type falls
        // through every branch and adds nothing.
        if (at.getClass().equals(webAttrRotate.class)) {
            tags.add(((webAttrRotate) at).data.tag);
            aliasList.add(((webAttrRotate) at).data.alias);

            if (!data.isNumber(((webAttrRotate) at).data.min)) {
                tags.add(((webAttrRotate) at).data.min);
                aliasList.add(((webAttrRotate) at).data.aliasMin);
            }
            if (!data.isNumber(((webAttrRotate) at).data.max)) {
                tags.add(((webAttrRotate) at).data.max);
                aliasList.add(((webAttrRotate) at).data.aliasMax);
            }
        } else if (at.getClass().equals(webAttrOpacity.class)) {
            tags.add(((webAttrOpacity) at).data.tag);
            aliasList.add(((webAttrOpacity) at).data.alias);

            if (!data.isNumber(((webAttrOpacity) at).data.min)) {
                tags.add(((webAttrOpacity) at).data.min);
                aliasList.add(((webAttrOpacity) at).data.aliasMin);
            }
            if (!data.isNumber(((webAttrOpacity) at).data.max)) {
                tags.add(((webAttrOpacity) at).data.max);
                aliasList.add(((webAttrOpacity) at).data.aliasMax);
            }
        } else if (at.getClass().equals(webAttrOpacity2.class)) {
            tags.add(((webAttrOpacity2) at).data.tag);
            aliasList.add(((webAttrOpacity2) at).data.alias);
            if (!data.isNumber(((webAttrOpacity2) at).data.min)) {
                tags.add(((webAttrOpacity2) at).data.min);
                aliasList.add(((webAttrOpacity2) at).data.aliasMin);
            }
            if (!data.isNumber(((webAttrOpacity2) at).data.max)) {
                tags.add(((webAttrOpacity2) at).data.max);
                aliasList.add(((webAttrOpacity2) at).data.aliasMax);
            }
        } else if (at.getClass().equals(webAttrGet.class)) {
            tags.add(((webAttrGet) at).data.tag);
            aliasList.add(((webAttrGet) at).data.alias);
        } else if (at.getClass().equals(webAttrBar.class)) {
            tags.add(((webAttrBar) at).data.tag);
            aliasList.add(((webAttrBar) at).data.alias);

            if (!data.isNumber(((webAttrBar) at).data.min)) {
                tags.add(((webAttrBar) at).data.min);
                aliasList.add(((webAttrBar) at).data.aliasMin);
            }
            if (!data.isNumber(((webAttrBar) at).data.max)) {
                tags.add(((webAttrBar) at).data.max);
                aliasList.add(((webAttrBar) at).data.aliasMax);
            }
        } else if (at.getClass().equals(webAttrMove.class)) {
            // Move type 3 takes both axes even when isX or isY is false.
            if (((webAttrMove) at).data.isX() || ((webAttrMove) at).data.getType() == 3) {
                tags.add(((webAttrMove) at).data.tag);
                aliasList.add(((webAttrMove) at).data.alias);
                if (!data.isNumber(((webAttrMove) at).data.min)) {
                    tags.add(((webAttrMove) at).data.min);
                    aliasList.add(((webAttrMove) at).data.aliasMin);
                }
                if (!data.isNumber(((webAttrMove) at).data.max)) {
                    tags.add(((webAttrMove) at).data.max);
                    aliasList.add(((webAttrMove) at).data.aliasMax);
                }
            }
            if (((webAttrMove) at).data.isY() || ((webAttrMove) at).data.getType() == 3) {
                tags.add(((webAttrMove) at).data.tagY);
                aliasList.add(((webAttrMove) at).data.aliasY);

                if (!data.isNumber(((webAttrMove) at).data.minY)) {
                    tags.add(((webAttrMove) at).data.minY);
                    aliasList.add(((webAttrMove) at).data.aliasYMin);
                }
                if (!data.isNumber(((webAttrMove) at).data.maxY)) {
                    tags.add(((webAttrMove) at).data.maxY);
                    aliasList.add(((webAttrMove) at).data.aliasYMax);
                }
            }
        } else if (at.getClass().equals(webAttrText.class)) {
            tags.add(((webAttrText) at).data.tag);
            aliasList.add(((webAttrText) at).data.alias);
        } else if (at.getClass().equals(WebEffectTag.class)) {
            tags.add(((WebEffectTag) at).data.tag);
            aliasList.add(((WebEffectTag) at).data.alias);
        } else if (at.getClass().equals(webAttrColor.class)) {
            tags.add(((webAttrColor) at).data.tag);
            aliasList.add(((webAttrColor) at).data.alias);

            if (!data.isNumber(((webAttrColor) at).data.data)) {
                tags.add(((webAttrColor) at).data.data);
                aliasList.add(((webAttrColor) at).data.aliasMin);
            }
            if (!data.isNumber(((webAttrColor) at).data.datamax)) {
                tags.add(((webAttrColor) at).data.datamax);
                aliasList.add(((webAttrColor) at).data.aliasMax);
            }
        } else if (at.getClass().equals(webAttrSound.class)) {
            // Sound and zoom-visibility objects carry no tag, so their JSON is appended as it is.
            // Their lists stay empty, so the loop below does nothing for them.
            if (animations != null) {
                animations = appendAnimJson("", "", animations, at);
            }
        } else if (at.getClass().equals(webAttrZoom.class)) {
            tags.add(((webAttrZoom) at).data.tag);
            aliasList.add(((webAttrZoom) at).data.alias);

            if (!data.isNumber(((webAttrZoom) at).data.min)) {
                tags.add(((webAttrZoom) at).data.min);
                aliasList.add(((webAttrZoom) at).data.aliasMin);
            }
            if (!data.isNumber(((webAttrZoom) at).data.max)) {
                tags.add(((webAttrZoom) at).data.max);
                aliasList.add(((webAttrZoom) at).data.aliasMax);
            }
        } else if (at.getClass().equals(webAttrZoomVisibility.class)) {
            if (animations != null) {
                animations = appendAnimJson("", "", animations, at);
            }
        } else if (at.getClass().equals(webAttrSlider.class)) {
            if (!((webAttrSlider) at).data.tag.isEmpty()) {
                tags.add(((webAttrSlider) at).data.tag);
                aliasList.add(((webAttrSlider) at).data.alias);
            }
            if (((webAttrSlider) at).data.tagUpdate != null && !((webAttrSlider) at).data.tagUpdate.isEmpty()) {
                tags.add(((webAttrSlider) at).data.tagUpdate);
                aliasList.add(((webAttrSlider) at).data.aliasUpdate);
            }
            if (!((webAttrSlider) at).data.min.isEmpty() && !data.isNumber(((webAttrSlider) at).data.min)) {
                tags.add(((webAttrSlider) at).data.min);
                aliasList.add(((webAttrSlider) at).data.aliasMin);
            }
            if (!((webAttrSlider) at).data.max.isEmpty() && !data.isNumber(((webAttrSlider) at).data.max)) {
                tags.add(((webAttrSlider) at).data.max);
                aliasList.add(((webAttrSlider) at).data.aliasMax);
            }
            if (((webAttrSlider) at).data.tag2 != null && !((webAttrSlider) at).data.tag2.isEmpty()) {
                tags.add(((webAttrSlider) at).data.tag2);
                aliasList.add(((webAttrSlider) at).data.alias2);
            }
            if (((webAttrSlider) at).data.tagUpdate2 != null && !((webAttrSlider) at).data.tagUpdate2.isEmpty()) {
                tags.add(((webAttrSlider) at).data.tagUpdate2);
                aliasList.add(((webAttrSlider) at).data.aliasUpdate2);
            }
            if (!((webAttrSlider) at).data.min2.isEmpty() && !data.isNumber(((webAttrSlider) at).data.min2)) {
                tags.add(((webAttrSlider) at).data.min2);
                aliasList.add(((webAttrSlider) at).data.alias2Min);
            }
            if (!((webAttrSlider) at).data.max2.isEmpty() && !data.isNumber(((webAttrSlider) at).data.max2)) {
                tags.add(((webAttrSlider) at).data.max2);
                aliasList.add(((webAttrSlider) at).data.alias2Max);
            }

        } else if (at.getClass().equals(webAttrCircleSector.class)) {
            tags.add(((webAttrCircleSector) at).data.tag);
            aliasList.add(((webAttrCircleSector) at).data.alias);

            if (!data.isNumber(((webAttrCircleSector) at).data.min)) {
                tags.add(((webAttrCircleSector) at).data.min);
                aliasList.add(((webAttrCircleSector) at).data.aliasMin);
            }
            if (!data.isNumber(((webAttrCircleSector) at).data.max)) {
                tags.add(((webAttrCircleSector) at).data.max);
                aliasList.add(((webAttrCircleSector) at).data.aliasMax);
            }
            if (!data.isNumber(((webAttrCircleSector) at).data.angleFrom)) {
                tags.add(((webAttrCircleSector) at).data.angleFrom);
                aliasList.add(((webAttrCircleSector) at).data.aliasAngleFrom);
            }
            if (!data.isNumber(((webAttrCircleSector) at).data.angleTo)) {
                tags.add(((webAttrCircleSector) at).data.angleTo);
                aliasList.add(((webAttrCircleSector) at).data.aliasAngleTo);
            }
        }

        // tags and aliasList are filled in step, so index i pairs each value with its alias. i ==
        // 0 is the main tag and later indexes are limits.
        for (int i = 0; i < tags.size(); i++) {
            String value = tags.get(i);
            String aliasName = aliasList.get(i);
            String expression = "";
            List<String> addresses = new ArrayList<>();
            List<String> aliases = new ArrayList<>();

            if (!value.isEmpty()) {

                String id = element.getAttribute("id");

                // For a layer group, marked by groupmode "layer", the layer label replaces the id
                // in the usage map.
                try {
                    String m = MS.getAttributeMS(element, "groupmode");
                    if (m != null && !m.isEmpty() && m.equalsIgnoreCase("layer")) {
                        //je to layer
                        m = MS.getAttributeMS(element, "layerlabel");
                        if (m != null && !m.isEmpty()) {
                            id = m;
                        }
                    }
                } catch (Exception ex) {
                }

                // An equation is registered in newEditorTags under "view:", or "viewLayout:" for
                // the layout editor, followed by fileName, ":" and the id, so equation usage can
                // be traced back to this element.
                if (value.startsWith("=")) {
                    String screenName = "view:";
                    if (layoutEditor) {
                        screenName = "viewLayout:";
                    }

                    addName2equation(newEditorTags, value, screenName + fileName + ":" + id);
                    // A ";" equation with exactly two parts keeps its first part and normalizes
                    // the second with data.upravaTaguSjednoceni; any other number of parts adds
                    // nothing.
                    if (value.contains(";")) {
                        String[] param = value.split(";");
                        if (param.length == 2) {
                            String adr = data.upravaTaguSjednoceni(param[1], pripona, arrayOfAlias);
                            addresses.add(param[0] + ";" + adr);
                            aliases.add(aliasName);
                        }
                    } else {
                        // For other equations, each tag is normalized and the expression is
                        // rebuilt with "(tag)" replaced by "(normalized)". The aliases found in
                        // aliasName are padded with "" so every address has one.
                        ArrayList<String> resultAddress = data.findTags(value, false);
                        if (resultAddress != null && !resultAddress.isEmpty()) {
                            List<String> addrNew = new ArrayList<String>();
                            String animationAdr = value;
                            for (String item : resultAddress) {
                                String addr = data.upravaTaguSjednoceni(item, pripona, arrayOfAlias);
                                addrNew.add(addr);
                                animationAdr = animationAdr.replace("(" + item + ")", "(" + addr + ")");
                            }
                            addresses = addrNew;
                            expression = animationAdr;
                        } else {
                            addresses = new ArrayList<>();
                        }

                        ArrayList<String> resultAlias = data.findAliases(aliasName, false);
                        if (resultAlias != null && !resultAlias.isEmpty()) {
                            aliases = resultAlias;
                        } else {
                            aliases = new ArrayList<>();
                        }

                        while (aliases.size() < addresses.size()) {
                            aliases.add("");
                        }

                    }
                } else {
                    // A plain value is normalized, and dropped when its part before "@" is empty.
                    String addr = data.upravaTaguSjednoceni(value, pripona, arrayOfAlias);
                    if (!stripAlias(addr).trim().isEmpty()) {
                        addresses.add(addr);
                        aliases.add(aliasName);
                    }
                }

                if (!addresses.isEmpty()) {

                    for (int count = 0; count < addresses.size(); count++) {
                        String addr = addresses.get(count);
                        String plcName = pripona;
                        if (addr.contains("@")) {
                            String[] adr = addr.split("@", 2);
                            if (adr.length > 0) {
                                addr = adr[0];
                            }
                            if (adr.length > 1) {
                                plcName = adr[1];
                            }
                        }

                        // Every address, limits included, records this element's id under its tag
                        // and connection. updateTags maps the address to the matching alias, or
                        // "".
                        appendMapValue(tagsGroup, addr, plcName, id);
                        if (updateTags != null) {
                            String alias = "";
                            try {
                                alias = aliases.get(count);
                            } catch (Exception ex) {
                            }

                            updateTags.put(addr + "@" + plcName, alias);
                        }

                        //animace se zapisuje pouze pro prvni tag
                        if (i == 0 && animations != null && expression.isEmpty()) {
                            // For the main tag, each resolved address appends the object with that
                            // tag and connection. appendAnimJson rewrites the same object each
                            // time, so each append serializes its current state.
                            animations = appendAnimJson(addr, plcName, animations, at);
                        }
                    }
                    if (i == 0 && animations != null && !expression.isEmpty()) {
                        // For an equation, the whole rewritten expression is stored once as the
                        // tag, with pripona as the connection.
                        animations = appendAnimJson(expression, pripona, animations, at);
                    }
                }

            }
        }

        return animations;
    }

    /**
     * Puts a comma first when json is not empty, writes addr and pripona into the object's data
     * for every type that has a tag, and appends its JSON. The caller's object is changed too, and
     * the commands recorded afterwards read those fields.
     */
    private static String appendAnimJson(String addr, String pripona, String json, Object at) {
        Gson gson = new Gson();
        if (!json.isEmpty()) {
            json += ",";
        }
        if (at.getClass().equals(webAttrRotate.class)) {
            ((webAttrRotate) at).data.tag = addr;
            ((webAttrRotate) at).data.plcName = pripona;
            json += gson.toJson((webAttrRotate) at, webAttrRotate.class);
        } else if (at.getClass().equals(webAttrOpacity.class)) {
            ((webAttrOpacity) at).data.tag = addr;
            ((webAttrOpacity) at).data.plcName = pripona;
            json += gson.toJson((webAttrOpacity) at, webAttrOpacity.class);
        } else if (at.getClass().equals(webAttrOpacity2.class)) {
            ((webAttrOpacity2) at).data.tag = addr;
            ((webAttrOpacity2) at).data.plcName = pripona;
            json += gson.toJson((webAttrOpacity2) at, webAttrOpacity2.class);
        } else if (at.getClass().equals(webAttrZoom.class)) {
            ((webAttrZoom) at).data.tag = addr;
            ((webAttrZoom) at).data.plcName = pripona;
            json += gson.toJson((webAttrZoom) at, webAttrZoom.class);
        } else if (at.getClass().equals(webAttrZoomVisibility.class)) {
            // This type has no tag field to set, so it is serialized as it is.
            json += gson.toJson((webAttrZoomVisibility) at, webAttrZoomVisibility.class);
        } else if (at.getClass().equals(webAttrSlider.class)) {
            ((webAttrSlider) at).data.tag = addr;
            ((webAttrSlider) at).data.plcName = pripona;
            json += gson.toJson((webAttrSlider) at, webAttrSlider.class);
        } else if (at.getClass().equals(webAttrCircleSector.class)) {
            ((webAttrCircleSector) at).data.tag = addr;
            ((webAttrCircleSector) at).data.plcName = pripona;
            json += gson.toJson((webAttrCircleSector) at, webAttrCircleSector.class);
        } else if (at.getClass().equals(webAttrGet.class)) {
            ((webAttrGet) at).data.tag = addr;
            ((webAttrGet) at).data.plcName = pripona;
            json += gson.toJson((webAttrGet) at, webAttrGet.class);
        } else if (at.getClass().equals(webAttrBar.class)) {
            ((webAttrBar) at).data.tag = addr;
            ((webAttrBar) at).data.plcName = pripona;
            json += gson.toJson((webAttrBar) at, webAttrBar.class);
        } else if (at.getClass().equals(webAttrMove.class)) {
            ((webAttrMove) at).data.tag = addr;
            ((webAttrMove) at).data.plcName = pripona;
            json += gson.toJson((webAttrMove) at, webAttrMove.class);
        } else if (at.getClass().equals(webAttrText.class)) {
            ((webAttrText) at).data.tag = addr;
            ((webAttrText) at).data.plcName = pripona;
            json += gson.toJson((webAttrText) at, webAttrText.class);
        } else if (at.getClass().equals(WebEffectTag.class)) {
            ((WebEffectTag) at).data.tag = addr;
            ((WebEffectTag) at).data.plcName = pripona;

            json += gson.toJson((WebEffectTag) at, WebEffectTag.class);
        } else if (at.getClass().equals(webAttrColor.class)) {
            ((webAttrColor) at).data.tag = addr;
            ((webAttrColor) at).data.plcName = pripona;

            json += gson.toJson((webAttrColor) at, webAttrColor.class);
        } else if (at.getClass().equals(webAttrSound.class)) {
            json += gson.toJson((webAttrSound) at, webAttrSound.class);
        }
        return json;
    }

    private static String stripAlias(String tag) {

        if (tag.contains("@")) {
            String[] adr = tag.split("@");
            if (adr.length > 1) {
                tag = adr[0];
            }
        }
        return tag;
    }

    private static void addUniqueValue(String tag, String addDevice, Map<String, String> map) {
        try {
            String devices = map.get(tag);

            if (devices == null) {
                devices = "";
            }

            List<String> items = Arrays.asList(devices.split(";"));
            if (!items.contains(addDevice)) {

                if (!devices.isEmpty()) {
                    devices += ";";
                }
                devices += addDevice;
                map.put(tag, devices);
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

    }

    /**
     * Applies the connection prefix, splits the address into tag and connection, and appends a
     * webTag unless one with the same address exists. The address holds only the tag part, so
     * "Temp@PLC1" and "Temp@PLC2" count as one. found comes back true for a non-empty tag and
     * unchanged otherwise.
     */
    private static Boolean addTagIfMissing(String addr, Boolean found, String pripona, webTags wTags, HashMap<String, String> arrayOfAlias) {
        String tag = addPrefix2Tag(addr, arrayOfAlias);

        String plcName = pripona;
        String tagTrim = tag;
        if (tag.contains("@")) {
            String[] adr = tag.split("@", 2);
            if (adr.length > 0) {
                tagTrim = adr[0];
            }
            if (adr.length > 1) {
                plcName = adr[1];
            }
        }

        if (!tagTrim.isEmpty()) {
            found = true;
            webTag wt = new webTag(tagTrim, Integer.valueOf(1), "", Integer.valueOf(0), tagTrim, new DataTagy(), null, false);
            wt.plc = plcName;

            boolean isInside = false;
            for (webTag wtIn : wTags.data) {
                if (wtIn.address.equals(wt.address)) {
                    isInside = true;
                    break;
                }
            }

            if (!isInside) {
                wTags.data.add(wt);
            }
        }

        return found;
    }

    private static void addAnimRef(HashMap<String, DataTagy> webTagy, String addressOrig, Long counter, String plcName, HashMap<String, String> arrayOfAlias, HashMap<String, Integer> usage) {
        try {
            if (webTagy != null) {
                ArrayList<String> adrListNew = new ArrayList<String>();
                if (addressOrig.startsWith("=")) {
                    String digitsCount = "1";
                    // An equation's digit count is the text after its first "@@"; e.g.
                    // "=(A)+(B)@@2" gives 2 for each tag found.
                    String[] align = addressOrig.split("@@");
                    if (align.length > 1 && !align[1].isEmpty()) {
                        digitsCount = align[1];
                    }

                    if (addressOrig.contains(";")) {
                        String[] atr = addressOrig.split(";");
                        if (atr.length >= 2) {
                            String tag = atr[1];
                            adrListNew.add(tag + "@@" + digitsCount);
                        }
                    } else {
                        ArrayList<String> resultAddress = data.findTags(addressOrig, false);
                        ArrayList<String> adrListNewLoc = new ArrayList<String>();
                        for (String item : resultAddress) {
                            adrListNewLoc.add(item + "@@" + digitsCount);
                        }
                        adrListNew = adrListNewLoc;

                    }
                } else {
                    adrListNew.add(addressOrig);
                }

                for (String address : adrListNew) {

                    // "Temp@@2" splits at "@" into ["Temp", "", "2"], so an empty second part
                    // means no connection was given, while "Temp@PLC2@@1" keeps its own.
                    String[] tagy = address.split("@");

                    String newAdderss = address;
                    // align is taken from the whole address, so a digit suffix is kept and a
                    // missing one becomes "@@1".
                    if (tagy.length < 2 || tagy[1].trim().isEmpty()) {

                        String[] align = address.split("@@");
                        if (align.length > 1 && !align[1].isEmpty()) {
                            newAdderss = align[0] + "@" + plcName + "@@" + align[1];
                        } else {
                            newAdderss = align[0] + "@" + plcName + "@@1";
                        }
                        // usage records "tag@plc" with the value 1, only for references that took
                        // the default connection here.
                        if (usage != null) {
                            usage.put(align[0] + "@" + plcName, 1);
                        }
                    }

                    //addPrefix2Tag
                    if (arrayOfAlias != null) {
                        // E.g. "Temp@PLC1@@2", with "PLC1" mapped to "Conn2;pre_", becomes
                        // "pre_Temp@Conn2@@2".
                        String[] align = newAdderss.split("@@");
                        String[] par = align[0].split("@");
                        String conn = arrayOfAlias.get(par[1]);
                        if (conn != null) {
                            String[] arr = conn.split(";");
                            String pref = "";
                            if (arr.length > 1) {
                                pref = arr[1];
                            }
                            newAdderss = pref + par[0] + "@" + arr[0] + "@@" + align[1];
                        }
                    }

                    // This local variable named data hides the data class inside the loop; the
                    // catch below lies outside its scope and reaches the class again.
                    DataTagy data = webTagy.get(newAdderss);
                    if (data == null) {
                        data = new DataTagy();
                    }
                    // Calls with the same address share one DataTagy, so its anim list gathers
                    // every index that reads that tag.
                    if (counter != null) {
                        data.anim.add(counter);
                    }

                    webTagy.put(newAdderss, data);
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Records the element id under every tag a chart line reads. A ";" equation with exactly two
     * parts is kept as one whole string, and its split at the first "@" then yields a tag part
     * starting with "=".
     */
    private static void addChartTags(Element element, AttrChartInside chartTag, HashMap<String, String> tagsGroup, String pripona) {
        ArrayList<String> list = null;
        if (chartTag.tag.startsWith("=")) {
            if (chartTag.tag.contains(";")) {
                String[] param = chartTag.tag.split(";");
                if (param.length == 2) {
                    list = new ArrayList<>();
                    list.add(chartTag.tag);
                }
            } else {
                list = data.findTags(chartTag.tag, false);
            }
        } else {
            list = new ArrayList<>();
            list.add(chartTag.tag);
        }

        if (list != null && !list.isEmpty()) {
            for (String addr : list) {

                String plcName = pripona;
                String tagTrim = addr;
                if (addr.contains("@")) {
                    String[] adr = addr.split("@", 2);
                    if (adr.length > 0) {
                        tagTrim = adr[0];
                    }
                    if (adr.length > 1) {
                        plcName = adr[1];
                    }
                }

                appendMapValue(tagsGroup, tagTrim, plcName, element.getAttribute("id"));
            }

        }
    }

    private static void addEffectRef(HashMap<String, DataTagy> webTagy, String address, long counter, String plcName, HashMap<String, String> arrayOfAlias, HashMap<String, Integer> usage) {
        try {
            String newAddr = address;
            if (address.startsWith("=")) {
                String[] param = newAddr.split(";");
                if (param.length >= 2) {
                    newAddr = param[1];
                }
            }

            String[] tagy = newAddr.split("@");

            if (tagy.length < 2 || tagy[1].trim().isEmpty()) {

                String[] align = tagy[0].split("@@");
                if (align.length > 1 && !align[1].isEmpty()) {
                    newAddr = align[0] + "@" + plcName + "@@" + align[1];
                } else {
                    newAddr = align[0] + "@" + plcName + "@@1";
                }
                if (usage != null) {
                    usage.put(align[0] + "@" + plcName, 1);
                }
            }
            //addPrefix2Tag
            if (arrayOfAlias != null) {
                String[] align = newAddr.split("@@");
                String[] par = align[0].split("@");
                String conn = arrayOfAlias.get(par[1]);
                if (conn != null) {
                    String[] arr = conn.split(";");
                    String pref = "";
                    if (arr.length > 1) {
                        pref = arr[1];
                    }
                    newAddr = pref + par[0] + "@" + arr[0] + "@@" + align[1];
                }
            }

            DataTagy dr = webTagy.get(newAddr);
            if (dr == null) {
                dr = new DataTagy();
            }
            dr.effect.add(counter);
            webTagy.put(newAddr, dr);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Metoda zjistuje vsechny promenne v elementu a jeho potomcich
     */
    private static void collectElementTags(Element element, Project project, HashMap<String, String> tags, String plcName, HashMap<String, String> arrayOfAlias, HashMap<String, Integer> usage, HashMap<String, String> equation2id, String fileName, boolean layoutEditor, HashMap<String, String> sqlTables) {

        // Walks the element and all its descendants depth first, running parseElementAnimations on
        // each. By position, tags becomes tagsGroup, arrayOfAlias fills the updateTags slot,
        // equation2id the newEditorTags slot and sqlTables the limitRectangle slot. webTags,
        // vizitky and anim are null, so no references, levels or commands are recorded, but the
        // static JSON strings still grow.
        if (element != null) {

            //najdeme id objektu a jejich animace
            parseElementAnimations(element, project, tags, null, null, null, plcName, "", arrayOfAlias, null, null, null, usage, equation2id, fileName, layoutEditor, sqlTables, null, null, null);

            NodeList seznam = element.getChildNodes();
            for (int i = 0; i < seznam.getLength(); i++) {
                Node node = seznam.item(i);

                if (node instanceof Element) {

                    Element elem = (Element) node;
                    collectElementTags(elem, project, tags, plcName, arrayOfAlias, usage, equation2id, fileName, layoutEditor, sqlTables);
                }
            }


        }


    }

    /**
     * Metoda zjistuje vsechny promenne v elementu a jeho potomcich
     */
    public static void getElementsTag(Element element, Project project, HashMap<String, String> tags, String plcName, HashMap<String, String> arrayOfAlias, HashMap<String, Integer> usage, HashMap<String, String> equation2id, String fileName, boolean layoutEditor) {

        // Resets the shared static strings and counters so they hold only this walk's output, then
        // collects from the element and its subtree. Results reach the caller only through the
        // maps passed in.
        animations = "";
        setLists = "";
        effects = "";
        clickIds = "";
        charts = "";
        animCounter = 0L;
        effectCounter = 0L;
        collectElementTags(element, project, tags, plcName, arrayOfAlias, usage, equation2id, fileName, layoutEditor, null);


    }

    private static String registerTableJs(String tag, String address, CaseInsensitiveMap<String> tags, String plcName) {
        String adr = address.trim();
        String plc = plcName;
        if (adr.contains("@")) {
            String[] adrList = adr.split("@", 2);
            if (adrList.length > 0) {
                adr = adrList[0].replace("@", "");
            }
            if (adrList.length == 2) {
                plc = adrList[1];
            }
        }

        adr += "@" + plc;
        String value = tags.get(adr);
        if (value == null || value.isEmpty()) {
            if (tag.toUpperCase().startsWith("I")) {
                value = "\"inputTable_js\"";
            } else {
                value = "\"outputTable_js\"";
            }

        } else {
            if (tag.toUpperCase().startsWith("I")) {
                if (!value.contains("\"inputTable_js\"")) {
                    value += ",\"inputTable_js\"";
                }
            } else {
                if (!value.contains("\"outputTable_js\"")) {
                    value += ",\"outputTable_js\"";
                }

            }
        }

        tags.put(adr, value);
        return adr;
    }

    /**
     * Normalizes address to "tag@plc", taking plcName when no "@" is given and then applying the
     * connection prefix; e.g. "Temp" with plcName "PLC1" gives the key "Temp@PLC1". The key goes
     * into tags with an empty value. When wTags is given, a webTag is appended unless one with the
     * same tag-only address exists. Returns the key.
     */
    private static String addWebTag(String address, CaseInsensitiveMap<String> tags, String plcName, webTags wTags, HashMap<String, String> arrayOfAlias) {
        if (!address.contains("@")) {
            address += "@" + plcName;
        }
        String tag = addPrefix2Tag(address, arrayOfAlias);

        String plc = plcName;
        String adr = tag;
        if (tag.contains("@")) {
            String[] adrList = tag.split("@", 2);
            if (adrList.length > 0) {
                adr = adrList[0].replace("@", "");
            }
            if (adrList.length == 2) {
                plc = adrList[1];
            }
        }

        String key = adr + "@" + plc;

        tags.put(key, "");

        if (!adr.isEmpty()) {
            webTag wt = new webTag(adr, Integer.valueOf(1), "", Integer.valueOf(0), adr, new DataTagy(), null, false);
            wt.plc = plc;

            boolean isInside = false;
            try {
                if (wTags != null && wTags.data != null) {
                    for (webTag wtIn : wTags.data) {
                        if (wtIn.address.equals(wt.address)) {
                            isInside = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

            if (!isInside && wTags != null && wTags.data != null) {
                wTags.data.add(wt);
            }
        }

        return key;
    }

    /**
     * Same as addWebTag, except that the key maps to value, replacing any earlier value stored for
     * it.
     */
    private static String addWebTagWithValue(String address, String value, CaseInsensitiveMap<String> tags, String plcName, webTags wTags, HashMap<String, String> arrayOfAlias) {
        if (!address.contains("@")) {
            address += "@" + plcName;
        }
        String tag = addPrefix2Tag(address, arrayOfAlias);

        String plc = plcName;
        String adr = tag;
        if (tag.contains("@")) {
            String[] adrList = tag.split("@", 2);
            if (adrList.length > 0) {
                adr = adrList[0].replace("@", "");
            }
            if (adrList.length == 2) {
                plc = adrList[1];
            }
        }

        String key = adr + "@" + plc;

        tags.put(key, value);

        if (!adr.isEmpty()) {
            webTag wt = new webTag(adr, Integer.valueOf(1), "", Integer.valueOf(0), adr, new DataTagy(), null, false);
            wt.plc = plc;

            boolean isInside = false;
            try {
                if (wTags != null && wTags.data != null) {
                    for (webTag wtIn : wTags.data) {
                        if (wtIn.address.equals(wt.address)) {
                            isInside = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

            if (!isInside && wTags != null && wTags.data != null) {
                wTags.data.add(wt);
            }
        }

        return key;
    }

    /**
     * Appends name once to the ";"-joined list stored under tag; e.g. "view:main:rect1" plus
     * "viewEff:main" gives "view:main:rect1;viewEff:main". A null map does nothing.
     */
    public static void addName2equation(HashMap<String, String> mapData, String tag, String name) {
        if (mapData != null) {
            String value = mapData.get(tag);
            boolean isIn = false;
            if (value != null) {
                //kontrola zda tam hodnota neni již ulozena
                for (String nameList : value.split(";")) {
                    if (nameList.equals(name)) {
                        isIn = true;
                        break;
                    }
                }
                // The ";" goes onto the local copy even when name is already present, but that
                // copy is stored only when name was missing.
                value += ";";
            } else {
                value = "";
            }
            if (!isIn) {
                value += name;
                mapData.put(tag, value);
            }
        }
    }

    /**
     * Reads the ".eff" file next to the given ".svg.mem" path. The address of each type 2 effect
     * item is added to webTags, to webWebTags and, when given, to updateTagsList. An equation adds
     * each of its tags and is also recorded in equation2id. conns serves as the connection map for
     * prefixes.
     */
    private static void loadEffectFile(CaseInsensitiveMap webTags, String addr, String pripona, webTags webWebTags, HashMap<String, String> equation2id, Map<String, String> updateTagsList, HashMap<String, String> conns) {
        try {

            String filePath = addr;
            // The last seven characters are replaced by "eff", so "main.svg.mem" becomes
            // "main.eff"; a path that does not end in ".svg.mem" gives a different name.
            filePath = filePath.substring(0, filePath.length() - 7) + "eff";
            File f = new File(filePath);
            if (f.exists()) {
                // The file name without its last four characters, so "main.eff" gives
                // "viewEff:main".
                String fileName = "viewEff:" + f.getName().substring(0, f.getName().length() - 4);
                TM_global file = new TM_global();

                file.loadFromFile(f);

                for (TMSAVE_item item : file.getEffects()) {
                    if (item.type == 2) {
                        String address = item.vals;

                        if (address.startsWith("=")) {
                            addName2equation(equation2id, address.trim(), fileName);
                            ArrayList<String> resultaddress = data.findTags(address.trim(), false);
                            for (String tag : resultaddress) {
                                addWebTag(tag, webTags, pripona, webWebTags, conns);
                                if (updateTagsList != null) {
                                    String adr = tag;
                                    String dev = pripona;
                                    String[] adrList = tag.split("@");
                                    if (adrList != null && adrList.length > 1) {
                                        adr = adrList[0];
                                        dev = adrList[1];
                                    }

                                    String addrNew = addPrefix2Tag(adr + "@" + dev, conns);

                                    // Only the tag part is kept, with "@@1"; e.g. "pre_Temp@Conn2"
                                    // becomes "pre_Temp@@1". For equations it is filed under
                                    // pripona, and for plain addresses under the address's own
                                    // connection.
                                    String[] nA = addrNew.split("@");
                                    addrNew = nA[0] + "@@1";

                                    addUniqueValue(pripona, addrNew, updateTagsList);
                                }
                            }
                        } else {

                            addWebTag(address, webTags, pripona, webWebTags, conns);
                            if (updateTagsList != null) {
                                String adr = address;
                                String dev = pripona;
                                String[] adrList = address.split("@");
                                if (adrList != null && adrList.length > 1) {
                                    adr = adrList[0];
                                    dev = adrList[1];
                                }

                                String addrNew = addPrefix2Tag(adr + "@" + dev, conns);
                                String[] nA = addrNew.split("@");
                                addrNew = nA[0] + "@@1";
                                addUniqueValue(dev, addrNew, updateTagsList);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);

        }
    }

    /**
     * Builds a one-entry command map for an open action. The key is the alias from getAliasFromTag
     * plus "->" and plcName, and the text is the open type's bundle name and the screen. Without
     * open data or a type the map stays empty.
     */
    public static HashMap<String, HashMap<String, String>> findAnim(Project project, AttrOpenData openData, String addr, String plcName) {
        HashMap<String, HashMap<String, String>> anim = new HashMap<>();

        if (openData != null && openData.type != null && !openData.type.isEmpty()) {
            String screen = openData.screen;
            if (openData.type.equalsIgnoreCase("win") && screen.equalsIgnoreCase("showparent")) {
                screen = bundle.getString("OPEN-SCREEN-showparent");
            } else if (openData.type.equalsIgnoreCase("html") && screen.equalsIgnoreCase("graphic")) {
                screen = bundle.getString("OPEN-SCREEN-graphic");
            }

            String tagName = new Utility().getAliasFromTag(project, addr);
            addAnimCommand(anim, bundle.getString("OPEN-COMMAND"), tagName + "->" + plcName, bundle.getString("OPEN-TYPE-" + openData.type) + ":" + screen);

        }
        return anim;

    }

    /**
     * Metoda zjistuje vsechny animace a prikazy v dokumentu
     */
    public static HashMap<String, HashMap<String, String>> findAnim(Project project, SVGDocument doc) {

        // Collects the readable command map of a whole document. The static JSON strings are not
        // reset here, so the walk appends to them. Returns null when there is no document or root
        // element.
        if (doc == null || doc.getDocumentElement() == null) {
            return null;
        }
        HashMap<String, HashMap<String, String>> anim = new HashMap<>();
        //           spusti iterator pro prochazeni bodu
        NodeIterator iter = new NodeIterator(doc.getDocumentElement());
        while (iter.hasNext()) {
            Node node = iter.next();
            if (node instanceof Element) {
                Element element = (Element) node;

                //najdeme id objektu a jejich animace
                parseElementAnimations(element, project, null, null, null, null, "", "", null, null, null, null, null, null, "", false, null, null, anim, null);

            }
        }

        //             pokud jsou obrazce ve vrstve mame je projit take
        Element layerEl = LayerObject.getActiveAreaLayerElement(doc);
        // Shapes in the active-area layer add an OPEN-COMMAND entry, keyed by their id, when their
        // ActiveAreaData holds open data with a type. A null attribute parses to null and is
        // skipped, and other errors for a shape are ignored.
        if (layerEl != null) {
            ArrayList nodes = AreaShape.getAreaNodes(layerEl);
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof Element) {
                    Element element = (Element) nodes.get(i);

                    String map = MS.getAttributeMS(element, "ActiveAreaData");
                    ActiveAreaData readedData = new Gson().fromJson(map, ActiveAreaData.class);
                    if (readedData != null) {
                        try {
                            if (readedData.openData != null && readedData.openData != null && readedData.openData.type != null && !readedData.openData.type.isEmpty()) {
                                String screen = readedData.openData.screen;
                                if (readedData.openData.type.equalsIgnoreCase("win") && screen.equalsIgnoreCase("showparent")) {
                                    screen = bundle.getString("OPEN-SCREEN-showparent");
                                } else if (readedData.openData.type.equalsIgnoreCase("html") && screen.equalsIgnoreCase("graphic")) {
                                    screen = bundle.getString("OPEN-SCREEN-graphic");
                                }
                                addAnimCommand(anim, bundle.getString("OPEN-COMMAND"), element.getAttribute("id"), bundle.getString("OPEN-TYPE-" + readedData.openData.type) + ":" + screen);
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        return anim;
    }

    /**
     * Metoda zjistuje vsechny animace a prikazy v zadanych elementech
     */
    public static HashMap<String, HashMap<String, String>> findAnim(Project project, Set<Element> listElement) {

        // Runs the same command collection over the given elements only, without their children; a
        // null or empty set gives null.
        if (listElement == null || listElement.isEmpty()) {
            return null;
        }
        HashMap<String, HashMap<String, String>> anim = new HashMap<>();
        for (Element element : listElement) {
            //najdeme id objektu a jejich animace
            parseElementAnimations(element, project, null, null, null, null, "", "", null, null, null, null, null, null, "", false, null, null, anim, null);
        }

        return anim;
    }

    /**
     * Builds a six-column table of every tag a screen uses: tag, connection, element ids or a
     * marker or alias, source label, alias and usage counts. Rows come from the SVG walk, the .mem
     * file, the .eff file and keyboard keys, in that order. Returns null when nothing is found, or
     * when an error occurs before the table is built.
     */
    public static Object[][] findTagsMem(Project project, SVGDocument doc, ArrayList<String> adrList, String plcName, String fileNameMem, boolean setEditor, HashMap<String, Integer> usage, HashMap<String, String> equation2id, String fileName, boolean layoutEditor, HashMap<String, String> sqlTables, HashMap<String, String> memData) {
        Object[][] tableData = null;
        HashMap<String, String> tags = new HashMap<>();
        HashMap<String, String> arrayOfAlias = new HashMap<>();
        CaseInsensitiveMap<String> webTags = new CaseInsensitiveMap<>();
        CaseInsensitiveMap<String> memList = new CaseInsensitiveMap<>();
        CaseInsensitiveMap<String> setList = new CaseInsensitiveMap<>();
        CaseInsensitiveMap<String> buttTagsKey = new CaseInsensitiveMap<>();

        try {

            HashMap<String, HashMap<String, String>> anim = new HashMap<>();
            // Passing tags as usageIds makes this a usage-only walk that returns null. By
            // position, tags receives "tag@plc" -> "@"-joined ids, arrayOfAlias receives "tag@plc"
            // -> alias from the animations, and usage receives the tags that took the default
            // connection. equation2id receives equation usages, sqlTables the font names of text
            // elements, memData the SQL table connections of open commands, and anim the command
            // map.
            getUsedTags(project, doc, tags, plcName, "", arrayOfAlias, usage, equation2id, fileName, layoutEditor, sqlTables, memData, anim);

            //             zjistime zda je zadan soubor s popisem PLC promennych
            String mem = fileNameMem;
            String pripona = plcName;
            try {
                File f = new File(mem);
                if (f.exists()) {
                    // The file name without ".svg.mem", so "main.svg.mem" gives "viewMem:main".
                    String fileNameStr = "viewMem:" + f.getName().substring(0, f.getName().length() - 8);

                    BufferedReader br = null;
                    try {
                        br = new BufferedReader(new InputStreamReader(new FileInputStream(mem), "UTF-8"));
                        String sCurrentLine;
                        while ((sCurrentLine = br.readLine()) != null) {
                            try {
                                if (sCurrentLine != null && !sCurrentLine.isEmpty()) {
                                    // Repeating the replace also handles runs such as ";;;", which
                                    // a single pass turns into "; ;;".
                                    while (sCurrentLine.contains(";;")) {
                                        sCurrentLine = sCurrentLine.replace(";;", "; ;");
                                    }
                                    String[] row = (sCurrentLine + " ").split(";");
                                    // Unlike the label file in collectVisuTags, a blank third
                                    // field is accepted here.
                                    if (row != null && row.length >= 3 && (row[0].toUpperCase().startsWith("I") || row[0].toUpperCase().startsWith("O") || row[0].toUpperCase().startsWith("Q"))) {

                                        if (row[2].startsWith("=")) {
                                            // The equation is recorded under this file's
                                            // "viewMem:" name. Each of its tags gets its table
                                            // marker and the alias at the same position among the
                                            // fourth field's aliases, padded with "".
                                            addName2equation(equation2id, row[2].trim(), fileNameStr);
                                            ArrayList<String> adr = data.findTags(row[2].trim(), false);
                                            ArrayList<String> als = null;
                                            if (row.length >= 4) {
                                                als = data.findAliases(row[3].trim(), false);
                                            }
                                            if (als == null) {
                                                als = new ArrayList<>();
                                            }
                                            while (als.size() < adr.size()) {
                                                als.add("");
                                            }

                                            for (int x = 0; x < adr.size(); x++) {
                                                String key = registerTableJs(row[0], adr.get(x), webTags, pripona);
                                                memList.put(key, als.get(x));

                                            }

                                        } else {
                                            // A plain row maps its address to the fourth field as
                                            // the alias, or to the address itself when there is no
                                            // fourth field.
                                            String address = registerTableJs(row[0], row[2].trim(), webTags, pripona);

                                            String els = "";
                                            if (row.length >= 4) {
                                                els = row[3].trim();
                                            } else {
                                                els = row[2].trim();
                                            }
                                            memList.put(address, els);
                                        }

                                    }
                                }
                            } catch (Exception ex) {
                                data.printStackTrace(ex);
                            }

                        }
                    } catch (Exception ex) {
                    } finally {
                        if (br != null) {
                            br.close();
                        }
                    }
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

            // Tags from the matching ".eff" file go into setList with empty values. No web tag
            // list, update list or connection map is given.
            loadEffectFile(setList, fileNameMem, plcName, null, equation2id, null, null);

            //hledejme jestli nemame vyskyt promennych v klavesnici
            try {
                // Keyboard keys are searched only for a ".svg.mem" file and a project found from
                // its folder. otherProject is set when that project's path differs from the
                // folder.
                if (mem.toLowerCase().endsWith(".svg.mem")) {

                    Project proj = data.getProject((new File(mem)).getParent());
                    boolean otherProject = false;
                    if (proj != null) {
                        if (!proj.getPathProj().equals((new File(mem)).getParent())) {
                            otherProject = true;
                        }
                    }
                    String filename = new File(mem).getName();
                    filename = filename.substring(0, filename.length() - 8);

                    if (proj != null) {
                        ArrayList<String> keys = new ArrayList<String>();
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<AttrSet>>() {
                        }.getType();

                        ProjectData.obrazovkaKeys keyAll = proj.getData().readKeys(filename, otherProject, null);

                        for (ProjectData.obrazovkaKey key : (List<ProjectData.obrazovkaKey>) (List) keyAll.keys) {

                            List<AttrSet> attrs = gson.fromJson(key.onClick, listType);

                            if (attrs != null) {
                                for (AttrSet item : attrs) {
                                    if (!item.tag.trim().isEmpty()) {
                                        if (item.memory != null && !item.memory.equalsIgnoreCase("YES")) {
                                            // Tag and alias are joined with "@@@" so they can be
                                            // split apart below. The tag keeps its own single "@",
                                            // so "Temp@PLC1@@@Motor" splits into "Temp@PLC1" and
                                            // "Motor".
                                            String addr = item.tag.trim() + "@@@" + item.alias;
                                            keys.add(addr);
                                        }
                                    }
                                }
                            }
                            attrs = gson.fromJson(key.onUp, listType);
                            if (attrs != null) {
                                for (AttrSet item : attrs) {
                                    if (!item.tag.trim().isEmpty()) {
                                        if (item.memory != null && !item.memory.equalsIgnoreCase("YES")) {
                                            String addr = item.tag.trim() + "@@@" + item.alias;
                                            keys.add(addr);
                                        }
                                    }
                                }
                            }
                            attrs = gson.fromJson(key.onDown, listType);
                            if (attrs != null) {
                                for (AttrSet item : attrs) {
                                    if (!item.tag.trim().isEmpty()) {
                                        if (item.memory != null && !item.memory.equalsIgnoreCase("YES")) {
                                            String addr = item.tag.trim() + "@@@" + item.alias;
                                            keys.add(addr);
                                        }
                                    }
                                }
                            }
                        }

                        String fileNameStr = "viewKey:" + filename;
                        for (String key : keys) {
                            String[] item = key.split("@@@");
                            if (item[0].startsWith("=")) {

                                addName2equation(equation2id, item[0].trim(), fileNameStr);
                                ArrayList<String> keysList = data.findTags(item[0].trim(), false);

                                for (String key1 : keysList) {
                                    // With a null web tag list only buttTagsKey is filled, mapping
                                    // each normalized "tag@plc" to its alias.
                                    addWebTagWithValue(key1, item[1], buttTagsKey, pripona, null, null);

                                }

                            } else {

                                addWebTagWithValue(item[0], item[1], buttTagsKey, pripona, null, null);
                            }
                        }

                    }

                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

            //            sestavime tabulku nalezenych promennych
            String viewField = "view: ";
            String memField = "viewMem: ";
            String effField = "viewEff: ";
            String buttonTag = "viewKey: ";
            // When the .mem file lies outside the project folder, every row is marked with the
            // layout labels instead.
            if (!project.getPathProj().equals((new File(fileNameMem)).getParent())) {
                viewField = "viewLayout: ";
                memField = "viewLayoutMem: ";
                effField = "viewLayoutEff: ";
                buttonTag = "viewLayoutKey: ";
            }

            if (tags.size() > 0 || webTags.size() > 0 || setList.size() > 0 || buttTagsKey.size() > 0) {
                // The array is sized for all four maps. Rows skipped below leave it longer than
                // needed, and it is trimmed at the end.
                tableData = new Object[tags.size() + webTags.size() + setList.size() + buttTagsKey.size()][6];
                int ind = 0;

                if (tags.size() > 0) {
                    for (Map.Entry<String, String> entry
                            : tags.entrySet()) {

                        String key = entry.getKey();

                        // Equation keys are listed only in the set editor.
                        if (setEditor || !key.startsWith("=")) {

                            String[] adr = key.split("@");
                            if (adr.length == 2) {
                                // For an equation key, column 0 gets the part after ";", else the
                                // first tag data.findTags finds, else the equation itself.
                                if (adr[0].startsWith("=")) {
                                    String[] eq = adr[0].split(";", 2);
                                    if (eq.length < 2) {
                                        ArrayList<String> resultAddress = data.findTags(adr[0], false);
                                        if (resultAddress != null && !resultAddress.isEmpty()) {
                                            tableData[ind][0] = resultAddress.get(0);
                                        } else {
                                            tableData[ind][0] = eq[0];
                                        }
                                    } else {
                                        tableData[ind][0] = eq[1];
                                    }
                                } else {
                                    tableData[ind][0] = adr[0];
                                }

                                // Equations leave column 1 empty, since their connection cannot be
                                // taken from the key.
                                if (tableData[ind][0] == null || ((String) tableData[ind][0]).startsWith("=")) {
                                    tableData[ind][1] = "";
                                } else {
                                    tableData[ind][1] = adr[1];
                                }
                            } else {
                                tableData[ind][0] = key.replace("@", "");
                                tableData[ind][1] = "";
                            }
                            // Element ids stored as "rect1@rect2" become "\"rect1\",\"rect2\"".
                            adr = entry.getValue().split("@");
                            String val = "";
                            for (String out : adr) {
                                if (!val.isEmpty()) {
                                    val += ",";
                                }
                                val += ("\"" + out + "\"");
                            }

                            tableData[ind][2] = val;
                            tableData[ind][3] = viewField;

                            // Column 4 takes the alias that collectAnimationTags stored into
                            // arrayOfAlias for this key, or the key itself when none was stored.
                            key = arrayOfAlias.get(key);
                            if (key == null || key.isEmpty()) {
                                key = entry.getKey();
                            }

                            tableData[ind][4] = key;
                            String tagName = ((String) tableData[ind][2]).replace("\"", "");
                            // The key is rebuilt as "tag@connection", the form addAnimCommand
                            // recorded, so it can be matched against the commands below.
                            key = tableData[ind][0] + "@" + tableData[ind][1];

                            Map<String, Integer> list = new LinkedHashMap<>();
                            String[] tagData = tagName.split("\\,");
                            if (tagData != null && tagData.length > 0) {
                                for (String adrVal : tagData) {
                                    list.put(adrVal, 0);
                                }
                            }

                            // Column 5 counts, for each element id of the row in order, how often
                            // this key appears among that element's commands across all
                            // directions. E.g. rect1 with "Temp@PLC1;Temp@PLC1" under one
                            // direction and "Temp@PLC1" under another, and rect2 with none, give
                            // "3,0".
                            for (Iterator<Map.Entry<String, HashMap<String, String>>> it = anim.entrySet().iterator(); it.hasNext();) {
                                Map.Entry<String, HashMap<String, String>> entry1 = it.next();
                                final HashMap<String, String> value = entry1.getValue();
                                for (Iterator<Map.Entry<String, String>> iter = value.entrySet().iterator(); iter.hasNext();) {
                                    Map.Entry<String, String> oneData = iter.next();
                                    String tag = oneData.getKey();

                                    String viewList = oneData.getValue();
                                    List<String> viewArray = new LinkedList<String>();
                                    String[] viewData = viewList.split(";");
                                    if (viewData != null && viewData.length > 0) {
                                        for (String adrVal : viewData) {
                                            viewArray.add(adrVal);
                                        }
                                    }

                                    if (list.containsKey(tag) && viewArray.contains(key)) {

                                        Integer var = list.get(tag);

                                        for (String oneViews : viewArray) {
                                            if (oneViews.equals(key)) {
                                                var++;
                                            }
                                        }
                                        list.replace(tag, var);

                                    }

                                }
                            }

                            tableData[ind][5] = "";
                            for (Map.Entry<String, Integer> oneTag : list.entrySet()) {
                                if (!((String) tableData[ind][5]).isEmpty()) {
                                    tableData[ind][5] = tableData[ind][5] + ",";
                                }
                                tableData[ind][5] = tableData[ind][5] + oneTag.getValue().toString();
                            }

                            // Each row is also written to adrList as "tag;connection;column 2"
                            // followed by a newline.
                            if (adrList != null) {
                                adrList.add((String) tableData[ind][0] + ";" + (String) tableData[ind][1] + ";" + (String) tableData[ind][2] + "\n");
                            }

                            ind++;

                        }
                    }
                }

                if (webTags.size() > 0) {
                    for (Map.Entry<String, String> entry
                            : webTags.entrySet()) {
                        String key = entry.getKey();

                        String[] adr = key.split("@");
                        if (adr.length == 2) {
                            tableData[ind][0] = adr[0];
                            tableData[ind][1] = adr[1];
                        } else {
                            tableData[ind][0] = key.replace("@", "");
                            tableData[ind][1] = "";
                        }

                        tableData[ind][2] = entry.getValue();
                        if (adrList != null) {
                            adrList.add((String) tableData[ind][0] + ";" + (String) tableData[ind][1] + ";" + (String) tableData[ind][2] + "\n");
                        }
                        tableData[ind][3] = memField;

                        try {
                            // Column 4 takes the alias from memList, falling back to the row's
                            // marker text if the lookup throws.
                            key = memList.get(entry.getKey()); //alias
                        } catch (Exception ex) {
                            key = entry.getValue();
                        }

                        tableData[ind][4] = key;
                        tableData[ind][5] = "1";
                        ind++;
                    }
                }

                if (setList.size() > 0) {
                    for (Map.Entry<String, String> entry
                            : setList.entrySet()) {
                        String key = entry.getKey();

                        String[] adr = key.split("@");
                        if (adr.length == 2) {
                            tableData[ind][0] = adr[0];
                            tableData[ind][1] = adr[1];
                        } else {
                            tableData[ind][0] = key.replace("@", "");
                            tableData[ind][1] = "";
                        }
                        // Effect-file rows have empty values in columns 2 and 4.
                        tableData[ind][2] = entry.getValue();
                        if (adrList != null) {
                            adrList.add((String) tableData[ind][0] + ";" + (String) tableData[ind][1] + ";" + (String) tableData[ind][2] + "\n");
                        }
                        tableData[ind][3] = effField;
                        tableData[ind][4] = "";
                        tableData[ind][5] = "1";

                        ind++;
                    }
                }

                if (buttTagsKey.size() > 0) {
                    for (Map.Entry<String, String> entry
                            : buttTagsKey.entrySet()) {
                        String key = entry.getKey();
                        String alias = entry.getValue();

                        String[] adr = key.split("@");
                        if (adr.length == 2) {
                            tableData[ind][0] = adr[0];
                            tableData[ind][1] = adr[1];
                        } else {
                            tableData[ind][0] = key.replace("@", "");
                            tableData[ind][1] = "";
                        }

                        // Keyboard rows show the alias in both column 2 and column 4.
                        tableData[ind][2] = entry.getValue();
                        if (adrList != null) {
                            adrList.add((String) tableData[ind][0] + ";" + (String) tableData[ind][1] + ";" + (String) tableData[ind][2] + "\n");
                        }
                        tableData[ind][3] = buttonTag;
                        tableData[ind][4] = alias;
                        tableData[ind][5] = "1";

                        ind++;
                    }
                }

                // Copies the filled rows into an array of exactly the right size.
                if (tableData.length != ind) {
                    Object[][] dataNew = new Object[ind][6];
                    for (int i = 0; i < ind; i++) {
                        dataNew[i][0] = tableData[i][0];
                        dataNew[i][1] = tableData[i][1];
                        dataNew[i][2] = tableData[i][2];
                        dataNew[i][3] = tableData[i][3];
                        dataNew[i][4] = tableData[i][4];
                        dataNew[i][5] = tableData[i][5];
                    }
                    tableData = dataNew;
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return tableData;
    }

}
