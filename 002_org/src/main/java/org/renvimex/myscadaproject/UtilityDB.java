package org.renvimex.myscadaproject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;

/**
 * Renaming of tags and aliases through the whole project: the tag database, the views and layout
 * views (adr(tag) and alias(name) in their animations) and the views' scripts.
 */
public class UtilityDB {

    private UtilityDB() {
    }

    /**
     * Replaces call(oldArg) by call(newArg) in the project's svg files and their .svg.js scripts,
     * and the value oldArg of the label's "tag" (for adr) or "alias" key, where the view editor
     * keeps a picked tag or alias (HTML-escaped in the .svg).
     */
    private static int replaceInViews(Project project, String call, String oldArg, String newArg) {
        // \b stops a longer name ending in the call from matching. \s* allows spaces inside the
        // parentheses. The closing \) makes the match exact, so with oldArg "T1", "adr( T1 )"
        // matches but "adr(T10)" does not.
        Pattern p = Pattern.compile("\\b" + call + "\\(\\s*" + Pattern.quote(oldArg) + "\\s*\\)");
        // quoteReplacement makes $ or \ in newArg be inserted as they are, not read as group
        // references.
        String replacement = Matcher.quoteReplacement(call + "(" + newArg + ")");
        // A tag picked for adr is kept under the label key "tag"; an alias is kept under "alias".
        String key = call.equals("adr") ? "tag" : call;
        // Group 1 takes either a plain quote or &quot;, and \1 forces the same quoting on every
        // part. This matches "tag":"T1" in a script and &quot;tag&quot;:&quot;T1&quot; in the
        // escaped .svg.
        Pattern label = Pattern.compile("(&quot;|\")" + key + "\\1:\\1" + Pattern.quote(oldArg) + "\\1");
        String labelReplacement = "$1" + key + "$1:$1" + Matcher.quoteReplacement(newArg) + "$1";
        int changed = 0;
        for (File svg : Utility.viewFiles(project)) {
            // Each view's script lies beside it as name.svg.js, and either file may be absent.
            for (File f : new File[]{svg, new File(svg.getPath() + ".js")}) {
                if (!f.exists()) {
                    continue;
                }
                try {
                    String text = FileUtils.readFileToString(f, StandardCharsets.UTF_8);
                    // Calls are replaced first, then labels, both in the same text, so one write
                    // covers both.
                    String newText = label.matcher(p.matcher(text).replaceAll(replacement)).replaceAll(labelReplacement);
                    // A file is written only when its text changed, so changed counts files
                    // touched, not occurrences.
                    if (!newText.equals(text)) {
                        FileUtils.writeStringToFile(f, newText, StandardCharsets.UTF_8);
                        changed++;
                    }
                } catch (IOException ex) {
                    // A file that cannot be read or written is logged and skipped; the other files
                    // are still processed.
                    data.printStackTrace(ex);
                }
            }
        }
        return changed;
    }

    /**
     * Completes a tag written without its connection (tag) to its full form (tagFull,
     * "tag@connection") in the views.
     */
    public static void changeTagBezConn(String tag, String tagFull, Project project) {
        replaceInViews(project, "adr", tag, tagFull);
    }

