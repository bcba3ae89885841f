package org.renvimex.editor;

import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.SwingUtilities;

import com.google.gson.Gson;
import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.objects.LimitsData;
import org.renvimex.editor.svgeditor.animations.ChooseLimitsJDialog;
import org.renvimex.myscadaproject.DataScreensTestBase;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The limits chooser that an animation opens for a tag whose warning and critical high limits are
 * both set, with its arguments in the order the animations pass them.
 */
class ChooseLimitsJDialogTest extends DataScreensTestBase {

    private ChooseLimitsJDialog openForTagWithHighLimits() throws Exception {
        LimitsData limits = new LimitsData();
        limits.warningHigh = true;
        limits.criticalHigh = true;
        project.getData().db.addValue("Level1", "DB1.W0@PLC1", "Tank level", "m", "", "", 0,
                new Gson().toJson(List.of("", "", new Gson().toJson(limits))));
        ChooseLimitsJDialog[] dialog = new ChooseLimitsJDialog[1];
        // as animObject.checkAnimLimits passes them: title, tag, current min, current max
        SwingUtilities.invokeAndWait(() -> dialog[0] = new ChooseLimitsJDialog(null, false, project, "Move", "DB1.W0@PLC1", "0", "100", false));
        return dialog[0];
    }

    @Test
    void tagWithTwoHighLimitsOffersThem() throws Exception {
        ChooseLimitsJDialog dialog = openForTagWithHighLimits();
        assertTrue(dialog.isVisible());
        assertArrayEquals(new String[]{"0", "32767"}, dialog.ret);
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    @Test
    void closingTheWindowAppliesNoLimits() throws Exception {
        ChooseLimitsJDialog dialog = openForTagWithHighLimits();
        assertTrue(dialog.isVisible());
        SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertNull(dialog.ret);
    }
}
