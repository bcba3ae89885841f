/*
 * Deferred start-up step that componentOpened hands to invokeWhenUIReady; when run, it starts one
 * 500 ms timer whose listener is given this runnable.
 */
package org.renvimex.myscadaproject;

final class UiReadyRunnable implements Runnable {

    final ProjectTopComponent owner;

    UiReadyRunnable(ProjectTopComponent _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        javax.swing.Timer timer = new javax.swing.Timer(500, new ObjectBrowserCloseListener(this));

        timer.setRepeats(false);
        timer.start();
    }
} //  WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
