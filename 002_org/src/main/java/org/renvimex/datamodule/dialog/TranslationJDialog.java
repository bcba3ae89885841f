/*
 * Shows a dialog with a table for editing a map from language key to a list of texts, and works on
 * a private copy of the caller's map. The constructor copies the map, wraps it in a
 * TranslationTableModel and hides the third column for types that carry only one text. Table edits
 * go through the model straight into the copy. The Set button commits any open cell edit, raises
 * the public flag and closes, while Cancel only closes. Afterwards getTranslation returns the
 * copy, and the flag tells whether Set was pressed.
 */
package org.renvimex.datamodule.dialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.help.openHelp;

/**
 *
 * The dialog is used to translate texts in different languages
 *
 */
public class TranslationJDialog extends JDialog {

    /**
     * True only after the Set button was pressed; Cancel and the window close box leave it false,
     * so a caller reading it after the dialog closes can tell accepted edits from discarded ones.
     */
    public boolean set = false;
    /**
     * Private copy of the input map, which the table model edits in place; getTranslation hands
     * out this same instance, including any edits committed before Cancel.
     */
    private final Map<String, List<String>> translation;
    /**
     * Kind of texts being edited; it picks the column headers in the model and decides here which
     * column is hidden.
     */
    private final String type;

    /**
     * Constructor of the dialog
     * @param parent the parent window
     * @param modal dialog must closed or not
     * @param inputtrans the translation to work with and modify
     * @param type the kind of texts to translate
     */
    public TranslationJDialog(java.awt.Frame parent, boolean modal, Map<String, List<String>> inputtrans, String type) {
        super(parent, modal);
        // Builds the components first, because the code below replaces the table's placeholder
        // model and column widths.
        initComponents();

        this.type = type;
        // With no input map the dialog gets an empty map and is disposed, but construction still
        // runs to the end with an empty table.
        if (inputtrans == null) {
            translation = new HashMap<>();
            this.dispose();
        } else {
            // The copy is a HashMap, so the table's row order follows this map's iteration order,
            // not the input map's order.
            translation = new HashMap<>();
            // Copies each list into a new LinkedList so that table edits, which pad and trim the
            // lists, never touch the caller's lists; every value must be a list of String.
            Set set = inputtrans.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                String key = (String) me.getKey();
                List<String> text = (List<String>) me.getValue();
                List<String> texts = new LinkedList<>();
                for (String s : text) {
                    texts.add(s);
                }
                translation.put(key, texts);
            }
        }
        // Reads the selection of the just-built table before its model is swapped; it is reapplied
        // only when a row was selected (index zero or more).
        int selectedRow = jTableTranslation.getSelectedRow();

        TranslationTableModel mod = new TranslationTableModel(translation, this.type);
        jTableTranslation.setModel(mod);
        jTableTranslation.setGridColor(ProjectDataConstants.tableGridColor);

        // type must not be null here, because switching on a null String throws
        // NullPointerException, and the match is case-sensitive. Single-text types shrink the
        // third column to zero width instead of removing it, so the model keeps three columns;
        // settrend and any other type keep all three columns visible.
        switch (this.type) {
            case "popup":
            case "description":
            case "prompt":
            case "multiplechoice":
                TableColumn hide = jTableTranslation.getColumnModel().getColumn(2);
                hide.setMinWidth(0);
                hide.setMaxWidth(0);
                break;
            case "settrend":
                break;
        }
        if (selectedRow >= 0) {
            jTableTranslation.setRowSelectionInterval(selectedRow, selectedRow);
        }
        jTableTranslation.repaint();
    }

    /**
     * Get the Map of translated and modified texts
     * @return the translation
     */
    public Map<String, List<String>> getTranslation() {
        // Returns the working copy itself, not a new map, so later changes made through the
        // returned map also change this dialog's data.
        return translation;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonCancel = new javax.swing.JButton();
        jScrollPaneTranslation = new javax.swing.JScrollPane();
        jTableTranslation = new javax.swing.JTable();
        jButtonSet = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without touching the set flag.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // Placeholder model with two dummy headers; the constructor installs the real
        // TranslationTableModel over it.
        jTableTranslation.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ));
        jScrollPaneTranslation.setViewportView(jTableTranslation);

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the table fills the width, with a preferred width of 375 pixels. The
        // buttons sit right-aligned, pushed by a flexible leading gap, and the help button is
        // fixed at 30 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneTranslation, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonSet)
                .addGap(18, 18, 18)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );

        // Gives Cancel and Set the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        // Vertically the table grows, with a preferred height of 270 pixels, above a single row of
        // buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPaneTranslation, javax.swing.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonSet, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        // All three buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Closes without setting the flag; edits already committed stay in the copied map.
        this.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Passes a fixed help identifier to the shared help opener.
        openHelp.openHelp("140");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        try {
            // Commits a cell that is still being edited, so its text reaches the model before
            // closing. When no cell is being edited, getCellEditor returns null and the resulting
            // exception is swallowed.
            jTableTranslation.getCellEditor().stopCellEditing();
        } catch (Exception e) {
        }
        // Set before dispose, so the flag is already true when a modal caller resumes.
        set = true;
        this.dispose();
    }//GEN-LAST:event_jButtonSetActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JScrollPane jScrollPaneTranslation;
    private javax.swing.JTable jTableTranslation;
    // End of variables declaration//GEN-END:variables
}
