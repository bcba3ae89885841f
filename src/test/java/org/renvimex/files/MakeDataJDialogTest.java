/*
 * Points the "netbeans.user" system property at a plain file so nothing can be written under it,
 * then builds the dialog on the event thread and waits for its background thread. A handler on the
 * logger named after the data class collects records that carry a throwable, and the test expects
 * exactly one. The property and the handler are put back in the finally block so later tests see
 * the old state.
 */
package org.renvimex.files;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.data;

public class MakeDataJDialogTest {

    @TempDir
    Path dir;

    /** A make step that cannot write its files is reported, not dropped. */
    @Test
    public void failedStepIsReported() throws Exception {
        String old = System.getProperty("netbeans.user");
        // the user folder is a plain file, so no data can be written under it
        System.setProperty("netbeans.user", Files.createFile(dir.resolve("user")).toString());
        // A copy-on-write list, because records may be published from the dialog's worker thread
        // while the test thread reads the size.
        List<LogRecord> errors = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r) {
                // Only records with an attached throwable count as reported failures.
                if (r.getThrown() != null) errors.add(r);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger log = Logger.getLogger(data.class.getName());
        log.addHandler(handler);
        try {
            MakeDataJDialog[] dlg = new MakeDataJDialog[1];
            SwingUtilities.invokeAndWait(() -> dlg[0] = new MakeDataJDialog(null, false));
            // The worker thread sits in a private field, so it is read by reflection; join returns
            // after at most 30 s, and the assertion runs either way.
            Field f = MakeDataJDialog.class.getDeclaredField("thread");
            f.setAccessible(true);
            ((Thread) f.get(dlg[0])).join(30000);
            assertEquals(1, errors.size());
        } finally {
            log.removeHandler(handler);
            // System.setProperty rejects a null value, so a property that was unset before is
            // cleared instead.
            if (old == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", old);
        }
    }
}
