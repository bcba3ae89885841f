/*
 * Modal Swing dialog that edits a tag's engineering-unit setting, held as one string: empty means
 * not set, "#A#B#C" holds three scale numbers and "##" followed by text holds an equation. Each
 * constructor binds the dialog to one source: a JXTable row, a TagObj, an Outline row, or a plain
 * tag and unit pair. setRow (table or outline) or loadTagState (TagObj) reads the stored string,
 * resets the spinners and equation panel, and selects the matching tab. On Set, applyEngUnit
 * builds the string from the selected tab, writes it back to the bound source, raises the public
 * set flag and disposes. Tags whose text after "@" is "script" are refused while
 * ProjectData.EngUnitForScriptConn is false.
 */
package org.renvimex.datamodule.tagdb;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.definition.EquationDef;
import org.renvimex.datamodule.equation.EquationJPanel;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.math.mathDocumentInt;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.PropertySupport;

/*
 * TagEqJDialog
 */
public final class TagEqJDialog extends javax.swing.JDialog {

    /** Creates new form TagEqJDialog */
    public TagEqJDialog(java.awt.Frame Parent, boolean Modal, JXTable Table, Project Pr) {
        // Table variant: no tag or unit is read here, so the caller must call setRow to pick the
        // row before showing; applyEngUnit later writes to column 8 of this table.
        super(Parent, Modal);
        // initComponents must run before initPanels, which sets editors on the spinners and adds
        // the equation panel to jPanelEquation, both created there.
        initComponents();
        table = Table;
        Utility.setEditorIcon(this);
        initPanels(Parent, Pr);

    }

