/*
 * A modal Swing dialog that edits the optional settings for opening something in a new window: a
 * location mode ("def", "abs" or "rel") with left and top values, a size mode (default, scaled, or
 * explicit width and height), and a resizable flag. The constructor loads a NewWindowData into the
 * controls. The radio and check listeners keep the matching controls shown or hidden through two
 * visibility helpers. OK rebuilds the data from the controls and disposes the dialog, while Cancel
 * or closing the window disposes it without changes. The caller reads the result through
 * getNewWindowData after the dialog closes, where null means no new-window settings.
 */
package org.renvimex.editor.svgeditor.open;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.editor.buttons.CustomButton;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Holds its own NewWindowData rather than the caller's, so the object read back after closing is
 * never the instance that was passed in.
 */
public class AnimOpenNewWindowJDialog extends javax.swing.JDialog {
    /**
     * Null stands for "inactive". It holds the constructor's copy until OK replaces it with a
     * freshly built object or with null.
     */
    private NewWindowData data=null;

    /**
     * Returns the constructor's copy (or null) if the dialog was cancelled or closed. After OK it
     * returns the object built by applyAndClose, or null if the active box was unchecked.
     */
    public NewWindowData getNewWindowData() { return this.data; }

    /**
     * A null data argument starts the dialog inactive, with every control at the defaults set in
     * initComponents.
     */
    public AnimOpenNewWindowJDialog(java.awt.Frame parent, boolean modal, NewWindowData data) {
        super(parent, modal);
        if (data!=null) {
            // The input is copied into a new instance, so the caller's object is not the one this
            // dialog keeps or returns.
            this.data = new NewWindowData();
            this.data.copy(data);
        }
        // Must run before any control is touched, because every component field is null until
        // initComponents assigns it.
        initComponents();
        org.renvimex.datamodule.Utility.setEditorIcon(this);
        // Setting this box fires its ChangeListener when the state actually changes, so the panels
        // may already be updated here. The explicit call below covers the case where the box stays
        // unchecked.
        jCheckBoxActive.setSelected(this.data!=null);
        if (this.data!=null) {
            // The location must be non-null here, because a switch on a null String throws
            // NullPointerException. Any other unknown string leaves the default radio button
            // selected.
            switch (this.data.location) {
                case "def": jRadioButtonLocationDefault.setSelected(true); break;
                case "abs":  jRadioButtonLocationAbsolute.setSelected(true); break;
                case "rel": jRadioButtonLocationRelative.setSelected(true); break;
            }
            // A null left or top leaves the spinner at its model's initial value of 0.
            if (this.data.left!=null) jSpinnerLeft.setValue(this.data.left);
            if (this.data.top!=null) jSpinnerTop.setValue(this.data.top);
            // Scale takes priority over width and height, and user-defined size needs both
            // dimensions. Example: scale null, width 800, height null selects the default radio,
            // yet the next lines still load 800 into the hidden width spinner.
            if (this.data.scale!=null) jRadioButtonSizeScaled.setSelected(true);
            else if ((this.data.width!=null)&&(this.data.height!=null)) jRadioButtonSizeUserdef.setSelected(true);
            else jRadioButtonSizeDefault.setSelected(true);
            if (this.data.scale!=null) jSpinnerScale.setValue(this.data.scale);
            if (this.data.width!=null) jSpinnerWidth.setValue(this.data.width);
            if (this.data.height!=null) jSpinnerHeight.setValue(this.data.height);
            // A null resizable leaves the check box unchecked.
            if (this.data.resizable!=null) jCheckBoxResizable.setSelected(this.data.resizable);
        }
        // Radio buttons report through ActionListeners, which setSelected does not trigger, so the
        // visibility has to be synced by hand once all selections are loaded.
        updateFieldsVisibility();
        updatePanelsVisibility();
        // Deferred with invokeLater so it runs after the current event work. It centres the dialog
        // on the NetBeans window registered as "ProjectTopComponent", and if that window is not
        // found the dialog keeps its default position.
        SwingUtilities.invokeLater(new Runnable() { @Override public void run() { TopComponent projectTopComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent"); if (projectTopComponent!=null) setLocationRelativeTo(projectTopComponent.getRootPane()); } } );
    }

    /**
     * Shows the location panel, size panel and resizable box only while the active box is checked.
     * Hidden controls keep their values, and applyAndClose ignores them while inactive.
     */
    private void updatePanelsVisibility() {
        jPanelLocation.setVisible(jCheckBoxActive.isSelected());
        jPanelSize.setVisible(jCheckBoxActive.isSelected());
        jCheckBoxResizable.setVisible(jCheckBoxActive.isSelected());
    }

    /**
     * Left and top appear for both absolute and relative location and are hidden for default. The
     * scale spinner appears only for scaled size, and width and height only for user-defined size.
     * The same conditions decide which values applyAndClose stores.
     */
    private void updateFieldsVisibility() {
        jLabelLeft.setVisible(jRadioButtonLocationAbsolute.isSelected()||jRadioButtonLocationRelative.isSelected());
        jSpinnerLeft.setVisible(jRadioButtonLocationAbsolute.isSelected()||jRadioButtonLocationRelative.isSelected());
        jLabelTop.setVisible(jRadioButtonLocationAbsolute.isSelected()||jRadioButtonLocationRelative.isSelected());
        jSpinnerTop.setVisible(jRadioButtonLocationAbsolute.isSelected()||jRadioButtonLocationRelative.isSelected());
        jLabelScale.setVisible(jRadioButtonSizeScaled.isSelected());
        jSpinnerScale.setVisible(jRadioButtonSizeScaled.isSelected());
        jLabelWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
        jSpinnerWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
        jLabelHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
        jSpinnerHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
    }

    /**
     * Builds every control, its model, the three GroupLayouts and the listener wiring. The event
     * handlers further down are reached only through the listeners attached here.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroupLocation = new javax.swing.ButtonGroup();
        buttonGroupSize = new javax.swing.ButtonGroup();
        jButtonCancel = new CustomButton().Cancel();
        jButtonOK = new CustomButton().OK();
        jCheckBoxActive = new javax.swing.JCheckBox();
        jPanelSize = new javax.swing.JPanel();
        jCheckBoxResizable = new javax.swing.JCheckBox();
        jRadioButtonSizeDefault = new javax.swing.JRadioButton();
        jRadioButtonSizeScaled = new javax.swing.JRadioButton();
        jRadioButtonSizeUserdef = new javax.swing.JRadioButton();
        jSpinnerScale = new javax.swing.JSpinner();
        jLabelWidth = new javax.swing.JLabel();
        jSpinnerWidth = new javax.swing.JSpinner();
        jLabelHeight = new javax.swing.JLabel();
        jSpinnerHeight = new javax.swing.JSpinner();
        jLabelScale = new javax.swing.JLabel();
        jPanelLocation = new javax.swing.JPanel();
        jRadioButtonLocationDefault = new javax.swing.JRadioButton();
        jRadioButtonLocationAbsolute = new javax.swing.JRadioButton();
        jRadioButtonLocationRelative = new javax.swing.JRadioButton();
        jLabelLeft = new javax.swing.JLabel();
        jSpinnerLeft = new javax.swing.JSpinner();
        jLabelTop = new javax.swing.JLabel();
        jSpinnerTop = new javax.swing.JSpinner();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window from the title bar disposes it like Cancel, leaving data untouched.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.title")); // NOI18N
        setResizable(false);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxActive, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jCheckBoxActive.text")); // NOI18N
        // A ChangeListener rather than an ActionListener, so the panels also follow programmatic
        // setSelected calls such as the one in the constructor.
        jCheckBoxActive.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jCheckBoxActiveStateChanged(evt);
            }
        });

        jPanelSize.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelSize.border.title"))); // NOI18N
        jPanelSize.setMinimumSize(new java.awt.Dimension(330, 164));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxResizable, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jCheckBoxResizable.text")); // NOI18N

        buttonGroupSize.add(jRadioButtonSizeDefault);
        // Default size starts selected so the size group always has one choice. The constructor
        // may move the selection afterwards.
        jRadioButtonSizeDefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeDefault, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonSizeDefault.text")); // NOI18N
        jRadioButtonSizeDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeDefaultActionPerformed(evt);
            }
        });

        buttonGroupSize.add(jRadioButtonSizeScaled);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeScaled, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonSizeScaled.text")); // NOI18N
        jRadioButtonSizeScaled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeScaledActionPerformed(evt);
            }
        });

        buttonGroupSize.add(jRadioButtonSizeUserdef);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeUserdef, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonSizeUserdef.text")); // NOI18N
        jRadioButtonSizeUserdef.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeUserdefActionPerformed(evt);
            }
        });

        // Integer model: initial 100, range 1 to 300, step 1. Its values are Integers, which the
        // cast in applyAndClose relies on.
        jSpinnerScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 300, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWidth, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelWidth.text")); // NOI18N

        // Integer model with initial and minimum 100, no maximum (null) and step 1. The height
        // spinner below uses the same model.
        jSpinnerWidth.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHeight, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelHeight.text")); // NOI18N

        jSpinnerHeight.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelScale, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelScale.text")); // NOI18N

        javax.swing.GroupLayout jPanelSizeLayout = new javax.swing.GroupLayout(jPanelSize);
        jPanelSize.setLayout(jPanelSizeLayout);
        jPanelSizeLayout.setHorizontalGroup(
            jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addComponent(jCheckBoxResizable)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelSizeLayout.createSequentialGroup()
                                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelScale)
                                    .addComponent(jLabelWidth)
                                    .addComponent(jLabelHeight))
                                .addGap(18, 18, 18)
                                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jSpinnerWidth, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                                    .addComponent(jSpinnerScale, javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jSpinnerHeight)))
                            .addGroup(jPanelSizeLayout.createSequentialGroup()
                                .addComponent(jRadioButtonSizeDefault)
                                .addGap(18, 18, 18)
                                .addComponent(jRadioButtonSizeScaled)
                                .addGap(18, 18, 18)
                                .addComponent(jRadioButtonSizeUserdef)))
                        .addContainerGap(45, Short.MAX_VALUE))))
        );
        jPanelSizeLayout.setVerticalGroup(
            jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonSizeDefault)
                    .addComponent(jRadioButtonSizeScaled)
                    .addComponent(jRadioButtonSizeUserdef))
                .addGap(9, 9, 9)
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelScale))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelWidth)
                    .addComponent(jSpinnerWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelHeight)
                    .addComponent(jSpinnerHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, 8, Short.MAX_VALUE)
                .addComponent(jCheckBoxResizable))
        );

        jPanelLocation.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelLocation.border.title"))); // NOI18N
        jPanelLocation.setMinimumSize(new java.awt.Dimension(253, 122));

        buttonGroupLocation.add(jRadioButtonLocationDefault);
        // Default location starts selected, so a null or unrecognised location string shows the
        // left and top fields hidden.
        jRadioButtonLocationDefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationDefault, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonLocationDefault.text")); // NOI18N
        jRadioButtonLocationDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationDefaultActionPerformed(evt);
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationAbsolute);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationAbsolute, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonLocationAbsolute.text")); // NOI18N
        jRadioButtonLocationAbsolute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationAbsoluteActionPerformed(evt);
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationRelative);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationRelative, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonLocationRelative.text")); // NOI18N
        jRadioButtonLocationRelative.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationRelativeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeft, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelLeft.text")); // NOI18N

        // The no-argument SpinnerNumberModel holds Integer 0 with no bounds and step 1. Left and
        // top may therefore be negative, and the Integer casts in applyAndClose hold.
        jSpinnerLeft.setModel(new javax.swing.SpinnerNumberModel());

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTop, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelTop.text")); // NOI18N

        jSpinnerTop.setModel(new javax.swing.SpinnerNumberModel());

        javax.swing.GroupLayout jPanelLocationLayout = new javax.swing.GroupLayout(jPanelLocation);
        jPanelLocation.setLayout(jPanelLocationLayout);
        jPanelLocationLayout.setHorizontalGroup(
            jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jRadioButtonLocationDefault)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonLocationAbsolute)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonLocationRelative))
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelLocationLayout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addComponent(jLabelLeft))
                            .addComponent(jLabelTop))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerTop, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSpinnerLeft, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelLocationLayout.setVerticalGroup(
            jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonLocationDefault)
                    .addComponent(jRadioButtonLocationAbsolute)
                    .addComponent(jRadioButtonLocationRelative))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLeft)
                    .addComponent(jSpinnerLeft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTop)
                    .addComponent(jSpinnerTop, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jPanelLocation, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelSize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCheckBoxActive, javax.swing.GroupLayout.Alignment.LEADING))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives OK and Cancel the same width. A later call gives all three buttons the same
        // height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxActive)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelLocation, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelSize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // Sizes the dialog to its preferred layout at this point, before the constructor changes
        // which controls are visible.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Discards the earlier data and builds a new object from the controls alone. Example: active,
     * relative, left -20, top 10, scaled 150, resizable unchecked gives location "rel", left -20,
     * top 10, scale 150, resizable false, with width and height never assigned.
     */
    private void applyAndClose() {
        // Reset first so that an unchecked active box leaves the result null.
        data = null;
        // With default location, none of location, left or top is assigned. With default size,
        // none of scale, width or height is assigned, so those keep whatever a new NewWindowData
        // starts with.
        if (jCheckBoxActive.isSelected()) {
            data = new NewWindowData();
            if (jRadioButtonLocationAbsolute.isSelected()) {
                data.location = "abs";
                // The casts assume Integer spinner values, which the SpinnerNumberModels built in
                // initComponents supply.
                data.left = (Integer)jSpinnerLeft.getValue();
                data.top = (Integer)jSpinnerTop.getValue();
            } else if (jRadioButtonLocationRelative.isSelected()) {
                data.location = "rel";
                data.left = (Integer)jSpinnerLeft.getValue();
                data.top = (Integer)jSpinnerTop.getValue();
            }
            // Only the fields of the selected size mode are copied. Hidden spinner values for the
            // other modes are dropped.
            if (jRadioButtonSizeScaled.isSelected()) data.scale = (Integer)jSpinnerScale.getValue();
            else if (jRadioButtonSizeUserdef.isSelected()) {
                data.width = (Integer)jSpinnerWidth.getValue();
                data.height = (Integer)jSpinnerHeight.getValue();
            }
            // Stored for every active result, whatever the size mode, so resizable is never left
            // unset once active.
            data.resizable = jCheckBoxResizable.isSelected();
        }
        // Disposing hides the dialog, which lets a caller blocked in setVisible on a modal dialog
        // continue and read getNewWindowData.
        dispose();
    }

    /**
     * Button ChangeListeners also fire on rollover and press changes. Since updatePanelsVisibility
     * only reads the current selection, the repeated calls are harmless.
     */
    private void jCheckBoxActiveStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jCheckBoxActiveStateChanged
        updatePanelsVisibility();
    }//GEN-LAST:event_jCheckBoxActiveStateChanged

    /**
     * Each location and size handler reruns the same helper, which reads every radio button, so
     * one routine serves both groups.
     */
    private void jRadioButtonLocationDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationDefaultActionPerformed
        updateFieldsVisibility();
    }//GEN-LAST:event_jRadioButtonLocationDefaultActionPerformed

    private void jRadioButtonLocationAbsoluteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationAbsoluteActionPerformed
        updateFieldsVisibility();
    }//GEN-LAST:event_jRadioButtonLocationAbsoluteActionPerformed

    private void jRadioButtonLocationRelativeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationRelativeActionPerformed
        updateFieldsVisibility();
    }//GEN-LAST:event_jRadioButtonLocationRelativeActionPerformed

    private void jRadioButtonSizeDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeDefaultActionPerformed
        updateFieldsVisibility();
    }//GEN-LAST:event_jRadioButtonSizeDefaultActionPerformed

    private void jRadioButtonSizeScaledActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeScaledActionPerformed
        updateFieldsVisibility();
    }//GEN-LAST:event_jRadioButtonSizeScaledActionPerformed

    private void jRadioButtonSizeUserdefActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeUserdefActionPerformed
        updateFieldsVisibility();
    }//GEN-LAST:event_jRadioButtonSizeUserdefActionPerformed

    /**
     * OK is the only path that replaces data with the values from the controls.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        applyAndClose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Cancel leaves data as the constructor set it, so getNewWindowData returns the copy of
        // the input, or null.
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Static because it uses no dialog state. It passes a fixed string argument to the data
     * module's help opener.
     */
    private static void openOnlineHelp() {
        org.renvimex.datamodule.help.openHelp.openHelp("42");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupLocation;
    /**
     * Keeps the default, scaled and user-defined size radios mutually exclusive.
     * buttonGroupLocation does the same for the three location radios.
     */
    private javax.swing.ButtonGroup buttonGroupSize;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    /**
     * Master switch: unchecked hides the panels and makes OK produce null.
     */
    private javax.swing.JCheckBox jCheckBoxActive;
    private javax.swing.JCheckBox jCheckBoxResizable;
    private javax.swing.JLabel jLabelHeight;
    private javax.swing.JLabel jLabelLeft;
    private javax.swing.JLabel jLabelScale;
    private javax.swing.JLabel jLabelTop;
    private javax.swing.JLabel jLabelWidth;
    private javax.swing.JPanel jPanelLocation;
    private javax.swing.JPanel jPanelSize;
    private javax.swing.JRadioButton jRadioButtonLocationAbsolute;
    private javax.swing.JRadioButton jRadioButtonLocationDefault;
    private javax.swing.JRadioButton jRadioButtonLocationRelative;
    private javax.swing.JRadioButton jRadioButtonSizeDefault;
    private javax.swing.JRadioButton jRadioButtonSizeScaled;
    private javax.swing.JRadioButton jRadioButtonSizeUserdef;
    private javax.swing.JSpinner jSpinnerHeight;
    /**
     * Read for both absolute and relative location. Its value is kept but not stored while default
     * location is selected.
     */
    private javax.swing.JSpinner jSpinnerLeft;
    private javax.swing.JSpinner jSpinnerScale;
    private javax.swing.JSpinner jSpinnerTop;
    private javax.swing.JSpinner jSpinnerWidth;
    // End of variables declaration//GEN-END:variables
}
