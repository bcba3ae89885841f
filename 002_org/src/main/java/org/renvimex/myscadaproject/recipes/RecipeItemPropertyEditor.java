package org.renvimex.myscadaproject.recipes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Base of the custom editors of a recipe item property: the editor shows its fields and a Set
 * button, which writes the result into the item row through the RecipesNode being edited.
 */
abstract class RecipeItemPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    protected final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/recipes/Bundle");
    protected RecipesNode node;

    /** Fields of the editor, filled from the node. */
    protected abstract JComponent content();

    /** Writes the fields into the node. */
    protected abstract void apply();

    @Override
    public void attachEnv(PropertyEnv env) {
        // If several beans are RecipesNodes, the last one is edited. With none, node keeps its
        // previous value.
        for (Object bean : env.getBeans()) {
            if (bean instanceof RecipesNode) {
                node = (RecipesNode) bean;
            }
        }
    }

    @Override
    public String getAsText() {
        // A null value shows as empty text.
        Object v = getValue();
        return v == null ? "" : v.toString();
    }

    @Override
    public boolean supportsCustomEditor() {
        // The custom editor is offered only with a node and its tc, because the subclasses'
        // content() reads through them.
        return node != null && node.tc != null;
    }

    @Override
    public Component getCustomEditor() {
        final JPanel panel = new JPanel(new BorderLayout());
        // content() runs each time the editor opens, so the fields are refilled from the node.
        panel.add(content(), BorderLayout.CENTER);
        JButton set = new JButton(bundle.getString("SET"));
        set.addActionListener(e -> {
            // apply writes the node first; firePropertyChange then notifies listeners that the
            // value changed.
            apply();
            firePropertyChange();
            // Closes the window holding the editor. If the panel has no window, nothing closes.
            Window w = SwingUtilities.getWindowAncestor(panel);
            if (w != null) {
                w.dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(set);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }
}
