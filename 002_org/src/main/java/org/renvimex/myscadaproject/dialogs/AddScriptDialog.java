/*
 * Collects a name for a new script file or folder, creates it under the project's Scripts
 * directory, refreshes and selects the project tree node, and opens new files in the script
 * editor. The constructor builds and lays out the widgets, wires their listeners, and only then
 * stores the project, element and path that the Add listener reads when clicked. The Add handler
 * runs in a fixed order: normalise the name and add a ".js" suffix when needed, check reserved
 * words for the "Timed" element, then run Utility.checkScriptName. After that it resolves the
 * target directory, rejects existing files, creates the folder or file, updates the tree,
 * schedules the editor and disposes. Every rejection shows a message and returns with the dialog
 * still open so the name can be edited.
 */
package org.renvimex.myscadaproject.dialogs;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.toolbar.openScript;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.download.DownloadUtility;
import org.openide.util.HelpCtx;
import org.openide.windows.WindowManager;

/**
 * getHelpCtx returns null; help is reached only through the online help button.
 */
public class AddScriptDialog extends javax.swing.JDialog  implements HelpCtx.Provider
{
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JCheckBox jCheckBoxDirectory;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldName;
    /**
     * Null until the end of the constructor; the Add listener reads it only on a click, by which
     * time it has been set.
     */
    private Project project=null;
    /**
     * Only "Timed" triggers the reserved-word check, and only "UserFiles" adds an extra folder
     * level under Scripts.
     */
    private String element="";
    /**
     * Appended directly to the Scripts path, so a non-empty value must start with File.separator;
     * the tree calls strip exactly that many characters.
     */
    private String scriptPath="";
    
    
    /**
    * Constructor
    */
    
