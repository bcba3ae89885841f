/*
 * Represents one element of a project category in the NetBeans explorer tree and answers
 * everything the tree asks of it: context menu, double-click action, cookies for toolbar actions,
 * drops and the property sheet. Each answer is chosen by the element's category name and, for
 * script folders, by the element's own name. Unless the project is of type
 * ProjectData.TypeProject, all of these fall back to the AbstractNode defaults. Each sheet setting
 * is a property whose Row editor builds one Cell component on first use, and the Cell's listener
 * writes the edited value back through obj. The sound rows share the node's playLabel, so the play
 * button keeps its state when the cell is rebuilt.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.action.AddAggregateDatalogAction;
import org.renvimex.myscadaproject.action.AddDatalogAction;
import org.renvimex.myscadaproject.action.AddLayoutAction;
import org.renvimex.myscadaproject.action.AddRecipeAction;
import org.renvimex.myscadaproject.action.AddRunninghoursAction;
import org.renvimex.myscadaproject.action.AddScriptAction;
import org.renvimex.myscadaproject.action.AddScriptVariableAction;
import org.renvimex.myscadaproject.action.AddTimelineAction;
import org.renvimex.myscadaproject.action.AddTrendAdvAction;
import org.renvimex.myscadaproject.action.AddViewAction;
import org.renvimex.myscadaproject.action.CopyRunninghoursAction;
import org.renvimex.myscadaproject.action.CopyTimelineAction;
import org.renvimex.myscadaproject.action.DeleteAggregateDatalogAction;
import org.renvimex.myscadaproject.action.ImportDocAction;
import org.renvimex.myscadaproject.action.ImportScriptAction;
import org.renvimex.myscadaproject.action.ImportSoundAction;
import org.renvimex.myscadaproject.action.NewReportAction;
import org.renvimex.myscadaproject.action.OpenReportAction;
import org.renvimex.myscadaproject.action.OpenViewScriptAction;
import org.renvimex.myscadaproject.action.PrepareDebugScriptAction;
import org.renvimex.myscadaproject.action.PrintViewAction;
import org.renvimex.myscadaproject.action.PythonGenerateAction;
import org.renvimex.myscadaproject.action.PythonSettingAction;
import org.renvimex.myscadaproject.cookie.AddAggregateDatalogCookie;
import org.renvimex.myscadaproject.cookie.AddDatalogCookie;
import org.renvimex.myscadaproject.cookie.AddLayoutCookie;
import org.renvimex.myscadaproject.cookie.AddRecipeCookie;
import org.renvimex.myscadaproject.cookie.AddRunninghoursCookie;
import org.renvimex.myscadaproject.cookie.AddScriptCookie;
import org.renvimex.myscadaproject.cookie.AddScriptVariableCookie;
import org.renvimex.myscadaproject.cookie.AddTimelineCookie;
import org.renvimex.myscadaproject.cookie.AddTrendAdvCookie;
import org.renvimex.myscadaproject.cookie.AddViewCookie;
import org.renvimex.myscadaproject.cookie.CopyRunninghoursCookie;
import org.renvimex.myscadaproject.cookie.CopyTimelineCookie;
import org.renvimex.myscadaproject.cookie.DeleteAggregateDatalogCookie;
import org.renvimex.myscadaproject.cookie.ImportDocCookie;
import org.renvimex.myscadaproject.cookie.ImportScriptCookie;
import org.renvimex.myscadaproject.cookie.ImportSoundCookie;
import org.renvimex.myscadaproject.cookie.NewReportCookie;
import org.renvimex.myscadaproject.cookie.OpenReportCookie;
import org.renvimex.myscadaproject.cookie.OpenViewCookie;
import org.renvimex.myscadaproject.cookie.PrepareDebugCookie;
import org.renvimex.myscadaproject.cookie.PrintViewCookie;
import org.renvimex.myscadaproject.cookie.PythonCookie;
import org.renvimex.myscadaproject.treeObjects.elementObj;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.renvimex.myscadaproject.xls.ExportImportDialog;
import org.openide.windows.WindowManager;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.datatransfer.PasteType;

/**
 * Tree node of one element of a category: a view, a layout, a data-log, a recipe, a script
 * folder ... Its context menu holds the element's commands followed by the category's add/import
 * commands.
 */
public class ElementNode extends AbstractNode {

    /**
     * Besides labels, it holds the ELEMENT- keys that the Scripts branches build from the element
     * name. A Timed or UserFiles element therefore needs such a key, or getString throws
     * MissingResourceException.
     */
    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    public Element element;
    /**
     * Wraps the same element. The sheet's settings, the copy cookies and sound playback all go
     * through it. getDropType reads element from other ElementNodes directly.
     */
    public elementObj obj;

