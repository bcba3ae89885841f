/*
 * Modal or modeless dialog that compares the numeric IDs of a project's datalogs with those of
 * their datalog views and lists the results in a read-only, sortable table. The constructor lays
 * out the window, copies the project's datalog views into its own list, and then shows the full
 * listing. The buttons switch the table between three listings: every datalog (reload), only
 * datalogs whose tag IDs are not the run 1, 2, 3, … (showBadIds), and only views that hold tag IDs
 * missing from their datalog (showLostIds). Each listing rebuilds textToSave from the IDs of the
 * rows it shows, and saveToFile writes that text to a file the user picks.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.noobfuscate.dlgTagsData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.openide.util.NbBundle;

public class CheckIDJDialog extends javax.swing.JDialog {

    private final Project project;
    /**
     * Built once in the constructor from the project's list, using the datalogView copy
     * constructor; every listing reads this list rather than the project's own, so views added to
     * the project after the dialog opens are not listed.
     */
    private final List<datalogView> datalogViews;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDatalogBadID;
    private javax.swing.JButton jButtonDatalogID;
    private javax.swing.JButton jButtonLostID;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonToFile;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTableID;
    /**
     * Comma-separated datalog IDs of the rows shown last, in row order before any sorting; each
     * listing resets it, so with no rows it stays empty and saving then writes an empty file.
     */
    private String textToSave = "";

    /**
     * Creates new form CheckIDJDialog
     */
    public CheckIDJDialog(java.awt.Frame parent, boolean modal, Project project) {
        super(parent, modal);
        // Inside the anonymous listeners below, this would mean the listener, so the dialog is
        // captured here for their calls.
        final CheckIDJDialog self = this;
        jScrollPane1 = new JScrollPane();
        jTableID = new AlternateJTable();
        jButtonClose = new CustomButton().Cancel();
        jButtonLostID = new JButton();
        jButtonDatalogID = new JButton();
        jButtonDatalogBadID = new JButton();
        jButtonToFile = new CustomButton("file");
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(400, 300));

        // Placeholder model with four empty rows; it only sizes the table for pack and is replaced
        // by loadDatalogs at the end of the constructor.
        jTableID.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPane1.setViewportView(jTableID);

        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The default close operation is DISPOSE_ON_CLOSE, so this button releases the
                // dialog the same way as closing its window does.
                self.dispose();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonLostID, NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonLostID.text")); // NOI18N
        jButtonLostID.setFocusPainted(false);
        jButtonLostID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.showLostIds();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDatalogID, NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonDatalogID.text")); // NOI18N
        jButtonDatalogID.setFocusPainted(false);
        jButtonDatalogID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.reload();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDatalogBadID, NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonDatalogBadID.text")); // NOI18N
        jButtonDatalogBadID.setToolTipText(NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonDatalogBadID.toolTipText")); // NOI18N
        jButtonDatalogBadID.setFocusPainted(false);
        jButtonDatalogBadID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.showBadIds();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonToFile, NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonToFile.text")); // NOI18N
        jButtonToFile.setToolTipText(NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonToFile.toolTipText")); // NOI18N
        jButtonToFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                self.saveToFile();
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(CheckIDJDialog.class, "CheckIDJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING) 
            .addGroup(layout.createSequentialGroup() .addContainerGap() 
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING) 
            .addGroup(layout.createSequentialGroup() 
            .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE) 
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE) 
            .addComponent(jButtonDatalogID)
            .addGap(18, 18, 18) 
            .addComponent(jButtonDatalogBadID)
            .addGap(18, 18, 18) 
            .addComponent(jButtonLostID)
            .addGap(18, 18, 18) 
            .addComponent(jButtonToFile)
            .addGap(18, 18, 18) 
            .addComponent(jButtonClose)) 
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)) 
            .addContainerGap())
        );

        // Gives the five action buttons one shared width, the widest of them; the help button
        // keeps its fixed 30 pixels.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonClose, jButtonDatalogBadID, jButtonDatalogID, jButtonLostID, jButtonToFile});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING) 
            .addGroup(layout.createSequentialGroup() 
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE) 
            .addGap(13, 13, 13) 
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING) 
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE) 
            .addComponent(jButtonClose)
            .addComponent(jButtonToFile)
            .addComponent(jButtonLostID)
            .addComponent(jButtonDatalogBadID)
            .addComponent(jButtonDatalogID)) 
            .addComponent(jButtonOnlineHelp)) 
            .addContainerGap())
        );

        // Unlike the horizontal link, the help button is included here so all six buttons share
        // one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonClose, jButtonDatalogBadID, jButtonDatalogID, jButtonLostID, jButtonOnlineHelp, jButtonToFile});

        // Sizes the window before any data is loaded, so long ID lists loaded later do not widen
        // it; the table scrolls instead.
        pack();

        // The project must be set before the copy loop and loadDatalogs below, since both read
        // project.getData().
        this.project = project;
        Utility.setEditorIcon(this);        
        //clone datalogViews
        datalogViews = new ArrayList<>();
        // The cast through raw List lets the loop take the elements as datalogView; an element of
        // another type would throw ClassCastException when read here.
        for(datalogView dv : (List<datalogView>) (List) project.getData().datalogViews) {
            datalogView nodv = new datalogView(dv);
            datalogViews.add(nodv);
        }

        loadDatalogs();
    }

    /**
     * Turns rows into a five-column table model and rebuilds textToSave; used by both loadDatalogs
     * and showBadIds, so the two listings share columns and behaviour.
     */
    private void fillTable(List<DatalogRow> data) {
        textToSave = "";
        Object d[][] = new Object[data.size()][5];
        int i = 0;

        for (DatalogRow rd : data) {
            // try int conversion for proper sort
            try {
                // Parsing makes column 0 hold Integers, so IDs "9" and "10" sort as 9 before 10
                // instead of "10" before "9"; a non-numeric ID shows as 0, while textToSave still
                // gets the raw text.
                d[i][0] = Integer.valueOf(rd.id);
            }
            catch (Exception ex) {
                d[i][0] = 0;
            }
            d[i][1] = rd.name;
            d[i][2] = rd.tagIds;
            d[i][3] = rd.viewName;
            d[i][4] = rd.viewTagIds;
            i++;
            // A comma goes in only before the second and later IDs, so rows with IDs 3 and 7 give
            // "3,7".
            if (!textToSave.isEmpty()) {
                textToSave +=  ",";
            }
            textToSave += rd.id;
        }
        final String[] colNameInput = new String[] {
            "Datalog ID",
            "Datalog",
            "Datalog Tags ID",
            "DatalogView",
            "DatalogView ID"
        };
        // Anonymous model that forbids editing and reports per-column classes, which the row
        // sorter uses to pick numeric or text comparison.
        DefaultTableModel model = new DefaultTableModel(d, colNameInput) {
            public boolean isCellEditable(int row, int column) {
                return false;   //Disallow the editing of any cell
            }
            public String getColumnName(int columnIndex) {
                return colNameInput[columnIndex];
            }
            public Class getColumnClass(int columnIndex) {
                // column 0 holds integers for proper sort
                if (columnIndex > 0) {
                    return String.class;
                }
                else {
                    return Integer.class;
                }
            }
        };
        jTableID.setModel(model);
        jTableID.getTableHeader().setReorderingAllowed(false);
        // With this set the table builds a new row sorter for each model it gets, so clicking a
        // header sorts the current listing.
        jTableID.setAutoCreateRowSorter(true);
        jTableID.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * For each datalog, joins its tag IDs, then adds one row for every copied view whose datalog
     * field equals the datalog's name; a datalog with no such view still gets one row with empty
     * view columns. Example: datalog "A" with tags 1, 2, 3 and two views for "A" gives two rows,
     * both showing "1, 2, 3".
     */
    private void loadDatalogs() {
        List<DatalogRow> aList = new ArrayList<>();

        for(ProjectData.datalog d : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs) {
            List<Integer> aListTagId = new ArrayList<>();
            for(ProjectData.datalogTag dt : (List<ProjectData.datalogTag>) (List) d.tags) {
                aListTagId.add(dt.id);
            }
            // List.toString gives "[1, 2, 3]" and removing the brackets leaves "1, 2, 3"; an empty
            // tag list gives "".
            String tagIds = aListTagId.toString().replace("[", "").replace("]", "");

            // find corresponding datalog view
            boolean found = false;
            for (datalogView dv : datalogViews) {
                // The match is exact, case-sensitive string equality on the datalog name, not on
                // its ID.
                if (dv.datalog.equals(d.name)) {
                    found = true;
                    List<Integer> aListViewTagId = new ArrayList<>();
                    for(dlgTagsData dtd : (List<dlgTagsData>) (List) dv.dlgTags) {
                        aListViewTagId.add(dtd.id);
                    }
                    String viewTagIds = aListViewTagId.toString().replace("[", "").replace("]", "");
                    aList.add(new DatalogRow(d.name, d.id.toString(), tagIds, dv.name, viewTagIds));
                }
            }
            // Keeps a datalog visible even without views, so the full listing has at least one row
            // per datalog.
            if (!found) {
                // no corresponding view found
                aList.add(new DatalogRow(d.name, d.id.toString(), tagIds, "", ""));
            }
        }
        fillTable(aList);
    }

    /**
     * One row of the five-column listings; every field is text, and the ID is turned into a number
     * only when the table is filled.
     */
    private final class DatalogRow {
        public String name = "";
        public String id = "";
        public String tagIds = "";
        public String viewName = "";
        public String viewTagIds = "";

        public DatalogRow(String name, String id, String tagIds, String viewName, String viewTagIds) {
            this.name = name;
            this.id = id;
            this.tagIds= tagIds;
            this.viewName = viewName;
            this.viewTagIds = viewTagIds;
        }
    }

    /**
     * 
     * Show only lost IDs
     */
    private void showLostIds() {
        final CheckIDJDialog self = this;
        List<LostIdRow> aList = new ArrayList<>();

        for(ProjectData.datalog d : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs) {
            for (datalogView dv : datalogViews) {
                if (dv.datalog.equals(d.name)) {
                    //DataLog name found -> check if every Tag of DatalogView exists also in DataLog's Tag
                    List<Integer> aListRemoveIds = new ArrayList<>();
                    for(dlgTagsData dtd : (List<dlgTagsData>) (List) dv.dlgTags) {
                        boolean exists = false;
                        for(ProjectData.datalogTag dt : (List<ProjectData.datalogTag>) (List) d.tags) {
                            // Comparing intValue() compares the numbers; == on two Integer objects
                            // would compare references and can fail for equal values outside the
                            // small cached range.
                            if (dt.id.intValue() == dtd.id.intValue()) {
                                exists = true;
                                break;// found stop searching
                            }
                        }
                        if (!exists) {
                            aListRemoveIds.add(dtd.id);
                        }
                    }
                    String removeIds = aListRemoveIds.isEmpty()?"":aListRemoveIds.toString().replace("[", "").replace("]", "");
                    // Skips pairs with nothing missing, so a project whose views all match shows
                    // an empty table.
                    if (!removeIds.isEmpty()) {
                        aList.add(new LostIdRow(d.name, d.id.toString(), dv.name, removeIds));
                    }
                }
            }
        }
        List<LostIdRow> data = aList;

        textToSave = "";
        // Same filling as fillTable, but with four columns and the joined lost IDs in place of the
        // two tag-ID lists.
        Object d[][] = new Object[data.size()][4];
        int i = 0;

        for (LostIdRow rd : data) {
            // try int conversion for proper sort
            try {
                // As in fillTable, a numeric ID becomes an Integer so column 0 sorts by value, and
                // a non-numeric ID shows as 0.
                d[i][0] = Integer.valueOf(rd.id);
            }
            catch (Exception ex) {
                d[i][0] = 0;
            }
            d[i][1] = rd.name;
            d[i][2] = rd.viewName;
            d[i][3] = rd.lostIds;
            i++;
            if (!textToSave.isEmpty()) {
                textToSave +=  ",";
            }
            textToSave += rd.id;
        }
        final String[] colNameInput = new String[] {
            "DatalogID",
            "Datalog",
            "DatalogView",
            "Lost ID"
        };
        DefaultTableModel model = new DefaultTableModel(d, colNameInput) {
            public boolean isCellEditable(int row, int column) {
                return false;   //Disallow the editing of any cell
            }
            public String getColumnName(int columnIndex) {
                return colNameInput[columnIndex];
            }
            // Column 0 is reported as Integer for numeric sorting, matching the values put there
            // above.
            public Class getColumnClass(int columnIndex) {
                // column 0 holds integers for proper sort
                if (columnIndex > 0) {
                    return String.class;
                }
                else {
                    return Integer.class;
                }
            }
        };
        self.jTableID.setModel(model);
        self.jTableID.getTableHeader().setReorderingAllowed(false);
        // This resize mode is set only here and is not reset by fillTable, so it stays on the
        // table after switching back to another listing.
        self.jTableID.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        self.jTableID.setAutoCreateRowSorter(true);
        self.jTableID.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    }

    private final class LostIdRow {
        public String name = "";
        public String id = "";
        public String viewName = "";
        public String lostIds = "";

        public LostIdRow(String name, String id, String viewName, String lostIds) {
            this.name = name;
            this.id = id;
            this.viewName = viewName;
            this.lostIds = lostIds;
        }
    }

    /**
     * Rebuilds the full listing from the view copies taken at construction, undoing a switch to
     * the lost or bad listings.
     */
    private void reload() {
        loadDatalogs();
    }

    /**
     * 
     * Show rows where are Not in order
     */
    private void showBadIds() {
        List<DatalogRow> aList = new ArrayList<>();

        for(ProjectData.datalog d : (List<ProjectData.datalog>) (List) project.getData().datalogs.datalogs) {
            Integer last = null;
            boolean ok = true;
            List<Integer> aListTagId = new ArrayList<>();
            for(ProjectData.datalogTag dt : (List<ProjectData.datalogTag>) (List) d.tags) {
                if (last == null) {
                    last = dt.id;
                    // The first ID must be 1; later IDs are checked against their predecessor.
                    if (last != 1) {
                        ok = false;
                    }
                }
                else {
                    // last + 1 is an int, so dt.id is unboxed and the numbers are compared, not
                    // the Integer objects.
                    if (dt.id != (last + 1)) {
                        ok = false;
                    }
                    // last moves on even after a failure, so each ID is checked only against the
                    // one right before it.
                    last = dt.id;
                }
                // All IDs are collected even after a failure, so the row shows the datalog's
                // complete tag list.
                aListTagId.add(dt.id);                
            }
            // skip if ok
            if (ok) {
                // Datalogs in order are left out entirely, so a project with only ordered datalogs
                // shows an empty table.
                continue;
            }
            String tagIds = aListTagId.toString().replace("[", "").replace("]", "");
            // find corresponding datalog view
            boolean found = false;
            for(datalogView dv : datalogViews) {
                if (dv.datalog.equals(d.name)) {
                    found = true;
                    List<Integer> aListViewTagId = new ArrayList<>();
                    for(dlgTagsData dtd : (List<dlgTagsData>) (List) dv.dlgTags) {
                        aListViewTagId.add(dtd.id);
                    }
                    String viewTagIds = aListViewTagId.toString().replace("[", "").replace("]", "");
                    aList.add(new DatalogRow(d.name, d.id.toString(), tagIds, dv.name, viewTagIds));
                }
            }
            if (!found) {
                aList.add(new DatalogRow(d.name, d.id.toString(), tagIds, "", ""));
            }            
        }
        fillTable(aList);
    }

    /**
     * 
     * Save listed datalog IDs to file
     */
    private void saveToFile() {
        final JFileChooser chooser =  new JFileChooser();
        // Nothing is written unless the user approves a file; cancelling or closing the chooser
        // leaves no trace.
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            try {
                // Writes the IDs of the rows shown last, in UTF-8. Any failure is shown in an
                // error message, and choosing an existing file replaces its contents.
                FileUtils.writeStringToFile(chooser.getSelectedFile(), textToSave, "UTF-8");
            } catch (Exception ex) {
                // String.valueOf turns a null exception message into the text "null", so the
                // dialog always has something to show.
                JOptionPane.showMessageDialog(this, String.valueOf(ex.getMessage()), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Opens online help
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("119");
    }

}
