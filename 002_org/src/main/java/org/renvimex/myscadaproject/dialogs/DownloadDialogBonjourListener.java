/*
 * Debounces Bonjour events for the download dialog: each event starts or restarts a single-shot
 * 500 ms Swing timer kept on the owner, so a burst of events yields one device-list refresh half a
 * second after the last one.
 */
package org.renvimex.myscadaproject.dialogs;

import javax.swing.Timer;

import org.renvimex.datamodule.bonjour.BonjourEvent;
import org.renvimex.datamodule.bonjour.BonjourEventListener;
import org.renvimex.datamodule.data;

final class DownloadDialogBonjourListener implements BonjourEventListener {

		final DownloadDialog owner;
		
		DownloadDialogBonjourListener(final DownloadDialog owner) {
			this.owner = owner;
		}
		
		@SuppressWarnings("synthetic-access")
		@Override
		public void BonjourEventListener(BonjourEvent e) {
			// A null or stopped timer means no refresh is pending.
			if ((owner.timer == null) || (!owner.timer.isRunning())) {
				// nemam timer alebo prave nebezi - vytvorim novy a pokracujem
				owner.timer = new Timer(500, new java.awt.event.ActionListener() {
					@Override
					public void actionPerformed(java.awt.event.ActionEvent e) {
						try {
							// restart
							owner.timer.stop();
							// Clearing the field before refreshing lets any later event start a
							// new timer.
							owner.timer = null;
							owner.refreshDeviceList();
						} catch (Exception ex) {
							data.printStackTrace(ex);
						}
					}
				});
				owner.timer.setRepeats(false);
				owner.timer.start();
			} else {
				// obnovim, aby som cakal dalsich 0.5 sec
				owner.timer.restart();
			}
		}
		
	}
