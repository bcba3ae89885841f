package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import objects.AttrSet;
import objects.AttrSetList;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;

/*
 * Dialog for setting min/max values and tag bindings on animation attribute sets.
 */
public class AnimSetMinmaxJDialog extends JDialog {
    private JComboBox<String> jComboBoxTagConnection;
    private JPanel jPanelDate;
    private JPanel jPanelIncDec;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelSlider;
    private JPanel jPanelString;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonInterval8;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonTime8;
    private JTabbedPane jTabbedPaneProperty;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private Project project = null;
    private animObject obj = null;
    private AttrSetList attrSetList = null;
    private Integer type = 0;
    private List<AttrSet> list = null;
    private Boolean isComponent = null;
    private String view = null;
    private AttrSetList orgAttrSetList;
    private String tagDbPrefix = null;
    private String id = null;
    public boolean set = false;

    /**
     * Missing data is replaced with an empty instance, so the checks can read its fields without a
     * null test. The instance is not stored back on the set.
     */
    private static AttrSetData ensureData(AttrSetData data) {
        if (data == null) {
            data = new AttrSetData();
        }
        return data;
    }

    /**
     * This builds a numeric set with the 16-bit signed range from -32768 to 32767 as its default
     * minimum and maximum. It uses the current screen connection when one is available.
     */
    private static AttrSet createNumericSet(int batchID) {
        AttrSet attrSet = new AttrSet();
        attrSet.batchID = batchID;
        attrSet.data = new AttrSetData();
        attrSet.data.setType = "numeric";
        ProjectData.obrazovka screen = CheckTagGui.aktSpojeni();
        if (screen != null) {
            attrSet.data.connection = screen.connection;
        }
        attrSet.data.valueMin = "-32768";
        attrSet.data.valueMax = "32767";
        return attrSet;
    }

