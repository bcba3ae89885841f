/*
 * Waits for Bonjour startup to finish, empties its device list, then closes each JmDNS instance on
 * its own JmdnsCloser thread.
 */
package org.renvimex.datamodule.bonjour;

import javax.jmdns.JmDNS;

final class CloseBonjourThread extends Thread
{
	final Bonjour bonjour;
	
	CloseBonjourThread(Bonjour bonjour)
	{
		this.bonjour = bonjour;
	}

	@Override
	public final void run()
	{
		int maxTry = 6000; // 60s
		// Polls every 10 ms for at most 6000 rounds, about 60 s, then continues regardless.
		while ((bonjour.starting || bonjour.pendingStarts > 0) && --maxTry >= 0)
		{
			try { Thread.sleep(10); } catch (Exception ex){}
		}
		
		synchronized (bonjour.zamekJmdns) {
			bonjour.devicesBonjour.clear();
		}
		if (bonjour.jmdnsInstances != null && bonjour.serviceListener != null)
		{
			for (final JmDNS jmdns : bonjour.jmdnsInstances)
			{
				new JmdnsCloser(this, jmdns).start();
			}

			bonjour.jmdnsInstances = null;
		}
	}
}
