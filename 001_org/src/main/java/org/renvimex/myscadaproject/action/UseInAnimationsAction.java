package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.io.FileUtils;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.gui.UsedAnimDialog;
import org.renvimex.myscadaproject.cookie.UseInAnimationsCookie;

/**
 * Shows the elements of the project's views whose animations name items of this kind (for example the open-view links).
 */
public final class UseInAnimationsAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final UseInAnimationsCookie context;

    public UseInAnimationsAction(UseInAnimationsCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("USE-IN-ANIMATIONS"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HashMap<String, HashMap<String, String>> animMap = new HashMap<String, HashMap<String, String>>();
        Pattern element = Pattern.compile("<[^>]*\\bid=\"([^\"]*)\"[^>]*>");
        File[] views = new File(context.project.getPathProj()).listFiles();
        if (views != null) {
            for (File view : views) {
                if (!view.getName().endsWith(".svg")) {
                    continue;
                }
                try {
                    Matcher m = element.matcher(FileUtils.readFileToString(view, StandardCharsets.UTF_8));
                    while (m.find()) {
                        if (m.group().contains(context.type)) {
                            animMap.computeIfAbsent(view.getName(), k -> new HashMap<String, String>()).put(m.group(1), m.group());
                        }
                    }
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
            }
        }
        UsedAnimDialog dialog = new UsedAnimDialog(WindowManager.getDefault().getMainWindow(), true, context.project, context.type, animMap);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        dialog.setVisible(true);
    }
}
