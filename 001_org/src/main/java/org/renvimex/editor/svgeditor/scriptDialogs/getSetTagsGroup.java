/*
 * Shows a dialog where the user picks one tag group of a project and ticks some of its tags, then
 * builds a read or write script snippet for them in Python or JavaScript, which the caller reads
 * from textInsert. The constructor finds the project from the file's directory, chooses the group
 * source (PLC or script) that has entries, and fills the group combo. An item listener on that
 * combo rebuilds the checkbox tag list whenever the selection changes. The checkbox model and the
 * selected group's tag list share one index order, and generateCode uses that order to map each
 * ticked box back to its tag. OK runs generateCode, which sets textInsert and disposes the dialog;
 * Cancel and closing the window leave textInsert as it was.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.panels.FunctionTypeJPanel;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.CustomLabel;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * Dialog for inserting read or write tag-group script code.
 */
public class getSetTagsGroup extends javax.swing.JDialog {
    
    /**
     * Set once in the constructor. The group-filling and code-generation methods all read its two
     * script tag-group lists through getData().
     */
    private Project project=null;   // the current project supplying tag-group definitions
    /**
     * Unboxed in statementEnd and generateCode, so callers must pass a non-null value. It also
     * selects between '#' and '//' comment headers in the generated text.
     */
    private Boolean python=false;   // true when generating Python code, false for JavaScript
    
    /**
     * The constructor places it in jPanelType. generateCode asks isCallback() only for JavaScript
     * output, choosing between a callback form and an await form; Python output ignores it.
     */
    private final FunctionTypeJPanel functionTypeJPanel = new FunctionTypeJPanel();   // panel for selecting callback/async style
    
    /** Set when the project has no tag groups and the dialog closed itself. */
    public boolean close=false;
    
    /** Holds the generated script code after the user clicks OK; empty string if cancelled. */
    public String textInsert="";
    
    /**
     * Constructor of the dialog.
     * Loads the tag groups of the project the given file belongs to.
     */
    public getSetTagsGroup(java.awt.Frame parent, boolean modal, File file, Boolean python, boolean write) {
        super(parent, modal);
        
        this.python=python;
        
        // Must run first, because it creates jPanelType, the radio buttons and the combo that the
        // following lines use.
        initComponents();
        
        jPanelType.add(functionTypeJPanel);
        
        org.renvimex.datamodule.Utility.setEditorIcon(this);
        
        // The project is resolved from the directory that holds the file. A null result ends
        // construction here without setting close, and fillGroupCombo and the combo listener are
        // never reached.
        project=data.getProject(file.getParent());
        if (project==null) {
            dispose();
            return;
        }
        
        // The message and close=true happen only when both the PLC and the script group lists are
        // empty, so a caller can test close and skip showing the dialog.
        if (project.getData().scripts.variablesPLC.isEmpty() && project.getData().scripts.variablesScript.isEmpty()) {
            ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle");
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("NoTags"));
            close=true;
            setVisible(false);
            dispose();
            return;
        }

        // When only one list has entries, the radio button for the empty one is disabled and the
        // other is selected, so fillGroupCombo reads a non-empty list. When both have entries, the
        // PLC default set in initComponents stays.
        if (project.getData().scripts.variablesScript.isEmpty()) {
            jRadioButton4.setEnabled(false);
            jRadioButtonPLC.setSelected(true);
        } else if (project.getData().scripts.variablesPLC.isEmpty()) {
            jRadioButtonPLC.setEnabled(false);
            jRadioButton4.setSelected(true);
        }
            
