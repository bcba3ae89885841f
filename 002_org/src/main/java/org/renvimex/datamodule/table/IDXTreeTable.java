/*
 * Extends a JXTreeTable with a right-click row menu, checks on cell edits, a tree column that
 * shows tag names, and empty hooks that subclasses override to save data. The constructor stores
 * its settings, calls initTable to attach the mouse, key, cell-edit and property-change listeners,
 * and then builds the popup items picked by bits of popUp. Every edit, whether it comes from
 * TableCellListener or from an "IDXTableChanged" property event, goes through testChangedValue.
 * For text cells that method checks for duplicate names, calls testText and runs the tag dialog,
 * then on the event thread writes any corrected value and calls tagAliasSave and tableSave. Most
 * protected methods are empty or return a pass-through default, so subclasses supply the real
 * behaviour.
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
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.renderer.DefaultTreeRenderer;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * the custom <code>JXTreeTable</code> adapter.
 */
public class IDXTreeTable extends JXTreeTable {

    /**
     * Created only when popUp has at least one of its five low bits set; otherwise it stays null,
     * which the mouse handler checks before showing it.
     */
    private JPopupMenu popup = null;
    /**
     * Always points to this table once initTable has run; the clipboard adapter and the key
     * adapter read cells and selections through it.
     */
    JXTreeTable table = null;
    /**
     * Edits in this column open TagDatabaseDialog in testChangedValue; the default -1 matches no
     * column. The value is also passed to DeleteRowsJDialog.
     */
    private Integer tagColumnPosition = -1;
    /**
     * Comma-separated column indexes whose texts must stay unique within the column; initTable
     * parses them into sameNameColumnPositionMap.
     */
    private String sameNameColumnPosition = "";
    /**
     * Keys are the parsed column indexes and every value is 0; only whether a column is a key is
     * ever checked.
     */
    private final Map<Integer, Integer> sameNameColumnPositionMap = new HashMap<Integer, Integer>();
    private Project project = null;
    /**
     * view and id must both be non-null before a tag edit updates references through
     * changeReference.
     */
    private String view = null;
    private String id = null;
    /**
     * Passed to TagDatabaseDialog.showDialog when a cell in the tag column is edited.
     */
    private String defConnection = "";
    /**
     * Set by the key adapter when Delete or Backspace is pressed outside editing; while it is set,
     * keyReleased clears cells and keyTyped ignores keys.
     */
    Boolean keyListenerDelete = false;
    private Boolean showLastRow = false;
    /**
     * Column indexes split on any non-digit character, so "1;3" and "1,3" both select columns 1
     * and 3; invalidate gives these columns a coloured background.
     */
    private String darkColumns = null;
    private final boolean onlyDefConn = false;
    /**
     * Cell values captured when Delete or Backspace is pressed, in row-then-column order, so that
     * keyReleased can put them back.
     */
    List<Object> listTextPressed = null;
    /**
     * When this button is selected, the tree column shows a tag's alias instead of its tag name.
     */
    private final JRadioButton jRadioButtonAlias;

