/*
 * Tests FindScriptFunctions on small view scripts held in strings or written to a temp file. Code
 * outside any function must be moved into periodic(), which is added after a new destroy().
 * Functions inside block comments must not be listed, and an apostrophe in a comment must not hide
 * later functions. setFunction must return false and leave the file as it was when the function
 * exists, and setFunctionAsync must prefix async.
 */
package org.renvimex.datamodule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The functions of a view script: listing them, wrapping loose code into periodic() and adding one. */
public class FindScriptFunctionsTest {

    @TempDir
    Path dir;

    @Test
    public void looseCodeGoesIntoPeriodicAndFunctionsKeepTheirHeaders() {
        String script = "function init()\n{\n  a = 1;\n}\nb = 2;\n";

        String result = new FindScriptFunctions().checkInitPeriodicDestroy(script);

        // Everything before the added destroy is the unchanged init function, so "b = 2;" has left
        // the top level.
        assertEquals("function init()\n{\n  a = 1;\n}\n", result.substring(0, result.indexOf("function destroy")));
        // The order of the list shows that destroy is inserted before periodic.
        assertEquals(List.of("init", "destroy", "periodic"), new FindScriptFunctions().parseFunction(result, null));
    }

    @Test
    public void commentedOutFunctionIsNotListed() {
        String script = "/*\nfunction old() {\n}\n*/\nfunction periodic() {\n}\n";

        assertEquals(List.of("periodic"), new FindScriptFunctions().parseFunction(script, null));
    }

    @Test
    public void addingAFunctionThatExistsKeepsItsBody() throws Exception {
        File file = dir.resolve("View1.js").toFile();
        String script = "function show(data) {\n  x = 1;\n}\n";
        Files.write(file.toPath(), script.getBytes(StandardCharsets.UTF_8));

        assertFalse(new FindScriptFunctions().setFunction(file.getPath(), "show", null));

        assertEquals(script, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void asyncIsAddedToAFunctionOnTheFirstLine() {
        String script = "function show() {\n}\n";

        assertEquals("async function show() {\n}\n", new FindScriptFunctions().setFunctionAsync(script, "show", true));
    }

    @Test
    public void apostropheInACommentDoesNotHideTheNextFunction() {
        // A lone apostrophe inside a comment must not be read as the start of a string, or
        // periodic would not be found.
        String script = "function init() {\n  /* don't */\n  a = 1;\n}\nfunction periodic() {\n}\n";

        assertEquals(List.of("init", "periodic"), new FindScriptFunctions().parseFunction(script, null));
    }
}
