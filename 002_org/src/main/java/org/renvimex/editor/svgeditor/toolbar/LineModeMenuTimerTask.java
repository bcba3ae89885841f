package org.renvimex.editor.svgeditor.toolbar;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

 /**
  * One-shot task that cancels the toolbar timer and opens the line mode menu beside its button.
  */
 final class LineModeMenuTimerTask extends TimerTask
{
   private LineModeMouseAdapter toolbarOwner;

   LineModeMenuTimerTask(LineModeMouseAdapter owner) {
     this.toolbarOwner = owner;
   }
   @Override
   public final void run() {
     // Cancelling and clearing the timer first means the task runs only once, and a null timer
     // lets the toolbar start a fresh one.
     this.toolbarOwner.toolbar.timer.cancel();
     this.toolbarOwner.toolbar.timer = null;

     // The menu opens to the right of the line shape button, level with its top, on the event
     // dispatch thread.
     SwingUtilities.invokeLater(new Runnable() {
       public void run() {
         GUIActions.getLineModeMenu().show(toolbarOwner.toolbar.barElements, toolbarOwner.toolbar.pathButton.getX() + toolbarOwner.toolbar.pathButton.getWidth(), toolbarOwner.toolbar.pathButton.getY());
         toolbarOwner.toolbar.pathButton.setSelected(false);
       }
     });
   }
}