    /**
     * the default constructor.
     *
     * @param popUp        <code>int</code>
     * @param tagColPos    <code>Integer</code>
     * @param sameNameColPos <code>String</code>
     * @param pro          <code>Project</code>
     * @param dColumns     <code>String</code>
     * @param aliasEditor  <code>JRadioButton</code>
     */
    public IDXTreeTable(final int popUp, final Integer tagColPos,
						final String sameNameColPos,
						final Project pro,
						final String dColumns,
						final JRadioButton aliasEditor)
    {
	super();
	tagColumnPosition = tagColPos;
	sameNameColumnPosition = sameNameColPos;
	project = pro;
	darkColumns = dColumns;
	jRadioButtonAlias = aliasEditor;
	// initTable must run first because it assigns table, and the ClipboardKeyAdapter built below
	// receives that field; called earlier, the adapter would get null.
	initTable();
	final int popUpFlag = popUp;
	final IDXTreeTable treeTable = this;
	// Bit 1 adds copy, 2 cut, 4 paste, 8 delete and 16 insert, and 0x1F tests all five. For
	// example popUp = 5 gives copy, paste, a separator and Cancel.
	if ((popUpFlag & 0x1F) > 0) {
	    treeTable.popup = new JPopupMenu();
	    // One adapter is shared by the copy, cut and paste items, so they all work on the same
	    // table.
	    final ClipboardKeyAdapter clipboardAdapter = 
		new ClipboardKeyAdapter(treeTable.table);
	    if ((popUpFlag & 1) == 1) {
		final JMenuItem menuItemCopySelectedRows = 
		    new JMenuItem(
				  ResourceBundle
				  .getBundle(
					     "org/renvimex/datamodule/table/Bundle") // NOI18N
				  .getString("COPY-SELECTED-ROWS")); // NOI18N
		menuItemCopySelectedRows.addActionListener(
						   new ActionListener() {

		    @Override
		    public final void actionPerformed(final ActionEvent event) {
			// The rows go to the clipboard before the copySelectedRows hook runs.
			clipboardAdapter.copyRowsToClipboard(false);
			treeTable.copySelectedRows();
		    }
		});
		treeTable.popup.add(menuItemCopySelectedRows);
	    }
	    if ((popUpFlag & 2) == 2) {
		final JMenuItem menuItemCutSelectedRows = 
		    new JMenuItem(
				  ResourceBundle
				  .getBundle(
					     "org/renvimex/datamodule/table/Bundle") // NOI18N
				  .getString("CUT-SELECTED-ROWS")); // NOI18N
		menuItemCutSelectedRows.addActionListener(
							  new ActionListener() {

		    @Override
		    public final void actionPerformed(final ActionEvent event) {
			// Cut copies the rows first, then calls removeSelectedRows, which opens the delete
			// dialog and saves afterwards.
			clipboardAdapter.copyRowsToClipboard(false);
			treeTable.copySelectedRows();
			treeTable.removeSelectedRows();
		    }
		});
		treeTable.popup.add(menuItemCutSelectedRows);
	    }
	    if ((popUpFlag & 4) == 4) {
		final JMenuItem menuItemPaste = 
		    new JMenuItem(ResourceBundle.getBundle(
							   "org/renvimex/datamodule/table/Bundle") // NOI18N
				  .getString("PASTE")); // NOI18N
		menuItemPaste.addActionListener(new ActionListener() {

		    @Override
		    public final void actionPerformed(final ActionEvent event) {
			// The before hook, the paste itself, then all three tableSave overloads (the last one
			// over rows 0 to getRowCount()-1), and last the after hook.
			treeTable.pasteFromClipboardBefore();
			clipboardAdapter.pasteFromClipboard();
			treeTable.tableSave();
			treeTable.tableSave(0, 0);
			treeTable.tableSave(0,
					    treeTable.getRowCount() - 1,
					    0);
			treeTable.pasteFromClipboardAfter();
		    }
		});
		treeTable.popup.add(menuItemPaste);
	    }
	    if ((popUpFlag & 8) == 8) {
		final JMenuItem menuItemRemoveSelectedRows = 
		    new JMenuItem(ResourceBundle.getBundle(
							   "org/renvimex/datamodule/table/Bundle") // NOI18N
				  .getString("DELETE-SELECTED-ROWS")); // NOI18N
		menuItemRemoveSelectedRows.addActionListener(
							     new ActionListener() {

		    @Override
		    public final void actionPerformed(final ActionEvent event) {
			treeTable.removeSelectedRows();
		    }
		});
		treeTable.popup.add(menuItemRemoveSelectedRows);
	    }
	    if ((popUpFlag & 16) == 16) {
		final JMenuItem menuItemInsertNewRow = 
		    new JMenuItem(ResourceBundle.getBundle(
							   "org/renvimex/datamodule/table/Bundle") // NOI18N
				  .getString("INSERT-ROW")); // NOI18N
		menuItemInsertNewRow.addActionListener(new ActionListener() {

		    @Override
		    public final void actionPerformed(final ActionEvent event) {
			// Does nothing when no row is selected.
			int[] selectedRows = null;
			if ((selectedRows = treeTable.getSelectedRows()) != null) {
			    if (selectedRows.length > 0) {
				if (treeTable.getModel() instanceof DefaultTableModel) {
				final DefaultTableModel model = 
				    (DefaultTableModel) treeTable.getModel();
				final Object[] os = 
				    new Object[treeTable.getColumnCount()];
				// The new row gets one null cell per column and goes in above the first selected
				// row; the model is changed only if it is a DefaultTableModel.
				model.insertRow(selectedRows[0], os);
				// The same model object is set again after the insert.
				treeTable.setModel(model);
				}
				// The insertRow hook is called even when the model is not a DefaultTableModel and
				// nothing was inserted.
				treeTable.insertRow(selectedRows[0]);
			    }
			}
		    }
		});
		treeTable.popup.add(menuItemInsertNewRow);
	    }
	    // The separator and Cancel are added whenever at least one item was added. Cancel has no
	    // listener, so choosing it only closes the menu.
	    final JSeparator separator = new JSeparator();
	    treeTable.popup.add(separator);
	    final JMenuItem menuItemCancel = 
		new JMenuItem(ResourceBundle.getBundle(
						       "org/renvimex/datamodule/table/Bundle") // NOI18N
			      .getString("CANCEL")); // NOI18N
	    treeTable.popup.add(menuItemCancel);
	}
    }

