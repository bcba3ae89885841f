/*
 * Replaces the platform's exit handling. It closes the open SVG view and script editor windows and
 * shows a modal end dialog, then either ends the JVM at once or passes the exit on to every other
 * registered LifecycleManager; saveAll does nothing.
 */
package org.renvimex.nbservices;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.renvimex.datamodule.data;
import org.renvimex.editor.JSEditor.JSEditorTopComponent;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.files.zip.EndJDialog;
import org.renvimex.files.zip.loader;
import org.openide.LifecycleManager;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class MyLifecycleManager extends LifecycleManager{
    @Override
    public void saveAll() {

    }
    
    @Override
    public void exit() {

        // Only svgviewTopComponent and JSEditorTopComponent windows are closed here; a failure
        // closing one is printed and the loop moves on to the next.
        Set<TopComponent> opened = TopComponent.getRegistry().getOpened();
        
        Iterator<TopComponent> iterator = opened.iterator();
        
        while(iterator.hasNext()){
            
            TopComponent topComponent = iterator.next();
            if(topComponent instanceof svgviewTopComponent){
                try {                   
                    ((svgviewTopComponent)topComponent).applExit = true;
                    // applExit is set before close(), so it is already true while the view runs
                    // its closing code.
                    topComponent.close();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            } else if(topComponent instanceof JSEditorTopComponent){
                try {
                    topComponent.close();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }

        // Modal (second argument true): setVisible blocks until the dialog closes, so
        // loader.getStop is read only after the user is done with it.
        EndJDialog dialog = new EndJDialog(WindowManager.getDefault().getMainWindow() , true);
        
        TopComponent root = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        
        if(root != null){
            dialog.setLocationRelativeTo(root.getRootPane());
        }
        
        dialog.setVisible(true);
        
        // A set stop flag ends the JVM here, and the other lifecycle managers are never asked to
        // exit.
        if(loader.getStop()){
            
            System.exit(0);

            return;
        }
        
        Collection<? extends LifecycleManager> lookupAll = Lookup.getDefault().lookup(new Lookup.Template<>(LifecycleManager.class)).allInstances();
        
        Iterator<? extends LifecycleManager> iterator1 = lookupAll.iterator();
        
        while(iterator1.hasNext()){

            try {
                LifecycleManager lifecycleManager = iterator1.next();

                if(lifecycleManager == null){
                    continue;
                }

                // This manager is among the registered instances, so it is skipped to keep its own
                // exit from running again; exceptions from other managers are dropped so the rest
                // still get called.
                if(lifecycleManager == this){
                    continue;
                }

                lifecycleManager.exit();
            } catch (Exception ex){}
        }
    }
}
