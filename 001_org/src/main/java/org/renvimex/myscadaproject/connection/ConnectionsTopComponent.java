/*
 * Lists the visible connections of one project and lets the user add, edit or delete them. The
 * table model keeps no copy: each row and cell is read straight from the project's non-hidden
 * connection list, so every change is followed by fireTableDataChanged. Until showConnections sets
 * the project, the table is empty and every action returns early. After a dialog closes or a
 * delete is confirmed, open tags database windows of the same project are switched and
 * Utility.showElement is called for Connections.
 */
package org.renvimex.myscadaproject.connection;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.dialogs.AddConnectionJDialog;
import org.renvimex.myscadaproject.tagsdatabase.TagsDatabaseTopComponent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * List of a project's connections (connections.json). New and changed PLC connections go through
 * AddConnectionJDialog, which stores them and writes the file; deleting writes it here.
 */
@TopComponent.Description(preferredID = "ConnectionsTopComponent", iconBase = "org/renvimex/myscadaproject/icon/connection.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class ConnectionsTopComponent extends TopComponent {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/connection/Bundle");
    /**
     * Null until showConnections; the table model and all actions check it before touching project
     * data.
     */
    private Project project = null;
    private final ConnectionsTableModel tm = new ConnectionsTableModel();
    private final JTable jTable = new JTable(tm);
    /**
     * Holds the names of connection types whose show flag is set; addConnection matches the
     * selected name back to a type.
     */
    private final JComboBox<String> jComboBoxType = new JComboBox<>();

    public ConnectionsTopComponent() {
        setLayout(new BorderLayout());
        // Single selection: edit and delete act on one row, whose view index is used directly as
        // the index into getSpojeNonHide.
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable.getTableHeader().setReorderingAllowed(false);
        jTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click edits the row chosen by the first click.
                if (e.getClickCount() == 2) {
                    editConnection();
                }
            }
        });
        add(new JScrollPane(jTable), BorderLayout.CENTER);
        for (ProjectData.TypeDev type : ProjectData.typeConArray) {
            if (type.show) {
                jComboBoxType.addItem(type.name);
            }
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(jComboBoxType);
        buttons.add(button("ADD", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addConnection();
            }
        }));
        buttons.add(button("EDIT", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editConnection();
            }
        }));
        buttons.add(button("DELETE", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteConnection();
            }
        }));
        add(buttons, BorderLayout.NORTH);
    }

    private JButton button(String key, ActionListener listener) {
        JButton button = new JButton(bundle.getString(key));
        button.setFocusPainted(false);
        button.addActionListener(listener);
        return button;
    }

    /** Shows the connections of this project. */
    public void showConnections(Project project) {
        this.project = project;
        // The title is set only on the first call, so a later call with another project keeps the
        // old title, e.g. "Plant - " followed by the bundle's window name.
        if (getName() == null) {
            setName(project.getName() + " - " + bundle.getString("CTL_ConnectionsTopComponent"));
        }
        tm.fireTableDataChanged();
    }

    public Project getProject() {
        return project;
    }

    /**
     * Searches typeConArrayPosible, not the combo box's typeConArray, by number. An unmatched
     * number gives TYPE_Unknown, whose name then shows in the type column.
     */
    private static ProjectData.TypeDev typeOf(int no) {
        for (ProjectData.TypeDev type : ProjectData.typeConArrayPosible) {
            if (type.no == no) {
                return type;
            }
        }
        return ProjectData.TYPE_Unknown;
    }

    private void addConnection() {
        // If no shown type has the selected name, for example with an empty combo box, the dialog
        // gets TYPE_Unknown. Adding passes -1 as the row index, while editing passes the selected
        // row.
        ProjectData.TypeDev type = ProjectData.TYPE_Unknown;
        for (ProjectData.TypeDev typeCon : ProjectData.typeConArray) {
            if (typeCon.name.equals(jComboBoxType.getSelectedItem())) {
                type = typeCon;
                break;
            }
        }
        showDialog(-1, type);
    }

    /** Only PLC connections are edited here; database and IoT connections have their own dialogs. */
    private void editConnection() {
        int row = jTable.getSelectedRow();
        if (project == null || row < 0) {
            return;
        }
        ProjectData.spojeniAll spoj = project.getData().getSpojeNonHide().get(row);
        if (spoj.spojPlc != null) {
            showDialog(row, typeOf(spoj.getPlcType()));
        }
    }

    private void showDialog(int sel, ProjectData.TypeDev type) {
        if (project == null) {
            return;
        }
        AddConnectionJDialog dlg = new AddConnectionJDialog(WindowManager.getDefault().getMainWindow(), true, sel, project, type, 0);
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
        // These refreshes run once setVisible returns, so any change the dialog stored is shown in
        // the table and in open tags database windows.
        tm.fireTableDataChanged();
        refreshTagsDatabase();
        new Utility().showElement(project, "Connections");
    }

    /** An open tags database window of the project shows the connections as they are now. */
    private void refreshTagsDatabase() {
        for (TopComponent tc : TopComponent.getRegistry().getOpened()) {
            // Matches by identity, so only windows holding this same Project instance are
            // switched.
            if (tc instanceof TagsDatabaseTopComponent && ((TagsDatabaseTopComponent) tc).getProject() == project) {
                ((TagsDatabaseTopComponent) tc).switchTree();
            }
        }
    }

    private void deleteConnection() {
        int row = jTable.getSelectedRow();
        if (project == null || row < 0) {
            return;
        }
        ProjectData.spojeniAll spoj = project.getData().getSpojeNonHide().get(row);
        OptionPaneDialogs dialogs = new OptionPaneDialogs();
        int response = dialogs.ConfirmDialog(this, String.format(bundle.getString("DELETE-CONNECTION-S"), spoj.getAlias()), getName(),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, dialogs.getIcon("info100"));
        // YES_OPTION and OK_OPTION share the value 0 in JOptionPane, so the Yes button passes this
        // test.
        if (response == JOptionPane.OK_OPTION) {
            // The object found in the non-hidden list is removed from the full connection list,
            // and the file is written before the views refresh.
            project.getData().getSpoje().remove(spoj);
            project.getData().writeSPOJe();
            tm.fireTableDataChanged();
            refreshTagsDatabase();
            new Utility().showElement(project, "Connections");
        }
    }

    @Override
    public void componentActivated() {
        super.componentActivated();
        // Rereads the live list whenever the window is activated, picking up changes made in other
        // windows.
        tm.fireTableDataChanged();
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

    /** Alias, type and address of each visible connection. */
    private class ConnectionsTableModel extends AbstractTableModel {

        private List<ProjectData.spojeniAll> rows() {
            // Not null-safe itself; getRowCount returns 0 without a project, so the table does not
            // ask for cells then.
            return project.getData().getSpojeNonHide();
        }

        @Override
        public int getRowCount() {
            return project == null ? 0 : rows().size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int column) {
            return bundle.getString(new String[]{"ALIAS", "TYPE", "ADDRESS"}[column]);
        }

        @Override
        public Object getValueAt(int row, int column) {
            ProjectData.spojeniAll spoj = rows().get(row);
            switch (column) {
                case 0:
                    return spoj.getAlias();
                case 1:
                    // Non-PLC rows show DB when spojDb is set and IoT otherwise; only PLC rows
                    // have an address, taken from spojPlc.ip.
                    return spoj.spojPlc != null ? typeOf(spoj.getPlcType()).name : (spoj.spojDb != null ? "DB" : "IoT");
                default:
                    return spoj.spojPlc != null ? spoj.spojPlc.ip : "";
            }
        }
    }
}