    /**
     * inits the table.
     */
    private void initTable() {
	table = this;
	final IDXTreeTable treeTable = this;
	// Finds the clicked column by adding up header column widths from the left. With widths 50 and
	// 80, x = 100 falls outside [0,50), so width becomes 50, and then inside [50,130), which gives
	// column 1.
	treeTable.addMouseListener(new MouseAdapter() {

	    @Override
		public final void mouseClicked(final MouseEvent event) {
		int column = 0;
		int width = 0;
		int x = event.getPoint().x;
		for (; column < treeTable.getColumnCount(); column++) {
		    if (!(x >= width && x < width
			  + treeTable.getTableHeader()
			  .getColumnModel().getColumn(column)
			  .getWidth())) {
			width += treeTable
			    .getTableHeader().getColumnModel()
			    .getColumn(column).getWidth();
			continue;
		    }
		    int row = 0;
		    if (treeTable.getRowHeight() != 0) {
			// Assumes every row has the same height; y = 45 with row height 20 gives row 2.
			row = event.getPoint().y / treeTable.getRowHeight();
		    }
		    // A click in column 0 switches to whole-row selection and, on the right button, shows
		    // the popup if rows are selected; a click in any other column turns on cell selection.
		    switch (column) {
		    case 0:
			if (row < treeTable.getRowCount()) {
			    if (IDXTreeTable.this.getSelectedRowCount() > 0) {
				treeTable.setCellSelectionEnabled(false);
				treeTable.setRowSelectionAllowed(true);
				if (treeTable.popup != null
				    && event.getButton() == MouseEvent.BUTTON3)
				{
				    treeTable.popup
					.show(treeTable.table,
					      event.getX(), event.getY());
				}
			    }
			}
			break;
		    default:
			treeTable.setCellSelectionEnabled(true);
			break;
		    }
		    break;
		}
		// If x lies beyond the last column, the loop ends with column equal to getColumnCount(),
		// and that value is what the hook receives.
		treeTable.tableMouseClicked(event, column);
	    }
	});
	// keyListener
	addKeyListener(new IDXTreeTableKeyAdapter(this));
	// cellEdit
	final IDXTreeTable table1 = this;
	// TableCellListener passes itself as the event source, so the cast below gives the old value,
	// new value, row and column; any exception is only printed.
	final AbstractAction cellEdit = new AbstractAction() {

	    @Override
	    public void actionPerformed(final ActionEvent paramActionEvent) {
		try {
		    final TableCellListener tcl = 
			(TableCellListener) paramActionEvent.getSource();
		    testChangedValue(tcl.getOldValue(), tcl.getNewValue(),
				     tcl.getRow(), tcl.getColumn());
		} catch (final Exception ex) {
		    data.printStackTrace(ex);
		}
	    }

	};
	// The listener is not stored here; the action above gets it back from the event source.
	new TableCellListener(table1.table, cellEdit);
	// propertyChangeListener
	addPropertyChangeListener(new PropertyChangeListener() {

	    @Override
		public final void propertyChange(
				   final PropertyChangeEvent evt)
	    {
		// The property name carries the whole edit: "IDXTableChanged##<>##A##<>##B##<>##3##<>##1"
		// splits into old "A", new "B", row 3 and column 1. A value that contains the separator
		// shifts these fields, and the resulting exception is printed.
		if (evt.getPropertyName().startsWith("IDXTableChanged##<>##")) { // NOI18N
		    try {
			final String[] t = (evt.getPropertyName()
					    .split("##<>##")); // NOI18N
			testChangedValue(t[1], t[2],
					 Integer.valueOf(t[3]),
					 Integer.valueOf(t[4]));
		    } catch (final Exception ex) {
			data.printStackTrace(ex);
		    }
		} else if (evt.getPropertyName()
			   .equals("IDXTableChangedSave#")) // NOI18N
		{
		    // The "IDXTableChangedSave#" event only runs the two save hooks, with no value check.
		    tableSave();
		    tableSave(0, 0);
		}
	    }
	});
	// For example "0, 2" gives keys 0 and 2, and blank parts are skipped. sameNameColPos must not
	// be null, and a non-numeric part throws NumberFormatException out of the constructor.
	sameNameColumnPositionMap.clear();
	String[] split = null;
	if ((split = sameNameColumnPosition.split(",")) != null) { // NOI18N
	    if (split.length > 0) {
		for (final String str : split) {
		    if (!str.trim().isEmpty()) {
			sameNameColumnPositionMap.put(Integer
						      .valueOf(str.trim()),
						      0);
		    }
		}
	    }
	}
	// JTable commits the current edit when the table loses focus, so the edit still reaches
	// testChangedValue.
	putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
	setGridColor(ProjectDataConstants.tableGridColor);
	getTableHeader().setReorderingAllowed(false);
	// Keeps the selected rows contiguous, so copy, cut and delete work on one block of rows.
	setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
	// Builds a new JLabel on each call and ignores the selection and focus state. The classes are
	// matched exactly, so a subclass or a null value (null throws, and the exception is printed)
	// shows "???".
	setTreeCellRenderer(new DefaultTreeRenderer() {

	    @Override
		public Component getTreeCellRendererComponent(final JTree tree,
							      final Object value,
							      final boolean paramSelected,
							      final boolean paramExpanded,
							      final boolean paramLeaf,
							      final int paramRow,
							      final boolean paramHasFocus)
	    {
		final JLabel p = new JLabel("???");
		try {
		    if (value.getClass()
			.equals(TreeNode.class)) {
			p.setText(((TreeNode) value).getName());
		    } else if (value.getClass()
			       .equals(org.renvimex.datamodule.tagdb
				       .TagUnitNew
				       .class))
		    {
			org.renvimex.datamodule.tagdb.TagUnitNew tun = (org.renvimex
								       .datamodule
								       .tagdb
								       .TagUnitNew) value;
			if (jRadioButtonAlias.isSelected()) {
			    String alias = tun.getAlias();
			    // An alias "plant.area.pump1" shows as "pump1", its last dot-separated part.
			    String[] usplit = alias
				.split("\\.");
			    if (usplit != null
				&& usplit.length > 0)
			    {
				alias = usplit[usplit.length - 1];
			    }
			    p.setText(alias);
			} else {
			    String tag = tun.getTag();
			    // A tag "T100@conn" shows as "T100", the part before the first "@".
			    String[] usplit = tag.split("@"); // NOI18N
			    if (usplit != null
				&& usplit.length > 0)
			    {
				tag = usplit[0];
			    }
			    p.setText(tag);
			}
		    }
		} catch (final Exception ex) {
		    ex.printStackTrace();
		}
		return p;
	    }
	});
    }

