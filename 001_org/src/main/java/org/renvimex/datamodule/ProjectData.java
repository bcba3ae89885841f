package org.renvimex.datamodule;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;

/**
 * The data of one project directory (Project.getData()): its connections, users, alarms,
 * datalogs, recipes, screens and settings, each kept in its own JSON file, plus the static
 * constants of the designer.
 */
public class ProjectData implements Serializable {
    public final static int TypeProject = 0;
    public final static int TypeLibrary = 1;
    public final static int TypeDevice = 2;
    public final static int TypeIcon = 3;
    public static boolean AddConnectionDatabaseEnable;
    public static boolean AddConnectionIoTEnable;
    public static boolean BonjourShow_myHOME;
    public static boolean BonjourShow_myMOBILE;
    public static boolean BonjourShowEvents;
    public static boolean CallbackFunctionWithBracket;
    public static boolean changeDatalogSizeInfo;
    public static Color colorBlack;
    public static Color colorBlue;
    public static Color colorBonjourOnline;
    public static Color colorGray;
    public static Color colorLightGray;
    public static Color colorRed;
    public static Color colorTagBadSyntax;
    public static Color colorTagFunction;
    public static Color colorTagFunctionSel;
    public static Color colorTagNumber;
    public static Color colorTagNumberSel;
    public static Color colorTagOKSyntax;
    public static Color colorTagOKSyntaxSel;
    public static Color colorWhite;
    public static Color colorYellow;
    public static String[] componentAlignName;
    public static String[] componentVariableLimits;
    public static String[] componentVariableType;
    public static String[] componentVariableTypeShow;
    public static String[] connTimeoutArray;
    public static boolean CREATE_OLD_FILES_BY_DOWNLOAD;
    public static boolean createFromZipByStartScriptDebug;
    public static boolean createNewProject;
    public static DataTypeString[] dataTypeString;
    public static String directoryDataEveryImages = "";
    public static String DiribetAPIServer = "";
    public static boolean DownloadCheckboxCompressed;
    public static boolean downloadWithoutLicenseFull;
    public static boolean EngUnitForScriptConn;
    public static String[] equation_buildInFunctions;
    public static String[] equation_konstant;
    public static String ExportComponentsType = "";
    public static boolean DEBUG = false;
    public static boolean DownloadLicenseTags = false;
    public static boolean NewLoggerOnlyZip = false;
    public static String[] fontSizeDef;
    public static boolean InsertComponentThread;
    public static boolean IsAMIT;
    public static boolean isCustomFonts;
    public static boolean IsDiribetAPI;
    public static boolean IsDownloadTarGz;
    public static boolean IsGeneralGraph;
    public static boolean isGisBackground;
    public static boolean isGisBackgroundResize;
    public static boolean IsHashSHA512;
    public static boolean isLicensed;
    public static boolean IsNodeDirMac;
    public static boolean IsObjectMemory;
    public static String[] javascriptGlobalDirective;
    public static String[] javascriptReservedWords;
    public static KnxType[] knxArray;
    public static Locale[] languages;
    public static String[] levelArray;
    public static String[] logicalFonts;
    public static boolean LoginInOpenEnable;
    public static boolean MakeTrqFile;
    public static String matchIPv4Address = "";
    public static int MaxComponentChartCount;
    public static TypeMelsec[] melsecType;
    public static String myPROJECTDesignerVersion = "";
    public static boolean NewFonts;
    public static String NodeDirLinux64 = "";
    public static String NodeDirMac = "";
    public static String[] nodeScriptReservedWords;
    public static int onvifTCPDevicePort;
    public static int opcBrowserTCPPort;
    public static boolean OpenProjectWithDialog;
    public static Integer pocetVirtualnichConnProParView;
    public static boolean RecipeTopComponentWithNumber;
    public static Integer[] refreshArray;
    public static String[] renvimexAnimElementFce;
    public static String[] renvimexReservedWords;
    public static TypeDev[] rockwellTypeArray;
    public static String[] serialDev;
    public static String[] serialDevBoxNew;
    public static TypeSerial[] serialType;
    public static boolean ShowBadOEMVersion;
    public static Project showBadProject;
    public static boolean ShowErrorLostID;
    public static boolean ShowProjectTreeCount;
    public static boolean ShowTagRWDef;
    public static String[] SiemensMemType;
    public static String[] subDir;
    public static syntaxScriptIgnoredData[] syntaxScriptIgnored;
    public static boolean TranslationExportImport;
    public static String[] trendColors;
    public static boolean CheckProjectEnable = true;
    public static boolean TestMainVersion = true;
    public static TypeDev TYPE_All;
    public static TypeDev TYPE_Compact;
    public static TypeDev TYPE_Control;
    public static TypeDev TYPE_Database;
    public static TypeDev TYPE_Genisys;
    public static TypeDev TYPE_GenisysSer;
    public static TypeDev TYPE_IoT;
    public static TypeDev TYPE_KNX;
    public static TypeDev TYPE_MB;
    public static TypeDev TYPE_MBSer;
    public static TypeDev TYPE_MELSEC;
    public static TypeDev TYPE_Micro;
    public static TypeDev TYPE_Micro800;
    public static TypeDev TYPE_OPCUA;
    public static TypeDev TYPE_PLC5;
    public static TypeDev TYPE_Rockwell;
    public static TypeDev TYPE_S7;
    public static TypeDev TYPE_S7New;
    public static TypeDev TYPE_SLC500;
    public static TypeDev TYPE_Toyopuc;
    public static TypeDev TYPE_Unknown;
    public static TypeDev TYPE_VirtualPLC;
    public static TypeDev TYPE_WAGO;
    public static TypeDev[] typeConArray;
    public static TypeDev[] typeConArrayPosible;
    public static TypeDevice[] typeDeviceArray;
    public static Map<String,String> typeDeviceOldNew = new LinkedHashMap<>();
    public static File VariablesTablesTopComponentFiles;
    public static String VariablesTopComponentFiles = "";
    public static double ZeroLimit;
    public List<String> accessGroups = new ArrayList<>();
    public aggregateJson aggregates;
    public alarmCASID alarmyCAS;
    public MapIDJson alarmyCASMapID;
    public alarmCon alarmyCon = new alarmCon();
    public boolean badOEMVersion;
    public File cesta;
    public TagDBChanges changeParamTagDB;
    public checkProjectSettingCheck[] checkProjectSetting;
    public checkProjectSettingCheck[] checkProjectSettingAmit;
    public LinkedHashMap<String, LinkedHashMap<String, MultipleChoiceData>> comboList = new LinkedHashMap<>();
    public datalogJson datalogs;
    public List<datalogView> datalogViews = new ArrayList<>();
    public TagDatabase db;
    public List<document> documents = new ArrayList<>();
    public groupJson groups;
    public InitConfigStruct initConf;
    public boolean isWritable;
    public List<obrazovka> layoutObr = new ArrayList<>();
    public layoutsJson layouts;
    public List<String> npmListCommand = new ArrayList<>();
    public List<obrazovka> obrazovky = new ArrayList<>();
    public List<recipe> recipes = new ArrayList<>();
    public List<Runninghours> runninghours = new ArrayList<>();
    public scriptsJson scripts;
    public setting settings;
    public List<sound> sounds = new ArrayList<>();
    public List<Timeline> timeline = new ArrayList<>();
    public Map<String,String> translations = new LinkedHashMap<>();
    public Map<String,String> translationsDefault = new LinkedHashMap<>();
    public List<userOne> users = new ArrayList<>();
    public MapIDJson usersMapID;
    public void addSpoj(spojeniAll a0) { }
    public int aggregateDatalogsIndex(String a0) { return -1; }
    public void checkComboList(String a0) { }
    public int datalogsIndex(String a0) { return -1; }
    public int datalogViewsIndex(String a0) { return -1; }
    public spojeniAll getSpoj(String a0) { return null; }
    public List<spojeniAll> getSpoje() { return null; }
    public List<spojeniAll> getSpojeniDatabase() { return null; }
    public List<spojeniAll> getSpojeniOPC() { return null; }
    public List<spojeniAll> getSpojeniTIA() { return null; }
    public List<spojeniAll> getSpojeNonHide() { return null; }
    public int getSpojeNonHideNo() { return -1; }
    public static long getStartTime() { return 0; }
    public int layoutObrIndex(String a0) { return -1; }
    public String linkedListToString(List<String> a0) { return null; }
    public int obrazovkyIndex(String a0) { return -1; }
    public void readDocuments() { }
    public void readGroups() { }
    public obrazovkaKeys readKeys(String a0, boolean a1, Object a2) { return null; }
    public void readProject(java.util.ArrayList<String> a0) { }
    public boolean readProject(boolean a0, java.util.ArrayList<String> a1) { return false; }
    public void readScripts() { }
    public DataScriptVariables readScriptVariables(String a0) { return null; }
    public void readSounds() { }
    public void readSVGs() { }
    public void readTrendsAdv() { }
    public void readUsers() { }
    public int recipesIndex(String a0) { return -1; }
    public int runninghoursIndex(String a0) { return -1; }
    public int scriptVariablesScriptIndex(String a0) { return -1; }
    public static void setTagDbNeedRefresh() { }
    public static void setVariablesTabelesProject(Project a0) { }
    public int spojeIndex(String a0) { return -1; }
    public int spojeNonHideIndex(String a0) { return -1; }
    public int timelineIndex(String a0) { return -1; }
    public int trendyAdvIndex(String a0) { return -1; }
    public void writeAccessGroups() { }
    public void writeAggregates() { }
    public void writeCASAlarms() { }
    public void writeCASAlarmsID() { }
    public void writeDatalog(datalog a0) { }
    public void writeDatalogs() { }
    public void writeDatalogsID() { }
    public void writeDatalogViews() { }
    public void writeGroups() { }
    public void writeInitConf() { }
    public void writeKeys(obrazovkaKeys a0, String a1, boolean a2, Object a3) { }
    public void writeRecipes() { }
    public void writeRunninghours() { }
    public void writeScriptAccesses(String a0) { }
    public void writeScripts() { }
    public void writeScriptVariables(String a0, DataScriptVariables a1) { }
    public static void writeSerials(String a0, TypeSerials a1) { }
    public void writeSettings() { }
    public void writeSPOJe() { }
    public void writeSVG() { }
    public void writeSVG(boolean a0) { }
    public void writeTagDb() { }
    public void writeTimeline() { }
    public void writeTranslations() { }
    public void writeTrendAdv(Object a0, String a1, String a2) { }
    public void writeTrendsAdv() { }
    public void writeTrendsAdvDatalog(Object a0, String a1, List<datalog> a2) { }
    public void writeUsers() { }
    public void writeUsersID() { }

