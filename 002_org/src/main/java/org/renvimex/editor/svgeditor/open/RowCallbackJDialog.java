/*
 * Edits the JavaScript callback function that belongs to one view of a project. The dialog reads
 * project path + view + ".svg.js", lists the functions in that file in a combo box, and shows the
 * selected function's body in a syntax-highlighting editor. Switching functions, adding a function
 * or pressing Set first calls saveChangedFunction, which offers to store the body of the function
 * whose name the document listener last recorded. A table of datalog variables can insert "var
 * valN = arguments[0][N]" lines at the caret. Callers read the public set and scriptFunction
 * fields after the dialog closes.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.File;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.JSEditor.JSEditorTopComponent;
import org.renvimex.editor.svgeditor.editors.HelpNode;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Edit Script Function
 */
public class RowCallbackJDialog extends javax.swing.JDialog {
    // <editor-fold defaultstate="collapsed" desc="deklaracie premennych">
    private final HelpNode helpNode = new HelpNode();

    private javax.swing.JCheckBox jCheckBoxActive;
    private javax.swing.JComboBox jComboBoxScriptFunction;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonScriptFunctionAdd;
    private javax.swing.JButton jButtonSet;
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
    /**
     * The placeholder model from initComponents is replaced in the constructor by
     * RowCallbackTableModel. Column 0 supplies the value used both in the variable name and as the
     * arguments[0] index, column 1 the text of the trailing comment, and column 2 holds the insert
     * button.
     */
    private javax.swing.JTable jTableDatalogView;
    private javax.swing.JTextPane jTextPaneHelp;
    private javax.swing.JTree jTreeHelp;
    /**
     * When project is null, the constructor, the combo listener and saveChangedFunction skip their
     * file reads and writes.
     */
    private org.renvimex.datamodule.project.Project project;
    /**
     * Only handed to RowCallbackTableModel, which builds the variable table from it.
     */
    private String dlgView;
    /**
     * Field initializers run before the constructor body, so this root already exists when
     * initComponents passes it to the JTree. It must stay declared after helpNode, whose value it
     * reads.
     */
    private DefaultMutableTreeNode top = helpNode.createNodes();

    /**
     * Created in the constructor after initComponents has run, so the listeners that run earlier
     * or later check it for null.
     */
    private RSyntaxTextArea textAreaScript = null;
    private boolean block = true;
    /**
     * True only while the combo listener replaces the editor text, so the document listener does
     * not count that load as a user edit.
     */
    private boolean blockFce = false;
    /**
     * Set on the first item event of a selection change and cleared when the queued load finishes.
     * Swing sends a DESELECTED and a SELECTED event for one change, and this flag keeps them from
     * queuing two loads.
     */
    private boolean blockCombo = false;
    /**
     * Stays "" when project is null. Otherwise, for view "main" it is the project path, the
     * separator and "main.svg.js".
     */
    private String fileJsName = "";
    /**
     * Name of the function whose body was edited since the last save prompt, or "" when there is
     * none. It is set by FunctionChangeListener and consumed, then cleared, by
     * saveChangedFunction.
     */
    private String isChangedFunction = "";
    /**
     * The open JS editor showing this same file, or null. It is told to reload after every write
     * here so it does not keep stale text.
     */
    private JSEditorTopComponent openEditor = null;
    private String view = null;

    /**
    *  set - Ak vrati true je potvrdene zadanie funkcie
    * scriptFunction - nazov zadanej funkcie
    */
    public boolean set = false;
    public String scriptFunction = null;
    // </editor-fold>
    
