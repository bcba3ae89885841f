package org.renvimex.datamodule;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.trends.trendAdv;

/**
 * The data of one project directory (Project.getData()): its connections, users, alarms,
 * datalogs, recipes, screens and settings, each kept in its own JSON file in the project
 * directory, plus the static constants of the designer.
 */
public class ProjectData implements Serializable {
    public final static int TypeProject = 0;
    public final static int TypeLibrary = 1;
    public final static int TypeDevice = 2;
    public final static int TypeIcon = 3;
    public static boolean DEBUG = false;
    public static boolean DownloadLicenseTags = false;
    public static boolean NewLoggerOnlyZip = false;
    public static boolean CheckProjectEnable = true;
    public static boolean TestMainVersion = true;
    public alarmCon alarmyCon = new alarmCon();
    public LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> comboList = new LinkedHashMap<>();
    public List<datalogView> datalogViews = new ArrayList<>();
    public List<document> documents = new ArrayList<>();
    public List<obrazovka> layoutObr = new ArrayList<>();
    public List<String> npmListCommand = new ArrayList<>();
    public List<obrazovka> obrazovky = new ArrayList<>();
    public LinkedList<recipe> recipes = new LinkedList<>();
    public List<Runninghours> runninghours = new ArrayList<>();
    public List<sound> sounds = new ArrayList<>();
    public List<Timeline> timeline = new ArrayList<>();
    public HashMap<String,String> translations;
    public HashMap<String,String> translationsDefault;
    private static final long serialVersionUID = 1L;

    // verze, adresare a porty
    public final static String myPROJECTDesignerVersion = "9.0.0";
    public final static boolean IsAMIT = ProjectDataVersion.IsAMIT;
    public final static String NodeDirLinux64 = "linux64";
    public final static String NodeDirMac = "mac";
    public static boolean IsNodeDirMac = true;
    public final static int opcBrowserTCPPort = 8082;
    public final static int onvifTCPDevicePort = 8083;
    public final static String DiribetAPIServer = "https://demo.chystat.com";
    public final static String[] subDir = {"data", "every"};
    public final static String directoryDataEveryImages = "images";
    public final static String ExportComponentsType = "lightweight.txt";
    public final static String matchIPv4Address = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
    public static String VariablesTopComponentFiles = "";
    public static File VariablesTablesTopComponentFiles = null;

    // prepinace chovani designeru
    public static boolean OpenProjectWithDialog = true;
    public static boolean createNewProject = false;
    public static boolean ShowBadOEMVersion = true;
    public static Project showBadProject = null;
    public static boolean ShowErrorLostID = true;
    public static boolean ShowProjectTreeCount = true;
    public static boolean ShowTagRWDef = true;
    public static boolean BonjourShowEvents = false;
    public static boolean BonjourShow_myHOME = true;
    public static boolean BonjourShow_myMOBILE = true;
    public static boolean CallbackFunctionWithBracket = true;
    public static boolean changeDatalogSizeInfo = true;
    public static boolean createFromZipByStartScriptDebug = true;
    public static boolean DownloadCheckboxCompressed = true;
    public static boolean IsDownloadTarGz = false;
    public static boolean CREATE_OLD_FILES_BY_DOWNLOAD = false;
    public static boolean EngUnitForScriptConn = true;
    public static boolean InsertComponentThread = true;
    public static boolean IsGeneralGraph = true;
    public static boolean IsHashSHA512 = true;
    public static boolean IsObjectMemory = true;
    public static boolean LoginInOpenEnable = true;
    public static boolean MakeTrqFile = true;
    public static boolean NewFonts = true;
    public static boolean isCustomFonts = true;
    public static boolean isGisBackground = true;
    public static boolean isGisBackgroundResize = true;
    public static boolean RecipeTopComponentWithNumber = false;
    public static boolean TranslationExportImport = true;
    public static boolean AddConnectionDatabaseEnable = true;
    public static boolean AddConnectionIoTEnable = true;
    public static boolean IsDiribetAPI = true;
    public static boolean isUpdate = false;
    // licence: nastavuje jen platna License, vychozi stav je bez licence
    public static boolean isLicensed = false;
    public static boolean downloadWithoutLicenseFull = false;
    public static int MaxComponentChartCount = 8;
    public static Integer pocetVirtualnichConnProParView = 10;
    public static double ZeroLimit = 1e-9;

    // barvy
    public final static Color colorBlack = Color.BLACK;
    public final static Color colorWhite = Color.WHITE;
    public final static Color colorRed = new Color(220, 0, 0);
    public final static Color colorBlue = new Color(0, 102, 204);
    public final static Color colorGray = new Color(60, 63, 65);
    public final static Color colorLightGray = new Color(204, 204, 204);
    public final static Color colorYellow = new Color(255, 204, 0);
    public final static Color colorBonjourOnline = new Color(0, 153, 0);
    public final static Color colorTagBadSyntax = new Color(220, 0, 0);
    public final static Color colorTagOKSyntax = new Color(0, 128, 0);
    public final static Color colorTagOKSyntaxSel = new Color(144, 238, 144);
    public final static Color colorTagFunction = new Color(0, 0, 192);
    public final static Color colorTagFunctionSel = new Color(173, 216, 230);
    public final static Color colorTagNumber = new Color(128, 0, 128);
    public final static Color colorTagNumberSel = new Color(255, 182, 255);
    public final static String[] trendColors = {"#1f77b4", "#ff7f0e", "#2ca02c", "#d62728", "#9467bd", "#8c564b", "#e377c2", "#7f7f7f", "#bcbd22", "#17becf"};

