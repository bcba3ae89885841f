/*
 * Edits the display settings of a value tag: the number base chosen in a combo box, four limit
 * rows (critical high, warning high, warning low, critical low), a highlighter table and an
 * optional difference colour. ParamJPanelPom fills the widgets from a tag. setLimits decodes the
 * stored limits into limitsData and keeps a copy in limitsDataOld. After that, the widget
 * listeners write user edits straight into limitsData or into the tag. saveParameter copies the
 * base index and limitsData to the tag once a constructor has cleared block. makeLimitsTags
 * releases the references held by the old limits, resolves tag references typed into the limit
 * fields and returns the new limits as JSON.
 */
package org.renvimex.datamodule.panels;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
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
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.datamodule.tagdb.HighLighterTableModel;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagJDialog;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Panel with value tag parameters: display format, limits and highlighters.
 */
public class ParamValueJPanel extends javax.swing.JPanel {

    /**
     * Creates new form ParamValueJPanel
     * @param projekt
     */
    public ParamValueJPanel(Project projekt) {
        // initComponents must run first because it creates every widget the later steps touch. It
        // also puts placeholder items in the combo box and table, which ParamJPanelPom then
        // replaces.
        initComponents();
        this.project = projekt;
        // With no tag, the difference colour controls are hidden and the limit colour buttons get
        // LimitsData defaults; limitsData stays the empty instance from its field initializer.
        ParamJPanelPom(null);
        // block is cleared last, so any combo action event raised while the items were added
        // reached saveParameter while it still refused to write.
        block = false;
    }
    
    /**
     * Creates new form ParamValueJPanel
     * @param tagObj
     * @param showSaveAsFlag if to show save as flag.
     * @param saving Indicate if we are in saving state.
     * @param isDiffColor 
     */
    public ParamValueJPanel(TagObj tagObj, boolean showSaveAsFlag, boolean saving, boolean isDiffColor) {
        initComponents();
        // These three fields are set before ParamJPanelPom because that method reads the tagObj
        // and isDiffColor fields, not its argument, when it decides whether to show the difference
        // colour controls.
        this.tagObj = tagObj;
        this.saving = saving;
        this.isDiffColor = isDiffColor;
        this.project = tagObj.getProject();
        
        ParamJPanelPom(tagObj);
        // Only the save-as label, its radio buttons and the highlighter panel depend on this flag;
        // setType always shows the limits panel.
        setType(showSaveAsFlag);
        // Any exception while reading the tag's parameter or save-as value is swallowed. In that
        // case the combo keeps its first item, decimal, and the value radio stays selected as
        // initComponents left it.
        try {
            setParam(tagObj.getIntegerParam().toString());
            // Save-as 0 selects the value radio and any other number selects the difference radio,
            // matching the 0 and 1 written by selectSaveAsValue and selectSaveAsDifferent.
            if (tagObj.getSaveAs() == 0) {
                jRadioButtonSaveasValue.setSelected(true);
            } else {
                jRadioButtonSaveasDifferent.setSelected(true);
            }
        } catch (Exception e) {
        }
        // setParam above changes the combo selection, which fires the combo's action listener.
        // Because block was still true, saveParameter did not write that value straight back to
        // the tag; from here on, user changes are saved.
        block = false;
    }

