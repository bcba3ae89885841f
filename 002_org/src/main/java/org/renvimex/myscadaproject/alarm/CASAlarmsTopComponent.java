/*
 * Keeps the analog and digital alarm tables, their two models and the tab pane in step, with tab
 * index 0 always holding analog and 1 digital. Edits made through the models call modify, which
 * sets the modified flag and shows the name in bold, and they push undo items through addUndo and
 * addUndoLine onto one stack that holds both tables' steps. undo pops the newest item and either
 * restores a single cell through the model or inserts or removes a whole alarm in the project list
 * and reloads the model. Saving ends any open cell edit first, writes the data and clears the
 * flag. The project must be given to the constructor, because the tables and models are built from
 * it.
 */
package org.renvimex.myscadaproject.alarm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.myscadaproject.dialogs.IDTableCellRenderer;
import org.openide.windows.TopComponent;

/**
 * Editor of the project's CAS alarms (cas.json): one table for analog and one for digital alarms.
 * Edits go straight into project data through AlarmsTableModel; SaveCASAlarms writes them, and the
 * window saves itself when it is closed.
 */
@TopComponent.Description(preferredID = "CASAlarmsTopComponent", iconBase = "org/renvimex/myscadaproject/icon/alarm.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class CASAlarmsTopComponent extends TopComponent {

    /**
     * Supplies the window title pattern, the tab and button texts, the combo box entries and the
     * DEFAULT label compared in setLanguage.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/alarm/Bundle");
    public Project project = null;
    /**
     * Both models stay null until initComponents runs, and initComponents runs only from the
     * project constructor.
     */
    public AlarmsTableModel tmAnalog = null;
    public AlarmsTableModel tmDigital = null;
    /** Language suffix of the texts shown; empty shows the base texts. */
    public String language = "";
    /**
     * Set by modify and cleared only by SaveCASAlarms; componentClosed reads it to decide whether
     * to save.
     */
    private boolean modified = false;
    /**
     * Used as a stack with push and pop, so undo always takes back the newest step from either
     * table.
     */
    private final Deque<UndoItem> undoList = new ArrayDeque<>();
    private final JTabbedPane jTabbedPane = new JTabbedPane();
    private AnalogXTable jTableAnalog;
    private DigXTable jTableDigital;

    /**
     * Builds no components, so every method that reaches the tables, the models or the project
     * needs the other constructor.
     */
    public CASAlarmsTopComponent() {
    }

    public CASAlarmsTopComponent(Project project) {
        // Must be set before initComponents, because the title and both models read the project.
        this.project = project;
        initComponents();
    }

    private void initComponents() {
        setName(String.format(bundle.getString("CTL_CASAlarmsTopComponent"), project.getName()));
        setLayout(new BorderLayout());
        jTableAnalog = new AnalogXTable();
        jTableDigital = new DigXTable();
        // Boolean.TRUE makes the model for analog alarms and Boolean.FALSE the one for digital
        // alarms.
        tmAnalog = new AlarmsTableModel(project, this, Boolean.TRUE);
        tmDigital = new AlarmsTableModel(project, this, Boolean.FALSE);
        configure(jTableAnalog, tmAnalog, true);
        configure(jTableDigital, tmDigital, false);
        // Analog is added first so that it gets tab index 0, which selectAnalog,
        // mouseClickOnAnalog and selectAlarm depend on.
        jTabbedPane.addTab(bundle.getString("ANALOG"), new JScrollPane(jTableAnalog));
        jTabbedPane.addTab(bundle.getString("DIGITAL"), new JScrollPane(jTableDigital));
        add(jTabbedPane, BorderLayout.CENTER);

        JButton jButtonSave = new JButton(bundle.getString("SAVE"));
        jButtonSave.setFocusPainted(false);
        jButtonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SaveCASAlarms();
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
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(jButtonSave);
        buttons.add(jButtonUndo);
        add(buttons, BorderLayout.NORTH);

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Ctrl+Z and Ctrl+S work while the focus is inside
        // one of the tables.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK), "casUndo");
        getActionMap().put("casUndo", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                undo();
            }
        });
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "casSave");
        getActionMap().put("casSave", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SaveCASAlarms();
            }
        });
        // Each table asks for the focus when it is shown.
        jTableAnalog.addComponentListener(new FocusAnalogTableWhenShown(this));
        jTableDigital.addComponentListener(new FocusDigitalTableWhenShown(this));
    }

    /**
     * Column editors: refresh and acknowledge columns pick from the localized texts the model
     * understands, severity from 1..10.
     */
    private void configure(IDXTable table, AlarmsTableModel model, boolean analog) {
        table.setModel(model);
        // With no row sorter, view rows equal model rows, so the row numbers kept for undo and
        // used in selectAlarm address the model directly.
        table.setRowSorter(null);
        table.setHorizontalScrollEnabled(true);
        table.getTableHeader().setReorderingAllowed(false);
        table.setGridColor(ProjectDataConstants.tableGridColor);
        // This Swing client property commits a running cell edit when the table loses focus, so no
        // value is left pending in the editor.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Column 0 shows the ID and is fixed at 35 pixels.
        TableColumn column = table.getColumnModel().getColumn(0);
        column.setCellRenderer(new IDTableCellRenderer());
        column.setMinWidth(35);
        column.setMaxWidth(35);
        table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(new radioComboBox()));
        // The refresh and acknowledge columns are 13 and 15 in the analog table but 7 and 9 in the
        // digital one, because the two layouts differ.
        table.getColumnModel().getColumn(analog ? 13 : 7).setCellEditor(new DefaultCellEditor(new refreshComboBox()));
        table.getColumnModel().getColumn(analog ? 15 : 9).setCellEditor(new DefaultCellEditor(new ackTextComboBox()));
    }

    public Project getProject() {
        return project;
    }

    /** Marks the alarms as changed; called by the table models before each edit. */
    public void modify() {
        // Only the first call changes the title, so repeated calls cost nothing until a save
        // clears the flag.
        if (!modified) {
            modified = true;
            setHtmlDisplayName("<html><b>" + getName() + "</b></html>");
        }
    }

    public boolean isModified() {
        return modified;
    }

    /** Ends a running cell edit and writes cas.json of the project. */
    public void SaveCASAlarms() {
        // Stops any open cell edit first, so a value still in the editor reaches the model before
        // the data is written.
        if (jTableAnalog.isEditing()) {
            jTableAnalog.getCellEditor().stopCellEditing();
        }
        if (jTableDigital.isEditing()) {
            jTableDigital.getCellEditor().stopCellEditing();
        }
        project.getData().writeCASAlarms();
        new org.renvimex.myscadaproject.Utility().showElement(project, "CASAlarms");
        // Clearing the display name removes the bold title set by modify.
        modified = false;
        setHtmlDisplayName(null);
    }

    /**
     * Alarm type from its enabled limits: 0 both, 2 minimum only, 3 maximum only; the
     * running-hours variants are 1 (both), 4 (minimum) and 5 (maximum).
     */
    public int getType(boolean min, boolean max, boolean runninghours) {
        // Example: min true, max false and runninghours false gives 2. When neither limit is
        // enabled the code reaches the last return, the same as both enabled, giving 0 or 1.
        if (min && !max) {
            return runninghours ? 4 : 2;
        }
        if (max && !min) {
            return runninghours ? 5 : 3;
        }
        return runninghours ? 1 : 0;
    }

    /** Remembers a cell change; undo puts oldValue back. */
    public void addUndo(Boolean analog, Object oldValue, Object newValue, int row, int column, String lang) {
        // The item keeps its line field null, which undo treats as a single cell step to restore
        // at row and column.
        UndoItem item = new UndoItem();
        item.analog = analog;
        item.oldValue = oldValue;
        item.row = row;
        item.column = column;
        undoList.push(item);
    }

    /**
     * Remembers an added (removed false) or deleted (removed true) alarm at index of the project's
     * alarm list; undo deletes or re-inserts it.
     */
    public void addUndoLine(Boolean analog, ProjectData.alarmCAS alarm, int index, boolean removed) {
        // A non-null line marks a whole alarm step; index is used only when the alarm is put back.
        UndoItem item = new UndoItem();
        item.analog = analog;
        item.line = alarm;
        item.index = index;
        item.removed = removed;
        undoList.push(item);
    }

    private void undo() {
        // With an empty stack, Ctrl+Z or the button does nothing.
        if (undoList.isEmpty()) {
            return;
        }
        UndoItem item = undoList.pop();
        AlarmsTableModel model = item.analog ? tmAnalog : tmDigital;
        // The window is marked modified even when the undo returns the data to its saved state.
        modify();
        if (item.line != null) {
            List<ProjectData.alarmCAS> alarms = project.getData().alarmyCAS.alarms;
            if (item.removed) {
                // The index is clamped to the list size: an alarm removed at index 7 from a list
                // that now has 5 alarms is put back at 5, the end.
                alarms.add(Math.min(item.index, alarms.size()), item.line);
            } else {
                for (ProjectData.alarmCAS alarm : alarms) {
                    // An added alarm is found by its id, not by object identity, and only the
                    // first match is removed.
                    if ((int) alarm.id == (int) item.line.id) {
                        alarms.remove(alarm);
                        // Breaking right after the removal is required, because continuing the
                        // for-each loop over a changed list would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
            // The model is reloaded from the project list before the change event, so the table
            // shows the new row count.
            model.reinit();
            model.fireTableDataChanged();
        } else {
            // noUndo is set only for this call and is restored in finally, even when setValueAt
            // throws.
            model.noUndo = Boolean.TRUE;
            try {
                model.setValueAt(item.oldValue, item.row, item.column);
            } finally {
                model.noUndo = Boolean.FALSE;
            }
        }
        // Switches to the tab of the table the undone step belongs to.
        selectAnalog(item.analog);
    }

    /** Re-reads both tables from project data; save first when requested. */
    public void repaintTable(boolean save) {
        // When asked, saving happens before the reload, so any open cell edit is committed first.
        if (save) {
            SaveCASAlarms();
        }
        refreshAnalog(false);
        refreshDigital(false);
    }

    public void refreshAnalog(boolean keepSelection) {
        refresh(jTableAnalog, tmAnalog, keepSelection);
    }

    public void refreshDigital(boolean keepSelection) {
        refresh(jTableDigital, tmDigital, keepSelection);
    }

    private void refresh(IDXTable table, AlarmsTableModel model, boolean keepSelection) {
        // The selected row is read before the reload, because the reload and change event can
        // clear the selection.
        int row = table.getSelectedRow();
        model.reinit();
        model.fireTableDataChanged();
        // The row is reselected only if it still exists: with row 4 selected and 3 rows after the
        // reload, nothing is selected.
        if (keepSelection && row >= 0 && row < table.getRowCount()) {
            table.setRowSelectionInterval(row, row);
        }
    }

    /**
     * After an edit in the given column the row is repainted, since enabling a limit changes the
     * editable state of the neighbouring cells.
     */
    public void mouseClickOnAnalog(int column) {
        // Repaints whichever table is on the selected tab, which may be the digital one.
        if (jTabbedPane.getSelectedIndex() == 0) {
            jTableAnalog.repaint();
        } else {
            jTableDigital.repaint();
        }
    }

    /** Shows the analog (true) or digital (false) table. */
    public void selectAnalog(boolean analog) {
        jTabbedPane.setSelectedIndex(analog ? 0 : 1);
    }

    /** Selects the alarm with this ID in the table shown. */
    public void selectAlarm(int id) {
        // Searches only the table of the selected tab, so selectAnalog must be called first to
        // reach the other one.
        IDXTable table = jTabbedPane.getSelectedIndex() == 0 ? jTableAnalog : jTableDigital;
        // The loop stops before the last row, so an alarm in the last row is never selected here.
        for (int row = 0; row < table.getRowCount() - 1; row++) {
            Object value = table.getModel().getValueAt(row, 0);
            // Column 0 is read as an Integer, and rows with a null ID are skipped.
            if (value != null && ((Integer) value) == id) {
                select(table, row);
                return;
            }
        }
    }

    /** Selects the first alarm with this tag, analog table first. */
    public void selectRowTag(String tag) {
        // Looks through the project's alarm list in order and stops at the first alarm with this
        // tag, even when selectAlarm then finds no row for it; a null tag matches nothing.
        for (ProjectData.alarmCAS alarm : project.getData().alarmyCAS.alarms) {
            if (tag != null && tag.equals(alarm.tag)) {
                selectAnalog(!alarm.isDigital());
                selectAlarm(alarm.id);
                return;
            }
        }
    }

    private void select(IDXTable table, int row) {
        table.setRowSelectionInterval(row, row);
        // Scrolls the row into view and gives the table the focus, so keyboard actions apply to
        // it.
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
        table.requestFocus();
    }

    public String getLanguage() {
        return language;
    }

    /**
     * "Name (code)" keeps the code, the default label clears the language, any other text is used
     * as it is.
     */
    public void setLanguage(String language) {
        // A null value or the DEFAULT label in any letter case clears the language, which shows
        // the base texts.
        if (language == null || language.equalsIgnoreCase(bundle.getString("DEFAULT"))) {
            this.language = "";
        } else if (language.contains(" ")) {
            // Takes the second word without its parentheses: "Deutsch (de)" gives "de". With more
            // words, such as "Name More (x)", it gives "More".
            this.language = language.split(" ")[1].replace("(", "").replace(")", "");
        } else {
            this.language = language;
        }
        // Both models are refreshed, so both tables show the texts of the new language.
        tmAnalog.fireTableDataChanged();
        tmDigital.fireTableDataChanged();
    }

    @Override
    public void componentClosed() {
        // Saves only unsaved changes, and a failing save is logged so the window still closes.
        if (modified) {
            try {
                SaveCASAlarms();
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

    /** One undo step: a cell value (line null) or a whole alarm. */
    private static class UndoItem {

        /**
         * Chooses the model that undo works on, and the tab it shows afterwards.
         */
        boolean analog;
        Object oldValue;
        /**
         * Row and column are used only for cell steps, with line null.
         */
        int row;
        int column;
        ProjectData.alarmCAS line;
        /**
         * Index is where a removed alarm is put back; removed tells a deleted alarm from an added
         * one.
         */
        int index;
        boolean removed;
    }

    /** Table of analog alarms; column 1 holds the tag. */
    class AnalogXTable extends IDXTable {

        AnalogXTable() {
            super(IDXTable.POPUP_ENABLED_COPY | IDXTable.POPUP_ENABLED_PASTE | IDXTable.POPUP_ENABLED_DEL, 1, "", project, null, null, "0");
        }

        @Override
        protected void copySelectedRows() {
            tmAnalog.copySelectedRows(this);
        }

        @Override
        protected void pasteFromClipboardAfter() {
            // The window is marked modified only when pasteRows reports that rows were pasted.
            if (tmAnalog.pasteRows(this, getSelectedRow())) {
                modify();
            }
        }

        @Override
        protected void removeSelectedRows() {
            // The window is marked modified before the removal, whether or not any rows are
            // selected.
            modify();
            tmAnalog.removeSelectedRows(this);
        }
    }

    /** Table of digital alarms; column 1 holds the tag. */
    class DigXTable extends IDXTable {

        DigXTable() {
            super(IDXTable.POPUP_ENABLED_COPY | IDXTable.POPUP_ENABLED_PASTE | IDXTable.POPUP_ENABLED_DEL, 1, "", project, null, null, "0");
        }

        @Override
        protected void copySelectedRows() {
            tmDigital.copySelectedRows(this);
        }

        @Override
        protected void pasteFromClipboardAfter() {
            if (tmDigital.pasteRows(this, getSelectedRow())) {
                modify();
            }
        }

        @Override
        protected void removeSelectedRows() {
            modify();
            tmDigital.removeSelectedRows(this);
        }
    }

    /** Acknowledge choice: none, optional or always. */
    class ackTextComboBox extends JComboBox<String> {

        ackTextComboBox() {
            // The entries are localized texts, so the model receives the selected text as a String
            // and not as an index.
            super(new String[]{bundle.getString("NONE"), bundle.getString("OPTIONAL"), bundle.getString("ALWAYS")});
            setUI(new AckTextComboBoxUI(this, CASAlarmsTopComponent.this));
        }

        /**
         * Flat arrow button of the ackTextComboBox cell editor.
         */
        static final class FlatArrowButton extends BasicArrowButton {

            private final BasicComboBoxUI ui;

            FlatArrowButton(BasicComboBoxUI ui) {
                // A downward arrow that has no border and cannot take the focus, so clicking it
                // leaves the focus where it was.
                super(SwingConstants.SOUTH);
                this.ui = ui;
                setBorderPainted(false);
                setFocusable(false);
            }
        }
    }

    /** Severity 1..10. */
    class radioComboBox extends JComboBox<String> {

        radioComboBox() {
            // Severity values reach the model as the Strings "1" to "10".
            super(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"});
            setUI(new RadioComboBoxUI(this, CASAlarmsTopComponent.this));
        }

        /**
         * Flat arrow button of the radioComboBox cell editor.
         */
        static final class FlatArrowButton extends BasicArrowButton {

            private final BasicComboBoxUI ui;

            FlatArrowButton(BasicComboBoxUI ui) {
                super(SwingConstants.SOUTH);
                this.ui = ui;
                setBorderPainted(false);
                setFocusable(false);
            }
        }
    }

    /** Refresh class of the alarm, one of the project's three CAS refresh times. */
    class refreshComboBox extends JComboBox<String> {

        refreshComboBox() {
            // Three localized entries, one for each refresh class.
            super(new String[]{bundle.getString("REFRESH1"), bundle.getString("REFRESH2"), bundle.getString("REFRESH3")});
            setUI(new RefreshComboBoxUI(this, CASAlarmsTopComponent.this));
        }

        /**
         * Flat arrow button of the refreshComboBox cell editor.
         */
        static final class FlatArrowButton extends BasicArrowButton {

            private final BasicComboBoxUI ui;

            FlatArrowButton(BasicComboBoxUI ui) {
                super(SwingConstants.SOUTH);
                this.ui = ui;
                setBorderPainted(false);
                setFocusable(false);
            }
        }
    }

    /**
     * BasicComboBoxUI calls createArrowButton while it installs its components, and this override
     * puts the flat button in place of the default arrow.
     */
    static final class AckTextComboBoxUI extends BasicComboBoxUI {

        private CASAlarmsTopComponent topComponent;
        private CASAlarmsTopComponent.ackTextComboBox comboBox;

        AckTextComboBoxUI(CASAlarmsTopComponent.ackTextComboBox ackTextComboBox, CASAlarmsTopComponent topComponent) {
            this.comboBox = ackTextComboBox;
            this.topComponent = topComponent;
        }

        @Override
        protected final JButton createArrowButton() {
            return new ackTextComboBox.FlatArrowButton(this);
        }
    }

    static final class RadioComboBoxUI extends BasicComboBoxUI {

        private CASAlarmsTopComponent topComponent;
        private CASAlarmsTopComponent.radioComboBox comboBox;

        RadioComboBoxUI(CASAlarmsTopComponent.radioComboBox radioComboBox, CASAlarmsTopComponent topComponent) {
            this.comboBox = radioComboBox;
            this.topComponent = topComponent;
        }

        @Override
        protected final JButton createArrowButton() {
            return new radioComboBox.FlatArrowButton(this);
        }
    }

    static final class RefreshComboBoxUI extends BasicComboBoxUI {

        private CASAlarmsTopComponent topComponent;
        private CASAlarmsTopComponent.refreshComboBox comboBox;

        RefreshComboBoxUI(CASAlarmsTopComponent.refreshComboBox refreshComboBox, CASAlarmsTopComponent topComponent) {
            this.comboBox = refreshComboBox;
            this.topComponent = topComponent;
        }

        @Override
        protected final JButton createArrowButton() {
            return new refreshComboBox.FlatArrowButton(this);
        }
    }

    /**
     * When the table is shown, asks for the focus in a later event, after the show event has been
     * handled.
     */
    static final class FocusAnalogTableWhenShown extends ComponentAdapter {

        private CASAlarmsTopComponent topComponent;

        FocusAnalogTableWhenShown(CASAlarmsTopComponent component) {
            topComponent = component;
        }

        @Override
        public final void componentShown(ComponentEvent e) {
            // The source is the component this listener was added to, so here it is the analog
            // table.
            final JComponent source = (JComponent) e.getSource();
            SwingUtilities.invokeLater(new Runnable() {

                private JComponent component;
                private FocusAnalogTableWhenShown owner;

                @Override
                public final void run() {
                    component.requestFocus();
                }

                 {
                    owner = FocusAnalogTableWhenShown.this;
                    component = source;
                }
            }
            );
        }
    }

    /**
     * Does the same deferred focus request for the digital table.
     */
    static final class FocusDigitalTableWhenShown extends ComponentAdapter {
        private CASAlarmsTopComponent topComponent;

        FocusDigitalTableWhenShown(CASAlarmsTopComponent component) {
            topComponent = component;
        }

        @Override
        public final void componentShown(ComponentEvent e) {
            final JComponent source = (JComponent) e.getSource();
            SwingUtilities.invokeLater(new Runnable() {

                private JComponent component;
                private FocusDigitalTableWhenShown owner;

                @Override
                public final void run() {
                    component.requestFocus();
                }

                 {
                    owner = FocusDigitalTableWhenShown.this;
                    component = source;
                }
            }
            );
        }

    }

    /**
     * Does the same deferred focus request on whatever component it is registered on.
     */
    static final class UnusedFocusWhenShown extends ComponentAdapter {
        private CASAlarmsTopComponent topComponent;

        UnusedFocusWhenShown(CASAlarmsTopComponent component) {
            topComponent = component;
        }

        @Override
        public final void componentShown(ComponentEvent e) {
            final JComponent source = (JComponent) e.getSource();
            SwingUtilities.invokeLater(new Runnable() {

                private JComponent component;
                private UnusedFocusWhenShown owner;

                @Override
                public final void run() {
                    component.requestFocus();
                }

                 {
                    owner = UnusedFocusWhenShown.this;
                    component = source;
                }
            }
            );
        }

    }

    /**
     * Does the same deferred focus request as the classes above.
     */
    static final class OtherUnusedFocusWhenShown extends ComponentAdapter {

        private CASAlarmsTopComponent topComponent;

        OtherUnusedFocusWhenShown(CASAlarmsTopComponent component) {
            topComponent = component;
        }

        @Override
        public final void componentShown(ComponentEvent e) {
            final JComponent source = (JComponent) e.getSource();
            SwingUtilities.invokeLater(new Runnable() {

                private JComponent component;
                private OtherUnusedFocusWhenShown owner;

                @Override
                public final void run() {
                    component.requestFocus();
                }

                 {
                    owner = OtherUnusedFocusWhenShown.this;
                    component = source;
                }
            }
            );
        }
    }
}
