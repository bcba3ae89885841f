/*
 * Shows the platform's project tree window and acts as a hub for project-wide commands. An
 * ExplorerManager feeds a BeanTreeView whose root is a RootNode over ProjectChildren built from
 * data.projects. A listener on that manager reacts to the first selected node by showing or hiding
 * named toolbars and choosing helpAdr. The constructor unpacks resources through loader, prepares
 * fonts and tree icons, and registers a listener on this component that reads each fired property
 * name as a command with arguments after separators; it replies by firing properties on open
 * dialogs. componentOpened loads the projects once, guarded by firstLoad, and resultChanged copies
 * the global node selection into this tree and closes variable windows.
 */
package org.renvimex.myscadaproject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.jmdns.ServiceEvent;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.IconUIResource;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.files.zip.loader;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.myscadaproject.dialogs.PredefColorJDialog;
import org.renvimex.myscadaproject.dialogs.UploadDialog;
import org.renvimex.myscadaproject.download.Download;
import org.renvimex.myscadaproject.node.Category;
import org.renvimex.myscadaproject.node.CategoryNode;
import org.renvimex.myscadaproject.node.Element;
import org.renvimex.myscadaproject.node.ElementNode;
import org.renvimex.myscadaproject.node.Part;
import org.renvimex.myscadaproject.node.PartNode;
import org.renvimex.myscadaproject.node.ProjectChildren;
import org.renvimex.myscadaproject.node.ProjectNode;
import org.renvimex.myscadaproject.node.RootNode;
import org.renvimex.myscadaproject.node.SubPart;
import org.renvimex.myscadaproject.node.SubPartNode;
import org.renvimex.property.wwwfxbrowser.webBrowserEditReport;
import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.awt.StatusDisplayer;
import org.openide.awt.Toolbar;
import org.openide.awt.ToolbarPool;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@ConvertAsProperties(dtd = "-//org.renvimex.myscadaproject//ProjectTopComponent//EN", autostore = false)
@TopComponent.Description(preferredID = "ProjectTopComponent", persistenceType = TopComponent.PERSISTENCE_ALWAYS, iconBase = "org/renvimex/myscadaproject/icon/project.png")
public final class ProjectTopComponent extends TopComponent implements ExplorerManager.Provider, LookupListener {

    /**
     * Localised texts for the status bar, the window name and the warning that initProjects shows
     * when some projects fail to load.
     */
    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/Bundle");
    /**
     * Holds the BeanTreeView. The view finds its ExplorerManager through the nearest
     * ExplorerManager.Provider up the component hierarchy, which is this component, so it displays
     * mgr.
     */
    private JScrollPane jScrollPaneProject;
    /**
     * The only explorer manager of this window. componentOpened, initProjects and
     * sendLookupToTopComponents replace its root context, and its selection drives the toolbar
     * listener that setToolbar installs.
     */
    private final ExplorerManager mgr = new ExplorerManager();
    /**
     * The selection listener currently registered on mgr. setToolbar keeps it so it can remove the
     * previous listener before adding a new one, and componentClosed uses it to detach; without it
     * every call to setToolbar would add another listener.
     */
    private PropertyChangeListener pcl = null;
    private final InstanceContent content = new InstanceContent();
    public UploadDialog dlgUpload = null;
    public List<String> dlgDownloadChecked = new ArrayList<String>();
    public boolean dlgDownloadEmbeddedFonts = true;
    public boolean dlgDownloadCheckProject = !ProjectData.DEBUG;
    public Project dlgDownloadProject = null;
    public String cestaJs = "";
    /**
     * Gate for initProjects: true means the next call loads the projects and sets it to false.
     * clearAllProjects sets it back to true to force a reload.
     */
    private Boolean firstLoad = true;
    /**
     * Reset to "159" at the start of every selection change, then overwritten according to the
     * kind of node selected and its category.
     */
    private String helpAdr = "159";
    /**
     * Global lookup result for Node instances, created in componentOpened. resultChanged reads its
     * current instances each time the global selection changes.
     */
    private Lookup.Result lookupResult = null;
    private final ArrayList<ServiceEvent> listServiceEvent = new ArrayList<ServiceEvent>();
    //  Nastavi se, jakmile componentOpened vytvori Editor
    public Boolean LoadedEditor = false;
    /**
     * Timer that stopTimerShowVariables stops and clears; null means no timer is set.
     */
    private javax.swing.Timer timerShowVariables;
    private Toolbar tbLicence = null;

