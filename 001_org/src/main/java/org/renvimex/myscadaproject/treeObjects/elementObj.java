/*
 * Exposes one project-tree element's settings as getter and setter pairs. Each pair finds the
 * element's entry by name, on every call, in the matching list of the shared ProjectData: views,
 * recipes, advanced trends, datalogs or layouts. The category name, compared as a plain string
 * such as "Views", "Recipes" or "Datalogs", decides which list is used. Setters change that entry
 * in place and then call one ProjectData write method, which is the only point where the change is
 * saved. Sound playback keeps at most one Player in a field, so starting a new sound closes the
 * previous one.
 */
package org.renvimex.myscadaproject.treeObjects;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import javazoom.jl.player.Player;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.layouts.LayoutInt;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.myscadaproject.node.Element;

/**
 * The properties of one element of the project tree (a view, a recipe, a timeline ...) shown in
 * the property sheet of its node. Getters read the element's entry in the project data, setters
 * write it back to the project's JSON files.
 */
public class elementObj {

    public final Element element;

    public elementObj(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getName();
    }

    public Project getProject() {
        return element.getProject();
    }

    public ProjectData getProjectData() {
        return element.getProjectData();
    }

    public String getCategoryName() {
        return element.getCategoryName();
    }

    private ProjectData.obrazovka view() {
        // The index is looked up by name on every call and never cached, so the entry used is
        // whichever one holds this element's name at that moment; recipe(), trend() and datalog()
        // work the same way on their own lists.
        return getProjectData().obrazovky.get(getProjectData().obrazovkyIndex(getName()));
    }

    private ProjectData.recipe recipe() {
        return getProjectData().recipes.get(getProjectData().recipesIndex(getName()));
    }

    private trendAdv trend() {
        return getProjectData().trendyAdv.get(getProjectData().trendyAdvIndex(getName()));
    }

    /** Access levels are stored as 0..9, -1 (shown as "") for none. */
    private static String level(Integer index) {
        // Taking an Integer lets a null field be passed without unboxing. Null, -1 and any index
        // at or past the array's length all give "", while 3, for example, gives levelArray[3].
        return index != null && index >= 0 && index < ProjectData.levelArray.length ? ProjectData.levelArray[index] : "";
    }

    private static int levelIndex(String value) {
        // Any text not found in levelArray gives -1, which level() turns back into "" when it is
        // read again.
        return Arrays.asList(ProjectData.levelArray).indexOf(value);
    }

    //---------------------------------------------------------------- layouts
    /** Part "left", "right", "top" or "bottom" of this layout. */
    private LayoutInt layoutPart(String layoutPath) {
        // The double cast only reinterprets the list's element type. The first layout whose name
        // equals this element's name is used, so this element must name an existing layout;
        // otherwise the method returns null and both callers dereference that null.
        for (Layout l : (List<Layout>) (List) getProjectData().layouts.list) {
            if (l.name.equals(getName())) {
                // Any path other than "left", "right" or "top" selects bottom. For example,
                // "center" returns l.bottom.
                return layoutPath.equals("left") ? l.left : layoutPath.equals("right") ? l.right : layoutPath.equals("top") ? l.top : l.bottom;
            }
        }
        return null;
    }

    public String getLayout(String layoutPath) {
        String name = layoutPart(layoutPath).fileName;
        // A part with no file set is shown as "".
        return name == null ? "" : name;
    }

    /** Shows layout view name in the part layoutPath of this layout; "" leaves the part unused. */
    public void setLayout(String name, String layoutPath) {
        LayoutInt part = layoutPart(layoutPath);
        // An empty name is stored as null, and enabled follows it, so a part is enabled exactly
        // when it has a file.
        part.fileName = name.isEmpty() ? null : name;
        part.enabled = part.fileName != null;
        getProjectData().writeSVG();
    }

    //---------------------------------------------------------------- sounds
    private Player player;

