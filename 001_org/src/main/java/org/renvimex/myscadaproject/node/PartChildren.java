package org.renvimex.myscadaproject.node;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The parts of an element: the layout views of "Layout Views", the script variables tables, or
 * the files and folders of a
 * script folder (Timed = Scripts/, UserFiles = Scripts/UserFiles/, Python = Python/).
 */
public class PartChildren extends EntryChildren<Part> {

    private static final String ICON = CategoryChildren.ICON;
    private final Element element;

    public PartChildren(Element element) {
        this.element = element;
    }

    /** Folder of a script element, or null for elements that are not folders. */
    static File elementDir(Element element) {
        String proj = element.getProject().getPathProj();
        if (element.getName().equals("Timed")) {
            return new File(proj, "Scripts");
        } else if (element.getName().equals("UserFiles")) {
            return new File(proj, "Scripts" + File.separator + "UserFiles");
        } else if (element.getName().equals("Python")) {
            return new File(proj, "Python");
        }
        return null;
    }

    /** Sorted entries of a folder, folders first; UserFiles is skipped inside Scripts. */
    static List<File> entries(File dir, boolean skipUserFiles) {
        List<File> list = new ArrayList<File>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory() && !(skipUserFiles && f.getName().equals("UserFiles"))) {
                list.add(f);
            }
        }
        for (File f : files) {
            if (f.isFile()) {
                list.add(f);
            }
        }
        return list;
    }

    /** Re-reads the entries, e.g. after one was added, renamed or deleted. */
    @Override
    public void refreshEntries() {
        addNotify();
    }

    @Override
    protected void addNotify() {
        List<Part> list = new ArrayList<Part>();
        try {
            if (element.getCategoryName().equals("Layouts")) {
                for (ProjectData.obrazovka o : element.getProjectData().layoutObr) {
                    list.add(new Part(element, o.name, ICON + "layoutview.png", true));
                }
            } else if (element.getName().equals("Script Variables Tables")) {
                for (ProjectData.scriptVariables v : element.getProjectData().scripts.variablesScript) {
                    list.add(new Part(element, v.name, ICON + "scriptVariable.png", true));
                }
            } else {
                for (File f : entries(elementDir(element), element.getName().equals("Timed"))) {
                    list.add(new Part(element, f.getName(), f.isDirectory() ? ICON + "directory.png" : ICON + "editor.png", !f.isDirectory()));
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        setKeys(list);
    }

    @Override
    protected Node[] createNodes(Part key) {
        return new Node[]{new PartNode(key)};
    }
}
