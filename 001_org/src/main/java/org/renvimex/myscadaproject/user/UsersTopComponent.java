/*
 * Shows one project's users in an editable, sortable table inside a NetBeans window, with an
 * optional access-group table, draggable column widths, undo/redo and save-on-close handling. A
 * window is bound to a project by path, and showUsers then builds a UsersTableModel and installs
 * each column's renderers and editors. Edits and deletions go straight into
 * project.getData().users and call modify, which registers a UsersSavable and bolds the title.
 * Column widths live in setting.colWidth as [width, min, max] rows and are stored as JSON in the
 * project settings. SaveUsers writes the users, snapshots them into usersBeforeSave and drops
 * every pending savable, while canClose either saves, restores that snapshot or vetoes closing.
 */
package org.renvimex.myscadaproject.user;

import com.google.gson.Gson;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableColumn;
import javax.swing.undo.AbstractUndoableEdit;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AddRowTableSorter;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.datamodule.table.IDXTable;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.dialogs.ColorTableCellRenderer;
import org.renvimex.myscadaproject.dialogs.IDTableCellRenderer;
import org.renvimex.myscadaproject.node.CategoryNode;
import org.renvimex.myscadaproject.node.ProjectNode;
import org.renvimex.ohen.ohenDialog;
import org.netbeans.spi.actions.AbstractSavable;
import org.openide.awt.UndoRedo;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Registered with the window system under the UsersTopComponent ID and persisted only while open.
 * It acts as its own ExplorerManager.Provider so that the project's Users category node can serve
 * as its root context.
 */
@TopComponent.Description(
        preferredID = "UsersTopComponent",
        iconBase = "org/renvimex/myscadaproject/icon/users.png",
        persistenceType = TopComponent.PERSISTENCE_ONLY_OPENED
)
public final class UsersTopComponent extends TopComponent implements ExplorerManager.Provider {

    /**
     * Localized texts for dialogs, button captions and the savable's display name, looked up by
     * key at each use.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/user/Bundle");
    /**
     * Explorer manager whose root and selection componentActivated points at the project's Users
     * category node, so global actions see that node as the context.
     */
    private final ExplorerManager mgr = new ExplorerManager();
    /**
     * Project path this window was opened for, as passed to data.getProject; it stays empty for
     * the no-argument constructor.
     */
    private String path = "";
    /**
     * Project whose user list is shown and edited. Most methods dereference it without a null
     * check, so they need a window built with a path that resolves to a project.
     */
    private Project project = null;
    /**
     * Deep copy of the user list taken at each save; canClose restores it when the user discards
     * changes. While it is null, discarding leaves the in-memory list as it is.
     */
    private List<ProjectData.userOne> usersBeforeSave = null;
    /**
     * Undo history for cell edits and row deletions, exposed through getUndoRedo.
     */
    private final UndoRedo.Manager manager = new UndoRedo.Manager();
    /**
     * Content that each UsersSavable is removed from on release or save.
     */
    private final InstanceContent ic = new InstanceContent();
    /**
     * Every UsersSavable created by modify and not yet released; a non-empty list is what
     * isModified and canClose treat as unsaved changes.
     */
    private final ArrayList<UsersSavable> saveObjects = new ArrayList<>();
    /**
     * Device alias last chosen in the check dialog, handed back to it the next time so the
     * previous choice is preselected.
     */
    private String selDevAlias = "";
    /**
     * Users icon that each UsersSavable paints as its own icon.
     */
    private final Icon ICON = ImageUtilities.loadImageIcon("org/renvimex/myscadaproject/icon/users.png", true);

    /**
     * Builds only the form: no project, no column settings and no header listeners, so showUsers
     * and the resize code are not usable on an instance made this way.
     */
    public UsersTopComponent() {
        initComponents();
    }

