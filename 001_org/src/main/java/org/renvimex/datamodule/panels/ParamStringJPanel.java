/*
 * Edits a tag's string parameters: protocol type, length, ends and an 8- or 16-bit choice, carried
 * as ProjectData.paramsData and serialized with Gson. setParam parses JSON into the controls,
 * getParam builds JSON from them, and saveParameter writes the same data into the bound TagObj
 * whenever a control changes. The switches in getParam and saveParameter read the combo's selected
 * index, so they depend on the item order set by ParamJPanelPom. The block flag stays true through
 * construction so events fired while filling the controls do not write back.
 */
package org.renvimex.datamodule.panels;

import com.google.gson.Gson;

import java.util.ResourceBundle;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.TagObj;

public class ParamStringJPanel extends javax.swing.JPanel{

    /**
     * Unbound panel: tagObj stays null and saving false, so saveParameter never writes and only
     * getParam exposes the edits.
     */
    public ParamStringJPanel() {
        initComponents();
        ParamJPanelPom(null);
        // Cleared last so the combo events raised while ParamJPanelPom fills the items are ignored
        // by saveParameter.
        block = false;
    }

    /**
     * Bound panel: loads the tag's current string parameters into the controls and, when saving is
     * true, writes every later edit back to obj.
     */
    public ParamStringJPanel(TagObj obj, boolean saving) {
        initComponents();
        this.tagObj = obj;
        this.saving = saving;
        ParamJPanelPom(obj);
        try {
            // Round-trips the tag's paramsData through JSON so setParam is the one path that fills
            // the controls; if obj is null or this throws, the controls keep their defaults of the
            // first type, length 30, ends 0 and 16-bit.
            setParam(new Gson().toJson(obj.getStringParam(), ProjectData.paramsData.class));
        } catch (Exception ex) {

        }
        // Only now may listeners save; clearing block earlier would let the combo change made by
        // setParam save the new type together with the not yet loaded spinner values.
        block = false;
    }

