package org.renvimex.editor.svgeditor.open;

/**
 * Swing panel for editing a link's settings: target selection, page and index, connections, zoom
 * and viewer options, filters, and an appearance and time-selection block. Every component is
 * created and laid out in initComponents, so a component added there also needs a field here and a
 * place in both the horizontal and the vertical layout groups.
 */
public final class LinkJPanel extends javax.swing.JPanel {

    /**
     * Six button groups keep their radio buttons mutually exclusive. Only buttons added to the
     * same group deselect one another, so a new radio button must be added to one of these groups
     * or it can be selected together with its neighbours.
     */
    private javax.swing.ButtonGroup buttonGroupTarget;
    private javax.swing.ButtonGroup buttonGroupColor;
    private javax.swing.ButtonGroup buttonGroupView;
    private javax.swing.ButtonGroup buttonGroupZoom;
    private javax.swing.ButtonGroup buttonGroupMode;
    /**
     * Holds the three time-range radio buttons: from-to, from-interval and to-interval. Exactly
     * one is selected at a time, and from-to is selected on construction.
     */
    private javax.swing.ButtonGroup buttonGroupFromTo;
    private javax.swing.JButton jButtonCode;
    private javax.swing.JButton jButtonConnections;
    private javax.swing.JButton jButtonDeletePreview;
    private javax.swing.JButton jButtonDisplayAs;
    private javax.swing.JButton jButtonDlgViewFilter;
    private javax.swing.JButton jButtonDlgViewParameters;
    private javax.swing.JButton jButtonHeaderCustomize;
    private javax.swing.JButton jButtonParameters;
    private javax.swing.JButton jButtonPreview;
    private javax.swing.JButton jButtonRowCallback;
    private javax.swing.JButton jButtonTagFrom;
    private javax.swing.JButton jButtonTagInterval;
    private javax.swing.JButton jButtonTagTo;
    private javax.swing.JButton jButtonVisuals;
    private javax.swing.JCheckBox jCheckBoxAAShowBottom;
    private javax.swing.JCheckBox jCheckBoxAAShowTop;
    private javax.swing.JCheckBox jCheckBoxDisableFilters;
    private javax.swing.JCheckBox jCheckBoxFilters;
    private javax.swing.JCheckBox jCheckBoxHasLink;
    private javax.swing.JCheckBox jCheckBoxHideFilters;
    private javax.swing.JCheckBox jCheckBoxLock;
    private javax.swing.JCheckBox jCheckBoxNativePdfViewer;
    private javax.swing.JCheckBox jCheckBoxNavpanels;
    private javax.swing.JCheckBox jCheckBoxRowNumber;
    private javax.swing.JCheckBox jCheckBoxScrollbar;
    private javax.swing.JCheckBox jCheckBoxShowFilters;
    private javax.swing.JCheckBox jCheckBoxShowHeader;
    private javax.swing.JCheckBox jCheckBoxStatusbar;
    private javax.swing.JCheckBox jCheckBoxToolbar;
    private javax.swing.JCheckBox jCheckBoxTopView;
    private javax.swing.JComboBox<String> jComboBoxLocation;
    private javax.swing.JComboBox<String> jComboBoxOpen;
    private javax.swing.JComboBox<String> jComboBoxScreen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelAAColor;
    private javax.swing.JLabel jLabelAATimeColon;
    private javax.swing.JLabel jLabelAATimeColon2;
    private javax.swing.JLabel jLabelAATimeColonRefresh;
    private javax.swing.JLabel jLabelAATimeColonRefresh2;
    private javax.swing.JLabel jLabelAATimeDef;
    private javax.swing.JLabel jLabelAATimeDefRefresh;
    private javax.swing.JLabel jLabelAATimeInterval;
    private javax.swing.JLabel jLabelBkColor;
    private javax.swing.JLabel jLabelCode;
    private javax.swing.JLabel jLabelDisplayAs;
    private javax.swing.JLabel jLabelDisplayAsType;
    private javax.swing.JLabel jLabelDlgViewFilter;
    private javax.swing.JLabel jLabelDlgViewFilter1;
    private javax.swing.JLabel jLabelDlgViewFilter2;
    private javax.swing.JLabel jLabelDlgViewParameters;
    private javax.swing.JLabel jLabelDlgVisuals;
    private javax.swing.JLabel jLabelLocation;
    private javax.swing.JLabel jLabelPreview;
    private javax.swing.JLabel jLabelRowCallback;
    private javax.swing.JLabel jLabelRowNumber;
    private javax.swing.JLabel jLabelTextScale;
    private javax.swing.JLabel jLabelTimeFrom;
    private javax.swing.JLabel jLabelTimeInterval;
    private javax.swing.JLabel jLabelTimeRefresh;
    private javax.swing.JLabel jLabelTimeTo;
    private javax.swing.JLabel jLabelZoom;
    private javax.swing.JPanel jPanelAAParam;
    private javax.swing.JPanel jPanelAppearance;
    private javax.swing.JPanel jPanelOther;
    private javax.swing.JPanel jPanelParam;
    private javax.swing.JPanel jPanelTable;
    private javax.swing.JPanel jPanelTimeSelection;
    private javax.swing.JRadioButton jRadioButtonAAColor;
    private javax.swing.JRadioButton jRadioButtonAADefault;
    private javax.swing.JRadioButton jRadioButtonAATransparent;
    private javax.swing.JRadioButton jRadioButtonAutomatic;
    private javax.swing.JRadioButton jRadioButtonFromInt;
    private javax.swing.JRadioButton jRadioButtonFromTo;
    private javax.swing.JRadioButton jRadioButtonModeHistory;
    private javax.swing.JRadioButton jRadioButtonModeLive;
    private javax.swing.JRadioButton jRadioButtonPageHeight;
    private javax.swing.JRadioButton jRadioButtonPageWidth;
    private javax.swing.JRadioButton jRadioButtonSet;
    private javax.swing.JRadioButton jRadioButtonToInt;
    private javax.swing.JScrollPane jScrollPaneCode;
    private javax.swing.JScrollPane jScrollPaneFilters;
    private javax.swing.JSpinner jSpinnerAATimeHour;
    private javax.swing.JSpinner jSpinnerAATimeHourRefresh;
    private javax.swing.JSpinner jSpinnerAATimeMinute;
    private javax.swing.JSpinner jSpinnerAATimeMinuteRefresh;
    private javax.swing.JSpinner jSpinnerAATimeSecond;
    private javax.swing.JSpinner jSpinnerAATimeSecondRefresh;
    private javax.swing.JSpinner jSpinnerPage;
    private javax.swing.JSpinner jSpinnerTextScale;
    private javax.swing.JSpinner jSpinnerZoom;
    private javax.swing.JTable jTableFilters;
    private javax.swing.JTextArea jTextAreaCode;
    private javax.swing.JTextField jTextFieldConnection;
    private javax.swing.JTextField jTextFieldIndex;
    private javax.swing.JTextField jTextFieldTagFrom;
    private javax.swing.JTextField jTextFieldTagInterval;
    private javax.swing.JTextField jTextFieldTagTo;
    private javax.swing.JLabel labelConnections;