    /**
     * Creates new form RowCallbackJDialog
     */
    public RowCallbackJDialog(java.awt.Frame parent, boolean modal, Project project, String view, String scriptFunction, String dlgView, boolean showRowCallback) {
        super(parent, modal);
        // Must run first, because every following line works on the components it creates.
        initComponents();
        this.project = project;
        this.view = view;
        this.scriptFunction = scriptFunction;
        this.dlgView = dlgView;
        // Without a project, fileJsName stays "" and each project-guarded file step below is
        // skipped.
        if ( project != null )
            fileJsName = project.getPathProj() + File.separator + view + ".svg.js";
        // ak existuje premenna active nastavi najprv hodnotu na tru
        if (scriptFunction != null && !scriptFunction.isEmpty() ) {
            // With a function given, the script panel is shown and the filler jPanelResize hidden;
            // without one, the reverse. This matches what the checkbox listener does later.
            jCheckBoxActive.setSelected(true);
            jPanelParamScript.setVisible(true);
            jPanelResize.setVisible(false);
        } else {
            jCheckBoxActive.setSelected(false);
            jPanelParamScript.setVisible(false);
            jPanelResize.setVisible(true);
        }
       
        //
        //  Ak je otvoreny JSEditor pouzije jeho editor skriptu
        //
        if ( project != null ) { // najde a vrati odkaz na TopComponent JSEditorTopComponent pre aktivny projekt
            // Scans the opened top components of every window mode. A match needs a class name
            // ending in JSEditorTopComponent, an equal project, and a file name equal to view +
            // ".svg.js" ignoring case.
            Set modes = WindowManager.getDefault().getModes();
            for (Iterator it = modes.iterator(); it.hasNext();) {
                Mode mode = (Mode) it.next();
                TopComponent[] tcArray = WindowManager.getDefault().getOpenedTopComponents(mode);
                for (int i = 0; i < tcArray.length; i++) {
                    TopComponent tc = tcArray[i];
                    Class c = tc.getClass();
                    String name = c.toString();
                    if (name.endsWith("JSEditorTopComponent") )
                    {
                        if ( project.equals( ((JSEditorTopComponent)tc).getProject()) && (view + ".svg.js").equalsIgnoreCase( ((JSEditorTopComponent)tc).getFile().getName()  ) ) {
                           openEditor = ((JSEditorTopComponent)tc);
                           // Saving here happens before the file is read below, so unsaved text in
                           // that editor is part of what this dialog loads and is not overwritten
                           // later.
                           openEditor.saveFile(); // ulozi pripadne zmeny
                           break;
                        }
                    }
                }
            }
        }
        //
        //  nastavi editor skriptu
        //
        textAreaScript = new RSyntaxTextArea(1,1);
        textAreaScript.setSyntaxEditingStyle("text/javascript");
        textAreaScript.setCodeFoldingEnabled(true);
        textAreaScript.setAntiAliasingEnabled(true);
        textAreaScript.setEditable(true);
        RTextScrollPane sp = new RTextScrollPane(textAreaScript);
        sp.setFoldIndicatorEnabled(true);
        jPanelScriptEditor.add(sp);
        // add properties panel
        VariablesEditorJSPanel propert = new VariablesEditorJSPanel(fileJsName.replace(".svg.js", ".svg.mem"));
        jSplitPaneProperties.setRightComponent(propert);

        // pripoji skript z file
        if ( this.project != null ) {
            String readFile = new Utility().getFileText(fileJsName); //obsah celeho suboru JS
            // vytvori hodnoty v combobox
            FindScriptFunctions fce = new FindScriptFunctions();
            // Fills the combo box with the function names found in the whole file text.
            fce.setScriptFunction(jComboBoxScriptFunction, readFile);
            // ak chyba niektora z funkcii init, periodic alebo destroy
            if ( !fce.isFunctionInit || !fce.isFunctionPeriodic || !fce.isFunctionDestroy ) {
                // If any of init, periodic or destroy is missing, checkInitPeriodicDestroy returns
                // the text with empty functions added. That text is written back, the combo is
                // rebuilt from it, and the open editor is reloaded so it shows the added
                // functions.
                String newReadFile = fce.checkInitPeriodicDestroy(readFile); // doplni prazdne funkcie
                new org.renvimex.datamodule.Utility().setFileText(fileJsName, newReadFile);
                fce.setScriptFunction(jComboBoxScriptFunction, newReadFile);
                if ( openEditor != null )
                    openEditor.readFile();
            }
        }

        // Preselects the caller's function. When this changes the selection, the combo listener
        // queues the loading of its body.
        if ( scriptFunction != null && !scriptFunction.isEmpty() )
           jComboBoxScriptFunction.setSelectedItem(scriptFunction);

        // add table model
        RowCallbackTableModel tmdl = new RowCallbackTableModel(project, this.dlgView);
        jTableDatalogView.setModel( tmdl );
        // nastav farbu grid
        jTableDatalogView.setGridColor( ProjectDataConstants.tableGridColor );
        jTableDatalogView.repaint();
         // /////////////////////////////////////////////////////////////////////////////////////////
         // Nastavi sirku prveho stlepca na 40 bodov
         TableColumn empStatus = jTableDatalogView.getColumnModel().getColumn(0);
         empStatus.setMinWidth(40);
         empStatus.setMaxWidth(40);
         // /////////////////////////////////////////////////////////////////////////////////////////
         // Nastavi sirku stlepca EditScript na 80 bodov
         TableColumn empEditScript = jTableDatalogView.getColumnModel().getColumn(2);
         empEditScript.setMinWidth(80);
         empEditScript.setMaxWidth(80);
         // The renderer to the column
         empEditScript.setCellRenderer(new TableButtonRenderer());
         // The editor to the column
         empEditScript.setCellEditor(new ButtonCellEditor(new JCheckBox()));
                 
        // A resize weight of 0.5 shares extra space evenly when the dialog grows.
        // setDividerLocations then places the dividers by fraction once the panes have sizes.
        jSplitPaneMain.setResizeWeight(0.5);
        jSplitPaneScript.setResizeWeight(0.5);
        jSplitPaneProperties.setResizeWeight(0.5);
        jSplitPaneHelp.setResizeWeight(0.5);
        setDividerLocations();
        
        // showRowCallback picks the help text key. When it is false, the variable table is also
        // removed, leaving the help panel alone in its split pane.
        jTextPaneHelp.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString(showRowCallback ? "RowCallbackHelp" : "RowCallbackHelpAlarms"));
        if ( !showRowCallback ) {
           jSplitPaneHelp.remove(jScrollPaneDatalogView);
        }
            
