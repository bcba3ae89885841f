/*
 * Extends JXTable so that every finished cell edit is checked before it is written back and saved,
 * and adds an optional right-click row menu and a darker background for chosen columns. Edits
 * arrive from a TableCellListener or as a specially named property change, and both go to
 * testChangedValue. That method may reject a duplicate, replace text through testText, or send
 * tag-column text through alias and connection checks and TagDatabaseDialog. Accepted changes are
 * applied later on the event queue and passed to protected save methods, which are empty here so
 * that a subclass can supply the behaviour. TableKeyAdapter shares table, keyListenerDelete and
 * listTextPressed with this class to clear cells on Delete and Backspace.
 */
package org.renvimex.datamodule.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class IDXTable extends JXTable {

    /**
     * Built by buildPopupMenu. It stays null when no menu flag is set, and a right-click then
     * shows nothing.
     */
    private JPopupMenu popup = null;
    /**
     * Set to this table by setupListeners. TableKeyAdapter and the menu code reach the table
     * through this field.
     */
    JXTable table = null;
    /**
     * Only edits in this column go through the alias, connection and tag-dialog checks. The
     * default of -1 matches no column.
     */
    private Integer tagColumnPosition = -1;
    /**
     * Comma-separated column indexes, for example "1, 4", parsed into sameNameColumnPositionMap.
     * setupListeners reads it, so the constructors assign it before calling setupListeners.
     */
    private String sameNameColumnPosition = "";
    /**
     * Keys are the columns where a value may not repeat in another row. Every value is 0, and only
     * the presence of a key is checked.
     */
    private final Map<Integer, Integer> sameNameColumnPositionMap = new HashMap<>();
    private Project project = null;
    /**
     * Tag references are moved in the tag database only when both view and id are non-null.
     */
    private String view = null;
    private String id = null;
    /**
     * When onlyDefConn is set, tags entered in the tag column must belong to the connection with
     * this alias. It is empty until setDefConnection is called.
     */
    private String defConnection = "";
    /**
     * Set by TableKeyAdapter when Delete or Backspace is pressed outside an editor, and cleared on
     * key release. While it is set, typed keys are not handled.
     */
    Boolean keyListenerDelete = Boolean.FALSE;
    private Boolean showLastRow = Boolean.FALSE;
    /**
     * Column indexes separated by any non-digit characters. invalidate gives each of those columns
     * a ColorBkColumnRenderer.
     */
    private String darkColumns = null;
    private boolean onlyDefConn = false;
    /**
     * Cell values captured by TableKeyAdapter when Delete or Backspace is pressed, in
     * row-then-column order of the selection, so that they can be put back on release.
     */
    List<Object> listTextPressed = null;

    /**
     * Fields are assigned before setupListeners because it parses sameNameColumnPosition. The bits
     * of flagsBuildPopup choose the menu items, as described at buildPopupMenu.
     */
    public IDXTable(int flagsBuildPopup, Integer tagColumnPosition, String sameNameColumnPosition, Project project,
            String view, String id, String darkColumns) {
        this.tagColumnPosition = tagColumnPosition;
        this.sameNameColumnPosition = sameNameColumnPosition;
        this.project = project;
        this.view = view;
        this.id = id;
        this.darkColumns = darkColumns;
        setupListeners();
        buildPopupMenu(flagsBuildPopup);
    }

    /**
     * Same as the other full constructor, but it also sets onlyDefConn before the listeners and
     * the menu are built.
     */
    public IDXTable(int flagsBuildPopup, Integer tagColumnPosition, String sameNameColumnPosition, Project project,
            String view, String id, String darkColumns, boolean onlyDefConn) {
        this.tagColumnPosition = tagColumnPosition;
        this.sameNameColumnPosition = sameNameColumnPosition;
        this.project = project;
        this.view = view;
        this.id = id;
        this.darkColumns = darkColumns;
        this.onlyDefConn = onlyDefConn;
        setupListeners();
        buildPopupMenu(flagsBuildPopup);
    }

    /**
     * Builds no popup menu. sameNameColumnPosition stays "", so no column gets the duplicate
     * check, and project stays null.
     */
    public IDXTable() {
        setupListeners();
    }

    //------------------------------------------------------------------------------    
    private void setupListeners() {
        table = this;
        final IDXTable self = this;

        // menu na klik pravou mysi nad vybranymi radky
        self.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent e) {

                // Finds the column under the pointer by adding up header column widths from the
                // left. For example, with widths 50 and 80 and x = 60, column 0 covers 0..49 and
                // is skipped, and the loop stops at column 1. If x lies past every column,
                // Cislo_sloupce ends equal to the column count, and that value is passed to
                // tableMouseClicked.
                int Cislo_sloupce = 0;

                int pocitadlo_X = 0;
                for (Cislo_sloupce = 0; Cislo_sloupce < self.getColumnCount(); Cislo_sloupce++) {

                    if (e.getPoint().x < pocitadlo_X || e.getPoint().x >= pocitadlo_X + self.getTableHeader().getColumnModel().getColumn(Cislo_sloupce).getWidth()) {
                        pocitadlo_X += self.getTableHeader().getColumnModel().getColumn(Cislo_sloupce).getWidth();
                        continue;
                    }

                    int pocitadlo_Y = 0;
                    // The row under the pointer is used only for the range check below. A row
                    // height of zero leaves it at 0.
                    if (self.getRowHeight()!=0) pocitadlo_Y = e.getPoint().y / self.getRowHeight();
                    
                    // pres cely radek
                    switch (Cislo_sloupce) {
                        // A click in the first column with a selection and a row in range switches
                        // to whole-row selection, and a right-button click there opens the row
                        // menu at the pointer.
                        case 0:
                            if ((pocitadlo_Y >= self.getRowCount()) || (IDXTable.this.getSelectedRowCount() <= 0)) {
                            } else {
                                self.setCellSelectionEnabled(false);
                                self.setRowSelectionAllowed(true);
                                if (self.popup != null) {
                                    if (e.getButton() == MouseEvent.BUTTON3) {                                        
                                        self.popup.show(self.table, e.getX(), e.getY());
                                    }
                                }                                
                            }
                            break;

                        // A click in any other column goes back to single-cell selection.
                        default:
                            self.setCellSelectionEnabled(true);
                            break;
                    }

                    break;
                }

                // Runs for every click, after the selection mode has been set above.
                self.tableMouseClicked(e, Cislo_sloupce);
            }
        });

        addKeyListener(new TableKeyAdapter(this));
        
        // Receives the TableCellListener as the event source. It carries the old value, the new
        // value and the cell of a finished edit. Failures are printed and not rethrown.
        AbstractAction action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    TableCellListener tcl = (TableCellListener) e.getSource();
                    testChangedValue(tcl.getOldValue(), tcl.getNewValue(), tcl.getRow(), tcl.getColumn());
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }

            }
        };

        // add the TableCellListener to the table 
        new TableCellListener(table, action);

        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public final void propertyChange(PropertyChangeEvent evt) {
                // Another component can inject a change by firing a property named
                // IDXTableChanged##<>##old##<>##new##<>##row##<>##col. For example,
                // IDXTableChanged##<>##A##<>##B##<>##3##<>##1 tests "A" changing to "B" at row 3,
                // column 1. Values arrive as strings, and a malformed name is printed rather than
                // thrown.
                if (evt.getPropertyName().startsWith("IDXTableChanged##<>##")) {
                    try {
                        String[] str = evt.getPropertyName().split("##<>##");
                        testChangedValue(str[1], str[2], Integer.valueOf(str[3]).intValue(), Integer.valueOf(str[4]).intValue());
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                } else if (evt.getPropertyName().equals("IDXTableChangedSave#")) {
                    tableSave();
                    tableSave(0, 0);
                }
            }
        });
        
        // The map is rebuilt from sameNameColumnPosition. Blank entries are skipped, so "" or " ,
        // " give an empty map, while a non-numeric entry makes Integer.valueOf throw out of the
        // constructor.
        sameNameColumnPositionMap.clear();

        //------------------------------------------------------------------------------
        String[] str;
        if ((str = sameNameColumnPosition.split(",")) != null) {
            if (str.length > 0) {
                for (String aStr : str) {
                    if (!aStr.trim().isEmpty()) {
                        sameNameColumnPositionMap.put(Integer.valueOf(aStr.trim()), 0);
                    }
                }
            }
        }

        //------------------------------------------------------------------------------
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        //------------------------------------------------------------------------------
        setGridColor(ProjectDataConstants.tableGridColor);

        //------------------------------------------------------------------------------
        self.getTableHeader().setReorderingAllowed(false); //nelze presouvat sloupce

        //------------------------------------------------------------------------------
        self.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    }

    //------------------------------------------------------------------------------     
    public void setShowLastRow() {
        this.showLastRow = Boolean.TRUE;
    }

    @Override
    public void setModel(final TableModel dataModel) {
        super.setModel(dataModel);
        
    }

    @Override
    public void invalidate() {
        super.invalidate();

        final IDXTable self = this;

        try {
            // Renderers are reinstalled on every invalidation, so columns recreated by a new model
            // get them again. For example, "1,3" and "1 3" both mark columns 1 and 3. An index
            // outside the column model is skipped without error.
            if (self.darkColumns != null) {
                for (String stcolumn : self.darkColumns.split("[^0-9]")) {
                    if (!stcolumn.isEmpty()) {
                        try {
                            self.getColumnModel().getColumn(Integer.parseInt(stcolumn)).setCellRenderer(new ColorBkColumnRenderer(ProjectDataConstants.tableColumnColor));
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    //------------------------------------------------------------------------------     
    public void setDefConnection(String connection) {
        this.defConnection = connection;
    }

    public String getDefConnection() {
        return defConnection;
    }

    public void setView(String view) {
        this.view = view;
    }

    //------------------------------------------------------------------------------         
    public void selectRow(int row) {
        try {
            // An out-of-range row throws here and is swallowed, so the selection and selection
            // mode stay as they were.
            setRowSelectionInterval(row, row);
            setCellSelectionEnabled(false);
            setRowSelectionAllowed(true);
        } catch (Exception ex) {
        }
    }

    /**
     * row is treated as a model row, because it is converted to a view row before use. Writes and
     * saves are queued with invokeLater, so they happen after this method returns. Values of
     * unhandled types, or old and new values of different types, cause nothing.
     */
    public void testChangedValue(Object oldValue, Object newValue, int row, int col) {

        if ((oldValue == null) && (newValue == null)) {
            return;
        }

        // Records that the editor produced null, so that if an accepted string is later written
        // back, "" is written instead.
        final boolean nullValue = newValue == null;

        // A missing side is filled in from the other side's type so that the comparison below sees
        // a change. Null to "abc" becomes "" to "abc", and null to TRUE becomes FALSE to TRUE. A
        // side of any other type stays null and falls through every branch.
        if (oldValue == null) {
            if (newValue != null && newValue.getClass().equals(String.class)) {
                oldValue = "";
            } else if (newValue != null && newValue.getClass().equals(Boolean.class)) {
                oldValue = !((Boolean) newValue).booleanValue();
            }
        } else if (newValue == null) {
            if (oldValue.getClass().equals(String.class)) {
                newValue = "";
            } else if (oldValue.getClass().equals(Boolean.class)) {
                newValue = !((Boolean) oldValue).booleanValue();
            }
        }

        try {
            if ((newValue != null && newValue.getClass().equals(String.class)) && (oldValue != null && oldValue.getClass().equals(String.class))) {
                String oldS = (String) oldValue; // stará hodnota v textu
                String newS = (String) newValue; // nová hodnota v textu

                String newString = null; // pokud se něco změní, ukládá se sem hodnota, která se zapíše přes setValueAt
                String tag = null;
                String set = null;

                // Starts true and is cleared when the edit is rejected. Clearing it also skips the
                // later checks, and newString then holds oldS for the write-back.
                Boolean changedIDX = Boolean.TRUE; // verifikuje zda se něco změnilo

                try {
                    if (!newS.equals(oldS)) {

                        // For a duplicate-checked column, the same text in any other view row
                        // rejects the edit. The old text is restored and sameNameColumnInfo is
                        // called.
                        if (changedIDX && (sameNameColumnPositionMap.get(col) != null)) {
                            for (int i = 0; i < this.getRowCount(); i++) {
                              if (i != convertRowIndexToView(row)) {// vlastni radek se preskoci
                                  if (newS.equals(getValueAt(i, col))) {
                                    newString = oldS;
                                    
                                    changedIDX = Boolean.FALSE;
                                    
                                    sameNameColumnInfo(col, newS, oldS);
                                    break;                                
                                  }
                                }
                            }
                        }

                        String newString2;
                        // testText runs only while the edit is still accepted. A result that
                        // differs from the typed text becomes the text written back. For example,
                        // if it returns "T1" for " T1 ", newString becomes "T1".
                        if (changedIDX && !(newString2=testText(row, col, newS, oldS)).equals(newS)) { // treba necim nahradit puvodni string
                            newString = newString2;
                        }

                        // col is compared by value with the unboxed tagColumnPosition.
                        if (col == tagColumnPosition) { // test textu tagu pouze ve sloupci zadefinovanym v  tagColumnPosition

                            if (onlyDefConn) { // pokud je toto zadefinovany tak chce jen pouzit alisy
                                // A name starting with * is looked up as an alias, and its tag
                                // text is split at @. A part after @ that differs from
                                // defConnection rejects the edit, for example alias *P resolving
                                // to X@c2 while defConnection is c1.
                                if (newS.startsWith("*")) {

                                    if (project.getData().db.hasAlias(newS)) {
                                        String strr = project.getData().db.getTag(newS);
                                        String[] str;
                                        if ((str = strr.split("@")) != null) {
                                            if ((str.length > 1) && !str[1].equals(defConnection)) {
                                                newString = oldS;

                                                changedIDX = Boolean.FALSE;

                                                // uzivatel nemuze zadat alias z jineho spojeni
                                                aliasDefConnInfo(newS, strr);
                                            }
                                        }
                                    }
                                } else {
                                    // For text with a suffix, such as T1@c2, the entry for
                                    // defConnection is compared with the connection named after @
                                    // that has the same type. For TYPE_MB and TYPE_Genisys the
                                    // ip:rack strings are compared, and for TYPE_MBSer and
                                    // TYPE_GenisysSer the deviceID. A match keeps newS as typed.
                                    // Otherwise, including when defConnection is not found, the
                                    // suffix is dropped and T1 goes on to the tag dialog.
                                    String[] str;
                                    if (((str = newS.split("@")) != null)) {
                                        if ((str.length > 1)) {
                                            // najde aktualni spojeni a overi,
                                            // zda zadane spojeni ma stejnou adresu

                                            boolean connok = true;
                                            aconn:
                                            for (ProjectData.spojeniAll oneS : project.getData().getSpojeNonHide()) {
                                                if (!oneS.getAlias().equals(defConnection)) {
                                                    continue;
                                                }

                                                if (oneS.getPlcType().intValue() == ProjectData.TYPE_MB.no) {
                                                    for (ProjectData.spojeniAll twoS : project.getData().getSpojeNonHide()) {
                                                        if (!twoS.getAlias().equals(str[1])) {
                                                            continue;
                                                        }
                                                        if (twoS.getPlcType().intValue() != ProjectData.TYPE_MB.no) {
                                                            continue;
                                                        }
                                                        if ((oneS.spojPlc.ip + ":" + oneS.spojPlc.rack).equals(twoS.spojPlc.ip + ":" + twoS.spojPlc.rack)) {
                                                            connok = false;
                                                            break aconn;
                                                        }
                                                    }
                                                } else if (oneS.getPlcType().intValue() == ProjectData.TYPE_MBSer.no) {
                                                    for (ProjectData.spojeniAll twoS : project.getData().getSpojeNonHide()) {
                                                        if (!twoS.getAlias().equals(str[1])) {
                                                            continue;
                                                        }
                                                        if (twoS.getPlcType().intValue() != ProjectData.TYPE_MBSer.no) {
                                                            continue;
                                                        }
                                                        if (oneS.spojPlc.deviceID.intValue() == twoS.spojPlc.deviceID.intValue()) {
                                                            connok = false;
                                                            break aconn;
                                                        }
                                                    }
                                                } else if (oneS.getPlcType().intValue() == ProjectData.TYPE_Genisys.no) {
                                                    for (ProjectData.spojeniAll twoS : project.getData().getSpojeNonHide()) {
                                                        if (!twoS.getAlias().equals(str[1])) {
                                                            continue;
                                                        }
                                                        if (twoS.getPlcType().intValue() != ProjectData.TYPE_Genisys.no) {
                                                            continue;
                                                        }
                                                        if ((oneS.spojPlc.ip + ":" + oneS.spojPlc.rack).equals(twoS.spojPlc.ip + ":" + twoS.spojPlc.rack)) {
                                                            connok = false;
                                                            break aconn;
                                                        }
                                                    }
                                                } else if (oneS.getPlcType().intValue() == ProjectData.TYPE_GenisysSer.no) {
                                                    for (ProjectData.spojeniAll twoS : project.getData().getSpojeNonHide()) {
                                                        if (!twoS.getAlias().equals(str[1])) {
                                                            continue;
                                                        }
                                                        if (twoS.getPlcType().intValue() != ProjectData.TYPE_GenisysSer.no) {
                                                            continue;
                                                        }
                                                        if (oneS.spojPlc.deviceID.intValue() == twoS.spojPlc.deviceID.intValue()) {
                                                            connok = false;
                                                            break aconn;
                                                        }
                                                    }
                                                }

                                                // Only the first connection whose alias equals
                                                // defConnection is examined.
                                                break;
                                            }

                                            if (connok) {
                                                newS = str[0];
                                            }
                                        }
                                    }
                                }
                            }

                            // showDialog receives newS, possibly shortened above. A true result
                            // restores oldS and rejects the edit. A false result continues with
                            // TagDatabaseDialog.tagModifiedConn as the chosen tag.
                            if (changedIDX) {
                                if (!TagDatabaseDialog.showDialog(project, newS, defConnection, getSelectedRow(), getSelectedColumn())) {
                                    try {
                                        String strTestt = TagDatabaseDialog.tagModifiedConn;

                                        String[] str;
                                        // With onlyDefConn, the alias check is repeated on the
                                        // dialog's result. On rejection, the tag text strr is also
                                        // removed from the tag database.
                                        if (onlyDefConn) // pokud je toto zadefinovany tak chce jen pouzit alisy
                                            if (strTestt.startsWith("*")) {
                                                if (project.getData().db.hasAlias(strTestt)) {
                                                    String strr = project.getData().db.getTag(strTestt);
                                                    if ((str = strr.split("@")) != null) {
                                                        if ((str.length > 1) && !str[1].equals(defConnection)) {
                                                            newString = oldS;

                                                            changedIDX = Boolean.FALSE;

                                                            // uzivatel nemuze zadat alias z jineho spojeni
                                                            aliasDefConnInfo(strTestt, strr);

                                                            project.getData().db.removeValue(strr);
                                                        }
                                                    }
                                                }
                                            }

                                        // The reference is moved from oldS to the new tag, and the
                                        // tag database is written, before tag sets are applied.
                                        // applyTagSets returns the tag in con[0] and the set in
                                        // con[1]. A con[0] that differs from the chosen tag
                                        // becomes the text written back.
                                        if ((view != null) && (id != null)) {
                                            if (changedIDX) { // museji byt jiz dobre aliasy...
                                                project.getData().db.changeReference(oldS, strTestt, view, id);
                                                project.getData().writeTagDb();
                                                try {
                                                    String con[] = TagDatabaseDialog.applyTagSets(project, strTestt);
                                                    if (!strTestt.equals(con[0])) {
                                                        newString = con[0];
                                                    }

                                                    tag = con[0];
                                                    set = con[1];
                                                } catch (Exception ex1) {
                                                }
                                            }
                                        }
                                    } catch (Exception ex1) {
                                    }
                                } else {
                                    newString = oldS;

                                    changedIDX = Boolean.FALSE;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }

                // A rejected edit has newString equal to oldS, so it only writes the old text
                // back. An accepted edit is saved, and is written first if newString holds a
                // replacement. changedIDX also stays true when the text did not change, so equal
                // strings still reach the save methods.
                if ((newString != null) || changedIDX) {
                    // When the editor produced null, "" replaces any text that would be written
                    // back.
                    if (nullValue) {
                        newString = "";
                    }

                    // Final copies for use inside the Runnable below.
                    final boolean changedIDX2 = changedIDX;
                    final String newString2 = newString;
                    final String tag2 = tag;
                    final String set2 = set;

                    // Queued so that setValueAt and the saves run after the current change
                    // notification has finished. row is converted to a view row at that point.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                if (newString2 != null) {
                                    setValueAt(newString2, convertRowIndexToView(row), col);
                                }

                                if (changedIDX2) {
                                    // tagAliasSave gets the written text when there is one.
                                    // Otherwise it gets the tag from applyTagSets, which is null
                                    // outside the tag column.
                                    if (newString2 == null) {
                                        tagAliasSave(row, col, tag2, set2);
                                    } else {
                                        tagAliasSave(row, col, newString2, set2);
                                    }
                                    tableSave();

                                    tableSave(row, col);
                                }
                            } catch (Exception ex) {
                                data.printStackTrace(ex);
                            }
                        }
                    });
                }
            } else if (((newValue != null) && newValue.getClass().equals(Boolean.class)) && ((oldValue != null) && oldValue.getClass().equals(Boolean.class))) {
                Boolean oldB = (Boolean) oldValue;
                Boolean newB = (Boolean) newValue;
                if (newB.booleanValue() != oldB.booleanValue()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public final void run() {
                            tableSave();

                            tableSave(row, col);
                        }
                    });
                }
            } else if (((newValue != null) && newValue.getClass().equals(Double.class)) && ((oldValue != null) && oldValue.getClass().equals(Double.class))) {
                Double oldD = (Double) oldValue;
                Double newD = (Double) newValue;
                if (newD.doubleValue() != oldD.doubleValue()) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public final void run() {
                            tableSave();

                            tableSave(row, col);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

    }
    //----------------------------------------------------------------------------------------------------------------    

    private void buildPopupMenu(int flagsBuildPopup) {

        // (1) Copy & (2) Cut & (4) Paste & (8) Delete & (16) Insert row
        if ((flagsBuildPopup & (1 + 2 + 4 + 8 + 16)) > 0) {
            popup = new JPopupMenu();

            // One clipboard helper is shared by the copy, cut and paste items.
            final ClipboardKeyAdapter clipboardKeyAdapter = new ClipboardKeyAdapter(table);

            // kopirovat
            if ((flagsBuildPopup & 1) == 1) {
                JMenuItem selectrow = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("COPY-SELECTED-ROWS"));
                selectrow.addActionListener(new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        // The clipboard copy runs first, then copySelectedRows.
                        clipboardKeyAdapter.copyRowsToClipboard(false);

                        copySelectedRows();
                    }
                });
                popup.add(selectrow);
            }

            // vystrihnout
            if ((flagsBuildPopup & 2) == 2) {
                JMenuItem cut = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("CUT-SELECTED-ROWS"));
                cut.addActionListener(new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        // Cut is the copy steps followed by removeSelectedRows, which opens
                        // DeleteRowsJDialog.
                        clipboardKeyAdapter.copyRowsToClipboard(false);

                        copySelectedRows();

                        removeSelectedRows();
                    }
                });
                popup.add(cut);
            }

            // paste
            if ((flagsBuildPopup & 4) == 4) {
                JMenuItem paste = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("PASTE"));
                paste.addActionListener(new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        // The paste sits between the before and after methods, and all three save
                        // methods run between them. The last save covers rows 0 to getRowCount() -
                        // 1, which is -1 for an empty table.
                        pasteFromClipboardBefore();

                        clipboardKeyAdapter.pasteFromClipboard();

                        tableSave();

                        tableSave(0, 0);

                        tableSave(0, getRowCount() - 1, 0);

                        pasteFromClipboardAfter();
                    }
                });
                popup.add(paste);
            }

            //Odstranit
            if ((flagsBuildPopup & 8) == 8) {
                JMenuItem remove = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("DELETE-SELECTED-ROWS"));
                remove.addActionListener(new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent e) {
                        removeSelectedRows();
                    }
                });
                popup.add(remove);
            }

            //Insert
            if ((flagsBuildPopup & 16) == 16) {

                JMenuItem insert = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("INSERT-ROW"));
                insert.addActionListener(new ActionListener() {
                    @Override
                    public final void actionPerformed(ActionEvent e) {

                        int[] rows;
                        if ((rows = getSelectedRows()) != null) {
                            if (rows.length > 0) {

                                // The blank row goes into the model at the model position of the
                                // first selected row. The model must be a DefaultTableModel, or
                                // the cast throws.
                                int row = convertRowIndexToModel(rows[0]);

                                DefaultTableModel model = (DefaultTableModel) getModel();

                                // Every cell starts null, one per view column.
                                Object[] dataobj = new Object[getColumnCount()];

                                model.insertRow(row, dataobj);

                                setModel(model);

                                // insertRow receives the model index of the new row.
                                insertRow(row);

                            }
                        }
                    }
                });
                popup.add(insert);
            }

            popup.add(new JSeparator());

            JMenuItem cancel = new JMenuItem(ResourceBundle.getBundle("org/renvimex/datamodule/table/Bundle").getString("CANCEL"));
            popup.add(cancel);
        }
    }

    //----------------------------------------------------------------------------------------------------------------    
    protected void insertRow(int row) {
    }

    /**
     * Called for a rejected duplicate in a duplicate-checked column: col is the column, newS the
     * rejected text and oldS the text restored.
     */
    protected void sameNameColumnInfo(int col, String newS, String oldS) {
    }

    /**
     * Called when an alias belongs to a connection other than defConnection: newS is the alias and
     * strr its tag text from the database.
     */
    protected void aliasDefConnInfo(String newS, String strr) {

    }

    /**
     * tableSave() runs first for every accepted change or menu action. tableSave(row, col) follows
     * with the cell, or with 0, 0. tableSave(row, col, newPosition) runs after paste and delete
     * with the last row index.
     */
    protected void tableSave() {
    }

    ;
    
    protected void tableSave(int row, int col) {
    }

    ;

    protected void tableSave(int row, int col, int newPosition) {
    }

    ;

    /**
     * Called on the event queue after an accepted string edit, before the two save methods.
     */
    protected void tagAliasSave(int row, int col, String tag, String set) {
    }

    ;
    
    /**
     * Called before and after the clipboard paste from the row menu.
     */
    protected void pasteFromClipboardBefore() {
    }

    ;

    protected void pasteFromClipboardAfter() {
    }

    ;
    
    /**
     * Called after the selection has been copied to the clipboard, for both copy and cut.
     */
    protected void copySelectedRows() {
    }

    ;    
    
    protected void removeSelectedRows() {
        // The dialog is placed over the ProjectTopComponent window when that component is found.
        // The three save methods run after setVisible returns.
        DeleteRowsJDialog deleteRowsJDialog = new DeleteRowsJDialog(WindowManager.getDefault().getMainWindow(), true, project, this, tagColumnPosition, view, id);
        
        TopComponent tcp;
        if( (tcp = WindowManager.getDefault().findTopComponent("ProjectTopComponent"))!=null) {
            deleteRowsJDialog.setLocationRelativeTo(tcp.getRootPane());
        }
        
        deleteRowsJDialog.setVisible(true);        

        tableSave();

        tableSave(0, 0);

        tableSave(0, getRowCount() - 1, 0);
    }
    ;    
    
    // a tady se da uziveli dat picovinu kdyz dal na tabulku kliknul mysi    
    protected void tableMouseClicked(MouseEvent e, int Cislo_sloupce) {
    }

    // a tady se da uziveli dat picovinu kdyz dal na tabulku key    
    protected boolean tableKeyReleased(KeyEvent evt) {
        // vraci jestli se ma chovat dal podle standardu tabulky...
        return true;
    }

    // a tady se da uziveli dat picovinu kdyz dal na tabulku key    
    protected boolean tableKeyTyped(KeyEvent evt) {
        // vraci jestli se ma chovat dal podle standardu tabulky...
        return true;
    }

    // pokud je editovačné pole a user chce testovat vstup - newS--> oldS
    // newString je upravene newS
    protected String testText(int row, int col, String newS, String oldS) {
        // The default accepts the text unchanged. TableKeyAdapter also calls this with newS = ""
        // to ask whether a cell may be cleared. A non-empty result for a non-empty cell makes it
        // restore every cleared cell.
        return newS;
    }

    //----------------------------------------------------------------------------------------------------------------                
    private class ColorBkColumnRenderer extends DefaultTableCellRenderer {

        private final Color bkgndColor;

        public ColorBkColumnRenderer(Color bkgndColor) {
            this.bkgndColor = bkgndColor;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Only unselected cells get bkgndColor. Selected cells keep the selection colour set
            // by DefaultTableCellRenderer.
            if (!isSelected) {
                cell.setBackground(bkgndColor);
            }

            return cell;
        }
    }
}
