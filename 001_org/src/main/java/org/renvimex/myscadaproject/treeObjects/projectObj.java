/*
 * Maps a project's settings to the property sheet. Getters read the settings object held in the
 * project's data. Setters note the old value, change the field and call save(), which writes the
 * settings and then fires a property change so registered listeners learn of it. Several settings
 * are stored as indices or prefixed codes and converted to and from texts in the node Bundle, and
 * a text that matches nothing falls back to a default. Renaming goes through Utility and fires its
 * own event.
 */
package org.renvimex.myscadaproject.treeObjects;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;

/**
 * The properties of a project shown in the property sheet of its tree node. Getters read the
 * project's settings, setters write them back to setting.json.
 */
public class projectObj {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    /**
     * Listeners added through the two methods below receive the events fired by save() and
     * setName().
     */
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final Project project;

    public projectObj(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    private ProjectData.setting settings() {
        return project.getData().settings;
    }

    private void save(String property, Object oldValue, Object newValue) {
        project.getData().writeSettings();
        // The settings are written first, so a listener reacting to the event reads the saved
        // state. PropertyChangeSupport sends no event when the old and new values are equal and
        // not null.
        pcs.firePropertyChange(property, oldValue, newValue);
    }

    //---------------------------------------------------------------- project
    public String getName() {
        return project.getName();
    }

    /** Renames the project folder; a bad or taken name leaves the project as it is. */
    public void setName(String name) {
        String old = project.getName();
        Utility utility = new Utility();
        // checkProjectName returning null marks the name as acceptable. An unchanged name skips
        // the rename, and the event fires only after renameProject has run.
        if (!name.equals(old) && utility.checkProjectName(project, name) == null) {
            utility.renameProject(project, name);
            pcs.firePropertyChange("name", old, name);
        }
    }

    public String getPath() {
        return project.getPathProj();
    }

    public String getProjIdVar() {
        return settings().projectID;
    }

    public String getProjSize() {
        try {
            // Any failure while measuring the folder, such as a missing folder, is printed and
            // shown as "".
            return FileUtils.byteCountToDisplaySize(FileUtils.sizeOfDirectory(new File(project.getPathProj())));
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return "";
        }
    }

    /** Number of devices of a device project. */
    public Integer getDeviceCount() {
        // The count comes from the shared data.devices list, not from anything held by this
        // project.
        return data.devices.size();
    }

    public String getExportPath() {
        return settings().exportPath;
    }

    public void setExportPath(String path) {
        String old = settings().exportPath;
        settings().exportPath = path;
        save("exportPath", old, path);
    }

    public String getSerialPortsText() {
        List<String> params = settings().serialParams;
        // No stored list shows as "". For example, ["COM1 9600", "COM2"] becomes "COM1 9600 |
        // COM2".
        return params == null ? "" : String.join(" | ", params);
    }

    public String getDateTimeText() {
        return settings().dateTimeDefault;
    }

    public String getLanguage() {
        // Shows the translation keys in the map's own iteration order, separated by commas.
        return String.join(", ", project.getData().translations.keySet());
    }

    public String getUserActions() {
        return settings().logUserActions ? bundle.getString("YES") : bundle.getString("NO");
    }

    //---------------------------------------------------------------- access rights
    /** Names of the user groups whose IDs (positions in groups.data) are listed, e.g. "Operators, Service". */
    public static String groupNames(Project project, List<?> ids) {
        List<String> names = new ArrayList<String>();
        List<?> groups = project.getData().groups.data;
        for (Object id : ids) {
            // Each ID is parsed from its text form, so Integer, Long and numeric String IDs all
            // work, but non-numeric text throws NumberFormatException. IDs outside the group list
            // are skipped; for example, IDs [0, 5] with two groups give only the first group's
            // name.
            int i = Integer.parseInt(String.valueOf(id));
            if (i >= 0 && i < groups.size()) {
                names.add(((ProjectData.groupOne) groups.get(i)).name);
            }
        }
        return String.join(", ", names);
    }

    public String ProjectAccesRightsStringRead() {
        return groupNames(project, settings().ProjectAccessReadGroupIDs);
    }

    public String ProjectAccesRightsStringWrite() {
        return groupNames(project, settings().ProjectAccessWriteGroupIDs);
    }

    public String UserActionAccesRightsString() {
        return groupNames(project, settings().UserAccessGroupIDs);
    }

    private static String level(int index) {
        String[] levels = ProjectData.levelArray;
        // Unlike the element sheet, an index out of range shows the first level and not "".
        return index >= 0 && index < levels.length ? levels[index] : levels[0];
    }

    private static int levelIndex(String value) {
        // A text that is not in levelArray stores 0, so these settings always hold a valid index.
        return Math.max(0, Arrays.asList(ProjectData.levelArray).indexOf(value));
    }

    public String getViewAccess() {
        return level(settings().viewAcess);
    }

    public void setViewAccess(String value) {
        int old = settings().viewAcess;
        settings().viewAcess = levelIndex(value);
        save("viewAccess", old, settings().viewAcess);
    }

    public String getWriteAccess() {
        return level(settings().writeAcess);
    }

    public void setWriteAccess(String value) {
        int old = settings().writeAcess;
        settings().writeAcess = levelIndex(value);
        save("writeAccess", old, settings().writeAcess);
    }

    public String getUserActionAccess() {
        return level(settings().userActionAccess);
    }

    public void setUserActionAccess(String value) {
        int old = settings().userActionAccess;
        settings().userActionAccess = levelIndex(value);
        save("userActionAccess", old, settings().userActionAccess);
    }

    //---------------------------------------------------------------- appearance
    /** "v;view" and "b;trend" are shown as "View view" and "Advanced trend trend". */
    public String getStartupScreen() {
        String s = settings().startupScreen;
        // "v;Main" is shown as the VIEW text plus " Main". Any value with neither prefix,
        // including "", shows the no-startup-screen text.
        if (s.startsWith("v;")) {
            return bundle.getString("VIEW") + " " + s.substring(2);
        } else if (s.startsWith("b;")) {
            return bundle.getString("ADVTREND") + " " + s.substring(2);
        }
        return bundle.getString("NO-STARTUP-SCREEN");
    }

    public void setStartupScreen(String value) {
        String old = settings().startupScreen;
        // This reverses getStartupScreen. The VIEW text, a space and Main are stored as "v;Main",
        // and any unrecognised text clears the startup screen to "".
        if (value.startsWith(bundle.getString("VIEW") + " ")) {
            settings().startupScreen = "v;" + value.substring(bundle.getString("VIEW").length() + 1);
        } else if (value.startsWith(bundle.getString("ADVTREND") + " ")) {
            settings().startupScreen = "b;" + value.substring(bundle.getString("ADVTREND").length() + 1);
        } else {
            settings().startupScreen = "";
        }
        save("startupScreen", old, settings().startupScreen);
    }

    /** connectionTimeout holds the seconds; the sheet shows them as the entries of connTimeoutArray. */
    public String getTimeout() {
        return String.valueOf(settings().connectionTimeout);
    }

    public void setTimeout(String value) {
        int old = settings().connectionTimeout;
        // Everything from the first non-digit to the end is removed, so "30 s" stores 30. Text
        // that begins with a non-digit becomes "", and parseInt then throws before anything is
        // saved.
        settings().connectionTimeout = Integer.parseInt(value.replaceAll("[^0-9].*$", ""));
        save("timeout", old, settings().connectionTimeout);
    }

    public Boolean getRemoteControlOn() {
        return settings().remotecontrol;
    }

    public void setRemoteControlOn(Boolean value) {
        boolean old = settings().remotecontrol;
        settings().remotecontrol = value;
        save("remoteControlOn", old, value);
    }

    public Boolean getTopMenu() {
        return settings().topMenu;
    }

    public void setTopMenu(Boolean value) {
        boolean old = settings().topMenu;
        settings().topMenu = value;
        save("topMenu", old, value);
    }

    public Boolean getDisableBackspace() {
        return settings().disableBackspace;
    }

    public void setDisableBackspace(Boolean value) {
        boolean old = settings().disableBackspace;
        settings().disableBackspace = value;
        save("disableBackspace", old, value);
    }

    //---------------------------------------------------------------- RFID
    public Boolean getRfidUse() {
        return settings().RFIDuse;
    }

    public void setRfidUse(Boolean value) {
        boolean old = settings().RFIDuse;
        settings().RFIDuse = value;
        save("rfidUse", old, value);
    }

    public Boolean getRfidNumeric() {
        return settings().RFIDnumeric;
    }

    public void setRfidNumeric(Boolean value) {
        boolean old = settings().RFIDnumeric;
        settings().RFIDnumeric = value;
        save("rfidNumeric", old, value);
    }

    public Integer getRfidTime() {
        return settings().RFIDtime;
    }

    public void setRfidTime(Integer value) {
        int old = settings().RFIDtime;
        settings().RFIDtime = value;
        save("rfidTime", old, value);
    }

    //---------------------------------------------------------------- virtual keyboard
    private ProjectData.VirtualKeyboardOptions vkbd() {
        return settings().virtualKeyboardOptions;
    }

    /** virtualKeyboard: 0 never, 1 always, 2 from the panel. */
    public String getVkbdShow() {
        // Any stored value other than 1 or 2 is shown as never.
        switch (settings().virtualKeyboard) {
            case 1:
                return bundle.getString("KbdShowAlways");
            case 2:
                return bundle.getString("KbdShowPanel");
            default:
                return bundle.getString("KbdShowNever");
        }
    }

    public void setVkbdShow(String value) {
        int old = settings().virtualKeyboard;
        // A text matching neither the always text nor the panel text stores 0, which means never.
        settings().virtualKeyboard = value.equals(bundle.getString("KbdShowAlways")) ? 1 : value.equals(bundle.getString("KbdShowPanel")) ? 2 : 0;
        save("vkbdShow", old, settings().virtualKeyboard);
    }

    public Boolean getVkbdAutohide() {
        return vkbd().autohide;
    }

    public void setVkbdAutohide(Boolean value) {
        boolean old = vkbd().autohide;
        vkbd().autohide = value;
        save("vkbdAutohide", old, value);
    }

    public Boolean getVkbdKeepTop() {
        return vkbd().keepTop;
    }

    public void setVkbdKeepTop(Boolean value) {
        boolean old = vkbd().keepTop;
        vkbd().keepTop = value;
        save("vkbdKeepTop", old, value);
    }

    /**
     * The array position of each key is the value stored in size, so the order must stay normal,
     * normal landscape, large, large landscape.
     */
    private static final String[] KBD_SIZES = {"KbdSizeNormal", "KbdSizeNormalL", "KbdSizeLarge", "KbdSizeLargeL"};

    /** size: index into normal, normal landscape, large, large landscape. */
    public String getVkbdSize() {
        int size = vkbd().size;
        // A stored size outside the array is shown as normal.
        return bundle.getString(KBD_SIZES[size >= 0 && size < KBD_SIZES.length ? size : 0]);
    }

    public void setVkbdSize(String value) {
        int old = vkbd().size;
        // A text matching no entry leaves size unchanged. The settings are still written, but the
        // event is not fired because the old and new values are equal.
        for (int i = 0; i < KBD_SIZES.length; i++) {
            if (bundle.getString(KBD_SIZES[i]).equals(value)) {
                vkbd().size = i;
            }
        }
        save("vkbdSize", old, vkbd().size);
    }

    public String getVkbdLayout() {
        return vkbd().layout;
    }

    public void setVkbdLayout(String value) {
        String old = vkbd().layout;
        vkbd().layout = value;
        save("vkbdLayout", old, value);
    }
}
