/*
 * Each test points settings.debugDirectory at a folder under the temp directory, calls prepare()
 * on a PrepareDebugJDialog that has no parent window, and reads the returned library file as text.
 * The third constructor argument chooses the library kind: false gives the JavaScript library and
 * true the Python one. The assertions look for exact text fragments, so they depend on the
 * generator's spacing and quoting.
 */
package org.renvimex.myscadaproject.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** Preparing a debug run writes the project library for the local node with the chosen output folder. */
public class PrepareDebugTest extends DataScreensTestBase {

    @Test
    public void prepareWritesLocalLibrary() throws Exception {
        File out = dir.resolve("out").toFile();
        project.getData().settings.debugDirectory = out;

        // prepare returns the library file it wrote.
        File lib = new PrepareDebugJDialog(null, false, false, project).prepare();

        // The library goes to node_modules/renvimex.js under the home directory, not into the
        // output folder.
        assertEquals(new File(data.getHomeDir(), "node_modules" + File.separator + "renvimex.js"), lib);
        String js = new String(Files.readAllBytes(lib.toPath()), StandardCharsets.UTF_8);
        assertTrue(js.contains("__projectID=\"" + project.getData().settings.projectID + "\""));
        // pFolder holds the output path with backslashes turned into forward slashes, so a Windows
        // path such as C:\t\out appears as C:/t/out.
        assertTrue(js.contains("'pFolder':'" + out.getAbsolutePath().replace("\\", "/") + "'"));
        // prepare also creates a UserData folder inside the output folder.
        assertTrue(new File(out, "UserData").isDirectory());
    }

    /** The project's datalogs reach the library as a JSON object keyed by name. */
    @Test
    public void datalogsAreWrittenAsJson() throws Exception {
        project.getData().settings.debugDirectory = dir.resolve("out").toFile();
        // The 7 passed here is what the JSON below shows as the datalog's "id".
        ProjectData.datalog dl = new ProjectData.datalog(false, 7, "dl1");
        ProjectData.datalogTag tag = new ProjectData.datalogTag();
        tag.id = 3;
        tag.name = "temp";
        dl.tags.add(tag);
        project.getData().datalogs.datalogs.add(dl);

        File lib = new PrepareDebugJDialog(null, false, false, project).prepare();

        String js = new String(Files.readAllBytes(lib.toPath()), StandardCharsets.UTF_8);
        // The JSON runs from the end of "__datalogs=" up to the next ";\n", so
        // "__datalogs={...};\n" yields "{...}".
        int start = js.indexOf("__datalogs=") + "__datalogs=".length();
        String json = js.substring(start, js.indexOf(";\n", start));
        JsonObject dls = JsonParser.parseString(json).getAsJsonObject();
        assertEquals(7, dls.getAsJsonObject("dl1").get("id").getAsInt());
        assertEquals("temp", dls.getAsJsonObject("dl1").getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
        // The word "owner" appears nowhere in the datalogs JSON.
        assertTrue(!json.contains("owner"));
    }

    /** The Python library keeps its tables in a Python try block. */
    @Test
    public void pythonLibraryUsesPythonSyntax() throws Exception {
        project.getData().settings.debugDirectory = dir.resolve("out").toFile();

        File lib = new PrepareDebugJDialog(null, false, true, project).prepare();

        String py = new String(Files.readAllBytes(lib.toPath()), StandardCharsets.UTF_8);
        // The tables sit inside a Python try block with a four-space indent, and the empty list
        // "[]" is loaded from a raw string.
        assertTrue(py.contains("try:\n    __tablesNew=json.loads(r'[]');"));
        // No JavaScript-style "try{" is left in the Python output.
        assertTrue(!py.contains("try{"));
    }
}
