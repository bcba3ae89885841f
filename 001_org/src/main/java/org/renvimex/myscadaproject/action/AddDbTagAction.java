package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.datamodule.tagdb.AddTagJDialog;
import org.renvimex.myscadaproject.cookie.AddDbTagCookie;
import org.renvimex.myscadaproject.tagsdatabase.TagsDatabaseTopComponent;

/**
 * Opens the tag database editor of the project, where tags are added; for a connection of that
 * editor it opens the add-tag dialog.
 */
public final class AddDbTagAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddDbTagCookie context;

    public AddDbTagAction(AddDbTagCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-DB-TAG"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (context.connection != null) {
            // Add mode without a tag panel: the tag field starts as "@connection" and OK writes
            // the tag to tag.db; the dialog then asks the tags database window to show it.
            TagObj obj = new TagObj();
            // The tag path and the alias set below both use the same "@" + connection prefix.
            obj.setTreeTagUnit(new TreeTagUnit("", "@" + context.connection));
            AddTagJDialog dlg = new AddTagJDialog(WindowManager.getDefault().getMainWindow(), true, null, context.project, obj, null, context.connection, "", null, true, true, true, -1, -1);
            dlg.setTagAlias("@" + context.connection, "", "");
            dlg.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
            dlg.setVisible(true);
            return;
        }
        // Reuses an editor already open for this same project, matched by object identity. Editors
        // of other projects are skipped, so one project gets at most one editor.
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc instanceof TagsDatabaseTopComponent && ((TagsDatabaseTopComponent) tc).getProject() == context.project) {
                    tc.open();
                    tc.requestActive();
                    return;
                }
            }
        }
        // No editor is open for this project, so a new one is created and focused.
        TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(context.project);
        tc.open();
        tc.requestActive();
    }
}
