/*
 * Shows a Map from Double to String as a two-column table: the key is the number in column 0 and
 * the text is in column 1. A row number is a position in the map's iteration order, so both
 * getValueAt and setValueAt walk the entries, and the order depends on the map the caller passes
 * in. The model keeps a reference to that map, not a copy, so every edit changes the caller's map.
 */
package org.renvimex.datamodule.table;

import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * the table model.
 */
public class MultipleChoiceTableModel extends AbstractTableModel {

    /** resource bundle. */
    private final ResourceBundle bundle = 
	ResourceBundle.getBundle(
				 "org/renvimex/datamodule/table/Bundle"); // NOI18N
    /** column name array. */
    private final String[] colName = {bundle.getString("VALUE"), // NOI18N
				      bundle.getString("TEXT")}; // NOI18N
    /** type array. */
    private final Class[] types = {Double.class, String.class};
    /** parameter map. */
    private final Map<Double, String> params;

    /**
     * the multiple choice table model.
     *
     * @param p <code>Map</code>
     */
    public MultipleChoiceTableModel(final Map<Double, String> p) {
	params = p;
    }

    @Override
    public int getRowCount() {
	return params.size();
    }

    @Override
    public int getColumnCount() {
	return colName.length;
    }

    @Override
    public boolean isCellEditable(final int row, final int col) {
	return true;
    }

    @Override
    public String getColumnName(final int col) {
	if (col < colName.length) {
	    return colName[col];
	}
	return ""; // NOI18N
    }

    @Override
    public Class getColumnClass(final int col) {
	if (col < colName.length) {
	    return types[col];
	}
	return String.class;
    }

    @Override
    public Object getValueAt(final int row, final int col) {
	int r = 0;
	// A row past the end, or a column other than 0 or 1, gives null.
	for (final Map.Entry<Double, String> ent : params.entrySet()) {
	    if (r++ == row) {
		switch (col) {
		case 0:
		    return ent.getKey();
		case 1:
		    return ent.getValue();
		}
	    }
	}
	return null;
    }

    @Override
    public void setValueAt(final Object value, final int row,
			   final int col)
    {
	int r = 0;
	for (final Map.Entry<Double, String> ent : params.entrySet()) {
	    if (r++ == row) {
		switch (col) {
		case 0:
		    // Changing a key moves the text to the new key and removes the old one; for example
		    // 2.0→"Off" becomes 3.0→"Off". A key that already exists is ignored. Afterwards the
		    // row order can change.
		    if (!params.containsKey((Double) value)) {
			params.put((Double) value,
				   ent.getValue());
			params.remove(ent.getKey());
		    }
		    break;
		case 1:
		    ((Map.Entry) ent).setValue(value);
		    break;
		}
		// Fired for every row that is found, including when a key change was ignored.
		fireTableDataChanged();
		return;
	    }
	}
    }
}
