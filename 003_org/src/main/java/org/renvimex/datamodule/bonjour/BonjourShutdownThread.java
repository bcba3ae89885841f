package org.renvimex.datamodule.bonjour;

import javax.jmdns.JmDNS;

// pro zastavení všech běžících threadů
//----------------------
final class BonjourShutdownThread extends Thread
// pro zastavení všech běžících threadů
//----------------------
{
//----------------------
final Bonjour owner;
//----------------------
BonjourShutdownThread(Bonjour bonjour){super();owner=bonjour;}
//----------------------
//----------------------
public final void run()
//----------------------
{
//-----------------
//čekání na dokončení startu threadů
int maxCount=6000;
// Waits up to 6000 x 10 ms, about 60 s, for startup and per-interface creation to finish before
// stopping.
while((owner.starting||owner.pendingCreations>0)&& (--maxCount)>=0)
try{Thread.sleep(10);}catch(Exception ex){}
//-----------------
//smaž seznam bonjour (online)
synchronized(owner.zamekJmdns)
{
owner.devices.clear();
}
//-----------------
if(owner.jmdnsInstances!=null && owner.serviceListener!=null)
{
for(JmDNS jmdns:owner.jmdnsInstances)
new BonjourServiceStopper(this,jmdns).start(); // na pozadi zabijí jmDNS
// Setting this to null after spawning the stoppers keeps a second shutdown from stopping the same
// instances again.
owner.jmdnsInstances=null;
}
//-----------------
}
}
