/*
 * Extends a SwingX table with editing checks, row clipboard commands, a context menu and striped
 * rendering for project data grids. Each cell edit reaches testChangedValue, either from the cell
 * listener or as an encoded property-change name. That method fills in null values, rejects
 * duplicates or aliases bound to another connection, and may open the tag database dialog. It then
 * writes any replacement text and calls the save hooks on the event queue. Key and mouse handlers,
 * plus the popup items enabled by the isPopup bit mask, run copy, cut, paste, delete and insert on
 * the current row selection, and subclasses add behaviour through the empty protected hooks.
 */
package org.renvimex.datamodule.table;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class IDXTable extends JXTable {

    /**
     * Localized strings for the confirmation dialogs; the popup menu items look the same bundle up
     * again by name.
     */
    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle");
    /**
     * Stays null unless createPopupMenu finds at least one enabled bit in isPopup, and the
     * no-argument constructor never builds it; every use checks for null first.
     */
    private JPopupMenu popup = null;
    /**
     * Alias of this, set in initTable, so the anonymous listeners can reach the table without
     * qualifying this.
     */
    JXTable table = null;
    /**
     * View column index holding the tag name; the default -1 matches no column, so the tag
     * handling in testChangedValue is skipped and every column goes through testText.
     */
    private Integer tagColumnPosition = -1;
    /**
     * Comma-separated column indexes whose values must be unique, e.g. "0,2"; initTable parses it
     * once into sameNameColumnPositionMap.
     */
    private String sameNameColumnPosition = "";
    /**
     * Only the keys are read (is the column listed or not); the stored value is always 0.
     */
    private final Map<Integer, Integer> sameNameColumnPositionMap = new HashMap<>();
    private Project project = null;
    private String view = null;
    private String id = null;
    /**
     * Bit mask built from the POPUP_ENABLED_* constants; it selects both the popup items and the
     * matching keyboard shortcuts in keyReleased.
     */
    int isPopup = 0;
    /**
     * Connection alias the tag column is checked against when onlyDefConn is set; empty until
     * setDefConnection is called.
     */
    private String defConnection = "";

    /**
     * nastavi se pri stisku Delete/Backspace, vyuziva ho keyReleased a keyTyped
     */
    Boolean keyListenerDelete = false;
    /**
     * sloupce, jejichz popisek se zvyrazni, oddelene libovolnym neciselnym znakem (napr. 1,5)
     */
    private String darkColumns = null;

    /**
     * pokud je TRUE tak se ve spojeni pouziva spojeni ktere je nastaveno k tabulce
     */
    private boolean onlyDefConn = false;

    /**
     * hodnoty vybranych bunek pri stisku Delete/Backspace
     */
    List<Object> listTextPressed = null;

    //schranka a vkladani
    private ClipboardKeyAdapter excel = null;

    /**
     * @param onlyDefConn = pokud je TRUE tag alias nemuze mit jine spojeni
     */
    public IDXTable(int isPopup, Integer tagColumnPosition, String sameNameColumnPosition, Project project, String view, String id, String darkColumns, boolean onlyDefConn) {

        // Fields are assigned before initTable because it parses sameNameColumnPosition and
        // formats the darkColumns headers; sameNameColumnPosition must not be null, since
        // initTable calls split on it.
        this.isPopup = isPopup;
        this.tagColumnPosition = tagColumnPosition;
        this.sameNameColumnPosition = sameNameColumnPosition;
        this.project = project;
        this.view = view;
        this.id = id;
        this.darkColumns = darkColumns;
        this.onlyDefConn = onlyDefConn;
        initTable();

        // The popup is built after initTable, from the isPopup mask.
        createPopupMenu();
    }

    /**
     * Same as the full constructor but leaves onlyDefConn at false, so tag aliases on any
     * connection are accepted.
     */
    public IDXTable(int isPopup, Integer tagColumnPosition, String sameNameColumnPosition, Project project, String view, String id, String darkColumns) {

        this.isPopup = isPopup;
        this.tagColumnPosition = tagColumnPosition;
        this.sameNameColumnPosition = sameNameColumnPosition;
        this.project = project;
        this.view = view;
        this.id = id;
        this.darkColumns = darkColumns;
        initTable();

        createPopupMenu();
    }

    /**
     * Leaves isPopup at 0 and creates no popup menu; the empty sameNameColumnPosition yields no
     * unique columns and the null darkColumns leaves headers unchanged.
     */
    public IDXTable() {

        initTable();
    }

    private void initTable() {

        table = this;
        initMouseListener();
        initKeyListener();
        initCellEditListener();
        initPropertyListener();

        //zjisti "same name column position"
        sameNameColumnPositionMap.clear();
        // Splitting "0, 2" gives "0" and " 2", trimmed to keys 0 and 2; empty pieces (the default
        // "" splits to one empty string) are skipped, and a non-numeric piece throws
        // NumberFormatException out of the constructor.
        String s[] = sameNameColumnPosition.split(",");
        if (s != null && s.length > 0) {
            for (String ss : s) {
                if (!ss.trim().isEmpty()) {
                    sameNameColumnPositionMap.put(Integer.valueOf(ss.trim()), 0);
                }
            }
        }

        //ukonči editaci pri kliknutí mimo tabulku
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        //grid
        setGridColor(ProjectDataConstants.tableGridColor);
        // Columns cannot be reordered, so fixed indexes such as column 0, tagColumnPosition and
        // the darkColumns list keep pointing at the same columns.
        getTableHeader().setReorderingAllowed(false);

        //schranka a vkladani
        excel = new ClipboardKeyAdapter(table);

        //selection mode
        setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // Highlights the darkColumns headers; setColTitle itself defers the work to the event
        // queue.
        setColTitle(this, darkColumns);
    }

    /**
     * Empty method with no effect in this class.
     */
    public void setShowLastRow() {
    }

    /**
     * Returns false when no popup was built, otherwise whether the menu is currently on screen.
     */
    public boolean isPopupShowing() {

        if (popup == null) {

            return false;
        }

        return popup.isShowing();
    }

    /**
     * Only delegates to JXTable; insertRowAtSelection calls it with the model that is already
     * installed.
     */
    @Override
    public void setModel(TableModel tableModel) {

        super.setModel(tableModel);
    }

    public void setDefConnection(String defConnection) {

        this.defConnection = defConnection;
    }

    public String getDefConnection() {

        return defConnection;
    }

    public void setView(String view) {

        this.view = view;
    }

    /**
     * Selects exactly one row in whole-row mode; an index out of range throws inside the try and
     * is ignored, leaving the selection as it was.
     */
    public void selectRow(int row) {

        try {

            setRowSelectionInterval(row, row);
            setCellSelectionEnabled(false); //must turn off cell selection
            setRowSelectionAllowed(true);
        } catch (Exception ex) {
        }
    }

    /**
     * Inicializace pro mouse listener
     */
    private void initMouseListener() {

        /*************************************************
         * Mouse Listener
         *************************************************/
        table.addMouseListener(new MouseAdapter() {

            // Finds the clicked column by walking column widths from x = 0: with widths 50 and 80,
            // x = 60 fails column 0 ([0,50)), advances point to 50 and matches column 1
            // ([50,130)). If x lies past every column, the loop ends with col equal to
            // getColumnCount().
            @Override
            public final void mouseClicked(MouseEvent e) {

                int col = 0;
                int point = 0;
                for (col = 0; col < getColumnCount(); col++) {

                    if (!(e.getPoint().x >= point && e.getPoint().x < point + getTableHeader().getColumnModel().getColumn(col).getWidth())) {

                        point = point + getTableHeader().getColumnModel().getColumn(col).getWidth();
                        continue;
                    }

                    int row = 0;
                    if (getRowHeight() != 0) {

                        // Row from y assuming a uniform row height: y = 40 with height 16 gives
                        // row 2; the zero check avoids a division by zero.
                        row = e.getPoint().y / getRowHeight();
                    }

                    switch (col) {

                        case 0:

                            // A click below the last row does nothing here.
                            if (row >= getRowCount()) {

                            } else {

                                // Clicks in column 0 switch to whole-row selection and, for the
                                // right button, open the popup, but only while at least one row is
                                // already selected.
                                if (getSelectedRowCount() <= 0) {

                                    break;
                                }

                                //must turn off cell selection
                                setCellSelectionEnabled(false);
                                setRowSelectionAllowed(true);

                                if (popup != null && e.getButton() == MouseEvent.BUTTON3) {

                                    popup.show(table, e.getX(), e.getY());
                                }
                            }
                            break;

                        // Any other column switches to single-cell selection.
                        default:

                            //must turn on cell selection
                            setCellSelectionEnabled(true);
                    }
                    break;
                }

                // The subclass hook gets the resolved column, or getColumnCount() when the click
                // missed every column.
                tableMouseClicked(e, col);
            }
        });
    }

    private void initKeyListener() {

        /*************************************************
         * KeyListener
         * HLAVNI je KeyReleased
         * KeyPressed a KeyTyped zavolaji SUPER jen pokud to neni zachyceno zde
         *************************************************/
        addKeyListener(new KeyAdapter() {

            @Override
            public final void keyPressed(final KeyEvent event) {

                // Only keys with no modifier are handled here; resetting listTextPressed on every
                // such press means a saved list from an earlier Delete is never reused.
                if (event.getModifiersEx() == 0) {   //jen pro prazdne modifiery

                    listTextPressed = null;

                    // Enter: the current cell is remembered and, once the default Enter action
                    // (which moves the selection) has run, changeSelection puts it back, so Enter
                    // commits without leaving the cell.
                    if (event.getKeyCode() == KeyEvent.VK_ENTER) {

                        final int col = table.getSelectedColumn();
                        final int row = table.getSelectedRow();
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {

                                changeSelection(row, col, false, false);
                            }
                        });

                    } else if ((event.getKeyCode() == KeyEvent.VK_DELETE || event.getKeyCode() == KeyEvent.VK_BACK_SPACE) && !isEditing()) {

                        /*
                         * pri stisku Delete/Backspace si ulozim hodnoty vybranych bunek
                         */
                        keyListenerDelete = true;
                        // Stores the selected block's values row by row, then column by column,
                        // before the key's default action can change them. keyReleased writes them
                        // back in the same order, so one entry is added per cell, whatever its
                        // type (a Boolean or Double cell keeps its value).
                        listTextPressed = new ArrayList<Object>();
                        int[] Rows = table.getSelectedRows();
                        int[] Cols = table.getSelectedColumns();

                        for (int Row : Rows) {

                            for (int Col : Cols) {

                                Object text = "";
                                try {

                                    text = table.getValueAt(Row, Col);
                                } catch (Exception ex) {
                                }
                                listTextPressed.add(text);
                            }
                        }
                        // Returning here skips the super call for Delete/Backspace.
                        return;
                    }
                }

                // super is KeyAdapter's method, which has an empty body.
                super.keyPressed(event);
            }

            @Override
            public final void keyReleased(KeyEvent event) {

                // Undoes whatever the Delete/Backspace press did to cell contents. It ends any
                // edit it started (commit, else cancel), then restores the saved values into the
                // current selection in press order. This only matches if the selection did not
                // change in between; a missing index just skips that cell. If the list was reset
                // to null, the cells are cleared to "" instead.
                if (keyListenerDelete) {

                    // Cleared first so keyTyped stops suppressing events from this release on.
                    keyListenerDelete = false;

                    //ukonci pripadnou editaci a vrati ulozene hodnoty do vybranych bunek
                    try {

                        // An open editor is committed, or cancelled if it rejects its value, so
                        // the values written below are not overwritten when that editor stops
                        // later.
                        if (isEditing()) {

                            if (!getCellEditor().stopCellEditing()) {

                                getCellEditor().cancelCellEditing();
                            }
                        }
                    } catch (Exception ex) {
                    }

                    try {

                        int[] Rows = table.getSelectedRows();
                        int[] Cols = table.getSelectedColumns();
                        int i = 0;
                        for (int Row : Rows) {

                            for (int Col : Cols) {

                                if (listTextPressed != null) {

                                    try {

                                        // i walks the saved list in the same row-then-column order
                                        // used when saving; with a 2x2 block, entries 0 to 3 go to
                                        // (r0,c0), (r0,c1), (r1,c0), (r1,c1).
                                        table.setValueAt(listTextPressed.get(i++), Row, Col);
                                    } catch (Exception exP) {
                                    }
                                } else {

                                    try {

                                        table.setValueAt("", Row, Col);
                                    } catch (Exception exP) {
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                /*
                 * Pokud se NEEDITUJE a je vybran jen prvni sloupec
                 */
                int[] selected = getSelectedColumns();

                // Row commands apply only when no cell is being edited and exactly column 0 is
                // selected, the column whose clicks switch to whole-row selection.
                if (!isEditing() && selected.length == 1 && selected[0] == 0) {

                    switch (event.getKeyCode()) {

                        case KeyEvent.VK_C:

                            // Each shortcut needs its bit in isPopup, so a table without a given
                            // menu item also lacks the matching key.
                            if ((isPopup & POPUP_ENABLED_COPY) == POPUP_ENABLED_COPY) {

                                if (event.isControlDown() || event.isMetaDown()) {

                                    copyRows();
                                }
                            }
                            break;

                        case KeyEvent.VK_X:

                            if ((isPopup & POPUP_ENABLED_CUT) == POPUP_ENABLED_CUT) {

                                if (event.isControlDown() || event.isMetaDown()) {

                                    // Cut asks for confirmation first; Copy and Paste do not.
                                    int answer = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(),
                                            bundle.getString("CUT-SELECTED-ROWS-Question"),
                                            bundle.getString("CUT-SELECTED-ROWS"),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE,
                                            new OptionPaneDialogs().getIcon("faq100"));

                                    if (answer == JOptionPane.YES_OPTION) {

                                        cutRows();
                                    }
                                }
                            }
                            break;

                        case KeyEvent.VK_V:

                            if ((isPopup & POPUP_ENABLED_PASTE) == POPUP_ENABLED_PASTE) {

                                if (event.isControlDown() || event.isMetaDown()) {

                                    pasteRows();
                                }
                            }
                            break;

                        case KeyEvent.VK_DELETE:
                        case KeyEvent.VK_BACK_SPACE:

                            if ((isPopup & POPUP_ENABLED_DEL) == POPUP_ENABLED_DEL) {

                                // The row Delete needs no modifier; for this same release the cell
                                // restore above has already run.
                                if (event.getModifiersEx() == 0) {

                                    int[] Rows = table.getSelectedRows();
                                    int answer = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(),
                                            bundle.getString("DELETE-SELECTED-ROWS-Question"),
                                            bundle.getString("DELETE-SELECTED-ROWS"),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE,
                                            new OptionPaneDialogs().getIcon("faq100"));

                                    // Rows selected before the dialog are added back to the
                                    // selection after ConfirmDialog returns, before deleteRows
                                    // reads the selection.
                                    for (int Row : Rows) {

                                        table.addRowSelectionInterval(Row, Row);
                                    }

                                    if (answer == JOptionPane.YES_OPTION) {

                                        deleteRows();
                                    }
                                }
                            }
                            break;

                        case KeyEvent.VK_INSERT:

                            if ((isPopup & POPUP_ENABLED_ADD) == POPUP_ENABLED_ADD) {

                                if (event.getModifiersEx() == 0) {

                                    insertRowAtSelection();
                                }
                            }
                            break;
                    }
                }

                // tableKeyReleased runs for every release, after any row command above; its result
                // only decides the call to KeyAdapter's empty method.
                if (tableKeyReleased(event)) {

                    super.keyReleased(event);
                }
            }

            @Override
            public final void keyTyped(KeyEvent event) {

                // Between a Delete/Backspace press and its release keyListenerDelete is true, so
                // the typed event from that key never reaches tableKeyTyped.
                if (!keyListenerDelete) {

                    if (tableKeyTyped(event)) {

                        super.keyTyped(event);
                    }
                }
            }
        });
    }

    private void initPropertyListener() {

        addPropertyChangeListener(new PropertyChangeListener() {

            public final void propertyChange(PropertyChangeEvent evt) {

                // The property name carries the data, separated by "##<>##":
                // "IDXTableChanged##<>##A##<>##B##<>##3##<>##1" splits to old "A", new "B", row 3,
                // column 1, and an optional sixth part holds tag-set values as a JSON string list.
                if (evt.getPropertyName().startsWith("IDXTableChanged##<>##")) {

                    try {

                        String s[] = evt.getPropertyName().split("##<>##");
                        String values = null;
                        if (s.length >= 6) {

                            values = s[5];
                        }
                        // Old and new values arrive as Strings, so the String branch of
                        // testChangedValue handles them; a missing part or a non-numeric index
                        // throws and is only printed.
                        testChangedValue(s[1], s[2], Integer.valueOf(s[3]), Integer.valueOf(s[4]), values);

                    } catch (Exception ex) {

                        data.printStackTrace(ex);
                    }

                } else if (evt.getPropertyName().equals("IDXTableChangedSave#")) {

                    // The plain save request runs both save hooks, passing 0, 0 as row and column.
                    tableSave();
                    tableSave(0, 0);
                }
            }
        });
    }

    private void initCellEditListener() {

        Action action = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {

                try {

                    // The action expects the TableCellListener as the event source and reads the
                    // old and new value and the cell position from it; values is null, so the tag
                    // dialog gets no preset list.
                    TableCellListener tcl = (TableCellListener) e.getSource();
                    testChangedValue(tcl.getOldValue(), tcl.getNewValue(), tcl.getRow(), tcl.getColumn(), null);

                } catch (Exception ex) {

                    data.printStackTrace(ex);
                }
            }
        };

        // The listener instance is not stored in a field here.
        new TableCellListener(table, action);
    }

    /**
     * Checks one edited cell, with row as a model index (it is passed through
     * convertRowIndexToView) and column as a view index. Only String/String, Boolean/Boolean and
     * Double/Double pairs are processed; any other mix, such as null with a Double, ends without
     * saving. Cell rewrites and saves are deferred to the event queue.
     */
    public void testChangedValue(Object oldValue, Object newValue, final int row, final int column, String values) {

        if (oldValue == null && newValue == null) {
            /*
             * obe hodnoty null - neni co menit
             */
            return;
        }

        /*
         * pokud je nova value null, doplni se podle typu stare hodnoty
         */
        boolean nullNew = false;
        // Example: old "x", new null gives new "" with nullNew set; old true, new null gives new
        // false, so the Boolean branch sees a change and saves.
        if (newValue == null) {

            //ulozim si tuto info, pri zapisu se pak pouzije prazdny String
            nullNew = true;
        }

        if (oldValue == null) {

            // Example: old null, new "abc" gives old "", which then counts as a change.
            if (newValue != null && newValue.getClass().equals(String.class)) {

                oldValue = "";

            } else if (newValue != null && newValue.getClass().equals(Boolean.class)) {

                oldValue = !((Boolean) newValue);
            }

        } else if (newValue == null) {

            if (oldValue.getClass().equals(String.class)) {

                newValue = "";

            } else if (oldValue.getClass().equals(Boolean.class)) {

                newValue = !((Boolean) oldValue);
            }
        }

        /*
         * ukládá vždy jen SAMOSTATNÉ hodnoty ne celý list
         */
        try {

            if (newValue != null && newValue.getClass().equals(String.class) && oldValue != null && oldValue.getClass().equals(String.class)) {

                String sOld = (String) oldValue;
                String sNew = (String) newValue;
                String rewriteValue = null;

                String aliasTag = null;     //alias z tagSets pro tagAliasSave
                String values_ = null;      //hodnoty z tagSets pro tagAliasSave
                // Any check that rejects the value clears isToDbSave; rewriteValue, when set, is
                // written back into the cell even if nothing is saved.
                Boolean isToDbSave = true;  //pokud se DB nastavuje uvnitr -> tak ulozeni uz ridi tato metoda

                try {

                    /*
                     * pokud se mění tak hlídám chyby a konflikty
                     */
                    if (!sNew.equals(sOld)) {

                        /*
                         * pokud je stejne jako jiny NELZE pridat String
                         */
                        if (isToDbSave) {

                            // Duplicate check for columns listed in sameNameColumnPosition.
                            // Example: column 2 listed, rows hold "A" and "B"; changing row 1 from
                            // "B" to "A" matches row 0, so the cell is set back to "B", nothing is
                            // saved and sameNameColumnInfo is told.
                            if (sameNameColumnPositionMap.get(column) != null) {

                                boolean isSame = false;
                                for (int i = 0; i < this.getRowCount(); i++) {

                                    // Skips the edited row, converted to view order to match the
                                    // loop index i.
                                    if (i != convertRowIndexToView(row)) {
                                        if (sNew.equals(this.getValueAt(i, column))) {

                                            isSame = true;
                                            break;
                                        }
                                    }
                                }

                                if (isSame) {

                                    rewriteValue = sOld;
                                    isToDbSave = false;
                                    sameNameColumnInfo(column, sNew, sOld);
                                }
                            }
                        }

                        /*
                         * Pokud se edituje jinny sloupec nez HLAVNI TN
                         */
                        if (isToDbSave && column != tagColumnPosition) {

                            // testText may return a corrected string; it is used only when it
                            // differs from sNew, and the default hook returns sNew unchanged.
                            String rewriteValue_ = testText(row, column, sNew, sOld);
                            if (!rewriteValue_.equals(sNew)) {

                                rewriteValue = rewriteValue_;
                            }
                        }

                        if (column == tagColumnPosition) {

                            if (onlyDefConn) {

                                /*
                                 * alias s jinym spojenim nez defConnection se odmitne
                                 */
                                if (sNew.startsWith("*")) {

                                    if (project.getData().db.hasAlias(sNew)) {

                                        String strValue = project.getData().db.getTag(sNew);
                                        String value_[] = strValue.split("@");
                                        if (value_ != null && value_.length > 1) {

                                            if (!value_[1].equals(defConnection)) {

                                                rewriteValue = sOld;
                                                isToDbSave = false;
                                                aliasDefConnInfo(sNew, strValue);
                                            }
                                        }
                                    }

                                } else {

                                    /*
                                     * tag s jinym spojenim: pokud neni shodne s defConnection, spojeni se odstrani
                                     * napr. 1700@conn2 -> 1700
                                     */
                                    String ss[] = sNew.split("@");
                                    // A "name@connection" entry keeps its suffix only if that
                                    // connection reaches the same device as defConnection;
                                    // otherwise sNew becomes the part before "@", e.g.
                                    // "1700@conn2" becomes "1700". exit also stays true when no
                                    // connection is named defConnection.
                                    boolean exit = true;
                                    if (ss != null && ss.length > 1) {

                                        isto:
                                        for (ProjectData.spojeniAll spoje : project.getData().getSpojeNonHide()) {

                                            if (spoje.getAlias().equals(defConnection)) {

                                                // For TYPE_MB and TYPE_Genisys, the same device
                                                // means equal "ip:rack" strings; for TYPE_MBSer and
                                                // TYPE_GenisysSer it means an equal deviceID. In
                                                // each case the other connection must have the same
                                                // type.
                                                if (spoje.getPlcType().intValue() == ProjectData.TYPE_MB.no) {

                                                    for (ProjectData.spojeniAll spoje_ : project.getData().getSpojeNonHide()) {

                                                        if (spoje_.getAlias().equals(ss[1]) && spoje_.getPlcType().intValue() == ProjectData.TYPE_MB.no) {

                                                            String myConn = spoje.spojPlc.ip + ":" + spoje.spojPlc.rack;
                                                            String testConn = spoje_.spojPlc.ip + ":" + spoje_.spojPlc.rack;
                                                            if (myConn.equals(testConn)) {

                                                                exit = false;
                                                                break isto;
                                                            }
                                                        }
                                                    }

                                                } else if (spoje.getPlcType().intValue() == ProjectData.TYPE_MBSer.no) {

                                                    for (ProjectData.spojeniAll spoje_ : project.getData().getSpojeNonHide()) {

                                                        if (spoje_.getAlias().equals(ss[1]) && spoje_.getPlcType().intValue() == ProjectData.TYPE_MBSer.no) {

                                                            if (spoje.spojPlc.deviceID.intValue() == spoje_.spojPlc.deviceID.intValue()) {

                                                                exit = false;
                                                                break isto;
                                                            }
                                                        }
                                                    }

                                                } else if (spoje.getPlcType().intValue() == ProjectData.TYPE_Genisys.no) {

                                                    for (ProjectData.spojeniAll spoje_ : project.getData().getSpojeNonHide()) {

                                                        if (spoje_.getAlias().equals(ss[1]) && spoje_.getPlcType().intValue() == ProjectData.TYPE_Genisys.no) {

                                                            String myConn = spoje.spojPlc.ip + ":" + spoje.spojPlc.rack;
                                                            String testConn = spoje_.spojPlc.ip + ":" + spoje_.spojPlc.rack;
                                                            if (myConn.equals(testConn)) {

                                                                exit = false;
                                                                break isto;
                                                            }
                                                        }
                                                    }

                                                } else if (spoje.getPlcType().intValue() == ProjectData.TYPE_GenisysSer.no) {

                                                    for (ProjectData.spojeniAll spoje_ : project.getData().getSpojeNonHide()) {

                                                        if (spoje_.getAlias().equals(ss[1]) && spoje_.getPlcType().intValue() == ProjectData.TYPE_GenisysSer.no) {

                                                            if (spoje.spojPlc.deviceID.intValue() == spoje_.spojPlc.deviceID.intValue()) {

                                                                exit = false;
                                                                break isto;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Only the first connection named defConnection is
                                                // examined.
                                                break;
                                            }
                                        }

                                        if (exit) {

                                            // Only sNew changes here, and the stripped name is
                                            // what the tag dialog receives; the cell text changes
                                            // only if a later step sets rewriteValue.
                                            sNew = ss[0];
                                        }
                                    }
                                }
                            }

                            /*
                             * editoval se tag - otevre se TagDatabaseDialog
                             */
                            if (isToDbSave) {
                                // The dialog path runs only while TagDatabaseDialog.buttonOK is
                                // true; otherwise the edit is saved with no tag-set alias.
                                if (TagDatabaseDialog.buttonOK) {

                                    String[] valuesArray = null;
                                    if (values != null) {

                                        try {
                                            Type listType = new TypeToken<List<String>>() {

                                            }.getType();
                                            // values must be a JSON array of strings, e.g.
                                            // ["a","b"] becomes {"a","b"}; a parse failure leaves
                                            // valuesArray null.
                                            List<String> list = new Gson().fromJson(values, listType);
                                            valuesArray = new String[list.size()];
                                            int i = 0;
                                            for (String ss : list) {

                                                valuesArray[i++] = ss;
                                            }
                                        } catch (Exception ex) {

                                        }
                                    }
                                    // The dialog gets the possibly stripped sNew and the selected
                                    // view cell; a true result means tag sets were chosen, which
                                    // restores the old text and skips saving.
                                    Boolean isTagSets_ = TagDatabaseDialog.showDialog(project, sNew, defConnection, getSelectedRow(), getSelectedColumn(), valuesArray);
                                    if (!isTagSets_) {

                                        // The resulting name is read from the dialog's static
                                        // field.
                                        String newAliasName = TagDatabaseDialog.tagModifiedConn;

                                        try {

                                            /**
                                             * alias s jinym spojenim nez defConnection se odmitne a odstrani z DB
                                             */
                                            String[] ss;
                                            // Same connection check as above, applied to the name
                                            // chosen in the dialog; here the rejected entry is
                                            // also removed from the tag database.
                                            if ((onlyDefConn
                                                    && newAliasName.startsWith("*")
                                                    && project.getData().db.hasAlias(newAliasName))) {

                                                String strValue = project.getData().db.getTag(newAliasName);
                                                ss = strValue.split("@");
                                                if (ss != null && ss.length > 1) {

                                                    if (!ss[1].equals(defConnection)) {

                                                        rewriteValue = sOld;
                                                        isToDbSave = false;
                                                        aliasDefConnInfo(newAliasName, strValue);
                                                        project.getData().db.removeValue(strValue);
                                                    }
                                                }
                                            }

                                            /**
                                             * změna reference po tabulkách (pouze pokud jsou predane promene view a id)
                                             */
                                            if (view != null && id != null && isToDbSave) {

                                                // References to sOld are renamed to the new name;
                                                // for a view starting with "script:" the scope is
                                                // "script" instead of id. The tag database is
                                                // written right after.
                                                project.getData().db.changeReference(sOld, newAliasName, view, view.startsWith("script:") ? "script" : id);
                                                project.getData().writeTagDb();

                                                try {

                                                    // applyTagSets returns the alias in [0] and its
                                                    // values in [1]; both go to tagAliasSave, and an
                                                    // alias that differs from the dialog's name replaces
                                                    // the cell text.
                                                    ss = TagDatabaseDialog.applyTagSets(project, newAliasName);

                                                    /**
                                                     * pokud tagSets alias zmenily, prepise se hodnota v bunce
                                                     */
                                                    if (!newAliasName.equals(ss[0])) {

                                                        rewriteValue = ss[0];
                                                    }

                                                    aliasTag = ss[0];
                                                    values_ = ss[1];

                                                } catch (Exception ex) {
                                                }
                                            }

                                        } catch (Exception ex) {
                                        }

                                    } else {

                                        /*
                                         * pokud jde o TagSets nechci nic ulozit ani nastavit cokoliv po tabulkach
                                         */
                                        rewriteValue = sOld;
                                        isToDbSave = false;
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception ex) {

                    data.printStackTrace(ex);
                }

                // Example outcomes: a duplicate sets rewriteValue to sOld with no save; an
                // accepted edit with no correction leaves rewriteValue null and saves.
                if (rewriteValue != null || isToDbSave) {

                    /*
                     * nova hodnota byla null - zapise se prazdny retezec
                     */
                    if (nullNew) {

                        // nullNew overrides any rewrite chosen above, so a cleared cell is written
                        // as "" even when a check restored sOld.
                        rewriteValue = "";
                    }

                    final String rew = rewriteValue;
                    final Boolean isToDbSave_ = isToDbSave;
                    final String aliasTagFinal = aliasTag;
                    final String values_Final = values_;
                    // Deferred to the event queue, so the write and the saves happen after the
                    // current edit event has been handled.
                    SwingUtilities.invokeLater(new Runnable() {

                        public final void run() {

                            try {

                                if (rew != null) {

                                    // row is a model index, converted back to the view position
                                    // for setValueAt.
                                    setValueAt(rew, convertRowIndexToView(row), column);
                                }

                                if (isToDbSave_) {

                                    if (rew == null) {

                                        // With no rewrite, the tag-set alias is passed (null
                                        // unless applyTagSets ran); otherwise the rewritten text.
                                        tagAliasSave(row, column, aliasTagFinal, values_Final);

                                    } else {

                                        tagAliasSave(row, column, rew, values_Final);
                                    }

                                    // Both save hooks run after tagAliasSave, in this order.
                                    tableSave();
                                    tableSave(row, column);
                                }

                            } catch (Exception ex) {

                                data.printStackTrace(ex);
                            }
                        }
                    });
                }

            } else if (newValue != null && newValue.getClass().equals(Boolean.class) && oldValue != null && oldValue.getClass().equals(Boolean.class)) {

                Boolean sOld = (Boolean) oldValue;
                Boolean sNew = (Boolean) newValue;

                // Saves only when the flag actually flipped.
                if (sNew.booleanValue() != sOld.booleanValue()) {

                    SwingUtilities.invokeLater(new Runnable() {

                        public final void run() {

                            tableSave();
                            tableSave(row, column);
                        }
                    });
                }

            } else if (newValue != null && newValue.getClass().equals(Double.class) && oldValue != null && oldValue.getClass().equals(Double.class)) {

                Double sOld = (Double) oldValue;
                Double sNew = (Double) newValue;

                // Compares the primitive values; a change triggers the same two saves and nothing
                // is rewritten.
                if (sNew.doubleValue() != sOld.doubleValue()) {

                    SwingUtilities.invokeLater(new Runnable() {

                        public final void run() {

                            tableSave();
                            tableSave(row, column);
                        }
                    });
                }
            }
        } catch (Exception ex) {

            data.printStackTrace(ex);
        }
    }

    /**
     * Copies the selected rows with the clipboard adapter, then lets the subclass record them; any
     * exception is dropped.
     */
    final void copyRows() {

        try {

            /*
             * zkopiruje vybrane radky do schranky
             */
            excel.copyRowsToClipboard(false);
            copySelectedRows();

        } catch (Exception ex) {
        }
    }

    /**
     * The first selected row index is captured before removal, so it can be reselected once the
     * rows are gone.
     */
    final void cutRows() {

        final int aRow = table.getSelectedRow();
        excel.copyRowsToClipboard(false);
        copySelectedRows();
        // removeSelectedRows shows the delete dialog and runs the saves.
        removeSelectedRows();

        if (aRow >= 0) {

            // Reselects the old index 100 ms later; if the table no longer has that row,
            // setRowSelectionInterval throws and the selection is left as is.
            Timer timer = new Timer(100, new ActionListener() {

                public final void actionPerformed(ActionEvent ae) {

                    try {

                        table.setRowSelectionInterval(aRow, aRow);
                    } catch (Exception ex) {
                    }
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    final void pasteRows() {

        final int aRow = table.getSelectedRow();

        // The subclass hooks wrap the paste, and the saves run before the after-hook.
        pasteFromClipboardBefore();

        excel.pasteFromClipboard();

        tableSave();
        tableSave(0, 0);
        // Range save over the whole table: rows 0 to getRowCount() - 1 in column 0; on an empty
        // table the range is 0 to -1.
        tableSave(0, getRowCount() - 1, 0);

        pasteFromClipboardAfter();

        if (aRow >= 0) {

            // Reselects the previously first selected row 100 ms after the paste, ignoring an
            // index that is out of range.
            Timer timer = new Timer(100, new ActionListener() {

                public final void actionPerformed(ActionEvent ae) {

                    try {

                        table.setRowSelectionInterval(aRow, aRow);
                    } catch (Exception ex) {
                    }
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    final void deleteRows() {

        final int aRow = table.getSelectedRow();

        // No clipboard copy here, unlike cutRows; the caller has already confirmed the deletion.
        removeSelectedRows();

        if (aRow >= 0) {

            // Reselects the old first selected index after 10 ms; a row index that no longer
            // exists is ignored.
            Timer timer = new Timer(10, new ActionListener() {

                public final void actionPerformed(ActionEvent ae) {

                    try {

                        table.setRowSelectionInterval(aRow, aRow);
                    } catch (Exception ex) {
                    }
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    /**
     * Inserts a row at the selected row position.
     */
    final void insertRowAtSelection() {

        // Needs a DefaultTableModel, otherwise a ClassCastException is thrown. It inserts a row of
        // nulls at the selected row's model index and pushes the selected row down; insertRow gets
        // that model index. Without a selection nothing happens.
        int row = getSelectedRow();

        if (row >= 0) {

            row = convertRowIndexToModel(row);
            DefaultTableModel m = (DefaultTableModel) this.getModel();
            m.insertRow(row, new Object[this.getColumnCount()]);
            this.setModel(m);
            insertRow(row);
        }
    }

    /**
     * Bits for isPopup; e.g. 0x1 | 0x8 = 9 enables Copy and Delete only, both as menu items and as
     * keys.
     */
    public static final int POPUP_ENABLED_COPY = 0x1;
    public static final int POPUP_ENABLED_CUT = 0x2;
    public static final int POPUP_ENABLED_PASTE = 0x4;
    public static final int POPUP_ENABLED_DEL = 0x8;
    public static final int POPUP_ENABLED_ADD = 0x10;

    /**
     * Inicializace pro popup menu
     */
    private void createPopupMenu() {

        // Any enabled bit builds the menu. Items are added in the fixed order Copy, Cut, Paste,
        // Delete, Insert, followed by a separator and Cancel.
        if ((isPopup & (POPUP_ENABLED_COPY | POPUP_ENABLED_PASTE | POPUP_ENABLED_CUT | POPUP_ENABLED_DEL | POPUP_ENABLED_ADD)) > 0) {

            popup = new JPopupMenu();

            if ((isPopup & POPUP_ENABLED_COPY) == POPUP_ENABLED_COPY) {

                JMenuItem item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("COPY-SELECTED-ROWS"));
                item.addActionListener(new ActionListener() {

                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        copyRows();
                    }
                });
                popup.add(item);
            }

            if ((isPopup & POPUP_ENABLED_CUT) == POPUP_ENABLED_CUT) {

                JMenuItem item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("CUT-SELECTED-ROWS"));
                item.addActionListener(new ActionListener() {

                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        cutRows();
                    }
                });
                popup.add(item);
            }

            if ((isPopup & POPUP_ENABLED_PASTE) == POPUP_ENABLED_PASTE) {

                JMenuItem item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("PASTE"));
                item.addActionListener(new ActionListener() {

                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        pasteRows();
                    }
                });
                popup.add(item);
            }

            if ((isPopup & POPUP_ENABLED_DEL) == POPUP_ENABLED_DEL) {

                JMenuItem item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("DELETE-SELECTED-ROWS"));
                item.addActionListener(new ActionListener() {

                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        int[] Rows = table.getSelectedRows();
                        // Same confirmation flow as the Delete key: rows are re-added to the
                        // selection after the dialog, then deleted on Yes.
                        int answer = new OptionPaneDialogs().ConfirmDialog(WindowManager.getDefault().getMainWindow(),
                                bundle.getString("DELETE-SELECTED-ROWS-Question"),
                                bundle.getString("DELETE-SELECTED-ROWS"),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                new OptionPaneDialogs().getIcon("faq100"));

                        for (int Row : Rows) {

                            table.addRowSelectionInterval(Row, Row);
                        }

                        if (answer == JOptionPane.YES_OPTION) {

                            deleteRows();
                        }
                    }
                });
                popup.add(item);
            }

            if ((isPopup & POPUP_ENABLED_ADD) == POPUP_ENABLED_ADD) {

                JMenuItem item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INSERT-ROW"));
                item.addActionListener(new ActionListener() {

                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        insertRowAtSelection();
                    }
                });
                popup.add(item);
            }

            popup.add(new JSeparator());

            // Cancel has no listener; choosing it only closes the menu.
            JMenuItem item = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("CANCEL"));
            popup.add(item);
        }
    }

    /**
     * Called after insertRowAtSelection has added an empty row at the given model index; no-op
     * here.
     */
    protected void insertRow(int row) {
    }

    /**
     * Called when a duplicate value in a unique column was rejected and the old text restored.
     */
    protected void sameNameColumnInfo(int column, String sNew, String sOld) {
    }

    /**
     * Called when an alias bound to a connection other than defConnection was rejected; strValue
     * is the stored "tag@connection" entry.
     */
    protected void aliasDefConnInfo(String newAliasName, String strValue) {
    }

    /**
     * Save hooks, empty here; the callers in this class always call tableSave() before
     * tableSave(row, column).
     */
    protected void tableSave() {
    }

    protected void tableSave(int row, int column) {
    }

    /**
     * Range save; paste and removeSelectedRows pass 0 to getRowCount() - 1 with column 0.
     */
    protected void tableSave(final int modelStart, final int modelEnd, final int column) {
    }

    /**
     * uložení aliasu
     */
    protected void tagAliasSave(final int row, final int column, final String tagName, final String values) {
    }

    /**
     * volano pred vlozenim ze schranky
     */
    protected void pasteFromClipboardBefore() {
    }

    /**
     * volano po vlozeni ze schranky
     */
    protected void pasteFromClipboardAfter() {
    }

    /**
     * Called by copy and cut after rows are placed on the clipboard.
     */
    protected void copySelectedRows() {
    }

    /**
     * otevre dialog pro smazani vybranych radku a ulozi tabulku
     */
    protected void removeSelectedRows() {

        // The dialog receives this table and its tag column, view and id.
        DeleteRowsJDialog dlg = new DeleteRowsJDialog(WindowManager.getDefault().getMainWindow(), true, project, this, tagColumnPosition, view, id);
        // Centred over the window named ProjectTopComponent when it exists; otherwise default
        // placement applies.
        TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (win != null) {

            dlg.setLocationRelativeTo(win.getRootPane());
        }

        dlg.setVisible(true);

        // The three saves run once setVisible returns.
        tableSave();
        tableSave(0, 0);
        tableSave(0, getRowCount() - 1, 0);
    }

    protected void tableMouseClicked(MouseEvent e, int col) {
    }

    /**
     * Returning true lets the listener make its super call; subclasses see every key release after
     * the built-in handling.
     */
    protected boolean tableKeyReleased(KeyEvent event) {

        return true;
    }

    /**
     * Not called between a Delete/Backspace press and its release.
     */
    protected boolean tableKeyTyped(KeyEvent event) {

        return true;
    }

    /**
     * Zde probiha kontrola retezce v bunce pokud je to treba (krome sloupce s tagem)
     */
    protected String testText(int row, int col, String sNew, String sOld) {

        // The default accepts the text unchanged.
        return sNew;
    }

    /**
     * Strídavé barvy pozadí řádků
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {

        // Even rows (0, 2, ...) get row2 and odd rows row1, from the light or dark palette of the
        // current look and feel. Cells whose background already equals the selection colour keep
        // it, so selected cells stay highlighted. rowIndex is a view row, so stripes follow the
        // displayed order.
        Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

        boolean lightLaF = new Utility().isLaFLight();

        final Color row1 = lightLaF ? ProjectDataConstants.tableLightRowColor1 : ProjectDataConstants.tableDarkRowColor1;
        final Color row2 = lightLaF ? ProjectDataConstants.tableLightRowColor2 : ProjectDataConstants.tableDarkRowColor2;

        if (!c.getBackground().equals(getSelectionBackground())) {

            Color coleur = (rowIndex % 2 == 0 ? row2 : row1);
            c.setBackground(coleur);
        }

        return c;
    }

    /**
     * Zmena popisku sloupcu
     */
    public static void setColTitle(final JXTable table, final String darkColumns) {

        // A null darkColumns leaves the headers unchanged.
        if (darkColumns != null) {

            // Deferred to the event queue, so columns from a model set right after construction
            // can be found; the constructor calls this before any model is supplied.
            SwingUtilities.invokeLater(new Runnable() {

                public final void run() {

                    //rozdeleni libovolnym neciselnym znakem (napr. 1,5)
                    String[] cols = darkColumns.split("[^0-9]");
                    // Split on any non-digit: "1,5" gives "1" and "5"; "1,,5" also yields an empty
                    // piece, which is skipped below.
                    if (cols != null) {

                        TableColumnModel columnModel = table.getTableHeader().getColumnModel();

                        Color color = new Utility().isLaFLight() ? ProjectDataConstants.tableLightColSelColor : ProjectDataConstants.tableDarkColSelColor;
                        // CSS rgb() text for the header colour; components 200, 0, 0 give
                        // rgb(200,0,0).
                        String colorRGB = "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";

                        for (String str : cols) {

                            if (!str.isEmpty()) {

                                try {

                                    // The index is a column-model position; an index past the last
                                    // column, or a header that is not a String, throws and is
                                    // printed, and the remaining columns are still processed.
                                    TableColumn column = columnModel.getColumn(Integer.parseInt(str));
                                    String head = (String) column.getHeaderValue();
                                    // Wraps the current header text in HTML, bold and coloured
                                    // with the palette's column highlight.
                                    String headerValue = "<html><b><p style=\"color:" + colorRGB + "\">" + head + "</p></b></html>";
                                    column.setHeaderValue(headerValue);

                                } catch (Exception ex) {

                                    data.printStackTrace(ex);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
