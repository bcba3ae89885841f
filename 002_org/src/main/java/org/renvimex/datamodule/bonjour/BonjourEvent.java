package org.renvimex.datamodule.bonjour;

import java.util.EventObject;

/**
 * Tells listeners that the list of devices found by Bonjour changed; the source is the Bonjour.
 */
public class BonjourEvent extends EventObject {

    /**
     * source must not be null; EventObject throws IllegalArgumentException for it.
     */
    public BonjourEvent(Object source) {
        super(source);
    }
}
