/*
 * Turns an editor SVG screen into the runtime visualization SVG, and also builds tag tables and
 * archive lists for other views. makeVizuFile loads the screen, merges its layout, rewrites
 * open-window labels and resolves Automatic data types. buildVisuData then walks every element to
 * collect tags and animation JSON into a list of ten strings. In viewer mode these strings, plus
 * memory lines, keys and script text, are joined into one JSON payload. buildVisuDocument embeds
 * that payload in a hidden text element after adding wrapper groups, error rectangles and
 * invisible hit rectangles. Static strings and counters carry state between calls, so calls must
 * not overlap.
 */
package org.renvimex.editor.visu;

import com.google.gson.Gson;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JOptionPane;
import objects.webTag;
import objects.webTagsMap;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.timemachine.save.SaveForSVG;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.openide.windows.WindowManager;
import org.w3c.dom.Document;
import org.w3c.dom.svg.SVGDocument;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.LinkedList;
import objects.AttrOnTouch;
import objects.AttrOnTouchList;
import objects.AttrOpen;
import objects.AttrSetListOpen;
import objects.attrPomClass;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.EditorToolkit;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import java.awt.geom.Rectangle2D;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrOnTouchValue;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.DynamicGVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.parser.AWTTransformProducer;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.visu.extensions.ExtInside;
import org.renvimex.editor.visu.extensions.GenerateExtensions;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.layers.LayerObject;
import objects.DataTagy;
import objects.webAttrLock;
import objects.webAttrPravaViz;
import objects.webTags;
import org.renvimex.datamodule.RenvimexJS;
import java.util.Iterator;
import objects.AttrBar;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrCircleSector;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrGet;
import objects.AttrLock;
import objects.AttrMove;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrPravaViz;
import objects.AttrPravaWrite;
import objects.AttrRotate;
import objects.AttrSet;
import objects.AttrSetList;
import objects.AttrSlider;
import objects.AttrSound;
import objects.AttrSoundList;
import objects.AttrText;
import objects.AttrZoom;
import objects.AttrZoomVisibility;
import objects.EffectListTag;
import objects.EffectTag;
import objects.WebEffectTag;
import objects.webAttrBar;
import objects.webAttrChart;
import objects.webAttrChartInside;
import objects.webAttrCircleSector;
import objects.webAttrColor;
import objects.webAttrGet;
import objects.webAttrMove;
import objects.webAttrOpacity;
import objects.webAttrOpacity2;
import objects.webAttrRotate;
import objects.webAttrSetList;
import objects.webAttrSlider;
import objects.webAttrSound;
import objects.webAttrText;
import objects.webAttrZoom;
import objects.webAttrZoomVisibility;
import objects.webClickId;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor;
import org.openide.util.Utilities;

/**
 * Every method is static. The nested layoutJS is the only part with instance fields, and the
 * static fields below act as accumulators that the element walks share.
 */
public class VisuFile {

    /**
     * These seven fields are cleared together only by getElementsTag. The JSON collection in
     * collectAnimations writes to a separate set of fields declared further down.
     */
    private static String animationJson = "";
    private static String defaultSuffix = "";
    private static String defaultPath = "";
    private static String clickIdJson = "";
    private static String aliasBuffer = "";
    private static Long lastIndex = 0l;
    private static Long effectCounter = 0l;
    private static ArrayList<String> textList = new ArrayList<>();
    /**
     * Localized messages. Both the warning dialog in makeVizuFile and the category names that
     * collectAnimations uses as outer keys of its summary map come from this bundle.
     */
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");

    /**
     * Pairs a block of script text with the names of the functions it defines. The empty
     * constructor leaves both fields null.
     */
    public static class layoutJS {
        public String js;
        public List<String> functions;

        public layoutJS() {}

        public layoutJS(String js, List<String> functions) {
            this.js = js;
            this.functions = functions;
        }
    }

    /**
     * Rewrites the SVG file in place. prepareSvgDocument lifts the contents of a myscalegroup
     * wrapper up to the root and drops VIZERR elements, and the result is printed back to the same
     * path.
     */
    public static boolean makeSvgFile(File svg) {
        Document svgDocument = prepareSvgDocument(svg);
        /*
         * save the document
         */
        XMLPrinter.printXML(svgDocument, new File(svg.getPath()), null);

        return false;
    }

    /*
     * Zjisti o jake se jedna obrzaovce okno a ktere tagy
     */
    public static ArrayList<String> getUsedTags(Project project, String svg, HashMap<String, String> data, String devName,
            HashMap<String, String> settings, HashMap<String, Integer> pagesCount,   
            HashMap<String, String> windowCoor, HashMap<String, HashMap<String, String>> allDevicesSettings) {
        // Loads the SVG from the given path and delegates with an empty suffix, no suffix map, no
        // virtual keyboard map and saveObject false.
        SVGDocument svgDocument = new Utility().getSvg(new File(svg));
        return getUsedTags(project, svgDocument, data, devName, "", settings, pagesCount, null, "", false, windowCoor, null, allDevicesSettings);
    }
    
    public static ArrayList<String> getUsedTags(Project project, SVGDocument svgDocument, HashMap<String, String> data, String devName,
            String suffix, HashMap<String, String> settings, HashMap<String, Integer> pagesCount,  HashMap<String, String> useSuffix, String sLabel, boolean  saveObject, 
            HashMap<String, String>windowCoor, HashMap<String, String>virtualKeyboard, HashMap<String, HashMap<String, String>> allDevicesSettings) {
        
        // A throwaway map receives the tag@plc keys that buildVisuData records, so this overload
        // does not expose them to its caller.
        CaseInsensitiveMap mapSettings = new CaseInsensitiveMap();
        // data goes into the slot that buildVisuData tests right after its element walk. When data
        // is non-null, that method returns null at that point, so the useful output of this call
        // is whatever the walk wrote into data. A result list is only built when data is null.
        return buildVisuData(project, svgDocument, devName, new HashMap<String, String>(), mapSettings, data, suffix, "", new HashMap<>(), null,
                settings, null, null, null, pagesCount, useSuffix, sLabel, saveObject, windowCoor, null, null, null, virtualKeyboard, allDevicesSettings);
    }

    /**
     * Derives the file paths for one screen and calls the main overload. With path /p/proj, screen
     * Main and an empty sluzbsProj, the source is /p/proj/Main.svg and the gzip copy goes to
     * /p/proj.visu/Main.svggz.
     */
    public static boolean makeVizuFile(Project project, String svg, ProjectData.obrazovka actualObrazovka,
            HashMap<String, String> pathMap, String sluzbsProj, CaseInsensitiveMap mapSettings,
            HashMap<String, Integer> openTabs, ArrayList<String> gauges, HashMap<String, String> htmlHeaders, List<ProjectData.spojeniAll> spoje, HashMap<String, String> names, 
            HashMap<String, Integer> memory, boolean viewer, HashMap<String, ArrayList> varsFromScript, ProjectData.device device, HashMap<String, String> contexts) {
        
        // path is the project folder, and each screen's source SVG sits directly inside it under
        // the screen name.
        String path = project.getPathProj();
        String svgFileName = path + File.separatorChar + actualObrazovka.name + ".svg";        
        String sfile = path + ".visu" + File.separatorChar + sluzbsProj + actualObrazovka.name;
    
        // Viewer mode also keeps a gzip copy of the unmodified source SVG next to the generated
        // files.
        if (viewer) {
            new Utility().fileToGzip(svgFileName, sfile + ".svggz");
        }

        // The main overload builds every output name (.svg, .tags, .all and so on) from this
        // prefix. The .visu path computed above serves only the gzip copy.
        String svgpath = svg + sluzbsProj + actualObrazovka.name;

        return makeVizuFile(project, new File(svgFileName), svgpath, pathMap, mapSettings, sluzbsProj, actualObrazovka, openTabs, gauges, 
                            htmlHeaders, spoje, names, memory, viewer, varsFromScript, device, contexts);
    }