        // Queued after any load task the constructor triggered. It resets the help text to its
        // top, starts tracking edits, focuses the editor and scrolls to the caret.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
             jScrollPaneTextHelp.getVerticalScrollBar().setValue(0);
          // zachyti zmeny v editacii textu funkcie        
             if ( textAreaScript != null ) {
                // Attaching the listener in this later task, after the startup load of a function
                // body, keeps that initial text from being marked as a change.
                textAreaScript.getDocument().addDocumentListener(new FunctionChangeListener());
            
                textAreaScript.requestFocus();
                try {
                   // premeni poziciu kurzora na view rectangle
                   Rectangle r = textAreaScript.modelToView( textAreaScript.getCaretPosition() );				
                   textAreaScript.scrollRectToVisible(r); // scroll na stanovenu poziciu
                } catch (Exception ex) {}
             }              
             block = false;
          } 
        });
        helpNode.createListeners(jTreeHelp,textAreaScript);
    }

    // <editor-fold defaultstate="collapsed" desc="DocumentListener">
    //  DocumentListener
    final class FunctionChangeListener implements DocumentListener {
        @Override
        public void insertUpdate(DocumentEvent event) {
            // Every kind of document change records the function currently selected in the combo.
            // Because blockFce is true while the combo listener loads text, only user typing, the
            // Add button's template and table inserts are recorded.
            if ( !blockFce )
                isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
        }
        @Override
        public void removeUpdate(DocumentEvent event) {
            if ( !blockFce )
                isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
        }
        @Override
        public void changedUpdate(DocumentEvent event) {
            if ( !blockFce )
                isChangedFunction = (String)jComboBoxScriptFunction.getSelectedItem();
        }
    }
    // </editor-fold>
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelParamScript = new javax.swing.JPanel();
        jLabel35 = new javax.swing.JLabel();
        jComboBoxScriptFunction = new org.renvimex.datamodule.controls.WideComboBox();
        jButtonScriptFunctionAdd = new javax.swing.JButton();
        jSplitPaneMain = new javax.swing.JSplitPane();
        jSplitPaneScript = new javax.swing.JSplitPane();
        jPanelScriptEditor = new javax.swing.JPanel();
        jSplitPaneProperties = new javax.swing.JSplitPane();
        jScrollPaneHelp = new javax.swing.JScrollPane();
        jTreeHelp = new javax.swing.JTree(top);
        jSplitPaneHelp = new javax.swing.JSplitPane();
        jPanelHelp = new javax.swing.JPanel();
        jScrollPaneTextHelp = new javax.swing.JScrollPane();
        jTextPaneHelp = new javax.swing.JTextPane();
        jScrollPaneDatalogView = new javax.swing.JScrollPane();
        jTableDatalogView = new javax.swing.JTable();
        jCheckBoxActive = new javax.swing.JCheckBox();
        jButtonCancel = new javax.swing.JButton();
        jButtonSet = new javax.swing.JButton();
        jPanelResize = new javax.swing.JPanel();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(700, 500));
        setPreferredSize(new java.awt.Dimension(800, 600));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel35, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jLabel35.text")); // NOI18N

        // These placeholder items remain only when project is null; otherwise the constructor
        // replaces the list with the file's functions.
        jComboBoxScriptFunction.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxScriptFunction.setFocusable(false);
        jComboBoxScriptFunction.addItemListener(new java.awt.event.ItemListener() {

			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				if (!blockCombo) {
					blockCombo = true;
					// The load is queued so that, when it runs, both events of the selection
					// change have been delivered and getSelectedItem returns the new function.
					java.awt.EventQueue.invokeLater(new Runnable() {

						@Override
						public void run() {
							// saveChangedFunction runs while isChangedFunction still names the
							// function edited before the switch and the editor still holds its
							// body. This lets that body be saved before the text is replaced.
							try {
								// ulozi editovanu funkciu
								saveChangedFunction();
								try {
									if (project != null && textAreaScript != null) {
										String function = (String) jComboBoxScriptFunction
												.getSelectedItem();
										FindScriptFunctions fce = new FindScriptFunctions();
										// Reads the selected function's body from the file on
										// disk, so a body saved just above is what is shown again.
										String val = fce
												.getFunctionTextFile(fileJsName, function);
										blockFce = true;
										textAreaScript.setText(val);
										textAreaScript.setEditable(true);
										blockFce = false;
									}
								} catch (Exception ex2) {
								}
							} catch (Exception e) {
							}
							// Cleared even when an exception was swallowed, so later selections
							// still queue their loads.
							blockCombo = false;
						}
					});
				}
			}

		});

        org.openide.awt.Mnemonics.setLocalizedText(jButtonScriptFunctionAdd, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonScriptFunctionAdd.text")); // NOI18N
        jButtonScriptFunctionAdd.setFocusable(false);
        jButtonScriptFunctionAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonScriptFunctionAdd.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// showInputDialog returns null when Cancel is pressed, which the check below
				// treats like an empty name.
				String s = (String) JOptionPane.showInputDialog(
						RowCallbackJDialog.this,
						java.util.ResourceBundle
								.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
								.getString("ADD-NEW-FUNCTION-TEXT"),
						java.util.ResourceBundle
								.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
								.getString("ADD-NEW-FUNCTION"),
						JOptionPane.QUESTION_MESSAGE,
						ResourcesManager.getIcon("InfoDialog", false), null, null);
				// ak sa rovna null bolo stlacene Cancel
				if (s != null && !s.trim().isEmpty()) {
					// Spaces are stripped, so "my func" becomes "myfunc". The duplicate check
					// compares that stripped name exactly, with case, against every combo item.
					s = s.replace(" ", "");
					boolean isInList = false;
					for (int i = 0; i < jComboBoxScriptFunction.getItemCount(); i++) {
						if (s.equals((String) jComboBoxScriptFunction.getItemAt(i))) {
							isInList = true;
							JOptionPane
									.showMessageDialog(
											RowCallbackJDialog.this,
											String.format(
													java.util.ResourceBundle
															.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
															.getString("FUNCTION-EXIST"),
													s),
											java.util.ResourceBundle
													.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
													.getString("ADD-NEW-FUNCTION"),
											JOptionPane.INFORMATION_MESSAGE,
											ResourcesManager.getIcon("bad100", false));
							break;
						}
					}
					if (!isInList) {
						// ulozi editovanu funkciu pre pripad ze je nejaka edituvana
						saveChangedFunction();
						// The name is added and selected only when setFunction reports success.
						// Selecting it lets the combo listener queue a load of the new, still
						// empty, body.
						if (new FindScriptFunctions().setFunction(fileJsName, s, null)) {
							jComboBoxScriptFunction.addItem(s);
							jComboBoxScriptFunction.setSelectedItem(s);
						}
						// zapise do funkcie text s premennymi z datalog z ktorych vybera rowcallback
						String text = "";
						try {
							for (int i = 0; i < jTableDatalogView.getRowCount(); i++) {
								String valueAt = (String) jTableDatalogView
										.getValueAt(i, 0);
								// For a row with column 0 "3" and column 1 "Temp", this adds "
								// var val3 = arguments[0][3]; // Temp" and a newline. A cell that
								// is not a String throws and ends the loop, keeping the lines
								// built so far.
								text += String
										.format("  var val%s = arguments[0][%s]; // %s\n",
												valueAt, valueAt,
												(String) jTableDatalogView
														.getValueAt(i, 1));
							}
						} catch (Exception e) {
						}
						if (openEditor != null) {
							openEditor.readFile();
						}
						final String text1 = text;
						// Queued after the load task that the selection queued, so this template
						// replaces the loaded body. blockFce is false then, so the listener marks
						// the new function changed, and the template is offered for saving at the
						// next switch or on Set.
						java.awt.EventQueue.invokeLater(new Runnable() {

							@Override
							public void run() {
								textAreaScript.setText(text1);
								textAreaScript.setEditable(true);
							}
						});
					}
				}
			}

		});

        // These pixel positions only apply until setDividerLocations replaces them with fractions
        // of each pane's size.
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
        // The help text from the bundle is rendered as HTML, and the pane is read-only and
        // unfocusable so it works purely as a display.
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
            .addComponent(jScrollPaneTextHelp, javax.swing.GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
        );

        jSplitPaneHelp.setLeftComponent(jPanelHelp);

        jScrollPaneDatalogView.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jScrollPaneDatalogView.border.title"))); // NOI18N

        // Placeholder model with dummy titles, replaced by RowCallbackTableModel in the
        // constructor.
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
            .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
        );
        jPanelParamScriptLayout.setVerticalGroup(
            jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamScriptLayout.createSequentialGroup()
                .addGroup(jPanelParamScriptLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel35)
                    .addComponent(jComboBoxScriptFunction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonScriptFunctionAdd))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxActive, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jCheckBoxActive.text")); // NOI18N
        jCheckBoxActive.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Showing the script panel hides the filler and the reverse; dividers are laid out
				// again only when the panel becomes visible.
				jPanelParamScript.setVisible(jCheckBoxActive.isSelected());
				jPanelResize.setVisible(!jCheckBoxActive.isSelected());
				if (jCheckBoxActive.isSelected()) {
					setDividerLocations();// rozdeli panely
				}
			}

		});

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Disposes without changing set, so set stays false and scriptFunction keeps the
				// value given to the constructor. Pending edits are not offered for saving.
				RowCallbackJDialog.this.dispose(); // zatvori okno
			}

		});

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Offers to save pending edits first. scriptFunction then becomes the selected
				// name, or null when the checkbox is cleared, before set marks the result
				// confirmed.
				saveChangedFunction();
				scriptFunction = jCheckBoxActive.isSelected() ? (String) jComboBoxScriptFunction
						.getSelectedItem() : null; // nazov funkcie ak je aktivna
				set = true;// potvrdenie
				RowCallbackJDialog.this.dispose(); // zatvori okno
			}

		});

        // An empty filler that takes the vertical space when the script panel is hidden, keeping
        // the buttons at the bottom of the dialog.
        javax.swing.GroupLayout jPanelResizeLayout = new javax.swing.GroupLayout(jPanelResize);
        jPanelResize.setLayout(jPanelResizeLayout);
        jPanelResizeLayout.setHorizontalGroup(
            jPanelResizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelResizeLayout.setVerticalGroup(
            jPanelResizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 23, Short.MAX_VALUE)
        );

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(RowCallbackJDialog.class, "RowCallbackJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                org.renvimex.datamodule.help.openHelp.openHelp("47");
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
                                .addComponent(jButtonSet)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonCancel)))
                        .addContainerGap())))
        );

        // Gives Set and Cancel the same width; the later call does the same for the heights of all
        // three buttons.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxActive)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelParamScript, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelResize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonSet))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jButtonOnlineHelp)))
                .addGap(11, 11, 11))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonCancel)
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSet});

        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Saving depends on isChangedFunction naming the edited function and on textAreaScript still
 * holding that function's body, so callers run this before the editor text changes or the dialog
 * closes.
 */
