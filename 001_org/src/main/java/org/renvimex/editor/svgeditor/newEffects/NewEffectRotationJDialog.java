/*
 * Edits the endless rotation effect of the element whose animation object is open in the editor's
 * current handle. The constructor looks for an effect named "Rotate Forewer CW" or "Rotate Forewer
 * CCW" in that object's effect list, copies its direction, duration, tag and min/max into the
 * controls, and keeps it in effectOrg. On Set, applyChanges calls saveEffect, which removes the
 * existing rotation effect and unregisters its tag references, then asks buildEffectTag for a
 * replacement built from the controls. For component objects the replacement is appended directly;
 * otherwise TagDatabaseDialog supplies the final tag and alias and the new tag references are
 * registered before appending. Every path that changes the list ends with saveToSVG and
 * fireAnimEffectRefresh.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Component;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import objects.EffectListTag;
import objects.EffectTag;

import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.WindowManager;

/**
 * Modal dialog bound to the current editor handle; it reads and writes the handle's animation
 * object directly rather than returning a result to its caller.
 */
public class NewEffectRotationJDialog extends javax.swing.JDialog {

    /**
     * Used only for the title text passed to the tag chooser in chooseTag.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle");

    private EffectTag effect = null;
    /**
     * The rotation effect found when the dialog opened, or null if there was none; buildEffectTag
     * edits this object in place rather than creating a new one.
     */
    private EffectTag effectOrg = null;
    /**
     * Lazily filled cache for getProject; null until the first call.
     */
    private Project project = null;

    private Project getProject() {
        if (project == null) {
            // Resolved once from the current handle's project path and cached, so later changes of
            // the current handle do not change the project this dialog uses.
            project = data.getProject(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath().getAbsolutePath());
        }

        return project;
    }

    /** Creates new form NewEffectRotationJDialog */
    public NewEffectRotationJDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        
        // Must run before anything else touches the controls; it also preselects CW and Medium,
        // which the loading code below relies on as defaults.
        initComponents();

        Utility.setEditorIcon(this);

        // components use plain text fields instead of the tag button and spinners
        Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();

        // Component frames hide the tag button and spinners and show free-text min/max fields
        // instead; the tag text field stays visible in both modes.
        jButtonTag.setVisible(!isComponent);
        jSpinnerMin.setVisible(!isComponent);
        jSpinnerMax.setVisible(!isComponent);

        jTextFieldMin.setVisible(isComponent);
        jTextFieldMax.setVisible(isComponent);


