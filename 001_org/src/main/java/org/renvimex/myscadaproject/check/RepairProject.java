/*
 * Turns one problem reported by a project check into a repair action, usually by opening the
 * editor, table or dialog where the user can fix it. The only entry point is repair, which
 * compares the error text against strings from the check bundle and hands off to a private helper
 * for each kind of error. For views, a background thread polls until the graphics editor has
 * loaded the requested project or file, then returns to the Swing event thread to open a dialog or
 * select an element. Only the datalog-connection error is repaired automatically: fixDatalogTags
 * rewrites the tags, saves the datalog, refreshes its open windows and reports what changed.
 */
package org.renvimex.myscadaproject.check;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.CheckViewDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.connection.ConnectionsTopComponent;
import org.renvimex.myscadaproject.datalog.DatalogTopComponent;
import org.renvimex.myscadaproject.dialogs.AddTagsDbDialog;
import org.renvimex.myscadaproject.dialogs.ShortKeyJDialog;
import org.renvimex.myscadaproject.node.MaxSizeDialog;
import org.renvimex.myscadaproject.script.PlcVariableTopComponent;
import org.renvimex.myscadaproject.script.ScriptVariableTopComponent;
import org.renvimex.myscadaproject.tagsdatabase.TagsDatabaseTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Deklarace třídy RepairProject - slouží k různým akcím pro opravu problémů 
 * večných projektů.
 * 
 */

public class RepairProject {
        
    /**
     * Error, category and view-type codes are all compared as text loaded from this bundle, so
     * callers must pass strings taken from the same bundle or no branch will match.
     */
    final static ResourceBundle bundle = ResourceBundle.getBundle( "org/renvimex/myscadaproject/check/Bundle");
    
