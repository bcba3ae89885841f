/*
 * Exports one in-memory project to four text files in a legacy layout: semicolon-separated CAS
 * alarm and group tables, a space-separated settings list, and a user list. createOldFiles calls
 * the four writers in a fixed order, and each writer reads only from project.getData(). Every
 * writer opens, writes, flushes and closes its own UTF-8 stream, so a failure caught inside one
 * writer does not stop the next. Booleans are written throughout as the literal words YES and NO.
 * Most data-row lines pass through data.removeZeroString before the newline is added.
 */
package org.renvimex.datamodule;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;

import org.renvimex.datamodule.project.Project;

// writes the project data into the old file formats (cas.csv, setting.txt, groups.csv, list.acc)
public class CreateOldFiles {
	
	/**
	 * The file names are appended straight onto path with no separator, so path must already end
	 * with one; for example "/tmp/proj/" gives "/tmp/proj/cas.csv", while "/tmp/proj" would give
	 * "/tmp/projcas.csv".
	 */
	public void createOldFiles(Project project, String path){
		writeCASAlarms(project, path + "cas.csv");
		writeSettings(project, path + "setting.txt");
		writeGroups(project, path + "groups.csv");
		writeUsers(project, path + "list.acc");
	}
	
	/**
	 * Writes one header line and then one row per non-null alarm. Only IOException is caught here,
	 * so a runtime failure such as a null Boolean in alarm.group propagates to the caller, after
	 * the finally block has closed the partly written file.
	 */
	public void writeCASAlarms(Project project, String path){
		String s;
		BufferedWriter out = null;
		try {
			// FileOutputStream truncates any existing file at path, so an earlier export is
			// replaced and not appended to.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path),"UTF-8")); //$NON-NLS-1$
			// The header names 32 columns: 16 fixed fields, Group0 to Group9, then six trailing
			// fields; the row code below must emit values in this same order.
			s = "Severity;Area;Message;Device;Tag;MinValue;MinValueHyst;MaxValue;MaxValueHyst;Refresh;Type;Digital;Email;SMSact;SMSdeact;SMSack;Group0;Group1;Group2;Group3;Group4;Group5;Group6;Group7;Group8;Group9;ID;Format;Alias;Delay;Hide;Link\n";
			out.write(s);
			
			// Rows are written in the stored order of the alarm list, and null slots in that list
			// are skipped without leaving a blank line.
			for(ProjectData.alarmCAS alarm : project.getData().alarmyCAS.alarms){
				if(alarm!=null){
					// The 16 placeholders map one-to-one onto the header columns Severity through
					// SMSack.
					s = String.format("%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s",
						alarm.severity,
						alarm.area,
						alarm.message,
						alarm.device,
						alarm.tag,
						alarm.min,
						alarm.minHyst,
						alarm.max,
						alarm.maxHyst,
						alarm.refresh,
						alarm.type,
						alarm.digital ? "YES" : "NO", //$NON-NLS-1$ //$NON-NLS-2$
						alarm.email ? "YES" : "NO", //$NON-NLS-1$ //$NON-NLS-2$
						alarm.smsAct ? "YES" : "NO", //$NON-NLS-1$ //$NON-NLS-2$
						alarm.smsDeact ? "YES" : "NO", //$NON-NLS-1$ //$NON-NLS-2$
						alarm.smsAck ? "YES" : "NO" //$NON-NLS-1$ //$NON-NLS-2$
					);
					
					// One YES/NO column is appended per entry of alarm.group, so rows line up with
					// the Group0 to Group9 headers only when that list has ten entries; a null
					// entry fails on unboxing.
					for(Boolean b : alarm.group){
						s = s + ";" + (b ? "YES" : "NO"); //$NON-NLS-1$
					}
					
					// The six trailing columns ID, Format, Alias, Delay, Hide and Link are
					// appended in header order after the group flags.
					s = s + ";" + alarm.id;
					s = s + ";" + alarm.format;
					s = s + ";" + alarm.alias;
					s = s + ";" + alarm.delay;
					s = s + ";" + (alarm.hide ? "YES" : "NO"); //$NON-NLS-1$ //$NON-NLS-2$
					s = s + ";" + alarm.link;
					
					out.write(data.removeZeroString(s) + "\n"); //$NON-NLS-1$
				}
			}	
			
			// Flushing here pushes buffered text to disk before close in the finally block, whose
			// own IOException is ignored.
			out.flush();
		} catch (IOException e3) {
			data.printStackTrace(e3);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Each setting becomes one line of the form key, single space, value. Several keys differ from
	 * their field names, for example lockinview and viewaccess, and it is the written key that
	 * goes into the file. Any exception, including a null field or a format mismatch, is caught,
	 * which leaves the file cut off at the failing line.
	 */
	public void writeSettings(Project project, String path){
		BufferedWriter out = null;
		try{
			ProjectData.setting setting = project.getData().settings;
			Utility ut = new Utility();
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path),"UTF-8")); //$NON-NLS-1$
			
			// The %d lines below need integral fields; a non-integer value makes String.format
			// throw, and the generic catch then stops the file at that key.
			out.write(String.format("fullScreenLandscape %s\n", setting.fullScreenLandscape ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("showActiveAlarms %s\n", setting.showActiveAlarms ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("sortActiveSeverity %s\n", setting.sortActiveSeverity ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("showToSeverity %d\n",setting.showToSeverity));
			out.write(String.format("sortFilter %s\n", setting.sortFilter ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("textFilter %s\n",setting.textFilter));
			out.write(String.format("alarmRefreshTime %d\n",setting.alarmRefreshTime));
			out.write(String.format("alarmRefresh %s\n", setting.alarmRefresh ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("connectionTimeout %d\n",setting.connectionTimeout)); //$NON-NLS-1$
			out.write(String.format("hideStatusBar %s\n", setting.hideStatusBar ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("hideTopToolBar %s\n", setting.hideTopToolBar ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("alarmsInIcon %s\n", setting.alarmsInIcon ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("alarmsNotifyShake %s\n", setting.alarmsNotifyShake ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("alarmsNotifySound %s\n", setting.alarmsNotifySound ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("statusBarBlack %s\n", setting.statusBarBlack ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("lockenabled %s\n", setting.lockenabled ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("settingsenabled %s\n", setting.settingsenabled ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("remotecontrol %s\n", setting.remotecontrol ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("lockInScreens %s\n", setting.lockInScreens ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("lockinview %s\n", setting.lockInView ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("hideStatusButton %s\n", setting.hideStatusButton ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("showDescAsTitle %s\n", setting.showDescAsTitle ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("logUserActions %s\n", setting.logUserActions ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			// An empty startupScreen omits the key entirely instead of writing it with a blank
			// value.
			if(!setting.startupScreen.isEmpty()){
				out.write(String.format("startupScreen %s\n", setting.startupScreen)); //$NON-NLS-1$
			}
			out.write(String.format("viewaccess %d\n", setting.viewAcess)); //$NON-NLS-1$
			out.write(String.format("writeaccess %d\n", setting.writeAcess)); //$NON-NLS-1$
			out.write(String.format("useractionaccess %d\n", setting.userActionAccess)); //$NON-NLS-1$
			out.write(String.format("liveviewtar %s\n", setting.liveviewTar ? "YES" : "NO")); //$NON-NLS-1$ //$NON-NLS-2$
			out.write(String.format("errorBox %s\n", setting.errorBox)); //$NON-NLS-1$
			out.write(String.format("projectID %s\n", setting.projectID)); //$NON-NLS-1$
			out.write(String.format("alarmSoundType %s\n", setting.alarmSoundType)); //$NON-NLS-1$
			out.write(String.format("alarmSound %s\n", setting.alarmSound)); //$NON-NLS-1$
			out.write(String.format("alarmSoundRepeat %d\n", setting.alarmSoundRepeat)); //$NON-NLS-1$
			out.write(String.format("alarmSoundSeverity %d\n", setting.alarmSoundSeverity)); //$NON-NLS-1$
			out.write(String.format("alarmSoundVolume %s\n", ut.double2String(setting.alarmSoundVolume,2))); //$NON-NLS-1$
			out.write(String.format("refreshCAS1 %d\n", setting.refreshCAS1));
			out.write(String.format("refreshCAS2 %d\n", setting.refreshCAS2));
			out.write(String.format("refreshCAS3 %d\n", setting.refreshCAS3));
			out.write(String.format("commIP %s\n", setting.commIP)); //$NON-NLS-1$
			out.write(String.format("maxSizeAlarms %s\n", ut.double2String(setting.maxSizeAlarms,0))); //$NON-NLS-1$
			out.write(String.format("maxSizeUserAction %s\n", ut.double2String(setting.maxSizeUserAction,0))); //$NON-NLS-1$
			out.write(String.format("maxSizeUserData %s\n", ut.double2String(setting.maxSizeUserData,0))); //$NON-NLS-1$
			out.write(String.format("olderThenAlarms %d\n", setting.olderThenAlarms)); //$NON-NLS-1$
			out.write(String.format("olderThenUserAction %d\n", setting.olderThenUserAction)); //$NON-NLS-1$
			out.write(String.format("olderThenUserData %d\n", setting.olderThenUserData));
			out.write(String.format("casAlarmsConnection %s\n", setting.casAlarmsConnection));
			out.write(String.format("dateTimeDefault %s\n", setting.dateTimeDefault)); //$NON-NLS-1$
			out.write(String.format("dateTimeOnlineAlarms %s\n", setting.dateTimeOnlineAlarms)); //$NON-NLS-1$
			out.write(String.format("dateTimeAlarmHistory %s\n", setting.dateTimeAlarmHistory)); //$NON-NLS-1$
			out.write(String.format("dateTimeDatalogs %s\n", setting.dateTimeDatalogs)); //$NON-NLS-1$
			out.write(String.format("dateTimeUserActions %s\n", setting.dateTimeUserActions)); //$NON-NLS-1$
			out.write(String.format("dateTimeTrends %s\n", setting.dateTimeTrends)); //$NON-NLS-1$
			// Joins serialParams with commas; ["a","b","c"] becomes "a,b,c". The comma test looks
			// at the accumulated text, so an empty first element gives no comma before the second:
			// ["","x"] becomes "x".
			String s = ""; //$NON-NLS-1$
			for(String str : setting.serialParams){
				if(!s.isEmpty()){
					s = s + ","; //$NON-NLS-1$
				}
				s = s + str;
			}
			out.write(String.format("serialParams %s\n", s)); //$NON-NLS-1$
			out.write(String.format("layoutType %s\n", setting.layoutType));
			out.write(String.format("iconType %s\n", setting.iconType));
			out.write(String.format("casAlarmsViewAccess %d\n", setting.casAlarmsViewAccess));
			
			// Serializes with the runtime class, so subclass fields are included, and stores the
			// JSON back into setting.checkProjectSetting, which means exporting also changes the
			// project held in memory.
			setting.checkProjectSetting = new Gson().toJson(project.getData().checkProjectSetting, project.getData().checkProjectSetting.getClass());
			out.write(String.format("checkProjectSetting %s\n", setting.checkProjectSetting));
			
			out.write(String.format("casAlarmTableWidth %s\n", setting.casAlarmTableWidth));
			out.write(String.format("syntaxScriptIgnored %s\n", setting.syntaxScriptIgnored));
			out.write(String.format("newViewSize %s\n", setting.newViewSize));
			out.write(String.format("debugDeviceAlias %s\n", setting.debugDeviceAlias));
			
			// Each group-ID list is written as one-line JSON array text on its own key line; for
			// example, a list holding the integers 3 and 5 is written as [3,5].
			s = new Gson().toJson(setting.ProjectAccessReadGroupIDs, LinkedList.class);
			out.write(String.format("ProjectReadAccessGroups %s\n", s));
			
			s = new Gson().toJson(setting.ProjectAccessWriteGroupIDs, LinkedList.class);
			out.write(String.format("ProjectWriteAccessGroups %s\n", s));
			
			s = new Gson().toJson(setting.UserAccessGroupIDs, LinkedList.class);
			out.write(String.format("UserActionsReadAccessGroups %s\n", s));
			
			out.flush();			
			
		}catch(Exception e2){
			data.printStackTrace(e2);
		}finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * GroupNo is not a stored field but the zero-based position in groups.data; the third group in
	 * the list is written as GroupNo 2. Reordering the list therefore renumbers the groups.
	 */
	public void writeGroups(Project project, String path){
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path),"UTF-8")); //$NON-NLS-1$
			out.write("GroupNo;ReportingMaxSeverity;Reporting;Name\n"); //$NON-NLS-1$
			// The boxed Integer is incremented after each use, giving 0, 1, 2 and so on in list
			// order.
			Integer i = 0;
			for(ProjectData.groupOne val : project.getData().groups.data){
				String s = String.format("%d;%d;%s;%s", //$NON-NLS-1$
					i++,
					val.reportingMaxSeverity,
					val.reporting ? "YES" : "NO", //$NON-NLS-1$ //$NON-NLS-2$
					val.name);
				out.write(data.removeZeroString(s) + "\n"); //$NON-NLS-1$
			}
			
			
			out.flush();
		} catch (Exception e3) {
			data.printStackTrace(e3);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * After the fixed first line, each project user is written as ten semicolon-separated fields
	 * in this order: name, psw, level, mail, tel, pswApr1, hidden, id, smsControl, and the
	 * group-ID list as the last field.
	 */
	public void writeUsers(Project project, String path){
		BufferedWriter out = null;
		try {
			// This instance is created only so that linkedListToString can be called on it;
			// nothing else in it is read.
			ProjectData projectData = new ProjectData();
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path),"UTF-8")); //$NON-NLS-1$
			// built-in "renvimex" user is always written first; other entries with that name are skipped
			String s = "renvimex;<MD5_PASSWORD_HASH_PLACEHOLDER>;9; ; ;<APR1_PASSWORD_HASH_PLACEHOLDER>;YES;0;YES;YES;YES;[]\n"; //$NON-NLS-1$
			out.write(s);
			
			
			for(ProjectData.userOne val : project.getData().users){
				// The comparison is case-sensitive, so a user named "Renvimex" is still written. A
				// null name throws, and the catch ends the file after the rows already written.
				if(!val.name.equals("renvimex")){ //$NON-NLS-1$
					String groupIDsStr = projectData.linkedListToString(val.groupIDs);
					
					s = String.format("%s;%s;%s;%s;%s;%s;%s;%s;%s;%s", //$NON-NLS-1$
						val.name,
						val.psw,
						val.level,
						val.mail,
						val.tel,
						val.pswApr1,
						val.hidden ? "YES" : "NO", //$NON-NLS-1$ //$NON-NLS-2$
						val.id,
						val.smsControl ? "YES" : "NO", //$NON-NLS-1$ //$NON-NLS-2$
						groupIDsStr
						);
					
					
					out.write(data.removeZeroString(s) + "\n"); //$NON-NLS-1$
				}
			}

			// Flushing happens only when every row was written; on an exception the finally block
			// still closes the stream, keeping whatever text had already reached the file.
			out.flush();
		} catch (Exception e3) {
			data.printStackTrace(e3);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}	
	}
}
