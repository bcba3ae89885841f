/*
 * Handles the toolbar action that adds a generic link: it shows LinkNewJDialog with one blank
 * AttrOpen. Each confirmed entry with a newWindow gets width and height before it becomes options
 * text, has four filters rewritten and is pasted into the JS editor. Sizes come from the first SVG
 * that yields both dimensions: the target screen's file for "win" or "parwin" opens, then the
 * script's own screen file, then a default of 100 by 100. Values read for the target screen are
 * also stored on that screen's record in the project data.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import objects.AttrOpen;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

final class openScript$9 implements ActionListener {
    private ArrayList links;
    private openScript$1 parent;

    openScript$9(openScript$1 parent, ArrayList links) {
        this.links = links;
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        //show link JDialog
        List<AttrOpen> opens = new ArrayList<AttrOpen>();
        // Unlike the table and chart actions, the seed entry has no preset type or target.
        opens.add(new AttrOpen());

        String scrName = parent.this$0.fileName;
        // Suffix removal ignores case: "main.svg.js" gives "main", which names the script's own
        // screen SVG further down.
        if (scrName.toLowerCase().endsWith(".svg.js")) {
            scrName = scrName.substring(0, scrName.length() - 7);
        }

        LinkNewJDialog lnjd = new LinkNewJDialog(parent.this$0.project, opens, links, scrName);
        TopComponent t = WindowManager.getDefault().findTopComponent("ProjectTopComponent");

        if (t != null) {
            JComponent root = t.getRootPane();
            lnjd.setLocationRelativeTo(root);
        }

        lnjd.setVisible(true);

        // Entries are read only when the dialog reports set and returns a list; ii numbers them
        // from 1.
        if ((lnjd.set) && (lnjd.getOpens() != null)) {
            Integer ii = 1;
            for (AttrOpen o : lnjd.getOpens()) {

                try {

                    // Entries without newWindow skip all sizing and go straight to options text.
                    if (o.openData.newWindow != null) {
                        // a new window: size it from the screen's SVG

                        String sizeW = "";
                        // Both sizes start empty for each entry; empty means not found yet and
                        // lets the next fallback run.
                        String sizeH = "";

                        String screen = "";

                        // A null type or screen skips the target lookup and falls through to the
                        // script's own screen.
                        if ((o.openData.type != null) && (o.openData.screen != null)) {
                            screen = o.openData.screen;

                            if ((o.openData.type.equalsIgnoreCase("win")) || (o.openData.type.equalsIgnoreCase("parwin"))) {
                                // look up the target screen in the project data
                                ProjectData.obrazovka sss = null;
                                // Screens are matched by exact, case-sensitive name and the first
                                // match wins; an unknown name leaves sss null and skips the file
                                // read.
                                for (ProjectData.obrazovka s : parent.this$0.project.getData().obrazovky) {
                                    if (s.name.equals(screen)) {
                                        sss = s;
                                        break;
                                    }
                                }
                                if (sss != null) {
                                    // The file is the screen name plus ".svg" in the project
                                    // folder; screen "pump" reads pump.svg.
                                    File f = new File(parent.this$0.project.getPathProj() + File.separator + screen + ".svg");
                                    if (f.exists()) {

                                        Utility utility = new Utility();
                                        SVGDocument svgDocument = utility.getSvg(f);

                                        if ((svgDocument != null) && (svgDocument.getDocumentElement() != null)) {
                                            Element rootElement = svgDocument.getRootElement();
                                            if (rootElement != null) {
                                                // getAttribute returns an empty string for a missing
                                                // attribute, so an SVG without width or height still
                                                // reaches the fallback below.
                                                sizeW = rootElement.getAttribute("width");
                                                sizeH = rootElement.getAttribute("height");

                                                // The record receives the raw strings and sizeSet
                                                // true even when one of them is empty.
                                                sss.sizeW = sizeW;
                                                sss.sizeH = sizeH;
                                                sss.sizeSet = true;

                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (sizeW.isEmpty() || sizeH.isEmpty()) { // try to find in actual screen size info
                            // Both values are re-read from this file, so a width found for the
                            // target screen without a height is replaced as well.
                            File f = new File(parent.this$0.project.getPathProj() + File.separator + scrName + ".svg");
                            if (f.exists()) {

                                Utility utility = new Utility();
                                SVGDocument svgDocument = utility.getSvg(f);

                                if ((svgDocument != null) && (svgDocument.getDocumentElement() != null)) {
                                    Element rootElement = svgDocument.getRootElement();
                                    if (rootElement != null) {
                                        sizeW = rootElement.getAttribute("width");
                                        sizeH = rootElement.getAttribute("height");
                                    }
                                }
                            }
                        }

                        if (sizeW.isEmpty() || sizeH.isEmpty()) { // make default one
                            sizeW = "100";
                            sizeH = "100";
                        }

                        int scaleW;
                        int scaleH;

                        // Only plain integers parse: "800" gives 800, while "800px" or "50%" falls
                        // back to 100 for that dimension alone.
                        try {
                            scaleW = Integer.parseInt(sizeW);
                        } catch (Exception exInt1) {
                            scaleW = 100;
                        }

                        try {
                            scaleH = Integer.parseInt(sizeH);
                        } catch (Exception exInt2) {
                            scaleH = 100;
                        }

                        // A scale is a percentage of the screen size: 800 by 600 at scale 50 gives
                        // 400 by 300.
                        if (o.openData.newWindow.scale != null) {
                            o.openData.newWindow.width = scaleW * o.openData.newWindow.scale / 100;
                            o.openData.newWindow.height = scaleH * o.openData.newWindow.scale / 100;
                        } else {
                            // Without a scale, explicit sizes are kept only when both are set; if
                            // either is null, both become the full screen size.
                            if ((o.openData.newWindow.width == null) || (o.openData.newWindow.height == null)) {
                                o.openData.newWindow.width = scaleW;
                                o.openData.newWindow.height = scaleH;
                            }
                        }
                    }

                    // getOptions gets the running number; each filter written as a quoted string
                    // starting with = is then unquoted by replaceFilterValue.
                    String optionsAfter = o.openData.getOptions(ii++);
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "timeFrom");
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "timeTo");
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "timeScale");
                    optionsAfter = openScript.replaceFilterValue(optionsAfter, "limit");
                    CronMakerWidget.pasteTextIntoJSEditor(optionsAfter);
                } catch (Exception ee) {
                    // Logged per entry; later entries are still sized and pasted.
                    data.printStackTrace(ee);
                }
            }
        }
    }

}
