package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import objects.AttrSet;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.editor.svgeditor.animations.animObject;

public class AnimSetMinmaxJDialog extends JDialog {

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private Project project = null;

    private animObject obj = null;
    private Integer type = 0;
    private List<AttrSet> list = null;

    private AttrSet asSelected = null;

    private JComboBox<String> jComboBoxItemsList6;
    private JTable jTableSetText6;

    private Boolean isComponent = null;
    private JComboBox<String> jComboBoxType4;
    private JSpinner jSpinnerEnds4;
    private JSpinner jSpinnerLength4;
    private JRadioButton jRadioButton4Bit16;
    private JRadioButton jRadioButton4Bit8;
    private JPanel jPanelString;
    private JPanel jPanelNumeric;
    private JPanel jPanelDate;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelSpecial;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonTime8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonInterval8;
    private JTextField jTextFieldTagSet;
    private JComboBox<String> jComboBoxTagConnection;
    private JTabbedPane jTabbedPaneProperty;
    private JButton jButtonAddTextSet6;
    private JButton jButtonDeleteTextSet6;

    private boolean isChangeTag = false;

    /**
     * Synchronize all Tag/Alias dependent fields with the current jTextFieldTagSet value after any tag selection:
     * <ul>
     *   <li>Re-parses the tag expression to validate syntax and colour the field accordingly.</li>
     *   <li>Looks up the {@link TagUnitNew} from the DB (by plain name or {@code *alias} prefix) and fills
     *       the matching sub-panel (numeric, string, date, or MultipleChoice) with the stored tag type parameters.</li>
     *   <li>For numeric and special tags, switches back to the numeric panel if another panel is shown.</li>
     * </ul>
     */
    private void syncTagTypeControls() {
        if (project != null) {
            Gson gson = new Gson();
            String vp = jTextFieldTagSet.getText().trim();
            try {
                if (!vp.startsWith("*")) {
                    if (vp.contains("@")) {
                        // Only the part before the first "@" is parsed, so a typed connection
                        // suffix never reaches the formula parser and the combo box connection
                        // decides the device type.
                        vp = vp.split("@")[0];
                    }
                    // Stays the unknown type name when no connection matches the combo selection;
                    // database and IoT connections are checked first and all other connections are
                    // matched by number in typeConArrayPosible.
                    String vrsTyp = ProjectData.TYPE_Unknown.name;
                    ProjectData.spojeniAll s;
                    if ((s = project.getData().getSpoj((String) jComboBoxTagConnection.getSelectedItem())) != null) {
                        if (s.getPlcType() == ProjectData.TYPE_Database.no) {
                            vrsTyp = ProjectData.TYPE_Database.name;
                        } else if (s.getPlcType() == ProjectData.TYPE_IoT.no) {
                            vrsTyp = ProjectData.TYPE_IoT.name;
                        } else {
                            for (ProjectData.TypeDev typ : ProjectData.typeConArrayPosible) {
                                if (typ.no == s.getPlcType()) {
                                    vrsTyp = typ.name;
                                    break;
                                }
                            }
                        }
                    }
                    CheckTagGui.FormulaParseRes hodnota = CheckTagGui.formulaParse(project, vp, "", vrsTyp, false, false, true);
                    // Bad syntax only recolours the field; the lookup and panel filling below
                    // still run.
                    jTextFieldTagSet.setForeground(hodnota.ok ? UIManager.getColor("Table.foreground") : ProjectData.colorTagBadSyntax);
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
            TagUnitNew tunt = null;
            // The formula check above is skipped for alias input ("*name"); the alias lookup
            // strips the leading star before testing it but passes the full starred text to
            // getTagUnitForAlias.
            if (vp.startsWith("*")) {
                if (project.getData().db.hasAlias(vp.substring(1))) {
                    // Alias:
                    tunt = project.getData().db.getTagUnitForAlias(vp);
                }
            } else {
                // The DB keys plain tags as "name@connection"; any "@connection" typed by the user
                // was already cut off above, so the tag is always looked up under the connection
                // currently chosen in the combo box, e.g. "Pump1@PLC2" becomes "Pump1@<selected>".
                vp += "@" + ((String) jComboBoxTagConnection.getSelectedItem());
                if (project.getData().db.hasTag(vp)) {
                    tunt = project.getData().db.getTagUnitForTag(vp);
                }
            }
            if (tunt != null) {
                // Called before the panels are filled so the tabs reflect the current state before
                // one is selected below.
                refreshPropertyTabs();
                try {
                    switch (tunt.getType()) {
                        case 0 -> {
                            // Numeric:
                            try {
                                Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                // The tag unit path holds a JSON list of strings whose first entry
                                // carries the type parameters; an empty list or a parse failure
                                // leaves the current controls unchanged, since the inner catch
                                // swallows it.
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        // First entry "0".."3" selects decimal, hex, octal or
                                        // binary display; any other value keeps the current
                                        // selection.
                                        switch (list.get(0)) {
                                            case "0":
                                                jRadioButtonNumericDec3.setSelected(true);
                                                break;
                                            case "1":
                                                jRadioButtonNumericHex3.setSelected(true);
                                                break;
                                            case "2":
                                                jRadioButtonNumericOct3.setSelected(true);
                                                break;
                                            case "3":
                                                jRadioButtonNumericBin3.setSelected(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                        case 1 -> {
                            // String:
                            jTabbedPaneProperty.setSelectedComponent(jPanelString);
                            try {
                                Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        // For string tags the first list entry is itself JSON for
                                        // paramsData (name, ends, bits, length).
                                        ProjectData.paramsData spd = gson.fromJson(list.get(0), ProjectData.paramsData.class);
                                        for (ProjectData.DataTypeString s : ProjectData.dataTypeString) {
                                            if (spd.name.equalsIgnoreCase(s.name)) {
                                                jComboBoxType4.setSelectedItem(s.nameLoc);
                                                break;
                                            }
                                        }
                                        try {
                                            // A value the spinner rejects falls back to 0.
                                            jSpinnerEnds4.setValue(spd.ends);
                                        } catch (Exception exLen) {
                                            jSpinnerEnds4.setValue(0);
                                        }
                                        // A missing bit width is treated as 8-bit; any value other
                                        // than 8 selects 16-bit.
                                        if (spd.bits == null || spd.bits == 8) {
                                            jRadioButton4Bit8.setSelected(true);
                                        } else {
                                            jRadioButton4Bit16.setSelected(true);
                                        }
                                        jSpinnerLength4.setValue(spd.length);
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        case 2 -> {
                            // Date or Time:
                            jTabbedPaneProperty.setSelectedComponent(jPanelDate);
                            try {
                                Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        // First entry "0".."3" selects date, time, date-time or
                                        // interval; other values leave the radio buttons as they
                                        // are.
                                        switch (list.get(0)) {
                                            case "0":
                                                jRadioButtonDate8.setSelected(true);
                                                break;
                                            case "1":
                                                jRadioButtonTime8.setSelected(true);
                                                break;
                                            case "2":
                                                jRadioButtonDateTime8.setSelected(true);
                                                break;
                                            case "3":
                                                jRadioButtonInterval8.setSelected(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        case 3 -> {
                            // Special:
                        }
                        case 4 -> {
                            // MultipleChoice:
                            jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice);
                            try {
                                Type listTypeIdent = new TypeToken<LinkedList<String>>() {
                                }.getType();
                                LinkedList<String> list = null;
                                if ((list = (gson.fromJson(tunt.getPath(), listTypeIdent))) != null) {
                                    if (list.size() > 0) {
                                        Type stringMCDataTypeIdent = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>() {
                                        }.getType();
                                        // The parsed translation map replaces the one stored in
                                        // the selected attribute set's data, so the table model
                                        // and cell editor below edit that same map object.
                                        AttrSetData asd = ensureData(asSelected.data);
                                        asd.tableMultipleChoiceTranslation = gson.fromJson(list.get(0), stringMCDataTypeIdent);
                                        MultipleChoiceTableModel tableModel = new MultipleChoiceTableModel(asd.tableMultipleChoiceTranslation);
                                        jTableSetText6.setModel(tableModel);
                                        jTableSetText6.getTableHeader().setReorderingAllowed(false);
                                        jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                                        jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                                        // Column 2 is fixed at 70 pixels and edited with the
                                        // translation editor bound to the same map.
                                        TableColumn cms = jTableSetText6.getColumnModel().getColumn(2);
                                        cms.setMinWidth(70);
                                        cms.setMaxWidth(70);
                                        cms.setCellEditor(new MultipleChoiceTranslationCellEditor(project, asd.tableMultipleChoiceTranslation));
                                        Iterator<Map.Entry<String, MultipleChoiceData>> it;
                                        Map.Entry<String, MultipleChoiceData> values;
                                        // Only the first map entry decides the items-list choice:
                                        // its comboList name if present, otherwise index 0.
                                        if (asd.tableMultipleChoiceTranslation != null && (it = asd.tableMultipleChoiceTranslation.entrySet().iterator()).hasNext()) {
                                            values = it.next();
                                            if (values.getValue().comboList != null && !values.getValue().comboList.isEmpty()) {
                                                jComboBoxItemsList6.setSelectedItem(values.getValue().comboList);
                                            } else {
                                                jComboBoxItemsList6.setSelectedIndex(0);
                                            }
                                        }
                                        // Must run after the combo box selection so the table and
                                        // buttons follow the chosen list.
                                        updateItemsListState();
                                    }
                                }
                            } catch (Exception ex) {
                            }
                            return;
                        }
                        default -> {
                            return;
                        }
                    }
                    // Only the numeric (0) and special (3) cases fall through to here; string,
                    // date, multiple-choice and unknown types return early, so this only moves the
                    // tab back to the numeric panel when another panel was left selected.
                    if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString)
                            || jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate)
                            || jTabbedPaneProperty.getSelectedComponent().equals(jPanelMultipleChoice)
                            || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)) {
                        jTabbedPaneProperty.setSelectedComponent(jPanelNumeric);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * Open the {@link TagDatabaseDialog} tag-chooser so the user can pick a
     * tag or alias from the project database.
     *
     * <p>The {@code isChangeTag} flag prevents the chooser from being opened
     * again while a previous selection is still being processed. The current
     * editor state is saved first; after the chooser closes, the chosen tag
     * (or alias) is written to the tag field and the selected attribute set.
     * A {@code Timer(100ms, …)} then calls {@link #syncTagTypeControls()}
     * and {@link #refreshPropertyTabs()} and clears the flag.
     */
    private void openTagDialog() {
        // The flag blocks re-entry until the timer below clears it; component objects never open
        // the chooser.
        if (!isChangeTag && (obj == null || !obj.isComponent)) {
            isChangeTag = true;
            try {
                // Saves pending edits before asSelected is read, so the chooser starts from the
                // current field values.
                saveSelectedAttrSet();
                String tag = splitEquation(asSelected.tag, false, false);
                TreeTagUnit ttu = createTagUnit(asSelected);
                Boolean ok;
                // Changes are applied only when showDialog returns false; a true result leaves the
                // field and the attribute set untouched.
                if (!(ok = TagDatabaseDialog.showDialog(project, tag, asSelected.data.connection, ttu, null, null))) {
                    String[] result = TagDatabaseDialog.applyTagSets(project, TagDatabaseDialog.tagModifiedConn, (String) jComboBoxTagConnection.getSelectedItem());
                    tag = result[0];
                    String alias = result[1];
                    // Any connection suffix from the chooser is dropped; the combo box connection
                    // is appended again when the equation is built.
                    if (tag.contains("@")) {
                        tag = tag.substring(0, tag.indexOf("@"));
                    }
                    // With alias display on and a non-blank alias the field shows "*alias", but
                    // asSelected.tag still stores the plain tag with its connection.
                    if (GlobalData.Data.showAlias && !alias.isBlank()) {
                        jTextFieldTagSet.setText("*" + alias);
                    } else {
                        jTextFieldTagSet.setText(tag);
                    }
                    asSelected.tag = buildEquation(tag + "@" + ((String) jComboBoxTagConnection.getSelectedItem()));
                }
            } catch (Exception ex) {
            }
            Timer timer;
            (timer = new Timer(100, new ActionListener() {

                @Override
                public final void actionPerformed(ActionEvent t) {
                    syncTagTypeControls();
                    refreshPropertyTabs();
                    isChangeTag = false;
                }
            })).setRepeats(false);
            timer.start();
        }
    }

    /**
     * Enable or disable the MultipleChoice text table and its Add/Delete buttons
     * based on whether a predefined items-list has been selected in
     * {@code jComboBoxItemsList6}.
     *
     * <p>When a predefined list is selected the table is disabled and the
     * Add/Delete buttons are hidden; selecting the custom option (or no
     * selection) re-enables all three controls.
     */
    private void updateItemsListState() {
        String selected = (String) jComboBoxItemsList6.getSelectedItem();
        // A null selection counts as the custom option, so the table stays editable when nothing
        // is chosen.
        if (selected == null || selected.equals(bundle.getString("CUSTOM"))) {
            jTableSetText6.setEnabled(true);
            jButtonAddTextSet6.setVisible(true);
            jButtonDeleteTextSet6.setVisible(true);
        } else {
            jTableSetText6.setEnabled(false);
            jButtonAddTextSet6.setVisible(false);
            jButtonDeleteTextSet6.setVisible(false);
        }
    }

}
