package org.renvimex.myscadaproject.check;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import org.renvimex.datamodule.data;

/**
 * Background task that runs the project check off the event thread, then hands the results to a
 * new thread and closes the settings dialog.
 */
final class CheckProjectSettingDialog$2 implements Runnable {
    private Point location;
    final org.renvimex.myscadaproject.check.CheckProjectSettingDialog dialog;
    
    CheckProjectSettingDialog$2(final org.renvimex.myscadaproject.check.CheckProjectSettingDialog dialog,final Point location) {
        this.location = location;
        this.dialog = dialog;
    }
    
    public final void run() {
        // Starts with an empty map so a failed check still returns a non-null result.
        Map result=new HashMap<>();
        try{
            result=dialog.check.check();
        }catch(final Exception ex){
            data.printStackTrace(ex);
        }
        
        // show the results only if the dialog was not cancelled meanwhile
        if(dialog.checking){
            new Thread(new CheckProjectSettingDialog$3(this, result, location)).start();
        }
        // Runs whether or not the dialog was cancelled, and it is called from this worker thread
        // rather than the event thread.
        dialog.dispose();
    }
}
