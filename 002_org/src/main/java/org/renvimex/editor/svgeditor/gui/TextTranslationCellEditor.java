package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import objects.AttrText;
import org.renvimex.datamodule.project.Project;

/**
 * Editor of the translation cell of a text animation row: a click asks for the row's text in every
 * language of the project and stores it in the row's MultipleChoiceData (key = value in column 0).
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
        List<String> languages = new ArrayList<>(project.getData().translations.keySet());
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 2));
        List<JTextField> fields = new ArrayList<>();
        for (String lang : languages) {
            List<String> texts = data.translation.get(lang);
            JTextField field = new JTextField(texts == null || texts.isEmpty() ? "" : texts.get(0), 20);
            panel.add(new JLabel(project.getData().translations.get(lang) + " (" + lang + ")"));
            panel.add(field);
            fields.add(field);
        }
        if (JOptionPane.showConfirmDialog(button, panel, key, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            Map<String, List<String>> map = new LinkedHashMap<>();
            for (int i = 0; i < languages.size(); i++) {
                if (!fields.get(i).getText().isEmpty()) {
                    List<String> texts = new LinkedList<>();
                    texts.add(fields.get(i).getText());
                    map.put(languages.get(i), texts);
                }
            }
            data.translation = map;
        }
        fireEditingStopped();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.table = table;
        this.row = table.convertRowIndexToModel(row);
        this.value = value;
        button.setText(value == null ? "" : value.toString());
        return button;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
