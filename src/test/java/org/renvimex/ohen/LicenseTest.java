/*
 * Checks License.validate and the static failure code ohen.FailureCode that it leaves behind. It
 * then checks that the prepare-debug-script action, run without a licence, shows an ohenDialog and
 * leaves ProjectData.debugMode.IsChoice6 false.
 */
package org.renvimex.ohen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.action.PrepareDebugScriptAction;
import org.renvimex.myscadaproject.cookie.PrepareDebugCookie;

public class LicenseTest {

    @Test
    public void noLicenceDoesNotValidate() {
        assertFalse(new License().validate());
        assertEquals(0, ohen.FailureCode);
    }

    @Test
    public void licenceForAnotherMachineFails() {
        License l = new License();
        l.setProperty("HWID", "ABCDEF");
        l.setProperty("DateFrom", "2020-01-01");
        // The two licence tests differ only in ExpireDays, and that alone moves the expected code
        // from 11 to 10.
        l.setProperty("ExpireDays", "0");
        l.setProperty("Version", "1");
        assertFalse(l.validate());
        assertEquals(11, ohen.FailureCode);
    }

    @Test
    public void expiredLicenceFails() {
        License l = new License();
        l.setProperty("HWID", "ABCDEF");
        l.setProperty("DateFrom", "2020-01-01");
        l.setProperty("ExpireDays", "30");
        l.setProperty("Version", "1");
        assertFalse(l.validate());
        assertEquals(10, ohen.FailureCode);
    }

    /** Without a licence a gated feature (prepare debug script) only shows the licence dialog. */
    @Test
    public void gatedFeatureShowsLicenceDialog() throws Exception {
        assertFalse(ProjectData.debugMode.IsChoice6);
        PrepareDebugScriptAction action = new PrepareDebugScriptAction(new PrepareDebugCookie(null, "Timed"));
        // The action runs on the event thread through invokeLater, so this thread stays free to
        // poll every window every 50 ms, for up to 10 seconds, until an ohenDialog is showing.
        SwingUtilities.invokeLater(() -> action.actionPerformed(null));
        ohenDialog shown = null;
        long end = System.currentTimeMillis() + 10000;
        while (shown == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof ohenDialog && w.isShowing()) {
                    shown = (ohenDialog) w;
                }
            }
        }
        assertNotNull(shown);
        // invokeAndWait makes sure the dialog is disposed before the final check.
        SwingUtilities.invokeAndWait(shown::dispose);
        assertFalse(ProjectData.debugMode.IsChoice6);
    }
}
