/*
 * A modal Swing dialog for adding, changing or removing the single blinking effect on the
 * animation object of the current SVG frame in the editor. The constructor looks for an existing
 * entry named "Blinking Slow", "Blinking Medium" or "Blinking Fast" in that object's effect list,
 * loads it into the form and keeps it in effectOrg. The Set button runs confirm, then saveEffect,
 * which removes the old blinking entry and unregisters its tags. It then asks buildEffectTag for a
 * new entry, registers that entry's tags when the frame is not a component, and writes the object
 * back to SVG. The form's fields decide what is stored, and the dialog closes only when saving
 * succeeds.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import objects.EffectListTag;
import objects.EffectTag;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.hmi.svgeditor.Editor;

public class NewEffectBlinkingJDialog extends javax.swing.JDialog {

    /**
     * Used only by chooseTag, for the title key passed to the tag picker; the form's own labels
     * come through NbBundle instead.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle");
    private EffectTag effect = null;
    /**
     * The blinking entry found by the constructor, or null if there was none; buildEffectTag fills
     * this same object, so an edit updates the existing entry rather than creating a second one.
     */
    private EffectTag effectOrg = null;
    /**
     * Resolved on first use by getProject and cached for the rest of the dialog's life.
     */
    private Project project = null;

     /**
      * Looks the project up once, by the absolute project path of the current SVG frame, and
      * returns the cached value on later calls; if the lookup yields null it is retried on the
      * next call.
      */
     private Project getProject() {
         if (project == null) {
            project = data.getProject(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath().getAbsolutePath());
         }
         return project;
    }

    /** Creates new form NewEffectBlinkingJDialog */
    public NewEffectBlinkingJDialog(java.awt.Frame parent, boolean modal) {
        // initComponents must run before anything else here, because every widget used below is
        // created inside it.
        super(parent, modal);
        initComponents();
        org.renvimex.datamodule.Utility.setEditorIcon(this);

        // Component frames take free text for min and max and have no tag picker; other frames use
        // numeric spinners and the tag button. The visibility flags are set as exact opposites, so
        // only one of each pair is shown.
        java.lang.Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
        jButtonTag.setVisible(!isComponent);
        jSpinnerMin.setVisible(!isComponent);
        jSpinnerMax.setVisible(!isComponent);
        jTextFieldMin.setVisible(isComponent);
        jTextFieldMax.setVisible(isComponent);

            try {
                // Any exception while reading the existing effect, such as a null effect name, is
                // caught below and logged, and the form keeps its defaults: Medium is selected and
                // Active is unchecked.
                animObject animObject = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
                if (animObject != null && animObject.effectListTag != null && animObject.effectListTag.list != null) {
                    if (animObject.effectListTag.list.size() > 0) {
                        // Only the first entry whose name is one of the three blinking names is
                        // loaded; the break below stops the scan there.
                        for (EffectTag effectI : animObject.effectListTag.list) {
                            EffectTag effect = effectI;
                            if (effect.effect.equalsIgnoreCase("Blinking Slow") || effect.effect.equalsIgnoreCase("Blinking Medium")|| effect.effect.equalsIgnoreCase("Blinking Fast")) {

                                // The speed is chosen from the stored duration, not from the name,
                                // using the values buildEffectTag writes: 300 gives Fast, 600
                                // gives Medium and 2000 gives Slow. Any value in between falls
                                // into the nearest band, so 450 gives Medium and 601 gives Slow.
                                if(effect.duration <= 300){
                                    jRadioButtonFast.setSelected(true);
                                } else if(effect.duration <= 600){
                                    jRadioButtonMedium.setSelected(true);
                                } else if(effect.duration > 600){
                                    jRadioButtonSlow.setSelected(true);
                                }

                                jTextFieldTag.setText(effect.tag);

                                // If min is not a number, the spinner keeps its default of 0.0;
                                // the raw text still goes into jTextFieldMin on the next line, so
                                // component frames see it unchanged.
                                try {
                                   jSpinnerMin.setValue((double) Double.valueOf(effect.min)); 
                                } catch (Exception e) {                                    
                                }
                                jTextFieldMin.setText(effect.min);

                                // If max is not a number, the spinner keeps its default of 1.0;
                                // the raw text is still copied into jTextFieldMax below.
                                try {
                                   jSpinnerMax.setValue((double) Double.valueOf(effect.max));
                                } catch (Exception e){

                                }
                                jTextFieldMax.setText(effect.max);
                                // Finding a blinking entry marks the form as active, so the data
                                // panel starts out enabled.
                                jCheckBoxActive.setSelected(true);
                                effectOrg = effect;
                                break;
                            }

                        }
                    }
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

        // Runs after the load so the panel's enabled state matches the Active box, whether or not
        // an entry was found.
        updateEnabledState();
    }


    /**
     * Enables or disables only the direct children of jPanelData, following the Active check box;
     * the check box and the bottom buttons sit outside the panel and are not affected.
     */
    private void updateEnabledState() {
        for (java.awt.Component component : jPanelData.getComponents()) {
           component.setEnabled(jCheckBoxActive.isSelected());
        }
    }

    /**
     * Returns null when Active is unchecked, which saveEffect treats as a request to drop the
     * effect. Otherwise it fills the given entry, or a new one if that is null, and returns it
     * with its name, duration and fixed animation data set from the form.
     */
    private EffectTag buildEffectTag(EffectTag effect, String animId) {
        if (effect == null) {
            effect = new EffectTag();
        }
        if (jCheckBoxActive.isSelected()) {
            // The else branch makes Fast the fallback when neither Slow nor Medium is selected.
            // Each name is paired with the duration that the constructor's thresholds map back to
            // the same button.
            if (jRadioButtonSlow.isSelected()) {
                effect.effect = "Blinking Slow";
                effect.duration = 2000;
            } else if (jRadioButtonMedium.isSelected()) {
                effect.effect = "Blinking Medium";
                effect.duration = 600;
            } else {
                effect.effect = "Blinking Fast";
                effect.duration = 300;
            }
            effect.action = "0";
            effect.actionType = "0";
            effect.tag = jTextFieldTag.getText();

             // Uses the same component test as the constructor, so values are read from whichever
             // pair of widgets was visible.
             java.lang.Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
            if (isComponent) {
                effect.min = jTextFieldMin.getText();
                effect.max = jTextFieldMax.getText();
            } else {
                // The spinner models hold Double values, so a min of 0 is stored as "0.0". If the
                // cast fails, the previous min on a reused entry is kept.
                try {
                    effect.min = ((Double) jSpinnerMin.getValue()).toString();;
                } catch (Exception e) {
                }
                try {
                    effect.max = ((Double) jSpinnerMax.getValue()).toString();;
                } catch (Exception e) {
                }
            }

            // The effect targets the element itself and takes the animation object's id. It starts
            // with no delay, and its opacity steps are given in the data below.
            effect.outputIDs = "ThisElement";
            effect.id = animId;
            effect.delay = 0;
            effect.loop = -1;
            // A fixed two-step script: opacity goes to 0.0, then back to 1.0, with 0.5 and linear
            // easing on each step. Only the name and duration differ between speeds.
            effect.data = "{\n"
                    + " \"calls\": [\n"
                    + "[{\"opacity\":0.0}, 0.5,{\"easing\":\"linear\"}],\n"
                    + "[{\"opacity\":1.0}, 0.5,{\"easing\":\"linear\"}]"
                    + "]"
                    + "}";
        } else {
            effect = null;
        }

        return effect;
    }

    /**
     * Returns true when the change was written to SVG and the dialog may close. It returns false
     * when there is no animation object, when the tag database dialog returns true, or when any
     * exception occurs, and in each of those cases the dialog stays open.
     */
    private boolean saveEffect() {
        try {
            animObject animObject = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject();
            if (animObject == null) {
                return false;
            }
            // The effect list is created here when missing, so that the later add and the save
            // have a container to work with.
            if (animObject.effectListTag == null) {
                animObject.effectListTag = new EffectListTag();
            }
            //find effect and remove
            Iterator i = animObject.effectListTag.list.iterator();
            // Finds the first blinking entry and undoes its tag registrations before removing it,
            // so the tag database does not keep references for a tag that is about to be replaced.
            while (i.hasNext()) {
                EffectTag effectI = (EffectTag) i.next();
                EffectTag effect = effectI;
                if (effect.effect.equalsIgnoreCase("Blinking Slow") || effect.effect.equalsIgnoreCase("Blinking Medium") || effect.effect.equalsIgnoreCase("Blinking Fast")) {
                    String tagName = effect.tag;
                    if (tagName != null) {
                        ArrayList<String> tagsToUnregister = new ArrayList<>();
                        // A tag beginning with "=" is expanded through data.findTags into a list
                        // of tag names, and every one of them is unregistered; any other tag is
                        // unregistered by its own name.
                        if (tagName.startsWith("=")) {
                            ArrayList<String> tags = data.findTags(tagName, false);
                            for (String tagI : tags) {
                                tagsToUnregister.add(tagI);
                            }
                        } else {
                            tagsToUnregister.add(tagName);
                        }

                        if (tagsToUnregister.size() > 0) {
                           animObject.unregisterTagDBreferenceForTag(tagsToUnregister);
                        }
                    }
                    // The entry is removed through the list, not through the iterator. The break
                    // right after this line ensures the iterator is never advanced again once the
                    // list has changed.
                    animObject.effectListTag.list.remove(effect);
                    break;
                }
            }

            //add new effect
            EffectTag effect = buildEffectTag(effectOrg, animObject.getId());
            if (effect != null) {
                // Component frames store the tag as typed, with an empty alias, and do no tag
                // database registration.
                if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject().isComponent) {
                    effect.alias = "";
                    animObject.effectListTag.list.add(effect);
                    animObject.saveToSVG();
                    animObject.fireAnimEffectRefresh();
                    return true;
                } else {
                    // If this call returns true, nothing is added and saveEffect returns false,
                    // leaving the old entry removed from the list in memory but not saved to SVG.
                    Boolean showTagDialog = TagDatabaseDialog.showDialog(getProject(), effect.tag, animObject.getObrConnection());
                    if (!showTagDialog) {
                        // When the first call returns false, the tag database dialog is opened
                        // again for the same tag before the modified tag sets are applied.
                        TagDatabaseDialog.showDialog(getProject(), effect.tag, animObject.getObrConnection());
                        // applyTagSets returns the final tag in index 0 and its alias in index 1.
                        // These replace the tag typed in the form before registration.
                        String[] tags = TagDatabaseDialog.applyTagSets(getProject(), TagDatabaseDialog.tagModifiedConn);
                        effect.tag = tags[0];
                        effect.alias = tags[1];
                        ArrayList<String> tagsToRegister = new ArrayList<>();
                        // Registration uses the same "=" expansion rule as unregistration above,
                        // so each save pairs one removal with one add for the same set of names.
                        if (effect.tag.startsWith("=")) {
                            tagsToRegister = data.findTags(effect.tag, false);
                        } else {
                            tagsToRegister.add(effect.tag);
                        }
                        animObject.registerTagDBreferenceForTag(tagsToRegister);
                        animObject.effectListTag.list.add(effect);
                        animObject.saveToSVG();
                        animObject.fireAnimEffectRefresh();
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                // Active unchecked: the old blinking entry has already been removed above, so
                // saving now leaves the object without a blinking effect.
                animObject.saveToSVG();
                animObject.fireAnimEffectRefresh();
                return true;
            }
        } catch (Exception e) {
            data.printStackTrace(e);
            return false;
        }
    }

    /**
     * Opens the tag picker on a scratch text field preset with the current tag. It reads the field
     * back after setVisible returns, reduces a tag/alias value to its tag, then shows that tag's
     * alias in jTextFieldTag. On an error the text is left unchanged.
     */
    private void chooseTag() {
        try {
            javax.swing.JTextField tagField = new javax.swing.JTextField();
            tagField.setText(jTextFieldTag.getText());

            java.lang.Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();

            // The last two flags are exact opposites built from the component test, so one of them
            // is true for component frames and the other for all other frames.
            AnimTagJDialog tagDialog = new AnimTagJDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(), true, tagField, bundle.getString("EFFECT-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, isComponent, !isComponent);
            tagDialog.setLocationRelativeTo(this);
            tagDialog.setVisible(true);
            String tagFromTagAlias = new org.renvimex.datamodule.Utility().getTagFromTagAlias(tagField.getText());
            jTextFieldTag.setText(new org.renvimex.datamodule.Utility().getAliasFromTag(getProject(), tagFromTagAlias));
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupSpeed = new javax.swing.ButtonGroup();
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jCheckBoxActive = new javax.swing.JCheckBox();
        jPanelData = new javax.swing.JPanel();
        jRadioButtonSlow = new javax.swing.JRadioButton();
        jLabelTag = new javax.swing.JLabel();
        jRadioButtonMedium = new javax.swing.JRadioButton();
        jTextFieldTag = new javax.swing.JTextField();
        jRadioButtonFast = new javax.swing.JRadioButton();
        jButtonTag = new javax.swing.JButton();
        jLabelMin = new javax.swing.JLabel();
        jTextFieldMin = new javax.swing.JTextField();
        jLabelMax = new javax.swing.JLabel();
        jTextFieldMax = new javax.swing.JTextField();
        jSpinnerMax = new javax.swing.JSpinner();
        jSpinnerMin = new javax.swing.JSpinner();
        jLabel1 = new javax.swing.JLabel();
        jButtonSet = new org.renvimex.editor.buttons.CustomButton().Set();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();

        // Closing the window disposes it without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.setToolTipText(org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jButtonCancel.toolTipText")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxActive, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jCheckBoxActive.text")); // NOI18N
        jCheckBoxActive.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onActiveChanged();
            }
        });

        buttonGroupSpeed.add(jRadioButtonSlow);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSlow, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jRadioButtonSlow.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTag, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jLabelTag.text")); // NOI18N

        buttonGroupSpeed.add(jRadioButtonMedium);
        // Medium is the default speed when no existing blinking entry is loaded.
        jRadioButtonMedium.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMedium, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jRadioButtonMedium.text")); // NOI18N

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jTextFieldTag.text")); // NOI18N
        // This focus listener's handler has an empty body.
        jTextFieldTag.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
                        public void focusLost(java.awt.event.FocusEvent evt) {
                        }
                    });

                    buttonGroupSpeed.add(jRadioButtonFast);
                    org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonFast, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jRadioButtonFast.text")); // NOI18N

                    org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jButtonTag.text")); // NOI18N
                    jButtonTag.addActionListener(new java.awt.event.ActionListener() {
                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            chooseTag();
                        }
                    });

                    org.openide.awt.Mnemonics.setLocalizedText(jLabelMin, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jLabelMin.text")); // NOI18N

                    jTextFieldMin.setText(org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jTextFieldMin.text")); // NOI18N

                    org.openide.awt.Mnemonics.setLocalizedText(jLabelMax, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jLabelMax.text")); // NOI18N

                    jTextFieldMax.setText(org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jTextFieldMax.text")); // NOI18N

                    // The spinners have no lower or upper bound and step by 1.0. Max starts at 1.0
                    // and min at 0.0, and these are the values kept when a stored number cannot be
                    // parsed.
                    jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

                    jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

                    org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jLabel1.text")); // NOI18N

                    // The data panel holds the speed row, the tag row and the min/max row. Min and
                    // max spinners sit next to their text fields with zero gaps, since only one of
                    // each pair is visible.
                    GroupLayout jPanelDataLayout = new GroupLayout(jPanelData);
                    jPanelData.setLayout(jPanelDataLayout);
                    jPanelDataLayout.setHorizontalGroup(
                        jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelDataLayout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanelDataLayout.createSequentialGroup()
                                    .addComponent(jLabel1)
                                    .addGap(18, 18, 18)
                                    .addComponent(jRadioButtonSlow)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(jRadioButtonMedium)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(jRadioButtonFast)
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(jPanelDataLayout.createSequentialGroup()
                                    .addGroup(jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabelTag)
                                        .addComponent(jLabelMin))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanelDataLayout.createSequentialGroup()
                                            .addComponent(jTextFieldTag)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(jButtonTag, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanelDataLayout.createSequentialGroup()
                                            .addComponent(jSpinnerMin, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                            .addGap(0, 0, 0)
                                            .addComponent(jTextFieldMin, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                                            .addGap(18, 18, 18)
                                            .addComponent(jLabelMax)
                                            .addGap(3, 3, 3)
                                            .addComponent(jSpinnerMax, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                            .addGap(0, 0, 0)
                                            .addComponent(jTextFieldMax, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                                            .addGap(22, 22, 22)))))
                            .addGap(14, 14, 14))
                    );
                    jPanelDataLayout.setVerticalGroup(
                        jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelDataLayout.createSequentialGroup()
                            .addGap(1, 1, 1)
                            .addGroup(jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel1)
                                .addComponent(jRadioButtonSlow)
                                .addComponent(jRadioButtonMedium)
                                .addComponent(jRadioButtonFast))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addGroup(jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabelTag)
                                .addComponent(jTextFieldTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButtonTag))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanelDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabelMin)
                                .addComponent(jTextFieldMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jSpinnerMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jSpinnerMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabelMax)
                                .addComponent(jTextFieldMax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addContainerGap(14, Short.MAX_VALUE))
                    );

                    jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
                    org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jButtonSet.text")); // NOI18N
                    jButtonSet.addActionListener(new java.awt.event.ActionListener() {
                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            confirm();
                        }
                    });

                    jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
                    org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NewEffectBlinkingJDialog.class, "NewEffectBlinkingJDialog.jButtonOnlineHelp.text")); // NOI18N
                    jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
                        @Override
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            showHelp();
                        }
                    });

                    // The content pane stacks the Active check box, the data panel and the button
                    // row, with Help on the left and Set and Cancel on the right.
                    GroupLayout layout = new GroupLayout(getContentPane());
                    getContentPane().setLayout(layout);
                    layout.setHorizontalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(jCheckBoxActive, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jButtonSet)
                                    .addGap(18, 18, 18)
                                    .addComponent(jButtonCancel)))
                            .addContainerGap())
                        .addComponent(jPanelData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    );

                    // Set and Cancel are kept the same width, and the vertical link below gives
                    // all three bottom buttons the same height.
                    layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

                    layout.setVerticalGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(jCheckBoxActive)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(jPanelData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jButtonCancel)
                                    .addComponent(jButtonSet)))
                            .addContainerGap())
                    );

                    layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

                    pack();
                }// </editor-fold>//GEN-END:initComponents

    /**
     * Called when the Active box is toggled, so the data panel is re-enabled or greyed out at
     * once.
     */
    private void onActiveChanged() {
        updateEnabledState();
    }

    private static void showHelp() {
        // Opens help page "3" through the shared help module.
        org.renvimex.datamodule.help.openHelp.openHelp("3");
    }

    /**
     * Pressing Set with Active checked and an empty tag does nothing and gives no message. With
     * Active unchecked, an empty tag is allowed because the effect is being removed. The dialog
     * closes only if saveEffect returns true.
     */
    private void confirm() {
        if(jTextFieldTag.getText().isEmpty() && jCheckBoxActive.isSelected()){
            return;
        }
        if (saveEffect()) {
            dispose();
        }
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupSpeed;
    /**
     * The bottom-row buttons come from CustomButton factories, not from plain JButton
     * constructors.
     */
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonTag;
    /**
     * The master switch: the constructor sets it only when a blinking entry exists, and it decides
     * whether buildEffectTag builds an entry or returns null.
     */
    private javax.swing.JCheckBox jCheckBoxActive;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelMax;
    private javax.swing.JLabel jLabelMin;
    private javax.swing.JLabel jLabelTag;
    /**
     * Its direct children are the widgets that updateEnabledState enables and disables together.
     */
    private javax.swing.JPanel jPanelData;
    /**
     * The three speed buttons share buttonGroupSpeed, so only one can be selected at a time.
     */
    private javax.swing.JRadioButton jRadioButtonFast;
    private javax.swing.JRadioButton jRadioButtonMedium;
    private javax.swing.JRadioButton jRadioButtonSlow;
    /**
     * Visible only in non-component frames; their Double values become the stored min and max
     * strings.
     */
    private javax.swing.JSpinner jSpinnerMax;
    private javax.swing.JSpinner jSpinnerMin;
    /**
     * Visible only in component frames, where the min and max text is stored exactly as typed.
     */
    private javax.swing.JTextField jTextFieldMax;
    private javax.swing.JTextField jTextFieldMin;
    /**
     * Holds the alias shown to the user. saveEffect passes it on as the effect tag, and confirm
     * requires it to be non-empty when Active is checked.
     */
    private javax.swing.JTextField jTextFieldTag;
    // End of variables declaration//GEN-END:variables
}
