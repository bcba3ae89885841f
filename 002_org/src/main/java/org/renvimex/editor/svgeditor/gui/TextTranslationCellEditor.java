/*
 * Opens the shared translation dialog for the AttrText.MultipleChoiceData keyed by the value in
 * model column 0. When the key is missing, an empty entry is created and stored first, so the map
 * gains that key even if the dialog is cancelled.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.util.LinkedHashMap;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import objects.AttrText;
import org.renvimex.datamodule.project.Project;

/**
 * Editor of the translation cell of a text animation row: a click opens the translation dialog
 * for the row's MultipleChoiceData (key = value in column 0).
 */
public class TextTranslationCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final Project project;
    private final LinkedHashMap<String, AttrText.MultipleChoiceData> translation;
    private final JButton button = new JButton();
    private JTable table;
    private int row;
    private Object value;

    public TextTranslationCellEditor(Project project, LinkedHashMap<String, AttrText.MultipleChoiceData> translation) {
        this.project = project;
        this.translation = translation;
        button.addActionListener(e -> editTranslations());
    }

    private void editTranslations() {
        String key = String.valueOf(table.getModel().getValueAt(row, 0));
        AttrText.MultipleChoiceData data = translation.get(key);
        if (data == null) {
            data = new AttrText.MultipleChoiceData();
            translation.put(key, data);
        }
        // Whether the dialog was confirmed is not checked; editing stops in both cases, and the
        // entry object is updated in place.
        MultipleChoiceTranslationCellEditor.editTranslation(project, data.translation);
        fireEditingStopped();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        // The view row is converted to a model row so that sorting does not pick the wrong key.
        this.row = table.convertRowIndexToModel(row);
        this.value = value;
        button.setText(value == null ? "" : value.toString());
        return button;
    }

    @Override
    public Object getCellEditorValue() {
        // The cell keeps its value; only the map changes.
        return value;
    }
}
