/*
 * Toolbar action that inserts window-opening script code into the JavaScript editor. It opens
 * LinkNewJDialog with one blank link entry. For each confirmed entry that targets a new window, it
 * works out the window size from SVG root attributes and writes that size into the entry. The
 * entry's options are then passed through openScript.replaceFilter for four filter keys and pasted
 * into the editor.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import objects.AttrOpen;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

final class openScript$8 implements ActionListener {

    private openScript$1 owner;
    private ArrayList links;

    openScript$8(openScript$1 owner, ArrayList links) {
        this.owner = owner;
        this.links = links;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        final List<AttrOpen> list = new ArrayList<AttrOpen>();

        // Unlike the chart and table actions, no type is preset here, so the dialog starts from an
        // empty entry.
        final AttrOpen attr = new AttrOpen();

        list.add(attr);

        String viewName = owner.script.scriptName;
        // Removes the 7-character ".svg.js" suffix in any letter case, so "Main.svg.js" becomes
        // "Main".
        if (viewName.toLowerCase().endsWith(".svg.js")) {
            viewName = viewName.substring(0, viewName.length() - 7);
        }

        final LinkNewJDialog dlg = new LinkNewJDialog(owner.script.project, list, links, viewName);
        final TopComponent tc2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc2 != null) {
            dlg.setLocationRelativeTo(tc2.getRootPane());
        }

        dlg.setVisible(true);

        if (dlg.set && (dlg.getOpens() != null)) {
            Integer cislo = 1;
            for (final AttrOpen opn : dlg.getOpens()) {
                try {

                    // Sizing is done only for entries that have newWindow data; other entries go
                    // straight to the paste step.
                    if (opn.openData.newWindow != null) {
                        String realWidth = "";
                        String realHeight = "";
                        // Sizes come from the target screen only when the entry type is "win" or
                        // "parwin" (in any letter case) and a screen name is set.
                        if ((opn.openData.type != null) && (opn.openData.screen != null) && (opn.openData.type.equalsIgnoreCase("win") || opn.openData.type.equalsIgnoreCase("parwin"))) {
                            // Finds the project screen with the same name and reads its SVG from
                            // the project folder. The width and height found are also cached on
                            // that screen object, with sizeSet marked.
                            for (final ProjectData.obrazovka ob : owner.script.project.getData().obrazovky) {
                                if (ob.name.equals(opn.openData.screen)) {
                                    final File file1 = new File(owner.script.project.getPathProj() + File.separator + opn.openData.screen + ".svg");
                                    if (file1.exists()) {
                                        final SVGDocument doc = new Utility().getSvg(file1);
                                        if ((doc != null) && (doc.getDocumentElement() != null)) {
                                            final Element root = doc.getRootElement();
                                            if (root != null) {
                                                realWidth = root.getAttribute("width");
                                                realHeight = root.getAttribute("height");
                                                ob.sizeW = realWidth;
                                                ob.sizeH = realHeight;
                                                ob.sizeSet = true;
                                            }
                                        }
                                    }
                                    // The search stops at the first screen with a matching name,
                                    // even if its file is missing or unreadable.
                                    break;
                                }
                            }
                        }

                        // DOM getAttribute returns "" for an absent attribute. If the target
                        // screen gave no size, the view's own SVG is tried next and its size is
                        // not cached.
                        if ((realWidth.isEmpty()) || (realHeight.isEmpty())) {
                            final File file1 = new File(owner.script.project.getPathProj() + File.separator + viewName + ".svg");
                            if (file1.exists()) {
                                final SVGDocument doc = new Utility().getSvg(file1);
                                if ((doc != null) && (doc.getDocumentElement() != null)) {
                                    final Element root = doc.getRootElement();
                                    if (root != null) {
                                        realWidth = root.getAttribute("width");
                                        realHeight = root.getAttribute("height");
                                    }
                                }
                            }

                        }

                        // If both sources fail, the size falls back to 100 by 100.
                        if (realWidth.isEmpty() || realHeight.isEmpty()) {
                            realWidth = "100";
                            realHeight = "100";
                        }

                        int w;
                        int h;

                        // Values that are not plain integers fall back to 100 separately for each
                        // side. For example, "800px" gives 100, while a height of "600" still
                        // gives 600.
                        try {
                            w = Integer.parseInt(realWidth);
                        } catch (Exception ex) {
                            w = 100;
                        }
                        try {
                            h = Integer.parseInt(realHeight);
                        } catch (Exception ex) {
                            h = 100;
                        }

                        // Scale is a percentage of the natural size. For example, an 800 by 600
                        // SVG at scale 50 gives a width of 400 and a height of 300.
                        if (opn.openData.newWindow.scale != null) {
                            opn.openData.newWindow.width = w * opn.openData.newWindow.scale / 100;
                            opn.openData.newWindow.height = h * opn.openData.newWindow.scale / 100;
                        } else if (((opn.openData.newWindow.width == null) || (opn.openData.newWindow.height == null))) {
                            opn.openData.newWindow.width = w;
                            opn.openData.newWindow.height = h;
                        }
                    }

                    CronMakerWidget.pasteTextIntoJSEditor(
                            openScript.replaceFilter(
                                    openScript.replaceFilter(
                                            openScript.replaceFilter(
                                                    openScript.replaceFilter(
                                                            opn.openData.getOptions(cislo++), "timeFrom"), "timeTo"), "timeScale"), "limit"));
                } catch (Exception ex) {
                    // An error on one entry is logged and the next entry is still processed.
                    data.printStackTrace(ex);
                }
            }
        }
    }

}
