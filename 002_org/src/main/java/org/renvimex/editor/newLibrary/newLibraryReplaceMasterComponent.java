/*
 * Shows a dialog that compares an old and a new master SVG component before one replaces the
 * other. The constructor shows a PNG preview next to each SVG file and reads both root sizes to
 * derive a scale factor and an aspect-ratio check. It then fills two tables from the components'
 * attribute lists: a read-only old/new comparison, and a list of matching attribute pairs with an
 * editable keep flag for each. The accepting button turns those flags into keepParams, with one
 * entry per new attribute, and sets change and aspectRatio. When the dialog is modal, the
 * constructor's final setVisible(true) blocks until a button hides it, and the caller can then
 * read change, keepParams, aspectRatio and scale.
 */
package org.renvimex.editor.newLibrary;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.w3c.dom.svg.SVGAnimatedLength;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGLength;

public class newLibraryReplaceMasterComponent extends JDialog {

    /**
     * Result flag: the accepting handler sets it to true and the declining handler sets it to
     * false. Closing the window leaves it at its last value, which is false unless accept ran
     * first.
     */
    public boolean change = false;
    private File oldMasterFile = null;
    private File newMasterFile = null;
    /**
     * Raw list of Boolean built by the accepting handler, holding exactly one entry per attribute
     * of the new component in new-list order. It stays null until that handler runs.
     */
    public ArrayList keepParams = null;
    /**
     * Set to 1 by the accepting handler when the autoscale box is ticked, otherwise 0; the
     * constructor never changes it.
     */
    public int aspectRatio = 0;
    /**
     * Filled in by the constructor with the smaller of the new/old width ratio and the new/old
     * height ratio.
     */
    public double scale = 1.0;
    private JCheckBox autoscale;
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButtonOnlineHelp;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabelLeft;
    private JLabel jLabelRight;
    private JLabel jLabelSizeCheck;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTable jTable1;
    private JTable jTable2;

