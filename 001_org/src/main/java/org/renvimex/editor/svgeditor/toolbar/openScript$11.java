/*
 * Handles the toolbar action that adds a link to a generic chart and pastes the resulting script
 * into the JS editor. LinkNewJDialog is seeded with a single AttrOpen preset to type
 * "genericChart" and target 1, along with the project and script name from parent.this$0. When the
 * dialog comes back with set true, every returned entry becomes options text, has its timeFrom,
 * timeTo, timeScale and limit filters passed through openScript.replaceFilterValue, and is pasted
 * in order.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import objects.AttrOpen;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class openScript$11 implements ActionListener {
    private ArrayList links;
    private openScript$1 parent;

    openScript$11(openScript$1 parent, ArrayList links) {
        this.links = links;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        //show link JDialog
        List<AttrOpen> opens = new ArrayList<AttrOpen>();
        AttrOpen ao = new AttrOpen();
        AttrOpenData aod = new AttrOpenData();
        aod.type = "genericChart";
        aod.target = 1;
        ao.openData = aod;
        opens.add(ao);

        String scrName = parent.this$0.fileName;

        // Case-insensitive check; "trend.svg.js" gives "trend", while "trend.js" stays unchanged.
        if (scrName.toLowerCase().endsWith(".svg.js")) {
            scrName = scrName.substring(0, scrName.length() - 7);
        }

        LinkNewJDialog lnjd = new org.renvimex.editor.svgeditor.open.LinkNewJDialog(parent.this$0.project, opens, links, scrName);
        TopComponent t = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

        // The dialog is centred on ProjectTopComponent only when that window exists.
        if (t != null) {
            JComponent root = t.getRootPane();
            lnjd.setLocationRelativeTo(root);
        }

        lnjd.setVisible(true);
        if ((lnjd.set) && (lnjd.getOpens() != null)) {
            // The 1-based counter gives each returned entry its own number for getOptions.
            Integer ii = 1;
            for (AttrOpen o : lnjd.getOpens()) {

                try {
                    String optionsAfter = o.openData.getOptions(ii++);
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "timeFrom");
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "timeTo");
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "timeScale");
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "limit");
                    CronMakerWidget.pasteTextIntoJSEditor(optionsAfter);
                } catch (Exception ee) {
                    // Errors are logged per entry, so one bad entry does not stop the others being
                    // pasted.
                    data.printStackTrace(ee);
                }
            }
        }

    }

}
