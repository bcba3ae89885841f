package org.renvimex.datamodule.bonjour;

import javax.jmdns.JmDNS;

/**
 * Stops one JmDNS instance in the background: unregisters, removes the listener and closes it.
 */
final class JmdnsCloser extends Thread {

    private final CloseBonjourThread closer;
    private final JmDNS jmdns;

    JmdnsCloser(CloseBonjourThread closer, JmDNS jmdns) {
        this.closer = closer;
        this.jmdns = jmdns;
    }

    @Override
    public final void run() {
        // Runs on its own thread so that whoever starts it does not wait for close.
        try {
            jmdns.unregisterAllServices();
            // The service type must be the one the listener was added with, or it stays
            // registered.
            jmdns.removeServiceListener("_scd._tcp.local.", closer.bonjour.serviceListener);
            jmdns.close();
        } catch (Exception ex) {
        }
    }
}
