/*
 * Edits, in a table, the datalog views tied to the datalog given as name. The constructor builds a
 * working list from the caller's views and gives it to AggregateDatalogViewTableModel. It installs
 * a parser for the item-number column and an access editor over that same list. Add and Del change
 * the working list and then call reinit on the model. Set commits any open edit and checks the
 * view names; only then does it replace datalogViewsOrg with the working list and raise set.
 * Cancel and closing just dispose, so the caller's list is untouched. refreshDatalogView and
 * tableChanged let outside code redraw the rows.
 */
package org.renvimex.myscadaproject.recipes;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;
import org.renvimex.editor.svgeditor.scriptDialogs.AggregateDatalogViewTableModel;
import org.renvimex.editor.svgeditor.scriptDialogs.AggregateDatalogViewsAccessTableCellEditor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.tables.editors.TagCellEditor;

/**
 * Dialog for the datalog views of a recipe's changes datalog (name). Edits go to a working copy;
 * the caller reads datalogViewsOrg only when set is true. The used-items column takes the item
 * numbers of the recipe definition, e.g. "1,3".
 */
public class RecipeDatalogViewJDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/recipes/Bundle");
    private final String name;
    /**
     * The working list holds views of every datalog passed in; saveChanges publishes this list
     * object itself, not another copy.
     */
    private final List<datalogView> datalogViews = new ArrayList<>();
    /**
     * Still refers to the caller's list until saveChanges succeeds.
     */
    public List<datalogView> datalogViewsOrg;
    /**
     * Becomes true only in saveChanges after the name checks pass; callers test it after the
     * dialog closes.
     */
    public boolean set = false;
    private final AggregateDatalogViewTableModel tmView;
    private final AlternateJTable jTableDlgView = new AlternateJTable();

    public RecipeDatalogViewJDialog(java.awt.Frame parent, boolean modal, Project project, String name, List<datalogView> datalogViews,
            final ProjectData.recipe recipe, RecipeTopComponent tc, JXTable tableDefinition) {
        super(parent, modal);
        this.name = name;
        this.datalogViewsOrg = datalogViews;
        // Each view is rebuilt through datalogView's one-argument constructor, and edits then
        // apply to the new objects, not the caller's.
        for (datalogView dv : datalogViews) {
            this.datalogViews.add(new datalogView(dv));
        }
        setTitle(bundle.getString("RecipeDatalogViewJDialog.title"));
        tmView = new AggregateDatalogViewTableModel(project, name, this.datalogViews);
        jTableDlgView.setModel(tmView);
        // Without a sorter, view rows equal model rows, which the column 3 editor and
        // deleteDatalogView rely on when indexing tmView.datalogViews directly.
        jTableDlgView.setRowSorter(null);
        jTableDlgView.setGridColor(ProjectDataConstants.tableGridColor);
        jTableDlgView.getTableHeader().setReorderingAllowed(false);
        // Focus moving to a button commits the cell being typed in.
        jTableDlgView.putClientProperty("terminateEditOnFocusLost", true);
        jTableDlgView.getColumnModel().getColumn(0).setMaxWidth(20);
        jTableDlgView.getColumnModel().getColumn(0).setCellRenderer(new IDTableCellRenderer());
        // used items: numbers of the recipe items, stored as the view's datalog tags
        jTableDlgView.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JTextField()) {
            @Override
            public boolean stopCellEditing() {
                // Read before super.stopCellEditing ends the edit, after which the editing row is
                // no longer available.
                int row = jTableDlgView.getEditingRow();
                List<String> ids = new LinkedList<>();
                // Example with 3 recipe items: "1, 3,,2" gives ["1","3","2"], with blanks skipped,
                // while "0", "4" or "a" returns false and keeps the editor open with nothing
                // stored; an empty cell stores an empty list.
                for (String s : getCellEditorValue().toString().split(",")) {
                    s = s.trim();
                    if (s.isEmpty()) {
                        continue;
                    }
                    if (!s.matches("^[0-9]+$") || Integer.parseInt(s) < 1 || Integer.parseInt(s) > recipe.items.size()) {
                        return false;
                    }
                    ids.add(s);
                }
                datalogView dv = tmView.datalogViews.get(row);
                // dlgTags is cleared so that only the new datalogTags list remains set on the
                // view.
                dv.dlgTags = null;
                dv.datalogTags = ids;
                return super.stopCellEditing();
            }
        });
        // Zero minimum and maximum width hide column 7 while keeping it in the model.
        jTableDlgView.getColumnModel().getColumn(7).setMaxWidth(0);
        jTableDlgView.getColumnModel().getColumn(7).setMinWidth(0);
        // The access editor gets the same working list, so its changes are published or dropped
        // together with the rest.
        jTableDlgView.getColumnModel().getColumn(8).setCellEditor(new AggregateDatalogViewsAccessTableCellEditor(new TagCellEditor(), this.datalogViews, project));

        JButton add = new CustomButton().Add();
        add.addActionListener(e -> addDatalogView());
        JButton del = new CustomButton().Del();
        del.addActionListener(e -> deleteDatalogView());
        JButton ok = new CustomButton().Set();
        ok.addActionListener(e -> saveChanges());
        JButton cancel = new CustomButton().Cancel();
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(add);
        buttons.add(del);
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(jTableDlgView), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(800, 300);
    }

    public void refreshDatalogView() {
        tmView.fireTableDataChanged();
    }

    /**
     * The data points of the view named viewName were changed elsewhere: the rows are redrawn and
     * that view is selected.
     */
    public void tableChanged(String viewName) {
        // setRowSelectionInterval replaces the selection, so if several rows share the name the
        // last one ends up selected.
        tmView.fireTableDataChanged();
        for (int i = 0; i < tmView.datalogViews.size(); i++) {
            if (tmView.datalogViews.get(i).name.equals(viewName)) {
                jTableDlgView.setRowSelectionInterval(i, i);
            }
        }
    }

    private void addDatalogView() {
        // The new view is bound to this dialog's datalog; reinit rebuilds the model's rows so it
        // appears.
        datalogView dv = new datalogView();
        dv.datalog = name;
        datalogViews.add(dv);
        tmView.reinit();
    }

    private void deleteDatalogView() {
        int row = jTableDlgView.getSelectedRow();
        // With no selection the row is -1 and nothing happens; the object found in the model's
        // rows is removed from the working list by identity.
        if (row >= 0 && row < tmView.datalogViews.size()) {
            datalogViews.remove(tmView.datalogViews.get(row));
            tmView.reinit();
        }
    }

    /**
     * Names must be non-empty and unique among all views; then the working copy is published.
     */
    private void saveChanges() {
        // An open edit is stopped first so the value being typed is in the list before the names
        // are checked.
        TableCellEditor ed = jTableDlgView.getCellEditor();
        if (ed != null) {
            ed.stopCellEditing();
        }
        // Used as a set of taken names, seeded with the views of other datalogs so a view here
        // cannot reuse one of their names.
        Map<String, String> used = new HashMap<>();
        for (datalogView dv : datalogViews) {
            if (!dv.datalog.equals(name)) {
                used.put(dv.name, "");
            }
        }
        for (datalogView dv : tmView.datalogViews) {
            // Example: two rows both named "A" fail on the second, so the message appears, nothing
            // is published and the dialog stays open; an empty or null name fails the same way.
            if (dv.name == null || dv.name.isEmpty() || used.containsKey(dv.name)) {
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("CHECK-VIEW-NAME"), dv.name),
                        bundle.getString("VIEW-NAME-ERROR"), 0, ResourcesManager.getIcon("bad100", false));
                return;
            }
            // Each accepted name is added so a later row with the same name is rejected.
            used.put(dv.name, "");
        }
        // Publishing happens only here, after every row has passed.
        datalogViewsOrg = datalogViews;
        set = true;
        dispose();
    }
}
