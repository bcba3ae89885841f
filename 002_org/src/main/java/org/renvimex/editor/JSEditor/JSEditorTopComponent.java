/*
 * Edits one JavaScript file of a project in a NetBeans window, using a syntax-highlighting text
 * area with a toolbar for syntax settings, save, undo/redo, a function jump list, find and
 * replace. Below the editor, a split pane shows a help tree and, for scripts ending in ".svg.js",
 * a variables table panel loaded from the matching ".svg.mem" file. A document listener shares the
 * modified flag with saveFile, discardChanges and componentClosed. While the text is unsaved, a
 * ScriptSavable sits in the window's lookup so the platform's save actions can reach it; saving,
 * discarding or declining to save on close removes it again. Methods that read the file or the
 * project need the two-argument constructor, since the no-argument one leaves both null.
 */
package org.renvimex.editor.JSEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.lang3.StringUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.controls.WideComboBox;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.editors.HelpNode;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.syntax.dialogs.SyntaxSettingJDialog;
import org.netbeans.spi.actions.AbstractSavable;
import org.openide.awt.Mnemonics;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Window that is never persisted across sessions; it exposes its own ExplorerManager and a lookup
 * that combines the explorer actions with the instance content.
 */
@TopComponent.Description(preferredID = "JSEditorTopComponent",
iconBase = "org/renvimex/editor/svgeditor/gui/script.png",
persistenceType = TopComponent.PERSISTENCE_NEVER)
final public class JSEditorTopComponent extends TopComponent implements ExplorerManager.Provider {

    //moja utilita pre manipulaciu
    private final Utility datamoduleUtility = new Utility();
    /**
     * Returned by getExplorerManager and combined into the window lookup together with the action
     * map.
     */
    private final ExplorerManager mgr = new ExplorerManager();
    private RenvimexJS renvimexJS;//RenvimexAPI pre node
    /**
     * Created only by the two-argument constructor, so it stays null after the no-argument one;
     * componentActivated checks for that.
     */
    RSyntaxTextArea textArea = null;
    private Project project = null;
    private File file = null;
    /**
     * Set by every document change and cleared by readFile, a successful saveFile and
     * discardChanges; drives the bold title and the Save button.
     */
    private boolean isChanged = false;
    /**
     * Root of the help tree; it must be built before initComponents, because the JTree is
     * constructed from it there.
     */
    private DefaultMutableTreeNode top = null;
    private static final Icon scriptIcon = ImageUtilities.loadImageIcon(
            "org/renvimex/editor/svgeditor/gui/script.png", true);
    /**
     * Backing content of the window lookup; it holds the ScriptSavable while there are unsaved
     * edits.
     */
    private final InstanceContent ic = new InstanceContent();
    /**
     * The currently registered Savable, or null when nothing is pending.
     */
    private ScriptSavable mySavable = null;
    /**
     * The variables panel placed on the right of the lower split pane, set only when the memory
     * file name ends with ".svg.mem".
     */
    private Container contentRigth = null;
    /**
     * Line index of each function entry, in the same order as the items of the function combo box,
     * so a selected index maps straight to a line.
     */
    private List<Integer> functionLine;
    /**
     * True once componentOpened has found a ".svg.mem" companion; it enables the
     * init/periodic/destroy check in updateFunctionList.
     */
    private boolean isViewJS = false;
    private final HelpNode helpNode = new HelpNode();

