package org.renvimex.editor.svgeditor.gui;

import javax.swing.JDialog;

/**
 * Editor dialog for defining a set action. The left tree lists the sets, and the right side holds
 * the source tabs (tag, memory, script, SQL), the common parameters and one property tab per input
 * style. All widgets are created and laid out in initComponents, and behaviour lives in the
 * handler methods the listeners call.
 */
public class AnimSetNewJDialog extends JDialog
{
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup7;
    private javax.swing.ButtonGroup buttonGroup8;
    private javax.swing.ButtonGroup buttonGroup9;
    private javax.swing.ButtonGroup buttonGroupStringBits4;
    private javax.swing.JButton jButtonAddTextSet6;
    private javax.swing.JButton jButtonAddTextSet7;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDeleteTextSet6;
    private javax.swing.JButton jButtonDeleteTextSet7;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonScriptFunctionAdd;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JButton jButtonTranslation;
    private javax.swing.JButton jButtonTranslation1;
    private javax.swing.JButton jButtonTranslation2;
    private javax.swing.JButton jButtonTranslation3;
    private javax.swing.JButton jButtonTranslation4;
    private javax.swing.JButton jButtonTranslationScript;
    private javax.swing.JButton jButtonTreeAddBatch;
    private javax.swing.JButton jButtonTreeDel;
    private javax.swing.JButton jButtonTreeDown;
    private javax.swing.JButton jButtonTreeUp;
    private javax.swing.JCheckBox jCheckBoxAndroidOpenAsNew7;
    private javax.swing.JCheckBox jCheckBoxCycleIncDec9;
    private javax.swing.JCheckBox jCheckBoxIsPassword3;
    private javax.swing.JCheckBox jCheckBoxIsPassword4;
    private javax.swing.JCheckBox jCheckBoxLock;
    private javax.swing.JCheckBox jCheckBoxLog;
    private javax.swing.JCheckBox jCheckBoxPrompt1;
    private javax.swing.JCheckBox jCheckBoxPrompt2;
    private javax.swing.JCheckBox jCheckBoxPrompt9;
    private javax.swing.JCheckBox jCheckBoxPromptScript;
    private javax.swing.JComboBox jComboBoxMemorySet;
    private javax.swing.JComboBox jComboBoxScriptFunction;
    private javax.swing.JComboBox<String> jComboBoxSqlConnection;
    private javax.swing.JComboBox<String> jComboBoxTagConnection;
    private javax.swing.JComboBox jComboBoxType4;
    private javax.swing.JLabel jLabel2;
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
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JLabel jLabel42;
    private javax.swing.JLabel jLabel43;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel50;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel53;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabelBit4;
    private javax.swing.JLabel jLabelDecPlaces3;
    private javax.swing.JLabel jLabelEnds4;
    private javax.swing.JLabel jLabelIndex;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JLabel jLabelValue9;
    private javax.swing.JPanel jPanelBits4;
    private javax.swing.JPanel jPanelDate;
    private javax.swing.JPanel jPanelIncDec;
    private javax.swing.JPanel jPanelIncDec9;
    private javax.swing.JPanel jPanelMemory;
    private javax.swing.JPanel jPanelMultipleChoice;
    private javax.swing.JPanel jPanelNumeric;
    private javax.swing.JPanel jPanelParam;
    private javax.swing.JPanel jPanelParamMemory;
    private javax.swing.JPanel jPanelParamScript;
    private javax.swing.JPanel jPanelParamTag;
    private javax.swing.JPanel jPanelRight;
    private javax.swing.JPanel jPanelScaleOffset3;
    private javax.swing.JPanel jPanelScaleOffset5;
    private javax.swing.JPanel jPanelScript;
    private javax.swing.JPanel jPanelScriptEditor;
    private javax.swing.JPanel jPanelSlider;
    private javax.swing.JPanel jPanelSpecial;
    private javax.swing.JPanel jPanelSpecialAndroid7;
    private javax.swing.JPanel jPanelSql;
    private javax.swing.JPanel jPanelSqlText;
    private javax.swing.JPanel jPanelString;
    private javax.swing.JPanel jPanelTag;
    private javax.swing.JPanel jPanelToggle;
    private javax.swing.JPanel jPanelTree;
    private javax.swing.JPanel jPanelUserdef4;
    private javax.swing.JPanel jPanelValue;
    private javax.swing.JRadioButton jRadioButton4Bit16;
    private javax.swing.JRadioButton jRadioButton4Bit8;
    private javax.swing.JRadioButton jRadioButtonDate8;
    private javax.swing.JRadioButton jRadioButtonDateTime8;
    private javax.swing.JRadioButton jRadioButtonDecrease9;
    private javax.swing.JRadioButton jRadioButtonIncrease9;
    private javax.swing.JRadioButton jRadioButtonInterval8;
    private javax.swing.JRadioButton jRadioButtonNumericBin3;
    private javax.swing.JRadioButton jRadioButtonNumericDec3;
    private javax.swing.JRadioButton jRadioButtonNumericHex3;
    private javax.swing.JRadioButton jRadioButtonNumericOct3;
    private javax.swing.JRadioButton jRadioButtonTime8;
    private javax.swing.JScrollPane jScrollPaneAndroid7;
    private javax.swing.JScrollPane jScrollPaneHelp;
    private javax.swing.JScrollPane jScrollPaneSetText1;
    private javax.swing.JScrollPane jScrollPaneSets;
    private javax.swing.JSpinner jSpinnerA3;
    private javax.swing.JSpinner jSpinnerA5;
    private javax.swing.JSpinner jSpinnerB3;
    private javax.swing.JSpinner jSpinnerB5;
    private javax.swing.JTable jTableSetText6;

