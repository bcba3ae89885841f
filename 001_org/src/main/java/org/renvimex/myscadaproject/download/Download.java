package org.renvimex.myscadaproject.download;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;
import objects.AttrSetListOpen;
import objects.webAttrLock;
import objects.webAttrPravaViz;
import objects.webAttrSetList;
import objects.webTagsMap;
import org.renvimex.datamodule.CaseInsensitiveMap;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Type;
import javax.swing.Timer;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.InitConfigDatalogStruct;
import org.renvimex.datamodule.objects.InitConfigDatalogViewsStruct;
import java.io.FileFilter;
import java.util.Set;
import javax.swing.JComboBox;
import objects.AttrOpen;
import objects.DataTagy;
import objects.attrPomClass;
import objects.webTag;
import objects.webTags;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.myscadaproject.dialogs.DownloadDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.svgeditor.timemachine.save.SaveForSVG;
import org.renvimex.editor.visu.LayoutsNew;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.renvimex.layers.LayerObject;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import java.io.FilenameFilter;
import java.util.Iterator;
import objects.AttrSet;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.InitConfigTrendsStruct;
import org.renvimex.datamodule.objects.InitConfigViewsStruct;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import java.io.IOException;
import java.util.LinkedHashMap;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.objects.InitConfigRecipeStruct;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import org.renvimex.datamodule.objects.InitConfigRunninghoursStruct;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.objects.InitConfigUsersStruct;
import java.util.ResourceBundle;
import org.renvimex.datamodule.CreateOldFiles;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import objects.AttrBar;
import objects.AttrCircleSector;
import objects.AttrLock;
import objects.AttrMove;
import objects.AttrSlider;
import objects.AttrSound;
import objects.AttrSoundList;
import objects.AttrText;
import objects.AttrZoomVisibility;
import objects.EffectListTag;
import objects.EffectTag;
import objects.WebEffectTag;
import objects.webAttrBar;
import objects.webAttrCircleSector;
import objects.webAttrMove;
import objects.webAttrSlider;
import objects.webAttrSound;
import objects.webAttrText;
import objects.webAttrZoomVisibility;
import objects.webClickId;
import objects.AttrChart;
import objects.AttrChartInside;
import objects.AttrColor;
import objects.AttrColorInside;
import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrGet;
import objects.AttrOpacity;
import objects.AttrOpacity2;
import objects.AttrRotate;
import objects.AttrSetList;
import objects.AttrZoom;
import objects.webAttrChart;
import objects.webAttrChartInside;
import objects.webAttrColor;
import objects.webAttrOpacity;
import objects.webAttrOpacity2;
import objects.webAttrRotate;
import objects.webAttrZoom;
import org.w3c.dom.NodeList;
import objects.webAttrGet;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGSVGElement;
import objects.AttrPravaViz;
import objects.AttrPravaWrite;
import org.renvimex.hmi.svgeditor.EditorToolkit;

public class Download {

    /**
     * Holds a string pair; both fields start as empty strings rather than null.
     */
    private final class StringPair {

        public String first;
        public String second;

        public StringPair() {
            first = "";
            second = "";
        }
    }

    /**
     * Makes the device copy of a screen: the active areas of the SVG fill the "areas" of the
     * screen data, the layout placeholder gets the layout views, and the data goes into the SVG
     * as a script element. textAllCorr keeps the data of the last screen (read for layouts).
     */
    static final class WebSvg {

        static String textAllCorr = null;

        static SVGDocument getWebSvg(SVGDocument doc, ProjectData.setting settings, String text, webTagsMap tags, String layoutView) {
            String areas = "[]";
            try {
                areas = org.renvimex.hmi.svgeditor.shape.AreaShape.getActiveAreasJSONsForDocument(doc, tags);
            } catch (Exception e) {
            }
            textAllCorr = text.replace(",\"areas\":[]", ",\"areas\":" + areas).replace("__llasfb&*^)(aufuill__", layoutView);
            Element script = doc.createElementNS(org.apache.batik.util.SVGConstants.SVG_NAMESPACE_URI, "script");
            script.setAttribute("type", "application/json");
            script.setAttribute("id", "screenData");
            script.appendChild(doc.createCDATASection(textAllCorr));
            doc.getRootElement().appendChild(script);
            return doc;
        }
    }

    public class ArqDataFileParam {

        public Integer trq;
        public Integer pos;

        public ArqDataFileParam() {
            trq = 0;
            pos = 0;
        }

        /**
         * The fields are zeroed first and then overwritten, so the arguments, including null,
         * always end up stored.
         */
        public ArqDataFileParam(Integer trq, Integer pos) {
            this.trq = 0;
            this.pos = 0;
            this.trq = trq;
            this.pos = pos;
        }
    }

    public class ArqDataFile {

        public Integer alarmID;
        public Integer trq;
        public Integer pos;
        public String equation;
        public Integer severity;
        public String area;
        public String activationText;
        public String device;
        public Double minValue;
        public String minValueD;
        public Double minValueHyst;
        public Double maxValue;
        public String maxValueD;
        public Double maxValueHyst;
        public Integer refresh;
        public Integer type;
        public String format;
        public Integer delay;
        public Boolean hide;
        public AttrOpenData link;
        public List<ArqDataFileParam> parameter;

        /**
         * Default alarm/archive settings: range 0 to 100, refresh 1000, format "#"; equation, the
         * D bounds, link and parameter stay null until set.
         */
        public ArqDataFile() {
            alarmID = 0;
            trq = 0;
            pos = 0;
            equation = null;
            severity = 0;
            area = "";
            activationText = "";
            device = "";
            minValue = 0.0;
            minValueD = null;
            minValueHyst = 0.0;
            maxValue = 100.0;
            maxValueD = null;
            maxValueHyst = 0.0;
            refresh = 1000;
            type = 0;
            format = "#";
            delay = 0;
            hide = false;
            link = null;
            parameter = null;
        }
    }

    /**
     * tags is keyed by string and poz maps integers to integers; both start empty, never null.
     */
    public class ArqData {

        public Map<String, String> tags;
        public Map<Integer, Integer> poz;

        public ArqData() {
            tags = new HashMap<String, String>();
            poz = new HashMap<Integer, Integer>();
        }
    }

    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    private FindScriptFunctions scriptFunctions;

    /**
     * 1 is the initial state, setRun moves it to 2, and any positive value counts as running.
     */
    private int state = 1;
    private Project project = null;
    private JLabel progressLabel = null;
    private HashMap<String, String> aliasMap = null;
    private HashMap<String, String> aliasMap2 = null;
    private List<ProjectData.spojeniAll> connections = null;
    private Map<String, Integer> tagCounts = null;
    private List<String> aliases = null;
    private String filePrefix = null;
    private String visuDir = null;
    private String visuZipDir = null;
    private String outputDir = null;
    private String initValuePrefix = null;
    private String copyDir = null;
    private InitConfigStruct config = null;
    private Map<String, List> listsByName = null;
    private String renvimexScript = "";
    private List<ProjectData.datalog> datalogs = null;
    private Map<String, String> attributes = null;
    private Map<String, String> aliases2 = null;
    private CaseInsensitiveMap<Integer> caseInsensitiveIndex = null;
    private List<String> trqLines = null;
    private List<ProjectData.TrqData> trqDataList = null;
    private Map<Integer, List<ProjectData.TrqDiagnostic>> trqDiagnostics = null;
    private Map<String, String> replacements = null;
    private List<String> tagNames = null;
    private List<String> deviceNames = null;
    private List<String> componentElementIds = null;
    private Map<String, String> tagIds = null;
    private Map<String, String> attrAliases = null;
    private List<webAttrLock> attrLocks = null;
    private AttrSetListOpen attrSetList = null;
    private webAttrPravaViz vizRights = null;
    private boolean mobile = false;
    private String advTrendsPath = null;
    private String screenFilter = null;
    private String infoSummary = "";
    private Map<String, String> imageFiles = null;
    private Map<String, String> deviceMap = null;
    private String anims;
    private String animsPath;
    private String clicks;
    private String charts;
    private List<webAttrSetList> attrSetLists;
    private Long animCounter;
    private Long cycleEnd;
    private List<AttrSetStack> attrStacks = new LinkedList<AttrSetStack>();
    private List<AttrSetStack> attrStackPending = new LinkedList<AttrSetStack>();
    private webTagsMap tagsMap = null;
    private boolean busy = false;
    private String cachedAlarmJson = null;
    private String cachedArqJson = null;
    private String aliasKeyJson = null;
    private String allSetsJson = null;
    private boolean isPython = false;
    private AttrSetStack currentAttrSet = null;
    private int currentBatch = -1;
    private boolean cancelled = false;

    public boolean isBadRFID = false;
    public boolean isBadTimelines = false;
    public boolean isBadRecipes = false;
    public boolean isBadRunninghours = false;

    /**
     * This constructor sets up only alias and connection lookups; directories, file prefix, script
     * functions and datalogs stay null, so it cannot be used where initialize's state is needed.
     */
    public Download(Project project) {
        this.project = project;
        utility = new DownloadUtility();
        renvimexJs = new RenvimexJS();
        trqDataList = new LinkedList<ProjectData.TrqData>();
        trqLines = new LinkedList<String>();

        aliasMap = new HashMap<String, String>();
        aliasMap2 = new HashMap<String, String>();
        // Fills aliasMap as a side effect; aliasMap2 below is only valid after this call.
        connections = data.getSpojeWrites(project, aliasMap);
        // Builds the reverse lookup; if two keys share a value, the last one iterated wins and the
        // other is lost.
        for (Map.Entry<String, String> entry : aliasMap.entrySet()) {
            String key = entry.getKey();
            String key2 = entry.getValue();
            aliasMap2.put(key2, key);
        }

        tagCounts = new HashMap<String, Integer>();
        aliases = new ArrayList<String>();
        // tagCounts maps each alias to its index in connections; a duplicate alias keeps the
        // highest index, while aliases keeps every occurrence in order.
        for (int i = 0; i < connections.size(); i++) {
            ProjectData.spojeniAll spojeniAll = connections.get(i);
            tagCounts.put(spojeniAll.getAlias(), i);
            aliases.add(spojeniAll.getAlias());
        }
    }

    public Download(Project project, boolean mobile) {
        initialize(project, mobile, null, null);
    }

    public Download(Project project, boolean mobile, String advTrendsPath, String screenFilter) {
        initialize(project, mobile, advTrendsPath, screenFilter);
    }

    /**
     * Shared setup for the mobile and advanced-trends constructors; when advTrendsPath is given it
     * takes precedence over mobile and visuZipDir stays null.
     */
    private void initialize(Project project, boolean mobile, String advTrendsPath, String screenFilter) {
        this.project = project;
        this.mobile = mobile;
        this.advTrendsPath = advTrendsPath;
        this.screenFilter = screenFilter;
        utility = new DownloadUtility();
        renvimexJs = new RenvimexJS();
        scriptFunctions = new FindScriptFunctions();

        if (advTrendsPath != null) {
            visuDir = data.getWWWDataDir();
        } else if (mobile) {
            visuDir = data.getVisumobileDir();
            visuZipDir = data.getVisuzipmobileDir();
        } else {
            visuDir = data.getVisuDir();
            visuZipDir = data.getVisuzipDir();
        }
        outputDir = visuDir + File.separator;
        copyDir = outputDir + "SvgJsMem";
        fileName = outputDir;

        aliasMap = new HashMap<String, String>();
        aliasMap2 = new HashMap<String, String>();
        connections = data.getSpojeWrites(project, aliasMap);
        for (Map.Entry<String, String> entry : aliasMap.entrySet()) {
            String key = entry.getKey();
            String key2 = entry.getValue();
            aliasMap2.put(key2, key);
        }

        tagCounts = new HashMap<String, Integer>();
        spojeni = aliases = new ArrayList<String>();
        for (int i = 0; i < connections.size(); i++) {
            ProjectData.spojeniAll spojeniAll = connections.get(i);
            tagCounts.put(spojeniAll.getAlias(), i);
            aliases.add(spojeniAll.getAlias());
        }

        // current UTC time in seconds, zero-padded, as file prefix
        Calendar cal = Calendar.getInstance();
        // Subtracting the zone and DST offsets turns local wall-clock millis into UTC millis, so
        // every machine produces the same prefix for the same instant regardless of its time zone.
        long unixTime = cal.getTimeInMillis() - cal.get(Calendar.ZONE_OFFSET) - cal.get(Calendar.DST_OFFSET);
        // Ten zero-padded digits plus the trailing underscore give an 11-character prefix, e.g.
        // 1700000000 seconds becomes "1700000000_"; the reuse check below depends on exactly that
        // length.
        filePrefix = String.format("%010d_", unixTime / 1000L);

        // reuse the stored prefix if it belongs to this project directory
        Utility ut = new Utility();
        String md5 = ut.md5Dir(project.getPathProj());
        String[] arr = project.getParam(0).split("/");
        // A stored value is reused only if it is "md5/prefix" for this project's directory and the
        // prefix has the 11-character shape produced above; any other stored value, including one
        // from a moved project, is replaced.
        if (arr != null && arr.length >= 2 && arr[0].equals(md5) && arr[1].length() == 11 && arr[1].endsWith("_")) {
            filePrefix = arr[1];
        } else {
            // Persisting the prefix keeps generated file names stable across repeated downloads of
            // the same project directory.
            project.setParam(0, md5 + "/" + filePrefix);
            data.saveProjects(data.projects);
        }

        // Depends on filePrefix being final at this point, so it must stay after the reuse-or-save
        // step.
        initValuePrefix = filePrefix + project.getData().settings.projectID + "_";
        prefix = filePrefix;

        datalogs = utility.getDatalogsNoEmpty(project);
    }

    public void setInfoLabel(JLabel label) {
        this.progressLabel = label;
    }

    /**
     * Only the transition from 1 to 2 is made; any other state is left unchanged.
     */
    public void setRun() {
        if (state == 1) {
            state = 2;
        }
    }

    public boolean isRun() {
        if (state > 0) {
            return true;
        }
        return false;
    }

    public String getTestResTag() {
        return infoSummary;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change later additions.
     */
    public List<String> getTrqList() {
        return trqLines;
    }

    public String getTextsSCADAMODULE() {
        return renvimexScript;
    }

    public List<ProjectData.TrqData> getTrqStruct() {
        return trqDataList;
    }

    public Map<String, String> getTagsObj() {
        return tagIds;
    }

    public Map<String, String> getFamilyMap() {
        return attributes;
    }

    public String getPreview() {
        // Joins four cached JSON parts with "##;;##"; a part that has not been built appears as
        // the text "null".
        return cachedAlarmJson + "##;;##" + cachedArqJson + "##;;##" + aliasKeyJson + "##;;##" + allSetsJson;
    }

   private Map<String,Integer>     tagCount       = null;

   private String                  progressText   = "";

   
   /**
    * Pripravi vystupni soubory projektu, po vytvoreni adresaru povoli v dialogu tlacitko "download"
    * @param dialog
    * @return
    */
   public boolean prepareProject(DownloadDialog dialog, boolean busy){
      
      // A state above 1 means a step asked to abort. The method checks it after each group of
      // steps, sets it back to 0, and returns false. It is also set to 0 on success.
      state                   = 1;
      this.busy               = busy;
      long startTime = System.currentTimeMillis();
      if (ProjectData.MakeTrqFile) {
         TRQ = trqLines          = new LinkedList<String>();
         // Line 0 of trqLines is always this header. Because of that, size() - 1 is the number of
         // data lines already present, and it is used as the next trq number.
         trqLines.add("trqID'connID'refresh'tag~count;tag#A#B#C~count;tag##equation~count;...['alarm1;alarm2;...['datalogNumber]]");
      }
      TRQ2 = trqDataList      = new LinkedList<ProjectData.TrqData>();
      data_diagnostic = trqDiagnostics = new HashMap<Integer, List<ProjectData.TrqDiagnostic>>();
      config = initconf       = new InitConfigStruct();
      listsByName             = new HashMap<String, List>();
      caseInsensitiveIndex    = null;
      replacements            = null;
      attrSetList             = null;
      vizRights               = new webAttrPravaViz();
      attributes              = new HashMap<String, String>();
      tagNames                = new ArrayList<String>();
      deviceNames             = new ArrayList<String>();
      componentElementIds    = new ArrayList<String>();
      tagIds                  = new HashMap<String, String>();
      attrAliases             = new HashMap<String, String>();
      attrLocks               = new ArrayList<webAttrLock>();
      imageFiles               = new HashMap<String, String>();
      deviceMap               = new HashMap<String, String>();
      infoSummary             = "";
      cachedAlarmJson = null;
      cachedArqJson = null;
      aliasKeyJson = null;
      allSetsJson = null;
      
      // The visu directory is cleared first so that no files from an earlier download remain. The
      // directories are recreated right after.
      deleteVisuDir();
      //vytvorim adresar visu
      new File(visuDir).mkdirs();
      
      //vytvorim vsechny adresare
      for (String s : ProjectData.subDir){
         try {
            new File(outputDir + s).mkdirs();
         } catch(Exception e){}
         // zapisu empty.txt do kazdeho podadresare outputu
         utility.writeStringToFile(outputDir + s + File.separator + "empty.txt", "empty");
      }
      
      try { 
         new File(copyDir + File.separator + "Layouts").mkdirs();
      } catch(Exception e){} 
      
      try { new File(visuZipDir).mkdirs(); } catch (Exception e){}
        
      // This may raise state above 1, which is checked immediately below. If it does, nothing else
      // is generated.
      writeConnectionsJson(false);
      
      if (state > 1){
         state = 0;
         return false;
      } else {
         if (dialog != null) {
            // A one-shot Swing timer with a 200 ms delay enables the download button on the event
            // thread. The rest of the preparation keeps running meanwhile.
            Timer timer = new Timer(200 /*milliseconds*/, new ActionListener() {
               @Override
               public final void actionPerformed(ActionEvent event) {
                  dialog.setEnableDownloadButton(true);
               }
            });
            timer.setRepeats(false);
            timer.start();
         }
      }

      if(advTrendsPath != null) {
         // Both values go into one string joined by "#;#": the alias map as JSON, then the alias
         // list as JSON.
         aliasKeyJson =  new Gson().toJson(aliasMap, Map.class) + "#;#" + new Gson().toJson(aliases, List.class);
      }
      
      // advTrendsPath limits the run to one part ("dlgview", "alarms", "view", "recipe",
      // "pythonScript"). A null value generates everything.
      if(advTrendsPath == null || advTrendsPath.equals("dlgview") || advTrendsPath.equals("pythonScript")) {
         showProgress("AGGDATALOGS");
         try { 
           FileUtils.copyFile(new File(project.getPathProj(), "aggregates.json"), new File(outputDir, "aggregates.json")); 
         } catch(Exception e){} 

         showProgress("DATALOGVIEWS");
         //kopiruju datalogViews
         try { FileUtils.copyFile(new File(project.getPathProj(), "datalogViews.json"), new File(outputDir + initValuePrefix + "datalogViews.json")); } catch(Exception e){} 
         // The same datalogViews.json is copied twice: once to the output root and once to the
         // last subDir entry.
         try { FileUtils.copyFile(new File(project.getPathProj(), "datalogViews.json"), new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + initValuePrefix + "datalogViews.json"));                    } catch(Exception e){}
         for (datalogView view : (List<datalogView>) (List) project.getData().datalogViews){
            config.datalogViews.add(new InitConfigDatalogViewsStruct(view));
         }

         showProgress("DATALOGS");
         
         //kopiruju datalogy
         for (ProjectData.datalog dlog : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs){
            setProgressText("DATALOGCOPY", dlog.name);
            try { 
               FileUtils.copyFile(new File(project.getPathProj(), dlog.name + ".dlg.json"), new File(outputDir + dlog.name + ".dlg.json"));                    
            } catch(Exception e){} 
         }
         
         long refreshToSend; //refresh ke zpracovani v datalogu
         int connID;         //id conn v connectionu
         for (ProjectData.datalog dl : datalogs){
            setProgressText("DATALOGS", dl.name); 
            InitConfigDatalogStruct dlst = new InitConfigDatalogStruct(dl.name, dl.viewAccess, dl.groupIDs, dl.translation);
            config.datalog.add(dlst);
            
            ProjectData.TrqData trqData = new ProjectData.TrqData(); 
            Map<String, String> tag_map = new HashMap<String, String>(); // <conn, tag@@count;...>
            
            //tohle musi byt vse v trqData: conn, refresh, datalognumber, tagy
            refreshToSend = dl.refreshLog;
            Integer tagNumber = 0;
            // An alias can map to "connection;prefix". Only the part before the first ';' is used
            // to look up the connection index.
            String  conn = aliasMap.get(dl.connection);
            String  conn2 = null;
            connID = 0; 
            if (conn == null) conn = dl.connection;
            if (conn.contains(";")) {
                try {
                    String[] s = conn.split(";");
                    conn = s[0];
                } catch (Exception e) {}
            }
            
            // The connection index falls back to 0 when no alias matches. The match ignores case.
            for (int i=0; i<connections.size(); i++){
               if (conn.equalsIgnoreCase(connections.get(i).getAlias())){
                  connID = i;
                  break;
               }
            }
            for (ProjectData.datalogTag tag : (List<ProjectData.datalogTag>) (List) dl.tags) {
               // If any tag in the datalog has hysteresis, the whole datalog uses refreshRead
               // instead of refreshLog.
               if(tag.hysteresis) refreshToSend = dl.refreshRead;
               String connT = dl.connection;
               // A tag written as "name@conn" uses its own connection instead of the datalog's
               // connection.
               String[] div = tag.tag.split("@"); 
               if(div.length > 1) connT = div[1];
               conn2 = "";
               String conn3 = aliasMap.get(connT);
               if(conn3 != null) {
                 // The limit of 2 keeps any further ';' inside the prefix. For example,
                 // "PLC1;DB1.x;y" gives connT "PLC1" and conn2 "DB1.x;y".
                 String[] arr = conn3.split(";", 2);
                 if(arr.length > 0) connT = arr[0];
                 if(arr.length > 1) conn2 = arr[1];
               }
               tag.tag = conn2 + div[0] + "@" + connT;
               Integer count = 1;
               if (tag.type == 1) {

                  // Only subtypes 0 to 4 are kept. Anything else becomes -1, which is then
                  // resolved from the PLC type of the connection.
                  if(tag.subType < 0 || tag.subType > 4) tag.subType = -1;
                  if (tag.subType == -1) { // podtyp podle typu PLC spojeni
                    // Unlike the index lookup above, this match on the alias is case-sensitive. If
                    // no connection matches, subType stays -1.
                    for(ProjectData.spojeniAll spoje : (List<ProjectData.spojeniAll>) (List) project.getData().getSpojeNonHide()) if(spoje.getAlias().equals(dl.connection)) {
                      if(spoje.getPlcType() == ProjectData.TYPE_Control.no || spoje.getPlcType() == ProjectData.TYPE_Compact.no || 
                         spoje.getPlcType() == ProjectData.TYPE_Micro.no   || spoje.getPlcType() == ProjectData.TYPE_SLC500.no  ||
                         spoje.getPlcType() == ProjectData.TYPE_PLC5.no) {
                          tag.subType = 1;
                      } else {
                        if(spoje.getPlcType() == ProjectData.TYPE_S7.no    || spoje.getPlcType() == ProjectData.TYPE_S7New.no    ) tag.subType = 2;
                        else {
                          if(spoje.getPlcType() == ProjectData.TYPE_OPCUA.no) tag.subType = 4;
                          else {
                            if(spoje.getPlcType() == ProjectData.TYPE_MB.no    || spoje.getPlcType() == ProjectData.TYPE_MBSer.no ) tag.subType = 3;
                            else tag.subType = 0;
                          }
                        }
                      }
                      break;
                    }
                  }

                  if (tag.params != null && tag.params.length != null) {
                    count = tag.params.length;
                  } else {
                    // When params carry no length, 10 values are requested.
                    count = 10;
                  }
               }

               ProjectData.TrqTagData trqTag = new ProjectData.TrqTagData();
               trqTag.tag    = conn2 + div[0];
               trqTag.type   = tag.type;
               trqTag.params = tag.params;
               trqTag.count  = count;
               trqData.tags.add(trqTag);
               String tmp = tag_map.get(connT);
               if(tmp == null || tmp.isEmpty()) tmp = "";
               else tmp += ";"; 
               // tag_map groups tags per connection as "tag@@count;tag@@count". The "@@" becomes
               // "~" in the trq file lines.
               tag_map.put(connT, tmp + renvimexJs.correctTagByConn(project, conn2 + div[0], connT) + "@@" + count);
               // The tag name is replaced by its position in this request, for example ".2" for
               // the third tag. For non-script datalogs, line 310 prefixes it with the trq ID.
               tag.tag = "." + String.valueOf(tagNumber++); 
            }
            // Script datalogs get no trq entry. Their tags keep only the ".N" position.
            if(!dl.scriptDatalog) {
              trqData.connID = connID;
              trqData.refresh = (int) refreshToSend;
              trqData.datalogNumber = dl.id;
        		  Integer trqID = -1;                    //check if trq exists
              // An identical existing request is reused. If several match, the last one wins.
              for(int i = 0; i < trqDataList.size(); i++)  {
                  if(trqDataList.get(i).equal(trqData)) {
                      trqID = trqDataList.get(i).trqID;
                  }
              }
        		  if(trqID < 0) {
                  // A new trq ID is always its index in trqDataList. For example, with 4 entries
                  // the new one gets ID 4.
                  trqID = trqData.trqID = trqDataList.size();      //vytvori nove trq
                  
                  trqDataList.add(trqData);
              }
              new org.renvimex.datamodule.Utility().addTrqDiagnostic(trqDiagnostics, trqID, "datalog", dl.name);

              //projit list<TagDatalog> dl.tags a vytahnout ID tagu co jsou klice
              //pridat tyhle id klicu to listu dl.keys
              dl.keys.clear();
              for(ProjectData.datalogTag tag : (List<ProjectData.datalogTag>) (List) dl.tags) {
                // This gives "trqID.pos", for example "3.2" for trq 3, position 2.
                tag.tag = trqID.toString() + tag.tag;
                if(tag.key) dl.keys.add(tag.id);
              }

              if (ProjectData.MakeTrqFile) {
                for (Map.Entry<String, String> entry : tag_map.entrySet()) {
                      conn           = entry.getValue();
                      String line    = conn.replace("@@", "~");
                      // The line format is connID'refresh'tags''datalogNumber. The alarm field is
                      // left empty.
                      String trqLine = String.valueOf(connID) + "'" + refreshToSend + "'" + line + "''" + dl.id.toString();
                      // A negative result means no equal line exists yet, so a new numbered line
                      // is appended.
                      Integer trqNo  = renvimexJs.checkTrqNo(trqLines, trqLine);
                      if (trqNo < 0) {
                          trqNo = trqLines.size() - 1;
                          trqLines.add(trqNo.toString() + "'" + trqLine);
                      }
                }
              }
            }
         }
         // Table foe datalogs data
         String dataTable = toDatalogJson(project, datalogs, project.getData().datalogViews);
         // The datalog table is written only after every datalog tag has been rewritten to its trq
         // address.
         utility.writeStringToFile(getDatalogsLocation(), dataTable);
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("alarms") || advTrendsPath.equals("pythonScript")) {
         showProgress("CAS");
         try {
           String jsonFile = project.getPathProj() + File.separator + "cas.json";
           File cas = new File(jsonFile);
           if(cas.exists()) {
             try {
                String json = FileUtils.readFileToString(cas, "UTF-8");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<ProjectData.alarmCAS>>(){}.getType();
                List<ProjectData.alarmCAS> alarmyCAS = gson.fromJson(json, listType);
                boolean save = false;
                for(ProjectData.alarmCAS al : alarmyCAS) {
                  if(al.digital == true) {
                    // Digital alarms are forced to a single value of 1 or 0, with min equal to
                    // max. For example, min 0 and max 5 becomes min 1, max 1. Max 0 stays 0 and
                    // min becomes 0.
                    if(al.min.doubleValue() != al.max.doubleValue() || (al.max != 1.0 && al.max != 0.0)) {
                      if(al.max != 0.0) al.max = 1.0;
                      al.min = al.max;
                      save = true;
                    }
                    if (al.type != 0) {
                      al.type = 0;
                      save = true;
                    }
                  }
                }
                // cas.json is rewritten only when some alarm changed. The one-second sleep happens
                // only in that case.
                if(save) {
                  json = gson.toJson(alarmyCAS, ArrayList.class);
                  FileUtils.writeStringToFile(cas, json, "UTF-8");
                  try { Thread.sleep(1000); } catch(Exception e) {}
                }
              } catch(Exception  e) { }
           }
           
           try { FileUtils.copyFile(new File(project.getPathProj(), "cas.json"),  new File(outputDir + "cas.json")); } catch(Exception e){} 
           try { FileUtils.copyFile(new File(project.getPathProj(), "cas.json"),  new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "cas.json")); } catch(Exception e){} 
         } catch(Exception e) {}
        
         try { FileUtils.copyFile(new File(project.getPathProj(), "alarms.csv"),  new File(outputDir + "alarms.csv")); } catch(Exception e){} 
         try { FileUtils.copyFile(new File(project.getPathProj(), "alarmsConnection.csv"),  new File(outputDir + "alarmsConnection.csv")); } catch(Exception e){} 
        
         showProgress("ALARMS");
         //pripravim ArqData pro kazde spojeni a refresh v Map-e
         Map<String,ArqData> arqDataMap = new HashMap<String,ArqData>();
         for (int i=0; i<project.getData().alarmyCAS.alarms.size(); i++){
            ProjectData.alarmCAS alarm = project.getData().alarmyCAS.alarms.get(i);
            List<String> tmpTags = new ArrayList<String>();
            // A tag starting with "=" is a formula, and each tag inside it is requested
            // separately. Numeric min and max limits are constants and need no request.
            if (alarm.tag.startsWith("=")) {
               tmpTags = data.findTags(alarm.tag, false);
            } else tmpTags.add(alarm.tag);
            if (alarm.minTag != null && !data.isNumber(alarm.minTag)) tmpTags.add(alarm.minTag);
            if (alarm.maxTag != null && !data.isNumber(alarm.maxTag)) tmpTags.add(alarm.maxTag);

            for (String s : tmpTags) {
               String[] div = s.split("@");
               // Only tags of the exact form "name@conn" are requested. Other entries are skipped.
               if(div != null && div.length == 2) {
                 String conn = div[1];
                 String conn2 = "";
                 String conn3;
                 if(aliasMap != null && (conn3 = aliasMap.get(conn)) != null) {
                   String[] arr = conn3.split(";", 2);
                   if(arr.length > 0) conn = arr[0];
                   if(arr.length > 1) conn2 = arr[1];
                 }
                 
                 // Alarm tags are grouped into one request per connection and refresh. For
                 // example, "PLC1@1000".
                 String key = conn + "@" + alarm.refresh;
                 //uz mam tenhle connection a refresh - pokud ne, zalozim novy
                 ArqData arqData = arqDataMap.get(key);
                 if (arqData == null) {
                     arqData = new ArqData();
                 }
                 //a pridam do neho tag, jestli uz tam neni
                 String val = arqData.tags.get(conn2 + div[0]);
                 if (val == null) arqData.tags.put(conn2 + div[0], "");
                 // poz records which alarm indexes use this request. The stored value is not used.
                 arqData.poz.put(i, 0);
                 //a ucelove vyplnene ArqData pridam zpatky seznamu.
                 arqDataMap.put(key, arqData);
               }
            }
         }
         //a ted tohle vsechno proiteruju a protrqbuju
         Map<String,String> usedTags = new HashMap<String,String>();
         for (Map.Entry <String,ArqData> entry : arqDataMap.entrySet()) {
            String  key = entry.getKey();
            ArqData ad  = entry.getValue();
            String[] parts = key.split("@");
            // Skips keys without exactly one '@'. Such keys could come from a connection name or
            // refresh containing '@'.
            if(parts == null || parts.length != 2) {
              continue;
            }
            int connID = 0;
            for (int i=0; i<connections.size(); i++){
               if (parts[0].equalsIgnoreCase(connections.get(i).getAlias())){
                  connID = i;
                  break;
               }
            }
            ProjectData.TrqData trqData = new ProjectData.TrqData();
            trqData.connID = connID;
            // Throws NumberFormatException if the refresh part is not an integer.
            trqData.refresh = Integer.valueOf(parts[1]);
            for(Map.Entry<String,String> tag : ad.tags.entrySet()) {
              ProjectData.TrqTagData trqTag = new ProjectData.TrqTagData();
              trqTag.tag = tag.getKey();
              trqTag.count  = 1;
              trqTag.type   = 0;
              trqData.tags.add(trqTag);
            }            
            trqData.alarms = new ArrayList<Integer>();
            for(Map.Entry<Integer,Integer> poz : ad.poz.entrySet()) trqData.alarms.add(poz.getKey());            
            Integer trqID = -1;                    //check if trq exists
            for(int i = 0; i < trqDataList.size(); i++)  {
               if(trqDataList.get(i).equal(trqData)) {
                  trqID = trqDataList.get(i).trqID;
               }
            }
            
            if(trqID < 0) {                          //postavi nove trq
               trqID = trqDataList.size(); 
               trqData.trqID = trqID;
               trqDataList.add(trqData);
            }
            new org.renvimex.datamodule.Utility().addTrqDiagnostic(trqDiagnostics, trqID, "alarms", ""); 
            
            int poz = 0;
            // Positions follow the iteration order of ad.tags. This is the same unmodified map
            // that filled trqData.tags above, so a position matches the tag's slot in the request.
            for (Map.Entry<String,String> tag : ad.tags.entrySet()) {
                // Keys are "tag@conn". Values are "trqID.pos", for example "5.0".
                usedTags.put(tag.getKey() + "@" + parts[0], trqID.toString() + "." + String.valueOf(poz++));
            }
            if (ProjectData.MakeTrqFile) {
               String tagi = "";
               for (Map.Entry<String,String> tag : ad.tags.entrySet()) {
                   if (!tagi.isEmpty()) tagi += ";";
                   tagi += tag.getKey();
                   tagi += "~1";
               }
               String alarms = "";
               for (Map.Entry <Integer,Integer> poz2 : ad.poz.entrySet()) {
                   if (!alarms.isEmpty()) alarms += ";";
                   alarms += poz2.getKey().toString();
               }
               // The format is connID'refresh'tags'alarmIndexes, with each tag written as "tag~1".
               String trqLine = String.valueOf(connID) + "'" + parts[1] + "'" + tagi + "'" + alarms;
               Integer trqNo  = renvimexJs.checkTrqNo(trqLines, trqLine);
               if (trqNo < 0) {
                   trqNo = trqLines.size() - 1;
                   trqLines.add(trqNo.toString() + "'" + trqLine);
               }
             }
         }
         
         List<ArqDataFile> arqFile = new ArrayList<ArqDataFile>();
         for (int i=0; i<project.getData().alarmyCAS.alarms.size(); i++){
            ProjectData.alarmCAS alarm = project.getData().alarmyCAS.alarms.get(i);
            ArqDataFile file = new ArqDataFile();
            List<ArqDataFileParam> param = new ArrayList<ArqDataFileParam>();
            String s1 = null, s2 = null;
            String formula = "";
            if (alarm.tag.startsWith("=")) {
               // Normalizes any casing of "adr(" so the lookups and replacements below match.
               String sF = alarm.tag.replaceAll("(a|A)(d|D)(r|R)\\(", "adr(");
               int k = 1;
               for (String s : data.findTags(sF, true)) {
                  // substring(4, length - 1) strips the leading "adr(" and the trailing ")".
                  String str  = usedTags.get(utility.addPrefix2Tag(aliasMap, s.substring(4, s.length() - 1)));
                  if (str != null) {
                     String[] d = str.split("\\.");
                     if (d != null && d.length >= 2) {
                        try {
                          param.add(new ArqDataFileParam(Integer.valueOf(d[0]), Integer.valueOf(d[1])));
                        } catch (NumberFormatException nfe){
                           //nic, nemam z ceho vzit hodnotu
                        }
                     }
                     String kS = "adr(" + s.substring(4, s.length() - 1) + ")";
                     // Each resolved tag becomes x1, x2 and so on, in the same order the
                     // parameters are added. Tags with no trq address stay as adr(...).
                     sF = sF.replace(kS, "x" + String.valueOf(k++));
                  }
               }
               formula = sF;
               file.equation = sF;
            } else {
               String str = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.tag));
               if (str != null) {
                  // For a plain tag, the formula is its "trq.pos" address when known. Otherwise it
                  // is the prefixed tag name.
                  formula = str;
               } else {
                  formula = utility.addPrefix2Tag(aliasMap, alarm.tag);
               }  
            }
            