    public newLibraryReplaceMasterComponent(Frame parent, boolean modal, File oldMaster, File newMaster) {
        super(parent, modal);
        initComponents();

        // Places the dialog at the screen position of the current editor handle's SVG frame;
        // getLocationOnScreen throws IllegalComponentStateException if that frame is not showing.
        this.setLocation(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen());

        // Applied after initComponents so the content pane behind the generated layout is white as
        // well.
        this.getContentPane().setBackground(Color.white);

        oldMasterFile = oldMaster;
        newMasterFile = newMaster;

//load pngs....

        String oldname = oldMasterFile.getAbsolutePath();
        // Builds the preview path by dropping the last four characters, so "x.svg" maps to
        // "x.png"; a path shorter than four characters makes substring throw.
        String oldname_png = oldname.substring(0, oldname.length() - 4) + ".png";
        ImageIcon ii_old = new ImageIcon(oldname_png);
        // flush() discards the loaded pixel data, so the image is rebuilt from its file when next
        // drawn rather than reused from an earlier load of the same path.
        ii_old.getImage().flush();
        jLabelLeft.setIcon(ii_old);

        String newname = newMasterFile.getAbsolutePath();
        String newname_png = newname.substring(0, newname.length() - 4) + ".png";
        ImageIcon ii_new = new ImageIcon(newname_png);
        ii_new.getImage().flush();
        jLabelRight.setIcon(ii_new);

        // Both documents are parsed by the same helper, which later also extracts their attribute
        // sets.
        newLibrarySVGstuff lib = new newLibrarySVGstuff();
        SVGDocument oldDoc = lib.getDoc(oldMasterFile.getAbsolutePath());
        SVGDocument newDoc = lib.getDoc(newMasterFile.getAbsolutePath());

        SVGAnimatedLength len_o_w = oldDoc.getRootElement().getWidth();
        SVGLength len_o_w2 = len_o_w.getAnimVal();
        // getAnimVal().getValue() gives the root width in SVG user units, so both files are
        // compared in the same units whatever unit their attributes were written in.
        float oldWidth = len_o_w2.getValue();


        SVGAnimatedLength len_o_h = oldDoc.getRootElement().getHeight();
        SVGLength len_o_h2 = len_o_h.getAnimVal();
        float oldHeight = len_o_h2.getValue();

        SVGAnimatedLength len_n_w = newDoc.getRootElement().getWidth();
        SVGLength len_n_w2 = len_n_w.getAnimVal();
        float newWidth = len_n_w2.getValue();


        SVGAnimatedLength len_n_h = newDoc.getRootElement().getHeight();
        SVGLength len_n_h2 = len_n_h.getAnimVal();
        float newHeight = len_n_h2.getValue();

        // Width-to-height ratios of each shape, compared below. These are float divisions, so a
        // zero height yields Infinity or NaN rather than an exception.
        float oa1 = oldWidth / oldHeight;
        float oa2 = newWidth / newHeight;
        // Example: old 100x50, new 200x120 gives width ratio 2.0 and height ratio 2.4, so scale
        // becomes 2.0. The smaller ratio is kept, whether enlarging or shrinking, so the scaled
        // old shape fits inside the new one on both axes.
        scale = newWidth / oldWidth;

        // Height ratio, the second candidate for scale; both branches of the following test keep
        // the smaller one.
        double scale2 = newHeight / oldHeight;

        // choose between the width and height ratios
        if (scale > 1) {
            if (scale > scale2) {
                scale = scale2;
            }
        } else {
            if (scale > scale2) {
                scale = scale2;
            }
        }

        Boolean ok = false;
        // Allows the two width/height ratios to differ by up to 0.1. For example, 100x50 (2.0)
        // against 200x120 (about 1.667) differs by about 0.33, so the red warning is shown.
        if (Math.abs(oa1 - oa2) > 0.1) {
            jLabelSizeCheck.setText("Aspect Ratio Differ!");
            jLabelSizeCheck.setForeground(Color.red);
        } else {
            ok = true;
            jLabelSizeCheck.setText("OK");
            jLabelSizeCheck.setForeground(Color.black);
        }

        // Attribute sets of both components; each table model below reads their list fields on
        // every call.
        AttrComponent attrOld = lib.getAttrComponent(oldDoc);
        AttrComponent attrNew = lib.getAttrComponent(newDoc);

        MyTableModel model = new MyTableModel();
        // Both sets are assigned before setModel, because the table starts asking the model for
        // columns and rows as soon as it is installed, and every model method walks both lists.
        model.newAttr = attrNew;
        model.oldAttr = attrOld;
        jTable1.setModel(model);

        jTable1.setGridColor(ProjectDataConstants.tableGridColor);


        MyTableModelKeepProperties modelk = new MyTableModelKeepProperties();
        modelk.newAttr = attrNew;
        modelk.oldAttr = attrOld;
        // initMe must run before setModel so that vals holds one flag per row when the table first
        // asks for cell values.
        modelk.initMe();
        jTable2.setModel(modelk);

        jTable2.setGridColor(ProjectDataConstants.tableGridColor);


        // Shown last, after both tables are filled; for a modal dialog this call returns only
        // after a button hides it.
        this.setVisible(true);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates every widget first so the layout code below can refer to all of them.
        buttonGroup1 = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jLabelSizeCheck = new JLabel();
        jLabelRight = new JLabel();
        jLabelLeft = new JLabel();
        jLabel8 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTable2 = new JTable();
        jLabel7 = new JLabel();
        autoscale = new JCheckBox();
        jButtonOnlineHelp = new JButton();

        // Disposing on close does not run either button handler, so change, aspectRatio and
        // keepParams keep whatever values they had before.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new Color(255, 255, 255));

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Lucida Grande", 1, 13));
        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel1.text")); // NOI18N

        jLabel2.setBackground(new Color(255, 255, 255));
        jLabel2.setFont(new Font("Lucida Grande", 1, 13));
        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel2.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel4.text")); // NOI18N

        // Placeholder four-by-four model; the constructor replaces it with the comparison model.
        jTable1.setModel(new DefaultTableModel(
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
        // The table sits in a scroll pane, so long attribute lists scroll instead of growing the
        // dialog.
        jScrollPane1.setViewportView(jTable1);

        Mnemonics.setLocalizedText(jButton1, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButton1.text")); // NOI18N
        // Routes clicks to the accepting handler, which collects the keep flags.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jButton2, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButton2.text")); // NOI18N
        // Routes clicks to the declining handler.
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabelSizeCheck.setBackground(new Color(255, 255, 255));
        Mnemonics.setLocalizedText(jLabelSizeCheck, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabelSizeCheck.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelRight, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabelRight.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabelLeft, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabelLeft.text")); // NOI18N

        jLabel8.setBackground(new Color(255, 255, 255));
        jLabel8.setFont(new Font("Lucida Grande", 0, 48));
        Mnemonics.setLocalizedText(jLabel8, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel8.text")); // NOI18N

        // Placeholder model, replaced in the constructor by the keep-properties model.
        jTable2.setModel(new DefaultTableModel(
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
        jScrollPane2.setViewportView(jTable2);

        Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel7.text")); // NOI18N

        // Ticked by default, so aspectRatio comes out as 1 unless the user clears the box before
        // accepting.
        autoscale.setSelected(true);
        Mnemonics.setLocalizedText(autoscale, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.autoscale.text")); // NOI18N

        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and this ImageIcon constructor throws.
        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The horizontal layout stacks the title and size-check rows, the two previews with the
        // separator label between them, the two tables side by side, the checkbox and the button
        // row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(11, 11, 11)
                        .addComponent(jLabelSizeCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(6, 6, 6))))
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(autoscale)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabelLeft, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelRight, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButton2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        // Gives the accepting and declining buttons the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButton1, jButton2});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabelSizeCheck))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelLeft, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelRight, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(autoscale)
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        // Gives all three bottom buttons the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButton1, jButton2, jButtonOnlineHelp});

        // Sizes the dialog to its preferred layout; the constructor sets the location after this
        // returns.
        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Hides the dialog without disposing it, so the caller can still read the public fields;
 * keepParams is left as it was.
 */
private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    change = false;
    this.setVisible(false);
}//GEN-LAST:event_jButton2ActionPerformed

/**
 * Turns the keep table into keepParams, indexed like the new attribute list, then hides the
 * dialog.
 */
private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    //collect keep parameters
    change = true;
    aspectRatio = 0;
    // Reads the checkbox only at this point, so toggling it before accepting is what counts.
    if (autoscale.isSelected()) {
        aspectRatio = 1;
    }
    // jTable2 holds the keep model installed by the constructor, so this cast succeeds, and m
    // shares the same attribute sets and vals.
    MyTableModelKeepProperties m = (MyTableModelKeepProperties) jTable2.getModel();
    keepParams = new ArrayList();
    int kee = 0;
    // The outer loop runs over the new list, which makes keepParams line up index by index with
    // the new component's attributes.
    for (int i = 0; i < m.newAttr.list.size(); i++) {
        AttrComponentInside a = m.newAttr.list.get(i);
        Boolean hit = false;
        // Takes the first old attribute with the same variableName and type; the break below stops
        // at it.
        for (int j = 0; j < m.oldAttr.list.size(); j++) {
            AttrComponentInside oa = m.oldAttr.list.get(j);
            if (a.variableName.equals(oa.variableName)) {
                if (a.type == oa.type) {
                    if (a.type == 0) {
                        // continue moves on to the next old entry, so a type-0 pair never counts
                        // as a hit and the new attribute falls through to false unless another
                        // match follows.
                        continue;   //don't keep unknown types
                    }

                    // vals holds one entry per row of the keep table, in old-list order, so kee
                    // is counted as the row of this matched pair in that same old-by-new order.
                    kee = 0;
                    // Counts the matching pairs that come before (j, i): every pair on old rows
                    // before j, plus the pairs on row j whose new index is below i. For example,
                    // with old [A,B] and new [B,A], new B (i=0) matches old B (j=1); the only
                    // earlier pair is old A with new A, so kee is 1.
                    for (int p = 0; p <= j; p++) {
                        AttrComponentInside pa = m.oldAttr.list.get(p);
                        for (int q = 0; q < m.newAttr.list.size() && (p < j || q < i); q++) {
                            AttrComponentInside pb = m.newAttr.list.get(q);
                            // Uses the same match test as initMe (same name, same type, type not
                            // 0), so the count lands on the same row numbering as vals.
                            if (pa.variableName.equals(pb.variableName) && pb.type == pa.type && pa.type != 0) {
                                kee++;
                            }
                        }
                    }
                    // Reads the flag the user may have edited in the Keep column; the defaults
                    // come from initMe.
                    Boolean keep = m.vals.get(kee);

                    kee++;
                    keepParams.add(keep);
                    hit = true;
                    break;
                }
            }
        }
        // A new attribute with no usable old counterpart gets false, which keeps keepParams the
        // same length as the new list.
        if (hit == false) {
            keepParams.add(false);
        }
    }

    this.setVisible(false);
}//GEN-LAST:event_jButton1ActionPerformed

private void jButtonOnlineHelpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
    // Opens help through openHelp with the fixed key "11".
    openHelp.openHelp("11");
}//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Model for the keep table: one row per (old, new) pair with the same variableName and type
     * and a type other than 0, ordered by old index first and new index second. The Keep value of
     * each row lives in vals.
     */
    class MyTableModelKeepProperties extends AbstractTableModel {

        AttrComponent oldAttr = null;
        AttrComponent newAttr = null;
        ArrayList<Boolean> vals = new ArrayList<Boolean>();

        /**
         * Rebuilds vals in row order. Rows whose old name is min, max, minimum, maximum or unit
         * (ignoring case) start as true, and all others start as false. The returned count equals
         * what getRowCount computes.
         */
        public int initMe() {
            vals.clear();
            int ret = 0;
            for (int i = 0; i < oldAttr.list.size(); i++) {

                AttrComponentInside a = oldAttr.list.get(i);
                for (int j = 0; j < newAttr.list.size(); j++) {

                    AttrComponentInside b = newAttr.list.get(j);
                    if (a.variableName.equals(b.variableName)) {
                        if (b.type == a.type) {

                            if (a.type == 0) {
                                // Skips only this new entry; the scan goes on with the next one.
                                continue;
                            }
                            ret++;
                            //init and put the values...

                            if (a.name.equalsIgnoreCase("min") || a.name.equalsIgnoreCase("max")
                                    || a.name.equalsIgnoreCase("minimum") || a.name.equalsIgnoreCase("maximum") || a.name.equalsIgnoreCase("unit")) {
                                vals.add(true);
                            } else {
                                vals.add(false);
                            }

                        }
                    }
                }
            }
            return ret;
        }

        /**
         * Recounts the matching pairs on every call, with the same filter as initMe, so the result
         * equals vals.size() as long as the attribute lists do not change.
         */
        public int getRowCount() {

            int attr = 0;

            for (int i = 0; i < oldAttr.list.size(); i++) {
                AttrComponentInside a = oldAttr.list.get(i);
                for (int j = 0; j < newAttr.list.size(); j++) {
                    AttrComponentInside b = newAttr.list.get(j);
                    if (a.variableName.equals(b.variableName)) {
                        if (b.type == a.type) {

                            if (a.type == 0) {
                                continue;
                            }
                            attr++;

                        }
                    }
                }

            }
            return attr;
        }

        public int getColumnCount() {
            return 2;
        }

        /**
         * Uses the class of the row-0 value, so the Keep column reports Boolean and the table
         * draws it as a checkbox. With no rows, getValueAt returns "" and the column reports
         * String.
         */
        public Class getColumnClass(int columnIndex) {

            return getValueAt(0, columnIndex).getClass();

        }

        @Override
        public String getColumnName(int column) {

            if (column == 0) {
                return "Property";
            }
            if (column == 1) {
                return "Keep";
            }
            return "";
        }

        /**
         * Walks the pairs in the same order as initMe, so hit is both the row number and the index
         * into vals. A row past the end returns "".
         */
        public Object getValueAt(int rowIndex, int columnIndex) {

            int hit = 0;

            for (int i = 0; i < oldAttr.list.size(); i++) {
                AttrComponentInside a = oldAttr.list.get(i);
                for (int j = 0; j < newAttr.list.size(); j++) {
                    AttrComponentInside b = newAttr.list.get(j);
                    if (a.variableName.equals(b.variableName)) {
                        if (b.type == a.type) {

                            if (a.type == 0) {
                                continue;
                            }

                            if (hit == rowIndex) {

                                if (columnIndex == 0) {
                                    return a.name;
                                }
                                return vals.get(hit); //Boolean...
                            }
                            hit++;
                        }
                    }
                }

            }

            return "";
        }

        /**
         * Only the Keep column can be changed; the property names are read-only.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            if (column == 0) {
                return false;
            }
            return true;
        }

        /**
         * Stores the edited flag directly in vals, where the accepting handler reads it. The
         * Boolean column class makes the table's editor hand back a Boolean, so the cast holds.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            vals.set(rowIndex, (Boolean) aValue);
        }
    }

    /**
     * Read-only comparison model with three columns. Old attributes come first, then new
     * attributes that have no old match of the same name and type.
     */
    class MyTableModel extends AbstractTableModel {


        AttrComponent oldAttr = null;
        AttrComponent newAttr = null;

        /**
         * Number of rows = old size + new size − matching pairs. Here type 0 counts as a match,
         * unlike in the keep model. For example, old [A,B,C] and new [B,D] with B matching give
         * 3+2−1 = 4 rows.
         */
        public int getRowCount() {

            int hit = 0;
            for (int i = 0; i < oldAttr.list.size(); i++) {
                AttrComponentInside a = oldAttr.list.get(i);
                for (int j = 0; j < newAttr.list.size(); j++) {
                    AttrComponentInside b = newAttr.list.get(j);
                    if (a.variableName.equals(b.variableName)) {
                        if (b.type == a.type) {
                            hit++;
                        }
                    }
                }
            }
            int rows = oldAttr.list.size() + newAttr.list.size() - hit;

            return rows;
        }

        public int getColumnCount() {
            return 3;
        }

        /**
         * Takes the class from the row-0 value; with both lists empty that value is "" and the
         * class is String.
         */
        public Class getColumnClass(int columnIndex) {

            return getValueAt(0, columnIndex).getClass();
        }

        @Override
        public String getColumnName(int column) {

            if (column == 0) {
                return "Property";
            }
            if (column == 1) {
                return "Old";
            }
            if (column == 2) {
                return "New";
            }
            return "";
        }

        public Object getValueAt(int rowIndex, int columnIndex) {

            // The first old-size rows show each old attribute, with the value of its first
            // same-name, same-type new attribute, or "----" if there is none.
            if (rowIndex < oldAttr.list.size()) { // display older ones....
                if (columnIndex == 0) {
                    return oldAttr.list.get(rowIndex).name;
                }
                if (columnIndex == 1) {
                    return oldAttr.list.get(rowIndex).value;
                }
                if (columnIndex == 2) {
                    //search the same name
                    AttrComponentInside a = oldAttr.list.get(rowIndex);

                    for (int i = 0; i < newAttr.list.size(); i++) {
                        AttrComponentInside b = newAttr.list.get(i);
                        if (a.variableName.equals(b.variableName)) {
                            if (b.type == a.type) {
                                return b.value;
                            }
                        }
                    }
                    return "----";
                }
            } else { // display the ones not matching with the old list....

                // ne_rows is the 1-based position among the unmatched new attributes. For example,
                // with three old entries, row 3 gives 1, the first new attribute that has no old
                // match.
                int ne_rows = rowIndex - oldAttr.list.size() + 1;

                int sc_rows = 0;
                for (int i = 0; i < newAttr.list.size(); i++) {
                    AttrComponentInside b = newAttr.list.get(i);
                    boolean match = false;
                    for (int j = 0; j < oldAttr.list.size(); j++) {
                        AttrComponentInside a = oldAttr.list.get(j);
                        if (a.variableName.equals(b.variableName)) {
                            if (b.type == a.type) {
                                match = true;
                            }
                        }
                    }
                    // sc_rows counts the unmatched entries seen so far. The method returns as soon
                    // as the count reaches ne_rows, so a later matched entry cannot be picked by
                    // mistake.
                    if (match == false) {
                        sc_rows++;
                    }

                    if (sc_rows == ne_rows) {
                        if (columnIndex == 0) {
                            return b.name;
                        }
                        if (columnIndex == 1) {
                            return "----";
                        }
                        if (columnIndex == 2) {
                            return b.value;
                        }

                    }

                }
            }
            // Reached for a row or column index outside the expected range.
            return "";
        }

        /**
         * Every cell is read-only, because this table only displays both versions.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        /**
         * Ignores writes, in line with isCellEditable returning false for every cell.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        }
    }
}
