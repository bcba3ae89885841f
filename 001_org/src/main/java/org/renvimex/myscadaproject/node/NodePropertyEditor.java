package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import org.renvimex.datamodule.project.Project;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.nodes.Node;

/**
 * Base of the "..." editors of the project tree's property sheets. The property itself is
 * read-only text; the custom editor writes its changes straight into the project of the node the
 * sheet shows.
 */
public abstract class NodePropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    protected final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
    protected Node node = null;

    @Override
    public void attachEnv(PropertyEnv env) {
        Object[] beans = env.getBeans();
        node = beans != null && beans.length > 0 && beans[0] instanceof Node ? (Node) beans[0] : null;
    }

    /** Project of the node the sheet shows. */
    protected Project getProject() {
        if (node instanceof ProjectNode) {
            return ((ProjectNode) node).project;
        } else if (node instanceof CategoryNode) {
            return ((CategoryNode) node).category.getProject();
        } else if (node instanceof ElementNode) {
            return ((ElementNode) node).element.getProject();
        }
        return null;
    }

    /** The sheet asks a fresh editor before attaching its node, so the answer cannot wait for it. */
    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
        return createEditor(getProject());
    }

    /** The component that edits the value of the project. */
    protected abstract Component createEditor(Project project);
}
