/*
 * Lets the user pick a tag group from the project that owns the given file, tick some of its tags,
 * and paste generated read or write code into the script editor, in Python or, when python is
 * false, a JavaScript-style callback form. The constructor finds the project, closes at once if
 * neither category has groups, picks the PLC or script category when only one has groups, and then
 * shows the dialog. Changing the category calls reloadGroupNames, which refills the group combo
 * and then calls refreshTagList. Changing the group or switching between read and write calls
 * refreshTagList, which rebuilds the checkbox list for the current mode. The OK handler matches
 * the visible list's ticked boxes by position to the selected group's tags, builds the code string
 * and passes it to CronMakerWidget.
 */
package org.renvimex.editor.svgeditor.scriptDialogs;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;

/**
 * Dialog that generates script code for reading or writing the tags of a tag group
 */
public class getSetTagsGroup extends JDialog {

    /**
     * Set in the constructor from the file's parent directory. Every handler reads the group lists
     * from it, so it must be non-null whenever the dialog is visible.
     */
    private Project project = null;
    /**
     * Chooses the syntax of the generated code: true gives Python with no statement terminators,
     * false gives the callback form with semicolons.
     */
    private Boolean python = Boolean.FALSE;

    /**
     * Creates new form getSetTagsGroup
     * @param parent
     * @param modal
     * @param filename
     * @param python
     * @param write
     */
    public getSetTagsGroup(Frame parent, boolean modal, File filename, Boolean python, boolean write) {
        super(parent, modal);
        this.python = python;
        // Must run before any widget is touched below; it also makes Read and PLC the default
        // selections.
        initComponents();
        
        // The lookup key is the parent directory path of filename, not the file itself. With no
        // matching project the dialog is disposed without ever being shown.
        project = data.getProject(filename.getParent());
        if(project == null){
            dispose();
            return;
        }
        // With both categories empty there is no group to list, so the user sees the localized
        // NoTags message and the dialog closes before it is shown.
        if(project.getData().scripts.variablesPLC.isEmpty() && project.getData().scripts.variablesScript.isEmpty()){
            JOptionPane.showMessageDialog(getSetTagsGroup.this, ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NoTags"));
            dispose();
            return;
        }
        // When only one category has groups, the empty one's radio is disabled and the other is
        // selected, so reloadGroupNames never starts on an empty category. When both have groups,
        // the PLC default from initComponents stays.
        if (project.getData().scripts.variablesScript.isEmpty()) {
            jRadioButton4.setEnabled(false);
            jRadioButtonPLC.setSelected(true);
        } else if (project.getData().scripts.variablesPLC.isEmpty()) {
            jRadioButtonPLC.setEnabled(false);
            jRadioButton4.setSelected(true);
        }
        
        // Added after the checks above and before reloadGroupNames, so every selection change,
        // both while the combo is refilled and later by the user, rebuilds the tag list for the
        // new group.
        jComboBoxGroup.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                refreshTagList();
            }
        });
        if(write){
            // setSelected does not fire the radio's ActionListener, so refreshTagList is called
            // here to switch to the write list. The change is queued on the event dispatch thread
            // instead of being made during construction.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    jRadioButtonWrite.setSelected(true);
                    refreshTagList();
                }
            });
        }
        // Fills the combo for the category chosen above and builds the first tag list, in read
        // mode unless the queued write switch has already run.
        reloadGroupNames();

        setLocationRelativeTo(this);
        // For a modal dialog this call blocks until the dialog is hidden, so the constructor only
        // returns after OK, Cancel or closing the window.
        setVisible(true);
    }
    
    /**
     * Replaces the combo items with the group names of the selected category, in list order, so
     * combo index i is element i of that same list; refreshTagList and the OK handler depend on
     * this. removeAllItems and addItem fire the item listener, so the tag list can be rebuilt
     * several times before the final explicit refresh.
     */
    private void reloadGroupNames(){
        jComboBoxGroup.removeAllItems();
        if(jRadioButtonPLC.isSelected()){
            for (int i = 0; i < project.getData().scripts.variablesPLC.size(); i++) {
                ProjectData.scriptVariables var = (ProjectData.scriptVariables) project.getData().scripts.variablesPLC.get(i);
                jComboBoxGroup.addItem(var.name);
            }
        }
        else{
            for (int i = 0; i < project.getData().scripts.variablesScript.size(); i++) {
                ProjectData.scriptVariables var = (ProjectData.scriptVariables) project.getData().scripts.variablesScript.get(i);
                jComboBoxGroup.addItem(var.name);
            }
        }
        refreshTagList();
    }

    /**
     * Rebuilds the checkbox list for the selected group in the current mode. With no selection
     * (index -1, as with an empty combo) nothing changes. Each tag becomes one ticked checkbox
     * labelled with its name and its tag in parentheses, so name Speed with tag T1 gives "Speed
     * (T1)". Boxes are added in tag order, so list position i matches sv.tags index i.
     */
    private void refreshTagList() {
        int index = jComboBoxGroup.getSelectedIndex();

        if (index >= 0) {
            // New models are made on every call, so earlier tick states are lost; only the model
            // for the current mode is filled and installed.
            DefaultListModel r_model = new DefaultListModel();
            DefaultListModel w_model = new DefaultListModel();
            ProjectData.scriptVariables sv = null;
            if(jRadioButtonPLC.isSelected()){
                sv = (ProjectData.scriptVariables) project.getData().scripts.variablesPLC.get(index);
            }
            else{
                sv = (ProjectData.scriptVariables) project.getData().scripts.variablesScript.get(index);
            }
            for (int i = 0; i < sv.tags.size(); i++) {
                ProjectData.scriptVariablesTag svt = (ProjectData.scriptVariablesTag) sv.tags.get(i);
                if (jRadioButtonWrite.isSelected()) {
                    JCheckBox cb = new JCheckBox(svt.name + " (" + svt.tag + ")");
                    cb.setSelected(true);
                    w_model.addElement(cb);
                } else {
                    JCheckBox cb = new JCheckBox(svt.name + " (" + svt.tag + ")");
                    cb.setSelected(true);
                    r_model.addElement(cb);
                }
            }
            // Write mode shows jList2 and hides jList1, and read mode does the reverse. The OK
            // handler reads the list that belongs to the current mode, so this pairing must be
            // kept.
            if (jRadioButtonWrite.isSelected()) {
                jList2.setModel(w_model);
                jScrollPane2.setVisible(true);
                jScrollPane1.setVisible(false);
            } else {
                jList1.setModel(r_model);
                jScrollPane2.setVisible(false);
                jScrollPane1.setVisible(true);
            }
            // pack resizes the dialog because the visible scroll pane and the length of the list
            // may have changed.
            pack();
            repaint();
        }
    }
    
    /**
     * Suffix added to each generated write statement: empty for Python, a semicolon otherwise.
     */
    private String statementTerminator(){
        if(python){
            return "";
        }
        return ";";
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jComboBoxGroup = new javax.swing.JComboBox<>();
        jScrollPane1 = new javax.swing.JScrollPane();
        // jList1 holds the read-mode checkboxes and jList2 the write-mode ones; refreshTagList
        // replaces their models.
        jList1 = new JCheckBoxList();
        jLabel3 = new javax.swing.JLabel();
        jRadioButtonRead = new javax.swing.JRadioButton();
        jRadioButtonWrite = new javax.swing.JRadioButton();
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jRadioButtonPLC = new javax.swing.JRadioButton();
        jRadioButton4 = new javax.swing.JRadioButton();
        jButtonOnlineHelp = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        jList2 = new JCheckBoxList();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(400, 359));

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 18)); // NOI18N
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/save.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel2.text")); // NOI18N

        jComboBoxGroup.setMaximumRowCount(30);
        // Placeholder entries, which reloadGroupNames removes in the constructor before the dialog
        // is shown.
        jComboBoxGroup.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jScrollPane1.setViewportView(jList1);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jLabel3.text")); // NOI18N

        // buttonGroup1 makes Read and Write exclusive. Read is selected by default, so the first
        // tag list is built for reading.
        buttonGroup1.add(jRadioButtonRead);
        jRadioButtonRead.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonRead, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonRead.text")); // NOI18N
        jRadioButtonRead.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonReadActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButtonWrite);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonWrite, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonWrite.text")); // NOI18N
        jRadioButtonWrite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonWriteActionPerformed(evt);
            }
        });

        jButtonOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOK, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOK.text")); // NOI18N
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // buttonGroup2 makes PLC and jRadioButton4 exclusive. PLC is the default unless the
        // constructor finds no PLC groups.
        buttonGroup2.add(jRadioButtonPLC);
        jRadioButtonPLC.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPLC, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButtonPLC.text")); // NOI18N
        jRadioButtonPLC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonPLCActionPerformed(evt);
            }
        });

        buttonGroup2.add(jRadioButton4);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButton4, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jRadioButton4.text")); // NOI18N
        jRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton4ActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(getSetTagsGroup.class, "getSetTagsGroup.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jScrollPane2.setViewportView(jList2);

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
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jRadioButtonRead)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonWrite)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOK)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonCancel))
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );

        // OK and Cancel get the same width; further down, all three buttons get the same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonOK});

        // Both scroll panes stay in the vertical layout with room to grow; refreshTagList hides
        // one of them, so the visible one is the list in use.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonPLC)
                    .addComponent(jRadioButton4))
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jComboBoxGroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addGap(5, 5, 5)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonRead)
                    .addComponent(jRadioButtonWrite))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonOK))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOK, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openHelp.openHelp("57");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Looks up the group by combo index in the selected category, which matches how
     * reloadGroupNames filled the combo. The checkbox at list position i is paired with sv.tags
     * index i, the order refreshTagList used. After building the code it pastes the text and
     * closes the dialog.
     */
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        String code = "";
        final int index = jComboBoxGroup.getSelectedIndex();
        ProjectData.scriptVariables sv = null;
        if(jRadioButtonPLC.isSelected()){
            sv = (ProjectData.scriptVariables) project.getData().scripts.variablesPLC.get(index);
        }
        else{
            sv = (ProjectData.scriptVariables) project.getData().scripts.variablesScript.get(index);
        }
        if (jRadioButtonRead.isSelected()) {
            if(python){
                // Example for group "G1" with tag "Motor.Speed": result=renvimex.readTags("G1"),
                // then Motor_Speed=result['Motor.Speed'].value and
                // Motor_Speed_err=result['Motor.Speed'].err.
                code += "#Read tags for tag group " + sv.name + "" + "\n";                
                code += "result=renvimex.readTags(\"" + sv.name + "\")" + "\n";
            }
            else{
                code += "//Read tags for tag group " + sv.name + "" + "\n";
                // The callback form puts the variable lines inside an if (!err) block in the
                // callback, so they are indented there and the braces are closed after the loop.
                code += "renvimex.readTagsSymbolic(\"" + sv.name + "\", function (err,data){" + "\n";
                code += "  if (!err){" + "\n";
            }            
            // Only ticked boxes produce lines. Unticked tags are skipped but still use up their
            // index, so position i stays aligned with sv.tags.
            DefaultListModel model = (DefaultListModel) jList1.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                JCheckBox checkBox = (JCheckBox) model.get(i);
                if (checkBox.isSelected()) {
                    if(python){
                        // Each dot in the tag name becomes an underscore for the variable name,
                        // while the lookup key in result keeps the original name.
                        code += ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name.replace(".", "_") + "=result['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "'].value" + "\n";
                        code += ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name.replace(".", "_") + "_err=result['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "'].err" + "\n";
                    }
                    else{
                        code += "    var " + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name.replace(".", "_") + "=data['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "'].value;" + "\n";
                        code += "    var " + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name.replace(".", "_") + "_err=data['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "'].err;" + "\n";
                    }
                }
            }
            // Closes the if block and the callback opened before the loop; Python needs no closing
            // lines.
            if(!python){
                code += "  }" + "\n";
                // end
                code += "});";
            }
        } else {
            // Write code builds an options map holding the group name and a values map keyed by
            // tag name, fills it with placeholder values chosen by type, then calls writeTags.
            DefaultListModel model = (DefaultListModel) jList2.getModel();
            if(python){
                code += "#Write tags for tag group " + sv.name + "\n";
                // The datetime import is emitted in every Python write snippet, whether or not a
                // Date tag is ticked.
                code += "import datetime" + "\n";
                code += "options={}"+"\n";
                code += "options['name']=\"" + sv.name + "\""+"\n";
                code += "options['values'] = {}"+"\n";
            }
            else{
                code += "//Write tags for tag group " + sv.name + "\n";
                code += "var options={};"+"\n";
                code += "options['name']=\"" + sv.name + "\";"+"\n";
                code += "options['values'] = {};"+"\n";
            }
            // load tags            
            for (int i = 0; i < model.getSize(); i++) {
                JCheckBox checkBox = (JCheckBox) model.get(i);
                if (checkBox.isSelected()) {
                    // The number field is parsed for every ticked tag before the type checks, so
                    // it must hold an integer string even for String and Date tags.
                    Integer sz = Integer.parseInt(((ProjectData.scriptVariablesTag) sv.tags.get(i)).number);
                    // The type checks ignore case and come before the count: String gets the
                    // literal "string" and Date gets the current time. After that, a count above 1
                    // gives an array of zeros and anything else gives a single 0.
                    if(((ProjectData.scriptVariablesTag) sv.tags.get(i)).type.equalsIgnoreCase("String")){
                        code += "options['values']['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "']=\"string\"" + statementTerminator() + "\n";
                    }
                    else if(((ProjectData.scriptVariablesTag) sv.tags.get(i)).type.equalsIgnoreCase("Date")){
                        code += "options['values']['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "']=" + (python ? "datetime.datetime.now()" : "new Date()") + statementTerminator() + "\n";
                    }
                    else if (sz > 1) {
                        code += "options['values']['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "']=[";
                        // For number "3" this writes [0,0,0]; a comma goes before every element
                        // except the first, and the terminator follows the closing bracket.
                        for (int k = 0; k < sz; k++) {
                            if (k > 0) {
                                code += ",";
                            }
                            code += "0";
                        }
                        code += "]" + statementTerminator() + "\n";
                    } else {
                        code += "options['values']['" + ((ProjectData.scriptVariablesTag) sv.tags.get(i)).name + "']=0"+ statementTerminator() +"\n";
                    }
                }
            }
            // write
            if(python){
                // Python calls writeTags without a callback and assigns what it returns to result.
                // The other form passes a callback whose error branch holds only a comment line.
                code += "result=renvimex.writeTags(options)" + "\n";
            }
            else{
                code += "renvimex.writeTags(options, function (err,data){" + "\n";
                // error
                code += "  if (err){" + "\n";
                code += "    //write error" + "\n";
                code += "  }" + "\n";
                // end
                code += "});";
            }
        }
        // Both syntaxes go to the same paste call. Hiding and disposing afterwards also lets a
        // blocked modal constructor call return.
        CronMakerWidget.pasteTextIntoJSEditor(code);
        //dispose
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jButtonOKActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        //dispose
        setVisible(false);
        dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Read and Write only change which list is filled and shown, so the group combo stays as it is
     * and only the tags are rebuilt.
     */
    private void jRadioButtonReadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonReadActionPerformed
        refreshTagList();
    }//GEN-LAST:event_jRadioButtonReadActionPerformed

    private void jRadioButtonWriteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonWriteActionPerformed
        refreshTagList();
    }//GEN-LAST:event_jRadioButtonWriteActionPerformed

    /**
     * Changing the category changes the group list itself, so the combo is refilled, and that in
     * turn rebuilds the tags.
     */
    private void jRadioButtonPLCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonPLCActionPerformed
        reloadGroupNames();
    }//GEN-LAST:event_jRadioButtonPLCActionPerformed

    private void jRadioButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton4ActionPerformed
        reloadGroupNames();
    }//GEN-LAST:event_jRadioButton4ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Keeps PLC and jRadioButton4 exclusive; jRadioButton4 selects the groups in variablesScript.
     */
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JComboBox<String> jComboBoxGroup;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JList jList1;
    private javax.swing.JList jList2;
    private javax.swing.JRadioButton jRadioButton4;
    private javax.swing.JRadioButton jRadioButtonPLC;
    private javax.swing.JRadioButton jRadioButtonRead;
    private javax.swing.JRadioButton jRadioButtonWrite;
    /**
     * jScrollPane1 wraps jList1 and jScrollPane2 wraps jList2; refreshTagList shows only one of
     * them at a time.
     */
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    // End of variables declaration//GEN-END:variables
}
