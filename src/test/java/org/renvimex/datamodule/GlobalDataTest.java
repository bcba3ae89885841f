/*
 * Checks that GlobalData.readData copes with an empty global.json in the renvimex folder of the
 * directory named by the netbeans.user property and leaves GlobalData.Data non-null; the test
 * changes that property and that static field, and tearDown puts both back.
 */
package org.renvimex.datamodule;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings shared by all projects, read from global.json at start. */
class GlobalDataTest {

    @TempDir
    Path dir;
    /**
     * Read when JUnit builds the instance for a test method, so before the test body changes the
     * property.
     */
    private final String oldUser = System.getProperty("netbeans.user");
    private final GlobalData.DataGlobal oldGlobal = GlobalData.Data;

    @AfterEach
    void tearDown() {
        GlobalData.Data = oldGlobal;
        // clearProperty is used for a null old value because System.setProperty rejects a null
        // value.
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    @Test
    void emptyGlobalJsonKeepsTheDefaults() throws Exception {
        System.setProperty("netbeans.user", dir.toString());
        Files.createDirectories(dir.resolve("renvimex"));
        // An empty file is the edge case: there is no JSON at all, so the defaults have to stay in
        // place.
        Files.writeString(dir.resolve("renvimex").resolve("global.json"), "");

        GlobalData.readData();

        assertNotNull(GlobalData.Data);
    }
}