            // Any exception while reading the existing effect is logged, and the dialog then opens
            // with the generated defaults.
            try {
            // find if there is already an existing rotation effect
            animObject anim = null;

            // The animation object is fetched once and held in anim so the checks below all work
            // on the same instance.
            if ((anim = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject()) != null) {
                // check if not null and effect exists for this element
                if (anim.effectListTag != null && anim.effectListTag.list!=null &&  anim.effectListTag.list.size() > 0) {

                    for (EffectTag e: anim.effectListTag.list) {
                        // Both direction names mark a rotation effect; the comparison ignores
                        // case.
                        if (e.effect.equalsIgnoreCase("Rotate Forewer CW") || e.effect.equalsIgnoreCase("Rotate Forewer CCW"))
                        {
                            if (e.effect.equalsIgnoreCase("Rotate Forewer CCW"))
                            {
                                // CW is already selected by initComponents, so only the CCW case
                                // has to change the radio buttons.
                                jRadioButtonCCW.setSelected(true);
                            }

                            // Durations map to three buckets: for example 750 selects Fast, 1000
                            // Medium and 1500 Slow; because Medium is the generated default, a
                            // value matching none of these leaves Medium selected.
                            if (e.duration<1000)
                                jRadioButtonFast.setSelected(true);
                            else if (e.duration==1000)
                                jRadioButtonMedium.setSelected(true);
                            else if (e.duration>1000)
                                jRadioButtonSlow.setSelected(true);
                                 
                            // The tag is shown exactly as stored, whether plain tag or alias text.
                            jTextFieldTag.setText(e.tag);
                            try {
                                // Double.valueOf throws for text that is not a number, such as an
                                // expression; the exception is swallowed and the spinner keeps its
                                // default of 0.0.
                                jSpinnerMin.setValue(Double.valueOf(e.min));
                            } catch (Exception ex) {}
                            // The raw string always goes to the text field, so component mode
                            // shows values the spinner could not parse.
                            jTextFieldMin.setText(e.min);

                            try {
                                // Same fallback as for min: a non-numeric max leaves the spinner
                                // at its default of 1.0.
                                jSpinnerMax.setValue(Double.valueOf(e.max));
                            } catch (Exception ex) {}
                            jTextFieldMax.setText(e.max);

                            // An existing effect marks the dialog active; without one the checkbox
                            // stays unchecked, since initComponents never selects it.
                            jCheckBoxActive.setSelected(true);
                            // Remembered so saveEffect can reuse the same object when rebuilding
                            // the effect.
                            effectOrg = e;

                            // Only the first matching rotation effect is loaded.
                            break;
                        }
                    }


                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
       


        // enable options according to the active checkbox
        updateEnabledState();



    }

    /**
     * Enables or disables only the direct children of jPanelData; the Active checkbox itself sits
     * outside that panel and so stays usable.
     */
    private void updateEnabledState()
    {
        for (Component c : jPanelData.getComponents()) {
            c.setEnabled(jCheckBoxActive.isSelected());
        }
    }

    /**
     * Returns the effect to store for element id, or null when Active is unchecked. When
     * orgEffectTag is given it is overwritten in place, so any of its fields not assigned here
     * keep their old values.
     */
    private EffectTag buildEffectTag(EffectTag orgEffectTag, String id)
    {

                // Falls back to a fresh EffectTag when the dialog opened without an existing
                // rotation effect.
                EffectTag effectTag = orgEffectTag != null ? orgEffectTag : new EffectTag();


        if (jCheckBoxActive.isSelected()) {


            // The direction is stored only in the effect name; loading reads it back the same way
            // in the constructor.
            effectTag.effect = jRadioButtonCW.isSelected()?"Rotate Forewer CW":"Rotate Forewer CCW";
            // Fixed values written for every rotation effect, regardless of the controls.
            effectTag.action = "0";
            effectTag.actionType = "0";

            // Speed becomes a duration in three fixed steps: Slow 2000, Medium 1000, Fast 500. A
            // loaded duration of 750 therefore shows as Fast and is saved back as 500.
            if (jRadioButtonSlow.isSelected())
                effectTag.duration = 2000;
            else if (jRadioButtonMedium.isSelected())
                effectTag.duration = 1000;
            else 
                effectTag.duration = 500;


            // Whatever text the tag field shows is stored as the tag; chooseTag puts an alias into
            // that field.
            effectTag.tag = jTextFieldTag.getText();

             // Component frames store the min/max text verbatim, with no numeric check.
             if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent()) {
                 effectTag.min = jTextFieldMin.getText();
                 effectTag.max = jTextFieldMax.getText();
             } else {
                 try {
                     // The spinner models hold Double values, so the cast succeeds and toString
                     // gives text such as "0.0"; if it fails, min keeps its previous value.
                     effectTag.min = ((Double)jSpinnerMin.getValue()).toString();
                 } catch (Exception ex) {}

                 try {
                     effectTag.max = ((Double)jSpinnerMax.getValue()).toString();
                 } catch (Exception ex) {}
             }
            // Fixed targeting and timing fields: the effect applies to this element, starts with
            // no delay and uses loop -1.
            effectTag.outputIDs = "ThisElement";
            effectTag.id = id;
            effectTag.delay = 0;
            effectTag.loop = -1;

            // Builds one call that turns the element a full 360 degrees with linear easing; CW
            // gives "rotateZ":360.0 and CCW prefixes a minus sign, giving "rotateZ":-360.0.
            effectTag.data = "{\n"+
                    " \"calls\": [\n"+

                    "[{\"rotateZ\":"+(jRadioButtonCW.isSelected()?"":"-")+"360.0}, 1.0,{\"easing\":\"linear\"}]"+

                    "]"+
                    "}";

        } else {
            // A null result tells saveEffect to remove the existing effect without adding a new
            // one.
            effectTag = null;
        }

        return effectTag;

    }

    /**
     * Replaces or removes the rotation effect on the current animation object and returns true
     * when the dialog may close. Returns false when there is no animation object or an exception
     * occurs.
     */
    private boolean saveEffect() {

            try {

                // find if there is already an existing rotation effect
                animObject anim = null;

                // Without an animation object there is nothing to attach the effect to.
                if ((anim = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject()) == null) {
                    return false;
                }

                // Creates an empty effect list so the add calls below have a container.
                if (anim.effectListTag == null)
                    anim.effectListTag = new EffectListTag();

                // check if effect exists for this element
                if (anim.effectListTag.list.size() > 0) {

                    for (EffectTag e: anim.effectListTag.list) {


                        // Matches either direction, so switching CW to CCW replaces the old effect
                        // rather than adding a second one.
                        if (e.effect.equalsIgnoreCase("Rotate Forewer CW") || e.effect.equalsIgnoreCase("Rotate Forewer CCW"))
                        {
                            // unregister the tag references of the old effect
                            if (e.tag != null) {
                                // Gathers the tag names the old effect referred to so their
                                // tag-database references can be released.
                                ArrayList<String> tags = new ArrayList<String>();

                                // A tag beginning with "=" is passed to data.findTags and each
                                // element it returns is taken as a tag name; any other tag is used
                                // as a single name.
                                if (e.tag.startsWith("=")) {
                                    for (Object tag: data.findTags(e.tag, false)) {
                                        tags.add((String) tag);
                                    }
                                } else {
                                    tags.add(e.tag);
                                }

                                // Unregistering is skipped when no names were found.
                                if (tags.size() > 0) {
                                    anim.unregisterTagDBreferenceForTag(tags);
                                }
                            }

                            // The break right after remove stops the for-each loop before it would
                            // touch the modified list again, which would throw
                            // ConcurrentModificationException. When the list is unchanged since
                            // the dialog opened, the removed entry is effectOrg itself, which is
                            // then updated and re-added at the end of the list.
                            anim.effectListTag.list.remove(e);
                            break;

                        }
                    }
                }
                
                // Builds from effectOrg so the existing object is reused; null means Active is
                // unchecked.
                EffectTag effect = buildEffectTag(effectOrg, anim.getId());

                if (effect != null) {
                    // Component objects skip the tag database entirely: the alias is cleared, no
                    // references are registered and the effect is appended as built.
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject().isComponent)
                    {
                        effect.alias = "";
                        anim.effectListTag.list.add(effect);

                        // The SVG is saved before the refresh event fires.
                        anim.saveToSVG();
                        anim.fireAnimEffectRefresh();
                        return true;
                    }

                    // The boolean result of TagDatabaseDialog.showDialog for the effect's tag
                    // decides the branch below.
                    boolean tagMatched = TagDatabaseDialog.showDialog(getProject(), effect.tag, anim.getObrConnection());

                    if (!tagMatched) {
                        TagDatabaseDialog.showDialog(getProject(), effect.tag, anim.getObrConnection());

                        // applyTagSets returns the resolved tag at index 0 and its alias at index
                        // 1; both replace what the user typed.
                        String[] tags = TagDatabaseDialog.applyTagSets(this.getProject(), TagDatabaseDialog.tagModifiedConn);
                                        effect.tag = tags[0];
                                        effect.alias = tags[1];

                                        ArrayList<String> restTags = new ArrayList<String>();

                                        // The same "=" rule as for unregistering decides whether
                                        // the tag is split into several names or used as one.
                                        if (effect.tag.startsWith("=")) {
                                            restTags = data.findTags(effect.tag, false);
                                        } else {
                                            restTags.add(effect.tag);
                                        }

                                        // Registers the new references, mirroring the
                                        // unregistering of the old effect's tags above.
                                        anim.registerTagDBreferenceForTag(restTags);

                        anim.effectListTag.list.add(effect);
                        anim.saveToSVG();
                        anim.fireAnimEffectRefresh();
                        return true;
                    }
                } else {
                    // Inactive case: the old effect has already been removed, so saving now
                    // persists the deletion.
                    anim.saveToSVG();
                    anim.fireAnimEffectRefresh();
                    return true;
                }




            } catch (Exception e) {
                data.printStackTrace(e);
                return false;
            }
       return false;
    }



