/*
 * Checks that OpenTimelineJPanel fills in timeline options (textScale 100, hideDate false) when
 * setData and then getData run on the same AttrOpenData. A second pass checks that edited values
 * given to the panel through setData come back out through getData. The panel is the only state
 * that carries over between the two passes.
 */
package org.renvimex.editor;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.editor.svgeditor.panel.OpenTimelineJPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * Links (open a timeline): the timeline options of a link are created when missing and survive a
 * round trip through the panel.
 */
class LinkTimelinePanelTest {

    @Test
    void timelineOptionsAreCreatedAndKept() {
        // Set before the panel is built, because AWT reads this property once, when it first
        // checks for a display.
        System.setProperty("java.awt.headless", "true");
        OpenTimelineJPanel panel = new OpenTimelineJPanel();
        AttrOpenData open = new AttrOpenData();
        panel.setData(open);
        panel.getData(open);
        assertNotNull(open.timelineParam);
        assertEquals(100, open.timelineParam.textScale);
        assertFalse(open.timelineParam.hideDate);

        open.timelineParam.textScale = 150;
        open.timelineParam.hideDate = true;
        open.timelineParam.background = "#ff0000";
        // A new target object shows that the three values come from the panel and not from the
        // object passed to setData.
        AttrOpenData copy = new AttrOpenData();
        panel.setData(open);
        panel.getData(copy);
        assertEquals(150, copy.timelineParam.textScale);
        assertEquals(true, copy.timelineParam.hideDate);
        assertEquals("#ff0000", copy.timelineParam.background);
    }
}
