package org.renvimex.myscadaproject.dialogs.panels.event;

import java.util.EventObject;

import org.renvimex.datamodule.ProjectData;

/**
 * Event of a connection panel; carries the connection type selected in the panel.
 */
public class PanelEvent extends EventObject {

    /**
     * The connection type chosen in the panel; listeners read it through getEventType.
     */
    private final ProjectData.TypeDev type;

    public PanelEvent(Object source, ProjectData.TypeDev type) {
        super(source);
        this.type = type;
    }

    public ProjectData.TypeDev getEventType() {
        return type;
    }
}
