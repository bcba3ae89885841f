package org.renvimex.editor.svgeditor.gui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.Color;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import objects.AttrSet;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.renvimex.datamodule.objects.AttrSetData;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog for editing animation attribute sets.
 */
public class AnimSetNewJDialog extends javax.swing.JDialog {

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private JButton jButtonTreeDel;
    private JButton jButtonTreeDown;
    private JButton jButtonTreeUp;
    private JComboBox<String> jComboBoxTagConnection;
    private JComboBox jComboBoxType4;
    private JLabel jLabelIndex;
    private JPanel jPanelDate;
    private JPanel jPanelMemory;
    private JPanel jPanelMultipleChoice;
    private JPanel jPanelNumeric;
    private JPanel jPanelParamTag;
    private JPanel jPanelScript;
    private JPanel jPanelSlider;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelSql;
    private JPanel jPanelString;
    private JPanel jPanelTag;
    private JRadioButton jRadioButton4Bit16;
    private JRadioButton jRadioButton4Bit8;
    private JRadioButton jRadioButtonDate8;
    private JRadioButton jRadioButtonDateTime8;
    private JRadioButton jRadioButtonInterval8;
    private JRadioButton jRadioButtonNumericBin3;
    private JRadioButton jRadioButtonNumericDec3;
    private JRadioButton jRadioButtonNumericHex3;
    private JRadioButton jRadioButtonNumericOct3;
    private JRadioButton jRadioButtonTime8;
    private JSpinner jSpinnerA3;
    private JSpinner jSpinnerA5;
    private JSpinner jSpinnerB3;
    private JSpinner jSpinnerB5;
    private JSpinner jSpinnerC3;
    private JSpinner jSpinnerC5;
    private JSpinner jSpinnerEnds4;
    private JSpinner jSpinnerIndex;
    private JSpinner jSpinnerLength4;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTable jTableSetText6;
    private JTextField jTextFieldTagSet;
    private JTree jTreeSets;
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); // NOI18N

    private boolean block = true;
    private Project project = null;
    private Integer type = 0;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private final Map<Integer,List<AttrSet>> map = new HashMap<>();
    private Boolean isComponent = null;

    public boolean set = false;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Listener">
    final class ScriptFunctionListener implements DocumentListener {

        private ScriptFunctionListener() {
        }

        @Override
        public final void insertUpdate(DocumentEvent evt) {
            if (!blockFce) {
                isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public final void removeUpdate(DocumentEvent evt) {
            if (!blockFce) {
                isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public final void changedUpdate(DocumentEvent evt) {
            if (!blockFce) {
                isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="METHODS">
    private void sortBatches() {
        // Sorts the sets in place by ascending batchID, then renumbers the batches consecutively
        // from 1.
        boolean swap = true;
        // The outer pass limit caps the bubble sort at 1000 passes; it stops early once a pass
        // makes no swap, so lists longer than about 1000 entries may stay partly unsorted.
        for (int j = 1000; swap && --j >= 0; ) {
            swap = false;
            for (int i = 0; i < (list.size() - 1); i++) {
                AttrSet as;
                if (list.get(i).batchID > list.get(i + 1).batchID) {
                    swap = true;
                    as = list.get(i);
                    list.set(i, list.get(i + 1));
                    list.set(i + 1, as);
                }
            }
        }

        // renumber batches consecutively
        int current = -9999;
        int no = 0;
        for (AttrSet as : list) {
            if (as.batchID != current) {
                current = as.batchID;
                no++;
            }
            // After the reassignment above this check always holds, so every set receives the
            // current running number.
            if (as.batchID == current) {
                as.batchID = no;
            }
        }
    }

    /**
     * Writes the tag, alias and any A/B/C correction from the editor fields into the given set.
     * Any exception leaves the set partly updated without notice.
     */
    private void updateTagFromField(AttrSet aset) {
        try {
            if (!isComponent) {
                final String tmpTag = jTextFieldTagSet.getText().trim();
                if (tmpTag == null || tmpTag.isEmpty()) {
                    aset.tag = "";
                    aset.alias = "";
                } else {
                    final String fullTag = normalizeTag(tmpTag);
                    final String tmpConn = getConnectionValue();

                    // A leading "*" marks an alias; the tag is looked up in the alias table,
                    // otherwise it is built as alias@selected connection.
                    if (fullTag.startsWith("*")) {
                        aset.alias = fullTag.substring(1);
                        // resolve the tag through the alias, if the alias is known
                        TagUnitNew tu = (TagUnitNew)project.getData().db.getDbAlias().get(aset.alias);
                        if (tu != null) {
                            aset.tag = tu.getTag();
                        } else {
                            aset.tag = fullTag.substring(1) + "@" + (String)jComboBoxTagConnection.getSelectedItem();
                        }
                    } else {
                        // The typed connection is replaced by the chosen one, so "x@old" becomes
                        // "x@" plus the current connection value.
                        aset.tag = data.addConn2Tag(data.removeConnFromTag(fullTag), tmpConn);
                        final String alias = (String)project.getData().db.getDbTag().get(aset.tag);
                        if (alias != null) {
                            aset.alias = alias;
                        }
                        // When no alias is stored, the tag without its connection serves as the
                        // alias.
                        if (aset.alias.trim().isEmpty()) {
                            aset.alias = data.removeConnFromTag(aset.tag);
                        }
                    }

                    // show the chosen tag back in the field
                    jTextFieldTagSet.setText(data.getTagAliasForShow(data.removeConnFromTag(aset.tag), aset.alias));
                }
            } else {
                // component: the field holds the tag itself
                aset.tag = jTextFieldTagSet.getText().trim();
                if (aset.tag.startsWith("*")) {
                    aset.tag = aset.tag.substring(1);
                }
                aset.alias = aset.tag;
            }

            // multiplier A, B, C for value correction
            if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSlider)) {
                Double a, b, c;
                if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
                    a = (Double)jSpinnerA3.getValue();
                    b = (Double)jSpinnerB3.getValue();
                    c = (Double)jSpinnerC3.getValue();
                } else {
                    a = (Double)jSpinnerA5.getValue();
                    b = (Double)jSpinnerB5.getValue();
                    c = (Double)jSpinnerC5.getValue();
                }

                Utility u = new Utility();
                // A divisor near zero is replaced by 1 so the formula never divides by zero.
                if (Math.abs(b) < ProjectData.ZeroLimit) {
                    b = 1.0;
                }
                final String tagOld = aset.tag;
                // The formula is prefixed to the tag, e.g. a=2, b=10, c=-5 gives
                // "=2*x/10.0+-5;tag", which the next line turns into "=2*x/10.0-5;tag".
                aset.tag = "=" + u.double2String(a, 0) + "*x/" + b.toString() + "+" + u.double2String(c, 0) + ";" + aset.tag;
                aset.tag = aset.tag.replace("+-", "-");
                final Double[] aval = data.parseEquationABC(aset.tag);
                // The equation is parsed back so that a=1, b=1, c=0 is detected after formatting
                // and the plain tag is stored instead of a no-op formula.
                if (aval[0] == 1.0 && aval[1] == 1.0 && aval[2] == 0.0) {
                    // identity formula (a=1, b=1, c=0) -> keep the plain tag
                    aset.tag = tagOld;
                }
            }
        } catch (Exception e) {
            // NOP
        }
    }

    /**
     * Returns the key of the selected main tab; any unlisted tab falls back to "tag".
     */
    private String getActiveTabName() {
        String name = "tag";
        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
            name = "tag";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
            name = "memory";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
            name = "script";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
            name = "sql";
        }
        return name;
    }

    /**
     * Enables delete only while more than one set exists, and up/down only where the selected set
     * can move within its batch or component order.
     */
    private void updateTreeButtons() {
        // Focus is saved before the buttons are disabled and restored afterwards, so keyboard
        // users can press up/down repeatedly.
        Boolean focusUp = jButtonTreeUp.hasFocus();
        Boolean focusDown = jButtonTreeDown.hasFocus();

        jButtonTreeDel.setEnabled(list.size() > 1);
        jButtonTreeUp.setEnabled(false);
        jButtonTreeDown.setEnabled(false);

        final TreePath tp = jTreeSets.getSelectionPath();
        if (tp != null) {
            try {
                final DefaultMutableTreeNode tn = (DefaultMutableTreeNode) tp.getLastPathComponent();
                final AttrSet tmpSel = (AttrSet)tn.getUserObject();
                // Simple batch (positive)
                if (tmpSel.batchID >= 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(tmpSel)) {
                            // if the neighbour is in the same batch -> move possible
                            if (i > 0 && list.get(i - 1).batchID.intValue() == tmpSel.batchID.intValue()) {
                                jButtonTreeUp.setEnabled(true);
                            }
                            if (i < (list.size() - 1) && list.get(i + 1).batchID.intValue() == tmpSel.batchID.intValue()) {
                                jButtonTreeDown.setEnabled(true);
                            }
                            break;
                        }
                    }
                } else // Component batch (batchID < 0)
                 {
                    // Components use batch IDs -1, -2, ...; only -1 is first and cannot move up.
                    if (tmpSel.batchID < -1) { // ce ni prva komponenta se lahko premakne navzgor
                        jButtonTreeUp.setEnabled(true);
                    }
                    // A component can move down while its number (-batchID) is below the component
                    // count in map.
                    if ((-tmpSel.batchID) < map.size()) { // if there is a component below -> move possible
                        jButtonTreeDown.setEnabled(true);
                    }
                }
            } catch (Exception e) {
                // NOP
            }
        }

        if (focusUp) {
            jButtonTreeUp.requestFocus();
        }
        if (focusDown) {
            jButtonTreeDown.requestFocus();
        }
    }

    /**
     * The parameter tag panel is hidden only for the Android subtab of the special properties, and
     * only when the first main tab is active.
     */
    private void updateParamTagVisibility() {
        if (jTabbedPaneMain.getSelectedIndex() == 0) {
            if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial) && jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
                jPanelParamTag.setVisible(false);
            } else {
                jPanelParamTag.setVisible(true);
            }
        }
    }

    /**
     * A parametric connection is encoded as "$index$", e.g. index 3 gives "$3$"; components always
     * return an empty connection.
     */
    private String getConnectionValue() {
        // Components: no connection
        if (isComponent) {
            return "";
        }
        String tmpConn = (String)jComboBoxTagConnection.getSelectedItem();
        if (tmpConn.equals(bundle.getString("ParametricConnection"))) {
            tmpConn = "$" + (Integer)jSpinnerIndex.getValue() + "$";
        }
        return tmpConn;
    }

    /**
     * Shows the index spinner only for the parametric connection and, outside of blocked updates,
     * applies the connection to every set of the selected batch.
     */
    private void updateConnection() {
        boolean showConn = false;
        try {
            showConn = ((String)jComboBoxTagConnection.getSelectedItem()).equals(bundle.getString("ParametricConnection"));
        } catch (Exception e) {
            // NOP
        }

        jLabelIndex.setVisible(showConn);
        jSpinnerIndex.setVisible(showConn);

        if (!block) {
            final TreePath tp = jTreeSets.getSelectionPath();
            if (tp != null) {
                try {
                    final DefaultMutableTreeNode tn = (DefaultMutableTreeNode) tp.getLastPathComponent();
                    final AttrSet tmpSel = (AttrSet)tn.getUserObject();
                    int tmpGrp = tmpSel.batchID;
                    // Component batches are stored negative; the sign is dropped before comparing
                    // with batch IDs.
                    if (tmpGrp < 0) {
                        tmpGrp = -tmpGrp; // component
                    }

                    // the connection applies to the whole batch
                    final String tmpConn = getConnectionValue();
                    for (AttrSet as : list) {
                        if (as.batchID == tmpGrp) {
                            as.data.connection = tmpConn;
                            final String[] tmp = as.tag.split("@");
                            // Sets with an empty tag part are left without a tag so no bare
                            // "@conn" tag is created.
                            if (tmp != null && tmp.length > 0 && !tmp[0].trim().isEmpty()) {
                                as.tag = tmp[0] + "@" + tmpConn;
                            }
                        }
                    }

                    // The block flag stops listeners from re-entering this method while the
                    // selected set is redrawn.
                    block = true;
                    refreshSelectedSet();
                    block = false;
                } catch (Exception e) {
                    // NOP
                }
            }
        }
    }

    /**
     * Aligns the prompt translations of the selected set with the project languages, then opens
     * the translation dialog and stores its result only when it was confirmed.
     */
    private void editPromptTranslations() {
        try {
            final Map<String, ?> mapTranslations;
            if (project != null) {
                mapTranslations = project.getData().translations;
            } else {
                mapTranslations = new HashMap<>();
            }
            if (asSelected.data.promptTextTranslation == null) {
                asSelected.data.promptTextTranslation = new HashMap<>();
            }

            // remove text which is not used
            List<String> toDel = new ArrayList<>();
            for (Map.Entry<String, ?> entry : asSelected.data.promptTextTranslation.entrySet()) {
                if (!mapTranslations.containsKey(entry.getKey())) {
                    toDel.add(entry.getKey());
                }
            }
            for (String key : toDel) {
                asSelected.data.promptTextTranslation.remove(key);
            }
            // add text which is missing
            for (Map.Entry<String, ?> entry : mapTranslations.entrySet()) {
                if (!asSelected.data.promptTextTranslation.containsKey(entry.getKey())) {
                    asSelected.data.promptTextTranslation.put(entry.getKey(), new ArrayList<>());
                }
            }

            final TranslationJDialog dialog = new TranslationJDialog(WindowManager.getDefault().getMainWindow(), true, asSelected.data.promptTextTranslation, "prompt");
            final TopComponent win = (TopComponent)WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (win != null) {
                dialog.setLocationRelativeTo(win.getRootPane());
            }
            dialog.setVisible(true);
            if (dialog.set) {
                asSelected.data.promptTextTranslation.clear();
                asSelected.data.promptTextTranslation.putAll(dialog.getTranslation());
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Colours the tag field red when the expression does not parse for the connection type, and
     * selects the property tab matching the tag's stored type and format.
     */
    private void showSelectedTagInfo() {
        if (project != null) {
            TagUnitNew tu = null;
            String tmpTag = jTextFieldTagSet.getText().trim();
            try {
                if (!tmpTag.startsWith("*")) {
                    if (tmpTag.contains("@")) {
                        tmpTag = tmpTag.split("@")[0];
                    }
                    // find connection type
                    String connType = ProjectData.TYPE_Unknown.name;
                    final ProjectData.spojeniAll s = project.getData().getSpoj((String)jComboBoxTagConnection.getSelectedItem());
                    if (s != null) {
                        if (s.getPlcType().intValue() == ProjectData.TYPE_Database.no) {
                            connType = ProjectData.TYPE_Database.name;
                        } else if (s.getPlcType().intValue() == ProjectData.TYPE_IoT.no) {
                            connType = ProjectData.TYPE_IoT.name;
                        } else {
                            for (ProjectData.TypeDev tmp : ProjectData.typeConArray) {
                                if (tmp.no == s.getPlcType().intValue()) {
                                    connType = tmp.name;
                                    break;
                                }
                            }
                        }
                    }
                    // check syntax of expression in field
                    boolean tagExists = false;
                    final CheckTagGui.FormulaParseRes parse = CheckTagGui.formulaParse(project, tmpTag, "", connType, false, false, true);
                    if (parse.ok) {
                        tagExists = true;
                    }
                    jTextFieldTagSet.setForeground(tagExists ? Color.BLACK : Color.RED);
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            // Alias lookups keep the "*" when asking for the tag unit; plain tags are looked up
            // with the selected connection appended.
            if (tmpTag.startsWith("*")) {
                if (project.getData().db.hasAlias(tmpTag.substring(1))) {
                    tu = project.getData().db.getTagUnitForAlias(tmpTag);
                }
            } else {
                final String tmpTag2 = tmpTag + "@" + (String)jComboBoxTagConnection.getSelectedItem();
                if (project.getData().db.hasTag(tmpTag2)) {
                    tu = project.getData().db.getTagUnitForTag(tmpTag2);
                }
            }

            if (tu != null) {
                updateTabs();
                try {
                    // Tag type 0 is numeric, 1 string, 2 date/time, 4 multiple choice. The path
                    // holds a JSON list whose first element carries the format.
                    switch (tu.getType()) {
                        case 0:
                            // numeric
                            try {
                                final Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                final List<String> tmpNum = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpNum != null && tmpNum.size() > 0) {
                                    switch (tmpNum.get(0)) {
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
                                    }
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            break;
                        case 1:
                            // string
                            jTabbedPaneProperty.setSelectedComponent(jPanelString);
                            try {
                                final Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                final List<String> tmpString = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpString != null && tmpString.size() > 0) {
                                    final ProjectData.paramsData tmp = new Gson().fromJson(tmpString.get(0), ProjectData.paramsData.class);
                                    for (ProjectData.DataTypeString ds : ProjectData.dataTypeString) {
                                        if (tmp.name.equalsIgnoreCase(ds.name)) {
                                            jComboBoxType4.setSelectedItem(ds.nameLoc);
                                            break;
                                        }
                                    }
                                    try {
                                        jSpinnerEnds4.setValue(tmp.ends);
                                    } catch (Exception ef) {
                                        jSpinnerEnds4.setValue(0);
                                    }
                                    // A missing bit width is treated as 8 bits.
                                    if (tmp.bits == null || tmp.bits == 8) {
                                        jRadioButton4Bit8.setSelected(true);
                                    } else {
                                        jRadioButton4Bit16.setSelected(true);
                                    }
                                    jSpinnerLength4.setValue(tmp.length);
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            // Typed tabs return here so the fallback to the numeric tab below is
                            // not applied.
                            return;
                        case 2:
                            // date / time
                            jTabbedPaneProperty.setSelectedComponent(jPanelDate);
                            try {
                                final Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                List<String> tmpDate = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpDate != null && tmpDate.size() > 0) {
                                    switch (tmpDate.get(0)) {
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
                                    }
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            return;
                        case 3:
                            // NOP
                            break;
                        case 4:
                            // multiple choice
                            jTabbedPaneProperty.setSelectedComponent(jPanelMultipleChoice);
                            try {
                                final Type listType = new TypeToken<LinkedList<String>>() {}.getType();
                                List<String> tmpStr = new Gson().fromJson(tu.getPath(), listType);
                                if (tmpStr != null && tmpStr.size() > 0) {
                                    Type mpType = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>() {}.getType();
                                    new Gson().fromJson(tmpStr.get(0), mpType);

                                    // The multiple choice table is rebuilt from the tag
                                    // definition, replacing the set's own translations.
                                    final AttrSetData data = nonNullData(asSelected.data);
                                    data.tableMultipleChoiceTranslation = new Gson().fromJson(tmpStr.get(0), mpType);
                                    final MultipleChoiceTableModel mctm = new MultipleChoiceTableModel(data.tableMultipleChoiceTranslation);
                                    jTableSetText6.setModel(mctm);
                                    jTableSetText6.getTableHeader().setReorderingAllowed(false);
                                    jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
                                    jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                                    // Column 2 has a fixed width of 70 and its own translation
                                    // editor.
                                    final TableColumn tc = jTableSetText6.getColumnModel().getColumn(2);
                                    tc.setMinWidth(70);
                                    tc.setMaxWidth(70);
                                    tc.setCellEditor(new MultipleChoiceTranslationCellEditor(project, data.tableMultipleChoiceTranslation));
                                }
                            } catch (Exception e) {
                                // NOP
                            }
                            return;
                        default:
                            return;
                    }
                    // Numeric and unknown types must not leave a type-specific tab open, so the
                    // numeric tab is selected.
                    if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelString) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelDate) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelMultipleChoice) || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)) {

                        jTabbedPaneProperty.setSelectedComponent(jPanelNumeric);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }
    // </editor-fold>
                            
}