    public static class ActiveRecipeData implements Serializable {
        public List<ActiveRecipeDataItem> list = new ArrayList<>();
    }

    public static class ActiveRecipeDataItem implements Serializable {
        public String name = "";
        public String type = "";
        public String value = "";
    }

    public static class BonjourShowEvents implements Serializable {
    }

    public static class CameraData implements Serializable {
        public Integer id;
        public CameraInfo info;
        public String name = "";
    }

    public static class CameraInfo implements Serializable {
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
        public int number;
    }

    public static class GroupData implements Serializable {
        public String group = "";
        public String groupOriginal = "";
        public String locations = "";
    }

    public static class KnxType implements Serializable {
        public Integer bits;
        public String text = "";
        public int type;
    }

    public static class MapIDJson implements Serializable {
        public LinkedHashMap<String,Integer> map = new LinkedHashMap<>();
        public boolean changeKey(String a0, String a1) { return false; }
        public Integer getID(String a0) { return null; }
        public Integer getID(String a0, Integer a1) { return null; }
        public void removeID(String a0) { }
        public void setSent() { }
    }

    public static class Runninghours implements Serializable {
        public String direction = "";
        public List<RunninghoursItem> items = new ArrayList<>();
        public Double max;
        public Double min;
        public String name = "";
        public Integer refresh;
        public String tag = "";
        public String type = "";
    }

