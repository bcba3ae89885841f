/*
 * A Swing panel that edits the recipe parameters held in an AttrOpenData. setData copies
 * recipeParam into a type combo box, checkboxes, a text-scale spinner and two date text fields,
 * and getData writes the controls back into the same or a new object. The combo's index 0 is
 * stored as "recipe" and index 1 as "recipeEdit". showEdits hides the timeline, date and filter
 * controls for index 0, and updateFilterFields enables the date fields only while the filter box
 * is checked. The constructor must run first, since it replaces the placeholder combo items whose
 * indices the other methods rely on.
 */
package org.renvimex.editor.svgeditor.panel;

import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.WindowManager;

public class OpenRecipeJPanel extends javax.swing.JPanel {
    
    /**
     * Loaded once per panel; supplies the two combo item labels and the title passed to the date
     * dialogs.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/panel/Bundle");
    
    /**
     * Создает новый экземпляр {@code OpenRecipeJPanel}
     */
    public OpenRecipeJPanel() {
        initComponents();
        
        // initComponents fills the combo with four placeholder items; clearing them leaves exactly
        // two entries, so index 0 and index 1 are the only values setData and getData ever see.
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem(bundle.getString("SHOW"));
        jComboBoxType.addItem(bundle.getString("EDIT"));
    }
    
    /**
     * Loads the controls from data, or resets them to defaults (index 0, scale 100, every checkbox
     * off, empty dates) when data or its recipeParam is null; it then re-applies visibility and
     * filter state so the panel matches the loaded values.
     */
    public void setData(AttrOpenData data) {
        if((data!=null)&&(data.recipeParam!=null)) {
            // Only "recipe", in any letter case, selects index 0; any other type string, such as
            // "recipeEdit", selects index 1.
            jComboBoxType.setSelectedIndex(data.recipeParam.type.equalsIgnoreCase("recipe") ? 0 : 1);
            jCheckBoxLockEnable.setSelected(data.recipeParam.lockEnable);
            // The spinner model limits values to the range 1 to 10000.
            jSpinnerTextScale.setValue(data.recipeParam.textScale);
            // hideTimeline and hideDate are nullable Booleans because getData stores null for them
            // in index 0 mode; null is shown as unchecked here.
            jCheckBoxHideTimeline.setSelected((data.recipeParam.hideTimeline==null) ? false : data.recipeParam.hideTimeline);
            jCheckBoxHideDate.setSelected((data.recipeParam.hideDate==null) ? false : data.recipeParam.hideDate);
            jCheckBoxFilter.setSelected(data.recipeParam.filter);
            // Stored dates are shown only when the filter flag is set; otherwise the fields are
            // cleared, so old dates are not carried into the form.
            if(data.recipeParam.filter) {
                jTextFieldFrom.setText((data.recipeParam.dateFrom==null) ? "" : data.recipeParam.dateFrom);
                jTextFieldTo.setText((data.recipeParam.dateTo==null) ? "" : data.recipeParam.dateTo);
            } else {
                jTextFieldFrom.setText("");
                jTextFieldTo.setText("");
            }
        } else {
            jComboBoxType.setSelectedIndex(0);
            jCheckBoxLockEnable.setSelected(false);
            jSpinnerTextScale.setValue(100);
            jCheckBoxHideTimeline.setSelected(false);
            jCheckBoxHideDate.setSelected(false);
            jCheckBoxFilter.setSelected(false);
            jTextFieldFrom.setText("");
            jTextFieldTo.setText("");
        }
        // JCheckBox.setSelected does not fire the action listeners, so the visibility and filter
        // handlers are called explicitly after all values are set.
        showEdits();
        // Example: filter true with dateFrom null gives an empty From field, which
        // updateFilterFields then fills with "=dateFrom", so getData would store that text.
        updateFilterFields();
    }
    
