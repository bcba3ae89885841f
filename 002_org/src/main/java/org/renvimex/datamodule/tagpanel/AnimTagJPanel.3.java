package org.renvimex.datamodule.tagpanel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.lang.StringUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.datamodule.tiaportal.TIAJPanel;

public class AnimTagJPanel extends JPanel {
    private JComboBox ComboBoxGenisysBit;
    private JComboBox ComboBoxGenisysType;
    private JComboBox ComboBoxLGX;
    private JComboBox ComboBoxMLBit;
    private JComboBox ComboBoxMLType;
    private JComboBox ComboBoxModbusAdr;
    private JComboBox ComboBoxModbusBit;
    private JComboBox ComboBoxModbusSwap;
    private JComboBox ComboBoxModbusType;
    private JComboBox ComboBoxSiemensBit;
    private JComboBox ComboBoxSiemensDataType;
    private JComboBox ComboBoxSiemensMemType;
    private JSpinner SpinnerGenisys;
    private JSpinner SpinnerMLIndex;
    private JSpinner SpinnerMLReg;
    private JSpinner SpinnerModbus;
    private JSpinner SpinnerSiemensAdr;
    private JSpinner SpinnerSiemensIndex;
    private JCheckBox jCheckBoxIoTReverse;
    private JCheckBox jCheckBoxMelsecHex;
    private JComboBox jComboBoxConn;
    private JComboBox<String> jComboBoxIoTBit;
    private JComboBox<String> jComboBoxIoTCode;
    private JComboBox<String> jComboBoxIoTDatatype;
    private JComboBox jComboBoxKnxBit;
    private JComboBox jComboBoxKnxType;
    private JComboBox jComboBoxMelsecType;
    private JLabel jLabelRange;
    private JPanel jPanelEquation;
    JPanel jPanelOPC;
    private JPanel jPanelParametricTag;
    private JPanel jPanelTIA;
    private JPanel jPanelTag;
    private JPanel jPanelTagDatabase;
    private JRadioButton jRadioButtonIoTBigEndian;
    private JRadioButton jRadioButtonPrg;
    private JRadioButton jRadioButtonScope;
    private JSpinner jSpinnerIoTIndex;
    private JSpinner jSpinnerIoTTimeout;
    private JSpinner jSpinnerKnxNo1;
    private JSpinner jSpinnerKnxNo2;
    private JSpinner jSpinnerKnxNo3;
    private JSpinner jSpinnerMelsecAddress;
    JTabbedPane jTabbedPane;
    private JTextField jTextFieldConn;
    private JTextField jTextFieldIoTDeviceID;
    private JTextField jTextFieldParamConn;
    private JTextField jTextFieldParamTag;
    private JTextField jTextFieldProgram;
    private JTextField jTextFieldTag;
    private JTextField jTextFieldTagLGX;
    private JTree jTreeTag;
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
    private boolean isComponent = false;
    public String[] tagParam = null;
    public String tag = null;
    public String alias = null;
    private boolean change = false;
    private boolean first = true;
    private boolean evaluateModbusRun = false;
    private String onlyConn = "";
    private int knxSlot = 2;
    private PanelEq panelEq;
    private OpcJPanel panelOPC;
    private TIAJPanel panelTIA;

    // Timeout option appended to an IoT tag as JSON
    private class IndexHolder {

        @SerializedName("a")
        public Integer value = 0;
    }

    private static class MyFormatterFactory extends DefaultFormatterFactory {
        @Override
        public JFormattedTextField.AbstractFormatter getDefaultFormatter() {
            return new HexFormatter();
        }
    }

