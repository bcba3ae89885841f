/*
 * A Swing dialog for editing one alarm filter (a ProjectData.alarmsParameter): an optional
 * severity range, an optional text filter with a kind (message, area or device), and the column
 * order and hidden columns chosen in an embedded SelectColumnsJPanel. The constructor builds
 * param, loads it into the widgets and embeds the column panel. The Set button runs
 * applyParameters, which writes the widgets back into param and may open tag database checks
 * through checkTags. The caller reads the public fields set, delete and param once the dialog has
 * closed. Set, Delete, Cancel and the window close button all end with dispose.
 */
package org.renvimex.editor.svgeditor.open;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.openide.windows.WindowManager;

/**
 * GUI Form for setting alarm parameters
 */
public class AlarmsParameterJDialog extends javax.swing.JDialog {

    /**
     * Holds the localized labels for the three text-kind items that the constructor puts into
     * jComboBoxText.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private final boolean online;
    /**
     * Handed to every TagDatabaseDialog.showDialog call made in checkTags.
     */
    private final String defConnection;        
    /**
     * Built in the constructor from param's column settings. applyParameters and the select and
     * deselect buttons read it.
     */
    private SelectColumnsJPanel panel;
    /**
     * Passed to the tag database checks, and supplies the project path used by openTagDialog.
     */
    private final Project project;
    /**
     * A result flag that runs beside checkTags. applyParameters sets it to true just before the
     * call, and checkTags only ever clears it, when a tag check returns true.
     */
    private boolean checkValueOK = false;
    
    /**
     * True only after applyParameters has passed its tag checks and stored every value. Cancel,
     * Delete and the window close button leave it false.
     */
    public boolean set = false;
    /**
     * Set only by the Delete button. param is left as it was when the dialog closes this way.
     */
    public boolean delete = false;
    /**
     * Is never null once the constructor ends. It is the object that applyParameters edits in
     * place.
     */
    public ProjectData.alarmsParameter param = null;
    