    /**
     * Binds the window to the project at path, loads the saved column widths and wires the header
     * listeners that let the user resize columns. showUsers must still be called to fill the
     * table.
     */
    public UsersTopComponent(String path) {
        initComponents();
        this.path = path;
        project = data.getProject(path);
        if (project != null) {
            setToolTipText(project.getPathProj() + File.separator + "Users");
        }

        setName(NbBundle.getMessage(UsersTopComponent.class, "CTL_UsersTopComponent"));
        setToolTipText(NbBundle.getMessage(UsersTopComponent.class, "HINT_UsersTopComponent"));
        // Both tables get the project-wide grid colour, overriding the form's grey.
        jTableUser.setGridColor(ProjectDataConstants.tableGridColor);
        jTableGroup.setGridColor(ProjectDataConstants.tableGridColor);

        jButtonCheck.setVisible(true);
        if (!Editor.newGUI) {
            jScrollPaneGroup.setVisible(false);
        }
        jScrollPaneGroup.setVisible(false);

        // The JSON import button is offered only in the build where ProjectDataVersion.IsAMIT is
        // set.
        jButtonImportAMIT.setVisible(ProjectDataVersion.IsAMIT);

        try {
            // читаем настройки колонок в пользователях по умолчанию
            ProjectData.usersTableWidthSetting s = new ProjectData.usersTableWidthSetting();
            // If project is null or the stored string is not valid JSON, this throws; the outer
            // catch swallows it and the null check further down falls back to the defaults.
            setting = new Gson().fromJson(
                    project.getData().settings.usersTableWidth,
                    ProjectData.usersTableWidthSetting.class);
            // A stored array with a different column count is discarded entirely. For example,
            // saved settings with 11 rows against defaults with 12 rows fall back to the defaults.
            if (setting == null || setting.colWidth.length != s.colWidth.length) {
                setting = s;
            } else {
                // переписываем ограничения для колонок
                for (int i = 0; i < s.colWidth.length; i++) {
                    try {
                        // Only the width (index 0) is taken from the saved file; min (index 1) and
                        // max (index 2) are always reset to the current defaults, so changed
                        // limits apply to old projects too.
                        setting.colWidth[i][1] = s.colWidth[i][1];
                        setting.colWidth[i][2] = s.colWidth[i][2];
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
        }
        // Guarantees setting is never null after construction, which resizeColumn,
        // applyColumnWidths and the fit-width button rely on.
        if (setting == null) {
            setting = new ProjectData.usersTableWidthSetting();
        }

        // Queued on the event dispatch thread, so widths are applied only after the code now
        // running there returns. That includes a showUsers call made right after construction in
        // the same event, which installs the real column model.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                applyColumnWidths();
            }
        });

        // Press starts a resize at a column boundary, and release applies the last step and
        // persists the widths; clicks, enter and exit are ignored.
        headerMouseListener = new MouseListener() {

            public final void mouseClicked(MouseEvent e) {
            }

            public final void mousePressed(MouseEvent e) {
                // The vertical scroll position is recorded at the moment a header drag starts.
                scrollBarPosition = jScrollPaneUser.getVerticalScrollBar().getValue();
                startHeaderResize(e.getPoint());
            }

            public final void mouseReleased(MouseEvent e) {
                resizeColumn(e.getPoint(), true);
            }

            public final void mouseEntered(MouseEvent e) {
            }

            public final void mouseExited(MouseEvent e) {
            }

        };
        // Dragging resizes incrementally from the last point, and plain movement switches the
        // header cursor when it is over a resizable boundary.
        headerMouseMotionListener = new MouseMotionListener() {
            public final void mouseDragged(MouseEvent e) {
                resizeColumn(e.getPoint(), false);
            }

            public final void mouseMoved(MouseEvent e) {
                updateHeaderCursor(e.getPoint());
            }
        };

        // The window's lookup exposes the explorer manager's selected nodes and the action map, so
        // context-sensitive actions work on the selected Users node.
        associateLookup(ExplorerUtils.createLookup(mgr, getActionMap()));
    }

    public final Project getProject() {
        return project;
    }

    public final String getPath() {
        return path;
    }

    /**
     * Rebinds the window to another project path and rebuilds the table; the tooltip is changed
     * only when the path resolves to a project.
     */
    public final void showUsers(String path) {
        this.path = path;
        project = data.getProject(path);
        if (project != null) {
            setToolTipText(project.getPathProj() + File.separator + "Users");
        }
        showUsers();
    }

    /**
     * Current users model, replaced on every showUsers call. The undo edits, setLanguage and the
     * check button all work through this instance.
     */
    public UsersTableModel tmUser = null;

    /**
     * Replaces the table model and reinstalls sorting, header listeners, widths and column
     * editors. The model must have at most 14 columns, because the sortable array is indexed by
     * every column, and at least 12, because the width loop reads that many.
     */
    public final void showUsers() {
        tmUser = new UsersTableModel(project, this);
        jTableUser.setModel(tmUser);
        jTableUser.getTableHeader().setReorderingAllowed(false);
        jTableUser.setAutoCreateRowSorter(false);
        jTableUser.setGridColor(ProjectDataConstants.tableGridColor);

        // позволяет сохранять значение строки в редакторе, когда кликаем на другую строку
        jTableUser.putClientProperty(
                "terminateEditOnFocusLost", Boolean.TRUE);

        // добавляем сортировку
        boolean[] sortable = new boolean[]{
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            false,
            false,
            true,
            true,
            true,
            true,
            true,
        };
        // This sorter receives the model directly, so view and model row indexes differ once the
        // user sorts; deleteSelectedUser converts between them.
        AddRowTableSorter sorter = new AddRowTableSorter(jTableUser.getModel());

        for (int i = 0; i < jTableUser.getColumnCount(); i++) {
            sorter.setSortable(i, sortable[i]);
        }

        jTableUser.setRowSorter(sorter);

        jTableUser.getTableHeader().addMouseListener(headerMouseListener);
        jTableUser.getTableHeader().addMouseMotionListener(headerMouseMotionListener);

        // настраиваем ширину колонок
        UsersTopComponent component = this;
        // Column 5 is edited through a combo box holding the strings "0" to "9". It is not
        // focusable, so the key focus stays on the table while a value is picked.
        JComboBox comboBox = new JComboBox();
        comboBox.setFocusable(false);
        comboBox.setMaximumRowCount(20);
        for (Integer i = 0; i < 10; i++) {
            comboBox.addItem(i.toString());
        }

        // Only the first 12 columns get widths here; setting.colWidth must have at least 12 rows
        // of [width, min, max].
        Integer m[][] = component.setting.colWidth;
        for (int i = 0; i < 12; i++) {
            TableColumn tc = component.jTableUser.getColumnModel().getColumn(i);
            tc.setWidth(m[i][0]);
            tc.setPreferredWidth(m[i][0]);
            tc.setMinWidth(m[i][1]);
            tc.setMaxWidth(m[i][2]);
        }

        TableColumn tc;
        tc = component.jTableUser.getColumnModel().getColumn(0); // ID
        tc.setCellRenderer(new IDTableCellRenderer());

        // Columns 2 and 3 hold buttons whose editors open the password and RFID/UID dialogs for
        // the project instead of editing text in place.
        tc = component.jTableUser.getColumnModel().getColumn(2); // кнопка смены пароля
        tc.setCellEditor(new PasswordCellEditor(component.project));

        tc = component.jTableUser.getColumnModel().getColumn(3); // кнопка смены uid
        tc.setCellEditor(new RFIDCellEditor(component.project));

        tc = component.jTableUser.getColumnModel().getColumn(4); // язык
        tc.setCellEditor(new LanguageCellEditor(component.project, component));

        tc = component.jTableUser.getColumnModel().getColumn(5);
        tc.setCellEditor(new DefaultCellEditor(comboBox));

        tc = component.jTableUser.getColumnModel().getColumn(6); // группы
        tc.setCellEditor(new GroupsCellEditor(component.project, component));

    }

