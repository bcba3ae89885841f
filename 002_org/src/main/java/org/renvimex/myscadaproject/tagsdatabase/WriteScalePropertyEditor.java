package org.renvimex.myscadaproject.tagsdatabase;

import javax.swing.JDialog;

import org.renvimex.datamodule.tagdb.ScaleJDialog;
import org.openide.windows.WindowManager;

/**
 * Property editor of the tag's write scale in the tags database sheet.
 */
public class WriteScalePropertyEditor extends TagDialogPropertyEditor {

    public WriteScalePropertyEditor() {
        super(null);
    }

    @Override
    protected String text() {
        return obj.getWriteScaleText();
    }

    @Override
    protected JDialog dialog() {
        // Modal dialog on the main window, given the same obj whose write scale text() shows.
        return new ScaleJDialog(WindowManager.getDefault().getMainWindow(), true, obj);
    }
}
