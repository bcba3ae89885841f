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

public class VisuFile {

    private static String animationJson = "";
    private static String defaultSuffix = "";
    private static String defaultPath = "";
    private static String clickIdJson = "";
    private static String aliasBuffer = "";
    private static Long lastIndex = 0l;
    private static Long effectCounter = 0l;
    private static ArrayList<String> textList = new ArrayList<>();
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/visu/Bundle");

    public static class layoutJS {
        public String js;
        public List<String> functions;

        public layoutJS() {}

        public layoutJS(String js, List<String> functions) {
            this.js = js;
            this.functions = functions;
        }
    }

    public static boolean makeSvgFile(File svg) {
        Document svgDocument = prepareSvgDocument(svg);
        /*
         * save the document
         */
        XMLPrinter.printXML(svgDocument, new File(svg.getPath()), null);

        // This always returns false, even after the document is written.
        return false;
    }

    /*
     * Zjisti o jake se jedna obrzaovce okno a ktere tagy
     */
    public static ArrayList<String> getUsedTags(Project project, String svg, HashMap<String, String> data, String devName,
            HashMap<String, String> settings, HashMap<String, Integer> pagesCount,   
            HashMap<String, String> windowCoor, HashMap<String, HashMap<String, String>> allDevicesSettings) {
        SVGDocument svgDocument = new Utility().getSvg(new File(svg));
        return getUsedTags(project, svgDocument, data, devName, "", settings, pagesCount, null, "", false, windowCoor, null, allDevicesSettings);
    }
    
    public static ArrayList<String> getUsedTags(Project project, SVGDocument svgDocument, HashMap<String, String> data, String devName,
            String suffix, HashMap<String, String> settings, HashMap<String, Integer> pagesCount,  HashMap<String, String> useSuffix, String sLabel, boolean  saveObject, 
            HashMap<String, String>windowCoor, HashMap<String, String>virtualKeyboard, HashMap<String, HashMap<String, String>> allDevicesSettings) {
        
        CaseInsensitiveMap mapSettings = new CaseInsensitiveMap();
        // Building visu data with empty maps and null collectors is used only to read out the used
        // tags and settings.
        return buildVisuData(project, svgDocument, devName, new HashMap<String, String>(), mapSettings, data, suffix, "", new HashMap<>(), null,
                settings, null, null, null, pagesCount, useSuffix, sLabel, saveObject, windowCoor, null, null, null, virtualKeyboard, allDevicesSettings);
    }