    /**
     * Reassigning the same model makes the table re-read all rows and columns from tmUser.
     */
    public final void refreshUsers(int row) {
        jTableUser.setModel(tmUser);
    }

    /**
     * Writes the language straight into the model's user at row, a model index. Any exception,
     * such as no model yet or a row out of range, is swallowed and nothing changes.
     */
    public final void setLanguage(int row, String lang) {
        try {
            tmUser.users.get(row).language = lang;
        } catch (Exception ex) {
        }
    }

    /**
     * Fills the access-group table only when Editor.newGUI is set; otherwise the table keeps its
     * placeholder model. Groups are re-read from the project each time, and sorting is switched
     * off.
     */
    public final void showGroup() {
        if (Editor.newGUI) {
            project.getData().readGroups();
            GroupsTableModel tm = new GroupsTableModel(project);
            jTableGroup.setModel(tm);
            jTableGroup.getTableHeader().setReorderingAllowed(false);
            jTableGroup.setRowSorter(null);
            jTableGroup.setAutoCreateRowSorter(false);
            jTableGroup.setGridColor(ProjectDataConstants.tableGridColor);

            // позволяет сохранять значение строки в редакторе, когда кликаем на другую строку
            jTableGroup.putClientProperty(
                    "terminateEditOnFocusLost", Boolean.TRUE);

            TableColumn tc;
            // The colour column (0) and columns 2 and 3 get a fixed width by setting the same min
            // and max; column 1 takes the remaining space.
            tc = jTableGroup.getColumnModel().getColumn(0);
            tc.setCellRenderer(new ColorTableCellRenderer());
            tc.setMinWidth(50);
            tc.setMaxWidth(50);

            tc = jTableGroup.getColumnModel().getColumn(2);
            tc.setMinWidth(60);
            tc.setMaxWidth(60);

            tc = jTableGroup.getColumnModel().getColumn(3);
            tc.setMinWidth(90);
            tc.setMaxWidth(90);

        }
    }