    /** Plays sounds/<name>.mp3 of the project in its own thread. */
    public void startPlay() {
        // Closing any earlier player first means two sounds of this element never play at once
        // through this object.
        stopPlay();
        try {
            // For an element named alarm, this opens <project folder>/sounds/alarm.mp3. If the
            // file is missing or unreadable, this line throws, the outer catch prints the error
            // and player stays null.
            final Player p = new Player(new BufferedInputStream(new FileInputStream(new File(getProjectData().cesta, "sounds" + File.separator + getName() + ".mp3"))));
            // The player is stored before the thread starts, so stopPlay() can close it while it
            // is still playing.
            player = p;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // play() runs until the stream ends or the player is closed, which is why
                        // it runs on its own thread and not on the caller's thread.
                        p.play();
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
            }.start();
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    public void stopPlay() {
        if (player != null) {
            // Closing ends the playback loop running in the thread started by startPlay();
            // clearing the field makes a repeated stopPlay() do nothing.
            player.close();
            player = null;
        }
    }

    private ProjectData.datalog datalog() {
        return getProjectData().datalogs.datalogs.get(getProjectData().datalogsIndex(getName()));
    }

    //---------------------------------------------------------------- views (and the datalogs' connection)
    public String getConn() {
        // Only the "Datalogs" category reads a datalog entry; every other category is treated as a
        // view.
        return getCategoryName().equals("Datalogs") ? datalog().connection : view().connection;
    }

    public void setConn(String alias) {
        if (getCategoryName().equals("Datalogs")) {
            datalog().connection = alias;
            // A datalog change is saved with writeDatalogs(), and the return keeps the view branch
            // below from also running.
            getProjectData().writeDatalogs();
            return;
        }
        view().connection = alias;
        getProjectData().writeSVG(false);
    }

    /** The name of the layout framing this view, "" for none; mobile: in the mobile download. */
    public String getViewLayout(boolean mobile) {
        return mobile ? view().layoutMobile : view().layout;
    }

    public void setViewLayout(String layout, boolean mobile) {
        if (mobile) {
            view().layoutMobile = layout;
        } else {
            view().layout = layout;
        }
        getProjectData().writeSVG(false);
    }

    public String getDefZoom() {
        return view().defZoom;
    }

    public void setDefZoom(String zoom) {
        view().defZoom = zoom;
        getProjectData().writeSVG(false);
    }

    public String getRefr() {
        return String.valueOf(view().refresh);
    }

    public void setRefr(String refresh) {
        // Text that is not an integer makes Integer.valueOf throw NumberFormatException. The
        // stored value is then left as it was and nothing is written; setRepeateRate behaves the
        // same way.
        view().refresh = Integer.valueOf(refresh);
        getProjectData().writeSVG(false);
    }

    public String getRepeateRate() {
        return String.valueOf(view().viewMinRepeateRate);
    }

    public void setRepeateRate(String rate) {
        view().viewMinRepeateRate = Integer.valueOf(rate);
        getProjectData().writeSVG(false);
    }

    //---------------------------------------------------------------- access (views, recipes, advanced trends)
    public String getViewAccess() {
        // "Views" and "Recipes" are matched by name, and any other category falls to the
        // advanced-trend entry. Each setter branch saves with the write method of its own list.
        switch (getCategoryName()) {
            case "Views":
                return level(view().viewAcess);
            case "Recipes":
                return level(recipe().viewAccess);
            default:
                return level(trend().viewAccess);
        }
    }

    public void setViewAccess(String value) {
        switch (getCategoryName()) {
            case "Views":
                view().viewAcess = levelIndex(value);
                getProjectData().writeSVG(false);
                break;
            case "Recipes":
                recipe().viewAccess = levelIndex(value);
                getProjectData().writeRecipes();
                break;
            default:
                trend().viewAccess = levelIndex(value);
                getProjectData().writeTrendsAdv();
        }
    }

    public String getWriteAccess() {
        // Every category other than "Views" is read from the recipe list, so advanced trends have
        // no write access here.
        return level(getCategoryName().equals("Views") ? view().writeAcess : recipe().writeAccess);
    }

    public void setWriteAccess(String value) {
        if (getCategoryName().equals("Views")) {
            view().writeAcess = levelIndex(value);
            getProjectData().writeSVG(false);
        } else {
            recipe().writeAccess = levelIndex(value);
            getProjectData().writeRecipes();
        }
    }

    //---------------------------------------------------------------- recipes
    public String getEditAccess() {
        return level(recipe().editAccess);
    }

    public void setEditAccess(String value) {
        recipe().editAccess = levelIndex(value);
        getProjectData().writeRecipes();
    }

    public String getExportAccess() {
        return level(recipe().exportAccess);
    }

    public void setExportAccess(String value) {
        recipe().exportAccess = levelIndex(value);
        getProjectData().writeRecipes();
    }

    public String getFromPlcAccess() {
        return level(recipe().fromPlcAccess);
    }

    public void setFromPlcAccess(String value) {
        recipe().fromPlcAccess = levelIndex(value);
        getProjectData().writeRecipes();
    }

    public String getShowEditsAccess() {
        return level(recipe().showEditsAccess);
    }

    public void setShowEditsAccess(String value) {
        recipe().showEditsAccess = levelIndex(value);
        getProjectData().writeRecipes();
    }

    public String getWriteItemAccess() {
        return level(recipe().writeItemAccess);
    }

    public void setWriteItemAccess(String value) {
        recipe().writeItemAccess = levelIndex(value);
        getProjectData().writeRecipes();
    }

    /** Name of the recipe item whose value keys the recipe's data sets. */
    public String getRecipeKeyForData() {
        return recipe().keyForData;
    }

    public void setRecipeKeyForData(String item) {
        recipe().keyForData = item;
        getProjectData().writeRecipes();
    }

    /** Text scale in percent; 100 when the recipe has none. */
    public Integer getRecipeTextScale() {
        Integer scale = recipe().textScale;
        // A recipe with no stored scale shows 100, though the value written back by the setter may
        // still be null.
        return scale == null ? 100 : scale;
    }

    public void setRecipeTextScale(Integer scale) {
        recipe().textScale = scale;
        getProjectData().writeRecipes();
    }
}
