/*
 * Handles keys for an IDXTable. When Delete or Backspace is pressed outside an editor, the
 * selected cell values are stored in the table's listTextPressed. On release, every selected cell
 * is set to "", unless testText refuses to clear a non-empty cell, in which case the stored values
 * are put back. Enter selects again the cell that was selected when the key went down. While
 * keyListenerDelete is set, typed keys are not passed to the table.
 */
package org.renvimex.datamodule.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

final class TableKeyAdapter extends KeyAdapter {

    final IDXTable ma;
    
    TableKeyAdapter(IDXTable ma) {
        super();
        
        this.ma = ma;
    }

    //------------------------------------------------------------------------------  
    @Override
    public final void keyPressed(KeyEvent evt) {

        // Only keys without modifiers are handled. Any modifier, including Shift, skips this and
        // leaves listTextPressed as it was.
        if (evt.getModifiers() == 0) { // netreba zadny control a shift
            ma.listTextPressed = null;

            if ((evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) || (evt.getKeyCode() == KeyEvent.VK_DELETE)) {

                // pokud zmacknu delete a je mimo edit text                 
                if (!ma.isEditing()) {
                        // Values are stored in the same row-then-column order the release handler
                        // uses to restore them. A cell that cannot be read is stored as "".
                        ma.keyListenerDelete = Boolean.TRUE;

                    // zde natahne co je v tabulce       
                    ma.listTextPressed = new ArrayList<>();
                    int[] rows, cols;
                    rows = ma.table.getSelectedRows();
                    cols = ma.table.getSelectedColumns();

                    // ulozi puvodni hodnoty pro pripadne vraceni
                    for (int row : rows) {
                        for (int col : cols) {
                            Object curLine = "";
                            try {
                                curLine = ma.table.getValueAt(row, col);
                            } catch (Exception ex) {
                            }
                            ma.listTextPressed.add(curLine);                            
                        }
                    }
                    return;
                }
            } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                // The row and column are taken before the table's own Enter handling moves the
                // selection. The queued Runnable then selects them again.
                int row = ma.getSelectedRow();
                int col = ma.getSelectedColumn();                

                SwingUtilities.invokeLater(new Runnable() {
                    private int selRow;
                    private int selCol;
                    private TableKeyAdapter adapter;                    
                    
                    {
                        adapter = TableKeyAdapter.this;
                        selRow = row;
                        selCol = col;
                    }
                                        
                    @Override
                    public final void run() {
                            adapter.ma.changeSelection(selRow, selCol, false, false);                        
                    }
                });
                
            }
        }

        super.keyPressed(evt);
    }

    @Override
    public final void keyReleased(KeyEvent evt) {

        if (ma.keyListenerDelete) {
            ma.keyListenerDelete = Boolean.FALSE;
            
            try {
                // Any open editor is stopped, or cancelled if it refuses to stop, before the cells
                // are written.
                if (ma.isEditing()) {
                    TableCellEditor tce = ma.getCellEditor();
                    if (tce != null) {
                        if (!tce.stopCellEditing()) {
                            ma.getCellEditor().cancelCellEditing();
                        }
                    }
                }
            } catch (Exception ex) {
            }
            
            try {                       
                
                // vytahne vybrane rady 
                int[] rows, cols;
                rows = ma.table.getSelectedRows();
                cols = ma.table.getSelectedColumns();

                String curLine;
                
                // verifikuju zda nejaky radek se textem a tim i testuju jestli dam delete
                boolean changeDelete = false;
                // A cell blocks clearing when it holds non-empty text and testText(row, col, "",
                // text) returns non-empty text. With the default testText, which returns "", every
                // cell is cleared.
                for (int row : rows) {
                    for (int col : cols) {
                        Object value = ma.table.getValueAt(row, col);
                        curLine = (value instanceof String) ? (String) value : "";
                        String testtext = ma.testText(row, col, "",curLine);
                        if (!curLine.isEmpty() && !testtext.isEmpty() ) {
                            changeDelete = true;
                        }
                    }
                }

                // vratim zpet radky
                int i = 0;
                // i walks listTextPressed in step with the loops. Without a stored list, every
                // cell gets "" even when clearing was refused.
                for (int row : rows) {
                    for (int col : cols) {                       
                        if(changeDelete && ma.listTextPressed!=null ) {                      
                            try { ma.table.setValueAt(ma.listTextPressed.get(i++), row, col); } catch (Exception ex) { }
                        } else {
                            try { ma.table.setValueAt("", row, col); } catch (Exception ex) { }
                        }
                    }
                }                
            } catch (Exception ex) {
            }
            
            return;            
        }

        // Other key releases go to tableKeyReleased, and its result decides whether the default
        // handling runs.
        if (ma.tableKeyReleased(evt)) {
            super.keyReleased(evt);
        }
    }

    //------------------------------------------------------------------------------  
    @Override
    public final void keyTyped(KeyEvent evt) {

        // Typed characters from a Delete or Backspace press are dropped until the release clears
        // the flag.
        if (!ma.keyListenerDelete) {
            if (ma.tableKeyTyped(evt)) {
                super.keyTyped(evt);
            }
        }
    }
}
