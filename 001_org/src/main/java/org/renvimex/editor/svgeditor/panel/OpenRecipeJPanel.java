/*
 * Edits the recipe parameters of an AttrOpenData object through a Swing form. setData copies the
 * stored values into the widgets, the user changes them, and getData writes the widget state back
 * into a given or new object. The type combo box has two entries: index 0 stores the type "recipe"
 * and hides the timeline, date and date-filter controls, while index 1 stores "recipeEdit" and
 * shows them. The filter checkbox enables the two date fields and their pick buttons, and each
 * button opens a tag dialog whose accepted text replaces that field.
 */
package org.renvimex.editor.svgeditor.panel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public class OpenRecipeJPanel extends JPanel {

    private JButton jButtonFrom;
    private JButton jButtonTo;
    private JCheckBox jCheckBoxFilter;
    private JCheckBox jCheckBoxHideDate;
    private JCheckBox jCheckBoxHideTimeline;
    private JCheckBox jCheckBoxLockEnable;
    private JComboBox<String> jComboBoxType;
    private JLabel jLabel1;
    private JLabel jLabelFrom;
    private JLabel jLabelTextScale;
    private JLabel jLabelTo;
    private JSpinner jSpinnerTextScale;
    private JTextField jTextFieldFrom;
    private JTextField jTextFieldTo;

    /**
     * Localized strings for the two combo box entries and the date dialog title; the widget texts
     * set in initComponents come from NbBundle instead.
     */
    private final ResourceBundle bundle;

    /**
     * The generated code fills the combo box with four placeholder items, so they are replaced
     * here by exactly two localized ones. The rest of the class relies on index 0 meaning show and
     * index 1 meaning edit.
     */
    public OpenRecipeJPanel() {
        bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
        initComponents();

        jComboBoxType.removeAllItems();
        jComboBoxType.addItem(bundle.getString("SHOW"));
        jComboBoxType.addItem(bundle.getString("EDIT"));
    }

    public void setData(AttrOpenData data) {
        // A missing object and missing recipe parameters both reset the form to defaults: show
        // mode, scale 100, every checkbox cleared and both date fields empty.
        if (data == null || data.recipeParam == null) {
            jComboBoxType.setSelectedIndex(0);
            jCheckBoxLockEnable.setSelected(false);
            jSpinnerTextScale.setValue(100);
            jCheckBoxHideTimeline.setSelected(false);
            jCheckBoxHideDate.setSelected(false);
            jCheckBoxFilter.setSelected(false);
            jTextFieldFrom.setText("");
            jTextFieldTo.setText("");
        } else {
            // Only a type equal to "recipe", ignoring case, selects show mode; any other value,
            // such as the "recipeEdit" written by getData, selects edit mode.
            jComboBoxType.setSelectedIndex(data.recipeParam.type.equalsIgnoreCase("recipe") ? 0 : 1);
            jCheckBoxLockEnable.setSelected(data.recipeParam.lockEnable);
            jSpinnerTextScale.setValue(data.recipeParam.textScale);
            // hideTimeline and hideDate are nullable and null counts as unchecked, matching
            // getData, which stores null for both in show mode.
            jCheckBoxHideTimeline.setSelected(data.recipeParam.hideTimeline == null ? false : data.recipeParam.hideTimeline);
            jCheckBoxHideDate.setSelected(data.recipeParam.hideDate == null ? false : data.recipeParam.hideDate);
            jCheckBoxFilter.setSelected(data.recipeParam.filter);
            // Stored dates are shown only while the filter flag is set; with the filter off, the
            // fields are emptied even if dates are stored.
            if (data.recipeParam.filter) {
                jTextFieldFrom.setText(data.recipeParam.dateFrom == null ? "" : data.recipeParam.dateFrom);
                jTextFieldTo.setText(data.recipeParam.dateTo == null ? "" : data.recipeParam.dateTo);
            } else {
                jTextFieldFrom.setText("");
                jTextFieldTo.setText("");
            }
        }

        // Setting checkbox states in code fires no action event, so the filter listener does not
        // run and visibility and enabled state are synchronized explicitly here.
        // refreshFilterFields may then put placeholders into empty date fields.
        showEdits();
        refreshFilterFields();
    }

    /**
     * The given object is filled in place and returned. A null argument or a null recipeParam is
     * replaced by a new instance first, so the result is never null.
     */
    public AttrOpenData getData(AttrOpenData data) {
        if (data == null) {
            data = new AttrOpenData();
        }
        if (data.recipeParam == null) {
            data.recipeParam = new ProjectData.recipeParameter();
        }
        data.recipeParam.type = jComboBoxType.getSelectedIndex() == 0 ? "recipe" : "recipeEdit";
        data.recipeParam.lockEnable = jCheckBoxLockEnable.isSelected();
        // The spinner model holds Integer values, so the cast unboxes to the stored int.
        data.recipeParam.textScale = (int) jSpinnerTextScale.getValue();
        // In show mode the edit-only settings are cleared to null while filter keeps its previous
        // value. For example, switching an edit recipe with filter true to show mode stores type
        // "recipe", both dates null and filter still true.
        if (jComboBoxType.getSelectedIndex() == 0) {
            data.recipeParam.hideTimeline = null;
            data.recipeParam.hideDate = null;
            data.recipeParam.dateFrom = null;
            data.recipeParam.dateTo = null;
        } else {
            data.recipeParam.hideTimeline = jCheckBoxHideTimeline.isSelected();
            data.recipeParam.hideDate = jCheckBoxHideDate.isSelected();
            data.recipeParam.filter = jCheckBoxFilter.isSelected();
            // Dates are written only with the filter on and are copied as typed, so a field still
            // holding "=dateFrom" stores that text; with the filter off, both dates are stored as
            // null.
            if (jCheckBoxFilter.isSelected()) {
                data.recipeParam.dateFrom = jTextFieldFrom.getText();
                data.recipeParam.dateTo = jTextFieldTo.getText();
            } else {
                data.recipeParam.dateFrom = null;
                data.recipeParam.dateTo = null;
            }
        }

        return data;
    }

    /**
     * Called from the combo box listener and from setData. Index 0 (show) hides the timeline, date
     * and filter controls, while the lock checkbox and text scale stay visible in both modes.
     * Hidden fields keep their text, but getData ignores them in show mode.
     */
    public void showEdits() {
        boolean show = true;
        if (jComboBoxType.getSelectedIndex() == 0) {
            show = false;
        }
        jCheckBoxHideTimeline.setVisible(show);
        jCheckBoxHideDate.setVisible(show);
        jCheckBoxHideTimeline.setVisible(show);
        jLabelFrom.setVisible(show);
        jCheckBoxFilter.setVisible(show);
        jTextFieldFrom.setVisible(show);
        jButtonFrom.setVisible(show);
        jLabelTo.setVisible(show);
        jTextFieldTo.setVisible(show);
        jButtonTo.setVisible(show);
    }

    /**
     * Runs after data is loaded and on each filter toggle. With the filter on, an empty date field
     * gets a placeholder: an empty From becomes "=dateFrom", while a From of "=x" is kept. With
     * the filter off, the fields keep their text, but they and their buttons are disabled.
     */
    private void refreshFilterFields() {
        if (jCheckBoxFilter.isSelected()) {
            if (jTextFieldFrom.getText().isEmpty()) {
                jTextFieldFrom.setText("=dateFrom");
            }
            if (jTextFieldTo.getText().isEmpty()) {
                jTextFieldTo.setText("=dateTo");
            }
        }
        jTextFieldFrom.setEnabled(jCheckBoxFilter.isSelected());
        jButtonFrom.setEnabled(jCheckBoxFilter.isSelected());
        jTextFieldTo.setEnabled(jCheckBoxFilter.isSelected());
        jButtonTo.setEnabled(jCheckBoxFilter.isSelected());
    }

    /**
     * Edits a copy of the From text in an AnimTagJDialog titled with the RECIPE string and given
     * the path of the editor's current handle. apply is read as soon as setVisible returns, and
     * only when it is true does the copy's text replace the field, so closing the dialog any other
     * way leaves the value unchanged.
     */
    private void chooseDateFrom() {
        JTextField field = new JTextField(jTextFieldFrom.getText());
        AnimTagJDialog dialog = new AnimTagJDialog(
                WindowManager.getDefault().getMainWindow(),
                true, field,
                bundle.getString("RECIPE"),
                "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, false,
                true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if (dialog.apply) {
            jTextFieldFrom.setText(field.getText());
        }
    }

    /**
     * Works like chooseDateFrom, but reads and updates the To field.
     */
    private void chooseDateTo() {
        JTextField field = new JTextField(jTextFieldTo.getText());
        AnimTagJDialog dialog = new AnimTagJDialog(
                WindowManager.getDefault().getMainWindow(),
                true, field,
                bundle.getString("RECIPE"),
                "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(),
                false, true, false,
                true);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        if (dialog.apply) {
            jTextFieldTo.setText(field.getText());
        }
    }

    /**
     * Builds the widgets and the GroupLayout, with texts taken from NbBundle. The combo box items
     * set here are placeholders that the constructor replaces. The combo box listener calls
     * showEdits on every selection change, and the filter checkbox listener calls onFilterToggled.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jLabel1 = new JLabel();
        jComboBoxType = new JComboBox<>();
        jCheckBoxLockEnable = new JCheckBox();
        jLabelTextScale = new JLabel();
        jSpinnerTextScale = new JSpinner();
        jCheckBoxHideTimeline = new JCheckBox();
        jCheckBoxHideDate = new JCheckBox();
        jLabelFrom = new JLabel();
        jLabelTo = new JLabel();
        jTextFieldTo = new JTextField();
        jTextFieldFrom = new JTextField();
        jButtonFrom = new JButton();
        jButtonTo = new JButton();
        jCheckBoxFilter = new JCheckBox();

        // The panel keeps a fixed height of 185 pixels, and only its width shrinks below the
        // preferred 400, down to 300.
        setMinimumSize(new Dimension(300, 185));
        setPreferredSize(new Dimension(400, 185));

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabel1.text")); // NOI18N

        jComboBoxType.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.setFocusable(false);
        jComboBoxType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showEdits();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxLockEnable, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxLockEnable.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelTextScale, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabelTextScale.text")); // NOI18N

        // Text scale starts at 100, allows 1 through 10000 and steps by 10; the default in setData
        // also uses 100.
        jSpinnerTextScale.setModel(new SpinnerNumberModel(100, 1, 10000, 10));

        Mnemonics.setLocalizedText(jCheckBoxHideTimeline, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxHideTimeline.text")); // NOI18N

        Mnemonics.setLocalizedText(jCheckBoxHideDate, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxHideDate.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelFrom, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabelFrom.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelTo, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabelTo.text")); // NOI18N

        // These initial date texts are overwritten by every setData call before the panel is used
        // with data.
        jTextFieldTo.setText(NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jTextFieldTo.text")); // NOI18N

        jTextFieldFrom.setText(NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jTextFieldFrom.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonFrom, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jButtonFrom.text")); // NOI18N
        jButtonFrom.setFocusPainted(false);
        jButtonFrom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseDateFrom();
            }
        });

        Mnemonics.setLocalizedText(jButtonTo, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jButtonTo.text")); // NOI18N
        jButtonTo.setFocusPainted(false);
        jButtonTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseDateTo();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxFilter, NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxFilter.text")); // NOI18N
        jCheckBoxFilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFilterToggled();
            }
        });

        // Horizontally, labels sit in a left column with the filter checkbox before the From and
        // To labels, inputs stretch in the middle, and the two 30-pixel pick buttons sit at the
        // trailing edge. Lock, hide timeline and hide date are left-aligned after a 6-pixel gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelTextScale)
                            .addComponent(jLabel1)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jCheckBoxFilter)
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelTo)
                            .addComponent(jLabelFrom))))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBoxType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSpinnerTextScale, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                        .addGap(0, 145, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldTo, GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldFrom))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonFrom, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTo, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxLockEnable)
                    .addComponent(jCheckBoxHideTimeline)
                    .addComponent(jCheckBoxHideDate))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the rows run type, scale, lock, hide timeline, hide date, From and To, and
        // the filter checkbox shares the From row's baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTextScale)
                    .addComponent(jSpinnerTextScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxLockEnable)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxHideTimeline)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxHideDate)
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFrom)
                    .addComponent(jTextFieldFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFrom)
                    .addComponent(jCheckBoxFilter))
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTo)
                    .addComponent(jTextFieldTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTo))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Target of the filter checkbox listener. It refreshes enabled state and placeholders without
     * touching visibility, which depends only on the combo box.
     */
    private void onFilterToggled() {
        refreshFilterFields();
    }
}
