package org.renvimex.datamodule.tagpanel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.awt.Point;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.OpcJPanel;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.AddTagJDialog;
import org.renvimex.datamodule.tagdb.generateTreeForTagDB;
import org.renvimex.datamodule.tiaportal.TIAJPanel;

/**
 * Animation object tag editor panel.
 */
public class AnimTagJPanel extends javax.swing.JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/tagpanel/Bundle");
    private Project project = null;
    private boolean change=false;
    private String onlyConn = "";
    private int knxSlot = 2;
    private boolean showAlias = GlobalData.showAlias;

    javax.swing.JTabbedPane jTabbedPane;

    public AddTagJDialog addTagJDialog = null;

    /**
     * Reads the MELSEC device type and address back from the tag text into the MELSEC pane. Parse
     * errors are only logged, and the address label is refreshed in every case.
     */
    private void fillMelsecFromTag() {

        try {

            String str = jTextFieldTag.getText().trim();
            if (!str.isEmpty()) {

                // The first device type whose code prefixes the tag wins, so the order of
                // ProjectData.melsecType decides which of two overlapping prefixes is used.
                for (ProjectData.TypeMelsec t: ProjectData.melsecType) {
                    if (str.toUpperCase().startsWith(t.type)){

                        String addressStr = str.substring(t.type.length());
                        jComboBoxMelsecType.setSelectedItem(AnimTagJPanel.melsecTypeLabel(t));
                        // If the address contains a letter A to F it is read as hexadecimal and
                        // the hex box is ticked. For example, "1A" gives 26 with hex on, and "10"
                        // gives 10 with hex off.
                        if (   addressStr.toUpperCase().matches("^.*[A|B|C|D|E|F]{1}.*$")) {

                            jSpinnerMelsecAddress.setValue(Integer.valueOf(addressStr, 16));
                            jCheckBoxMelsecHex.setSelected(true);
                        }
                        else {

                            jSpinnerMelsecAddress.setValue(Integer.parseInt(addressStr));
                            jCheckBoxMelsecHex.setSelected(false);
                        }
                        break;
                    }
                }
            }
        } catch (Exception ex) {

            data.printStackTrace(ex);
        }

        updateMelsecAddress();
    }

    /**
     * Parses a KNX tag of the form "type:group.bit" into the KNX pane and returns the packed group
     * address. It returns 0 when the text is empty or cannot be parsed.
     */
    private int fillKnxFromTag() {

        int addr = 0;

        try {

            String str = jTextFieldTag.getText().trim();

            if (!str.isEmpty()) {

                String[] sArr = str.split(":");
                if (sArr != null && sArr.length >= 2) {

                    // The type defaults to 1 when the part before ':' is not a number. If no KNX
                    // type has that code, the combo keeps its current selection.
                    int t=1;
                    try {
                      t = Integer.valueOf(sArr[0]);
                     } catch (Exception e1) {}
                    for (ProjectData.KnxType k: ProjectData.knxArray) {
                        if (k.type == t){
                            jComboBoxKnxType.setSelectedItem(k.text);
                            break;
                        }
                    }
                    String[] sArr1 = sArr[1].split("\\.");
                    if (sArr1 != null && sArr1.length > 0) {

                       // The bit after '.' is optional. Without it, the first bit entry is
                       // selected.
                       if (sArr1.length >= 2) {
                            jComboBoxKnxBit.setSelectedItem(sArr1[1]);
                       } else {
                            jComboBoxKnxBit.setSelectedIndex(0);
                       }

                        String[] s = sArr1[0].split("/");
                        if ( s != null && s.length > 0) {

                            switch (s.length) {
                                case 1:

                                    addr = Integer.valueOf(s[0]);
                                    break;

                                // A two-level address keeps the main group above bit 11. For
                                // example, "2/100" gives (2 << 11) + 100 = 4196.
                                case 2:

                                    addr = Integer.valueOf(s[0]);
                                    addr = addr << 11;
                                    addr += Integer.valueOf(s[1]);
                                    break;

                                default:

                                    // A three-level address packs the main group, then 3 bits of
                                    // middle group, then 8 bits of sub group. For example, "2/3/4"
                                    // gives ((2 << 3) + 3) << 8 + 4 = 4868.
                                    if (s.length >= 3) {

                                        addr = Integer.valueOf(s[0]);
                                        addr = addr << 3;
                                        addr += Integer.valueOf(s[1]);

                                        addr = addr << 8;
                                        addr += Integer.valueOf(s[2]);
                                    }
                                    break;
                            }

                            // check knxSlot
                            switch (knxSlot) {
                                case 0:

                                    jSpinnerKnxNo1.setValue(addr);
                                    break;

                                case 1:

                                    jSpinnerKnxNo1.setValue(addr / 2048);
                                    jSpinnerKnxNo2.setValue((addr & 0x07FF));
                                    break;
                                case 2:

                                    jSpinnerKnxNo1.setValue(addr / 2048);
                                    jSpinnerKnxNo2.setValue((addr & 0x07FF) / 256);
                                    jSpinnerKnxNo3.setValue((addr & 0x00FF));
                            }
                       }else {
                            // empty

                            jSpinnerKnxNo1.setValue(0);
                       }
                    }
                } else {

                    jComboBoxKnxType.setSelectedIndex(0);
                    jSpinnerKnxNo1.setValue(0);
                }
            }
        } catch (Exception ex) {

          data.printStackTrace(ex);
        }

        return addr; 
    }

    private void checkDatabaseTag() {

        try {

            String str = jTextFieldTag.getText().trim();
            if (!str.isEmpty()) {

            }
        } catch (Exception ex) {

            data.printStackTrace(ex);
        }
    }

    /**
     * Parses an IoT tag of the form "device.code.[prefix]type[index].bit{json}" into the IoT pane.
     * If any required part is missing, every field is reset to its default instead.
     */
    private void fillIoTFromTag() {

        boolean err = true;

        int index = 0;
        int timeout = 0;

        try {
            String str = jTextFieldTag.getText().trim();
            if (!str.isEmpty()) {

                // Check timeout

                    String[] arr = str.split("\\{");
                    // The JSON tail after the first '{' carries the timeout in key "a". It is cut
                    // off before the dotted part is split, so dots inside the JSON cannot shift
                    // the segments.
                    if (arr != null && arr.length >= 2) {

                       str = arr[0];
                        try {

                          arr[1]="{"+arr[1];
                          IndexHolder indexHolder = new Gson().fromJson(arr[1], IndexHolder.class);
                          timeout = indexHolder.value;
                       } catch (Exception e1) {

                            data.printStackTrace(e1);
                       }
                    }

                String[] sArr = str.split("\\.");
                if (sArr != null && sArr.length >= 2) {

                    // i is the index of the next segment to read. It moves past the code segment
                    // only when sArr[1] names a known code; otherwise sArr[1] is taken as the type
                    // segment.
                    int i=1;
                    boolean haveCode = false;
                    int codeIndex = 0;
                    boolean BEndian = false;
                    boolean reverse = false;
                    int dataTypeIndex = 0;

                    int bitIndex = 0;
                    for (int j=0; j < jComboBoxIoTCode.getItemCount(); j++) {

                        if (sArr[1].equalsIgnoreCase(jComboBoxIoTCode.getItemAt(j))) {

                            codeIndex = j;
                            haveCode = true;
                            i++;
                            break;
                        }
                    }

                    // When a code matched but no third segment follows, nothing is parsed, err
                    // stays true and the fields are reset.
                    if (!haveCode || sArr.length >= 3) {

                        String s = sArr[i];

                        // Longer prefixes are tested first. "ber" means big endian plus reverse,
                        // "ler" means reverse only, "r" means reverse, and "be" means big endian.
                        // If "be" or "r" were tested first, a "ber" tag would lose one flag.
                        if (s.toLowerCase().startsWith("ber")) {
                          BEndian = true;
                          reverse = true;
                          s=s.substring(3);
                        } else if (s.toLowerCase().startsWith("ler")) {
                            reverse = true;
                            s=s.substring(3);
                        } else if (s.toLowerCase().startsWith("r")) {
                            reverse = true;
                            s=s.substring(1);
                        } else if (s.toLowerCase().startsWith("be")) {
                          BEndian = true;
                          s=s.substring(2);
                        }

                        boolean haveDataType = false;
                        String s1 = s;
                        // Only the text before '[' is compared with the type names. A '[' at
                        // position 0 is not treated as an index.
                        int ind = s.indexOf("[");
                        if (ind > 0) {
                            s1 = s.substring(0, ind);
                        }
                        for (int j=0; j < jComboBoxIoTDatatype.getItemCount(); j++) {
                            if (s1.equalsIgnoreCase(
                                    (String)jComboBoxIoTDatatype.getItemAt(j))) {

                                dataTypeIndex = j;
                                s = s.substring(
                                        jComboBoxIoTDatatype.getItemAt(
                                           j).length());
                                haveDataType = true;
                                i++;
                                break;
                            }
                        }

                        if (haveDataType) {

                            // All digits left after the type name form the element index. For
                            // example, "int[5]" gives 5.
                            String iStr = s.replaceAll("[^0-9]+", "");
                            if (!iStr.isEmpty()) {
                                try {
                                  index = Integer.parseInt(iStr);
                                } catch (Exception e1) {
                                }
                            }
                            if (i<sArr.length) {
                                iStr = sArr[i].replaceAll("[^0-9]+", "");
                                if (!iStr.isEmpty()) {
                                    try {
                                       // The combo stores bit N at entry N + 1 because entry 0
                                       // means no bit. For example, segment "3" selects entry 4.
                                       bitIndex = 1 + Integer.parseInt(iStr);
                                    } catch (Exception e1) {
                                    }
                                }
                            }

                            jTextFieldIoTDeviceID.setText(sArr[0]);
                            jComboBoxIoTCode.setSelectedIndex(codeIndex);
                            // The fields are written only after the whole tag has parsed, so a
                            // partly parsed tag never leaves the pane mixed.
                            jRadioButtonIoTLittleEndian.setSelected(!BEndian);
                            jRadioButtonIoTBigEndian.setSelected(BEndian);
                            jCheckBoxIoTReverse.setSelected(reverse);
                            jComboBoxIoTDatatype.setSelectedIndex(dataTypeIndex);
                            jSpinnerIoTIndex.setValue(index);
                            jSpinnerIoTTimeout.setValue(timeout);

                            updateIoTBitChoices(bitIndex);
                            err = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {

            data.printStackTrace(ex);
        }

        if (err) {
            try {
                jTextFieldIoTDeviceID.setText("");
                jComboBoxIoTCode.setSelectedIndex(0);
                jRadioButtonIoTLittleEndian.setSelected(true);
                jRadioButtonIoTBigEndian.setSelected(false);
                jCheckBoxIoTReverse.setSelected(false);
                jComboBoxIoTDatatype.setSelectedIndex(0);
                jSpinnerIoTIndex.setValue(0);
                jSpinnerIoTTimeout.setValue(0);

                // The timeout read from the JSON tail is kept even when the rest of the tag could
                // not be parsed.
                jSpinnerIoTTimeout.setValue(timeout);

                updateIoTBitChoices(0);
            } catch (Exception ex) {

                data.printStackTrace(ex);
            }
        }
    }

    /**
     * Builds the bit-number combo box content for the selected IoT data type.
     *
     * Index 0 means "NO bit", index N means bit N-1.
     */
    private void updateIoTBitChoices(int selectedIndex) {

        int maxBits = 0;
        switch ((String)jComboBoxIoTDatatype.getSelectedItem()) {
          case "char":
              maxBits = 8;
              break;
          case "sint":
              maxBits = 16;
              break;
          case "int":
          case "int3":
              maxBits = 32;
              break;
          default:
              break;
        }

        jComboBoxIoTBit.removeAllItems();

        jComboBoxIoTBit.addItem(bundle.getString("NO"));
        for (int i=0; i<maxBits; i++) {

            jComboBoxIoTBit.addItem(Integer.valueOf(i).toString());
        }

        // An index beyond the bits of the current type is clamped to the last bit. For example, a
        // selection of 20 for "char" becomes entry 8, which is bit 7.
        jComboBoxIoTBit.setSelectedIndex(selectedIndex <= maxBits ? selectedIndex : maxBits);
        jComboBoxIoTBit.setEnabled(maxBits > 0);
    }

    
    private static String melsecTypeLabel(ProjectData.TypeMelsec type){

        return type.type + " - " + type.desc;
    }
    
    /**
     * Fills the fields of the selected type pane from the tag text.
     */
    final void onTypeTabChanged() {

        // change is false while the fields are filled from the tag, and set back to true only at
        // the end. This marks the values as loaded rather than edited by the user.
        change=false;
        if (jTabbedPaneType.isVisible()) {

            // Each pane is parsed in its own try block, so an error in one parser is swallowed and
            // does not stop the others.
            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelModbus) ) {

                      parseModbusTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelMicrologix) ) {

                      parseMlTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelEthIP) ) {

                      parseLgxTag();
                }
            } catch (Exception ex) {
            }

            try {
            if( jTabbedPaneType.getSelectedComponent().equals(jPanelSiemens) ) {

                      parseSiemensTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelMELSEC) ) {

                      fillMelsecFromTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelKNX) ) {

                      fillKnxFromTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelDatabase) ) {

                      checkDatabaseTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelIoT) ) {

                      fillIoTFromTag();
                }
            } catch (Exception ex) {
            }

            try {
                if( jTabbedPaneType.getSelectedComponent().equals(jPanelGenisys) ) {

                      parseGenisysTag();
                }
            } catch (Exception ex) {
            }
        }

        change=true;
    }

    /**
     * Sets expand state for path model entry (recursive).
     *
     * @param tree Tag tree
     * @param parent Parent path
     * @param expand true if should be expanded, false else.
     */
    private void setPathExpandedRecursive(JTree tree, TreePath parent, boolean expand){

        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {

            for (Enumeration e = node.children(); e.hasMoreElements();) {

                setPathExpandedRecursive(tree, parent.pathByAddingChild( (TreeNode) e.nextElement()), expand);
            }
        }

        if (expand) {

            tree.expandPath(parent);
        }
        else {

            tree.collapsePath(parent);
        }
    }

    /**
     * Updates the tag tree expand and collapse button status.
     */
    private void updateExpandButtons() {

        // Both buttons act on the selected nodes, so they are enabled only while something is
        // selected.
        jButtonTagCollapse.setEnabled(jTreeTag.getSelectionCount() > 0);
        jButtonTagExpand.setEnabled(jTreeTag.getSelectionCount() > 0);
    }

    /**
     * Updates tag tree tool tip.
     */
    private void updateTreeTooltip(){

        // With no mouse position or no node under the pointer, the exception or null path leaves
        // the tooltip null, which clears it.
        String tooltip = null;
        try {

            Point p = jTreeTag.getMousePosition();
            TreePath path = jTreeTag.getPathForLocation(p.x, p.y);
            if (path != null) {

                String sel = path.getLastPathComponent().toString();
                Utility utility = new Utility();
                // The tree may show aliases, so the label is turned back into the tag name before
                // the tooltip is looked up.
                sel = utility.getTagFromTagAlias(sel);

                tooltip = TagTypeTooltip.getTooltip(project, sel);
            }
        } catch (Exception ex) {
        }

        jTreeTag.setToolTipText(tooltip);
    }

   /**
    * Refreshes the tag tree.
    */
   private void refreshTagTree() {

       // Only the expanded state of the first-level nodes is remembered, keyed by their label,
       // because rebuilding the model collapses everything.
       Map<String,String> expandMap = new HashMap<String,String>();

       DefaultTreeModel treeModel;
       DefaultMutableTreeNode rootNode =
                   (DefaultMutableTreeNode) jTreeTag.getModel().getRoot();

       for (int i=0; i < rootNode.getChildCount(); i++){

           DefaultMutableTreeNode child =
                   (DefaultMutableTreeNode) rootNode.getChildAt(i);
           if (jTreeTag.isExpanded(new TreePath(child.getPath()))){

               expandMap.put(child.toString(), "");
           }
       }

       generateTreeForTagDB tagTree =
             new generateTreeForTagDB(project, onlyConn, showAlias, jCheckBoxShowType.isSelected());

       treeModel = new DefaultTreeModel(tagTree.getRootTag());
       jTreeTag.setModel(treeModel);
       updateExpandButtons();

       // Set previous expand state
       rootNode = (DefaultMutableTreeNode) jTreeTag.getModel().getRoot();

       for (int i=0; i < rootNode.getChildCount(); i++){

           DefaultMutableTreeNode child =
                   (DefaultMutableTreeNode) rootNode.getChildAt(i);
           // A first-level node is expanded again only if a node with the same label was expanded
           // before the refresh. Renamed nodes come back collapsed.
           if (expandMap.get(child.toString()) != null) {

                jTreeTag.expandPath(new TreePath(child.getPath()));
           }
       }
   }

    /**
     * Updates engineering units in Add tag dialog based on the connection name selected
     * by the user for the tag.
     */
    private void updateEngUnits() {

       // The connection is taken from the outer tab that is showing: Tag, OPC or TIA. Any other
       // tab, or a null connection, leaves the engineering units as they are.
       if (addTagJDialog != null) {           
           
            try {
                String conn = null;
                if( jTabbedPane.getSelectedComponent().equals(jPanelTag) ) {

                     conn = (String)jComboBoxConn.getSelectedItem();
                }
                else if( jTabbedPane.getSelectedComponent().equals(jPanelOPC) ) {

                     conn = panelOPC.getConnection();

                } else if ( jTabbedPane.getSelectedComponent().equals(jPanelTIA) ) {
                     
                     conn = panelTIA.getSelectedConnection();
                }

                if (conn != null) {

                    addTagJDialog.showEngUnit(conn);
                    addTagJDialog.showEngUnitWrite(conn);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Holds the value read from the JSON part of an IoT tag.
     */
    private class IndexHolder {

        @SerializedName("a")
        public Integer value=0;
    }

    private javax.swing.JButton jButtonTagCollapse;
    private javax.swing.JButton jButtonTagExpand;
    private javax.swing.JCheckBox jCheckBoxIoTReverse;
    private javax.swing.JCheckBox jCheckBoxMelsecHex;
    private javax.swing.JCheckBox jCheckBoxShowType;
    private javax.swing.JComboBox jComboBoxConn;
    private javax.swing.JComboBox<String> jComboBoxIoTBit;
    private javax.swing.JComboBox<String> jComboBoxIoTCode;
    private javax.swing.JComboBox<String> jComboBoxIoTDatatype;
    private javax.swing.JComboBox jComboBoxKnxBit;
    private javax.swing.JComboBox jComboBoxKnxType;
    private javax.swing.JComboBox jComboBoxMelsecType;

    private javax.swing.JPanel jPanelDatabase;
    private javax.swing.JPanel jPanelEthIP;
    private javax.swing.JPanel jPanelGenisys;
    private javax.swing.JPanel jPanelIoT;
    private javax.swing.JPanel jPanelKNX;
    private javax.swing.JPanel jPanelMELSEC;
    private javax.swing.JPanel jPanelMicrologix;
    private javax.swing.JPanel jPanelModbus;
    javax.swing.JPanel jPanelOPC;
    private javax.swing.JPanel jPanelSiemens;
    private OpcJPanel panelOPC;
    private TIAJPanel panelTIA;
    private javax.swing.JPanel jPanelTIA;
    private javax.swing.JPanel jPanelTag;
    private javax.swing.JRadioButton jRadioButtonIoTBigEndian;
    private javax.swing.JRadioButton jRadioButtonIoTLittleEndian;
    private javax.swing.JSpinner jSpinnerIoTIndex;
    private javax.swing.JSpinner jSpinnerIoTTimeout;
    private javax.swing.JSpinner jSpinnerKnxNo1;
    private javax.swing.JSpinner jSpinnerKnxNo2;
    private javax.swing.JSpinner jSpinnerKnxNo3;
    private javax.swing.JSpinner jSpinnerMelsecAddress;
    private javax.swing.JTabbedPane jTabbedPaneType;
    private javax.swing.JTextField jTextFieldIoTDeviceID;
    private javax.swing.JTextField jTextFieldTag;
    private javax.swing.JTree jTreeTag;
}