    public ElementNode(Element element) {
        // Leaf elements have no children; any other element lists its parts through PartChildren.
        super(element.getIsLeaf() ? Children.LEAF : new PartChildren(element));
        this.element = element;
        this.obj = new elementObj(element);
        setName(element.getName());
        setDisplayName(element.getName());
        setIconBaseWithExtension(element.getIcon());
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    public void refreshCookies() {
        // The answers of getCookie depend on the project type, category and name, so listeners are
        // told to ask again.
        fireCookieChange();
    }

    public void refreshMe() {
        // The sheet is rebuilt from scratch so that, for example, a language added to the project
        // gets its name and description rows. The cookie change follows so that context actions
        // are re-evaluated too.
        setSheet(createSheet());
        refreshCookies();
    }

    /** The element's own commands and the category's add commands, or null for none. */
    private Action[] elementActions() {
        // In a NetBeans node's action array a null entry is a menu separator. Each array here ends
        // with one so the inherited actions appended by getActions stay apart.
        String cat = element.getCategoryName();
        if (cat.equals("Views")) {
            return new Action[]{
                new OpenViewScriptAction(new OpenViewCookie(element.getProject(), element.getName())),
                new PrintViewAction(new PrintViewCookie(element.getProject(), element.getName())),
                null,
                new AddViewAction(new AddViewCookie(element.getProject(), true)), null};
        } else if (cat.equals("Layouts")) {
            return new Action[]{new AddLayoutAction(new AddLayoutCookie(element.getProject())), null};
        } else if (cat.equals("Documents")) {
            return new Action[]{new ImportDocAction(new ImportDocCookie(element.getProject())), null};
        } else if (cat.equals("Reports")) {
            return new Action[]{
                new OpenReportAction(new OpenReportCookie(element.getProject(), element.getName())), null,
                new NewReportAction(new NewReportCookie(element.getProject())), null};
        } else if (cat.equals("Recipes")) {
            // xls holds the export action at index 0 and the import action at index 1, as
            // xlsActions builds them.
            Action[] xls = xlsActions(ExportImportDialog.Type_Recipe, element.getName(), false);
            return new Action[]{new AddRecipeAction(new AddRecipeCookie(element.getProject())), null, xls[0], xls[1], null};
        } else if (cat.equals("Timeline")) {
            return new Action[]{
                new CopyTimelineAction(new CopyTimelineCookie(obj)), null,
                new AddTimelineAction(new AddTimelineCookie(element.getProject())), null};
        } else if (cat.equals("Runninghours")) {
            return new Action[]{
                new CopyRunninghoursAction(new CopyRunninghoursCookie(obj)), null,
                new AddRunninghoursAction(new AddRunninghoursCookie(element.getProject())), null};
        } else if (cat.equals("AdvancedTrends")) {
            Action[] xls = xlsActions(ExportImportDialog.Type_Trend, element.getName(), false);
            return new Action[]{new AddTrendAdvAction(new AddTrendAdvCookie(element.getProject(), true)), null, xls[0], xls[1], null};
        } else if (cat.equals("Datalogs")) {
            Action[] xls = xlsActions(ExportImportDialog.Type_Datalog, element.getName(), false);
            return new Action[]{new AddDatalogAction(new AddDatalogCookie(element.getProject(), false)), null, xls[0], xls[1], null};
        } else if (cat.equals("Aggregate")) {
            return new Action[]{
                new DeleteAggregateDatalogAction(new DeleteAggregateDatalogCookie(element.getProject(), element.getName())), null,
                new AddAggregateDatalogAction(new AddAggregateDatalogCookie(element.getProject())), null};
        } else if (cat.equals("Sounds")) {
            return new Action[]{new ImportSoundAction(new ImportSoundCookie(element.getProject())), null};
        } else if (cat.equals("Scripts")) {
            // Within Scripts only the folders named here get commands. Any other script element
            // falls through to null and shows just the inherited menu.
            if (element.getName().equals("Timed") || element.getName().equals("UserFiles")) {
                // The localised script type goes to the add and debug cookies. The import cookie
                // only gets the raw element name.
                String typeLoc = bundle.getString("ELEMENT-" + element.getName());
                return new Action[]{
                    new AddScriptAction(new AddScriptCookie(element.getProject(), element.getName(), "", "", "", typeLoc)),
                    new ImportScriptAction(new ImportScriptCookie(element.getProject(), element.getName(), "", "", "")),
                    null,
                    new PrepareDebugScriptAction(new PrepareDebugCookie(element.getProject(), typeLoc)), null};
            } else if (element.getName().equals("Python")) {
                return new Action[]{
                    new PythonSettingAction(new PythonCookie(element.getProject())),
                    new PythonGenerateAction(new PythonCookie(element.getProject())), null};
            } else if (element.getName().equals("Script Variables Tables")) {
                // The empty name makes the export cover every script variables table rather than
                // this element alone.
                Action[] xls = xlsActions(ExportImportDialog.Type_ScriptVariable, "", false);
                return new Action[]{new AddScriptVariableAction(new AddScriptVariableCookie(element.getProject(), true)), null, xls[0], xls[1], null};
            }
        }
        // Categories not handled above, and script elements with other names, add nothing to the
        // menu.
        return null;
    }

    /** Export of the item (all items of its kind when the name is empty) to an Excel file, and its import. */
    private Action[] xlsActions(final int type, final String name, final boolean table) {
        // Callers take export from index 0 and import from index 1, so the loop order matters.
        Action[] ret = new Action[2];
        for (int i = 0; i < 2; i++) {
            // Copied into a final local so each anonymous action keeps its own direction. The loop
            // variable i cannot be captured by the inner class.
            final boolean export = i == 0;
            ret[i] = new AbstractAction(bundle.getString(export ? "EXPORT-XLS" : "IMPORT-XLS")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // type, export, name and table are handed to the dialog unchanged. The dialog
                    // is centred on the main window before it is shown.
                    ExportImportDialog dialog = new ExportImportDialog(WindowManager.getDefault().getMainWindow(), true, type, export, element.getProject(), name, table);
                    dialog.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
                    dialog.setVisible(true);
                }
            };
        }
        return ret;
    }

