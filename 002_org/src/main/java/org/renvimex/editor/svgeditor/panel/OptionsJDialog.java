/*
 * Dialog that edits the editor options of one column in a ColumnsModel, where the column is picked
 * by its index in the model's columns list. The constructor builds the controls and layout, then
 * copies any saved options of that column into the controls. It shows either the numeric panel
 * (min, max, decimal places) or the string panel (min and max length), depending on the type
 * combo. The set button writes the controls back into the column's options object, creating it if
 * absent, clears the fields that belong to the other type, and closes the dialog. The close button
 * only disposes it.
 */
package org.renvimex.editor.svgeditor.panel;

import java.awt.Frame;

import javax.swing.JDialog;

import org.renvimex.datamodule.ProjectData;

/**
 * Edited values reach the column only through the set button. Every control starts from fixed
 * defaults, and the constructor overwrites them with saved options when the column has any.
 */
public class OptionsJDialog extends JDialog {
    /**
     * Model whose columns list holds the options being edited. When it or its list is null, the
     * dialog loads nothing and the set button only closes the window.
     */
    private final ColumnsModel cmodel;
    /**
     * Index into cmodel.columns of the column being edited. Loading and saving both call
     * columns.get(row), so it must lie within the list whenever the list is non-null.
     */
    private final int row;
    

    public OptionsJDialog(Frame frame, boolean modal, ColumnsModel cmodel, int row) {
        super(frame, modal);
        this.cmodel = cmodel;
        this.row = row;

        jButtonClose = new javax.swing.JButton();
        jButtonSet = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxType = new javax.swing.JComboBox<>();
        jPanelNumeric = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerMin = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jSpinnerMax = new javax.swing.JSpinner();
        jLabelDec = new javax.swing.JLabel();
        jSpinnerDec = new javax.swing.JSpinner();
        jPanelString = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jSpinnerMinLength = new javax.swing.JSpinner();
        jLabel5 = new javax.swing.JLabel();
        jSpinnerMaxLength = new javax.swing.JSpinner();
        jCheckBoxRequired = new javax.swing.JCheckBox();
        jLabel6 = new javax.swing.JLabel();
        jTextFieldPattern = new javax.swing.JTextField();

        // Values are written only by the set handler, so closing the window from its frame
        // discards edits just as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.title")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.setToolTipText(org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jButtonSet.toolTipText")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (cmodel != null && cmodel.columns != null) {

                    // The options object is taken from the shared column entry and changed in
                    // place, so anything holding that entry sees the new values once the handler
                    // finishes.
                    ProjectData.genericTableParameterOptions editorOptions = cmodel.columns.get(row).editorOptions;

                    // A column with no options first gets a new object stored back into its entry,
                    // so the writes below always land on the column's own instance.
                    if (editorOptions == null) {
                        cmodel.columns.get(row).editorOptions = new ProjectData.genericTableParameterOptions();
                        editorOptions = cmodel.columns.get(row).editorOptions;
                    }

                    // The combo offers only "number" and "string", and this text chooses the
                    // branch below. Any selection other than "string" is saved with numeric
                    // limits.
                    editorOptions.type = (String) jComboBoxType.getSelectedItem();

                    // String columns keep only length limits. The numeric fields are nulled so
                    // that min, max or decimal values left from an earlier numeric setup are not
                    // kept.
                    if (editorOptions.type.equalsIgnoreCase("string")) {
                        editorOptions.decimalPlaces = null;
                        editorOptions.min = null;
                        editorOptions.max = null;
                        
                        // These casts follow the length spinners' int models, whose getValue
                        // returns Integer.
                        editorOptions.minLength = (Integer) jSpinnerMinLength.getValue();
                        editorOptions.maxLength = (Integer) jSpinnerMaxLength.getValue();
                        
                    }else{
                        // The min and max spinners are built with Double values and the decimal
                        // spinner with int values, so these casts match their models. Length
                        // limits are nulled so a numeric column carries no string settings.
                        editorOptions.decimalPlaces = (Integer)jSpinnerDec.getValue();
                        editorOptions.min = (Double) jSpinnerMin.getValue();
                        editorOptions.max = (Double) jSpinnerMax.getValue();
                        editorOptions.minLength = null;
                        editorOptions.maxLength = null;
                    }
                    
                    // Required and pattern are saved for both types. The pattern is stored exactly
                    // as the field's text, including when the field is empty.
                    editorOptions.required = jCheckBoxRequired.isSelected();
                    editorOptions.pattern = jTextFieldPattern.getText();
                }
                // Dispose also runs when cmodel or its list is null, so in that case the dialog
                // closes without saving anything.
                dispose();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel1.text")); // NOI18N

        // Item order matters, because updatePanelVisibility maps index 0 to the numeric panel and
        // index 1 to the string panel.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"number", "string"}));
        jComboBoxType.setFocusable(false);
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Switching the type only swaps which option panel is visible. Values typed into
                // the hidden panel stay in its spinners, but saving reads only the panel that
                // matches the chosen type.
                updatePanelVisibility();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel2.text")); // NOI18N

        // There is no lower or upper bound, so any double is accepted and the arrows step by 1.
        // Min starts at 0.0 and max at 100.0.
        jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel3.text")); // NOI18N

        jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDec, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabelDec.text")); // NOI18N

        // Decimal places start at 0, have no lower bound and are capped at 20.
        jSpinnerDec.setModel(new javax.swing.SpinnerNumberModel(0, null, 20, 1));

        javax.swing.GroupLayout jPanelNumericLayout = new javax.swing.GroupLayout(jPanelNumeric);
        jPanelNumeric.setLayout(jPanelNumericLayout);
        jPanelNumericLayout.setHorizontalGroup(
            jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelNumericLayout.createSequentialGroup()
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jLabelDec))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)                    
                    .addComponent(jSpinnerDec, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 8, Short.MAX_VALUE))
        );
        jPanelNumericLayout.setVerticalGroup(
            jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelNumericLayout.createSequentialGroup()
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDec)
                    .addComponent(jSpinnerDec, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 9, Short.MAX_VALUE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel4.text")); // NOI18N

        // Length limits are confined to 1..1024, with min length defaulting to 10 and max length
        // to 30.
        jSpinnerMinLength.setModel(new javax.swing.SpinnerNumberModel(10, 1, 1024, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel5.text")); // NOI18N

        jSpinnerMaxLength.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1024, 1));

        javax.swing.GroupLayout jPanelStringLayout = new javax.swing.GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelStringLayout);
        jPanelStringLayout.setHorizontalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSpinnerMaxLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMinLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 9, Short.MAX_VALUE))
        );
        jPanelStringLayout.setVerticalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jSpinnerMinLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jSpinnerMaxLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 8, Short.MAX_VALUE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxRequired, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jCheckBoxRequired.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel6.text")); // NOI18N

        // The first pattern text comes from the bundle. It is replaced with the saved pattern when
        // the column already has options.
        jTextFieldPattern.setText(org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jTextFieldPattern.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonSet)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonClose))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldPattern))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jPanelNumeric, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanelString, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jCheckBoxRequired))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Both buttons take the width of the wider one.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelNumeric, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanelString, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxRequired)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jTextFieldPattern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonSet))
                .addContainerGap())
        );

        // Both buttons take the height of the taller one.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        // The window is packed while both option panels are still visible side by side, so it is
        // wide enough for whichever panel is shown later.
        pack();
        
        // The combo is refilled with the same two items. Adding "number" first to the empty model
        // makes it the selected item, so a column without saved options opens on the numeric
        // panel.
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem("number");
        jComboBoxType.addItem("string");

        ProjectData.genericTableParameterOptions editorOptions;
        
        // The assignment inside the condition fetches the column's options once. Loading is
        // skipped when the model, its list or the options are absent, which leaves every control
        // at its default.
        if(cmodel!=null && cmodel.columns!=null && (editorOptions=cmodel.columns.get(row).editorOptions)!=null){
        
            // JComboBox changes the selection only when the saved type equals one of the items
            // exactly. The branch below compares the same text ignoring case.
            jComboBoxType.setSelectedItem(editorOptions.type);
         
            // Only the fields of the saved type are loaded, and only when non-null, so unset
            // limits keep the spinner defaults. For example, a number column with min 2.5 and no
            // max shows 2.5 and 100.0.
            if(editorOptions.type.equalsIgnoreCase("number")){            
                if(editorOptions.min!=null)jSpinnerMin.setValue(editorOptions.min);
                if(editorOptions.max!=null)jSpinnerMax.setValue(editorOptions.max);
                if(editorOptions.decimalPlaces!=null)jSpinnerDec.setValue(editorOptions.decimalPlaces);
            }else{
                if(editorOptions.minLength!=null)jSpinnerMinLength.setValue(editorOptions.minLength);
                if(editorOptions.maxLength!=null)jSpinnerMaxLength.setValue(editorOptions.maxLength);
            }
            // These apply to either type, matching what the set handler saves for both.
            jCheckBoxRequired.setSelected(editorOptions.required);
            jTextFieldPattern.setText(editorOptions.pattern);
        }
        
        // Runs after loading so that the visible panel matches the final combo selection, whatever
        // the earlier item changes triggered.
        updatePanelVisibility();
    }

    /**
     * Index 0 shows the numeric panel and index 1 the string panel. With no selection (index -1),
     * both panels are hidden.
     */
    private void updatePanelVisibility() {
        jPanelNumeric.setVisible(jComboBoxType.getSelectedIndex() == 0);
        jPanelString.setVisible(jComboBoxType.getSelectedIndex() == 1);
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JCheckBox jCheckBoxRequired;
    /**
     * Holds "number" then "string". The panel switch depends on that order and the save logic
     * depends on that text.
     */
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelDec;
    private javax.swing.JPanel jPanelNumeric;
    private javax.swing.JPanel jPanelString;
    private javax.swing.JSpinner jSpinnerDec;
    private javax.swing.JSpinner jSpinnerMax;
    private javax.swing.JSpinner jSpinnerMaxLength;
    private javax.swing.JSpinner jSpinnerMin;
    private javax.swing.JSpinner jSpinnerMinLength;
    private javax.swing.JTextField jTextFieldPattern;
    // End of variables declaration                   
}
