package org.renvimex.myscadaproject.recipes;

import javax.swing.JComponent;

import org.renvimex.editor.svgeditor.gui.AnimGetParamJPanel;

/**
 * String parameters of a string item (protocol, length, ends), edited in the same panel as the
 * string parameters of script variables; the node's shared animDatalog carries the values.
 */
public class ParamEditor extends RecipeItemPropertyEditor {

    @Override
    protected JComponent content() {
        // objDlg is static on RecipesNode, so it is loaded with this item's values before the
        // panel is built from it.
        RecipesNode.objDlg.setType(bundle.getString("TYPE-STRING"));
        RecipesNode.objDlg.setStringType(node.getParamsData());
        // With no parameter data the panel starts at "Automatic".
        RecipesNode.objDlg.setParam(node.getParamsData() == null ? "Automatic" : node.getParamsData().name);
        AnimGetParamJPanel panel = new AnimGetParamJPanel(RecipesNode.objDlg, false);
        panel.setParam();
        return panel;
    }

    @Override
    protected void apply() {
        // Null string-type data leaves the item's parameter unchanged.
        if (RecipesNode.objDlg.getStringTypeData() != null) {
            node.setParameter(RecipesNode.objDlg.getStringTypeData());
        }
    }
}
