/*
 * Edits the sound settings of one animation object in a modal dialog: which sound plays, on which
 * action, with what priority, repeat count and volume. The constructor builds the widgets, then
 * queues a task on the Swing event thread that copies the object's first AttrSound entry into them
 * and clears isLoading. OK runs applyChanges, which writes the widget values back into that same
 * entry, saves the object to SVG and disposes the dialog. A 100 ms timer watches for the dialog to
 * stop showing and then closes any sound started by the Play button.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import objects.AttrSound;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.open.soundMP3;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog bound to one animObject. In component mode the sound name is typed into a text field and
 * cannot be previewed. Otherwise it is picked from the project's sound list and can be played.
 */
public class AnimSoundJPanel extends javax.swing.JDialog {

    /** Creates new form AnimSoundJPanel */
    public AnimSoundJPanel(java.awt.Frame parent, boolean modal,
                           animObject obj) {
        // initComponents must run before anything below, because every widget field is null until
        // it has been built.
        super(parent, modal);
        initComponents();

        this.obj = obj;
        // Replaces the three fixed English labels set in initComponents with localized ones in the
        // same order. The selected index therefore maps to the stored action as index + 1.
        jComboBoxAction.removeAllItems();
        jComboBoxAction.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ON-CLICK"));
        jComboBoxAction.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ON-UP"));
        jComboBoxAction.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ON-DOWN"));
        // Component mode and list mode each show one name editor, so only one of the text field
        // and the combo box is visible at a time.
        jButtonPlay.setVisible(!obj.isComponent);
        jTextFieldFile.setVisible(obj.isComponent);
        jComboBoxFile.setVisible(!obj.isComponent);

        if (!obj.isComponent) {
            try {
                // Any exception from clearing the list is ignored so the list can still be
                // rebuilt.
                jComboBoxFile.removeAllItems();
            } catch (Exception x) {
            }

            // The localized NO-SOUND entry is always added first, ahead of the project's sounds,
            // so "no sound" is a normal choice in the list.
            jComboBoxFile.addItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NO-SOUND"));

            // Names are listed without an extension; applyChanges adds ".mp3" and the loader
            // strips it, so names match in both directions.
            for (ProjectData.sound dp : (ArrayList<ProjectData.sound>) (ArrayList) obj.projekt.getData().sounds) {
                jComboBoxFile.addItem(dp.name);
            }
        }

        // Labels the default 0 to 100 slider range at its ends and its midpoint.
        Dictionary table = new Hashtable();
        table.put(0,
                  new JLabel("0"));
        table.put(50,
                  new JLabel("50%"));
        table.put(100,
                  new JLabel("100%"));
        jSliderVolume.setLabelTable(table);

        // Runs after the constructor returns and after events already queued. Until it finishes,
        // isLoading keeps applyChanges from writing half-loaded values.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    TopComponent tC = (TopComponent) WindowManager.getDefault().
                            findTopComponent("ProjectTopComponent");

                    if (tC != null) {
                        // Centres the dialog over the project window if that window is open;
                        // otherwise the position is left unchanged.
                        AnimSoundJPanel.this.setLocationRelativeTo(tC.
                                getRootPane());
                    }
                    
                    // Only the first entry of the list is edited. If the list is empty, get(0)
                    // throws and the outer catch leaves all widgets at their defaults.
                    AttrSound attr = obj.attrSoundList.list.get(0);

                    // Each numeric field is parsed on its own. A missing or non-numeric value
                    // falls back to a default (severity 0, repeat 1, volume 50) without affecting
                    // the other fields.
                    try {
                        AnimSoundJPanel.this.jSpinnerSeverity.setValue(Integer.
                                parseInt(attr.priority));
                    } catch (Exception x) {
                        AnimSoundJPanel.this.jSpinnerSeverity.setValue(0);
                    }

                    try {
                        AnimSoundJPanel.this.jSpinnerRepeatCount.setValue(Integer.
                                parseInt(attr.repeatCount));
                    } catch (Exception x) {
                        AnimSoundJPanel.this.jSpinnerRepeatCount.setValue(1);
                    }

                    try {
                        AnimSoundJPanel.this.jSliderVolume.setValue(Integer.
                                parseInt(
                                attr.volume));
                    } catch (Exception x) {
                        AnimSoundJPanel.this.jSliderVolume.setValue(50);
                    }
                    
                    // Stored actions are 1-based and the combo box is 0-based: action "2" gives
                    // index 1, the second localized entry. This parse is not guarded, so a
                    // non-numeric action jumps to the outer catch and skips the file selection
                    // below.
                    int sel=Integer.parseInt(attr.action)-1;

                    // Any index outside the three entries, for example action "5" giving 4, falls
                    // back to the first entry.
                    if (sel<0 | sel>2)
                        sel=0;

                            
                    try {
                        AnimSoundJPanel.this.jComboBoxAction.setSelectedIndex(sel);
                    } catch (Exception x) {
                        AnimSoundJPanel.this.jComboBoxAction.setSelectedIndex(0);
                    }

                    // Strips the extension at the last dot: "bell.mp3" becomes "bell". A name
                    // without a dot makes substring throw, which the outer catch absorbs.
                    if (obj.isComponent) {
                        AnimSoundJPanel.this.jTextFieldFile.setText(attr.soundName.substring(
                                0,
                                attr.soundName.lastIndexOf(".")));
                    } else if (attr.soundName.equalsIgnoreCase("no sound")) {
                        AnimSoundJPanel.this.jComboBoxFile.setSelectedItem(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").
                                getString("NO-SOUND"));
                    } else {
                        // Selecting a name missing from the list leaves the combo box on its
                        // current item.
                        AnimSoundJPanel.this.jComboBoxFile.setSelectedItem(attr.soundName.
                                substring(0,
                                attr.soundName.lastIndexOf(".")));
                    }


                } catch (Exception ex) {
                }