    /**
     * Builds only the UI and the window name; the text area, project and file stay null.
     */
    public JSEditorTopComponent() {
        initComponents();
        renvimexJS = new RenvimexJS();
        setName(NbBundle.getMessage(JSEditorTopComponent.class, "CTL_JSEditorTopComponent"));
        setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "HINT_JSEditorTopComponent"));
    }

    /**
     * The order of steps matters: the help tree root comes first, then the components, then the
     * text area is filled, and only afterwards is the change listener attached.
     */
    public JSEditorTopComponent(Project project_, File file_) {
        this.project = project_;
        this.file = file_;

        // Must come before initComponents, which builds the JTree from this root.
        top = helpNode.createNodes();

        initComponents();
        setName(NbBundle.getMessage(JSEditorTopComponent.class, "CTL_JSEditorTopComponent"));
        setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "HINT_JSEditorTopComponent"));

        //nastavim PropertyChangeListener na vyvolanie prekreslenia tabulky
        this.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {//tu sa load table
                if (evt.getPropertyName().equals("renvimexRedrawTable")) {
                    setTable();
                }
            }
        });

        // 10 rows by 1 column is only a preferred size; the scroll pane inside the BorderLayout
        // panel decides the real size.
        textArea = new RSyntaxTextArea(10, 1);
        textArea.setSyntaxEditingStyle(RSyntaxTextArea.SYNTAX_STYLE_JAVASCRIPT);
        textArea.setCodeFoldingEnabled(true);
        textArea.setAntiAliasingEnabled(true);
        textArea.setEditable(true);
        // Loads the file before any document listener exists, so the initial text is not counted
        // as an edit; readFile also calls updateTitle, which needs the Save button from
        // initComponents.
        readFile();

        RTextScrollPane sp = new RTextScrollPane(textArea);
        sp.setFoldIndicatorEnabled(true);
        jPanelEditor.add(sp);

        // Wires the help tree to the text area.
        helpNode.createListeners(strom, textArea);

        updateTitle();
        updateUndoRedo();

        // getLookup therefore contains the explorer actions plus whatever is added to ic, which is
        // how updateSavable finds an existing ScriptSavable.
        associateLookup(new ProxyLookup(
                new Lookup[]{
                    ExplorerUtils.createLookup(mgr, getActionMap()), new AbstractLookup(ic)}));


        // Deferred until the constructor has returned, so the listener only sees edits made after
        // the window is built.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                textArea.getDocument().addDocumentListener(new DocumentChangeListener());

                // A proportional divider location only takes effect once the split pane has a real
                // size, so it is set 10 ms later in a one-shot timer, after layout; this replaces
                // the fixed 210 set in initComponents.
                Timer t = new Timer(10, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        jSplitPaneEditor.setDividerLocation(0.7);
                    }
                });
                t.setRepeats(false);
                t.start();
            }
        });
    }

    public Project getProject() {
        return project;
    }

    public File getFile() {
        return file;
    }

    /**
     * Replaces the text area contents with the file as read by FindScriptFunctions, then clears
     * the modified flag and refreshes the title.
     */
    public void readFile() {
        FindScriptFunctions f = new FindScriptFunctions();
        f.readScriptFile(textArea, file);
        isChanged = false;
        updateTitle();
    }

    /**
     * Forwards the selection only when the right side is exactly a VariablesEditorJSPanel (exact
     * class match), so it does nothing while the placeholder panel is shown.
     */
    public void selectRowTag(String nameTag, String str) {
        //nastavim novu tabulku
        Component comp = jSplitPaneVariables.getRightComponent();
        if (comp.getClass().equals(VariablesEditorJSPanel.class)) {
            ((VariablesEditorJSPanel) comp).selectRowTag(nameTag, str);
        }
    }

    /**
     * Builds the tab name from the project name, the directory relative to the project path, and
     * the file name. For example, project "P" at "/p" with file "/p/scripts/a.js" gives dir
     * "/p/scripts" and s "/scripts", so the result is "P/scripts - a.js". A file directly in "/p"
     * gives "P - a.js", and one in the sample directory gives "P/scriptSamples - a.js". The file's
     * directory is expected to start with the project path; a shorter directory makes substring
     * throw.
     */
    private void updateTitle() {
        String dir = file.getParent();
        String t = project.getPathProj();
        String title = project.getName();
        if (dir.equals(data.getSampleDir())) {
            title += File.separator + "scriptSamples";
        } else if (!dir.equals(t)) {
            String s = dir.substring(t.length());
            // Adds exactly one separator between the project name and the relative path when
            // neither side already has one.
            if (!title.endsWith(File.separator) && !s.startsWith(File.separator)) {
                title += File.separator;
            }
            title += dir.substring(t.length());
        }

        title += " - " + file.getName();
        if (isChanged) {
            // HTML markup makes the tab name bold while edits are unsaved.
            title = "<html><b>" + title + "</b></html>";
        }
        setName(title);
        // Save is only clickable while there is something to save.
        jButtonSave.setEnabled(isChanged);
    }

    /**
     * Does nothing when nothing has changed; otherwise it overwrites the whole file with the text
     * as UTF-8.
     */
    public void saveFile() {
        if (!isChanged) {
            return;
        }

        BufferedWriter osw = null;
        try {
            osw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file.getAbsolutePath()), "UTF-8"));
            osw.write(textArea.getText());
            osw.flush();
        } catch (IOException e) {
            // On a write failure the method returns early, so the modified flag and the Savable
            // stay in place and the edits remain pending.
            data.printStackTrace(e);
            return;
        } finally {
            try {
                if (osw != null) {
                    osw.close();
                }
            } catch (Exception e) {
            }
        }

        // Reached only after a successful write: it clears the flag, unbolds the title, and takes
        // the Savable out of both the lookup and the platform registry.
        isChanged = false;
        updateTitle();
        if (mySavable != null) {
            ic.remove(mySavable);
            mySavable.release();
            mySavable = null;
        }
    }

    /**
     * Drops the undo history, the modified flag and the Savable, but leaves the current text in
     * the area as it is.
     */
    public void discardChanges() {
        textArea.discardAllEdits();
        isChanged = false;
        if (mySavable != null) {
            ic.remove(mySavable);
            mySavable.release();
            mySavable = null;
        }
    }

    //obnovenie tabulky stavov
    public void setTable() {
        // Rebuilds the variables table for ".svg.js" scripts: it loads the data, picks the default
        // connection, then generates the state tables from that default. Any exception, including
        // a failed cast while the right side still holds the placeholder panel, is swallowed and
        // the redraw is skipped.
        try {
            String filename = file.getName().toLowerCase();
            if (filename.endsWith(".svg.js")) {
                //nastavim novu tabulku
                Component comp = jSplitPaneVariables.getRightComponent();
                ((VariablesEditorJSPanel) comp).loadData();
                //nastavim implicitne connection
                String defVal = ((VariablesEditorJSPanel) comp).setDefConnection();
                //vygenerujem tabulku stavov
                ((VariablesEditorJSPanel) comp).setTables(defVal);
            }
        } catch (Exception e) {
        }
    }

    //Do RenviMex: vyhladavanie
    private boolean find(boolean forward) {
        // Literal, case-insensitive substring search starting from the caret; SearchEngine selects
        // the match, and the return value says whether one was found.
        SearchContext context = new SearchContext();
        context.setSearchFor(jTextFieldFind.getText());
        context.setMatchCase(false);
        context.setRegularExpression(false);
        context.setSearchForward(forward);
        context.setWholeWord(false);
        return SearchEngine.find(textArea, context).wasFound();
    }

    //Do RenviMex: aktualizacia buttons pre Undo a Redo
    private void updateUndoRedo() {
        // Keeps the toolbar buttons in step with the text area's undo history; called after every
        // document change.
        jButtonUndo.setEnabled(textArea.canUndo());
        jButtonRedo.setEnabled(textArea.canRedo());
    }

    //Do RenviMex: naplnenie comboBox function
    private void updateFunctionList() {
        // Refills the combo box with the script's functions and records the line of each entry.
        FindScriptFunctions f = new FindScriptFunctions();
        functionLine = f.setScriptFunction(jComboBoxFunction, textArea.getText());

        // For ".svg.js" scripts, if any of the init, periodic or destroy functions is missing, the
        // text is rewritten with them added and rescanned. It is then marked modified and a
        // Savable is added if none exists. Because this also runs each time the popup opens, a
        // removed handler is put back on the next popup.
        if (isViewJS) {
            if (!f.isFunctionInit || !f.isFunctionPeriodic || !f.isFunctionDestroy) {
                textArea.setText(f.checkInitPeriodicDestroy(textArea.getText()));
                textArea.setEditable(true);
                functionLine = f.setScriptFunction(jComboBoxFunction, textArea.getText());

                isChanged = true;
                updateTitle();
                //ak neexistuje handler
                if (getLookup().lookup(ScriptSavable.class) == null) {
                    mySavable = new ScriptSavable();
                    ic.add(mySavable);
                }
                updateUndoRedo();
            }
        }
    }

    /**
     * Builds and lays out all child components; it must run after top is set and before anything
     * that touches the buttons or split panes.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initComponents() {

        jSeparator6 = new JSeparator();
        jSplitPaneEditor = new JSplitPane();
        jSplitPaneVariables = new JSplitPane();
        jScrollPaneStrom = new JScrollPane();
        strom = new JTree(top);
        jPanelRight = new JPanel();
        jPanelMain = new JPanel();
        jPanelEditor = new JPanel();
        jToolBarEditor = new JToolBar();
        jButtonSyntaxSetting = new JButton();
        jSeparatorSyntax = new JToolBar.Separator();
        jButtonSave = new JButton();
        jSeparator5 = new JToolBar.Separator();
        jButtonUndo = new JButton();
        jButtonRedo = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jLabelFunction = new JLabel();
        jPanel1 = new JPanel();
        jTextFieldFind = new JTextField();
        // The combo box is kept at 100 px in the toolbar layout; the mouse-enter handler below
        // shows the full selected name as a tooltip.
        jComboBoxFunction = new WideComboBox();;
        jSeparator7 = new JSeparator();
        jButtonNext = new JButton();
        jButtonPrevious = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonReplace = new JButton();

        // Initial value only; the constructor's timer later moves the divider to 70 % of the
        // height.
        jSplitPaneEditor.setDividerLocation(210);
        jSplitPaneEditor.setOrientation(JSplitPane.VERTICAL_SPLIT);

        jSplitPaneVariables.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jSplitPaneVariables.border.title_1")));
        jSplitPaneVariables.setDividerLocation(300);

        //strom
        jScrollPaneStrom.setViewportView(strom);
        jSplitPaneVariables.setLeftComponent(jScrollPaneStrom);

        GroupLayout jPanelRightLayout = new GroupLayout(jPanelRight);
        jPanelRight.setLayout(jPanelRightLayout);
        jPanelRightLayout.setHorizontalGroup(
                jPanelRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 399, Short.MAX_VALUE)
                );
        jPanelRightLayout.setVerticalGroup(
                jPanelRightLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 73, Short.MAX_VALUE)
                );

        // Placeholder that componentOpened replaces with the variables panel for ".svg.js"
        // scripts.
        jSplitPaneVariables.setRightComponent(jPanelRight);
        jSplitPaneEditor.setBottomComponent(jSplitPaneVariables);

        jPanelEditor.setLayout(new BorderLayout());

        jToolBarEditor.setRollover(true);

        jButtonSyntaxSetting.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Options.png")));
        Mnemonics.setLocalizedText(jButtonSyntaxSetting, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonSyntaxSetting.text")); // NOI18N
        jButtonSyntaxSetting.setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonSyntaxSetting.toolTipText")); // NOI18N
        jButtonSyntaxSetting.setFocusable(false);
        jButtonSyntaxSetting.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonSyntaxSetting.setMaximumSize(new Dimension(25, 23));
        jButtonSyntaxSetting.setMinimumSize(new Dimension(25, 23));
        jButtonSyntaxSetting.setPreferredSize(new Dimension(25, 23));
        jButtonSyntaxSetting.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSyntaxSetting.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Modal dialog for the project's syntax settings; it is centred on the project
                // window when that window is open, otherwise it keeps its default position.
                SyntaxSettingJDialog dialog_stat = new SyntaxSettingJDialog(
                        WindowManager.getDefault().getMainWindow(), true, project);

                //vycentrujem dialog podla okna ProjectTopComponent
                TopComponent projectComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (projectComponent != null) {
                    dialog_stat.setLocationRelativeTo(projectComponent.getRootPane());
                }
                dialog_stat.setVisible(true);
            }
        });
        jToolBarEditor.add(jButtonSyntaxSetting);
        jToolBarEditor.add(jSeparatorSyntax);

        jButtonSave.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/Save24.png")));
        Mnemonics.setLocalizedText(jButtonSave, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonSave.text_1")); // NOI18N
        jButtonSave.setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonSave.toolTipText_2")); // NOI18N
        jButtonSave.setFocusPainted(false);
        jButtonSave.setMaximumSize(new Dimension(30, 23));
        jButtonSave.setMinimumSize(new Dimension(30, 23));
        jButtonSave.setPreferredSize(new Dimension(30, 23));
        jButtonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // saveFile already drops the Savable after a successful write; the check below
                // repeats that only when the flag is clear.
                saveFile();
                if (!isChanged && mySavable != null) {
                    ic.remove(mySavable);
                    mySavable.release();
                    mySavable = null;
                }
            }
        });
        jToolBarEditor.add(jButtonSave);
        jToolBarEditor.add(jSeparator5);

        jButtonUndo.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/undo.png")));
        Mnemonics.setLocalizedText(jButtonUndo, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonUndo.text")); // NOI18N
        jButtonUndo.setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonUndo.toolTipText")); // NOI18N
        jButtonUndo.setFocusPainted(false);
        jButtonUndo.setFocusable(false);
        jButtonUndo.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonUndo.setMaximumSize(new Dimension(22, 23));
        jButtonUndo.setMinimumSize(new Dimension(22, 23));
        jButtonUndo.setPreferredSize(new Dimension(22, 23));
        jButtonUndo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonUndo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textArea.undoLastAction();
            }
        });
        jToolBarEditor.add(jButtonUndo);

        jButtonRedo.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/redo.png")));
        Mnemonics.setLocalizedText(jButtonRedo, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonRedo.text")); // NOI18N
        jButtonRedo.setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonRedo.toolTipText")); // NOI18N
        jButtonRedo.setFocusPainted(false);
        jButtonRedo.setFocusable(false);
        jButtonRedo.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRedo.setMaximumSize(new Dimension(22, 23));
        jButtonRedo.setMinimumSize(new Dimension(22, 23));
        jButtonRedo.setPreferredSize(new Dimension(22, 23));
        jButtonRedo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRedo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                textArea.redoLastAction();
            }
        });
        jToolBarEditor.add(jButtonRedo);
        jToolBarEditor.add(jSeparator1);

        jLabelFunction.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/function16.png")));
        Mnemonics.setLocalizedText(jLabelFunction, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jLabelFunction.text")); // NOI18N
        jLabelFunction.setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jLabelFunction.toolTipText")); // NOI18N
        jToolBarEditor.add(jLabelFunction);

        jPanel1.setMinimumSize(new Dimension(30, 20));
        jPanel1.setPreferredSize(new Dimension(30, 20));

        jTextFieldFind.setText(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jTextFieldFind.text")); // NOI18N
        jTextFieldFind.setMaximumSize(new Dimension(5000, 18));
        jTextFieldFind.setMinimumSize(new Dimension(6, 18));
        jTextFieldFind.setPreferredSize(new Dimension(6, 18));
        // Enter searches forward from the caret. If nothing is found, the caret moves to offset 0
        // and the search runs once more, so the search wraps around a single time.
        jTextFieldFind.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (!find(true)) {
                        textArea.select(0, 0);
                        find(true);
                    }
                }
            }
        });

        jComboBoxFunction.setFocusable(false);
        // Only the opening of the popup matters: the list is rebuilt just before the user picks,
        // so the line numbers match the current text.
        jComboBoxFunction.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuCanceled(PopupMenuEvent evt) {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
            }

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                updateFunctionList();
            }
        });
        jComboBoxFunction.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                // A cast failure leaves the tooltip null, which removes it.
                String text = null;
                try {
                    text = (String) jComboBoxFunction.getSelectedItem();
                } catch (Exception e) {
                }
                jComboBoxFunction.setToolTipText(text);
            }
        });
        jComboBoxFunction.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                try {
                    int index = jComboBoxFunction.getSelectedIndex();
                    if (index >= 0) {
                        int line = functionLine.get(index);
                        String str = textArea.getText();
                        // getLineEndOffset points past the line's newline, hence the minus one.
                        String lineStr = str.substring(textArea.getLineStartOffset(line), textArea.getLineEndOffset(line) - 1);
                        String string = StringUtils.substringBetween(lineStr, "function", "(").trim();
                        int start = textArea.getLineStartOffset(line);
                        int indx = lineStr.indexOf(string);
                        if (indx > 0) {
                            start += indx;
                        }
                        textArea.setSelectionStart(start);
                        textArea.setSelectionEnd(start + string.length());
                    }
                } catch (Exception e) {
                }
            }
        });

        jSeparator7.setOrientation(SwingConstants.VERTICAL);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Combo box fixed at 100 px, then a separator, then the find field, which takes all
        // remaining width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jComboBoxFunction, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldFind, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jSeparator7, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jTextFieldFind, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBoxFunction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
                );

        // The combo box and the find field sit together in this panel so that both share one
        // toolbar slot.
        jToolBarEditor.add(jPanel1);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/arrowDown.png")));
        Mnemonics.setLocalizedText(jButtonNext, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonNext.text")); // NOI18N
        jButtonNext.setToolTipText(NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonNext.toolTipText")); // NOI18N
        jButtonNext.setFocusPainted(false);
        jButtonNext.setMaximumSize(new Dimension(150, 23));
        jButtonNext.setMinimumSize(new Dimension(130, 23));
        jButtonNext.setPreferredSize(new Dimension(130, 23));
        jButtonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                find(true);
            }
        });
        jToolBarEditor.add(jButtonNext);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/arrowUp.png")));
        Mnemonics.setLocalizedText(jButtonPrevious, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonPrevious.text")); // NOI18N
        jButtonPrevious.setFocusPainted(false);
        jButtonPrevious.setMaximumSize(new Dimension(150, 23));
        jButtonPrevious.setMinimumSize(new Dimension(130, 23));
        jButtonPrevious.setPreferredSize(new Dimension(130, 23));
        jButtonPrevious.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                find(false);
            }
        });
        jToolBarEditor.add(jButtonPrevious);
        jToolBarEditor.add(jSeparator2);

        jButtonReplace.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/textreplace22.png")));
        Mnemonics.setLocalizedText(jButtonReplace, NbBundle.getMessage(JSEditorTopComponent.class, "JSEditorTopComponent.jButtonReplace.text")); // NOI18N
        jButtonReplace.setFocusPainted(false);
        jButtonReplace.setMaximumSize(new Dimension(150, 23));
        jButtonReplace.setMinimumSize(new Dimension(100, 23));
        jButtonReplace.setPreferredSize(new Dimension(100, 23));
        jButtonReplace.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Modal replace dialog working on this text area, pre-filled with the current
                // search text and centred like the settings dialog.
                ReplaceJDialog dialog_replace = new ReplaceJDialog(WindowManager.getDefault().getMainWindow(), true, textArea, jTextFieldFind.getText());
                //vycentrujem dialog podla okna ProjectTopComponent
                TopComponent projectComponent = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (projectComponent != null) {
                    dialog_replace.setLocationRelativeTo(projectComponent.getRootPane());
                }
                dialog_replace.setVisible(true);
            }
        });
        jToolBarEditor.add(jButtonReplace);

        // The toolbar sits above the scroll pane that the constructor adds to the same
        // BorderLayout panel.
        jPanelEditor.add(jToolBarEditor, BorderLayout.PAGE_START);

        GroupLayout jPanelMainLayout = new GroupLayout(jPanelMain);
        jPanelMain.setLayout(jPanelMainLayout);
        jPanelMainLayout.setHorizontalGroup(
                jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelEditor, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)
                );
        jPanelMainLayout.setVerticalGroup(
                jPanelMainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanelEditor, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                );

        jSplitPaneEditor.setLeftComponent(jPanelMain);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPaneEditor)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPaneEditor, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                );
    }

    @Override
    public void componentOpened() {
        // Derives the memory file by replacing the last two characters, expected to be "js", with
        // "mem". For example, "/p/a.svg.js" becomes "/p/a.svg.mem", which is stored as the "file"
        // client property.
        String f = file.getAbsolutePath();//zistim nazov MEMORY suboru
        f = f.substring(0, f.length() - 2) + "mem";
        putClientProperty("file", f);

        // Only SVG scripts get the variables panel and the init/periodic/destroy check.
        if (f.toLowerCase().endsWith(".svg.mem")) {
            isViewJS = true;
            contentRigth = new VariablesEditorJSPanel(f);
            jSplitPaneVariables.setRightComponent(contentRigth);//vpravo panel s tabulkou stavov
        }

        //nastavim hodnoty do comboBoxu s funkciami
        updateFunctionList();
        //zatvorim okná
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        // Goes through every mode and closes any open window whose class name ends with one of the
        // four listed names; Class.toString gives "class " plus the full name, so endsWith matches
        // the simple name.
        for (Mode mode : modes) {
            TopComponent openedTopComponents[] = WindowManager.getDefault().getOpenedTopComponents(mode);
            for (int j = 0; j < openedTopComponents.length; j++) {
                TopComponent topComp = openedTopComponents[j];
                Class topClass = topComp.getClass();
                String className = topClass.toString();
                if (className.endsWith("svgpropTopComponent")
                        || className.endsWith("svgcomponentTopComponent")
                        || className.endsWith("layersTopComponent")
                        || className.endsWith("objectBrowserTopComponent")) {
                    topComp.close();
                }
            }
        }
    }

    @Override
    public void componentClosed() {
        // With unsaved edits, the user is asked whether to save. Yes saves; No or dismissing the
        // dialog drops the Savable, so the edits are not offered for saving again.
        if (isChanged) {
            ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/JSEditor/Bundle");
            int res = JOptionPane.showConfirmDialog(this, String.format(
                    bundle.getString("THE-FILE-S-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"), file.getName()),
                    bundle.getString("CLOSING-THE-FILE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
            if (res == JOptionPane.YES_OPTION) {
                saveFile();
            } else if (mySavable != null) {
                ic.remove(mySavable);
                mySavable.release();
                mySavable = null;
            }
        }

        // Ends any cell edit in the variables table; the exact class check skips the placeholder
        // panel.
        Component comp = jSplitPaneVariables.getRightComponent();
        if (comp.getClass().equals(VariablesEditorJSPanel.class)) {
            ((VariablesEditorJSPanel) comp).stopEditing();
        }
    }

    @Override
    public void componentDeactivated() {
        // Removes each key listener from the text area, so the one added in componentActivated
        // does not pile up across activations.
        super.componentDeactivated();

        //odstránim všetky keyListener z textArea
        KeyListener[] listeners = textArea.getKeyListeners();
        for (KeyListener k : listeners) {
            textArea.removeKeyListener(k);
        }
    }

    @Override
    public void componentActivated() {
        if (textArea != null) {
            // Added on every activation and removed on deactivation, so at most one is attached at
            // a time.
            textArea.addKeyListener(new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                }

                @Override
                public void keyPressed(KeyEvent e) {
                }

                @Override
                public void keyReleased(KeyEvent evt) {
                    // Ctrl+F copies the current selection into the find field and moves focus
                    // there; with no selection the field text is set from null.
                    if (evt.getKeyCode() == KeyEvent.VK_F && (evt.getModifiers() & InputEvent.CTRL_MASK) != 0) {
                        jTextFieldFind.setText(textArea.getSelectedText());
                        jTextFieldFind.requestFocus();
                    }
                }
            });

            textArea.requestFocus();
            try {
                // Scrolls the caret back into view after activation; a failure to map the caret
                // position is ignored.
                Rectangle view = textArea.modelToView(textArea.getCaretPosition());
                textArea.scrollRectToVisible(view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes only a fixed version marker.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        String version = p.getProperty("version");
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return mgr;
    }

    /**
     * Savable that represents this editor's unsaved text toward the platform. It registers itself
     * when created and is also an Icon, so save dialogs can show the script icon.
     */
    private class ScriptSavable extends AbstractSavable implements Icon {

        private JSEditorTopComponent editor;

        ScriptSavable() {
            this.editor = JSEditorTopComponent.this;
            register();
        }

        @Override
        protected String findDisplayName() {
            return editor.getName();
        }

        @Override
        protected void handleSave() {
            editor.saveFile();

            editor.ic.remove(this);
            editor.mySavable = null;
            unregister();
        }

        /**
         * Unregisters without saving; used when edits are saved directly or discarded.
         */
        public final void release() {
            unregister();
        }

        /**
         * Two Savables are equal when they belong to the same editor, so the registry treats them
         * as one entry per window.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof ScriptSavable) {
                ScriptSavable other = (ScriptSavable) o;
                return editor == other.editor;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return editor.hashCode();
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            JSEditorTopComponent.scriptIcon.paintIcon(c, g, x, y);
        }

        public int getIconWidth() {
            return JSEditorTopComponent.scriptIcon.getIconWidth();
        }

        public int getIconHeight() {
            return JSEditorTopComponent.scriptIcon.getIconHeight();
        }
    }

    /**
     * Turns every change of the text area's document into the modified state.
     */
    final class DocumentChangeListener implements DocumentListener {

        private JSEditorTopComponent editor;

        private DocumentChangeListener() {
            this.editor = JSEditorTopComponent.this;
        }

        public final void insertUpdate(DocumentEvent evt) {
            updateSavable();
        }

        public final void removeUpdate(DocumentEvent evt) {
            updateSavable();
        }

        /**
         * Sets the modified flag and refreshes the title; inserts and removals do the same through
         * updateSavable, which also ensures the Savable and refreshes Undo and Redo.
         */
        public final void changedUpdate(DocumentEvent evt) {
            editor.isChanged = true;
            editor.updateTitle();
            updateSavable();
        }

        /**
         * Marks the editor modified and refreshes the title. The lookup check means only one
         * Savable is created however many edits follow, until a save or discard removes it. Undo
         * and Redo are refreshed last, so they reflect this edit.
         */
        private void updateSavable() {
            editor.isChanged = true;
            editor.updateTitle();
            if (editor.getLookup().lookup(ScriptSavable.class) == null) {
                editor.mySavable = editor.new ScriptSavable();
                editor.ic.add(editor.mySavable);
            }

            editor.updateUndoRedo();
        }
    }
    //deklaracia komponentov
    private JToolBar.Separator jSeparatorSyntax;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JToolBar.Separator jSeparator2;
    private JScrollPane jScrollPaneStrom;
    private JButton jButtonNext;
    private JButton jButtonPrevious;
    private JButton jButtonReplace;
    private JButton jButtonSave;
    private JButton jButtonSyntaxSetting;
    private JButton jButtonUndo;
    private JButton jButtonRedo;
    private JComboBox jComboBoxFunction;
    private JLabel jLabelFunction;
    private JPanel jPanel1;
    private JPanel jPanelEditor;
    private JPanel jPanelMain;
    private JPanel jPanelRight;
    /**
     * Its right component starts as the placeholder jPanelRight and is replaced in componentOpened
     * for SVG scripts; several methods check its class before casting.
     */
    private JSplitPane jSplitPaneVariables;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator5;
    private JTextField jTextFieldFind;
    private JToolBar jToolBarEditor;
    /**
     * Package-private so code in the same package can reach the outer split pane.
     */
    JSplitPane jSplitPaneEditor;
    private JTree strom;
}
