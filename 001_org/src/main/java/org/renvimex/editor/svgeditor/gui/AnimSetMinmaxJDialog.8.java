package org.renvimex.editor.svgeditor.gui;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import org.renvimex.datamodule.controls.WideComboBox;
import org.renvimex.editor.buttons.CustomButton;

public class AnimSetMinmaxJDialog extends JDialog {

		/**
		 * Creates the dialog's components and lays them out.
		 */
		private void initComponents(){

			buttonGroup3 = new javax.swing.ButtonGroup();
			buttonGroup9 = new javax.swing.ButtonGroup();
			buttonGroup7 = new javax.swing.ButtonGroup();
			buttonGroup8 = new javax.swing.ButtonGroup();
			buttonGroupStringBits4 = new javax.swing.ButtonGroup();
			buttonGroupMemory = new javax.swing.ButtonGroup();
			jSplitPaneParams = new org.renvimex.datamodule.objects.DividerJSplitPane();
			jPanelTree = new javax.swing.JPanel();
			jScrollPaneSets = new javax.swing.JScrollPane();
			jTreeSets = new javax.swing.JTree();
			jButtonTreeAddBatch = new CustomButton().Add();
			jButtonTreeDel = new CustomButton().Del();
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
			jButtonTranslation1 = new CustomButton("translation20");
			jPanelToggle = new javax.swing.JPanel();
			jTextFieldPromptText2 = new javax.swing.JTextField();
			jCheckBoxPrompt2 = new javax.swing.JCheckBox();
			jButtonTranslation2 = new CustomButton("translation20");
			jPanelNumeric = new javax.swing.JPanel();
			jCheckBoxIsPassword3 = new javax.swing.JCheckBox();
			jRadioButtonNumericDec3 = new javax.swing.JRadioButton();
			jRadioButtonNumericHex3 = new javax.swing.JRadioButton();
			jRadioButtonNumericOct3 = new javax.swing.JRadioButton();
			jRadioButtonNumericBin3 = new javax.swing.JRadioButton();
			jLabel32 = new javax.swing.JLabel();
			jLabel33 = new javax.swing.JLabel();
			jLabelDecPlaces3 = new javax.swing.JLabel();
			// The model passed here is overwritten later in this method, so these bounds never
			// reach the user.
			jSpinnerDecSet3 = new javax.swing.JSpinner(new SpinnerNumberModel(0, 0, 6, 1));
			jTextFieldMinSet3 = new javax.swing.JTextField();
			jTextFieldMaxSet3 = new javax.swing.JTextField();
			jTextFieldDecSet3 = new javax.swing.JTextField();
			jPanelScaleOffset3 = new javax.swing.JPanel();
			jLabel28 = new javax.swing.JLabel();
			jSpinnerA3 = new javax.swing.JSpinner();
			jSpinnerB3 = new javax.swing.JSpinner();
			jLabel29 = new javax.swing.JLabel();
			jSpinnerC3 = new javax.swing.JSpinner();
			jTextFieldA3 = new javax.swing.JTextField();
			jTextFieldB3 = new javax.swing.JTextField();
			jTextFieldC3 = new javax.swing.JTextField();
			jButtonMinSet3 = new javax.swing.JButton();
			jButtonMaxSet3 = new javax.swing.JButton();
			jPanelIncDec = new javax.swing.JPanel();
			jRadioButtonIncrease9 = new javax.swing.JRadioButton();
			jRadioButtonDecrease9 = new javax.swing.JRadioButton();
			jSpinnerIncDecValue9 = new javax.swing.JSpinner();
			jLabelValue9 = new javax.swing.JLabel();
			jPanelIncDec9 = new javax.swing.JPanel();
			jCheckBoxCycleIncDec9 = new javax.swing.JCheckBox();
			jLabel52 = new javax.swing.JLabel();
			jLabel53 = new javax.swing.JLabel();
			jTextFieldMaxIncDec9 = new javax.swing.JTextField();
			jTextFieldMinIncDec9 = new javax.swing.JTextField();
			jButtonMinIncDec9 = new javax.swing.JButton();
			jButtonMaxIncDec9 = new javax.swing.JButton();
			jTextFieldPromptText9 = new javax.swing.JTextField();
			jCheckBoxPrompt9 = new javax.swing.JCheckBox();
			jButtonTranslation3 = new CustomButton("translation20");
			jPanelString = new javax.swing.JPanel();
			jPanelUserdef4 = new javax.swing.JPanel();
			jLabelEnds4 = new javax.swing.JLabel();
			jSpinnerEnds4 = new javax.swing.JSpinner();
			jLabel42 = new javax.swing.JLabel();
			jTextFieldPredef4 = new javax.swing.JTextField();
			jLabel40 = new javax.swing.JLabel();
			// The model passed here is overwritten later in this method, so these bounds never
			// reach the user.
			jSpinnerMinCharSet4 = new javax.swing.JSpinner(new SpinnerNumberModel(1, 1, 20, 1));
			jSpinnerLength4 = new javax.swing.JSpinner();
			jComboBoxType4 = new javax.swing.JComboBox<>();
			jCheckBoxIsPassword4 = new javax.swing.JCheckBox();
			jLabel43 = new javax.swing.JLabel();
			jLabelType4 = new javax.swing.JLabel();
			jButtonTranslation4 = new CustomButton("translation20");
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
			jTextFieldMinSet5 = new javax.swing.JTextField();
			jTextFieldMaxSet5 = new javax.swing.JTextField();
			jPanelScaleOffset5 = new javax.swing.JPanel();
			jLabel31 = new javax.swing.JLabel();
			jSpinnerA5 = new javax.swing.JSpinner();
			jSpinnerB5 = new javax.swing.JSpinner();
			jLabel34 = new javax.swing.JLabel();
			jSpinnerC5 = new javax.swing.JSpinner();
			jTextFieldA5 = new javax.swing.JTextField();
			jTextFieldB5 = new javax.swing.JTextField();
			jTextFieldC5 = new javax.swing.JTextField();
			jButtonMinSet5 = new javax.swing.JButton();
			jButtonMaxSet5 = new javax.swing.JButton();
			jPanelMultipleChoice = new javax.swing.JPanel();
			jScrollPaneSetText1 = new javax.swing.JScrollPane();
			jTableSetText6 = new org.renvimex.datamodule.table.AlternateJTable();
			jButtonDeleteTextSet6 = new CustomButton("Minus16");
			jButtonAddTextSet6 = new CustomButton("Plus16");
			jLabel1 = new javax.swing.JLabel();
			jComboBoxItemsList6 = new javax.swing.JComboBox<>();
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
			jTableAndroid7 = new org.renvimex.datamodule.table.AlternateJTable();
			jButtonAddTextSet7 = new CustomButton("Plus16");
			jButtonDeleteTextSet7 = new CustomButton("Minus16");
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
			jComboBoxMemorySet = new javax.swing.JComboBox<>();
			jRadioButtonVariable = new javax.swing.JRadioButton();
			jRadioButtonConstants = new javax.swing.JRadioButton();
			jRadioButtonActiveRecipe = new javax.swing.JRadioButton();
			jRadioButtonCustom = new javax.swing.JRadioButton();
			jPanelParamScript = new javax.swing.JPanel();
			jLabel35 = new javax.swing.JLabel();
			jComboBoxScriptFunction =  new WideComboBox();
			jButtonScriptFunctionAdd = new javax.swing.JButton();
			jSplitPaneScript = new org.renvimex.datamodule.objects.DividerJSplitPane();
			jPanelScriptEditor = new javax.swing.JPanel();
			jSplitPaneProperties = new org.renvimex.datamodule.objects.DividerJSplitPane();
			jScrollPaneHelp = new javax.swing.JScrollPane();
			// The help tree is built from the top field, which must be set before this method runs
			// or the tree is created empty.
			jTreeHelp = new JTree(top);
			jButtonTranslationScript = new CustomButton("translation20");
			jTextFieldPromptTextScript = new javax.swing.JTextField();
			jCheckBoxPromptScript = new javax.swing.JCheckBox();
			jButtonScriptFunctionParameter = new CustomButton("set16");
			jLabelAsync = new javax.swing.JLabel();
			jLabel7 = new javax.swing.JLabel();
			jComboBoxTagConnection = new javax.swing.JComboBox<>();
			jLabelIndex = new javax.swing.JLabel();
			jSpinnerIndex = new javax.swing.JSpinner();
			jLabel4 = new javax.swing.JLabel();
			jComboBoxSqlConnection = new javax.swing.JComboBox<>();
			jPanelSqlText = new javax.swing.JPanel();
			jButtonTranslation = new CustomButton("translation20");
			jLabelTitle = new javax.swing.JLabel();
			jTabbedPaneMain = new javax.swing.JTabbedPane();
			jPanelTag = new javax.swing.JPanel();
			jPanelMemory = new javax.swing.JPanel();
			jPanelScript = new javax.swing.JPanel();
			jPanelSql = new javax.swing.JPanel();
			jButtonCancel = new CustomButton().Cancel();
			jButtonOK = new CustomButton().OK();
			jButtonOnlineHelp = new CustomButton().OnlineHelp();

			// Closing the window disposes the dialog, the same as the cancel button, so nothing is
			// applied unless OK is pressed.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setTitle(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.title")); // NOI18N
			// Size and minimum size match so the dialog opens at 700 by 500 and cannot be shrunk
			// below it; pack at the end can still resize it to the preferred layout.
			setMinimumSize(new java.awt.Dimension(700, 500));
			setSize(new java.awt.Dimension(700, 500));

			// The divider sits at 175, matching the tree panel's minimum and preferred width so
			// the tree opens fully visible.
			jSplitPaneParams.setDividerLocation(175);

			jPanelTree.setMinimumSize(new java.awt.Dimension(175, 100));
			jPanelTree.setPreferredSize(new java.awt.Dimension(175, 468));

			jTreeSets.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTreeSets.toolTipText")); // NOI18N
			// The root is hidden so the sets show as top-level entries.
			jTreeSets.setRootVisible(false);
			// Clicks are handled by a mouse listener rather than a selection listener, so keyboard
			// moves need the key listener below.
			jTreeSets.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					handleMouseClick(evt);
				}
			});
			// Key release is used so the selection has already moved when the handler reads it.
			jTreeSets.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyReleased(java.awt.event.KeyEvent evt) {
					handleNavigationKey(evt);
				}
			});
			jScrollPaneSets.setViewportView(jTreeSets);

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeAddBatch, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeAddBatch.text")); // NOI18N
			jButtonTreeAddBatch.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeAddBatch.toolTipText")); // NOI18N
			jButtonTreeAddBatch.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jButtonTreeAddBatch.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeAddBatch.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					duplicateSet();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDel, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDel.text")); // NOI18N
			jButtonTreeDel.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDel.toolTipText")); // NOI18N
			jButtonTreeDel.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeDel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					deleteSet();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeUp, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeUp.text")); // NOI18N
			jButtonTreeUp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeUp.toolTipText")); // NOI18N
			jButtonTreeUp.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeUp.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					moveSetUp();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTreeDown, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDown.text")); // NOI18N
			jButtonTreeDown.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTreeDown.toolTipText")); // NOI18N
			jButtonTreeDown.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTreeDown.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					moveSetDown();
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
				.addComponent(jButtonTreeDel, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)))).addGap(0, 0, 0))
			);
			// Linking sizes makes the four tree buttons equal width, whatever their text.
			jPanelTreeLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

			jPanelTreeLayout.setVerticalGroup(
				jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelTreeLayout.createSequentialGroup()
				.addComponent(jScrollPaneSets, javax.swing.GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jButtonTreeUp)
				.addComponent(jButtonTreeDown))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelTreeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jButtonTreeAddBatch)
				.addComponent(jButtonTreeDel))
				)
			);

			// The vertical link gives the four tree buttons the same height.
			jPanelTreeLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonTreeAddBatch, jButtonTreeDel, jButtonTreeDown, jButtonTreeUp});

			jSplitPaneParams.setLeftComponent(jPanelTree);

			jPanelParam.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

			jTextFieldTitle.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldTitle.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLog, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxLog.text")); // NOI18N

			jTextFieldLog.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldLog.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLock, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxLock.text")); // NOI18N

			jTabbedPaneProperty.setMinimumSize(new java.awt.Dimension(87, 210));
			// Tab changes on the property pane are reported, so the selected tab can decide which
			// parameters apply.
			jTabbedPaneProperty.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent evt) {
					onPropertyTabChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel27, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel27.text")); // NOI18N

			// A double model with null bounds leaves the value unbounded in both directions; only
			// the step of 1 limits what the arrows do.
			jSpinnerValueSet1.setModel(new javax.swing.SpinnerNumberModel(0D, null, null, 1D));

			jTextFieldValueSet1.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldValueSet1.text")); // NOI18N

			jTextFieldPromptText1.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText1.text")); // NOI18N
			jTextFieldPromptText1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText1.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt1, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPrompt1.text")); // NOI18N
			jCheckBoxPrompt1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

			jButtonTranslation1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation1, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation1.text")); // NOI18N
			jButtonTranslation1.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation1.toolTipText")); // NOI18N
			jButtonTranslation1.setFocusPainted(false);
			jButtonTranslation1.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					translateValue();
				}
			});

			javax.swing.GroupLayout jPanelValueLayout = new javax.swing.GroupLayout(jPanelValue);
			jPanelValue.setLayout(jPanelValueLayout);
			jPanelValueLayout.setHorizontalGroup(
				jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelValueLayout.createSequentialGroup()
				.addGroup(jPanelValueLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelValueLayout.createSequentialGroup().addContainerGap().addComponent(jLabel27).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jSpinnerValueSet1, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jTextFieldValueSet1, javax.swing.GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE))
				.addGroup(jPanelValueLayout.createSequentialGroup().addComponent(jCheckBoxPrompt1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jTextFieldPromptText1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonTranslation1)))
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
				.addContainerGap(180, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelValue.TabConstraints.tabTitle"), jPanelValue); // NOI18N

			jTextFieldPromptText2.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText2.text")); // NOI18N
			jTextFieldPromptText2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText2.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt2, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPrompt2.text")); // NOI18N

			jButtonTranslation2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation2, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation2.text")); // NOI18N
			jButtonTranslation2.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation2.toolTipText")); // NOI18N
			jButtonTranslation2.setFocusPainted(false);
			jButtonTranslation2.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					translateToggle();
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
				.addComponent(jTextFieldPromptText2, javax.swing.GroupLayout.DEFAULT_SIZE, 561, Short.MAX_VALUE)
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
				.addContainerGap(214, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelToggle.TabConstraints.tabTitle"), jPanelToggle); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxIsPassword3.text")); // NOI18N

			// The four number-base buttons share one group, so exactly one is selected, starting
			// with decimal.
			buttonGroup3.add(jRadioButtonNumericDec3);
			jRadioButtonNumericDec3.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericDec3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericDec3.text")); // NOI18N
			jRadioButtonNumericDec3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onTabChanged();
				}
			});

			buttonGroup3.add(jRadioButtonNumericHex3);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericHex3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericHex3.text")); // NOI18N
			jRadioButtonNumericHex3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onTypeChanged();
				}
			});

			buttonGroup3.add(jRadioButtonNumericOct3);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericOct3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericOct3.text")); // NOI18N
			jRadioButtonNumericOct3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onConnectionChanged();
				}
			});

			buttonGroup3.add(jRadioButtonNumericBin3);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonNumericBin3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonNumericBin3.text")); // NOI18N
			jRadioButtonNumericBin3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onValueChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel32, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel32.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel33, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel33.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelDecPlaces3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelDecPlaces3.text")); // NOI18N

			// This model replaces the one given at construction, so the decimal-places range
			// actually in effect is 0 to 8, not the 0 to 6 of the constructor; a change to the
			// limit belongs here.
			jSpinnerDecSet3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

			jTextFieldMinSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinSet3.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMinSet3.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMinSet3FocusLost();
				}
			});
			jTextFieldMinSet3.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMinSet3KeyReleased();
				}
			});

			jTextFieldMaxSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMaxSet3.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMaxSet3.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMaxSet3FocusLost();
				}
			});
			jTextFieldMaxSet3.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMaxSet3KeyReleased();
				}
			});

			jTextFieldDecSet3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldDecSet3.text")); // NOI18N

			jPanelScaleOffset3.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelScaleOffset3.border.title"))); // NOI18N

			jLabel28.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel28, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel28.text")); // NOI18N

			// Scale A starts at 1 and B at 1, while offset C starts at 0, so a fresh set keeps the
			// value unchanged until the user edits them.
			jSpinnerA3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null,null,1D));

			jSpinnerB3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null, null, 1D));
			// Only B has a change listener; edits to A or C are not reported until the dialog
			// reads them back.
			jSpinnerB3.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					onScaleBChanged3();
				}
			});

			jLabel29.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel29, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel29.text")); // NOI18N

			// Offset C defaults to 0 so that, with A and B at 1, the default scaling leaves the
			// value unchanged.
			jSpinnerC3.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0), null,null,1D));

			jTextFieldA3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldA3.text")); // NOI18N
			jTextFieldA3.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldB3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldB3.text")); // NOI18N
			jTextFieldB3.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldC3.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldC3.text")); // NOI18N
			jTextFieldC3.setPreferredSize(new java.awt.Dimension(90, 20));

			javax.swing.GroupLayout jPanelScaleOffset3Layout = new javax.swing.GroupLayout(jPanelScaleOffset3);
			jPanelScaleOffset3.setLayout(jPanelScaleOffset3Layout);
			jPanelScaleOffset3Layout.setHorizontalGroup(
				jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelScaleOffset3Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jSpinnerA3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, 0)
				.addComponent(jTextFieldA3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel28)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerB3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldB3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel29)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldC3, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			jPanelScaleOffset3Layout.setVerticalGroup(
				jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelScaleOffset3Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelScaleOffset3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
				.addComponent(jSpinnerA3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel28, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerB3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerC3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldA3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldB3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldC3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMinSet3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMinSet3.text")); // NOI18N
			jButtonMinSet3.setFocusPainted(false);
			jButtonMinSet3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					pickMinSet3();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMaxSet3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMaxSet3.text")); // NOI18N
			jButtonMaxSet3.setFocusPainted(false);
			jButtonMaxSet3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					pickMaxSet3();
				}
			});

			javax.swing.GroupLayout jPanelNumericLayout = new javax.swing.GroupLayout(jPanelNumeric);
			jPanelNumeric.setLayout(jPanelNumericLayout);
			jPanelNumericLayout.setHorizontalGroup(
				jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelNumericLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelNumericLayout.createSequentialGroup().addComponent(jCheckBoxIsPassword3).addGap(20, 20, 20).addComponent(jRadioButtonNumericDec3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jRadioButtonNumericHex3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jRadioButtonNumericOct3).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jRadioButtonNumericBin3).addGap(0, 391, Short.MAX_VALUE))
				.addGroup(jPanelNumericLayout.createSequentialGroup()
				.addGap(9, 9, 9)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanelNumericLayout.createSequentialGroup().addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabelDecPlaces3).addComponent(jLabel33).addComponent(jLabel32)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelNumericLayout.createSequentialGroup().addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jTextFieldDecSet3))
				.addGroup(jPanelNumericLayout.createSequentialGroup().addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jTextFieldMinSet3).addComponent(jTextFieldMaxSet3)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jButtonMaxSet3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jButtonMinSet3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))))))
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
				.addComponent(jLabel32, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMinSet3))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldMaxSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel33, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxSet3))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelNumericLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jSpinnerDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabelDecPlaces3, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addComponent(jTextFieldDecSet3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelScaleOffset3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(67, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelNumeric.TabConstraints.tabTitle"), jPanelNumeric); // NOI18N

			// Increase and decrease share one group, so one direction is always chosen, starting
			// with increase.
			buttonGroup9.add(jRadioButtonIncrease9);
			jRadioButtonIncrease9.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonIncrease9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonIncrease9.text")); // NOI18N

			buttonGroup9.add(jRadioButtonDecrease9);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDecrease9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonDecrease9.text")); // NOI18N

			// The step amount cannot go below 0 but has no upper bound, so the increase and
			// decrease buttons decide the sign rather than the value.
			jSpinnerIncDecValue9.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), Double.valueOf(0), null, Double.valueOf(1)));

			jLabelValue9.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			org.openide.awt.Mnemonics.setLocalizedText(jLabelValue9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelValue9.text")); // NOI18N

			jPanelIncDec9.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxCycleIncDec9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxCycleIncDec9.text")); // NOI18N
			jCheckBoxCycleIncDec9.setHideActionText(true);
			jCheckBoxCycleIncDec9.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jCheckBoxCycleIncDec9.setIconTextGap(10);
			jCheckBoxCycleIncDec9.setMargin(new java.awt.Insets(2, 0, 2, 2));

			org.openide.awt.Mnemonics.setLocalizedText(jLabel52, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel52.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel53, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel53.text")); // NOI18N

			jTextFieldMaxIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMaxIncDec9.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMaxIncDec9.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMaxIncDecFocusLost();
				}
			});
			jTextFieldMaxIncDec9.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMaxIncDecKeyReleased();
				}
			});

			jTextFieldMinIncDec9.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinIncDec9.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMinIncDec9.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMinIncDecFocusLost();
				}
			});
			jTextFieldMinIncDec9.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMinIncDecKeyReleased();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMinIncDec9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMinIncDec9.text")); // NOI18N
			jButtonMinIncDec9.setFocusPainted(false);
			jButtonMinIncDec9.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					pickMinIncDec9();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMaxIncDec9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMaxIncDec9.text")); // NOI18N
			jButtonMaxIncDec9.setFocusPainted(false);
			jButtonMaxIncDec9.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					pickMaxIncDec9();
				}
			});

			javax.swing.GroupLayout jPanelIncDec9Layout = new javax.swing.GroupLayout(jPanelIncDec9);
			jPanelIncDec9.setLayout(jPanelIncDec9Layout);
			jPanelIncDec9Layout.setHorizontalGroup(
				jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelIncDec9Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelIncDec9Layout.createSequentialGroup()
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel53).addComponent(jLabel52)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jTextFieldMinIncDec9).addComponent(jTextFieldMaxIncDec9)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonMaxIncDec9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jButtonMinIncDec9, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addGroup(jPanelIncDec9Layout.createSequentialGroup().addComponent(jCheckBoxCycleIncDec9).addGap(0, 0, Short.MAX_VALUE)))
				.addGap(4, 4, 4))
			);
			jPanelIncDec9Layout.setVerticalGroup(
				jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelIncDec9Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jCheckBoxCycleIncDec9)
				.addGap(3, 3, 3)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel52)
				.addComponent(jTextFieldMinIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMinIncDec9))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelIncDec9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel53)
				.addComponent(jTextFieldMaxIncDec9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxIncDec9))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			jTextFieldPromptText9.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText9.text")); // NOI18N
			jTextFieldPromptText9.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptText9.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPrompt9, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPrompt9.text")); // NOI18N
			jCheckBoxPrompt9.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

			jButtonTranslation3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation3.text")); // NOI18N
			jButtonTranslation3.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation3.toolTipText")); // NOI18N
			jButtonTranslation3.setFocusPainted(false);
			jButtonTranslation3.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation3.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					translateIncDec();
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
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelIncDecLayout.createSequentialGroup()
				.addComponent(jRadioButtonIncrease9)
				.addGap(8, 8, 8)
				.addComponent(jRadioButtonDecrease9)
				.addGap(12, 12, 12)
				.addComponent(jLabelValue9)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerIncDecValue9, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(0, 371, Short.MAX_VALUE))
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelIncDecLayout.createSequentialGroup()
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

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelIncDec.TabConstraints.tabTitle"), jPanelIncDec); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelEnds4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelEnds4.text")); // NOI18N

			// The end value is held to 0 to 255, the range of one unsigned byte.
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
				.addComponent(jLabelEnds4)))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jLabel42, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel42.text")); // NOI18N

			jTextFieldPredef4.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPredef4.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel40, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel40.text")); // NOI18N

			// This model replaces the 1-to-20 model from construction, so the minimum-character
			// spinner really accepts 0 to 1023, starting at 1.
			jSpinnerMinCharSet4.setModel(new javax.swing.SpinnerNumberModel(1, 0, 1023, 1));

			// Length runs from 1 to 1023 and starts at 30; it shares its upper bound with the
			// minimum-character spinner, so both should change together.
			jSpinnerLength4.setModel(new javax.swing.SpinnerNumberModel(30, 1, 1023, 1));

			jComboBoxType4.setMaximumRowCount(20);
			// The four placeholder items only exist until the real list is loaded; code must not
			// rely on their text or count.
			jComboBoxType4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxType4.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxType4.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					updatePanelVisibility();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxIsPassword4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxIsPassword4.text")); // NOI18N
			jCheckBoxIsPassword4.setFocusPainted(false);

			org.openide.awt.Mnemonics.setLocalizedText(jLabel43, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel43.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelType4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelType4.text")); // NOI18N

			jButtonTranslation4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation4.text")); // NOI18N
			jButtonTranslation4.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation4.toolTipText")); // NOI18N
			jButtonTranslation4.setFocusPainted(false);
			jButtonTranslation4.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation4.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					translateString();
				}
			});

			// The 8 and 16 bit choices share one group, and 16 bit is the default.
			buttonGroupStringBits4.add(jRadioButton4Bit16);
			jRadioButton4Bit16.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit16, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButton4Bit16.text")); // NOI18N

			buttonGroupStringBits4.add(jRadioButton4Bit8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4Bit8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButton4Bit8.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabelBit4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelBit4.text")); // NOI18N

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

			jTextFieldMinCharSet4.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinCharSet4.text")); // NOI18N

			jTextFieldLength4.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldLength4.text")); // NOI18N

			javax.swing.GroupLayout jPanelStringLayout = new javax.swing.GroupLayout(jPanelString);
			jPanelString.setLayout(jPanelStringLayout);
			jPanelStringLayout.setHorizontalGroup(
				jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelStringLayout.createSequentialGroup()
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
				.addComponent(jPanelBits4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanelUserdef4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanelStringLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelStringLayout.createSequentialGroup().addComponent(jLabel40).addGap(12, 12, 12).addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(6, 6, 6).addComponent(jTextFieldMinCharSet4).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel43).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jTextFieldLength4).addGap(1, 1, 1))
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelStringLayout.createSequentialGroup().addComponent(jLabelType4).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jCheckBoxIsPassword4).addGap(0, 0, Short.MAX_VALUE))
				.addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelStringLayout.createSequentialGroup().addComponent(jLabel42).addGap(12, 12, 12).addComponent(jTextFieldPredef4, javax.swing.GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonTranslation4)))))
				.addGap(6, 6, 6))
			);
			jPanelStringLayout.setVerticalGroup(
				jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelStringLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabelType4, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jComboBoxType4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jCheckBoxIsPassword4))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel43)
				.addComponent(jSpinnerMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jSpinnerLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel40, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldMinCharSet4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldLength4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonTranslation4, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGroup(jPanelStringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldPredef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel42)))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelUserdef4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelBits4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(112, Short.MAX_VALUE))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelString.TabConstraints.tabTitle"), jPanelString); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel49, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel49.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel50, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel50.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel6.text")); // NOI18N

			jSpinnerDec5.setModel(new javax.swing.SpinnerNumberModel(0, 0, 8, 1));

			jTextFieldMinSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMinSet5.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMinSet5.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMinSet5FocusLost();
				}
			});
			jTextFieldMinSet5.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMinSet5KeyReleased();
				}
			});

			jTextFieldMaxSet5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMaxSet5.text")); // NOI18N
			// Focus loss and key release both notify, so typed text is handled while typing and
			// again when the field is left.
			jTextFieldMaxSet5.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onMaxSet5FocusLost();
				}
			});
			jTextFieldMaxSet5.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					onMaxSet5KeyReleased();
				}
			});

			jPanelScaleOffset5.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelScaleOffset5.border.title"))); // NOI18N

			jLabel31.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel31, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel31.text")); // NOI18N

			jSpinnerA5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null,null,1D));

			jSpinnerB5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1), null, null, 1D));
			// As on the numeric tab, only B reports changes; A and C are read later.
			jSpinnerB5.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					onScaleBChanged5();
				}
			});

			jLabel34.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jLabel34, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel34.text")); // NOI18N

			jSpinnerC5.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0), null,null,1D));

			jTextFieldA5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldA5.text")); // NOI18N
			jTextFieldA5.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldB5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldB5.text")); // NOI18N
			jTextFieldB5.setPreferredSize(new java.awt.Dimension(90, 20));

			jTextFieldC5.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldC5.text")); // NOI18N
			jTextFieldC5.setPreferredSize(new java.awt.Dimension(90, 20));

			javax.swing.GroupLayout jPanelScaleOffset5Layout = new javax.swing.GroupLayout(jPanelScaleOffset5);
			jPanelScaleOffset5.setLayout(jPanelScaleOffset5Layout);
			jPanelScaleOffset5Layout.setHorizontalGroup(
				jPanelScaleOffset5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelScaleOffset5Layout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addComponent(jSpinnerA5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(0, 0, 0)
				.addComponent(jTextFieldA5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel31)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerB5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldB5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jLabel34)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(4, 4, 4)
				.addComponent(jTextFieldC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(38, Short.MAX_VALUE))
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
				.addComponent(jSpinnerC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldA5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldB5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jTextFieldC5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMinSet5, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMinSet5.text")); // NOI18N
			jButtonMinSet5.setFocusPainted(false);
			jButtonMinSet5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					pickMinSet5();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonMaxSet5, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonMaxSet5.text")); // NOI18N
			jButtonMaxSet5.setFocusPainted(false);
			jButtonMaxSet5.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					pickMaxSet5();
				}
			});

			javax.swing.GroupLayout jPanelSliderLayout = new javax.swing.GroupLayout(jPanelSlider);
			jPanelSlider.setLayout(jPanelSliderLayout);
			jPanelSliderLayout.setHorizontalGroup(
				jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup()
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup().addComponent(jLabel6).addGap(11, 11, 11).addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))
				.addGroup(jPanelSliderLayout.createSequentialGroup().addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLabel49).addComponent(jLabel50)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jTextFieldMaxSet5).addComponent(jTextFieldMinSet5)))).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonMinSet5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxSet5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
			);
			jPanelSliderLayout.setVerticalGroup(
				jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelSliderLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel49)
				.addComponent(jTextFieldMinSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMinSet5))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel50)
				.addComponent(jTextFieldMaxSet5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jButtonMaxSet5))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel6)
				.addComponent(jSpinnerDec5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jPanelScaleOffset5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSlider.TabConstraints.tabTitle"), jPanelSlider); // NOI18N

			// The table starts with no rows; the types below fix how each column is rendered and
			// edited.
			jTableSetText6.setModel(new javax.swing.table.DefaultTableModel(
				new Object [][] {

				},
				new String [] {
					"Tag Value", "Tag Text"
				}
			) {
				// Column classes make the table render and edit the first column as Integer and
				// the second as String; the array must stay the same length as the header row or
				// getColumnClass will go out of bounds.
				Class[] types = new Class [] {
					java.lang.Integer.class, java.lang.String.class
				};

				// The column index comes from the table, so it is always below the two entries in
				// the types array while the header keeps two names.
				public Class getColumnClass(int columnIndex) {
					return types [columnIndex];
				}
			});
			// Single selection keeps the delete button acting on at most one row.
			jTableSetText6.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			jTableSetText6.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					onValueTableClicked();
				}
			});
			jScrollPaneSetText1.setViewportView(jTableSetText6);

			jButtonDeleteTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet6, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonDeleteTextSet6.text")); // NOI18N
			jButtonDeleteTextSet6.setFocusPainted(false);
			jButtonDeleteTextSet6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					deleteTranslationRow();
				}
			});

			jButtonAddTextSet6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet6, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonAddTextSet6.text")); // NOI18N
			jButtonAddTextSet6.setFocusPainted(false);
			jButtonAddTextSet6.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					addTextRow();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel1.text")); // NOI18N

			// Placeholder items that the real item list replaces.
			jComboBoxItemsList6.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			// Only the closing of the popup is handled, so the choice takes effect once the list
			// is dismissed rather than on each hover.
			jComboBoxItemsList6.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
				public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
				}
				public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
					onItemsListClosed();
				}
				public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
				}
			});

			javax.swing.GroupLayout jPanelMultipleChoiceLayout = new javax.swing.GroupLayout(jPanelMultipleChoice);
			jPanelMultipleChoice.setLayout(jPanelMultipleChoiceLayout);
			jPanelMultipleChoiceLayout.setHorizontalGroup(
				jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jComboBoxItemsList6, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonAddTextSet6)
				.addComponent(jButtonDeleteTextSet6))
				.addGap(8, 8, 8))
			);
			jPanelMultipleChoiceLayout.setVerticalGroup(
				jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelMultipleChoiceLayout.createSequentialGroup()
				.addGap(4, 4, 4)
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jLabel1)
				.addComponent(jComboBoxItemsList6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGroup(jPanelMultipleChoiceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup().addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPaneSetText1, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
				.addGroup(jPanelMultipleChoiceLayout.createSequentialGroup()
				.addGap(33, 33, 33)
				.addComponent(jButtonAddTextSet6)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonDeleteTextSet6))))
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelMultipleChoice.TabConstraints.tabTitle"), jPanelMultipleChoice); // NOI18N

			// The four date modes share one group, with date and time chosen by default.
			buttonGroup8.add(jRadioButtonDate8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDate8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonDate8.text")); // NOI18N

			buttonGroup8.add(jRadioButtonTime8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonTime8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonTime8.text")); // NOI18N

			buttonGroup8.add(jRadioButtonDateTime8);
			jRadioButtonDateTime8.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDateTime8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonDateTime8.text")); // NOI18N

			buttonGroup8.add(jRadioButtonInterval8);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonInterval8, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonInterval8.text")); // NOI18N

			javax.swing.GroupLayout jPanelDateLayout = new javax.swing.GroupLayout(jPanelDate);
			jPanelDate.setLayout(jPanelDateLayout);
			jPanelDateLayout.setHorizontalGroup(
				jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelDateLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jRadioButtonDate8)
				.addComponent(jRadioButtonTime8)
				.addComponent(jRadioButtonDateTime8)
				.addComponent(jRadioButtonInterval8))
				.addContainerGap())
			);
			jPanelDateLayout.setVerticalGroup(
				jPanelDateLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelDateLayout.createSequentialGroup()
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

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelDate.TabConstraints.tabTitle"), jPanelDate); // NOI18N

			jTabbedPaneSpecial7.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					onSpecialTabChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel2.text")); // NOI18N

			jTextFieldAndroidOpenIntent7.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldAndroidOpenIntent7.text")); // NOI18N

			// The four empty rows and placeholder titles are only an initial model; any code that
			// fills this table has to replace the model or its rows.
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

			jButtonAddTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonAddTextSet7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonAddTextSet7.text")); // NOI18N
			jButtonAddTextSet7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					addAndroidRow();
				}
			});

			jButtonDeleteTextSet7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteTextSet7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonDeleteTextSet7.text")); // NOI18N
			jButtonDeleteTextSet7.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					deleteAndroidRow();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAndroidOpenAsNew7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxAndroidOpenAsNew7.text")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel3.text")); // NOI18N

			jTextFieldAndroidUrl7.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldAndroidUrl7.text")); // NOI18N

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
				.addGap(0, 87, Short.MAX_VALUE))
				.addComponent(jScrollPaneAndroid7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
				.addGap(2, 2, 2))
			);

			jTabbedPaneSpecial7.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSpecialAndroid7.TabConstraints.tabTitle"), jPanelSpecialAndroid7); // NOI18N

			javax.swing.GroupLayout jPanelSpecialLayout = new javax.swing.GroupLayout(jPanelSpecial);
			jPanelSpecial.setLayout(jPanelSpecialLayout);
			jPanelSpecialLayout.setHorizontalGroup(
				jPanelSpecialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jTabbedPaneSpecial7)
			);
			jPanelSpecialLayout.setVerticalGroup(
				jPanelSpecialLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jTabbedPaneSpecial7)
			);

			jTabbedPaneProperty.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSpecial.TabConstraints.tabTitle"), jPanelSpecial); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTag.text")); // NOI18N
			jButtonTag.setFocusPainted(false);
			// Equal minimum, preferred and maximum sizes pin the tag button to 75 by 20, though
			// the layout below gives it a width of 30.
			jButtonTag.setMaximumSize(new java.awt.Dimension(75, 20));
			jButtonTag.setMinimumSize(new java.awt.Dimension(75, 20));
			jButtonTag.setPreferredSize(new java.awt.Dimension(75, 20));
			jButtonTag.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editTag();
				}
			});

			jTextFieldTagSet.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldTagSet.text")); // NOI18N
			// Focus loss and key release both notify for the tag field; the key handler also gets
			// the event so it can tell which key was pressed.
			jTextFieldTagSet.addFocusListener(new java.awt.event.FocusAdapter(){
				@Override
				public void focusLost(FocusEvent evt){
					onTagSetFocusLost();
				}
			});
			jTextFieldTagSet.addKeyListener(new java.awt.event.KeyAdapter(){
				@Override
				public void keyReleased(KeyEvent evt) {
					handleTagKey(evt);
				}
			});

			jLabel26.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel26, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel26.text")); // NOI18N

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

			jLabel30.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel30, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel30.text")); // NOI18N

			jTextFieldMemorySet.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldMemorySet.text")); // NOI18N

			jComboBoxMemorySet.setMaximumRowCount(20);
			// Placeholder items that the real memory list replaces.
			jComboBoxMemorySet.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxMemorySet.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxMemorySet.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					onMemorySetSelected();
				}
			});

			// The four memory sources share one group, with variable chosen by default.
			buttonGroupMemory.add(jRadioButtonVariable);
			jRadioButtonVariable.setSelected(true);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonVariable, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonVariable.text")); // NOI18N
			jRadioButtonVariable.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onVariableSelected();
				}
			});

			buttonGroupMemory.add(jRadioButtonConstants);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonConstants, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonConstants.text")); // NOI18N
			jRadioButtonConstants.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onConstantsSelected();
				}
			});

			buttonGroupMemory.add(jRadioButtonActiveRecipe);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonActiveRecipe, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonActiveRecipe.text")); // NOI18N
			jRadioButtonActiveRecipe.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onActiveRecipeSelected();
				}
			});

			buttonGroupMemory.add(jRadioButtonCustom);
			org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonCustom, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jRadioButtonCustom.text")); // NOI18N
			jRadioButtonCustom.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onCustomSelected();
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
				.addGroup(jPanelParamMemoryLayout.createSequentialGroup()
				.addComponent(jRadioButtonVariable)
				.addGap(18, 18, 18)
				.addComponent(jRadioButtonConstants)
				.addGap(18, 18, 18)
				.addComponent(jRadioButtonActiveRecipe)
				.addGap(18, 18, 18)
				.addComponent(jRadioButtonCustom)
				.addGap(0, 0, Short.MAX_VALUE))
			);
			jPanelParamMemoryLayout.setVerticalGroup(
				jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamMemoryLayout.createSequentialGroup()
				.addGroup(jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jRadioButtonVariable)
				.addComponent(jRadioButtonConstants)
				.addComponent(jRadioButtonActiveRecipe)
				.addComponent(jRadioButtonCustom))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(jPanelParamMemoryLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jComboBoxMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel30)
				.addComponent(jTextFieldMemorySet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(2, 2, 2))
			);

			org.openide.awt.Mnemonics.setLocalizedText(jLabel35, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel35.text")); // NOI18N

			jComboBoxScriptFunction.setMaximumRowCount(30);
			// Placeholder items that the real function list replaces.
			jComboBoxScriptFunction.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxScriptFunction.setFocusable(false);
			// Minimum and preferred widths of 6 let the group layout shrink the combo box and
			// stretch it to the free space instead of sizing it to its longest item.
			jComboBoxScriptFunction.setMinimumSize(new java.awt.Dimension(6, 20));
			jComboBoxScriptFunction.setPreferredSize(new java.awt.Dimension(6, 20));
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxScriptFunction.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					onScriptFunctionChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionAdd, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonScriptFunctionAdd.text")); // NOI18N
			jButtonScriptFunctionAdd.setFocusable(false);
			jButtonScriptFunctionAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonScriptFunctionAdd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					addScriptFunction();
				}
			});

			// The script split starts with the divider near the top, so the lower properties area
			// gets almost all the space.
			jSplitPaneScript.setDividerLocation(10);
			// Vertical split puts the editor above and the help and properties below.
			jSplitPaneScript.setOrientation(org.renvimex.datamodule.objects.DividerJSplitPane.VERTICAL_SPLIT);

			jPanelScriptEditor.setLayout(new java.awt.BorderLayout());
			jSplitPaneScript.setTopComponent(jPanelScriptEditor);

			// The help tree gets 150 pixels on the left of the properties split.
			jSplitPaneProperties.setDividerLocation(150);

			jScrollPaneHelp.setPreferredSize(new java.awt.Dimension(74, 50));

			jScrollPaneHelp.setViewportView(jTreeHelp);

			jSplitPaneProperties.setLeftComponent(jScrollPaneHelp);

			jSplitPaneScript.setRightComponent(jSplitPaneProperties);

			jButtonTranslationScript.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslationScript, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslationScript.text")); // NOI18N
			jButtonTranslationScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslationScript.toolTipText")); // NOI18N
			jButtonTranslationScript.setFocusPainted(false);
			jButtonTranslationScript.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslationScript.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					translateScript();
				}
			});

			jTextFieldPromptTextScript.setText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptTextScript.text")); // NOI18N
			jTextFieldPromptTextScript.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jTextFieldPromptTextScript.toolTipText")); // NOI18N

			org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPromptScript, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jCheckBoxPromptScript.text")); // NOI18N
			jCheckBoxPromptScript.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jCheckBoxPromptScript.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					confirmDeletePrompt();
				}
			});

			jButtonScriptFunctionParameter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/set16.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionParameter, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonScriptFunctionParameter.text_1")); // NOI18N
			jButtonScriptFunctionParameter.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonScriptFunctionParameter.toolTipText")); // NOI18N
			jButtonScriptFunctionParameter.setFocusPainted(false);
			jButtonScriptFunctionParameter.setMargin(new java.awt.Insets(2, 10, 2, 10));
			jButtonScriptFunctionParameter.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					editScriptFunction();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabelAsync, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelAsync.text")); // NOI18N

			javax.swing.GroupLayout jPanelParamScriptLayout = new javax.swing.GroupLayout(jPanelParamScript);
			jPanelParamScript.setLayout(jPanelParamScriptLayout);
			jPanelParamScriptLayout.setHorizontalGroup(
				jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamScriptLayout.createSequentialGroup()
				.addComponent(jLabelAsync)
				.addGap(0, 0, 0)
				.addComponent(jLabel35)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jComboBoxScriptFunction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonScriptFunctionParameter, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonScriptFunctionAdd))
				.addComponent(jSplitPaneScript, javax.swing.GroupLayout.DEFAULT_SIZE, 678, Short.MAX_VALUE)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamScriptLayout.createSequentialGroup()
				.addComponent(jCheckBoxPromptScript, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(8, 8, 8)
				.addComponent(jTextFieldPromptTextScript)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jButtonTranslationScript))
			);

			// The add and parameter buttons are linked to one width.
			jPanelParamScriptLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonScriptFunctionAdd, jButtonScriptFunctionParameter});

			jPanelParamScriptLayout.setVerticalGroup(
				jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanelParamScriptLayout.createSequentialGroup()
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jTextFieldPromptTextScript, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jCheckBoxPromptScript))
				.addComponent(jButtonTranslationScript, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(2, 2, 2)
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jButtonScriptFunctionParameter, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jComboBoxScriptFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addComponent(jLabel35)
				.addComponent(jButtonScriptFunctionAdd)
				.addComponent(jLabelAsync)))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSplitPaneScript, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
				.addGap(1, 1, 1))
			);

			// Linking heights lines the two buttons up with the combo box in one row.
			jPanelParamScriptLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonScriptFunctionAdd, jButtonScriptFunctionParameter, jComboBoxScriptFunction});

			jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel7.text")); // NOI18N
			jLabel7.setMaximumSize(new java.awt.Dimension(82, 16));
			jLabel7.setMinimumSize(new java.awt.Dimension(82, 16));
			jLabel7.setPreferredSize(new java.awt.Dimension(82, 16));

			jComboBoxTagConnection.setMaximumRowCount(25);
			// Placeholder items that the real connection list replaces.
			jComboBoxTagConnection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxTagConnection.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxTagConnection.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					onConnectionTagChanged();
				}
			});

			org.openide.awt.Mnemonics.setLocalizedText(jLabelIndex, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelIndex.text")); // NOI18N

			// The index runs from 1 to 100, so it is one-based, and every change is reported at
			// once through the listener.
			jSpinnerIndex.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
			jSpinnerIndex.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					onIndexChanged();
				}
			});

			jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabel4.text")); // NOI18N
			jLabel4.setMaximumSize(new java.awt.Dimension(82, 16));
			jLabel4.setMinimumSize(new java.awt.Dimension(82, 16));
			jLabel4.setPreferredSize(new java.awt.Dimension(82, 16));

			jComboBoxSqlConnection.setMaximumRowCount(25);
			// Placeholder items that the real connection list replaces.
			jComboBoxSqlConnection.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
			jComboBoxSqlConnection.setFocusable(false);
			// An item listener fires for both the deselected and the selected item, so this
			// handler can run twice per change.
			jComboBoxSqlConnection.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent evt) {
					onSqlConnectionChanged();
				}
			});

			jPanelSqlText.setLayout(new java.awt.BorderLayout());

			jButtonTranslation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonTranslation, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation.text")); // NOI18N
			jButtonTranslation.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonTranslation.toolTipText")); // NOI18N
			jButtonTranslation.setFocusPainted(false);
			jButtonTranslation.setMargin(new java.awt.Insets(2, 4, 2, 4));
			jButtonTranslation.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					translateText();
				}
			});

			jLabelTitle.setFont(new java.awt.Font("Tahoma", 1, 11));
			org.openide.awt.Mnemonics.setLocalizedText(jLabelTitle, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jLabelTitle.text")); // NOI18N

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
				.addGap(4, 4, 4)
				.addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(4, 4, 4))
				.addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
				.addComponent(jPanelSqlText, javax.swing.GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
				.addGap(1, 1, 1)
				.addComponent(jPanelParamMemory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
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
				.addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(2, 2, 2)
				.addComponent(jTabbedPaneProperty, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);

			// An unbounded maximum lets the main tab pane grow with the dialog.
			jTabbedPaneMain.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jTabbedPaneMain.setMinimumSize(new java.awt.Dimension(54, 95));
			jTabbedPaneMain.setPreferredSize(new java.awt.Dimension(489, 95));
			jTabbedPaneMain.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					onMainTabChanged();
				}
			});

			// Each main tab uses a line-axis box layout, so a panel placed into it later fills the
			// row.
			jPanelTag.setLayout(new javax.swing.BoxLayout(jPanelTag, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelTag.TabConstraints.tabTitle"), jPanelTag); // NOI18N

			jPanelMemory.setPreferredSize(new java.awt.Dimension(478, 42));
			jPanelMemory.setLayout(new javax.swing.BoxLayout(jPanelMemory, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelMemory.TabConstraints.tabTitle"), jPanelMemory); // NOI18N

			jPanelScript.setLayout(new javax.swing.BoxLayout(jPanelScript, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelScript.TabConstraints.tabTitle"), jPanelScript); // NOI18N

			jPanelSql.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
			jPanelSql.setLayout(new javax.swing.BoxLayout(jPanelSql, javax.swing.BoxLayout.LINE_AXIS));
			jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jPanelSql.TabConstraints.tabTitle"), jPanelSql); // NOI18N

			javax.swing.GroupLayout jPanelRightLayout = new javax.swing.GroupLayout(jPanelRight);
			jPanelRight.setLayout(jPanelRightLayout);
			jPanelRightLayout.setHorizontalGroup(
				jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);
			// The main tabs sit above the parameter panel, with 2 pixel gaps between and below.
			jPanelRightLayout.setVerticalGroup(
				jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelRightLayout.createSequentialGroup()
				.addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
				.addGap(2, 2, 2)
				.addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(2, 2, 2))
			);

			jSplitPaneParams.setRightComponent(jPanelRight);

			jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonCancel.text")); // NOI18N
			// Cancel only disposes the dialog, so edits made in it are dropped.
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					dispose();
				}
			});

			jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonOK.text")); // NOI18N
			// OK goes through its own handler, which is the one path that applies the edits.
			jButtonOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					onOkClicked();
				}
			});

			jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
			org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonOnlineHelp.text")); // NOI18N
			jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AnimSetMinmaxJDialog.class, "AnimSetMinmaxJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
			jButtonOnlineHelp.setFocusPainted(false);
			jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					showOnlineHelp();
				}
			});

			javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
			getContentPane().setLayout(layout);
			layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(jSplitPaneParams)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jButtonOK)
				.addGap(18, 18, 18)
				.addComponent(jButtonCancel)
				.addContainerGap())
			);

			// OK and cancel are linked to one width.
			layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

			layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
				.addGap(0, 0, 0)
				.addComponent(jSplitPaneParams)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
				.addComponent(jButtonCancel)
				.addComponent(jButtonOK))
				.addComponent(jButtonOnlineHelp))
				.addGap(8, 8, 8))
			);

			// The three bottom buttons share one height.
			layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

			// Pack runs last so the sizes come from the finished layout.
			pack();
		}

		private javax.swing.ButtonGroup buttonGroup3;
		private javax.swing.ButtonGroup buttonGroup9;
		private javax.swing.ButtonGroup buttonGroup7;
		private javax.swing.ButtonGroup buttonGroup8;
		private javax.swing.ButtonGroup buttonGroupStringBits4;
		private javax.swing.ButtonGroup buttonGroupMemory;
		private javax.swing.JButton jButtonAddTextSet6;
		private javax.swing.JButton jButtonAddTextSet7;
		private javax.swing.JButton jButtonCancel;
		private javax.swing.JButton jButtonDeleteTextSet6;
		private javax.swing.JButton jButtonDeleteTextSet7;
		private javax.swing.JButton jButtonMaxIncDec9;
		private javax.swing.JButton jButtonMaxSet3;
		private javax.swing.JButton jButtonMaxSet5;
		private javax.swing.JButton jButtonMinIncDec9;
		private javax.swing.JButton jButtonMinSet3;
		private javax.swing.JButton jButtonMinSet5;
		private javax.swing.JButton jButtonOK;
		private javax.swing.JButton jButtonOnlineHelp;
		private javax.swing.JButton jButtonScriptFunctionAdd;
		private javax.swing.JButton jButtonScriptFunctionParameter;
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
		private javax.swing.JComboBox<String> jComboBoxItemsList6;
		private javax.swing.JComboBox<String> jComboBoxMemorySet;
		private javax.swing.JComboBox<String> jComboBoxScriptFunction;
		private javax.swing.JComboBox<String> jComboBoxSqlConnection;
		private javax.swing.JComboBox<String> jComboBoxTagConnection;
		private javax.swing.JComboBox<String> jComboBoxType4;
		private javax.swing.JLabel jLabel1;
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
		private javax.swing.JLabel jLabel50;
		private javax.swing.JLabel jLabel52;
		private javax.swing.JLabel jLabel53;
		private javax.swing.JLabel jLabel6;
		private javax.swing.JLabel jLabel7;
		private javax.swing.JLabel jLabelAsync;
		private javax.swing.JLabel jLabelBit4;
		private javax.swing.JLabel jLabelDecPlaces3;
		private javax.swing.JLabel jLabelEnds4;
		private javax.swing.JLabel jLabelIndex;
		private javax.swing.JLabel jLabelTitle;
		private javax.swing.JLabel jLabelType4;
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
		private javax.swing.JRadioButton jRadioButtonActiveRecipe;
		private javax.swing.JRadioButton jRadioButtonConstants;
		private javax.swing.JRadioButton jRadioButtonCustom;
		private javax.swing.JRadioButton jRadioButtonDate8;
		private javax.swing.JRadioButton jRadioButtonDateTime8;
		private javax.swing.JRadioButton jRadioButtonDecrease9;
		private javax.swing.JRadioButton jRadioButtonIncrease9;
		private javax.swing.JRadioButton jRadioButtonInterval8;

}
