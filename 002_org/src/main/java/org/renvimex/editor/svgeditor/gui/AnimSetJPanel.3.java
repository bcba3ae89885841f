package org.renvimex.editor.svgeditor.gui;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import objects.AttrSet;
import objects.AttrSetList;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.animations.animObject;

public class AnimSetJPanel extends javax.swing.JDialog {

    private JLabel jLabelDecPlaces3;
    private JRadioButton jRadioButtonNumericDec3;
    private JSpinner jSpinnerTypeSet3;
    private JTable jTableAndroid7;
    private JTable jTableSetText6;
    private JTextField jTextFieldTagSet;
    private JTextField jTextFieldTypeSet3;
    private animObject obj = null;
    
    private AttrSetList attrSetList = null;
    
    private Project project = null;
    private Boolean isComponent = null;
    private String view = null;
    private AttrSetList orgAttrSetList;
    private String tagDbPrefix = null;
    private String id = null;
    public boolean set = false;

    private void updateDecPlacesVisibility() {
        jLabelDecPlaces3.setVisible(jRadioButtonNumericDec3.isSelected());
        // For components the decimal places field is free text, otherwise a spinner. Only one of
        // them is shown, and only in numeric decimal mode. isComponent must be set before this
        // runs, or unboxing throws.
        jSpinnerTypeSet3.setVisible(jRadioButtonNumericDec3.isSelected() && !isComponent);
        jTextFieldTypeSet3.setVisible(jRadioButtonNumericDec3.isSelected() && isComponent);
    }
    
    private void setTagValueTable(String values[]) {
        final String colName[] = {
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TAG-VALUE"),
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("TAG-TEXT")};
        // values holds alternating value and text items, one pair per row. An odd final item would
        // index past the last row and throw ArrayIndexOutOfBoundsException. Example: 5 items give
        // 2 rows, and index 4 maps to row 2.
        Object data[][] = new Object[values.length / 2][2];
        for (int i = 0; i < values.length; i++) {
            data[i / 2][i % 2] = values[i];
        }
        DefaultTableModel tableModel = new DefaultTableModel(data, colName) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return true;
            }

            @Override
            public String getColumnName(int index) {
                return colName[index];
            }

