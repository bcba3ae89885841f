package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Editor of one aggregate of a project (aggregates.json): its rows, each taking a function of a
 * datalog tag or of the CAS alarms (row 0 is the interval row), and the datalog views defined on
 * it. The aggregate is written by SaveDatalog, and when the window closes with changes.
 */
@TopComponent.Description(preferredID = "AggregateDatalogTopComponent", iconBase = "org/renvimex/myscadaproject/icon/disk.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class AggregateDatalogTopComponent extends TopComponent {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    private Project project = null;
    public String name = "";
    private ProjectData.aggregate aggregate = null;
    /** Language of the texts shown; "Name (code)" or a code, empty for the base texts. */
    public String language = "";
    /** Functions offered for a datalog row and for a CAS alarms row. */
    public final List<String> funkceDlg = Arrays.asList("avg", "min", "max", "sum", "first", "last");
    public final List<String> funkceCAS = Arrays.asList("count", "duration");
    /** Per datalog, a combo of its tags as "tag (name)". */
    public final Map<String, JComboBox<String>> mapTag = new HashMap<>();
    aggregateDatalogTableModel tm = null;
    private boolean modified = false;
    private final JXTable jTable = new JXTable();

    /**
     * Leaves project and table unset; only the other constructor builds the window.
     */
    public AggregateDatalogTopComponent() {
    }

    public AggregateDatalogTopComponent(Project project, String name) {
        this.project = project;
        this.name = name;
        // Window name "project - aggregate"; modify() shows it in bold.
        setName(project.getName() + " - " + name);
        setLayout(new BorderLayout());
        add(new JScrollPane(jTable), BorderLayout.CENTER);
        JButton add = new JButton(bundle.getString("AggregateDatalogTopComponent.add"));
        add.addActionListener(e -> addRow());
        JButton del = new JButton(bundle.getString("AggregateDatalogTopComponent.delete"));
        del.addActionListener(e -> deleteRow());
        JButton views = new JButton(bundle.getString("AggregateDatalogTopComponent.views"));
        views.addActionListener(e -> editViews());
        JButton save = new JButton(bundle.getString("AggregateDatalogTopComponent.save"));
        save.addActionListener(e -> SaveDatalog());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(del);
        buttons.add(views);
        buttons.add(save);
        add(buttons, BorderLayout.NORTH);
        setTable();
    }

    public Project getProject() {
        return project;
    }

    /** Reloads the aggregate from project data and rebuilds the table and its editors. */
    public void setTable() {
        aggregate = null;
        // No break: with duplicate names the last aggregate wins.
        for (ProjectData.aggregate a : project.getData().aggregates.data) {
            if (a.name.equals(name)) {
                aggregate = a;
            }
        }
        // With an unknown name, aggregate is null and the table keeps its earlier model.
        if (aggregate == null) {
            return;
        }
        // After this row 0 always exists, and deleteRow never removes it.
        if (aggregate.datalog.isEmpty()) {
            aggregate.datalog.add(new ProjectData.aggregateDatalog()); // the interval row
        }
        // Rebuilt on every call so renamed or removed datalogs drop out.
        mapTag.clear();
        JComboBox<String> dlgCombo = new JComboBox<>();
        dlgCombo.addItem(bundle.getString("CASALARMS"));
        for (ProjectData.datalog d : project.getData().datalogs.datalogs) {
            dlgCombo.addItem(d.name);
            JComboBox<String> tags = new JComboBox<>();
            for (ProjectData.datalogTag dt : d.tags) {
                // Tag "T1" of name "Level" gives "T1 (Level)"; an empty tag gives "Level (Level)".
                tags.addItem((dt.tag.isEmpty() ? dt.name : dt.tag) + " (" + dt.name + ")");
            }
            mapTag.put(d.name, tags);
        }
        tm = new aggregateDatalogTableModel(project, aggregate, this);
        jTable.setModel(tm);
        // No sorter, so a view row is also the index into aggregate.datalog, which deleteRow and
        // RowComboEditor rely on.
        jTable.setRowSorter(null);
        jTable.getTableHeader().setReorderingAllowed(false);
        jTable.setGridColor(ProjectDataConstants.tableGridColor);
        // A running edit ends when focus leaves the table.
        jTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        jTable.getColumnModel().getColumn(0).setMaxWidth(35);
        // Set after setModel, which rebuilds the columns. Column 1 is the datalog, 2 the tag and 7
        // the function.
        jTable.getColumnModel().getColumn(1).setCellEditor(new javax.swing.DefaultCellEditor(dlgCombo));
        jTable.getColumnModel().getColumn(2).setCellEditor(new RowComboEditor(true));
        jTable.getColumnModel().getColumn(7).setCellEditor(new RowComboEditor(false));
    }

    private void addRow() {
        ProjectData.aggregateDatalog aD = new ProjectData.aggregateDatalog();
        // A new row starts as a CAS alarms row with tag "0" and "count". "CAS Alarms" is the text
        // RowComboEditor compares against.
        aD.datalog = "CAS Alarms";
        aD.tag = "0";
        aD.fcn = funkceCAS.get(0);
        aggregate.datalog.add(aD);
        // Fired first so the new row exists in the view before it is selected.
        tm.fireTableDataChanged();
        selectDatalogRow(aggregate.datalog.size() - 1);
        modify();
    }

    /** Deletes the selected rows; the interval row 0 stays. */
    private void deleteRow() {
        int[] rows = jTable.getSelectedRows();
        // Backwards, so a removal does not shift rows still to remove: with {1,3}, removing 1
        // first would turn row 3 into row 2.
        for (int i = rows.length - 1; i >= 0; i--) {
            if (rows[i] > 0 && rows[i] < aggregate.datalog.size()) {
                aggregate.datalog.remove(rows[i]);
            }
        }
        tm.fireTableDataChanged();
        modify();
    }

    /** Edits the datalog views of this aggregate; they are written at once. */
    private void editViews() {
        AggregateDatalogViewJDialog dlg = new AggregateDatalogViewJDialog(WindowManager.getDefault().getMainWindow(), true, project, name, project.getData().datalogViews, aggregate, this);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
        if (dlg.set) {
            // Views are replaced only on OK and written at once, apart from SaveDatalog.
            project.getData().datalogViews = dlg.datalogViewsOrg;
            project.getData().writeDatalogViews();
        }
    }

    public void selectDatalogRow(int row) {
        if (row >= 0 && row < jTable.getRowCount()) {
            jTable.setRowSelectionInterval(row, row);
            jTable.scrollRectToVisible(jTable.getCellRect(row, 0, true));
        }
    }

    /** The aggregate was renamed: the window follows it under the new name. */
    public void changeName(String newName) {
        name = newName;
        setName(project.getName() + " - " + newName);
        setTable();
    }

    public void modify() {
        // Only the first change wraps the name in HTML; later changes keep it.
        if (!modified) {
            modified = true;
            setHtmlDisplayName("<html><b>" + getName() + "</b></html>");
        }
    }

    public boolean isModified() {
        return modified;
    }

    public void SaveDatalog() {
        saveDatalog(true);
    }

    /** Writes the aggregates; with stopEditing a running cell edit is taken first. */
    public void saveDatalog(boolean stopEditing) {
        // Commits the value being typed so it is part of what is written.
        if (stopEditing && jTable.isEditing()) {
            jTable.getCellEditor().stopCellEditing();
        }
        project.getData().writeAggregates();
        modified = false;
        setHtmlDisplayName(null);
    }

    /** The aggregate was deleted: its changes are dropped, so closing does not write it again. */
    public void deleteSaveAllCookies() {
        // With modified false, canClose does not write the aggregate again.
        modified = false;
        setHtmlDisplayName(null);
    }

    /** Changes are written before the window closes (or is renamed). */
    @Override
    public boolean canClose() {
        // Unsaved changes are written, and closing is never refused.
        if (modified) {
            saveDatalog(true);
        }
        return true;
    }

    /** Editor of the tag (tags of the row's datalog) or function column (per row kind). */
    private final class RowComboEditor extends AbstractCellEditor implements TableCellEditor {

        private final boolean tagColumn;
        private JComboBox<String> combo = new JComboBox<>();

        RowComboEditor(boolean tagColumn) {
            this.tagColumn = tagColumn;
        }

        @Override
        public Object getCellEditorValue() {
            // An empty selection is returned as "", never null.
            Object v = combo.getSelectedItem();
            return v == null ? "" : v.toString();
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // row is also the list index, because the table has no sorter.
            ProjectData.aggregateDatalog aD = aggregate.datalog.get(row);
            boolean cas = "CAS Alarms".equals(aD.datalog);
            if (tagColumn && !cas && mapTag.get(aD.datalog) != null) {
                JComboBox<String> tags = mapTag.get(aD.datalog);
                // A new combo is filled from the shared one, because a Swing component can have
                // only one parent and the shared combo must stay as it is.
                combo = new JComboBox<>();
                for (int i = 0; i < tags.getItemCount(); i++) {
                    combo.addItem(tags.getItemAt(i));
                }
                combo.setEditable(false);
            } else if (tagColumn) {
                combo = new JComboBox<>();
                combo.setEditable(true); // a CAS alarm ID
            } else {
                combo = new JComboBox<>((cas ? funkceCAS : funkceDlg).toArray(new String[0]));
            }
            // In a non-editable combo, a value not in the list leaves the selection unchanged.
            combo.setSelectedItem(value);
            // Added after the preset so setSelectedItem does not end the edit; any later choice
            // commits at once.
            combo.addActionListener(e -> stopCellEditing());
            return combo;
        }
    }
}
