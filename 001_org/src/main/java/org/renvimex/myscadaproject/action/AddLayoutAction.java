/*
 * Adds a named layout to the project's layout list. actionPerformed gathers the existing names,
 * obtains a new name through askName, appends a new Layout and writes the list out with writeSVG.
 * It then reveals and selects the node under "Layouts". Nothing changes when askName returns null.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.AddLayoutCookie;

/**
 * Adds a layout to the project.
 */
public final class AddLayoutAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddLayoutCookie context;

    public AddLayoutAction(AddLayoutCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-LAYOUT"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ProjectData pd = context.project.getData();
        List<String> taken = new ArrayList<String>();
        // The list is cast through the raw List type to List<Layout>. An element that is not a
        // Layout would fail with ClassCastException inside this loop.
        for (Layout l : (List<Layout>) (List) pd.layouts.list) {
            taken.add(l.name);
        }
        // With four layouts, the default is the LAYOUT text followed by 5; askName still checks it
        // like any typed name.
        String name = askName(bundle.getString("ADD-LAYOUT"), bundle.getString("LAYOUT") + (taken.size() + 1), taken);
        if (name == null) {
            return;
        }
        Layout layout = new Layout();
        layout.name = name;
        pd.layouts.list.add(layout);
        // writeSVG is the call this action uses to write the layout list after the in-memory add.
        pd.writeSVG();
        Utility utility = new Utility();
        utility.showElement(context.project, "Layouts");
        utility.selectNode(context.project, "Layouts", name, null, null, ProjectData.TypeProject);
    }

    /** Asks for the name of the new item; returns null when cancelled or the name is taken. */
    private String askName(String title, String defName, List<String> taken) {
        // The cast result is null on cancel; blank input is treated the same way below.
        String name = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ENTER-NEW-NAME"), title, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("info100"), null, defName);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        name = new Utility().removeDoubleSpace(name.trim());
        // The check uses the trimmed, removeDoubleSpace-processed name, and List.contains compares
        // case-sensitively.
        if (taken.contains(name)) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("NAME-S-EXISTS"), name), title, JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return null;
        }
        return name;
    }
}
