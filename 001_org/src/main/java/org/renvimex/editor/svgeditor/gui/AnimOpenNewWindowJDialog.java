/*
 * Edits one comma-separated string of key=value pairs that says whether, where and how large a new
 * window opens, such as left=10,top=20,width=def,height=def. Each constructor builds the widgets,
 * stores its source (an animObject or a bare string) and calls AnimOpenNewWindowJDialogPom. That
 * method parses the string into the Active checkbox, a location tab pane (default, absolute,
 * mouse-relative) and a size tab pane (default, scaled, user-defined). OK runs saveAndClose, which
 * rebuilds the string from the selected tabs and spinners and writes it to the animObject or into
 * newWin, read later through getNewWin; Cancel only disposes. A string written by OK parses back
 * into the same tabs and spinner values.
 */
package org.renvimex.editor.svgeditor.gui;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Each instance edits one source: the first constructor sets obj and the second sets newWin,
 * leaving the other null, and both AnimOpenNewWindowJDialogPom and saveAndClose branch on which
 * one is non-null.
 */
public final class AnimOpenNewWindowJDialog extends javax.swing.JDialog {

    /**
     * Creates new form AnimOpenNewWindowJDialog
     */
    public AnimOpenNewWindowJDialog(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        // Order matters: the widgets are created first, the source field is set next, and only
        // then are the widgets filled from that field.
        initComponents();
        this.obj = obj;
        AnimOpenNewWindowJDialogPom();
        
    }

    /**
     * Edits a bare string instead. After OK, getNewWin returns the rebuilt string, and after
     * Cancel it returns the string passed in. A null string is parsed as empty and is not replaced
     * on OK, so getNewWin then stays null.
     */
    public AnimOpenNewWindowJDialog(java.awt.Frame parent, boolean modal, String newWin) {
        super(parent, modal);
        initComponents();
        this.newWin = newWin;
        AnimOpenNewWindowJDialogPom();
    }

