/*
 * Checks tags, aliases and equations against a project's tag database, and either opens add-tag
 * dialogs for missing entries or adds them directly. The main showDialog overload first normalizes
 * the input: it adds the connection and strips tildes from non-OPC tags. It then opens a dialog
 * for each unknown tag or alias until one dialog returns true. applyTagSets resolves an input into
 * a [tag, alias] pair without changing anything. State is shared through static fields: x and y
 * position every dialog, tagModifiedConn carries the last normalized or dialog-confirmed tag back
 * to callers, and isRun marks that showDialog is in progress.
 */
package org.renvimex.datamodule.tagdb;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class TagDatabaseDialog
{

    /**
     * Result channel for callers: showDialog sets it to the normalized tag, and each dialog then
     * overwrites it with its okTag, so read it after showDialog returns.
     */
    public static String tagModifiedConn = "";
    /**
     * Position passed to every AddTagJDialog; it stays -1 until the int-coordinate showDialog
     * overload sets it, and then persists for all later dialogs.
     */
    private static int x = -1;
    private static int y = -1;

    /**
     * Set true at entry of the main showDialog and reset on every exit path, including after a
     * swallowed exception.
     */
    public static boolean isRun = false;

    public static Boolean showDialog(Project prj, String strTag)
    {
        return showDialog(prj, strTag, "", null, null, null);
    }

    public static Boolean showDialog(Project prj, String strTag, String strAlias)
    {
        return showDialog(prj, strTag, strAlias, null, null, null);
    }

    public static Boolean showDialog(Project prj, String strTag, String strAlias, int _x, int _y)
    {
        // The position is stored statically, so it also applies to dialogs opened by later calls
        // that pass no coordinates.
        TagDatabaseDialog.x = _x;
        TagDatabaseDialog.y = _y;
        return showDialog(prj, strTag, strAlias, null, null, null);
    }

    public static Boolean showDialog(Project prj, String strTag, String strAlias, String[] options, String sqlConn)
    {
        // sqlConn moves into the third parameter slot of the full overload, while strAlias and
        // options move to the end.
        return showDialog(prj, strTag, sqlConn, null, strAlias, options);
    }

    /**
     * Returns true when a dialog closed without ok or the tag is empty or "*". It returns false
     * for a $digits$ placeholder, when everything is already known, when newTagDB is off, or on an
     * exception.
     */
    public static Boolean showDialog(Project prj, String strTag, String sqlConn, TreeTagUnit objTag, String strAlias, String[] options)
    {
        isRun = true;
        Boolean isAddTag = false;

        try
        {
            // A null strTag throws here; the outer catch swallows it and the method returns false.
            strTag = strTag.trim();

            //new DB
            if (ProjectDataConstants.newTagDB)
            {
                // The connection is combined into the tag before any lookup, so all later database
                // checks use the connection-qualified form.
                strTag = data.addConn2Tag(strTag, sqlConn);

                // Equation: each tag found inside it has its tildes removed in place, unless the
                // whole expression is an OPC tag.
                if (strTag.startsWith("="))
                {
                    if (!Utility.isTagOPC(prj, strTag))
                    {
                        final ArrayList<String> tags = data.findTags(strTag, true);
                        for (String tagPart : tags)
                        {
                            final String tagCopy = new String(tagPart);
                            tagCopy.matches("^.*\\$[0-9]*\\$.*$");
                            final String tagWithoutTildes = tagCopy.replaceAll("[~]+", "");
                            if (!tagPart.equals(tagWithoutTildes))
                            {
                                // String.replace substitutes every occurrence of this part in the
                                // equation, not just the first one.
                                strTag = strTag.replace(tagPart, tagWithoutTildes);
                            }
                        }
                    }
                }
                else
                {
                    // Placeholder tags such as "Motor$1$Speed" or "Motor$$" match, because the
                    // digits between the dollar signs are optional. They store the cleaned tag and
                    // return false without any dialog.
                    if (strTag.matches("^.*\\$[0-9]*\\$.*$"))
                    {
                        if (!Utility.isTagOPC(prj, strTag))
                        {
                            strTag = strTag.replaceAll("[~]+", "");
                        }
                        tagModifiedConn = strTag;
                        isRun = false;
                        return false;
                    }

                    if (!Utility.isTagOPC(prj, strTag))
                    {
                        strTag = strTag.replaceAll("[~]+", "");
                    }

                    // Nothing remains to add, so this counts as success.
                    if (strTag.isEmpty() || strTag.equals("*"))
                    {
                        tagModifiedConn = strTag;
                        isRun = false;
                        return true;
                    }
                }

                // Set before any dialog opens, so callers still get the normalized tag when every
                // entry already exists.
                tagModifiedConn = strTag;
                try
                {
                    if (strTag.startsWith("="))
                    {
                        //EQUATION
                        final ArrayList<String> tags = data.findTags(strTag, false);
                        for (String str : tags)
                        {
                            // Once one dialog has returned true, the remaining tags are skipped
                            // without opening dialogs.
                            if (!isAddTag)
                            {
                                if (str.matches("^.*\\$[0-9]*\\$.*$"))
                                {
                                    //nedat dialog
                                } else if (!prj.getData().db.hasTag(str))
                                {
                                    final boolean openAddTagJDialog = openAddTagDialogWithOptions(prj, str, strAlias, options, objTag);
                                    if (openAddTagJDialog)
                                    {
                                        isAddTag = true;
                                    }
                                }
                            }
                        }
                        // The aliases loop shares the isAddTag gate with the tags loop, so a true
                        // result from a tag dialog also suppresses all alias dialogs.
                        final ArrayList<String> aliases = data.findAliases(strTag, false);
                        for (int i = 0; i < aliases.size(); i++)
                        {
                            if (!isAddTag)
                            {
                                String str = aliases.get(i);
                                if (!prj.getData().db.hasAlias(str))
                                {
                                    // "*" is prefixed because openAddTagDialog drops the first
                                    // character of the alias it receives.
                                    final boolean openAddTagJDialog = openAddTagDialog(prj, "*" + str, sqlConn, objTag);
                                    if (openAddTagJDialog)
                                    {
                                        isAddTag = true;
                                    }
                                }
                            }
                        }
                    } else
                    {
                        if (data.isAlias(strTag)) //alias
                        {
                            if (!prj.getData().db.hasAlias(strTag))
                            {
                                // strTag is passed unchanged, so its first character is dropped
                                // inside openAddTagDialog.
                                final boolean openAddTagJDialog = openAddTagDialog(prj, strTag, sqlConn, objTag);
                                isAddTag = openAddTagJDialog; // nemy najit alias
                            }
                        } else // tag
                        {
                            if (!prj.getData().db.hasTag(strTag))
                            {
                                final boolean openAddTagJDialog = openAddTagDialogWithOptions(prj, strTag, strAlias, options, objTag);
                                isAddTag = openAddTagJDialog; // nemy najit tag                                   
                            }
                        }
                    }
                } catch (Exception ex)
                {
                    // Only this inner failure is logged; failures before it reach the outer catch
                    // and are silently ignored.
                    data.printStackTrace(ex);
                }
            }
        } catch (Exception ex)
        {
        }

        isRun = false;
        return isAddTag;
    }

    /**
     * Forwards with no params array, so no MSTRING conversion takes place.
     */
    public static Boolean addWithoutDialog(Project prj, String strTag, String strAlias, String _resultRef, String paramValue1, boolean multiple_references)
    {
        return addWithoutDialog(prj, strTag, strAlias, _resultRef, paramValue1, multiple_references, null);
    }

    public static Boolean addWithoutDialog(Project prj, String strTag, String strAlias, boolean multiple_references, String[] params)
    {
        return addWithoutDialog(prj, strTag, strAlias, null, null, multiple_references, params);
    }

    /**
     * Adds each unknown tag under a unique alias, optionally marks it as a multi-string, and
     * counts references. It returns true whenever at least one tag was given, even if individual
     * entries failed, because the per-tag exceptions are swallowed.
     */
    public static Boolean addWithoutDialog(Project prj, String strTag, String strAlias, String _resultRef, String paramValue1, boolean multiple_references, String[] params)
    {
        ArrayList<String> tagList = new ArrayList<>();
        ArrayList<String> aliasList = new ArrayList<>();

        if (strTag.startsWith("="))
        {
            tagList = data.findTags(strTag, false);
            aliasList = data.findAliases(strTag, false);
        } else
        {
            tagList.add(strTag);
            aliasList.add(strAlias);
        }

        // Missing aliases default to the tag itself: tags [A,B,C] with aliases [x] become aliases
        // [x,B,C].
        while (aliasList.size() < tagList.size())
        {
            aliasList.add(tagList.get(aliasList.size()));
        }

        if (!tagList.isEmpty())
        {
            for (int i = 0; i < tagList.size(); i++)
            {
                try
                {
                    String alias = aliasList.get(i);
                    String _tag = tagList.get(i);

                    if (!prj.getData().db.hasTag(_tag))
                    {
                        // Renaming is capped at 10000 attempts; addValue runs afterwards with
                        // whatever candidate the loop reached.
                        int index = 10000;
                        while (prj.getData().db.hasAlias(alias) && --index >= 0)
                        {
                            alias = data.addIndex2Text(alias);
                        }
                        prj.getData().db.addValue(alias, _tag);
                    }

                    // multiple types //
                    if (params != null && params.length > 0 && params[0].equalsIgnoreCase("MSTRING"))
                    {
                        String dbAlias = prj.getData().db.getDbTag().get(_tag);
                        // The unit is looked up through the alias already stored for the tag,
                        // falling back to this loop's alias when the tag has none.
                        TagUnitNew obj = (TagUnitNew) prj.getData().db.getDbAlias().get(dbAlias != null ? dbAlias : alias);
                        if (obj == null)
                        {
                            obj = new TagUnitNew(alias, _tag);
                        }

                        obj.setType(1);
                        ProjectData.paramsData o = new ProjectData.paramsData();
                        o.name = "general";
                        o.length = 30;
                        List<String> list = new ArrayList<>();
                        list.add(new Gson().toJson(o, ProjectData.paramsData.class));
                        // The path is a JSON list whose single element is itself the JSON text of
                        // the paramsData object.
                        obj.setPath(new Gson().toJson(list, List.class));
                    }

                    // References are counted only when both the result reference and the parameter
                    // value are supplied.
                    if (_resultRef != null && paramValue1 != null)
                    {
                        prj.getData().db.increaseReference(tagList.get(i), _resultRef, paramValue1);
                    }
                } catch (Exception ex)
                {
                }
            }
            // The database is written only when multiple_references is true; otherwise the
            // additions stay in memory for the caller to persist.
            if (multiple_references)
            {
                prj.getData().writeTagDb();
            }
            return true;
        } else
        {
            return false;
        }
    }

    // KEY : tag (*@)(~#)
    public static String[] applyTagSets(Project prj, String strTag)
    {
        // Uses an empty connection, so "=expr;name" inputs look up "name@" in the tag map.
        return applyTagSets(prj, strTag, "");
    }

    /**
     * Returns {tag, alias}; either part is "" when it can't be resolved, and both are "" if an
     * exception occurs.
     */
    public static String[] applyTagSets(Project prj, String strTag, String strConn)
    {
        String tag = "";
        String alias = "";

        try
        {
            if (strTag.startsWith("="))
            {
                // The form "=expr;name" keeps the whole string as the tag and looks up the alias
                // by name plus connection, so "=a+b;Sum" with connection "PLC1" looks up
                // "Sum@PLC1".
                if (strTag.matches("^=.+;.+$"))
                {
                    tag = strTag;
                    final String[] split = strTag.split(";");
                    if (split != null && split.length >= 2)
                    {
                        String curAlias = (String) prj.getData().db.getDbTag().get(split[1] + "@" + strConn);
                        if (curAlias != null)
                        {
                            alias = curAlias;
                        }
                    }
                } else
                {
                    // Other equations are delegated to the converter, whose result holds the alias
                    // at index 0 and the tag at index 1.
                    final String[] equationConvert = EquationConverter.convertEquation(prj, strTag);
                    alias = equationConvert[0];
                    tag = equationConvert[1];
                }
            } else if (data.isAlias(strTag))//alias
            {
                TagUnitNew xTag = prj.getData().db.getTagUnitForAlias(strTag);
                if (xTag != null)
                {
                    tag = xTag.getTag();
                    alias = xTag.getAlias();
                } else
                {
                    // An unknown alias keeps its text without asterisks, and the tag stays "".
                    alias = strTag.replace("*", "");
                }
            } else //tag
            {
                TagUnitNew xTag = prj.getData().db.getTagUnitForTag(strTag);
                if (xTag != null)
                {
                    tag = xTag.getTag();
                    alias = xTag.getAlias();
                } else
                {
                    // An unknown tag is returned as is, and the alias stays "".
                    tag = strTag;
                }
            }
        } catch (Exception ex)
        {
        }

        return new String[]
        {
            tag, alias
        };
    }

    /**
     * If not unique, adds index to given alias.
     */
    private static String uniqueAlias(Project prj, String proposedAlias)
    {
        // index is pre-incremented, so the first suffix tried is 2: if "Pump" is taken, the next
        // candidate is addIndex2Text("Pump", 2). The loop gives up at 9999, and on an exception it
        // returns the last candidate.
        String strAlias = proposedAlias;
        try
        {
            int index = 1;
            while (prj.getData().db.hasAlias(strAlias) && ++index < 10000)
            {
                strAlias = data.addIndex2Text(strAlias, index);
            }
        } catch (Exception ex)
        {

        }
        return strAlias;
    }

    /**
     * Drops the first character of strAlias (the caller's "*" marker or equivalent) and builds
     * "alias@conn" for the dialog. Returns true when the dialog was not confirmed with ok.
     */
    private static boolean openAddTagDialog(Project prj, String strAlias, String strConn, TreeTagUnit objTag)
    {
        boolean isAdd;

        strAlias = strAlias.substring(1, strAlias.length());
        String hasTagAlias = strAlias + "@" + strConn;

        TagObj objAnimTag = new TagObj();
        objAnimTag.setTreeTagUnit(new TreeTagUnit(strAlias, hasTagAlias));

        if (objTag == null)
        {
            objTag = new TreeTagUnit(strAlias, hasTagAlias);
        }

        JTextField tfAlias = new JTextField(hasTagAlias);
        // With no connection, the field starts empty rather than showing "alias@".
        if (strConn.isEmpty())
        {
            tfAlias.setText("");
        }
        AnimTagJPanel pomPanelXml = new AnimTagJPanel(tfAlias, "Tag", "", prj.getPathProj() + File.separator + "neco", false, false, false, false, "");

        AddTagJDialog AddTagJDialog = new AddTagJDialog(
                WindowManager.getDefault().getMainWindow(),
                true,
                null,
                prj,
                objAnimTag,
                pomPanelXml,
                strConn,
                strAlias,
                objTag,
                true,
                true,
                false,
                TagDatabaseDialog.x,
                TagDatabaseDialog.y);
        // The panel needs a back-reference to the dialog that hosts it.
        pomPanelXml.addTagJDialog = AddTagJDialog;

        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null)
        {
            AddTagJDialog.setLocationRelativeTo(tc.getRootPane());
        }
        AddTagJDialog.setVisible(true);
        // okTag is read after setVisible returns and overwrites tagModifiedConn even when the
        // dialog was not confirmed.
        tagModifiedConn = AddTagJDialog.okTag;
        if (AddTagJDialog.ok)
        {
            isAdd = false;
        } else
        {
            isAdd = true; // add another manually
        }

        return isAdd;
    }

    /**
     * Splits strTag at "@": the part before gives a unique alias unless strAlias is supplied, and
     * the part after becomes the address. Without "@", both stay "". Returns true when the dialog
     * was not confirmed with ok.
     */
    private static boolean openAddTagDialogWithOptions(Project prj, String strTag, String strAlias, String[] options, TreeTagUnit objTag)
    {
        boolean isAdd;

        String addr = "";
        String _alias = "";

        String[] s = strTag.split("@");
        if (s != null && s.length >= 2)
        {
            if (strAlias != null && !strAlias.isEmpty())
            {
                _alias = strAlias;
            } else
            {
                _alias = uniqueAlias(prj, s[0]);
            }
            addr = s[1];
        }

        TagObj objAnimTag = new TagObj();
        objAnimTag.setTreeTagUnit(new TreeTagUnit(_alias, strTag));

        if (objTag == null)
        {
            objTag = new TreeTagUnit(_alias, strTag);
        }
        if (options != null)
        {
            // A non-null options array is indexed up to 5, so it must hold at least six entries. A
            // "string" type at index 2 sets type 1 with the length taken from index 3.
            if (options[2] != null && !options[2].trim().isEmpty() && options[2].equalsIgnoreCase("string"))
            {
                objTag.setType(1);
                ProjectData.paramsData o = new ProjectData.paramsData();
                o.name = "siemens";
                Integer value = 30;
                try
                {
                    // An unparsable or null length keeps the default of 30.
                    value = Integer.valueOf(options[3]);
                } catch (Exception ex)
                {

                }
                o.length = value;
                List<String> list = new ArrayList<>();
                list.add(new Gson().toJson(o, ProjectData.paramsData.class));
                objTag.setPath(new Gson().toJson(list, List.class));
            }
            // Description and format are applied only when they are non-blank.
            if (options[4] != null && !options[4].trim().isEmpty())
            {
                objTag.setDescription(options[4]);
            }
            if (options[5] != null && !options[5].trim().isEmpty())
            {
                objTag.setFormat(options[5]);
            }

        }

        AddTagJDialog AddTagJDialog = new AddTagJDialog(
                WindowManager.getDefault().getMainWindow(),
                true,
                null,
                prj,
                objAnimTag,
                null,
                addr,
                _alias,
                objTag,
                true,
                true,
                true,
                TagDatabaseDialog.x,
                TagDatabaseDialog.y);

        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null)
        {
            AddTagJDialog.setLocationRelativeTo(tc.getRootPane());
        }

        AddTagJDialog.setVisible(true);
        // As in openAddTagDialog, the confirmed tag replaces tagModifiedConn whether or not ok was
        // chosen.
        tagModifiedConn = AddTagJDialog.okTag;
        if (AddTagJDialog.ok)
        {
            isAdd = false;
        } else
        {
            isAdd = true; // add another manually
        }

        return isAdd;
    }
}