            @Override
            public Class getColumnClass(int index) {
                return String.class;
            }
        };
        jTableSetText6.setModel(tableModel);
        jTableSetText6.getTableHeader().setReorderingAllowed(false);
        jTableSetText6.setGridColor(ProjectDataConstants.tableGridColor);
        // Commits a pending cell edit when the table loses focus, so the value is not lost when
        // the dialog's buttons are pressed.
        jTableSetText6.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    
    private void setKeyValueTable(String values[]) {
        final String colName[] = {
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("KEY"),
            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("VALUE2")};
        // Pairs become rows. The bounds check drops an odd trailing item, so 5 items give 2 rows.
        // Blank strings are stored as "".
        Object data[][] = new Object[values.length / 2][2];
        for (int i = 0; i < values.length; i++) {
            if (i / 2 < values.length / 2) {
                data[i / 2][i % 2] = values[i].trim().length() == 0 ? "" : values[i];
            }
        }
        DefaultTableModel tableModel = new DefaultTableModel(data, colName) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return true;
            }

            @Override
            public String getColumnName(int index) {
                return colName[index];
            }

            @Override
            public Class getColumnClass(int index) {
                return String.class;
            }
        };
        jTableAndroid7.setModel(tableModel);
        jTableAndroid7.getTableHeader().setReorderingAllowed(false);
        jTableAndroid7.setGridColor(ProjectDataConstants.tableGridColor);
        jTableAndroid7.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    
    private boolean validateAndSaveTags() {
        if (!isComponent) {
            boolean tagNotSet = false;
            boolean scriptFunctionNotSet = false;
            ArrayList<String> newTags = new ArrayList<String>(); // find new links
            for (Object obj : attrSetList.listClick) {
                AttrSet as = (AttrSet) obj;
                // Entries whose src starts with "c;" (in any case) call a script function and need
                // no tag. A bare "c;" means no function was chosen.
                if (as.src.toLowerCase().startsWith("c;")) {
                    if (as.src.toLowerCase().equals("c;")) {
                        scriptFunctionNotSet = true;
                    }
                } else if (as.tag.trim().isEmpty()) {
                    tagNotSet = true;
                }
            }
            for (Object obj : attrSetList.listDown) {
                AttrSet as = (AttrSet) obj;
                if (as.src.toLowerCase().startsWith("c;")) {
                    if (as.src.toLowerCase().equals("c;")) {
                        scriptFunctionNotSet = true;
                    }
                } else if (as.tag.trim().isEmpty()) {
                    tagNotSet = true;
                }
            }
            for (Object obj : attrSetList.listUp) {
                AttrSet as = (AttrSet) obj;
                if (as.src.toLowerCase().startsWith("c;")) {
                    if (as.src.toLowerCase().equals("c;")) {
                        scriptFunctionNotSet = true;
                    }
                } else if (as.tag.trim().isEmpty()) {
                    tagNotSet = true;
                }
            }
            // The tag error is checked before the script error, so if both are present only the
            // tag message is shown.
            if (tagNotSet) {
                javax.swing.JOptionPane.showMessageDialog(
                        this, java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET-TAG"),
                        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-ERROR"),
                        javax.swing.JOptionPane.INFORMATION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon("InfoDialog", false));
                return false;
            }
            if (scriptFunctionNotSet) {
                javax.swing.JOptionPane.showMessageDialog(
                        this, java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NOT-SET-SCRIPT-FUNCTION"),
                        java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-ERROR"),
                        javax.swing.JOptionPane.INFORMATION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon("InfoDialog", false));
                return false;
            }
            String currentConnection = "";
            ProjectData.obrazovka scr;
            // The connection is taken from the active screen. It stays "" if there is none.
            if ((!isComponent) && ((scr = CheckTagGui.aktSpojeni()) != null)) {
                currentConnection = scr.connection;
            }
            for (Object obj : attrSetList.listClick) {
                AttrSet as = (AttrSet) obj;
                // Memory entries and script entries are not linked to the tag database and are
                // never added to newTags.
                if ((!as.memory.equalsIgnoreCase("YES")) && (!as.src.toLowerCase().startsWith("c;"))) {
                    Boolean keepValue2;
                    // Returning false from showDialog means go on. Any other result cancels the
                    // whole save before any reference counts or the SVG change, but tags already
                    // rewritten in earlier entries keep their new values.
                    if ((keepValue2 = TagDatabaseDialog.showDialog(project, as.tag, currentConnection)) == false) {
                        // If applying the tag sets fails, the exception is swallowed and the entry
                        // keeps its current tag and alias.
                        try {
                            String tagAlias[] = TagDatabaseDialog.applyTagSets(
                                    project, TagDatabaseDialog.tagModifiedConn);
                            as.tag = tagAlias[0];
                            as.alias = tagAlias[1];
                        } catch (Exception e) {
                        }
                        if (as.tag.trim().isEmpty() == false) {
                            newTags.add(as.tag);
                        }
                    } else {
                        return false;
                    }
                }
            }
            // Same handling as the click list above, for the down list.
            for (Object obj : attrSetList.listDown) {
                AttrSet as = (AttrSet) obj;
                Boolean keepValue2;
                if ((!as.memory.equalsIgnoreCase("YES")) && (!as.src.toLowerCase().startsWith("c;"))) {
                    if ((keepValue2 = TagDatabaseDialog.showDialog(project, as.tag, currentConnection)) == false) {
                        try {
                            String tagAlias[] = TagDatabaseDialog.applyTagSets(
                                    project, TagDatabaseDialog.tagModifiedConn);
                            as.tag = tagAlias[0];
                            as.alias = tagAlias[1];
                        } catch (Exception e) {
                        }
                        if (as.tag.trim().isEmpty() == false) {
                            newTags.add(as.tag);
                        }
                    } else {
                        return false;
                    }
                }
            }
            // Same handling as the click list above, for the up list.
            for (Object obj : attrSetList.listUp) {
                AttrSet as = (AttrSet) obj;
                if ((!as.memory.equalsIgnoreCase("YES")) && (!as.src.toLowerCase().startsWith("c;"))) {
                    Boolean keepValue2;
                    if ((keepValue2 = TagDatabaseDialog.showDialog(project, as.tag, currentConnection)) == false) {
                        try {
                            String tagAlias[] = TagDatabaseDialog.applyTagSets(
                                    project, TagDatabaseDialog.tagModifiedConn);
                            as.tag = tagAlias[0];
                            as.alias = tagAlias[1];
                        } catch (Exception e) {
                        }
                        if (as.tag.trim().isEmpty() == false) {
                            newTags.add(as.tag);
                        }
                    } else {
                        return false;
                    }
                }
            }
            ArrayList<String> oldTags = new ArrayList<String>(); // find old links
            // Tags of the copy taken before editing, to compare with the tags now set. Empty tags
            // are skipped so they never become reference changes.
            for (Object obj : orgAttrSetList.listClick) {
                AttrSet as = (AttrSet) obj;
                if (!as.tag.isEmpty()) {
                    oldTags.add(as.tag);
                }
            }
            for (Object obj : orgAttrSetList.listDown) {
                AttrSet as = (AttrSet) obj;
                if (!as.tag.isEmpty()) {
                    oldTags.add(as.tag);
                }
            }
            for (Object obj : orgAttrSetList.listUp) {
                AttrSet as = (AttrSet) obj;
                if (!as.tag.isEmpty()) {
                    oldTags.add(as.tag);
                }
            }
            ArrayList<String> addTags = new ArrayList<String>();
            // Multiset difference. Each new tag cancels one matching old tag, which is removed, so
            // duplicates are counted. Example: old [A, A, B] and new [A, C] give removals [A, B]
            // and additions [C].
            for (String newTag : newTags) {
                boolean exists = false;
                for (int i = 0; i < oldTags.size(); i++) {
                    if (newTag.equals(oldTags.get(i))) {
                        oldTags.remove(i);
                        exists = true;
                        break;
                    }
                }
                if (exists == false) {
                    addTags.add(newTag);
                }
            }
            // Without a project, references are not updated, but the attributes are still saved
            // below.
            if (project != null) {
                // What is left in oldTags had a link that is no longer used, so its reference
                // count goes down under the key tagDbPrefix + view and this id.
                for (String newTag : oldTags) { // remove links
                    project.getData().db.decreaseReference(newTag, tagDbPrefix + view, id);
                }
                for (String newTag : addTags) { // add links
                    project.getData().db.increaseReference(newTag, tagDbPrefix + view, id);
                }
            }
        }
        // The new state becomes the baseline, so saving again without changes gives empty add and
        // remove lists. This also runs for components, which skip the tag checks.
        orgAttrSetList = new AttrSetList();
        orgAttrSetList.copy(attrSetList);
        if (obj != null) {
            obj.attrSetList = new AttrSetList();
            obj.attrSetList.copy(attrSetList);
            obj.saveToSVG();
            org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager()
                    .getCurrentHandle().setModified(true);
        }
        return true;
    }

    /**
     * Copies the tag field into the entry. Errors are swallowed, leaving the entry unchanged. A
     * blank field leaves a non-component entry's tag as it was.
     */
    private void updateTagFromField(final AttrSet as) {
        try {
            if (!isComponent) {
                String tag = jTextFieldTagSet.getText().trim();
                if ((tag != null) && (!tag.isEmpty())) {
                    tag = resolveTagName(tag);
                    String currentConnection = "";
                    ProjectData.obrazovka scr = null;
                    if (project != null) {
                        // With no animated object, the screen is found by matching the view name.
                        // Otherwise the active screen is used.
                        if (obj == null) {
                            for (Object o : project.getData().obrazovky) {
                                ProjectData.obrazovka s = (ProjectData.obrazovka) o;
                                if (view.equals(s.name)) {
                                    scr = s;
                                    break;
                                }
                            }
                        } else {
                            scr = CheckTagGui.aktSpojeni();
                        }
                    }
                    if (scr != null) {
                        currentConnection = scr.connection;
                    }
                    // A leading "*" marks an alias and gets no connection prefix. Other tags get
                    // the connection added, and the field is updated to show the result.
                    if (!tag.startsWith("*")) {
                        tag = data.addConn2Tag(tag, currentConnection);
                        jTextFieldTagSet.setText(tag);
                    }
                    as.tag = tag;
                }
            } else {
                // Components store the raw text as both tag and alias, with no lookup.
                as.tag = jTextFieldTagSet.getText().trim();
                as.alias = as.tag;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only input starting with "=" is looked up. It resolves first to a matching tag, then to an
     * alias, which is given a "*" prefix. If neither matches, all leading "=" are stripped, so
     * "==X" becomes "X".
     */
    private String resolveTagName(String tag) {
        tag = tag.trim();
        if (tag.startsWith("=")) {
            ArrayList<String> tagNames = data.findTags(tag, false);
            if ((tagNames != null) && (tagNames.size() > 0)) {
                tag = tagNames.get(0);
            } else {
                ArrayList<String> aliases = data.findAliases(tag, false);
                if ((aliases != null) && (aliases.size() > 0)) {
                    tag = "*" + aliases.get(0);
                } else {
                    while (tag.startsWith("=")) {
                        tag = tag.substring(1);
                    }
                }
            }
            if (!isComponent) {
                String currentConnection = "";
                ProjectData.obrazovka scr;
                if ((scr = CheckTagGui.aktSpojeni()) != null) {
                    currentConnection = scr.connection;
                }
                // The connection is added here too, and for non-aliases it is added again by the
                // caller. How repeated prefixes are handled depends on addConn2Tag.
                tag = data.addConn2Tag(tag, currentConnection);
            }
        }
        return tag;
    }

    final class ScriptFunctionListener implements DocumentListener {
        private ScriptFunctionListener() {
        }

        @Override
        public final void insertUpdate(DocumentEvent e) {
            // blockFce suppresses updates while the function selection is being set from code, so
            // only edits made by the user are recorded in isChangedFunction.
            if (!blockFce) isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
        }

        @Override
        public final void removeUpdate(DocumentEvent e) {
            if (!blockFce) isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
        }

        @Override
        public final void changedUpdate(DocumentEvent e) {
            if (!blockFce) isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
        }
    }
}
