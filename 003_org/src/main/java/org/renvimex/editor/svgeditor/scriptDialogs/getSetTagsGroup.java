/*
 * Builds a Swing dialog where the user picks a tag group and the tags within it, then generates a
 * read or write script snippet for that group and pastes it into the script editor. The
 * constructor finds the project from the current file's directory and picks the PLC or script
 * variable source based on which one has entries. It then fills the group combo box, and each
 * change of source or group rebuilds a checkbox list with one entry per tag. On OK,
 * generateAndPasteScript walks that checkbox list in step with the selected group's tags, so
 * checkbox positions must match tag positions. The python flag chooses Python or JScript syntax,
 * and for JScript the embedded FunctionTypeJPanel chooses between the callback form and the await
 * form.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.io.File;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.panels.FunctionTypeJPanel;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.buttons.OptionPaneDialogs;

/**
 * Dialog that turns one tag group's selected tags into a pasted read or write script; all work
 * happens in the constructor and in button handlers on the Swing event thread.
 */
public class getSetTagsGroup extends javax.swing.JDialog {

    /**
     * Resolved in the constructor from the current file's parent directory; if no project is found
     * the dialog is disposed before anything reads this field.
     */
    private Project project = null;
    /**
     * True selects Python syntax: '#' comments, no statement terminators and renvimex.readTags
     * instead of the symbolic JScript calls.
     */
    private Boolean python = false;
    /**
     * Placed inside jPanelType; its isCallback answer is read only when generating JScript, to
     * choose between a callback function and an await call.
     */
    private final FunctionTypeJPanel functionTypeJPanel = new FunctionTypeJPanel();

