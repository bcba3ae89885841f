package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Type;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.objects.InitConfigUsersStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;

/**
 * Builds the deployment output for a project under the directory prefix held in fileName; every
 * output path is formed by plain concatenation, so fileName must already end with a separator.
 */
public class Download {
  
    private DownloadUtility utility;
    private RenvimexJS renvimexJs;
    private Project project = null;
    private HashMap<String, String> aliasMap = null;
    private HashMap<String, String> aliasMap2 = null;
    private List<ProjectData.spojeniAll> connections = null;
    private List<String> spojeni = null;
    private String prefix = null;
    private String fileName = null;
    private String initValuePrefix = null;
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

    private final class StringPair {

        public String first;
        public String second;

        public StringPair() {
            first = "";
            second = "";
        }
    }
  
    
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
            initconf.virtualKeyboard = st.virtualKeyboard;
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
}
