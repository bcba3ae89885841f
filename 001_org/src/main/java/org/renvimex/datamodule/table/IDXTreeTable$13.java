package org.renvimex.datamodule.table;

final class IDXTreeTable$13 implements Runnable {
      private int row;
      private int col;
      private IDXTreeTable$12 keyHandler;

      IDXTreeTable$13(IDXTreeTable$12 kh, int row, int col) {
            this.row = row;
            this.col = col;
            keyHandler = kh;
      }

      @Override
      public final void run() {
            // Moves the selection to one cell. The false, false arguments replace the selection
            // instead of toggling or extending it.
            keyHandler.this$0.changeSelection(row, col, false, false);
      }
}
