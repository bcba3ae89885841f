/*
 * Starts a one-shot 5000 ms Swing timer that later runs ProjectTopComponent$10 to show the pending
 * startup messages.
 */
package org.renvimex.myscadaproject;

import javax.swing.Timer;

final class ProjectTopComponent$9 implements Runnable {
    
    final ProjectTopComponent parent;
    
    ProjectTopComponent$9(final ProjectTopComponent parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void run() {
        Timer timer = new Timer(5000, new ProjectTopComponent$10(this));
        timer.setRepeats(false);
        timer.start();
    }
}
