package org.renvimex.datamodule.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.renvimex.datamodule.data;

class IDXTreeTable$5 extends AbstractAction {

      final IDXTreeTable treeTable;

      IDXTreeTable$5(IDXTreeTable treeTable) {
            super();
            this.treeTable = treeTable;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
            try {
                  TableCellListener tcl1 = (TableCellListener) e.getSource();
                  // Passes a finished cell edit to testChangedValue. The event source must be the
                  // TableCellListener; any failure, including another source type, is only
                  // printed.
                  treeTable.testChangedValue(tcl1.getOldValue(), tcl1.getNewValue(), tcl1.getRow(), tcl1.getColumn());
            } catch (Exception ex) {
                  data.printStackTrace(ex);
            }
      }
}
