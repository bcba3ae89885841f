/*
 * Sorts table rows while keeping the model's last row, the add row, at the bottom in either
 * direction. setModel wraps the sorter's model wrapper so that getValueAt returns TableCellValue
 * objects carrying the row and column. Because useToString returns false, the sorter passes those
 * objects to the comparator from getComparator. RowComparator checks for the last row first, then
 * uses the column's own comparator, or the wrapper's string values when there is none or it is a
 * Collator. The SortController methods return fixed answers and ignore their arguments.
 */
package org.renvimex.datamodule.table;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.sort.SortController;
import org.jdesktop.swingx.sort.StringValueProvider;

public class AddRowTableSorter<M extends TableModel> extends TableRowSorter<M> implements SortController<M> {

    public AddRowTableSorter(M model) {
        super(model);
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so two sorters over the same model are never equal.
        return this == o;
    }


    @Override
    public void setModel(M model) {
        super.setModel(model);

        // Wrapping has to follow super.setModel, which installs the wrapper that gets wrapped; the
        // constructor's model also comes through here.
        setModelWrapper(new AddRowModelWrapper<>(getModelWrapper()));
    }

    @Override
    protected boolean useToString(int column) {
        // Returning false keeps the sorter comparing getValueAt results, which are the
        // TableCellValue wrappers, rather than strings.
        return false;
    }

    @Override
    public Comparator<?> getComparator(int column) {
        Comparator<?> comparator = super.getComparator(column);
        // A Collator cannot compare TableCellValue wrappers. Dropping it makes RowComparator fall
        // back to string values, which are compared with String.compareTo rather than locale
        // rules.
        if (comparator instanceof Collator) {
            comparator = null;
        }
        return new RowComparator(comparator);
    }




    @Override
    public void setSortable(boolean sortable) {
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public void setSortOrderCycle(SortOrder... order) {
    }

    @Override
    public SortOrder[] getSortOrderCycle() {
        return null;
    }

    @Override
    public void setStringValueProvider(StringValueProvider stringValueProvider) {
    }

    @Override
    public StringValueProvider getStringValueProvider() {
        return null;
    }

    @Override
    public void setSortOrder(int column, SortOrder order) {
    }

    @Override
    public SortOrder getSortOrder(int column) {
        return SortOrder.ASCENDING;
    }

    @Override
    public void resetSortOrders() {
    }


    // keeps the last (add) row at the end regardless of the sort order
    private final class RowComparator implements Comparator {

        public RowComparator(Comparator comparator) {
            this.delegate = comparator;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            TableCellValue first = (TableCellValue) o1;
            TableCellValue second = (TableCellValue) o2;
            SortOrder sortOrder = SortOrder.ASCENDING;
            // Finds this column's direction among the current sort keys, defaulting to ascending
            // if the column is absent.
            for(RowSorter.SortKey key : (List<RowSorter.SortKey>) getSortKeys()) {
                if(key.getColumn()==first.column) {
                    sortOrder = key.getSortOrder();
                    break;
                }
            }
            // DefaultRowSorter negates results for descending keys, and multiplying by modifier
            // cancels that, so the last row compares as greater in both directions. Example: when
            // sorting descending with first as the last row, this returns -1, the sorter negates
            // it to 1, and the row stays last.
            int modifier = sortOrder == SortOrder.ASCENDING ? 1 : -1;
            if (first.row == getModelWrapper().getRowCount() - 1) {
                return modifier;
            }
            if (second.row == getModelWrapper().getRowCount() - 1) {
                return -modifier;
            }
            if (delegate != null) {
                // Null values sort before non-null ones.
                if (first.value == null || second.value == null) {
                    return first.value == null ? (second.value == null ? 0 : -1) : 1;
                }
                return delegate.compare(first.value, second.value);
            } else {
                String string1 = getModelWrapper().getStringValueAt(first.row, first.column);
                String string2 = getModelWrapper().getStringValueAt(second.row, second.column);
                if (string1 == null) {
                    return string2 == null ? 0 : -1;
                } else if (string2 == null) {
                    return +1;
                } else {
                    return string1.compareTo(string2);
                }
            }
        }

        private final Comparator delegate;
    }


    // wraps cell values together with their row and column
    private final class AddRowModelWrapper<M extends TableModel> extends DefaultRowSorter.ModelWrapper {

        public AddRowModelWrapper(DefaultRowSorter.ModelWrapper<M, Integer> wrapper) {
            wrapped = wrapper;
        }

        @Override
        public final int getColumnCount() {
            return wrapped.getColumnCount();
        }

        @Override
        public final int getRowCount() {
            return wrapped.getRowCount();
        }

        @Override
        public final String getStringValueAt(int row, int column) {
            return wrapped.getStringValueAt(row, column);
        }

        @Override
        public final Object getValueAt(int row, int column) {
            // Wrapping every value with its coordinates lets RowComparator recognise the last row.
            return new TableCellValue(row, column, wrapped.getValueAt(row, column));
        }

        @Override
        public final Object getIdentifier(int index) {
            return wrapped.getIdentifier(index);
        }

        @Override
        public final Object getModel() {
            return wrapped.getModel();
        }

        private final DefaultRowSorter.ModelWrapper<M, Integer> wrapped;
    }

    public class TableCellValue {

        public TableCellValue(int row, int column, Object value) {
            this.row = row;
            this.column = column;
            this.value = value;
        }

        public int row;
        public int column;
        public Object value;
    }

}
