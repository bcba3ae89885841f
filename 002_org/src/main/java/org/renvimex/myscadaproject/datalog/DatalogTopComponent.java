/*
 * Edits one datalog of a project, found in the project data by its name, through a DatalogXTable
 * whose model is a DatalogTableModel over that datalog. The toolbar buttons and the Ctrl+S and
 * Ctrl+Z keys lead to SaveDatalog, undo and editAlarmID. Each change calls modify, which sets the
 * modified flag and shows the title in bold. Changes are kept on one undo stack that holds two
 * kinds of three-element records: cell changes and added or deleted tag lines. setTable needs the
 * table from initComponents, so the constructor calls them in that order.
 */
package org.renvimex.myscadaproject.datalog;

import com.google.gson.reflect.TypeToken;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.myscadaproject.dialogs.IDTableCellRenderer;
import org.openide.windows.TopComponent;

/**
 * Editor of one datalog of a project: its tags (DatalogTableModel), the alarms that condition the
 * logging and the datalog views defined on it. SaveDatalog writes the datalog; the window saves
 * itself when it is closed.
 */
@TopComponent.Description(preferredID = "DatalogTopComponent", iconBase = "org/renvimex/myscadaproject/icon/datalog.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class DatalogTopComponent extends TopComponent {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/datalog/Bundle");
    private Project project = null;
    public String name = "";
    /**
     * Stays null until setTable finds the name; checkEnableDataFilter, editAlarmID and
     * selectRowTag read it without a null check, so they need a successful setTable first.
     */
    private ProjectData.datalog datalog = null;
    /**
     * Replaced by every successful setTable, so undo records from before a reload are applied to
     * the new model.
     */
    DatalogTableModel tm = null;
    /** Language of the texts shown; "Name (code)" or a code, empty for the base texts. */
    public String language = "";
    /**
     * Set by modify and cleared by SaveDatalog; componentClosed saves only while it is true.
     */
    private boolean modified = false;
    /**
     * Used as a stack through push and pop, so the most recent change is undone first; undo tells
     * the two record kinds apart by the types of elements 0 and 2.
     */
    private final Deque<Object[]> undoList = new ArrayDeque<>();
    private DatalogXTable jTable;
    private final JScrollPane jScrollPane = new JScrollPane();
    private final JComboBox<String> jComboBoxViews = new JComboBox<>();

    /**
     * Builds no components and leaves project and datalog null; only the two-argument constructor
     * gives a working window.
     */
    public DatalogTopComponent() {
    }

    public DatalogTopComponent(Project project, String name) {
        this.project = project;
        this.name = name;
        setName(project.getName() + " - " + name);
        // Must run before setTable, which configures the jTable created here.
        initComponents();
        setTable();
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        jTable = new DatalogXTable();
        jTable.addComponentListener(new FocusTableWhenShown(this));
        jScrollPane.setViewportView(jTable);
        add(jScrollPane, BorderLayout.CENTER);

        JButton jButtonSave = new JButton(bundle.getString("SAVE"));
        jButtonSave.setFocusPainted(false);
        jButtonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SaveDatalog();
            }
        });
        JButton jButtonUndo = new JButton(bundle.getString("UNDO"));
        jButtonUndo.setFocusPainted(false);
        jButtonUndo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                undo();
            }
        });
        JButton jButtonAlarms = new JButton(bundle.getString("CONDITION-ALARMS"));
        jButtonAlarms.setFocusPainted(false);
        jButtonAlarms.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editAlarmID();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(jButtonSave);
        buttons.add(jButtonUndo);
        buttons.add(jButtonAlarms);
        buttons.add(new JLabel(bundle.getString("VIEWS")));
        buttons.add(jComboBoxViews);
        add(buttons, BorderLayout.NORTH);

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while focus is anywhere inside
        // this window, including inside the table.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK), "dlgUndo");
        getActionMap().put("dlgUndo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                undo();
            }
        });
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "dlgSave");
        getActionMap().put("dlgSave", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SaveDatalog();
            }
        });
    }

    public Project getProject() {
        return project;
    }

    /** Project folder of this window. */
    public String getPath() {
        return project.getPathProj();
    }

    public String getDatalogName() {
        return name;
    }

    /** The datalog was renamed: the window follows it under the new name. */
    public void changeName(String newName) {
        name = newName;
        setName(project.getName() + " - " + newName);
        // If the project data has no datalog under the new name, setTable returns early and the
        // old datalog and model stay shown under the new title.
        setTable();
    }

    /** Reloads the datalog from project data and rebuilds the table and the view list. */
    public void setTable() {
        // A negative index means no datalog has this name; the table, model and view list are then
        // left as they were.
        int index = project.getData().datalogsIndex(name);
        if (index < 0) {
            return;
        }
        datalog = project.getData().datalogs.datalogs.get(index);
        tm = new DatalogTableModel(project, datalog, this);
        jTable.setModel(tm);
        // Without a sorter, view rows equal model rows; undo, selectRowTag and refresh use tag
        // list indexes directly as table rows.
        jTable.setRowSorter(null);
        jTable.getTableHeader().setReorderingAllowed(false);
        jTable.setGridColor(ProjectDataConstants.tableGridColor);
        // Commits a running cell edit when focus leaves the table, so a value typed before
        // clicking Save is not lost.
        jTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        TableColumn column = jTable.getColumnModel().getColumn(0);
        column.setCellRenderer(new IDTableCellRenderer());
        column.setMinWidth(35);
        column.setMaxWidth(35);
        // stringType, saveAs and highLighter are kept in the model only
        for (int i = jTable.getColumnCount() - 1; i >= 12; i--) {
            jTable.removeColumn(jTable.getColumnModel().getColumn(i));
        }
        // Rebuilt on every reload; only views whose datalog field equals this datalog's name are
        // listed.
        jComboBoxViews.removeAllItems();
        for (Object view : project.getData().datalogViews) {
            if (datalog.name.equals(((datalogView) view).datalog)) {
                jComboBoxViews.addItem(((datalogView) view).name);
            }
        }
        checkEnableDataFilter();
    }

    /** Scrolls to the row after rows were added. */
    public void refresh(int row) {
        // Out-of-range rows are ignored, e.g. -1 or a row equal to the row count.
        if (row >= 0 && row < jTable.getRowCount()) {
            jTable.scrollRectToVisible(jTable.getCellRect(row, 0, true));
        }
    }

    /** The views filter data by key tags; without a key tag there is nothing to filter. */
    public void checkEnableDataFilter() {
        boolean key = false;
        for (Object tag : datalog.tags) {
            // Boolean.TRUE.equals treats a null key like false.
            if (Boolean.TRUE.equals(((ProjectData.datalogTag) tag).key)) {
                key = true;
                break;
            }
        }
        jComboBoxViews.setEnabled(key);
    }

    public void modify() {
        // Only the first change after a save restyles the title; later changes find the flag
        // already set.
        if (!modified) {
            modified = true;
            setHtmlDisplayName("<html><b>" + getName() + "</b></html>");
        }
    }

    public boolean isModified() {
        return modified;
    }

    /** Ends a running cell edit and writes the datalog. */
    public void SaveDatalog() {
        // Stopping the editor first moves the typed value into the model before the datalog is
        // written.
        if (jTable.isEditing()) {
            jTable.getCellEditor().stopCellEditing();
        }
        // When no datalog was loaded nothing is written, yet the flag and bold title are still
        // cleared.
        if (datalog != null) {
            project.getData().writeDatalog(datalog);
        }
        modified = false;
        setHtmlDisplayName(null);
    }

    /** Remembers a cell change; undo puts oldValue back. */
    public void addUndo(Object oldValue, Object newValue, int row, int column, String lang) {
        undoList.push(new Object[]{oldValue, row, column});
    }

    /** Remembers an added (removed false) or deleted (removed true) tag at index. */
    public void addUndoLine(ProjectData.datalogTag tag, int index, boolean removed, Object extra) {
        undoList.push(new Object[]{tag, index, removed});
    }

    private void undo() {
        if (undoList.isEmpty() || tm == null) {
            return;
        }
        Object[] item = undoList.pop();
        // An undo counts as a change, so the window becomes modified even right after a save.
        modify();
        // Line records hold a datalogTag and a Boolean; cell records hold an Integer column at
        // element 2, so they go to the else branch.
        if (item[0] instanceof ProjectData.datalogTag && item[2] instanceof Boolean) {
            int index = (Integer) item[1];
            if ((Boolean) item[2]) {
                // removed true means the tag was deleted, so it is put back; the index is clamped,
                // e.g. index 7 with 5 tags appends it at 5.
                datalog.tags.add(Math.min(index, datalog.tags.size()), (ProjectData.datalogTag) item[0]);
            } else if (index < datalog.tags.size()) {
                datalog.tags.remove(index);
            }
            tm.fireTableDataChanged();
        } else {
            // The flag is raised around the call and reset in finally, so it is cleared even if
            // setValueAt throws.
            tm.noUndo = true;
            try {
                tm.setValueAt(item[0], (Integer) item[1], (Integer) item[2]);
            } finally {
                tm.noUndo = false;
            }
        }
    }

    /** Edits the IDs of the alarms whose activity conditions the logging, as "1,5,7". */
    public void editAlarmID() {
        // Joins the IDs with commas, e.g. a list 1, 5, 7 gives "1,5,7"; a null list gives an empty
        // string.
        String ids = "";
        if (datalog.conditionAlarmsID != null) {
            for (Object id : datalog.conditionAlarmsID) {
                ids += (ids.isEmpty() ? "" : ",") + id;
            }
        }
        Object result = JOptionPane.showInputDialog(this, bundle.getString("CONDITION-ALARMS-IDS"), getName(), JOptionPane.QUESTION_MESSAGE, null, null, ids);
        // Cancel returns null and leaves the IDs unchanged.
        if (result == null) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        // Blank parts are skipped and spaces trimmed, so " 1,,5 " gives 1 and 5; one non-number
        // such as "x" in "1,x" shows an error and leaves the stored IDs unchanged.
        for (String id : result.toString().split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    list.add(Integer.valueOf(id.trim()));
                } catch (NumberFormatException ex) {
                    JOptionPane.showMessageDialog(this, String.format(bundle.getString("BAD-ALARM-ID-S"), id.trim()), getName(), JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        }
        // An empty input stores null, which clears the condition; duplicates are kept, so "1,1"
        // stores 1 twice.
        datalog.conditionAlarmsID = list.isEmpty() ? null : new ArrayList<>(list);
        modify();
    }

    /** Selects the first tag row with this tag or name. */
    public void selectRowTag(String id) {
        // Matches either the tag or the tag name; the list index is used as the table row, which
        // holds because no sorter is set.
        for (int row = 0; row < datalog.tags.size(); row++) {
            ProjectData.datalogTag tag = datalog.tags.get(row);
            if ((tag.tag != null && tag.tag.equals(id)) || (tag.name != null && tag.name.equals(id))) {
                jTable.setRowSelectionInterval(row, row);
                refresh(row);
                jTable.requestFocus();
                return;
            }
        }
    }

    /** Selects a datalog view of this datalog. */
    public void selectView(String viewName) {
        // A name not in the list leaves the selection of this non-editable combo box unchanged.
        jComboBoxViews.setSelectedItem(viewName);
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        // Null or the bundle's DEFAULT text, in any case, becomes the empty base language; the
        // table is redrawn with the new texts.
        this.language = language == null || language.equalsIgnoreCase(bundle.getString("DEFAULT")) ? "" : language;
        if (tm != null) {
            tm.fireTableDataChanged();
        }
    }

    @Override
    public void componentClosed() {
        // Errors while saving are only logged through data.printStackTrace, so the window still
        // closes.
        if (modified) {
            try {
                SaveDatalog();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
    }

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    /** Table of the datalog's tags; column 3 holds the tag. */
    class DatalogXTable extends IDXTable {

        DatalogXTable() {
            super(IDXTable.POPUP_ENABLED_DEL, 3, "1", project, null, null, "0");
        }

        /** Deletes the selected tags; undo can put them back. */
        @Override
        protected void removeSelectedRows() {
            // Rows are removed from the last selected to the first, so each removal leaves the
            // indexes still to be removed in place; with rows 2 and 5 selected, 5 goes first, and
            // two undos put back 2 and then 5.
            int[] rows = getSelectedRows();
            for (int i = rows.length - 1; i >= 0; i--) {
                int row = convertRowIndexToModel(rows[i]);
                // Model rows beyond the tag list have no tag and are skipped.
                if (row < datalog.tags.size()) {
                    addUndoLine(datalog.tags.get(row), row, true, null);
                    datalog.tags.remove(row);
                }
            }
            // Marks the window as modified even when no selected row held a tag.
            modify();
            tm.fireTableDataChanged();
        }

        /**
         * Gson TypeToken subclasses keep the generic type LinkedList<String> available at run
         * time.
         */
        static final class StringListTypeToken
            extends TypeToken<LinkedList<String>> {
            private DatalogTopComponent.DatalogXTable table;
            StringListTypeToken(DatalogTopComponent.DatalogXTable table) {
                this.table = table;
            }

        }

        static final class SecondStringListTypeToken
            extends TypeToken<LinkedList<String>> {
            private DatalogTopComponent.DatalogXTable table;
            SecondStringListTypeToken(DatalogTopComponent.DatalogXTable table) {
                this.table = table;
            }

        }

        static final class ThirdStringListTypeToken
            extends TypeToken<LinkedList<String>> {
            private DatalogTopComponent.DatalogXTable table;
            ThirdStringListTypeToken(DatalogTopComponent.DatalogXTable table) {
                this.table = table;
            }

        }
    }

    /**
     * Static, so it holds its window only through the reference passed in.
     */
    static final class FocusTableWhenShown
        extends ComponentAdapter
    {
        private DatalogTopComponent component;
        FocusTableWhenShown(DatalogTopComponent component) {
            this.component = component;
        }

        // when the component is shown, request focus for it on the event thread
        @Override
        public final void componentShown(final ComponentEvent evt) {
            // The cast needs the listener to sit on a JComponent; invokeLater runs the focus
            // request after the show event has been handled.
            final JComponent source = (JComponent) evt.getSource();
            SwingUtilities.invokeLater(new Runnable () {

                // request focus in JComponent
                @Override
                public final void run()
                    { source.requestFocus(); }
            });
        }

    }
}