        // Registered before fillGroupCombo runs, so selection changes made while the combo is
        // being filled, and later ones by the user, all rebuild the checkbox list for the group
        // shown.
        jComboBoxGroup.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fillTagList();
            }
        });
        
        // select write command after the UI is displayed when the write flag is set
        if (write) SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jRadioButtonWrite.setSelected(true);
            }
        });
        
        // Replaces the placeholder items that initComponents put in the combo with the real group
        // names.
        fillGroupCombo();
    }
    
    /**
     * Populates the tag-group combo box with names from the PLC or script tag-group list.
     */
    private void fillGroupCombo() {
        // Clearing the combo can fire item events while nothing is selected; the index check in
        // fillTagList makes those calls return early.
        jComboBoxGroup.removeAllItems();
        // The list is chosen only by the PLC radio button, the same test fillTagList and
        // generateCode use, so a combo index is always an index into the list those methods read.
        if (jRadioButtonPLC.isSelected()) {
            for (int i=0; i<project.getData().scripts.variablesPLC.size(); i++) {
                ProjectData.scriptVariables sv=project.getData().scripts.variablesPLC.get(i);
                jComboBoxGroup.addItem(sv.name);
            }
        } else {
            for (int i=0; i<project.getData().scripts.variablesScript.size(); i++) {
                ProjectData.scriptVariables sv=project.getData().scripts.variablesScript.get(i);
                jComboBoxGroup.addItem(sv.name);
            }
        }
        
        // Rebuilds the tag list directly instead of relying only on item events from the listener.
        fillTagList();
    }
    
    /**
     * Populates the JList with JCheckBox items for every tag contained in the selected tag group.
     * Each checkbox entry shows the tag name followed by the tag in parentheses.
     */
    private void fillTagList() {
        
        int selectedRow = jComboBoxGroup.getSelectedIndex();
        // This also covers an empty combo, for example while fillGroupCombo is clearing it.
        if (selectedRow < 0) return; // Exit if no row is selected
        
        ProjectData.scriptVariables sv=null;
        // A new model is built on every call, so ticks from the previously shown group are
        // dropped.
        DefaultListModel model = new DefaultListModel();
        if (jRadioButtonPLC.isSelected()) {
            sv=project.getData().scripts.variablesPLC.get(selectedRow);
        } else {
            sv=project.getData().scripts.variablesScript.get(selectedRow);
        }
        
        for (int i=0; i<sv.tags.size(); i++) {
            ProjectData.scriptVariablesTag t=sv.tags.get(i);
            // The label is the tag name followed by its tag in parentheses. For example, a tag
            // named Level with tag T1 is shown as "Level (T1)".
            JCheckBox checkBox = new JCheckBox(t.name+" ("+t.tag+")");
            checkBox.setSelected(true); // Set the checkbox as selected by default
            model.addElement(checkBox);
        }
        
        // After this line, list element i belongs to sv.tags index i; generateCode relies on that
        // match.
        jListTags.setModel(model);
        repaint();
    }
    
    /**
     * Return ";" for non python scripts to end the statement
     */
    private String statementEnd() {
        // Python lines get no terminator, JavaScript lines get a semicolon. For example, a
        // JavaScript line ends in =0; where the Python line ends in =0.
        if (python) return "";
        return ";";
    }
    
    /**
     * Generates read or write script code from the selected tag group and stores it in {@code textInsert}.
     * Produces Python or JavaScript code depending on whether the Python mode is active,
     * and uses either a callback or async/await pattern based on the function type selection.
     * Disposes the dialog after generating the code.
     */
    private void generateCode() {
        
        // Indexes into whichever list the PLC radio button selects, the same list fillGroupCombo
        // used to fill the combo.
        int row=jComboBoxGroup.getSelectedIndex();
        
        try {
            ProjectData.scriptVariables sv=null;
            if (jRadioButtonPLC.isSelected()) {
                sv=project.getData().scripts.variablesPLC.get(row);
            } else {
                sv=project.getData().scripts.variablesScript.get(row);
            }

            if (jRadioButtonRead.isSelected()) {
                String p="";

                // The cast holds because fillTagList installs a DefaultListModel whose elements
                // are JCheckBox objects.
                DefaultListModel model = (DefaultListModel) jListTags.getModel();
                
                if (python) {
                    p+="#Read tags for tag group "+sv.name+"\n";
                    // The whole group is read with one call, and the result is then indexed by tag
                    // name in the lines below.
                    p+="result=renvimex.readTags(\""+sv.name+"\")\n";
                    
                    for (int i = 0; i < model.getSize(); i++) {
                        JCheckBox checkBox = (JCheckBox) model.get(i);
                        if (checkBox.isSelected()) {
                            // Dots are replaced because they can't appear in an identifier. For
                            // example, tag Motor.Speed produces
                            // Motor_Speed=result["Motor.Speed"].value and
                            // Motor_Speed_err=result["Motor.Speed"].err.
                            p+=sv.tags.get(i).name.replace(".","_")+"=result[\""+sv.tags.get(i).name+"\"].value\n";
                            p+=sv.tags.get(i).name.replace(".","_")+"_err=result[\""+sv.tags.get(i).name+"\"].err\n";
                        }
                    }
                    
                } else {
                    p+="//Read tags for tag group "+sv.name+"\n";
                    if (functionTypeJPanel.isCallback()) {
                        // ProjectData.CallbackFunctionWithBracket chooses between an arrow
                        // function (err,data)=> and a function expression for the callback.
                        p+="renvimex.readTagsSymbolic(\""+sv.name+"\", "+(ProjectData.CallbackFunctionWithBracket?"(err,data)=>":"function (err,data)")+"{\n";
                        // The variables are assigned only inside this block, which runs when err
                        // is falsy, so the generated code reads the values only on success.
                        p+="  if (!err){\n";
                        for (int i = 0; i < model.getSize(); i++) {
                            JCheckBox checkBox = (JCheckBox) model.get(i);
                            if (checkBox.isSelected()) {
                                p+="    var "+sv.tags.get(i).name.replace(".","_")+"=data[\""+sv.tags.get(i).name+"\"].value;\n";
                                p+="    var "+sv.tags.get(i).name.replace(".","_")+"_err=data[\""+sv.tags.get(i).name+"\"].err;\n";
                            }
                        }
                        p+="  }\n";
                        p+="});\n";
                    } else {
                        // The await form reads the same value and err fields at top level. In
                        // JavaScript, await is only allowed inside an async function or a module,
                        // so the inserted text relies on being placed there.
                        p+="var data = await renvimex.readTagsSymbolicAsync(\""+sv.name+"\");\n";
                        for (int i = 0; i < model.getSize(); i++) {
                            JCheckBox checkBox = (JCheckBox) model.get(i);
                            if (checkBox.isSelected()) {
                                p+="var "+sv.tags.get(i).name.replace(".","_")+"=data[\""+sv.tags.get(i).name+"\"].value;\n";
                                p+="var "+sv.tags.get(i).name.replace(".","_")+"_err=data[\""+sv.tags.get(i).name+"\"].err;\n";
                            }
                        }
                    }
                }
                
                textInsert=p;
                
            } else {
                String p="";

                DefaultListModel model = (DefaultListModel) jListTags.getModel();
                
                if (python) {
                    p+="#Write tags for tag group "+sv.name+"\n";
                    // Imported because date tags below get datetime.datetime.now() as their
                    // default.
                    p+="import datetime\n";
                    p+="options={}\n";
                    p+="options[\"name\"]=\""+sv.name+"\"\n";
                    p+="options[\"values\"]={}\n";
                    
                } else {
                    p+="//Write tags for tag group "+sv.name+"\n";
                    // options carries the group name and a values map. The per-tag lines below
                    // fill that map, and the write call at the end sends it.
                    p+="var options={};\n";
                    p+="options[\"name\"]=\""+sv.name+"\";\n";
                    p+="options[\"values\"]={};\n";
                }
                
                // Only ticked boxes produce a value line, and index i links each box to
                // sv.tags.get(i) as in the read branch.
                for (int i = 0; i < model.getSize(); i++) {
                    JCheckBox checkBox = (JCheckBox) model.get(i);
                    if (checkBox.isSelected()) {
                        
                        // load the tag info and create a default value with the correct array length
                        Integer length=1;
                        // type stays 0 and length stays 1 when the tag isn't found or its lookup
                        // throws, which leads to the plain 0 default further down.
                        int type=0;
                        TagUnitNew tag;
                        try {
                            // The lookup uses the tag string from the group entry, not the display
                            // name.
                            tag=project.getData().db.getTagUnitForTag(sv.tags.get(i).tag);
                            if (tag!=null) {
                                type=tag.getType();
                                // For type 1, the path is parsed as a JSON array of strings, and
                                // the first element is parsed again as JSON into paramsData to
                                // read its length.
                                if (tag.getType()==1) {
                                    java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>(){}.getType();
                                    LinkedList<String> data=new Gson().fromJson(tag.getPath(), listType);
                                    if (data!=null && data.size()>0) {
                                        ProjectData.paramsData pd=new Gson().fromJson(data.get(0), ProjectData.paramsData.class);
                                        length=pd.length;
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            // A lookup or parse failure is only logged, so the remaining ticked
                            // tags still get value lines.
                            data.printStackTrace(e2);
                        }

                        // Type 1 gets a text placeholder. For example, a tag named Msg in
                        // JavaScript gives options["values"]["Msg"]="string";
                        if (type == 1) {
                            p+="options[\"values\"][\""+sv.tags.get(i).name+"\"]=\"string\""+statementEnd()+"\n";
                        } else if (type == 2) {
                            // Type 2 gets the current time, using the date constructor of the
                            // target language.
                            p+="options[\"values\"][\""+sv.tags.get(i).name+"\"]="+(python ? "datetime.datetime.now()" : "new Date()")+statementEnd()+"\n";
                        } else  if (length>1) {
                            String res = "options[\""+"values\"][\""+sv.tags.get(i).name+"\"]=[";
                            for (int ix = 0; ix < length; ix++) {
                                if (ix > 0) {
                                    res += ",";
                                }
                                res+="0";
                            }
                            p+=res+"]"+statementEnd()+"\n";
                        } else {
                            // Every other tag gets 0. For example, tag Speed in Python gives
                            // options["values"]["Speed"]=0
                            p+="options[\"values\"][\""+sv.tags.get(i).name+"\"]=0"+statementEnd()+"\n";
                        }
                    }
                }
                
                
                // The write call comes after all the value lines so that options is complete.
                // Python takes the result directly. JavaScript either passes a callback with an
                // empty error branch or awaits writeTagsAsync.
                if (python){
                    p+="result=renvimex.writeTags(options)\n";
                } else if (functionTypeJPanel.isCallback()) {
                    p+="renvimex.writeTags(options, "+(ProjectData.CallbackFunctionWithBracket?"(err,data)=>":"function (err,data)")+"{\n";
                    p+="  if (err){\n";
                    p+="    //write error\n";
                    p+="  }\n";
                    p+="});\n";
                } else {
                   p+="var data = await renvimex.writeTagsAsync(options);\n"; 
                }

                textInsert=p;
            }

        } catch (Exception ex) {
        }
        
        // Reached both after success and after any exception in the block above, so OK always
        // closes the dialog. After a failure, textInsert keeps its earlier value.
        setVisible(false);
        dispose();
    }

    /**
     * Repopulates the tag group combo box when the script tag-group radio button is selected.
     */
    private void onScriptSelected() {
        // Both source handlers only refill the combo. fillGroupCombo reads the radio state itself,
        // so it doesn't matter which handler runs.
        fillGroupCombo();
    }
    
    /**
     * Repopulates the tag group combo box when the PLC tag-group radio button is selected.
     */
    private void onPlcSelected() {
        fillGroupCombo();
    }
    
    
    /**
     * Opens the online help page (topic "57").
     */
    private static void showHelp() {
        openHelp.openHelp("57");
    }
    
    /**
     * Selects all tags in the list
     */
    private void selectAllTags() {
        
        // The JCheckBox objects are changed in place, which changes what generateCode includes.
        // The list model isn't notified of that change, so the repaint below is needed to show the
        // new ticks.
        DefaultListModel model = (DefaultListModel) jListTags.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            JCheckBox checkBox = (JCheckBox) model.get(i);
            checkBox.setSelected(true);
        }
        jListTags.repaint();
    }
    
    /**
     * Deselect all tags in the list
     */
    private void deselectAllTags() {
        
        // Same approach as selectAllTags: the boxes are changed in place and then repainted, so
        // generateCode finds no ticked tags until the user ticks some again.
        DefaultListModel model = (DefaultListModel) jListTags.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            JCheckBox checkBox = (JCheckBox) model.get(i);
            checkBox.setSelected(false);
        }
        jListTags.repaint();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // buttonGroup1 keeps Read and Write mutually exclusive; buttonGroup2 does the same for
        // jRadioButtonPLC and jRadioButton4.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jLabel1 = new CustomLabel("Save24");
        jLabel2 = new javax.swing.JLabel();
        jComboBoxGroup = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jRadioButtonRead = new javax.swing.JRadioButton();
        jRadioButtonWrite = new javax.swing.JRadioButton();
        jButtonOK = new CustomButton().OK();
        jButtonCancel = new CustomButton().Cancel();
        jRadioButtonPLC = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jScrollPaneWrite = new javax.swing.JScrollPane();
        jListTags = new JCheckBoxList();
        jPanelType = new javax.swing.JPanel();
        jButtonSelect = new javax.swing.JButton();
        jButtonDeselect = new javax.swing.JButton();

        // Closing the window disposes the dialog without touching textInsert, the same result as
        // Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(400, 359));

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 18)); // NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/save.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel2.text")); // NOI18N

        jComboBoxGroup.setMaximumRowCount(30);
        // These placeholder items are removed by fillGroupCombo before any real group names are
        // added.
        jComboBoxGroup.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel3.text")); // NOI18N

        buttonGroup1.add(jRadioButtonRead);
        // Read is the default. The constructor switches to Write later when its write flag is set.
        jRadioButtonRead.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonRead, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonRead.text")); // NOI18N

        buttonGroup1.add(jRadioButtonWrite);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonWrite, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonWrite.text")); // NOI18N

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        buttonGroup2.add(jRadioButtonPLC);
        // PLC is the default source. The constructor may change it when one of the two lists is
        // empty.
        jRadioButtonPLC.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPLC, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonPLC.text")); // NOI18N
        jRadioButtonPLC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonPLCActionPerformed(evt);
            }
        });

        buttonGroup2.add(jRadioButton4);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButton4.text")); // NOI18N
        jRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton4ActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
    jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            showHelp();
        }
    });

    jScrollPaneWrite.setViewportView(jListTags);

    // BorderLayout lets the functionTypeJPanel that the constructor adds here fill the panel.
    jPanelType.setLayout(new java.awt.BorderLayout());

    org.openide.awt.Mnemonics.setLocalizedText(jButtonSelect, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonSelect.text")); // NOI18N
    jButtonSelect.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            selectAllTags();
        }
    });

    org.openide.awt.Mnemonics.setLocalizedText(jButtonDeselect, NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonDeselect.text")); // NOI18N
    jButtonDeselect.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            deselectAllTags();
        }
    });

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
            .addComponent(jRadioButtonPLC)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jRadioButton4)
            .addGap(0, 0, Short.MAX_VALUE))
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jLabel2)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jComboBoxGroup, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonOK)
                    .addGap(18, 18, 18)
                    .addComponent(jButtonCancel))
                .addComponent(jScrollPaneWrite, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jRadioButtonRead)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jRadioButtonWrite)
                    .addGap(18, 18, 18)
                    .addComponent(jButtonSelect)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(jButtonDeselect)
                    .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jPanelType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
    );

    layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

    layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDeselect, jButtonSelect});

    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGap(4, 4, 4)
            .addComponent(jLabel1)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jRadioButtonPLC)
                .addComponent(jRadioButton4))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jComboBoxGroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel3)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPaneWrite, javax.swing.GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jRadioButtonRead)
                .addComponent(jRadioButtonWrite)
                .addComponent(jButtonSelect)
                .addComponent(jButtonDeselect))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanelType, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK))
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
            .addContainerGap())
    );

    // Gives OK, Cancel and the help button the same height.
    layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

    layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDeselect, jButtonSelect});

    pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Triggers generateCode() to create the script and dispose the dialog.
     * @param evt the action event
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // textInsert is filled only on this path.
        generateCode();
    }//GEN-LAST:event_jButtonOKActionPerformed

    /**
     * Closes the dialog without generating any code.
     * @param evt the action event
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        // textInsert is left unchanged, so the caller still sees an empty string unless something
        // set it before.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Repopulates the tag group combo box for the PLC group.
     * @param evt the action event
     */
    private void jRadioButtonPLCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonPLCActionPerformed
        // Reached only when the user clicks the PLC button, not when the constructor selects it
        // programmatically; the constructor fills the combo itself afterwards.
        onPlcSelected();
    }//GEN-LAST:event_jRadioButtonPLCActionPerformed

    /**
     * Repopulates the tag group combo box for the script group.
     * @param evt the action event
     */
    private void jRadioButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton4ActionPerformed
        onScriptSelected();
    }//GEN-LAST:event_jRadioButton4ActionPerformed
    
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDeselect;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSelect;
    /**
     * Holds group names in the order of the list selected by jRadioButtonPLC, so an index here is
     * an index into that list.
     */
    private javax.swing.JComboBox<String> jComboBoxGroup;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * A raw JList whose model fillTagList replaces with JCheckBox elements.
     */
    private javax.swing.JList jListTags;
    private javax.swing.JPanel jPanelType;
    /**
     * When this button is selected, every method reads variablesScript instead of variablesPLC.
     */
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JRadioButton jRadioButtonPLC;
    private javax.swing.JRadioButton jRadioButtonRead;
    private javax.swing.JRadioButton jRadioButtonWrite;
    private javax.swing.JScrollPane jScrollPaneWrite;
    // End of variables declaration//GEN-END:variables
    
}
