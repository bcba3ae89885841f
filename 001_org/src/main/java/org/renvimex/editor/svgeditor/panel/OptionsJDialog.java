/*
 * Dialog that edits the validation options of one column in a ColumnsModel: a value type of number
 * or string, numeric bounds and decimal places or string length limits, a required flag and a
 * pattern. The constructor builds the widgets, loads any existing options for the given row into
 * them, and shows only the panel that matches the selected type. The type combo box re-runs that
 * panel switch on each change. The Set button writes the widget values back into the row's options
 * object, creating it if absent, and closes. Close and the window's close button only dispose,
 * leaving the model untouched.
 */
package org.renvimex.editor.svgeditor.panel;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.openide.util.NbBundle;

/**
 * Options are read and written in place through cmodel.columns.get(row), so the caller sees saved
 * changes through the same ColumnsModel it passed in; the dialog keeps no options object of its
 * own between calls.
 */
public class OptionsJDialog extends javax.swing.JDialog {

    /**
     * Shared with the caller and may be null; then the widgets keep their defaults and Set only
     * closes the dialog.
     */
    private final ColumnsModel cmodel;
    /**
     * Index into cmodel.columns of the column being edited; the options object is looked up again
     * on save, not cached.
     */
    private final int row;
    
    /**
     * Creates new form OptionsJDialog.
     */
    public OptionsJDialog(java.awt.Frame parent, boolean modal, ColumnsModel cmodel, int row) {
        super(parent, modal);
        // Must run first, since every following line uses the widgets it creates.
        initComponents();
        this.cmodel=cmodel;
        this.row=row;
        // The combo box already holds these two items from initComponents; refilling keeps the
        // order number then string, which updatePanelVisibility relies on through indexes 0 and 1.
        // Emptying and then adding the first item change the selection, which fires the combo
        // box's action listener and so runs the panel switch here as well.
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem("number");
        jComboBoxType.addItem("string");
        ProjectData.genericTableParameterOptions eo;
        // Stored values are loaded only when the model, its column list and that column's options
        // all exist; otherwise every widget keeps the defaults from initComponents (min 0, max
        // 100, 0 decimals, lengths 10 and 30, pattern text from the bundle).
        if (cmodel!=null && cmodel.columns!=null && (eo=cmodel.columns.get(row).editorOptions)!=null) {
            // setSelectedItem selects only an item equal to eo.type, while the test below ignores
            // case; with type "string" the selection moves to index 1 and only the length spinners
            // are filled, leaving the numeric ones at their defaults.
            jComboBoxType.setSelectedItem(eo.type);
            if (eo.type.equalsIgnoreCase("number")) {
                // Each value is copied only if set, so a null leaves the spinner's default; for
                // example min 2.5 with no max shows 2.5 and 100.
                if (eo.min!=null) jSpinnerMin.setValue(eo.min);
                if (eo.max!=null) jSpinnerMax.setValue(eo.max);
                if (eo.decimalPlaces!=null) jSpinnerDec.setValue(eo.decimalPlaces);
            } else {
                if (eo.minLength!=null) jSpinnerMinLength.setValue(eo.minLength);
                if (eo.maxLength!=null) jSpinnerMaxLength.setValue(eo.maxLength);
            }
            // Required flag and pattern belong to both types, so they are loaded outside the type
            // branch.
            jCheckBoxRequired.setSelected(eo.required);
            jTextFieldPattern.setText(eo.pattern);
        }
        // Runs after the selection is final, so the visible panel matches the loaded type.
        updatePanelVisibility();
    }

    /** 
     * Shows the numeric or the string panel depending on the selected type.
     */
    private void updatePanelVisibility() {
        // Exactly one panel is visible while an item is selected; with no selection (index -1)
        // both are hidden, as happens for a moment while the constructor empties the combo box.
        jPanelNumeric.setVisible(jComboBoxType.getSelectedIndex()==0);
        jPanelString.setVisible(jComboBoxType.getSelectedIndex()==1);
    }
    