    /**
     * Writes into the given object and returns that same instance; a new AttrOpenData and a new
     * recipeParam are created only where they are null.
     */
    public AttrOpenData getData(AttrOpenData data) {
        if(data==null) data = new AttrOpenData();
        
        if(data.recipeParam==null) data.recipeParam = new ProjectData.recipeParameter();
        
        data.recipeParam.type = (jComboBoxType.getSelectedIndex()==0) ? "recipe" : "recipeEdit";
        data.recipeParam.lockEnable = jCheckBoxLockEnable.isSelected();
        // The cast holds because the SpinnerNumberModel was built from int arguments and so holds
        // Integer values.
        data.recipeParam.textScale = ( Integer)(jSpinnerTextScale.getValue());
        // In index 0 mode the hide flags become null and the method falls through to null both
        // dates, while filter keeps whatever value it had before.
        if(jComboBoxType.getSelectedIndex()==0) {
            data.recipeParam.hideTimeline = null;
            data.recipeParam.hideDate = null;
        } else {
            data.recipeParam.hideTimeline = jCheckBoxHideTimeline.isSelected();
            data.recipeParam.hideDate = jCheckBoxHideDate.isSelected();
            data.recipeParam.filter = jCheckBoxFilter.isSelected();
            
            // With the filter on, the dates are kept and the early return skips the reset below;
            // example: index 1 with filter off stores filter=false and both dates as null.
            if(jCheckBoxFilter.isSelected()) {
                data.recipeParam.dateFrom = jTextFieldFrom.getText();
                data.recipeParam.dateTo = jTextFieldTo.getText();
                return data;
            }
        }
        
        data.recipeParam.dateFrom = null;
        data.recipeParam.dateTo = null;
        
        return data;
    }

    /**
     * Shows the timeline, date and filter controls only when index 1 is selected. Hidden controls
     * keep their values, but getData ignores them in index 0 mode. It also runs from the combo
     * listener on each selection.
     */
    public void showEdits() {
        boolean b = true;
        if(jComboBoxType.getSelectedIndex()==0) b = false;
        
        jCheckBoxHideTimeline.setVisible(b);
        jCheckBoxHideDate.setVisible(b);
        
        jCheckBoxHideTimeline.setVisible(b);
        
        jLabelFrom.setVisible(b);
        jCheckBoxFilter.setVisible(b);
        jTextFieldFrom.setVisible(b);
        jButtonFrom.setVisible(b);
        jLabelTo.setVisible(b);
        jTextFieldTo.setVisible(b);
        jButtonTo.setVisible(b);
    }
    