    /**
     * Sets the "showLastRow" property.
     */
    public void setShowLastRow() {
	showLastRow = true;
    }

    public void setModel2(final TableModel dataModel) {
	// Calls the inherited setModel directly.
	super.setModel(dataModel);
    }

    /**
     * Puts the coloured renderers back each time the table is invalidated, with a new renderer for
     * each column. An index that does not exist, or a failure anywhere, is silently ignored.
     */
    @Override
    public void invalidate() {
	super.invalidate();
	final IDXTreeTable treeTable = this;
	try {
	    if (treeTable.darkColumns != null) {
		String[] split;
		split = treeTable.darkColumns.split("[^0-9]");
		for (final String s : split) {
		    if (!s.isEmpty()) {
			try {
			    treeTable.getColumnModel().getColumn(Integer
								 .parseInt(s))
				.setCellRenderer(new ColorBkColumnRenderer(
									   ProjectDataConstants
									   .tableColumnColor));
			} catch (final Exception ex) {
			}
		    }
		}
	    }
	} catch (final Exception ex1) {
	}
    }

    /**
     * Sets the "defConnection" property.
     *
     * @param defConnection (<code>String</code>) defConnection
     */
    public void setDefConnection(final String defConnection) {
	this.defConnection = defConnection;
    }

    /**
     * Returns the "defConnection" property.
     *
     * @return defConnection (<code>String</code>)
     */
    public String getDefConnection() {
	return defConnection;
    }

