/*
 * Builds a project's browser visualization into a folder tree and delivers it to a local
 * directory, an FTP server or a WebDAV server, chosen by the selected tab. The constructor fills
 * each tab from the project's stored settings through the getAmit* getters, which substitute
 * defaults for missing or invalid values. The download button queues a DownloadAction on the event
 * queue; the directory case runs there, while FTP and WebDAV run on downloadThread, which Cancel
 * interrupts and clears. Every case calls downloadProjectTo, which saves changed connection
 * settings, unpacks a template archive and writes screens, fonts, images, users, documents,
 * recipes, alarms, sounds, init config, device config and scripts under a data folder. The network
 * cases build into data.getVisuDir(), upload that tree stage by stage, and remove it afterwards.
 */
package org.renvimex.myscadaproject.downloadEasy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.InitConfigUsersStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.unzip;
import org.renvimex.datamodule.webdav.WebDavClient;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.renvimex.myscadaproject.download.Download;
import org.renvimex.myscadaproject.download.DownloadUtility;

public class DownloadEasyJDialog extends javax.swing.JDialog {

    /**
     * Worker running runFtpDownload or runWebDavDownload. It is package-private because
     * DownloadAction sets it and the runners reset it to null when the run returns. The run
     * methods show their result message only while it is non-null, so cancelDownload, which nulls
     * it, also suppresses that message.
     */
    Thread downloadThread = null;
    /**
     * Assigned once in the constructor from the cookie; every settings read and write in this
     * class goes through project.getData().
     */
    private Project project;
    /**
     * Besides labels, this bundle supplies the two PLC-directory names that are stored verbatim in
     * settings, so a stored value only matches while the bundle text is unchanged.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/downloadEasy/Bundle");

    /**
     * initComponents must run first so the fields exist; its generated defaults, such as ports 21
     * and 80 and the bundle placeholder texts, are then overwritten from settings.
     */
    public DownloadEasyJDialog(java.awt.Frame parent, boolean modal, DownloadCookie myItem) {
        super(parent, modal);
        initComponents();
        Utility.setEditorIcon(this);
        
        // Replaces the generic title set in initComponents with the bundle title followed by the
        // quoted project name.
        setTitle(bundle.getString("DownloadEasyJDialog.title")+" \""+myItem.project.getName()+"\""); // NOI18N
        
        // Must be set before the getAmit* calls below, since each of them reads
        // project.getData().settings.
        project=myItem.project;
        
        
        jTextFieldDir.setText(getAmitPath());
        jTextFieldIP.setText(getAmitIP());
        jTextFieldUser.setText(getAmitUser());
        jTextFieldPsw.setText(getAmitPsw());
        // getAmitPort yields a stored port within 0..65535, otherwise 21.
        jSpinnerPort.setValue(getAmitPort());
        
        jTextFieldWebDAVURL.setText(getAmitWebDavURL());
        jTextFieldWebDAVUser.setText(getAmitWebDavUser());
        jTextFieldWebDAVPsw.setText(getAmitWebDavPsw());
        jSpinnerWebDAVPort.setValue(getAmitWebDavPort());
        
        // getAmitPlcDir only ever returns one of the two radio labels, so anything other than the
        // Dir1 label here means Dir2.
        if(getAmitPlcDir().equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text"))) jRadioButtonDir1.setSelected(true);//NOI18N
        else jRadioButtonDir2.setSelected(true);
        
        // Same restore for the WebDAV tab, selecting jRadioButtonWebDAVDir2 whenever the stored
        // choice is not the Dir1 label.
        if(getAmitWebDavPlcDir().equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text"))) jRadioButtonWebDAVDir1.setSelected(true);//NOI18N
        else jRadioButtonWebDAVDir2.setSelected(true);
        
        org.renvimex.myscadaproject.Utility UTILITY=new org.renvimex.myscadaproject.Utility();
        // When saveAllEditors returns true, the constructor blocks for 5000 ms before the dialog
        // can be shown. An interrupted sleep is ignored and construction continues.
        if(UTILITY.saveAllEditors(project)){
            try {
                Thread.sleep(5000);
            } catch (Exception ex) {
            }
        }
    }
    
   /**
    * Copies every file ending in .ttf, checked case-insensitively, from the project's Fonts folder
    * into dir/<last subDir entry>/; FileUtils.copyFile creates that folder if needed. A missing
    * Fonts folder makes listFiles return null and nothing is copied. A file whose copy throws is
    * skipped while the rest continue.
    */
   public void copyFonts(String dir){
       
       File f=new File(project.getPathProj(),"Fonts");
       FileFilter ff=new FileFilter() {
         @Override
         public boolean accept(File f) {
             if (f.isFile() && f.getName().toLowerCase().endsWith(".ttf")) {
                 return true;
             }
             return false;
         }
     };
       // Ends with a separator so each font's bare name can be appended, giving dir/<last subDir
       // entry>/name.ttf.
       String NEWPATH=dir+File.separator+ProjectData.subDir[ProjectData.subDir.length-1]+File.separator;
       File[] files;
       if((files=f.listFiles(ff))!=null){
           for(File file:files){
               try {
                  File newFile=new File(NEWPATH+file.getName());
                   FileUtils.copyFile(file, newFile);
               } catch (Exception ex) {
               }
           }
       }
       
   }
    
     /**
      * Creates dir/Scripts/UserFiles and copies each entry of the project's Scripts/UserFiles
      * folder into it under the same name. If the source folder does not exist, listFiles returns
      * null and only the empty target remains; an entry whose copy throws is skipped.
      */
     public void makeScripts(String dir){
         String SCR=dir+File.separator+"Scripts"+File.separator+"UserFiles";
         new File(SCR).mkdirs();
       
         String NEWPATH=SCR+File.separator;
         File f=new File(project.getPathProj()+File.separator+"Scripts"+File.separator+"UserFiles");
         File[] files;
       if((files=f.listFiles())!=null){
           for(File file:files){
               try {
                  File newFile=new File(NEWPATH+file.getName());
                   FileUtils.copyFile(file, newFile);
               } catch (Exception ex) {
               }
           }
       }
       
     }  
    
    /**
     * Returns the stored download folder, or the AMIT folder under data.getDocDir() when the
     * setting is null or blank. downloadProjectTo compares the chosen folder against this value,
     * so picking the default folder explicitly does not rewrite settings.
     */
    private String getAmitPath(){
        String result=null;
        if((result=project.getData().settings.amitPath)==null||result.isBlank()){
            result=data.getDocDir()+File.separator+"AMIT";
        }
        return result;
    }
    
    private String getAmitIP(){
        String result=null;
        if((result=project.getData().settings.amitIP)==null||result.isBlank()){
            result="192.168.0.1";
        }
        return result;
    }
    
    /**
     * Only null falls back to admin. A stored blank user name is returned as is, unlike the path
     * and IP getters, which also treat blank as missing.
     */
    private String getAmitUser(){
        String result=null;
        if((result=project.getData().settings.amitUser)==null){
            result="admin";
        }
        return result;
    }
    
    /**
     * Null becomes an empty string so the text field and the equality checks in downloadProjectTo
     * never see null.
     */
    private String getAmitPsw(){
        String result=null;
        if((result=project.getData().settings.amitPsw)==null){
            result="";
        }
        return result;
    }
    
    /**
     * Returns 21 when the stored port is null or outside 0..65535; for example 70000 gives 21
     * while 8021 is kept. downloadProjectTo also compares this value with the spinner to decide
     * whether FTP settings are rewritten.
     */
    private Integer getAmitPort(){
        Integer result=null;
        if((result=project.getData().settings.amitPort)==null||result<0||result>65535){
            result=21;
        }
        return result;
    }
    
    /**
     * Accepts only the two localized radio labels; null, blank or any other text, such as a value
     * saved under a different bundle, becomes the Dir1 label. runFtpDownload also passes this
     * result to changeDirectory, so the label doubles as the remote folder name.
     */
    private String getAmitPlcDir(){
        String result=null;
        if((result=project.getData().settings.amitPlcDir)==null||result.isBlank()||(!result.equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text"))&&!result.equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir2.text")))){//NOI18N
            result=bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text");//NOI18N
        }
        return result;
    }
    