    /** Creates new form TagEqJDialog */
    public TagEqJDialog(java.awt.Frame Parent, boolean Modal, TagObj Tag) {
        // TagObj variant: the tag's own state is loaded at once, and because obj is set,
        // applyEngUnit writes back to the TagObj rather than to the outline kept below.
        super(Parent, Modal);
        initComponents();
        obj = Tag;
        outline = Tag.getOutline();
        initPanels(Parent, Tag.getProject());
        // loadTagState returns false only for a refused script tag; dispose is queued on the event
        // thread rather than called inside the constructor, so it runs after construction has
        // returned.
        if (!loadTagState()) {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    dispose();
                }
            });
        }
    }

    /** Creates new form TagEqJDialog */
    public TagEqJDialog(java.awt.Frame Parent, boolean Modal, Outline Outline, Project Pr) {
        // Outline variant: as with the table, setRow must choose the row; the tag is read from
        // column 1 and the unit string from column 7.
        super(Parent, Modal);
        initComponents();
        outline = Outline;
        initPanels(Parent, Pr);
    }

    /** Creates new form TagEqJDialog */
    public TagEqJDialog(java.awt.Frame Parent, boolean Modal, String Tg, String engUn, Project Pr) {
        // Plain variant: no table, outline or TagObj is bound, so applyEngUnit only stores the
        // result in engunit, which the caller reads through getEngUnit once set is true; engUn is
        // kept as given and no tab is chosen from it here.
        super(Parent, Modal);
        initComponents();
        tag = Tg;
        engunit = engUn;
        initPanels(Parent, Pr);
    }

    /**
     * Initialize the dialog panels
     * @param Parent this parent
     * @param Pr current project
     */
    private void initPanels(java.awt.Frame Parent, Project Pr) {
        // tejd is the parent of the refusal message in setRow and loadTagState; it is assigned
        // here, before the TagObj constructor calls loadTagState.
        tejd = this;
        panelEq = new EquationPanel();
        // The equation document starts with an empty variable table plus the function list from
        // EquationDef, bound to the given project.
        panelEq.init(null, null, new mathDocumentInt(new Hashtable(),
                EquationDef.functionsListHash(), false, true, Pr), true);
        panelEq.setSize(panelEq.getPreferredSize());
        jPanelEquation.add(panelEq);
        // The pattern shows up to nine fraction digits and drops trailing zeros, so 2.5 shows as
        // "2.5" and 3.0 as "3".
        jSpinnerA.setEditor(new JSpinner.NumberEditor(jSpinnerA, "0.#########"));
        jSpinnerB.setEditor(new JSpinner.NumberEditor(jSpinnerB, "0.#########"));
        jSpinnerC.setEditor(new JSpinner.NumberEditor(jSpinnerC, "0.#########"));
        setLocationRelativeTo(Parent);
    }

    /**
     * get the tag EngUNIT
     * @return the tag EngUNIT
     */
    public final String getEngUnit() {
        // After Set this is the string just built (empty for not set); before that it is whatever
        // the constructor or the last load stored.
        return engunit;
    }

    /**
     * set the source tag row
     * @param Ro the source tag row
     * @return true if all is done
     */
    public final boolean setRow(int Ro) {
        // Returns false only when a script tag is refused, after marking that row unavailable and
        // clearing its unit cell; any other exception is printed and the method still returns
        // true.
        row = Ro;
        try {
            if (table != null) {
                tag = (String) table.getValueAt(row, 2);
            }
            else if (outline != null) {
                Object obj = outline.getValueAt(row, 1);
                // Outline cells may hold a PropertySupport.Reflection wrapper whose getValue gives
                // the text; the class is matched exactly, so any other cell value is cast straight
                // to String.
                if (obj.getClass().equals(PropertySupport.Reflection.class)) {
                    tag = (String) ((PropertySupport.Reflection) obj).getValue();
                }
                else {
                    tag = (String) outline.getValueAt(row, 1);
                }
            }
            // For "level@script" the split gives ["level", "script"], so index 1 is "script" and
            // the tag is refused; "level" alone gives length 1 and passes.
            String tagSpl[] = tag.split("@");
            if ((!ProjectData.EngUnitForScriptConn)
                    && (tagSpl.length > 1) && (tagSpl[1].equals("script"))) {
                new OptionPaneDialogs().MessageDialog(tejd,
                        bundle.getString("ENGUNIT-DISABLE-DESC"),
                        bundle.getString("ENGUNIT-DISABLE"), JOptionPane.INFORMATION_MESSAGE,
                        new OptionPaneDialogs().getIcon("bad100"));
                // The table marks its status in column 6 and clears the unit in column 8; the
                // outline uses columns 3 and 7 for the same two cells.
                if (table != null) {
                    table.setValueAt(bundle.getString("UNAVAILABLE"), row, 6);
                    table.setValueAt("", row, 8);
                    return false;
                }
                else {
                    if (outline != null) {
                        outline.setValueAt(bundle.getString("UNAVAILABLE"), row, 3);
                        outline.setValueAt("", row, 7);
                    }
                    return false;
                }
            }
            if (table != null) {
                engunit = (String) table.getValueAt(row, 8);
            }
            else {
                if (outline != null) {
                    Object obj = outline.getValueAt(row, 7);
                    if (obj.getClass().equals(PropertySupport.Reflection.class)) {
                        engunit = (String) ((PropertySupport.Reflection) obj).getValue();
                    }
                    else {
                        engunit = (String) outline.getValueAt(row, 7);
                    }
                }

            }
            // Defaults are restored before parsing so a row with no setting, or a malformed one,
            // never shows numbers left from an earlier row.
            panelEq.setText("");
            jSpinnerA.setValue(1D);
            jSpinnerB.setValue(1D);
            jSpinnerC.setValue(0D);
            // The "##" test must come before the "#" test, since an equation string also starts
            // with "#".
            if (engunit.trim().startsWith("##")) {
                jTabbedPaneSel.setSelectedComponent(jPanelEquation);
                panelEq.setText(engunit.substring(2));
            }
            else {
                if (engunit.trim().startsWith("#")) {
                    jTabbedPaneSel.setSelectedComponent(jPanelScale);
                    // For "#2#0.5#10", substring(1) is "2#0.5#10" and the split gives A=2, B=0.5,
                    // C=10; with any other part count the scale tab is still shown but the
                    // spinners keep 1, 1, 0.
                    String result[] = engunit.substring(1).split("#");
                    if ((result != null) && (result.length == 3)) {
                        Double vl = 1D;
                        Utility ut = new Utility();
                        try {
                            // Each part that fails to parse falls back to its own default: 1 for A
                            // and B, 0 for C.
                            vl = ut.string2Double(result[0]);
                        }
                        catch (Exception ex) {
                            vl = 1D;
                        }
                        jSpinnerA.setValue(vl);
                        try {
                            vl = ut.string2Double(result[1]);
                        }
                        catch (Exception ex) {
                            vl = 1D;
                        }
                        jSpinnerB.setValue(vl);
                        try {
                            vl = ut.string2Double(result[2]);
                        }
                        catch (Exception ex) {
                            vl = 0D;
                        }
                        jSpinnerC.setValue(vl);
                    }
                }
                else {
                    // Any other text, the empty string included, selects the not-set tab.
                    jTabbedPaneSel.setSelectedComponent(jPanelNotSet);
                }

            }
        }
        catch (Exception e) {
            // A failure here, such as a null cell, leaves the fields partly loaded and the method
            // still returns true.
            data.printStackTrace(e);
        }
        return true;
    }

    /**
     * Set datas for the source tag
     * @return false if eng units are disabled for the tag, else true
     */
    private  boolean  loadTagState() {
        // Only the TagObj constructor uses this; with no TagObj, or after a printed exception, it
        // returns true.
        if (obj != null) {
            try {
                tag = obj.getTag();
                String tagSpl[] = tag.split("@");
                if ((!ProjectData.EngUnitForScriptConn)
                        && (tagSpl.length > 1) && (tagSpl[1].equals("script"))) {
                    new OptionPaneDialogs().MessageDialog(tejd,
                            bundle.getString("ENGUNIT-DISABLE-DESC"),
                            bundle.getString("ENGUNIT-DISABLE"), JOptionPane.INFORMATION_MESSAGE,
                            new OptionPaneDialogs().getIcon("bad100"));
                    // The refused script tag loses any stored setting before the dialog closes.
                    obj.setEngunit("");
                    return false;
                }
                // From here the string is parsed exactly as in setRow: "##" selects the equation
                // tab, "#" the scale tab with three parts, anything else the not-set tab.
                engunit = obj.getEngunitText();
                panelEq.setText("");
                jSpinnerA.setValue(1D);
                jSpinnerB.setValue(1D);
                jSpinnerC.setValue(0D);
                if (engunit.trim().startsWith("##")) {
                    jTabbedPaneSel.setSelectedComponent(jPanelEquation);
                    panelEq.setText(engunit.substring(2));
                    return true;
                }
                else if (engunit.trim().startsWith("#")) {
                    jTabbedPaneSel.setSelectedComponent(jPanelScale);
                    String result[] = engunit.substring(1).split("#");
                    if ((result != null) && (result.length == 3)) {
                        Double vl = 1D;
                        Utility ut = new Utility();
                        try {
                            vl = ut.string2Double(result[0]);
                        }
                        catch (Exception ex) {
                            vl = 1D;
                        }
                        jSpinnerA.setValue(vl);
                        try {
                            vl = ut.string2Double(result[1]);
                        }
                        catch (Exception ex) {
                            vl = 1D;
                        }
                        jSpinnerB.setValue(vl);
                        try {
                            vl = ut.string2Double(result[2]);
                        }
                        catch (Exception ex) {
                            vl = 0D;
                        }
                        jSpinnerC.setValue(vl);
                    }
                    return true;
                }
                jTabbedPaneSel.setSelectedComponent(jPanelNotSet);

                return true;
            }
            catch (Exception e) {
                data.printStackTrace(e);
            }
        }
        return true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void  initComponents() {

        // CustomButton supplies the Cancel, Set and help buttons; icons and localized texts are
        // set on them below.
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jTabbedPaneSel = new javax.swing.JTabbedPane();
        jPanelNotSet = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanelScale = new javax.swing.JPanel();
        jPanelScaleOffset3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerA = new javax.swing.JSpinner();
        jSpinnerB = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jSpinnerC = new javax.swing.JSpinner();
        jPanelEquation = new javax.swing.JPanel();
        jButtonOnlineHelp  = new CustomButton().OnlineHelp();

        // Closing the window only disposes it, so it acts like Cancel and leaves set false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.title_1")); // NOI18N
        setMinimumSize(new java.awt.Dimension(860, 320));
        setPreferredSize(new java.awt.Dimension(860, 337));

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jLabel1.text")); // NOI18N

        GroupLayout jPanelNotSetLayout = new GroupLayout(jPanelNotSet);
        jPanelNotSet.setLayout(jPanelNotSetLayout);
        jPanelNotSetLayout.setHorizontalGroup(
            jPanelNotSetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelNotSetLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 855, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelNotSetLayout.setVerticalGroup(
            jPanelNotSetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelNotSetLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(234, Short.MAX_VALUE))
        );

        jTabbedPaneSel.addTab(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jPanelNotSet.TabConstraints.tabTitle"), jPanelNotSet); // NOI18N

        jPanelScaleOffset3.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jPanelScaleOffset3.border.title"))); // NOI18N

        jLabel2.setFont(new java.awt.Font("Lucida Grande", 1, 14));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jLabel2.text")); // NOI18N

        // Null minimum and maximum leave the spinner unbounded; each arrow click steps by 1.
        jSpinnerA.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerB.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));
        // Only B is watched, so onScaleBChanged can reject a zero value as soon as it is entered.
        jSpinnerB.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onScaleBChanged(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Lucida Grande", 1, 14));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jLabel3.text")); // NOI18N

        // C starts at 0, matching the offset default used when loading and in the "#1#1#0" check.
        jSpinnerC.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        GroupLayout jPanelScaleOffset3Layout = new GroupLayout(jPanelScaleOffset3);
        jPanelScaleOffset3.setLayout(jPanelScaleOffset3Layout);
        jPanelScaleOffset3Layout.setHorizontalGroup(
            jPanelScaleOffset3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleOffset3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSpinnerA, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerB, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerC, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(407, Short.MAX_VALUE))
        );
        jPanelScaleOffset3Layout.setVerticalGroup(
            jPanelScaleOffset3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleOffset3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelScaleOffset3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jSpinnerA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanelScaleLayout = new GroupLayout(jPanelScale);
        jPanelScale.setLayout(jPanelScaleLayout);
        jPanelScaleLayout.setHorizontalGroup(
            jPanelScaleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelScaleOffset3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelScaleLayout.setVerticalGroup(
            jPanelScaleLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelScaleOffset3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(183, Short.MAX_VALUE))
        );

        jTabbedPaneSel.addTab(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jPanelScale.TabConstraints.tabTitle"), jPanelScale); // NOI18N

        GroupLayout jPanelEquationLayout = new GroupLayout(jPanelEquation);
        jPanelEquation.setLayout(jPanelEquationLayout);
        jPanelEquationLayout.setHorizontalGroup(
            jPanelEquationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 875, Short.MAX_VALUE)
        );
        jPanelEquationLayout.setVerticalGroup(
            jPanelEquationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 259, Short.MAX_VALUE)
        );

        jTabbedPaneSel.addTab(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jPanelEquation.TabConstraints.tabTitle"), jPanelEquation); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(TagEqJDialog.class, "TagEqJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonSet)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jTabbedPaneSel)
        );

        // Set and Cancel are forced to the same width; further down all three buttons share one
        // height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTabbedPaneSel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet))
                    .addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // pack sizes the dialog from the layout, honouring the minimum and preferred sizes set
        // above.
        pack();
    }

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {
        applyEngUnit();
    }

    /**
     * Apply the selected engineering unit setting
     */
    private void applyEngUnit() {
        // The selected tab decides the format: empty for not set, "#A#B#C" for scale, "##" plus
        // text for an equation.
        if (jTabbedPaneSel.getSelectedComponent().equals(jPanelNotSet))
            engunit = "";
        else if (jTabbedPaneSel.getSelectedComponent().equals(jPanelScale)) {
            // Double.toString gives "2.0" for 2, cut to "2"; "2.5" stays as is, and "1.0E10" is
            // not cut since it does not end in ".0".
            Double vl = (Double) jSpinnerA.getValue();
            String val = vl.toString();
            if (val.endsWith(".0"))
                val = val.substring(0, val.length() - 2);
            engunit = "#" + val;
            vl = (Double) jSpinnerB.getValue();
            // A B whose magnitude is under ProjectData.ZeroLimit is stored as 1.
            if (Math.abs(vl) < ProjectData.ZeroLimit)
                vl = 1D;
            val = vl.toString();
            if (val.endsWith(".0"))
                val = val.substring(0, val.length() - 2);
            engunit = engunit + "#" + val;
            vl = (Double) jSpinnerC.getValue();
            val = vl.toString();
            if (val.endsWith(".0"))
                val = val.substring(0, val.length() - 2);
            engunit = engunit + "#" + val;
            // The default spinner values 1, 1, 0 build exactly "#1#1#0", which is stored as empty,
            // the same as the not-set tab.
            if (engunit.equals("#1#1#0"))
                engunit = "";
        }
        else if (jTabbedPaneSel.getSelectedComponent().equals(jPanelEquation)) {
            // An equation of only blanks counts as not set.
            if (panelEq.getText().trim().isEmpty())
                engunit = "";
            else
                engunit = "##" + panelEq.getText();
        }

        // Write-back order is table, then TagObj, then outline; with none bound the result stays
        // only in engunit.
        if (table != null) {
            table.setValueAt(engunit, row, 8);
        }
        else {
            if (obj != null) {
                obj.setEngunit(engunit);
            }
            else {
                if (outline != null) {
                    try {
                        // A failing outline write is ignored and the dialog still reports set.
                        outline.setValueAt(engunit, row, 7);
                    }
                    catch (Exception e) { }
                }
            }

        }
        // set becomes true only on this path; Cancel and closing the window leave it false.
        set = true;
        dispose();
    }

