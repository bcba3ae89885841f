/*
 * Presents one row of a recipe definition table as a NetBeans property-sheet node, where most
 * getters and setters read or write a fixed column of the shared JXTable at the current row index.
 * Type-specific settings are stored as Gson JSON in column 9 and per-language boolean texts in
 * column 13; each options setter parses the stored JSON, changes one field and writes the whole
 * string back. createSheet chooses which properties to show from the type text in column 5, and
 * setType rewrites column 9 for the new type before asking the owning component to recheck and
 * redisplay. Group definitions are converted between a DefaultMutableTreeNode tree and the
 * recipe's index-to-path map. Two inner properties supply combo-box inplace editors for the
 * language and for the type.
 */
package org.renvimex.myscadaproject.recipes;

import com.google.gson.Gson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.lang3.StringUtils;
import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.editor.svgeditor.animations.animDatalog;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/**
 * A node built with the no-argument constructor has no table, so its sheet holds only empty sets;
 * the three-argument constructor binds it to one table row and to the component whose recipe,
 * language and project it reads.
 */
public class RecipesNode extends AbstractNode implements PropertyChangeListener {

    /**
     * Type names and display texts all come from this bundle, and the type branches compare column
     * 5 against these localized strings, so the stored type text must equal a bundle text exactly
     * to be recognised.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/recipes/Bundle");
    private JXTable table = null;
    /**
     * Every accessor reads row at call time, so reassigning this public field points the same node
     * at another table row without rebuilding it.
     */
    public int row = 0;
    public RecipeTopComponent tc = null;
    /**
     * Static, so one instance is shared by every RecipesNode; setMaxLength pushes the new length
     * into its string-type data.
     */
    public static animDatalog objDlg = new animDatalog();
    /**
     * Running key for collectGroupPaths; setGroupDef resets it to zero so the rebuilt map's keys
     * start at 0.
     */
    private int groupCounter = 0;


    /**
     * With table left null, any column accessor called on such a node throws a
     * NullPointerException; only createSheet checks for it.
     */
    public RecipesNode() {
        super(new RecipeNodeChildren());
    }
    
