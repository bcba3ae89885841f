/*
 * A modal Swing dialog for choosing, creating, editing or clearing the script function that a
 * table, alarm, recipe or similar object calls for each row; it works against the view's ".svg.js"
 * script. The constructor builds the layout and saves any script editor already open for the same
 * project and view. It then fills the function combo from the script file and preselects the
 * function passed in. Picking another function saves the pending edits of the previous one, after
 * asking, and loads the new body into an embedded JavaScript editor. A document listener records
 * the edited function in isChangedFunction, while blockFce and blockCombo mute it during
 * programmatic changes. When an open editor was found, text goes into its pane; otherwise it is
 * written straight to the file.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.StringUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.controls.WideComboBox;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.editors.HelpNode;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.editor.svgeditor.gui.FunctionJDialog;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.netbeans.api.actions.Savable;
import org.openide.text.CloneableEditor;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The caller constructs the dialog and shows it, then reads the public fields set, delete,
 * scriptFunction and scriptFunctionParameters once it returns. Cancel leaves set false, Delete
 * sets delete, and Set stores the chosen function.
 */
public class RowCallbackJDialog extends JDialog {

    /**
     * Supplies the help texts chosen by type and the wording of the save confirmation.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    private Project project;
    private String view;
    private String dlgView;
    private int type;

    private final HelpNode helpNode = new HelpNode();
    /**
     * Root of the help tree; it is built before jTreeHelp because the JTree constructor takes it.
     */
    private javax.swing.tree.DefaultMutableTreeNode top = null;
    /**
     * Shows only the body of the selected function, not the whole script file.
     */
    private RSyntaxTextArea textAreaScript = null;
    /**
     * True while the constructor runs; the runnable queued at its end clears it.
     */
    private boolean block = true;
    /**
     * Raised by loadFunctionText around its setText so that DocumentUpdateListener does not record
     * the loaded body as an edit.
     */
    private boolean blockFce = false;
    /**
     * Lets one pending save-and-load run at a time in onFunctionSelected, and lets
     * editFunctionParameters rewrite combo items without triggering a save or load.
     */
    private boolean blockCombo = false;
    /**
     * Full path of the view's script: the project path, a separator, then view + ".svg.js". For
     * example, project path "/p" and view "main" give "/p/main.svg.js". It stays "" when no
     * project is given.
     */
    private String fileJsName = "";
    /**
     * Combo item whose body was edited but not yet written; "" means nothing is pending, and
     * saveChangedFunction resets it before asking.
     */
    private String isChangedFunction = "";
    /**
     * Open script editor for the same file, found in the constructor; when newEditor is non-null,
     * saves and new functions go into its pane instead of the file.
     */
    private TopComponent newEditorTC = null;
    private CloneableEditor newEditor = null;

    /**
     * Set to true only by applyAndClose, so the caller can tell the Set button from Cancel or
     * closing the window.
     */
    public boolean set = false;
    /**
     * Set to true only by the Delete button, which closes the dialog without touching set.
     */
    public boolean delete = false;
    /**
     * On input, the function to preselect; after Set, it holds the selected combo item with its
     * parameter list, or null when the checkbox is off.
     */
    public String scriptFunction = null;
    /**
     * Passed to FunctionJDialog and replaced by its result when that dialog is confirmed.
     */
    public String scriptFunctionParameters = null;

    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonScriptFunctionAdd;
    private javax.swing.JButton jButtonScriptFunctionParameter;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JCheckBox jCheckBoxActive;
    private javax.swing.JComboBox<String> jComboBoxScriptFunction;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JPanel jPanelHelp;
    private javax.swing.JPanel jPanelParamScript;
    private javax.swing.JPanel jPanelResize;
    private javax.swing.JPanel jPanelScriptEditor;
    private javax.swing.JScrollPane jScrollPaneDatalogView;
    private javax.swing.JScrollPane jScrollPaneHelp;
    private javax.swing.JScrollPane jScrollPaneTextHelp;
    private javax.swing.JSplitPane jSplitPaneHelp;
    private javax.swing.JSplitPane jSplitPaneMain;
    private javax.swing.JSplitPane jSplitPaneProperties;
    private javax.swing.JSplitPane jSplitPaneScript;
    private javax.swing.JTable jTableDatalogView;
    private javax.swing.JTextPane jTextPaneHelp;
    private javax.swing.JTree jTreeHelp;

