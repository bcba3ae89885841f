/*
 * Shows a dialog listing the project's checks, each with an enable checkbox, and either saves the
 * selection or runs the enabled checks. The constructor copies name/enable pairs from one of two
 * check arrays, chosen by ProjectDataVersion.IsAMIT, into a table. runChecks writes the table back
 * into that array by name and saves the settings. It then either closes (set mode) or starts a
 * CheckTask thread. CheckTask calls check() on the CheckProject made in the constructor and, if
 * the shared `checking` flag is still true, starts ShowResultTask to open the result dialog
 * centred where this dialog was. Cancel and window close clear `checking`, so a finished run then
 * shows nothing.
 */
package org.renvimex.myscadaproject.check;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.syntax.dialogs.SyntaxSettingJDialog;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class CheckProjectSettingDialog extends javax.swing.JDialog {
    
    /**
     * Becomes true when a check run starts; the table model's isCellEditable reads it, so the
     * enable column stops accepting edits for the rest of the dialog's life.
     */
    private boolean run = false;
    final Project project;
    private CheckProjectCloseListener listener = null; 
    /**
     * When true the main button is relabelled, and runChecks only stores the selection and closes
     * without running any check.
     */
    private final boolean set;
    /**
     * Not used here except to pass on to CheckProjectResultDialog in ShowResultTask.
     */
    final boolean fromTopComponent;
    /**
     * Holds a single listener: a second call replaces the first rather than adding to it.
     */
    public synchronized void addCheckProjectCloseListener(CheckProjectCloseListener listener) {
        this.listener = listener;
    }
    
    /** Creates new form CheckProjectSettingDialog */
    public CheckProjectSettingDialog(java.awt.Frame parent, boolean modal, Project project, boolean set, boolean fromTopComponent) {
        super(parent, modal);
        // Must run before anything below, since every component field is null until initComponents
        // creates it.
        initComponents();
        this.project=project;
        this.set=set;
        this.fromTopComponent=fromTopComponent;
        Utility.setEditorIcon(this); 
        GlobalData.toggleButtonTagAlias.setSelected(false);
        if(set){
            // In set mode the same button keeps its runChecks action and only its label changes.
            this.jButtonCheck.setText(NbBundle.getMessage(CheckProjectSettingDialog.class,"CheckProjectSettingDialog.jButtonSet.text"));
        }
        
        String [] colName ={ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("ENABLE") ,ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("NAME")};
        // The same IsAMIT choice is made again in runChecks; both must pick the same array, or the
        // names written back would match nothing.
        final ProjectData.checkProjectSettingCheck checks[]=ProjectDataVersion.IsAMIT?this.project.getData().checkProjectSettingAmit:this.project.getData().checkProjectSetting;
        // One row per check, e.g. 3 checks give a 3x2 array of {enable, name}; an empty array
        // gives an empty table, and updateCheckButton then disables the Check button.
        Object [][] data=new Object [checks.length][2];
        int i=0;
        if( checks.length>0){
            for(ProjectData.checkProjectSettingCheck check:checks){
                data[i][0]=check.enable;
                data[i][1]=check.name;
                i++;
            }
        }
        DefaultTableModel model = new DefaultTableModel(data, colName) {
            // Declaring column 0 as Boolean makes JTable draw and edit it as a checkbox instead of
            // text.
            Class[] types = new Class[] {
                java.lang.Boolean.class,java.lang.String.class
            };
             @Override
            public boolean isCellEditable(final int rowIndex, final int columnIndex)
            {
                // only the enable column is editable, and only while no check is running
                if (columnIndex == 0 && !run )
                {
                    return true;
                }
                return false;
            }
            @Override
            public String getColumnName(int column) {
                // Headers come from the captured colName array, so they stay localized even though
                // the base model also got them.
                return colName[column];
            }

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        };
        // Replaces the 4x4 placeholder model that initComponents installed.
        this.jTableChecks.setModel(model); 
        this.jTableChecks.getTableHeader().setReorderingAllowed(false);
        this.jTableChecks.setGridColor(ProjectDataConstants.tableGridColor);
        // Commits a half-finished cell edit when the table loses focus, so a click on Check reads
        // the value the user just set.
        this.jTableChecks.putClientProperty( "terminateEditOnFocusLost", Boolean.TRUE );
        final TableColumn columnEnable = this.jTableChecks.getColumnModel().getColumn (0);
        // Min and max both 70 px pin the checkbox column's width; the name column takes the rest.
        columnEnable.setMinWidth (70) ;
        columnEnable.setMaxWidth (70);
        // Sets the Check button's initial state from the enable values just loaded.
        updateCheckButton();
        this.jProgressBarCheck.setVisible(false);
        this.jButtonCheck.requestFocus();
        // This CheckProject instance is the one CheckTask later runs on its worker thread through
        // the package-visible `check` field.
        check=new CheckProject(project,null);
        check.saveEditedView(project,true);
        
        jButtonSetting.setVisible(false);
        
        // fill the ignored script list with the defaults when the project has none
        if(this.project.getData().settings.syntaxScriptIgnored.isEmpty()){
            
            // The separator is added only once the string is non-empty, so there is no leading
            // ";;;": default names A and B give "A;;;B".
            for(ProjectData.syntaxScriptIgnoredData ignoredData:ProjectData.syntaxScriptIgnored){

                if(!this.project.getData().settings.syntaxScriptIgnored.isEmpty()){
                    this.project.getData().settings.syntaxScriptIgnored=this.project.getData().settings.syntaxScriptIgnored+";;;";
                }

                this.project.getData().settings.syntaxScriptIgnored=this.project.getData().settings.syntaxScriptIgnored+ignoredData.name;
            }
        
        }
        
    }
    
    /**
     * Enables the Check button as soon as any row's enable cell is true, and disables it when none
     * is or the table is empty.
     */
    private void updateCheckButton() {
        boolean enable=false;
        for(int i=0;i<this.jTableChecks.getRowCount();i++){
            if((Boolean)this.jTableChecks.getValueAt(i, 0)){
                enable=true;
                break;
            }
        }
        this.jButtonCheck.setEnabled(enable);
    }
    
    /**
     * Shared with CheckTask's thread: set true just before the worker starts, cleared by cancel or
     * window close so results are not shown.
     */
    boolean checking = false;
    
    private void runChecks(){
        final ProjectData.checkProjectSettingCheck checks[]=ProjectDataVersion.IsAMIT?this.project.getData().checkProjectSettingAmit:this.project.getData().checkProjectSetting;

        // Matches rows to checks by name; the first check with an equal name gets the row's value,
        // and a row whose name matches none is ignored.
        for(int i=0;i<this.jTableChecks.getRowCount();i++){
            final String name=(String)this.jTableChecks.getValueAt(i, 1);
            for(ProjectData.checkProjectSettingCheck check:checks){
                if(check.name.equals(name)){
                    check.enable=(Boolean)this.jTableChecks.getValueAt(i, 0);
                    break;
                }
            }
        }
        
        // Tested on the array after the copy-back, so it reflects what the user ticked, not the
        // initial state.
        boolean enable=false;
        for(ProjectData.checkProjectSettingCheck check:checks){
            if(check.enable){
                enable=true;
                break;
            }
        }
        
        // Runs before the set-mode exit, so the selection is saved in both modes, even when
        // nothing is enabled.
        this.project.getData().writeSettings();
        
        if(set){
            dispose();
            return;
        }
        
        // With nothing enabled an information message appears and the dialog stays open and
        // editable.
        if(!enable){
            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("CHECK-NOT-SELECT"), ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("CHECK-ERROR"),JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return;
        }
        // Locks the UI for the run: no cell edits, no second click on Check, and the
        // select/deselect buttons are hidden.
        run=true;
        this.jTableChecks.setEnabled(false);
        this.jButtonCheck.setEnabled(false);
        this.jButtonSel.setVisible(false);
        this.jButtonUnsel.setVisible(false);
        this.jProgressBarCheck.setVisible(true);
               
        // The centre is taken now, on the UI thread, while the dialog still exists; e.g. location
        // (100,200) and size 400x300 give (300,350), where the result dialog is centred later.
        Point point = this.getLocation();
        Dimension dim = this.getSize();
        point.x += dim.width/2;
        point.y += dim.height/2;
        
        // Set before the thread starts, so CheckTask cannot read a stale false and drop the
        // results.
        checking = true;
        
        (new Thread(new CheckTask(this, point))).start();
        
    }

    /**
     * Clearing `checking` first means a CheckTask still running disposes the dialog without
     * opening the results.
     */
    private void cancelDialog(){
        checking = false;
        dispose();
    }

    /**
     * setValueAt does not consult isCellEditable, which is why these buttons are hidden during a
     * run.
     */
    private void selectAll(){
        for(int i=0;i<this.jTableChecks.getRowCount();i++){
            this.jTableChecks.setValueAt(Boolean.TRUE, i, 0);
        }
        // Programmatic changes fire no mouse event, so the button state is refreshed here
        // explicitly.
        updateCheckButton();
    }
    private void deselectAll(){
        for(int i=0;i<this.jTableChecks.getRowCount();i++){
            this.jTableChecks.setValueAt(Boolean.FALSE, i, 0);
        }
        updateCheckButton();
    }
    
    /**
     * Opens the syntax settings modally, centred on the component registered as
     * "ProjectTopComponent" when one is found; otherwise the dialog's default placement applies.
     */
    private void openSettings(){
        SyntaxSettingJDialog settingDialog=new SyntaxSettingJDialog(WindowManager.getDefault().getMainWindow(), true, project);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if(tc!=null)
        {
           settingDialog.setLocationRelativeTo(tc.getRootPane());
        }
        settingDialog.setVisible(true);
    }
    
    private static void showOnlineHelp(){
        openHelp.openHelp("73");

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The buttons are created first, because the listeners and the layout below refer to them.
        this.jButtonCheck = new org.renvimex.myscadaproject.buttons.CustomButton("ok_24px");
        this.jButtonSel = new javax.swing.JButton();
        this.jScrollPaneChecks = new javax.swing.JScrollPane();
        this.jTableChecks = new org.renvimex.datamodule.table.AlternateJTable();
        this.jProgressBarCheck = new javax.swing.JProgressBar();
        this.jButtonCancel = new org.renvimex.myscadaproject.buttons.CustomButton().Cancel();
        this.jButtonUnsel = new javax.swing.JButton();
        this.jButtonSetting = new org.renvimex.myscadaproject.buttons.CustomButton("gear20");
        this.jButtonOnlineHelp = new org.renvimex.myscadaproject.buttons.CustomButton().OnlineHelp();

        // With DISPOSE_ON_CLOSE the window closes itself after onWindowClosing has cleared
        // `checking`.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.title")); // NOI18N
        this.setResizable(false);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onWindowClosing();
            }
        });

        this.jButtonCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonCheck, org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonCheck.text")); // NOI18N
        this.jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                runChecks();
            }
        });

        this.jButtonSel.setFont(new java.awt.Font("SansSerif", 0, 10)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonSel, org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonSel.text")); // NOI18N
        this.jButtonSel.setFocusPainted(false);
        this.jButtonSel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                selectAll();
            }
        });

        // Placeholder model only; the constructor installs the real two-column model right after
        // initComponents returns.
        this.jTableChecks.setModel(new javax.swing.table.DefaultTableModel(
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
        // A checkbox is toggled by a click, so the release event is used to update the Check
        // button's enabled state.
        this.jTableChecks.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                onTableMouseReleased();
            }
        });
        this.jScrollPaneChecks.setViewportView(this.jTableChecks);

        this.jProgressBarCheck.setForeground(new java.awt.Color(75, 173, 221));
        // Indeterminate, because the check call reports no progress; it only shows that a run is
        // in progress.
        this.jProgressBarCheck.setIndeterminate(true);

        this.jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonCancel, org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonCancel.text")); // NOI18N
        this.jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                cancelDialog();
            }
        });

        this.jButtonUnsel.setFont(new java.awt.Font("SansSerif", 0, 10)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonUnsel, org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonUnsel.text")); // NOI18N
        this.jButtonUnsel.setFocusPainted(false);
        this.jButtonUnsel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                deselectAll();
            }
        });

        this.jButtonSetting.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/gear20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonSetting, org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonSetting.text")); // NOI18N
        this.jButtonSetting.setToolTipText(org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonSetting.toolTipText")); // NOI18N
        this.jButtonSetting.setFocusPainted(false);
        this.jButtonSetting.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                openSettings();
            }
        });

        this.jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(this.jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonOnlineHelp.text")); // NOI18N
        this.jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(CheckProjectSettingDialog.class, "CheckProjectSettingDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        this.jButtonOnlineHelp.setFocusPainted(false);
        this.jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        // A GroupLayout with the table on top and the progress bar under it, then select/deselect,
        // then help/settings on the left and Check/Cancel on the right.
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.jScrollPaneChecks, javax.swing.GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
                .addComponent(this.jProgressBarCheck, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.jButtonSel)
                .addGroup(layout.createSequentialGroup()
                .addComponent(this.jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(this.jButtonSetting, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(14, 14, 14)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 89, Short.MAX_VALUE)
                .addComponent(this.jButtonCheck)
                .addGap(18, 18, 18)
                .addComponent(this.jButtonCancel))
                .addGroup(layout.createSequentialGroup()
                .addComponent(this.jButtonUnsel)
                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
                );
        // Each linked pair keeps the same width whatever its localized labels are.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {this.jButtonSel, this.jButtonUnsel});
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {this.jButtonCancel, this.jButtonCheck});

        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jScrollPaneChecks, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(this.jProgressBarCheck, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(this.jButtonSel)
                .addComponent(this.jButtonUnsel))
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(this.jButtonSetting, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(this.jButtonCancel)
                .addComponent(this.jButtonCheck))
                .addComponent(this.jButtonOnlineHelp))
                .addGap(6, 6, 6))
                );
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {this.jButtonSel, this.jButtonUnsel});
        // All four bottom buttons share one height, so the settings and help buttons line up with
        // Check and Cancel.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {this.jButtonCancel, this.jButtonCheck, this.jButtonOnlineHelp, this.jButtonSetting});

        // Sizes the dialog from the preferred sizes; the dialog is not resizable, so this size
        // stays.
        this.pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Keeps the Check button in step with the checkboxes after each click in the table.
     */
    private void onTableMouseReleased() {//GEN-FIRST:event_onTableMouseReleased
        updateCheckButton();
    }//GEN-LAST:event_onTableMouseReleased

    /**
     * Only clears the flag; the actual close comes from DISPOSE_ON_CLOSE.
     */
    private void onWindowClosing() {//GEN-FIRST:event_onWindowClosing
        checking = false;
        
    }//GEN-LAST:event_onWindowClosing




    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonCheck;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSel;
    private javax.swing.JButton jButtonSetting;
    private javax.swing.JButton jButtonUnsel;
    private javax.swing.JProgressBar jProgressBarCheck;
    private javax.swing.JScrollPane jScrollPaneChecks;
    private javax.swing.JTable jTableChecks;
    // End of variables declaration//GEN-END:variables
    CheckProject check=null;

    /**
     * Runs the checks off the UI thread, with the dialog's centre point captured before the dialog
     * is disposed.
     */
    static final class CheckTask implements Runnable {
        private Point location;
        final org.renvimex.myscadaproject.check.CheckProjectSettingDialog dialog;
    
        CheckTask(final org.renvimex.myscadaproject.check.CheckProjectSettingDialog dialog,final Point location) {
            this.location = location;
            this.dialog = dialog;
        }
    
        /**
         * If check() throws, the exception is logged and the empty map stays as the result, so the
         * result dialog still opens with no entries when the run was not cancelled.
         */
        public final void run() {
            Map result=new HashMap<>();
            try{
                result=dialog.check.check();
            }catch(final Exception ex){
                data.printStackTrace(ex);
            }
        
            // show the results only if the dialog was not cancelled meanwhile
            if(dialog.checking){
                // The result dialog is modal, so it is opened on another thread and this worker is
                // not held open while it is shown.
                new Thread(new ShowResultTask(this, result, location)).start();
            }
            // Disposes the dialog in every case, cancelled or not, once the run has finished.
            dialog.dispose();
        }
    }

    /**
     * Builds and shows the result dialog for one finished run, taking the project and
     * fromTopComponent from the dialog that started it.
     */
    static final class ShowResultTask implements Runnable {
        private Map result;
        private Point location;
        private CheckTask checkTask;
    
        ShowResultTask(final CheckTask checkTask,final Map result,final Point location) {
            this.result = result;
            this.location = location;
            this.checkTask = checkTask;
        }
    
        public final void run() {
            final CheckProjectResultDialog dialog = new CheckProjectResultDialog(Editor.getParent(), true,checkTask.dialog.project,result,checkTask.dialog.fromTopComponent);
            final Dimension dimension = dialog.getPreferredSize();
            // Centres the result dialog on the captured point: the point (300,350) with a
            // preferred size of 500x400 places it at (50,150).
            dialog.setLocation(location.x - dimension.width / 2, location.y - dimension.height / 2);
            dialog.setVisible(true);
        }
    }
}
