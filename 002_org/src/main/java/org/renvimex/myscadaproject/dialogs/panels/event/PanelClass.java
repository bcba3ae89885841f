package org.renvimex.myscadaproject.dialogs.panels.event;

import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.renvimex.datamodule.ProjectData;

/**
 * Base of the connection panels shown in AddConnectionJDialog: the panel edits one connection and
 * tells its listeners when another connection type is chosen.
 */
public abstract class PanelClass extends JPanel {

    /**
     * Listeners are kept by class. Removing one that was never added does nothing, and one added
     * twice is stored twice.
     */
    protected EventListenerList panelListenerList = new EventListenerList();

    public void addPanelEventListener(PanelEventListener listener) {
        panelListenerList.add(PanelEventListener.class, listener);
    }

    public void removePanelEventListener(PanelEventListener listener) {
        panelListenerList.remove(PanelEventListener.class, listener);
    }

    protected void firePanelEvent(PanelEvent evt) {
        // getListeners returns a new array, so a listener may remove itself during the loop.
        // Listeners are called in the order they were added.
        for (PanelEventListener listener : panelListenerList.getListeners(PanelEventListener.class)) {
            listener.panelEventOccurred(evt);
        }
    }

    /** New connection built from the form. */
    public abstract ProjectData.spojeniPlc getData();

    /** Puts the type's default values back into the form. */
    public abstract void setDefault();
}
