package org.renvimex.datamodule.tagpanel;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class AnimTagJPanel extends javax.swing.JPanel {
    
    private javax.swing.JComboBox ComboBoxGenisysBit;
    private javax.swing.JComboBox ComboBoxGenisysType;
    private javax.swing.JComboBox ComboBoxLGX;
    private javax.swing.JComboBox ComboBoxMLBit;
    private javax.swing.JComboBox ComboBoxMLType;
    private javax.swing.JComboBox ComboBoxModbusAdr;
    private javax.swing.JComboBox ComboBoxModbusBit;
    private javax.swing.JComboBox ComboBoxModbusSwap;
    private javax.swing.JComboBox ComboBoxModbusType;
    private javax.swing.JComboBox ComboBoxSiemensBit;
    private javax.swing.JComboBox ComboBoxSiemensDataType;
    private javax.swing.JComboBox ComboBoxSiemensMemType;
    private javax.swing.JSpinner SpinnerGenisys;
    private javax.swing.JSpinner SpinnerMLIndex;
    private javax.swing.JSpinner SpinnerMLReg;
    private javax.swing.JSpinner SpinnerModbus;
    private javax.swing.JSpinner SpinnerSiemensAdr;
    private javax.swing.JSpinner SpinnerSiemensIndex;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroupEndian;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonInsertConn;
    private javax.swing.JButton jButtonInsertTag;
    private javax.swing.JButton jButtonTagAlias;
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
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel33;
    private javax.swing.JLabel jLabel34;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel36;
    private javax.swing.JLabel jLabel37;
    private javax.swing.JLabel jLabel38;
    private javax.swing.JLabel jLabel39;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JLabel jLabel41;
    private javax.swing.JLabel jLabel42;
    private javax.swing.JLabel jLabel43;
    private javax.swing.JLabel jLabel44;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelIoTType;
    private javax.swing.JLabel jLabelKnx12;
    private javax.swing.JLabel jLabelKnx23;
    private javax.swing.JLabel jLabelKnxBit;
    private javax.swing.JLabel jLabelModbusBit;
    private javax.swing.JLabel jLabelModbusBit1;
    private javax.swing.JLabel jLabelModbusBitDiv;
    private javax.swing.JLabel jLabelModbusBitDiv1;
    private javax.swing.JLabel jLabelRange;
    private javax.swing.JPanel jPanelDatabase;
    private javax.swing.JPanel jPanelEquation;
    private javax.swing.JPanel jPanelEthIP;
    private javax.swing.JPanel jPanelGenisys;
    private javax.swing.JPanel jPanelIoT;
    private javax.swing.JPanel jPanelKNX;
    private javax.swing.JPanel jPanelMELSEC;
    private javax.swing.JPanel jPanelMicrologix;
    private javax.swing.JPanel jPanelModbus;
    /**
     * These fields are package-private rather than private, so other classes in this package can
     * reach this tab and the outer tab pane.
     */
    JPanel jPanelOPC;
    private javax.swing.JPanel jPanelParametr;
    private javax.swing.JPanel jPanelParametricTag;
    private javax.swing.JPanel jPanelSiemens;
    private javax.swing.JPanel jPanelTIA;
    private javax.swing.JPanel jPanelTag;
    private javax.swing.JPanel jPanelTagDatabase;
    private javax.swing.JRadioButton jRadioButtonIoTBigEndian;
    private javax.swing.JRadioButton jRadioButtonIoTLittleEndian;
    private javax.swing.JRadioButton jRadioButtonPrg;
    private javax.swing.JRadioButton jRadioButtonScope;
    private javax.swing.JScrollPane jScrollPaneTreeTag;
    private javax.swing.JSpinner jSpinnerIoTIndex;
    private javax.swing.JSpinner jSpinnerIoTTimeout;
    private javax.swing.JSpinner jSpinnerKnxNo1;
    private javax.swing.JSpinner jSpinnerKnxNo2;
    private javax.swing.JSpinner jSpinnerKnxNo3;
    private javax.swing.JSpinner jSpinnerMelsecAddress;
    private javax.swing.JSpinner jSpinnerParamConn;
    private javax.swing.JSpinner jSpinnerParamTag;
    javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JTextField jTextFieldConn;

    // Builds all components of the panel, wires their listeners and lays out every tab.
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroupEndian = new javax.swing.ButtonGroup();
        jTabbedPane = new javax.swing.JTabbedPane();
        jPanelTag = new javax.swing.JPanel();
        jTextFieldTag = new javax.swing.JTextField();
        jComboBoxConn = new javax.swing.JComboBox<>();
        jTextFieldConn = new javax.swing.JTextField();
        jTabbedPaneType = new javax.swing.JTabbedPane();
        jPanelModbus = new javax.swing.JPanel();
        ComboBoxModbusAdr = new javax.swing.JComboBox<>();
        ComboBoxModbusSwap = new javax.swing.JComboBox<>();
        ComboBoxModbusType = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        ComboBoxModbusBit = new javax.swing.JComboBox<>();
        jLabelModbusBit = new javax.swing.JLabel();
        SpinnerModbus = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jLabelRange = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabelModbusBitDiv = new javax.swing.JLabel();
        jPanelMicrologix = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        ComboBoxMLType = new javax.swing.JComboBox<>();
        jLabel12 = new javax.swing.JLabel();
        ComboBoxMLBit = new javax.swing.JComboBox<>();
        SpinnerMLIndex = new javax.swing.JSpinner();
        SpinnerMLReg = new javax.swing.JSpinner();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jPanelEthIP = new javax.swing.JPanel();
        jRadioButtonScope = new javax.swing.JRadioButton();
        jRadioButtonPrg = new javax.swing.JRadioButton();
        jLabel14 = new javax.swing.JLabel();
        jTextFieldProgram = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jTextFieldTagLGX = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        ComboBoxLGX = new javax.swing.JComboBox<>();
        jPanelSiemens = new javax.swing.JPanel();
        ComboBoxSiemensBit = new javax.swing.JComboBox<>();
        ComboBoxSiemensDataType = new javax.swing.JComboBox<>();
        ComboBoxSiemensMemType = new javax.swing.JComboBox<>();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        SpinnerSiemensIndex = new javax.swing.JSpinner();
        SpinnerSiemensAdr = new javax.swing.JSpinner();
        jLabel20 = new javax.swing.JLabel();
        jPanelMELSEC = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jComboBoxMelsecType = new javax.swing.JComboBox<>();
        jLabel24 = new javax.swing.JLabel();
        jSpinnerMelsecAddress = new javax.swing.JSpinner();
        jCheckBoxMelsecHex = new javax.swing.JCheckBox();
        jPanelKNX = new javax.swing.JPanel();
        jSpinnerKnxNo1 = new javax.swing.JSpinner();
        jLabelKnx12 = new javax.swing.JLabel();
        jSpinnerKnxNo2 = new javax.swing.JSpinner();
        jLabelKnx23 = new javax.swing.JLabel();
        jSpinnerKnxNo3 = new javax.swing.JSpinner();
        jLabel13 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jComboBoxKnxType = new javax.swing.JComboBox<>();
        jLabelKnxBit = new javax.swing.JLabel();
        jComboBoxKnxBit = new javax.swing.JComboBox<>();
        jPanelDatabase = new javax.swing.JPanel();
        jPanelIoT = new javax.swing.JPanel();
        jLabelIoTType = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jTextFieldIoTDeviceID = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jComboBoxIoTCode = new javax.swing.JComboBox<>();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jComboBoxIoTDatatype = new javax.swing.JComboBox<>();
        jLabel35 = new javax.swing.JLabel();
        jLabel36 = new javax.swing.JLabel();
        jSpinnerIoTIndex = new javax.swing.JSpinner();
        jComboBoxIoTBit = new javax.swing.JComboBox<>();
        jLabel38 = new javax.swing.JLabel();
        jLabel39 = new javax.swing.JLabel();
        jSpinnerIoTTimeout = new javax.swing.JSpinner();
        jRadioButtonIoTLittleEndian = new javax.swing.JRadioButton();
        jRadioButtonIoTBigEndian = new javax.swing.JRadioButton();
        jCheckBoxIoTReverse = new javax.swing.JCheckBox();
        jLabel40 = new javax.swing.JLabel();
        jLabel41 = new javax.swing.JLabel();
        jLabel42 = new javax.swing.JLabel();
        jLabel43 = new javax.swing.JLabel();
        jPanelGenisys = new javax.swing.JPanel();
        jLabel37 = new javax.swing.JLabel();
        ComboBoxGenisysType = new javax.swing.JComboBox<>();
        jLabel44 = new javax.swing.JLabel();
        SpinnerGenisys = new javax.swing.JSpinner();
        jLabelModbusBit1 = new javax.swing.JLabel();
        ComboBoxGenisysBit = new javax.swing.JComboBox<>();
        jLabelModbusBitDiv1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanelParametricTag = new javax.swing.JPanel();
        jPanelParametr = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jSpinnerParamTag = new javax.swing.JSpinner();
        jButtonInsertTag = new javax.swing.JButton();
        jButtonInsertConn = new javax.swing.JButton();
        jSpinnerParamConn = new javax.swing.JSpinner();
        jLabel29 = new javax.swing.JLabel();
        jTextFieldParamTag = new javax.swing.JTextField();
        jLabel30 = new javax.swing.JLabel();
        jTextFieldParamConn = new javax.swing.JTextField();
        jPanelTagDatabase = new javax.swing.JPanel();
        jScrollPaneTreeTag = new javax.swing.JScrollPane();
        jTreeTag = new javax.swing.JTree();
        jButtonTagCollapse = new javax.swing.JButton();
        jButtonTagExpand = new javax.swing.JButton();
        jButtonTagAlias = new javax.swing.JButton();
        jCheckBoxShowType = new javax.swing.JCheckBox();
        jPanelOPC = new JPanel();
        jPanelTIA = new JPanel();
        jPanelEquation = new JPanel();

        // NbBundle.getMessage throws MissingResourceException when a key is absent. Every key used
        // here must exist in the bundle next to this class. Most keys carry the AnimTagJDialog
        // prefix and a few carry AnimTagJPanel, so both prefixes have to be present there.
        jButton1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jButton1.text")); // NOI18N

        // The minimum height is 150 and the preferred size is 730 by 233, which matches the outer
        // tab pane set below.
        setMinimumSize(new java.awt.Dimension(730, 150));
        setPreferredSize(new java.awt.Dimension(730, 233));
        // These key handlers only see keys while the panel itself owns focus. Keys typed in child
        // fields go to those fields' own listeners.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                formKeyReleased(evt);
            }
        });

        jTabbedPane.setPreferredSize(new java.awt.Dimension(730, 233));
        jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneStateChanged(evt);
            }
        });

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldTag.text")); // NOI18N
        jTextFieldTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagKeyReleased(evt);
            }
        });

        // Up to 20 entries show in the popup before it starts scrolling.
        jComboBoxConn.setMaximumRowCount(20);
        jComboBoxConn.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Focus is turned off so the combo boxes, and the tab panes at 305, are skipped in
        // keyboard traversal. Typing focus stays in the text fields.
        jComboBoxConn.setFocusable(false);
        jComboBoxConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxConnActionPerformed(evt);
            }
        });

        jTextFieldConn.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldConn.text")); // NOI18N

        jTabbedPaneType.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTabbedPaneType.border.title"))); // NOI18N
        jTabbedPaneType.setFocusable(false);
        jTabbedPaneType.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneTypeStateChanged(evt);
            }
        });

        ComboBoxModbusAdr.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Holding Reg", "Input Reg", "Input", "Coil/Output" }));
        ComboBoxModbusAdr.setFocusable(false);
        // ItemListener is called twice per change: once with DESELECTED for the old item and once
        // with SELECTED for the new one. Handlers that act once per change must check
        // evt.getStateChange().
        ComboBoxModbusAdr.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusAdrItemStateChanged(evt);
            }
        });

        ComboBoxModbusSwap.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No swap", "Byte and word", "Byte swap", "Word swap" }));
        ComboBoxModbusSwap.setFocusable(false);
        ComboBoxModbusSwap.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusSwapItemStateChanged(evt);
            }
        });

        ComboBoxModbusType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "UInt", "Int", "Int 32bit", "Float 32bit", "UByte Low", "UByte High", "Byte Low", "Byte High" }));
        ComboBoxModbusType.setFocusable(false);
        ComboBoxModbusType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusTypeItemStateChanged(evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel1.text")); // NOI18N

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel6.text")); // NOI18N

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel8.text")); // NOI18N

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel9.text")); // NOI18N

        // Index 0 is "No", so bit n sits at index n + 1. For example, bit 5 is index 6, and 17
        // entries cover bits 0 to 15.
        ComboBoxModbusBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        ComboBoxModbusBit.setFocusable(false);
        ComboBoxModbusBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxModbusBitItemStateChanged(evt);
            }
        });

        jLabelModbusBit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelModbusBit.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBit.text")); // NOI18N

        // The address is limited to 0..65535, the 16-bit unsigned range. The "#" pattern shows the
        // number without grouping separators, so 12345 displays as 12345 and not 12,345.
        SpinnerModbus.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerModbus.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerModbus, "#"));
        // A PropertyChangeListener on a JSpinner receives component property changes, such as a
        // new editor or model. Plain value edits are reported to ChangeListeners instead.
        SpinnerModbus.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerModbusPropertyChange(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel3.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel3.text")); // NOI18N

        jLabelRange.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabelRange.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelRange.text")); // NOI18N

        jLabel25.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel25.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel25.text")); // NOI18N

        jLabelModbusBitDiv.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabelModbusBitDiv.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBitDiv.text")); // NOI18N

        // The horizontal group places each label above its control in parallel columns: address,
        // type, swap, separator, register, separator, bit.
        GroupLayout jPanelModbusLayout = new GroupLayout(jPanelModbus);
        jPanelModbus.setLayout(jPanelModbusLayout);
        jPanelModbusLayout.setHorizontalGroup(
            jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelModbusLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelModbusLayout.createSequentialGroup()
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ComboBoxModbusAdr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ComboBoxModbusType, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ComboBoxModbusSwap, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(SpinnerModbus, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelModbusBitDiv, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelModbusBit, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(ComboBoxModbusBit, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanelModbusLayout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelRange)))
                .addContainerGap(194, Short.MAX_VALUE))
        );
        jPanelModbusLayout.setVerticalGroup(
            jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelModbusLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9))
                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                    .addComponent(jLabelModbusBit))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxModbusAdr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ComboBoxModbusType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ComboBoxModbusSwap)
                    .addComponent(jLabel25)
                    .addComponent(SpinnerModbus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelModbusBitDiv)
                    .addComponent(ComboBoxModbusBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(jPanelModbusLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabelRange))
                .addContainerGap(55, Short.MAX_VALUE))
        );
        // Linking the vertical size gives these five controls the same height, the tallest
        // preferred height among them.
        jPanelModbusLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxModbusAdr, ComboBoxModbusBit, ComboBoxModbusSwap, ComboBoxModbusType, SpinnerModbus});

        // Tab indexes of jTabbedPaneType follow the order of these addTab calls: Modbus 0,
        // Micrologix 1, EthIP 2, Siemens 3, MELSEC 4, KNX 5, Database 6, IoT 7, Genisys 8.
        // Inserting or moving a tab renumbers all later ones.
        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelModbus.TabConstraints.tabTitle"), jPanelModbus); // NOI18N

        jLabel5.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel5.text")); // NOI18N

        jLabel10.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel10.text")); // NOI18N

        jLabel11.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel11.text")); // NOI18N

        ComboBoxMLType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "N", "B", "F", "L", "O", "I" }));
        ComboBoxMLType.setFocusable(false);
        ComboBoxMLType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxMLTypeItemStateChanged(evt);
            }
        });

        jLabel12.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel12.text")); // NOI18N

        // Same layout as the Modbus bit list: index 0 means no bit, and index n + 1 selects bit n
        // for bits 0 to 15.
        ComboBoxMLBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15" }));
        ComboBoxMLBit.setFocusable(false);
        ComboBoxMLBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxMLBitItemStateChanged(evt);
            }
        });

        SpinnerMLIndex.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerMLIndex.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerMLIndex, "#"));
        SpinnerMLIndex.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerMLIndexPropertyChange(evt);
            }
        });

        SpinnerMLReg.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerMLReg.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerMLReg, "#"));
        SpinnerMLReg.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerMLRegPropertyChange(evt);
            }
        });

        jLabel22.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel22.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel22.text")); // NOI18N

        jLabel23.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel23.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel23.text")); // NOI18N

        GroupLayout jPanelMicrologixLayout = new GroupLayout(jPanelMicrologix);
        jPanelMicrologix.setLayout(jPanelMicrologixLayout);
        jPanelMicrologixLayout.setHorizontalGroup(
            jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ComboBoxMLType, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(jLabel5)))
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(jLabel10))
                    .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(SpinnerMLIndex, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelMicrologixLayout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(jLabel11)
                        .addGap(56, 56, 56)
                        .addComponent(jLabel12))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanelMicrologixLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel22)
                        .addGap(4, 4, 4)
                        .addComponent(SpinnerMLReg, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ComboBoxMLBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelMicrologixLayout.setVerticalGroup(
            jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMicrologixLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel10)
                    .addComponent(jLabel11)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelMicrologixLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxMLType)
                    .addComponent(SpinnerMLIndex)
                    .addComponent(SpinnerMLReg)
                    .addComponent(ComboBoxMLBit, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
                    .addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel23))
                .addContainerGap(76, Short.MAX_VALUE))
        );
        // Gives the four header labels the same height so their row lines up.
        jPanelMicrologixLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel10, jLabel11, jLabel12, jLabel5});
        // Gives the four input controls the same height.
        jPanelMicrologixLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxMLBit, ComboBoxMLType, SpinnerMLIndex, SpinnerMLReg});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelMicrologix.TabConstraints.tabTitle"), jPanelMicrologix); // NOI18N

        // The ButtonGroup makes scope and program mutually exclusive, so exactly one stays
        // selected once the default is set.
        buttonGroup1.add(jRadioButtonScope);
        // setSelected does not fire an ActionEvent, so the scope handler is not run for this
        // default. Code must treat scope as selected at start.
        jRadioButtonScope.setSelected(true);
        jRadioButtonScope.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonScope.text")); // NOI18N
        jRadioButtonScope.setFocusPainted(false);
        jRadioButtonScope.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonScopeActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButtonPrg);
        jRadioButtonPrg.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonPrg.text")); // NOI18N
        jRadioButtonPrg.setFocusPainted(false);
        jRadioButtonPrg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonPrgActionPerformed(evt);
            }
        });

        jLabel14.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel14.text")); // NOI18N

        jTextFieldProgram.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldProgram.text")); // NOI18N
        jTextFieldProgram.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldProgramActionPerformed(evt);
            }
        });
        jTextFieldProgram.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldProgramKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldProgramKeyReleased(evt);
            }
        });

        jLabel15.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel15.text")); // NOI18N

        jTextFieldTagLGX.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldTagLGX.text")); // NOI18N
        jTextFieldTagLGX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldTagLGXActionPerformed(evt);
            }
        });
        jTextFieldTagLGX.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTagLGXKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagLGXKeyReleased(evt);
            }
        });

        jLabel16.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel16.text")); // NOI18N

        // 33 entries: "No" at index 0, then bits 0 to 31 at indexes 1 to 32.
        ComboBoxLGX.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        ComboBoxLGX.setFocusable(false);
        ComboBoxLGX.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxLGXItemStateChanged(evt);
            }
        });

        GroupLayout jPanelEthIPLayout = new GroupLayout(jPanelEthIP);
        jPanelEthIP.setLayout(jPanelEthIPLayout);
        jPanelEthIPLayout.setHorizontalGroup(
            jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEthIPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel15))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelEthIPLayout.createSequentialGroup()
                        .addComponent(jTextFieldTagLGX, GroupLayout.PREFERRED_SIZE, 191, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addComponent(jLabel16)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ComboBoxLGX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelEthIPLayout.createSequentialGroup()
                        .addComponent(jRadioButtonScope)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonPrg)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jTextFieldProgram, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelEthIPLayout.setVerticalGroup(
            jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEthIPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonScope)
                    .addComponent(jRadioButtonPrg)
                    .addComponent(jLabel14)
                    .addComponent(jTextFieldProgram, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelEthIPLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel15)
                    .addComponent(jTextFieldTagLGX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(ComboBoxLGX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelEthIPLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxLGX, jTextFieldProgram, jTextFieldTagLGX});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelEthIP.TabConstraints.tabTitle"), jPanelEthIP); // NOI18N

        // 33 entries like the EthIP bit list: "No" at index 0, then bits 0 to 31 at indexes 1 to
        // 32.
        ComboBoxSiemensBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "No", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        ComboBoxSiemensBit.setFocusable(false);
        ComboBoxSiemensBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxSiemensBitItemStateChanged(evt);
            }
        });

        // Several entries share a meaning under two spellings, for example "W-Unsigned Word" and
        // "WORD-Unsigned Word". The selected index or text, not the meaning, tells them apart.
        ComboBoxSiemensDataType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "X-Bit", "BYTE-Unsigned byte", "B-Unsigned byte", "CHAR-Signed Byte", "C-Signed Byte", "SINT-Short Int", "USINT-Unsigned Short Int", "WORD-Unsigned Word", "W-Unsigned Word", "INT-Signed Word", "I-Signed Word", "UINT-Unsigned Word", "DINT-Signed Double Word", "DI-Signed Double Word", "UDINT-Unsigned Double Word", "DWORD-Unsigned Double Word", "D-Unsigned Double Word", "R-IEEE Float", "REAL-IEEE Float", "STRING-String", "S5TIME-Timer" }));
        ComboBoxSiemensDataType.setFocusable(false);
        ComboBoxSiemensDataType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxSiemensDataTypeItemStateChanged(evt);
            }
        });
        // This listener fires for any bound property of the combo box, not only selection. The
        // item listener above is what reports selection changes.
        ComboBoxSiemensDataType.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                ComboBoxSiemensDataTypePropertyChange(evt);
            }
        });

        // The memory type list starts with a single entry, "I".
        ComboBoxSiemensMemType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "I" }));
        ComboBoxSiemensMemType.setFocusable(false);
        ComboBoxSiemensMemType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxSiemensMemTypeItemStateChanged(evt);
            }
        });

        jLabel17.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel17.text")); // NOI18N

        jLabel18.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel18.text")); // NOI18N

        jLabel19.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel19.text")); // NOI18N

        jLabel21.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel21.text")); // NOI18N

        SpinnerSiemensIndex.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerSiemensIndex.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerSiemensIndex, "#"));

        SpinnerSiemensAdr.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerSiemensAdr.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerSiemensAdr, "#"));

        jLabel20.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel20.text")); // NOI18N

        GroupLayout jPanelSiemensLayout = new GroupLayout(jPanelSiemens);
        jPanelSiemens.setLayout(jPanelSiemensLayout);
        jPanelSiemensLayout.setHorizontalGroup(
            jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSiemensLayout.createSequentialGroup()
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(43, 43, 43)
                        .addComponent(jLabel17))
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(ComboBoxSiemensMemType, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(jLabel20))
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(SpinnerSiemensIndex, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ComboBoxSiemensDataType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(47, 47, 47)
                        .addComponent(jLabel18)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(SpinnerSiemensAdr, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel19))
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(29, 29, 29)
                        .addComponent(jLabel21))
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(ComboBoxSiemensBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelSiemensLayout.setVerticalGroup(
            jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSiemensLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSiemensLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel20)
                            .addComponent(jLabel18)))
                    .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel19)
                        .addComponent(jLabel21))
                    .addComponent(jLabel17))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelSiemensLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxSiemensMemType)
                    .addComponent(SpinnerSiemensIndex)
                    .addComponent(ComboBoxSiemensDataType)
                    .addComponent(SpinnerSiemensAdr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ComboBoxSiemensBit))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelSiemensLayout.linkSize(SwingConstants.VERTICAL, new Component[] {ComboBoxSiemensBit, ComboBoxSiemensDataType, ComboBoxSiemensMemType, SpinnerSiemensAdr, SpinnerSiemensIndex});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelSiemens.TabConstraints.tabTitle"), jPanelSiemens); // NOI18N

        jLabel4.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel4.text")); // NOI18N

        jComboBoxMelsecType.setFocusable(false);
        jComboBoxMelsecType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxMelsecTypeItemStateChanged(evt);
            }
        });

        jLabel24.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel24.text")); // NOI18N

        // No model is set for this spinner, so it keeps the default JSpinner model: an integer
        // starting at 0 with no bounds. The "#" editor only removes grouping separators.
        jSpinnerMelsecAddress.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerMelsecAddress, "#"));
        // This is the only spinner that also gets a ChangeListener, so it is told about every
        // value change. The other spinners register only PropertyChangeListeners, which fire for
        // bound property changes of the component itself.
        jSpinnerMelsecAddress.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerMelsecAddressStateChanged(evt);
            }
        });
        jSpinnerMelsecAddress.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerMelsecAddressPropertyChange(evt);
            }
        });

        jCheckBoxMelsecHex.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jCheckBoxMelsecHex.text")); // NOI18N
        jCheckBoxMelsecHex.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMelsecHexActionPerformed(evt);
            }
        });

        GroupLayout jPanelMELSECLayout = new GroupLayout(jPanelMELSEC);
        jPanelMELSEC.setLayout(jPanelMELSECLayout);
        jPanelMELSECLayout.setHorizontalGroup(
            jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMELSECLayout.createSequentialGroup()
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelMELSECLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jComboBoxMelsecType, GroupLayout.PREFERRED_SIZE, 379, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelMELSECLayout.createSequentialGroup()
                        .addGap(141, 141, 141)
                        .addComponent(jLabel4)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSpinnerMelsecAddress, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanelMELSECLayout.createSequentialGroup()
                        .addComponent(jLabel24)
                        .addGap(23, 23, 23)))
                .addComponent(jCheckBoxMelsecHex)
                .addContainerGap(150, Short.MAX_VALUE))
        );
        jPanelMELSECLayout.setVerticalGroup(
            jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMELSECLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel24))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelMELSECLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jComboBoxMelsecType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMelsecAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxMelsecHex))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelMELSECLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jComboBoxMelsecType, jSpinnerMelsecAddress});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelMELSEC.TabConstraints.tabTitle"), jPanelMELSEC); // NOI18N

        // The first part allows 0..65535, a wider range than the other two parts.
        jSpinnerKnxNo1.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        jSpinnerKnxNo1.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerKnxNo1, "#"));
        jSpinnerKnxNo1.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerKnxNo1PropertyChange(evt);
            }
        });

        jLabelKnx12.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabelKnx12.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelKnx12.text")); // NOI18N

        // The middle part is limited to 0..2047, which is 11 bits.
        jSpinnerKnxNo2.setModel(new javax.swing.SpinnerNumberModel(0, 0, 2047, 1));
        jSpinnerKnxNo2.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerKnxNo2, "#"));
        jSpinnerKnxNo2.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerKnxNo2PropertyChange(evt);
            }
        });

        jLabelKnx23.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabelKnx23.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelKnx23.text")); // NOI18N

        // The last part is limited to 0..255, which is one byte.
        jSpinnerKnxNo3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));
        jSpinnerKnxNo3.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerKnxNo3, "#"));
        jSpinnerKnxNo3.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerKnxNo3PropertyChange(evt);
            }
        });

        jLabel13.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel13.text")); // NOI18N

        jLabel26.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel26.text")); // NOI18N

        jComboBoxKnxType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxKnxType.setFocusable(false);
        jComboBoxKnxType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxKnxTypeItemStateChanged(evt);
            }
        });

        jLabelKnxBit.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabelKnxBit.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelKnxBit.text")); // NOI18N

        // The popup shows up to 33 rows before scrolling.
        jComboBoxKnxBit.setMaximumRowCount(33);
        jComboBoxKnxBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxKnxBit.setFocusable(false);
        jComboBoxKnxBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxKnxBitItemStateChanged(evt);
            }
        });

        GroupLayout jPanelKNXLayout = new GroupLayout(jPanelKNX);
        jPanelKNX.setLayout(jPanelKNXLayout);
        jPanelKNXLayout.setHorizontalGroup(
            jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelKNXLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel26)
                    .addComponent(jLabel13))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelKNXLayout.createSequentialGroup()
                        .addComponent(jSpinnerKnxNo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelKnx12)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jSpinnerKnxNo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelKnx23)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jSpinnerKnxNo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelKnxBit)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jComboBoxKnxBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBoxKnxType, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelKNXLayout.setVerticalGroup(
            jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelKNXLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(jComboBoxKnxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanelKNXLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jSpinnerKnxNo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelKnx12, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerKnxNo2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelKnx23, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerKnxNo3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26)
                    .addComponent(jLabelKnxBit, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxKnxBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Forces the spinners, separator labels and both combo boxes to one height. Without it,
        // the 18-pixel labels and the controls could differ.
        jPanelKNXLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jComboBoxKnxBit, jComboBoxKnxType, jLabelKnx12, jLabelKnx23, jLabelKnxBit, jSpinnerKnxNo1, jSpinnerKnxNo2, jSpinnerKnxNo3});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelKNX.TabConstraints.tabTitle"), jPanelKNX); // NOI18N

        GroupLayout jPanelDatabaseLayout = new GroupLayout(jPanelDatabase);
        jPanelDatabase.setLayout(jPanelDatabaseLayout);
        // This tab has no components; the zero-size gaps let it take whatever space the tab pane
        // gives.
        jPanelDatabaseLayout.setHorizontalGroup(
            jPanelDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelDatabaseLayout.setVerticalGroup(
            jPanelDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelDatabase.TabConstraints.tabTitle"), jPanelDatabase); // NOI18N

        jLabelIoTType.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelIoTType.text")); // NOI18N

        jLabel32.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel32.text")); // NOI18N

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel7.text")); // NOI18N

        jTextFieldIoTDeviceID.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldIoTDeviceID.text")); // NOI18N
        jTextFieldIoTDeviceID.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldIoTDeviceID.toolTipText")); // NOI18N
        jTextFieldIoTDeviceID.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldIoTDeviceIDKeyReleased(evt);
            }
        });

        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel27.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel27.text")); // NOI18N

        jLabel31.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel31.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel31.text")); // NOI18N

        jComboBoxIoTCode.setMaximumRowCount(20);
        jComboBoxIoTCode.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "data", "lat", "lng", "time", "tap" }));
        jComboBoxIoTCode.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jComboBoxIoTCode.toolTipText")); // NOI18N
        jComboBoxIoTCode.setFocusable(false);
        jComboBoxIoTCode.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxIoTCodeItemStateChanged(evt);
            }
        });

        jLabel33.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel33.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel33.text")); // NOI18N

        jLabel34.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabel34.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel34.text")); // NOI18N

        jComboBoxIoTDatatype.setMaximumRowCount(20);
        jComboBoxIoTDatatype.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "uchar", "char", "usint", "sint", "uint", "int", "uint3", "int3", "float", "chars", "string" }));
        jComboBoxIoTDatatype.setFocusable(false);
        jComboBoxIoTDatatype.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxIoTDatatypeItemStateChanged(evt);
            }
        });

        jLabel35.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel35.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel35.text")); // NOI18N

        jLabel36.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel36.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel36.text")); // NOI18N

        // The index is limited to 0..11, which is twelve positions.
        jSpinnerIoTIndex.setModel(new javax.swing.SpinnerNumberModel(0, 0, 11, 1));
        jSpinnerIoTIndex.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerIoTIndex, "#"));
        // Unlike the other spinners, this one is not focusable, so it is left out of keyboard
        // traversal.
        jSpinnerIoTIndex.setFocusable(false);
        jSpinnerIoTIndex.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerIoTIndexPropertyChange(evt);
            }
        });

        // Up to 33 rows show before scrolling, more than the nine entries this model holds.
        jComboBoxIoTBit.setMaximumRowCount(33);
        // The "no" entry is lower case here, unlike the other bit lists. Code comparing item text
        // must match the case; bits 0 to 7 sit at indexes 1 to 8.
        jComboBoxIoTBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "no", "0", "1", "2", "3", "4", "5", "6", "7" }));
        jComboBoxIoTBit.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jComboBoxIoTBit.toolTipText")); // NOI18N
        jComboBoxIoTBit.setFocusable(false);
        jComboBoxIoTBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxIoTBitItemStateChanged(evt);
            }
        });

        jLabel38.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel38.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel38.text")); // NOI18N
        jLabel38.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        jLabel39.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel39.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel39.text")); // NOI18N

        // Minimum 0, no maximum (null), step 60. The arrows move 0, 60, 120 and so on, while typed
        // values may be any non-negative integer. The Integer.valueOf boxing makes getValue return
        // Integer.
        jSpinnerIoTTimeout.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(60)));
        jSpinnerIoTTimeout.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jSpinnerIoTTimeout.toolTipText")); // NOI18N
        jSpinnerIoTTimeout.setEditor(new javax.swing.JSpinner.NumberEditor(jSpinnerIoTTimeout, "#"));
        jSpinnerIoTTimeout.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerIoTTimeoutPropertyChange(evt);
            }
        });

        // A separate group keeps the endian choice independent of the scope/program pair.
        buttonGroupEndian.add(jRadioButtonIoTLittleEndian);
        // Little endian is the initial choice. As with the scope button, no action event is fired
        // for it.
        jRadioButtonIoTLittleEndian.setSelected(true);
        jRadioButtonIoTLittleEndian.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonIoTLittleEndian.text")); // NOI18N
        jRadioButtonIoTLittleEndian.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonIoTLittleEndianActionPerformed(evt);
            }
        });

        buttonGroupEndian.add(jRadioButtonIoTBigEndian);
        jRadioButtonIoTBigEndian.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jRadioButtonIoTBigEndian.text")); // NOI18N
        jRadioButtonIoTBigEndian.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonIoTBigEndianActionPerformed(evt);
            }
        });

        jCheckBoxIoTReverse.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jCheckBoxIoTReverse.text")); // NOI18N
        jCheckBoxIoTReverse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxIoTReverseActionPerformed(evt);
            }
        });

        jLabel40.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel40.text")); // NOI18N

        jLabel41.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel41.text")); // NOI18N

        jLabel42.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel42.text")); // NOI18N

        jLabel43.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel43.text")); // NOI18N

        GroupLayout jPanelIoTLayout = new GroupLayout(jPanelIoT);
        jPanelIoT.setLayout(jPanelIoTLayout);
        jPanelIoTLayout.setHorizontalGroup(
            jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIoTLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelIoTLayout.createSequentialGroup()
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldIoTDeviceID, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                            .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel31)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel27, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxIoTCode, 0, 118, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel34)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel33, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBoxIoTDatatype, 0, 113, Short.MAX_VALUE))
                        .addGap(6, 6, 6)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanelIoTLayout.createSequentialGroup()
                                .addComponent(jLabel40)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jSpinnerIoTIndex, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel41))
                            .addComponent(jLabel36, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(2, 2, 2)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelIoTLayout.createSequentialGroup()
                                .addComponent(jComboBoxIoTBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jLabel42, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel38, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerIoTTimeout, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel39, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addComponent(jLabel43, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelIoTLayout.createSequentialGroup()
                        .addComponent(jLabel32)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabelIoTType))
                    .addGroup(jPanelIoTLayout.createSequentialGroup()
                        .addComponent(jLabel35)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonIoTLittleEndian)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonIoTBigEndian)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxIoTReverse)))
                .addGap(294, 294, 294))
        );
        jPanelIoTLayout.setVerticalGroup(
            jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIoTLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel32)
                    .addComponent(jLabelIoTType, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel27)
                    .addComponent(jLabel33)
                    .addComponent(jLabel36)
                    .addComponent(jLabel38)
                    .addComponent(jLabel39))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldIoTDeviceID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel31, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxIoTCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel34, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxIoTDatatype, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerIoTIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxIoTBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerIoTTimeout, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel40)
                    .addComponent(jLabel41)
                    .addComponent(jLabel42)
                    .addComponent(jLabel43))
                .addGap(6, 6, 6)
                .addGroup(jPanelIoTLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonIoTLittleEndian)
                    .addComponent(jRadioButtonIoTBigEndian)
                    .addComponent(jCheckBoxIoTReverse)
                    .addComponent(jLabel35))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelIoT.TabConstraints.tabTitle"), jPanelIoT); // NOI18N

        jLabel37.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel37.text")); // NOI18N

        ComboBoxGenisysType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "IND", "CTR" }));
        ComboBoxGenisysType.setFocusable(false);
        ComboBoxGenisysType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxGenisysTypeItemStateChanged(evt);
            }
        });

        jLabel44.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel44.text")); // NOI18N

        SpinnerGenisys.setModel(new javax.swing.SpinnerNumberModel(0, 0, 65535, 1));
        SpinnerGenisys.setEditor(new javax.swing.JSpinner.NumberEditor(SpinnerGenisys, "#"));
        SpinnerGenisys.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                SpinnerGenisysPropertyChange(evt);
            }
        });

        jLabelModbusBit1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBit1.text")); // NOI18N

        // This list has no "No" entry, so the index equals the bit number (0 to 7) and some bit is
        // always selected.
        ComboBoxGenisysBit.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0", "1", "2", "3", "4", "5", "6", "7" }));
        ComboBoxGenisysBit.setFocusable(false);
        ComboBoxGenisysBit.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ComboBoxGenisysBitItemStateChanged(evt);
            }
        });

        jLabelModbusBitDiv1.setFont(new java.awt.Font("SansSerif", 1, 13)); // NOI18N
        jLabelModbusBitDiv1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelModbusBitDiv1.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabelModbusBitDiv1.text")); // NOI18N

        GroupLayout jPanelGenisysLayout = new GroupLayout(jPanelGenisys);
        jPanelGenisys.setLayout(jPanelGenisysLayout);
        jPanelGenisysLayout.setHorizontalGroup(
            jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGenisysLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel37)
                    .addComponent(ComboBoxGenisysType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel44)
                    .addComponent(SpinnerGenisys, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelGenisysLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jLabelModbusBitDiv1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(ComboBoxGenisysBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelGenisysLayout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(jLabelModbusBit1)))
                .addContainerGap(520, Short.MAX_VALUE))
        );
        jPanelGenisysLayout.setVerticalGroup(
            jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelGenisysLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel37)
                    .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel44)
                        .addComponent(jLabelModbusBit1)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelGenisysLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(ComboBoxGenisysType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(SpinnerGenisys, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelModbusBitDiv1)
                    .addComponent(ComboBoxGenisysBit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelGenisys.TabConstraints.tabTitle"), jPanelGenisys); // NOI18N

        jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel2.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel2.text")); // NOI18N

        GroupLayout jPanelTagLayout = new GroupLayout(jPanelTag);
        jPanelTag.setLayout(jPanelTagLayout);
        jPanelTagLayout.setHorizontalGroup(
            jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addGroup(jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTagLayout.createSequentialGroup()
                        .addComponent(jTextFieldTag, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jComboBoxConn, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jTextFieldConn, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTabbedPaneType, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        jPanelTagLayout.setVerticalGroup(
            jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelTagLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPaneType)
                .addGap(0, 0, 0))
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelTag.TabConstraints.tabTitle"), jPanelTag); // NOI18N

        jPanelParametr.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelParametr.border.title"))); // NOI18N

        jLabel28.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel28.text")); // NOI18N

        // Starts at 1 with no upper bound (null maximum), so the parameter number is always at
        // least 1.
        jSpinnerParamTag.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        jButtonInsertTag.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jButtonInsertTag.text")); // NOI18N
        jButtonInsertTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertTagActionPerformed(evt);
            }
        });

        jButtonInsertConn.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jButtonInsertConn.text")); // NOI18N
        jButtonInsertConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInsertConnActionPerformed(evt);
            }
        });

        // Same bounds as the tag parameter: minimum 1, no maximum, step 1.
        jSpinnerParamConn.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        jLabel29.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel29.text")); // NOI18N

        GroupLayout jPanelParametrLayout = new GroupLayout(jPanelParametr);
        jPanelParametr.setLayout(jPanelParametrLayout);
        jPanelParametrLayout.setHorizontalGroup(
            jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addComponent(jLabel28)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSpinnerParamTag, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButtonInsertTag)
                .addPreferredGap(ComponentPlacement.RELATED, 259, Short.MAX_VALUE)
                .addComponent(jLabel29)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSpinnerParamConn, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButtonInsertConn)
                .addGap(78, 78, 78))
        );
        jPanelParametrLayout.setVerticalGroup(
            jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametrLayout.createSequentialGroup()
                .addGroup(jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel29)
                        .addComponent(jSpinnerParamConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonInsertConn))
                    .addGroup(jPanelParametrLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel28)
                        .addComponent(jSpinnerParamTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonInsertTag)))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jTextFieldParamTag.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldParamTag.text")); // NOI18N

        jLabel30.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        jLabel30.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jLabel30.text")); // NOI18N

        // Tab indexes of jTabbedPane follow the order of the addTab calls below: Tag 0, Parametric
        // 1, Tag database 2, OPC 3, TIA 4, Equation 5. Moving a call shifts every later index for
        // any code that reads getSelectedIndex.
        jTextFieldParamConn.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jTextFieldParamConn.text")); // NOI18N

        GroupLayout jPanelParametricTagLayout = new GroupLayout(jPanelParametricTag);
        jPanelParametricTag.setLayout(jPanelParametricTagLayout);
        jPanelParametricTagLayout.setHorizontalGroup(
            jPanelParametricTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametricTagLayout.createSequentialGroup()
                .addComponent(jTextFieldParamTag)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel30)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextFieldParamConn, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
            .addComponent(jPanelParametr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelParametricTagLayout.setVerticalGroup(
            jPanelParametricTagLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParametricTagLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelParametricTagLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel30)
                    .addComponent(jTextFieldParamConn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldParamTag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jPanelParametr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(120, Short.MAX_VALUE))
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelParametricTag.TabConstraints.tabTitle"), jPanelParametricTag); // NOI18N

        jTreeTag.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                jTreeTagMouseMoved(evt);
            }
        });
        jTreeTag.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTreeTagMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jTreeTagMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jTreeTagMouseExited(evt);
            }
        });
        // The tree is wrapped in the scroll pane here, so the layout below places the scroll pane
        // and not the tree.
        jScrollPaneTreeTag.setViewportView(jTreeTag);

        // getResource returns null when the icon file is not on the classpath, and ImageIcon then
        // fails with a NullPointerException. The three icon paths must ship with the module.
        jButtonTagCollapse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Minus16.png"))); // NOI18N
        jButtonTagCollapse.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagCollapse.text")); // NOI18N
        jButtonTagCollapse.setFocusPainted(false);
        jButtonTagCollapse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagCollapseActionPerformed(evt);
            }
        });

        jButtonTagExpand.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Plus16.png"))); // NOI18N
        jButtonTagExpand.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagExpand.text")); // NOI18N
        jButtonTagExpand.setFocusPainted(false);
        jButtonTagExpand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagExpandActionPerformed(evt);
            }
        });

        jButtonTagAlias.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/refresh16.png"))); // NOI18N
        jButtonTagAlias.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagAlias.text")); // NOI18N
        jButtonTagAlias.setToolTipText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jButtonTagAlias.toolTipText")); // NOI18N
        jButtonTagAlias.setFocusPainted(false);
        jButtonTagAlias.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagAliasActionPerformed(evt);
            }
        });

        jCheckBoxShowType.setText(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jCheckBoxShowType.text")); // NOI18N
        jCheckBoxShowType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxShowTypeActionPerformed(evt);
            }
        });

        GroupLayout jPanelTagDatabaseLayout = new GroupLayout(jPanelTagDatabase);
        jPanelTagDatabase.setLayout(jPanelTagDatabaseLayout);
        jPanelTagDatabaseLayout.setHorizontalGroup(
            jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagDatabaseLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneTreeTag)
                    .addGroup(jPanelTagDatabaseLayout.createSequentialGroup()
                        .addComponent(jButtonTagCollapse)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonTagExpand)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonTagAlias)
                        .addGap(18, 18, 18)
                        .addComponent(jCheckBoxShowType)
                        .addGap(0, 278, Short.MAX_VALUE))))
        );

        // Gives the three tree buttons the same width, that of the widest one.
        jPanelTagDatabaseLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonTagAlias, jButtonTagCollapse, jButtonTagExpand});

        jPanelTagDatabaseLayout.setVerticalGroup(
            jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagDatabaseLayout.createSequentialGroup()
                .addComponent(jScrollPaneTreeTag, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanelTagDatabaseLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonTagCollapse)
                    .addComponent(jButtonTagExpand)
                    .addComponent(jButtonTagAlias)
                    .addComponent(jCheckBoxShowType)))
        );

        // Gives the same three buttons one height. The check box is left out of both links.
        jPanelTagDatabaseLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonTagAlias, jButtonTagCollapse, jButtonTagExpand});

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelTagDatabase.TabConstraints.tabTitle"), jPanelTagDatabase); // NOI18N

        GroupLayout jPanelOPCLayout = new GroupLayout(jPanelOPC);
        jPanelOPC.setLayout(jPanelOPCLayout);
        // These empty tabs prefer 725 by 205, close to the outer pane's 730 by 233 less the tab
        // strip.
        jPanelOPCLayout.setHorizontalGroup(
            jPanelOPCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 725, Short.MAX_VALUE)
        );
        jPanelOPCLayout.setVerticalGroup(
            jPanelOPCLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 205, Short.MAX_VALUE)
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelOPC.TabConstraints.tabTitle"), jPanelOPC); // NOI18N
        
        GroupLayout jPanelTIALayout = new GroupLayout(jPanelTIA);
        jPanelTIA.setLayout(jPanelTIALayout);
        jPanelTIALayout.setHorizontalGroup(
            jPanelTIALayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 725, Short.MAX_VALUE)
        );
        jPanelTIALayout.setVerticalGroup(
            jPanelTIALayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 205, Short.MAX_VALUE)
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJPanel.jPanelTIA.TabConstraints.tabTitle"), jPanelTIA); // NOI18N
        
        GroupLayout jPanelEquationLayout = new GroupLayout(jPanelEquation);
        jPanelEquation.setLayout(jPanelEquationLayout);
        jPanelEquationLayout.setHorizontalGroup(
            jPanelEquationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 725, Short.MAX_VALUE)
        );
        jPanelEquationLayout.setVerticalGroup(
            jPanelEquationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 205, Short.MAX_VALUE)
        );

        jTabbedPane.addTab(org.openide.util.NbBundle.getMessage(AnimTagJPanel.class, "AnimTagJDialog.jPanelEquation.TabConstraints.tabTitle"), jPanelEquation); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The outer tab pane fills the panel in both directions with no margins.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
}