                // Cleared even when loading failed, so OK still works once this task has run.
                isLoading = false;
            }//run
        });

        // Polls every 100 ms. The first tick to find the dialog not showing (after OK, Cancel or
        // closing) stops the timer and closes the player. The dialog must therefore be shown
        // before the first tick, or the timer stops straight away.
        timerStop = new javax.swing.Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!AnimSoundJPanel.this.isShowing()) {
                    AnimSoundJPanel.this.timerStop.setRepeats(false);
                    AnimSoundJPanel.this.timerStop.stop();
                    AnimSoundJPanel.this.closeSound();
                }
            }
        });
        timerStop.setRepeats(true);
        timerStop.start();

    }

    /**
     * Closes the current player, if any. Called by the timer; does nothing when Play was never
     * pressed.
     */
    public void closeSound() {
        if (mp != null) {
            mp.close();
        }
    }

    /**
     * Acts as a toggle. When nothing is playing it starts the selected sound; when a sound is
     * playing it closes it. Whether a sound is playing is read from the player's isPlayed flag.
     */
    private void playSound() {
        String fName = (String) jComboBoxFile.getSelectedItem();
        // The NO-SOUND entry has no file, so nothing is played.
        if (fName.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NO-SOUND"))) {
            return;
        }

        if (mp == null || (!mp.isPlayed)) {
            // Builds the file path from the project folder: the name "bell" becomes
            // <project>/sounds/bell.mp3. A new player replaces the old reference each time.
            mp = new soundMP3(obj.projekt.getPathProj() + File.separator +
                              "sounds" + File.separator + fName + ".mp3",
                              jButtonPlay);
            mp.play();
        } else {
            if (mp != null) {
                mp.close();
            }
        }
    }

    /**
     * Copies the widgets back into the first AttrSound entry and saves. It returns without changes
     * while loading is still in progress, or when no sound is chosen.
     */
    private void applyChanges() {
        if (isLoading) {
            return;
        }

        try {
            AttrSound attr = (AttrSound) obj.attrSoundList.list.get(0);
            // Converts the 0-based selection back to the stored 1-based action, e.g. index 2 gives
            // "3".
            String action = String.valueOf(jComboBoxAction.getSelectedIndex() + 1);
            String soundName;

            if (obj.isComponent) {
                soundName = jTextFieldFile.getText();
            } else {
                soundName = (String) jComboBoxFile.getSelectedItem();
            }

            // The localized NO-SOUND label is turned into the fixed stored value "No sound". Every
            // other name gains ".mp3", so "bell" is stored as "bell.mp3".
            if (soundName.equalsIgnoreCase(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString(
                    "NO-SOUND"))) {
                soundName = "No sound";
            } else {
                soundName += ".mp3";
            }

            // A missing sound is reported and the dialog stays open, so nothing is written to the
            // entry or the SVG.
            if (soundName.equals("No sound")) {
                OptionPaneDialogs opd = new OptionPaneDialogs();
                opd.MessageDialog(this,
                                  ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SOUND-ANIM-NOT-SOUND"),
                                  ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SOUND-ANIM-ERROR"),
                                  JOptionPane.INFORMATION_MESSAGE,
                                  ResourcesManager.getIcon("Invalid",false));

                return;

            }

            // All five attributes are stored as strings, in the same format the loading task
            // parses.
            attr.action = action;
            attr.soundName = soundName;
            attr.priority = String.valueOf((Integer) jSpinnerSeverity.
                    getValue());
            attr.repeatCount = String.valueOf((Integer) jSpinnerRepeatCount.
                    getValue());
            attr.volume = String.valueOf(jSliderVolume.getValue());
            // The SVG is saved only after every field has been set. The dialog then closes, and
            // the timer shuts down any preview.
            obj.saveToSVG();

            dispose();
        } catch (Exception ex) {
            // On failure the stack trace goes to the shared printer and the dialog stays open for
            // another try.
            data.printStackTrace(ex);
        }



    }

    /**
     * Static handler for the help button; it passes a fixed topic id to the shared help opener.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("26");
    }



    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // Builds and lays out all widgets. The constructor then overwrites the action and file
        // models and sets which name editor is visible.
        jComboBoxAction = new JComboBox<String>();
        jLabel3 = new JLabel();
        jComboBoxFile = new JComboBox<String>();
        jLabel4 = new JLabel();
        jSpinnerSeverity = new JSpinner();
        jButtonPlay = new CustomButton("Play");
        jSliderVolume = new JSlider();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jSpinnerRepeatCount = new JSpinner();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jTextFieldFile = new JTextField();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        setTitle(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.title")); // NOI18N

        // Placeholder entries; the constructor replaces them with localized text in the same
        // order.
        jComboBoxAction.setModel(new DefaultComboBoxModel<String>(new String[] { "on Click ↵", "on Up ↑", "on Down ↓" }));
        jComboBoxAction.setFocusable(false);

        jLabel3.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel3.text")); // NOI18N

        jComboBoxFile.setMaximumRowCount(20);
        // Single default entry; in list mode the constructor clears it and refills the list from
        // the project.
        jComboBoxFile.setModel(new DefaultComboBoxModel<String>(new String[] { "No sound" }));
        jComboBoxFile.setFocusable(false);

        jLabel4.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel4.text")); // NOI18N

        // Severity starts at 0 and has no upper bound.
        jSpinnerSeverity.setModel(new SpinnerNumberModel(0, 0, null, 1));

        jButtonPlay.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Play.png"))); // NOI18N
        jButtonPlay.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonPlay.text")); // NOI18N
        jButtonPlay.setToolTipText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonPlay.toolTipText")); // NOI18N
        jButtonPlay.setFocusPainted(false);
        jButtonPlay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                playSound();
            }
        });

        jSliderVolume.setMajorTickSpacing(50);
        jSliderVolume.setMinorTickSpacing(10);
        jSliderVolume.setPaintLabels(true);
        jSliderVolume.setPaintTicks(true);

        jLabel5.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel5.text")); // NOI18N

        jLabel6.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel6.text")); // NOI18N

        jLabel7.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel7.text")); // NOI18N

        // Repeat count starts at 1 and ranges from 0 to 99 in steps of 1.
        jSpinnerRepeatCount.setModel(new SpinnerNumberModel(1, 0, 99, 1));
        jSpinnerRepeatCount.setToolTipText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jSpinnerRepeatCount.toolTipText")); // NOI18N

        jButtonOK.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        jButtonOK.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyChanges();
            }
        });

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
        jButtonCancel.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Cancel disposes without saving. The stop timer then closes any sound still
                // playing.
                AnimSoundJPanel.this.dispose();
            }
        });

        jTextFieldFile.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jTextFieldFile.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openOnlineHelp();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBoxAction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(jLabel3)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jComboBoxFile, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGap(0, 0, 0)
                                    .addComponent(jTextFieldFile))
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel4)
                                        .addGroup(layout.createSequentialGroup()
                                            .addComponent(jLabel7)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jSpinnerSeverity)
                                                .addComponent(jSpinnerRepeatCount, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE))))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jButtonPlay))
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(jLabel5)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(jSliderVolume, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE))))
                        .addGap(9, 9, 9))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOK)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
        );

        // Gives OK and Cancel the same width, whatever their label lengths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jComboBoxFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonPlay)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jSpinnerSeverity)
                            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jSpinnerRepeatCount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSliderVolume, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxAction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK))
                    .addComponent(jButtonOnlineHelp))
                .addGap(9, 9, 9))
        );

        // Gives OK, Cancel and help the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});
    }// </editor-fold>



    // Variables declaration - do not modify
    private JButton jButtonCancel;
    private JButton jButtonOK;
    private JButton jButtonOnlineHelp;
    private JButton jButtonPlay;
    private JComboBox<String> jComboBoxAction;
    private JComboBox<String> jComboBoxFile;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JSlider jSliderVolume;
    private JSpinner jSpinnerRepeatCount;
    private JSpinner jSpinnerSeverity;
    private JTextField jTextFieldFile;
    // End of variables declaration
    private boolean isLoading = true;
    /**
     * The edited object. Its first AttrSound entry is read on load and written on OK.
     */
    private animObject obj = null;
    /**
     * The player from the last Play press, or null. playSound and closeSound share it.
     */
    private soundMP3 mp = null;
    /**
     * Started in the constructor and stopped by itself once the dialog is no longer showing.
     */
    private javax.swing.Timer timerStop;



}
