/*
 * Backs one category folder of a project tree, such as Views, Datalogs or Users, with a Nodes API
 * node. From the category name and the project type it decides which context-menu actions,
 * cookies, property-sheet entries and drop behaviours the folder offers. The tree label is a
 * bundle text, optionally followed by an item count. The property sheet is built around one
 * categoryObj created in createSheet, which the inner property classes read and write through
 * small combo, spinner and slider in-place editors. Drops copy parts or elements in from another
 * project through Utility, or reorder datalogs and aggregates inside the same project and write
 * the settings.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.action.AddAggregateDatalogAction;
import org.renvimex.myscadaproject.action.AddCleanTagsDbAction;
import org.renvimex.myscadaproject.action.AddDatalogAction;
import org.renvimex.myscadaproject.action.AddLayoutAction;
import org.renvimex.myscadaproject.action.AddRecipeAction;
import org.renvimex.myscadaproject.action.AddRunninghoursAction;
import org.renvimex.myscadaproject.action.AddScriptAction;
import org.renvimex.myscadaproject.action.AddScriptVariableAction;
import org.renvimex.myscadaproject.action.AddTagsDbAction;
import org.renvimex.myscadaproject.action.AddTimelineAction;
import org.renvimex.myscadaproject.action.AddTrendAdvAction;
import org.renvimex.myscadaproject.action.AddViewAction;
import org.renvimex.myscadaproject.action.CASAlarmExportAction;
import org.renvimex.myscadaproject.action.CASAlarmImportAction;
import org.renvimex.myscadaproject.action.DeleteUnusedTagsDbAction;
import org.renvimex.myscadaproject.action.ImportDocAction;
import org.renvimex.myscadaproject.action.ImportOpc2TagDBAction;
import org.renvimex.myscadaproject.action.ImportScriptAction;
import org.renvimex.myscadaproject.action.ImportSoundAction;
import org.renvimex.myscadaproject.action.NewReportAction;
import org.renvimex.myscadaproject.action.OpenCASAlarmsAction;
import org.renvimex.myscadaproject.action.OpenConnectionsAction;
import org.renvimex.myscadaproject.action.OpenDatabaseAction;
import org.renvimex.myscadaproject.action.OpenDatalogsSettingAction;
import org.renvimex.myscadaproject.action.OpenUsersAction;
import org.renvimex.myscadaproject.action.PythonGenerateAction;
import org.renvimex.myscadaproject.action.PythonSettingAction;
import org.renvimex.myscadaproject.action.RefreshReferencesAction;
import org.renvimex.myscadaproject.action.TagDbExportAction;
import org.renvimex.myscadaproject.action.TagDbImportAction;
import org.renvimex.myscadaproject.action.UseInAnimationsAction;
import org.renvimex.myscadaproject.action.UsersExportAction;
import org.renvimex.myscadaproject.action.UsersImportAction;
import org.renvimex.myscadaproject.action.UsersImportJsonAction;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.AddAggregateDatalogCookie;
import org.renvimex.myscadaproject.cookie.AddDatalogCookie;
import org.renvimex.myscadaproject.cookie.AddLayoutCookie;
import org.renvimex.myscadaproject.cookie.AddRecipeCookie;
import org.renvimex.myscadaproject.cookie.AddRunninghoursCookie;
import org.renvimex.myscadaproject.cookie.AddScriptCookie;
import org.renvimex.myscadaproject.cookie.AddScriptVariableCookie;
import org.renvimex.myscadaproject.cookie.AddTagsDbCookie;
import org.renvimex.myscadaproject.cookie.AddTimelineCookie;
import org.renvimex.myscadaproject.cookie.AddTrendAdvCookie;
import org.renvimex.myscadaproject.cookie.AddViewCookie;
import org.renvimex.myscadaproject.cookie.CASAlarmsDocCookie;
import org.renvimex.myscadaproject.cookie.CheckProjectCookie;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.renvimex.myscadaproject.cookie.ImportDocCookie;
import org.renvimex.myscadaproject.cookie.ImportOpc2TagDBCookie;
import org.renvimex.myscadaproject.cookie.ImportScriptCookie;
import org.renvimex.myscadaproject.cookie.ImportSoundCookie;
import org.renvimex.myscadaproject.cookie.ImportViewCookie;
import org.renvimex.myscadaproject.cookie.NewReportCookie;
import org.renvimex.myscadaproject.cookie.OpenCASAlarmsCookie;
import org.renvimex.myscadaproject.cookie.OpenConnectionsCookie;
import org.renvimex.myscadaproject.cookie.OpenDatabaseCookie;
import org.renvimex.myscadaproject.cookie.OpenDatalogsSettingCookie;
import org.renvimex.myscadaproject.cookie.OpenUsersCookie;
import org.renvimex.myscadaproject.cookie.PetrCookie;
import org.renvimex.myscadaproject.cookie.ProjectLookCookie;
import org.renvimex.myscadaproject.cookie.PythonCookie;
import org.renvimex.myscadaproject.cookie.TagDbDocCookie;
import org.renvimex.myscadaproject.cookie.UseInAnimationsCookie;
import org.renvimex.myscadaproject.cookie.UsedTagsCookie;
import org.renvimex.myscadaproject.script.propertyColorReadWrite;
import org.renvimex.myscadaproject.treeObjects.categoryObj;
import org.openide.cookies.SaveCookie;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.datatransfer.PasteType;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Project Treeview
 */
public class CategoryNode extends AbstractNode implements PropertyChangeListener {
    
    /**
     * Loaded for each node. Every label, tooltip, menu text and combo entry below is looked up
     * here, so a missing key throws MissingResourceException at the point of use. Several inner
     * classes also compare stored values against these localized texts, so those texts act as
     * keys.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    
    /**
     * The category this node shows. Its name selects every branch in getActions, getCookie,
     * createSheet and getDropType. Its project is compared by reference with open editors and with
     * dragged nodes, so two project objects with the same name never count as one.
     */
    public Category category = null;
    /**
     * Replaced by each createSheet call and shared by every property object of that sheet. It
     * stays null until the sheet is first built. buildDisplayName does not read it and makes its
     * own instance instead, so the tree label works before any sheet exists.
     */
    public categoryObj obj = null;
    /**
     * Always the node itself. Inside anonymous listeners and inner property classes a bare this
     * names the inner object, so self is what gets passed to categoryObj.setAlarmSoundType.
     */
    private CategoryNode self = null;
    
    public CategoryNode(Category category) {
        // Leaf categories get Children.LEAF, so the tree shows no expand handle. Every other
        // category lists its elements through an ElementChildren built from the same category
        // object.
        super(category.getIsLeaf() ? Children.LEAF : new ElementChildren(category));
        // Must be assigned before setDisplayNameCount runs, because buildDisplayName reads
        // category for both the bundle key and the count.
        this.category = category;
        this.self = this;
        setName(category.getName());
        setDisplayNameCount();
        // The icon base comes from the category itself. getOpenedIcon below decides whether the
        // opened variant of that base is ever used.
        setIconBaseWithExtension(category.getIcon());
    }

    /**
     * Returning null gives this node no help context.
     */
    @Override
    public HelpCtx getHelpCtx() {
       return null;
    }

    
    /**
     * getCookie hands this out only while an open CAS alarms editor of the same project reports
     * changes. Saving runs keepCasAlarms with save set, so every such editor of this project is
     * asked to save.
     */
    private final SaveCookie saveCookie = new SaveCookie() {
        public void save() {            
            keepCasAlarms(Boolean.TRUE);
        }
    };
    
    /**
     * Walks every window mode and every opened TopComponent in it, picking editors whose class
     * name ends in CASAlarmsTopComponent and whose project is this category's project object. With
     * save TRUE it first calls SaveCASAlarms on each match. It returns TRUE as soon as a match
     * reports isModified, otherwise FALSE. Example: one matching editor with unsaved edits and
     * save FALSE gives TRUE, and getCookie then offers the save cookie.
     */
    private Boolean keepCasAlarms(Boolean save) {
        Boolean isChanged = Boolean.FALSE;
        for (Mode mode : WindowManager.getDefault().getModes()) {
            TopComponent[] editors = WindowManager.getDefault().getOpenedTopComponents(mode);
            for (TopComponent editor : editors) {
                // Matches on the class name suffix rather than instanceof, and only then casts, so
                // the cast always targets a component whose class name fits.
                if (editor.getClass().toString().endsWith("CASAlarmsTopComponent")) {
                    CASAlarmsTopComponent cas = (CASAlarmsTopComponent)editor;
                    // A reference comparison: an editor holding a different project object is
                    // skipped even when both have the same name.
                    if (cas.project == category.getProject()) {                      
                        // The save comes before the modified check. A save that clears the
                        // editor's modified state therefore makes this call report FALSE.
                        if (save) { cas.SaveCASAlarms(); }
                        if (cas.isModified()) {isChanged = Boolean.TRUE; return isChanged; }
                        // break only ends the scan of the current mode. Remaining modes are still
                        // searched, so a second matching editor in another mode is also saved and
                        // checked.
                        break;
                    }
                }
            }
        }
        return isChanged;
    }
    
    
    /**
     * fireCookieChange makes the platform ask getCookie again. This is how the save cookie appears
     * or disappears after a CAS alarms editor changes state.
     */
    public void refreshCookies() {
        fireCookieChange();
    }
    
    /**
     * Replaces the property sheet with a freshly built one, which creates a new categoryObj and
     * recomputes the label, and then re-announces cookies. A rebuild is required whenever a value
     * decides which properties exist. For example, the repeat spinner exists only for one alarm
     * sound type.
     */
    public void refreshMe () {
        setSheet(createSheet());
        refreshCookies();
    }
    
    /**
     * Public, so the label, including any count in brackets, can be recomputed after the
     * category's contents change. createSheet also calls it on every rebuild.
     */
    public void setDisplayNameCount() {
        setDisplayName(buildDisplayName());
    }
    
    /**
     * Looks up CATEGORY- followed by the category name with spaces removed, so Tags Database uses
     * key CATEGORY-TagsDatabase. When ProjectData.ShowProjectTreeCount is set, the count from a
     * fresh categoryObj is appended in brackets. For example, Views with 12 views becomes the
     * localized name plus " (12)". Any exception, such as a missing key or a failing count getter,
     * falls back to the raw category name with no count.
     */
    private String buildDisplayName() {
        String catName = "";

        
        try {
            catName  = bundle.getString("CATEGORY-" + category.getName().replace(" ", ""));  
        
            // The count is optional and global. With ShowProjectTreeCount off, the label is the
            // bundle text alone and no categoryObj is created.
            if (ProjectData.ShowProjectTreeCount) {
                // A separate categoryObj for each call, independent of the obj field, so the label
                // does not depend on createSheet having run first.
                categoryObj obj = new categoryObj(category);           
                String categoryName = category.getName();
                // The switch uses the raw category name, spaces included, so Tags Database and
                // Variables Tables match here. Any name not listed keeps only the localized text.
                switch(categoryName) {
                    case "Views":  catName = catName + " ("+obj.getViewsCount()+")"; break;
                    case "Layouts":  catName = catName + " ("+obj.getLayoutsCount()+")"; break;
                    case "Documents": catName = catName + " ("+obj.getDocsCount()+")"; break;
                    case "Timeline": catName = catName + " ("+obj.getTimelineCount()+")"; break;
                    case "Recipes": catName = catName + " ("+obj.getRecsCount()+")"; break;
                    case "Reports": catName = catName + " ("+obj.getRepsCount()+")"; break;
                    case "AdvancedTrends": catName = catName + " ("+obj.getTrendsAdvCount()+")"; break;
                    case "CASAlarms": catName = catName + " ("+obj.getCASAlarmsCount()+")"; break;
                    case "Datalogs": catName = catName + " ("+obj.getDatalogsCount()+")"; break;
                    case "Aggregate": catName = catName + " ("+obj.getAggregateCount()+")"; break;
                    case "Runninghours": catName = catName + " ("+obj.getRunninghoursCount()+")"; break;
                    case "Tags Database": catName = catName + " ("+obj.getDatabaseCount()+")"; break;
                    case "Connections": catName = catName + " ("+obj.getConnectionsCount()+")"; break;
                    case "Sounds": catName = catName + " ("+obj.getSoundsCount()+")"; break;
                    case "Scripts": catName = catName + " ("+obj.getScriptsCount()+")"; break;
                    case "Variables Tables": catName = catName + " ("+obj.getScriptVariableCount()+")"; break;
                    case "UserFiles": catName = catName + " ("+obj.getUserFilesCount()+")"; break;
                    case "Users": catName = catName + " ("+obj.getUsersCount()+")"; break;
                    default: break;
                }
            }
        } catch(Exception E) {
            // Reached for a missing bundle key or a failure in a count getter. The tree then shows
            // the untranslated category name, and no count is appended even when counts are
            // enabled.
            catName = category.getName();
        }
        return catName;
    }
    
    /**
     * Leaf categories never expand, so they answer with the plain icon even when the tree asks for
     * the opened one. Folders with children use the inherited opened icon.
     */
    @Override
    public Image getOpenedIcon(int type) {
        if (category.getIsLeaf())
            return super.getIcon(type);
        return super.getOpenedIcon(type);
    }
    
