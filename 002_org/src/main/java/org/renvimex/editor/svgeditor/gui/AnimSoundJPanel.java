/*
 * Shows a dialog that edits the sound settings of an animated element's first AttrSound: the file,
 * priority, repeat count, volume, and the event (click, up or down) that triggers it. The
 * constructor builds the widgets and, unless the element is a component, fills the file list from
 * the project's sounds. It then defers loading the stored values to the event thread, and
 * isLoading keeps OK inert until that load has run. OK writes the values back as strings, calls
 * saveToSVG and disposes the dialog. Play toggles a preview player held in mp, and a 100 ms timer
 * closes that player once the dialog is no longer showing.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import objects.AttrSound;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.open.soundMP3;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;

/**
 * The dialog is modal or modeless as the caller's flag says, and it reads and writes only element
 * 0 of obj.attrSoundList.list.
 */
public class AnimSoundJPanel extends javax.swing.JDialog {

    /**
     * True until the deferred load in the constructor has run, and while it is true OK does
     * nothing, so the form's defaults cannot be saved over stored values that were never shown. It
     * turns false even when the load fails partway.
     */
    private boolean isLoading = true;
    /**
     * Element being edited; its isComponent flag chooses between the text field and the list as
     * the file source, both when loading and when saving.
     */
    private animObject obj = null;
    /**
     * Polls every 100 ms whether the dialog is still showing and closes the preview once it is
     * not, so Cancel, OK and closing the window all stop playback.
     */
    private Timer timerStop;
    /**
     * Preview player, null until Play is first pressed; each new preview replaces the previous
     * one.
     */
    private soundMP3 mp;

