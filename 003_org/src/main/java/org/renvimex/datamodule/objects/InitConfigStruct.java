/*
 * Collects project-wide settings in one mutable object. These cover access levels and group ids,
 * alarm sound, date-time presets, layout, refresh periods, RFID and virtual keyboard options,
 * column layouts for tables, user-editing limits, and lists of per-item structs for trends, views,
 * users, datalogs, recipes and running hours. There is only a no-argument constructor and no
 * methods, so other code fills the public fields directly. Every field starts with a default or an
 * empty collection except those explicitly initialized to null.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;

  public class InitConfigStruct {
      
    public Boolean lockEnabled = false;

    /**
     * The three access levels default to -1, the same starting value the per-view and per-recipe
     * structs use.
     */
    public Integer globalViewAccess = -1;
    public Integer globalWriteAccess = -1;
    public Integer userActionAccess = -1;
    public String init_type = "view";
    public String init_page = null;
    public String errorBox = "";
    public String projId = "";
    public String alarmSoundType = "";
    public String alarmSound = "";
    public Integer alarmSoundRepeat = 1;
    /**
     * The cast gives a float literal that is boxed into the Float field.
     */
    public Float alarmSoundVolume = (float)1;
    public Integer alarmSoundSeverity = 0;
    public String prefix = "";
    /**
     * All six date-time presets start from the same string.
     */
    public String dateTimeDefault = "m;0;m;0";
    public String dateTimeOnlineAlarms = "m;0;m;0";
    public String dateTimeAlarmHistory = "m;0;m;0";
    public String dateTimeDatalogs = "m;0;m;0";
    public String dateTimeUserActions = "m;0;m;0";
    public String dateTimeTrends = "m;0;m;0";
    public String layoutType = "light";
    public String iconType = "0";
    /**
     * The three refresh values default to 1000, 10000 and 30000.
     */
    public Integer refreshCAS1 = 1000;
    public Integer refreshCAS2 = 10000;
    public Integer refreshCAS3 = 30000;
    public Boolean customLightTop = true;
    public Boolean customLightToolbar = true;
    public Boolean customLightFilter = true;
    public Boolean customLightInfo = true;
    
    /**
     * The tag count is a Long starting at zero.
     */
    public Long tags = 0l;
    public Boolean RFIDuse = false;
    public Boolean RFIDnumeric = true;
    public Integer RFIDtime = 20;
    
    public Boolean virtualKeyboard = false;
    /**
     * A default options object is created, so the field is non-null even when the keyboard is
     * disabled.
     */
    public ProjectData.VirtualKeyboardOptions virtualKeyboardOptions = new ProjectData.VirtualKeyboardOptions();
    
    public Boolean disableBackspace = false;
    
    /**
     * All per-item lists start empty, not null, so callers can add to them directly.
     */
    public List<InitConfigTrendsStruct> definiedTrends = new ArrayList<>();
    public List<InitConfigTrendsStruct> definiedTrendsAdv = new ArrayList<>();
    public List<InitConfigViewsStruct> viewsAccesses = new ArrayList<>();
    public List<InitConfigUsersStruct> users = new ArrayList<>();
    public List<InitConfigDatalogStruct> datalog = new ArrayList<>();
    public List<InitConfigDatalogViewsStruct> datalogViews = new ArrayList<>();
    public List<InitConfigRecipeStruct> recipes = new ArrayList<>();
    public String recipesRemoteURL = "";
    
    public List<InitConfigRunninghoursStruct> runninghours = new ArrayList<>();
    public List<ProjectData.Timeline> timeline = new ArrayList<>();
    public List<String> connections = new ArrayList<>();
    public Integer casAlarmsViewAccess = -1;
    
    public LinkedList<String> casAlarmsGroupIDs = new LinkedList<>();
    public LinkedList<String> userActionGroupIDs = new LinkedList<>();
    public LinkedList<String> projectReadGroupIDs = new LinkedList<>();
    public LinkedList<String> projectWriteGroupIDs = new LinkedList<>();
    
    /**
     * spojeniMap2Info maps strings to strings and starts empty.
     */
    public HashMap<String,String> spojeniMap2Info = new HashMap<>();
    
    /**
     * Default translations and project translations are kept in two separate maps.
     */
    public HashMap<String,String> translationsDefault = new HashMap<>();
    public HashMap<String,String> translations = new HashMap<>();
    
    /**
     * Both file-name arrays stay null until assigned.
     */
    public String [] directoryJsFileName = null;
    public String [] directoryCssFileName = null;
    
    public String colsWidthOnline = "";
    public String hiddenColsOnline = "";
    public String colsWidthHistory = "";
    public String hiddenColsHistory = "";
    public String colsWidthUserAction = "";
    public String hiddenColsUserAction = "";
    public String colsReorderOnline = "";
    public String colsReorderHistory = "";
    public Integer textScaleOnline = 100;
    public Integer textScaleHistory = 100;
    
    /**
     * Disabled-column data for the online and history tables starts null.
     */
    public ProjectData.hiddenColumnsData disabledColumnsOnline = null;
    public ProjectData.hiddenColumnsData disabledColumnsHistory = null;
    
    public Boolean editUserEnable = false;
    /**
     * editUserGroup starts null, unlike the other group-id lists here, which start as empty lists.
     */
    public LinkedList<String> editUserGroup = null;
    public Integer editUserLevel = 9;
    public Integer editUserTextSize = 100;
    public Boolean limitRemoteUsersEnable = false;
    public Integer limitRemoteUsersLevel = 0;
    public Boolean editUserLevelEnable = false;
    public Boolean editUserLevelLowerEnable = false;
    public Boolean editUserGroupEnable = false;
    
    public String tablesNew = null;
    
    public String designerVersion = "";
    public String projectName = "";
    public String downloadDate = "";
    
    public boolean dlgHistDataReverse = false;
    public boolean casHistDataReverse = false;
    
    /**
     * viewsMinRepeateRate starts null here, while InitConfigViewsStruct defaults its per-view
     * value to -1.
     */
    public Integer viewsMinRepeateRate = null;
    
    public ProjectData.CheckSecurePassword checkSecurePassword = new ProjectData.CheckSecurePassword();
    
    public ProjectData.UserAccess userAccess = new ProjectData.UserAccess();
    /**
     * Like the other nested ProjectData objects, these start as default instances, never null.
     */
    public ProjectData.UserDirectoryListing userDirectoryListing = new ProjectData.UserDirectoryListing();
    
    public InitConfigStruct(){};
    
  }