    /**
     * Initializes the panel content from the given tag.
     * @param structTagObj 
     */
    public final void ParamJPanelPom(final TagObj structTagObj) {
        // The items are added in the order decimal, hexadecimal, octal, binary, so the stored
        // index means 0 decimal, 1 hexadecimal, 2 octal and 3 binary. Reordering them changes the
        // meaning of parameters already saved in tags.
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem(bundle.getString("DECIMAL"));
        jComboBoxType.addItem(bundle.getString("HEXADECIMAL"));
        jComboBoxType.addItem(bundle.getString("OCTAL"));
        jComboBoxType.addItem(bundle.getString("BINARY"));
        
        // The model is built from the argument, which is null when the panel is created from a
        // project only.
        tmHighLighter = new HighLighterTableModel(structTagObj);
        jTableHighLighter.setModel(tmHighLighter);
        // The sorter installed here is removed again by setRowSorter(null) below, so view rows
        // equal model rows. removeHighLighter and the click handler rely on that to address list
        // entries by the selected row.
        jTableHighLighter.setAutoCreateRowSorter(true);
        jTableHighLighter.getTableHeader().setReorderingAllowed(false);
        jTableHighLighter.setGridColor(ProjectDataConstants.tableGridColor);
        // This client property makes the table commit a cell edit when focus leaves it, so a
        // half-finished edit is not lost.
        jTableHighLighter.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        jTableHighLighter.setRowSorter(null);

        
        //create combobox for condition column
        JComboBox jComboBoxCondition = new JComboBox();
        jComboBoxCondition.setFocusable(false);
        jComboBoxCondition.addItem("=");
        jComboBoxCondition.addItem("<>");
        jComboBoxCondition.addItem(">");
        jComboBoxCondition.addItem(">=");
        jComboBoxCondition.addItem("<");
        jComboBoxCondition.addItem("<=");
        
        // Column 0 holds the comparison operator and is edited through a combo of the six
        // operators. Column 1 only gets a minimum width. Column 2 is drawn as a colour swatch by
        // ColorCellRenderer.
        TableColumn column = jTableHighLighter.getColumnModel().getColumn(0);
        column.setMinWidth(40);
        column.setCellEditor(new DefaultCellEditor(jComboBoxCondition));
        
        column = jTableHighLighter.getColumnModel().getColumn(1);
        column.setMinWidth(60);

        column = jTableHighLighter.getColumnModel().getColumn(2);
        column.setCellRenderer(new ColorCellRenderer());
        column.setMinWidth(40);
        
        //change color for difference check box
        if (tagObj != null && isDiffColor) {
            String diffColor = tagObj.getDiffColor();
            // A null colour means the feature is off: the checkbox starts unchecked and the label
            // and swatch start disabled.
            if (diffColor == null) {
                jCheckBoxDiff.setSelected(false);
                jLabelDiff.setEnabled(false);
                jLabelDiffColor.setEnabled(false);
            } else {
                // Parses "#RRGGBB" two hex digits at a time, and Integer.decode reads the added
                // "#" as a hex prefix: "#1A2B3C" gives r=26, g=43, b=60, the form saveDiffColor
                // writes. A string shorter than seven characters or with bad digits throws; the
                // error is printed and the swatch keeps its previous background.
                if (diffColor.startsWith("#")) {
                    try {
                        int r = Integer.decode("#" + diffColor.substring(1, 3));
                        int g = Integer.decode("#" + diffColor.substring(3, 5));
                        int b = Integer.decode("#" + diffColor.substring(5, 7));
                        this.diffColor = new Color(r, g, b);
                        jLabelDiffColor.setBackground(this.diffColor);
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                }
                // Any non-null colour string turns the feature on, even one that did not parse or
                // has no leading "#".
                jCheckBoxDiff.setSelected(true);
                jLabelDiff.setEnabled(true);
                jLabelDiffColor.setEnabled(true);
            }
        } else {
            jCheckBoxDiff.setVisible(false);
            jLabelDiff.setVisible(false);
            jLabelDiffColor.setVisible(false);
        }
        
        // Only tags whose type number is 0 load stored limits. Other tags, and a null tag, get
        // default colours on the four colour buttons while limitsData keeps its empty initial
        // state.
        if (structTagObj != null && structTagObj.getTypeNo() == 0) {
            //load limits from the tag path
            setLimits(structTagObj.getPath());
        } else {
            //set default colors
            LimitsData ld = new LimitsData();
            ((ColorChooserButton)jButtonColorL).setSelectedColor(ld.getColor("l"));
            ((ColorChooserButton)jButtonColorH).setSelectedColor(ld.getColor("h"));
            ((ColorChooserButton)jButtonColorLL).setSelectedColor(ld.getColor("ll"));
            ((ColorChooserButton)jButtonColorHH).setSelectedColor(ld.getColor("hh")); 
        }
        
        // Enables or disables each limit row to match its checkbox, which at this point reflects
        // either the loaded limits or the unchecked defaults.
        updateLimitFieldsEnabled();
    }
    
    /**
     * Set type of panel.
     * @param saveAs 
     */
    public final void setType(boolean saveAs) {
        jLabelSaveAs.setVisible(saveAs);
        jRadioButtonSaveasValue.setVisible(saveAs);
        jRadioButtonSaveasDifferent.setVisible(saveAs);
        // The limits panel is made visible for both flag values; makeLimitsTags only builds limit
        // tags while this panel is visible.
        jPanelLimits.setVisible(true);
        jPanelHighLighter.setVisible(saveAs);
    }
    
    /**
     * Set limits to panel.
     * @param limits 
     */
    public void setLimits(String limits) {
        // The stored text is a JSON array of strings whose third element is itself the JSON of a
        // LimitsData. With fewer than three elements, or a parse failure (printed and swallowed),
        // limitsData keeps its previous value.
        try {
            Type type = new TypeToken<LinkedList<String>>() {
            }.getType();
            LinkedList<String> listLimits = new Gson().fromJson(limits, type);
            if (listLimits != null && listLimits.size() >= 3)
                limitsData = new Gson().fromJson(listLimits.get(2), LimitsData.class);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        
        // Gson returns null for a JSON null element; this keeps limitsData non-null for the
        // listeners that write into it.
        if (limitsData == null)
            limitsData = new LimitsData();

        //set limits for tag    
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
        
        // A numeric value is shown as stored. Anything else is a tag reference and is shown
        // through getTagAliasForShow from its value and alias. The same rule repeats for the other
        // three rows.
        if (data.isNumber(limitsData.warningLowValue)) {
            jTextFieldWarningLow.setText(limitsData.warningLowValue);
        } else {
            jTextFieldWarningLow.setText(data.getTagAliasForShow(limitsData.warningLowValue, limitsData.warningLowAlias));
        }

        if (data.isNumber(limitsData.warningHighValue)) {
            jTextFieldWarningHigh.setText(limitsData.warningHighValue);
        } else {
            jTextFieldWarningHigh.setText(data.getTagAliasForShow(limitsData.warningHighValue, limitsData.warningHighAlias));
        }

        if (data.isNumber(limitsData.criticalLowValue)) {
            jTextFieldCriticalLow.setText(limitsData.criticalLowValue);
        } else {
            jTextFieldCriticalLow.setText(data.getTagAliasForShow(limitsData.criticalLowValue, limitsData.criticalLowAlias));
        }

        if (data.isNumber(limitsData.criticalHighValue)) {
            jTextFieldCriticalHigh.setText(limitsData.criticalHighValue);
        } else {
            jTextFieldCriticalHigh.setText(data.getTagAliasForShow(limitsData.criticalHighValue, limitsData.criticalHighAlias));
        }
            
        updateLimitFieldsEnabled();

        // Builds a separate LimitsData from the loaded one as the state before editing.
        // makeLimitsTags uses it to release references and remove the alarms of the limits being
        // replaced, because limitsData itself is changed live by the listeners.
        limitsDataOld = new LimitsData(limitsData);

    }
    
    /**
     * Get limits from panel.
     * @return 
     */
    public String getLimits() {
        // Serializes the whole current limitsData, including rows that are switched off. It
        // returns an empty string only if Gson throws.
        try {
            String json = new Gson().toJson(limitsData, LimitsData.class);
            return json;
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return "";
    }

    /**
     * Set param.
     * @param param 
     */
    public final void setParam(String param) {
        //prepare int param
        int intParam = 0;
        // Text that is not an integer, including null, leaves the index at 0, which selects
        // decimal.
        try {
            intParam = Integer.parseInt(param);
        } catch (Exception e) {
        }
        //set param
        try {
            // An index outside 0 to 3 makes setSelectedIndex throw; the exception is swallowed and
            // the previous selection stays, so "7" changes nothing.
            jComboBoxType.setSelectedIndex(intParam);
        } catch (Exception e) {
        }
    }

    /**
     * Get parameter number.
     * @return 
     */
    public String getParam() {
        // Returns the selected index as text, or "-1" if nothing is selected; it is the same
        // number setParam takes.
        return String.valueOf(jComboBoxType.getSelectedIndex());
    }

    /**
     * Call to save parameter by class internal flag.
     */
    public void saveParameter() {
        // Uses the saving flag from the constructor, which stays false with the project-only
        // constructor. The combo's action listener makes this call on every selection change.
        saveParameter(saving);
    }
    
    /**
     * Call to save parameter.
     * @param doSave whether to save
     */
    public void saveParameter(boolean doSave) {
        // Nothing is written during construction (block true), when the caller passes false, or
        // when there is no tag. The base index and the full current limitsData go to the tag
        // together, so each base change also saves any pending limit edits.
        if (!block && doSave && tagObj != null) {
            Integer param = jComboBoxType.getSelectedIndex();
            tagObj.setParam(param);
            
            tagObj.saveLimits(limitsData);
        }
    }
    
    /**
     * Save highlighter color on specified row.
     * @param row
     * @param color 
     */
    public void setHighLighterColor(int row, Color color) {
        // Column 2 is the colour column. Because the table has no row sorter, the row index is
        // also the model row.
        jTableHighLighter.setValueAt(color, row, 2);
    }

    /**
     * Make needed tags for new limits according to panel data information.
     * @param path
     * @param alias
     * @return 
     */
    public String makeLimitsTags(String path, String alias) {
        // This local tagObj shadows the field. It is a fresh tag bound to the project, path and
        // alias, used only to remove and create the alarm tags for the limits; the panel's own tag
        // is not changed here.
        TagObj tagObj = new TagObj();
        tagObj.setProject(project);
        tagObj.setTreeTagUnit(new TreeTagUnit(alias, path));
        tagObj.setTag(path);
        tagObj.setAlias(alias);
        // Each enabled old limit whose value is not a number had taken a reference on a database
        // tag, so that reference is released first. checkLimitsAlarms is then called with true on
        // the old limits.
        if (limitsDataOld != null) {
            if (limitsDataOld.warningLow && !data.isNumber(limitsDataOld.warningLowValue)) project.getData().db.decreaseReferenceTag(limitsDataOld.warningLowValue, "tagDB", "");
            if (limitsDataOld.warningHigh && !data.isNumber(limitsDataOld.warningHighValue)) project.getData().db.decreaseReferenceTag(limitsDataOld.warningHighValue, "tagDB", "");
            if (limitsDataOld.criticalLow && !data.isNumber(limitsDataOld.criticalLowValue)) project.getData().db.decreaseReferenceTag(limitsDataOld.criticalLowValue, "tagDB", "");
            if (limitsDataOld.criticalHigh && !data.isNumber(limitsDataOld.criticalHighValue)) project.getData().db.decreaseReferenceTag(limitsDataOld.criticalHighValue, "tagDB", "");

            //delete old limits tags
            tagObj.checkLimitsAlarms(project, path, alias, limitsDataOld, true);
        }
        // When the limits panel is hidden, no new limits are built and the result is an empty
        // string, although the old references above have already been released.
        if (jPanelLimits.isVisible()) {
            try {
                // Utility converts each colour button's colour into the text stored in the
                // matching colour field.
                Utility utility = new Utility();
                if (limitsData != null) {
                    String val;
                    Boolean newTag;

                    // Only enabled rows are read from the text fields; a disabled row keeps the
                    // value, alias and colour already in limitsData. A numeric text is stored as
                    // typed, and no reference is taken for it.
                    if (limitsData.warningLow) {
                        val = jTextFieldWarningLow.getText();
                        if (!data.isNumber(val)) {
                            // A non-numeric text is treated as a tag reference. When showDialog
                            // returns false, the chosen tag is read back from the static
                            // tagModifiedConn and split into value [0] and alias [1], and only
                            // then is the reference counted. A true result leaves the value as
                            // typed, and a kept tag takes its reference again.
                            newTag = TagDatabaseDialog.showDialog(project, val, "script");
                            if (!newTag) {
                                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                                limitsData.warningLowValue = splited[0];
                                limitsData.warningLowAlias = splited[1];
                                project.getData().db.increaseReferenceTag(limitsData.warningLowValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.warningLowValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.warningLowValue, "tagDB", "");
                            }
                        } else {
                            limitsData.warningLowValue = val;
                        }

                        // The colour is read from the button only here; no listener stores colour
                        // button changes, so they reach limitsData only through this method.
                        limitsData.warningLowColor = utility.getTextFromColor(((ColorChooserButton)jButtonColorL).getSelectedColor());
                    }
                    // Same steps as the warning low row, using the warning high field and colour
                    // button H.
                    if (limitsData.warningHigh) {
                        val = jTextFieldWarningHigh.getText();
                        if (!data.isNumber(val)) {
                            newTag = TagDatabaseDialog.showDialog(project, val, "script");
                            if (!newTag) {
                                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                                limitsData.warningHighValue = splited[0];
                                limitsData.warningHighAlias = splited[1];
                                project.getData().db.increaseReferenceTag(limitsData.warningHighValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.warningHighValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.warningHighValue, "tagDB", "");
                            }
                        } else {
                            limitsData.warningHighValue = val;
                        }

                        limitsData.warningHighColor = utility.getTextFromColor(((ColorChooserButton)jButtonColorH).getSelectedColor());
                    }
                    // Same steps as the warning low row, using the critical low field and colour
                    // button LL.
                    if (limitsData.criticalLow) {
                        val = jTextFieldCriticalLow.getText();
                        if (!data.isNumber(val)) {
                            newTag = TagDatabaseDialog.showDialog(project, val, "script");
                            if (!newTag) {
                                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                                limitsData.criticalLowValue = splited[0];
                                limitsData.criticalLowAlias = splited[1];
                                project.getData().db.increaseReferenceTag(limitsData.criticalLowValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.criticalLowValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.criticalLowValue, "tagDB", "");
                            }
                        } else {
                            limitsData.criticalLowValue = val;
                        }

                        limitsData.criticalLowColor = utility.getTextFromColor(((ColorChooserButton)jButtonColorLL).getSelectedColor());
                    }
                    // Same steps as the warning low row, using the critical high field and colour
                    // button HH.
                    if (limitsData.criticalHigh) {
                        val = jTextFieldCriticalHigh.getText();
                        if (!data.isNumber(val)) {
                            newTag = TagDatabaseDialog.showDialog(project, val, "script");
                            if (!newTag) {
                                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                                limitsData.criticalHighValue = splited[0];
                                limitsData.criticalHighAlias = splited[1];
                                project.getData().db.increaseReferenceTag(limitsData.criticalHighValue, "tagDB", "");
                            } else if (!data.isNumber(limitsData.criticalHighValue)) {
                                project.getData().db.increaseReferenceTag(limitsData.criticalHighValue, "tagDB", "");
                            }
                        } else {
                            limitsData.criticalHighValue = val;
                        }

                        limitsData.criticalHighColor = utility.getTextFromColor(((ColorChooserButton)jButtonColorHH).getSelectedColor());
                    }
            
                    //use tag obj to call create new tags
                    tagObj.checkLimitsAlarms(project, path, alias, limitsData, false);
                }

                // Returns the same JSON as getLimits, built after the references and alarm tags
                // have been updated.
                return getLimits();
            } catch (Exception ex) {
                // return no limits
                return "";
            }
        }

        return "";
    }


    /**
     * Save-as controls. Their visibility follows setType, and a selection goes straight into the
     * tag through the radio handlers.
     */
    private JLabel jLabelSaveAs;
    private JRadioButton jRadioButtonSaveasValue;
    private JRadioButton jRadioButtonSaveasDifferent;
    private ButtonGroup buttonGroupValue;
    /**
     * Putting both save-as radios in this group makes them exclusive.
     */
    private ButtonGroup buttonGroupSaveas;

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every widget and hooks each listener to a private handler. With GroupLayout it
        // lays out a top row (base combo and save-as radios), the highlighter table with the
        // difference colour row under it, and the limits panel to the right.
        buttonGroupValue = new ButtonGroup();
        buttonGroupSaveas = new ButtonGroup();
        jPanelHighLighter = new JPanel();
        jScrollPaneHighLighter = new JScrollPane();
        jTableHighLighter = new AlternateJTable();
        jButtonLighterAdd = new JButton();
        jButtonLighterDel = new JButton();
        jCheckBoxDiff = new JCheckBox();
        jLabelDiff = new JLabel();
        jLabelDiffColor = new JLabel();
        jPanelLimits = new JPanel();
        jCheckBoxCriticalHigh = new JCheckBox();
        jCheckBoxWarningHigh = new JCheckBox();
        jCheckBoxWarningLow = new JCheckBox();
        jCheckBoxCriticalLow = new JCheckBox();
        jTextFieldWarningLow = new JTextField();
        jButtonWarningLow = new JButton();
        jCheckBoxWarningLowAlarm = new JCheckBox();
        jTextFieldWarningHigh = new JTextField();
        jButtonWarningHigh = new JButton();
        jCheckBoxWarningHighAlarm = new JCheckBox();
        jTextFieldCriticalLow = new JTextField();
        jButtonCriticalLow = new JButton();
        jCheckBoxCriticalLowAlarm = new JCheckBox();
        jTextFieldCriticalHigh = new JTextField();
        jButtonCriticalHigh = new JButton();
        jCheckBoxCriticalHighAlarm = new JCheckBox();
        jLabel2 = new JLabel();
        // The four limit colour buttons start light gray; ParamJPanelPom or setLimits later sets
        // their real colours.
        jButtonColorHH = new ColorChooserButton(ProjectData.colorLightGray);
        jButtonColorH = new ColorChooserButton(ProjectData.colorLightGray);
        jButtonColorL = new ColorChooserButton(ProjectData.colorLightGray);
        jButtonColorLL = new ColorChooserButton(ProjectData.colorLightGray);
        jComboBoxType = new JComboBox<String>();
        jRadioButtonSaveasDifferent = new JRadioButton();
        jRadioButtonSaveasValue = new JRadioButton();
        jLabelSaveAs = new JLabel();
        jLabel1 = new JLabel();

        // Minimum size is 220×140 pixels and preferred size 220×350.
        setMinimumSize(new Dimension(220, 140));
        setPreferredSize(new Dimension(220, 350));

        jPanelHighLighter.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jPanelHighLighter.border.title"))); // NOI18N
        jPanelHighLighter.setPreferredSize(new Dimension(300, 126));

        // Placeholder four-column model; ParamJPanelPom replaces it with a HighLighterTableModel
        // before the panel is used.
        jTableHighLighter.setModel(new DefaultTableModel(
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
        // The click is handled on mouseClicked, after the mouse press has already selected the
        // row, so the handler can read the selected row.
        jTableHighLighter.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                handleHighLighterTableClick(evt);
            }
        });
        jScrollPaneHighLighter.setViewportView(jTableHighLighter);

        Mnemonics.setLocalizedText(jButtonLighterAdd, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonLighterAdd.text")); // NOI18N
        jButtonLighterAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addHighLighter();
            }
        });

