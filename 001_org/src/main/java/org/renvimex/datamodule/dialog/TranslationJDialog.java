/*
 * Shows a dialog where the user edits a translation map (a key to a list of strings) in a table,
 * working on a copy and not on the caller's map. The constructor builds the Cancel, Set and help
 * buttons and the layout, copies the map into new lists, and then calls reTranslation to put a
 * TranslationTableModel over that copy. Set ends any open cell edit, raises the public set flag
 * and disposes the dialog. Cancel and the window's close box only dispose it, so a caller checks
 * set before it reads getTranslation.
 */
package org.renvimex.datamodule.dialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.table.AlternateJTable;

public class TranslationJDialog extends JDialog {

    // set when the dialog was closed with the set button
    public boolean set = false;

    // copy of the translation map
    private final Map<String, List<String>> translation;

    // translation type
    private final String type;

    // cancel button
    private JButton jButtonCancel;

    // online help button
    private JButton jButtonOnlineHelp;

    // set button
    private JButton jButtonSet;

    // translation table scroll pane
    private JScrollPane jScrollPaneTranslation;

    // translation table
    private JTable jTableTranslation;

    /**
     * start the translation dialog
     *
     * @param parent the parent frame
     * @param modal modal dialog
     * @param translation the initial translation map
     * @param type the translation type
     */
    public TranslationJDialog(java.awt.Frame parent, boolean modal, Map<String, List<String>> translation, String type) {
        // With modal true, setVisible blocks the caller until dispose runs, so set and
        // getTranslation can be read straight after the dialog is shown.
        super(parent, modal);
        this.jButtonCancel = new CustomButton().Cancel();
        this.jScrollPaneTranslation = new javax.swing.JScrollPane();
        this.jTableTranslation = new AlternateJTable();
        this.jButtonSet = new CustomButton().Set();
        this.jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window leaves set false, which gives the same result as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // This two-column model is replaced at the end of the constructor, when reTranslation
        // installs the TranslationTableModel.
        jTableTranslation.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "Title 1", "Title 2"
                }
        ));
        jScrollPaneTranslation.setViewportView(jTableTranslation);

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                TranslationJDialog.this.acceptAndClose();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TranslationJDialog.class, "TranslationJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPaneTranslation, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)
                        .addContainerGap())
        );
        // Set and Cancel get the same width, so the button row stays even whatever length the
        // localized labels have.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jScrollPaneTranslation, javax.swing.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButtonCancel)
                                        .addComponent(jButtonSet))
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addContainerGap())
        );
        // All three buttons share one height, so the help button with its fixed 30-pixel width
        // lines up with the other two.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // pack sizes the dialog from the preferred sizes above, which give the table area 375 by
        // 270 before any rows exist.
        pack();

        // save type
        this.type = type;

        // icon
        Utility.setEditorIcon(this);

        // A null map yields an empty copy and disposes the dialog at once. reTranslation still
        // runs afterwards, so type must not be null here either, or the switch on it throws
        // NullPointerException.
        if (translation == null) {
            this.translation = new HashMap<>();
            dispose();
        } else {

            this.translation = new HashMap<>();
            // copy each translation map entry
            for (Map.Entry<String, List<String>> entry : translation.entrySet()) {

                String key = entry.getKey();
                List<String> value = entry.getValue();

                // Each value list is copied into a new LinkedList, so the table model never
                // receives the caller's lists. Every value must be non-null, because addAll on a
                // null list throws.
                List<String> values = new LinkedList<>();
                values.addAll(value);
                this.translation.put(key, values);
            }
        }
        reTranslation();
    }

    /**
     * @return the translation
     */
    public Map<String, List<String>> getTranslation() {
        // Returns the dialog's own copy and not a further copy. Use it only when set is true.
        return this.translation;
    }

    /**
     * update the translation table
     */
    private void reTranslation() {
        // The selected row is saved because setModel drops the selection. The same index is
        // selected again after the new model is installed.
        int selectedRow = this.jTableTranslation.getSelectedRow();
        final TranslationTableModel tableModel = new TranslationTableModel(this.translation, this.type);
        this.jTableTranslation.setModel(tableModel);

        this.jTableTranslation.setGridColor(ProjectDataConstants.tableGridColor);

        // Column reordering is turned off, so view column 2, which the switch below hides, is
        // always model column 2.
        this.jTableTranslation.getTableHeader().setReorderingAllowed(false);

        // For these four types the third column is shown with zero width instead of being removed
        // from the model. The model must therefore have at least three columns for these types, or
        // getColumn(2) throws.
        switch (this.type) {
            case "multiplechoice":
            case "prompt":
            case "description":
            case "popup":
                // HINT: hide column 2
                javax.swing.table.TableColumn tableColumn = this.jTableTranslation.getColumnModel().getColumn(2);
                tableColumn.setMinWidth(0);
                tableColumn.setMaxWidth(0);
                break;
            default:
                break;
        }

        if (selectedRow >= 0) {
            // Only a row that was selected before the rebuild is selected again. When nothing was
            // selected the index is -1 and this is skipped.
            this.jTableTranslation.setRowSelectionInterval(selectedRow, selectedRow);
        }
        this.jTableTranslation.repaint();
    }

    // cancel button
    private void jButtonCancelActionPerformed(final java.awt.event.ActionEvent evt) {
        // Leaves set false. Any edits already made to the copy stay in it, so callers rely on set
        // and not on the map contents.
        dispose();
    }

    /**
     * accept the current translation settings
     */
    private void acceptAndClose() {
        try {
            // Ending the edit writes the value still being typed into the model before the dialog
            // closes. When no cell is being edited, getCellEditor returns null, and the exception
            // that follows is ignored.
            this.jTableTranslation.getCellEditor().stopCellEditing();
        } catch (Exception ex) {
            // ignore
        }

        // HINT: set the new/updated translation object
        this.set = true;
        // set is raised before dispose, so a caller that resumes after a modal setVisible already
        // sees it as true.
        dispose();
    }

    // online help button
    private void jButtonOnlineHelpActionPerformed(final java.awt.event.ActionEvent evt) {
        showOnlineHelp();
    }

    /**
     * open the corresponding online help page
     */
    private static void showOnlineHelp() {
        // Opens the help page whose identifier is given as a string. This method does not depend
        // on any state of the dialog.
        openHelp.openHelp("140");
    }
}