private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
    dispose();
}

private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {
    openOnlineHelp();
}

/**
 * A zero slope is not allowed: the spinner jumps to the negated last value instead
 */
private void onScaleBChanged(javax.swing.event.ChangeEvent evt) {
    try {
        Double vl = (Double) jSpinnerB.getValue();
        // The Double is unboxed, so the test is numeric. With last value 1, stepping down to 0
        // sets B to -1; that new value fires this listener again and becomes the last value, so
        // stepping up from -1 to 0 jumps to 1.
        if (vl == 0D) {
            jSpinnerB.setValue(-jSpinnerBOld);
        }
        else {
            // Only nonzero values are remembered, so jSpinnerBOld never holds 0 and the negation
            // above never yields 0.
            jSpinnerBOld = vl;
        }
    }
    catch (Exception e) { }

}

/**
 * open online help
 */
private static void openOnlineHelp() {
    // Static because it needs no dialog state; the topic id is passed as is to openHelp.
    openHelp.openHelp("133");
}

/**
 * Bundle for the refusal message and the unavailable text used in setRow and loadTagState; the
 * form texts come from NbBundle instead.
 */
private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    // Variables declaration
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanelEquation;
    private javax.swing.JPanel jPanelNotSet;
    private javax.swing.JPanel jPanelScale;
    private javax.swing.JPanel jPanelScaleOffset3;
    private javax.swing.JSpinner jSpinnerA;
    private javax.swing.JSpinner jSpinnerB;
    private javax.swing.JSpinner jSpinnerC;
    private javax.swing.JTabbedPane jTabbedPaneSel;
    // End of variables declaration
    private TagEqJDialog tejd;
    /**
     * Each constructor binds at most one write-back source: the table, the TagObj (with its
     * outline kept too), the outline, or none.
     */
    private JXTable table = null;
    private Outline outline = null;
    private TagObj obj = null;
    /**
     * Stays -1 until setRow runs; the table and outline variants depend on it for both reading and
     * writing.
     */
    private int row = -1;
    private String engunit = "", tag = "";
    private EquationPanel panelEq;
    /**
     * Last nonzero B value, starting at 1, negated by onScaleBChanged when B is set to 0.
     */
    private Double jSpinnerBOld = 1D;
    /**
     * Public flag the caller reads after the dialog closes to tell Set from Cancel.
     */
    public boolean set = false;

    /**
     * Equation panel checking equations against the project variables and functions
     */
    private class EquationPanel extends EquationJPanel {

        /**
         * Checks an equation against the project variables and functions from tagStuff by way of
         * Check.checkEquationString, and returns that result to the base panel.
         */
        @Override
        protected String checkEquationString(final String Equ) {
            return Check.checkEquationString(Equ, true, tagStuff.getVariables(false, "", true), tagStuff.getFunctions(), true);
        }

    }
}
