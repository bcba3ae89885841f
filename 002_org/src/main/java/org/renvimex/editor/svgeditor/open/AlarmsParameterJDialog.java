/*
 * A Swing dialog edits the filter and column settings of an alarms list, held in a
 * ProjectData.alarmsParameter. The constructor fills the severity check box and spinners, the
 * text-type combo and the text field from param. It also embeds a SelectColumnsJPanel for column
 * order and visibility. Pressing Set writes the controls back into that same param object,
 * checking tag references in the text through TagDatabaseDialog, then sets the public set flag and
 * disposes. Callers read set and param after the dialog closes; Cancel or closing the window
 * leaves set false.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.openide.windows.WindowManager;

/**
 * Dialog for setting the filter and column parameters of an alarms list
 *
 */
public class AlarmsParameterJDialog extends JDialog {

    /**
     * Supplies the three localized labels put into jComboBoxText; the stored textType is chosen
     * from the combo's selected index, not from this label text.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle"); // NOI18N

    final private boolean online;
    // If entry has tag, it must check and convert it to tag value
    private final String defConnection;// - default connection for TAG
    /**
     * Passed to TagDatabaseDialog when the filter text holds tag references, and used by the tag
     * picker to build a path under the project directory.
     */
    private final Project project;// - Used for TAG editor
    /**
     * Reset to true on every Set press whose text field is non-empty, and cleared when a tag
     * dialog is closed instead of accepted; while false the Set handler returns without closing.
     */
    private boolean checkValueOK = false;
    /**
     * Built in the constructor from param's column lists; read back on Set, and driven by the
     * Select all and Deselect all buttons.
     */
    private SelectColumnsJPanel panel;// - panel to select displayed columns

    /**
     * Becomes true only at the end of a successful Set press, just before dispose, so a caller
     * that shows the dialog modally can test it once the call returns.
     */
    public boolean set = false; // if true dialog OK press
    /**
     * Edited in place by the Set handler. A Set press that stops on a failed tag check has already
     * written the severity fields and text into this object, even though set stays false.
     */
    public ProjectData.alarmsParameter param = null;

