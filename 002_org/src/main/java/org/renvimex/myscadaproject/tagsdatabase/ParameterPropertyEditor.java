package org.renvimex.myscadaproject.tagsdatabase;

import javax.swing.JDialog;


import org.openide.windows.WindowManager;

/**
 * Property editor of the tag's parameters in the tags database sheet.
 */
public class ParameterPropertyEditor extends TagDialogPropertyEditor {

    /**
     * No tag yet: attachEnv supplies it from the edited node or property.
     */
    public ParameterPropertyEditor() {
        super(null);
    }

    @Override
    protected String text() {
        return obj.getParameter();
    }

    @Override
    protected JDialog dialog() {
        // The modal ParamJDialog edits the parameters directly in obj.
        return new ParamJDialog(WindowManager.getDefault().getMainWindow(), true, obj);
    }
}
