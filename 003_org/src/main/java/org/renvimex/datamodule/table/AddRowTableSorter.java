/*
 * Row sorter for a table whose last model row is an add row that must stay at the bottom. The
 * model wrapper hands each cell value to the comparators as a TableCellValue carrying its row and
 * column. getComparator wraps every column comparator in TableCellComparator, which places that
 * row after all others. The SortController methods keep no state: isSortable is true, getSortOrder
 * reports ascending, the setters ignore their arguments, and getStringValueProvider and
 * getSortOrderCycle return null.
 */
package org.renvimex.datamodule.table;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.sort.SortController;
import org.jdesktop.swingx.sort.StringValueProvider;

public class AddRowTableSorter<M extends TableModel> extends TableRowSorter<M> implements
        SortController<M> {
  
  /**
   * super.setModel installs a fresh wrapper, so wrapping must come after it. The constructor's
   * super(model) also runs this override, so the wrapper is in place from the start.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void setModel(M model) {
    super.setModel(model);
    setModelWrapper(new SortModelWrapper<M>(getModelWrapper()));
  }
  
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
   * Delegates everything except getValueAt, which bundles the value with its row and column so the
   * comparator can spot the add row and look up the column's sort order.
   */
  final class SortModelWrapper<M extends TableModel> extends DefaultRowSorter.ModelWrapper {
    private final DefaultRowSorter.ModelWrapper<M, Integer> delegate;
    
    public SortModelWrapper(DefaultRowSorter.ModelWrapper<M, Integer> wrapper) {
      super();
      this.delegate = wrapper;
    }
    
    @Override
    public final int getColumnCount() {
      return delegate.getColumnCount();
    }
    
    @Override
    public final int getRowCount() {
      return delegate.getRowCount();
    }
    
    @Override
    public final String getStringValueAt(int row, int column) {
      return delegate.getStringValueAt(row, column);
    }
    
    @Override
    public final Object getValueAt(int row, int column) {
      return new TableCellValue(row, column, delegate.getValueAt(row, column));
    }
    
    @Override
    public final Object getIdentifier(int row) {
      return delegate.getIdentifier(row);
    }
    
    @Override
    public final Object getModel() {
      return delegate.getModel();
    }
    
  }
  
  public AddRowTableSorter(M model) {
    super(model);
  }
  
  @Override
  public void setSortable(boolean flag) {
    
  }
  
  @Override
  public boolean isSortable() {
    return true;
  }
  
  @Override
  public boolean equals(Object obj) {
    return this == obj;
  }
  
  @Override
  public StringValueProvider getStringValueProvider() {
    return null;
  }
  
  @Override
  public void setStringValueProvider(StringValueProvider provider) {
    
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
  
  @Override
  public void setSortOrderCycle(SortOrder... order) {
    
  }
  
  @Override
  public SortOrder[] getSortOrderCycle() {
    return null;
  }
  
  /**
   * false makes the sorter pass getValueAt results, the TableCellValue objects, to the comparator
   * instead of strings; the casts in compare depend on this.
   */
  @Override
  protected boolean useToString(int column) {
    return false;
  }
  
  // keeps the last model row (the "add row") at the bottom regardless of sort order
  final class TableCellComparator implements Comparator {
    
    private final Comparator comparator;
    
    public TableCellComparator(Comparator comparator) {
      this.comparator = comparator;
    }
    
    /**
     * ko follows the column's order so the add row ends up last either way. When descending, ko is
     * -1 and compare returns -1 for that row, and the sorter's reversal for descending turns this
     * into 1. Null values sort before non-null ones, and without a comparator the wrapper's string
     * values are compared.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final int compare(Object o1, Object o2) {
      TableCellValue c1 = (TableCellValue) o1;
      TableCellValue c2 = (TableCellValue) o2;
      
      SortOrder order = SortOrder.ASCENDING;
      // Uses the first sort key on this column; a column with no key counts as ascending.
      List<? extends SortKey> keys = getSortKeys();
      for (SortKey key : keys) {
        if (key.getColumn() == c1.column) {
          order = key.getSortOrder();
          break;
        }
      }
      
      int ko = 1;
      if (order == SortOrder.ASCENDING) ko = 1;
      else ko = -1;
      
      if (c1.row == (getModelWrapper().getRowCount() - 1)) {
        return ko;
      }
      if (c2.row == (getModelWrapper().getRowCount() - 1)) {
        return -ko;
      }
      
      if (comparator != null) {
        if (c1.value == null || c2.value == null) {
          return c1.value == null ? (c2.value == null ? 0 : -1) : 1;
        }
        return comparator.compare(c1.value, c2.value);
      }
      String s1 = getModelWrapper().getStringValueAt(c1.row, c1.column);
      String s2 = getModelWrapper().getStringValueAt(c2.row, c2.column);
      if (s1 == null) {
        if (s2 != null) {
          return -1;
        }
      } else if (s2 == null) {
        return 1;
      } else {
        return s1.compareTo(s2);
      }
      return 0;
    }
    
  }
  
  /**
   * Drops the Collator TableRowSorter gives String columns, so those columns fall back to
   * comparing getStringValueAt results with String.compareTo.
   */
  @Override
  public Comparator<?> getComparator(int column) {
    Comparator<?> comparator = super.getComparator(column);
    if (comparator instanceof Collator) comparator = null;
    return new TableCellComparator(comparator);
  }
}