    /**
     * type picks the help text, the default parameter list for new functions and whether the data
     * log table is shown (only for 1); dlgView feeds the row table model. All layout is built
     * before the fields are assigned. The fields must be set before the open-editor scan, the
     * script loading and the preselection that follow.
     */
    public RowCallbackJDialog(java.awt.Frame parent, boolean modal, Project project, String view, String scriptFunction, String scriptFunctionParameters, String dlgView, int type) {
        super(parent, modal);

        // Must run before jTreeHelp is created at the line that passes top to the JTree
        // constructor.
        top = helpNode.createNodes();

        jPanelParamScript = new javax.swing.JPanel();
        jLabel35 = new javax.swing.JLabel();
        jComboBoxScriptFunction = new WideComboBox();
        jButtonScriptFunctionAdd = new CustomButton("Plus16", null);
        jSplitPaneMain = new DividerJSplitPane();
        jSplitPaneScript = new DividerJSplitPane();
        jPanelScriptEditor = new javax.swing.JPanel();
        jSplitPaneProperties = new DividerJSplitPane();
        jScrollPaneHelp = new javax.swing.JScrollPane();
        jTreeHelp = new javax.swing.JTree(top);
        jSplitPaneHelp = new DividerJSplitPane();
        jPanelHelp = new javax.swing.JPanel();
        jScrollPaneTextHelp = new javax.swing.JScrollPane();
        jTextPaneHelp = new javax.swing.JTextPane();
        jScrollPaneDatalogView = new javax.swing.JScrollPane();
        jTableDatalogView = new AlternateJTable();
        // This button is hidden once the fields are assigned, so editFunctionParameters only runs
        // if something makes it visible.
        jButtonScriptFunctionParameter = new CustomButton("set16");
        jCheckBoxActive = new javax.swing.JCheckBox();
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jPanelResize = new javax.swing.JPanel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jButtonDelete = new CustomButton("delete24");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(700, 500));
        setPreferredSize(new java.awt.Dimension(800, 600));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel35, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jLabel35.text")); // NOI18N

