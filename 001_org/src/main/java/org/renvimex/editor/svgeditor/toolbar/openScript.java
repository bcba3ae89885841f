/*
 * Opens a view's script file in the IDE editor and holds helpers that the toolbar actions call.
 * openScriptFile creates a missing file from one of two templates and records the file's project
 * and name. It then either activates an editor window already marked as a script window, or closes
 * other windows for the same path and opens the file anew. The new editor's setup is finished
 * through openScript$1 on a one-shot Swing timer. replaceFilterValue rewrites option text, the two
 * help methods switch the overview window's JS help view, and getAreaShapeDataIDs collects active
 * area ids from a script's SVG.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.google.gson.Gson;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Timer;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.netbeans.api.actions.Savable;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.text.CloneableEditor;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

public class openScript {

    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");

    /**
     * The one-shot timer from the latest call that opened a file; each such call replaces it.
     */
    Timer timer;
    CloneableEditor editor;

    public static Boolean expanded = false;

    final Boolean defaultFalse = false;
    /**
     * Only the last path element, set by openScriptFile, e.g. "main.svg.js" for a file
     * /proj/main.svg.js.
     */
    String fileName = "";
    /**
     * Looked up from the script's parent directory on each openScriptFile call; null before the
     * first call.
     */
    Project project = null;

    /**
     * file must be non-null, and reset must be non-null whenever the file does not exist yet,
     * since it is unboxed in the template choice.
     */
    public void openScriptFile(File file, Boolean createStaticSvgForSafeMode, Boolean create, Boolean reset) {

        // A missing file is created before opening; if writing fails the error is ignored and
        // opening goes ahead with no file on disk.
        if (!file.exists()) {
            try {

                // Default template with empty init, destroy and periodic functions.
                String filecontent = "function init() {\n"
                        + "// initialization code\n"
                        + "\n"
                        + "}\n"
                        + "\n"
                        + "function destroy() {\n"
                        + "// view hide code\n"
                        + "\n"
                        + "}\n"
                        + "\n"
                        + "function periodic() {\n"
                        + "// periodically triggering code\n"
                        + "  \n"
                        + "}\n"
                        + "\n"
                        + "//uncomment to receive objects from other views\n"
                        + "//function renvimexObjectReceived(data){}\n";

                // reset picks the component template instead, defining this.init, this.datarefresh
                // and this.remove.
                if (reset) {
                    filecontent = "\n"
                            + "\n"
                            + "//this function is called when view is loaded\n"
                            + "//you can put all your initialization code here\n"
                            + "//parameter svg is the SVG Document\n"
                            + "//parameter component is the Component element\n"
                            + "//parameter properties are the componens' properties\n"
                            + "//parameter values are filled in values in properties for type object\n"
                            + "//use this.renvimex for renvimex functions\n"
                            + "//all element ids should be used with prefix_id_\n"
                            + "//for example this.renvimex.setText('prefix_id_text0001','value'); \n"
                            + "this.init=function(svg,component,properties,values){\n"
                            + "\n"
                            + " }"
                            + "\n"
                            + "\n"
                            + " //This funcion is called each time\n"
                            + " //new data are avaiable\n"
                            + " //data is array of values\n"
                            + "this.datarefresh=function(data){\n"
                            + "\n"
                            + "\n"
                            + " }"
                            + "\n"
                            + "\n"
                            + "\n"
                            + " //This funcion is called when view is destroyed\n"
                            + " //remove all your created objects here\n"
                            + "this.remove=function(){\n"
                            + "\n"
                            + "\n"
                            + " }"
                            + "\n"
                            + "\n"
                            + "\n"
                            + " //Create custom functions like this\n"
                            + "//this.myFunction=function(parameters){\n"
                            + "// }"
                            + "\n"
                            + "//And call it like this this.myFunction(obj);"
                            + "\n";
                }

                // Written as UTF-8; commons-io creates any missing parent directories first.
                FileUtils.writeStringToFile(file, filecontent, "UTF-8");
            } catch (IOException ex) {
            }
        }
        project = data.getProject(file.getParent());

        String filename = file.getAbsolutePath();
        fileName = file.getName();
        // to check if file already open

        if (!closeScriptWindows(filename)) {
            // Reached only when no marked script window for this path exists, after
            // closeScriptWindows has saved and closed other windows showing it.
            try {
                // toFileObject gives null for a file that is not on disk; that or a missing
                // OpenCookie throws here and is swallowed, and the timer below still starts.
                FileObject dfile2 = FileUtil.toFileObject(file);
                OpenCookie openCookie = dfile2.getLookup().lookup(OpenCookie.class);

                openCookie.open();

            } catch (Exception ex) {

            }

            // The shared static path is set before the timer starts.
            ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
            // openScript$1 gets this instance, the file and both flags; with setRepeats(false) it
            // fires once, 100 ms later on the Swing event thread, after the open request.
            timer = new Timer(100, new openScript$1(this, file, createStaticSvgForSafeMode, create));
            timer.setRepeats(false);
            timer.start();
        }

        // created but never started
        Timer expandedDelay;
        expandedDelay = new Timer(1100, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeScriptWindows(file.getAbsolutePath());
            }
        });
        expandedDelay.setRepeats(false);

    }

    /**
     * Unquotes a filter value written as a string starting with "=":
     * filter["timeFrom"]="=now-3600"; becomes filter["timeFrom"]=now-3600; and script text without
     * such a filter is returned unchanged.
     */
    static String replaceFilterValue(String script, String filterName) {
        // The greedy .+ cannot cross a line break, so the match ends at the last quote on its
        // line; with filter["limit"]="=5", x="b" the value taken is 5", x="b.
        Pattern jsonPropertyPattern = Pattern.compile("filter\\[\"" + filterName + "\"\\]=" + "\"=" + ".+\"");
        Matcher jsonPropertyMatcher = jsonPropertyPattern.matcher(script);

        String match;
        String find;
        // Only the first match is examined, but String.replace then rewrites every identical
        // occurrence of that exact text.
        if (jsonPropertyMatcher.find()) {
            match = jsonPropertyMatcher.group(0);
            if (match != null && !match.isEmpty()) {

                {
                    // Both texts are built with regex escapes and then stripped of backslashes,
                    // giving the literals filter["name"]="= for find and filter["name"]= for
                    // replace.
                    find = "filter\\[\"" + filterName + "\"\\]=";
                    String replace = find;
                    find += "\"=";
                    replace = replace.replace("\\", "");
                    find = find.replace("\\", "");

                    // The match minus the find prefix and its closing quote, e.g. now-3600 in the
                    // example above.
                    String replaceFrom = match.substring(find.length(), match.length() - 1);
                    script = script.replace(find + replaceFrom + "\"", replace + replaceFrom);
                }

            }
        }
        return script;
    }

    /**
     * Collects ActiveAreaData ids from the SVG of a script path by dropping its last three
     * characters, so "/proj/main.svg.js" reads "/proj/main.svg". Any failure returns the ids
     * gathered so far, an empty list at worst.
     */
    public ArrayList<Integer> getAreaShapeDataIDs(String fileName) {
        ArrayList<Integer> IDs = new ArrayList<>();
        NodeList node;
        Element first;
        NodeList child;
        SAXSVGDocumentFactory dom;
        InputStream is = null;
        try {
            is = new FileInputStream(fileName.substring(0, fileName.length() - 3));

            dom = new SAXSVGDocumentFactory(null);

            // Batik parses the open stream and uses the file's URI as the document URI.
            SVGDocument doc = (SVGDocument) dom.createDocument(new File(fileName.substring(0, fileName.length() - 3)).toURI().toASCIIString(), is);

            // Find the active area layer among the root's children.
            node = doc.getRootElement().getChildNodes();
            for (int j = 0; j < node.getLength(); j++) {
                try {
                    // Non-element children such as whitespace text fail this cast and are skipped
                    // by the catch below.
                    first = (Element) node.item(j);
                    // Only the first root child carrying the namespaced layerActiveArea attribute
                    // is scanned; the break after its loop ends the search.
                    if (first.hasAttributeNS("http://www.renvimex.org", "layerActiveArea")) {
                        child = first.getChildNodes();
                        for (int j2 = 0; j2 < child.getLength(); j2++) {
                            try {
                                Element valueFirst = (Element) child.item(j2);
                                String name = valueFirst.getNodeName();

                                // Nested svg elements in the layer are skipped; other elements
                                // count only if their ActiveAreaData JSON is non-empty.
                                if (!name.equalsIgnoreCase("svg")) {
                                    String dataJson = valueFirst.getAttributeNS("http://www.renvimex.org", "ActiveAreaData");
                                    Gson activeAreaDataGson;

                                    if (dataJson != null && !dataJson.isEmpty()) {
                                        ActiveAreaData activeAreaData;
                                        activeAreaDataGson = new Gson();

                                        // Malformed JSON throws, which skips only that element.
                                        activeAreaData = activeAreaDataGson.fromJson(dataJson, ActiveAreaData.class);

                                        if (activeAreaData != null) {
                                            IDs.add(activeAreaData.id);
                                        }
                                    }

                                }
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        // Runs on every path; if the stream never opened, is is null and the resulting exception
        // is swallowed.
        try {
            is.close();
        } catch (Exception e) {
        }

        return IDs;
    }

    /**
     * Sets client property showjshelpview to TRUE on overviewTopComponent and activates that
     * window; nothing happens when the window is absent.
     */
    static void showOverviewJsHelp() {
        try {
            TopComponent overviewWindow = WindowManager.getDefault().findTopComponent("overviewTopComponent");
            if (overviewWindow != null) {
                TopComponent helpjs = overviewWindow;
                helpjs.putClientProperty("showjshelpview", Boolean.TRUE);
                helpjs.requestActive();
            }
        } catch (Exception exM) {
        }

    }

    /**
     * Same as showOverviewJsHelp except for the property key, showjshelpsss.
     */
    static void showOverviewJsHelpSss() {
        try {
            TopComponent overviewWindow = WindowManager.getDefault().findTopComponent("overviewTopComponent");
            if (overviewWindow != null) {
                TopComponent helpjs = overviewWindow;
                helpjs.putClientProperty("showjshelpsss", Boolean.TRUE);
                helpjs.requestActive();
            }
        } catch (Exception exM) {
        }

    }

    /**
     * Checks every opened window in every mode whose tooltip starts with filename, ignoring case.
     * A window with client property mySCRIPT is activated and makes the result true. Any other
     * match is saved through its Savable, if it has one, and closed. The prefix test means
     * "/p/a.js" also matches a tooltip "/p/a.json". The scan continues after a hit, so all
     * matching windows are handled.
     */
    private static Boolean closeScriptWindows(String filename) {

        Boolean opened = false;

        Set<? extends Mode> modesSet = WindowManager.getDefault().getModes();

        for (Mode mode : modesSet) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                String toolTip;
                toolTip = (String) tc.getToolTipText();
                if (toolTip != null) {

                    if (toolTip.toLowerCase().startsWith(filename.toLowerCase())) {
                        if (tc.getClientProperty("mySCRIPT") != null) {
                            opened = true;
                            tc.requestActive();

                        } else {

                            Savable savable = (Savable) tc.getLookup().lookup(Savable.class);

                            if (savable != null) {
                                try {
                                    // A failed save leaves the window open so its unsaved edits
                                    // are kept.
                                    savable.save();

                                } catch (IOException ex) {
                                    continue;
                                }
                            }

                            tc.close();

                        }
                    }
                }
            }
        }
        return opened;
    }

    /**
     * Uses the same case-insensitive tooltip prefix test as closeScriptWindows but changes
     * nothing; returns the last match found across all modes, or null.
     */
    private static TopComponent findOpenedComponent(File file) {
        TopComponent tcStore = null;
        String filename = file.getAbsolutePath();
        Set<? extends Mode> modesSet = WindowManager.getDefault().getModes();

        for (Mode mode : modesSet) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                String toolTip;
                toolTip = (String) tc.getToolTipText();
                if (toolTip != null) {
                    if (toolTip.toLowerCase().startsWith(filename.toLowerCase())) {
                        tcStore = tc;
                    }
                }
            }
        }
        return tcStore;
    }
}