    /**
     * Metoda pro odstranění nejčastěji vyskytujících se problémů v projektu, 
     * využívá nástroje pro Editor grafiky, jazyk JavaScript, nástroje NetBeans.
     * Pro chyby pohledů vrací false, jinak true.
    */    
    public static boolean repair(Project p, String cat, String item, String detail, String err, String tag, String name, Icon icon) {

        // The error text chooses the action. This first group covers graphics problems in a view
        // or layout, and it is the only branch that returns false; every other path reaches the
        // final return true, including errors that match no branch.
        if (err.equals(bundle.getString("DUPLICITY-ID")) || 
            err.equals(bundle.getString("RESOURCES-DUPLICITY-ID")) ||
            err.equals(bundle.getString("UNUSED-RESOURCES-ID")) ||
            err.equals(bundle.getString("ELEMENT-ID-OUTSIDE-THE-AREA")) ||
            err.equals(bundle.getString("ELEMENT-ID-HAS-NOT-THE-PREFIX")) ||
            err.equals(bundle.getString("BAD-BACKGROUND-SIZE")) ||
            err.equals(bundle.getString("BAD-IMAGE-DATA")) ||                
            err.equals(bundle.getString("CORRUPTED-VIEW"))) {

            // Otevři přímo ten editor, ve kterém je chyba
            boolean layout = item.equals(bundle.getString("VIEWTYPE-LAYOUT"));
            // These locals and layout are captured by the anonymous runnables below, which can
            // only use variables that are effectively final.
            String id = detail; 
            Project pr = p;
            // Opening the view starts the editor loading; the dialog must wait until that editor's
            // handle is current, which is why the rest runs later.
            if (!layout) new org.renvimex.myscadaproject.Utility().openView(pr, id);
            else new org.renvimex.myscadaproject.Utility().openLayoutView(pr, id);

            // Spusť thread, počkej na handle editoru grafiky tohoto projektu
            // a pak otevři dialog kontroly pohledu
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                @Override
                public final void run() {    
                    // The polling runs on its own thread so that its sleeps do not block the Swing
                    // event queue while the view is still opening.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public final void run() {

                            // Čekej maximálně 10 sekund, pak to vzdej
                            SVGHandle svgHandle = null;

                            // With 100 cycles and a 100 ms sleep per failed attempt, the wait
                            // lasts about ten seconds at most.
                            int cycles = 100;
                            // The counter is decremented before the test, so cycles 100 gives 100
                            // attempts. Setting it to 0 on success makes the next test see -1 and
                            // leave the loop.
                            while (--cycles >= 0) {
                                Project proj = null;
                                try {
                                    // Any failure while reading the current handle is ignored so
                                    // that polling can continue.
                                    svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                                } catch (Exception e) {}
                                try {
                                    // If svgHandle is still null, this call throws and proj stays
                                    // null, so the test below fails and the loop sleeps.
                                    proj = svgHandle.getSVGFrame().getProject();
                                } catch (Exception e) {}
                                // The project is compared by reference, so the current handle must
                                // belong to this exact Project instance.
                                if (svgHandle != null && proj == pr) {
                                    cycles = 0;
                                } else {
                                    try { Thread.sleep(100); } catch (Exception es) {}
                                }
                            }

                            // After a timeout hdl may be null or belong to another project. The
                            // dialog below is still created with it.
                            final SVGHandle hdl = svgHandle;
                            // The dialog is built back on the event dispatch thread because Swing
                            // components must be created and shown there.
                            SwingUtilities.invokeLater(new Runnable() {  
                                @Override
                                public final void run() {        
                                    String tmName = "";

                                    // The path of the checked file, for example project path /p
                                    // and id main, gives /p/Layouts/main.svg for a layout and
                                    // /p/main.svg for a view.
                                    if (layout) tmName = pr.getPathProj() + File.separator + "Layouts" + File.separator + id + ".svg";
                                    else tmName = pr.getPathProj() + File.separator + id + ".svg";

                                    CheckViewDialog dlg = new CheckViewDialog(
                                            org.openide.windows.WindowManager.getDefault().getMainWindow(),
                                            true, hdl, tmName, 0, true);
                                    TopComponent t2;
                                    // The dialog is centred on the project window when that
                                    // component exists; otherwise it keeps its default position.
                                    if ((t2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                                        dlg.setLocationRelativeTo(t2.getRootPane());
                                    }
                                    dlg.setVisible(true);
                                }
                            });           
                        }
                    });
                    t.start();
                }
            });

            // False tells the caller that this repair is left to the check dialog opened above.
            return false;

        } else if (err.equals(bundle.getString("SCRIPT-VIEW-BAD")) || err.equals(bundle.getString("SCRIPT-NODE-BAD"))) {

            // Otevři přímo ten editor, ve kterém je chyba

            boolean layout = item.equals(bundle.getString("VIEWTYPE-LAYOUTSCRIPT"));
            // Here detail holds the view id, or the script file name for server-side scripts.
            String id = detail; 
            Project pr = p;

            // Je to script
            if (item.equals(bundle.getString("SERVERSIDE-SCRIPT")))  {
                // Server-side scripts are the files named by id in the project's Scripts folder.
                // Opening one passes an empty view id.
                File script_file = new File(pr.getPathProj() + File.separator + "Scripts", id);
                // The script is opened by its file, with an empty view id and the layout flag set
                // to false.
                new Utility().openScript(pr, "", script_file, false);                        
            } else {
                // Je to skript pohledu
                new Utility().openScript(pr, id, null, layout);
            }

        } else if (err.equals(bundle.getString("CHECK-TagsSyntax")) || err.equals(bundle.getString("CHECK-Equations"))) {

            // Otevři kategorii, ve které je chyba, a označ příslušný řádek
            handleCategory(p, cat, item, detail, tag, name);

        } else if (err.equals(bundle.getString("DATALOG-BAD-CONN"))) {

            // Oprav připojení tagů datalogu podle připojení datalogu
            fixDatalogTags(p, detail, icon);

        } else if (err.equals(bundle.getString("DATALOG-BAD-ALARMS"))) {

            // Only the datalog named by detail is opened, and alarm editing starts only if
            // openDatalog returns a component.
            DatalogTopComponent dlg;
            if ((dlg = new org.renvimex.myscadaproject.Utility().openDatalog(p, detail)) != null) {
                dlg.editAlarmID();
            }

        } else if (err.equals(bundle.getString("DATALOG-BAD-DLG-VIEW"))) {

            // detail names the datalog and tag names the view to select in it.
            selectDatalogView(p, detail, tag);

        } else if (err.equals(bundle.getString("DATALOG-TOTAL-SIZE")) ||
                    err.equals(bundle.getString("DATALOG-TOTAL-SIZE2"))) {
            // Datalog total-size errors open the project-wide size dialog as a modal dialog over
            // the main window.
            MaxSizeDialog dlg1 = new MaxSizeDialog(WindowManager.getDefault().getMainWindow(),
                            true, p, "");
            TopComponent t2;
            if ((t2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                dlg1.setLocationRelativeTo(t2.getRootPane());
            }
            dlg1.setVisible(true);

        } else if (err.equals(bundle.getString("MISSING-TAGS")) ||
                      err.equals(bundle.getString("TAGS-WITH-DOLLAR")) ||
                      err.equals(bundle.getString("TAGS-DUPLICITY")) ||
                      err.equals(bundle.getString("ALIASES-DUPLICITY")) ||
                      err.equals(bundle.getString("TAGDB-CORRUPT"))) {

            // All tag database errors share one action: show the project's tag database window,
            // then offer the dialog for adding tags.
            Project proj = p;

            boolean selected = false;
            // Each window mode is searched for a tag database window that is already open for this
            // project, so that no second copy is created. The class is compared exactly, so
            // subclasses are not matched.
            for (Mode mode : WindowManager.getDefault().getModes()) {
                for (TopComponent top : WindowManager.getDefault().getOpenedTopComponents(mode)) {                                            
                    if (top.getClass() == TagsDatabaseTopComponent.class) {     
                        TagsDatabaseTopComponent t1 = (TagsDatabaseTopComponent)top;
                        if (t1.getProject().equals(proj)) {
                            selected = true;
                            t1.open();
                            t1.requestActive();
                            break;
                        }
                    }
                }
                // The break above leaves only the inner loop; this flag ends the outer loop as
                // well.
                if (selected) break;
            }
            if (!selected) {
                // No window was found for this project, so a new one is created and titled with
                // the project name and category name.
                TagsDatabaseTopComponent top = new TagsDatabaseTopComponent(proj);
                top.setName(proj.getName() + " - " + bundle.getString("CATEGORY-TagsDatabase"));                            
                top.open();
                top.requestActive();
            }                        

            // Zde se volá dialog pro přidání tagů
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                @Override
                public final void run() {
                    try {
                        AddTagsDbDialog dlg = new AddTagsDbDialog(WindowManager.getDefault().getMainWindow(), true, proj, false);

                        TopComponent topx;
                        if ((topx = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                            dlg.setLocationRelativeTo(topx.getRootPane());
                        }
                        dlg.setVisible(true);
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }                            
                }
            });

        } else if (err.equals(bundle.getString("MISSING-CONN"))) {

            // Connection errors follow the same search-or-create pattern as the tag database,
            // using the connections window.
            Project proj = p;

            boolean selected = false;
            for (Mode mode : WindowManager.getDefault().getModes()) {
                for (TopComponent top : WindowManager.getDefault().getOpenedTopComponents(mode)) {                                            
                    if (top.getClass() == ConnectionsTopComponent.class) {     
                        ConnectionsTopComponent t1 = (ConnectionsTopComponent)top;
                        if (t1.getProject().equals(proj)) {
                            selected = true;
                            t1.open();
                            t1.requestActive();
                            break;
                        }
                    }
                }
                if (selected) {
                    break;
                }
            }
            if (!selected) {
                // A new connections window gets its project through showConnections before it is
                // opened.
                ConnectionsTopComponent top = new ConnectionsTopComponent();                            
                top.setName(proj.getName() + " - " + bundle.getString("CATEGORY-Connections"));
                top.showConnections(proj);
                top.open();
                top.requestActive();            
            }

        }

        return true;
    }

    /**
     * Opens the place that holds a bad tag or equation, chosen by category. Documents, advanced
     * trends, tags database, connections, sounds and users have no rows to focus on, so they do
     * nothing.
     */
    private static boolean handleCategory(Project proj, String cat, String item, String detail, String tag, String name) {

        if (cat.equals(bundle.getString("CATEGORY-Views"))) {

            openViewItem(proj, item, detail, tag);    

        } else if (cat.equals(bundle.getString("CATEGORY-Documents")) ||
                    cat.equals(bundle.getString("CATEGORY-AdvancedTrends"))) {

            // tyto kategorie nemají řádky! Nelze se tedy na žádný řádek zaměřit!

        } else if (cat.equals(bundle.getString("CATEGORY-CASAlarms"))) {

            // In the CAS alarms table, the row is found by the name argument.
            selectCasAlarmRow(proj, name);                        

        } else if (cat.equals(bundle.getString("CATEGORY-Datalogs"))) {

            // detail selects the datalog and name selects the row inside it.
            selectDatalogRow(proj, detail, name);

        } else if (cat.equals(bundle.getString("CATEGORY-TagsDatabase")) ||
                    cat.equals(bundle.getString("CATEGORY-Connections"))) {

            // tyto kategorie nemají řádky! Nelze se tedy na žádný řádek zaměřit.

        } else if (cat.equals(bundle.getString("CATEGORY-Scripts"))) {

            // detail is the script variable table name and name the row to select.
            selectScriptVariableRow(proj, detail, name);                    

        } else if (cat.equals(bundle.getString("CATEGORY-Sounds")) ||
                    cat.equals(bundle.getString("CATEGORY-Users"))) {
            // tyto kategorie nemají řádky! Nelze se tedy na žádný řádek zaměřit!
        }

        return false;
    }

    /**
     * Keyboard-shortcut and memory-script items open their own editors. Any other item type is
     * treated as a graphics view and goes to openViewByType, with the reported element ids passed
     * on in err.
     */
    private static void openViewItem(Project proj, String item, String detail, String err) {

        String id = detail;

        if (item.equals(bundle.getString("VIEWTYPE-VIEWMEM"))) {
            // The memory script of a view is opened with the view id and the layout flag set to
            // false.
            new Utility().openScript(proj, id, null, false);

        } else if (item.equals(bundle.getString("VIEWTYPE-VIEWKEY"))) {

            // The shortcut dialog is modal; its last argument is false for a view and true for a
            // layout.
            ShortKeyJDialog dlg2 = new ShortKeyJDialog(
                    org.openide.windows.WindowManager.getDefault().getMainWindow(),
                    true, proj, id, false);
            TopComponent t2;
            if ((t2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                dlg2.setLocationRelativeTo(t2.getRootPane());
            }
            dlg2.setVisible(true);              

        } else if (item.equals(bundle.getString("VIEWTYPE-LAYOUTMEM"))) {
            // Layout scripts live under the Layouts folder, so the id is given that relative
            // prefix.
            new Utility().openScript(proj, "Layouts" + File.separator + id, null, true);

        } else if (item.equals(bundle.getString("VIEWTYPE-LAYOUTKEY"))) {

            ShortKeyJDialog dlg2 = new ShortKeyJDialog(
                    org.openide.windows.WindowManager.getDefault().getMainWindow(),
                    true, proj, id, true);
            TopComponent t2;
            if ((t2 = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                dlg2.setLocationRelativeTo(t2.getRootPane());
            }
            dlg2.setVisible(true);              

        } else {

            openViewByType(proj, item, detail, err);

        }

    }

    /**
     * Opens the view or layout and, once its editor has loaded the file, selects the reported
     * element or switches to the time-machine mode. fname is a path relative to the project
     * folder.
     */
    private static void openViewByType(Project proj, String item, String detail, String err) {

        // An item that matches neither group opens nothing, yet the thread below still waits for
        // detail.svg, up to its timeout.
        String fname = detail + ".svg";
        if (item.equals(bundle.getString("VIEWTYPE-VIEW")) || item.equals(bundle.getString("VIEWTYPE-VIEWEFF"))) {
            new org.renvimex.myscadaproject.Utility().openView(proj, detail);
        } else if (item.equals(bundle.getString("VIEWTYPE-LAYOUT")) || item.equals(bundle.getString("VIEWTYPE-LAYOUTEFF"))) {
            new org.renvimex.myscadaproject.Utility().openLayoutView(proj, detail);
            // Layout files sit in the Layouts subfolder; for example, detail main gives
            // Layouts/main.svg.
            fname = "Layouts" + File.separator + detail + ".svg";
        }

        // Spusť další posluchač na GUI smyčce
        final String svgfile = fname;

        // The event-thread hop followed by a new thread lets openView finish queuing its work
        // before the waiting starts, without blocking the GUI.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public final void run() {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public final void run() {

                        // Čekej dokud se neotevře požadované okno editoru grafiky a to k požadovanému
                        // projektu, delej to maximálně 10 sekund, pak to vzdej.

                        svgviewTopComponent s = null;
                        // This is the same ten-second limit as in repair: 100 tries, with a 100 ms
                        // sleep after each miss.
                        int cycles = 100;
                        // The null test comes first, so once a view is found the counter is not
                        // decremented again.
                        while (s == null && --cycles >= 0) {

                            try {
                                // The labelled block lets a match leave both nested loops at once.
                                find_svgeditor_component: {
                                    for (final Mode mode : WindowManager.getDefault().getModes()) {
                                        for (final TopComponent top : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                                            // Editor windows are recognised by the ending of their
                                            // class name, then cast.
                                            if (top.getClass().toString().endsWith("svgviewTopComponent")) {
                                                svgviewTopComponent svgview = (svgviewTopComponent)top;
                                                if (proj.equals(svgview.getProject())) {
                                                    // Test, zda je grafika požadovaného souboru načtena
                                                    File tm = new File(proj.getPathProj(), svgfile);
                                                    SVGDocument doc = null;
                                                    // A view matches if its file path equals the
                                                    // expected file.
                                                    if (tm.equals(new File(svgview.getFilePath()))) {
                                                        doc = (SVGDocument)svgview.svgHandle.getCanvas().getDocument();
                                                        // This continue skips to the next opened window
                                                        // while this view has no document yet, so a later
                                                        // poll can try it again.
                                                        if (doc == null) continue;
                                                        s = svgview;
                                                        break find_svgeditor_component;

                                                    } else {
                                                        // When the editor's path differs, the file kept in
                                                        // TM.fOrig is compared instead, if it is set.
                                                        if (svgview.TM.fOrig != null) {
                                                            if (tm.equals(svgview.TM.fOrig)) {
                                                                doc = (SVGDocument)svgview.svgHandle.getCanvas().getDocument();
                                                                if (doc == null) continue;
                                                                s = svgview;
                                                                break find_svgeditor_component;
                                                            }                                                           
                                                        }                                                        
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            } catch (Exception ne) {}

                            // The thread sleeps only after a miss, so a found view is handled at
                            // once.
                            if (s == null) try { Thread.sleep(100); } catch (Exception e) {}

                        }

                        svgviewTopComponent svgview = s;

                        // After a timeout nothing is selected and no mode is switched.
                        if (svgview != null) {

                            // Vyber první prvek ze seznamu ID
                            if (item.equals(bundle.getString("VIEWTYPE-VIEW")) || item.equals(bundle.getString("VIEWTYPE-LAYOUT"))) {

                                // Only the plain view and layout types select an element; the
                                // time-machine types just switch mode.
                                SVGDocument doc = (SVGDocument)svgview.svgHandle.getCanvas().getDocument();

                                // err holds a comma-separated list of element ids, and only the
                                // first is selected; for example, rect1,text2 selects rect1.
                                String ids[] = err.split(",");                            
                                if (ids != null && ids.length > 0) {
                                    Element element = doc.getElementById(ids[0]);
                                    if (element != null) {                                    
                                        try {                                         
                                            svgview.svgHandle.getSelection().handleSelection(element, false, true);
                                            // After a selection the handles manager is told that
                                            // the handle changed. Failures here are ignored.
                                            Editor.getEditor().getHandlesManager().handleChanged();
                                        } catch (Exception es) {}
                                    }
                                }                        
                            }

                            // Pokud je otevřena editace se zpětným časem, je třeba přepnout do TM
                            if (item.equals(bundle.getString("VIEWTYPE-VIEWEFF")) || item.equals(bundle.getString("VIEWTYPE-LAYOUTEFF"))) {
                                // For time-machine item types, the editor switches to that mode
                                // once the view has loaded.
                                svgview.switchToTimeMachine();
                            }
                        }
                    }
                });
                t.start();
            }
        });

    }        

    /**
     * Opens the project's CAS alarm table and selects the row matching id, if the table opens.
     */
    private static void selectCasAlarmRow(Project p, String id) {

        CASAlarmsTopComponent dlg;
        if ((dlg = new org.renvimex.myscadaproject.Utility().openCASAlarm(p)) != null) {
            dlg.selectRowTag(id);
        }

    }

    /**
     * name is the datalog to open and id the row to select in it.
     */
    private static void selectDatalogRow(Project p, String name, String id) {
        DatalogTopComponent dlg;
        if ((dlg = new org.renvimex.myscadaproject.Utility().openDatalog(p, name)) != null) {
            dlg.selectRowTag(id);
        }
    }

    /**
     * Script variable tables are searched first and PLC variable tables second; the first name
     * match opens that table and ends the search. If no table has that name, nothing opens.
     */
    private static void selectScriptVariableRow(Project proj, String type, String id) {

        for (ProjectData.scriptVariables var : proj.getData().scripts.variablesScript) {
            if (var.name.equals(type)) {            
                ScriptVariableTopComponent dlg;
                if ((dlg = new org.renvimex.myscadaproject.Utility().openScriptVariable(proj, type)) != null) {
                    dlg.selectRowTag(id);
                }
                return;
            }            
        }

        for (ProjectData.scriptVariables var : proj.getData().scripts.variablesPLC) {
            if (var.name.equals(type)) {            
                PlcVariableTopComponent dlg;
                if ((dlg = new org.renvimex.myscadaproject.Utility().openPlcVariable(proj, type)) != null) {
                    dlg.selectRowTag(id);
                }
                return;
            }            
        }
    }

    /**
     * Tags are written as name@connection. Any tag whose connection is not in the datalog's
     * connection group is changed to use the datalog's own connection. For example, with
     * connection PLC1, temp@PLC2 becomes temp@PLC1 when PLC2 is not in the group.
     */
    private static boolean fixDatalogTags(Project p, String name, Icon icon) {

        // Tagy, jejichž připojení nepatří do skupiny připojení datalogu, přesměruj
        // na připojení datalogu. Nakonec datalog ulož a obnov otevřená okna.

        boolean repaired = false;

        boolean replacedOnce = false;
        int datalog_index = -1;

        try {

            // Index datalogu

            datalog_index = p.getData().datalogsIndex(name);
            // If the datalog name is unknown, the method returns before anything changes.
            if (datalog_index < 0) return false;
            Project proj = p;
            // This map holds old tag to new tag for the message shown to the user. Identical old
            // tags collapse into one entry.
            Map<String, String> replaced;
            replaced = new HashMap<>();

            ProjectData.datalog row = proj.getData().datalogs.datalogs.get(datalog_index);

            // The map returned by getConnGroup is looked up by connection name; a missing key
            // means the tag's connection is outside the group.
            Map map = CheckProject.getConnGroup(proj, row.connection);
            for (ProjectData.datalogTag tag : row.tags) {
                String part[] = tag.tag.split("@");
                // Tags without @ are left unchanged. With more than one @, only the first two
                // parts are used, so a@b@c becomes a@ followed by the datalog connection.
                if (part != null && part.length > 1) {
                    Object object = map.get(part[1]);
                    if (object == null) {
                        String oldTag; 
                        String newTag = part[0] + "@" + row.connection;

                        oldTag = tag.tag;
                        replaced.put(oldTag, newTag);
                        tag.tag = newTag;
                        replacedOnce = true;
                    }
                }                            
            }

            if (replacedOnce) {

                // The datalog is written only when at least one tag changed.
                proj.getData().writeDatalog(row);

                // Obnov otevřená okna tohoto datalogu

                for (final Mode mode : WindowManager.getDefault().getModes()) {
                    for (final TopComponent top : WindowManager.getDefault().getOpenedTopComponents(mode)) {                            
                        if (top.getClass() == DatalogTopComponent.class) {
                            DatalogTopComponent dlg;
                            dlg = (DatalogTopComponent)top;
                            String path = dlg.getPath();
                            // A window is refreshed only if it shows this project and its title
                            // matches this datalog's title.
                            if (proj.getPathProj().equals(path)) {
                                String title = new org.renvimex.myscadaproject.Utility().getDatalogTitle(proj, name);
                                String title2 = dlg.getName();
                                if (title2.equals(title)) {
                                    dlg.setTable();
                                }
                            }
                        }
                    }
                }

                String newTags = "";
                // At most ten replacements are listed. On the eleventh entry the counter reaches
                // -1, so "..." is added and the loop ends; with exactly ten entries no ellipsis
                // appears.
                int cnt = 10;
                for (Map.Entry<String, String> item : replaced.entrySet()) {
                    if (!newTags.isEmpty()) newTags += "\n";
                    if (--cnt < 0) {
                        newTags += "...\n";
                        break;
                    }
                    newTags += item.getKey() + " -> " + item.getValue();
                }
                String message = String.format(bundle.getString("DATALOG-TAGS-CHANGED"), name, newTags);
                new OptionPaneDialogs().MessageDialog(
                        WindowManager.getDefault().getMainWindow(), 
                        message, bundle.getString("REPAIR-INFO"), 1, icon);    
                // Any exception is printed and the method returns false, just as when nothing
                // needed replacing.
                return true;

            }    
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        return repaired;
    }

    /**
     * Opens the named datalog and selects the given view in it. It returns true only if selectView
     * completes without throwing.
     */
    private static boolean selectDatalogView(Project p, String id, String viewname) {

        boolean find = false;

        DatalogTopComponent dlg;
        if ((dlg = new org.renvimex.myscadaproject.Utility().openDatalog(p, id)) != null) {
            try {
                dlg.selectView(viewname);
                find = true;
            } catch (Exception e) {}
        }

        return find;

    }        
}
