/*
 * Edits the slider settings of one animated SVG element. There is a horizontal and a vertical
 * slider, each with a value tag, direction, length, range, decimal places and an optional update
 * tag, plus an optional release callback taken from the screen's script file. The constructor
 * builds a working AttrSlider from the stored one, reads the selected element's bounds and fills
 * the widgets through loadSliderValues. Set runs saveSliderSettings, which writes the widgets back
 * and passes tags of non-component objects through the tag database dialog. It then stores the
 * result on the animObject and saves it to SVG. A slot counts as used only when its type string is
 * non-empty.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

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
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * The dialog's widgets are declared at the end of the class and created by the generated
 * initComponents. They stay null until that runs, so the constructor builds the form before it
 * touches any widget.
 */
public class AnimSliderJPanel extends JDialog {

    /**
     * Supplies the localized type items, the checkbox captions and the tag-picker titles used by
     * hand-written code. The generated form reads its own texts through NbBundle instead.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    /**
     * The animated object being edited. Its projekt, isComponent flag, tagDbPrefix and id drive
     * both loading and saving. Its attrSlider field is reassigned only at the end of a save in
     * which no tag database dialog was cancelled.
     */
    private final animObject obj;
    /**
     * The working AttrSlider, built from obj.attrSlider. Every read and write in this dialog goes
     * through it: shiftSecondSliderSettings rearranges it, loadSliderValues shows it and
     * saveSliderSettings overwrites it before handing it to obj.
     */
    private final AttrSlider attrSlider;
    /**
     * Geometry bounds of the element selected in the current editor handle, read once in the
     * constructor. Lengths are stored as a fraction of its width for the horizontal slider and of
     * its height for the vertical one, and are multiplied back for display. For example, a stored
     * length of 0.5 on a 400-wide element shows 200 in the spinner.
     */
    private Rectangle2D aktElementBound = null;
    /**
     * Border checkboxes that switch the whole horizontal or vertical slider on. Their initial
     * state depends on whether type or type2 is non-empty, so they are created only after
     * loadSliderValues has let shiftSecondSliderSettings rearrange those fields.
     */
    private JCheckBox checkBoxHorizontal = null;
    private JCheckBox checkBoxVertical = null;
    /**
     * Border checkboxes for the two update sub-panels. They are created before loadSliderValues
     * because it ticks them when timeWriteMs or timeWriteMs2 is present. Each is enabled only
     * while its slider checkbox is ticked.
     */
    private JCheckBox checkBoxUpdateHorizontal = null;
    private JCheckBox checkBoxUpdateVertical = null;

