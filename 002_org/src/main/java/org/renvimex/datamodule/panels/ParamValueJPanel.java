/*
 * Edits the display settings of one tag: the number base chosen in a combo box, whether the tag is
 * saved as its value or as something different, a table of value highlighters, an optional
 * difference color, and four warning and critical limits. A constructor fills the controls from a
 * TagObj through ParamJPanelPom, setParam and setLimits, and the block flag keeps combo events
 * from writing back until loading ends. The combo, save-as radios, diff color and highlighter
 * buttons write straight to the TagObj, while limit edits collect in limitsData. makeLimitsTags
 * runs at save time: it calls decreaseReferenceTag for the limits as loaded, resolves each enabled
 * non-numeric limit through TagDatabaseDialog, calls increaseReferenceTag for the results and
 * returns the limits as JSON.
 */
package org.renvimex.datamodule.panels;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.controls.ColorChooserButton;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.HighLighterStruct;
import org.renvimex.datamodule.objects.LimitsData;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.HighLighterTableModel;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagJDialog;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Holds the edit state for at most one TagObj. When built from a Project alone there is no TagObj,
 * so every handler that writes to the tag does nothing, and only the limits can be edited and
 * returned through makeLimitsTags.
 */
public class ParamValueJPanel extends javax.swing.JPanel {
    /**
     * Bundle from the tagdb package, read for the four combo labels and the color chooser title; a
     * missing key makes getString throw MissingResourceException.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    /**
     * Created in ParamJPanelPom from the tag or null; the add and delete handlers call
     * fireTableDataChanged on it after they rewrite the tag's highlighter JSON.
     */
    private HighLighterTableModel tmHighLighter = null;
    /**
     * Comes from the constructor argument or from tagObj.getProject(); passed to the tag dialogs
     * and used for the reference calls in makeLimitsTags.
     */
    private Project project;    
    /**
     * Null when the panel is built from a Project only. ParamJPanelPom reads this field, not its
     * argument, to decide whether the diff color row is shown.
     */
    private TagObj tagObj = null;
    /**
     * True while a constructor runs. Filling jComboBoxType fires action events that reach
     * saveParameter, and this flag stops them from writing a mid-setup index into the tag. Each
     * constructor clears it as its last step.
     */
    private boolean block = true;
    /**
     * Set by the second constructor; the no-argument saveParameter passes it on, so a panel built
     * with false never writes the number base to the tag.
     */
    private boolean saving = false;
    /**
     * The diff checkbox and color swatch are shown only when this is true and a tag is present.
     */
    private boolean isDiffColor = false;
    /**
     * Set in ParamJPanelPom when the tag's diff color string parses. updateDiffColor reads the
     * swatch label's background, not this field.
     */
    private Color diffColor = null;
    /**
     * Working limits: the limit checkbox listeners and the tag buttons change it, setLimits
     * replaces it, makeLimitsTags writes resolved values and colors into it and getLimits
     * serializes it.
     */
    private LimitsData limitsData = new LimitsData();
    /**
     * The limits as loaded, taken as a separate object at the end of setLimits. makeLimitsTags
     * reads it to call decreaseReferenceTag for tag-valued limits before counting the new ones; it
     * stays a default LimitsData when setLimits never runs.
     */
    private LimitsData limitsDataOld = new LimitsData();

    /**
     * Builds a panel with no tag: ParamJPanelPom(null) hides the diff row and loads default limit
     * colors. setType is not called, so the save-as controls, highlighter panel and limits panel
     * keep the visibility initComponents gave them.
     */
    public ParamValueJPanel(Project project) {
        initComponents();
        this.project = project;
        ParamJPanelPom(null);
        block = false;
    }