    /**
     * Opens the modal tag chooser and shows the result in the tag field as an alias.
     */
    private void chooseTag() {
        try {
            // A throwaway text field used to pass the current tag into AnimTagJDialog and to read
            // back its choice.
            JTextField edit = new JTextField();
            edit.setText(jTextFieldTag.getText());

                                       // The component flag picks which tag modes the chooser
                                       // offers: the value and its negation are passed as the last
                                       // two arguments.
                                       Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();

            // Passing true makes the chooser modal, so the code below runs only after it closes.
            AnimTagJDialog td = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, edit, bundle.getString("EFFECT-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath() , false, true, isComponent, !isComponent);

            td.setLocationRelativeTo(this);
            td.setVisible(true);


            // finally get the origin tag and show alias
            String tag = new Utility().getTagFromTagAlias(edit.getText());
            String alias = new Utility().getAliasFromTag(getProject(), tag);

            jTextFieldTag.setText(alias);
        } catch (Exception ex) {
            // On failure the tag field keeps its previous text.
            data.printStackTrace(ex);
        }

    }

    private static void showHelp() {
        // Opens help entry "3" through openHelp.
        openHelp.openHelp("3");
    }

    /**
     * Applies the dialog and closes it only when saving succeeds.
     */
    private void applyChanges() {

            // An active effect needs a tag: with an empty tag Set does nothing and the dialog
            // stays open. An inactive effect may have an empty tag because it is only removed.
            if (jTextFieldTag.getText().isEmpty() && jCheckBoxActive.isSelected())
                return;

            // saveEffect returning false, for example after an exception, leaves the dialog open.
            if (saveEffect()) {
                dispose();
            }


    }

    /**
     * Re-applies the enabled state each time the Active checkbox is clicked.
     */
    private void onActiveChanged()
    {
        updateEnabledState();
    }



    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The two button groups make direction and speed each a single choice; saving and loading
        // both rely on exactly one button per group being selected.
        buttonGroupDirection = new javax.swing.ButtonGroup();
        buttonGroupSpeed = new javax.swing.ButtonGroup();
        jButtonCancel = new CustomButton().Cancel();
        jCheckBoxActive = new javax.swing.JCheckBox();
        // Holds every data control, so updateEnabledState reaches them all through this one panel.
        jPanelData = new javax.swing.JPanel();
        jRadioButtonCCW = new javax.swing.JRadioButton();
        jButtonTag = new javax.swing.JButton();
        jRadioButtonFast = new javax.swing.JRadioButton();
        jRadioButtonMedium = new javax.swing.JRadioButton();
        jRadioButtonSlow = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jLabelMin = new javax.swing.JLabel();
        jTextFieldMin = new javax.swing.JTextField();
        jLabelMax = new javax.swing.JLabel();
        jTextFieldMax = new javax.swing.JTextField();
        jSpinnerMax = new javax.swing.JSpinner();
        jSpinnerMin = new javax.swing.JSpinner();
        jLabel2 = new javax.swing.JLabel();
        jLabelTag = new javax.swing.JLabel();
        jRadioButtonCW = new javax.swing.JRadioButton();
        jTextFieldTag = new javax.swing.JTextField();
        jButtonSet = new CustomButton().Set();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes it without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.title")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxActive, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jCheckBoxActive.text")); // NOI18N
        jCheckBoxActive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxActiveActionPerformed(evt);
            }
        });

        buttonGroupDirection.add(jRadioButtonCCW);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCCW, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jRadioButtonCCW.text")); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jButtonTag.text")); // NOI18N
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagActionPerformed(evt);
            }
        });

        buttonGroupSpeed.add(jRadioButtonFast);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonFast, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jRadioButtonFast.text")); // NOI18N

        buttonGroupSpeed.add(jRadioButtonMedium);
        // Medium is the default speed for a new effect and for loaded durations that match no
        // bucket.
        jRadioButtonMedium.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonMedium, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jRadioButtonMedium.text")); // NOI18N

        buttonGroupSpeed.add(jRadioButtonSlow);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSlow, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jRadioButtonSlow.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMin, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jLabelMin.text")); // NOI18N

        jTextFieldMin.setText(org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jTextFieldMin.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMax, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jLabelMax.text")); // NOI18N

        jTextFieldMax.setText(org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jTextFieldMax.text")); // NOI18N

        // Unbounded Double models with step 1.0; buildEffectTag casts their values to Double, so
        // the value type must stay Double.
        jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTag, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jLabelTag.text")); // NOI18N

        buttonGroupDirection.add(jRadioButtonCW);
        // CW is the default direction; the constructor switches to CCW only for a loaded CCW
        // effect.
        jRadioButtonCW.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCW, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jRadioButtonCW.text")); // NOI18N

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jTextFieldTag.text")); // NOI18N
        // Focus loss on the tag field is routed to a handler that currently does nothing.
        jTextFieldTag.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldTagFocusLost(evt);
            }
        });

        javax.swing.GroupLayout jPanelDataLayout = new javax.swing.GroupLayout(jPanelData);
        jPanelData.setLayout(jPanelDataLayout);
        jPanelDataLayout.setHorizontalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelDataLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelDataLayout.createSequentialGroup()
                        .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelTag)
                            .addComponent(jLabelMin))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelDataLayout.createSequentialGroup()
                                .addComponent(jTextFieldTag)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelDataLayout.createSequentialGroup()
                                .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldMin, javax.swing.GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabelMax)
                                .addGap(3, 3, 3)
                                .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldMax, javax.swing.GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                                .addGap(22, 22, 22))))
                    .addGroup(jPanelDataLayout.createSequentialGroup()
                        .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelDataLayout.createSequentialGroup()
                                .addComponent(jRadioButtonSlow)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonMedium)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonFast))
                            .addGroup(jPanelDataLayout.createSequentialGroup()
                                .addComponent(jRadioButtonCW)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonCCW)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelDataLayout.setVerticalGroup(
            jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDataLayout.createSequentialGroup()
                .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jRadioButtonSlow)
                    .addComponent(jRadioButtonMedium)
                    .addComponent(jRadioButtonFast))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jRadioButtonCW)
                    .addComponent(jRadioButtonCCW))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTag)
                    .addComponent(jTextFieldTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTag))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMin)
                    .addComponent(jTextFieldMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMax)
                    .addComponent(jTextFieldMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 19, Short.MAX_VALUE))
        );

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NewEffectRotationJDialog.class, "NewEffectRotationJDialog.jButtonOnlineHelp.text")); // NOI18N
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
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxActive, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(jPanelData, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Set and Cancel are given the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxActive)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelData, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        // All three bottom buttons share one height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog to the preferred size of the layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Closes without touching the animation object.
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        // Save-and-close path through applyChanges.
        applyChanges();
    }//GEN-LAST:event_jButtonSetActionPerformed

    private void jButtonTagActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagActionPerformed
        // Launches the tag chooser; the button is hidden for component frames.
        chooseTag();
    }//GEN-LAST:event_jButtonTagActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Intentionally empty: tag text is read only when saving.
     */
    private void jTextFieldTagFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldTagFocusLost

    }//GEN-LAST:event_jTextFieldTagFocusLost

    /**
     * Keeps the panel's enabled state in step with the Active checkbox.
     */
    private void jCheckBoxActiveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxActiveActionPerformed
        onActiveChanged();
    }//GEN-LAST:event_jCheckBoxActiveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupDirection;
    private javax.swing.ButtonGroup buttonGroupSpeed;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JCheckBox jCheckBoxActive;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelMax;
    private javax.swing.JLabel jLabelMin;
    private javax.swing.JLabel jLabelTag;
    private javax.swing.JPanel jPanelData;
    private javax.swing.JRadioButton jRadioButtonCCW;
    private javax.swing.JRadioButton jRadioButtonCW;
    private javax.swing.JRadioButton jRadioButtonFast;
    private javax.swing.JRadioButton jRadioButtonMedium;
    private javax.swing.JRadioButton jRadioButtonSlow;
    private javax.swing.JSpinner jSpinnerMax;
    private javax.swing.JSpinner jSpinnerMin;
    private javax.swing.JTextField jTextFieldMax;
    private javax.swing.JTextField jTextFieldMin;
    private javax.swing.JTextField jTextFieldTag;
    // End of variables declaration//GEN-END:variables



}
