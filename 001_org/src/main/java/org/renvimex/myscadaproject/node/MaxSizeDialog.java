/*
 * Fills a two-column table with the shares of the alarm history, the user actions and the user
 * data, followed by one row per data-log. Only the share column can be edited, and a running total
 * is shown beside the buttons. The set button is enabled only while every share is filled in and
 * the shares total 100 %. Pressing it copies the shares back into the project's settings and
 * data-logs and writes both. Saving reads rows by position, so the table's row order and the
 * datalogs list must stay aligned.
 */
package org.renvimex.myscadaproject.node;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * Shares the device's history storage between the alarm history, the user actions, the user data
 * and the data-logs. Each takes a percentage and together they must make 100 %. A data-log whose
 * share is set here is no longer sized automatically.
 */
public class MaxSizeDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    private final Project project;
    /**
     * Data-logs in table order: row i + 3 holds datalogs.get(i).
     */
    private final List<ProjectData.datalog> datalogs = new ArrayList<ProjectData.datalog>();
    private final DefaultTableModel model;
    private final JLabel total = new JLabel();
    private final JButton ok = new JButton(bundle.getString("SET"));

    /** selected: name of the row to select ("" for none). */
    public MaxSizeDialog(Frame parent, boolean modal, Project project, String selected) {
        super(parent, modal);
        this.project = project;
        setTitle(bundle.getString("MAX-SIZE"));
        ProjectData.setting s = project.getData().settings;
        model = new DefaultTableModel(new Object[]{bundle.getString("NAME"), bundle.getString("MAX-SIZE") + " [%]"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Declaring Double for the share column makes the table edit and render the shares
                // as numbers rather than text.
                return column == 1 ? Double.class : String.class;
            }
        };
        model.addRow(new Object[]{bundle.getString("CATEGORY-CASAlarms"), s.maxSizeAlarms});
        model.addRow(new Object[]{bundle.getString("USERACTIONS"), s.maxSizeUserAction});
        model.addRow(new Object[]{bundle.getString("UserData"), s.maxSizeUserData});
        for (ProjectData.datalog d : project.getData().datalogs.datalogs) {
            datalogs.add(d);
            model.addRow(new Object[]{d.name, d.maxSize});
        }
        JTable table = new JTable(model);
        // Each row whose name equals selected is selected in turn, so with duplicate names the
        // last matching row stays selected.
        for (int i = 0; i < model.getRowCount(); i++) {
            if (model.getValueAt(i, 0).equals(selected)) {
                table.setRowSelectionInterval(i, i);
            }
        }
        // The listener is added after the rows are filled, so filling does not recompute the
        // total; the explicit call below computes it once.
        model.addTableModelListener(e -> updateTotal());
        ok.addActionListener(e -> {
            save();
            dispose();
        });
        JButton cancel = new JButton(bundle.getString("STOP"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(total);
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        updateTotal();
        setSize(420, 320);
    }

    private double sum() {
        double sum = 0;
        for (int i = 0; i < model.getRowCount(); i++) {
            Object v = model.getValueAt(i, 1);
            // An emptied cell counts as 0 in the sum, but it still keeps the set button disabled.
            sum += v == null ? 0 : ((Number) v).doubleValue();
        }
        return sum;
    }

    /** The shares can be set only when they make 100 %. */
    private void updateTotal() {
        double sum = sum();
        total.setText(String.format("%.2f %%", sum));
        boolean filled = true;
        for (int i = 0; i < model.getRowCount(); i++) {
            filled &= model.getValueAt(i, 1) != null;
        }
        // The 0.01 tolerance absorbs rounding. With no data-logs, shares of 40, 30 and 30 enable
        // the button, while 40, 30 and 29.9 sum to 99.9 and leave it disabled.
        ok.setEnabled(filled && Math.abs(sum - 100d) < 0.01d);
    }

    private void save() {
        ProjectData.setting s = project.getData().settings;
        s.maxSizeAlarms = ((Number) model.getValueAt(0, 1)).doubleValue();
        s.maxSizeUserAction = ((Number) model.getValueAt(1, 1)).doubleValue();
        s.maxSizeUserData = ((Number) model.getValueAt(2, 1)).doubleValue();
        for (int i = 0; i < datalogs.size(); i++) {
            ProjectData.datalog d = datalogs.get(i);
            double size = ((Number) model.getValueAt(i + 3, 1)).doubleValue();
            // Only data-logs whose share actually changed lose automatic sizing; the others keep
            // their autoSize flag.
            if (size != d.maxSize) {
                d.maxSize = size;
                d.autoSize = false;
            }
        }
        project.getData().writeSettings();
        project.getData().writeDatalogs();
    }
}