    /**
     * Loads every control from tagObj, which must be non-null since getProject is called on it.
     * The fields are assigned before ParamJPanelPom runs because that method reads this.tagObj and
     * isDiffColor.
     */
    public ParamValueJPanel(TagObj tagObj, boolean showSaveAs, boolean saving, boolean isDiffColor) {
        initComponents();
        this.tagObj = tagObj;
        this.saving = saving;
        this.isDiffColor = isDiffColor;
        this.project = tagObj.getProject();
        ParamJPanelPom(tagObj);
        setType(showSaveAs);
            
        // Any exception here, such as a null from getIntegerParam or an index outside 0 to 3
        // reaching setSelectedIndex, is swallowed. The combo then keeps the item ParamJPanelPom
        // selected and the value radio stays selected as initComponents left it.
        try {
            setParam(tagObj.getIntegerParam().toString());
            // A saveAs of 0 selects the value radio and any other number selects the different
            // radio. setSelected fires no action event, so the radio listeners do not write back
            // to the tag here.
            if (tagObj.getSaveAs() == 0) {
                jRadioButtonSaveasValue.setSelected(true);
            } else {
                jRadioButtonSaveasDifferent.setSelected(true);
            }
        } catch (Exception e) {
        }
        // From here on a combo change can reach tagObj.setParam through saveParameter.
        block = false;
    }
    
        
    /**
     * Called once from each constructor with the tag or null. It fills the combo, sets up the
     * highlighter table, shows or hides the diff row, and then loads limits: parsed from the tag's
     * path when the tag's type number is 0, otherwise only the default colors.
     */
    public final void ParamJPanelPom(TagObj t) {
        
            // removeAllItems clears the placeholder items from initComponents. Adding the first
            // item to the empty combo selects it and fires an action event, which block keeps from
            // reaching the tag. Item order defines the stored param: 0 DECIMAL, 1 HEXADECIMAL, 2
            // OCTAL, 3 BINARY.
            jComboBoxType.removeAllItems();
            jComboBoxType.addItem(bundle.getString("DECIMAL"));
            jComboBoxType.addItem(bundle.getString("HEXADECIMAL"));
            jComboBoxType.addItem(bundle.getString("OCTAL"));
            jComboBoxType.addItem(bundle.getString("BINARY"));
            
            // Replaces the placeholder four-by-four model that initComponents installed.
            tmHighLighter = new HighLighterTableModel(t);
            jTableHighLighter.setModel(tmHighLighter);
            // The sorter created by setAutoCreateRowSorter is removed a few lines down by
            // setRowSorter(null), so view rows stay in model order. The delete handler and the
            // click handler use the selected view row directly as an index into the highlighter
            // list.
            jTableHighLighter.setAutoCreateRowSorter(true);
            // Columns cannot be dragged, which the click handler needs because it finds column 2
            // by summing widths in column-model order.
            jTableHighLighter.getTableHeader().setReorderingAllowed(false);  
            jTableHighLighter.setGridColor(ProjectDataConstants.tableGridColor);
            // Makes the table stop a cell edit when it loses focus, so a typed value is not left
            // in an open editor.
            jTableHighLighter.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            jTableHighLighter.setRowSorter(null);
            // Column 0 is edited through this combo of six comparison operators;
            // setFocusable(false) keeps the combo from taking keyboard focus.
            JComboBox cb = new JComboBox();
            cb.setFocusable(false);
            cb.addItem("=");
            cb.addItem("<>");
            cb.addItem(">");
            cb.addItem(">=");
            cb.addItem("<");
            cb.addItem("<=");
            
            // Column 0 gets the operator editor, column 1 a larger minimum width and column 2 the
            // color renderer. The mouse handler and setHighLighterColor also treat column 2 as the
            // color column.
            TableColumn tc = jTableHighLighter.getColumnModel().getColumn(0);
            tc.setMinWidth(40);
            DefaultCellEditor dce = new DefaultCellEditor(cb);

            tc.setCellEditor(dce);    
            jTableHighLighter.getColumnModel().getColumn(1).setMinWidth(60);
            tc = jTableHighLighter.getColumnModel().getColumn(2);
            tc.setCellRenderer(new ColorCellRenderer());
            tc.setMinWidth(40);
            
            // Reads the field tagObj rather than t. The local String diffColor declared below
            // shadows the Color field, hence this.diffColor when the parsed color is stored.
            if (tagObj != null && isDiffColor) {
                String diffColor = tagObj.getDiffColor();
                // A null string means no diff color: the checkbox is cleared and the label and
                // swatch are disabled but stay visible.
                if (diffColor == null) {
                    jCheckBoxDiff.setSelected(false);
                    jLabelDiff.setEnabled(false);
                    jLabelDiffColor.setEnabled(false);                
                } else {
                    String sR,sG,sB;
                    // Parses "#RRGGBB" by putting "#" before each two-digit pair so Integer.decode
                    // reads it as hex. For "#FF8000", "#FF" gives 255, "#80" gives 128 and "#00"
                    // gives 0. A short or non-hex string throws and is logged, leaving the swatch
                    // unchanged; a string without "#" is not parsed at all. In both cases the
                    // checkbox is still selected below.
                    if (diffColor.startsWith("#")) {
                        try {
                            sR = new StringBuilder("#").append(diffColor.substring(1, 3)).toString();
                            sG = new StringBuilder("#").append(diffColor.substring(3, 5)).toString();
                            sB = new StringBuilder("#").append(diffColor.substring(5, 7)).toString();
                            int aR = Integer.decode(sR);
                            int aG = Integer.decode(sG);
                            int aB = Integer.decode(sB);
                            this.diffColor = new Color(aR,aG,aB);
                            jLabelDiffColor.setBackground(this.diffColor);
                        } catch (Exception ex){
                            data.printStackTrace(ex);
                        }
                    } 
                    jCheckBoxDiff.setSelected(true);
                    jLabelDiff.setEnabled(true);
                    jLabelDiffColor.setEnabled(true);
                }
            } else {
                jCheckBoxDiff.setVisible(false);
                jLabelDiff.setVisible(false);
                jLabelDiffColor.setVisible(false);
            }
            
                        
        // Limits are parsed from the path only when the tag's type number is 0. Otherwise, and
        // when there is no tag, the four color buttons show a fresh LimitsData's colors and
        // limitsData keeps its default.
        if (t != null && t.getTypeNo() == 0) {
            setLimits(t.getPath());
        } else {
            LimitsData ld = new LimitsData();
            ((ColorChooserButton)jButtonColorL).setSelectedColor(ld.getColor("l"));
            ((ColorChooserButton)jButtonColorH).setSelectedColor(ld.getColor("h"));
            ((ColorChooserButton)jButtonColorLL).setSelectedColor(ld.getColor("ll"));
            ((ColorChooserButton)jButtonColorHH).setSelectedColor(ld.getColor("hh"));
        }
        // Brings each limit's controls in line with its checkbox after either branch.
        updateLimitFieldsEnabled();        
    }
    
    /**
     * Shows the save-as label, both radios and the highlighter panel according to the argument,
     * while the limits panel follows the static ProjectData.tagsDbLimits flag. makeLimitsTags
     * returns an empty string whenever the limits panel is hidden.
     */
    public final void setType(boolean showSaveAs) {
        jLabelSaveAs.setVisible(showSaveAs);
        jRadioButtonSaveasValue.setVisible(showSaveAs);
        jRadioButtonSaveasDifferent.setVisible(showSaveAs);
        jPanelLimits.setVisible(ProjectData.tagsDbLimits);
        jPanelHighLighter.setVisible(showSaveAs);
    }
    