    /** Creates new form AnimSoundJPanel */
    @SuppressWarnings("LeakingThisInConstructor")
    public AnimSoundJPanel(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        mp = null;

        initComponents();

        this.obj = obj;

        // The three bundle texts replace the designer's placeholder items, and their order
        // matters: index i stands for stored action i + 1.
        jComboBoxAction.removeAllItems();
        jComboBoxAction.addItem(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ON-CLICK"));
        jComboBoxAction.addItem(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ON-UP"));
        jComboBoxAction.addItem(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ON-DOWN"));

        // Only one of the file list and the file text field is shown, and both sit in the same
        // layout row with no gap between them. Components type a name instead of picking a project
        // sound, and they get no Play button.
        jButtonPlay.setVisible(!obj.isComponent);
        jTextFieldFile.setVisible(obj.isComponent);
        jComboBoxFile.setVisible(!obj.isComponent);

        if (!obj.isComponent) {
            try {
                // Clears the designer's placeholder entry; any exception from clearing is ignored.
                jComboBoxFile.removeAllItems();
            } catch (Exception e) {
            }
            // The NO-SOUND entry always comes first, so a project without sounds still offers one
            // choice.
            jComboBoxFile.addItem(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NO-SOUND"));
            // Entries are sound names without extension; Play and OK add ".mp3" to them.
            for (ProjectData.sound s : (ArrayList<ProjectData.sound>) obj.projekt.getData().sounds) {
                jComboBoxFile.addItem(s.name);
            }
        }

        // Labels only the ends and the middle of the slider's scale, in place of the numbers
        // setPaintLabels would otherwise draw.
        Dictionary<Integer, JLabel> dict = new Hashtable<Integer, JLabel>();
        dict.put(0, new JLabel("0"));
        dict.put(50, new JLabel("50%"));
        dict.put(100, new JLabel("100%"));
        jSliderVolume.setLabelTable(dict);

        // The load is posted to the event queue, so it runs after the constructor returns. Every
        // failure inside it is swallowed and leaves the remaining widgets at their designer
        // defaults.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // Centres the dialog over the project window when a window with that ID
                    // exists; otherwise the dialog keeps its default position.
                    org.openide.windows.TopComponent tc = org.openide.windows.WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                    if (tc != null) {
                        setLocationRelativeTo(tc.getRootPane());
                    }

                    // Only the first attribute is read, and an empty list throws here and skips
                    // the whole load.
                    AttrSound at = obj.attrSoundList.list.get(0);
                    try {
                        // Stored values are strings, and each one that cannot be parsed falls back
                        // to a default: priority 0, repeat count 1, volume 50.
                        jSpinnerSeverity.setValue(Integer.parseInt(at.priority));
                    } catch (Exception e) {
                        jSpinnerSeverity.setValue(0);
                    }

                    try {
                        jSpinnerRepeatCount.setValue(Integer.parseInt(at.repeatCount));
                    } catch (Exception e) {
                        jSpinnerRepeatCount.setValue(1);
                    }

                    try {
                        jSliderVolume.setValue(Integer.parseInt(at.volume));
                    } catch (Exception e) {
                        jSliderVolume.setValue(50);
                    }

                    // Stored actions are 1-based: "2" gives index 1, the second item, and numbers
                    // outside 1..3 fall back to index 0. This parse has no try of its own, so a
                    // non-numeric action ends the load in the outer catch before the file is
                    // restored.
                    int select = Integer.parseInt(at.action) - 1;
                    if (select < 0 || select > 2) {
                        select = 0;
                    }
                    try {
                        jComboBoxAction.setSelectedIndex(select);
                    } catch (Exception e) {
                        jComboBoxAction.setSelectedIndex(0);
                    }


                    if (obj.isComponent) {
                        // The stored name carries an extension, which is cut at the last dot:
                        // "bell.mp3" gives "bell". A name with no dot makes substring throw and
                        // ends the load.
                        jTextFieldFile.setText(at.soundName.substring(0, at.soundName.lastIndexOf(".")));
                    } else {
                        // The stored marker "No sound" is matched ignoring case and mapped to the
                        // bundle's text for that entry, which may differ by language.
                        if (at.soundName.equalsIgnoreCase("no sound")) {
                            jComboBoxFile.setSelectedItem(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NO-SOUND"));
                        } else {
                            // In a non-editable combo box, a name that is not in the list leaves
                            // the selection where it was.
                            jComboBoxFile.setSelectedItem(at.soundName.substring(0, at.soundName.lastIndexOf(".")));
                        }
                    }
                } catch (Exception e) {
                }

                // Set after the outer catch, so OK becomes usable even when loading failed.
                isLoading = false;
            }
        });

        // Once the dialog is hidden or disposed, isShowing returns false; the timer then stops
        // itself and closes any preview.
        timerStop = new Timer(100, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (!isShowing()) {
                    timerStop.setRepeats(false);
                    timerStop.stop();
                    closeSound();
                }
            }
        });
        timerStop.setRepeats(true);
        timerStop.start();

    }

    /**
     * Stops the preview if a player was ever created; with no player it does nothing.
     */
    public void closeSound() {
        if (mp != null) {
            mp.close();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jComboBoxAction = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        jComboBoxFile = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        jSpinnerSeverity = new javax.swing.JSpinner();
        jButtonPlay = new javax.swing.JButton();
        jSliderVolume = new javax.swing.JSlider();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jSpinnerRepeatCount = new javax.swing.JSpinner();
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jTextFieldFile = new javax.swing.JTextField();
        jButtonOnlineHelp = new javax.swing.JButton();

        setTitle(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.title")); // NOI18N

        // Placeholder items that the constructor replaces with bundle texts.
        jComboBoxAction.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "on Click ↵", "on Up ↑", "on Down ↓" }));
        jComboBoxAction.setFocusable(false);

        jLabel3.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel3.text")); // NOI18N

        jComboBoxFile.setMaximumRowCount(20);
        // Placeholder entry that is replaced for non-components and left in place, but hidden, for
        // components.
        jComboBoxFile.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "No sound" }));
        jComboBoxFile.setFocusable(false);

        jLabel4.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel4.text")); // NOI18N

        // Priority starts at 0, may not go below 0 and has no upper bound.
        jSpinnerSeverity.setModel(new javax.swing.SpinnerNumberModel(0, 0, null, 1));

        jButtonPlay.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/Play.png"))); // NOI18N
        jButtonPlay.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonPlay.text")); // NOI18N
        jButtonPlay.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonPlay.toolTipText")); // NOI18N
        jButtonPlay.setFocusPainted(false);
        jButtonPlay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPlayActionPerformed(evt);
            }
        });

        // The slider keeps JSlider's default range of 0 to 100, so its value is a percentage, with
        // ticks every 10 and major ticks at 0, 50 and 100.
        jSliderVolume.setMajorTickSpacing(50);
        jSliderVolume.setMinorTickSpacing(10);
        jSliderVolume.setPaintLabels(true);
        jSliderVolume.setPaintTicks(true);

        jLabel5.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel5.text")); // NOI18N

        jLabel6.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel6.text")); // NOI18N

        jLabel7.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jLabel7.text")); // NOI18N

        // Repeat count starts at 1 and stays within 0..99.
        jSpinnerRepeatCount.setModel(new javax.swing.SpinnerNumberModel(1, 0, 99, 1));
        jSpinnerRepeatCount.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jSpinnerRepeatCount.toolTipText")); // NOI18N

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        jButtonOK.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        jButtonCancel.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jTextFieldFile.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jTextFieldFile.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSoundJPanel.class, "AnimSoundJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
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
                        .addComponent(jButtonOK)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel)))
                .addContainerGap())
            );

        // OK and Cancel get equal widths whatever the length of their labels.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonOK});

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
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonOK))
                .addGap(9, 9, 9))
            );

        // The three bottom buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});
    }// </editor-fold>//GEN-END:initComponents