    /**
     * Sets the "view" property.
     *
     * @param view (<code>String</code>) view
     */
    public void setView(final String view) {
	this.view = view;
    }

    /**
     * Sets the "id" property.
     *
     * @param id (<code>String</code>) id
     */
    public void setId(final String id) {
	this.id = id;
    }

    /**
     * Selects the <code>row</code>.
     *
     * @param row <code>int</code>
     */
    public void selectRow(final int row) {
	// A row out of range is silently ignored; otherwise the table switches to whole-row selection.
	try {
	    setRowSelectionInterval(row, row);
	    setCellSelectionEnabled(false);
	    setRowSelectionAllowed(true);
	} catch (final Exception ex) {
	}
    }

    /**
     * Tests the changed value of the cell.
     *
     * @param oldValue1
     *                <code>Object</code>
     * @param newValue1
     *                <code>Object</code>
     * @param row      <code>int</code> - the current row.
     * @param column   <code>int</code> - the current column.
     */
    public void testChangedValue(final Object oldValue1, final Object newValue1,
				 final int row, final int column) {
	// Nothing to check when both sides are null.
	if (oldValue1 == null && newValue1 == null) {
	    return;
	}
	boolean newValueIsNull = false;
	Object oldValue = oldValue1;
	Object newValue = newValue1;
	if (newValue == null) {
	    newValueIsNull = true;
	}
	// Fills in a missing side so that the comparison sees a change. A null old value becomes ""
	// next to new text, or the opposite of a new Boolean (new true makes old false). If one side
	// is null and the other is some other type, no branch below runs.
	if (oldValue == null) {
	    if (newValue != null && newValue.getClass()
		.equals(String.class))
	    {
		oldValue = "";
	    } else if (newValue != null && newValue.getClass()
		       .equals(Boolean.class)) {
		oldValue = !(Boolean) newValue;
	    }
	} else if (newValue == null) {
	    if (oldValue.getClass().equals(String.class)) {
		newValue = "";
	    } else if (oldValue.getClass().equals(Boolean.class)) {
		newValue = !(Boolean) oldValue;
	    }
	}
	try {
	    // Only text edits are validated. If the texts are equal, the checks are skipped but doSave
	    // stays true, so the saves below still run.
	    if (newValue != null && newValue.getClass().equals(String.class)
		&& oldValue != null
		&& oldValue.getClass().equals(String.class))
	    {
		// first old text
		final String o = (String) oldValue;
		// second new text
		final String n = (String) newValue;
		String newTestValue = null;
		String obudarkTagAliasNew = null;
		String obudarkTagSetNew = null;
		boolean doSave = true;
		try {
		    if (!n.equals(o)) {
			// test sameNameColumns
			if (doSave
			    && sameNameColumnPositionMap.get(column) != null)
			{
			    // The new text is compared with every row except the edited one. A match puts the
			    // old text back, cancels saving and calls the sameNameColumnInfo hook.
			    for (int r = 0; r < getRowCount(); r++) {
				if (r == convertRowIndexToView(row)) {
				    continue;
				}
				if (n.equals(getValueAt(r, column))) {
				    // new name already exist in same column
				    newTestValue = o;
				    doSave = false;
				    sameNameColumnInfo(column, n, o);
				    break;
				}
			    }
			}
			String s;
			// If testText returns something other than the new text, that result is written back
			// into the cell.
			if (doSave && !(s = testText(row, column, n, o))
			    .equals(n)) {
			    newTestValue = s;
			}
			if (column == tagColumnPosition && doSave) {
			    // A false result accepts the tag chosen in the dialog (tagModifiedConn), updates
			    // references and the tag database, and takes the alias from applyTagSets. A true
			    // result puts the old text back and cancels saving.
			    if (!TagDatabaseDialog.showDialog(project, n, defConnection))
			    {
				final String tag = TagDatabaseDialog.tagModifiedConn;
				try {
				    if (view != null && id != null) {
					if (doSave) {
					    project.getData().db
						.changeReference(o, tag, view,
								 id);
					    project.getData().writeTagDb();
					    try {
						final String obudarkTagAliasAndNew[] = 
						    TagDatabaseDialog
						    .applyTagSets(project,
								  tag);
						// applyTagSets returns the alias first and the set second; an alias that
						// differs from the tag replaces the cell text.
						if (!tag.equals(obudarkTagAliasAndNew[0])) {
						    newTestValue = 
							obudarkTagAliasAndNew[0];
						}
						obudarkTagAliasNew = obudarkTagAliasAndNew[0];
						obudarkTagSetNew = obudarkTagAliasAndNew[1];
					    } catch (final Exception ex) {
					    }

					}
				    }
				} catch (final Exception ex) {
				}
			    } else {
				newTestValue = o;
				doSave = false;
			    }
			}
		    }
		} catch (final Exception ex) {
		    data.printStackTrace(ex);
		}
		if (newTestValue != null || doSave) {
		    // A null edit always writes "" back, even over a value set above to restore the old
		    // text.
		    if (newValueIsNull) {
			newTestValue = "";
		    }
		    final String newTestValue1 = newTestValue;
		    final Boolean doSave1 = doSave;
		    final String obudarkTagAliasNew1 = obudarkTagAliasNew;
		    final String obudarkTagSetNew1 = obudarkTagSetNew;
		    // Runs after the current edit has finished; the row is converted to a view index again
		    // when the task runs. tagAliasSave gets the corrected text if there is one, otherwise
		    // the alias from applyTagSets, which is null outside the tag column.
		    SwingUtilities.invokeLater(new Runnable() {

			@Override
			    public final void run() {
			    try {
				if (newTestValue1 != null) {
				    final int realRow1 = convertRowIndexToView(row);
				    setValueAt(newTestValue1, realRow1, column);
				}
				if (doSave1) {
				    if (newTestValue1 == null) {
					tagAliasSave(row, column,
						     obudarkTagAliasNew1,
						     obudarkTagSetNew1);
				    } else {
					tagAliasSave(row, column,
						     newTestValue1,
						     obudarkTagSetNew1);
				    }
				    tableSave();
				    tableSave(row, column);
				}
			    } catch (final Exception ex) {
				data.printStackTrace(ex);
			    }
			}
		    });
		}
	    } else if (newValue != null && newValue.getClass()
		       .equals(Boolean.class)
		       && oldValue != null
		       && oldValue.getClass().equals(Boolean.class))
	    {
		// first value
		final Boolean b1 = (Boolean) oldValue;
		// second value
		final Boolean b2 = (Boolean) newValue;
		// Boolean and Double edits are not checked; they only call the two save hooks, and only
		// when the value really changed.
		if (b2.booleanValue() != b1.booleanValue()) {
		    SwingUtilities.invokeLater(
					       new Runnable() {

			@Override
			    public final void run() {
			    tableSave();
			    tableSave(row, column);
			}
		    });
		}
	    } else if (newValue != null && newValue.getClass()
		       .equals(Double.class)
		       && oldValue != null
		       && oldValue.getClass().equals(Double.class))
	    {
		// first value
		final Double b1 = (Double) oldValue;
		// second value
		final Double b2 = (Double) newValue;
		if (b2.doubleValue() != b1.doubleValue()) {
		    SwingUtilities.invokeLater(new Runnable() {

			@Override
			    public final void run() {
			    tableSave();
			    tableSave(row, column);
			}
		    });
		}
	    }
	} catch (final Exception ex) {
	    data.printStackTrace(ex);
	}

    }

