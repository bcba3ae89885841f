/*
 * Builds the tree node of one part, named and iconed after it, with no children for a leaf and
 * sub-part children otherwise. For projects of type TypeProject it chooses the double-click action
 * and the context menu entries by the part's category and element name. It also answers requests
 * for open, copy and delete cookies by building new cookies each time. Parts of other project
 * types get only the inherited actions and cookies, except that a layout view always answers the
 * open layout view cookie.
 */
package org.renvimex.myscadaproject.node;

import java.util.ResourceBundle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.action.CopyScriptAction;
import org.renvimex.myscadaproject.action.DeletePythonAction;
import org.renvimex.myscadaproject.action.DeleteScriptAction;
import org.renvimex.myscadaproject.action.OpenLayoutViewScriptAction;
import org.renvimex.myscadaproject.action.OpenPythonAction;
import org.renvimex.myscadaproject.action.OpenScriptAction;
import org.renvimex.myscadaproject.action.RenameScriptFileAction;
import org.renvimex.myscadaproject.cookie.CopyScriptCookie;
import org.renvimex.myscadaproject.cookie.DeletePythonCookie;
import org.renvimex.myscadaproject.cookie.DeleteScriptCookie;
import org.renvimex.myscadaproject.cookie.OpenLayoutViewCookie;
import org.renvimex.myscadaproject.cookie.OpenPythonCookie;
import org.renvimex.myscadaproject.cookie.OpenScriptCookie;
import org.renvimex.myscadaproject.cookie.RenameScriptFileCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

/**
 * Tree node of a part: a layout view, or a file or folder of a script folder.
 */
public class PartNode extends AbstractNode {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    public Part part;

    public PartNode(Part part) {
        // isLeaf decides the children once, at construction; a folder part gets SubPartChildren
        // built from the part.
        super(part.getIsLeaf() ? Children.LEAF : new SubPartChildren(part));
        this.part = part;
        setName(part.getName());
        setDisplayName(part.getName());
        setIconBaseWithExtension(part.getIcon());
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /** "" for Timed scripts (they lie in Scripts/ itself), else the element's folder name. */
    private String scriptElement() {
        return part.getElementName().equals("Timed") ? "" : part.getElementName();
    }

    @Override
    public Action getPreferredAction() {
        // Only leaf parts of TypeProject projects get a custom action; folders and other project
        // types fall back to the inherited one.
        if (part.getProject().getType() == ProjectData.TypeProject && part.getIsLeaf()) {
            // The Layouts category is tested first, then the element names, then the Scripts
            // category. A part that matches both the Python element and the Scripts category
            // therefore gets the Python action.
            if (part.getCategoryName().equals("Layouts")) {
                final Part layoutView = part;
                return new AbstractAction(layoutView.getName()) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new Utility().openLayoutView(layoutView.getProject(), layoutView.getName());
                    }
                };
            } else if (part.getElementName().equals("Script Variables Tables")) {
                final Part table = part;
                return new AbstractAction(table.getName()) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new Utility().openScriptVariable(table.getProject(), table.getName());
                    }
                };
            } else if (part.getElementName().equals("Python")) {
                return new OpenPythonAction(new OpenPythonCookie(part.getProject(), "", part.getName()));
            } else if (part.getCategoryName().equals("Scripts")) {
                return new OpenScriptAction(new OpenScriptCookie(part.getProject(), part.getName(), scriptElement(), ""));
            }
        }
        return super.getPreferredAction();
    }

    @Override
    public Action[] getActions(boolean context) {
        Action[] act = super.getActions(context);
        // For other project types the inherited actions are returned unchanged, so no part gets
        // script or layout entries.
        if (part.getProject().getType() != ProjectData.TypeProject) {
            return act;
        }
        Action[] nx = null;
        if (part.getCategoryName().equals("Layouts")) {
            // A null entry in a node's action array is shown as a menu separator; here it
            // separates the part's own entry from the inherited ones.
            nx = new Action[]{new OpenLayoutViewScriptAction(new OpenLayoutViewCookie(part.getProject(), part.getName())), null};
        } else if (part.getElementName().equals("Script Variables Tables")) {
            // Script variables tables add nothing, so nx stays null and the inherited actions are
            // returned as they are.
            nx = null;
        } else if (part.getElementName().equals("Python")) {
            nx = new Action[]{
                new OpenPythonAction(new OpenPythonCookie(part.getProject(), "", part.getName())),
                new DeletePythonAction(new DeletePythonCookie(part.getProject(), "", part.getName())),
                null};
        } else if (part.getCategoryName().equals("Scripts")) {
            // Scripts parts get open, a separator, then copy, delete and rename, and a final
            // separator. Copy and delete receive the element name itself, while open receives the
            // name mapped by scriptElement.
            nx = new Action[]{
                new OpenScriptAction(new OpenScriptCookie(part.getProject(), part.getName(), scriptElement(), "")),
                null,
                new CopyScriptAction(new CopyScriptCookie(part.getProject(), part.getElementName(), "", "", "", part.getName())),
                new DeleteScriptAction(new DeleteScriptCookie(part.getProject(), part.getElementName(), "", "", "", part.getName())),
                new RenameScriptFileAction(new RenameScriptFileCookie(null, part, null, null, part.getName())),
                null};
        }
        if (nx == null) {
            return act;
        }
        // The part's entries come first. For example, six Scripts entries and four inherited ones
        // give ten entries, with the inherited ones at positions 6 to 9.
        Action[] result = new Action[nx.length + act.length];
        System.arraycopy(nx, 0, result, 0, nx.length);
        System.arraycopy(act, 0, result, nx.length, act.length);
        return result;
    }

    @Override
    public Node.Cookie getCookie(Class type) {
        // This cookie is answered for any layout view, whatever the project type.
        if (type == OpenLayoutViewCookie.class && part.getCategoryName().equals("Layouts")) {
            return new OpenLayoutViewCookie(part.getProject(), part.getName());
        }
        // Script cookies are given only for Timed and UserFiles parts of TypeProject projects;
        // Python parts and other project types fall through to the inherited lookup.
        if (part.getProject().getType() == ProjectData.TypeProject && (part.getElementName().equals("Timed") || part.getElementName().equals("UserFiles"))) {
            if (type == OpenScriptCookie.class) {
                return new OpenScriptCookie(part.getProject(), part.getName(), scriptElement(), "");
            } else if (type == CopyScriptCookie.class) {
                return new CopyScriptCookie(part.getProject(), part.getElementName(), "", "", "", part.getName());
            } else if (type == DeleteScriptCookie.class) {
                return new DeleteScriptCookie(part.getProject(), part.getElementName(), "", "", "", part.getName());
            }
        }
        return super.getCookie(type);
    }
}
