/*
 * Edits factors A and B of the linear scale kept in the node's editor options, showing an empty
 * field where a factor is null. apply parses both fields before changing anything, so one bad
 * entry leaves the stored scale untouched. An empty field stores null.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;

/**
 * Linear scale of a value item (shown = A * stored + B). Empty fields remove the scale.
 */
public class ScaleEditor extends RecipeItemPropertyEditor {

    private JTextField a;
    private JTextField b;

    @Override
    protected JComponent content() {
        ProjectData.recipesEditorOptions options = node.getEditorOptions();
        a = new JTextField(options.scaleA == null ? "" : options.scaleA.toString());
        b = new JTextField(options.scaleB == null ? "" : options.scaleB.toString());
        JPanel panel = new JPanel(new GridLayout(2, 2, 6, 6));
        panel.add(new JLabel("A"));
        panel.add(a);
        panel.add(new JLabel("B"));
        panel.add(b);
        return panel;
    }

    @Override
    protected void apply() {
        ProjectData.recipesEditorOptions options = node.getEditorOptions();
        Double newA;
        Double newB;
        try {
            // A decimal comma is accepted by turning it into a dot, so "1,5" parses as 1.5.
            newA = a.getText().trim().isEmpty() ? null : Double.valueOf(a.getText().trim().replace(',', '.'));
            newB = b.getText().trim().isEmpty() ? null : Double.valueOf(b.getText().trim().replace(',', '.'));
        } catch (NumberFormatException ex) {
            // After this message apply returns with the options unchanged. The Set handler in
            // RecipeItemPropertyEditor then still fires the change and closes the window.
            JOptionPane.showMessageDialog(a, "A and B must be numbers.", "Scale", JOptionPane.ERROR_MESSAGE);
            return;
        }
        options.scaleA = newA;
        options.scaleB = newB;
        // The options are written back through the node so the change reaches the item row.
        node.setEditorOptions(options);
    }
}
