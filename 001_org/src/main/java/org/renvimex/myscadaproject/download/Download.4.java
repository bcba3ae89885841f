package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import objects.AttrOpen;
import objects.DataTagy;
import objects.attrPomClass;
import objects.webAttrLock;
import objects.webAttrPravaViz;
import objects.webAttrSetList;
import objects.webTag;
import objects.webTags;
import objects.webTagsMap;

import org.apache.commons.io.FileUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.svgeditor.timemachine.save.SaveForSVG;
import org.renvimex.editor.visu.LayoutsNew;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class Download {

    private Project project = null;
    private HashMap<String,String> aliasMap = null;
    private List<ProjectData.spojeniAll> connections = null;
    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    private int state = 1;
    private String filePrefix = null;
    private String outputDir = null;
    private Map<String,List> listsByName = null;
    private Map<String,String> aliases2 = null;

    /**
     * Index tagu bez ohledu na velikost pismen
     */
    private CaseInsensitiveMap<Integer> caseInsensitiveIndex = null;

    private List<String> trqLines = null;
    private List<ProjectData.TrqData> trqDataList = null;
    private Map<Integer, List<ProjectData.TrqDiagnostic>> trqDiagnostics = null;
    private FindScriptFunctions scriptFunctions;
    private List<String> tagNames = null;
    private List<String> deviceNames = null;
    private List<String> componentElementIds = null;
    private List<webAttrLock> attrLocks = null;
    private webAttrPravaViz vizRights = null;
    private String screenFilter = null;
    private String infoSummary = "";
    private Map<String,String> deviceMap = null;

    // Celkove anim,eff,clicks,chart atributy
    private String anims;
    private String effects;
    private String clicks;
    private String charts;
    private List<webAttrSetList> attrSetLists;

    //Cisla animaci
    private Long animCounter;
    private Long cycleEnd;

    private webTagsMap tagsMap = null;

    //Diagnostika tagu a ARQ radku pro vybranou obrazovku
    private String cachedAlarmJson = null;
    private String cachedArqJson = null;

    private final class StringPair {
        public String first;
        public String second;

        public StringPair() {
            first = "";
            second = "";
        }
    }

    private void buildScreenScreen(ProjectData.obrazovka obrazovka, String dir, boolean mobil, Map<String, String> layoutsSap, boolean isLayout, String downloadDir, boolean layoutsView) {
        try {
            Map<String, String> viewMap = new HashMap<>();

            //Celkove atributy
            anims = "";
            effects = "";
            clicks = "";
            charts = "";
            attrSetLists = new ArrayList();

            //Cisla animaci
            animCounter = 0L;
            cycleEnd = 0L;
            caseInsensitiveIndex = new CaseInsensitiveMap<>();

            aliases2 = new HashMap<String, String>();

            String connDef = "";
            if (obrazovka.connection != null) {
                connDef = obrazovka.connection;
            } // Vychozi spojeni

            String fileSvgm = project.getPathProj() + File.separator;
            if(isLayout) {
                //Layout je ve slozce Layouts
                fileSvgm += "Layouts" + File.separator;
            }
            fileSvgm += obrazovka.name + ".svg";


            if (filePrefix == null) {
                filePrefix = "";
            }
            String fileName = dir + filePrefix + obrazovka.name;

            // The raw screen SVG is gzipped to the output directory only for normal screens when
            // no download directory is given.
            if (!isLayout && downloadDir == null) {
                new org.renvimex.datamodule.Utility().fileToGzip(fileSvgm, outputDir + filePrefix + obrazovka.name + ".svggz");
            }
            SVGDocument doc = new org.renvimex.datamodule.Utility().getSvg(new File(fileSvgm));
            HashMap<String, String> layouts = new HashMap<String, String>();
            // State values above 1 stop the build, and the same check is repeated between the
            // expensive steps.
            if (state > 1) {
                return;
            }
            Element area = LayerObject.getActiveAreaLayerElement(doc);
            if (area != null) {
                List<?> list = AreaShape.getAreaNodes(area);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof Element) {
                        try {
                            Element animEl = (Element) list.get(i);
                            String aniString = MS.getAttributeMS(animEl, "label");

                            // Labels holding JSON objects are animation lists. Wrapping them in []
                            // lets Gson read them as a list.
                            if (aniString.startsWith("{") && aniString.endsWith("}")) {
                                Type listType = new TypeToken<List<attrPomClass>>() {
                                }.getType();
                                List<attrPomClass> listAttr = new Gson().fromJson("[" + aniString + "]", listType);
                                org.renvimex.datamodule.Utility deliveryUtility = new org.renvimex.datamodule.Utility();
                                LinkedList importedAnims = deliveryUtility.getParseAnimace(aniString);

                                boolean isAnim = false;
                                String aniS = "";
                                // Index j must point to the same animation in listAttr and
                                // importedAnims, since both come from the same label.
                                for (int j = 0; j < listAttr.size(); j++) {
                                    switch (listAttr.get(j).attr) {
                                        case "open":
                                            isAnim = true;
                                            break;

                                        default:
                                            //Jedna neaktivni animace
                                            String jsonMem = new Gson().toJson(importedAnims.get(j));
                                            if (!aniS.isEmpty()) {
                                                aniS += ",";
                                            }
                                            aniS += jsonMem;
                                            break;
                                    }


                                }
                                // The label is rewritten only when an open animation exists, and
                                // then keeps every other animation in its original order.
                                if (isAnim) {
                                    //Obsahuje open animace => label nahradime ostatnimi animacemi
                                    animEl.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", aniS);
                                }
                            }
                        } catch (Exception e) {
                            //Nema se pridat u nodu zadny atribut (jsou to ostatni elementy)
                        }
                    }
                }
            }

            if (!isLayout) {
                try {
                    Layout actLayout = null;
                    for (Layout l : (List<Layout>) (List) project.getData().layouts.list) {
                        // Mobile builds pick the screen's mobile layout instead of its normal
                        // layout.
                        if (l.name.equals(mobil ? obrazovka.layoutMobile : obrazovka.layout)) {
                            actLayout = l;
                            break;
                        }
                    }
                    String layoutFile = project.getPathProj() + File.separator
                            + "Layouts" + File.separator;

                    LayoutsNew layouts2 = new LayoutsNew();
                    layouts2.addLayout(project, doc, actLayout, layoutFile, deviceMap, viewMap, false, aliases2);
                    new LayoutsNew().addEffect(actLayout, project.getPathProj(), obrazovka.name, filePrefix);
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
            if (state > 1) {
                return;
            }



            Map<String, DataTagy> uniqueTags = new HashMap<>();
            animCounter = 0L;
            //Kdyz je ulozen zvuk tak nagenerujeme animace k tagum trequence
            if(!obrazovka.sound.trim().isEmpty()) {
                ProjectData.soundAnim sounds = new Gson().fromJson(obrazovka.sound, ProjectData.soundAnim.class);
                for(ProjectData.soundAnimData s : (List<ProjectData.soundAnimData>) (List) sounds.list) {
                    utility.getElementDataAddTagAnim(aliasMap, uniqueTags, s.tag+"@@1", animCounter++, connDef, null, false);
                    if(aliasMap!=null) {
                        String[] tagts = s.tag.split("@");
                        // This needs the tag to contain "@". The alias value has the form
                        // connection;prefix, and the prefix is optional.
                        String newalias = aliasMap.get(tagts[1]);
                        if(newalias!=null) {
                            String[] aliases = newalias.split(";");
                            String alias = "";
                            if(aliases.length>1) alias = aliases[1];
                            s.tag = alias+tagts[0]+"@"+aliases[0];
                        }
                    }
                    ProjectData.webAttrSoundAnim snd = new ProjectData.webAttrSoundAnim("","viewSound",s);
                    if (!anims.isEmpty()) anims += ",";
                    anims += new Gson().toJson(snd, ProjectData.webAttrSoundAnim.class);
                }
            }

            if (state > 1) {
                return;
            }

            Map<String, List<String>> dataLink = new HashMap();
            webTagsMap mapTags = new webTagsMap();
            processDocument(obrazovka, doc, connDef, uniqueTags);

            try {
                // Kopirovani fontu v ramci projektu
                String projPath = project.getPathProj();
                String homeInstall = data.getHomeDir();
                Map<String, List<String>> mapFontFilles = data.fontsTTF.getFontsMap();

                // Fonts used by the screen are copied into the project Fonts folder.
                File fontsDir = new File(projPath, "Fonts");
                try {
                    fontsDir.mkdirs();
                } catch (Exception e) {
                }
                String[] fontList = fontsDir.list();
                for (Map.Entry<String, String> stringStringEntry : aliases2.entrySet()) {
                    String fontName = stringStringEntry.getKey();
                    if (fontName.contains("#")) {
                        try {
                            fontName = fontName.split("#")[0];
                        } catch (Exception e) {

                        }
                    }
                    List<String> fontFile = mapFontFilles.get(fontName);
                    if (fontFile != null) {
                        for (String path : fontFile) {
                            // The grandparent of a font file is compared with the home and project
                            // folders, so only fonts one folder below them are copied.
                            String fontFilePath = new File(new File(path).getParent()).getParent();
                            //Kopiruji se jen fonty z home nebo z projektu
                            if (fontFilePath.equals(homeInstall) || fontFilePath.equals(projPath)) {
                                //Nacist nazvy a pokud je to nove tak zkopirovat...
                                boolean copyFont = false;
                                // copyFont set to true means a file with that name already exists,
                                // so the copy is skipped.
                                for (String fileName1 : fontList) {
                                    //Projit existujici[nahrane na disk] a porovnat s tim co je na pameti na kopirovani
                                    if (fileName1.equals(new File(path).getName())) {
                                        copyFont = true;
                                        break;
                                    }
                                }
                                if (!copyFont) {
                                    try {
                                        File f = new File(path);
                                        FileUtils.copyFile(f, new File(fontsDir, f.getName()));
                                    } catch (Exception e) {
                                        data.printStackTrace(e);
                                    }

                                }
                            }
                        }
                    }
                }


            } catch (Exception e) {
                data.printStackTrace(e);
            }


            //Zpracovat arealayer a pokud je obsahuje dodasti do nich trq data.
            area = LayerObject.getActiveAreaLayerElement(doc);
            if (area != null) {
                List<?> list = AreaShape.getAreaNodes(area);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof Element) {
                        Element areaShape = (Element) list.get(i);
                        String renvimexData = MS.getAttributeMS(areaShape, "ActiveAreaData");
                        ActiveAreaData activeAreaData = new Gson().fromJson(renvimexData, ActiveAreaData.class);
                        if(activeAreaData!=null) {
                            activeAreaData.parentid = areaShape.getAttribute("id");
                            try {
                                if (activeAreaData.openData != null) {
                                    //Mame open data
                                    if(activeAreaData.openData.type.equals("table")) {
                                        //Je to open na tabulku
                                        utility.getElementDataAddTagAnim(aliasMap, uniqueTags, "TABLE" + "@@" + 1, animCounter++, activeAreaData.openData.sqlTableConn, null, true);
                                        // This takes the index of the TABLE entry just added,
                                        // which holds only if getElementDataAddTagAnim put a new
                                        // key into uniqueTags.
                                        activeAreaData.openData.sqlTableTrq = uniqueTags.size()-1;
                                        areaShape.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData", new Gson().toJson(activeAreaData, ActiveAreaData.class));
                                    }

                                }else {
                                    areaShape.setAttributeNS("http://www.renvimex.org", "renvimex:ActiveAreaData", new Gson().toJson(activeAreaData, ActiveAreaData.class));
                                }
                            }catch(Exception e) {}
                        }
                    }
                }
            }


            webTags serverSideTags = new webTags();


            for (Map.Entry<String, DataTagy> entry : uniqueTags.entrySet()) {
                if (state > 1) {
                    return;
                }
                // Keys have the form alias@@multiplier[table]@@offset@@option. For example
                // "T1@PLC@@2table@@5" gives isTable true, multiplier 2 and offset 5. A part that
                // is not a number keeps its default (1 or 0).
                String[] strs = entry.getKey().split("@@");
                boolean isTable = false;
                Integer muliply = 1;
                Integer offset = 0;
                String option = null;

                if (strs.length >= 2) {
                    if(strs[1].endsWith("table")) {
                        isTable = true;
                    }
                    try {
                        muliply = Integer.valueOf(strs[1].replace("table",""));
                    } catch (NumberFormatException numberFormatException) {

                    }
                }
                if (strs.length >= 3) {
                    try {
                        offset = Integer.valueOf(strs[2]);
                    } catch (NumberFormatException numberFormatException) {

                    }
                }
                if (strs.length >= 4) {
                    option = strs[3];
                }
                String alias = strs[0];
                DataTagy tagy = entry.getValue();

                //Vse co zacina na = je tag a zbytek jsou jeho parametry
                if (alias.startsWith("=")) {
                    //Je to tag => zpracovat..
                    strs = alias.split(";");
                    if (strs.length >= 2) {
                        String conn = connDef;
                        String tagName = strs[1];
                        if (strs[1].contains("@")) {
                            strs = strs[1].split("@", 2);
                            if (strs.length > 1) {
                                conn = strs[1];
                                tagName = strs[0];
                            }
                        }

                        webTag webtag = new webTag(tagName, muliply, conn,
                                offset, resolveAlias(tagName, conn), tagy, option,isTable);

                        serverSideTags.data.add(webtag);


                    } else {
                        ArrayList<String> findStrs = data.findTags(alias, false);
                        if (findStrs != null) {
                            for (String str : findStrs) {
                                String conn = connDef;
                                String tagName = str;
                                if (str.contains("@")) {
                                    strs = str.split("@", 2);
                                    if (strs.length > 1) {
                                        conn = strs[1];
                                        tagName = strs[0];
                                    }
                                }
                                webTag webtag = new webTag(tagName, muliply, conn,
                                        offset, resolveAlias(tagName, conn), tagy, option,isTable);
                                serverSideTags.data.add(webtag);
                            }
                        }
                    }

                } else {
                    String conn = connDef;
                    String tagName = alias;
                    if (alias.contains("@")) {
                        strs = alias.split("@", 2);
                        if (strs.length > 0) {
                            tagName = strs[0];
                        }
                        if (strs.length > 1) {
                            conn = strs[1];
                        }
                    }
                    webTag webtag = new webTag(tagName, muliply, conn,
                            offset, resolveAlias(tagName, conn), tagy, option,isTable);
                    serverSideTags.data.add(webtag);
                }


            }
            /**
             * Import Tag memories
             */
            if (isLayout)
                importTagsFile(caseInsensitiveIndex, fileSvgm + ".mem", connDef, serverSideTags, dataLink);
            else
                importTagsFile(caseInsensitiveIndex, fileName + ".svg.mem", connDef, serverSideTags, dataLink);
            //Pridame tagy co ma layout...
            loadEffectTags(caseInsensitiveIndex, fileSvgm + ".mem", connDef, serverSideTags, null, dataLink);
            if (state > 1) return;

            // For the selected screen, each tag is kept as origTag#;#type#;#len, with "#;;#"
            // between entries.
            if(screenFilter!=null &&screenFilter.equals(obrazovka.name)) {
                cachedAlarmJson ="";
                for (webTag s : serverSideTags.data) {
                    if(!cachedAlarmJson.isEmpty()) cachedAlarmJson+="#;;#";
                    cachedAlarmJson+=s.origTag+"#;#"+s.type+"#;#"+s.len;
                }
            }


            String tagsJson = new Gson().toJson(serverSideTags, webTags.class);
            //Aktualizovat web tagsMap
            for (webTag tag : serverSideTags.data) {
                ArrayList<webTag> terTags = (ArrayList<webTag>) mapTags.tags.get(tag.plc);
                if(terTags == null) {
                    terTags = new ArrayList();
                }
                terTags.add(tag);
                mapTags.tags.put(tag.plc, terTags);
                //Predat i caseInsensItive
                if (!tag.address.trim().isEmpty()) {
                    //Pokud tag obsahuje connection
                    if(tag.address.trim().contains("@")) {
                        caseInsensitiveIndex.put(tag.address, 1);
                    }else {
                        String fullAdrress = tag.address + "@" + tag.plc;
                        caseInsensitiveIndex.put(fullAdrress, 1);
                    }

                    // The trq entry has the form address@@len@@type, with @@params added when
                    // params exist.
                    String tagString = renvimexJs.correctTagByConn(project, tag.address, connDef) + "@@" + tag.len + "@@" + tag.type;
                    if(tag.params!=null && !tag.params.isEmpty()) {
                        tagString+="@@"+tag.params;
                    }
                    utility.trqAddTag(tag.plc, tagString, dataLink,tag.isSqlTable);
                }
            }
            if (state > 1) {
                return;
            }



            String accessJson = new Gson().toJson(vizRights, webAttrPravaViz.class);

            String textsJson = new Gson().toJson(tagNames, ArrayList.class);
            String textsIdJson = new Gson().toJson(deviceNames, ArrayList.class);
            String cointainerIdJson = new Gson().toJson(componentElementIds, ArrayList.class);

            // The parts were built as comma-joined items, so wrapping them here turns each one
            // into a JSON array.
            anims = "[" + anims + "]";
            effects = "[" + effects + "]";
            clicks = "[" + clicks + "]";
            charts = "[" + charts + "]";

            String width = "";
            String height = "";
            Element rootElement = doc.getRootElement();
            if (rootElement != null) {
                width = rootElement.getAttribute("width").toLowerCase().replace("px", "");
                height = rootElement.getAttribute("height").toLowerCase().replace("px", "");
            }


            String myFile = "";
            if (layoutsView) {
                myFile = utility.readFileToString(fileSvgm + ".js");
            } else {
                if (isLayout) {
                    myFile = utility.readFileToString(fileSvgm + ".js");
                } else {
                    myFile = utility.readFileToString(fileName + ".svg.js");
                }
            }

            // The combo box only collects the function names found in the script file.
            JComboBox box = new JComboBox();
            if(scriptFunctions==null) scriptFunctions = new FindScriptFunctions();
            scriptFunctions.setScriptFunction(box, myFile);
            if (state > 1) {
                return;
            }
            List<String> jsFunctions = new LinkedList<>();
            for (int i = 0; i < box.getItemCount(); i++) {
                jsFunctions.add(((String) box.getItemAt(i)));
            }




            //Import Memorie
            Map<String, List<String[]>> memMap = new HashMap<>();
            String memFile = "";
            if (isLayout) {
                memFile = utility.readFileToString(fileSvgm + ".mem");
            } else {
                memFile = utility.readFileToString(fileName + ".svg.mem");
            }



            String[] memRows = memFile.split("\n");
            for (String row : memRows) {
                boolean removeEnd = false;
                // String.split drops trailing empty strings, so a row ending in ";" gets a space
                // added to keep its last, empty column. removeEnd records this so an MS text can
                // be set back to empty.
                if(row.endsWith(";")) {
                    row += " ";
                    removeEnd = true;


                }
                String[] arr = row.split(";");
                if (arr.length >= 2) {
                    if (!memMap.containsKey(arr[0])) {
                        memMap.put(arr[0], new ArrayList<>());
                    }
                    List<String[]> list = memMap.get(arr[0]);

                    String[] arr2 = new String[arr.length - 1];
                    for (int i = 1; i < arr.length; i++) {
                        // Column 2 is the value. MS rows keep the text as written, M rows are
                        // trimmed and an empty value becomes "0", and other rows get the alias
                        // prefix through addPrefix2Tag. Every other column is copied as is.
                        if (i == 2) {
                            //U textu neodstranovat mezery...
                            if(arr[0].toUpperCase().startsWith("MS")) {
                                //Radek konci ; => prazdny text
                                if(removeEnd) {
                                    arr2[1] = "";
                                }else {
                                    arr2[1] = arr[2];
                                }
                            }else
                            if(arr[0].toUpperCase().startsWith("M")) {
                                //Prazdna hodnota se nahradi 0
                                String vytrim = arr[2].trim();
                                if(vytrim.isEmpty()) {
                                    vytrim = "0";
                                }

                                //Hodnota mohla prijit tailing mezerou
                                arr2[1] = vytrim;
                            }else
                                arr2[i - 1] = utility.addPrefix2Tag(aliasMap, arr[i]);
                        } else {
                            arr2[i - 1] = arr[i];
                        }
                    }
                    list.add(arr2);
                }
            }


            if (state > 1) {
                return;
            }

            List<ProjectData.spojeniAll> spoje = project.getData().getSpoje();
            webTagsMap requiredTags = new webTagsMap();
            for (Map.Entry<String, List<String>> entry : dataLink.entrySet()) {
                if (state > 1) {
                    return;
                }

                String key = entry.getKey();
                List<String> addrlist = entry.getValue();
                /**
                 * Rozdeleni sql Tabulek
                 */
                if(key.endsWith("__@@_sqlTABLE")) {
                    // SQL table links carry this suffix, which is removed so the key matches its
                    // connection alias.
                    key = key.substring(0, key.indexOf("__@@_sqlTABLE"));
                }


                // For a key like tag@conn only the part after the first "@" is checked against the
                // connections.
                String findKey = key;
                if (key.contains("@")) {
                    try {
                        String[] a = key.split("@");
                        findKey = a[1];
                    } catch (Exception e) {

                    }
                }
                boolean notFind = true;

                // Script entries and $n$ variables of [PAR] screens are never reported as missing
                // connections.
                if(findKey.equalsIgnoreCase("script")) {
                    notFind = false;
                }else {
                    //Vzor pro A a M promenne [olny PAR obrazovky]
                    if(obrazovka.name.toLowerCase().contains("[par]") && findKey.matches("^\\$[0-9]*\\$$")) {
                        notFind = false;
                    }else {
                        for (ProjectData.spojeniAll c : spoje) {
                            if (c.getAlias().equals(findKey)) {
                                notFind = false;
                                break;
                            }
                        }
                    }
                }
                if (notFind) {
                    // Unknown connections are listed until the summary reaches 60 characters.
                    // After that " ..." is appended and the loop over dataLink ends, so the
                    // remaining entries get no trq data.
                    if (infoSummary.length() < 60) {
                        infoSummary += " \"" + obrazovka.name + "\":\"" + findKey + "\"";
                    } else {
                        infoSummary += " ...";
                        break;
                    }

                }

                int connId = 0;
                // Keys like "$3$" are screen variables and get a negative connection id, here -3.
                // A non-numeric body such as "$$" gives -1.
                if(key.startsWith("$") && key.endsWith("$")) {
                    //Je to curbecka promenna
                    String number = key.replace("$", "");
                    int kkey = 0;
                    try {
                        kkey = Integer.parseInt(number);
                    } catch (NumberFormatException nfe) {
                        kkey = 1;
                    }
                    //Ma mit zaporne cislo pro odliseni
                    connId = -Integer.valueOf(kkey);
                }else {
                    // When no alias matches, the id stays at 0.
                    for (int i = 0; i < connections.size(); i++) {
                        if (key.equals(connections.get(i).getAlias())) {
                            connId = i;
                            break;
                        }
                    }
                }
                ArrayList<webTag> dTags = (ArrayList<webTag>) mapTags.tags.get(key);
                ArrayList<webTag> dTags2 = new ArrayList<>();
                //Seznam tagu z mapTags, ktere odpovidaji adresam spojeni
                for (String servTag : addrlist) {
                    String[] strs = servTag.split("@@");
                    if(strs!=null && dTags!=null) {
                        for (webTag tag : dTags) {
                            Integer len = 1;
                            try{
                                len = Integer.valueOf(strs[1]);
                            }catch (NumberFormatException ex) {
                            }
                            if(tag.address.equals(strs[0]) && tag.len.intValue() == len) {
                                dTags2.add(tag);
                                break;
                            }
                        }
                    }
                }


                ProjectData.TrqData trqData = new ProjectData.TrqData();
                trqData.connID = connId;

                trqData.refresh = obrazovka.refresh;

                for (String servTag : addrlist) {
                    ProjectData.TrqTagData trqTagData = new ProjectData.TrqTagData();
                    String[] a = servTag.split("@@");
                    if (a != null) {
                        trqTagData.tag = a[0];
                        try {
                            trqTagData.count = Integer.valueOf(a[1]);
                        } catch (NumberFormatException ex) {
                            //Neni cislo
                        }
                        try {
                            trqTagData.type = Integer.valueOf(a[2]);
                        } catch (NumberFormatException ex) {
                            //Neni cislo
                        }
                        //Pridat parametry tagu (delka, konce, nazev, bity)
                        if(a.length>=4) {
                            //Dovyplnit parametry k tagu (pokud jsou)
                            String paramData = a[3];
                            if(paramData!=null) {
                               String[] params =  paramData.split(";");
                               // The length, ends and name fields are required. Bits are optional
                               // and keep only their digits.
                               if(params!=null && params.length>=3){ //Mit aspon 3 vsechny povinne udaje

                                   try{
                                       ProjectData.paramsData p = new ProjectData.paramsData();
                                       try{
                                           p.length = Integer.valueOf(params[0]);
                                       }catch (NumberFormatException ex) {
                                           //Neni cislo
                                       }
                                       try{
                                          p.lengthText = p.length.toString();
                                       }catch(Exception exa) {

                                       }

                                       try{
                                           p.ends = Integer.valueOf(params[1]);
                                       }catch (NumberFormatException ex) {
                                           //Neni cislo
                                       }
                                       p.name = params[2];

                                       if(params.length>=4) {
                                           try{
                                               p.bits = Integer.valueOf(params[3].replaceAll("[^0-9]", ""));
                                           }catch (NumberFormatException ex) {
                                               //Neni cislo
                                           }
                                       }else {
                                           //Bity se vezmou z jednotky tagu
                                           TagUnitNew tagUnitD = project.getData().db.getTagUnitForTag(trqTagData.tag+"@"+findKey);
                                           if(tagUnitD!=null) {
                                               try{
                                                   Type listType = new TypeToken<LinkedList<String>>() {
                                                   }.getType();
                                                   LinkedList<String> list = new Gson().fromJson(tagUnitD.getPath(), listType);
                                                   if(list!=null && list.size()>0) {
                                                        ProjectData.paramsData pp = new Gson().fromJson(list.get(0), ProjectData.paramsData.class);
                                                        if(pp!=null) p.bits = pp.bits;
                                                   }
                                               }catch (Exception e) {

                                               }
                                           }
                                       }

                                       trqTagData.params = p;
                                   }catch (Exception ep) {

                                   }
                               }
                            }
                        }
                    }
                    trqData.tags.add(trqTagData);
                }

                if(obrazovka.persistentRead) {
                    trqData.persistantRead = true;
                }

                Integer trqID = -1;
                // Equal request data is shared. An existing trqID is reused, otherwise the new
                // entry gets the next list index as its id.
                for (ProjectData.TrqData trq : trqDataList) {
                    if (trq.equal(trqData)) {
                        trqID = trq.trqID;
                        break;
                    }
                }
                if (trqID < 0) {
                    trqID = trqDataList.size();
                    trqData.trqID = trqID;
                    trqDataList.add(trqData);
                }

                new org.renvimex.datamodule.Utility().addTrqDiagnostic(trqDiagnostics, trqID, isLayout?"layoutView":"view", obrazovka.name);

                if(tagsMap == null) {
                    tagsMap = new webTagsMap();
                }



                // Without an ARQ file the tags go straight into requiredTags and tagsMap. tagsMap
                // gets copies so later edits to requiredTags lists do not reach it.
                if(!ProjectData.MakeTrqFile) {
                        //Klasicke trq data => pridat do requiredTags
                        if(dTags!=null) {
                            requiredTags.tags.put(trqID.toString(), dTags2);
                            ArrayList<webTag> tgs = new ArrayList<>();
                            for(webTag wb : dTags2) {
                                tgs.add(new webTag(wb));
                            }
                            tagsMap.tags.put(trqID.toString(), tgs);
                        }
                }else {
                    //ArqFiles
                    String tagses = "";
                    for (String taga : addrlist) {
                        if (!tagses.isEmpty()) {
                            tagses += ";";
                        }
                        tagses += taga;
                    }
                    // An ARQ line is connId'refresh'tags with "@@" turned into "~", plus "'-1" for
                    // persistent reads. Lines are matched on everything after the first quote.
                    String test = connId + "'" + obrazovka.refresh + "'" + tagses.replace("@@", "~");
                    if(obrazovka.persistentRead) {
                         test +="'-1";
                    }
                    Integer findID = -1;
                    for(String s : trqLines) {
                        String[] strs2 = s.split("'",2);
                        if(strs2.length==2 && strs2[1].equals(test)) {
                            findID = Integer.parseInt(strs2[0]);
                            break;
                        }
                    }
                    if(findID<0) {
                        findID = trqLines.size()-1;
                        String dataToArq = findID.toString()+"'"+test;
                        trqLines.add(dataToArq);
                        //Pridat do diagnostiky  pro zobrazeni ACQ
                        if(screenFilter!=null &&screenFilter.equals(obrazovka.name)) {
                            if(cachedArqJson==null) cachedArqJson = "";
                            if(!cachedArqJson.isEmpty()) cachedArqJson+="#;;#";
                            cachedArqJson+=dataToArq;
                        }


                        ArrayList<webTag> tgs = new ArrayList<>();
                        for(webTag wb : dTags2) {
                            tgs.add(new webTag(wb));
                        }
                        tagsMap.tags.put(trqID.toString(), tgs);
                    }

                    if(dTags!=null) {
                        requiredTags.tags.put(trqID.toString(), dTags2);
                    }
                }



            }
            //Seznam trq ID pouzitych obrazovkou
            if(listsByName!=null) {

                List<String> addrs = new ArrayList<>();
                Set<Map.Entry<String,ArrayList<webTag>>> entries = requiredTags.tags.entrySet();
                for (Map.Entry<String,ArrayList<webTag>> pair : entries) {
                    try {
                        String addr = pair.getKey();
                        if (addr != null && !addr.isEmpty()) {
                            addrs.add(addr);
                        }
                    }catch (Exception ex) {
                    data.printStackTrace(ex);
                    }
                }
                listsByName.put(obrazovka.name,addrs);
            }
            if(state > 1) {
                return;
            }


            //Doplnit trq ID k otevirani tabulek
            for(webAttrSetList attr : attrSetLists) {
                for(AttrOpen openData : (List<AttrOpen>) (List) attr.data.listOpen) {

                    if(openData.openData!=null && openData.openData.type!=null && openData.openData.type.equals("table")) {
                        Set<Map.Entry<String,ArrayList<webTag>>> data = tagsMap.tags.entrySet();
                        for (Map.Entry<String,ArrayList<webTag>> pair : data) {
                            boolean reuturn = false;
                            ArrayList<webTag> tgs = pair.getValue();
                            for(webTag wb : tgs) {
                                if(wb.address.equals("TABLE") && wb.plc.equals(openData.openData.sqlTableConn)) {
                                   openData.openData.sqlTableTrq  = Integer.valueOf(pair.getKey());
                                   reuturn = true;
                                   break;
                                }

                            }
                            if(reuturn) break;
                        }
                    }
                }
            }

            //Seznam defaultnich animaci k tagom
            String setsJson = new Gson().toJson(attrSetLists, List.class);


            //Nove efekty ze souboru .eff
            String effNew = "[]";
            // fileSvgm ends in ".svg", so cutting three characters and adding "eff" turns
            // "Main.svg" into "Main.eff".
            File effFile = new File(fileSvgm.substring(0, fileSvgm.length()-3)+"eff");
            if(effFile.exists()) {
                effNew = SaveForSVG.loadFromFile(effFile, aliasMap);
            }


            //Odeslat serverside tagy
            JSONObject obj = (JSONObject) (Object) JSONValue.parse(tagsJson.replace("\\u003d", "=").replace("\\=", "="));
            tagsJson = ((JSONArray) obj.get("data")).toString();

            //Odstranit TABLE tagy, prazdne zaznamy smazat
            List<String> toDelete = new ArrayList<String>();
            // TABLE pseudo-tags are removed only from requiredTags. tagsMap still holds them
            // because the table lookup above runs on its copies. Keys left with no tags are
            // dropped.
            for (Map.Entry<String,ArrayList<webTag>> pair : requiredTags.tags.entrySet()) {
                String key = pair.getKey();
                List<webTag> tgs = pair.getValue();

                List<webTag> toDelTgs = new ArrayList<>();
                for (webTag webTag : tgs) {
                    if(webTag.address.equals("TABLE")) {
                        toDelTgs.add(webTag);
                    }
                }
                for (webTag webTag : toDelTgs) {
                    tgs.remove(webTag);
                }
                //Pokud je zaznam prazdny
                if(tgs.isEmpty()) {
                   toDelete.add(key);
                }
            }
            for (String s : toDelete) {
                requiredTags.tags.remove(s);
            }


            String trqJson = new Gson().toJson(requiredTags, webTagsMap.class);

            // The key file lies in the parent of dir and holds JSON, and an empty file becomes {}.
            String keymap = readKeyFile(new File(dir).getParent() + File.separator + filePrefix + obrazovka.name + ".svg.key");
            if (keymap.isEmpty()) {
                keymap = "{}";
            }

            String js = "";
            if (isLayout) {
                js = "," +  "\"js\":" + new Gson().toJson(myFile, String.class);
            }

            if(attrLocks==null) {
                attrLocks = new ArrayList<>();
            }


            // trqJson has the form {"tags":{...}}, so substring(6, length-1) drops the leading
            // {"tags (6 characters) and the closing brace, leaving ":{...}" to follow "tagsTrq".
            // This only works while tags is the first field Gson writes for webTagsMap.
            String result = "{"
                    + "\"tags\":" + tagsJson
                    + ",\"tagsTrq" +trqJson.substring(6, trqJson.length() -1)
                    + ",\"anims\":" + anims.replace("\\u003d", "=").replace("\\=", "=")
                    + ",\"sets\":" + setsJson.replace("\\u003d", "=").replace("\\=", "=")
                    + ",\"effects\":" + effects.replace("\\u003d", "=").replace("\\=", "=")
                    + ",\"clicks\":" + clicks.replace("\\u003d", "=").replace("\\=", "=")
                    + ",\"access\":" + accessJson.replace("\\u003d", "=").replace("\\=", "=")
                    + ",\"charts\":" + charts.replace("\\u003d", "=").replace("\\=", "=")
                    + ",\"mem\":" + new Gson().toJson(memMap, memMap.getClass())
                    + js
                    + ",\"jsFunctions\":" + new Gson().toJson(jsFunctions, List.class)
                    + ",\"key\":" + keymap
                    + ",\"refresh\":" + obrazovka.refresh
                    + ",\"defaultPlcname\":" + new Gson().toJson(obrazovka.connection, String.class)
                    + ",\"curpage\":" + new Gson().toJson(new File(fileName).getName(), String.class)
                    + ",\"errs\":[]"
                    + ",\"infos\":[]"
                    + ",\"svg\":{\"width\":" + width + ",\"height\":" + height + "}"
                    + ",\"texts\":" + textsJson
                    + ",\"textElementIDs\":" + textsIdJson
                    + ",\"componentElementIDs\":" + cointainerIdJson
                    + ",\"zoom\":{\"enabled\":" + obrazovka.zoomEnabled + ",\"default\":\"" + obrazovka.defZoom + "\"}"
                    + ",\"onTouch\":[]"
                    + ",\"areas\":[]"
                    + ",\"layoutjs\":" + new Gson().toJson(layouts, Map.class)
                    + ",\"locks\":" + new Gson().toJson(attrLocks, attrLocks.getClass())
                    + ",\"lockKey\":\"" + obrazovka.key + ";" +(obrazovka.keyShift?"1":"0")+(obrazovka.keyCtrl?"1":"0")+(obrazovka.keyAlt?"1":"0")+(obrazovka.keyCmd?"1":"0") +"\""
                    + ",\"effectsNew\":" + effNew
                    + "__llasfb&*^)(aufuill__}";
            String layoutsViewNew = "";
            if(!isLayout) {

                //Nahradit hodnoty layoutu z mapy layoutsSap
                if (layoutsSap != null) {
                    // Only values are replaced here, so changing the map while iterating is
                    // allowed.
                    Set<Map.Entry<String, String>> data = viewMap.entrySet();
                    for (Map.Entry<String, String> pair : data) {
                        String fromLay = layoutsSap.get(pair.getValue());
                        if (fromLay != null) {
                            viewMap.put(pair.getKey(), fromLay);
                        }
                    }
                }
                layoutsViewNew = ",\"layoutView\":{";
                {
                    int p = 0;
                    Set<Map.Entry<String,String>> data = viewMap.entrySet();
                    for (Map.Entry<String,String> pair : data) {
                        if(p++>0) layoutsViewNew +=",";
                        // Values go in as raw JSON, and only the keys are quoted.
                        layoutsViewNew += new Gson().toJson(pair.getKey(),String.class)+":"+pair.getValue();
                    }
                }
                layoutsViewNew +="}";
            }


            //Zkontrolovat i map se spolecnymi obrazky (hlavne ikonama) pro layouty
            if (deviceMap != null) {
                if (!deviceMap.isEmpty()) {
                    for (Map.Entry<String, String> path : deviceMap.entrySet()) {
                        String kk = path.getKey();
                        String global = project.getPathProj()+ File.separator + ProjectData.directoryDataEveryImages+ File.separator+"Layouts";
                        try {
                            new File(global).mkdirs();
                        }catch (Exception e) {}
                        String newF = global+ File.separator + kk;
                        File nf = new File(newF);
                        if(!nf.exists())
                        try{
                            FileUtils.copyFile(new File(project.getPathProj()+ File.separator + "Layouts"+ File.separator+ProjectData.directoryDataEveryImages, kk), new File(newF));
                        }catch(Exception e) {
                        }
                    }
                }
            }


            final SVGDocument svgout = (SVGDocument) WebSvg.getWebSvg(doc, project.getData().settings, result, tagsMap, layoutsViewNew);

            //Pro layouty v obrazovce naplnit mapu  layouts textallcorr

            if (isLayout && layoutsSap != null) {
                try {
                    layoutsSap.put(obrazovka.name, WebSvg.textAllCorr);
                } catch (Exception ex) {
                }
                WebSvg.textAllCorr = null;
            }


            if(state>1) {
                return;
            }


            // Only screens are written out, with fonts and labels processed first. Layouts only
            // fill layoutsSap.
            if (!isLayout) {


                org.renvimex.datamodule.Utility utility = new org.renvimex.datamodule.Utility();
                utility.putFonts2Svg(project, svgout, "data/every/", aliases2);

                processLabels(svgout, svgout.getRootElement(), connDef);

                XMLPrinter.printXML(svgout, new File(fileName + ".svg"), null);
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }}