    public static class RunninghoursItem implements Serializable {
        public Integer count;
        public boolean error;
        public int errorAlmID;
        public Integer errorLimit;
        public String errorMsg = "";
        public Map<String,String> errorMsgLangs = new LinkedHashMap<>();
        public String name = "";
        public boolean warning;
        public int warningAlmID;
        public Integer warningLimit;
        public String warningMsg = "";
        public Map<String,String> warningMsgLangs = new LinkedHashMap<>();
    }

    public static class TagDBChanges implements Serializable {
        public void add(TagUnitNew a0, TagUnitNew a1) { }
    }

    public static class Timeline implements Serializable {
        public TimelineAlarms alarms;
        public List<TimelineDatalog> dlgs = new ArrayList<>();
        public Integer dlgsLimit;
        public boolean enableDatalogs;
        public boolean enableRecipes;
        public String name = "";
        public List<TimelineRecipe> recipes = new ArrayList<>();
        public List<TimelineRecipeSets> recipeSets = new ArrayList<>();
        public Integer recipesLimit;
        public TimelineUser user;
        public void copy(Timeline a0) { }
    }

    public static class TimelineAlarms implements Serializable {
        public boolean activation;
        public String activationstyle = "";
        public String activationstyleimg = "";
        public boolean active;
        public TimelineStyle actStyle;
        public String area = "";
        public boolean confirmation;
        public String confirmationstyle = "";
        public String confirmationstyleimg = "";
        public TimelineStyle confStyle;
        public boolean deactivation;
        public String deactivationstyle = "";
        public String deactivationstyleimg = "";
        public TimelineStyle deactStyle;
        public String device = "";
        public boolean isSeverityMax;
        public boolean isSeverityMin;
        public Integer limit;
        public Integer maxHeightInPercent;
        public String message = "";
        public Integer severityMax;
        public Integer severityMin;
        public boolean topline;
    }

    public static class TimelineDatalog implements Serializable {
        public Integer id;
        public String name = "";
        public String style = "";
        public TimelineStyle styleDef;
        public String styleimg = "";
        public List<String> tags = new ArrayList<>();
        public String text = "";
        public String topline = "";
    }

    public static class TimelineRecipe implements Serializable {
        public boolean edit;
        public String name = "";
        public boolean set;
        public TimelineStyle styleEdit;
        public TimelineStyle styleWrite;
    }

    public static class TimelineRecipeSets implements Serializable {
        public int id;
        public String style = "";
        public String styleimg = "";
        public String type = "";
    }