        Mnemonics.setLocalizedText(jButtonLighterDel, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonLighterDel.text")); // NOI18N
        jButtonLighterDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeHighLighter();
            }
        });

        GroupLayout jPanelHighLighterLayout = new GroupLayout(jPanelHighLighter);
        jPanelHighLighter.setLayout(jPanelHighLighterLayout);
        jPanelHighLighterLayout.setHorizontalGroup(
            jPanelHighLighterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelHighLighterLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanelHighLighterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHighLighterLayout.createSequentialGroup()
                        .addComponent(jButtonLighterAdd)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 71, Short.MAX_VALUE)
                        .addComponent(jButtonLighterDel))
                    .addComponent(jScrollPaneHighLighter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))));

        // Gives the add and delete buttons the same width; the vertical link below gives them the
        // same height.
        jPanelHighLighterLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonLighterAdd, jButtonLighterDel});

        jPanelHighLighterLayout.setVerticalGroup(
            jPanelHighLighterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHighLighterLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jScrollPaneHighLighter, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHighLighterLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonLighterAdd)
                    .addComponent(jButtonLighterDel))));

        jPanelHighLighterLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonLighterAdd, jButtonLighterDel});

        Mnemonics.setLocalizedText(jCheckBoxDiff, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxDiff.text")); // NOI18N
        jCheckBoxDiff.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDiffCheckToggled();
            }
        });

        Mnemonics.setLocalizedText(jLabelDiff, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabelDiff.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelDiffColor, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabelDiffColor.text")); // NOI18N
        // The swatch is an opaque bordered label so its background shows the chosen colour;
        // clicking it opens the colour chooser.
        jLabelDiffColor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jLabelDiffColor.setFocusable(false);
        jLabelDiffColor.setOpaque(true);
        jLabelDiffColor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                chooseDiffColor();
            }
        });

        jPanelLimits.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        Mnemonics.setLocalizedText(jCheckBoxCriticalHigh, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalHigh.text")); // NOI18N
        // Each of the four limit checkboxes switches its row on or off in limitsData and refreshes
        // which controls of that row are enabled.
        jCheckBoxCriticalHigh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleCriticalHigh();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxWarningHigh, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningHigh.text")); // NOI18N
        jCheckBoxWarningHigh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleWarningHigh();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxWarningLow, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningLow.text")); // NOI18N
        jCheckBoxWarningLow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleWarningLow();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxCriticalLow, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalLow.text")); // NOI18N
        jCheckBoxCriticalLow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleCriticalLow();
            }
        });

        jTextFieldWarningLow.setText(NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldWarningLow.text")); // NOI18N
        // Each key release copies the raw text into limitsData, so limitsData holds exactly what
        // is typed until a tag pick or makeLimitsTags resolves the reference.
        jTextFieldWarningLow.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onWarningLowTextChanged();
            }
        });

        Mnemonics.setLocalizedText(jButtonWarningLow, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonWarningLow.text")); // NOI18N
        jButtonWarningLow.setFocusPainted(false);
        // The small button beside each limit field opens a tag picker for that field.
        jButtonWarningLow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editWarningLowTag();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxWarningLowAlarm, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningLowAlarm.text")); // NOI18N
        jCheckBoxWarningLowAlarm.setFocusPainted(false);
        // Each alarm checkbox sets only the alarm flag of its own row.
        jCheckBoxWarningLowAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateWarningLowAlarm();
            }
        });

        jTextFieldWarningHigh.setText(NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldWarningHigh.text")); // NOI18N
        jTextFieldWarningHigh.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onWarningHighTextChanged();
            }
        });

        Mnemonics.setLocalizedText(jButtonWarningHigh, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonWarningHigh.text")); // NOI18N
        jButtonWarningHigh.setFocusPainted(false);
        jButtonWarningHigh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editWarningHighTag();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxWarningHighAlarm, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxWarningHighAlarm.text")); // NOI18N
        jCheckBoxWarningHighAlarm.setFocusPainted(false);
        jCheckBoxWarningHighAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateWarningHighAlarm();
            }
        });

        jTextFieldCriticalLow.setText(NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldCriticalLow.text")); // NOI18N
        jTextFieldCriticalLow.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onCriticalLowTextChanged();
            }
        });

        Mnemonics.setLocalizedText(jButtonCriticalLow, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonCriticalLow.text")); // NOI18N
        jButtonCriticalLow.setFocusPainted(false);
        jButtonCriticalLow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editCriticalLowTag();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxCriticalLowAlarm, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalLowAlarm.text")); // NOI18N
        jCheckBoxCriticalLowAlarm.setFocusPainted(false);
        jCheckBoxCriticalLowAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateCriticalLowAlarm();
            }
        });

        jTextFieldCriticalHigh.setText(NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jTextFieldCriticalHigh.text")); // NOI18N
        jTextFieldCriticalHigh.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onCriticalHighTextChanged();
            }
        });

        Mnemonics.setLocalizedText(jButtonCriticalHigh, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonCriticalHigh.text")); // NOI18N
        jButtonCriticalHigh.setFocusPainted(false);
        jButtonCriticalHigh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editCriticalHighTag();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxCriticalHighAlarm, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jCheckBoxCriticalHighAlarm.text")); // NOI18N
        jCheckBoxCriticalHighAlarm.setFocusPainted(false);
        jCheckBoxCriticalHighAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateCriticalHighAlarm();
            }
        });

        // jLabel2 uses a bold 13 point Lucida Grande font.
        jLabel2.setFont(new Font("Lucida Grande", 1, 13)); // NOI18N
        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabel2.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonColorHH, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorHH.text")); // NOI18N
        jButtonColorHH.setFocusPainted(false);

        Mnemonics.setLocalizedText(jButtonColorH, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorH.text")); // NOI18N
        jButtonColorH.setFocusPainted(false);

        Mnemonics.setLocalizedText(jButtonColorL, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorL.text")); // NOI18N
        jButtonColorL.setFocusPainted(false);

        Mnemonics.setLocalizedText(jButtonColorLL, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jButtonColorLL.text")); // NOI18N
        jButtonColorLL.setFocusPainted(false);

        // The limits grid has four columns: row checkboxes, text fields, the tag and colour
        // buttons, and the alarm checkboxes. The high rows and low rows sit in separate sequential
        // groups.
        GroupLayout jPanelLimitsLayout = new GroupLayout(jPanelLimits);
        jPanelLimits.setLayout(jPanelLimitsLayout);
        jPanelLimitsLayout.setHorizontalGroup(
            jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxWarningLow)
                    .addComponent(jCheckBoxCriticalLow)
                    .addComponent(jCheckBoxCriticalHigh)
                    .addComponent(jCheckBoxWarningHigh))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldCriticalHigh, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                    .addComponent(jTextFieldWarningHigh, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                    .addComponent(jTextFieldWarningLow, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                    .addComponent(jTextFieldCriticalLow, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelLimitsLayout.createSequentialGroup()
                        .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                                .addComponent(jButtonCriticalLow, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonColorLL, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                                .addComponent(jButtonWarningLow, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonColorL, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxWarningLowAlarm)
                            .addComponent(jCheckBoxCriticalLowAlarm)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelLimitsLayout.createSequentialGroup()
                            .addComponent(jButtonCriticalHigh, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButtonColorHH, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jCheckBoxCriticalHighAlarm))
                        .addGroup(jPanelLimitsLayout.createSequentialGroup()
                            .addComponent(jButtonWarningHigh, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButtonColorH, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jCheckBoxWarningHighAlarm))))
                .addGap(5, 5, 5))
            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Row checkboxes and text fields are placed by fixed top gaps of 24, 52 or 53, 80 or 81,
        // and 108 or 109 pixels, about 28 apart, so they line up with the four button rows stacked
        // under jLabel2. Each checkbox sits one pixel above its field. Changing a row height in
        // the button column means changing these gaps too.
        jPanelLimitsLayout.setVerticalGroup(
            jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLimitsLayout.createSequentialGroup()
                .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxCriticalHighAlarm)
                            .addComponent(jButtonColorHH, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonCriticalHigh))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxWarningHighAlarm)
                            .addComponent(jButtonColorH, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonWarningHigh, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxWarningLowAlarm)
                            .addComponent(jButtonColorL, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonWarningLow, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jCheckBoxCriticalLowAlarm)
                            .addComponent(jButtonColorLL, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonCriticalLow, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addGroup(jPanelLimitsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jCheckBoxCriticalHigh)
                            .addComponent(jTextFieldCriticalHigh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(53, 53, 53)
                        .addComponent(jTextFieldWarningHigh, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(52, 52, 52)
                        .addComponent(jCheckBoxWarningHigh))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(81, 81, 81)
                        .addComponent(jTextFieldWarningLow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(80, 80, 80)
                        .addComponent(jCheckBoxWarningLow))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(109, 109, 109)
                        .addComponent(jTextFieldCriticalLow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelLimitsLayout.createSequentialGroup()
                        .addGap(108, 108, 108)
                        .addComponent(jCheckBoxCriticalLow)))
                .addContainerGap(185, Short.MAX_VALUE))
        );

        // Placeholder items only; ParamJPanelPom clears them and adds the four bases.
        jComboBoxType.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Every selection change tries to save; saveParameter decides from block, saving and
        // tagObj whether anything is written.
        jComboBoxType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveParameter();
            }
        });

        buttonGroupSaveas.add(jRadioButtonSaveasDifferent);
        Mnemonics.setLocalizedText(jRadioButtonSaveasDifferent, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jRadioButtonSaveasDifferent.text")); // NOI18N
        jRadioButtonSaveasDifferent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectSaveAsDifferent();
            }
        });

        buttonGroupSaveas.add(jRadioButtonSaveasValue);
        // The value radio starts selected; the second constructor then selects a radio from the
        // tag's save-as value.
        jRadioButtonSaveasValue.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonSaveasValue, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jRadioButtonSaveasValue.text")); // NOI18N
        jRadioButtonSaveasValue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectSaveAsValue();
            }
        });

        Mnemonics.setLocalizedText(jLabelSaveAs, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabelSaveAs.text")); // NOI18N
        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(ParamValueJPanel.class, "ParamValueJPanel.jLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The top row holds the base label and combo, then the save-as label and radios. Below it,
        // the highlighter panel sits over the difference colour row on the left, and the limits
        // panel takes its preferred width on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(jLabelSaveAs)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonSaveasValue)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonSaveasDifferent))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxDiff)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelDiff)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelDiffColor, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanelHighLighter, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelLimits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonSaveasValue)
                    .addComponent(jRadioButtonSaveasDifferent)
                    .addComponent(jLabelSaveAs)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanelHighLighter, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jCheckBoxDiff)
                            .addComponent(jLabelDiff)
                            .addComponent(jLabelDiffColor, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jPanelLimits, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            )
        );
    }

    /**
     * Writes save-as 0 to the tag at once. Unlike the base and limits, this write does not check
     * block or saving.
     */
    private void selectSaveAsValue() {
        tagObj.setSaveAs(0);
    }

    /**
     * Writes save-as 1 to the tag at once, like selectSaveAsValue.
     */
    private void selectSaveAsDifferent() {
        tagObj.setSaveAs(1);
    }

    /**
     * Adds a row only when the tag already holds highlighter JSON. The new entry's value is one
     * above the largest existing value, with condition "=" and light gray: values 2.0 and 5.5 give
     * 6.5, and an empty list gives 1.0, so each added value is above all the others.
     */
    private void addHighLighter() {
        if (tagObj.getHighLighter() != null) {
            Type type = new TypeToken<List<HighLighterStruct>>() {}.getType();
            List<HighLighterStruct> list = new Gson().fromJson(tagObj.getHighLighter(), type);

            //find max value
            Double maxValue = null;                
            for (HighLighterStruct item : list) {
                if (maxValue == null || maxValue < item.value) {
                    maxValue = item.value;
                }
            }
            if (maxValue == null) {
                maxValue = 0.0;
            }
            list.add(new HighLighterStruct(maxValue + 1, "=", ProjectData.colorLightGray.getRed(), ProjectData.colorLightGray.getGreen(), ProjectData.colorLightGray.getBlue(), ProjectData.colorLightGray.getAlpha()));
            // The list is written back to the tag as JSON, and the model is told its data changed
            // so the table redraws.
            tagObj.setHighLighter(new Gson().toJson(list, List.class));
            
            tmHighLighter.fireTableDataChanged();
        }
    }

    /**
     * Removes the list entry at the selected row index. This works because the row sorter was
     * removed and rows appear in list order; with no selection, nothing changes.
     */
    private void removeHighLighter() {
        if (tagObj.getHighLighter() != null) {
            int row = jTableHighLighter.getSelectedRow();
            if (row >= 0) {
                Type type = new TypeToken<List<HighLighterStruct>>() {
                }.getType();
                List<HighLighterStruct> list = new Gson().fromJson(tagObj.getHighLighter(), type);
                
                list.remove(row);
                tagObj.setHighLighter(new Gson().toJson(list, List.class));
                
                tmHighLighter.fireTableDataChanged();
            }
        }
    }

    /**
     * Finds the column under the click by summing header column widths from the left. With widths
     * 40, 60 and 40, x=110 is at or past 0+40+60=100 and below 140, so it falls in column 2. Only
     * the colour column reacts.
     */
    private void handleHighLighterTableClick(MouseEvent evt) {
        if (tagObj.getHighLighter() != null) {
            int row = jTableHighLighter.getSelectedRow();
            if (row >= 0) {
                int position = evt.getPoint().x;
                int columnStart = 0;
                for (int column = 0; column < jTableHighLighter.getColumnCount(); column++) {
                    if (position >= columnStart && position < columnStart + jTableHighLighter.getTableHeader().getColumnModel().getColumn(column).getWidth()) {
                        if (column == 2) {
                            Color c = (Color)jTableHighLighter.getValueAt(row, 2);
                            // The colour is not edited here. Instead, a property change is fired
                            // on the ProjectTopComponent window, with the row and current RGBA in
                            // its name, e.g. "paramJPanelEditColor#1#200,200,200,255" for row 1.
                            // The old and new values differ (false, true), so Swing does not drop
                            // the event as unchanged.
                            TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                            if (tc != null) {
                                tc.firePropertyChange("paramJPanelEditColor#" + row + "#" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + c.getAlpha(), false, true);
                            }
                        }
                    }
                    // Advances the start past this column so the next column's range begins where
                    // this one ended.
                    columnStart += jTableHighLighter.getTableHeader().getColumnModel().getColumn(column).getWidth();
                }
            }
        }
    }

    /**
     * The label and swatch follow the checkbox, and the tag's colour is saved at once.
     */
    private void onDiffCheckToggled() {
        jLabelDiff.setEnabled(jCheckBoxDiff.isSelected());
        jLabelDiffColor.setEnabled(jCheckBoxDiff.isSelected());
        saveDiffColor();
    }

    /**
     * Writes the swatch colour as "#RRGGBB" in upper-case hex, so Color(26, 43, 60) becomes
     * "#1A2B3C", which ParamJPanelPom parses back; alpha is dropped. An unchecked box writes null,
     * which ParamJPanelPom reads as off. Without a tag, nothing happens.
     */
    private void saveDiffColor() {
        if (tagObj != null) {
            if (jCheckBoxDiff.isSelected()) {
                Color color = jLabelDiffColor.getBackground();
                tagObj.setDiffColor(String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue()));
            } else {
                tagObj.setDiffColor(null);
            }
        }
    }
    
    private void chooseDiffColor() {
        // The checkbox test is needed because disabling the label does not stop its mouse
        // listener. A cancelled chooser returns null and leaves both the swatch and the tag
        // unchanged.
        if (jCheckBoxDiff.isSelected()) {
            Color color = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ChooseColor"), jLabelDiffColor.getBackground());
            if (color != null) {
                jLabelDiffColor.setBackground(color);
                saveDiffColor();
            }
        }
    }

    private void updateWarningLowAlarm() {
        // Mirrors the alarm checkbox into limitsData. The checkbox is disabled while its row is
        // off, so the user can only change it for an enabled row.
        limitsData.warningLowAlarm = jCheckBoxWarningLowAlarm.isSelected();
    }

    private void updateWarningHighAlarm() {
        limitsData.warningHighAlarm = jCheckBoxWarningHighAlarm.isSelected();
    }

    private void updateCriticalLowAlarm() {
        limitsData.criticalLowAlarm = jCheckBoxCriticalLowAlarm.isSelected();
    }

    private void updateCriticalHighAlarm() {
        limitsData.criticalHighAlarm = jCheckBoxCriticalHighAlarm.isSelected();
    }

    private void editWarningLowTag() {
        // Opens TagJDialog with the field's current text, then reads its apply flag and tag once
        // setVisible returns. On apply, the tag goes through TagDatabaseDialog as in
        // makeLimitsTags: when showDialog returns false, value and alias come from
        // tagModifiedConn. Unlike makeLimitsTags, no tag reference count changes here.
        TagJDialog tagJDialog = new TagJDialog(WindowManager.getDefault().getMainWindow(), true, project, jTextFieldWarningLow.getText());
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            tagJDialog.setLocationRelativeTo(tc.getRootPane());
        }
        tagJDialog.setVisible(true);
        if (tagJDialog.apply) {
            Boolean newTag = TagDatabaseDialog.showDialog(project, tagJDialog.tag, "script");
            if (!newTag) {
                //setting values to tag
                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                limitsData.warningLowValue = splited[0];
                limitsData.warningLowAlias = splited[1];
            }

            // The field is refreshed from limitsData. When showDialog returned true, it therefore
            // shows what limitsData already held, not the tag picked in the dialog.
            jTextFieldWarningLow.setText(data.getTagAliasForShow(limitsData.warningLowValue, limitsData.warningLowAlias));
        }
    }

    private void editWarningHighTag() {
        // Same steps as editWarningLowTag, for the warning high row.
        TagJDialog tagJDialog = new TagJDialog(WindowManager.getDefault().getMainWindow(), true, project, jTextFieldWarningHigh.getText());
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            tagJDialog.setLocationRelativeTo(tc.getRootPane());
        }
        tagJDialog.setVisible(true);
        if (tagJDialog.apply) {
            Boolean newTag = TagDatabaseDialog.showDialog(project, tagJDialog.tag, "script");
            if (!newTag) {
                //setting values to tag
                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                limitsData.warningHighValue = splited[0];
                limitsData.warningHighAlias = splited[1];
            }
            
            jTextFieldWarningHigh.setText(data.getTagAliasForShow(limitsData.warningHighValue, limitsData.warningHighAlias));
        }
    }

    private void editCriticalLowTag() {
        // Same steps as editWarningLowTag, for the critical low row.
        TagJDialog tagJDialog = new TagJDialog(WindowManager.getDefault().getMainWindow(), true, project, jTextFieldCriticalLow.getText());
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            tagJDialog.setLocationRelativeTo(tc.getRootPane());
        }
        tagJDialog.setVisible(true);
        if (tagJDialog.apply) {
            Boolean newTag = TagDatabaseDialog.showDialog(project, tagJDialog.tag, "script");
            if (!newTag) {
                //setting values to tag
                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                limitsData.criticalLowValue = splited[0];
                limitsData.criticalLowAlias = splited[1];
            }
            
            jTextFieldCriticalLow.setText(data.getTagAliasForShow(limitsData.criticalLowValue, limitsData.criticalLowAlias));
        }
    }

    private void editCriticalHighTag() {
        // Same steps as editWarningLowTag, for the critical high row.
        TagJDialog tagJDialog = new TagJDialog(WindowManager.getDefault().getMainWindow(), true, project, jTextFieldCriticalHigh.getText());
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            tagJDialog.setLocationRelativeTo(tc.getRootPane());
        }
        tagJDialog.setVisible(true);
        if (tagJDialog.apply) {
            Boolean newTag = TagDatabaseDialog.showDialog(project, tagJDialog.tag, "script");
            if (!newTag) {
                //setting values to tag
                String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                String[] splited = TagDatabaseDialog.applyTagSets(project, tagModifiedConn);
                limitsData.criticalHighValue = splited[0];
                limitsData.criticalHighAlias = splited[1];
            }
            
            jTextFieldCriticalHigh.setText(data.getTagAliasForShow(limitsData.criticalHighValue, limitsData.criticalHighAlias));
        }
    }

    private void toggleCriticalHigh() {
        // Records the row's on/off state in limitsData; makeLimitsTags reads it to decide which
        // rows to build and which old references to release.
        limitsData.criticalHigh = jCheckBoxCriticalHigh.isSelected();
        // Unchecking a limit also clears its alarm flag in limitsData; checking it again takes the
        // flag from the alarm checkbox, which updateLimitFieldsEnabled only disables.
        limitsData.criticalHighAlarm = limitsData.criticalHigh && jCheckBoxCriticalHighAlarm.isSelected();
        // Enables or disables the row's field, buttons and alarm checkbox to match.
        updateLimitFieldsEnabled();
    }

    private void toggleWarningHigh() {
        limitsData.warningHigh = jCheckBoxWarningHigh.isSelected();
        // Same rule as toggleCriticalHigh: switching the row off clears its alarm flag as well.
        limitsData.warningHighAlarm = limitsData.warningHigh && jCheckBoxWarningHighAlarm.isSelected();
        updateLimitFieldsEnabled();
    }

    private void toggleWarningLow() {
        limitsData.warningLow = jCheckBoxWarningLow.isSelected();
        // Same rule as toggleCriticalHigh, for the warning low row.
        limitsData.warningLowAlarm = limitsData.warningLow && jCheckBoxWarningLowAlarm.isSelected();
        updateLimitFieldsEnabled();
    }

    private void toggleCriticalLow() {
        limitsData.criticalLow = jCheckBoxCriticalLow.isSelected();
        // Same rule as toggleCriticalHigh, for the critical low row.
        limitsData.criticalLowAlarm = limitsData.criticalLow && jCheckBoxCriticalLowAlarm.isSelected();
        updateLimitFieldsEnabled();
    }

    private void onWarningHighTextChanged() {
        // Copies the raw text into the value but leaves the alias as it was. After typing, the
        // alias can still belong to an earlier tag until the edit button or makeLimitsTags sets
        // both.
        String text = jTextFieldWarningHigh.getText();
        limitsData.warningHighValue = text;
    }

    private void onCriticalHighTextChanged() {
        // Same as onWarningHighTextChanged, for the critical high field.
        String text = jTextFieldCriticalHigh.getText();
        limitsData.criticalHighValue = text;
    }

    private void onWarningLowTextChanged() {
        // Same as onWarningHighTextChanged, for the warning low field.
        String text = jTextFieldWarningLow.getText();
        limitsData.warningLowValue = text;
    }

    private void onCriticalLowTextChanged() {
        // Same as onWarningHighTextChanged, for the critical low field.
        String text = jTextFieldCriticalLow.getText();
        limitsData.criticalLowValue = text;
    }

    private void updateLimitFieldsEnabled() {
        // Each row's text field, tag button, colour button and alarm checkbox are enabled exactly
        // when the row checkbox is selected. Values and limitsData are not touched.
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

    private JButton jButtonColorH;
    private JButton jButtonColorHH;
    private JButton jButtonColorL;
    private JButton jButtonColorLL;
    private JButton jButtonCriticalHigh;
    private JButton jButtonCriticalLow;
    private JButton jButtonLighterAdd;
    private JButton jButtonLighterDel;
    private JButton jButtonWarningHigh;
    private JButton jButtonWarningLow;
    private JCheckBox jCheckBoxCriticalHigh;
    private JCheckBox jCheckBoxCriticalHighAlarm;
    private JCheckBox jCheckBoxCriticalLow;
    private JCheckBox jCheckBoxCriticalLowAlarm;
    private JCheckBox jCheckBoxDiff;
    private JCheckBox jCheckBoxWarningHigh;
    private JCheckBox jCheckBoxWarningHighAlarm;
    private JCheckBox jCheckBoxWarningLow;
    private JCheckBox jCheckBoxWarningLowAlarm;
    private JComboBox<String> jComboBoxType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabelDiff;
    private JLabel jLabelDiffColor;
    private JPanel jPanelHighLighter;
    private JPanel jPanelLimits;
    private JScrollPane jScrollPaneHighLighter;
    private JTable jTableHighLighter;
    private JTextField jTextFieldCriticalHigh;
    private JTextField jTextFieldCriticalLow;
    private JTextField jTextFieldWarningHigh;
    private JTextField jTextFieldWarningLow;
    /**
     * The base names and the colour chooser title come from the tagdb bundle, not from the bundle
     * that NbBundle reads in initComponents.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    /**
     * Created by ParamJPanelPom and told about changes by the add and remove handlers.
     */
    private HighLighterTableModel tmHighLighter = null;
    private Project project;
    /**
     * The tag being edited. It is null with the project-only constructor, and then saveParameter
     * and saveDiffColor write nothing.
     */
    private TagObj tagObj = null;
    /**
     * Stays true until the end of a constructor, so events raised during setup cannot save.
     */
    private boolean block = true;
    /**
     * Decides whether the no-argument saveParameter writes to the tag.
     */
    private boolean saving = false;
    /**
     * Decides, together with a non-null tag, whether the difference colour controls are shown.
     */
    private boolean isDiffColor = false;
    /**
     * Holds the colour parsed from the tag's difference colour; saveDiffColor reads the swatch
     * background instead.
     */
    private Color diffColor = null;
    /**
     * The live limits, edited by the listeners, serialized by getLimits and written to the tag by
     * saveParameter.
     */
    private LimitsData limitsData = new LimitsData();
    /**
     * Limits as setLimits loaded them, or empty defaults when none were loaded; makeLimitsTags
     * releases and removes what they refer to.
     */
    private LimitsData limitsDataOld = new LimitsData();
    
    /**
     * Class implements cell renderer for table
     */
    private class ColorCellRenderer extends DefaultTableCellRenderer {

        /**
         * Shows column 2 as a plain colour swatch: a Color value becomes the background, and
         * anything else shows light gray. The background is set on every call because the same
         * label is reused for every cell.
         */
        @Override
        public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, col);
            if (value != null && value.getClass().equals(Color.class)) {
                label.setBackground((Color)value);
            } else {
                label.setBackground(ProjectData.colorLightGray);
            }
            // Without this, the label would show the value's text over the swatch.
            label.setText("");
            return label;
        }
    }
}
