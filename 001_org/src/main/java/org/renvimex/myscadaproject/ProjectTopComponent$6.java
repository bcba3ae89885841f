/*
 * Timer action for ProjectTopComponent$5: it queues ProjectTopComponent$7 with invokeLater, so
 * that work runs after the events already waiting on the event dispatch thread; owner leads back
 * to the ProjectTopComponent.
 */
package org.renvimex.myscadaproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ProjectTopComponent$6 implements ActionListener {
    
    final ProjectTopComponent$5 owner;
    
    ProjectTopComponent$6(final ProjectTopComponent$5 parent) {
        super();
        this.owner = parent;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        SwingUtilities.invokeLater(new ProjectTopComponent$7(this));
    }
}