    /**
     * Replaces the designer items with six types in a fixed order: index 0 automatic, 1 general, 2
     * EtherNet/IP, 3 Siemens, 4 Modbus, 5 OPC. getParam and saveParameter map these indexes to
     * names, so reordering here must be matched there; the first two captions are localized, so
     * setParam and updateOptionVisibility compare against the bundle text for them.
     */
    public final void ParamJPanelPom(TagObj obj) {
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem(bundle.getString("AUTOMATIC"));
        jComboBoxType.addItem(bundle.getString("GENERAL"));
        jComboBoxType.addItem("EtherNet/IP");
        jComboBoxType.addItem("Siemens");
        jComboBoxType.addItem("Modbus");
        jComboBoxType.addItem("OPC");

        // Each call registers one more listener on both spinners, so calling this twice would make
        // every spinner change save twice.
        jSpinnerLength.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                // Spinner edits save at once through the no-argument overload, which uses the
                // saving flag given at construction.
                saveParameter();
            }
        });
        jSpinnerEnds.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                saveParameter();
            }
        });

    }

    public final void setParam(String Param) {
        try {
            // A null or empty string makes Gson return null, which the check below skips, leaving
            // the controls as they were apart from hiding the length text field.
            ProjectData.paramsData param = new Gson().fromJson(Param, ProjectData.paramsData.class);
            
            if (param != null) {
                // Set the selected type (case-insensitive comparison)
                switch (param.name.toLowerCase()) {
                    case "ethernet/ip":
                        jComboBoxType.setSelectedItem("EtherNet/IP");
                        break;
                    case "general":
                        // The general caption is localized, so it is selected by its bundle text
                        // rather than a literal.
                        jComboBoxType.setSelectedItem(bundle.getString("GENERAL"));
                        break;
                    case "siemens":
                        jComboBoxType.setSelectedItem("Siemens");
                        break;
                    case "modbus":
                        jComboBoxType.setSelectedItem("Modbus");
                        break;
                    case "opc":
                        jComboBoxType.setSelectedItem("OPC");
                        break;
                    default:
                        jComboBoxType.setSelectedItem(bundle.getString("AUTOMATIC"));
                        break;
                }

                // Each value is applied on its own so a missing one does not stop the rest
                try {
                    // A null length is rejected by the spinner model; the catch keeps the previous
                    // value, 30 on a fresh panel.
                    jSpinnerLength.setValue(param.length);
                } catch (Exception ex) {}
                
                try {
                    jSpinnerEnds.setValue(param.ends);
                } catch (Exception ex) {}
                
                try {
                    // bits 8 selects the 8-bit button and bits 16 selects the 16-bit one in the
                    // next step; a null bits throws on intValue and leaves the current choice.
                    jRadioButtonBit8.setSelected(param.bits.intValue() == 8);
                } catch (Exception ex) {}
                
                try {
                    jRadioButtonBit16.setSelected(param.bits.intValue() == 16);
                } catch (Exception ex) {}
            }
        } catch (Exception ex) {
        }
        
        // Hidden after every call, whether or not parsing succeeded, so length is edited through
        // the spinner.
        jTextFieldLength.setVisible(false);
    }

    /**
     * Builds the JSON for the current controls without touching the tag. Example: Modbus selected,
     * ends 3, 16-bit and length 30 give name "modbus", ends 3, bits 16, length 30. Returns an
     * empty string if anything throws.
     */
    public String getParam() {
        try {
            ProjectData.paramsData param = new ProjectData.paramsData();

            // Set the parameter name based on selected type
            switch(jComboBoxType.getSelectedIndex()) {
                // Only general and Modbus record ends and bits, and OPC records ends alone,
                // matching the controls updateOptionVisibility shows; other types leave those
                // fields at the paramsData defaults. A selected index of -1 matches no case and
                // leaves name unset.
                case 0: param.name = "automatic"; break;
                case 1: 
                    param.name = "general";
                    param.ends = (int)jSpinnerEnds.getValue();
                    param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                    break;
                case 2: param.name = "ethernet/ip"; break;
                case 3: param.name = "siemens"; break;
                case 4: 
                    param.name = "modbus";
                    param.ends = (int)jSpinnerEnds.getValue();
                    param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                    break;
                case 5: 
                    param.name = "opc";
                    param.ends = (int)jSpinnerEnds.getValue();
                    break;
            }

            // Get the length value
            param.length = (int)jSpinnerLength.getValue();


            // Length is recorded for every type because its spinner is never hidden; passing
            // paramsData.class tells Gson which type to serialize as.
            return new Gson().toJson(param, ProjectData.paramsData.class);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Called by every control listener; passes on the flag captured at construction.
     */
    public void saveParameter(){
      saveParameter(saving);
    }
    
    /**
     * Nothing is written while block is set, when saving is false or when no tag is bound. Passing
     * true overrides the construction flag: saveParameter(true) writes even on a panel built with
     * saving false, provided a tag is bound and construction has finished.
     */
    public void saveParameter(boolean saving) {        
        if(block || !saving || tagObj==null){return;}
        try {
            // Builds the same paramsData as getParam, field by field, but hands the object to
            // tagObj.setParam instead of serializing it, so the two switches must stay in step.
            ProjectData.paramsData param = new ProjectData.paramsData();

            // Set the parameter name based on selected type
            switch(jComboBoxType.getSelectedIndex()) {
                case 0: param.name = "automatic"; break;
                case 1: 
                    param.name = "general";
                    param.ends = (int)jSpinnerEnds.getValue();
                    param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                    break;
                case 2: param.name = "ethernet/ip"; break;
                case 3: param.name = "siemens"; break;
                case 4: 
                    param.name = "modbus";
                    param.ends = (int)jSpinnerEnds.getValue();
                    param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                    break;
                case 5: 
                    param.name = "opc";
                    param.ends = (int)jSpinnerEnds.getValue();
                    break;
            }

            // Get the length value
            param.length = (int)jSpinnerLength.getValue();

            // Set the parameter on the tag object
            tagObj.setParam(param);

        } catch (Exception ex) {
        }
    }

    /**
     * Selects by displayed caption, such as "Modbus" or "EtherNet/IP"; on this non-editable combo
     * a string matching no item leaves the selection unchanged. A new selection fires the combo
     * listeners, which refresh visibility and may save.
     */
    public void setStringType(String type) {
        try {
            jComboBoxType.setSelectedItem(type);
        } catch (Exception ex) {
        }
    }



    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupBits = new javax.swing.ButtonGroup();
        jPanelString = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBoxType = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerLength = new javax.swing.JSpinner();
        jLabelEnds = new javax.swing.JLabel();
        jSpinnerEnds = new javax.swing.JSpinner();
        jLabelBit = new javax.swing.JLabel();
        jRadioButtonBit8 = new javax.swing.JRadioButton();
        jRadioButtonBit16 = new javax.swing.JRadioButton();
        jTextFieldLength = new javax.swing.JTextField();

        setMinimumSize(new java.awt.Dimension(220, 140));
        setPreferredSize(new java.awt.Dimension(220, 350));

        jPanelString.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanelString.setMinimumSize(new java.awt.Dimension(244, 155));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jLabel1.text")); // NOI18N

        // These four items are removed by ParamJPanelPom right after initComponents returns.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.setFocusable(false);
        // Item events refresh which extra options are shown and action events save; both fire on
        // selection changes, including those made while ParamJPanelPom and setParam fill the
        // combo.
        jComboBoxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateOptionVisibility();
            }
        });
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveParameter();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jLabel2.text")); // NOI18N

        // Length starts at 30, with a minimum of 1, no upper bound and a step of 1.
        jSpinnerLength.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(30), Integer.valueOf(1), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jLabelEnds.text")); // NOI18N

        // Ends ranges from 0 to 255 in steps of 1, starting at 0.
        jSpinnerEnds.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelBit, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jLabelBit.text")); // NOI18N

        buttonGroupBits.add(jRadioButtonBit8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit8, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jRadioButtonBit8.text")); // NOI18N
        jRadioButtonBit8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveParameter();
            }
        });

        buttonGroupBits.add(jRadioButtonBit16);
        // 16-bit is the choice until a loaded parameter selects 8.
        jRadioButtonBit16.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit16, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jRadioButtonBit16.text")); // NOI18N
        jRadioButtonBit16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveParameter();
            }
        });

        jTextFieldLength.setText(org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jTextFieldLength.text")); // NOI18N
        // Key releases in this field trigger a save; the saved length still comes from
        // jSpinnerLength.
        jTextFieldLength.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                saveParameter();
            }
        });

        javax.swing.GroupLayout jPanelStringLayout = new javax.swing.GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelStringLayout);
        jPanelStringLayout.setHorizontalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabelEnds)
                            .addComponent(jLabelBit))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addComponent(jSpinnerLength, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldLength, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelStringLayout.createSequentialGroup()
                                .addComponent(jRadioButtonBit8)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jRadioButtonBit16))
                            .addComponent(jSpinnerEnds, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelStringLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        jPanelStringLayout.setVerticalGroup(
            jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelStringLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jComboBoxType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jSpinnerLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldLength, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelEnds)
                    .addComponent(jSpinnerEnds, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBit)
                    .addComponent(jRadioButtonBit8)
                    .addComponent(jRadioButtonBit16))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelString, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The inner panel is held at 144 pixels tall.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelString, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows ends for OPC, general and Modbus, and the bit choice only for general and Modbus, so
     * the visible controls match the fields getParam fills. Comparison is by caption, using the
     * bundle text for general. While the combo is empty, as after removeAllItems, the selected
     * item is null, the comparison throws and the catch leaves visibility as it was.
     */
    private void updateOptionVisibility() {
        try {
            boolean enableEndsOptions = false;
            boolean showBitOptions = false;

        // Determine which options apply to the selected type
        if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("OPC")) {
            enableEndsOptions = true;
        } else if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(bundle.getString("GENERAL"))
                || ((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("Modbus")) {
            enableEndsOptions = true;
            showBitOptions = true;
        }
        
        // Automatic, EtherNet/IP and Siemens arrive here with both flags false, hiding all five
        // option controls.
        jLabelEnds.setVisible(enableEndsOptions);
        jSpinnerEnds.setVisible(enableEndsOptions);
        
        jLabelBit.setVisible(showBitOptions);
        jRadioButtonBit8.setVisible(showBitOptions);
        jRadioButtonBit16.setVisible(showBitOptions);
        } catch (Exception ex) {
        }
    }




    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupBits;
    private javax.swing.JComboBox<String> jComboBoxType;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelBit;
    private javax.swing.JLabel jLabelEnds;
    private javax.swing.JPanel jPanelString;
    private javax.swing.JRadioButton jRadioButtonBit16;
    private javax.swing.JRadioButton jRadioButtonBit8;
    private javax.swing.JSpinner jSpinnerEnds;
    private javax.swing.JSpinner jSpinnerLength;
    private javax.swing.JTextField jTextFieldLength;
    // End of variables declaration//GEN-END:variables

    // <editor-fold defaultstate="collapsed" desc="MyVariables">
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    /**
     * Target of saveParameter; it stays null on the no-argument constructor, which blocks all
     * writes.
     */
    private TagObj tagObj = null;
    /**
     * True until a constructor finishes, so listener events during setup are ignored by
     * saveParameter.
     */
    private boolean block = true;
    /**
     * Set only by the bound constructor; the no-argument saveParameter passes it on.
     */
    private boolean saving = false;
    //</editor-fold>
}
