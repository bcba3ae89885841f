package org.renvimex.datamodule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;

/**
 * The script variables and functions of a view. A view "a.svg" keeps its variables in "a.svg.mem",
 * one per line "TYPE;name;value...", TYPE I (input), O (output), M (memory value) or MS (memory
 * text), and its script in "a.svg.js". An empty or null path means the view open in the editor.
 */
public class tagStuff {

    /** The svg open in the editor; "" when none is. */
    public static String getSvgFile(Project project) {
        // Any exception while asking the editor gives "", the same as when no view is open.
        try {
            SVGHandle h = Editor.getEditor().getHandlesManager().getCurrentHandle();
            return h == null ? "" : h.getPath();
        } catch (Exception ex) {
            return "";
        }
    }

    /** The variables file (.mem) of the svg open in the editor. */
    public static String getVarFile(Project project) {
        // With no view open this gives ".mem", a bare relative file name.
        return getSvgFile(project) + ".mem";
    }

    private static String memFile(String path) {
        // A null or empty path means the view open in the editor.
        return (path == null || path.isEmpty()) ? getVarFile(null) : path;
    }

    private static List<String[]> readMem(String path) {
        List<String[]> rows = new ArrayList<String[]>();
        File f = new File(memFile(path));
        if (f.isFile()) {
            try {
                for (String line : FileUtils.readLines(f, "UTF-8")) {
                    String[] r = line.split(";");
                    // Lines without a name in the second field are skipped: blank lines, "I;" and
                    // "I; ;" all give none.
                    if (r.length >= 2 && !r[1].trim().isEmpty()) {
                        rows.add(r);
                    }
                }
            } catch (Exception ex) {
                // A failed read gives no rows at all, the same as a missing file.
                data.printStackTrace(ex);
            }
        }
        return rows;
    }

    /**
     * Variables of the view: outputs and, unless forSet, inputs; with memory also the memory
     * variables.
     */
    public static ArrayList<String> getVariables(boolean forSet, String path, boolean memory) {
        ArrayList<String> ret = new ArrayList<String>();
        for (String[] r : readMem(path)) {
            String type = r[0].trim().toUpperCase();
            // Types are upper-cased, so "o" counts as "O". startsWith takes both M and MS, and
            // also any other type beginning with M.
            if (type.equals("O") || (!forSet && type.equals("I")) || (memory && type.startsWith("M"))) {
                ret.add(r[1].trim());
            }
        }
        return ret;
    }

    public static ArrayList<String> getVariables(boolean forSet, String path) {
        return getVariables(forSet, path, false);
    }

    /** All variables of the view open in the editor. */
    public static ArrayList<String> getVariables() {
        return getVariables(false, "", true);
    }

    /** Memory variables of the view: the text ones (MS) or the value ones (M). */
    public static ArrayList<String> getVariablesMemory(boolean text, String path) {
        ArrayList<String> ret = new ArrayList<String>();
        for (String[] r : readMem(path)) {
            String type = r[0].trim().toUpperCase();
            // An exact match here, unlike getVariables, so only M or only MS counts.
            if (text ? type.equals("MS") : type.equals("M")) {
                ret.add(r[1].trim());
            }
        }
        return ret;
    }

    /** Whether the variable of the view open in the editor holds text (MS). */
    public static boolean getVariableTypeString(String name) {
        // The name must match exactly: case counts, and the stored names are trimmed.
        return getVariablesMemory(true, null).contains(name);
    }

    /** Names of the functions in the script of the view whose variables file is path. */
    public static ArrayList<String> getFunctions(String path) {
        // Drops a trailing ".mem" and adds ".js", so "a.svg.mem" gives "a.svg.js". A path without
        // ".mem" simply gets ".js" appended.
        File js = new File(memFile(path).replaceAll("\\.mem$", "") + ".js");
        if (!js.isFile()) {
            return new ArrayList<String>();
        }
        try {
            return new ArrayList<String>(new FindScriptFunctions().parseFunction(FileUtils.readFileToString(js, "UTF-8"), ""));
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return new ArrayList<String>();
        }
    }

    public static ArrayList<String> getFunctions() {
        return getFunctions("");
    }
}
