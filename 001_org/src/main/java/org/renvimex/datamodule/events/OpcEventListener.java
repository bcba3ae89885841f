package org.renvimex.datamodule.events;

import java.util.EventListener;

/**
 * Listener registered on the OPC browser panel.
 */
public interface OpcEventListener extends EventListener {
}
