/*
 * Backs the property sheet of a category tree node with getter and setter pairs. Counts come from
 * ProjectData collections, and file counts and sizes come from folders under the project path
 * through commons-io FileUtils. Settings are read and written as fields of ProjectData.settings,
 * and every setter calls save right after its change, so each edit is written at once. The
 * error-box properties share one packed string, decoded by errbox and rewritten by setErrbox, and
 * alarm sound type and repeat count share alarmSoundRepeat.
 */
package org.renvimex.myscadaproject.treeObjects;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.node.Category;
import org.renvimex.myscadaproject.node.CategoryNode;

/**
 * The properties of a project category shown in the property sheet of its tree node: counts and
 * sizes of what the category holds and the category's settings in setting.json.
 */
public class categoryObj {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    private final Category category;

    public categoryObj(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    public Project getProject() {
        return category.getProject();
    }

    /**
     * Fetched on every call, so each property reflects the category's current ProjectData.
     */
    private ProjectData pd() {
        return category.getProjectData();
    }

    private ProjectData.setting settings() {
        return pd().settings;
    }

    private void save() {
        // Writes the whole settings object, not only the field a setter changed.
        pd().writeSettings();
    }

    private File dir(String sub) {
        // sub is a folder path relative to the project directory and may contain separators.
        return new File(category.getProject().getPathProj(), sub);
    }

    private static int countFiles(File dir, String... extensions) {
        // Recursive through subfolders; no extensions means every file, and a missing folder
        // counts 0.
        return dir.isDirectory() ? FileUtils.listFiles(dir, extensions.length == 0 ? null : extensions, true).size() : 0;
    }

    private static String size(File dir, String... extensions) {
        long size = 0;
        if (dir.isDirectory()) {
            // Subfolders are scanned only when no extension is given, so size(dir, "svg") sums svg
            // files directly in dir while size(dir) sums every file below it;
            // byteCountToDisplaySize rounds down to whole units, e.g. 1536 bytes gives "1 KB".
            for (File f : FileUtils.listFiles(dir, extensions.length == 0 ? null : extensions, extensions.length == 0)) {
                size += f.length();
            }
        }
        return FileUtils.byteCountToDisplaySize(size);
    }

    //---------------------------------------------------------------- counts and sizes
    public Integer getViewsCount() {
        return pd().obrazovky.size();
    }

    public String getViewsSize() {
        // Only svg files lying directly in the project folder are summed.
        return size(new File(category.getProject().getPathProj()), "svg");
    }

    public Integer getJsCount() {
        // JavaScript files anywhere in the project minus those under Scripts, e.g. 12 in total
        // with 9 under Scripts gives 3.
        return countFiles(new File(category.getProject().getPathProj()), "js") - countFiles(dir("Scripts"), "js");
    }

    public Integer getVarCount() {
        // Reads the same collection as getScriptVariableCount.
        return pd().scripts.variablesScript.size();
    }

    public Integer getLayoutsCount() {
        return pd().layouts.list.size();
    }

    public String getLayoutsViewsSize() {
        return size(dir("Layouts"));
    }

    public Integer getDocsCount() {
        return pd().documents.size();
    }

    public String getDocsSize() {
        return size(dir("Documents"));
    }

    public Integer getRepsCount() {
        // Counts mrt files at any depth below Scripts/UserFiles.
        return countFiles(dir("Scripts" + File.separator + "UserFiles"), "mrt");
    }

    public Integer getRecsCount() {
        return pd().recipes.size();
    }

    public Integer getTimelineCount() {
        return pd().timeline.size();
    }

    public Integer getRunninghoursCount() {
        return pd().runninghours.size();
    }

    public Integer getTrendsAdvCount() {
        return pd().trendyAdv.size();
    }

    public Integer getCASAlarmsCount() {
        return pd().alarmyCAS.alarms.size();
    }

    public Integer getDatalogsCount() {
        return pd().datalogs.datalogs.size();
    }

    public Integer getAggregateCount() {
        return pd().aggregates.data.size();
    }

    public Integer getDatabaseCount() {
        return pd().db.getDBData().dbTag.size();
    }

    public Integer getConnectionsCount() {
        return pd().getSpojeNonHide().size();
    }

    public Integer getSoundsCount() {
        return pd().sounds.size();
    }

    public String getSoundsSize() {
        return size(dir("sounds"));
    }

    public Integer getScriptsCount() {
        // Subtracts the files under node_modules, e.g. 250 js files under Scripts with 240 in
        // node_modules gives 10.
        return countFiles(dir("Scripts"), "js") - countFiles(dir("Scripts" + File.separator + "node_modules"), "js");
    }

    public String getScriptsSize() {
        // Unlike getScriptsCount, this sums only js files directly in Scripts, because giving an
        // extension turns recursion off in size.
        return size(dir("Scripts"), "js");
    }

    public Integer getScriptVariableCount() {
        return pd().scripts.variablesScript.size();
    }

    public Integer getUserFilesCount() {
        // Counts every file at any depth, whatever its extension.
        return countFiles(dir("Scripts" + File.separator + "UserFiles"));
    }

    public Integer getUsersCount() {
        return pd().users.size();
    }

    /** Time the category's data file was last written. */
    public String getLastModified() {
        String file;
        // The category name picks the data file; every other category, whatever it holds, falls
        // back to users.json.
        switch (category.getName()) {
            case "CASAlarms":
                file = "cas.json";
                break;
            case "Tags Database":
                file = "tagsdb.json";
                break;
            case "Connections":
                file = "connections.json";
                break;
            default:
                file = "users.json";
                break;
        }
        File f = new File(category.getProject().getPathProj(), file);
        // A missing file gives ""; otherwise the time is formatted in the default time zone.
        return f.exists() ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.lastModified())) : "";
    }

    //---------------------------------------------------------------- views: multi-click and error box
    /** The repeat rate of held buttons in ms, shown as text. */
    public String getRepeateRate() {
        return String.valueOf(settings().repeateRate);
    }

    public void setRepeateRate(String value) {
        // Text that is not an integer throws NumberFormatException before anything is stored or
        // saved.
        settings().repeateRate = Integer.parseInt(value.trim());
        save();
    }

    /** errorBox: "fillColor;fillOpacity;strokeColor;strokeOpacity;width;rx;ry". */
    private String[] errbox() {
        // Missing or empty fields take the defaults and fields past the seventh are dropped, e.g.
        // "#000000;;#00ff00" gives ["#000000","0.8","#00ff00","1","2","0","0"].
        String[] parts = settings().errorBox == null ? new String[0] : settings().errorBox.split(";");
        String[] def = {"#ffffff", "0.8", "#ff0000", "1", "2", "0", "0"};
        for (int i = 0; i < parts.length && i < def.length; i++) {
            if (!parts[i].isEmpty()) {
                def[i] = parts[i];
            }
        }
        return def;
    }

    private void setErrbox(int index, String value) {
        // The other six fields come from errbox, so after the first set the stored string always
        // has all seven fields, defaults included.
        String[] parts = errbox();
        parts[index] = value;
        settings().errorBox = String.join(";", parts);
        save();
    }

    public String getErrboxFillColor() {
        return errbox()[0];
    }

    public void setErrboxFillColor(String value) {
        setErrbox(0, value);
    }

    public Float getErrboxFillOpacity() {
        // A stored part that is not a number makes Float.valueOf throw; the integer getters below
        // behave the same.
        return Float.valueOf(errbox()[1]);
    }

    public void setErrboxFillOpacity(Float value) {
        setErrbox(1, value.toString());
    }

    public String getErrboxStrokeColor() {
        return errbox()[2];
    }

    public void setErrboxStrokeColor(String value) {
        setErrbox(2, value);
    }

    public Float getErrboxStrokeOpacity() {
        return Float.valueOf(errbox()[3]);
    }

    public void setErrboxStrokeOpacity(Float value) {
        setErrbox(3, value.toString());
    }

    public Integer getErrboxWidth() {
        return Integer.valueOf(errbox()[4]);
    }

    public void setErrboxWidth(Integer value) {
        setErrbox(4, value.toString());
    }

    public Integer getErrboxRx() {
        return Integer.valueOf(errbox()[5]);
    }

    public void setErrboxRx(Integer value) {
        setErrbox(5, value.toString());
    }

    public Integer getErrboxRy() {
        return Integer.valueOf(errbox()[6]);
    }

    public void setErrboxRy(Integer value) {
        setErrbox(6, value.toString());
    }

    //---------------------------------------------------------------- alarms
    public String getConn() {
        return settings().casAlarmsConnection;
    }

    public void setConn(String value) {
        settings().casAlarmsConnection = value;
        save();
    }

    public String getCASAlarmViewAccess() {
        String[] levels = ProjectData.levelArray;
        int i = settings().casAlarmsViewAccess;
        // An index outside levelArray shows the first level.
        return i >= 0 && i < levels.length ? levels[i] : levels[0];
    }

    public void setCASAlarmViewAccess(String value) {
        // A text not in levelArray gives indexOf -1, which Math.max turns into level 0.
        settings().casAlarmsViewAccess = Math.max(0, Arrays.asList(ProjectData.levelArray).indexOf(value));
        save();
    }

    public String getCASAlarmsMaxSize() {
        return String.valueOf(settings().maxSizeAlarms);
    }

    public String getCASAlarmsOlderThen() {
        return String.valueOf(settings().olderThenAlarms);
    }

    public String CASUserGroupsRead() {
        return projectObj.groupNames(category.getProject(), settings().CASAlarmsGroupIDs);
    }

    public Integer getCASRef1() {
        return settings().refreshCAS1;
    }

    public void setCASRef1(Integer value) {
        settings().refreshCAS1 = value;
        save();
    }

    public Integer getCASRef2() {
        return settings().refreshCAS2;
    }

    public void setCASRef2(Integer value) {
        settings().refreshCAS2 = value;
        save();
    }

    public Integer getCASRef3() {
        return settings().refreshCAS3;
    }

    public void setCASRef3(Integer value) {
        settings().refreshCAS3 = value;
        save();
    }

    public Boolean getCasDescending() {
        return settings().casDescending;
    }

    public void setCasDescending(Boolean value) {
        settings().casDescending = value;
        save();
    }

    public Boolean getDatalogsDescending() {
        return settings().datalogsDescending;
    }

    public void setDatalogsDescending(Boolean value) {
        settings().datalogsDescending = value;
        save();
    }

    /**
     * How the alarm sound plays, kept in alarmSoundRepeat: a count of activations (greater than 0),
     * while an alarm is active (0) or while an alarm is not confirmed (-1).
     */
    public String getAlarmSoundType() {
        int repeat = settings().alarmSoundRepeat;
        // Example: 3 shows the activations text, 0 the while-active text, and -2 or -1 the
        // not-confirmed text.
        return repeat > 0 ? bundle.getString("AlarmActivations") : repeat == 0 ? bundle.getString("WhileAlarmActive") : bundle.getString("WhileAlarmNotConfirmed");
    }

    /** Switching the type rebuilds the node's sheet, which shows the repeat count only per activation. */
    public void setAlarmSoundType(String value, CategoryNode node) {
        if (value.equals(bundle.getString("AlarmActivations"))) {
            // A count already above 0 is kept; switching from 0 or -1 starts at 1.
            settings().alarmSoundRepeat = Math.max(1, settings().alarmSoundRepeat);
        } else {
            // Any text other than the while-active one stores -1.
            settings().alarmSoundRepeat = value.equals(bundle.getString("WhileAlarmActive")) ? 0 : -1;
        }
        save();
        // Called after save, so the rebuilt sheet reads the new value.
        node.refreshMe();
    }

    public String getAlarmSound() {
        return settings().alarmSound;
    }

    public void setAlarmSound(String value) {
        settings().alarmSound = value;
        save();
    }

    public Integer getAlarmSoundRepeat() {
        return settings().alarmSoundRepeat;
    }

    public void setAlarmSoundRepeat(Integer value) {
        settings().alarmSoundRepeat = value;
        save();
    }

    public Integer getAlarmSoundSeverity() {
        return settings().alarmSoundSeverity;
    }

    public void setAlarmSoundSeverity(Integer value) {
        settings().alarmSoundSeverity = value;
        save();
    }

    public Float getAlarmSoundVolume() {
        // The stored value is cast to float for the sheet's Float property.
        return (float) settings().alarmSoundVolume;
    }

    public void setAlarmSoundVolume(Float value) {
        settings().alarmSoundVolume = value;
        save();
    }

    //---------------------------------------------------------------- scripts
    public String getDebugDevice() {
        return settings().debugDeviceAlias;
    }

    public void setDebugDevice(String value) {
        settings().debugDeviceAlias = value;
        save();
    }

    //---------------------------------------------------------------- recipes
    public String getRemoteURL() {
        return settings().recipesRemoteURL;
    }

    public void setRemoteURL(String value) {
        settings().recipesRemoteURL = value;
        save();
    }

    //---------------------------------------------------------------- lists and cameras
    /** Names of the combo lists of the project. */
    public String ListItems() {
        // Names are listed in the map's key order.
        return String.join(", ", pd().comboList.keySet());
    }

    public String getWebCameras() {
        StringBuilder sb = new StringBuilder();
        // Camera names are joined with ", ", giving "" when there are none.
        for (ProjectData.CameraData cam : settings().cameras) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(cam.name);
        }
        return sb.toString();
    }

    //---------------------------------------------------------------- users
    private ProjectData.UserAccess access() {
        // Like settings, looked up on every call so the current userAccess object is used.
        return settings().userAccess;
    }

    public Boolean getEditUsers() {
        return access().editUsers;
    }

    public void setEditUsers(Boolean value) {
        access().editUsers = value;
        save();
    }

    public String getEditUsersAccessRight() {
        return projectObj.groupNames(category.getProject(), access().editUsersGroup);
    }

    public Integer getEditUsersTextSize() {
        return access().editUsersTextSize;
    }

    public void setEditUsersTextSize(Integer value) {
        access().editUsersTextSize = value;
        save();
    }

    public Boolean getLimitRemoteUsersEnable() {
        return access().limitRemoteUsersEnable;
    }

    public void setLimitRemoteUsersEnable(Boolean value) {
        access().limitRemoteUsersEnable = value;
        save();
    }

    public Integer getLimitRemoteUsersLevel() {
        return access().limitRemoteUsersLevel;
    }

    public void setLimitRemoteUsersLevel(Integer value) {
        access().limitRemoteUsersLevel = value;
        save();
    }

    public Boolean getPasswordSecureEnable() {
        return access().passwordSecureEnable;
    }

    public void setPasswordSecureEnable(Boolean value) {
        access().passwordSecureEnable = value;
        save();
    }

    public Integer getPasswordSecureLength() {
        return access().passwordSecureLength;
    }

    public void setPasswordSecureLength(Integer value) {
        access().passwordSecureLength = value;
        save();
    }

    public Boolean getPasswordSecureUpper() {
        return access().passwordSecureUpper;
    }

    public void setPasswordSecureUpper(Boolean value) {
        access().passwordSecureUpper = value;
        save();
    }

    public Boolean getPasswordSecureLower() {
        return access().passwordSecureLower;
    }

    public void setPasswordSecureLower(Boolean value) {
        access().passwordSecureLower = value;
        save();
    }

    public Boolean getPasswordSecureNumber() {
        return access().passwordSecureNumber;
    }

    public void setPasswordSecureNumber(Boolean value) {
        access().passwordSecureNumber = value;
        save();
    }

    public Boolean getPasswordSecureSpecial() {
        return access().passwordSecureSpecial;
    }

    public void setPasswordSecureSpecial(Boolean value) {
        access().passwordSecureSpecial = value;
        save();
    }

    public Integer getUserAccessLogout() {
        return access().logout;
    }

    public void setUserAccessLogout(Integer value) {
        access().logout = value;
        save();
    }

    public Integer getUserAccessExpire() {
        return access().expire;
    }

    public void setUserAccessExpire(Integer value) {
        access().expire = value;
        save();
    }

    public String getSSSAuthChannel() {
        return projectObj.groupNames(category.getProject(), access().sssAuthChannelGroup);
    }

    public Boolean getUserDataLimitAccessData() {
        return access().userDataLimitAccessData;
    }

    public void setUserDataLimitAccessData(Boolean value) {
        access().userDataLimitAccessData = value;
        save();
    }

    public String getUserDataRead() {
        return projectObj.groupNames(category.getProject(), access().userDataReadGroup);
    }

    public String getUserDataWrite() {
        return projectObj.groupNames(category.getProject(), access().userDataWriteGroup);
    }

    public Boolean getUserDataLimitAccessFiles() {
        return access().userDataLimitAccessFiles;
    }

    public void setUserDataLimitAccessFiles(Boolean value) {
        access().userDataLimitAccessFiles = value;
        save();
    }

    public String getUserFilesRead() {
        return projectObj.groupNames(category.getProject(), access().userFilesReadGroup);
    }

    private ProjectData.UserDirectoryListing dirs() {
        // Same per-call lookup, for the directory-listing flags.
        return settings().userDirectoryListing;
    }

    public Boolean getUserDirectoryUserData() {
        return dirs().userData;
    }

    public void setUserDirectoryUserData(Boolean value) {
        dirs().userData = value;
        save();
    }

    public Boolean getUserDirectoryUserFiles() {
        return dirs().userFiles;
    }

    public void setUserDirectoryUserFiles(Boolean value) {
        dirs().userFiles = value;
        save();
    }

    public Boolean getUserDirectoryReports() {
        return dirs().reports;
    }

    public void setUserDirectoryReports(Boolean value) {
        dirs().reports = value;
        save();
    }

    public Boolean getUserDirectoryStorage() {
        return dirs().storage;
    }

    public void setUserDirectoryStorage(Boolean value) {
        dirs().storage = value;
        save();
    }

    public Boolean getUserDirectoryStorage2() {
        return dirs().storage2;
    }

    public void setUserDirectoryStorage2(Boolean value) {
        dirs().storage2 = value;
        save();
    }

    /** Names of all user groups of the project. */
    public String getAvailableGroups() {
        StringBuilder sb = new StringBuilder();
        // The raw list is cast element by element; an element that is not a groupOne throws
        // ClassCastException.
        for (Object g : (List<?>) pd().groups.data) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(((ProjectData.groupOne) g).name);
        }
        return sb.toString();
    }
}
