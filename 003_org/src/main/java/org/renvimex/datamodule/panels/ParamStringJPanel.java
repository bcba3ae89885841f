/*
 * Swing panel that edits the string settings of a tag: a protocol type chosen from a combo box, a
 * length, an ends value and an 8- or 16-bit choice. Settings come in as JSON through setParam,
 * which Gson parses into ProjectData.paramsData and spreads over the controls. They go out either
 * as JSON from getParam or, when the panel was built with a TagObj and saving enabled, as a
 * paramsData that saveParameter writes straight to that TagObj. Every control listener funnels
 * into saveParameter, and the block flag keeps those calls inert until a constructor has finished
 * filling the controls. Which of the ends and bits controls are shown follows the selected type
 * through updateControlsVisibility.
 */
package org.renvimex.datamodule.panels;

import com.google.gson.Gson;

import java.util.ResourceBundle;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.TagObj;

public class ParamStringJPanel extends javax.swing.JPanel {

    /**
     * Supplies the localized labels for the automatic and general entries; setStringType callers
     * and updateControlsVisibility must use these same strings, since only the other four entries
     * are fixed text.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/datamodule/tagdb/Bundle");
    /**
     * Target of saveParameter; stays null with the no-arg constructor, so that panel never writes
     * to any tag.
     */
    private TagObj tagObj = null;
    /**
     * Starts true so the item, action and change events fired while initComponents, ParamJPanelPom
     * and setParam fill the controls do not reach tagObj; each constructor clears it as its last
     * step.
     */
    private boolean block = true;
    /**
     * Read by the no-argument saveParameter that every listener calls; the no-arg constructor
     * leaves it false.
     */
    private boolean saving = false; // zda se automaticky uloží změna parametru nebo ne

    /**
     * Creates new form
     */
    public ParamStringJPanel() {
        // Without a tag nothing is loaded, so the controls keep their form defaults: length 30,
        // ends 0, 16 bit, and the automatic entry, which is selected as the first item added to
        // the emptied combo box.
        initComponents();
        ParamJPanelPom(null);
        block = false;
    }

    /**
     * Creates new form
     */
    public ParamStringJPanel(TagObj tagObj, boolean saving) {
        initComponents();
        this.tagObj = tagObj;
        this.saving = saving;
        ParamJPanelPom(tagObj);
        try {
            // The tag's current string parameters are turned into JSON and back so the parsing
            // path of setParam is reused; a null tagObj or a failing conversion is swallowed and
            // leaves the defaults in place.
            setParam(new Gson().toJson(tagObj.getStringParam(), ProjectData.paramsData.class));
        } catch (Exception e) {
        }
        // Only from here on do listener events reach saveParameter's body.
        block = false;
    }

