package org.renvimex.myscadaproject.dialogs.panels.event;

import java.util.EventListener;

/**
 * Listener of a connection panel: told when the user picks another connection type.
 */
public interface PanelEventListener extends EventListener {

    /**
     * A listener added twice is called twice per event.
     */
    public void panelEventOccurred(PanelEvent pe);
}
