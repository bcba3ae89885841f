package org.renvimex.myscadaproject.dialogs;

import javax.swing.Timer;

import org.renvimex.datamodule.bonjour.BonjourEvent;
import org.renvimex.datamodule.bonjour.BonjourEventListener;

final class UploadNewDialogBonjourListener
implements BonjourEventListener
{
 final UploadNewDialog dialog;

 UploadNewDialogBonjourListener(UploadNewDialog dialog)
 {
  this.dialog = dialog;
 }

 public final void BonjourEventListener(BonjourEvent event)
 {
  // one-shot timer: events arriving while it is pending are coalesced into a single action
  if((this.dialog.timer == null) || (!this.dialog.timer.isRunning()))
  {
   // A 500 ms delay before the action runs, so a burst of events within that window is handled
   // once by the same action.
   this.dialog.timer = new Timer(500, new UploadNewDialogBonjourTimerAction(this));
   // Without this the timer would repeat every 500 ms, isRunning would stay true, and no new timer
   // would ever start.
   this.dialog.timer.setRepeats(false);
   this.dialog.timer.start();
  }
 }
}
