package org.renvimex.myscadaproject.node;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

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
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.datatransfer.PasteType;

/**
 * Tree node of one element of a category: a view, a layout, a data-log, a recipe, a script
 * folder ... Its context menu holds the element's commands followed by the category's add/import
 * commands.
 */
public class ElementNode extends AbstractNode {

    final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    public Element element;
    public elementObj obj;

    public ElementNode(Element element) {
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
        fireCookieChange();
    }

    public void refreshMe() {
        setSheet(createSheet());
        refreshCookies();
    }

    /** The element's own commands and the category's add commands, or null for none. */
    private Action[] elementActions() {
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
            return new Action[]{new AddRecipeAction(new AddRecipeCookie(element.getProject())), null};
        } else if (cat.equals("Timeline")) {
            return new Action[]{
                new CopyTimelineAction(new CopyTimelineCookie(obj)), null,
                new AddTimelineAction(new AddTimelineCookie(element.getProject())), null};
        } else if (cat.equals("Runninghours")) {
            return new Action[]{
                new CopyRunninghoursAction(new CopyRunninghoursCookie(obj)), null,
                new AddRunninghoursAction(new AddRunninghoursCookie(element.getProject())), null};
        } else if (cat.equals("AdvancedTrends")) {
            return new Action[]{new AddTrendAdvAction(new AddTrendAdvCookie(element.getProject(), true)), null};
        } else if (cat.equals("Datalogs")) {
            return new Action[]{new AddDatalogAction(new AddDatalogCookie(element.getProject(), false)), null};
        } else if (cat.equals("Aggregate")) {
            return new Action[]{
                new DeleteAggregateDatalogAction(new DeleteAggregateDatalogCookie(element.getProject(), element.getName())), null,
                new AddAggregateDatalogAction(new AddAggregateDatalogCookie(element.getProject())), null};
        } else if (cat.equals("Sounds")) {
            return new Action[]{new ImportSoundAction(new ImportSoundCookie(element.getProject())), null};
        } else if (cat.equals("Scripts")) {
            if (element.getName().equals("Timed") || element.getName().equals("UserFiles")) {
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
                return new Action[]{new AddScriptVariableAction(new AddScriptVariableCookie(element.getProject(), true)), null};
            }
        }
        return null;
    }

    @Override
    public Action[] getActions(boolean context) {
        Action[] act = super.getActions(context);
        if (element.getProject().getType() != ProjectData.TypeProject) {
            return act;
        }
        Action[] nx = elementActions();
        if (nx == null) {
            return act;
        }
        Action[] result = new Action[nx.length + act.length];
        System.arraycopy(nx, 0, result, 0, nx.length);
        System.arraycopy(act, 0, result, nx.length, act.length);
        return result;
    }

    @Override
    public Action getPreferredAction() {
        if (element.getProject().getType() == ProjectData.TypeProject && element.getCategoryName().equals("Views")) {
            final Element view = element;
            return new AbstractAction(view.getName()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new Utility().openView(view.getProject(), view.getName());
                }
            };
        }
        if (element.getProject().getType() == ProjectData.TypeProject && element.getCategoryName().equals("Reports")) {
            return new OpenReportAction(new OpenReportCookie(element.getProject(), element.getName()));
        }
        return super.getPreferredAction();
    }

    /** The cookies that the toolbars' context actions look for on the selected element. */
    @Override
    public Node.Cookie getCookie(Class type) {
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
        return super.getCookie(type);
    }

    /**
     * Drag and drop onto an element: an element of the same kind from this project is moved next
     * to this one, one from another project is copied into this project; layout views and
     * variables tables of another project are copied too.
     */
    @Override
    public PasteType getDropType(Transferable transferable, int action, int index) {
        Node dragged = NodeTransfer.node(transferable, NodeTransfer.DND_COPY_OR_MOVE);
        if (dragged == null || element.getProject().getType() != ProjectData.TypeProject) {
            return null;
        }
        try {
            if (dragged instanceof ElementNode) {
                Element el = ((ElementNode) dragged).element;
                boolean same = el.getProject() == element.getProject();
                if (!el.getCategoryName().equals(element.getCategoryName()) || el.getProject().getType() != ProjectData.TypeProject) {
                    return null;
                }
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
                if (part.getProject() == element.getProject()) {
                    return null;
                }
                if (part.getCategoryName().equals("Layouts") && element.getCategoryName().equals("Layouts")) {
                    return new ElementNode$30(this, action, part);
                } else if (part.getElementName().equals("Script Variables Tables") && element.getName().equals("Script Variables Tables")) {
                    return new ElementNode$31(this, action, part);
                } else if (part.getElementName().equals("PLC Variables Tables") && element.getName().equals("PLC Variables Tables")) {
                    return new ElementNode$32(this, action, part);
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return null;
    }

    /** Views and advanced trends show their name and description in each language of the project. */
    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        String cat = element.getCategoryName();
        if (element.getProject().getType() != ProjectData.TypeProject || !(cat.equals("Views") || cat.equals("AdvancedTrends"))) {
            return sheet;
        }
        ProjectData pd = element.getProjectData();
        Sheet.Set set = Sheet.createPropertiesSet();
        set.setName("languages");
        set.setDisplayName(bundle.getString("LANGUAGES"));
        for (String lang : pd.translations.keySet()) {
            Node.Property<String> name = cat.equals("Views")
                    ? new ElementNode$24(this, "langName" + lang, String.class, bundle.getString("NAME") + " (" + lang + ")", bundle.getString("NAME"), pd)
                    : new ElementNode$27(this, "langName" + lang, String.class, bundle.getString("NAME") + " (" + lang + ")", bundle.getString("NAME"), pd);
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
}