    public String getTag() {
        try {
            // The tag is built from whichever tab is selected; each branch returns the form
            // "tag@connection" or the text that tab produces.
            if (jTabbedPane.getSelectedComponent().equals(jPanelTag)) {
                if (jComboBoxConn.isVisible()) {
                    // When the connection combo is shown it takes precedence over the free-text
                    // connection field.
                    return jTextFieldTag.getText().trim() + "@" + jComboBoxConn.getSelectedItem();
                }
                return jTextFieldTag.getText().trim() + "@" + jTextFieldConn.getText().trim();
            }
            if (jTabbedPane.getSelectedComponent().equals(jPanelParametricTag)) {
                return jTextFieldParamTag.getText().trim() + "@" + jTextFieldParamConn.getText().trim();
            }
            if (jTabbedPane.getSelectedComponent().equals(jPanelTagDatabase)) {
                TreeNode lastPathComponent = (TreeNode) jTreeTag.getSelectionPath().getLastPathComponent();
                return new Utility().getTagFromTagAlias(lastPathComponent.toString());
            }
            if (jTabbedPane.getSelectedComponent().equals(jPanelOPC)) {
                return panelOPC.getSelTag();
            }
            if (jTabbedPane.getSelectedComponent().equals(jPanelTIA)) {
                // Only the first element of the TIA selection is the tag; getApply also reads
                // element 1 as the alias.
                return panelTIA.getSelTag()[0];
            }
            if (!jTabbedPane.getSelectedComponent().equals(jPanelEquation)) {
                return "";
            }
            // first argument of adr(...) in the equation, case-insensitive
            return StringUtils.substringBetween(panelEq.getText().replaceAll("(a|A)(d|D)(r|R)\\(", "adr("), "adr(", ")");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores the chosen value in tag (and for TIA in alias and tagParam) and reports whether it is
     * usable; false leaves the caller without a valid selection.
     */
    public boolean getApply() {
        if (jTabbedPane.getSelectedComponent().equals(jPanelTag)) {
            if (isComponent) {
                tag = jTextFieldTag.getText() + "@" + jTextFieldConn.getText();
            }
            // A tag that starts with "@" has an empty tag part and only a connection, so it is
            // rejected.
            if (!tag.trim().isEmpty() && !tag.trim().startsWith("@")) {
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelParametricTag)) {
            tag = jTextFieldParamTag.getText().trim() + "@" + jTextFieldParamConn.getText().trim();
            // The "@" separator is always present here, so this check passes even when both fields
            // are empty.
            if (tag != null && !tag.trim().isEmpty()) {
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelTagDatabase)) {
            DefaultMutableTreeNode lastSelectedPathComponent;
            // Only a leaf can be applied; selecting a folder node in the tag tree returns false.
            if ((lastSelectedPathComponent = (DefaultMutableTreeNode) jTreeTag.getLastSelectedPathComponent()) != null
                    && lastSelectedPathComponent.isLeaf()) {
                tag = new Utility().getTagFromTagAlias(lastSelectedPathComponent.toString());
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelOPC)) {
            tag = panelOPC.getSelTag();
            if (tag != null && !tag.trim().isEmpty()) {
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelTIA)) {
            String[] selTag;
            if ((selTag = panelTIA.getSelTag()) != null) {
                tag = selTag[0];
                alias = selTag[1];
                tagParam = selTag;
                return true;
            }
        } else if (jTabbedPane.getSelectedComponent().equals(jPanelEquation)) {
            tag = panelEq.getText();
            if (tag != null && !tag.trim().isEmpty()) {
                // Equation tags are marked by a leading "=", e.g. "a+b" is stored as "=a+b".
                tag = new StringBuilder("=").append(tag).toString();
                return true;
            }
        }
        return false;
    }

    public boolean isSelectedTIA() {
        return jTabbedPane.getSelectedComponent().equals(jPanelTIA);
    }

    private void setTagText(String text) {
        String tagText;
        String[] parts;
        // drop the "@connection" suffix
        if ((tagText = text.trim()).contains("@") && (parts = tagText.split("@")) != null && parts.length > 0) {
            tagText = parts[0].trim();
        }
        jTextFieldTag.setText(tagText);
        jTextFieldParamTag.setText(tagText);
        commitTag();
    }

    /**
     * An empty or null allow list permits every connection; otherwise the name must exactly match
     * one of the ";"-separated entries.
     */
    private boolean isConnectionAllowed(String connection) {
        if (onlyConn != null && !onlyConn.isEmpty()) {
            String[] allowed;
            int length = (allowed = onlyConn.split(";")).length;
            for (int i = 0; i < length; i++) {
                if (connection.equals(allowed[i])) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the address spinner for the selected Melsec type, clamping the current value to the
     * type's range so the new model stays valid.
     */
    private void updateMelsecAddressRange() {
        String selectedItem = (String) jComboBoxMelsecType.getSelectedItem();
        ProjectData.TypeMelsec[] melsecType;
        int length = (melsecType = ProjectData.melsecType).length;
        for (int i = 0; i < length; i++) {
            ProjectData.TypeMelsec melsec = melsecType[i];
            if (selectedItem.equals(melsecTypeName(melsec))) {
                int address;
                // E.g. value 5000 with a range of 2047 is reduced to 2047 before the model is
                // replaced.
                if ((address = (Integer) jSpinnerMelsecAddress.getValue()) > melsec.range) {
                    address = melsec.range;
                }
                jSpinnerMelsecAddress.setModel(new SpinnerNumberModel(address, 0, melsec.range, 1));
                JFormattedTextField textField = ((JSpinner.DefaultEditor) jSpinnerMelsecAddress.getEditor())
                        .getTextField();
                if (jCheckBoxMelsecHex.isSelected()) {
                    textField.setFormatterFactory(new MyFormatterFactory());
                } else {
                    // A fresh JSpinner supplies the default decimal formatter factory, undoing a
                    // hex formatter set earlier.
                    textField.setFormatterFactory(((JSpinner.DefaultEditor) new JSpinner().getEditor()).getTextField()
                            .getFormatterFactory());
                }
                jSpinnerMelsecAddress.setValue(address);
                return;
            }
        }
    }

    /**
     * All tag builders do nothing until first is cleared and change is set, so filling the
     * controls during setup does not overwrite the tag text.
     */
    private void updateLgxTag() {
        if (first == false) {
            if (change == true) {

                String tag = "";
                // A program-scoped tag is written as "Program:<name>.<tag>"; the controller scope
                // uses the tag name alone.
                if (jRadioButtonScope.isSelected() == false) {
                    tag += "Program:" + jTextFieldProgram.getText() + ".";
                }

                tag += jTextFieldTagLGX.getText();

                String bit = (String) ComboBoxLGX.getSelectedItem();
                // Bit index 0 means "no bit"; any other choice is appended, e.g. "Motor.3".
                if (ComboBoxLGX.getSelectedIndex() > 0) {
                    tag += "." + bit;
                }

                jTextFieldTag.setText(tag);
                commitTag();

                jTextFieldProgram.setEnabled(jRadioButtonPrg.isSelected());
            }
        }
    }

    private void updateMicroLogixTag() {
        if (first == false) {
            if (change == true) {

                String type = (String) ComboBoxMLType.getSelectedItem();
                String slot = ((Integer) SpinnerMLIndex.getValue()).toString();
                String address = ((Integer) SpinnerMLReg.getValue()).toString();
                String bit = (String) ComboBoxMLBit.getSelectedItem();

                // E.g. type "N", file 7, element 10 and bit 4 give "N7:10/4".
                String tag = type + slot + ":" + address;
                if (ComboBoxMLBit.getSelectedIndex() > 0) {
                    tag += "/" + bit;
                }

                jTextFieldTag.setText(tag);
                commitTag();
            }
        }
    }

    private void updateSiemensTag() {
        if (first == false) {
            if (change == true) {

                String address = ((Integer) SpinnerSiemensAdr.getValue()).toString();
                String index = ((Integer) SpinnerSiemensIndex.getValue()).toString();
                String memType = (String) ComboBoxSiemensMemType.getSelectedItem();
                // Combo items carry a description after "-"; only the part before it goes into the
                // tag. Only "DB" takes the block number, e.g. "DB5.W12.3".
                memType = memType.split("-")[0];
                if (memType.equalsIgnoreCase("DB")) {
                    SpinnerSiemensIndex.setEnabled(true);
                    memType += index + ".";

                } else {
                    SpinnerSiemensIndex.setEnabled(false);
                }

                String dataType = (String) ComboBoxSiemensDataType.getSelectedItem();
                dataType = dataType.split("-")[0];

                updateSiemensAdrRange((String) ComboBoxSiemensDataType.getSelectedItem());
                updateSiemensBitRange((String) ComboBoxSiemensDataType.getSelectedItem());
                
                String tag = memType + dataType + address;
                String bit = (String) ComboBoxSiemensBit.getSelectedItem();
                if (ComboBoxSiemensBit.getSelectedIndex() > 0) {
                    tag += "." + bit;
                }

                jTextFieldTag.setText(tag);
                commitTag();
            }
        }
    }

    private void updateModbusTag() {
        // The flag stops re-entry: setting the bit combo below fires its listener, which would
        // call this method again; it is reset at the end so the next user change is handled.
        if (first == false && evaluateModbusRun == false) {

            evaluateModbusRun = true;
            if (change == true) {

                String address = ((Integer) SpinnerModbus.getValue()).toString();
                String tag;

                // Index 0 is holding registers, 1 input registers, 2 discrete inputs, 3 coils; the
                // range label and the prefix (H, R, I, O) follow the same order.
                switch (ComboBoxModbusAdr.getSelectedIndex()) {
                    case 2:  //discrete inputs
                        ComboBoxModbusType.setEnabled(false);
                        ComboBoxModbusSwap.setEnabled(false);
                        ComboBoxModbusBit.setSelectedIndex(0);
                        ComboBoxModbusBit.setEnabled(false);
                        jLabelRange.setText("10000-19999");
                        tag = "I:" + address;
                        break;
                    case 3: //coil
                        ComboBoxModbusType.setEnabled(false);
                        ComboBoxModbusSwap.setEnabled(false);
                        ComboBoxModbusBit.setSelectedIndex(0);
                        ComboBoxModbusBit.setEnabled(false);
                        jLabelRange.setText("0-9999");
                        tag = "O:" + address;
                        break;
                    default: //holding and input registers
                        ComboBoxModbusType.setEnabled(true);
                        // Byte/word swap is only offered for type indexes 0 to 3; types 4 and up
                        // are built from single bytes, so swapping does not apply.
                        ComboBoxModbusSwap.setEnabled(ComboBoxModbusType.getSelectedIndex() < 4);
                        String regType;
                        if (ComboBoxModbusAdr.getSelectedIndex() == 0) {
                            jLabelRange.setText("40000-49999");
                            regType = "H";
                        } else {
                            jLabelRange.setText("30000-39999");
                            regType = "R";
                        }
                        // The type suffix is appended to the register prefix, e.g. holding
                        // register with type index 3 gives "Hf", and with word swap "Hfsw", so
                        // address 100 yields "Hfsw:100".
                        if (ComboBoxModbusType.getSelectedIndex() == 1) {
                            regType += "n";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 2) {
                            regType += "d";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 3) {
                            regType += "f";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 4) {
                            regType += "l";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 5) {
                            regType += "h";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 6) {
                            regType += "ln";
                        } else if (ComboBoxModbusType.getSelectedIndex() == 7) {
                            regType += "hn";
                        }

                        //aggiungo swappato
                        if (((String) ComboBoxModbusSwap.getSelectedItem()).equalsIgnoreCase(bundle.getString("ByteAndWordSwap"))) {
                            regType += "s";
                        } else if (((String) ComboBoxModbusSwap.getSelectedItem()).equalsIgnoreCase(bundle.getString("ByteSwap"))) {
                            regType += "sb";
                        } else if (((String) ComboBoxModbusSwap.getSelectedItem()).equalsIgnoreCase(bundle.getString("WordSwap"))) {
                            regType += "sw";
                        }

                        tag = regType + ":" + address;
                        //aggiungo il bit
                        if (ComboBoxModbusType.getSelectedIndex() == 2 || ComboBoxModbusType.getSelectedIndex() == 3) {
                            //se float o double sparisce la scelta del bit
                            ComboBoxModbusBit.setSelectedIndex(0);
                            ComboBoxModbusBit.setEnabled(false);
                        } else {
                            ComboBoxModbusBit.setEnabled(true);
                            String bit = (String) ComboBoxModbusBit.getSelectedItem();
                            if (ComboBoxModbusBit.getSelectedIndex() > 0) {
                                tag += "." + bit;
                            }
                        }
                        break;
                }
                jTextFieldTag.setText(tag);
                commitTag();
            }
            evaluateModbusRun = false;
        }
    }

    private void updateGenisysTag() {
        if (first == false) {
            if (change == true) {
                String type = (String) ComboBoxGenisysType.getSelectedItem();
                String address = type + ((Integer) SpinnerGenisys.getValue()).toString();
                String bit = address + ".";
                String address1 = bit + (String) ComboBoxGenisysBit.getSelectedItem();
                jTextFieldTag.setText(address1);
                commitTag();
            }
        }
    }

    private void updateMelsecTag() {
        if (first == false) {
            if (change == true) {
                String type = (String) jComboBoxMelsecType.getSelectedItem();
                // The Melsec type item is "code - description"; only the code is kept, so "D -
                // Data" with address 255 in hex mode gives "DFF".
                type = type.split(" - ")[0];
                String address;
                if(jCheckBoxMelsecHex.isSelected() == true)
                    address = Integer.toHexString((Integer) jSpinnerMelsecAddress.getValue()).toUpperCase();
                else
                    address = ((Integer) jSpinnerMelsecAddress.getValue()).toString();

                address = type + address;        
                jTextFieldTag.setText(address);
                commitTag();
            }
        }
    }

    private void updateKnxTag() {
        if (first == false) {
            if (change == true) {
                
                int index = jComboBoxKnxType.getSelectedIndex();
                // With no type selected the first KNX type is used rather than indexing with -1.
                if(index<0) index=0;
                String knxTag = ProjectData.knxArray[index].type + ":";
                
                // knxSlot selects the group address format: 0 gives one part, 1 gives "a/b", any
                // other value "a/b/c".
                if (knxSlot == 0)
                    knxTag += ((Integer) jSpinnerKnxNo1.getValue()).toString();
                else if (knxSlot == 1)
                    knxTag += ((Integer) jSpinnerKnxNo1.getValue()).toString() + "/" + ((Integer) jSpinnerKnxNo2.getValue()).toString();
                else
                    knxTag += ((Integer) jSpinnerKnxNo1.getValue()).toString() + "/" + ((Integer) jSpinnerKnxNo2.getValue()).toString()+ "/"  + ((Integer) jSpinnerKnxNo3.getValue()).toString(); 
                if (jComboBoxKnxBit.getSelectedIndex() > 0) {
                    knxTag += "." + (String)jComboBoxKnxBit.getSelectedItem();
                }
                jTextFieldTag.setText(knxTag);
                commitTag();
            }
        }
    }

    private void updateIoTTag() {
        if (first == false) {
            if (change == true) {
                String deviceId = jTextFieldIoTDeviceID.getText();
                // E.g. device "dev1", code "x", big endian, reverse, datatype "int", index 2, bit
                // 3 gives "dev1.x.berint[2].3".
                String tag = deviceId + ".";
                if (jComboBoxIoTCode.getSelectedIndex() > 0)
                    tag += jComboBoxIoTCode.getSelectedItem() + ".";
                if (jRadioButtonIoTBigEndian.isSelected())
                    tag += "be";
                if (jCheckBoxIoTReverse.isSelected())
                    tag+= "r";
                tag += jComboBoxIoTDatatype.getSelectedItem();

                if ((Integer) jSpinnerIoTIndex.getValue() > 0)
                    tag += "[" + ((Integer) jSpinnerIoTIndex.getValue()).toString() + "]";

                if (jComboBoxIoTBit.getSelectedIndex() > 0)
                    tag += "." + jComboBoxIoTBit.getSelectedItem();
                // A nonzero timeout is appended as JSON, e.g. 500 adds {"a":500}; zero adds
                // nothing.
                if ((Integer) jSpinnerIoTTimeout.getValue() > 0) {
                    IndexHolder timeout = new IndexHolder();
                    timeout.value = (Integer) jSpinnerIoTTimeout.getValue();
                    Gson gson0 = new Gson();
                    String s0 = gson0.toJson(timeout, IndexHolder.class);
                    tag += s0;
                }
                jTextFieldTag.setText(tag);
                commitTag();
            }
        }
    }

}
