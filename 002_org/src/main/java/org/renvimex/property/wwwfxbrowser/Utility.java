/*
 * Builds a modal dialog around a showFxBrowserPanel, with Close and Save buttons and a text scale
 * spinner with an Apply button along the bottom. Apply stores the spinner value in the project
 * settings or the datalog view, chosen by type and name, then reloads the panel. Showing the
 * dialog blocks until it closes. Afterwards the panel's timers are stopped, the dialog is
 * disposed, the web data directory is deleted and the spinner's last value is returned. The
 * shorter overload passes a starting scale of 100.
 */
package org.renvimex.property.wwwfxbrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class Utility {
    
        public Integer showFxBrowserDialog(Project project, final String type, final String name, int width, int height, final datalogView datalogView, final ProjectData.recipe recipe, final AttrOpenData open, final boolean userActionGlobal)
    {
        return showFxBrowserDialog(project, type, name, width, height, datalogView, recipe, open, userActionGlobal, 100);
    }
    
    
    /**
     * The returned scale is the spinner value at close, whether or not Apply or Save was pressed.
     */
    public Integer showFxBrowserDialog(Project project, final String type, final String name, int width, int height, final datalogView datalogView, final ProjectData.recipe recipe, final AttrOpenData open, final boolean userActionGlobal, Integer textScale)
    {
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/property/wwwfxbrowser/Bundle"); // NOI18N
        
        // A null starting scale is treated as 100, the same default the shorter overload passes.
        if (textScale == null)
            textScale = 100;
            
        
        final JDialog dlg = new JDialog();
        dlg.setSize(width, height);
        dlg.setTitle(bundle.getString("PrepareProjectJDialog.title"));
        org.renvimex.datamodule.Utility.setEditorIcon(dlg);
        JButton buttonClose = new JButton(bundle.getString("CLOSE"));
        // Created before the panel because the panel constructor receives this button.
        JButton buttonSave = new JButton(bundle.getString("SAVE"));
        JButton buttonApply = new JButton(bundle.getString("APPLY"));
        JLabel textScaleLabel = new JLabel(bundle.getString("TextScale"));
        JSpinner textScaleSpinner = new JSpinner();
        final showFxBrowserPanel jp = new showFxBrowserPanel(project, type, name, width, height, datalogView, recipe, open, buttonSave, userActionGlobal);
        jp.setSize(width, height);
        dlg.add(jp, BorderLayout.CENTER);
        JPanel bottom = new JPanel();
        bottom.setLayout(new BorderLayout());
        bottom.setSize(width, 30);
        dlg.add(bottom, BorderLayout.SOUTH);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BorderLayout());
        buttons.setSize(width/2, 30);
        buttonClose.setSize(40, 30);
        buttonClose.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/property/icon/cls.png"))); 
        buttonClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Close disposes without calling save; disposing the dialog ends the blocking
                // setVisible call below.
                dlg.dispose();
            }
        });
        buttonSave.setSize(40, 30);
        buttonSave.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/property/icon/OK.png"))); 
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Save runs before dispose, after which the blocking setVisible call below
                // returns.
                jp.save();
                dlg.dispose();
            }
        });
        buttons.add(buttonClose, BorderLayout.EAST);
        buttons.add(buttonSave, BorderLayout.WEST);
        
        JPanel scale = new JPanel();
        scale.setLayout(new BorderLayout());
        scale.setSize(width/2, 30);
        
        JPanel scaleL = new JPanel();
        scaleL.setLayout(new BorderLayout());
        scaleL.setSize(width/4, 30);
        textScaleSpinner.setPreferredSize(new Dimension(60,22));
        // The range is 1 to 10000 with an arrow step of 10. The model starts at 100 and is then
        // set to the caller's scale; for example, 250 steps to 260 or 240.
        textScaleSpinner.setModel(new SpinnerNumberModel(100, 1, 10000, 10));
        textScaleSpinner.setValue(textScale);
        scaleL.add(textScaleLabel, BorderLayout.WEST);
        scaleL.add(textScaleSpinner, BorderLayout.EAST);
        
        JPanel scaleR = new JPanel();
        scaleR.setLayout(new BorderLayout());
        scaleR.setSize(width/4, 30);
        buttonApply.setSize(40, 30);
        buttonApply.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/property/icon/refresh.png")));
        buttonApply.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // type must not be null, since a switch on a null String throws
                // NullPointerException. For "alarms" the name "History" selects the history scale
                // and any other name the online scale. "usra" sets the user action scale, and
                // "dlgview" changes and writes the datalog views only when a view was given. Other
                // types store nothing but still reload.
                switch (type) {
                    case "alarms":
                        if (name.equals("History"))
                            project.getData().settings.textScaleHistory = (Integer)textScaleSpinner.getValue();
                        else 
                            project.getData().settings.textScaleOnline = (Integer)textScaleSpinner.getValue();
                        break;
                    case "usra":
                        project.getData().settings.textScaleUserAction = (Integer)textScaleSpinner.getValue();
                        break;
                    case "dlgview":
                        if (datalogView != null) {
                            datalogView.textScale = (Integer)textScaleSpinner.getValue();
                            project.getData().writeDatalogViews();
                        }
                        break;
                }
                // The reload runs after the value is stored, for every type.
                jp.reloadURL(); 
            }
        });
        scaleR.add(buttonApply, BorderLayout.EAST);
        
        scale.add(scaleL, BorderLayout.WEST);
        scale.add(scaleR, BorderLayout.EAST);
        
        bottom.add(scale, BorderLayout.WEST);
        bottom.add(buttons, BorderLayout.EAST);
        
         // Centres over the project window when that top component exists; otherwise the dialog
         // keeps its default location.
         TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
         if (tc!=null)
            dlg.setLocationRelativeTo(tc.getRootPane());
        // Modal is set before showing, so setVisible blocks this thread until the dialog is closed
        // or disposed.
        dlg.setModal(true);
        
        dlg.setVisible(true);
        
        // Reached only after the dialog closes, so the timers stop once it is gone.
        jp.stopTimers();
        
        // Also covers closing via the title bar, which by default only hides a JDialog, so its
        // resources are released.
        dlg.dispose();
        
         try{
                // Any failure deleting the directory is swallowed, so the scale is still returned.
                File fdc = new File(data.getWWWDataDir());
                FileUtils.deleteDirectory(fdc); // removes the temporary web data directory
            }catch(Exception ex)
            {
            }
         
         
         return (Integer)textScaleSpinner.getValue();
    }
    
    
}
