/*
 * Shows one file or folder of a script folder part. For projects of type ProjectData.TypeProject
 * it puts open, copy and delete actions for scripts, or open and delete for the element "Python",
 * before the default actions, and a double-click on a file opens it. Folders expand into
 * MoreChildren.
 */
package org.renvimex.myscadaproject.node;

import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.action.CopyScriptAction;
import org.renvimex.myscadaproject.action.DeletePythonAction;
import org.renvimex.myscadaproject.action.DeleteScriptAction;
import org.renvimex.myscadaproject.action.OpenPythonAction;
import org.renvimex.myscadaproject.action.OpenScriptAction;
import org.renvimex.myscadaproject.cookie.CopyScriptCookie;
import org.renvimex.myscadaproject.cookie.DeletePythonCookie;
import org.renvimex.myscadaproject.cookie.DeleteScriptCookie;
import org.renvimex.myscadaproject.cookie.OpenPythonCookie;
import org.renvimex.myscadaproject.cookie.OpenScriptCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;

/**
 * Tree node of a file or folder inside a script folder part.
 */
public class SubPartNode extends AbstractNode {

    /**
     * Public and reassignable; the action methods read it on every call.
     */
    public SubPart subPart;

    public SubPartNode(SubPart subPart) {
        super(subPart.getIsLeaf() ? Children.LEAF : new MoreChildren(subPart));
        this.subPart = subPart;
        setName(subPart.getName());
        setDisplayName(subPart.getName());
        setIconBaseWithExtension(subPart.getIcon());
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * The open-script cookie takes an empty element for "Timed" and the element name for any
     * other.
     */
    private String scriptElement() {
        return subPart.getElementName().equals("Timed") ? "" : subPart.getElementName();
    }

    @Override
    public Action getPreferredAction() {
        // Other project types and folders get the default preferred action of AbstractNode.
        if (subPart.getProject().getType() == ProjectData.TypeProject && subPart.getIsLeaf()) {
            if (subPart.getElementName().equals("Python")) {
                return new OpenPythonAction(new OpenPythonCookie(subPart.getProject(), subPart.getPart().getName(), subPart.getName()));
            }
            return new OpenScriptAction(new OpenScriptCookie(subPart.getProject(), subPart.getName(), scriptElement(), subPart.getPart().getName()));
        }
        return super.getPreferredAction();
    }

    @Override
    public Action[] getActions(boolean context) {
        Action[] act = super.getActions(context);
        if (subPart.getProject().getType() != ProjectData.TypeProject) {
            return act;
        }
        Action[] nx;
        // These lists do not look at the leaf flag, so a folder gets them as well; null entries
        // show as separators.
        if (subPart.getElementName().equals("Python")) {
            nx = new Action[]{
                new OpenPythonAction(new OpenPythonCookie(subPart.getProject(), subPart.getPart().getName(), subPart.getName())),
                new DeletePythonAction(new DeletePythonCookie(subPart.getProject(), subPart.getPart().getName(), subPart.getName())),
                null};
        } else {
            // The copy and delete cookies take the raw element name rather than scriptElement,
            // with two empty strings between the part name and the entry name.
            nx = new Action[]{
                new OpenScriptAction(new OpenScriptCookie(subPart.getProject(), subPart.getName(), scriptElement(), subPart.getPart().getName())),
                null,
                new CopyScriptAction(new CopyScriptCookie(subPart.getProject(), subPart.getElementName(), subPart.getPart().getName(), "", "", subPart.getName())),
                new DeleteScriptAction(new DeleteScriptCookie(subPart.getProject(), subPart.getElementName(), subPart.getPart().getName(), "", "", subPart.getName())),
                null};
        }
        // Joins the lists with this entry's own actions first and the defaults after, so three
        // Python entries plus n defaults give an array of n + 3.
        Action[] result = new Action[nx.length + act.length];
        System.arraycopy(nx, 0, result, 0, nx.length);
        System.arraycopy(act, 0, result, nx.length, act.length);
        return result;
    }
}
