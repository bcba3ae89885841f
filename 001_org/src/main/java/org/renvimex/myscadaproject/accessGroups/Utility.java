/*
 * Builds a per-group report of where each access group is used in a project, and pushes group
 * renames and removals back into every place that stores group lists. addGroupsUsage seeds a map
 * with the declared groups. It then walks the settings, screen and layout SVG element labels,
 * recipes, advanced trends, alarms, datalogs, datalog views and users, and appends one localized
 * location line for each group reference it finds. changedGroupsToProject compares the edited
 * group list with the previous one to get a removal list and a rename map, and applies them
 * through renameGroups to the same places. For screens, recipes and alarms, both directions first
 * look at the open editor windows of the same project. They use those editors' in-memory copies
 * and skip those items when reading from data or disk. Each area is written back only when
 * something in it changed.
 */
package org.renvimex.myscadaproject.accessGroups;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import objects.attrPomClass;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.datalog.DatalogTopComponent;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.renvimex.myscadaproject.user.UsersTopComponent;
import org.openide.util.Utilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class Utility {

    /**
     * Localized location patterns; most keys contain format placeholders that String.format fills
     * with an item name, while the project-level keys are used as they are.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/accessGroups/Bundle");

    /**
     * Returns a LinkedHashMap keyed by group name. Declared groups come first in declaration
     * order; groups that are referenced but not declared are added later by addLocation, after
     * them. Each value's locations holds newline-separated lines in the order the areas below are
     * visited.
     */
    public Map<String, ProjectData.GroupData> addGroupsUsage(ProjectData dataProjektu) {
        Map<String, ProjectData.GroupData> groupsData = new LinkedHashMap<>();

        //přidám všechny skupiny
        for (String groupName : dataProjektu.accessGroups) {
            // Seeding every declared group with an empty location makes unused groups appear in
            // the result too, with blank locations.
            groupsData.put(groupName, new ProjectData.GroupData(groupName, ""));
        }

        //projekt
        addLocation(groupsData, dataProjektu.settings.ProjectAccessReadGroupIDs, bundle.getString("Access_ProjectView"));
        addLocation(groupsData, dataProjektu.settings.ProjectAccessWriteGroupIDs, bundle.getString("Access_ProjectWrite"));
        addLocation(groupsData, dataProjektu.settings.UserAccessGroupIDs, bundle.getString("Access_Users"));

        // The call order decides the order of lines inside each group's locations text, so moving
        // an area changes the report order.
        addScreensUsage(groupsData, dataProjektu);

        addRecipesUsage(groupsData, dataProjektu);

        //trendy advanced
        for (trendAdv rada : dataProjektu.trendyAdv) {
            // The trend name fills the placeholder, e.g. a trend named "Boiler" gives one line per
            // group listed in its groupIDs.
            addLocation(groupsData, rada.groupIDs, String.format(bundle.getString("Access_TrendView"), rada.name));
        }

        //CAS
        addAlarmsUsage(groupsData, dataProjektu);

        //datalogy
        for (ProjectData.datalog datalog : dataProjektu.datalogs.datalogs) {
            // Each datalog contributes one line per group in its groupIDs, labelled with the
            // datalog name.
            addLocation(groupsData, datalog.groupIDs, String.format(bundle.getString("Access_Datalog"), datalog.name));
        }

        //datalogy views
        addDatalogViewsUsage(groupsData, dataProjektu);

        //Users
        addLocation(groupsData, dataProjektu.settings.userAccess.sssAuthChannelGroup, bundle.getString("Access_UsersSSS"));
        addLocation(groupsData, dataProjektu.settings.userAccess.userDataReadGroup, bundle.getString("Access_UsersDataRead"));
        addLocation(groupsData, dataProjektu.settings.userAccess.userDataWriteGroup, bundle.getString("Access_UsersDataWrite"));
        addLocation(groupsData, dataProjektu.settings.userAccess.userFilesReadGroup, bundle.getString("Access_UsersFilesRead"));
        // Per-user group memberships are reported after the user-access settings, one line per
        // group a user belongs to.
        for (ProjectData.userOne userOne : dataProjektu.users) {
            addLocation(groupsData, userOne.groupIDs, String.format(bundle.getString("Access_User"), userOne.name));
        }
        return groupsData;
    }

    /**
     * Applies the group edits to every part of the project. A removed group whose original had any
     * use is dropped from all lists. A new group whose name differs from its original and that has a
     * location is renamed. Open editors are changed and saved through their own component so the
     * saved file is not overwritten by stale editor contents. Closed items are changed in the data
     * or on disk. Each area is saved only if it changed.
     */
    public void changedGroupsToProject(ProjectData dataProjektu, List<ProjectData.GroupData> newGroups, List<ProjectData.GroupData> oldGroups) {
        //seznam odebraných skupin a mapa skupin, kterým se změnilo jméno
        List<String> listZmenych = new ArrayList<>();
        // Maps an original group name to its new name, e.g. a group edited from "Ops" to
        // "Operators" that has locations yields Ops -> Operators.
        Map<String, String> mapaZmenych = new HashMap<>();
        for (ProjectData.GroupData oldGroup : oldGroups) {
            // Only old groups with usages that no new group keeps as its original are listed for
            // removal; renamed groups are handled through mapaZmenych.
            boolean zachovana = false;
            for (ProjectData.GroupData newGroup : newGroups) {
                if (oldGroup.groupOriginal.equals(newGroup.groupOriginal)) {
                    zachovana = true;
                    break;
                }
            }
            // Groups with blank locations text are not listed, so removals only target groups that
            // had a recorded use.
            if (!zachovana && !oldGroup.locations.isBlank()) {
                listZmenych.add(oldGroup.groupOriginal);
            }
        }
        for (ProjectData.GroupData newGroup : newGroups) {
            // A group whose name is unchanged, or whose locations text is blank, adds no rename
            // entry and is left as it is everywhere.
            if (!newGroup.group.equals(newGroup.groupOriginal) && !newGroup.locations.isBlank()) {
                mapaZmenych.put(newGroup.groupOriginal, newGroup.group);
            }
        }
        // Tracks changes to lists stored in the settings object; writeSettings runs once at the
        // very end and covers the project, CAS and user-access lists together.
        boolean zmenaDat = false;

        //projekt settings
        zmenaDat |= renameGroups(dataProjektu.settings.ProjectAccessReadGroupIDs, listZmenych, mapaZmenych);
        zmenaDat |= renameGroups(dataProjektu.settings.ProjectAccessWriteGroupIDs, listZmenych, mapaZmenych);
        zmenaDat |= renameGroups(dataProjektu.settings.UserAccessGroupIDs, listZmenych, mapaZmenych);

        // Reused as the dirty flag for each area in turn and reset before the next area.
        boolean zmenaObr = false;
        // Collects the titles of open editors of this project's screens and layouts; the disk
        // passes below skip any item whose name matches one of these titles.
        List<String> otevreneObr = new ArrayList<>();
        // Window modes are scanned one by one because open components are listed per mode.
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                // An exact class comparison is used, so only components of exactly this class are
                // handled.
                if (tc.getClass() == svgviewTopComponent.class) {
                    try {
                        String filePath = ((svgviewTopComponent) tc).getFilePath();
                        File aktualniFile = new File(filePath);
                        // An editor belongs to this project when its file sits directly in the
                        // project folder or in its Layouts subfolder, compared against canonical
                        // paths.
                        if (dataProjektu.cesta.getCanonicalPath().equals(aktualniFile.getParent())
                                || new File(dataProjektu.cesta, "Layouts").getCanonicalPath().equals(aktualniFile.getParent())) {
                            //pouze pokud je to otevřená obrazovka z daného projektu
                            SVGHandle svgh = ((svgviewTopComponent) tc).svgHandle;
                            // The live document of the editor canvas is edited, so the open view
                            // and the saved file stay the same.
                            SVGDocument doc = (SVGDocument) svgh.getCanvas().getDocument();
                            // The handle is flagged as modified for the save and cleared right
                            // after it, so the editor is not left marked dirty once the change is
                            // written.
                            if (replaceInDocument(doc, listZmenych, mapaZmenych)) {
                                svgh.setModified(true);//změněné údaje uložím
                                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(svgh, false, null);
                                svgh.setModified(false);
                            }
                            // The title is recorded even when nothing changed, so the file-based
                            // pass does not parse and rewrite a screen that is open.
                            otevreneObr.add(((svgviewTopComponent) tc).getTitle());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The screen's own read and write lists are renamed for every screen, whether open or not.
        // Only the SVG file contents depend on the open state.
        for (ProjectData.obrazovka obr : dataProjektu.obrazovky) {
            zmenaObr |= renameGroups(obr.AccessReadGroupIDs, listZmenych, mapaZmenych);
            zmenaObr |= renameGroups(obr.AccessWriteGroupIDs, listZmenych, mapaZmenych);
            if (!otevreneObr.contains(obr.name)) {
                //pokud není otevřená, změním přímo v souboru
                try {
                    SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
                    SVGDocument doc;
                    // Screen files are named after the screen and sit directly in the project
                    // folder as name + ".svg".
                    File file = new File(dataProjektu.cesta, obr.name + ".svg");
                    doc = f.createSVGDocument(
                            Utilities.toURI(file).toASCIIString()
                    );
                    // The file is rewritten only when at least one element label changed, so
                    // screens that are not affected keep their original file text.
                    if (replaceInDocument(doc, listZmenych, mapaZmenych)) {
                        //vypíšu to zpátky do souboru jen pokud se změnilo
                        XMLPrinter.printXML(doc, file, null);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Layout files live in the Layouts subfolder; this loop updates only their SVG contents,
        // and changes to them do not set zmenaObr.
        for (ProjectData.obrazovka layout : dataProjektu.layoutObr) {
            //projdu mi layouty
            if (!otevreneObr.contains(layout.name)) {
                //pokud není otevřená, změním přímo v souboru
                try {
                    SVGDocument doc;
                    File file = new File(dataProjektu.cesta, "Layouts" + File.separator + layout.name + ".svg");
                    SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(null);
                    doc = f.createSVGDocument(
                            Utilities.toURI(file).toASCIIString()
                    );
                    if (replaceInDocument(doc, listZmenych, mapaZmenych)) {
                        //vypíšu to zpátky do souboru jen pokud se změnilo
                        XMLPrinter.printXML(doc, file, null);
                    }
                } catch (Exception e) {
                }
            }
        }

        // writeSVG runs only when a screen's own access lists changed. Changed SVG contents were
        // already saved by the editor or by printXML above.
        if (zmenaObr) {
            dataProjektu.writeSVG();
        }

        //recepty
        zmenaObr = false;
        // Recipes follow the same split as screens. An open recipe editor has its in-memory recipe
        // changed and is saved through SaveRecipe, and its recipe name is recorded.
        otevreneObr = new ArrayList<>();
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == RecipeTopComponent.class) {
                    try {
                        // Editors are matched to this project by comparing the canonical paths of
                        // the project folders.
                        if (dataProjektu.cesta.getCanonicalPath().equals(((RecipeTopComponent) tc).getProject().getData().cesta.getCanonicalPath())) {
                            //pouze pokud je to otevřený recept z daného projektu
                            if (replaceInRecipe(((RecipeTopComponent) tc).recipe, listZmenych, mapaZmenych, false)) {
                                ((RecipeTopComponent) tc).SaveRecipe();
                            }
                            // The recipe name, not the window title, is recorded here, because the
                            // closed-recipe pass below compares by recipe name.
                            otevreneObr.add(((RecipeTopComponent) tc).recipe.name);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        for (ProjectData.recipe recipe : dataProjektu.recipes) {
            // Passing zmenaObr as the default makes the returned flag sticky: once any closed
            // recipe has changed, the flag stays true.
            if (!otevreneObr.contains(recipe.name)) {
                //pokud není otevřená, změním přímo v prvku
                zmenaObr |= replaceInRecipe(recipe, listZmenych, mapaZmenych, zmenaObr);
            }
        }

        // Only recipes changed in the project data cause writeRecipes; open ones were already
        // saved by their editors.
        if (zmenaObr) {
            dataProjektu.writeRecipes();
        }

        //trendy advanced
        zmenaObr = false;
        // Advanced trends are not tied to an editor here, so their lists in the data are renamed
        // directly.
        for (trendAdv rada : dataProjektu.trendyAdv) {
            zmenaObr |= renameGroups(rada.groupIDs, listZmenych, mapaZmenych);
        }
        // Trends are written only if at least one trend list changed.
        if (zmenaObr) {
            dataProjektu.writeTrendsAdv();
        }

        //CAS
        zmenaDat |= replaceInAlarms(dataProjektu, listZmenych, mapaZmenych, zmenaDat);

        //datalogy
        zmenaObr = false;
        // Every open datalog editor of this project is saved, whether or not a group changed,
        // before the datalog lists below are renamed and written.
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == DatalogTopComponent.class) {
                    try {
                        if (dataProjektu.cesta.getCanonicalPath().equals(((DatalogTopComponent) tc).getProject().getData().cesta.getCanonicalPath())) { //pouze pokud je to otevřený datalog z daného projektu
                            ((DatalogTopComponent) tc).SaveDatalog();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        //data
        for (ProjectData.datalog obr : dataProjektu.datalogs.datalogs) {
            // Datalog group lists are renamed in the project data, and any change sets the flag
            // for writeDatalogs.
            zmenaObr |= renameGroups(obr.groupIDs, listZmenych, mapaZmenych);
        }
        // writeDatalogs runs only if at least one datalog list changed.
        if (zmenaObr) {
            dataProjektu.writeDatalogs();
        }

        //datalogy views
        zmenaObr = false;
        // Each datalog view has separate read and write lists, and both are renamed.
        for (datalogView obr : dataProjektu.datalogViews) {
            zmenaObr |= renameGroups(obr.AccessReadGroupIDs, listZmenych, mapaZmenych);
            zmenaObr |= renameGroups(obr.AccessWriteGroupIDs, listZmenych, mapaZmenych);
        }
        // Views are written only if at least one of their lists changed.
        if (zmenaObr) {
            dataProjektu.writeDatalogViews();
        }

        //users settings
        zmenaDat |= renameGroups(dataProjektu.settings.userAccess.sssAuthChannelGroup, listZmenych, mapaZmenych);
        // The user-access lists belong to the settings, so their changes go into zmenaDat rather
        // than into the user flag.
        zmenaDat |= renameGroups(dataProjektu.settings.userAccess.userDataReadGroup, listZmenych, mapaZmenych);
        zmenaDat |= renameGroups(dataProjektu.settings.userAccess.userDataWriteGroup, listZmenych, mapaZmenych);
        zmenaDat |= renameGroups(dataProjektu.settings.userAccess.userFilesReadGroup, listZmenych, mapaZmenych);

        //users
        zmenaObr = false;
        // Every open users editor of this project is saved before the user lists in the data are
        // renamed and written.
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == UsersTopComponent.class) {
                    try {
                        if (dataProjektu.cesta.getCanonicalPath().equals(((UsersTopComponent) tc).getProject().getData().cesta.getCanonicalPath())) { //pouze pokud je to otevřený editor uživatelů z daného projektu
                            ((UsersTopComponent) tc).SaveUsers();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Group memberships of individual users are renamed in the project data.
        for (ProjectData.userOne user : dataProjektu.users) {
            zmenaObr |= renameGroups(user.groupIDs, listZmenych, mapaZmenych);
        }
        // writeUsers runs only when at least one user's group list changed.
        if (zmenaObr) {
            dataProjektu.writeUsers();
        }

        // Writing the settings last captures the project, CAS and user-access list changes made
        // anywhere above.
        if (zmenaDat) {
            dataProjektu.writeSettings();
        }
    }

    /**
     * Adds usages from screens and layouts. Open editors of this project are read from their
     * canvas documents first. Then each screen's own read and write lists are added, and the SVG
     * contents of screens and layouts that are not open are parsed from disk.
     */
    private void addScreensUsage(Map<String, ProjectData.GroupData> groupsData, ProjectData dataProjektu) {
        List<String> otevreneObr = new ArrayList<>();
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == svgviewTopComponent.class) {
                    try {
                        String filePath = ((svgviewTopComponent) tc).getFilePath();
                        File aktualniFile = new File(filePath);
                        SVGDocument doc;
                        boolean layout = false;
                        // The parent folder decides the kind: the project folder means a screen,
                        // the Layouts subfolder means a layout. The layout flag later selects
                        // different report texts.
                        if (dataProjektu.cesta.getCanonicalPath().equals(aktualniFile.getParent())) { //pouze pokud je to otevřená obrazovka z daného projektu
                            doc = (SVGDocument) ((svgviewTopComponent) tc).svgHandle.getCanvas().getDocument();
                            String name = aktualniFile.getName();
                            // The extension is removed case-insensitively, e.g. "Main.SVG" becomes
                            // "Main", so the report shows the bare screen name.
                            if (name.toLowerCase().endsWith(".svg")) {
                                name = name.substring(0, name.length() - 4);
                            }
                            addDocumentUsage(groupsData, name, doc, layout);
                            // The window title is recorded here, but below it is compared with
                            // obr.name, so the file is not parsed again only when the two match.
                            otevreneObr.add(((svgviewTopComponent) tc).getTitle());
                        } else if (new File(dataProjektu.cesta, "Layouts").getCanonicalPath().equals(aktualniFile.getParent())) { //pouze pokud je to otevřený layout z daného projektu
                            doc = (SVGDocument) ((svgviewTopComponent) tc).svgHandle.getCanvas().getDocument();
                            layout = true;
                            String name = aktualniFile.getName();
                            if (name.toLowerCase().endsWith(".svg")) {
                                name = name.substring(0, name.length() - 4);
                            }
                            addDocumentUsage(groupsData, name, doc, layout);
                            otevreneObr.add(((svgviewTopComponent) tc).getTitle());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Screen-level read and write lists are reported for every screen, open or not, before any
        // element-level usages read from the file.
        for (ProjectData.obrazovka obr : dataProjektu.obrazovky) {
            addLocation(groupsData, obr.AccessReadGroupIDs, String.format(bundle.getString("Access_ViewRead"), obr.name));
            addLocation(groupsData, obr.AccessWriteGroupIDs, String.format(bundle.getString("Access_ViewWrite"), obr.name));
            // Only screens that are not open are parsed from disk; open ones were already read
            // from their editors above.
            if (!otevreneObr.contains(obr.name)) {
                //pokud není otevřená, načtu ji ze souboru
                try {
                    SVGDocument doc;
                    // The screen file is turned into a URI string for the Batik factory, which
                    // parses it into an SVG DOM.
                    doc = new SAXSVGDocumentFactory(null).createSVGDocument(
                            org.openide.util.Utilities.toURI(new File(dataProjektu.cesta, obr.name + ".svg")).toASCIIString()
                    );
                    boolean layout = false;
                    addDocumentUsage(groupsData, obr.name, doc, layout);
                } catch (Exception e) {
                }
            }
        }
        // Layouts are read from the Layouts subfolder and report only element-level usages, marked
        // with the layout flag.
        for (ProjectData.obrazovka layout : dataProjektu.layoutObr) {
            //projdu mi layouty
            if (!otevreneObr.contains(layout.name)) {
                //pokud není otevřený, načtu ho ze souboru
                try {
                    SVGDocument doc;
                    doc = new SAXSVGDocumentFactory(null).createSVGDocument(
                            org.openide.util.Utilities.toURI(new File(dataProjektu.cesta, "Layouts" + File.separator + layout.name + ".svg")).toASCIIString()
                    );
                    boolean layoutBool = true;
                    addDocumentUsage(groupsData, layout.name, doc, layoutBool);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Open recipe editors of this project are reported from their in-memory recipe. All other
     * recipes are reported from the project data, matched by recipe name.
     */
    private void addRecipesUsage(Map<String, ProjectData.GroupData> groupsData, ProjectData dataProjektu) {
        List<String> otevreneObr = new ArrayList<>();
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == RecipeTopComponent.class) {
                    try {
                        if (dataProjektu.cesta.getCanonicalPath().equals(((RecipeTopComponent) tc).getProject().getData().cesta.getCanonicalPath())) { //pouze pokud je to otevřený recept z daného projektu
                            addRecipeUsage(groupsData, ((RecipeTopComponent) tc).recipe);
                            otevreneObr.add(((RecipeTopComponent) tc).recipe.name);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Recipes whose name was recorded from an open editor are skipped, so each recipe is
        // counted once.
        for (ProjectData.recipe obr : dataProjektu.recipes) {
            if (!otevreneObr.contains(obr.name)) {
                //pokud není otevřená, použiju to přímo z dat
                addRecipeUsage(groupsData, obr);
            }
        }
    }

    /**
     * Each of the seven recipe permission lists gets its own report text containing the recipe
     * name.
     */
    private void addRecipeUsage(Map<String, ProjectData.GroupData> groupsData, ProjectData.recipe obr) {
        addLocation(groupsData, obr.AccessReadGroupIDs, String.format(bundle.getString("Access_RecipeRead"), obr.name));
        addLocation(groupsData, obr.AccessWriteGroupIDs, String.format(bundle.getString("Access_RecipeWrite"), obr.name));
        addLocation(groupsData, obr.AccessEditGroupIDs, String.format(bundle.getString("Access_RecipeEdit"), obr.name));
        addLocation(groupsData, obr.AccessWriteItemGroupIDs, String.format(bundle.getString("Access_RecipeSingleItemWrite"), obr.name));
        addLocation(groupsData, obr.AccessExportGroupIDs, String.format(bundle.getString("Access_RecipeExport"), obr.name));
        addLocation(groupsData, obr.AccessShowEditsGroupIDs, String.format(bundle.getString("Access_RecipeShowEdits"), obr.name));
        addLocation(groupsData, obr.AccessFromPlcGroupIDs, String.format(bundle.getString("Access_RecipeFromPLC"), obr.name));
    }

    /**
     * Alarms come from an open alarm editor of this project, using its analog and digital tables,
     * when one is found. Otherwise they come from the project data. The global CAS list from the
     * settings is always added afterwards.
     */
    private void addAlarmsUsage(Map<String, ProjectData.GroupData> groupsData, ProjectData dataProjektu) {
        boolean otevrenyTopComponent = false;
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == CASAlarmsTopComponent.class) {
                    try {
                        if (dataProjektu.cesta.getCanonicalPath().equals(((CASAlarmsTopComponent) tc).getProject().getData().cesta.getCanonicalPath())) { //pouze pokud je to otevřený editor alarmů z daného projektu
                            for (ProjectData.alarmCAS alarm : ((CASAlarmsTopComponent) tc).tmAnalog.alarms) {
                                addAlarmUsage(groupsData, alarm);
                            }
                            for (ProjectData.alarmCAS alarm : ((CASAlarmsTopComponent) tc).tmDigital.alarms) {
                                addAlarmUsage(groupsData, alarm);
                            }
                            // Setting the flag stops the fallback to project data below, so alarms
                            // are not reported twice.
                            otevrenyTopComponent = true;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Without a matching open editor, the alarm list stored in the project data is used.
        if (!otevrenyTopComponent) {
            //použiju to přímo z dat
            for (ProjectData.alarmCAS alarm : dataProjektu.alarmyCAS.alarms) {
                addAlarmUsage(groupsData, alarm);
            }
        }
        // The global CAS group list is added after all per-alarm lines.
        addLocation(groupsData, dataProjektu.settings.CASAlarmsGroupIDs, bundle.getString("Access_CAS"));
    }

    /**
     * Digital and analog alarms use different report texts, and the alarm id fills the
     * placeholder.
     */
    private void addAlarmUsage(Map<String, ProjectData.GroupData> groupsData, ProjectData.alarmCAS alarm) {
        addLocation(groupsData, alarm.readGroupIDs, String.format(bundle.getString(alarm.isDigital() ? "Access_CASReadDig" : "Access_CASRead"), alarm.id));
        addLocation(groupsData, alarm.writeGroupIDs, String.format(bundle.getString(alarm.isDigital() ? "Access_CASWriteDig" : "Access_CASWrite"), alarm.id));
    }

    /**
     * Collecting usage here also saves every open datalog editor of this project before the
     * datalog views are read from the project data.
     */
    private void addDatalogViewsUsage(Map<String, ProjectData.GroupData> groupsData, ProjectData dataProjektu) {
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == DatalogTopComponent.class) {
                    try {
                        if (dataProjektu.cesta.getCanonicalPath().equals(((DatalogTopComponent) tc).getProject().getData().cesta.getCanonicalPath())) { //pouze pokud je to otevřený datalog z daného projektu
                            ((DatalogTopComponent) tc).SaveDatalog();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        for (datalogView alarm : dataProjektu.datalogViews) {
            // This pattern takes two values: the datalog name first, then the view name.
            addLocation(groupsData, alarm.AccessReadGroupIDs, String.format(bundle.getString("Access_DatalogViewRead"), alarm.datalog, alarm.name));
            addLocation(groupsData, alarm.AccessWriteGroupIDs, String.format(bundle.getString("Access_DatalogViewWrite"), alarm.datalog, alarm.name));
        }
    }

    /**
     * Appends location to each group named in the list. A group not yet in the map is created with
     * the one-argument constructor and added after the existing entries. A null list adds nothing.
     * The same group listed twice gets the line twice. Any exception is swallowed.
     */
    private static void addLocation(Map<String, ProjectData.GroupData> groupsData, LinkedList<String> AccessGroupIDs, String location) {
        try {
            if (AccessGroupIDs != null) {
                for (String groupName : AccessGroupIDs) {
                    ProjectData.GroupData groupData = groupsData.get(groupName);
                    if (groupData == null) {
                        groupData = new ProjectData.GroupData(groupName);
                    }
                    // A newline is added only between entries, e.g. "" becomes "Screen A read",
                    // then "Screen A read\nRecipe B write".
                    if (!groupData.locations.isBlank()) {
                        groupData.locations += "\n";
                    }
                    groupData.locations += location;
                    // For a key already present, put stores the same object again and leaves its
                    // LinkedHashMap position unchanged; for a new group it inserts the entry.
                    groupsData.put(groupName, groupData);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Gson target for one pravaViz or pravaWrite item of an element label. Only groupIDs is used
     * here, but replaceInDocument serializes the whole object back into the label.
     */
    private class AccessRights {

        private String attr;
        private String kind;
        private String label;
        public LinkedList<String> groupIDs;
    }

    /**
     * Scans every element of the document for label items that grant view or write rights. The
     * label is parsed twice: Gson gives each item's attr name, and getParseAnimace gives the item
     * values. Both lists are read by the same index i, so they must come out in the same order.
     */
    private void addDocumentUsage(Map<String, ProjectData.GroupData> groupsData, String screenName, SVGDocument svgDocument, boolean areLayouts) {
        try {
            if (svgDocument != null && svgDocument.getDocumentElement() != null) {
                NodeIterator it = new NodeIterator(svgDocument.getDocumentElement()) {
                };
                while (it.hasNext()) {
                    Node n = it.next();
                    if (n instanceof Element) {
                        Element elem = (Element) n;
                        String id = elem.getAttribute("id");
                        // The element with this fixed id is skipped.
                        if (id.equals("pozadiNoSeL")) {
                            continue;
                        }
                        String label = elem.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "label");
                        // Escaped forms of "=" are turned back into "=" before the brace check and
                        // before parsing, so labels escaped in either form are read the same way.
                        label = label.replace("\\u003d", "=");
                        label = label.replace("\\=", "=");
                        // Only labels shaped as a brace-delimited object list are treated as
                        // attribute lists; any other label is ignored.
                        if (!(label.startsWith("{") && label.endsWith("}"))) {
                            continue;
                        }
                        String groupmode = elem.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "groupmode");
                        boolean layer = false;
                        // Inkscape marks layers with groupmode "layer". A layer is reported with
                        // its layerlabel, when one is set, instead of its id.
                        if (groupmode != null && !groupmode.isBlank() && groupmode.equalsIgnoreCase("layer")) { // vrstva má inkscape:groupmode="layer"
                            layer = true;
                            String layerlabel = elem.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "layerlabel");
                            if (layerlabel != null && !layerlabel.isBlank()) {
                                //pokud je label vrstvy zadaný, použiju ho
                                id = layerlabel;
                            }
                        }
                        
                        
                        Type listTypeAttr = new TypeToken<List<attrPomClass>>() {
                        }.getType();
                        // Wrapping the label in brackets makes the comma-separated objects a JSON
                        // array, e.g. {"attr":"pravaViz",…},{"attr":"x",…} parses as a list of
                        // two.
                        List<attrPomClass> listAttr = new Gson().fromJson("[" + label + "]", listTypeAttr);
                        // Returns the parsed item values in label order, read below at the same
                        // index as listAttr.
                        LinkedList<Object> polozky = new org.renvimex.datamodule.Utility().getParseAnimace(label);

                        for (int i = 0; i < listAttr.size(); i++) { // projdu atributy labelu a hledám pravaViz / pravaWrite
                            if (listAttr.get(i).attr.equals("pravaViz")) {
                                try {
                                    // The parsed value is converted to JSON and read back as
                                    // AccessRights, which turns the generic object into the typed
                                    // fields.
                                    String hodnota = new Gson().toJson(polozky.get(i));
                                    AccessRights prava = new Gson().fromJson(hodnota, AccessRights.class);
                                    if (prava != null) {
                                        String bundleString;
                                        // Report text is chosen by two flags, e.g. a layer inside
                                        // a layout uses "Access_LayoutLayerRead" and a plain
                                        // element on a screen uses "Access_ViewElementRead".
                                        if (layer) {
                                            bundleString = areLayouts ? "Access_LayoutLayerRead" : "Access_LayerRead";
                                        } else {
                                            bundleString = areLayouts ? "Access_LayoutViewElementRead" : "Access_ViewElementRead";
                                        }
                                        // The screen name fills the first placeholder and the
                                        // element id, or the layer label, fills the second.
                                        addLocation(groupsData, prava.groupIDs, String.format(bundle.getString(bundleString), screenName, id));
                                    }
                                } catch (Exception e) {
                                }
                            } else if (listAttr.get(i).attr.equals("pravaWrite")) {
                                // The write branch mirrors the view branch; a failure in one item
                                // is caught here, so the remaining items are still read.
                                try {
                                    String hodnota = new Gson().toJson(polozky.get(i));
                                    AccessRights prava = new Gson().fromJson(hodnota, AccessRights.class);
                                    if (prava != null) {
                                        String bundleString;
                                        if (layer) {
                                            bundleString = areLayouts ? "Access_LayoutLayerWrite" : "Access_LayerWrite";
                                        } else {
                                            bundleString = areLayouts ? "Access_LayoutViewElementWrite" : "Access_ViewElementWrite";
                                        }
                                        addLocation(groupsData, prava.groupIDs, String.format(bundle.getString(bundleString), screenName, id));
                                    }

                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception outside the per-item catches is printed and ends the scan of the rest
            // of this document.
            data.printStackTrace(ex);
        }
    }

    /**
     * Applies removals and renames to all seven recipe lists. The result is defaultValue ORed with
     * any change, so passing true always returns true.
     */
    private boolean replaceInRecipe(ProjectData.recipe Recipe, List<String> listZmenych, Map<String, String> mapaZmenych, boolean defaultValue) {
        boolean zmenaObr = defaultValue;
        zmenaObr |= renameGroups(Recipe.AccessReadGroupIDs, listZmenych, mapaZmenych);
        zmenaObr |= renameGroups(Recipe.AccessWriteGroupIDs, listZmenych, mapaZmenych);
        zmenaObr |= renameGroups(Recipe.AccessEditGroupIDs, listZmenych, mapaZmenych);
        zmenaObr |= renameGroups(Recipe.AccessWriteItemGroupIDs, listZmenych, mapaZmenych);
        zmenaObr |= renameGroups(Recipe.AccessExportGroupIDs, listZmenych, mapaZmenych);
        zmenaObr |= renameGroups(Recipe.AccessShowEditsGroupIDs, listZmenych, mapaZmenych);
        zmenaObr |= renameGroups(Recipe.AccessFromPlcGroupIDs, listZmenych, mapaZmenych);
        return zmenaObr;
    }

    /**
     * Changes alarms in an open alarm editor of this project and saves it through SaveCASAlarms;
     * without one, it changes the project data and calls writeCASAlarms. The returned flag covers
     * only defaultValue and the settings-level CAS list, because alarm changes are saved here.
     */
    private boolean replaceInAlarms(ProjectData dataProjektu, List<String> listZmenych, Map<String, String> mapaZmenych, boolean defaultValue) {
        boolean zmenaDat = defaultValue;
        boolean otevrenyTopComponent = false;
        for (Mode mode : WindowManager.getDefault().getModes()) {
            for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                if (tc.getClass() == CASAlarmsTopComponent.class) {
                    try {
                        if (dataProjektu.cesta.getCanonicalPath().equals(((CASAlarmsTopComponent) tc).getProject().getData().cesta.getCanonicalPath())) { //pouze pokud je to otevřený editor alarmů z daného projektu
                            boolean zmena = false;
                            for (ProjectData.alarmCAS alarm : ((CASAlarmsTopComponent) tc).tmAnalog.alarms) {
                                // Passing zmena as the default keeps the flag true once any alarm
                                // has changed.
                                zmena |= replaceInAlarm(alarm, listZmenych, mapaZmenych, zmena);
                            }
                            for (ProjectData.alarmCAS alarm : ((CASAlarmsTopComponent) tc).tmDigital.alarms) {
                                zmena |= replaceInAlarm(alarm, listZmenych, mapaZmenych, zmena);
                            }
                            if (zmena) {
                                ((CASAlarmsTopComponent) tc).SaveCASAlarms();
                            }
                            otevrenyTopComponent = true;
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Only when no editor handled the alarms is the alarm list in the project data changed.
        if (!otevrenyTopComponent) {
            //použiju to přímo z dat
            boolean zmena = false;
            for (ProjectData.alarmCAS alarm : dataProjektu.alarmyCAS.alarms) {
                zmena |= replaceInAlarm(alarm, listZmenych, mapaZmenych, zmena);
            }
            if (zmena) {
                // The alarm file is written only if at least one alarm list changed.
                dataProjektu.writeCASAlarms();
            }
        }
        // The global CAS list lives in the settings, so its change is reported to the caller,
        // which later runs writeSettings.
        zmenaDat |= renameGroups(dataProjektu.settings.CASAlarmsGroupIDs, listZmenych, mapaZmenych);
        return zmenaDat;
    }

    /**
     * Renames in both lists of one alarm, with defaultValue carried into the result.
     */
    private boolean replaceInAlarm(ProjectData.alarmCAS alarm, List<String> listZmenych, Map<String, String> mapaZmenych, boolean defaultValue) {
        boolean zmenaObr = defaultValue;
        zmenaObr |= renameGroups(alarm.readGroupIDs, listZmenych, mapaZmenych);
        zmenaObr |= renameGroups(alarm.writeGroupIDs, listZmenych, mapaZmenych);
        return zmenaObr;
    }

    /**
     * Removals run before renames, so a group renamed to the name of a removed group survives.
     * Example: [A,B,C] with removals [B] and rename C->D gives [A,D] and returns true. remove and
     * indexOf act only on the first occurrence. For a null list the exception is swallowed and
     * false is returned.
     */
    private static boolean renameGroups(LinkedList<String> AccessGroupIDs, List<String> listZmenych, Map<String, String> mapaZmenych) {
        boolean zmenaObr = false;
        try {
            for (String groupID : listZmenych) {
                if (AccessGroupIDs.remove(groupID)) {
                    zmenaObr = true;
                }
            }
            for (Map.Entry<String, String> groupID : mapaZmenych.entrySet()) {
                int index = AccessGroupIDs.indexOf(groupID.getKey());
                if (index >= 0) {
                    AccessGroupIDs.set(index, groupID.getValue());
                    zmenaObr = true;
                }
            }
        } catch (Exception e) {
        }
        return zmenaObr;
    }

    /**
     * Rebuilds each brace-delimited element label with the renamed rights items and stores it only
     * when a pravaViz or pravaWrite item changed. It returns true if any element was changed.
     */
    private boolean replaceInDocument(SVGDocument svgDocument, List<String> listZmenych, Map<String, String> mapaZmenych) {
        boolean zmenaObr = false;
        try {
            if (svgDocument != null && svgDocument.getDocumentElement() != null) {
                NodeIterator it = new NodeIterator(svgDocument.getDocumentElement()) {
                };
                while (it.hasNext()) {
                    Node n = it.next();
                    if (n instanceof Element) {
                        Element elem = (Element) n;
                        String id = elem.getAttribute("id");
                        if (id.equals("pozadiNoSeL")) {
                            continue;
                        }
                        String label = elem.getAttributeNS("http://www.inkscape.org/namespaces/inkscape", "label");
                        label = label.replace("\\u003d", "=");
                        label = label.replace("\\=", "=");
                        if (!(label.startsWith("{") && label.endsWith("}"))) {
                            continue;
                        }
                        boolean zmenaObrazovky = false;
                        String newLabel = "";
                        Type listTypeAttr = new TypeToken<List<attrPomClass>>() {
                        }.getType();
                        List<attrPomClass> listAttr = new Gson().fromJson("[" + label + "]", listTypeAttr);
                        LinkedList<Object> polozky = new org.renvimex.datamodule.Utility().getParseAnimace(label);

                        for (int i = 0; i < listAttr.size(); i++) {
                            // Every item is re-serialized, so a rewritten label holds the Gson
                            // form of all its items rather than their original text.
                            String hodnota = new Gson().toJson(polozky.get(i));
                            if (listAttr.get(i).attr.equals("pravaViz")) {
                                try {
                                    AccessRights prava = new Gson().fromJson(hodnota, AccessRights.class);
                                    // renameGroups changes prava.groupIDs in place, and the
                                    // changed object is serialized back over hodnota.
                                    if (prava != null && renameGroups(prava.groupIDs, listZmenych, mapaZmenych)) {
                                        zmenaObrazovky = true;
                                        hodnota = new Gson().toJson(prava, AccessRights.class);
                                    }
                                } catch (Exception e) {
                                }
                            } else if (listAttr.get(i).attr.equals("pravaWrite")) {
                                try {

                                    AccessRights prava2 = new Gson().fromJson(hodnota, AccessRights.class);
                                    if (prava2 != null && renameGroups(prava2.groupIDs, listZmenych, mapaZmenych)) {
                                        zmenaObrazovky = true;
                                        hodnota = new Gson().toJson(prava2, AccessRights.class);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Items are joined with commas, giving the comma-separated object list
                            // that the parser expects once it is wrapped in brackets.
                            if (!newLabel.isEmpty()) {
                                newLabel += ",";
                            }
                            newLabel += hodnota;
                        }
                        // Elements with no changed rights item keep their original label exactly.
                        if (newLabel.isBlank() || !zmenaObrazovky) {
                            continue;
                        }
                        elem.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", newLabel.replace("\\u003d", "="));
                        zmenaObr = true;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception outside the per-item catches is printed and ends the scan of the rest
            // of this document; changes made to earlier elements stay in place.
            data.printStackTrace(ex);
        }
        return zmenaObr;
    }
}