    /**
     * This validates and applies the click, down and up attribute sets, updates tag database
     * reference counts, and then writes the sets to the animated object. It returns false if the
     * check fails or the user cancels a tag dialog.
     */
    private boolean applyAttrSets() {
        int i;
        String oldTag;
        boolean isError = false;

        ArrayList<String> registers = new ArrayList<>();
        // Components skip the whole validation and tag database pass, and only their attribute
        // sets are copied and saved.
        if (!this.isComponent) // not component
        {
            // check that every tag or memory set has an effective tag
            for (AttrSet prop : this.attrSetList.listClick) {
                AttrSetData propData = ensureData(prop.data);
                if ((propData.mainType != null)
                        && (propData.mainType.equalsIgnoreCase("tag") || propData.mainType.equalsIgnoreCase("memory"))
                        && !isEffectiveLine(prop.tag)) {
                    isError = true;
                }
            }

            for (AttrSet prop : this.attrSetList.listDown) {
                AttrSetData propData = ensureData(prop.data);
                if ((propData.mainType != null)
                        && (propData.mainType.equalsIgnoreCase("tag") || propData.mainType.equalsIgnoreCase("memory"))
                        && !isEffectiveLine(prop.tag)) {
                    isError = true;
                }
            }

            for (AttrSet prop : this.attrSetList.listUp) {
                AttrSetData propData = ensureData(prop.data);
                if ((propData.mainType != null)
                        && (propData.mainType.equalsIgnoreCase("tag") || propData.mainType.equalsIgnoreCase("memory"))
                        && !isEffectiveLine(prop.tag)) {
                    isError = true;
                }
            }

            if (isError) {
                // not set tag or memory into the all tabs
                new OptionPaneDialogs().MessageDialog(this, bundle.getString("NOT-SET-TAG"), bundle.getString("SET-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                return false;
            }

            // click
            for (AttrSet prop : this.attrSetList.listClick) {
                if (!validateAttrSet(prop, registers)) {
                    return false;
                }
            }

            // down
            for (AttrSet prop : this.attrSetList.listDown) {
                if (!validateAttrSet(prop, registers)) {
                    return false;
                }
            }

            // up
            for (AttrSet prop : this.attrSetList.listUp) {
                if (!validateAttrSet(prop, registers)) {
                    return false;
                }
            }

            // TagDB Remove old and Add new
            ArrayList<String> oldList = new ArrayList<>();

            // The old list is built from the snapshot taken when the dialog opened or at the last
            // apply. Non-numeric min or max values are tag references, so they are collected
            // alongside the main tag in the same way that validateAttrSet registers them.
            for (AttrSet old : orgAttrSetList.listClick) {
                if (!old.tag.isEmpty()) {
                    oldList.add(old.tag);
                    if (!data.isNumber(old.data.valueMin)) {
                        oldList.add(old.data.valueMin);
                    }
                    if (!data.isNumber(old.data.valueMax)) {
                        oldList.add(old.data.valueMax);
                    }
                } else if ((old.data != null)
                        && old.data.mainType.equalsIgnoreCase("script")) {
                    collectScriptTags(old, oldList);
                }
            }

            for (AttrSet old : orgAttrSetList.listDown) {
                if (!old.tag.isEmpty()) {
                    oldList.add(old.tag);
                    if (!data.isNumber(old.data.valueMin)) {
                        oldList.add(old.data.valueMin);
                    }
                    if (!data.isNumber(old.data.valueMax)) {
                        oldList.add(old.data.valueMax);
                    }
                } else if ((old.data != null)
                        && old.data.mainType.equalsIgnoreCase("script")) {
                    collectScriptTags(old, oldList);
                }
            }

            for (AttrSet old : orgAttrSetList.listUp) {
                if (!old.tag.isEmpty()) {
                    oldList.add(old.tag);
                    if (!data.isNumber(old.data.valueMin)) {
                        oldList.add(old.data.valueMin);
                    }
                    if (!data.isNumber(old.data.valueMax)) {
                        oldList.add(old.data.valueMax);
                    }
                } else if ((old.data != null)
                        && old.data.mainType.equalsIgnoreCase("script")) {
                    collectScriptTags(old, oldList);
                }
            }

            // new tags added to list, tags still in use are removed from the old list
            ArrayList<String> newList = new ArrayList<>();
            boolean found;
            // Each tag in registers consumes at most one matching entry from oldList, so
            // references are counted per occurrence. For example, if a tag was used twice before
            // and three times now, two entries cancel out and the third is increased once. Tags
            // left in oldList afterwards are no longer used and get decreased.
            for (String tag : registers) {
                found = false;
                for (i = 0; i < oldList.size(); i++) {
                    oldTag = oldList.get(i);
                    if (tag.equals(oldTag)) {
                        oldList.remove(i);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    newList.add(tag);
                }
            }

            // Old references are decreased before new ones are increased, and both are keyed by
            // the prefix plus view and by the id. Without a project no counts change, but the
            // attribute sets are still saved below.
            if (this.project != null) {
                for (String old : oldList) {
                    project.getData().db.decreaseReference(old, this.tagDbPrefix + this.view, this.id);
                }

                for (String add : newList) {
                    project.getData().db.increaseReference(add, tagDbPrefix + view, this.id);
                }

            }
            
        }
        // The snapshot is refreshed after the tag database has been updated, so the next apply
        // compares against what was just registered and not against the state when the dialog
        // opened. It is refreshed for components too, even though no reference counting runs for
        // them.
        this.orgAttrSetList = new AttrSetList();
        this.orgAttrSetList.copy(this.attrSetList);

        if (this.obj != null) {
            this.obj.attrSetList = new AttrSetList();
            this.obj.attrSetList.copy(this.attrSetList);
            this.obj.saveToSVG();
            // Any failure to mark the current handle as modified is ignored, because the object
            // has already been saved.
            try {
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * This resolves every tag that a set refers to through the tag database dialog and adds the
     * chosen tags to registers. It returns false only when a dialog is cancelled.
     */
    private boolean validateAttrSet(AttrSet props, ArrayList<String> registers) {
       
        AttrSetData attrData = ensureData(props.data);
        String tag, type, alias;
        String[] t;
        boolean visibility = false;
        if (attrData.mainType != null) {
            type = attrData.mainType;
            if (type.equalsIgnoreCase("tag")) // mainType = tag
            {
                tag = props.tag;
                alias = "";

                // A tag of the form "=x;y" is split into an alias part and a tag part. Only the
                // first two segments are used.
                if (tag.startsWith("=") && tag.contains(";")) {
                    t = tag.split(";");
                    if (t != null && t.length >= 2) {
                        alias = t[0];
                        tag = t[1];
                    }
                }
                // A trailing "@connection" is stripped here, because the connection from the
                // attribute data is appended again when the unit is built. Tags starting with "*"
                // are left as they are.
                if (!tag.startsWith("*") && tag.contains("@")) {
                    t = tag.split("@");
                    if (t != null && t.length > 0) {
                        tag = t[0];
                    }
                }

                // unit
                TreeTagUnit unit = new TreeTagUnit(props.alias, tag + "@" + attrData.connection);
                unit.setType(0);
                // The selected tab decides the unit type and its format path. The numeric tab uses
                // type 0 with index 0 to 3 for decimal, hex, octal and binary, the string tab uses
                // type 1, the date tab uses type 2, and the multiple choice tab uses type 4.
                // Nothing here depends on the set's own type.
                if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelNumeric)) // mainType = numeric
                {
                    if (this.jRadioButtonNumericDec3.isSelected()) {
                        unit.setPath("[\"0\"]");
                    } else if (this.jRadioButtonNumericHex3.isSelected()) {
                        unit.setPath("[\"1\"]");
                    } else if (this.jRadioButtonNumericOct3.isSelected()) {
                        unit.setPath("[\"2\"]");
                    } else if (this.jRadioButtonNumericBin3.isSelected()) {
                        unit.setPath("[\"3\"]");
                    }
                } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelString)) // mainType = string
                {
                    unit.setType(1);
                    try {
                        ProjectData.paramsData param = new ProjectData.paramsData();
                        param.name = attrData.stringType;
                        try {
                            // A non-numeric length or ends value is ignored and leaves that field
                            // at its default.
                            param.length = Integer.valueOf(attrData.stringLength);
                        } catch (NumberFormatException numberFormatException) {
                        }
                        try {
                            param.ends = Integer.valueOf(attrData.stringEnds);
                        } catch (NumberFormatException numberFormatException) {
                        }
                        param.bits = attrData.stringBits;
                        List<String> stringList = new ArrayList<>();
                        stringList.add(new Gson().toJson(param, ProjectData.paramsData.class));
                        unit.setPath(new Gson().toJson(stringList, List.class));
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelMultipleChoice)) // mainType = state
                {
                    unit.setType(4);
                    try {
                        List<String> stringList = new ArrayList<>();
                        stringList.add(new Gson().toJson(attrData.tableMultipleChoiceTranslation, LinkedHashMap.class));
                        unit.setPath(new Gson().toJson(stringList, List.class));
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelDate)) // mainType = date
                {
                    unit.setType(2);
                    if (this.jRadioButtonDate8.isSelected()) {
                        unit.setPath("[\"0\"]");
                    } else if (this.jRadioButtonTime8.isSelected()) {
                        unit.setPath("[\"1\"]");
                    } else if (this.jRadioButtonDateTime8.isSelected()) {
                        unit.setPath("[\"2\"]");
                    } else if (this.jRadioButtonInterval8.isSelected()) {
                        unit.setPath("[\"3\"]");
                    }
                }

                // go to TagDB
                if (this.project != null) {
                    // A tag or connection containing a "$digits$" placeholder is resolved at run
                    // time, so it is not looked up in the tag database and not registered. The min
                    // and max values and the script tags follow the same rule.
                    visibility = (tag.matches("^.*\\$[0-9]+\\$.*$") || attrData.connection.matches("^.*\\$[0-9]+\\$.*$")) ? true : false;
                    if (visibility == false) {

                        // VYBER Tag
                        Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, (GlobalData.Data.showAlias) ? "*" + props.alias : tag, attrData.connection, unit, null, null);
                        // Cancelling the tag dialog aborts the whole apply and returns false
                        // before anything is saved. Any sets already processed may already have
                        // their tags rewritten, though, and those changes stay in place.
                        if (tagDialogCancel) {
                            return false;
                        }

                        try {
                            String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, (String) this.jComboBoxTagConnection.getSelectedItem());

                            // When the tag was written as "=alias;tag", the alias prefix is put
                            // back in front of the tag that was picked, so the equation form
                            // survives the dialog.
                            if (alias.isEmpty()) {
                                props.tag = tagData[0];
                            } else {
                                props.tag = alias + ";" + tagData[0];
                            }

                            props.alias = tagData[1];
                        } catch (Exception ex) {
                        }

                        if (!props.tag.trim().isEmpty()) {
                            registers.add(props.tag);
                        }
                    }

                    if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelNumeric)
                            || this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelIncDec)
                            || this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelSlider)) // mainType = numeric
                    {
                        // min
                        if ((props.data.valueMin != null)
                                && !data.isNumber(props.data.valueMin)) // not a number
                        {
                            visibility = (props.data.valueMin.matches("^.*\\$[0-9]+\\$.*$") || attrData.connection.matches("^.*\\$[0-9]+\\$.*$")) ? true : false;
                            if (visibility == false) {
                                Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, (GlobalData.Data.showAlias) ? "*" + props.data.aliasMin : props.data.valueMin, attrData.connection, unit, null, null);
                                if (tagDialogCancel) {
                                    return false;
                                }

                                try {
                                    String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, (String) this.jComboBoxTagConnection.getSelectedItem());

                                    props.data.valueMin = tagData[0];
                                    props.data.aliasMin = tagData[1];
                                } catch (Exception ex) {
                                }

                                if (!props.data.valueMin.trim().isEmpty()) {
                                    registers.add(props.data.valueMin);
                                }
                            }
                        }
                        // max
                        if ((props.data.valueMax != null)
                                && !data.isNumber(props.data.valueMax)) // not a number
                        {
                            visibility = (props.data.valueMax.matches("^.*\\$[0-9]+\\$.*$") || attrData.connection.matches("^.*\\$[0-9]+\\$.*$")) ? true : false;
                            if (visibility == false) {
                                Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, (GlobalData.Data.showAlias) ? "*" + props.data.aliasMax : props.data.valueMax, attrData.connection, unit, null, null);
                                if (tagDialogCancel) {
                                    return false;
                                }

                                try {
                                    String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, (String) this.jComboBoxTagConnection.getSelectedItem());
                                    props.data.valueMax = tagData[0];
                                    props.data.aliasMax = tagData[1];
                                } catch (Exception ex) {
                                }

                                if (!props.data.valueMax.trim().isEmpty()) {
                                    registers.add(props.data.valueMax);
                                }
                            }
                        }
                    }
                }
            } else if (type.equalsIgnoreCase("script")
                    && attrData.scriptFunctionParameters != null
                    && !attrData.scriptFunctionParameters.isBlank()) { 
                try {
                        String connection = "";
                        try
                        {
                            connection = this.obj.getObrConnection();
                        }
                        catch (Exception e)
                        {
                           
                        }
                        
                        // When no object connection can be obtained, the connection falls back to
                        // "script".
                        if(connection == null || connection.isBlank()) connection = "script";
                        
                        // The parameters are stored as a JSON list of lists, and element 1 of each
                        // inner list holds the value. An entry beginning with "=" is an equation
                        // that is scanned for tags and aliases, an entry matching "x@y" is a tag,
                        // and an entry beginning with "*" is an alias.
                        final Type aType = new TypeToken<List<List<String>>>() {}.getType();
                        final List<List<String>> params = new Gson().fromJson(attrData.scriptFunctionParameters, aType);

                        if(params == null || params.isEmpty())
                            return true;
                        
                        final List<String> tags = new ArrayList<String>();
                        final List<String> aliases = new ArrayList<String>();
                                
                        for(final List<String> param : params)
                        {
                            if(param == null || param.size() < 2)
                                continue;
                            
                            final String p = param.get(1);
                            
                            if(p == null || p.isBlank())
                                continue;
                            
                            if(p.startsWith("="))
                            {
                                ArrayList<String> t1 =  data.findTags(p, false);
                                
                                if(t1 != null)
                                    for(final String tt1: t1)
                                        if(!tags.contains(tt1))
                                             tags.add(tt1);
                                
                                t1 = data.findAliases(p, false);
                                
                                if(t1 != null)
                                    for(final String tt1: t1)
                                        if(!aliases.contains(tt1))
                                             aliases.add(tt1);
                                
                                continue;
                            }
                            else if(p.matches("^.+@.+$"))
                            {
                                tags.add(p);
                                continue;
                            }
                            else if(p.startsWith("*"))
                            {
                                aliases.add(p);           
                            }
                            
                        } // param
                        
                        // WORK WITH TAGS
                        if(!tags.isEmpty()) // SHOW AND CHECK TAG DIALOG
                        {
                            for(String t1: tags)
                            {
                                if(t1.matches("^.*\\$[0-9]+\\$.*$")) continue;
                                
                                Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, t1, connection);
                                if (tagDialogCancel) {
                                    return false;
                                }
                        
                                try  {
                                        String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, connection);
                                        t1 = tagData[0];
                                    } catch (Exception ex) {
                                    }

                                    if (!t1.isBlank()) 
                                    {
                                            registers.add(t1);
                                    }
                                
                            }
                        } // TAG
                        
                        if(!aliases.isEmpty())
                        {
                            for(String t1: aliases)
                            {
                                if(t1.matches("^.*\\$[0-9]+\\$.*$")) continue;
                                
                                String atag;
                                //BUT IF EXISTS ALIAS, POST IT WITHOUT MODAL
                                if(this.project.getData().db.hasAlias(t1))
                                {
                                    atag =  this.project.getData().db.getTag(t1);
                                }
                                else
                                {
                                    t1 = t1.replace("*", "");
                                    atag = t1 + "@" + connection;
                                    Boolean tagDialogCancel = TagDatabaseDialog.showDialog(this.project, atag, connection);
                                    if (tagDialogCancel) {
                                        return false;
                                    }

                                    try  {
                                            String[] tagData = TagDatabaseDialog.applyTagSets(this.project, TagDatabaseDialog.tagModifiedConn, connection);
                                            atag = tagData[0];
                                        } catch (Exception ex) {
                                    }
                                    
                                }

                                if (!atag.isBlank()) 
                                {
                                       registers.add(atag);
                                }  
                                
                            }
                        }
                        
                        
                }
                catch (Exception e)
                {
                    
                }
                
                
            }
        }

        return true;
    }

    /**
     * This gathers the tags an old script set referred to, so that their references can be
     * released. Aliases are turned into their tags through the database, and any parse error
     * simply stops the collection.
     */
    private void collectScriptTags(AttrSet old, ArrayList<String> values) {
        if ((old.data.scriptFunctionParameters == null)
                || old.data.scriptFunctionParameters.isBlank()) {
            return;
        }

        try {
            final Type aType = new TypeToken<List<List<String>>>() {}.getType();
            final List<List<String>> params = new Gson().fromJson(old.data.scriptFunctionParameters, aType);

            if ((params == null) || params.isEmpty()) {
                return;
            }

            for (final List<String> param : params) {
                if ((param == null) || (param.size() < 2)) {
                    continue;
                }

                final String p = param.get(1);

                if ((p == null) || p.isBlank()) {
                    continue;
                }

                if (p.startsWith("=")) {
                    ArrayList<String> t1 = data.findTags(p, false);
                    if (t1 != null) {
                        for (final String tt1 : t1) {
                            values.add(tt1);
                        }
                    }

                    t1 = data.findAliases(p, false);
                    if (t1 != null) {
                        for (final String tt1 : t1) {
                            String tag = this.project.getData().db.getTag(tt1);
                            if ((tag != null) && !tag.isBlank()) {
                                values.add(tag);
                            }
                        }
                    }

                    continue;
                }

                if (p.matches("^.+@.+$")) {
                    values.add(p);
                } else if (p.startsWith("*")) {
                    String tag = this.project.getData().db.getTag(p);
                    if ((tag != null) && !tag.isBlank()) {
                        values.add(tag);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * This builds the same tag unit, with the same type and path, as the one built inside
     * validateAttrSet, but it takes its tag from splitEquation.
     */
    private TreeTagUnit createTagUnit(AttrSet props) {
        AttrSet ret = props;

        // unit
        String tag = splitEquation(ret.tag, false, false);
        TreeTagUnit unit = new TreeTagUnit(ret.alias, tag);
        unit.setType(0);
        if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelNumeric)) // mainType = numeric
        {
            if (this.jRadioButtonNumericDec3.isSelected()) {
                unit.setPath("[\"0\"]");
            } else if (this.jRadioButtonNumericHex3.isSelected()) {
                unit.setPath("[\"1\"]");
            } else if (this.jRadioButtonNumericOct3.isSelected()) {
                unit.setPath("[\"2\"]");
            } else if (this.jRadioButtonNumericBin3.isSelected()) {
                unit.setPath("[\"3\"]");
            }
        } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelString)) // mainType = string
        {
            unit.setType(1);
            try {
                ProjectData.paramsData param = new ProjectData.paramsData();
                param.name = ret.data.stringType;
                try {
                    param.length = Integer.valueOf(ret.data.stringLength);
                } catch (NumberFormatException numberFormatException) {
                }
                try {
                    param.ends = Integer.valueOf(ret.data.stringEnds);
                } catch (NumberFormatException numberFormatException) {
                }
                param.bits = ret.data.stringBits;
                List<String> stringList = new ArrayList<>();
                stringList.add(new Gson().toJson(param, ProjectData.paramsData.class));
                unit.setPath(new Gson().toJson(stringList, List.class));
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelMultipleChoice)) // mainType = state
        {
            unit.setType(4);
            try {
                List<String> stringList = new ArrayList<>();
                stringList.add(new Gson().toJson(ret.data.tableMultipleChoiceTranslation, LinkedHashMap.class));
                unit.setPath(new Gson().toJson(stringList, List.class));
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else if (this.jTabbedPaneProperty.getSelectedComponent().equals(this.jPanelDate)) // mainType = date
        {
            unit.setType(2);
            if (this.jRadioButtonDate8.isSelected()) {
                unit.setPath("[\"0\"]");
            } else if (this.jRadioButtonTime8.isSelected()) {
                unit.setPath("[\"1\"]");
            } else if (this.jRadioButtonDateTime8.isSelected()) {
                unit.setPath("[\"2\"]");
            } else if (this.jRadioButtonInterval8.isSelected()) {
                unit.setPath("[\"3\"]");
            }
        }

        return unit;
    }

}
