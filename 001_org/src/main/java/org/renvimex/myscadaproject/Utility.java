package org.renvimex.myscadaproject;

import java.awt.Window;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import com.google.gson.Gson;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.datalog.DatalogTopComponent;
import org.renvimex.myscadaproject.script.PlcVariableTopComponent;
import org.renvimex.myscadaproject.script.ScriptVariableTopComponent;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.apache.commons.codec.digest.Md5Crypt;
import org.apache.commons.codec.digest.Sha2Crypt;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.editor.visu.svgHelper;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.dialogs.ImportProjectMakeDialog;
import org.renvimex.myscadaproject.node.EntryChildren;
import org.openide.cookies.SaveCookie;
import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.svg.SVGDocument;

/**
 * Helpers of the project module: the list of opened projects, the project tree (refresh and
 * selection), project windows, file choosers and passwords.
 */
public class Utility {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/Bundle");

    /** Java version the designer is built for. */
    public static final int JAVA_VERSION_MIN = 17;

    /** A tag found in the project: tag@connection, its alias and where it is used. */
    public static class tagdata {
        public String tagcon = "";
        public String alias = "";
        public String view = "";
        public String element = "";

        public tagdata(String tagcon, String alias, String view, String element) {
            this.tagcon = tagcon;
            this.alias = alias;
            this.view = view;
            this.element = element;
        }
    }

