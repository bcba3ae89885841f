package org.renvimex.myscadaproject.node;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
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
import org.openide.util.HelpCtx;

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
            }
        }
        return super.getCookie(type);
    }
}