    public RecipesNode(JXTable table, int row, RecipeTopComponent tc) {
        super(new RecipeNodeChildren());
        this.table = table;
        this.row = row;
        this.tc = tc;
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Builds three sets, recipe item, limits and language, and fills them only for a bound table
     * that has rows and a non-negative row; the upper bound of row is not checked here.
     */
    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Sheet.Set set = Sheet.createPropertiesSet();
        set.setDisplayName(bundle.getString("RECIPE-ITEM"));
        set.setShortDescription(bundle.getString("RECIPE-ITEM-DESC"));
        set.setName("recipe");
        Sheet.Set set2 = Sheet.createPropertiesSet();
        set2.setDisplayName(bundle.getString("LANGUAGE"));
        set2.setShortDescription(bundle.getString("LANGUAGE-SELECT"));
        set2.setName("languageSelect");
        Sheet.Set set3 = Sheet.createPropertiesSet();
        set3.setDisplayName(bundle.getString("RECIPE-LIMITS"));
        set3.setShortDescription(bundle.getString("RECIPE-LIMITS-DESC"));
        set3.setName("limits");

        // When this guard fails, all three sets are still added to the sheet, just empty.
        if (table != null && table.getRowCount() > 0 && row >= 0) {
            try {
                // The three-argument Reflection form finds the getDefName and setDefName pair by
                // bean naming; setName afterwards only changes the key the sheet uses for the
                // property.
                PropertySupport.Reflection prop = new PropertySupport.Reflection(this, String.class, "defName");
                prop.setName("propName");
                prop.setDisplayName(bundle.getString("NAME"));
                prop.setShortDescription(bundle.getString("NAME-DESC"));
                set.put(prop);
                prop = new PropertySupport.Reflection(this, String.class, "description");
                prop.setName("propDesc");
                prop.setDisplayName(bundle.getString("DESCRIPTION"));
                prop.setShortDescription(bundle.getString("DESCRIPTION-DESC"));
                set.put(prop);
                // Passing the getter name with a null setter gives a property that has no setter
                // method bound; what it shows comes from getGroup and its editing is left to
                // GroupPropertyEditor.
                prop = new PropertySupport.Reflection(this, String.class, "getGroup", null);
                prop.setName("propGroup");
                prop.setDisplayName(bundle.getString("GROUP"));
                prop.setShortDescription(bundle.getString("GROUP-DESC"));
                prop.setPropertyEditorClass(GroupPropertyEditor.class);
                set.put(prop);
                prop = new PropertySupport.Reflection(this, String.class, "getTag", null);
                prop.setName("propTag");
                prop.setDisplayName(bundle.getString("TAG"));
                prop.setShortDescription(bundle.getString("TAG-DESC"));
                prop.setPropertyEditorClass(TagPropertyEditor.class);
                set.put(prop);
                // For the Boolean wrapper type the bean lookup uses getHidden and setHidden, which
                // is why those accessors return and take Boolean rather than boolean.
                prop = new PropertySupport.Reflection(this, Boolean.class, "hidden");
                prop.setName("propHidden");
                prop.setDisplayName(bundle.getString("HIDDEN"));
                prop.setShortDescription(bundle.getString("HIDDEN-DESC"));
                set.put(prop);
                prop = new PropertySupport.Reflection(this, Boolean.class, "write");
                prop.setName("propWrite");
                prop.setDisplayName(bundle.getString("WRITE"));
                prop.setShortDescription(bundle.getString("WRITE-DESC"));
                set.put(prop);
                // Added for every type; its own setValue does nothing, so a type change reaches
                // the row only through the combo listener calling setType.
                set.put(new TypeProperty(bundle.getString("TYPE")));
                // Chosen by the current type text; for example a value row gets decimals, scale
                // and message in the recipe set plus enable, min and max in the limits set, while
                // a text that matches no type gets only the common properties.
                if (getType().equals(bundle.getString("TYPE-VALUE"))) {
                    prop = new PropertySupport.Reflection(this, Integer.class, "dec");
                    prop.setName("propDec");
                    prop.setDisplayName(bundle.getString("DEC"));
                    prop.setShortDescription(bundle.getString("DEC-DESC"));
                    set.put(prop);
                    prop = new PropertySupport.Reflection(this, String.class, "getScale", null);
                    prop.setName("propScale");
                    prop.setDisplayName(bundle.getString("SCALE"));
                    prop.setShortDescription(bundle.getString("SCALE-DESC"));
                    prop.setPropertyEditorClass(ScaleEditor.class);
                    set.put(prop);
                    prop = new PropertySupport.Reflection(this, String.class, "msg");
                    prop.setName("propMsg");
                    prop.setDisplayName(bundle.getString("MSG"));
                    prop.setShortDescription(bundle.getString("MSG-DESC"));
                    set.put(prop);
                    prop = new PropertySupport.Reflection(this, Boolean.class, "enable");
                    prop.setName("propLimitsEnable");
                    prop.setDisplayName(bundle.getString("ENABLE"));
                    prop.setShortDescription(bundle.getString("ENABLE-DESC"));
                    // Limit-related properties go into set3 so they appear under the separate
                    // limits heading.
                    set3.put(prop);
                    prop = new PropertySupport.Reflection(this, Double.class, "min");
                    prop.setName("propMin");
                    prop.setDisplayName(bundle.getString("MIN"));
                    prop.setShortDescription(bundle.getString("MIN-DESC"));
                    set3.put(prop);
                    prop = new PropertySupport.Reflection(this, Double.class, "max");
                    prop.setName("propMax");
                    prop.setDisplayName(bundle.getString("MAX"));
                    prop.setShortDescription(bundle.getString("MAX-DESC"));
                    set3.put(prop);
                } else if (getType().equals(bundle.getString("TYPE-STRING"))) {
                    // For a string row the parameter is shown through getParameter, which turns
                    // the stored subType number into a name, and edited by ParamEditor.
                    prop = new PropertySupport.Reflection(this, String.class, "getParameter", null);
                    prop.setName("propParam");
                    prop.setDisplayName(bundle.getString("PARAMETER"));
                    prop.setShortDescription(bundle.getString("PARAMETER-DESC"));
                    prop.setPropertyEditorClass(ParamEditor.class);
                    set.put(prop);
                    prop = new PropertySupport.Reflection(this, String.class, "msg");
                    prop.setName("propMsg");
                    prop.setDisplayName(bundle.getString("MSG"));
                    prop.setShortDescription(bundle.getString("MSG-DESC"));
                    set.put(prop);
                    prop = new PropertySupport.Reflection(this, Boolean.class, "enable");
                    prop.setName("propLimitsEnable");
                    prop.setDisplayName(bundle.getString("ENABLE"));
                    prop.setShortDescription(bundle.getString("ENABLE-DESC"));
                    set3.put(prop);
                    prop = new PropertySupport.Reflection(this, Integer.class, "minLength");
                    prop.setName("propMinLength");
                    prop.setDisplayName(bundle.getString("MIN-LENGTH"));
                    prop.setShortDescription(bundle.getString("MIN-LENGTH-DESC"));
                    set3.put(prop);
                    prop = new PropertySupport.Reflection(this, Integer.class, "maxLength");
                    prop.setName("propMaxLength");
                    prop.setDisplayName(bundle.getString("MAX-LENGTH"));
                    prop.setShortDescription(bundle.getString("MAX-LENGTH-DESC"));
                    set3.put(prop);
                } else if (getType().equals(bundle.getString("TYPE-BOOLEAN"))) {
                    // Both texts go through getTextFalse and getTextTrue, so what is shown depends
                    // on whether a language is currently selected.
                    prop = new PropertySupport.Reflection(this, String.class, "textFalse");
                    prop.setName("propFalse");
                    prop.setDisplayName(bundle.getString("TEXT-FALSE"));
                    prop.setShortDescription(bundle.getString("TEXT-FALSE-DESC"));
                    set.put(prop);
                    prop = new PropertySupport.Reflection(this, String.class, "textTrue");
                    prop.setName("propTrue");
                    prop.setDisplayName(bundle.getString("TEXT-TRUE"));
                    prop.setShortDescription(bundle.getString("TEXT-TRUE-DESC"));
                    set.put(prop);
                } else if (getType().equals(bundle.getString("TYPE-MULTIPLE-CHOICE"))) {
                    // The property only ever displays the fixed SET text; the list of choices
                    // itself is handled by MultipleChoicePropertyEditor.
                    prop = new PropertySupport.Reflection(this, String.class, "getSetText", null);
                    prop.setName("propMultiple");
                    prop.setDisplayName(bundle.getString("MULTIPLE"));
                    prop.setShortDescription(bundle.getString("MULTIPLE-DESC"));
                    prop.setPropertyEditorClass(MultipleChoicePropertyEditor.class);
                    set.put(prop);
                } else if (getType().equals(bundle.getString("TYPE-TIME"))) {
                    // Shows the fixed interval text from the bundle; no setter is bound to this
                    // property.
                    prop = new PropertySupport.Reflection(this, String.class, "getDateParameter", null);
                    prop.setName("propDate");
                    prop.setDisplayName(bundle.getString("PARAMETER"));
                    prop.setShortDescription(bundle.getString("PARAMETER-DESC"));
                    set.put(prop);
                }
                // The language selector is only offered when the guard above passed, i.e. for a
                // bound row.
                set2.put(new LanguageSelectionProperty());
            } catch (NoSuchMethodException ex) {
                data.printStackTrace(ex);
            }
        }
        // Sets are put as recipe, limits, language, so the limits set appears before the language
        // set.
        sheet.put(set);
        sheet.put(set3);
        sheet.put(set2);
        return sheet;
    }

