/*
 * Exports a project's alarms, settings, groups and users into four UTF-8 text files in a fixed
 * layout. createOldFiles calls the four writers in turn, appending a fixed file name to one path
 * prefix; each writer only reads from project.getData(). Alarms, groups and users are written as
 * semicolon-separated rows, booleans as YES or NO, and each row goes through data.removeZeroString
 * before it is written. Settings are written as one "key value" line each. Each writer catches I/O
 * errors and prints them itself, so a file that fails to open does not stop the others.
 */
package org.renvimex.datamodule;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.LinkedList;

import org.renvimex.datamodule.project.Project;

public class CreateOldFiles {

	/**
	 * path is used as a plain prefix, so it must end with a directory separator: "out/" gives
	 * "out/cas.csv", while "out" gives "outcas.csv". Existing files are overwritten, because
	 * FileOutputStream truncates them.
	 */
	public void createOldFiles(Project project,String path){
	    writeCASAlarms(project,path + "cas.csv");
		
	    writeSettings(project,path + "setting.txt");
		
	    writeGroups(project,path + "groups.csv");
	    writeUsers(project,path + "list.acc");
		
	}
	
	public void writeCASAlarms(Project project,String path){
		BufferedWriter bufferedWriterTemp=null;

		try {					
			bufferedWriterTemp = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
			
			// The header declares 32 columns: 16 fixed fields, ten Group columns and six trailing
			// fields. Rows line up with it only when each alarm's group collection holds exactly
			// ten entries.
			bufferedWriterTemp.write(
					"Severity;"
					+"Area;"
					+"Message;"
					+"Device;"
					+"Tag;"
					+"MinValue;"
					+"MinValueHyst;"
					+"MaxValue;"
					+"MaxValueHyst;"
					+"Refresh;"
					+"Type;"
					+"Digital;"
					+"Email;"
					+"SMSact;"
					+"SMSdeact;"
					+"SMSack;"
					+"Group0;"
					+"Group1;"
					+"Group2;"
					+"Group3;"
					+"Group4;"
					+"Group5;"
					+"Group6;"
					+"Group7;"
					+"Group8;"
					+"Group9;"
					+"ID;"
					+"Format;"
					+"Alias;"
					+"Delay;"
					+"Hide;"
					+"Link"
					
					+"\n");
			
			for (ProjectData.alarmCAS alarm: project.getData().alarmyCAS.alarms){
				ProjectData.alarmCAS a = alarm;
				
				// Null slots in the alarm list are skipped rather than written as empty rows.
				if (a == null)
					continue;
				
				// Only the first 16 columns go through format; the rest are appended by hand
				// because the number of group flags can vary. %s prints numbers in their toString
				// form and a null field as "null".
				String s = String.format("%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s",
							  a.severity
							, a.area
							, a.message
							, a.device
							, a.tag
							, a.min
							, a.minHyst
							, a.max
							, a.maxHyst
							, a.refresh
							, a.type
							, a.digital?"YES":"NO"
							, a.email?"YES":"NO"
							, a.smsAct?"YES":"NO"
							, a.smsDeact?"YES":"NO"
							, a.smsAck?"YES":"NO"
							);
								
				// Each group flag adds its own leading separator, so the line never ends with a
				// stray semicolon; for example, flags {true, false} append ";YES;NO".
				for(Boolean bb : a.group){
					s += ";";
					s += bb?"YES":"NO";
				}
				
				s += ";" + a.id;
				s += ";" + a.format;
				s += ";" + a.alias;
				s += ";" + a.delay;
				
				s += ";" + (a.hide?"YES":"NO");
				
				s += ";" + a.link;
				
				// Applied to the whole assembled line, after every column has been joined.
				s = data.removeZeroString(s);
				
				bufferedWriterTemp.write(s + "\n");
			}
			
			// Flushing inside the try lets a write failure reach the catch; the finally block
			// closes the writer even after a failure and ignores any error from close.
			bufferedWriterTemp.flush();
		} catch (IOException e) {
			data.printStackTrace(e);
		} finally {
			if (bufferedWriterTemp != null) {
				try { bufferedWriterTemp.close(); } catch (IOException ignore) {}
			}
		}
		
		
	}

