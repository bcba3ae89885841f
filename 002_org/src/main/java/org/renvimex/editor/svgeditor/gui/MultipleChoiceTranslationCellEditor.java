/*
 * Shows the cell as a button labelled with the cell value. A click looks up the row's data by the
 * model value in column 0, runs editTranslation on its translation map and stops editing.
 * editTranslation is static and shared with TextTranslationCellEditor. It changes the passed map
 * in place, so the caller's data object holds the result without a returned copy.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.WindowManager;

/**
 * Editor of the translation cell of a multiple choice row (key = value in column 0): a click opens
 * the translation dialog for the row's text.
 */
public class MultipleChoiceTranslationCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final Project project;
    private final LinkedHashMap<String, MultipleChoiceData> map;
    private final JButton button = new JButton();
    /**
     * table, row and value are set by getTableCellEditorComponent, which Swing calls before the
     * button can be clicked.
     */
    private JTable table;
    private int row;
    private Object value;

    public MultipleChoiceTranslationCellEditor(Project project, LinkedHashMap<String, MultipleChoiceData> map) {
        this.project = project;
        this.map = map;
        button.addActionListener(e -> {
            // The data is found by the current key in column 0. If no entry matches, no dialog
            // opens, but editing still stops.
            MultipleChoiceData data = map.get(String.valueOf(table.getModel().getValueAt(row, 0)));
            if (data != null) {
                editTranslation(project, data.translation);
            }
            fireEditingStopped();
        });
    }

    /**
     * Aligns translation with the project's languages (drops unknown ones, adds missing ones
     * empty), opens the translation dialog and takes its result when it was confirmed.
     */
    static boolean editTranslation(Project project, Map<String, List<String>> translation) {
        Map<String, String> languages = project.getData().translations;
        // The map is aligned with the project languages; for example, project languages en,de and
        // a map with en,fr become en with its texts and de with an empty list.
        translation.keySet().removeIf(lang -> !languages.containsKey(lang));
        for (String lang : languages.keySet()) {
            translation.putIfAbsent(lang, new ArrayList<>());
        }
        // The dialog is modal, so setVisible below blocks until it closes.
        TranslationJDialog dialog = new TranslationJDialog(WindowManager.getDefault().getMainWindow(), true, translation, "setanim");
        dialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        dialog.setVisible(true);
        if (dialog.set) {
            Map<String, List<String>> result = dialog.getTranslation();
            // The map is cleared and refilled rather than replaced, so every holder of this map
            // object sees the result.
            translation.clear();
            translation.putAll(result);
        }
        // The result is true only when the dialog was confirmed; on cancel the map keeps the
        // aligned language set.
        return dialog.set;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        // The view row is converted to a model row so that a sorted or filtered table still reads
        // the right entry.
        this.row = table.convertRowIndexToModel(row);
        this.value = value;
        button.setText(value == null ? "" : value.toString());
        return button;
    }

    @Override
    public Object getCellEditorValue() {
        // The cell value is returned unchanged because the edit lives in the map, not in the table
        // cell.
        return value;
    }
}
