package org.renvimex.editor.svgeditor.propertyview;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.editors.TagAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.TagAnimPropertyEditorComponent;
import org.renvimex.editor.svgeditor.editors.propertiesTagSupportReadWrite;
import org.renvimex.editor.svgeditor.editors.propertiesTagSupportReadWriteComponent;

/**
 * Subclass TransferHandler to enable drag-and.-copy operations between rows of the same table
 */
public class TableRowTransferHandler extends TransferHandler {

    private JTable table = null;

    /**
     * Constructor
     *
     * @param table parent table
     */
    public TableRowTransferHandler(JTable table) {
        this.table = table;
    }

    /**
     * Create a Transferable to use as the source for a data transfer (called from source (drag))
     *
     * @param c source component
     * @return Transferable with an empty string
     */
    @Override
    protected Transferable createTransferable(JComponent c) {
        // The payload is empty, so a drag within the table carries no row data; importData only
        // acts on text dropped from outside, such as a tag name.
        Transferable ret = new StringSelection("");
        return ret;
    }

    /**
     * Returns whether or not the drop can be accepted; every drop is accepted
     *
     * @param support transfer support
     * @return boolean
     */
    @Override
    public boolean canImport(TransferHandler.TransferSupport support) {
        return true;
    }

    /**
     * Returns an object that establishes the source actions that this component supports by default. This can be
     * queried, primarily by the TransferHandler.
     *
     * @param c source component
     * @return int
     */
    @Override
    public int getSourceActions(JComponent c) {
        return TransferHandler.COPY_OR_MOVE;
    }

    /**
     * Sets the first word of the dropped text as the tag of the property in the target row.
     *
     * @param support transfer support
     * @return always false
     */
    @Override
    public boolean importData(TransferHandler.TransferSupport support) {
        try {
            JTable targetTable = (JTable) support.getComponent();
            JTable.DropLocation dLocation = (JTable.DropLocation) support.getDropLocation();
            int row = dLocation.getRow();
            int rowCount = table.getModel().getRowCount();
            // A drop past the end or with no row index is clamped to rowCount, which is itself out
            // of range; getValueAt then throws and the exception is logged below.
            if (row < 0 || row > rowCount) {
                row = rowCount;
            }
            targetTable.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            Transferable t = support.getTransferable();
            String str = (String) t.getTransferData(DataFlavor.stringFlavor);
            // Only the first space-separated word is used; for example, "Tank1 level" sets the tag
            // "Tank1".
            String[] s = str.split(" ");
            String value = s[0];
            if (value.isEmpty()) {
                return false;
            }
            Object anyProp = targetTable.getValueAt(row, 0);
            // An exact class match is used, so subclasses of either property type are ignored.
            if (anyProp.getClass() == propertiesTagSupportReadWrite.class) {
                propertiesTagSupportReadWrite alPro = (propertiesTagSupportReadWrite) anyProp;
                TagAnimPropertyEditor editor = (TagAnimPropertyEditor) alPro.getPropertyEditor();
                editor.setAsText(value);

            } else if (anyProp.getClass() == propertiesTagSupportReadWriteComponent.class) {
                propertiesTagSupportReadWriteComponent alPro = (propertiesTagSupportReadWriteComponent) anyProp;
                TagAnimPropertyEditorComponent editor = (TagAnimPropertyEditorComponent) alPro.getPropertyEditor();
                editor.setAsText(value);

            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        // Reporting false even on success tells Swing no data was imported, so the source never
        // removes anything after a MOVE.
        return false;
    }

    /**
     * Invoked after data has been exported; resets the cursor of the table after a move or a cancelled transfer.
     *
     * @param c source component
     * @param transferable transferred data
     * @param action performed action
     */
    @Override
    protected void exportDone(JComponent c, Transferable transferable, int action) {
        // A COPY leaves the cursor unchanged here; importData already resets the target table's
        // cursor.
        if ((action == TransferHandler.MOVE) || (action == TransferHandler.NONE)) {
            table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