    public static class TimelineStyle implements Serializable {
        public int background;
        public int border;
        public int borderWidth;
        public int foreground;
        public String image = "";
        public void copy(TimelineStyle a0) { }
        public Color getColorBk() { return null; }
        public Color getColorBorder() { return null; }
        public Color getColorFr() { return null; }
        public void setColorBk(Color a0) { }
        public void setColorBorder(Color a0) { }
        public void setColorFr(Color a0) { }
    }

    public static class TimelineUser implements Serializable {
        public boolean action;
        public String actionstyle = "";
        public String actionstyleimg = "";
        public boolean active;
        public Integer limit;
        public boolean login;
        public String loginstyle = "";
        public String loginstyleimg = "";
        public boolean logout;
        public String logoutstyle = "";
        public String logoutstyleimg = "";
        public TimelineStyle styleAction;
        public TimelineStyle styleLogin;
        public TimelineStyle styleLogout;
    }

    public static class TrqData implements Serializable {
        public ArrayList<Integer> alarms = new ArrayList<>();
        public int connID;
        public Integer datalogNumber;
        public boolean persistantRead;
        public Integer refresh;
        public List<TrqTagData> tags = new ArrayList<>();
        public Integer trqID;
        public int type;
        public boolean equal(TrqData a0) { return false; }
    }

    public static class TrqDiagnostic implements Serializable {
    }

    public static class TrqTagData implements Serializable {
        public int count;
        public String equation = "";
        public paramsData params;
        public Double scaleA;
        public Double scaleB;
        public Double scaleC;
        public int subType;
        public String tag = "";
        public int type;
    }

    public static class TypeDev implements Serializable {
        public String name = "";
        public int no;
        public Integer optWinDef;
        public int optWinMax;
        public int optWinMin;
        public boolean show;
        public boolean showSeparateWrites;
    }

    public static class TypeDevice implements Serializable {
        public String httpName = "";
        public String httpPassword = "";
        public String name = "";
    }

    public static class TypeMelsec implements Serializable {
        public String desc = "";
        public int range;
        public String type = "";
    }

    public static class TypeSerial implements Serializable {
        public String name = "";
        public int no;
    }

    public static class TypeSerials implements Serializable {
        public List<TypeSerial> serials = new ArrayList<>();
    }

    public static class UserAccess implements Serializable {
        public Boolean editUsers = false;
        public LinkedList<String> editUsersGroup = new LinkedList<>();
        public Integer editUsersTextSize;
        public Integer expire;
        public Boolean limitRemoteUsersEnable = false;
        public Integer limitRemoteUsersLevel;
        public Integer logout;
        public Boolean passwordSecureEnable = false;
        public Integer passwordSecureLength;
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
    }

    public static class VirtualKeyboardOptions implements Serializable {
        public boolean autohide;
        public boolean keepTop;
        public String layout = "";
        public int size;
    }

    public static class advTrendVisual implements Serializable {
        public String gridBorderColor = "";
        public boolean hideXgrid;
        public boolean hideXlabel;
        public boolean hideYgrid;
        public boolean hideYlabel;
        public List<advTrendVisualMarking> markings = new ArrayList<>();
        public String xAxisColor = "";
        public String xAxisFontColor = "";
        public int xAxisFontSize;
        public String yAxisColor = "";
        public String yAxisFontColor = "";
        public int yAxisFontSize;
        public String getOptions(String a0, String a1) { return null; }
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
        public boolean changeOn;
        public List<aggregateDatalog> datalog = new ArrayList<>();
        public Integer limit;
        public Boolean logProcess = false;
        public String name = "";
        public String period = "";
        public boolean periodOn;
        public Boolean removeEmptyRows = false;
        public String timeOffset = "";
        public boolean triggerOn;
    }

    public static class aggregateChange implements Serializable {
        public String datalog = "";
        public String name = "";
    }

    public static class aggregateDatalog implements Serializable {
        public String align = "";
        public String datalog = "";
        public String desc = "";
        public Map<String,String> descLangs = new LinkedHashMap<>();
        public String fcn = "";
        public String format = "";
        public Boolean key = false;
        public String name = "";
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public int subType;
        public String tag = "";
        public int type;
        public String unit = "";
        public Map<String,String> unitLangs = new LinkedHashMap<>();
    }

    public static class aggregateJson implements Serializable {
        public List<aggregate> data = new ArrayList<>();
    }

    public static class alarmCAS implements Serializable {
        public String AckMsg = "";
        public String alias = "";
        public String area = "";
        public Map<String,String> areaLangs = new LinkedHashMap<>();
        public Integer delay;
        public String device = "";
        public Map<String,String> deviceLangs = new LinkedHashMap<>();
        public boolean digital;
        public boolean email;
        public String format = "";
        public List<Boolean> group = new ArrayList<>();
        public boolean hide;
        public int id;
        public AttrOpenData link;
        public double max;
        public double maxHyst;
        public String maxTag = "";
        public String message = "";
        public Map<String,String> messageLangs = new LinkedHashMap<>();
        public double min;
        public double minHyst;
        public String minTag = "";
        public LinkedList<String> readGroupIDs = new LinkedList<>();
        public Integer refresh;
        public boolean runninghours;
        public Integer severity;
        public boolean smsAck;
        public boolean smsAct;
        public boolean smsDeact;
        public String tag = "";
        public int type;
        public LinkedList<String> writeGroupIDs = new LinkedList<>();
        public void copy(alarmCAS a0) { }
        public String getIdKey() { return null; }
        public boolean isDigital() { return false; }
        public void setDigital(boolean a0) { }
    }