    /**
     * hlavni metoda která generuje visu
     */
    public static boolean makeVizuFile(Project project, File svgFile, String sfile, HashMap<String, String> pathMap, 
            CaseInsensitiveMap mapSettings, String sluzbsProj, ProjectData.obrazovka actualObrazovka, HashMap<String, Integer> openTabs, ArrayList<String> gauges, 
            HashMap<String, String> htmlHeaders, List<ProjectData.spojeniAll> spoje, HashMap<String, String> names, 
            HashMap<String, Integer> memory, boolean viewer, HashMap<String, ArrayList> varsFromScript, ProjectData.device device, HashMap<String, String> contexts)
    {
        try{    
            // Filled by LayoutsModifyJS and serialized as the layoutjs entry. It stays an empty
            // map when the layout block below throws before the assignment.
            Map layouts = new HashMap<>();
            ProjectData.setting settings = project.getData().settings;

            // Default PLC name for tags written without an @ part. A screen with no connection
            // uses the empty string.
            String plcname = "";
            if (actualObrazovka.connection != null) {
                plcname = actualObrazovka.connection;
            }
            // Passed to buildVisuData as its memory map. After the walk, each key is a PLC name
            // and each value a ;-joined list of tag@@length strings for that PLC; the alias loop
            // below turns these into gauge entries. The webTagsMap created next receives the same
            // tags grouped by PLC, so that loop can find the tag objects behind each entry.
            HashMap<String, String> aliasTags = new HashMap<>();
            // Objekt pro tagy
            webTagsMap tags = new webTagsMap();
            // This parsed document is edited in place by every later pass and is the same object
            // that is finally printed as the generated screen.
            SVGDocument svgDocument = new Utility().getSvg(svgFile);
            //Layouts
            try{
                // The device type is matched case-insensitively against the known device types. A
                // mobile type selects the screen's mobile layout name; any other type, or no
                // device, selects its normal layout name.
                boolean mobile = false;
                if(device != null){ 
                    String type = device.type;
                    for (ProjectData.TypeDevice m : ProjectData.typeDeviceArray) {
                        if (m.name.equalsIgnoreCase(type)) {
                            mobile = m.mobile;
                            break;
                        }
                    }                    
                }
                
                // Picks the first layout whose name equals the chosen name exactly. layout stays
                // null when none matches.
                Layout layout = null;
                for ( Layout l : (List<Layout>) project.getData().layouts.list)
                {
                    if (l.name.equals(mobile ? actualObrazovka.layoutMobile : actualObrazovka.layout )){
                        layout = l;
                        break;
                    }
                }
                
                // Layout SVG files live in the Layouts subfolder of the project folder.
                String svgPath = project.getPathProj() + File.separator + "Layouts" + File.separator;
                // A global flag chooses between the two layout implementations. Both add the
                // layout graphics into this document and then the layout's effects for this
                // screen.
                if (ProjectData.newLayouts) {
                    new LayoutsNew().addLayout(svgDocument, layout, svgPath);
                    new LayoutsNew().addEffect(layout, project.getPathProj(), actualObrazovka.name, sluzbsProj);
                } else {
                    new Layouts().addLayout(svgDocument, layout, svgPath);
                    new Layouts().addEffect(layout, project.getPathProj(), actualObrazovka.name, sluzbsProj);
                }
                // Rewrites newWindow sizes and ~ alias lists in open commands. It uses the window
                // SVGs in the screen's folder for sizes and openTabs as the map from names to
                // numbers.
                svgDocument = updateOpenWindowLabels(svgDocument, svgFile.getParent(), openTabs);
                LayoutsModifyJS lmjs = new LayoutsModifyJS();                
                layouts = lmjs.modifyJS(layout, svgPath);
                
                // Memory lines from the layout are placed in front of the screen's existing
                // .svg.mem text, and the file is rewritten. With layout text "a;b\n" and file text
                // "c;d\n" the file becomes "a;b\nc;d\n". A file that does not exist counts as
                // empty.
                if(!lmjs.getMem().isEmpty()){ //Pridani a / nebo uprava personalnich pameti obrazovky
                    String oldMem;
                    oldMem = new Utility().getFileText(sfile + ".svg.mem");
                    if(oldMem == null){
                        oldMem = "";
                    }
                    String newMem = lmjs.getMem() + oldMem;                    
                    new Utility().setFileText(sfile + ".svg.mem", newMem);
                }
                
                // Merges layout key shortcuts into the screen's .svg.key file in the .visu folder.
                // A layout key whose key text already exists in the file is dropped, so the
                // screen's own definition wins. New layout keys come first and all existing keys
                // follow.
                if(!lmjs.getKey().isEmpty()){ //Pridani a / nebo uprava personalnich klavesovych zkratka obrazovky
                    ProjectData.obrazovkaKeys keys = new ProjectData.obrazovkaKeys();
                    String path2 = svgFile.getParent();
                    ProjectData.obrazovkaKeys oldKeys = project.getData().readKeys("", false, path2 + ".visu" + File.separator + new File(sfile).getName() + ".svg.key");
                    for (ProjectData.obrazovkaKey k : lmjs.getKey()) {
                        boolean exist = false;
                        for (ProjectData.obrazovkaKey ok : (List<ProjectData.obrazovkaKey>) oldKeys.keys) {
                            if (ok.getKeyText().equals(k.getKeyText())) {
                                exist = true;
                                break;
                            }
                        }

                        if (!exist) {
                            keys.keys.add(k);
                        }
                    }
                    
                    for (ProjectData.obrazovkaKey ok : (List<ProjectData.obrazovkaKey>) oldKeys.keys) {
                        keys.keys.add(ok);
                    }
                    project.getData().writeKeys(keys, "", false, path2 + ".visu" + File.separator + new File(sfile).getName() + ".svg.key");
                }
            }catch(Exception e){
                
            }
            
            // Fills in Automatic data types from the screen's connection before any label is
            // parsed, so the collected JSON already holds concrete type names.
            updateAutomaticNodes(project, svgDocument, svgDocument.getRootElement(), plcname);

            // The project's connection list is handed to buildVisuData alongside spoje as its two
            // connection-list arguments.
            List verzeTagu = project.getData().getSpoje();            
            // Both collections are filled by buildVisuData during the element walk. The keys of
            // functionNames are later treated as script function names, and locks is serialized as
            // the locks entry of the payload.
            HashMap functionNames = new HashMap<>();
            ArrayList locks = new ArrayList<>();

            // contexts is passed in the font-family slot, so when ProjectData.NewFonts is set it
            // gains one key per font family found in text styles. pathMap gains every PLC or
            // target name the collected tags refer to. aliasTags and the grouped tags map are
            // filled for the alias loop below.
            ArrayList<String> visuData = buildVisuData(project, svgDocument, plcname, pathMap, mapSettings, null, 
                    sluzbsProj, sfile + ".svg.mem", aliasTags, tags, null, verzeTagu, spoje, names, memory, null,
                    actualObrazovka.name, false, contexts, functionNames, locks, actualObrazovka, null, null);

            // Entry 0 is the serialized webTags object, and only its data array is reused, as the
            // tags value of the payload. A null result from buildVisuData fails here and ends in
            // the warning dialog below.
            JSONObject jsonObj = (JSONObject) JSONValue.parse(visuData.get(0));
            JSONArray ja = (JSONArray) jsonObj.get("data");
            String sVarsFromScript = ja.toString();

            FindScriptFunctions pomocne = new FindScriptFunctions();
            String jsFunctions = new Utility().getFileText(sfile + ".svg.js");
            
            // The script text of the screen's .svg.js file goes through addFunctionComment once
            // for each of the three fixed hook names and then once per collected function name.
            // Each pass works on the result of the previous one.
            jsFunctions = pomocne.addFunctionComment(jsFunctions, "init");
            jsFunctions = pomocne.addFunctionComment(jsFunctions, "periodic");
            jsFunctions = pomocne.addFunctionComment(jsFunctions, "destroy");
            
            for (Map.Entry en : (Set<Map.Entry>) functionNames.entrySet()) {
                jsFunctions = pomocne.addFunctionComment(jsFunctions, (String) en.getKey());
            }
            
            // rucne definovane pameti obrazovky, seskupene podle prvni polozky radku
            HashMap<String, ArrayList> mem = new HashMap<>();
            String fileBuffer = new Utility().getFileText(sfile + ".svg.mem");
            String[] lines = fileBuffer.split("\n");
            for (String line : lines) {
                String[] parts = line.split(";");
                if (parts.length < 2) {
                    continue;
                }
                if (!mem.containsKey(parts[0])) {
                    mem.put(parts[0], new ArrayList<>());
                }
                ArrayList<String[]> list = mem.get(parts[0]);
                String[] newParts = new String[parts.length - 1];
                for (int i = 1; i < parts.length; i++) {
                    if(i==2){
                        newParts[i -1] = addPrefix2Tag(parts[i], names);
                    }else{
                        newParts[i -1] = parts[i];
                    }                        
                    
                }
                list.add(newParts);
            }
            
            

            // seznamy tagu podle aliasu
            webTagsMap tags2 = new webTagsMap();
            // One gauge entry is made per PLC key that buildVisuData left in aliasTags. Its value
            // is the ;-list of tag@@length strings for that PLC.
            for (Map.Entry<String, String> entry : aliasTags.entrySet()) {

                // model is the number placed first in the gauge text. A key of the form $n$
                // becomes -n, and a non-numeric body counts as 1, giving -1. Any other key becomes
                // the position of the connection with that alias in spoje, or 0 when none matches.
                // So "$3$" gives -3 and the second connection's alias gives 1.
                int model = 0;
                String key = entry.getKey();
                String found = entry.getValue();
                if (key.startsWith("$") && key.endsWith(("$"))) {
                    // klic $n$ dostane zaporne cislo -n
                    key = key.replace("$", "");
                    try{
                        model = Integer.parseInt(key);
                    }catch(Exception e){
                        model = 1;
                    }
                    model = -model;
                }else{
                    for (int i = 0; i < spoje.size(); i++) {
                        if (entry.getKey().equals(spoje.get(i).getAlias())) {
                            model = i;
                            break;
                        }
                    }
                }

                // Rebuilds the tag objects for this key in the order of its ;-joined
                // address@@length list. For each piece it takes the first grouped webTag whose
                // address and length text both match; pieces with no match are skipped.
                ArrayList<webTag> list = tags.tags.get(entry.getKey());
                ArrayList<webTag> list2 = new ArrayList<>();
                String[] parts = found.split(";");
                for (String part : parts) {
                    String[] p2 = part.split("@@");
                    if (p2 == null || list == null) {
                        continue;
                    }
                    for (webTag wt : list) {
                        if (wt.address.equals(p2[0]) && wt.len.equals(p2[1])) {
                            list2.add(wt);
                            break;
                        }
                    }
                }
                // The gauge text is model'refresh'taglist, with '-1 added for persistent reads.
                // Model 2, refresh 500 and "a@@1;b@@1" give "2'500'a@@1;b@@1", or
                // "2'500'a@@1;b@@1'-1" with persistent reads.
                String svalue = entry.getValue();
                svalue = model + "'" + actualObrazovka.refresh + "'" + svalue;
                if (actualObrazovka.persistentRead){
                    svalue = svalue + "'" + "-1";
                }
                // Gauges are stored as number'text. An existing entry with the same text, compared
                // after the first apostrophe, is reused, so screens sharing an identical tag set
                // and refresh share one gauge number.
                Integer skey = -1;
                for(String s : gauges){
                    String[] v = s.split("'", 2);
                    if(v.length == 2 && v[1].equals(svalue)){
                        skey = Integer.parseInt(v[0]);
                        break;
                    }
                }
                
                // A new entry is numbered gauges.size() - 1, taken before the add. With three
                // entries already present, the new one is stored as "2'..." and gets key 2.
                if(skey < 0){
                    skey = gauges.size() - 1;
                    gauges.add(skey.toString() + "'" + svalue);
                }

                // tags2 is keyed by gauge number. It gets an entry only when the PLC had grouped
                // tags, even if the rebuilt list is empty.
                if(list != null){
                   tags2.tags.put(skey.toString(), list2); 
                }                
            }
            // Everything that produces output files happens only in viewer mode. Otherwise the
            // call ends after filling gauges, pathMap, contexts and the layout files.
            if (viewer) {
                
                // seznam pouzitych klicu tagu pro obrazovku
                ArrayList<String> proTagList = new ArrayList<>();
                // Records, under the screen's name, the gauge numbers this screen uses, skipping
                // null or empty keys.
                for(Map.Entry<String, ArrayList<webTag>> entry : tags2.tags.entrySet()) {
                    try{
                    String key = entry.getKey();
                    if(key != null && !key.isEmpty()){
                            proTagList.add(key);
                    }
                    }catch(Exception e){}
                }
                
                varsFromScript.put(actualObrazovka.name, proTagList);

                Gson gson = new Gson();
                // Gson writes tags2 as {"tags":{...}}. substring(6, length - 1) cuts off the
                // leading {"tags and the final brace, leaving ":{...}", so appending it after
                // ,"tagsTrq yields ,"tagsTrq":{...}. This depends on the serialized object
                // starting with its tags field.
                String sTags2 = gson.toJson(tags2, webTagsMap.class);
                String path2 = svgFile.getParent();                
                // The screen's .svg.key file text is embedded as the key value as it stands, or as
                // {} when empty.
                String oldK = new Utility().getFileText(path2 + ".visu" + File.separator + new File(sfile).getName() + ".svg.key");
                // Separate files per section are written when the global flag is set or the caller
                // passes a starylogger header. Entries 7 and 8, width and height, have no file of
                // their own.
                if (ProjectData.downloadSeparateFile || (htmlHeaders != null && htmlHeaders.get("starylogger") != null)) {
                    Utility u = new Utility();
                    u.setFileText(sfile + ".tags", visuData.get(0));
                    u.setFileText(sfile + ".anims", visuData.get(1));
                    u.setFileText(sfile + ".sets", visuData.get(2));
                    u.setFileText(sfile + ".effects", visuData.get(3)); //efekty
                    u.setFileText(sfile + ".clicks", visuData.get(4));
                    u.setFileText(sfile + ".access", visuData.get(5));
                    u.setFileText(sfile + ".charts", visuData.get(6));
                    u.setFileText(sfile + ".texts", visuData.get(9));
                } 

                // Effects saved in a .eff file beside the source SVG are loaded with the names map
                // for PLC redirection. Without that file the section is an empty array.
                String effectNew = "[]";
                File svgEffectsFile = new File(svgFile.getParent() + File.separatorChar + svglib.getFileName(svgFile) + ".eff");
                if (svgEffectsFile.exists()) {
                    effectNew = SaveForSVG.loadFromFile(svgEffectsFile, names);
                }

                // The payload is assembled as raw text. The literal "onTouch":[] and "areas":[]
                // texts are searched for and replaced by exact match in buildVisuDocument, so
                // their spelling must stay identical in both places. lockKey is the key followed
                // by four flags for Shift, Ctrl, Alt and Cmd, so key F5 with Shift and Alt gives
                // "F5;1010".
                String buffer = "{\"tags\":" + sVarsFromScript
                        + ",\"tagsTrq" + sTags2.substring(6, sTags2.length() - 1)
                        + ",\"anims\":" + visuData.get(1)
                        + ",\"sets\":" + visuData.get(2)
                        + ",\"effects\":" + visuData.get(3) //efekty
                        + ",\"clicks\":" + visuData.get(4)
                        + ",\"access\":" + visuData.get(5)
                        + ",\"charts\":" + visuData.get(6)
                        + ",\"mem\":" + gson.toJson(mem, mem.getClass())
                        + ",\"js\":" + gson.toJson(jsFunctions, String.class)
                        + ",\"key\":" + (oldK.isEmpty() ? "{}" : oldK)
                        + ",\"refresh\":" + actualObrazovka.refresh
                        + ",\"defaultPlcname\":" + gson.toJson(actualObrazovka.connection, String.class)
                        + ",\"curpage\":" + gson.toJson(new File(sfile).getName(), String.class)
                        + ",\"errs\":[],\"infos\":[],\"svg\":{\"width\":" + visuData.get(7) + ",\"height\":" + visuData.get(8)
                        + "},\"texts\":" + visuData.get(9)
                        + ",\"zoom\":{\"enabled\":" + actualObrazovka.zoomEnabled
                        + ",\"default\":\"" + actualObrazovka.defZoom + "\"}"
                        + ",\"onTouch\":[],\"areas\":[],\"layoutjs\":" + gson.toJson(layouts, Map.class)
                        + ",\"locks\":" + gson.toJson(locks, locks.getClass())
                        + ",\"lockKey\":\"" + actualObrazovka.key + ";" + (actualObrazovka.keyShift ? "1" : "0") + (actualObrazovka.keyCtrl ? "1" : "0") + (actualObrazovka.keyAlt ? "1" : "0") + (actualObrazovka.keyCmd ? "1" : "0")
                        + "\",\"effectsNew\":" + effectNew
                        + "}";               
                
                // With the starylogger header, the whole payload is also written to a .all file.
                if(htmlHeaders != null && htmlHeaders.get("starylogger") != null){ //pokud je logger
                      Utility u = new Utility();
                      u.setFileText(sfile + ".all", buffer);
                }
                
                // buildVisuDocument changes svgDocument in place and returns that same object, or
                // null if it fails.
                SVGDocument svgDocument2 = (SVGDocument) buildVisuDocument(svgDocument, settings, buffer);
                // Fonts used in the document are added with the data/every/ path prefix.
                new Utility().putFonts2Svg(project, svgDocument2, "data/every/" , null);

                // Runs the Automatic type pass again, now over the restructured document, whose
                // labels may have moved onto new wrapper groups.
                updateAutomaticNodes(project, svgDocument2, svgDocument2.getRootElement(), plcname);

                // The generated screen overwrites sfile.svg.
                XMLPrinter.printXML(svgDocument2, new File(sfile + ".svg"), null);
            }

            return true;
        }catch(Exception e){
            // Any failure shows a warning naming the screen once the main window is ready, and the
            // method reports false.
            WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                @Override
                public void run() {
                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        String.format(bundle.getString("ERROR-IN-SVG"), actualObrazovka.name),
                    bundle.getString("WARNING-SVG"), JOptionPane.INFORMATION_MESSAGE);
                }
            });

            return false;
        }
    }



    /**
     * Only the first open animation in each shape's label is rewritten. newWindow width and height
     * values of the form def or def*N are replaced by numbers taken from the target window's SVG
     * size. Window names after ~ in the command are replaced by numbers from visuResolutionMap.
     * The document is changed in place and returned.
     */
    private static SVGDocument updateOpenWindowLabels(SVGDocument doc, String visuFolderPath, HashMap<String, Integer> visuResolutionMap) {
        if (doc == null || doc.getDocumentElement() == null) {
            return doc;
        }

        // These defaults apply only when there is no root element. A root without width or height
        // yields empty strings, which the integer parsing below turns into 100.
        String svgWidth = "100";
        String svgHeight = "100";
        Element svgRoot = doc.getRootElement();
        if (svgRoot != null) {
            svgWidth = svgRoot.getAttribute("width");
            svgHeight = svgRoot.getAttribute("height");
        }

        NodeIterator itera = new NodeIterator(doc.getDocumentElement());
        // The label lets the inner loops jump straight to the next element once one open animation
        // has been rewritten.
        elementLoop:
        while (itera.hasNext()) {
            Node node = itera.next();
            if (node instanceof Element) {
                Element elemAkt = (Element) node;
                try {
                    if (EditorToolkit.isElementAShape(elemAkt)) {
                        // The element with id pozadiNoSeL is skipped, the same exception
                        // collectAnimations makes.
                        if (!elemAkt.getAttribute("id").equals("pozadiNoSeL")) {
                            NamedNodeMap attribs = elemAkt.getAttributes();
                            for (int i = 0; i < attribs.getLength(); i++) {
                                String localname = attribs.item(i).getLocalName();
                                String namespace = attribs.item(i).getNamespaceURI();
                                String parse;
                                Gson gson;
                                if (localname != null && localname.equalsIgnoreCase("label") && namespace != null && namespace.contains("inkscape")) {
                                    parse = attribs.item(i).getNodeValue().replace("\\u003d", "=");
                                    if (parse.startsWith("{") && parse.endsWith("}")) {
                                        Type type = new TypeToken<List<attrPomClass>>() {
                                        }.getType();
                                        gson = new Gson();
                                        // A label is a comma-separated run of JSON objects, so
                                        // wrapping it in brackets lets Gson read the attr name of
                                        // each. getParseAnimace returns the same objects in the
                                        // same order, and index p pairs the two lists.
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
                                                    // The exact text "newWindow":"<old value>" is what
                                                    // the replacement below searches for. A label with
                                                    // different spacing or escaping is left unchanged.
                                                    String newWinOld = "\"newWindow\":\"" + ao.newWindow + "\"";
                                                    String posW = svgWidth;
                                                    String posH = svgHeight;
                                                    try {
                                                        // For a command v;Name that is not a cmdPDF:
                                                        // document, the target Name.svg in the same folder
                                                        // supplies the reference width and height. If the
                                                        // file does not exist or cannot be read, the current
                                                        // screen's size is kept.
                                                        String[] cmds = ao.command.split(";");
                                                        if (cmds != null && cmds.length >= 2) {
                                                            if (cmds[0].toLowerCase().equals("v")) {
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
                                                    // newWindow is a comma list of key=value pairs, and
                                                    // only left, top, width and height are kept, in
                                                    // their order. With an 800x600 target,
                                                    // "left=10,width=def*50,height=def" becomes
                                                    // "left=10,width=400,height=600". def* is tested
                                                    // before def because both start with def. A
                                                    // non-numeric percentage counts as 100, and a
                                                    // non-numeric target size as 100.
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
                                                                            w = Integer.parseInt(posW);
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
                                                                        // In this branch the variable w holds the target
                                                                        // height.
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
                                                    // The rewritten newWindow text replaces the old one
                                                    // inside the label string.
                                                    parse = parse.replace(newWinOld, "\"newWindow\":\"" + newWinAkt + "\"");
                                                    // aliasy v command~
                                                    String cmd = ao.command;
                                                    String[] commandPartsLink;
                                                    String[] windowsLink;
                                                    // Text after the first ~ in the command is a ;-list
                                                    // of window references. $n$ forms are kept, and any
                                                    // other name is replaced by its number from
                                                    // visuResolutionMap, defaulting to 1. With the map
                                                    // {Main=3}, "v;Pop~Main;$2$" becomes "v;Pop~3;$2$".
                                                    // Text after a second ~ is not carried over.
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
                                                    // The rewritten label replaces the element's
                                                    // inkscape:label attribute.
                                                    elemAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", parse);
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
                    // Errors are reported per element, and the walk goes on with the next one.
                    data.printStackTrace(e);
                }
            }
        }

        return doc;

    }


    /**
     * Lifts the children of the myscalegroup group up to the root, unwrapping one more level for
     * children whose id starts with VIZTRANSF, and deletes VIZERR elements. Returns null when the
     * file cannot be read or has no root element.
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
            // elToDelete and elToUp hold the changes found during the walk, and they are applied
            // only after the walk ends.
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
                        // an element named svg, normally the root.
                        if (elementAkt.getParentNode().getNodeName().equals("svg")) {
                            nodeParent = elementAkt.getParentNode();
                        }

                        if (elementAkt.getAttribute("id").equals("myscalegroup")) {
                            elToDelete.add(elementAkt);
                            NodeList rootList = elementAkt.getChildNodes();
                            for (int is = 0; is < rootList.getLength(); is++) {
                                if (rootList.item(is) instanceof Element) {
                                    elem_cmp = (Element) rootList.item(is);
                                    // A VIZTRANSF child is replaced by its own element children,
                                    // so wrappers with this id prefix disappear along with
                                    // myscalegroup.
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

            // removeChild only succeeds for direct children of nodeParent. For anything nested
            // deeper it throws, the exception is ignored and the element stays.
            if (elToDelete.size() > 0) {
                for (Element elem : elToDelete) {
                    try {
                        nodeParent.removeChild(elem);
                    } catch (Exception ex) {
                    }
                }
            }

            // appendChild moves each lifted element from its previous place to the end of the
            // root, after all existing content, keeping the collected order.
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
     * Adds a fifth on top of the printer's node count using integer division, so 100 gives 120 and
     * 7 gives 8.
     */
    protected static int getNodesCount(org.w3c.dom.Document doc) {
        int nodeCount = XMLPrinter.getNodesCount(doc);
        return nodeCount + nodeCount / 5;
    }


    /**
     * Works depth first over the descendants of workerElement, not the element itself, and adds
     * each element's own onTouch entries before those of its children. An entry with id
     * ThisElement, in any case, gets the element's real id. An exception on one child skips that
     * child's whole subtree.
     */
    private static void collectAttrOnTouches(Element workerElement, AttrOnTouchList attrOnTouchTmp) {
        NodeList list = workerElement.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            try {
                if (list.item(i) instanceof Element) {
                    Element elementTmp = (Element) list.item(i);
                    // animObject reads the element's animation data; only its onTouch list is used
                    // here.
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
     * Only an element that itself carries non-empty componentData has its descendants' onTouch
     * entries collected.
     */
    private static void collectComponentTouches(Element elemComp, AttrOnTouchList attrOnTouchTmp) {

        String attrComp = MS.getAttributeMS(elemComp, "componentData");
        if (attrComp == null || attrComp.isEmpty()) {
            // pokud nemam data
            return;
        }

        collectAttrOnTouches(elemComp, attrOnTouchTmp);

    }


	 /**
	  * Builds the graphics tree and turns interactive groups into an invisible hit rectangle
	  * carrying their actions. It also replaces GUI_Ext components by generated extension entries
	  * and stores per-group bounding boxes. It returns the active-area JSON computed before any
	  * change and adds every touch entry it finds to attrOnTouchList.
	  */
	 @SuppressWarnings("unused")
     private static String buildVisuAreas(SVGDocument mxfile, AttrOnTouchList attrOnTouchList) {
	    Utility ut = new Utility();
         //Create BridgeContext - dynamic
        UserAgentAdapter userAgentAdapter = new UserAgentAdapter();
        DocumentLoader documentLoader = new DocumentLoader(userAgentAdapter);
        // A Batik bridge context over a default user agent, set to dynamic state, builds the
        // graphics tree for the document before any element is measured.
        BridgeContext bridgeContext = new BridgeContext(userAgentAdapter, null, documentLoader);

        //Add GVTBuilder - dynamic
        DynamicGVTBuilder builder = new DynamicGVTBuilder();
        bridgeContext.setDynamicState(BridgeContext.DYNAMIC);
        builder.build(bridgeContext, mxfile);
		
		ArrayList<Element> tempDelList = new ArrayList<>();
		ArrayList<Element> delNoAnimList = new ArrayList<>();
		
        // Active areas are serialized before the walk changes the document.
        String areasJSONs = AreaShape.getActiveAreasJSONsForDocument(mxfile, null);
		
        boolean activeAreaAlwaysTop = Editor.isActiveAreaAlwaysOnTop();
        
        // Generated extensions are numbered from 11 upward by the pre-increment further down.
        Integer zindex = 10;
             
        if (mxfile == null || mxfile.getDocumentElement() == null) {
        	return areasJSONs;
        }

        ArrayList<ExtInside> listInside = new ArrayList<ExtInside>();
        // Each layer's earlier display value, keyed by layer id, so it can be put back after the
        // walk.
        HashMap<String, String> layerDisplays = new HashMap<String, String>();
        
    	//Enable invisible layers
    	NodeList allLayers = mxfile.getRootElement().getChildNodes();
    	for (int i = 0; i < allLayers.getLength(); i++) {
    		Node n = allLayers.item(i);
    		if (n instanceof Element) {
    			Element element = (Element) n;
    			if (LayerObject.isElementLayer(element)) {
    				getStyleFromElement f3 = new getStyleFromElement(element);
    				
    				String s = f3.display;
    				layerDisplays.put(element.getAttribute("id"), s);
    				
    				// Every layer is switched to display inline for the walk, so elements on
    				// hidden layers can also be measured. The recorded values are restored at the
    				// end.
    				f3.setGeneral(element, "display", "inline");
    			}
    		}
    	}
        	
        NodeIterator it = new NodeIterator(mxfile.getDocumentElement());
        while (it.hasNext()) {
        	Node o = it.next();
        	
			if (o instanceof Element) {
				Element elementAkt = (Element) o;

				//onTouch handlers collected from the group
				AttrOnTouchList onTouchList = new AttrOnTouchList();
				// Groups are recognised by Batik's implementation class for g elements rather than
				// by tag name.
				boolean isGElement = elementAkt.getClass().toString().endsWith("SVGOMGElement");
				String elementId = elementAkt.getAttribute("id");

				//For a group (g), collect its onTouches
				if (isGElement) {
					// For a group that itself carries componentData, the onTouch entries of its
					// descendants go both to this local list and to the overall list that
					// buildVisuDocument serializes.
					collectComponentTouches(elementAkt, onTouchList);
					for (AttrOnTouch ot: onTouchList.list) {
						//Add to all collection
						attrOnTouchList.add(ot);
					}
				}
				
				String label = MS.getAttributeMS(elementAkt, "label");
					
				// Only elements with a label or with collected component touches get the touch and
				// hit-rectangle handling. The transform-centre and component steps below run for
				// every element.
				if ((label != null && !label.isEmpty()) || !onTouchList.isEmpty()) {
						animObject ao2 = new animObject();
						ao2.setElementAkt(elementAkt, null);

						boolean attrSelectors = false;
						// The element's own onTouch entries are re-pointed at it. Each value
						// inherits the entry's previous id, then the entry's id becomes this
						// element's id, and the entry joins the overall list. For a group, having
						// own entries means it needs a hit rectangle.
						if (ao2.attrOnTouchList != null && !ao2.attrOnTouchList.isEmpty()) {
							
							if (isGElement) {
								attrSelectors = true;
							}
							
						    //Add onTouches to list + add GROUP id value
							for (AttrOnTouch aot: ao2.attrOnTouchList.list) {
								
								for (AttrOnTouchValue aotv: aot.onTouchs) {
									aotv.id = aot.id;
								}
								
						    	//Add GROUP id
								aot.id = elementId;

						    	//Add to all collection
						    	attrOnTouchList.add(aot);
						    }
						}

						if (isGElement || attrSelectors || !onTouchList.isEmpty()) {
							try {
								// Only groups reach this block. The bounding box is stored on the
								// group as x;y;width;height, for example 10.0;20.0;100.0;50.0.
								Rectangle2D bnd = svglib.getBBOX_NoParentTransformComputationsDouble(elementAkt);
								if (bnd != null) {
									elementAkt.setAttributeNS(null, "myscadabbox",
										bnd.getX() + ";" + 
										bnd.getY() + ";" + 
										bnd.getWidth() + ";" + 
										bnd.getHeight());
								}

								boolean heavyInteraction = false;
								
								// A group needs a hit rectangle in any of these cases: an open
								// animation has a non-empty command (the labelled block exits at
								// the first one), it has click, up or down set commands, it has
								// its own onTouch entries, or component touches were collected.
								loopFor: {
									if (isGElement && ao2.attrOpens != null && !ao2.attrOpens.isEmpty()) {
										for (AttrOpen ao3 : ao2.attrOpens) {
											if (ao3 != null && ao3.command != null && !ao3.command.isEmpty()) {
												heavyInteraction = true;
												break loopFor;
											}
										}
									}
								}

								boolean heavyInteraction2 = false;
								
								if (isGElement && ao2.attrSetList != null) {
									if (!ao2.attrSetList.listClick.isEmpty() || 
										!ao2.attrSetList.listUp.isEmpty() || 
										!ao2.attrSetList.listDown.isEmpty())
										heavyInteraction2 = true;	
								}
								
								//Invisible rect over the group carries its interactions
								if (heavyInteraction2 || heavyInteraction || attrSelectors || !onTouchList.isEmpty()) {
									// The rectangle covers the group's bounding box with a fill at
									// opacity 0.001. This is practically invisible but still
									// painted, so it can receive pointer events. Its id prefix
									// renviMexGroupSet_ matches the id that collectAnimations
									// gives a group's set list in the output.
									Element rectInvisible = mxfile.createElementNS(mxfile.getDocumentElement().getNamespaceURI(), "rect");
									
								    rectInvisible.setAttributeNS(null, "id", "renviMexGroupSet_" + elementId);
								    rectInvisible.setAttributeNS(null, "x", bnd.getX() + "");
								    rectInvisible.setAttributeNS(null, "y", bnd.getY() + "");
								    rectInvisible.setAttributeNS(null, "width", bnd.getWidth() + "");
								    rectInvisible.setAttributeNS(null, "height",bnd.getHeight() + "");
								    rectInvisible.setAttributeNS(null, "fill", "#999999");
								    rectInvisible.setAttributeNS(null, "fill-opacity", "0.001");
								    
								    // The group's set list, open commands, open animation, write
								    // rights and touch list move onto the rectangle's label.
								    // Component touches take precedence over the group's own ones.
								    animObject ao3 = new animObject();
									ao3.setElementAkt(rectInvisible, null);
									ao3.attrSetList = ao2.attrSetList;
									ao3.attrOpens = ao2.attrOpens;
									ao3.animOpen = ao2.animOpen;
									ao3.animOpenType = ao2.animOpenType;
									ao3.attrAccessWrite = ao2.attrAccessWrite;
									
									if (onTouchList.list.size() > 0) {
										ao3.attrOnTouchList = onTouchList;
									} else {
										ao3.attrOnTouchList = ao2.attrOnTouchList;
									}
									
									ao3.saveToSVG(false);
									
									// Appended last, the rectangle is drawn above the group's
									// other children.
									elementAkt.appendChild(rectInvisible);

									// Clearing the group's set list and opens and saving its label
									// means the group's own label no longer carries those actions;
									// only the rectangle does.
									ao2.attrSetList = null;
									ao2.attrOpens = null;
									ao2.saveToSVG(false);
								}
								
							} catch (Exception ex) {
								
							}
						}
					}
					
					String flip_h = null;
					String flip_v = null;

			    	// transform-center-template-x and -y are fractions of the element's size and
			    	// become the inkscape:transform-center-x and -y attributes. A value of 0.5 on
			    	// a box 200 wide gives 100.0.
			    	flip_h = MS.getAttributeMS(elementAkt, "transform-center-template-x");
			    	flip_v = MS.getAttributeMS(elementAkt, "transform-center-template-y");
			    	
			    	if (flip_h != null && !flip_h.isEmpty() && flip_v != null && !flip_v.isEmpty()) {
			    		
			    		double doubleX = ut.string2Double(flip_h);
			    		double doubleY = ut.string2Double(flip_v);
			    		Rectangle2D.Double shapeBounds = svglib.getBBOXDouble(elementAkt);
			    		
			    		elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-x", String.valueOf(doubleX * shapeBounds.getWidth()));
			    		elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:transform-center-y", String.valueOf(doubleY * shapeBounds.getHeight()));
			    		
			    	}
				
				// A component whose componentData desc is GUI_Ext is replaced by a generated
				// extension. Its box, z-index, generated id, label and layout number are recorded
				// in an ExtInside, and the element is queued for removal or hiding.
				String compValue = MS.getAttributeMS(elementAkt, "componentData");
				
				if (compValue != null && compValue.length() > 0) {
					String liveData = MS.getAttributeMS(elementAkt, "label");
					Gson gson = new Gson();
					AttrComponent ac = gson.fromJson(compValue, AttrComponent.class);
					if (ac != null && ac.desc.equalsIgnoreCase("GUI_Ext")) {
						
						tempDelList.add(elementAkt);
						
					    Rectangle2D.Double r22 = svglib.getBBOXDouble(elementAkt);
						
						String parentTransform = null;
						Node parentPN = elementAkt.getParentNode();
						String layoutType = null;
						// transform and layoutType are read from the parent, or from the
						// grandparent when the parent has none. A layoutType that is not an
						// integer leaves insideLayout at its default.
						if (parentPN != null && parentPN instanceof Element) {
							parentTransform = ((Element) parentPN).getAttribute("transform");
							layoutType = MS.getAttributeMS((Element) parentPN, "layoutType");

							if (parentTransform == null || parentTransform.isEmpty()) {
								Node grandParentPN = ((Element) parentPN).getParentNode();
								if (grandParentPN != null && grandParentPN instanceof Element) {
									parentTransform = ((Element) grandParentPN).getAttribute("transform");
								}
							}
							
							if (layoutType == null || layoutType.isEmpty()) {
								Node grandParentPN = ((Element) parentPN).getParentNode();
								if (grandParentPN != null && grandParentPN instanceof Element) {
									layoutType = MS.getAttributeMS((Element) grandParentPN, "layoutType");
								}
							}
							
							AWTTransformProducer.createAffineTransform(parentTransform);
						}
						
						ExtInside eInside = new ExtInside();
					    
					    eInside.x = r22.getX();
					    eInside.y = r22.getY();
						
					    eInside.width = r22.getWidth();
					    eInside.height = r22.getHeight();
					    
					    // zindex starts at 10, so the first extension gets 11. The same number
					    // also makes its id unique, for example renviMex_GenId_ext11.
					    eInside.zindex = ++zindex;
					    
					    eInside.originalElementId = elementAkt.getAttribute("id");
					    eInside.liveData = liveData;
					    
					    if (layoutType != null && !layoutType.isEmpty()) {
					    	try {
					    		eInside.insideLayout = Integer.parseInt(layoutType);
					    	} catch (Exception ex) {
					    		
					    	}
					    }
					    
					    String id = "renviMex_GenId_ext" + zindex;
					    eInside.id = id;
					    
					    String  controlName = "";
					    
					    // The val variable holds the control template. A scale value other than
					    // "1" turns scaling off, and zoom sets the initial scale, falling back to
					    // 1.0 when conversion throws.
					    for (int i2 = 0; i2 < ac.list.size(); i2++) {
					    	AttrComponentInside aci = ac.list.get(i2);
					    	if (aci.variableName.equals("val")) {
					    		controlName = aci.value;
					    	}
					    	if (aci.variableName.equals("scale")) {
					    		String s = aci.value;
					    		if (!s.equalsIgnoreCase("1")) {
					    			eInside.scale = false;
					    		}
					    	}
					    	
					    	if (aci.variableName.equals("zoom")) {
					    		String s = aci.value;
					    		Double db = 1.0;
					    		try {
					    			db = ut.string2Double(s);
					    		} catch (Exception ex) {
					    			
					    		}
					    		eInside.initialScale = db;
					    	}
					    }
					    
					    // Every other variable's value replaces $name in the template, in list
					    // order, and $id is replaced last by the generated id. With val
					    // "chart:OnlineChart($id,$tag)" and tag "T1", the first extension gets
					    // "chart:OnlineChart(renviMex_GenId_ext11,T1)".
					    for (int i2 = 0; i2 < ac.list.size(); i2++) {
					    	AttrComponentInside aci = ac.list.get(i2);
					    	if (!aci.variableName.equals("val")) {
					    		controlName = controlName.replace("$" + aci.variableName, aci.value);
					    	}
					    }
					    
					    controlName = controlName.replace("$id", id);
					    
					    eInside.inside = controlName;
					    
					    // Online, bar and pie chart controls are only hidden, not removed.
					    if (controlName.startsWith("chart:OnlineChart") || controlName.startsWith("chart:BarChart") || controlName.startsWith("chart:PieChart")) {
					    	delNoAnimList.add(elementAkt);
					    }
					    
					    listInside.add(eInside);
						
					    continue;
					}
				}
			}
        }
        
    	// Queued elements are changed only after the walk. Chart controls get display none, and
    	// all others are removed from their parent.
    	for (int i = 0; i < tempDelList.size(); i++) {
    		Element e2 = tempDelList.get(i);
    		if (delNoAnimList.contains(e2)) {
        		e2.setAttributeNS(null, "display", "none");
    		} else {
        		Node n3 = e2.getParentNode();
        		n3.removeChild(e2);
    		}
    	}
    	
    	//Restore layer display
    	for (int i = 0; i < allLayers.getLength(); i++) {
    		Node n = allLayers.item(i);
    		if (n instanceof Element) {
    			Element element = (Element) n;
    			if (LayerObject.isElementLayer(element)) {
    				String id = element.getAttribute("id");
    				
    				getStyleFromElement f3 = new getStyleFromElement(element);
    				String ldv = layerDisplays.get(id);
    				f3.setGeneral(element, "display", ldv);
    			}
    		}
    	}
        
        // The generated extension text, when non-empty, is embedded in a hidden text element with
        // id MYSCADAEDITORGEN__guiext at the end of the root.
        String exten = GenerateExtensions.generateExt(listInside);
        if (exten != null && exten.length() > 0) {
        	Element tt5 = mxfile.createElement("text");
        	String nameData = "MYSCADAEDITORGEN__guiext";
        	tt5.setAttributeNS(null, "id", nameData);
        	tt5.setAttributeNS(null, "style","display:none");
    	 
        	tt5.setTextContent(exten);
        	mxfile.getRootElement().appendChild(tt5);
        }
            
        return areasJSONs;
    }

	 
	 /**
	  * Applies the generation passes to doc in place and returns it. The order is: hit areas and
	  * extensions, setDisplayNone hiding, moving gradients, filters and patterns into defs,
	  * wrapper groups, and finally the hidden text element holding the payload gen. Returns null
	  * when a step outside the guarded blocks throws.
	  */
	 private static Document buildVisuDocument(SVGDocument doc, ProjectData.setting s, String gen) {
		 
    	try {
           
            AttrOnTouchList attrOnTouchList = new AttrOnTouchList();
            
            String areasJSON = "";
            
        	try {
        		// A failure here leaves the areas text unchanged but does not stop the other
        		// passes.
        		areasJSON = buildVisuAreas(doc, attrOnTouchList);
        	} catch (Exception ex) {
        		
        	}
            
            try {
                    //Hide elements marked with setDisplayNone
                    SVGDocument mxfile = doc;

      			    if (mxfile != null && mxfile.getDocumentElement() != null) {

      		            NodeIterator it = new NodeIterator(mxfile.getDocumentElement());
      		            while (it.hasNext()) {
      		            	Node o = it.next();

      						if (o instanceof Element) {
      							Element elementAkt = (Element) o;
      							String v = MS.getAttributeMS(elementAkt, "setDisplayNone");
      							// Elements whose setDisplayNone attribute is YES, in any case, get
      							// display none.
      							if (v != null && v.equalsIgnoreCase("YES")) {
      								elementAkt.setAttributeNS(null, "display", "none");
      							}
      						}
      		            }
      			    }
            	
            } catch (Exception ex) {
            	
            }

    	    SVGDocument doc2 = doc;
    	    Element defsElement = null;
    	    // The first defs element receives the moved gradients, filters and patterns. A
    	    // document without one leaves defs2 null.
    	    NodeList nodeList = doc2.getElementsByTagName("defs");
    	    if (nodeList.getLength() > 0) {
    	    	defsElement = (Element) nodeList.item(0);
    	    }
    		
    	    SVGDocument mxfile = doc;
    	    Element defs = defsElement;
    	    Element defs2 = defs;
    		
    		if (mxfile != null && mxfile.getDocumentElement() != null) {

	            NodeIterator it = new NodeIterator(mxfile.getDocumentElement());
	            while (it.hasNext()) {
	            	Node o = it.next();

					if (o instanceof Element) {
						
						// Gradients, filters and patterns are recognised by their Batik class
						// names, and each is moved into defs unless it is already a direct child
						// of it.
						if (o.getClass().toString().toLowerCase().contains("gradient") ||
							o.getClass().toString().toLowerCase().contains("filter") ||
							o.getClass().toString().toLowerCase().contains("pattern")) {
							
							if (o.getParentNode() != defs2) {
								defs2.appendChild(o);
							}
						} else {
							// With AddGroupForAnim set, every other element goes through this
							// branch, and the continue below skips the text-effect branch, so the
							// two flags never combine.
							if (ProjectData.AddGroupForAnim) {
								
							      Element elementAkt = (Element) o;
								
							      if (EditorToolkit.isElementAShape(elementAkt)) {
							    	  
							    	  boolean tranform = false;
							    	  boolean inkscape = false;
							    	  
							    	  // Attributes are matched by qualified name, so the label
							    	  // counts only with the literal prefix inkscape.
							    	  NamedNodeMap na = elementAkt.getAttributes();
							    	  if (na != null) {
										for (int i = 0; i < na.getLength(); i++) {
								    		Node n = na.item(i);
								    		
											String name = n.getNodeName();
											String value = n.getNodeValue();
											if (name != null && value != null) {
												
												if (name.equalsIgnoreCase("transform")) {
													tranform = true;
												} else if (name.equalsIgnoreCase("inkscape:label")) {
													if (!value.isEmpty()) {
														inkscape = true;
													}
												} else if (name.equalsIgnoreCase("id") || name.equalsIgnoreCase("inkscape:transform-center-x")  || name.equalsIgnoreCase("inkscape:transform-center-y") ) {
													
												}
											}
							    		}
									}
							    	  
							    	  // A shape with a label and a transform becomes g
							    	  // VIZTRANSF<id> (holding the transform) > g VIZNOTRANSF<id>
							    	  // > the shape without its transform, plus an error
							    	  // rectangle. Without a transform, only the inner group is
							    	  // added. These id prefixes are the ones prepareSvgDocument
							    	  // looks for.
							    	  if (inkscape) {
							    		  if (tranform) {
								    	  
									        Element gT = mxfile.createElement("g");
									        gT.setAttributeNS(null, "id", "VIZTRANSF" + elementAkt.getAttribute("id"));
									        String trans = elementAkt.getAttribute("transform");
									        gT.setAttributeNS(null, "transform", trans);
									        
							    		  	Element gNoT = mxfile.createElement("g");
							    		  	gNoT.setAttributeNS(null, "id", "VIZNOTRANSF" + elementAkt.getAttribute("id"));
									        
								    	  	// createErrorRect gives a hidden zero-size rectangle
								    	  	// with id VIZERR<id>, styled from the project's
								    	  	// errorBox setting.
								    	  	Element rectInv = createErrorRect(mxfile,elementAkt.getAttribute("id"),s);
								    	  	
								    	  	gT.appendChild(gNoT);
								    	  	
								    	  	elementAkt.getParentNode().insertBefore(gT, elementAkt);
									        
									        elementAkt.removeAttribute("transform");
									        gNoT.appendChild(elementAkt);
									        
									        gNoT.appendChild(rectInv);
									      } else {
								    		  Element gNoT = elementAkt.getOwnerDocument().createElement("g");
								    		  gNoT.setAttributeNS(null, "id", "VIZNOTRANSF" + elementAkt.getAttribute("id"));
										        
									    	  Element rectInv = createErrorRect(mxfile,elementAkt.getAttribute("id"),s);
									    	  
									    	  elementAkt.getParentNode().insertBefore(gNoT, elementAkt);
									        
									        gNoT.appendChild(elementAkt);
									        
									        gNoT.appendChild(rectInv);
							    		  }
							    	  }
								}
							    	continue;
							
							}
							// Text and tspan elements whose label contains an effectlist animation
							// are split. The effect moves to a new parent group, and the other
							// animations stay on the element.
							if (ProjectData.AddGroupForTextEffect) {
										
									      Element elementAkt = (Element) o;
								
									      if (EditorToolkit.isElementAShape(elementAkt) &&
								    	      (elementAkt.getTagName().equalsIgnoreCase("text") || (elementAkt.getTagName().equalsIgnoreCase("tspan")))) {
						    	  
								    	  NamedNodeMap na = elementAkt.getAttributes();
								    	  if (na != null) {
									
								    		  for (int i = 0; i < na.getLength(); i++) {
								    			  	String localName = na.item(i).getLocalName();
								    			  	String namespaceURI = na.item(i).getNamespaceURI();
													
													if (localName != null && localName.equalsIgnoreCase("label") && 
														namespaceURI != null && namespaceURI.contains("inkscape")) {
														String value = na.item(i).getNodeValue();
														String value2 = value.replace("\\u003d", "=");
														String value3 = value2.replace("\\=", "=");
														
														if (value3.startsWith("{") && value3.endsWith("}") &&
															value3.contains("\"attr\":\"effectlist\"")) {
															
																Type listType = new TypeToken<List<attrPomClass>>() {}.getType();
																
																List<attrPomClass> elist = new Gson().fromJson("[" + value3  + "]", listType);
														
																LinkedList<?> animList = new Utility().getParseAnimace(value3);
											    	  	
															    	String nodeJSON = "";
															    	String effectJSON = "";
															    	
																	// If the label holds several effectlist entries,
																	// only the last one is kept, and all other entries
																	// are joined with commas for the element.
																	for (int j=0; j<elist.size(); j++) {
												    	 				String json = new Gson().toJson(animList.get(j));
												    	 				attrPomClass ap = elist.get(j);
												    	 				
												    	 				if (ap.attr != null) {
												    	 					if (ap.attr.equals("effectlist")) {
												    	 						effectJSON =json;  	
												    	 					} else {
												    	 						if (!nodeJSON.isEmpty()) {
												    	 							nodeJSON += ",";
												    	 						}
												    	 						nodeJSON += json;
												    	 					}
												    	 				}
																    }
															
															//Keep the other animations on the element
															elementAkt.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", nodeJSON.replace("\\u003d", "="));
															
															//Create effect group
															Element gT = mxfile.createElement("g");
															// The group takes the element's place in its parent,
															// gets the effect label, and then receives the
															// element as its child.
															gT.setAttributeNS(null, "id", "MYSCADAEDITORGEN_GEFFECT__" + elementAkt.getAttribute("id"));
															
													        //Add effect
															gT.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", effectJSON.replace("\\u003d", "="));
															
															Node pn = elementAkt.getParentNode();
															
															if (pn != null) {
																pn.insertBefore(gT, elementAkt);
																pn.removeChild(elementAkt);
																
																gT.appendChild(elementAkt);
															}
															
															// Attribute scanning stops after the first label
															// that held an effectlist.
															break;
															
														}
								    			  	}
								    	 }
								    }
								}
							    	continue;
							
							}
						}
					}
	            }
        	
		         Element g3T2 = mxfile.getRootElement();
		         
				 Element tt = mxfile.createElement("text");
				 tt.setAttributeNS(null, "id", "MYSCADAEDITORGEN__allfile");
				 tt.setAttributeNS(null, "style","display:none");
					
				// gen still holds the literal empty onTouch and areas arrays written by
				// makeVizuFile. The collected touches and areas replace them only when present;
				// otherwise the empty arrays remain.
				if (!attrOnTouchList.isEmpty()) {	
					Gson gson = new Gson();				
					String json = gson.toJson(attrOnTouchList, AttrOnTouchList.class);
					
			    	gen = gen.replace("\"onTouch\":[]","\"onTouch\":" + json);
				}
				
				if (areasJSON != null && !areasJSON.isEmpty()) {
			    	gen = gen.replace("\"areas\":[]","\"areas\":" + areasJSON);
				}
				// The payload is stored as the text of a hidden element with id
				// MYSCADAEDITORGEN__allfile, appended to the root.
				tt.setTextContent(gen);
				
				g3T2.appendChild(tt);
    		}
     	return mxfile;
    	
    	} catch (Exception ex) {
    		data.printStackTrace(ex);
    	} 
		 
		 return null;
	    }

    /**
     * Comma-joined JSON fragments that buildVisuData clears at its start and wraps in brackets at
     * its end. JsonDef also receives the screen's sound definitions.
     */
    private static String JsonDef = "";

    private static String JsonDefSound = "";

    private static String JsonDefPict = "";

    private static String JsonDefClick = "";

    private static String AliasDef = "";

    /**
     * IDLast numbers the screen's sound animations, and both counters are zeroed at the start of
     * buildVisuData.
     */
    private static Long IDLast = 0l;

    private static Long IDEff = 0l;


    /**
     * errorBox is a ;-list of name:value pairs, for example "stroke:blue;stroke-width:2". A pair
     * that does not split into exactly two parts is ignored, so values containing a colon are
     * dropped. Settings not given fall back to a red stroke, width 3, opacity 1.0 and no fill. rx
     * and ry are set only when configured.
     */
    private static Element createErrorRect(SVGDocument SVGDoc, String elemid, ProjectData.setting set) {
        HashMap nastaveni = new HashMap();
        // je zadana konfigurace atributu?
        if (set.errorBox != null && !set.errorBox.isEmpty()) {
            String[] dvojtecky = set.errorBox.split(";");
            if (dvojtecky != null) {
                for (String dvojtecka: dvojtecky) {
                    String[] hodnoty = dvojtecka.split(":");
                    if (hodnoty != null && hodnoty.length == 2) {
                        nastaveni.put(hodnoty[0], hodnoty[1]);
                    }
                }
            }
        }
        Element Newlem = SVGDoc.createElement("rect");
        Newlem.setAttributeNS(null, "id", "VIZERR" + elemid);
        Newlem.setAttributeNS(null, "visibility", "hidden");
        Newlem.setAttributeNS(null, "x", "0");
        Newlem.setAttributeNS(null, "y", "0");
        Newlem.setAttributeNS(null, "width", "0");
        Newlem.setAttributeNS(null, "height", "0");
        Newlem.setAttributeNS(null, "stroke", nastaveni.get("stroke") == null ? "red" : (String) nastaveni.get("stroke")); // Defaultn border
        Newlem.setAttributeNS(null, "stroke-width", nastaveni.get("stroke-width") == null ? "3" : (String) nastaveni.get("stroke-width"));
        Newlem.setAttributeNS(null, "stroke-opacity", nastaveni.get("stroke-opacity") == null ? "1.0" : (String) nastaveni.get("stroke-opacity"));
        Newlem.setAttributeNS(null, "fill", nastaveni.get("fill") == null ? "none" : (String) nastaveni.get("fill"));
        Newlem.setAttributeNS(null, "fill-opacity", nastaveni.get("fill-opacity") == null ? "1.0" : (String) nastaveni.get("fill-opacity"));
        String rx = (String) nastaveni.get("rx");
        if (rx != null) Newlem.setAttributeNS(null, "rx", rx);
        String ry = (String) nastaveni.get("ry");
        if (ry != null) Newlem.setAttributeNS(null, "ry", ry);
        return Newlem;
    }


    // Prida hodnotu ke klici "AnimName@Parametr", hodnoty oddeluje "@" a neduplikuje je
    private static void addUniqueValue(HashMap<String, String> Mapa, String AnimName, String Parametr, String Hodnota) {
        // Nothing happens for a null map or an empty name. Values are compared exactly: adding
        // rect1, rect2 and rect1 again under key T1@PLC1 leaves "rect1@rect2".
        if (Mapa != null && AnimName != null && !AnimName.isEmpty()) {
            String nova = "";
            String jmeno = AnimName+"@"+Parametr;
            String puvodni = (String) Mapa.get(jmeno);
            if (puvodni != null && !puvodni.isEmpty()) {
                String[] jmena = puvodni.split("@");
                boolean jePridano = false;
                for (String jm: jmena) {
                    if (jm.equals(Hodnota)) {
                        // uz obsahuje
                        jePridano = true;
                        break;
                    }
                }
                if (jePridano) {
                    nova = puvodni;
                } else {
                    nova = puvodni + "@" + Hodnota;
                }
            } else {
                // nebylo jeste nic pridano, tzn. bude novy zaznam
                nova = Hodnota;
            }
            Mapa.put(jmeno, nova);
        }
    }


    /**
     * Walks the document, passing every element to buildVisuAnim, and turns the collected tag map
     * into the ten strings described below. Tags come from the walk, the screen's sound list, the
     * .svg.mem file and the .eff file. Each tag is also recorded in Clines and, per PLC, in
     * MemMap. Returns null when mapaKomptodefinicim is non-null (right after the walk) or when
     * anything throws.
     */
    private static ArrayList<String> buildVisuData(Project parentProjekt, Document SVGdoc, String sNazevObrazovky, HashMap<String, String> mapaUzitychObrazovek, CaseInsensitiveMap Clines, HashMap<String, String> mapaKomptodefinicim, String PathProject, String StrTagFile, Map<String,String> MemMap, webTagsMap mTags, HashMap<String, String> eventwithtagsPackage, List<ProjectData.spojeniAll> readwrite, List<ProjectData.spojeniAll> OSApri, HashMap<String, String> HortenatorPriradTag, HashMap<String, Integer> IDAnimation, HashMap<String, String> EventTouchMap, String NazevSVG, boolean growu, HashMap<String, String> FontFaceMap, HashMap<String, String> eventwithtagsSingle, ArrayList<webAttrLock> LockPls, ProjectData.obrazovka zadnystylsvg, HashMap<String, String> alarmCustomPripravene, HashMap<String, HashMap<String, String>> CDATACmdMap) {
        // Vraceny obsah teto metody je ve strukture [0] - tagy
        //        [1] az [4] - definice animaci
        //        [5] - nastaveni prav vizualizace
        //        [6] - alias tagu
        //        [7] - width obrazovky
        //        [8] - height obrazovky
        //        [9] - seznam textu, ktere maji tagy
        String puvodniNazevObrazovky = sNazevObrazovky;
        // The value as passed, possibly null, is kept above for the file readers. This copy is the
        // default name used during the walk and the tag split.
        if (sNazevObrazovky == null) sNazevObrazovky = "";
        try {
            // Clears the per-call fragments and counters. The accumulators written by
            // collectAnimations are not part of this reset.
            JsonDef = ""; JsonDefSound = ""; JsonDefPict = ""; JsonDefClick = ""; AliasDef = ""; IDLast = 0l; IDEff = 0l;
            // NovaMapa maps tag keys ending in @@length to the animation numbers that use them. It
            // is filled by the sound loop through addAnimation and by the walk.
            HashMap<String,DataTagy> NovaMapa = new HashMap<>();
            // Visibility rights collected during the walk are serialized as entry 5.
            webAttrPravaViz PravaVizualizace = new webAttrPravaViz();
            ArrayList<String> Textycotomajitagy = new ArrayList<>();
            // Screen-level sounds are registered before the walk. Each sound's tag is added with
            // length 1 and the next IDLast number, and its definition is appended to JsonDef.
            if (zadnystylsvg != null && !zadnystylsvg.sound.trim().isEmpty()) {
                Gson g = new Gson();
                ProjectData.soundAnim hod = g.fromJson(zadnystylsvg.sound, ProjectData.soundAnim.class);
                for (ProjectData.soundAnimData sAnim : (List<ProjectData.soundAnimData>) hod.list) {
                    addAnimation(NovaMapa, sAnim.tag + "@@1", IDLast, sNazevObrazovky, HortenatorPriradTag, IDAnimation);
                    IDLast = IDLast + 1;
                    ProjectData.webAttrSoundAnim XMLanimace = new ProjectData.webAttrSoundAnim("", "viewSound", sAnim);
                    if (!JsonDef.isEmpty()) JsonDef = JsonDef + ",";
                    JsonDef = JsonDef + g.toJson(XMLanimace, ProjectData.webAttrSoundAnim.class);
                }
            }
            if (SVGdoc != null) {
                boolean isDocument = SVGdoc.getDocumentElement() != null;
                if (isDocument) {
                    NodeIterator node_it = new NodeIterator(SVGdoc.getDocumentElement());
                    while (node_it.hasNext()) {
                        Node n = node_it.next();
                        if (n instanceof Element) {
                            Element temp;
                            temp = (Element) n;
                            String elementname = temp.getNodeName();
                            // A text element whose content holds tag parameters, as data.findParam
                            // finds them, contributes its id to entry 9.
                            if (elementname.equalsIgnoreCase("text")) {
                                String textik = "";
                                textik = temp.getTextContent();
                                ArrayList<String> hledatagy = data.findParam(textik);
                                if (hledatagy != null && !hledatagy.isEmpty()) {
                                    Textycotomajitagy.add(temp.getAttribute("id"));
                                }
                                // Only the first font-family in the style is taken, with quotes
                                // removed but not trimmed. "fill:#000;font-family:'My Font'" adds
                                // My Font, while "font-family: 'My Font'" adds it with a leading
                                // space.
                                if (ProjectData.NewFonts) {
                                    if (FontFaceMap != null) {
                                        String style = temp.getAttribute("style");
                                        if (style != null && !style.isEmpty()) {
                                            String[] polozky = style.split(";");
                                            if (polozky != null) {
                                                for (String pol : polozky) {
                                                    if (pol.contains(":")) {
                                                        String[] dvojtecka = pol.split(":");
                                                        if (dvojtecka != null && dvojtecka.length >= 2) {
                                                            String nazev = dvojtecka[0].trim();
                                                            if (nazev.equalsIgnoreCase("font-family")) {
                                                                nazev = dvojtecka[1];
                                                                nazev = nazev.replace("'", "");
                                                                nazev = nazev.replace("\"", "");
                                                                FontFaceMap.put(nazev, "");
                                                                break; // Pouze jedna definice
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            buildVisuAnim(temp, mapaKomptodefinicim, NovaMapa, Clines, PravaVizualizace, sNazevObrazovky, PathProject, eventwithtagsPackage, readwrite, OSApri, HortenatorPriradTag, IDAnimation, EventTouchMap, NazevSVG, growu, eventwithtagsSingle, LockPls, CDATACmdMap, alarmCustomPripravene);
                        }
                    }
                }
            }
            // With a non-null mapaKomptodefinicim, the result of the walk is left in that map and
            // nothing else is built.
            if (mapaKomptodefinicim != null) return null;
            webTags obj = new webTags();
            // Keys have the form tag@@length, and a length that is absent or not numeric counts as
            // 1.
            for (Map.Entry pair : NovaMapa.entrySet()) {
                webTag addTag;
                Integer Attribdelka = 1;
                String sTagItem = (String) pair.getKey();
                // klic je ve tvaru "tag@@delka"
                String[] dely = sTagItem.split("@@");
                if (dely.length > 1) try {
                    Attribdelka = Integer.valueOf(dely[1]);
                } catch (Exception ee) {
                }
                DataTagy VizDefJednyAnimace = (DataTagy) pair.getValue();
                sTagItem = dely[0];
                // An equation of the form =expression;sub uses only sub, split at its first @ into
                // name and target. Other equations add one tag per name that data.findTags
                // returns. A plain tag is split the same way, with the default name when there is
                // no @ part. So "Level@PLC1@@2" yields name Level, target PLC1 and length 2.
                if (sTagItem.startsWith("=")) {
                    dely = sTagItem.split(";");
                    if (dely.length >= 2) {
                        // Pokud to ma v podtagu i jmeno obrazovky, tak ho musim vzit
                        String obrazovka = sNazevObrazovky;
                        String nazev = dely[1];
                        if (dely[1].contains("@")) {
                            String[] jmena = dely[1].split("@",2);
                            if (jmena.length > 1) {
                                nazev = jmena[0];
                                obrazovka = jmena[1];
                            }
                        }
                        addTag = new webTag(nazev, Attribdelka, obrazovka, 0, nazev+"@"+obrazovka, VizDefJednyAnimace, null,Boolean.FALSE);
                        // Every target name used by a tag is recorded in mapaUzitychObrazovek when
                        // that map is given.
                        if (mapaUzitychObrazovek != null) {
                            mapaUzitychObrazovek.put(obrazovka,"");
                        }
                        obj.data.add(addTag);
                    } else {
                        ArrayList<String> Nalezeneprvky = data.findTags(sTagItem,false);
                        if (Nalezeneprvky != null) {
                            for (String uplntagvisu:Nalezeneprvky) {
                                String jmenonajit = uplntagvisu;
                                String stranadodnes = sNazevObrazovky;
                                if (uplntagvisu.contains("@")) {
                                    String[] frmtap= uplntagvisu.split("@",2);
                                    if (frmtap!= null && frmtap.length > 1) {
                                        jmenonajit = frmtap[0];
                                        stranadodnes = frmtap[1];
                                    }
                                }
                                addTag = new webTag(jmenonajit,Attribdelka,stranadodnes,0,jmenonajit+"@"+stranadodnes,VizDefJednyAnimace,null,Boolean.FALSE);
                                if (mapaUzitychObrazovek != null) {
                                    mapaUzitychObrazovek.put(stranadodnes,"");
                                }
                                obj.data.add(addTag);
                            }
                        }
                    }
                } else {
                    String nazev = sTagItem;
                    String obrazovka = sNazevObrazovky;
                    if (sTagItem.contains("@")) {
                        String[] rozdelttag = sTagItem.split("@",2);
                        if (rozdelttag!= null && rozdelttag.length >0) nazev = rozdelttag[0];
                        if (rozdelttag!= null && rozdelttag.length >1) obrazovka = rozdelttag[1];
                    }
                    addTag = new webTag(nazev,Attribdelka,obrazovka,0,nazev+"@"+obrazovka,VizDefJednyAnimace,null,Boolean.FALSE);
                    if (mapaUzitychObrazovek != null) {
                        mapaUzitychObrazovek.put(obrazovka,"");
                    }
                    obj.data.add(addTag);
                }
            }

            Gson json = new Gson();
            // The .svg.mem file adds one tag per I, O or Q line, redirected through
            // HortenatorPriradTag.
            loadTagsFromFile(parentProjekt, Clines, StrTagFile, puvodniNazevObrazovky, obj, MemMap, HortenatorPriradTag);
            // The .eff path is built from the project folder and NazevSVG: screen Main gives
            // <project>/Main.svg.mem, which readEffectFile turns into <project>/Main.eff.
            String sNazevEfektyy = parentProjekt.getPathProj() + File.separatorChar + NazevSVG + ".svg" + ".mem";
            readEffectFile(Clines, sNazevEfektyy, puvodniNazevObrazovky, obj, null, MemMap, HortenatorPriradTag);
            // Entry 0 is serialized here, before the grouping and bookkeeping below, and includes
            // the tags added from the two files.
            String rrr = json.toJson(obj, webTags.class);

            // Groups the same webTag objects under their PLC names in mTags.
            if (mTags != null) {
                // tagy se seskupi podle PLC
                for (webTag tag:obj.data) {
                    ArrayList<webTag> tahyListu = mTags.tags.get(tag.plc);
                    if (tahyListu == null) {
                        tahyListu = new ArrayList<>();
                    }
                    tahyListu.add(tag);
                    mTags.tags.put(tag.plc,tahyListu);
                }
            }

            // Each non-blank address is recorded in Clines as address, or as address@plc when it
            // has no @. MemMap gains tag@@length under the tag's PLC, with the tag corrected for
            // its connection, and appendToMapList keeps each value only once per PLC.
            for (webTag mujtag:obj.data) {
                String AdresaMapy = mujtag.address.trim();
                if (!AdresaMapy.isEmpty()) {
                    if (AdresaMapy.contains("@")) {
                        Clines.put(mujtag.address, 1);
                    } else {
                        Clines.put(mujtag.address+"@"+mujtag.plc, 1);
                    }
                    String nactenytag = new RenvimexJS().correctTagByConn(parentProjekt, mujtag.address, puvodniNazevObrazovky);
                    appendToMapList(mujtag.plc,nactenytag+"@@"+mujtag.len,MemMap);
                }
            }

            String ProjectInfo = json.toJson(PravaVizualizace, webAttrPravaViz.class);
            Gson jsontext = new Gson();
            String BugyTxt = jsontext.toJson(Textycotomajitagy,ArrayList.class);
            JsonDef = "[" + JsonDef + "]";
            JsonDefSound = "[" + JsonDefSound + "]";
            JsonDefPict = "[" + JsonDefPict + "]";
            JsonDefClick = "[" + JsonDefClick + "]";
            AliasDef = "[" + AliasDef + "]";
            String DATARozlisen = "";
            String DATAVyska = "";
            Element SVGel = ((SVGDocument) SVGdoc).getRootElement();
            if (SVGel != null) {
                // Width and height are lower-cased and stripped of px, so "1024px" becomes "1024".
                // Other units such as % stay.
                DATARozlisen = SVGel.getAttribute("width").toLowerCase().replace("px","");
                DATAVyska = SVGel.getAttribute("height").toLowerCase().replace("px","");
            }
            ArrayList<String> vysledky = new ArrayList<>();
            vysledky.add(rrr.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDef.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDefSound.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDefPict.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(JsonDefClick.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(ProjectInfo.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(AliasDef.replace("\\u003d", "=").replace("\\=", "="));
            vysledky.add(DATARozlisen);
            vysledky.add(DATAVyska);
            vysledky.add(BugyTxt);
            return vysledky;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return null;
    }


    // Tag "nazev@plc" prepise podle mapy na "prefix+nazev@noveplc" (hodnota mapy je "noveplc;prefix")
    public static String addPrefix2Tag(String tag, HashMap<String,String> Mapa) {
        // Used with a map from PLC name to "newPLC;prefix". "tank1@PLC1" with PLC1 mapped to
        // "PLC2;pre_" becomes "pre_tank1@PLC2", and a value of just "PLC2" gives "tank1@PLC2". A
        // tag without @, an unknown PLC or a null map leaves the tag unchanged. With more than one
        // @, the lookup uses the second part, and on a match the rest is dropped.
        String NovyTag = tag;
        if (Mapa!= null) {
            try {
                String[] dviastrinky = NovyTag.split("@");
                String tagpar = Mapa.get(dviastrinky[1]);
                if (tagpar!= null) {
                    String [] tagprfpar = tagpar.split(";");
                    String novaptfx = ""; if (tagprfpar.length > 1) novaptfx = tagprfpar[1];
                    NovyTag = novaptfx+dviastrinky[0]+"@"+tagprfpar[0];
                }
            } catch(Exception e) {
            }
        }
        return NovyTag;
    }


    // Do vnorene mapy pod AnimName a Parametr pripoji hodnotu, oddelene ";"
    private static void appendNestedValue(HashMap<String, HashMap<String, String>> Mapa, String AnimName, String Parametr, String Hodnota) {
        // Unlike addUniqueValue, duplicates are kept. Appending T1@PLC1 twice for element rect1
        // under category C gives Mapa[C][rect1] = "T1@PLC1;T1@PLC1". A null map is ignored.
        if (Mapa!= null) {
            try {
                HashMap<String, String> jmenovanaanimace = Mapa.get(AnimName);
                if (jmenovanaanimace == null) {
                    jmenovanaanimace = new HashMap<>();
                }
                String puvodni = jmenovanaanimace.get(Parametr);
                if (puvodni == null) puvodni = "";
                if (!puvodni.isEmpty()) puvodni = puvodni + ";";
                puvodni = puvodni + Hodnota;
                jmenovanaanimace.put(Parametr,puvodni);
                Mapa.put(AnimName, jmenovanaanimace);
            } catch(Exception e) {
                data.printStackTrace(e);
            }
        }
    }

    // JSON animaci prvku (get, color, opac, rotate, bar, text, slider, zoom, move, ...)
    private static String animationsJson = "";

    // JSON prikazu setlist (click, down, up)
    private static String setListJson = "";

    // JSON efektu
    private static String effectsJson = "";

    // JSON identifikatoru efektu pro click/up/down
    private static String clickIdsJson = "";

    // JSON grafu
    private static String chartsJson = "";

    /**
     * index numbers tag registrations in collectAnimations, and IdEffect numbers effects. Both,
     * like the animationsJson, setListJson, effectsJson, clickIdsJson and chartsJson fragments
     * above, keep their values from one call to the next.
     */
    private static Long index = 0L;

    private static Long IdEffect = 0L;


    /**
     * Projde animace zapsane v inkscape:label prvku a ActiveAreaData a doplni je do vystupnich JSONu a map.
     */
    private static void collectAnimations(Element element, HashMap<String, String> tagMap, HashMap<String, DataTagy> dataTags,
            CaseInsensitiveMap writeTags, webAttrPravaViz visibilityRights, String plcName, String pathPrefix,
            HashMap<String, String> tagAliases, List<ProjectData.spojeniAll> connections,
            List<ProjectData.spojeniAll> allConnections, HashMap<String, String> plcRedirects,
            HashMap<String, Integer> tagIndexMap, HashMap<String, String> animationMap, String fileId, boolean extended,
            HashMap<String, String> scriptCommands, ArrayList<webAttrLock> locks,
            HashMap<String, HashMap<String, String>> animationSummary, HashMap<String, String> sqlConnections) {
        // Each recognised animation in the label registers its tags through addDataTag, usually
        // with the next index number, and appends web JSON through appendAnimationJson. Set
        // commands and opens are merged into one set list per label. Rights, and then the
        // ActiveAreaData attribute, are handled after the label. Any exception ends processing of
        // this element and is printed.
        try {
            String elementId;
            // Non-shapes and the pozadiNoSeL element are ignored. elementId is assigned inside the
            // condition and used throughout.
            if (EditorToolkit.isElementAShape(element)
                    && !(elementId = element.getAttribute("id")).equals("pozadiNoSeL")) {
                NamedNodeMap attributes = element.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    String localName = attributes.item(i).getLocalName();
                    String namespaceURI = attributes.item(i).getNamespaceURI();
                    if (localName == null || !localName.equalsIgnoreCase("label") || namespaceURI == null
                            || !namespaceURI.contains("inkscape")) {
                        continue;
                    }
                    // Both escaped forms of = are restored before the label is checked for braces
                    // and parsed.
                    String rawLabel = attributes.item(i).getNodeValue().replace("\\u003d", "=");
                    String label = rawLabel.replace("\\=", "=");
                    if (!label.startsWith("{") || !label.endsWith("}")) {
                        continue;
                    }
                    Type type = new TypeToken<List<attrPomClass>>() {}.getType();
                    List<attrPomClass> headers = new Gson().fromJson("[" + label + "]", type);
                    LinkedList parseAnimace = new Utility().getParseAnimace(label);
                    // For each label, setListOpen gathers opens and set commands, and the last
                    // pravaViz and pravaWrite entries win.
                    AttrSetListOpen setListOpen = null;
                    AttrPravaWrite writeRights = null;
                    AttrPravaViz visibility = null;
                    for (int animIndex = 0; animIndex < headers.size(); animIndex++) {
                        String attrName = headers.get(animIndex).attr;
                        if (attrName == null) {
                            continue;
                        }
                        // json is the object at the same position in getParseAnimace's list, and
                        // it is read again below into the concrete attribute class.
                        String json = new Gson().toJson(parseAnimace.get(animIndex));
                        if (attrName.equals("get")) {
                            AttrGet get = new Gson().fromJson(json, AttrGet.class);
                            // Numeric reads use length 1. A String read takes the length from the
                            // first ;-field of stringType, so stringType "32;x;y" on tag Speed
                            // gives the key Speed@@32.
                            String suffix = "1";
                            if (get.type.equalsIgnoreCase("String")) {
                                suffix = get.stringType.split(";")[0];
                            }
                            String tagKey = get.tag + "@@" + suffix;
                            // Each registration takes the current index and advances it, so
                            // numbers continue across elements and calls.
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrGet webGet = new webAttrGet(elementId, "get", get);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webGet, tagAliases,
                                    plcRedirects, animationMap, fileId, extended);
                            // The summary reads webGet.data after appendAnimationJson has run, so
                            // it reports the tag and PLC that call left on the object.
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("GET-ANIMATION"), elementId,
                                    webGet.data.tag + "@" + webGet.data.plcName);
                        } else if (attrName.equals("color")) {
                            AttrColor color = new Gson().fromJson(json, AttrColor.class);
                            if (color.list != null) {
                                // Every colour rule is its own registration with its own index
                                // number.
                                for (AttrColorInside inside : color.list) {
                                    String tagKey = inside.tag + "@@1";
                                    Long tagIndex = VisuFile.index;
                                    VisuFile.index = VisuFile.index + 1L;
                                    addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                                    webAttrColor webColor = new webAttrColor(elementId, "color", inside);
                                    animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webColor,
                                            tagAliases, plcRedirects, animationMap, fileId, extended);
                                    appendNestedValue(animationSummary, VisuFile.bundle.getString("COLOR-ANIMATION"), elementId,
                                            webColor.data.tag + "@" + webColor.data.plcName);
                                }
                            }
                        } else if (attrName.equals("chart")) {
                            AttrChart chart = new Gson().fromJson(json, AttrChart.class);
                            if (chart.list != null) {
                                // Chart tags use length 1 unless the component's Chart_Type is "1"
                                // and chart_depth is a positive integer; then that depth is the
                                // length, so a depth of 100 turns Temp into Temp@@100. Absent or
                                // invalid component data keeps 1.
                                String suffix = "1";
                                try {
                                    String chartType = "";
                                    String chartDepth = "";
                                    String componentData = MS.getAttributeMS(element, "componentData");
                                    AttrComponent component = new Gson().fromJson(componentData, AttrComponent.class);
                                    for (int k = 0; k < component.list.size(); k++) {
                                        AttrComponentInside inside = component.list.get(k);
                                        if (inside.variableName.equals("chart_depth")) {
                                            chartDepth = inside.value;
                                        }
                                        if (inside.variableName.equals("Chart_Type")) {
                                            chartType = inside.value;
                                        }
                                    }
                                    if (chartType != null && chartType.length() > 0 && chartDepth != null
                                            && chartDepth.length() > 0 && chartType.equalsIgnoreCase("1")) {
                                        try {
                                            Integer depth = Integer.parseInt(chartDepth);
                                            if (depth.intValue() > 0) {
                                                suffix = depth.toString();
                                            }
                                        } catch (Exception e) {
                                            // neplatna hloubka grafu, zustava "1"
                                        }
                                    }
                                } catch (Exception e) {
                                    // chybi data komponenty, zustava "1"
                                }
                                webAttrChart webChart = new webAttrChart(elementId);
                                for (AttrChartInside inside : chart.list) {
                                    // Chart tags are registered without an index number.
                                    addDataTag(dataTags, inside.tag + "@@" + suffix, null, plcName, plcRedirects, tagIndexMap);
                                    collectChartTags(element, inside, tagMap, plcName);
                                    webAttrChartInside webInside = new webAttrChartInside();
                                    // In an equation, each found tag is rewritten in place as
                                    // (redirected tag@@length). A plain tag is redirected and gets
                                    // @@length appended, so Temp@PLC1 with no redirect and depth
                                    // 100 becomes Temp@PLC1@@100.
                                    if (inside.tag.startsWith("=")) {
                                        ArrayList foundTags = data.findTags(inside.tag, false);
                                        String tag = inside.tag;
                                        for (String found : (ArrayList<String>) foundTags) {
                                            tag = tag.replace("(" + found + ")",
                                                    "(" + addPrefix2Tag(found, plcRedirects) + "@@" + suffix + ")");
                                        }
                                        webInside.tag = tag;
                                    } else {
                                        webInside.tag = addPrefix2Tag(inside.tag, plcRedirects) + "@@" + suffix;
                                    }
                                    webChart.list.add(webInside);
                                    appendNestedValue(animationSummary, "chart", elementId, webInside.tag);
                                }
                                if (!VisuFile.chartsJson.isEmpty()) {
                                    VisuFile.chartsJson = VisuFile.chartsJson + ",";
                                }
                                // One chart entry per chart animation is appended to chartsJson.
                                VisuFile.chartsJson = VisuFile.chartsJson + new Gson().toJson(webChart, webAttrChart.class);
                            }
                        } else if (attrName.equals("opac")) {
                            // opac, opac2, rotate, zoom, circleSector, bar and text follow the
                            // same pattern as get, with length 1 and one index number each.
                            AttrOpacity opacity = new Gson().fromJson(json, AttrOpacity.class);
                            String tagKey = opacity.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrOpacity webOpacity = new webAttrOpacity(elementId, "opac", opacity);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webOpacity,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("VISIBILITY-ANIMATION"), elementId,
                                    webOpacity.data.tag + "@" + webOpacity.data.plcName);
                        } else if (attrName.equals("opac2")) {
                            AttrOpacity2 opacity = new Gson().fromJson(json, AttrOpacity2.class);
                            String tagKey = opacity.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrOpacity2 webOpacity = new webAttrOpacity2(elementId, "opac2", opacity);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webOpacity,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("OPACITY-ANIMATION"), elementId,
                                    webOpacity.data.tag + "@" + webOpacity.data.plcName);
                        } else if (attrName.equals("rotate")) {
                            AttrRotate rotate = new Gson().fromJson(json, AttrRotate.class);
                            String tagKey = rotate.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrRotate webRotate = new webAttrRotate(elementId, "rotate", rotate);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webRotate,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("ROTATE-ANIMATION"), elementId,
                                    webRotate.data.tag + "@" + webRotate.data.plcName);
                        } else if (attrName.equals("zoom")) {
                            AttrZoom zoom = new Gson().fromJson(json, AttrZoom.class);
                            String tagKey = zoom.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrZoom webZoom = new webAttrZoom(elementId, "zoom", zoom);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webZoom,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("ZOOM-SCALE-ANIMATION"), elementId,
                                    webZoom.data.tag + "@" + webZoom.data.plcName);
                        } else if (attrName.equals("zoomVisibility")) {
                            // zoomVisibility reads no tag. Its summary shows the bounds, for
                            // example "50% 200%".
                            AttrZoomVisibility zoomVisibility = new Gson().fromJson(json, AttrZoomVisibility.class);
                            webAttrZoomVisibility webZoomVisibility = new webAttrZoomVisibility(elementId,
                                    "zoomVisibility", zoomVisibility);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webZoomVisibility,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("ZOOM-VISIBILITY-ANIMATION"),
                                    elementId, webZoomVisibility.data.min + "% " + webZoomVisibility.data.max + "%");
                        } else if (attrName.equals("slider")) {
                            // Each of the up to four slider tags that is present takes its own
                            // index number. The main tag is registered only when non-empty.
                            AttrSlider slider = new Gson().fromJson(json, AttrSlider.class);
                            if (!slider.tag.isEmpty()) {
                                String tagKey = slider.tag + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (slider.tagUpdate != null && !slider.tagUpdate.isEmpty()) {
                                String tagKey = slider.tagUpdate + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (slider.tag2 != null && !slider.tag2.isEmpty()) {
                                String tagKey = slider.tag2 + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (slider.tagUpdate2 != null && !slider.tagUpdate2.isEmpty()) {
                                String tagKey = slider.tagUpdate2 + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            webAttrSlider webSlider = new webAttrSlider(elementId, "slider", slider, 0);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webSlider,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("SLIDER-COMMANDS"), elementId,
                                    webSlider.data.tag + "@" + webSlider.data.plcName);
                        } else if (attrName.equals("circleSector")) {
                            AttrCircleSector sector = new Gson().fromJson(json, AttrCircleSector.class);
                            String tagKey = sector.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrCircleSector webSector = new webAttrCircleSector(elementId, "circleSector", sector);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webSector,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("CIRCLESECTOR-ANIMATION"), elementId,
                                    webSector.data.tag + "@" + webSector.data.plcName);
                        } else if (attrName.equals("lock")) {
                            // Locks are collected only when a list is supplied. The summary gets
                            // an entry with an empty value either way.
                            if (locks != null) {
                                AttrLock lock = new Gson().fromJson(json, AttrLock.class);
                                locks.add(new webAttrLock(elementId, lock));
                            }
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("LOCK-COMMANDS"), elementId, "");
                        } else if (attrName.equals("onTouch")) {
                            // onTouch only feeds the summary, with one entry per touch id.
                            if (animationSummary != null) {
                                AttrOnTouchList touchList = new Gson().fromJson(json, AttrOnTouchList.class);
                                for (AttrOnTouch touch : touchList.list) {
                                    appendNestedValue(animationSummary, VisuFile.bundle.getString("ONTOUCH-COMMANDS"),
                                            elementId, touch.id);
                                }
                            }
                        } else if (attrName.equals("bar")) {
                            AttrBar bar = new Gson().fromJson(json, AttrBar.class);
                            // A bar without a type field defaults to type "1". The test is a plain
                            // substring search in the JSON text.
                            if (!json.contains("type")) {
                                bar.type = "1";
                            }
                            String tagKey = bar.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrBar webBar = new webAttrBar(elementId, "bar", bar);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webBar,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("SCALE-ANIMATION"), elementId,
                                    webBar.data.tag + "@" + webBar.data.plcName);
                        } else if (attrName.equals("move")) {
                            AttrMove move = new Gson().fromJson(json, AttrMove.class);
                            // X and Y tags are registered separately, and the summary lists them
                            // without a PLC part.
                            if (move.isX()) {
                                String tagKey = move.tag + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            if (move.isY()) {
                                String tagKey = move.tagY + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            }
                            webAttrMove webMove = new webAttrMove(elementId, "move", move);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webMove,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("MOVE-ANIMATION"), elementId,
                                    webMove.data.tag);
                            if (!webMove.data.tagY.trim().isEmpty()) {
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("MOVE-ANIMATION"), elementId,
                                        webMove.data.tagY);
                            }
                        } else if (attrName.equals("text")) {
                            AttrText text = new Gson().fromJson(json, AttrText.class);
                            String tagKey = text.tag + "@@1";
                            Long tagIndex = VisuFile.index;
                            VisuFile.index = VisuFile.index + 1L;
                            addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                            webAttrText webText = new webAttrText(elementId, "text", text);
                            animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webText,
                                    tagAliases, plcRedirects, animationMap, fileId, extended);
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("TEXT-ANIMATION"), elementId,
                                    webText.data.tag + "@" + webText.data.plcName);
                        } else if (attrName.equals("open")) {
                            if (setListOpen == null) {
                                setListOpen = new AttrSetListOpen();
                            }
                            AttrOpen openAttr = new Gson().fromJson(json, AttrOpen.class);
                            // Each filter tag of the open target is registered and emitted as an
                            // extra get animation for this element.
                            for (String filterTag : (List<String>) LinkNewJDialog.getFilterTags(openAttr.openData)) {
                                String tagKey = filterTag + "@@1";
                                Long tagIndex = VisuFile.index;
                                VisuFile.index = VisuFile.index + 1L;
                                addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                                AttrGet get = new AttrGet();
                                get.tag = filterTag;
                                webAttrGet webGet = new webAttrGet(elementId, "get", get);
                                animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webGet,
                                        tagAliases, plcRedirects, animationMap, fileId, extended);
                            }
                            // k oknum, trendum a pokrocilym trendum se prida prefix cesty
                            String[] commandParts = openAttr.command.split(";", 2);
                            // With pathPrefix "sub/", "v;Pop" becomes "v;sub/Pop". The target
                            // showparent is left as is, and commands without a ; are not prefixed.
                            if (commandParts.length == 2 && (commandParts[0].equalsIgnoreCase("v")
                                    || commandParts[0].equalsIgnoreCase("g") || commandParts[0].equalsIgnoreCase("b"))
                                    && !commandParts[1].equals("showparent")) {
                                openAttr.command = commandParts[0] + ";" + pathPrefix + commandParts[1];
                            }
                            setListOpen.listOpen.add(openAttr);
                            // The summary names the open type: openData.type when set, otherwise a
                            // label chosen by the command's first field. A command ending in ;
                            // gets a space appended so split keeps the empty last field. So
                            // "v;Pop;" has three fields and counts as a parameter window, "v;Pop"
                            // is a window, "v;cmdPDF:x" is a document, and unknown letters keep
                            // ???.
                            String openType = "???";
                            if (openAttr.openData != null && openAttr.openData.type != null
                                    && !openAttr.openData.type.isEmpty()) {
                                openType = openAttr.openData.type;
                            } else {
                                String[] parts;
                                if (openAttr.command.endsWith(";")) {
                                    parts = (openAttr.command + " ").split(";");
                                } else {
                                    parts = openAttr.command.split(";");
                                }
                                if (parts != null && parts.length > 0) {
                                    switch (parts[0].toLowerCase()) {
                                        case "g":
                                            openType = VisuFile.bundle.getString("TREND");
                                            break;
                                        case "b":
                                            openType = VisuFile.bundle.getString("ADVTREND");
                                            break;
                                        case "v":
                                            if (parts.length >= 3) {
                                                openType = VisuFile.bundle.getString("PARAMWINDOW");
                                                break;
                                            }
                                            if (parts[1].startsWith("cmdPDF:")) {
                                                openType = VisuFile.bundle.getString("DOCUMENT");
                                                break;
                                            }
                                            openType = VisuFile.bundle.getString("WINDOW");
                                            break;
                                        case "m":
                                            openType = VisuFile.bundle.getString("MOBILEMENU");
                                            break;
                                        case "e":
                                            openType = VisuFile.bundle.getString("ALARMS");
                                            break;
                                        case "f":
                                            openType = VisuFile.bundle.getString("DATALOG");
                                            break;
                                        case "k":
                                            openType = VisuFile.bundle.getString("USERACTION");
                                            break;
                                        case "h":
                                            openType = VisuFile.bundle.getString("HTML");
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // An open of type table, in any case, records its SQL connection name
                            // as a key in sqlConnections.
                            if (openType.equalsIgnoreCase("table") && sqlConnections != null && openAttr.openData != null
                                    && openAttr.openData.sqlTableConn != null
                                    && !openAttr.openData.sqlTableConn.isEmpty()) {
                                sqlConnections.put(openAttr.openData.sqlTableConn, "");
                            }
                            appendNestedValue(animationSummary, VisuFile.bundle.getString("OPEN-COMMAND"), elementId, openType);
                        } else if (attrName.equals("setlist")) {
                            AttrSetList setList = new Gson().fromJson(json, AttrSetList.class);
                            // An entry whose tag is empty after extractTag is kept only when src
                            // starts with "c;". Entries from all three lists are summarised under
                            // the ON-CLICK label.
                            for (AttrSet set : setList.listClick) {
                                if (extractTag(set.tag).trim().isEmpty() && !set.src.toLowerCase().startsWith("c;")) {
                                    continue;
                                }
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listClick.add(set);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("ON-CLICK"), elementId, set.tag);
                            }
                            for (AttrSet set : setList.listDown) {
                                if (extractTag(set.tag).trim().isEmpty() && !set.src.toLowerCase().startsWith("c;")) {
                                    continue;
                                }
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listDown.add(set);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("ON-CLICK"), elementId, set.tag);
                            }
                            for (AttrSet set : setList.listUp) {
                                if (extractTag(set.tag).trim().isEmpty() && !set.src.toLowerCase().startsWith("c;")) {
                                    continue;
                                }
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listUp.add(set);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("ON-CLICK"), elementId, set.tag);
                            }
                        } else if (attrName.equals("set")) {
                            // A single set animation joins the click list under the same rule.
                            AttrSet set = new Gson().fromJson(json, AttrSet.class);
                            if (!extractTag(set.tag).trim().isEmpty() || set.src.toLowerCase().startsWith("c;")) {
                                if (setListOpen == null) {
                                    setListOpen = new AttrSetListOpen();
                                }
                                setListOpen.listClick.add(set);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("SET-COMMANDS"), elementId,
                                        set.tag + "@" + set.plcName);
                            }
                        } else if (attrName.equals("effectlist")) {
                            webClickId clickId = null;
                            EffectListTag effectList = new Gson().fromJson(json, EffectListTag.class);
                            for (EffectTag effect : effectList.list) {
                                if (effect.action.equals("0")) {
                                    ArrayList effectTags = new ArrayList<>();
                                    if (effect.tag.startsWith("=")) {
                                        effectTags = data.findTags(effect.tag, false);
                                    } else {
                                        effectTags.add(effect.tag);
                                    }
                                    for (String effectTag : (ArrayList<String>) effectTags) {
                                        addDataTag(dataTags, effectTag + "@@1", VisuFile.IdEffect.longValue(), plcName,
                                                plcRedirects, tagIndexMap);
                                    }
                                    if (!effectTags.isEmpty()) {
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                    }
                                } else {
                                    if (clickId == null) {
                                        clickId = new webClickId(elementId);
                                    }
                                    if (effect.action.equals("1")) {
                                        ArrayList onClick = clickId.onClick;
                                        Long effectId = VisuFile.IdEffect;
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                        onClick.add(effectId);
                                    } else if (effect.action.equals("2")) {
                                        ArrayList onUp = clickId.onUp;
                                        Long effectId = VisuFile.IdEffect;
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                        onUp.add(effectId);
                                    } else if (effect.action.equals("3")) {
                                        ArrayList onDown = clickId.onDown;
                                        Long effectId = VisuFile.IdEffect;
                                        VisuFile.IdEffect = VisuFile.IdEffect + 1L;
                                        onDown.add(effectId);
                                    }
                                }
                                WebEffectTag webEffect = new WebEffectTag(elementId, effect);
                                if (webEffect.data.action.equals("0")) {
                                    effectsJson = appendAnimationJson(plcName, tagMap, element, effectsJson, webEffect,
                                            tagAliases, plcRedirects, animationMap, fileId, extended);
                                    continue;
                                }
                                if (!effectsJson.isEmpty()) {
                                    effectsJson = effectsJson + ",";
                                }
                                effectsJson = effectsJson + new Gson().toJson(webEffect, WebEffectTag.class);
                            }
                            if (clickId != null) {
                                if (!clickIdsJson.isEmpty()) {
                                    clickIdsJson = clickIdsJson + ",";
                                }
                                clickIdsJson = clickIdsJson + new Gson().toJson(clickId, webClickId.class);
                            }
                        } else if (attrName.equals("soundlist")) {
                            AttrSoundList soundList = new Gson().fromJson(json, AttrSoundList.class);
                            for (AttrSound sound : soundList.list) {
                                VisuFile.index = VisuFile.index + 1L;
                                webAttrSound webSound = new webAttrSound(elementId, "sound", sound);
                                animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webSound,
                                        tagAliases, plcRedirects, animationMap, fileId, extended);
                                appendNestedValue(animationSummary, VisuFile.bundle.getString("SOUND-ANIMATION"), elementId,
                                        webSound.data.soundName);
                            }
                        } else if (attrName.equals("pravaViz")) {
                            visibility = new Gson().fromJson(json, AttrPravaViz.class);
                        } else if (attrName.equals("pravaWrite")) {
                            writeRights = new Gson().fromJson(json, AttrPravaWrite.class);
                        }
                    }
                    if (visibilityRights != null) {
                        int level;
                        try {
                            level = Integer.parseInt(visibility.level);
                        } catch (Exception e) {
                            level = -1;
                        }
                        try {
                            switch (level) {
                                case 0:
                                    visibilityRights.level0.add(elementId);
                                    break;
                                case 1:
                                    visibilityRights.level1.add(elementId);
                                    break;
                                case 2:
                                    visibilityRights.level2.add(elementId);
                                    break;
                                case 3:
                                    visibilityRights.level3.add(elementId);
                                    break;
                                case 4:
                                    visibilityRights.level4.add(elementId);
                                    break;
                                case 5:
                                    visibilityRights.level5.add(elementId);
                                    break;
                                case 6:
                                    visibilityRights.level6.add(elementId);
                                    break;
                                case 7:
                                    visibilityRights.level7.add(elementId);
                                    break;
                                case 8:
                                    visibilityRights.level8.add(elementId);
                                    break;
                                case 9:
                                    visibilityRights.level9.add(elementId);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                    }
                    if (setListOpen != null) {
                        String writeLevel = "-1";
                        LinkedList groupIds = new LinkedList<>();
                        if (writeRights != null) {
                            writeLevel = writeRights.level;
                            groupIds = writeRights.groupIDs;
                        }
                        webAttrSetList webSetList = new webAttrSetList(elementId, "setlist", writeLevel, setListOpen, groupIds);
                        HashMap connectionsByAlias = new HashMap<>();
                        if (connections != null) {
                            for (ProjectData.spojeniAll connection : allConnections) {
                                connectionsByAlias.put(connection.getAlias(), connection);
                            }
                        }
                        Iterator clickIterator = webSetList.data.listClick.iterator();
                        while (clickIterator.hasNext()) {
                            AttrSet set = (AttrSet) clickIterator.next();
                            set.tag = normalizeTag(set.tag).trim();
                            if (!set.tag.isEmpty() && !set.memory.equalsIgnoreCase("YES")) {
                                if (set.tag.contains("@")) {
                                    String[] parts = set.tag.split("@", 2);
                                    if (parts.length > 0) {
                                        set.tag = parts[0];
                                    }
                                    if (parts.length > 1) {
                                        set.plcName = parts[1];
                                    }
                                } else if (set.data != null && set.data.connection != null
                                        && !set.data.connection.isEmpty()) {
                                    set.plcName = set.data.connection;
                                } else {
                                    set.plcName = plcName;
                                }
                                resolveSetConnection(connectionsByAlias, set);
                                addUniqueValue(tagMap, set.tag, set.plcName, elementId);
                                if (tagAliases != null) {
                                    tagAliases.put(set.tag + "@" + set.plcName, set.alias);
                                }
                                if (writeTags != null) {
                                    writeTags.put(set.tag + "@" + set.plcName, 1);
                                }
                            }
                            String redirect;
                            if (plcRedirects != null && (redirect = plcRedirects.get(set.plcName)) != null) {
                                String[] parts = redirect.split(";", 2);
                                if (parts.length > 0) {
                                    set.plcName = parts[0];
                                }
                                if (parts.length > 1) {
                                    set.tag = parts[1] + set.tag;
                                }
                            }
                            if (scriptCommands != null && set.src.toLowerCase().startsWith("c;")) {
                                scriptCommands.put(set.src.substring(2), "");
                            }
                        }
                        Iterator downIterator = webSetList.data.listDown.iterator();
                        while (downIterator.hasNext()) {
                            AttrSet set = (AttrSet) downIterator.next();
                            set.tag = normalizeTag(set.tag).trim();
                            if (!set.tag.isEmpty() && !set.memory.equalsIgnoreCase("YES")) {
                                if (set.tag.contains("@")) {
                                    String[] parts = set.tag.split("@", 2);
                                    if (parts.length > 0) {
                                        set.tag = parts[0];
                                    }
                                    if (parts.length > 1) {
                                        set.plcName = parts[1];
                                    }
                                } else if (set.data != null && set.data.connection != null
                                        && !set.data.connection.isEmpty()) {
                                    set.plcName = set.data.connection;
                                } else {
                                    set.plcName = plcName;
                                }
                                resolveSetConnection(connectionsByAlias, set);
                                addUniqueValue(tagMap, set.tag, set.plcName, elementId);
                                if (tagAliases != null) {
                                    tagAliases.put(set.tag + "@" + set.plcName, set.alias);
                                }
                                if (writeTags != null) {
                                    writeTags.put(set.tag + "@" + set.plcName, 1);
                                }
                            }
                            String redirect;
                            if (plcRedirects != null && (redirect = plcRedirects.get(set.plcName)) != null) {
                                String[] parts = redirect.split(";", 2);
                                if (parts.length > 0) {
                                    set.plcName = parts[0];
                                }
                                if (parts.length > 1) {
                                    set.tag = parts[1] + set.tag;
                                }
                            }
                            if (scriptCommands != null && set.src.toLowerCase().startsWith("c;")) {
                                scriptCommands.put(set.src.substring(2), "");
                            }
                        }
                        Iterator upIterator = webSetList.data.listUp.iterator();
                        while (upIterator.hasNext()) {
                            AttrSet set = (AttrSet) upIterator.next();
                            set.tag = normalizeTag(set.tag).trim();
                            if (!set.tag.isEmpty() && !set.memory.equalsIgnoreCase("YES")) {
                                if (set.tag.contains("@")) {
                                    String[] parts = set.tag.split("@", 2);
                                    if (parts.length > 0) {
                                        set.tag = parts[0];
                                    }
                                    if (parts.length > 1) {
                                        set.plcName = parts[1];
                                    }
                                } else if (set.data != null && set.data.connection != null
                                        && !set.data.connection.isEmpty()) {
                                    set.plcName = set.data.connection;
                                } else {
                                    set.plcName = plcName;
                                }
                                resolveSetConnection(connectionsByAlias, set);
                                addUniqueValue(tagMap, set.tag, set.plcName, elementId);
                                if (tagAliases != null) {
                                    tagAliases.put(set.tag + "@" + set.plcName, set.alias);
                                }
                                if (writeTags != null) {
                                    writeTags.put(set.tag + "@" + set.plcName, 1);
                                }
                            }
                            String redirect;
                            if (plcRedirects != null && (redirect = plcRedirects.get(set.plcName)) != null) {
                                String[] parts = redirect.split(";", 2);
                                if (parts.length > 0) {
                                    set.plcName = parts[0];
                                }
                                if (parts.length > 1) {
                                    set.tag = parts[1] + set.tag;
                                }
                            }
                            if (scriptCommands != null && set.src.toLowerCase().startsWith("c;")) {
                                scriptCommands.put(set.src.substring(2), "");
                            }
                        }
                        if (!setListJson.isEmpty()) {
                            setListJson = setListJson + ",";
                        }
                        // skupina dostane pro vystup id s prefixem
                        if (element.getClass().toString().endsWith("SVGOMGElement")) {
                            String originalId = webSetList.id;
                            webSetList.id = "renviMexGroupSet_" + originalId;
                            setListJson = setListJson + new Gson().toJson(webSetList, webAttrSetList.class);
                            webSetList.id = originalId;
                        } else {
                            setListJson = setListJson + new Gson().toJson(webSetList, webAttrSetList.class);
                        }
                    }
                }
                String activeAreaJson;
                ActiveAreaData activeArea;
                if ((activeAreaJson = MS.getAttributeMS(element, "ActiveAreaData")) != null && !activeAreaJson.isEmpty()
                        && (activeArea = new Gson().fromJson(activeAreaJson, ActiveAreaData.class)) != null
                        && activeArea.openData != null) {
                    for (String filterTag : (List<String>) LinkNewJDialog.getFilterTags(activeArea.openData)) {
                        String tagKey = filterTag + "@@1";
                        Long tagIndex = VisuFile.index;
                        VisuFile.index = VisuFile.index + 1L;
                        addDataTag(dataTags, tagKey, tagIndex, plcName, plcRedirects, tagIndexMap);
                        AttrGet get = new AttrGet();
                        get.tag = filterTag;
                        webAttrGet webGet = new webAttrGet(elementId, "get", get);
                        animationsJson = appendAnimationJson(plcName, tagMap, element, animationsJson, webGet, tagAliases,
                                plcRedirects, animationMap, fileId, extended);
                    }
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }




	// Redirects the attribute to the "_Write" connection when the PLC uses separate writes.
	private static void resolveWritePlc(
			HashMap<String, ProjectData.spojeniAll> vsechnaSpojeniAll,
			AttrSet dataAtribut)
	{
		ProjectData.spojeniAll spoj2 = vsechnaSpojeniAll
				.get(dataAtribut.plcName);
		if (spoj2 == null)
			return;
		if (spoj2.spojPlc == null)
			return;
		if (spoj2.spojPlc.separateWrites == null)
			return;
		if (spoj2.spojPlc.separateWrites == false)
			return;

		spoj2 = vsechnaSpojeniAll.get(dataAtribut.plcName
				+ "_Write");

		if (spoj2 != null) {
			dataAtribut.plcName = spoj2.getAlias();
		}

	}


	private static String collectTags(String aktPlcName,
			HashMap<String, String> hashSeznam, Element el,
			String json, Object wa, HashMap<String, String> hashAliases,
			HashMap<String, String> vsechnaSpojeniAliases2prefix,
			HashMap<String, String> hashAliasesEQ, String svgFilePath,
			boolean upravitSablonu4kreslici) {

		LinkedList<String> seznamTagu = new LinkedList<String>();
		LinkedList<String> seznamAliasu = new LinkedList<String>();

		if (wa.getClass().equals(webAttrRotate.class)) {

			webAttrRotate tmp = ((webAttrRotate) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrOpacity.class)) {

			webAttrOpacity tmp = ((webAttrOpacity) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrOpacity2.class)) {

			webAttrOpacity2 tmp = ((webAttrOpacity2) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrGet.class)) {

			webAttrGet tmp = ((webAttrGet) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrBar.class)) {

			webAttrBar tmp = ((webAttrBar) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrMove.class)) {

			webAttrMove tmp = ((webAttrMove) wa);

			if (tmp.data.getType() == 3) {
				seznamTagu.add(tmp.data.tag);
				seznamAliasu.add(tmp.data.alias);

				seznamTagu.add(tmp.data.tagY);
				seznamAliasu.add(tmp.data.aliasY);

			} else if (tmp.data.isX()) {
				seznamTagu.add(tmp.data.tag);
				seznamAliasu.add(tmp.data.alias);

			} else if (tmp.data.isY()) {
				seznamTagu.add(tmp.data.tagY);
				seznamAliasu.add(tmp.data.aliasY);

			}

		} else if (wa.getClass().equals(webAttrText.class)) {

			webAttrText tmp = ((webAttrText) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(WebEffectTag.class)) {

			WebEffectTag tmp = ((WebEffectTag) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrColor.class)) {

			webAttrColor tmp = ((webAttrColor) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrSound.class)) {

			if (json != null)
				json = appendAttrJson("", "", json, wa);

		} else if (wa.getClass().equals(webAttrZoom.class)) {

			webAttrZoom tmp = ((webAttrZoom) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		} else if (wa.getClass().equals(webAttrZoomVisibility.class)) {

			if (json != null)
				json = appendAttrJson("", "", json, wa);

		} else if (wa.getClass().equals(webAttrSlider.class)) {

			webAttrSlider tmp = ((webAttrSlider) wa);
			if (!tmp.data.tag.isEmpty()) {
				seznamTagu.add(tmp.data.tag);
				seznamAliasu.add(tmp.data.alias);
			}

			if (tmp.data.tagUpdate != null && !tmp.data.tagUpdate.isEmpty()) {
				seznamTagu.add(tmp.data.tagUpdate);
				seznamAliasu.add(tmp.data.aliasUpdate);
			}

			if (tmp.data.tag2 != null && !tmp.data.tag2.isEmpty()) {
				seznamTagu.add(tmp.data.tag2);
				seznamAliasu.add(tmp.data.alias2);
			}

			if (tmp.data.tagUpdate2 != null && !tmp.data.tagUpdate2.isEmpty()) {
				seznamTagu.add(tmp.data.tagUpdate2);
				seznamAliasu.add(tmp.data.aliasUpdate2);
			}

		} else if (wa.getClass().equals(webAttrCircleSector.class)) {

			webAttrCircleSector tmp = ((webAttrCircleSector) wa);

			seznamTagu.add(tmp.data.tag);
			seznamAliasu.add(tmp.data.alias);

		}

		for (int id = 0; id < seznamTagu.size(); id++) {
			String tag = seznamTagu.get(id);
			String alias = seznamAliasu.get(id);
			// equation with resolved tags; when set, the attribute is serialized once for the whole equation
			String equation = "";
			ArrayList<String> seznamKeys = new ArrayList<String>();
			ArrayList<String> seznamRegularAliases = new ArrayList<String>();
			if (!tag.isEmpty()) {
				String ind = el.getAttribute("id");

				try {

					String lBuffer = null, lLabel = null;

					lBuffer = MS.getAttributeMS(el,
							"groupmode");

					if (lBuffer != null && !lBuffer.isEmpty()
							&& lBuffer.equalsIgnoreCase("layer")) {

						lBuffer = MS.getAttributeMS(el,
								"layerlabel");

						if (lBuffer != null && !lBuffer.isEmpty()) {
							lLabel = lBuffer;
							ind = lLabel;
						}

					}

				} catch (Exception e2) {
				}

				String writeKey = "";
				String readKey = "";

				if (tag.startsWith("=")) {

					String algorithmEQkey = (upravitSablonu4kreslici?"viewLayout:":"view:") + svgFilePath + ":" + ind;
					addName2equation(hashAliasesEQ, tag, algorithmEQkey);

					if (tag.contains(";")) {
						String[] parts = tag.split(";");
						if (parts.length == 2) {
							writeKey = parts[0];
							String s = data.upravaTaguSjednoceni(parts[1],
									aktPlcName, vsechnaSpojeniAliases2prefix);

							readKey = s;
							seznamKeys.add(writeKey + ";" + readKey);
							seznamRegularAliases.add(alias);
						}
					} else {
						ArrayList<String> seznamRegular = data.findTags(tag, false);
						if ((seznamRegular != null)
								&& (!seznamRegular.isEmpty())) {
							ArrayList<String> seznamRegular2=new ArrayList<String>();
							for (String algkey : seznamRegular) {
								String ss = algkey;
								ss = data.upravaTaguSjednoceni(ss, aktPlcName,
										vsechnaSpojeniAliases2prefix);
								seznamRegular2.add(ss);
								tag=tag.replace("("+algkey+")", "("+ss+")");
							}
							seznamKeys=seznamRegular2;
							equation = tag;
						} else {
							seznamKeys = new ArrayList<String>();
							seznamKeys.add(tag);
						}

						seznamRegularAliases = data.findAliases(alias, false);
						if ((seznamRegularAliases == null)
								|| (seznamRegularAliases.isEmpty())) {
							seznamRegularAliases = new ArrayList<String>();
							seznamRegularAliases.add(alias);
						}

						while (seznamRegularAliases.size()<seznamKeys.size()){
							seznamRegularAliases.add("");
						}
					}
				} else {
					String s = data.upravaTaguSjednoceni(tag,
							aktPlcName, vsechnaSpojeniAliases2prefix);

					readKey = s;
					seznamKeys.add(readKey);

					seznamRegularAliases.add(alias);
				}


				if (!seznamKeys.isEmpty()) {
					for (int idKey=0;idKey<seznamKeys.size();idKey++){
						String key=seznamKeys.get(idKey);

						String plcName = aktPlcName;

						if (key.contains("@")) {

							String[] parts = key.split("@", 2);
							if (parts.length > 0) {
								key = parts[0];
							}

							if (parts.length > 1) {
								plcName = parts[1];
							}

						}

						addUniqueValue(hashSeznam, key, plcName, ind);

						if (hashAliases!=null) {
							try {
								String aliasBuffer=seznamRegularAliases.get(idKey);
								hashAliases.put(key + "@" + plcName, aliasBuffer);
							} catch (Exception e) {
								hashAliases.put(key + "@" + plcName, "");
							}
						}

						if (json != null && equation.isEmpty()) {
							json = appendAttrJson(key, plcName, json, wa);
						}

					}

					if (json != null && !equation.isEmpty()) {
						json = appendAttrJson(equation, aktPlcName, json, wa);
					}
				}

			}
		}

		return json;

	}


	private static String appendAttrJson(String tag, String plcName,
			String json, Object wa) {

		webAttrSlider wAttrSlider;
		webAttrSound wAttrSound;
		webAttrZoomVisibility wAttrZoomVis;
		webAttrZoom wAttrZoom;
		webAttrColor wAttrColor;
		WebEffectTag wAttrEffect;
		webAttrText wAttrText;
		webAttrMove wAttrMove;
		webAttrBar wAttrBar;
		webAttrGet wAttrGet;
		webAttrOpacity wAttrOpacity;
		webAttrOpacity2 wAttrOpacity2;
		webAttrRotate wAttrRotate;
		webAttrCircleSector wAttrCircleSector;

		Gson g = new Gson();

		if (!json.isEmpty()) {
			json = json + ",";
		}

		if (wa.getClass().equals(webAttrRotate.class)) {
			wAttrRotate = ((webAttrRotate) wa);
			wAttrRotate.data.tag = tag;
			wAttrRotate.data.plcName = plcName;
			json = json + g.toJson(wAttrRotate, webAttrRotate.class);

		} else if (wa.getClass().equals(webAttrOpacity.class)) {
			wAttrOpacity = ((webAttrOpacity) wa);
			wAttrOpacity.data.tag = tag;
			wAttrOpacity.data.plcName = plcName;
			json = json + g.toJson(wAttrOpacity, webAttrOpacity.class);

		} else if (wa.getClass().equals(webAttrOpacity2.class)) {
			wAttrOpacity2 = ((webAttrOpacity2) wa);
			wAttrOpacity2.data.tag = tag;
			wAttrOpacity2.data.plcName = plcName;
			json = json + g.toJson(wAttrOpacity2, webAttrOpacity2.class);

		} else if (wa.getClass().equals(webAttrZoom.class)) {
			wAttrZoom = ((webAttrZoom) wa);
			wAttrZoom.data.tag = tag;
			wAttrZoom.data.plcName = plcName;
			json = json + g.toJson(wAttrZoom, webAttrZoom.class);

		} else if (wa.getClass().equals(webAttrZoomVisibility.class)) {
			wAttrZoomVis = ((webAttrZoomVisibility) wa);
			json = json + g.toJson(wAttrZoomVis, webAttrZoomVisibility.class);

		} else if (wa.getClass().equals(webAttrSlider.class)) {
			wAttrSlider = ((webAttrSlider) wa);
			wAttrSlider.data.tag = tag;
			wAttrSlider.data.plcName = plcName;
			json = json + g.toJson(wAttrSlider, webAttrSlider.class);

		} else if (wa.getClass().equals(webAttrCircleSector.class)) {
			wAttrCircleSector = ((webAttrCircleSector) wa);
			wAttrCircleSector.data.tag = tag;
			wAttrCircleSector.data.plcName = plcName;
			json = json + g.toJson(wAttrCircleSector, webAttrCircleSector.class);

		} else if (wa.getClass().equals(webAttrGet.class)) {
			wAttrGet = ((webAttrGet) wa);
			wAttrGet.data.tag = tag;
			wAttrGet.data.plcName = plcName;
			json = json + g.toJson(wAttrGet, webAttrGet.class);

		} else if (wa.getClass().equals(webAttrBar.class)) {
			wAttrBar = ((webAttrBar) wa);
			wAttrBar.data.tag = tag;
			wAttrBar.data.plcName = plcName;
			json = json + g.toJson(wAttrBar, webAttrBar.class);

		} else if (wa.getClass().equals(webAttrMove.class)) {
			wAttrMove = ((webAttrMove) wa);
			wAttrMove.data.tag = tag;
			wAttrMove.data.plcName = plcName;
			json = json + g.toJson(wAttrMove, webAttrMove.class);

		} else if (wa.getClass().equals(webAttrText.class)) {
			wAttrText = ((webAttrText) wa);
			wAttrText.data.tag = tag;
			wAttrText.data.plcName = plcName;
			json = json + g.toJson(wAttrText, webAttrText.class);

		} else if (wa.getClass().equals(WebEffectTag.class)) {
			wAttrEffect = ((WebEffectTag) wa);
			wAttrEffect.data.tag = tag;
			wAttrEffect.data.plcName = plcName;
			json = json + g.toJson(wAttrEffect, WebEffectTag.class);

		} else if (wa.getClass().equals(webAttrColor.class)) {
			wAttrColor = ((webAttrColor) wa);
			wAttrColor.data.tag = tag;
			wAttrColor.data.plcName = plcName;
			json = json + g.toJson(wAttrColor, webAttrColor.class);

		} else if (wa.getClass().equals(webAttrSound.class)) {
			wAttrSound = ((webAttrSound) wa);
			json = json + g.toJson(wAttrSound, webAttrSound.class);

		}

		return json;

	}


	private static String stripAtSuffix(String fullName) {
		if (fullName.contains("@")) {
			String[] parsed = fullName.split("@");
			if (parsed.length > 1)
				return parsed[0];
		}
		return fullName;
	}


	private static void appendToMapList(String key, String value,
			Map<String, String> map) {
		try {

			String buffer = map.get(key);

			if (buffer == null)
				buffer = "";

			List<String> seznam = Arrays.asList(buffer.split(";"));
			if (!seznam.contains(value)) {
				if (!buffer.isEmpty())
					buffer += ";";
				buffer += value;
				map.put(key, buffer);
			}

		} catch (Exception e) {
			data.printStackTrace(e);
		}
	}


	private static Boolean addWebTag(String tag, Boolean uz_to_bylo,
			String aktPlcName, webTags tagy,
			HashMap<String, String> vsechnaSpojeniAliases2prefix) {

		String plcName = aktPlcName;

		tag = addPrefix2Tag(tag, vsechnaSpojeniAliases2prefix);

		if (tag.contains("@")) {

			String[] parts = tag.split("@", 2);
			if (parts.length > 0) {
				tag = parts[0];
			}

			if (parts.length > 1) {
				plcName = parts[1];
			}

		}

		if (!tag.isEmpty()) {

			uz_to_bylo = true;

			webTag webTag = new webTag(tag, 1, "", 0, tag, new DataTagy(), null,
					false);
			webTag.plc = plcName;

			boolean duplicite = false;
			for (webTag wt : tagy.data) {
				if (wt.address.equals(webTag.address)) {
					duplicite = true;
					break;
				}
			}

			if (!duplicite)
				tagy.data.add(webTag);

		}
		return uz_to_bylo;
	}


	private static void loadTagsFromFile(Project project,
			CaseInsensitiveMap vsechnaSpojeniAliases,
			String path, String aktPlcName, webTags tagy,
			Map<String, String> __vsechnaSpojeniMGroups,
			HashMap<String, String> vsechnaSpojeniAliases2prefix) {
		try {
			File fp = new File(path);
			if (fp.exists()) {

				InputStreamReader isr = null;
				BufferedReader dis = null;

				try {

					isr = new InputStreamReader(new FileInputStream(path),
							"UTF-8");

					dis = new BufferedReader(isr);

					String line;
					while ((line = dis.readLine()) != null) {
						try {
							if ((line != null) && (!line.isEmpty())) {

								line = line.replace(";;", "; ;");

								String[] parts = (line + " ").split(";");
								if ((parts != null) && (parts.length >= 3)) {

									if ((parts[0].toUpperCase()
											.startsWith("I"))
											|| (parts[0].toUpperCase()
											.startsWith("O"))
											|| (parts[0].toUpperCase()
											.startsWith("Q"))) {

										if (!parts[2].trim().isEmpty()) {
											String tag = parts[2].trim();

											if (parts[2].startsWith("=")) {
												ArrayList<String> seznam = data
														.findTags(
																parts[2].trim(),
																false);

												for (String key : seznam) {
													tag = key;
													addWebTag(tag,
															false,
															aktPlcName,
															tagy,
															vsechnaSpojeniAliases2prefix);
												}

											} else {
												tag = parts[2].trim();
												addWebTag(tag,
														false,
														aktPlcName,
														tagy,
														vsechnaSpojeniAliases2prefix);
											}

										}

									}
								}
							}

						} catch (Exception e) {
							data.printStackTrace(e);
						}

					}
					dis.close();
					dis = null;

				} catch (Exception e) {
				} finally {

					try {
						if (isr != null)
							isr.close();
					} catch (Exception e) {
					}
					try {
						if (dis != null)
							dis.close();
					} catch (Exception e) {
					}

					isr = null;
					dis = null;

				}

			}
		} catch (Exception e) {
		}

	}


	private static void addAnimation(HashMap<String, DataTagy> ul,
			String key, Long time, String plcName, HashMap<String, String> hashAliases, HashMap<String, Integer> hashId) {
		try {
			if (ul != null) {

				ArrayList<String> seznam = null;

				seznam = new ArrayList<String>();
				String sufix = "1";

				if (key.startsWith("=")) {
					String[] parts = key.split("@@");
					if (parts.length > 1) {
						if (!parts[1].isEmpty())
							sufix = parts[1];
					}

					if (key.contains(";")) {
						parts = key.split(";");
						if (parts.length >= 2) {
							seznam.add(parts[1] + "@@" + sufix);
						}
					} else {

						seznam = data.findTags(key, false);

						ArrayList<String> seznam2 = new ArrayList<String>();
						for (String akt : seznam) {
							seznam2.add(akt + "@@" + sufix);
						}

						seznam = seznam2;

					}

				} else {
					seznam.add(key);
				}

				for (String _ms : seznam) {

					String ms = _ms;

					String[] parts = ms.split("@");
					if ((parts.length < 2) || (parts[1].trim().isEmpty())) {

						String[] parts2 = parts[0].split("@@");
						if ((parts2.length > 1) && (!parts2[1].isEmpty())) {
							ms = parts2[0] + "@" + plcName + "@@" + parts2[1];
						} else {
							ms = parts2[0] + "@" + plcName + "@@1";
						}

						if (hashId != null) {
							hashId.put(parts2[0] + "@" + plcName, 1);
						}

					}

					if (hashAliases != null) {

						String[] parts0 = ms.split("@@");
						String[] tagParts = parts0[0].split("@");

						String buffer = hashAliases.get(tagParts[1]);
						if (buffer != null) {

							parts = buffer.split(";");

							String prefix = "";
							if (parts.length > 1) {
								prefix = parts[1];
							}

							ms = prefix + tagParts[0] + "@" + parts[0] + "@@"
									+ parts0[1];

						}
					}

					DataTagy d = ul.get(ms);
					if (d == null)
						d = new DataTagy();

					if (time != null)
						d.anim.add(time);
					ul.put(ms, d);
				}

			}

		} catch (Exception e) {
			data.printStackTrace(e);
		}

	}


	private static void collectChartTags(Element el, AttrChartInside att1,
			HashMap<String, String> hashSeznam, String aktPlcName) {

		ArrayList<String> seznamRegular = null;

		if (att1.tag.startsWith("=")) {
			if (att1.tag.contains(";")) {
				String[] parts;
				parts = att1.tag.split(";");
				if (parts.length == 2) {
					seznamRegular = new ArrayList<String>();
					String alg = att1.tag;

					seznamRegular.add(alg);
				}

			} else {

				seznamRegular = data.findTags(att1.tag, false);

			}
		} else {
			seznamRegular = new ArrayList<String>();
			seznamRegular.add(att1.tag);
		}

		if ((seznamRegular != null) && (!seznamRegular.isEmpty())) {

			for (String name2 : seznamRegular) {

				String fullName = name2;

				String plcName = aktPlcName;

				if (fullName.contains("@")) {

					String[] parts = fullName.split("@", 2);
					if (parts.length > 0) {
						fullName = parts[0];
					}

					if (parts.length > 1) {
						plcName = parts[1];
					}

				}

				addUniqueValue(hashSeznam, fullName, plcName,
						el.getAttribute("id"));

			}
		}

	}


	private static void addEffect2(HashMap<String, DataTagy> ul,
			String key, long time, String plcName, HashMap<String, String> hashAliases, HashMap<String, Integer> hashId) {

		try {

			String ms = key;

			String[] parts;
			if (ms.startsWith("=")) {
				parts = ms.split(";");
				if (parts.length >= 2) {
					ms = parts[1];
				}
			}

			parts = ms.split("@");
			if ((parts.length < 2) || (parts[1].trim().isEmpty())) {

				String[] parts2 = parts[0].split("@@");
				if ((parts2.length > 1) && (!parts2[1].isEmpty())) {
					ms = parts2[0] + "@" + plcName + "@@" + parts2[1];
				} else {
					ms = parts2[0] + "@" + plcName + "@@1";
				}

				if (hashId != null) {
					hashId.put(parts2[0] + "@" + plcName, 1);
				}

			}

			if (hashAliases != null) {

				String[] parts0 = ms.split("@@");
				String[] tagParts = parts0[0].split("@");

				String buffer = hashAliases.get(tagParts[1]);
				if (buffer != null) {

					parts = buffer.split(";");

					String prefix = "";
					if (parts.length > 1) {
						prefix = parts[1];
					}

					ms = prefix + tagParts[0] + "@" + parts[0] + "@@"
							+ parts0[1];

				}
			}

			DataTagy d = ul.get(ms);
			if (d == null)
				d = new DataTagy();

			d.effect.add(time);
			ul.put(ms, d);

		} catch (Exception e) {
			data.printStackTrace(e);
		}

	}

	private static String identity(String s)
	{
		return s;
	}

	
	private static void walkElements(Element node, HashMap<String,String> resultAliass, String projectPath, HashMap<String,String> usedTags, HashMap<String,Integer> referenceCounter,
			HashMap<String,String> slaveVariables, String svgName, boolean layoutFolder, HashMap<String,String> missingAliass) 
    {
	    if (node == null) return;

	    // získat animaèní data pro tento uzel
	    collectAnimations(node,resultAliass,null,null,null,
            projectPath,"",usedTags,null,null,null,referenceCounter,slaveVariables,
            svgName,layoutFolder,missingAliass,null,null,null);

	    // projít potomky
	    NodeList children = node.getChildNodes();
	    for (int i=0; i<children.getLength(); i++) {
	        Node child = children.item(i);
	        if (child instanceof Element) {
	            walkElements((Element) child, resultAliass,projectPath,usedTags,referenceCounter,slaveVariables,svgName,layoutFolder,missingAliass);
	        }
	    }
	}


	public static void getElementsTag(Element node, HashMap<String,String> resultAliass, String projectPath, HashMap<String,String> usedTags, HashMap<String,Integer> referenceCounter,
			HashMap<String, String> slaveVariables, String svgName, boolean layoutFolder) 
    {
	    animationJson = "";
		defaultSuffix = "";
		defaultPath = "";
		clickIdJson = "";
		aliasBuffer = "";
		
		lastIndex = 0L;
		effectCounter = 0L; 
		
		walkElements(node, resultAliass, projectPath, usedTags, referenceCounter, slaveVariables, svgName, layoutFolder, null);
    }
	
	
	/**
	 * Zaregistruje tag z tabulky I/O pod klíčem tag@alias a k němu doplní typ tabulky
	 * ("inputTable_js" pro tabulku začínající na "I", jinak "outputTable_js"). Vrací klíč tag@alias.
	 */
	private static String registerTableTag (String table, String tag2, CaseInsensitiveMap table_refs,String web_default_alias) {
		String tag_find = tag2.trim();
		String alias_find = web_default_alias;
		
		if (tag_find.contains("@"))
		{
			String[] delic2 = tag_find.split("@",2);
			if (delic2.length > 0) 
			{
				tag_find = delic2[0].replace("@","");
			}
			if (delic2.length == 2)
			{
				alias_find = delic2[1];
			}
		}
		
		String tag_find_alias = tag_find+"@"+alias_find;

		String alias_find_typ = table_refs.get(tag_find_alias);
		
		if (alias_find_typ == null || alias_find_typ.isEmpty())
		{
			if (table.toUpperCase().startsWith("I"))
				alias_find_typ = "\"inputTable_js\"";
			else
				alias_find_typ = "\"outputTable_js\"";
		}
		else
		{		
			if (table.toUpperCase().startsWith("I"))
			{
				if (!alias_find_typ.contains("\"inputTable_js\""))
					alias_find_typ += ",\"inputTable_js\"";
			}
			else
			{
				if (!alias_find_typ.contains("\"outputTable_js\""))
					alias_find_typ += ",\"outputTable_js\"";			
			}
		}
		table_refs.put(tag_find_alias, alias_find_typ);
		
		return tag_find_alias;
	}

	
	/**
	 * Zaregistruje tag (s aliasem, po doplnění prefixu) do mapy použitých tagů a pokud ještě není
	 * v seznamu web tagů projektu, přidá ho tam. Vrací klíč tag@alias.
	 */
	private static String addWebTag (String tag_search, CaseInsensitiveMap usedTags, String pathWeb_default_alias, webTags project_tags, HashMap<String,String> aliasTable) {
		if (!tag_search.contains("@"))
		{
			tag_search += "@"+pathWeb_default_alias;
		}
				
		String predpocet_tag = addPrefix2Tag(tag_search,aliasTable);
			
		String alias_find = pathWeb_default_alias;
		if (predpocet_tag.contains("@"))
		{
			String[] delic2 = predpocet_tag.split("@",2);
			
			if (delic2.length > 0) 
			{
				predpocet_tag = delic2[0].replace("@","");
			}
			
			if (delic2.length == 2)
			{
				alias_find = delic2[1];
			}			
		}
			
		String tag_find_alias = predpocet_tag+"@"+alias_find;
		
		usedTags.put(tag_find_alias, "");
			
		boolean nasel = false;
		if (!predpocet_tag.isEmpty())
		{
			//pridat nalezeny alias do projektu
			webTag wt = new webTag(predpocet_tag, 1, "", 0, predpocet_tag, new DataTagy(),null,false);
			wt.plc = alias_find;
					
			try {
				if (project_tags!=null && project_tags.data != null) {				
					for (webTag wt2 : project_tags.data)
					{
						if (wt2.address.equals(wt.address)) {
							nasel = true;
							break;
						}
					}
				}
			}
			catch (Exception ex) {data.printStackTrace(ex);}
			if (!nasel && project_tags!=null && project_tags.data != null)
				project_tags.data.add(wt);
		}
		
		return tag_find_alias;		
	}

	
	public static void addName2equation (HashMap<String,String> poleEquation, String eq, String name)
	{
		if (poleEquation != null)
		{
			String eqtags = poleEquation.get(eq);
		
			String presunout = "";
			boolean nalezen = false;
		
			if (eqtags!=null)
			{
				for (String tag2 : eqtags.split(";"))
				{
					if (tag2.equals(name))
					{
						nalezen = true;
						break;
					}
				}
				presunout = eqtags+";";
			}
		
			if (!nalezen)
				poleEquation.put(eq, presunout+name);
		}
	}

	
	/**
	 * Načte tabulku I/O ze souboru .mem a zaregistruje v ní nalezené tagy a jejich aliasy.
	 */
	private static void readMemFile (CaseInsensitiveMap table_refs, String fileMemPath,String web_default_alias, CaseInsensitiveMap tagAliass, HashMap<String,String> poleEquation) {
		try {	
        	File fmem = new File (fileMemPath);
        	
        	if (!fmem.exists()) return;
        	
        	String viewName = "viewMem:"+fmem.getName().substring(0, fmem.getName().length() - 8);
        	
        	BufferedReader br = null;
    		try {
    			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileMemPath), "UTF-8"));
    			String sCurrentLine;
    			while ((sCurrentLine = br.readLine()) != null) {
    				try {
	    				if (sCurrentLine != null && !sCurrentLine.isEmpty()) {
	    					while (sCurrentLine.contains(";;")) {
	    						sCurrentLine=sCurrentLine.replace(";;", "; ;");
	    					}
	    					sCurrentLine += " ";
	    					
	    					String[] delici;
	    					if ((delici = sCurrentLine.split(";")) != null && delici.length >=3 && 
	    							(delici[0].toUpperCase().startsWith("I") || delici[0].toUpperCase().startsWith("O") || delici[0].toUpperCase().startsWith("Q")
	    						)) {
	    						if (delici[2].startsWith("=")) {
	    							addName2equation(poleEquation, delici[2].trim(), viewName);
	    							
	    		    				ArrayList<String> tagin = data.findTags(delici[2].trim(),false);
	    		    				if (delici.length >= 4)
	    		    					data.findAliases(delici[3].trim(),false);
	    		    				 
	    		    				ArrayList<String> pouzit_alias = new ArrayList<String>();
	
	    		    				//ke kazdemu tagu rovnice prazdny alias
	    		    				while (pouzit_alias.size()<tagin.size()) {
	    		    					pouzit_alias.add("");
	    		    				}
	    			
	    		    				for (int idin = 0; idin< tagin.size(); idin++) {
	    		    					String tagin_alias = registerTableTag (delici[0],tagin.get(idin),table_refs,web_default_alias);
	    		    					
	    		    					tagAliass.put(tagin_alias, pouzit_alias.get(idin));
	    		    				}
	    						} else {
	
		    						String register_tag_alias  = registerTableTag (delici[0],delici[2].trim(),table_refs,web_default_alias);
		    						String deadline;
		    						if (delici.length >= 4)
		    							deadline = delici[3].trim();
		    						else
		    							deadline = delici[2].trim();	    						
		    						
		    						tagAliass.put(register_tag_alias, deadline);		    						
	    						}
	    					}
	    				}
    				} catch (Exception ex) {data.printStackTrace(ex);}
    			}
    		} catch (Exception ed) {} 
    		finally {if (br != null) {br.close();}}
    	}
    	catch (Exception ex) {data.printStackTrace(ex);}

		
	}


	/**
	 * Z klíčů obrazovky (.svg.mem) posbírá tagy akcí onClick/onUp/onDown a zaregistruje je.
	 */
	private static void readSvgMemKeys (CaseInsensitiveMap table_refs,String fileMemPath,String pathWeb_default_alias,webTags tags_json,HashMap<String,String> poleEquation, 
										Map<String, String> activeCapture,HashMap<String,String> aliasTable) {
		try {
			if (fileMemPath.toLowerCase().endsWith(".svg.mem"))
			{//soubor .svg.mem
				Project proj = data.getProject(new File(fileMemPath).getParent());
				boolean layoutpolicko = false;
				if (proj != null && !proj.getPathProj().equals(new File(fileMemPath).getParent()))
					layoutpolicko = true;
				
        		String nameView = new File(fileMemPath).getName();
    			
    			nameView = nameView.substring(0, nameView.length() - 8 );
    			if (proj != null)
    			{
    				ArrayList<String> nalezene_tagy = new ArrayList<String>();
		    		ProjectData.obrazovkaKeys obrazovkaKeys = proj.getData().readKeys(nameView,layoutpolicko,null);
		    		Gson gson = new Gson();
		    		Type listType = new TypeToken<List<AttrSet>>() {}.getType();
		    		for (ProjectData.obrazovkaKey ok: obrazovkaKeys.keys) {
		    			List<AttrSet> onClickList = gson.fromJson(ok.onClick, listType);
		    			if (onClickList != null) {
		    				for (AttrSet attr : onClickList) {
		    					if (!attr.tag.trim().isEmpty() && attr.memory != null && !attr.memory.equalsIgnoreCase("YES")) {
		    						nalezene_tagy.add(attr.tag.trim());
		    					}
		    				}
		    			}
		    			List<AttrSet> onUpList = gson.fromJson(ok.onUp, listType);
		    			if (onUpList != null) {
		    				for (AttrSet attr : onUpList) {
		    					if (!attr.tag.trim().isEmpty() && attr.memory != null && !attr.memory.equalsIgnoreCase("YES")) {
		    						nalezene_tagy.add(attr.tag.trim());
		    					}
		    				}
		    			}
		    			List<AttrSet> onDownList = gson.fromJson(ok.onDown, listType);
		    			if (onDownList != null) {
		    				for (AttrSet attr : onDownList) {
		    					if (!attr.tag.trim().isEmpty() && attr.memory != null && !attr.memory.equalsIgnoreCase("YES")) {
		    						nalezene_tagy.add(attr.tag.trim());			    						
		    					}
		    				}
		    			}
		    		}
		    		String viewName = "viewKey:"+nameView;
		    		for (String tag_search2 : nalezene_tagy) {
		    			if (tag_search2.startsWith("=")) {
        		        	addName2equation(poleEquation, tag_search2.trim(), viewName);
    			    		ArrayList<String> nalezene_rovnice = data.findTags(tag_search2.trim(),false);	    		
    			    		for (String tag_search3 :nalezene_rovnice) {
    			    			addWebTag(tag_search3,table_refs,pathWeb_default_alias,null,null);	    				
    			    		}
		    			} else {
		    				addWebTag(tag_search2,table_refs,pathWeb_default_alias,null,null);
		    			}
		    		}
    			}
    		}        		
        }
    	catch (Exception ex) {data.printStackTrace(ex);}
	}

	
	/**
	 * Načte efekty obrazovky ze souboru .eff a zaregistruje jejich tagy.
	 */
	private static void readEffectFile (CaseInsensitiveMap table_refs,String fileMemPath,String pathWeb_default_alias,webTags tags_json,HashMap<String,String> poleEquation, 
											Map<String, String> activeCapture,HashMap<String,String> aliasTable) {
		try {
        	String fileEffPath = fileMemPath.substring(0, fileMemPath.length() - 7)+"eff";
        	File feff = new File (fileEffPath);
        	if (feff.exists()) {

	    		String viewName = "viewEff:"+feff.getName().substring(0, feff.getName().length() - 4);
        		
	    		TM_global tms = new TM_global();
	    		tms.loadFromFile(feff);
	    		for (TMSAVE_item efp : tms.getEffects()) {
	    			if (efp.type == 2) {			    			
	    				if (efp.vals.startsWith("=")) {
	        		        	addName2equation(poleEquation, efp.vals.trim(), viewName);			
	    		    			ArrayList<String> nalezene_rovnice = data.findTags(efp.vals.trim(),false);

	    			    		for (String tag_search3 :nalezene_rovnice) {			    			
	    			    			addWebTag(tag_search3,table_refs,pathWeb_default_alias,tags_json,aliasTable);
	    			    			
	    			    			if (activeCapture != null) {
	    			    				String tag_capture = tag_search3;
	    			    				String web_alias = pathWeb_default_alias;
	    			    				
	    			    				String[] delic3;
	    			    				if ((delic3 = tag_search3.split("@")) != null && delic3.length > 1) {
	    			    					tag_capture = delic3[0];
	    			    					web_alias = delic3[1];
	    			    				}
	    			    					
	    			    				tag_search3 = addPrefix2Tag(tag_capture+"@"+web_alias,aliasTable);
	    			    				String[] tag_search4 = tag_search3.split("@");
	    			    				
	    			        			String tag_capt = tag_search4[0]+"@@"+"1";
	    			        			appendToMapList(pathWeb_default_alias, tag_capt, activeCapture);
	    			    			}		
	    			    		}
	    					} else {
	    						addWebTag(efp.vals,table_refs,pathWeb_default_alias,tags_json,aliasTable);
	    					
			    				if (activeCapture != null) {
				        			String tag_capture = efp.vals;
				        			String web_alias = pathWeb_default_alias;
				        			
				        			String[] delic3;
			    					if ((delic3 = efp.vals.split("@")) != null && delic3.length > 1) {
			    						tag_capture = delic3[0];
			    						web_alias = delic3[1];
			    					}
			    					
			    					String tag_search3 = addPrefix2Tag(tag_capture+"@"+web_alias,aliasTable);			    				
			    					String[] tag_search4 = tag_search3.split("@");			    			
			    				
				        			tag_capture = tag_search4[0]+"@@"+"1";
			    					appendToMapList(web_alias, tag_capture, activeCapture);
							    }
	    					}
	    				}
	        		}        			
        		}
        	}
        	catch (Exception ex) {data.printStackTrace(ex);}
	}


	/**
	 * Projde všechny elementy SVG dokumentu a posbírá jejich animace.
	 */
	public static HashMap<String, HashMap<String, String>> findAnim(Project proj, SVGDocument svgDoc,String path,String nameWeb,boolean layoutBool) {
		if (svgDoc == null || svgDoc.getDocumentElement() == null) return null;	

		HashMap<String,HashMap<String,String>>animByElement = new HashMap<String,HashMap<String,String>>();

		NodeIterator n2 = new NodeIterator(svgDoc.getDocumentElement());
	 	Node n;
	 				 
		while (n2.hasNext()) {
		     n = n2.next();				     

		     if (n instanceof Element)
		     {
		    	 collectAnimations((Element) n,null,null,null,null,"","",null,null,null,null,null,null,nameWeb,layoutBool,null,null,animByElement,null);
		     }    			     
		}
			 			 
		return animByElement;   			 
	}

	
	public static Object[][] findTagsMem(Project proj, SVGDocument svgDoc,ArrayList<String> sadaTag,String pathWeb_default_alias,String nameWeb,boolean layoutBool, HashMap<String,Integer>referenceCounter, 
			HashMap<String,String> slaveVariables, String missinReferenceFolder,boolean deleteAllReferences, HashMap<String,String> missingAliass, HashMap<String,String> aliassRepair) {
		Object[][] table = null;
		HashMap<String,String> tags = new HashMap<String, String>();
		HashMap<String,String> aliass_name = new HashMap<String, String>();
		CaseInsensitiveMap memTags =  new CaseInsensitiveMap();
		CaseInsensitiveMap memAliass =  new CaseInsensitiveMap();
		CaseInsensitiveMap memEffect = new CaseInsensitiveMap();
    	CaseInsensitiveMap memKeys = new CaseInsensitiveMap();	    			
		
    	try {			
			HashMap<String, HashMap<String, String>> usedTagsHierarchii = new HashMap<String, HashMap<String, String>>(); 
			getUsedTags(proj,svgDoc,tags, pathWeb_default_alias,"",aliass_name,referenceCounter, slaveVariables, missinReferenceFolder,deleteAllReferences, missingAliass, aliassRepair,usedTagsHierarchii);    		
    		
	    	readMemFile(memTags, nameWeb,pathWeb_default_alias,memAliass,slaveVariables);
    		readEffectFile(memEffect, nameWeb,pathWeb_default_alias,null,slaveVariables,null,null);    				    		
	    	readSvgMemKeys(memKeys, nameWeb,pathWeb_default_alias,null,slaveVariables,null,null);
	    	
    		String name_type = "view: ";
    		String name_type_mem = "viewMem: ";
    		String name_type_eff = "viewEff: ";
    		String name_type_key = "viewKey: ";
    		
    		if (!proj.getPathProj().equals(new File(nameWeb).getParent()))
    		{
    			name_type = "viewLayout: ";
    			name_type_mem = "viewLayoutMem: ";
    			name_type_eff = "viewLayoutEff: ";
    			name_type_key = "viewLayoutKey: ";    			
    		}
    		
    		if (tags.size() > 0 || memTags.size() > 0 || memEffect.size() > 0 || memKeys.size() > 0) {
    			table = new Object[tags.size()+memTags.size()+memEffect.size()+memKeys.size()][6];
                    	    			
    			int i = 0;
    			if (tags.size() > 0) {
    				for (Map.Entry<String, String> entry : tags.entrySet()) {
    					String key = entry.getKey();
    					if (!layoutBool && key.startsWith("="))
    						continue;   				
    				
    					String[] delic = key.split("@");
    					if (delic.length == 2) {
    						if (delic[0].startsWith("=")) {
    							String[] equat = delic[0].split(";",2);
    							if (equat.length < 2) {
    								ArrayList<String> defRov = data.findTags(delic[0],false);
    								if (defRov != null && !defRov.isEmpty())
    									table[i][0] = defRov.get(0);
    								else
    									table[i][0] = equat[0];
    							} else
    								table[i][0] = equat[1];
    						} else
    							table[i][0] = delic[0];
    						
    						if (table[i][0] != null && !((String)table[i][0]).startsWith("=")) {
	    						table[i][1] = delic[1];
    						} else {
    							table[i][1] = "";
    						}
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}

    					String send = entry.getValue();
    					String[] pole = send.split("@");
    	    			String send2 = "";
    	    			
    	    			for (String sendMaly :pole) {
    	    				if (!send2.isEmpty())
    	    					send2+=",";
    	    				send2+="\""+sendMaly+"\"";
    	    			}
    	    			            						
    					table[i][2] = send2;
    					table[i][3] = name_type;
    					
    					String findAlias = aliass_name.get(key); 
    					
    					if (findAlias == null || findAlias.isEmpty())
    						findAlias = key;
    					
    					table[i][4] = findAlias; 
    					
    					
    					int count = 0;
    					String cistyTags = ((String)table[i][2]).replace("\"", "");
    					String tagAddress = table[i][0]+"@"+table[i][1];
    					
    					for(Map.Entry<String, HashMap<String, String>> entryFile : usedTagsHierarchii.entrySet()) {
                                
                           HashMap<String, String> files =  entryFile.getValue();
                           
                           for(Map.Entry<String, String> entryTag : files.entrySet())
                           {
                              String name = entryTag.getKey();
                              String tag = entryTag.getValue();
                              
                              if (name.equals(cistyTags))
                              {
                                 if(tagAddress.equals(tag))
                                 {
                                    count++;
                                 }
                              }
                           }
					    }
    					
                  table[i][5] = Integer.toString(count);
    							
    					if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
    					i++;
    				}
    			}
   		
    			if (memTags.size() > 0) {
    				for (Map.Entry<String, String> entry : memTags.entrySet()) {
        				String key = entry.getKey();   				
	    				
	    				String[] delic = key.split("@");
    					if (delic.length == 2) {
    						table[i][0] = delic[0];
    						
    						table[i][1] = delic[1];
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}
	    				String send = entry.getValue();
	    				table[i][2] = send;
	    				if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
	    				table[i][3] = name_type_mem;
	        			
	    				String findAlias;
	    				try { findAlias = memAliass.get(entry.getKey());} catch (Exception ex) {findAlias=entry.getValue();}
	    					
	    	    				table[i][4] = findAlias;
	    					
	    	    			i++;
    				}       				
    			}

    			if (memEffect.size() > 0) {
    				for (Map.Entry<String, String> entry : memEffect.entrySet()) {
        				String key = entry.getKey();   				
	    				
	    				
	    				String[] delic = key.split("@");
    					if (delic.length == 2) {
    						table[i][0] = delic[0];
    						
    						table[i][1] = delic[1];
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}
	    		        			            						
	    				String send = entry.getValue();
	    				
	    				table[i][2] = send;
	    				if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
	    				table[i][3] = name_type_eff;
	    						        			
	    				table[i][4] = "";
	    	    			
	    	    			i++;
    				}       				
    			}
    			
    			if (memKeys.size() > 0) {
    				for (Map.Entry<String, String> entry : memKeys.entrySet()) {
        				String key = entry.getKey();   				
	    				
	    				
	    				String[] delic = key.split("@");
    					if (delic.length == 2) {
    						table[i][0] = delic[0];
    						
    						table[i][1] = delic[1];
    					} else {
    						table[i][0] = key.replace("@","");
    						table[i][1] = "";
    					}
	    				String send = entry.getValue();
	    				
	    				table[i][2] = send;
	    				if (sadaTag != null)
    						sadaTag.add((String)table[i][0]+";"+(String)table[i][1]+";"+(String)table[i][2]+"\n");
	    				table[i][3] = name_type_key;				        			
	    				table[i][4] = "";
	    	    			
	    	    			i++;
    				}       				
    			}
    			
    			if (table.length != i) {
    				Object[][] nTable = new Object[i][6];
    				for (int j=0;j<i;j++) {
    					nTable[j][0] = table[j][0];
    					nTable[j][1] = table[j][1];
    					nTable[j][2] = table[j][2];
	    				nTable[j][3] = table[j][3];				        			
	    				nTable[j][4] = table[j][4];
	    				nTable[j][5] = table[j][5];
    				}
    				table=nTable;
    			}
    		}
    	}
	    	catch (Exception ex) {data.printStackTrace(ex);}
    	
		return table;       	
	}

    private static ArrayList<String> pendingNames = new ArrayList<>();
 // NOI18N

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

            SVGDocument svgDocument = svgDocF.createSVGDocument(Utilities.toURI(new File(svgSrcDir)).toASCIIString());

            updateAutomaticNodes(project, svgDocument, svgDocument.getRootElement(), connections);

            int max = XMLPrinter.getNodesCount(svgDocument);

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
                    Element actNode = (Element) nodes.item(i);

                    boolean nodeModified = false;
                    String animaceString = MS.getAttributeMS(actNode, "label");

                    if (animaceString.startsWith("{") && animaceString.endsWith("}")) {
                        Type animaceType = new TypeToken<List<attrPomClass>>() {
                        }.getType();
                        List<attrPomClass> animaceList = new Gson().fromJson("[" + animaceString + "]", animaceType);
                        LinkedList list = new Utility().getParseAnimace(animaceString);

                        for (int j = 0; j < animaceList.size(); j++) {
                            String actJSon = new Gson().toJson(list.get(j));

                            if (animaceList.get(j).attr.equals("get")) {
                                AttrGet animaceGet = new Gson().fromJson(actJSon, AttrGet.class);

                                if (animaceGet.param.equalsIgnoreCase("Automatic")) {

                                    String newDataType = animaceGet.stringType;
                                    String[] strSplit = animaceGet.stringType.split(";");
                                    if (strSplit != null && strSplit.length >= 3) {
                                        if (!(strSplit[2].equalsIgnoreCase("EtherNet/IP")
                                                || strSplit[2].equalsIgnoreCase("Siemens")
                                                || strSplit[2].equalsIgnoreCase("General")
                                                || strSplit[2].equalsIgnoreCase("OPC")
                                                || strSplit[2].equalsIgnoreCase("Modbus"))) {
                                            newDataType = strSplit[0] + ";" + strSplit[1] + ";" + "Automatic";
                                        }
                                    }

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
                            String newLabel = new Utility().correctAfterToJson(list);

                            actNode.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", newLabel);
                            retVal = true;
                        }
                    }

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

        String actSet = set.src.replace(";;", "; ;");
        if (actSet.endsWith(";")) {
            actSet = actSet + " ";
        }

        String[] setSplit = actSet.split(";");
        if (setSplit != null && setSplit.length >= 5) {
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

            if (!tag.startsWith("=")) {
                String conn = connections;

                String[] connSplit = tag.split("@");
                if (connSplit != null && connSplit.length > 1) {
                    if (!connSplit[1].isEmpty()) {
                        conn = connSplit[1];
                    }
                }

                if (!conn.isEmpty()) {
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

        pendingNames.clear();

        for (int i = 0; i < spojenis.size(); i++) {
            caseInsensitiveAliases.put(spojenis.get(i).getAlias(), i + 1);
        }

        //obrazovky
        for (ProjectData.obrazovka actRec : (List<ProjectData.obrazovka>) (List) project.getData().obrazovky) {
            HashMap imageList = new HashMap<>();

            String primaryName = project.getPathProj() + File.separator;
            makeVizuFile(project, primaryName, actRec, imageList, "", caseInsensitiveScriptConn,
                    caseInsensitiveAliases, archLst, null, spojenis, connections, null, false, null, null, null);
        }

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

                if (actTag.hysteresis) {
                    rRate = actLog.refreshRead;
                }

                ArrayList<String> tagList = new ArrayList<String>();
                if (actTag.tag.startsWith("=")) {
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
                    actTagList = actTagList + new RenvimexJS().correctTagByConn(project, actPrefix + connSplit[0], tcon) + "@@1";
                    aliasList.put(tcon, actTagList);

                    String act = actTag.name + ";" + tcon + "." + (actTagList.split(";").length - 1) + ";" + actTag.unit + ";" + (actTag.hysteresis ? "YES" : "NO") + ";" + actTag.deltaAbs + ";" + actTag.id + ";" + tagItem + ";" + actTag.format + ";" + actTag.description + ";" + actTag.type.toString();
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

                int foundPos = 0;
                for (int i = 0; i < spojenis.size(); i++) {
                    if (key.equalsIgnoreCase(spojenis.get(i).getAlias())) {
                        foundPos = i;
                        break;
                    }
                }

                String archInfo = foundPos + "'" + rRate + "'" + value + "'" + "" + "'" + actLog.id.toString();

                Integer no = new RenvimexJS().checkTrqNo(archLst, archInfo);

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

        String rValue = jsCode.addVariableRequest(project, project.getData().scripts.variablesScript,
                spojenis, archLst, liveLst, "", connections, null, null, null);
        jsCode.addVariableRequest(project, project.getData().scripts.variablesPLC,
                spojenis, archLst, liveLst, rValue, connections, null, null, null);

    }
}
