/*
 * Deletes a named aggregated datalog from a project, but only when no advanced trend tag refers to
 * it. A referenced datalog yields an information message listing the trends that use it, and
 * nothing is changed. Otherwise the user confirms, open editor windows showing that datalog are
 * closed and its entry is removed and written out. The generated CRON block is then handled, the
 * datalog is closed and the Aggregate view refreshed. Total datalog sizes are recomputed, and the
 * user may be offered the maximum-size dialog.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.renvimex.datamodule.PowerBIDialog;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;
import org.renvimex.editor.svgeditor.scriptDialogs.AggregateDatalogTopComponent;
import org.renvimex.editor.svgeditor.scriptDialogs.Utility;
import org.renvimex.myscadaproject.cookie.DeleteAggregateDatalogCookie;
import org.renvimex.myscadaproject.node.MaxSizeDialog;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class DeleteAggregateDatalogAction extends AbstractAction implements ActionListener{
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle");
    /**
     * Carries the project and the datalog name that every step below works on.
     */
    private final DeleteAggregateDatalogCookie context;

    public DeleteAggregateDatalogAction(DeleteAggregateDatalogCookie context) {
        this.context = context;
        // The menu label is the DELETE-S text with the datalog name filled in.
        putValue(NAME, String.format(bundle.getString("DELETE-S"),context.name));
    }
    
    @Override
    public void actionPerformed(ActionEvent ev) {
       
        // A negative index means the project has no aggregated datalog with this name, and the
        // action then does nothing.
        int nElement = context.project.getData().aggregateDatalogsIndex(context.name);
        if (nElement >= 0) {            
            // cnt counts matching tags, not distinct trends, so a trend with two tags taken from
            // this datalog shows up twice in the list.
            int cnt=0;
            String trends="";
            for(trendAdv trend: context.project.getData().trendyAdv){
                for(trendAdvTag ta: trend.tags){
                    // A trend tag refers to a datalog by the text before its first "|": "Agg1|x"
                    // gives parts[0] "Agg1".
                    String[] parts = ta.tag.split("\\|");
                    if (parts!=null && parts.length>0 && context.name.equals(parts[0])){
                        // name of trend
                        if (!trends.isEmpty())
                            trends+=",";
                        trends+=trend.name;
                        cnt++;
                        // Stops on the 11th match: after eleven names cnt is 11, ",..." is
                        // appended and both loops end, so at most eleven names appear.
                        if (cnt>10) {
                            trends+=",...";
                            break;
                        }
                    }
                }
                if (cnt>10){
                    break;
                }
            }    
            
            // Any non-empty list blocks the deletion and only shows the message.
            if (!trends.isEmpty()){                
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                    String.format(bundle.getString("DELETE-AGGREGATEDATALOG-IS-IN-TREND"), context.name, trends), 
                    bundle.getString("DELETE-AGGREGATEDATALOG-ERROR"),
                    JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));               
            } else {
                String msg = String.format(bundle.getString("DELETE-AGGREGATEDATALOG-S-ARE-YOU-SURE-YOU-WANT-TO-DELETE-IT"), context.name);
                int n = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), msg,bundle.getString("DELETE-AGGREGATEDATALOG"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq100.png")));
                if (n == JOptionPane.YES_OPTION) {                
                    // close open windows of this datalog
                    Set<? extends Mode> wmode = WindowManager.getDefault().getModes();
                    for (Mode mode:wmode){
                        for (TopComponent i : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                            // Matches only windows whose class is exactly
                            // AggregateDatalogTopComponent and that belong to this same project
                            // instance, compared by reference.
                            if (i.getClass() == AggregateDatalogTopComponent.class && context.project==((AggregateDatalogTopComponent)i).getProject()){
                                String compare = new Utility().getAggregateDatalogTitle(context.project, context.name);
                                String name = new String(((AggregateDatalogTopComponent)i).getName());
                                // Window names may be HTML-formatted, for example
                                // "<html><b>Agg1</b></html>", which becomes "Agg1" before it is
                                // compared with the plain title.
                                if (name.startsWith("<html>")){
                                    name = name.replaceAll("\\<.*?>", ""); // Remove HTML Tags
                                }                  
                                if (name.equals(compare)){
                                ((AggregateDatalogTopComponent)i).deleteSaveAllCookies();                                    
                                    i.close();
                                }                  
                            }                                        
                        }  
                    }
                    
                    for (ProjectData.aggregate t : context.project.getData().aggregates.data){
                        if (t.name.equals(context.name)){                     
                            // Removes only the first entry with this name, and the break right
                            // after it ends the loop so iteration does not continue over the list
                            // it just changed.
                            context.project.getData().aggregates.data.remove(t);
                            context.project.getData().writeAggregates();
                            break;
                        }
                    }    
                    
                    // The two marker comments include the datalog name, and are passed along with
                    // an empty text and true.
                    PowerBIDialog.replaceExportCSVMainInt(context.project, "//Generated CRON for Aggregated Data Log " + context.name, "//End of Generated CRON for Aggregated Data Log "+ context.name, "", true); 
                    
                    new org.renvimex.myscadaproject.Utility().closeDatalog(context.project, context.name);
                    new org.renvimex.myscadaproject.Utility().showElement(context.project, "Aggregate");
                                
                    // Set actual total size of all datalogs
                    new org.renvimex.datamodule.Utility().setDefSizeDatalog(context.project);
                    // Because of short-circuit evaluation, the question is only asked when
                    // changeDatalogSizeInfo is set, and the dialog opens only on YES.
                    if (ProjectData.changeDatalogSizeInfo && JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("TOTALSIZE-CHANGE-INFO"), bundle.getString("TOTALSIZE-WARNING"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq100.png")))==JOptionPane.YES_OPTION){
                        // invokeLater opens the modal size dialog after the current action event
                        // has finished, not from inside it.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    // window for total max size of datalogs
                                    MaxSizeDialog dialog1 = new MaxSizeDialog(WindowManager.getDefault().getMainWindow(), true, context.project, "");
                                    TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                    // If the project window is not found, the dialog keeps its
                                    // default position.
                                    if (tc!=null)
                                        dialog1.setLocationRelativeTo(tc.getRootPane());
                                    dialog1.setVisible(true);
                                } catch (Exception ex) {
                                    data.printStackTrace(ex);
                                }                             
                            }
                        });
                    }
                                    
                }
            }
        }
    
    }
}
