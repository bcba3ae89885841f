/*
 * Toolbar action that inserts table-opening script code into the JavaScript editor. It builds one
 * link entry preset to type "genericTable" and opens LinkNewJDialog with the shared links and the
 * view name. If the user confirms, each returned entry's options go through
 * openScript.replaceFilter for four filter keys before being pasted.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import objects.AttrOpen;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class openScript$9 implements ActionListener {

    private openScript$1 owner;
    /**
     * Link list received from the creator and passed through to LinkNewJDialog as is.
     */
    private ArrayList links;

    openScript$9(openScript$1 owner, ArrayList links) {
        this.owner = owner;
        this.links = links;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {

        final List<AttrOpen> list = new ArrayList<AttrOpen>();
        final AttrOpen attr = new AttrOpen();
        final AttrOpenData openDataItem = new AttrOpenData();
        openDataItem.type = "genericTable";
        openDataItem.target = 1;
        attr.openData = openDataItem;

        list.add(attr);

        String viewName = owner.script.scriptName;
        // The view name drops the ".svg.js" suffix in any letter case. For example, "Tank.svg.js"
        // becomes "Tank", and a name without the suffix is used whole.
        if (viewName.toLowerCase().endsWith(".svg.js")) {
            viewName = viewName.substring(0, viewName.length() - 7);
        }
        final LinkNewJDialog dlg = new LinkNewJDialog(owner.script.project, list, links, viewName);

        final TopComponent tc2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc2 != null) {
            dlg.setLocationRelativeTo(tc2.getRootPane());
        }

        // The dialog's set flag and getOpens() are read as soon as setVisible returns.
        dlg.setVisible(true);

        if (dlg.set && (dlg.getOpens() != null)) {
            // The counter given to getOptions starts at 1 and goes up by one for each returned
            // entry.
            Integer cislo = 1;
            for (final AttrOpen opn : dlg.getOpens()) {
                try {

                    // The four keys are independent, so the order of the nested replaceFilter
                    // calls does not change the result.
                    CronMakerWidget.pasteTextIntoJSEditor(
                            openScript.replaceFilter(
                                    openScript.replaceFilter(
                                            openScript.replaceFilter(
                                                    openScript.replaceFilter(
                                                            opn.openData.getOptions(cislo++), "timeFrom"), "timeTo"), "timeScale"), "limit"));

                } catch (Exception ex) {
                    // A failure is logged per entry, and the remaining entries are still pasted.
                    data.printStackTrace(ex);
                }
            }
        }
    }

}
