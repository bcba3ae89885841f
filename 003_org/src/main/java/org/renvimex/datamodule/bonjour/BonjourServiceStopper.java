/*
 * Shuts down one JmDNS instance on its own thread: unregisters its services, detaches the owner's
 * shared service listener, then closes it, ignoring any failure.
 */
package org.renvimex.datamodule.bonjour;

import javax.jmdns.JmDNS;

//  ukonci jednu instanci JmDNS na pozadi
//----------------------
final class BonjourServiceStopper extends Thread
//----------------------
{
//----------------------
private JmDNS dns;
private BonjourShutdownThread shutdownThread;
//----------------------
BonjourServiceStopper(BonjourShutdownThread thread,JmDNS dns)
//----------------------
{
super();shutdownThread=thread;this.dns=dns;
}
//----------------------
//----------------------
public final void run()
//----------------------
{
try
{
//-----------------
dns.unregisterAllServices();
// Removes the same listener object that the owning Bonjour registered, reached through the
// shutdown thread's owner.
dns.removeServiceListener("_scd._tcp.local.",shutdownThread.owner.serviceListener);
dns.close();
//-----------------
}catch(Exception ex){}
}
}