    /**
     * Этот метод вызывается из конструируемого кода. Содержимое метода
     * не может быть изменено в редакторе кода.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jComboBoxType = new javax.swing.JComboBox<String>();
        jCheckBoxLockEnable = new javax.swing.JCheckBox();
        jLabelTextScale = new javax.swing.JLabel();
        jSpinnerTextScale = new javax.swing.JSpinner();
        jCheckBoxHideTimeline = new javax.swing.JCheckBox();
        jCheckBoxHideDate = new javax.swing.JCheckBox();
        jLabelFrom = new javax.swing.JLabel();
        jLabelTo = new javax.swing.JLabel();
        jTextFieldTo = new javax.swing.JTextField();
        jTextFieldFrom = new javax.swing.JTextField();
        jButtonFrom = new javax.swing.JButton();
        jButtonTo = new javax.swing.JButton();
        jCheckBoxFilter = new javax.swing.JCheckBox();

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabel1.text")); // NOI18N

        // These placeholder items are removed and replaced by the constructor.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.setFocusable(false);
        // Re-runs showEdits whenever the user changes the type, so the index 1 controls appear and
        // disappear at once.
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showEdits();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLockEnable, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxLockEnable.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTextScale, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabelTextScale.text")); // NOI18N

        // Starts at 100, matching the default that setData uses for missing data, with a step of
        // 10.
        jSpinnerTextScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 10000, 10));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideTimeline, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxHideTimeline.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideDate, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxHideDate.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelFrom, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabelFrom.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTo, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jLabelTo.text")); // NOI18N

        jTextFieldTo.setText(org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jTextFieldTo.text")); // NOI18N

        jTextFieldFrom.setText(org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jTextFieldFrom.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonFrom, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jButtonFrom.text")); // NOI18N
        // The click handler edits a detached JTextField copy of the From value, so the panel's
        // field changes only when the dialog reports apply.
        jButtonFrom.setFocusPainted(false);
        jButtonFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTextField jTextField = new JTextField(jTextFieldFrom.getText());

                // The dialog receives the path of the editor's current handle and the localized
                // recipe title; apply is read right after setVisible returns.
                AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextField, bundle.getString("RECIPE"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, false, true);
                dialog.setLocationRelativeTo(OpenRecipeJPanel.this);
                dialog.setVisible(true);

                if (dialog.apply) {
                    jTextFieldFrom.setText(jTextField.getText());
                }
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTo, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jButtonTo.text")); // NOI18N
        jButtonTo.setFocusPainted(false);
        // The click handler does the same for the To field: it edits a copy and writes back only
        // when the dialog reports apply.
        jButtonTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTextField jTextField = new JTextField(jTextFieldTo.getText());

                AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextField, bundle.getString("RECIPE"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, false, true);
                dialog.setLocationRelativeTo(OpenRecipeJPanel.this);
                dialog.setVisible(true);

                if (dialog.apply) {
                    jTextFieldTo.setText(jTextField.getText());
                }
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFilter, org.openide.util.NbBundle.getMessage(OpenRecipeJPanel.class, "OpenRecipeJPanel.jCheckBoxFilter.text")); // NOI18N
        // Runs updateFilterFields on each user click so the date fields are enabled or disabled
        // and filled with placeholder text as the box changes.
        jCheckBoxFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateFilterFields();
            }
        });

        // Horizontally, a left column of labels, with the filter checkbox placed before the From
        // and To labels, sits beside the combo, spinner and date fields, and a trailing column
        // holds the two date buttons at 30 pixels wide.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelTextScale)
                            .addComponent(jLabel1)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jCheckBoxFilter)
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelTo)
                            .addComponent(jLabelFrom))))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBoxType, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                        .addGap(0, 190, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldTo, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldFrom))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonFrom, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxLockEnable)
                    .addComponent(jCheckBoxHideTimeline)
                    .addComponent(jCheckBoxHideDate))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the rows run as type, scale, the three checkboxes, then the From row, which
        // also holds the filter checkbox, and the To row one pixel below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTextScale)
                    .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxLockEnable)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxHideTimeline)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxHideDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFrom)
                    .addComponent(jTextFieldFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonFrom)
                    .addComponent(jCheckBoxFilter))
                .addGap(1, 1, 1)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTo)
                    .addComponent(jTextFieldTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTo))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When the filter is checked, an empty From or To field is set to "=dateFrom" or "=dateTo",
     * and non-empty text is kept. Unchecking does not clear the text; it only disables both fields
     * and their buttons.
     */
    private void updateFilterFields() {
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonFrom;
    private javax.swing.JButton jButtonTo;
    private javax.swing.JCheckBox jCheckBoxFilter;
    private javax.swing.JCheckBox jCheckBoxHideDate;
    private javax.swing.JCheckBox jCheckBoxHideTimeline;
    private javax.swing.JCheckBox jCheckBoxLockEnable;
    /**
     * Its selected index, 0 or 1, is the only mode value that setData, getData and showEdits use;
     * the item text plays no part.
     */
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelFrom;
    private javax.swing.JLabel jLabelTextScale;
    private javax.swing.JLabel jLabelTo;
    private javax.swing.JSpinner jSpinnerTextScale;
    private javax.swing.JTextField jTextFieldFrom;
    private javax.swing.JTextField jTextFieldTo;
    // End of variables declaration//GEN-END:variables
}
