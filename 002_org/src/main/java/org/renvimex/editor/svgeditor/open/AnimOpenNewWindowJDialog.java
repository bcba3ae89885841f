/*
 * Shows a Swing dialog for editing how a new window is opened: where it is placed (default,
 * absolute or relative, with left and top offsets), how large it is (default, scaled, or an
 * explicit width and height), and whether it can be resized. The constructor copies the caller's
 * NewWindowData, builds the controls, fills them from the copy with loadData, and then sets which
 * controls are visible. The OK button rebuilds the data from the controls, or sets it to null when
 * the Active box is cleared, and closes the dialog. Cancel and the window's close box dispose
 * without touching it. Callers read the result through getNewWindowData once the dialog has
 * closed.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.NewWindowData;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Holds the edited settings in the data field. The Active checkbox and the two radio groups decide
 * which spinner values end up in it when OK is pressed.
 */
public class AnimOpenNewWindowJDialog extends JDialog {

    /**
     * Null means no settings, meaning the Active box is cleared. Otherwise it is a dialog-owned
     * NewWindowData instance, never the object passed to the constructor, so edits made here only
     * reach the caller through getNewWindowData.
     */
    private NewWindowData data = null;
    
    /** Creates new form AnimOpenNewWindowJDialog
     * @param parent the parent frame
     * @param modal whether the dialog is modal
     * @param data the current new window settings, or null if none */
    public AnimOpenNewWindowJDialog(Frame parent, boolean modal, NewWindowData data) {
        // The superclass constructor must come first. It ties the dialog to its parent frame and
        // sets whether the dialog blocks input to other windows while shown.
        super(parent, modal);
        // Must run before the copy and loadData below, because every control field is still null
        // until initComponents creates it.
        initComponents();
        if (data != null) {
            // A fresh instance receives the caller's values through copy, so cancelling leaves the
            // caller's own object as it was.
            this.data = new NewWindowData();
            this.data.copy(data);
        }
        //set the icon
        Utility.setEditorIcon(this);
        // loadData selects radio buttons with setSelected, which does not fire their
        // ActionListeners. Because of that, the visibility of the left/top, scale and width/height
        // fields is refreshed explicitly on the next line.
        loadData();
        updateLocationAndSizeFields();
        // The Active box's ChangeListener already calls this when loadData changes the box. When
        // data is null the box stays cleared, no event fires, and this call is the one that hides
        // the panels.
        updateActivePanels();
        // Positioning is deferred to the event queue, so it runs after the constructor has
        // returned and the dialog has been packed to its final size.
        Runnable runnable = new Runnable () {
            @Override
            public void run() {
                // center the dialog over the project window
                TopComponent c;
                // Looks up the window component registered as "ProjectTopComponent". When it is
                // not found, the dialog keeps whatever location it already has.
                if ((c = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                   setLocationRelativeTo(c.getRootPane());
                }
            }
        };
        SwingUtilities.invokeLater(runnable);
    }
    
    /**
     * Returns null when Active was cleared on OK, or when null was passed in and the dialog was
     * cancelled. Before OK is pressed, or after Cancel, it returns the copy made in the
     * constructor.
     */
    public NewWindowData getNewWindowData () {
        return data;
    }

    /** Fills the controls from the current data. */
    private void loadData() {
        // Changing the checkbox fires its ChangeListener, which shows or hides the two panels to
        // match.
        jCheckBoxActive.setSelected(data != null);
        if (data != null) {
            //location
            switch (data.location) {
                case "def":
                    jRadioButtonLocationDefault.setSelected(true);
                    break;
                case "abs":
                    jRadioButtonLocationAbsolute.setSelected(true);
                    break;
                case "rel":
                    jRadioButtonLocationRelative.setSelected(true);
                    break;
                default:
                    break;
            }
            // SpinnerNumberModel.setValue rejects null with an IllegalArgumentException, so each
            // stored value is applied only when present. Left and top are loaded even for the
            // default location, so they reappear if the user switches to absolute or relative.
            if (data.left != null) {
                jSpinnerLeft.setValue(data.left);
            }
            if (data.top != null) {
                jSpinnerTop.setValue(data.top);
            }
            //size
            if (data.scale != null) {
                // Scale takes priority over width and height. For example, scale 150 with width
                // 800 and height 600 selects Scaled, while width 800 with no height falls through
                // to Default.
                jRadioButtonSizeScaled.setSelected(true);
            } else if (data.width != null && data.height != null) {
                jRadioButtonSizeUserdef.setSelected(true);
            } else {
                jRadioButtonSizeDefault.setSelected(true);
            }
            // The spinner values are loaded independently of the chosen size mode, so the hidden
            // fields still carry the earlier numbers.
            if (data.scale != null) {
                jSpinnerScale.setValue(data.scale);
            }
            if (data.width != null) {
                jSpinnerWidth.setValue(data.width);
            }
            if (data.height != null) {
                jSpinnerHeight.setValue(data.height);
            }
            //resizable
            if (data.resizable != null) {
                // The Boolean is unboxed here. When resizable is null the checkbox keeps its
                // initial cleared state.
                jCheckBoxResizable.setSelected(data.resizable);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form. */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupLocation = new ButtonGroup();
        buttonGroupSize = new ButtonGroup();
        jButtonCancel = new JButton();
        jButtonOK = new JButton();
        jCheckBoxActive = new JCheckBox();
        jPanelSize = new JPanel();
        jCheckBoxResizable = new JCheckBox();
        jRadioButtonSizeDefault = new JRadioButton();
        jRadioButtonSizeScaled = new JRadioButton();
        jRadioButtonSizeUserdef = new JRadioButton();
        jSpinnerScale = new JSpinner();
        jLabelWidth = new JLabel();
        jSpinnerWidth = new JSpinner();
        jLabelHeight = new JLabel();
        jSpinnerHeight = new JSpinner();
        jLabelScale = new JLabel();
        jPanelLocation = new JPanel();
        jRadioButtonLocationDefault = new JRadioButton();
        jRadioButtonLocationAbsolute = new JRadioButton();
        jRadioButtonLocationRelative = new JRadioButton();
        jLabelLeft = new JLabel();
        jSpinnerLeft = new JSpinner();
        jLabelTop = new JLabel();
        jSpinnerTop = new JSpinner();
        jButtonOnlineHelp = new JButton();

        // Closing through the window frame disposes without running the OK logic, so it behaves
        // exactly like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.title")); // NOI18N
        // The dialog keeps the size pack gives it; the user cannot stretch it.
        setResizable(false);

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Leaves data as it was, so the caller still gets the copy made in the
                // constructor, or null.
                dispose();
            }
        });

        jButtonOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                //create data
                data = null;
                // Data was reset to null just above. When Active is cleared, the result stays null
                // and none of the controls are read.
                if (jCheckBoxActive.isSelected()) {
                    data = new NewWindowData();
                    //location
                    if (jRadioButtonLocationAbsolute.isSelected()) {
                        data.location = "abs";
                        // Both location spinners use SpinnerNumberModel() with Integer values,
                        // which is why the casts to Integer hold.
                        data.left = (Integer)jSpinnerLeft.getValue ();
                        data.top = (Integer)jSpinnerTop.getValue ();
                    } else if (jRadioButtonLocationRelative.isSelected()) {
                        data.location = "rel";
                        data.left = (Integer)jSpinnerLeft.getValue ();
                        data.top = (Integer)jSpinnerTop.getValue ();
                    }
                    //size
                    if (jRadioButtonSizeScaled.isSelected()) {
                        data.scale = (Integer)jSpinnerScale.getValue ();
                    } else if (jRadioButtonSizeUserdef.isSelected()) {
                        data.width = (Integer)jSpinnerWidth.getValue ();
                        data.height = (Integer)jSpinnerHeight.getValue ();
                    }
                    //resizable
                    data.resizable = jCheckBoxResizable.isSelected();
                }    
                // Disposing ends a modal dialog's setVisible call, after which the caller can read
                // getNewWindowData.
                dispose();
            }
        });

        Mnemonics.setLocalizedText(jCheckBoxActive, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jCheckBoxActive.text")); // NOI18N
        // Button ChangeEvents also fire for pressed, armed and rollover changes, so this can run
        // several times per click. updateActivePanels only reads the current selection, so
        // repeated calls do no harm.
        jCheckBoxActive.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                updateActivePanels();
            }
        });

        jPanelSize.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelSize.border.title"))); // NOI18N
        // Minimum size is a layout hint for the size panel's frame in the GroupLayout below.
        jPanelSize.setMinimumSize(new Dimension(330, 164));

        Mnemonics.setLocalizedText(jCheckBoxResizable, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jCheckBoxResizable.text")); // NOI18N

        buttonGroupSize.add(jRadioButtonSizeDefault);
        // Default size is the starting choice. It stays selected when data is null or has neither
        // a scale nor both width and height.
        jRadioButtonSizeDefault.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonSizeDefault, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonSizeDefault.text")); // NOI18N
        // Each radio button's ActionListener fires on user clicks and shows only the fields that
        // the newly chosen mode uses.
        jRadioButtonSizeDefault.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateLocationAndSizeFields();
            }
        });

        buttonGroupSize.add(jRadioButtonSizeScaled);
        Mnemonics.setLocalizedText(jRadioButtonSizeScaled, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonSizeScaled.text")); // NOI18N
        jRadioButtonSizeScaled.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateLocationAndSizeFields();
            }
        });

        buttonGroupSize.add(jRadioButtonSizeUserdef);
        Mnemonics.setLocalizedText(jRadioButtonSizeUserdef, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonSizeUserdef.text")); // NOI18N
        jRadioButtonSizeUserdef.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateLocationAndSizeFields();
            }
        });

        // The scale spinner starts at 100, is limited to 1 through 300, and moves in steps of 1.
        jSpinnerScale.setModel(new SpinnerNumberModel(100, 1, 300, 1));

        Mnemonics.setLocalizedText(jLabelWidth, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelWidth.text")); // NOI18N

        // The null maximum leaves width unbounded above. Typed values are held to at least 100,
        // and the spinner starts there.
        jSpinnerWidth.setModel(new SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        Mnemonics.setLocalizedText(jLabelHeight, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelHeight.text")); // NOI18N

        // Height follows the same rule as width: it starts at 100, cannot go below 100, and has no
        // upper limit.
        jSpinnerHeight.setModel(new SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        Mnemonics.setLocalizedText(jLabelScale, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelScale.text")); // NOI18N

        // Lays out the size panel: a row of the three size radios, then a column of labels, an
        // 18-pixel gap and a column of spinners, with the Resizable box on its own row at the
        // bottom.
        GroupLayout jPanelSizeLayout = new GroupLayout(jPanelSize);
        jPanelSize.setLayout(jPanelSizeLayout);
        jPanelSizeLayout.setHorizontalGroup(
            jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addComponent(jCheckBoxResizable)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelSizeLayout.createSequentialGroup()
                                .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelScale)
                                    .addComponent(jLabelWidth)
                                    .addComponent(jLabelHeight))
                                .addGap(18, 18, 18)
                                .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jSpinnerWidth, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                                    .addComponent(jSpinnerScale, GroupLayout.Alignment.LEADING)
                                    .addComponent(jSpinnerHeight)))
                            .addGroup(jPanelSizeLayout.createSequentialGroup()
                                .addComponent(jRadioButtonSizeDefault)
                                .addGap(18, 18, 18)
                                .addComponent(jRadioButtonSizeScaled)
                                .addGap(18, 18, 18)
                                .addComponent(jRadioButtonSizeUserdef)))
                        .addContainerGap(45, Short.MAX_VALUE))))
        );
        // Stacks the radio row, the scale, width and height rows and the Resizable box top to
        // bottom. A stretchable gap pushes the Resizable box to the panel's bottom edge.
        jPanelSizeLayout.setVerticalGroup(
            jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonSizeDefault)
                    .addComponent(jRadioButtonSizeScaled)
                    .addComponent(jRadioButtonSizeUserdef))
                .addGap(9, 9, 9)
                .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelScale))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelWidth)
                    .addComponent(jSpinnerWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSizeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelHeight)
                    .addComponent(jSpinnerHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jCheckBoxResizable))
        );

        jPanelLocation.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelLocation.border.title"))); // NOI18N
        // Minimum size is a layout hint for the location panel, like the one given to the size
        // panel above.
        jPanelLocation.setMinimumSize(new Dimension(253, 122));

        buttonGroupLocation.add(jRadioButtonLocationDefault);
        // Default location is the starting choice and stays selected when data is null or carries
        // an unknown location code.
        jRadioButtonLocationDefault.setSelected(true);
        Mnemonics.setLocalizedText(jRadioButtonLocationDefault, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonLocationDefault.text")); // NOI18N
        jRadioButtonLocationDefault.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateLocationAndSizeFields();
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationAbsolute);
        Mnemonics.setLocalizedText(jRadioButtonLocationAbsolute, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonLocationAbsolute.text")); // NOI18N
        jRadioButtonLocationAbsolute.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateLocationAndSizeFields();
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationRelative);
        Mnemonics.setLocalizedText(jRadioButtonLocationRelative, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jRadioButtonLocationRelative.text")); // NOI18N
        jRadioButtonLocationRelative.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                updateLocationAndSizeFields();
            }
        });

        Mnemonics.setLocalizedText(jLabelLeft, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelLeft.text")); // NOI18N

        // The no-argument model has no bounds, starts at 0 and steps by 1, so left and top may be
        // negative.
        jSpinnerLeft.setModel(new SpinnerNumberModel());

        Mnemonics.setLocalizedText(jLabelTop, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabelTop.text")); // NOI18N

        jSpinnerTop.setModel(new SpinnerNumberModel());

        // Places the location radios in a row above the left and top rows. The two spinners are
        // fixed at 90 pixels wide.
        GroupLayout jPanelLocationLayout = new GroupLayout(jPanelLocation);
        jPanelLocation.setLayout(jPanelLocationLayout);
        jPanelLocationLayout.setHorizontalGroup(
            jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addGroup(jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jRadioButtonLocationDefault)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonLocationAbsolute)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonLocationRelative))
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelLocationLayout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addComponent(jLabelLeft))
                            .addComponent(jLabelTop))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerTop, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSpinnerLeft, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Stacks the radio row over the left and top rows, separated by unrelated-size gaps.
        jPanelLocationLayout.setVerticalGroup(
            jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonLocationDefault)
                    .addComponent(jRadioButtonLocationAbsolute)
                    .addComponent(jRadioButtonLocationRelative))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLeft)
                    .addComponent(jSpinnerLeft, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLocationLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTop)
                    .addComponent(jSpinnerTop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The help button carries only an icon and a tooltip beside its text, and does not paint a
        // focus outline.
        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Opens the help system at a fixed topic identifier for this dialog. It leaves the
                // dialog and its data unchanged.
                openHelp.openHelp("42");
            }
        });

        // Main layout: the Active box, then the location panel, then the size panel, and a bottom
        // row with OK on the left, Cancel on the right and the help button in between.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jPanelLocation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCheckBoxActive, GroupLayout.Alignment.LEADING))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOK)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives OK and Cancel the same width, the larger of their preferred widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxActive)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelLocation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelSize, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        // Makes the three bottom buttons the same height, so the icon-only help button lines up
        // with the text buttons.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // Sizes the window from the preferred sizes while every control is still visible. The
        // visibility changes made later in the constructor do not pack it again.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides or shows everything below the Active box. The Resizable box sits inside the size
     * panel, but its own visible flag is set too, so it matches the checkbox.
     */
    private void updateActivePanels() {
        jPanelLocation.setVisible(jCheckBoxActive.isSelected());
        jPanelSize.setVisible(jCheckBoxActive.isSelected());
        jCheckBoxResizable.setVisible(jCheckBoxActive.isSelected());
    }
    
    /**
     * Shows only the inputs that the current radio choices use. For example, Relative with Scaled
     * shows left, top and scale, and hides width and height. Hidden spinners keep their values,
     * and OK reads only the spinners of the selected modes.
     */
    private void updateLocationAndSizeFields() {
        // Left and top matter for both absolute and relative placement, so one flag drives all
        // four of those controls.
        boolean absoluteOrRelative = jRadioButtonLocationAbsolute.isSelected() || jRadioButtonLocationRelative.isSelected();
        jLabelLeft.setVisible(absoluteOrRelative);
        jSpinnerLeft.setVisible(absoluteOrRelative);
        jLabelTop.setVisible(absoluteOrRelative);
        jSpinnerTop.setVisible(absoluteOrRelative);
        
        // Scale appears only in Scaled mode, while width and height appear together only in
        // user-defined mode.
        jLabelScale.setVisible(jRadioButtonSizeScaled.isSelected());
        jSpinnerScale.setVisible(jRadioButtonSizeScaled.isSelected());
        jLabelWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
        jSpinnerWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
        jLabelHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
        jSpinnerHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupLocation;
    /**
     * Each button group keeps its row of radios mutually exclusive, so one location mode and one
     * size mode are selected at a time.
     */
    private ButtonGroup buttonGroupSize;
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    /**
     * The Active checkbox decides whether OK produces a NewWindowData at all, and it drives the
     * visibility of both panels.
     */
    private JCheckBox jCheckBoxActive;
    private JCheckBox jCheckBoxResizable;
    private JLabel jLabelHeight;
    private JLabel jLabelLeft;
    private JLabel jLabelScale;
    private JLabel jLabelTop;
    private JLabel jLabelWidth;
    /**
     * The two panels are the containers that updateActivePanels shows and hides as a unit.
     */
    private JPanel jPanelLocation;
    private JPanel jPanelSize;
    private JRadioButton jRadioButtonLocationAbsolute;
    private JRadioButton jRadioButtonLocationDefault;
    private JRadioButton jRadioButtonLocationRelative;
    private JRadioButton jRadioButtonSizeDefault;
    private JRadioButton jRadioButtonSizeScaled;
    private JRadioButton jRadioButtonSizeUserdef;
    /**
     * Of the five spinners, each one's value reaches the result only when its radio mode is
     * selected on OK.
     */
    private JSpinner jSpinnerHeight;
    private JSpinner jSpinnerLeft;
    private JSpinner jSpinnerScale;
    private JSpinner jSpinnerTop;
    private JSpinner jSpinnerWidth;
    // End of variables declaration//GEN-END:variables
}
