/*
 * Swing table model that edits the list of Y-axis range markings of a trend visual in place, one
 * row per marking. Columns 1 and 2 hold the range bounds. Columns 3 and 4 both show the marking's
 * colour, as stored text and as a Color derived from that text, and both edit the same field.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;

public class MarkingsTableModel extends AbstractTableModel {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

    /**
     * Shared with the caller; edits write straight into its markings.
     */
    private final ProjectData.advTrendVisual visuals;
    private final String[] colName = {"", bundle.getString("YAXIS-FROM"), bundle.getString("YAXIS-TO"), bundle.getString("COLOR"), ""};
    /**
     * Columns 1 and 2 are declared Double because setValueAt casts the edited value to Double; the
     * editor has to supply Doubles.
     */
    private final Class[] types = {Integer.class, Double.class, Double.class, String.class, Color.class};

    public MarkingsTableModel(ProjectData.advTrendVisual visuals) {
        this.visuals = visuals;
        // Creates the list if missing, so the row methods can use it without a null check.
        if (this.visuals.markings == null)
            this.visuals.markings = new ArrayList<>();
    }

    public int getRowCount() {
        try {
            return visuals.markings.size();
        } catch (Exception e) {
        }
        // Reached only when size() throws, giving an empty table.
        return 0;
    }

    public int getColumnCount() {
        return colName.length;
    }

    public boolean isCellEditable(int row, int col) {
        // Column 0 is read-only, and getValueAt returns null for it.
        if (col > 0) return true;
        return false;
    }

    public String getColumnName(int col) {
        if (col < colName.length)
            return colName[col];
        return "";
    }

    public Class getColumnClass(int col) {
        if (col < colName.length)
            return types[col];
        return String.class;
    }

    public Object getValueAt(int row, int col) {
        ProjectData.advTrendVisualMarking m;
        if (row < visuals.markings.size()) {
            m = visuals.markings.get(row);
            switch (col) {
                case 1:
                    return m.yaxis.from;
                case 2:
                    return m.yaxis.to;
                case 3:
                    return m.color;
                case 4:
                    // Computed from the same text as column 3 on each call, so the two columns
                    // always agree.
                    return new Utility().getColorFromText(m.color, ProjectData.colorYellow);
            }
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // Edits to rows beyond the list are ignored.
        if (row < visuals.markings.size()) {
            Object oldValue = getValueAt(row, col);
            if (oldValue == value) return;
            ProjectData.advTrendVisualMarking m = visuals.markings.get(row);
            switch (col) {
                case 1:
                    m.yaxis.from = (Double) value;
                    break;
                case 2:
                    m.yaxis.to = (Double) value;
                    break;
                case 3:
                // Either colour column may be edited. A Color is converted to text and a String is
                // stored as is; any other value type leaves the colour unchanged.
                case 4:
                    if (value.getClass().equals(Color.class))
                        m.color = new Utility().getTextFromColor((Color) value);
                    else if (value.getClass().equals(String.class)) {
                        m.color = (String) value;
                    }
                    break;
            }
        }
    }
}
