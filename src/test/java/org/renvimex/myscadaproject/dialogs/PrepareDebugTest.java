package org.renvimex.myscadaproject.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** Preparing a debug run writes the project library for the local node with the chosen output folder. */
public class PrepareDebugTest extends DataScreensTestBase {

    @Test
    public void prepareWritesLocalLibrary() throws Exception {
        File out = dir.resolve("out").toFile();
        project.getData().settings.debugDirectory = out;

        File lib = new PrepareDebugJDialog(null, false, false, project).prepare();

        assertEquals(new File(data.getHomeDir(), "node_modules" + File.separator + "renvimex.js"), lib);
        String js = new String(Files.readAllBytes(lib.toPath()), StandardCharsets.UTF_8);
        assertTrue(js.contains("__projectID=\"" + project.getData().settings.projectID + "\""));
        assertTrue(js.contains("'pFolder':'" + out.getAbsolutePath().replace("\\", "/") + "'"));
        assertTrue(new File(out, "UserData").isDirectory());
    }
}