    //<editor-fold defaultstate="collapsed" desc="start">
    /** Warns when the running Java is older than the one the designer is built for. */
    public void checkJavaVersion() {
        // Up to Java 8 this reads like "1.8", later like "17". Both forms give the major number,
        // e.g. "1.8" gives 8 and "17" gives 17.
        String version = System.getProperty("java.specification.version", "");
        // Stays 0 when the version cannot be parsed or is missing, so the warning is then shown.
        int major = 0;
        try {
            major = Integer.parseInt(version.startsWith("1.") ? version.substring(2) : version.split("\\.")[0]);
        } catch (NumberFormatException ex) {
            data.printStackTrace(ex);
        }
        if (major < JAVA_VERSION_MIN) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("JAVA-VERSION-OLD"), version, JAVA_VERSION_MIN), bundle.getString("DESIGNER-WARNING"), JOptionPane.WARNING_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
        }
    }

    /** Creates the designer's home and documents folders when they are missing. */
    public void checkUserDir() {
        for (String dir : new String[]{data.getHomeDir(), data.getDocDir()}) {
            File f = new File(dir);
            // The exists() check keeps an existing folder from counting as a failure; only a
            // folder that cannot be created is logged.
            if (!f.exists() && !f.mkdirs()) {
                data.printStackTrace(new IOException("Cannot create " + f.getAbsolutePath()));
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="projects">
    /**
     * Adds a project to the opened projects, saves the list and shows it in the tree. A project
     * whose folder is already open is only selected.
     */
    public void addProject(Project project, Icon icon) {
        // A null list counts as no opened projects.
        Project[] projects = data.projects == null ? new Project[0] : data.projects;
        for (Project p : projects) {
            // Compares canonical paths, so the same folder reached through another spelling or a
            // link is still recognised as open.
            if (samePath(p.getPathProj(), project.getPathProj())) {
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("PROJECT-S-IS-OPENED"), p.getName()), bundle.getString("PROJECT-WARNING"), JOptionPane.INFORMATION_MESSAGE, icon == null ? new OptionPaneDialogs().getIcon("info100") : icon);
                // An already opened project is only selected; nothing is added or saved.
                selectNode(p, null, null, null, null, p.getType());
                return;
            }
        }
        // A new array one longer replaces data.projects, with the new project last.
        Project[] list = Arrays.copyOf(projects, projects.length + 1);
        list[projects.length] = project;
        data.projects = list;
        // The list is saved before the tree is re-read, then the new project is selected.
        data.saveProjects(data.projects);
        repaintStrom();
        selectNode(project, null, null, null, null, project.getType());
    }

    /** Removes a project from the opened projects (its folder stays on disk). */
    public void closeProject(Project project) {
        List<Project> list = new ArrayList<Project>(Arrays.asList(data.projects));
        // remove() goes by Project.equals; an unknown project changes nothing and saves nothing.
        if (list.remove(project)) {
            data.projects = list.toArray(new Project[list.size()]);
            data.saveProjects(data.projects);
            repaintStrom();
        }
    }

    /**
     * Moves a project in the list of opened projects by step places (-1 up, +1 down).
     * Returns false when it cannot move that way.
     */
    public boolean moveProject(Project project, int step) {
        // indexOf goes by equals; src is -1 for a project that is not in the list.
        int src = Arrays.asList(data.projects).indexOf(project);
        int dest = src + step;
        // For example, the first project with step -1 gives dest -1, and the last with +1 gives
        // dest equal to the length; both are refused.
        if (src < 0 || dest < 0 || dest >= data.projects.length) {
            return false;
        }
        // Swaps the two entries in place in the shared array, then saves it.
        data.projects[src] = data.projects[dest];
        data.projects[dest] = project;
        data.saveProjects(data.projects);
        repaintStrom();
        selectNode(project, null, null, null, null, ProjectData.TypeProject);
        return true;
    }

    /** Checks a new project name: not empty, usable as a folder name, not taken beside the project. */
    public String checkProjectName(Project project, String newName) {
        // Returns the message to show, or null when the name can be used.
        if (newName == null || newName.trim().isEmpty()) {
            return bundle.getString("PROJECT-NAME-EMPTY");
        }
        // Refuses the characters Windows forbids in file names (\ / : * ? " < > |), on every
        // system.
        if (!newName.matches("[^\\\\/:*?\"<>|]+")) {
            return String.format(bundle.getString("PROJECT-NAME-BAD"), newName);
        }
        // Looks in the folder beside the project, so any file or folder of that name there blocks
        // the name, not only a project.
        if (new File(new File(project.getPathProj()).getParentFile(), newName).exists()) {
            return String.format(bundle.getString("PROJECT-S-EXISTS"), newName);
        }
        return null;
    }

    /**
     * Copies the project folder beside it under newName and opens the copy. Returns the new
     * project, or null when the copy failed.
     */
    public Project copyProject(Project project, String newName) {
        // The copy goes into the same parent folder as the original.
        File dest = new File(new File(project.getPathProj()).getParentFile(), newName);
        try {
            // Saves the project's open editors first, so the copy holds their unsaved changes.
            saveAllEditors(project);
            FileUtils.copyDirectory(new File(project.getPathProj()), dest);
        } catch (IOException ex) {
            data.printStackTrace(ex);
            return null;
        }
        // The copy is opened as an ordinary project whatever the source's type.
        Project copy = new Project(dest.getAbsolutePath(), ProjectData.TypeProject);
        addProject(copy, null);
        return copy;
    }

    /**
     * Renames the project folder to newName. The project's windows are closed first, because
     * they hold the old paths.
     */
    public boolean renameProject(Project project, String newName) {
        File src = new File(project.getPathProj());
        File dest = new File(src.getParentFile(), newName);
        // Refused when the new name is taken beside the project.
        if (dest.exists()) {
            return false;
        }
        // Editors are saved before their windows are closed, so no pending change is lost with
        // them.
        saveAllEditors(project);
        closeAllWindow(project, true);
        project.setPathProj(dest.getAbsolutePath());
        if (!dest.exists()) {
            project.setPathProj(src.getAbsolutePath());
            return false;
        }
        data.saveProjects(data.projects);
        repaintStrom();
        selectNode(project, null, null, null, null, ProjectData.TypeProject);
        return true;
    }

    /** Unpacks a .mep file into the folder nP and opens it as a new project. */
    public void importProject(String pathFile, String nP, Icon icon) {
        ImportProjectMakeDialog dialog = new ImportProjectMakeDialog(WindowManager.getDefault().getMainWindow(), true, null, new File(pathFile), new File(nP), false);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            // Centred on the project window when it is open.
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // The dialog is modal, so this call returns only after the import dialog has closed.
        dialog.setVisible(true);
    }

    /**
     * Creates an empty project in the folder dir (which must not hold a project yet) and opens it.
     */
    public Project createEmptyProject(Icon icon, String dir) {
        File folder = new File(dir);
        // A setting.json in the folder marks an existing project; nothing is created then, and
        // null is returned.
        if (new File(folder, "setting.json").exists()) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("PROJECT-S-EXISTS"), folder.getName()), bundle.getString("PROJECT-WARNING"), JOptionPane.INFORMATION_MESSAGE, icon);
            return null;
        }
        for (String sub : new String[]{"Views", "Layouts", "Scripts" + File.separator + "UserFiles"}) {
            // Creates Views, Layouts and Scripts/UserFiles; folders that already exist are left as
            // they are.
            new File(folder, sub).mkdirs();
        }
        // A static flag, set before the new ProjectData is built; this method does not clear it
        // again.
        ProjectData.createNewProject = true;
        ProjectData projectData = new ProjectData(folder.getAbsolutePath());
        projectData.readProject(true, new ArrayList<String>());
        projectData.writeSettings();
        Project project = new Project(folder.getAbsolutePath(), ProjectData.TypeProject);
        addProject(project, icon);
        return project;
    }

    /**
     * Copies the TrueType files of the fonts that the project's SVG files name into the project's
     * Fonts folder, so that an exported project carries them. Existing files are replaced only
     * when overwrite is set.
     */
    public void makeProjectFonts(Project project, boolean overwrite) {
        Set<String> families = new HashSet<String>();
        // Matches both the attribute form and the CSS form and takes the first family only. For
        // example, font-family="Arial, sans-serif" and font-family: Arial; both give Arial.
        Pattern p = Pattern.compile("font-family[=:]\\s*[\"']?([^;\"'>,]+)");
        // Scans every .svg below the project folder, subfolders included. Each file is read as
        // UTF-8, and an unreadable one is logged and skipped.
        for (File svg : FileUtils.listFiles(new File(project.getPathProj()), new String[]{"svg"}, true)) {
            try {
                Matcher m = p.matcher(FileUtils.readFileToString(svg, StandardCharsets.UTF_8));
                while (m.find()) {
                    families.add(m.group(1).trim());
                }
            } catch (IOException ex) {
                data.printStackTrace(ex);
            }
        }
        File fonts = new File(project.getPathProj(), "Fonts");
        for (String family : families) {
            List<String> paths = data.fontsTTF.getFontFilePaths(family);
            // Families with no known TrueType files are skipped.
            if (paths == null) {
                continue;
            }
            for (String path : paths) {
                File src = new File(path);
                File dest = new File(fonts, src.getName());
                // Copies only real files and keeps an existing copy unless overwrite is set. A
                // font whose file already lies in this Fonts folder (same path) is not copied onto
                // itself.
                if (src.isFile() && (overwrite || !dest.exists()) && !src.getParentFile().equals(fonts)) {
                    try {
                        // copyFile creates the Fonts folder when it is missing.
                        FileUtils.copyFile(src, dest);
                    } catch (IOException ex) {
                        data.printStackTrace(ex);
                    }
                }
            }
        }
    }

    private static boolean samePath(String a, String b) {
        try {
            // Canonical paths resolve ".." and links; when that fails, the paths are compared as
            // written.
            return new File(a).getCanonicalPath().equals(new File(b).getCanonicalPath());
        } catch (IOException ex) {
            return a.equals(b);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="project tree">
    private static ExplorerManager getExplorerManager() {
        // Null when the project window is not open or does not provide an explorer manager; the
        // tree methods then do nothing.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc instanceof ExplorerManager.Provider) {
            return ((ExplorerManager.Provider) tc).getExplorerManager();
        }
        return null;
    }

    /** Re-reads the entries below a node of the tree, if it has any. */
    private static void refreshEntries(Node node) {
        // Only EntryChildren can be re-read; other nodes are left as they are.
        if (node != null && node.getChildren() instanceof EntryChildren) {
            ((EntryChildren<?>) node.getChildren()).refreshEntries();
        }
    }

    /** Rebuilds a node's label and property sheet (its "refreshMe" value). */
    private static void refreshMe(Node node) {
        // The node carries its refresh action under the value "refreshMe"; without a Runnable
        // there, nothing happens.
        Object refresh = node == null ? null : node.getValue("refreshMe");
        if (refresh instanceof Runnable) {
            ((Runnable) refresh).run();
        }
    }

    /** Re-reads the opened projects into the tree ("strom"). */
    public void repaintStrom() {
        ExplorerManager mgr = getExplorerManager();
        if (mgr != null) {
            // Re-reads the root's entries first, so the loop below sees the current project nodes.
            refreshEntries(mgr.getRootContext());
            for (Node n : mgr.getRootContext().getChildren().getNodes()) {
                refreshMe(n);
            }
        }
    }

    private static Node child(Node parent, String name) {
        // Null for a missing parent or an empty name, so a chain of child() calls stops quietly at
        // the first gap.
        if (parent == null || name == null || name.isEmpty()) {
            return null;
        }
        // getNodes(true) asks for the complete list of children before searching it.
        for (Node n : parent.getChildren().getNodes(true)) {
            if (name.equals(n.getName())) {
                return n;
            }
        }
        return null;
    }

    private static Node findProjectNode(Project project) {
        ExplorerManager mgr = getExplorerManager();
        if (mgr == null || project == null) {
            return null;
        }
        for (Node n : mgr.getRootContext().getChildren().getNodes(true)) {
            Object p = n.getValue("project");
            // Either the same instance, or another Project object for the same folder.
            if (p == project || (p instanceof Project && samePath(((Project) p).getPathProj(), project.getPathProj()))) {
                return n;
            }
        }
        return null;
    }

    /** The deepest node of project/category/element/part/subPart that exists. */
    private static Node findNode(Project project, String category, String element, String part, String subPart) {
        Node node = findProjectNode(project);
        // Walks down as far as the names lead. A null or unknown name stops the walk, so the
        // result may be an ancestor of the wanted node; it is null only when the project node is
        // not found.
        for (String name : new String[]{category, element, part, subPart}) {
            Node n = child(node, name);
            if (n == null) {
                break;
            }
            node = n;
        }
        return node;
    }

    /** Selects the node named by the path in the project tree. */
    public void selectNode(Project project, String category, String element, String part, String subPart, int type) {
        ExplorerManager mgr = getExplorerManager();
        Node node = findNode(project, category, element, part, subPart);
        if (mgr == null || node == null) {
            return;
        }
        try {
            // A listener that vetoes the selection leaves it unchanged; the veto is only logged.
            mgr.setSelectedNodes(new Node[]{node});
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }

    /** Rebuilds the label and property sheet of the node named by the path. */
    public void refreshNode(Project project, String category, String element, String part, String subPart, int type) {
        refreshMe(findNode(project, category, element, part, subPart));
    }

    /** Re-reads the categories of a project. */
    public void showCategories(Project project) {
        refreshEntries(findProjectNode(project));
    }

    /** Re-reads the elements of a category (after one was added, copied or deleted). */
    public void showElement(Project project, String category) {
        Node node = child(findProjectNode(project), category);
        refreshEntries(node);
        refreshMe(node);
    }

    /** Re-reads the parts of an element and rebuilds its category's label. */
    public void showPart(Project project, String category, String element) {
        Node node = child(findProjectNode(project), category);
        refreshEntries(child(node, element));
        // The label rebuilt is the category's, not the element's.
        refreshMe(node);
    }

    /** Re-reads the sub-parts of a part. */
    public void showSubPart(Project project, String category, String element, String part) {
        refreshEntries(child(child(child(findProjectNode(project), category), element), part));
    }

    /** Re-reads the entries of a folder given as "part/subpart/dir/.../" below an element. */
    public void showMore(Project project, String category, String element, String path) {
        Node node = child(child(findProjectNode(project), category), element);
        // Empty pieces from leading, trailing or double slashes are skipped. An unknown piece
        // stops the walk, and the deepest folder found is re-read.
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                Node n = child(node, name);
                if (n == null) {
                    break;
                }
                node = n;
            }
        }
        refreshEntries(node);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="windows">
    /** Windows that stay open while projects change. */
    private static boolean isShellWindow(TopComponent tc) {
        // getClass().toString() is "class " plus the full name, so the test is on the end of the
        // class name.
        String name = tc.getClass().toString();
        return name.endsWith("ProjectTopComponent") || name.endsWith("StartPageTopComponent") || name.endsWith("mypropTopComponent") || name.endsWith("overviewTopComponent") || name.endsWith("tagDragTopComponent");
    }

    /** True when the window edits something of the project (it names the project in its title). */
    private static boolean isProjectWindow(TopComponent tc, Project project) {
        // Strips HTML tags from the title, e.g. "<html><b>Demo - Main</b>" becomes "Demo - Main".
        // Project Demo then matches titles starting "Demo - " or "Demo/", but not "Demo2 - Main".
        String name = tc.getName() == null ? "" : tc.getName().replaceAll("\\<.*?>", "");
        return name.startsWith(project.getName() + " - ") || name.startsWith(project.getName() + "/");
    }

    /** Closes every editor window. */
    public void closeAllWindow(Project project) {
        closeAllWindow(project, false);
    }

    /** Closes the editor windows; with onlyProject set only the windows of that project. */
    public void closeAllWindow(Project project, boolean onlyProject) {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // Shell windows always stay open. With onlyProject and a project, other projects'
                // windows stay as well; a null project closes every editor window.
                if (isShellWindow(tc) || (onlyProject && project != null && !isProjectWindow(tc, project))) {
                    continue;
                }
                tc.close();
            }
        }
    }

    /** Saves every modified editor. */
    public void saveAllEditors() {
        saveAllEditors(null);
    }

    /** Saves the modified editors (of the project, when one is given); true when one was saved. */
    public boolean saveAllEditors(Project project) {
        boolean saved = false;
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // A null project saves the windows of all projects.
                if (project != null && !isProjectWindow(tc, project)) {
                    continue;
                }
                // Windows without a SaveCookie in their lookup are skipped.
                SaveCookie save = tc.getLookup().lookup(SaveCookie.class);
                if (save != null) {
                    try {
                        save.save();
                        saved = true;
                    } catch (IOException ex) {
                        // A failed save is logged and does not count as saved; the remaining
                        // windows are still saved.
                        data.printStackTrace(ex);
                    }
                }
            }
        }
        return saved;
    }

    /** Closes the editor of a script file (files are keyed by project and file name). */
    public void closeScriptEditor(Project project, String name) {
        // Editor names have the form "project/sss/file". Only the file's own name is used, e.g.
        // name "lib/a.js" in project Demo gives "Demo/sss/a.js".
        closeEditor(project.getName() + "/sss/" + new File(name).getName());
    }

    /**
     * Deletes the script file or folder Scripts/[UserFiles/]part/subpart/(more, else name), closing
     * its editors first, and re-reads its folder in the tree.
     */
    public void closeScript(Project project, String name, String element, String part, String subpart, String more) {
        closeScriptEditor(project, name);
        // UserFiles scripts lie in Scripts/UserFiles, all others directly in Scripts.
        File file = new File(project.getPathProj(), "Scripts" + (element.equals("UserFiles") ? File.separator + "UserFiles" : ""));
        // Empty pieces are skipped, and more, when set, takes the place of name as the last piece.
        // For example, part "p", subpart "" and name "x.js" give Scripts/p/x.js.
        for (String piece : new String[]{part, subpart, more.isEmpty() ? name : more}) {
            if (!piece.isEmpty()) {
                file = new File(file, piece);
            }
        }
        deleteScriptFile(file);
        // Re-reads the tree one level above the deleted entry: the element, the part, or the
        // folder of more inside the subpart.
        if (part.isEmpty()) {
            showPart(project, "Scripts", element);
        } else if (subpart.isEmpty()) {
            showSubPart(project, "Scripts", element, part);
        } else {
            // The folder part of more, with "/" as separator for showMore; e.g. more "lib/a.js"
            // re-reads part/subpart/lib.
            String parent = new File(more).getParent();
            showMore(project, "Scripts", element, part + "/" + subpart + (parent == null ? "" : "/" + parent.replace(File.separatorChar, '/')));
        }
    }

    /** Deletes the Python file or folder Python/[part/]name, closing its editors first, and re-reads its folder in the tree. */
    public void closePython(Project project, String name, String part) {
        closeScriptEditor(project, name);
        // Python files lie in Python/[part/] of the project, while the tree shows them under
        // Scripts/Python.
        deleteScriptFile(new File(new File(project.getPathProj(), "Python" + (part.isEmpty() ? "" : File.separator + part)), name));
        if (part.isEmpty()) {
            showPart(project, "Scripts", "Python");
        } else {
            showSubPart(project, "Scripts", "Python", part);
        }
    }

    /** Closes the script editors of the file or of the files in the folder, then deletes it from disk. */
    private static void deleteScriptFile(File file) {
        String path = file.getAbsolutePath();
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                Object f = tc.getClientProperty("file");
                // Matches the file itself, or anything inside it when it is a folder. The
                // separator keeps a sibling with a longer name out: deleting /p/a closes /p/a/x.js
                // but not /p/ab.js.
                if (f instanceof String && (path.equals(f) || ((String) f).startsWith(path + File.separator))) {
                    tc.close();
                }
            }
        }
        // Windows close before the deletion. deleteQuietly accepts a missing file and reports no
        // failure.
        FileUtils.deleteQuietly(file);
        // Lets the NetBeans file system notice the change in the parent folder.
        org.openide.filesystems.FileUtil.refreshFor(file.getParentFile());
    }

    private static void closeEditor(String tcName) {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // Only new-editor windows count, matched on their tcName field.
                if (tc instanceof newEditorTopComponent && tcName.equals(((newEditorTopComponent) tc).tcName)) {
                    tc.close();
                }
            }
        }
    }

    /** Title of the window of a data-log. */
    public String getDatalogTitle(Project project, String name) {
        return project.getName() + " - " + name;
    }

    /** Closes the window of a data-log or aggregated data-log. */
    public void closeDatalog(Project project, String name) {
        String title = getDatalogTitle(project, name);
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // Matches any window whose class's simple name ends in DatalogTopComponent, by its
                // title with HTML tags stripped, so a data-log's styled title still matches.
                if (tc.getClass().getSimpleName().endsWith("DatalogTopComponent") && tc.getName() != null && tc.getName().replaceAll("\\<.*?>", "").equals(title)) {
                    tc.close();
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="choosers and texts">
    /** Lets the user pick a folder. Returns null when cancelled. */
    public File vyberCestu(String title, boolean dirsOnly, String initPath, String approveText) {
        JFileChooser chooser = new JFileChooser(initPath);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(dirsOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_AND_DIRECTORIES);
        // With dirsOnly, the accept-all filter is dropped so that only folders are offered.
        chooser.setAcceptAllFileFilterUsed(!dirsOnly);
        // Without approveText the standard open dialog is shown; otherwise a dialog with that
        // button text.
        int ret = approveText == null ? chooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) : chooser.showDialog(WindowManager.getDefault().getMainWindow(), approveText);
        return ret == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /**
     * Lets the user pick a file to open or (save) to write. fileName is the name offered in the
     * chooser, e.g. "*.mep" or "project.mep". Returns null when cancelled.
     */
    public File vyberFile(String title, String initPath, String approveText, boolean save, List<FileFilter> filters, String fileName, int selectionMode, boolean allFiles) {
        File init = initPath == null ? null : new File(initPath);
        // When initPath is a file, the chooser opens in its folder; further down, that file is
        // preselected.
        JFileChooser chooser = new JFileChooser(init != null && init.isFile() ? init.getParentFile() : init);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(selectionMode);
        chooser.setAcceptAllFileFilterUsed(allFiles);
        if (filters != null) {
            for (FileFilter f : filters) {
                chooser.addChoosableFileFilter(f);
            }
            if (!filters.isEmpty()) {
                // The first filter becomes the active one.
                chooser.setFileFilter(filters.get(0));
            }
        }
        if (init != null && init.isFile()) {
            chooser.setSelectedFile(init);
        } else if (fileName != null && !fileName.startsWith("*")) {
            chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), fileName));
        }
        Window owner = WindowManager.getDefault().getMainWindow();
        int ret;
        // A custom approve text takes precedence over the save/open choice.
        if (approveText != null) {
            ret = chooser.showDialog(owner, approveText);
        } else {
            ret = save ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
        }
        return ret == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /** Collapses runs of spaces into one space. */
    public String removeDoubleSpace(String text) {
        // Only spaces are collapsed; tabs and line breaks stay.
        return text.replaceAll(" {2,}", " ");
    }

    /** MD5 of the text as lower-case hex. */
    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints negative bytes unsigned, e.g. 10 gives "0a"
                // and -1 gives "ff", so a result is 32 characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return "";
        }
    }

    /** Apache "$apr1$" MD5 crypt of the password (as web servers check it). */
    public String md5Crypt(String text) {
        // A random salt is taken on each call, so the same password gives a different text each
        // time.
        return Md5Crypt.apr1Crypt(text.getBytes(StandardCharsets.UTF_8));
    }

    /** "$6$" SHA-512 crypt of the password; an empty salt takes a random one. */
    public String sha512Crypt(String text, String salt) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // A null or empty salt takes a random one. A salt without "$6$" gets it put in front, e.g.
        // "abc" becomes "$6$abc", so an earlier "$6$..." result passed as salt reproduces that
        // result for the same password.
        return salt == null || salt.isEmpty() ? Sha2Crypt.sha512Crypt(bytes) : Sha2Crypt.sha512Crypt(bytes, salt.startsWith("$6$") ? salt : "$6$" + salt);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="copy between projects">
    /** True when the project has a view of that name or a file of it lies in the project folder. */
    public boolean viewExist(Project project, String name) {
        for (ProjectData.obrazovka o : project.getData().obrazovky) {
            // The list compares names ignoring case, while the file test below follows the file
            // system's own case rules.
            if (o.name.equalsIgnoreCase(name)) {
                return true;
            }
        }
        // Also true when a name.svg exists that the view list does not hold.
        return new File(project.getPathProj(), name + ".svg").exists();
    }

    /** Copies a file into a folder of the target project; false (and a message) when it exists there. */
    private boolean copyInto(File src, File destDir, Icon iconBad) {
        File dest = new File(destDir, src.getName());
        // An existing target is never overwritten; the user is told and false is returned.
        if (dest.exists()) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("FILE-S-EXISTS"), dest.getName()), bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, iconBad);
            return false;
        }
        try {
            FileUtils.copyFile(src, dest);
            return true;
        } catch (IOException ex) {
            data.printStackTrace(ex);
            return false;
        }
    }

    /**
     * Copies a view (path without ".svg", with its script and dialog files) from project src into
     * project dest.
     */
    public void importView(String path, Project src, Project dest, String name, Icon iconBad, Icon iconInfo) {
        if (viewExist(dest, name)) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("FILE-S-EXISTS"), name), bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, iconBad);
            return;
        }
        File destDir = new File(dest.getPathProj());
        // A view is its .svg plus, when present, its script (.svg.js) and dialog (.dlg.json)
        // files. Missing ones are skipped, and one that fails to copy does not stop the others.
        for (String ext : new String[]{".svg", ".svg.js", ".dlg.json"}) {
            File f = new File(path + ext);
            if (f.exists()) {
                copyInto(f, destDir, iconBad);
            }
        }
        // Re-reads and writes the target's view list after the copy, then refreshes the tree and
        // selects the new view.
        dest.getData().readSVGs();
        dest.getData().writeSVG();
        showElement(dest, "Views");
        selectNode(dest, "Views", name, null, null, ProjectData.TypeProject);
    }

    /** Copies a layout (its entry in the layouts list) from project src into project dest. */
    public void importLayout(Project src, Project dest, String name, String path, boolean select, Icon iconBad, Icon iconInfo) {
        List<?> list = src.getData().layouts.list;
        for (Object l : list) {
            // Layouts are matched by the "name" member of their JSON form, so every entry must
            // have one.
            if (name.equals(new Gson().toJsonTree(l).getAsJsonObject().get("name").getAsString())) {
                // Refused with a message when the target already has a layout of that name.
                for (Object d : dest.getData().layouts.list) {
                    if (name.equals(new Gson().toJsonTree(d).getAsJsonObject().get("name").getAsString())) {
                        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("FILE-S-EXISTS"), name), bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, iconBad);
                        return;
                    }
                }
                ((List<Object>) (List) dest.getData().layouts.list).add(new Gson().fromJson(new Gson().toJson(l), l.getClass()));
                // The entry added above is a deep copy made through a JSON round trip, so the two
                // projects do not share the object.
                dest.getData().writeSVG();
                showElement(dest, "Layouts");
                if (select) {
                    selectNode(dest, "Layouts", name, null, null, ProjectData.TypeProject);
                }
                // A name found nowhere in the source does nothing.
                return;
            }
        }
    }

    /** Copies a layout view (Layouts/name.svg) from project src into project dest. */
    public void importLayoutView(Project src, Project dest, String name, String path, boolean select, Icon iconBad, Icon iconInfo) {
        File destDir = new File(dest.getPathProj(), "Layouts");
        // Creates the target's Layouts folder when it is missing.
        destDir.mkdirs();
        if (copyInto(new File(src.getPathProj(), "Layouts" + File.separator + name + ".svg"), destDir, iconBad)) {
            dest.getData().readSVGs();
            dest.getData().writeSVG();
            showElement(dest, "Layouts");
            if (select) {
                // Selects the node at Layouts / Layout Views / name.
                selectNode(dest, "Layouts", "Layout Views", name, null, ProjectData.TypeProject);
            }
        }
    }

    /** Copies a PDF document into the Documents folder of project dest. */
    public void importDocument(String path, Project dest, Icon iconBad) {
        File destDir = new File(dest.getPathProj(), "Documents");
        destDir.mkdirs();
        if (copyInto(new File(path), destDir, iconBad)) {
            dest.getData().readDocuments();
            showElement(dest, "Documents");
        }
    }

    /**
     * Compares the "name" member of each item's JSON form and tells the user when it is taken.
     */
    private boolean nameTaken(List<?> list, String name, Icon iconBad) {
        for (Object o : list) {
            if (name.equals(new Gson().toJsonTree(o).getAsJsonObject().get("name").getAsString())) {
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("FILE-S-EXISTS"), name), bundle.getString("PROJECT-WARNING"), JOptionPane.ERROR_MESSAGE, iconBad);
                return true;
            }
        }
        return false;
    }

    /** Copies a data-log of another project (its data src) into project dest. */
    public void copyDatalog(ProjectData src, Project dest, String name, Icon iconBad) {
        for (ProjectData.datalog d : src.datalogs.datalogs) {
            if (d.name.equals(name) && !nameTaken(dest.getData().datalogs.datalogs, name, iconBad)) {
                // Added through the datalog copy constructor, not through JSON like the other
                // kinds.
                dest.getData().datalogs.datalogs.add(new ProjectData.datalog(d, false));
                dest.getData().writeDatalogs();
                showElement(dest, "Datalogs");
                return;
            }
        }
    }

    /** Copies an aggregated data-log of another project into project dest. */
    public void copyAggregateDatalog(ProjectData src, Project dest, String name, Icon iconBad) {
        for (ProjectData.aggregate a : src.aggregates.data) {
            if (a.name.equals(name) && !nameTaken(dest.getData().aggregates.data, name, iconBad)) {
                // Deep copy through JSON, so the two projects do not share the aggregate.
                dest.getData().aggregates.data.add(new Gson().fromJson(new Gson().toJson(a), ProjectData.aggregate.class));
                dest.getData().writeAggregates();
                showElement(dest, "Aggregate");
                return;
            }
        }
    }

    /** Copies an advanced trend of another project into project dest. */
    public void copyAdvTrend(ProjectData src, Project dest, String name, Icon iconBad) {
        for (trendAdv t : src.trendyAdv) {
            if (t.name.equals(name) && !nameTaken(dest.getData().trendyAdv, name, iconBad)) {
                // Deep copy through JSON, as for aggregates.
                dest.getData().trendyAdv.add(new Gson().fromJson(new Gson().toJson(t), trendAdv.class));
                dest.getData().writeTrendsAdv();
                showElement(dest, "AdvancedTrends");
                return;
            }
        }
    }

    /** Copies a script variables table of project src into project dest. */
    public void copyVariableTable(ProjectData.scriptVariables var, Project src, Project dest, Icon iconBad) {
        // Only the name is checked against dest; the table is copied as given.
        if (!nameTaken(dest.getData().scripts.variablesScript, var.name, iconBad)) {
            dest.getData().scripts.variablesScript.add(new Gson().fromJson(new Gson().toJson(var), ProjectData.scriptVariables.class));
            dest.getData().writeScripts();
            showPart(dest, "Scripts", "Script Variables Tables");
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="open editors">
    /** Shows an editor window, or the already open one that isOpen accepts. */
    private static TopComponent openWindow(java.util.function.Predicate<TopComponent> isOpen, java.util.function.Supplier<TopComponent> create) {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // An open window that matches is reused and brought to the front; create runs only
                // when none matches.
                if (isOpen.test(tc)) {
                    tc.open();
                    tc.requestActive();
                    return tc;
                }
            }
        }
        TopComponent tc = create.get();
        tc.open();
        tc.requestActive();
        return tc;
    }

    /**
     * Opens the recipe editor (recipes.RecipeTopComponent, looked up by name so that this class
     * does not need the editor to build), or the open one of the recipe.
     */
    public void openRecipe(Project project, String name) {
        final String cls = "org.renvimex.myscadaproject.recipes.RecipeTopComponent";
        openWindow(tc -> {
            try {
                // The project is compared by identity, so a window holding another Project object
                // for the same folder is not reused. Public fields "project" and "recipe", and the
                // recipe's "name", are read by reflection.
                return tc.getClass().getName().equals(cls) && tc.getClass().getField("project").get(tc) == project
                        && name.equals(ProjectData.recipe.class.getField("name").get(tc.getClass().getField("recipe").get(tc)));
            } catch (ReflectiveOperationException ex) {
                // A window without these fields simply does not match.
                return false;
            }
        }, () -> {
            try {
                return (TopComponent) Class.forName(cls).getConstructor(Project.class, String.class).newInstance(project, name);
            } catch (ReflectiveOperationException ex) {
                // A missing class or constructor surfaces as IllegalStateException.
                throw new IllegalStateException(ex);
            }
        });
    }

    /**
     * Opens the editor window of an item (a class with a (Project, String) constructor, found by
     * name so that this class does not need the editor to build), or brings up the one that
     * already shows the item (its getProject() and its name getter).
     */
    private static TopComponent openItemWindow(final String cls, final String nameGetter, final Project project, final String name) {
        return openWindow(tc -> {
            try {
                // The window class must offer public getProject() and the named getter; the
                // project is compared by identity, as in openRecipe.
                return tc.getClass().getName().equals(cls) && tc.getClass().getMethod("getProject").invoke(tc) == project
                        && name.equals(tc.getClass().getMethod(nameGetter).invoke(tc));
            } catch (ReflectiveOperationException ex) {
                return false;
            }
        }, () -> {
            try {
                return (TopComponent) Class.forName(cls).getConstructor(Project.class, String.class).newInstance(project, name);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    public DatalogTopComponent openDatalog(Project project, String name) {
        return (DatalogTopComponent) openItemWindow("org.renvimex.myscadaproject.datalog.DatalogTopComponent", "getDatalogName", project, name);
    }

    public void openTimeline(Project project, String name) {
        openItemWindow("org.renvimex.myscadaproject.timeline.TimelineTopComponent", "getTimelineName", project, name);
    }

    public void openRunninghours(Project project, String name) {
        openItemWindow("org.renvimex.myscadaproject.runninghours.RunninghoursTopComponent", "getRunninghoursName", project, name);
    }

    public PlcVariableTopComponent openPlcVariable(Project project, String name) {
        return (PlcVariableTopComponent) openItemWindow("org.renvimex.myscadaproject.script.PlcVariableTopComponent", "getVariableName", project, name);
    }

    public ScriptVariableTopComponent openScriptVariable(Project project, String name) {
        return (ScriptVariableTopComponent) openItemWindow("org.renvimex.myscadaproject.script.ScriptVariableTopComponent", "getVariableName", project, name);
    }

    /** Opens a view of the project in the SVG editor (or shows its open window). */
    public void openView(Project project, String name) {
        Editor.getEditor().openFile(new File(project.getPathProj(), name + ".svg"), Boolean.FALSE);
    }

    /** Opens a layout view of the project (Layouts folder) in the SVG editor. */
    public void openLayoutView(Project project, String name) {
        Editor.getEditor().openFile(new File(project.getPathProj(), "Layouts" + File.separator + name + ".svg"), Boolean.FALSE);
    }

    /** True when the last openCASAlarm had to create the alarms window (it is not filled yet). */
    public boolean createCASAlarm = false;

    /** Opens the alarms editor of the project, or brings up the open one; returns it. */
    public CASAlarmsTopComponent openCASAlarm(Project project) {
        // Reset first, so that reusing an open window leaves it false.
        createCASAlarm = false;
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc instanceof CASAlarmsTopComponent && ((CASAlarmsTopComponent) tc).getProject() == project) {
                    tc.open();
                    tc.requestActive();
                    return (CASAlarmsTopComponent) tc;
                }
            }
        }
        // Set before the window is created and opened, so code run during opening already sees
        // true.
        createCASAlarm = true;
        CASAlarmsTopComponent tc = new CASAlarmsTopComponent(project);
        tc.open();
        tc.requestActive();
        return tc;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="device">
    /** Connects to the FTP server of the device (its ip, its ftp user); null when that fails. */
    public BoxFTPClient connectDevice(ProjectData.device device, boolean showError) {
        BoxFTPClient client = new BoxFTPClient();
        // Always port 21, whatever port the device uses for HTTP.
        if (client.connect(device.ip, 21, device.ftpName, device.ftpPassword)) {
            return client;
        }
        if (showError) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), notConnected(device), device.alias, JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    private static String notConnected(ProjectData.device device) {
        return String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-CONNECTED-DEVICE-S-PLEASE-CHECK-IP-AND-PORT-SETTING"), device.ip);
    }

    /** Connects to the device as connectDevice does; a failure is shown in info. */
    public BoxFTPClient connectDevice(ProjectData.device device, javax.swing.JLabel info) {
        BoxFTPClient client = connectDevice(device, false);
        if (client == null && info != null) {
            info.setText(notConnected(device));
        }
        return client;
    }

    /** Copies the file remote of the device's FTP folder into the local file local. */
    public boolean download(BoxFTPClient ftp, String remote, String local, boolean checkSize) {
        // Returns false without trying when there is no connected client.
        return ftp != null && ftp.isConnected() && ftp.download(local, remote, checkSize);
    }

    /** Copies the local file into the device's FTP folder under its own name. */
    public boolean upload(BoxFTPClient ftp, String local, boolean checkSize) {
        // The remote file takes the local file's name.
        return ftp != null && ftp.isConnected() && ftp.upload(local, new File(local).getName(), checkSize, null);
    }

    /** Name of the file where the device tells its type as "type;version;os" (FTP root, HTTP /data/every/). */
    private static final String DEVICE_TYPE_FILE = "type.txt";

    /** Address of the device's web folder: http on port 80 (connType 0), http or https (connType 2) on its port. */
    private static String deviceUrl(ProjectData.device device) {
        int port = device.connType == 0 ? 80 : device.port;
        return (device.connType == 2 ? "https" : "http") + "://" + device.ip + ":" + port + device.getPath();
    }

    private static java.net.HttpURLConnection openHttp(ProjectData.device device, String path) throws IOException {
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(deviceUrl(device) + path).openConnection();
        // 5 s to connect and 10 s per read, so a silent device fails within these limits.
        con.setConnectTimeout(5000);
        con.setReadTimeout(10000);
        // the request carries the device's own login: a refusal is answered by no login box
        con.setAuthenticator(new java.net.Authenticator() { });
        if (device.httpHash != null && !device.httpHash.isEmpty()) {
            // httpHash is sent as stored as the Basic credentials; without it the request carries
            // no login.
            con.setRequestProperty("Authorization", "Basic " + device.httpHash);
        }
        return con;
    }

    /** The type text of the device; all of "type;version;os" with full, else the type alone. */
    private static String deviceType(String text, boolean full) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        // For example, "typeA;2.1;os" gives "typeA", or the whole text with full; text without ";"
        // is returned whole, and null stays null.
        return full || !text.contains(";") ? text : text.substring(0, text.indexOf(';'));
    }

    /** The type of the device read over HTTP(S) from /data/every/type.txt; null when it does not answer. */
    public String getDeviceType(ProjectData.device device, boolean full) {
        // The ?t= value, in whole seconds, makes the address differ between requests so a cache
        // does not answer with an old file.
        return deviceType(readDeviceHttp(device, "/data/every/" + DEVICE_TYPE_FILE + "?t=" + System.currentTimeMillis() / 1000), full);
    }

    /** Text of a file of the device's web folder (its scheme, port, path and login); null when it does not answer. */
    public String readDeviceHttp(ProjectData.device device, String path) {
        try {
            java.net.HttpURLConnection con = openHttp(device, path);
            try (java.io.InputStream in = con.getInputStream()) {
                // Read as UTF-8. Any failure, including an error status that getInputStream raises
                // as an exception, gives null.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                con.disconnect();
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /** The type of the device read from type.txt of its FTP folder; null when it cannot be read. */
    public String getDeviceType(ProjectData.device device, BoxFTPClient ftp, boolean full) {
        return deviceType(readDeviceFile(ftp, DEVICE_TYPE_FILE), full);
    }

    /** The text of a file of the device's FTP folder, null when it cannot be downloaded. */
    private String readDeviceFile(BoxFTPClient ftp, String name) {
        // Downloads into a file of that name in the designer's home folder; the finally block
        // deletes it whether or not it was read.
        File local = new File(data.getHomeDir(), name);
        try {
            if (download(ftp, name, local.getAbsolutePath(), false)) {
                return FileUtils.readFileToString(local, StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
        } finally {
            local.delete();
        }
        return null;
    }

    /** The "key=value" lines of a file of the device's FTP folder; empty when it cannot be read. */
    private HashMap<String, String> readDeviceValues(BoxFTPClient ftp, String name) {
        HashMap<String, String> values = new HashMap<>();
        String text = readDeviceFile(ftp, name);
        if (text != null) {
            // Handles \n and \r\n endings. Lines without "=" or starting with it are skipped, keys
            // and values are trimmed, and a repeated key keeps its last value; e.g. "sn = 123"
            // gives sn -> 123.
            for (String line : text.split("\\r?\\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
        return values;
    }

    /** The system values of a Box/Logger (serial number "sn", part number "pn") from its system.db. */
    public HashMap<String, String> getSystemDB(ProjectData.device device, BoxFTPClient ftp) {
        return readDeviceValues(ftp, "system.db");
    }

    /** The licence values the device reports (version "V", "VERZE", ...) from its lic.txt. */
    public HashMap<String, String> getLicFile(ProjectData.device device, BoxFTPClient ftp) {
        return readDeviceValues(ftp, "lic.txt");
    }

    /** Sends the local file to the device's web folder (into remoteDir when given) by HTTP PUT; true when the device accepts it. */
    public boolean sendByHttp(ProjectData.device device, String file, String remoteDir, javax.swing.JLabel progress) {
        File f = new File(file);
        try {
            // The target path is /[remoteDir/]file name below the device's web folder.
            java.net.HttpURLConnection con = openHttp(device, "/" + (remoteDir == null || remoteDir.isEmpty() ? "" : remoteDir + "/") + f.getName());
            con.setDoOutput(true);
            con.setRequestMethod("PUT");
            // Must come before getOutputStream. It sends Content-Length as the file size and
            // streams the file without buffering it whole.
            con.setFixedLengthStreamingMode(f.length());
            if (progress != null) {
                progress.setText(f.getName());
            }
            try (java.io.OutputStream out = con.getOutputStream()) {
                java.nio.file.Files.copy(f.toPath(), out);
            }
            int code = con.getResponseCode();
            con.disconnect();
            // Only a 2xx answer counts as accepted; any exception gives false.
            return code >= 200 && code < 300;
        } catch (Exception ex) {
            return false;
        }
    }
    //</editor-fold>

    /** Renames a view: its SVG file, its entry in views.json and its node. */
    public void renameViewName(Project project, org.renvimex.myscadaproject.node.Element element, String oldName, String newName) {
        // The file and its list entry are renamed first, then the node; views.json is written and
        // the tree re-read after that.
        renameViewFile(project, new File(project.getPathProj()), project.getData().obrazovky, oldName, newName);
        element.setName(newName);
        project.getData().writeSVG(false);
        showElement(project, element.getCategoryName());
    }

    /** Renames a layout view: its SVG file in Layouts, its entry in Layouts/views.json and its node. */
    public void renameViewLayoutName(Project project, org.renvimex.myscadaproject.node.Part part, String oldName, String newName) {
        renameViewFile(project, new File(project.getPathProj(), "Layouts"), project.getData().layoutObr, oldName, newName);
        part.setName(newName);
        project.getData().writeSVG();
        showPart(project, part.getCategoryName(), part.getElementName());
    }

    private void renameViewFile(Project project, File dir, List<ProjectData.obrazovka> views, String oldName, String newName) {
        // Saves the project's open editors before their file is moved.
        saveAllEditors(project);
        // A failed rename is only logged; the list entries are renamed all the same.
        if (!new File(dir, oldName + ".svg").renameTo(new File(dir, newName + ".svg"))) {
            data.printStackTrace(new IOException("Cannot rename " + oldName + ".svg"));
        }
        for (ProjectData.obrazovka o : views) {
            // Case-sensitive, unlike viewExist; every entry with the old name is renamed.
            if (o.name.equals(oldName)) {
                o.name = newName;
            }
        }
    }

    /** Number filter of a table column: keeps the characters a filter like ">=2.5" may hold. */
    public String filterCorrectText(String text) {
        // Commas become decimal points first. Then everything but digits, '.', '<', '>', '=' and
        // '-' is dropped, e.g. ">= 2,5 V" gives ">=2.5".
        return text.replace(',', '.').replaceAll("[^0-9.<>=\\-]", "");
    }

    /**
     * True when value passes the number filter text: empty passes all, "<", "<=", ">", ">=" or "="
     * before a number compare with it, a bare text must be part of the value.
     */
    public boolean filterCheckText(String text, Object value) {
        if (text == null || text.isEmpty()) {
            return true;
        }
        String val = value == null ? "" : value.toString();
        // The two-character operators come first in the alternation, so "<=5" is read as <= 5 and
        // not as < with "=5".
        Matcher m = Pattern.compile("^(<=|>=|<|>|=)(.+)$").matcher(text);
        if (!m.matches()) {
            // Without an operator it is a substring test, e.g. "12" passes both 3.12 and 120.
            return val.contains(text);
        }
        try {
            // The cell value may use a decimal comma, e.g. "2,5" passes ">=2.5". A value or number
            // that does not parse fails the filter.
            int c = Double.compare(Double.parseDouble(val.replace(',', '.')), Double.parseDouble(m.group(2)));
            switch (m.group(1)) {
                case "<": return c < 0;
                case "<=": return c <= 0;
                case ">": return c > 0;
                case ">=": return c >= 0;
                // The default branch handles "=".
                default: return c == 0;
            }
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Saves the open view editors of the project before its files are used. */
    public void saveSvg(Project project) {
        saveAllEditors(project);
    }

    //<editor-fold defaultstate="collapsed" desc="tags used in the views">
    /** Views (project folder) and layout views (Layouts folder) of the project, as svg files. */
    static List<File> viewFiles(Project project) {
        List<File> list = new ArrayList<File>();
        // Only the top level of each folder is listed; subfolders are not searched.
        for (File dir : new File[]{new File(project.getPathProj()), new File(project.getPathProj(), "Layouts")}) {
            File[] files = dir.listFiles();
            // A missing folder lists as null and is skipped.
            if (files != null) {
                // Sorted by path, so the scan order, and the rows built from it, stay the same
                // between runs.
                Arrays.sort(files);
                for (File f : files) {
                    if (f.isFile() && f.getName().endsWith(".svg")) {
                        list.add(f);
                    }
                }
            }
        }
        return list;
    }

    /** "view:name" or "viewLayout:name": how the tag database names the view of a file. */
    static String viewKey(Project project, File svg) {
        // Drops the 4-character ".svg", e.g. "Main.svg" gives "Main".
        String name = svg.getName().substring(0, svg.getName().length() - 4);
        // A file counts as a layout view only when its folder is named Layouts and is not the
        // project folder itself.
        return (svg.getParentFile().getName().equals("Layouts") && !svg.getParentFile().getAbsolutePath().equals(project.getPathProj()) ? "viewLayout:" : "view:") + name;
    }

    /**
     * Tags used by the elements of a view, one {element id, tag@connection, alias} per element and
     * tag, as VisuFile.getElementsTag reads them from the elements' animations: a plain tag as
     * itself, the tags of an "=" equation through data.findTags. A tag written without its
     * connection gets plcName. The equations go into equations (equation -> "view:name:id" places).
     */
    private static List<String[]> usages(Project project, File svg, String plcName, HashMap<String, String> equations) {
        List<String[]> found = new ArrayList<String[]>();
        SVGDocument doc = svgHelper.getSvg(svg);
        if (doc != null) {
            HashMap<String, String> tags = new HashMap<String, String>();
            HashMap<String, String> aliases = new HashMap<String, String>();
            String key = viewKey(project, svg);
            // The view name goes in without its "view:" or "viewLayout:" prefix.
            VisuFile.getElementsTag(doc.getDocumentElement(), project, tags, plcName, aliases, null, equations, key.substring(key.indexOf(':') + 1), key.startsWith("viewLayout:"));
            for (Map.Entry<String, String> e : tags.entrySet()) {
                // Each tag maps to its element ids joined by "@", e.g. "r1@r2", and each id
                // becomes its own row.
                for (String id : e.getValue().split("@")) {
                    // A missing alias becomes "", so every row has three non-null entries.
                    found.add(new String[]{id, e.getKey(), aliases.get(e.getKey()) == null ? "" : aliases.get(e.getKey())});
                }
            }
        }
        return found;
    }

    /** readTagsFromProject over all views and layout views. */
    public void readTagsFromProject(Project project, TagDatabase db, List<tagdata> list, List<String> views, List<String> layouts, Map changebezconn) {
        // Layout views are included.
        readTagsFromProject(project, db, list, views, layouts, changebezconn, true);
    }

    /**
     * Reads the tags used in the project's views into db, with the alias that the view gives
     * them (else their name), and, if list is given, one tagdata per use. views/layouts limit
     * the scan to those names (null: all). A tag written without its connection gets the view's
     * connection; such tags are put into changebezconn (full tag -> tag) so that the caller can
     * complete them in the views.
     */
    public void readTagsFromProject(Project project, TagDatabase db, List<tagdata> list, List<String> views, List<String> layouts, Map changebezconn, boolean withLayouts) {
        for (File svg : viewFiles(project)) {
            String key = viewKey(project, svg);
            String name = key.substring(key.indexOf(':') + 1);
            boolean layout = key.startsWith("viewLayout:");
            // Without withLayouts, layout views are skipped entirely. Otherwise layouts and views
            // filter their own kind by name, and null means no filter.
            if ((layout && (!withLayouts || (layouts != null && !layouts.contains(name)))) || (!layout && views != null && !views.contains(name))) {
                continue;
            }
            String connection = null;
            ProjectData.obrazovka screen = data.getScreen(svg.getAbsolutePath());
            if (screen != null) {
                connection = screen.connection;
            }
            // No plcName and no equations are passed here; the view's connection is applied below
            // instead.
            for (String[] use : usages(project, svg, "", null)) {
                // A trailing "@" (empty connection) is cut off, e.g. "T1@" becomes "T1".
                String tag = use[1].endsWith("@") ? use[1].substring(0, use[1].length() - 1) : use[1];
                // Only when the view has a connection. For example, "T1" in a view with connection
                // "plc1" becomes "T1@plc1" and is recorded as T1@plc1 -> T1.
                if (!tag.contains("@") && connection != null && !connection.isEmpty()) {
                    String full = tag + "@" + connection;
                    if (changebezconn != null) {
                        changebezconn.put(full, tag);
                    }
                    tag = full;
                }
                if (!db.hasTag(tag)) {
                    // A new tag gets the view's alias, else the name before "@"; tags already in
                    // db keep theirs.
                    db.addValue(use[2].isEmpty() ? tag.split("@")[0] : use[2], tag, true);
                }
                if (list != null) {
                    // The row carries the alias db holds for the tag, which may differ from the
                    // view's.
                    list.add(new tagdata(tag, db.getDBData().dbTag.getOrDefault(tag, ""), name, use[0]));
                }
            }
        }
    }

    /**
     * The tags used in the project's views, one row per use: place ("view: name" or
     * "viewLayout: name"), tag, connection (a tag written without its connection gets the view's)
     * and element id. The equations of the views, without their leading "=", go into equations:
     * equation -> its places ("view:name:id"), separated by ";". views/layouts limit the scan to
     * those names (null: all).
     */
    public Object[][] getProjectTags(Project project, List<String> views, List<String> layouts, List<tagdata> list, Map changebezconn, Map<String, String> equations, TagDatabase db) {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Equations are collected only when the caller passes a map for them.
        HashMap<String, String> places = equations == null ? null : new HashMap<String, String>();
        for (File svg : viewFiles(project)) {
            String key = viewKey(project, svg);
            String name = key.substring(key.indexOf(':') + 1);
            boolean layout = key.startsWith("viewLayout:");
            if ((layout && layouts != null && !layouts.contains(name)) || (!layout && views != null && !views.contains(name))) {
                continue;
            }
            ProjectData.obrazovka screen = data.getScreen(svg.getAbsolutePath());
            String connection = screen == null || screen.connection == null ? "" : screen.connection;
            // Here the view's connection goes in as plcName, so tags written without a connection
            // come back with it.
            for (String[] use : usages(project, svg, connection, places)) {
                // The text before the first "@" is the tag, the rest the connection.
                int at = use[1].indexOf('@');
                // "view:Main" is shown as "view: Main"; only the first colon gets the space.
                rows.add(new Object[]{key.replaceFirst(":", ": "), use[1].substring(0, at), use[1].substring(at + 1), use[0]});
            }
        }
        if (places != null) {
            for (Map.Entry<String, String> e : places.entrySet()) {
                // Drops the first character of each key, the leading "=", e.g. "=a+b" is stored as
                // "a+b".
                equations.put(e.getKey().substring(1), e.getValue());
            }
        }
        return rows.toArray(new Object[rows.size()][]);
    }

    /** Adds the tags of dbnew that the project's tag database lacks; their names go to added. */
    public void addTagsFromProject2TagDB(Project project, TagDatabase dbnew, List<String> added) {
        TagDatabase db = project.getData().db;
        for (Map.Entry<String, String> e : dbnew.getDBData().dbTag.entrySet()) {
            if (!db.hasTag(e.getKey())) {
                // A null alias falls back to the part of the key before "@".
                db.addValue(e.getValue() == null ? e.getKey().split("@")[0] : e.getValue(), e.getKey(), true);
                if (added != null) {
                    added.add(e.getKey());
                }
            }
        }
        // The database is marked changed and written even when nothing was added.
        db.setChanged();
        project.getData().writeTagDb();
    }

    /**
     * Recounts the references of the tag database from the views. The result tells whether the
     * database holds tags with a "$n$" placeholder (isTagWithDollar) and whether views use tags
     * (errorTag) or aliases (errorAlias) that the database lacks.
     */
    public Map<String, Boolean> refreshTagDBRead(Project project) {
        TagDatabase db = project.getData().db;
        boolean errorTag = false;
        boolean errorAlias = false;
        for (File svg : viewFiles(project)) {
            String key = viewKey(project, svg);
            // Clears this view's references from every tag before counting it again, so a rerun
            // does not count them twice.
            for (TagUnitNew unit : db.getDBData().dbAlias.values()) {
                unit.removeView(key);
            }
            ProjectData.obrazovka screen = data.getScreen(svg.getAbsolutePath());
            for (String[] use : usages(project, svg, screen == null || screen.connection == null ? "" : screen.connection, null)) {
                if (db.hasTag(use[1])) {
                    db.increaseReferenceTag(use[1], key, use[0]);
                } else if (!use[1].matches("^.*\\$[0-9]*\\$.*$")) {
                    errorTag = true;
                }
                // Checked apart from the tag, so a known tag with an unknown alias still sets
                // errorAlias.
                if (!use[2].isEmpty() && !db.hasAlias(use[2])) {
                    errorAlias = true;
                }
            }
        }
        // Each tag's usage count: its references over all views and places.
        for (TagUnitNew unit : db.getDBData().dbAlias.values()) {
            int count = 0;
            // Each reference value must be a map of numbers; e.g. 2 uses in one view and 1 in
            // another give a count of 3.
            for (Object ids : unit.getReferences().values()) {
                for (Object n : ((Map<?, ?>) ids).values()) {
                    count += ((Number) n).intValue();
                }
            }
            unit.setUsageCount(count);
        }
        boolean dollar = false;
        for (String tag : db.getDBData().dbTag.keySet()) {
            // True as soon as any stored tag holds a "$n$" placeholder.
            dollar |= tag.matches("^.*\\$[0-9]*\\$.*$");
        }
        db.setChanged();
        Map<String, Boolean> result = new HashMap<String, Boolean>();
        result.put("isTagWithDollar", dollar);
        result.put("errorTag", errorTag);
        result.put("errorAlias", errorAlias);
        return result;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="files and names">
    /** Size of a folder in MB. */
    public double getDirSize(File dir) {
        // Bytes divided by 1024 * 1024, e.g. 5242880 bytes give 5.0; a missing folder gives 0.
        return dir.exists() ? FileUtils.sizeOfDirectory(dir) / (1024d * 1024d) : 0d;
    }

    /** MD5 (hex) over the relative paths and contents of all files of a folder, in path order. */
    public String md5Dir(String path) {
        try {
            File root = new File(path);
            // Every file below the folder, subfolders included; folders themselves add nothing to
            // the hash.
            List<File> files = new ArrayList<File>(FileUtils.listFiles(root, null, true));
            // Sorted by path, so the hash does not depend on the order in which files are listed.
            files.sort(null);
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (File f : files) {
                // The relative path goes in before the content, so a renamed or moved file changes
                // the hash even with the same bytes. The path uses the system's separator.
                md.update(root.toPath().relativize(f.toPath()).toString().getBytes(StandardCharsets.UTF_8));
                // Each file is read whole into memory.
                md.update(FileUtils.readFileToByteArray(f));
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return "";
        }
    }

    /** Copies a file; false when it failed. */
    public boolean fileCopy(String src, String dst) {
        try {
            FileUtils.copyFile(new File(src), new File(dst));
            return true;
        } catch (IOException ex) {
            data.printStackTrace(ex);
            return false;
        }
    }

    /** Gzips a file into destFile. */
    public boolean fileToGzip(String srcFile, String destFile) {
        return new org.renvimex.datamodule.Utility().fileToGzip(srcFile, destFile);
    }

    /** Deletes a folder with all it holds. */
    public void deleteDir(String dir) {
        new org.renvimex.datamodule.Utility().deleteDir(dir);
    }

    /**
     * Always false, so callers can return its result directly.
     */
    private boolean nameError(String text, String title, Icon icon) {
        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), text, title, JOptionPane.INFORMATION_MESSAGE, icon);
        return false;
    }

    /**
     * Checks the name of a new script file (file) or script variables table (identifier): not
     * empty, no characters a file name cannot hold, for a table a JavaScript name that no other
     * table of the project has. Tells the user and returns false when the name cannot be used.
     */
    public boolean checkScriptName(String name, Icon icon, String element, Project project, String title, boolean identifier, boolean file) {
        if (name == null || name.trim().isEmpty()) {
            return nameError(bundle.getString("NAME-EMPTY"), title, icon);
        }
        // The same characters are refused as for project names.
        if (file && !name.matches("[^\\\\/:*?\"<>|]+")) {
            return nameError(String.format(bundle.getString("NAME-S-BAD-CHARACTERS"), name), title, icon);
        }
        if (identifier) {
            // A letter, '_' or '$' first, then letters, digits, '_' or '$', and no reserved word.
            // For example, "tank_1" passes, while "1tank" and "my-tank" do not.
            if (!name.matches("[A-Za-z_$][A-Za-z0-9_$]*") || Arrays.asList(ProjectData.nodeScriptReservedWords).contains(name)) {
                return nameError(String.format(bundle.getString("NAME-S-BAD-CHARACTERS"), name), title, icon);
            }
            for (ProjectData.scriptVariables v : project.getData().scripts.variablesScript) {
                // Compared case-sensitively, so "Tank" and "tank" can both exist.
                if (v.name.equals(name)) {
                    return nameError(String.format(bundle.getString("FILE-S-EXISTS"), name), title, icon);
                }
            }
        }
        return true;
    }

    /** Checks the name of a new Python file like checkScriptName; it must also not exist in Python/. */
    public boolean checkPythonName(String name, Icon icon, Project project, String title, boolean identifier, boolean file) {
        if (!checkScriptName(name, icon, "Python", project, title, identifier, file)) {
            return false;
        }
        // The name is checked as given, directly in Python/.
        if (new File(project.getPathProj(), "Python" + File.separator + name).exists()) {
            return nameError(String.format(bundle.getString("FILE-S-EXISTS"), name), title, icon);
        }
        return true;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="running hours">
    /**
     * The alarm condition of a running hours item: its count reached the warning (or, with error,
     * the error) limit, counting up, or fell to it, counting down.
     */
    public String getRunninghoursTag(String runninghours, String item, String direction, boolean error) {
        String base = "RunningHours_" + runninghours + "." + item + ".";
        // For example, runninghours "RH", item "Pump", direction "up" and error false give
        // "=adr(RunningHours_RH.Pump.Count@script)>=adr(RunningHours_RH.Pump.LimitW@script)". Any
        // direction other than "down" counts up.
        return "=adr(" + base + "Count@script)" + ("down".equals(direction) ? "<=" : ">=") + "adr(" + base + (error ? "LimitE" : "LimitW") + "@script)";
    }

    /** Sets the alarms of the running hours' items to their conditions again (after a rename or a new direction). */
    public void changeRunninghoursTags(Project project, ProjectData.Runninghours runninghours) {
        for (ProjectData.RunninghoursItem item : runninghours.items) {
            for (ProjectData.alarmCAS alarm : project.getData().alarmyCAS.alarms) {
                // Objects.equals accepts null ids without throwing, and two null ids count as
                // equal.
                if (java.util.Objects.equals(alarm.id, item.warningAlmID)) {
                    alarm.tag = getRunninghoursTag(runninghours.name, item.name, runninghours.direction, false);
                } else if (java.util.Objects.equals(alarm.id, item.errorAlmID)) {
                    alarm.tag = getRunninghoursTag(runninghours.name, item.name, runninghours.direction, true);
                }
            }
        }
        // Written once, after all items.
        project.getData().writeCASAlarms();
    }
    /** Adds an advanced trend to the project, saves the trends and shows it in the tree. */
    public void addTrend(Project project, trendAdv trend) {
        project.getData().trendyAdv.add(trend);
        project.getData().writeTrendsAdv();
        showElement(project, "AdvancedTrends");
    }

    /**
     * A running time in seconds as total hours, minutes and seconds ("1234:05:09"), or with
     * withDays as days and time ("51 10:05:09").
     */
    public String set2String(Integer seconds, boolean withDays) {
        // null counts as 0 seconds.
        long s = seconds == null ? 0 : seconds;
        if (withDays) {
            // For example, 4442709 s gives "51 10:05:09" here and "1234:05:09" in the form below,
            // where hours do not wrap at 24.
            return String.format("%d %02d:%02d:%02d", s / 86400, (s % 86400) / 3600, (s % 3600) / 60, s % 60);
        }
        return String.format("%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** The seconds (as text) of a running time written by set2String, either form. */
    public String time2Double(String time) {
        String text = time.trim();
        long days = 0;
        int space = text.indexOf(' ');
        // A number before the first space is the day count.
        if (space > 0) {
            days = Long.parseLong(text.substring(0, space));
            text = text.substring(space + 1).trim();
        }
        long seconds = 0;
        for (String part : text.split(":")) {
            // Each ":" part multiplies the total by 60, e.g. "1234:05:09" gives 4442709 and "5:09"
            // gives 309. A part that is not a number throws NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return String.valueOf(days * 86400 + seconds);
    }
    //</editor-fold>
}
