/*
 * Sorts table rows while keeping the model's final row, a row reserved for entering a new record,
 * at the bottom in both sort directions. Setting the model replaces the sorter's model wrapper
 * with one that returns each cell as a TableCellValue holding its model row, column and value.
 * getComparator wraps the column comparator in CellValueComparator, which reads those row numbers
 * to recognize the final row before comparing values. useToString returning false makes the sorter
 * pass the wrapped objects to that comparator. The SortController setters do nothing and its
 * getters return fixed answers.
 */
package org.renvimex.datamodule.table;

import java.text.Collator;
import java.util.Comparator;

import javax.swing.DefaultRowSorter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.sort.SortController;
import org.jdesktop.swingx.sort.StringValueProvider;

/**
 *
 * TableRowSorter u ktere je mozno pridat radek pro pridani noveho zaznamu
 */
public class AddRowTableSorter<M extends TableModel>
    extends TableRowSorter<M>
    implements SortController<M> {

    public AddRowTableSorter(M model) {
        super(model);
    }

    /**
     * Equality is identity only, so two sorters over the same model are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setModel(M model) {
        // The superclass installs a fresh model wrapper here, so the cell-value wrapper must be
        // applied after it; TableRowSorter's constructor also goes through setModel, so the
        // wrapper is in place from construction.
        super.setModel(model);
        setModelWrapper(new CellValueModelWrapper(getModelWrapper()));
    }

    @Override
    protected boolean useToString(int column) {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Comparator<?> getComparator(int column) {
        Comparator c = super.getComparator(column);

        // A Collator, the default for String columns, is dropped so such columns fall to the
        // string branch of CellValueComparator, which compares the wrapper's string values with
        // String.compareTo.
        if (c instanceof Collator) {
            c = null;
        }

        return new CellValueComparator(c);
    }

    /**
     * A cell value paired with its model row and column; the row is what lets the comparator
     * single out the final row.
     */
    public class TableCellValue {

        public int row;
        public int column;
        public Object value;

        public TableCellValue(int row, int column, Object value) {
            this.row = row;
            this.column = column;
            this.value = value;
        }
    }

    /**
     * Compares TableCellValue objects; the delegate may be null, and then the cells' string values
     * are compared instead.
     */
    final class CellValueComparator implements Comparator {

        private final Comparator delegate;

        public CellValueComparator(Comparator delegate) {
            this.delegate = delegate;
        }

        /**
         * Returns 1 when the sort key for o1's column is ascending or no key covers that column,
         * and -1 for any other order; o2 is not read.
         */
        @SuppressWarnings("unchecked")
        private int getSortOrder1(TableCellValue o1, TableCellValue o2) {
            int column1 = o1.column;

            SortOrder so = SortOrder.ASCENDING;

            for (RowSorter.SortKey rsk : AddRowTableSorter.this.getSortKeys()) {
                if (rsk.getColumn() == column1) {
                    so = rsk.getSortOrder();

                    break;
                }
            }

            // DefaultRowSorter negates comparator results for a descending key, so with a
            // descending key the final row gets -1 here, the sorter flips it to 1, and the row
            // still lands after all others.
            int result = (so == SortOrder.ASCENDING) ? 1 : -1;

            return result;
        }

        public final int compare(Object _o1, Object _o2) {
            TableCellValue v1 = (TableCellValue) _o1;
            TableCellValue v2 = (TableCellValue) _o2;
            int sort_order = getSortOrder1(v1, v2);

            // The final model row is always ordered after the other value; v1 is checked first, so
            // if both refer to it the result is still sort_order, not 0.
            if (v1.row == getModelWrapper().getRowCount() - 1) {
                return sort_order;
            }

            if (v2.row == getModelWrapper().getRowCount() - 1) {
                return -sort_order;
            }

            if (delegate != null) {
                // Null values sort before any non-null value, and two nulls compare as equal.
                if (v1.value == null) {
                    return ((v2.value == null) ? 0 : -1);
                } else if (v2.value == null) {
                    return 1;
                }

                return delegate.compare(v1.value, v2.value);
            } else {
                // With no delegate, the wrapper's string values are compared with nulls first and
                // then in plain String order, which is case-sensitive.
                String sv1 = getModelWrapper().getStringValueAt(v1.row, v1.column);
                String sv2 = getModelWrapper().getStringValueAt(v2.row, v2.column);

                if (sv1 == null) {
                    return ((sv2 == null) ? 0 : -1);
                } else if (sv2 == null) {
                    return 1;
                }

                return sv1.compareTo(sv2);
            }
        }
    }

    @SuppressWarnings("unchecked")
    final class CellValueModelWrapper<M extends TableModel> extends DefaultRowSorter.ModelWrapper {

        /**
         * Wrapper made by the superclass; every call except getValueAt is passed straight to it.
         */
        private final DefaultRowSorter.ModelWrapper<M, Integer> wrapped;

        public CellValueModelWrapper(DefaultRowSorter.ModelWrapper<M, Integer> modelWrapper) {
            wrapped = modelWrapper;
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
            // Values go out wrapped with their model coordinates so the comparator can check the
            // row.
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
    }

    public void setSortable(boolean sortable) {
        // nepodporuje
    }

    public boolean isSortable() {
        // vzdy ano
        return true;
    }

    public void setSortOrderCycle(SortOrder... order) {
        // nepodporuje
    }

    /**
     * Callers receive null, not an empty array.
     */
    public SortOrder[] getSortOrderCycle() {
        // nepodporuje
        return null;
    }

    public void setStringValueProvider(StringValueProvider provider) {
        // nepodporuje
    }

    public StringValueProvider getStringValueProvider() {
        // nepodporuje
        return null;
    }

    public void setSortOrder(int column, SortOrder order) {
        // nepodporuje
    }

    /**
     * Reports ASCENDING for every column, whatever the sorter's actual sort keys are.
     */
    public SortOrder getSortOrder(int column) {
        // nepodporuje
        return SortOrder.ASCENDING;
    }

    public void resetSortOrders() {
        // nepodporuje
    }
}