    /**
     * initComponents must run first, because every widget used below is created there. The order
     * that follows is significant: the combo items are added before the stored text kind selects
     * its row, and the column panel is added before the sizing hooks refer to it.
     */
    public AlarmsParameterJDialog(java.awt.Frame parent, boolean modal, Project project, AttrOpenData attrData, boolean online, String defConnection) {
        super(parent, modal);
        initComponents();
        this.project = project;
        this.online = online;
        this.defConnection = defConnection;
        
        Utility.setEditorIcon(this);
        // A new parameter object is built from the attribute's alarmsParam, so the dialog never
        // holds attrData's own instance. That instance keeps its values even when Set is pressed.
        if(attrData != null) {
            this.param = new ProjectData.alarmsParameter(attrData.alarmsParam);
        }
        // A constructor call never yields null, so this branch runs only when attrData was null.
        // In that case the dialog starts from a default parameter object.
        if(this.param == null) {
            this.param = new ProjectData.alarmsParameter();
        }
        // These items replace the four placeholder items set by initComponents. Their order (0
        // MESSAGE, 1 AREA, 2 DEVICE) must match the switch in applyParameters and the index
        // choices below.
        jComboBoxText.removeAllItems();
        jComboBoxText.addItem(bundle.getString("MESSAGE"));
        jComboBoxText.addItem(bundle.getString("AREA"));
        jComboBoxText.addItem(bundle.getString("DEVICE"));
            
        // A null severityFrom means the severity filter is off. Both spinners are disabled, and
        // they keep their model default of 0.
        if(this.param.severityFrom == null) {
            jCheckBoxSeverity.setSelected(false);
            jSpinnerSeverityFrom.setEnabled(false);
            jSpinnerSeverityTo.setEnabled(false);
        } else {
            jCheckBoxSeverity.setSelected(true);
            jSpinnerSeverityFrom.setEnabled(true);
            jSpinnerSeverityFrom.setValue(this.param.severityFrom);
            jSpinnerSeverityTo.setEnabled(true);
            // A missing upper bound shows the lower bound instead. For example, severityFrom 3
            // with severityTo null puts 3 in both spinners.
            jSpinnerSeverityTo.setValue(this.param.severityTo == null ? this.param.severityFrom : this.param.severityTo);
        }
        
        // These are the defaults for a filter with no text. They are kept when param.text is null
        // or empty, even if a textType is stored.
        jComboBoxText.setSelectedIndex(0);
        jTextFieldText.setText("");
        if(this.param.text != null && !this.param.text.isEmpty()) {
            if(this.param.textType != null) {
                // The stored keys AREA and DEVICE select their rows by index, in the order set
                // above; any other value is compared with the localized items, and if nothing
                // matches, the first row stays selected.
                if("AREA".equals(this.param.textType)) {
                    jComboBoxText.setSelectedIndex(1);
                } else if("DEVICE".equals(this.param.textType)) {
                    jComboBoxText.setSelectedIndex(2);
                } else {
                    jComboBoxText.setSelectedItem(this.param.textType);
                }
            }
            jTextFieldText.setText(this.param.text);
        }

        
        // Copies the constructor's online argument, and only the column panel receives it.
        final boolean isOnline = online;
        jPanelSelectItems.setVisible(true);
        // The panel starts from param's current column order and disabled columns. applyParameters
        // reads them back from the panel only on a successful Set.
        panel = new SelectColumnsJPanel(this.param.colsReorder, this.param.disabledColumnsNew, isOnline);
        this.jPanelSelectItemsIn.add(panel);
        // Keeps the column panel the same size as its inner container whenever the surrounding
        // titled panel is resized. Only the resize event does anything.
        this.jPanelSelectItems.addComponentListener(new java.awt.event.ComponentListener() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                panel.setSize(jPanelSelectItemsIn.getWidth(), jPanelSelectItemsIn.getHeight());
            }
            @Override
            public void componentShown    (java.awt.event.ComponentEvent e) {}
            @Override
            public void componentMoved (java.awt.event.ComponentEvent e) {}
            @Override
            public void componentHidden (java.awt.event.ComponentEvent e) {}
        });
        // The first sizing is queued on the event thread, so it runs after the constructor has
        // returned and reads the inner panel's size at that later moment. The revalidate call then
        // asks for a fresh layout with the new size.
        java.awt.EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    panel.setSize(jPanelSelectItemsIn.getWidth(), jPanelSelectItemsIn.getHeight());
                    jPanelSelectItemsIn.revalidate();
            }
        });
       
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jCheckBoxSeverity = new javax.swing.JCheckBox();
        jSpinnerSeverityFrom = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxText = new javax.swing.JComboBox<>();
        jTextFieldText = new javax.swing.JTextField();
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jSpinnerSeverityTo = new javax.swing.JSpinner();
        jButtonSelectAll = new org.renvimex.hmi.buttons.CustomButton("Plus16");
        jButtonDeselectAll = new org.renvimex.hmi.buttons.CustomButton("cls");
        jButtonTag = new javax.swing.JButton();
        jPanelSelectItems = new javax.swing.JPanel();
        jPanelSelectItemsIn = new javax.swing.JPanel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jButtonDelete = new CustomButton("delete24");

        // Closing the window disposes the dialog without changing any flag, so the caller sees the
        // same result as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(600, 500));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxSeverity, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jCheckBoxSeverity.text")); // NOI18N
        jCheckBoxSeverity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSeverityActionPerformed(evt);
            }
        });

        // Integer arguments give the model Integer values, so the casts in applyParameters are
        // valid. Both severity bounds are limited to 0 through 10 in steps of 1.
        jSpinnerSeverityFrom.setModel(new javax.swing.SpinnerNumberModel(0, 0, 10, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jLabel1.text")); // NOI18N

        // These are only placeholders; the constructor removes them and adds the three localized
        // kinds.
        jComboBoxText.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jTextFieldText.setText(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jTextFieldText.text")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jLabel3.text")); // NOI18N

        // Has the same 0 to 10 range as the lower bound. Nothing in the layout or the models links
        // the two spinners.
        jSpinnerSeverityTo.setModel(new javax.swing.SpinnerNumberModel(0, 0, 10, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelectAll, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonSelectAll.text")); // NOI18N
        jButtonSelectAll.setMargin(new java.awt.Insets(2, 10, 2, 10));
        jButtonSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectAllActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselectAll, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonDeselectAll.text")); // NOI18N
        jButtonDeselectAll.setMargin(new java.awt.Insets(2, 10, 2, 10));
        jButtonDeselectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeselectAllActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonTag.text")); // NOI18N
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagActionPerformed(evt);
            }
        });

        jPanelSelectItems.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jPanelSelectItems.border.title"))); // NOI18N

        jPanelSelectItemsIn.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout jPanelSelectItemsLayout = new javax.swing.GroupLayout(jPanelSelectItems);
        jPanelSelectItems.setLayout(jPanelSelectItemsLayout);
        jPanelSelectItemsLayout.setHorizontalGroup(
            jPanelSelectItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSelectItemsLayout.createSequentialGroup()
                .addComponent(jPanelSelectItemsIn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        jPanelSelectItemsLayout.setVerticalGroup(
            jPanelSelectItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelSelectItemsIn, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/delete.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxSeverity)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerSeverityFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerSeverityTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(257, 355, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelSelectItems, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonSelectAll)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonDeselectAll)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonSet)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonCancel))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(18, 18, 18)
                                .addComponent(jComboBoxText, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldText)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())))
        );

        // Cancel, Delete and Set are given equal widths, and the next call does the same for the
        // two column buttons.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonDelete, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDeselectAll, jButtonSelectAll});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxSeverity)
                    .addComponent(jSpinnerSeverityFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3)
                    .addComponent(jSpinnerSeverityTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTag))
                .addGap(10, 10, 10)
                .addComponent(jPanelSelectItems, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonSet)
                        .addComponent(jButtonDelete)
                        .addComponent(jButtonDeselectAll)
                        .addComponent(jButtonSelectAll))
                    .addComponent(jButtonCancel))
                .addContainerGap())
        );

        // Gives the six bottom-row buttons, including the help button, one shared height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonDelete, jButtonDeselectAll, jButtonOnlineHelp, jButtonSelectAll, jButtonSet});

        // Sizes the dialog from the preferred sizes, no smaller than the 600 by 500 minimum set
        // above. This happens before the constructor adds the column panel.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Set closes the dialog only if applyParameters passes its tag checks. Otherwise the dialog
     * stays open so the text can be corrected.
     */
    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        applyParameters();        
    }//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * Leaves set and delete false. Any column changes made in the panel are not copied into param.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Switches the spinners on or off as the checkbox is clicked, without changing their values.
     */
    private void jCheckBoxSeverityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSeverityActionPerformed
        updateSeverityEnabled();
    }//GEN-LAST:event_jCheckBoxSeverityActionPerformed

    private void jButtonSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectAllActionPerformed
        selectAllColumns();
    }//GEN-LAST:event_jButtonSelectAllActionPerformed

    private void jButtonDeselectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeselectAllActionPerformed
        deselectAllColumns();
    }//GEN-LAST:event_jButtonDeselectAllActionPerformed

    private void jButtonTagActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagActionPerformed
        openTagDialog();
    }//GEN-LAST:event_jButtonTagActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();


    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * The caller sees delete true and set false. Severity, text and column settings are not read
     * from the widgets.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        this.delete = true;
        this.dispose();
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    /**
     * Worked case: the checkbox is ticked with spinners at 2 and 7, and the field holds "pump"
     * with AREA selected. The result is severityFrom 2, severityTo 7, textType "AREA", text
     * "pump", set true, and the dialog closes.
     */
    private void applyParameters() {
        boolean ok = true;
        if(jCheckBoxSeverity.isSelected()) {        
            this.param.severityFrom = (Integer) this.jSpinnerSeverityFrom.getValue();
            this.param.severityTo = (Integer) this.jSpinnerSeverityTo.getValue();        
        } else {
            // An unticked checkbox clears both bounds, whatever the disabled spinners still show.
            this.param.severityFrom = null;
            this.param.severityTo = null;        
        }
        // The emptiness test uses the raw text. A field holding only spaces still sets a textType,
        // and checkTags then gives a null text.
        if(!jTextFieldText.getText().isEmpty()) {
            switch (jComboBoxText.getSelectedIndex()) {
                case 1: this.param.textType = "AREA"; break;
                case 2: this.param.textType = "DEVICE"; break;
                // Index 0 and the no-selection index -1 both fall through to MESSAGE.
                default : this.param.textType = "MESSAGE";
            }
            
            // The flag has to be reset before each call, because checkTags can only clear it. A
            // value left false by an earlier failed Set would otherwise block every later attempt.
            this.checkValueOK = true;
            this.param.text = checkTags(jTextFieldText.getText());
            if(!checkValueOK) {
                // On failure the severity fields, textType and text have already been written into
                // param, but set stays false and the column settings are not copied.
                ok = false;
            }
        } else {
           this.param.textType = null;
           this.param.text = null;
        }
        if(ok) {
            // Column settings are taken from the panel only here, so they reach param only through
            // a successful Set.
            this.param.colsReorder = this.panel.getColsReorder();
            this.param.disabledColumnsNew = this.panel.getDisabledColumns();
            this.set = true;            
            this.dispose();
        }
    }  
    
    /**
     * Checks tag references in the text against the tag database.
     * Returns the possibly modified text, or null when the text is blank.
     */
    @SuppressWarnings("unchecked")
    private String checkTags(String text) {
        if(text == null || text.trim().isEmpty()) {
            return null;
        }
        // Every later test and every value returned (apart from the blank case) uses the trimmed
        // text, so surrounding spaces are never stored.
        String value = text.trim();
        // Text that begins with "=" is treated as an expression, and each tag that data.findTags
        // reports in it is checked one after another.
        if(value.startsWith("=")) {
            List tags = data.findTags(value, false);
            if(tags != null && tags.size() > 0) {
                for(String tag : (List<String>) tags) {
                    // A check that returns true stops the loop. Replacements already made for
                    // earlier tags stay in the returned text. For example, with tags A and B, if
                    // A's check returns false and B's returns true, A is replaced and B is left as
                    // written.
                    if(TagDatabaseDialog.showDialog(this.project, tag, this.defConnection)) {
                        this.checkValueOK = false;
                        return value;
                    }
                    // Only the "(tag)" form is replaced, so a tag written without parentheses
                    // keeps its old text. Each tag is replaced with the tagModifiedConn value
                    // left by its own check.
                    value = value.replace("(" + tag + ")", "(" + TagDatabaseDialog.tagModifiedConn + ")");
                }
            }
            // An expression with no reported tags, or with tags that all passed their checks, is
            // returned with its replacements and with the flag still true.
            return value;
        } else if(value.contains("@")) {
            if(TagDatabaseDialog.showDialog(this.project, value, this.defConnection)) {
                this.checkValueOK = false;
                return value;
            }
            // On success the whole text is replaced by the tagModifiedConn value that the check
            // has just left behind.
            return TagDatabaseDialog.tagModifiedConn;
        } else if(!value.trim().isEmpty()) {
            // Any other non-blank text is stored as written, after trimming, with no tag check.
            return value;
        }
        return null;
    }
    
    /**
     * The enabled state always follows the checkbox. Values in disabled spinners are kept, but
     * applyParameters ignores them.
     */
    private void updateSeverityEnabled() {
        this.jSpinnerSeverityFrom.setEnabled(jCheckBoxSeverity.isSelected());
        this.jSpinnerSeverityTo.setEnabled(jCheckBoxSeverity.isSelected());
    }
    
    private void selectAllColumns() {
        // Passes the select-all request on to the column panel, and the next method passes the
        // clear request the same way.
        panel.selectAll(true);
    }
    
    private void deselectAllColumns() {
        panel.selectAll(false);
    }
    
    /**
     * Opens AnimTagJDialog with the main window as owner and the modal flag set. It is handed the
     * text field itself together with the project path joined to "aaa".
     */
    private void openTagDialog() {
            AnimTagJDialog tagDlg = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true,
                this.jTextFieldText, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-TAG"), "",
                this.project.getPathProj() + File.separator + "aaa", true, true, false, true);
            // Centers the tag dialog on this dialog and not on the main window it belongs to.
            tagDlg.setLocationRelativeTo((java.awt.Component) this);
            tagDlg.setVisible(true);
    }
    
    /**
     * Static because it reads no dialog state, only the fixed help topic passed to openHelp.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("39");
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDeselectAll;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSelectAll;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JCheckBox jCheckBoxSeverity;
    /**
     * Its row index, not its localized text, decides the textType key that applyParameters stores.
     */
    private javax.swing.JComboBox<String> jComboBoxText;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanelSelectItems;
    private javax.swing.JPanel jPanelSelectItemsIn;
    /**
     * Its value is read as an Integer in applyParameters, as it is for the upper-bound spinner
     * below.
     */
    private javax.swing.JSpinner jSpinnerSeverityFrom;
    private javax.swing.JSpinner jSpinnerSeverityTo;
    /**
     * Holds the filter text that checkTags checks and may rewrite. openTagDialog hands this same
     * field to the tag dialog.
     */
    private javax.swing.JTextField jTextFieldText;
    // End of variables declaration//GEN-END:variables
}