            if (alarm.minTag != null && !data.isNumber(alarm.minTag)) {
                String str = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.minTag));
                if (str != null) {
                    s1 = str;
                } else {
                    s1 = utility.addPrefix2Tag(aliasMap, alarm.minTag);
                }
            }
            if (alarm.maxTag != null && !data.isNumber(alarm.maxTag)) {
                String str = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.maxTag));
                if (str != null) {
                    s2 = str;
                } else {
                    s2 = utility.addPrefix2Tag(aliasMap, alarm.maxTag);
                }
            }
            
            try { file.alarmID = alarm.id; } catch (Exception ex) {}
            // trq and pos come from the "trq.pos" formula. For equations or unresolved tags the
            // parse fails, and both stay unset.
            try { file.trq = Integer.valueOf(formula.split("\\.")[0]); } catch (Exception ex) {}
            try { file.pos = Integer.valueOf(formula.split("\\.")[1]); } catch (Exception ex) {}
            try { file.severity = alarm.severity; } catch (Exception ex) {}
            file.area = alarm.area;
            // '%' is doubled for later format-string use, and double quotes are removed.
            file.activationText = alarm.message.replace("%", "%%").replace("\"", "");
            file.device = alarm.device;

            // A numeric minTag is a constant limit. Any other minTag is a tag address stored in
            // minValueD.
            if (alarm.minTag != null) {
                if (data.isNumber(alarm.minTag)) {
                    file.minValue = Double.valueOf(alarm.minTag);
                } else {
                    file.minValueD = s1;
                }
            } else
                try { file.minValue = alarm.min; } catch (Exception ex) {}
            try { file.minValueHyst = alarm.minHyst; } catch (Exception ex) {}
            
            if (alarm.maxTag != null) {
                if (data.isNumber(alarm.maxTag)) {
                    file.maxValue = Double.valueOf(alarm.maxTag);
                } else {
                    file.maxValueD = s2;
                }
            } else
                try { file.maxValue = alarm.max; } catch (Exception ex) {}
            try { file.maxValueHyst = alarm.maxHyst; } catch (Exception ex) {}
                    
            try { file.refresh = alarm.refresh; } catch (Exception ex) {}
            try { file.type = alarm.type; } catch (Exception ex) {}
            file.format = alarm.format;
            try {file.delay = alarm.delay;} catch (Exception ex) {}
            file.hide = alarm.hide;
            file.link = alarm.link;
            
            file.parameter = param;
            
            //Default hodnoty
            if (file.minValue == null) file.minValue = 0.0;
            if (file.minValueHyst == null) file.minValueHyst = 0.0;
            if (file.maxValue == null) file.maxValue = 100.0;
            if (file.maxValueHyst == null) file.maxValueHyst = 0.0;
            if (file.refresh == null) file.refresh = project.getData().settings.refreshCAS2;
            if (file.severity == null) file.severity = 0;
            if (file.type == null) file.type = 0;
            if (file.alarmID == null) file.alarmID = 0;
            
            arqFile.add(file);
         }
         
         String output = new Gson().toJson(arqFile, List.class);
         utility.writeStringToFile(outputDir + filePrefix + project.getData().settings.projectID + "_arq.json", output.replace("\\u003d", "="));
         
         if (ProjectData.MakeTrqFile) {
            String line = "alarmID'trq.pos'Severity'Area'ActivationText'DeactivationText'MinValue'MinValue+-'MaxValue'MaxValue+-'Refresh'Type'Format'Delay'Hide'Link'Parameter";
            for (int i=0; i<project.getData().alarmyCAS.alarms.size(); i++){
               ProjectData.alarmCAS alarm = project.getData().alarmyCAS.alarms.get(i);
               String s = "";
               String formula = "";
               // Tags are resolved the same way as for the JSON file above. Their addresses are
               // collected into s and appended as a last field.
               if (alarm.tag.startsWith("=")) {
                  String sF = alarm.tag.replaceAll("(a|A)(d|D)(r|R)\\(", "adr(");
                  int k = 1;
                  for (String s1 : data.findTags(sF, true)) {
                     String str  = usedTags.get(utility.addPrefix2Tag(aliasMap, s1.substring(4, s1.length() - 1)));
                     if (str != null) {
                        s += s.isEmpty() ? "" : ";";
                        s += str;
                        String kS = "adr(" + s1.substring(4, s1.length() - 1) + ")";
                        sF = sF.replace(kS, "x" + String.valueOf(k++));
                     }
                  }
                  formula = sF;
               } else {
                  String s1 = usedTags.get(utility.addPrefix2Tag(aliasMap, alarm.tag));
                  if (s1 != null) {
                     formula = s1;
                  } else {
                     formula = utility.addPrefix2Tag(aliasMap, alarm.tag);
                  }  
               }
               line += "\n";
               line += String.format("%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s'%s",
                                     alarm.id, formula, alarm.severity, alarm.area, alarm.message.replace("%", "%%").replace("\"", ""), alarm.device, alarm.min, alarm.minHyst, alarm.max, alarm.maxHyst,
                                     alarm.refresh, alarm.type, alarm.format, alarm.delay, alarm.hide, alarm.link);
               if (!s.isEmpty()) { line += "'" + s; }
            }
            utility.writeStringToFile(outputDir + filePrefix + project.getData().settings.projectID + ".arq", data.removeZeroStringApostrof(line));
         }
      }
      if(advTrendsPath == null || advTrendsPath.equals("pythonScript")) {
         showProgress("SCRIPTVAR");
         utility.addVariableRequest(project, project.getData().scripts.variablesScript, connections, trqLines, trqDataList, aliasMap, trqDiagnostics, config);
         utility.addVariableRequest(project, project.getData().scripts.variablesPLC, connections, trqLines, trqDataList, aliasMap, trqDiagnostics, config);
         writeRunninghours();
      }
      
      
      if(advTrendsPath == null || advTrendsPath.equals("pythonScript")) normalizeMainScript();
      
      if(advTrendsPath == null || advTrendsPath.equals("pythonScript")) makeScripts(false, true, advTrendsPath != null && advTrendsPath.equals("pythonScript"));
      
      tagsMap = new webTagsMap();
      HashMap mapAttr = new HashMap();
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
          // Layout screens are always processed. Any of them may abort the run.
          for (ProjectData.obrazovka obr : (List<ProjectData.obrazovka>) (List) project.getData().layoutObr) {
              exportScreen(obr, mobile, mapAttr, true, advTrendsPath);
              if (state > 1) {
                  state = 0;
                  return false;
              }
          }
          for (ProjectData.obrazovka obr : (List<ProjectData.obrazovka>) (List) project.getData().obrazovky)  {
              // A normal run with no filter processes all screens. With a filter, only the named
              // screen is processed. The "view" run processes all screens.
              if((screenFilter == null && advTrendsPath == null) || (screenFilter != null && screenFilter.equals(obr.name)) || (advTrendsPath != null && advTrendsPath.equals("view"))) {
                exportScreen(obr, mobile, mapAttr, false, advTrendsPath);
              }
              if (state > 1) {
                  state = 0;
                  return false;
              }
          }
          try { FileUtils.copyFile(new File(project.getPathProj(), "views.json"),  new File(outputDir + initValuePrefix + "views.json")); } catch(Exception e){} 
          try { FileUtils.copyFile(new File(project.getPathProj(), "viewscripttrans.json"),  new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "translations.json")); } catch(Exception e){} 
      }
      
      //images zip
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
         showProgress("IMAGES");
         HashMap<String, String> mapImg = new HashMap<String, String>();
         // The map holds "images.zip" with an empty value. Its effect depends on the dirToZip
         // parameters.
         mapImg.put("images.zip", "");
         new org.renvimex.datamodule.Utility().dirToZip(project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages, outputDir + "images.zip", true, mapImg, null);
      }
        
      // The tags map is written in every mode, after all screens have filled it.
      writeTagDb();
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) makeViews();
      
      if (state > 1){
         state = 0;
         return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        makeSettings();
        makeTrends(); makeTrendsAdv();
      }
      
      if(advTrendsPath == null) {
        writeCameras();
      }
      if (state > 1){
        state = 0;
        return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        zipFonts();
      }
      if(advTrendsPath == null) {
        writeSerials();
      }
      if (state > 1){
         state = 0;
         return false;
      }
      
      saveAllSets();
      if(advTrendsPath == null) {
        makeUsers(false);
        copyDocuments();
      }
      if (state > 1){
         state = 0;
         return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) makeComboList();
      if(advTrendsPath == null || advTrendsPath.equals("recipe")) makeRecipes(false);
      
      if(advTrendsPath == null) copySounds();
      
      if (state > 1){
         state = 0;
         return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        try { FileUtils.copyFile(new File(project.getPathProj(), "colors.css"),  new File(outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "colors.css"));         } catch(Exception e){} 
        
        makeJsZip();
      }
      
      if (state > 1){
         state = 0;
         return false;
      }
 
      if(advTrendsPath == null || advTrendsPath.equals("view")) {
        makeCssFolder();
        zipMasterComponents();
        makeJsFolder();
        if (state > 1) {
          state = 0;
          return false;
        }
        zipLayouts();
      }
      
      if(advTrendsPath == null) writeTrqFiles();
      if (state > 1){
        state = 0;
        return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) copyFonts();

      if(advTrendsPath == null) exportTimelines();
      if (state > 1){
        state = 0;
        return false;
      }
      
      if(advTrendsPath == null || advTrendsPath.equals("view")) makeImagesFolder();
      
      if(advTrendsPath == null) {
        makeLastDownloadInfo(outputDir, true);
        if (state > 1){
          state = 0;
          return false;
        }
        makeDeviceConf(outputDir);
      }
      
      // These three files are written in every mode.
      writeInitConfig();
      copyConnectionFiles();
      copyCertificates();
      if(advTrendsPath == null) {
        runCreateOldFiles();

        //po generovani odstranim adresar "Layouts" z adresare obrazku
        String path = project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages + File.separator + "Layouts";
        // The Layouts directory in the project images is deleted only after a full download has
        // generated everything.
        new org.renvimex.datamodule.Utility().deleteDir(path);
      }
      
      if (ProjectData.DEBUG) System.out.println("................. cas pripravy: " + (System.currentTimeMillis() - startTime) + "ms");
      
      state = 0;
      return true;
   }

	/**
	 * Copy fonts
	 */
	public void copyFonts() {
		File dir = new File(project.getPathProj(), "Fonts");
		FileFilter filter = new FileFilter() {
			@Override
			public final boolean accept(File file) {
				// Only regular files ending in .ttf, in any letter case, are copied.
				return (file.isFile() && file.getName().toLowerCase().endsWith(".ttf"));
			}
		};
		// Fonts go to the folder named by the last entry of ProjectData.subDir; a missing Fonts
		// folder makes listFiles return null and nothing is copied.
		String path = outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator;
		File[] children;
		if ((children = dir.listFiles(filter)) != null) {
			for (File child : children) {
				try {
					// A font that fails to copy is skipped and the remaining fonts are still
					// copied.
					FileUtils.copyFile(child, new File(path + child.getName()));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Downloaded project to zip (default project.zip)
	 */
	public List<Integer> project2Zip() {
		// codeList starts with a single 0 and is handed to the archive calls, which may add to it;
		// it is returned to the caller as is.
		List<Integer> codeList = new ArrayList<Integer>();
		codeList.add(0);
		// The archives are written into the same tree they may read from, so earlier project.zip
		// and project.tar.gz files are listed as ignored.
		Map<String, String> ignoreFiles = new HashMap<String, String>();
		ignoreFiles.put("project.zip", "");
		ignoreFiles.put("project.tar.gz", "");
		// Archives are written only when advTrendsPath is null; otherwise the list holds just the
		// initial 0.
		if (advTrendsPath == null) {
			if (mobile) {
				// The tar.gz is written only when ProjectData.IsDownloadTarGz is set; the zip is
				// always written.
				if (ProjectData.IsDownloadTarGz)
					new org.renvimex.datamodule.Utility().dirToGZip(outputDir,
							data.getVisuzipmobileDir() + File.separator + "project.tar.gz", ignoreFiles, codeList);
				new org.renvimex.datamodule.Utility().dirToZip(outputDir,
						data.getVisuzipmobileDir() + File.separator + "project.zip", ignoreFiles, codeList);
				utility.writeStringToFile(data.getVisuzipmobileDir() + File.separator + "project.downloaded",
						project.getName());
				// A missing datalogs.json is tolerated; copy failures are ignored.
				try {
					FileUtils.copyFile(new File(
							data.getVisumobileDir() + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1],
							initValuePrefix + "datalogs.json"),
							new File(data.getVisuzipmobileDir(), "datalogs.json"));

				} catch (Exception e) {
				}
			} else {
				if (ProjectData.IsDownloadTarGz)
					new org.renvimex.datamodule.Utility().dirToGZip(outputDir,
							data.getVisuzipDir() + File.separator + "project.tar.gz", ignoreFiles, codeList);
				new org.renvimex.datamodule.Utility().dirToZip(outputDir,
						data.getVisuzipDir() + File.separator + "project.zip", ignoreFiles, codeList);
				utility.writeStringToFile(data.getVisuzipDir() + File.separator + "project.downloaded",
						project.getName());
				try {
					FileUtils.copyFile(new File(
							data.getVisuDir() + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1],
							initValuePrefix + "datalogs.json"), new File(data.getVisuzipDir(), "datalogs.json"));
				} catch (Exception e) {
				}
			}
		}
		return codeList;
	}

	/**
	 * Delete visu folder
	 */
	public void deleteVisuDir() {
		new org.renvimex.datamodule.Utility().deleteDir(visuDir);
		new org.renvimex.datamodule.Utility().deleteDir(visuZipDir);
	}

	/**
	 * Keep only stacks that reference a connection
	 */
	private void addConnectedStack(AttrSetStack attrSetStack) {
		// Stacks with neither connectionID nor connectionPar are dropped and never reach
		// allSets.json.
		if (attrSetStack.connectionID == null && attrSetStack.connectionPar == null)
			return;
		attrStacks.add(attrSetStack);
	}

	/**
	 * Export view
	 */
	private void exportScreen(ProjectData.obrazovka view, boolean downloadMobile, Map<String, String> aliasMap,
			boolean layout, String initValPrefix) {
		setProgressText(layout ? "LAYOUT VIEW" : "VIEW", view.name);
		try {
			String outDir = outputDir;
			// Views with access level 0 to 9 go to a sub-folder named after the level, for example
			// level 3 goes to outputDir + "3" + separator. Any other level goes to the last entry
			// of ProjectData.subDir.
			if (view.viewAcess >= 0 && view.viewAcess <= 9)
				outDir += view.viewAcess.toString() + File.separator;
			else
				outDir += ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator;

			String outFullPrefix = project.getPathProj() + File.separator;
			String in;
			if (layout)
				in = outFullPrefix + "Layouts" + File.separator + view.name;
			else
				in = outFullPrefix + view.name;
			String inputSvg = in + ".svg.";
			String outputSvg = outDir + filePrefix + view.name + ".svg.";
			// Per-view collections are reset before each view, because the copy steps and
			// buildScreen fill these fields and they must not carry entries from the previous
			// view.
			replacements = new HashMap<String, String>();
			tagNames = new ArrayList<String>();
			deviceNames = new ArrayList<String>();
			componentElementIds = new ArrayList<String>();
			vizRights = new webAttrPravaViz();
			attrLocks = new ArrayList<webAttrLock>();
			// Layout views skip the mem, js, eff and key companion files and only run buildScreen.
			if (layout == false) {
				copyMemFile(inputSvg, outputSvg);
				// A state above 1 after a copy step stops the export of this view, so later files
				// and the screen build are skipped.
				if (state > 1)
					return;
				copyJsFile(inputSvg, outputSvg);
				if (state > 1)
					return;
				copyEffFile(in, view.name);
				if (state > 1)
					return;
				copyKeyFile(inputSvg, view.name);
				if (state > 1)
					return;
			}
			/* build screen */
			buildScreenScreen(view, outDir, downloadMobile, aliasMap, layout, initValPrefix, false);
		} catch (Exception e) {
			data.printStackTrace(e);
		}
	}

	/**
	 * Make view easy
	 */
	public void makeViewEasy(ProjectData.obrazovka view, Map<String, String> aliasMap, String outputDirLoc) {
		setProgressText("VIEW", view.name);
		try {
			// The script function finder is created lazily on first use and then reused across
			// views.
			if (scriptFunctions == null)
				scriptFunctions = new FindScriptFunctions();
			String inputSvg, in, outputSvg;
			in = project.getPathProj() + File.separator + view.name;
			inputSvg = in + ".svg.";
			outputSvg = outputDirLoc + view.name + ".svg.";

			replacements = new HashMap<String, String>();
			tagNames = new ArrayList<String>();
			deviceNames = new ArrayList<String>();
			componentElementIds = new ArrayList<String>();
			vizRights = new webAttrPravaViz();
			attrLocks = new ArrayList<webAttrLock>();
			copyMemFile(inputSvg, outputSvg);
			if (state > 1)
				return;
			copyJsFile(inputSvg, outputSvg);
			if (state > 1)
				return;
			copyEffFile(in, view.name);
			if (state > 1)
				return;
			copyKeyFile(inputSvg, view.name);
			if (state > 1)
				return;
			// The last argument is true only on this path, unlike exportScreen, which passes
			// false.
			buildScreenScreen(view, outputDirLoc, false, aliasMap, false, "", true);
			// The companion files copied next to the output are deleted after the build, so only
			// the built screen output is left in outputDirLoc.
			File output = new File(outputSvg + "mem");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
			output = new File(outputSvg + "js");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
			output = new File(outputSvg + "eff");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
			output = new File(outputSvg + "key");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			data.printStackTrace(e);
		}
	}

	/**
	 * Write allSets.json
	 */
	private void saveAllSets() {
		Gson gson = new Gson();
		// The stacks are serialized as a plain List, and the text is also kept in allSetsJson.
		allSetsJson = gson.toJson(attrStacks, List.class);
		utility.writeStringToFile(outputDir + "allSets.json", allSetsJson);
	}

	/**
	 * Build "name@connection"; when the first four characters of the name map to
	 * a replacement for this connection, they are cut off and the replacement is used
	 */
	private String resolveTagAddress(String name, String connection) {
		String result = name + "@" + connection;
		// Any exception, such as aliasMap2 being null, is swallowed and the unmapped
		// "name@connection" form is returned.
		try {
			String mapped;
			// Only names longer than four characters are checked, so a name made of the prefix
			// alone keeps the plain "name@connection" form. Example: name "AB01temp" on connection
			// "c1" with key "c1;AB01" mapped to "plc2" gives "temp@plc2".
			if (name.length() > 4 && (mapped = aliasMap2.get(connection + ";" + name.substring(0, 4))) != null) {
				result = name.substring(4) + "@" + mapped;
			}
		} catch (Exception e) {
		}
		return result;
	}

    private String effects;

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
                                offset, resolveTagAddress(tagName, conn), tagy, option,isTable);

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
                                        offset, resolveTagAddress(tagName, conn), tagy, option,isTable);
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
                            offset, resolveTagAddress(tagName, conn), tagy, option,isTable);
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
                ArrayList<webTag> terTags = mapTags.tags.get(tag.plc);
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
                ArrayList<webTag> dTags = mapTags.tags.get(key);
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
            JSONObject obj = (JSONObject) JSONValue.parse(tagsJson.replace("\\u003d", "=").replace("\\=", "="));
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
            String keymap = convertKeysFile(new File(dir).getParent() + File.separator + filePrefix + obrazovka.name + ".svg.key");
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


            final SVGDocument svgout = WebSvg.getWebSvg(doc, project.getData().settings, result, tagsMap, layoutsViewNew);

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
    }

    ////////////////////////////////////
    private String convertKeysFile(String keysPath)
    {
        String keysString = utility.readFileToString( keysPath);
        Gson gson = new Gson();

        ProjectData.obrazovkaKeys obrazovkaKeys = null;

        obrazovkaKeys = gson.fromJson(keysString, ProjectData.obrazovkaKeys.class);

        // If the file holds no JSON, the text read is returned as it is, unconverted.
        if (obrazovkaKeys != null)
        {
            // procházím klávesy
            for(ProjectData.obrazovkaKey key: obrazovkaKeys.keys)
            {
                // Each of the three handler lists is converted on its own, so every non-empty list
                // registers its own stacks.
                key.onClick = convertActionList(key.onClick);
                key.onUp = convertActionList(key.onUp);
                key.onDown = convertActionList(key.onDown);
            }

            keysString = gson.toJson(obrazovkaKeys, ProjectData.obrazovkaKeys.class);
        }
        return keysString;
    }

    ////////////////////////////////////

    // metoda na konevrzi listu akreditní do WRID a má být u toho i automaticky volána metoda pro vytažení těch dat
    private String convertActionList(String actionListInp)
    {
        // Null or empty input is returned unchanged, so callers can pass every key handler without
        // checking it first.
        if(actionListInp == null || actionListInp.isEmpty())
        {
            return actionListInp;
        }

        int batchID = -1;
        AttrSetStack stack = null;

        Type listOfObects = new TypeToken<List<AttrSet>>(){}.getType();
        List<AttrSet> attrStackSets = null;

        attrStackSets = new Gson().fromJson(actionListInp, listOfObects);

        if(attrStackSets == null) return actionListInp;

        // Consecutive entries with the same batchID share one AttrSetStack and one WRID; a new
        // stack starts only when batchID changes, so the same batchID appearing again after a
        // different one starts a second stack.
        for(AttrSet a: attrStackSets)
        {
            try {
                // Entries without data, or with memory set to "YES", are skipped: they get no
                // WRID, are not cleared, and do not end the current batch.
                if (a.data == null || a.memory == null || a.memory.equalsIgnoreCase("YES")) continue;

                if (stack == null || batchID != a.batchID) {
                    // The previous stack is registered only once its batch has ended, so every
                    // entry in it has already been added before addConnectedStack sees it.
                    if (stack != null) {
                        addConnectedStack(stack);
                        stack = null;
                    }

                    batchID = a.batchID;
                    // The stack id is the current count of attrStacks, which gives consecutive ids
                    // as long as every finished stack is appended there.
                    stack = new AttrSetStack(attrStacks.size());

                    stack.mainType = a.data.mainType;

                    if (a.data.sql != null && !a.data.sql.isEmpty()) stack.sql = a.data.sql;

                    fillConnection(stack, a);
                }

                a.WRID = stack.WRID;

                AttrSetData d = new AttrSetData();
                d.copy(a.data);
                d.mainType = null;

                if (a.tag != null && !a.tag.isEmpty()) {
                    d.tag = appendConnection(a.tag, a.data == null ? null : a.data.connection);
                }

                // Once the stack holds a connection id, the per-item connection is cleared so it
                // is not stored twice; the tag above was already resolved against the original
                // connection.
                if (stack.connectionID != null) d.connection = null;

                renvimexJs.addCheckRockwell(stack, d, false, false);

                d = null;

                // These fields are cleared so they are left out of the JSON written back below,
                // because Gson skips null fields by default.
                a.plcName = null;
                a.prompt = null;
                a.src = null;
                a.type = null;
                a.stringType = null;
                a.memory = null;
            }
            catch(Exception ex)
            {
                data.printStackTrace(ex);
            }
        }
        // The last batch has no following batchID change to close it, so it is registered here.
        if(stack != null) addConnectedStack(stack);

        String convertedList = new Gson().toJson(attrStackSets, List.class);

        return convertedList;
    }

    private String appendConnection(String actionItem, String screenConnection)
    {
        // resim přípony
        if(!actionItem.contains("@") && screenConnection != null)
        {
            actionItem += "@" + screenConnection;
        }

        // resim alias
        actionItem = resolveAliasedName( actionItem);

        return actionItem;
    }

    private String resolveAliasedName(String content)
    {
        // Only the part after the first "@" is used as the alias key. Example: "Tag1@PLC@x" looks
        // up "PLC" and becomes "Tag1" plus the prefix.
        String spl[] = content.split("@");
        if(spl != null && spl.length > 1)
        {
            // mám tam připojení
            // resim alias
            String alias = null;
            if(aliasMap != null && (alias = aliasMap.get(spl[1]))  != null)
            {
                // found alias
                // alias by mohl mít dvě hodnoty
                String[] aliasSpl = alias.split(";");
                String prefix = "";

                // An alias value is "a;b"; only the second field is used as the prefix. Example:
                // "X;P_" with tag "T1" gives "P_T1". A value with no ";" gives no prefix.
                if(aliasSpl.length > 1) prefix = aliasSpl[1];

                content = prefix + spl[0];
            }
            else
            {
                // nemám alias, nenastavuji žádný prefix
                content = spl[0];
            }
        }
        return  content;
    }

    ///////////////////////////////////////////////
    private void makeImagesFolder() {

        setProgressText( "IMAGES", "");

        // Files already present in the target are not copied again, so a file changed in the
        // project after an earlier download is not updated.
        if (imageFiles != null && imageFiles.isEmpty() == false) {
            //Get an iterator
            for (Iterator<Map.Entry<String, String>> it = imageFiles.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String imgName = entry.getKey();

                // vytvořím si adresář pro obrázky
                String img = outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "images";

                try {
                    new File(img).mkdirs();
                } catch (Exception exception) {
                }

                img += File.separator + imgName;

                // napadnte mě že by tam už byla??
                if (new File(img).exists()) continue;

                File origImage = new File(project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages, imgName);

                try {
                    FileUtils.copyFile(origImage, new File(img));
                } catch (Exception exception) {
                }
            }
        }

        if (deviceMap != null && deviceMap.isEmpty() == false) {
            //Get an iterator
            for (Iterator<Map.Entry<String, String>> it = deviceMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String deviceName = entry.getKey();

                // vytvořím si adresář pro obrázky layoutů
                String img = outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "images" + File.separator + "Layouts";

                try {
                    new File(img).mkdirs();
                } catch (Exception exception) {
                }

                img += File.separator + deviceName;

                // napadnte mě že by tam už byla??
                if (new File(img).exists()) continue;

                File origImage = new File(project.getPathProj() + File.separator + "Layouts" + File.separator + ProjectData.directoryDataEveryImages, deviceName);

                try {
                    FileUtils.copyFile(origImage, new File(img));
                } catch (Exception exception) {
                }
            }


        }
    }

    private void normalizeMainScript() {
        // hlavní skript by měl být v adresáři Scripts se jménem main.js
        // pokud má v názvu velká písmena, přejmenuju ho na main.js
        FilenameFilter filterMain = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.equalsIgnoreCase("main.js");
            }
        };

        File scriptsDir = new File(project.getPathProj(), "Scripts");

        String[] fileList = scriptsDir.list(filterMain);

        if (fileList != null && fileList.length > 0) {
            String fileName = fileList[0];

            // Renaming happens only when the name has an upper-case letter, because "main.js"
            // itself needs no change. On a case-insensitive file system the rename may have no
            // effect.
            if (fileName.matches("^.*[A-Z]+.*$")) {
                File f = new File(project.getPathProj() + File.separator + "Scripts", fileName);

                f.renameTo(new File(project.getPathProj() + File.separator + "Scripts", "main.js"));
            }
        }
    }

    private void makeJsFolder() {
        setProgressText( "JSDIR", "");

        String[] children = null;
        List<String> extLibraries = new ArrayList<String>();

        File directoryJS = new File(this.project.getPathProj() + File.separator + "js");
        // Without a js directory, directoryJsFileName is not set at all, and neither are the
        // external includes.
        if (directoryJS.exists()) {

            // vytvořím si adresář /js
            String js = this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "js";

            try {
                FileUtils.copyDirectory(directoryJS, new File(js));

                FilenameFilter filter = new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.toLowerCase().endsWith(".js");
                    }
                };

                children = directoryJS.list(filter);
            } catch (Exception exception) {
            }

            File externalJSIncludeFile = new File(this.project.getPathProj(), "externalJSIncludes.json");

            if(externalJSIncludeFile.exists())
            {
                try {
                    String includesString = FileUtils.readFileToString(externalJSIncludeFile, "UTF-8");

                    Type listOfObects = new TypeToken<List<String>>(){}.getType();

                    extLibraries = new Gson().fromJson(includesString, listOfObects);
                }
                catch(Exception ex)
                {

                }
            }

            List<String> jsAll = new ArrayList<String>();

            if(children != null && children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    jsAll.add(children[i]);
                }
            }

            if(extLibraries != null && extLibraries.size() > 0)
            {
                for(int i = 0; i < extLibraries.size(); i++)
                {
                    String lib = extLibraries.get(i);

                    // ale jen js
                    if(lib.toLowerCase().endsWith(".css")) continue;

                    jsAll.add(lib);
                }
            }

            this.config.directoryJsFileName = new String[jsAll.size()];

            for(int i = 0; i < jsAll.size(); i++) this.config.directoryJsFileName[i] = jsAll.get(i);
        }
    }

    private void makeCssFolder() {
        String[] children = null;
        List<String> extLibraries = new ArrayList<String>();

        File directoryCSS = new File(this.project.getPathProj() + File.separator + "css");
        if (directoryCSS.exists() == true) {
            // vytvořím si adršář /css
            String css = this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "css";

            try
            {
                FileUtils.copyDirectory(directoryCSS, new File(css));

                FilenameFilter filterCSS = new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.toLowerCase().endsWith(".css");
                    }
                };

                children = directoryCSS.list( filterCSS );
            } catch (Exception exception) {
                data.printStackTrace(exception);
            }
        }

        // Unlike makeJsFolder, the external CSS includes are read even when the project has no css
        // directory, so directoryCssFileName is always set.
        File externalJSIncludeFile = new File(this.project.getPathProj(), "externalJSIncludes.json");

        if(externalJSIncludeFile.exists())
        {
            try {
                String includesString = FileUtils.readFileToString(externalJSIncludeFile, "UTF-8");

                Type listOfObects = new TypeToken<List<String>>(){}.getType();

                extLibraries = new Gson().fromJson(includesString, listOfObects);
            }
            catch(Exception ex)
            {
            }
        }

        List<String> jsAll = new ArrayList<String>();

        if(children != null && children.length > 0) {
            for (int i = 0; i < children.length; i++) {
                jsAll.add(children[i]);
            }
        }

        if(extLibraries != null && extLibraries.size() > 0)
        {
            for(int i = 0; i < extLibraries.size(); i++)
            {
                String lib = extLibraries.get(i);

                // ale jen css
                if(lib.toLowerCase().endsWith(".css")==false) continue;

                jsAll.add(lib);
            }
        }

        this.config.directoryCssFileName = new String[jsAll.size()];

        for(int i = 0; i < jsAll.size(); i++) this.config.directoryCssFileName[i] = jsAll.get(i);

    }

    private void makeJsZip(){
        setProgressText( "JSMEM", "");

        HashMap fileMap = new HashMap();
        fileMap.put("svgjsmem.zip", "");

        // zabalím adresář do SvgJsMem.zip a adresář smažu
        new org.renvimex.datamodule.Utility().dirToZip(this.copyDir, this.outputDir + "SvgJsMem.zip", true, fileMap, null);
        new org.renvimex.datamodule.Utility().deleteDir(this.copyDir);
    }

    private void makeComboList() {
        setProgressText( "ComboList", "");

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "comboList.json"), new File(this.outputDir + "comboList.json"));
        } catch (Exception ex) {

        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "comboList.json"), new File(this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "comboList.json"));
        } catch (Exception ex) {

        }
    }

    private void makeTrends()
    {
        // Advanced trends are written here only when no separate trends path was given.
        if(this.advTrendsPath != null) return;

        for( trendAdv tradv : project.getData().trendyAdv)   {
            try
            {
                setProgressText( "AdvancedTrend", tradv.name);

                try {
                    FileUtils.copyFile(new File(this.project.getPathProj(), tradv.name + ".trnd"), new File(this.outputDir + this.filePrefix + tradv.name + ".trnd"));
                } catch (Exception ex) {

                }

                String trendsDir = this.outputDir;

                // A viewAccess of 0 to 9 picks the numbered subdirectory; any other value falls
                // back to the last entry of ProjectData.subDir.
                if (tradv.viewAccess >= 0 && tradv.viewAccess <= 9) {
                    trendsDir += String.valueOf(tradv.viewAccess);
                } else {
                    trendsDir += ProjectData.subDir[ProjectData.subDir.length - 1];
                }

                trendAdv trv = new trendAdv(tradv);
                trv.tags = new LinkedList<trendAdvTag>();

                // Tags are copied in reverse order, so the written trend lists the last tag first.
                for(int ik = tradv.tags.size()-1; ik >= 0; ik--)
                {
                    trv.tags.add(new trendAdvTag( tradv.tags.get(ik)));
                }

                this.project.getData().writeTrendAdv(trv, trendsDir + File.separator + this.filePrefix, "");

                this.project.getData().writeTrendsAdvDatalog(trv, trendsDir + File.separator + this.filePrefix, this.datalogs);

                trv = null;
            }
            catch(Exception ex)
            {
                data.printStackTrace(ex);
            }
        }
    }

    private void makeViews()
    {
        setProgressText( "VIEWS", "");

        for( ProjectData.obrazovka obr : project.getData().obrazovky) {
            config.viewsAccesses.add(new InitConfigViewsStruct(this.project, obr, this.filePrefix));
        } // naplnění config.viewsAccesses

        if(new File(this.project.getPathProj() + File.separator + "views.csv").exists())
        {
            List<String> views = utility.readLines(this.project.getPathProj() + File.separator + "views.csv");

            StringBuilder viewsStrBild = new StringBuilder();

            for(String view : views) {
                // The header line is passed through unchanged; every other line gets the file
                // prefix on the name column.
                if (view.toLowerCase().startsWith("refresh;name;description;connection alias") == false) {

                    view = data.removeZeroString(view);

                    String splint[] = view.split(";");
                    String updView = "";

                    for (int i = 0; i < splint.length; i++) {
                        if (updView.isEmpty() == false) updView += ";";

                        if (i == 1) {
                            updView += this.filePrefix + splint[i];
                        } else {
                            // A field of a single space becomes empty, but its separator is still
                            // written, so the columns stay aligned.
                            if (splint[i].equals(" ") == false) updView += splint[i];
                        }
                    }

                    // dohromady by mělo být dvanáct
                    if (splint.length < 12) {
                        for (int i1 = splint.length; i1 < 12; i1++) {
                            switch (i1) {
                                case 9: {
                                    updView += ";No";
                                    break;
                                }
                                case 10: {
                                    updView += ";fittopage";
                                    break;
                                }
                                case 11: {
                                    updView += ";YES";
                                    break;
                                }
                                default:
                                    updView += "; ";
                            }
                        }
                    }
                    view = updView;
                }

                view = data.removeZeroString(view);

                // ošetřuju aby se nezkopírovala prázdná čára
                if(view.trim().isEmpty() == false) viewsStrBild.append(view).append("\n");
            }

            utility.writeStringToFile(this.outputDir + "views.csv", viewsStrBild.toString());
        }
    }

    private void makeTrendsAdv()
    {
        setProgressText( "ADVTRENDS", "");

        if(new File(this.project.getPathProj() + File.separator + "trendsAdv.csv").exists())
        {
            List<String> trendsAdv = utility.readLines(this.project.getPathProj() + File.separator + "trendsAdv.csv");

            StringBuilder trendsAdvStrBild = new StringBuilder();

            boolean firstLine = true;

            for(String trAdv : trendsAdv)
            {
                // první řádek nechávám beze změny
                if(firstLine == false)
                {
                    InitConfigTrendsStruct trendStruct = new InitConfigTrendsStruct(this.filePrefix + trAdv, trAdv, "", -1, new LinkedList<>(), null, null );

                    int index = this.project.getData().trendyAdvIndex(trAdv);

                    // A name missing from the project still gets a config entry with an empty
                    // description and viewAccess -1.
                    if(index >= 0)
                    {
                        trendAdv t = this.project.getData().trendyAdv.get(index);

                        if(t != null)
                        {
                            trendStruct = new InitConfigTrendsStruct(this.filePrefix + trAdv, trAdv, t.desc, t.viewAccess, t.groupIDs, t.translationName, t.translationDesc);
                        }
                    }

                    // uložím do definic
                    config.definiedTrendsAdv.add(trendStruct);

                    trAdv = this.filePrefix + trAdv;
                }
                firstLine = false;

                trAdv = data.removeZeroString(trAdv);

                // ošetřuju aby se nezkopírovala prázdná čára
                if(trAdv.trim().isEmpty() == false) trendsAdvStrBild.append(trAdv).append("\n");
            }

            utility.writeStringToFile(this.outputDir + "trendsAdv.csv", trendsAdvStrBild.toString());
        }
    }

    private void makeSettings() {
        setProgressText( "SETTINGS", "");

        // bez plné licence a bez RFID v debug módu RFID vypnu
        if (ProjectData.downloadWithoutLicenseFull == false && ProjectData.debugMode.IsRFID == false) {
            if (this.project.getData().settings.RFIDuse) {
                this.project.getData().settings.RFIDuse = false;
                this.project.getData().writeSettings();

                isBadRFID = true;
            }
        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "setting.json"), new File(this.outputDir + "setting.json"));
        } catch (Exception ex) {

        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "translations.json"), new File(this.outputDir + "translations.json"));
        } catch (Exception ex) {

        }
    }

    public void makeUsers( boolean full) {
        setProgressText( "USERS", "");

        try {
            List<ProjectData.userOne> userToDownload = new ArrayList<ProjectData.userOne>();

            for (ProjectData.userOne user : this.project.getData().users) {
                ProjectData.userOne newUser = new ProjectData.userOne(user);

                // A full download falls back to the psw7 variants when the main password is blank.
                // These fields are cleared in every case, so they never reach users.json.
                if (full == true) {
                    if ((newUser.psw == null || newUser.psw.isBlank()) && newUser.psw7 != null) newUser.psw = newUser.psw7;
                    newUser.psw7 = null;

                    if ((newUser.pswApr1 == null || newUser.pswApr1.isBlank()) && newUser.psw7Apr1 != null) newUser.pswApr1 = newUser.psw7Apr1;
                }

                newUser.psw7 = null;
                newUser.psw7Apr1 = null;

                userToDownload.add(newUser);
            }

            Gson gson = new Gson();

            String json = gson.toJson(userToDownload, List.class);
            File usersFile = new File(this.outputDir, "users.json");
            // The old file is deleted first so that the write below always leaves exactly the
            // current user list.
            if (usersFile.exists()) usersFile.delete();
            FileUtils.writeStringToFile(usersFile, json, "UTF-8");

            if (full == true) {
                // zapíšu tam i do podadresáře
                FileUtils.writeStringToFile(new File(this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], "users.json"), json, "UTF-8");
            }
        } catch (Exception ex) {

        }

        try {
            FileUtils.copyFile(new File(this.project.getPathProj(), "groups.json"), new File(this.outputDir, "groups.json"));
        } catch (Exception ex) {

        }
    }

    /**
     * Converts each project timeline into the form written into the download config, resolving
     * datalog names to ids and styles to CSS.
     */
    private void exportTimelines() {
        if (ProjectData.downloadWithoutLicenseFull || ProjectData.debugMode.IsChoice1) {
            setProgressText("TIMELINES", "");
            try {
                // Copy failures are ignored, so the export goes on when there is no timeline.json.
                FileUtils.copyFile(new File(project.getPathProj(), "timeline.json"), new File(outputDir + "timeline.json"));
            } catch (Exception e) {
            }
            try {
                List<ProjectData.Timeline> timsl = new ArrayList<ProjectData.Timeline>();
                for (ProjectData.Timeline origTimeline : project.getData().timeline) {
                    // The export works on a copy so that the nulling and restyling below do not
                    // alter the project's timelines, with one exception: the datalog entries in
                    // dlgs are modified in place.
                    ProjectData.Timeline timeline = new ProjectData.Timeline(origTimeline);
                    timeline.recipeSets = new ArrayList<>();
                    if (timeline.enableRecipes) {
                        for (ProjectData.TimelineRecipe recipe : timeline.recipes) {
                            if (recipe.set) {
                                ProjectData.TimelineRecipeSets set = new ProjectData.TimelineRecipeSets();
                                // A recipe's set entries come from the datalog named
                                // "<recipe>_changes". When no such datalog exists, the id stays at
                                // the negative index returned by the lookup.
                                int index = project.getData().datalogsIndex(recipe.name + "_changes");
                                if (index >= 0) {
                                    // The lookup returns a position in the list, which is replaced
                                    // by that datalog's own id before it is written out.
                                    index = project.getData().datalogs.datalogs.get(index).id;
                                }
                                set.id = index;
                                set.type = "set";
                                set.style = styleToCss(recipe.styleWrite);
                                set.styleimg = recipe.styleWrite.image;
                                timeline.recipeSets.add(set);
                            }
                            if (recipe.edit) {
                                ProjectData.TimelineRecipeSets edit = new ProjectData.TimelineRecipeSets();
                                int index = project.getData().datalogsIndex(recipe.name + "_edits");
                                if (index >= 0) {
                                    index = project.getData().datalogs.datalogs.get(index).id;
                                }
                                edit.id = index;
                                edit.type = "edit";
                                edit.style = styleToCss(recipe.styleEdit);
                                edit.styleimg = recipe.styleEdit.image;
                                timeline.recipeSets.add(edit);
                            }
                        }
                    } else {
                        timeline.recipesLimit = null;
                        timeline.recipeSets = null;
                    }
                    // The raw recipe list is dropped from the output in every case; only the
                    // derived recipeSets are exported.
                    timeline.recipes = null;
                    if (timeline.enableDatalogs) {
                        for (ProjectData.TimelineDatalog dlg : timeline.dlgs) {
                            int index = project.getData().datalogsIndex(dlg.name);
                            if (index >= 0) {
                                dlg.id = project.getData().datalogs.datalogs.get(index).id;
                                // The name is dropped only when the datalog resolved to an id; an
                                // unresolved entry keeps its name and its previous id.
                                dlg.name = null;
                            }
                            dlg.style = styleToCss(dlg.styleDef);
                            dlg.styleimg = dlg.styleDef.image;
                            dlg.styleDef = null;
                        }
                    } else {
                        timeline.dlgsLimit = null;
                        timeline.dlgs = null;
                    }
                    if (timeline.alarms.active) {
                        timeline.alarms.activationstyle = styleToCss(timeline.alarms.actStyle);
                        timeline.alarms.activationstyleimg = timeline.alarms.actStyle.image;
                        timeline.alarms.actStyle = null;
                        timeline.alarms.deactivationstyle = styleToCss(timeline.alarms.deactStyle);
                        timeline.alarms.deactivationstyleimg = timeline.alarms.deactStyle.image;
                        timeline.alarms.deactStyle = null;
                        timeline.alarms.confirmationstyle = styleToCss(timeline.alarms.confStyle);
                        timeline.alarms.confirmationstyleimg = timeline.alarms.confStyle.image;
                        timeline.alarms.confStyle = null;
                    } else {
                        timeline.alarms.actStyle = null;
                        timeline.alarms.activation = null;
                        timeline.alarms.activationstyle = null;
                        timeline.alarms.activationstyleimg = null;
                        timeline.alarms.area = null;
                        timeline.alarms.confStyle = null;
                        timeline.alarms.confirmation = null;
                        timeline.alarms.confirmationstyle = null;
                        timeline.alarms.confirmationstyleimg = null;
                        timeline.alarms.deactStyle = null;
                        timeline.alarms.deactivation = null;
                        timeline.alarms.deactivationstyle = null;
                        timeline.alarms.deactivationstyleimg = null;
                        timeline.alarms.device = null;
                        timeline.alarms.limit = null;
                        timeline.alarms.maxHeightInPercent = null;
                        timeline.alarms.message = null;
                        timeline.alarms.isSeverityMin = null;
                        timeline.alarms.severityMin = null;
                        timeline.alarms.isSeverityMax = null;
                        timeline.alarms.severityMax = null;
                        timeline.alarms.topline = null;
                    }
                    if (timeline.user.active) {
                        timeline.user.loginstyle = styleToCss(timeline.user.styleLogin);
                        timeline.user.loginstyleimg = timeline.user.styleLogin.image;
                        timeline.user.styleLogin = null;
                        timeline.user.logoutstyle = styleToCss(timeline.user.styleLogout);
                        timeline.user.logoutstyleimg = timeline.user.styleLogout.image;
                        timeline.user.styleLogout = null;
                        timeline.user.actionstyle = styleToCss(timeline.user.styleAction);
                        timeline.user.actionstyleimg = timeline.user.styleAction.image;
                        timeline.user.styleAction = null;
                    } else {
                        timeline.user.action = null;
                        timeline.user.actionstyle = null;
                        timeline.user.actionstyleimg = null;
                        timeline.user.limit = null;
                        timeline.user.login = null;
                        timeline.user.loginstyle = null;
                        timeline.user.loginstyleimg = null;
                        timeline.user.logout = null;
                        timeline.user.logoutstyle = null;
                        timeline.user.logoutstyleimg = null;
                        timeline.user.styleAction = null;
                        timeline.user.styleLogin = null;
                        timeline.user.styleLogout = null;
                    }
                    timsl.add(timeline);
                }
                
                // The config is updated only when every timeline converts; any exception leaves
                // config.timeline as it was and is only logged.
                config.timeline = timsl;
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        } else
		{
			// Without the needed permission, nothing is exported, and the flag records whether
			// timelines were dropped from the project.
			isBadTimelines = !project.getData().timeline.isEmpty();
		}
    }

    // Builds a CSS string from the ARGB colours of the style and registers its image for download.
    private String styleToCss(ProjectData.TimelineStyle style) {
        if (style != null) {
            if (style.image != null && !style.image.isEmpty()) {
                // Only the key matters here; the map collects distinct image names, so an image
                // shared by several styles is registered once.
                imageFiles.put(style.image, "");
            }
        } else {
            // A null style yields an empty CSS string and registers no image, so callers still
            // read the style's image field themselves and must not pass null there.
            return "";
        }
        // Channel order in each rgba(...) is red, green, blue, alpha, read from a 0xAARRGGBB int;
        // alpha uses >>> so it stays 0..255 even when the top bit is set. For example 0x80FF0000
        // gives "rgba(255,0,0,128)".
        return String.format("background-color: rgba(%d,%d,%d,%d); "
                + "color: rgba(%d,%d,%d,%d); "
                + "border-color: rgba(%d,%d,%d,%d); "
                + "border-width: %dpx;",
                (style.background >> 16) & 255, (style.background >> 8) & 255, style.background & 255, (style.background >>> 24),
                (style.foreground >> 16) & 255, (style.foreground >> 8) & 255, style.foreground & 255, (style.foreground >>> 24),
                (style.border >> 16) & 255, (style.border >> 8) & 255, style.border & 255, (style.border >>> 24),
                style.borderWidth);
    }

	/**
	 * Exports recipes when allowed. With checkLicense set, it first renumbers the recipe rows,
	 * saves them, and refreshes the open recipe editors.
	 */
	public void makeRecipes(boolean checkLicense)
	{
		setProgressText("RECIPES", "");
		if (ProjectData.downloadWithoutLicenseFull || ProjectData.debugMode.IsRecipes)
		{
			if (checkLicense)
			{
				for (ProjectData.recipe rcp : project.getData().recipes)
				{
					if (rcp.rcp != null)
					{
						rcp.dataMyIDs.clear();
						// Row ids are renumbered from 1 in list order, so the third row gets "3".
						// Both the row map and dataMyIDs hold the ids as strings.
						Integer max = 1;
						for (Map m : rcp.rcp)
						{
							m.put("myid", max.toString());
							rcp.dataMyIDs.add(max.toString());
							max += 1;
						}
					}
				}

				// The renumbered ids are saved before recipes.json is copied below, so the copied
				// file contains them.
				project.getData().writeRecipes();
				
				Set<? extends Mode> modes = WindowManager.getDefault().getModes();
				for (Mode mode : modes) {
					for (TopComponent comp : WindowManager.getDefault().getOpenedTopComponents(mode)) {
						// Only the editors of this project reload their table, since they would
						// otherwise show the ids from before the renumbering.
						if (comp.getClass() == RecipeTopComponent.class
								&& (((RecipeTopComponent)comp).getProject().equals(project))) {
							((RecipeTopComponent)comp).setTableData();
						}
					}
				}
			}

			try {
				FileUtils.copyFile(new File(project.getPathProj(), "recipes.json"), new File(outputDir + "recipes.json"));
			} catch (Exception e) {
			}
			config.recipesRemoteURL = project.getData().settings.recipesRemoteURL;
			// Recipe output goes into the last entry of ProjectData.subDir under the output
			// directory.
			config.recipes = makeRecipesProc(project, outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], false);
		}
		else
		{
			// Without permission, the flag records whether the project had recipes that were left
			// out.
			isBadRecipes = !project.getData().recipes.isEmpty();
		}
	}

    
    /**
     * Format typu RecipesTag.
     */
    public class RecipesTag {
        /**
         * Nazev tagu.
         */
        public String name;
        /**
         * Jestli se hodnota loguje.
         */
        public Boolean log;
        /**
         * Format zapisu datoveho bloku.
         */
        public String format;
        /**
         * Default hodnota tagu.
         */
        public String defValue;
        /**
         * Parametry datoveho typu tagu.
         */
        public ProjectData.paramsData params;

        /**
         * Konstruktor.
         */
        public RecipesTag() {
            log = false;
            format = "#.#";
            defValue = "";
            params = null;
        }
    }

    /**
     * Format typu RecipesColumn.
     */
    public class RecipesColumn {
        /**
         * Id sloupce.
         */
        public String id;
        /**
         * Nazev sloupce.
         */
        public String name;
        //translations of the name, json format
        public String nameLangs;
        public String description;
        public String descriptionLangs;
        /**
         * Stejny jako id.
         */
        public String field;
        /**
         * Stejny jako default value.
         */
        public Object defaultVal;
        /**
         * Hodnota defaultni.
         */
        public Object defValue;
        /**
         * nazev editoru pro dany sloupec.
         */
        public Object editor;
        /**
         * Ulozeni dat editoru.
         */
        public Object editorOptions;
        /**
         * Viditelnost sloupce.
         */
        public Boolean hidden;
        /**
         * Zapisovatelnost sloupce.
         */
        public Boolean write;
        /**
         * Nazev skupiny.
         */
        public String group;
        public String groupLangs;
        public String params;
        public String paramsLangs;
        /**
         * String representation of number format.
         */
        public String format;

        /**
         * Konstruktor.
         */
        public RecipesColumn() {
            id = "r";
            field = "r";
            defaultVal = null;
            defValue = null;
            
            editorOptions = null;
            hidden = false;
            write = false;
            group = "";
            groupLangs = "";
            params = null;
            paramsLangs = null;
            format = "";
        }
    }

    
    /**
     * Format typu RecipesEditorOptions.
     */
    public class RecipesEditorOptions {
        public String type;
        public String msg;
        
        public Integer minLength;
        public Integer maxLength;
        
        public Double min;
        public Double max;
        
        public Boolean limitsEnable;
        
        public Integer decimalPlaces;
        
        public Double scaleA, scaleB, scaleC;
        
        public RecipesEditorOptions() {
            msg="";
            minLength=null;
            maxLength=null;
            min=null;
            max=null;
            limitsEnable=null;
            decimalPlaces=null;
            scaleA=null;
            scaleB=null;
            scaleC=null;
        }
        
        public RecipesEditorOptions(String type) {
            msg="";
            minLength=null;
            maxLength=null;
            min=null;
            max=null; 
            limitsEnable=null;
            decimalPlaces=null;
            scaleA=null;
            scaleB=null;
            scaleC=null;
            this.type=type;
        }        
    } 

    
    /**
     * Process creates output files for recipes.
     * 
     * @param project Project instance. 
     * @param destination Path to destination folde.
     * @param gzip Config value if gzip files or not.
     */
    public List<InitConfigRecipeStruct> makeRecipesProc(Project project, String destination, boolean gzip){
        List<InitConfigRecipeStruct> itemList = new ArrayList<InitConfigRecipeStruct>();
        
        for(ProjectData.recipe o : project.getData().recipes){
            try{
                // Pripojeni pro recept
                ConnectionTarget conn[] = new ConnectionTarget[1 + o.anotherConnection.size()];
                // Pravidelne z connection
                conn[0] = new ConnectionTarget(o.connection);

                int sq = 1;
                // Nejdriv projdu pripojeni
                for(String ss : o.anotherConnection){
                    conn[sq++] = new ConnectionTarget(ss);
                };
                
                // Tags per connection
                Map<String, String> cnnResult = new HashMap<String, String>();
                // Columns
                List<RecipesColumn> columns = new ArrayList<RecipesColumn>();
                List<RecipesTag> tags = new ArrayList<RecipesTag>();
                // Tag defaults for creation
                LinkedList<Object> tagDefaults = new LinkedList<Object>();
                // Value maps of select editors
                LinkedList<Map<String, Integer>> tagEditorOptions = new LinkedList<Map<String, Integer>>();
                // Write definitions per connection
                LinkedList<LinkedList<String>> tagSqlFormats = new LinkedList<LinkedList<String>>();
                // Write definition templates
                LinkedList<String> tagSqlFormatsWr0 = new LinkedList<String>();
                // Tag stacks
                LinkedList<AttrSetStack> tagStacks = new LinkedList<AttrSetStack>();                

                // SUM stack
                AttrSetStack stck = new AttrSetStack();

                stck.mainType = "recipe";

                // ProckaJed sloupce
                Integer nm = 1;
                // The loop starts at -1 so the optional name item is handled before the regular
                // items. It gets a tag and a tag entry but, by the check before columns.add, no
                // visible column.
                for(int sl=-1; sl<o.items.size(); sl++){
                    ProjectData.recipeItem ri = null;

                    if (sl<0){
                        // Zde pripadne explicitne nastavit tag
                        if ((ri=o.nameItem)!=null){
                            // Params start out empty and are rebuilt below only when the tag has
                            // an alias of string type.
                            ri.params = "";

                            // find alias for correspondent tag
                            String aliasName;
                            TagUnitNew tag;

                            // Both lookups have to succeed: the tag maps to a non-empty alias
                            // name, and that alias maps to a tag unit. Otherwise the item keeps
                            // the type it was given.
                            if ((aliasName = project.getData().db.getDbTag().get(ri.tag))!=null && !aliasName.isEmpty()
                                    && (tag = project.getData().db.getDbAlias().get(aliasName))!=null){
                                //if type is string change type for additional params
                                ri.type = tag.getType();

                                // Only type 1 (string) keeps its type, and it gets "string" editor
                                // options built from the first path entry of the alias tag. Any
                                // other alias type is forced to 0, which is handled as numeric.
                                if (ri.type == 1) {
                                    try {
                                        // Parse path of the tag
                                        Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                        // Get it
                                        LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                        // split on parts
                                        ProjectData.paramsData splitPath;

                                        // An empty or unparsable path leaves params empty. A parse
                                        // exception is swallowed so the name column is still
                                        // produced.
                                        if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                            ProjectData.recipesEditorOptions operation = new ProjectData.recipesEditorOptions();
                                            operation.type = "string";
                                            operation.params = splitPath;           

                                            ri.params = (new Gson()).toJson(operation, ProjectData.recipesEditorOptions.class);                                            
                                        };
                                    } catch (Exception e) {
                                    }
                                } else ri.type=0;
                            }
                            // The name item resets the column counter, so its id becomes "r0" and
                            // the first regular item becomes "r1". Without a name item the regular
                            // items still start at "r1".
                            nm = 0;
                        }
                    } else {
                        ri = o.items.get(sl);
                    }

                    if (ri!=null){
                        RecipesColumn col = new RecipesColumn();
                        RecipesTag tg=new RecipesTag();

                        col.id=col.id+nm.toString();
                        col.field=col.field+nm.toString();
                        col.name=ri.name;

                        // colName picks the header. 1 replaces the name with the description and 2
                        // appends it, so "Temp" plus "Oven" gives "Temp Oven". A blank description
                        // always leaves the name as it is.
                        if (!ri.description.trim().isEmpty())
                        {
                            // result.description is modified depending on Recipe combo
                            // result.name is not modified
                            // first to compare value to
                            if (o.colName == 1) col.name=ri.description;
                            else if (o.colName == 2) col.name = col.name+" "+ri.description;
                        }

                        //arrays of translations
                        try
                        {
                            col.nameLangs = (new Gson()).toJson(ri.nameLangs, Map.class);
                        }
                        catch (Exception ex)
                        {
                        }

                        col.description = ri.description;

                        //arrays of translations
                        try
                        {
                            col.descriptionLangs = (new Gson()).toJson(ri.descLangs, Map.class);
                        }
                        catch (Exception ex)
                        {
                        }
                                                
                        col.defaultVal=null;
                        col.defValue=ri.defValue;
                        col.format=ri.format;

                        col.hidden=ri.hidden;
                        col.write=ri.write;

                        //group
                        col.group = ri.group;
                        //arrays of translations
                        try
                        {
                            col.groupLangs = (new Gson()).toJson(ri.groupLangs, Map.class);
                        }
                        catch (Exception ex)
                        {
                        }
                        
                        //params
                        if (ri.type!=2){
                            col.params=ri.params;
                            //paramsLangs
                            col.paramsLangs=ri.paramsLangs;
                        } else {
                            //params
                            HashMap<String, String> tmp = new HashMap<String, String>();
                            
                            // Boolean params come in two forms: an object with textFalse and
                            // textTrue, or a JSON list. The object form is tried first, then the
                            // list form.
                            try
                            {
                                BoolData data = (new Gson()).fromJson(ri.params, BoolData.class);
                            
                                //if ok
                                tmp.put("0.0", data.textFalse);
                                tmp.put("1.0", data.textTrue);
                            }
                            catch (Exception ex)
                            {
                                data.printStackTrace(ex);
                                
                                try
                                {
                                    Type listType = new TypeToken<LinkedList<String>>(){}.getType();
                            
                                    LinkedList<String> options = new Gson().fromJson(ri.params, listType);

                                    //if ok
                                    if (options.size()>0) tmp.put("0.0", options.get(0)); else tmp.put("0.0","false");
                                    if (options.size()>=2) tmp.put("1.0", options.get(1)); else tmp.put("1.0","true");
                                }
                                catch (Exception ex2)
                                {
                                    data.printStackTrace(ex2);
                                }
                            }
                            
                            // obviously convert to string
                            col.params = (new Gson()).toJson(tmp, HashMap.class);
                            
                            //paramsLangs
                            Type listType2 = new TypeToken<Map<String, LinkedList<String>>>(){}.getType();
                            Map<String, LinkedList<String>> paramsMap = (Map<String, LinkedList<String>>) (new Gson()).fromJson(ri.paramsLangs, listType2);
                            
                            //if ok
                            if (paramsMap != null)
                            {
                                try
                                {
                                    Map<String, HashMap<String, String>> outputMap = new HashMap<String, HashMap<String, String>>();
                                
                                    for (Map.Entry<String, LinkedList<String>> entry : paramsMap.entrySet())
                                    {
                                        try
                                        {
                                            String lang = entry.getKey();
                                            LinkedList<String> value = entry.getValue();

                                            // A LinkedHashMap keeps "0.0" ahead of "1.0" in each
                                            // language map.
                                            HashMap<String, String> outputValues = new LinkedHashMap<String, String>();
                                            
                                            if (value.size()>0) outputValues.put("0.0", value.get(0)); else outputValues.put("0.0","false");
                                            if (value.size()>=2) outputValues.put("1.0", value.get(1)); else outputValues.put("1.0","true");

                                            outputMap.put(lang, outputValues);
                                        }
                                        catch (Exception ex)
                                        {
                                            data.printStackTrace(ex);
                                        }
                                    }
                                
                                    //obviously convert to string
                                    col.paramsLangs = (new Gson()).toJson(outputMap, HashMap.class);
                                }
                                catch (Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                            }
                        }

                        // Tag
                        tg.name=ri.name;
                        tg.log=ri.log;
                        tg.format=ri.format;
                        tg.defValue=ri.defValue;

                        nm++;

                        // Attribute stack makni mi tag na
                        AttrSetData d = new AttrSetData();
                        d.mainType=null;
                        // Tag without suffix
                        d.tag=ri.tag;
                        // Everything from the first "@" on is dropped, so "Motor1@PLC" becomes
                        // "Motor1" for the attribute stack.
                        if (d.tag.contains("@")) d.tag=d.tag.substring(0, (d.tag).indexOf("@")); 

                        String sqlQ = "";
                        String multipleChoice = "";
                            
                        // Switch by editor type
                        switch (ri.type){
                            // Type 1 is a string tag. The write template is filled only when the
                            // item is writable, otherwise sqlQ stays empty.
                            case 1:
                                //possible values are general/siemens/ethernet-ip
                                d.setType="string";
                                col.editorOptions = new RecipesEditorOptions("string");
                                ((RecipesEditorOptions)col.editorOptions).minLength = 5;
                                ((RecipesEditorOptions)col.editorOptions).maxLength = 10;                                
                                ((RecipesEditorOptions)col.editorOptions).limitsEnable = false;
                                tagEditorOptions.add(null);

                                if (ri.write){
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\","
											+ "\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\","
											+ "\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"string\",\"stringType\":\""
											+ "#stringType#\",\"stringMinNo\":\"#stringMinNo#\",\"stringLength\":\"#stringLength#\",\"stringPreddefText\":\"\",\"stringEnds\":\"#stringEnds#\"#stringBits#,\"isPassword\":false,"
											+ "\"connection\":\"#conn#\"}}";
								}

                                // Defaults for the write template are "General" encoding, minimum
                                // 1, length 30 and ends 0. Each one is replaced only when the item
                                // params set it.
                                String stringType = "General";
                                String stringMinNo = "1";
                                String stringLength = "30";
                                String stringEnds = "0";
                                String stringBits = "";
                                try
                                {
                                    //possible values are general/siemens/ethernet-ip
                                    ProjectData.recipesEditorOptions op = (new Gson()).fromJson(ri.params, ProjectData.recipesEditorOptions.class);
                                    
                                    if ((op.params!=null)&&(op.params.name!=null)) stringType = op.params.name;
                                    if (op.minLength!=null){
                                        d.stringMinNo=op.minLength.toString();
                                        ((RecipesEditorOptions)col.editorOptions).minLength = op.minLength;
                                        stringMinNo=d.stringMinNo;
                                    }
                                    if (op.maxLength!=null){
                                        d.stringLength=op.maxLength.toString();
                                        ((RecipesEditorOptions)col.editorOptions).maxLength = op.maxLength;
                                        stringLength=d.stringLength;
                                    }
                                    if (op.limitsEnable!=null){
                                        ((RecipesEditorOptions)col.editorOptions).limitsEnable = op.limitsEnable;
                                    }
                                    if (op.params!=null&& op.params.ends!=null){
                                        d.stringEnds=op.params.ends.toString();
                                        stringEnds=d.stringEnds;
                                    }
                                    if (op.params!=null&& op.params.bits!=null){
                                        d.stringBits=op.params.bits;
                                        // When bits are given, stringEnds is overwritten with a
                                        // fragment in place of the ends value. stringBits stays
                                        // empty, so #stringBits# is always replaced with "".
                                        stringEnds=",\"stringBits:\""+d.stringBits.toString()+"\"";					
                                    }
                                    
                                    // params resolving
                                    tg.params = resolveParams(op.params, o.connection, ri.tag);
                                }
                                catch (Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                                // replace on an empty sqlQ has no effect, so this line is harmless
                                // for read-only items.
                                sqlQ=sqlQ.replace("#stringType#", stringType).replace("#stringMinNo#", stringMinNo).replace("#stringLength#", stringLength).replace("#stringEnds#", stringEnds).replace("#stringBits#", stringBits);

                                d.stringType=stringType;
                                tagDefaults.add("");
                                col.editor="Slick.Editors.ConditionalCellEditor";
                                break;
                            // Type 0 and any other unlisted type take this numeric branch. It is
                            // placed ahead of cases 2, 4 and 3, but switch still matches those
                            // cases by value.
                            default:
                                d.setType="numeric";
                                col.editorOptions = new RecipesEditorOptions("number");
                                ((RecipesEditorOptions)col.editorOptions).min = (double)0;
                                ((RecipesEditorOptions)col.editorOptions).max = (double)100;
                                ((RecipesEditorOptions)col.editorOptions).limitsEnable = false;
                                ((RecipesEditorOptions)col.editorOptions).decimalPlaces = 0;

                                String pt = "";
                                try
                                {
                                    ProjectData.recipesEditorOptions op = (new Gson()).fromJson(ri.params, ProjectData.recipesEditorOptions.class);
                                    if (op != null)
                                    {
                                        if (op.min!=null) {
                                            ((RecipesEditorOptions)col.editorOptions).min = op.min;
                                            d.valueMin=op.min.toString();
                                        }
                                        if (op.max!=null) {
                                            ((RecipesEditorOptions)col.editorOptions).max = op.max;
                                            d.valueMax=op.max.toString();
                                        }
                                        if (op.limitsEnable!=null) ((RecipesEditorOptions)col.editorOptions).limitsEnable = op.limitsEnable;
                                        if (op.decimalPlaces!=null) {
                                            ((RecipesEditorOptions)col.editorOptions).decimalPlaces = op.decimalPlaces;
                                            d.valueDec=op.decimalPlaces.toString();
                                        }
                                        // optione for scalling
                                        if(op.scaleA!=null) ((RecipesEditorOptions)col.editorOptions).scaleA=op.scaleA;
                                        else  ((RecipesEditorOptions)col.editorOptions).scaleA=1.0;
                                        // optione for scalling
                                        if(op.scaleB!=null)((RecipesEditorOptions)col.editorOptions).scaleB=op.scaleB;
                                        else ((RecipesEditorOptions)col.editorOptions).scaleB=1.0;
                                        // optione for scalling
                                        if(op.scaleC!=null)((RecipesEditorOptions)col.editorOptions).scaleC=op.scaleC;
                                        else ((RecipesEditorOptions)col.editorOptions).scaleC=0.0;

                                        // on this place we will change plc type based on scaleB and scaleC
                                        pt = "="+((RecipesEditorOptions)col.editorOptions).scaleA+"*x/"+((RecipesEditorOptions)col.editorOptions).scaleB+"+"+((RecipesEditorOptions)col.editorOptions).scaleC;

                                    }
                                }
                                catch (Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                                // The numeric default is the editor minimum, so "0.0" unless
                                // params set min.
                                tagDefaults.add((((RecipesEditorOptions)col.editorOptions).min).toString());
                                tagEditorOptions.add(null);
                                col.editor="Slick.Editors.ConditionalCellEditor";
                                if (ri.write){
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\","
											+ "\"src\":\"\",\"type\":\"#plcType#\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\","
											+ "\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"numeric\",\"valueMin\":\"0.0\","
											+ "\"valueMax\":\"100.0\",\"valueDec\":\"#valueDec#\",\"valueType\":\"dec\",\"isPassword\":false,"
											+ "\"connection\":\"#conn#\"}}";
                                    // The template's valueMin and valueMax stay fixed at 0.0 and
                                    // 100.0. Only the decimals and the plc type are filled in
                                    // here.
                                    sqlQ = sqlQ.replace("#valueDec#", ((RecipesEditorOptions)col.editorOptions).decimalPlaces.toString()).replace("#plcType#", pt);
								}
                                break;
                             // Type 2 is a boolean with a select editor. Its editorOptions is a
                             // list of at most two labels, the false text first.
                             case 2:
                                d.setType="boolean";
                                col.editorOptions = new LinkedList<String>();

                                try
                                {
                                        BoolData opBool = (new Gson()).fromJson(ri.params, BoolData.class);
                                        ((List<String>)col.editorOptions).add(opBool.textFalse);
                                        ((List<String>)col.editorOptions).add(opBool.textTrue);
                                }
                                catch (Exception ex)
                                {
                                    try
                                    {
                                        Type listType = new TypeToken<List<String>>(){}.getType();
                                        List<String> choices = (new Gson()).fromJson(ri.params, listType);
                                        for(String pts : choices){
                                            // Only the first two list entries are kept, and any
                                            // more are ignored.
                                            if (((List<String>)col.editorOptions).size()<2) ((List<String>)col.editorOptions).add(pts);
                                                else break;
                                        }
                                    }
                                    catch(Exception ex2)
                                    {
                                        data.printStackTrace(ex2);
                                    }
                                }
                                tagDefaults.add("0");
                                // This maps a label to its stored value (false text to 0, true
                                // text to 1). Later it is used to turn label text in rows into
                                // numbers.
                                Map<String, Integer> bM = new HashMap<String, Integer>();
                                if (((List<String>)col.editorOptions).size()>0) bM.put(((List<String>)col.editorOptions).get(0), 0);
                                if (((List<String>)col.editorOptions).size()>=2) bM.put(((List<String>)col.editorOptions).get(1), 1);
                                tagEditorOptions.add(bM);
                                col.editor="Slick.Editors.SelectCellEditor";

                                if (ri.write){
									// Missing labels fall back to "false" and "true" so the write
									// definition always has both the 0.0 and 1.0 choices.
									if (((List<String>)col.editorOptions)!=null&&((List<String>)col.editorOptions).size()>0)                                    
                                    {
                                        multipleChoice = "\"0.0\":{\"text\":\""+((List<String>)col.editorOptions).get(0)+"\",\"translation\":{}}";
                                        if (((List<String>)col.editorOptions).size()>=2) multipleChoice += ",\"1.0\":{\"text\":\""+((List<String>)col.editorOptions).get(1)+"\",\"translation\":{}}";
										else multipleChoice += ",\"1.0\":{\"text\":\"true\",\"translation\":{}}";
                                    }
									else multipleChoice = "\"0.0\":{\"text\":\"false\",\"translation\":{}},\"1.0\":{\"text\":\"true\",\"translation\":{}}";
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\","
                                        + "\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\","
                                        + "\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"multiplechoice\","
                                        + "\"tableMultipleChoiceTranslation\":{"+multipleChoice+"},\"connection\":\"#conn#\"}}";
                                }
                                break;
                            // Type 4 is a date. Its params string is put into the template as the
                            // valueType as it is.
                            case 4:
                                d.setType="date";
                                d.valueType=ri.params;
                                tagDefaults.add("0");
                                tagEditorOptions.add(null);
                                col.editor="Slick.Editors.TimeIntervalEditor";
                                if (ri.write){
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\",\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\",\"loggingText\":\"\","
                                        + "\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\",\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,\"data\":{\"mainType\":\"tag\",\"setType\":\"date\",\"valueType\":\""+ri.params+"\","
                                        + "\"connection\":\"#conn#\"}}";
								}
                                break;
                             // Type 3 is a multiple choice keyed by numeric value. The
                             // LinkedHashMap keeps the order of the parsed params, and the first
                             // key becomes the default.
                             case 3:
                                d.setType="multipleChoice";
                                col.editorOptions = new LinkedHashMap<Double, String>();

                                try
                                {
                                    Type listType = new TypeToken<Map<Double, String>>(){}.getType();
                                    for(Map.Entry<Double, String> mP : ((LinkedHashMap<Double, String>)((new Gson()).fromJson(ri.params, listType))).entrySet()){
                                        ((Map<Double, String>)col.editorOptions).put(mP.getKey(), mP.getValue());
                                    }
                                }
                                catch (Exception ex)
                                {
                                        data.printStackTrace(ex);
                                }
                                try
                                {
                                    // An empty or unparsable choice map gives an empty default, so
                                    // the tagDefaults alignment is kept.
                                    if(((Map<Double, String>)col.editorOptions).isEmpty()) {
										tagDefaults.add("");
                                    }else tagDefaults.add(((Map<Double, String>)col.editorOptions).keySet().toArray()[0].toString());
                                }
                                catch (Exception ex)
                                {
                                    tagDefaults.add("");
                                }
                                tagEditorOptions.add(null);
                                col.editor="Slick.Editors.SelectCellEditor";
                                if (ri.write){
									for(Map.Entry<Double, String> mP : ((LinkedHashMap<Double, String>)col.editorOptions).entrySet()){
										try{
											// Entries are joined with commas only between items,
											// so the object stays well formed. A key 1.0 becomes
											// "1.0".
											multipleChoice += ((multipleChoice.isEmpty())?"":",") + "\"" + mP.getKey().toString() + "\":{\"text\":\"" + mP.getValue() + "\",\"translation\":{}}";
										}
										catch(Exception ex)
										{
											data.printStackTrace(ex);
										}
									}
									sqlQ = "{\"attr\":\"set\",\"tag\":\"#tag#\",\"alias\":\"\",\"plcName\":\"#plcName#\",\"prompt\":\"\",\"src\":\"\",\"type\":\"\",\"memory\":\"NO\",\"logging\":\"NO\","
                                        + "\"loggingText\":\"\",\"stringType\":\"10;0;Automatic\",\"lockEnable\":\"NO\",\"title\":\"#title#\",\"WRID\":#WRID#,\"batchID\":1,"
                                        + "\"data\":{\"mainType\":\"tag\",\"setType\":\"multiplechoice\",\"tableMultipleChoiceTranslation\":{"+multipleChoice+"},"
                                        + "\"connection\":\"#conn#\"}}";
                                }
                                break;
                        }

						// Pridej na seznam voleb
						if (sl>=0) columns.add(col);
						tags.add(tg);
                     
                        // Pusai merdne do stacku
                        renvimexJs.addCheckRockwell(stck, d, false, true);
                        
                        //now to the sql
                        AttrSetStack sqlSet = null;
                        // Writable items get their own single-tag stack. Read-only items add null
                        // so tagStacks stays aligned by index with tagSqlFormatsWr0.
                        if (ri.write){
                            // separate stack for writing
                            sqlSet = new AttrSetStack();
                            sqlSet.mainType="recipe";
                            renvimexJs.addCheckRockwell(sqlSet, d, false, true);
                        }
                        // Write stack
                        tagStacks.add(sqlSet);
                        // Write sql
                        tagSqlFormatsWr0.add((!sqlQ.isEmpty())?(sqlQ.replace("#tag#","##prefix##"+d.tag+"@"+o.connection).replace("#conn#",o.connection).replace("#plcName#",o.connection).replace("#title#",ri.name)):"");
                        
                        // Conn list tiskarna je po connections
                        for(ConnectionTarget cA : conn){
                            ProjectData.TrqTagData td = new ProjectData.TrqTagData();
                            // add to TRQ structure
                            // remove suffix from tag
                            String ss0 = ri.tag;
                            String[] ss2 = (ri.tag).split("@");
                            // Only the part before the first "@" is kept. A tag without "@" is
                            // used whole.
                            if ((ss2!=null)&&(ss2.length>1)) ss0=ss2[0];
                            td.tag=cA.params+ss0;
                            // Masking with 3 keeps the two low bits: 0, 1, 2 and 3 are unchanged,
                            // and 4 (date) becomes 0.
                            td.type=ri.type&3;
                            td.count=1;
                            if (ri.type==1){
                                try
                                {
                                    ProjectData.recipesEditorOptions op = (new Gson()).fromJson(ri.params, ProjectData.recipesEditorOptions.class);
                                    // The string length comes from params.length, then maxLength,
                                    // and stays 1 when neither is set.
                                    if ((op.params!=null)&&(op.params.length!=null)) td.count=op.params.length;
                                    else if (op.maxLength!=null) td.count=op.maxLength;
                                    // add params
                                    td.params=op.params;
                                    // cast to text
                                    td.params.lengthText=op.params.length.toString();

                                    // "automatic" is resolved from the tag database. The third ";"
                                    // field of the result becomes the encoding name, and ends and
                                    // bits come from the tag's path. Bits default to 16.
                                    if (op.params.name.equalsIgnoreCase("automatic")){
                                        // get params for this tag from tagDB
                                        String auto = resolvePlcType(project, td.tag, cA.alias, "" + td.count + ";0;" + op.params.name, op.params.name);

                                        String[] ss = auto.split(";");

                                        if ((ss!=null)&&(ss.length>=3)){
                                            op.params.name=ss[2];

                                            TagUnitNew tag;
                                            if((tag = project.getData().db.getTagUnitForTag(ri.tag))!=null){
                                                try {
                                                    Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                                    // Get it
                                                    LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                                    // split on parts
                                                    ProjectData.paramsData splitPath;

                                                    if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                                        op.params.ends = splitPath.ends;
                                                        op.params.bits = splitPath.bits;
                                                    };
                                                } catch (Exception e) {
                                                }                                            
                                            }

                                            if (op.params.bits==null) op.params.bits=16;
                                        }
                                    }

                                    // Encoding names map to sub types as follows: general 0,
                                    // ethernet/ip 1, siemens 2, modbus 3, opc 4. Unknown names
                                    // fall back to 0.
                                    switch(op.params.name.toLowerCase()){
                                        case "general":
                                            td.subType=0;
                                            break;
                                        case "ethernet/ip":
                                            td.subType=1;
                                            break;
                                        case "siemens":
                                            td.subType=2;
                                            break;
                                        case "modbus":
                                            td.subType=3;
                                            break;
                                        case "opc":
                                            td.subType=4;
                                            break;
                                        default:
                                            td.subType=0;
                                            break;
                                    }

                                }
                                catch(Exception ex)
                                {
                                    data.printStackTrace(ex);
                                }
                            }
                            cA.trq.tags.add(td);
                            
                            // CONN+TRQ listing list
                            String tagList = cnnResult.get(cA.alias);
                            
                            // Tags for one connection alias are joined with ";" and each ends in
                            // "@@1". For example "a@@1;b@@1".
                            if (tagList!=null&&!tagList.isEmpty()) tagList=tagList+";"; else tagList="";
                            
                            tagList=tagList+renvimexJs.correctTagByConn(project, cA.params+ss2[0],cA.alias)+"@@1";

                            cnnResult.put(cA.alias,tagList);
                        }
                    }
                }

                Integer tID=-1;
                List<Integer> tagTrqIDList=new ArrayList<Integer>();
                List<Integer> tagWrIDList=new ArrayList<Integer>();
                // Pro novy parady to projed do TRQ
                for(ConnectionTarget cA : conn){
                    // Every recipe TRQ gets the connection index and a refresh of 500.
                    cA.trq.connID=cA.connIndex;
                    cA.trq.refresh=500;
                    // ziskej ID z jednotlivych parametru
                    tID=-1;
                    // An equal TRQ already in the list is reused by its id. If there are several
                    // equal ones, the last match wins.
                    for(int t=0; t<trqDataList.size(); t++){
                        if ((trqDataList.get(t)).equal(cA.trq)) tID=(trqDataList.get(t)).trqID;
                    }
                    // kdyz nema dej si to na konec
                    if (tID<0){
                        // pricti tam
                        cA.trq.trqID=trqDataList.size();
                        // pridej to do seznamu
                        trqDataList.add(cA.trq);
						// Correct value
						tID=cA.trq.trqID;
                    }
                    // add trq diagnostic
                    (new org.renvimex.datamodule.Utility()).addTrqDiagnostic(trqDiagnostics, tID, "recipe", o.name);

                    // pridat i trq TXT info pro recepty
                    tagTrqIDList.add(tID);
                    
                    // Each line is the connection index, then "'500'", then the tag list with "@@"
                    // turned into "~". For example "2'500'a~1;b~1". It is added only when
                    // checkTrqNo returns a negative value.
                    if (ProjectData.MakeTrqFile){
                        for(Map.Entry<String, String> e : cnnResult.entrySet()){
                            String ee = e.getValue();
                            ee = String.valueOf(cA.connIndex) + "'500'" + ee.replace("@@", "~");
                            // check and save trq with value
                            Integer trqNo = renvimexJs.checkTrqNo(trqLines, ee);
					
                            if(trqNo<0)
                            {
                                // The prefix is the list size minus one, taken before the add.
                                Integer lastIndex = trqLines.size()-1;
                                trqLines.add(lastIndex.toString()+"'"+ee);
                            }

                        }
                    }    
                    
                    // vyprodukuj write staky 
                    AttrSetStack main=new AttrSetStack(stck);
                    main.connectionID=cA.connIndex;

                    main.WRID=attrStacks.size();
                    
                    // connection patrna u Attr/values products
                    for(AttrSetData tg : main.sets){
                        // Tags get the connection params prefix here, per connection.
                        tg.tag=cA.params+tg.tag;
                        try
                        {
                            // Automatic string encodings are resolved against this connection's
                            // alias. The connection field is set only for the call and is cleared
                            // afterwards.
                            if (tg.setType.equals("string")&&(tg.stringType).equalsIgnoreCase("automatic"))
                            {
                                tg.connection=cA.alias;
                                resolveStringType(project, tg);
                                tg.connection=null;

                                TagUnitNew tag;

                                if((tag = project.getData().db.getTagUnitForTag(tg.tag))!=null){
                                    try {
                                            Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                        // Get it
                                        LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                        // split on parts
                                        ProjectData.paramsData splitPath;

                                        if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                            tg.stringEnds = splitPath.ends.toString();
                                            tg.stringBits = splitPath.bits;
                                        };
                                    } catch (Exception e) {
                                    }                                            
                                }

                                // If path data is missing, the stack keeps ends "0" and 16 bits.
                                if (tg.stringEnds==null) tg.stringEnds="0";
                                if (tg.stringBits==null) tg.stringBits=16;
                            }
                        }
                        catch(Exception ex)
                        {
                        }
                        
                    }                
                    
                    // add this stack to original stacks
                    // add processed stack to list
                    addConnectedStack(main);
					tagWrIDList.add(main.WRID);                                

                    //--------- SQL GENERATION -----------
                    Integer wi=0;
                    LinkedList<String> sql2 = new LinkedList<String>();
                    for(AttrSetStack s : tagStacks){
                        String sR="";
                        if (s!=null){
                            AttrSetStack dV=new AttrSetStack(s);
                            dV.connectionID=cA.connIndex;
                            // Each writable item gets its own WRID per connection, and that number
                            // is written into its SQL text.
                            dV.WRID=attrStacks.size();            

                            // connection patrna u Attr/values products
                            for(AttrSetData tg : dV.sets){
                                tg.tag=cA.params+tg.tag;
                                try
                                {
                                    if (tg.setType.equals("string")&&(tg.stringType).equalsIgnoreCase("automatic"))
                                    {
                                    tg.connection=cA.alias;
                                    resolveStringType(project, tg);
                                    tg.connection=null;

                                    TagUnitNew tag;

                                    if((tag = project.getData().db.getTagUnitForTag(tg.tag))!=null){
                                        try {
                                                Type stringType = new TypeToken<LinkedList<String>>(){}.getType();
                                            // Get it
                                            LinkedList<String> path = (new Gson()).fromJson(tag.getPath(), stringType);
                                            // split on parts
                                            ProjectData.paramsData splitPath;

                                            if ((path!=null)&&(path.size()>0)) if ((splitPath=(new Gson()).fromJson(path.get(0), ProjectData.paramsData.class))!=null){
                                                tg.stringEnds = splitPath.ends.toString();
                                                tg.stringBits = splitPath.bits;
                                            };
                                        } catch (Exception e) {
                                        }                                            
                                    }

                                    if (tg.stringEnds==null) tg.stringEnds="0";
                                    if (tg.stringBits==null) tg.stringBits=16;
                                    }
                                }
                                catch(Exception ex)
                                {
                                }                            
                            }

                            addConnectedStack(dV);
                            sR = tagSqlFormatsWr0.get(wi).replace("##prefix##", cA.params).replace("#WRID#",dV.WRID.toString());
                        }
                        // Read-only items add "" so each connection's list keeps one entry per
                        // item.
                        sql2.add(sR);

                        wi++;
                    }
                    // add complete sql statement
                    tagSqlFormats.add(sql2);
                }
                // Chck and save recipe
                Integer dL = -1;
                Integer eL = -1;
                // Found log file
                int idxLog=project.getData().datalogsIndex(o.name+"_changes");
                // The datalog ids stay -1 when no "<name>_changes" or "<name>_edits" datalog
                // exists.
                if (idxLog>=0) dL=project.getData().datalogs.datalogs.get(idxLog).id;

                // Found log file
                idxLog=project.getData().datalogsIndex(o.name+"_edits");
                if (idxLog>=0) eL=project.getData().datalogs.datalogs.get(idxLog).id;

                // Check myID and save
                if (o.checkMyID(true)){
                   // Uloz recept
                   project.getData().writeRecipes();
                }

                // Vyextuj si do listu
                List<ProjectData.recipeData> thisIsRecipeData = new LinkedList<ProjectData.recipeData>();
                // Copy rows
                for(ProjectData.recipeData rM : o.datas) thisIsRecipeData.add((new ProjectData.recipeData(rM)));
                // Update radky
                Integer sV;
                // Any bools to translate
                sV=1;
                for (ProjectData.recipeItem t : o.items){
                    try{
                        if (t.type==2){
                            try
                            {
                                BoolData data = (new Gson()).fromJson(t.params, BoolData.class);
                                HashMap<String,String> boolMap = new HashMap<String,String>();
                                boolMap.put(data.textFalse,"0");
                                boolMap.put(data.textTrue,"1");
                                for(ProjectData.recipeData rMM : thisIsRecipeData){
                                    // A label that is not in the map becomes null, which is later
                                    // replaced by the column default.
                                    rMM.values.set(sV, boolMap.get(rMM.values.get(sV)));
                                }
                            }
                            catch (Exception ex)
                            {
                                data.printStackTrace(ex);
                                
                                Type listType = new TypeToken<List<String>>(){}.getType();
                                List<String> datas = new Gson().fromJson(t.params, listType);
                                HashMap<String,String> boolMap = new HashMap<String,String>();
                                // This fallback needs at least two list entries. Otherwise the
                                // exception lands in the outer catch and this item's values are
                                // left untranslated.
                                boolMap.put(datas.get(0),"0");
                                boolMap.put(datas.get(1),"1");
                                for(ProjectData.recipeData rMM : thisIsRecipeData){
                                    rMM.values.set(sV, boolMap.get(rMM.values.get(sV)));
                                }
                            }
                        } else if (t.type==3){
                            Type listType2 = new TypeToken<Map<Double, String>>(){}.getType();
                            Map<Double, String> datas = new Gson().fromJson(t.params, listType2);
                            
                            // simple translation - we expect unique texts!!!!!!!
                            HashMap<String,String> choiceMap = new HashMap<String,String>();
                            // This reverse map assumes the choice texts are unique. With
                            // duplicates, the last key wins.
                            for (Map.Entry<Double, String> entry : datas.entrySet())
                                choiceMap.put(entry.getValue(), entry.getKey().toString());
                            
                            for(ProjectData.recipeData rMM : thisIsRecipeData){
                                rMM.values.set(sV, choiceMap.get(rMM.values.get(sV)));
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        data.printStackTrace(ex);
                    }
                    // just add row
                    sV++;
                }

                // RECIPE CONTENT
                String cont = "";
                // Stored rcp content is written as it is, and rows are rebuilt only when it is
                // absent.
                if (o.rcp!=null) cont = (new Gson()).toJson(o.rcp, List.class);
                else {
                    Integer nr = 0;
                    List<Map<String, String>> rcpFile = new LinkedList<Map<String, String>>();
                    for(ProjectData.recipeData r : thisIsRecipeData)
                    {
                        // add myID to simulate serverside ID
                        Map<String, String> rcpRow = new LinkedHashMap<String, String>();
                        // dataMyIDs is read in the same order as the rows, so it needs at least
                        // one id per row.
                        rcpRow.put("myid",o.dataMyIDs.get(nr++));

                        Integer cc = 0;
                        for(String rr : r.values){
                            // Column r0 holds the row name, and null becomes "".
                            if ((cc == 0)){
                                if (rr == null) {
                                    rcpRow.put("r" + cc.toString(), "");
                                } else {
                                    rcpRow.put("r" + cc.toString(), rr);
                                }                                
                            } else {
                                if (rr == null){
                                    // default value instead of null
                                    rcpRow.put("r" + cc.toString(), (String)tagDefaults.get(cc-1));
                                } else {
                                    // just col text or replace by selected value
                                    if (tagEditorOptions.get(cc-1) == null) 
                                        rcpRow.put("r" + cc.toString(), rr); 
                                    else if ((tagEditorOptions.get(cc-1)).containsKey(rr)) 
                                        rcpRow.put("r" + cc.toString(), (tagEditorOptions.get(cc-1)).get(rr).toString());
                                    else rcpRow.put("r" + cc.toString(), rr); 
                                }
                            }

                            // increment
                            cc++;
                        }                                                                                     

                        rcpFile.add(rcpRow);
                    }

                    cont = (new Gson()).toJson(rcpFile, List.class);
                }

                // WRITE recipe file
                if ((cont!=null) && !cont.isEmpty()) {
                    // The recipe is written to "<name>.rcp" in the destination folder as UTF-8. A
                    // write failure is ignored.
                    File saveRecipesFile = new File(destination, o.name+".rcp");
                    try {
                        FileUtils.writeStringToFile(saveRecipesFile, cont, "UTF-8");
                    } catch (IOException ex) {
                    }

                    // zip it
                    if (gzip)
                    {
                        (new org.renvimex.datamodule.Utility()).fileToGzip(saveRecipesFile.getAbsolutePath(), saveRecipesFile.getAbsolutePath()+".gz");
                        try {
                            saveRecipesFile.delete();
                        }
                        catch (Exception ex)
                        {
                            
                        }
                    }
                }

                // Pridej result
                itemList.add(
                    new InitConfigRecipeStruct(
                        o,

                        tagTrqIDList,
                        tagWrIDList,
                        columns,
                        tags,
                        dL,
                        eL,
                        tagSqlFormats
                    )
                );
            }catch(Exception ex){
                // A failure in one recipe skips just that recipe. The rest are still built and
                // returned.
                data.printStackTrace(ex);
            }
        }

        // Return it
        return itemList;
    }

    /**
     * Adds each running-hours definition to the init config and, for those bound to a connection
     * tag, registers a shared read request.
     */
    private void writeRunninghours() {
        // without a full license (or debug choice) running hours are not downloaded
        if (!ProjectData.downloadWithoutLicenseFull && !ProjectData.debugMode.IsChoice2) {
            // Without the license the flag only records whether any running hours were configured
            // and would be dropped.
            isBadRunninghours = !project.getData().runninghours.isEmpty();
            return;
        }
        setProgressText("RUNNING HOURS", "");
        try {
            // The project file is copied as is; a missing file is skipped without stopping the
            // rest of the download.
            FileUtils.copyFile(new File(project.getPathProj(), "runninghours.json"), new File(outputDir + "runninghours.json"));
        } catch (Exception ex) {
        }
        for (ProjectData.Runninghours runninghours : project.getData().runninghours) {
            // Definitions without items are left out of the config entirely.
            if (runninghours.items == null || runninghours.items.isEmpty()) {
                continue;
            }
            InitConfigRunninghoursStruct existConfigRunninghours = null;
            for (InitConfigRunninghoursStruct r : config.runninghours) {
                if (r.name.equals(runninghours.name)) {
                    existConfigRunninghours = r;
                    break;
                }
            }

            if (existConfigRunninghours == null) {
                existConfigRunninghours = new InitConfigRunninghoursStruct(runninghours.name);
                config.runninghours.add(existConfigRunninghours);
            }

            existConfigRunninghours.direction = runninghours.direction;
            existConfigRunninghours.type = runninghours.type;
            existConfigRunninghours.tagMin = runninghours.min;
            existConfigRunninghours.tagMax = runninghours.max;
            existConfigRunninghours.tagRefresh = runninghours.refresh;
            // Only tags of the form "tag@connection" are handled; the pattern needs at least one
            // character on each side of the "@".
            if (!runninghours.tag.isEmpty() && runninghours.tag.matches("^.+@.+$")) {
                ProjectData.TrqData trq = new ProjectData.TrqData();
                String readTag = "";
                Map<String, String> trqTagNoConn = new HashMap<String, String>();
                String[] isPrefixConn = runninghours.tag.split("@");
                if (isPrefixConn != null && isPrefixConn.length >= 2) {
                    String connTag = isPrefixConn[1];
                    String alias = aliasMap.get(connTag);
                    if (alias != null) {
                        // alias entry may be "connectionAlias;tagPrefix"
                        String prefix = "";
                        if (alias.contains(";")) {
                            // The limit of 2 keeps any further ";" inside the prefix part, so
                            // "conn;a;b" gives alias "conn" and prefix "a;b".
                            String[] alias_log_prefix = alias.split(";", 2);
                            if (alias_log_prefix.length > 0) {
                                alias = alias_log_prefix[0];
                            }
                            if (alias_log_prefix.length > 1) {
                                prefix = alias_log_prefix[1];
                            }
                        }
                        // The connection index found here becomes trq.connID, so the order of
                        // connections decides which id is written.
                        for (int i = 0; i < connections.size(); i++) {
                            if (alias.equalsIgnoreCase(connections.get(i).getAlias())) {
                                ProjectData.TrqTagData trqTagData = new ProjectData.TrqTagData();
                                trqTagData.tag = prefix + isPrefixConn[0];
                                trqTagData.count = 1;
                                trq.tags.add(trqTagData);

                                String line = trqTagNoConn.get(alias);
                                if (line == null || line.isEmpty()) {
                                    line = "";
                                } else {
                                    line += ";";
                                }
                                // Tags per connection alias are joined with ";", each as
                                // "tag@@count"; the count is always 1 here.
                                line += renvimexJs.correctTagByConn(project, prefix + isPrefixConn[0], alias) + "@@" + "1";
                                trqTagNoConn.put(alias, line);
                                trq.connID = i;

                                readTag = runninghours.tag;
                                break;
                            }
                        }
                    }
                }
                if (!readTag.isEmpty()) {
                    long refresh = runninghours.refresh.intValue();
                    trq.refresh = Long.valueOf(refresh).intValue();
                    Integer trqID = -1;
                    // Reuses an equal read request already in the list; when several match, the
                    // last one wins.
                    for (int k = 0; k < trqDataList.size(); k++) {
                        if (trqDataList.get(k).equal(trq)) {
                            trqID = trqDataList.get(k).trqID;
                        }
                    }
                    // A new request takes the current list size as its id, so ids stay equal to
                    // list positions, e.g. the fourth entry gets id 3.
                    if (trqID < 0) {
                        trq.trqID = trqDataList.size();
                        trqDataList.add(trq);
                        trqID = trq.trqID;
                    }
                    new org.renvimex.datamodule.Utility().addTrqDiagnostic(trqDiagnostics, trqID, "runninghours", runninghours.name);
                    boolean found = false;

                    // The entry was already created or found above, so this loop normally finds it
                    // and stores the request id for the device.
                    for (InitConfigRunninghoursStruct r : config.runninghours) {
                        if (r.name.equals(runninghours.name)) {
                            found = true;
                            r.readReqID = trqID;
                            break;
                        }
                    }

                    if (!found) {
                        InitConfigRunninghoursStruct newRunningHours = new InitConfigRunninghoursStruct(runninghours.name);
                        newRunningHours.readReqID = trqID;
                        config.runninghours.add(newRunningHours);
                    }

                    if (ProjectData.MakeTrqFile) {
                        for (Map.Entry<String, String> item : trqTagNoConn.entrySet()) {
                            String tags = item.getValue();
                            String inputHex = "";
                            // A line looks like "connID'refresh'tag~1"; for connection 2 and
                            // refresh 1000 it reads "2'1000'tag~1".
                            inputHex += trq.connID + "'" + refresh + "'" + tags.replace("@@", "~");
                            // A line equal to an existing one is not added again.
                            Integer trqid = renvimexJs.checkTrqNo(trqLines, inputHex);
                            if (trqid < 0) {
                                trqid = trqLines.size() - 1;
                                trqLines.add(trqid.toString() + "'" + inputHex);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Serializes datalogs and views into one JSON document; an item that fails to copy is logged
     * and left out, and a serialization failure returns an empty string.
     */
    private static String toDatalogJson(Project project, List<ProjectData.datalog> datalogs, List<datalogView> datalogViews) {
        String json = "";

        ProjectData.datalogJson dl = new ProjectData.datalogJson();
        dl.projectID = project.getData().settings.projectID;

        for (ProjectData.datalog item : datalogs) {
            try {
                ProjectData.datalog copy = new ProjectData.datalog(item, false);
                // Each copy gets a fresh, empty map id object instead of the source one.
                copy.mapID = new ProjectData.MapIDJson();
                dl.datalogs.add(copy);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        for (datalogView item : datalogViews) {
            try {
                datalogView copy = new datalogView();
                copy.copy(item);
                dl.datalogViews.add(copy);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        try {
            json = new Gson().toJson(dl, ProjectData.datalogJson.class);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return json;
    }

    public String getDatalogsLocation() {
        // Files in the last entry of subDir are written under the init value prefix.
        return outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + initValuePrefix + "datalogs.json";
    }

    public String getVariablesTablesLocation() {
        return outputDir + "variablesTables.json";
    }

    public String getVariablesTablesEveryLocation() {
        return outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "variablesTables.json";
    }

    private void writeSerials() {
        setProgressText("SERIALS", "");
        ProjectData.TypeSerials serials = new ProjectData.TypeSerials();
        // serialParams is read by the same index as serialType, so both arrays must list ports in
        // the same order.
        for (int i = 0; i < ProjectData.serialType.length; i++) {
            try {
                // Each serial setting must hold at least six ";"-separated fields; a shorter one
                // throws, is logged and that port is skipped.
                String serialParams[] = project.getData().settings.serialParams.get(i).split(";");
                ProjectData.TypeSerial serial = new ProjectData.TypeSerial(ProjectData.serialType[i].name, ProjectData.serialType[i].no,
                        serialParams[0],
                        serialParams[1],
                        serialParams[2],
                        serialParams[3],
                        serialParams[4],
                        serialParams[5]);
                serials.serials.add(serial);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        ProjectData.writeSerials(outputDir + "serials.txt", serials);
    }

    public class CameraConfig {
        public Map<String, Object> server = new HashMap<>();
        public Map<String, Map<String, Object>> streams = new HashMap<>();
    }

    private void writeCameras() {
        setProgressText("CAMERAS", "");

        CameraConfig cameras = new CameraConfig();
        // The port is stored with a leading ":" as a listen address, e.g. ":8083".
        cameras.server.put("http_port", ":" + ProjectData.onvifTCPDevicePort);
        ArrayList<String> ice_servers = new ArrayList<>();
        ice_servers.add("stun:stun.l.google.com:19302");
        cameras.server.put("ice_servers", ice_servers);

        for (ProjectData.CameraData cam : project.getData().settings.cameras) {
            Map<String, Object> src = new HashMap<String, Object>();
            src.put("on_demand", cam.info.on_demand);
            src.put("disable_audio", cam.info.disable_audio);
            String encodedUrl = cam.info.stream;
            if (cam.info.rtspAuthentication) {
                encodedUrl = encodedUrl.replace("://", "://" + urlEncode(cam.info.user) + ":" + urlEncode(cam.info.psw) + "@");
            }
            src.put("url", encodedUrl);
            // Streams are keyed by camera id text; two cameras with the same id keep only the
            // last.
            cameras.streams.put(cam.id.toString(), src);
        }
        String json = new Gson().toJson(cameras, CameraConfig.class);
        utility.writeStringToFile(outputDir + "camerasConf.json", json);
    }

    /**
     * Percent-encodes text for the user-info part of a URL; a null input yields an empty string.
     */
    private static String urlEncode(String input) {
        if (input == null) {
            return "";
        }
        StringBuilder encoded = new StringBuilder();
        byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, so a UTF-8 multibyte character
            // is escaped byte by byte; "é" becomes "%C3%A9".
            char c = (char) (bytes[i] & 255);
            boolean unreserved = (c >= 'A' && c <= 'Z') ||
                    (c >= 'a' && c <= 'z') ||
                    (c >= '0' && c <= '9') ||
                    c == '-' || c == '.' || c == '_' || c == '~';
            if (unreserved) {
                encoded.append(c);
            } else {
                // Every byte outside the unreserved set, including ":" and "@", is
                // percent-escaped, so the user and password cannot split the user-info part of the
                // URL.
                encoded.append(String.format("%%%02X", bytes[i] & 255));
            }
        }
        return encoded.toString();
    }

    private void writeTagDb() {
        setProgressText("TAGDB", "");

        try {
            FileUtils.copyFile(new File(project.getPathProj(), "tag.db"), new File(outputDir + "tag.db"));
        } catch (Exception ex) {
        }
        try {
            FileUtils.copyFile(new File(project.getPathProj(), "tags.csv"), new File(outputDir + "tags.csv"));
        } catch (Exception ex) {
        }
        try {
            // Maps each visible connection alias to its tag count; a connection with no recorded
            // count gets 1.
            Map<String, Integer> aliasToConnIndexMap = new HashMap<>();
            for (ProjectData.spojeniAll spoje : project.getData().getSpojeNonHide()) {
                String alias = spoje.getAlias();
                try {
                    String connParams = aliasMap.get(alias);
                    // When the alias entry has "connection;prefix", the count is looked up under
                    // the connection part.
                    String connLine[] = connParams.split(";");
                    if (connLine != null && connLine.length >= 2) {
                        alias = connLine[0];
                    }
                } catch (Exception ex) {
                }
                Integer val = tagCounts.get(alias);
                if (val == null) {
                    val = 1;
                }
                aliasToConnIndexMap.put(spoje.getAlias(), val);
            }
            Map<Integer, Map<String, String>> aliases = new HashMap<>();
            for (Map.Entry<String, String> entry : project.getData().db.getDbTag().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String strArray[] = key.split("@");
                if (strArray != null && strArray.length >= 2) {
                    // Tags whose connection is unknown are grouped under key -1.
                    Integer aliasKeyConn = aliasToConnIndexMap.get(strArray[1]);
                    if (aliasKeyConn == null) {
                        aliasKeyConn = -1;
                    }
                    Map<String, String> tagsAliasMap = aliases.get(aliasKeyConn);
                    if (tagsAliasMap == null) {
                        tagsAliasMap = new HashMap<>();
                    }
                    // The "*" prefix marks the key as a value alias; the original "tag@connection"
                    // key is the mapped value.
                    tagsAliasMap.put("*" + value, key);
                    aliases.put(aliasKeyConn, tagsAliasMap);
                }
            }
            String json = new Gson().toJson(aliases, HashMap.class);
            utility.writeStringToFile(outputDir + "aliases.json", json);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        try {
            // connection index -> (tag -> engineering unit and second path element)
            Map<Integer, Map<String, StringPair>> scales = new HashMap<>();
            // Only tags with a non-empty engineering unit or a second path element are written to
            // scales.
            for (Map.Entry<String, TagUnitNew> entry : project.getData().db.getDbAlias().entrySet()) {
                TagUnitNew unit = entry.getValue();
                StringPair pair = new StringPair();
                if (!unit.getEngunit().isEmpty()) {
                    pair.first = unit.getEngunit();
                }
                try {
                    if (!unit.getPath().isEmpty()) {
                        Type listType = new TypeToken<LinkedList<String>>() {
                        }.getType();
                        // The path is JSON list text; its second element is kept, e.g.
                        // ["a","b","c"] gives "b".
                        LinkedList<String> list = new Gson().fromJson(unit.getPath(), listType);
                        if (list != null && list.size() >= 2) {
                            pair.second = list.get(1);
                        }
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                if ((pair.first == null || pair.first.isEmpty()) && (pair.second == null || pair.second.isEmpty())) {
                    continue;
                }

                String isPrefixConn[] = unit.getTag().split("@");
                if (isPrefixConn != null && isPrefixConn.length >= 2) {
                    String tag = isPrefixConn[0];
                    String connTag = isPrefixConn[1];
                    String alias = aliasMap.get(isPrefixConn[1]);
                    if (alias != null) {
                        String prefix = "";
                        String alias_prefix[] = alias.split(";", 2);
                        if (alias_prefix.length > 0) {
                            connTag = alias_prefix[0];
                        }
                        if (alias_prefix.length > 1) {
                            prefix = alias_prefix[1];
                        }
                        // The tag is stored with the connection prefix applied, matching how it is
                        // read on the device.
                        tag = prefix + tag;
                    }
                    // A connection that is not found falls back to index 0.
                    int aliasIndex = 0;
                    for (int i = 0; i < connections.size(); i++) {
                        if (connTag.equalsIgnoreCase(connections.get(i).getAlias())) {
                            aliasIndex = i;
                            break;
                        }
                    }
                    Map<String, StringPair> aliasScales = scales.get(aliasIndex);
                    if (aliasScales == null) {
                        aliasScales = new HashMap<>();
                    }
                    aliasScales.put(tag, pair);
                    scales.put(aliasIndex, aliasScales);
                }
            }
            String json = new Gson().toJson(scales, HashMap.class);
            utility.writeStringToFile(outputDir + "scales.json", json);
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    public void makeDeviceConf(String path) {
        ProjectData.deviceConf conf = new ProjectData.deviceConf();
        // Full screen is on exactly when the top menu is off.
        conf.fullscreen = !project.getData().settings.topMenu;
        conf.virtualKeyboard = project.getData().settings.virtualKeyboard;
        conf.virtualKeyboardOptions = new ProjectData.VirtualKeyboardOptions(project.getData().settings.virtualKeyboardOptions);
        // The first key of the default translations becomes the device language; iteration order
        // depends on the map type.
        if (project.getData().translationsDefault != null) {
            for (Map.Entry<String, String> entry : project.getData().translationsDefault.entrySet()) {
                conf.language = entry.getKey();
                break;
            }
        } else {
            // Without translations the language of the running JVM is used.
            conf.language = new Locale(System.getProperty("user.language")).getLanguage();
        }
        String json = new Gson().toJson(conf, ProjectData.deviceConf.class);
        utility.writeStringToFile(path + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "device.conf", json);
    }

    private List<String> spojeni = null;

    private String prefix = null;

    private String fileName = null;

    private String tagSettingFileName = null;

    private InitConfigStruct initconf = null;

    private Map<String, List> acList = null;

    private String renvimexJS = "";

    private List<ProjectData.datalog> datalogListAdd = null;

    private Map<String, String> attrList = null;

    private Map<String, String> spojeniRed = null;

    private List<String> TRQ = null;

    private List<ProjectData.TrqData> TRQ2 = null;

    private Map<Integer, List<ProjectData.TrqDiagnostic>> data_diagnostic = null;

    private List<AttrSetStack> attrStack = new LinkedList();

    private List<AttrSetStack> attrStackParams = new LinkedList();

    private boolean addAtachedReports = false;

    private boolean isPython3 = false;

  
    
    /**
     * Fills initconf from the project settings and writes it as JSON to init.conf in the last
     * entry of ProjectData.subDir; any exception while filling is logged and the partly filled
     * struct is still written.
     */
    private void writeInitConfig() {
        setProgressText("CONF", "");
        try {
            ProjectData.setting st = project.getData().settings;
            initconf.spojeniMap2Info = aliasMap2;
            initconf.projId = st.projectID;
            // Underscores are removed from the prefix here, while init_page below keeps the full
            // prefix with its underscores.
            initconf.prefix = prefix.replace("_", "");
            initconf.designerVersion = ProjectData.myPROJECTDesignerVersion;

            initconf.projectName = project.getName();
            // Determine the local address used for outgoing traffic
            DatagramSocket socket = null;
            // A UDP connect sends no packets; it only makes the OS pick the outgoing interface, so
            // getLocalAddress returns the address used for routed traffic.
            socket = new DatagramSocket();
            try {
                socket.connect(InetAddress.getByName("8.8.8.8"), 10002);
                InetAddress ip = socket.getLocalAddress();
                initconf.designerIP = ip.getHostName() + " (" + ip.getHostAddress() + ")";
            } catch (Exception ex) {
                // Fallback when the UDP route lookup fails: a real TCP connect to port 80, which
                // needs network access and name resolution.
                Socket u = new java.net.Socket();
                try {
                    u.connect(new InetSocketAddress("google.com", 80));
                    InetAddress ip = u.getLocalAddress();
                    initconf.designerIP = ip.getHostName() + " (" + ip.getHostAddress() + ")";
                } catch (Exception ex1) {
                    // Last resort with no network; getLocalHost may give a loopback or a
                    // host-table address instead of the outgoing one.
                    InetAddress ip = InetAddress.getLocalHost();
                    initconf.designerIP = ip.getHostName() + " (" + ip.getHostAddress() + ")";
                } finally {
                        u.close();
                }
            } finally {
                // Closes the UDP socket whichever fallback path ran; an exception from
                // getLocalHost still propagates to the outer catch, leaving designerIP unset.
                socket.close();
            }
            Locale l = null;
            try {
                // A saved Locale object in the data directory overrides the JVM default for the
                // date text; a missing or unreadable file leaves l null.
                File locEf = new File(data.getRenvimexDataDir(), "locale.loc");
                if (locEf.exists()) {
                    ObjectInputStream is = null;
                    try {
                        FileInputStream f = new FileInputStream(locEf);
                        is = new ObjectInputStream(f);
                        l = (Locale) is.readObject();
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ex){}
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // Covers both a missing file and a failed read, so the date format never receives a
            // null locale.
            if (l == null) {
                l = Locale.getDefault();
            }
            initconf.downloadDateMs = System.currentTimeMillis();
            // The date part follows the locale while the time is always appended as 24-hour "
            // HH:mm:ss", for example "Mar 5, 2024 14:07:09" for an English locale.
            DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, l);
            String date = df.format(initconf.downloadDateMs);
            try {
                SimpleDateFormat tf = new SimpleDateFormat(" HH:mm:ss");
                date += tf.format(initconf.downloadDateMs);
            } catch (Exception ex) {}
            initconf.downloadDate = date;
            // startupScreen is "type;page" with a limit of 2, so any further semicolons stay in
            // the page name; "v" selects a view and anything else a trend.
            String[] startupScreen = st.startupScreen.split(";", 2);
            // With no semicolon only the type is set and init_page keeps its earlier value.
            if (startupScreen.length > 1) {
                initconf.init_page = prefix + startupScreen[1];
            }
            if (startupScreen.length > 0) {
                if (startupScreen[0].equalsIgnoreCase("v")) {
                    initconf.init_type = "view";
                } else {
                    initconf.init_type = "trend";
                }
            }
            initconf.lockEnabled = st.lockenabled;
            initconf.globalViewAccess = st.viewAcess;
            initconf.globalWriteAccess = st.writeAcess;
            initconf.userActionAccess = st.userActionAccess;
            initconf.errorBox = st.errorBox;
            initconf.dateTimeDefault = st.dateTimeDefault;
            initconf.dateTimeOnlineAlarms = st.dateTimeOnlineAlarms;
            initconf.dateTimeAlarmHistory = st.dateTimeAlarmHistory;
            initconf.dateTimeDatalogs = st.dateTimeDatalogs;
            initconf.dateTimeUserActions = st.dateTimeUserActions;
            initconf.dateTimeTrends = st.dateTimeTrends;
            initconf.refreshCAS1 = st.refreshCAS1;
            initconf.refreshCAS2 = st.refreshCAS2;
            initconf.refreshCAS3 = st.refreshCAS3;
            initconf.alarmSoundType = st.alarmSoundType;
            initconf.alarmSound = st.alarmSound;
            initconf.alarmSoundRepeat = st.alarmSoundRepeat;
            initconf.alarmSoundVolume = st.alarmSoundVolume;
            initconf.alarmSoundSeverity = st.alarmSoundSeverity;
            initconf.layoutType = st.layoutType;
            initconf.iconType = st.iconType;
            initconf.users = null;
            // User accounts, with their psw field, are embedded in init.conf only when IsAMIT is
            // set; otherwise users stays null and is written as such.
            if (ProjectDataVersion.IsAMIT && project.getData().users != null) {
                initconf.users = new ArrayList<>();
                for (ProjectData.userOne u : (List<ProjectData.userOne>) (List) project.getData().users) {
                    initconf.users.add(new InitConfigUsersStruct(u.id, u.name, u.psw, u.level, u.mail, u.tel, u.hidden, u.timeout, u.expire, u.groupIDs));
                }
            }
            initconf.userLogout = new ProjectData.UserLogoutData(st.userAccess.logout, st.userAccess.expire);
            initconf.connections = spojeni;
            initconf.casAlarmsViewAccess = st.casAlarmsViewAccess;
            initconf.casAlarmsGroupIDs = st.CASAlarmsGroupIDs;
            initconf.userActionGroupIDs = st.UserAccessGroupIDs;
            initconf.projectReadGroupIDs = st.ProjectAccessReadGroupIDs;
            initconf.projectWriteGroupIDs = st.ProjectAccessWriteGroupIDs;
            initconf.customLightTop = st.customLightTop;
            initconf.customLightToolbar = st.customLightToolbar;
            initconf.customLightFilter = st.customLightFilter;
            initconf.customLightInfo = st.customLightInfo;
            // Depends on TRQ2 having been filled before this call.
            initconf.tags = getTrqTagsSum(TRQ2);
            initconf.translations = project.getData().translations;
            initconf.translationsDefault = project.getData().translationsDefault;
            initconf.colsWidthOnline = st.colsWidthOnline;
            initconf.hiddenColsOnline = st.hiddenColsOnline;
            initconf.colsWidthHistory = st.colsWidthHistory;
            initconf.hiddenColsHistory = st.hiddenColsHistory;
            initconf.colsWidthUserAction = st.colsWidthUserAction;
            initconf.hiddenColsUserAction = st.hiddenColsUserAction;
            initconf.RFIDuse = st.RFIDuse;
            initconf.RFIDnumeric = st.RFIDnumeric;
            initconf.RFIDtime = st.RFIDtime;
            initconf.virtualKeyboard = st.virtualKeyboard != 0;
            initconf.virtualKeyboardOptions = new ProjectData.VirtualKeyboardOptions(st.virtualKeyboardOptions);
            initconf.disableBackspace = st.disableBackspace;
            initconf.colsReorderOnline = st.colsReorderOnline;
            initconf.colsReorderHistory = st.colsReorderHistory;
            initconf.disabledColumnsOnline = st.disabledColumnsOnline;
            initconf.disabledColumnsHistory = st.disabledColumnsHistory;
            initconf.textScaleOnline = st.textScaleOnline;
            initconf.textScaleHistory = st.textScaleHistory;
            initconf.editUserEnable = st.editUsers;
            initconf.editUserLevel = st.editUserLevel;
            initconf.editUserGroup = st.editUserGroup;
            initconf.editUserLevelEnable = st.editUserLevelEnable;
            initconf.editUserLevelLowerEnable = st.editUserLevelLowerEnable;
            initconf.editUserGroupEnable = st.editUserGroupEnable;
            initconf.editUserTextSize = st.editUserTextSize;

            initconf.limitRemoteUsersEnable = st.limitRemoteUsersEnable;
            initconf.limitRemoteUsersLevel = st.limitRemoteUsersLevel;

            initconf.dlgHistDataReverse = st.dlgHistDataReverse;
            initconf.casHistDataReverse = st.casHistDataReverse;

            initconf.viewsMinRepeateRate = st.viewsMinRepeateRate;
            initconf.checkSecurePassword = st.checkSecurePassword;
            initconf.userAccess = st.userAccess;
            initconf.userDirectoryListing = st.userDirectoryListing;           


        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        Gson gson = new Gson();
        String initconff = gson.toJson(initconf, InitConfigStruct.class);
        String[] subDir = ProjectData.subDir;
        // The file name is fixed; the target directory is the last ProjectData.subDir entry, the
        // same one used for reports in makeScripts.
        utility.writeStringToFile(fileName + subDir[subDir.length-1] + File.separator + "init.conf", initconff);
    }

    /**
     * Copies the connection definitions and every .dsn file, matched case-insensitively, from the
     * project folder; a missing source file is silently skipped.
     */
    private void copyConnectionFiles() {

        try {
            FileUtils.copyFile(new File(project.getPathProj(), "connections.csv"), new File(fileName + "connections.csv"));
        } catch (Exception ex) {
            
        }
        
        try {
            FileUtils.copyFile(new File(project.getPathProj(), "connectionsdef.json"), new File(fileName + "connectionsdef.json"));
        } catch (Exception ex) {
            
        }        
        
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isFile() && pathname.getName().toLowerCase().endsWith(".dsn")) {
                    return true;
                }
                return false;
            }
        };
        File path = new File(project.getPathProj());
        // listFiles returns null if the project path is not a readable directory, and the loop
        // would then throw a NullPointerException out of this method.
        File[] fileList = path.listFiles(filter);
        for (File f : fileList) {
            try {
                FileUtils.copyFile(f, new File(fileName + f.getName()));
            } catch (Exception ex) {                
            }
        }
    }

    /**
     * Copies .cer and .key files from the top level of the project folder only; the suffix match
     * is case-sensitive, unlike the .dsn filter.
     */
    private void copyCertificates() {
        setProgressText("OPC", "");
        FileFilter certs = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (!pathname.isDirectory()) {
                    if (pathname.getName().endsWith(".cer") || pathname.getName().endsWith(".key")) {
                        return true;
                    }
                }
                return false;
            }
        };
        File path = new File(project.getPathProj());
        // A null result here throws out of the method, as in copyConnectionFiles.
        File[] fileList = path.listFiles(certs);
        for (File f : fileList) {
            try {
                FileUtils.copyFile(f, new File(fileName + f.getName()));
            } catch (Exception ex) {
            }
        }
    }

    private void zipLayouts() {
        setProgressText("LAYOUTS", "");
        org.renvimex.datamodule.Utility u = new org.renvimex.datamodule.Utility();
        final HashMap<String, String> env = new HashMap<>();
        env.put("layouts.zip", "");
        // The env entry names an archive to treat specially while zipping the folder; its exact
        // effect depends on dirToZip.
        u.dirToZip(project.getPathProj() + File.separator + "Layouts", fileName + "Layouts.zip", true, env, null);
    }

    private void zipFonts() {
        setProgressText("FONTS", "");
        org.renvimex.datamodule.Utility u = new org.renvimex.datamodule.Utility();
        final HashMap<String, String> env = new HashMap<>();
        env.put("Fonts.zip", "");
        u.dirToZip(project.getPathProj() + File.separator + "Fonts", fileName + "Fonts.zip", true, env, null);
    }

    /**
     * Copies only the top level of Documents; a subdirectory makes copyFile throw and is skipped.
     */
    private void copyDocuments() {
        setProgressText("DOCUMENTS", "");
        new File(fileName + "Documents").mkdirs();

        File path = new File(project.getPathProj() + File.separator + "Documents");
        File[] fileList = path.listFiles();
        if (fileList != null) {
            for (File f : fileList) {
                try {
                    FileUtils.copyFile(f, new File(fileName + "Documents" + File.separator + f.getName()));
                } catch (Exception ex) {
                    
                }
            }
        }
    }

    private void zipMasterComponents() {
        setProgressText("MASTERCOMPONENTS", "");
        org.renvimex.datamodule.Utility u = new org.renvimex.datamodule.Utility();
        final HashMap<String, String> env = new HashMap<>();
        env.put("mastercomponents.zip", "");
        u.dirToZip(project.getPathProj() + File.separator + "MasterComponents", fileName + "mastercomponents.zip", true, env, null);
    }

    
    /**
     * Generates the script runtime files under fileName/Scripts: init values, scripts.js, the
     * renvimex bundle, a wrapped croneUtility.js, and copies of project scripts and user files.
     */
    public void makeScripts(boolean isTagLogEnable, boolean generate_params, boolean reset_stack_params) {
    	
        setProgressText("SCRIPTS", "");
        // Creates the UserFiles directory up front so later copies and writes there have a target.
        new File(fileName + "Scripts" + File.separator + "UserFiles").mkdirs();
        org.renvimex.datamodule.Utility s = new org.renvimex.datamodule.Utility();
        // Clears leftovers from an earlier run so stale generated files are not shipped.
        s.deleteDir(fileName + "Scripts" + File.separator + "nbproject");
        try {
            File f = new File(fileName + "Scripts" + File.separator + "renvimex.js");
            f.delete();
        } catch (Exception ex) {}

        try {
            File f = new File(fileName + "Scripts" + File.separator + "package.json");
            f.delete();
        } catch (Exception ex) {}

        StringBuilder initValueContent = new StringBuilder();

        Map<String, String> initVarsMap = new HashMap<>();
        for (ProjectData.scriptVariables varr : project.getData().scripts.variablesScript) {
            for (ProjectData.scriptVariablesTag tag : varr.tags) {
        
                // Defaults to a scalar; only a tag unit of type 1 whose path holds a JSON list can
                // raise this to an array length.
                Integer cnt = 1;
                try {
                    TagUnitNew tu = project.getData().db.getTagUnitForTag(tag.tag);
                    if (tu != null && tu.getType() == 1) {
                        Type type = new TypeToken<LinkedList<String>>(){}.getType();
                        LinkedList<String> list = new Gson().fromJson(tu.getPath(), type);
                        if (list != null && list.size() > 0) {
                            String param = list.get(0);
                            ProjectData.paramsData params = new Gson().fromJson(param, ProjectData.paramsData.class);
                            // A null params or length throws here, is logged, and cnt keeps the
                            // value it had before this line.
                            cnt = params.length;
                        }
                    } 
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                StringBuilder sb = new StringBuilder();
                // Array tags store their init values pipe-separated; for cnt 4 and initValue "1|2"
                // the result is "1|2|0|0".
                if (cnt > 1) {
                    
	                // split never returns null; an empty initValue gives one empty element, so ""
	                // with cnt 3 becomes "|0|0".
	                String initValues[] = tag.initValue.split("\\|");
	                if (initValues != null) {
	                    for (int i = 0 ; i < initValues.length; i++) {
	                        if (i > 0) {
	                            sb.append("|");
	                        }
	                        sb.append(initValues[i]);
	                    }
	                }
	                // pad missing array elements with zeros
	                for (int i = initValues.length; i < cnt; i++) {
	                    sb.append("|").append(0);
	                }     
                } else {
                    sb.append(tag.initValue);
                }
                // Keyed without the "@script" marker, so two tags that differ only by it share one
                // row, and the later one wins.
                initVarsMap.put(tag.tag.replace("@script", ""), sb.toString());             
                        
            }
        }  

        initValueContent.append("Tag;InitValue\n");
        // HashMap order, so row order in initValue.csv is unspecified.
        for (Map.Entry<String, String> e : initVarsMap.entrySet()) {
            initValueContent.append(e.getKey()).append(";").append(e.getValue()).append("\n");
        }
        utility.writeStringToFile(fileName + "Scripts" + File.separator + initValuePrefix +  "initValue.csv", initValueContent.toString());

        String js = new org.renvimex.datamodule.Utility().getScriptsJs(project, addAtachedReports);
        utility.writeStringToFile(fileName + "Scripts" + File.separator + "scripts.js", js);
        
        RenvimexJS mjs = new RenvimexJS();
        mjs.setIsPython(isPython3);
        
        // generate_params snapshots attrStack into attrStackParams; otherwise attrStack is
        // restored from that snapshot. Items are copied with the copy constructor so a later run
        // cannot change the saved stack.
        if (generate_params) {
            attrStackParams = new LinkedList<>();
            for (AttrSetStack stack : attrStack) {
                AttrSetStack newStackItem = new AttrSetStack(stack);
                attrStackParams.add(newStackItem);
            }
        } else {
            attrStack = new LinkedList<>();
            for (AttrSetStack stack : attrStackParams) {
                AttrSetStack newStackItem = new AttrSetStack(stack);
                attrStack.add(newStackItem);
            }
        }
        
        // Must follow the attrStack restore above, since the stack is passed into generation;
        // reset_stack_params is not read in this method.
        renvimexJS = renvimexJs.getRenvimexJS(project, TRQ, TRQ2, null, mjs.getRenvimexStream(isTagLogEnable), addAtachedReports, attrStack, isPython3, data_diagnostic, initconf);
        // tablesNew is set only after getRenvimexJS runs, so this check must stay after that call.
        if (renvimexJs.tablesNew != null && !renvimexJs.tablesNew.isEmpty()) {
            initconf.tablesNew = renvimexJs.tablesNew;
            utility.writeStringToFile(this.getVariablesTablesLocation(), renvimexJs.tablesNew);
            utility.writeStringToFile(this.getVariablesTablesEveryLocation(), renvimexJs.tablesNew);
        }
        utility.writeStringToFile(fileName + "Scripts" + File.separator + "renvimex", renvimexJS);

        setProgressText("SCRIPTCOPY", "");
        try {            
            // wrap croneUtility.js into an exported function
            File f = new File(project.getPathProj(), "Scripts" + File.separator + "croneUtility.js");
            String fileContent = FileUtils.readFileToString(f, "UTF-8");
            // The source file becomes the body of __croneUtility and is exported as croneUtility,
            // so it must not contain its own top-level exports.
            fileContent = "function __croneUtility() {\n" + fileContent;
            fileContent += "}\n";
            fileContent += "exports.croneUtility=__croneUtility;\n";
            FileUtils.writeStringToFile(new File(fileName, "Scripts" + File.separator + "croneUtility.js"), fileContent, "UTF-8");
        } catch (Exception ex) {}

        project.getData().writeScriptAccesses(fileName + "script.acc");
        
        org.renvimex.datamodule.Utility u = new org.renvimex.datamodule.Utility();
        final HashMap<String, String> env = new HashMap<>();
        env.put("scripts.zip", "");
        u.dirToZip(project.getPathProj() + File.separator + "Scripts", fileName + "Scripts" + File.separator + "Scripts.zip", true, env, null);
        
        // c is one running count over both copy loops, so the progress text keeps counting through
        // UserFiles.
        Integer c = 0;
        try {
            FileFilter filterSc = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    // Names in nodeScriptReservedWords are never copied, so they cannot overwrite
                    // the generated files of the same names.
                    for (String filterName : ProjectData.nodeScriptReservedWords) {
                        if (pathname.getName().equals(filterName)) {
                            return false;
                        }
                    }
                    return true;
                }
            };
            File path = new File(project.getPathProj() + File.separator + "Scripts");
            File[] fileList = path.listFiles(filterSc);
            for (File f : fileList) {
                // Hidden entries such as ".git" are skipped and do not advance the counter.
                if (!f.getName().startsWith(".")) {
                    c++;
                    setProgressText("SCRIPTCOPY", (c).toString());
                    if (f.isDirectory()) {
                        try {
                            FileUtils.copyDirectory(f, new File(fileName + "Scripts", f.getName()));
                        } catch (Exception ex) {
                            data.printStackTrace(ex);                                
                        }
                    } else {
                        // Empty files are not copied, which leaves any generated file of the same
                        // name in place; this check does not apply to UserFiles.
                        if (f.length() > 0) {
                            try {
                                FileUtils.copyFile(f, new File(fileName + "Scripts" + File.separator + f.getName()));
                            } catch (Exception ex) {
                            }                        
                        }
                    }
                    
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        
        try {
            File path = new File(project.getPathProj() + File.separator + "Scripts" + File.separator + "UserFiles");
            File[] fileList = path.listFiles();
            // A missing UserFiles folder makes listFiles return null; the resulting
            // NullPointerException is caught and logged below.
            for (File f : fileList) {
                if (!f.getName().startsWith(".")) {
                    c++;
                    setProgressText("SCRIPTCOPY", (c).toString());
                    if (f.isDirectory()) {
                        try {
                            FileUtils.copyDirectory(f, new File(fileName + "Scripts" + File.separator + "UserFiles", f.getName()));
                        } catch (Exception ex) {
                            data.printStackTrace(ex);                                
                        }
                    } else {
                        try {
                            FileUtils.copyFile(f, new File(fileName + "Scripts" + File.separator + "UserFiles" + File.separator + f.getName()));
                        } catch (Exception ex) {
                        }
                    }
                }
                // .mrt report files are also copied into the reports folder, whether or not their
                // name starts with a dot.
                if (f.isFile() && f.getName().endsWith(".mrt")) {
                    String[] subDir = ProjectData.subDir;
                    File r = new File(fileName + subDir[subDir.length-1], "reports");
                    try {
                        r.mkdirs();
                    } catch (Exception ex) {}
                    try {
                        FileUtils.copyFile(f, new File(r.getAbsolutePath(), f.getName()));
                    } catch (Exception ex) {
                    }
                }                
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }    
        
        // Always rewritten with only the header row, dropping any rows from an earlier run.
        utility.writeStringToFile(fileName + "scripts.csv", "name;watchdog;trigger\n");
    }

    private void copySounds() {
        setProgressText("SOUNDS", "");
        new File(this.outputDir + "sounds").mkdirs();
        for (File f : data.loadFiles(this.project.getPathProj() + File.separator + "sounds", "mp3")) {
            try {
                FileUtils.copyFile(f, new File(this.outputDir + "sounds" + File.separator + f.getName()));
            } catch (Exception e) {
            }
        }
        for (File f : data.loadFiles(this.project.getPathProj() + File.separator + "sounds", "ogg")) {
            try {
                FileUtils.copyFile(f, new File(this.outputDir + "sounds", f.getName()));
            } catch (Exception e) {
            }
        }
    }

    private final class ConnectionTarget {

        public ProjectData.TrqData trq;
        public int connIndex;
        public String alias; //< Alias
        public String params; //< Parametry

        public ConnectionTarget(final String alias) {
            this.trq = new ProjectData.TrqData();
            this.connIndex = 0;
            this.alias = alias;
            this.params = "";
            // The given alias is first resolved through the alias map. Anything after ";" is
            // dropped to leave the bare alias, which is then looked up again to split it into
            // alias and parameters.
            this.alias = aliasMap.get(this.alias);
            if (this.alias == null) {
                this.alias = alias;
            }
            if (this.alias.contains(";")) {
                try {
                    this.alias = this.alias.split(";")[0];
                } catch (Exception e) {
                }
            }
            this.params = "";                    //Alias+Parametry
            final String sconn = aliasMap.get(this.alias);
            if (sconn != null) {
                final String[] alp = sconn.split(";", 2);
                if (alp.length > 0) {
                    this.alias = alp[0]; //return the alias
                }
                if (alp.length > 1) {
                    this.params = alp[1]; //return parameters
                }
            }
            // Takes the first connection whose alias matches, ignoring case. If none matches, the
            // index stays 0, which is the first connection.
            for (int i = 0; i < connections.size(); i++) {
                if (this.alias.equalsIgnoreCase(connections.get(i).getAlias())) {
                    connIndex = i;
                    break;
                }
            }
        }

    }

    private void writeTrqFiles() {
        setProgressText("TRQ", ""); //TRQ

        //Vytvoreni mapy spojeni na zaklade aliasu
        final Map<String, ProjectData.spojeniAll> mspllc = new HashMap<>();
        for (ProjectData.spojeniAll conn : connections) {
            mspllc.put(conn.getAlias(), conn);
        }

        for (ProjectData.TrqData d : trqDataList) {
            //Spojeni
            String conn = "script";
            String prefix = "";
            if (d.connID >= 0) {
                if (d.connID < connections.size()) {
                    conn = connections.get(d.connID).getAlias();
                    final ProjectData.spojeniAll all = mspllc.get(conn);
                    if (all != null) {
                        if (all.spojPlc != null) {
                            int cid = all.spojPlc.id;
                            prefix = all.spojPlc.prefix;
                            if(prefix==null){
                                prefix = "";
                            }
                        }
                    }
                }
            } else {
                // A negative connection id stands for a system connection and is written as its
                // absolute value between dollar signs, for example -3 becomes "$3$".
                conn = "$" + (-d.connID) + "$";
            }
            //Tagy
            for (ProjectData.TrqTagData tg : d.tags) {
                String tgt = data.upravaTaguSjednoceniZpet(tg.tag +"@"+ conn, aliasMap);
                org.renvimex.datamodule.tagdb.TagUnitNew tagunit = project.getData().db.getTagUnitForTag(tgt);
                if (tagunit != null) {
                    if (!tagunit.getEngunit().isEmpty() && !tagunit.getEngunit().equalsIgnoreCase("Not Set")) {
                        // Equations and scaling are applied only for a refresh of zero or more.
                        if (d.refresh >= 0) {
                            final String engunit = tagunit.getEngunit();
                            // An engineering unit starting with "##" holds an equation. One
                            // starting with a single "#" holds three scale factors separated by
                            // "#", for example "#1#0#10". The "##" test must come first, because
                            // those units also start with "#".
                            if (engunit.startsWith("##")) {
                                try {
                                    tg.equation = engunit.substring(2);
                                } catch (Exception e) {
                                }
                            } else if (engunit.startsWith("#")) {
                                final String[] scsb = engunit.substring(1).split("#");
                                if (scsb != null && scsb.length >= 3) {
                                    try {
                                        tg.scaleA = Double.valueOf(scsb[0]);
                                    } catch (NumberFormatException e) {
                                    }
                                    try {
                                        tg.scaleB = Double.valueOf(scsb[1]);
                                    } catch (NumberFormatException e) {
                                    }
                                    try {
                                        tg.scaleC = Double.valueOf(scsb[2]);
                                    } catch (NumberFormatException e) {
                                    }
                                    // Scaling is all or nothing: if any of the three factors fails
                                    // to parse, all three are cleared so a partial scale is never
                                    // written.
                                    if (tg.scaleA == null || tg.scaleB == null || tg.scaleC == null) {
                                        tg.scaleA = null;
                                        tg.scaleB = null;
                                        tg.scaleC = null;
                                    }
                                }
                            }
                        }
                    }
                }
                // The connection prefix is added after the database lookup, because the lookup
                // needs the unprefixed tag name.
                tg.tag = prefix+tg.tag;
            }
        } //for TrqData

        //Upraveni tridy
        for(ProjectData.TrqData d : trqDataList){
            // Clears the type of each TRQ entry so it is left out of the JSON written below.
            d.type = null;
            for(ProjectData.TrqTagData tg : d.tags){
                // Types 10 to 19 are folded into type 1, with the last digit kept as the subtype.
                // For example, type 13 becomes type 1 with subtype 3.
                if(tg.type>=10 && tg.type<20){
                    tg.subType = tg.type%10;
                    tg.type = 1;
                }
            }
        }

        //Ulozeni TRQ dat
        final Gson gson = new Gson();
        // Runs after the tag loops, so the JSON holds the prefixed tags and the folded types.
        final String merDataJson = gson.toJson(trqDataList, List.class);
        if (merDataJson.length() > 0) {
            utility.writeStringToFile(this.outputDir + this.filePrefix + ""+this.project.getData().settings.projectID + "_trq.json", merDataJson);
        }

        //Ulozeni diagnostiky
        final String diagnosticsJson = gson.toJson(this.trqDiagnostics, Map.class);
        if (diagnosticsJson.length() > 0) {
            utility.writeStringToFile(this.outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "diagnostics.json", diagnosticsJson);
        }

        //Vytvoreni TRQ souboru
        if (ProjectData.MakeTrqFile) {
            final StringBuilder sb = new StringBuilder();
            for (int tl = 0; tl < this.trqLines.size(); tl++) {
                try {
                    String trqLine = this.trqLines.get(tl);
                    //Hned za hlavickou
                    if (tl > 0) {
                        boolean addOp = false;
                        String sconn; //< spojeni jako index nebo system
                        int icoid = -1;     //< spojeni jako index
                        final String[] kc = trqLine.split("'");
                        //Spojeni
                        icoid = Integer.valueOf(kc[1]);
                        sconn = "";
                        String prefix = "";
                        if (icoid >= 0) {
                            sconn = connections.get(icoid).getAlias();
                            //hledani puvodniho spojeni
                            final ProjectData.spojeniAll all = mspllc.get(sconn);
                            if (all != null) {
                                if (all.spojPlc != null) {
                                    // The list index is replaced by the stored PLC id, so the
                                    // rewritten line refers to the connection by id rather than by
                                    // list position.
                                    icoid = all.spojPlc.id; //id
                                    prefix = all.spojPlc.prefix;
                                    if(prefix==null){
                                        prefix = "";
                                    }
                                }
                            }
                        } else {
                            // Same system-connection form as in the TRQ data loop: -2 becomes
                            // "$2$".
                            sconn = "$" + (-icoid) + "$";
                        }
                        //Sestaveni tagu
                        String tgs = "";
                        final String[] tags = kc[3].split(";");
                        int irefresh = -1;
                        try {
                            irefresh = Integer.parseInt(kc[2]);
                        } catch (Exception e) {
                        }

                        for (String etag : tags) {
                            // Entries without "~" carry no address and are dropped from the
                            // rebuilt tag list.
                            if (etag.contains("~")) { //Ma adresu?
                                //Nazev tagu
                                final String[] tnams = etag.split("\\~");
                                //Uprava na nazev tagu
                                final String tgt = data.upravaTaguSjednoceniZpet(tnams[0] +"@"+ sconn, aliasMap);
                                org.renvimex.datamodule.tagdb.TagUnitNew tagunit = project.getData().db.getTagUnitForTag(tgt);
                                if (!tgs.isEmpty()) {
                                    tgs += ";";
                                }
                                if (tagunit != null && !tagunit.getEngunit().isEmpty() && !tagunit.getEngunit().equalsIgnoreCase("Not Set") && irefresh >= 0) {
                                    final String engunit = tagunit.getEngunit();
                                    // The engineering unit string from the tag database is
                                    // appended straight after the tag name, before the address
                                    // part. Only the first two "~" parts survive in this branch.
                                    tgs += prefix+tnams[0] + engunit + "~" + tnams[1]; //zmena - diky faktorum v DB
                                    addOp = true;
                                } else if (tnams!=null && tnams.length>=3) {
                                    tgs += prefix+tnams[0] +"~"+tnams[1]+"~";
                                    // A third part longer than one character is cut to its first
                                    // two characters, joined by "~", for example "ab" becomes
                                    // "a~b". A one-character part is kept as is.
                                    if(tnams[2].length()>1){
                                        addOp = true;
                                        tgs += tnams[2].substring(0,1)+"~"+tnams[2].substring(1,2);
                                    }else{
                                        tgs += tnams[2];
                                    }
                                } else {
                                    tgs += prefix+etag;
                                }
                            }
                        }
                        // The line is rebuilt only when a tag gained an operator or engineering
                        // unit, or the connection has a tag prefix; otherwise the original text is
                        // kept byte for byte.
                        if (addOp || (prefix!=null && !prefix.isEmpty())) {
                            //Sestaveni radky
                            final StringBuilder nsb = new StringBuilder();
                            // Rejoins the fields with apostrophes, swapping in the resolved PLC id
                            // for field 1 and the rewritten tag list for field 3. The other fields
                            // are copied as split.
                            for (int i = 0; i < kc.length; i++) {
                                if (i > 0) {
                                    nsb.append("'");
                                }
                                if (i == 1) { //icoid
                                    nsb.append(icoid);
                                } else if (i == 3) { //Tagy
                                    nsb.append(tgs);
                                } else {
                                    nsb.append(kc[i]);
                                }
                            }
                            trqLine = nsb.toString();
                        }
                    }
                    sb.append("" + trqLine + "\n");
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
            if (sb.length() > 0) {
                utility.writeStringToFile(this.outputDir + this.filePrefix + this.project.getData().settings.projectID + ".trq", data.removeZeroString(data.removeZeroStringApostrof(sb.toString())));
            }
        }
    }

    public void makeLastDownloadInfo(String pathProj, boolean platiLocal) {
        setProgressText("DOWNLOADINFO", "");  //DOWNLOADINFO
        try {
            Calendar _kal = Calendar.getInstance();
            // Subtracts the zone and daylight offsets from the current time, then converts it to
            // seconds.
            long milis = _kal.getTimeInMillis() - _kal.get(Calendar.ZONE_OFFSET) - _kal.get(Calendar.DST_OFFSET);
            milis = milis / 1000;
            final String miliss = String.valueOf(milis);
            utility.writeStringToFile(pathProj + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "last_download.info", miliss);
            if (platiLocal) {
                utility.writeStringToFile(pathProj + "last_download.info", miliss);
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    private void copyMemFile(String nazev, String outputName) {
        final File filepath = new File(nazev + "mem");
        if (filepath.exists()) {
            if (filepath.length() > 0) {
                try {
                    // A failed copy is ignored, and the output file is still written from the
                    // source lines, which always end with a newline.
                    FileUtils.copyFile(new File(nazev + "mem"), new File(this.copyDir + File.separator + filepath.getName()));
                } catch (Exception e) {
                }
                final List<String> lines = utility.readLines(filepath.getAbsolutePath());
                final StringBuilder stringBuilder = new StringBuilder();
                for (String it : lines) {
                    stringBuilder.append(it).append("\n");
                }
                utility.writeStringToFile(outputName+"mem", stringBuilder.toString());
            }
        }
    }

    private void copyJsFile(String nazev, String outputName) {
        final File filepath = new File(nazev + "js");
        if (filepath.exists()) {
            if (filepath.length() > 0) {
                //rozparsovat a zkontrolovat zda existuje init a destroy funkce.
                final String jsText = utility.readFileToString(nazev + "js");
                // The script text is passed through checkInitPeriodicDestroy before being written,
                // and the same result goes to both the output and copy locations.
                final String parsedJs = this.scriptFunctions.checkInitPeriodicDestroy(jsText);
                utility.writeStringToFile(outputName+"js", parsedJs);
                utility.writeStringToFile(this.copyDir + File.separator + filepath.getName(), parsedJs);
            }
        }
    }

    private void copyKeyFile(String textSoubor, String keySoubor) {
        final File filepath = new File(textSoubor + "key");
        if (filepath.exists()) {
            try {
                FileUtils.copyFile(new File(textSoubor + "key"), new File(this.outputDir + this.filePrefix + keySoubor + ".svg.key"));
            } catch (Exception e) {
            }
        }
    }

    private void copyEffFile(String textSoubor, String keySoubor) {
        final File filepath = new File(textSoubor + ".eff");
        if (filepath.exists()) {
            try {
                FileUtils.copyFile(new File(textSoubor + ".eff"), new File(this.outputDir + this.filePrefix + keySoubor + ".eff"));
            } catch (Exception e) {
            }
        }
    }

    private void runCreateOldFiles() {
        if (ProjectData.CREATE_OLD_FILES_BY_DOWNLOAD) {
            CreateOldFiles cof = new CreateOldFiles();
            cof.createOldFiles(project, this.outputDir);
        }
    }

    public void writeConnectionsJson(boolean boxNew) {
        try {
            final Gson gson = new Gson();

            int i = 0;
            Boolean prvni = true;
            final StringBuilder sb = new StringBuilder();
            sb.append("{\"connections\":[");

            //Kopie se strukturou
            for (ProjectData.spojeniAll all : connections) {
                // Connections of none of the three kinds produce no JSON and are skipped without
                // adding a separator.
                String str = null;
                if (all.spojDb != null) {
                    // Ids are handed out in list order across all connection kinds. These are the
                    // ids that later replace list indexes in the TRQ file, so this must run before
                    // writeTrqFiles.
                    all.spojDb.id = i++;
                    str = gson.toJson(all.spojDb, ProjectData.spojeniDb.class);
                } else if (all.spojIot != null) {
                    all.spojIot.id = i++;
                    str = gson.toJson(all.spojIot, ProjectData.spojeniIot.class);
                } else if (all.spojPlc != null) {
                    all.spojPlc.id = i++;
                    all.spojPlc.hide = null;
                    all.spojPlc.separateWrites = null;
                    all.spojPlc.separateWritesPort = null;

                    if(all.spojPlc.plcType != ProjectData.TYPE_OPCUA.no){
                        all.spojPlc.opcuaCert = null;
                        all.spojPlc.opcuaKey = null;
                    }

                    if(all.spojPlc.plcType != ProjectData.TYPE_Genisys.no){
                        all.spojPlc.type = null;
                    }

                    if(all.spojPlc.plcType != ProjectData.TYPE_OPCUA.no){
                        all.spojPlc.createSubscription = null;
                        all.spojPlc.refreshSubscription = null;
                    }

                    // Serial connections take their port name and line settings from the device
                    // slot, counted from 1. A settings string needs six ";"-separated fields;
                    // "---" in the flow or sw field becomes "0". A bad slot or a short string is
                    // logged and the remaining fields are left as they were.
                    if (all.spojPlc.plcType == ProjectData.TYPE_MBSer.no) {
                        try{
                            if(boxNew){
                                all.spojPlc.portName = ProjectData.serialDevBoxNew[all.spojPlc.device - 1];
                            } else{
                                all.spojPlc.portName = ProjectData.serialDev[all.spojPlc.device - 1];
                            }
                            final String[] params = project.getData().settings.serialParams.get(all.spojPlc.device - 1).split(";");
                            all.spojPlc.speed = params[0];
                            all.spojPlc.parity = params[1];
                            all.spojPlc.stopbit = params[2];
                            all.spojPlc.databit = params[3];
                            all.spojPlc.flow = params[4].equals("---")?"0":params[4];
                            all.spojPlc.sw = params[5].equals("---")?"0":params[5];
                        }catch(Exception e){
                            data.printStackTrace(e);
                        }
                        all.spojPlc.deviceID = null;
                    } else if(all.spojPlc.plcType == ProjectData.TYPE_GenisysSer.no){
                        try{
                            if(boxNew){
                                all.spojPlc.portName = ProjectData.serialDevBoxNew[all.spojPlc.device - 1];
                            } else{
                                all.spojPlc.portName = ProjectData.serialDev[all.spojPlc.device - 1];
                            }
                            final String[] params = project.getData().settings.serialParams.get(all.spojPlc.device - 1).split(";");
                            all.spojPlc.speed = params[0];
                            all.spojPlc.parity = params[1];
                            all.spojPlc.stopbit = params[2];
                            all.spojPlc.databit = params[3];
                            all.spojPlc.flow = params[4].equals("---")?"0":params[4];
                            all.spojPlc.sw = params[5].equals("---")?"0":params[5];
                        }catch(Exception e){
                            data.printStackTrace(e);
                        }
                    }
                    if(all.spojPlc.plcType == ProjectData.TYPE_Genisys.no){
                        all.spojPlc.optwindow = null;
                        all.spojPlc.deviceID = null;
                    }
                    if(all.spojPlc.plcType == ProjectData.TYPE_GenisysSer.no){
                        all.spojPlc.optwindow = null;
                    }
                    all.spojPlc.toyopuc_link = null;
                    all.spojPlc.toyopuc_exchange = null;

                    //patch old format
                    if(all.spojPlc.path!=null && !all.spojPlc.path.isBlank() && all.spojPlc.path.matches("^[0-9]+,[0-9]+$")){
                        String[] kom = all.spojPlc.path.split(",");
                        if(kom!=null && kom.length==2){
                            all.spojPlc.slot = Integer.valueOf(kom[0]);
                            all.spojPlc.rack = Integer.valueOf(kom[1]);
                            all.spojPlc.path = "";
                        }
                    }

                    str = gson.toJson(all.spojPlc, ProjectData.spojeniPlc.class);
                }
                //Text
                if (str != null) {
                    if (!prvni) {
                        sb.append(",");
                    }
                    sb.append(str);        //Text
                    prvni = false;
                }
            }

            //Dodelani
            sb.append("]}");

            //Ulozeni
            utility.writeStringToFile(this.outputDir + "connections.json", sb.toString());

        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    private void showProgress(String text) {
        setProgressText(text, "");
    }

    private void setProgressText(String nazevhlidace, String textdoplneni) {
        if (progressLabel != null) {
            String nazevhlidace2 = nazevhlidace;
            // The extra text is appended after a space only when it is not blank. Without a label,
            // no progress is shown.
            if (!textdoplneni.isBlank()) {
                nazevhlidace2 += " " + textdoplneni;
            }
            final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/download/Bundle");
            progressLabel.setText(String.format(bundle.getString("PREPARING-FILE-FOR-DOWNLOADING"), nazevhlidace2));
        }
    }

    private Boolean addTag(String tag, Boolean kopiebool, String plc, webTags tags, Integer type, Integer len) {
        tag = this.utility.addPrefix2Tag(aliasMap, tag);
        String lplc = plc;
        if (tag.contains("@")) {
            final String[] tplc = tag.split("@", 2);
            if (tplc.length > 0) {
                tag = tplc[0];
            }
            if (tplc.length > 1) {
                lplc = tplc[1];
            }
        }
        if (!tag.isEmpty()) {
            final webTag w = new webTag(tag, len, "", type, tag, new DataTagy(), null, false);
            w.plc = lplc;

            boolean exist = false;
            for (webTag wt : tags.data) {
                if (wt.address.equals(w.address) && wt.plc.equals(w.plc)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                tags.data.add(w);
                kopiebool = true;
            }
        }
        return kopiebool;
    }

    private void importTagsFile(final CaseInsensitiveMap caseInsensitiveIndex, final String tagsFile, final String plc, webTags webTag, final Map<String, List<String>> listsByName) {
        //Zakladni seznam tagu
        try {
            final File ftags = new File(tagsFile);
            if (ftags.exists()) {
                final List<String> lines = utility.readLines(tagsFile);
                String lineS = null;
                String[] params;
                for (String line : lines) {
                    lineS = line;
                    if (lineS == null || lineS.isEmpty()) {
                        continue;
                    }
                    // ";;" is padded and a space is added at the end so that split keeps empty
                    // fields, including a trailing one.
                    lineS = lineS.replace(";;", "; ;");
                    params = (lineS + " ").split(";");
                    if (params != null && params.length >= 3) {
                        // Only lines whose first field starts with I, O or Q (ignoring case) are
                        // registered. A second letter S sets the S flag.
                        if (params[0].toUpperCase().startsWith("I") || params[0].toUpperCase().startsWith("O") || params[0].toUpperCase().startsWith("Q")) {
                            if (!params[2].isBlank()) {
                                //Registr
                                boolean kopiebool = false;
                                Integer type = 0;
                                Integer len = 1;
                                if (params[0].length() > 1) {
                                    if (params[0].toUpperCase().substring(1).startsWith("S")) {
                                        type = 1;
                                    }
                                }
                                //Pocet
                                if (params.length >= 4) {
                                    ProjectData.paramsData p2 = null;
                                    try {
                                        Gson gson = new Gson();
                                        // The length is read from JSON in field 4. If parsing
                                        // fails, the length stays at 1.
                                        p2 = gson.fromJson(params[4].trim(), ProjectData.paramsData.class);
                                    } catch (Exception e) {
                                    }
                                    if (p2 != null) {
                                        len = p2.length;
                                    }
                                }
                                //Tagy
                                if (params[2].startsWith("=")) { //=listname
                                    for (String tag : data.findTags(params[2].trim(), false)) {
                                        String lplc = plc;
                                        if (tag.contains("@")) { //plc from tag
                                            final String[] tplc = tag.trim().split("@");
                                            if (tplc != null && tplc.length >= 2) {
                                                lplc = tplc[1];
                                            }
                                        }
                                        addTag(tag, kopiebool, lplc, webTag, type, len);
                                    }
                                } else { //Jeden tag
                                    String lplc = plc;
                                    if (params[2].contains("@")) { //plc from tag
                                        final String[] tplc = params[2].trim().split("@");
                                        if (tplc != null && tplc.length >= 2) {
                                            lplc = tplc[1];
                                        }
                                    }
                                    addTag(params[2].trim(), kopiebool, lplc, webTag, type, len);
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

    /**
     * Adds the PLC to a bare tag, applies the alias prefixes, records "tag@plc" in tagsMap and
     * adds a webTag to tags once per address. It returns the full "tag@plc" key even when the tag
     * part is empty, but it creates no webTag in that case.
     */
    private String registerTag(String tag, CaseInsensitiveMap tagsMap, String plc, webTags tags, Map<String, String> prefixes)
    {
        if (!tag.contains("@"))
        {
            // A tag with no '@' is bound to the screen's PLC, so "Level" with plc "P1" becomes
            // "Level@P1" before the prefixes are applied.
            tag = tag+"@"+plc;
        }

        String saveTag = tag;
        // The prefix lookup may give a different PLC, so the split below reads the PLC back from
        // the prefixed result and does not reuse the plc argument.
        tag = utility.addPrefix2Tag(prefixes, saveTag);

        String fPLC = plc;
        if (tag.contains("@"))
        {
            // Limit 2 splits only at the first '@'. A tag "A@B@C" becomes tag "A" with PLC "B@C",
            // and the replace on spliter[0] does nothing because that part can no longer hold an
            // '@'.
            String[] spliter = tag.split("@", 2);
            if (spliter.length > 0)
                tag = spliter[0].replace("@", "");

            if (spliter.length == 2)
                fPLC = spliter[1];
        }

        String fullTag = tag+"@"+fPLC;
        // The value is empty because only the key matters. The map is case-insensitive, so "a@P"
        // and "A@P" count as one entry.
        tagsMap.put(fullTag, "");

        if (!tag.isEmpty())
        {
            webTag webT = new webTag(tag, 1, "", 0, tag, new DataTagy(), null, false);
            webT.plc = fPLC;

            boolean in = false;
            try
            {
                if (tags != null && tags.data != null)
                {
                    //Checks whether it has been added
                    for (webTag wt : tags.data)
                    {
                        // Duplicates are found by address only, so the same address on another PLC
                        // is not added a second time.
                        if (wt.address.equals(webT.address))
                        {
                            in = true;
                            break;
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                // A failed duplicate scan is only logged. The flag then stays false and the tag is
                // still added.
                data.printStackTrace(ex);
            }

            if (!in)
            {
                if (tags != null && tags.data != null)
                    tags.data.add(webT);
            }
        }

        return fullTag;
    }

    //Registers the tags used by the effects file that belongs to the screen
    private void loadEffectTags(CaseInsensitiveMap tagsMap, String fn, String plc, webTags tags, Map<String, String> prefixes, Map<String, List<String>> trqMap)
    {
        try
        {
            // Assumes fn ends in a 7-character suffix such as "svg.xml"; the last 7 characters are
            // cut off and "eff" is added. If fn is shorter than 7 characters, substring throws and
            // the outer catch logs it.
            String effP = fn.substring(0, fn.length()-7)+"eff";
            File f = new File(effP);
            if (f.exists())
            {
                // Removes the 4-character ".eff" from the file name, so "pump.eff" gives the name
                // "viewEff:pump".
                String fName = "viewEff:"+f.getName().substring(0, f.getName().length()-4);

                TM_global tmg = new TM_global();
                tmg.loadFromFile(f);
                for (TMSAVE_item eff : tmg.getEffects())
                {
                    // Only type 2 effects carry tags. Other effect types are skipped.
                    if (eff.type == 2)
                    {
                        // A value that starts with "=" is an equation that can hold several tags.
                        // Any other value is one tag reference.
                        if (eff.vals.startsWith("="))
                        {
                            //get tags within equation
                            utility.addName2equation(null, eff.vals.trim(), fName);
                            ArrayList<String> addrs = data.findTags(eff.vals.trim(), false);
                            for (String add : addrs)
                            {
                                registerTag(add, tagsMap, plc, tags, aliasMap);
                                String str = add;
                                String tagPlc = plc;

                                String[] splitan;
                                // String.split never returns null, so only the length check has
                                // any effect. A value with no '@' keeps the screen PLC.
                                if ((splitan = add.split("@")) != null)
                                {
                                    if (splitan.length > 1)
                                    {
                                        str = splitan[0];
                                        tagPlc = splitan[1];
                                    }
                                }

                                str = utility.addPrefix2Tag(aliasMap, str+"@"+tagPlc);
                                // The TRQ entry uses only the tag part of the prefixed name, with
                                // "@@1@@0" added after it, and is filed under the PLC taken from
                                // before the prefix was applied.
                                utility.trqAddTag(tagPlc, str.split("@")[0]+"@@1@@0", trqMap, false);
                            }
                        }
                        else
                        {
                            registerTag(eff.vals, tagsMap, plc, tags, aliasMap);
                            String str = eff.vals;
                            String tagPlc = plc;

                            String[] splitan;
                            if ((splitan = eff.vals.split("@")) != null)
                            {
                                if (splitan.length > 1)
                                {
                                    str = splitan[0];
                                    tagPlc = splitan[1];
                                }
                            }

                            str = utility.addPrefix2Tag(aliasMap, str+"@"+tagPlc);
                            utility.trqAddTag(tagPlc, str.split("@")[0]+"@@1@@0", trqMap, false);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            data.printStackTrace(ex);
        }
    }

    /**
     * Rewrites the JSON of an "open" attribute for download. It fills in window sizes from the
     * target screen, turns connection aliases into tag-count indexes, and records a copy with
     * prefixed screen names in attrSetList. On any error it returns the input unchanged or partly
     * rewritten.
     */
    private String rewriteOpenData(SVGDocument svg, String in, String plc, Map<String, DataTagy> tagsMap, String overrideOpenData)
    {
        String string = in;

        try
        {
            Gson gson = new Gson();
            AttrOpen att = gson.fromJson(string, AttrOpen.class);
            // This is the exact text of the old newWindow field. The no-openData branch below
            // replaces it by plain string matching, so it only matches if the serialized JSON
            // keeps this exact spacing.
            String fWindow = "\"newWindow\":\""+att.newWindow+"\"";

            // A value of 100 is the fallback when there is no root element. An attribute that is
            // missing or not numeric also ends up as 100 where it is parsed below.
            String elWidth = "100";
            String elHeight = "100";

            Element root = svg.getRootElement();
            if (root != null)
            {
                elWidth = root.getAttribute("width");
                elHeight = root.getAttribute("height");
            }

            if (att.openData != null)
            {
                // When the attribute has no open type, the override (an ActiveAreaData JSON) gives
                // the whole openData, but only if that override has a type itself.
                if (att.openData.type == null && overrideOpenData != null && !overrideOpenData.isEmpty())
                {
                    ActiveAreaData aad = gson.fromJson(overrideOpenData, ActiveAreaData.class);
                    if (aad != null && aad.openData != null && aad.openData.type != null)
                    {
                        att.openData = aad.openData;
                    }
                }

                if (att.openData.filter != null || att.openData.indexes != null || (att.openData.diribetGraphic != null && att.openData.diribetGraphic.filter != null))
                {
                    List<String> tgs = LinkNewJDialog.getFilterTags(att.openData);
                    for (String s : tgs)
                        utility.getElementDataAddTagAnim(aliasMap, tagsMap, s+"@@1", animCounter++, att.openData.sqlTableConn, null, false);
                }

                // Throws if type is still null at this point. The outer catch then leaves the
                // string unchanged.
                if (att.openData.type.equals("table"))
                {
                    utility.getElementDataAddTagAnim(aliasMap, tagsMap, "TABLE@@1", animCounter++, att.openData.sqlTableConn, null, true);
                    // The table's TRQ index is the position of the entry just added, so it relies
                    // on getElementDataAddTagAnim appending to tagsMap.
                    att.openData.sqlTableTrq = tagsMap.size()-1;
                }

                //Set width and height according to screen
                try
                {
                    if (att.openData.type != null && att.openData.screen != null && (att.openData.type.equalsIgnoreCase("win") || att.openData.type.equalsIgnoreCase("parwin")))
                    {
                        Boolean exists = false;
                        for (ProjectData.obrazovka o : project.getData().obrazovky)
                        {
                            if (o.name.equals(att.openData.screen))
                            {
                                exists = true;

                                // A screen's size is read from its SVG only once. After that it is
                                // cached on the screen entry with sizeSet, so later opens use the
                                // stored values.
                                if (o.sizeSet != null && o.sizeSet)
                                {
                                    elWidth = o.sizeW;
                                    elHeight = o.sizeH;
                                }
                                else
                                {
                                    File svgF = new File(project.getPathProj()+File.separator+att.openData.screen+".svg");
                                    if (svgF.exists())
                                    {
                                        org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                        SVGDocument loadedSvg = ut.getSvg(svgF);
                                        if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                        {
                                            root = loadedSvg.getRootElement();
                                            if (root != null)
                                            {
                                                elWidth = root.getAttribute("width");
                                                elHeight = root.getAttribute("height");

                                                o.sizeW = elWidth;
                                                o.sizeH = elHeight;
                                                o.sizeSet = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // A screen that is missing from the project list is still sized from its
                        // file if one exists, but the size is not cached.
                        if (!exists)
                        {
                            File svgF = new File(project.getPathProj()+File.separator+att.openData.screen+".svg");
                            if (svgF.exists())
                            {
                                org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                SVGDocument loadedSvg = ut.getSvg(svgF);
                                if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                {
                                    root = loadedSvg.getRootElement();
                                    if (root != null)
                                    {
                                        elWidth = root.getAttribute("width");
                                        elHeight = root.getAttribute("height");
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ex) {}

                if (att.openData.newWindow != null)
                {
                    if (att.openData.newWindow.scale != null)
                    {
                        int w = 100;
                        try
                        {
                            w = Integer.parseInt(elWidth);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        int h = 100;
                        try
                        {
                            h = Integer.parseInt(elHeight);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        // Scale is a percentage of the target screen's size. For example, a
                        // 800x600 screen at scale 50 gives a 400x300 window. Integer division
                        // truncates.
                        att.openData.newWindow.width = (w*att.openData.newWindow.scale/100);
                        att.openData.newWindow.height = (h*att.openData.newWindow.scale/100);
                    }
                    else if (att.openData.newWindow.width == null || att.openData.newWindow.height == null)
                    {
                        int w = 100;
                        try
                        {
                            w = Integer.parseInt(elWidth);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        int h = 100;
                        try
                        {
                            h = Integer.parseInt(elHeight);
                        }
                        catch (NumberFormatException ex) {} //not important, will be 100

                        att.openData.newWindow.width = w;
                        att.openData.newWindow.height = h;
                    }
                }

                if (att.openData.connections != null && !att.openData.connections.isEmpty())
                {
                    List<String> con = new ArrayList<>(); //note: index id
                    List<String> conPar = new ArrayList<>();

                    for (String aliasNew : att.openData.connections)
                    {
                        // An entry such as "$3$" is a positional parameter and stays as it is. It
                        // adds nothing to conPar, so conPar can be shorter than con.
                        if (aliasNew.matches("^\\$[0-9]*\\$$"))
                        {
                            //This is plc-independent
                            con.add(aliasNew);
                        }
                        else
                        {
                            String alias = aliasNew;
                            String an = "";

                            try
                            {
                                //Get alias
                                String rptr = aliasMap.get(aliasNew);

                                //Fix alias
                                String[] splitter = rptr.split(";");
                                if (splitter != null && splitter.length >= 2)
                                {
                                    alias = splitter[0];
                                    an = splitter[1];
                                }
                            }
                            catch (Exception ex)
                            {
                            }

                            conPar.add(an);

                            // An alias with no tag count falls back to index 1.
                            Integer index = tagCounts.get(alias);
                            if (index == null)
                                index = 1;

                            con.add(index.toString());
                        }
                    }
                    att.openData.connections = con;
                    att.openData.connectionsPar = conPar;
                }

                string = gson.toJson(att, AttrOpen.class);
            }
            else
            {
                //No openData
                try
                {
                    // A command like "v;Screen" opens a screen. Its size is looked up in the same
                    // way as for openData. PDF targets are skipped.
                    String[] spl = att.command.split(";");

                    if (spl != null && spl.length >= 2)
                    {
                        //Get width and height from the screen
                        if (spl[0].toLowerCase().equals("v") && !spl[1].startsWith("cmdPDF:"))
                        {
                            Boolean exists = false;
                            for (ProjectData.obrazovka o : project.getData().obrazovky)
                            {
                                if (o.name.equals(spl[1]))
                                {
                                    exists = true;

                                    if (o.sizeSet != null && o.sizeSet)
                                    {
                                        elWidth = o.sizeW;
                                        elHeight = o.sizeH;
                                    }
                                    else
                                    {
                                        File svgF = new File(project.getPathProj()+File.separator+spl[1]+".svg");
                                        if (svgF.exists())
                                        {
                                            org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                            SVGDocument loadedSvg = ut.getSvg(svgF);
                                            if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                            {
                                                root = loadedSvg.getRootElement();
                                                if (root != null)
                                                {
                                                    elWidth = root.getAttribute("width");
                                                    elHeight = root.getAttribute("height");

                                                    o.sizeW = elWidth;
                                                    o.sizeH = elHeight;
                                                    o.sizeSet = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (!exists)
                            {
                                File svgF = new File(project.getPathProj()+File.separator+spl[1]+".svg");
                                if (svgF.exists())
                                {
                                    org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();
                                    SVGDocument loadedSvg = ut.getSvg(svgF);
                                    if (loadedSvg != null && loadedSvg.getDocumentElement() != null)
                                    {
                                        root = loadedSvg.getRootElement();
                                        if (root != null)
                                        {
                                            elWidth = root.getAttribute("width");
                                            elHeight = root.getAttribute("height");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                }

                String newWindValue = "";
                // newWindow is a comma list such as "left=10,width=def*50". Only left, top, width
                // and height are kept. Any other key is dropped.
                if (att.newWindow != null && !att.newWindow.isEmpty())
                {
                    String[] spl = att.newWindow.split(",");
                    if (spl != null)
                    {
                        for (String s : spl)
                        {
                            String[] spl2 = s.split("=");
                            if (spl2 != null && spl2.length > 1)
                            {
                                if (spl2[0].equalsIgnoreCase("left") || spl2[0].equalsIgnoreCase("top"))
                                {
                                    if (!newWindValue.isEmpty())
                                        newWindValue += ",";

                                    newWindValue += s;
                                }
                                else if (spl2[0].equalsIgnoreCase("width"))
                                {
                                    if (!newWindValue.isEmpty())
                                        newWindValue += ",";

                                    int w;
                                    try
                                    {
                                        w = Integer.parseInt(elWidth);
                                    }
                                    catch (NumberFormatException ex)
                                    {
                                        w = 100;
                                    }

                                    // "def*N" means N percent of the screen dimension. For
                                    // example, a width of 800 with "def*50" gives 400. A bad N
                                    // counts as 100.
                                    if (spl2[1].toLowerCase().startsWith("def*"))
                                    {
                                        int proc;
                                        try
                                        {
                                            proc = Integer.parseInt(spl2[1].substring(4));
                                        }
                                        catch (NumberFormatException ex)
                                        {
                                            proc = 100;
                                        }
                                        w = w*proc/100;
                                        newWindValue += "width="+w;
                                    }
                                    else if (spl2[1].toLowerCase().startsWith("def"))
                                    {
                                        newWindValue += "width="+w;
                                    }
                                    else
                                    {
                                        newWindValue += s;
                                    }
                                }
                                else if (spl2[0].equalsIgnoreCase("height"))
                                {
                                    if (!newWindValue.isEmpty())
                                        newWindValue += ",";

                                    int h;
                                    try
                                    {
                                        h = Integer.parseInt(elHeight);
                                    }
                                    catch (NumberFormatException ex)
                                    {
                                        h = 100;
                                    }

                                    if (spl2[1].toLowerCase().startsWith("def*"))
                                    {
                                        int proc;
                                        try
                                        {
                                            proc = Integer.parseInt(spl2[1].substring(4));
                                        }
                                        catch (NumberFormatException ex)
                                        {
                                            proc = 100;
                                        }
                                        h = h*proc/100;
                                        newWindValue += "height="+h;
                                    }
                                    else if (spl2[1].toLowerCase().startsWith("def"))
                                    {
                                        newWindValue += "height="+h;
                                    }
                                    else
                                    {
                                        newWindValue += s;
                                    }
                                }
                            }
                        }
                    }
                }

                string = string.replace(fWindow, "\"newWindow\":\""+newWindValue+"\"");

                // The part after "~" is a ";" list of aliases. Each one becomes its tag-count
                // index, default 1, while "$n$" parameters are kept.
                if (att.command.contains("~"))
                {
                    String[] s2 = att.command.split("\\~");
                    if (s2 != null && s2.length > 1)
                    {
                        String[] s3 = s2[1].split(";");
                        if (s3 != null && s3.length > 0)
                        {
                            String newString = "";
                            for (String s : s3)
                            {
                                if (!newString.isEmpty())
                                    newString += ";";

                                if (s.matches("^\\$[0-9]*\\$$"))
                                {
                                    newString += s;
                                }
                                else
                                {
                                    Integer i = tagCounts.get(s);
                                    if (i == null)
                                        i = 1;

                                    newString += i.toString();
                                }
                            }

                            // The command is replaced in the JSON by text match, so an identical
                            // substring anywhere else in the JSON would be replaced too.
                            string = string.replace(att.command, s2[0]+"~"+newString);
                            att.command = s2[0]+"~"+newString;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
        }

        //Collect the open definition with screen names prefixed
        try
        {
            if (this.attrSetList == null)
                this.attrSetList = new AttrSetListOpen();

            Gson gsonTemp = new Gson();
            AttrOpen attFin = gsonTemp.fromJson(string, AttrOpen.class);

            // Only openData without newWindow is prefixed. Windows that carry their own newWindow
            // keep the bare screen name.
            if (attFin.openData != null && attFin.openData.screen != null && attFin.openData.type != null && attFin.openData.newWindow == null)
            {
                // "showparent" is a keyword, not a screen file, so it never gets the prefix.
                if ((attFin.openData.type.equalsIgnoreCase("win") || attFin.openData.type.equalsIgnoreCase("parwin")) && !attFin.openData.screen.equals("showparent"))
                {
                    attFin.openData.screen = this.filePrefix+attFin.openData.screen;
                }
                else if (attFin.openData.type.equalsIgnoreCase("advtr"))
                {
                    attFin.openData.screen = this.filePrefix+attFin.openData.screen;
                }
            }

            String[] spl = attFin.command.split(";", 2);
            // Commands of type v, g and b name a screen, and the prefix goes in front of that
            // screen name. For example, "v;Main" becomes "v;" plus the prefix plus "Main".
            if (spl.length == 2 && (spl[0].equalsIgnoreCase("v") || spl[0].equalsIgnoreCase("g") || spl[0].equalsIgnoreCase("b")) && !spl[1].equals("showparent"))
            {
                attFin.command = spl[0]+";"+this.filePrefix+spl[1];
            }

            this.attrSetList.listOpen.add(attFin);
        }
        catch (Exception ex)
        {
        }

        return string;
    }

    //Reads sets to find string connections - if automatic, the automatic connection will be asigned based on
    // connection type
    private static boolean resolveStringType(Project project, AttrSetData set)
    {
        if (set != null)
        {
            // Throws if setType or stringType is null. The check does not guard against that.
            if (set.setType.equalsIgnoreCase("string"))
            {
                String type;
                // Known types are kept as they are, and anything else counts as Automatic. The
                // result is written back only in the Automatic branch below.
                if (set.stringType.equalsIgnoreCase("EtherNet/IP") || set.stringType.equalsIgnoreCase("Siemens") || set.stringType.equalsIgnoreCase("General")
                    || set.stringType.equalsIgnoreCase("OPC") || set.stringType.equalsIgnoreCase("Modbus"))
                {
                    type = set.stringType;
                }
                else
                {
                    type = "Automatic";
                }

                if (set.stringType.equalsIgnoreCase("Automatic"))
                {
                    // Only connections that are not hidden are searched. The first one whose alias
                    // matches exactly decides the type.
                    List<ProjectData.spojeniAll> svc = project.getData().getSpojeNonHide();

                    for (ProjectData.spojeniAll conn : svc)
                    {
                        if (conn.getAlias().equals(set.connection))
                        {
                            if (conn.getPlcType().intValue() == ProjectData.TYPE_Control.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_Compact.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_Micro.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_SLC500.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_PLC5.no)
                            {
                                type = "EtherNet/IP";
                            }
                            else if (conn.getPlcType().intValue() == ProjectData.TYPE_S7.no
                                    || conn.getPlcType().intValue() == ProjectData.TYPE_S7New.no)
                            {
                                type = "Siemens";
                            }
                            else if (conn.getPlcType().intValue() == ProjectData.TYPE_OPCUA.no)
                            {
                                type = "OPC";
                            }
                            else if (conn.getPlcType().intValue() == ProjectData.TYPE_MB.no || conn.getPlcType().intValue() == ProjectData.TYPE_MBSer.no)
                            {
                                type = "Modbus";
                            }
                            else
                            {
                                type = "General";
                            }

                            break;
                        }
                    }

                    set.stringType = type;
                    return true; //the set was changed to its final type
                }
            }
        }

        return false;
    }

    private String effectJson;

    
    
    /**
     * Upraví interní objektový kód PLC automat podle definice spojení a konkrétní adresy
     * @param project projekt
     * @param tag tag
     * @param alias jméno spojení
     * @param plcType typ PLC
     * @param animType pracovní typ animace
     * @return objektový kód PLC
     */
    private String resolvePlcType(Project project, String tag, String alias, String plcType, String animType){
       
        String tagPlcType = plcType;
        
        
        // Only a plcType with at least three ';'-separated parts and the "Automatic" animation
        // type is rewritten; any other input is returned unchanged, with no bits suffix.
        String[] plcParams = plcType.split(";");
        if (plcParams.length >= 3 && animType.equalsIgnoreCase("Automatic")){
            // The first two parts are kept as they are; the third part is replaced by the resolved
            // connection family and a bit-width part is appended, e.g. "a;b;X" becomes
            // "a;b;Siemens;16bit".
            String basePlcType = plcParams[0] + ";" + plcParams[1]+";";
            String spojAlias = alias;
            String connType = plcParams[2];


            // A third part that is not one of the five known families is normalised to
            // "Automatic", so the tag lookup below can still replace it.
            if(!connType.equalsIgnoreCase("EtherNet/IP") &&
               !connType.equalsIgnoreCase("Siemens") &&
               !connType.equalsIgnoreCase("General") &&
               !connType.equalsIgnoreCase("OPC") && !connType.equalsIgnoreCase("Modbus")){
               connType = "Automatic";
            }
            
            // Expression tags starting with "=" have no single connection, so for them only the
            // normalised connection type from the plcType is used.
            if(!tag.startsWith("=")){
                String[] splitArr = tag.split("@");
                // A non-empty part after '@' in the tag overrides the alias passed in; "name@" or
                // a tag with no '@' keeps the given alias.
                if (splitArr.length > 1 && !splitArr[1].isEmpty()){
                    spojAlias = splitArr[1];                        
                }
            
                if (!spojAlias.isEmpty()){
                    //nalezení spojení s daným aliasem
                    List<ProjectData.spojeniAll> spojAllList = project.getData().getSpoje();
                    for(ProjectData.spojeniAll oneSpoj : spojAllList){
                        // The first connection whose alias matches exactly (case-sensitive)
                        // decides the family; if none matches, connType stays as normalised above.
                        if (oneSpoj.getAlias().equals(spojAlias)){

                            if (oneSpoj.getPlcType() == ProjectData.TYPE_Control.no || 
                                    oneSpoj.getPlcType() == ProjectData.TYPE_Compact.no || 
                                    oneSpoj.getPlcType() == ProjectData.TYPE_Micro.no ||
                                    oneSpoj.getPlcType() == ProjectData.TYPE_SLC500.no ||
                                    oneSpoj.getPlcType() == ProjectData.TYPE_PLC5.no
                                    ){
                                connType = "EtherNet/IP";                        
                            }else{
                                if (oneSpoj.getPlcType() == ProjectData.TYPE_S7.no 
                                        || oneSpoj.getPlcType() == ProjectData.TYPE_S7New.no){
                                    connType = "Siemens";
                                }else{
                                    if(oneSpoj.getPlcType() == ProjectData.TYPE_OPCUA.no){
                                        connType = "OPC";
                                    }else{
                                        if(oneSpoj.getPlcType() == ProjectData.TYPE_MB.no 
                                                || oneSpoj.getPlcType() == ProjectData.TYPE_MBSer.no){
                                            connType = "Modbus";
                                        }else{
                                            //další typy
                                            connType = "General";
                                        }
                                    }
                                }
                            }                                          
                            
                            break;
                        }
                     }
                }
            }
            tagPlcType = basePlcType + connType;        
            
            //přidat délku proměnné ze jména tagu
            String bits = "16";
            
            
            // The bit width is read from this.project, not from the project parameter, so both
            // must refer to the same project.
            TagUnitNew tagUnit = this.project.getData().db.getTagUnitForTag(tag);
                    
                    
            
            if(tagUnit != null){
                //najít bity                                       

                try {               
                    // The tag path is stored as a JSON array of strings; only the first entry is
                    // parsed, as paramsData, for its bits field.
                    Type typeTagPath = new TypeToken<LinkedList<String>>(){}.getType();
                    LinkedList<String> tagPaths = new Gson().fromJson(tagUnit.getPath(), typeTagPath);

                    if (tagPaths != null && tagPaths.size() > 0){
                        ProjectData.paramsData paramsTag = new Gson().fromJson(tagPaths.get(0), ProjectData.paramsData.class);  
                        if (paramsTag != null){
                            bits = paramsTag.bits.toString();
                        }
                    }
                } catch (Exception ex) {

                }
            }
    
            tagPlcType = tagPlcType + ";"+bits+"bit";
        }
        
        return tagPlcType;
        
    }

    
    /**
     * Přidání zvuků k prvku
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName použít název PLC
     * @param id ID prvku
     */
    private void addSounds(Element elem, String jsonString, String plcUseFileName, String id){
    
       try {
           Gson gson = new Gson();     
           AttrSoundList data = gson.fromJson(jsonString, AttrSoundList.class);
           // A JSON string without a list field makes data.list null, so the loop throws and the
           // exception is swallowed; earlier sounds in the list stay added.
           for(AttrSound oneSound : data.list){               
               
               webAttrSound soundAnim = new webAttrSound(id, "sound", oneSound);
               // Sound entries advance animCounter but register no tag, so later animation indexes
               // still shift by one for each sound.
               this.animCounter++;               
               
               anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, anims, soundAnim);
               
           }
           
       } catch (Exception ex) {
           
       }
        
        
    }

    
    /**
     * Přidání efektů k prvku
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName název PLC automatu
     * @param plcMaps mapa použití PLC automatů
     * @param idElementFull ID prvku
     */
    private void addEffects(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String idElementFull){
        
        webClickId clickAttr = null;
        
        try {
            Gson gson = new Gson();     
            EffectListTag effectList = gson.fromJson(jsonString, EffectListTag.class);
            for(EffectTag oneEffect : effectList.list){                              
                
                // Every effect takes the element's own id attribute, whatever id the JSON carried.
                oneEffect.id = elem.getAttribute("id");
                
                // Action "0" is a tag-driven effect; actions "1", "2" and "3" are mouse events
                // collected into a single webClickId for the element.
                if(oneEffect.action.equals("0")){
                    ArrayList<String> allTags = new ArrayList<>();

                    // An expression tag is expanded into all the tags it refers to, and each one
                    // is registered under the same cycleEnd index.
                    if (oneEffect.tag.startsWith("=")){
                        allTags = data.findTags(oneEffect.tag, false);
                    }else{
                        allTags.add(oneEffect.tag);
                    }                    

                    for(String oneTag : allTags){
                        utility.getElementDataAddTagEffect(this.aliasMap, plcMaps, oneTag+"@@"+"1",
                                    plcUseFileName, null, this.cycleEnd);                            
                    }   

                    // cycleEnd advances only when at least one tag was registered, so an effect
                    // with no tags does not use up an index.
                    if (allTags.isEmpty() == false){
                        this.cycleEnd++;
                    }
                }else{
                    if (clickAttr == null){
                        clickAttr = new webClickId(idElementFull);
                    }
                    
                    switch (oneEffect.action) {
                        case "1":
                            //klik  
                            clickAttr.onClick.add(this.cycleEnd++);
                            break;
                        case "2":
                            //mouseup
                            clickAttr.onUp.add(this.cycleEnd++);
                            break;
                        case "3":
                        //mousedown
                        clickAttr.onDown.add(this.cycleEnd++);
                            break;
                        // Unknown actions get no index, but the effect is still written to
                        // effectJson below.
                        default:
                            break;                               
                    }   
                }                
                
                WebEffectTag webEffect = new WebEffectTag(idElementFull, oneEffect);
                //přidání k JSONU
                if(webEffect.data.action.equals("0")){                    
                    this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webEffect);                    
                }else{
                    //click / register
                    if(!this.effectJson.isEmpty()){
                        this.effectJson += ",";
                    }

                    this.effectJson += new Gson().toJson(webEffect, WebEffectTag.class);
                }
               
            }
            
            // At most one click object is written per element, and only if at least one non-"0"
            // action was seen.
            if (clickAttr != null){                
                if(!this.clicks.isEmpty()){
                    this.clicks += ",";
                }
            
                this.clicks += new Gson().toJson(clickAttr, webClickId.class);
            }
            
        } catch (Exception ex) {
            
        }
        
        
    }

    
    /**
     * Přidání AttrSet na kliknutí
     * @param attrSetText kód
     */
    private void addClickSet(String attrSetText){
        
        try {
            Gson gson = new Gson(); 
            AttrSet data = gson.fromJson(attrSetText, AttrSet.class);
            
            // Only click sets with a real tag, a source starting with "c;" (any case), or an sql
            // or script main type are kept; the rest are dropped.
            if(!stripTagSuffix(data.tag).trim().isEmpty() || data.src.toLowerCase().startsWith("c;") 
                    || data.data.mainType.equals("sql") || data.data.mainType.equals("script")){
                //přidáme jen připojené klikací eventy
                
                if (this.attrSetList == null){
                    this.attrSetList = new AttrSetListOpen();
                }
                
                this.attrSetList.listClick.add(data);                
            }
            
        } catch (Exception ex) {
            
        }
        
    }

    
    /**
     * Přídání prvku text k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addText(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrText t = gson.fromJson(jsonString, AttrText.class);
            // animCounter is post-incremented, so each registered tag takes the current value and
            // the next tag gets the following number; the web object below must list its tags in
            // this same order.
            utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.tag+"@@"+"1", this.animCounter++,
                plcUseFileName, null, false);                
            
            webAttrText webText = new webAttrText(id, "text", t);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webText);
            
        } catch (Exception ex) {
           
        }
        
    }

    
    /**
     * Přidání prvku move k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addMove(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrMove t = gson.fromJson(jsonString, AttrMove.class);
            // The X and Y axes are registered independently; each one adds its tag, plus min and
            // max when these are tag names rather than numeric literals.
            if(t.isX()){
                //x
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.tag+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
                if(!data.isNumber(t.min)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.min+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
                if(!data.isNumber(t.max)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.max+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
            }
            if(t.isY()){
                //y
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.tagY+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
                if(!data.isNumber(t.minY)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.minY+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
                if(!data.isNumber(t.maxY)){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, t.maxY+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);
                }
            }
            
            webAttrMove webText = new webAttrMove(id, "move", t);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webText);
            
        } catch (Exception ex) {
           
        }
        
    }

    
    /**
     * Přidání prvku bar k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addBar(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrBar b = gson.fromJson(jsonString, AttrBar.class);
            // A missing "type" key defaults to "1". This is a plain substring test, so the word
            // "type" anywhere in the JSON, even inside a value, suppresses the default.
            if (!jsonString.contains("type")){
                b.type = "1";
            }
            
            utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag+"@@"+"1", this.animCounter++,
                plcUseFileName, null, false);
            // Numeric min and max values are taken as constants; anything else is registered as a
            // tag so that its value can be read.
            if(!data.isNumber(b.min)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(!data.isNumber(b.max)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            
            webAttrBar animBar = new webAttrBar(id, "bar", b);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, animBar);
            
        } catch (Exception ex) {
           
        }
        
    }

    
    /**
     * Přidání prvku výseč k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addCircleSector(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrCircleSector b = gson.fromJson(jsonString, AttrCircleSector.class);
            utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag+"@@"+"1", this.animCounter++,
                plcUseFileName, null, false);
            if(!data.isNumber(b.min)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(!data.isNumber(b.max)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            // The start and end angles follow the same rule: a literal number is a constant, and
            // any other value is a tag.
            if(!data.isNumber(b.aliasAngleFrom)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.aliasAngleFrom+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(!data.isNumber(b.aliasAngleTo)){   
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.aliasAngleTo+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            
            webAttrCircleSector animSect = new webAttrCircleSector(id, "circleSector", b);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, animSect);
            
        } catch (Exception ex) {
           
        }
        
    }

    
    /**
     * Přidání prvku lock k prvku animace
     * @param jsonString JSON řetězec
     * @param id ID prvku
     */
    private void addLock(String jsonString, String id){
        
        try {
            
            // Locks are collected only when attrLocks has been created; otherwise the call is a
            // no-op.
            if (this.attrLocks != null){
                Gson gson = new Gson(); 
                AttrLock b = gson.fromJson(jsonString, AttrLock.class);                
                webAttrLock lock = new webAttrLock(id, b);            
                this.attrLocks.add(lock);            
            }            
        } catch (Exception ex) {
           
        }
        
    }

    
    /**
     * Přidání připojení tagu k danému connection ID
     * @param addType kód
     * @param addTag tag
     * @param addConnName spojení
     * @return úspěch
     */
    private boolean addConnectionTag(AttrSetStack addType, String addTag, String addConnName){
        // The tag is resolved through its alias first; an empty result adds nothing and returns
        // false.
        String tag = resolveAliasedName(addTag).trim();
         if (!tag.isEmpty()){
            //přidat jako prvek pro kontrolu připojení
            AttrSetData dataAttr = new AttrSetData();

            dataAttr.mainType = null;
            dataAttr.setType = "slider";
            dataAttr.tag = tag;

            if (!dataAttr.tag.trim().isEmpty()){
                // connectionID becomes the index of the first connection with this exact alias.
                // Once an earlier call has set it, a later call with a non-matching name keeps the
                // old index, because it is never reset here.
                for(int i = 0; i < this.connections.size(); i++){
                    
                    ProjectData.spojeniAll oneSpoj = this.connections.get(i);
                
                    if (oneSpoj.getAlias().equals(addConnName)){
                        addType.connectionID = i;

                        break;
                    }
                }

                // When a connection index is known, the name is cleared and the check uses the
                // index; otherwise the raw connection name is passed on.
                if (addType.connectionID != null){
                    dataAttr.connection = null;
                }else{
                    dataAttr.connection = addConnName;
                }



                renvimexJs.addCheckRockwell(addType, dataAttr, false, false);
                return true;
            }
        }
         
        return false;
    }

    
    /**
     * Přidání prvku slider k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param plcMaps mapa PLC
     * @param id ID prvku
     */
    private void addSlider(Element elem, String jsonString, String plcUseFileName, Map<String,DataTagy> plcMaps, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrSlider b = gson.fromJson(jsonString, AttrSlider.class);
            // tag is dereferenced without a null check, so a slider JSON with no tag throws here
            // and adds no part of the slider.
            if (!b.tag.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if (b.tagUpdate != null && !b.tagUpdate.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tagUpdate+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if (b.tag2 != null && !b.tag2.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tag2+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if (b.tagUpdate2 != null && !b.tagUpdate2.isEmpty()){
                utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.tagUpdate2+"@@"+"1", this.animCounter++,
                    plcUseFileName, null, false);
            }
            if(b.min != null && !b.min.isEmpty()){
                if (data.isNumber(b.min) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            if(b.max != null && !b.max.isEmpty()){
                if (data.isNumber(b.max) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            if(b.min2 != null && !b.min2.isEmpty()){
                if (data.isNumber(b.min2) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.min2+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            if(b.max2 != null && !b.max2.isEmpty()){
                if (data.isNumber(b.max2) == false){
                    utility.getElementDataAddTagAnim(this.aliasMap, plcMaps, b.max2+"@@"+"1", this.animCounter++,
                        plcUseFileName, null, false);

                }
            }
            
            // The slider refers to the stack index attrStacks.size()-1, while its connection stack
            // is created with attrStacks.size(). These match only if addConnectedStack appends to
            // attrStacks, and the slider's stack is not added when no connection tag was found.
            webAttrSlider sliders = new webAttrSlider(id, "slider", b, attrStacks.size()-1);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, sliders);
            
            
            
            //přidání checků spojení pro slider
            AttrSetStack addType = new AttrSetStack(attrStacks.size());
            
            
            boolean add = false;
            
            // The connection checks use the opposite test to the registration above: min and max
            // go through addConnectionTag only when isNumber is true for them.
            if(this.addConnectionTag(addType, b.tag, b.plcName)){
                add = true;
            }
            if(b.tagUpdate != null){
                if(this.addConnectionTag(addType, b.tagUpdate, b.plcNameUpdate)){
                    add = true;
                }
            }
            if(b.min != null && !b.min.isEmpty()){
                if (data.isNumber(b.min)){
                    if(this.addConnectionTag(addType, b.min, b.plcName)){
                        add = true;
                    }
                }
            }
            if(b.max != null && !b.max.isEmpty()){
                if (data.isNumber(b.max)){
                    if(this.addConnectionTag(addType, b.max, b.plcName)){
                        add = true;
                    }
                }
            }
            
            // tag2 and tagUpdate2 are checked only for null; an empty string is filtered out
            // inside addConnectionTag.
            if(b.tag2 != null){
                if(this.addConnectionTag(addType, b.tag2, b.plcName2)){
                    add = true;
                }
            }
            if(b.tagUpdate2 != null){
                if(this.addConnectionTag(addType, b.tagUpdate2, b.plcNameUpdate2)){
                    add = true;
                }
            }
            if(b.min2 != null && !b.min2.isEmpty()){
                if (data.isNumber(b.min2)){
                    if(this.addConnectionTag(addType, b.min2, b.plcName2)){
                        add = true;
                    }
                }
            }
            if(b.max2 != null && !b.max2.isEmpty()){
                if (data.isNumber(b.max2)){
                    if(this.addConnectionTag(addType, b.max2, b.plcName2)){
                        add = true;
                    }
                }
            }
            
            // The stack is registered only if at least one tag resolved to a non-empty name, so
            // sliders without tags create no connection check.
            if (add == true){                
                addConnectedStack(addType);                
            }                        
            
        } catch (Exception ex) {
           
        }
        
    }

    
    /**
     * Přidání prvku zoom/visibility k prvku animace
     * @param elem prvek
     * @param jsonString JSON řetězec
     * @param plcUseFileName PLC automat
     * @param id ID prvku
     */
    private void addZoomVisibility(Element elem, String jsonString, String plcUseFileName, String id){
        
        try {
            Gson gson = new Gson(); 
            AttrZoomVisibility t = gson.fromJson(jsonString, AttrZoomVisibility.class);            

            // Zoom/visibility registers no tag through getElementDataAddTagAnim and leaves
            // animCounter unchanged; only the web object is added.
            webAttrZoomVisibility webText = new webAttrZoomVisibility(id, "zoomVisibility", t);
            this.anims = utility.getElementDataCheckTag(this.aliasMap, tagIds, attrAliases, plcUseFileName, elem, this.anims, webText);
            
        } catch (Exception ex) {
           
        }
        
    }

    private void processZoom(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrZoom o = gson.fromJson(a, AttrZoom.class);

            // Every animation registers its main tag; min and max register only when they hold a
            // tag name rather than a number. Each registration takes the next animCounter value,
            // so the ids follow this order.
            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            final webAttrZoom oo = new webAttrZoom(filePrefix, "zoom", o);
            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processRotate(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrRotate o = gson.fromJson(a, AttrRotate.class);

            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            final webAttrRotate oo = new webAttrRotate(filePrefix, "rotate", o);
            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processOpacity2(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrOpacity2 o = gson.fromJson(a, AttrOpacity2.class);

            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            final webAttrOpacity2 oo = new webAttrOpacity2(filePrefix, "opac2", o);
            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processOpacity(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrOpacity o = gson.fromJson(a, AttrOpacity.class);
            // Any parse or registration failure drops the whole animation silently, leaving anims
            // unchanged.
            final webAttrOpacity oo = new webAttrOpacity(filePrefix, "opac", o);

            utility.getElementDataAddTagAnim(aliasMap, tags, o.tag + "@@1", animCounter++, aliasOryg, null, false);

            if (!data.isNumber(o.min))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.min + "@@1", animCounter++, aliasOryg, null, false);
            }

            if (!data.isNumber(o.max))
            {
                utility.getElementDataAddTagAnim(aliasMap, tags, o.max + "@@1", animCounter++, aliasOryg, null, false);
            }

            anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processChart(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrChart o = gson.fromJson(a, AttrChart.class);

            // A chart without a list produces no output at all.
            if (o.list != null)
            {
                // The history depth defaults to 1 and is raised only when Chart_Type is "1" and
                // chart_depth parses to a positive integer; a zero, negative or non-numeric depth
                // keeps 1.
                String depth = "1";

                try
                {
                    String chartType = "";
                    String chartDepth = "";

                    final String p = MS.getAttributeMS(e, "componentData");
                    final Gson gson2 = new Gson();
                    final AttrComponent ac = gson2.fromJson(p, AttrComponent.class);

                    for (final AttrComponentInside aci : ac.list)
                    {
                        if (aci.variableName.equals("chart_depth"))
                        {
                            chartDepth = aci.value;
                        }

                        if (aci.variableName.equals("Chart_Type"))
                        {
                            chartType = aci.value;
                        }
                    }

                    if (chartType != null && chartType.length() > 0
                        && (chartDepth != null && chartDepth.length() > 0) && chartType.equalsIgnoreCase("1"))
                    {
                        try
                        {
                            final Integer depth2 = Integer.parseInt(chartDepth);

                            if (depth2 > 0)
                            {
                                depth = depth2.toString();
                            }
                        }
                        catch (final Exception ex2)
                        {
                        }
                    }
                }
                catch (final Exception ex)
                {
                }

                final webAttrChart oo = new webAttrChart(filePrefix);

                for (final AttrChartInside i : o.list)
                {
                    if (!i.tag.isEmpty())
                    {
                        utility.getElementDataAddTagAnim(aliasMap, tags, i.tag + "@@" + depth, null, aliasOryg, null, false);
                    }

                    if (!i.tag.isEmpty())
                    {
                        final String aliasOryg2 = aliasOryg;
                        final AttrChartInside i2 = i;
                        final Element e2 = e;
                        final Download down = this;
                        ArrayList<String> tt = null;

                        // A formula tag starting with "=" that contains ";" is registered whole
                        // only when it splits into exactly two parts; otherwise the tags
                        // referenced inside the formula are registered one by one.
                        if (i2.tag.startsWith("="))
                        {
                            if (i2.tag.contains(";"))
                            {
                                final String[] pom = i2.tag.split(";");

                                if (pom.length == 2)
                                {
                                    tt = new ArrayList<String>();
                                    tt.add(i2.tag);
                                }
                            }
                            else
                            {
                                tt = data.findTags(i2.tag, false);
                            }
                        }
                        else
                        {
                            tt = new ArrayList<String>();
                            tt.add(i2.tag);
                        }

                        if (tt != null && !tt.isEmpty())
                        {
                            for (final String s : tt)
                            {
                                String ss = aliasOryg2;
                                String ss2 = s;
                                // A tag written as "tag@alias" registers under that alias instead
                                // of the element's own, for example "Temp@Line1" gives tag "Temp"
                                // with alias "Line1".
                                if (ss2.contains("@"))
                                {
                                    final String[] s3 = ss2.split("@", 2);

                                    if (s3.length > 0)
                                    {
                                        ss2 = s3[0];
                                    }

                                    if (s3.length > 1)
                                    {
                                        ss = s3[1];
                                    }
                                }
                                down.utility.addTagId(down.tagIds, ss2, ss, e2.getAttribute("id"));
                            }
                        }
                    }

                    final webAttrChartInside ii = new webAttrChartInside();

                    // In a formula each referenced tag is prefixed where it appears in
                    // parentheses, so "=(A)+(B)" becomes "=(pA)+(pB)" with the prefixed names.
                    if (i.tag.startsWith("="))
                    {
                        final ArrayList<String> tt2 = data.findTags(i.tag, false);
                        String formula = i.tag;

                        for (final String s : tt2)
                        {
                            formula = formula.replace("(" + s + ")", "(" + utility.addPrefix2Tag(aliasMap, s) + ")");
                        }

                        ii.tag = formula;
                    }
                    else if (i.tag.isEmpty())
                    {
                        ii.tag = null;
                    }
                    else
                    {
                        ii.tag = utility.addPrefix2Tag(aliasMap, i.tag);
                    }

                    // Entries with an empty tag are left out of the chart list.
                    if (ii.tag != null)
                    {
                        oo.list.add(ii);
                    }
                }

                final Gson o2gson = new Gson();

                // Charts are collected as comma-separated JSON objects; the separator is added
                // only after the first entry.
                if (!charts.isEmpty())
                {
                    charts += ",";
                }
                charts += o2gson.toJson(oo, webAttrChart.class);
            }
        }
        catch (final Exception ex2)
        {
        }
    }

    private void processColor(final Element e, final String a, final String aliasOryg,
        final Map<String, DataTagy> tags, final String filePrefix)
    {
        try
        {
            final Gson gson = new Gson();
            final AttrColor o = gson.fromJson(a, AttrColor.class);

            if (o.list != null)
            {
                // Each entry of the color list is registered and emitted as its own animation.
                for (final AttrColorInside i : o.list)
                {
                    utility.getElementDataAddTagAnim(aliasMap, tags, i.tag + "@@1", animCounter++, aliasOryg, null, false);

                    if (!data.isNumber(i.data))
                    {
                        utility.getElementDataAddTagAnim(aliasMap, tags, i.data + "@@1", animCounter++, aliasOryg, null, false);
                    }

                    if (!data.isNumber(i.datamax))
                    {
                        utility.getElementDataAddTagAnim(aliasMap, tags, i.datamax + "@@1", animCounter++, aliasOryg, null, false);
                    }

                    final webAttrColor oo = new webAttrColor(filePrefix, "color", i);
                    anims = utility.getElementDataCheckTag(aliasMap, tagIds, attrAliases, aliasOryg, e, anims, oo);
                }
            }
        }
        catch (final Exception ex2)
        {
        }
    }

    /**
     * Returns the part before the first "@" only when an "@" splits the text into more than one
     * piece, so "Tag@Conn" gives "Tag" while "Tag@" stays unchanged.
     */
    private static String stripTagSuffix(String comLink)
    {
        String ss = comLink;
        if (ss.contains("@"))
        {
            final String[] s3 = ss.split("@");

            if (s3.length > 1)
            {
                ss = s3[0];
            }
        }
        return ss;
    }

    /**
     * Returns a copy of the parameters, so the caller's object is never changed.
     */
    private ProjectData.paramsData resolveParams(final ProjectData.paramsData par, final String connOryg, final String tag)
    {
        final ProjectData.paramsData par2 = new ProjectData.paramsData(par);

        String name = par2.name;

        // Any type name outside the five known ones, including null, is treated as "Automatic".
        if (name == null || (!name.equalsIgnoreCase("EtherNet/IP") && !name.equalsIgnoreCase("Siemens")
            && !name.equalsIgnoreCase("General") && !name.equalsIgnoreCase("OPC") && !name
            .equalsIgnoreCase("Modbus")))
        {
            name = "Automatic";
        }

        // A missing length defaults to 30.
        if (par2.length == null)
        {
            par2.length = 30;
        }

        // Only an "Automatic" type is resolved from the connection's PLC type; an explicitly named
        // type is returned unchanged apart from the default length.
        if (name.equalsIgnoreCase("Automatic"))
        {
            final List<ProjectData.spojeniAll> conns = project.getData().getSpojeNonHide();

            // The first non-hidden connection whose alias equals connOryg decides the type; with
            // no match the name stays as it came in.
            for (final ProjectData.spojeniAll c : conns)
            {
                if (c.getAlias().equals(connOryg))
                {
                    if (c.getPlcType() == ProjectData.TYPE_Control.no || c.getPlcType() == ProjectData.TYPE_Compact.no
                        || c.getPlcType() == ProjectData.TYPE_Micro.no || c.getPlcType() == ProjectData.TYPE_SLC500.no
                        || c.getPlcType() == ProjectData.TYPE_PLC5.no)
                    {
                        par2.name = "EtherNet/IP";
                        par2.lengthText = null;
                        par2.ends = null;
                        par2.bits = null;
                    }
                    else if (c.getPlcType() == ProjectData.TYPE_S7.no || c.getPlcType() == ProjectData.TYPE_S7New.no)
                    {
                        par2.name = "Siemens";
                        par2.lengthText = null;
                        par2.ends = null;
                        par2.bits = null;
                    }
                    else if (c.getPlcType() == ProjectData.TYPE_OPCUA.no)
                    {
                        par2.name = "OPC";
                        par2.ends = 0;
                        par2.lengthText = null;
                        par2.bits = null;
                    }
                    else if (c.getPlcType() == ProjectData.TYPE_MB.no || c.getPlcType() == ProjectData.TYPE_MBSer.no)
                    {
                        par2.name = "Modbus";
                        par2.ends = 0;
                        par2.bits = 16;
                        par2.lengthText = null;
                    }
                    else
                    {
                        par2.name = "General";
                        par2.ends = 0;
                        par2.bits = 16;
                        par2.lengthText = null;
                    }

                    break;
                }
            }

            // When the tag has a database entry, the byte order and bit width stored in the first
            // element of its path override the defaults set above; a path that fails to parse
            // leaves the defaults in place.
            final TagUnitNew t = project.getData().db.getTagUnitForTag(tag);

            if (t != null)
            {
                try
                {
                    final Type linkedListType = new TypeToken<LinkedList<String>>()
                    {
                    }.getType();
                    final LinkedList<String> attrsInfo = new Gson().fromJson(t.getPath(), linkedListType);

                    if (attrsInfo != null && attrsInfo.size() > 0)
                    {
                        final Gson gson = new Gson();
                        final ProjectData.paramsData par3 = gson.fromJson(attrsInfo.get(0), ProjectData.paramsData.class);

                        if (par3 != null)
                        {
                            par2.ends = par3.ends;
                            par2.bits = par3.bits;
                        }
                    }
                }
                catch (final Exception ee)
                {
                }
            }
        }

        return par2;
    }

    // Resolves "Automatic" communication types in the inkscape labels of the children, recursively
    private boolean processLabels(final SVGDocument document, final Element group, final String aliasOryg)
    {
        boolean save = false;

        try
        {
            if (document != null && group != null)
            {
                final NodeList list2 = group.getChildNodes();

                if (list2 != null)
                {
                    for (int i2 = 0; i2 < list2.getLength(); ++i2)
                    {
                        // A child that is not an Element, or has no usable label, fails the cast
                        // or parse and is skipped without stopping the loop.
                        try
                        {
                            final Element el = (Element) list2.item(i2);

                            boolean save2 = false;

                            final String label = MS.getAttributeMS(el, "label");

                            // Only labels that look like a JSON object hold animation attributes;
                            // they are wrapped in brackets so the list of attributes parses in one
                            // call.
                            if (label.startsWith("{") && label.endsWith("}"))
                            {
                                final Type typeAttrs = new TypeToken<List<attrPomClass>>()
                                {
                                }.getType();
                                final List<attrPomClass> pp = new Gson().fromJson("[" + label + "]", typeAttrs);

                                final LinkedList attrsInfo = new org.renvimex.datamodule.Utility()
                                    .getParseAnimace(label);

                                // The parsed attribute list and attrsInfo are indexed together, so
                                // both must hold the same entries in the same order.
                                for (int i3 = 0; i3 < pp.size(); ++i3)
                                {
                                    final String pom = new Gson().toJson(attrsInfo.get(i3));

                                    if (pp.get(i3).attr.equals("get"))
                                    {
                                        final Gson gson = new Gson();
                                        final AttrGet a = gson.fromJson(pom, AttrGet.class);

                                        if (a.param.equalsIgnoreCase("Automatic"))
                                        {
                                            String p = a.stringType;
                                            final String[] sst = p.split(";");

                                            // A stringType whose third ";" field is not one of the
                                            // five known type names is reset to "Automatic" before
                                            // resolution, keeping the first two fields.
                                            if (sst != null && sst.length >= 3)
                                            {
                                                final String sst2 = sst[2];

                                                if (!sst2.equalsIgnoreCase("EtherNet/IP") && !sst2.equalsIgnoreCase("Siemens")
                                                    && !sst2.equalsIgnoreCase("General") && !sst2.equalsIgnoreCase("OPC") && !sst2
                                                    .equalsIgnoreCase("Modbus"))
                                                {
                                                    p = sst[0] + ";" + sst[1] + ";" + "Automatic";
                                                }
                                            }

                                            p = resolvePlcType(project, a.tag, aliasOryg, p, a.param);
                                            a.stringType = p;

                                            final String[] sst3 = p.split(";");

                                            if (sst3 != null && sst3.length >= 3)
                                            {
                                                sst3[2].equalsIgnoreCase("EtherNet/IP");
                                            }

                                            attrsInfo.set(i3, gson.toJson(a, AttrGet.class));
                                            save2 = true;
                                        }
                                        else if (a.param.equalsIgnoreCase("EtherNet/IP"))
                                        {
                                            attrsInfo.set(i3, gson.toJson(a, AttrGet.class));
                                            save2 = true;
                                        }
                                    }
                                    else if (pp.get(i3).attr.equals("setlist"))
                                    {
                                        final AttrSetList a = new Gson().fromJson(pom, AttrSetList.class);

                                        boolean ok = false;

                                        for (final AttrSet s : a.listClick)
                                        {
                                            if (resolveAutomaticType(s, project, aliasOryg))
                                            {
                                                ok = true;
                                                save2 = true;
                                            }
                                        }

                                        for (final AttrSet s : a.listDown)
                                        {
                                            if (resolveAutomaticType(s, project, aliasOryg))
                                            {
                                                ok = true;
                                                save2 = true;
                                            }
                                        }

                                        for (final AttrSet s : a.listUp)
                                        {
                                            if (resolveAutomaticType(s, project, aliasOryg))
                                            {
                                                ok = true;
                                                save2 = true;
                                            }
                                        }

                                        if (ok)
                                        {
                                            attrsInfo.set(i3, new Gson().toJson(a, AttrSetList.class));
                                        }
                                    }
                                }

                                // The label is written back only when an entry was rewritten, so
                                // untouched labels keep their original text.
                                if (save2)
                                {
                                    el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label",
                                        new org.renvimex.datamodule.Utility().correctAfterToJson(attrsInfo));
                                    save = true;
                                }
                            }

                            // Children are always walked, whether or not this element's label
                            // changed; the result is true when any element in the subtree was
                            // rewritten.
                            if (processLabels(document, el, aliasOryg))
                            {
                                save = true;
                            }
                        }
                        catch (final Exception ee)
                        {
                        }
                    }
                }
            }
        }
        catch (final Exception ee2)
        {
            data.printStackTrace(ee2);
        }

        return save;
    }

    /**
     * Fills the connection fields of a stack entry from a set action; does nothing when the action
     * has no data or no connection.
     */
    private void fillConnection(final AttrSetStack s, final AttrSet a)
    {
        if (a.data == null || a.data.connection == null || a.data.connection.isEmpty())
        {
            return;
        }

        // A connection containing "$" is a parameter reference: all non-digits are dropped and the
        // rest is the parameter number, so "$12" gives 12; if no digits remain, or the number
        // overflows an Integer, the parameter falls back to 0.
        if (a.data.connection.contains("$"))
        {
            String conn = a.data.connection;
            try
            {
                conn = conn.replaceAll("[^0-9]", "");

                s.connectionPar = Integer.valueOf(conn);
            }
            catch (final Exception ex2)
            {
                s.connectionPar = 0;
            }
        }
        else
        {
            // Other connections go through the alias map first; a mapped value may carry extra
            // fields after ";", and only the part before the first ";" is the connection alias. An
            // unmapped name is used as written.
            String conn = aliasMap.get(a.data.connection);

            if (conn == null)
            {
                conn = a.data.connection;
            }
            else
            {
                final String[] ss = conn.split(";");

                if (ss != null && ss.length > 0)
                {
                    conn = ss[0];
                }
            }

            // connectionID is the position in the connections list, so that list's order must
            // match the order used when the IDs are read back. If no alias matches, connectionID
            // is left as it was.
            for (int y = 0; y < connections.size(); ++y)
            {
                final ProjectData.spojeniAll cc = connections.get(y);
                if (cc.getAlias().equals(conn))
                {
                    s.connectionID = y;

                    // The bound check keeps the look-ahead inside the list when the matching
                    // connection is the last entry.
                    if (cc.isSeparateWrites() && y < connections.size() - 1)
                    {
                        final ProjectData.spojeniAll cc2 = connections.get(y + 1);

                        // A connection flagged for separate writes may be followed by a companion
                        // entry aliased "<connection>_Write"; when that exact alias is next in the
                        // list, writes go to it instead, otherwise the base index stays.
                        if (cc2.getAlias().equals(a.data.connection + "_Write"))
                        {
                            s.connectionID = y + 1;
                        }
                    }

                    break;
                }
            }
        }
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
                                    ProjectData.paramsData params = gson.fromJson(list.get(0), ProjectData.paramsData.class);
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
            AttrSetList list = gson.fromJson(json, AttrSetList.class);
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
        AttrGet get = (new Gson()).fromJson(json, AttrGet.class);
        boolean automaticResolution = false;

        try {
            String tagType;
            if (get.param.equalsIgnoreCase("Automatic")) {
                tagType = get.stringType;
                // stringType is expected as "a;b;protocol". A third field naming a known protocol
                // keeps its value. Any other value is replaced with "Automatic" before resolution.
                String[] splat = tagType.split(";");
                if (splat != null && splat.length >= 3) {
                    String protocol = splat[2];
                    if (protocol.equalsIgnoreCase("EtherNet/IP") || protocol.equalsIgnoreCase("Siemens") || protocol.equalsIgnoreCase("General") || protocol.equalsIgnoreCase("OPC") || protocol.equalsIgnoreCase("Modbus")) {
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
                String[] stringTypeParts = get.stringType.split(";");
                tagType = stringTypeParts[0];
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

	
	private void processShape(ProjectData.obrazovka obr,
			SVGDocument document, Element shapeElement, String lastAlias,
			Map<String, DataTagy> map) {

		try {
			if (EditorToolkit.isElementAShape(shapeElement) == false)
				return;

			String id = shapeElement.getAttribute("id");

			String sDelete = null;
			// Shapes flagged deleteme="true" are detached from the document here and get no
			// further processing, not even the background check.
			if ((sDelete = MS.getAttributeMS(shapeElement, "deleteme")) != null) {
				if (sDelete.equalsIgnoreCase("true")) {

					shapeElement.getParentNode().removeChild(shapeElement);

					return;
				}
			}

			// the background element is never processed
			if (id.equals("pozadiNoSeL")) {
				return;
			}

			boolean changed = false;

			String label = MS.getAttributeMS(shapeElement, "label");

			String data2 = MS
					.getAttributeMS(shapeElement, "ActiveAreaData");

			if (label != null) {
				label = label.replace("\\u003d", "=");
			}

			// Only a label wrapped in braces is treated as a list of animation objects; any other
			// label leaves the shape untouched.
			if (label != null && label.startsWith("{")
					&& label.endsWith("}")) {

				attrSetList = null;

				String json = null;

				Type arrayType = new TypeToken<List<attrPomClass>>() {
				}.getType();

				// The label is parsed twice: once into typed entries to read each "attr" kind, and
				// once into raw objects to rebuild the JSON. Both lists are walked by the same
				// index i, so both parses must yield entries in the same order and count.
				List<attrPomClass> animaceList = new Gson().fromJson(
						"[" + label + "]", arrayType);

				LinkedList<Object> animObjList = new org.renvimex.datamodule.Utility()
						.getParseAnimace(label);

				AttrPravaViz pravaViz = null;
				AttrPravaWrite pravaWrite = null;

				for (int i = 0; i < animaceList.size(); i++) {

					if (animaceList.get(i).attr == null)
						continue;

					// Each handler gets the raw object of entry i as its own JSON text, not the
					// whole label.
					json = new Gson().toJson(animObjList.get(i));

					switch (animaceList.get(i).attr) {

					case "set":
						addClickSet(json);
						break;

					case "setlist":
						String label1;

						// A non-null result replaces entry i in the raw list, and the label is
						// later rebuilt from that list.
						if ((label1 = convertAttrSetList(json, lastAlias, map)) != null) {

							animObjList.set(i,
									((JSONArray) JSONValue.parse("[" + label1 + "]")).get(0));
							changed = true;
						}

						break;

					case "lock":
						addLock(json, id);
						break;

					case "chart":
						processChart(shapeElement, json, lastAlias, map, id);
						break;

					case "color":
						processColor(shapeElement, json, lastAlias, map, id);
						break;

					case "get":
						String label2;

						if ((label2 = processAttrGet(shapeElement, json, lastAlias, map, id)) != null) {

							animObjList.set(i,
									((JSONArray) JSONValue.parse("[" + label2 + "]")).get(0));
							changed = true;
						}

						break;

					case "move":
						addMove(shapeElement, json, lastAlias, map, id);
						break;

					case "rotate":
						processRotate(shapeElement, json, lastAlias, map, id);
						break;

					case "text":
						addText(shapeElement, json, lastAlias, map, id);
						break;

					case "slider":
						addSlider(shapeElement, json, lastAlias, map, id);
						break;

					case "circleSector":
						addCircleSector(shapeElement, json, lastAlias, map, id);
						break;

					case "bar":
						addBar(shapeElement, json, lastAlias, map, id);
						break;

					case "open":

						String label3;
						// This handler returns its input when nothing changed, so the replacement
						// test is a comparison with json rather than a null check.
						if (!(label3 = rewriteOpenData(document, json, id, map,
								data2)).equals(json)) {

							animObjList.set(i,
									((JSONArray) JSONValue.parse("[" + label3 + "]")).get(0));
							changed = true;

						}

						break;

					case "pravaViz":
						pravaViz = new Gson().fromJson(json,
								AttrPravaViz.class);
						break;

					case "pravaWrite":
						pravaWrite = new Gson().fromJson(json,
								AttrPravaWrite.class);
						break;

					case "zoom":
						processZoom(shapeElement, json, lastAlias, map, id);
						break;

					case "zoomVisibility":
						addZoomVisibility(shapeElement, json, lastAlias, id);
						break;

					case "opac":
						processOpacity(shapeElement, json, lastAlias, map, id);
						break;
						
					case "opac2":
						processOpacity2(shapeElement, json, lastAlias, map, id);
						break;	
						
					case "soundlist":
						addSounds(shapeElement, json, lastAlias, id);
						break;

					case "effectlist":
						addEffects(shapeElement, json, lastAlias, map, id);
						break;
					}

				}

				// The rebuilt label goes back into inkscape:label only when some handler rewrote
				// an entry. Otherwise the stored label keeps its original text.
				if (changed) {
					label = new org.renvimex.datamodule.Utility().correctAfterToJson(animObjList);
					
					shapeElement
							.setAttributeNS(
									"http://www.inkscape.org/namespaces/inkscape",
									"inkscape:label", label);
				}

				if (vizRights != null) {

					// A missing pravaViz entry or a non-numeric level ends up as -1, and the shape
					// is then added to no level list. Only levels 0 to 9 have lists.
					int viz = -1;
					try {
						viz = Integer.parseInt(pravaViz.level);
					} catch (Exception e) {
						viz = -1;
					}

					try {

						switch (viz) {
						case 0:
							vizRights.level0.add(id);
							break;
						case 1:
							vizRights.level1.add(id);
							break;
						case 2:
							vizRights.level2.add(id);
							break;
						case 3:
							vizRights.level3.add(id);
							break;
						case 4:
							vizRights.level4.add(id);
							break;
						case 5:
							vizRights.level5.add(id);
							break;
						case 6:
							vizRights.level6.add(id);
							break;
						case 7:
							vizRights.level7.add(id);
							break;
						case 8:
							vizRights.level8.add(id);
							break;
						case 9:
							vizRights.level9.add(id);
							break;
						}
					} catch (Exception ex) {
						data.printStackTrace(ex);
					}

					try {
						if (pravaViz != null && pravaViz.groupIDs != null) {

							for (String groupId : pravaViz.groupIDs) {

								LinkedList<String> gl;

								// Group lists are created on first use, so each group ID maps to
								// every shape id that names it.
								if ((gl = vizRights.groupID
										.get(groupId)) == null) {
									gl = new LinkedList<String>();
								}

								gl.add(id);
								vizRights.groupID.put(groupId, gl);
							}
						}
					} catch (Exception ex) {
						data.printStackTrace(ex);
					}

				}

				if (attrSetList != null) {

					List spojeList = project.getData().getSpoje();

					// -1 means no write level of its own. Ancestors and the screen can only raise
					// it, because the highest level found wins.
					Integer highAccess = -1;
					LinkedList<String> accessIDs = new LinkedList<String>();

					if (pravaWrite != null) {
						highAccess = Integer.valueOf(pravaWrite.level);
						accessIDs = pravaWrite.groupIDs;
					}

					Node elParent = shapeElement;

					// write rights of the ancestor shapes apply to this shape too
					while (elParent != null) {

						elParent = elParent.getParentNode();

						if (elParent == null)
							break;

						// Anything that fails while reading one ancestor is ignored, and the walk
						// moves on to the next ancestor.
						try {

							if (EditorToolkit
									.isElementAShape((Element) elParent) == false)
								continue;

							Element el1 = (Element) elParent;
							String label4 = MS.getAttributeMS(el1, "label");

							if (label != null && label.startsWith("{")
									&& label.endsWith("}")) {

								Type arrayType2 = new TypeToken<List<attrPomClass>>() {
								}.getType();

								List<attrPomClass> animaceList2 = new Gson()
										.fromJson("[" + label4 + "]", arrayType2);

								LinkedList<Object> animObjList2 = new org.renvimex.datamodule.Utility()
										.getParseAnimace(label4);
								String json2;

								for (int i = 0; i < animaceList2.size(); i++) {

									json2 = new Gson().toJson(animObjList2
											.get(i));

									if (animaceList2.get(i).attr != null
											&& animaceList2.get(i).attr
													.equals("pravaWrite")) {

										AttrPravaWrite writeParent = new Gson()
												.fromJson(json2,
														AttrPravaWrite.class);
										
										int LevelRim = Integer.parseInt(writeParent.level);

                                        if (highAccess < LevelRim) {	
											highAccess = LevelRim;

										}

										// Group IDs narrow at each ancestor that has a pravaWrite
										// entry. See intersectLists for how empty lists behave.
										LinkedList<String> groupIDsFinded = intersectLists(
												accessIDs, writeParent.groupIDs);

										accessIDs = groupIDsFinded;
									}

								}

							}
						} catch (Exception e) {
						}

					}

					// The screen's own write level is a floor. For example, a shape level 2 on a
					// screen with writeAcess 3 ends up at 3.
					if (highAccess < obr.writeAcess) {
						highAccess = obr.writeAcess;
					}
					
					// The screen's write group IDs narrow the collected group IDs once more, after
					// all the ancestors.
					LinkedList<String> fixArr =  intersectLists(
							accessIDs, obr.AccessWriteGroupIDs);

					webAttrSetList wa = new webAttrSetList(id, "setlist",
							highAccess.toString(), attrSetList, fixArr);


					// Connections are indexed by alias so that assignConnection can resolve each
					// tag's PLC name.
					Map<String, ProjectData.spojeniAll> spojeAllAliasMap = new HashMap<String, ProjectData.spojeniAll>();

					if (spojeList != null) {
						for (ProjectData.spojeniAll spojeAll : connections) {
							spojeAllAliasMap.put(spojeAll.getAlias(), spojeAll);
						}

					}

					AttrSet attrSet;

					Iterator<AttrSet> listClickItr = wa.data.listClick
							.iterator();
					while (listClickItr.hasNext()) {

						attrSet = listClickItr.next();

						attrSet.tag = attrSet.tag.trim();

						if (attrSet.tag.isEmpty() == false) {
							// Memory tags get no connection, tag id or alias entry. Memory is
							// shown either by data.mainType "memory" or, when data is null, by
							// memory "YES".
							if ((attrSet.data != null && !attrSet.data.mainType
									.equals("memory"))
									|| (attrSet.data == null && !attrSet.memory
											.equalsIgnoreCase("YES"))) {

								if (attrSet.tag.contains("@")) {

									// "Temp@PLC1" becomes tag "Temp" on plcName "PLC1". Only the
									// first '@' splits. A tag without '@' belongs to the alias in
									// effect for this shape.
									String[] arr = attrSet.tag.split("@", 2);

									if (arr.length > 0) {
										attrSet.tag = arr[0];
									}
									if (arr.length > 1) {
										attrSet.plcName = arr[1];
									}
								} else {
									attrSet.plcName = lastAlias;
								}

								applySeparateWrites(spojeAllAliasMap, attrSet);

								utility.addTagId(tagIds, attrSet.tag, attrSet.plcName,
										id);

								if (attrAliases != null)
									attrAliases.put(
											attrSet.tag + "@" + attrSet.plcName,
											attrSet.alias);

								if (caseInsensitiveIndex != null)
									caseInsensitiveIndex.put(attrSet.tag + "@"
											+ attrSet.plcName, 1);
							}
						}
												
						// A remap value "PLC2;DB1." moves the tag to PLC2 and prefixes it, so
						// "Temp" becomes "DB1.Temp". This runs after registration, so the maps
						// above hold the name before remapping.
						String alias = null;
						if (aliasMap != null
								&& (alias = aliasMap.get(attrSet.plcName)) != null) {
							String[] arr = alias.split(";", 2);

							if (arr.length > 0) {
								attrSet.plcName = arr[0];
							}
							if (arr.length > 1) {
								attrSet.tag = arr[1] + attrSet.tag;
							}
						}
						
						try {
							// The script name is src without its first two characters, so "c;pump"
							// registers "pump". If data is null or src is short, the exception is
							// swallowed and nothing is registered.
							if (replacements != null && (attrSet.data.mainType.equals("script") || attrSet.src.toLowerCase().startsWith("c;"))){
								                                         
								String pomScriptName = attrSet.src.substring(2);

								replacements.put(pomScriptName, "");
							}
						} catch (Exception ex){
							
						}
					}

					// The press and release lists go through the same steps as the click list
					// above.
					Iterator<AttrSet> listDownItr = wa.data.listDown.iterator();
					while (listDownItr.hasNext()) {
						attrSet = listDownItr.next();

						attrSet.tag = attrSet.tag.trim();

						if (attrSet.tag.isEmpty() == false) {
							if ((attrSet.data != null && !attrSet.data.mainType
									.equals("memory"))
									|| (attrSet.data == null && !attrSet.memory
											.equalsIgnoreCase("YES"))) {

								if (attrSet.tag.contains("@")) {

									String[] arr = attrSet.tag.split("@", 2);

									if (arr.length > 0) {
										attrSet.tag = arr[0];
									}
									if (arr.length > 1) {
										attrSet.plcName = arr[1];
									}
								} else {
									attrSet.plcName = lastAlias;
								}

								applySeparateWrites(spojeAllAliasMap, attrSet);

								utility.addTagId(tagIds, attrSet.tag, attrSet.plcName,
										id);

								if (attrAliases != null)
									attrAliases.put(
											attrSet.tag + "@" + attrSet.plcName,
											attrSet.alias);

								if (caseInsensitiveIndex != null)
									caseInsensitiveIndex.put(attrSet.tag + "@"
											+ attrSet.plcName, 1);
							}
						}

						String alias = null;
						if (aliasMap != null
								&& (alias = aliasMap.get(attrSet.plcName)) != null) {
							String[] arr = alias.split(";", 2);

							if (arr.length > 0) {
								attrSet.plcName = arr[0];
							}
							if (arr.length > 1) {
								attrSet.tag = arr[1] + attrSet.tag;
							}

						}
						
						try {
							if (replacements != null && (attrSet.data.mainType.equals("script") || attrSet.src.toLowerCase().startsWith("c;"))){
								                                         
								String pomScriptName = attrSet.src.substring(2);

								replacements.put(pomScriptName, "");
							}
						} catch (Exception ex){
							
						}
					}

					Iterator<AttrSet> listUpItr = wa.data.listUp.iterator();
					while (listUpItr.hasNext()) {
						attrSet = listUpItr.next();

						attrSet.tag = attrSet.tag.trim();

						if (attrSet.tag.isEmpty() == false) {
							if ((attrSet.data != null && !attrSet.data.mainType
									.equals("memory"))
									|| (attrSet.data == null && !attrSet.memory
											.equalsIgnoreCase("YES"))) {

								if (attrSet.tag.contains("@")) {

									String[] arr = attrSet.tag.split("@", 2);

									if (arr.length > 0) {
										attrSet.tag = arr[0];
									}
									if (arr.length > 1) {
										attrSet.plcName = arr[1];
									}
								} else {
									attrSet.plcName = lastAlias;
								}

								applySeparateWrites(spojeAllAliasMap, attrSet);

								utility.addTagId(tagIds, attrSet.tag, attrSet.plcName,
										id);

								if (attrAliases != null)
									attrAliases.put(
											attrSet.tag + "@" + attrSet.plcName,
											attrSet.alias);

								if (caseInsensitiveIndex != null)
									caseInsensitiveIndex.put(attrSet.tag + "@"
											+ attrSet.plcName, 1);
							}
						}

						String alias = null;
						if (aliasMap != null
								&& (alias = aliasMap.get(attrSet.plcName)) != null) {
							String[] arr = alias.split(";", 2);

							if (arr.length > 0) {
								attrSet.plcName = arr[0];
							}
							if (arr.length > 1) {
								attrSet.tag = arr[1] + attrSet.tag;
							}

						}
						
						try {
							if (replacements != null && (attrSet.data.mainType.equals("script") || attrSet.src.toLowerCase().startsWith("c;"))){
								                                         
								String pomScriptName = attrSet.src.substring(2);

								replacements.put(pomScriptName, "");
							}
						} catch (Exception ex){
							
						}
					}

					// The set list is collected only for shapes that produced a setlist in this
					// pass, since attrSetList is reset to null for each labelled shape.
					attrSetLists.add(wa);
				}

			}
		} catch (Exception ex) {
			data.printStackTrace(ex);
		}
	}

	
	/**
	 * Collects image file names, text font families, title ids and component group ids from one
	 * element. Component groups that also carry ActiveAreaData are left out.
	 */
	private void collectIds(Element shapeElement) {
		try {
			if (EditorToolkit.isElementAShape(shapeElement)) {
			
				String id = shapeElement.getAttribute("id");
				String idStripped = id;

				if (shapeElement.getTagName()
						.equals("image")) {
					String hrefValue = shapeElement.getAttributeNS(
							"http://www.w3.org/1999/xlink", "href");
					if (hrefValue != null && hrefValue.isEmpty() == false) {
						// Only the file name of the href is kept, so "img/pump.png" is recorded as
						// "pump.png".
						File fileName = new File(hrefValue);

						String imageName = fileName.getName();

						if (imageName.isEmpty() == false) {
							imageFiles.put(imageName, "");
						}
					}
				}

				if (!idStripped.equals("pozadiNoSeL")) {
					collectTextFonts(shapeElement);				
				}
			}

			// The class name is matched by suffix rather than by type checks.
			if (shapeElement.getClass().toString().endsWith("SVGOMTitleElement")) {

				String id = shapeElement.getAttribute("id");

				deviceNames.add(id);

			}

			if (shapeElement.getClass().toString().endsWith("SVGOMGElement")) {

				if ((shapeElement.hasAttribute("inkscape:componentData") || shapeElement
						.hasAttributeNS("http://www.inkscape.org/namespaces/inkscape", "componentData"))
						&& shapeElement.hasAttributeNS("http://www.renvimex.org",
								"ActiveAreaData") == false) {

					String id = shapeElement.getAttribute("id");

					componentElementIds.add(id);
				}
			}

		} catch (Exception ex) {
			data.printStackTrace(ex);
		}

	}

	
    /**
     * When the second list is empty, the first list is returned unchanged. When only the first
     * list is empty, the second list object itself is returned. Otherwise the first list is
     * filtered in place, keeping only entries that also occur in the second list, and then
     * returned.
     */
    private static LinkedList<String> intersectLists(LinkedList<String> levelIDShapes,
			LinkedList<String> levelIDShapes2) {

		try {
			if (!levelIDShapes2.isEmpty()) {

				if (levelIDShapes.isEmpty())
					levelIDShapes = levelIDShapes2;
				else {

					List<String> markToRemoveList = new ArrayList<String>();

					for (String strShape : levelIDShapes) {
						boolean found = false;
						for (String strShape2 : levelIDShapes2) {

							if (strShape.equals(strShape2)) {
								found = true;
								break;
							}
						}
						if (found == false)
							markToRemoveList.add(strShape);
					}

					for (String s : markToRemoveList) {
						levelIDShapes.remove(s);
					}

				}

			}

		} catch (Exception ex) {
			data.printStackTrace(ex);
		}

		return levelIDShapes;

	}

    
private void collectTextFonts(Element element) {

		String name = element.getNodeName();

		if (name.equalsIgnoreCase("text")) {

			String id = element.getAttribute("id");
			deviceNames.add(id);

			String text = element.getTextContent();

			ArrayList<?> paramsData = null;

			// Text whose content holds parameters is also listed in tagNames.
			if ((paramsData = data.findParam(text)) != null
					&& paramsData.isEmpty() == false) {
				tagNames.add(id);
			}

			if (attributes != null) {

				String styleValue = element.getAttribute("style");

				if (styleValue != null && !styleValue.isEmpty()) {

					// Only the last font-family, font-style and font-weight declarations are kept.
					// pomAttr holds the exact font-family text so it can be replaced in the style.
					String[] att = styleValue.split(";");
					if (att != null) {

						String pomAttr = "";
						String fontFamily = "";
						String fontStyle = "";
						String fontWeight = "";

						for (String item : att) {

							String[] attItems;

							if (item.contains(":")
									&& (attItems = item.split(":")) != null
									&& attItems.length >= 2) {

								if (attItems[0].trim().equalsIgnoreCase(
										"font-family")) {
									pomAttr = item;
									fontFamily = attItems[1].replace("'",
											"").replace("\"", "");
								} else if (attItems[0].trim()
										.equalsIgnoreCase("font-style")) {
									fontStyle = attItems[1].replace("'", "")
											.replace("\"", "");
								} else if (attItems[0].trim()
										.equalsIgnoreCase("font-weight")) {
									fontWeight = attItems[1].replace("'", "")
											.replace("\"", "");
								}
							}
						}

						if (!fontFamily.isEmpty()) {

							// bold and italic variants are marked as "#B", "#I" or "#BI" after the family name
							String suffix = "";

							// Weights "bold", 700, 800 and 900 count as bold. For example, family
							// Arial with weight 700 and italic style becomes "Arial#BI", and the
							// style is rewritten to font-family:'Arial#BI'.
							if (fontWeight
									.equalsIgnoreCase("bold")
									|| fontWeight
											.equals("700")
									|| fontWeight
											.equals("800")
									|| fontWeight
											.equals("900")) {
								if (suffix.isEmpty())
									suffix += "#";

								suffix += "B";
							}
							if (fontStyle
									.equalsIgnoreCase("italic")) {
								if (suffix.isEmpty())
									suffix += "#";

								suffix += "I";
							}

							if (!suffix.isEmpty()) {

								fontFamily += suffix;
								element.setAttribute(
										"style",
										styleValue.replace(pomAttr,
												"font-family:'"
														+ fontFamily + "'"));
							}

							// The family name, with its suffix, is registered whether or not a
							// suffix was added.
							attributes.put(fontFamily, "");

							if (aliases2 != null) {
								aliases2.put(fontFamily, "");
							}
						}

					}
				}
			}
		}
	}

/**
 * Counts tags per connection, treating indexed variants of one address as a single tag, and
 * returns the total.
 */
public Long getTrqTagsSum(List<ProjectData.TrqData> trqDataList) {
		
		long sum = 0;
		
		Integer ntags = null;
		
		Map<String,Integer> tagMap = new HashMap<>();
						
		for (ProjectData.TrqData tdItem : trqDataList) {
			
			
			for (ProjectData.TrqTagData tItem : tdItem.tags) {
				
				// A trailing "." or "/" followed by one or two digits is stripped, so
				// "DB1.DBW10.3" and "DB1.DBW10.4" share the key "DB1.DBW10".
				String keyName = tItem.tag.replaceAll("(\\.|/)[0-9]{1,2}$", "");
				
				if ((ntags = tagMap.get(tdItem.connID.toString()+"@"+keyName)) == null)
					ntags = 1;
					
				// Each key counts at least 1. Only entries of type 0 or 2 can raise it to their
				// own count. For example, counts 4 and 6 under one key with type 0 give 6, not 10.
				if ((tItem.count.intValue() > ntags) && (tItem.type.intValue() == 0 || tItem.type.intValue() == 2))
						ntags = tItem.count;
				
				tagMap.put(tdItem.connID.toString()+"@"+keyName,ntags);
			}
			
		}
		
		for (Map.Entry<String, Integer> entry : tagMap.entrySet()) {
			
			try {
				sum = sum + (long)	entry.getValue();
			} catch (Exception ex) {
			}
           
		}
		
		return sum;
				
	}
}
