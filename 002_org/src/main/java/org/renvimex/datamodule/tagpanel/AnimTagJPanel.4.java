package org.renvimex.datamodule.tagpanel;

import java.awt.Color;
import java.util.ResourceBundle;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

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
    private JComboBox jComboBoxConn;
    private JLabel jLabelKnx12;
    private JLabel jLabelKnx23;
    private JLabel jLabelRange;
    private JRadioButton jRadioButtonPrg;
    private JRadioButton jRadioButtonScope;
    private JSpinner jSpinnerKnxNo1;
    private JSpinner jSpinnerKnxNo2;
    private JSpinner jSpinnerKnxNo3;
    private JTextField jTextFieldProgram;
    private JTextField jTextFieldTag;
    private JTextField jTextFieldTagLGX;
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle"); // NOI18N

    private Project project = null;
    private String screenCon = "";
    private boolean forSet = false;
    private String path;
    private String def;
    private boolean formulaEnable;

    private boolean change = false;

    private int knxSlot = 2;

    /**
     * Rebuilds the swap choices for the current Modbus data type and tries to keep the previous
     * choice; change is false meanwhile so listeners can tell this rebuild from a user edit.
     */
    private void updateModbusSwapOptions() {
        String oldSwap = (String) ComboBoxModbusSwap.getSelectedItem();
        change = false;
        ComboBoxModbusSwap.removeAllItems();
        ComboBoxModbusSwap.addItem(bundle.getString("NoSwap"));

        switch ((String) ComboBoxModbusType.getSelectedItem()) {
            case "UInt":
            case "Int":
                ComboBoxModbusSwap.addItem(bundle.getString("ByteSwap"));
                ComboBoxModbusSwap.setEnabled(true);
                break;
            case "Int 32bit":
            case "Float 32bit":
                ComboBoxModbusSwap.addItem(bundle.getString("ByteAndWordSwap"));
                ComboBoxModbusSwap.addItem(bundle.getString("ByteSwap"));
                ComboBoxModbusSwap.addItem(bundle.getString("WordSwap"));
                ComboBoxModbusSwap.setEnabled(true);
                break;
            // Types with no swap choices keep only NoSwap, so any other previous choice is forced
            // back to NoSwap before it is reselected.
            default:
                if (!oldSwap.isEmpty() &&
                        !oldSwap.equalsIgnoreCase(bundle.getString("NoSwap"))) {
                    oldSwap = bundle.getString("NoSwap");
                }
                ComboBoxModbusSwap.setEnabled(false);
                break;
        }
        // setSelectedItem on an item no longer in the list leaves the selection unchanged; the
        // catch only guards the call itself.
        try {
            ComboBoxModbusSwap.setSelectedItem(oldSwap);
        } catch (Exception ignored) {
        }
        change = true;
    }

    /**
     * Caps the start address so a value of the chosen width still ends at 65535: 4-byte types stop
     * at 65532, 2-byte types and X at 65534, anything else at 65535.
     */
    private void updateSiemensAdrRange(String type) {
        int maxSiemensAdr;
        String[] sdiel;

        Object oldVal = SpinnerSiemensAdr.getValue();
        change = false;
        // Only the part before the first '-' names the type, e.g. "DINT-..." is matched as DINT.
        if ((sdiel = type.split("-")) != null) {
            if (sdiel.length > 0) {
                maxSiemensAdr = 65535;
                switch (sdiel[0]) {
                    case "D", "DI", "DINT", "REAL", "DWORD", "STRING", "S5TIME" -> maxSiemensAdr = 65532;
                    case "W", "WORD", "I", "INT", "X" -> maxSiemensAdr = 65534;
                }
                SpinnerSiemensAdr.setModel(new SpinnerNumberModel(0, 0, maxSiemensAdr, 1));
                // A previous address above the new maximum is clamped rather than dropped; e.g.
                // 65535 becomes 65532 for REAL.
                if ((Integer) oldVal > maxSiemensAdr)
                    oldVal = maxSiemensAdr;
            }
        }
        try {
            SpinnerSiemensAdr.setValue(oldVal);
        } catch (Exception ignored) {
        }
        change = true;
    }

    /**
     * Rebuilds the bit list as "NO" plus 0..maxBit-1: 8 bits by default, 16 for word types, 32 for
     * double-word types; REAL, STRING and S5TIME disable the list and force "NO".
     */
    private void updateSiemensBitRange(String type) {
        int maxBit;
        String[] sdiel;
        String oldBit = (String) ComboBoxSiemensBit.getSelectedItem();

        change = false;
        boolean enabled = true;
        if ((sdiel = type.split("-")) != null) {
            if (sdiel.length > 0) {
                maxBit = 8;
                switch (sdiel[0]) {
                    case "I", "INT", "W", "WORD" -> maxBit = 16;
                    case "D", "DI", "DINT", "DWORD" -> maxBit = 32;
                    case "REAL", "STRING", "S5TIME" -> enabled = false;
                }
                ComboBoxSiemensBit.removeAllItems();
                ComboBoxSiemensBit.addItem(bundle.getString("NO"));                
                for (Integer i = 0 ; i < maxBit ; i++) {
                    ComboBoxSiemensBit.addItem(i.toString());
                }
                ComboBoxSiemensBit.setEnabled(enabled);
                if (!enabled) {
                    try {
                        ComboBoxSiemensBit.setSelectedIndex(0);
                    } catch (Exception ignored) {
                    }
                }
                // A previous bit beyond the new width is clamped to the highest bit, e.g. bit 20
                // becomes 15 for WORD; a non-numeric value is left as is.
                if (!oldBit.equalsIgnoreCase(bundle.getString("NO"))) {
                    try {
                        if (Integer.valueOf(oldBit) >= maxBit)
                            oldBit = Integer.valueOf(maxBit -1).toString();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        try {
            ComboBoxSiemensBit.setSelectedItem(oldBit);
        } catch (Exception ignored) {
        }
        change = true;
    }

    // Result bits: 2 = connection given after '@', 4 = formula is valid
    private int validateTagFormula(String tagLine) {
        int res = 0;
        try {
            String conTypeDev = ProjectData.TYPE_Unknown.name;
            ProjectData.spojeniAll spojeni;
            String conAlias = screenCon;
            if (tagLine.contains("@")) {
                String[] rdtat = tagLine.split("@", 2);
                // Only the first '@' splits, so the alias may itself contain '@'.
                res = 2;
                conAlias = rdtat[1];
                spojeni = data.getSpojeni(path, conAlias);
            } else {
                spojeni = data.getSpojeni(path, conAlias);
            }
            if (spojeni != null) {
                // Database and IoT connections are not in typeConArray and so are matched first.
                if (spojeni.getPlcType() == ProjectData.TYPE_Database.no) {
                    conTypeDev = ProjectData.TYPE_Database.name;
                } else if (spojeni.getPlcType() == ProjectData.TYPE_IoT.no) {
                    conTypeDev = ProjectData.TYPE_IoT.name;
                } else
                    for (ProjectData.TypeDev typeDev : ProjectData.typeConArray) {
                        if (typeDev.no == spojeni.getPlcType()) {
                            conTypeDev = typeDev.name;
                            break;
                        }
                    }
            }
            CheckTagGui.FormulaParseRes parseRes = CheckTagGui.formulaParse(project, tagLine, def, conTypeDev, formulaEnable, false, forSet);
            jTextFieldTag.setForeground(parseRes.ok ? Color.BLACK : Color.RED);
            if (parseRes.ok)
                res |= 4;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return res;
    }

    public String tag = null;

    private void commitTag() {
        // The connection is always appended, so bit 2 is always set here; only bit 4 decides the
        // colour.
        int formParseRes = validateTagFormula(jTextFieldTag.getText() + "@" + (String) jComboBoxConn.getSelectedItem());
        jTextFieldTag.setForeground((formParseRes & 4) == 0 ? Color.RED : Color.BLACK);
        // The stored tag and both client properties are written even when the formula is invalid,
        // so they always mirror the fields.
        tag = jTextFieldTag.getText() + "@" + (String) jComboBoxConn.getSelectedItem();
        this.putClientProperty("__tag__", jTextFieldTag.getText());
        this.putClientProperty("__conn__", (String) jComboBoxConn.getSelectedItem());
    }

    /**
     * Only visible, allowed connections are searched; if the selected alias is not found or has no
     * PLC settings, knxSlot keeps its previous value (initially 2).
     */
    private void findKnxSlot() {
        String conName = (String) jComboBoxConn.getSelectedItem();
        for (ProjectData.spojeniAll spoj : project.getData().getSpojeNonHide()) {
            if (!isConnAllowed(spoj.getAlias()))
                continue;
            if (spoj.getAlias().equals(conName)) {
                if (spoj.spojPlc != null)
                    knxSlot = spoj.spojPlc.slot;
                break;
            }
        }
    }

    /**
     * The address is read before findKnxSlot and before the spinner models are replaced, so the
     * value survives a change of address layout when the connection changes.
     */
    private void updateKnxFields() {
        int knxad = knxAddress();
        findKnxSlot();
        // Slot 0 shows one flat 0..65535 field, 1 shows main/sub, 2 shows main/middle/sub; any
        // other slot leaves the fields as they are.
        switch (knxSlot) {
            case 0 -> {
                jLabelKnx12.setVisible(false);
                jSpinnerKnxNo2.setVisible(false);
                jLabelKnx23.setVisible(false);
                jSpinnerKnxNo3.setVisible(false);

                jSpinnerKnxNo1.setModel(new SpinnerNumberModel(0, 0, 65535, 1));
                jSpinnerKnxNo1.setValue(knxad);
            }
            case 1 -> {
                jLabelKnx12.setVisible(true);
                jSpinnerKnxNo2.setVisible(true);
                jLabelKnx23.setVisible(false);
                jSpinnerKnxNo3.setVisible(false);

                jSpinnerKnxNo1.setModel(new SpinnerNumberModel(0, 0, 31, 1));
                // Two-level form splits the same 16-bit value into main (upper 5 bits) and sub
                // (lower 11 bits); e.g. 2563 gives 1 and 515.
                jSpinnerKnxNo1.setValue(knxad / (8 * 256));
                jSpinnerKnxNo2.setModel(new SpinnerNumberModel(0, 0, 2047, 1));
                jSpinnerKnxNo2.setValue(knxad & 2047);
            }
            case 2 -> {
                jLabelKnx12.setVisible(true);
                jSpinnerKnxNo2.setVisible(true);
                jLabelKnx23.setVisible(true);
                jSpinnerKnxNo3.setVisible(true);

                jSpinnerKnxNo1.setModel(new SpinnerNumberModel(0, 0, 31, 1));
                // A KNX three-level group address is packed as main(5 bits) << 11 | middle(3 bits)
                // << 8 | sub(8 bits); e.g. 1/2/3 is 2048 + 512 + 3 = 2563, and 2563 / 2048 gives
                // main 1.
                jSpinnerKnxNo1.setValue(knxad / (8 * 256));
                jSpinnerKnxNo2.setModel(new SpinnerNumberModel(0, 0, 7, 1));
                jSpinnerKnxNo2.setValue((knxad & 2047) / 256);
                jSpinnerKnxNo3.setValue(knxad & 255);
            }
        }
        updateKnxTag();
    }

    /**
     * Reads a Modbus text such as "H..:addr.bit" back into the combo boxes and spinners; the first
     * letter picks the area, the letters after it the data type and swap.
     */
    private void parseModbusTag() {
        try {
            String res, registerData;
            String[] registerSiDi;
            boolean holdingReg = false;

            registerData = jTextFieldTag.getText().trim();
            if (registerData.isEmpty()) {
                ComboBoxModbusAdr.setSelectedIndex(0);
                return;
            }
            // '/' is accepted as the bit separator and rewritten to '.' in the field itself.
            if (registerData.contains("/")) {
                registerData = registerData.replace("/", ".");
                jTextFieldTag.setText(registerData);
            }
            if (registerData.toUpperCase().startsWith("H")) {
                ComboBoxModbusAdr.setSelectedItem("Holding Reg");
                jLabelRange.setText("40000-49999");
                holdingReg = true;
            } else if (registerData.toUpperCase().startsWith("R")) {
                ComboBoxModbusAdr.setSelectedItem("Input Reg");
                jLabelRange.setText("30000-39999");
                // Input registers share the holding-register flag because both carry type and swap
                // letters.
                holdingReg = true;
            } else if (registerData.toUpperCase().startsWith("I")) {
                ComboBoxModbusAdr.setSelectedItem("Input");
                jLabelRange.setText("10000-19999");
            } else if (registerData.toUpperCase().startsWith("O")) {
                ComboBoxModbusAdr.setSelectedItem("Coil/Output");
                jLabelRange.setText("0-9999");
            }

            registerSiDi = registerData.split(":");
            if (holdingReg) {
                res = registerSiDi[0].substring(1);                
                // Order matters: "ln" and "hn" must be tested before "l", "h" and "n", since
                // contains would match the shorter letter first.
                if (res.contains("ln")) {
                    ComboBoxModbusType.setSelectedItem("Byte Low");
                } else if (res.contains("l")) {
                    ComboBoxModbusType.setSelectedItem("UByte Low");
                } else if (res.contains("hn")) {
                    ComboBoxModbusType.setSelectedItem("Byte High");
                } else if (res.contains("h")) {
                    ComboBoxModbusType.setSelectedItem("UByte High");
                } else if (res.contains("n")) {
                    ComboBoxModbusType.setSelectedItem("Int");
                } else if (res.contains("d")) {
                    ComboBoxModbusType.setSelectedItem("Int 32bit");
                } else if (res.contains("f")) {
                    ComboBoxModbusType.setSelectedItem("Float 32bit");
                } else {
                    ComboBoxModbusType.setSelectedItem("UInt");
                }
                
                // With 's', 'b' means byte swap and 'w' word swap; 's' alone means both.
                if (res.contains("s")) {
                    if (res.contains("b")) {
                        ComboBoxModbusSwap.setSelectedItem(bundle.getString("ByteSwap"));
                    } else if (res.contains("w")) {
                        ComboBoxModbusSwap.setSelectedItem(bundle.getString("WordSwap"));
                    } else {
                        ComboBoxModbusSwap.setSelectedItem(bundle.getString("ByteAndWordSwap"));
                    }
                } else {
                    ComboBoxModbusSwap.setSelectedItem(bundle.getString("NoSwap"));
                }
            }

            // Address and bit are reset first, so a text without ':' leaves them at 0.
            SpinnerModbus.setValue(0);
            ComboBoxModbusBit.setSelectedIndex(0);
            if (registerSiDi.length >= 2) {
                String[] bitData;
                if (registerSiDi[1].contains("/"))
                    bitData = registerSiDi[1].split("/");
                else
                    bitData = registerSiDi[1].split("\\.");
                try {
                    SpinnerModbus.setValue(Integer.parseInt(bitData[0]));
                } catch (Exception ignored) {
                    SpinnerModbus.setValue(0);
                }
                if (bitData.length >= 2) {
                    ComboBoxModbusBit.setSelectedItem(bitData[1]);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Expects three type letters, a number, and an optional ".bit"; a shorter or non-numeric text
     * throws and is only logged, leaving earlier fields partly set.
     */
    private void parseGenisysTag() {
        try {
            String typ, genData;
            String[] gatPoint;
            genData = jTextFieldTag.getText().trim();
            if (genData.isEmpty()) {
                ComboBoxGenisysBit.setSelectedIndex(0);
                ComboBoxGenisysType.setSelectedIndex(0);
                return;
            }

            if ((gatPoint = genData.trim().split("\\.")) != null) {
                typ = gatPoint[0].substring(0, 3);
                ComboBoxGenisysType.setSelectedItem(typ.toUpperCase());
                SpinnerGenisys.setValue(Integer.valueOf(gatPoint[0].substring(3)));
                if (gatPoint.length > 1) {
                    // The bit is used as a list index, so it must lie within the combo box's
                    // items.
                    ComboBoxGenisysBit.setSelectedIndex(Integer.parseInt(gatPoint[1]));
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    private void parseMlTag() {
        try {
            String str = jTextFieldTag.getText().trim();
            if (str.isEmpty()) return;
            if (str.toUpperCase().startsWith("N")) {
                ComboBoxMLType.setSelectedItem("N");
            } else if (str.toUpperCase().startsWith("B")) {
                ComboBoxMLType.setSelectedItem("B");
            } else if (str.toUpperCase().startsWith("F")) {
                ComboBoxMLType.setSelectedItem("F");
            } else if (str.toUpperCase().startsWith("L")) {
                ComboBoxMLType.setSelectedItem("L");
            } else if (str.toUpperCase().startsWith("O")) {
                ComboBoxMLType.setSelectedItem("O");
            } else if (str.toUpperCase().startsWith("I")) {
                ComboBoxMLType.setSelectedItem("I");
            }
            // The first character is the type letter and is skipped even when it matched none of
            // the known letters.
            String[] s1 = str.substring(1).split(":");
            try {
                SpinnerMLIndex.setValue(Integer.parseInt(s1[0]));
            } catch (Exception ignored) {
                SpinnerMLIndex.setValue(0);
            }
            if (s1.length >= 2) {
                String[] s2 = (s1[1]).split("/");
                try {
                    SpinnerMLReg.setValue(Integer.parseInt(s2[0]));
                } catch (Exception ignored) {
                    SpinnerMLReg.setValue(0);
                }
                // The bit is reset only when a register part is present; with no ':' the previous
                // bit stays.
                ComboBoxMLBit.setSelectedIndex(0);
                if (s2.length >= 2) {
                    ComboBoxMLBit.setSelectedItem(s2[1]);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }

    /**
     * Fields are reset to controller scope, program "main" and the first bit before parsing, so an
     * empty text shows those defaults.
     */
    private void parseLgxTag() {
        String parsed, typ;
        String[] support;
        try {
            jTextFieldProgram.setText("main");
            jTextFieldTagLGX.setText("");
            ComboBoxLGX.setSelectedIndex(0);
            jRadioButtonScope.setSelected(true);

            parsed = jTextFieldTag.getText().trim();
            if (!parsed.isEmpty()) {
                if ((support = parsed.split("\\.")) != null) {
                    if (support.length >= 2) {
                        typ = support[support.length - 1];
                        // A trailing ".0" to ".31" is treated as a bit number and cut off, e.g.
                        // "Tag.Word.5" leaves "Tag.Word" with bit 5.
                        if (typ.matches("^([0-9]|[1-2][0-9]|3[0-1])$")) {
                            ComboBoxLGX.setSelectedItem(typ);
                            parsed = parsed.substring(0, parsed.length() - typ.length() - 1);
                        }
                    }
                }

                if (parsed.toLowerCase().startsWith("program:")) {
                    jRadioButtonPrg.setSelected(true);
                    // "program:" is 8 characters; the rest splits once into program name and tag,
                    // e.g. "Program:Main.X" gives Main and X.
                    if ((support = (parsed.substring(8)).split("\\.", 2)) != null)
                        if (support.length > 0) {
                            jTextFieldProgram.setText(support[0]);
                            if (support.length == 2)
                                jTextFieldTagLGX.setText(support[1]);
                        }
                } else {
                    jTextFieldTagLGX.setText(parsed);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        // Runs after the catch so the program field follows the radio button even when parsing
        // fails.
        jTextFieldProgram.setEnabled(jRadioButtonPrg.isSelected());
    }

    /**
     * An empty text leaves all Siemens fields untouched; otherwise they are reset to I-Inputs,
     * X-Bit, address 0 and no bit before parsing.
     */
    private void parseSiemensTag() {
        try {
            String parse, sdiel;
            String[] sdiel1;
            parse = jTextFieldTag.getText().trim();
            if (!parse.isEmpty()) {
                ComboBoxSiemensMemType.setSelectedItem("I-Inputs");
                SpinnerSiemensIndex.setValue(0);
                ComboBoxSiemensDataType.setSelectedItem("X-Bit");
                SpinnerSiemensAdr.setValue(0);
                ComboBoxSiemensBit.setSelectedIndex(0);

                if (!parse.startsWith("DB")) {
                    SpinnerSiemensIndex.setEnabled(false);
                    // The memory prefix is matched in list order with startsWith, so a shorter
                    // prefix earlier in the list wins over a longer one.
                    for (int i = 0; i < ComboBoxSiemensMemType.getItemCount(); i++) {
                        sdiel = (String) ComboBoxSiemensMemType.getItemAt(i);
                        sdiel1 = sdiel.split("-", 2);
                        if (sdiel1.length == 2)
                            if (parse.startsWith(sdiel1[0])) {
                                ComboBoxSiemensMemType.setSelectedItem(sdiel);
                                parse = parse.substring(sdiel1[0].length());
                                break;
                            }
                    }
                } else {
                    ComboBoxSiemensMemType.setSelectedItem("DB-Data Blocks");
                    SpinnerSiemensIndex.setEnabled(true);
                    parse = parse.substring(2);
                    // The block number may be followed by ',' or '.', e.g. "DB5,W10" or "DB5.W10";
                    // a bare "DB5" sets only the block.
                    if (parse.contains(",")) {
                        sdiel1 = parse.split(",");
                        if (sdiel1.length >= 2) {
                            try {
                                SpinnerSiemensIndex.setValue(Integer.parseInt(sdiel1[0]));
                            } catch (Exception ignored) {
                                SpinnerSiemensIndex.setValue(0);
                            }
                            parse = sdiel1[1];
                        }
                    } else if (parse.contains(".")) {
                        sdiel1 = parse.split("\\.", 2);
                        if (sdiel1.length == 2) {
                            try {
                                SpinnerSiemensIndex.setValue(Integer.parseInt(sdiel1[0]));
                            } catch (Exception ignored) {
                                SpinnerSiemensIndex.setValue(0);
                            }
                            parse = sdiel1[1];
                        }
                    } else {
                        try {
                            SpinnerSiemensIndex.setValue(Integer.parseInt(parse));
                        } catch (Exception ignored) {
                            SpinnerSiemensIndex.setValue(0);
                        }
                        parse = "";
                    }
                }

                for (int i = 0; i < ComboBoxSiemensDataType.getItemCount(); i++) {
                    sdiel = (String) ComboBoxSiemensDataType.getItemAt(i);
                    sdiel1 = sdiel.split("-", 2);
                    if (sdiel1.length == 2)
                        if (parse.startsWith(sdiel1[0])) {
                            ComboBoxSiemensDataType.setSelectedItem(sdiel);
                            parse = parse.substring(sdiel1[0].length());
                            break;
                        }
                }

                // The ranges are rebuilt for the parsed type before address and bit are set, so
                // values valid for the new type are not rejected by the old limits.
                updateSiemensAdrRange((String) ComboBoxSiemensDataType.getSelectedItem());
                updateSiemensBitRange((String) ComboBoxSiemensDataType.getSelectedItem());

                sdiel1 = parse.split("\\.");
                try {
                    SpinnerSiemensAdr.setValue(Integer.parseInt(sdiel1[0]));
                } catch (Exception ignored) {
                }
                if (sdiel1.length >= 2) {
                    ComboBoxSiemensBit.setSelectedItem(sdiel1[1]);
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }
    }
}