    /**
     * Creates new form getSetTagsGroup
     */
    public getSetTagsGroup(java.awt.Frame parent, boolean modal,File currentFile,Boolean python,boolean write) {
        // The form must be built by initComponents before jPanelType can receive the type panel,
        // so the order of these steps matters.
        super(parent, modal);
        this.python=python;
        initComponents();
        jPanelType.add(functionTypeJPanel);

        org.renvimex.datamodule.Utility.setEditorIcon(this);

        // The project is looked up by the directory that contains the edited file, not by the file
        // itself.
        project=data.getProject(currentFile.getParent());
        if (project==null){
            dispose();
            return;
        }

        // With both variable lists empty there is nothing to offer, so the user is told so and the
        // dialog closes; returning here also skips setVisible, so the dialog is never shown.
        if (project.getData().scripts.variablesPLC.isEmpty() && project.getData().scripts.variablesScript.isEmpty()){
            String msg=ResourceBundle.getBundle("org/renvimex/editor/svgeditor/scriptDialogs/Bundle").getString("NoTags");
            OptionPaneDialogs msgPane=new OptionPaneDialogs();
            msgPane.MessageDialog(this, msg);
            dispose();
            return;
        }else if (project.getData().scripts.variablesScript.isEmpty()){
            jRadioButton4.setEnabled(false);
            jRadioButtonPLC.setSelected(true);
        }else if (project.getData().scripts.variablesPLC.isEmpty()){
            jRadioButtonPLC.setEnabled(false);
            jRadioButton4.setSelected(true);
        }

        // Registered before populateGroupNames runs, so adding items to the combo box fires
        // selection events that already rebuild the tag list.
        jComboBoxGroup.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                refreshTagList();
            }
        });

        // The switch to write mode is queued on the event thread instead of being done at once.
        // For a modal dialog it then runs while the dialog is showing, after setVisible has
        // started.
        if (write){
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    jRadioButtonWrite.setSelected(true);
                }
            });
        }

        // Must run after the source radio buttons are settled above, because it reads
        // jRadioButtonPLC to decide which list supplies the group names.
        populateGroupNames();

        setLocationRelativeTo(this);
        // For a modal dialog this call blocks until the dialog is closed, so the constructor
        // returns only after the user is done.
        setVisible(true);
    }

    /**
     * Combo positions mirror list positions: item i is the name of entry i in variablesPLC or
     * variablesScript. refreshTagList and generateAndPasteScript depend on this when they use the
     * selected index to fetch the group.
     */
    private void populateGroupNames(){
        // Clearing leaves no selection (index -1), and refreshTagList ignores that state, so the
        // item listener firing during the rebuild does no harm.
        jComboBoxGroup.removeAllItems();
        if (jRadioButtonPLC.isSelected()){
            for (int i=0;i<project.getData().scripts.variablesPLC.size();i++){
                ProjectData.scriptVariables var=project.getData().scripts.variablesPLC.get(i);
                jComboBoxGroup.addItem(var.name);                
            }
        }else{
            for (int i=0;i<project.getData().scripts.variablesScript.size();i++){
                ProjectData.scriptVariables var=project.getData().scripts.variablesScript.get(i);
                jComboBoxGroup.addItem(var.name);
            }
        } 
        // Called explicitly so the list also matches the newly selected source when item events
        // alone have not rebuilt it.
        refreshTagList();
    }

    /**
     * Replaces the list model with one pre-checked JCheckBox per tag of the selected group,
     * labelled "name (tag)"; for a tag named Level with tag address T1 the label reads "Level
     * (T1)".
     */
    private void refreshTagList(){
        int index=jComboBoxGroup.getSelectedIndex();
        // A negative index means the combo box is empty or being cleared, and in that case the
        // previous model is left untouched.
        if (index>=0){
            DefaultListModel mdl=new DefaultListModel();

            ProjectData.scriptVariables var=null;
            if (jRadioButtonPLC.isSelected()){
                var=project.getData().scripts.variablesPLC.get(index);
            }else{
                var=project.getData().scripts.variablesScript.get(index);
            }

            for (int i=0;i<var.tags.size();i++){
                ProjectData.scriptVariablesTag tag=var.tags.get(i);
                JCheckBox chk=new JCheckBox(tag.name+" ("+tag.tag+")");
                chk.setSelected(true);
                mdl.addElement(chk);
            }

            jListTags.setModel(mdl);
            this.repaint();
        }
    }

    /**
     * Appended after generated write statements: an empty string for Python and ";" for JScript.
     */
    private String statementTerminator(){
        if (python) return "";
        return ";";
    }

    /**
     * Expects a group to be selected, because the combo index is used directly as a position in
     * the chosen variable list. Checkbox i in the list model is matched to var.tags.get(i), so
     * this relies on the list having been built for this same group.
     */
    private void generateAndPasteScript(){
        int index=jComboBoxGroup.getSelectedIndex();
        ProjectData.scriptVariables var=null;
        if (jRadioButtonPLC.isSelected()){
            var=project.getData().scripts.variablesPLC.get(index);
        }else{
            var=project.getData().scripts.variablesScript.get(index);
        }
        if (jRadioButtonRead.isSelected()){
                DefaultListModel mdl=(DefaultListModel)jListTags.getModel();
                String script=null;
                // Python read: one readTags call, then two variables per checked tag. For a tag
                // named Motor.Speed it emits Motor_Speed=result['Motor.Speed'].value and
                // Motor_Speed_err=result['Motor.Speed'].err.
                if (python){ //Python=================================================
                    script="#Read tags for tag group "+var.name+"\n";
                    script+="result=renvimex.readTags(\""+var.name+"\")\n";
                    for (int i=0;i<mdl.getSize();i++){
                        JCheckBox chk=(JCheckBox)mdl.get(i);
                        if (chk.isSelected()){
                            // Dots in tag names become underscores so the name can serve as a
                            // variable identifier; the dictionary key keeps the original name.
                            script+=var.tags.get(i).name.replace(".", "_")+"=result['"+var.tags.get(i).name+"'].value\n";
                            script+=var.tags.get(i).name.replace(".", "_")+"_err=result['"+var.tags.get(i).name+"'].err\n";
                        }
                    }
                }else{ //JScript=============================================
                    script="//Read tags for tag group "+var.name+"\n";
                    // Callback form: the per-tag variables are declared inside an if (!err) block,
                    // so they exist only when the read succeeded.
                    if (functionTypeJPanel.isCallback()){
                        //with callback

                        script+="renvimex.readTagsSymbolic(\""+var.name+"\", "+(ProjectData.CallbackFunctionWithBracket?"(err,data)=>":"function (err,data)")+"{\n";
                        script+="  if (!err){\n";
                        for (int i=0;i<mdl.getSize();i++){
                            JCheckBox chk=(JCheckBox)mdl.get(i);
                            if (chk.isSelected()){
                                script+= "    var "+var.tags.get(i).name.replace(".", "_")+"=data['"+var.tags.get(i).name+"'].value;\n";
                                script+= "    var "+var.tags.get(i).name.replace(".", "_")+"_err=data['"+var.tags.get(i).name+"'].err;\n";
                            }
                        }
                        script+= "  }\n";
                        script+= "});\n";

                    }else{
                        //with await
                        script+="var data = await renvimex.readTagsSymbolicAsync(\""+var.name+"\");\n";
                        for (int i=0;i<mdl.getSize();i++){
                            JCheckBox chk=(JCheckBox)mdl.get(i);
                            if (chk.isSelected()){
                                script+= "var "+var.tags.get(i).name.replace(".", "_")+"=data['"+var.tags.get(i).name+"'].value;\n";
                                script+= "var "+var.tags.get(i).name.replace(".", "_")+"_err=data['"+var.tags.get(i).name+"'].err;\n";
                            }
                        }
                    }
                }
                // The finished script is handed to the script editor. Only the checked tags
                // appear, and if none are checked only the header and the read call are emitted.
                CronMakerWidget.pasteTextIntoJSEditor(script);
            

        }else{
            // Write mode builds an options object holding the group name and a values map, then
            // adds one placeholder value per checked tag.
            DefaultListModel mdl=(DefaultListModel)jListTags.getModel();
            String script=null;
            if (python){
                script="#Write tags for tag group "+var.name+"\n";
                script+="options={}\n";
                script+="options['name']=\""+var.name+"\"\n";
                script+="options['values']={}\n";
            }else{//JScript
                script="//Write tags for tag group "+var.name+"\n";
                script+="var options={};\n";
                script+="options['name']=\""+var.name+"\";\n";
                script+="options['values']={};\n";
            }

            for (int i=0;i<mdl.getSize();i++){
                JCheckBox chk=(JCheckBox)mdl.get(i);
                if (chk.isSelected()){
                    // Defaults (length 1, type 0) remain if the tag unit is missing or the lookup
                    // throws, and then the tag gets a single 0 as its placeholder.
                    Integer len=1;
                    int type=0;
                    try{
                        // The tag unit is found by the tag's address (tag.tag), not by its display
                        // name.
                        TagUnitNew tagUnit=project.getData().db.getTagUnitForTag(var.tags.get(i).tag);
                        if (tagUnit!=null){
                            type=tagUnit.getType();
                            if (tagUnit.getType()==1){ 
                                java.lang.reflect.Type listType = new TypeToken<LinkedList<String>>() {}.getType(); 
                                // For type 1 the unit's path is read as a JSON list of strings;
                                // its first entry is itself JSON, parsed as ProjectData.paramsData
                                // to obtain length.
                                LinkedList<String> pathList=(LinkedList<String>)new Gson().fromJson(tagUnit.getPath(), listType);
                                if (pathList!=null){
                                    if (pathList.size()>0){
                                        String tmpPath=pathList.get(0);
                                        ProjectData.paramsData params=new Gson().fromJson(tmpPath,ProjectData.paramsData.class);
                                        len=params.length;
                                    }
                                }
                            }
                        }
                    }catch(Exception ex){
                        // A failed lookup or parse is logged and does not stop generation; the tag
                        // falls back to the default placeholder.
                        data.printStackTrace(ex);
                    }
                    // The placeholder depends on the tag type: type 1 gets the text "string", type
                    // 2 gets the current time, and anything else gets a number.
                    if (type==1){
                        //ASCII
                        script+="options['values']['"+var.tags.get(i).name+"']=\"string\""+statementTerminator()+"\n";
                    }else if(type==2){
                        //TIMESTAMP
                        if (python){
                            // The Python timestamp placeholder brings its own import line, emitted
                            // for each timestamp tag in the group.
                            script+="import datetime\n";
                            script+="options['values']['"+var.tags.get(i).name+"']=datetime.datetime.now()\n";
                        }else{
                            // For a type 2 tag named Start in JScript this emits
                            // options['values']['Start']=new Date();
                            script+="options['values']['"+var.tags.get(i).name+"']=new Date()"+statementTerminator()+"\n";
                        }
                    }else if (len>1){
                        //ARRAY
                        script+="options['values']['"+var.tags.get(i).name+"']=[";
                        // Builds len comma-separated zeros, so a length of 3 gives [0,0,0].
                        for (int k=0;k<len;k++){
                            if (k>0) script+=",";
                            script+="0";
                        }
                        script+="]"+statementTerminator()+"\n";
                    }else{
                        //Single
                        script+="options['values']['"+var.tags.get(i).name+"']=0"+statementTerminator()+"\n";
                    }
                }
            }
            // The write call comes after every value line, so all checked tags are sent together
            // in one options object.
            if (python){
                script+="result=renvimex.writeTags(options)\n";
            }else{//JScript
                // The callback form only creates an empty error branch for the user to fill in;
                // the await form stores the result in data.
                if (functionTypeJPanel.isCallback()){
                    //with callback
                    script+="renvimex.writeTags(options, "+(ProjectData.CallbackFunctionWithBracket?"(err,data)=>":"function (err,data)")+"{\n";
                    script+="  if (err){\n";
                    script+="    //write error\n";
                    script+="  }\n";
                    script+="});\n";
                }else{
                    //with await
                    script+="var data = await renvimex.writeTagsAsync(options);\n";
                }
            }
            CronMakerWidget.pasteTextIntoJSEditor(script);
        }
        // The dialog closes only after a script has been pasted, and Cancel closes it without
        // pasting anything.
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Switching the source rebuilds the group names from the script variable list, which also
     * rebuilds the tag list.
     */
    private void onScriptSourceSelected() {
        populateGroupNames();
    }

    /**
     * Switching to the PLC source rebuilds the groups from variablesPLC.
     */
    private void onPlcSourceSelected() {
        populateGroupNames();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // buttonGroup1 makes Read and Write exclusive; buttonGroup2 does the same for the PLC
        // source and jRadioButton4.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jLabel1 = new org.renvimex.editor.buttons.CustomLabel("Save24");
        jLabel2 = new javax.swing.JLabel();
        jComboBoxGroup = new javax.swing.JComboBox<>();
        jLabel3 = new javax.swing.JLabel();
        jRadioButtonRead = new javax.swing.JRadioButton();
        jRadioButtonWrite = new javax.swing.JRadioButton();
        jButtonOK = new org.renvimex.editor.buttons.CustomButton().OK();
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jRadioButtonPLC = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();
        jScrollPaneWrite = new javax.swing.JScrollPane();
        // The tag list holds JCheckBox elements, and generateAndPasteScript reads their checked
        // state back from the model.
        jListTags = new JCheckBoxList();
        jPanelType = new javax.swing.JPanel();

        // Closing the window disposes the dialog, the same as Cancel, and generates no script.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(400, 359));

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 18)); // NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/save.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel2.text")); // NOI18N

        jComboBoxGroup.setMaximumRowCount(30);
        // These placeholder items are replaced by populateGroupNames before the dialog is shown.
        jComboBoxGroup.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel3.text")); // NOI18N

        buttonGroup1.add(jRadioButtonRead);
        // Read is the default mode; the constructor switches to Write only when its write argument
        // is true.
        jRadioButtonRead.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonRead, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonRead.text")); // NOI18N

        buttonGroup1.add(jRadioButtonWrite);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonWrite, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonWrite.text")); // NOI18N

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOK.text")); // NOI18N
        // OK runs the whole generate-paste-close sequence.
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateAndPasteScript();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
                dispose();
            }
        });

        buttonGroup2.add(jRadioButtonPLC);
        // PLC is the default source, and the constructor may override it depending on which
        // variable lists are empty.
        jRadioButtonPLC.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPLC, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonPLC.text")); // NOI18N
        // The action listener fires when the user clicks the button, not when setSelected changes
        // it in code, so the constructor's own source choice does not trigger a repopulate.
        jRadioButtonPLC.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onPlcSourceSelected();
            }
        });

        buttonGroup2.add(jRadioButton4);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButton4.text")); // NOI18N
        jRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onScriptSourceSelected();
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        // The scroll pane lets long tag groups scroll instead of growing the dialog.
        jScrollPaneWrite.setViewportView(jListTags);

        // BorderLayout lets the added FunctionTypeJPanel fill the reserved strip, which the
        // vertical layout fixes at 25 pixels high.
        jPanelType.setLayout(new java.awt.BorderLayout());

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
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jPanelType, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // OK and Cancel are forced to the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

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
                .addComponent(jScrollPaneWrite, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonRead)
                    .addComponent(jRadioButtonWrite))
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

        // All three bottom buttons share one height so they line up.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        // pack sizes the dialog to its preferred layout, but not below the 400 by 359 minimum set
        // above.
        pack();
    }// </editor-fold>                        

    /**
     * Opens the help system at the fixed topic key this dialog uses; it does not depend on dialog
     * state, so it is static.
     */
    private static void showOnlineHelp(){
        org.renvimex.datamodule.help.openHelp.openHelp("57");
    }

    // Variables declaration                     
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    /**
     * Holds group names in the same order as the variable list chosen by the source radio buttons.
     */
    private javax.swing.JComboBox<String> jComboBoxGroup;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * Its model is replaced on every refresh, and the handlers cast it to DefaultListModel.
     */
    private javax.swing.JList jListTags;
    private javax.swing.JPanel jPanelType;
    /**
     * The script variable source button, the counterpart of jRadioButtonPLC.
     */
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JRadioButton jRadioButtonPLC;
    private javax.swing.JRadioButton jRadioButtonRead;
    private javax.swing.JRadioButton jRadioButtonWrite;
    private javax.swing.JScrollPane jScrollPaneWrite;
    // End of variables declaration                   
}
