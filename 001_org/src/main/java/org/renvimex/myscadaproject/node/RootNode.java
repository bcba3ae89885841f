/*
 * Builds the top node of the project tree from the children it is given, named "Projects" with a
 * localised display name and a folder icon. It offers only the actions and cookies that need no
 * project, and getActions and getCookie build fresh objects on each call, so nothing is kept
 * between calls.
 */
package org.renvimex.myscadaproject.node;

import java.util.ResourceBundle;

import javax.swing.Action;

import org.renvimex.myscadaproject.action.ImportProjectAction;
import org.renvimex.myscadaproject.action.NewProjectAction;
import org.renvimex.myscadaproject.action.OpenProjectAction;
import org.renvimex.myscadaproject.cookie.ImportProjectCookie;
import org.renvimex.myscadaproject.cookie.NewProjectCookie;
import org.renvimex.myscadaproject.cookie.OpenProjectCookie;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

/**
 * Root of the project tree; its children are the opened projects.
 */
public class RootNode extends AbstractNode {

    /**
     * Looked up once per node; getString throws MissingResourceException if the PROJECTS key is
     * absent.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");

    public RootNode(Children children) {
        super(children);
        setName("Projects");
        setDisplayName(bundle.getString("PROJECTS"));
        setIconBaseWithExtension("org/renvimex/myscadaproject/icon/directory.png");
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /** Without a project only new, open and import make sense. */
    @Override
    public Action[] getActions(boolean context) {
        // A null entry in a NetBeans action array shows as a separator, here between open and
        // import.
        return new Action[]{
            new NewProjectAction(new NewProjectCookie(null)),
            new OpenProjectAction(new OpenProjectCookie()),
            null,
            new ImportProjectAction(new ImportProjectCookie(null))
        };
    }

    @Override
    public Node.Cookie getCookie(Class type) {
        // Each of the three cookie types gets a new instance on every call, with null as the
        // argument of the new and import cookies; any other type goes to the default lookup of
        // AbstractNode.
        if (type == NewProjectCookie.class) {
            return new NewProjectCookie(null);
        } else if (type == OpenProjectCookie.class) {
            return new OpenProjectCookie();
        } else if (type == ImportProjectCookie.class) {
            return new ImportProjectCookie(null);
        }
        return super.getCookie(type);
    }
}
