/*
 * A dialog that wraps an AnimTagJPanel, where the user picks a tag, and writes the choice back to
 * whatever object the caller passed in. Each constructor runs initComponents, builds the panel
 * from its own arguments, then calls AnimTagJDialogPom to insert and place it. The OK handler
 * takes the panel's answer and may offer to add an unknown tag to the project's tag database. It
 * then pushes the tag into the animObject, animComponent or TagObj target and copies the results
 * into the public fields for the caller to read.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimTagJDialog extends JDialog {

    /**
     * Supplies the title and text of the confirmation shown when a chosen tag is missing from the
     * project database.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); // NOI18N
    private final AnimTagJPanel panel;
    /**
     * Write-back target for the component constructor; the OK handler updates each of these three
     * targets that is non-null, and text-field constructors leave all three null.
     */
    private animComponent objComp = null;
    private animObject obj = null;
    private TagObj tagObj = null;
    private String setter = null;
    /**
     * Stays -1 except in the chart constructor; the OK handler picks setTagChart instead of setTag
     * only when it is 0 or more.
     */
    private Integer io = -1;
    /**
     * Set only by the two constructors that take a trailing Project, so the save-to-database
     * prompt in the OK handler can occur only for dialogs built by them.
     */
    private Project project = null;
    /**
     * Je zmáčknuto tlačítko změnit.
     */
    public boolean apply = false;
    /**
     * Získaná TIA pomocí panelu.
     */
    public TagUnitNew tagUnit = null;
    /**
     * TIA parameters of the chosen tag (type at index 2), copied from the panel on OK.
     */
    public String[] tagParam = null;

    /**
     * Seeds the panel with the tag the animObject currently holds for this setter, so the dialog
     * opens showing the existing binding.
     */
    public AnimTagJDialog(java.awt.Frame parent, boolean modal, String title, boolean setDialog, animObject obj, String setter) {
        super(parent, modal);
        // Must run before the panel is added, because AnimTagJDialogPom inserts it into
        // jPanelMain, which initComponents creates.
        initComponents();

        this.obj = obj;
        this.setter = setter;
        panel = new AnimTagJPanel(title, setDialog, setter, obj.getTag(setter), obj.projekt, obj.isComponent);
        AnimTagJDialogPom();
    }

    /**
     * Chart variant: io selects the chart entry, read here with getTagChart and written back on OK
     * with setTagChart.
     */
    public AnimTagJDialog(java.awt.Frame parent, boolean modal, String title, boolean setDialog, animObject obj, String setter, Integer io) {
        super(parent, modal);
        initComponents();

        this.obj = obj;
        this.setter = setter;
        this.io = io;
        panel = new AnimTagJPanel(title, setDialog, setter, io, obj.getTagChart(io, setter), obj.projekt);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, String title, boolean setDialog, animComponent obj, String setter) {
        super(parent, modal);
        initComponents();

        this.objComp = obj;
        this.setter = setter;
        // Boolean.TRUE is passed when reading here and again when writing in the OK handler, so
        // both calls use the same mode.
        panel = new AnimTagJPanel(title, setDialog, setter, obj.getTag(setter, Boolean.TRUE), obj.projekt, false);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, String title, boolean setDialog, TagObj obj, String setter) {
        super(parent, modal);
        initComponents();

        this.tagObj = obj;
        this.setter = setter;
        panel = new AnimTagJPanel(title, setDialog, setter, obj.getTag(setter), obj.getProject(), false);
        AnimTagJDialogPom();
    }

    /**
     * Text-field variants set no target object, so OK only triggers panel.save() and fills the
     * public result fields.
     */
    public AnimTagJDialog(java.awt.Frame parent, boolean modal, JTextField tf, String title, String tag, String scale, String unit,
            boolean setDialog, boolean unitReady) {
        super(parent, modal);
        initComponents();

        panel = new AnimTagJPanel(tf, title, tag, scale, unit, setDialog, unitReady);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, JTextField tf, String title, String tag, String scale, boolean limits,
            boolean setDialog, boolean unitReady) {
        super(parent, modal);
        initComponents();

        panel = new AnimTagJPanel(tf, title, tag, scale, limits, setDialog, unitReady);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, JTextField tf, String title, String tag, String scale, boolean limits,
            boolean setDialog, boolean unitReady, boolean onlyRead) {
        super(parent, modal);
        initComponents();

        panel = new AnimTagJPanel(tf, title, tag, scale, limits, setDialog, unitReady, onlyRead);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, JTextField tf, Project proj, boolean gui) {
        super(parent, modal);
        initComponents();

        // With gui false the panel receives null instead of this dialog.
        panel = new AnimTagJPanel(tf, proj, gui ? this : null);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, Project proj, String title, String name) {
        super(parent, modal);
        initComponents();

        panel = new AnimTagJPanel(proj, title, name);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, Project proj, String title, String name, int i) {
        super(parent, modal);
        initComponents();

        panel = new AnimTagJPanel(proj, title, name, i);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, JTextField tf, String str, String title, String s, boolean limits,
            boolean setDialog, boolean unitReady, boolean onlyRead, String tag, Project projekt) {
        super(parent, modal);
        initComponents();

        // Keeping the project enables the database check on OK.
        this.project = projekt;
        panel = new AnimTagJPanel(tf, str, title, s, limits, setDialog, unitReady, onlyRead, tag);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, JTextField tf, String def, String forSet, String path,
            boolean isForSet, boolean isEq, boolean isComponent, boolean isTagDb, String onlyConn, Project projekt, boolean rawText) {
        super(parent, modal);
        initComponents();

        // rawText only tells the caller how to read the field afterwards; the panel edits it alike.
        this.project = projekt;
        panel = new AnimTagJPanel(tf, def, forSet, path, isForSet, isEq, isComponent, isTagDb, onlyConn);
        AnimTagJDialogPom();
    }

    public AnimTagJDialog(java.awt.Frame parent, boolean modal, TagObj def) {
        super(parent, modal);
        initComponents();
        panel = new AnimTagJPanel(def, false);
        AnimTagJDialogPom();
    }

    /**
     * Called last by every constructor; adds the already-built panel to jPanelMain and centres the
     * dialog over the project window when that TopComponent is open, otherwise leaving the default
     * location.
     */
    public final void AnimTagJDialogPom() {
        jPanelMain.add(panel);
        TopComponent projectComponent;
        if ((projectComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
            setLocationRelativeTo(projectComponent.getRootPane());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form
     * Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonOK = new JButton();
        jButtonOnlineHelp = new JButton();
        jButtonCancel = new JButton();
        jPanelMain = new JPanel();

        // Closing through the window frame behaves like Cancel: nothing is written back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AnimTagJDialog.class, "AnimTagJDialog.title")); // NOI18N
        setMinimumSize(new Dimension(860, 300));
        // A fixed preferred size means pack() yields 860 by 450 regardless of what the panel later
        // asks for.
        setPreferredSize(new Dimension(860, 450));

        jButtonOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(AnimTagJDialog.class, "AnimTagJDialog2.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // When the panel reports false, nothing happens and the dialog stays open.
                apply = panel.getApply();
                if (apply) {
                    // Prompts only when a TIA entry is selected, a project is known and the tag is
                    // not yet in its database.
                    if (panel.isSelectedTIA() && project != null && !project.getData().db.hasTag(panel.tag)) {
                        String s = panel.alias;
                        int num = 1;
                        // Finds a free alias by suffixing; if the alias "X" and "X_2" are taken,
                        // num goes 2 then 3 and s ends as "X_3". Past "X_9999" the loop stops and
                        // keeps that last candidate.
                        while (project.getData().db.hasAlias(s) && ++num < 10000) {
                            s = panel.alias + "_" + num;
                        }
                        // The message is formatted with the tag first and the proposed alias
                        // second.
                        int yesNo = JOptionPane.showConfirmDialog(AnimTagJDialog.this,
                                String.format(bundle.getString("SAVE-TAG-TEXT"), panel.tag, s),
                                bundle.getString("SAVE-TAG"), JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE,
                                ResourcesManager.getIcon("InfoSave", false));
                        if (yesNo == JOptionPane.YES_OPTION) {
                            // On yes the tag is registered under the free alias before it is
                            // written to the target.
                            TagDatabaseDialog.addWithoutDialog(project, panel.tag, s, true, null);
                        } else {
                            // Declining aborts the whole OK: apply is reset, no target is touched
                            // and the dialog stays open.
                            apply = false;
                            return;
                        }
                    }
                    // Only the non-chart animObject path and the animComponent path can set this
                    // to true.
                    boolean changed = false;
                    if (obj != null) {
                        if (io < 0) {
                            // Passes panel.alias, not the suffixed alias computed above.
                            changed = obj.setTag(panel.tag, panel.alias, panel.tagParam, setter);
                        } else {
                            obj.setTagChart(io, panel.tag, setter);
                        }
                    }
                    if (objComp != null) {
                        changed = objComp.setTag(panel.tag, setter, Boolean.TRUE);
                    }
                    if (tagObj != null) {
                        tagObj.setTag(panel.tag, setter);
                    }
                    // Runs for every constructor variant, including those with no target object.
                    panel.save();
                    tagUnit = panel.tagUnit;
                    tagParam = panel.tagParam;
                    // When a setter reports true the dialog is left open, yet apply and the result
                    // fields are already set.
                    if (!changed) {
                        dispose();
                    }
                }
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(AnimTagJDialog.class, "AnimTagJDialog2.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimTagJDialog.class, "AnimTagJDialog2.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Opens help through the fixed topic key given to openHelp.
                openHelp.openHelp("27");
            }
        });

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(AnimTagJDialog.class, "AnimTagJDialog2.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Leaves apply, tagUnit and tagParam as they are, so after a normal Cancel apply
                // is still false.
                dispose();
            }
        });

        jPanelMain.setMinimumSize(new Dimension(730, 150));
        jPanelMain.setPreferredSize(new Dimension(730, 283));
        // BorderLayout lets the single added panel fill the whole area above the buttons.
        jPanelMain.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Buttons sit right-aligned in one row, with the help button fixed at 30 pixels wide and
        // set 42 pixels from OK.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOK)
                .addGap(42, 42, 42)
                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, 860, Short.MAX_VALUE)
        );

        // OK and Cancel get the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        // All three buttons share one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // Sizes the dialog before any panel is added; the preferred size set above governs the
        // result.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCancel;
    /**
     * Its listener holds the dialog's whole apply-and-write-back logic.
     */
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    /**
     * Holds the AnimTagJPanel added by AnimTagJDialogPom.
     */
    private JPanel jPanelMain;
    // End of variables declaration//GEN-END:variables
}
