/*
 * Edits the value-to-text map of a multiple choice tag in a table, with a language selector and
 * add and delete buttons. The map lives in the table model: setParam fills it from JSON and
 * getParam returns it as JSON. The add and delete buttons call saveParameter. It writes the map
 * into the tag only when the panel was built for a tag with saving on and construction has
 * finished.
 */
package org.renvimex.datamodule.panels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Parameter of a multiple choice tag: the texts shown for the values of the tag, per language.
 * The parameter is the JSON of the map value text to MultipleChoiceData.
 */
public class ParamMultipleChoiceJPanel extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    private final Project project;
    private TagObj tagObj = null;
    private boolean saving = false;
    /**
     * True until the constructor ends, so the setParam call made while building cannot write back
     * into the tag.
     */
    private boolean block = true;

    private final MultipleChoiceTableModel model = new MultipleChoiceTableModel(this);
    private final JTable table = new JTable(model);
    private final JComboBox<String> jComboBoxLanguages = new JComboBox<String>();

    public ParamMultipleChoiceJPanel(Project project) {
        this.project = project;
        initComponents();
        block = false;
    }

    public ParamMultipleChoiceJPanel(TagObj tagObj, boolean save) {
        this.project = tagObj.getProject();
        this.tagObj = tagObj;
        this.saving = save;
        initComponents();
        // Round-trips the tag's map through JSON, so the panel loads it through the same parsing
        // path as any parameter string.
        setParam(new Gson().toJson(tagObj.getMapParam()));
        block = false;
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        // index 0 is the default text, then "name (key)" per translation of the project
        jComboBoxLanguages.addItem(bundle.getString("DEFAULT"));
        if (project != null && project.getData() != null) {
            for (Map.Entry<String, String> e : project.getData().translations.entrySet()) {
                jComboBoxLanguages.addItem(e.getValue() + " (" + e.getKey() + ")");
            }
        }
        jComboBoxLanguages.addActionListener(e -> {
            String lang = "";
            int i = jComboBoxLanguages.getSelectedIndex();
            if (i > 0) {
                String s = (String) jComboBoxLanguages.getSelectedItem();
                // Takes the text between the last "(" and the final ")", e.g. "Deutsch (de)" gives
                // "de"; index 0 keeps "" for the default text.
                lang = s.substring(s.lastIndexOf('(') + 1, s.length() - 1);
            }
            model.setLanguage(lang);
            model.fireTableDataChanged();
        });
        CustomButton add = new CustomButton().Add();
        add.addActionListener(e -> {
            LinkedHashMap<String, MultipleChoiceData> v = model.getValues();
            // The new key is one more than the largest numeric key, with non-numeric keys skipped:
            // keys "0", "2" and "x" give 3, so the key is "3". An empty map gives "0".
            double next = 0;
            for (String k : v.keySet()) {
                try {
                    next = Math.max(next, Double.parseDouble(k) + 1);
                } catch (NumberFormatException ex) {
                }
            }
            // The cast drops any fraction, so a largest key of "1.5" gives 2.5 and the key "2".
            v.put(Integer.toString((int) next), new MultipleChoiceData(""));
            model.fireTableDataChanged();
            saveParameter();
        });
        CustomButton del = new CustomButton().Del();
        del.addActionListener(e -> {
            int row = table.getSelectedRow();
            if (row >= 0) {
                LinkedHashMap<String, MultipleChoiceData> v = model.getValues();
                // The view row becomes a model row index, which is then used as a position in the
                // map's key order.
                v.remove(v.keySet().toArray()[table.convertRowIndexToModel(row)]);
                model.fireTableDataChanged();
                saveParameter();
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(jComboBoxLanguages);
        top.add(add);
        top.add(del);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public final void setParam(String param) {
        LinkedHashMap<String, MultipleChoiceData> v = null;
        try {
            Type type = new TypeToken<LinkedHashMap<String, MultipleChoiceData>>() {
            }.getType();
            v = new Gson().fromJson(param, type);
        } catch (Exception ex) {
        }
        model.setValues(v);
        model.fireTableDataChanged();
    }

    public String getParam() {
        return new Gson().toJson(model.getValues());
    }

    public void saveParameter() {
        saveParameter(saving);
    }

    /** Writes the texts into the tag, when the panel edits one and saving is asked for. */
    public void saveParameter(boolean saveNow) {
        // Needs construction to have finished, saving to be asked for and a tag to be present. The
        // Project-only constructor has no tag, so it never writes.
        if (!block && saveNow && tagObj != null) {
            tagObj.setParam(model.getValues());
        }
    }
}