    /** Creates, configures and lays out all components of the dialog. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All ButtonGroups are created before any radio button is added to them. Each group then
        // keeps at most one of its buttons selected.
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup9 = new javax.swing.ButtonGroup();
        buttonGroup7 = new javax.swing.ButtonGroup();
        buttonGroup8 = new javax.swing.ButtonGroup();
        buttonGroupStringBits4 = new javax.swing.ButtonGroup();
        jSplitPaneParams = new javax.swing.JSplitPane();
        jPanelTree = new javax.swing.JPanel();
        jScrollPaneSets = new javax.swing.JScrollPane();
        jTreeSets = new javax.swing.JTree();
        jButtonTreeAddBatch = new javax.swing.JButton();
        jButtonTreeDel = new javax.swing.JButton();
        jButtonTreeUp = new javax.swing.JButton();
        jButtonTreeDown = new javax.swing.JButton();
        jPanelRight = new javax.swing.JPanel();
        jPanelParam = new javax.swing.JPanel();
        jTextFieldTitle = new javax.swing.JTextField();
        jCheckBoxLog = new javax.swing.JCheckBox();
        jTextFieldLog = new javax.swing.JTextField();
        jCheckBoxLock = new javax.swing.JCheckBox();
        jTabbedPaneProperty = new javax.swing.JTabbedPane();
        jPanelValue = new javax.swing.JPanel();
        jLabel27 = new javax.swing.JLabel();
        jSpinnerValueSet1 = new javax.swing.JSpinner();
        jTextFieldValueSet1 = new javax.swing.JTextField();
        jTextFieldPromptText1 = new javax.swing.JTextField();
        jCheckBoxPrompt1 = new javax.swing.JCheckBox();
        jButtonTranslation1 = new javax.swing.JButton();
        jPanelToggle = new javax.swing.JPanel();
        jTextFieldPromptText2 = new javax.swing.JTextField();
        jCheckBoxPrompt2 = new javax.swing.JCheckBox();
        jButtonTranslation2 = new javax.swing.JButton();
        jPanelNumeric = new javax.swing.JPanel();
        jCheckBoxIsPassword3 = new javax.swing.JCheckBox();
        jRadioButtonNumericDec3 = new javax.swing.JRadioButton();
        jRadioButtonNumericHex3 = new javax.swing.JRadioButton();
        jRadioButtonNumericOct3 = new javax.swing.JRadioButton();
        jRadioButtonNumericBin3 = new javax.swing.JRadioButton();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabelDecPlaces3 = new javax.swing.JLabel();
        // This model is replaced by the one set further down, so the range that takes effect is
        // 0..8, not 0..6.
        jSpinnerDecSet3 = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(0, 0, 6, 1));
        jSpinnerMaxSet3 = new javax.swing.JSpinner();
        jSpinnerMinSet3 = new javax.swing.JSpinner();
        jTextFieldMinSet3 = new javax.swing.JTextField();
        jTextFieldMaxSet3 = new javax.swing.JTextField();
        jTextFieldDecSet3 = new javax.swing.JTextField();
        jPanelScaleOffset3 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jSpinnerA3 = new javax.swing.JSpinner();
        jSpinnerB3 = new javax.swing.JSpinner();
        jLabel29 = new javax.swing.JLabel();
        jSpinnerC3 = new javax.swing.JSpinner();
        jPanelIncDec = new javax.swing.JPanel();
        jRadioButtonIncrease9 = new javax.swing.JRadioButton();
        jRadioButtonDecrease9 = new javax.swing.JRadioButton();
        jSpinnerIncDecValue9 = new javax.swing.JSpinner();
        jLabelValue9 = new javax.swing.JLabel();
        jPanelIncDec9 = new javax.swing.JPanel();
        jCheckBoxCycleIncDec9 = new javax.swing.JCheckBox();
        jLabel52 = new javax.swing.JLabel();
        jLabel53 = new javax.swing.JLabel();
        jSpinnerMinIncDec9 = new javax.swing.JSpinner();
        jSpinnerMaxIncDec9 = new javax.swing.JSpinner();
        jTextFieldMaxIncDec9 = new javax.swing.JTextField();
        jTextFieldMinIncDec9 = new javax.swing.JTextField();
        jTextFieldPromptText9 = new javax.swing.JTextField();
        jCheckBoxPrompt9 = new javax.swing.JCheckBox();
        jButtonTranslation3 = new javax.swing.JButton();
        jPanelString = new javax.swing.JPanel();
        jPanelUserdef4 = new javax.swing.JPanel();
        jLabelEnds4 = new javax.swing.JLabel();
        jSpinnerEnds4 = new javax.swing.JSpinner();
        jLabel42 = new javax.swing.JLabel();
        jTextFieldPredef4 = new javax.swing.JTextField();
        jLabel40 = new javax.swing.JLabel();
        // The model given here is replaced further down by (1, 0, 1023, 1), so the effective
        // minimum is 0 even though the start value stays 1.
        jSpinnerMinCharSet4 = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(1, 1, 20, 1));
        jSpinnerLength4 = new javax.swing.JSpinner();
        jComboBoxType4 = new javax.swing.JComboBox<>();
        jCheckBoxIsPassword4 = new javax.swing.JCheckBox();
        jLabel43 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jButtonTranslation4 = new javax.swing.JButton();
        jPanelBits4 = new javax.swing.JPanel();
        jRadioButton4Bit16 = new javax.swing.JRadioButton();
        jRadioButton4Bit8 = new javax.swing.JRadioButton();
        jLabelBit4 = new javax.swing.JLabel();
        jTextFieldMinCharSet4 = new javax.swing.JTextField();
        jTextFieldLength4 = new javax.swing.JTextField();
        jPanelSlider = new javax.swing.JPanel();
        jLabel49 = new javax.swing.JLabel();
        jLabel50 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jSpinnerDec5 = new javax.swing.JSpinner();
        jSpinnerMaxSet5 = new javax.swing.JSpinner();
        jSpinnerMinSet5 = new javax.swing.JSpinner();
        jTextFieldMinSet5 = new javax.swing.JTextField();
        jTextFieldMaxSet5 = new javax.swing.JTextField();
        jPanelScaleOffset5 = new javax.swing.JPanel();
        jLabel31 = new javax.swing.JLabel();
        jSpinnerA5 = new javax.swing.JSpinner();
        jSpinnerB5 = new javax.swing.JSpinner();
        jLabel34 = new javax.swing.JLabel();
        jSpinnerC5 = new javax.swing.JSpinner();
        jPanelMultipleChoice = new javax.swing.JPanel();
        jScrollPaneSetText1 = new javax.swing.JScrollPane();
        jTableSetText6 = new javax.swing.JTable();
        jButtonDeleteTextSet6 = new javax.swing.JButton();
        jButtonAddTextSet6 = new javax.swing.JButton();
        jPanelDate = new javax.swing.JPanel();
        jRadioButtonDate8 = new javax.swing.JRadioButton();
        jRadioButtonTime8 = new javax.swing.JRadioButton();
        jRadioButtonDateTime8 = new javax.swing.JRadioButton();
        jRadioButtonInterval8 = new javax.swing.JRadioButton();
        jPanelSpecial = new javax.swing.JPanel();
        jTabbedPaneSpecial7 = new javax.swing.JTabbedPane();
        jPanelSpecialAndroid7 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldAndroidOpenIntent7 = new javax.swing.JTextField();
        jScrollPaneAndroid7 = new javax.swing.JScrollPane();
        jTableAndroid7 = new javax.swing.JTable();
        jButtonAddTextSet7 = new javax.swing.JButton();
        jButtonDeleteTextSet7 = new javax.swing.JButton();
        jCheckBoxAndroidOpenAsNew7 = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldAndroidUrl7 = new javax.swing.JTextField();
        jPanelParamTag = new javax.swing.JPanel();
        jButtonTag = new javax.swing.JButton();
        jTextFieldTagSet = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        jPanelParamMemory = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        jTextFieldMemorySet = new javax.swing.JTextField();
        jComboBoxMemorySet = new javax.swing.JComboBox<String>();
        jPanelParamScript = new javax.swing.JPanel();
        jLabel35 = new javax.swing.JLabel();
        jComboBoxScriptFunction = new org.renvimex.datamodule.controls.WideComboBox();
        jButtonScriptFunctionAdd = new javax.swing.JButton();
        jSplitPaneScript = new javax.swing.JSplitPane();
        jPanelScriptEditor = new javax.swing.JPanel();
        jSplitPaneProperties = new javax.swing.JSplitPane();
        jScrollPaneHelp = new javax.swing.JScrollPane();
        // jTreeHelp is built from the root node held in top. That node must already exist when
        // initComponents runs, or the help tree starts empty or without a root.
        jTreeHelp = new javax.swing.JTree(top);
        jButtonTranslationScript = new javax.swing.JButton();
        jTextFieldPromptTextScript = new javax.swing.JTextField();
        jCheckBoxPromptScript = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        jComboBoxTagConnection = new javax.swing.JComboBox<String>();
        jLabelIndex = new javax.swing.JLabel();
        jSpinnerIndex = new javax.swing.JSpinner();
        jLabel4 = new javax.swing.JLabel();
        jComboBoxSqlConnection = new javax.swing.JComboBox<String>();
        jPanelSqlText = new javax.swing.JPanel();
        jButtonTranslation = new javax.swing.JButton();
        jLabelTitle = new javax.swing.JLabel();
        jTabbedPaneMain = new javax.swing.JTabbedPane();
        jPanelTag = new javax.swing.JPanel();
        jPanelMemory = new javax.swing.JPanel();
        jPanelScript = new javax.swing.JPanel();
        jPanelSql = new javax.swing.JPanel();
        jButtonCancel = new javax.swing.JButton();
        jButtonOK = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window frees the dialog instead of hiding it, so an instance is not meant to
        // be shown again after it is closed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(700, 500));
        setSize(new java.awt.Dimension(700, 500));

        // Starts the divider at 175 px, the same width as the tree panel's minimum and preferred
        // width, so the tree opens at its full intended size.
        jSplitPaneParams.setDividerLocation(175);

        jPanelTree.setMinimumSize(new java.awt.Dimension(175, 100));
        jPanelTree.setPreferredSize(new java.awt.Dimension(175, 468));

        jTreeSets.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTreeSets.toolTipText")); // NOI18N
        // The root node is hidden, so the sets appear as a flat list of top-level entries.
        jTreeSets.setRootVisible(false);
        // Selection is handled both on mouse click and on key release, so choosing a set with the
        // arrow keys updates the editor just as clicking does.
        jTreeSets.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTreeSetsMouseClicked(evt);
            }
        });
        jTreeSets.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTreeSetsKeyReleased(evt);
            }
        });
        jScrollPaneSets.setViewportView(jTreeSets);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeAddBatch, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeAddBatch.text")); // NOI18N
        jButtonTreeAddBatch.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeAddBatch.toolTipText")); // NOI18N
        jButtonTreeAddBatch.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jButtonTreeAddBatch.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTreeAddBatch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTreeAddBatchActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDel, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDel.text")); // NOI18N
        jButtonTreeDel.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDel.toolTipText")); // NOI18N
        jButtonTreeDel.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTreeDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTreeDelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeUp, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeUp.text")); // NOI18N
        jButtonTreeUp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeUp.toolTipText")); // NOI18N
        jButtonTreeUp.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTreeUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTreeUpActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDown, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDown.text")); // NOI18N
        jButtonTreeDown.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTreeDown.toolTipText")); // NOI18N
        jButtonTreeDown.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTreeDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTreeDownActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelTreeLayout = new javax.swing.GroupLayout(jPanelTree);
        jPanelTree.setLayout(jPanelTreeLayout);
        jPanelTreeLayout.setHorizontalGroup(
            jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTreeLayout.createSequentialGroup()
                .addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPaneSets, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelTreeLayout.createSequentialGroup()
                        .addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonTreeUp, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTreeAddBatch, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonTreeDown, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTreeDel, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 0, 0))
        );

        // linkSize gives all four tree buttons the width of the widest one, so the 66–84 px
        // preferred widths above act only as lower bounds.
        jPanelTreeLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

        jPanelTreeLayout.setVerticalGroup(
            jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTreeLayout.createSequentialGroup()
                .addComponent(jScrollPaneSets, javax.swing.GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonTreeUp)
                    .addComponent(jButtonTreeDown))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonTreeAddBatch)
                    .addComponent(jButtonTreeDel)))
        );

        // The same four buttons also share one height, which keeps the two rows of buttons
        // aligned.
        jPanelTreeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

        jSplitPaneParams.setLeftComponent(jPanelTree);

        // Integer.MAX_VALUE in both directions removes any size cap, so the parameter panel can
        // take all the space the split pane gives it.
        jPanelParam.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));

        jTextFieldTitle.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldTitle.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLog, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxLog.text")); // NOI18N

        jTextFieldLog.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldLog.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLock, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxLock.text")); // NOI18N

        jTabbedPaneProperty.setMinimumSize(new java.awt.Dimension(87, 210));
        // Fires whenever the selected property tab changes, including when a tab is selected
        // programmatically. The handler therefore also runs while the dialog is being filled.
        jTabbedPaneProperty.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPanePropertyStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel27, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel27.text")); // NOI18N

        // The bounds are null, so the value is unbounded. Step 1.0 with a Double start makes the
        // spinner hold Double values, not Integer.
        jSpinnerValueSet1.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldValueSet1.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldValueSet1.text")); // NOI18N

        jTextFieldPromptText1.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText1.text")); // NOI18N
        jTextFieldPromptText1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText1.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt1, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPrompt1.text")); // NOI18N
        jCheckBoxPrompt1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jButtonTranslation1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation1, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation1.text")); // NOI18N
        jButtonTranslation1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation1.toolTipText")); // NOI18N
        jButtonTranslation1.setFocusPainted(false);
        jButtonTranslation1.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslation1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranslation1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelValueLayout = new javax.swing.GroupLayout(jPanelValue);
        jPanelValue.setLayout(jPanelValueLayout);
        jPanelValueLayout.setHorizontalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel27)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSpinnerValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jTextFieldValueSet1, javax.swing.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addGap(9, 9, 9))
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addComponent(jCheckBoxPrompt1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTextFieldPromptText1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTranslation1)
                .addContainerGap())
        );
        jPanelValueLayout.setVerticalGroup(
            jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelValueLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldPromptText1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxPrompt1))
                    .addComponent(jButtonTranslation1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap(177, Short.MAX_VALUE))
        );

        // The property tabs are added in this order: Value, Toggle, Numeric, IncDec, String,
        // Slider, MultipleChoice, Date, Special. Their indices follow this order, so inserting or
        // reordering a tab shifts the index of every tab after it.
        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelValue.TabConstraints.tabTitle"), jPanelValue); // NOI18N

        jTextFieldPromptText2.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText2.text")); // NOI18N
        jTextFieldPromptText2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText2.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt2, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPrompt2.text")); // NOI18N

        jButtonTranslation2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation2, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation2.text")); // NOI18N
        jButtonTranslation2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation2.toolTipText")); // NOI18N
        jButtonTranslation2.setFocusPainted(false);
        jButtonTranslation2.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslation2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranslation2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelToggleLayout = new javax.swing.GroupLayout(jPanelToggle);
        jPanelToggle.setLayout(jPanelToggleLayout);
        jPanelToggleLayout.setHorizontalGroup(
            jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelToggleLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxPrompt2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldPromptText2, javax.swing.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTranslation2)
                .addGap(8, 8, 8))
        );
        jPanelToggleLayout.setVerticalGroup(
            jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelToggleLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelToggleLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldPromptText2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxPrompt2))
                    .addComponent(jButtonTranslation2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap(211, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelToggle.TabConstraints.tabTitle"), jPanelToggle); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxIsPassword3.text")); // NOI18N

        // Dec, Hex, Oct and Bin share buttonGroup3, and Dec is preselected, so exactly one number
        // base is always chosen.
        buttonGroup3.add(jRadioButtonNumericDec3);
        jRadioButtonNumericDec3.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericDec3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericDec3.text")); // NOI18N
        jRadioButtonNumericDec3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNumericDec3ActionPerformed(evt);
            }
        });

        buttonGroup3.add(jRadioButtonNumericHex3);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericHex3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericHex3.text")); // NOI18N
        jRadioButtonNumericHex3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNumericHex3ActionPerformed(evt);
            }
        });

        buttonGroup3.add(jRadioButtonNumericOct3);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericOct3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericOct3.text")); // NOI18N
        jRadioButtonNumericOct3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNumericOct3ActionPerformed(evt);
            }
        });

        buttonGroup3.add(jRadioButtonNumericBin3);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericBin3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonNumericBin3.text")); // NOI18N
        jRadioButtonNumericBin3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonNumericBin3ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel32, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel32.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel33, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel33.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDecPlaces3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelDecPlaces3.text")); // NOI18N

        // This model supersedes the one passed to the constructor above. The decimal-place count
        // is an Integer in 0..8 and starts at 0.
        jSpinnerDecSet3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

        // The default limits 32767 and -32768 are the range of a signed 16-bit integer. The models
        // themselves have null bounds, so the spinners allow values outside that range.
        jSpinnerMaxSet3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(32767.0d), null, null, Double.valueOf(1.0d)));

        // Nothing here forces min <= max. The two spinners are independent, so a min above the max
        // can be entered.
        jSpinnerMinSet3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(-32768.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMinSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinSet3.text")); // NOI18N

        jTextFieldMaxSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMaxSet3.text")); // NOI18N

        jTextFieldDecSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldDecSet3.text")); // NOI18N

        // Scale/offset row: the A and B spinners both default to 1.0 and C defaults to 0.0. The
        // labels between them come from the bundle.
        jPanelScaleOffset3.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelScaleOffset3.border.title"))); // NOI18N

        // Bold 14 pt is used for the operator labels between the scale spinners. If the named font
        // is not installed, AWT substitutes another one.
        jLabel28.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel28, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel28.text")); // NOI18N

        jSpinnerA3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerB3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jLabel29.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel29, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel29.text")); // NOI18N

        jSpinnerC3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        javax.swing.GroupLayout jPanelScaleOffset3Layout = new javax.swing.GroupLayout(jPanelScaleOffset3);
        jPanelScaleOffset3.setLayout(jPanelScaleOffset3Layout);
        // The three spinners have a fixed width of 90 px each. Only the trailing container gap
        // stretches, so widening the panel leaves the spinners at 90 px.
        jPanelScaleOffset3Layout.setHorizontalGroup(
            jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleOffset3Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jSpinnerA3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel28)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerB3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel29)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // CENTER alignment centres the 22 px labels vertically against the spinners rather than
        // aligning them on the text baseline.
        jPanelScaleOffset3Layout.setVerticalGroup(
            jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelScaleOffset3Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jSpinnerA3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerB3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        javax.swing.GroupLayout jPanelNumericLayout = new javax.swing.GroupLayout(jPanelNumeric);
        jPanelNumeric.setLayout(jPanelNumericLayout);
        // The trailing gap (0, 323, MAX) after the Bin radio button absorbs the extra width, so
        // the checkbox and radio buttons stay packed to the left.
        jPanelNumericLayout.setHorizontalGroup(
            jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelNumericLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addComponent(jCheckBoxIsPassword3)
                        .addGap(20, 20, 20)
                        .addComponent(jRadioButtonNumericDec3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonNumericHex3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonNumericOct3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonNumericBin3)
                        .addGap(0, 323, Short.MAX_VALUE))
                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanelNumericLayout.createSequentialGroup()
                                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelDecPlaces3)
                                    .addComponent(jLabel33)
                                    .addComponent(jLabel32))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                                        .addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jTextFieldDecSet3))
                                    .addGroup(jPanelNumericLayout.createSequentialGroup()
                                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(jSpinnerMinSet3, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                                            .addComponent(jSpinnerMaxSet3, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                                        .addGap(0, 0, 0)
                                        .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(jTextFieldMinSet3)
                                            .addComponent(jTextFieldMaxSet3))))))))
                .addContainerGap())
        );
        jPanelNumericLayout.setVerticalGroup(
            jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelNumericLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxIsPassword3)
                    .addComponent(jRadioButtonNumericDec3)
                    .addComponent(jRadioButtonNumericHex3)
                    .addComponent(jRadioButtonNumericOct3)
                    .addComponent(jRadioButtonNumericBin3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldMinSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMinSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel32, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel33, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelDecPlaces3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTextFieldDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelNumeric.TabConstraints.tabTitle"), jPanelNumeric); // NOI18N

        // Increase is preselected in buttonGroup9, so the direction always has a value.
        buttonGroup9.add(jRadioButtonIncrease9);
        jRadioButtonIncrease9.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonIncrease9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonIncrease9.text")); // NOI18N

        buttonGroup9.add(jRadioButtonDecrease9);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDecrease9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonDecrease9.text")); // NOI18N

        // The minimum is 0.0 and there is no maximum, so the step amount cannot be negative.
        // Direction is chosen by the radio buttons, not by the sign.
        jSpinnerIncDecValue9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), Double.valueOf(0.0d), null, Double.valueOf(1.0d)));

        jLabelValue9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelValue9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelValue9.text")); // NOI18N

        // The argument 0 is BevelBorder.RAISED.
        jPanelIncDec9.setBorder(javax.swing.BorderFactory.createBevelBorder(0));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCycleIncDec9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxCycleIncDec9.text")); // NOI18N
        // hideActionText only matters if an Action is set on the checkbox later; the text given
        // here is unaffected by it.
        jCheckBoxCycleIncDec9.setHideActionText(true);
        jCheckBoxCycleIncDec9.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jCheckBoxCycleIncDec9.setIconTextGap(10);
        jCheckBoxCycleIncDec9.setMargin(new java.awt.Insets(2, 0, 2, 2));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel52, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel52.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel53, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel53.text")); // NOI18N

        // The Min/Max limits for increment/decrement default to the signed 16-bit range. The
        // models have no bounds, so the limits are not checked against each other.
        jSpinnerMinIncDec9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(-32768.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMaxIncDec9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(32767.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMaxIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMaxIncDec9.text")); // NOI18N

        jTextFieldMinIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinIncDec9.text")); // NOI18N

        javax.swing.GroupLayout jPanelIncDec9Layout = new javax.swing.GroupLayout(jPanelIncDec9);
        jPanelIncDec9.setLayout(jPanelIncDec9Layout);
        jPanelIncDec9Layout.setHorizontalGroup(
            jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIncDec9Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelIncDec9Layout.createSequentialGroup()
                        .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel53)
                            .addComponent(jLabel52))
                        .addGap(18, 18, 18)
                        .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jSpinnerMinIncDec9)
                            .addComponent(jSpinnerMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldMinIncDec9)
                            .addComponent(jTextFieldMaxIncDec9)))
                    .addGroup(jPanelIncDec9Layout.createSequentialGroup()
                        .addComponent(jCheckBoxCycleIncDec9)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(4, 4, 4))
        );
        jPanelIncDec9Layout.setVerticalGroup(
            jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelIncDec9Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jCheckBoxCycleIncDec9)
                .addGap(4, 4, 4)
                .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel52)
                    .addComponent(jSpinnerMinIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMinIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel53)
                    .addComponent(jSpinnerMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTextFieldPromptText9.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText9.text")); // NOI18N
        jTextFieldPromptText9.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptText9.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt9, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPrompt9.text")); // NOI18N
        jCheckBoxPrompt9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jButtonTranslation3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation3.text")); // NOI18N
        jButtonTranslation3.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation3.toolTipText")); // NOI18N
        jButtonTranslation3.setFocusPainted(false);
        jButtonTranslation3.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslation3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranslation3ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelIncDecLayout = new javax.swing.GroupLayout(jPanelIncDec);
        jPanelIncDec.setLayout(jPanelIncDecLayout);
        jPanelIncDecLayout.setHorizontalGroup(
            jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIncDecLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelIncDec9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelIncDecLayout.createSequentialGroup()
                        .addComponent(jRadioButtonIncrease9)
                        .addGap(8, 8, 8)
                        .addComponent(jRadioButtonDecrease9)
                        .addGap(12, 12, 12)
                        .addComponent(jLabelValue9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerIncDecValue9, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 303, Short.MAX_VALUE))
                    .addGroup(jPanelIncDecLayout.createSequentialGroup()
                        .addComponent(jCheckBoxPrompt9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldPromptText9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTranslation3)))
                .addContainerGap())
        );
        jPanelIncDecLayout.setVerticalGroup(
            jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelIncDecLayout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonIncrease9)
                    .addComponent(jRadioButtonDecrease9)
                    .addComponent(jLabelValue9)
                    .addComponent(jSpinnerIncDecValue9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addComponent(jPanelIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonTranslation3, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelIncDecLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldPromptText9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxPrompt9)))
                .addContainerGap(88, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelIncDec.TabConstraints.tabTitle"), jPanelIncDec); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelEnds4.text")); // NOI18N

        // End value as an Integer in 0..255, which is one unsigned byte. It starts at 0.
        jSpinnerEnds4.setModel(new javax.swing.SpinnerNumberModel(0, 0, 255, 1));

        javax.swing.GroupLayout jPanelUserdef4Layout = new javax.swing.GroupLayout(jPanelUserdef4);
        jPanelUserdef4.setLayout(jPanelUserdef4Layout);
        jPanelUserdef4Layout.setHorizontalGroup(
            jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUserdef4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelEnds4)
                .addGap(18, 18, 18)
                .addComponent(jSpinnerEnds4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelUserdef4Layout.setVerticalGroup(
            jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelUserdef4Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanelUserdef4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerEnds4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEnds4))
            )
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel42, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel42.text")); // NOI18N

        jTextFieldPredef4.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPredef4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel40, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel40.text")); // NOI18N

        // The minimum character count may be 0..1023 and starts at 1. Length runs 1..1023, but
        // nothing ties the minimum to the length, so the minimum can exceed the length.
        jSpinnerMinCharSet4.setModel(new javax.swing.SpinnerNumberModel(1, 0, 1023, 1));

        // Length starts at 30. It uses the same 1023 upper bound as the minimum count.
        jSpinnerLength4.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1023, 1));

        jComboBoxType4.setMaximumRowCount(20);
        // The placeholder items are replaced at run time. Until then, the item listener below may
        // see them as selections.
        jComboBoxType4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Not focusable, so the keyboard cannot change the selection. Only a mouse pick or code
        // fires the item listener.
        jComboBoxType4.setFocusable(false);
        // An ItemListener fires twice per change, once for DESELECTED and once for SELECTED. It
        // also fires when setSelectedItem or setModel is called from code.
        jComboBoxType4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxType4ItemStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxIsPassword4.text")); // NOI18N
        jCheckBoxIsPassword4.setFocusPainted(false);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel43, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel43.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel5.text")); // NOI18N

        jButtonTranslation4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation4.text")); // NOI18N
        jButtonTranslation4.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation4.toolTipText")); // NOI18N
        jButtonTranslation4.setFocusPainted(false);
        jButtonTranslation4.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslation4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranslation4ActionPerformed(evt);
            }
        });

        // The 8-bit and 16-bit buttons share one group, and 8-bit is preselected.
        buttonGroupStringBits4.add(jRadioButton4Bit16);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit16, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButton4Bit16.text")); // NOI18N

        buttonGroupStringBits4.add(jRadioButton4Bit8);
        jRadioButton4Bit8.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButton4Bit8.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelBit4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelBit4.text")); // NOI18N

        javax.swing.GroupLayout jPanelBits4Layout = new javax.swing.GroupLayout(jPanelBits4);
        jPanelBits4.setLayout(jPanelBits4Layout);
        jPanelBits4Layout.setHorizontalGroup(
            jPanelBits4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBits4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelBit4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButton4Bit8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButton4Bit16)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelBits4Layout.setVerticalGroup(
            jPanelBits4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelBits4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabelBit4)
                .addComponent(jRadioButton4Bit8)
                .addComponent(jRadioButton4Bit16))
        );

        jTextFieldMinCharSet4.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinCharSet4.text")); // NOI18N

        jTextFieldLength4.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldLength4.text")); // NOI18N

        javax.swing.GroupLayout jPanelString4Layout = new javax.swing.GroupLayout(jPanelString);
        jPanelString.setLayout(jPanelString4Layout);
        jPanelString4Layout.setHorizontalGroup(
            jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelString4Layout.createSequentialGroup()
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelBits4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelUserdef4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelString4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelString4Layout.createSequentialGroup()
                                .addComponent(jLabel40)
                                .addGap(12, 12, 12)
                                .addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldMinCharSet4)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel43)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jTextFieldLength4)
                                .addGap(1, 1, 1))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelString4Layout.createSequentialGroup()
                                .addComponent(jLabel5)
                                .addGap(18, 18, 18)
                                .addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxIsPassword4)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelString4Layout.createSequentialGroup()
                                .addComponent(jLabel42)
                                .addGap(12, 12, 12)
                                .addComponent(jTextFieldPredef4, javax.swing.GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonTranslation4)))))
                .addGap(6, 6, 6))
        );
        jPanelString4Layout.setVerticalGroup(
            jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelString4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxIsPassword4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel43)
                    .addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel40, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonTranslation4, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelString4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldPredef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel42)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelUserdef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelBits4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(107, Short.MAX_VALUE))
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelString.TabConstraints.tabTitle"), jPanelString); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel49, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel49.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel50, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel50.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel6.text")); // NOI18N

        jSpinnerDec5.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

        jSpinnerMaxSet5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(32767.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerMinSet5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(-32768.0d), null, null, Double.valueOf(1.0d)));

        jTextFieldMinSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMinSet5.text")); // NOI18N

        jTextFieldMaxSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMaxSet5.text")); // NOI18N

        jPanelScaleOffset5.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelScaleOffset5.border.title"))); // NOI18N

        jLabel31.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel31, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel31.text")); // NOI18N

        jSpinnerA5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jSpinnerB5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));

        jLabel34.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel34, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel34.text")); // NOI18N

        jSpinnerC5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));

        javax.swing.GroupLayout jPanelScaleOffset5Layout = new javax.swing.GroupLayout(jPanelScaleOffset5);
        jPanelScaleOffset5.setLayout(jPanelScaleOffset5Layout);
        jPanelScaleOffset5Layout.setHorizontalGroup(
            jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelScaleOffset5Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jSpinnerA5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel31)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerB5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel34)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelScaleOffset5Layout.setVerticalGroup(
            jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelScaleOffset5Layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jSpinnerA5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel31, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerB5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel34, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        javax.swing.GroupLayout jPanelSlider5Layout = new javax.swing.GroupLayout(jPanelSlider);
        jPanelSlider.setLayout(jPanelSlider5Layout);
        jPanelSlider5Layout.setHorizontalGroup(
            jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSlider5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel49)
                    .addComponent(jLabel50))
                .addGap(11, 11, 11)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jSpinnerMinSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(jSpinnerMaxSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                    .addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTextFieldMinSet5)
                    .addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE))
                .addGap(9, 9, 9))
            .addGroup(jPanelSlider5Layout.createSequentialGroup()
                .addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelSlider5Layout.setVerticalGroup(
            jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSlider5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel49)
                    .addComponent(jSpinnerMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel50)
                    .addComponent(jSpinnerMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSlider5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSlider.TabConstraints.tabTitle"), jPanelSlider); // NOI18N

        // The table starts with no rows, and rows are added through the Plus button. The first
        // column is declared as Integer, so the default editor accepts only integers and rejects
        // other input.
        jTableSetText6.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Tag Value", "Tag Text"
            }
        ) {
            // getColumnClass indexes this array directly. It must have exactly one entry per
            // column header, or a column index without an entry throws
            // ArrayIndexOutOfBoundsException.
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // Single selection means the delete button acts on at most one row.
        jTableSetText6.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTableSetText6.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableSetText6MouseClicked(evt);
            }
        });
        jScrollPaneSetText1.setViewportView(jTableSetText6);

        jButtonDeleteTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet6, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonDeleteTextSet6.text")); // NOI18N
        jButtonDeleteTextSet6.setFocusPainted(false);
        jButtonDeleteTextSet6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteTextSet6ActionPerformed(evt);
            }
        });

        jButtonAddTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet6, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonAddTextSet6.text")); // NOI18N
        jButtonAddTextSet6.setFocusPainted(false);
        jButtonAddTextSet6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddTextSet6ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelMultipleChoiceLayout = new javax.swing.GroupLayout(jPanelMultipleChoice);
        jPanelMultipleChoice.setLayout(jPanelMultipleChoiceLayout);
        jPanelMultipleChoiceLayout.setHorizontalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonAddTextSet6)
                    .addComponent(jButtonDeleteTextSet6))
                .addContainerGap())
        );
        // The scroll pane has a minimum height of 0 and no maximum, so the table fills the panel
        // height however small or large it is.
        jPanelMultipleChoiceLayout.setVerticalGroup(
            jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(jButtonAddTextSet6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDeleteTextSet6)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelMultipleChoice.TabConstraints.tabTitle"), jPanelMultipleChoice); // NOI18N

        buttonGroup8.add(jRadioButtonDate8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDate8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonDate8.text")); // NOI18N

        buttonGroup8.add(jRadioButtonTime8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTime8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonTime8.text")); // NOI18N

        buttonGroup8.add(jRadioButtonDateTime8);
        // Date-and-time is preselected, so one of the four date modes is always chosen.
        jRadioButtonDateTime8.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDateTime8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonDateTime8.text")); // NOI18N

        buttonGroup8.add(jRadioButtonInterval8);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonInterval8, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jRadioButtonInterval8.text")); // NOI18N

        javax.swing.GroupLayout jPanelDate8Layout = new javax.swing.GroupLayout(jPanelDate);
        jPanelDate.setLayout(jPanelDate8Layout);
        jPanelDate8Layout.setHorizontalGroup(
            jPanelDate8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDate8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelDate8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jRadioButtonDate8)
                    .addComponent(jRadioButtonTime8)
                    .addComponent(jRadioButtonDateTime8)
                    .addComponent(jRadioButtonInterval8))
                .addContainerGap())
        );
        jPanelDate8Layout.setVerticalGroup(
            jPanelDate8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDate8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jRadioButtonDate8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonTime8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonDateTime8)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jRadioButtonInterval8)
                .addContainerGap())
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelDate.TabConstraints.tabTitle"), jPanelDate); // NOI18N

        // The Special tab holds a nested tabbed pane. Changing its own tab fires this listener,
        // separate from the property tab listener.
        jTabbedPaneSpecial7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneSpecial7StateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel2.text")); // NOI18N

        jTextFieldAndroidOpenIntent7.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldAndroidOpenIntent7.text")); // NOI18N

        // The 4×4 grid of nulls with generic titles is a placeholder model. The code that fills
        // the table has to replace it to get meaningful columns.
        jTableAndroid7.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPaneAndroid7.setViewportView(jTableAndroid7);

        jButtonAddTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonAddTextSet7.text")); // NOI18N
        jButtonAddTextSet7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddTextSet7ActionPerformed(evt);
            }
        });

        jButtonDeleteTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonDeleteTextSet7.text")); // NOI18N
        jButtonDeleteTextSet7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteTextSet7ActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAndroidOpenAsNew7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxAndroidOpenAsNew7.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel3.text")); // NOI18N

        jTextFieldAndroidUrl7.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldAndroidUrl7.text")); // NOI18N

        javax.swing.GroupLayout jPanelSpecialAndroid7Layout = new javax.swing.GroupLayout(jPanelSpecialAndroid7);
        jPanelSpecialAndroid7.setLayout(jPanelSpecialAndroid7Layout);
        jPanelSpecialAndroid7Layout.setHorizontalGroup(
            jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelSpecialAndroid7Layout.createSequentialGroup()
                        .addComponent(jScrollPaneAndroid7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonAddTextSet7)
                            .addComponent(jButtonDeleteTextSet7, javax.swing.GroupLayout.Alignment.TRAILING)))
                    .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                        .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTextFieldAndroidUrl7)
                            .addComponent(jTextFieldAndroidOpenIntent7)))
                    .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                        .addComponent(jCheckBoxAndroidOpenAsNew7)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelSpecialAndroid7Layout.setVerticalGroup(
            jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldAndroidOpenIntent7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldAndroidUrl7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxAndroidOpenAsNew7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelSpecialAndroid7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSpecialAndroid7Layout.createSequentialGroup()
                        .addComponent(jButtonAddTextSet7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDeleteTextSet7)
                        .addGap(0, 84, Short.MAX_VALUE))
                    .addComponent(jScrollPaneAndroid7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addGap(2, 2, 2))
        );

        jTabbedPaneSpecial7.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSpecialAndroid7.TabConstraints.tabTitle"), jPanelSpecialAndroid7); // NOI18N

        javax.swing.GroupLayout jPanelSpecial7Layout = new javax.swing.GroupLayout(jPanelSpecial);
        jPanelSpecial.setLayout(jPanelSpecial7Layout);
        jPanelSpecial7Layout.setHorizontalGroup(
            jPanelSpecial7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneSpecial7)
        );
        jPanelSpecial7Layout.setVerticalGroup(
            jPanelSpecial7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPaneSpecial7)
        );

        jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSpecial.TabConstraints.tabTitle"), jPanelSpecial); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTag.text")); // NOI18N
        jButtonTag.setFocusPainted(false);
        // Minimum, preferred and maximum sizes are all 75×20, which fixes the button size. The
        // layout below still forces the width to 30 px.
        jButtonTag.setMaximumSize(new java.awt.Dimension(75, 20));
        jButtonTag.setMinimumSize(new java.awt.Dimension(75, 20));
        jButtonTag.setPreferredSize(new java.awt.Dimension(75, 20));
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagActionPerformed(evt);
            }
        });

        jTextFieldTagSet.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldTagSet.text")); // NOI18N
        // Reacts on key release, so every typed character (and navigation keys too) triggers the
        // handler. The handler sees the text after the key has been applied.
        jTextFieldTagSet.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagSetKeyReleased(evt);
            }
        });

        // Bold 11 pt labels mark the row captions. The 85 px width given in the layouts keeps
        // these captions aligned in one column.
        jLabel26.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel26, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel26.text")); // NOI18N

        javax.swing.GroupLayout jPanelParamTagLayout = new javax.swing.GroupLayout(jPanelParamTag);
        jPanelParamTag.setLayout(jPanelParamTagLayout);
        jPanelParamTagLayout.setHorizontalGroup(
            jPanelParamTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamTagLayout.createSequentialGroup()
                .addComponent(jLabel26, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldTagSet)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanelParamTagLayout.setVerticalGroup(
            jPanelParamTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel26)
                .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jTextFieldTagSet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jLabel30.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel30, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel30.text")); // NOI18N

        jTextFieldMemorySet.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldMemorySet.text")); // NOI18N

        jComboBoxMemorySet.setMaximumRowCount(20);
        jComboBoxMemorySet.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxMemorySet.setFocusable(false);
        jComboBoxMemorySet.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxMemorySetItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanelParamMemoryLayout = new javax.swing.GroupLayout(jPanelParamMemory);
        jPanelParamMemory.setLayout(jPanelParamMemoryLayout);
        jPanelParamMemoryLayout.setHorizontalGroup(
            jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamMemoryLayout.createSequentialGroup()
                .addComponent(jLabel30, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxMemorySet, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jTextFieldMemorySet))
        );
        jPanelParamMemoryLayout.setVerticalGroup(
            jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBoxMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel30)
                .addComponent(jTextFieldMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel35, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel35.text")); // NOI18N

        // Shows up to 30 entries before the list scrolls.
        jComboBoxScriptFunction.setMaximumRowCount(30);
        jComboBoxScriptFunction.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxScriptFunction.setFocusable(false);
        // Minimum and preferred widths are set to a tiny 6 px, so the width comes from the layout.
        // In the script row the combo box takes all the width left next to the label and button.
        jComboBoxScriptFunction.setMinimumSize(new java.awt.Dimension(6, 20));
        jComboBoxScriptFunction.setPreferredSize(new java.awt.Dimension(6, 20));
        jComboBoxScriptFunction.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxScriptFunctionItemStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionAdd, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonScriptFunctionAdd.text")); // NOI18N
        jButtonScriptFunctionAdd.setFocusable(false);
        jButtonScriptFunctionAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonScriptFunctionAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonScriptFunctionAddActionPerformed(evt);
            }
        });

        // A divider location of 10 px leaves the editor area almost collapsed at first. Once the
        // component has its real size, the location should be set again from code.
        jSplitPaneScript.setDividerLocation(10);
        jSplitPaneScript.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        // BorderLayout lets a single editor component added later in the centre fill the panel.
        jPanelScriptEditor.setLayout(new java.awt.BorderLayout());
        jSplitPaneScript.setTopComponent(jPanelScriptEditor);

        // The help tree gets the first 150 px of the properties split. No right component is set
        // here.
        jSplitPaneProperties.setDividerLocation(150);

        jScrollPaneHelp.setPreferredSize(new java.awt.Dimension(74, 50));
        jScrollPaneHelp.setViewportView(jTreeHelp);

        jSplitPaneProperties.setLeftComponent(jScrollPaneHelp);

        // The vertical split uses setRightComponent, which JSplitPane treats the same as
        // setBottomComponent.
        jSplitPaneScript.setRightComponent(jSplitPaneProperties);

        jButtonTranslationScript.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslationScript, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslationScript.text")); // NOI18N
        jButtonTranslationScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslationScript.toolTipText")); // NOI18N
        jButtonTranslationScript.setFocusPainted(false);
        jButtonTranslationScript.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslationScript.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranslationScriptActionPerformed(evt);
            }
        });

        jTextFieldPromptTextScript.setText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptTextScript.text")); // NOI18N
        jTextFieldPromptTextScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jTextFieldPromptTextScript.toolTipText")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPromptScript, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jCheckBoxPromptScript.text")); // NOI18N
        // Places the text to the left of the box, unlike the prompt checkboxes on the Value and
        // IncDec tabs, which put their text on the right.
        jCheckBoxPromptScript.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        javax.swing.GroupLayout jPanelParamScriptLayout = new javax.swing.GroupLayout(jPanelParamScript);
        jPanelParamScript.setLayout(jPanelParamScriptLayout);
        jPanelParamScriptLayout.setHorizontalGroup(
            jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamScriptLayout.createSequentialGroup()
                .addComponent(jLabel35)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxScriptFunction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonScriptFunctionAdd))
            .addComponent(jSplitPaneScript)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamScriptLayout.createSequentialGroup()
                .addComponent(jCheckBoxPromptScript, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(jTextFieldPromptTextScript)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTranslationScript))
        );
        jPanelParamScriptLayout.setVerticalGroup(
            jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamScriptLayout.createSequentialGroup()
                .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldPromptTextScript, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jCheckBoxPromptScript))
                    .addComponent(jButtonTranslationScript, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxScriptFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel35)
                    .addComponent(jButtonScriptFunctionAdd))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPaneScript, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel7.text")); // NOI18N
        jLabel7.setMaximumSize(new java.awt.Dimension(82, 16));
        jLabel7.setMinimumSize(new java.awt.Dimension(82, 16));
        jLabel7.setPreferredSize(new java.awt.Dimension(82, 16));

        jComboBoxTagConnection.setMaximumRowCount(25);
        jComboBoxTagConnection.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxTagConnection.setFocusable(false);
        jComboBoxTagConnection.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxTagConnectionItemStateChanged(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelIndex, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelIndex.text")); // NOI18N

        // The index is 1-based and capped at 100. Its change listener fires on each step,
        // including when the value is set from code.
        jSpinnerIndex.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
        jSpinnerIndex.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerIndexStateChanged(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabel4.text")); // NOI18N
        jLabel4.setMaximumSize(new java.awt.Dimension(82, 16));
        jLabel4.setMinimumSize(new java.awt.Dimension(82, 16));
        jLabel4.setPreferredSize(new java.awt.Dimension(82, 16));

        jComboBoxSqlConnection.setMaximumRowCount(25);
        jComboBoxSqlConnection.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxSqlConnection.setFocusable(false);
        jComboBoxSqlConnection.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxSqlConnectionItemStateChanged(evt);
            }
        });

        // BorderLayout, so the single SQL text component added later fills the whole area.
        jPanelSqlText.setLayout(new java.awt.BorderLayout());

        jButtonTranslation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation.text")); // NOI18N
        jButtonTranslation.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonTranslation.toolTipText")); // NOI18N
        jButtonTranslation.setFocusPainted(false);
        jButtonTranslation.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonTranslation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranslationActionPerformed(evt);
            }
        });

        jLabelTitle.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelTitle, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jLabelTitle.text")); // NOI18N

        // The panel stacks, top to bottom: tag row, tag connection with index, SQL connection, SQL
        // text, memory row, title, lock/log, script panel, property tabs. The SQL text, script
        // panel and property tabs can grow, so they share the remaining height.
        javax.swing.GroupLayout jPanelParamLayout = new javax.swing.GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        jPanelParamLayout.setHorizontalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelParamTag, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelParamMemory, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelSqlText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
                            .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBoxSqlConnection, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jComboBoxTagConnection, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelIndex)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerIndex, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jCheckBoxLock)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxLog)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldLog))
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jLabelTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldTitle)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTranslation)))
                .addGap(6, 6, 6))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelParamLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(4, 4, 4))
        );
        jPanelParamLayout.setVerticalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanelParamTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxTagConnection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelIndex)
                    .addComponent(jSpinnerIndex, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxSqlConnection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(jPanelSqlText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jPanelParamMemory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonTranslation, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jTextFieldTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabelTitle)))
                .addGap(2, 2, 2)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxLock)
                    .addComponent(jCheckBoxLog)
                    .addComponent(jTextFieldLog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParamScript, javax.swing.GroupLayout.PREFERRED_SIZE, 47, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jTabbedPaneMain selects the value source. Its tabs in order are Tag, Memory, Script and
        // SQL, and their indices follow that order.
        jTabbedPaneMain.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jTabbedPaneMain.setMinimumSize(new java.awt.Dimension(54, 95));
        jTabbedPaneMain.setPreferredSize(new java.awt.Dimension(489, 95));
        // A change of source tab fires this listener. The first addTab call also fires it while
        // the dialog is being built, because that call makes tab 0 the selected tab.
        jTabbedPaneMain.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPaneMainStateChanged(evt);
            }
        });

        // The four source tabs start as empty BoxLayout panels. The shared controls in jPanelParam
        // are shown below them, not inside them.
        jPanelTag.setLayout(new javax.swing.BoxLayout(jPanelTag, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelTag.TabConstraints.tabTitle"), jPanelTag); // NOI18N

        jPanelMemory.setPreferredSize(new java.awt.Dimension(478, 42));
        jPanelMemory.setLayout(new javax.swing.BoxLayout(jPanelMemory, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelMemory.TabConstraints.tabTitle"), jPanelMemory); // NOI18N

        jPanelScript.setLayout(new javax.swing.BoxLayout(jPanelScript, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelScript.TabConstraints.tabTitle"), jPanelScript); // NOI18N

        jPanelSql.setMaximumSize(new java.awt.Dimension(2147483647, 2147483647));
        jPanelSql.setLayout(new javax.swing.BoxLayout(jPanelSql, javax.swing.BoxLayout.LINE_AXIS));
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jPanelSql.TabConstraints.tabTitle"), jPanelSql); // NOI18N

        javax.swing.GroupLayout jPanelRightLayout = new javax.swing.GroupLayout(jPanelRight);
        jPanelRight.setLayout(jPanelRightLayout);
        jPanelRightLayout.setHorizontalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The source tabs get 82 px preferred height and may grow. The parameter panel takes the
        // rest of the height.
        jPanelRightLayout.setVerticalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelRightLayout.createSequentialGroup()
                .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.PREFERRED_SIZE, 82, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2))
        );

        jSplitPaneParams.setRightComponent(jPanelRight);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetNewJDialog.class, "AnimSetNewJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneParams, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonOK)
                .addGap(32, 32, 32)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );

        // OK and Cancel share one width. Vertically, all three bottom buttons share the height set
        // at the end.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPaneParams)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK)
                    .addComponent(jButtonOnlineHelp))
                .addGap(8, 8, 8))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // pack() runs last and resizes the dialog to its preferred layout size. This replaces the
        // 700×500 set earlier, but the 700×500 minimum still applies.
        pack();
    }

}