    //<editor-fold defaultstate="collapsed" desc="actions">
    @Override
    public Action[] getActions(boolean context) {
        // The inherited actions are computed first so that every exit path can either return them
        // unchanged or append them after the category's own entries, including the catch below.
        Action[] actions = super.getActions(context);
        try {
            
            // Device-type projects get the inherited actions only, with no category entries at
            // all.
            if (category.getProject().getType() == ProjectData.TypeDevice)
                return actions;
            
            // Only ordinary projects get category menus. Any other project type, and any category
            // name not matched below, falls through to the inherited actions at the end.
            if (category.getProject().getType() == ProjectData.TypeProject) {
                if (category.getName().equals("Views")) {
                    // When ProjectDataVersion.IsAMIT is set, this branch, like the others with the
                    // same test, returns only its own entries and leaves out the inherited
                    // actions.
                    boolean amit = ProjectDataVersion.IsAMIT ? true : false;
                    if (amit) {
                        // A null entry in an action array becomes a menu separator. This menu
                        // therefore reads: add view, separator, use in animations, separator.
                        return new Action[] {
                            new AddViewAction(new AddViewCookie(category.getProject(), true)),
                            null,
                            new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-win") + ":", Integer.valueOf(0))), null
                        };
                    } 
                    // The same entries as the IsAMIT case, but merged by concatActions, which
                    // places them above the inherited actions.
                    Action[] actions2 = new Action[] {
                            new AddViewAction(new AddViewCookie(category.getProject(), true)),
                            null,
                            new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-win") + ":", Integer.valueOf(0))), null
                    };
                    
                    return concatActions(actions,actions2);
            } else if (category.getName().equals("Layouts")) {
                // The integer passed to UseInAnimationsCookie differs per category: 0 for Views, 6
                // here, 1 for Documents, 2 for Recipes, 4 for AdvancedTrends and 5 for Datalogs
                // and Aggregate. getCookie builds the same cookies with the same numbers, so the
                // two places must stay in step.
                return concatActions(actions, new Action[] {
                    new AddLayoutAction(new AddLayoutCookie(category.getProject())), null,
                    new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-layout") + ":", Integer.valueOf(6))), null
                }); 
            } else if (category.getName().equals("Documents")) {
                    // Documents follow the same pattern as Views: an import action plus use in
                    // animations, either alone under IsAMIT or above the inherited actions.
                    boolean amit = ProjectDataVersion.IsAMIT ? true : false;
                    if (amit) {
                        return  new Action[] {
                        new ImportDocAction(new ImportDocCookie(category.getProject())), null,
                        new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-doc") + ":", Integer.valueOf(1))), null
                        };
                    } 
                    Action[] actions2 = new Action[] {
                        new ImportDocAction(new ImportDocCookie(category.getProject())), null,
                        new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-doc") + ":", Integer.valueOf(1))), null
                    };
                    return concatActions(actions,actions2);
            } else if (category.getName().equals("Reports")) {
                    // Reports offer only a new-report entry and a separator. They get no
                    // use-in-animations entry and no IsAMIT variant.
                    return concatActions(actions, new Action[] { new NewReportAction(new NewReportCookie(category.getProject())), null });
            } else if (category.getName().equals("Recipes")) {
                    // Recipes repeat the Views pattern with the recipe add action and animation
                    // code 2.
                    boolean amit = ProjectDataVersion.IsAMIT ? true : false;
                    if (amit) {
                        return new Action[] {
                            new AddRecipeAction(new AddRecipeCookie(category.getProject())), null,
                            new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-recipe") + ":", Integer.valueOf(2))), null
                        };
                    } 
                    
                    Action[] actions2 = new Action[] {
                            new AddRecipeAction(new AddRecipeCookie(category.getProject())), null,
                            new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-recipe") + ":", Integer.valueOf(2))), null
                    };
                    return concatActions(actions,actions2);
            } else if (category.getName().equals("Timeline")) {
                    // Timeline and Runninghours each add a single create action followed by a
                    // separator, always above the inherited actions.
                    return concatActions(actions, new Action[] { new AddTimelineAction(new AddTimelineCookie(category.getProject())), null });
            } else if (category.getName().equals("Runninghours")) {
                    return concatActions(actions, new Action[] { new AddRunninghoursAction(new AddRunninghoursCookie(category.getProject())), null });
            } else if (category.getName().equals("AdvancedTrends")) {
                    // AdvancedTrends always merges with the inherited actions, even under IsAMIT.
                    // Its AddTrendAdvCookie is built with true, the same flag getCookie uses.
                    return concatActions(actions, new Action[] {
                            new AddTrendAdvAction(new AddTrendAdvCookie(category.getProject(), true)), null,
                            new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-advtr") + ":", Integer.valueOf(4))), null
                    }); 
            } else if (category.getName().equals("CASAlarms")) {
                    boolean amit = ProjectDataVersion.IsAMIT ? true : false;
                    if (amit) {
                        // Both variants give: open, separator, export, import, separator. Export
                        // and import each get their own CASAlarmsDocCookie instance for the same
                        // project.
                        return new Action[] {
                            new OpenCASAlarmsAction(new OpenCASAlarmsCookie(category.getProject())), null,
                            new CASAlarmExportAction(new CASAlarmsDocCookie(category.getProject())),                           
                            new CASAlarmImportAction(new CASAlarmsDocCookie(category.getProject())), null
                        };                    
                    } 
                    Action[] actions2 = new Action[] {
                            new OpenCASAlarmsAction(new OpenCASAlarmsCookie(category.getProject())), null,
                            new CASAlarmExportAction(new CASAlarmsDocCookie(category.getProject())),                           
                            new CASAlarmImportAction(new CASAlarmsDocCookie(category.getProject())), null
                    };
                    return concatActions(actions,actions2);
            } else if (category.getName().equals("Datalogs")) {
                    
                    // Datalogs and Aggregate both offer the datalog settings action and pass the
                    // same animation code 5. Only the add action differs between them.
                    // AddDatalogCookie is built here with false.
                    return concatActions(actions, new Action[] {   
                        new AddDatalogAction(new AddDatalogCookie(category.getProject(), false)), null, 
                        new OpenDatalogsSettingAction(new OpenDatalogsSettingCookie(category.getProject())), null,
                        new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-dlg") + ":", Integer.valueOf(5))), null
                    }); 
            } else if (category.getName().equals("Aggregate")) {
                    
                    return concatActions(actions, new Action[] {   
                        new AddAggregateDatalogAction(new AddAggregateDatalogCookie(category.getProject())), null, 
                        new OpenDatalogsSettingAction(new OpenDatalogsSettingCookie(category.getProject())), null,
                        new UseInAnimationsAction(new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-dlg") + ":", Integer.valueOf(5))), null
                    }); 
            } else if (category.getName().equals("Tags Database")) {
                    // Tags Database builds its menu slot by slot because two entries are optional,
                    // one for DEBUG and one for OPC import.
                    boolean amit = ProjectDataVersion.IsAMIT ? true : false;
                    Action[] actions2;
                    // The OPC import entry appears only when TYPE_OPCUA is among
                    // ProjectData.typeConArrayPosible and the project already has at least one OPC
                    // connection (getSpojeniOPC not empty). getCookie applies the same test before
                    // handing out ImportOpc2TagDBCookie.
                    final List pros= Arrays.asList(ProjectData.typeConArrayPosible);
                    boolean ret = pros.contains(ProjectData.TYPE_OPCUA) && category.getProject()!=null && !category.getProject().getData().getSpojeniOPC().isEmpty();
                                        
                    // The array is sized exactly. The base layout has 9 slots: open, separator,
                    // add, delete unused, refresh, separator, export, import, separator. DEBUG
                    // adds the clean-add entry, and ret adds OPC import plus its separator.
                    // Example: DEBUG off and ret on gives 11 slots, and the final null lands on
                    // index 10. A new entry below needs a matching size change, or the last write
                    // goes out of bounds.
                    if (ret)
                        actions2 = new Action[9+(ProjectData.DEBUG ? 1:0)+2];
                    else  
                        actions2 = new Action[9+(ProjectData.DEBUG ? 1:0)];
                    // posit is the next free slot. Every optional entry advances it, which shifts
                    // all later entries down by one.
                    int posit = 0;
                    actions2[posit++] = new OpenDatabaseAction(new OpenDatabaseCookie(category.getProject()));
                    actions2[posit++] = null;
                    actions2[posit++] = new AddTagsDbAction(new AddTagsDbCookie(category.getProject()));
                    if (ProjectData.DEBUG)
                        actions2[posit++] = new AddCleanTagsDbAction(new AddTagsDbCookie(category.getProject()));
                    actions2[posit++] = new DeleteUnusedTagsDbAction(new AddTagsDbCookie(category.getProject()));
                    actions2[posit++] = new RefreshReferencesAction(new AddTagsDbCookie(category.getProject()));
                    actions2[posit++] = null;
                    if (ret) {
                        actions2[posit++] = new ImportOpc2TagDBAction(new ImportOpc2TagDBCookie(category.getProject()));
                        actions2[posit++] = null;
                    }
                    actions2[posit++] = new TagDbExportAction(new TagDbDocCookie(category.getProject()));                           
                    actions2[posit++] = new TagDbImportAction(new TagDbDocCookie(category.getProject()));  
                    // The last slot is written without advancing posit, so posit ends on the
                    // array's final index.
                    actions2[posit] = null;
                    
                    // Under IsAMIT the slot-built menu stands alone. Otherwise it goes above the
                    // inherited actions.
                    if (amit) {
                        return actions2;
                    }
                    
                    return concatActions(actions,actions2);
            } else if (category.getName().equals("Connections")) {
                    // Connections and Scripts have no IsAMIT variant and always merge with the
                    // inherited actions. Scripts gets two Python actions on separate PythonCookie
                    // instances.
                    return concatActions(actions, new Action[] { new OpenConnectionsAction(new OpenConnectionsCookie(category.getProject())), null });
            } else if (category.getName().equals("Scripts")) {
                    return concatActions(actions, new Action[] { 
                            new PythonSettingAction(new PythonCookie(category.getProject())),
                            new PythonGenerateAction(new PythonCookie(category.getProject())),
                            null });  
            }  else if (ProjectDataVersion.IsAMIT&&ProjectDataVersion.IsAMITScriptTables&& category.getName().equals("Variables Tables")) {
                    // Reached only when both IsAMIT and IsAMITScriptTables are set. Without them,
                    // a Variables Tables category gets only the inherited actions.
                    // AddScriptVariableCookie is built with TRUE, the same as in getCookie.
                    return concatActions(actions, new Action[] { 
                            new AddScriptVariableAction(new AddScriptVariableCookie(category.getProject(), Boolean.TRUE)),
                            null });    
            }    else if (ProjectDataVersion.IsAMIT && category.getName().equals("UserFiles")) {
                    // Reached only under IsAMIT. UserFiles reuses the script add and import
                    // actions, with fixed Script and UserFiles arguments and the localized element
                    // label as the last argument of the add cookie.
                    return concatActions(actions, new Action[] { 
                            new AddScriptAction(new AddScriptCookie(category.getProject(), "Script" , "UserFiles", "", "", bundle.getString("ELEMENT-UserFiles"))),
                            new ImportScriptAction(new ImportScriptCookie(category.getProject(),"Script" , "UserFiles", "", "")),
                            null });                    
            } else if (category.getName().equals("Sounds")) {
                    boolean amit = ProjectDataVersion.IsAMIT ? true : false;
                    if (amit) {
                        // Under IsAMIT the Sounds menu is just the import action and a separator.
                        return new Action[] { new ImportSoundAction(new ImportSoundCookie(category.getProject())), null };
                    } 
                    Action[] actions2 = new Action[] { new ImportSoundAction(new ImportSoundCookie(category.getProject())), null };
                    return concatActions(actions,actions2);
            } else if (category.getName().equals("Users")) {
                    boolean amit = ProjectDataVersion.IsAMIT ? true : false;
                    if (amit) {
                        // Users offers open, then export, import and JSON import, each built on
                        // its own OpenUsersCookie.
                        return new Action[] { 
                                new OpenUsersAction(new OpenUsersCookie(category.getProject())), 
                                null,
                                new UsersExportAction(new OpenUsersCookie(category.getProject())),
                                new UsersImportAction(new OpenUsersCookie(category.getProject())),
                                new UsersImportJsonAction(new OpenUsersCookie(category.getProject())),
                                null
                        };
                    } 
                    return concatActions(actions, new Action[] { 
                                new OpenUsersAction(new OpenUsersCookie(category.getProject())), 
                                null,
                                new UsersExportAction(new OpenUsersCookie(category.getProject())),
                                new UsersImportAction(new OpenUsersCookie(category.getProject())),
                                new UsersImportJsonAction(new OpenUsersCookie(category.getProject())),
                                null
                            }); 
                }
            }
        } catch(Exception E) {
            // Any failure while building the menu, such as a missing bundle key, is logged, and
            // the node still shows the inherited actions.
            data.printStackTrace(E);
            return actions;
        }

        return actions;
    }

    /**
     * Joins two action arrays with aSecond first, so category entries sit above the inherited
     * ones. Example: 3 inherited actions and a 4-entry category array give 7 entries: the category
     * entries at indices 0 to 3 and the inherited ones at 4 to 6. Null separators are copied like
     * any other entry.
     */
    private static Action[] concatActions(Action[] aFirst, Action[] aSecond) {
        Action[] aRet = new Action[aFirst.length + aSecond.length];        
        System.arraycopy(aSecond, 0, aRet, 0, aSecond.length);
        System.arraycopy(aFirst, 0, aRet, aSecond.length, aFirst.length);
        return aRet;
    }
    
    /**
     * Only leaf categories get a default action, and only when the project is missing or is an
     * ordinary project. CASAlarms, Tags Database, Connections and Users open their editor this
     * way. Anything else, or any exception, falls back to the inherited preferred action.
     */
    @Override
    public Action getPreferredAction() {
        //do this for leaf nodes only
        try {
            if (category.getIsLeaf() && (category.getProject()==null || category.getProject().getType() == ProjectData.TypeProject)) {
                if (category.getName().equals("CASAlarms"))
                    return new OpenCASAlarmsAction(new OpenCASAlarmsCookie(category.getProject()));
                else if(category.getName().equals("Tags Database"))
                    return new OpenDatabaseAction(new OpenDatabaseCookie(category.getProject()));
                else if(category.getName().equals("Connections"))
                    return new OpenConnectionsAction(new OpenConnectionsCookie(category.getProject()));
                else if(category.getName().equals("Users"))
                    return new OpenUsersAction(new OpenUsersCookie(category.getProject()));
            }
        } catch (Exception e) { data.printStackTrace(e); }               
        return super.getPreferredAction();
    }
    //</editor-fold>
    @Override
    protected Sheet createSheet() {
        // Creates every set up front, fills only those the category uses, then adds them all to
        // the sheet in a fixed order. Sets a category leaves empty are still added. The whole
        // build reads from the categoryObj created below, and the only exception type caught is
        // NoSuchMethodException from reflection properties.
        Sheet sheet = Sheet.createDefault();
        Sheet.Set set = Sheet.createPropertiesSet();
        // Default title and description for the main set. Each category branch below replaces them
        // with its own, except the Variables Tables branch, which keeps these.
        set.setDisplayName(bundle.getString("CATEGORY-Connections"));
        set.setShortDescription(bundle.getString("CATEGORY-INFO"));
        // Each set's name identifies it within the sheet. Titles and tooltips are separate bundle
        // lookups, so renaming a set leaves its visible text unchanged.
        set.setName("set");
        
        Sheet.Set errbox = Sheet.createPropertiesSet();
        errbox.setDisplayName(bundle.getString("ERROR-BOX"));
        errbox.setShortDescription(bundle.getString("ERROR-BOX-INFO"));
        errbox.setName("errbox");
        
        Sheet.Set multiClick = Sheet.createPropertiesSet();
        multiClick.setDisplayName(bundle.getString("MultiClick"));
        multiClick.setShortDescription(bundle.getString("MultiClickInfo"));
        multiClick.setName("multiClick");
        
        Sheet.Set listBox = Sheet.createPropertiesSet();
        listBox.setDisplayName(bundle.getString("ListBox"));
        listBox.setShortDescription(bundle.getString("ListBox"));
        listBox.setName("ListBox");
        
        Sheet.Set webCameras = Sheet.createPropertiesSet();
        webCameras.setDisplayName(bundle.getString("WebCamerasMain"));
        webCameras.setShortDescription(bundle.getString("WebCamerasMain"));
        webCameras.setName("WebCameras");
        
        Sheet.Set SheetGroups = Sheet.createPropertiesSet();
        SheetGroups.setDisplayName(bundle.getString("ACCESS-RIGHTS-GROUPS"));
        SheetGroups.setShortDescription(bundle.getString("ACCESS-RIGHTS-FUNCTIONS-GROUPS"));
        SheetGroups.setName("accessRightsGroups");
        
        Sheet.Set SheetRights = Sheet.createPropertiesSet();
        SheetRights.setDisplayName(bundle.getString("ACCESS-RIGHTS"));
        SheetRights.setShortDescription(bundle.getString("ACCESS-RIGHTS-FUNCTIONS"));
        SheetRights.setName("accessRights");
        
        Sheet.Set language = Sheet.createPropertiesSet();
        language.setDisplayName(bundle.getString("LANGUAGE"));
        language.setShortDescription(bundle.getString("LANGUAGE-SELECT"));
        language.setName("languageSelect");
        
        Sheet.Set remote = Sheet.createPropertiesSet();
        remote.setDisplayName(bundle.getString("REMOTE"));
        remote.setShortDescription(bundle.getString("REMOTE"));
        remote.setName("remote");
        
        Sheet.Set refreshSheet = Sheet.createPropertiesSet();
        refreshSheet.setDisplayName(bundle.getString("REFRESH"));
        refreshSheet.setShortDescription(bundle.getString("REFRESH"));
        refreshSheet.setName("refreshSheet");
        
        Sheet.Set SoundSheet = Sheet.createPropertiesSet();
        SoundSheet.setDisplayName(bundle.getString("SOUND"));
        SoundSheet.setShortDescription(bundle.getString("SOUND"));
        SoundSheet.setName("soundSheet");
        
        Sheet.Set menuSoundSheet = Sheet.createPropertiesSet();
        menuSoundSheet.setDisplayName(bundle.getString("MENUSOUND"));
        menuSoundSheet.setShortDescription(bundle.getString("MENUSOUND"));
        menuSoundSheet.setName("menuSoundSheet");
        
        Sheet.Set historySheet = Sheet.createPropertiesSet();
        historySheet.setDisplayName(bundle.getString("HISTORY"));
        historySheet.setShortDescription(bundle.getString("HISTORY"));
        historySheet.setName("historySheet");
        
        Sheet.Set editUsersSheet = Sheet.createPropertiesSet();
        editUsersSheet.setDisplayName(bundle.getString("EDIT-USERS-IN-RUNTIME"));
        editUsersSheet.setShortDescription(bundle.getString("EDIT-USERS-IN-RUNTIME"));
        editUsersSheet.setName("editUsersSheet");
        
        Sheet.Set limitRemoteUsersSheet = Sheet.createPropertiesSet();
        limitRemoteUsersSheet.setDisplayName(bundle.getString("LIMIT-ACCESS-REMOTE-USERS"));
        limitRemoteUsersSheet.setShortDescription(bundle.getString("LIMIT-ACCESS-REMOTE-USERS"));
        limitRemoteUsersSheet.setName("limitRemoteUsers");
        
        Sheet.Set passwordStrengthSheet = Sheet.createPropertiesSet();
        passwordStrengthSheet.setDisplayName(bundle.getString("PASSWORD-STRENGTH-USERS"));
        passwordStrengthSheet.setShortDescription(bundle.getString("PASSWORD-STRENGTH-USERS"));
        passwordStrengthSheet.setName("passwordStrengthUsers");
        
        Sheet.Set userAccessSheet = Sheet.createPropertiesSet();
        userAccessSheet.setDisplayName(bundle.getString("USER-ACCESS-USERS"));
        userAccessSheet.setShortDescription(bundle.getString("USER-ACCESS-USERS"));
        userAccessSheet.setName("userAccessUsers");
        
        Sheet.Set sssAuthChannel = Sheet.createPropertiesSet();
        sssAuthChannel.setDisplayName(bundle.getString("SSS-AUTH-CHANNEL"));
        sssAuthChannel.setShortDescription(bundle.getString("SSS-AUTH-CHANNEL"));
        sssAuthChannel.setName("sssAuthChannel");
        
        Sheet.Set historicalData = Sheet.createPropertiesSet();
        historicalData.setDisplayName(bundle.getString("HisroricalData"));
        historicalData.setShortDescription(bundle.getString("HisroricalData"));
        historicalData.setName("historicalData");
        
        Sheet.Set UserData = Sheet.createPropertiesSet();
        UserData.setDisplayName(bundle.getString("UserData"));
        UserData.setShortDescription(bundle.getString("UserData"));
        UserData.setName("userData");
        
        Sheet.Set UserFiles = Sheet.createPropertiesSet();
        UserFiles.setDisplayName(bundle.getString("UserFiles"));
        UserFiles.setShortDescription(bundle.getString("UserFiles"));
        UserFiles.setName("userFiles");
        
        Sheet.Set userDirectory = Sheet.createPropertiesSet();
        userDirectory.setDisplayName(bundle.getString("EnableDirectoryListing"));
        userDirectory.setShortDescription(bundle.getString("EnableDirectoryListing"));
        userDirectory.setName("userDirectory");
        
        Sheet.Set Groups = Sheet.createPropertiesSet();
        Groups.setDisplayName(bundle.getString("Groups"));
        Groups.setShortDescription(bundle.getString("Groups"));
        Groups.setName("groups"); 
        
        // The new categoryObj is shared by every property built below. Property objects from an
        // earlier sheet keep the instance they were given.
        obj = new categoryObj(category);
       
        // Rebuilding the sheet also recomputes the tree label, so counts in brackets follow each
        // refreshMe.
        setDisplayNameCount();
                      
        try {  
            
            // Only ordinary projects get properties. For any other project type the sheet consists
            // of the empty sets only.
            if (category.getProject().getType() != ProjectData.TypeDevice
                    && category.getProject().getType() == ProjectData.TypeProject) {
                if (category.getName().equals("Views")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Views"));
                    set.setShortDescription(bundle.getString("VIEWS-INFO"));

                    // A Reflection property with a getter name and a null setter is read-only. It
                    // calls the named method on obj each time the sheet reads it, so the shown
                    // count follows the project data.
                    PropertySupport.Reflection viewsCount = new PropertySupport.Reflection(obj, Integer.class, "getViewsCount", null);
                    viewsCount.setName("viewsCount");
                    viewsCount.setDisplayName(bundle.getString("NUMBER-OF-VIEWS"));
                    viewsCount.setShortDescription(bundle.getString("NUMBER-OF-VIEWS-IN-A-PROJECT"));
                    set.put(viewsCount);


                    PropertySupport.Reflection viewsSize = new PropertySupport.Reflection(obj, String.class, "getViewsSize", null);
                    viewsSize.setName("viewsSize");
                    viewsSize.setDisplayName(bundle.getString("SIZE"));
                    viewsSize.setShortDescription(bundle.getString("SIZE-OF-VIEWS-IN-PROJECT"));
                    set.put(viewsSize);

                    // The JavaScript and variable counts sit in the same main set as the view
                    // count and size, all read-only.
                    PropertySupport.Reflection jsCount = new PropertySupport.Reflection(obj, Integer.class, "getJsCount", null);
                    jsCount.setName("jsCount");
                    jsCount.setDisplayName(bundle.getString("NUMBER-OF-JAVASCRIPT"));
                    jsCount.setShortDescription(bundle.getString("NUMBER-OF-JAVASCRIPT-IN-PROJECT"));
                    set.put(jsCount);

                    PropertySupport.Reflection varCount = new PropertySupport.Reflection(obj, Integer.class, "getVarCount", null);
                    varCount.setName("varCount");
                    varCount.setDisplayName(bundle.getString("NUMBER-OF-VARIABLES"));
                    varCount.setShortDescription(bundle.getString("NUMBER-OF-JAVASCRIPT-VARIABLES-IN-PROJECT"));
                    set.put(varCount);

                    // MultiClick
                    multiClick.put(new RepeateRateProperty(obj));
                    
                    
                    /*************** Errorbox Start ****************/
                    propertyColorReadWrite paErrboxFill = new propertyColorReadWrite(obj, 1);
                    // propertyColorReadWrite is given an integer selector: 1 for this fill colour
                    // and 0 for the stroke colour below. The name set on each keeps the two apart
                    // in the sheet.
                    paErrboxFill.setName("fillErrbox");
                    paErrboxFill.setDisplayName(bundle.getString("FILL"));
                    paErrboxFill.setShortDescription(bundle.getString("FILL-COLOR-OF-ERROR-BOX"));
                    errbox.put(paErrboxFill);

                    // Slider and spinner properties are keyed by their localized label. Their
                    // setValue, getValue and editors compare that key against the same bundle
                    // lookups to choose the categoryObj field, so labels and lookups must match.
                    errbox.put(new SliderProperty(obj, bundle.getString("FILLOPACITY"), bundle.getString("FILL-OPACITY-OF-ERROR-BOX")));

                    propertyColorReadWrite paErrboxStroke = new propertyColorReadWrite(obj, 0);
                    paErrboxStroke.setName("strokeErrbox");
                    paErrboxStroke.setDisplayName(bundle.getString("STROKE"));
                    paErrboxStroke.setShortDescription(bundle.getString("STROKE-COLOR-OF-ERROR-BOX"));
                    errbox.put(paErrboxStroke);
                    
                    errbox.put(new SliderProperty(obj, bundle.getString("STROKEOPACITY"), bundle.getString("STROKE-OPACITY-OF-ERROR-BOX")));
                    errbox.put(new SpinnerProperty(obj, bundle.getString("WIDTH"), (bundle.getString("WIDTH")+" - value")));
                    // Rx and Ry use literal keys instead of bundle text, and SpinnerProperty tests
                    // for these same literals.
                    errbox.put(new SpinnerProperty(obj, "Rx", "Rx - value"));
                    errbox.put(new SpinnerProperty(obj, "Ry", "Ry - value"));
                    /*************** Errorbox Stop ****************/
                    
                    /*************** ListBox Start ****************/
                    PropertySupport.Reflection itemsList = new PropertySupport.Reflection(obj, String.class, "ListItems", null);
                    // A read-only reflection property named ListItems, edited through
                    // EditListItemsEditor. The Tags Database branch adds an identical property to
                    // the ListBox set.
                    itemsList.setName("itemsList");
                    itemsList.setDisplayName(bundle.getString("ListBox"));
                    itemsList.setShortDescription(bundle.getString("ListBox"));
                    itemsList.setPropertyEditorClass(EditListItemsEditor.class);
                    listBox.put(itemsList);
                    /*************** ListBox Stop ****************/
                    
                    /*************** WebCameras Start ****************/
                    if (!ProjectDataVersion.IsAMIT) {
                        // Web cameras are offered only when IsAMIT is not set. Otherwise the
                        // WebCameras set stays empty but is still added to the sheet.
                        PropertySupport.Reflection webCams = new PropertySupport.Reflection(obj, String.class, "getWebCameras", null);
                        webCams.setName("webCameras");
                        webCams.setDisplayName(bundle.getString("WebCameras"));
                        webCams.setShortDescription(bundle.getString("WebCameras"));
                        webCams.setPropertyEditorClass(WebCamerasEditor.class);
                        webCameras.put(webCams);                    
                    }
                    /*************** WebCameras Stop ****************/

                } else if (category.getName().equals("Layouts")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Layouts"));
                    set.setShortDescription(bundle.getString("LAYOUTS-INFO"));

                    PropertySupport.Reflection layoutsCount = new PropertySupport.Reflection(obj, Integer.class, "getLayoutsCount", null);
                    layoutsCount.setName("layoutsCount");
                    layoutsCount.setDisplayName(bundle.getString("NUMBER-OF-LAYOUTS"));
                    layoutsCount.setShortDescription(bundle.getString("NUMBER-OF-LAYOUTS-IN-A-PROJECT"));
                    set.put(layoutsCount);


                    // Layouts show a count and a size string. The size getter is read-only like
                    // the count.
                    PropertySupport.Reflection layoutsViewsSize = new PropertySupport.Reflection(obj, String.class, "getLayoutsViewsSize", null);
                    layoutsViewsSize.setName("layoutsViewsSize");
                    layoutsViewsSize.setDisplayName(bundle.getString("SIZE"));
                    layoutsViewsSize.setShortDescription(bundle.getString("SIZE-OF-LAYOUTS-VIEWS-IN-PROJECT"));
                    set.put(layoutsViewsSize);

                } else if (category.getName().equals("Documents")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Documents"));
                    set.setShortDescription(bundle.getString("DOCUMENTS-INFO"));

                    PropertySupport.Reflection docsCount = new PropertySupport.Reflection(obj, Integer.class, "getDocsCount", null);
                    docsCount.setName("docsCount");
                    docsCount.setDisplayName(bundle.getString("NUMBER-OF-DOCUMENTS"));
                    docsCount.setShortDescription(bundle.getString("NUMBER-OF-DOCUMENTS-IN-A-PROJECT"));
                    set.put(docsCount);


                    PropertySupport.Reflection docsSize = new PropertySupport.Reflection(obj, String.class, "getDocsSize", null);
                    docsSize.setName("docsSize");
                    docsSize.setDisplayName(bundle.getString("SIZE"));
                    docsSize.setShortDescription(bundle.getString("SIZE-OF-DOCUMENTS-IN-A-PROJECT"));
                    set.put(docsSize);

                } else if (category.getName().equals("Reports")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Reports"));
                    set.setShortDescription(bundle.getString("REPORTS-INFO"));
               
                    PropertySupport.Reflection repsCount = new PropertySupport.Reflection(obj, Integer.class, "getRepsCount", null);
                    repsCount.setName("repsCount");
                    repsCount.setDisplayName(bundle.getString("NUMBER-OF-REPORTS"));
                    repsCount.setShortDescription(bundle.getString("NUMBER-OF-REPORTS-IN-A-PROJECT"));
                    set.put(repsCount);

                } else if (category.getName().equals("Recipes")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Recipes"));
                    set.setShortDescription(bundle.getString("RECIPES-INFO"));

                    PropertySupport.Reflection recsCount = new PropertySupport.Reflection(obj, Integer.class, "getRecsCount", null);
                    recsCount.setName("recsCount");
                    recsCount.setDisplayName(bundle.getString("NUMBER-OF-RECIPES"));
                    recsCount.setShortDescription(bundle.getString("NUMBER-OF-RECIPES-IN-A-PROJECT"));
                    set.put(recsCount);
                    
                    if (!ProjectDataVersion.IsAMIT) {
                        // The three-argument Reflection constructor takes a property name, finds
                        // both its getter and setter on obj, and so makes the value editable. A
                        // missing accessor throws NoSuchMethodException, which ends the filling of
                        // properties for this sheet.
                        PropertySupport.Reflection ipProp = new PropertySupport.Reflection(obj, String.class, "remoteURL");
                        ipProp.setName("ipProp");
                        ipProp.setDisplayName(bundle.getString("IPURL"));
                        // The tooltip reuses the recipes-count description text. Only the display
                        // name identifies the field as an address.
                        ipProp.setShortDescription(bundle.getString("NUMBER-OF-RECIPES-IN-A-PROJECT"));
                        remote.put(ipProp);
                    }

                } else if (category.getName().equals("Timeline")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Timeline"));
                    set.setShortDescription(bundle.getString("TIMELINE-INFO"));

                    PropertySupport.Reflection timelineCount = new PropertySupport.Reflection(obj, Integer.class, "getTimelineCount", null);
                    timelineCount.setName("timelineCount");
                    timelineCount.setDisplayName(bundle.getString("NUMBER-OF-TIMELINE"));
                    timelineCount.setShortDescription(bundle.getString("NUMBER-OF-TIMELINE-IN-A-PROJECT"));
                    set.put(timelineCount);

                } else if (category.getName().equals("Runninghours")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Runninghours"));
                    set.setShortDescription(bundle.getString("RUNNINGHOURS-INFO"));

                    PropertySupport.Reflection runninghoursCount = new PropertySupport.Reflection(obj, Integer.class, "getRunninghoursCount", null);
                    runninghoursCount.setName("runninghoursCount");
                    runninghoursCount.setDisplayName(bundle.getString("NUMBER-OF-RUNNINGHOURS"));
                    runninghoursCount.setShortDescription(bundle.getString("NUMBER-OF-RUNNINGHOURS-IN-A-PROJECT"));
                    set.put(runninghoursCount);

                } else if (category.getName().equals("AdvancedTrends")) {
                    set.setDisplayName(bundle.getString("CATEGORY-AdvancedTrends"));
                    set.setShortDescription(bundle.getString("TRENDSADV-INFO"));

                    PropertySupport.Reflection trendsAdvCount = new PropertySupport.Reflection(obj, Integer.class, "getTrendsAdvCount", null);
                    trendsAdvCount.setName("trendsAdvCount");
                    trendsAdvCount.setDisplayName(bundle.getString("NUMBER-OF-TRENDS"));
                    trendsAdvCount.setShortDescription(bundle.getString("NUMBER-OF-TRENDS-IN-A-PROJECT"));
                    set.put(trendsAdvCount);

                } else if (category.getName().equals("CASAlarms")) {
                    set.setDisplayName(bundle.getString("CATEGORY-CASAlarms"));
                    set.setShortDescription(bundle.getString("CAS-ALARMS-INFO"));
                    
                    // CASAlarms fills the most sets: main info, connection, refresh intervals,
                    // sounds, history limits, access rights, groups, language and sort order.
                    PropertySupport.Reflection casAlarmsCount = new PropertySupport.Reflection(obj, Integer.class, "getCASAlarmsCount", null);
                    casAlarmsCount.setName("casAlarmsCount");
                    casAlarmsCount.setDisplayName(bundle.getString("NUMBER-OF-CAS-ALARMS"));
                    casAlarmsCount.setShortDescription(bundle.getString("NUMBER-OF-CAS-ALARMS-IN-A-PROJECT"));
                    set.put(casAlarmsCount);

                    // The last-modified text appears for CASAlarms, Tags Database, Connections and
                    // Users, always read-only from getLastModified.
                    PropertySupport.Reflection lastModify = new PropertySupport.Reflection(obj, String.class, "getLastModified", null);
                    lastModify.setName("lastModify");
                    lastModify.setDisplayName(bundle.getString("LAST-MODIFIED"));
                    lastModify.setShortDescription(bundle.getString("LAST-MODIFIED-DESCRIPTION"));
                    set.put(lastModify);
                    
                    // A connection chooser listing the aliases of the project's non-hidden
                    // connections. See ConnProperty for how the choice is stored.
                    set.put(new ConnProperty(obj, bundle.getString("CATEGORY-CASAlarms")));

                    // CASRef1 to CASRef3 are read-write Integer properties resolved by name, shown
                    // in the refresh set with their own labels.
                    PropertySupport.Reflection casRef1Count = new PropertySupport.Reflection(obj, Integer.class, "CASRef1");
                    casRef1Count.setName("casRef1Count");
                    casRef1Count.setDisplayName(bundle.getString("REFRESH-1"));
                    casRef1Count.setShortDescription(bundle.getString("REFRESH-1-DESC"));
                    refreshSheet.put(casRef1Count);
                    
                    PropertySupport.Reflection casRef2Count = new PropertySupport.Reflection(obj, Integer.class, "CASRef2");
                    casRef2Count.setName("casRef2Count");
                    casRef2Count.setDisplayName(bundle.getString("REFRESH-2"));
                    casRef2Count.setShortDescription(bundle.getString("REFRESH-2-DESC"));
                    refreshSheet.put(casRef2Count);
                    
                    PropertySupport.Reflection casRef3Count = new PropertySupport.Reflection(obj, Integer.class, "CASRef3");
                    casRef3Count.setName("casRef3Count");
                    casRef3Count.setDisplayName(bundle.getString("REFRESH-3"));
                    casRef3Count.setShortDescription(bundle.getString("REFRESH-3-DESC"));
                    refreshSheet.put(casRef3Count);
                    
                    // The sound type comes before the sound itself. The repeat spinner that may
                    // follow depends on the type stored at this moment.
                    SoundSheet.put(new AlarmSoundTypeProperty(obj));
                    SoundSheet.put(new AlarmSoundProperty(obj));
                    // The repeat spinner is added only when the current type equals the
                    // AlarmActivations text. After the type changes, the sheet must be rebuilt,
                    // for example with refreshMe, before the spinner appears or disappears.
                    if (obj.getAlarmSoundType().equals(bundle.getString("AlarmActivations")))
                        SoundSheet.put(new SpinnerProperty(obj, bundle.getString("ALARM-SOUND-REPEAT"), bundle.getString("REPEAT-COUNT-CONTINUOUS")));      
                    SoundSheet.put(new SliderProperty(obj, bundle.getString("ALARM-SOUND-VOLUME"), bundle.getString("ALARM-SOUND-VOLUME-VALUE")));            

                    // The severity spinner sits in its own menu-sound set. Its model, set in
                    // SpinnerInplaceEditor.reset, starts at 0 with no upper bound.
                    menuSoundSheet.put(new SpinnerProperty(obj,  bundle.getString("ALARM-SOUND-SEVERITY"), bundle.getString("ALARM-SOUND-SEVERITY-VALUE"))); 
                    
                    // History limits use PropertyMaxSize and PropertyOlderThen. Both open
                    // MaxSizeEditor and differ only in the flag they pass.
                    PropertyMaxSize maxSize = new PropertyMaxSize(obj);
                    maxSize.setName("maxSize");
                    maxSize.setDisplayName(bundle.getString("MAX-SIZE"));
                    maxSize.setShortDescription(bundle.getString("MAX-SIZE-DESC"));
                    historySheet.put(maxSize);
                    
                    PropertyOlderThen olderThen = new PropertyOlderThen(obj);
                    olderThen.setName("olderThen");
                    olderThen.setDisplayName(bundle.getString("OLDER-THEN"));
                    olderThen.setShortDescription(bundle.getString("OLDER-THEN-DESC"));
                    historySheet.put(olderThen);
                    
                    // The view access combo lists ProjectData.levelArray. The group property below
                    // is read-only through reflection, and its custom editor class does the
                    // editing.
                    SheetRights.put(new ViewAccessProperty(obj, bundle.getString("CATEGORY-CASAlarms")));
                    /*********** Groups Start *******************/
                    PropertySupport.Reflection paGroups = new PropertySupport.Reflection(obj, String.class, "CASUserGroupsRead", null);
                    paGroups.setName("UserGroupsProp");
                    paGroups.setDisplayName(bundle.getString("VIEW-ACCESS-GROUP"));
                    paGroups.setShortDescription(bundle.getString("VIEW-ACCESS-GROUP"));
                    paGroups.setPropertyEditorClass(UserGroupsAccessPropertyEditorCAS.class);
                    SheetGroups.put(paGroups);
                    /*********** Groups End *******************/
                    
                    language.put(new LanguageSelectionProperty(obj, bundle.getString("CATEGORY-CASAlarms"), "CASAlarmsTopComponent"));
                    // casDescending here and datalogsDescending in the Datalogs branch are
                    // separate settings that share one label text.
                    PropertySupport.Reflection paCASDesc = new PropertySupport.Reflection(obj, Boolean.class, "casDescending");
                    paCASDesc.setName("casDescendingProp");
                    paCASDesc.setDisplayName(bundle.getString("DATALOGS-DESCENDING"));
                    paCASDesc.setShortDescription(bundle.getString("DATALOGS-DESCENDING"));
                    historicalData.put(paCASDesc);
                    
                } else if (category.getName().equals("Datalogs")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Datalogs"));
                    set.setShortDescription(bundle.getString("DATALOGS-INFO"));
                    
                    // Datalogs and Aggregate get a read-only count. Datalogs alone also gets the
                    // descending-order flag in the historical data set.
                    PropertySupport.Reflection datalogsCount = new PropertySupport.Reflection(obj, Integer.class, "getDatalogsCount", null);
                    datalogsCount.setName("datalogsCount");
                    datalogsCount.setDisplayName(bundle.getString("NUMBER-OF-DATALOGS"));
                    datalogsCount.setShortDescription(bundle.getString("NUMBER-OF-DATALOGS-IN-PROJECT"));
                    set.put(datalogsCount);
                    
                    PropertySupport.Reflection paDescending = new PropertySupport.Reflection(obj, Boolean.class, "datalogsDescending");
                    paDescending.setName("descendingProp");
                    paDescending.setDisplayName(bundle.getString("DATALOGS-DESCENDING"));
                    paDescending.setShortDescription(bundle.getString("DATALOGS-DESCENDING"));                    
                    historicalData.put(paDescending);
                    
                } else if (category.getName().equals("Aggregate")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Aggregate"));
                    set.setShortDescription(bundle.getString("AGGREGATES-INFO"));
                    
                    PropertySupport.Reflection aggregateCount = new PropertySupport.Reflection(obj, Integer.class, "getAggregateCount", null);
                    aggregateCount.setName("aggregateCount");
                    aggregateCount.setDisplayName(bundle.getString("NUMBER-OF-AGGREGATES"));
                    aggregateCount.setShortDescription(bundle.getString("NUMBER-OF-AGGREGATES-IN-PROJECT"));
                    set.put(aggregateCount);
                    
                } else if (category.getName().equals("Tags Database")) {
                    set.setDisplayName(bundle.getString("CATEGORY-TagsDatabase"));
                    set.setShortDescription(bundle.getString("TAGS-DATABASE-INFO"));

                    PropertySupport.Reflection databaseCount = new PropertySupport.Reflection(obj, Integer.class, "getDatabaseCount", null);
                    databaseCount.setName("databaseCount");
                    databaseCount.setDisplayName(bundle.getString("NUMBER-OF-TAGS-DATABASE"));
                    databaseCount.setShortDescription(bundle.getString("NUMBER-OF-TAGS-IN-A-DATABASE"));
                    set.put(databaseCount);
                    
                    PropertySupport.Reflection lastModify = new PropertySupport.Reflection(obj, String.class, "getLastModified", null);
                    lastModify.setName("lastModify");
                    lastModify.setDisplayName(bundle.getString("LAST-MODIFIED"));
                    lastModify.setShortDescription(bundle.getString("LAST-MODIFIED-DESCRIPTION"));
                    set.put(lastModify);
                    
                    // The same ListItems property as in Views, shown here for the tags database.
                    PropertySupport.Reflection itemsList = new PropertySupport.Reflection(obj, String.class, "ListItems", null);
                    itemsList.setName("itemsList");
                    itemsList.setDisplayName(bundle.getString("ListBox"));
                    itemsList.setShortDescription(bundle.getString("ListBox"));
                    itemsList.setPropertyEditorClass(EditListItemsEditor.class);
                    listBox.put(itemsList);
                    
                } else if (category.getName().equals("Connections")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Connections"));
                    set.setShortDescription(bundle.getString("CONNECTIONS-INFO"));

                    PropertySupport.Reflection connectionsCount = new PropertySupport.Reflection(obj, Integer.class, "getConnectionsCount", null);
                    connectionsCount.setName("connectionsCount");
                    connectionsCount.setDisplayName(bundle.getString("NUMBER-OF-CONNECTIONS"));
                    connectionsCount.setShortDescription(bundle.getString("NUMBER-OF-CONNECTIONS-IN-A-PROJECT"));
                    set.put(connectionsCount);
                    
                    PropertySupport.Reflection lastModify = new PropertySupport.Reflection(obj, String.class, "getLastModified", null);
                    lastModify.setName("lastModify");
                    lastModify.setDisplayName(bundle.getString("LAST-MODIFIED"));
                    lastModify.setShortDescription(bundle.getString("LAST-MODIFIED-DESCRIPTION"));
                    set.put(lastModify);

                } else if (category.getName().equals("Scripts")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Scripts"));
                    set.setShortDescription(bundle.getString("SCRIPTS-INFO"));
                    
                    PropertySupport.Reflection scriptsCount = new PropertySupport.Reflection(obj, Integer.class, "getScriptsCount", null);
                    scriptsCount.setName("scriptsCount");
                    scriptsCount.setDisplayName(bundle.getString("NUMBER-OF-SCRIPTS"));
                    scriptsCount.setShortDescription(bundle.getString("NUMBER-OF-SCRIPTS-IN-A-PROJECT"));
                    set.put(scriptsCount);
                    
                    PropertySupport.Reflection scriptsSize = new PropertySupport.Reflection(obj, String.class, "getScriptsSize", null);
                    scriptsSize.setName("scriptsSize");
                    scriptsSize.setDisplayName(bundle.getString("SIZE"));
                    scriptsSize.setShortDescription(bundle.getString("SIZE-OF-SCRIPTS-IN-PROJECT."));
                    set.put(scriptsSize);
    
                    // Debug device for scripts, chosen from every device alias in data.devices.
                    // See DebugDeviceProperty.
                    set.put(new DebugDeviceProperty(obj));

                
                } else if (ProjectDataVersion.IsAMIT&&ProjectDataVersion.IsAMITScriptTables&& category.getName().equals("Variables Tables")) {
                    
                    // Built only when both IsAMIT flags are set. This branch puts the table count
                    // into the main set without retitling it.
                    PropertySupport.Reflection svCount = new PropertySupport.Reflection(obj, Integer.class, "getScriptVariableCount", null);
                    svCount.setName("scriptVariableCount");
                    svCount.setDisplayName(bundle.getString("NO-OF-TABLES"));
                    svCount.setShortDescription(bundle.getString("NUMBER-OF-TABLES-SCRIPTS"));
                    set.put(svCount);                    
                    
                } else if (category.getName().equals("Sounds")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Sounds"));
                    set.setShortDescription(bundle.getString("SOUNDS-INFO"));
                    
                    PropertySupport.Reflection soundsCount = new PropertySupport.Reflection(obj, Integer.class, "getSoundsCount", null);
                    soundsCount.setName("soundsCount");
                    soundsCount.setDisplayName(bundle.getString("NUMBER-OF-SOUNDS"));
                    soundsCount.setShortDescription(bundle.getString("NUMBER-OF-SOUNDS-IN-A-PROJECT"));
                    set.put(soundsCount);
                    
                    PropertySupport.Reflection soundsSize = new PropertySupport.Reflection(obj, String.class, "getSoundsSize", null);
                    soundsSize.setName("soundsSize");
                    soundsSize.setDisplayName(bundle.getString("SIZE"));
                    soundsSize.setShortDescription(bundle.getString("SIZE-OF-SOUNDS-IN-A-PROJECT"));
                    set.put(soundsSize);

                } else if (category.getName().equals("Users")) {
                    set.setDisplayName(bundle.getString("CATEGORY-Users"));
                    set.setShortDescription(bundle.getString("USERS-INFO"));                    
                    PropertySupport.Reflection usersCount = new PropertySupport.Reflection(obj, Integer.class, "getUsersCount", null);
                    usersCount.setName("usersCount");
                    usersCount.setDisplayName(bundle.getString("NUMBER-OF-USERS"));
                    usersCount.setShortDescription(bundle.getString("NUMBER-OF-USERS-IN-A-PROJECT"));
                    set.put(usersCount);
                    
                    PropertySupport.Reflection lastModify = new PropertySupport.Reflection(obj, String.class, "getLastModified", null);
                    lastModify.setName("lastModify");
                    lastModify.setDisplayName(bundle.getString("LAST-MODIFIED"));
                    lastModify.setShortDescription(bundle.getString("LAST-MODIFIED-DESCRIPTION"));
                    set.put(lastModify);
                    
                    // Boolean and Integer properties built from a property name are read-write and
                    // use the property sheet's default editors for their types.
                    PropertySupport.Reflection editUsers= new PropertySupport.Reflection(obj, Boolean.class, "editUsers");
                    editUsers.setName("editUsers");
                    editUsers.setDisplayName(bundle.getString("EDIT-USERS-IN-RUNTIME"));
                    editUsers.setShortDescription(bundle.getString("EDIT-USERS-IN-RUNTIME-DESC"));
                    editUsersSheet.put(editUsers);
                    
                    // The access-right properties are read-only through reflection. Each is edited
                    // only through the custom editor class attached to it.
                    PropertySupport.Reflection editUsersAccessRight= new PropertySupport.Reflection(obj, String.class, "getEditUsersAccessRight", null);
                    editUsersAccessRight.setName("editUsersAccessRight");
                    editUsersAccessRight.setDisplayName(bundle.getString("EDIT-USERS-ACCESS-RIGHT"));
                    editUsersAccessRight.setShortDescription(bundle.getString("EDIT-USERS-ACCESS-RIGHT-DESC"));
                    editUsersAccessRight.setPropertyEditorClass(EditUserAccessRightEditor.class);
                    editUsersSheet.put(editUsersAccessRight);
                    
                    PropertySupport.Reflection editUsersTextSize= new PropertySupport.Reflection(obj, Integer.class, "editUsersTextSize");
                    editUsersTextSize.setName("editUsersTextSize");
                    editUsersTextSize.setDisplayName(bundle.getString("EDIT-USERS-TEXT-SIZE"));
                    editUsersTextSize.setShortDescription(bundle.getString("EDIT-USERS-TEXT-SIZE-DESC"));
                    editUsersSheet.put(editUsersTextSize);
                    
                    // Remote user limiting has an on/off flag here and a 0 to 9 level from
                    // LimitRemoteUsersProperty just below.
                    PropertySupport.Reflection limitRemoteUsersEnable= new PropertySupport.Reflection(obj, Boolean.class, "limitRemoteUsersEnable");
                    limitRemoteUsersEnable.setName("limitRemoteUsersEnable");
                    limitRemoteUsersEnable.setDisplayName(bundle.getString("LIMIT-REMOTE-USERS-ENABLE"));
                    limitRemoteUsersEnable.setShortDescription(bundle.getString("LIMIT-REMOTE-USERS-ENABLE-DESC"));
                    limitRemoteUsersSheet.put(limitRemoteUsersEnable);
                    
                    limitRemoteUsersSheet.put(new LimitRemoteUsersProperty(obj));
                    
                    // Password strength is a set of independent flags plus a minimum length. Each
                    // is read-write by property name.
                    PropertySupport.Reflection passwordSecureEnable= new PropertySupport.Reflection(obj, Boolean.class, "passwordSecureEnable");
                    passwordSecureEnable.setName("passwordSecureEnable");
                    passwordSecureEnable.setDisplayName(bundle.getString("PASSWORD-SECURE-ENABLE"));
                    passwordSecureEnable.setShortDescription(bundle.getString("PASSWORD-SECURE-ENABLE-DESC"));
                    passwordStrengthSheet.put(passwordSecureEnable);
                    
                    PropertySupport.Reflection passwordSecureLength= new PropertySupport.Reflection(obj, Integer.class, "passwordSecureLength");
                    passwordSecureLength.setName("passwordSecureLength");
                    passwordSecureLength.setDisplayName(bundle.getString("PASSWORD-SECURE-LENGTH"));
                    passwordSecureLength.setShortDescription(bundle.getString("PASSWORD-SECURE-LENGTH-DESC"));
                    passwordStrengthSheet.put(passwordSecureLength);
                    
                    PropertySupport.Reflection passwordSecureUpper= new PropertySupport.Reflection(obj, Boolean.class, "passwordSecureUpper");
                    passwordSecureUpper.setName("passwordSecureUpper");
                    passwordSecureUpper.setDisplayName(bundle.getString("PASSWORD-SECURE-UPPER"));
                    passwordSecureUpper.setShortDescription(bundle.getString("PASSWORD-SECURE-UPPER-DESC"));
                    passwordStrengthSheet.put(passwordSecureUpper);
                    
                    PropertySupport.Reflection passwordSecureLower= new PropertySupport.Reflection(obj, Boolean.class, "passwordSecureLower");
                    passwordSecureLower.setName("passwordSecureLower");
                    passwordSecureLower.setDisplayName(bundle.getString("PASSWORD-SECURE-LOWER"));
                    passwordSecureLower.setShortDescription(bundle.getString("PASSWORD-SECURE-LOWER-DESC"));
                    passwordStrengthSheet.put(passwordSecureLower);
                    
                    PropertySupport.Reflection passwordSecureNumber= new PropertySupport.Reflection(obj, Boolean.class, "passwordSecureNumber");
                    passwordSecureNumber.setName("passwordSecureNumber");
                    passwordSecureNumber.setDisplayName(bundle.getString("PASSWORD-SECURE-NUMBER"));
                    passwordSecureNumber.setShortDescription(bundle.getString("PASSWORD-SECURE-NUMBER-DESC"));
                    passwordStrengthSheet.put(passwordSecureNumber);
                    
                    PropertySupport.Reflection passwordSecureSpecial= new PropertySupport.Reflection(obj, Boolean.class, "passwordSecureSpecial");
                    passwordSecureSpecial.setName("passwordSecureSpecial");
                    passwordSecureSpecial.setDisplayName(bundle.getString("PASSWORD-SECURE-SPECIAL"));
                    passwordSecureSpecial.setShortDescription(bundle.getString("PASSWORD-SECURE-SPECIAL-DESC"));
                    passwordStrengthSheet.put(passwordSecureSpecial);
                    
                    
                    // The logout and expiry values are plain Integer properties with no range
                    // enforced here.
                    PropertySupport.Reflection userAccessLogout= new PropertySupport.Reflection(obj, Integer.class, "userAccessLogout");
                    userAccessLogout.setName("userAccessLogout");
                    userAccessLogout.setDisplayName(bundle.getString("USER-ACCESS-LOGOUT"));
                    userAccessLogout.setShortDescription(bundle.getString("USER-ACCESS-LOGOUT-DESC"));
                    userAccessSheet.put(userAccessLogout);   
                    
                    PropertySupport.Reflection userAccessExpire= new PropertySupport.Reflection(obj, Integer.class, "userAccessExpire");
                    userAccessExpire.setName("userAccessExpire");
                    userAccessExpire.setDisplayName(bundle.getString("USER-ACCESS-EXPIRE"));
                    userAccessExpire.setShortDescription(bundle.getString("USER-ACCESS-EXPIRE-DESC"));
                    userAccessSheet.put(userAccessExpire);
                    
                    // The auth channel, user data, user files, directory listing and group sets
                    // are filled only when IsAMIT is not set. Under IsAMIT they are still added to
                    // the sheet, empty.
                    if (!ProjectDataVersion.IsAMIT) {
                        PropertySupport.Reflection userDataWrite = new PropertySupport.Reflection(obj, String.class, "getSSSAuthChannel", null);
                        userDataWrite.setName("userDataWrite");
                        userDataWrite.setDisplayName(bundle.getString("SET"));
                        userDataWrite.setShortDescription(bundle.getString("SET"));
                        userDataWrite.setPropertyEditorClass(sssSetChannelEditor.class);
                        sssAuthChannel.put(userDataWrite);  
                    }
                    
                    if (!ProjectDataVersion.IsAMIT) {
                        // The user data and user files sets each get their own limit flag under
                        // the same label text, backed by different categoryObj properties.
                        PropertySupport.Reflection userDataLimitAccessData = new PropertySupport.Reflection(obj, Boolean.class, "userDataLimitAccessData");
                        userDataLimitAccessData.setName("userDataLimitAccessData");
                        userDataLimitAccessData.setDisplayName(bundle.getString("USER-DATA-LIMIT-ACCESS"));
                        userDataLimitAccessData.setShortDescription(bundle.getString("USER-DATA-LIMIT-ACCESS-DESC"));
                        UserData.put(userDataLimitAccessData);  
                    
                        PropertySupport.Reflection userDataRead = new PropertySupport.Reflection(obj, String.class, "getUserDataRead", null);
                        userDataRead.setName("userDataRead");
                        userDataRead.setDisplayName(bundle.getString("USER-DATA-READ"));
                        userDataRead.setShortDescription(bundle.getString("USER-DATA-READ-DESC"));
                        userDataRead.setPropertyEditorClass(UserDataReadAccessRightEditor.class); 
                        UserData.put(userDataRead);  

                        PropertySupport.Reflection userDataWrite = new PropertySupport.Reflection(obj, String.class, "getUserDataWrite", null);
                        userDataWrite.setName("userDataWrite");
                        userDataWrite.setDisplayName(bundle.getString("USER-DATA-WRITE"));
                        userDataWrite.setShortDescription(bundle.getString("USER-DATA-WRITE-DESC"));
                        userDataWrite.setPropertyEditorClass(UserDataWriteAccessRightEditor.class); 
                        UserData.put(userDataWrite);  
                        
                        PropertySupport.Reflection userDataLimitAccessFiles = new PropertySupport.Reflection(obj, Boolean.class, "userDataLimitAccessFiles");
                        userDataLimitAccessFiles.setName("userDataLimitAccessFiles");
                        userDataLimitAccessFiles.setDisplayName(bundle.getString("USER-DATA-LIMIT-ACCESS"));
                        userDataLimitAccessFiles.setShortDescription(bundle.getString("USER-DATA-LIMIT-ACCESS-DESC"));
                        UserFiles.put(userDataLimitAccessFiles);
                        
                        PropertySupport.Reflection userFilesRead = new PropertySupport.Reflection(obj, String.class, "getUserFilesRead", null);
                        userFilesRead.setName("userFilesRead");
                        userFilesRead.setDisplayName(bundle.getString("USER-FILE-READ"));
                        userFilesRead.setShortDescription(bundle.getString("USER-FILE-READ-DESC"));
                        userFilesRead.setPropertyEditorClass(UserFilesReadAccessRightEditor.class); 
                        UserFiles.put(userFilesRead); 

                        // The directory listing flags are independent booleans, one each for user
                        // data, user files, reports and the two storage areas.
                        PropertySupport.Reflection userDirectoryUserData = new PropertySupport.Reflection(obj, Boolean.class, "userDirectoryUserData");
                        userDirectoryUserData.setName("userDirectoryUserData");
                        userDirectoryUserData.setDisplayName(bundle.getString("USER-DIRECTORY-USER-DATA"));
                        userDirectoryUserData.setShortDescription(bundle.getString("USER-DIRECTORY-USER-DATA"));
                        userDirectory.put(userDirectoryUserData);

                        PropertySupport.Reflection userDirectoryUserFiles= new PropertySupport.Reflection(obj, Boolean.class, "userDirectoryUserFiles");
                        userDirectoryUserFiles.setName("userDirectoryUserFiles");
                        userDirectoryUserFiles.setDisplayName(bundle.getString("USER-DIRECTORY-USER-FILES"));
                        userDirectoryUserFiles.setShortDescription(bundle.getString("USER-DIRECTORY-USER-FILES"));
                        userDirectory.put(userDirectoryUserFiles);

                        PropertySupport.Reflection userDirectoryReports= new PropertySupport.Reflection(obj, Boolean.class, "userDirectoryReports");
                        userDirectoryReports.setName("userDirectoryReports");
                        userDirectoryReports.setDisplayName(bundle.getString("USER-DIRECTORY-REPORTS"));
                        userDirectoryReports.setShortDescription(bundle.getString("USER-DIRECTORY-REPORTS"));
                        userDirectory.put(userDirectoryReports);

                        PropertySupport.Reflection userDirectoryStorage= new PropertySupport.Reflection(obj, Boolean.class, "userDirectoryStorage");
                        userDirectoryStorage.setName("userDirectoryStorage");
                        userDirectoryStorage.setDisplayName(bundle.getString("USER-DIRECTORY-STORAGE"));
                        userDirectoryStorage.setShortDescription(bundle.getString("USER-DIRECTORY-STORAGE"));
                        userDirectory.put(userDirectoryStorage);  

                        PropertySupport.Reflection userDirectoryStorage2 = new PropertySupport.Reflection(obj, Boolean.class, "userDirectoryStorage2");
                        userDirectoryStorage2.setName("userDirectoryStorage2");
                        userDirectoryStorage2.setDisplayName(bundle.getString("USER-DIRECTORY-STORAGE2"));
                        userDirectoryStorage2.setShortDescription(bundle.getString("USER-DIRECTORY-STORAGE2"));
                        userDirectory.put(userDirectoryStorage2);

                        // The available groups are read-only through reflection and edited through
                        // AvailableGroupsPropertyEditor.
                        PropertySupport.Reflection availableGroupsProp = new PropertySupport.Reflection(obj, String.class, "getAvailableGroups", null);
                        availableGroupsProp.setName("availableGroups");
                        availableGroupsProp.setDisplayName(bundle.getString("AvailableGroups"));
                        availableGroupsProp.setShortDescription(bundle.getString("AvailableGroups"));
                        availableGroupsProp.setPropertyEditorClass(AvailableGroupsPropertyEditor.class);
                        Groups.put(availableGroupsProp);
                    }
                    
                }
            }
        } catch(NoSuchMethodException e) { data.printStackTrace(e); }
        // A NoSuchMethodException from any reflection property stops further filling but is
        // logged. All sets, complete or not, are still added below. Other exception types are not
        // caught here and leave createSheet.
        sheet.put(set);
        sheet.put(multiClick);
        sheet.put(errbox);
        sheet.put(listBox);
        sheet.put(webCameras);
        sheet.put(SheetRights);
        sheet.put(SheetGroups);
        sheet.put(language);
        sheet.put(remote);
        sheet.put(refreshSheet);
        sheet.put(SoundSheet);
        sheet.put(menuSoundSheet);
        sheet.put(historySheet);
        // The edit-users set is the only one left out of the sheet, and only under IsAMIT. Every
        // other set is added whether or not it holds properties.
        if (!ProjectDataVersion.IsAMIT)
            sheet.put(editUsersSheet);
        sheet.put(limitRemoteUsersSheet);
        sheet.put(historicalData);
        sheet.put(passwordStrengthSheet);
        sheet.put(userAccessSheet);
        sheet.put(sssAuthChannel);
        sheet.put(UserData);
        sheet.put(UserFiles);
        sheet.put(userDirectory);
        sheet.put(Groups);
        return sheet;
    }

    /**
     * Re-fires each received event as a property change of this node, with the same name and old
     * and new values, so listeners on the node see changes raised elsewhere.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }
    
    /**
     * Answers cookie requests by type, and mostly only for ordinary projects. Many cookies also
     * require a specific category name. Each returned cookie is a new instance built on the
     * category's project. When a branch's condition fails, control still reaches super.getCookie,
     * so inherited cookies of that type are returned.
     */
    @Override
    public Cookie getCookie(Class type) {
        // Class.toString of an interface ends with its simple name, so a requested type named
        // Savable is handled the same way as SaveCookie. Either way, keepCasAlarms runs without
        // saving, only to see whether an editor is modified.
        if (type == SaveCookie.class || type.toString().endsWith("Savable")) {
            Boolean isChanged = keepCasAlarms(Boolean.FALSE);
            if (isChanged) {                                
                return saveCookie;
            }
        } else if (type == AddTrendAdvCookie.class) {
            // The trend cookie does not depend on the category name. Any category of an ordinary
            // project supplies it, built with true as in the AdvancedTrends menu.
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new AddTrendAdvCookie(category.getProject(), true);
        } else if (type == AddDatalogCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject 
                    && category.getName().equals("Datalogs"))
                return new AddDatalogCookie(category.getProject(), Boolean.FALSE);
        }  else if (type == AddAggregateDatalogCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject 
                    && category.getName().equals("Aggregate"))
                return new AddAggregateDatalogCookie(category.getProject());
        } else if (type == OpenDatalogsSettingCookie.class) {
            // The datalog settings cookie is also supplied for Recipes, although the Recipes menu
            // shows no settings action.
            if (category.getProject().getType() == ProjectData.TypeProject 
                    && (category.getName().equals("Datalogs") || category.getName().equals("Aggregate") || category.getName().equals("Recipes")))
                return new OpenDatalogsSettingCookie(category.getProject());
        } else if (type == ImportViewCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new ImportViewCookie(category.getProject());
        } else if (type == AddViewCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new AddViewCookie(category.getProject(), true);
        } else if (type == UseInAnimationsCookie.class) {
            //add trends, layouts, views, doc, recipe to animations
            if (category.getProject().getType() == ProjectData.TypeProject) {
                // These numbers must match those in getActions for the same category. Datalogs and
                // Aggregate share 5, and categories not listed here get the inherited result.
                if (category.getName().equals("Views")) return new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-win") + ":", Integer.valueOf(0));
                if (category.getName().equals("Documents")) return new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-doc") + ":", Integer.valueOf(1));
                if (category.getName().equals("Layouts")) return new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-layout") + ":", Integer.valueOf(6));
                if (category.getName().equals("Recipes")) return new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-recipe") + ":", Integer.valueOf(2));
                if (category.getName().equals("AdvancedTrends")) return new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-advtr") + ":", Integer.valueOf(4));
                if (category.getName().equals("Datalogs")) return new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-dlg") + ":", Integer.valueOf(5));
                if (category.getName().equals("Aggregate")) return new UseInAnimationsCookie(category.getProject(), bundle.getString("OPEN-TYPE-dlg") + ":", Integer.valueOf(5));
            }
        } else if (type == UsedTagsCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new UsedTagsCookie(category.getProject());
        } else if (type == AddLayoutCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new AddLayoutCookie(category.getProject());
        } else if (type == ImportDocCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new ImportDocCookie(category.getProject());
        } else if (type == NewReportCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject 
                    && category.getName().equals("Reports"))
                return new NewReportCookie(category.getProject());
        } else if (type == OpenCASAlarmsCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new OpenCASAlarmsCookie(category.getProject());
        } else if (type == OpenDatabaseCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject
                    && category.getName().equals("Tags Database"))
                return new OpenDatabaseCookie(category.getProject());
        } else if (type == AddTagsDbCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject
                    && category.getName().equals("Tags Database"))
                return new AddTagsDbCookie(category.getProject());
        } else if (type == OpenConnectionsCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new OpenConnectionsCookie(category.getProject());
        } else if (type == OpenUsersCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new OpenUsersCookie(category.getProject());
        } else if (type == ImportSoundCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject) 
                return new ImportSoundCookie(category.getProject());
        } else if (type == DownloadCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject)
                return new DownloadCookie(category.getProject());
        } else if (type == CheckProjectCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject)
                return new CheckProjectCookie(category.getProject());
        } else if (type == ProjectLookCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject)
                return new ProjectLookCookie(category.getProject());
        } else if (type == CASAlarmsDocCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject)
                return new CASAlarmsDocCookie(category.getProject());
        } else if (type == TagDbDocCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject)
                return new TagDbDocCookie(category.getProject());
        } else if (type == ImportOpc2TagDBCookie.class) {
            // The same OPC condition as the Tags Database menu, but here it does not depend on the
            // category name.
            final List pros= Arrays.asList(ProjectData.typeConArrayPosible);
            if (category.getProject().getType() == ProjectData.TypeProject
                && pros.contains(ProjectData.TYPE_OPCUA))
                if (category.getProject()!=null&&!category.getProject().getData().getSpojeniOPC().isEmpty())
                    return new ImportOpc2TagDBCookie(category.getProject());
        } else if (type == PetrCookie.class) {
            // PetrCookie and PythonCookie are supplied only for the Scripts category of an
            // ordinary project.
            if (category.getProject().getType() == ProjectData.TypeProject
                    && category.getName().equals("Scripts"))
                return new PetrCookie(category.getProject());
        } else if (type == PythonCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject
                    && category.getName().equals("Scripts"))
                return new PythonCookie(category.getProject());
        } else if (type == AddRecipeCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject
                    && category.getName().equals("Recipes"))
                return new AddRecipeCookie(category.getProject());
        } else if (type == AddTimelineCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject
                    && category.getName().equals("Timeline"))
                return new AddTimelineCookie(category.getProject());
        } else if (type == AddRunninghoursCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject
                    && category.getName().equals("Runninghours"))
                return new AddRunninghoursCookie(category.getProject());
        } else if (ProjectDataVersion.IsAMIT&&ProjectDataVersion.IsAMITScriptTables&&type == AddScriptVariableCookie.class) {
           // The IsAMIT flags are part of the else-if condition itself. Without them, a request
           // for this type skips this branch and goes straight to super.getCookie.
           if (category.getProject().getType() == ProjectData.TypeProject 
                    && category.getName().equals("Variables Tables"))
                return new AddScriptVariableCookie(category.getProject(), Boolean.TRUE);
        } else if (ProjectDataVersion.IsAMIT&&type == AddScriptCookie.class) {
           // UserFiles answers the script add and import cookies with the same fixed arguments
           // used in its menu entries.
           if (category.getProject().getType() == ProjectData.TypeProject 
                    && category.getName().equals("UserFiles"))
                return new AddScriptCookie(category.getProject(), "Script" , "UserFiles", "", "", bundle.getString("ELEMENT-UserFiles"));
        } else if (ProjectDataVersion.IsAMIT&&type == ImportScriptCookie.class) {
            if (category.getProject().getType() == ProjectData.TypeProject 
                    && category.getName().equals("UserFiles"))
                return new ImportScriptCookie(category.getProject(),"Script" , "UserFiles", "", "");
        } 
        // Types not handled above, and handled types whose conditions failed, come from the
        // inherited lookup.
        return super.getCookie(type); 
    }
    /**
     * A read-only String property over getCASAlarmsMaxSize whose value is changed through
     * MaxSizeEditor. owner keeps the enclosing node so the editor can receive the category's
     * project.
     */
    public class PropertyMaxSize extends PropertySupport.Reflection<String> { 

        private categoryObj obj = null;
        private CategoryNode owner = null;
        
        public PropertyMaxSize(categoryObj obj) throws NoSuchMethodException {
            super(obj, String.class, "getCASAlarmsMaxSize", null);
            this.owner = CategoryNode.this;
            this.obj = obj; 
        }
        
        /**
         * Converts the stored size to text. Any exception, including a null value, is shown as 1.
         */
        @Override
        public String getValue() {
            try {
                String val = obj.getCASAlarmsMaxSize().toString();
                return val;
            } catch (Exception E) {
                return "1";
            }
        }

        /**
         * A new editor on every request. The false flag is the only difference from
         * PropertyOlderThen, which passes true.
         */
        @Override
        public PropertyEditor getPropertyEditor() {
            return new MaxSizeEditor(obj, owner.category.getProject(), false);
        }                        
    }

    /**
     * The CAS alarms view access level, held as text on categoryObj and edited in place with a
     * combo of ProjectData.levelArray.
     */
    private final class ViewAccessProperty extends PropertySupport.ReadWrite<String> {
        
        private final categoryObj obj;
        public ViewAccessProperty(final categoryObj obj, final String label) {
            // The tooltip is the label followed by the bundle text under a key that itself starts
            // with a quote character, '-VIEW-ACCESS.
            super("viewAccess", String.class, bundle.getString("VIEW-ACCESS-GROUP"), (label + bundle.getString("'-VIEW-ACCESS")));
            this.obj = obj;
            
            if (label.equals(bundle.getString("CATEGORY-Views"))) {
            }
        }

        /**
         * A new editor, and so a new combo, each time the sheet asks.
         */
        @Override
        public final PropertyEditor getPropertyEditor() {
            return new ViewAccessEditor(obj);
        }

        @Override
        public final void setValue(final String object) {
            obj.setCASAlarmViewAccess(object);
        }

        @Override
        public final String getValue() {
            return obj.getCASAlarmViewAccess();
        }

        /**
         * Registers itself as the in-place editor factory when attached, so the sheet shows a
         * combo instead of a text field. It offers no custom editor dialog.
         */
        private final class ViewAccessEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;

            private ViewAccessEditor(final categoryObj obj) {
                this.obj = obj;
            }

            /**
             * A null level is shown as the ALL-ACCESS text rather than left blank.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? bundle.getString("ALL-ACCESS") : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            }

            /**
             * registerInplaceEditorFactory makes the property sheet call getInplaceEditor on this
             * object for this property.
             */
            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private ViewAccessInplaceEditor inplaceEditor = null;

            /**
             * The in-place editor is created once for each editor instance and then reused for
             * later edits through the same editor.
             */
            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new ViewAccessInplaceEditor(obj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A combo-based in-place editor. Its listener writes each selection straight to
             * categoryObj. reset fills the list and reads editor.getValue, so connect must run
             * first, and the constructor does not call reset.
             */
            private final class ViewAccessInplaceEditor implements InplaceEditor {

                private final JComboBox<String> combo = new JComboBox<>();

                private PropertyEditor editor = null;
                private PropertyModel model;

                private final categoryObj obj;

                private ViewAccessInplaceEditor(final categoryObj obj) {
                    super();
                    this.obj = obj;

                    combo.setFocusable(false);
                    // Up to twenty entries are shown before the popup scrolls.
                    combo.setMaximumRowCount(20);
                    // The anonymous listener stores obj and the outer editor through init, because
                    // an anonymous class has no constructor. init returns the listener so it can
                    // be registered in one expression.
                    combo.addActionListener(new ActionListener() {
                        private categoryObj obj;
                        private ViewAccessInplaceEditor inplace;

                        ActionListener init(categoryObj obj) {
                            this.obj = obj;
                            this.inplace = ViewAccessInplaceEditor.this;
                            return this;
                        }

                        @Override
                        public final void actionPerformed(java.awt.event.ActionEvent ev) {
                            try {
                                // Fires on user selection and also while reset rebuilds the list.
                                // When nothing is selected, toString throws and the catch logs it.
                                obj.setCASAlarmViewAccess(inplace.combo.getModel().getSelectedItem().toString());
                            } catch (Exception E) {
                                data.printStackTrace(E);
                            }

                        }
                    }.init(obj));
                }

                /**
                 * Called when editing starts. reset then rebuilds the items and selects the
                 * property's current level.
                 */
                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                /**
                 * Drops the editor and model references when editing ends. The combo and its
                 * listener stay for reuse.
                 */
                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                /**
                 * Returns focus to the combo's parent before handing back the selected text.
                 */
                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(final Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    ((categoryObj)object).setCASAlarmViewAccess(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                /**
                 * Text entry is reported as supported, but the combo itself is not editable.
                 */
                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * Items are removed and re-added on every call. The listener fires during the
                 * rebuild, so the first level is written to obj and then replaced when the stored
                 * value is selected. A null stored value leaves the first level written.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    for (final String access : ProjectData.levelArray) {
                        combo.addItem(access);
                    }
                    // editor is the one passed to connect. Its value is the property's current
                    // level.
                    final String defaultValue = (String) editor.getValue();
                    if (defaultValue != null) {
                        combo.setSelectedItem(defaultValue);
                    }
                }

                /**
                 * Listeners offered by the sheet are not kept. The combo writes its value itself
                 * through its own listener.
                 */
                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                /**
                 * No key strokes are claimed, so the sheet keeps its usual key handling.
                 */
                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                /**
                 * Lets the sheet treat clicks inside the combo or any of its children as belonging
                 * to this editor.
                 */
                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == combo || combo.isAncestorOf(component);
                }
            }
    }
    }
    /**
     * A read-only String property over getCASAlarmsOlderThen, changed through MaxSizeEditor with
     * the flag set to true.
     */
    public class PropertyOlderThen extends PropertySupport.Reflection<String> { 

        private categoryObj obj = null;
        private CategoryNode owner = null;
        
        public PropertyOlderThen(categoryObj obj) throws NoSuchMethodException {
            super(obj, String.class, "getCASAlarmsOlderThen", null);
            this.owner = CategoryNode.this;
            this.obj = obj; 
        }
        
        /**
         * Unlike PropertyMaxSize, there is no try and no fallback, so the stored value, null
         * included, is passed on as it is.
         */
        @Override
        public String getValue() {
            return obj.getCASAlarmsOlderThen();
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new MaxSizeEditor(obj, owner.category.getProject(), true);
        }                        
    }
    
    /**
     * The connection used by CAS alarms, held as a connection alias and picked from the project's
     * non-hidden connections.
     */
    private final class ConnProperty extends PropertySupport.ReadWrite<String> {
        
        private categoryObj obj = null;
        public ConnProperty(final categoryObj obj, String label) {
            // The label passed by createSheet is combined with the CONNECTION text for the
            // tooltip.
            super("conn", String.class, bundle.getString("CONNECTION"), (label + " " + bundle.getString("CONNECTION")));
            this.obj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new ConnEditor(obj);
        }

        @Override
        public final void setValue(final String object) {
            obj.setConn(object);
        }

        @Override
        public final String getValue() {
            return obj.getConn();
        }

        /**
         * The same factory pattern as ViewAccessEditor, producing a combo of connection aliases.
         */
        private final class ConnEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;

            private ConnEditor(final categoryObj obj) {
                this.obj = obj;
            }

            /**
             * A null connection is shown as the NO-CONNECTION text.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? bundle.getString("NO-CONNECTION") : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            }

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private ConnInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new ConnInplaceEditor(obj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A combo of connection aliases that writes each selection to categoryObj.setConn
             * through its listener.
             */
            private final class ConnInplaceEditor implements InplaceEditor {
                
                private final JComboBox<String> combo = new JComboBox<>();

                private PropertyEditor editor = null;
                private PropertyModel model;

                private final categoryObj obj;

                /**
                 * Unlike ViewAccessInplaceEditor, this constructor calls reset before connect has
                 * set editor. The catch inside reset absorbs the failed lookup, so the list is
                 * still filled.
                 */
                private ConnInplaceEditor(final categoryObj obj) {
                    super();
                    this.obj = obj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {
                        private categoryObj obj;
                        private ConnInplaceEditor inplace;

                        ActionListener init(categoryObj obj) {
                            this.obj = obj;
                            this.inplace = ConnInplaceEditor.this;
                            return this;
                        }

                        @Override
                        public final void actionPerformed(java.awt.event.ActionEvent ev) {
                            try {
                                // Errors here, such as an empty selection while the list is
                                // rebuilt, are dropped without logging.
                                obj.setConn(inplace.combo.getModel().getSelectedItem().toString());
                            } catch (Exception E) {
                            }

                        }
                    }.init(obj));
                    // The list is available as soon as the editor exists. connect calls reset
                    // again to apply the stored value.
                    reset();
                }

                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(final Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    ((categoryObj)object).setConn(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * The list is rebuilt from getSpojeNonHide each time, so connections added since
                 * the last edit appear.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    // Hidden connections are never offered. A stored alias that is not in the list
                    // leaves the selection on the first entry, because a non-editable combo
                    // ignores unknown items.
                    for (ProjectData.spojeniAll c:category.getProjectData().getSpojeNonHide()) {
                        combo.addItem(c.getAlias());
                    }
                    try {
                        final String defaultValue = (String) editor.getValue();
                        if (defaultValue != null) {
                            combo.setSelectedItem(defaultValue);
                        }
                    } catch (Exception E) {}
                }

                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == combo || combo.isAncestorOf(component);
                }
            }
    }
    }                

    /**
     * The multi-click repeat rate, stored on categoryObj as text. The offered choices are disable,
     * 250, 500, 1000 and 2000 ms.
     */
    private final class RepeateRateProperty extends PropertySupport.ReadWrite<String> {
        
        private categoryObj obj = null;
        public RepeateRateProperty(final categoryObj obj) {
            super("repeateRate", String.class, (bundle.getString("RepeateRate")), (bundle.getString("RepeateRate")));
            this.obj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new RepeateRateEditor(obj);
        }

        @Override
        public final void setValue(final String object) {
            obj.setRepeateRate(object);
        }

        @Override
        public final String getValue() {
            return obj.getRepeateRate();
        }

        /**
         * The same factory pattern, producing the fixed rate combo.
         */
        private final class RepeateRateEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;

            private RepeateRateEditor(final categoryObj obj) {
                this.obj = obj;
            }

            /**
             * A null rate reads as the DISABLE text.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? bundle.getString("DISABLE") : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            }

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private RepeateRateInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new RepeateRateInplaceEditor(obj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A fixed five-entry combo. Unlike the other combos here, it reads its current value
             * from obj instead of from the editor.
             */
            private final class RepeateRateInplaceEditor implements InplaceEditor {
                
                private final JComboBox<String> combo = new JComboBox<>();

                private PropertyEditor editor = null;
                private PropertyModel model;

                private final categoryObj obj;

                /**
                 * reset can run in the constructor because it uses obj, not the editor that
                 * connect supplies.
                 */
                private RepeateRateInplaceEditor(final categoryObj obj) {
                    super();
                    this.obj = obj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {
                        private categoryObj obj;
                        private RepeateRateInplaceEditor inplace;

                        ActionListener init(categoryObj obj) {
                            this.obj = obj;
                            this.inplace = RepeateRateInplaceEditor.this;
                            return this;
                        }

                        @Override
                        public final void actionPerformed(java.awt.event.ActionEvent ev) {
                            try {
                                obj.setRepeateRate(inplace.combo.getModel().getSelectedItem().toString());
                            } catch (Exception E) {}
                        }
                    }.init(obj));
                    // Fills the list and applies the stored rate before the sheet first shows the
                    // editor.
                    reset();
                }

                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(final Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    ((categoryObj)object).setRepeateRate(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * Rebuilds the five choices and selects the stored rate, then writes that rate
                 * back. Example: a stored 500 selects 500 ms, and obj is set back to 500. A stored
                 * 0 selects the DISABLE entry.
                 */
                @Override
                public final void reset() {
                    // Read before the rebuild, because the listener overwrites the rate with combo
                    // text while items are added and selected.
                    final String stored = obj.getRepeateRate();
                    combo.removeAllItems();                                    
                    // DISABLE is the localized first choice and matches a stored 0. The four rates
                    // follow in ascending order.
                    combo.addItem(bundle.getString("DISABLE"));
                    combo.addItem("250 ms");
                    combo.addItem("500 ms");
                    combo.addItem("1000 ms");
                    combo.addItem("2000 ms");
                    if (stored != null) {
                        // The stored rate is a number of ms, 0 when disabled.
                        combo.setSelectedItem(stored.equals("0") ? bundle.getString("DISABLE") : stored + " ms");
                        // Restores the value read at the start after the rebuild and selection
                        // have fired the listener.
                        obj.setRepeateRate(stored);
                    }
                }

                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == combo || combo.isAncestorOf(component);
                }
            }
    }
    }                
    /**
     * An integer setting shown as text and edited with a spinner. key is the display label and
     * selects the categoryObj field: error box width, Rx, Ry, alarm sound repeat count or alarm
     * sound severity.
     */
    private final class SpinnerProperty extends PropertySupport.ReadWrite<String> {
        private final categoryObj obj;
        private final String key;
        public SpinnerProperty(final categoryObj obj, final String key, final String description) {
            // The property name is spinner followed by the key, so two spinners with the same
            // label in one set would share a name.
            super(("spinner" + key), String.class, key, description);
            this.obj = obj;
            this.key = key;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new SpinnerEditor(obj, key);
        }

        /**
         * Parses the text as an int for the field chosen by key. Non-numeric text throws, the
         * catch logs it, and the stored value stays as it was.
         */
        @Override
        public final void setValue(final String object) {
            try {
                if (key.equals(bundle.getString("WIDTH")))
                    obj.setErrboxWidth(Integer.parseInt(object));
                else if (key.equals("Rx"))
                    obj.setErrboxRx(Integer.parseInt(object));
                else if (key.equals("Ry"))
                    obj.setErrboxRy(Integer.parseInt(object)); 
                else if (key.equals(bundle.getString("ALARM-SOUND-REPEAT")))
                    obj.setAlarmSoundRepeat(Integer.parseInt(object)); 
                else if (key.equals(bundle.getString("ALARM-SOUND-SEVERITY")))
                    obj.setAlarmSoundSeverity(Integer.parseInt(object)); 
            } catch (Exception E) { data.printStackTrace(E); }
        }

        /**
         * Reads the chosen field and converts it to text. A key matching none of the five fields
         * gives an empty string.
         */
        @Override
        public final String getValue() {
            if (key.equals(bundle.getString("WIDTH")))
                return obj.getErrboxWidth().toString();
            else if (key.equals("Rx"))
                return obj.getErrboxRx().toString();
            else if (key.equals("Ry"))
                return obj.getErrboxRy().toString(); 
            else if (key.equals(bundle.getString("ALARM-SOUND-REPEAT")))
                return obj.getAlarmSoundRepeat().toString(); 
            else if (key.equals(bundle.getString("ALARM-SOUND-SEVERITY")))
                return obj.getAlarmSoundSeverity().toString(); 
            return "";
        }

        /**
         * The same factory pattern, producing a spinner whose range depends on key.
         */
        private final class SpinnerEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;
            private final String key;

            private SpinnerEditor(final categoryObj obj, final String key) {
                this.obj = obj;
                this.key = key;
            }

            /**
             * A null value shows as 0.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? "0" : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            }

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private SpinnerInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new SpinnerInplaceEditor(obj, key);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A JSpinner-based editor. Its change listener writes every new Integer to the field
             * chosen by key, so edits take effect as the spinner moves.
             */
            private final class SpinnerInplaceEditor implements InplaceEditor {
                
                private final JSpinner spinner = new JSpinner();

                private PropertyEditor editor = null;
                private PropertyModel model;

                /**
                 * reset runs here before connect. With editor still null, it only installs the
                 * model for this key.
                 */
                private SpinnerInplaceEditor(final categoryObj obj, final String key) {
                    super();

                    spinner.addChangeListener(new ChangeListener() {
                        private String key;
                        private categoryObj obj;
                        private SpinnerInplaceEditor owner;
                        
                        ChangeListener init(String key, categoryObj obj) {
                            this.key = key;
                            this.obj = obj;
                            this.owner = SpinnerInplaceEditor.this;
                            return this;
                        }

                        @Override
                        public final void stateChanged(ChangeEvent ev) {
                            try {
                                // The cast holds because every model that reset installs is a
                                // SpinnerNumberModel of Integer values.
                                if (key.equals(bundle.getString("WIDTH")))
                                    obj.setErrboxWidth((Integer) owner.spinner.getValue());
                                else if (key.equals("Rx"))
                                    obj.setErrboxRx((Integer) owner.spinner.getValue());
                                else if (key.equals("Ry"))
                                    obj.setErrboxRy((Integer) owner.spinner.getValue());
                                else if (key.equals(bundle.getString("ALARM-SOUND-REPEAT")))
                                    obj.setAlarmSoundRepeat((Integer) owner.spinner.getValue());
                                else if (key.equals(bundle.getString("ALARM-SOUND-SEVERITY")))
                                    obj.setAlarmSoundSeverity((Integer) owner.spinner.getValue());
                            } catch (Exception E) {
                                data.printStackTrace(E);
                            }
                        }
                    }.init(key, obj));
                    reset();
                }

                /**
                 * Re-runs reset once editor is known, so the stored number replaces the model's
                 * initial value.
                 */
                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return spinner;
                }

                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                /**
                 * Returns the spinner value as text, matching the property's String type.
                 */
                @Override
                public final Object getValue() {
                    spinner.repaint();
                    spinner.updateUI();
                    ((JComponent) spinner.getParent()).requestFocus();
                    return String.valueOf(spinner.getValue());
                }

                @Override
                public final void setValue(final Object object) {
                    try {
                        spinner.setValue(object);
                        spinner.repaint();
                        spinner.updateUI();
                        if (key.equals(bundle.getString("WIDTH")))
                            ((categoryObj)object).setErrboxWidth((Integer)spinner.getValue());
                        else if (key.equals("Rx"))
                            ((categoryObj)object).setErrboxRx((Integer)spinner.getValue());
                        else if (key.equals("Ry"))
                            ((categoryObj)object).setErrboxRy((Integer)spinner.getValue());
                        else if (key.equals(bundle.getString("ALARM-SOUND-REPEAT")))
                            ((categoryObj)object).setAlarmSoundRepeat((Integer)spinner.getValue());
                        else if (key.equals(bundle.getString("ALARM-SOUND-SEVERITY")))
                            ((categoryObj)object).setAlarmSoundSeverity((Integer)spinner.getValue());
                        ((JComponent) spinner.getParent()).requestFocus();
                    } catch (Exception E) { data.printStackTrace(E); }
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * Installs a new model each time, so the range always matches key, and then
                 * applies the stored text if it parses as an int.
                 */
                @Override
                public final void reset() {
                    String defaultValue = null;
                    if (editor != null)
                        defaultValue = (String) editor.getValue();
                    // The range depends on key. The repeat count starts at 1 within 0 to 100.
                    // Severity starts at 0 with no upper bound. Width, Rx and Ry start at 0 within
                    // 0 to 50. All step by 1.
                    if (key.equals(bundle.getString("ALARM-SOUND-REPEAT")))
                        spinner.setModel(new SpinnerNumberModel(1, 0, 100, 1));
                    else if (key.equals(bundle.getString("ALARM-SOUND-SEVERITY")))
                       spinner.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
                    else
                        spinner.setModel(new SpinnerNumberModel(0, 0, 50, 1));
                    // Text that is not a whole number leaves the model's starting value, for
                    // example 1 for the repeat count.
                    if (defaultValue != null) 
                        try {
                            spinner.setValue(Integer.parseInt(defaultValue));
                        } catch (final Exception E) {}
                }

                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == spinner || spinner.isAncestorOf(component);
                }
            }
        }
    }                
    /**
     * A fraction from 0 to 1, for fill opacity, stroke opacity or alarm volume as chosen by key.
     * It is edited on a 0 to 100 slider and passed to the sheet as text.
     */
    private final class SliderProperty extends PropertySupport.ReadWrite<String> {
        private final categoryObj obj;
        private final String key;
        public SliderProperty(final categoryObj obj, final String key, final String description) {
            super(("slider" + key), String.class, key, description);
            this.obj = obj;
            this.key = key;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new SliderEditor(obj, key);
        }

        /**
         * Parses the text as a float for the field chosen by key. Parse failures are logged and
         * change nothing.
         */
        @Override
        public final void setValue(final String object) {
            try {
                if (key.equals(bundle.getString("FILLOPACITY")))
                    obj.setErrboxFillOpacity(Float.parseFloat(object));
                else if (key.equals(bundle.getString("STROKEOPACITY")))
                    obj.setErrboxStrokeOpacity(Float.parseFloat(object)); 
                else if (key.equals(bundle.getString("ALARM-SOUND-VOLUME")))
                    obj.setAlarmSoundVolume(Float.parseFloat(object)); 
            } catch (Exception E) { data.printStackTrace(E); }
        }

        /**
         * A key matching none of the three fields gives an empty string.
         */
        @Override
        public final String getValue() {
            if (key.equals(bundle.getString("FILLOPACITY")))
                return obj.getErrboxFillOpacity().toString();
            else if (key.equals(bundle.getString("STROKEOPACITY")))
                return obj.getErrboxStrokeOpacity().toString(); 
            else if (key.equals(bundle.getString("ALARM-SOUND-VOLUME")))
                return obj.getAlarmSoundVolume().toString();  
            return "";
        }

        /**
         * The same factory pattern, producing the slider editor.
         */
        private final class SliderEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;
            private final String key;

            private SliderEditor(final categoryObj obj, final String key) {
                this.obj = obj;
                this.key = key;
            }

            /**
             * A null value shows as 0.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? "0" : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            }

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private SliderInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new SliderInplaceEditor(obj, key);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A slider that maps steps to fractions, with a listener that writes each in-range
             * change immediately.
             */
            private final class SliderInplaceEditor implements InplaceEditor {
                
                private JSlider slider = new JSlider(0, 100 + 5); //5 space for overflow probable input
                private PropertyEditor editor = null;
                private PropertyModel model;
                /**
                 * The last accepted slider value. It stays -1 until the first in-range change, so
                 * an overflow before then is not undone.
                 */
                private int lastValue = -1;

                /**
                 * Until reset applies a stored value, the slider sits at the midpoint JSlider
                 * picks for its range, 52.
                 */
                private SliderInplaceEditor(final categoryObj obj, final String key) {
                    super();

                    // Ticks every 5 with snapping, so the usual stops are 0, 5, 10 and so on up to
                    // 105. The listener rejects anything above 100.
                    slider.setMinorTickSpacing(5);
                    slider.setSnapToTicks(true);
                    slider.addChangeListener(new ChangeListener() {
                        categoryObj obj;
                        SliderInplaceEditor inplace;
                        String key;
                                      
                        ChangeListener init(String key, categoryObj obj) {
                            this.obj = obj;
                            this.inplace = SliderInplaceEditor.this;
                            this.key = key;
                            return this;
                        }

                        @Override
                        public final void stateChanged(ChangeEvent ev) {
                            try {
                                // Values 101 to 105 are rejected. The slider returns to lastValue,
                                // which fires this listener again with an in-range value, and
                                // nothing is written for the rejected step.
                                if (inplace.slider.getValue() > 100) {
                                    if (lastValue >= 0) inplace.slider.setValue(lastValue);
                                    return;
                                }
                                    lastValue = inplace.slider.getValue();
                                // Steps map to fractions, so a slider at 75 writes 0.75.
                                float val = (float)inplace.slider.getValue() / (float)100;
                                if (key.equals(bundle.getString("FILLOPACITY")))
                                    obj.setErrboxFillOpacity(val);
                                else if (key.equals(bundle.getString("STROKEOPACITY")))
                                    obj.setErrboxStrokeOpacity(val);
                                else if (key.equals(bundle.getString("ALARM-SOUND-VOLUME")))
                                    obj.setAlarmSoundVolume(val);
                            } catch (Exception E) {
                                data.printStackTrace(E);
                            }
                        }
                    }.init(key, obj));
                    // editor is still null at this point, so reset leaves the slider at its
                    // midpoint. connect runs reset again with the stored value.
                    reset();
                }

                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return slider;
                }

                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                /**
                 * Returned as fraction text, so a slider at 40 gives 0.4.
                 */
                @Override
                public final Object getValue() {
                    slider.repaint();
                    slider.updateUI();
                    ((JComponent) slider.getParent()).requestFocus();
                    return String.valueOf((float)slider.getValue() / (float)100);
                }

                @Override
                public final void setValue(final Object object) {
                    try {
                        slider.setValue(Float.valueOf(Float.parseFloat((String)object) * 100).intValue());
                        slider.repaint();
                        slider.updateUI();
                        if (key.equals(bundle.getString("FILLOPACITY")))
                            ((categoryObj)object).setErrboxFillOpacity((float)slider.getValue() / (float)100);
                        else if (key.equals(bundle.getString("STROKEOPACITY")))
                            ((categoryObj)object).setErrboxStrokeOpacity((float)slider.getValue() / (float)100);
                        else if (key.equals(bundle.getString("ALARM-SOUND-VOLUME")))
                            ((categoryObj)object).setAlarmSoundVolume((float)slider.getValue() / (float)100);
                        ((JComponent) slider.getParent()).requestFocus();
                    } catch (Exception E) { data.printStackTrace(E); }
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * A stored fraction is scaled back to a step, so 0.5 becomes 50. intValue cuts off
                 * any part below one step, and unparsable text leaves the slider where it was.
                 */
                @Override
                public final void reset() {
                    String defaultValue = null;
                    if (editor != null)
                        defaultValue = (String) editor.getValue();
                    if (defaultValue != null) 
                        try {
                            slider.setValue(Float.valueOf(Float.parseFloat(defaultValue) * 100).intValue());
                        } catch (final Exception E) {}
                }

                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == slider || slider.isAncestorOf(component);
                }
            }
        }
    }                
    /**
     * Chooses one of three localized alarm sound triggers, stored as the displayed text. Every
     * write also passes the node through self.
     */
    private final class AlarmSoundTypeProperty extends PropertySupport.ReadWrite<String> {
        private final categoryObj obj;
        public AlarmSoundTypeProperty(final categoryObj obj) {
            // The setter takes the node as a second argument, which is why this property and its
            // listener use self.
            super("alarmSoundType", String.class, (bundle.getString("ALARM-SOUND-TYPE")), (bundle.getString("ALARM-SOUND-TYPE")));
            this.obj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new AlarmSoundTypeEditor(obj);
        }

        /**
         * self is the node, so categoryObj receives it along with the new type.
         */
        @Override
        public final void setValue(final String object) {
            obj.setAlarmSoundType(object, self);
        }

        @Override
        public final String getValue() {
            return obj.getAlarmSoundType();
        }

        /**
         * The same factory pattern, producing the three-choice combo.
         */
        private final class AlarmSoundTypeEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;

            private AlarmSoundTypeEditor(final categoryObj obj) {
                this.obj = obj;
            }

            /**
             * Returns the value as it is, with no fallback text for null, unlike the other editors
             * in this class.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            } 

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private AlarmSoundTypeInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new AlarmSoundTypeInplaceEditor(obj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A combo of the three trigger texts. It is filled only by reset, which connect calls,
             * because reset needs the editor's value.
             */
            private final class AlarmSoundTypeInplaceEditor implements InplaceEditor {
                
                private final JComboBox<String> combo = new JComboBox<>();

                private PropertyEditor editor = null;
                private PropertyModel model;

                private final categoryObj obj;

                private AlarmSoundTypeInplaceEditor(final categoryObj obj) {
                    super();
                    this.obj = obj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {
                        private categoryObj obj;
                        private AlarmSoundTypeInplaceEditor inplace;

                        ActionListener init(categoryObj obj) {
                            this.obj = obj;
                            this.inplace = AlarmSoundTypeInplaceEditor.this;
                            return this;
                        }

                        // Writes the selected text and the node on every selection change,
                        // including those caused by rebuilding the list.
                        @Override
                        public final void actionPerformed(java.awt.event.ActionEvent ev) {
                            obj.setAlarmSoundType(inplace.combo.getModel().getSelectedItem().toString(), self);
                        }
                    }.init(obj));
                }

                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(final Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    ((categoryObj)object).setAlarmSoundType(combo.getSelectedItem().toString(), self);
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * The stored value is the localized text itself. createSheet compares it with the
                 * AlarmActivations text to decide whether the repeat spinner exists.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    
                    combo.addItem(bundle.getString("AlarmActivations"));
                    combo.addItem(bundle.getString("WhileAlarmActive"));
                    combo.addItem(bundle.getString("WhileAlarmNotConfirmed"));
                    String defaultValue = (String) editor.getValue();
                    // Null or empty stored text leaves the first choice selected.
                    if (defaultValue!=null&&!defaultValue.isEmpty()) {
                        combo.setSelectedItem(defaultValue);
                    }
                }

                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == combo || combo.isAncestorOf(component);
                }
            }
    }
    }                
    /**
     * The sound played for alarms, picked by name from the project's sounds, or --- for none.
     */
    private final class AlarmSoundProperty extends PropertySupport.ReadWrite<String> {
        private final categoryObj obj;
        public AlarmSoundProperty(final categoryObj obj) {
            super("alarmSound", String.class, (bundle.getString("ALARM-SOUND")), (bundle.getString("ALARM-SOUND")));
            this.obj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new AlarmSoundEditor(obj);
        }

        @Override
        public final void setValue(final String object) {
            obj.setAlarmSound(object);
        }

        @Override
        public final String getValue() {
            return obj.getAlarmSound();
        }

        /**
         * The same factory pattern, producing the sound-name combo.
         */
        private final class AlarmSoundEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;

            private AlarmSoundEditor(final categoryObj obj) {
                this.obj = obj;
            }

            /**
             * Null shows as ---, the same marker reset puts first in the list.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? "---" : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            }  

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private AlarmSoundInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new AlarmSoundInplaceEditor(obj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A combo of --- plus project sound names, filled by reset once connect has supplied
             * the editor.
             */
            private final class AlarmSoundInplaceEditor implements InplaceEditor {
                
                private final JComboBox<String> combo = new JComboBox<>();

                private PropertyEditor editor = null;
                private PropertyModel model;

                private final categoryObj obj;

                private AlarmSoundInplaceEditor(final categoryObj obj) {
                    super();
                    this.obj = obj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {
                        private categoryObj obj;
                        private AlarmSoundInplaceEditor inplace;

                        ActionListener init(categoryObj obj) {
                            this.obj = obj;
                            this.inplace = AlarmSoundInplaceEditor.this;
                            return this;
                        }

                        @Override
                        public final void actionPerformed(java.awt.event.ActionEvent ev) {
                            // Writes the selected entry, so choosing --- stores the --- marker
                            // itself.
                            obj.setAlarmSound(inplace.combo.getModel().getSelectedItem().toString());
                        }
                    }.init(obj));
                }

                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(final Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    ((categoryObj)object).setAlarmSound(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();

                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * The list is rebuilt from the project's current sounds on each connect, so newly
                 * imported sounds appear.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    
                    combo.addItem("---");
                    // --- always comes first, followed by the sound names in project order.
                    for (final ProjectData.sound so : category.getProjectData().sounds) {
                        combo.addItem(so.name);
                    }
                    // A null or empty stored value selects --- explicitly instead of leaving
                    // whatever the rebuild selected.
                    String defaultValue = (String) editor.getValue();
                    if (defaultValue!=null&&!defaultValue.isEmpty()) {
                        combo.setSelectedItem(defaultValue);
                    } else {
                        combo.setSelectedItem("---");
                    }
                }

                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == combo || combo.isAncestorOf(component);
                }
            }
    }
    }                
    /**
     * The script debug device, stored by alias and chosen from the global device list
     * data.devices.
     */
    private final class DebugDeviceProperty extends PropertySupport.ReadWrite<String> {
        private final categoryObj obj;
        public DebugDeviceProperty(final categoryObj obj) {
            super("debugDev", String.class, (bundle.getString("DebugDevice")), (bundle.getString("DebugDeviceDesc")));
            this.obj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new DebugDeviceEditor(obj);
        }

        @Override
        public final void setValue(final String object) {
            obj.setDebugDevice(object);
        }

        @Override
        public final String getValue() {
            return obj.getDebugDevice();
        }

        /**
         * The same factory pattern, producing the device combo.
         */
        private final class DebugDeviceEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;

            private DebugDeviceEditor(final categoryObj obj) {
                this.obj = obj;
            }

            /**
             * A null device is shown as the NO-STARTUP-SCREEN text.
             */
            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? bundle.getString("NO-STARTUP-SCREEN") : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            } 

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private DebugDeviceInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new DebugDeviceInplaceEditor(obj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A combo of device aliases that writes each selection straight to categoryObj.
             */
            private final class DebugDeviceInplaceEditor implements InplaceEditor {
                
                private final JComboBox<String> combo = new JComboBox<>();

                private PropertyEditor editor = null;
                private PropertyModel model;

                private final categoryObj obj;

                /**
                 * reset runs here before connect. The editor lookup then fails and is logged, but
                 * the device list is filled regardless.
                 */
                private DebugDeviceInplaceEditor(final categoryObj obj) {
                    super();
                    this.obj = obj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {
                        private categoryObj obj;
                        private DebugDeviceInplaceEditor inplace;

                        ActionListener init(categoryObj obj) {
                            this.obj = obj;
                            this.inplace = DebugDeviceInplaceEditor.this;
                            return this;
                        }

                        // Only NullPointerException is caught, which covers an empty selection
                        // while the list is rebuilt.
                        @Override
                        public final void actionPerformed(java.awt.event.ActionEvent ev) {
                            try {
                                obj.setDebugDevice(inplace.combo.getModel().getSelectedItem().toString());
                            } catch (NullPointerException E) {
                                data.printStackTrace(E);
                            }
                        }
                    }.init(obj));
                    reset();
                }

                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(final Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    ((categoryObj)object).setDebugDevice(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();

                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * Aliases come from the shared data.devices list rather than from the project, so
                 * every project sees the same devices.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    for (final ProjectData.device dev : data.devices)
                        combo.addItem(dev.alias);
                    try {
                        final String defaultValue = (String) editor.getValue();
                        if (defaultValue != null)
                            combo.setSelectedItem(defaultValue);
                    } catch (Exception E) { data.printStackTrace(E); }
                }

                @Override
                public final void addActionListener(final ActionListener listener) {
                }

                @Override
                public final void removeActionListener(final ActionListener listener) {
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }

                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == combo || combo.isAncestorOf(component);
                }
            }
    }
    }                
    /**
     * The level for limiting remote users, 0 to 9, held as an Integer on categoryObj and shown as
     * text.
     */
    private final class LimitRemoteUsersProperty extends PropertySupport.ReadWrite<String> {
        private final categoryObj obj;
        private CategoryNode owner;
        
        public LimitRemoteUsersProperty(final categoryObj obj) {
            super("limitRemoteUsersLevel", String.class, (bundle.getString("LIMIT-REMOTE-USERS-LEVEL")), (bundle.getString("LIMIT-REMOTE-USERS-LEVEL-DESC")));
            this.owner = CategoryNode.this;            
            this.obj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new LimitRemoteUsersEditor(obj);
        }

        /**
         * Converts the text with Integer.valueOf. Non-numeric text is dropped without logging, and
         * the level stays as it was.
         */
        @Override
        public final void setValue(final String object) {
            try {
                obj.setLimitRemoteUsersLevel(Integer.valueOf(object));
            } catch (Exception E) {
            }
        }

        /**
         * Converts the stored Integer to text for the sheet.
         */
        @Override
        public final String getValue() {
            return obj.getLimitRemoteUsersLevel().toString();
        }

        /**
         * The same factory pattern, producing the level combo. owner records the enclosing
         * property.
         */
        private final class LimitRemoteUsersEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final categoryObj obj;
            private LimitRemoteUsersProperty owner;

            private LimitRemoteUsersEditor(final categoryObj obj) {
                this.owner = LimitRemoteUsersProperty.this;
                this.obj = obj;
            }

            @Override
            public final String getAsText() {
                final String val = (String) getValue();
                return val == null ? "0" : val;
            }

            @Override
            public final void setAsText(final String text) {
                setValue(text);
            } 

            @Override
            public final void attachEnv(final PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private LimitRemoteUsersInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                if (inplaceEditor == null) {
                    inplaceEditor = new LimitRemoteUsersInplaceEditor(obj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * A combo of levels 0 to 9 whose listener converts the chosen text back to an Integer.
             * It is filled once connect supplies the editor.
             */
            private final class LimitRemoteUsersInplaceEditor implements InplaceEditor {
                
                private final JComboBox<String> combo = new JComboBox<>();
    
                private PropertyEditor editor = null;
                private PropertyModel model;
    
                private final categoryObj obj;
                private LimitRemoteUsersEditor owner;
    
                private LimitRemoteUsersInplaceEditor(final categoryObj obj) {
                    super();
                    this.owner = LimitRemoteUsersEditor.this;
                    this.obj = obj;
    
                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {
                        private categoryObj obj;
                        private LimitRemoteUsersInplaceEditor inplace;
    
                        ActionListener init(categoryObj obj) {
                            this.obj = obj;
                            this.inplace = LimitRemoteUsersInplaceEditor.this;
                            return this;
                        }
    
                        // Integer.valueOf turns the selected entry back into a number. An empty
                        // selection during a rebuild throws, and the catch logs it.
                        @Override
                        public final void actionPerformed(java.awt.event.ActionEvent ev) {
                            try {
                                obj.setLimitRemoteUsersLevel(Integer.valueOf(inplace.combo.getModel().getSelectedItem().toString()));
                            } catch (Exception E) {
                                data.printStackTrace(E);
                            }
                        }
                    }.init(obj));
                }
    
                @Override
                public final void connect(final PropertyEditor editor, final PropertyEnv env) {
                    this.editor = editor;
                    reset();
                }
    
                @Override
                public final JComponent getComponent() {
                    return combo;
                }
    
                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }
    
                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }
    
                /**
                 * Selects the given object and writes the converted selection, logging any
                 * conversion failure.
                 */
                @Override
                public final void setValue(final Object object) {
                    combo.setSelectedItem(object);
                    combo.repaint();
                    combo.updateUI();
                    try {
                        ((categoryObj)object).setLimitRemoteUsersLevel(Integer.valueOf(combo.getSelectedItem().toString()));
                    } catch (Exception E) {
                        data.printStackTrace(E);
                    }
                    ((JComponent) combo.getParent()).requestFocus();
    
                }
    
                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }
    
                /**
                 * The levels are listed as the text 0 through 9. A stored level such as 3 selects
                 * the entry 3. A value outside that range leaves whatever the rebuild selected.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    for (Integer level = 0; level < 10; level++)
                        combo.addItem(level.toString());
                    final String defaultValue = (String) editor.getValue();
                    if (defaultValue != null)
                        combo.setSelectedItem(defaultValue);
                }
    
                @Override
                public final void addActionListener(final ActionListener listener) {
                }
    
                @Override
                public final void removeActionListener(final ActionListener listener) {
                }
    
                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[]{};
                }
    
                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }
    
                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }
    
                @Override
                public final void setPropertyModel(final PropertyModel model) {
                    this.model = model;
                }
    
                @Override
                public final boolean isKnownComponent(final Component component) {
                    return component == combo || combo.isAncestorOf(component);
                }
            }
    }
    }                
    /**
     * Decides what a node dropped or pasted here does, returning a PasteType or null to refuse.
     * Parts from another project with the same getOEMVersionSame can bring in layout views and
     * variable tables. Elements from such a project are copied into a category of the same name.
     * Elements from this project are reordered. Each PasteType acts only when paste runs, and only
     * if the action includes the copy bit.
     */
    @Override
    public PasteType getDropType(final Transferable transferable, final int action, final int index) {
        // Checks with a fixed mask whether the transferable carries any node, before looking it up
        // again with the action actually requested.
        final Node node = NodeTransfer.node(transferable, 7);
        if (node != null) {
            final Node nodeCut = NodeTransfer.node(transferable, action);
            if (nodeCut != null) {
                try {
                    // The class must match exactly, so subclasses of PartNode or ElementNode are
                    // not handled.
                    if (nodeCut.getClass().equals(PartNode.class)) {
                        final Part part = ((PartNode)nodeCut).part;
                        // Parts are accepted only from another project object, and only when both
                        // projects report the same getOEMVersionSame value. The target category's
                        // name is not checked for parts.
                        if (part.getProject() != category.getProject() && part.getProjectData().settings.getOEMVersionSame().equals(category.getProjectData().settings.getOEMVersionSame())) {
                            if (part.getCategoryName().equals("Layouts")) {
                                // Only layout parts whose element carries the layoutview icon
                                // qualify. Other layout parts reach the null at the end of this
                                // block.
                                if (part.getElement().getIcon().equals("org/renvimex/myscadaproject/icon/layoutview.png")) {
                                    return new PasteType() {

                                        @Override
                                        public final Transferable paste() {
                                            // The bitwise test means any action that includes the
                                            // copy bit performs the import, and other actions
                                            // return without copying.
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                new Utility().importLayoutView(part.getProject(), category.getProject(), part.getName(), null, true, 
                                                                                new OptionPaneDialogs().getIcon("bad100"), 
                                                                                new OptionPaneDialogs().getIcon("info100"));
                                            }
                                            return null;
                                        }
                                    };
                                }
                            } else if (part.getCategoryName().equals("Scripts")) {
                                // Script variable tables are copied only when neither project's
                                // myDESIGNER_OEMVersion equals AMIT. PLC variable tables below
                                // have no such test.
                                if (part.getElementName().equals("Script Variables Tables")&&(!part.getProjectData().settings.myDESIGNER_OEMVersion.equals("AMIT")&&!category.getProjectData().settings.myDESIGNER_OEMVersion.equals("AMIT"))) {
                                    if (!part.getName().startsWith("RunningHours_")) //do not copy Runninghours variables table
                                        return new PasteType() {

                                            @Override
                                            public final Transferable paste() {
                                                if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                    // Finds the table by name among the source project's
                                                    // script tables and copies only the first match.
                                                    for (ProjectData.scriptVariables vars : part.getProjectData().scripts.variablesScript) {
                                                                if (vars.name.equals(part.getName())) {
                                                                   new Utility().copyVariableTable(vars, part.getProject(), category.getProject(), new OptionPaneDialogs().getIcon("bad100")); 
                                                                   break;
                                                               }
                                                    }
                                                }
                                                return null;
                                            }
                                        };
                                } else if (part.getElementName().equals("PLC Variables Tables")) {
                                        return new PasteType() {

                                            @Override
                                            public final Transferable paste() {
                                                if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                    // The same copy, searching the source project's PLC
                                                    // tables instead.
                                                    for (ProjectData.scriptVariables vars : part.getProjectData().scripts.variablesPLC) {
                                                                if (vars.name.equals(part.getName())) {
                                                                   new Utility().copyVariableTable(vars, part.getProject(), category.getProject(), new OptionPaneDialogs().getIcon("bad100")); 
                                                                   break;
                                                               }
                                                    }
                                                }
                                                return null;
                                            }
                                        };
                                }
                            }
                        }           
                        // A part that matched none of the cases above is refused.
                        return null;
                    }
                    if (nodeCut.getClass().equals(ElementNode.class)) {
                        final Element element = ((ElementNode)nodeCut).element;
                        // Different project objects mean a copy. The same project means a reorder,
                        // handled after this block.
                        if (element.getProject() != category.getProject()) {                            
                            // copy between different projects
                            if (element.getProjectData().settings.getOEMVersionSame().equals(category.getProjectData().settings.getOEMVersionSame())) {
                                // Each cross-project case needs the element's category and this
                                // node's category to have the same name, so a view dropped on
                                // Layouts is refused.
                                if (element.getCategoryName().equals("Views") && category.getName().equals("Views")) {
                                    return new PasteType() {
                                        @Override
                                        public final Transferable paste() {
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                // The view is imported from the folder named after
                                                // the element inside the source project's path.
                                                new Utility().importView(element.getProject().getPathProj() + File.separator + element.getName(), element.getProject(), 
                                                                                category.getProject(), element.getName(), 
                                                                                new OptionPaneDialogs().getIcon("bad100"), 
                                                                                new OptionPaneDialogs().getIcon("info100"));
                                            }
                                            return null;
                                        }
                                    };
                                } else if (element.getCategoryName().equals("Layouts") && category.getName().equals("Layouts")) {
                                    // Only elements with the layout.png icon are copied between
                                    // projects here.
                                    if (element.getIcon().equals("org/renvimex/myscadaproject/icon/layout.png")) {
                                        return new PasteType() {

                                            @Override
                                            public final Transferable paste() {
                                                if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                    new Utility().importLayout(element.getProject(), category.getProject(), element.getName(), "", true, 
                                                                            new OptionPaneDialogs().getIcon("bad100"), 
                                                                            new OptionPaneDialogs().getIcon("info100"));
                                                }
                                                return null;
                                            }
                                        };
                                    }
                                } else if (element.getCategoryName().equals("Documents") && category.getName().equals("Documents")) {
                                    return new PasteType() {

                                        @Override
                                        public final Transferable paste() {
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                // The document is read from the element name plus
                                                // .pdf under the source project's Documents folder.
                                                new Utility().importDocument(element.getProject().getPathProj() + File.separator +
                                                                             "Documents" + File.separator +
                                                                             element.getName() + ".pdf", 
                                                                             category.getProject(), 
                                                                             new OptionPaneDialogs().getIcon("bad100"));
                                            }
                                            return null;
                                        }
                                    };
                                } else if (element.getCategoryName().equals("Reports") && category.getName().equals("Reports")) {
                                    // The drop is accepted, but paste performs no copy for
                                    // reports.
                                    return new PasteType() {

                                        @Override
                                        public final Transferable paste() {
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                            }
                                            return null;
                                        }
                                    };
                                } else if (element.getCategoryName().equals("Datalogs") && category.getName().equals("Datalogs")) {
                                    return new PasteType() {

                                        @Override
                                        public final Transferable paste() {
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                // Datalogs, aggregates and advanced trends are
                                                // copied out of the source project's data by element
                                                // name.
                                                new Utility().copyDatalog(element.getProjectData(), 
                                                                        category.getProject(), element.getName(), 
                                                                        new OptionPaneDialogs().getIcon("faq100"));
                                            }
                                            return null;
                                        }
                                    };                                    
                                } else if (element.getCategoryName().equals("Aggregate") && category.getName().equals("Aggregate")) {
                                    return new PasteType() {

                                        @Override
                                        public final Transferable paste() {
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                new Utility().copyAggregateDatalog(element.getProjectData(), 
                                                                        category.getProject(), element.getName(), 
                                                                        new OptionPaneDialogs().getIcon("faq100"));
                                            }
                                            return null;
                                        }
                                    };                                    
                                } else if (element.getCategoryName().equals("AdvancedTrends") && category.getName().equals("AdvancedTrends")) {
                                    return new PasteType() {

                                        @Override
                                        public final Transferable paste() {
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                new Utility().copyAdvTrend(element.getProjectData(), 
                                                                        category.getProject(), element.getName(), 
                                                                        new OptionPaneDialogs().getIcon("bad100"));
                                            }
                                            return null;
                                        }
                                    };   
                                } else if (element.getCategoryName().equals("Variables Tables")&&category.getName().equals("Variables Tables")&&(element.getProjectData().settings.myDESIGNER_OEMVersion.equals("AMIT")&&category.getProjectData().settings.myDESIGNER_OEMVersion.equals("AMIT"))) {
                                    // Unlike the part case, both projects must have
                                    // myDESIGNER_OEMVersion equal to AMIT for variable tables to
                                    // be copied.
                                    return new PasteType() {

                                        @Override
                                        public final Transferable paste() {
                                            if ((action & DnDConstants.ACTION_COPY) != 0) {
                                                for (ProjectData.scriptVariables vars : element.getProjectData().scripts.variablesScript) {
                                                            if (vars.name.equals(element.getName())) {
                                                               new Utility().copyVariableTable(vars, element.getProject(), category.getProject(), new OptionPaneDialogs().getIcon("bad100")); 
                                                               break;
                                                           }
                                                }
                                            }
                                            return null;
                                        }
                                    };
                                }
                            }                                
                            // A cross-project element that matched no case, or whose OEM version
                            // differs, is refused.
                            return null;
                        }
                        
                        
                        // move element within the same project
                        if (element.getCategoryName().equals("Views")) {
                            // Same-project drops reorder. Views and advanced trends hand this
                            // node, the action and the element to their own PasteType classes.
                            return new ViewPasteType(this, action, element);
                        } else if (element.getCategoryName().equals("AdvancedTrends")) {
                            return new AdvancedTrendsPasteType(this, action, element);
                        } else if (element.getCategoryName().equals("Datalogs")) {
                            return new PasteType() {
                                @Override
                                public final Transferable paste() {
                                    if ((action & DnDConstants.ACTION_COPY) != 0) {     
                                        // GlobalData.getElementMove supplies the name of the
                                        // datalog the drag is placed at. Dropping onto the dragged
                                        // datalog itself does nothing.
                                        if (!element.getName().equals(GlobalData.getElementMove(category.getProject().getName(), 3))) {
                                            
                                            Project proj = element.getProject();
                                            
                                            // index1 is the dragged datalog and index2 the target.
                                            // Both must be found and must differ before anything
                                            // changes.
                                            int index1 = -1;
                                            int index2 = -1;
                                            for (int index3 = 0; index3 < proj.getData().datalogs.datalogs.size(); index3++) {
                                                ProjectData.datalog data = proj.getData().datalogs.datalogs.get(index3);
                                                if (data.name.equals(element.getName())) index1 = index3;
                                                if (data.name.equals(GlobalData.getElementMove(proj.getName(), 3))) index2 = index3;                                                
                                            }
                                            
                                            if (index1 >= 0 && index2>= 0 && index1!= index2) {
                                                List<ProjectData.datalog> listDatalogs = new LinkedList<>(); 
                                                
                                                // posit puts the moved entry after the target when
                                                // moving down and before it when moving up. Example:
                                                // in [A,B,C,D], dropping A on C gives posit 1 and
                                                // builds B,C, then A, then D. Dropping D on B gives
                                                // posit 0 and builds [A,D,B,C].
                                                int posit = index1 < index2 ? 1 : 0;
                                                for (int index3 = 0; index3 < index2 + posit; index3++) {
                                                    if (index3 != index1) listDatalogs.add(proj.getData().datalogs.datalogs.get(index3));
                                                }
                                                listDatalogs.add(proj.getData().datalogs.datalogs.get(index1)); 
                                                
                                                for (int index3 = index2 + posit; index3 < proj.getData().datalogs.datalogs.size(); index3++) {
                                                    if (index3 != index1) listDatalogs.add(proj.getData().datalogs.datalogs.get(index3));
                                                }
                                                // The list is replaced rather than edited in place.
                                                // It is then saved with writeSettings before the
                                                // tree is refreshed and the moved datalog is
                                                // selected again.
                                                proj.getData().datalogs.datalogs = listDatalogs;
                                                proj.getData().writeSettings();
                                                
                                                Utility util = new Utility();
                                                util.showElement(proj, "Datalogs");
                                                util.selectNode(proj, "Datalogs", element.getName(), null, null, ProjectData.TypeProject);                                    
                                            }
                                        }
                                    }
                                    return null;
                                }
                            };
                        } else if (element.getCategoryName().equals("Aggregate")) {
                            return new PasteType() {
                                @Override
                                public final Transferable paste() {
                                    if ((action & DnDConstants.ACTION_COPY) != 0) {     
                                        // Aggregates use the same reordering as datalogs, with
                                        // their own selector passed to getElementMove and the
                                        // aggregates list in place of the datalogs list.
                                        if (!element.getName().equals(GlobalData.getElementMove(category.getProject().getName(), 4))) {
                                            
                                            Project proj = element.getProject();
                                            
                                            int index1 = -1;
                                            int index2 = -1;
                                            for (int index3 = 0; index3 < proj.getData().aggregates.data.size(); index3++) {
                                                ProjectData.aggregate data = proj.getData().aggregates.data.get(index3);
                                                if (data.name.equals(element.getName())) index1 = index3;
                                                if (data.name.equals(GlobalData.getElementMove(proj.getName(), 4))) index2 = index3;                                                
                                            }
                                            
                                            // Both indices must be found and differ, or the order
                                            // and settings stay untouched.
                                            if (index1 >= 0 && index2>= 0 && index1!= index2) {
                                                List<ProjectData.aggregate> listDatalogs = new LinkedList<>(); 
                                                
                                                int posit = index1 < index2 ? 1 : 0;
                                                for (int index3 = 0; index3 < index2 + posit; index3++) {
                                                    if (index3 != index1) listDatalogs.add(proj.getData().aggregates.data.get(index3));
                                                }
                                                listDatalogs.add(proj.getData().aggregates.data.get(index1)); 
                                                
                                                for (int index3 = index2 + posit; index3 < proj.getData().aggregates.data.size(); index3++) {
                                                    if (index3 != index1) listDatalogs.add(proj.getData().aggregates.data.get(index3));
                                                }
                                                proj.getData().aggregates.data = listDatalogs;
                                                proj.getData().writeSettings();
                                                
                                                Utility util = new Utility();
                                                util.showElement(proj, "Aggregate");
                                                util.selectNode(proj, "Aggregate", element.getName(), null, null, ProjectData.TypeProject);                                    
                                            }
                                        }
                                    }
                                    return null;
                                }
                            };
                        } else if (element.getCategoryName().equals("Documents") && category.getName().equals("Documents")) {
                            // Documents, reports and AMIT variable tables dropped within the same
                            // project are accepted, but paste changes nothing.
                            return new PasteType() {

                                @Override
                                public final Transferable paste() {
                                    return null;
                                }
                            };
                        } else if (element.getCategoryName().equals("Reports") && category.getName().equals("Reports")) {
                            return new PasteType() {

                                @Override
                                public final Transferable paste() {
                                    return null;
                                }
                            };
                        } else if (element.getCategoryName().equals("Variables Tables")&&category.getName().equals("Variables Tables")&&element.getProjectData().settings.myDESIGNER_OEMVersion.equals("AMIT")) {
                            return new PasteType() {

                                @Override
                                public final Transferable paste() {
                                    return null;
                                }
                            };
                        }
                    }
                } catch (Exception E) { data.printStackTrace(E); }
            }
        }
        // No node, no matching case, or an exception caught above all end here and refuse the
        // drop.
        return null;
    }
}