    /**
     * Writes the widget values into the options of column row, then disposes the dialog whether or
     * not there was a model to write to. The fields of the type not chosen are set to null, so the
     * object holds either numeric or string limits, never both; for example switching a column
     * from number to string and pressing Set stores minLength 10 and maxLength 30 (or the edited
     * values) and clears min, max and decimalPlaces.
     */
    private void saveOptions() {
        ProjectData.genericTableParameterOptions eo;
        if (cmodel!=null && cmodel.columns!=null) {
            // A column without options gains a new object here; it is attached to the column
            // before being filled, so the assignments below go straight into the model.
            if ((eo=cmodel.columns.get(row).editorOptions)==null) {
                cmodel.columns.get(row).editorOptions=new ProjectData.genericTableParameterOptions();
                eo=cmodel.columns.get(row).editorOptions;
            }
            // Any selected item other than "string" takes the numeric branch, matching the
            // constructor's test.
            eo.type=(String)jComboBoxType.getSelectedItem();
            if (eo.type.equalsIgnoreCase("string")) {
                eo.decimalPlaces=null;
                eo.min=null;
                eo.max=null;
                // These casts match the spinner models set in initComponents: the length spinners
                // and the decimals spinner hold Integer values, the min and max spinners Double
                // values; giving a spinner a model of another number type would make its cast here
                // fail.
                eo.minLength=(Integer)this.jSpinnerMinLength.getValue();
                eo.maxLength=(Integer)this.jSpinnerMaxLength.getValue();
            } else {
                eo.decimalPlaces=(Integer)jSpinnerDec.getValue();
                eo.min=(Double)jSpinnerMin.getValue();
                eo.max=(Double)jSpinnerMax.getValue();
                eo.minLength=null;
                eo.maxLength=null;
            }
            eo.required=jCheckBoxRequired.isSelected();
            // An empty pattern field is stored as an empty string.
            eo.pattern=jTextFieldPattern.getText();
        }
        this.dispose();
    }

    /**
     * Called for every action event of the type combo box, including those fired while the
     * constructor refills and selects items.
     */
    private void onTypeChanged() {
        updatePanelVisibility();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // The CustomButton factory calls supply the buttons; icons and localized texts are set on
        // them again below.
        jButtonClose = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jLabel1 = new JLabel();
        jComboBoxType = new JComboBox<>();
        jPanelNumeric = new JPanel();
        jLabel2 = new JLabel();
        jSpinnerMin = new JSpinner();
        jLabel3 = new JLabel();
        jSpinnerMax = new JSpinner();
        jLabelDec = new JLabel();
        jSpinnerDec = new JSpinner();
        jPanelString = new JPanel();
        jLabel4 = new JLabel();
        jSpinnerMinLength = new JSpinner();
        jLabel5 = new JLabel();
        jSpinnerMaxLength = new JSpinner();
        jCheckBoxRequired = new JCheckBox();
        jLabel6 = new JLabel();
        jTextFieldPattern = new JTextField();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes it just like the Close button, so nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.title")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.setToolTipText(org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jButtonSet.toolTipText")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel1.text")); // NOI18N

        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "number", "string" }));
        // Not focusable, so keyboard focus skips the type selector; it is still changed with the
        // mouse.
        jComboBoxType.setFocusable(false);
        // Each selection change reaches onTypeChanged through this listener.
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxTypeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel2.text")); // NOI18N

        // Both bounds null means unbounded, step 1; the value stays a Double, which saveOptions
        // casts.
        jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabel3.text")); // NOI18N

        jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDec, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jLabelDec.text")); // NOI18N

        // Integer model capped at 20 with no lower bound.
        jSpinnerDec.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), null, Integer.valueOf(20), Integer.valueOf(1)));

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

        // Integer model starting at 10 with range 1 to 1024, step 1; the max-length spinner uses
        // the same range starting at 30. Each spinner bounds only its own value.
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

        // Default pattern text from the bundle; the constructor replaces it with the stored
        // pattern when options exist.
        jTextFieldPattern.setText(NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jTextFieldPattern.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(OptionsJDialog.class, "OptionsJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // The numeric and string panels share one row side by side; GroupLayout honors component
        // visibility by default, so the hidden one takes no space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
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

        // Set and Close are given one width.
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
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxRequired)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(jTextFieldPattern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jButtonClose)
                            .addComponent(jButtonSet)))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp)))
                .addContainerGap())
        );

        // All three buttons are given one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        // Packs while both type panels are still visible, since one is hidden only after this
        // method returns.
        pack();
    }// </editor-fold>                        

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {                                           
        saveOptions();
    }                                          

    /**
     * Edits live only in the widgets until saveOptions copies them, so disposing here writes
     * nothing to the model.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {                                             
        dispose();
    }                                            

    private void jComboBoxTypeActionPerformed(java.awt.event.ActionEvent evt) {                                              
        onTypeChanged();
    }                                             

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        showOnlineHelp();
    }                                                 


    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JCheckBox jCheckBoxRequired;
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

    private static void showOnlineHelp() {
        // Opens help through openHelp with a fixed identifier; uses no dialog state.
        openHelp.openHelp("123");
    }

}
