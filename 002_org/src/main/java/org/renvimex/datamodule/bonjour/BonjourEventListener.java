package org.renvimex.datamodule.bonjour;

import java.util.EventListener;

/**
 * Receives the changes of the Bonjour device list.
 */
public interface BonjourEventListener extends EventListener {

    /**
     * Implementations must use exactly this method name. event.getSource() is the Bonjour.
     */
    void BonjourEventListener(BonjourEvent event);
}