    // Creates the panel's components, wires their listeners and lays them out.
    private void initComponents() {

        buttonGroupTarget = new javax.swing.ButtonGroup();
        buttonGroupColor = new javax.swing.ButtonGroup();
        buttonGroupView = new javax.swing.ButtonGroup();
        buttonGroupZoom = new javax.swing.ButtonGroup();
        buttonGroupMode = new javax.swing.ButtonGroup();
        buttonGroupFromTo = new javax.swing.ButtonGroup();
        jPanelParam = new javax.swing.JPanel();
        jComboBoxOpen = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        labelScreen = new javax.swing.JLabel();
        labelIndex = new javax.swing.JLabel();
        labelConnections = new javax.swing.JLabel();
        jComboBoxScreen = new javax.swing.JComboBox<>();
        jTextFieldIndex = new javax.swing.JTextField();
        jTextFieldConnection = new javax.swing.JTextField();
        jSpinnerPage = new javax.swing.JSpinner();
        jLabelCode = new javax.swing.JLabel();
        jButtonCode = new javax.swing.JButton();
        jScrollPaneCode = new javax.swing.JScrollPane();
        jTextAreaCode = new javax.swing.JTextArea();
        jPanelAAParam = new javax.swing.JPanel();
        jLabelDlgViewParameters = new javax.swing.JLabel();
        jButtonDlgViewParameters = new javax.swing.JButton();
        jLabelRowCallback = new javax.swing.JLabel();
        jButtonRowCallback = new javax.swing.JButton();
        jCheckBoxLock = new javax.swing.JCheckBox();
        jLabelDlgViewFilter = new javax.swing.JLabel();
        jButtonDlgViewFilter = new javax.swing.JButton();
        jLabelDlgVisuals = new javax.swing.JLabel();
        jButtonVisuals = new javax.swing.JButton();
        jPanelAppearance = new javax.swing.JPanel();
        jLabelDlgViewFilter1 = new javax.swing.JLabel();
        jCheckBoxAAShowTop = new javax.swing.JCheckBox();
        jCheckBoxAAShowBottom = new javax.swing.JCheckBox();
        jLabelBkColor = new javax.swing.JLabel();
        jRadioButtonAADefault = new javax.swing.JRadioButton();
        jRadioButtonAATransparent = new javax.swing.JRadioButton();
        jRadioButtonAAColor = new javax.swing.JRadioButton();
        jLabelAAColor = new javax.swing.JLabel();
        jLabelTextScale = new javax.swing.JLabel();
        jSpinnerTextScale = new javax.swing.JSpinner();
        jLabelDlgViewFilter2 = new javax.swing.JLabel();
        jCheckBoxShowHeader = new javax.swing.JCheckBox();
        jButtonHeaderCustomize = new javax.swing.JButton();
        jCheckBoxRowNumber = new javax.swing.JCheckBox();
        jLabelRowNumber = new javax.swing.JLabel();
        jLabelPreview = new javax.swing.JLabel();
        jButtonPreview = new javax.swing.JButton();
        jButtonDeletePreview = new javax.swing.JButton();
        jPanelTimeSelection = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jRadioButtonModeLive = new javax.swing.JRadioButton();
        jRadioButtonModeHistory = new javax.swing.JRadioButton();
        jLabelTimeInterval = new javax.swing.JLabel();
        jLabelTimeTo = new javax.swing.JLabel();
        jLabelTimeFrom = new javax.swing.JLabel();
        jTextFieldTagFrom = new javax.swing.JTextField();
        jTextFieldTagTo = new javax.swing.JTextField();
        jTextFieldTagInterval = new javax.swing.JTextField();
        jButtonTagInterval = new javax.swing.JButton();
        jButtonTagTo = new javax.swing.JButton();
        jButtonTagFrom = new javax.swing.JButton();
        jLabelAATimeInterval = new javax.swing.JLabel();
        jSpinnerAATimeHour = new javax.swing.JSpinner();
        jLabelAATimeColon = new javax.swing.JLabel();
        jSpinnerAATimeMinute = new javax.swing.JSpinner();
        jLabelAATimeDef = new javax.swing.JLabel();
        jLabelAATimeColon2 = new javax.swing.JLabel();
        jSpinnerAATimeSecond = new javax.swing.JSpinner();
        jLabelTimeRefresh = new javax.swing.JLabel();
        jSpinnerAATimeHourRefresh = new javax.swing.JSpinner();
        jSpinnerAATimeMinuteRefresh = new javax.swing.JSpinner();
        jLabelAATimeColonRefresh = new javax.swing.JLabel();
        jLabelAATimeColonRefresh2 = new javax.swing.JLabel();
        jSpinnerAATimeSecondRefresh = new javax.swing.JSpinner();
        jLabelAATimeDefRefresh = new javax.swing.JLabel();
        jRadioButtonFromTo = new javax.swing.JRadioButton();
        jRadioButtonFromInt = new javax.swing.JRadioButton();
        jRadioButtonToInt = new javax.swing.JRadioButton();
        jLabelDisplayAs = new javax.swing.JLabel();
        // Created through CustomButton with the same "set16" key whose icon is also set on the
        // button further down. The field is typed as JButton, so only JButton behaviour can be
        // relied on here.
        jButtonDisplayAs = new org.renvimex.editor.buttons.CustomButton("set16");
        jLabelDisplayAsType = new javax.swing.JLabel();
        jSpinnerZoom = new javax.swing.JSpinner();
        jLabelZoom = new javax.swing.JLabel();
        jRadioButtonAutomatic = new javax.swing.JRadioButton();
        jRadioButtonPageWidth = new javax.swing.JRadioButton();
        jRadioButtonSet = new javax.swing.JRadioButton();
        jLabelLocation = new javax.swing.JLabel();
        jComboBoxLocation = new javax.swing.JComboBox<>();
        jButtonParameters = new javax.swing.JButton();
        jButtonConnections = new javax.swing.JButton();
        jCheckBoxShowFilters = new javax.swing.JCheckBox();
        jCheckBoxDisableFilters = new javax.swing.JCheckBox();
        jScrollPaneFilters = new javax.swing.JScrollPane();
        // The filters table is an AlternateJTable. It is assigned to a JTable field, so code
        // reading the field sees only the JTable API.
        jTableFilters = new org.renvimex.datamodule.table.AlternateJTable();
        jCheckBoxFilters = new javax.swing.JCheckBox();
        jCheckBoxHideFilters = new javax.swing.JCheckBox();
        jRadioButtonPageHeight = new javax.swing.JRadioButton();
        jCheckBoxScrollbar = new javax.swing.JCheckBox();
        jCheckBoxToolbar = new javax.swing.JCheckBox();
        jCheckBoxStatusbar = new javax.swing.JCheckBox();
        jCheckBoxNavpanels = new javax.swing.JCheckBox();
        jCheckBoxNativePdfViewer = new javax.swing.JCheckBox();
        jCheckBoxHasLink = new javax.swing.JCheckBox();
        jPanelTable = new javax.swing.JPanel();
        jPanelOther = new javax.swing.JPanel();
        jCheckBoxTopView = new javax.swing.JCheckBox();

        // Below 464 by 400 pixels an enclosing layout may not shrink the panel further. The inner
        // GroupLayouts assume at least this much room for the nested sections.
        setMinimumSize(new java.awt.Dimension(464, 400));

        // Sets a maximum size on the parameter panel. The outer layout adds it at preferred size
        // vertically and stretches it horizontally, so this limit only applies if a parent layout
        // honours maximum sizes.
        jPanelParam.setMaximumSize(new java.awt.Dimension(380, 100));

        // With 20 visible rows, longer target lists can be chosen without scrolling the popup.
        jComboBoxOpen.setMaximumRowCount(20);
        // These placeholder items are present only until the real model is installed. Code that
        // reads the selection must not run against this model, because the item listener below
        // already fires on any selection change.
        jComboBoxOpen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // An ItemListener is notified twice for each change, once for DESELECTED and once for
        // SELECTED. The handler therefore runs twice per user choice and has to tolerate being
        // called repeatedly.
        jComboBoxOpen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                refreshState2();
            }
        });

        // Mnemonics.setLocalizedText removes an '&' marker from the bundle text and uses the
        // following character as the mnemonic. A literal ampersand in the text therefore needs
        // escaping in the bundle. Keys with the LinkNewJDialog prefix are shared with another
        // bundle owner, so renaming a key here also breaks that lookup.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabel1.text")); // NOI18N
        // Labels are kept out of the focus cycle so that Tab moves only between editable controls.
        jLabel1.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(labelScreen, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelScreen.text")); // NOI18N
        labelScreen.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(labelIndex, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelIndex.text")); // NOI18N
        labelIndex.setFocusable(false);

        org.openide.awt.Mnemonics.setLocalizedText(labelConnections, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.labelConnections.text")); // NOI18N

        // Has the same 20-row popup limit as the target combo box.
        jComboBoxScreen.setMaximumRowCount(20);
        jComboBoxScreen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Like the target combo box, this listener fires for both deselection and selection. The
        // screen update is scheduled rather than run directly, so several events in a row can lead
        // to one deferred refresh.
        jComboBoxScreen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                scheduleScreenUpdate();
            }
        });

        // The field cannot be typed into. Its value is changed only through the click handler
        // below, which opens an editor.
        jTextFieldIndex.setEditable(false);
        jTextFieldIndex.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextFieldIndex.text")); // NOI18N
        // mouseClicked fires only when the mouse is pressed and released without moving. A drag
        // across a non-editable field therefore does not open the editor.
        jTextFieldIndex.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                editIndexes();
            }
        });

        // Read-only for the same reason as the index field. A click opens the connections editor
        // instead.
        jTextFieldConnection.setEditable(false);
        jTextFieldConnection.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextFieldConnection.text")); // NOI18N
        jTextFieldConnection.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                editConnections();
            }
        });

        // Page numbers start at 1 with a step of 1 and have no upper limit, because the maximum is
        // null. Values below 1 are rejected by the model before the change listener is called.
        jSpinnerPage.setModel(new javax.swing.SpinnerNumberModel(1, 1, null, 1));
        // A ChangeListener on a JSpinner fires for every committed value, including changes made
        // in code. Setting the page value while loading the panel also calls the handler.
        jSpinnerPage.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                updatePage();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelCode, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelCode.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonCode, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonCode.text")); // NOI18N
        // The button is left out of focus traversal, so Tab moves from the code field straight on
        // to the next editable control.
        jButtonCode.setFocusable(false);
        jButtonCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagsOrCode();
            }
        });

        // With both scrollbars disabled, the one-row code area never shows scroll controls. Longer
        // text is clipped, and the button beside it is the place to edit it in full.
        jScrollPaneCode.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPaneCode.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // 20 columns and 1 row set the area's preferred size. Together with the vertical size link
        // further down, this keeps it the same height as the single-line fields.
        jTextAreaCode.setColumns(20);
        // Font style 0 is Font.PLAIN. If the named family is missing on the host, the logical
        // default font is used.
        jTextAreaCode.setFont(new java.awt.Font("Lucida Grande", 0, 12)); // NOI18N
        jTextAreaCode.setRows(1);
        jTextAreaCode.setTabSize(4);
        jTextAreaCode.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jTextAreaCode.text")); // NOI18N
        // The text is saved on every key release, so each keystroke is written through immediately
        // and there is no separate commit step. Changes that do not come from the keyboard, such
        // as a paste from a context menu or a call to setText, do not trigger this.
        jTextAreaCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                saveCodeText();
            }
        });
        jScrollPaneCode.setViewportView(jTextAreaCode);

        // The raised bevel sets off the table-link parameter block from the rows above it.
        jPanelAAParam.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewParameters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewParameters.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDlgViewParameters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonDlgViewParameters.text")); // NOI18N
        // Turning off the focus ring keeps focused buttons the same size and look as the others in
        // this column.
        jButtonDlgViewParameters.setFocusPainted(false);
        jButtonDlgViewParameters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editAlarmsParameter();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRowCallback, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelRowCallback.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonRowCallback, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonRowCallback.text")); // NOI18N
        jButtonRowCallback.setFocusPainted(false);
        jButtonRowCallback.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editRowCallback();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxLock, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxLock.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewFilter, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDlgViewFilter, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonDlgViewFilter.text")); // NOI18N
        jButtonDlgViewFilter.setFocusPainted(false);
        jButtonDlgViewFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyOpenType();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgVisuals, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelDlgVisuals.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonVisuals, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonVisuals.text")); // NOI18N
        jButtonVisuals.setFocusPainted(false);
        jButtonVisuals.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editVisuals();
            }
        });

        jPanelAppearance.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jPanelAppearance.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewFilter1, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter1.text")); // NOI18N

        // Both show options start selected, so a new link shows the top and bottom sections unless
        // the user unticks them.
        jCheckBoxAAShowTop.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAAShowTop, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxAAShowTop.text")); // NOI18N
        // An alignment of 0.0 aligns the check box to the top inside layouts that use alignment.
        // The text sits to the right of the box, and the small custom margin keeps the rows
        // compact.
        jCheckBoxAAShowTop.setAlignmentY(0.0F);
        jCheckBoxAAShowTop.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxAAShowTop.setMargin(new java.awt.Insets(0, 0, 2, 2));

        jCheckBoxAAShowBottom.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxAAShowBottom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxAAShowBottom.text")); // NOI18N
        jCheckBoxAAShowBottom.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxAAShowBottom.setMargin(new java.awt.Insets(2, 0, 2, 2));

        // The background-colour label text comes from the bundle key "jLabel6", not from a key
        // matching this field name.
        org.openide.awt.Mnemonics.setLocalizedText(jLabelBkColor, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabel6.text")); // NOI18N

        // Default, transparent and custom colour form a single choice, with default selected at
        // start. Each has its own action handler. An action event fires only on user clicks or
        // doClick, not on setSelected, so code that changes the selection has to update the colour
        // swatch itself.
        buttonGroupColor.add(jRadioButtonAADefault);
        jRadioButtonAADefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAADefault, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonAADefault.text")); // NOI18N
        jRadioButtonAADefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateAAColorVisibility();
            }
        });

        buttonGroupColor.add(jRadioButtonAATransparent);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAATransparent, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jRadioButtonAATransparent.text")); // NOI18N
        jRadioButtonAATransparent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshAAColorLabel();
            }
        });

        buttonGroupColor.add(jRadioButtonAAColor);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAAColor, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jRadioButtonAAColor.text")); // NOI18N
        jRadioButtonAAColor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateAAColorLabel();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAAColor, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelAAColor.text")); // NOI18N
        // The black border keeps the colour swatch visible even when its background matches the
        // panel.
        jLabelAAColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // A JLabel paints its background only when it is opaque, so without this the swatch would
        // show no colour.
        jLabelAAColor.setOpaque(true);
        // The swatch behaves like a button: a click on it opens the colour chooser.
        jLabelAAColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                chooseAAColor();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTextScale, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelTextScale.text")); // NOI18N

        // The text scale starts at 100 and accepts values from 1 to 10000 in steps of 10. The
        // arrows move in steps of 10, but typed values in between are allowed. For example, 95 is
        // accepted and the next up-arrow gives 105.
        jSpinnerTextScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 10000, 10));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDlgViewFilter2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelDlgViewFilter2.text")); // NOI18N

        // The header starts shown. Ticking or unticking it calls the handler that updates the
        // customise button.
        jCheckBoxShowHeader.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxShowHeader, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxShowHeader.text")); // NOI18N
        jCheckBoxShowHeader.setAlignmentY(0.0F);
        jCheckBoxShowHeader.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxShowHeader.setMargin(new java.awt.Insets(2, 0, 2, 2));
        jCheckBoxShowHeader.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateHeaderButton();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonHeaderCustomize, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jButtonHeaderCustomize.text")); // NOI18N
        jButtonHeaderCustomize.setFocusPainted(false);
        jButtonHeaderCustomize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editSqlHeader();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxRowNumber, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxRowNumber.text")); // NOI18N
        jCheckBoxRowNumber.setAlignmentY(0.0F);
        jCheckBoxRowNumber.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        jCheckBoxRowNumber.setMargin(new java.awt.Insets(2, 0, 2, 2));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRowNumber, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelRowNumber.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelPreview, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelPreview.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonPreview, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonPreview.text")); // NOI18N
        jButtonPreview.setFocusPainted(false);
        jButtonPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showPreview();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeletePreview, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonDeletePreview.text")); // NOI18N
        // A narrower margin than the default keeps the delete button small next to the preview
        // button. The vertical layout also pins its height to 22 pixels.
        jButtonDeletePreview.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDeletePreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetPreview();
            }
        });

        // Horizontal layout of the appearance block: a column of labels, an 18-pixel gap, then the
        // rows of controls. Every component listed here must also appear in the vertical group
        // below, or GroupLayout throws when it lays out the panel.
        javax.swing.GroupLayout jPanelAppearanceLayout = new javax.swing.GroupLayout(jPanelAppearance);
        jPanelAppearance.setLayout(jPanelAppearanceLayout);
        jPanelAppearanceLayout.setHorizontalGroup(
            jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelDlgViewFilter1)
                    .addComponent(jLabelBkColor)
                    .addComponent(jLabelTextScale)
                    .addComponent(jLabelRowNumber)
                    .addComponent(jLabelDlgViewFilter2)
                    .addComponent(jLabelPreview))
                .addGap(18, 18, 18)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonPreview))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonDeletePreview))
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jCheckBoxRowNumber, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jCheckBoxShowHeader, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonHeaderCustomize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addComponent(jRadioButtonAADefault)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jRadioButtonAATransparent)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonAAColor)
                        .addGap(6, 6, 6)
                        .addComponent(jLabelAAColor, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                        .addComponent(jCheckBoxAAShowTop)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jCheckBoxAAShowBottom)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Gives the header customise button, the preview button and the text-scale spinner the
        // same width, which is the widest of their preferred widths. The spinner is set to 81
        // pixels, so all three are at least that wide.
        jPanelAppearanceLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonHeaderCustomize, jButtonPreview, jSpinnerTextScale});

        // Rows are grouped on their baseline so that the label text lines up with the text of its
        // controls. The 2-pixel gaps keep the block compact.
        jPanelAppearanceLayout.setVerticalGroup(
            jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAppearanceLayout.createSequentialGroup()
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxAAShowTop)
                    .addComponent(jCheckBoxAAShowBottom)
                    .addComponent(jLabelDlgViewFilter1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxShowHeader)
                    .addComponent(jButtonHeaderCustomize)
                    .addComponent(jLabelDlgViewFilter2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRowNumber)
                    .addComponent(jCheckBoxRowNumber))
                .addGap(2, 2, 2)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBkColor)
                    .addComponent(jRadioButtonAATransparent)
                    .addComponent(jRadioButtonAAColor)
                    .addComponent(jLabelAAColor, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonAADefault))
                .addGap(2, 2, 2)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTextScale)
                    .addComponent(jSpinnerTextScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelAppearanceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPreview)
                    .addComponent(jButtonPreview)
                    .addComponent(jButtonDeletePreview, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8))
        );

        jPanelTimeSelection.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jPanelTimeSelection.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabel2.text")); // NOI18N

        // Live is the default mode. Live and history are exclusive, and each calls a different
        // handler when clicked.
        buttonGroupMode.add(jRadioButtonModeLive);
        jRadioButtonModeLive.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonModeLive, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonModeLive.text")); // NOI18N
        jRadioButtonModeLive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshAll();
            }
        });

        buttonGroupMode.add(jRadioButtonModeHistory);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonModeHistory, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonModeHistory.text")); // NOI18N
        jRadioButtonModeHistory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyAll();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeInterval, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeInterval.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeTo, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeTo.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeFrom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeFrom.text")); // NOI18N

        jTextFieldTagFrom.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jTextFieldTagFrom.text")); // NOI18N

        jTextFieldTagTo.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jTextFieldTagTo.text")); // NOI18N

        jTextFieldTagInterval.setText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jTextFieldTagInterval.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagInterval, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonTagInterval.text")); // NOI18N
        jButtonTagInterval.setFocusPainted(false);
        jButtonTagInterval.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagInterval();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagTo, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonTagTo.text")); // NOI18N
        jButtonTagTo.setFocusPainted(false);
        jButtonTagTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagTo();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTagFrom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonTagFrom.text")); // NOI18N
        jButtonTagFrom.setFocusPainted(false);
        jButtonTagFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editTagFrom();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeInterval, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jLabelAATimeScale.text")); // NOI18N

        // The hour value has no upper bound and may exceed 23, because it is a duration rather
        // than a time of day. The minute and second spinners are limited to 0 to 59. For example,
        // 26:05:00 means a span of 26 hours and 5 minutes.
        jSpinnerAATimeHour.setModel(new javax.swing.SpinnerNumberModel(0, 0, null, 1));

        // Font style 1 is Font.BOLD, which makes the colon separators easier to see between the
        // spinners.
        jLabelAATimeColon.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColon, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColon.text")); // NOI18N

        // The interval starts at 0:05:00.
        jSpinnerAATimeMinute.setModel(new javax.swing.SpinnerNumberModel(5, 0, 59, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeDef, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDef.text")); // NOI18N
        jLabelAATimeDef.setToolTipText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDef.toolTipText")); // NOI18N

        jLabelAATimeColon2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColon2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColon2.text")); // NOI18N

        jSpinnerAATimeSecond.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTimeRefresh, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelTimeRefresh.text")); // NOI18N

        // The refresh period uses the same rule: unlimited hours with minutes and seconds from 0
        // to 59. It starts at 0:01:00.
        jSpinnerAATimeHourRefresh.setModel(new javax.swing.SpinnerNumberModel(0, 0, null, 1));

        jSpinnerAATimeMinuteRefresh.setModel(new javax.swing.SpinnerNumberModel(1, 0, 59, 1));

        jLabelAATimeColonRefresh.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColonRefresh, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColonRefresh.text")); // NOI18N

        jLabelAATimeColonRefresh2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeColonRefresh2, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeColonRefresh2.text")); // NOI18N

        jSpinnerAATimeSecondRefresh.setModel(new javax.swing.SpinnerNumberModel(0, 0, 59, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAATimeDefRefresh, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDefRefresh.text")); // NOI18N
        jLabelAATimeDefRefresh.setToolTipText(org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelAATimeDefRefresh.toolTipText")); // NOI18N

        // Starts in from-to mode. As with the other groups, the handlers run only on user action.
        buttonGroupFromTo.add(jRadioButtonFromTo);
        jRadioButtonFromTo.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonFromTo, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonFromTo.text")); // NOI18N
        jRadioButtonFromTo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshDisplay();
            }
        });

        buttonGroupFromTo.add(jRadioButtonFromInt);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonFromInt, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonFromInt.text")); // NOI18N
        jRadioButtonFromInt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshLayout();
            }
        });

        buttonGroupFromTo.add(jRadioButtonToInt);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonToInt, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonToInt.text")); // NOI18N
        jRadioButtonToInt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onToIntervalSelected();
            }
        });

        // Time-selection layout: the mode row spans the full width above a label column, with the
        // interval and refresh spinner rows and then the from, to and interval tag fields. The tag
        // fields share one trailing-aligned column with 30-pixel buttons to their right.
        javax.swing.GroupLayout jPanelTimeSelectionLayout = new javax.swing.GroupLayout(jPanelTimeSelection);
        jPanelTimeSelection.setLayout(jPanelTimeSelectionLayout);
        jPanelTimeSelectionLayout.setHorizontalGroup(
            jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelAATimeInterval)
                    .addComponent(jLabelTimeFrom)
                    .addComponent(jLabelTimeTo)
                    .addComponent(jLabelTimeInterval)
                    .addComponent(jLabelTimeRefresh))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerAATimeHourRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSpinnerAATimeHour, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                                .addComponent(jLabelAATimeColon)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeMinute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelAATimeColon2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeSecond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelAATimeDef))
                            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                                .addComponent(jLabelAATimeColonRefresh)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeMinuteRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelAATimeColonRefresh2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerAATimeSecondRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabelAATimeDefRefresh)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldTagTo)
                            .addComponent(jTextFieldTagFrom)
                            .addComponent(jTextFieldTagInterval))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonTagFrom, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagTo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonTagInterval, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel2)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonModeLive)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonModeHistory)
                .addGap(18, 18, 18)
                .addComponent(jRadioButtonFromTo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonFromInt)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonToInt)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The interval tag field's vertical minimum is 0 and its maximum is unbounded, so its last
        // row can shrink. In the parallel group, the label and button branch is offset by 8 pixels
        // and the field branch by 1 pixel plus the container gap.
        jPanelTimeSelectionLayout.setVerticalGroup(
            jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jRadioButtonModeLive)
                    .addComponent(jRadioButtonModeHistory)
                    .addComponent(jRadioButtonFromTo)
                    .addComponent(jRadioButtonFromInt)
                    .addComponent(jRadioButtonToInt))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAATimeInterval)
                    .addComponent(jSpinnerAATimeHour, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeColon)
                    .addComponent(jSpinnerAATimeMinute, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeDef)
                    .addComponent(jLabelAATimeColon2)
                    .addComponent(jSpinnerAATimeSecond, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerAATimeHourRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeColonRefresh)
                    .addComponent(jSpinnerAATimeMinuteRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelAATimeDefRefresh)
                    .addComponent(jLabelAATimeColonRefresh2)
                    .addComponent(jSpinnerAATimeSecondRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelTimeRefresh))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTimeFrom)
                    .addComponent(jTextFieldTagFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagFrom))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTimeTo)
                    .addComponent(jTextFieldTagTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTagTo))
                .addGap(2, 2, 2)
                .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGroup(jPanelTimeSelectionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelTimeInterval)
                            .addComponent(jButtonTagInterval))
                        .addGap(8, 8, 8))
                    .addGroup(jPanelTimeSelectionLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(jTextFieldTagInterval, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDisplayAs, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelDisplayAs.text")); // NOI18N

        // getResource returns null when the icon is not on the classpath, and ImageIcon then
        // throws. The resource path must therefore stay in step with the icon packaging.
        jButtonDisplayAs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/set16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDisplayAs, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonDisplayAs.text")); // NOI18N
        jButtonDisplayAs.setFocusable(false);
        jButtonDisplayAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editDialogView();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelDisplayAsType, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelDisplayAsType.text")); // NOI18N

        // Layout of the table-link block. Its top part is indented by 18 pixels and holds the
        // filter, parameter, row callback, visuals and display-as rows. The appearance and
        // time-selection sub-panels fill the width below.
        javax.swing.GroupLayout jPanelAAParamLayout = new javax.swing.GroupLayout(jPanelAAParam);
        jPanelAAParam.setLayout(jPanelAAParamLayout);
        jPanelAAParamLayout.setHorizontalGroup(
            jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBoxLock)
                            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabelDlgViewParameters)
                                    .addComponent(jLabelDlgViewFilter)
                                    .addComponent(jLabelRowCallback)
                                    .addComponent(jLabelDlgVisuals)
                                    .addComponent(jLabelDisplayAs))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jButtonVisuals, javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                                        .addComponent(jButtonRowCallback, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButtonDlgViewFilter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jButtonDlgViewParameters, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                                        .addComponent(jLabelDisplayAsType, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonDisplayAs, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelAAParamLayout.createSequentialGroup()
                        .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelAppearance, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelTimeSelection, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // Vertical order is appearance, time selection, then the dialog-view rows. This differs
        // from the horizontal grouping, but only the order in the vertical group decides what
        // appears top to bottom.
        jPanelAAParamLayout.setVerticalGroup(
            jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAAParamLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jPanelAppearance, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jPanelTimeSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgViewFilter)
                    .addComponent(jButtonDlgViewFilter))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgViewParameters)
                    .addComponent(jButtonDlgViewParameters))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelRowCallback)
                    .addComponent(jButtonRowCallback))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelDlgVisuals)
                    .addComponent(jButtonVisuals))
                .addGap(1, 1, 1)
                .addGroup(jPanelAAParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonDisplayAs)
                    .addComponent(jLabelDisplayAsType, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelDisplayAs))
                .addGap(1, 1, 1)
                .addComponent(jCheckBoxLock, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the display-as label, its type label and its button the same height. The type
        // label is set to 15 pixels vertically, but the link raises all three to the tallest of
        // them.
        jPanelAAParamLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDisplayAs, jLabelDisplayAs, jLabelDisplayAsType});

        // Zoom is a percentage from 10 to 10000 in steps of 10, starting at 100. The lower limit
        // of 10 differs from the text scale's lower limit of 1.
        jSpinnerZoom.setModel(new javax.swing.SpinnerNumberModel(100, 10, 10000, 10));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelZoom, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelZoom.text")); // NOI18N

        // There are four zoom modes: automatic, page width, page height and set. Page height is
        // added to this same group further down, after the parameter layout, so all four remain
        // mutually exclusive. Automatic is selected at start.
        buttonGroupZoom.add(jRadioButtonAutomatic);
        jRadioButtonAutomatic.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonAutomatic, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonAutomatic.text")); // NOI18N
        jRadioButtonAutomatic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateZoomEnabled2();
            }
        });

        buttonGroupZoom.add(jRadioButtonPageWidth);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPageWidth, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonPageWidth.text")); // NOI18N
        jRadioButtonPageWidth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshZoomEnabled();
            }
        });

        buttonGroupZoom.add(jRadioButtonSet);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSet, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonSet.text")); // NOI18N
        jRadioButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                syncZoomEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLocation, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jLabelLocation.text")); // NOI18N

        // Unlike the two combo boxes above, this one uses an ActionListener. It fires once per
        // selection and also when setSelectedItem is called in code, including a call with the
        // item that is already selected.
        jComboBoxLocation.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxLocation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadParams();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonParameters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonParameters.text")); // NOI18N
        jButtonParameters.setFocusable(false);
        jButtonParameters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editIndexList();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonConnections, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jButtonConnections.text")); // NOI18N
        jButtonConnections.setFocusable(false);
        jButtonConnections.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editConnectionsIfChanged();
            }
        });

        // Show filters starts selected, and the toolbar check box below does too. The other viewer
        // options start cleared.
        jCheckBoxShowFilters.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxShowFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxShowFilters.text")); // NOI18N
        jCheckBoxShowFilters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshState();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxDisableFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxDisableFilters.text")); // NOI18N

        // A 4 by 4 placeholder model with null cells, shown until a real filter model replaces it.
        jTableFilters.setModel(new javax.swing.table.DefaultTableModel(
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
        jScrollPaneFilters.setViewportView(jTableFilters);

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxFilters.text")); // NOI18N
        jCheckBoxFilters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateFiltersEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideFilters, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxHideFilters.text")); // NOI18N

        // Added to the zoom group here rather than with the other three buttons. It is still
        // exclusive with them because group membership does not depend on the order of creation.
        buttonGroupZoom.add(jRadioButtonPageHeight);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPageHeight, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jRadioButtonPageHeight.text")); // NOI18N
        jRadioButtonPageHeight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                updateZoomEnabled();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxScrollbar, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxScrollbar.text")); // NOI18N

        jCheckBoxToolbar.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxToolbar, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxToolbar.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxStatusbar, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxStatusbar.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxNavpanels, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxNavpanels.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxNativePdfViewer, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxNativePdfViewer.text")); // NOI18N

        // Main parameter layout. The label column on the left includes the filters check box. The
        // control column holds the combo boxes, the code row, the page spinner and index field,
        // the connection field, the option rows and the filter table. The table-link block spans
        // the full width.
        javax.swing.GroupLayout jPanelParamLayout = new javax.swing.GroupLayout(jPanelParam);
        jPanelParam.setLayout(jPanelParamLayout);
        jPanelParamLayout.setHorizontalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelAAParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelZoom)
                    .addComponent(jLabelLocation)
                    .addComponent(labelConnections, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelIndex)
                    .addComponent(jLabelCode)
                    .addComponent(labelScreen)
                    .addComponent(jLabel1)
                    .addComponent(jCheckBoxFilters))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBoxScreen, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jComboBoxOpen, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addComponent(jScrollPaneCode)
                        .addGap(10, 10, 10)
                        .addComponent(jButtonCode, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBoxLocation, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextFieldConnection, javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jSpinnerPage)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextFieldIndex)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonParameters, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonConnections, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPaneFilters, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jCheckBoxToolbar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxScrollbar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxStatusbar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxNavpanels)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jCheckBoxNativePdfViewer))
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jRadioButtonAutomatic)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonPageWidth)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonPageHeight)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonSet)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSpinnerZoom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanelParamLayout.createSequentialGroup()
                                .addComponent(jCheckBoxShowFilters)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxDisableFilters)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxHideFilters)))
                        .addGap(0, 156, Short.MAX_VALUE))))
        );
        // The filter table is fixed at 150 pixels and the table-link block below it takes the
        // remaining vertical space. The filters check box sits in a parallel branch, so it lines
        // up with the top of the table.
        jPanelParamLayout.setVerticalGroup(
            jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamLayout.createSequentialGroup()
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxOpen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLocation)
                    .addComponent(jComboBoxLocation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBoxScreen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelScreen))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCode)
                    .addComponent(jLabelCode, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPaneCode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelIndex)
                    .addComponent(jTextFieldIndex, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerPage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonParameters))
                .addGap(6, 6, 6)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelConnections)
                    .addComponent(jTextFieldConnection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonConnections))
                .addGap(3, 3, 3)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerZoom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelZoom)
                    .addComponent(jRadioButtonAutomatic)
                    .addComponent(jRadioButtonPageWidth)
                    .addComponent(jRadioButtonSet)
                    .addComponent(jRadioButtonPageHeight))
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxShowFilters)
                    .addComponent(jCheckBoxDisableFilters)
                    .addComponent(jCheckBoxHideFilters))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxScrollbar)
                    .addComponent(jCheckBoxToolbar)
                    .addComponent(jCheckBoxStatusbar)
                    .addComponent(jCheckBoxNavpanels)
                    .addComponent(jCheckBoxNativePdfViewer))
                .addGap(2, 2, 2)
                .addGroup(jPanelParamLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jScrollPaneFilters, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelAAParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanelParamLayout.createSequentialGroup()
                        .addComponent(jCheckBoxFilters)
                        .addGap(0, 0, Short.MAX_VALUE)))
            )
        );

        // Gives the single-line controls the same height: both combo boxes, the code scroll pane,
        // the page spinner and the two read-only fields. This keeps the one-row code area level
        // with its neighbours.
        jPanelParamLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jComboBoxOpen, jComboBoxScreen, jScrollPaneCode, jSpinnerPage, jTextFieldConnection, jTextFieldIndex});

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHasLink, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkNewJDialog.jCheckBoxHasLink.text")); // NOI18N
        jCheckBoxHasLink.setFocusPainted(false);
        // A ChangeListener on a check box fires on every model change, including rollover, arming
        // and pressing. It does not fire only when the box is ticked or unticked, so the
        // visibility handler runs many times per click and must be idempotent.
        jCheckBoxHasLink.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                updatePanelVisibility();
            }
        });

        jPanelTable.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // The table and other panels use BorderLayout so that content added later fills them
        // completely. They are empty when created here.
        jPanelTable.setLayout(new java.awt.BorderLayout());

        jPanelOther.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanelOther.setLayout(new java.awt.BorderLayout());

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxTopView, org.openide.util.NbBundle.getMessage(LinkJPanel.class, "LinkJPanel.jCheckBoxTopView.text")); // NOI18N

        // Top-level layout: the link and top-view check boxes on one row, then the parameter,
        // table and other panels stacked with no gaps between them. The parameter panel is held at
        // its preferred height, while the table and other panels share the remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxHasLink)
                        .addGap(26, 26, 26)
                        .addComponent(jCheckBoxTopView)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jPanelOther, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelParam, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxHasLink)
                    .addComponent(jCheckBoxTopView))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParam, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jPanelTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelOther, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }
}
