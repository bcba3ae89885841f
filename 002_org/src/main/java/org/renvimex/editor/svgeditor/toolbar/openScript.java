/*
 * Opens a script file in the platform's editor and, once the editor window appears, wraps it with
 * a toolbar of code-generating dialogs whose output is inserted at the caret. openScriptFile
 * writes a template if the file is missing. It then either activates an already decorated window
 * for the path or saves and closes plain ones through activateOrCloseWindow, opens the file, and
 * polls with a Swing timer until the window exists. Decoration marks the window with client
 * properties, so a later call for the same path only activates it. View scripts get a variables
 * panel in a split pane backed by the sibling .mem file, server-side scripts get a debug panel,
 * and which toolbar buttons appear depends mainly on these two flags and on whether the file is
 * Python. The editor, script name and flags live in instance fields read later by the timer and
 * button listeners, while the collapsed state of the variables panel is a static shared by every
 * instance.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.google.gson.Gson;
import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.Timer;

import objects.AttrOpen;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.PowerBIDialog;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.pythonHelpClass;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.scriptDialogs.getSetTagsGroup;
import org.renvimex.editor.svgeditor.scriptDialogs.historicalDatalogData;
import org.renvimex.editor.svgeditor.scriptDialogs.reportData;
import org.renvimex.editor.svgeditor.scriptDialogs.scriptOthers;
import org.renvimex.editor.svgeditor.scriptDialogs.setAlarmsDialog;
import org.renvimex.editor.visu.extensions.ActiveAreaData;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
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

/**
 * One instance serves one script: openScriptFile writes the fields and the timer and button
 * listeners read them later. The open-link buttons read scriptName and insertAtCaret reads editor
 * from the fields rather than from captured copies, so reusing an instance for a second file would
 * change what the earlier window's buttons use.
 */
public class openScript {

    /**
     * Every toolbar label is looked up in this bundle by key. A missing key makes getString throw,
     * the catch around decoration swallows it, and the toolbar keeps only the buttons added before
     * that point.
     */
    ResourceBundle resourceBundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");
    /**
     * One-shot 500 ms poll that looks for the editor window. The poll's own listener restarts it
     * through this field until decoration runs, so the field must be assigned before the first
     * start.
     */
    Timer timer;
    /**
     * The editor component found inside the decorated window. insertAtCaret writes into it and the
     * help focus listener is attached to its pane. It stays null until decoration reaches the
     * cast, and insertAtCaret does nothing while it is null.
     */
    CloneableEditor editor;
    /**
     * Static, so the collapsed state of the variables panel carries over to every view script
     * opened afterwards. The divider listener sets it TRUE when the divider is dragged within 30
     * px of the bottom, and new split panes then start collapsed.
     */
    public static Boolean expanded = Boolean.FALSE;
    /**
     * Makes the poll wait one more 500 ms tick after the window first has children, before its
     * component tree is walked. It is cleared on that first tick and never set back.
     */
    boolean firstAttempt = true;
    /**
     * Set TRUE when the file name ends in .py and never set back. It hides the report button for
     * Python server-side scripts.
     */
    Boolean pythonScript = Boolean.FALSE;
    /**
     * Plain file name, for example pump.svg.js. The open-link buttons strip a trailing .svg.js
     * from it before handing it to the link dialog.
     */
    String scriptName = "";

