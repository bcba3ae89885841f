/*
 * Edits the slider settings of one animation object: a horizontal and a vertical axis, each with a
 * tag, direction, length, min, max, decimal places and an optional timed update tag, plus an
 * optional release callback. The constructor builds a working AttrSlider from obj.attrSlider and
 * moves a vertical-only slider into the second-axis fields before filling the widgets. On Set,
 * applySettings reads the widgets back and resolves tags through the tag database unless the
 * object is a component. It then folds a vertical-only slider back into the primary fields and
 * only then hands the model to obj, saves it to SVG and closes. The picker buttons fill text
 * fields through AnimTagJDialog.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import objects.AttrSlider;

import org.renvimex.datamodule.ComponentTitledBorder;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * A JDialog despite its name. The generated widget fields hold the on-screen state, and attrSlider
 * is the working model. The constructor moves data from the model into the widgets, and
 * applySettings moves it from the widgets back into the model.
 */
public class AnimSliderMinmaxJPanel extends javax.swing.JDialog {

    /**
     * Supplies the two direction texts per axis and the captions of the checkboxes embedded in the
     * panel borders. The generated code fetches its own texts separately through NbBundle.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    /**
     * The animation object being edited. Its isComponent flag picks free-text entry or
     * tag-database handling in almost every step. Its attrSlider is replaced only at the end of
     * applySettings, and only when no tag check reported a conflict.
     */
    private final animObject obj;
    /**
     * Working model filled from obj.attrSlider in the constructor. moveSecondTypeToVertical
     * reshapes it, the min and max pickers write into it at once, and applySettings rewrites most
     * of its fields before assigning it to obj.
     */
    private final AttrSlider attrSlider;
    /**
     * Geometry bounds of the element selected in the editor. The stored lengths are fractions of
     * its width and height, so this must be set before any length is shown in a spinner or saved
     * from one.
     */
    private Rectangle2D aktElementBound = null;
    /**
     * The axis checkboxes are created in the constructor, not in initComponents, and sit inside
     * the panel borders through ComponentTitledBorder. Their selected state decides whether an
     * axis is saved at all.
     */
    private JCheckBox checkBoxHorizontal = null;
    private JCheckBox checkBoxVertical = null;
    /**
     * The update checkboxes start selected only when timeWriteMs or timeWriteMs2 is non-null. When
     * saving, they decide whether the update tag and interval are stored or set to null.
     */
    private JCheckBox checkBoxUpdateHorizontal = null;
    private JCheckBox checkBoxUpdateVertical = null;