    public static class alarmCASID implements Serializable {
        public List<alarmCAS> alarms = new ArrayList<>();
        public LinkedList<String> groupIDs = new LinkedList<>();
        public MapIDJson mapID = new MapIDJson();
        public void checkIDKeyData() { }
        public int getMaxID() { return -1; }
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
        public void copy(alarmsParameter a0) { }
        public String getOptions(String a0, String a1) { return null; }
        public boolean isEmpty() { return false; }
    }

    public static class alarmsParameterFilter implements Serializable {
        public String area = "";
        public String device = "";
        public String message = "";
        public Boolean translate = false;
    }

    public static class checkProjectSettingCheck implements Serializable {
        public boolean enable;
        public String name = "";
        public int no;
    }

    public static class datalog implements Serializable {
        public boolean autoSize;
        public boolean condition;
        public List<Integer> conditionAlarmsID = new ArrayList<>();
        public String connection = "";
        public boolean defaultDatalog;
        public LinkedList<String> groupIDs = new LinkedList<>();
        public Boolean hideDatalog = false;
        public Integer id;
        public List<Integer> keys = new ArrayList<>();
        public MapIDJson mapID;
        public double maxSize;
        public String name = "";
        public Long refreshLog;
        public Long refreshRead;
        public boolean scriptDatalog;
        public List<datalogTag> tags = new ArrayList<>();
        public Map<String,String> translation = new LinkedHashMap<>();
        public Integer viewAccess;
    }

    public static class datalogJson implements Serializable {
        public List<datalog> datalogs = new ArrayList<>();
        public List<datalogView> datalogViews = new ArrayList<>();
        public String projectID = "";
        public Integer getEmptyMaxID() { return null; }
        public int getNoEmptyAutoNumber() { return -1; }
    }

    public static class datalogTag implements Serializable {
        public String alias = "";
        public String align = "";
        public Double deltaAbs;
        public String description = "";
        public Map<String,String> descriptionLangs = new LinkedHashMap<>();
        public Integer difference;
        public String format = "";
        public String highLighter = "";
        public Boolean hysteresis = false;
        public int id;
        public boolean key;
        public String name = "";
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public paramsData params;
        public LinkedHashMap<String,MultipleChoiceData> paramsMultipleChoice = new LinkedHashMap<>();
        public int subType;
        public String tag = "";
        public int type;
        public String unit = "";
        public Map<String,String> unitLangs = new LinkedHashMap<>();
        public void copy(datalogTag a0) { }
    }

    public static class datalogViewFilter implements Serializable {
        public List<String> groups = new ArrayList<>();
        public List<datalogViewFilterKey> keys = new ArrayList<>();
        public LinkedList<String> levels = new LinkedList<>();
        public String limit = "";
        public String timeFrom = "";
        public String timeScale = "";
        public String timeTo = "";
        public void copy(datalogViewFilter a0) { }
        public void copyWithoutTime(datalogViewFilter a0) { }
        public void deleteWithoutTime() { }
        public String getOptions(String a0, String a1) { return null; }
        public boolean isEmpty() { return false; }
        public boolean isEmptyTime() { return false; }
        public boolean isEmptyWithoutTime() { return false; }
    }

    public static class datalogViewFilterKey implements Serializable {
        public boolean isString;
        public String key = "";
        public String[] tagParam;
        public String type = "";
        public String value = "";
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
        public String alias = "";
        public int connType;
        public String ftpName = "";
        public String ftpPassword = "";
        public String httpHash = "";
        public String httpName = "";
        public String httpPassword = "";
        public String ip = "";
        public String model = "";
        public String nameBonjour = "";
        public String path = "";
        public int port;
        public String serNo = "";
        public boolean serNoUse;
        public String type = "";
        public void copy(device a0) { }
        public String getHttpPath() { return null; }
        public String getPath() { return null; }
    }

    public static class deviceConf implements Serializable {
        public boolean fullscreen;
        public String language = "";
        public int virtualKeyboard;
        public VirtualKeyboardOptions virtualKeyboardOptions;
    }

    public static class document implements Serializable {
        public String name = "";
    }

    public static class genericGraphParameter implements Serializable {
        public String background = "";
        public boolean beginAtZero;
        public LinkedList<genericGraphParameterData> datas = new LinkedList<>();
        public List<genericGraphParameterPen> pens = new ArrayList<>();
        public String type = "";
    }

    public static class genericGraphParameterData implements Serializable {
        public LinkedList<String> values = new LinkedList<>();
    }

