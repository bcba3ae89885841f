/*
 * Swing dialog, modal when the caller asks, in which the user picks one effect property and enters
 * its target value as a color or as a number with a unit. The user can also start a new time group
 * with a time and an easing, or mark the section finished. The constructor builds the controls,
 * fills the property combo from a fixed EffectItem list whose SEPARATOR entries ComboBoxRenderer
 * draws as lines, then applies the preselected property and value. Every change of the property
 * combo runs updateUnitControls, which switches between the color swatch and the number spinner
 * and loads the matching unit. OK sets process to true while Cancel leaves it false; both only
 * hide the dialog, so its public controls keep the entered values.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.newEffects.easing.easingCombo;
import org.renvimex.editor.svgeditor.newEffects.easing.easingHelpDialog;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.openide.windows.WindowManager;

public class newEffectDialogAddItem extends javax.swing.JDialog {
    
    /**
     * Stays false unless OK is pressed; Cancel, the window close box and the constructor never set
     * it, so it separates a confirmed dialog from a dismissed one.
     */
    public Boolean process = false;
    /**
     * Ordered property table that drives both the combo entries and the unit lookup in
     * updateUnitControls; the order here is the display order.
     */
    private final ArrayList<EffectItem> items = new ArrayList<EffectItem>();
    
    /**
     * One combo row: the property name, the single unit offered for it (null keeps the unit combo
     * hidden), and optional low and high numbers that are null where none is given, e.g.
     * fillOpacity carries 0.0 and 1.0 while translateX carries neither.
     */
    private final class EffectItem {
        public String name;
        public String unit;
        private Double minValue = null;
        private Double maxValue = null;

        public EffectItem(String aname,String aunit,Double aminvalue,Double amaxvalue) {
            name = aname;
            unit = aunit;
            minValue = aminvalue;
            maxValue = amaxvalue;
        }
    }
    
    /**
     * Sentinel name stored as an ordinary item; ComboBoxRenderer matches this exact string and
     * draws a horizontal line instead of text, so no real property may use this name.
     */
    private final String SEPARATOR = "SEPARATOR";
    
    /**
     * istimemode decides whether the two time-group checkboxes are shown; itemname preselects a
     * property, and itemcolor preloads the value, which is read both as color text and as a
     * number.
     */
    public newEffectDialogAddItem(java.awt.Frame parent,boolean modal,boolean istimemode,String itemname,String itemcolor) {
        super(parent, modal);

        // Must run first, because every control used below, including the easing combo that is
        // cast, is created here.
        initComponents();
        
        // Stays hidden until updateUnitControls sees that a non-color property is selected.
        jSpinnerValue.setVisible(false);
        
        // Outside time mode both boxes stay hidden and unticked, so neither the time panel nor the
        // finish option can be reached.
        if (istimemode) {
            jCheckBoxAddNewTimeGroup.setVisible(true);
            jCheckBoxFinishSection.setVisible(true);
        } else {
            jCheckBoxAddNewTimeGroup.setVisible(false);
            jCheckBoxFinishSection.setVisible(false);
        }
        
        // Both checkboxes start unticked, so this hides the easing and time panel until the user
        // opts in.
        updateTimeGroupVisibility();
        
        ((easingCombo) jComboBoxEasing).initMe();
        
        // fill and stroke are the only names updateUnitControls treats as colors; every other
        // entry gets the spinner.
        items.add(new EffectItem("fill",null,null,null));
        items.add(new EffectItem("stroke",null,null,null));
        
        // Each SEPARATOR entry only adds a dividing line between groups of related properties in
        // the drop-down.
        items.add(new EffectItem(SEPARATOR,null,null,null));
        items.add(new EffectItem("opacity",null,null,null));
        items.add(new EffectItem("fillOpacity",null,0.0,1.0));
        items.add(new EffectItem("strokeOpacity",null,0.0,1.0));

        items.add(new EffectItem(SEPARATOR,null,null,null));
        items.add(new EffectItem("width","px",0.0,null));
        items.add(new EffectItem("height","px",0.0,null));
        
        items.add(new EffectItem(SEPARATOR,null,null,null));
        items.add(new EffectItem("translateX","px",null,null)); 
        items.add(new EffectItem("translateY","px",null,null));  
        items.add(new EffectItem("translateZ","px",null,null));  
        
        items.add(new EffectItem(SEPARATOR,null,null,null));
        items.add(new EffectItem("scale","0-1",0.0,null));
        items.add(new EffectItem("scaleX","0-1",0.0,null));
        items.add(new EffectItem("scaleY","0-1",0.0,null));
        
        items.add(new EffectItem(SEPARATOR,null,null,null));
        items.add(new EffectItem("rotateZ","deg",null,null));
        items.add(new EffectItem("rotateX","deg",null,null));
        items.add(new EffectItem("rotateY","deg",null,null));
        
        items.add(new EffectItem(SEPARATOR,null,null,null));
        items.add(new EffectItem("fontSize","px",1.0,null));
        
        items.add(new EffectItem(SEPARATOR,null,null,null));
        items.add(new EffectItem("x","px",0.0,null));
        items.add(new EffectItem("y","px",0.0,null));
        items.add(new EffectItem("cx","px",0.0,null));
        items.add(new EffectItem("cy","px",0.0,null));
        items.add(new EffectItem("r","px",0.0,null));
        items.add(new EffectItem("rx","px",0.0,null));
        items.add(new EffectItem("ry","px",0.0,null));
        items.add(new EffectItem("x1","px",0.0,null));
        items.add(new EffectItem("x2","px",0.0,null));
        items.add(new EffectItem("y1","px",0.0,null));
        items.add(new EffectItem("y2","px",0.0,null));

        items.add(new EffectItem(SEPARATOR,null,null,null));
        
        items.add(new EffectItem("strokeDasharray","px",0.0,null));
        items.add(new EffectItem("strokeDashoffset","px",0.0,null));
        items.add(new EffectItem("strokeWidth","px",0.0,null));
        items.add(new EffectItem("strokeMiterlimit",null,0.0,null));
        items.add(new EffectItem("startOffset","%",0.0,null));
        
        // Discards the entries set in initComponents, which are a different list (it has skewX and
        // a blank entry, and no stroke-dash items), so only the names in items can be chosen.
        jComboBox.removeAllItems();
        
        // Adding the first name to the empty model selects it and fires the combo's action
        // listener, so updateUnitControls already runs here for fill and shows the color swatch.
        for (EffectItem item : items) {
            jComboBox.addItem(item.name);
        }
        
        // Replaces the default renderer so that SEPARATOR rows are drawn as lines rather than as
        // the text SEPARATOR.
        jComboBox.setRenderer(new ComboBoxRenderer());
        
        // --- preselected item ---
        if (itemname!=null && !itemname.isEmpty()) {
            // Matched with equals against the item names; a name that is not in the list leaves
            // fill selected. A changed selection fires the action listener, so the spinner, swatch
            // and unit follow the preselected property.
            jComboBox.setSelectedItem(itemname);            
        }
        
        // Handled after the preselection because updateUnitControls rewrites the swatch text from
        // its background for fill and stroke; setting the text earlier would be overwritten.
        if (itemcolor!=null && !itemcolor.isEmpty()) {
            jLabelColor.setText(itemcolor);            
            // Only text starting with # changes the swatch background; other text, such as a
            // number, is shown as label text over the white background set in initComponents.
            if (itemcolor.startsWith("#")) {                
                // The fallback color passed to getColorFromText depends on whether the look and
                // feel is light or dark.
                if (new Utility().isLaFLight()) {
                    jLabelColor.setBackground(new Utility().getColorFromText(itemcolor,ProjectData.colorWhite));    
                } else {
                    jLabelColor.setBackground(new Utility().getColorFromText(itemcolor,ProjectData.colorBlack));                    
                }
            }
            
            // The same text is also tried as a number: "12.5" puts 12.5 in the spinner, while
            // "#ff0000" throws NumberFormatException, which is swallowed and leaves the spinner at
            // 0.0.
            try {
                jSpinnerValue.setValue(Double.valueOf(itemcolor));   
            } catch(Exception e) {
                
            }
        }
        
        // Centres the dialog on the project window when one with that id exists; otherwise the
        // dialog keeps its default position. pack in initComponents has already fixed the size.
        org.openide.windows.TopComponent tc = org.openide.windows.WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc!=null) {            
            this.setLocationRelativeTo(tc.getRootPane());                    
        }    
    }
    
    /**
     * The easing and time panel shows only while the new-time-group box is ticked; the
     * finish-section box has no panel of its own.
     */
    private void updateTimeGroupVisibility() {
        if (jCheckBoxAddNewTimeGroup.isSelected()) {
            jPanelTimeGroup.setVisible(true);
        } else {
            jPanelTimeGroup.setVisible(false);        
        }
    }

    /**
     * Switches the value editor for the selected name: fill and stroke, in any letter case, show
     * the clickable color swatch; every other name shows the spinner, plus the unit combo when its
     * item defines a unit.
     */
    private void updateUnitControls() {
        String key = (String) jComboBox.getSelectedItem();

        // Null while the combo model is empty, for example during removeAllItems in the
        // constructor, when the listener still fires.
        if (key == null) {
            return;
        }

        if(key.equalsIgnoreCase("fill") ||
           key.equalsIgnoreCase("stroke")) {

            jLabelColor.setVisible(true);

            // Refreshes the swatch text from its current background so that the text and the color
            // agree after a switch, e.g. from opacity back to stroke.
            jLabelColor.setText(SVGColorsManager.getColorString(jLabelColor.getBackground()));

            jSpinnerValue.setVisible(false);
            jComboBoxUnit.setVisible(false);
        } else
        {
            jLabelColor.setVisible(false);

            jSpinnerValue.setVisible(true);
            // Hidden by default and shown below only when a matching item has a unit, so opacity
            // or strokeMiterlimit show a bare number.
            jComboBoxUnit.setVisible(false);

            //update unit
            for(EffectItem item : items) {
                // A match replaces the unit list with its single unit, e.g. rotateX leaves just
                // "deg". Names are unique except SEPARATOR, whose unit is null, so at most one
                // replacement happens.
                if(item.name.equalsIgnoreCase(key) && item.unit!=null) {
                    jComboBoxUnit.removeAllItems();
                    jComboBoxUnit.addItem(item.unit);

                    jComboBoxUnit.setVisible(true);
                }
            }
        }

        // Visibility changes alter the layout, so the dialog is laid out again and repainted.
        revalidate();
        repaint();
    }

    /**
     * One label is reused for every ordinary row and one separator for every SEPARATOR row, since
     * a list cell renderer returns a component that is used only for painting.
     */
    private class ComboBoxRenderer extends JLabel implements ListCellRenderer {
        private final JSeparator separator;
        public ComboBoxRenderer() {
            setOpaque(true);
            setBorder(new EmptyBorder(1, 1, 1, 1));
            separator = new JSeparator(JSeparator.HORIZONTAL);
        }
        @Override
        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

            // Null values render as empty text instead of throwing.
            String str = (value == null) ? "" : value.toString();
            // Returns before any selection colors are applied, so separator rows are never
            // highlighted.
            if (SEPARATOR.equals(str)) {
                return separator;
            }

            // Copies the list's own colors so ordinary rows look like the default rendering,
            // whether or not they are selected.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            setText(str);

            return this;
        }
    }

    
    /**
     * Ticking new-time-group clears finish-section, so at most one of the two stays ticked.
     * setSelected does not fire the other box's action listener, so the two handlers do not call
     * each other.
     */
    private void onAddTimeGroupToggled() {
        if (jCheckBoxAddNewTimeGroup.isSelected()) {
            jCheckBoxFinishSection.setSelected(false);
        }

        updateTimeGroupVisibility();    
    }
    
    /**
     * Mirror of onAddTimeGroupToggled; clearing the new-time-group box here also hides the time
     * panel through updateTimeGroupVisibility.
     */
    private void onFinishSectionToggled() {
        if (jCheckBoxFinishSection.isSelected()) {
            jCheckBoxAddNewTimeGroup.setSelected(false);
        }

        updateTimeGroupVisibility();    
    }
    
    /**
     * The main window, cast to JFrame, becomes the parent of the easing help dialog, which is
     * created modal.
     */
    private static void openEasingHelp() {
        new easingHelpDialog((JFrame) WindowManager.getDefault().getMainWindow(), true);   
    }
    
    /**
     * Passes a fixed help key to openHelp.
     */
    private static void openOnlineHelp() {
        openHelp.openHelp("37");
    }

    /**
     * Creates, labels and lays out every control; the property list set here is replaced by the
     * constructor, and the OK, Cancel and online-help buttons come from CustomButton factories.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jComboBox = new javax.swing.JComboBox<>();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jLabel4 = new javax.swing.JLabel();
        jSpinnerValue = new javax.swing.JSpinner();
        jLabelColor = new javax.swing.JLabel();
        jCheckBoxAddNewTimeGroup = new javax.swing.JCheckBox();
        jCheckBoxFinishSection = new javax.swing.JCheckBox();
        jComboBoxUnit = new javax.swing.JComboBox<>();
        jPanelTimeGroup = new javax.swing.JPanel();
        jButtonHelp = new javax.swing.JButton();
        // Created as easingCombo although the field is typed JComboBox, which is what makes the
        // cast in the constructor hold.
        jComboBoxEasing = new easingCombo();
        jLabelEasing = new javax.swing.JLabel();
        jLabelTime = new javax.swing.JLabel();
        jSpinnerValueTime = new javax.swing.JSpinner();
        jLabelProcent = new javax.swing.JLabel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing the window disposes it without touching process, so this has the same result as
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.title")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabel1.text")); // NOI18N

        jComboBox.setMaximumRowCount(30);
        // Entries set here are removed by the constructor before the dialog is shown.
        jComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "fill", "stroke", "opacity", "fillOpacity", "strokeOpacity", "width", "height", "translateX", "translateY", "scale", "scaleX", "scaleY", "rotateZ", "skewX", "skewY", "rotateX", "rotateY", "translateZ", "fontSize", "x", "y", "cx", "cy", "r", "rx", "ry", "x1", "x2", "y1", "y2", " " }));
        jComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabel4.text")); // NOI18N

        // Unbounded double model starting at 0.0 with step 1.0, so each arrow click moves the
        // value by one, e.g. 0.0 to 1.0 or 0.0 to -1.0.
        jSpinnerValue.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        // White opaque background with a black border makes the label work as a color swatch; a
        // mouse click opens the color chooser.
        jLabelColor.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelColor, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelColor.text")); // NOI18N
        jLabelColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelColor.setOpaque(true);
        jLabelColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelColorMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAddNewTimeGroup, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jCheckBoxAddNewTimeGroup.text")); // NOI18N
        jCheckBoxAddNewTimeGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxAddNewTimeGroupActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFinishSection, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jCheckBoxFinishSection.text")); // NOI18N
        jCheckBoxFinishSection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxFinishSectionActionPerformed(evt);
            }
        });

        // Default unit choices, replaced by a single unit whenever updateUnitControls finds a
        // property that has one.
        jComboBoxUnit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "px", "%" }));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonHelp, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonHelp.text")); // NOI18N
        jButtonHelp.setFocusPainted(false);
        jButtonHelp.setMargin(new java.awt.Insets(2, 10, 2, 10));
        jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonHelpActionPerformed(evt);
            }
        });

        jComboBoxEasing.setMaximumRowCount(30);
        jComboBoxEasing.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "\t\t\t\t\t" }));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEasing, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelEasing.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTime, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelTime.text")); // NOI18N

        // Time spinner with the same unbounded model as the value spinner; the label next to it
        // shows the percent sign.
        jSpinnerValueTime.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelProcent, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jLabelProcent.text")); // NOI18N

        // Inside the time panel, the time row comes first, then the easing label, then the easing
        // combo with its help button beside it.
        javax.swing.GroupLayout jPanelTimeGroupLayout = new javax.swing.GroupLayout(jPanelTimeGroup);
        jPanelTimeGroup.setLayout(jPanelTimeGroupLayout);
        jPanelTimeGroupLayout.setHorizontalGroup(
            jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                        .addComponent(jComboBoxEasing, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                        .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelEasing)
                            .addComponent(jLabelTime))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSpinnerValueTime, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelProcent)))
                .addContainerGap())
        );
        jPanelTimeGroupLayout.setVerticalGroup(
            jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeGroupLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerValueTime, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelProcent)
                    .addComponent(jLabelTime))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelEasing)
                .addGap(6, 6, 6)
                .addGroup(jPanelTimeGroupLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxEasing, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonHelp))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(newEffectDialogAddItem.class, "newEffectDialogAddItem.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // Stacks the property combo, swatch, spinner with unit, the two checkboxes around the time
        // panel, then the button row from top to bottom.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelTimeGroup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelColor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox, javax.swing.GroupLayout.Alignment.TRAILING, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonCancel))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(jSpinnerValue, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jComboBoxUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel4)
                                    .addComponent(jCheckBoxAddNewTimeGroup)
                                    .addComponent(jCheckBoxFinishSection))
                                .addGap(0, 70, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelColor, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerValue, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxAddNewTimeGroup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelTimeGroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxFinishSection)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonOK)))
                .addContainerGap())
        );

        // Gives the three bottom buttons one common height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // Sizes the dialog to the full layout before the constructor hides controls and positions
        // it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonHelpActionPerformed
        openEasingHelp();
    }//GEN-LAST:event_jButtonHelpActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // Hides without disposing and leaves process false; the controls keep their state.
        this.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jLabelColorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelColorMouseClicked
        // Starts from the current swatch color; a null result means the chooser was cancelled, and
        // nothing changes.
        Color newColor = JColorChooser.showDialog(
            null,
            "Choose Color",
            jLabelColor.getBackground()
        );

        if(newColor!=null) {
            jLabelColor.setBackground(newColor);
            // Background and text change together so the shown color string matches the swatch.
            jLabelColor.setText(SVGColorsManager.getColorString(newColor));
        }
    }//GEN-LAST:event_jLabelColorMouseClicked

    private void jCheckBoxAddNewTimeGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxAddNewTimeGroupActionPerformed
        onAddTimeGroupToggled();
    }//GEN-LAST:event_jCheckBoxAddNewTimeGroupActionPerformed

    private void jCheckBoxFinishSectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxFinishSectionActionPerformed
        onFinishSectionToggled();
    }//GEN-LAST:event_jCheckBoxFinishSectionActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // Set before hiding, because hiding a modal dialog returns control to the code that showed
        // it, which can then read process.
        process = true;
        this.setVisible(false);
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxActionPerformed
        // Runs on every selection change, including those made in the constructor while filling
        // and preselecting.
        updateUnitControls();
    }//GEN-LAST:event_jComboBoxActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonHelp;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    /**
     * The public controls hold the values the user entered, so they can be read from outside the
     * class; the private ones serve only layout, units and help.
     */
    public javax.swing.JCheckBox jCheckBoxAddNewTimeGroup;
    public javax.swing.JCheckBox jCheckBoxFinishSection;
    public javax.swing.JComboBox<String> jComboBox;
    public javax.swing.JComboBox<String> jComboBoxEasing;
    private javax.swing.JComboBox<String> jComboBoxUnit;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    public javax.swing.JLabel jLabelColor;
    private javax.swing.JLabel jLabelEasing;
    public javax.swing.JLabel jLabelProcent;
    public javax.swing.JLabel jLabelTime;
    private javax.swing.JPanel jPanelTimeGroup;
    public javax.swing.JSpinner jSpinnerValue;
    public javax.swing.JSpinner jSpinnerValueTime;
    // End of variables declaration//GEN-END:variables
}