    /**
     * The order of steps matters. The tree view must exist before the layout adds it, and the
     * command listener is attached before anything can fire to this component. Resources are
     * unpacked before fonts are registered. setToolbar runs here so that the root selection made
     * later by componentOpened already updates the toolbars.
     */
    public ProjectTopComponent() {
        jScrollPaneProject = new BeanTreeView();

        // Command listener on this component itself. Other code fires a property whose name
        // encodes a command and its arguments; the old and new values carry no data. Each branch
        // ends with return, so only the first matching prefix is handled, and names that match no
        // prefix are ignored.
        this.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().startsWith("renviMexTagDBReadFromProject#")) {
                    // The prefix "renviMexTagDBReadFromProject#" is 29 characters long, so
                    // substring(29) keeps everything after the '#'. For example,
                    // "renviMexTagDBReadFromProject#/work/plant1" yields "/work/plant1". If
                    // data.getProject cannot resolve the path it returns null, and the event does
                    // nothing.
                    final String projectPath = evt.getPropertyName().substring(29);
                    Project project = data.getProject(projectPath);
                    if (project != null) {
                        // Tags found in the project are collected into a fresh TagDatabase and
                        // into databaseTagsTagsAll, keyed by the full tag text. They are then
                        // merged into the project's own tag database, which is marked changed.
                        TagDatabase databaseTags = new TagDatabase();
                        Map<String, Map<String, String>> databaseTagsTagsAll = new HashMap<String, Map<String, String>>();
                        Utility util = new Utility();
                        util.readTagsFromProject(project, databaseTags, null, null, null, databaseTagsTagsAll);
                        util.addTagsFromProject2TagDB(project, databaseTags, null);
                        project.getData().db.setChanged();

                        // Each full tag is passed on together with the text before its first '@'.
                        // For "dev1@T1" that text is "dev1"; a tag without '@' passes itself,
                        // because split then returns a single element.
                        for (Map.Entry<String, Map<String, String>> mapEnt : databaseTagsTagsAll.entrySet()) {
                            String tagFull = mapEnt.getKey();
                            //  Typ zařízení se nachází přímo v tagu
                            String[] strArr = tagFull.split("@");
                            UtilityDB.changeTagBezConn(strArr[0], tagFull, project);
                        }

                        //  Nastavi optwindow spoje podle typu PLC
                        List<ProjectData.spojeniAll> listSpoje = project.getData().getSpojeNonHide();
                        // For every visible connection, the first entry of
                        // ProjectData.typeConArray with the same type number is taken, and its
                        // optWinDef is copied into the stored connection with the same alias. The
                        // break ends the search at that first match even when no stored connection
                        // or spojPlc is found.
                        for (ProjectData.spojeniAll spoj : listSpoje) {
                            for (ProjectData.TypeDev con : ProjectData.typeConArray) {
                                if (spoj.getPlcType() == con.no) {
                                    ProjectData.spojeniAll spojDb = project.getData().getSpoj(spoj.getAlias());
                                    if (spojDb != null) {
                                        if (spojDb.spojPlc != null) {
                                            spojDb.spojPlc.optwindow = con.optWinDef;
                                        }
                                    }
                                    break;
                                }

                            }
                        }
                        // Written once, after all connections have been updated.
                        project.getData().writeSPOJe();
                    }

                    return;
                }
                // Reloads the tree by handing data.projects to the root's ProjectChildren. If the
                // root is not backed by ProjectChildren, for example after
                // sendLookupToTopComponents set it to Node.EMPTY, the cast fails, the exception is
                // dropped and nothing changes.
                if (evt.getPropertyName().equals("refreshProjects")) {
                    try {
                        // getExplorerManager returns the field mgr, which this local name shadows.
                        ExplorerManager mgr = getExplorerManager();
                        Node root = mgr.getRootContext();
                        ProjectChildren ch = (ProjectChildren) root.getChildren();
                        ch.setProjects(data.projects);
                    } catch (Exception e) {
                    }
                    return;
                }
                if (evt.getPropertyName().startsWith("renvimexPrepareProjectWwwData#")) {
                    // Expected form: renvimexPrepareProjectWwwData#<project>#<host>#<upload
                    // variables>. String.split drops trailing empty parts, so
                    // "renvimexPrepareProjectWwwData#p1#host#" gives three parts and is ignored.
                    // An empty project name is also ignored.
                    final String propNames[] = evt.getPropertyName().split("#");
                    if (propNames != null) {
                        if (propNames.length >= 4) {
                            final String parJmProjektu = propNames[1];
                            if (!parJmProjektu.isEmpty()) {
                                final String parHost = propNames[2];
                                final String parVariablesFTPUpload = propNames[3];
                                Project[] array = data.projects;
                                // Only projects of type 0 are matched, and only the first one
                                // whose name equals the argument is prepared.
                                for (Project candidate : array) {
                                    if (candidate.getType() == 0) {
                                        if (candidate.getName().equals(parJmProjektu)) {
                                            // Preparation runs on a new thread so the listener
                                            // returns at once. When it finishes, every showing
                                            // modal Dialog receives
                                            // "renvimexPrepareProjectWwwDataDone#" followed by
                                            // download.getPreview(). If prepareProject throws, the
                                            // error is logged and no done event is fired.
                                            Thread th = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Download download = new Download(candidate, false, parHost, parVariablesFTPUpload);
                                                        download.prepareProject(null, false);
                                                        if (Window.getWindows() != null) {
                                                            for (Window w : Window.getWindows()) {
                                                                if (w.isShowing()) {
                                                                    if (w instanceof Dialog) {
                                                                        Dialog dlg = (Dialog) w;
                                                                        if (dlg.isModal()) {
                                                                            // The old and new values 0L and 1L differ on
                                                                            // purpose: a bound property change whose old and new
                                                                            // values are equal and non-null is not delivered to
                                                                            // listeners.
                                                                            w.firePropertyChange("renvimexPrepareProjectWwwDataDone#" + download.getPreview(), 0L, 1L);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    catch (Exception ex) {
                                                        data.printStackTrace(ex);
                                                    }
                                                }
                                            });
                                            th.start();

                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }

                //  Ziska barvu z dialogu PredefColorJDialog a posle ji otevrenym dialogum JDialog
                if (evt.getPropertyName().startsWith("paramJPanelEditColor#")) {
                    try {
                        // Expected form: paramJPanelEditColor#<id>#r,g,b,a. With
                        // "paramJPanelEditColor#fill#255,0,0,128" the dialog opens preset to
                        // Color(255,0,0,128); with fewer than four components it starts from
                        // LIGHT_GRAY. A non-number, or a component outside 0..255, throws and is
                        // swallowed by the outer catch, so no dialog opens.
                        String propNames[] = evt.getPropertyName().split("#");
                        if (propNames != null) {
                            if (propNames.length >= 3) {
                                Color colDefaultAWT2D = Color.LIGHT_GRAY;
                                String colDefaultAWT2Darr[] = propNames[2].split(",");
                                if (colDefaultAWT2Darr != null) {
                                    if (colDefaultAWT2Darr.length >= 4) {
                                        int paramDefColorR = Integer.valueOf(colDefaultAWT2Darr[0]);
                                        int paramDefColorG = Integer.valueOf(colDefaultAWT2Darr[1]);
                                        int paramDefColorB = Integer.valueOf(colDefaultAWT2Darr[2]);
                                        int paramDefColorA = Integer.valueOf(colDefaultAWT2Darr[3]);
                                        colDefaultAWT2D = new Color(paramDefColorR, paramDefColorG, paramDefColorB, paramDefColorA);
                                    }
                                }
                                // The dialog is modal, so setVisible blocks until it is closed,
                                // and dlgEdit.color can be read afterwards.
                                PredefColorJDialog dlgEdit = new PredefColorJDialog(WindowManager.getDefault().getMainWindow(), true, colDefaultAWT2D);
                                dlgEdit.setLocationRelativeTo(getRootPane());
                                dlgEdit.setVisible(true);
                                //  Pokud color==null, nic se nepreda
                                if (dlgEdit.color != null) {
                                    // Window.getWindows returns every window of the application,
                                    // and only those whose class is exactly JDialog, not a
                                    // subclass, get the reply. For id "fill" and a chosen opaque
                                    // blue, the reply name is
                                    // "paramJPanelEditColorNew#fill#0,0,255,255".
                                    Window[] windows = JDialog.getWindows();
                                    for (Window w : windows) {
                                        if (w instanceof JDialog) {
                                            JDialog j = (JDialog) w;
                                            if (j.getClass().equals(JDialog.class)) {
                                                System.out.println("....... " + j.getTitle());
                                                j.firePropertyChange("paramJPanelEditColorNew#" + propNames[1] + "#" + dlgEdit.color.getRed() + "," + dlgEdit.color.getGreen() + "," + dlgEdit.color.getBlue() + "," + dlgEdit.color.getAlpha(), 0L, 1L);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    return;
                }

                //  changeAliases###<project>###<json {old alias: new alias}>: renames the aliases
                //  in the project, then tells the waiting dialog (ImportSiemensQueryJDialog)
                if (evt.getPropertyName().startsWith("changeAliases###")) {
                    try {
                        // The limit of 3 keeps any "###" inside the JSON in the third part.
                        // "changeAliases###p1###{"A":"B"}" gives project "p1" and a map that
                        // renames alias A to B. Any other part count skips the rename, but the end
                        // event is still sent.
                        final String propNames[] = evt.getPropertyName().split("###", 3);
                        if (propNames.length == 3) {
                            for (Project project : data.projects) {
                                if (project.getType() == 0 && project.getName().equals(propNames[1])) {
                                    // Gson turns the JSON object into a map from old alias to new
                                    // alias, and a JSON null yields a null map, which the check
                                    // below skips. Only the first type-0 project with that name is
                                    // changed.
                                    Map<String, String> aliases = new Gson().fromJson(propNames[2], new TypeToken<Map<String, String>>() {
                                    }.getType());
                                    if (aliases != null) {
                                        for (Map.Entry<String, String> mapEntry : aliases.entrySet()) {
                                            // Renames run one after another, in the map's
                                            // iteration order, through UtilityDB.changeAlias.
                                            UtilityDB.changeAlias(mapEntry.getKey(), mapEntry.getValue(), project);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                    // Sent after success, failure or no match alike, so a dialog waiting for
                    // "changeAliasesEnded" is released in every case. Every showing Dialog
                    // receives it, not only the one that asked.
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && w instanceof Dialog) {
                            w.firePropertyChange("changeAliasesEnded", 0L, 1L);
                        }
                    }
                    return;
                }
                // Both prefixes share the form <prefix>#<project>#<JSON map>: each key is a tag
                // database alias and each value is the new tag text. The only difference is that
                // the Synchr variant sends "changeTagsTIASynchrEnd" to the showing dialogs when
                // done.
                if (evt.getPropertyName().startsWith("changeTagsTIA#") || evt.getPropertyName().startsWith("changeTagsTIASynchr#")) {
                    try {
                        // The limit of 3 leaves any '#' inside the JSON in the third part.
                        final String propNames[] = evt.getPropertyName().split("#", 3);
                        if (propNames != null) {
                            if (propNames.length == 3) {
                                final String parJmProjektu = propNames[1];
                                if (!parJmProjektu.isEmpty()) {
                                    final String changeTagsTia = propNames[2];
                                    Project[] array = data.projects;
                                    for (Project project : array) {
                                        if (project.getType() == 0) {
                                            if (project.getName().equals(parJmProjektu)) {
                                                Type mapStringString = new TypeToken<Map<String, String>>() {
                                                }.getType();
                                                // A JSON null or an empty object changes nothing.
                                                Map<String, String> depressedMap = new Gson().fromJson(changeTagsTia, mapStringString);
                                                if (depressedMap != null) {
                                                    if (!depressedMap.isEmpty()) {
                                                        for (Map.Entry<String, String> mapEntry : depressedMap.entrySet()) {
                                                            // Each entry has its own try block, so a failing
                                                            // entry is skipped and the remaining entries are
                                                            // still processed.
                                                            try {
                                                                String key = mapEntry.getKey();
                                                                String value = mapEntry.getValue();
                                                                //  Chci zjistit aliasProject.alias_plc v databazi
                                                                Map<String, TagUnitNew> tagsProjectAll = project.getData().db.getDbAlias();
                                                                // The alias is resolved through the project's tag
                                                                // database to the tag it currently holds; aliases
                                                                // missing from the database, or with a null tag, are
                                                                // skipped. For key "Motor1" with stored tag "old"
                                                                // and value "new", changeTag renames "old" to "new".
                                                                TagUnitNew tagDb = tagsProjectAll.get(key);
                                                                if (tagDb != null) {
                                                                    String tagElm = tagDb.getTag();
                                                                    if (tagElm != null) {
                                                                        UtilityDB.changeTag(tagElm, value, project, false, false);
                                                                    }
                                                                }
                                                            } catch (Exception ex) {
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                    // Checked again here because the code above serves both prefixes.
                    if (evt.getPropertyName().startsWith("changeTagsTIASynchr#")) {
                        for (Window w : Window.getWindows()) {
                            if (w.isShowing() && w instanceof Dialog) {
                                w.firePropertyChange("changeTagsTIASynchrEnd", 0L, 1L);
                            }
                        }
                    }
                    return;
                }
            }
        });
        // The tree view fills the whole window: 155 by 300 is its preferred size, and
        // Short.MAX_VALUE lets it grow with the window.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPaneProject, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPaneProject, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));

        // Name and tooltip come from the package Bundle through NbBundle; componentOpened later
        // sets the name again from bundle.
        setName(NbBundle.getMessage(ProjectTopComponent.class, "CTL_ProjectTopComponent"));
        setToolTipText(NbBundle.getMessage(ProjectTopComponent.class, "HINT_ProjectTopComponent"));
        // These client properties tell the window system to offer neither closing nor maximising
        // for this window.
        putClientProperty(TopComponent.PROP_CLOSING_DISABLED, Boolean.TRUE);
        putClientProperty(TopComponent.PROP_MAXIMIZATION_DISABLED, Boolean.TRUE);
        // Declared final because the font thread below still uses it after the constructor has
        // returned.
        final org.renvimex.datamodule.Utility ut = new org.renvimex.datamodule.Utility();

        System.setProperty("ftp4j.activeDataTransfer.acceptTimeout", "30000");   //  Timeout je nastaven na 30 sec.
        org.renvimex.datamodule.Utility.setEditorIcon(new ImageIcon(
                this.getClass().getResource("icon/editor.png")).getImage());
        // The debug script for the running OS is written first, then the remaining resource sets
        // follow in a fixed order.
        if (OS.isLinux()) {
            loader.createScriptDebugLinux();
        }
        else if (OS.isMacOSX()) {
            loader.createScriptDebugMac();
        }
        else {
            loader.createScriptDebugWin();
        }
        loader.createComponents();
        loader.createNodeSources();
        loader.createNodeModules();
        loader.createBinary();
        loader.createEffects();
        // OPC resources are unpacked only when TYPE_OPCUA is one of the entries of
        // ProjectData.typeConArray; contains compares with equals.
        List list = Arrays.asList(ProjectData.typeConArray);
        if (list.contains(ProjectData.TYPE_OPCUA)) {
            loader.createOpc();
        }
        loader.createSounds();
        loader.createAlmType();
        loader.createMonaco();
        loader.createJsdoc();
        loader.createReport();
        // Web resources are unpacked only in preview debug mode.
        if (ProjectData.debugMode.IsPreview) {
            loader.createWWW();
        }

        new Utility().checkUserDir();

        //  Before creating new fonts, it has to be old (changed) deleted!!!
        ut.deleteDir(data.getFontsTmpDir());

        // Font files are written on this thread, and loading and registering them then runs in the
        // background so the constructor does not wait. data.fontsChangeFontChooser is set to 2
        // only after both of those steps have returned.
        if (ProjectData.NewFonts) {
            loader.createFonts();
            Thread thFonts = new Thread(new Runnable() {
                @Override
                public void run() {
                    data.fontsTTF.init();
                    ut.registerProjectFonts();
                    data.fontsChangeFontChooser = 2;
                    return;
                }
            });
            thFonts.start();
        }

        // The tree's expand and collapse handles become the 9 by 9 PlusMinusIcon, and connecting
        // lines are drawn. IconUIResource marks the icons as look-and-feel resources.
        UIManager.put("Tree.collapsedIcon", new IconUIResource(new PlusMinusIcon('+')));
        UIManager.put("Tree.expandedIcon", new IconUIResource(new PlusMinusIcon('-')));
        UIManager.put("Tree.drawHorizontalLines", Boolean.TRUE);
        UIManager.put("Tree.drawVerticalLines", Boolean.TRUE);
        if (OS.isLinux()) {
            // The switch is deferred twice, first behind the current event and then by a one-shot
            // 100 ms timer, so it runs after the current start-up work on the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Timer timer = new javax.swing.Timer(100, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            try {
                                //  Na Linuxu prepne na Metal look and feel a obnovi hlavni okno
                                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                                final Frame mainWindow = WindowManager.getDefault().getMainWindow();
                                SwingUtilities.updateComponentTreeUI(mainWindow);
                                mainWindow.pack();
                            }
                            catch (Exception ex) {
                                data.printStackTrace(ex);
                            }
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();
                }
            });
        }

        // Exposes the selected nodes' lookups and this window's action map through the component's
        // lookup, so global actions follow the tree selection.
        associateLookup(ExplorerUtils.createLookup(mgr, getActionMap()));
        setToolbar();

        final org.renvimex.datamodule.Utility utility = new org.renvimex.datamodule.Utility();
        utility.disableSslVerification();

    } //  public ProjectTopComponent()

    /**
     * Does nothing when no timer is set. An exception from stop is ignored, and the field is
     * cleared either way, so a second call does nothing.
     */
    public void stopTimerShowVariables() {
        if (this.timerShowVariables != null) {
            try {
                this.timerShowVariables.stop();
            }
            catch (Exception ex) {
            }
            this.timerShowVariables = null;
        }
    }

    /**
     * Replaces the previous selection listener with one that sets toolbar visibility and helpAdr
     * from the first selected node. The listener reacts to every property change of mgr, including
     * root changes. Node types are compared by exact class, so a subclass of RootNode, ProjectNode
     * and the others matches no branch: helpAdr falls back to "159" and toolbar visibility stays
     * as it was.
     */
    public final void setToolbar() {
        if (pcl != null) {
            mgr.removePropertyChangeListener(pcl);
        }
        pcl = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Node[] nodes = mgr.getSelectedNodes();
                // With an empty selection nothing changes, so the toolbars keep the state of the
                // previous selection.
                if (nodes != null && nodes.length > 0) {

                    // Toolbars are looked up by name on every change; a name the pool does not
                    // contain gives null and is skipped below.
                    Toolbar tbOLDViews = ToolbarPool.getDefault().findToolbar("Views");
                    Toolbar tbOLDLayouts = ToolbarPool.getDefault().findToolbar("Layouts");
                    Toolbar tbOLDLayoutView = ToolbarPool.getDefault().findToolbar("LayoutViews");
                    Toolbar tbOLDDocuments = ToolbarPool.getDefault().findToolbar("Documents");
                    Toolbar tbOLDReports = ToolbarPool.getDefault().findToolbar("Reports");
                    Toolbar tbOLDRecipes = ToolbarPool.getDefault().findToolbar("Recipes");
                    Toolbar tbOLDTimeline = ToolbarPool.getDefault().findToolbar("Timeline");
                    Toolbar tbOLDRunninghours = ToolbarPool.getDefault().findToolbar("Runninghours");
                    Toolbar tbOLDAdvancedTrends = ToolbarPool.getDefault().findToolbar("AdvancedTrends");
                    Toolbar tbOLDDatalogs = ToolbarPool.getDefault().findToolbar("Datalogs");
                    Toolbar tbOLDDatalogsExport = ToolbarPool.getDefault().findToolbar("DatalogsExport");
                    Toolbar tbOLDAggregate = ToolbarPool.getDefault().findToolbar("Aggregate");
                    Toolbar tbOLDDatabase = ToolbarPool.getDefault().findToolbar("Database");
                    Toolbar tbOLDProjects = ToolbarPool.getDefault().findToolbar("Projects");
                    Toolbar tbOLDDevices = ToolbarPool.getDefault().findToolbar("Devices");
                    Toolbar tbOLDScriptExport = ToolbarPool.getDefault().findToolbar("ScriptsExport");
                    Toolbar tbOLDScriptsPython = ToolbarPool.getDefault().findToolbar("Python");
                    Toolbar tbOLDScriptsTimer = ToolbarPool.getDefault().findToolbar("ScriptsFile");
                    Toolbar tbOLDScriptsTable = ToolbarPool.getDefault().findToolbar("ScriptsTable");
                    Toolbar tbOLDScriptsDatalog = ToolbarPool.getDefault().findToolbar("ScriptsDatalog");
                    Toolbar tbOLDSounds = ToolbarPool.getDefault().findToolbar("Sounds");
                    Toolbar tbOLDAlarms = ToolbarPool.getDefault().findToolbar("CASAlarms");
                    Toolbar tbOLDConnections = ToolbarPool.getDefault().findToolbar("Connections");
                    Toolbar tbOLDUsers = ToolbarPool.getDefault().findToolbar("Users");

                    helpAdr = "159";
                    // Root node: help "160", and only the Projects toolbar is shown.
                    if (nodes[0].getClass().equals(RootNode.class)) {
                        helpAdr = "160";
                        if (tbOLDViews != null) {
                            tbOLDViews.setVisible(false);
                        }
                        if (tbOLDLayouts != null) {
                            tbOLDLayouts.setVisible(false);
                        }
                        if (tbOLDLayoutView != null) {
                            tbOLDLayoutView.setVisible(false);
                        }
                        if (tbOLDDocuments != null) {
                            tbOLDDocuments.setVisible(false);
                        }
                        if (tbOLDReports != null) {
                            tbOLDReports.setVisible(false);
                        }
                        if (tbOLDRecipes != null) {
                            tbOLDRecipes.setVisible(false);
                        }
                        if (tbOLDTimeline != null) {
                            tbOLDTimeline.setVisible(false);
                        }
                        if (tbOLDRunninghours != null) {
                            tbOLDRunninghours.setVisible(false);
                        }
                        if (tbOLDAdvancedTrends != null) {
                            tbOLDAdvancedTrends.setVisible(false);
                        }
                        if (tbOLDDatalogs != null) {
                            tbOLDDatalogs.setVisible(false);
                        }
                        if (tbOLDDatalogsExport != null) {
                            tbOLDDatalogsExport.setVisible(false);
                        }
                        if (tbOLDAggregate != null) {
                            tbOLDAggregate.setVisible(false);
                        }
                        if (tbOLDProjects != null) {
                            tbOLDProjects.setVisible(true);
                        }
                        if (tbOLDDevices != null) {
                            tbOLDDevices.setVisible(false);
                        }
                        if (tbOLDScriptsPython != null) {
                            tbOLDScriptsPython.setVisible(false);
                        }
                        if (tbOLDScriptsTimer != null) {
                            tbOLDScriptsTimer.setVisible(false);
                        }
                        if (tbOLDScriptsTable != null) {
                            tbOLDScriptsTable.setVisible(false);
                        }
                        if (tbOLDScriptsDatalog != null) {
                            tbOLDScriptsDatalog.setVisible(false);
                        }
                        if (tbOLDScriptExport != null) {
                            tbOLDScriptExport.setVisible(false);
                        }
                        if (tbOLDSounds != null) {
                            tbOLDSounds.setVisible(false);
                        }
                        if (tbOLDAlarms != null) {
                            tbOLDAlarms.setVisible(false);
                        }
                        if (tbOLDDatabase != null) {
                            tbOLDDatabase.setVisible(false);
                        }
                        if (tbOLDConnections != null) {
                            tbOLDConnections.setVisible(false);
                        }
                        if (tbOLDUsers != null) {
                            tbOLDUsers.setVisible(false);
                        }
                    } //      if (nodes[0].getClass().equals(RootNode.class)) {

                    //  Project
                    else if (nodes[0].getClass().equals(ProjectNode.class)) {
                        // Project node: type 0 gives help "161" and shows the Projects and Devices
                        // toolbars, type 2 gives "162" and hides them, and other types keep "159".
                        // A ProjectNode without a project changes no toolbar.
                        ProjectNode pn = ((ProjectNode) nodes[0]);
                        Project project = pn.project;
                        if (project != null) {
                            if (project.getType() == 0) {
                                helpAdr = "161";
                            }
                            else if (project.getType() == 2) {
                                helpAdr = "162";
                            }
                            if (tbOLDViews != null) {
                                tbOLDViews.setVisible(false);
                            }
                            if (tbOLDLayouts != null) {
                                tbOLDLayouts.setVisible(false);
                            }
                            if (tbOLDDocuments != null) {
                                tbOLDDocuments.setVisible(false);
                            }
                            if (tbOLDReports != null) {
                                tbOLDReports.setVisible(false);
                            }
                            if (tbOLDLayoutView != null) {
                                tbOLDLayoutView.setVisible(false);
                            }
                            if (tbOLDRecipes != null) {
                                tbOLDRecipes.setVisible(false);
                            }
                            if (tbOLDTimeline != null) {
                                tbOLDTimeline.setVisible(false);
                            }
                            if (tbOLDRunninghours != null) {
                                tbOLDRunninghours.setVisible(false);
                            }
                            if (tbOLDAdvancedTrends != null) {
                                tbOLDAdvancedTrends.setVisible(false);
                            }
                            if (tbOLDDatalogs != null) {
                                tbOLDDatalogs.setVisible(false);
                            }
                            if (tbOLDDatalogsExport != null) {
                                tbOLDDatalogsExport.setVisible(false);
                            }
                            if (tbOLDAggregate != null) {
                                tbOLDAggregate.setVisible(false);
                            }
                            if (tbOLDProjects != null) {
                                if (project.getType() == 0) {
                                    tbOLDProjects.setVisible(true);
                                }
                                else {
                                    tbOLDProjects.setVisible(false);
                                }
                            }
                            if (tbOLDDevices != null) {
                                if (project.getType() == 0) {
                                    tbOLDDevices.setVisible(true);
                                }
                                else {
                                    tbOLDDevices.setVisible(false);
                                }
                            }
                            if (tbOLDScriptsPython != null) {
                                tbOLDScriptsPython.setVisible(false);
                            }
                            if (tbOLDScriptsTimer != null) {
                                tbOLDScriptsTimer.setVisible(false);
                            }
                            if (tbOLDScriptsTable != null) {
                                tbOLDScriptsTable.setVisible(false);
                            }
                            if (tbOLDScriptsDatalog != null) {
                                tbOLDScriptsDatalog.setVisible(false);
                            }
                            if (tbOLDScriptExport != null) {
                                tbOLDScriptExport.setVisible(false);
                            }
                            if (tbOLDSounds != null) {
                                tbOLDSounds.setVisible(false);
                            }
                            if (tbOLDAlarms != null) {
                                tbOLDAlarms.setVisible(false);
                            }
                            if (tbOLDDatabase != null) {
                                tbOLDDatabase.setVisible(false);
                            }
                            if (tbOLDConnections != null) {
                                tbOLDConnections.setVisible(false);
                            }
                            if (tbOLDUsers != null) {
                                tbOLDUsers.setVisible(false);
                            }
                        }
                    } //      Project 
                    //  Category
                    else if (nodes[0].getClass().equals(CategoryNode.class)) {
                        // Category node: for type-0 projects helpAdr follows the category name.
                        // Each toolbar is shown only when the category name equals that toolbar's
                        // own name, with "Tags Database" mapped to Database and "CASAlarms" to the
                        // alarm toolbar. For example, a type-0 "Datalogs" category gives help
                        // "169", shows Datalogs and Devices, and hides DatalogsExport. Categories
                        // without a help entry, such as "Timeline", keep "159".
                        CategoryNode cn = ((CategoryNode) nodes[0]);
                        Category category = cn.category;
                        if (category != null) {
                            if (category.getProject().getType() == 0) {
                                if (category.getName().equals("Views")) {
                                    helpAdr = "163";
                                }
                                else if (category.getName().equals("Layouts")) {
                                    helpAdr = "164";
                                }
                                else if (category.getName().equals("Documents")) {
                                    helpAdr = "165";
                                }
                                else if (category.getName().equals("Reports")) {
                                    helpAdr = "166";
                                }
                                else if (category.getName().equals("Recipes")) {
                                    helpAdr = "207";
                                }
                                else if (category.getName().equals("AdvancedTrends")) {
                                    helpAdr = "167";
                                }
                                else if (category.getName().equals("CASAlarms")) {
                                    helpAdr = "168";
                                }
                                else if (category.getName().equals("Datalogs")) {
                                    helpAdr = "169";
                                }
                                else if (category.getName().equals("Aggregate")) {
                                    helpAdr = "175";
                                }
                                else if (category.getName().equals("Tags Database")) {
                                    helpAdr = "170";
                                }
                                else if (category.getName().equals("Connections")) {
                                    helpAdr = "171";
                                }
                                else if (category.getName().equals("Scripts")) {
                                    helpAdr = "172";
                                }
                                else if (category.getName().equals("Sounds")) {
                                    helpAdr = "173";
                                }
                                else if (category.getName().equals("Users")) {
                                    helpAdr = "174";
                                }
                            }
                            else if (category.getProject().getType() == 2) {
                                helpAdr = "162";
                            }
                            if (tbOLDViews != null) {
                                tbOLDViews.setVisible(category.getName().equals("Views") && category.getProject().getType() == 0);
                            }
                            if (tbOLDLayouts != null) {
                                tbOLDLayouts.setVisible(category.getName().equals("Layouts") && category.getProject().getType() == 0);
                            }
                            if (tbOLDLayoutView != null) {
                                tbOLDLayoutView.setVisible(false);
                            }
                            if (tbOLDDocuments != null) {
                                tbOLDDocuments.setVisible(category.getName().equals("Documents") && category.getProject().getType() == 0);
                            }
                            if (tbOLDReports != null) {
                                tbOLDReports.setVisible(category.getName().equals("Reports") && category.getProject().getType() == 0);
                            }
                            if (tbOLDRecipes != null) {
                                tbOLDRecipes.setVisible(category.getName().equals("Recipes") && category.getProject().getType() == 0);
                            }
                            if (tbOLDTimeline != null) {
                                tbOLDTimeline.setVisible(category.getName().equals("Timeline") && category.getProject().getType() == 0);
                            }
                            if (tbOLDRunninghours != null) {
                                tbOLDRunninghours.setVisible(category.getName().equals("Runninghours") && category.getProject().getType() == 0);
                            }
                            if (tbOLDAdvancedTrends != null) {
                                tbOLDAdvancedTrends.setVisible(category.getName().equals("AdvancedTrends") && category.getProject().getType() == 0);
                            }
                            if (tbOLDDatalogs != null) {
                                tbOLDDatalogs.setVisible(category.getName().equals("Datalogs") && category.getProject().getType() == 0);
                            }
                            if (tbOLDDatalogsExport != null) {
                                tbOLDDatalogsExport.setVisible(false);
                            }
                            if (tbOLDAggregate != null) {
                                tbOLDAggregate.setVisible(category.getName().equals("Aggregate") && category.getProject().getType() == 0);
                            }
                            if (tbOLDProjects != null) {
                                tbOLDProjects.setVisible(false);
                            }
                            if (tbOLDDevices != null) {
                                tbOLDDevices.setVisible(category.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsPython != null) {
                                tbOLDScriptsPython.setVisible(false);
                            }
                            if (tbOLDScriptsTimer != null) {
                                tbOLDScriptsTimer.setVisible(false);
                            }
                            if (tbOLDScriptsTable != null) {
                                tbOLDScriptsTable.setVisible(false);
                            }
                            if (tbOLDScriptsDatalog != null) {
                                tbOLDScriptsDatalog.setVisible(false);
                            }
                            if (tbOLDScriptExport != null) {
                                tbOLDScriptExport.setVisible(false);
                            }
                            if (tbOLDSounds != null) {
                                tbOLDSounds.setVisible(category.getName().equals("Sounds") && category.getProject().getType() == 0);
                            }
                            if (tbOLDAlarms != null) {
                                tbOLDAlarms.setVisible(category.getName().equals("CASAlarms") && category.getProject().getType() == 0);
                            }
                            if (tbOLDDatabase != null) {
                                tbOLDDatabase.setVisible(category.getName().equals("Tags Database") && category.getProject().getType() == 0);
                            }
                            if (tbOLDConnections != null) {
                                tbOLDConnections.setVisible(category.getName().equals("Connections") && category.getProject().getType() == 0);
                            }
                            if (tbOLDUsers != null) {
                                tbOLDUsers.setVisible(category.getName().equals("Users") && category.getProject().getType() == 0);
                            }
                        }
                    } //      Category
                    //  Element
                    else if (nodes[0].getClass().equals(ElementNode.class)) {
                        // Element node: uses the element's category name the way the category
                        // branch does, with three differences. The two layout toolbars are told
                        // apart by the element icon, and DatalogsExport is shown for elements
                        // under Datalogs. The four script toolbars depend on the element name:
                        // "Python"; "Timed" or "UserFiles"; the two variable tables; and "Script
                        // Data-logs". Elements of type-2 projects keep help "159".
                        ElementNode en = ((ElementNode) nodes[0]);
                        Element element = en.element;
                        if (element != null) {
                            if (element.getProject().getType() == 0) {
                                if (element.getCategoryName().equals("Views")) {
                                    helpAdr = "163";
                                }
                                else if (element.getCategoryName().equals("Layouts")) {
                                    helpAdr = "164";
                                }
                                else if (element.getCategoryName().equals("Documents")) {
                                    helpAdr = "165";
                                }
                                else if (element.getCategoryName().equals("Reports")) {
                                    helpAdr = "166";
                                }
                                else if (element.getCategoryName().equals("Recipes")) {
                                    helpAdr = "207";
                                }
                                else if (element.getCategoryName().equals("AdvancedTrends")) {
                                    helpAdr = "167";
                                }
                                else if (element.getCategoryName().equals("Datalogs")) {
                                    helpAdr = "169";
                                }
                                else if (element.getCategoryName().equals("Aggregate")) {
                                    helpAdr = "175";
                                }
                                else if (element.getCategoryName().equals("Scripts")) {
                                    helpAdr = "172";
                                }
                                else if (element.getCategoryName().equals("Sounds")) {
                                    helpAdr = "173";
                                }
                            }
                            if (tbOLDViews != null) {
                                tbOLDViews.setVisible(element.getCategoryName().equals("Views") && element.getProject().getType() == 0);
                            }
                            if (tbOLDLayouts != null) {
                                // Elements with layout.png get the Layouts toolbar and elements
                                // with layoutview.png get the LayoutViews toolbar, so at most one
                                // of the two is visible.
                                tbOLDLayouts.setVisible(element.getCategoryName().equals("Layouts") && element.getProject().getType() == 0 && element.getIcon().equals("org/renvimex/myscadaproject/icon/layout.png"));
                            }
                            if (tbOLDLayoutView != null) {
                                tbOLDLayoutView.setVisible(element.getCategoryName().equals("Layouts") && element.getProject().getType() == 0 && element.getIcon().equals("org/renvimex/myscadaproject/icon/layoutview.png"));
                            }
                            if (tbOLDDocuments != null) {
                                tbOLDDocuments.setVisible(element.getCategoryName().equals("Documents") && element.getProject().getType() == 0);
                            }
                            if (tbOLDReports != null) {
                                tbOLDReports.setVisible(element.getCategoryName().equals("Reports") && element.getProject().getType() == 0);
                            }
                            if (tbOLDRecipes != null) {
                                tbOLDRecipes.setVisible(element.getCategoryName().equals("Recipes") && element.getProject().getType() == 0);
                            }
                            if (tbOLDTimeline != null) {
                                tbOLDTimeline.setVisible(element.getCategoryName().equals("Timeline") && element.getProject().getType() == 0);
                            }
                            if (tbOLDRunninghours != null) {
                                tbOLDRunninghours.setVisible(element.getCategoryName().equals("Runninghours") && element.getProject().getType() == 0);
                            }
                            if (tbOLDAdvancedTrends != null) {
                                tbOLDAdvancedTrends.setVisible(element.getCategoryName().equals("AdvancedTrends") && element.getProject().getType() == 0);
                            }
                            if (tbOLDDatalogs != null) {
                                tbOLDDatalogs.setVisible(element.getCategoryName().equals("Datalogs") && element.getProject().getType() == 0);
                            }
                            if (tbOLDDatalogsExport != null) {
                                tbOLDDatalogsExport.setVisible(element.getCategoryName().equals("Datalogs") && element.getProject().getType() == 0);
                            }
                            if (tbOLDAggregate != null) {
                                tbOLDAggregate.setVisible(element.getCategoryName().equals("Aggregate") && element.getProject().getType() == 0);
                            }
                            if (tbOLDProjects != null) {
                                tbOLDProjects.setVisible(false);
                            }
                            if (tbOLDDevices != null) {
                                tbOLDDevices.setVisible(element.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsPython != null) {
                                tbOLDScriptsPython.setVisible(element.getCategoryName().equals("Scripts") && element.getName().equals("Python") && element.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsTimer != null) {
                                tbOLDScriptsTimer.setVisible(element.getCategoryName().equals("Scripts") && (element.getName().equals("Timed") || element.getName().equals("UserFiles")) && element.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsTable != null) {
                                tbOLDScriptsTable.setVisible(element.getCategoryName().equals("Scripts") && (element.getName().equals("Script Variables Tables") || element.getName().equals("PLC Variables Tables")) && element.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsDatalog != null) {
                                tbOLDScriptsDatalog.setVisible(element.getCategoryName().equals("Scripts") && element.getName().equals("Script Data-logs") && element.getProject().getType() == 0);
                            }
                            if (tbOLDScriptExport != null) {
                                tbOLDScriptExport.setVisible(false);
                                // The debug button is hidden only when the ScriptsExport toolbar
                                // exists.
                                debugButton.hideDebugButton();  //  Skryje i tlacitko debug
                            }
                            if (tbOLDSounds != null) {
                                tbOLDSounds.setVisible(element.getCategoryName().equals("Sounds") && element.getProject().getType() == 0);
                            }
                            if (tbOLDAlarms != null) {
                                tbOLDAlarms.setVisible(false);
                            }
                            if (tbOLDDatabase != null) {
                                tbOLDDatabase.setVisible(false);
                            }
                            if (tbOLDConnections != null) {
                                tbOLDConnections.setVisible(false);
                            }
                            if (tbOLDUsers != null) {
                                tbOLDUsers.setVisible(false);
                            }
                        }
                    } //      Element
                    //  Part
                    else if (nodes[0].getClass().equals(PartNode.class)) {
                        // Part node: the Views toolbar appears only when the parent element has
                        // the view.png icon, and LayoutViews appears for any part under Layouts.
                        // Parts of the two variable-table elements show ScriptsExport together
                        // with ScriptsTable. Script toolbars are chosen by the parent element's
                        // name.
                        PartNode pn = ((PartNode) nodes[0]);
                        Part part = pn.part;
                        if (part != null) {
                            if (part.getProject().getType() == 0) {
                                if (part.getCategoryName().equals("Views")) {
                                    helpAdr = "163";
                                }
                                else if (part.getCategoryName().equals("Layouts")) {
                                    helpAdr = "164";
                                }
                                else if (part.getCategoryName().equals("Scripts")) {
                                    helpAdr = "172";
                                }
                            }
                            if (tbOLDViews != null) {
                                tbOLDViews.setVisible(part.getCategoryName().equals("Views") && part.getProject().getType() == 0 && part.getElement().getIcon().equals("org/renvimex/myscadaproject/icon/view.png"));
                            }
                            if (tbOLDLayouts != null) {
                                tbOLDLayouts.setVisible(false);
                            }
                            if (tbOLDLayoutView != null) {
                                tbOLDLayoutView.setVisible(part.getCategoryName().equals("Layouts") && part.getProject().getType() == 0);
                            }
                            if (tbOLDDocuments != null) {
                                tbOLDDocuments.setVisible(part.getCategoryName().equals("Documents") && part.getProject().getType() == 0);
                            }
                            if (tbOLDReports != null) {
                                tbOLDReports.setVisible(part.getCategoryName().equals("Reports") && part.getProject().getType() == 0);
                            }
                            if (tbOLDRecipes != null) {
                                tbOLDRecipes.setVisible(false);
                            }
                            if (tbOLDTimeline != null) {
                                tbOLDTimeline.setVisible(false);
                            }
                            if (tbOLDRunninghours != null) {
                                tbOLDRunninghours.setVisible(false);
                            }
                            if (tbOLDAdvancedTrends != null) {
                                tbOLDAdvancedTrends.setVisible(part.getCategoryName().equals("AdvancedTrends") && part.getProject().getType() == 0);
                            }
                            if (tbOLDDatalogs != null) {
                                tbOLDDatalogs.setVisible(part.getCategoryName().equals("Datalogs") && part.getProject().getType() == 0);
                            }
                            if (tbOLDDatalogsExport != null) {
                                tbOLDDatalogsExport.setVisible(false);
                            }
                            if (tbOLDAggregate != null) {
                                tbOLDAggregate.setVisible(false);
                            }
                            if (tbOLDProjects != null) {
                                tbOLDProjects.setVisible(false);
                            }
                            if (tbOLDDevices != null) {
                                tbOLDDevices.setVisible(part.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsPython != null) {
                                tbOLDScriptsPython.setVisible(part.getCategoryName().equals("Scripts") && part.getElementName().equals("Python") && part.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsTimer != null) {
                                tbOLDScriptsTimer.setVisible(part.getCategoryName().equals("Scripts") && (part.getElementName().equals("Timed") || part.getElementName().equals("UserFiles")) && part.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsTable != null) {
                                tbOLDScriptsTable.setVisible(part.getCategoryName().equals("Scripts") && (part.getElementName().equals("Script Variables Tables") || part.getElementName().equals("PLC Variables Tables")) && part.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsDatalog != null) {
                                tbOLDScriptsDatalog.setVisible(part.getCategoryName().equals("Scripts") && part.getElementName().equals("Script Data-logs") && part.getProject().getType() == 0);
                            }
                            if (tbOLDScriptExport != null) {
                                tbOLDScriptExport.setVisible(part.getCategoryName().equals("Scripts") && (part.getElementName().equals("Script Variables Tables") || part.getElementName().equals("PLC Variables Tables")) && part.getProject().getType() == 0);
                            }
                            if (tbOLDSounds != null) {
                                tbOLDSounds.setVisible(false);
                            }
                            if (tbOLDAlarms != null) {
                                tbOLDAlarms.setVisible(false);
                            }
                            if (tbOLDConnections != null) {
                                tbOLDConnections.setVisible(false);
                            }
                            if (tbOLDUsers != null) {
                                tbOLDUsers.setVisible(false);
                            }
                        }
                    } //      Part 
                    //  SubPart

                    else if (nodes[0].getClass().equals(SubPartNode.class)) {
                        // SubPart node: the only toolbars that can become visible are Devices, for
                        // type-0 projects, and the Python and timed-script toolbars, chosen by the
                        // element name. Help becomes "172" under Scripts and otherwise stays
                        // "159".
                        SubPartNode spn = ((SubPartNode) nodes[0]);
                        SubPart subPart = spn.subPart;
                        if (subPart != null) {
                            if (subPart.getProject().getType() == 0) {
                                if (subPart.getCategoryName().equals("Scripts")) {
                                    helpAdr = "172";
                                }
                            }
                            if (tbOLDViews != null) {
                                tbOLDViews.setVisible(false);
                            }
                            if (tbOLDLayouts != null) {
                                tbOLDLayouts.setVisible(false);
                            }
                            if (tbOLDLayoutView != null) {
                                tbOLDLayoutView.setVisible(false);
                            }
                            if (tbOLDDocuments != null) {
                                tbOLDDocuments.setVisible(false);
                            }
                            if (tbOLDReports != null) {
                                tbOLDReports.setVisible(false);
                            }
                            if (tbOLDRecipes != null) {
                                tbOLDRecipes.setVisible(false);
                            }
                            if (tbOLDTimeline != null) {
                                tbOLDTimeline.setVisible(false);
                            }
                            if (tbOLDRunninghours != null) {
                                tbOLDRunninghours.setVisible(false);
                            }
                            if (tbOLDAdvancedTrends != null) {
                                tbOLDAdvancedTrends.setVisible(false);
                            }
                            if (tbOLDDatalogs != null) {
                                tbOLDDatalogs.setVisible(false);
                            }
                            if (tbOLDDatalogsExport != null) {
                                tbOLDDatalogsExport.setVisible(false);
                            }
                            if (tbOLDAggregate != null) {
                                tbOLDAggregate.setVisible(false);
                            }
                            if (tbOLDProjects != null) {
                                tbOLDProjects.setVisible(false);
                            }
                            if (tbOLDDevices != null) {
                                tbOLDDevices.setVisible(subPart.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsPython != null) {
                                tbOLDScriptsPython.setVisible(subPart.getCategoryName().equals("Scripts") && subPart.getElementName().equals("Python") && subPart.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsTimer != null) {
                                tbOLDScriptsTimer.setVisible(subPart.getCategoryName().equals("Scripts") && (subPart.getElementName().equals("Timed") || subPart.getElementName().equals("UserFiles")) && subPart.getProject().getType() == 0);
                            }
                            if (tbOLDScriptsTable != null) {
                                tbOLDScriptsTable.setVisible(false);
                            }
                            if (tbOLDScriptsDatalog != null) {
                                tbOLDScriptsDatalog.setVisible(false);
                            }
                            if (tbOLDScriptExport != null) {
                                tbOLDScriptExport.setVisible(false);
                            }
                            if (tbOLDSounds != null) {
                                tbOLDSounds.setVisible(false);
                            }
                            if (tbOLDAlarms != null) {
                                tbOLDAlarms.setVisible(false);
                            }
                            if (tbOLDDatabase != null) {
                                tbOLDDatabase.setVisible(false);
                            }
                            if (tbOLDConnections != null) {
                                tbOLDConnections.setVisible(false);
                            }
                            if (tbOLDUsers != null) {
                                tbOLDUsers.setVisible(false);
                            }
                        }
                    } //      SubPart

                }
            }
        };
        mgr.addPropertyChangeListener(pcl);
    }

    /**
     * Closes all opened top components except the project, start page, property and overview ones
     * and loads the projects again.
     */
    public void clearAllProjects() {
        // Windows are matched by the end of Class.toString(), which is "class " plus the fully
        // qualified name, so any class whose name ends with one of the kept suffixes stays open. A
        // webBrowserEditReport gets closeEditor before close, and every other window is closed.
        final Set<? extends Mode> set = WindowManager.getDefault().getModes();
        for (final Mode mode : set) {
            for (final TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                Class cls = tc.getClass();
                String instanceName = cls.toString();
                if (instanceName.endsWith("ProjectTopComponent")) {
                }
                else if (instanceName.endsWith("StartPageTopComponent")) {
                }
                else if (instanceName.endsWith("mypropTopComponent")) {
                }
                else if (instanceName.endsWith("overviewTopComponent")) {
                }
                else if (instanceName.endsWith("webBrowserEditReport")) {
                    webBrowserEditReport tL = (webBrowserEditReport) tc;
                    tL.closeEditor();
                    tc.close();
                }
                else {
                    tc.close();
                }
            }
        }
        // Without resetting the gate, initProjects would return at once and the old tree would
        // stay.
        firstLoad = true;
        initProjects();
    }

    /**
     * Runs only while firstLoad is true and clears it first, so a second call before
     * clearAllProjects does nothing. It reads global settings, loads projects, rebuilds the tree
     * with its root selected, then creates devices. Any exception in those steps is logged, and
     * the zip dialog check still runs.
     */
    private void initProjects() {
        if (firstLoad) {
            firstLoad = false;
            try {
                GlobalData.readData();
                Map<String, Long> projNoLoaded = new HashMap<String, Long>();
                // loadProjects fills projNoLoaded with entries for projects it could not load.
                // When there are any, the loaded list is saved again and the user is told which
                // projects failed.
                data.projects = data.loadProjects(projNoLoaded);
                if (!projNoLoaded.isEmpty()) {
                    //  Save the loaded projects
                    data.saveProjects(data.projects);
                    // At most nine names are listed: i reaches 9 after the ninth name, and ",..."
                    // is appended. With twelve failures the text is "a, b, c, d, e, f, g, h,
                    // i,..."; with exactly nine, ",..." is still appended.
                    int i = 0;
                    String vystup = "";
                    for (Map.Entry<String, Long> mapEnt : projNoLoaded.entrySet()) {
                        if (!vystup.isEmpty()) {
                            vystup += ", ";
                        }
                        vystup += mapEnt.getKey();
                        i++;
                        if (i > 8) {
                            vystup += ",...";
                            break;
                        }
                    }
                    //  Show GUI dialog
                    final String dlgText = String.format(bundle.getString("NO-PROJECT-ARE"), vystup);
                    final String dlgTitle = bundle.getString("PROJECT-WARNING");

                    // The message is parented to a new always-on-top frame so it is not hidden
                    // behind other windows.
                    final JFrame frame = new JFrame();
                    frame.setAlwaysOnTop(true);
                    JOptionPane.showMessageDialog(frame,
                            dlgText, dlgTitle, JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
                }
                // Selecting the new root fires the toolbar listener, which shows the Projects
                // toolbar and sets help "160".
                RootNode rootNode = new RootNode(new ProjectChildren());
                mgr.setRootContext(rootNode);
                Node[] selectNodes = {rootNode};
                try {
                    // A veto from a listener is logged, and loading continues.
                    mgr.setSelectedNodes(selectNodes);
                }
                catch (PropertyVetoException ex) {
                    data.printStackTrace(ex);
                }
                // Devices are created only after the tree is in place, and only if nothing above
                // threw.
                data.createDevices();
            }
            catch (Exception e) {
                data.printStackTrace(e);

            }
            // The zip dialog opens when the flag is set and the debug script is running, or when
            // the flag is clear and loader.getRunning() is positive. It is modal, so this call
            // returns only after the dialog closes.
            if ((ProjectData.createFromZipByStartScriptDebug && loader.getRunningScriptDebug())
                    || (!ProjectData.createFromZipByStartScriptDebug && loader.getRunning() > 0)) {
                try {

                    CreateFromZipDialog dlgCreateFromZip = new CreateFromZipDialog(WindowManager.getDefault().getMainWindow(), true);
                    // The dialog is centred over the project window when that window can be found
                    // by its preferred ID.
                    TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if (tc != null) {
                        dlgCreateFromZip.setLocationRelativeTo(tc.getRootPane());
                    }
                    dlgCreateFromZip.setVisible(true);
                }
                catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Replaces everything in content with the single string; the null means no converter is used.
     */
    public void setMyContent(String myContent) {
        content.set(Collections.singleton(myContent), null);
    }

    /**
     * Runs in this order: status text, subscription to the global Node selection, a fresh root,
     * the deferred UI-ready task, project loading, headless editor set-up, closing leftover editor
     * windows, and finally LoadedEditor. On the first open, initProjects replaces the root set
     * here with another new RootNode.
     */
    @Override
    public void componentOpened() {
        StatusDisplayer.getDefault().setStatusText(bundle.getString("Starting"));
        // The template restricts the result to Node instances, so resultChanged fires when the set
        // of globally selected nodes changes.
        lookupResult = Utilities.actionsGlobalContext().lookup(new Lookup.Template<Node>(Node.class));
        lookupResult.addLookupListener(this);
        setName(bundle.getString("CTL_ProjectTopComponent"));
        RootNode rootNode = new RootNode(new ProjectChildren());
        mgr.setRootContext(rootNode);
        Node[] selectNodes = {rootNode};
        try {
            mgr.setSelectedNodes(selectNodes);
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }

        //  Zaridi, ze prace se spusti v EDT a tim se zarovna tim operace po nacteni zakladnich funkci
        WindowManager.getDefault().invokeWhenUIReady(new UiReadyRunnable(this));

        initProjects();

        Editor.EditorData d;
        Editor e;
        // The editor is configured before initNoGUI and then initialised without any window; it is
        // not kept in a field.
        d = new Editor.EditorData();     
        e = new Editor(d);
        e.isRtdaAnimationsVersion = false;
        e.initNoGUI();
        
        // The same closing step also runs each time this window is activated.
        closeEditorWindows();
        LoadedEditor = true;

        debugButton.hideDebugButton();  //  Skryje i tlacitko debug    
    }

    @Override
    public void componentClosed() {
        // Only the selection listener is detached, and pcl keeps its value afterwards.
        if (pcl != null) {
            mgr.removePropertyChangeListener(pcl);
        }
 
        // The help window, if open, is closed together with this one.
        TopComponent onlineHelp = WindowManager.getDefault().findTopComponent("OnlineHelpTopComponent");
        if (onlineHelp != null) {
            onlineHelp.close();
        }
    }

    /**
     * Writes the settings version.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    /**
     * Reads the settings version.
     */
    void readProperties(Properties p) {
        String version = p.getProperty("version");
    }

    /**
     * Returns the same manager every time; BeanTreeView and ExplorerUtils both reach the tree
     * state through it.
     */
    @Override
    public ExplorerManager getExplorerManager() {
        return mgr;
    }

    @Override
    public void componentActivated() {
        //  Zavre svg komponenty
        closeEditorWindows();
    }

    /**
     * Closes every open window whose class name ends in svgpropTopComponent,
     * svgcomponentTopComponent or layersTopComponent. An object browser is not closed at once: a
     * one-shot 500 ms timer per instance closes that instance only if, at that moment, no mode has
     * an object browser selected.
     */
    private void closeEditorWindows() {
        final Set<? extends Mode> set = WindowManager.getDefault().getModes();
        for (final Mode mode : set) {
            for (final TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                Class cls;
                String instanceName;
                //  Chci zavrit jen tyto tri
                if ((instanceName = (cls = tc.getClass()).toString()).endsWith("svgpropTopComponent")) {
                    tc.close();
                }
                else if (instanceName.endsWith("svgcomponentTopComponent")) {
                    tc.close();
                }
                else if (instanceName.endsWith("layersTopComponent")) {
                    tc.close();
                }
                // A separate if, not an else branch; the suffixes do not overlap, so each window
                // matches at most one case.
                if (instanceName.endsWith("objectBrowserTopComponent")) {
                    //  Zavre objectBrowser, pokud neni vybran v zadnem mode
                    javax.swing.Timer timer = new javax.swing.Timer(500, new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            Boolean noObjectBrowserSelected = true;
                            String instanceName;
                            for (final Mode modeTmp : WindowManager.getDefault().getModes()) {
                                TopComponent selectedTopComponent = modeTmp.getSelectedTopComponent();
                                if (selectedTopComponent != null) {
                                    if ((instanceName = selectedTopComponent.getClass().toString()).endsWith("objectBrowserTopComponent")) {
                                        noObjectBrowserSelected = false;
                                    }
                                }
                            }
                            if (noObjectBrowserSelected) {
                                tc.close();
                            }
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();
                }
            }
        }
    }

    //  Vybere posledni node z globalniho vyberu a zavre okna promennych
    @Override
    public void resultChanged(LookupEvent event) {
        try {
            Collection<? extends Node> allNodes = lookupResult.allInstances();
            // With more than one node in the global selection, this tree is later reduced to one
            // node on the event thread; a single node leaves the selection as it is.
            if (allNodes.size() > 1) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        final Collection<? extends Node> nodesLast = allNodes;
                        Node[] nodesToSelect;
                        try {
                            nodesToSelect = new Node[1];
                            // Each pass overwrites index 0, so the node last in iteration order
                            // wins: for A, B, C the tree selects C. If that node is not below this
                            // tree's root, the selection call throws and is ignored.
                            for (Node nod : nodesLast) {
                                nodesToSelect[0] = nod;
                            }
                        }
                        catch (Exception ex) {
                            nodesToSelect = new Node[0];
                        }
                        try {
                            getExplorerManager().setSelectedNodes(nodesToSelect);
                        } catch (Exception ex) {
                        }
                    }
                });
            }
            //  Pokud allNodes obsahuji prvek tak existuje selected node
            //  Pokud allNodes je prazdny tak ne existuje selected node
            if (!(allNodes.isEmpty())) {
                Boolean existsSelectionNode = false;
                for (Node nod : allNodes) {
                    if (!existsSelectionNode) {
                        //  Pokud zjistim ze v allNodes je 'animSelectionNode',
                        //  tak projectNode -> category -> element -> manualni projiti
                        String nodeClass = nod.getClass().toString();
                        // A node whose class name contains "animSelectionNode" makes this tree
                        // look up the page or element described by data.getSelectSvg() and select
                        // its node.
                        if (nodeClass.contains("animSelectionNode")) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    ExplorerManager mgr = getExplorerManager();
                                    Node root = mgr.getRootContext();
                                    Children projects = root.getChildren();
                                    String projPath = "";
                                    String categoryPath = "";
                                    String elementPath = "";
                                    String partPath = "";
                                    // getSelectSvg gives the project or none, a name, and whether
                                    // the item is a layout; a null result selects nothing.
                                    data.DataSelectSvg dataS = data.getSelectSvg();
                                    if (dataS != null) {
                                        // With a project, the category is "Layouts" or "Views"
                                        // depending on isLayout, and the project is found by its
                                        // path.
                                        if (dataS.project != null) {
                                            projPath = dataS.project.getPathProj();
                                            if (dataS.isLayout) {
                                                categoryPath = "Layouts";
                                            }
                                            else {
                                                categoryPath = "Views";
                                            }
                                        }
                                        //  Bez projektu: kategorie, element a part se urci z cesty k souboru
                                        else {
                                            // Without a project, the file path supplies the names:
                                            // "/p/Views/Main/page1.svg" gives part "page1",
                                            // element "Main" and category "Views".
                                            String fulName = dataS.name;
                                            File partFile = new File(fulName);
                                            partPath = partFile.getName().replace(".svg", "");
                                            File elementDir = new File(partFile.getParent());
                                            elementPath = elementDir.getName();
                                            categoryPath = new File(elementDir.getParent()).getName();
                                        }

                                        // The tree is walked as project, category, element and
                                        // part, casting each level to its node class.
                                        for (Node nProj : projects.getNodes()) {
                                            ProjectNode pn = (ProjectNode) nProj;
                                            if (pn.project.getPathProj().equals(projPath)) {
                                                Children categories = nProj.getChildren();
                                                for (Node nCat : categories.getNodes()) {
                                                    if (nCat.getName().equals(categoryPath)) {
                                                        Children elements = nCat.getChildren();
                                                        for (Node nElem : elements.getNodes()) {
                                                            ElementNode en = (ElementNode) nElem;
                                                            Element ele = en.element;
                                                            // For layouts, only elements with the layoutview.png
                                                            // icon are searched. A part matches when its name
                                                            // equals dataS.name in full; the first match is
                                                            // selected and the search ends.
                                                            if (dataS.isLayout) {
                                                                if (ele.getIcon().equals("org/renvimex/myscadaproject/icon/layoutview.png")) {
                                                                    Children parts = nElem.getChildren();
                                                                    for (Node nPart : parts.getNodes()) {
                                                                        PartNode pn3 = (PartNode) nPart;
                                                                        Part p = pn3.part;
                                                                        if (p.getName().equals(dataS.name)) {
                                                                            Node parE3;
                                                                            Node[] selectNodes = new Node[1];
                                                                            parE3 = nPart;
                                                                            selectNodes[0] = parE3;
                                                                            try {
                                                                                mgr.setSelectedNodes(selectNodes);
                                                                            } catch (PropertyVetoException ex) {
                                                                            }
                                                                            try {
                                                                                getExplorerManager().setSelectedNodes(selectNodes);
                                                                            } catch (PropertyVetoException ex) {
                                                                            }
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            else if (dataS.project == null) {
                                                                // Path-based case: both the element name and the
                                                                // part name taken from the file path must match.
                                                                if (ele.getName().equals(elementPath)) {
                                                                    Children parts = nElem.getChildren();
                                                                    for (Node nPart : parts.getNodes()) {
                                                                        PartNode pn3 = (PartNode) nPart;
                                                                        Part p = pn3.part;
                                                                        if (p.getName().equals(partPath)) {
                                                                            Node parE3;
                                                                            Node[] selectNodes = new Node[1];
                                                                            parE3 = nPart;
                                                                            selectNodes[0] = parE3;
                                                                            try {
                                                                                mgr.setSelectedNodes(selectNodes);
                                                                            } catch (PropertyVetoException ex) {
                                                                            }
                                                                            try {
                                                                                getExplorerManager().setSelectedNodes(selectNodes);
                                                                            } catch (PropertyVetoException ex) {
                                                                            }
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            else {
                                                                //  Element
                                                                if (ele.getName().equals(dataS.name)) {
                                                                    // Element case: the element whose name equals
                                                                    // dataS.name is selected. The break leaves only the
                                                                    // element loop, so the remaining categories and
                                                                    // projects are still scanned.
                                                                    Node parE3;
                                                                    Node[] selectNodes = new Node[1];
                                                                    parE3 = nElem;
                                                                    selectNodes[0] = parE3;
                                                                    try {
                                                                        mgr.setSelectedNodes(selectNodes);
                                                                    } catch (PropertyVetoException ex) {
                                                                    }
                                                                    try {
                                                                        getExplorerManager().setSelectedNodes(selectNodes);
                                                                    } catch (PropertyVetoException ex) {
                                                                    }

                                                                    break;
                                                                }

                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                // Whenever the global selection holds any node, every open window whose class name
                // ends in VariablesTopComponent or VariablesTablesTopComponent is closed. Both
                // checks are needed because neither suffix ends with the other.
                if (!existsSelectionNode) {
                    String instanceName;
                    for (final Mode mode : WindowManager.getDefault().getModes()) {
                        for (final TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                            Class cls;
                            if ((instanceName = (cls = tc.getClass()).toString()).endsWith("VariablesTopComponent")) {
                                tc.close();
                            }
                            else if ((instanceName).endsWith("VariablesTablesTopComponent")) {
                                tc.close();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Empties the tree: the root and the selection become the shared Node.EMPTY, whose
     * "helpscripts" value is set to an empty string. The toolbar listener then sees a node of no
     * known class, so helpAdr returns to "159" and toolbar visibility is unchanged. A later
     * "refreshProjects" cannot refill this root, because its children are not ProjectChildren.
     */
    public void sendLookupToTopComponents(String caption) {
        mgr.setRootContext(Node.EMPTY);
        Node[] selectNodes = new Node[1];
        selectNodes[0] = Node.EMPTY;
        selectNodes[0].setValue("helpscripts", "");
        selectNodes[0].setName("fdsafsad");
        Node[] nodes = new Node[1];
        nodes[0] = Node.EMPTY;

        try {
            mgr.setRootContext(selectNodes[0]);
            mgr.setSelectedNodes(selectNodes);
        } catch (PropertyVetoException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Draws the tree's expand and collapse handle in a 9 by 9 pixel area: a filled square with a
     * border, a horizontal bar, and, for '+', a vertical bar. Any other symbol draws the '-' form.
     */
    final class PlusMinusIcon implements Icon {

        private final char symbol;

        public PlusMinusIcon(char c) {
            symbol = c;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            try {
                Graphics2D g2d = (Graphics2D) g;
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

                // Colours come from the UIManager keys Tree.background, Tree.hash and
                // Tree.foreground. If Tree.hash is missing, darker() throws, and the catch ends
                // painting at that point.
                g2d.setColor(UIManager.getColor("Tree.background"));
                g2d.fillRect(x, y, 8, 8);
                g2d.setColor(UIManager.getColor("Tree.hash").darker());
                // drawRect with width 8 covers pixels x to x+8, nine in all, which is why the icon
                // reports 9 by 9.
                g2d.drawRect(x, y, 8, 8);
                g2d.setColor(UIManager.getColor("Tree.foreground"));
                // 9 - 3 = 6, so the bar runs from x+2 to x+6 at y+4, centred in the square; the
                // vertical bar below mirrors it from y+2 to y+6.
                g2d.drawLine(x + 2, y + 4, x + 9 - 3, y + 4);
                if (symbol == '+') {
                    g2d.drawLine(x + 4, y + 2, x + 4, y + 9 - 3);
                }
            }
            catch (Exception e) {
            }
        }

        @Override
        public int getIconWidth() {
            return 9;
        }

        @Override
        public int getIconHeight() {
            return 9;
        }

    } //  final class PlusMinusIcon implements Icon {    

} //  public final class ProjectTopComponent extends TopComponent implements ExplorerManager.Provider, LookupListener {