    public static class genericGraphParameterPen implements Serializable {
        public String color = "";
        public Boolean fill = false;
        public String label = "";
        public int lineTension;
        public int pointRadius;
        public Boolean showLine = false;
    }

    public static class genericTableParameter implements Serializable {
        public String background = "";
        public List<genericTableParameterColumn> columns = new ArrayList<>();
        public List<genericTableParameterData> datas = new ArrayList<>();
        public boolean editable;
        public boolean multipleSelection;
        public boolean rowSelect;
        public String selectedRowColorBackground = "";
        public boolean singleSelection;
        public Integer textSize;
    }

    public static class genericTableParameterColumn implements Serializable {
        public String defaultValue = "";
        public String editor = "";
        public genericTableParameterOptions editorOptions;
        public String field = "";
        public String id = "";
        public String name = "";
        public boolean require;
        public Integer width;
    }

    public static class genericTableParameterData implements Serializable {
        public List<String> datas = new ArrayList<>();
    }

    public static class genericTableParameterOptions implements Serializable {
        public Integer decimalPlaces;
        public Double max;
        public Integer maxLength;
        public Double min;
        public Integer minLength;
        public String pattern = "";
        public boolean required;
        public String type = "";
    }

    public static class groupJson implements Serializable {
        public List<groupOne> data = new ArrayList<>();
    }

    public static class groupOne implements Serializable {
        public String name = "";
        public boolean reporting;
        public Integer reportingMaxSeverity;
    }

    public static class hiddenColumnsData implements Serializable {
        public boolean acktm;
        public boolean acktxt;
        public boolean ackv;
        public boolean area;
        public boolean atm;
        public boolean av;
        public boolean dev;
        public boolean dtm;
        public boolean dv;
        public boolean link;
        public boolean msg;
        public boolean mypos;
        public boolean stat;
        public boolean sv;
        public boolean user;
        public boolean v;
    }

    public static class layoutsJson implements Serializable {
        public List list = new ArrayList();
    }

    public static class obrazovka implements Serializable {
        public static String defZoom = "";
        public static String key = "";
        public static boolean keyAlt;
        public static boolean keyCmd;
        public static boolean keyCtrl;
        public static boolean keyShift;
        public static String layout = "";
        public static String layoutMobile = "";
        public static boolean persistentRead;
        public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
        public String connection = "";
        public String desc = "";
        public String name = "";
        public Integer refresh;
        public Boolean showInMenu = false;
        public String sizeH = "";
        public boolean sizeSet;
        public String sizeW = "";
        public String sound = "";
        public Map<String,String> translationDesc = new LinkedHashMap<>();
        public Map<String,String> translationName = new LinkedHashMap<>();
        public int viewAcess;
        public Integer viewMinRepeateRate;
        public Integer writeAcess;
        public Boolean zoomEnabled = false;
    }

    public static class obrazovkaKey implements Serializable {
        public String onClick = "";
        public String onDown = "";
        public String onUp = "";
        public String getKeyText() { return null; }
    }

    public static class obrazovkaKeys implements Serializable {
        public List<obrazovkaKey> keys = new ArrayList<>();
    }

    public static class paramsData implements Serializable {
        public int bits;
        public int ends;
        public int length;
        public String lengthText = "";
        public String name = "";
    }

    public static class recipe implements Serializable {
        public LinkedList<String> AccessEditGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessExportGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessFromPlcGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessShowEditsGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
        public LinkedList<String> AccessWriteItemGroupIDs = new LinkedList<>();
        public List<String> anotherConnection = new ArrayList<>();
        public int colName;
        public String colsWidth = "";
        public String confirmMsg = "";
        public String connection = "";
        public List<String> dataMyIDs = new ArrayList<>();
        public List<recipeData> datas = new ArrayList<>();
        public Map<String,String> descLangs = new LinkedHashMap<>();
        public Integer editAccess;
        public Integer exportAccess;
        public String filterSeparator = "";
        public Integer fromPlcAccess;
        public LinkedList<String> groups = new LinkedList<>();
        public LinkedHashMap<Integer,LinkedList<recipeGroupData>> groupsMap = new LinkedHashMap<>();
        public List<recipeItem> items = new ArrayList<>();
        public String keyForData = "";
        public Boolean liveDataInEdit = false;
        public String name = "";
        public recipeItem nameItem;
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public boolean nameUnique;
        public List<Map<String,String>> rcp = new ArrayList<>();
        public Integer showEditsAccess;
        public Boolean showInMenu = false;
        public Boolean showLiveData = false;
        public Integer textScale;
        public boolean transposedData;
        public Integer viewAccess;
        public Integer writeAccess;
        public Integer writeItemAccess;
        public boolean checkMyID(boolean a0) { return false; }
        public void copy(recipe a0) { }
    }

    public static class recipeData implements Serializable {
        public List<String> values = new ArrayList<>();
    }

    public static class recipeGroupData implements Serializable {
        public String text = "";
    }