    /**
     * Inserts the row.
     *
     * @param row <code>int</code>
     */
    protected void insertRow(final int row) {
    }

    /**
     * the info method. If some objects have the same names, the
     * information will be shown.
     *
     * @param column <code>int</code>
     * @param n      <code>String</code>
     * @param old    <code>String</code>
     */
    protected void sameNameColumnInfo(final int column, final String n,
				      final String old)
    {
    }

    /**
     * Info about the editing alias of the objekt or the differences between the
     * temp. defConnection and the final.
     *
     * @param old    <code>String</code> - old
     * @param newDef <code>String</code> - new
     */
    protected void aliasDefConnInfo(final String old, final String newDef) {
    }

    /**
     * Saves the table information.
     */
    protected void tableSave() {
    }

    /**
     * Saves the table information.
     *
     * @param ini <code>int</code>
     * @param end <code>int</code>
     */
    protected void tableSave(final int ini, final int end) {
    }

    /**
     * Saves the table information.
     *
     * @param ini       <code>int</code>
     * @param end       <code>int</code>
     * @param indexRows <code>int</code>
     */
    protected void tableSave(final int ini, final int end,
			     final int indexRows)
    {
    }

    /**
     * Saves the tagAlias.
     *
     * @param row <code>row</code>
     * @param col <code>col</code>
     * @param tag <code>String</code>
     * @param obek <code>String</code>
     */
    protected void tagAliasSave(final int row, final int col,
				final String tag, final String obek)
    {
    }

