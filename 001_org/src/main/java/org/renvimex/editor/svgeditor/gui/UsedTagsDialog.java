/*
 * Dialog that lists the tags used by the open SVG view, one row per tag with its alias, its
 * connection and the IDs of the elements that use it. UsedTagsLoader fills the table after
 * construction. The model also keeps the original tag, connection and alias in hidden columns, and
 * updateSaveButtons compares them with the visible ones to decide whether saving is enabled.
 * Saving rewrites each changed tag in the listed elements and in any enclosing component, then
 * saves the document once. Row clicks cycle a highlight through the row's element IDs and select
 * each one in the canvas.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.HelpCtx;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

@SuppressWarnings({"serial", "unchecked"})
public class UsedTagsDialog extends javax.swing.JDialog implements HelpCtx.Provider {

    private javax.swing.JButton jButtonClose;
    private javax.swing.JScrollPane jScrollPane1;
    // Package-visible so UsedTagsLoader can install the real model, hide columns and set the Tag
    // editor.
    javax.swing.JTable jTableInfo;
    // Sort direction for header clicks; it is flipped before each sort, so the first click sorts
    // ascending.
    private boolean ascending;
    // Row whose IDs were last cycled; -1 until the first row click, then set to whichever row was
    // clicked.
    private int zobrazenRow = -1;
    private int zobrazenEl = 0;
    // Shared with UsedTagsLoader, which reads column names and the title format from it.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    // Read by UsedTagsAnimTask so the detailed dialog opens for the same project and connection.
    Project project;
    String connection;
    // Lines written by exportUsedTagsCsv; VisuFile.findTagsMem fills it while the loader runs.
    ArrayList<String> list = new ArrayList<>();
    // Font families found during loading; showUsedFonts uses only the keys.
    HashMap<String, String> familyMap = new HashMap<>();
    private javax.swing.JButton jButtonFonts;
    private javax.swing.JButton jButtonAnim;
    // Package-visible so UsedTagsLoader can disable it once the real model is installed.
    javax.swing.JButton jButtonSaveTag;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSave;

    // Builds the widgets around a placeholder model, then queues UsedTagsLoader, so the table
    // stays empty until that task runs on the event thread. svgFileName must be non-null because
    // its ".svg" suffix is stripped for the title.
    public UsedTagsDialog(java.awt.Frame parent, boolean modal, Project projectLoc, String connectionLoc, String svgFileName, String memFileName) {
        super(parent, modal);
        ascending = false;

        //initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        jTableInfo = new org.renvimex.datamodule.table.AlternateJTable();
        jButtonClose = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonSaveTag = new org.renvimex.editor.buttons.CustomButton().Save();
        jButtonSave = new org.renvimex.hmi.buttons.CustomButton("export");
        jButtonFonts = new org.renvimex.editor.buttons.CustomButton("TextShape");
        jButtonAnim = new org.renvimex.editor.buttons.CustomButton("Access");
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.title")); // NOI18N
        // Placeholder read-only model with three columns. UsedTagsLoader replaces it with a
        // seven-column model, and the column indices used by the methods below refer to that later
        // model.
        jTableInfo.setModel(new javax.swing.table.DefaultTableModel(new Object[][]{}, new String[]{"Tag", "Connection", "Element ID"}) {

            Class[] types = new Class[]{String.class, String.class, String.class};
            boolean[] canEdit = new boolean[]{false, false, false};

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTableInfo.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTableInfo.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Each click on a row moves the highlight to the next element ID of that row.
        jTableInfo.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent evt) {
                cycleHighlightedElement();
            }
        });
        jScrollPane1.setViewportView(jTableInfo);
        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        jButtonClose.setText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonSaveTag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Save16.png"))); // NOI18N
        jButtonSaveTag.setText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonSaveTag.text")); // NOI18N
        jButtonSaveTag.setToolTipText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonSaveTag.toolTipText")); // NOI18N
        // Starts disabled; updateSaveButtons enables it only while some row differs from its
        // stored original.
        jButtonSaveTag.setEnabled(false);
        jButtonSaveTag.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                saveTagChanges();
            }
        });

        jButtonSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/export.png"))); // NOI18N
        jButtonSave.setText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonSave.text")); // NOI18N
        jButtonSave.setToolTipText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonSave.toolTipText")); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                exportUsedTagsCsv();
            }
        });

        jButtonFonts.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/TextShape.png"))); // NOI18N
        jButtonFonts.setText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonFonts.text")); // NOI18N
        jButtonFonts.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                showUsedFonts();
            }
        });

        jButtonAnim.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Access.png"))); // NOI18N
        jButtonAnim.setText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonAnim.text")); // NOI18N
        // The detailed view opens from a task queued on the event queue, which disposes this
        // dialog before showing the new one.
        jButtonAnim.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                // show more detailed dialog
                SwingUtilities.invokeLater(new UsedTagsAnimTask(UsedTagsDialog.this));
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(UsedTagsDialog.class, "UsedTagsDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent evt) {
                UsedTagsDialog.openOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonSave)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonFonts)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonAnim)
                .addGap(18, 18, 18)
                .addComponent(jButtonSaveTag)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)
                .addContainerGap())
        );
        // Gives the five action buttons one common width; the help button keeps its fixed 30-pixel
        // width from the horizontal group.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAnim, jButtonClose, jButtonFonts, jButtonSave, jButtonSaveTag});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonClose)
                .addComponent(jButtonAnim)
                .addComponent(jButtonFonts)
                .addComponent(jButtonSave)
                .addComponent(jButtonSaveTag))
                .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );
        // Heights are linked for all six buttons, the help button included.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAnim, jButtonClose, jButtonFonts, jButtonOnlineHelp, jButtonSave, jButtonSaveTag});

        pack();
        //endinitComponents
        this.project = projectLoc;
        this.connection = connectionLoc;
        org.renvimex.datamodule.Utility.setEditorIcon(this);
        setFocusable(true);
        // A click anywhere on the header sorts the whole model by that column and flips the
        // direction every time, whichever column was clicked before. The view index is passed as
        // the model index, which matches because the hidden columns are the last three.
        jTableInfo.getTableHeader().addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                TableColumnModel colModel = jTableInfo.getColumnModel();
                int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
                ascending = !ascending;
                ProjectDataConstants.sortAllRowsBy((DefaultTableModel) jTableInfo.getModel(), columnModelIndex, ascending);
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });
        // Shows a count of 0 until UsedTagsLoader rewrites the title with the real row count.
        setTitle(String.format(bundle.getString("USED-D-TAGS-IN-VIEW-S"), 0, svgFileName.replace(".svg", "")));
        jTableInfo.getTableHeader().setReorderingAllowed(false);
        // This Swing client property ends a cell edit when the table loses focus, so a typed tag
        // reaches the model and its listener.
        jTableInfo.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        try {
            memFileName += ".mem";
            // Loading is queued so it runs after the constructor returns. This try covers only
            // creating and queuing the task; exceptions thrown later inside run are not caught
            // here.
            SwingUtilities.invokeLater(new UsedTagsLoader(this, projectLoc, connectionLoc, memFileName, svgFileName));
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    // No help context is supplied; the help button opens its topic directly instead.
    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /*
     * Highlights the next element ID of the clicked row and selects that element in the document.
     */
    private void cycleHighlightedElement() {
        // Table and canvas access share one try, so a bad cell value or a missing canvas handle
        // only prints a stack trace.
        try {
            int selRow = jTableInfo.getSelectedRow();
            // After this if/else, zobrazenRow always equals the selected row, and the loop below
            // uses it to pick the row to highlight.
            if (zobrazenRow == selRow) {
                // check if & how many elements are available on row
                if (selRow >= 0) {
                    String id = (String) jTableInfo.getValueAt(selRow, 3);
                    String els[] = id.split("\",\"");

                    zobrazenEl++;
                    if (zobrazenEl >= els.length) {
                        zobrazenEl = 0;
                    }

                }
            } else {
                zobrazenEl = 0;
                zobrazenRow = selRow;
            }
            // Nothing is redrawn unless the selected row's ID cell contains a quote character,
            // that is, holds quoted IDs.
            if (selRow >= 0
                    && ((String) jTableInfo.getValueAt(selRow, 3)).contains("\"")) {
                // Every row is rewritten: the clicked row gets its highlight moved, and all other
                // rows lose any highlight.
                for (int i = 0; i < jTableInfo.getRowCount(); i++) {
                    String id = (String) jTableInfo.getValueAt(i, 3);
                    id = id.replace("<html>", "");
                    id = id.replace("</html>", "");
                    if (i == zobrazenRow) {
                        int vysv = -1;
                        StringBuilder sb = new StringBuilder();
                        // The highlighted ID is the comma-separated piece that starts with <b>;
                        // vysv stays -1 when nothing is highlighted yet.
                        String els2[] = id.split(",");
                        for (int j = 0; j < els2.length; j++) {
                            if (els2[j].startsWith("<b>")) {
                                vysv = j;
                                break;
                            }
                        }
                        id = id.replace("<b><span style=\"background-color:teal\">", "");
                        id = id.replace("</span></b>", "");
                        String els[] = id.split(",");
                        // get next element
                        vysv++;
                        if (vysv >= els.length) {
                            vysv = 0;
                        }
                        for (int j = 0; j < els.length; j++) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            if (j != vysv) {
                                sb.append(els[j]);
                            } else {
                                sb.append("<b><span style=\"background-color:teal\">")
                                        .append(els[j])
                                        .append("</span></b>");
                                //find element and select it in document
                                SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                                // Quotes are stripped to get the raw ID. An ID missing from the
                                // current document is still highlighted in the table, but nothing
                                // is selected.
                                Element el = doc.getElementById(els[j].replace("\"", ""));
                                if (el != null) {
                                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().handleSelection(el, false, true);
                                    Editor.getEditor().getHandlesManager().handleChanged();
                                }
                            }
                        }
                        jTableInfo.setValueAt("<html>" + sb.toString() + "</html>", i, 3);
                    } else {
                        id = id.replace("<b><span style=\"background-color:teal\">", "");
                        id = id.replace("</span></b>", "");
                        jTableInfo.setValueAt("<html>" + id + "</html>", i, 3);
                    }
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /*
     * csv tag export
     */
    private void exportUsedTagsCsv() {
        // The chosen file is used as named; the csv filter only limits what the chooser lists and
        // adds no extension.
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogTitle(bundle.getString("SAVE-USED-TAGS"));
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                bundle.getString("CSV-FILE"),
                "csv");

        chooser.setFileFilter(filter);

        // Cancelling the chooser writes nothing.
        if (chooser.showSaveDialog(WindowManager.getDefault().getMainWindow()) == JFileChooser.APPROVE_OPTION) {
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(chooser.getSelectedFile()), "UTF-8"));
                bw.write("Tag;Connection;Element ID\n");
                // Each entry of list is written unchanged, with no separator or newline added, so
                // any line breaks must come from the entries themselves.
                for (String s : list) {
                    bw.write(s, 0, s.length());
                }
                bw.flush();
                bw.close();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            } finally {
                // This close also runs after a failed write. Closing an already-closed
                // BufferedWriter has no effect, and any exception here is ignored.
                try {
                    bw.close();
                } catch (Exception ex2) {
                    
                }
            }
        }
    }

    /**
     * Save edited Tag/Connection rows back into every matching element of the
     * currently open document (animObject change-tag machinery + component tag),
     * then persist the document.
     */
    private void saveTagChanges() {
        try {
            // Commits an in-progress cell edit first, so the typed value is in the model before
            // rows are compared.
            if (jTableInfo.isEditing()) {
                jTableInfo.getCellEditor().stopCellEditing();
            }
            DefaultTableModel dtm = (DefaultTableModel) jTableInfo.getModel();
            SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager()
                    .getCurrentHandle().getCanvas().getDocument();
            boolean anyChange = false;
            // Model columns are 0 tag, 1 alias, 2 connection and 3 element IDs, then 4 to 6 hold
            // the original tag, connection and alias.
            for (int row = 0; row < dtm.getRowCount(); row++) {
                String newTag = ((String) dtm.getValueAt(row, 0)).trim();
                String newConn = ((String) dtm.getValueAt(row, 2)).trim();
                String origTag = (String) dtm.getValueAt(row, 4);
                String origConn = (String) dtm.getValueAt(row, 5);
                // A row with an empty tag is skipped without being reverted, and so is a row whose
                // tag and connection both match their originals.
                if (newTag.isEmpty() || (newTag.equals(origTag) && newConn.equals(origConn))) {
                    continue;
                }
                // '@' joins tag and connection in the keys built below. A tag containing any of
                // these four characters is rejected: its row is reverted to the original tag and
                // connection, and a warning is shown for each such row.
                if (newTag.contains("@") || newTag.contains(";")
                        || newTag.contains(",") || newTag.contains("\"")) {
                    new org.renvimex.editor.buttons.OptionPaneDialogs().MessageDialog(
                            WindowManager.getDefault().getMainWindow(),
                            bundle.getString("TAG-NAME-INVALID"),
                            bundle.getString("TAG-ERROR"),
                            javax.swing.JOptionPane.WARNING_MESSAGE,
                            ResourcesManager.getIcon("bad100", false));
                    // revert to the original value
                    dtm.setValueAt(origTag, row, 0);
                    dtm.setValueAt(origConn, row, 2);
                    continue;
                }
                // Renaming tag T1 to T2 on connection PLC gives oldFull "T1@PLC" and newFull
                // "T2@PLC".
                String oldFull = origTag + "@" + origConn;
                String newFull = newTag + "@" + newConn;
                // The ID cell may still carry the HTML and highlight markup added by
                // cycleHighlightedElement, so that markup is stripped before splitting on commas.
                String bbIds = (String) dtm.getValueAt(row, 3);
                bbIds = bbIds.replace("<html>", "").replace("</html>", "");
                bbIds = bbIds.replace("<b><span style=\"background-color:teal\">", "");
                bbIds = bbIds.replace("</span></b>", "");
                for (String iD : bbIds.split(",")) {
                    iD = iD.replace("\"", "").trim();
                    if (iD.isEmpty()) {
                        continue;
                    }
                    // IDs that are no longer in the current document are skipped.
                    Element elz = doc.getElementById(iD);
                    if (elz == null) {
                        continue;
                    }
                    animObject ao = new animObject();
                    ao.projekt = project;
                    ao.setElementAkt(elz, null);
                    // the old tag may also be stored in its alias form
                    String alias = (String) dtm.getValueAt(row, 6);
                    final String finalAliasTag = (alias != null && !alias.trim().isEmpty())
                            ? (alias.trim() + "@" + origConn) : null;
                    // Both keys are replaced in the element's own animation data before saveToSVG
                    // writes it back.
                    ao.changeTag(oldFull, newFull, false);
                    // alias variant
                    if (finalAliasTag != null) {
                        ao.changeTag(finalAliasTag, newFull, false);
                    }
                    ao.saveToSVG(false);
                    // components keep their tags in their componentData
                    changeComponentTag(elz, oldFull, finalAliasTag, newFull);
                }
                // new values become the new original
                dtm.setValueAt(newTag, row, 4);
                dtm.setValueAt(newConn, row, 5);
                // The alias shown in column 1, which UsedTagsEditListener refreshed after the
                // edit, becomes the original alias and serves as the extra key for the next
                // rename.
                dtm.setValueAt(dtm.getValueAt(row, 1), row, 6);
                anyChange = true;
            }
            // The document is saved and the editor refreshed once after all rows, and only if at
            // least one row was applied.
            if (anyChange) {
                // persist document via editor save manager
                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
                Editor.getEditor().getHandlesManager().handleChanged();
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().setProp();
                Editor.getEditor().props.refresh();
                
                new org.renvimex.editor.buttons.OptionPaneDialogs().MessageDialog(
                        WindowManager.getDefault().getMainWindow(),
                        bundle.getString("TAG-CHANGES-SAVED"),
                        bundle.getString("SAVE-TAG"),
                        javax.swing.JOptionPane.INFORMATION_MESSAGE,
                        ResourcesManager.getIcon("info100", false));
            }
            // Called even when nothing was saved, so rows reverted above are checked again and the
            // buttons follow the current state.
            updateSaveButtons();
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Components keep their tags in a "componentData" attribute, so a tag rename
     * has to reach them too. Walks up from the element to the nearest component
     * and replaces the old tag with the new one.
     *
     * @param el element whose tag was renamed
     * @param oldTag tag as stored in the SVG (e.g. "Tag@Conn")
     * @param oldAliasTag additional old key (alias variant or null)
     * @param newTag replacement tag
     */
    static void changeComponentTag(Element el, String oldTag, String oldAliasTag, String newTag) {
        try {
            Element comp = el;
            // Starts at the element itself and climbs parents until one has a non-empty
            // componentData attribute. Reaching the document node, which is not an Element, ends
            // the walk with null.
            while (comp != null && MS.getAttributeMS(comp, "componentData").isEmpty()) {
                org.w3c.dom.Node parent = comp.getParentNode();
                comp = (parent instanceof Element) ? (Element) parent : null;
            }
            if (comp == null) {
                return;
            }
            animComponent an = new animComponent();
            an.setElementAkt(comp);
            AttrComponent attr = an.getAttrComponent();
            if (attr == null || attr.list == null) {
                return;
            }
            boolean changed = false;
            for (AttrComponentInside att : attr.list) {
                // Only entries whose type is 0 are compared; a null type is skipped before it
                // would be unboxed.
                if (att.type == null || att.type != 0) {
                    continue;
                }
                // A match on either old key is replaced by the new tag and its valueSub is
                // cleared; several entries can change in one call.
                if (oldTag.equals(att.value)
                        || (oldAliasTag != null && oldAliasTag.equals(att.value))) {
                    att.value = newTag;
                    att.valueSub = "";
                    changed = true;
                }
            }
            // The component is written back only when some entry changed.
            if (changed) {
                an.saveSVG();
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Enable the Save-tag button only while at least one row is edited.
     */
    final void updateSaveButtons() {
        try {
            DefaultTableModel model = (DefaultTableModel) jTableInfo.getModel();
            boolean dirty = false;
            // A row counts as edited when its tag or connection differs from the stored original;
            // a null current value is never counted. The loop stops at the first edited row.
            for (int row = 0; row < model.getRowCount(); row++) {
                String cur = (String) model.getValueAt(row, 0);
                String curConn = (String) model.getValueAt(row, 2);
                String orig = (String) model.getValueAt(row, 4);
                String origConn = (String) model.getValueAt(row, 5);
                if ((cur != null && !cur.equals(orig))
                        || (curConn != null && !curConn.equals(origConn))) {
                    dirty = true;
                    break;
                }
            }
            // Both buttons follow one flag, so the Save-tag and animation buttons are never
            // enabled at the same time.
            jButtonSaveTag.setEnabled(dirty);
            // Used animations button only in clean state.
            jButtonAnim.setEnabled(!dirty);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    // Shows the font family names collected during loading, or a notice when none were found.
    private void showUsedFonts() {
        if (familyMap.isEmpty()) {
            new org.renvimex.editor.buttons.OptionPaneDialogs().MessageDialog(
                    WindowManager.getDefault().getMainWindow(),
                    bundle.getString("VIEW-HASN'T-ANY-FONT"),
                    bundle.getString("USED-FONTS"),
                    javax.swing.JOptionPane.INFORMATION_MESSAGE,
                    ResourcesManager.getIcon("info100", false));
        } else {
            String fontList = "";
            int counter = 0;
            // Names come in HashMap order, not sorted. After the eleventh name is added, "..." is
            // appended and the loop stops, so at most 11 names are listed, and the ellipsis
            // appears even when there are exactly 11 families.
            for (Iterator<Map.Entry<String, String>> it = familyMap.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, String> j = it.next();
                fontList = fontList + "\n" + j.getKey();
                counter++;
                if (counter > 10) {
                    fontList = fontList + "\n...";
                    break;
                }
            }
            new org.renvimex.editor.buttons.OptionPaneDialogs().MessageDialog(
                    WindowManager.getDefault().getMainWindow(),
                    String.format(bundle.getString("VIEW-HAS-THIS-FONT"), fontList),
                    bundle.getString("USED-FONTS"),
                    javax.swing.JOptionPane.INFORMATION_MESSAGE,
                    ResourcesManager.getIcon("info100", false));
        }
    }

    // Static helper behind the help button; it opens the fixed help topic "32".
    private static void openOnlineHelp() {
        openHelp.openHelp("32");

    }
}
