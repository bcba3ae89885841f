/*
 * Opens a script file in the IDE editor. If the file does not exist, a template is written first.
 * Matching editor windows are reused or closed, and a delayed listener is then scheduled to finish
 * setting up the editor. The package-private fields scriptName, project and editor hold per-script
 * state. Static helpers are shared with the toolbar listeners: replaceFilter rewrites filter
 * assignments in generated code, and the two help-view methods tell the overview window which help
 * to show. A separate method reads the active-area IDs from the SVG that belongs to a script.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.google.gson.Gson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Timer;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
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

    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");//$NON-NLS-1$

    /**
     * Holds the one-shot start-up timer, so the object that scheduled it keeps a reference to it.
     */
    Timer pendingTimer;
    CloneableEditor editor;
    public static Boolean expanded = false;

    final Boolean noFlag = false;

    /**
     * Set on every call to openScriptFile. They hold the file's bare name and the project found
     * from its folder.
     */
    String scriptName = "";
    Project project = null;

    public void openScriptFile(final File file, final Boolean flag, final Boolean target, final Boolean fromNew) {

        // A missing file is created from a template, so the open step below always has a file on
        // disk. A write failure is ignored, and opening still goes ahead.
        if (file.exists() == false) {
            try {
                String act = "function init() {\n"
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

                // A true fromNew selects the component-style template with init, datarefresh and
                // remove. Otherwise the template has init, destroy and periodic functions.
                if (fromNew) {
                    act = "\n"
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
                            + " }\n"
                            + "\n"
                            + " //This funcion is called each time\n"
                            + " //new data are avaiable\n"
                            + " //data is array of values\n"
                            + "this.datarefresh=function(data){\n"
                            + "\n"
                            + "\n"
                            + " }\n"
                            + "\n"
                            + "\n"
                            + " //This funcion is called when view is destroyed\n"
                            + " //remove all your created objects here\n"
                            + "this.remove=function(){\n"
                            + "\n"
                            + "\n"
                            + " }\n"
                            + "\n"
                            + "\n"
                            + " //Create custom functions like this\n"
                            + "//this.myFunction=function(parameters){\n"
                            + "// }\n"
                            + "//And call it like this this.myFunction(obj);\n";
                }
                FileUtils.writeStringToFile(file, act, "UTF-8"); //$NON-NLS-1$
            } catch (IOException ex) {
            }
        }

        // The project is looked up from the file's parent folder. It is stored before any window
        // work, so listeners created below can read it.
        project = data.getProject(file.getParent());
        final String file2 = file.getAbsolutePath();
        scriptName = file.getName();

        // An existing window marked "mySCRIPT" for this path is brought forward, and no second
        // editor is opened. Other windows whose tooltip starts with this path are saved and closed
        // first.
        if (focusOrCloseScriptWindows(file2) == false) {

            try {
                // Any failure, including a missing FileObject or OpenCookie, is swallowed. The
                // path and timer setup below still run.
                final FileObject fo = FileUtil.toFileObject(file);
                final OpenCookie cookie = fo.getLookup().lookup(
                        OpenCookie.class);
                cookie.open();
            } catch (final Exception e2) {
            }

            ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
            // After 100 ms the listener runs once with this object, the file, the flag and the
            // target.
            pendingTimer = new Timer(100, new openScript$1(this, file, flag, target));
            pendingTimer.setRepeats(false);
            pendingTimer.start();
        }

        final Timer t2 = new Timer(1100, new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent arg0) {
                focusOrCloseScriptWindows(file.getAbsolutePath());
            }
        });
        t2.setRepeats(false);
    }

    // Turns filter['par']="=value" into filter['par']=value
    static String replaceFilter(String txt, final String par) {
        // Example for par "limit": the text filter['limit']="=10" matches. The fixed prefix
        // filter['limit']=" is 18 characters long once the escapes are removed, so the value
        // extracted is 10 and the text becomes filter['limit']=10. The pattern's .+ is greedy, so
        // the value runs to the last double quote on that line.
        String regStart = "filter\\['" + par + "'\\]=";
        String regEnd = regStart + "\"=";
        Pattern p = Pattern.compile(regEnd + ".+\"");
        Matcher m = p.matcher(txt);
        if (m.find()) {
            String fnd = m.group(0);
            if ((fnd != null) && (fnd.isEmpty() == false)) {
                regStart = regStart.replace("\\", "");
                regEnd = regEnd.replace("\\", "");
                // The value lies between the fixed prefix and the closing quote, which is why one
                // character is cut from the end.
                fnd = fnd.substring(regEnd.length(), fnd.length() - 1);
                // String.replace changes every copy of the exact matched text, not only the first
                // one.
                txt = txt.replace(regEnd + fnd + "\"", regStart + fnd);
            }
        }
        return txt;
    }

    /**
     * Returns the IDs of shapes in the active-area layer of the SVG that belongs to a script. The
     * SVG path is found by removing the script's last three characters. Any failure returns
     * whatever IDs were collected before it, which may be an empty list.
     */
    public ArrayList<Integer> getAreaShapeDataIDs(String path) {
        ArrayList<Integer> out = new ArrayList<Integer>();

        InputStream inputStream = null;
        String parser = null;
        SVGDocument svgdoc = null;
        try {
            // Removes a three-character suffix, so "view.svg.js" gives "view.svg".
            File file = new File(path.substring(0, path.length() - 3));
            inputStream = new FileInputStream(file);
            parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);
            svgdoc = (SVGDocument) factory.createDocument(parser, inputStream);

            Element el = svgdoc.getRootElement();
            NodeList childs = el.getChildNodes();

            for (int i = 0; i < childs.getLength(); i++) {
                try {
                    // Children that are not elements, such as text nodes, fail the cast. The inner
                    // catch skips them.
                    Element el3 = (Element) childs.item(i);

                    // The layer is marked by a namespaced attribute. Only its direct children are
                    // read, and nested svg elements are skipped.
                    if (el3.hasAttributeNS("http://www.renvimex.org", "layerActiveArea")) {
                        NodeList childs3 = el3.getChildNodes();
                        for (int i3 = 0; i3 < childs3.getLength(); i3++) {
                            try {
                                Element el4 = (Element) childs3.item(i3);
                                String nodeName = el4.getNodeName();
                                if (nodeName.equalsIgnoreCase("svg") == false) {
                                    String actData = el4.getAttributeNS("http://www.renvimex.org", "ActiveAreaData");
                                    if ((actData != null) && (actData.isEmpty() == false)) {
                                        Gson gson = new Gson();
                                        // Each shape's ActiveAreaData attribute is parsed as JSON,
                                        // and its id is added. Empty attributes and JSON that does
                                        // not parse are skipped.
                                        ActiveAreaData target = gson.fromJson(actData, ActiveAreaData.class);

                                        if (target != null) {
                                            out.add(target.id);
                                        }
                                    }
                                }

                            } catch (Exception e) {

                            }
                        }
                        // Only the first marked layer is read.
                        break;
                    }
                } catch (Exception e) {

                }
            }

        } catch (Exception ex) {
        }

        // Closing is done outside the main try, so it also runs after a read error. Any error
        // during close is ignored.
        try {
            inputStream.close();
        } catch (Exception e) {
        }

        return out;
    }

    /**
     * Sets the "showjshelpview" client property on the overview window and activates that window.
     * If the window is not open, nothing happens, and any error is swallowed.
     */
    static void showHelpView() {
        try {
            TopComponent tc = WindowManager.getDefault().findTopComponent("overviewTopComponent");
            if (tc != null) {
                tc.putClientProperty("showjshelpview", true);
                tc.requestActive();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Works like showHelpView but sets the "showjshelpsss" property instead.
     */
    static void showAltHelpView() {
        try {
            TopComponent tc = WindowManager.getDefault().findTopComponent("overviewTopComponent");
            if (tc != null) {
                tc.putClientProperty("showjshelpsss", true);
                tc.requestActive();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Goes through every open window in every mode and handles those whose tooltip starts with the
     * given path, ignoring letter case. Windows marked with a "mySCRIPT" client property are
     * activated. Other matching windows are saved when they support Savable and are then closed.
     * Returns true if at least one marked window was found.
     */
    private static Boolean focusOrCloseScriptWindows(final String file) {
        Boolean out = false;
        for (final Mode mode : WindowManager.getDefault().getModes()) {
            for (final TopComponent tc : WindowManager.getDefault()
                    .getOpenedTopComponents(mode)) {
                final String tip = tc.getToolTipText();
                if (tip != null) {
                    final String fileName = file;
                    final String path = tip;

                    if (path.toLowerCase().startsWith(fileName.toLowerCase())) {

                        final Object mysc = tc.getClientProperty("mySCRIPT");
                        if (mysc != null) {
                            out = true;
                            tc.requestActive();
                        } else {
                            final Savable saveCapable = tc.getLookup().lookup(Savable.class);
                            if (saveCapable != null) {
                                try {
                                    saveCapable.save();
                                } catch (IOException ex) {
                                    // If saving fails, that window is left open instead of being
                                    // closed, so unsaved work is not lost.
                                    continue;
                                }
                            }
                            tc.close();
                        }
                    }
                }
            }
        }

        return out;
    }

    /**
     * Finds open windows the same way, by a case-insensitive tooltip prefix. Returns the last
     * match seen, or null if there is none.
     */
    private static TopComponent findOpenedComponent(final File file) {

        TopComponent lastFound = null;

        final String fileName = file.getAbsolutePath();

        for (final Mode mode : WindowManager.getDefault().getModes()) {
            for (final TopComponent tc : WindowManager.getDefault()
                    .getOpenedTopComponents(mode)) {

                final String tip = tc.getToolTipText();

                if (tip != null) {
                    if (tip.toLowerCase().startsWith(fileName.toLowerCase())) {
                        lastFound = tc;
                    }
                }
            }
        }
        return lastFound;
    }
}