    public static boolean makeVizuFile(Project project, String svg, ProjectData.obrazovka actualObrazovka,
            HashMap<String, String> pathMap, String sluzbsProj, CaseInsensitiveMap mapSettings,
            HashMap<String, Integer> openTabs, ArrayList<String> gauges, HashMap<String, String> htmlHeaders, List<ProjectData.spojeniAll> spoje, HashMap<String, String> names, 
            HashMap<String, Integer> memory, boolean viewer, HashMap<String, ArrayList> varsFromScript, ProjectData.device device, HashMap<String, String> contexts) {
        
        String path = project.getPathProj();
        String svgFileName = path + File.separatorChar + actualObrazovka.name + ".svg";        
        String sfile = path + ".visu" + File.separatorChar + sluzbsProj + actualObrazovka.name;
    
        // For the viewer, the source SVG is also stored gzipped next to the generated screen
        // files.
        if (viewer) {
            new Utility().fileToGzip(svgFileName, sfile + ".svggz");
        }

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
            Map layouts = new HashMap<>();
            ProjectData.setting settings = project.getData().settings;

            String plcname = "";
            if (actualObrazovka.connection != null) {
                plcname = actualObrazovka.connection;
            }
            HashMap<String, String> aliasTags = new HashMap<>();
            // Objekt pro tagy
            webTagsMap tags = new webTagsMap();
            SVGDocument svgDocument = new Utility().getSvg(svgFile);
            //Layouts
            try{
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
                
                Layout layout = null;
                for ( Layout l : (List<Layout>) project.getData().layouts.list)
                {
                    // The mobile layout is chosen only when the device type matches an entry in
                    // typeDeviceArray flagged as mobile; if no layout name matches, layout stays
                    // null and is still passed on.
                    if (l.name.equals(mobile ? actualObrazovka.layoutMobile : actualObrazovka.layout )){
                        layout = l;
                        break;
                    }
                }
                
                String svgPath = project.getPathProj() + File.separator + "Layouts" + File.separator;
                if (ProjectData.newLayouts) {
                    new LayoutsNew().addLayout(svgDocument, layout, svgPath);
                    new LayoutsNew().addEffect(layout, project.getPathProj(), actualObrazovka.name, sluzbsProj);
                } else {
                    new Layouts().addLayout(svgDocument, layout, svgPath);
                    new Layouts().addEffect(layout, project.getPathProj(), actualObrazovka.name, sluzbsProj);
                }
                svgDocument = updateOpenWindowLabels(svgDocument, svgFile.getParent(), openTabs);
                LayoutsModifyJS lmjs = new LayoutsModifyJS();                
                layouts = lmjs.modifyJS(layout, svgPath);
                
                if(!lmjs.getMem().isEmpty()){ //Pridani a / nebo uprava personalnich pameti obrazovky
                    String oldMem;
                    oldMem = new Utility().getFileText(sfile + ".svg.mem");
                    if(oldMem == null){
                        oldMem = "";
                    }
                    // New layout memories are placed before the existing file content, so repeated
                    // generation keeps prepending the same lines.
                    String newMem = lmjs.getMem() + oldMem;                    
                    new Utility().setFileText(sfile + ".svg.mem", newMem);
                }
                
                if(!lmjs.getKey().isEmpty()){ //Pridani a / nebo uprava personalnich klavesovych zkratka obrazovky
                    ProjectData.obrazovkaKeys keys = new ProjectData.obrazovkaKeys();
                    String path2 = svgFile.getParent();
                    ProjectData.obrazovkaKeys oldKeys = project.getData().readKeys("", false, path2 + ".visu" + File.separator + new File(sfile).getName() + ".svg.key");
                    // Layout keys are added only when no existing key has the same key text;
                    // existing keys follow, so on a clash the screen's own key is kept and written
                    // back to the .svg.key file.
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
            
            // Automatic nodes are updated on the source document before tag data is collected, and
            // again on the built document below, because buildVisuDocument produces a new
            // document.
            updateAutomaticNodes(project, svgDocument, svgDocument.getRootElement(), plcname);

            List verzeTagu = project.getData().getSpoje();            
            HashMap functionNames = new HashMap<>();
            ArrayList locks = new ArrayList<>();

            ArrayList<String> visuData = buildVisuData(project, svgDocument, plcname, pathMap, mapSettings, null, 
                    sluzbsProj, sfile + ".svg.mem", aliasTags, tags, null, verzeTagu, spoje, names, memory, null,
                    actualObrazovka.name, false, contexts, functionNames, locks, actualObrazovka, null, null);

            // Index 0 of visuData holds the tag JSON, 1 to 6 animations, sets, effects, clicks,
            // access and charts, 7 and 8 the SVG width and height, and 9 the texts; the output
            // files and the buffer below depend on this order.
            JSONObject jsonObj = (JSONObject) JSONValue.parse(visuData.get(0));
            JSONArray ja = (JSONArray) jsonObj.get("data");
            String sVarsFromScript = ja.toString();

            FindScriptFunctions pomocne = new FindScriptFunctions();
            String jsFunctions = new Utility().getFileText(sfile + ".svg.js");
            
            // The init, periodic and destroy functions, plus every name collected in
            // functionNames, are handed to addFunctionComment on the screen script before it is
            // embedded.
            jsFunctions = pomocne.addFunctionComment(jsFunctions, "init");
            jsFunctions = pomocne.addFunctionComment(jsFunctions, "periodic");
            jsFunctions = pomocne.addFunctionComment(jsFunctions, "destroy");
            
            for (Map.Entry en : (Set<Map.Entry>) functionNames.entrySet()) {
                jsFunctions = pomocne.addFunctionComment(jsFunctions, (String) en.getKey());
            }
            
            // rucne definovane pameti obrazovky, seskupene podle prvni polozky radku
            HashMap<String, ArrayList> mem = new HashMap<>();
            String fileBuffer = new Utility().getFileText(sfile + ".svg.mem");
            // Each memory line is split on ";", lines with fewer than two fields are skipped, and
            // rows are grouped by the first field; only the third field (index 2 of the line) gets
            // the tag prefix from names. This call throws if the .svg.mem file yields null.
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
            for (Map.Entry<String, String> entry : aliasTags.entrySet()) {

                int model = 0;
                String key = entry.getKey();
                String found = entry.getValue();
                // Keys written as $n$ map to model -n; a non-numeric body falls back to 1, giving
                // -1. Other keys take the index of the first connection with the same alias, or
                // stay 0 when none matches.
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

                ArrayList<webTag> list = tags.tags.get(entry.getKey());
                ArrayList<webTag> list2 = new ArrayList<>();
                String[] parts = found.split(";");
                for (String part : parts) {
                    String[] p2 = part.split("@@");
                    if (p2 == null || list == null) {
                        continue;
                    }
                    for (webTag wt : list) {
                        // Each part of the alias value is expected as address@@len; a part without
                        // "@@" makes p2[1] throw, which aborts the whole screen into the error
                        // dialog.
                        if (wt.address.equals(p2[0]) && wt.len.equals(p2[1])) {
                            list2.add(wt);
                            break;
                        }
                    }
                }
                String svalue = entry.getValue();
                // The gauge value is "model'refresh'tags", with "'-1" appended for persistent
                // reads; any change to this layout breaks matching against entries already stored
                // in gauges.
                svalue = model + "'" + actualObrazovka.refresh + "'" + svalue;
                if (actualObrazovka.persistentRead){
                    svalue = svalue + "'" + "-1";
                }
                Integer skey = -1;
                for(String s : gauges){
                    String[] v = s.split("'", 2);
                    if(v.length == 2 && v[1].equals(svalue)){
                        skey = Integer.parseInt(v[0]);
                        break;
                    }
                }
                
                if(skey < 0){
                    // A new gauge key is gauges.size() - 1, so on an empty list the first entry
                    // gets key -1 and keys lag one behind positions; the lookup above only matches
                    // entries with equal text after the first apostrophe, so identical tag sets
                    // reuse one key across screens.
                    skey = gauges.size() - 1;
                    gauges.add(skey.toString() + "'" + svalue);
                }

                if(list != null){
                   tags2.tags.put(skey.toString(), list2); 
                }                
            }
            // Only the viewer build writes the generated files; otherwise the method just updates
            // gauges and the layout side files and returns true.
            if (viewer) {
                
                // seznam pouzitych klicu tagu pro obrazovku
                ArrayList<String> proTagList = new ArrayList<>();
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
                String sTags2 = gson.toJson(tags2, webTagsMap.class);
                String path2 = svgFile.getParent();                
                String oldK = new Utility().getFileText(path2 + ".visu" + File.separator + new File(sfile).getName() + ".svg.key");
                // Separate per-section files are written when separate download is on or the
                // starylogger header is present; texts come from index 9, width and height are not
                // written.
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

                String effectNew = "[]";
                File svgEffectsFile = new File(svgFile.getParent() + File.separatorChar + svglib.getFileName(svgFile) + ".eff");
                if (svgEffectsFile.exists()) {
                    effectNew = SaveForSVG.loadFromFile(svgEffectsFile, names);
                }

                // The literal "tagsTrq" plus substring(6, length-1) splices the Gson output into
                // this object: it drops the first six characters of sTags2 and its closing brace,
                // so the serialized form of webTagsMap must start with a six-character prefix such
                // as {"tags before its content, or the resulting JSON is malformed.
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
                
                if(htmlHeaders != null && htmlHeaders.get("starylogger") != null){ //pokud je logger
                      Utility u = new Utility();
                      u.setFileText(sfile + ".all", buffer);
                }
                
                SVGDocument svgDocument2 = (SVGDocument) buildVisuDocument(svgDocument, settings, buffer);
                new Utility().putFonts2Svg(project, svgDocument2, "data/every/" , null);

                updateAutomaticNodes(project, svgDocument2, svgDocument2.getRootElement(), plcname);

                XMLPrinter.printXML(svgDocument2, new File(sfile + ".svg"), null);
            }

            return true;
        }catch(Exception e){
            // Any exception in generation is reported through a dialog shown once the main window
            // is ready, and the method returns false.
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
}
