package org.renvimex.myscadaproject.limits;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

import org.renvimex.datamodule.objects.LimitsData;

/**
 * Places that use a tag whose limits changed: object, element, animation and the six change
 * columns (HH, H, keep high, keep low, L, LL). listCheck holds, per row, which of the six is
 * chosen; each row starts with the new critical limit, else the new warning limit, else keep, in
 * both the high and the low group.
 */
public class ChangeLimitTableModel extends AbstractTableModel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/limits/Bundle");
    private final String[] colName = {bundle.getString("OBJECT"), bundle.getString("ELEMENT"), bundle.getString("ANIMATION"),
        bundle.getString("ChangeLimitsJDialog.jButtonHH.text"), bundle.getString("ChangeLimitsJDialog.jButtonH.text"),
        bundle.getString("ChangeLimitsJDialog.jButtonHU.text"), bundle.getString("ChangeLimitsJDialog.jButtonLU.text"),
        bundle.getString("ChangeLimitsJDialog.jButtonL.text"), bundle.getString("ChangeLimitsJDialog.jButtonLL.text")};
    private final List<List<String>> changes;
    public final List<List<Boolean>> listCheck = new ArrayList<>();

    public ChangeLimitTableModel(List<List<String>> changes, LimitsData dataOld, LimitsData dataNew) {
        this.changes = changes;
        for (List<String> row : changes) {
            List<Boolean> checks = new ArrayList<>();
            // Six flags, one per change column: flag i belongs to table column 3 + i, from HH (0)
            // to LL (5).
            for (int i = 0; i < 6; i++) {
                checks.add(false);
            }
            // High group: HH (0) when the new limits have a critical high and the row's HH cell is
            // not empty. Otherwise H (1) under the same rule, otherwise keep high (2). Rows need
            // at least nine cells, because cells 3..8 are read.
            checks.set(dataNew.criticalHigh && !row.get(3).isEmpty() ? 0 : dataNew.warningHigh && !row.get(4).isEmpty() ? 1 : 2, true);
            // Low group, mirrored from the other end: LL is cell 8 and flag 5, L is cell 7 and
            // flag 4, otherwise keep low (3). Each row thus starts with exactly one flag per
            // group.
            checks.set(dataNew.criticalLow && !row.get(8).isEmpty() ? 5 : dataNew.warningLow && !row.get(7).isEmpty() ? 4 : 3, true);
            listCheck.add(checks);
        }
    }

    @Override
    public int getRowCount() {
        return changes.size();
    }

    @Override
    public int getColumnCount() {
        return colName.length;
    }

    @Override
    public String getColumnName(int column) {
        return colName[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Read-only table; the chosen columns live in listCheck, not in the cells.
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        List<String> values = changes.get(row);
        // A row shorter than the columns shows its missing cells as empty text.
        return column < values.size() ? values.get(column) : "";
    }
}
