/*
 * Drag-and-drop handler that lets a tag string be dropped into column 4 of the component's
 * definition table. canImport decides from the drop location and the dragged text; importData runs
 * that check again and then writes the string into the target row.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.renvimex.datamodule.Utility;

class RecipeTopComponent$5 extends TransferHandler {

   final RecipeTopComponent owner;


   RecipeTopComponent$5(RecipeTopComponent component) {
      this.owner = component;
   }

   // Accepts only tags of the selected connection dropped onto column 4.
   public boolean canImport(TransferSupport support) {
      String alias;
      JTable.DropLocation location = (JTable.DropLocation)support.getDropLocation();
      int row = location.getRow();
      int column = location.getColumn();
      if(row >= 0 && column == 4 && support.isDataFlavorSupported(DataFlavor.stringFlavor)) {
         try {
            String text;
            if(!(text = ((String)support.getTransferable().getTransferData(DataFlavor.stringFlavor)).trim()).startsWith("*") && new Utility().isTagOrAlias(text)) {
               // The second @-separated part must equal the selected connection, so Level@PLC1 is
               // accepted only while PLC1 is selected. Text with no @ throws, and the catch
               // returns false.
               return (alias = text.split("@")[1]).equals((String)this.owner.jComboBoxConnection.getSelectedItem());
            }
         } catch (Exception e) {
            return false;
         }

         return false;
      } else {
         return false;
      }
   }

   public boolean importData(TransferSupport support) {
      // Transfers that are not drops, such as paste, are refused.
      if(!support.isDrop()) {
         return false;
      } else {
         JTable.DropLocation location;
         if(this.canImport(support)) {
            location = (JTable.DropLocation)support.getDropLocation();

            try {
               String transferData = (String)support.getTransferable().getTransferData(DataFlavor.stringFlavor);
               // This writes the string exactly as transferred, not the trimmed form that
               // canImport checked. The row comes from the drop location, and the column is always
               // 4.
               this.owner.jTableDefinition.setValueAt(transferData, location.getRow(), 4);
               return true;
            } catch (Exception e) {
               return false;
            }
         } else {
            return false;
         }
      }
   }
}
