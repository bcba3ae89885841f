package org.renvimex.datamodule.tagpanel;

final class AnimTagJPanel$41 implements Runnable {
    
    private AnimTagJPanel$40 owner;
    AnimTagJPanel$41(AnimTagJPanel$40 v) {
        this.owner = v;
    }

   @Override
   public final void run() {
      // All state lives in owner; each run reads owner.panel afresh.
      owner.panel.updatePanelForTab();
   }
}