private void jButtonPlayActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonPlayActionPerformed
{//GEN-HEADEREND:event_jButtonPlayActionPerformed
    // Play is hidden for components, so the list is the only source of the name here.
    String name = (String) jComboBoxFile.getSelectedItem();
    if (name.equalsIgnoreCase(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NO-SOUND"))) {
        return;
    }

    // Acts as a toggle: with no player, or one whose isPlayed is false, a new player starts; while
    // one is playing, a second press closes it.
    if (mp == null || !mp.isPlayed) {
        // The path is built from the project folder, so project path P and name "bell" give
        // P/sounds/bell.mp3. The Play button is passed to the player as well.
        mp = new soundMP3(obj.projekt.getPathProj() + File.separator + "sounds" + File.separator + name + ".mp3", jButtonPlay);
        mp.play();
    } else {
        if (mp != null) {
            mp.close();
        }
    }
}//GEN-LAST:event_jButtonPlayActionPerformed

private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
{//GEN-HEADEREND:event_jButtonOnlineHelpActionPerformed
    // Opens the help topic with this identifier.
    openHelp.openHelp("26");
}//GEN-LAST:event_jButtonOnlineHelpActionPerformed

private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonCancelActionPerformed
{//GEN-HEADEREND:event_jButtonCancelActionPerformed
    // Leaves the attribute untouched; the timer then sees the dialog gone and closes any preview.
    dispose();
}//GEN-LAST:event_jButtonCancelActionPerformed

private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonOKActionPerformed
{//GEN-HEADEREND:event_jButtonOKActionPerformed
    // Clicks that arrive before the deferred load has run are ignored.
    if (isLoading) {
        return;
    }

    try {
        // This reverses the load mapping, so index 0..2 is saved as "1".."3".
        String action = String.valueOf(jComboBoxAction.getSelectedIndex() + 1);
        String soundName;

        if (obj.isComponent) {
            // For components the typed name is taken as it is, without checking it against the
            // project's sounds.
            soundName = jTextFieldFile.getText();
        } else {
            soundName = (String) jComboBoxFile.getSelectedItem();
        }

        // The localised NO-SOUND text, in any letter case, becomes the fixed marker "No sound".
        // Any other name gets ".mp3" appended, so "bell" becomes "bell.mp3", the form that the
        // load strips again.
        if (soundName.equalsIgnoreCase(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("NO-SOUND"))) {
            soundName = "No sound";
        } else {
            soundName = soundName + ".mp3";
        }

        if (soundName.equals("No sound")) {
            // Choosing no sound is refused with a message, and the dialog stays open for another
            // choice.
            JOptionPane.showMessageDialog(this, java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SOUND-ANIM-NOT-SOUND"), java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("SOUND-ANIM-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("Invalid", false));
        } else {
            // an element without a sound animation has no entry yet: OK gives it its first one
            if (obj.attrSoundList.list.isEmpty()) obj.attrSoundList.list.add(new AttrSound());
            AttrSound at = obj.attrSoundList.list.get(0);
            // The attribute is changed only after a real sound is chosen, so a refused save
            // leaves it unchanged.
            at.action = action;
            at.soundName = soundName;
            // The spinners return Integer values from their number models, which are stored as
            // strings like the other fields.
            at.priority = String.valueOf((Integer) jSpinnerSeverity.getValue());
            at.repeatCount = String.valueOf((Integer) jSpinnerRepeatCount.getValue());
            at.volume = String.valueOf(jSliderVolume.getValue());

            // The element is written to the SVG before the dialog closes; if this throws, the
            // catch below logs the error and the dialog stays open.
            obj.saveToSVG();
            dispose();
        }
    } catch (Exception e) {
        // Any failure while saving is only logged, and the user sees no message.
        data.printStackTrace(e);
    }
}//GEN-LAST:event_jButtonOKActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonPlay;
    /**
     * Its selected index plus one is the stored action.
     */
    private javax.swing.JComboBox jComboBoxAction;
    /**
     * Holds NO-SOUND followed by the project's sound names.
     */
    private javax.swing.JComboBox jComboBoxFile;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JSlider jSliderVolume;
    private javax.swing.JSpinner jSpinnerRepeatCount;
    private javax.swing.JSpinner jSpinnerSeverity;
    /**
     * Shown instead of the list for components and holds the name without its extension.
     */
    private javax.swing.JTextField jTextFieldFile;
    // End of variables declaration//GEN-END:variables
}