    public AddScriptDialog(java.awt.Frame parent, boolean modal,org.renvimex.datamodule.project.Project m_project,String m_element,String title,String m_scriptPath) {
        super(parent, modal);
        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jButtonClose = new javax.swing.JButton();
        jButtonAdd = new javax.swing.JButton();
        jCheckBoxDirectory = new javax.swing.JCheckBox();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes the dialog, the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Placeholder only; the title is replaced at the end of the constructor with one built
        // from the title argument.
        setTitle(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.title")); // NOI18N

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jLabel1.text")); // NOI18N

        jTextFieldName.setText(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jTextFieldName.text")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        jButtonClose.setText(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Add-icon.png"))); // NOI18N
        jButtonAdd.setText(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                Utility utility=new Utility();  
                // node name
                String name=utility.removeDoubleSpace(jTextFieldName.getText());
                // the name as typed, before the default extension, is what the checks look at
                String typedName=name;
                // Takes the second array element as the extension. A null array, a single element,
                // or a blank second element all count as having no extension.
                String strPrt[]=data.getFileName(name);
                // if not directory add default extension
                if((!jCheckBoxDirectory.isSelected()) && (strPrt==null || strPrt.length<2 || strPrt[1].trim().isEmpty()))
                {
                    // Strips trailing dots before the suffix is added, so a name such as "calc.."
                    // that reaches here becomes "calc", then "calc.js", rather than "calc...js".
                    while(name.endsWith("."))
                        name=name.substring(0,name.length()-1);
                    name+=".js";
                }
                //check system reserved words
                if(element.equals("Timed"))
                {
                    // Reserved words are compared against the name as typed. The check runs
                    // only for the "Timed" element.
                    String[] reservedWords=ProjectData.nodeScriptReservedWords;
                    for(String oneReservedWord:reservedWords)
                    {
                        // Uses exact, case-sensitive equality. The first match shows the message
                        // and returns, leaving the dialog open.
                        if(oneReservedWord.equals(typedName))
                        {                        
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("S-IS-RESERVED-WORD-PLEASE-CHANGE-THE-NAME"),typedName),ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("SCRIPT-NOT-ADDED"),JOptionPane.INFORMATION_MESSAGE,new ImageIcon(AddScriptDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
                            jTextFieldName.requestFocus();
                            return;
                        }
                    }
                }
                                        
                // check validity of script name  
                if(utility.checkScriptName(typedName,new ImageIcon(AddScriptDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")),element,project,ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("SCRIPT-NOT-ADDED"),false,true))
                {
                    // Reached only when checkScriptName accepts typedName, which is the name
                    // without the added ".js". With File.separator "/", project path "/p", element
                    // "UserFiles" and scriptPath "/lib", the path becomes
                    // "/p/Scripts/UserFiles/lib".
                    String pathName=project.getPathProj()+File.separator+"Scripts";
                    if(element.equals("UserFiles"))
                        pathName+=File.separator+element;
                    pathName+=scriptPath;
                    try
                    {
                    //if selected node is leaf get parent directory
                        boolean leaf=false;
                        // isDirectory is false both for a selected file node and for a path that
                        // does not exist. Either case falls back to the parent directory and
                        // counts as a leaf for the tree update.
                        if(!(new File(pathName).isDirectory()))
                        {
                            leaf=true;
                            pathName=new File(pathName).getParent();
                        }
                        // Assigned once, so the Runnable below can capture it.
                        String scriptPathName=(pathName+File.separator+name);
                        // check if file already exists
                        if(new File(scriptPathName).exists())
                        {                                                          
                            // The check uses the final name, including the added suffix. For
                            // example, typing "a" while "a.js" exists is rejected, and the message
                            // shows "a.js".
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("SCRIPT-WITH-NAME-ALREADY-EXISTS-PLEASE-CHANGE-THE-SCRIPT-NAME"),name),ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("SCRIPT-NOT-ADDED"),JOptionPane.INFORMATION_MESSAGE,new ImageIcon(AddScriptDialog.this.getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
                            jTextFieldName.requestFocus();
                            return;
                        }
                        // Folders are created together with any missing parent directories. Files
                        // are written with empty content, except names ending in ".xml" (any
                        // case), which get an XML declaration and an empty root element.
                        if(jCheckBoxDirectory.isSelected())
                        {
                             // if directory chosen create directory
                            try{ (new File(scriptPathName)).mkdirs(); }catch(Exception e){}
                        }else
                        {
                            //write empty string
                            String str="";  
                            //if xml create empty tags
                            if(scriptPathName.toLowerCase().endsWith(".xml"))
                                str="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+"<root>\n"+"</root>\n";
                            (new DownloadUtility()).writeStringToFile(scriptPathName, str); 
                        }
                        // if new script added collapse tree and expand and select new node
                        if(scriptPath.isEmpty() || leaf)
                        {
                            // At top level, or when the selection was a file, the element's part
                            // is refreshed and the new name is selected directly under the element
                            // node.
                            utility.showPart(project, "Scripts",element);
                            utility.selectNode(project, "Scripts",element,name,null,0);
                        }else
                        {  
                            // Otherwise the leading separator is dropped to get the relative
                            // folder. For example, scriptPath "/lib" gives "lib", that subpart is
                            // expanded, and the new name is selected inside it.
                            utility.showSubPart(project, "Scripts",element,scriptPath.substring(File.separator.length()));
                            utility.selectNode(project, "Scripts",element,scriptPath.substring(File.separator.length()),name,0);
                        }
                        // if file than open for edit
                        if(!jCheckBoxDirectory.isSelected())
                        {
                            // Deferred with invokeLater so it runs after this handler finishes and
                            // the dialog has been disposed. It checks again that the file exists
                            // before opening it.
                            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() 
                                { 
                                    File scrFile=new File(scriptPathName);
                                    if(scrFile.exists())
                                    {
                                        openScript openScriptFile = new openScript();
                                        openScriptFile.openScriptFile(scrFile,Boolean.FALSE,Boolean.TRUE,Boolean.FALSE);
                                    }
                                }
                            });
                        }
                        // Reached only if no exception was thrown. Any exception goes to
                        // data.printStackTrace and skips dispose, so the dialog stays open.
                        dispose();
                    }catch(Exception e){data.printStackTrace(e);}                     
                } 
            }
        });

        jCheckBoxDirectory.setText(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jCheckBoxDirectory.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AddScriptDialog.class, "AddScriptDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("93");
            }
        });

        // The name label and field sit on the first row, the directory checkbox sits under the
        // field, and the Add, help and Close buttons sit on the bottom row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jCheckBoxDirectory)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jTextFieldName)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonAdd)
                        .addGap(117, 117, 117)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose)))
                .addGap(25, 25, 25))
        );

        // Gives Add and Close the same width; the vertical link below gives all three buttons the
        // same height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonClose});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxDirectory)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonOnlineHelp))
                .addGap(17, 17, 17))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAdd, jButtonClose, jButtonOnlineHelp});

        pack();
        
        // Stored after pack and before the dialog can be shown, so the listeners never see the
        // default values.
        project=m_project;
        element=m_element;
        scriptPath=m_scriptPath;
        // Inserts the caller's title argument into the localized "ADD-NEW-S" format.
        setTitle(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("ADD-NEW-S"),title));
        // set focus to text field
        jTextFieldName.requestFocus();
        // make dialog focusable
        setFocusable(true);
    }

    @Override
    public HelpCtx getHelpCtx() 
    {
        return null;
    }
}
