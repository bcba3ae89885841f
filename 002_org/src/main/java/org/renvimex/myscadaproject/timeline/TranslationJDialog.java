/*
 * Builds one table row per language key of the project's translationsDefault, in that map's
 * iteration order. The codes array keeps the key for each row index so that Set can map rows back
 * to languages. Texts are read from and written to the dialog's own datalog. Set commits any open
 * cell edit, then stores or removes each language's text, sets set and disposes. Cancel or closing
 * only disposes, so callers of a modal dialog check set after setVisible returns.
 */
package org.renvimex.myscadaproject.timeline;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;

/**
 * Translations of a timeline datalog's text into the project languages. It works on a copy;
 * after Set, set is true and getData() holds the edited datalog.
 */
public class TranslationJDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/timeline/Bundle");
    private final ProjectData.TimelineDatalog datalog = new ProjectData.TimelineDatalog();
    private final DefaultTableModel model;
    private final String[] codes;
    public boolean set = false;

    public TranslationJDialog(java.awt.Frame parent, boolean modal, Project project, ProjectData.TimelineDatalog dl) {
        super(parent, modal);
        datalog.copy(dl);
        // The datalog may carry no map; creating one here lets the row loop and Set's put and
        // remove run without null checks.
        if (datalog.textLangs == null) {
            datalog.textLangs = new LinkedHashMap<>();
        }
        setTitle(bundle.getString("TRANSLATIONS") + " - " + datalog.name);
        Utility.setEditorIcon(this);
        // Sized to the language count; codes[i] is the key of table row i.
        codes = new String[project.getData().translationsDefault.size()];
        model = new DefaultTableModel(new String[]{bundle.getString("LANGUAGE"), bundle.getString("TEXT")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Only the text column can be edited, never the language name.
                return column == 1;
            }
        };
        int i = 0;
        for (Object key : project.getData().translationsDefault.keySet()) {
            codes[i++] = (String) key;
            // The language name is shown in that language itself, e.g. key "de" displays as
            // "Deutsch".
            Locale locale = new Locale((String) key);
            String text = datalog.textLangs.get((String) key);
            // A missing translation shows as an empty cell.
            model.addRow(new Object[]{locale.getDisplayName(locale), text == null ? "" : text});
        }
        final JTable table = new JTable(model);
        // Commits a cell being edited when the table loses focus.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JButton jButtonSet = new JButton(bundle.getString("SET"));
        jButtonSet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Without this, the text still in the editor of the last cell typed into would be
                // dropped.
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                for (int row = 0; row < codes.length; row++) {
                    String text = (String) model.getValueAt(row, 1);
                    // An empty cell removes the language instead of storing "", e.g. clearing the
                    // "de" row drops the "de" key.
                    if (text == null || text.isEmpty()) {
                        datalog.textLangs.remove(codes[row]);
                    } else {
                        datalog.textLangs.put(codes[row], text);
                    }
                }
                // set only becomes true on this path.
                set = true;
                dispose();
            }
        });
        JButton jButtonCancel = new JButton(bundle.getString("CANCEL"));
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Leaves set false and the dialog's datalog unused.
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(jButtonSet);
        buttons.add(jButtonCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(450, 300);
    }

    public ProjectData.TimelineDatalog getData() {
        return datalog;
    }
}