    /**
     * Column 9 holds the JSON options for the row's type. Column 13 holds the per-language texts
     * as a map from language code to a list.
     */
    public String getParams() {
        // Returns the raw column 9 string without parsing; the cast expects a String in that cell.
        return (String) table.getValueAt(row, 9);
    }

    public void setParams(String params) {
        table.setValueAt(params, row, 9);
    }

    public String getParamsLangs() {
        return (String) table.getValueAt(row, 13);
    }

    public void setParamsLangs(String paramsLangs) {
        table.setValueAt(paramsLangs, row, 13);
    }

    /**
     * Plain column accessors follow: name is column 1, group 2, description 3, tag 4, type 5,
     * hidden 7 and write 8; their casts expect String or Boolean in those cells.
     */
    public String getDefName() {
        return (String) table.getValueAt(row, 1);
    }

    public void setDefName(String name) {
        table.setValueAt(name, row, 1);
    }

    public String getGroup() {
        return (String) table.getValueAt(row, 2);
    }

    public void setGroup(String group) {
        // A null group is ignored, so this setter can never clear the cell.
        if (group != null) {
            table.setValueAt(group, row, 2);
        }
    }

    /**
     * Unlike the single-argument form, this writes to the recipe item at index row rather than to
     * the table, then fires a row update so the table model reports the row as changed.
     */
    public void setGroup(String group, Map<String, String> groupLangs) {
        ProjectData.recipeItem item = tc.recipe.items.get(row);
        // A null item leaves everything unchanged, including the table notification.
        if (item != null) {
            item.group = group;
            if (groupLangs != null) {
                item.groupLangs = groupLangs;
            } else {
                item.groupLangs = null;
            }
            // The cast requires the table's model to be a DefinitionTableModel.
            DefinitionTableModel model = (DefinitionTableModel)table.getModel();
            model.fireTableRowsUpdated(row, row);
        }
    }
    
    /**
     * Replaces the recipe's group map with the leaf paths of the given tree and sets
     * tc.recipe.groups to null. Example: a root with children A (holding B and C) and D yields 0
     * to [A, B], 1 to [A, C] and 2 to [D].
     */
    public void setGroupDef(DefaultMutableTreeNode group) {
        tc.recipe.groupsMap.clear();
        groupCounter = 0;
        // The counter must be zero before this call; otherwise the keys would continue from an
        // earlier call.
        collectGroupPaths(group, tc.recipe.groupsMap);
        tc.recipe.groups = null;
    }