    /**
     * Creates new form AnimSliderJPanel
     */
    public AnimSliderJPanel(Frame parent, boolean modal, animObject obj) {
        super(parent, modal);
        // Every later step writes into widgets that only exist after this call, so the form has to
        // be built first.
        initComponents();

        this.obj = obj;
        // The dialog edits this new object. Cancel or closing the window just disposes the dialog,
        // and obj.attrSlider is reassigned only when Set completes.
        attrSlider = new AttrSlider(obj.attrSlider);

        // Both lookups chain through getCurrentHandle() with no null checks, so an editor handle
        // with an SVG frame must be current when the dialog is built. The second call measures the
        // frame's active element, whose bounds later scale the lengths.
        Element elementAkt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getElementAkt();
        aktElementBound = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgElementsManager().getNodeGeometryBounds(elementAkt);

        // The generated model holds four placeholder entries. It is replaced by two localized
        // items, so the combo index is always 0 or 1, and that index is what saveSliderSettings
        // stores as type.
        jComboBoxTypeHorizontal.removeAllItems();
        jComboBoxTypeHorizontal.addItem(bundle.getString("item_lr"));
        jComboBoxTypeHorizontal.addItem(bundle.getString("item_rl"));

        // The vertical combo uses the same two-index scheme. saveSliderSettings adds 2 to this
        // index when it writes type2, and loadSliderValues removes it again.
        jComboBoxTypeVertical.removeAllItems();
        jComboBoxTypeVertical.addItem(bundle.getString("item_tb"));
        jComboBoxTypeVertical.addItem(bundle.getString("item_bt"));

        // nacist skripty obrazovky a jejich nazvy
        jComboBoxReleaseCallback.removeAllItems();
        // The script file can only be located when there is a project. Its path is the project
        // path, the file separator, the screen name and the suffix .svg.js; a screen named main in
        // project path P gives P/main.svg.js. Without a project the release list stays empty.
        if (obj.projekt != null) {
            ProjectData.obrazovka obr = CheckTagGui.aktSpojeni();
            String path = obj.projekt.getPathProj() + File.separator + obr.name + ".svg" + ".js";
            // The text read here feeds both the release combo box and the function check below, so
            // the two agree on what the file held.
            String text = new Utility().getFileText(path);

            // pridat funkce do ComboBox
            FindScriptFunctions fsf = new FindScriptFunctions();
            // setScriptFunction fills the release combo box from the script text. The flags of
            // this same FindScriptFunctions instance are read right after, so they describe this
            // text.
            fsf.setScriptFunction(jComboBoxReleaseCallback, text);

            // kontrola funkci a pripadne vytvoreni
            if (!fsf.isFunctionInit || !fsf.isFunctionPeriodic || !fsf.isFunctionDestroy) {
                // vytvoreni init, periodic, destroy
                String newText = fsf.checkInitPeriodicDestroy(text);

                // When any of the three flags is false, the text returned by
                // checkInitPeriodicDestroy is written over the same file and the combo box is
                // filled again from it. The list therefore matches what is now on disk.
                new Utility().setFileText(path, newText);
                fsf.setScriptFunction(jComboBoxReleaseCallback, newText);
            }
        }

        // With at least one function listed, the first is preselected. An empty list leaves no
        // selection. Any stored callback is applied later in loadSliderValues, which may replace
        // this choice.
        if (jComboBoxReleaseCallback.getItemCount() > 0) {
            jComboBoxReleaseCallback.setSelectedIndex(0);
        }

        // Starts unticked. loadSliderValues ticks it when an update interval is stored.
        checkBoxUpdateHorizontal = new JCheckBox(bundle.getString("Update"), false);
        checkBoxUpdateHorizontal.setFocusPainted(false);
        // A user click enables or disables every component inside the horizontal update panel. A
        // programmatic setSelected does not fire ActionListeners, so loadSliderValues and the
        // constructor apply the same enabling by hand.
        checkBoxUpdateHorizontal.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelEnabled(jPanelUpdateHorizontal, checkBoxUpdateHorizontal.isSelected());
            }
        });
        // Replaces the titled border set in initComponents with a ComponentTitledBorder built from
        // the checkbox, the panel and an etched border.
        jPanelUpdateHorizontal.setBorder(new ComponentTitledBorder(checkBoxUpdateHorizontal, jPanelUpdateHorizontal, BorderFactory.createEtchedBorder()));

        checkBoxUpdateVertical = new JCheckBox(bundle.getString("Update"), false);
        checkBoxUpdateVertical.setFocusPainted(false);
        // Mirrors the horizontal update listener for the vertical update panel.
        checkBoxUpdateVertical.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelEnabled(jPanelUpdateVertical, checkBoxUpdateVertical.isSelected());
            }
        });
        jPanelUpdateVertical.setBorder(new ComponentTitledBorder(checkBoxUpdateVertical, jPanelUpdateVertical, BorderFactory.createEtchedBorder()));

        // nacist hodnoty obrazku
        loadSliderValues();

        // Must stay after loadSliderValues, because shiftSecondSliderSettings may have emptied
        // type there. A stored type of 2 or 3 therefore ends with this box unticked and the
        // vertical box ticked.
        checkBoxHorizontal = new JCheckBox(bundle.getString("Horizontal"), !attrSlider.type.isEmpty());
        checkBoxHorizontal.setFocusPainted(false);
        // Toggling the slider cascades in a fixed order. The slider panel follows the box, the
        // update checkbox is enabled only with it, and the update panel is enabled only when both
        // are ticked. For example, unticking the slider disables its update panel even while
        // update stays ticked.
        checkBoxHorizontal.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelEnabled(jPanelHorizontal, checkBoxHorizontal.isSelected());
                checkBoxUpdateHorizontal.setEnabled(checkBoxHorizontal.isSelected());
                setPanelEnabled(jPanelUpdateHorizontal, checkBoxHorizontal.isSelected() && checkBoxUpdateHorizontal.isSelected());
            }
        });
        jPanelHorizontal.setBorder(new ComponentTitledBorder(checkBoxHorizontal, jPanelHorizontal, BorderFactory.createEtchedBorder()));

        // type2 can be null, so this box is ticked only for a non-null, non-empty value.
        checkBoxVertical = new JCheckBox(bundle.getString("Vertical"), attrSlider.type2 != null && !attrSlider.type2.isEmpty());
        checkBoxVertical.setFocusPainted(false);
        // Applies the same cascade to the vertical panel, its update checkbox and its update
        // panel.
        checkBoxVertical.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelEnabled(jPanelVertical, checkBoxVertical.isSelected());
                checkBoxUpdateVertical.setEnabled(checkBoxVertical.isSelected());
                setPanelEnabled(jPanelUpdateVertical, checkBoxVertical.isSelected() && checkBoxUpdateVertical.isSelected());
            }
        });
        jPanelVertical.setBorder(new ComponentTitledBorder(checkBoxVertical, jPanelVertical, BorderFactory.createEtchedBorder()));

        // Listeners fire only on user clicks, so the enable rules are applied once here to match
        // the loaded state. If the slider itself is off, this also disables the update panel that
        // loadSliderValues enabled.
        setPanelEnabled(jPanelHorizontal, checkBoxHorizontal.isSelected());
        checkBoxUpdateHorizontal.setEnabled(checkBoxHorizontal.isSelected());
        setPanelEnabled(jPanelUpdateHorizontal, checkBoxHorizontal.isSelected() && checkBoxUpdateHorizontal.isSelected());

        setPanelEnabled(jPanelVertical, checkBoxVertical.isSelected());
        checkBoxUpdateVertical.setEnabled(checkBoxVertical.isSelected());
        setPanelEnabled(jPanelUpdateVertical, checkBoxVertical.isSelected() && checkBoxUpdateVertical.isSelected());

        // Positioning is queued on the event thread and runs after the constructor returns. If no
        // top component named ProjectTopComponent is found, the dialog keeps whatever location it
        // has.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                WindowManager wm = WindowManager.getDefault();
                TopComponent tc = wm.findTopComponent("ProjectTopComponent");
                if (tc != null) {
                    setLocationRelativeTo(tc.getRootPane());
                }
            }
        });
    }

    /**
     * Copies the working AttrSlider into the widgets: the horizontal slot first, then the vertical
     * slot, then the release callback. Parse failures are swallowed and leave the defaults set
     * here or in initComponents. It must run after the update checkboxes exist and before the
     * slider checkboxes are created.
     */
    private void loadSliderValues() {
        // A lone vertical slider stored in the first set of fields is moved into the second set
        // before anything is shown, so each panel reads its own set.
        shiftSecondSliderSettings();
        // Components get free-text range fields and other objects get numeric spinners. Exactly
        // one of the two range panels is visible per slot, and the component panel is placed at
        // the spinner panel's Y.
        jPanelMinMaxHorizontal.setVisible(!obj.isComponent);
        jPanelMinMaxComponentHorizontal.setVisible(obj.isComponent);
        jPanelMinMaxComponentHorizontal.setLocation(jPanelMinMaxComponentHorizontal.getX(), jPanelMinMaxHorizontal.getY());
        // Default range 0 to 100 with no decimals. These values stay if the stored strings fail to
        // parse.
        jFieldMinHorizontal.setValue(0.0);
        jFieldMaxHorizontal.setValue(100.0);
        jFieldDPHorizontal.setValue(0);
        // The stored tag is passed through svglib.formulaAssemble with the project. For
        // non-components it also goes through data.getTagAliasForShow with the stored alias before
        // it is shown, while components show the assembled text alone.
        String tag = svglib.formulaAssemble(obj.projekt, attrSlider.tag);
        if (!obj.isComponent) {
            tag = data.getTagAliasForShow(tag, attrSlider.alias);
        }
        jTextFieldTagHorizontal.setText(tag);
        String tagUpdate = svglib.formulaAssemble(obj.projekt, attrSlider.tagUpdate);
        if (!obj.isComponent) {
            tagUpdate = data.getTagAliasForShow(tagUpdate, attrSlider.aliasUpdate);
        }
        jTextFieldTagUpdateHorizontal.setText(tagUpdate);
        // A non-null timeWriteMs is what marks the update as on, since saveSliderSettings writes
        // null when it is off. A non-numeric value leaves the spinner at its default of 500.
        if (attrSlider.timeWriteMs != null) {
            checkBoxUpdateHorizontal.setSelected(true);
            setPanelEnabled(jPanelUpdateHorizontal, true);
            try {
                jSpinnerUpdateHorizontal.setValue(Integer.valueOf(attrSlider.timeWriteMs));
            } catch (Exception ex) {
            }
        }
        // type holds the combo index as text, 0 or 1 after the shift. An empty or non-numeric
        // value throws in Integer.valueOf, and an index outside 0..1 throws in setSelectedIndex.
        // Either way the error is ignored and the first item, selected when the items were added,
        // stays.
        try {
            jComboBoxTypeHorizontal.setSelectedIndex(Integer.valueOf(attrSlider.type));
        } catch (Exception ex) {
        }
        // Length is a fraction of the element width. A missing, unparsable, zero or negative value
        // becomes 1.0, the full width. For example, a length of 0.25 on a 320-wide element puts 80
        // in the spinner.
        Double len = 1.0;
        try {
            len = new Utility().string2Double(attrSlider.length);
        } catch (Exception ex) {
        }
        len = len <= 0 ? 1.0 : len;
        len *= aktElementBound.getWidth();
        try {
            jSpinnerLengthHorizontal.setValue(len);
        } catch (Exception ex) {
        }
        // One catch covers all three fields. If min fails to parse, max and decimal places keep
        // their defaults too. Decimal places go through string2Double and intValue, so "2.0" shows
        // 2. Components get the raw strings in their text fields instead.
        try {
            if (obj.isComponent) {
                jFieldMinComponentHorizontal.setText(attrSlider.min);
                jFieldMaxComponentHorizontal.setText(attrSlider.max);
                jFieldDPComponentHorizontal.setText(attrSlider.decplaces);
            } else {
                Utility parser = new Utility();
                jFieldMinHorizontal.setValue(parser.string2Double(attrSlider.min));
                jFieldMaxHorizontal.setValue(parser.string2Double(attrSlider.max));
                jFieldDPHorizontal.setValue(parser.string2Double(attrSlider.decplaces).intValue());
            }
        } catch (NumberFormatException ex) {
        }

        // The vertical slot repeats the same steps on the second set of fields. Those fields may
        // be null, so tag2, timeWriteMs2, type2, length2 and the range fields are null-checked
        // before use.
        jPanelMinMaxVertical.setVisible(!obj.isComponent);
        jPanelMinMaxComponentVertical.setVisible(obj.isComponent);
        jPanelMinMaxComponentVertical.setLocation(jPanelMinMaxComponentVertical.getX(), jPanelMinMaxVertical.getY());
        jFieldMinVertical.setValue(0.0);
        jFieldMaxVertical.setValue(100.0);
        jFieldDPVertical.setValue(0);
        // Cleared so that a null tag2 shows an empty field instead of the horizontal tag still
        // held in this variable.
        tag = "";
        if (attrSlider.tag2 != null) {
            tag = svglib.formulaAssemble(obj.projekt, attrSlider.tag2);
            if (!obj.isComponent) {
                tag = data.getTagAliasForShow(tag, attrSlider.alias2);
            }
        }
        jTextFieldTagVertical.setText(tag);
        tagUpdate = svglib.formulaAssemble(obj.projekt, attrSlider.tagUpdate2);
        if (!obj.isComponent) {
            tagUpdate = data.getTagAliasForShow(tagUpdate, attrSlider.aliasUpdate2);
        }
        jTextFieldTagUpdateVertical.setText(tagUpdate);
        if (attrSlider.timeWriteMs2 != null) {
            checkBoxUpdateVertical.setSelected(true);
            setPanelEnabled(jPanelUpdateVertical, true);
            try {
                jSpinnerUpdateVertical.setValue(Integer.valueOf(attrSlider.timeWriteMs2));
            } catch (Exception ex) {
            }
        }
        // type2 holds either 0..1, as set by the shift above, or 2..3, as written by
        // saveSliderSettings when both slots are used. Both map onto combo index 0..1, so "3" and
        // "1" both select index 1. A null type2 selects the first item.
        if (attrSlider.type2 != null) {
            try {
                int typeVertical = Integer.valueOf(attrSlider.type2);
                jComboBoxTypeVertical.setSelectedIndex(typeVertical >= 2 ? typeVertical - 2 : typeVertical);
            } catch (Exception ex) {
            }
        } else {
            jComboBoxTypeVertical.setSelectedIndex(0);
        }
        // Applies the same fraction rule against the element height. A null length2 means full
        // height, and a zero or negative stored value is also turned into 1.0.
        len = 1.0;
        if (attrSlider.length2 != null) {
            try {
                len = new Utility().string2Double(attrSlider.length2);
            } catch (Exception ex) {
            }
            len = len <= 0 ? 1.0 : len;
        }
        len *= aktElementBound.getHeight();
        try {
            jSpinnerLengthVertical.setValue(len);
        } catch (Exception ex) {
        }
        // Each vertical range widget is written only when its stored string is present. Otherwise
        // the 0, 100 and 0 defaults, or the generated texts for components, stay.
        try {
            if (obj.isComponent) {
                if (attrSlider.min2 != null) {
                    jFieldMinComponentVertical.setText(attrSlider.min2);
                }
                if (attrSlider.max2 != null) {
                    jFieldMaxComponentVertical.setText(attrSlider.max2);
                }
                if (attrSlider.decplaces2 != null) {
                    jFieldDPComponentVertical.setText(attrSlider.decplaces2);
                }
            } else {
                Utility parser = new Utility();
                if (attrSlider.min2 != null) {
                    jFieldMinVertical.setValue(parser.string2Double(attrSlider.min2));
                }
                if (attrSlider.max2 != null) {
                    jFieldMaxVertical.setValue(parser.string2Double(attrSlider.max2));
                }
                if (attrSlider.decplaces2 != null) {
                    jFieldDPVertical.setValue(parser.string2Double(attrSlider.decplaces2).intValue());
                }
            }
        } catch (NumberFormatException ex) {
        }

        // release callback
        if (attrSlider.releaseCallback != null && !attrSlider.releaseCallback.isEmpty()) {
            // A stored callback ticks the checkbox and enables the list. setSelectedItem on a
            // non-editable combo box changes the selection only when the name is in the list, so a
            // function missing from the script leaves the earlier selection.
            jCheckBoxReleaseCallback.setSelected(true);
            jComboBoxReleaseCallback.setEnabled(true);
            jComboBoxReleaseCallback.setSelectedItem(attrSlider.releaseCallback);
        } else {
            // With no callback, the list is shown disabled, matching what the checkbox listener in
            // initComponents does on a click.
            jCheckBoxReleaseCallback.setSelected(false);
            jComboBoxReleaseCallback.setEnabled(false);
        }
    }

    /**
     * Prepares the working AttrSlider for display. When the first set carries a type of 2 or more,
     * it is a vertical slider stored in the first slot. All of its per-slot fields are then copied
     * to the second set, type2 is lowered by 2 and type is emptied, so type "3" becomes type ""
     * and type2 "1". Empty or non-numeric types are left alone.
     */
    private void shiftSecondSliderSettings() {
        // pokud v type je cislo >= 2, tak to posunout do pravych nastaveni
        if (!attrSlider.type.isEmpty()) {
            // The -1 left by a failed parse also fails the test below, so only numeric types of 2
            // and above move.
            int typeRight = -1;
            try {
                typeRight = Integer.valueOf(attrSlider.type);
            } catch (Exception ex) {
            }
            if (typeRight >= 2) {
                attrSlider.type = "";

                // The copy covers every per-slot field, update fields included, so the vertical
                // panel sees exactly what the first set held. The first-set fields other than type
                // keep their old values, and the emptied type marks that slot unused.
                // saveSliderSettings performs the reverse move before saving.
                attrSlider.tag2 = attrSlider.tag;
                attrSlider.alias2 = attrSlider.alias;
                attrSlider.plcName2 = attrSlider.plcName;
                attrSlider.type2 = String.valueOf(typeRight - 2);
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
     * Sets the enabled state of every direct child of the panel and recurses into children whose
     * class is exactly JPanel, so nested range and update panels follow. Subclasses of JPanel are
     * not descended into, and the panel passed in is itself not changed.
     */
    private void setPanelEnabled(JPanel panel, boolean enable) {
        for (Component comp : panel.getComponents()) {
            comp.setEnabled(enable);
            if (comp.getClass().equals(JPanel.class)) {
                setPanelEnabled((JPanel) comp, enable);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form body: it creates the widgets, lays them out and hooks listeners. The
        // constructor then replaces several of the models and borders set here and fills in the
        // data.
        jLabel3 = new JLabel();
        jButtonCancel = new JButton();
        jButtonSet = new JButton();
        jButtonOnlineHelp = new JButton();
        jPanelHorizontal = new JPanel();
        jComboBoxTypeHorizontal = new JComboBox<>();
        jPanelMinMaxComponentHorizontal = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jFieldMinComponentHorizontal = new JTextField();
        jFieldMaxComponentHorizontal = new JTextField();
        jLabel10 = new JLabel();
        jFieldDPComponentHorizontal = new JTextField();
        jLabel2 = new JLabel();
        jSpinnerLengthHorizontal = new JSpinner();
        jLabel1 = new JLabel();
        jTextFieldTagHorizontal = new JTextField();
        jPanelMinMaxHorizontal = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jFieldMaxHorizontal = new JSpinner();
        jFieldMinHorizontal = new JSpinner();
        jLabel8 = new JLabel();
        jFieldDPHorizontal = new JSpinner();
        jLabel9 = new JLabel();
        jButtonTagHorizontal = new JButton();
        jPanelUpdateHorizontal = new JPanel();
        jLabelUpdate = new JLabel();
        jSpinnerUpdateHorizontal = new JSpinner();
        jLabel11 = new JLabel();
        jTextFieldTagUpdateHorizontal = new JTextField();
        jButtonTagUpdateHorizontal = new JButton();
        jPanelVertical = new JPanel();
        jLabel19 = new JLabel();
        jPanelMinMaxVertical = new JPanel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jFieldMaxVertical = new JSpinner();
        jFieldMinVertical = new JSpinner();
        jLabel17 = new JLabel();
        jFieldDPVertical = new JSpinner();
        jButtonTagVertical = new JButton();
        jTextFieldTagVertical = new JTextField();
        jSpinnerLengthVertical = new JSpinner();
        jLabel20 = new JLabel();
        jPanelMinMaxComponentVertical = new JPanel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jFieldMinComponentVertical = new JTextField();
        jFieldMaxComponentVertical = new JTextField();
        jLabel14 = new JLabel();
        jFieldDPComponentVertical = new JTextField();
        jPanelUpdateVertical = new JPanel();
        jLabelUpdate1 = new JLabel();
        jSpinnerUpdateVertical = new JSpinner();
        jLabel18 = new JLabel();
        jTextFieldTagUpdateVertical = new JTextField();
        jButtonTagUpdateVertical = new JButton();
        jComboBoxTypeVertical = new JComboBox<>();
        jLabel21 = new JLabel();
        jComboBoxReleaseCallback = new JComboBox<>();
        jCheckBoxReleaseCallback = new JCheckBox();

        Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel3.text")); // NOI18N

        // Closing the window disposes the dialog just as Cancel does, so neither path writes
        // anything back.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.title")); // NOI18N
        setMinimumSize(new Dimension(724, 418));

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonCancel.text")); // NOI18N
        // Drops the working AttrSlider together with the dialog, and obj keeps its current
        // attrSlider.
        jButtonCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        jButtonSet.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonSet, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonSet.text")); // NOI18N
        // Set delegates to saveSliderSettings, which disposes the dialog itself only when no tag
        // database dialog was cancelled.
        jButtonSet.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveSliderSettings(AnimSliderJPanel.this);
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Opens the online help with a fixed topic key.
                openHelp.openHelp("25");
            }
        });

        jPanelHorizontal.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jPanelHorizontal.border.title"))); // NOI18N

        // Placeholder model. The constructor clears it and adds the two localized items.
        jComboBoxTypeHorizontal.setModel(new DefaultComboBoxModel<>(new String[] { "LtoR", "RtoL", "TtoB", "BtoT" }));
        jComboBoxTypeHorizontal.setFocusable(false);

        Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel6.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel7.text")); // NOI18N

        jFieldMinComponentHorizontal.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jFieldMinComponentHorizontal.text")); // NOI18N

        jFieldMaxComponentHorizontal.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jFieldMaxComponentHorizontal.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel10, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel10.text")); // NOI18N

        jFieldDPComponentHorizontal.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jFieldDPComponentHorizontal.text")); // NOI18N

        GroupLayout jPanelMinMaxComponentHorizontalLayout = new GroupLayout(jPanelMinMaxComponentHorizontal);
        jPanelMinMaxComponentHorizontal.setLayout(jPanelMinMaxComponentHorizontalLayout);
        jPanelMinMaxComponentHorizontalLayout.setHorizontalGroup(jPanelMinMaxComponentHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxComponentHorizontalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxComponentHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMinMaxComponentHorizontalLayout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMinComponentHorizontal, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMaxComponentHorizontal, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelMinMaxComponentHorizontalLayout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldDPComponentHorizontal, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelMinMaxComponentHorizontalLayout.setVerticalGroup(jPanelMinMaxComponentHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxComponentHorizontalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxComponentHorizontalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldMinComponentHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldMaxComponentHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinMaxComponentHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(jFieldDPComponentHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14))
        );

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel2.text")); // NOI18N

        // Length spinner: default 200, range 50 to 15360, step 50. Its Double value is divided by
        // the element width when saving.
        jSpinnerLengthHorizontal.setModel(new SpinnerNumberModel(200.0, 50.0, 15360.0, 50.0));

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel1.text")); // NOI18N

        jTextFieldTagHorizontal.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jTextFieldTagHorizontal.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel4.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel5.text")); // NOI18N

        // Unbounded Double models for the non-component range. saveSliderSettings casts their
        // values back to Double.
        jFieldMaxHorizontal.setModel(new SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));
        jFieldMaxHorizontal.setEditor(new JSpinner.NumberEditor(jFieldMaxHorizontal, ""));

        jFieldMinHorizontal.setModel(new SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));
        jFieldMinHorizontal.setEditor(new JSpinner.NumberEditor(jFieldMinHorizontal, ""));

        Mnemonics.setLocalizedText(jLabel8, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel8.text")); // NOI18N

        // Decimal places use an Integer model from 0 upward with no upper bound, and are read back
        // through a cast to Integer.
        jFieldDPHorizontal.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        jFieldDPHorizontal.setEditor(new JSpinner.NumberEditor(jFieldDPHorizontal, ""));

        GroupLayout jPanelMinMaxHorizontalLayout = new GroupLayout(jPanelMinMaxHorizontal);
        jPanelMinMaxHorizontal.setLayout(jPanelMinMaxHorizontalLayout);
        jPanelMinMaxHorizontalLayout.setHorizontalGroup(jPanelMinMaxHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxHorizontalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMinMaxHorizontalLayout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMinHorizontal, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMaxHorizontal, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelMinMaxHorizontalLayout.createSequentialGroup()
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldDPHorizontal, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(56, Short.MAX_VALUE))
        );
        jPanelMinMaxHorizontalLayout.setVerticalGroup(jPanelMinMaxHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxHorizontalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxHorizontalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldMinHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFieldMaxHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinMaxHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jFieldDPHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        Mnemonics.setLocalizedText(jLabel9, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel9.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonTagHorizontal, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonTagHorizontal.text")); // NOI18N
        jButtonTagHorizontal.setFocusPainted(false);
        // Each tag button opens the tag picker bound to its own text field; see openTagDialog.
        jButtonTagHorizontal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openTagDialog(evt, jTextFieldTagHorizontal);
            }
        });

        jPanelUpdateHorizontal.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jPanelUpdateHorizontal.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jLabelUpdate, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabelUpdate.text")); // NOI18N

        // Update interval: Integer from 100 to 10000, step 100, default 500. Its value is stored
        // as text in timeWriteMs.
        jSpinnerUpdateHorizontal.setModel(new SpinnerNumberModel(500, 100, 10000, 100));

        Mnemonics.setLocalizedText(jLabel11, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel11.text")); // NOI18N

        jTextFieldTagUpdateHorizontal.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jTextFieldTagUpdateHorizontal.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonTagUpdateHorizontal, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonTagUpdateHorizontal.text")); // NOI18N
        jButtonTagUpdateHorizontal.setFocusPainted(false);
        jButtonTagUpdateHorizontal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openTagDialog(evt, jTextFieldTagUpdateHorizontal);
            }
        });

        GroupLayout jPanelUpdateHorizontalLayout = new GroupLayout(jPanelUpdateHorizontal);
        jPanelUpdateHorizontal.setLayout(jPanelUpdateHorizontalLayout);
        jPanelUpdateHorizontalLayout.setHorizontalGroup(jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        jPanelUpdateHorizontalLayout.setVerticalGroup(jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUpdateHorizontalLayout.createSequentialGroup()
                .addGroup(jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel11)
                    .addComponent(jTextFieldTagUpdateHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagUpdateHorizontal, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelUpdateHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUpdate)
                    .addComponent(jSpinnerUpdateHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );

        // Horizontal half, top to bottom: tag row, type and length row, update panel, then both
        // range panels. Only one range panel is visible, chosen in loadSliderValues.
        GroupLayout jPanelHorizontalLayout = new GroupLayout(jPanelHorizontal);
        jPanelHorizontal.setLayout(jPanelHorizontalLayout);
        jPanelHorizontalLayout.setHorizontalGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelMinMaxHorizontal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelMinMaxComponentHorizontal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jPanelUpdateHorizontal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );
        jPanelHorizontalLayout.setVerticalGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelHorizontalLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTagHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1)
                    .addComponent(jButtonTagHorizontal, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelHorizontalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jComboBoxTypeHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerLengthHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelUpdateHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(jPanelMinMaxHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelMinMaxComponentHorizontal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelVertical.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jPanelVertical.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jLabel19, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel19.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel15, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel15.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel16, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel16.text")); // NOI18N

        jFieldMaxVertical.setModel(new SpinnerNumberModel(Double.valueOf(100.0d), null, null, Double.valueOf(1.0d)));
        jFieldMaxVertical.setEditor(new JSpinner.NumberEditor(jFieldMaxVertical, ""));

        jFieldMinVertical.setModel(new SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));
        jFieldMinVertical.setEditor(new JSpinner.NumberEditor(jFieldMinVertical, ""));

        Mnemonics.setLocalizedText(jLabel17, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel17.text")); // NOI18N

        jFieldDPVertical.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        jFieldDPVertical.setEditor(new JSpinner.NumberEditor(jFieldDPVertical, ""));

        GroupLayout jPanelMinMaxVerticalLayout = new GroupLayout(jPanelMinMaxVertical);
        jPanelMinMaxVertical.setLayout(jPanelMinMaxVerticalLayout);
        jPanelMinMaxVerticalLayout.setHorizontalGroup(jPanelMinMaxVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxVerticalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMinMaxVerticalLayout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMinVertical, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel16)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMaxVertical, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelMinMaxVerticalLayout.createSequentialGroup()
                        .addComponent(jLabel17)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldDPVertical, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(56, Short.MAX_VALUE))
        );
        jPanelMinMaxVerticalLayout.setVerticalGroup(jPanelMinMaxVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxVerticalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxVerticalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldMinVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFieldMaxVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinMaxVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(jFieldDPVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        Mnemonics.setLocalizedText(jButtonTagVertical, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonTagVertical.text")); // NOI18N
        jButtonTagVertical.setFocusPainted(false);
        jButtonTagVertical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openTagDialog(evt, jTextFieldTagVertical);
            }
        });

        jTextFieldTagVertical.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jTextFieldTagVertical.text")); // NOI18N

        jSpinnerLengthVertical.setModel(new SpinnerNumberModel(200.0, 50.0, 15360.0, 50.0));

        Mnemonics.setLocalizedText(jLabel20, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel20.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel12, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel12.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel13, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel13.text")); // NOI18N

        jFieldMinComponentVertical.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jFieldMinComponentVertical.text")); // NOI18N

        jFieldMaxComponentVertical.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jFieldMaxComponentVertical.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel14, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel14.text")); // NOI18N

        jFieldDPComponentVertical.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jFieldDPComponentVertical.text")); // NOI18N

        GroupLayout jPanelMinMaxComponentVerticalLayout = new GroupLayout(jPanelMinMaxComponentVertical);
        jPanelMinMaxComponentVertical.setLayout(jPanelMinMaxComponentVerticalLayout);
        jPanelMinMaxComponentVerticalLayout.setHorizontalGroup(jPanelMinMaxComponentVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxComponentVerticalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxComponentVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMinMaxComponentVerticalLayout.createSequentialGroup()
                        .addComponent(jLabel12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMinComponentVertical, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel13)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldMaxComponentVertical, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelMinMaxComponentVerticalLayout.createSequentialGroup()
                        .addComponent(jLabel14)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jFieldDPComponentVertical, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelMinMaxComponentVerticalLayout.setVerticalGroup(jPanelMinMaxComponentVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMinMaxComponentVerticalLayout.createSequentialGroup()
                .addGroup(jPanelMinMaxComponentVerticalLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldMinComponentVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jFieldMaxComponentVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMinMaxComponentVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(jFieldDPComponentVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14))
        );

        jPanelUpdateVertical.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jPanelUpdateVertical.border.title"))); // NOI18N

        Mnemonics.setLocalizedText(jLabelUpdate1, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabelUpdate1.text")); // NOI18N

        jSpinnerUpdateVertical.setModel(new SpinnerNumberModel(500, 100, 10000, 100));

        Mnemonics.setLocalizedText(jLabel18, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel18.text")); // NOI18N

        jTextFieldTagUpdateVertical.setText(NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jTextFieldTagUpdateVertical.text")); // NOI18N

        Mnemonics.setLocalizedText(jButtonTagUpdateVertical, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jButtonTagUpdateVertical.text")); // NOI18N
        jButtonTagUpdateVertical.setFocusPainted(false);
        jButtonTagUpdateVertical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openTagDialog(evt, jTextFieldTagUpdateVertical);
            }
        });

        GroupLayout jPanelUpdateVerticalLayout = new GroupLayout(jPanelUpdateVertical);
        jPanelUpdateVertical.setLayout(jPanelUpdateVerticalLayout);
        jPanelUpdateVerticalLayout.setHorizontalGroup(jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        jPanelUpdateVerticalLayout.setVerticalGroup(jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUpdateVerticalLayout.createSequentialGroup()
                .addGroup(jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(jTextFieldTagUpdateVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagUpdateVertical, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelUpdateVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUpdate1)
                    .addComponent(jSpinnerUpdateVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );

        // Placeholder model, replaced in the constructor in the same way as the horizontal one.
        jComboBoxTypeVertical.setModel(new DefaultComboBoxModel<>(new String[] { "LtoR", "RtoL", "TtoB", "BtoT" }));
        jComboBoxTypeVertical.setFocusable(false);

        Mnemonics.setLocalizedText(jLabel21, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jLabel21.text")); // NOI18N

        GroupLayout jPanelVerticalLayout = new GroupLayout(jPanelVertical);
        jPanelVertical.setLayout(jPanelVerticalLayout);
        jPanelVerticalLayout.setHorizontalGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelVerticalLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jPanelUpdateVertical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelVerticalLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelMinMaxComponentVertical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanelVerticalLayout.createSequentialGroup()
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
                                        .addGap(6, 6, 6)))))))
                .addGap(2, 2, 2))
            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelMinMaxVertical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelVerticalLayout.setVerticalGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelVerticalLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelVerticalLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTagVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19)
                    .addComponent(jButtonTagVertical, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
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
                .addGap(10, 10, 10)
                .addComponent(jPanelMinMaxVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelMinMaxComponentVertical, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Placeholder entries, cleared in the constructor and refilled from the screen script. The
        // list starts disabled until the release checkbox is ticked.
        jComboBoxReleaseCallback.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxReleaseCallback.setEnabled(false);
        jComboBoxReleaseCallback.setFocusable(false);

        Mnemonics.setLocalizedText(jCheckBoxReleaseCallback, NbBundle.getMessage(AnimSliderJPanel.class, "AnimSliderJPanel.jCheckBoxReleaseCallback.text")); // NOI18N
        // Ticking only enables or disables the list. On save, whether a callback is stored is
        // decided by this checkbox.
        jCheckBoxReleaseCallback.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jComboBoxReleaseCallback.setEnabled(jCheckBoxReleaseCallback.isSelected());
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The two slider halves sit side by side with the same grow rules. The release callback
        // row sits below them, and the Set, help and Cancel buttons are right-aligned at the
        // bottom.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jPanelHorizontal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanelVertical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jButtonSet)
                                .addGap(37, 37, 37)
                                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonCancel))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jCheckBoxReleaseCallback)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jComboBoxReleaseCallback, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                .addContainerGap())
        );

        // Set and Cancel share one width. All three buttons are later given the same height.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelHorizontal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelVertical, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxReleaseCallback, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxReleaseCallback))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel, GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonSet)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog to its preferred layout before the constructor fills in any data.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the widgets into the working AttrSlider in four passes: horizontal tag, horizontal
     * update tag, vertical tag, vertical update tag, then the release callback. It commits only
     * when none of the tag database dialogs was cancelled. The method is static and reads all
     * dialog state through self.
     */
    private static void saveSliderSettings(final AnimSliderJPanel self) {
        // Both types start empty and are set again only for a ticked slot with a non-empty tag, so
        // an unticked or tagless slot ends up marked unused.
        self.attrSlider.type = "";
        self.attrSlider.type2 = "";

        // Each flag records whether the tag database dialog for that tag was cancelled. Any true
        // flag blocks the commit at the end.
        Boolean cancelledHorizontal = false;
        Boolean cancelledUpdateHorizontal = false;
        Boolean cancelledVertical = false;
        Boolean cancelledUpdateVertical = false;
        String tag = "";
        String tag2 = "";
        // The entered text is parsed by CheckTagGui.formulaParse with the project and the
        // SLIDER-TAG title, and its trimmed text becomes the tag. An unticked slot keeps the tag
        // empty and clears the alias.
        if (self.checkBoxHorizontal.isSelected()) {
            // ziskat hodnotu tagu
            CheckTagGui.FormulaParseRes ch = CheckTagGui.formulaParse(self.obj.projekt, self.jTextFieldTagHorizontal.getText(), self.bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
            tag = ch.text.trim();
        } else {
            self.attrSlider.alias = "";
        }
        // A non-empty tag is passed to data.addConn2Tag together with the connection of the screen
        // from CheckTagGui.aktSpojeni(). When that returns null, an empty connection name is
        // passed.
        if (!tag.isEmpty()) {
            // kdyz tag nema zadane spojeni, tak priradit aktualni spojeni projektu
            String aktConnName = "";
            ProjectData.obrazovka obr = CheckTagGui.aktSpojeni();
            if (obr != null) {
                aktConnName = obr.connection;
            }
            tag = data.addConn2Tag(tag, aktConnName);
        }
        // Components store the tag as is, while other objects go through the tag database dialog.
        // For a non-component with an empty tag nothing is written, so attrSlider.tag keeps its
        // previous value and only the empty type marks the slot unused.
        if (self.obj.isComponent) {
            self.attrSlider.tag = tag;
        } else {
            if (!tag.isEmpty()) {
                // showDialog returns true on cancel. Otherwise the tag is replaced by the value
                // read from the static field TagDatabaseDialog.tagModifiedConn.
                cancelledHorizontal = TagDatabaseDialog.showDialog(self.obj.projekt, tag);
                if (!cancelledHorizontal) {
                    tag = TagDatabaseDialog.tagModifiedConn;

                    // zmenit referenci v tabulce tagu
                    try {
                        // changeReference receives the old stored tag, the new tag, a key built
                        // from obj.tagDbPrefix plus the editor view, and the object id. The old
                        // value is still in attrSlider.tag at this point, so this call must come
                        // before the assignment below. Exceptions are swallowed.
                        self.obj.projekt.getData().db.changeReference(self.attrSlider.tag, tag, self.obj.tagDbPrefix + Editor.getEditor().getView(), self.obj.getId());
                    } catch (Exception ex) {
                    }
                    // prirazeni tag sets
                    try {
                        // applyTagSets returns the tag to store at index 0 and the alias at index
                        // 1. Exceptions are swallowed, leaving any field not yet assigned as it
                        // was.
                        String[] dataShow = TagDatabaseDialog.applyTagSets(self.obj.projekt, tag);
                        self.attrSlider.tag = dataShow[0];
                        self.attrSlider.alias = dataShow[1];
                    } catch (Exception ex) {
                    }
                }
            }
        }
        // A cancelled dialog skips the rest of the horizontal slot: type stays empty, and length,
        // range and update fields are left untouched in this pass.
        if (!cancelledHorizontal) {
            if (self.checkBoxHorizontal.isSelected() && !tag.isEmpty()) {
                self.attrSlider.type = Integer.valueOf(self.jComboBoxTypeHorizontal.getSelectedIndex()).toString();
            }
            // The spinner value is turned back into a fraction of the element width, so 200 on a
            // 400-wide element stores "0.5".
            Double value = (Double) self.jSpinnerLengthHorizontal.getValue();
            value /= self.aktElementBound.getWidth();
            self.attrSlider.length = value.toString();
            // Component ranges are copied as raw text. Other objects store min and max as Double
            // text and decimal places as integer text, such as "0.0", "100.0" and "2". A failed
            // cast prints the stack trace and keeps the zero default for that field.
            if (self.obj.isComponent) {
                try {
                    self.attrSlider.min = self.jFieldMinComponentHorizontal.getText();
                    self.attrSlider.max = self.jFieldMaxComponentHorizontal.getText();
                    self.attrSlider.decplaces = self.jFieldDPComponentHorizontal.getText();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            } else {
                Double min = 0.0;
                Double max = 0.0;
                int decplaces = 0;
                try {
                    min = ((Double) self.jFieldMinHorizontal.getValue()).doubleValue();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                try {
                    max = ((Double) self.jFieldMaxHorizontal.getValue()).doubleValue();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                try {
                    decplaces = (Integer) self.jFieldDPHorizontal.getValue();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                self.attrSlider.min = min.toString();
                self.attrSlider.max = max.toString();
                self.attrSlider.decplaces = new StringBuilder().append(decplaces).toString();
            }
            // ziskat hodnotu tagu pro update
            if (self.checkBoxHorizontal.isSelected() && self.checkBoxUpdateHorizontal.isSelected()) {
                // The update tag is parsed only when both the slider and its update box are
                // ticked. It reuses the tag variable, since the slider tag has already been
                // stored.
                CheckTagGui.FormulaParseRes ch = CheckTagGui.formulaParse(self.obj.projekt, self.jTextFieldTagUpdateHorizontal.getText(), self.bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
                tag = ch.text.trim();
            } else {
                tag = "";
                self.attrSlider.aliasUpdate = null;
            }
            if (!tag.isEmpty()) {
                // kdyz tag nema zadane spojeni, tak priradit aktualni spojeni projektu
                String aktConnName = "";
                ProjectData.obrazovka obr = CheckTagGui.aktSpojeni();
                if (obr != null) {
                    aktConnName = obr.connection;
                }
                tag = data.addConn2Tag(tag, aktConnName);
            }
            // The same two-box condition decides whether update data is written at all. When it is
            // off, all four update fields become null, and loadSliderValues later reads that null
            // timeWriteMs as update off.
            if (self.checkBoxHorizontal.isSelected() && self.checkBoxUpdateHorizontal.isSelected()) {
                if (self.obj.isComponent) {
                    self.attrSlider.tagUpdate = tag;
                } else {
                    if (!tag.isEmpty()) {
                        // For non-component objects, update tags go through the same database
                        // dialog as the slider tags, each with its own cancel flag.
                        cancelledUpdateHorizontal = TagDatabaseDialog.showDialog(self.obj.projekt, tag);
                        if (!cancelledUpdateHorizontal) {
                            tag = TagDatabaseDialog.tagModifiedConn;

                            // zmenit referenci v tabulce tagu
                            try {
                                // The previous tagUpdate is still in place here, so it is passed
                                // as the old reference before being replaced.
                                self.obj.projekt.getData().db.changeReference(self.attrSlider.tagUpdate, tag, self.obj.tagDbPrefix + Editor.getEditor().getView(), self.obj.getId());
                            } catch (Exception ex) {
                            }
                            // prirazeni tag sets
                            try {
                                String[] dataShow = TagDatabaseDialog.applyTagSets(self.obj.projekt, tag);
                                self.attrSlider.tagUpdate = dataShow[0];
                                self.attrSlider.aliasUpdate = dataShow[1];
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                // plcNameUpdate is reset to empty, and the interval is stored as the spinner's
                // Integer text, such as "500".
                self.attrSlider.plcNameUpdate = "";
                self.attrSlider.timeWriteMs = self.jSpinnerUpdateHorizontal.getValue().toString();
            } else {
                self.attrSlider.tagUpdate = null;
                self.attrSlider.aliasUpdate = null;
                self.attrSlider.plcNameUpdate = null;
                self.attrSlider.timeWriteMs = null;
            }
        }
        // The vertical slot repeats the horizontal steps, using tag2 and the second set of fields.
        if (self.checkBoxVertical.isSelected()) {
            // ziskat hodnotu tagu
            CheckTagGui.FormulaParseRes ch = CheckTagGui.formulaParse(self.obj.projekt, self.jTextFieldTagVertical.getText(), self.bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
            tag2 = ch.text.trim();
        } else {
            // An unticked vertical slot clears alias2. For non-components, tag2 keeps its previous
            // value because nothing is written for an empty tag.
            self.attrSlider.alias2 = "";
        }
        if (!self.checkBoxVertical.isSelected()) {
            tag2 = "";
        }
        if (!tag2.isEmpty()) {
            // kdyz tag nema zadane spojeni, tak priradit aktualni spojeni projektu
            String aktConnName = "";
            ProjectData.obrazovka obr = CheckTagGui.aktSpojeni();
            if (obr != null) {
                aktConnName = obr.connection;
            }
            tag2 = data.addConn2Tag(tag2, aktConnName);
        }
        if (self.obj.isComponent) {
            self.attrSlider.tag2 = tag2;
        } else {
            if (!tag2.isEmpty()) {
                // A cancel here also blocks the commit, even when the horizontal passes succeeded.
                cancelledVertical = TagDatabaseDialog.showDialog(self.obj.projekt, tag2);
                if (!cancelledVertical) {
                    tag2 = TagDatabaseDialog.tagModifiedConn;

                    // zmenit referenci v tabulce tagu
                    try {
                        // Same reference change as for the horizontal tag, with the previous tag2
                        // as the old value.
                        self.obj.projekt.getData().db.changeReference(self.attrSlider.tag2, tag2, self.obj.tagDbPrefix + Editor.getEditor().getView(), self.obj.getId());
                    } catch (Exception ex) {
                    }
                    // prirazeni tag sets
                    try {
                        String[] dataShow = TagDatabaseDialog.applyTagSets(self.obj.projekt, tag2);
                        self.attrSlider.tag2 = dataShow[0];
                        self.attrSlider.alias2 = dataShow[1];
                    } catch (Exception ex) {
                    }
                }
            }
        }
        if (!cancelledVertical) {
            if (self.checkBoxVertical.isSelected() && !tag2.isEmpty()) {
                // type2 stores the vertical combo index plus 2, so the vertical choices are 2 and
                // 3 and differ from the horizontal 0 and 1. Index 1 stores "3".
                self.attrSlider.type2 = Integer.valueOf(self.jComboBoxTypeVertical.getSelectedIndex() + 2).toString();
            }
            // Fraction of the element height, so 150 on a 300-high element stores "0.5".
            Double value = (Double) self.jSpinnerLengthVertical.getValue();
            value /= self.aktElementBound.getHeight();
            self.attrSlider.length2 = value.toString();
            // Same range storage as the horizontal slot, written into min2, max2 and decplaces2.
            if (self.obj.isComponent) {
                try {
                    self.attrSlider.min2 = self.jFieldMinComponentVertical.getText();
                    self.attrSlider.max2 = self.jFieldMaxComponentVertical.getText();
                    self.attrSlider.decplaces2 = self.jFieldDPComponentVertical.getText();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            } else {
                Double min2 = 0.0;
                Double max2 = 0.0;
                int decplaces2 = 0;
                try {
                    min2 = ((Double) self.jFieldMinVertical.getValue()).doubleValue();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                try {
                    max2 = ((Double) self.jFieldMaxVertical.getValue()).doubleValue();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                try {
                    decplaces2 = (Integer) self.jFieldDPVertical.getValue();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
                self.attrSlider.min2 = min2.toString();
                self.attrSlider.max2 = max2.toString();
                self.attrSlider.decplaces2 = new StringBuilder().append(decplaces2).toString();
            }
            // ziskat hodnotu tagu pro update
            if (self.checkBoxVertical.isSelected() && self.checkBoxUpdateVertical.isSelected()) {
                // Vertical update tag, parsed only when both vertical boxes are ticked.
                CheckTagGui.FormulaParseRes ch = CheckTagGui.formulaParse(self.obj.projekt, self.jTextFieldTagUpdateVertical.getText(), self.bundle.getString("SLIDER-TAG"), ProjectData.TYPE_All.name, true, false, false);
                tag2 = ch.text.trim();
            } else {
                tag2 = "";
                self.attrSlider.aliasUpdate2 = "";
            }
            if (!tag2.isEmpty()) {
                // kdyz tag nema zadane spojeni, tak priradit aktualni spojeni projektu
                String aktConnName = "";
                ProjectData.obrazovka obr = CheckTagGui.aktSpojeni();
                if (obr != null) {
                    aktConnName = obr.connection;
                }
                tag2 = data.addConn2Tag(tag2, aktConnName);
            }
            if (self.checkBoxVertical.isSelected() && self.checkBoxUpdateVertical.isSelected()) {
                if (self.obj.isComponent) {
                    self.attrSlider.tagUpdate2 = tag2;
                } else {
                    if (!tag2.isEmpty()) {
                        // A cancel of the vertical update tag also blocks the commit.
                        cancelledUpdateVertical = TagDatabaseDialog.showDialog(self.obj.projekt, tag2);
                        if (!cancelledUpdateVertical) {
                            tag2 = TagDatabaseDialog.tagModifiedConn;

                            // zmenit referenci v tabulce tagu
                            try {
                                self.obj.projekt.getData().db.changeReference(self.attrSlider.tagUpdate2, tag2, self.obj.tagDbPrefix + Editor.getEditor().getView(), self.obj.getId());
                            } catch (Exception ex) {
                            }
                            // prirazeni tag sets
                            try {
                                String[] dataShow = TagDatabaseDialog.applyTagSets(self.obj.projekt, tag2);
                                self.attrSlider.tagUpdate2 = dataShow[0];
                                self.attrSlider.aliasUpdate2 = dataShow[1];
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
                // As for the horizontal update, the plc name is reset and the interval is stored
                // as text.
                self.attrSlider.plcNameUpdate2 = "";
                self.attrSlider.timeWriteMs2 = self.jSpinnerUpdateVertical.getValue().toString();
            } else {
                // Update off: the four vertical update fields are nulled, and loadSliderValues
                // reads this back as an unticked update box.
                self.attrSlider.tagUpdate2 = null;
                self.attrSlider.aliasUpdate2 = null;
                self.attrSlider.plcNameUpdate2 = null;
                self.attrSlider.timeWriteMs2 = null;
            }
        }
        // release callback - js script
        if (self.jCheckBoxReleaseCallback.isSelected()) {
            // The selected function name is stored, or null when the box is unticked. An empty
            // list also yields a null selection.
            self.attrSlider.releaseCallback = (String) self.jComboBoxReleaseCallback.getSelectedItem();
        } else {
            self.attrSlider.releaseCallback = null;
        }

        // Commits only when no tag dialog was cancelled. Otherwise the dialog stays open with the
        // working AttrSlider partly updated, and pressing Set again runs all passes from the
        // widgets once more.
        if (!(cancelledHorizontal || cancelledUpdateHorizontal || cancelledVertical || cancelledUpdateVertical)) {

            // pokud v type je prazdne, ale v type2 je cislo >= 2, tak to posunout doleva
            if (self.attrSlider.type.isEmpty() && !self.attrSlider.type2.isEmpty()) {
                // A vertical-only result, with type empty and type2 at 2 or 3, is moved into the
                // first set and type2 is emptied. Type "" with type2 "3" becomes type "3" with
                // type2 "". shiftSecondSliderSettings reverses this the next time the dialog
                // opens.
                int typeLeft = -1;
                try {
                    typeLeft = Integer.valueOf(self.attrSlider.type2);
                } catch (Exception ex) {
                }
                if (typeLeft >= 2) {
                    self.attrSlider.tag = self.attrSlider.tag2;
                    self.attrSlider.alias = self.attrSlider.alias2;
                    self.attrSlider.plcName = self.attrSlider.plcName2;
                    self.attrSlider.type = self.attrSlider.type2;
                    self.attrSlider.type2 = "";
                    self.attrSlider.length = self.attrSlider.length2;
                    self.attrSlider.min = self.attrSlider.min2;
                    self.attrSlider.max = self.attrSlider.max2;
                    self.attrSlider.decplaces = self.attrSlider.decplaces2;
                    self.attrSlider.tagUpdate = self.attrSlider.tagUpdate2;
                    self.attrSlider.aliasUpdate = self.attrSlider.aliasUpdate2;
                    self.attrSlider.plcNameUpdate = self.attrSlider.plcNameUpdate2;
                    self.attrSlider.timeWriteMs = self.attrSlider.timeWriteMs2;
                }
            }
            // Hands the working AttrSlider to obj, has obj write itself into the SVG through
            // saveToSVG, and closes the dialog.
            self.obj.attrSlider = self.attrSlider;
            self.obj.saveToSVG();
            self.dispose();
        }
    }

    /**
     * Opens AnimTagJDialog on the main window for one tag field. It passes the field, the BAR-TAG
     * title, the current handle's path and two flags taken from isComponent and its negation.
     * After setVisible(true) returns, the text is passed through getTagFromTagAlias and then
     * getAliasFromTag with the project, and the result replaces the field text.
     */
    private void openTagDialog(ActionEvent evt, JTextField jTextFieldTag) {
        AnimTagJDialog animTagJDialog = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, jTextFieldTag, bundle.getString("BAR-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, obj.isComponent, !obj.isComponent);
        // Places the picker relative to this dialog.
        animTagJDialog.setLocationRelativeTo(this);
        animTagJDialog.setVisible(true);
        // zmena z tag alias na alias pro zobrazeni
        String tag = new Utility().getTagFromTagAlias(jTextFieldTag.getText());
        jTextFieldTag.setText(new Utility().getAliasFromTag(obj.projekt, tag));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonCancel;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    private JButton jButtonTagHorizontal;
    private JButton jButtonTagUpdateHorizontal;
    private JButton jButtonTagUpdateVertical;
    private JButton jButtonTagVertical;
    /**
     * Whether a release callback is stored on save depends on this checkbox, not on the list's
     * enabled state.
     */
    private JCheckBox jCheckBoxReleaseCallback;
    /**
     * Holds function names from the screen script. The selected String is stored as
     * releaseCallback.
     */
    private JComboBox<String> jComboBoxReleaseCallback;
    /**
     * Raw combo box whose selected index is stored as type.
     */
    private JComboBox jComboBoxTypeHorizontal;
    /**
     * Raw combo box whose selected index plus 2 is stored as type2.
     */
    private JComboBox jComboBoxTypeVertical;
    private JTextField jFieldDPComponentHorizontal;
    private JTextField jFieldDPComponentVertical;
    private JSpinner jFieldDPHorizontal;
    private JSpinner jFieldDPVertical;
    private JTextField jFieldMaxComponentHorizontal;
    private JTextField jFieldMaxComponentVertical;
    private JSpinner jFieldMaxHorizontal;
    private JSpinner jFieldMaxVertical;
    private JTextField jFieldMinComponentHorizontal;
    private JTextField jFieldMinComponentVertical;
    private JSpinner jFieldMinHorizontal;
    private JSpinner jFieldMinVertical;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelUpdate;
    private JLabel jLabelUpdate1;
    private JPanel jPanelHorizontal;
    /**
     * Text-field range panels, shown instead of the spinner panels when obj.isComponent is true.
     */
    private JPanel jPanelMinMaxComponentHorizontal;
    private JPanel jPanelMinMaxComponentVertical;
    private JPanel jPanelMinMaxHorizontal;
    private JPanel jPanelMinMaxVertical;
    /**
     * Update sub-panels whose enabled state follows both the slider checkbox and the update
     * checkbox.
     */
    private JPanel jPanelUpdateHorizontal;
    private JPanel jPanelUpdateVertical;
    private JPanel jPanelVertical;
    /**
     * Double-valued length spinners, converted to and from fractions of the element size.
     */
    private JSpinner jSpinnerLengthHorizontal;
    private JSpinner jSpinnerLengthVertical;
    /**
     * Integer interval spinners whose text goes into timeWriteMs and timeWriteMs2.
     */
    private JSpinner jSpinnerUpdateHorizontal;
    private JSpinner jSpinnerUpdateVertical;
    private JTextField jTextFieldTagHorizontal;
    private JTextField jTextFieldTagUpdateHorizontal;
    private JTextField jTextFieldTagUpdateVertical;
    private JTextField jTextFieldTagVertical;
    // End of variables declaration//GEN-END:variables
}