    private String getAmitWebDavURL(){
        String result=null;
        if((result=project.getData().settings.amitWebDavURL)==null||result.isBlank()){
            result="http://192.168.0.1";
        }
        return result;
    }
    
    /**
     * As with the FTP user, only null falls back to admin; a blank stored name is kept.
     */
    private String getAmitWebDavUser(){
        String result=null;
        if((result=project.getData().settings.amitWebDavUser)==null){
            result="admin";
        }
        return result;
    }
    
    /**
     * Null becomes an empty string, matching getAmitPsw.
     */
    private String getAmitWebDavPsw(){
        String result=null;
        if((result=project.getData().settings.amitWebDavPsw)==null){
            result="";
        }
        return result;
    }
    
    /**
     * Returns 80 when the stored port is null or outside 0..65535.
     */
    private Integer getAmitWebDavPort(){
        Integer result=null;
        if((result=project.getData().settings.amitWebDavPort)==null||result<0||result>65535){
            result=80;
        }
        return result;
    }
    
    /**
     * Same validation as getAmitPlcDir, applied to the WebDAV setting; runWebDavDownload changes
     * into the returned name on the server.
     */
    private String getAmitWebDavPlcDir(){
        String result=null;
        if((result=project.getData().settings.amitWebDavPlcDir)==null||result.isBlank()||(!result.equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text"))&&!result.equals(bundle.getString("DownloadEasyJDialog.jRadioButtonDir2.text")))){//NOI18N
            result=bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text");//NOI18N
        }
        return result;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupPlcDir = new javax.swing.ButtonGroup();
        jRadioButtonDir2 = new javax.swing.JRadioButton();
        buttonGroupWebDAVPlcDir = new javax.swing.ButtonGroup();
        jRadioButtonWebDAVDir2 = new javax.swing.JRadioButton();
        // The Cancel and help buttons come from CustomButton's Cancel() and OnlineHelp(), while
        // Download below is a CustomButton built with the Save24 name.
        jButtonCancel = new CustomButton().Cancel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jTabbedPaneMain = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabelWebDAVURL = new javax.swing.JLabel();
        jTextFieldWebDAVURL = new javax.swing.JTextField();
        jLabelWebDAVUser = new javax.swing.JLabel();
        jTextFieldWebDAVUser = new javax.swing.JTextField();
        jLabelWebDAVPsw = new javax.swing.JLabel();
        jTextFieldWebDAVPsw = new javax.swing.JTextField();
        jLabelWebDAVInfo = new javax.swing.JLabel();
        jLabelWebDAVPort = new javax.swing.JLabel();
        jSpinnerWebDAVPort = new javax.swing.JSpinner();
        jRadioButtonWebDAVDir1 = new javax.swing.JRadioButton();
        jLabelWebDAVPlcDir = new javax.swing.JLabel();
        jPanelFTP = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldIP = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextFieldUser = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextFieldPsw = new javax.swing.JTextField();
        jLabelInfo = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jSpinnerPort = new javax.swing.JSpinner();
        jRadioButtonDir1 = new javax.swing.JRadioButton();
        jLabel6 = new javax.swing.JLabel();
        jPanelDir = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldDir = new javax.swing.JTextField();
        jButtonDir = new javax.swing.JButton();
        jButtonDownload = new CustomButton("Save24");

        buttonGroupPlcDir.add(jRadioButtonDir2);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDir2, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jRadioButtonDir2.text")); // NOI18N

        // Grouped with jRadioButtonWebDAVDir1 so that selecting either clears the other; the
        // constructor relies on this when restoring the stored choice.
        buttonGroupWebDAVPlcDir.add(jRadioButtonWebDAVDir2);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonWebDAVDir2, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jRadioButtonDir2.text")); // NOI18N

        // Closing through the window frame disposes the dialog directly; only the Cancel button
        // passes through cancelDownload.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.title")); // NOI18N
        setResizable(false);

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jPanel1.setPreferredSize(new java.awt.Dimension(647, 121));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWebDAVURL, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabelWebDAVURL.text")); // NOI18N

        // Bundle placeholder only; the constructor replaces it with getAmitWebDavURL().
        jTextFieldWebDAVURL.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldWebDAVURL.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWebDAVUser, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabelWebDAVUser.text")); // NOI18N

        jTextFieldWebDAVUser.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldWebDAVUser.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWebDAVPsw, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabelWebDAVPsw.text")); // NOI18N

        jTextFieldWebDAVPsw.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldWebDAVPsw.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWebDAVInfo, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabelWebDAVInfo.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWebDAVPort, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabelWebDAVPort.text")); // NOI18N

        // Spinner range 1..65535 starting at 80; the constructor replaces the value from
        // getAmitWebDavPort.
        jSpinnerWebDAVPort.setModel(new javax.swing.SpinnerNumberModel(80, 1, 65535, 1));

        buttonGroupWebDAVPlcDir.add(jRadioButtonWebDAVDir1);
        // Default selection, later overridden by the constructor from the stored WebDAV
        // PLC-directory choice.
        jRadioButtonWebDAVDir1.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonWebDAVDir1, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jRadioButtonDir1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWebDAVPlcDir, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel6.text")); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelWebDAVInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelWebDAVURL)
                            .addComponent(jLabelWebDAVUser)
                            .addComponent(jLabelWebDAVPsw))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jTextFieldWebDAVURL, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabelWebDAVPort)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSpinnerWebDAVPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabelWebDAVPlcDir)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jRadioButtonWebDAVDir1)
                                .addGap(0, 135, Short.MAX_VALUE))
                            .addComponent(jTextFieldWebDAVPsw)
                            .addComponent(jTextFieldWebDAVUser, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelWebDAVURL)
                    .addComponent(jTextFieldWebDAVURL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWebDAVPort)
                    .addComponent(jSpinnerWebDAVPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWebDAVPlcDir)
                    .addComponent(jRadioButtonWebDAVDir1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelWebDAVUser)
                    .addComponent(jTextFieldWebDAVUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelWebDAVPsw)
                    .addComponent(jTextFieldWebDAVPsw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelWebDAVInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tabs are added WebDAV, FTP, Directory, so WebDAV is the first tab. DownloadAction picks
        // the action by comparing the selected component, not the tab index, so reordering tabs
        // does not change the mapping.
        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jPanel1.TabConstraints.tabTitle"), jPanel1); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel2.text")); // NOI18N

        jTextFieldIP.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldIP.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel3.text")); // NOI18N

        jTextFieldUser.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldUser.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel4.text")); // NOI18N

        jTextFieldPsw.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldPsw.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabelInfo.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel5.text")); // NOI18N

        // The FTP port spinner allows 1..65535 starting at 21. It holds Integer values, which is
        // why runFtpDownload and downloadProjectTo can cast getValue() to Integer.
        jSpinnerPort.setModel(new javax.swing.SpinnerNumberModel(21, 1, 65535, 1));

        buttonGroupPlcDir.add(jRadioButtonDir1);
        // Default selection, later overridden by the constructor from getAmitPlcDir().
        jRadioButtonDir1.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonDir1, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jRadioButtonDir1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel6.text")); // NOI18N

        javax.swing.GroupLayout jPanelFTPLayout = new javax.swing.GroupLayout(jPanelFTP);
        jPanelFTP.setLayout(jPanelFTPLayout);
        jPanelFTPLayout.setHorizontalGroup(
            jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFTPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelFTPLayout.createSequentialGroup()
                        .addGroup(jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelFTPLayout.createSequentialGroup()
                                .addComponent(jTextFieldIP, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSpinnerPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel6)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jRadioButtonDir1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jRadioButtonDir2)
                                .addGap(0, 135, Short.MAX_VALUE))
                            .addComponent(jTextFieldPsw)
                            .addComponent(jTextFieldUser, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );
        jPanelFTPLayout.setVerticalGroup(
            jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelFTPLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextFieldIP, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(jSpinnerPort, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jRadioButtonDir1)
                    .addComponent(jRadioButtonDir2)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jTextFieldUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelFTPLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jTextFieldPsw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jPanelFTP.TabConstraints.tabTitle"), jPanelFTP); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jLabel1.text")); // NOI18N

        // Bundle placeholder only; the constructor replaces it with getAmitPath().
        jTextFieldDir.setText(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jTextFieldDir.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDir, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonDir.text")); // NOI18N
        jButtonDir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDirActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelDirLayout = new javax.swing.GroupLayout(jPanelDir);
        jPanelDir.setLayout(jPanelDirLayout);
        jPanelDirLayout.setHorizontalGroup(
            jPanelDirLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDirLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanelDirLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanelDirLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 513, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelDirLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jTextFieldDir)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDir, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanelDirLayout.setVerticalGroup(
            jPanelDirLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelDirLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanelDirLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldDir, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDir))
                .addContainerGap(86, Short.MAX_VALUE))
        );

        jTabbedPaneMain.addTab(org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jPanelDir.TabConstraints.tabTitle"), jPanelDir); // NOI18N

        jButtonDownload.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/Save24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDownload, org.openide.util.NbBundle.getMessage(DownloadEasyJDialog.class, "DownloadEasyJDialog.jButtonDownload.text")); // NOI18N
        jButtonDownload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownloadActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonDownload)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonCancel)
                .addContainerGap())
            .addComponent(jTabbedPaneMain)
        );

        // Cancel and Download share one width; the linkSize call further down gives all three
        // buttons one height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCancel, jButtonDownload});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTabbedPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonCancel)
                        .addComponent(jButtonDownload)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonDownload, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * Interrupts the worker only if it is still alive, then clears downloadThread before
     * disposing. Clearing it makes a run method that is still finishing skip its result message.
     */
    private void cancelDownload(){
        if(downloadThread!=null&&downloadThread.isAlive()){
            downloadThread.interrupt();
            downloadThread=null;
        }
        dispose();
    }
    
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        cancelDownload();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private static void openOnlineHelp(){
        openHelp.openHelp("152");//NOI18N
    }
    
    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        openOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Disables the button first so further clicks cannot queue a second download, then defers
     * DownloadAction to a later turn of the event queue after this handler returns. The button is
     * not re-enabled here; every branch of DownloadAction ends with the dialog disposed.
     */
    private void jButtonDownloadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownloadActionPerformed
        
        jButtonDownload.setEnabled(false);
        SwingUtilities.invokeLater(new DownloadAction(this));
    }//GEN-LAST:event_jButtonDownloadActionPerformed

    private void jButtonDirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDirActionPerformed
        chooseDirectory();
    }//GEN-LAST:event_jButtonDirActionPerformed
    
    /**
     * Opens the folder chooser with the bundle prompt, starting at the current field text. A null
     * result leaves the field unchanged; otherwise the chosen folder's absolute path replaces the
     * text.
     */
    private void chooseDirectory(){
        File f=null;
        if((f=new org.renvimex.myscadaproject.Utility().vyberCestu(bundle.getString("SELECT-DIRECTORY-FOR-DOWNLOAD"), false, jTextFieldDir.getText(),null))!=null){
            jTextFieldDir.setText(f.getAbsolutePath());
        }
    }

    /**
     * Builds the project into the visualization directory, then pushes it to PLC-dir/www/renvimex
     * over FTP. RESULT records the last stage reached: 1 built, 2 connected, 3 in the target
     * folder, 4 old files deleted, 5 uploaded.
     */
    final void runFtpDownload(){
        // Stays 0 if the build fails, so the default branch below reports a project build failure.
        int RESULT=0;
        
        // The same label is handed to connectDevice and to the FTP transfer calls further down.
        jLabelInfo.setText(bundle.getString("PrepareProject"));

        boolean DELETE_FILES=true;

        // Type 1 saves the FTP form values when they differ from settings and builds into
        // data.getVisuDir(). TYPE 1 never returns 2, so only 1 continues to the upload.
        switch (downloadProjectTo(data.getVisuDir(),1)) {
            case 1:
                RESULT=1;
                // The connection target is built from the form fields, which downloadProjectTo has
                // just saved if they changed.
                ProjectData.device dv=new ProjectData.device();
                try {
                    dv.type="amit";
                    dv.ip=jTextFieldIP.getText();
                    dv.port=(Integer)jSpinnerPort.getValue();
                    dv.ftpName=jTextFieldUser.getText();
                    dv.ftpPassword=jTextFieldPsw.getText();
                    dv.connType=0;
                    
                    jLabelInfo.setText(bundle.getString("ConnectFTP"));

                    BoxFTPClient FTP=null;
                    // A null client, or one that reports not connected, leaves RESULT at 1, which
                    // is reported as a connection failure.
                    if(((FTP=new org.renvimex.myscadaproject.Utility().connectDevice(dv,jLabelInfo))!=null)&&FTP.isConnected()){

                        try {
                            RESULT=2;

                            // Walks into the selected PLC folder, creates and enters www, then
                            // creates and enters renvimex. Any step returning false ends the chain
                            // with RESULT still 2; RESULT becomes 3 only once inside renvimex.
                            if(FTP.changeDirectory(getAmitPlcDir())){
                                if(FTP.createDirectory("www")){
                                    if(FTP.changeDirectory("www")){
                                        if(FTP.createDirectory("renvimex")){
                                            if(FTP.changeDirectory("renvimex")){
                                                RESULT=3;
                                                // A non-negative return from deleteAllFiles counts
                                                // as success and moves on to uploading the whole
                                                // build folder; a negative one stops at 3.
                                                if(FTP.deleteAllFiles(jLabelInfo, DELETE_FILES)>=0){
                                                    RESULT=4;
                                                    if(FTP.uploadAllFiles(data.getVisuDir(),DELETE_FILES, jLabelInfo)){
                                                        RESULT=5;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                        // Reached whether the chain completed, stopped early or threw, since the
                        // inner catch ends before it.
                        FTP.disconnect();
                    } 
                } catch (Exception ex) {
                }
                
                // After a complete upload, last_download.info is written into the local data
                // folder and sent on a second connection into renvimex/data/every. The device
                // therefore receives it only after every other file arrived. Failures in this step
                // do not change RESULT.
                if(RESULT==5){
                    File dataDir=new File(new File(data.getVisuDir()).getAbsolutePath(), "data");
                    new Download(project).makeLastDownloadInfo(dataDir.getAbsolutePath()+File.separator, false);
                    
                    BoxFTPClient FTP=null;
                    if(((FTP=new org.renvimex.myscadaproject.Utility().connectDevice(dv,jLabelInfo))!=null)&&FTP.isConnected()){

                        try {
                            if(FTP.changeDirectory(getAmitPlcDir())){
                                if(FTP.changeDirectory("www")){
                                    if(FTP.changeDirectory("renvimex")){
                                        if(FTP.changeDirectory("data")){
                                            if(FTP.changeDirectory("every")){
                                                FTP.upload(new File(dataDir.getAbsolutePath(),"every"+File.separator+"last_download.info").getAbsolutePath(), "last_download.info", true, jLabelInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                        FTP.disconnect();
                    }
                    
                }
                
                // The local build folder is removed after any successful build, whatever the
                // upload outcome.
                new Utility().deleteDir(data.getVisuDir());
                
                break;
            // Both 0 and any other build result leave RESULT at 0, reported by the default branch
            // below.
            case 0:
                RESULT=0;
            default:
                break;
        }
        // The message is shown only while downloadThread is set, i.e. when the run was not
        // cancelled. RESULT maps to the last stage reached: 1 connection failed, 2 remote folder,
        // 3 deleting old files, 4 upload, 5 success, 0 project build.
        if(downloadThread!=null)
        switch (RESULT) {
            case 1:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Conn"),project.getName(),jTextFieldIP.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;
            case 2:
                // The remote-folder message depends on the PLC-directory radio: the FD text with
                // Dir2 selected, the SD text otherwise.
                if(jRadioButtonDir2.isSelected()) 
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-FD"),project.getName(),jTextFieldIP.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                else new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-SD"),project.getName(),jTextFieldIP.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;
            case 3:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Delete"),project.getName(),jTextFieldIP.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;  
            case 4:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Upload"),project.getName(),jTextFieldIP.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;                   
            case 5:
                // Only a fully uploaded project reaches this branch; it uses the info100 icon, all
                // others use bad100.
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-SUCCESSFULLY-DOWNLOADED-IP"),project.getName(),jTextFieldIP.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("info100"));
                return;    
            default:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Prj"),project.getName(),jTextFieldIP.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                break;
        }
    }

    /**
     * The WebDAV counterpart of runFtpDownload, using the same result stages. Here stage 3 removes
     * and recreates the whole renvimex folder rather than deleting files inside it.
     */
    final void runWebDavDownload(){
        int RESULT=0;
        // Error text from the first client's session. When non-blank, it is appended after a blank
        // line to every failure message below.
        String LASTERROR=null;
        
        jLabelWebDAVInfo.setText(bundle.getString("PrepareProject"));

        boolean DELETE_FILES=true;

        // Type 2 saves the WebDAV form values when they differ from settings before building into
        // data.getVisuDir().
        switch (downloadProjectTo(data.getVisuDir(),2)) {
            case 1:
                RESULT=1;

                // Created outside the try so its last error can be read after the session ends,
                // even if connect or a later step threw.
                WebDavClient WEBDAV=new WebDavClient();
                try {
                    jLabelWebDAVInfo.setText(bundle.getString("ConnectWebDAV"));
                    
                    // A false connect leaves RESULT at 1, reported as a WebDAV connection failure.
                    if(WEBDAV.connect(jTextFieldWebDAVURL.getText(),(Integer)jSpinnerWebDAVPort.getValue(),jTextFieldWebDAVUser.getText(),jTextFieldWebDAVPsw.getText())){

                        try {
                            RESULT=2;
                            jLabelWebDAVInfo.setText(bundle.getString("CreateWebDAVDir"));
                            
                            if(WEBDAV.changeDirectory(getAmitWebDavPlcDir())){
                                if(WEBDAV.createDirectory("www")){
                                    if(WEBDAV.changeDirectory("www")){
                                        RESULT=3;
                                        jLabelWebDAVInfo.setText(bundle.getString("DeleteOldFiles"));
                                        // Old content is cleared by deleting renvimex and
                                        // recreating it. The short-circuit && skips creation when
                                        // the delete returns false, leaving RESULT at 3.
                                        if(WEBDAV.deleteDirectory("renvimex")&&WEBDAV.createDirectory("renvimex")&&WEBDAV.changeDirectory("renvimex")){
                                            RESULT=4;
                                            if(WEBDAV.uploadAllFiles(data.getVisuDir(),DELETE_FILES, jLabelWebDAVInfo)){
                                                RESULT=5;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                        // Reached after the chain completes, stops or throws, because the inner
                        // catch ends before it.
                        WEBDAV.disconnect();
                    } 
                } catch (Exception ex) {
                }
                // Read before the second session opens, so errors from the last_download.info
                // upload are never reported.
                LASTERROR=WEBDAV.getLastError();
                
                // Same last_download.info step as the FTP path, on a fresh client because the
                // first one was disconnected; failures here do not change RESULT.
                if(RESULT==5){
                    File dataDir=new File(new File(data.getVisuDir()).getAbsolutePath(), "data");
                    new Download(project).makeLastDownloadInfo(dataDir.getAbsolutePath()+File.separator, false);
                    
                    WebDavClient WEBDAV2=new WebDavClient();
                    if(WEBDAV2.connect(jTextFieldWebDAVURL.getText(),(Integer)jSpinnerWebDAVPort.getValue(),jTextFieldWebDAVUser.getText(),jTextFieldWebDAVPsw.getText())){

                        try {
                            if(WEBDAV2.changeDirectory(getAmitWebDavPlcDir())){
                                if(WEBDAV2.changeDirectory("www")){
                                    if(WEBDAV2.changeDirectory("renvimex")){
                                        if(WEBDAV2.changeDirectory("data")){
                                            if(WEBDAV2.changeDirectory("every")){
                                                WEBDAV2.upload(new File(dataDir.getAbsolutePath(),"every"+File.separator+"last_download.info").getAbsolutePath(), "last_download.info", true, jLabelWebDAVInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                        WEBDAV2.disconnect();
                    }
                }

                // The local build folder is removed after any successful build, whatever the
                // upload outcome.
                new Utility().deleteDir(data.getVisuDir());
                
                break;
            case 0:
                RESULT=0;
            default:
                break;
        }
        // Shown only when not cancelled, with the same stage mapping as runFtpDownload. The URL
        // fills the slot the FTP messages use for the IP, and the success message omits LASTERROR.
        if(downloadThread!=null)
        switch (RESULT) {
            case 1:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-WebDAVConn"),project.getName(),jTextFieldWebDAVURL.getText())+((LASTERROR!=null&&!LASTERROR.isBlank())?"\n\n"+LASTERROR:""), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;
            case 2:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-WebDAVDir"),project.getName(),jTextFieldWebDAVURL.getText())+((LASTERROR!=null&&!LASTERROR.isBlank())?"\n\n"+LASTERROR:""), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;
            case 3:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Delete"),project.getName(),jTextFieldWebDAVURL.getText())+((LASTERROR!=null&&!LASTERROR.isBlank())?"\n\n"+LASTERROR:""), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;  
            case 4:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Upload"),project.getName(),jTextFieldWebDAVURL.getText())+((LASTERROR!=null&&!LASTERROR.isBlank())?"\n\n"+LASTERROR:""), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                return;                   
            case 5:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-SUCCESSFULLY-DOWNLOADED-IP"),project.getName(),jTextFieldWebDAVURL.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("info100"));
                return;    
            default:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Prj"),project.getName(),jTextFieldWebDAVURL.getText())+((LASTERROR!=null&&!LASTERROR.isBlank())?"\n\n"+LASTERROR:""), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                break;
        }
    }
    
    /**
     * Runs on the event thread through DownloadAction and builds straight into the folder typed in
     * the field. The build returns 1 on success, 2 when the folder already holds entries (nothing
     * is written then), and 0 for a blank path or an exception.
     */
    final void runDirectoryDownload(){
        int RESULT=downloadProjectTo(jTextFieldDir.getText(),0);
        
        // Trimmed the same way downloadProjectTo trims the path, so the info file lands inside the
        // data folder that was just built.
        File dir=new File(jTextFieldDir.getText().trim());
        File dataDir=new File(dir.getAbsolutePath(), "data");
        // last_download.info is written only after a successful build.
        if(RESULT==1) new Download(project).makeLastDownloadInfo(dataDir.getAbsolutePath()+File.separator, false);
        
        switch (RESULT) {
            case 1:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-SUCCESSFULLY-DOWNLOADED"),project.getName(),jTextFieldDir.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("info100"));
                return;
            case 0:
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED"),project.getName(),jTextFieldDir.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("bad100"));
                break;
            case 2:
                // A non-empty target is reported with the info100 icon rather than bad100.
                new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("PROJECT-S-WAS-NOT-DOWNLOADED-Empty"),project.getName(),jTextFieldDir.getText()), bundle.getString("DOWNLOAD-PROJECT"), 1 , new OptionPaneDialogs().getIcon("info100"));
                break;
                
            default:
                break;
        }
    }

    
    /**
     * Persists changed settings for TYPE first, then rebuilds PATH: it empties it, unpacks the
     * template and writes every generated file under PATH/data. Settings are saved even if the
     * build later fails. Most per-file failures are caught locally, so 1 means the sequence
     * finished, not that every file was copied.
     */
    private int downloadProjectTo(String PATH,int TYPE){//0-directory,1-FTP,2-WebDAV
        try {
            // A blank path returns 0 at once; a null PATH throws here, and the outer catch also
            // yields 0.
            if (PATH.isBlank()) {
                return 0;
            }

            File f = new File(PATH.trim());

            if (TYPE == 0) {
                // Compares canonical forms, so a relative or dotted path that resolves to the
                // stored folder does not rewrite settings; otherwise the canonical path is stored.
                if (!f.getCanonicalPath().equals(getAmitPath())) {
                    project.getData().settings.amitPath = f.getCanonicalPath();
                    project.getData().writeSettings();
                }
            } else if (TYPE == 1) {
                String outDirS = null;
                // The stored PLC-directory value is the selected radio's label text, the same text
                // getAmitPlcDir validates against.
                if (jRadioButtonDir1.isSelected()) {
                    outDirS = bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text");//NOI18N
                } else {
                    outDirS = bundle.getString("DownloadEasyJDialog.jRadioButtonDir2.text");//NOI18N
                }
                // The comparison uses the getters, so defaults count as stored values; for
                // example, a null stored user and admin in the field compare equal. Any single
                // difference rewrites all five FTP values together and calls writeSettings once.
                if (!jTextFieldIP.getText().equals(getAmitIP()) || !jTextFieldUser.getText().equals(getAmitUser()) || !jTextFieldPsw.getText().equals(getAmitPsw()) || ((Integer) jSpinnerPort.getValue()).intValue() != getAmitPort().intValue() || !outDirS.equals(getAmitPlcDir())) {
                    project.getData().settings.amitIP = jTextFieldIP.getText();
                    project.getData().settings.amitUser = jTextFieldUser.getText();
                    project.getData().settings.amitPsw = jTextFieldPsw.getText();
                    project.getData().settings.amitPort = (Integer) jSpinnerPort.getValue();

                    project.getData().settings.amitPlcDir = outDirS;
                    project.getData().writeSettings();
                }
            } else if (TYPE == 2) {
                String outDirS = null;
                if (jRadioButtonWebDAVDir1.isSelected()) {
                    outDirS = bundle.getString("DownloadEasyJDialog.jRadioButtonDir1.text");//NOI18N
                } else {
                    outDirS = bundle.getString("DownloadEasyJDialog.jRadioButtonDir2.text");//NOI18N
                }
                // Same rule for the five WebDAV values: compared through their getters, written
                // together on any difference.
                if (!jTextFieldWebDAVURL.getText().equals(getAmitWebDavURL()) || !jTextFieldWebDAVUser.getText().equals(getAmitWebDavUser()) || !jTextFieldWebDAVPsw.getText().equals(getAmitWebDavPsw()) || ((Integer) jSpinnerWebDAVPort.getValue()).intValue() != getAmitWebDavPort().intValue() || !outDirS.equals(getAmitWebDavPlcDir())) {
                    project.getData().settings.amitWebDavURL = jTextFieldWebDAVURL.getText();
                    project.getData().settings.amitWebDavUser = jTextFieldWebDAVUser.getText();
                    project.getData().settings.amitWebDavPsw = jTextFieldWebDAVPsw.getText();
                    project.getData().settings.amitWebDavPort = (Integer) jSpinnerWebDAVPort.getValue();

                    project.getData().settings.amitWebDavPlcDir = outDirS;
                    project.getData().writeSettings();
                }
            }

            // Creating the folder first makes list() below return an array for a new target
            // instead of null.
            f.mkdirs();
            // Only directory deliveries refuse a non-empty folder, returning 2 before anything is
            // deleted; for example, a folder holding one old file yields 2. Network builds go to
            // data.getVisuDir(), which is emptied unconditionally.
            if (TYPE == 0 && (f.list()).length > 0) {
                return 2;
            }
            
            // Empties the target, then unpacks wwwAMIT.zip from data.getHomeDir() into it as the
            // base of the build.
            new Utility().deleteDir(f.getCanonicalPath());
            File f1 = new File(data.getHomeDir(), "wwwAMIT.zip");
            unzip unz = new unzip();
            unz.unzipArchive(f1, f);
            
            // Everything generated below goes under PATH/data.
            File dataDir=new File(f.getAbsolutePath(),"data");
            dataDir.mkdirs();
            Download download=new Download(project);
            // One map is passed to every makeViewEasy call in this build, so whatever it collects
            // is shared across screens.
            HashMap mameshash=new HashMap();
            for(ProjectData.obrazovka obr:project.getData().obrazovky){
                    try {
                        String outDir=dataDir.getAbsolutePath()+File.separator;
                        // A viewAcess of 0..9 picks a folder named by that digit, e.g. 3 gives
                        // data/3/; any other value, including a negative one, uses the last subDir
                        // entry. A null viewAcess throws on unboxing, and that screen is skipped
                        // by the catch.
                        if(obr.viewAcess>=0&&obr.viewAcess<=9) outDir+=obr.viewAcess.toString();
                        else outDir+=ProjectData.subDir[ProjectData.subDir.length-1];
                        new File(outDir).mkdirs();
                        
                        // Source path of the screen in the project folder. Its .js and .mem
                        // companions are read from here, while the svg itself is generated into
                        // outDir.
                        String inFile=project.getPathProj()+File.separator+obr.name+".svg";
                        outDir+=File.separator;
                        download.makeViewEasy(obr, mameshash, outDir);
                        String fSvg=outDir+obr.name+".svg";
                        // Each screen ends as name.svg.gz, name.svg.js.gz and name.svg.mem.gz in
                        // its folder; the uncompressed svg is deleted after compression.
                        new Utility().fileToGzip(fSvg, fSvg+".gz");
                        try {
                            new File(fSvg).delete();
                        } catch (Exception ex) {
                        }
                        new Utility().fileToGzip(inFile+".js", fSvg+".js.gz");
                        new Utility().fileToGzip(inFile+".mem", fSvg+".mem.gz");
                        
                    } catch (Exception ex) {
                    }
            }
            // Fonts go to data/<last subDir entry>/.
            copyFonts(dataDir.getAbsolutePath());
            File f3Img=new File(project.getPathProj()+File.separator+ProjectData.directoryDataEveryImages);
            if(f3Img.exists()){
                FileFilter ff = new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        // Skips directories and names starting with a dot. png, jpg, jpeg and gif
                        // are matched case-sensitively, webp in any case, so a.PNG is skipped
                        // while a.WEBP is copied.
                        if (f.isDirectory() || f.getName().startsWith(".")) {
                            return false;
                        }
                        if (f.getName().endsWith(".png") || f.getName().endsWith(".jpg") || f.getName().endsWith(".jpeg") || f.getName().endsWith(".gif") || f.getName().toLowerCase().endsWith(".webp")) {
                            return true;
                        }
                        return false;
                    }
                };
                
                // Images go to data/<last subDir entry>/images/, which copyFile creates as needed;
                // a failed copy skips only that file.
                String NEWPATH=dataDir.getAbsolutePath()+File.separator+ProjectData.subDir[ProjectData.subDir.length-1]+File.separator+"images"+File.separator;
                File[] files=f3Img.listFiles(ff);
                for(File file:files){
                    try {
                       File newFile=new File(NEWPATH+file.getName());
                        FileUtils.copyFile(file, newFile);
                    } catch (Exception ex) {
                    }
                }
                 
            }
            
            // Created before copying users.json; a missing users.json is skipped by the catch.
            String OUTPUT=dataDir.getAbsolutePath()+File.separator+ProjectData.subDir[ProjectData.subDir.length-1];
            new File(OUTPUT).mkdirs();
            
            try {
                File FROM=new File(project.getPathProj(),"users.json");
                File NEW=new File(OUTPUT,"users.json");
                FileUtils.copyFile(FROM, NEW);
            } catch (Exception ex) {
            }
            
            //Documents
            String OUTPUTdoc=dataDir.getAbsolutePath();
            // The Documents folder is created even when the project has none; each project
            // document is copied under its own name.
            File dir=new File(OUTPUTdoc,"Documents");
            dir.mkdirs();
            File fPdf=new File(project.getPathProj(),"Documents");
            File[] filesPdf;
            if((filesPdf=fPdf.listFiles())!=null){
                new DownloadUtility();
                OUTPUTdoc+=File.separator+"Documents"+File.separator;
                for(File file:filesPdf){
                    try {
                       File newFile=new File(OUTPUTdoc+file.getName());
                        FileUtils.copyFile(file, newFile);
                    } catch (Exception ex) {
                    }
                } 
            }
            
            //recipes
            project.getData().initConf.recipes=download.makeRecipesProc(project,dataDir.getAbsolutePath()+File.separator+ProjectData.subDir[ProjectData.subDir.length-1], false);

            // Copied here for the same reason: initConf is written out further down.
            project.getData().initConf.recipesRemoteURL=project.getData().settings.recipesRemoteURL;
            
            //CAS
            try {
                // Normalizes digital alarms in the project's cas.json before packing it.
                File f3=new File(project.getPathProj()+File.separator+"cas.json");
                boolean changesCAS=false;
                if(f3.exists()){
                    try {
                        String readFileToString = FileUtils.readFileToString(f3, "UTF-8");
                        Gson gson = new Gson();
                        // Parsed as a list of alarmCAS entries from UTF-8 text; a parse error goes
                        // to the catch below.
                        List<ProjectData.alarmCAS> inputMap = gson.fromJson(readFileToString,new TypeToken<List<ProjectData.alarmCAS>>(){}.getType());
                        for(ProjectData.alarmCAS cas:inputMap){
                            // For a digital entry whose min and max differ, or whose max is
                            // neither 0 nor 1, max becomes 1 unless it is 0, and min is set to
                            // max. For example, min 0, max 5 gives 1 and 1; min 2, max 0 gives 0
                            // and 0; min 0, max 0 stays. A nonzero type is also reset to 0.
                            if(cas.digital){
                                if(cas.min.doubleValue()!=cas.max.doubleValue()||(cas.max!=1&&cas.max!=0)){
                                    changesCAS=true;
                                    if(cas.max!=0) cas.max=1d; 
                                    cas.min=cas.max;
                                }
                                if(cas.type!=0){
                                   changesCAS=true; 
                                   cas.type=0;
                                }
                            }
                        }
                        // The project file itself is rewritten only when an entry changed,
                        // followed by a 1000 ms pause.
                        if(changesCAS) {
                            FileUtils.writeStringToFile(f3, gson.toJson(inputMap, ArrayList.class), "UTF-8"); 
                            try {
                                Thread.sleep(1000);
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception ex) {
                        // A parse or write error is logged, and the cas.json on disk is still
                        // packed below.
                        data.printStackTrace(ex);
                    }
                }
                
                Utility UT=new Utility();
                // Packs the current cas.json, changed or not, as data/<last subDir
                // entry>/cas.json.gz.
                UT.fileToGzip(project.getPathProj()+File.separator+"cas.json", dataDir.getAbsolutePath()+File.separator+ProjectData.subDir[ProjectData.subDir.length-1]+File.separator+"cas.json.gz"); 

            } catch (Exception ex) {
            }
            //sounds
            OUTPUTdoc=dataDir.getAbsolutePath();
            // Sounds: mp3 files, then ogg files, from the project's sounds folder are copied into
            // data/sounds under their own names; each failed copy skips only that file.
            File dirS=new File(OUTPUTdoc,"sounds");
            dirS.mkdirs();
            OUTPUTdoc+=File.separator+"sounds"+File.separator;
            File[] filesSound=data.loadFiles(project.getPathProj()+File.separator+"sounds","mp3");
            for(File file:filesSound){
                try {
                   File newFile=new File(OUTPUTdoc+file.getName());
                    FileUtils.copyFile(file, newFile);
                } catch (Exception ex) {
                }
            }
            filesSound=data.loadFiles(project.getPathProj()+File.separator+"sounds","ogg");
            for(File file:filesSound){
                try {
                   File newFile=new File(OUTPUTdoc+file.getName());
                    FileUtils.copyFile(file, newFile);
                } catch (Exception ex) {
                }
            }
            
            //init.conf.gz
            OUTPUTdoc=dataDir.getAbsolutePath();
            
            // Only when ProjectDataVersion.IsAMIT holds are users, logout settings, RFID options
            // and virtual-keyboard settings copied into initConf. Otherwise initConf keeps
            // whatever those fields already held.
            if(ProjectDataVersion.IsAMIT){
                if(project.getData().users!=null){
                    // The list is replaced, not appended to, so repeated builds do not duplicate
                    // users. If the project users are null, the previous initConf.users is left as
                    // is.
                    project.getData().initConf.users=new ArrayList();
                    for(ProjectData.userOne u:project.getData().users){
                        project.getData().initConf.users.add(new InitConfigUsersStruct(u.id,u.name,u.psw,u.level,u.mail,u.tel,u.hidden,u.timeout,u.expire,u.groupIDs));
                    }
                }

                project.getData().initConf.userLogout=new ProjectData.UserLogoutData(project.getData().settings.userAccess.logout,project.getData().settings.userAccess.expire);
                project.getData().initConf.RFIDuse=project.getData().settings.RFIDuse;
                project.getData().initConf.RFIDnumeric=project.getData().settings.RFIDnumeric;
                project.getData().initConf.RFIDtime=project.getData().settings.RFIDtime;

                // The int setting becomes a boolean: any nonzero value enables the virtual
                // keyboard.
                project.getData().initConf.virtualKeyboard=project.getData().settings.virtualKeyboard != 0;
                project.getData().initConf.virtualKeyboardOptions=project.getData().settings.virtualKeyboardOptions;
            }
            
            // writeInitConf runs before the gzip below, which packs the project's initConf.json
            // into data/<last subDir entry>/init.conf.gz.
            project.getData().writeInitConf();
            OUTPUTdoc+=File.separator+ProjectData.subDir[ProjectData.subDir.length-1];
            new File(OUTPUTdoc).mkdirs();
            Utility UT=new Utility();
            UT.fileToGzip(project.getPathProj()+File.separator+"initConf.json", OUTPUTdoc+File.separator+"init.conf.gz");
            
            //Logika
            File dOut=new File(dataDir.getAbsolutePath()+File.separator);
            // makeDeviceConf receives the data folder path with a trailing separator.
            download.makeDeviceConf(dOut.getAbsolutePath()+File.separator);
            //Scripts
            makeScripts(dataDir.getAbsolutePath());
            
            return 1;
        } catch (Exception ex) {
        }
        // Reached only when an exception escaped the steps above.
        return 0;
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupPlcDir;
    private javax.swing.ButtonGroup buttonGroupWebDAVPlcDir;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDir;
    private javax.swing.JButton jButtonDownload;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JLabel jLabelWebDAVInfo;
    private javax.swing.JLabel jLabelWebDAVPlcDir;
    private javax.swing.JLabel jLabelWebDAVPort;
    private javax.swing.JLabel jLabelWebDAVPsw;
    private javax.swing.JLabel jLabelWebDAVURL;
    private javax.swing.JLabel jLabelWebDAVUser;
    /**
     * Package-private, like jPanelDir, jPanelFTP and jTabbedPaneMain, so DownloadAction can
     * compare the selected tab; this panel is the WebDAV tab.
     */
    javax.swing.JPanel jPanel1;
    javax.swing.JPanel jPanelDir;
    javax.swing.JPanel jPanelFTP;
    private javax.swing.JRadioButton jRadioButtonDir1;
    private javax.swing.JRadioButton jRadioButtonDir2;
    private javax.swing.JRadioButton jRadioButtonWebDAVDir1;
    private javax.swing.JRadioButton jRadioButtonWebDAVDir2;
    private javax.swing.JSpinner jSpinnerPort;
    private javax.swing.JSpinner jSpinnerWebDAVPort;
    javax.swing.JTabbedPane jTabbedPaneMain;
    private javax.swing.JTextField jTextFieldDir;
    private javax.swing.JTextField jTextFieldIP;
    private javax.swing.JTextField jTextFieldPsw;
    private javax.swing.JTextField jTextFieldUser;
    private javax.swing.JTextField jTextFieldWebDAVPsw;
    private javax.swing.JTextField jTextFieldWebDAVURL;
    private javax.swing.JTextField jTextFieldWebDAVUser;
    // End of variables declaration//GEN-END:variables
}