private void saveChangedFunction() {
	if (project != null && !isChangedFunction.isEmpty()) { // ak sa meni obsah nejakej funckie
		String fceName = isChangedFunction;
		// Cleared before asking, so answering No drops the pending change. The text stays in the
		// editor but is only offered again after a further edit.
		isChangedFunction = "";
		// ak bolo vybrane Ano ulozi funkciu
		int answer = JOptionPane
				.showConfirmDialog(
						this,
						String.format(java.util.ResourceBundle
								.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
								.getString("SAVE-SCRIPT-TEXT"), fceName),
						java.util.ResourceBundle
								.getBundle("org/renvimex/editor/svgeditor/gui/Bundle")
								.getString("SAVE-SCRIPT"),
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						ResourcesManager.getIcon("InfoSave", false));
		if (answer == JOptionPane.YES_OPTION) {
			FindScriptFunctions fce = new FindScriptFunctions();
			// Writes the whole current editor text as the body of the recorded function, then
			// reloads the open JS editor so it shows the new file content.
			fce.setFunction(fileJsName, fceName, textAreaScript.getText());
			if (openEditor != null) {
				openEditor.readFile();
			}
		}
	}
}

/**
 * Fractional divider positions need the split panes to have real sizes, so the calls are queued to
 * run after the current layout work. For example, 0.70 on a pane about 500 pixels high puts its
 * divider near 350 pixels.
 */
