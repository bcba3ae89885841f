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

        aliasMap = new HashMap<String, String>();
        aliasMap2 = new HashMap<String, String>();
        connections = data.getSpojeWrites(project, aliasMap);
        for (Map.Entry<String, String> entry : aliasMap.entrySet()) {
            String key = entry.getKey();
            String key2 = entry.getValue();
            aliasMap2.put(key2, key);
        }

        tagCounts = new HashMap<String, Integer>();
        aliases = new ArrayList<String>();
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
}
