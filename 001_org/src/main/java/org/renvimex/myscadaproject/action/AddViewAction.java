/*
 * Creates a new view as an SVG file in the project folder and registers it. actionPerformed picks
 * a free default name, optionally lets the user change it through askName, and rejects a name that
 * already has a view. It then writes a blank SVG sized from the project setting, re-reads and
 * writes the view list, and selects the new node. Nothing is written when a name check fails, and
 * the view list is left alone when the file write fails.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.AddViewCookie;

/**
 * Adds an empty view (an SVG of the project's new view size) to the project.
 */
public final class AddViewAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddViewCookie context;

    public AddViewAction(AddViewCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-VIEW"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ProjectData pd = context.project.getData();
        List<String> taken = new ArrayList<String>();
        for (ProjectData.obrazovka o : pd.obrazovky) {
            taken.add(o.name);
        }
        // n starts just past the number of known views and rises until neither the view list nor
        // viewExist reports the name. For example, views numbered 1 and 3 start n at 3, which is
        // taken, so the default becomes the VIEW text followed by 4.
        int n = taken.size() + 1;
        while (taken.contains(bundle.getString("VIEW") + n) || new Utility().viewExist(context.project, bundle.getString("VIEW") + n)) {
            n++;
        }
        String defName = bundle.getString("VIEW") + n;
        // When showDialog is false, the computed default is used directly, without asking the
        // user.
        String name = context.showDialog ? askName(bundle.getString("ADD-VIEW"), defName, taken) : defName;
        if (name == null) {
            return;
        }
        Utility utility = new Utility();
        // This second check catches a typed name that is absent from the in-memory list but still
        // reported by viewExist.
        if (utility.viewExist(context.project, name)) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("NAME-S-EXISTS"), name), bundle.getString("ADD-VIEW"), JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return;
        }
        // The setting is split on x, semicolon or comma. "1280x800" gives 1280 by 800, and "1280 x
        // 800" works too because pieces are trimmed. A null setting, "1280x" (split drops the
        // trailing empty piece) or three pieces fall back to 1024 by 768.
        String[] size = (pd.settings.newViewSize == null ? "" : pd.settings.newViewSize).split("[x;,]");
        String width = size.length == 2 ? size[0].trim() : "1024";
        String height = size.length == 2 ? size[1].trim() : "768";
        try {
            // The file is named after the view plus ".svg" and is written in UTF-8 in the project
            // folder. FileUtils.writeStringToFile replaces any existing file of that name.
            FileUtils.writeStringToFile(new File(context.project.getPathProj(), name + ".svg"),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"" + width + "\" height=\"" + height + "\" viewBox=\"0 0 " + width + " " + height + "\">\n</svg>\n",
                    StandardCharsets.UTF_8);
        } catch (IOException ex) {
            // On failure the stack trace is printed and the action stops before the project data
            // is re-read or written.
            data.printStackTrace(ex);
            return;
        }
        // readSVGs runs once the file exists, and writeSVG follows, before the tree is asked to
        // show and select the view.
        pd.readSVGs();
        pd.writeSVG();
        utility.showElement(context.project, "Views");
        utility.selectNode(context.project, "Views", name, null, null, ProjectData.TypeProject);
    }

    /** Asks for the name of the new item; returns null when cancelled or the name is taken. */
    private String askName(String title, String defName, List<String> taken) {
        // The cast result is null on cancel; blank input is treated the same way below.
        String name = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ENTER-NEW-NAME"), title, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("info100"), null, defName);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        name = new Utility().removeDoubleSpace(name.trim());
        // The comparison uses the trimmed, removeDoubleSpace-processed name and is case-sensitive.
        if (taken.contains(name)) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("NAME-S-EXISTS"), name), title, JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return null;
        }
        return name;
    }
}
