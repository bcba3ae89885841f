/*
 * Checks that the script editor becomes savable after the page reports an edit, and that the
 * page's base64 answer is written to the script file. Each test builds a newEditorTopComponent on
 * View1.svg.js in the project from DataScreensTestBase and creates its toolbar. It then plays the
 * page's part through query, which builds the named inner handler by reflection and calls its
 * onQuery. savableOf searches the global Savable registry, so a null result means the editor no
 * longer counts as modified.
 */
package org.renvimex.editor.newEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;
import org.junit.jupiter.api.Test;
import org.netbeans.api.actions.Savable;
import org.renvimex.myscadaproject.DataScreensTestBase;

/**
 * The script editor's page: an edit (jsChange) makes the editor savable, saving asks the page
 * for its content, and the page's answer (jsQuery, base64 of UTF-8) is written to the script.
 * The page's calls go to the editor's own query handlers, as Chromium's message router hands
 * them on.
 */
public class ScriptEditorSaveTest extends DataScreensTestBase {

    @Test
    public void pageContentIsSavedToTheViewScript() throws Exception {
        File script = new File(project.getPathProj(), "View1.svg.js");
        newEditorTopComponent tc = new newEditorTopComponent();
        tc.setParameters(script.getPath(), false, true, false, false, false);
        CreateToolbar.createToolbar(script.getPath(), true, false, false, () -> { }, s -> { }, () -> { });

        // An empty jsChange request is enough to mark the editor modified, and its title then gets
        // HTML bold markup.
        assertTrue(query(tc, "ModifyQueryHandler", ""));
        assertTrue(tc.getName().startsWith("<html><b>"));
        Savable savable = savableOf();
        assertNotNull(savable);
        // The file is checked only after the SaveQueryHandler answer below, since that answer
        // carries the content.
        savable.save();

        // Newlines and non-ASCII characters make the round trip check that the payload is decoded
        // as UTF-8 and written byte for byte.
        String text = "function init() {\n    var x = 42; // \u017elu\u0165\n}\n";
        assertTrue(query(tc, "SaveQueryHandler", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8))));
        assertEquals(text, new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
        // Once written, the title loses its HTML markup and the Savable leaves the registry.
        assertFalse(tc.getName().startsWith("<html>"));
        assertNull(savableOf());
    }

    @Test
    public void editsPutOneSavableInTheEditorLookup() throws Exception {
        File script = new File(project.getPathProj(), "View1.svg.js");
        newEditorTopComponent tc = new newEditorTopComponent();
        tc.setParameters(script.getPath(), false, true, false, false, false);
        CreateToolbar.createToolbar(script.getPath(), true, false, false, () -> { }, s -> { }, () -> { });

        assertTrue(query(tc, "ModifyQueryHandler", ""));
        // A second edit must not register another Savable: the lookup still holds exactly one.
        assertTrue(query(tc, "ModifyQueryHandler", ""));
        assertEquals(1, tc.getLookup().lookupAll(Savable.class).size());
        tc.getLookup().lookup(Savable.class).save();
        // Saving through the lookup's instance takes it out of the registry, with no page answer
        // given here.
        assertNull(savableOf());
    }

    /** Hands a page's query to the editor's handler of that name; true when it was answered. */
    private static boolean query(newEditorTopComponent tc, String handler, String request) throws Exception {
        // Each handler is a non-static inner class named with "$" and the handler name, so its
        // constructor takes the enclosing editor; setAccessible allows a non-public constructor.
        Constructor<?> c = Class.forName(newEditorTopComponent.class.getName() + "$" + handler)
                .getDeclaredConstructor(newEditorTopComponent.class);
        c.setAccessible(true);
        // A one-element array lets the anonymous callback set a flag; it is read as soon as
        // onQuery returns, so only a success() made during that call counts as answered.
        final boolean[] answered = {false};
        ((CefMessageRouterHandlerAdapter) c.newInstance(tc)).onQuery(null, null, 1, request, false, new CefQueryCallback() {
            @Override
            public void success(String response) {
                answered[0] = true;
            }

            @Override
            public void failure(int error, String message) {
            }
        });
        return answered[0];
    }

    private static Savable savableOf() {
        // The registry can hold savables of other kinds; the first whose class is nested in
        // newEditorTopComponent is returned, otherwise null.
        for (Savable s : Savable.REGISTRY.lookupAll(Savable.class)) {
            if (s.getClass().getEnclosingClass() == newEditorTopComponent.class) {
                return s;
            }
        }
        return null;
    }
}