	/**
	 * Settings are written in a fixed order, booleans as YES/NO and integers with %d; some keys
	 * differ from their field names, for example lockInView is written as lockinview and viewAcess
	 * as viewaccess.
	 */
	public void writeSettings(Project pr,String path){
		
		BufferedWriter bufferedWriterTemp=null;
		
		// Write project settings
		try {
		
			ProjectData.setting s = pr.getData().settings;
			Utility utility = new Utility();
			
			bufferedWriterTemp = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
			
			bufferedWriterTemp.write(String.format("fullScreenLandscape %s\n",s.fullScreenLandscape?"YES":"NO"));
			bufferedWriterTemp.write(String.format("showActiveAlarms %s\n",s.showActiveAlarms?"YES":"NO"));
			bufferedWriterTemp.write(String.format("sortActiveSeverity %s\n",s.sortActiveSeverity?"YES":"NO"));
			bufferedWriterTemp.write(String.format("showToSeverity %d\n", s.showToSeverity));
			bufferedWriterTemp.write(String.format("sortFilter %s\n",s.sortFilter?"YES":"NO"));
			bufferedWriterTemp.write(String.format("textFilter %s\n",s.textFilter));
			bufferedWriterTemp.write(String.format("alarmRefreshTime %d\n", s.alarmRefreshTime));
			bufferedWriterTemp.write(String.format("alarmRefresh %s\n",s.alarmRefresh?"YES":"NO"));
			bufferedWriterTemp.write(String.format("connectionTimeout %d\n", s.connectionTimeout));
			bufferedWriterTemp.write(String.format("hideStatusBar %s\n",s.hideStatusBar?"YES":"NO"));
			bufferedWriterTemp.write(String.format("hideTopToolBar %s\n",s.hideTopToolBar?"YES":"NO"));
			bufferedWriterTemp.write(String.format("alarmsInIcon %s\n",s.alarmsInIcon?"YES":"NO"));
			bufferedWriterTemp.write(String.format("alarmsNotifyShake %s\n",s.alarmsNotifyShake?"YES":"NO"));
			bufferedWriterTemp.write(String.format("alarmsNotifySound %s\n",s.alarmsNotifySound?"YES":"NO"));
			bufferedWriterTemp.write(String.format("statusBarBlack %s\n",s.statusBarBlack?"YES":"NO"));
			bufferedWriterTemp.write(String.format("lockenabled %s\n",s.lockenabled?"YES":"NO"));
			bufferedWriterTemp.write(String.format("settingsenabled %s\n",s.settingsenabled?"YES":"NO"));
			bufferedWriterTemp.write(String.format("remotecontrol %s\n",s.remotecontrol?"YES":"NO"));
			bufferedWriterTemp.write(String.format("lockInScreens %s\n",s.lockInScreens?"YES":"NO"));
			bufferedWriterTemp.write(String.format("lockinview %s\n",s.lockInView?"YES":"NO"));
			bufferedWriterTemp.write(String.format("hideStatusButton %s\n",s.hideStatusButton?"YES":"NO"));
			bufferedWriterTemp.write(String.format("showDescAsTitle %s\n",s.showDescAsTitle?"YES":"NO"));
			bufferedWriterTemp.write(String.format("logUserActions %s\n",s.logUserActions?"YES":"NO"));
			// When startupScreen is empty, its line is left out entirely instead of being written
			// with a blank value.
			if (!s.startupScreen.isEmpty()) bufferedWriterTemp.write(String.format("startupScreen %s\n",s.startupScreen));
			bufferedWriterTemp.write(String.format("viewaccess %d\n", s.viewAcess));
			bufferedWriterTemp.write(String.format("writeaccess %d\n", s.writeAcess));
			bufferedWriterTemp.write(String.format("useractionaccess %d\n", s.userActionAccess));
			
			bufferedWriterTemp.write(String.format("liveviewtar %s\n", s.liveviewTar?"YES":"NO"));
			
			
			bufferedWriterTemp.write(String.format("errorBox %s\n", s.errorBox));
			bufferedWriterTemp.write(String.format("projectID %s\n", s.projectID));
			
			bufferedWriterTemp.write(String.format("alarmSound %s\n", s.alarmSound));
			bufferedWriterTemp.write(String.format("alarmSoundRepeat %d\n", s.alarmSoundRepeat));
			bufferedWriterTemp.write(String.format("alarmSoundSeverity %d\n", s.alarmSoundSeverity));
			// The volume is formatted through Utility.double2String with 2 as its second argument
			// instead of a format specifier; the size limits below pass 0.
			bufferedWriterTemp.write(String.format("alarmSoundVolume %s\n", utility.double2String(s.alarmSoundVolume, 2)));
			
			bufferedWriterTemp.write(String.format("refreshCAS1 %d\n", s.refreshCAS1));
			bufferedWriterTemp.write(String.format("refreshCAS2 %d\n", s.refreshCAS2));
			bufferedWriterTemp.write(String.format("refreshCAS3 %d\n", s.refreshCAS3));
			
			bufferedWriterTemp.write(String.format("commIP %s\n", s.commIP));
			
			// maxSizeAlarms and maxSizeUserAction are boxed numbers turned into double before
			// formatting; a null value throws here, and the catch leaves the file ending at this
			// line.
			bufferedWriterTemp.write(String.format("maxSizeAlarms %s\n", utility.double2String(s.maxSizeAlarms.doubleValue(), 0)));
			bufferedWriterTemp.write(String.format("maxSizeUserAction %s\n", utility.double2String(s.maxSizeUserAction.doubleValue(), 0)));
			bufferedWriterTemp.write(String.format("olderThenAlarms %d\n", s.olderThenAlarms));
			bufferedWriterTemp.write(String.format("olderThenUserAction %d\n", s.olderThenUserAction));
			bufferedWriterTemp.write(String.format("casAlarmsConnection %s\n", s.casAlarmsConnection));
			bufferedWriterTemp.write(String.format("dateTimeDefault %s\n", s.dateTimeDefault));
			bufferedWriterTemp.write(String.format("dateTimeOnlineAlarms %s\n", s.dateTimeOnlineAlarms));
			bufferedWriterTemp.write(String.format("dateTimeAlarmHistory %s\n", s.dateTimeAlarmHistory));
			
			bufferedWriterTemp.write(String.format("dateTimeDatalogs %s\n", s.dateTimeDatalogs));
			bufferedWriterTemp.write(String.format("dateTimeUserActions %s\n", s.dateTimeUserActions));
			bufferedWriterTemp.write(String.format("dateTimeTrends %s\n", s.dateTimeTrends));
			
			
			// Joins serialParams with commas and no spaces, so ["a", "b", "c"] gives "a,b,c"; an
			// empty list writes the key with an empty value.
			String sss = "";
			for(String sdf : s.serialParams){
				if (!sss.isEmpty()) sss += ",";
				sss += sdf;						
			}			
			bufferedWriterTemp.write(String.format("serialParams %s\n", sss));
			
			bufferedWriterTemp.write(String.format("layoutType %s\n", s.layoutType));
			
			bufferedWriterTemp.write(String.format("iconType %s\n", s.iconType));
			
			bufferedWriterTemp.write(String.format("casAlarmsViewAccess %d\n", s.casAlarmsViewAccess));
			
			// The JSON form of checkProjectSetting is stored back into the settings object before
			// it is written, so this writer also changes the project's settings in memory.
			s.checkProjectSetting = new Gson().toJson(pr.getData().checkProjectSetting ,pr.getData().checkProjectSetting.getClass());
			bufferedWriterTemp.write(String.format("checkProjectSetting %s\n", s.checkProjectSetting));
			
			bufferedWriterTemp.write(String.format("casAlarmTableWidth %s\n", s.casAlarmTableWidth));
			
			bufferedWriterTemp.write(String.format("syntaxScriptIgnored %s\n", s.syntaxScriptIgnored));
			
			bufferedWriterTemp.write(String.format("newViewSize %s\n", s.newViewSize));
			
			bufferedWriterTemp.write(String.format("debugDeviceAlias %s\n", s.debugDeviceAlias));
			
			
			// Each group ID list is written on one line as a JSON array produced by Gson.
			String jsonGroups = new Gson().toJson(s.ProjectAccessReadGroupIDs, LinkedList.class);		
			bufferedWriterTemp.write(String.format("ProjectReadAccessGroups %s\n", jsonGroups));
			
			jsonGroups = new Gson().toJson(s.ProjectAccessWriteGroupIDs, LinkedList.class);		
			bufferedWriterTemp.write(String.format("ProjectWriteAccessGroups %s\n", jsonGroups));
			
			jsonGroups = new Gson().toJson(s.UserAccessGroupIDs, LinkedList.class);		
			bufferedWriterTemp.write(String.format("UserActionsReadAccessGroups %s\n", jsonGroups));
			
			
			
			bufferedWriterTemp.flush();		
		} catch (Exception e) {
			data.printStackTrace(e);
		}
		
		// Close runs after the try/catch rather than in finally; if the stream never opened, the
		// NullPointerException from close is swallowed by this catch-all.
		try { bufferedWriterTemp.close(); } catch (Exception ignore) {}
	}

