/*
 * Starts a one-shot 500 ms Swing timer whose action, ProjectTopComponent$6, carries on the startup
 * work; parent gives the later steps access to the ProjectTopComponent.
 */
package org.renvimex.myscadaproject;

import javax.swing.Timer;

final class ProjectTopComponent$5 implements Runnable {
    
    final org.renvimex.myscadaproject.ProjectTopComponent parent;
    
    ProjectTopComponent$5(final org.renvimex.myscadaproject.ProjectTopComponent parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void run() {
        Timer timer = new Timer(500, new ProjectTopComponent$6(this));
        timer.setRepeats(false);
        timer.start();
    }
}