    // метод удаления выбранного пользователя
    private void deleteSelectedUser() {

        // The selection is a view index; it is converted to a model index before touching project
        // data, so deletion stays correct while the table is sorted.
        int row = jTableUser.getSelectedRow();

        if (row >= 0) {

            String name = (String) jTableUser.getValueAt(row, 1);

            // A user with no name is shown in the confirmation as the localized "ID" label plus
            // the trimmed ID from column 0.
            if (name == null) {
                name = bundle.getString("ID") + ":" + ((String) jTableUser.getValueAt(row, 0)).trim();
            }
            int res = new OptionPaneDialogs().ConfirmDialog(
                    UsersTopComponent.this,
                    String.format(bundle.getString(
                                    "DELETE-USER-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"),
                            name),
                    bundle.getString("DELETE-USER"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    new OptionPaneDialogs().getIcon("faq100"));

            if (res == JOptionPane.YES_OPTION) {

                // The undo entry is recorded before the list changes, because it needs the user
                // object. The name must be removed from usersMapID before the user is removed from
                // the list, since it is read through the same model index.
                this.addUndoLine(project.getData().users.get(jTableUser.convertRowIndexToModel(row)), row, true);
                project.getData().usersMapID.removeID(
                        project.getData().users.get(jTableUser.convertRowIndexToModel(row)).name
                );
                project.getData().users.remove(jTableUser.convertRowIndexToModel(row));

                try {
                    // Reselects the same visual row so the next user moves under the cursor; when
                    // the last row was deleted the row no longer exists and the resulting
                    // exception is ignored.
                    jTableUser.setRowSelectionInterval(row, row);
                } catch (IllegalArgumentException ex) {
                }
                ((UsersTableModel) jTableUser.getModel()).fireTableDataChanged();
                modify();
                refreshUsers(row);

            }
        }
    }

    // сохраняем текущий список пользователей
    public final void cloneUsers() {
        // Each user is copied with the userOne copy constructor, so later edits to the live list
        // do not change this snapshot.
        usersBeforeSave = new ArrayList<>();
        for (ProjectData.userOne user : project.getData().users) {
            ProjectData.userOne u = new ProjectData.userOne(user);
            usersBeforeSave.add(u);
        }
    }

// Компонента TABLE

    private class UsersXTable extends IDXTable {

        /**
         * All arguments are passed straight through to IDXTable; the form creates this table with
         * 8 and placeholder values.
         */
        public UsersXTable(int rows, Integer maxId, String selDev,
                Project project, String nameTable,
                String fieldInfoName, String idName) {
            super(rows, maxId, selDev, project, nameTable, fieldInfoName, idName);
        }

        /**
         * Deleting rows through the table's own removal path goes through the confirmed, undoable
         * user deletion instead of a plain row removal.
         */
        @Override
        protected void removeSelectedRows() {
            deleteSelectedUser();
            // When the project tree shows element counts, the Users entry is refreshed so its
            // count follows the deletion.
            if (ProjectData.ShowProjectTreeCount) {
                new org.renvimex.myscadaproject.Utility().showElement(UsersTopComponent.this.project, "Users");
            }
        }
    }

// РАСТЯГИВАНИЕ КОЛОНОК
    private ProjectData.usersTableWidthSetting setting;
    /**
     * Shared cursor instances; updateHeaderCursor compares them by reference to tell whether the
     * cursor must change.
     */
    private final Cursor cursor = new Cursor(Cursor.E_RESIZE_CURSOR);
    private final Cursor cursorDefault = new Cursor(Cursor.DEFAULT_CURSOR);
    private Cursor cursorOld = null;
    /**
     * Header listeners built once in the path constructor and attached to the header by showUsers.
     */
    private MouseListener headerMouseListener = null;
    private MouseMotionListener headerMouseMotionListener = null;
    /**
     * Vertical scroll offset captured when a header drag begins.
     */
    private int scrollBarPosition = 0;

    /**
     * Finds the column whose right edge lies within 10 pixels of pt.x by adding up column widths
     * from the left. For example, with widths 40 and 120 the edges are at 40 and 160, so x=150
     * selects column 1. The last column's right edge is never checked. It returns -1 when no edge
     * is near, the column's width, min and max are all equal, or anything throws.
     */
    private int resizableColumnAt(Point pt) {
        try {
            Integer m[][] = this.setting.colWidth;
            int x = 0;

            for (int i = 0; i < jTableUser.getColumnCount() - 1; i++) {
                x += jTableUser.getTableHeader().getColumnModel().getColumn(i).getWidth();
                if (pt.x >= x - 10 && pt.x <= x + 10) {
                    // если ширина колонки не может меняться, растягивания нет
                    if (m[i][0].intValue() == m[i][1].intValue() && m[i][0].intValue() == m[i][2].intValue()) {
                        return -1;
                    } else {
                        return i;
                    }
                }
            }

            return -1;
        } catch (Exception ex) {
            data.printStackTrace(ex);
            return -1;
        }
    }

    /**
     * Last header point of an active drag, or null when no resize is in progress; resizeColumn
     * does nothing while it is null.
     */
    private Point headerMousePointPressed = null;
    private int headerMouseColumn = 0;

    /**
     * A press away from a resizable boundary leaves the previous state, so a drag that follows
     * does not resize anything.
     */
    private void startHeaderResize(Point pt) {
        int colNumber = resizableColumnAt(pt);
        if (colNumber >= 0) {
            headerMouseColumn = colNumber;
            this.headerMousePointPressed = pt;
        }
    }

    /**
     * Applies the horizontal movement since the last point to the dragged column's stored width,
     * then moves the anchor to pt, so each drag event adds only its own delta. With stopTracking
     * the widths are saved to the project settings and the drag ends.
     */
    private void resizeColumn(Point pt, boolean stopTracking) {
        if (headerMousePointPressed == null) {
            return;
        }

        Integer m[][] = this.setting.colWidth;
        int offset = pt.x - headerMousePointPressed.x;

        // The delta is added before clamping. For example, width 100 with min 60 and max 300,
        // dragged from x=200 to x=150, gives 50, which is clamped up to 60.
        m[headerMouseColumn][0] += offset;

        // The anchor moves even when the width is clamped, so the pointer travel spent beyond a
        // limit is dropped instead of being paid back when dragging the other way.
        headerMousePointPressed = pt;

        // итоговая ширина колонки
        // если уменьшили ширину и она меньше минимальной ширины
        if (m[headerMouseColumn][0] < m[headerMouseColumn][1]) {
            m[headerMouseColumn][0] = m[headerMouseColumn][1];
        } // если увеличили ширину и она больше максимальной ширины
        else if (m[headerMouseColumn][0] > m[headerMouseColumn][2]) {
            m[headerMouseColumn][0] = m[headerMouseColumn][2];
        }

        // пишем данные в файл
        if (stopTracking) {
            // Settings are written only on release, not on every drag step, so the settings file
            // is written once per resize gesture.
            project.getData().settings.usersTableWidth
                    = new Gson().toJson(this.setting,
                            ProjectData.usersTableWidthSetting.class);
            project.getData().writeSettings();
        }

        // Column widths are reapplied only when the pointer actually moved, and a second time when
        // the column grew.
        if (offset != 0) {
            applyColumnWidths();
            if (offset > 0) {
                applyColumnWidths();
            }
        }

        if (stopTracking) {
            headerMousePointPressed = null;
        }
    }

    /**
     * Switches between the resize and default header cursors, and calls setCursor only when the
     * wanted cursor differs from the one set last, so plain mouse movement does not reset it on
     * every event.
     */
    private void updateHeaderCursor(Point pt) {
        Cursor cursorNew = cursorDefault;
        if (resizableColumnAt(pt) >= 0) {
            cursorNew = cursor;
        }

        if (cursorOld == null || cursorOld != cursorNew) {
            cursorOld = cursorNew;
            jTableUser.getTableHeader().setCursor(cursorNew);
        }
    }

    /**
     * Pushes every stored [width, min, max] row onto the table's columns, so the table must have
     * at least as many columns as setting.colWidth has rows. It also sizes the table to the sum of
     * the widths by row count times row height. For example, widths totalling 1200 with 10 rows of
     * 16 pixels give a preferred size of 1200 by 160, so the scroll pane scrolls once the viewport
     * is narrower.
     */
    private void applyColumnWidths() {
        Dimension d = new Dimension();
        Integer m[][] = this.setting.colWidth;
        for (int i = 0; i < m.length; i++) {
            TableColumn tc = jTableUser.getColumnModel().getColumn(i);
            tc.setWidth(m[i][0]);
            tc.setPreferredWidth(m[i][0]);
            tc.setMinWidth(m[i][1]);
            tc.setMaxWidth(m[i][2]);
            d.width += m[i][0];
        }
        d.height = jTableUser.getRowCount() * jTableUser.getRowHeight();
        jTableUser.setPreferredSize(d);
        jTableUser.setPreferredScrollableViewportSize(d);
    }

// конец растягивания колонок

    // This method is called from within the constructor to initialize the form.
    // WARNING: Do NOT modify this code. The content of this method is always
    // regenerated by the Form Editor.
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneUser = new javax.swing.JScrollPane();
        // The placeholder arguments leave this table without a project; showUsers later supplies
        // the real model and editors.
        jTableUser = new UsersXTable(8,-1,"",null,"","","");
        jScrollPaneGroup = new javax.swing.JScrollPane();
        jTableGroup = new AlternateJTable();
        jButtonCheck = new org.renvimex.myscadaproject.buttons.CustomButton("refresh16");
        jButtonHideAccessLevels = new org.renvimex.myscadaproject.buttons.CustomButton("up");
        jButtonAllColumns = new javax.swing.JButton();
        jButtonImportAMIT = new org.renvimex.myscadaproject.buttons.CustomButton("down");

        jScrollPaneUser.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jScrollPaneUser.border.title"))); // NOI18N
        jScrollPaneUser.setPreferredSize(new java.awt.Dimension(462, 350));

        // Two-column read-only placeholder model, shown only until showUsers replaces it.
        jTableUser.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null},
                    {null, null}
                },
                new String [] {
                    "Name", "Access Group"
                }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTableUser.setCellSelectionEnabled(true);
        jTableUser.setGridColor(new java.awt.Color(204, 204, 204));
        jTableUser.setHorizontalScrollEnabled(true);
        jTableUser.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        // A minimum width of 1000 makes the scroll pane scroll horizontally instead of squeezing
        // the columns.
        jTableUser.setMinimumSize(new java.awt.Dimension(1000, 300));
        jTableUser.setPreferredScrollableViewportSize(new java.awt.Dimension(1000, 360));
        jTableUser.setPreferredSize(new java.awt.Dimension(1000, 300));
        jTableUser.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTableUser.setShowGrid(false);
        jScrollPaneUser.setViewportView(jTableUser);

        jScrollPaneGroup.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jScrollPaneGroup.border.title"))); // NOI18N
        jScrollPaneGroup.setPreferredSize(new java.awt.Dimension(462, 241));

        jTableGroup.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                    {null, null},
                    {null, null}
                },
                new String [] {
                    "Title 1", "Title 2"
                }
        ));
        jTableGroup.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTableGroup.setMinimumSize(new java.awt.Dimension(45, 200));
        jTableGroup.setPreferredSize(new java.awt.Dimension(225, 200));
        jTableGroup.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneGroup.setViewportView(jTableGroup);

        jButtonCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/refresh16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCheck, org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jButtonCheck.text")); // NOI18N
        jButtonCheck.setFocusPainted(false);
        jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCheckActionPerformed(evt);
            }
        });

        jButtonHideAccessLevels.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/up.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonHideAccessLevels, org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jButtonHideAccessLevels.text")); // NOI18N
        jButtonHideAccessLevels.setFocusPainted(false);
        jButtonHideAccessLevels.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonHideAccessLevelsActionPerformed(evt);
            }
        });

        jButtonAllColumns.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/FitWidth.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAllColumns, org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jButtonAllColumns.text")); // NOI18N
        jButtonAllColumns.setToolTipText(org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jButtonAllColumns.toolTipText")); // NOI18N
        jButtonAllColumns.setFocusPainted(false);
        jButtonAllColumns.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAllColumnsActionPerformed(evt);
            }
        });

        jButtonImportAMIT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/down.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonImportAMIT, org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jButtonImportAMIT.text")); // NOI18N
        jButtonImportAMIT.setToolTipText(org.openide.util.NbBundle.getMessage(UsersTopComponent.class, "UsersTopComponent.jButtonImportAMIT.toolTipText")); // NOI18N
        jButtonImportAMIT.setFocusPainted(false);
        jButtonImportAMIT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonImportAMITActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneUser, javax.swing.GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonCheck)
                .addGap(18, 18, 18)
                .addComponent(jButtonHideAccessLevels)
                .addGap(18, 18, 18)
                .addComponent(jButtonImportAMIT)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonAllColumns, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                .addComponent(jScrollPaneGroup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The refresh and show/hide buttons are forced to one width, and the three right-hand
        // buttons share one height below.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCheck, jButtonHideAccessLevels});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPaneUser, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButtonHideAccessLevels)
                .addComponent(jButtonAllColumns)
                .addComponent(jButtonImportAMIT))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneGroup, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAllColumns, jButtonCheck, jButtonHideAccessLevels});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * With the device-load debug flag set, opens the check dialog for this project with the last
     * device alias. After it returns, the chosen alias is kept for next time, and the table
     * reloads from the project's user list when the dialog reports that it set users. Without the
     * flag, only the ohen dialog is shown.
     */
    private void jButtonCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCheckActionPerformed
        if (ProjectData.debugMode.IsLoadUsersFromDevice) {

            CheckJDialog dialog = new CheckJDialog(
                    WindowManager.getDefault().getMainWindow(),
                    true,
                    project,
                    this,
                    null,
                    this.selDevAlias, ""
            );
            // The dialog is centred on the project window when one is open; otherwise it keeps its
            // default position.
            TopComponent proj = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (proj != null) {
                dialog.setLocationRelativeTo(proj.getRootPane());
            }

            dialog.setVisible(true);
            selDevAlias = dialog.selDevAlias;
            if (dialog.set) {
                tmUser.setUsers(project.getData().users);
                tmUser.fireTableDataChanged();
            }
        } else {
            ohenDialog d = new ohenDialog(WindowManager.getDefault().getMainWindow(), true);
            d.setVisible(true);
        }
    }//GEN-LAST:event_jButtonCheckActionPerformed

    private void jButtonHideAccessLevelsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonHideAccessLevelsActionPerformed
        // Toggles the access-group pane and flips the caption and arrow icon to match; revalidate
        // makes the layout give the space to or take it from the users table.
        boolean visible = !jScrollPaneGroup.isVisible();
        jScrollPaneGroup.setVisible(visible);
        jButtonHideAccessLevels.setText(
                (visible
                        ? bundle.getString("UsersTopComponent.jButtonHideAccessLevels.text2")
                        : bundle.getString("UsersTopComponent.jButtonHideAccessLevels.text")));

        Icon icon = null;
        // If the SVG arrow cannot be loaded, the exception is ignored and the button is left
        // without an icon.
        try {
            icon = ImageUtilities.image2Icon(
                    ImageUtilities.loadImage("/org/renvimex/myscadaproject/icon/" + (visible ? "down" : "up") + ".svg"));
        } catch (Exception ex) {
        }

        jButtonHideAccessLevels.setIcon(icon);
        this.revalidate();
    }//GEN-LAST:event_jButtonHideAccessLevelsActionPerformed

    /**
     * Shrinks each of the first 12 columns to its minimum and gives any spare component width,
     * less a 10 pixel margin, to column 1, then stores the result. For example, a 900 pixel window
     * with minimums totalling 600 widens column 1 by 290.
     */
    private void jButtonAllColumnsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAllColumnsActionPerformed
        Integer m[][] = this.setting.colWidth;
        int xAll = 0;
        for (int i = 0; i < 12; i++) {
            TableColumn tc = jTableUser.getColumnModel().getColumn(i);
            tc.setWidth(m[i][1]);
            m[i][0] = m[i][1]; // меняем ширину для колонки
            xAll += m[i][0] ; // по новой вычисляем общую ширину
        }
        if (xAll < (this.getWidth() - 10)) {
            m[1][0] = m[1][0] + (this.getWidth() - xAll - 10);
        }
        applyColumnWidths();

        // пишем данные в файл
        project.getData().settings.usersTableWidth
                = new Gson().toJson(this.setting,
                        ProjectData.usersTableWidthSetting.class);
        project.getData().writeSettings();
    }//GEN-LAST:event_jButtonAllColumnsActionPerformed

    /**
     * Imports users from a chosen JSON file by copying it over the project's users.json,
     * re-reading the users and rebuilding the access-group list from the groups the users refer
     * to. Cancelling either the file chooser or the confirmation leaves everything unchanged. Any
     * exception is printed and stops the remaining steps.
     */
    private void jButtonImportAMITActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonImportAMITActionPerformed
        try {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setFileFilter(new FileNameExtensionFilter(bundle.getString("JSON_FILE"), new String[]{"json"}));
            fc.setDialogTitle(bundle.getString("SELECT_JSON_FILE_FOR_IMPORT"));
            int ret = fc.showOpenDialog(this);
            if (ret != JFileChooser.APPROVE_OPTION) {
                return;
            }

            int res = new OptionPaneDialogs().ConfirmDialog(
                    UsersTopComponent.this,
                    bundle.getString("IMPORT-AMIT-TEXT"),
                    bundle.getString("IMPORT-AMIT"),
                    JOptionPane.YES_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    new OptionPaneDialogs().getIcon("faq100"));

            if (res != JOptionPane.YES_OPTION) {
                return;
            }

            File f = fc.getSelectedFile();
            String newFileName = project.getPathProj() + File.separator + "users.json";
            // The selected file replaces users.json on disk before anything is re-read, so the
            // in-memory users are discarded in favour of the imported ones.
            new Utility().fileCopy(f.getAbsolutePath(), newFileName);

            // переписываем группы доступа
            project.getData().readUsers();
            // The map values are GroupData entries; only their group objects are kept, and the
            // list replaces the project's access groups before they are written.
            Map map = new org.renvimex.myscadaproject.accessGroups.Utility().addGroupsUsage(project.getData());
            List l = new LinkedList<>();
            for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) map.entrySet()) {
                l.add(((ProjectData.GroupData) entry.getValue()).group);
            }
            project.getData().accessGroups = l;
            project.getData().writeAccessGroups();

            // Rebuilds the table model so it reflects the freshly read user list.
            showUsers();
            if (ProjectData.ShowProjectTreeCount) {
                new org.renvimex.myscadaproject.Utility().showElement(project, "Users");
            }

            new OptionPaneDialogs().MessageDialog(
                    UsersTopComponent.this,
                    String.format(bundle.getString(
                                    "IMPORT-AMIT-DONE")),
                    bundle.getString("IMPORT-AMIT"),
                    JOptionPane.INFORMATION_MESSAGE,
                    new OptionPaneDialogs().getIcon("info100"));

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButtonImportAMITActionPerformed

    @Override
    public final HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public final void componentOpened() {
    }

    @Override
    public final void componentClosed() {
    }

    /**
     * Only a fixed version marker is stored for window persistence; no per-window state is saved.
     */
    final void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    final void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    /**
     * On activation, hides other added windows and, when a project is bound, finds that project's
     * node in the project tree by path, then its Users category of project type. That category
     * becomes this window's explorer root and is selected both here and in the project tree, so
     * tree and window stay in sync.
     */
    @Override
    public final void componentActivated() {
        new Utility().hideAddedTopComponents();

        if (project == null) {
            return;
        }

        TopComponent pr = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (pr != null) {
            ExplorerManager epr = ((ProjectTopComponent) pr).getExplorerManager();
            Node root = epr.getRootContext();
            Children c = root.getChildren();
            for (Node node : c.getNodes()) { // цикл по всем проектам
                // Every root child of the project tree is assumed to be a ProjectNode, and a
                // matching Users child a CategoryNode; other node types would fail the cast.
                Project p = ((ProjectNode) node).project;
                // ищем текущий проект из списка
                if (p.getPathProj().equals(project.getPathProj())) {
                    Children cProject = node.getChildren(); // читаем категории проекта
                    for (Node category : cProject.getNodes()) { // цикл по всем категориям проекта
                        // ищем папку Users
                        if (category.getName().equals("Users")
                                && ((CategoryNode) category).category.getProject().getType() == ProjectData.TypeProject) {

                            mgr.setRootContext(category);
                            // перевод курсора на папку
                            Node newSel[] = new Node[]{category};
                            // Selection vetoes are ignored; the window still shows the users even
                            // if the tree refuses the selection.
                            try {
                                mgr.setSelectedNodes(newSel);
                            } catch (PropertyVetoException ex) {
                            }
                            try {
                                epr.setSelectedNodes(newSel);
                            } catch (PropertyVetoException ex) {
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Unsaved changes are tracked only by pending savables, not by comparing data, so an edit that
     * is undone back to the original still counts as modified.
     */
    public final Boolean isModified() {
        return saveObjects.size() > 0;
    }

    /**
     * Marks the window dirty. A new savable is registered only when the component's lookup holds
     * no UsersSavable, and the title is wrapped in bold HTML once, since the prefix check stops it
     * from nesting.
     */
    public final void modify() {
        if (getLookup().lookup(UsersSavable.class) == null) {
            UsersSavable s = new UsersSavable();
            saveObjects.add(s);
            ic.add(s);
        }
        String tmp = this.getName();
        if (!tmp.startsWith("<html>")) {
            this.setName("<html><b>" + tmp + "</b></html>");
        }
    }

    /**
     * Releases every pending savable, which removes it from ic and unregisters it, then forgets
     * them all; after this isModified is false.
     */
    public final void deleteSaveAllCookies() {

        for (int i = 0; i < saveObjects.size(); i++) {
            Object v = saveObjects.get(i);
            if (v != null) {
                UsersSavable s = (UsersSavable) v;
                s.release();
            }
        }
        saveObjects.clear();
    }

    /**
     * Save handle for this window's user edits; it doubles as its own icon so save dialogs can
     * show the users picture.
     */
    private class UsersSavable extends AbstractSavable implements javax.swing.Icon {

        private UsersTopComponent owner;

        /**
         * register makes the savable visible to the platform's save actions as soon as it is
         * created.
         */
        UsersSavable() {
            owner = UsersTopComponent.this;
            register();
        }

        protected String findDisplayName() {
            return owner.bundle.getString("CTL_UsersTopComponent");
        }

        public final void release() {
            this.owner.ic.remove(this);
            unregister();
        }

        /**
         * Saving through the platform's save action runs the same path as closing with Yes: write
         * the users, restore the plain title and drop all savables.
         */
        protected void handleSave() {
            SaveUsers();
            this.owner.ic.remove(this);
            unregister();
        }

        /**
         * Two savables of the same window compare equal, so the platform treats them as one
         * pending save for that window.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UsersSavable) {
                UsersSavable instance = (UsersSavable) obj;
                return this.owner == instance.owner;
            }

            return false;
        }

        @Override
        public int hashCode() {
            return this.owner.hashCode();
        }

        public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {
            owner.ICON.paintIcon(c, g, x, y);
        }

        public int getIconWidth() {
            return owner.ICON.getIconWidth();
        }

        public int getIconHeight() {
            return owner.ICON.getIconHeight();
        }
    }

    /**
     * The snapshot is taken before writing, so a later discard on close falls back to exactly what
     * was saved. The regex removes every tag non-greedily, turning "<html><b>Users</b></html>"
     * into "Users".
     */
    public final void SaveUsers() {
        cloneUsers();
        project.getData().writeUsers();
        String tmp = this.getName();
        if (tmp.startsWith("<html>")) {
            this.setName(tmp.replaceAll("\\<.*?>", ""));
        }
        deleteSaveAllCookies();
    }

    @Override
    public final boolean canClose() {
        // Only the dialog's outcome matters when savables are pending; with none, the window
        // closes at once.
        if (saveObjects.size() > 0) {
            String title = bundle.getString("unsavedchanges");
            String mess = bundle.getString("youhaveunsavedchanges");
            int res = new OptionPaneDialogs().ConfirmDialogYesNoCancel(
                    UsersTopComponent.this,
                    mess, title,
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    ResourcesManager.getIcon("InfoSave", false)
            );
            // Yes saves, No discards and restores the last snapshot, and anything else (cancel or
            // close) vetoes closing.
            switch (res) {
                case JOptionPane.YES_OPTION:
                    SaveUsers();
                    break;
                case JOptionPane.NO_OPTION:
                    if (usersBeforeSave != null) {
                        project.getData().users = new ArrayList<>();
                        for (ProjectData.userOne user : usersBeforeSave) {
                            ProjectData.userOne u = new ProjectData.userOne(user);
                            project.getData().users.add(u);
                        }
                        new org.renvimex.myscadaproject.Utility().showCategories(project);
                    }
                    break;
                default:
                    return false;
            }

        }

        // Reached for both Yes and No, so no savable outlives the window.
        deleteSaveAllCookies();

        return true;
    }

    public final ExplorerManager getExplorerManager() {
        return mgr;
    }

    public final UndoRedo getUndoRedo() {
        return manager;
    }

    /**
     * Records a single-cell edit as its old and new value at a model row and column; undo and redo
     * write them back through the table model.
     */
    public final void addUndo(Object msg, Object message, int row, int column) {
        MyAbstractUndoableEdit edit = this.new MyAbstractUndoableEdit(msg, message, row, column);
        manager.undoableEditHappened(new UndoableEditEvent(this, edit));
    }

    /**
     * Records a whole-row insert or delete of user at row; delete is true for the deletion path.
     */
    public final void addUndoLine(ProjectData.userOne user, int row, boolean delete) {
        MyAbstractUndoableEditLine edit = this.new MyAbstractUndoableEditLine(user, row, delete);
        manager.undoableEditHappened(new UndoableEditEvent(this, edit));
    }

    /**
     * Undoable row change: when remove is true, undo re-inserts the user at pos and redo removes
     * it again, and the reverse when it is false. pos is used as an index into the project's user
     * list.
     */
    private class MyAbstractUndoableEditLine extends AbstractUndoableEdit {

        private final ProjectData.userOne user;
        private final int pos;
        private final boolean remove;

        private MyAbstractUndoableEditLine(ProjectData.userOne user, int pos, boolean remove) {
            super();
            this.pos = pos;
            this.remove = remove;
            this.user = user;
        }

        /**
         * Both checks always return true and undo and redo do not call the superclass, so
         * AbstractUndoableEdit's own done/undone state is not used.
         */
        @Override
        public boolean canRedo() {
            return true;
        }

        @Override
        public boolean canUndo() {
            return true;
        }

        @Override
        public void undo() {
            doChange(remove);
        }

        @Override
        public void redo() {
            doChange(!remove);
        }

        /**
         * Changes the project list directly, then refreshes the table and marks the window
         * modified, because undoing a deletion is itself an unsaved change.
         */
        private void doChange(boolean insert) {
            if (insert) {
                project.getData().users.add(pos, user);
            } else {
                project.getData().users.remove(pos);
            }
            ((UsersTableModel) jTableUser.getModel()).fireTableDataChanged();
            modify();
        }
    }

    /**
     * Undoable single-cell edit holding the values before and after it and the model row and
     * column they belong to.
     */
    private class MyAbstractUndoableEdit extends AbstractUndoableEdit {

        Object oldValue;
        Object newValue;
        int row = 0;
        int col = 0;

        private MyAbstractUndoableEdit(Object oldValue, Object newValue, int row, int col) {
            super();
            this.oldValue = oldValue;
            this.newValue = newValue;
            this.row = row;
            this.col = col;
        }

        @Override
        public boolean canRedo() {
            return true;
        }

        @Override
        public boolean canUndo() {
            return true;
        }

        @Override
        public void undo() {
            // noUndo is raised only around the replayed write and cleared right after, so any
            // setValueAt outside undo or redo sees it false. If setValueAt throws, the flag stays
            // raised.
            UsersTableModel tableModel = (UsersTableModel) jTableUser.getModel();
            tableModel.noUndo = Boolean.TRUE;
            tableModel.setValueAt(oldValue, row, col);
            tableModel.noUndo = Boolean.FALSE;

        }

        @Override
        public void redo() {
            UsersTableModel tableModel = (UsersTableModel) jTableUser.getModel();
            tableModel.noUndo = Boolean.TRUE;
            tableModel.setValueAt(newValue, row, col);
            tableModel.noUndo = Boolean.FALSE;

        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCheck;
    private javax.swing.JButton jButtonAllColumns;
    private javax.swing.JButton jButtonHideAccessLevels;
    private javax.swing.JButton jButtonImportAMIT;
    private javax.swing.JScrollPane jScrollPaneGroup;
    private javax.swing.JScrollPane jScrollPaneUser;
    private javax.swing.JTable jTableGroup;
    /**
     * Declared as a JXTable so the form can enable horizontal scrolling; it is created as a
     * UsersXTable.
     */
    private org.jdesktop.swingx.JXTable jTableUser;
    // End of variables declaration//GEN-END:variables
}