	/**
	 * Writes one row per group; the group number comes from the group's position in the list, not
	 * from a field on the group.
	 */
	public void writeGroups(Project pr,String path){
		
		BufferedWriter bufferedWriterTemp=null;
		
		try {
			
			bufferedWriterTemp = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
			
			bufferedWriterTemp.write(
					"GroupNo;"
					+"ReportingMaxSeverity;"
					+"Reporting;"
					+"Name"
					+"\n");
			
			// The post-increment gives the first group 0, so three groups are numbered 0, 1 and 2
			// in list order.
			Integer iii = 0;
			for (ProjectData.groupOne u: pr.getData().groups.data){
				
				
				String s = String.format("%d;%d;%s;%s",
										iii++,
										u.reportingMaxSeverity ,
										u.reporting?"YES":"NO",
										u.name
										); 
				
				
				s = data.removeZeroString(s);
				
				bufferedWriterTemp.write(s + "\n");
			}
			
			bufferedWriterTemp.flush();
		}  catch (Exception e) {
			data.printStackTrace(e);
		} finally {
			if (bufferedWriterTemp != null) {
				try { bufferedWriterTemp.close(); } catch (IOException ignore) {}
			}
		}
	}
	
	/**
	 * Writes the user accounts file. The fixed system account "renvimex" is always the first row.
	 */
	public void writeUsers(Project pr,String path){
		BufferedWriter bufferedWriterTemp=null;
		
		try {
			
			// This instance is used only to call linkedListToString on each user's group IDs.
			ProjectData p = new ProjectData();
			
			bufferedWriterTemp = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
			
			// Built-in hidden system user is always written first
			String ss="renvimex;<PASSWORD_MD5_HASH>;9; ; ;<PASSWORD_APR1_HASH>;YES;0;YES;YES;YES;[]";
			bufferedWriterTemp.write(ss + "\n");
			
			for (ProjectData.userOne u: pr.getData().users){
				
				// Skips any project user with the system account's name, so that account appears
				// only once, as the fixed first row.
				if (u.name.equals("renvimex")) continue;
				
				// User groups
				String uGroups = p.linkedListToString(u.groupIDs);
				
				
				// Twelve columns in the same order as the fixed first row: name, psw, level, mail,
				// tel, pswApr1, hidden, id, setSystem, setNetwork, smsControl and groups. No
				// header row is written for this file.
				String s = String.format("%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s;%s",u.name, 
																					u.psw,
																	  				u.level,
																	  				u.mail,
																	  				u.tel,
																	  				
																	  				u.pswApr1,
																	  				u.hidden?"YES":"NO",
																	  				u.id,
																	  				
																	  				u.setSystem?"YES":"NO",
																				  	u.setNetwork?"YES":"NO",
																				  	u.smsControl?"YES":"NO",
																				  	uGroups
																	  				
																	  				
																	  				); 
				s = data.removeZeroString(s);
				
				bufferedWriterTemp.write(s + "\n");
			}
			
			bufferedWriterTemp.flush();
		}  catch (Exception e) {
			data.printStackTrace(e);
		} finally {
			if (bufferedWriterTemp != null) {
				try { bufferedWriterTemp.close(); } catch (IOException ignore) {}
			}
		}
	}
	
	
}