    /**
     * Loads the source string into the widgets in three stages: parse the pairs into local mode
     * and value variables, select the tab and set the spinners for each mode, then show or hide
     * both tab panes and schedule centring. Each stage sits in its own try with an empty catch, so
     * a failure in one stage leaves that stage's widgets as initComponents built them and the next
     * stage still runs.
     */
    public final void AnimOpenNewWindowJDialogPom() {
        Utility.setEditorIcon(this);
        // Stays empty when neither source is set, which parses as an inactive setting.
        String winString = "";
        int locModVal = 0;      //0=default, 1=absolute, 2=relative to mouse
        // locLeft and locTop feed the spinners of whichever location tab locModVal picks; the same
        // pair serves both absolute and relative mode.
        int locLeft = 0;
        int locTop = 0;
        int sizeModVal = 0;     //0=default,1=default scaled,2=user def.
        // sizeWidth and sizeHeight start at 100, the minimum of their spinners, and reach the
        // widgets only in mode 2; sizeScale reaches them only in mode 1.
        int sizeWidth = 100;
        int sizeHeight = 100;
        int sizeScale = 1;
        // obj is checked first, though the constructors set only one of obj and newWin.
        if (obj != null) {
            winString = obj.getAnimOpenNewWindow(0);
        } else if (newWin != null) {
            winString = newWin;
        }
        try {
            // Null or empty unchecks Active, and every mode variable keeps its default, so both
            // panes open on their Default tab and are then hidden by updateTabsVisibility.
            if (winString == null || winString.isEmpty()) {
                jCheckBoxActive.setSelected(false);
            } else {
                jCheckBoxActive.setSelected(true);
                //e.g. left=-10,top=50,width=30,height=20
                String splits[] = winString.split(",");
                if (splits != null) {
                    for (String splits1 : splits) {
                        // Splitting at every '=' cuts a value that contains one: left=5=6 gives
                        // pair[1] = 5 and the rest is ignored.
                        String pair[] = splits1.split("=");
                        if (pair != null) {
                            if (pair.length > 1) {
                                // Keys match case-insensitively; values are lowercased only for
                                // the prefix tests, while numbers are parsed from the original
                                // text.
                                if (pair[0].equalsIgnoreCase("left")) {
                                    // A mouseX prefix selects relative mode; substring(6) strips
                                    // those six letters and leaves the signed offset, so mouseX-10
                                    // gives -10 and mouseX+5 gives +5, which parseInt reads as 5.
                                    // A bare mouseX leaves an empty string, which fails to parse
                                    // and gives 0.
                                    if (pair[1].toLowerCase().startsWith("mousex")) {
                                        //mouse x
                                        locModVal = 2;
                                        try {
                                            locLeft = Integer.parseInt((pair[1].substring(6)));
                                        } catch (Exception ex) {
                                            //not valid int, use fallback value
                                            locLeft = 0;
                                        }

                                    } else {
                                        //number
                                        locModVal = 1;
                                        // Any left value not starting with mouseX is read as an
                                        // absolute position, so left=abc still selects the
                                        // absolute tab, with 0 as its value.
                                        try {
                                            locLeft = Integer.parseInt(pair[1]);
                                        } catch (Exception ex) {
                                            //not valid int, use fallback value
                                            locLeft = 0;
                                        }
                                    }

                                } else if (pair[0].equalsIgnoreCase("top")) {
                                    // The location tab is chosen by the left entry alone: this
                                    // branch parses the offset the same way but does not set
                                    // locModVal, so a string holding only a top pair opens the
                                    // Default location tab.
                                    if (pair[1].toLowerCase().startsWith("mousey")) {
                                        //mouse y
                                        try {
                                            locTop = Integer.parseInt((pair[1].substring(6)));
                                        } catch (Exception ex) {
                                            //not valid int, use fallback value
                                            locTop = 0;
                                        }

                                    } else {
                                        //number
                                        try {
                                            // A plain number after top fills locTop in whichever
                                            // mode left selected; left=mouseX+3,top=7 puts 7 into
                                            // the relative Top spinner.
                                            locTop = Integer.parseInt(pair[1]);
                                        } catch (Exception ex) {
                                            //not valid int, use fallback value
                                            locTop = 0;
                                        }
                                    }

                                } else if (pair[0].equalsIgnoreCase("width")) {
                                    // def* must be tested before def because every def* value also
                                    // starts with def. The number after the asterisk is the scale:
                                    // def*150 gives mode 1 with 150, and def*abc falls back to
                                    // 100, the scale spinner's own starting value.
                                    if (pair[1].toLowerCase().startsWith("def*")) {
                                        sizeModVal = 1;
                                        try {
                                            sizeScale = Integer.parseInt((pair[1].substring(4)));
                                        } catch (Exception ex) {
                                            //not valid int, use fallback value
                                            sizeScale = 100;
                                        }

                                    } else if (pair[1].toLowerCase().startsWith("def")) {
                                        // A plain def, or any other value starting with def,
                                        // selects the default size and reads no number.
                                        sizeModVal = 0;

                                    } else {
                                        // Any other width value is a user-defined width; an
                                        // unparsable one falls back to 100 and still selects mode
                                        // 2.
                                        sizeModVal = 2;
                                        try {
                                            sizeWidth = Integer.parseInt(pair[1]);
                                        } catch (Exception ex) {
                                            //not valid int, use fallback value
                                            sizeWidth = 100;
                                        }
                                    }

                                } else if (pair[0].equalsIgnoreCase("height")) {
                                    // The size mode is chosen by the width entry alone; height=def
                                    // and height=def* are accepted but change nothing, since the
                                    // default and scaled tabs show no height, and only a plain
                                    // number sets sizeHeight.
                                    if (pair[1].toLowerCase().startsWith("def*")) {
                                    } else if (pair[1].toLowerCase().startsWith("def")) {
                                    } else {
                                        try {
                                            // An unparsable height falls back to 100, the height
                                            // spinner's minimum.
                                            sizeHeight = Integer.parseInt(pair[1]);
                                        } catch (Exception ex) {
                                            //not valid int, use fallback value
                                            sizeHeight = 100;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        //LOCATION
        try {
            // default shares case 0, so any mode value other than 1 or 2 shows the Default
            // location tab with untouched spinners.
            switch (locModVal) {
                case 0:
                default:
                    //default
                    jTabbedPaneLoc.setSelectedComponent(jPanelLocDefault);
                    break;
                case 1:
                    //absolute
                    jTabbedPaneLoc.setSelectedComponent(jPanelLocAbsolute);
                    // The absolute spinners have minimum 0 and no maximum, but setValue on a
                    // SpinnerNumberModel does not enforce those bounds, so a negative parsed value
                    // is stored as it is.
                    jSpinnerLocationAbsoluteLeft.setValue(locLeft);
                    jSpinnerLocationAbsoluteTop.setValue(locTop);
                    break;
                case 2:
                    //relative
                    jTabbedPaneLoc.setSelectedComponent(jPanelLocRelative);
                    // The relative spinners use an unbounded model, so negative offsets such as
                    // -10 fit here.
                    jSpinnerLocationRelativeLeft.setValue(locLeft);
                    jSpinnerLocationRelativeTop.setValue(locTop);
                    break;
            }
        } catch (Exception ex) {
        }
        //SIZE
        try {
            // As with location, any mode other than 1 or 2 falls to the Default size tab.
            switch (sizeModVal) {
                case 0:
                default:
                    //default
                    jTabbedPaneSize.setSelectedComponent(jPanelSizeDefault);
                    break;
                case 1:
                    //scaled
                    jTabbedPaneSize.setSelectedComponent(jPanelSizeScaled);
                    // The scale spinner is limited to 1..300 by its model, though setValue does
                    // not enforce that range for a parsed value such as 500.
                    jSpinnerSizeScale.setValue(sizeScale);
                    break;
                case 2:
                    //user defined
                    jTabbedPaneSize.setSelectedComponent(jPanelSizeUserdef);
                    // Reached only for a plain-number width; sizeHeight is 100 here unless a
                    // plain-number height pair was parsed as well.
                    jSpinnerSizeWidth.setValue(sizeWidth);
                    jSpinnerSizeHeight.setValue(sizeHeight);
                    break;
            }
        } catch (Exception ex) {
        }
        //set visibility
        updateTabsVisibility();


        //show window in the center of ProjectTopComp
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs on the event thread after the current event finishes, by which time pack
                // has sized the dialog. It looks up the window component registered under this
                // name through the NetBeans window system and centres the dialog over its root
                // pane, leaving the position unchanged when none is found.
                TopComponent comp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (comp != null) {
                    AnimOpenNewWindowJDialog.this.setLocationRelativeTo(comp.getRootPane());
                }
            }
        });

    }

    /**
     * Gives the edited string for the bare-string constructor: the rebuilt value after OK, the
     * original after Cancel, and null when the dialog was built from an animObject.
     */
    public final String getNewWin() {
        return (newWin);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every widget, listener and layout; AnimOpenNewWindowJDialogPom reads all of these
        // fields, so it must run after this method.
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonOK = new org.renvimex.editor.buttons.CustomButton().OK();
        jTabbedPaneLoc = new javax.swing.JTabbedPane();
        jPanelLocDefault = new javax.swing.JPanel();
        jPanelLocAbsolute = new javax.swing.JPanel();
        jSpinnerLocationAbsoluteLeft = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerLocationAbsoluteTop = new javax.swing.JSpinner();
        jPanelLocRelative = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jSpinnerLocationRelativeTop = new javax.swing.JSpinner();
        jSpinnerLocationRelativeLeft = new javax.swing.JSpinner();
        jTabbedPaneSize = new javax.swing.JTabbedPane();
        jPanelSizeDefault = new javax.swing.JPanel();
        jPanelSizeScaled = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jSpinnerSizeScale = new javax.swing.JSpinner();
        jPanelSizeUserdef = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jSpinnerSizeHeight = new javax.swing.JSpinner();
        jSpinnerSizeWidth = new javax.swing.JSpinner();
        jCheckBoxActive = new javax.swing.JCheckBox();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        // Closing by the title bar acts like Cancel: the window is disposed and nothing is written
        // back.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonCancel.text")); // NOI18N
        // Cancel disposes without touching obj or newWin.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimOpenNewWindowJDialog.this.dispose();
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOK.text")); // NOI18N
        // OK goes through saveAndClose, which writes the result and then disposes.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAndClose();
            }
        });

        jTabbedPaneLoc.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jTabbedPaneLoc.border.title"))); // NOI18N

        javax.swing.GroupLayout jPanelLocDefaultLayout = new javax.swing.GroupLayout(jPanelLocDefault);
        jPanelLocDefault.setLayout(jPanelLocDefaultLayout);
        jPanelLocDefaultLayout.setHorizontalGroup(
            jPanelLocDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 277, Short.MAX_VALUE)
        );
        jPanelLocDefaultLayout.setVerticalGroup(
            jPanelLocDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 85, Short.MAX_VALUE)
        );

        jTabbedPaneLoc.addTab(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelLocDefault.TabConstraints.tabTitle"), jPanelLocDefault); // NOI18N

        // Absolute positions start at 0 with minimum 0, no maximum and step 1; the top spinner
        // below uses the same model.
        jSpinnerLocationAbsoluteLeft.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabel2.text")); // NOI18N

        jSpinnerLocationAbsoluteTop.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));

        javax.swing.GroupLayout jPanelLocAbsoluteLayout = new javax.swing.GroupLayout(jPanelLocAbsolute);
        jPanelLocAbsolute.setLayout(jPanelLocAbsoluteLayout);
        jPanelLocAbsoluteLayout.setHorizontalGroup(
            jPanelLocAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocAbsoluteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLocAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLocAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jSpinnerLocationAbsoluteLeft)
                    .addComponent(jSpinnerLocationAbsoluteTop, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(138, Short.MAX_VALUE))
        );
        jPanelLocAbsoluteLayout.setVerticalGroup(
            jPanelLocAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocAbsoluteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLocAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jSpinnerLocationAbsoluteLeft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanelLocAbsoluteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerLocationAbsoluteTop, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(124, 124, 124))
        );

        jTabbedPaneLoc.addTab(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelLocAbsolute.TabConstraints.tabTitle"), jPanelLocAbsolute); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabel4.text")); // NOI18N

        // The no-argument model starts at 0 with no bounds and step 1, so relative offsets can be
        // negative, which saveAndClose handles when it folds +- into -.
        jSpinnerLocationRelativeTop.setModel(new javax.swing.SpinnerNumberModel());

        jSpinnerLocationRelativeLeft.setModel(new javax.swing.SpinnerNumberModel());

        javax.swing.GroupLayout jPanelLocRelativeLayout = new javax.swing.GroupLayout(jPanelLocRelative);
        jPanelLocRelative.setLayout(jPanelLocRelativeLayout);
        jPanelLocRelativeLayout.setHorizontalGroup(
            jPanelLocRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocRelativeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLocRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelLocRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jSpinnerLocationRelativeLeft)
                    .addComponent(jSpinnerLocationRelativeTop, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(135, Short.MAX_VALUE))
        );
        jPanelLocRelativeLayout.setVerticalGroup(
            jPanelLocRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocRelativeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLocRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jSpinnerLocationRelativeLeft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanelLocRelativeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jSpinnerLocationRelativeTop, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneLoc.addTab(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelLocRelative.TabConstraints.tabTitle"), jPanelLocRelative); // NOI18N

        jTabbedPaneSize.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jTabbedPaneSize.border.title"))); // NOI18N

        javax.swing.GroupLayout jPanelSizeDefaultLayout = new javax.swing.GroupLayout(jPanelSizeDefault);
        jPanelSizeDefault.setLayout(jPanelSizeDefaultLayout);
        jPanelSizeDefaultLayout.setHorizontalGroup(
            jPanelSizeDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 277, Short.MAX_VALUE)
        );
        jPanelSizeDefaultLayout.setVerticalGroup(
            jPanelSizeDefaultLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 76, Short.MAX_VALUE)
        );

        jTabbedPaneSize.addTab(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelSizeDefault.TabConstraints.tabTitle"), jPanelSizeDefault); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabel7.text")); // NOI18N

        // Scale starts at 100 and is limited to 1..300 in steps of 1.
        jSpinnerSizeScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 300, 1));

        javax.swing.GroupLayout jPanelSizeScaledLayout = new javax.swing.GroupLayout(jPanelSizeScaled);
        jPanelSizeScaled.setLayout(jPanelSizeScaledLayout);
        jPanelSizeScaledLayout.setHorizontalGroup(
            jPanelSizeScaledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeScaledLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSpinnerSizeScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(135, Short.MAX_VALUE))
        );
        jPanelSizeScaledLayout.setVerticalGroup(
            jPanelSizeScaledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeScaledLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSizeScaledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jSpinnerSizeScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(42, Short.MAX_VALUE))
        );

        jTabbedPaneSize.addTab(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelSizeScaled.TabConstraints.tabTitle"), jPanelSizeScaled); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabel5.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jLabel6.text")); // NOI18N

        // Height and width both start at 100 with 100 as minimum and no maximum.
        jSpinnerSizeHeight.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        jSpinnerSizeWidth.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(100), Integer.valueOf(100), null, Integer.valueOf(1)));

        javax.swing.GroupLayout jPanelSizeUserdefLayout = new javax.swing.GroupLayout(jPanelSizeUserdef);
        jPanelSizeUserdef.setLayout(jPanelSizeUserdefLayout);
        jPanelSizeUserdefLayout.setHorizontalGroup(
            jPanelSizeUserdefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeUserdefLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSizeUserdefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelSizeUserdefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jSpinnerSizeHeight, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                    .addComponent(jSpinnerSizeWidth))
                .addContainerGap(122, Short.MAX_VALUE))
        );
        jPanelSizeUserdefLayout.setVerticalGroup(
            jPanelSizeUserdefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSizeUserdefLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSizeUserdefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jSpinnerSizeWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(jPanelSizeUserdefLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jSpinnerSizeHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneSize.addTab(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jPanelSizeUserdef.TabConstraints.tabTitle"), jPanelSizeUserdef); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxActive, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jCheckBoxActive.text")); // NOI18N
        // A ChangeListener on a button fires on every model change, including rollover and press,
        // not only on selection; updateTabsVisibility just copies the current state, so repeated
        // calls give the same result.
        jCheckBoxActive.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onActiveStateChanged();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimOpenNewWindowJDialog.class, "AnimOpenNewWindowJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        // The help call uses no dialog state, so it goes through a static method.
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnimOpenNewWindowJDialog.openOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPaneLoc, javax.swing.GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                    .addComponent(jTabbedPaneSize)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxActive)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        // OK and Cancel are forced to one width; the vertical link below gives all three buttons
        // one height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxActive)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPaneLoc, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPaneSize, javax.swing.GroupLayout.PREFERRED_SIZE, 146, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // pack sizes the dialog from these layouts before the constructor returns, so the deferred
        // centring works with the final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Rebuilds the setting from the widgets in the format the parser reads. An unchecked Active
     * box yields the empty string. Otherwise the location part comes first (empty for the Default
     * tab) and the size part always follows: relative offsets -10 and 5 with the Default size give
     * left=mouseX-10,top=mouseY+5,width=def,height=def.
     */
    private void saveAndClose() {
        String locString = "";
        String sizeString = "";
        if (jCheckBoxActive.isSelected()) {
            //LOCATION
            if (!jTabbedPaneLoc.getSelectedComponent().equals(jPanelLocDefault)) {
                //location isn't default
                if (jTabbedPaneLoc.getSelectedComponent().equals(jPanelLocAbsolute)) {
                    //location is absolute
                    locString = "left=" + jSpinnerLocationAbsoluteLeft.getValue();
                    // Spinner values are Integers, so concatenation gives plain decimal text such
                    // as left=10,top=20.
                    locString = locString + ",top=" + jSpinnerLocationAbsoluteTop.getValue();

                } else if (jTabbedPaneLoc.getSelectedComponent().equals(jPanelLocRelative)) {
                    //location is relative
                    locString = "left=mouseX+" + jSpinnerLocationRelativeLeft.getValue();
                    // A negative offset first yields mouseX+-10; replace turns every +- into -,
                    // giving mouseX-10, which the parser reads back through substring(6) as -10.
                    locString = locString + ",top=mouseY+" + jSpinnerLocationRelativeTop.getValue();
                    //replace +-
                    locString = locString.replace("+-", "-");
                }
            }
            //SIZE
            if (!locString.isEmpty()) {
                // The comma joins location and size only when a location part exists, so a Default
                // location gives a string starting with width=.
                locString = locString + ",";
            }
            // The size part is built on top of locString, so sizeString ends up holding the whole
            // result; each size mode writes both width and height.
            if (jTabbedPaneSize.getSelectedComponent().equals(jPanelSizeDefault)) {
                //default size
                sizeString = locString + "width=def";
                sizeString = sizeString + ",height=def";

            } else if (jTabbedPaneSize.getSelectedComponent().equals(jPanelSizeScaled)) {
                //scaled size
                sizeString = locString + "width=def*" + jSpinnerSizeScale.getValue();
                // Height repeats the same scale, so 150 gives width=def*150,height=def*150; the
                // parser takes the scale from width only.
                sizeString = sizeString + ",height=def*" + jSpinnerSizeScale.getValue();

            } else if (jTabbedPaneSize.getSelectedComponent().equals(jPanelSizeUserdef)) {
                //user def size
                sizeString = locString + "width=" + jSpinnerSizeWidth.getValue();
                // Width 200 and height 300 give width=200,height=300, which parses back as mode 2.
                sizeString = sizeString + ",height=" + jSpinnerSizeHeight.getValue();
            }
        }

        // newWin is replaced only when the dialog was opened on a string, so getNewWin stays null
        // for the animObject constructor.
        if (newWin != null) {
            newWin = sizeString;
        }
        String value = sizeString;

        // Writes to the same index 0 that AnimOpenNewWindowJDialogPom read; an empty string is
        // stored when Active is unchecked.
        if (obj != null) {
            obj.setAnimOpenNewWindow(0, value);
        }

        // Disposal comes last, so when a modal dialog's show call returns, both writes are already
        // done.
        dispose();
    }

    /**
     * Keeps the tab panes in step with the Active box whenever its state changes.
     */
    private void onActiveStateChanged() {
        updateTabsVisibility();
    }

    /**
     * Hides both tab panes while Active is unchecked; their selected tabs and spinner values are
     * kept, and saveAndClose ignores them in that state.
     */
    private void updateTabsVisibility() {
        jTabbedPaneLoc.setVisible(jCheckBoxActive.isSelected());
        jTabbedPaneSize.setVisible(jCheckBoxActive.isSelected());
    }

    /**
     * Opens help with a fixed identifier.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("21");
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    /**
     * When unchecked, saveAndClose writes an empty string whatever the tabs hold.
     */
    private javax.swing.JCheckBox jCheckBoxActive;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanelLocAbsolute;
    private javax.swing.JPanel jPanelLocDefault;
    private javax.swing.JPanel jPanelLocRelative;
    private javax.swing.JPanel jPanelSizeDefault;
    private javax.swing.JPanel jPanelSizeScaled;
    private javax.swing.JPanel jPanelSizeUserdef;
    private javax.swing.JSpinner jSpinnerLocationAbsoluteLeft;
    private javax.swing.JSpinner jSpinnerLocationAbsoluteTop;
    private javax.swing.JSpinner jSpinnerLocationRelativeLeft;
    private javax.swing.JSpinner jSpinnerLocationRelativeTop;
    private javax.swing.JSpinner jSpinnerSizeHeight;
    private javax.swing.JSpinner jSpinnerSizeScale;
    private javax.swing.JSpinner jSpinnerSizeWidth;
    /**
     * The selected tab of each pane is the mode saveAndClose writes; it tells the modes apart by
     * comparing the selected component with each panel field.
     */
    private javax.swing.JTabbedPane jTabbedPaneLoc;
    private javax.swing.JTabbedPane jTabbedPaneSize;
    // End of variables declaration//GEN-END:variables

    private animObject obj = null;
    /**
     * The constructors set exactly one of obj and newWin; these initializers run right after
     * super(...) and before the rest of the constructor body, so they do not undo the
     * constructor's assignment.
     */
    private String newWin = null;
}