    public static class recipeItem implements Serializable {
        public String alias = "";
        public String defValue = "";
        public Map<String,String> descLangs = new LinkedHashMap<>();
        public String description = "";
        public boolean empty;
        public String format = "";
        public String group = "";
        public Map<String,String> groupLangs = new LinkedHashMap<>();
        public boolean hidden;
        public Boolean log = false;
        public String name = "";
        public Map<String,String> nameLangs = new LinkedHashMap<>();
        public String params = "";
        public String paramsLangs = "";
        public int subType;
        public String tag = "";
        public int type;
        public boolean write;
    }

    public static class recipeParameter implements Serializable {
        public String dateFrom = "";
        public String dateTo = "";
        public boolean disableFilterRow;
        public boolean filter;
        public String filterRecipe = "";
        public boolean hideDate;
        public boolean hideFilterRow;
        public boolean hideTimeline;
        public boolean lockEnable;
        public boolean rowFilter;
        public String screen = "";
        public int textScale;
        public String type = "";
    }

    public static class recipesEditorOptions implements Serializable {
        public Integer decimalPlaces;
        public Boolean limitsEnable = false;
        public Double max;
        public int maxLength;
        public Double min;
        public int minLength;
        public String msg = "";
        public paramsData params;
        public Double scaleA;
        public Double scaleB;
        public Double scaleC;
        public int subType;
        public String type = "";
    }

    public static class scriptAccessOne implements Serializable {
        public String active = "";
        public String name = "";
        public String psw = "";
    }

    public static class scriptAccessesJson implements Serializable {
        public List<scriptAccessOne> ftp = new ArrayList<>();
        public List<scriptAccessOne> http = new ArrayList<>();
        public List<scriptAccessOne> https = new ArrayList<>();
    }

    public static class scriptVariables implements Serializable {
        public String connection = "";
        public String name = "";
        public Integer readID;
        public Integer refresh;
        public boolean runninghours;
        public String sqlWrite = "";
        public List<scriptVariablesTag> tags = new ArrayList<>();
        public int writeID;
        public void copy(scriptVariables a0) { }
    }

    public static class scriptVariablesTag implements Serializable {
        public String alias = "";
        public String initValue = "";
        public String name = "";
        public String number = "";
        public String[] params;
        public int subType;
        public String tag = "";
        public String type = "";
        public void copy(scriptVariablesTag a0) { }
        public boolean isEmpty() { return false; }
    }

    public static class scriptsJson implements Serializable {
        public scriptAccessesJson scriptAccesses;
        public List<scriptVariables> variablesPLC = new ArrayList<>();
        public List<scriptVariables> variablesScript = new ArrayList<>();
    }