        // Placeholder items; when a project is given, the combo is later handed to
        // FindScriptFunctions.setScriptFunction together with the script text.
        jComboBoxScriptFunction.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxScriptFunction.setFocusable(false);
        // An ItemListener fires once for the deselected item and once for the selected one; the
        // blockCombo guard in onFunctionSelected folds both into a single deferred save and load.
        jComboBoxScriptFunction.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onFunctionSelected();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionAdd, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonScriptFunctionAdd.text")); // NOI18N
        jButtonScriptFunctionAdd.setFocusable(false);
        jButtonScriptFunctionAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonScriptFunctionAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addFunction();
            }
        });

        // Pixel divider positions apply only until setDividerLocations replaces them with
        // proportions after layout.
        jSplitPaneMain.setDividerLocation(300);
        jSplitPaneMain.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jSplitPaneScript.setDividerLocation(150);
        jSplitPaneScript.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jPanelScriptEditor.setLayout(new java.awt.BorderLayout());
        jSplitPaneScript.setTopComponent(jPanelScriptEditor);

        jSplitPaneProperties.setDividerLocation(150);

        jScrollPaneHelp.setViewportView(jTreeHelp);

        jSplitPaneProperties.setLeftComponent(jScrollPaneHelp);

        jSplitPaneScript.setRightComponent(jSplitPaneProperties);

        jSplitPaneMain.setLeftComponent(jSplitPaneScript);

        jSplitPaneHelp.setDividerLocation(380);

        jPanelHelp.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jPanelHelp.border.title"))); // NOI18N

        jScrollPaneTextHelp.setFocusable(false);

        jTextPaneHelp.setEditable(false);
        jTextPaneHelp.setContentType("text/html"); // NOI18N
        jTextPaneHelp.setFocusable(false);
        jScrollPaneTextHelp.setViewportView(jTextPaneHelp);

        javax.swing.GroupLayout jPanelHelpLayout = new javax.swing.GroupLayout(jPanelHelp);
        jPanelHelp.setLayout(jPanelHelpLayout);
        jPanelHelpLayout.setHorizontalGroup(
            jPanelHelpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneTextHelp, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
        );
        jPanelHelpLayout.setVerticalGroup(
            jPanelHelpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneTextHelp, javax.swing.GroupLayout.DEFAULT_SIZE, 38, Short.MAX_VALUE)
        );

        jSplitPaneHelp.setLeftComponent(jPanelHelp);

        jScrollPaneDatalogView.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jScrollPaneDatalogView.border.title"))); // NOI18N

        // Placeholder model; RowCallbackTableModel replaces it once the fields are known.
        jTableDatalogView.setModel(new javax.swing.table.DefaultTableModel(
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
        jTableDatalogView.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneDatalogView.setViewportView(jTableDatalogView);

        jSplitPaneHelp.setRightComponent(jScrollPaneDatalogView);

        jSplitPaneMain.setRightComponent(jSplitPaneHelp);

        jButtonScriptFunctionParameter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/set16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionParameter, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonScriptFunctionParameter.text")); // NOI18N
        jButtonScriptFunctionParameter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editFunctionParameters();
            }
        });

        javax.swing.GroupLayout jPanelParamScriptLayout = new javax.swing.GroupLayout(jPanelParamScript);
        jPanelParamScript.setLayout(jPanelParamScriptLayout);
        jPanelParamScriptLayout.setHorizontalGroup(
            jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamScriptLayout.createSequentialGroup()
                .addComponent(jLabel35)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxScriptFunction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonScriptFunctionParameter, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonScriptFunctionAdd))
            .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
        );
        // Gives the add and parameter buttons the same width; the later vertical linkSize makes
        // their heights equal too.
        jPanelParamScriptLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonScriptFunctionAdd, jButtonScriptFunctionParameter});

        jPanelParamScriptLayout.setVerticalGroup(
            jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamScriptLayout.createSequentialGroup()
                .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel35)
                    .addComponent(jComboBoxScriptFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonScriptFunctionAdd)
                    .addComponent(jButtonScriptFunctionParameter))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE))
        );
        jPanelParamScriptLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonScriptFunctionAdd, jButtonScriptFunctionParameter});

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxActive, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jCheckBoxActive.text")); // NOI18N
        // Showing or hiding the function panel also decides whether Set stores a function or null.
        jCheckBoxActive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleParameterPanel();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonCancel.text")); // NOI18N
        // Closing without touching set or delete tells the caller that nothing changed.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyAndClose();
            }
        });

        javax.swing.GroupLayout jPanelResizeLayout = new javax.swing.GroupLayout(jPanelResize);
        jPanelResize.setLayout(jPanelResizeLayout);
        jPanelResizeLayout.setHorizontalGroup(
            jPanelResizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelResizeLayout.setVerticalGroup(
            jPanelResizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 24, Short.MAX_VALUE)
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/delete.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonDelete.toolTipText")); // NOI18N
        // Sets delete before dispose so that the flag is visible to the caller once the modal
        // dialog returns; set stays false.
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delete = true;
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxActive)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelResize, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonSet)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonCancel)))
                        .addContainerGap())))
        );
        // The three action buttons share one width, whatever their localized labels are.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonDelete, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxActive)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelResize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonSet)
                        .addComponent(jButtonDelete))
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addGap(11, 11, 11))
        );
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonDelete, jButtonOnlineHelp, jButtonSet});

        // Packs to the preferred size of 800 by 600; the split panes get their final proportions
        // later in setDividerLocations.
        pack();

        this.project = project;
        this.view = view;
        this.scriptFunction = scriptFunction;
        this.scriptFunctionParameters = scriptFunctionParameters;
        this.dlgView = dlgView;
        this.type = type;
        // Hidden at start, so the parameter dialog cannot be opened from the initial layout.
        jButtonScriptFunctionParameter.setVisible(false);
        Utility.setEditorIcon(this);
        // Without a project, fileJsName stays "", and the project-guarded file work below is
        // skipped.
        if (project != null) {
            fileJsName = project.getPathProj() + File.separator + view + ".svg.js";
        }

        // A null or empty function means the callback is inactive: the checkbox is cleared and
        // jPanelResize takes the place of the function panel.
        if (scriptFunction == null || scriptFunction.isEmpty()) {
            jCheckBoxActive.setSelected(false);
            jPanelParamScript.setVisible(false);
            jPanelResize.setVisible(true);
        } else {
            jCheckBoxActive.setSelected(true);
            jPanelParamScript.setVisible(true);
            jPanelResize.setVisible(false);
        }

        // Scans the opened top components of every window mode for one carrying the "mySCRIPT"
        // client property. Its "file" property must resolve to the same Project instance (compared
        // by identity) and name the file view + ".svg.js". A match is kept as newEditorTC and
        // newEditor and saved through its Savable, so the file read below matches the editor
        // content.
        if (project != null) {
            for (Mode mod : WindowManager.getDefault().getModes()) {
                for (TopComponent topc : WindowManager.getDefault().getOpenedTopComponents(mod)) {
                    if (topc.getClientProperty("mySCRIPT") != null) {
                        try {
                            String sFile = (String) topc.getClientProperty("file");
                            File scrFile = new File(sFile);
                            Project p = data.getProject(scrFile.getParent());
                            if (p != project) {
                                continue;
                            }
                            String name = scrFile.getName();
                            // 7 is the length of ".svg.js". For example, "main.svg.js" has 11
                            // characters, so it yields "main", which is compared with view. The
                            // suffix test ignores case but the compared name does not.
                            if (name.toLowerCase().endsWith(".svg.js") && view.equals(name.substring(0, name.length() - 7))) {
                                newEditorTC = topc;
                                newEditor = (CloneableEditor) topc.getClientProperty("editor");
                                Savable save = topc.getLookup().lookup(Savable.class);
                                if (save != null) {
                                    save.save();
                                }
                            }
                        } catch (Exception e) {
                            // A failure on one component is logged, and the scan goes on with the
                            // next one.
                            data.printStackTrace(e);
                        }
                    }
                }
            }
        }

        // The 1 by 1 size is only a minimum; the BorderLayout of jPanelScriptEditor stretches the
        // scroll pane.
        textAreaScript = new RSyntaxTextArea(1, 1);
        textAreaScript.setSyntaxEditingStyle(RSyntaxTextArea.SYNTAX_STYLE_JAVASCRIPT);
        textAreaScript.setCodeFoldingEnabled(true);
        textAreaScript.setAntiAliasingEnabled(true);
        textAreaScript.setEditable(true);
        RTextScrollPane scrollPane = new RTextScrollPane(textAreaScript);
        scrollPane.setFoldIndicatorEnabled(true);
        jPanelScriptEditor.add(scrollPane);
        // The bundled dark theme is applied when the look and feel is not light. If loading fails,
        // the error is logged and the default colours stay.
        if (!new Utility().isLaFLight()) {
            try {
                Theme theme = Theme.load(getClass().getResourceAsStream(
                        "/org/fife/ui/rsyntaxtextarea/themes/dark.xml"));
                theme.apply(textAreaScript);
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }

        // The variables panel reads the ".svg.mem" file next to the script. For example,
        // "/p/main.svg.js" becomes "/p/main.svg.mem". Without a project the path is "".
        VariablesEditorJSPanel var = new VariablesEditorJSPanel(fileJsName.replace(".svg.js", ".svg.mem"));
        jSplitPaneProperties.setRightComponent(var);

        // load available functions
        if (project != null) {
            // Fills the combo from the script text. If any of the init, periodic or destroy
            // functions is missing, the text from checkInitPeriodicDestroy is written back to the
            // file and the combo is filled again from it. "destroy" is then removed, so it is
            // never offered as a row callback.
            String ciTxt = new Utility().getFileText(fileJsName);
            FindScriptFunctions fsf = new FindScriptFunctions();
            fsf.setScriptFunction(jComboBoxScriptFunction, ciTxt, true);
            if (!fsf.isFunctionInit || !fsf.isFunctionPeriodic || !fsf.isFunctionDestroy) {
                String initPeriodicDestroy = fsf.checkInitPeriodicDestroy(ciTxt);
                new Utility().setFileText(fileJsName, initPeriodicDestroy);
                fsf.setScriptFunction(jComboBoxScriptFunction, initPeriodicDestroy, true);
            }
            jComboBoxScriptFunction.removeItem("destroy");
        }
        // A bare name without a parameter list is matched first exactly, then against the first
        // item starting with name + "(". For example, "onRow" selects "onRow(data)" when no plain
        // "onRow" item exists. When the selection changes, the item listener queues the load of
        // that function's body.
        if (scriptFunction != null && !scriptFunction.isBlank()) {
            String sf = scriptFunction;
            if (!scriptFunction.contains("(") || !scriptFunction.endsWith(")")) {
                boolean found = false;
                for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
                    if (jComboBoxScriptFunction.getItemAt(i).equals(sf)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
                        if (jComboBoxScriptFunction.getItemAt(i).startsWith(sf + "(")) {
                            sf = jComboBoxScriptFunction.getItemAt(i);
                            break;
                        }
                    }
                }
            }
            jComboBoxScriptFunction.setSelectedItem(sf);
        }

        // Rows come from the project and dlgView; column 0 feeds the index and column 1 the
        // comment of the lines that the button column inserts.
        RowCallbackTableModel dlm = new RowCallbackTableModel(project, dlgView);
        jTableDatalogView.setModel(dlm);
        jTableDatalogView.setGridColor(ProjectDataConstants.tableGridColor);
        jTableDatalogView.repaint();

        // Column 0 is fixed at 40 px and column 2 at 80 px; the remaining width goes to the other
        // columns.
        TableColumn tableColumn = jTableDatalogView.getColumnModel().getColumn(0);
        tableColumn.setMinWidth(40);
        tableColumn.setMaxWidth(40);

        tableColumn = jTableDatalogView.getColumnModel().getColumn(2);
        tableColumn.setMinWidth(80);
        tableColumn.setMaxWidth(80);
        // Column 2 is drawn as a button, and editing it runs ButtonCellEditor, which inserts a
        // variable line at the caret.
        tableColumn.setCellRenderer(new TableButtonRenderer());
        tableColumn.setCellEditor(new ButtonCellEditor(new javax.swing.JCheckBox()));

        // With a weight of 0.5, each split pane shares extra space equally between its two sides
        // when the dialog is resized.
        jSplitPaneMain.setResizeWeight(0.5);
        jSplitPaneScript.setResizeWeight(0.5);
        jSplitPaneProperties.setResizeWeight(0.5);
        jSplitPaneHelp.setResizeWeight(0.5);
        setDividerLocations();

        // Picks the help text by type: 0 alarms, 1 data log view, 2 recipe, 3 advanced trend, 4
        // user actions, 5 SQL table. Any other value shows "???".
        switch (type) {
            case 1:
                jTextPaneHelp.setText(bundle.getString("RowCallbackHelpDlgView"));
                break;
            case 5:
                jTextPaneHelp.setText(bundle.getString("RowCallbackHelpSQLTable"));
                break;
            case 0:
                jTextPaneHelp.setText(bundle.getString("RowCallbackHelpAlarms"));
                break;
            case 2:
                jTextPaneHelp.setText(bundle.getString("RowCallbackHelpRecipe"));
                break;
            case 3:
                jTextPaneHelp.setText(bundle.getString("RowCallbackHelpTrendAdv"));
                break;
            case 4:
                jTextPaneHelp.setText(bundle.getString("RowCallbackHelpUserActions"));
                break;
            default:
                jTextPaneHelp.setText("???");
        }

        // The row table only applies to the data log view, so for other types the help panel is
        // left alone in its split pane.
        if (type != 1) {
            jSplitPaneHelp.remove(jScrollPaneDatalogView);
        }

        // Queued after any load that the preselection triggered, so the document listener is
        // attached only after the initial body is in place and loading it does not count as an
        // edit.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jScrollPaneTextHelp.getVerticalScrollBar().setValue(0);
                if (textAreaScript != null) {
                    textAreaScript.getDocument().addDocumentListener(new DocumentUpdateListener());
                    textAreaScript.requestFocus();
                    try {
                        // modelToView2D returns a Rectangle2D that is cast to Rectangle; any
                        // failure to scroll to the caret is ignored.
                        Rectangle pos = (Rectangle) textAreaScript.modelToView2D(textAreaScript.getCaretPosition());
                        textAreaScript.scrollRectToVisible(pos);
                    } catch (Exception ex) {
                    }
                }
                block = false;
            }
        });

        // Connects the help tree to the script editor; textAreaScript must already exist here.
        helpNode.createListeners(jTreeHelp, textAreaScript);
    }

    /**
     * Reads the selected function's body from the script file and shows it in the editor. The
     * greedy pattern strips everything from the first "(" to the last ")", so "onRow(data,row)"
     * becomes "onRow". With a null selection the call fails inside the try, and the editor keeps
     * its text.
     */
    private void loadFunctionText() {
        try {
            if (project != null && textAreaScript != null) {
                String selSf = (String) jComboBoxScriptFunction.getSelectedItem();
                if (selSf.contains("(") && selSf.contains(")")) {
                    selSf = selSf.replaceAll("\\(.*\\)", "");
                }
                FindScriptFunctions fsf = new FindScriptFunctions();
                String ciTxt = fsf.getFunctionTextFile(fileJsName, selSf);
                // The flag is raised only around setText, so the listener does not put the
                // just-loaded function into isChangedFunction.
                blockFce = true;
                textAreaScript.setText(ciTxt);
                textAreaScript.setEditable(true);
                blockFce = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks whether to save the body of the pending function, then writes the text area content
     * into it. It works on the open editor's pane when one was found and on the file otherwise.
     * isChangedFunction is cleared before the question, so answering No drops the pending edit
     * instead of asking again.
     */
    private void saveChangedFunction() {
        if (project != null && !isChangedFunction.isBlank()) {
            String selSf = isChangedFunction;
            if (selSf.contains("(") && selSf.contains(")")) {
                selSf = selSf.replaceAll("\\(.*\\)", "");
            }
            isChangedFunction = "";
            int answer = new OptionPaneDialogs().ConfirmDialog(this,
                    String.format(bundle.getString("SAVE-SCRIPT-TEXT"), selSf),
                    bundle.getString("SAVE-SCRIPT"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
            if (answer == JOptionPane.YES_OPTION) {
                if (newEditor != null) {
                    try {
                        JEditorPane ed = newEditor.getEditorPane();
                        int caretPos = ed.getCaretPosition();
                        String all = ed.getText();
                        FindScriptFunctions fsf = new FindScriptFunctions();
                        // Measures the function's span before and after the replacement so the
                        // caret can be moved by the size change. For example, a function at
                        // 100–150 rewritten to 100–170 moves a caret at 200 to 220; a caret before
                        // the end of the function stays where it was.
                        fsf.getFunctionText(all, selSf);
                        int fceFrom = fsf.getPosTextFceFrom();
                        int fceTo = fsf.getPosTextFceTo();
                        all = fsf.setFunctionText(all, selSf, textAreaScript.getText());
                        fsf.getFunctionText(all, selSf);
                        int fceFrom2 = fsf.getPosTextFceFrom();
                        int fceTo2 = fsf.getPosTextFceTo();
                        if (caretPos > fceTo) {
                            caretPos += fceTo2 - fceFrom2 - (fceTo - fceFrom);
                        }
                        ed.setText(all);
                        ed.setCaretPosition(caretPos);
                    } catch (Exception ex) {
                    }
                } else {
                    FindScriptFunctions fsf = new FindScriptFunctions();
                    // Without an open editor, the new body goes straight into the script file.
                    fsf.setFunction(fileJsName, selSf, textAreaScript.getText());
                }
            }
        }
    }

    /**
     * Proportional divider locations need the split panes to have a real size, so they are applied
     * later on the event thread rather than at once.
     */
    private void setDividerLocations() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jSplitPaneMain.setDividerLocation(0.7);
                jSplitPaneScript.setDividerLocation(0.7);
                jSplitPaneProperties.setDividerLocation(0.3);
                jSplitPaneHelp.setDividerLocation(0.6);
            }
        });
    }

    /**
     * Any insertion, removal or attribute change records the currently selected combo item as the
     * function with unsaved edits, except while blockFce is raised.
     */
    private final class DocumentUpdateListener implements DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent e) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            if (!blockFce) {
                isChangedFunction = (String) jComboBoxScriptFunction.getSelectedItem();
            }
        }
    }

    // Button column renderer
    private class TableButtonRenderer extends JButton implements TableCellRenderer {

        /**
         * Opaque so that the colours set per cell are painted instead of the table background.
         */
        public TableButtonRenderer() {
            setOpaque(true);
        }

        /**
         * Uses the button colours from UIManager, switching to the selection pair for the selected
         * row; a null value shows as empty text.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                setForeground(UIManager.getColor("Button.selectionForeground"));
                setBackground(UIManager.getColor("Button.selectionBackground"));
            } else {
                setForeground(UIManager.getColor("Button.foreground"));
                setBackground(UIManager.getColor("Button.background"));
            }
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }

    /**
     * The JCheckBox is only there to satisfy the DefaultCellEditor constructor; the component
     * actually returned for editing is the button.
     */
    private class ButtonCellEditor extends DefaultCellEditor {

        private final JButton button;
        private String label;
        private boolean clicked;
        private int row;
        private JTable table;

        public ButtonCellEditor(JCheckBox checkBox) {
            super(checkBox);
            button = new JButton();
            button.setOpaque(true);
            // Clicking ends editing; the table then calls getCellEditorValue, which is where the
            // text is inserted.
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fireEditingStopped();
                }
            });
        }

        /**
         * Stores the table and row for getCellEditorValue and marks the edit as started by a
         * click.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            this.table = table;
            this.row = row;
            button.setForeground(UIManager.getColor("Button.foreground"));
            button.setBackground(UIManager.getColor("Button.background"));
            label = (value == null) ? "" : value.toString();
            button.setText(label);
            clicked = true;
            return button;
        }

        /**
         * Only a click inserts text. For example, row values "3" and "Temp" give "  var val3 =
         * arguments[0][3]; // Temp" plus a newline at the caret. The label is returned, so the
         * cell keeps its text, and failures are ignored.
         */
        @Override
        public Object getCellEditorValue() {
            if (clicked) {
                try {
                    String val = (String) table.getValueAt(row, 0);
                    String txt = "  var val" + val + " = arguments[0][" + val + "]; // " + (String) table.getValueAt(row, 1) + "\n";
                    textAreaScript.insert(txt, textAreaScript.getCaretPosition());
                } catch (Exception e) {
                }
            }
            clicked = false;
            return label;
        }

        /**
         * Clears clicked before the base class fires editing stopped, so an edit ended by the
         * table, not by the button, inserts nothing.
         */
        @Override
        public boolean stopCellEditing() {
            clicked = false;
            return super.stopCellEditing();
        }
    }

    /**
     * Defers the work until the combo has finished changing its selection. isChangedFunction still
     * names the previously edited function, so it is saved first and then the new selection is
     * loaded. blockCombo drops the further item events that arrive in between.
     */
    private void onFunctionSelected() {
        if (!blockCombo) {
            blockCombo = true;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        saveChangedFunction();
                        loadFunctionText();
                    } catch (Exception e) {
                    }
                    blockCombo = false;
                }
            });
        }
    }

    /**
     * Asks for a name and removes spaces, so "my func" becomes "myfunc". Unless the input already
     * has non-blank parameters, the default list for the type is appended: type 1 gives
     * "myfunc(data,row,column)", every other listed type gives "(data)". An entry equal to an
     * existing combo item is refused with a message. Otherwise pending edits are saved, the
     * function is added to the open editor or the file, and it is selected.
     */
    private void addFunction() {
        org.renvimex.datamodule.buttons.OptionPaneDialogs optionPane = new org.renvimex.datamodule.buttons.OptionPaneDialogs();
        String input = (String) optionPane.InputDialog(this,
                java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ADD-NEW-FUNCTION-TEXT"),
                java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ADD-NEW-FUNCTION"),
                JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoDialog", false),
                null,
                null);
        if (input != null && !input.isBlank()) {
            String funcName = input.trim().replace(" ", "");
            boolean hasPars = false;
            if (funcName.contains("(") && funcName.endsWith(")")) {
                String params = StringUtils.substringBetween(funcName, "(", ")");
                if (params != null && !params.isBlank()) {
                    hasPars = true;
                }
            }
            if (!hasPars) {
                switch (type) {
                    case 0: // Alarms
                        funcName += "(data)";
                        break;
                    case 1: // Data log view
                        funcName += "(data,row,column)";
                        break;
                    case 2: // Recipe
                        funcName += "(data)";
                        break;
                    case 3: // Trend Advanced
                        funcName += "(data)";
                        break;
                    case 4: // User action
                        funcName += "(data)";
                        break;
                    case 5: // SQL table
                        funcName += "(data)";
                        break;
                    default:
                        break;
                }
            }
            boolean isDbl = false;
            for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
                if (funcName.equals(jComboBoxScriptFunction.getItemAt(i))) {
                    isDbl = true;
                    new OptionPaneDialogs().MessageDialog(
                            this,
                            String.format(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("FUNCTION-EXIST"), funcName),
                            java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle").getString("ADD-NEW-FUNCTION"),
                            JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("bad100", false));
                    break;
                }
            }
            if (!isDbl) {
                saveChangedFunction();
                if (newEditor != null) {
                    try {
                        JEditorPane ed = newEditor.getEditorPane();
                        int caretPos = ed.getCaretPosition();
                        String all = ed.getText();
                        FindScriptFunctions fsf = new FindScriptFunctions();
                        fsf.getFunctionText(all, funcName);
                        // The caret is restored after setText, so the user's position in the open
                        // editor is kept.
                        ed.setCaretPosition(ed.getText().length());
                        all = fsf.setFunctionText(all, funcName, null);
                        fsf.getFunctionText(all, funcName);
                        ed.setText(all);
                        ed.setCaretPosition(caretPos);
                    } catch (Exception e) {
                    }
                } else {
                    FindScriptFunctions fsf = new FindScriptFunctions();
                    fsf.setFunction(fileJsName, funcName, null);
                }

                // Selecting the new item queues the usual save-and-load through
                // onFunctionSelected.
                jComboBoxScriptFunction.addItem(funcName);
                jComboBoxScriptFunction.setSelectedItem(funcName);

                // Builds one variable line per table row, in the same format as the button column;
                // any failure leaves the lines built so far.
                String txt = "";
                try {
                    for (int i = 0; i < jTableDatalogView.getRowCount(); i++) {
                        String val = (String) jTableDatalogView.getValueAt(i, 0);
                        txt += "  var val" + val + " = arguments[0][" + val + "]; // " + (String) jTableDatalogView.getValueAt(i, 1) + "\n";
                    }
                } catch (Exception ex) {
                }
                final String txtf = txt;
                // Queued after the load that the selection triggered, so this template replaces
                // the loaded body. blockFce is not raised, so the listener records the new
                // function as edited and the next switch or Set offers to save it.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        textAreaScript.setText(txtf);
                        textAreaScript.setEditable(true);
                    }
                });
            }
        }
    }

    /**
     * jPanelResize stands in for the hidden function panel; dividers are set again on showing
     * because the panel may never have had a size.
     */
    private void toggleParameterPanel() {
        jPanelParamScript.setVisible(jCheckBoxActive.isSelected());
        jPanelResize.setVisible(!jCheckBoxActive.isSelected());
        if (jCheckBoxActive.isSelected()) {
            setDividerLocations();
        }
    }

    /**
     * Pending edits are saved (with a prompt) before the result is read. The stored value includes
     * the parameter list, for example "onRow(data)", and is null when the callback is switched
     * off.
     */
    private void applyAndClose() {
        saveChangedFunction();
        scriptFunction = jCheckBoxActive.isSelected() ? (String) jComboBoxScriptFunction.getSelectedItem() : null;
        set = true;
        dispose();
    }

    private static void showOnlineHelp() {
        openHelp.openHelp("47");
    }

    /**
     * Takes the connection from the project's obrazovky entry for this view, with "script" when it
     * is missing or blank, and opens FunctionJDialog for the selected function. When confirmed and
     * the signature changed, a new signature with the same base name replaces the item in place; a
     * different name is appended and selected. blockCombo stays raised meanwhile, so no save or
     * load runs. The parameters are stored whenever the dialog is confirmed.
     */
    private void editFunctionParameters() {
        String func = (String) jComboBoxScriptFunction.getSelectedItem();
        String connection = "";
        if (project != null) {
            int obrs = project.getData().obrazovkyIndex(view);
            if (obrs >= 0) {
                ProjectData.obrazovka obr = project.getData().obrazovky.get(obrs);
                if (obr != null) {
                    connection = obr.connection;
                }
            }
        }
        if (connection == null || connection.isBlank()) {
            connection = "script";
        }

        FunctionJDialog dlg = new FunctionJDialog(WindowManager.getDefault().getMainWindow(), true,
                project, func, false, scriptFunctionParameters, connection);
        // The dialog is centred on "ProjectTopComponent" when that component is found; otherwise
        // it keeps its default position.
        TopComponent mainwindow = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (mainwindow != null) {
            dlg.setLocationRelativeTo(mainwindow.getRootPane());
        }
        dlg.setVisible(true);
        if (dlg.set) {
            String newSf = dlg.changeParameters();
            String oldSf = (String) jComboBoxScriptFunction.getSelectedItem();
            if (!newSf.equals(oldSf)) {
                // Holding the stripped name marks it as having unsaved edits, so the next
                // saveChangedFunction asks to save the current text under it.
                isChangedFunction = newSf;
                if (isChangedFunction.contains("(") && isChangedFunction.contains(")")) {
                    isChangedFunction = isChangedFunction.replaceAll("\\(.*\\)", "");
                }
                String oldSf2 = oldSf;
                if (oldSf.contains("(") && oldSf2.contains(")")) {
                    oldSf2 = oldSf2.replaceAll("\\(.*\\)", "");
                }
                blockCombo = true;
                if(isChangedFunction.equals(oldSf2)) {
                    int order = jComboBoxScriptFunction.getSelectedIndex();
                    jComboBoxScriptFunction.removeItemAt(order);
                    jComboBoxScriptFunction.insertItemAt(newSf, order);
                    jComboBoxScriptFunction.setSelectedIndex(order);
                }else{
                    jComboBoxScriptFunction.addItem(newSf);
                    jComboBoxScriptFunction.setSelectedIndex(jComboBoxScriptFunction.getItemCount() - 1);
                }
                blockCombo = false;
            }
            scriptFunctionParameters = dlg.getParameters();
        }
    }
}
