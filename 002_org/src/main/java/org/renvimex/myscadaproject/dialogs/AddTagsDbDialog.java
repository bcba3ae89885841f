/*
 * Lets the user scan the current project for tags and either add them to the project's tag
 * database or rebuild that database from them ("clean" mode). The constructor starts a worker
 * thread that reads the project's tags, drops malformed ones, and shows the rest in a read-only
 * sortable table. The same pass records every connection named in a tag that the project lacks;
 * any such connection keeps the action button disabled and is reported in a message box. The Add
 * or Clean handler then runs on another worker thread using the filtered database kept in a shared
 * field, saves or merges the result, and opens or refreshes the project's tag database window
 * before disposing the dialog.
 */
package org.renvimex.myscadaproject.dialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabase;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.Utility.tagdata;
import org.renvimex.myscadaproject.UtilityDB;
import org.renvimex.myscadaproject.tagsdatabase.TagsDatabaseTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AddTagsDbDialog extends JDialog {

    /**
     * Supplies the dialog's localized titles, column headers and messages; the generated form code
     * reads its texts through NbBundle instead.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    private Project project = null;
    /**
     * Filtered tag database built by the scan thread; it stays null until that thread finishes,
     * and both action handlers skip all work while it is null.
     */
    private TagDatabase dbnew = null;
    /**
     * Selects the mode: true shows only the Clean button and rebuilds the database, false shows
     * only the Add button and merges into it.
     */
    private boolean clean = false;
    /**
     * Used as a set of connection names that tags refer to but the project does not define; the
     * values are always empty strings.
     */
    private Map<String, String> connNonExist = new HashMap<String, String>();

    /** Creates new form AddTagsDbDialog */
    public AddTagsDbDialog(java.awt.Frame parent, boolean modal, Project project, boolean clean) {
        // The form is built first so the buttons, label and table exist before the mode-specific
        // setup below changes them.
        super(parent, modal);
        initComponents();
        this.project = project;
        this.clean = clean;

        if (clean) {
            setTitle(bundle.getString("CTL_AddCleanTagsDbAction"));
        } else {
            setTitle(bundle.getString("CTL_AddTagsDbAction"));
        }
        // Exactly one action button is visible, and both start disabled so nothing can run before
        // the scan has produced the dialog's database.
        jButtonAdd.setVisible(!clean);
        jButtonClean.setVisible(clean);
        jButtonAdd.setEnabled(false);
        jButtonClean.setEnabled(false);
        jLabelFind.setText(bundle.getString("FINDING-TAGS-PLEASE-WAITING"));
        jTableTags.getTableHeader().setReorderingAllowed(false);
        // Makes the table commit or cancel a cell edit when it loses focus instead of leaving the
        // editor open.
        jTableTags.putClientProperty("terminateEditOnFocusLost",
                Boolean.TRUE);

        // The scan runs off the calling thread so the dialog can appear at once with its
        // indeterminate progress bar while the project is read.
        new Thread(new Runnable() {

            public void run() {
                // read the tags of the project and fill them into the table

                try {
                    // the result is stored in dbnew
                    TagDatabase dbnew = new TagDatabase();
                    HashMap<String, String> changebezconn = new HashMap<String, String>();
                    ArrayList<tagdata> tagdatal = new ArrayList<tagdata>();
                    // Fills the local database, the list of found tag records and the
                    // changebezconn map in one call; the two null arguments and the final true are
                    // passed as they stand.
                    new Utility().readTagsFromProject(project,
                            dbnew,
                            tagdatal,
                            null,
                            null,
                            changebezconn,
                            true);

                    // Only tags that pass the filter below reach the table; rejected ones are also
                    // removed from the database so Add and Clean never see them.
                    List<tagdata> tagOKa = new ArrayList<tagdata>();
                    for (tagdata dt : tagdatal) {
                        // A tag is rejected if it contains a dollar-digits-dollar group, has no
                        // "@", or ends with "@". For example "Temp@PLC1" is kept, while "Temp",
                        // "Temp@" and "Val$3$@PLC1" are all removed.
                        if (dt.tagcon.matches("^.*\\$[0-9]*\\$.*$") || !dt.tagcon.contains("@") || dt.tagcon.trim().endsWith("@")) {
                            dbnew.removeValue(dt.tagcon);
                        } else {
                            tagOKa.add(dt);
                        }
                    }

                    // The local variable shadows the field, so the qualified name is needed to
                    // publish the filtered database for the button handlers.
                    AddTagsDbDialog.this.dbnew = dbnew;

                    for (Entry<String, String> entry : changebezconn.entrySet()) {
                        String tg = entry.getKey();
                        // The part before the first "@" goes to changeTagBezConn together with the
                        // full key; an exception for one entry is ignored and the loop moves on to
                        // the next.
                        String[] parts = tg.split("@");
                        try {
                            UtilityDB.changeTagBezConn(parts[0], tg, project);
                        } catch (Exception ex) {
                        }
                    }

                    // The raw casts let the entry set of dbTag be iterated without knowing its
                    // generic type; each key is taken as a tag string.
                    for (Map.Entry entry : (Set<Map.Entry>) (Set) dbnew.getDBData().dbTag.entrySet()) {
                        String tg = (String) entry.getKey();
                        String[] parts = tg.split("@");
                        // For "Temp@PLC1@x" the split gives three parts and parts[1] is "PLC1"; a
                        // key with nothing after the "@" yields a single part and is skipped.
                        if (parts != null && parts.length >= 2) {
                            // A null from getSpoj means the project has no such connection, so the
                            // name is recorded; duplicates collapse because it is a map key.
                            if (project.getData().getSpoj(parts[1]) == null) {
                                connNonExist.put(parts[1], "");
                            }
                        }
                    }

                    try {

                        // With no accepted tags the table still gets a model with the four headers
                        // and zero rows.
                        Object tagsnew[][] = new Object[0][4];
                        int i = 0;
                        if (tagOKa.size() > 0) {

                            tagsnew = new Object[tagOKa.size()][4];
                            for (tagdata tg : tagOKa) {
                                tagsnew[i][0] = tg.tagcon;
                                tagsnew[i][1] = tg.alias;
                                tagsnew[i][2] = tg.view;
                                tagsnew[i][3] = tg.element;
                                i++;
                            }
                            // Add needs at least one accepted tag and no missing connection, so
                            // with zero tags it stays disabled.
                            if (!clean) {
                                jButtonAdd.setEnabled(connNonExist.isEmpty());
                            }
                            jLabelFind.setText("");
                        } else {
                            jLabelFind.setText(bundle.getString("NO-TAGS"));
                        }
                        // Unlike Add, Clean is enabled even when no tags were accepted, as long as
                        // every referenced connection exists; running it then rebuilds the
                        // database from the empty list.
                        if (clean) {
                            jButtonClean.setEnabled(connNonExist.isEmpty());
                        }
                        String title[] = new String[]{
                            bundle.getString("TAG"),
                            bundle.getString("ALIAS"),
                            bundle.getString("PLACING"),
                            bundle.getString("ELEMENT-ID")
                        };
                        DefaultTableModel modeldb = new DefaultTableModel(tagsnew, title) {

                            // A fresh boolean array is all false, so every cell is read-only.
                            boolean[] canEdit = new boolean[title.length];

                            @Override
                            public Class getColumnClass(int columnIndex) {
                                // Reporting String for every column makes the row sorter compare
                                // every column as text.
                                return java.lang.String.class;
                            }

                            @Override
                            public boolean isCellEditable(int rowIndex, int columnIndex) {
                                return canEdit[columnIndex];
                            }
                        };

                        jTableTags.setModel(modeldb);
                        jTableTags.setGridColor(ProjectDataConstants.tableGridColor);

                        // The sorter is created after setModel so it wraps the new model and not
                        // the placeholder one from the form.
                        TableRowSorter<TableModel> sorter
                                = new TableRowSorter<TableModel>(jTableTags.getModel());
                        jTableTags.setRowSorter(sorter);
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                // Reached whether or not the scan threw, so the progress bar is always hidden once
                // the thread ends.
                jProgressBarRun.setVisible(false);
                if (!connNonExist.isEmpty()) {
                    // Joins the missing connection names with ", "; the length check runs before
                    // each name, so once the text reaches 100 characters it ends with ", ..." and
                    // can be a little longer than 100. Names "A" and "B" give "A, B".
                    String lt = "";
                    for (Entry<String, String> entry : connNonExist.entrySet()) {
                        if (lt.length() >= 100) {
                            lt += ", ...";
                            break;
                        }
                        String ls = entry.getKey();
                        if (!"".equals(lt)) {
                            lt += ", ";
                        }
                        lt += ls;
                    }
                    // The bundle text holds a format placeholder that receives the joined names;
                    // the parent frame owns the message box.
                    JOptionPane.showMessageDialog(parent, String.format(bundle.getString("NON-EXIST-CONN"), lt),
                            bundle.getString("ADD-PRJTAG-ERROR"),
                            JOptionPane.INFORMATION_MESSAGE,
                            new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
                }
            }
        }).start();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabelFind = new javax.swing.JLabel();
        jScrollPaneTags = new javax.swing.JScrollPane();
        jTableTags = new javax.swing.JTable();
        jButtonClose = new javax.swing.JButton();
        jButtonAdd = new javax.swing.JButton();
        jButtonClean = new javax.swing.JButton();
        jProgressBarRun = new javax.swing.JProgressBar();
        jButtonOnlineHelp = new javax.swing.JButton();

        // The window's close control does nothing, so the dialog is only disposed by the Close
        // button or after an Add or Clean run finishes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(500, 400));

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.jLabel1.text")); // NOI18N

        jLabelFind.setText(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.jLabelFind.text")); // NOI18N

        // Single-column placeholder model; the scan thread replaces it with the four-column model
        // once tags are read.
        jTableTags.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Tag"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTableTags.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jScrollPaneTags.setViewportView(jTableTags);

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        jButtonClose.setText(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
        jButtonAdd.setText(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
        jButtonClean.setText(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.jButtonClean.text")); // NOI18N
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });

        // Shown animated from the start because the scan begins during construction; it is shown
        // again while Add or Clean runs.
        jProgressBarRun.setIndeterminate(true);

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AddTagsDbDialog.class, "AddTagsDbDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelFind)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPaneTags, javax.swing.GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(jButtonAdd)
                        .addGap(0, 0, 0)
                        .addComponent(jButtonClean)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jProgressBarRun, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Gives Add and Close the same width; the vertical link below gives all four buttons the
        // same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonClose});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabelFind))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneTags, javax.swing.GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarRun, javax.swing.GroupLayout.PREFERRED_SIZE, 12, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonAdd)
                        .addComponent(jButtonClean)))
                .addGap(10, 10, 10))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonClean, jButtonClose, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        // Clean and Close are disabled so the rebuild cannot be started twice or the dialog closed
        // while it runs.
        jProgressBarRun.setVisible(true);
        jButtonClean.setEnabled(false);
        jButtonClose.setEnabled(false);

        new Thread(new Runnable() {

            public void run() {

                try {
                    if (dbnew != null) {
                        // The old alias and tag maps are taken before the project's database is
                        // replaced, so they remain available for comparison after the rebuild.
                        Map<String, TagUnitNew> dbAlias = project.getData().db.getDbAlias();
                        Map<String, String> dbTag = project.getData().db.getDbTag();
                        TagDatabase dbo = new TagDatabase();
                        // Installing an empty database makes addTagsFromProject2TagDB rebuild it
                        // from scratch instead of merging into the old contents.
                        project.getData().db = dbo;
                        if (ProjectData.DEBUG) {
                            System.out.println(".... addTagsFromProject2TagDB");
                        }
                        new Utility().addTagsFromProject2TagDB(project, dbnew, null);

                        // otestuj zmeny
                        Map<String, TagUnitNew> dbAliasn = project.getData().db.getDbAlias();
                        Map<String, String> dbTagn = project.getData().db.getDbTag();

                        // For each key still present after the rebuild, a differing value is
                        // passed to changeAlias so references to the old tag follow the new one.
                        for (Entry<String, String> ent : dbTag.entrySet()) {
                            String key = ent.getKey();
                            String oldtag = ent.getValue();
                            String newtag = dbTagn.get(key);
                            // A key missing after the rebuild gets a null and is skipped. If key
                            // "K" mapped to "T1" before and to "T2" now, this calls
                            // changeAlias("T2", "T1", project).
                            if (newtag != null && !oldtag.equals(newtag)) {
                                if (ProjectData.DEBUG) {
                                    System.out.println(".... changeAlias " + oldtag + " -> " + newtag);
                                }
                                UtilityDB.changeAlias(newtag, oldtag, project);
                            }
                        }

                        // Iterates the new aliases so that parameters are carried over only to
                        // aliases that still exist after the rebuild.
                        for (Entry<String, TagUnitNew> ent : dbAliasn.entrySet()) {
                            String key = ent.getKey();
                            TagUnitNew otu = ent.getValue();
                            TagUnitNew tu;
                            // Copies the parameters (description, unit, format, scales, type,
                            // path) from the old alias only when it still points to the same tag,
                            // so an alias reused for another tag does not inherit stale metadata.
                            if ((tu = dbAlias.get(key)) != null && tu.getTag().equals(otu.getTag())) {
                                otu.copyParams(tu);
                            }
                        }
                        // Views are saved only after aliases are remapped and parameters copied,
                        // so the saved data reflects both steps.
                        project.getData().db.SaveViews(project);
                        openTagsDatabaseWindow();
                    }
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                // Disposes the dialog even when the rebuild threw, after the stack trace is
                // printed.
                dispose();
            }
        }).start();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * Same flow as Clean but without replacing the project's database, so the scanned tags are
     * merged into what already exists and no alias remapping is needed.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        jProgressBarRun.setVisible(true);
        jButtonAdd.setEnabled(false);
        jButtonClose.setEnabled(false);

        new Thread(new Runnable() {

            public void run() {

                try {
                    if (dbnew != null) {
                        new Utility().addTagsFromProject2TagDB(project, dbnew, null);
                        openTagsDatabaseWindow();
                    }
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                dispose();
            }
        }).start();
    }//GEN-LAST:event_jButtonAddActionPerformed

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();

    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("95");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Looks through the opened components of every window mode for a tags database window of this
     * project; a match is refreshed with switchTree, otherwise a new window is opened.
     */
    private void openTagsDatabaseWindow() {
        boolean flag = false;
        try {
            Set<? extends Mode> s = WindowManager.getDefault().getModes();
            for (Mode m : s) {
                TopComponent[] tcs = WindowManager.getDefault().
                        getOpenedTopComponents(m);
                for (final TopComponent topComponent : tcs) {
                    // The exact class comparison skips subclasses of TagsDatabaseTopComponent.
                    if (topComponent.getClass() == TagsDatabaseTopComponent.class) {
                        Project p = ((TagsDatabaseTopComponent) topComponent).getProject();
                        if (project.equals(p)) {
                            flag = true;
                            // Both window actions are posted to the Swing event thread because
                            // this method is called from the Add and Clean worker threads.
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    ((TagsDatabaseTopComponent) topComponent).switchTree();
                                }
                            });
                            // The break leaves only the inner loop, so matching windows in later
                            // modes are refreshed too.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // Also reached when the search threw early, in which case a new window is opened even if
        // one already exists.
        if (!flag) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    TagsDatabaseTopComponent topComponent = new TagsDatabaseTopComponent(project);
                    // The window title is the project name followed by the localized tag database
                    // category text.
                    topComponent.setName(project.getName() + " - " + bundle.getString("CATEGORY-TagsDatabase"));
                    topComponent.open();
                    topComponent.requestActive();
                }
            });
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelFind;
    private javax.swing.JProgressBar jProgressBarRun;
    private javax.swing.JScrollPane jScrollPaneTags;
    private javax.swing.JTable jTableTags;
    // End of variables declaration//GEN-END:variables
}