    public static class setting implements Serializable {
        public boolean alarmRefresh;
        public Integer alarmRefreshTime;
        public boolean alarmsInIcon;
        public boolean alarmsNotifyShake;
        public boolean alarmsNotifySound;
        public String alarmSound = "";
        public Integer alarmSoundRepeat;
        public Integer alarmSoundSeverity;
        public String alarmSoundType = "";
        public Float alarmSoundVolume;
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
        public Integer casAlarmsViewAccess;
        public String casAlarmTableWidth = "";
        public Boolean casDescending = false;
        public boolean casHistDataReverse;
        public String checkProjectSetting = "";
        public CheckSecurePassword checkSecurePassword;
        public String colsReorderHistory = "";
        public String colsReorderOnline = "";
        public String colsWidthHistory = "";
        public String colsWidthOnline = "";
        public String colsWidthUserAction = "";
        public String commIP = "";
        public Integer connectionTimeout;
        public Boolean customLightFilter = false;
        public Boolean customLightInfo = false;
        public Boolean customLightToolbar = false;
        public Boolean customLightTop = false;
        public Boolean datalogsDescending = false;
        public String dateTimeAlarmHistory = "";
        public String dateTimeDatalogs = "";
        public String dateTimeDefault = "";
        public String dateTimeOnlineAlarms = "";
        public String dateTimeTrends = "";
        public String dateTimeUserActions = "";
        public String debugDeviceAlias = "";
        public File debugDirectory;
        public boolean disableBackspace;
        public hiddenColumnsData disabledColumnsHistory;
        public hiddenColumnsData disabledColumnsOnline;
        public boolean dlgHistDataReverse;
        public LinkedList<String> editUserGroup = new LinkedList<>();
        public Boolean editUserGroupEnable = false;
        public Integer editUserLevel;
        public Boolean editUserLevelEnable = false;
        public Boolean editUserLevelLowerEnable = false;
        public Boolean editUsers = false;
        public Integer editUserTextSize;
        public String errorBox = "";
        public String exportPath = "";
        public boolean fullScreenLandscape;
        public String hiddenColsHistory = "";
        public String hiddenColsOnline = "";
        public String hiddenColsUserAction = "";
        public boolean hideStatusBar;
        public boolean hideStatusButton;
        public boolean hideTopToolBar;
        public String iconType = "";
        public String layoutType = "";
        public Boolean limitRemoteUsersEnable = false;
        public Integer limitRemoteUsersLevel;
        public boolean liveviewTar;
        public boolean lockenabled;
        public boolean lockInScreens;
        public boolean lockInView;
        public boolean logUserActions;
        public Double maxSizeAlarms;
        public Double maxSizeUserAction;
        public Double maxSizeUserData;
        public String myDESIGNER_OEMVersion = "";
        public String newViewSize = "";
        public Integer olderThenAlarms;
        public Integer olderThenUserAction;
        public LinkedList<String> ProjectAccessReadGroupIDs = new LinkedList<>();
        public LinkedList<String> ProjectAccessWriteGroupIDs = new LinkedList<>();
        public String projectID = "";
        public String recipesRemoteURL = "";
        public Integer refreshCAS1;
        public Integer refreshCAS2;
        public Integer refreshCAS3;
        public boolean remotecontrol;
        public int repeateRate;
        public boolean RFIDnumeric;
        public int RFIDtime;
        public boolean RFIDuse;
        public List<String> serialParams = new ArrayList<>();
        public boolean settingsenabled;
        public boolean showActiveAlarms;
        public boolean showDescAsTitle;
        public Integer showToSeverity;
        public boolean sortActiveSeverity;
        public boolean sortFilter;
        public String startupScreen = "";
        public boolean statusBarBlack;
        public String syntaxScriptIgnored = "";
        public String textFilter = "";
        public Integer textScaleHistory;
        public Integer textScaleOnline;
        public Integer textScaleUserAction;
        public String TIAPortalIP = "";
        public Integer TIAPortalPort;
        public boolean topMenu;
        public UserAccess userAccess;
        public LinkedList<String> UserAccessGroupIDs = new LinkedList<>();
        public Integer userActionAccess;
        public UserDirectoryListing userDirectoryListing;
        public String usersTableWidth = "";
        public Integer viewAcess;
        public Integer viewsMinRepeateRate;
        public int virtualKeyboard;
        public VirtualKeyboardOptions virtualKeyboardOptions;
        public Integer writeAcess;
        public boolean checkOEMVersion() { return false; }
        public String getOEMVersion() { return null; }
        public String getOEMVersionSame() { return null; }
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
        public void copy(spojeniAll a0) { }
        public String getAlias() { return null; }
        public String getGroup() { return null; }
        public int getPlcType() { return -1; }
        public boolean isSeparateWrites() { return false; }
    }

    public static class spojeniDb implements Serializable {
        public String alias = "";
        public int id;
        public String queryWrite = "";
    }

    public static class spojeniIot implements Serializable {
        public int id;
    }

    public static class spojeniPlc implements Serializable {
        public String alias = "";
        public boolean createSubscription;
        public String databit = "";
        public Integer device;
        public Integer deviceID;
        public boolean disableWrites;
        public String flow = "";
        public Boolean hide = false;
        public int id;
        public String ip = "";
        public String opcuaCert = "";
        public String opcuaKey = "";
        public String opcuaPass = "";
        public String opcuaUser = "";
        public Integer optwindow;
        public String parity = "";
        public String path = "";
        public int plcType;
        public int port;
        public String portName = "";
        public String prefix = "";
        public int rack;
        public Integer refreshSubscription;
        public boolean separateWrites;
        public Integer separateWritesPort;
        public int slot;
        public String speed = "";
        public String stopbit = "";
        public String sw = "";
        public String tiaPLC = "";
        public Integer toyopuc_exchange;
        public Integer toyopuc_link;
        public String type = "";
    }

    public static class syntaxScriptIgnoredData implements Serializable {
        public String name = "";
        public int type;
    }

    public static class timelineParameter implements Serializable {
        public String background = "";
        public String dateFrom = "";
        public String dateScale = "";
        public String dateTo = "";
        public String extraData = "";
        public Boolean hideDate = false;
        public int refresh;
        public int scaleTime;
        public String screen = "";
        public Integer textScale;
    }

    public static class user implements Serializable {
        public MapIDJson mapID;
        public List<userOne> users = new ArrayList<>();
    }

    public static class userOne implements Serializable {
        public boolean card;
        public int expire;
        public List<String> groupIDs = new ArrayList<>();
        public boolean hidden;
        public Integer id;
        public String language = "";
        public int level;
        public String mail = "";
        public String name = "";
        public String psw = "";
        public String psw7 = "";
        public String psw7Apr1 = "";
        public String pswApr1 = "";
        public String pswSHA512 = "";
        public boolean setNetwork;
        public boolean setSystem;
        public boolean smsControl;
        public String tel = "";
        public int timeout;
        public void copy(userOne a0) { }
        public boolean equal(userOne a0) { return false; }
    }

    public static class usersTableWidthSetting implements Serializable {
        public Integer[][] colWidth;
    }

    public static class webAttrSoundAnim implements Serializable {
    }
}
