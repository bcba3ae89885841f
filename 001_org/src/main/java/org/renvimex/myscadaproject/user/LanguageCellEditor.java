/*
 * Edits a user's language with a combo box that is rebuilt from the project's default translation
 * languages each time editing starts. Each language is listed by its name in that same language. A
 * parallel codes array maps the chosen combo index back to the language code, which
 * stopCellEditing hands to the users top component together with the model row.
 */
package org.renvimex.myscadaproject.user;

import java.util.Locale;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.renvimex.datamodule.project.Project;

/**
 * Language column of the users table: a combo of the project languages shown by their own names;
 * the chosen language code is stored on the user through UsersTopComponent.setLanguage.
 */
public class LanguageCellEditor extends DefaultCellEditor {

    private final Project project;
    private final UsersTopComponent tc;
    private final JComboBox<String> comboBox;
    private String[] codes = new String[0];
    private int row = 0;

    public LanguageCellEditor(Project project, UsersTopComponent tc) {
        super(new JComboBox<String>());
        this.project = project;
        this.tc = tc;
        this.comboBox = (JComboBox<String>) getComponent();
        comboBox.setFocusable(false);
    }

    @Override
    public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Stored as a model index so that setLanguage targets the right user when the table is
        // sorted or filtered.
        this.row = table.convertRowIndexToModel(row);
        comboBox.removeAllItems();
        // codes[i] holds the key behind combo item i, in keySet order; for example, key "de" gives
        // the item "Deutsch".
        codes = new String[project.getData().translationsDefault.size()];
        int i = 0;
        for (Object key : project.getData().translationsDefault.keySet()) {
            codes[i++] = (String) key;
            Locale locale = new Locale((String) key);
            comboBox.addItem(locale.getDisplayName(locale));
        }
        // Preselects the cell value when it equals one of the display names.
        comboBox.setSelectedItem(value);
        return comboBox;
    }

    @Override
    public boolean stopCellEditing() {
        // A negative index means nothing is selected, so the user's language stays unchanged, but
        // editing still stops.
        int index = comboBox.getSelectedIndex();
        if (index >= 0 && index < codes.length) {
            tc.setLanguage(row, codes[index]);
            tc.modify();
        }
        return super.stopCellEditing();
    }
}
