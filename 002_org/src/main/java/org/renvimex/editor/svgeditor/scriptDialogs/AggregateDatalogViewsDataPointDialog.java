/*
 * Lets the user choose which tag entries of one datalog view are kept, in what order, and, in
 * column 6, which NONE/SUM/AVG/MIN/MAX label applies to each entry, for one row of a parent table
 * whose model is an AggregateDatalogViewTableModel. The constructor takes the view at the given
 * parent row, wraps it with the aggregate in an AggregateDatalogViewsDialogTableModel and lays out
 * the columns. The buttons then change the model's dlgTags list: Select All and Deselect All set
 * its used flags in place, and Down and Up replace it with a reordered copy. Set copies the
 * checked entries into the view, writes a comma-joined number list into column 3 of the parent
 * row, and disposes the dialog; Cancel only disposes. Preview, shown only when the debug preview
 * flag is on, does the same save, asks the owning top component to save, and opens a browser
 * dialog whose result becomes the view's text scale.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.noobfuscate.dlgTagsData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;

public class AggregateDatalogViewsDataPointDialog extends JDialog {
    /**
     * Supplies the localized labels for the column 6 combo editor.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
    /**
     * Passed to the browser dialog opened by Preview.
     */
    private final Project project;
    private final String dlgName;
    /**
     * Identifies the view to the browser dialog opened by Preview.
     */
    private final String viewName;
    /**
     * Given to the tag table model together with the view.
     */
    private ProjectData.aggregate aggregate;
    /**
     * The parent table; its model holds the datalog views and receives the column 3 text on save.
     */
    private JTable table;
    /**
     * Index of the edited row in the parent table; it selects the view from the parent model and
     * is the row that saveSelectedTags writes to.
     */
    private int row = 0;
    private datalogView datalogView;
    /**
     * Asked to save the datalog before a preview is shown.
     */
    private AggregateDatalogTopComponent adtc;
    
    public AggregateDatalogViewsDataPointDialog(java.awt.Frame parent, boolean modal, ProjectData.aggregate aggregate, Project project, String dlgName, String viewName, JTable table,int row, AggregateDatalogTopComponent adtc) {
        super(parent, modal);
        // initComponents must run first because fillTab and the preview flag below work on the
        // widgets it creates; fillTab must come after the field assignments because the tag model
        // is built from aggregate and datalogView.
        initComponents();
        this.aggregate = aggregate;
        this.project = project;
        this.dlgName = dlgName;
        this.viewName = viewName;
        this.table = table;
        this.row = row;
        this.adtc = adtc;
        // The parent table's model must be an AggregateDatalogViewTableModel, and row must be a
        // valid index of its datalogViews list, otherwise this cast or lookup throws.
        this.datalogView = ((AggregateDatalogViewTableModel) table.getModel()).datalogViews.get(row);
        // Preview is hidden unless the debug preview flag is set; its handler checks the same flag
        // again before doing anything.
        jButtonPreview.setVisible(ProjectData.debugMode.IsPreview);
        fillTab();
    }

    // Installs the tag table model for the current view and configures its columns.
    private void fillTab() {
        // The selection is read before the new model replaces the old one so that it can be put
        // back afterwards; getSelectedRow returns -1 when nothing is selected, and then the
        // restore is skipped.
        int selectedRow = this.jTableTags.getSelectedRow();
        AggregateDatalogViewsDialogTableModel model = new AggregateDatalogViewsDialogTableModel(this.aggregate, this.datalogView);
        this.jTableTags.setModel(model);
        this.jTableTags.getTableHeader().setReorderingAllowed(false);
        this.jTableTags.setGridColor(ProjectDataConstants.tableGridColor);
        // Commits a running cell edit when the table loses focus, for example when a button is
        // clicked, so the edited value is in the model before a handler reads it.
        this.jTableTags.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        if (selectedRow >= 0) {
            this.jTableTags.setRowSelectionInterval(selectedRow, selectedRow);
        }
        // Columns are set up after setModel because installing a model rebuilds the column model
        // from it, which drops earlier widths, renderers and editors.
        setColumns();
        // The revalidate is posted to the event queue so it runs after the model and column
        // changes have been processed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jScrollPaneTags.revalidate();
            }
        });
    }

    /**
     * Sets column widths by index and gives column 6 a combo-box editor, so the model must have at
     * least seven columns. Min equals max on columns 0, 1, 2, 4 and 6, so only column 3, which
     * gets no limits, and column 5, between 60 and 80 pixels, can change width when the table is
     * resized.
     */
    private void setColumns() {
        // DefaultCellEditor on a combo box returns the selected item, so the cell receives the
        // localized label text, not an index.
        JComboBox<String> box = new JComboBox<>();
        box.setFocusable(false);
        box.addItem(bundle.getString("NONE"));
        box.addItem(bundle.getString("SUM"));
        box.addItem(bundle.getString("AVG"));
        box.addItem(bundle.getString("MIN"));
        box.addItem(bundle.getString("MAX"));
        // Asks for focus once the combo editor is shown; see
        // FocusOnShowListener.
        box.addComponentListener(new FocusOnShowListener(this));

        TableColumn column = this.jTableTags.getColumnModel().getColumn(0);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        // Column 0 is drawn by IDTableCellRenderer at a fixed 20 pixels.
        column.setCellRenderer(new IDTableCellRenderer());

        column = this.jTableTags.getColumnModel().getColumn(1);
        column.setMinWidth(50);
        column.setMaxWidth(50);

        column = this.jTableTags.getColumnModel().getColumn(2);
        column.setMinWidth(40);
        column.setMaxWidth(40);

        column = this.jTableTags.getColumnModel().getColumn(4);
        column.setMinWidth(70);
        column.setMaxWidth(70);

        column = this.jTableTags.getColumnModel().getColumn(5);
        column.setMinWidth(60);
        column.setMaxWidth(80);
        column.setPreferredWidth(80);

        column = this.jTableTags.getColumnModel().getColumn(6);
        column.setMinWidth(70);
        column.setMaxWidth(70);
        column.setCellEditor(new DefaultCellEditor(box));
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPaneTags = new javax.swing.JScrollPane();
        jTableTags = new javax.swing.JTable();
        jButtonSelectAll = new javax.swing.JButton();
        jButtonDeselectAll = new javax.swing.JButton();
        jButtonDown = new javax.swing.JButton();
        jButtonUp = new javax.swing.JButton();
        jButtonSet = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jButtonPreview = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window frees the dialog without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.title")); // NOI18N

        jTableTags.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableTags.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jScrollPaneTags.setViewportView(jTableTags);

        jButtonSelectAll.setFont(new java.awt.Font("SansSerif", 0, 10)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSelectAll, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonSelectAll.text")); // NOI18N
        jButtonSelectAll.setFocusPainted(false);
        jButtonSelectAll.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectAllActionPerformed(evt);
            }
        });

        jButtonDeselectAll.setFont(new java.awt.Font("SansSerif", 0, 10)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselectAll, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonDeselectAll.text")); // NOI18N
        jButtonDeselectAll.setFocusPainted(false);
        jButtonDeselectAll.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDeselectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeselectAllActionPerformed(evt);
            }
        });

        jButtonDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/down.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonDown.text")); // NOI18N
        jButtonDown.setToolTipText(org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonDown.toolTipText")); // NOI18N
        jButtonDown.setFocusPainted(false);
        jButtonDown.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jButtonDown.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        jButtonUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/up.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonUp.text")); // NOI18N
        jButtonUp.setToolTipText(org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonUp.toolTipText")); // NOI18N
        jButtonUp.setFocusPainted(false);
        jButtonUp.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonPreview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/preview24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonPreview, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonPreview.text")); // NOI18N
        jButtonPreview.setFocusPainted(false);
        jButtonPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviewActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AggregateDatalogViewsDataPointDialog.class, "AggregateDatalogViewsDataPointDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                    .addComponent(jScrollPaneTags)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonSelectAll)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDeselectAll)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonDown)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUp)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonPreview)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonCancel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Linked pairs keep equal widths: Set with Cancel, Down with Up, and Select All with
        // Deselect All.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDown, jButtonUp});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDeselectAll, jButtonSelectAll});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jScrollPaneTags, javax.swing.GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet)
                        .addComponent(jButtonSelectAll)
                        .addComponent(jButtonDeselectAll)
                        .addComponent(jButtonDown)
                        .addComponent(jButtonUp)
                        .addComponent(jButtonPreview)))
                .addGap(10, 10, 10))
        );

        // All eight buttons are given one shared height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonDeselectAll, jButtonDown, jButtonOnlineHelp, jButtonPreview, jButtonSelectAll, jButtonSet, jButtonUp});

        // Sizes the dialog from this layout; fillTab later changes only the table's model and
        // columns.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Nothing is written to the view or to the parent table.
        dispose();

    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Moves the selected tag one row down by building a new list instead of swapping in place.
     * With rows A,B,C,D and row 1 (B) selected, the first loop copies A, C and then B are added,
     * and the last loop copies D, giving A,C,B,D with the selection moved to row 2.
     */
    private void jButtonDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownActionPerformed
        int iSelectedRow = jTableTags.getSelectedRow();
        // No selection (-1) and the last row are ignored, since there is no following row to swap
        // with.
        if (iSelectedRow >= 0 && iSelectedRow < jTableTags.getRowCount() - 1) {
            List<dlgTagsData> dlgTags = ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).dlgTags;
            List<dlgTagsData> dlgTagsNew = new ArrayList();

            for (int i = 0; i < iSelectedRow; i++) {
                dlgTagsNew.add(dlgTags.get(i));
            }

            //following row
            dlgTagsNew.add(dlgTags.get(iSelectedRow + 1));

            //current row
            dlgTagsNew.add(dlgTags.get(iSelectedRow));

            for (int i = iSelectedRow + 2; i < jTableTags.getRowCount(); i++) {
                dlgTagsNew.add(dlgTags.get(i));
            }

            ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).dlgTags = dlgTagsNew;
            ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).fireTableDataChanged();
            // A full data change makes JTable clear its selection, so the moved row is selected
            // again here; an exception from this call is caught and ignored.
            try {
                jTableTags.setRowSelectionInterval(iSelectedRow + 1, iSelectedRow + 1);

            } catch (Exception e) {
            }
        }
    }//GEN-LAST:event_jButtonDownActionPerformed

    /**
     * Mirror of the Down handler. With rows A,B,C,D and row 2 (C) selected, the loop copies A, C
     * and then B are added, and the last loop copies D, giving A,C,B,D with the selection moved to
     * row 1.
     */
    private void jButtonUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpActionPerformed

        int iSelectedRow = jTableTags.getSelectedRow();
        // Row 0 and no selection (-1) are ignored because there is no previous row.
        if (iSelectedRow > 0) {
            List<dlgTagsData> dlgTags = ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).dlgTags;
            List<dlgTagsData> dlgTagsNew = new ArrayList();

            for (int i = 0; i < iSelectedRow - 1; i++) {
                dlgTagsNew.add(dlgTags.get(i));
            }

            //current row
            dlgTagsNew.add(dlgTags.get(iSelectedRow));

            //previous row
            dlgTagsNew.add(dlgTags.get(iSelectedRow - 1));

            for (int i = iSelectedRow + 1; i < jTableTags.getRowCount(); i++) {
                dlgTagsNew.add(dlgTags.get(i));
            }
            ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).dlgTags = dlgTagsNew;
            ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).fireTableDataChanged();
            try {
                // Selects the moved row again after the data change cleared the selection;
                // exceptions are caught and ignored.
                jTableTags.setRowSelectionInterval(iSelectedRow - 1, iSelectedRow - 1);
            } catch (Exception e) {
            }
        }
    }//GEN-LAST:event_jButtonUpActionPerformed

    /**
     * Sets used to true on each entry of the model's list in place, then fires a full data change
     * so every row is redrawn; an empty list leaves nothing to change.
     */
    private void jButtonSelectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectAllActionPerformed

        List<dlgTagsData> dlgTags = ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).dlgTags;
        for (dlgTagsData dlgTagsDataItem : dlgTags) {
            dlgTagsDataItem.used = true;
        }
        ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).fireTableDataChanged();

    }//GEN-LAST:event_jButtonSelectAllActionPerformed

    /**
     * Sets used to false on each entry in place and redraws the table, the opposite of Select All.
     */
    private void jButtonDeselectAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeselectAllActionPerformed

        List<dlgTagsData> dlgTags = ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).dlgTags;
        for (dlgTagsData dlgTagsDataItem : dlgTags) {

            dlgTagsDataItem.used = false;
        }
        ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).fireTableDataChanged();

    }//GEN-LAST:event_jButtonDeselectAllActionPerformed
    /**
     * Writes the dialog's result into the view and into the parent row; Set and Preview both call
     * it, and the table model keeps the same list afterwards.
     */
    private void saveSelectedTags()
    {
        List<dlgTagsData> dlgTags = ((AggregateDatalogViewsDialogTableModel) jTableTags.getModel()).dlgTags;
        List<dlgTagsData> dlgTagsSaved = new ArrayList();

        for (dlgTagsData dlgTagsDataItem : dlgTags) {

            // An entry is kept only when used is non-null and true; entries with false or null are
            // left out of the saved list.
            if ((dlgTagsDataItem.used) != null) {
                if ((dlgTagsDataItem.used)) {
                    // Kept entries have used, name and tag set to null before saving; these are
                    // the same objects as in the dialog's list, so that list changes too.
                    dlgTagsDataItem.used = null;
                    dlgTagsDataItem.name = null;

                    dlgTagsDataItem.tag = null;

                    dlgTagsSaved.add(dlgTagsDataItem);
                }
            }
        }

        //store the used tags in the view
        if (this.datalogView != null) {
            // The view takes the kept entries in table order and its datalogTags is set to null;
            // nothing is stored in a view when the lookup gave null.
            this.datalogView.dlgTags = dlgTagsSaved;
            this.datalogView.datalogTags = null;
        }

        // Builds the text for column 3 of the parent row: each table row whose column 1 holds true
        // adds the Integer in its column 2. For values 1, 3 and 5, toString gives [1, 3, 5], and
        // removing spaces and brackets leaves 1,3,5; with no such rows the text is empty.
        List<String> listButtons = new ArrayList<>();

        for (int i=0; i<this.jTableTags.getRowCount(); i++) {

            // Column 1 must hold a Boolean and column 2 an Integer for these casts to succeed.
            Boolean columnOK = (Boolean) this.jTableTags.getValueAt(i, 1);

            if(columnOK){
                 listButtons.add(((Integer)this.jTableTags.getValueAt(i, 2)).toString());

            }
        }

        ((AggregateDatalogViewTableModel) this.table.getModel()).setValueAt(listButtons.toString().replaceAll("[ \\[\\]]", ""), this.row, 3);

    }
    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // Saving comes before dispose; Cancel skips it.
        saveSelectedTags();
        dispose();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonPreviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviewActionPerformed
        // Saves the tags into the view, has the top component save the datalog with true, then
        // opens a 1200 by 800 browser dialog for this view starting at its current textScale; the
        // value it returns replaces textScale.
        if (ProjectData.debugMode.IsPreview) {
            saveSelectedTags();
            adtc.saveDatalog(true);
            org.renvimex.property.wwwfxbrowser.Utility theProject = new org.renvimex.property.wwwfxbrowser.Utility();
            Integer returnValue=
                    theProject.showFxBrowserDialog(project, "dlgview", viewName, datalogView, null, null, false, datalogView.textScale, 1200, 800);
            datalogView.textScale=returnValue;
        }        
    }//GEN-LAST:event_jButtonPreviewActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help page under the key this dialog uses.
        openHelp.openHelp("55");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDeselectAll;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonPreview;
    private javax.swing.JButton jButtonSelectAll;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JScrollPane jScrollPaneTags;
    private javax.swing.JTable jTableTags;
    // End of variables declaration//GEN-END:variables

    static final class FocusOnShowListener extends ComponentAdapter 
    {      
        private AggregateDatalogViewsDataPointDialog dialog;
      
         FocusOnShowListener(AggregateDatalogViewsDataPointDialog dialog)
        {
            super(); 
            this.dialog=dialog;
        }

    
       /**
        * Runs when the combo editor becomes visible in the table and asks for focus on that
        * component.
        */
       @Override
        public void componentShown(ComponentEvent e) 
        {
          final JComponent source = (JComponent)e.getSource();

          // The focus request is posted to the event queue so it runs after the show event has
          // been fully handled, not while it is still being dispatched.
          SwingUtilities.invokeLater(new Runnable() 
          {
            @Override
            public void run() 
            {
              source.requestFocus();
            }
          });
        }
    }
}