    /**
     * Opens file in the editor and decorates its window. isViewScript and isServerSideScript
     * choose the panels and buttons. newScript is read only when the file does not exist yet, and
     * it picks the component-style template. The Boolean flags are unboxed wherever they are
     * tested, so they must be non-null there. The method returns right after starting the poll,
     * and all decoration happens later on the Swing event thread where javax.swing.Timer fires.
     */
    public void openScriptFile(final File file, final Boolean isViewScript, final Boolean isServerSideScript, Boolean newScript) {
        if (!file.exists())//create empty file, if doesn't exist
        {
            try {
                // Default template for plain scripts: empty init, destroy and periodic functions
                // with placeholder comments.
                String init = "function init() {\n"
                        + "// initialization code\n"
                        + "\n}\n\n"
                        + "function destroy() {\n"
                        + "// view hide code\n\n"
                        + "}\n\n"
                        + "function periodic() {\n"
                        + "// periodically triggering code\n  \n}\n";
                // Component scripts instead get the this.init, this.datarefresh and this.remove
                // skeleton, whose embedded comments describe the parameters and the prefix_id_
                // rule for element ids.
                if (newScript) {
                    init = "\n\n"
                            + "//this function is called when view is loaded\n"
                            + "//you can put all your initialization code here\n"
                            + "//parameter svg is the SVG Document\n"
                            + "//parameter component is the Component element\n"
                            + "//parameter properties are the componens' properties\n"
                            + "//parameter values are filled in values in properties for type object\n"
                            + "//use this.renvimex for renvimex functions\n"
                            + "//all element ids should be used with prefix_id_\n"
                            + "//for example this.renvimex.setText('prefix_id_text0001','value'); \n"
                            + "this.init=function(svg,component,properties,values){\n\n"
                            + " }\n\n"
                            + " //This funcion is called each time\n"
                            + " //new data are avaiable\n"
                            + " //data is array of values\n"
                            + "this.datarefresh=function(data){\n\n\n"
                            + " }\n\n\n"
                            + " //This funcion is called when view is destroyed\n"
                            + " //remove all your created objects here\n"
                            + "this.remove=function(){\n\n\n"
                            + " }\n\n\n"
                            + " //Create custom functions like this\n"
                            + "//this.myFunction=function(parameters){\n"
                            + "// }\n"
                            + "//And call it like this this.myFunction(obj);\n";
                }
                // The template is written as UTF-8. If writing fails, the exception is swallowed
                // and the method carries on with opening the path.
                FileUtils.writeStringToFile(file, init, "UTF-8");
            } catch (IOException ex) {
            }
        }
        // The test uses only the file name and is case-sensitive, so a name ending in .PY is not
        // treated as Python here or in the button handlers.
        if (file.getName().endsWith(".py")) {
            pythonScript = Boolean.TRUE;
        }
        Boolean active = Boolean.FALSE;
        // The absolute path identifies the window: it is compared with window tooltips here, in
        // the poll and in activateOrCloseWindow.
        final String project = file.getAbsolutePath();
        scriptName = file.getName();
        // activateOrCloseWindow returns TRUE only if a window for this path already carries the
        // mySCRIPT mark. That window is brought forward and nothing in this block runs. Otherwise
        // every unmarked window for the path has just been saved and closed, except those whose
        // save failed, so the file is opened fresh and decorated.
        if (!(active = activateOrCloseWindow(project))) {

            if (file.getName().endsWith(".py")) {
                // A Python script is matched to a project through its parent folder first and, if
                // that finds nothing, through the folder above it.
                Project olProject = data.getProject(file.getParent());
                if (olProject == null) {
                    olProject = data.getProject(file.getParentFile().getParent());
                }
                if (olProject != null) {
                    pythonHelpClass pythonHelpClass = new pythonHelpClass();
                    // createProjectFiles runs for the found project before the editor opens. When
                    // neither folder yields a project this step is skipped.
                    pythonHelpClass.createProjectFiles(olProject);
                }
            }
            try {
                // The file is opened through the OpenCookie in its FileObject's lookup. If there
                // is no FileObject or no cookie, the call throws, the catch swallows it, and
                // polling starts anyway.
                FileObject fileObject = FileUtil.toFileObject(file);
                OpenCookie c = fileObject.getLookup().lookup(OpenCookie.class);
                c.open();
            } catch (Exception e) {
            }

            try {
                // Records this file in the shared ProjectData field before polling. The Schedule,
                // Export and focus handlers set it again later, so it follows the script the user
                // is working in.
                ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();

                // poll until the opened editor window appears, then extend it with the script toolbar
                timer = new Timer(500, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        // Each tick scans every opened window in every mode for a tooltip that
                        // starts with the script's absolute path. When several windows match, the
                        // last one scanned wins.
                        TopComponent k = null;
                        String sel = file.getAbsolutePath();
                        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                        for (Mode mode : modes) {
                            for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                                String toolTipT = t.getToolTipText();
                                if (toolTipT != null) {
                                    if (toolTipT.startsWith(sel)) {
                                        k = t;
                                    }
                                }
                            }
                        }
                        // No matching window yet, so the poll fires again in 500 ms. There is no
                        // retry limit: it keeps going for as long as no matching window exists.
                        if (k == null) {
                            timer.start();
                        } else {
                            Component[] components = k.getComponents();
                            if (components != null && components.length > 0) {
                                Component surface = components[0];

                                if (firstAttempt) {
                                    firstAttempt = false;
                                    timer.start();
                                } else {

                                    try {
                                        // These client properties travel with the window. mySCRIPT
                                        // is the mark activateOrCloseWindow looks for. Because it
                                        // is set before the component walk, a window whose walk
                                        // later throws is still only activated, not reopened, on
                                        // the next call.
                                        k.putClientProperty("file", file.getAbsolutePath());
                                        k.putClientProperty("isViewScript", isViewScript);
                                        k.putClientProperty("isServerSideScript", isServerSideScript);
                                        k.putClientProperty("mySCRIPT", Boolean.TRUE);
                                        // Descends a fixed component path, first panel, its second
                                        // child as a JLayer, that layer's second child as a panel,
                                        // whose first child is expected to be the editor; any
                                        // other structure throws and the outer catch silently
                                        // leaves the window undecorated.
                                        // On the plain platform the window is the editor itself and holds
                                        // the editor's scroll pane directly.
                                        java.awt.Container jpan = k;
                                        // A CloneableEditor window keeps jpan as the window
                                        // itself, components as its own children and surface as
                                        // its first child. Any other window goes through the fixed
                                        // descent below, which reassigns all three.
                                        if (!(k instanceof CloneableEditor)) {
                                        jpan = (JPanel) surface;
                                        components = jpan.getComponents();
                                        JLayer jlayer = (JLayer) components[1];
                                        components = jlayer.getComponents();
                                        jpan = (JPanel) components[1];
                                        components = jpan.getComponents();
                                        surface = components[0];
                                        }

                                        // The toolbar is created before the layout branches so
                                        // that both the view and the server-side branch can place
                                        // it at the top. Its buttons are added afterwards.
                                        JToolBar toolbar = new JToolBar();

                                        try {
                                            // The editor is the window itself on the plain
                                            // platform, otherwise the first child of the inner
                                            // panel. A failed cast is logged and leaves the editor
                                            // field as it was.
                                            editor = (CloneableEditor) (k instanceof CloneableEditor ? k : components[0]);
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                        k.putClientProperty("editor", editor);
                                        // This is read back from the client property just set, so
                                        // it equals the file's absolute path.
                                        final String project = (String) k.getClientProperty("file");
                                        // The variables file name is derived by replacing the last
                                        // two characters with mem. For example, /p/pump.svg.js
                                        // becomes /p/pump.svg.mem and /p/a.py becomes /p/a.mem.
                                        // The slice only gives that result for a two-letter
                                        // extension.
                                        final String mem = project.substring(0, project.length() - 2) + "mem";
                                        if (isViewScript) {//view script
                                            // The editor surface is taken out of jpan and
                                            // re-parented into the top half of the split pane,
                                            // with the variables panel in the bottom half. A new
                                            // BorderLayout panel holding the split pane and the
                                            // toolbar takes the surface's place in jpan.
                                            jpan.remove(surface);
                                            JPanel topPane = new JPanel();
                                            topPane.setLayout(new BorderLayout());
                                            // The variables panel is built from the .mem path
                                            // derived above. It is also stored on the window under
                                            // VariablesEditorJSPanel.
                                            VariablesEditorJSPanel variablesEditorJSPanel = new VariablesEditorJSPanel(mem);
                                            k.putClientProperty("VariablesEditorJSPanel", variablesEditorJSPanel);
                                            // The editor surface is the top component and the
                                            // variables panel the bottom one. One-touch arrows let
                                            // the user collapse either side.
                                            final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, surface, variablesEditorJSPanel);
                                            splitPane.setOneTouchExpandable(true);
                                            // Worked example of the 0.7 weight: growing the pane
                                            // by 100 px gives 70 px to the editor and 30 px to the
                                            // variables panel, and shrinking works the same way.
                                            splitPane.setResizeWeight(0.7);//nastaveni pomeru,s jakym zmena velikosti splitpaneu prerozdeluje prostor
                                            // If the last panel was left collapsed, the divider is
                                            // pushed to the bottom after a single 100 ms delay.
                                            // The proportional setter works from the pane's
                                            // current size, so it is deferred until the pane has
                                            // been laid out.
                                            if (expanded) {
                                                Timer timerEx = new Timer(100, new ActionListener() {
                                                    @Override
                                                    public void actionPerformed(ActionEvent ae) {
                                                        splitPane.setDividerLocation(1.0);
                                                    }
                                                });
                                                timerEx.setRepeats(false);
                                                timerEx.start();
                                            }

                                            // Tracks whether the user collapsed the panel. Events
                                            // whose old location is zero or less are ignored.
                                            // Otherwise a divider within 30 px of the pane height
                                            // counts as collapsed. For example, with a height of
                                            // 600 and the divider at 585 the difference is 15, so
                                            // expanded becomes TRUE; at 500 the difference is 100
                                            // and it becomes FALSE.
                                            splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
                                                @Override
                                                public void propertyChange(PropertyChangeEvent pce) {
                                                    int oldvalue = (Integer) pce.getOldValue();
                                                    if (oldvalue > 0) {
                                                        JSplitPane sp = (JSplitPane) pce.getSource();
                                                        int size = sp.getHeight();
                                                        int newsize = (Integer) pce.getNewValue();
                                                        if (Math.abs(newsize - size) < 30) {
                                                            expanded = Boolean.TRUE;
                                                        } else {
                                                            expanded = Boolean.FALSE;
                                                        }
                                                    }
                                                }
                                            });
                                            // The toolbar sits above the split pane rather than
                                            // inside it, so it stays visible when the variables
                                            // panel is collapsed.
                                            topPane.add(splitPane, BorderLayout.CENTER);
                                            topPane.add(toolbar, BorderLayout.NORTH);
                                            jpan.add(topPane);
                                            // revalidate and repaint make the window lay out and
                                            // draw the replaced child tree.
                                            k.revalidate();
                                            k.repaint();

                                        }

                                        // Server-side scripts keep the editor in the centre with a
                                        // debug panel at the bottom and the toolbar at the top.
                                        // Any exception in this block is swallowed and the
                                        // remaining buttons are still built.
                                        if (isServerSideScript) {
                                            try {
                                                jpan.remove(surface);
                                                JPanel topPane = new JPanel();
                                                topPane.setLayout(new BorderLayout());
                                                topPane.add(surface, BorderLayout.CENTER);
                                                // The debug panel is built for this file and placed
                                                // below the editor.
                                                debugPanelForSSS debugPanelForSSS = new debugPanelForSSS(file);
                                                topPane.add(debugPanelForSSS, BorderLayout.SOUTH);
                                                topPane.add(toolbar, BorderLayout.NORTH);
                                                jpan.add(topPane);
                                                k.revalidate();
                                                k.repaint();
                                            } catch (Exception ex) {
                                            }
                                        }

                                        // Buttons are added after the toolbar has been placed. The
                                        // Timer button is shown for every script type.
                                        toolbar.addSeparator();
                                        JButton timerB = new JButton(resourceBundle.getString("Timer"));
                                        timerB.setIcon(new ImageIcon(getClass().getResource("Clock.png")));

                                        timerB.addActionListener(new ActionListener() {
                                            @Override
                                            public void actionPerformed(ActionEvent ae) {
                                                // The timer dialog is told whether this is a view
                                                // script. It is placed over the project window when
                                                // that window exists, and after it closes its
                                                // textInsert goes in at the caret; blank text
                                                // inserts nothing.
                                                setTimerDialog timerDialog = new setTimerDialog(WindowManager.getDefault().getMainWindow(), true, isViewScript, "");
                                                TopComponent k = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                                if (k != null) {
                                                    timerDialog.setLocationRelativeTo(k.getRootPane());
                                                }
                                                timerDialog.setVisible(true);
                                                insertAtCaret(timerDialog.textInsert);
                                            }
                                        });
                                        toolbar.add(timerB);
                                        // Server-side scripts get no open-link buttons; every
                                        // other script gets at least the plain Open button.
                                        if (!isServerSideScript) { //if is server side script do not show open panel
                                            ArrayList<Integer> list;
                                            // For scripts that are not view scripts, the area ids
                                            // come from AreaShape's static list. For view scripts
                                            // they are read from the active-area layer of the SVG
                                            // next to the script. The list is captured once here
                                            // and shared by all three open-link buttons.
                                            if (!isViewScript) {
                                                list = AreaShape.getAreaShapeDataIDs();
                                            } else {
                                                list = getAreaShapeDataIDs(file.getAbsolutePath());
                                            }
                                            JButton openB = new JButton(resourceBundle.getString("OpenCommand"));
                                            openB.setIcon(new ImageIcon(getClass().getResource("open16.png")));

                                            openB.addActionListener(new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent ae) {
                                                    Project project = data.getProject(file.getParent());
                                                    // The dialog starts with one blank AttrOpen entry
                                                    // for the user to fill in.
                                                    List<AttrOpen> openslist = new ArrayList();
                                                    AttrOpen newOpen = new AttrOpen();
                                                    openslist.add(newOpen);
                                                    String sName = scriptName;
                                                    // Strips .svg.js, matched case-insensitively, by
                                                    // cutting seven characters: pump.svg.js gives pump
                                                    // and PUMP.SVG.JS gives PUMP. Names without that
                                                    // ending are passed unchanged.
                                                    if (sName.toLowerCase().endsWith(".svg.js")) {
                                                        sName = sName.substring(0, sName.length() - 7);
                                                    }
                                                    // The dialog receives the project looked up from the
                                                    // script's folder, the one-entry list to edit, the
                                                    // area ids and the stripped name.
                                                    LinkNewJDialog linkNewJDialog = new LinkNewJDialog(project, openslist, list, sName);
                                                    TopComponent k = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                                    if (k != null) {
                                                        linkNewJDialog.setLocationRelativeTo(k.getRootPane());
                                                    }
                                                    linkNewJDialog.setVisible(true);
                                                    // The dialog's set flag tells whether the user
                                                    // confirmed. When it is false, nothing is pasted.
                                                    if (linkNewJDialog.set) {
                                                        List<AttrOpen> opens = linkNewJDialog.getOpens();
                                                        if (opens != null) {
                                                            // Each returned open gets a 1-based position passed
                                                            // to getOptions, so the first open gets 1 and the
                                                            // second gets 2.
                                                            Integer pos = 1;
                                                            for (AttrOpen open : opens) {
                                                                try {
                                                                    // The text from getOptions is searched for
                                                                    // filter['key']= assignments. The four blocks below
                                                                    // unquote any such value that begins with an equals
                                                                    // sign, and the result is then pasted into the
                                                                    // editor.
                                                                    String filter = open.openData.getOptions(pos++);
                                                                    //timeFrom
                                                                    String key = "timeFrom";
                                                                    // find is the regex for the literal
                                                                    // filter['timeFrom']=, and find2 adds a double quote
                                                                    // and an equals sign. The pattern then needs at
                                                                    // least one more character and a closing double
                                                                    // quote. The greedy .+ runs to the last double quote
                                                                    // on that line, because . does not match a newline.
                                                                    String find = "filter\\['" + key + "'\\]=";
                                                                    String find2 = find + "\"=";
                                                                    Pattern teg = Pattern.compile(find2 + ".+\"");
                                                                    Matcher var = teg.matcher(filter);
                                                                    if (var.find()) {
                                                                        String x = var.group(0);
                                                                        if (x != null && !x.isEmpty()) {
                                                                            // Removing the backslashes turns both regexes back
                                                                            // into the literal text they match, so their lengths
                                                                            // can be used to slice the match.
                                                                            find = find.replace("\\", "");
                                                                            find2 = find2.replace("\\", "");
                                                                            // Worked example: for filter['timeFrom']="=X" the
                                                                            // match is that whole text and val is X. The replace
                                                                            // then writes filter['timeFrom']=X, dropping both
                                                                            // quotes and the leading equals sign.
                                                                            String val = x.substring(find2.length(), x.length() - 1);
                                                                            // String.replace rewrites every occurrence of that
                                                                            // exact text, so an identical assignment repeated
                                                                            // later in the filter is changed too.
                                                                            filter = filter.replace(find2 + val + "\"", find + val);
                                                                        }
                                                                    }
                                                                    //timeTo
                                                                    key = "timeTo";
                                                                    // Same rewrite for timeTo: filter['timeTo']="=X"
                                                                    // becomes filter['timeTo']=X, and values without the
                                                                    // leading equals sign are left quoted.
                                                                    find = "filter\\['" + key + "'\\]=";
                                                                    find2 = find + "\"=";
                                                                    teg = Pattern.compile(find2 + ".+\"");
                                                                    var = teg.matcher(filter);
                                                                    if (var.find()) {
                                                                        String x = var.group(0);
                                                                        if (x != null && !x.isEmpty()) {
                                                                            find = find.replace("\\", "");
                                                                            find2 = find2.replace("\\", "");
                                                                            String val = x.substring(find2.length(), x.length() - 1);
                                                                            filter = filter.replace(find2 + val + "\"", find + val);
                                                                        }
                                                                    }
                                                                    //timeScale
                                                                    key = "timeScale";
                                                                    // Same rewrite for timeScale:
                                                                    // filter['timeScale']="=X" becomes
                                                                    // filter['timeScale']=X.
                                                                    find = "filter\\['" + key + "'\\]=";
                                                                    find2 = find + "\"=";
                                                                    teg = Pattern.compile(find2 + ".+\"");
                                                                    var = teg.matcher(filter);
                                                                    if (var.find()) {
                                                                        String x = var.group(0);
                                                                        if (x != null && !x.isEmpty()) {
                                                                            find = find.replace("\\", "");
                                                                            find2 = find2.replace("\\", "");
                                                                            String val = x.substring(find2.length(), x.length() - 1);
                                                                            filter = filter.replace(find2 + val + "\"", find + val);
                                                                        }
                                                                    }
                                                                    //limit
                                                                    key = "limit";
                                                                    // Same rewrite for limit: filter['limit']="=X"
                                                                    // becomes filter['limit']=X.
                                                                    find = "filter\\['" + key + "'\\]=";
                                                                    find2 = find + "\"=";
                                                                    teg = Pattern.compile(find2 + ".+\"");
                                                                    var = teg.matcher(filter);
                                                                    if (var.find()) {
                                                                        String x = var.group(0);
                                                                        if (x != null && !x.isEmpty()) {
                                                                            find = find.replace("\\", "");
                                                                            find2 = find2.replace("\\", "");
                                                                            String val = x.substring(find2.length(), x.length() - 1);
                                                                            filter = filter.replace(find2 + val + "\"", find + val);
                                                                        }
                                                                    }
                                                                    // Each processed filter is handed to
                                                                    // CronMakerWidget.pasteTextIntoJSEditor rather than
                                                                    // insertAtCaret. A failure for one open is logged
                                                                    // and the loop moves on to the next one.
                                                                    CronMakerWidget.pasteTextIntoJSEditor(filter);
                                                                } catch (Exception ex) {
                                                                    data.printStackTrace(ex);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            toolbar.add(openB);

                                            // The generic table and chart shortcuts appear only
                                            // when there are area ids to link to.
                                            if (list != null && !list.isEmpty()) {
                                                JButton openGeneric = new JButton(resourceBundle.getString("GenericTable"));
                                                openGeneric.setIcon(new ImageIcon(getClass().getResource("open16.png")));
                                                openGeneric.addActionListener(new ActionListener() {
                                                    @Override
                                                    public void actionPerformed(ActionEvent ae) {
                                                        Project project = data.getProject(file.getParent());
                                                        List<AttrOpen> openslist = new ArrayList();
                                                        AttrOpen newOpen = new AttrOpen();
                                                        // Same flow as the Open button, but the dialog
                                                        // starts from an entry preset to type genericTable
                                                        // with target 1.
                                                        AttrOpenData openData = new AttrOpenData();
                                                        openData.type = "genericTable";
                                                        openData.target = 1;
                                                        newOpen.openData = openData;
                                                        openslist.add(newOpen);
                                                        String sName = scriptName;
                                                        if (sName.toLowerCase().endsWith(".svg.js")) {
                                                            sName = sName.substring(0, sName.length() - 7);
                                                        }
                                                        LinkNewJDialog linkNewJDialog = new LinkNewJDialog(project, openslist, list, sName);
                                                        TopComponent k = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                                        if (k != null) {
                                                            linkNewJDialog.setLocationRelativeTo(k.getRootPane());
                                                        }
                                                        linkNewJDialog.setVisible(true);
                                                        if (linkNewJDialog.set) {
                                                            List<AttrOpen> opens = linkNewJDialog.getOpens();
                                                            if (opens != null) {
                                                                Integer pos = 1;
                                                                for (AttrOpen open : opens) {
                                                                    try {
                                                                        // This unquoting repeats the Open button's handler
                                                                        // line for line. A change to one of the three copies
                                                                        // has to be repeated in the other two.
                                                                        String filter = open.openData.getOptions(pos++);
                                                                        //timeFrom
                                                                        String key = "timeFrom";
                                                                        String find = "filter\\['" + key + "'\\]=";
                                                                        String find2 = find + "\"=";
                                                                        Pattern teg = Pattern.compile(find2 + ".+\"");
                                                                        Matcher var = teg.matcher(filter);
                                                                        if (var.find()) {
                                                                            String x = var.group(0);
                                                                            if (x != null && !x.isEmpty()) {
                                                                                find = find.replace("\\", "");
                                                                                find2 = find2.replace("\\", "");
                                                                                String val = x.substring(find2.length(), x.length() - 1);
                                                                                filter = filter.replace(find2 + val + "\"", find + val);
                                                                            }
                                                                        }
                                                                        //timeTo
                                                                        key = "timeTo";
                                                                        find = "filter\\['" + key + "'\\]=";
                                                                        find2 = find + "\"=";
                                                                        teg = Pattern.compile(find2 + ".+\"");
                                                                        var = teg.matcher(filter);
                                                                        if (var.find()) {
                                                                            String x = var.group(0);
                                                                            if (x != null && !x.isEmpty()) {
                                                                                find = find.replace("\\", "");
                                                                                find2 = find2.replace("\\", "");
                                                                                String val = x.substring(find2.length(), x.length() - 1);
                                                                                filter = filter.replace(find2 + val + "\"", find + val);
                                                                            }
                                                                        }
                                                                        //timeScale
                                                                        key = "timeScale";
                                                                        find = "filter\\['" + key + "'\\]=";
                                                                        find2 = find + "\"=";
                                                                        teg = Pattern.compile(find2 + ".+\"");
                                                                        var = teg.matcher(filter);
                                                                        if (var.find()) {
                                                                            String x = var.group(0);
                                                                            if (x != null && !x.isEmpty()) {
                                                                                find = find.replace("\\", "");
                                                                                find2 = find2.replace("\\", "");
                                                                                String val = x.substring(find2.length(), x.length() - 1);
                                                                                filter = filter.replace(find2 + val + "\"", find + val);
                                                                            }
                                                                        }
                                                                        //limit
                                                                        key = "limit";
                                                                        find = "filter\\['" + key + "'\\]=";
                                                                        find2 = find + "\"=";
                                                                        teg = Pattern.compile(find2 + ".+\"");
                                                                        var = teg.matcher(filter);
                                                                        if (var.find()) {
                                                                            String x = var.group(0);
                                                                            if (x != null && !x.isEmpty()) {
                                                                                find = find.replace("\\", "");
                                                                                find2 = find2.replace("\\", "");
                                                                                String val = x.substring(find2.length(), x.length() - 1);
                                                                                filter = filter.replace(find2 + val + "\"", find + val);
                                                                            }
                                                                        }
                                                                        CronMakerWidget.pasteTextIntoJSEditor(filter);
                                                                    } catch (Exception ex) {
                                                                        data.printStackTrace(ex);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                toolbar.add(openGeneric);
                                                // The chart shortcut also requires the global
                                                // ProjectData.IsGeneralGraph switch to be true.
                                                if (ProjectData.IsGeneralGraph) {
                                                    JButton openGenericGraph = new JButton(resourceBundle.getString("GenericChart"));
                                                    openGenericGraph.setIcon(new ImageIcon(getClass().getResource("open16.png")));
                                                    openGenericGraph.addActionListener(new ActionListener() {
                                                        @Override
                                                        public void actionPerformed(ActionEvent ae) {
                                                            Project project = data.getProject(file.getParent());
                                                            List<AttrOpen> openslist = new ArrayList();
                                                            AttrOpen newOpen = new AttrOpen();
                                                            AttrOpenData openData = new AttrOpenData();
                                                            // Preset to type genericChart with target 1. The
                                                            // dialog and the unquoting are otherwise the same as
                                                            // for the generic table.
                                                            openData.type = "genericChart";
                                                            openData.target = 1;
                                                            newOpen.openData = openData;
                                                            openslist.add(newOpen);
                                                            String sName = scriptName;
                                                            if (sName.toLowerCase().endsWith(".svg.js")) {
                                                                sName = sName.substring(0, sName.length() - 7);
                                                            }
                                                            LinkNewJDialog linkNewJDialog = new LinkNewJDialog(project, openslist, list, sName);
                                                            TopComponent k = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                                            if (k != null) {
                                                                linkNewJDialog.setLocationRelativeTo(k.getRootPane());
                                                            }
                                                            linkNewJDialog.setVisible(true);
                                                            if (linkNewJDialog.set) {
                                                                List<AttrOpen> opens = linkNewJDialog.getOpens();
                                                                if (opens != null) {
                                                                    Integer pos = 1;
                                                                    for (AttrOpen open : opens) {
                                                                        try {
                                                                            String filter = open.openData.getOptions(pos++);
                                                                            //timeFrom
                                                                            String key = "timeFrom";
                                                                            String find = "filter\\['" + key + "'\\]=";
                                                                            String find2 = find + "\"=";
                                                                            Pattern teg = Pattern.compile(find2 + ".+\"");
                                                                            Matcher var = teg.matcher(filter);
                                                                            if (var.find()) {
                                                                                String x = var.group(0);
                                                                                if (x != null && !x.isEmpty()) {
                                                                                    find = find.replace("\\", "");
                                                                                    find2 = find2.replace("\\", "");
                                                                                    String val = x.substring(find2.length(), x.length() - 1);
                                                                                    filter = filter.replace(find2 + val + "\"", find + val);
                                                                                }
                                                                            }
                                                                            //timeTo
                                                                            key = "timeTo";
                                                                            find = "filter\\['" + key + "'\\]=";
                                                                            find2 = find + "\"=";
                                                                            teg = Pattern.compile(find2 + ".+\"");
                                                                            var = teg.matcher(filter);
                                                                            if (var.find()) {
                                                                                String x = var.group(0);
                                                                                if (x != null && !x.isEmpty()) {
                                                                                    find = find.replace("\\", "");
                                                                                    find2 = find2.replace("\\", "");
                                                                                    String val = x.substring(find2.length(), x.length() - 1);
                                                                                    filter = filter.replace(find2 + val + "\"", find + val);
                                                                                }
                                                                            }
                                                                            //timeScale
                                                                            key = "timeScale";
                                                                            find = "filter\\['" + key + "'\\]=";
                                                                            find2 = find + "\"=";
                                                                            teg = Pattern.compile(find2 + ".+\"");
                                                                            var = teg.matcher(filter);
                                                                            if (var.find()) {
                                                                                String x = var.group(0);
                                                                                if (x != null && !x.isEmpty()) {
                                                                                    find = find.replace("\\", "");
                                                                                    find2 = find2.replace("\\", "");
                                                                                    String val = x.substring(find2.length(), x.length() - 1);
                                                                                    filter = filter.replace(find2 + val + "\"", find + val);
                                                                                }
                                                                            }
                                                                            //limit
                                                                            key = "limit";
                                                                            find = "filter\\['" + key + "'\\]=";
                                                                            find2 = find + "\"=";
                                                                            teg = Pattern.compile(find2 + ".+\"");
                                                                            var = teg.matcher(filter);
                                                                            if (var.find()) {
                                                                                String x = var.group(0);
                                                                                if (x != null && !x.isEmpty()) {
                                                                                    find = find.replace("\\", "");
                                                                                    find2 = find2.replace("\\", "");
                                                                                    String val = x.substring(find2.length(), x.length() - 1);
                                                                                    filter = filter.replace(find2 + val + "\"", find + val);
                                                                                }
                                                                            }
                                                                            CronMakerWidget.pasteTextIntoJSEditor(filter);
                                                                        } catch (Exception ex) {
                                                                            data.printStackTrace(ex);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                                    toolbar.add(openGenericGraph);
                                                }
                                            }

                                        }

                                        // Schedule and Export are offered to server-side scripts
                                        // only.
                                        if (isServerSideScript) {
                                            JButton schedule = new JButton(resourceBundle.getString("Schedule"));
                                            schedule.setIcon(new ImageIcon(getClass().getResource("file.png")));
                                            schedule.addActionListener(new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent ae) {
                                                    // Points the shared file field back at this script
                                                    // just before the cron screen is shown, because
                                                    // focus changes in other script editors also write
                                                    // that field.
                                                    ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
                                                    CronMakerWidget.showScreen(null);
                                                }
                                            });

                                            toolbar.add(schedule);

                                            JButton reportB = new JButton(resourceBundle.getString("Export"));
                                            reportB.setIcon(new ImageIcon(getClass().getResource("right16.png")));
                                            reportB.addActionListener(new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent ae) {
                                                    // Like Schedule, sets the shared file field to this
                                                    // script before building the export dialog over the
                                                    // main window.
                                                    ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
                                                    PowerBIDialog powerBIDialog = new PowerBIDialog(WindowManager.getDefault().getMainWindow(), false, Boolean.FALSE, null, null);
                                                }
                                            });
                                            toolbar.add(reportB);
                                        }

                                        // Datalog is offered to view and server-side scripts. The
                                        // Python flag is worked out from the file name at click
                                        // time.
                                        if (isViewScript || isServerSideScript) {
                                            JButton datalogButton = new JButton(resourceBundle.getString("Datalog"));
                                            datalogButton.setIcon(new ImageIcon(getClass().getResource("libDir.png")));

                                            datalogButton.addActionListener(new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent ae) {
                                                    Boolean pyScript = Boolean.FALSE;
                                                    if (file.getName().endsWith(".py")) {
                                                        pyScript = Boolean.TRUE;
                                                    }
                                                    // The dialog is given the server-side and Python
                                                    // flags and is shown through showDialog. Its
                                                    // textInsert then goes in at the caret.
                                                    historicalDatalogData historicalData = new historicalDatalogData(WindowManager.getDefault().getMainWindow(), true, isServerSideScript, pyScript);
                                                    showDialog(historicalData);
                                                    insertAtCaret(historicalData.textInsert);
                                                }
                                            });
                                            toolbar.add(datalogButton);
                                        }

                                        // The Alarms button is added for every script type, and
                                        // its dialog also receives the file.
                                        JButton alarmsButton = new JButton(resourceBundle.getString("Alarms"));
                                        alarmsButton.setIcon(new ImageIcon(getClass().getResource("alarm.png")));

                                        alarmsButton.addActionListener(new ActionListener() {
                                            @Override
                                            public void actionPerformed(ActionEvent ae) {
                                                Boolean pyScript = Boolean.FALSE;
                                                if (file.getName().endsWith(".py")) {
                                                    pyScript = Boolean.TRUE;

                                                }
                                                setAlarmsDialog setAlarmsD = new setAlarmsDialog(WindowManager.getDefault().getMainWindow(), true, file, isServerSideScript, pyScript);
                                                showDialog(setAlarmsD);
                                                insertAtCaret(setAlarmsD.textInsert);

                                            }
                                        });
                                        toolbar.add(alarmsButton);

                                        if (isServerSideScript) {
                                            // The tag get/set generator is added for server-side
                                            // scripts only.
                                            JButton getSetTags = new JButton(resourceBundle.getString("GetSetTags"));
                                            getSetTags.setIcon(new ImageIcon(getClass().getResource("libDir.png")));

                                            getSetTags.addActionListener(new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent ae) {
                                                    Boolean pyScript = Boolean.FALSE;
                                                    if (file.getName().endsWith(".py")) {
                                                        pyScript = Boolean.TRUE;
                                                    }
                                                    getSetTagsGroup getSetTagsGroup = new getSetTagsGroup(WindowManager.getDefault().getMainWindow(), true, file, pyScript, false);
                                                    // The dialog closes itself in its constructor when the project has no tag group.
                                                    if (!getSetTagsGroup.close) {
                                                        showDialog(getSetTagsGroup);
                                                        insertAtCaret(getSetTagsGroup.textInsert);
                                                    }
                                                }
                                            });
                                            toolbar.add(getSetTags);
                                        }

                                        // The report generator is added only for server-side
                                        // JavaScript, because pythonScript is TRUE for .py files.
                                        if (isServerSideScript && !pythonScript) {
                                            JButton otherB = new JButton(resourceBundle.getString("report"));
                                            otherB.setIcon(new ImageIcon(getClass().getResource("reports.png")));
                                            otherB.addActionListener(new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent ae) {
                                                    reportData reportD = new reportData(WindowManager.getDefault().getMainWindow(), true);
                                                    showDialog(reportD);
                                                    insertAtCaret(reportD.textInsert);
                                                }
                                            });
                                            toolbar.add(otherB);
                                        }

                                        if (isServerSideScript) {
                                            // Further snippets for server-side scripts, in either
                                            // JavaScript or Python.
                                            JButton otherB = new JButton(resourceBundle.getString("other"));
                                            otherB.setIcon(new ImageIcon(getClass().getResource("other.gif")));
                                            otherB.addActionListener(new ActionListener() {
                                                @Override
                                                public void actionPerformed(ActionEvent ae) {
                                                    Boolean pyScript = Boolean.FALSE;
                                                    if (file.getName().endsWith(".py")) {
                                                        pyScript = Boolean.TRUE;
                                                    }
                                                    scriptOthers scriptOthers = new scriptOthers(WindowManager.getDefault().getMainWindow(), true, file, pyScript);
                                                    showDialog(scriptOthers);
                                                    insertAtCaret(scriptOthers.textInsert);
                                                }
                                            });
                                            toolbar.add(otherB);
                                        }

                                        // Brings up the help panel in the overview window now, and
                                        // again whenever the editor regains focus. View scripts
                                        // set showjshelp and server-side scripts set
                                        // showjshelpnode. A missing overview window or any failure
                                        // is ignored.
                                        if (isViewScript || isServerSideScript) {
                                            if (isViewScript) {
                                                try {
                                                    TopComponent assets = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                                                    if (assets != null) {
                                                        assets.putClientProperty("showjshelp", Boolean.TRUE);
                                                        assets.requestActive();
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            } else {
                                                try {
                                                    TopComponent assets = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                                                    if (assets != null) {
                                                        assets.putClientProperty("showjshelpnode", Boolean.TRUE);
                                                        assets.requestActive();
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            }
                                            // A final copy of the flag for the anonymous listener
                                            // below.
                                            final Boolean finalIsViewScript = isViewScript;
                                            // On every focus gain the shared file field is pointed
                                            // back at this script and the matching help is shown
                                            // again, so switching between open scripts keeps both
                                            // in step.
                                            editor.getEditorPane().addFocusListener(new java.awt.event.FocusListener() {
                                                @Override
                                                public void focusGained(java.awt.event.FocusEvent evt) {
                                                    ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
                                                    if (finalIsViewScript) {
                                                        try {
                                                            TopComponent assets = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                                                            if (assets != null) {
                                                                assets.putClientProperty("showjshelp", Boolean.TRUE);
                                                                assets.requestActive();
                                                            }
                                                        } catch (Exception ex) {
                                                        }
                                                    } else {
                                                        try {
                                                            TopComponent assets = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                                                            if (assets != null) {
                                                                assets.putClientProperty("showjshelpnode", Boolean.TRUE);
                                                                assets.requestActive();
                                                            }
                                                        } catch (Exception ex) {
                                                        }
                                                    }
                                                }

                                                // Nothing is undone when focus leaves the editor.
                                                @Override
                                                public void focusLost(java.awt.event.FocusEvent evt) {

                                                }
                                            });
                                        }

                                    } catch (Exception ex) {
                                    }
                                }
                            } else {
                                // The window was found but has no children yet, so the poll fires
                                // again in 500 ms.
                                timer.start();
                            }
                        }
                    }
                });
                // The timer fires once per start. The listener restarts it only while still
                // waiting, so after decoration, or after an error it swallows, it stops for good.
                timer.setRepeats(false);
                timer.start();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }
        // One-shot 1100 ms timer whose action runs activateOrCloseWindow again for this path. That
        // call activates a window carrying the mySCRIPT mark and saves and closes unmarked windows
        // for the path.
        final Timer timer1 = new Timer(1100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                activateOrCloseWindow(file.getAbsolutePath());
            }
        });
        timer1.setRepeats(false);
    }

    /** Shows a generator dialog over the project window; it is modal, so this returns when it closes. */
    private static void showDialog(java.awt.Window dialog) {
        // Without a project window the dialog keeps its default position.
        TopComponent k = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (k != null) {
            dialog.setLocationRelativeTo(k.getRootPane());
        }
        dialog.setVisible(true);
    }

    /** Inserts a generator's text at the caret of this script's editor, replacing the selection. */
    void insertAtCaret(String text) {
        // A missing editor, null text and blank text all return early. Whitespace-only text counts
        // as blank, so it is never inserted.
        if (editor == null || text == null || text.isBlank()) {
            return;
        }
        javax.swing.JEditorPane pane = editor.getEditorPane();
        // Deleting the selection first moves the caret to its start. For example, with characters
        // 10 to 15 selected, they are removed and the text goes in at offset 10. With no
        // selection, the text goes in at the caret unchanged.
        pane.replaceSelection("");
        try {
            // Inserts through the document at the current caret offset. A bad offset is logged and
            // nothing is inserted.
            pane.getDocument().insertString(pane.getCaretPosition(), text, null);
        } catch (javax.swing.text.BadLocationException ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Reads the SVG that belongs to a view script and returns the ids of its active areas in
     * document order. It never returns null; on any failure it returns the ids gathered so far,
     * possibly none.
     */
    public ArrayList<Integer> getAreaShapeDataIDs(String view) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        InputStream in = null;
        try {
            // The script path minus its last three characters names the SVG: /p/pump.svg.js gives
            // /p/pump.svg.
            File file = new File(view.substring(0, view.length() - 3));
            in = new FileInputStream(file);
            // The SVG is parsed with Batik's configured XML parser class into an SVGDocument.
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
            // Create a document from the input stream.
            SVGDocument doc = (SVGDocument) f.createDocument(parser, in);
            Element svg = doc.getRootElement();
            NodeList l = svg.getChildNodes();
            // Only direct children of the root are checked. Text and other non-element nodes fail
            // the cast and are skipped by the catch.
            for (int i = 0; i < l.getLength(); i++) {
                try {
                    Element layer = (Element) l.item(i);
                    // The first top-level element with the layerActiveArea attribute in the
                    // renvimex namespace is taken as the active-area layer. The loop breaks after
                    // it, so any later such layer is ignored.
                    if (layer.hasAttributeNS("http://www.renvimex.org", "layerActiveArea")) {
                        NodeList k = layer.getChildNodes();
                        for (int j = 0; j < k.getLength(); j++) {
                            try {
                                Element e = (Element) k.item(j);
                                String svgElement = e.getNodeName();
                                // Nested svg elements are skipped and contribute no id.
                                if (svgElement.equalsIgnoreCase("svg")) {
                                    //unsupported element svg!
                                } else {
                                    // Each other child's ActiveAreaData attribute holds JSON that
                                    // Gson parses into ActiveAreaData. An empty attribute or a
                                    // null result adds nothing, and a parse error only skips that
                                    // child.
                                    String areaData = e.getAttributeNS("http://www.renvimex.org", "ActiveAreaData");
                                    if (areaData != null && !areaData.isEmpty()) {
                                        Gson gson = new Gson();
                                        ActiveAreaData activeAreaData = gson.fromJson(areaData, ActiveAreaData.class);

                                        if (activeAreaData != null) {
                                            list.add(activeAreaData.id);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                        break;
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
        // The stream is closed outside the main try. If the file never opened, in is still null
        // and the resulting exception is swallowed.
        try {
            in.close();
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Checks every opened window in every mode whose tooltip starts with the given path. Windows
     * marked mySCRIPT are activated and make the result TRUE. Every other match is saved if it
     * offers a Savable and is then closed. Returns FALSE when no marked window was found, even if
     * plain ones were closed.
     */
    private static Boolean activateOrCloseWindow(String activeName) {
        Boolean activated = Boolean.FALSE;
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        for (Mode mode : modes) {
            for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                String toolTipT = t.getToolTipText();
                if (toolTipT != null) {

                    // This is a prefix match, so the path /p/a.js also matches a window whose
                    // tooltip is /p/a.js.bak.
                    if (toolTipT.startsWith(activeName)) {
                        if (t.getClientProperty("mySCRIPT") != null) {//is opened script
                            activated = Boolean.TRUE;
                            t.requestActive();
                        } else {
                            // Saving before closing keeps edits made in a plain editor for the
                            // file that is about to be reopened and decorated.
                            Savable savable = t.getLookup().lookup(Savable.class);
                            if (savable != null) {
                                try {
                                    savable.save();
                                } catch (IOException ioe) {
                                    // A failed save leaves the window open so its unsaved
                                    // edits are kept.
                                    continue;
                                }
                            }
                            // Closes the unmarked window so that openScriptFile can open and
                            // decorate a fresh one for the same path.
                            t.close();
                        }
                    }
                }
            }
        }
        // TRUE tells openScriptFile to skip opening, because a decorated window for this path now
        // has focus.
        return activated;
    }
}
