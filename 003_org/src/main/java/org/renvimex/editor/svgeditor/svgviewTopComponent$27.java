/*
 * Runnable that opens the components window after a delay: it starts a one-shot Swing timer that
 * runs svgviewTopComponent$28 once ProjectData.guiEditorLayersTime milliseconds have passed.
 */
package org.renvimex.editor.svgeditor;

import javax.swing.Timer;

import org.renvimex.datamodule.ProjectData;

final class svgviewTopComponent$27 implements Runnable {
    final svgviewTopComponent outer;

    svgviewTopComponent$27(svgviewTopComponent component) {
        outer = component;
    }

    @Override
    public final void run() {
        Timer timer = new Timer(ProjectData.guiEditorLayersTime, new svgviewTopComponent$28(this));
        // Without this the timer would keep firing and reopen the window on every interval.
        timer.setRepeats(false);
        timer.start();
    }
}