    /**
     * Replaces the form's placeholder items with the six type entries; the order matters because
     * getParam and saveParameter map selected index 0 to 5 onto automatic, general, ethernet/ip,
     * siemens, modbus and opc. It also hooks both spinners to saveParameter, so any value change
     * there is a save attempt.
     */
    public final void ParamJPanelPom(TagObj tagObj) {
        // Removing items and adding the first one fire item and action events; from a constructor
        // the block flag makes the resulting saveParameter calls return at once.
        jComboBoxType.removeAllItems();
        jComboBoxType.addItem(bundle.getString("AUTOMATIC"));
        jComboBoxType.addItem(bundle.getString("GENERAL"));
        jComboBoxType.addItem("EtherNet/IP");
        jComboBoxType.addItem("Siemens");
        jComboBoxType.addItem("Modbus");
        jComboBoxType.addItem("OPC");
        jSpinnerLength.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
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

    /**
     * Parses a paramsData JSON string and applies it to the controls. The type name is matched
     * ignoring case, so "Modbus" and "modbus" both select Modbus, and any unknown name falls to
     * the automatic entry. For a null or empty string Gson yields null, reading its name then
     * throws, and the outer catch skips every control update. Once block is cleared, each control
     * changed here fires its own listener, so a later call may save several times with partly
     * updated controls.
     */
    public final void setParam(String param) {
        try {
            ProjectData.paramsData tmp = new Gson().fromJson(param, ProjectData.paramsData.class);
            switch (tmp.name.toLowerCase()) {
                case "general":
                    jComboBoxType.setSelectedItem(bundle.getString("GENERAL"));
                    break;
                case "ethernet/ip":
                    jComboBoxType.setSelectedItem("EtherNet/IP");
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
                case "automatic":
                default:
                    jComboBoxType.setSelectedItem(bundle.getString("AUTOMATIC"));
                    break;
            }

            // Each field sits in its own try so that one missing or unusable value still lets the
            // others be applied.
            try {
                jSpinnerLength.setValue(tmp.length);
            } catch (Exception e) {
            }
            try {
                jSpinnerEnds.setValue(tmp.ends);
            } catch (Exception e) {
            }
            try {
                // The radio buttons share a ButtonGroup, which ignores deselection: for bits 8 the
                // first call selects 8 bit and the second changes nothing, and for a bits value
                // other than 8 or 16 the previous choice, 16 bit by default, stays.
                jRadioButtonBit8.setSelected(tmp.bits == 8);
            } catch (Exception e) {
            }
            try {
                jRadioButtonBit16.setSelected(tmp.bits == 16);
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
        // Hidden after every call, whether or not parsing succeeded.
        jTextFieldLength.setVisible(false);
    }

    /**
     * Builds a paramsData from the controls and returns it as JSON, or an empty string if anything
     * throws. Ends and bits are filled only for types that show them: general and modbus set both,
     * opc only ends, the rest neither, leaving those fields as a fresh paramsData has them.
     * Example: OPC with ends 3 and length 30 gives name "opc", ends 3, length 30.
     */
    public String getParam() {
        try {
            ProjectData.paramsData param = new ProjectData.paramsData();
            // Index order must match the items added in ParamJPanelPom; saveParameter repeats this
            // same mapping, so a change here needs the same change there.
            switch (jComboBoxType.getSelectedIndex()) {
                case 0: // automatic
                    param.name = "automatic";
                    break;
                case 1: // general
                    param.name = "general";
                    param.ends = (Integer) jSpinnerEnds.getValue();
                    // Bits becomes 8 only when the 8-bit button is selected, otherwise 16.
                    param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                    break;
                case 2: // EtherNet/IP
                    param.name = "ethernet/ip";
                    break;
                case 3: // Siemens
                    param.name = "siemens";
                    break;
                case 4: // Modbus
                    param.name = "modbus";
                    param.ends = (Integer) jSpinnerEnds.getValue();
                    param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                    break;
                case 5: // OPC
                    param.name = "opc";
                    param.ends = (Integer) jSpinnerEnds.getValue();
                    break;
                default:
                    break;
            }
            // Length is taken for every type; the spinner models are built from int values, so
            // getValue returns an Integer and this cast holds.
            param.length = (Integer) jSpinnerLength.getValue();
            return new Gson().toJson(param, ProjectData.paramsData.class);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Entry point for every listener; uses the saving flag given to the constructor.
     */
    public void saveParameter() {
        saveParameter(saving);
    }

    /**
     * Writes the current control state to tagObj only when not blocked, isSave is true and a tag
     * exists; otherwise it returns without effect. The paramsData is built exactly as in getParam
     * but handed to tagObj.setParam as an object instead of JSON, and any exception is swallowed
     * so a listener call never propagates a failure.
     */
    public void saveParameter(boolean isSave) {
        if (block) {
            return;
        }
        if (isSave) {
            if (tagObj != null) {
                try {
                    ProjectData.paramsData param = new ProjectData.paramsData();
                    switch (jComboBoxType.getSelectedIndex()) {
                        case 0: // automatic
                            param.name = "automatic";
                            break;
                        case 1: // general
                            param.name = "general";
                            param.ends = (Integer) jSpinnerEnds.getValue();
                            param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                            break;
                        case 2: // EtherNet/IP
                            param.name = "ethernet/ip";
                            break;
                        case 3: // Siemens
                            param.name = "siemens";
                            break;
                        case 4: // Modbus
                            param.name = "modbus";
                            param.ends = (Integer) jSpinnerEnds.getValue();
                            param.bits = jRadioButtonBit8.isSelected() ? 8 : 16;
                            break;
                        case 5: // OPC
                            param.name = "opc";
                            param.ends = (Integer) jSpinnerEnds.getValue();
                            break;
                        default:
                            break;
                    }
                    param.length = (Integer) jSpinnerLength.getValue();
                    tagObj.setParam(param);

                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Selects a type by its display text; for automatic and general that is the localized bundle
     * text, not the lowercase name used in JSON. Text that matches no item leaves the selection
     * unchanged, since the combo box is not editable.
     */
    public void setStringType(String type) {
        try {
            jComboBoxType.setSelectedItem(type);
        } catch (Exception e) {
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

        // Minimum height is well below the preferred 350, letting a container shrink the panel.
        setMinimumSize(new java.awt.Dimension(220, 140));
        setPreferredSize(new java.awt.Dimension(220, 350));

        jPanelString.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanelString.setMinimumSize(new java.awt.Dimension(244, 155));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jLabel1.text")); // NOI18N

        // Placeholder items, replaced by ParamJPanelPom right after initComponents returns.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxType.setFocusable(false);
        // Item events follow each selection change and keep the ends and bits controls in step
        // with the type.
        jComboBoxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                updateControlsVisibility();
            }
        });
        // Action events also fire when the selection is set in code, so only block stops this save
        // during construction.
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveParameter();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jLabel2.text")); // NOI18N

        // Length defaults to 30 and the spinner steps it by 1 between 1 and 1023.
        jSpinnerLength.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1023, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jLabelEnds.text")); // NOI18N

        // Ends ranges 0 through 255, default 0.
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
        // 16 bit is the default choice, which setParam keeps when the stored bits is neither 8 nor
        // 16.
        jRadioButtonBit16.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonBit16, org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jRadioButtonBit16.text")); // NOI18N
        jRadioButtonBit16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveParameter();
            }
        });

        jTextFieldLength.setText(org.openide.util.NbBundle.getMessage(ParamStringJPanel.class, "ParamStringJPanel.jTextFieldLength.text")); // NOI18N
        // Key releases here also lead to a save attempt.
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
        // The inner panel is held at a fixed 144 pixel height inside this panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelString, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents


    /**
     * Shows ends alone for OPC, ends and bits for general or Modbus, and hides both for automatic,
     * EtherNet/IP and Siemens; length stays visible for every type. Matching is by display text
     * ignoring case, so general is compared with the localized bundle label. When nothing is
     * selected, as right after removeAllItems, the cast yields null, equalsIgnoreCase throws, and
     * the catch leaves visibility as it was.
     */
    private void updateControlsVisibility() {
        try {
            boolean bEnds = false;
            boolean bBits = false;
            if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("OPC")) {
                bEnds = true;
            } else if (((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase(bundle.getString("GENERAL")) || ((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("Modbus")) {
                bEnds = true;
                bBits = true;
            }
            jLabelEnds.setVisible(bEnds);
            jSpinnerEnds.setVisible(bEnds);
            jLabelBit.setVisible(bBits);
            jRadioButtonBit8.setVisible(bBits);
            jRadioButtonBit16.setVisible(bBits);
        } catch (Exception e) {
        }
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupBits;
    /**
     * Holds the six type entries in the fixed order that getParam and saveParameter read by index.
     */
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

}
