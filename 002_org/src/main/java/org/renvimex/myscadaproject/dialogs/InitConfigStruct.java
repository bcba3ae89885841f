/*
 * Gathers a project's initial configuration as public fields with defaults: access levels, start
 * page, alarm sound, date-time settings for each view, layout and icons, refresh intervals, RFID
 * and keyboard options, lists of trends, views, users, datalogs, datalog views and recipes,
 * group-ID lists, translation maps, and column layouts for the online, history and user-action
 * tables. There is no logic; callers fill and read the fields directly, so every value is shared
 * mutable state.
 */
package org.renvimex.myscadaproject.dialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.InitConfigDatalogStruct;
import org.renvimex.datamodule.objects.InitConfigDatalogViewsStruct;
import org.renvimex.datamodule.objects.InitConfigTrendsStruct;
import org.renvimex.datamodule.objects.InitConfigUsersStruct;
import org.renvimex.datamodule.objects.InitConfigViewsStruct;

public class InitConfigStruct {
	public Boolean							lockEnabled							= false;
	/**
	 * Access levels start at -1, the same default used by casAlarmsViewAccess and by the recipe
	 * access fields.
	 */
	public Integer							globalViewAccess					= -1;
	public Integer							globalWriteAccess					= -1;
	public Integer							userActionAccess					= -1;
	public String							init_type							= "view";
	/**
	 * Unlike the other strings here, init_page starts null, so readers must check it before use.
	 */
	public String							init_page							= null;
	public String							errorBox							= "";
	public String							projId								= "";
	public String							alarmSound							= "";
	public Integer							alarmSoundRepeat					= 1;
	public Float							alarmSoundVolume					= 1f;
	public Integer							alarmSoundSeverity					= 0;
	public String							prefix								= "";
	/**
	 * The six date-time settings share one default text, one setting per kind of view; the text is
	 * stored as is and is not parsed in this class.
	 */
	public String							dateTimeDefault						= "m;0;m;0";
	public String							dateTimeOnlineAlarms				= "m;0;m;0";
	public String							dateTimeAlarmHistory				= "m;0;m;0";
	public String							dateTimeDatalogs					= "m;0;m;0";
	public String							dateTimeUserActions					= "m;0;m;0";
	public String							dateTimeTrends						= "m;0;m;0";
	public String							layoutType							= "light";
	public String							iconType							= "0";
	/**
	 * The three refresh settings default to the ascending values 1000, 10000 and 30000.
	 */
	public Integer							refreshCAS1							= 1_000;
	public Integer							refreshCAS2							= 10_000;
	public Integer							refreshCAS3							= 30_000;
	public Boolean							customLightTop						= true;										// custom light schéma pro topbar
	public Boolean							customLightToolbar					= true;										// custom light schéma pro toolbar
	public Boolean							customLightFilter					= true;										// custom light schéma pro filter
	public Boolean							customLightInfo						= true;										// custom light schéma pro info
	public Long								tags								= 0L;
	public Boolean							RFIDuse								= false;
	public Integer							RFIDtime							= 20;
	public Boolean							virtualKeyboard						= false;
	public Boolean							disableBackspace					= false;
	
	/**
	 * The lists from here to projectWriteGroupIDs and the three maps below start empty rather than
	 * null, so entries can be added or iterated without a null check.
	 */
	public List<InitConfigTrendsStruct>		definiedTrends						= new ArrayList<>();
	public List<InitConfigTrendsStruct>		definiedTrendsAdv					= new ArrayList<>();
	public List<InitConfigViewsStruct>		viewsAccesses						= new ArrayList<>();
	public List<InitConfigUsersStruct>		users								= new ArrayList<>();
	public List<InitConfigDatalogStruct>	datalog								= new ArrayList<>();
	public List<InitConfigDatalogViewsStruct>	datalogViews = new ArrayList<>();
	public List<InitConfigRecipeStruct>		recipes								= new ArrayList<>();
	
	public List<String>						connections							= new ArrayList<>();
	public Integer							casAlarmsViewAccess					= -1;
	public LinkedList<String>				casAlarmsGroupIDs					= new LinkedList<String>();
	public LinkedList<String>				userActionGroupIDs					= new LinkedList<String>();
	public LinkedList<String>				projectReadGroupIDs					= new LinkedList<String>();
	public LinkedList<String>				projectWriteGroupIDs				= new LinkedList<String>();
	
	public HashMap<String, String>			spojeniMap2Info						= new HashMap<>();
	public HashMap<String, String>			translationsDefault					= new HashMap<>();
	public HashMap<String, String>			translations						= new HashMap<>();
	
	/**
	 * These two arrays, the two hiddenColumnsData fields and editUserGroup start null and stay
	 * null until assigned.
	 */
	public String[]							directoryJsFileName					= null;
	public String[]							directoryCssFileName				= null;
	public String							colsWidthOnline						= "";
	public String							hiddenColsOnline					= "";
	public String							colsWidthHistory					= "";
	public String							hiddenColsHistory					= "";
	public String							colsWidthUserAction					= "";
	public String							hiddenColsUserAction				= "";
	public String							colsReorderOnline					= "";
	public String							colsReorderHistory					= "";
	public ProjectData.hiddenColumnsData	disabledColumnsOnline				= null;
	public ProjectData.hiddenColumnsData	disabledColumnsHistory				= null;
	/**
	 * User editing is off by default, with level 9 and text size 100 as its starting values.
	 */
	public Boolean							editUserEnable						= false;
	public LinkedList<String>				editUserGroup						= null;
	public Integer							editUserLevel						= 9;
	public Integer							editUserTextSize					= 100;
}
