/*
 * Shows the findings of a project check as a table and hands a chosen finding to RepairProject.
 * The result is nested as category, then place key, then a list of String arrays. showData
 * flattens it into rows, which the private table model and repairSelected both read by index. The
 * constructor only builds the window, so showData must run before any row appears, and it has to
 * run again after setResult because rows changes nowhere else.
 */
package org.renvimex.myscadaproject.check;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Result of a project check as a window: one row per finding (category, place, message, element,
 * value, severity). Repair (or a double click) hands the finding to RepairProject, which fixes it
 * or opens the place where it can be fixed; Check again reruns the check.
 */
@TopComponent.Description(preferredID = "CheckProjectTopComponent", iconBase = "org/renvimex/myscadaproject/icon/check.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class CheckProjectTopComponent extends TopComponent {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle");
    private final Project project;
    /**
     * Category name mapped to place keys, each mapped to its findings. It is not final so
     * setResult can swap it, but the table changes only at the next showData.
     */
    private Map<String, Map<String, List<String[]>>> result;
    /** category, place key and finding of each row */
    private final List<Object[]> rows = new ArrayList<>();
    private final ResultTableModel tm = new ResultTableModel();
    private final JTable jTable = new JTable(tm);
    private final JLabel jLabelInfo = new JLabel();

    public CheckProjectTopComponent(Project project, Map<String, Map<String, List<String[]>>> result) {
        this.project = project;
        this.result = result;
        setLayout(new BorderLayout());
        // Single selection keeps repairSelected to exactly one row.
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The first click of a double click has already selected the row, so the second
                // one repairs that row.
                if (e.getClickCount() == 2) {
                    repairSelected();
                }
            }
        });
        add(new JScrollPane(jTable), BorderLayout.CENTER);
        JButton jButtonRepair = new JButton(bundle.getString("REPAIR"));
        jButtonRepair.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                repairSelected();
            }
        });
        JButton jButtonCheck = new JButton(bundle.getString("CHECK-AGAIN"));
        jButtonCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the settings dialog for this window's project over the main window; this
                // table keeps its old rows until showData runs again.
                CheckProjectSettingDialog dlg = new CheckProjectSettingDialog(WindowManager.getDefault().getMainWindow(), true, CheckProjectTopComponent.this.project, false, true);
                dlg.setLocationRelativeTo(CheckProjectTopComponent.this);
                dlg.setVisible(true);
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(jButtonRepair);
        top.add(jButtonCheck);
        top.add(jLabelInfo);
        add(top, BorderLayout.NORTH);
    }

    public Project getProject() {
        return project;
    }

    public void setResult(Map<String, Map<String, List<String[]>>> result) {
        this.result = result;
    }

    /** Fills the table from the result: category, then place, then its findings. */
    public void showData() {
        // Rows are rebuilt from scratch, so a null result leaves the table empty; null category
        // maps and null findings are skipped.
        rows.clear();
        if (result != null) {
            for (Map.Entry<String, Map<String, List<String[]>>> category : result.entrySet()) {
                if (category.getValue() == null) {
                    continue;
                }
                for (Map.Entry<String, List<String[]>> place : category.getValue().entrySet()) {
                    for (String[] finding : place.getValue()) {
                        if (finding != null) {
                            rows.add(new Object[]{category.getKey(), place.getKey(), finding});
                        }
                    }
                }
            }
        }
        // The counts in the label come from CheckProject over the same result, not from the rows
        // counted here.
        CheckProject.errorNoStruct no = CheckProject.getErrorNo(result);
        jLabelInfo.setText(String.format(bundle.getString("ERRORS-D-WARNINGS-D"), no.errors, no.warnings));
        tm.fireTableDataChanged();
    }

    /**
     * A place key "type###name" gives RepairProject the item type and its name; a plain key is
     * both.
     */
    private void repairSelected() {
        int row = jTable.getSelectedRow();
        if (row < 0) {
            return;
        }
        // The selected view row is mapped to its model index before rows is read.
        Object[] r = rows.get(jTable.convertRowIndexToModel(row));
        String place = (String) r[1];
        // Splits at the first ###: "Tag###Motor1" gives item Tag and detail Motor1, while "Views"
        // gives Views for both.
        String item = place.contains("###") ? place.substring(0, place.indexOf("###")) : place;
        String detail = place.contains("###") ? place.substring(place.indexOf("###") + 3) : place;
        String[] finding = (String[]) r[2];
        // Element and value are taken from finding[1] and finding[2] when present, otherwise empty
        // strings; the icon is loaded from the project module's icon folder.
        RepairProject.repair(project, (String) r[0], item, detail, finding[0], finding.length > 1 ? finding[1] : "",
                finding.length > 2 ? finding[2] : "", new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
    }

    /**
     * Only a version marker is stored; readProperties reads it back and ignores the value.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    private class ResultTableModel extends AbstractTableModel {

        private final String[] colName = {bundle.getString("CATEGORY"), bundle.getString("PLACE"), bundle.getString("MESSAGE"),
            bundle.getString("ELEMENT"), bundle.getString("VALUE"), bundle.getString("SEVERITY")};

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return colName.length;
        }

        @Override
        public String getColumnName(int column) {
            return colName[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            Object[] r = rows.get(row);
            if (column == 0) {
                return r[0];
            }
            if (column == 1) {
                // Place keys are shown with the ### separator turned into a space, e.g. Tag
                // Motor1.
                return ((String) r[1]).replace("###", " ");
            }
            String[] finding = (String[]) r[2];
            // Columns 2 to 5 map to finding indices 0 to 3 (message, element, value, severity).
            // For example, column 4 reads finding[2], and a finding with two entries shows an
            // empty value and severity.
            int index = new int[]{0, 0, 0, 1, 2, 3}[column];
            return index < finding.length ? finding[index] : "";
        }
    }
}