    /**
     * path must be a JSON array of strings whose third element is itself a LimitsData JSON object.
     * Fewer than three elements keep the current limitsData, and a parse error is logged and also
     * keeps it. A third element of JSON null yields null, which is replaced by a default
     * LimitsData below.
     */
    public void setLimits(String path) {
        try {
            // The TypeToken lets Gson build a LinkedList of String rather than a list of untyped
            // values.
            Type listType = new TypeToken<LinkedList<String>>(){}.getType();
            LinkedList<String> l = new Gson().fromJson(path, listType);
            if (l != null && l.size() >= 3) limitsData = (LimitsData)new Gson().fromJson(l.get(2), LimitsData.class);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        if (limitsData == null) limitsData = new LimitsData();

        // Checkboxes are set before the text fields. setSelected fires no action event, so the
        // listeners that rewrite limitsData do not run during loading.
        jCheckBoxWarningLow.setSelected(limitsData.warningLow);
        jCheckBoxWarningHigh.setSelected(limitsData.warningHigh);
        jCheckBoxCriticalLow.setSelected(limitsData.criticalLow);
        jCheckBoxCriticalHigh.setSelected(limitsData.criticalHigh);
        ((ColorChooserButton)jButtonColorL).setSelectedColor(limitsData.getColor("l"));
        ((ColorChooserButton)jButtonColorH).setSelectedColor(limitsData.getColor("h"));
        ((ColorChooserButton)jButtonColorLL).setSelectedColor(limitsData.getColor("ll"));
        ((ColorChooserButton)jButtonColorHH).setSelectedColor(limitsData.getColor("hh"));
        jCheckBoxWarningLowAlarm.setSelected(limitsData.warningLowAlarm);
        jCheckBoxWarningHighAlarm.setSelected(limitsData.warningHighAlarm);
        jCheckBoxCriticalLowAlarm.setSelected(limitsData.criticalLowAlarm);
        jCheckBoxCriticalHighAlarm.setSelected(limitsData.criticalHighAlarm);

        // A numeric limit is shown as stored; any other value is treated as a tag and shown
        // through getTagAliasForShow with its alias. makeLimitsTags later applies the same
        // isNumber test to the field text to decide whether to resolve it as a tag.
        if (data.isNumber(limitsData.warningLowValue)) jTextFieldWarningLow.setText(limitsData.warningLowValue);
        else jTextFieldWarningLow.setText(data.getTagAliasForShow(limitsData.warningLowValue, limitsData.warningLowAlias));
        if (data.isNumber(limitsData.warningHighValue)) jTextFieldWarningHigh.setText(limitsData.warningHighValue);
        else jTextFieldWarningHigh.setText(data.getTagAliasForShow(limitsData.warningHighValue, limitsData.warningHighAlias));
        if (data.isNumber(limitsData.criticalLowValue)) jTextFieldCriticalLow.setText(limitsData.criticalLowValue);
        else jTextFieldCriticalLow.setText(data.getTagAliasForShow(limitsData.criticalLowValue, limitsData.criticalLowAlias));
        if (data.isNumber(limitsData.criticalHighValue)) jTextFieldCriticalHigh.setText(limitsData.criticalHighValue);
        else jTextFieldCriticalHigh.setText(data.getTagAliasForShow(limitsData.criticalHighValue, limitsData.criticalHighAlias));

        // Runs after the checkboxes are set so the fields' enabled state matches the loaded
        // limits.
        updateLimitFieldsEnabled();
        // Taken last, once limitsData holds the loaded values; later edits go to limitsData only.
        limitsDataOld = new LimitsData(limitsData);
    }
    
    /**
     * Serializes the working limits as they stand. Serialization errors are logged and give an
     * empty string.
     */
    public String getLimits() {
        try {
            return new Gson().toJson(limitsData, LimitsData.class);
        } catch (Exception e) {
            data.printStackTrace(e);
            return "";
        }
    }
    
    /**
     * Selects the combo item whose index is the parsed number, so "2" selects the third item.
     * Non-numeric or null text selects index 0, since Integer.parseInt throws
     * NumberFormatException for both.
     */
    public final void setParam(String param) {
        Integer modeParam;
        try {
            modeParam = Integer.parseInt(param);
        } catch (Exception e) {
            modeParam = 0;
        }
        this.jComboBoxType.setSelectedIndex(modeParam);
    }
    
    /**
     * The inverse of setParam: the selected index as text, or "-1" when nothing is selected.
     */
    public String getParam() {
        return (String.valueOf(this.jComboBoxType.getSelectedIndex()));
    }
        
    /**
     * Called by the combo's action listener with the saving flag given at construction.
     */
    public void saveParameter() {
        saveParameter(saving);
    }

    /**
     * Writes the selected index to the tag only after construction has finished, only when saving
     * is true and only when there is a tag.
     */
    public void saveParameter(boolean saving) {
        if (!block && saving && tagObj != null) {
            Integer selectedMode = this.jComboBoxType.getSelectedIndex();
            tagObj.setParam(selectedMode);
        }

    }
    
    /**
     * Puts a Color into column 2 of the given view row, which is also the model row since the
     * table has no row sorter. The click handler reports row and color under a property name of
     * the form paramJPanelEditColor#row#r,g,b,a.
     */
    public void setHighLighterColor(int row, Color color) {
        jTableHighLighter.setValueAt(color, row, 2);
    }
    
    /**
     * Called at save time with a tag path and alias; the temporary TagObj t carries the project,
     * path and alias so checkLimitsAlarms can run on it. Note the argument order: path becomes the
     * tag and path1 the alias.
     */
    public String makeLimitsTags(String path, String path1) {
        TagObj t = new TagObj();
        t.setProject(project);
        t.setTreeTagUnit(new TreeTagUnit(path1, path));
        t.setTag(path);
        t.setAlias(path1);
        // Calls decreaseReferenceTag for each limit that was enabled with a non-numeric value when
        // loaded, then checkLimitsAlarms with the old limits and true. This part comes before the
        // visibility check, so it runs even when the method then returns an empty string.
        if (limitsDataOld != null) {
            if (limitsDataOld.warningLow && !data.isNumber(limitsDataOld.warningLowValue))  project.getData().db.decreaseReferenceTag(limitsDataOld.warningLowValue, "tagDB", "");
            if (limitsDataOld.warningHigh && !data.isNumber(limitsDataOld.warningHighValue))  project.getData().db.decreaseReferenceTag(limitsDataOld.warningHighValue, "tagDB", "");
            if (limitsDataOld.criticalLow && !data.isNumber(limitsDataOld.criticalLowValue))  project.getData().db.decreaseReferenceTag(limitsDataOld.criticalLowValue, "tagDB", "");
            if (limitsDataOld.criticalHigh && !data.isNumber(limitsDataOld.criticalHighValue))  project.getData().db.decreaseReferenceTag(limitsDataOld.criticalHighValue, "tagDB", "");
            t.checkLimitsAlarms(project, path, path1, limitsDataOld, true);
            
        }
        // Only a visible limits panel produces JSON; a hidden one returns an empty string.
        if (jPanelLimits.isVisible()) {
            String tag = "";
            try {
                // getTextFromColor on this Utility turns each button's selected color into the
                // text stored in limitsData.
                Utility u = new Utility();
                if (limitsData != null) {
                    String[] aliasTags;
                    String aliasTagsStr;
                    // Each of the four blocks runs only for an enabled limit and reads the text
                    // field rather than the stored value, so text typed into the field is picked
                    // up here. Text that data.isNumber accepts is stored as typed with no
                    // reference call. The color is stored for every enabled limit, numeric or not;
                    // a disabled limit keeps its old value and color.
                    if (limitsData.warningLow) {
                        tag = jTextFieldWarningLow.getText();
                        if (!data.isNumber(tag)) {
                            // A false result from showDialog means the connection in
                            // tagModifiedConn should be applied. applyTagSets returns the tag in
                            // element 0 and its alias in element 1. A true result leaves the
                            // stored value and alias as they were, and a kept tag takes its
                            // reference again.
                            if (!TagDatabaseDialog.showDialog(project, tag, "script")) {
                                aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                                aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                                limitsData.warningLowValue = aliasTags[0];
                                limitsData.warningLowAlias = aliasTags[1];
                                project.getData().db.increaseReferenceTag(limitsData.warningLowValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.warningLowValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.warningLowValue, "tagDB", "");
                            }
                        } else {
                            limitsData.warningLowValue = tag;
                        }
                        limitsData.warningLowColor = u.getTextFromColor(((ColorChooserButton)jButtonColorL).getSelectedColor());
                    } 
                    
                    // Same steps as the warning-low block, for the warning-high field and
                    // jButtonColorH.
                    if (limitsData.warningHigh) {
                        tag = jTextFieldWarningHigh.getText();
                        if (!data.isNumber(tag)) {
                            if (!TagDatabaseDialog.showDialog(project, tag, "script")) {
                                aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                                aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                                limitsData.warningHighValue = aliasTags[0];
                                limitsData.warningHighAlias = aliasTags[1];
                                project.getData().db.increaseReferenceTag(limitsData.warningHighValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.warningHighValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.warningHighValue, "tagDB", "");
                            }
                        } else {
                            limitsData.warningHighValue = tag;
                        }
                        limitsData.warningHighColor = u.getTextFromColor(((ColorChooserButton)jButtonColorH).getSelectedColor());
                    } 
                    
                    // Same steps as the warning-low block, for the critical-low field and
                    // jButtonColorLL.
                    if (limitsData.criticalLow) {
                        tag = jTextFieldCriticalLow.getText();
                        if (!data.isNumber(tag)) {
                            if (!TagDatabaseDialog.showDialog(project, tag, "script")) {
                                aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                                aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                                limitsData.criticalLowValue = aliasTags[0];
                                limitsData.criticalLowAlias = aliasTags[1];
                                project.getData().db.increaseReferenceTag(limitsData.criticalLowValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.criticalLowValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.criticalLowValue, "tagDB", "");
                            }
                        } else {
                            limitsData.criticalLowValue = tag;
                        }
                        limitsData.criticalLowColor = u.getTextFromColor(((ColorChooserButton)jButtonColorLL).getSelectedColor());
                    }
                    
                    // Same steps as the warning-low block, for the critical-high field and
                    // jButtonColorHH.
                    if (limitsData.criticalHigh) {
                        tag = jTextFieldCriticalHigh.getText();
                        if (!data.isNumber(tag)) {
                            if (!TagDatabaseDialog.showDialog(project, tag, "script")) {
                                aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                                aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                                limitsData.criticalHighValue = aliasTags[0];
                                limitsData.criticalHighAlias = aliasTags[1];
                                project.getData().db.increaseReferenceTag(limitsData.criticalHighValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.criticalHighValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.criticalHighValue, "tagDB", "");
                            }
                        } else {
                            limitsData.criticalHighValue = tag;
                        }
                        limitsData.criticalHighColor = u.getTextFromColor(((ColorChooserButton)jButtonColorHH).getSelectedColor());
                    }
                    // Runs after all four limits are resolved, with the new limits and false; the
                    // earlier call used the loaded limits and true.
                    t.checkLimitsAlarms(project, path, path1, limitsData, false);
                }
                // Returns the limits after resolution. Any exception in the steps above returns an
                // empty string, after whatever reference calls had already run.
                return getLimits();
            } catch (Exception ex) {
                return "";
            }
                
        } else return "";
    }
    
    /**
     * Shows a cell's Color as the label background with no text; a null or non-Color value shows
     * light gray. The exact class check means a subclass of Color also shows light gray.
     */
    private class ColorCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object cellColor, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, cellColor, isSelected, hasFocus, row, column);
            if (cellColor!= null && cellColor.getClass().equals(Color.class)) label.setBackground((Color)cellColor);
            else label.setBackground(Color.LIGHT_GRAY);
            // Clears the text the superclass set from the value's toString, leaving only the
            // background.
            label.setText("");
            return label;
        }
    }
    
    /**
     * Stores the swatch color on the tag as upper-case "#RRGGBB", so (255, 128, 0) gives
     * "#FF8000", the form ParamJPanelPom parses back; alpha is dropped. With the checkbox off it
     * stores null. Without a tag nothing happens.
     */
    private void updateDiffColor() {
        if (tagObj != null) {
            if (jCheckBoxDiff.isSelected()) {
                Color c = jLabelDiffColor.getBackground();
                tagObj.setDiffColor(String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue()));
            } else tagObj.setDiffColor(null);
        }
    }
    
    /**
     * Each limit checkbox enables its text field, tag button, color button and alarm checkbox.
     * Runs after loading and from every limit checkbox listener.
     */
    private void updateLimitFieldsEnabled() {
        jTextFieldCriticalHigh.setEnabled(jCheckBoxCriticalHigh.isSelected());
        jButtonCriticalHigh.setEnabled(jCheckBoxCriticalHigh.isSelected());
        jButtonColorHH.setEnabled(jCheckBoxCriticalHigh.isSelected());
        jCheckBoxCriticalHighAlarm.setEnabled(jCheckBoxCriticalHigh.isSelected());
        jTextFieldWarningHigh.setEnabled(jCheckBoxWarningHigh.isSelected());
        jButtonWarningHigh.setEnabled(jCheckBoxWarningHigh.isSelected());
        jButtonColorH.setEnabled(jCheckBoxWarningHigh.isSelected());
        jCheckBoxWarningHighAlarm.setEnabled(jCheckBoxWarningHigh.isSelected());
        jTextFieldWarningLow.setEnabled(jCheckBoxWarningLow.isSelected());
        jButtonWarningLow.setEnabled(jCheckBoxWarningLow.isSelected());
        jButtonColorL.setEnabled(jCheckBoxWarningLow.isSelected());
        jCheckBoxWarningLowAlarm.setEnabled(jCheckBoxWarningLow.isSelected());
        jTextFieldCriticalLow.setEnabled(jCheckBoxCriticalLow.isSelected());
        jButtonCriticalLow.setEnabled(jCheckBoxCriticalLow.isSelected());
        jButtonColorLL.setEnabled(jCheckBoxCriticalLow.isSelected());
        jCheckBoxCriticalLowAlarm.setEnabled(jCheckBoxCriticalLow.isSelected());
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form: creates the controls, wires their listeners and builds the layouts.
        // ParamJPanelPom later replaces the placeholder table model and combo items set here.
        buttonGroupValue = new javax.swing.ButtonGroup();
        buttonGroupSaveas = new javax.swing.ButtonGroup();
        jPanelHighLighter = new javax.swing.JPanel();
        jScrollPaneHighLighter = new javax.swing.JScrollPane();
        jTableHighLighter = new javax.swing.JTable();
        jButtonLighterAdd = new javax.swing.JButton();
        jButtonLighterDel = new javax.swing.JButton();
        jCheckBoxDiff = new javax.swing.JCheckBox();
        jLabelDiff = new javax.swing.JLabel();
        jLabelDiffColor = new javax.swing.JLabel();
        jPanelLimits = new javax.swing.JPanel();
        jCheckBoxCriticalHigh = new javax.swing.JCheckBox();
        jCheckBoxWarningHigh = new javax.swing.JCheckBox();
        jCheckBoxWarningLow = new javax.swing.JCheckBox();
        jCheckBoxCriticalLow = new javax.swing.JCheckBox();
        jTextFieldWarningLow = new javax.swing.JTextField();
        jButtonWarningLow = new javax.swing.JButton();
        jCheckBoxWarningLowAlarm = new javax.swing.JCheckBox();
        jTextFieldWarningHigh = new javax.swing.JTextField();
        jButtonWarningHigh = new javax.swing.JButton();
        jCheckBoxWarningHighAlarm = new javax.swing.JCheckBox();
        jTextFieldCriticalLow = new javax.swing.JTextField();
        jButtonCriticalLow = new javax.swing.JButton();
        jCheckBoxCriticalLowAlarm = new javax.swing.JCheckBox();
        jTextFieldCriticalHigh = new javax.swing.JTextField();
        jButtonCriticalHigh = new javax.swing.JButton();
        jCheckBoxCriticalHighAlarm = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        // The four color buttons start light gray and are held in JButton fields, so the rest of
        // the code casts them to ColorChooserButton before setSelectedColor or getSelectedColor.
        jButtonColorHH = new ColorChooserButton(Color.LIGHT_GRAY);
        jButtonColorH = new ColorChooserButton(Color.LIGHT_GRAY);
        jButtonColorL = new ColorChooserButton(Color.LIGHT_GRAY);
        jButtonColorLL = new ColorChooserButton(Color.LIGHT_GRAY);
        jComboBoxType = new javax.swing.JComboBox<String>();
        jRadioButtonSaveasDifferent = new javax.swing.JRadioButton();
        jRadioButtonSaveasValue = new javax.swing.JRadioButton();
        jLabelSaveAs = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();

        // The panel can shrink to 220 by 140 and asks for 220 by 350.
        setMinimumSize(new java.awt.Dimension(220, 140));
        setPreferredSize(new java.awt.Dimension(220, 350));

        jPanelHighLighter.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jPanelHighLighter.border.title"))); // NOI18N
        jPanelHighLighter.setPreferredSize(new java.awt.Dimension(300, 126));

        // Placeholder model; ParamJPanelPom installs a HighLighterTableModel in its place.
        jTableHighLighter.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Acts only when the tag has highlighter JSON and a row is selected. A click in column 2
        // asks the window named ProjectTopComponent, through a property change, to edit that row's
        // color.
        jTableHighLighter.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (tagObj != null && tagObj.getHighLighter() != null) {
                    int row = jTableHighLighter.getSelectedRow();
                    if (row >= 0) {
                        // Walks the columns adding widths until x falls inside one. With widths
                        // 40, 60 and 40, an x of 110 is past 40 + 60 = 100 and before 140, so i is
                        // 2.
                        int x = evt.getPoint().x;
                        int width = 0;
                        // find the clicked column from the column widths; column 2 holds the color
                        for (int i = 0; i < jTableHighLighter.getColumnCount(); i++) {                            
                            if (x >= width && x < width + jTableHighLighter.getTableHeader().getColumnModel().getColumn(i).getWidth()) {
                                if (i == 2) {
                                    Color c = (Color) jTableHighLighter.getValueAt(row, 2);
                                    TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                    if (tc != null) {
                                        // The event name carries row and RGBA, so row 1 in light
                                        // gray gives "paramJPanelEditColor#1#192,192,192,255".
                                        // Passing false and true makes old and new values differ,
                                        // which firePropertyChange requires before it notifies
                                        // listeners.
                                        String color = c.getRed()+","+c.getGreen()+","+c.getBlue()+","+c.getAlpha();
                                        tc.firePropertyChange("paramJPanelEditColor#"+row+"#"+color, false, true);
                                    }
                                }       
                            }
                            width += jTableHighLighter.getTableHeader().getColumnModel().getColumn(i).getWidth();
                        }
                    }
                }
            }
        });
        jScrollPaneHighLighter.setViewportView(jTableHighLighter);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLighterAdd, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonLighterAdd.text")); // NOI18N
        // Parses the tag's highlighter JSON, appends an entry whose value is one above the largest
        // existing value, with operator "=" and light gray, and writes the list back. Values 10
        // and 25 give 26; an empty list leaves val null, so the new value is 1.0.
        jButtonLighterAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (tagObj != null && tagObj.getHighLighter() != null) {
                    // The TypeToken makes Gson build HighLighterStruct elements, which the loop
                    // needs to read hl.value.
                    Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();                
                    List<HighLighterStruct> highLighterList = new Gson().fromJson(tagObj.getHighLighter(), listType);
                    Double val = null;
                    for (HighLighterStruct hl : highLighterList) {
                        if ((val == null) || (val < hl.value)) val = hl.value;
                    }
                    if (val == null) val = 0.0;
                    highLighterList.add(new HighLighterStruct(val+1, "=", Color.LIGHT_GRAY.getRed(), Color.LIGHT_GRAY.getGreen(), Color.LIGHT_GRAY.getBlue(), Color.LIGHT_GRAY.getAlpha()));
                    // The list is written back with List.class as its type, then the model is told
                    // to reload its rows.
                    tagObj.setHighLighter(new Gson().toJson(highLighterList, List.class));
                    tmHighLighter.fireTableDataChanged();
                }
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLighterDel, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonLighterDel.text")); // NOI18N
        // Removes the list entry at the selected view row, which equals the list index because the
        // table has no row sorter, then writes the list back and refreshes the model.
        jButtonLighterDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (tagObj != null && tagObj.getHighLighter() != null) {
                    int row = jTableHighLighter.getSelectedRow();
                    if (row >= 0) {
                        Type listType = new TypeToken<List<HighLighterStruct>>(){}.getType();                
                        List<HighLighterStruct> l = new Gson().fromJson(tagObj.getHighLighter(), listType);
                        l.remove(row);
                        tagObj.setHighLighter(new Gson().toJson(l, List.class));
                        tmHighLighter.fireTableDataChanged();
                    }
                }
            }
        });

        javax.swing.GroupLayout jPanelHighLighterLayout = new javax.swing.GroupLayout(jPanelHighLighter);
        jPanelHighLighter.setLayout(jPanelHighLighterLayout);
        // Add and Del sit at opposite ends of one row under a table that fills the panel width.
        jPanelHighLighterLayout.setHorizontalGroup(
            jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelHighLighterLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHighLighterLayout.createSequentialGroup()
                        .addComponent(jButtonLighterAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
                        .addComponent(jButtonLighterDel))
                    .addComponent(jScrollPaneHighLighter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                )
        );
        // Both buttons take the width of the wider one.
        jPanelHighLighterLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonLighterAdd, jButtonLighterDel});

        jPanelHighLighterLayout.setVerticalGroup(
            jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHighLighterLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jScrollPaneHighLighter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHighLighterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonLighterAdd)
                    .addComponent(jButtonLighterDel)))
        );
        // Both buttons take the height of the taller one.
        jPanelHighLighterLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonLighterAdd, jButtonLighterDel});

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxDiff, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxDiff.text")); // NOI18N
        // Enables the label and swatch with the checkbox and writes the color, or null, to the tag
        // at once.
        jCheckBoxDiff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jLabelDiff.setEnabled(jCheckBoxDiff.isSelected());
                jLabelDiffColor.setEnabled(jCheckBoxDiff.isSelected());
                updateDiffColor();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDiff, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabelDiff.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDiffColor, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabelDiffColor.text")); // NOI18N
        jLabelDiffColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelDiffColor.setFocusable(false);
        // A JLabel is not opaque by default, and without this its background color would not
        // paint.
        jLabelDiffColor.setOpaque(true);
        // Opens the chooser only while the checkbox is on. A cancelled chooser returns null and
        // changes nothing; a chosen color goes to the swatch and then to the tag.
        jLabelDiffColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (jCheckBoxDiff.isSelected()) {
                    Color color = javax.swing.JColorChooser.showDialog((java.awt.Frame)org.openide.windows.WindowManager.getDefault().getMainWindow(), bundle.getString("ChooseColor"), jLabelDiffColor.getBackground());
                    if (color != null) {
                        jLabelDiffColor.setBackground(color);
                        updateDiffColor();
                    }
                }
            }
        });

        jPanelLimits.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCriticalHigh, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalHigh.text")); // NOI18N
        // Turning a limit off also clears its alarm flag in limitsData, though the alarm checkbox
        // keeps its tick; turning it back on restores the alarm flag from that checkbox.
        jCheckBoxCriticalHigh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.criticalHigh = jCheckBoxCriticalHigh.isSelected();
                limitsData.criticalHighAlarm = limitsData.criticalHigh && jCheckBoxCriticalHighAlarm.isSelected();
                updateLimitFieldsEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWarningHigh, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningHigh.text")); // NOI18N
        // Same as the critical-high listener, for warning high.
        jCheckBoxWarningHigh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.warningHigh = jCheckBoxWarningHigh.isSelected();
                limitsData.warningHighAlarm = limitsData.warningHigh && jCheckBoxWarningHighAlarm.isSelected();
                updateLimitFieldsEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWarningLow, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningLow.text")); // NOI18N
        // Same as the critical-high listener, for warning low.
        jCheckBoxWarningLow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.warningLow = jCheckBoxWarningLow.isSelected();
                limitsData.warningLowAlarm = limitsData.warningLow && jCheckBoxWarningLowAlarm.isSelected();
                updateLimitFieldsEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCriticalLow, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalLow.text")); // NOI18N
        // Same as the critical-high listener, for critical low.
        jCheckBoxCriticalLow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.criticalLow = jCheckBoxCriticalLow.isSelected();
                limitsData.criticalLowAlarm = limitsData.criticalLow && jCheckBoxCriticalLowAlarm.isSelected();
                updateLimitFieldsEnabled();
            }
        });

        // Starting text comes from the bundle; setLimits overwrites it when limits are loaded.
        jTextFieldWarningLow.setText(org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldWarningLow.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonWarningLow, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonWarningLow.text")); // NOI18N
        jButtonWarningLow.setFocusPainted(false);
        // Opens the modal TagJDialog seeded with the field text; setVisible blocks until it
        // closes. When applied and showDialog returns false, value and alias come from
        // applyTagSets. The field then shows the stored value and alias in either case. No
        // reference counts change here; makeLimitsTags makes those calls at save time.
        jButtonWarningLow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TagJDialog tag = new TagJDialog((java.awt.Frame)org.openide.windows.WindowManager.getDefault().getMainWindow(), true, project, jTextFieldWarningLow.getText());
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) tag.setLocationRelativeTo(tc.getRootPane());
                tag.setVisible(true);
                if (tag.apply) {
                    if (!TagDatabaseDialog.showDialog(project, tag.tag, "script")) {
                        String aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                        String[] aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                        limitsData.warningLowValue = aliasTags[0];
                        limitsData.warningLowAlias = aliasTags[1];
                    }
                    jTextFieldWarningLow.setText(data.getTagAliasForShow(limitsData.warningLowValue, limitsData.warningLowAlias));
                }                
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWarningLowAlarm, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningLowAlarm.text")); // NOI18N
        jCheckBoxWarningLowAlarm.setFocusPainted(false);
        // Sets the alarm flag directly; the checkbox is disabled while the limit is off, so this
        // runs with the limit on.
        jCheckBoxWarningLowAlarm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.warningLowAlarm = jCheckBoxWarningLowAlarm.isSelected();
            }
        });

        jTextFieldWarningHigh.setText(org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldWarningHigh.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonWarningHigh, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonWarningHigh.text")); // NOI18N
        jButtonWarningHigh.setFocusPainted(false);
        // Same steps as the warning-low tag button, for the warning-high field and values.
        jButtonWarningHigh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TagJDialog tag = new TagJDialog((java.awt.Frame)org.openide.windows.WindowManager.getDefault().getMainWindow(), true, project, jTextFieldWarningHigh.getText());
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) tag.setLocationRelativeTo(tc.getRootPane());
                tag.setVisible(true);
                if (tag.apply) {
                    if (!TagDatabaseDialog.showDialog(project, tag.tag, "script")) {
                        String aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                        String[] aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                        limitsData.warningHighValue = aliasTags[0];
                        limitsData.warningHighAlias = aliasTags[1];
                    }
                    jTextFieldWarningHigh.setText(data.getTagAliasForShow(limitsData.warningHighValue, limitsData.warningHighAlias));
                }                
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWarningHighAlarm, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningHighAlarm.text")); // NOI18N
        jCheckBoxWarningHighAlarm.setFocusPainted(false);
        // Same as the warning-low alarm listener, for warning high.
        jCheckBoxWarningHighAlarm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.warningHighAlarm = jCheckBoxWarningHighAlarm.isSelected();
            }
        });

        jTextFieldCriticalLow.setText(org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldCriticalLow.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonCriticalLow, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonCriticalLow.text")); // NOI18N
        jButtonCriticalLow.setFocusPainted(false);
        // Same steps as the warning-low tag button, for the critical-low field and values.
        jButtonCriticalLow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TagJDialog tag = new TagJDialog((java.awt.Frame)org.openide.windows.WindowManager.getDefault().getMainWindow(), true, project, jTextFieldCriticalLow.getText());
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) tag.setLocationRelativeTo(tc.getRootPane());
                tag.setVisible(true);
                if (tag.apply) {
                    if (!TagDatabaseDialog.showDialog(project, tag.tag, "script")) {
                        String aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                        String[] aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                        limitsData.criticalLowValue = aliasTags[0];
                        limitsData.criticalLowAlias = aliasTags[1];
                    }
                    jTextFieldCriticalLow.setText(data.getTagAliasForShow(limitsData.criticalLowValue, limitsData.criticalLowAlias));
                }                
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCriticalLowAlarm, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalLowAlarm.text")); // NOI18N
        jCheckBoxCriticalLowAlarm.setFocusPainted(false);
        // Same as the warning-low alarm listener, for critical low.
        jCheckBoxCriticalLowAlarm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.criticalLowAlarm = jCheckBoxCriticalLowAlarm.isSelected();
            }
        });

        jTextFieldCriticalHigh.setText(org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldCriticalHigh.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonCriticalHigh, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonCriticalHigh.text")); // NOI18N
        jButtonCriticalHigh.setFocusPainted(false);
        // Same steps as the warning-low tag button, for the critical-high field and values.
        jButtonCriticalHigh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TagJDialog tag = new TagJDialog((java.awt.Frame)org.openide.windows.WindowManager.getDefault().getMainWindow(), true, project, jTextFieldCriticalHigh.getText());
                TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) tag.setLocationRelativeTo(tc.getRootPane());
                tag.setVisible(true);
                if (tag.apply) {
                    if (!TagDatabaseDialog.showDialog(project, tag.tag, "script")) {
                        String aliasTagsStr = TagDatabaseDialog.tagModifiedConn;
                        String[] aliasTags = TagDatabaseDialog.applyTagSets(project, aliasTagsStr);
                        limitsData.criticalHighValue = aliasTags[0];
                        limitsData.criticalHighAlias = aliasTags[1];
                    }
                    jTextFieldCriticalHigh.setText(data.getTagAliasForShow(limitsData.criticalHighValue, limitsData.criticalHighAlias));
                }                
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCriticalHighAlarm, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalHighAlarm.text")); // NOI18N
        jCheckBoxCriticalHighAlarm.setFocusPainted(false);
        // Same as the warning-low alarm listener, for critical high.
        jCheckBoxCriticalHighAlarm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limitsData.criticalHighAlarm = jCheckBoxCriticalHighAlarm.isSelected();
            }
        });

        // Bold heading label above the limit rows.
        jLabel2.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabel2.text")); // NOI18N

        // Button text comes from the bundle; the button's selected color is set by ParamJPanelPom
        // or setLimits.
        org.openide.awt.Mnemonics.setLocalizedText(jButtonColorHH, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorHH.text")); // NOI18N
        jButtonColorHH.setFocusPainted(false);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonColorH, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorH.text")); // NOI18N
        jButtonColorH.setFocusPainted(false);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonColorL, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorL.text")); // NOI18N
        jButtonColorL.setFocusPainted(false);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonColorLL, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorLL.text")); // NOI18N
        jButtonColorLL.setFocusPainted(false);

        // Rows from top are critical high, warning high, warning low and critical low; each has a
        // checkbox, a text field, a tag button, a color button and an alarm checkbox, in that
        // order across.
        javax.swing.GroupLayout jPanelLimitsLayout = new javax.swing.GroupLayout(jPanelLimits);
        jPanelLimits.setLayout(jPanelLimitsLayout);
        jPanelLimitsLayout.setHorizontalGroup(
            jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxWarningLow)
                    .addComponent(jCheckBoxCriticalLow)
                    .addComponent(jCheckBoxCriticalHigh)
                    .addComponent(jCheckBoxWarningHigh))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldCriticalHigh, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(jTextFieldWarningHigh, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(jTextFieldWarningLow, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(jTextFieldCriticalLow, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelLimitsLayout.createSequentialGroup()
                        .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                                .addComponent(jButtonCriticalLow, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonColorLL, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                                .addComponent(jButtonWarningLow, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonColorL, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxWarningLowAlarm)
                            .addComponent(jCheckBoxCriticalLowAlarm)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelLimitsLayout.createSequentialGroup()
                            .addComponent(jButtonCriticalHigh, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButtonColorHH, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jCheckBoxCriticalHighAlarm))
                        .addGroup(jPanelLimitsLayout.createSequentialGroup()
                            .addComponent(jButtonWarningHigh, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButtonColorH, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jCheckBoxWarningHighAlarm))))
                .addGap(5, 5, 5))
            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jLabel2)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The checkboxes and text fields sit in separate groups placed by fixed top gaps of 24, 52
        // or 53, 80 or 81, and 108 or 109 pixels, which line them up with the button rows in the
        // first group. Changing button heights or spacing moves those rows out of line with these
        // gaps.
        jPanelLimitsLayout.setVerticalGroup(
            jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxCriticalHighAlarm)
                            .addComponent(jButtonColorHH, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonCriticalHigh))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxWarningHighAlarm)
                            .addComponent(jButtonColorH, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonWarningHigh, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxWarningLowAlarm)
                            .addComponent(jButtonColorL, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonWarningLow, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxCriticalLowAlarm)
                            .addComponent(jButtonColorLL, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonCriticalLow, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jCheckBoxCriticalHigh)
                            .addComponent(jTextFieldCriticalHigh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(53, 53, 53)
                        .addComponent(jTextFieldWarningHigh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(52, 52, 52)
                        .addComponent(jCheckBoxWarningHigh))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(81, 81, 81)
                        .addComponent(jTextFieldWarningLow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(80, 80, 80)
                        .addComponent(jCheckBoxWarningLow))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(109, 109, 109)
                        .addComponent(jTextFieldCriticalLow, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(108, 108, 108)
                        .addComponent(jCheckBoxCriticalLow)))
                .addContainerGap(185, Short.MAX_VALUE))
        );

        // Placeholder items; ParamJPanelPom removes them and adds the four bundle labels.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Every selection change goes through saveParameter, which the block flag and saving flag
        // gate.
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveParameter();
            }
        });

        // Writes saveAs 1 to the tag as soon as this radio is chosen.
        buttonGroupSaveas.add(jRadioButtonSaveasDifferent);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasDifferent, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jRadioButtonSaveasDifferent.text")); // NOI18N
        jRadioButtonSaveasDifferent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (tagObj != null) tagObj.setSaveAs(1);
            }
        });

        buttonGroupSaveas.add(jRadioButtonSaveasValue);
        // Selected by default, so a tag whose param cannot be read shows the value choice.
        jRadioButtonSaveasValue.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSaveasValue, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jRadioButtonSaveasValue.text")); // NOI18N
        // Writes saveAs 0 to the tag as soon as this radio is chosen.
        jRadioButtonSaveasValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (tagObj != null) tagObj.setSaveAs(0);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelSaveAs, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabelSaveAs.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabel1.text")); // NOI18N

        // Top row: type label, combo, save-as label and both radios. Below it, the highlighter
        // panel with the diff row under it on the left and the limits panel on the right, taking
        // the remaining width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxType, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jLabelSaveAs)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonSaveasValue)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonSaveasDifferent))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxDiff)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelDiff)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelDiffColor, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanelHighLighter, javax.swing.GroupLayout.PREFERRED_SIZE, 298, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelLimits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );
        // The combo row aligns on baseline; the highlighter panel grows vertically above the diff
        // row while the limits panel spans the same height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonSaveasValue)
                    .addComponent(jRadioButtonSaveasDifferent)
                    .addComponent(jLabelSaveAs)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelHighLighter, javax.swing.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jCheckBoxDiff)
                            .addComponent(jLabelDiff)
                            .addComponent(jLabelDiffColor, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jPanelLimits, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupSaveas;
    private javax.swing.ButtonGroup buttonGroupValue;
    /**
     * The four color buttons hold ColorChooserButton instances; H and HH belong to the warning and
     * critical high rows, L and LL to the low rows.
     */
    private javax.swing.JButton jButtonColorH;
    private javax.swing.JButton jButtonColorHH;
    private javax.swing.JButton jButtonColorL;
    private javax.swing.JButton jButtonColorLL;
    private javax.swing.JButton jButtonCriticalHigh;
    private javax.swing.JButton jButtonCriticalLow;
    private javax.swing.JButton jButtonLighterAdd;
    private javax.swing.JButton jButtonLighterDel;
    private javax.swing.JButton jButtonWarningHigh;
    private javax.swing.JButton jButtonWarningLow;
    /**
     * The four limit checkboxes drive limitsData flags and, through updateLimitFieldsEnabled, the
     * enabled state of each row.
     */
    private javax.swing.JCheckBox jCheckBoxCriticalHigh;
    private javax.swing.JCheckBox jCheckBoxCriticalHighAlarm;
    private javax.swing.JCheckBox jCheckBoxCriticalLow;
    private javax.swing.JCheckBox jCheckBoxCriticalLowAlarm;
    private javax.swing.JCheckBox jCheckBoxDiff;
    private javax.swing.JCheckBox jCheckBoxWarningHigh;
    private javax.swing.JCheckBox jCheckBoxWarningHighAlarm;
    private javax.swing.JCheckBox jCheckBoxWarningLow;
    private javax.swing.JCheckBox jCheckBoxWarningLowAlarm;
    /**
     * Its selected index is the param written to the tag and returned by getParam.
     */
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelDiff;
    /**
     * Its background is the diff color that updateDiffColor stores on the tag.
     */
    private javax.swing.JLabel jLabelDiffColor;
    private javax.swing.JLabel jLabelSaveAs;
    /**
     * Its visibility is set by setType from the showSaveAs argument.
     */
    private javax.swing.JPanel jPanelHighLighter;
    /**
     * Its visibility follows ProjectData.tagsDbLimits and decides whether makeLimitsTags returns
     * JSON.
     */
    private javax.swing.JPanel jPanelLimits;
    private javax.swing.JRadioButton jRadioButtonSaveasDifferent;
    private javax.swing.JRadioButton jRadioButtonSaveasValue;
    private javax.swing.JScrollPane jScrollPaneHighLighter;
    /**
     * Shows the tag's highlighters with no row sorter, so view and model rows match.
     */
    private javax.swing.JTable jTableHighLighter;
    /**
     * Each limit field holds either a number or tag text; makeLimitsTags reads these fields, not
     * limitsData, for enabled limits.
     */
    private javax.swing.JTextField jTextFieldCriticalHigh;
    private javax.swing.JTextField jTextFieldCriticalLow;
    private javax.swing.JTextField jTextFieldWarningHigh;
    private javax.swing.JTextField jTextFieldWarningLow;
    // End of variables declaration//GEN-END:variables
}
