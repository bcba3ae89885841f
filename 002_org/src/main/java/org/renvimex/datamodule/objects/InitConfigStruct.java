/*
 * Holds one configuration record as public fields with preset defaults: scalar settings, lists of
 * trend, view, user, datalog, recipe, running-hours and timeline records, group-ID lists, string
 * maps and column layout strings. It has no methods, so other code fills and reads the fields
 * directly; most collections start empty so callers can add to them without null checks, while a
 * few fields start null.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;

public class InitConfigStruct {
    public Boolean lockEnabled=false;
    /**
     * Access values start at -1, as does casAlarmsViewAccess; the per-view and per-trend records
     * use the same -1 default.
     */
    public Integer globalViewAccess=-1;
    public Integer globalWriteAccess=-1;
    public Integer userActionAccess=-1;
    public String init_type="view";
    /**
     * Unlike the other string fields, init_page starts as null rather than an empty string, so
     * readers must check for null.
     */
    public String init_page=null;
    public String errorBox="";
    public String projId="";
    public String alarmSound="";
    public Integer alarmSoundRepeat=1;
    public Float alarmSoundVolume=1F;
    public Integer alarmSoundSeverity=0;
    public String prefix="";
    /**
     * The six dateTime fields share the same default of four semicolon-separated parts.
     */
    public String dateTimeDefault="m;0;m;0";
    public String dateTimeOnlineAlarms="m;0;m;0";
    public String dateTimeAlarmHistory="m;0;m;0";
    public String dateTimeDatalogs="m;0;m;0";
    public String dateTimeUserActions="m;0;m;0";
    public String dateTimeTrends="m;0;m;0";
    public String layoutType="light";
    public String iconType="0";
    public Integer refreshCAS1=1000;
    public Integer refreshCAS2=10000;
    public Integer refreshCAS3=30000;
    public Boolean customLightTop=true;
    public Boolean customLightToolbar=true;
    public Boolean customLightFilter=true;
    public Boolean customLightInfo=true;
    public Long tags = 0l;
    public Boolean RFIDuse = false;
    public Integer RFIDtime = 20;
    public Boolean virtualKeyboard = false;
    public Boolean disableBackspace=false;
    
    /**
     * Each list starts as an empty ArrayList; both trend lists hold the same record type.
     */
    public List<InitConfigTrendsStruct> definiedTrends=new ArrayList<>();
    public List<InitConfigTrendsStruct> definiedTrendsAdv=new ArrayList<>();
    public List<InitConfigViewsStruct> viewsAccesses=new ArrayList<>();
    public List<InitConfigUsersStruct> users=new ArrayList<>();
    public List<InitConfigDatalogStruct> datalog=new ArrayList<>();
    public List<InitConfigDatalogViewsStruct> datalogViews=new ArrayList<>();
    public List<InitConfigRecipeStruct> recipes=new ArrayList<>();
    public List<InitConfigRunninghoursStruct> runninghours=new ArrayList<>();
    public List<ProjectData.Timeline> timeline = new ArrayList<>();
    public List<String> connections=new ArrayList<>();
    public Integer casAlarmsViewAccess=-1;
    public LinkedList<String> casAlarmsGroupIDs = new LinkedList<>();
    public LinkedList<String> userActionGroupIDs = new LinkedList<>();
    public LinkedList<String> projectReadGroupIDs = new LinkedList<>();
    public LinkedList<String> projectWriteGroupIDs = new LinkedList<>();
    
    public HashMap<String,String> spojeniMap2Info=new HashMap<>();
    
    public HashMap<String,String> translationsDefault=new HashMap<>();
    public HashMap<String,String> translations=new HashMap<>();
    
    /**
     * The file-name arrays and the hiddenColumnsData fields below start as null, not empty.
     */
    public String[] directoryJsFileName = null;
    public String[] directoryCssFileName = null;
    public String colsWidthOnline = "";
    public String hiddenColsOnline = "";
    public String colsWidthHistory = "";
    public String hiddenColsHistory = "";
    public String colsWidthUserAction = "";
    public String hiddenColsUserAction = "";
    public String colsReorderOnline = "";
    public String colsReorderHistory = "";

    public ProjectData.hiddenColumnsData disabledColumnsOnline = null;
    public ProjectData.hiddenColumnsData disabledColumnsHistory = null;
    public Boolean editUserEnable = false;
    /**
     * editUserGroup starts null, unlike the group-ID lists above, which start as empty
     * LinkedLists.
     */
    public LinkedList<String> editUserGroup = null;
    public Integer editUserLevel=9;
    public Integer editUserTextSize=100;

    public Boolean editUserLevelEnable=false;
    public Boolean editUserGroupEnable=false;
    
    
}