    /**
     * Creates new form AlarmsParameterJDialog
     *
     * @param parent
     * @param modal
     * @param project
     * @param attrData
     * @param online
     * @param defConnection
     */
    public AlarmsParameterJDialog(final java.awt.Frame parent, final boolean modal, Project project, AttrOpenData attrData, final boolean online, String defConnection) {
        // The parent frame and modal flag go to JDialog; with modal true, setVisible blocks the
        // caller until dispose.
        super(parent, modal);
        // Must run first: every j* component field is null until initComponents creates it, and
        // all later steps use them.
        initComponents();

        this.project = project;
        this.online = online;
        this.defConnection = defConnection;

        // Builds param from the stored alarmsParam through the one-argument constructor, so edits
        // act on that new object.
        if (attrData != null) {
            param = new ProjectData.alarmsParameter(attrData.alarmsParam);
        }
        // A constructor call never yields null, so this branch runs only when attrData is null,
        // which gives default settings.
        if (null == param) {
            param = new ProjectData.alarmsParameter();
        }

        // initialize text type selector
        jComboBoxText.removeAllItems();
        // Replaces the designer's four placeholder items; index 0 is the message type, 1 area and
        // 2 device, matching the switch in the Set handler.
        jComboBoxText.addItem(bundle.getString("MESSAGE"));
        jComboBoxText.addItem(bundle.getString("AREA"));
        jComboBoxText.addItem(bundle.getString("DEVICE"));

        // Initialize severity filter
        if (param.severityFrom == null) {
            // A null severityFrom means no severity filter, so the spinners are shown disabled and
            // keep their model value of 0.
            jCheckBoxSeverity.setSelected(false);
            jSpinnerSeverityFrom.setEnabled(false);
            jSpinnerSeverityTo.setEnabled(false);
        } else {
            jCheckBoxSeverity.setSelected(true);
            jSpinnerSeverityFrom.setEnabled(true);
            jSpinnerSeverityFrom.setValue(param.severityFrom);
            jSpinnerSeverityTo.setEnabled(true);
            // A missing upper bound falls back to the lower one; for example severityFrom 3 with
            // severityTo null shows 3 in both spinners.
            jSpinnerSeverityTo.setValue(param.severityTo != null ? param.severityTo : param.severityFrom);
        }

        // Initialize text filter
        jComboBoxText.setSelectedIndex(0);
        // These defaults remain whenever param.text is null or empty, so a stored textType with no
        // text is shown as the message type.
        jTextFieldText.setText("");
        if (param.text != null && param.text.isEmpty() == false) {
            if (param.textType != null) {
                // Maps the stored type codes back to combo indices, the reverse of the switch in
                // the Set handler.
                if ("AREA".equals(param.textType)) {
                    jComboBoxText.setSelectedIndex(1);
                } else if ("DEVICE".equals(param.textType)) {
                    jComboBoxText.setSelectedIndex(2);
                } else {
                    // Any other code, "MESSAGE" included, is matched against the localized item
                    // text. On this non-editable combo an unmatched value leaves index 0 selected.
                    jComboBoxText.setSelectedItem(param.textType);
                }
            }
            jTextFieldText.setText(param.text);
        }

        // Initialize selecting of columns
        final boolean panelOnline = online;
        // Makes sure the bordered column-selection panel is shown before the column panel is
        // placed inside it.
        jPanelSelectItems.setVisible(true);
        // register event listener to detect size changes
        
        panel = new SelectColumnsJPanel(param.colsReorder, param.disabledColumnsNew, panelOnline);
        // jPanelSelectItemsIn uses BorderLayout, so adding without a constraint puts the column
        // panel in the center, where it fills the inner panel.
        jPanelSelectItemsIn.add(panel);

        // Only the resize callback does work. It keeps the column panel matched to the inner panel
        // whenever the bordered outer panel changes size; the other three callbacks are empty.
        jPanelSelectItems.addComponentListener(new ComponentListener() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Sets the size directly from the inner panel's current bounds, so the column
                // panel follows the dialog while it is resized.
                panel.setSize(jPanelSelectItemsIn.getWidth(), jPanelSelectItemsIn.getHeight());
            }

            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
        //force panel to redraw
        SwingUtilities.invokeLater(new Runnable() {

            // Deferred to the event queue so it runs after the constructor returns and pending
            // layout has given the inner panel real bounds; during construction its width and
            // height can still be zero.
            public void run() {
                panel.setSize(jPanelSelectItemsIn.getWidth(), jPanelSelectItemsIn.getHeight());
                // revalidate makes the layout take the new size into account so the column panel
                // is drawn at once.
                jPanelSelectItemsIn.revalidate();
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jCheckBoxSeverity = new javax.swing.JCheckBox();
        jSpinnerSeverityFrom = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxText = new javax.swing.JComboBox<String>();
        jTextFieldText = new javax.swing.JTextField();
        jButtonCancel = new javax.swing.JButton();
        jButtonSet = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jSpinnerSeverityTo = new javax.swing.JSpinner();
        jButtonSelectAll = new javax.swing.JButton();
        jButtonDeselectAll = new javax.swing.JButton();
        jButtonTag = new javax.swing.JButton();
        jPanelSelectItems = new javax.swing.JPanel();
        jPanelSelectItemsIn = new javax.swing.JPanel();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes it the same way Cancel does, so param is not rewritten and
        // set stays false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.title")); // NOI18N
        // The maximum size is only a hint for the window; the minimum and preferred sizes match,
        // so pack starts the dialog at 600 by 470.
        setMaximumSize(new java.awt.Dimension(900, 500));
        setMinimumSize(new java.awt.Dimension(600, 470));
        setPreferredSize(new java.awt.Dimension(600, 470));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxSeverity, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jCheckBoxSeverity.text")); // NOI18N
        jCheckBoxSeverity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxSeverityActionPerformed(evt);
            }
        });

        // Range 0 to 10 in steps of 1, with Integer values, which is why the Set handler can cast
        // getValue to Integer.
        jSpinnerSeverityFrom.setModel(new javax.swing.SpinnerNumberModel(0, 0, 10, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jLabel1.text")); // NOI18N

        // Placeholder model from the form designer; the constructor removes these items before
        // adding the localized ones.
        jComboBoxText.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jTextFieldText.setText(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jTextFieldText.text")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jLabel3.text")); // NOI18N

        // Same 0 to 10 Integer model as the lower bound. Nothing ties the two spinners together,
        // so the upper value may be set below the lower one.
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

        // BorderLayout lets the column panel added later fill this inner panel completely.
        jPanelSelectItemsIn.setLayout(new java.awt.BorderLayout());

        javax.swing.GroupLayout jPanelSelectItemsLayout = new javax.swing.GroupLayout(jPanelSelectItems);
        jPanelSelectItems.setLayout(jPanelSelectItemsLayout);
        jPanelSelectItemsLayout.setHorizontalGroup(
            jPanelSelectItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSelectItemsLayout.createSequentialGroup()
                .addComponent(jPanelSelectItemsIn, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        // Gives the inner panel a preferred height of 198 that can grow, so extra dialog height
        // goes to the column list.
        jPanelSelectItemsLayout.setVerticalGroup(
            jPanelSelectItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelSelectItemsIn, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AlarmsParameterJDialog.class, "AlarmsParameterJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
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
                                .addComponent(jButtonSelectAll)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonDeselectAll)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonSet)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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

        // Linking sizes keeps Set and Cancel at the same width whatever their localized labels
        // are.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        // Same width for the Select all and Deselect all buttons.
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
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTag))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelSelectItems, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonCancel)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonSet)
                        .addComponent(jButtonSelectAll)
                        .addComponent(jButtonDeselectAll)))
                .addContainerGap())
        );

        // Gives Cancel, Help and Set one height, so their icons don't make the row uneven.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDeselectAll, jButtonSelectAll});

        // Sizes the window to its preferred 600 by 470 before the constructor fills the controls.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Closes without writing param here, so set stays false. Changes written by an earlier Set
        // press that stopped on a failed tag check stay in param.
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed

        // Set severity filter for all filter types
        if (jCheckBoxSeverity.isSelected()) {
            // Values are taken as shown, within the 0 to 10 model range; they are written only
            // while the severity box is checked.
            param.severityFrom = (Integer) jSpinnerSeverityFrom.getValue();
            param.severityTo = (Integer) jSpinnerSeverityTo.getValue();
        } else {
            // Clearing both bounds to null is how the constructor later recognizes that there is
            // no severity filter.
            param.severityFrom = null;
            param.severityTo = null;
        }

        // Any non-empty raw text enters this branch, even spaces only, which then sets the type
        // and clears the text.
        if (!jTextFieldText.getText().isEmpty()) {
            // Set text filter, type and check it's syntax

            switch (jComboBoxText.getSelectedIndex()) {
                // Index 1 stores "AREA" and index 2 "DEVICE"; index 0 and -1 (no selection) both
                // fall to "MESSAGE".
                case 1:
                    param.textType = "AREA";
                    break;
                case 2:
                    param.textType = "DEVICE";
                    break;
                default:
                    param.textType = "MESSAGE";
                    break;
            }

            // Assume the text is valid; only closing a tag dialog clears this flag below.
            checkValueOK = true; // insert as text

            String txt = jTextFieldText.getText();

            // Whitespace-only text stores null, meaning no text filter, but textType keeps the
            // value just chosen.
            if ((txt == null) || (txt.trim().isEmpty())) {
                param.text = null;// for all
            } else {
                // text defined
                txt = txt.trim();
                // Text starting with "=" is treated as an expression; data.findTags returns the
                // tag names in it, and each is offered in turn for checking.
                if (txt.startsWith("=")) {//user define tag
                    List<String> err;
                    err = data.findTags(txt, false);//search as tags for StriingAnim
                    if (err != null && err.size() > 0) {

                        for (String val : err) {

                            // False means the user accepted, and then the chosen tag is read from
                            // the static TagDatabaseDialog.tagModifiedConn. That read has to
                            // follow this call, because the field holds the result of the latest
                            // dialog.
                            Boolean b_close = TagDatabaseDialog.showDialog(project, val, defConnection);
                            if (!b_close) {
                                String tag = TagDatabaseDialog.tagModifiedConn;

                                // Only parenthesized occurrences are rewritten: with txt
                                // "=a(T1)+b(T1)", val "T1" and tag "T2", txt becomes
                                // "=a(T2)+b(T2)", while a bare T1 without parentheses stays as it
                                // is.
                                txt = txt.replace("(" + val + ")", "(" + tag + ")");
                            } else {
                                checkValueOK = false;
                                param.text = txt;
                                // Stops offering the remaining tags; the cleared flag makes the
                                // handler return below, so the dialog stays open for correction.
                                break;
                            }
                        }
                    }
                } else {
                    // Text without "=" but containing "@" is checked as one tag, and when accepted
                    // the whole text is replaced by the tag returned from the dialog.
                    if (txt.contains("@")) {
                        Boolean b_close = TagDatabaseDialog.showDialog(project, txt, defConnection);
                        if (!b_close) {
                            txt = TagDatabaseDialog.tagModifiedConn;
                        } else {
                            checkValueOK = false;
                            param.text = txt;
                        }
                    } else {
                        // Keep text as set
                        if (txt.trim().isEmpty()) {
                            param.text = null;// for all
                        } else {
                            param.text = txt;
                        }
                    }
                }
                // Runs on every non-blank path and overrides the branch assignments above.
                // param.text therefore ends as the trimmed, possibly rewritten txt, even when a
                // tag check failed.
                param.text = txt;
            }

            // Returning here skips the column update, the set flag and dispose. Severity, textType
            // and text have already been written into param.
            if (checkValueOK == false) {// tag check failed
                return;// Stay open for correction
            }
        } else {
            // Clear text filter
            param.textType = null;
            // Empty text clears both the type and the text, so the constructor later shows the
            // message type and an empty field.
            param.text = null;
        }

        // Set column properties
        param.colsReorder = panel.getColsReorder();
        // The column order and disabled columns are read from the panel on every successful Set,
        // whether or not a text filter was given.
        param.disabledColumnsNew = panel.getDisabledColumns();
        
        // Set last, after all checks passed, so a true value means param holds a complete,
        // confirmed set of settings.
        set = true;
        dispose();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jCheckBoxSeverityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxSeverityActionPerformed
        // Only enables or disables the spinners; their values are kept and are written to param
        // only if the box is still checked at Set time.
        jSpinnerSeverityFrom.setEnabled(jCheckBoxSeverity.isSelected());
        jSpinnerSeverityTo.setEnabled(jCheckBoxSeverity.isSelected());
    }//GEN-LAST:event_jCheckBoxSeverityActionPerformed

    private void jButtonSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectAllActionPerformed
        // Bulk change inside the column panel; it reaches param only when Set is pressed.
        panel.selectAll(true);
    }//GEN-LAST:event_jButtonSelectAllActionPerformed

    private void jButtonDeselectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeselectAllActionPerformed
        panel.selectAll(false);
    }//GEN-LAST:event_jButtonDeselectAllActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed

        // Opens the help page chosen by this fixed identifier string.
        openHelp.openHelp("39");

    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * The picker receives the text field itself, the project path with a fixed file name appended,
     * and the main window as parent. Whatever it puts in the field is checked only at the next Set
     * press.
     */
    private void jButtonTagActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagActionPerformed
        // Call dialog for tag selection
        AnimTagJDialog tagDlg = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, this.jTextFieldText, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SET-TAG"), "", project.getPathProj() + File.separator + "aaa", true, true, false, true);
        // Centers the picker over this dialog rather than over the main window given as its
        // parent.
        tagDlg.setLocationRelativeTo(this);
        tagDlg.setVisible(true);
    }//GEN-LAST:event_jButtonTagActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDeselectAll;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSelectAll;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JCheckBox jCheckBoxSeverity;
    /**
     * Holds the three localized type labels; its selected index, not the label, decides the stored
     * textType.
     */
    private javax.swing.JComboBox<String> jComboBoxText;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanelSelectItems;
    private javax.swing.JPanel jPanelSelectItemsIn;
    private javax.swing.JSpinner jSpinnerSeverityFrom;
    private javax.swing.JSpinner jSpinnerSeverityTo;
    private javax.swing.JTextField jTextFieldText;
    // End of variables declaration//GEN-END:variables
}
