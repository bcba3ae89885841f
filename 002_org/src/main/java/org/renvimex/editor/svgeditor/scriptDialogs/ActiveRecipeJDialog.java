/*
 * Lets the user pick one of the project's recipes and tick, per item, a compare type and value;
 * the table is rebuilt by fillTable whenever the recipe combo changes. Construction parses the
 * stored JSON (if any), fills the combo, preselects the stored recipe and only then attaches the
 * combo listener. On OK, okActionPerformed commits any open cell edit and sets set. In property
 * mode it writes the JSON to the current SVG root. In script mode the caller reads getOptions()
 * afterwards.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import com.google.gson.Gson;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.Editor;
import org.w3c.dom.svg.SVGDocument;

/**
 * Chooses a recipe and the items (with compare type and value) that filter its active rows.
 * From the script toolbars (recipe null) OK gives the script line through getOptions(); as the
 * view's activeRecipe property editor (recipe given, "" when not set) OK stores the choice as JSON
 * in the view's activeRecipe attribute.
 */
public class ActiveRecipeJDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    /** The stored form of the choice: the recipe name and its ticked items. */
    static class ActiveRecipe extends ProjectData.ActiveRecipeData {
        public String name = "";
    }
    /**
     * True only after OK was pressed while a recipe table existed; Cancel, closing the window, or
     * OK with no table leave it false.
     */
    public boolean set = false;
    private final Project project;
    private final String recipe;
    private final JComboBox<String> jComboBoxRecipe = new JComboBox<>();
    private final JTable jTableItems = new JTable();
    /**
     * Null when the selected combo entry is not found by recipesIndex; OK and getOptions then do
     * nothing.
     */
    private ActiveRecipeTableModel model;

    public ActiveRecipeJDialog(java.awt.Frame parent, boolean modal, Project project, String recipe) {
        super(parent, modal);
        this.project = project;
        this.recipe = recipe;
        setTitle(bundle.getString("ActiveRecipe"));
        Utility.setEditorIcon(this);
        ActiveRecipe stored = null;
        // An empty string means no stored choice, so stored stays null and the table starts
        // without ticked items.
        if (recipe != null && !recipe.isEmpty()) {
            stored = new Gson().fromJson(recipe, ActiveRecipe.class);
        }
        for (ProjectData.recipe r : project.getData().recipes) {
            jComboBoxRecipe.addItem(r.name);
        }
        if (stored != null) {
            // On a non-editable JComboBox a name that is no longer among the recipes leaves the
            // selection unchanged, so the first recipe (selected automatically when it was added)
            // stays.
            jComboBoxRecipe.setSelectedItem(stored.name);
        }
        fillTable(stored);
        // An effectively final copy for the lambda; with it the stored ticks are restored only
        // when the user switches back to the stored recipe, and any other recipe starts empty.
        final ActiveRecipe first = stored;
        // The listener is attached after setSelectedItem, so the preselection does not rebuild the
        // table a second time.
        jComboBoxRecipe.addActionListener(e -> fillTable(first != null && first.name.equals(jComboBoxRecipe.getSelectedItem()) ? first : null));
        JButton ok = new JButton(bundle.getString("OK"));
        ok.addActionListener(e -> okActionPerformed());
        JButton cancel = new JButton(bundle.getString("Cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(jComboBoxRecipe, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTableItems), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(600, 400);
        setLocationRelativeTo(parent);
    }

    private void fillTable(ProjectData.ActiveRecipeData data) {
        int index = project.getData().recipesIndex((String) jComboBoxRecipe.getSelectedItem());
        model = index < 0 ? null : new ActiveRecipeTableModel(project.getData().recipes.get(index), data);
        if (model != null) {
            jTableItems.setModel(model);
            // The column 2 editor has to be set again after every setModel, because a new model
            // rebuilds the column model.
            jTableItems.getColumnModel().getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(
                    new JComboBox<>(new String[]{"=", bundle.getString("startsWith"), bundle.getString("contains")})));
        }
    }

    private void okActionPerformed() {
        if (model == null) {
            return;
        }
        // Commits a value still being typed, otherwise the last edited cell would be missing from
        // the result.
        if (jTableItems.isEditing()) {
            jTableItems.getCellEditor().stopCellEditing();
        }
        set = true;
        // A null recipe means script mode: nothing is written here, and the caller builds the line
        // from getOptions().
        if (recipe != null) {
            ActiveRecipe ar = new ActiveRecipe();
            ar.name = (String) jComboBoxRecipe.getSelectedItem();
            for (int i = 0; i < model.getRowCount(); i++) {
                // Only ticked rows are kept; for each one, columns 1 to 3 are read as name,
                // compare type and value.
                if ((Boolean) model.getValueAt(i, 0)) {
                    ProjectData.ActiveRecipeDataItem item = new ProjectData.ActiveRecipeDataItem();
                    item.name = (String) model.getValueAt(i, 1);
                    item.type = (String) model.getValueAt(i, 2);
                    item.value = (String) model.getValueAt(i, 3);
                    ar.list.add(item);
                }
            }
            SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
            MS.setAttributeMS(doc.getRootElement(), "activeRecipe", new Gson().toJson(ar));
            // Marks the open document as changed so the new attribute is saved with it.
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        }
        dispose();
    }

    /** The script line that sets the active recipe with the ticked items, types and values. */
    public String getOptions() {
        // Null tells the caller there is no line to insert.
        if (model == null) {
            return null;
        }
        // The recipe name is inserted between single quotes as it is, e.g.
        // renvimex.setActiveRecipe('Mix',[...],[...],[...]); followed by a newline.
        return "renvimex.setActiveRecipe('" + jComboBoxRecipe.getSelectedItem() + "',[" + model.getOptionsItems() + "],["
                + model.getOptionsTypes() + "],[" + model.getOptionsValues() + "]);\n";
    }
}