    /**
     * Runs some instructions before pasting.
     */
    protected void pasteFromClipboardBefore() {
    }

    /**
     * Runs some instructions after pasting.
     */
    protected void pasteFromClipboardAfter() {
    }

    /**
     * Copies the selected rows.
     */
    protected void copySelectedRows() {
    }

    /**
     * Removes the selected rows.
     */
    protected void removeSelectedRows() {
	// The three save hooks run after setVisible returns; the last one covers rows 0 to
	// getRowCount()-1.
	final DeleteRowsJDialog dialog = 
	    new DeleteRowsJDialog(WindowManager.getDefault()
				  .getMainWindow(), true, project, this,
				  tagColumnPosition, view, id);
	final TopComponent projectTC = 
	    WindowManager.getDefault().findTopComponent("ProjectTopComponent"); // NOI18N
	// Centred over ProjectTopComponent when that window is found; otherwise the dialog keeps its
	// default position.
	if (projectTC != null) {
	    dialog.setLocationRelativeTo(projectTC.getRootPane());
	}
	dialog.setVisible(true);
	tableSave();
	tableSave(0, 0);
	tableSave(0, getRowCount() - 1, 0);
    }

    /**
     * This method is called from the tableMouseClicked.
     *
     * @param event  <code>MouseEvent</code> - mouse event listener.
     * @param column <code>int</code> - the column, where mouse
     *               was clicked.
     */
    protected void tableMouseClicked(final MouseEvent event, final int column)
    {
    }

    /**
     * This method is called from the KeyListener.
     *
     * @param event <code>KeyEvent</code>
     * @return <code>Boolean</code>
     */
    protected boolean tableKeyReleased(final KeyEvent event) {
	// Returning true lets the key adapter pass the event on to KeyAdapter; an override can return
	// false to stop that.
	return true;
    }

    /**
     * This method is called from the KeyListener.
     *
     * @param event <code>KeyEvent</code>
     * @return <code>Boolean</code>
     */
    protected boolean tableKeyTyped(final KeyEvent event) {
	// Same contract as tableKeyReleased. The key adapter does not call it at all while a delete is
	// in progress.
	return true;
    }

    /**
     * Tests the changed value of the cell. If <code>newValue</code> is
     * changed, the validation result of the test has to be returned with
     * <code>return</code>. If nothing was changed, <code>newValue</code> will
     * be returned. By default(in the method), only <code>newValue</code> will
     * be returned.
     *
     * @param newValue
     *                <code>String</code> - is text of the same <code>column</code>.
     * @param oldValue
     *                <code>String</code> - is text of the same <code>column</code>.
     * @param row     <code>int</code> - the current row.
     * @param column  <code>int</code> - the current column.
     * @return <code>String</code>
     */
    protected String testText(final int row, final int column,
			      final String newValue,
			      final String oldValue)
    {
	// The default accepts every text. testChangedValue writes back any different result, and the
	// key adapter uses it to decide whether the deleted values are restored.
	return newValue;
    }

    /**
     * The collored column renderer.
     */
    private class ColorBkColumnRenderer extends DefaultTableCellRenderer {

	/** background color. */
	private final Color bkgndColor;

	/**
	 * Creates the renderer.
	 *
	 * @param color <code>Color</code> - background color
	 */
	public ColorBkColumnRenderer(final Color color) {
	    super();
	    bkgndColor = color;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
	 * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	    public Component getTableCellRendererComponent(final JTable table,
								 final Object value,
								 final boolean isSelected,
								 final boolean hasFocus,
								 final int row, final int col)
	{
	    final Component cell = 
		super.getTableCellRendererComponent(table, value,
						    isSelected,
						    hasFocus, row, col);
	    // Only unselected cells get the background and a grid-coloured line on the right and
	    // bottom; selected cells keep the normal highlight.
	    if (!isSelected) {
		cell.setBackground(bkgndColor);

		((JComponent) cell).setBorder(BorderFactory
					      .createMatteBorder(0, 0,
								 1, 1,
								 table.getGridColor()));
	    }
	    return cell;
	}

    }

}