    // Stores the path of every leaf group node (without the root) under a running index.
    private void collectGroupPaths(DefaultMutableTreeNode node, LinkedHashMap<Integer, LinkedList<ProjectData.recipeGroupData>> groupsMap) {
        int i;
        // Inner nodes only recurse; a node without children, including a root with no children at
        // all, is treated as a leaf, and a childless root stores an empty path under key 0.
        if (node.getChildCount() > 0) {
            for (i = 0; i < node.getChildCount(); i++) {
                collectGroupPaths((DefaultMutableTreeNode) node.getChildAt(i), groupsMap);
            }
            return;
        }

        LinkedList<ProjectData.recipeGroupData> groupList = new LinkedList<>();
        TreeNode[] nodes = node.getPath();
        // Index 0 is the root and is skipped; the first node on the path without a user object
        // cuts the path short at that point.
        for (i = 1; i < nodes.length; i++) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes[i];
            ProjectData.recipeGroupData data = (ProjectData.recipeGroupData) n.getUserObject();
            if (data != null) {
                groupList.add(data);
            } else {
                break;
            }            
        }
        // Post-increment: the current counter is used as the key and then advanced.
        groupsMap.put(groupCounter++, groupList);
    }
    
    // Rebuilds the group tree from the stored paths; an empty group text ends a path.
    public DefaultMutableTreeNode groupMapToNode(LinkedHashMap<Integer, LinkedList<ProjectData.recipeGroupData>> groupsMap) {
        // The root carries an empty recipeGroupData object, so it has a user object like every
        // other node.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new ProjectData.recipeGroupData());
        if (groupsMap != null) {
            for (Map.Entry entry : groupsMap.entrySet()) {
                LinkedList<ProjectData.recipeGroupData> groupList = (LinkedList<ProjectData.recipeGroupData>) entry.getValue();
                if (groupList != null) {
                    // Each stored path starts again at the root and descends one level per entry.
                    DefaultMutableTreeNode groupNode = root;
                    for (ProjectData.recipeGroupData g : groupList) {
                        if (!g.text.trim().isEmpty()) {
                            boolean isChild = false;
                            // Children are matched by exact, untrimmed text, and an existing match
                            // is reused, so shared prefixes merge. Example: paths [A, B] and [A,
                            // C] produce a single A node with children B and C.
                            for (int i = 0; i < groupNode.getChildCount(); i++) {
                                DefaultMutableTreeNode n = (DefaultMutableTreeNode) groupNode.getChildAt(i);
                                ProjectData.recipeGroupData gc = (ProjectData.recipeGroupData) n.getUserObject();
                                if (gc != null && g.text.equals(gc.text)) {
                                    isChild = true;
                                    groupNode = n;
                                    break;
                                }
                            }
                            
                            // A missing level is created from a new recipeGroupData built from g,
                            // appended after existing siblings and descended into.
                            if (!isChild) {
                                DefaultMutableTreeNode n = new DefaultMutableTreeNode(new ProjectData.recipeGroupData(g));
                                groupNode.add(n);
                                groupNode = n;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        return root;
    }
    
    public String getDescription() {
        return (String) table.getValueAt(row, 3);
    }

    public void setDescription(String description) {
        table.setValueAt(description, row, 3);
    }

    public String getTag() {
        return (String) table.getValueAt(row, 4);
    }

    public void setTag(String tag) {
        table.setValueAt(tag, row, 4);
    }

    public Boolean getHidden() {
        return (Boolean) table.getValueAt(row, 7);
    }

    public void setHidden(Boolean hidden) {
        table.setValueAt(hidden, row, 7);
    }

    public Boolean getWrite() {
        return (Boolean) table.getValueAt(row, 8);
    }

    public void setWrite(Boolean write) {
        table.setValueAt(write, row, 8);
    }

    public String getType() {
        return (String) table.getValueAt(row, 5);
    }

    public void setType(String type) {
        // Picking the type that is already set does nothing at all, so existing options in column
        // 9 survive.
        String oldType = (String) table.getValueAt(row, 5);
        if (!oldType.equals(type)) {
            // The type text goes into column 5 before column 9 is replaced, because the property
            // sheet chooses its fields by that text.
            table.setValueAt(type, row, 5);
            // Each branch also sets the item's numeric type code: value 0, string 1, boolean 2,
            // multiple choice 3, time 4; a failure to reach the item is swallowed so the table
            // update still happens.
            if (type.equals(bundle.getString("TYPE-VALUE"))) {
                try {
                    tc.recipe.items.get(row).type = 0;
                } catch (Exception ex) {
                }
            } else if (type.equals(bundle.getString("TYPE-STRING"))) {
                try {
                    tc.recipe.items.get(row).type = 1;
                } catch (Exception ex) {
                }
                // String defaults are minimum length 1, maximum length 30 and an automatic
                // parameter of length 30, which match the fallbacks returned by getMinLength and
                // getMaxLength.
                ProjectData.recipesEditorOptions editorOptions = new ProjectData.recipesEditorOptions();
                editorOptions.minLength = 1;
                editorOptions.maxLength = 30;
                editorOptions.params = new ProjectData.paramsData();
                editorOptions.params.name = "automatic";
                editorOptions.params.length = 30;
                Gson gson = new Gson();
                String options = gson.toJson(editorOptions, ProjectData.recipesEditorOptions.class);
                table.setValueAt(options, row, 9);
            } else if (type.equals(bundle.getString("TYPE-BOOLEAN"))) {
                try {
                    tc.recipe.items.get(row).type = 2;
                } catch (Exception ex) {
                }
                // The boolean options are written as the JSON array ["false","true"].
                LinkedList<String> boolTextArray = new LinkedList<>();
                boolTextArray.add("false");
                boolTextArray.add("true");
                Gson gson = new Gson();
                String options = gson.toJson(boolTextArray, LinkedList.class);
                table.setValueAt(options, row, 9);
            } else if (type.equals(bundle.getString("TYPE-MULTIPLE-CHOICE"))) {
                try {
                    tc.recipe.items.get(row).type = 3;
                } catch (Exception ex) {
                }
                // An empty map, so a new multiple-choice row starts with the options text {}.
                LinkedHashMap<Integer, String> items = new LinkedHashMap<>();
                Gson gson = new Gson();
                String options = gson.toJson(items, LinkedHashMap.class);
                table.setValueAt(options, row, 9);
            } else if (type.equals(bundle.getString("TYPE-TIME"))) {
                try {
                    tc.recipe.items.get(row).type = 4;
                } catch (Exception ex) {
                }
                // Switching to value does not touch column 9, but every other type overwrites it,
                // so the old options are lost.
                table.setValueAt("interval", row, 9);
            }
            // Runs only after an actual change; showProperties lets the sheet be rebuilt for the
            // fields of the new type.
            tc.checkData();
            tc.showProperties();
        }
    }

    /**
     * Every options getter falls back to a fixed default when column 9 is missing, is not options
     * JSON, or lacks the field.
     */
    public Boolean getEnable() {
        // A null or empty column makes Gson return null, and the field access then throws and is
        // caught; a stored false and an absent field both read as false.
        try {
            String v = (String) table.getValueAt(row, 9);
            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.limitsEnable != null) {
                return options.limitsEnable;
            }
        } catch (java.lang.Exception ex) {
        }
        return false;
    }

    /**
     * Read, change one field, write back: other stored fields survive because parseEditorOptions
     * keeps them, and a null value removes the key since Gson leaves null fields out by default.
     */
    public void setEnable(Boolean value) {
        ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
        options.limitsEnable = value;
        Gson gson = new Gson();
        String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
        table.setValueAt(opt, row, 9);
    }

    /**
     * Falls back to 0.0. Example: a column 9 of {"max":50} reads as min 0.0 and max 50.0.
     */
    public Double getMin() {
        try {
            String v = (String) table.getValueAt(row, 9);
            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.min != null) {
                return options.min;
            }
        } catch (java.lang.Exception ex) {
        }
        return 0.0;
    }

    public void setMin(Double value) {
        ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
        options.min = value;
        Gson gson = new Gson();
        String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
        table.setValueAt(opt, row, 9);
    }

    /**
     * Falls back to 100.0 when no max is stored.
     */
    public Double getMax() {
        try {
            String v = (String) table.getValueAt(row, 9);
            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.max != null) {
                return options.max;
            }
        } catch (java.lang.Exception ex) {
        }
        return 100.0;
    }

    public void setMax(Double value) {
        ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
        options.max = value;
        Gson gson = new Gson();
        String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
        table.setValueAt(opt, row, 9);
    }

    /**
     * Falls back to 0 decimal places.
     */
    public Integer getDec() {
        try {
            String v = (String) table.getValueAt(row, 9);
            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.decimalPlaces != null) {
                return options.decimalPlaces;
            }
        } catch (java.lang.Exception ex) {
        }
        return 0;
    }

    public void setDec(Integer value) {
        // Negative counts are ignored without any change; 0 and above are stored.
        if (value >= 0) {
            ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
            options.decimalPlaces = value;
            Gson gson = new Gson();
            String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
            table.setValueAt(opt, row, 9);
        }
    }

    /**
     * Reports only whether a scale exists: the SET2 text when scaleA is stored, otherwise the
     * NOTSET text; the scale values themselves are edited through ScaleEditor.
     */
    public String getScale() {
        try {
            String v = (String) table.getValueAt(row, 9);
            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.scaleA != null) {
                return bundle.getString("SET2");
            }
        } catch (java.lang.Exception ex) {
        }
        return bundle.getString("NOTSET");
    }

    /**
     * Falls back to a minimum length of 1.
     */
    public Integer getMinLength() {
        try {
            String v = (String) table.getValueAt(row, 9);
            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.minLength != null) {
                return options.minLength;
            }
        } catch (java.lang.Exception ex) {
        }
        return 1;
    }

    public void setMinLength(Integer value) {
        // Accepts values from 0 up to the stored maximum. Example: with maxLength 30, 31 is
        // ignored and 30 is stored.
        if (value >= 0) {
            ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
            if (value <= options.maxLength) {
                options.minLength = value;
                Gson gson = new Gson();
                String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
                table.setValueAt(opt, row, 9);
            }
        }
    }

    /**
     * Falls back to a maximum length of 30.
     */
    public Integer getMaxLength() {
        try {
            String v = (String) table.getValueAt(row, 9);
            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.maxLength != null) {
                return options.maxLength;
            }
        } catch (java.lang.Exception ex) {
        }
        return 30;
    }

    public void setMaxLength(Integer value) {
        // The new maximum must be positive and not below the stored minimum; for example with
        // minLength 5, a value of 3 changes nothing.
        if (value > 0) {
            ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
            if (value >= options.minLength) {
                options.maxLength = value;
                // A missing parameter block is created as automatic so that its length can follow
                // the maximum length.
                if (options.params == null) {
                    options.params = new ProjectData.paramsData();
                    options.params.name = "automatic";
                }
                options.params.length = value;
                // The same length is also given to the static objDlg, whose string-type data is
                // shared by every node, before column 9 is written.
                ProjectData.paramsData data = objDlg.getStringTypeData();
                data.length = value;
                objDlg.setStringType(data);
                Gson gson = new Gson();
                String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
                table.setValueAt(opt, row, 9);
            }
        }
    }

    /**
     * Falls back to an empty message.
     */
    public String getMsg() {
        try {
            String v = (String) table.getValueAt(row, 9);

            Gson gson = new Gson();
            ProjectData.recipesEditorOptions options = gson.fromJson(v, ProjectData.recipesEditorOptions.class);
            if (options.msg != null) {
                return options.msg;
            }
        } catch (java.lang.Exception ex) {
        }
        return "";
    }

    public void setMsg(String value) {
        ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
        options.msg = value;
        Gson gson = new Gson();
        String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
        table.setValueAt(opt, row, 9);
    }

    /**
     * With a language selected, the text comes from column 12 under that language code. With no
     * language, it comes from the BoolData in column 9.
     */
    public String getTextFalse() {
        try {
            // The language branch reads the map from column 13; the TypeToken keeps the generic
            // HashMap of LinkedList types so Gson builds lists of strings. Example:
            // {"de":["aus","ein"]} with language de gives aus, while language fr finds no entry
            // and gives false.
            if (!tc.language.isEmpty()) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<HashMap<String, LinkedList<String>>>() {
                }.getType();
                HashMap<String, LinkedList<String>> map = gson.fromJson((String) table.getValueAt(row, 13), type);
                if (map == null) {
                    map = new HashMap<>();
                }
                LinkedList<String> params = map.get(tc.language);
                if (params == null) {
                    params = new LinkedList<>();
                    params.add("false");
                    params.add("true");
                }
    
                // An entry stored as an empty list also reads as false.
                if (params.size() > 0) {
                    return params.get(0);
                } else {
                    return "false";
                }
            } else {
                // Default language: an empty textFalse falls back to false, and any parse or
                // access failure is logged and also yields false.
                Gson gson = new Gson();
                BoolData data = gson.fromJson((String) table.getValueAt(row, 9), BoolData.class);
                if (data != null) {
                    if (!data.textFalse.isEmpty()) {
                        return data.textFalse;
                    }
                }
                return "false";
            }
        } catch (java.lang.Exception ex) {
            data.printStackTrace(ex);
        }
        return "false";
    }

    public void setTextFalse(String value) {
        // The old value is taken through the getter, so the comparison at the end uses the
        // effective text including its defaults.
        String oldValue = getTextFalse();
        if (!tc.language.isEmpty()) {
            HashMap<String, LinkedList<String>> map;
            // When column 13 cannot be parsed, a new empty map is used and written back in place
            // of the old contents.
            try {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<HashMap<String, LinkedList<String>>>() {
                }.getType();
                map = gson.fromJson((String) table.getValueAt(row, 13), type);
                if (map == null) {
                    map = new HashMap<>();
                }
            } catch (java.lang.Exception ex) {
                map = new HashMap<>();
            }
            LinkedList<String> params = map.get(tc.language);
            if (params == null) {
                params = new LinkedList<>();
                map.put(tc.language, params);
            }

            // The false text sits at index 0: an empty list gets it appended, otherwise the first
            // entry is replaced; for example [] becomes [value].
            if (params.size() > 0) {
                params.set(0, value);
            } else {
                params.add(value);
            }
            Gson gson = new Gson();
            String opt = gson.toJson(map, HashMap.class);
            table.setValueAt(opt, row, 13);
        } else {
            BoolData data;
            try {
                Gson gson = new Gson();
                // In the default language the text goes into the BoolData JSON of column 9; a
                // parse failure starts from a new BoolData.
                data = gson.fromJson((String) table.getValueAt(row, 9), BoolData.class);
            } catch (java.lang.Exception ex) {
                data = new BoolData();
            }
            data.textFalse = value;
            Gson gson = new Gson();
            String opt = gson.toJson(data, BoolData.class);
            table.setValueAt(opt, row, 9);
        }
        // The recheck runs only when the effective text changed, and gets the row with the old and
        // new texts.
        if (!oldValue.equals(value)) {
            tc.checkData(row, oldValue, value);
        }
    }

    /**
     * Same lookup as getTextFalse but for index 1, which needs at least two entries; here failures
     * are swallowed without logging and give true.
     */
    public String getTextTrue() {
        try {
            if (!tc.language.isEmpty()) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<HashMap<String, LinkedList<String>>>() {
                }.getType();
                HashMap<String, LinkedList<String>> map = gson.fromJson((String) table.getValueAt(row, 13), type);
                if (map == null) {
                    map = new HashMap<>();
                }
                LinkedList<String> params = map.get(tc.language);
                if (params == null) {
                    params = new LinkedList<>();
                    params.add("false");
                    params.add("true");
                }
    
                if (params.size() >= 2) {
                    return params.get(1);
                } else {
                    return "true";
                }
            } else {
                Gson gson = new Gson();
                BoolData data = gson.fromJson((String) table.getValueAt(row, 9), BoolData.class);
                if (data != null) {
                    if (!data.textTrue.isEmpty()) {
                        return data.textTrue;
                    }
                }
                return "true";
            }
        } catch (java.lang.Exception ex) {
        }
        return "true";
    }

    public void setTextTrue(String value) {
        // Mirrors setTextFalse for index 1; for example a list holding just ["no"] becomes ["no",
        // value].
        String oldValue = getTextTrue();
        if (!tc.language.isEmpty()) {
            HashMap<String, LinkedList<String>> map;
            try {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<HashMap<String, LinkedList<String>>>() {
                }.getType();
                map = gson.fromJson((String) table.getValueAt(row, 13), type);
                if (map == null) {
                    map = new HashMap<>();
                }
            } catch (java.lang.Exception ex) {
                map = new HashMap<>();
            }
            LinkedList<String> params = map.get(tc.language);
            if (params == null) {
                params = new LinkedList<>();
                map.put(tc.language, params);
            }

            // The true text sits at index 1. When no entries exist, a "false"
            // placeholder is added before it so that it does not land at index 0.
            if (params.size() >= 2) {
                params.set(1, value);
            } else {
                if (params.isEmpty()) {
                    params.add("false");
                }
                params.add(value);
            }
            Gson gson = new Gson();
            String opt = gson.toJson(map, HashMap.class);
            table.setValueAt(opt, row, 13);
        } else {
            BoolData data;
            try {
                Gson gson = new Gson();
                data = gson.fromJson((String) table.getValueAt(row, 9), BoolData.class);
            } catch (java.lang.Exception ex) {
                data = new BoolData();
            }
            data.textTrue = value;
            Gson gson = new Gson();
            String opt = gson.toJson(data, BoolData.class);
            table.setValueAt(opt, row, 9);
        }
        if (!oldValue.equals(value)) {
            tc.checkData(row, oldValue, value);
        }
    }

    /**
     * Fixed display text for the multiple-choice property, independent of the row.
     */
    public String getSetText() {
        return bundle.getString("SET");
    }

    /**
     * Always the same bundle text; the stored column 9 value is not read.
     */
    public String getDateParameter() {
        return bundle.getString("TYPE-INTERVAL");
    }

    public void setDateParameter(String value) {
        // Writes the text straight into column 9, without any JSON wrapping.
        table.setValueAt(value, row, 9);
    }

    public String getParameter() {
        // A missing subType is treated as -1; that value and any code outside 0 to 4 show the
        // automatic text.
        ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
        if (options.subType == null) {
            options.subType = -1;
        }
        switch (options.subType) {
            case 0:
                return bundle.getString("GENERAL");
            case 1:
                return "EtherNet/IP";
            case 2:
                return "Siemens";
            case 3:
                return "Modbus";
            case 4:
                return "OPC";
        }
        return bundle.getString("AUTOMATIC");
    }

    /**
     * Copies five fields of params into the stored parameter block, reusing an existing block,
     * then derives subType and the length limits from them.
     */
    public void setParameter(ProjectData.paramsData params) {
        ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
        if (options.params == null) {
            options.params = new ProjectData.paramsData();
        }
        options.params.name = params.name;
        options.params.length = params.length;
        options.params.lengthText = params.lengthText;
        options.params.ends = params.ends;
        options.params.bits = params.bits;
        // Names are matched case-insensitively; the empty default label falls through into the
        // automatic case, so any unknown name also gets subType -1.
        switch (params.name.toLowerCase()) {
            case "general":
                options.subType = 0;
                break;
            case "ethernet/ip":
                options.subType = 1;
                break;
            case "siemens":
                options.subType = 2;
                break;
            case "modbus":
                options.subType = 3;
                break;
            case "opc":
                options.subType = 4;
                break;
            default:
            case "automatic":
                options.subType = -1;
                break;
        }
        // The parameter length becomes the maximum length and the minimum is clamped to it.
        // Example: minLength 10 with a length of 8 stores minLength 8 and maxLength 8.
        options.maxLength = params.length;
        if (options.minLength == null) {
            options.minLength = 1;
        }
        if (options.minLength > options.maxLength) {
            options.minLength = options.maxLength;
        }
        Gson gson = new Gson();
        String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
        table.setValueAt(opt, row, 9);
    }

    /**
     * Can return null when the stored options contain no parameter block.
     */
    public ProjectData.paramsData getParamsData() {
        ProjectData.recipesEditorOptions options = parseEditorOptions((String) table.getValueAt(row, 9));
        return options.params;
    }

    /**
     * Returns a freshly parsed object; changing it does not touch the table until it is passed to
     * setEditorOptions.
     */
    public ProjectData.recipesEditorOptions getEditorOptions() {
        return parseEditorOptions((String) table.getValueAt(row, 9));
    }

    /**
     * The whole options object replaces column 9, so fields it leaves null are dropped.
     */
    public void setEditorOptions(ProjectData.recipesEditorOptions options) {
        Gson gson = new Gson();
        String opt = gson.toJson(options, ProjectData.recipesEditorOptions.class);
        table.setValueAt(opt, row, 9);
    }
    
    /**
     * Forwards to the owning component with this node's row added.
     */
    public void checkData(String oldValue, String newValue) {
        tc.checkData(row, oldValue, newValue);
    }

    // Falls back to default options when the stored value is missing or not valid JSON.
    private static ProjectData.recipesEditorOptions parseEditorOptions(String paramStr) {
        ProjectData.recipesEditorOptions options;
        // Gson returns null for null or empty input and throws on malformed JSON; both cases end
        // in a new default options object below.
        try {
            Gson gson = new Gson();
            options = gson.fromJson(paramStr, ProjectData.recipesEditorOptions.class);
        } catch (java.lang.Exception ex) {
            options = null;
        }
        if (options == null) {
            options = new ProjectData.recipesEditorOptions();
        }
        return options;
    }

    /**
     * Shows the current language as name (code) or the DEFAULT text, and turns a chosen text back
     * into a bare code for the owning component.
     */
    public class LanguageSelectionProperty extends PropertySupport.ReadWrite<java.lang.String> {

        public LanguageSelectionProperty() {
            super("languageSelection", java.lang.String.class, bundle.getString("LANGUAGE"), bundle.getString("LANGUAGE-SELECT"));
        }
        
        @Override
        public java.lang.String getValue() {
            return getLanguage();
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new LanguageEditor();
        }

        @Override
        public void setValue(String val) {
            setLanguage(val);
        }

        /**
         * Example: Deutsch (de) becomes de, and the DEFAULT text in any letter case becomes the
         * empty code; any other text is passed on unchanged.
         */
        public void setLanguage(String language) {
            if (language == null) {
                language = "";
            }
            if (language.contains(" (")) {
                // substringBetween takes the text between the first " (" and the following ")".
                language = StringUtils.substringBetween(language, " (", ")");
            } else if (language.equalsIgnoreCase(bundle.getString("DEFAULT"))) {
                language = "";
            }
            tc.setLanguage(language);
        }

        /**
         * Looks the code up among the project's translations; a set code that has no translation
         * entry still shows the DEFAULT text.
         */
        public String getLanguage() {
            if (!tc.language.isEmpty()) {
                for (Map.Entry<String,String> langEntry : tc.project.getData().translations.entrySet()) {
                    String lang = langEntry.getKey();
                    String name = langEntry.getValue();
                    if (lang.equals(tc.language)) {
                        return name + " (" + lang + ")";
                    }
                }
            }
            return bundle.getString("DEFAULT");
        }

        /**
         * Acts as its own inplace-editor factory and creates one LanguageInplaceEditor lazily,
         * reusing it on later calls.
         */
        final class LanguageEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private InplaceEditor inplaceEditor = null;

            @Override
            public final java.lang.String getAsText() {
                // A null or empty value is shown as the DEFAULT text.
                String param = (String) getValue();
                if (param != null && !param.isEmpty()) {
                    return param;
                } else {
                    return bundle.getString("DEFAULT");
                }
            }

            @Override
            public final void setAsText(java.lang.String text) {
                setValue(text);
            }

            /**
             * Registering the factory makes the property sheet use the combo box instead of a
             * plain text field.
             */
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new LanguageInplaceEditor();
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * Applies a choice as soon as the combo selection changes, by calling setLanguage
             * directly from its item listener.
             */
            final class LanguageInplaceEditor implements InplaceEditor {

                private final JComboBox combo = new JComboBox();
                private PropertyEditor propertyEditor = null;
                private PropertyModel propertyModel;
                // set while the combo is refilled so the item listener stays quiet
                private boolean ignoreEvents = false;

                LanguageInplaceEditor() {
                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);

                    // JComboBox sends an event for the deselected item and one for the selected
                    // item; both read the current selection, so the same language can be set
                    // twice.
                    combo.addItemListener(new ItemListener() {
                        @Override
                        public final void itemStateChanged(ItemEvent e) {
                            try {
                                if (!ignoreEvents) {
                                    // A null selection throws here, and the exception is logged by
                                    // the catch below.
                                    String s = combo.getSelectedItem().toString();
                                    setLanguage(s);
                                }
                            } catch (java.lang.Exception ex) {
                                data.printStackTrace(ex);
                            }
                        }
                    });
                }

                @Override
                public final void connect(PropertyEditor pe, PropertyEnv env) {
                    this.propertyEditor = pe;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    //avoid memory leaks:
                    propertyEditor = null;
                    propertyModel = null;
                }

                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    if (combo.getSelectedIndex() == 0) {
                        setLanguage("");
                    } else {
                        String s = combo.getSelectedItem().toString();
                        setLanguage(s);
                    }
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                @Override
                public final void reset() {
                    // Adding the first item to an empty combo selects it and fires events; the
                    // flag keeps those from changing the language while the list is rebuilt.
                    ignoreEvents = true;
                    combo.removeAllItems();
                    combo.addItem(bundle.getString("DEFAULT"));
                    // Entries follow the iteration order of the project's translations map.
                    for (Map.Entry<String,String> langEntry : tc.project.getData().translations.entrySet()) {
                        String lang = langEntry.getKey();
                        String name = langEntry.getValue();
                        combo.addItem(name + " (" + lang + ")");
                    }
                    ignoreEvents = false;
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[0];
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return propertyEditor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return propertyModel;
                }

                @Override
                public final void setPropertyModel(PropertyModel pm) {
                    this.propertyModel = pm;
                }

                @Override
                public final boolean isKnownComponent(java.awt.Component c) {
                    return (c == combo) || (combo.isAncestorOf(c));
                }

                @Override
                public final void addActionListener(java.awt.event.ActionListener l) {
                }

                @Override
                public final void removeActionListener(java.awt.event.ActionListener l) {
                }
            }
        }
    }

    /**
     * Called with the TYPE text itself, so the short description ends up as that text twice with a
     * space between.
     */
    final class TypeProperty extends PropertySupport.ReadWrite<java.lang.String> {

        public TypeProperty(String desctip) {
            super("_type", java.lang.String.class, bundle.getString("TYPE"), desctip + " " + bundle.getString("TYPE"));
        }

        @Override
        public final java.lang.String getValue() {
            return getType();
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new TypeEditor();
        }

        @Override
        public final void setValue(final java.lang.String val) {
        }

        final class TypeEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private InplaceEditor inplaceEditor = null;

            @Override
            public final java.lang.String getAsText() {
                return (java.lang.String) getValue();
            }

            @Override
            public final void setAsText(java.lang.String text) {
                setValue(text);
            }

            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new TypeInplaceEditor();
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * Lists the five types in the same order as the numeric codes 0 to 4 that setType
             * assigns.
             */
            final class TypeInplaceEditor implements InplaceEditor {

                private final JComboBox combo = new JComboBox();
                private PropertyEditor propertyEditor = null;
                private PropertyModel propertyModel;
                // set while the combo is refilled so the action listener stays quiet
                private boolean ignoreEvents = false;

                TypeInplaceEditor() {
                    combo.setFocusable(false);

                    combo.setMaximumRowCount(20);
                    // Programmatic selection in setValue can also fire this listener; setType
                    // ignores a type equal to the current one, so no options are overwritten.
                    combo.addActionListener(new ActionListener() {
                        @Override
                        public final void actionPerformed(ActionEvent ae) {
                            try {
                                if (!ignoreEvents) {
                                    setType(combo.getModel().getSelectedItem().toString());
                                }
                            } catch (java.lang.Exception ex) {
                            }
                        }
                    });
                    // Fills the list once at construction; connect refills it each time the editor
                    // is attached.
                    reset();
                }

                @Override
                public final void connect(PropertyEditor pe, PropertyEnv env) {
                    this.propertyEditor = pe;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    //avoid memory leaks:
                    propertyEditor = null;
                    propertyModel = null;
                }

                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                @Override
                public final void reset() {
                    // The first addItem into the empty combo selects the value type and fires an
                    // action event; without the flag that event would call setType and could
                    // switch the row to the value type.
                    ignoreEvents = true;
                    combo.removeAllItems();
                    combo.addItem(bundle.getString("TYPE-VALUE"));
                    combo.addItem(bundle.getString("TYPE-STRING"));
                    combo.addItem(bundle.getString("TYPE-BOOLEAN"));
                    combo.addItem(bundle.getString("TYPE-MULTIPLE-CHOICE"));
                    combo.addItem(bundle.getString("TYPE-TIME"));
                    ignoreEvents = false;
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[0];
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return propertyEditor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return propertyModel;
                }

                @Override
                public final void setPropertyModel(PropertyModel pm) {
                    this.propertyModel = pm;
                }

                @Override
                public final boolean isKnownComponent(java.awt.Component c) {
                    return (c == combo) || (combo.isAncestorOf(c));
                }

                @Override
                public final void addActionListener(java.awt.event.ActionListener l) {
                }

                @Override
                public final void removeActionListener(java.awt.event.ActionListener l) {
                }
            }
        }
    }
}
