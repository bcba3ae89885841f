/*
 * Adds a named recipe to the project and opens it for editing. actionPerformed collects existing
 * recipe names, obtains a new name through askName, appends the recipe and writes the recipes out.
 * It then reveals and selects the node under "Recipes" and finally opens the recipe. A null from
 * askName stops the action before any data changes.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.AddRecipeCookie;

/**
 * Adds a recipe to the project and opens it.
 */
public final class AddRecipeAction extends AbstractAction implements ActionListener {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    private final AddRecipeCookie context;

    public AddRecipeAction(AddRecipeCookie context) {
        this.context = context;
        putValue(Action.NAME, bundle.getString("ADD-RECIPE"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ProjectData pd = context.project.getData();
        List<String> taken = new ArrayList<String>();
        // The existing names drive the duplicate check and the default. For example, one recipe
        // gives the RECIPE text followed by 2.
        for (ProjectData.recipe r : pd.recipes) {
            taken.add(r.name);
        }
        String name = askName(bundle.getString("ADD-RECIPE"), bundle.getString("RECIPE") + (taken.size() + 1), taken);
        if (name == null) {
            return;
        }
        ProjectData.recipe recipe = new ProjectData.recipe();
        recipe.name = name;
        // Added in memory first, then written by writeRecipes, before any tree or editor step
        // refers to the name.
        pd.recipes.add(recipe);
        pd.writeRecipes();
        Utility utility = new Utility();
        utility.showElement(context.project, "Recipes");
        utility.selectNode(context.project, "Recipes", name, null, null, ProjectData.TypeProject);
        // Opened last, after the recipe has been written and selected in the tree.
        utility.openRecipe(context.project, name);
    }

    /** Asks for the name of the new item; returns null when cancelled or the name is taken. */
    private String askName(String title, String defName, List<String> taken) {
        // The cast result is null on cancel; blank input is treated the same way below.
        String name = (String) new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ENTER-NEW-NAME"), title, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("info100"), null, defName);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        name = new Utility().removeDoubleSpace(name.trim());
        // The comparison runs on the trimmed, removeDoubleSpace-processed name and is
        // case-sensitive.
        if (taken.contains(name)) {
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("NAME-S-EXISTS"), name), title, JOptionPane.ERROR_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return null;
        }
        return name;
    }
}
