/*
 * Toolbar action that inserts chart-opening script code into the JavaScript editor. It builds one
 * link entry preset to type "genericChart" and passes it to LinkNewJDialog together with the
 * shared link list and the view name. If the user confirms, each returned entry is turned into an
 * options string and passed through openScript.replaceFilter for four filter keys. The result is
 * then pasted into the editor.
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

final class openScript$10 implements ActionListener {

    private openScript$1 owner;
    /**
     * Link list received from the creator and handed unchanged to LinkNewJDialog.
     */
    private ArrayList links;

    openScript$10(openScript$1 owner, ArrayList links) {
        this.owner = owner;
        this.links = links;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        final List<AttrOpen> list = new ArrayList<AttrOpen>();
        final AttrOpen attr = new AttrOpen();
        final AttrOpenData openDataItem = new AttrOpenData();
        openDataItem.type = "genericChart";
        openDataItem.target = 1;
        attr.openData = openDataItem;

        list.add(attr);

        String viewName = owner.script.scriptName;
        // The view name is the script name without its ".svg.js" suffix, matched in any letter
        // case. For example, "Pump.SVG.js" has 11 characters; removing the last 7 gives "Pump".
        if (viewName.toLowerCase().endsWith(".svg.js")) {
            viewName = viewName.substring(0, viewName.length() - 7);
        }
        final LinkNewJDialog dlg = new LinkNewJDialog(owner.script.project, list, links, viewName);
        final TopComponent tc2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc2 != null) {
            dlg.setLocationRelativeTo(tc2.getRootPane());
        }

        // The set flag and getOpens() are read as soon as setVisible returns, so the dialog must
        // have filled them by then.
        dlg.setVisible(true);

        if (dlg.set && (dlg.getOpens() != null)) {
            // Numbering is passed to getOptions and goes up once per entry. The first entry gets 1
            // and the second gets 2.
            Integer cislo = 1;
            for (final AttrOpen opn : dlg.getOpens()) {
                try {
                    CronMakerWidget.pasteTextIntoJSEditor(
                            openScript.replaceFilter(
                                    openScript.replaceFilter(
                                            openScript.replaceFilter(
                                                    openScript.replaceFilter(
                                                            opn.openData.getOptions(cislo++), "timeFrom"), "timeTo"), "timeScale"), "limit"));
                } catch (Exception ex) {
                    // A failure on one entry is logged and the loop goes on to the next entry.
                    data.printStackTrace(ex);
                }
            }
        }
    }

}
