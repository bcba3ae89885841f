/*
 * Plain data carrier with public fields, defaults and no behaviour of its own. It gathers access
 * levels, display settings, user, view, datalog, recipe and trend lists, translations and project
 * identity into one object. Collections and most nested ProjectData option objects are created up
 * front, so callers can add to them directly.
 */
package org.renvimex.datamodule.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;

public class InitConfigStruct {

	// access atributes
	public Boolean lockEnabled = false;
	/**
	 * The three global access levels default to -1 until a project value is assigned.
	 */
	public Integer globalViewAccess = -1;
	public Integer globalWriteAccess = -1;
	public Integer userActionAccess = -1;
	/**
	 * init_page starts null while init_type has a value, so readers must handle a missing start
	 * page.
	 */
	public String init_type = "view";
	public String init_page = null;
	public String errorBox = "";
	public String projId = "";
	public String alarmSoundType = "";
	public String alarmSound = "";
	public Integer alarmSoundRepeat = 1;
	public Float alarmSoundVolume = 1f;
	public Integer alarmSoundSeverity = 0;
	public String prefix = "";
	/**
	 * All six date-time fields share the same default string.
	 */
	public String dateTimeDefault = "m;0;m;0";
	public String dateTimeOnlineAlarms = "m;0;m;0";
	public String dateTimeAlarmHistory = "m;0;m;0";
	public String dateTimeDatalogs = "m;0;m;0";
	public String dateTimeUserActions = "m;0;m;0";
	public String dateTimeTrends = "m;0;m;0";
	public String layoutType = "light";
	public String iconType = "0";
	public Integer refreshCAS1 = 1000;
	public Integer refreshCAS2 = 10000;
	public Integer refreshCAS3 = 30000;
	public Boolean customLightTop = true;
	public Boolean customLightToolbar = true;
	public Boolean customLightFilter = true;
	public Boolean customLightInfo = true;
	public Long tags = 0L;
	
	public Boolean RFIDuse = false;
	public Boolean RFIDnumeric = true;
	public Integer RFIDtime = 20;
	
	public Boolean virtualKeyboard = false;
	public ProjectData.VirtualKeyboardOptions virtualKeyboardOptions = new ProjectData.VirtualKeyboardOptions();

	public Boolean disableBackspace = false;

	public List<InitConfigTrendsStruct> definiedTrends = new ArrayList<>();
	public List<InitConfigTrendsStruct> definiedTrendsAdv = new ArrayList<>();
	public List<InitConfigViewsStruct> viewsAccesses = new ArrayList<>();
	public List<InitConfigUsersStruct> users = new ArrayList<>();
	public ProjectData.UserLogoutData userLogout = new ProjectData.UserLogoutData();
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

	public HashMap<String, String> spojeniMap2Info = new HashMap<>();

	public HashMap<String, String> translationsDefault = new HashMap<>();
	public HashMap<String, String> translations = new HashMap<>();

	/**
	 * Both file-name arrays stay null until assigned, unlike the list fields above.
	 */
	public String directoryJsFileName[] = null;
	public String directoryCssFileName[] = null;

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
	 * Hidden-column data for the online and history lists stays null until set and needs a check
	 * before use.
	 */
	public ProjectData.hiddenColumnsData disabledColumnsOnline = null;
	public ProjectData.hiddenColumnsData disabledColumnsHistory = null;

	public Boolean editUserEnable = false;
	/**
	 * editUserGroup is null by default, unlike the other group-ID lists, so it needs a null check.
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
	public String designerIP = "";
	public String projectName = "";
	public String downloadDate = "";
	public Long downloadDateMs = null;

	/**
	 * These primitive booleans, unlike the Boolean fields, can never be null and default to false.
	 */
	public boolean dlgHistDataReverse = false;
	public boolean casHistDataReverse = false;
	
	/**
	 * Null until assigned, whereas each InitConfigViewsStruct defaults its own viewMinRepeateRate
	 * to -1.
	 */
	public Integer viewsMinRepeateRate = null;

	public ProjectData.CheckSecurePassword checkSecurePassword = new ProjectData.CheckSecurePassword();
	public ProjectData.UserAccess userAccess = new ProjectData.UserAccess();

	public ProjectData.UserDirectoryListing userDirectoryListing = new ProjectData.UserDirectoryListing();

	public InitConfigStruct() {}
}
