package org.renvimex.myscadaproject.tagsdatabase;

import javax.swing.JDialog;

import org.renvimex.datamodule.tagdb.TagEqJDialog;
import org.openide.windows.WindowManager;

/**
 * Property editor of the tag's read scale (engineering units) in the tags database sheet.
 */
public class EngUnitPropertyEditor extends TagDialogPropertyEditor {

    public EngUnitPropertyEditor() {
        // No tag yet: attachEnv takes it from the edited TagNode or from the row's property.
        super(null);
    }

    @Override
    protected String text() {
        return obj.getEngunit();
    }

    @Override
    protected JDialog dialog() {
        // The modal TagEqJDialog edits the read scale directly in obj.
        return new TagEqJDialog(WindowManager.getDefault().getMainWindow(), true, obj);
    }
}