    // typy spojeni (no je ulozene v projektu)
    public final static TypeDev TYPE_All = new TypeDev(-2, "All", 1, 1, 1, false, false);
    public final static TypeDev TYPE_Unknown = new TypeDev(-1, "Unknown", 1, 1, 1, false, false);
    public final static TypeDev TYPE_S7 = new TypeDev(1, "S7", 1, 1, 100, true, true);
    public final static TypeDev TYPE_MB = new TypeDev(2, "Modbus TCP", 1, 1, 100, true, true);
    public final static TypeDev TYPE_MBSer = new TypeDev(3, "Modbus RTU", 1, 1, 100, true, false);
    public final static TypeDev TYPE_Control = new TypeDev(4, "ControlLogix", 1, 1, 1, true, false);
    public final static TypeDev TYPE_Compact = new TypeDev(5, "CompactLogix", 1, 1, 1, true, false);
    public final static TypeDev TYPE_Micro = new TypeDev(6, "MicroLogix", 1, 1, 1, true, false);
    public final static TypeDev TYPE_PLC5 = new TypeDev(7, "PLC-5", 1, 1, 1, true, false);
    public final static TypeDev TYPE_SLC500 = new TypeDev(8, "SLC 500", 1, 1, 1, true, false);
    public final static TypeDev TYPE_Micro800 = new TypeDev(9, "Micro800", 1, 1, 1, true, false);
    public final static TypeDev TYPE_OPCUA = new TypeDev(10, "OPC UA", 1, 1, 1, true, false);
    public final static TypeDev TYPE_WAGO = new TypeDev(11, "WAGO", 1, 1, 100, true, true);
    public final static TypeDev TYPE_MELSEC = new TypeDev(12, "MELSEC", 1, 1, 100, true, false);
    public final static TypeDev TYPE_KNX = new TypeDev(13, "KNX", 1, 1, 1, true, false);
    public final static TypeDev TYPE_Genisys = new TypeDev(14, "Genisys", 1, 1, 1, true, false);
    public final static TypeDev TYPE_GenisysSer = new TypeDev(15, "Genisys serial", 1, 1, 1, true, false);
    public final static TypeDev TYPE_S7New = new TypeDev(16, "S7-1200/1500", 1, 1, 100, true, true);
    public final static TypeDev TYPE_Toyopuc = new TypeDev(17, "Toyopuc", 1, 1, 100, true, false);
    public final static TypeDev TYPE_VirtualPLC = new TypeDev(18, "Virtual PLC", 1, 1, 1, true, false);
    public final static TypeDev TYPE_Rockwell = new TypeDev(19, "Rockwell", 1, 1, 1, false, false);
    public final static TypeDev TYPE_Database = new TypeDev(100, "Database", 1, 1, 1, false, false);
    public final static TypeDev TYPE_IoT = new TypeDev(101, "IoT", 1, 1, 1, false, false);
    public final static TypeDev[] typeConArray = {TYPE_S7, TYPE_S7New, TYPE_MB, TYPE_MBSer, TYPE_Control, TYPE_Compact, TYPE_Micro, TYPE_PLC5, TYPE_SLC500, TYPE_Micro800,
        TYPE_OPCUA, TYPE_WAGO, TYPE_MELSEC, TYPE_KNX, TYPE_Genisys, TYPE_GenisysSer, TYPE_Toyopuc, TYPE_VirtualPLC};
    public final static TypeDev[] typeConArrayPosible = typeConArray;
    public final static TypeDev[] rockwellTypeArray = {TYPE_Control, TYPE_Compact, TYPE_Micro, TYPE_PLC5, TYPE_SLC500, TYPE_Micro800};
    public final static TypeDevice[] typeDeviceArray = {new TypeDevice("Device", "admin", "")};
    public final static Map<String, String> typeDeviceOldNew = new LinkedHashMap<>();
    public final static TypeMelsec[] melsecType = {new TypeMelsec("X", "Input", 8191), new TypeMelsec("Y", "Output", 8191), new TypeMelsec("M", "Internal relay", 8191),
        new TypeMelsec("L", "Latch relay", 8191), new TypeMelsec("B", "Link relay", 8191), new TypeMelsec("D", "Data register", 8191),
        new TypeMelsec("W", "Link register", 8191), new TypeMelsec("R", "File register", 32767)};
    public final static KnxType[] knxArray = {new KnxType(1, "1.x boolean", 1), new KnxType(5, "5.x 8 bit unsigned", 8), new KnxType(6, "6.x 8 bit signed", 8),
        new KnxType(7, "7.x 16 bit unsigned", 16), new KnxType(8, "8.x 16 bit signed", 16), new KnxType(9, "9.x 16 bit float", 16),
        new KnxType(12, "12.x 32 bit unsigned", 32), new KnxType(13, "13.x 32 bit signed", 32), new KnxType(14, "14.x 32 bit float", 32)};
    public final static TypeSerial[] serialType = {new TypeSerial("Serial 1", 1), new TypeSerial("Serial 2", 2)};
    public final static String[] serialDev = {"/dev/ttyS0", "/dev/ttyS1"};
    public final static String[] serialDevBoxNew = {"/dev/ttymxc1", "/dev/ttymxc2"};
    public final static String[] SiemensMemType = {"DB", "M", "I", "Q", "T", "C"};
    public final static DataTypeString[] dataTypeString = {new DataTypeString("int", "Integer", 0), new DataTypeString("float", "Float", 1),
        new DataTypeString("bool", "Boolean", 2), new DataTypeString("string", "String", 3), new DataTypeString("text", "Text", 4)};
    public final static String[] componentVariableType = {"", "tag", "tag or value", "int", "string", "color", "combo", "font", "object"};
    public final static String[] componentVariableTypeShow = componentVariableType;
    public final static String[] componentVariableLimits = {"min", "max", "step"};
    public final static String[] componentAlignName = {"none", "left", "center", "right"};
    public final static String[] connTimeoutArray = {"1000", "2000", "5000", "10000", "30000"};
    public final static Integer[] refreshArray = {100, 250, 500, 1000, 2000, 5000, 10000};
    public final static String[] levelArray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public final static String[] fontSizeDef = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "32", "36", "48", "72"};
    public final static String[] logicalFonts = {"Dialog", "DialogInput", "Monospaced", "Serif", "SansSerif"};
    public final static Locale[] languages = {Locale.ENGLISH, new Locale("cs"), new Locale("sk"), Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN, new Locale("es"), new Locale("pl")};
    public final static String[] equation_konstant = {"PI", "E"};
    public final static String[] equation_buildInFunctions = {"abs", "acos", "asin", "atan", "ceil", "cos", "exp", "floor", "log", "max", "min", "pow", "round", "sin", "sqrt", "tan"};
    public final static String[] javascriptReservedWords = {"break", "case", "catch", "class", "const", "continue", "debugger", "default", "delete", "do", "else", "export", "extends",
        "finally", "for", "function", "if", "import", "in", "instanceof", "let", "new", "return", "super", "switch", "this", "throw", "try", "typeof", "var", "void", "while", "with", "yield"};
    public final static String[] javascriptGlobalDirective = {"/*global", "/*jslint"};
    public final static String[] nodeScriptReservedWords = {"require", "module", "exports", "process", "global", "__dirname", "__filename"};
    public final static String[] renvimexReservedWords = {"renvimex", "myscada"};
    public final static String[] renvimexAnimElementFce = {"getElement", "setAttribute", "getAttribute", "show", "hide"};
    public final static syntaxScriptIgnoredData[] syntaxScriptIgnored = {};

    public static boolean tagDbNeedRefresh = false;
    private static long startTime = System.currentTimeMillis();
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    // data projektu
    public File cesta = null;
    public boolean isWritable = true;
    public boolean badOEMVersion = false;
    public setting settings = new setting();
    private List<spojeniAll> spoje = new ArrayList<>();
    public List<userOne> users = new ArrayList<>();
    public MapIDJson usersMapID = new MapIDJson();
    public groupJson groups = new groupJson();
    public List<String> accessGroups = new ArrayList<>();
    public alarmCASID alarmyCAS = new alarmCASID();
    public MapIDJson alarmyCASMapID = new MapIDJson();
    public datalogJson datalogs = new datalogJson();
    public aggregateJson aggregates = new aggregateJson();
    public scriptsJson scripts = new scriptsJson();
    public InitConfigStruct initConf = new InitConfigStruct();
    public TagDatabase db = new TagDatabase();
    public TagDBChanges changeParamTagDB = new TagDBChanges();
    public layoutsJson layouts = new layoutsJson();
    public List<trendAdv> trendyAdv = new ArrayList<>();
    /** The checks of CheckProject.check(), numbered 1 to 11 in its order, named by the check bundle. */
    public checkProjectSettingCheck[] checkProjectSetting = checkProjectSettings("TagsSyntax", "Equations", "View", "Datalog",
        "ViewBackgroundSize", "ViewUnusedReferences", "ViewBadImage", "ViewScript", "NodeScript", "TotalSize", "TagDB");
    public checkProjectSettingCheck[] checkProjectSettingAmit = {new checkProjectSettingCheck(1, "TAG-SYNTAX"), new checkProjectSettingCheck(2, "TAG-CONNECTION")};

    public ProjectData() {
    }

    private static checkProjectSettingCheck[] checkProjectSettings(String... keys) {
        java.util.ResourceBundle names = java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle");
        checkProjectSettingCheck[] checks = new checkProjectSettingCheck[keys.length];
        for (int i = 0; i < keys.length; i++) {
            checks[i] = new checkProjectSettingCheck(i + 1, names.getString("CHECK-" + keys[i]));
        }
        return checks;
    }

    public ProjectData(String path) {
        this.cesta = new File(path);
    }

    public static long getStartTime() {
        return startTime;
    }

    /** Requests a fresh read of the tag database of the open projects. */
    public static void setTagDbNeedRefresh() {
        tagDbNeedRefresh = true;
    }

    /** Remembers the project whose variables tables file is edited. */
    public static void setVariablesTabelesProject(Project project) {
        VariablesTablesTopComponentFiles = project == null ? null : new File(project.getPathProj(), "variablesTables.json");
    }

    // cteni a zapis souboru projektu (JSON, Gson)
    //-------------------------------------------------------
    private <T> T readJson(String fileName, Type type, T def) {
        File f = new File(cesta, fileName);
        if (!f.isFile()) return def;
        try {
            T ret = gson.fromJson(FileUtils.readFileToString(f, StandardCharsets.UTF_8), type);
            return ret == null ? def : ret;
        } catch (Exception e) {
            data.printStackTrace(e);
            return def;
        }
    }

    private boolean writeJson(String fileName, Object value, Type type) {
        return writeJsonFile(new File(cesta, fileName), value, type);
    }

    private static boolean writeJsonFile(File f, Object value, Type type) {
        try {
            FileUtils.writeStringToFile(f, gson.toJson(value, type), StandardCharsets.UTF_8);
            return true;
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }
    }

    /**
     * Reads every file of the project. IDs that are missing from the ID maps are given new ones
     * and reported in errors ("CAS", "DLG=name"). Returns false when a datalog condition names an
     * alarm ID the project does not have.
     */
    public boolean readProject(boolean onlySettings, ArrayList<String> errors) {
        settings = readJson("setting.json", setting.class, new setting());
        if (onlySettings) return true;
        spoje = readJson("connections.json", new TypeToken<ArrayList<spojeniAll>>() {}.getType(), new ArrayList<spojeniAll>());
        readUsers();
        readGroups();
        alarmyCAS.alarms = readJson("cas.json", new TypeToken<ArrayList<alarmCAS>>() {}.getType(), new ArrayList<alarmCAS>());
        alarmyCAS.mapID = alarmyCASMapID = readJson("casID.json", MapIDJson.class, new MapIDJson());
        for (alarmCAS a : alarmyCAS.alarms) {
            if (alarmyCASMapID.map.containsKey(a.getIdKey())) continue;
            a.id = alarmyCASMapID.getID(a.getIdKey(), a.id);
            if (!errors.contains("CAS")) errors.add("CAS");
        }
        datalogs = readJson("datalogs.json", datalogJson.class, new datalogJson());
        MapIDJson dlgIDs = readJson("datalogsID.json", MapIDJson.class, new MapIDJson());
        for (datalog d : datalogs.datalogs) {
            if (d.id != null && dlgIDs.map.containsKey(d.name)) continue;
            d.id = dlgIDs.getID(d.name, d.id);
            errors.add("DLG=" + d.name);
        }
        datalogs.mapID = dlgIDs;
        datalogViews = readJson("datalogViews.json", new TypeToken<ArrayList<datalogView>>() {}.getType(), new ArrayList<datalogView>());
        aggregates = readJson("aggregates.json", aggregateJson.class, new aggregateJson());
        recipes = readJson("recipes.json", new TypeToken<LinkedList<recipe>>() {}.getType(), new LinkedList<recipe>());
        timeline = readJson("timeline.json", new TypeToken<ArrayList<Timeline>>() {}.getType(), new ArrayList<Timeline>());
        runninghours = readJson("runninghours.json", new TypeToken<ArrayList<Runninghours>>() {}.getType(), new ArrayList<Runninghours>());
        translations = readJson("translations.json", new TypeToken<HashMap<String, String>>() {}.getType(), new HashMap<String, String>());
        translationsDefault = readJson("translationsDefault.json", new TypeToken<HashMap<String, String>>() {}.getType(), new HashMap<String, String>());
        comboList = readJson("comboList.json", new TypeToken<LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>>>() {}.getType(), new LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>>());
        initConf = readJson("initConf.json", InitConfigStruct.class, new InitConfigStruct());
        layouts = readJson("layouts.json", layoutsJson.class, new layoutsJson());
        readScripts();
        readTrendsAdv();
        readSVGs();
        readDocuments();
        readSounds();
        db = ProjectDataConstants.readTagDb(cesta, new TagDatabase());
        boolean ok = true;
        for (datalog d : datalogs.datalogs) {
            if (!d.condition) continue;
            for (Integer id : d.conditionAlarmsID) {
                boolean found = false;
                for (alarmCAS a : alarmyCAS.alarms) found |= id != null && id.equals(a.id);
                if (!found) ok = false;
            }
        }
        return ok;
    }

    public void readProject(ArrayList<String> errors) {
        readProject(false, errors);
    }

    public void writeSettings() {
        writeJson("setting.json", settings, setting.class);
    }

    public void readUsers() {
        users = readJson("users.json", new TypeToken<ArrayList<userOne>>() {}.getType(), new ArrayList<userOne>());
        usersMapID = readJson("usersID.json", MapIDJson.class, new MapIDJson());
        for (userOne u : users) u.id = usersMapID.getID(u.name, u.id);
    }

    public void writeUsers() {
        for (userOne u : users) u.id = usersMapID.getID(u.name, u.id);
        writeJson("users.json", users, new TypeToken<List<userOne>>() {}.getType());
        writeUsersID();
    }

    public void writeUsersID() {
        writeJson("usersID.json", usersMapID, MapIDJson.class);
    }

    public void readGroups() {
        groups = readJson("groups.json", groupJson.class, new groupJson());
        accessGroups = new ArrayList<>();
        for (groupOne g : groups.data) accessGroups.add(g.name);
    }

    public void writeGroups() {
        writeJson("groups.json", groups, groupJson.class);
    }

    /** Stores accessGroups as the project's groups, keeping the settings of groups that stay. */
    public void writeAccessGroups() {
        List<groupOne> data = new ArrayList<>();
        for (String name : accessGroups) {
            groupOne one = new groupOne();
            one.name = name;
            for (groupOne g : groups.data) if (g.name.equals(name)) one = g;
            data.add(one);
        }
        groups.data = data;
        writeGroups();
    }

    public void writeSPOJe() {
        writeJson("connections.json", spoje, new TypeToken<List<spojeniAll>>() {}.getType());
    }

    public void writeCASAlarms() {
        for (alarmCAS a : alarmyCAS.alarms) a.id = alarmyCASMapID.getID(a.getIdKey(), a.id);
        writeJson("cas.json", alarmyCAS.alarms, new TypeToken<List<alarmCAS>>() {}.getType());
        writeCASAlarmsID();
    }

    public void writeCASAlarmsID() {
        writeJson("casID.json", alarmyCASMapID, MapIDJson.class);
    }

    public void writeDatalogs() {
        for (datalog d : datalogs.datalogs) d.id = datalogs.mapID.getID(d.name, d.id);
        writeJson("datalogs.json", datalogs, datalogJson.class);
        writeDatalogsID();
    }

    /** Stores one datalog's definition (it replaces the datalog of the same name). */
    public void writeDatalog(datalog dlg) {
        int i = datalogsIndex(dlg.name);
        if (i >= 0) datalogs.datalogs.set(i, dlg); else datalogs.datalogs.add(dlg);
        writeDatalogs();
    }

    public void writeDatalogsID() {
        writeJson("datalogsID.json", datalogs.mapID, MapIDJson.class);
    }

    public void writeDatalogViews() {
        writeJson("datalogViews.json", datalogViews, new TypeToken<List<datalogView>>() {}.getType());
    }

    public void writeAggregates() {
        writeJson("aggregates.json", aggregates, aggregateJson.class);
    }

    public void writeRecipes() {
        writeJson("recipes.json", recipes, new TypeToken<List<recipe>>() {}.getType());
    }

    public void writeTimeline() {
        writeJson("timeline.json", timeline, new TypeToken<List<Timeline>>() {}.getType());
    }

    public void writeRunninghours() {
        writeJson("runninghours.json", runninghours, new TypeToken<List<Runninghours>>() {}.getType());
    }

    public void writeTranslations() {
        writeJson("translations.json", translations, new TypeToken<HashMap<String, String>>() {}.getType());
        writeJson("translationsDefault.json", translationsDefault, new TypeToken<HashMap<String, String>>() {}.getType());
    }

    public void writeInitConf() {
        writeJson("initConf.json", initConf, InitConfigStruct.class);
    }

    public void writeTagDb() {
        ProjectDataConstants.writeTagDb(cesta, db);
    }

    public void readScripts() {
        scripts = readJson("scripts.json", scriptsJson.class, new scriptsJson());
    }

    public void writeScripts() {
        writeJson("scripts.json", scripts, scriptsJson.class);
    }

    public void writeScriptAccesses(String fileName) {
        writeJsonFile(new File(fileName), scripts.scriptAccesses, scriptAccessesJson.class);
    }

    public DataScriptVariables readScriptVariables(String fileName) {
        return readJson(fileName, DataScriptVariables.class, new DataScriptVariables());
    }

    public void writeScriptVariables(String fileName, DataScriptVariables datas) {
        writeJson(fileName, datas, DataScriptVariables.class);
    }

    public static void writeSerials(String fileName, TypeSerials serials) {
        writeJsonFile(new File(fileName), serials, TypeSerials.class);
    }

    /** Reads the screen keys stored beside a view (or a layout view) as name.keys.json. */
    public obrazovkaKeys readKeys(String name, boolean layout, Project otherProject) {
        File dir = otherProject != null ? new File(otherProject.getPathProj()) : cesta;
        File f = new File(layout ? new File(dir, "Layouts") : dir, name + ".keys.json");
        try {
            if (f.isFile()) {
                obrazovkaKeys k = gson.fromJson(FileUtils.readFileToString(f, StandardCharsets.UTF_8), obrazovkaKeys.class);
                if (k != null) return k;
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return new obrazovkaKeys();
    }

    public void writeKeys(obrazovkaKeys keys, String name, boolean layout, Project otherProject) {
        File dir = otherProject != null ? new File(otherProject.getPathProj()) : cesta;
        writeJsonFile(new File(layout ? new File(dir, "Layouts") : dir, name + ".keys.json"), keys, obrazovkaKeys.class);
    }

    /** Builds the screen lists from the SVG files of the project and its Layouts folder. */
    public void readSVGs() {
        obrazovky = svgList(cesta, readJson("views.json", new TypeToken<ArrayList<obrazovka>>() {}.getType(), new ArrayList<obrazovka>()));
        layoutObr = svgList(new File(cesta, "Layouts"), readJson("Layouts" + File.separator + "views.json", new TypeToken<ArrayList<obrazovka>>() {}.getType(), new ArrayList<obrazovka>()));
    }

    private static List<obrazovka> svgList(File dir, List<obrazovka> known) {
        List<obrazovka> ret = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return ret;
        Arrays.sort(files);
        for (File f : files) {
            if (!f.isFile() || !f.getName().endsWith(".svg")) continue;
            String name = f.getName().substring(0, f.getName().length() - 4);
            obrazovka o = new obrazovka(name);
            for (obrazovka k : known) if (name.equals(k.name)) o = k;
            ret.add(o);
        }
        return ret;
    }

    public void writeSVG() {
        writeSVG(true);
    }

    public void writeSVG(boolean withLayouts) {
        writeJson("views.json", obrazovky, new TypeToken<List<obrazovka>>() {}.getType());
        if (withLayouts) writeJson("Layouts" + File.separator + "views.json", layoutObr, new TypeToken<List<obrazovka>>() {}.getType());
        if (withLayouts) writeJson("layouts.json", layouts, layoutsJson.class);
    }

    public void readDocuments() {
        documents = fileList(new File(cesta, "Documents"), ".pdf", document.class);
    }

    public void readSounds() {
        sounds = fileList(new File(cesta, "sounds"), ".mp3", sound.class);
    }

    private static <T> List<T> fileList(File dir, String ext, Class<T> cls) {
        List<T> ret = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return ret;
        Arrays.sort(files);
        for (File f : files) {
            if (!f.isFile() || !f.getName().toLowerCase().endsWith(ext)) continue;
            try {
                T one = cls.getDeclaredConstructor().newInstance();
                cls.getField("name").set(one, f.getName().substring(0, f.getName().length() - ext.length()));
                ret.add(one);
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
        return ret;
    }

    /** Switches the project's combo lists to a new default language: items without a text in it keep their own. */
    public void checkComboList(String newDefaultLanguage) {
        boolean changed = false;
        for (LinkedHashMap<String, MultipleChoiceData> list : comboList.values()) {
            for (MultipleChoiceData d : list.values()) {
                if (d != null && d.translation != null && !d.translation.containsKey(newDefaultLanguage)) {
                    d.translation.put(newDefaultLanguage, new ArrayList<>(Arrays.asList(d.text)));
                    changed = true;
                }
            }
        }
        if (changed) writeJson("comboList.json", comboList, new TypeToken<LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>>>() {}.getType());
    }

    public String linkedListToString(List<String> list) {
        return list == null ? "" : String.join(";", list);
    }

    public void readTrendsAdv() {
        trendyAdv = readJson("trendsAdv.json", new TypeToken<ArrayList<trendAdv>>() {}.getType(), new ArrayList<trendAdv>());
    }

    public void writeTrendsAdv() {
        writeJson("trendsAdv.json", trendyAdv, new TypeToken<List<trendAdv>>() {}.getType());
    }

    public void writeTrendAdv(trendAdv trend, String oldName, String newName) {
        int i = trendyAdvIndex(oldName);
        if (i >= 0) trendyAdv.set(i, trend); else trendyAdv.add(trend);
        writeTrendsAdv();
    }

    /** Writes the datalogs a trend draws from into fileName, for the trend's export. */
    public void writeTrendsAdvDatalog(trendAdv trend, String fileName, List<datalog> dlgs) {
        writeJsonFile(new File(fileName), dlgs, new TypeToken<List<datalog>>() {}.getType());
    }

    public int trendyAdvIndex(String name) {
        return indexOf(trendyAdv, name);
    }


    // spojeni
    //-------------------------------------------------------
    public List<spojeniAll> getSpoje() {
        return spoje;
    }

    public void addSpoj(spojeniAll spoj) {
        spoje.add(spoj);
    }

    public spojeniAll getSpoj(String alias) {
        int i = spojeIndex(alias);
        return i < 0 ? ("script".equals(alias) ? SCRIPT_SPOJ : null) : spoje.get(i);
    }

    /** The connection of the script variables ("name@script"): always there, never stored. */
    private static final spojeniAll SCRIPT_SPOJ = new Gson().fromJson("{\"spojPlc\":{\"alias\":\"script\"}}", spojeniAll.class);

    public int spojeIndex(String alias) {
        for (int i = 0; i < spoje.size(); i++) if (spoje.get(i).getAlias().equals(alias)) return i;
        return -1;
    }

    public List<spojeniAll> getSpojeNonHide() {
        List<spojeniAll> ret = new ArrayList<>();
        for (spojeniAll s : spoje) if (!s.isHide()) ret.add(s);
        return ret;
    }

    public int getSpojeNonHideNo() {
        return getSpojeNonHide().size();
    }

    public int spojeNonHideIndex(String alias) {
        List<spojeniAll> l = getSpojeNonHide();
        for (int i = 0; i < l.size(); i++) if (l.get(i).getAlias().equals(alias)) return i;
        return -1;
    }

    public List<spojeniAll> getSpojeniDatabase() {
        List<spojeniAll> ret = new ArrayList<>();
        for (spojeniAll s : spoje) if (s.spojDb != null) ret.add(s);
        return ret;
    }

    public List<spojeniAll> getSpojeniOPC() {
        return spojeOfType(TYPE_OPCUA.no);
    }

    public List<spojeniAll> getSpojeniTIA() {
        List<spojeniAll> ret = new ArrayList<>();
        for (spojeniAll s : spojeOfType(TYPE_S7New.no)) if (s.spojPlc.tiaPLC != null && !s.spojPlc.tiaPLC.isEmpty()) ret.add(s);
        return ret;
    }

    private List<spojeniAll> spojeOfType(int type) {
        List<spojeniAll> ret = new ArrayList<>();
        for (spojeniAll s : spoje) if (s.spojPlc != null && s.getPlcType() == type) ret.add(s);
        return ret;
    }

    // hledani podle jmena
    //-------------------------------------------------------
    private static int indexOf(List<?> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            try {
                if (list.get(i).getClass().getField("name").get(list.get(i)).equals(name)) return i;
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    public int obrazovkyIndex(String name) {
        return indexOf(obrazovky, name);
    }

    public int layoutObrIndex(String name) {
        return indexOf(layoutObr, name);
    }

    public int datalogsIndex(String name) {
        return indexOf(datalogs.datalogs, name);
    }

    public int datalogViewsIndex(String name) {
        return indexOf(datalogViews, name);
    }

    public int aggregateDatalogsIndex(String name) {
        return indexOf(aggregates.data, name);
    }

    public int recipesIndex(String name) {
        return indexOf(recipes, name);
    }

    public int runninghoursIndex(String name) {
        return indexOf(runninghours, name);
    }

    public int timelineIndex(String name) {
        return indexOf(timeline, name);
    }

    public int scriptVariablesScriptIndex(String name) {
        return indexOf(scripts.variablesScript, name);
    }

    // pomocne funkce vnorenych trid
    //-------------------------------------------------------
    /** Copies every public field of src into dest as a deep copy (through the JSON form). */
    static void copyFields(Object src, Object dest) {
        if (src == null) return;
        Object copy = gson.fromJson(gson.toJson(src), src.getClass());
        for (Field f : dest.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.set(dest, f.get(copy));
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
    }

    /** JavaScript options of an object: variable["key"]={} and one line per field that is set. */
    static String options(Object o, String variable, String key) {
        StringBuilder sb = new StringBuilder(variable + "[\"" + key + "\"]={};\n");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            Object v;
            try {
                v = f.get(o);
            } catch (Exception e) {
                continue;
            }
            if (v == null) continue;
            String name = variable + "." + key + "[\"" + f.getName() + "\"]=";
            if (v instanceof String) {
                sb.append(name).append("\"").append(((String) v).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append("\";\n");
            } else if (v instanceof Boolean || v instanceof Number) {
                sb.append(name).append(v).append(";\n");
            } else {
                sb.append(name).append(gson.toJson(v)).append(";\n");
            }
        }
        return sb.toString();
    }

    public static class ActiveRecipeData implements Serializable {
        public List<ActiveRecipeDataItem> list = new ArrayList<>();
    }

    public static class ActiveRecipeDataItem implements Serializable {
        public String name = "";
        public String type = "";
        public String value = "";
    }

    public static class CameraData implements Serializable {
        public Integer id;
        public CameraInfo info;
        public String name = "";
    }

    public static class CameraInfo implements Serializable {
        public Boolean disable_audio = false;
        public Boolean rtspAuthentication = false;
        public Boolean on_demand = false;
        public String psw = "";
        public String stream = "";
        public String user = "";
    }

    public static class CheckSecurePassword implements Serializable {
    }

    public static class DataScriptVariable implements Serializable {
        public paramsData params;
        public String[] tagParam;
        public String type = "";
        public String value = "";
        public String valueAlias = "";
        public String variable = "";
        public DataScriptVariable() {
        }

        public DataScriptVariable(DataScriptVariable src) {
            copyFields(src, this);
        }
    }

    public static class DataScriptVariables implements Serializable {
        public List<DataScriptVariable> dataInput = new ArrayList<>();
        public List<DataScriptVariable> dataMemory = new ArrayList<>();
        public List<DataScriptVariable> dataMemoryS = new ArrayList<>();
        public List<DataScriptVariable> dataOutput = new ArrayList<>();
    }

    public static class DataTypeString implements Serializable {
        public String name = "";
        public String nameLoc = "";
        public Integer number;
        public DataTypeString() {
        }

        public DataTypeString(String name, String nameLoc, Integer number) {
            this.name = name;
            this.nameLoc = nameLoc;
            this.number = number;
        }
    }

    public static class GroupData implements Serializable {
        public String group = "";
        public String groupOriginal = "";
        public String locations = "";
        public GroupData() {
        }

        public GroupData(String group) {
            this(group, "");
        }

        public GroupData(String group, String locations) {
            this.group = group;
            this.groupOriginal = group;
            this.locations = locations;
        }
    }

    public static class KnxType implements Serializable {
        public Integer type = 0;
        public Integer bits;
        public String text = "";
        public KnxType() {
        }

        public KnxType(int type, String text, Integer bits) {
            this.type = type;
            this.text = text;
            this.bits = bits;
        }
    }

    public static class MapIDJson implements Serializable {
        public LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        public List<String> sent = new ArrayList<>();

        /** The ID of key, or null if the key has none. */
        public Integer getID(String key) {
            return map.get(key);
        }

        /** The ID of key; a key without one gets id, or the next free ID when id is taken or null. */
        public Integer getID(String key, Integer id) {
            Integer has = map.get(key);
            if (has != null) return has;
            if (id == null || id <= 0 || map.containsValue(id)) {
                id = 1;
                for (Integer v : map.values()) if (v != null && v >= id) id = v + 1;
            }
            map.put(key, id);
            return id;
        }

        /** Moves the ID of oldKey to newKey; false when newKey already has another ID. */
        public boolean changeKey(String oldKey, String newKey) {
            if (oldKey.equals(newKey)) return true;
            if (map.containsKey(newKey)) return false;
            Integer id = map.remove(oldKey);
            if (id != null) map.put(newKey, id);
            return true;
        }

        public void removeID(String key) {
            map.remove(key);
        }

        /** Marks the present keys as sent to a device. */
        public void setSent() {
            sent = new ArrayList<>(map.keySet());
        }
    }

    public static class Runninghours implements Serializable {
        public Integer refresh = 1000;
        public String direction = "";
        public List<RunninghoursItem> items = new ArrayList<>();
        public Double max = 1d;
        public Double min = 1d;
        public String name = "";
        public String tag = "";
        public String type = "";
        public Runninghours() {
        }

        public Runninghours(String name) {
            this.name = name;
        }

        public Runninghours(Runninghours src) {
            copyFields(src, this);
        }
    }

    public static class RunninghoursItem implements Serializable {
        public Integer errorAlmID = 0;
        public Integer warningAlmID = 0;
        public Integer count = 0;
        public Integer errorLimit = 0;
        public String errorMsg = "";
        public Map<String,String> errorMsgLangs = new LinkedHashMap<>();
        public Boolean error = false;
        public Boolean warning = false;
        public String name = "";
        public Integer warningLimit = 0;
        public String warningMsg = "";
        public Map<String,String> warningMsgLangs = new LinkedHashMap<>();
        public RunninghoursItem() {
        }

        public RunninghoursItem(RunninghoursItem src) {
            copyFields(src, this);
        }
    }

    public static class TagDBChanges implements Serializable {
        public List<TagUnitNew[]> changes = new ArrayList<>();

        /** Records that a tag's parameters changed from old to tun. */
        public void add(TagUnitNew tun, TagUnitNew old) {
            changes.add(new TagUnitNew[]{tun, old});
        }
    }

    public static class Timeline implements Serializable {
        public List<TimelineDatalog> dlgs = new ArrayList<>();
        public Integer dlgsLimit = 100;
        public Boolean enableDatalogs = false;
        public Boolean enableRecipes = false;
        public String name = "";
        public List<TimelineRecipe> recipes = new ArrayList<>();
        public List<TimelineRecipeSets> recipeSets = new ArrayList<>();
        public Integer recipesLimit = 100;
        public TimelineAlarms alarms = new TimelineAlarms();
        public TimelineUser user = new TimelineUser();

        public Timeline() {
        }

        public Timeline(String name) {
            this.name = name;
        }

        public Timeline(Timeline src) {
            copy(src);
        }

        public void copy(Timeline src) {
            copyFields(src, this);
        }
    }

    public static class TimelineAlarms implements Serializable {
        public Boolean activation = false;
        public String activationstyle = "";
        public String activationstyleimg = "";
        public Boolean active = false;
        public String area = "";
        public Boolean confirmation = false;
        public String confirmationstyle = "";
        public String confirmationstyleimg = "";
        public Boolean deactivation = false;
        public String deactivationstyle = "";
        public String deactivationstyleimg = "";
        public String device = "";
        public Boolean isSeverityMax = false;
        public Boolean isSeverityMin = false;
        public Integer limit = 100;
        public Integer maxHeightInPercent = 50;
        public String message = "";
        public Integer severityMax = 0;
        public Integer severityMin = 0;
        public Boolean topline = false;
        public TimelineStyle actStyle = new TimelineStyle();
        public TimelineStyle confStyle = new TimelineStyle();
        public TimelineStyle deactStyle = new TimelineStyle();
    }

    public static class TimelineDatalog implements Serializable {
        public Integer id;
        public String name = "";
        public String style = "";
        public String styleimg = "";
        public List<Integer> tags = new ArrayList<>();
        public String text = "";
        public Map<String,String> textLangs = new LinkedHashMap<>();
        public String topline = "";
        public TimelineStyle styleDef = new TimelineStyle();

        public TimelineDatalog() {
        }

        public TimelineDatalog(String name) {
            this.name = name;
        }

        public TimelineDatalog(TimelineDatalog src) {
            copy(src);
        }

        public void copy(TimelineDatalog src) {
            copyFields(src, this);
        }
    }

    public static class TimelineRecipe implements Serializable {
        public Boolean edit = false;
        public Boolean set = false;
        public String name = "";
        public TimelineStyle styleEdit = new TimelineStyle();
        public TimelineStyle styleWrite = new TimelineStyle();

        public TimelineRecipe() {
        }

        public TimelineRecipe(TimelineRecipe src) {
            copyFields(src, this);
        }
    }

    public static class TimelineRecipeSets implements Serializable {
        public Integer id = 0;
        public String style = "";
        public String styleimg = "";
        public String type = "";
    }

    public static class TimelineStyle implements Serializable {
        public String image = "";
        public int background = 0xFFFFFFFF;
        public int border = 0xFF000000;
        public int foreground = 0xFF000000;
        public int borderWidth = 1;

        public TimelineStyle() {
        }

        public TimelineStyle(TimelineStyle src) {
            copy(src);
        }

        public void copy(TimelineStyle src) {
            copyFields(src, this);
        }

        public Color getColorBk() {
            return new Color(background, true);
        }

        public Color getColorBorder() {
            return new Color(border, true);
        }

        public Color getColorFr() {
            return new Color(foreground, true);
        }

        public void setColorBk(Color c) {
            background = c.getRGB();
        }

        public void setColorBorder(Color c) {
            border = c.getRGB();
        }

        public void setColorFr(Color c) {
            foreground = c.getRGB();
        }
    }

    public static class TimelineUser implements Serializable {
        public Boolean action = false;
        public String actionstyle = "";
        public String actionstyleimg = "";
        public Boolean active = false;
        public Integer limit = 100;
        public Boolean login = false;
        public String loginstyle = "";
        public String loginstyleimg = "";
        public Boolean logout = false;
        public String logoutstyle = "";
        public String logoutstyleimg = "";
        public TimelineStyle styleAction = new TimelineStyle();
        public TimelineStyle styleLogin = new TimelineStyle();
        public TimelineStyle styleLogout = new TimelineStyle();
    }

    public static class TrqData implements Serializable {
        public Integer connID = 0;
        public ArrayList<Integer> alarms = new ArrayList<>();
        public Integer datalogNumber;
        public Boolean persistantRead = false;
        public Integer refresh;
        public List<TrqTagData> tags = new ArrayList<>();
        public Integer trqID;
        public Integer type;
        /** Same connection, refresh and tags: the two requests can be read as one. */
        public boolean equal(TrqData o) {
            return o != null && connID == o.connID && java.util.Objects.equals(refresh, o.refresh) && gson.toJson(tags).equals(gson.toJson(o.tags));
        }
    }

    public static class TrqDiagnostic implements Serializable {
        public String code = "";
        public String msg = "";

        public TrqDiagnostic() {
        }

        public TrqDiagnostic(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public static class TrqTagData implements Serializable {
        public Integer count = 0;
        public Integer type = 0;
        public Integer subType = 0;
        public String equation = "";
        public paramsData params;
        public Double scaleA;
        public Double scaleB;
        public Double scaleC;
        public String tag = "";
    }

    public static class TypeDev implements Serializable {
        public Integer no = 0;
        public Integer optWinMax = 0;
        public Integer optWinMin = 0;
        public Boolean show = false;
        public Boolean showSeparateWrites = false;
        public Integer optWinDef;
        public String name = "";

        public TypeDev() {
        }

        public TypeDev(int no, String name, Integer optWinDef, int optWinMin, int optWinMax, boolean show, boolean showSeparateWrites) {
            this.no = no;
            this.name = name;
            this.optWinDef = optWinDef;
            this.optWinMin = optWinMin;
            this.optWinMax = optWinMax;
            this.show = show;
            this.showSeparateWrites = showSeparateWrites;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class TypeDevice implements Serializable {
        public String httpName = "";
        public String httpPassword = "";
        public String name = "";
        public TypeDevice() {
        }

        public TypeDevice(String name, String httpName, String httpPassword) {
            this.name = name;
            this.httpName = httpName;
            this.httpPassword = httpPassword;
        }
    }

    public static class TypeMelsec implements Serializable {
        public Integer range = 0;
        public String desc = "";
        public String type = "";
        public TypeMelsec() {
        }

        public TypeMelsec(String type, String desc, int range) {
            this.type = type;
            this.desc = desc;
            this.range = range;
        }
    }

    public static class TypeSerial implements Serializable {
        public Integer no = 0;
        public String name = "";
        public String speed = "";
        public String parity = "";
        public String stopbit = "";
        public String databit = "";
        public String flow = "";
        public String sw = "";

        public TypeSerial() {
        }

        public TypeSerial(String name, int no) {
            this.name = name;
            this.no = no;
        }

        public TypeSerial(String name, int no, String speed, String parity, String stopbit, String databit, String flow, String sw) {
            this(name, no);
            this.speed = speed;
            this.parity = parity;
            this.stopbit = stopbit;
            this.databit = databit;
            this.flow = flow;
            this.sw = sw;
        }
    }

    public static class TypeSerials implements Serializable {
        public List<TypeSerial> serials = new ArrayList<>();
    }

    public static class UserAccess implements Serializable {
        public Integer expire = 0;
        public Integer limitRemoteUsersLevel = 0;
        public Integer logout = 0;
        public Integer editUsersTextSize = 100;
        public Integer passwordSecureLength = 8;
        public Boolean editUsers = false;
        public LinkedList<String> editUsersGroup = new LinkedList<>();
        public Boolean limitRemoteUsersEnable = false;
        public Boolean passwordSecureEnable = false;
        public Boolean passwordSecureLower = false;
        public Boolean passwordSecureNumber = false;
        public Boolean passwordSecureSpecial = false;
        public Boolean passwordSecureUpper = false;
        public LinkedList<String> sssAuthChannelGroup = new LinkedList<>();
        public Boolean userDataLimitAccessData = false;
        public Boolean userDataLimitAccessFiles = false;
        public LinkedList<String> userDataReadGroup = new LinkedList<>();
        public LinkedList<String> userDataWriteGroup = new LinkedList<>();
        public UserDirectoryListing userDirectoryListing;
        public LinkedList<String> userFilesReadGroup = new LinkedList<>();
    }

    public static class UserDirectoryListing implements Serializable {
        public Boolean reports = false;
        public Boolean storage = false;
        public Boolean storage2 = false;
        public Boolean userData = false;
        public Boolean userFiles = false;
    }

    public static class UserLogoutData implements Serializable {
        public Integer logout;
        public Integer expire;

        public UserLogoutData() {
        }

        public UserLogoutData(Integer logout, Integer expire) {
            this.logout = logout;
            this.expire = expire;
        }
    }

    public static class VirtualKeyboardOptions implements Serializable {
        public Integer size = 0;
        public Boolean autohide = false;
        public Boolean keepTop = false;
        public String layout = "";
        public VirtualKeyboardOptions() {
        }

        public VirtualKeyboardOptions(VirtualKeyboardOptions src) {
            copyFields(src, this);
        }
    }

    public static class advTrendVisual implements Serializable {
        public Integer xAxisFontSize = 0;
        public Integer yAxisFontSize = 0;
        public Boolean hideXgrid = false;
        public Boolean hideXlabel = false;
        public Boolean hideYgrid = false;
        public Boolean hideYlabel = false;
        public String gridBorderColor = "";
        public List<advTrendVisualMarking> markings = new ArrayList<>();
        public String xAxisColor = "";
        public String xAxisFontColor = "";
        public String yAxisColor = "";
        public String yAxisFontColor = "";
        public advTrendVisual() {
        }

        public advTrendVisual(advTrendVisual src) {
            copyFields(src, this);
        }

        public String getOptions(String variable, String key) {
            return options(this, variable, key);
        }
    }

    public static class advTrendVisualMarking implements Serializable {
        public String color = "";
        public advTrendVisualMarkingAxis yaxis;
    }

    public static class advTrendVisualMarkingAxis implements Serializable {
        public Double from;
        public Double to;
    }

    public static class aggregate implements Serializable {
        public List<Integer> alarms = new ArrayList<>();
        public List<aggregateChange> change = new ArrayList<>();
        public List<aggregateDatalog> datalog = new ArrayList<>();
        public Boolean changeOn = false;
        public Boolean periodOn = false;
        public Boolean triggerOn = false;
        public Integer limit;
        public Boolean logProcess = false;
        public String name = "";
        public String period = "";
        public Boolean removeEmptyRows = false;
        public String timeOffset = "";
    }

    public static class aggregateChange implements Serializable {
        public String datalog = "";
        public String name = "";
    }

    public static class aggregateDatalog implements Serializable {
        public Integer subType = 0;
        public Integer type = 0;
        public String align = "";
        public String datalog = "";
        public String desc = "";
        public Map<String,String> descLangs = new LinkedHashMap<>();
        public String fcn = "";
        public String format = "";
        public Boolean key = false;
        public String name = "";
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public String tag = "";
        public String unit = "";
        public Map<String,String> unitLangs = new LinkedHashMap<>();
    }

    public static class aggregateJson implements Serializable {
        public List<aggregate> data = new ArrayList<>();
    }

    public static class alarmCAS implements Serializable {
        public Integer delay = 0;
        public Integer id = 0;
        public Integer severity = 0;
        public Integer type = 0;
        public Integer refresh = 1000;
        public String AckMsg = "";
        public String alias = "";
        public String area = "";
        public Map<String,String> areaLangs = new LinkedHashMap<>();
        public String device = "";
        public Map<String,String> deviceLangs = new LinkedHashMap<>();
        public Boolean digital = false;
        public Boolean email = false;
        public Boolean hide = false;
        public Boolean runninghours = false;
        public Boolean smsAck = false;
        public Boolean smsAct = false;
        public Boolean smsDeact = false;
        public String format = "";
        public Boolean[] group = {false, false, false, false, false, false, false, false, false, false};
        public AttrOpenData link;
        public Double max;
        public Double maxHyst;
        public String maxTag = "";
        public String message = "";
        public Map<String,String> messageLangs = new LinkedHashMap<>();
        public Double min;
        public Double minHyst;
        public String minTag = "";
        public LinkedList<String> readGroupIDs = new LinkedList<>();
        public String tag = "";
        public LinkedList<String> writeGroupIDs = new LinkedList<>();
        public alarmCAS() {
        }

        public alarmCAS(alarmCAS src) {
            copy(src);
        }

        public void copy(alarmCAS src) {
            copyFields(src, this);
        }

        /** The key under which the alarm keeps its ID: its tag, type and limits. */
        public String getIdKey() {
            return tag + "@" + type + "@" + min + "@" + max;
        }

        public Boolean isDigital() {
            return digital;
        }

        public void setDigital(boolean digital) {
            this.digital = digital;
        }
    }

    public static class alarmCASID implements Serializable {
        public List<alarmCAS> alarms = new ArrayList<>();
        public LinkedList<String> groupIDs = new LinkedList<>();
        public MapIDJson mapID = new MapIDJson();
        /** Gives every alarm the ID its key holds in mapID, and a new one where it has none. */
        public void checkIDKeyData() {
            for (alarmCAS a : alarms) a.id = mapID.getID(a.getIdKey(), a.id);
        }

        public int getMaxID() {
            int max = 0;
            for (alarmCAS a : alarms) max = Math.max(max, a.id);
            for (Integer v : mapID.map.values()) if (v != null) max = Math.max(max, v);
            return max;
        }
    }

    public static class alarmCon implements Serializable {
        public String connection = "";
        public String tag = "";
    }

    public static class alarmsParameter implements Serializable {
        public Integer areaLengthLimit;
        public String colorCount = "";
        public String colorTime = "";
        public String colsReorder = "";
        public Integer descriptionLimit;
        public Integer deviceLengthLimit;
        public hiddenColumnsData disabledColumnsNew;
        public alarmsParameterFilter filter;
        public Integer fontSize;
        public String labelCount = "";
        public String labelTime = "";
        public Integer limit;
        public Integer limitOccurence;
        public Integer limitTime;
        public Integer msgLengthLimit;
        public Integer severityFrom;
        public Integer severityTo;
        public Boolean show_area = false;
        public Boolean show_device = false;
        public Boolean show_id = false;
        public Boolean show_message = false;
        public String text = "";
        public String textType = "";
        public String timeFrom = "";
        public String timeTo = "";
        public alarmsParameter() {
        }

        public alarmsParameter(alarmsParameter src) {
            copy(src);
        }

        public void copy(alarmsParameter src) {
            copyFields(src, this);
        }

        public String getOptions(String variable, String key) {
            return options(this, variable, key);
        }

        public boolean isEmpty() {
            return (text == null || text.isEmpty()) && severityFrom == null && severityTo == null && (timeFrom == null || timeFrom.isEmpty()) && (timeTo == null || timeTo.isEmpty()) && filter == null;
        }
    }

    public static class alarmsParameterFilter implements Serializable {
        public String area = "";
        public String device = "";
        public String message = "";
        public Boolean translate = false;
    }

    public static class checkProjectSettingCheck implements Serializable {
        public Integer no = 0;
        public Boolean enable = false;
        public String name = "";
        public checkProjectSettingCheck() {
        }

        public checkProjectSettingCheck(int no, String name) {
            this.no = no;
            this.name = name;
            this.enable = true;
        }
    }

    public static class datalog implements Serializable {
        public Long refreshLog = 1000L;
        public Long refreshRead = 1000L;
        public List<Integer> conditionAlarmsID = new ArrayList<>();
        public String connection = "";
        public Boolean autoSize = false;
        public Boolean condition = false;
        public Boolean defaultDatalog = false;
        public Boolean scriptDatalog = false;
        public LinkedList<String> groupIDs = new LinkedList<>();
        public Boolean hideDatalog = false;
        public Integer id;
        public List<Integer> keys = new ArrayList<>();
        public Double maxSize = 0.0;
        public String name = "";
        public List<datalogTag> tags = new ArrayList<>();
        public Map<String,String> translation = new LinkedHashMap<>();
        public Integer viewAccess = -1;
        public transient MapIDJson mapID = new MapIDJson();

        public datalog() {
        }

        public datalog(boolean defaultDatalog, Integer id, String name) {
            this.defaultDatalog = defaultDatalog;
            this.id = id;
            this.name = name;
        }

        public datalog(datalog src) {
            this(src, true);
        }

        /** A copy of src; its tag ID map is copied only when withMapID is set. */
        public datalog(datalog src, boolean withMapID) {
            copyFields(src, this);
            mapID = new MapIDJson();
            if (withMapID && src.mapID != null) mapID.map.putAll(src.mapID.map);
        }
    }

    public static class datalogJson implements Serializable {
        public List<datalog> datalogs = new ArrayList<>();
        public List<datalogView> datalogViews = new ArrayList<>();
        public String projectID = "";
        public transient MapIDJson mapID = new MapIDJson();

        /** The next free datalog ID. */
        public Integer getEmptyMaxID() {
            int max = 0;
            for (datalog d : datalogs) if (d.id != null) max = Math.max(max, d.id);
            for (Integer v : mapID.map.values()) if (v != null) max = Math.max(max, v);
            return max + 1;
        }

        /** Number of datalogs with tags whose size is set automatically. */
        public int getNoEmptyAutoNumber() {
            int n = 0;
            for (datalog d : datalogs) if (d.autoSize && !d.tags.isEmpty()) n++;
            return n;
        }
    }

    public static class datalogTag implements Serializable {
        public Integer id = 0;
        public Integer subType = 0;
        public Integer type = 0;
        public String alias = "";
        public String align = "";
        public Double deltaAbs;
        public String description = "";
        public Map<String,String> descriptionLangs = new LinkedHashMap<>();
        public Integer difference;
        public Boolean key = false;
        public String format = "";
        public String highLighter = "";
        public Boolean hysteresis = false;
        public String name = "";
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public paramsData params;
        public LinkedHashMap<String,MultipleChoiceData> paramsMultipleChoice = new LinkedHashMap<>();
        public String tag = "";
        public String unit = "";
        public Map<String,String> unitLangs = new LinkedHashMap<>();
        public datalogTag() {
        }

        public datalogTag(datalogTag src) {
            copy(src);
        }

        public void copy(datalogTag src) {
            copyFields(src, this);
        }
    }

    public static class datalogViewFilter implements Serializable {
        public List<String> groups = new ArrayList<>();
        public List<datalogViewFilterKey> keys = new ArrayList<>();
        public LinkedList<String> levels = new LinkedList<>();
        public String limit = "";
        public String timeFrom = "";
        public String timeScale = "";
        public String timeTo = "";
        public datalogViewFilter() {
        }

        public datalogViewFilter(datalogViewFilter src) {
            copy(src);
        }

        public void copy(datalogViewFilter src) {
            copyFields(src, this);
        }

        /** Copies everything but the time range. */
        public void copyWithoutTime(datalogViewFilter src) {
            String from = timeFrom, to = timeTo, scale = timeScale;
            copy(src);
            timeFrom = from;
            timeTo = to;
            timeScale = scale;
        }

        public void deleteWithoutTime() {
            groups = new ArrayList<>();
            keys = new ArrayList<>();
            levels = new LinkedList<>();
            limit = "";
        }

        public boolean isEmptyTime() {
            return (timeFrom == null || timeFrom.isEmpty()) && (timeTo == null || timeTo.isEmpty());
        }

        public boolean isEmptyWithoutTime() {
            // the filter dialog leaves groups and levels null for the types that don't filter by them
            return (groups == null || groups.isEmpty()) && (keys == null || keys.isEmpty())
                    && (levels == null || levels.isEmpty()) && (limit == null || limit.isEmpty());
        }

        public boolean isEmpty() {
            return isEmptyTime() && isEmptyWithoutTime();
        }

        public String getOptions(String variable, String key) {
            return options(this, variable, key);
        }
    }

    public static class datalogViewFilterKey implements Serializable {
        public Boolean isString = false;
        public String key = "";
        public String[] tagParam;
        public String type = "";
        public String value = "";
        public datalogViewFilterKey() {
        }

        public datalogViewFilterKey(String key) {
            this.key = key;
        }
    }

    public static class debugMode implements Serializable {
        public static boolean IsChoice1;
        public static boolean IsChoice2;
        public static boolean IsChoice3;
        public static boolean IsChoice4;
        public static boolean IsChoice6;
        public static boolean IsDatalogView3D;
        public static boolean IsLoadUsersFromDevice;
        public static boolean IsPreview;
        public static boolean IsRecipes;
        public static boolean IsRFID;
    }

    public static class device implements Serializable {
        public Integer connType = 0;
        public Integer port = 0;
        public String alias = "";
        public String ftpName = "";
        public String ftpPassword = "";
        public String httpHash = "";
        public String httpName = "";
        public String httpPassword = "";
        public String ip = "";
        public String model = "";
        public String nameBonjour = "";
        public String path = "";
        public String serNo = "";
        public Boolean serNoUse = false;
        public String type = "";
        public device() {
        }

        public device(device src) {
            copy(src);
        }

        public void copy(device src) {
            copyFields(src, this);
        }

        /** Address of the device's web server, e.g. http://192.0.2.5:8080. */
        public String getHttpPath() {
            return (port == 443 ? "https://" : "http://") + ip + (port > 0 && port != 80 && port != 443 ? ":" + port : "");
        }

        /** Path of the project on the device (its ftp folder), "/" when none is set. */
        public String getPath() {
            return path == null || path.isEmpty() ? "/" : path;
        }
    }

    public static class deviceConf implements Serializable {
        public Integer virtualKeyboard = 0;
        public Boolean fullscreen = false;
        public String language = "";
        public VirtualKeyboardOptions virtualKeyboardOptions;
    }

    public static class document implements Serializable {
        public String name = "";
    }

    public static class genericGraphParameter implements Serializable {
        public String background = "";
        public LinkedList<genericGraphParameterData> datas = new LinkedList<>();
        public Boolean beginAtZero = false;
        public List<genericGraphParameterPen> pens = new ArrayList<>();
        public String type = "";
        public genericGraphParameter() {
        }

        public genericGraphParameter(genericGraphParameter src) {
            copyFields(src, this);
        }
    }

    public static class genericGraphParameterData implements Serializable {
        public LinkedList<String> values = new LinkedList<>();
    }

    public static class genericGraphParameterPen implements Serializable {
        public String color = "";
        public Boolean fill = false;
        public String label = "";
        public Integer lineTension;
        public Integer pointRadius;
        public Boolean showLine = false;
    }

    public static class genericTableParameter implements Serializable {
        public String background = "";
        public List<genericTableParameterColumn> columns = new ArrayList<>();
        public List<genericTableParameterData> datas = new ArrayList<>();
        public Boolean editable = false;
        public Boolean multipleSelection = false;
        public Boolean rowSelect = false;
        public Boolean singleSelection = false;
        public String selectedRowColorBackground = "";
        public Integer textSize;
        public genericTableParameter() {
        }

        public genericTableParameter(genericTableParameter src) {
            copyFields(src, this);
        }
    }

    public static class genericTableParameterColumn implements Serializable {
        public String defaultValue = "";
        public String editor = "";
        public genericTableParameterOptions editorOptions;
        public Boolean require = false;
        public String field = "";
        public String id = "";
        public String name = "";
        public Integer width;
        public genericTableParameterColumn() {
        }

        public genericTableParameterColumn(String id) {
            this.id = id;
            this.field = id;
        }
    }

    public static class genericTableParameterData implements Serializable {
        public List<String> datas = new ArrayList<>();
        public genericTableParameterData() {
        }

        public genericTableParameterData(int columns) {
            for (int i = 0; i < columns; i++) datas.add("");
        }
    }

    public static class genericTableParameterOptions implements Serializable {
        public Integer decimalPlaces;
        public Boolean required = false;
        public Double max;
        public Integer maxLength;
        public Double min;
        public Integer minLength;
        public String pattern = "";
        public String type = "";
    }

    public static class groupJson implements Serializable {
        public List<groupOne> data = new ArrayList<>();
    }

    public static class groupOne implements Serializable {
        public Boolean reporting = false;
        public String name = "";
        public Integer reportingMaxSeverity;
    }

    public static class hiddenColumnsData implements Serializable {
        public Boolean acktm = false;
        public Boolean acktxt = false;
        public Boolean ackv = false;
        public Boolean area = false;
        public Boolean atm = false;
        public Boolean av = false;
        public Boolean dev = false;
        public Boolean dtm = false;
        public Boolean dv = false;
        public Boolean link = false;
        public Boolean msg = false;
        public Boolean mypos = false;
        public Boolean stat = false;
        public Boolean sv = false;
        public Boolean user = false;
        public Boolean v = false;
        public hiddenColumnsData() {
        }

        /** Default columns: the online table hides the deactivation columns, the history shows all. */
        public hiddenColumnsData(boolean online) {
            dtm = online;
            dv = online;
        }
    }

    public static class layoutsJson implements Serializable {
        public List<org.renvimex.datamodule.layouts.Layout> list = new ArrayList<>();
    }

    public static class obrazovka implements Serializable {
        public String defZoom = "";
        public String key = "";
        public boolean keyAlt;
        public boolean keyCmd;
        public boolean keyCtrl;
        public boolean keyShift;
        public String layout = "";
        public String layoutMobile = "";
        public boolean persistentRead;
        public Integer viewMinRepeateRate = 0;
        public Integer refresh = 1000;
        public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
        public String connection = "";
        public String desc = "";
        public String name = "";
        public Boolean showInMenu = false;
        public String sizeH = "";
        public Boolean sizeSet = false;
        public String sizeW = "";
        public String sound = "";
        public Map<String,String> translationDesc = new LinkedHashMap<>();
        public Map<String,String> translationName = new LinkedHashMap<>();
        public Integer viewAcess = -1;
        public Integer writeAcess = -1;
        public Boolean zoomEnabled = false;
        public obrazovka() {
        }

        public obrazovka(String name) {
            this.name = name;
        }
    }

    public static class obrazovkaKey implements Serializable {
        public String onClick = "";
        public String onDown = "";
        public String onUp = "";
        /** Text of the key combination, e.g. Ctrl+Shift+F1. */
        public String getKeyText() {
            return (keyCtrl ? "Ctrl+" : "") + (keyAlt ? "Alt+" : "") + (keyShift ? "Shift+" : "") + (keyCmd ? "Cmd+" : "") + key;
        }
        public String key = "";
        public boolean keyShift;
        public boolean keyCtrl;
        public boolean keyAlt;
        public boolean keyCmd;
    }

    public static class obrazovkaKeys implements Serializable {
        public List<obrazovkaKey> keys = new ArrayList<>();
    }

    public static class paramsData implements Serializable {
        public Integer bits;
        public Integer ends;
        public Integer length;
        public String lengthText = "";
        public String name = "";
        public paramsData() {
        }

        public paramsData(paramsData src) {
            copyFields(src, this);
        }
    }

    public static class recipe implements Serializable {
        public Integer colName = 0;
        public LinkedList<String> AccessEditGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessExportGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessFromPlcGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessShowEditsGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessWriteItemGroupIDs = new LinkedList<>();
        public List<String> anotherConnection = new ArrayList<>();
        public String colsWidth = "";
        public String confirmMsg = "";
        public String connection = "";
        public List<String> dataMyIDs = new ArrayList<>();
        public List<recipeData> datas = new ArrayList<>();
        public Map<String,String> descLangs = new LinkedHashMap<>();
        public Integer editAccess = -1;
        public Integer exportAccess = -1;
        public Boolean transposedData = false;
        public String filterSeparator = "";
        public Integer fromPlcAccess = -1;
        public LinkedList<String> groups = new LinkedList<>();
        public LinkedHashMap<Integer,LinkedList<recipeGroupData>> groupsMap = new LinkedHashMap<>();
        public List<recipeItem> items = new ArrayList<>();
        public String keyForData = "";
        public Boolean liveDataInEdit = false;
        public String name = "";
        public recipeItem nameItem;
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public Boolean nameUnique = false;
        public List<Map<String,String>> rcp = new ArrayList<>();
        public Integer showEditsAccess = -1;
        public Boolean showInMenu = false;
        public Boolean showLiveData = false;
        public Integer textScale;
        public Integer viewAccess = -1;
        public Integer writeAccess = -1;
        public Integer writeItemAccess = -1;
        public recipe() {
        }

        public recipe(recipe src) {
            copy(src);
        }

        public void copy(recipe src) {
            copyFields(src, this);
        }

        /**
         * Checks that dataMyIDs holds one unique ID for every data row (the first column); when
         * repair is set, missing or doubled IDs are rebuilt. Returns whether anything was wrong.
         */
        public boolean checkMyID(boolean repair) {
            Set<String> seen = new HashSet<>();
            boolean bad = dataMyIDs.size() != datas.size();
            for (String id : dataMyIDs) bad |= !seen.add(id);
            if (bad && repair) {
                dataMyIDs = new ArrayList<>();
                for (recipeData d : datas) dataMyIDs.add(d.values.isEmpty() ? "" : d.values.get(0));
            }
            return bad;
        }
    }

    public static class recipeData implements Serializable {
        public LinkedList<String> values = new LinkedList<>();
        public recipeData() {
        }

        public recipeData(recipeData src) {
            copyFields(src, this);
        }
    }

    public static class recipeGroupData implements Serializable {
        public String text = "";
        public recipeGroupData() {
        }

        public recipeGroupData(recipeGroupData src) {
            copyFields(src, this);
        }
    }

    public static class recipeItem implements Serializable {
        public Integer subType = 0;
        public Integer type = 0;
        public String alias = "";
        public String defValue = "";
        public Map<String,String> descLangs = new LinkedHashMap<>();
        public String description = "";
        public Boolean empty = false;
        public Boolean hidden = false;
        public Boolean write = false;
        public String format = "";
        public String group = "";
        public Map<String,String> groupLangs = new LinkedHashMap<>();
        public Boolean log = false;
        public String name = "";
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public String params = "";
        public String paramsLangs = "";
        public String tag = "";
        public recipeItem() {
        }

        public recipeItem(String name) {
            this.name = name;
        }

        public recipeItem(recipeItem src) {
            copyFields(src, this);
        }
    }

    public static class recipeParameter implements Serializable {
        public Integer textScale = 0;
        public String dateFrom = "";
        public String dateTo = "";
        public Boolean disableFilterRow = false;
        public Boolean filter = false;
        public String filterRecipe = "";
        public Boolean hideDate = false;
        public Boolean hideFilterRow = false;
        public Boolean hideTimeline = false;
        public Boolean lockEnable = false;
        public Boolean rowFilter = false;
        public String screen = "";
        public String type = "";
        public recipeParameter() {
        }

        public recipeParameter(recipeParameter src) {
            copyFields(src, this);
        }
    }

    public static class recipesEditorOptions implements Serializable {
        public Integer decimalPlaces;
        public Boolean limitsEnable = false;
        public Double max;
        public Integer maxLength;
        public Double min;
        public Integer minLength;
        public String msg = "";
        public paramsData params;
        public Double scaleA;
        public Double scaleB;
        public Double scaleC;
        public Integer subType;
        public String type = "";
    }

    public static class scriptAccessOne implements Serializable {
        public String active = "";
        public String name = "";
        public String psw = "";
        public scriptAccessOne() {
        }

        public scriptAccessOne(String name, String psw, boolean active) {
            this.name = name;
            this.psw = psw;
            this.active = String.valueOf(active);
        }
    }

    public static class scriptAccessesJson implements Serializable {
        public List<scriptAccessOne> ftp = new ArrayList<>();
        public List<scriptAccessOne> http = new ArrayList<>();
        public List<scriptAccessOne> https = new ArrayList<>();
    }

    public static class scriptVariables implements Serializable {
        public Integer writeID = 0;
        public Integer refresh = 1000;
        public String connection = "";
        public Boolean runninghours = false;
        public String name = "";
        public Integer readID;
        public String sqlWrite = "";
        public List<scriptVariablesTag> tags = new ArrayList<>();
        public scriptVariables() {
        }

        public scriptVariables(String name, String connection, Integer refresh, boolean runninghours) {
            this.name = name;
            this.connection = connection;
            this.refresh = refresh;
            this.runninghours = runninghours;
        }

        public scriptVariables(scriptVariables src) {
            copy(src);
        }

        public void copy(scriptVariables src) {
            copyFields(src, this);
        }
    }

    public static class scriptVariablesTag implements Serializable {
        public Integer subType = 0;
        public String alias = "";
        public String initValue = "";
        public String name = "";
        public String number = "";
        public paramsData params;
        public String tag = "";
        public String type = "";
        public scriptVariablesTag() {
        }

        public scriptVariablesTag(String name, String tag, String number, String type, String initValue, String alias) {
            this.name = name;
            this.tag = tag;
            this.number = number;
            this.type = type;
            this.initValue = initValue;
            this.alias = alias;
        }

        public scriptVariablesTag(scriptVariablesTag src) {
            copy(src);
        }

        public void copy(scriptVariablesTag src) {
            copyFields(src, this);
        }

        public boolean isEmpty() {
            return (name == null || name.isEmpty()) && (tag == null || tag.isEmpty());
        }
    }

    public static class scriptsJson implements Serializable {
        public List<scriptVariables> variablesPLC = new ArrayList<>();
        public List<scriptVariables> variablesScript = new ArrayList<>();
        public scriptAccessesJson scriptAccesses = new scriptAccessesJson();
    }

    public static class setting implements Serializable {
        public Integer alarmSoundSeverity = 0;
        public Integer olderThenAlarms = 0;
        public Integer olderThenUserAction = 0;
        public Integer showToSeverity = 0;
        public Integer RFIDtime = 0;
        public Integer repeateRate = 0;
        public Integer virtualKeyboard = 0;
        public Integer editUserLevel = 0;
        public Integer limitRemoteUsersLevel = 0;
        public Integer viewsMinRepeateRate = 0;
        public Integer alarmSoundRepeat = 1;
        public Integer textScaleHistory = 100;
        public Integer textScaleOnline = 100;
        public Integer textScaleUserAction = 100;
        public Integer editUserTextSize = 100;
        public Integer alarmRefreshTime = 1000;
        public Integer refreshCAS1 = 1000;
        public Integer refreshCAS2 = 10000;
        public Float alarmSoundVolume = 1f;
        public Integer refreshCAS3 = 30000;
        public Integer connectionTimeout = 5000;
        public String alarmSound = "";
        public String alarmSoundType = "";
        public String amitIP = "";
        public String amitPath = "";
        public String amitPlcDir = "";
        public Integer amitPort;
        public String amitPsw = "";
        public String amitUser = "";
        public String amitWebDavPlcDir = "";
        public Integer amitWebDavPort;
        public String amitWebDavPsw = "";
        public String amitWebDavURL = "";
        public String amitWebDavUser = "";
        public List<CameraData> cameras = new ArrayList<>();
        public String casAlarmsConnection = "";
        public LinkedList<String> CASAlarmsGroupIDs = new LinkedList<>();
        public Integer casAlarmsViewAccess = -1;
        public String casAlarmTableWidth = "";
        public Boolean casDescending = false;
        public String checkProjectSetting = "";
        public String colsReorderHistory = "";
        public String colsReorderOnline = "";
        public String colsWidthHistory = "";
        public String colsWidthOnline = "";
        public String colsWidthUserAction = "";
        public String commIP = "";
        public Boolean customLightFilter = false;
        public Boolean customLightInfo = false;
        public Boolean customLightToolbar = false;
        public Boolean customLightTop = false;
        public Boolean datalogsDescending = false;
        public String dateTimeAlarmHistory = "m;0;m;0";
        public String dateTimeDatalogs = "m;0;m;0";
        public String dateTimeDefault = "m;0;m;0";
        public String dateTimeOnlineAlarms = "m;0;m;0";
        public String dateTimeTrends = "m;0;m;0";
        public String dateTimeUserActions = "m;0;m;0";
        public String debugDeviceAlias = "";
        public LinkedList<String> editUserGroup = new LinkedList<>();
        public Boolean editUserGroupEnable = false;
        public Boolean editUserLevelEnable = false;
        public Boolean editUserLevelLowerEnable = false;
        public Boolean editUsers = false;
        public String errorBox = "";
        public String exportPath = "";
        public Boolean alarmRefresh = false;
        public Boolean alarmsInIcon = false;
        public Boolean alarmsNotifyShake = false;
        public Boolean alarmsNotifySound = false;
        public Boolean fullScreenLandscape = false;
        public Boolean hideStatusBar = false;
        public Boolean hideStatusButton = false;
        public Boolean hideTopToolBar = false;
        public Boolean liveviewTar = false;
        public Boolean lockInScreens = false;
        public Boolean lockInView = false;
        public Boolean lockenabled = false;
        public Boolean logUserActions = false;
        public Boolean remotecontrol = false;
        public Boolean settingsenabled = false;
        public Boolean showActiveAlarms = false;
        public Boolean showDescAsTitle = false;
        public Boolean sortActiveSeverity = false;
        public Boolean sortFilter = false;
        public Boolean statusBarBlack = false;
        public Boolean RFIDnumeric = false;
        public Boolean RFIDuse = false;
        public Boolean disableBackspace = false;
        public Boolean topMenu = false;
        public Boolean casHistDataReverse = false;
        public Boolean dlgHistDataReverse = false;
        public String hiddenColsHistory = "";
        public String hiddenColsOnline = "";
        public String hiddenColsUserAction = "";
        public String iconType = "0";
        public String layoutType = "light";
        public Boolean limitRemoteUsersEnable = false;
        public Double maxSizeAlarms = 0.0;
        public Double maxSizeUserAction = 0.0;
        public Double maxSizeUserData = 0.0;
        public String newViewSize = "1024x768";
        public LinkedList<String> ProjectAccessReadGroupIDs = new LinkedList<>();
        public LinkedList<String> ProjectAccessWriteGroupIDs = new LinkedList<>();
        public String projectID = "";
        public String recipesRemoteURL = "";
        /** One entry per serialType port, "speed;parity;stopbit;databit;flow;sw" as Download reads it ("---" = none). */
        public List<String> serialParams = new ArrayList<>(Collections.nCopies(serialType.length, "9600;N;1;8;---;---"));
        public String startupScreen = "";
        public String syntaxScriptIgnored = "";
        public String textFilter = "";
        public String TIAPortalIP = "";
        public Integer TIAPortalPort = 8081;
        public LinkedList<String> UserAccessGroupIDs = new LinkedList<>();
        public Integer userActionAccess = -1;
        public String usersTableWidth = "";
        public Integer viewAcess = -1;
        public Integer writeAcess = -1;
        public transient File debugDirectory = null;
        public String myDESIGNER_OEMVersion = "";
        public UserAccess userAccess = new UserAccess();
        public VirtualKeyboardOptions virtualKeyboardOptions = new VirtualKeyboardOptions();
        public UserDirectoryListing userDirectoryListing = new UserDirectoryListing();
        public CheckSecurePassword checkSecurePassword = new CheckSecurePassword();
        public hiddenColumnsData disabledColumnsHistory = new hiddenColumnsData(false);
        public hiddenColumnsData disabledColumnsOnline = new hiddenColumnsData(true);

        /** The OEM variant of this designer build. */
        public String getOEMVersion() {
            return ProjectDataVersion.IsAMIT ? "AMIT" : ProjectDataVersion.isHazemag ? "HAZEMAG" : "";
        }

        /** The OEM variant the project was made with; projects of one variant share parts. */
        public String getOEMVersionSame() {
            return myDESIGNER_OEMVersion == null ? "" : myDESIGNER_OEMVersion;
        }

        /** The project may be opened by this build: it was made with the same OEM variant. */
        public boolean checkOEMVersion() {
            return getOEMVersionSame().equals(getOEMVersion());
        }
    }

    public static class sound implements Serializable {
        public String name = "";
    }

    public static class soundAnim implements Serializable {
        public List<soundAnimData> list = new ArrayList<>();
    }

    public static class soundAnimData implements Serializable {
        public String alias = "";
        public String tag = "";
    }

    public static class spojeniAll implements Serializable {
        public spojeniDb spojDb;
        public spojeniIot spojIot;
        public spojeniPlc spojPlc;
        public spojeniAll() {
        }

        public spojeniAll(spojeniAll src) {
            copy(src);
        }

        public void copy(spojeniAll src) {
            copyFields(src, this);
        }

        public String getAlias() {
            return spojPlc != null ? spojPlc.alias : spojDb != null ? spojDb.alias : spojIot != null ? spojIot.alias : "";
        }

        public Integer getPlcType() {
            return spojPlc != null ? spojPlc.plcType : spojDb != null ? TYPE_Database.no : spojIot != null ? TYPE_IoT.no : TYPE_Unknown.no;
        }

        /** Family of the connection: siemens, modbus, rockwell, opcua, melsec, knx, genisys, toyopuc, database, iot, other. */
        public String getGroup() {
            int t = getPlcType();
            if (t == TYPE_S7.no || t == TYPE_S7New.no) return "siemens";
            if (t == TYPE_MB.no || t == TYPE_MBSer.no || t == TYPE_WAGO.no) return "modbus";
            for (TypeDev d : rockwellTypeArray) if (t == d.no) return "rockwell";
            if (t == TYPE_OPCUA.no) return "opcua";
            if (t == TYPE_MELSEC.no) return "melsec";
            if (t == TYPE_KNX.no) return "knx";
            if (t == TYPE_Genisys.no || t == TYPE_GenisysSer.no) return "genisys";
            if (t == TYPE_Toyopuc.no) return "toyopuc";
            if (t == TYPE_Database.no) return "database";
            if (t == TYPE_IoT.no) return "iot";
            return "other";
        }

        public boolean isHide() {
            return spojPlc != null && Boolean.TRUE.equals(spojPlc.hide);
        }

        public boolean isSeparateWrites() {
            return spojPlc != null && Boolean.TRUE.equals(spojPlc.separateWrites);
        }
    }

    public static class spojeniDb implements Serializable {
        public Integer id = 0;
        public String alias = "";
        public String queryWrite = "";
    }

    public static class spojeniIot implements Serializable {
        public Integer id = 0;
        public String alias = "";
    }

    public static class spojeniPlc implements Serializable {
        public Integer plcType = 0;
        public Integer port = 0;
        public Integer rack = 0;
        public Integer slot = 0;
        public Integer id = 0;
        public String alias = "";
        public Boolean createSubscription = false;
        public String databit = "";
        public Integer device;
        public Integer deviceID;
        public Boolean disableWrites = false;
        public String flow = "";
        public Boolean hide = false;
        public String ip = "";
        public String opcuaCert = "";
        public String opcuaKey = "";
        public String opcuaPass = "";
        public String opcuaUser = "";
        public Integer optwindow;
        public String parity = "";
        public String path = "";
        public String portName = "";
        public String prefix = "";
        public Integer refreshSubscription;
        public Boolean separateWrites = false;
        public Integer separateWritesPort;
        public String speed = "";
        public String stopbit = "";
        public String sw = "";
        public String tiaPLC = "";
        public Integer toyopuc_exchange;
        public Integer toyopuc_link;
        public String type = "";
    }

    public static class syntaxScriptIgnoredData implements Serializable {
        public Integer type = 0;
        public String name = "";
    }

    public static class timelineParameter implements Serializable {
        public String background = "";
        public String dateFrom = "";
        public String dateScale = "";
        public String dateTo = "";
        public String extraData = "";
        public Boolean hideDate = false;
        public Integer refresh;
        public Integer scaleTime;
        public String screen = "";
        public Integer textScale;
        public timelineParameter() {
        }

        public timelineParameter(timelineParameter src) {
            copyFields(src, this);
        }
    }

    public static class user implements Serializable {
        public MapIDJson mapID;
        public List<userOne> users = new ArrayList<>();
    }

    public static class userOne implements Serializable {
        public Integer expire = 0;
        public Integer level = 0;
        public Integer timeout = 0;
        public Boolean card = false;
        public Boolean hidden = false;
        public Boolean setNetwork = false;
        public Boolean setSystem = false;
        public Boolean smsControl = false;
        public LinkedList<String> groupIDs = new LinkedList<>();
        public Integer id;
        public String language = "";
        public String mail = "";
        public String name = "";
        public String psw = "";
        public String psw7 = "";
        public String psw7Apr1 = "";
        public String pswApr1 = "";
        public String pswSHA512 = "";
        public String tel = "";
        public userOne() {
        }

        public userOne(userOne src) {
            copy(src);
        }

        public void copy(userOne src) {
            copyFields(src, this);
        }

        /** Same user data (the ID aside). */
        public boolean equal(userOne o) {
            if (o == null) return false;
            userOne a = new userOne(this), b = new userOne(o);
            a.id = b.id = null;
            return gson.toJson(a).equals(gson.toJson(b));
        }
    }

    public static class usersTableWidthSetting implements Serializable {
        public Integer[][] colWidth = {{35, 35, 35}, {150, 50, 1000}, {80, 50, 300}, {80, 50, 300}, {80, 50, 300}, {80, 50, 300}, {150, 50, 1000}, {150, 50, 1000}, {100, 50, 1000}, {80, 50, 300}, {80, 50, 300}, {120, 50, 500}};
    }

    public static class webAttrSoundAnim implements Serializable {
        public String id = "";
        public String type = "";
        public soundAnimData data;

        public webAttrSoundAnim() {
        }

        public webAttrSoundAnim(String id, String type, soundAnimData data) {
            this.id = id;
            this.type = type;
            this.data = data;
        }
    }
}
