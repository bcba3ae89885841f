/*
 * Edits the tag of a recipe item in a text field. A "..." button opens the tag database dialog for
 * the project and the recipe's connection, and copies the picked tag into the field unless the
 * dialog was canceled. apply stores the trimmed text, and a blank field leaves the tag as it was.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.renvimex.datamodule.tagdb.TagDatabaseDialog;

/**
 * Tag of a recipe item: typed, or picked in the tag database of the recipe's connection.
 */
public class TagPropertyEditor extends RecipeItemPropertyEditor {

    private JTextField field;

    @Override
    protected JComponent content() {
        field = new JTextField(node.getTag());
        JButton choose = new JButton("...");
        choose.addActionListener(e -> {
            Boolean canceled = TagDatabaseDialog.showDialog(node.tc.project, field.getText(), node.tc.recipe.connection);
            // showDialog's Boolean result is unboxed here. The picked tag is then read from the
            // dialog's static tagModifiedConn.
            if (!canceled) {
                field.setText(TagDatabaseDialog.tagModifiedConn);
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(field, BorderLayout.CENTER);
        panel.add(choose, BorderLayout.EAST);
        return panel;
    }

    @Override
    protected void apply() {
        if (!field.getText().trim().isEmpty()) {
            node.setTag(field.getText().trim());
        }
    }
}