private void setDividerLocations() {
	java.awt.EventQueue.invokeLater(new Runnable() {

		@Override
		public void run() {
			jSplitPaneMain.setDividerLocation(0.70);
			jSplitPaneScript.setDividerLocation(0.70);
			jSplitPaneProperties.setDividerLocation(0.30);
			jSplitPaneHelp.setDividerLocation(0.60);
		}
	});
}

/**
 * Draws each cell of the button column as a plain button labelled with the cell value, or with ""
 * when the value is null.
 */
private class TableButtonRenderer extends JButton implements TableCellRenderer {
	TableButtonRenderer() {
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		setForeground(Color.black);
		setBackground(UIManager.getColor("Button.background"));
		setText((value == null) ? "" : value.toString());
		return this;
	}
}

/**
 * Makes the button column clickable. Starting an edit shows a button, and ending the edit through
 * that button inserts the row's variable line into the script editor at the caret.
 */
private class ButtonCellEditor extends DefaultCellEditor {
	protected JButton button;
	private String label;
	private boolean clicked;
	private int row;
	private JTable table;

	public ButtonCellEditor(JCheckBox checkBox) {
		super(checkBox);
		button = new JButton();
		button.setOpaque(true);
		button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				fireEditingStopped();
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The table and row are kept so getCellEditorValue can read this row's cells when the
		// button ends the edit.
		this.table = table;
		this.row = row;
		button.setForeground(Color.black);
		button.setBackground(UIManager.getColor("Button.background"));
		label = (value == null) ? "" : value.toString();
		button.setText(label);
		// Marks that editing was started on this cell, so the next getCellEditorValue call may
		// insert text.
		clicked = true;
		return button;
	}

	@Override
	public Object getCellEditorValue() {
		// Clicking the button fires editingStopped, and JTable then asks for the value, which
		// inserts the row's line. For row values "5" and "Pressure", the text is "  var val5 =
		// arguments[0][5]; // Pressure". The insert also marks the selected function as changed.
		if (clicked) {
			try {
				// insert variable to editor
				String var = (String) this.table.getValueAt(this.row, 0);
				textAreaScript.insert(String.format(
						"  var val%s = arguments[0][%s]; // %s\n", var, var,
						(String) this.table.getValueAt(this.row, 1)),
						textAreaScript.getCaretPosition());
			} catch (Exception e) {
			}
		}
		clicked = false;
		// Returns the label the edit started with, so the table gets back the same text.
		return new String(label);
	}

	@Override
	public boolean stopCellEditing() {
		// Cleared before super fires editingStopped, so when editing ends another way, such as a
		// click on a different cell, getCellEditorValue inserts nothing.
		clicked = false;
		return super.stopCellEditing();
	}

	@Override
	protected void fireEditingStopped() {
		// Only delegates. The button's listener calls it to end editing through the path that
		// inserts text.
		super.fireEditingStopped();
	}
}
}
