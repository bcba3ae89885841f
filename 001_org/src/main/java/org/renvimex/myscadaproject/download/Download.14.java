package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import objects.AttrGet;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSetListOpen;
import objects.DataTagy;
import objects.webAttrGet;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class Download {

    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    private Project project = null;
    private HashMap<String, String> aliasMap = null;
    private List<ProjectData.spojeniAll> connections = null;
    private String filePrefix = null;
    private String visuDir = null;
    private Map<String, List> listsByName = null;
    private Map<String, String> tagIds = null;
    private Map<String, String> attrAliases = null;
    private AttrSetListOpen attrSetList = null;
    private String anims;
    private Long animCounter;
    private List<AttrSetStack> attrStacks = new LinkedList<>();
    private AttrSetStack currentAttrSet = null;
    private int currentBatch = -1;
    private boolean cancelled = false;

    private final class StringPair {
        public String first = "";
        public String second = "";
    }

    // listType: 0 = click, 1 = up, 2 = down
    private void processSet(Map<String, DataTagy> result, String screenAlias, AttrSet set, int listType) {
        if (set.data != null && set.tag != null && !set.tag.trim().isEmpty()) {
            // A new stack is started when none is open or the batch ID changes; the finished stack
            // is kept only if it received at least one set, so empty batches are dropped.
            if (this.currentAttrSet == null || this.currentBatch != set.batchID) {
                if (this.currentAttrSet != null) {
                    if (!this.currentAttrSet.sets.isEmpty()) {
                        this.addConnectedStack(this.currentAttrSet);
                    }

                    this.currentAttrSet = null;
                }

                this.currentBatch = set.batchID;
                if (!set.data.mainType.equalsIgnoreCase("memory") && !set.data.mainType.equalsIgnoreCase("script") && (!set.data.mainType.equalsIgnoreCase("tag") || !set.memory.equalsIgnoreCase("YES"))) {
                    this.currentAttrSet = new AttrSetStack(this.attrStacks.size());
                    this.currentAttrSet.mainType = set.data.mainType;
                    if (set.data.sql != null && !set.data.sql.isEmpty()) {
                        this.currentAttrSet.sql = set.data.sql;
                    }

                    this.fillConnection(this.currentAttrSet, set);
                }
            }

            // WRID is 0 when the set has no stack, for example a memory or script target, or a
            // batch opened by such a set.
            set.WRID = this.currentAttrSet == null ? 0 : this.currentAttrSet.WRID;
            // Values from memory, script, or tag sets flagged memory=YES are never added to a
            // write stack; this mirrors the check above that decides whether a stack is opened, so
            // the two conditions must be changed together.
            if (this.currentAttrSet != null && !set.data.mainType.equalsIgnoreCase("memory") && !set.data.mainType.equalsIgnoreCase("script") && (!set.data.mainType.equalsIgnoreCase("tag") || !set.memory.equalsIgnoreCase("YES"))) {
                AttrSetData dataClone = new AttrSetData();
                dataClone.copy(set.data);
                dataClone.mainType = null;
                if (set.tag != null && !set.tag.isEmpty()) {
                    if (set.tag.trim().isEmpty()) {
                        return;
                    }

                    dataClone.tag = this.appendConnection(set.tag, set.data == null ? null : set.data.connection);
                }

                try {
                    // String length, terminator and bit settings are read from the first JSON
                    // entry in the tag unit's path and copied to both the clone and the original
                    // set data, so later serialization of the set keeps them. Parse failures are
                    // ignored and leave the fields unchanged.
                    if (resolveStringType(this.project, dataClone) && set.data.setType.equalsIgnoreCase("string")) {
                        TagUnitNew tagUnit = this.project.getData().db.getTagUnitForTag(set.tag);
                        if (tagUnit != null) {
                            try {
                                Type type = (new TypeToken<LinkedList<String>>() {
                                }).getType();
                                Gson gson = new Gson();
                                LinkedList<String> list = (LinkedList)gson.fromJson(tagUnit.getPath(), type);
                                if (list != null && list.size() > 0) {
                                    ProjectData.paramsData params = (ProjectData.paramsData)gson.fromJson((String)list.get(0), ProjectData.paramsData.class);
                                    if (params != null) {
                                        dataClone.stringBits = params.bits;
                                        dataClone.stringEnds = params.ends.toString();
                                        dataClone.stringLength = params.length.toString();
                                        set.data.stringBits = params.bits;
                                        set.data.stringEnds = params.ends.toString();
                                        set.data.stringLength = params.length.toString();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // When the stack already carries its own connection, the per-value connection is
                // cleared so the address is not given twice.
                if (this.currentAttrSet.connectionID != null || this.currentAttrSet.connectionPar != null) {
                    dataClone.connection = null;
                }

                this.renvimexJs.addCheckRockwell(this.currentAttrSet, dataClone, false, false);
            }

            // For numeric, increment/decrement and slider writes, a min or max given as a tag
            // expression instead of a number is registered as a tag animation so its live value is
            // available.
            if (set.data.setType.equalsIgnoreCase("numeric") || set.data.setType.equalsIgnoreCase("incdec") || set.data.setType.equalsIgnoreCase("slider")) {
                if (!data.isNumber(set.data.valueMin)) {
                    this.utility.getElementDataAddTagAnim(this.aliasMap, result, set.data.valueMin + "@@" + "1", this.animCounter++, screenAlias, null, false);
                }

                if (!data.isNumber(set.data.valueMax)) {
                    this.utility.getElementDataAddTagAnim(this.aliasMap, result, set.data.valueMax + "@@" + "1", this.animCounter++, screenAlias, null, false);
                }
            }

            // Any set that passes the tag check marks the list as changed, so convertAttrSetList
            // re-serializes it with the WRID and string fields written above.
            this.cancelled = true;
        }

        if (this.resolveAutomaticType(set, this.project, screenAlias)) {
            this.cancelled = true;
        }

        try {
            // A set goes into the click, up or down list only if it has a tag after suffix
            // stripping, a source starting with "c;", or an sql or script main type. Any other
            // listType value adds nothing.
            if (!stripTagSuffix(set.tag).trim().isEmpty() || set.src.toLowerCase().startsWith("c;") || set.data.mainType.equals("sql") || set.data.mainType.equals("script")) {
                if (this.attrSetList == null) {
                    this.attrSetList = new AttrSetListOpen();
                }

                switch (listType) {
                    case 0:
                        this.attrSetList.listClick.add(set);
                        break;
                    case 1:
                        this.attrSetList.listUp.add(set);
                        break;
                    case 2:
                        this.attrSetList.listDown.add(set);
                }

                return;
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return;
        }

    }

    // Collects tags referenced by script function parameters
    private void collectScriptTags(AttrSet set, List<String> tagList) {
        if (set.data != null && set.data.mainType.equalsIgnoreCase("script") && set.data.scriptFunctionParameters != null && !set.data.scriptFunctionParameters.isBlank()) {
            try {
                java.lang.reflect.Type listType = (new TypeToken<List<List<String>>>() {
                }).getType();
                Gson gson = new Gson();
                List<List<String>> list = (List)gson.fromJson(set.data.scriptFunctionParameters, listType);
                if (list == null || list.isEmpty()) {
                    return;
                }

                Iterator paramIterator = list.iterator();

                while(true) {
                    List paramList;
                    do {
                        if (!paramIterator.hasNext()) {
                            return;
                        }

                        paramList = (List)paramIterator.next();
                    } while(paramList == null || paramList.size() < 2);

                    String parameterValue = (String)paramList.get(1);
                    if (parameterValue != null && !parameterValue.isBlank()) {
                        Iterator tagIterator;
                        String tagName;
                        if (parameterValue.startsWith("=")) {
                            tagIterator = data.findTags(parameterValue, false).iterator();

                            while(tagIterator.hasNext()) {
                                tagName = (String)tagIterator.next();
                                // This adds the whole expression, not the matched tag name, and
                                // adds it at most once however many tags it holds.
                                if (!tagList.contains(parameterValue)) {
                                    tagList.add(parameterValue);
                                }
                            }

                            tagIterator = data.findAliases(parameterValue, false).iterator();

                            while(tagIterator.hasNext()) {
                                tagName = (String)tagIterator.next();
                                tagName = this.project.getData().db.getTag("*" + tagName);
                                if (!tagList.contains(tagName)) {
                                    tagList.add(tagName);
                                }
                            }
                        } else if (parameterValue.matches("^.+@.+$")) {
                            if (!tagList.contains(parameterValue)) {
                                tagList.add(parameterValue);
                            }
                        } else if (parameterValue.startsWith("*")) {
                            tagName = this.project.getData().db.getTag(parameterValue);
                            if (tagName != null && !tagName.isBlank() && !tagList.contains(tagName)) {
                                tagList.add(tagName);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Returns the re-serialized list only when something in it was changed
    private String convertAttrSetList(String json, String screenAlias, Map<String, DataTagy> result) {
        String jsonOut = null;

        try {
            Gson gson = new Gson();
            AttrSetList list = (AttrSetList)gson.fromJson(json, AttrSetList.class);
            this.currentAttrSet = null;
            this.currentBatch = -1;
            this.cancelled = false;
            List<String> tagsToQuery = new ArrayList();
            Iterator iterator = list.listClick.iterator();

            AttrSet set;
            while(iterator.hasNext()) {
                set = (AttrSet)iterator.next();
                this.processSet(result, screenAlias, set, 0);
                this.collectScriptTags(set, tagsToQuery);
            }

            if (this.currentAttrSet != null && !this.currentAttrSet.sets.isEmpty()) {
                this.addConnectedStack(this.currentAttrSet);
            }

            this.currentBatch = -1;
            this.currentAttrSet = null;
            iterator = list.listDown.iterator();

            while(iterator.hasNext()) {
                set = (AttrSet)iterator.next();
                this.processSet(result, screenAlias, set, 2);
                this.collectScriptTags(set, tagsToQuery);
            }

            if (this.currentAttrSet != null && !this.currentAttrSet.sets.isEmpty()) {
                this.addConnectedStack(this.currentAttrSet);
            }

            this.currentBatch = -1;
            this.currentAttrSet = null;
            iterator = list.listUp.iterator();

            while(iterator.hasNext()) {
                set = (AttrSet)iterator.next();
                this.processSet(result, screenAlias, set, 1);
                this.collectScriptTags(set, tagsToQuery);
            }

            if (this.currentAttrSet != null && !this.currentAttrSet.sets.isEmpty()) {
                this.addConnectedStack(this.currentAttrSet);
            }

            iterator = tagsToQuery.iterator();

            while(iterator.hasNext()) {
                String tag = (String)iterator.next();
                this.utility.getElementDataAddTagAnim(this.aliasMap, result, tag + "@@" + "1", this.animCounter++, screenAlias, null, false);
            }

            // A null return tells the caller to keep the original JSON unchanged.
            if (this.cancelled) {
                jsonOut = gson.toJson(list, AttrSetList.class);
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

        return jsonOut;
    }

    /**
     * Returns rewritten JSON only for Automatic or EtherNet/IP parameters, and null otherwise. The
     * tag animation is registered in every case unless an exception occurs.
     */
    private String processAttrGet(Element element, String json, String screenAlias, Map<String, DataTagy> result, String attr) {
        String jsonOut = null;
        AttrGet get = (AttrGet)(new Gson()).fromJson(json, AttrGet.class);
        boolean automaticResolution = false;

        try {
            String tagType;
            if (get.param.equalsIgnoreCase("Automatic")) {
                tagType = get.stringType;
                // stringType is expected as "a;b;protocol". A third field naming a known protocol
                // keeps its value. Any other value is replaced with "Automatic" before resolution.
                String[] splat = tagType.split(";");
                if (splat != null && splat.length >= 3) {
                    String nnn = splat[2];
                    if (nnn.equalsIgnoreCase("EtherNet/IP") || nnn.equalsIgnoreCase("Siemens") || nnn.equalsIgnoreCase("General") || nnn.equalsIgnoreCase("OPC") || nnn.equalsIgnoreCase("Modbus")) {
                        automaticResolution = true;
                    }

                    if (!automaticResolution) {
                        tagType = splat[0] + ";" + splat[1] + ";" + "Automatic";
                    }
                }

                tagType = resolvePlcType(this.project, get.tag, screenAlias, tagType, get.param);
                get.stringType = tagType;
                splat = tagType.split(";");
                if (splat != null && splat.length >= 3) {
                    splat[2].equalsIgnoreCase("EtherNet/IP");
                }

                jsonOut = (new Gson()).toJson(get, AttrGet.class);
            } else if (get.param.equalsIgnoreCase("EtherNet/IP")) {
                jsonOut = (new Gson()).toJson(get, AttrGet.class);
            }
        } catch (Exception ignored) {
        }

        try {
            // The encoded key is tag@@tagType@@plcType. For strings, plcType is "1" followed by a
            // protocol digit, then "@@" and the full stringType; for example EtherNet/IP gives
            // "11@@…". Dates use "2", and everything else uses "0" with tagType "1".
            String tagType = "1";
            String plcType = "0";
            if (get.type.equalsIgnoreCase("String")) {
                String[] qqq = get.stringType.split(";");
                tagType = qqq[0];
                plcType = "1";
                switch(get.param.toLowerCase()) {
                    case "ethernet/ip":
                        plcType = plcType + "1";
                        break;
                    case "modbus":
                        plcType = plcType + "3";
                        break;
                    case "opc":
                        plcType = plcType + "4";
                        break;
                    case "siemens":
                        plcType = plcType + "2";
                        break;
                    case "general":
                    default:
                        plcType = plcType + "0";
                }

                plcType = plcType + "@@" + get.stringType;
            } else if (get.type.equalsIgnoreCase("Date")) {
                plcType = "2";
            }

            this.utility.getElementDataAddTagAnim(this.aliasMap, result, get.tag + "@@" + tagType + "@@" + plcType, this.animCounter++, screenAlias, null, false);
            webAttrGet attrObj = new webAttrGet(attr, "get", get);
            this.anims = this.utility.getElementDataCheckTag(this.aliasMap, this.tagIds, this.attrAliases, screenAlias, element, this.anims, attrObj);
        } catch (Exception ignored) {
        }

        return jsonOut;
    }

    /**
     * Returns true only when a set without data has an Automatic type in its source, which means
     * stringType was rewritten. Sets that have data are resolved in place and return false.
     */
    private boolean resolveAutomaticType(AttrSet set, Project project, String screen) {
        if (set.data != null) {
            resolveStringType(project, set.data);
        } else {
            // Empty fields and a trailing separator are padded with a space so that split keeps
            // them. For example "a;;b;" becomes "a; ;b; " and gives four fields instead of two.
            String str = set.src.replace(";;", "; ;");
            if (str.endsWith(";")) {
                str = str + " ";
            }

            String[] splat = str.split(";");
            if (splat != null && splat.length >= 5) {
                // If field 3 is numeric, the type is in field 4; otherwise it is in field 3.
                if (splat[3].matches("^[0-9]+$")) {
                    if (splat[4].equalsIgnoreCase("Automatic")) {
                        set.stringType = resolvePlcType(project, set.tag, screen, set.stringType, splat[4]);
                        return true;
                    }
                } else if (splat[3].equalsIgnoreCase("Automatic")) {
                    set.stringType = resolvePlcType(project, set.tag, screen, set.stringType, splat[3]);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * When the PLC connection uses separate writes, the set is redirected to the connection named
     * plcName + "_Write". If that connection does not exist, the set keeps its original PLC.
     */
    private static void applySeparateWrites(Map<String, ProjectData.spojeniAll> spojenis, AttrSet set) {
        ProjectData.spojeniAll spj = spojenis.get(set.plcName);
        if (spj != null && spj.spojPlc != null && spj.spojPlc.separateWrites != null && spj.spojPlc.separateWrites) {
            spj = spojenis.get(set.plcName + "_Write");
            if (spj != null) {
                set.plcName = spj.getAlias();
            }
        }
    }

    private void processDocument(ProjectData.obrazovka obrazovka, SVGDocument svgDocument, String screenAlias, Map<String, DataTagy> result) {
        if (svgDocument != null && svgDocument.getDocumentElement() != null) {
            SVGSVGElement svgElement = svgDocument.getRootElement();
            // Shapes are processed before IDs are collected, in a separate second pass over the
            // tree.
            this.processNode(obrazovka, svgDocument, svgElement, "....", screenAlias, result);
            this.walkNodes(svgElement, "....");
        }
    }

    private void processNode(ProjectData.obrazovka obrazovka, SVGDocument svgDocument, Node node, String tabs, String screenAlias, Map<String, DataTagy> result) {
        try {
            NodeList childList = null;
            String localName = node.getNodeName();
            // Names starting with "#" cover text, comment and similar DOM nodes, which hold no
            // attributes to process.
            if (localName.startsWith("#")) {
                return;
            }

            // Nested svg elements and their subtrees are skipped, and the root is walked but not
            // processed as a shape.
            if (node instanceof Element && !localName.equals("svg")) {
                this.processShape(obrazovka, svgDocument, (Element)node, screenAlias, result);
            }

            childList = node.getChildNodes();
            if (childList != null) {
                tabs = tabs + "..";

                for(int i = 0; i < childList.getLength(); ++i) {
                    Node child = childList.item(i);
                    if (!child.getNodeName().equals("svg")) {
                        this.processNode(obrazovka, svgDocument, child, tabs, screenAlias, result);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    private void walkNodes(Node node, String tabs) {
        try {
            NodeList childList = null;
            String localName = node.getNodeName();
            if (localName.startsWith("#")) {
                return;
            }

            if (node instanceof Element) {
                this.collectIds((Element)node);
            }

            childList = node.getChildNodes();
            if (childList != null) {
                tabs = tabs + "..";

                for(int i = 0; i < childList.getLength(); ++i) {
                    this.walkNodes(childList.item(i), tabs);
                }
            }
        } catch (Exception ignored) {
        }

    }
}