    public AnimSliderMinmaxJPanel(java.awt.Frame parent, boolean modal, animObject obj) {
        super(parent, modal);

        // Every later step fills, hides or wires a generated widget, so nothing may touch a widget
        // before this call has created it.
        initComponents();

        this.obj = obj;
        // All edits go into this model. obj only receives it in applySettings, so Cancel or
        // closing the window leaves obj.attrSlider unreassigned.
        this.attrSlider = new AttrSlider(obj.attrSlider);

        // Follows the editor's current handle to the SVG frame's selected element. The whole chain
        // expects an editor with an open handle while the dialog is built.
        final Element elem = org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        // Only the width and height of these bounds are used, to turn stored length fractions into
        // spinner values and back.
        aktElementBound = org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getNodeGeometryBounds(elem);

        // The generated model lists four direction names. Each axis combo is cut down to its own
        // two bundle texts, so both use indices 0 and 1, and applySettings adds 2 to the vertical
        // index when saving it.
        jComboBoxTypeHorizontal.removeAllItems();
        jComboBoxTypeHorizontal.addItem(bundle.getString("item_lr"));
        jComboBoxTypeHorizontal.addItem(bundle.getString("item_rl"));

        jComboBoxTypeVertical.removeAllItems();
        jComboBoxTypeVertical.addItem(bundle.getString("item_tb"));
        jComboBoxTypeVertical.addItem(bundle.getString("item_bt"));

        // only in no component
        if (obj.isComponent) {
            // Components take the release callback as free text. Ordinary objects choose one from
            // the functions found in the current screen's script file, so the other widget is
            // hidden.
            jComboBoxReleaseCallback.setVisible(false);
            jTextFieldReleaseCallback.setVisible(true);
        } else {
            jComboBoxReleaseCallback.setVisible(true);
            jTextFieldReleaseCallback.setVisible(false);

            // Drops the four placeholder items from initComponents, so a project without a script
            // leaves the combo empty.
            jComboBoxReleaseCallback.removeAllItems();
            if (obj.projekt != null) {
                // The script path is the project folder, a separator, the current screen name and
                // the .svg.js suffix. A screen named main gives <project>/main.svg.js.
                final ProjectData.obrazovka akt = CheckTagGui.aktSpojeni();
                String pathFile = obj.projekt.getPathProj() + File.separator + akt.name + ".svg.js";
                String text = new Utility().getFileText(pathFile);

                // setScriptFunction fills the combo from the script text and sets three flags. If
                // any flag is false, checkInitPeriodicDestroy produces a new text that is written
                // back to the same file and parsed again, so the combo matches what is now on
                // disk.
                final FindScriptFunctions findScriptFunctions = new FindScriptFunctions();
                findScriptFunctions.setScriptFunction(jComboBoxReleaseCallback, text);
                if (!findScriptFunctions.isFunctionInit || !findScriptFunctions.isFunctionPeriodic || !findScriptFunctions.isFunctionDestroy) {
                    String textAdd = findScriptFunctions.checkInitPeriodicDestroy(text);
                    new Utility().setFileText(pathFile, textAdd);
                    findScriptFunctions.setScriptFunction(jComboBoxReleaseCallback, textAdd);
                }
            }

            try {
                // JComboBox rejects index 0 with an IllegalArgumentException when it has no items,
                // for example when obj.projekt is null. The failure is ignored and the combo stays
                // without a selection.
                jComboBoxReleaseCallback.setSelectedIndex(0);
            } catch (Exception e) {
            }
        }

        // The listener only toggles the nested update panel. Whether this checkbox itself is
        // enabled is decided by the horizontal axis checkbox further down.
        checkBoxUpdateHorizontal = new JCheckBox(bundle.getString("Update"), false);
        checkBoxUpdateHorizontal.setFocusPainted(false);
        checkBoxUpdateHorizontal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                setPanelEnabledRecursive(jPanelUpdateHorizontal, checkBoxUpdateHorizontal.isSelected());
            }
        });
        // Replaces the generated titled border, so the checkbox becomes the panel's title and
        // toggles its contents.
        jPanelUpdateHorizontal.setBorder(new ComponentTitledBorder(checkBoxUpdateHorizontal, jPanelUpdateHorizontal, BorderFactory.createEtchedBorder()));

        // Same arrangement as the horizontal update box, for the nested update panel of the
        // vertical axis.
        checkBoxUpdateVertical = new JCheckBox(bundle.getString("Update"), false);
        checkBoxUpdateVertical.setFocusPainted(false);
        checkBoxUpdateVertical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                setPanelEnabledRecursive(jPanelUpdateVertical, checkBoxUpdateVertical.isSelected());
            }
        });
        jPanelUpdateVertical.setBorder(new ComponentTitledBorder(checkBoxUpdateVertical, jPanelUpdateVertical, BorderFactory.createEtchedBorder()));

        // This must run before checkBoxHorizontal is created, because that checkbox starts
        // selected from attrSlider.type, which this call empties for a vertical-only slider. It
        // must also precede the vertical reads below so they see the moved values.
        moveSecondTypeToVertical();

        // Only one decimal-places widget per axis is visible: a number spinner for ordinary
        // objects and a free text field for components. The spinner is reset to 0 so that an
        // absent or unparsable value shows 0.
        jFieldDPHorizontal.setVisible(!this.obj.isComponent);
        jFieldDPComponentHorizontal.setVisible(this.obj.isComponent);
        jFieldDPHorizontal.setValue(0);

        // formulaAssemble turns the stored tag into display text. For ordinary objects,
        // getTagAliasForShow then combines it with the saved alias, while components show the
        // assembled text alone.
        String tag = svglib.formulaAssemble(this.obj.projekt, this.attrSlider.tag);
        if (!this.obj.isComponent) {
            tag = data.getTagAliasForShow(tag, this.attrSlider.alias);
        }
        jTextFieldTagHorizontal.setText(tag);

        // The horizontal update tag is prepared the same way, alias included only for ordinary
        // objects, even when the update feature is off.
        String tagUpdate = svglib.formulaAssemble(this.obj.projekt, this.attrSlider.tagUpdate);
        if (!this.obj.isComponent) {
            tagUpdate = data.getTagAliasForShow(tagUpdate, this.attrSlider.aliasUpdate);
        }
        jTextFieldTagUpdateHorizontal.setText(tagUpdate);

        // A non-null timeWriteMs alone marks the update as enabled. Its text is parsed as an
        // Integer, and a non-numeric value leaves the spinner at 500 while the checkbox stays
        // selected.
        if (this.attrSlider.timeWriteMs != null) {
            checkBoxUpdateHorizontal.setSelected(true);
            setPanelEnabledRecursive(jPanelUpdateHorizontal, true);
            try {
                jSpinnerUpdateHorizontal.setValue(Integer.valueOf(this.attrSlider.timeWriteMs));
            } catch (Exception e) {
            }
        }

        try {
            // type is "0" or "1" at this point. An empty type, left by moveSecondTypeToVertical or
            // by a slider without a horizontal axis, fails to parse and keeps the first direction
            // selected.
            jComboBoxTypeHorizontal.setSelectedIndex(Integer.valueOf(this.attrSlider.type));
        } catch (Exception e) {
        }

        // length is a fraction of the element width. A missing, unparsable or non-positive value
        // falls back to 1.0, the full width. With length "0.5" and a width of 400 the spinner
        // shows 200, and applySettings turns 200 back into "0.5".
        Double len;
        try {
            len = new Utility().string2Double(this.attrSlider.length);
        } catch (Exception e) {
            len = 1.;
        }
        if (len <= 0) {
            len = 1.;
        }
        len *= aktElementBound.getWidth();
        // If setValue throws, the failure is ignored and the spinner keeps its initial value of
        // 200.
        try {
            jSpinnerLengthHorizontal.setValue(len);
        } catch (Exception e) {
        }

        // Non-numeric min and max on ordinary objects are tag references, shown with their
        // aliases. Numbers, and every value of a component, are shown as stored. A
        // NumberFormatException from the decimal-places parse only skips that last step, since min
        // and max are already set.
        try {

            if (!data.isNumber(this.attrSlider.min) && !this.obj.isComponent) {
                jFieldMinComponentHorizontal.setText(data.getTagAliasForShow(this.attrSlider.min, this.attrSlider.aliasMin));
            } else {
                jFieldMinComponentHorizontal.setText(this.attrSlider.min);
            }

            if (!data.isNumber(this.attrSlider.max) && !this.obj.isComponent) {
                jFieldMaxComponentHorizontal.setText(data.getTagAliasForShow(this.attrSlider.max, this.attrSlider.aliasMax));
            } else {
                jFieldMaxComponentHorizontal.setText(this.attrSlider.max);
            }

            if (this.obj.isComponent) {
                jFieldDPComponentHorizontal.setText(attrSlider.decplaces);
            } else {
                // decplaces is parsed as a double and truncated to an int, so "2" and "2.0" both
                // show 2.
                jFieldDPHorizontal.setValue((new Utility().string2Double(attrSlider.decplaces)).intValue());
            }

        } catch (NumberFormatException e) {

        }

        // The vertical axis repeats the widget split and the reset to 0 that the horizontal axis
        // received.
        jFieldDPVertical.setVisible(!this.obj.isComponent);
        jFieldDPComponentVertical.setVisible(this.obj.isComponent);
        jFieldDPVertical.setValue(0);

        // tag2 may be null for a slider saved without a vertical axis. The tag field is then
        // emptied instead of passing null to formulaAssemble.
        String tag2 = "";
        if (this.attrSlider.tag2 != null) {
            tag2 = svglib.formulaAssemble(this.obj.projekt, this.attrSlider.tag2);
            if (!this.obj.isComponent) {
                tag2 = data.getTagAliasForShow(tag2, this.attrSlider.alias2);
            }
        }
        jTextFieldTagVertical.setText(tag2);

        // The vertical update tag is prepared like the horizontal one, with the alias applied only
        // for ordinary objects.
        String tagUpdate2 = svglib.formulaAssemble(this.obj.projekt, this.attrSlider.tagUpdate2);
        if (!this.obj.isComponent) {
            tagUpdate2 = data.getTagAliasForShow(tagUpdate2, this.attrSlider.aliasUpdate2);
        }
        jTextFieldTagUpdateVertical.setText(tagUpdate2);

        // A non-null timeWriteMs2 enables the vertical update panel, mirroring the horizontal
        // rule. A non-numeric interval leaves the spinner at 500.
        if (this.attrSlider.timeWriteMs2 != null) {
            checkBoxUpdateVertical.setSelected(true);
            setPanelEnabledRecursive(jPanelUpdateVertical, true);
            try {
                jSpinnerUpdateVertical.setValue(Integer.valueOf(this.attrSlider.timeWriteMs2));
            } catch (Exception e) {
            }

        }

        // type2 holds the direction within the vertical axis, 0 or 1 after
        // moveSecondTypeToVertical, or 2 or 3 as saved for a slider with both axes. Index 0 is
        // the default when it is absent.
        if (this.attrSlider.type2 != null) {
            try {
                int type2 = Integer.valueOf(this.attrSlider.type2);
                // Both a moved "1" and a saved "3" select index 1, the second vertical direction.
                jComboBoxTypeVertical.setSelectedIndex(type2 >= 2 ? type2 - 2 : type2);
            } catch (Exception e) {
            }
        } else {
            // Index 0 is also applied explicitly when no second type exists, so the vertical combo
            // never starts without a selection.
            jComboBoxTypeVertical.setSelectedIndex(0);
        }

        // length2 is a fraction of the element height and becomes 1.0 when absent, unparsable or
        // not positive. With length2 "0.25" on a 300-high element the spinner shows 75.
        Double len2;
        if (this.attrSlider.length2 != null) {
            try {
                len2 = new Utility().string2Double(this.attrSlider.length2);
            } catch (Exception e) {
                len2 = 1.;
            }
            if (len2 <= 0) {
                len2 = 1.;
            }
        } else {
            len2 = 1.;
        }
        len2 *= aktElementBound.getHeight();
        try {
            jSpinnerLengthVertical.setValue(len2);
        } catch (Exception e) {
        }

        // Each vertical value is optional because a slider without a vertical axis may leave it
        // null. A null value keeps the text or default the widget already had.
        try {

            if (this.attrSlider.min2 != null) {
                if (!data.isNumber(this.attrSlider.min2) && !this.obj.isComponent) {
                    jFieldMinComponentVertical.setText(data.getTagAliasForShow(this.attrSlider.min2, this.attrSlider.alias2Min));
                } else {
                    jFieldMinComponentVertical.setText(this.attrSlider.min2);
                }
            }

            if (this.attrSlider.max2 != null) {
                if (!data.isNumber(this.attrSlider.max2) && !this.obj.isComponent) {
                    jFieldMaxComponentVertical.setText(data.getTagAliasForShow(this.attrSlider.max2, this.attrSlider.alias2Max));
                } else {
                    jFieldMaxComponentVertical.setText(this.attrSlider.max2);
                }
            }

            if (this.obj.isComponent) {
                if (this.attrSlider.decplaces2 != null) {
                    jFieldDPComponentVertical.setText(attrSlider.decplaces2);
                }
            } else {
                if (this.attrSlider.decplaces2 != null) {
                    jFieldDPVertical.setValue((new Utility().string2Double(attrSlider.decplaces2)).intValue());
                }
            }

        } catch (NumberFormatException e) {

        }

        // A non-empty releaseCallback turns the feature on and enables both entry widgets, though
        // only the one matching isComponent is visible. For a non-editable combo, setSelectedItem
        // changes nothing if the stored name is not listed.
        if ((this.attrSlider.releaseCallback != null) && (!this.attrSlider.releaseCallback.isEmpty())) {
            jCheckBoxReleaseCallback.setSelected(true);
            jComboBoxReleaseCallback.setEnabled(true);
            jTextFieldReleaseCallback.setEnabled(true);
            if (this.obj.isComponent) {
                jTextFieldReleaseCallback.setText(this.attrSlider.releaseCallback);
            } else {
                jComboBoxReleaseCallback.setSelectedItem(this.attrSlider.releaseCallback);
            }
        } else {
            jCheckBoxReleaseCallback.setSelected(false);
            jComboBoxReleaseCallback.setEnabled(false);
            jTextFieldReleaseCallback.setEnabled(false);
        }

        // Starts selected when a horizontal type is stored. The listener first switches the axis
        // panel, which also reaches the nested update panel. It then enables the update checkbox
        // and recomputes the update panel from both checkboxes, so a cleared update box keeps its
        // panel disabled.
        checkBoxHorizontal = new JCheckBox(bundle.getString("Horizontal"), !attrSlider.type.isEmpty());
        checkBoxHorizontal.setFocusPainted(false);
        checkBoxHorizontal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                setPanelEnabledRecursive(jPanelHorizontal, checkBoxHorizontal.isSelected());
                checkBoxUpdateHorizontal.setEnabled(checkBoxHorizontal.isSelected());
                setPanelEnabledRecursive(jPanelUpdateHorizontal, checkBoxHorizontal.isSelected() && checkBoxUpdateHorizontal.isSelected());
            }
        });
        jPanelHorizontal.setBorder(new ComponentTitledBorder(checkBoxHorizontal, jPanelHorizontal, BorderFactory.createEtchedBorder()));

        // type2 can be null for sliders saved without a second axis, so it is null-checked before
        // isEmpty.
        checkBoxVertical = new JCheckBox(bundle.getString("Vertical"), (attrSlider.type2 != null) && !attrSlider.type2.isEmpty());
        checkBoxVertical.setFocusPainted(false);
        // Same three-step order as the horizontal listener, applied to the vertical panel and its
        // nested update panel.
        checkBoxVertical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                setPanelEnabledRecursive(jPanelVertical, checkBoxVertical.isSelected());
                checkBoxUpdateVertical.setEnabled(checkBoxVertical.isSelected());
                setPanelEnabledRecursive(jPanelUpdateVertical, checkBoxVertical.isSelected() && checkBoxUpdateVertical.isSelected());
            }
        });
        jPanelVertical.setBorder(new ComponentTitledBorder(checkBoxVertical, jPanelVertical, BorderFactory.createEtchedBorder()));

        // setSelected fires no action events, so the listener logic is repeated once here to set
        // the initial enabled states, in the same order and for the same reason.
        setPanelEnabledRecursive(jPanelHorizontal, checkBoxHorizontal.isSelected());
        checkBoxUpdateHorizontal.setEnabled(checkBoxHorizontal.isSelected());
        setPanelEnabledRecursive(jPanelUpdateHorizontal, checkBoxHorizontal.isSelected() && checkBoxUpdateHorizontal.isSelected());
        setPanelEnabledRecursive(jPanelVertical, checkBoxVertical.isSelected());
        checkBoxUpdateVertical.setEnabled(checkBoxVertical.isSelected());
        setPanelEnabledRecursive(jPanelUpdateVertical, checkBoxVertical.isSelected() && checkBoxUpdateVertical.isSelected());
        // Runs after the constructor has returned, so the dialog is positioned over the project
        // window once construction and pack are done. If that window is not found, the default
        // placement stays.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                final TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (tc != null) {
                    setLocationRelativeTo(tc.getRootPane());
                }
            }
        });

    }

    /**
     * A stored type of 2 or 3 means the primary fields describe a vertical axis only. All of them
     * are copied into the second-axis fields with type2 = type - 2, and type is emptied so the
     * horizontal box starts unchecked. The primary fields keep their values, so the horizontal
     * widgets still show the same tag.
     */
    private void moveSecondTypeToVertical() {
        if (!attrSlider.type.isEmpty()) {
            // -1 stands for an unparsable type, which fails the >= 2 test and leaves the model
            // unchanged. Types "0" and "1" are left as they are too.
            int type = -1;
            try {
                type = Integer.valueOf(attrSlider.type);
            } catch (Exception e) {
            }

            if (type >= 2) {
                // Worked case: type "3" becomes type "" and type2 "1", which the constructor then
                // shows as the second vertical direction.
                attrSlider.type = "";
                attrSlider.tag2 = attrSlider.tag;
                attrSlider.alias2 = attrSlider.alias;
                attrSlider.plcName2 = attrSlider.plcName;
                attrSlider.type2 = String.valueOf(type - 2);
                attrSlider.length2 = attrSlider.length;
                attrSlider.min2 = attrSlider.min;
                attrSlider.max2 = attrSlider.max;
                attrSlider.decplaces2 = attrSlider.decplaces;
                attrSlider.tagUpdate2 = attrSlider.tagUpdate;
                attrSlider.aliasUpdate2 = attrSlider.aliasUpdate;
                attrSlider.plcNameUpdate2 = attrSlider.plcNameUpdate;
                attrSlider.timeWriteMs2 = attrSlider.timeWriteMs;
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every widget and wires each button to its handler. Two axis panels are laid out
        // side by side above the release-callback row and the button row. Texts, models and
        // borders set here are defaults, and the constructor replaces several of them.
        jLabel3 = new JLabel();
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jButtonSet = new org.renvimex.editor.buttons.CustomButton().Set();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();
        jPanelHorizontal = new JPanel();
        jComboBoxTypeHorizontal = new JComboBox<>();
        jLabel2 = new JLabel();
        jSpinnerLengthHorizontal = new JSpinner();
        jLabel1 = new JLabel();
        jTextFieldTagHorizontal = new JTextField();
        jLabel9 = new JLabel();
        jButtonTagHorizontal = new JButton();
        jPanelUpdateHorizontal = new JPanel();
        jLabelUpdate = new JLabel();
        jSpinnerUpdateHorizontal = new JSpinner();
        jLabel11 = new JLabel();
        jTextFieldTagUpdateHorizontal = new JTextField();
        jButtonTagUpdateHorizontal = new JButton();
        jLabel6 = new JLabel();
        jFieldMinComponentHorizontal = new JTextField();
        jLabel7 = new JLabel();
        jFieldMaxComponentHorizontal = new JTextField();
        jLabel8 = new JLabel();
        jFieldDPHorizontal = new JSpinner();
        jFieldDPComponentHorizontal = new JTextField();
        jButtonMinHorizontal = new JButton();
        jButtonMaxHorizontal = new JButton();
        jPanelVertical = new JPanel();
        jLabel19 = new JLabel();
        jButtonTagVertical = new JButton();
        jTextFieldTagVertical = new JTextField();
        jSpinnerLengthVertical = new JSpinner();
        jLabel20 = new JLabel();
        jPanelUpdateVertical = new JPanel();
        jLabelUpdate1 = new JLabel();
        jSpinnerUpdateVertical = new JSpinner();
        jLabel18 = new JLabel();
        jTextFieldTagUpdateVertical = new JTextField();
        jButtonTagUpdateVertical = new JButton();
        jComboBoxTypeVertical = new JComboBox<>();
        jLabel21 = new JLabel();
        jLabel12 = new JLabel();
        jFieldMinComponentVertical = new JTextField();
        jLabel13 = new JLabel();
        jFieldMaxComponentVertical = new JTextField();
        jLabel17 = new JLabel();
        jFieldDPVertical = new JSpinner();
        jFieldDPComponentVertical = new JTextField();
        jButtonMinVertical = new JButton();
        jButtonMaxVertical = new JButton();
        jComboBoxReleaseCallback = new JComboBox<>();
        jCheckBoxReleaseCallback = new JCheckBox();
        jTextFieldReleaseCallback = new JTextField();

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel3, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel3.text")); // NOI18N

        // Closing the window disposes the dialog just like Cancel, so obj.attrSlider is not
        // reassigned.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.title")); // NOI18N
        // The minimum and preferred sizes are both fixed at 730 by 390, and pack uses the
        // preferred size.
        setMinimumSize(new java.awt.Dimension(730, 390));
        setPreferredSize(new java.awt.Dimension(730, 390));

        // Cancel only disposes the dialog. Edits made in attrSlider, including those from the min
        // and max pickers, never reach obj on this path.
        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonCancel, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // Set runs applySettings, which may leave the dialog open when a tag check reports a
        // conflict.
        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonSet, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        // The help button opens the help entry through openOnlineHelp and draws no focus ring.
        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // The constructor later replaces this titled border with a ComponentTitledBorder that
        // carries the horizontal checkbox.
        jPanelHorizontal.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jPanelHorizontal.border.title"))); // NOI18N
        jPanelHorizontal.setPreferredSize(new java.awt.Dimension(350, 264));

        // These four placeholder names are replaced in the constructor by two bundle texts, so
        // only indices 0 and 1 remain.
        jComboBoxTypeHorizontal.setModel(new DefaultComboBoxModel<>(new String[] { "LtoR", "RtoL", "TtoB", "BtoT" }));
        jComboBoxTypeHorizontal.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel2, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel2.text")); // NOI18N

        // Double-valued length spinner starting at 200, limited to 50 through 15360 in steps of
        // 50. The constructor overwrites the value with the stored fraction times the element
        // width.
        jSpinnerLengthHorizontal.setModel(new SpinnerNumberModel(200., 50., 15360., 50.));

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel1, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel1.text")); // NOI18N

        jTextFieldTagHorizontal.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jTextFieldTagHorizontal.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel9, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel9.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonTagHorizontal, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonTagHorizontal.text")); // NOI18N
        jButtonTagHorizontal.setFocusPainted(false);
        // Opens the tag picker for the main horizontal tag field.
        jButtonTagHorizontal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagHorizontalActionPerformed(evt);
            }
        });

        jPanelUpdateHorizontal.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jPanelUpdateHorizontal.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabelUpdate, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabelUpdate.text")); // NOI18N

        // Interval spinner whose value is saved into timeWriteMs: default 500, range 100 to 10000,
        // step 100. Its default is what remains when the stored interval cannot be parsed.
        jSpinnerUpdateHorizontal.setModel(new SpinnerNumberModel(500, 100, 10000, 100));

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel11, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel11.text")); // NOI18N

        jTextFieldTagUpdateHorizontal.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jTextFieldTagUpdateHorizontal.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonTagUpdateHorizontal, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonTagUpdateHorizontal.text")); // NOI18N
        jButtonTagUpdateHorizontal.setFocusPainted(false);
        jButtonTagUpdateHorizontal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagUpdateHorizontalActionPerformed(evt);
            }
        });

        // Two rows: the update tag with its 30-wide picker button, above the interval label and
        // spinner. This panel is nested in the horizontal axis panel, so switching that panel
        // recursively reaches these widgets too.
        GroupLayout jPanelUpdateHorizontalLayout = new GroupLayout(jPanelUpdateHorizontal);
        jPanelUpdateHorizontal.setLayout(jPanelUpdateHorizontalLayout);
        jPanelUpdateHorizontalLayout.setHorizontalGroup(
            jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUpdateHorizontalLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelUpdateHorizontalLayout.createSequentialGroup()
                        .addComponent(jLabel11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldTagUpdateHorizontal)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTagUpdateHorizontal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelUpdateHorizontalLayout.createSequentialGroup()
                        .addComponent(jLabelUpdate)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSpinnerUpdateHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(4, 4, 4))
        );
        jPanelUpdateHorizontalLayout.setVerticalGroup(
            jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUpdateHorizontalLayout.createSequentialGroup()
                .addGroup(jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11)
                    .addComponent(jTextFieldTagUpdateHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagUpdateHorizontal))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUpdate)
                    .addComponent(jSpinnerUpdateHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel6, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel6.text")); // NOI18N

        jFieldMinComponentHorizontal.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jFieldMinComponentHorizontal.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel7, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel7.text")); // NOI18N

        jFieldMaxComponentHorizontal.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jFieldMaxComponentHorizontal.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel8, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel8.text")); // NOI18N

        // Integer spinner for decimal places, from 0 upward with no upper bound. applySettings
        // reads it back by casting its value to Integer.
        jFieldDPHorizontal.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jFieldDPHorizontal.setEditor(new JSpinner.NumberEditor(jFieldDPHorizontal, ""));

        jFieldDPComponentHorizontal.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jFieldDPComponentHorizontal.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonMinHorizontal, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonMinHorizontal.text")); // NOI18N
        jButtonMinHorizontal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMinHorizontalActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonMaxHorizontal, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonMaxHorizontal.text")); // NOI18N
        jButtonMaxHorizontal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMaxHorizontalActionPerformed(evt);
            }
        });

        // Rows from the top: tag with picker, direction and length, the nested update panel, min
        // and max each with a picker button, and decimal places. The spinner and the component
        // text field for decimal places share one row because only one of them is visible.
        GroupLayout jPanelHorizontalLayout = new GroupLayout(jPanelHorizontal);
        jPanelHorizontal.setLayout(jPanelHorizontalLayout);
        jPanelHorizontalLayout.setHorizontalGroup(
            jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                        .addComponent(jFieldMinComponentHorizontal)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonMinHorizontal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                        .addComponent(jFieldMaxComponentHorizontal)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonMaxHorizontal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jFieldDPHorizontal, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFieldDPComponentHorizontal, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addGap(61, 61, 61))
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jPanelUpdateHorizontal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                        .addComponent(jComboBoxTypeHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSpinnerLengthHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                        .addComponent(jTextFieldTagHorizontal)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTagHorizontal, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanelHorizontalLayout.setVerticalGroup(
            jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTagHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jButtonTagHorizontal))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jComboBoxTypeHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerLengthHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelUpdateHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jFieldMinComponentHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMinHorizontal))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(jFieldMaxComponentHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMaxHorizontal))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jFieldDPHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldDPComponentHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The constructor replaces this titled border with a ComponentTitledBorder that carries
        // the vertical checkbox.
        jPanelVertical.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jPanelVertical.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel19, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel19.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonTagVertical, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonTagVertical.text")); // NOI18N
        jButtonTagVertical.setFocusPainted(false);
        jButtonTagVertical.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagVerticalActionPerformed(evt);
            }
        });

        jTextFieldTagVertical.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jTextFieldTagVertical.text")); // NOI18N

        // Same length model as the horizontal spinner. Its value is a multiple of the element
        // height instead of the width.
        jSpinnerLengthVertical.setModel(new SpinnerNumberModel(200., 50., 15360., 50.));

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel20, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel20.text")); // NOI18N

        jPanelUpdateVertical.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jPanelUpdateVertical.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabelUpdate1, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabelUpdate1.text")); // NOI18N

        // Vertical interval spinner saved into timeWriteMs2, with the same defaults as the
        // horizontal one.
        jSpinnerUpdateVertical.setModel(new SpinnerNumberModel(500, 100, 10000, 100));

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel18, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel18.text")); // NOI18N

        jTextFieldTagUpdateVertical.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jTextFieldTagUpdateVertical.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonTagUpdateVertical, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonTagUpdateVertical.text")); // NOI18N
        jButtonTagUpdateVertical.setFocusPainted(false);
        jButtonTagUpdateVertical.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagUpdateVerticalActionPerformed(evt);
            }
        });

        // Same two-row arrangement as the horizontal update panel, nested inside the vertical axis
        // panel.
        GroupLayout jPanelUpdateVerticalLayout = new GroupLayout(jPanelUpdateVertical);
        jPanelUpdateVertical.setLayout(jPanelUpdateVerticalLayout);
        jPanelUpdateVerticalLayout.setHorizontalGroup(
            jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUpdateVerticalLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelUpdateVerticalLayout.createSequentialGroup()
                        .addComponent(jLabel18)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldTagUpdateVertical)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTagUpdateVertical, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelUpdateVerticalLayout.createSequentialGroup()
                        .addComponent(jLabelUpdate1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSpinnerUpdateVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(4, 4, 4))
        );
        jPanelUpdateVerticalLayout.setVerticalGroup(
            jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUpdateVerticalLayout.createSequentialGroup()
                .addGroup(jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(jTextFieldTagUpdateVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagUpdateVertical))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUpdate1)
                    .addComponent(jSpinnerUpdateVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );

        // Replaced in the constructor by the two vertical direction texts. The selected index is
        // saved plus 2.
        jComboBoxTypeVertical.setModel(new DefaultComboBoxModel<>(new String[] { "LtoR", "RtoL", "TtoB", "BtoT" }));
        jComboBoxTypeVertical.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel21, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel21.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel12, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel12.text")); // NOI18N

        jFieldMinComponentVertical.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jFieldMinComponentVertical.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel13, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel13.text")); // NOI18N

        jFieldMaxComponentVertical.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jFieldMaxComponentVertical.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jLabel17, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jLabel17.text")); // NOI18N

        // Integer decimal-places spinner for ordinary objects, read back by an Integer cast just
        // like the horizontal one.
        jFieldDPVertical.setModel(new SpinnerNumberModel(0, 0, null, 1));
        jFieldDPVertical.setEditor(new JSpinner.NumberEditor(jFieldDPVertical, ""));

        jFieldDPComponentVertical.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jFieldDPComponentVertical.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonMinVertical, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonMinVertical.text")); // NOI18N
        jButtonMinVertical.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMinVerticalActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonMaxVertical, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jButtonMaxVertical.text")); // NOI18N
        jButtonMaxVertical.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMaxVerticalActionPerformed(evt);
            }
        });

        // Mirrors the horizontal panel: tag, direction and length, update panel, min, max and
        // decimal places. Here the min and max picker buttons are stacked in one trailing column.
        GroupLayout jPanelVerticalLayout = new GroupLayout(jPanelVertical);
        jPanelVertical.setLayout(jPanelVerticalLayout);
        jPanelVerticalLayout.setHorizontalGroup(
            jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelVerticalLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jPanelUpdateVertical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelVerticalLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel19)
                            .addComponent(jLabel20))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                                .addComponent(jComboBoxTypeVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel21)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSpinnerLengthVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                                .addComponent(jTextFieldTagVertical)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonTagVertical, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)))))
                .addGap(2, 2, 2))
            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelVerticalLayout.createSequentialGroup()
                        .addComponent(jLabel17)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldDPVertical, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jFieldDPComponentVertical, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                        .addGap(61, 61, 61))
                    .addGroup(jPanelVerticalLayout.createSequentialGroup()
                        .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel13)
                            .addComponent(jLabel12))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jFieldMaxComponentVertical)
                            .addComponent(jFieldMinComponentVertical))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonMaxVertical, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonMinVertical, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())))
        );
        jPanelVerticalLayout.setVerticalGroup(
            jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTagVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(jButtonTagVertical))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerLengthVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel21))
                    .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel20)
                        .addComponent(jComboBoxTypeVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelUpdateVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel12)
                    .addComponent(jFieldMinComponentVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMinVertical))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel13)
                    .addComponent(jFieldMaxComponentVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMaxVertical))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(jFieldDPVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldDPComponentVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Placeholder items. For ordinary objects the constructor replaces them with the script's
        // functions, and for components the combo is hidden.
        jComboBoxReleaseCallback.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxReleaseCallback.setEnabled(false);
        jComboBoxReleaseCallback.setFocusable(false);
        // A preferred width of 7 together with the 0 minimum and unbounded maximum in the row lets
        // the combo take whatever width the checkbox and text field leave free.
        jComboBoxReleaseCallback.setPreferredSize(new java.awt.Dimension(7, 20));

        org.openide.awt.Mnemonics.setLocalizedText(this.jCheckBoxReleaseCallback, org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jCheckBoxReleaseCallback.text")); // NOI18N
        jCheckBoxReleaseCallback.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxReleaseCallbackActionPerformed(evt);
            }
        });

        jTextFieldReleaseCallback.setText(org.openide.util.NbBundle.getMessage(AnimSliderMinmaxJPanel.class, "AnimSliderMinmaxJPanel.jTextFieldReleaseCallback.text")); // NOI18N

        // The axis panels sit side by side with linked widths, then the release-callback row, and
        // then Help on the left with Set and Cancel on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanelHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanelVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxReleaseCallback)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jComboBoxReleaseCallback, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldReleaseCallback)
                        .addGap(1, 1, 1)))
                .addContainerGap())
        );

        // Set and Cancel share one width, and the two axis panels share one width so the columns
        // line up.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonSet});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jPanelHorizontal, jPanelVertical});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanelHorizontal, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .addComponent(jPanelVertical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxReleaseCallback, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxReleaseCallback)
                    .addComponent(jTextFieldReleaseCallback, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet))
                    .addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING))
                .addGap(8, 8, 8))
        );

        // All three buttons share one height, so the 30-wide help button matches the text buttons.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog from the layout, bounded by the 730 by 390 preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets the enabled state of each direct child and descends only into children whose class is
     * exactly JPanel. JPanel subclasses are switched themselves but not their contents. The nested
     * update panels are plain JPanels, so switching an axis panel also switches its update
     * widgets, and callers reapply the update state afterwards.
     */
    private void setPanelEnabledRecursive(JPanel panel, boolean enable) {
        for (Component component : panel.getComponents()) {
            component.setEnabled(enable);
            if (component.getClass().equals(JPanel.class)) {
                setPanelEnabledRecursive((JPanel) component, enable);
            }

        }
    }

    private void jButtonTagHorizontalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagHorizontalActionPerformed
        pickTagHorizontal();
    }//GEN-LAST:event_jButtonTagHorizontalActionPerformed

    /**
     * Opens the modal tag picker bound to the update field. Once setVisible returns, the tag part
     * of the field text is extracted and the field is refilled with its alias form. attrSlider is
     * untouched here, because applySettings parses the field on Set.
     */
    private void pickUpdateTagHorizontal() {
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldTagUpdateHorizontal, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        String tag = new Utility().getTagFromTagAlias(jTextFieldTagUpdateHorizontal.getText());
        jTextFieldTagUpdateHorizontal.setText(new Utility().getAliasFromTag(obj.projekt, tag));
    }


    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        applySettings();
    }//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * Runs the horizontal axis first, then the vertical axis, then the release callback. For
     * ordinary objects each tag-like value goes through TagDatabaseDialog.showDialog, and the four
     * flags collect its results. If any flag is true at the end, obj is left unchanged and the
     * dialog stays open.
     */
    private void applySettings() {
        Boolean isTagUsed = false;
        Boolean isTagUsedUpdateHorizontal = false;
        Boolean isTagUsedVertical = false;
        Boolean isTagUsedUpdateVertical = false;

        // Both types are cleared first and set again only for an axis that is checked and has a
        // non-empty resolved tag. An unchecked or tagless axis is therefore saved with an empty
        // type, which the constructor reads as that axis being off.
        attrSlider.type = "";
        attrSlider.type2 = "";

        String tag;
        String correctedTag;

        // Connection of the current screen. It stays empty when no screen is active, and that
        // empty name is still passed to addConn2Tag.
        String connName = "";
        final ProjectData.obrazovka akt = CheckTagGui.aktSpojeni();
        if (akt != null) {
            connName = akt.connection;
        }

        if (checkBoxHorizontal.isSelected()) {
            // A checked axis has its text parsed as a formula and trimmed. An unchecked axis gets
            // an empty tag, and every alias field is cleared, including the vertical min and max
            // aliases and both update aliases.
            CheckTagGui.FormulaParseRes formulaParseRes = CheckTagGui.formulaParse(obj.projekt, jTextFieldTagHorizontal.getText(), bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
            tag = formulaParseRes.text.trim();
        } else {
            tag = "";
            attrSlider.alias = "";
            attrSlider.aliasMin = "";
            attrSlider.aliasMax = "";
            attrSlider.alias2Min = "";
            attrSlider.alias2Max = "";
            attrSlider.aliasUpdate = "";
            attrSlider.aliasUpdate2 = "";
        }
        if (!tag.isEmpty()) {
            // Only non-empty tags are combined with the connection name. An empty tag stays empty,
            // which later keeps type empty.
            correctedTag = data.addConn2Tag(tag, connName);
        } else {
            correctedTag = tag;
        }

        if (obj.isComponent) {
            // Components store the resolved text directly, with no database step and no alias
            // change.
            attrSlider.tag = correctedTag;
        } else {

            if (!correctedTag.isEmpty()) {
                // A true result blocks saving. On false the tag becomes tagModifiedConn, and
                // changeReference swaps the old attrSlider.tag for it under tagDbPrefix plus the
                // view and the object id. applySettings then takes the stored tag and alias from
                // applyTagSets, and if either step throws, the previous values stay.
                isTagUsed = TagDatabaseDialog.showDialog(obj.projekt, correctedTag);
                if (!isTagUsed) {
                    correctedTag = TagDatabaseDialog.tagModifiedConn;
                    //Change name for callbacks
                    try {
                        obj.projekt.getData().db.changeReference(attrSlider.tag, correctedTag, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                    } catch (Exception e) {
                    }
                    //Change alias
                    try {
                        String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, correctedTag);
                        attrSlider.tag = aliases[0];
                        attrSlider.alias = aliases[1];
                    } catch (Exception e) {
                    }
                }
            }

        }

////////////////////////////////////////////////////////////////////////////////
        if (!isTagUsed) {
            if ((checkBoxHorizontal.isSelected()) && (!correctedTag.isEmpty())) {
                // Horizontal directions are stored as the plain combo index, "0" or "1". An axis
                // without a tag keeps the empty type set above.
                attrSlider.type = Integer.valueOf(jComboBoxTypeHorizontal.getSelectedIndex()).toString();
            }

            // Converts the spinner back to a fraction of the element width. 300 on a 400-wide
            // element stores "0.75".
            Double len = (Double) jSpinnerLengthHorizontal.getValue();
            len /= aktElementBound.getWidth();
            attrSlider.length = len.toString();

            // Components keep min as typed. For ordinary objects a number is stored as is, and
            // anything else is treated as a tag reference. That reference goes through the same
            // connection, database, reference and alias steps as the main tag, with the result
            // assigned to isTagUsed.
            String min = jFieldMinComponentHorizontal.getText();
            if (obj.isComponent) {
                attrSlider.min = min;
            } else {
                if (!data.isNumber(min)) {
                    if (!min.isEmpty()) {
                        min = data.addConn2Tag(min, connName);
                    }
                    isTagUsed = TagDatabaseDialog.showDialog(obj.projekt, min);

                    if (!isTagUsed) {
                        min = TagDatabaseDialog.tagModifiedConn;
                        //Change name for callbacks
                        try {
                            obj.projekt.getData().db.changeReference(attrSlider.min, min, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                        } catch (Exception e) {
                        }
                        //Change alias
                        try {
                            String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, min);
                            attrSlider.min = aliases[0];
                            attrSlider.aliasMin = aliases[1];
                        } catch (Exception e) {
                        }
                    }
                } else {
                    attrSlider.min = min;
                }
            }

            // The max check ORs its result into isTagUsed, so a true from min stays true even when
            // max passes. In that case the rename and alias steps for max are skipped.
            String max = jFieldMaxComponentHorizontal.getText();
            if (obj.isComponent) {
                attrSlider.max = max;
            } else {
                if (!data.isNumber(max)) {
                    if (!max.isEmpty()) {
                        max = data.addConn2Tag(max, connName);
                    }
                    isTagUsed |= TagDatabaseDialog.showDialog(obj.projekt, max);

                    if (!isTagUsed) {
                        max = TagDatabaseDialog.tagModifiedConn;
                        //Change name for callbacks
                        try {
                            obj.projekt.getData().db.changeReference(attrSlider.max, max, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                        } catch (Exception e) {
                        }
                        //Change alias
                        try {
                            String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, max);
                            attrSlider.max = aliases[0];
                            attrSlider.aliasMax = aliases[1];
                        } catch (Exception e) {
                        }
                    }
                } else {
                    attrSlider.max = max;
                }
            }

            if (obj.isComponent) {
                // Components keep the decimal-places text as typed. Ordinary objects store the
                // spinner integer as a string, so 2 becomes "2", and a failed read is logged and
                // stores "0".
                try {
                    attrSlider.decplaces = jFieldDPComponentHorizontal.getText();
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            } else {
                int dp = 0;
                try {
                    dp = (Integer) jFieldDPHorizontal.getValue();
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                attrSlider.decplaces = "" + dp;
            }

            if (obj.isComponent) {
                // With both the axis and its update box checked, the update tag and interval are
                // stored as typed and plcNameUpdate becomes an empty string. Otherwise all four
                // update fields become null, which the constructor reads as the update box being
                // off.
                if ((checkBoxHorizontal.isSelected()) && (checkBoxUpdateHorizontal.isSelected())) {
                    attrSlider.tagUpdate = jTextFieldTagUpdateHorizontal.getText();
                    attrSlider.aliasUpdate = null;
                    attrSlider.plcNameUpdate = "";
                    attrSlider.timeWriteMs = jSpinnerUpdateHorizontal.getValue().toString();
                } else {
                    attrSlider.tagUpdate = null;
                    attrSlider.aliasUpdate = null;
                    attrSlider.plcNameUpdate = null;
                    attrSlider.timeWriteMs = null;
                }
            } else {
                if ((checkBoxHorizontal.isSelected()) && (checkBoxUpdateHorizontal.isSelected())) {
                    // Ordinary objects parse the update text as a formula. A disabled update
                    // empties the tag and nulls its alias before the fields are cleared below.
                    CheckTagGui.FormulaParseRes formulaParseRes = CheckTagGui.formulaParse(obj.projekt, jTextFieldTagUpdateHorizontal.getText(), bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
                    tag = formulaParseRes.text.trim();
                } else {
                    tag = "";
                    attrSlider.aliasUpdate = null;
                }
                if (!tag.isEmpty()) {
                    correctedTag = data.addConn2Tag(tag, connName);
                } else {
                    correctedTag = tag;
                }
                // The database step runs only for an enabled update with a non-empty tag, and its
                // result goes into its own flag. An enabled update with an empty tag still stores
                // the interval, for example "500".
                if ((checkBoxHorizontal.isSelected()) && (checkBoxUpdateHorizontal.isSelected())) {
                    if (!correctedTag.isEmpty()) {
                        isTagUsedUpdateHorizontal = TagDatabaseDialog.showDialog(obj.projekt, correctedTag);
                        if (!isTagUsedUpdateHorizontal) {
                            correctedTag = TagDatabaseDialog.tagModifiedConn;
                            //Change name for callbacks
                            try {
                                obj.projekt.getData().db.changeReference(attrSlider.tagUpdate, correctedTag, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                            } catch (Exception e) {
                            }
                            //Change alias
                            try {
                                String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, correctedTag);
                                attrSlider.tagUpdate = aliases[0];
                                attrSlider.aliasUpdate = aliases[1];
                            } catch (Exception e) {
                            }
                        }
                    }
                    attrSlider.plcNameUpdate = "";
                    attrSlider.timeWriteMs = jSpinnerUpdateHorizontal.getValue().toString();

                } else {
                    attrSlider.tagUpdate = null;
                    attrSlider.aliasUpdate = null;
                    attrSlider.plcNameUpdate = null;
                    attrSlider.timeWriteMs = null;
                }
            }
        }
////////////////////////////////////////////////////////////////////////////////

        if (checkBoxVertical.isSelected()) {
            // The vertical tag is parsed and trimmed like the horizontal one. Unchecking the axis
            // empties the tag and alias2 only, because the other aliases were handled in the
            // horizontal part.
            CheckTagGui.FormulaParseRes formulaParseRes = CheckTagGui.formulaParse(obj.projekt, jTextFieldTagVertical.getText(), bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
            tag = formulaParseRes.text.trim();
        } else {
            tag = "";
            attrSlider.alias2 = "";
        }
        if (!checkBoxVertical.isSelected()) {
            tag = "";
        }
        // As with the horizontal tag, only a non-empty vertical tag gets the connection name.
        if (!tag.isEmpty()) {
            correctedTag = data.addConn2Tag(tag, connName);
        } else {
            correctedTag = tag;
        }

        if (obj.isComponent) {
            // Components store the vertical text directly. For ordinary objects, showDialog sets
            // isTagUsedVertical, and on false the reference and alias steps update tag2 and
            // alias2.
            attrSlider.tag2 = correctedTag;
        } else {

            if (!correctedTag.isEmpty()) {
                isTagUsedVertical = TagDatabaseDialog.showDialog(obj.projekt, correctedTag);
                if (!isTagUsedVertical) {
                    correctedTag = TagDatabaseDialog.tagModifiedConn;
                    //Change name for callbacks
                    try {
                        obj.projekt.getData().db.changeReference(attrSlider.tag2, correctedTag, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                    } catch (Exception e) {
                    }
                    //Change alias
                    try {
                        String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, correctedTag);
                        attrSlider.tag2 = aliases[0];
                        attrSlider.alias2 = aliases[1];
                    } catch (Exception e) {
                    }
                }
            }

        }

////////////////////////////////////////////////////////////////////////////////
        if (!isTagUsedVertical) {
            if ((checkBoxVertical.isSelected()) && (!correctedTag.isEmpty())) {
                // Vertical directions are stored offset by 2: index 0 gives "2" and index 1 gives
                // "3". These are the values that moveSecondTypeToVertical and the fold at the end
                // of this method recognize.
                attrSlider.type2 = Integer.valueOf(jComboBoxTypeVertical.getSelectedIndex() + 2).toString();
            }

            // Converts the vertical spinner to a fraction of the element height. 150 on a 300-high
            // element stores "0.5".
            Double len = (Double) jSpinnerLengthVertical.getValue();
            len /= aktElementBound.getHeight();
            attrSlider.length2 = len.toString();

            // The vertical min and max ORs its result into isTagUsed, the flag used for the
            // horizontal values, not isTagUsedVertical. A true from any earlier value therefore
            // skips the rename and alias steps here and blocks saving.
            String min = jFieldMinComponentVertical.getText();
            if (obj.isComponent) {
                attrSlider.min2 = min;
            } else {
                if (!data.isNumber(min)) {
                    if (!min.isEmpty()) {
                        min = data.addConn2Tag(min, connName);
                    }
                    isTagUsed |= TagDatabaseDialog.showDialog(obj.projekt, min);

                    if (!isTagUsed) {
                        min = TagDatabaseDialog.tagModifiedConn;
                        //Change name for callbacks
                        try {
                            obj.projekt.getData().db.changeReference(attrSlider.min2, min, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                        } catch (Exception e) {
                        }
                        //Change alias
                        try {
                            String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, min);
                            attrSlider.min2 = aliases[0];
                            attrSlider.alias2Min = aliases[1];
                        } catch (Exception e) {
                        }
                    }
                } else {
                    attrSlider.min2 = min;
                }
            }

            String max = jFieldMaxComponentVertical.getText();
            if (obj.isComponent) {
                attrSlider.max2 = max;
            } else {
                if (!data.isNumber(max)) {
                    if (!max.isEmpty()) {
                        max = data.addConn2Tag(max, connName);
                    }
                    isTagUsed |= TagDatabaseDialog.showDialog(obj.projekt, max);

                    if (!isTagUsed) {
                        max = TagDatabaseDialog.tagModifiedConn;
                        //Change name for callbacks
                        try {
                            obj.projekt.getData().db.changeReference(attrSlider.max2, max, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                        } catch (Exception e) {
                        }
                        //Change alias
                        try {
                            String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, max);
                            attrSlider.max2 = aliases[0];
                            attrSlider.alias2Max = aliases[1];
                        } catch (Exception e) {
                        }
                    }
                } else {
                    attrSlider.max2 = max;
                }
            }

            if (obj.isComponent) {
                // Decimal places for the vertical axis follow the horizontal rule: text for
                // components, and the spinner integer as a string for ordinary objects.
                try {
                    attrSlider.decplaces2 = jFieldDPComponentVertical.getText();
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            } else {
                int dp = 0;
                try {
                    dp = (Integer) jFieldDPVertical.getValue();
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                attrSlider.decplaces2 = "" + dp;
            }

            if (obj.isComponent) {
                // Same rule as the horizontal update: the values are stored as typed when both
                // checkboxes are selected, and all four become null otherwise.
                if ((checkBoxVertical.isSelected()) && (checkBoxUpdateVertical.isSelected())) {
                    attrSlider.tagUpdate2 = jTextFieldTagUpdateVertical.getText();
                    attrSlider.aliasUpdate2 = null;
                    attrSlider.plcNameUpdate2 = "";
                    attrSlider.timeWriteMs2 = jSpinnerUpdateVertical.getValue().toString();
                } else {
                    attrSlider.tagUpdate2 = null;
                    attrSlider.aliasUpdate2 = null;
                    attrSlider.plcNameUpdate2 = null;
                    attrSlider.timeWriteMs2 = null;
                }
            } else {
                if ((checkBoxVertical.isSelected()) && (checkBoxUpdateVertical.isSelected())) {
                    // The vertical update tag goes through the same parse, connection and database
                    // steps, and its result is recorded in isTagUsedUpdateVertical.
                    CheckTagGui.FormulaParseRes formulaParseRes = CheckTagGui.formulaParse(obj.projekt, jTextFieldTagUpdateVertical.getText(), bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
                    tag = formulaParseRes.text.trim();
                } else {
                    tag = "";
                    attrSlider.aliasUpdate2 = "";
                }
                if (!tag.isEmpty()) {
                    correctedTag = data.addConn2Tag(tag, connName);
                } else {
                    correctedTag = tag;
                }
                if ((checkBoxVertical.isSelected()) && (checkBoxUpdateVertical.isSelected())) {
                    if (!correctedTag.isEmpty()) {
                        isTagUsedUpdateVertical = TagDatabaseDialog.showDialog(obj.projekt, correctedTag);
                        if (!isTagUsedUpdateVertical) {
                            correctedTag = TagDatabaseDialog.tagModifiedConn;
                            //Change name for callbacks
                            try {
                                obj.projekt.getData().db.changeReference(attrSlider.tagUpdate2, correctedTag, obj.tagDbPrefix + org.renvimex.hmi.svgeditor.Editor.getEditor().getView(), obj.getId());
                            } catch (Exception e) {
                            }
                            //Change alias
                            try {
                                String[] aliases = TagDatabaseDialog.applyTagSets(obj.projekt, correctedTag);
                                attrSlider.tagUpdate2 = aliases[0];
                                attrSlider.aliasUpdate2 = aliases[1];
                            } catch (Exception e) {
                            }
                        }
                    }
                    attrSlider.plcNameUpdate2 = "";
                    attrSlider.timeWriteMs2 = jSpinnerUpdateVertical.getValue().toString();

                } else {
                    attrSlider.tagUpdate2 = null;
                    attrSlider.aliasUpdate2 = null;
                    attrSlider.plcNameUpdate2 = null;
                    attrSlider.timeWriteMs2 = null;
                }
            }
        }
////////////////////////////////////////////////////////////////////////////////

        if (jCheckBoxReleaseCallback.isSelected()) {
            // The callback comes from the widget that is visible for this kind of object. An
            // unchecked box stores null, which the constructor treats as off.
            if (obj.isComponent) {
                attrSlider.releaseCallback = jTextFieldReleaseCallback.getText();
            } else {
                attrSlider.releaseCallback = (String) jComboBoxReleaseCallback.getSelectedItem();
            }
        } else {
            attrSlider.releaseCallback = null;
        }

        // Saving happens only when no showDialog call returned true. Otherwise the model keeps its
        // partial changes and the dialog stays open.
        if (!(isTagUsed || isTagUsedUpdateHorizontal || isTagUsedVertical || isTagUsedUpdateVertical)) {
            // A slider with only a vertical axis is stored in the primary fields, the reverse of
            // moveSecondTypeToVertical. For example, type "" with type2 "3" becomes type "3" with
            // type2 "". The second-axis fields keep their values. On the next opening it is moved
            // back with type2 "1".
            if (attrSlider.type.isEmpty() && !attrSlider.type2.isEmpty()) {
                int type = -1;
                try {
                    type = Integer.valueOf(attrSlider.type2);
                } catch (Exception e) {
                }
                if (type >= 2) {
                    attrSlider.tag = attrSlider.tag2;
                    attrSlider.alias = attrSlider.alias2;
                    attrSlider.plcName = attrSlider.plcName2;
                    attrSlider.type = attrSlider.type2;
                    attrSlider.type2 = "";
                    attrSlider.length = attrSlider.length2;
                    attrSlider.min = attrSlider.min2;
                    attrSlider.max = attrSlider.max2;
                    attrSlider.decplaces = attrSlider.decplaces2;
                    attrSlider.tagUpdate = attrSlider.tagUpdate2;
                    attrSlider.aliasUpdate = attrSlider.aliasUpdate2;
                    attrSlider.plcNameUpdate = attrSlider.plcNameUpdate2;
                    attrSlider.timeWriteMs = attrSlider.timeWriteMs2;
                }
            }

            // This runs after the fold so that the model stored on obj, and written by saveToSVG,
            // is the folded form. Disposal comes last, once the save has been triggered.
            obj.attrSlider = attrSlider;
            obj.saveToSVG();
            dispose();
        }
    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Disposes without touching obj.
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Opens the help entry for this dialog, using the fixed key passed to openHelp.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("25");
    }

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jButtonTagUpdateHorizontalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagUpdateHorizontalActionPerformed
        pickUpdateTagHorizontal();
    }//GEN-LAST:event_jButtonTagUpdateHorizontalActionPerformed

    private void jButtonTagUpdateVerticalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagUpdateVerticalActionPerformed
        pickUpdateTagVertical();
    }//GEN-LAST:event_jButtonTagUpdateVerticalActionPerformed

    private void jButtonTagVerticalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagVerticalActionPerformed
        pickTagVertical();
    }//GEN-LAST:event_jButtonTagVerticalActionPerformed

    private void jCheckBoxReleaseCallbackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxReleaseCallbackActionPerformed
        // Runs on each click of the release-callback checkbox and keeps both entry widgets in step
        // with it.
        toggleReleaseCallback();
    }//GEN-LAST:event_jCheckBoxReleaseCallbackActionPerformed

    private void jButtonMinHorizontalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMinHorizontalActionPerformed
        // The min and max buttons delegate to pickers that also write the picked value into
        // attrSlider.
        pickMinHorizontal();
    }//GEN-LAST:event_jButtonMinHorizontalActionPerformed

    private void jButtonMaxHorizontalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMaxHorizontalActionPerformed
        pickMaxHorizontal();
    }//GEN-LAST:event_jButtonMaxHorizontalActionPerformed

    private void jButtonMinVerticalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMinVerticalActionPerformed
        pickMinVertical();
    }//GEN-LAST:event_jButtonMinVerticalActionPerformed

    private void jButtonMaxVerticalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMaxVerticalActionPerformed
        pickMaxVertical();
    }//GEN-LAST:event_jButtonMaxVerticalActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCancel;
    private JButton jButtonMaxHorizontal;
    private JButton jButtonMaxVertical;
    private JButton jButtonMinHorizontal;
    private JButton jButtonMinVertical;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    private JButton jButtonTagHorizontal;
    private JButton jButtonTagUpdateHorizontal;
    private JButton jButtonTagUpdateVertical;
    private JButton jButtonTagVertical;
    private JCheckBox jCheckBoxReleaseCallback;
    /**
     * Lists the function names from the screen script for ordinary objects. It is hidden for
     * components, where jTextFieldReleaseCallback takes its place.
     */
    private JComboBox<String> jComboBoxReleaseCallback;
    private JComboBox<String> jComboBoxTypeHorizontal;
    private JComboBox<String> jComboBoxTypeVertical;
    /**
     * For each axis, the constructor shows only one decimal-places widget: the text field for
     * components or the spinner for ordinary objects.
     */
    private JTextField jFieldDPComponentHorizontal;
    private JTextField jFieldDPComponentVertical;
    private JSpinner jFieldDPHorizontal;
    private JSpinner jFieldDPVertical;
    /**
     * For components these fields hold numbers or free text. For ordinary objects, non-numeric
     * text is treated as a tag reference when saving.
     */
    private JTextField jFieldMaxComponentHorizontal;
    private JTextField jFieldMaxComponentVertical;
    private JTextField jFieldMinComponentHorizontal;
    private JTextField jFieldMinComponentVertical;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelUpdate;
    private JLabel jLabelUpdate1;
    private JPanel jPanelHorizontal;
    private JPanel jPanelUpdateHorizontal;
    private JPanel jPanelUpdateVertical;
    private JPanel jPanelVertical;
    /**
     * The length spinners hold absolute values. attrSlider stores them divided by the element
     * width or height.
     */
    private JSpinner jSpinnerLengthHorizontal;
    private JSpinner jSpinnerLengthVertical;
    private JSpinner jSpinnerUpdateHorizontal;
    private JSpinner jSpinnerUpdateVertical;
    private JTextField jTextFieldReleaseCallback;
    private JTextField jTextFieldTagHorizontal;
    private JTextField jTextFieldTagUpdateHorizontal;
    private JTextField jTextFieldTagUpdateVertical;
    private JTextField jTextFieldTagVertical;
    // End of variables declaration//GEN-END:variables

    private void pickTagHorizontal() {
        // Opens the modal tag picker bound to the main horizontal tag field. Once it closes, the
        // field text is reduced to its tag and shown again in alias form, while attrSlider stays
        // unchanged until Set.
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldTagHorizontal, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        String tag = new Utility().getTagFromTagAlias(jTextFieldTagHorizontal.getText());
        jTextFieldTagHorizontal.setText(new Utility().getAliasFromTag(obj.projekt, tag));
    }

    private void pickUpdateTagVertical() {
        // Same picker flow for the vertical update tag field.
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldTagUpdateVertical, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        String tag = new Utility().getTagFromTagAlias(jTextFieldTagUpdateVertical.getText());
        jTextFieldTagUpdateVertical.setText(new Utility().getAliasFromTag(obj.projekt, tag));
    }

    private void pickTagVertical() {
        // Same picker flow for the main vertical tag field, whose text applySettings parses on
        // Set.
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldTagVertical, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        String tag = new Utility().getTagFromTagAlias(jTextFieldTagVertical.getText());
        jTextFieldTagVertical.setText(new Utility().getAliasFromTag(obj.projekt, tag));
    }

    /**
     * Enables or disables both release-callback widgets together, whichever is visible.
     * applySettings still reads only the one matching isComponent.
     */
    private void toggleReleaseCallback() {
        jComboBoxReleaseCallback.setEnabled(jCheckBoxReleaseCallback.isSelected());
        jTextFieldReleaseCallback.setEnabled(jCheckBoxReleaseCallback.isSelected());

    }

    /**
     * Unlike the tag pickers, this writes the picked tag and its alias into attrSlider.min and
     * aliasMin at once. A leading "*" is stripped from the alias, and the field is refilled
     * through getTagAliasForShow. applySettings still rereads the field text on Set.
     */
    private void pickMinHorizontal() {
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jFieldMinComponentHorizontal, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        attrSlider.min = new Utility().getTagFromTagAlias(jFieldMinComponentHorizontal.getText());
        attrSlider.aliasMin = new Utility().getAliasFromTag(obj.projekt, attrSlider.min);
        // Only one leading asterisk is removed, so an alias "*Speed" becomes "Speed".
        if (attrSlider.aliasMin.startsWith("*")) {
            attrSlider.aliasMin = attrSlider.aliasMin.substring(1);
        }
        jFieldMinComponentHorizontal.setText(data.getTagAliasForShow(attrSlider.min, attrSlider.aliasMin));
    }

    /**
     * Same immediate write as the min picker, into attrSlider.max and aliasMax, with the same
     * asterisk stripping.
     */
    private void pickMaxHorizontal() {
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jFieldMaxComponentHorizontal, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        attrSlider.max = new Utility().getTagFromTagAlias(jFieldMaxComponentHorizontal.getText());
        attrSlider.aliasMax = new Utility().getAliasFromTag(obj.projekt, attrSlider.max);
        if (attrSlider.aliasMax.startsWith("*")) {
            attrSlider.aliasMax = attrSlider.aliasMax.substring(1);
        }
        jFieldMaxComponentHorizontal.setText(data.getTagAliasForShow(attrSlider.max, attrSlider.aliasMax));
    }

    /**
     * Vertical counterpart that writes into attrSlider.min2 and alias2Min and refills the vertical
     * min field.
     */
    private void pickMinVertical() {
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jFieldMinComponentVertical, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        attrSlider.min2 = new Utility().getTagFromTagAlias(jFieldMinComponentVertical.getText());
        attrSlider.alias2Min = new Utility().getAliasFromTag(obj.projekt, attrSlider.min2);
        if (attrSlider.alias2Min.startsWith("*")) {
            attrSlider.alias2Min = attrSlider.alias2Min.substring(1);
        }
        jFieldMinComponentVertical.setText(data.getTagAliasForShow(attrSlider.min2, attrSlider.alias2Min));
    }

    /**
     * Vertical counterpart that writes into attrSlider.max2 and alias2Max and refills the vertical
     * max field.
     */
    private void pickMaxVertical() {
        final AnimTagJDialog dialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jFieldMaxComponentVertical, bundle.getString("BAR-TAG"), "", org.renvimex.hmi.svgeditor.Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        attrSlider.max2 = new Utility().getTagFromTagAlias(jFieldMaxComponentVertical.getText());
        attrSlider.alias2Max = new Utility().getAliasFromTag(obj.projekt, attrSlider.max2);
        if (attrSlider.alias2Max.startsWith("*")) {
            attrSlider.alias2Max = attrSlider.alias2Max.substring(1);
        }
        jFieldMaxComponentVertical.setText(data.getTagAliasForShow(attrSlider.max2, attrSlider.alias2Max));
    }
}