    @Override
    public Action[] getActions(boolean context) {
        // The inherited actions go after the element's own actions.
        Action[] act = super.getActions(context);
        // Projects of other types show only the inherited menu.
        if (element.getProject().getType() != ProjectData.TypeProject) {
            return act;
        }
        Action[] nx = elementActions();
        if (nx == null) {
            return act;
        }
        // For example, 5 element entries and 3 inherited ones give an array of 8, with the element
        // entries at 0 to 4 and the inherited ones at 5 to 7.
        Action[] result = new Action[nx.length + act.length];
        System.arraycopy(nx, 0, result, 0, nx.length);
        System.arraycopy(act, 0, result, nx.length, act.length);
        return result;
    }

    @Override
    public Action getPreferredAction() {
        // Double-clicking a view opens it. The element is held in a final local so the anonymous
        // action can use it.
        if (element.getProject().getType() == ProjectData.TypeProject && element.getCategoryName().equals("Views")) {
            final Element view = element;
            return new AbstractAction(view.getName()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new Utility().openView(view.getProject(), view.getName());
                }
            };
        }
        // Reports open through the same action the context menu offers.
        if (element.getProject().getType() == ProjectData.TypeProject && element.getCategoryName().equals("Reports")) {
            return new OpenReportAction(new OpenReportCookie(element.getProject(), element.getName()));
        }
        // an item of the data categories opens in its window
        final Element item = element;
        final String cat = element.getCategoryName();
        // Only leaf elements of these six categories open a window. A non-leaf element of them
        // falls through to the inherited default action.
        if (element.getProject().getType() == ProjectData.TypeProject && element.getIsLeaf()
                && java.util.Arrays.asList("Datalogs", "Recipes", "Timeline", "Runninghours", "AdvancedTrends", "Aggregate").contains(cat)) {
            return new AbstractAction(item.getName()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Utility utility = new Utility();
                    // The category is tested again when the action runs. Five categories are
                    // matched by name, so the final branch is reached only for AdvancedTrends, the
                    // sixth category in the list.
                    if (cat.equals("Datalogs")) {
                        utility.openDatalog(item.getProject(), item.getName());
                    } else if (cat.equals("Recipes")) {
                        utility.openRecipe(item.getProject(), item.getName());
                    } else if (cat.equals("Timeline")) {
                        utility.openTimeline(item.getProject(), item.getName());
                    } else if (cat.equals("Runninghours")) {
                        utility.openRunninghours(item.getProject(), item.getName());
                    } else if (cat.equals("Aggregate")) {
                        new org.renvimex.editor.svgeditor.scriptDialogs.AggregateDatalogTopComponent(item.getProject(), item.getName()).open();
                    } else {
                        org.renvimex.myscadaproject.trend.TrendAdvTopComponent trend = new org.renvimex.myscadaproject.trend.TrendAdvTopComponent();
                        // The window name is the project name, the file separator, the localised
                        // category label, " - " and the trend name. The trend is then loaded,
                        // opened and made the active window.
                        trend.setName(item.getProject().getName() + java.io.File.separator + bundle.getString("CATEGORY-AdvancedTrends") + " - " + item.getName());
                        trend.showTrend(item.getProject(), item.getName());
                        trend.open();
                        trend.requestActive();
                    }
                }
            };
        }
        return super.getPreferredAction();
    }

    /** The cookies that the toolbars' context actions look for on the selected element. */
    @Override
    public Node.Cookie getCookie(Class type) {
        // Each call builds a new cookie, so two calls never return the same object. The tests run
        // top to bottom, and the first one whose type and condition match decides the answer.
        if (element.getProject().getType() == ProjectData.TypeProject) {
            String cat = element.getCategoryName();
            if (type == OpenViewCookie.class && cat.equals("Views")) {
                return new OpenViewCookie(element.getProject(), element.getName());
            } else if (type == PrintViewCookie.class && cat.equals("Views")) {
                return new PrintViewCookie(element.getProject(), element.getName());
            } else if (type == AddViewCookie.class && cat.equals("Views")) {
                return new AddViewCookie(element.getProject(), true);
            } else if (type == AddLayoutCookie.class && cat.equals("Layouts")) {
                return new AddLayoutCookie(element.getProject());
            } else if (type == OpenReportCookie.class && cat.equals("Reports")) {
                return new OpenReportCookie(element.getProject(), element.getName());
            } else if (type == CopyTimelineCookie.class && cat.equals("Timeline")) {
                return new CopyTimelineCookie(obj);
            } else if (type == CopyRunninghoursCookie.class && cat.equals("Runninghours")) {
                return new CopyRunninghoursCookie(obj);
            } else if (type == DeleteAggregateDatalogCookie.class && cat.equals("Aggregate")) {
                return new DeleteAggregateDatalogCookie(element.getProject(), element.getName());
            } else if (type == AddDatalogCookie.class && cat.equals("Datalogs")) {
                return new AddDatalogCookie(element.getProject(), false);
            } else if (type == PythonCookie.class && element.getName().equals("Python")) {
                return new PythonCookie(element.getProject());
            } else if (type == AddScriptCookie.class && (element.getName().equals("Timed") || element.getName().equals("UserFiles"))) {
                return new AddScriptCookie(element.getProject(), element.getName(), "", "", "", bundle.getString("ELEMENT-" + element.getName()));
            } else if (type == ImportScriptCookie.class && (element.getName().equals("Timed") || element.getName().equals("UserFiles"))) {
                return new ImportScriptCookie(element.getProject(), element.getName(), "", "", "");
            } else if (type == PrepareDebugCookie.class && (element.getName().equals("Timed") || element.getName().equals("UserFiles"))) {
                return new PrepareDebugCookie(element.getProject(), bundle.getString("ELEMENT-" + element.getName()));
            } else if (type == AddScriptVariableCookie.class && element.getName().equals("Script Variables Tables")) {
                return new AddScriptVariableCookie(element.getProject(), true);
            } else if (type == NewReportCookie.class && cat.equals("Reports")) {
                return new NewReportCookie(element.getProject());
            } else if (type == AddRecipeCookie.class && cat.equals("Recipes")) {
                return new AddRecipeCookie(element.getProject());
            } else if (type == AddTimelineCookie.class && cat.equals("Timeline")) {
                return new AddTimelineCookie(element.getProject());
            } else if (type == AddRunninghoursCookie.class && cat.equals("Runninghours")) {
                return new AddRunninghoursCookie(element.getProject());
            } else if (type == AddTrendAdvCookie.class && cat.equals("AdvancedTrends")) {
                return new AddTrendAdvCookie(element.getProject(), true);
            } else if (type == AddAggregateDatalogCookie.class && cat.equals("Aggregate")) {
                return new AddAggregateDatalogCookie(element.getProject());
            } else if (type == ImportDocCookie.class && cat.equals("Documents")) {
                return new ImportDocCookie(element.getProject());
            } else if (type == ImportSoundCookie.class && cat.equals("Sounds")) {
                return new ImportSoundCookie(element.getProject());
            }
        }
        // Types not matched above, and every type when the project is of another type, are left to
        // AbstractNode.
        return super.getCookie(type);
    }

    /**
     * Drag and drop onto an element: an element of the same kind from this project is moved next
     * to this one, one from another project is copied into this project; layout views and
     * variables tables of another project are copied too.
     */
    @Override
    public PasteType getDropType(Transferable transferable, int action, int index) {
        // Only a node carried for copy or move is considered. Anything else, or a target outside a
        // full project, refuses the drop by returning null.
        Node dragged = NodeTransfer.node(transferable, NodeTransfer.DND_COPY_OR_MOVE);
        if (dragged == null || element.getProject().getType() != ProjectData.TypeProject) {
            return null;
        }
        try {
            if (dragged instanceof ElementNode) {
                Element el = ((ElementNode) dragged).element;
                // Compares object identity: both elements must share the very same project object.
                // That decides between the in-project and the cross-project paste type below.
                boolean same = el.getProject() == element.getProject();
                // A drop is accepted only between elements of the same category, and only when the
                // dragged element comes from a full project.
                if (!el.getCategoryName().equals(element.getCategoryName()) || el.getProject().getType() != ProjectData.TypeProject) {
                    return null;
                }
                // Views, advanced trends, datalogs and aggregates have one paste type for each
                // case. Layouts and documents are accepted only from another project. The
                // documents paste type, like the same-project trend one, receives the dragged node
                // instead of its element. Other categories refuse the drop.
                switch (el.getCategoryName()) {
                    case "Views":
                        return same ? new ElementNode$4(this, action, el) : new ElementNode$3(this, action, el);
                    case "Layouts":
                        return same ? null : new ElementNode$6(this, action, el);
                    case "Documents":
                        return same ? null : new ElementNode$17(this, action, dragged);
                    case "AdvancedTrends":
                        return same ? new ElementNode$18(this, action, dragged) : new ElementNode$20(this, action, el);
                    case "Datalogs":
                        return same ? new ElementNode$22(this, action, el) : new ElementNode$21(this, action, el);
                    case "Aggregate":
                        return same ? new ElementNode$25(this, action, el) : new ElementNode$23(this, action, el);
                    default:
                        return null;
                }
            } else if (dragged instanceof PartNode) {
                Part part = ((PartNode) dragged).part;
                // A part is never dropped onto an element of its own project.
                if (part.getProject() == element.getProject()) {
                    return null;
                }
                // Layouts are matched by category, while the two kinds of variables table are
                // matched by element name on both sides.
                if (part.getCategoryName().equals("Layouts") && element.getCategoryName().equals("Layouts")) {
                    return new ElementNode$30(this, action, part);
                } else if (part.getElementName().equals("Script Variables Tables") && element.getName().equals("Script Variables Tables")) {
                    return new ElementNode$31(this, action, part);
                } else if (part.getElementName().equals("PLC Variables Tables") && element.getName().equals("PLC Variables Tables")) {
                    return new ElementNode$32(this, action, part);
                }
            }
        } catch (Exception ex) {
            // Any exception while choosing a paste type is logged through data, and the drop is
            // then refused.
            data.printStackTrace(ex);
        }
        return null;
    }

    /**
     * The settings of views, layouts, recipes, advanced trends and sounds; views and advanced
     * trends also show their name and description in each language of the project.
     */
    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        String cat = element.getCategoryName();
        // Other project types get the default sheet without any settings.
        if (element.getProject().getType() != ProjectData.TypeProject) {
            return sheet;
        }
        Sheet.Set props = Sheet.createPropertiesSet();
        if (cat.equals("Views")) {
            // The rows appear in this order. The two ViewLayoutSection rows are the normal layout
            // (false) and the mobile one (true).
            props.put(new Node.Property<?>[]{new ConnSection(), new RefreshSection(), new RepeatRateSection(), new ZoomSection(), new ViewAccess(), new WriteAccessSection(),
                new ViewLayoutSection(false), new ViewLayoutSection(true)});
        } else if (cat.equals("Layouts") && element.getIsLeaf()) {
            props.put(new Node.Property<?>[]{new LayoutSection("left", bundle.getString("LAYOUT-LEFT")), new LayoutSection("right", bundle.getString("LAYOUT-RIGHT")),
                new LayoutSection("top", bundle.getString("LAYOUT-TOP")), new LayoutSection("bottom", bundle.getString("LAYOUT-BOTTOM"))});
        } else if (cat.equals("Recipes")) {
            props.put(new Node.Property<?>[]{new RecipeViewAccessSection(), new WriteAccessSection(), new WriteItemAccessSection(), new ShowEditsAccessSection(), new EditAccessSection(), new ExportAccessSection(),
                new FromPlcSection(), new RecipeKeySection(), new TextScaleSection()});
        } else if (cat.equals("Datalogs") && element.getIsLeaf()) {
            props.put(new ConnSection());
        } else if (cat.equals("AdvancedTrends")) {
            props.put(new ViewAccess());
        } else if (cat.equals("Sounds")) {
            props.put(new PlaySection());
        }
        // props carries the standard properties name, so put replaces the empty set from
        // createDefault instead of adding a second one. Categories not handled above end up with
        // just that empty set.
        sheet.put(props);
        // Only views and advanced trends get the languages set.
        if (!(cat.equals("Views") || cat.equals("AdvancedTrends"))) {
            return sheet;
        }
        ProjectData pd = element.getProjectData();
        Sheet.Set set = Sheet.createPropertiesSet();
        set.setName("languages");
        set.setDisplayName(bundle.getString("LANGUAGES"));
        // Each language key adds two rows. For keys cs and en these are langNamecs, langDesccs,
        // langNameen and langDescen. The row class depends on whether the element is a view or an
        // advanced trend.
        for (String lang : pd.translations.keySet()) {
            Node.Property<String> name = cat.equals("Views")
                    ? new ElementNode$24(this, "langName" + lang, String.class, bundle.getString("NAME") + " (" + lang + ")", bundle.getString("NAME"), pd)
                    : new ElementNode$27(this, "langName" + lang, String.class, bundle.getString("NAME") + " (" + lang + ")", bundle.getString("NAME"), pd);
            // The language code also travels with the property as its langName attribute, and
            // likewise as langDesc below.
            name.setValue("langName", lang);
            set.put(name);
            Node.Property<String> desc = cat.equals("Views")
                    ? new ElementNode$26(this, "langDesc" + lang, String.class, bundle.getString("DESCRIPTION") + " (" + lang + ")", bundle.getString("DESCRIPTION"), pd)
                    : new ElementNode$28(this, "langDesc" + lang, String.class, bundle.getString("DESCRIPTION") + " (" + lang + ")", bundle.getString("DESCRIPTION"), pd);
            desc.setValue("langDesc", lang);
            set.put(desc);
        }
        sheet.put(set);
        return sheet;
    }

    //---------------------------------------------------------------- settings in the property sheet
    /** Access levels: "" (no limit) and 0..9. */
    private static final String[] ACCESS = {"", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * The values are kept as text because the combo cells show and store strings.
     */
    private static final String[] REFRESH = {"100", "250", "500", "1000", "2000", "5000", "10000"};
    /**
     * Unlike REFRESH, this list also offers 0.
     */
    private static final String[] REPEAT = {"0", "100", "250", "500", "1000", "2000", "5000", "10000"};
    /**
     * As in ACCESS, the empty first entry lets the setting be cleared. Because the zoom box is
     * editable, other values can also be typed.
     */
    private static final String[] ZOOM = {"", "50", "75", "100", "150", "200"};

    /** Label of the play button of a sound: PLAY, or STOP while the sound plays. */
    String playLabel = bundle.getString("PLAY");

    /** The play button went from label from to label to elsewhere: the sheet shows the new label. */
    void updatePlayButton(String property, String from, String to) {
        // Only a change away from the label currently shown is applied. A stale from, such as STOP
        // when the label is already PLAY, is ignored, so the label is not flipped twice.
        if (from.equals(playLabel)) {
            playLabel = to;
            // The change event makes the sheet repaint the row named property with the new label.
            firePropertyChange(property, from, to);
        }
    }

    /** "" and the names of the project's layout views, connections or this recipe's items. */
    private String[] choices(String what) {
        ProjectData pd = element.getProjectData();
        List<String> list = new ArrayList<String>();
        // The leading empty entry lets every combo built from these choices clear its setting.
        list.add("");
        if (what.equals("layoutViews")) {
            for (ProjectData.obrazovka o : pd.layoutObr) {
                list.add(o.name);
            }
        } else if (what.equals("layouts")) {
            // layouts.list holds plain Objects, hence the cast to Layout for each name.
            for (Object l : pd.layouts.list) {
                list.add(((org.renvimex.datamodule.layouts.Layout) l).name);
            }
        } else if (what.equals("connections")) {
            for (ProjectData.spojeniAll c : pd.getSpojeNonHide()) {
                // Connections are listed by their alias.
                list.add(c.getAlias());
            }
        } else {
            // Any other value of what, such as recipeItems, lists the items of the recipe whose
            // name equals this element's name.
            for (ProjectData.recipeItem item : pd.recipes.get(pd.recipesIndex(element.getName())).items) {
                list.add(item.name);
            }
        }
        return list.toArray(new String[0]);
    }

    /** Property editor of a setting; its in-place editor (the cell) is made once. */
    abstract class SheetRow<S> extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {
        final S section;
        private InplaceEditor cell;
        SheetRow(S section) { this.section = section; }
        abstract InplaceEditor newCell();
        /**
         * Registering this row as the factory makes the sheet use getInplaceEditor instead of its
         * own text editor.
         */
        @Override public void attachEnv(PropertyEnv env) { env.registerInplaceEditorFactory(this); }
        @Override public boolean supportsCustomEditor() { return false; }
        @Override
        public InplaceEditor getInplaceEditor() {
            // The cell is built on first use and then reused. Its component and its listener are
            // therefore made only once per Row object.
            if (cell == null) {
                cell = newCell();
            }
            return cell;
        }
    }

    /** In-place editor of a setting; the listener on its component writes the value into the element. */
    abstract class SheetCell<R> implements InplaceEditor {
        final R row;
        private PropertyEditor editor;
        private PropertyModel model;
        SheetCell(R row) { this.row = row; }
        /**
         * connect stores the editor, and reset then loads the current value into the component.
         */
        @Override public void connect(PropertyEditor pe, PropertyEnv env) { editor = pe; reset(); }
        @Override public void clear() { editor = null; model = null; }
        /**
         * No text entry is offered; the component handles all input itself.
         */
        @Override public boolean supportsTextEntry() { return false; }
        @Override public KeyStroke[] getKeyStrokes() { return new KeyStroke[0]; }
        @Override public PropertyEditor getPropertyEditor() { return editor; }
        @Override public PropertyModel getPropertyModel() { return model; }
        @Override public void setPropertyModel(PropertyModel propertyModel) { model = propertyModel; }
        /**
         * A click on the component, or on anything inside it, counts as part of the editor.
         */
        @Override public boolean isKnownComponent(Component c) { return c == getComponent() || getComponent().isAncestorOf(c); }
        /**
         * The sheet's action listeners are not kept. The value is written by the component's own
         * listener instead.
         */
        @Override public void addActionListener(ActionListener actionListener) { }
        @Override public void removeActionListener(ActionListener actionListener) { }
    }

    /** A setting of the element chosen from a list: items gives the list, get and set the element's value. */
    abstract class ComboSection extends PropertySupport.ReadWrite<String> {
        private final Supplier<String[]> items;
        private final Supplier<String> get;
        private final Consumer<String> set;
        ComboSection(String name, String displayName, Supplier<String[]> items, Supplier<String> get, Consumer<String> set) {
            // The display name also serves as the short description.
            super(name, String.class, displayName, displayName);
            this.items = items;
            this.get = get;
            this.set = set;
        }
        /**
         * The supplier runs on every call, so the choices reflect the project as it is when the
         * cell resets.
         */
        String[] items() { return items.get(); }
        @Override public String getValue() { return get.get(); }
        @Override public void setValue(String value) { set.accept(value); }
    }

    /** Combo box of the section's choices with the current value selected. */
    abstract class ComboCell<R extends SheetRow<? extends ComboSection>> extends SheetCell<R> {
        final JComboBox<String> combo = new JComboBox<String>();
        /**
         * Up to 20 entries show before the list scrolls, so all 11 ACCESS levels fit.
         */
        ComboCell(R row) { super(row); combo.setMaximumRowCount(20); }
        @Override public JComponent getComponent() { return combo; }
        @Override public Object getValue() { return combo.getSelectedItem(); }
        @Override public void setValue(Object value) { combo.setSelectedItem(value); }
        /** A new model does not fire the combo's listeners, so showing the value stores nothing. */
        @Override
        public void reset() {
            DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(row.section.items());
            // The value shown comes from the property editor attached in connect. If it is not one
            // of the choices, the model still keeps it as the selected item.
            model.setSelectedItem(getPropertyEditor().getValue());
            combo.setModel(model);
        }
    }

    /** The layout view shown in one part (layoutPath: left, right, top, bottom) of a layout. */
    final class LayoutSection extends ComboSection {
        final String layoutPath;
        LayoutSection(final String layoutPath, String displayName) {
            // The property name is layout- followed by the part, for example layout-left. The
            // getter and the setter both pass that part to obj.
            super("layout-" + layoutPath, displayName, () -> choices("layoutViews"), () -> obj.getLayout(layoutPath), v -> obj.setLayout(v, layoutPath));
            this.layoutPath = layoutPath;
        }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<LayoutSection> {
            Row() { super(LayoutSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                /**
                 * The selection is handled by ElementNode$7, which is given the row and obj.
                 */
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$7(this, row, obj)); }
            }
        }
    }

    /** The layout that frames the view on the device (mobile: in the mobile download). */
    final class ViewLayoutSection extends ComboSection {
        ViewLayoutSection(final boolean mobile) {
            // mobile chooses both the property name (layoutMobile or layout) and which of the
            // view's two layouts obj reads and writes.
            super(mobile ? "layoutMobile" : "layout", bundle.getString(mobile ? "LAYOUT-MOBILE" : "LAYOUT"), () -> choices("layouts"),
                    () -> obj.getViewLayout(mobile), v -> obj.setViewLayout(v, mobile));
        }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<ViewLayoutSection> {
            Row() { super(ViewLayoutSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                /**
                 * Every selection is passed straight to the section's setter, which stores it
                 * through obj.
                 */
                Cell() { super(Row.this); combo.addActionListener(e -> row.section.setValue(String.valueOf(combo.getSelectedItem()))); }
            }
        }
    }

    /** Plays the sound; the button shows PLAY or STOP. */
    final class PlaySection extends PropertySupport.ReadWrite<String> {
        /**
         * Lets the nested Cell reach the node's shared playLabel.
         */
        final ElementNode owner = ElementNode.this;
        PlaySection() { super("play", String.class, bundle.getString("SOUND"), bundle.getString("SOUND")); }
        /**
         * The value is the node's shared label, not anything read from obj.
         */
        @Override public String getValue() { return owner.playLabel; }
        @Override public void setValue(String label) { owner.playLabel = label; }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<PlaySection> {
            Row() { super(PlaySection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends SheetCell<Row> {
                final JButton playButton = new JButton();
                Cell() {
                    super(Row.this);
                    playButton.addActionListener(new ElementNode$8(this, row));
                    // Clicks are handled by ElementNode$8 and focus changes by ElementNode$9; only
                    // the focus handler is given obj.
                    playButton.addFocusListener(new ElementNode$9(this, row, obj));
                }
                @Override public JComponent getComponent() { return playButton; }
                /**
                 * reset shows the shared label, so a rebuilt cell keeps showing PLAY or STOP.
                 */
                @Override public void reset() { playButton.setText(owner.playLabel); }
                @Override public Object getValue() { return playButton.getText(); }
                /** Called with the button after a click: its new label STOP starts the sound, PLAY stops it. */
                @Override
                public void setValue(Object button) {
                    owner.playLabel = playButton.getText();
                    // Only the exact localised STOP text starts playback. Any other label, PLAY
                    // included, stops it.
                    if (owner.playLabel.equals(bundle.getString("STOP"))) {
                        obj.startPlay();
                    } else {
                        obj.stopPlay();
                    }
                }
            }
        }
    }

    /** The recipe's text scale in percent. */
    final class TextScaleSection extends PropertySupport.ReadWrite<Integer> {
        TextScaleSection() { super("textScale", Integer.class, bundle.getString("TEXT-SCALE"), bundle.getString("TEXT-SCALE")); }
        @Override public Integer getValue() { return obj.getRecipeTextScale(); }
        @Override public void setValue(Integer value) { obj.setRecipeTextScale(value); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<TextScaleSection> {
            Row() { super(TextScaleSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends SheetCell<Row> {
                /**
                 * The spinner starts at 100 and steps by 10 between 1 and 10000 percent. reset
                 * then replaces the start value with the recipe's own scale.
                 */
                final JSpinner spinner = new JSpinner(new SpinnerNumberModel(100, 1, 10000, 10));
                Cell() { super(Row.this); spinner.addChangeListener(new ElementNode$13(this, row, obj)); }
                @Override public JComponent getComponent() { return spinner; }
                /**
                 * SpinnerNumberModel takes only numbers, so a value that is not a Number, such as
                 * null, makes setValue throw IllegalArgumentException.
                 */
                @Override public void reset() { spinner.setValue(getPropertyEditor().getValue()); }
                @Override public Object getValue() { return spinner.getValue(); }
                @Override public void setValue(Object value) { spinner.setValue(value); }
            }
        }
    }

    /** Who may see the view or the advanced trend. */
    final class ViewAccess extends ComboSection {
        /**
         * Uses the same property name, viewAccess, and the same obj accessors as
         * RecipeViewAccessSection. ViewAccess appears only for views and advanced trends, and the
         * recipe one only for recipes, so they never meet in one sheet.
         */
        ViewAccess() { super("viewAccess", bundle.getString("'-VIEW-ACCESS"), () -> ACCESS, obj::getViewAccess, obj::setViewAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<ViewAccess> {
            Row() { super(ViewAccess.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$33(this, row, obj)); }
            }
        }
    }

    /** The view's default connection. */
    final class ConnSection extends ComboSection {
        /**
         * The choices are rebuilt from the project's connections each time the cell resets.
         */
        ConnSection() { super("conn", bundle.getString("CONNECTION"), () -> choices("connections"), obj::getConn, obj::setConn); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<ConnSection> {
            Row() { super(ConnSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$34(this, row, obj)); }
            }
        }
    }

    /** The view's zoom when it opens; the box also takes a typed value. */
    final class ZoomSection extends ComboSection {
        ZoomSection() { super("defZoom", bundle.getString("DEFAULT-ZOOM"), () -> ZOOM, obj::getDefZoom, obj::setDefZoom); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<ZoomSection> {
            Row() { super(ZoomSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                /**
                 * Editable, so a typed zoom that is not in ZOOM, such as 125, also reaches the
                 * listener.
                 */
                Cell() { super(Row.this); combo.setEditable(true); combo.addActionListener(new ElementNode$35(this, row, obj)); }
            }
        }
    }

    /** Who may edit the recipe's data sets. */
    final class EditAccessSection extends ComboSection {
        EditAccessSection() { super("editAccess", bundle.getString("EDIT-ACCESS"), () -> ACCESS, obj::getEditAccess, obj::setEditAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<EditAccessSection> {
            Row() { super(EditAccessSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$36(this, row, obj)); }
            }
        }
    }

    /** Who may export the recipe. */
    final class ExportAccessSection extends ComboSection {
        ExportAccessSection() { super("exportAccess", bundle.getString("EXPORT-ACCESS"), () -> ACCESS, obj::getExportAccess, obj::setExportAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<ExportAccessSection> {
            Row() { super(ExportAccessSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$37(this, row, obj)); }
            }
        }
    }

    /** Who may read the recipe's values from the PLC. */
    final class FromPlcSection extends ComboSection {
        FromPlcSection() { super("fromPlcAccess", bundle.getString("FROM-PLC-ACCESS"), () -> ACCESS, obj::getFromPlcAccess, obj::setFromPlcAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<FromPlcSection> {
            Row() { super(FromPlcSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$39(this, row, obj)); }
            }
        }
    }

    /** The recipe item that keys the recipe's data sets. */
    final class RecipeKeySection extends ComboSection {
        /**
         * The choices come from this recipe's items, with an empty entry first, rather than from a
         * fixed list.
         */
        RecipeKeySection() { super("keyForData", bundle.getString("KEY-FOR-DATA"), () -> choices("recipeItems"), obj::getRecipeKeyForData, obj::setRecipeKeyForData); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<RecipeKeySection> {
            Row() { super(RecipeKeySection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$41(this, row, obj)); }
            }
        }
    }

    /** The view's refresh time in ms. */
    final class RefreshSection extends ComboSection {
        RefreshSection() { super("refresh", bundle.getString("REFRESH"), () -> REFRESH, obj::getRefr, obj::setRefr); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<RefreshSection> {
            Row() { super(RefreshSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$10(this, row, obj)); }
            }
        }
    }

    /** The view's minimal repeat rate in ms. */
    final class RepeatRateSection extends ComboSection {
        /**
         * The property name repeateRate and the key RepeateRate are used exactly as written; the
         * sheet and the bundle look them up by these strings.
         */
        RepeatRateSection() { super("repeateRate", bundle.getString("RepeateRate"), () -> REPEAT, obj::getRepeateRate, obj::setRepeateRate); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<RepeatRateSection> {
            Row() { super(RepeatRateSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$11(this, row, obj)); }
            }
        }
    }

    /** Who may see the edits of the recipe. */
    final class ShowEditsAccessSection extends ComboSection {
        ShowEditsAccessSection() { super("showEditsAccess", bundle.getString("SHOW-EDITS-ACCESS"), () -> ACCESS, obj::getShowEditsAccess, obj::setShowEditsAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<ShowEditsAccessSection> {
            Row() { super(ShowEditsAccessSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$12(this, row, obj)); }
            }
        }
    }

    /** Who may see the recipe. */
    final class RecipeViewAccessSection extends ComboSection {
        RecipeViewAccessSection() { super("viewAccess", bundle.getString("'-VIEW-ACCESS"), () -> ACCESS, obj::getViewAccess, obj::setViewAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<RecipeViewAccessSection> {
            Row() { super(RecipeViewAccessSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$14(this, row, obj)); }
            }
        }
    }

    /** Who may write the view's values or write the recipe to the PLC. */
    final class WriteAccessSection extends ComboSection {
        /**
         * Appears in both the view sheet and the recipe sheet, with the same obj accessors in
         * each.
         */
        WriteAccessSection() { super("writeAccess", bundle.getString("WRITE-ACCESS"), () -> ACCESS, obj::getWriteAccess, obj::setWriteAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<WriteAccessSection> {
            Row() { super(WriteAccessSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$15(this, row, obj)); }
            }
        }
    }

    /** Who may write single items of the recipe. */
    final class WriteItemAccessSection extends ComboSection {
        /**
         * Like the other access rows, it offers the ACCESS levels, whose empty first entry means
         * no limit.
         */
        WriteItemAccessSection() { super("writeItemAccess", bundle.getString("WRITE-ITEM-ACCESS"), () -> ACCESS, obj::getWriteItemAccess, obj::setWriteItemAccess); }
        @Override public PropertyEditor getPropertyEditor() { return new Row(); }
        final class Row extends SheetRow<WriteItemAccessSection> {
            Row() { super(WriteItemAccessSection.this); }
            @Override InplaceEditor newCell() { return new Cell(); }
            final class Cell extends ComboCell<Row> {
                /**
                 * As in the other combo cells, the listener class is given the row and obj.
                 */
                Cell() { super(Row.this); combo.addActionListener(new ElementNode$16(this, row, obj)); }
            }
        }
    }
}