    /**
     * Renames a tag in the tag database, the views, the data-logs and the recipes. Returns false
     * when the new tag exists already. inDbOnly leaves the views as they are; keepOld keeps the
     * old entry of the database.
     */
    public static boolean changeTag(String oldTag, String newTag, Project project, boolean inDbOnly, boolean keepOld) {
        TagDatabase db = project.getData().db;
        // Nothing is touched when the name is unchanged or newTag is taken.
        if (oldTag.equals(newTag) || db.hasTag(newTag)) {
            return false;
        }
        TagUnitNew unit = db.getTagUnitForTag(oldTag);
        // A tag missing from the database gives an empty alias.
        String alias = unit == null ? "" : unit.getAlias();
        if (!keepOld) {
            db.removeValue(alias, oldTag);
        }
        // With keepOld the new entry gets an empty alias, so the alias stays with the old entry.
        db.addValue(keepOld ? "" : alias, newTag);
        TagUnitNew newUnit = db.getTagUnitForTag(newTag);
        if (unit != null && newUnit != null) {
            // Parameters are copied only when both the old and the new unit exist.
            newUnit.copyParams(unit);
        }
        project.getData().writeTagDb();
        // The tag database is written even when inDbOnly is set; only the views, data-logs and
        // recipes are skipped.
        if (!inDbOnly) {
            replaceInViews(project, "adr", oldTag, newTag);
            for (ProjectData.datalog d : project.getData().datalogs.datalogs) {
                for (ProjectData.datalogTag t : d.tags) {
                    if (oldTag.equals(t.tag)) {
                        t.tag = newTag;
                    }
                }
            }
            project.getData().writeDatalogs();
            for (ProjectData.recipe r : project.getData().recipes) {
                for (ProjectData.recipeItem i : r.items) {
                    if (oldTag.equals(i.tag)) {
                        i.tag = newTag;
                    }
                }
            }
            project.getData().writeRecipes();
        }
        return true;
    }

    /** Renames an alias in the views only, where the tag database has the new alias already. */
    public static void changeAliasInViews(String oldAlias, String newAlias, Project project) {
        replaceInViews(project, "alias", oldAlias, newAlias);
    }

    /** Renames an alias in the tag database and in the views. Returns false when the new alias exists. */
    public static boolean changeAlias(String oldAlias, String newAlias, Project project) {
        TagDatabase db = project.getData().db;
        if (oldAlias.equals(newAlias) || db.hasAlias(newAlias)) {
            return false;
        }
        TagUnitNew unit = db.getTagUnitForAlias(oldAlias);
        if (unit != null) {
            unit.setAlias(newAlias);
            // These three updates keep the maps in agreement: dbAlias maps an alias to its unit,
            // and dbTag maps a tag to its alias.
            db.getDBData().dbAlias.remove(oldAlias);
            db.getDBData().dbAlias.put(newAlias, unit);
            db.getDBData().dbTag.put(unit.getTag(), newAlias);
            db.setChanged();
            project.getData().writeTagDb();
        }
        // The views are renamed even when no unit holds oldAlias.
        changeAliasInViews(oldAlias, newAlias, project);
        return true;
    }

    /**
     * After a tag was edited into newBean: when its tag changed, the project's views follow.
     */
    public static void changeParameters(TagUnitNew newBean, TagUnitNew oldBean, Project project, Icon icon) {
        if (newBean != null && oldBean != null && !newBean.getTag().equals(oldBean.getTag())) {
            replaceInViews(project, "adr", oldBean.getTag(), newBean.getTag());
        }
    }

    /**
     * The data-logs and recipes that use oldTag (their names), each with the units of the tag
     * they hold. A tag used there is not renamed in the tag database.
     */
    public static Map<String, Set<TreeTagUnit>> testTagInDatalog(String oldTag, String newTag, Project project) {
        // Keys are data-log and recipe names, so a data-log and a recipe with the same name share
        // one entry. LinkedHashSet keeps the order in which the units were found.
        Map<String, Set<TreeTagUnit>> used = new HashMap<String, Set<TreeTagUnit>>();
        for (ProjectData.datalog d : project.getData().datalogs.datalogs) {
            for (ProjectData.datalogTag t : d.tags) {
                if (oldTag.equals(t.tag)) {
                    used.computeIfAbsent(d.name, k -> new LinkedHashSet<TreeTagUnit>()).add(new TreeTagUnit(t.alias, t.tag));
                }
            }
        }
        for (ProjectData.recipe r : project.getData().recipes) {
            for (ProjectData.recipeItem i : r.items) {
                if (oldTag.equals(i.tag)) {
                    used.computeIfAbsent(r.name, k -> new LinkedHashSet<TreeTagUnit>()).add(new TreeTagUnit(i.alias, i.tag));
                }
            }
        }
        return used;
    }
}
