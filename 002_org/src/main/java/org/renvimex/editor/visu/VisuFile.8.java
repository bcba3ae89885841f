package org.renvimex.editor.visu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import objects.AttrGet;
import objects.AttrSet;
import objects.AttrSetList;
import objects.attrPomClass;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor;
import org.openide.util.Utilities;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class VisuFile {

    private static String animationJson = "";
    private static String aliasBuffer = "";
    private static ArrayList<String> pendingNames = new ArrayList<>();
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle"); // NOI18N

    /**
     * Porovnani a prevzeti datoveho typu (Siemens; EtherNet/IP;, General, Auto)
     *
     * @param project
     * @param svgSrcDir
     * @param outFileName
     * @param connections
     */
    @SuppressWarnings("CallToThreadDumpStack")
    public static void copySvgAutomatic(Project project, String svgSrcDir, String outFileName, String connections) {
        try {
            String parser = XMLResourceDescriptor.getXMLParserClassName();

            SAXSVGDocumentFactory svgDocF = new SAXSVGDocumentFactory(parser);

            // The source path is turned into an ASCII URI because the Batik factory loads the
            // document by URI, not by file path.
            SVGDocument svgDocument = svgDocF.createSVGDocument(Utilities.toURI(new File(svgSrcDir)).toASCIIString());

            // Labels are rewritten in the DOM before printing, so the saved file holds the
            // resolved types and the source file is left untouched.
            updateAutomaticNodes(project, svgDocument, svgDocument.getRootElement(), connections);

            int max = XMLPrinter.getNodesCount(svgDocument);

            // Pads the monitor's upper bound by a fifth of the node count, so a file with 100
            // nodes gets a maximum of 120.
            max = max + (max / 5);
            SaveMonitor monitor = new SaveMonitor(Editor.getParent(), null, 0, max);
            XMLPrinter.printXML(svgDocument, new File(outFileName), monitor);

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Resolve automatic data types in the labels of the element's children, recursively
     *
     * @return true when any label was changed
     */
    private static boolean updateAutomaticNodes(Project project, SVGDocument svgDocument, Element el, String connections) {
        boolean retVal = false;
        try {
            if (svgDocument == null || el == null) {
                return retVal;
            }

            NodeList nodes = el.getChildNodes();
            if (nodes == null) {
                return retVal;
            }

            for (int i = 0; i < nodes.getLength(); i++) {
                try {
                    // Text and comment children fail this cast, and the inner catch skips them
                    // along with their subtrees.
                    Element actNode = (Element) nodes.item(i);

                    boolean nodeModified = false;
                    String animaceString = MS.getAttributeMS(actNode, "label");

                    // Only labels wrapped in braces are treated as animation JSON; other labels
                    // are left as they are, but their children are still searched.
                    if (animaceString.startsWith("{") && animaceString.endsWith("}")) {
                        Type animaceType = new TypeToken<List<attrPomClass>>() {
                        }.getType();
                        // The label holds comma-separated objects, so it is wrapped in brackets to
                        // parse it as one list of attrPomClass.
                        List<attrPomClass> animaceList = new Gson().fromJson("[" + animaceString + "]", animaceType);
                        // The same label is parsed a second time into raw items, and index j must
                        // match in both lists; edited items are written back into this list by
                        // index.
                        LinkedList list = new Utility().getParseAnimace(animaceString);

                        for (int j = 0; j < animaceList.size(); j++) {
                            String actJSon = new Gson().toJson(list.get(j));

                            if (animaceList.get(j).attr.equals("get")) {
                                AttrGet animaceGet = new Gson().fromJson(actJSon, AttrGet.class);

                                if (animaceGet.param.equalsIgnoreCase("Automatic")) {

                                    String newDataType = animaceGet.stringType;
                                    String[] strSplit = animaceGet.stringType.split(";");
                                    // A third part that is not one of the known protocol names is
                                    // changed to "Automatic" before it is resolved.
                                    if (strSplit != null && strSplit.length >= 3) {
                                        if (!(strSplit[2].equalsIgnoreCase("EtherNet/IP")
                                                || strSplit[2].equalsIgnoreCase("Siemens")
                                                || strSplit[2].equalsIgnoreCase("General")
                                                || strSplit[2].equalsIgnoreCase("OPC")
                                                || strSplit[2].equalsIgnoreCase("Modbus"))) {
                                            newDataType = strSplit[0] + ";" + strSplit[1] + ";" + "Automatic";
                                        }
                                    }

                                    // The parameter passed is "Automatic" here, so
                                    // resolveAutomaticType always rebuilds the type when it has at
                                    // least three parts.
                                    newDataType = resolveAutomaticType(project, animaceGet.tag, connections, newDataType, animaceGet.param);
                                    animaceGet.stringType = newDataType;

                                    strSplit = newDataType.split(";");
                                    if (strSplit != null && strSplit.length >= 3) {
                                        if (strSplit[2].equalsIgnoreCase("EtherNet/IP")) {
                                        }
                                    }

                                    list.set(j, new Gson().toJson(animaceGet, AttrGet.class));
                                    nodeModified = true;

                                } else if (animaceGet.param.equalsIgnoreCase("EtherNet/IP")) {
                                    list.set(j, new Gson().toJson(animaceGet, AttrGet.class));
                                    nodeModified = true;
                                }

                            } else if (animaceList.get(j).attr.equals("setlist")) {

                                AttrSetList animaceSet = new Gson().fromJson(actJSon, AttrSetList.class);
                                boolean setnodeModified = false;
                                // Click, down and up lists are all checked, and the item is
                                // serialised again only if one of their entries changed.
                                for (AttrSet item : animaceSet.listClick) {

                                    if (updateAutomaticSet(item, project, connections)) {
                                        setnodeModified = true;
                                        nodeModified = true;
                                    }

                                }

                                for (AttrSet item : animaceSet.listDown) {

                                    if (updateAutomaticSet(item, project, connections)) {
                                        setnodeModified = true;
                                        nodeModified = true;
                                    }

                                }

                                for (AttrSet item : animaceSet.listUp) {

                                    if (updateAutomaticSet(item, project, connections)) {
                                        setnodeModified = true;
                                        nodeModified = true;
                                    }

                                }

                                if (setnodeModified) {
                                    list.set(j, new Gson().toJson(animaceSet, AttrSetList.class));
                                }

                            }

                        }

                        if (nodeModified) {
                            // The rebuilt list is joined back into label form and written to the
                            // Inkscape label attribute, replacing the old label.
                            String newLabel = new Utility().correctAfterToJson(list);

                            actNode.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", newLabel);
                            retVal = true;
                        }
                    }

                    // Recursion happens even when this node's label was not JSON, so nested groups
                    // are always visited.
                    if (updateAutomaticNodes(project, svgDocument, actNode, connections)) {
                        retVal = true;
                    }

                } catch (Exception ex) {
                    // non-element nodes are skipped
                }

            }

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

        return retVal;
    }

    /**
     * Update set list type
     *
     * @return true when the set item was changed
     */
    private static boolean updateAutomaticSet(AttrSet set, Project project, String connections) {

        // Empty fields are padded with a space and a trailing separator gets a space, because
        // String.split would otherwise drop trailing empty parts and shift the field indices. For
        // example, "a;;b;" becomes "a; ;b; ".
        String actSet = set.src.replace(";;", "; ;");
        if (actSet.endsWith(";")) {
            actSet = actSet + " ";
        }

        String[] setSplit = actSet.split(";");
        if (setSplit != null && setSplit.length >= 5) {
            // When the fourth field is all digits, the mode sits in the fifth field; otherwise it
            // sits in the fourth field.
            if (setSplit[3].matches("^[0-9]+$")) {
                if (setSplit[4].equalsIgnoreCase("Automatic")) {
                    set.stringType = resolveAutomaticType(project, set.tag, connections, set.stringType, setSplit[4]);
                    return true;
                }
            } else {
                if (setSplit[3].equalsIgnoreCase("Automatic")) {
                    set.stringType = resolveAutomaticType(project, set.tag, connections, set.stringType, setSplit[3]);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Replace the third part of the data type by the type of the tag's connection
     */
    private static String resolveAutomaticType(Project main, String tag, String connections, String stringType, String setparam) {
        String newDataType = stringType;
        String[] strSplit = stringType.split(";");
        if (strSplit.length >= 3 && setparam.equalsIgnoreCase("Automatic")) {

            // Keeps the first two parts. Any parts after the third are dropped, so "x;y;Auto;z"
            // becomes "x;y;" followed by the resolved alias.
            newDataType = strSplit[0] + ";" + strSplit[1] + ";";
            String alias = strSplit[2];
            if (strSplit[2].equalsIgnoreCase("EtherNet/IP")
                    || strSplit[2].equalsIgnoreCase("Siemens")
                    || strSplit[2].equalsIgnoreCase("General")
                    || strSplit[2].equalsIgnoreCase("OPC")
                    || strSplit[2].equalsIgnoreCase("Modbus")) {
            } else {
                alias = "Automatic";
            }

            // Expression tags starting with "=" keep the alias from the type and do not look up a
            // connection.
            if (!tag.startsWith("=")) {
                String conn = connections;

                String[] connSplit = tag.split("@");
                // A connection named after "@" in the tag overrides the default connections
                // argument, unless that name is empty.
                if (connSplit != null && connSplit.length > 1) {
                    if (!connSplit[1].isEmpty()) {
                        conn = connSplit[1];
                    }
                }

                if (!conn.isEmpty()) {
                    // The first connection whose alias matches exactly, case included, decides the
                    // protocol; when no connection matches, the alias stays as it was.
                    for (ProjectData.spojeniAll spoj : (List<ProjectData.spojeniAll>) (List) main.getData().getSpoje()) {
                        if (spoj.getAlias().equals(conn)) {
                            if (spoj.getPlcType().intValue() == ProjectData.TYPE_Control.no
                                    || spoj.getPlcType().intValue() == ProjectData.TYPE_Compact.no
                                    || spoj.getPlcType().intValue() == ProjectData.TYPE_Micro.no
                                    || spoj.getPlcType().intValue() == ProjectData.TYPE_SLC500.no
                                    || spoj.getPlcType().intValue() == ProjectData.TYPE_PLC5.no) {
                                alias = "EtherNet/IP";
                            } else if (spoj.getPlcType().intValue() == ProjectData.TYPE_S7.no || spoj.getPlcType().intValue() == ProjectData.TYPE_S7New.no) {
                                alias = "Siemens";
                            } else if (spoj.getPlcType().intValue() == ProjectData.TYPE_OPCUA.no) {
                                alias = "OPC";
                            } else if (spoj.getPlcType().intValue() == ProjectData.TYPE_MB.no
                                    || spoj.getPlcType().intValue() == ProjectData.TYPE_MBSer.no) {
                                alias = "Modbus";
                            } else if (spoj.getPlcType().intValue() == ProjectData.TYPE_Genisys.no
                                    || spoj.getPlcType().intValue() == ProjectData.TYPE_GenisysSer.no) {
                                alias = "Genisys";
                            } else {
                                // Any PLC type not listed above maps to "General".
                                alias = "General";
                            }
                            break;
                        }
                    }
                }
            }

            newDataType = newDataType + alias;
        }

        return newDataType;
    }

    /**
     * prevzeti trq objektu pro nastaveni trendy
     *
     * @param project
     * @param archLst
     * @param liveLst
     * @param spojenis
     * @param connections
     */
    @SuppressWarnings("CallToThreadDumpStack")
    public static void getTrqListView(Project project, ArrayList<String> archLst, List<ProjectData.TrqData> liveLst, List<ProjectData.spojeniAll> spojenis, HashMap<String, String> connections) {

        CaseInsensitiveMap caseInsensitiveScriptConn = new CaseInsensitiveMap();
        HashMap caseInsensitiveAliases = new HashMap<>();

        // pendingNames is static and shared, so it is cleared at the start of each run.
        pendingNames.clear();

        for (int i = 0; i < spojenis.size(); i++) {
            // Aliases are numbered from 1 in the order of the spojenis list.
            caseInsensitiveAliases.put(spojenis.get(i).getAlias(), i + 1);
        }

        //obrazovky
        for (ProjectData.obrazovka actRec : (List<ProjectData.obrazovka>) (List) project.getData().obrazovky) {
            HashMap imageList = new HashMap<>();

            String primaryName = project.getPathProj() + File.separator;
            makeVizuFile(project, primaryName, actRec, imageList, "", caseInsensitiveScriptConn,
                    caseInsensitiveAliases, archLst, null, spojenis, connections, null, false, null, null, null);
        }

        // Script variables are collected after all screens, so they can reuse entries already
        // added to archLst.
        getTrqListScriptMem(project, archLst, liveLst, spojenis, connections);

    }

    /**
     * prevzeti trq objektu pro nastaveni log data
     *
     * @param project
     * @param archLst
     * @param spojenis
     * @param connections
     */
    public static void getTrqListDatalog(Project project, ArrayList<String> archLst, List<ProjectData.spojeniAll> spojenis, HashMap<String, String> connections) {

        List<ProjectData.datalog> datalogs = new ArrayList<>();

        for (ProjectData.datalog dl : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs) {
            // Only datalogs that have tags and are not script datalogs are processed, and each is
            // copied before use.
            if (dl.tags.size() > 0 && dl.scriptDatalog == false) {
                datalogs.add(new ProjectData.datalog(dl));
            }
        }

        for (ProjectData.datalog actLog : datalogs) {
            HashMap<String, String> connectionLists = new HashMap<String, String>();

            HashMap<String, String> aliasList = new HashMap<String, String>();

            List<String> specLst = new ArrayList<String>();

            long rRate = actLog.refreshLog;
            String conn = actLog.connection;

            for (ProjectData.datalogTag actTag : (List<ProjectData.datalogTag>) (List) actLog.tags) {

                // A single hysteresis tag switches the rate for the whole datalog to refreshRead,
                // including tags that come after it.
                if (actTag.hysteresis) {
                    rRate = actLog.refreshRead;
                }

                ArrayList<String> tagList = new ArrayList<String>();
                if (actTag.tag.startsWith("=")) {
                    // An expression tag expands into every tag it refers to, and each one gets its
                    // own entry.
                    tagList = data.findTags(actTag.tag, false);
                } else {
                    tagList.add(actTag.tag);
                }

                for (String tagItem : tagList) {
                    String tcon = conn;

                    String[] connSplit = tagItem.split("@");
                    if (connSplit != null && connSplit.length > 1) {
                        tcon = connSplit[1];
                    }

                    String actPrefix = "";
                    // A mapping value of the form "alias;prefix" replaces the connection with that
                    // alias and puts the prefix in front of the tag. For example, "PLC2;DB1."
                    // turns tag "x" into "DB1.x" on PLC2.
                    String tmpConnPrefr = connections.get(tcon);
                    if (tmpConnPrefr != null) {
                        String[] tmpConnPrefrSplit = tmpConnPrefr.split(";", 2);
                        if (tmpConnPrefrSplit.length > 0) {
                            tcon = tmpConnPrefrSplit[0];
                        }

                        if (tmpConnPrefrSplit.length > 1) {
                            actPrefix = tmpConnPrefrSplit[1];
                        }
                    }

                    //4. zapis to list by alias
                    String actTagList = aliasList.get(tcon);
                    if (actTagList == null || actTagList.isEmpty()) {
                        actTagList = "";
                    } else {
                        actTagList = actTagList + ";";
                    }
                    // Tags are joined with ";" per connection, each with the suffix "@@1" added.
                    actTagList = actTagList + new RenvimexJS().correctTagByConn(project, actPrefix + connSplit[0], tcon) + "@@1";
                    aliasList.put(tcon, actTagList);

                    // The entry's index within its connection is the count of tags before it, so
                    // the third tag on PLC1 gives "PLC1.2".
                    String act = actTag.name + ";" + tcon + "." + (actTagList.split(";").length - 1) + ";" + actTag.unit + ";" + (actTag.hysteresis ? "YES" : "NO") + ";" + actTag.deltaAbs + ";" + actTag.id + ";" + tagItem + ";" + actTag.format + ";" + actTag.description + ";" + actTag.type.toString();
                    // This is repeated because a single replace misses overlapping runs such as
                    // ";;;".
                    while (act.contains(";;")) {
                        act = act.replace(";;", "; ;");
                    }

                    specLst.add(act);

                }

            }

            //5. projdi vsechny aliasy a prirad jim cislo do arhivu
            for (Map.Entry<String, String> entry : aliasList.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // An alias not found in spojenis falls back to position 0, the first connection.
                int foundPos = 0;
                for (int i = 0; i < spojenis.size(); i++) {
                    if (key.equalsIgnoreCase(spojenis.get(i).getAlias())) {
                        foundPos = i;
                        break;
                    }
                }

                // Archive records are joined with apostrophes: connection position, rate, tags, an
                // empty field and the datalog id.
                String archInfo = foundPos + "'" + rRate + "'" + value + "'" + "" + "'" + actLog.id.toString();

                Integer no = new RenvimexJS().checkTrqNo(archLst, archInfo);

                // A new record takes the number archLst.size() - 1, which is computed before the
                // record is added.
                if (no < 0) {
                    no = archLst.size() - 1;
                    archLst.add(no.toString() + "'" + archInfo);
                }

                connectionLists.put(key, no.toString());
            }

        }

    }

    /**
     * prevzeti trq objektu pro nastaveni scripts Mem
     *
     * @param project
     * @param archLst
     * @param liveLst
     * @param spojenis
     * @param connections
     */
    public static void getTrqListScriptMem(Project project, ArrayList<String> archLst, List<ProjectData.TrqData> liveLst, List<ProjectData.spojeniAll> spojenis, HashMap<String, String> connections) {

        RenvimexJS jsCode = new RenvimexJS();

        // The value returned from the script variables is passed into the PLC variables call, so
        // the order of these two calls matters.
        String rValue = jsCode.addVariableRequest(project, project.getData().scripts.variablesScript,
                spojenis, archLst, liveLst, "", connections, null, null, null);
        jsCode.addVariableRequest(project, project.getData().scripts.variablesPLC,
                spojenis, archLst, liveLst, rValue, connections, null, null, null);

    }

}
