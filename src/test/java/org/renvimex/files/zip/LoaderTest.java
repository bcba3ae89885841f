/*
 * Checks that the loader unpacks its bundled runtime data under the user folder. The test points
 * netbeans.user to a temporary folder and starts five create jobs. It polls getRunning for up to
 * ten seconds, then checks one sample file each for components, sounds, fonts, the report designer
 * and effects, and restores the property.
 */
package org.renvimex.files.zip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.data;

public class LoaderTest {

    @TempDir
    Path home;

    @Test
    public void startUnpacksRuntimeData() throws Exception {
        String old = System.getProperty("netbeans.user");
        System.setProperty("netbeans.user", home.toString());
        try {
            loader.createComponents();
            loader.createEffects();
            loader.createSounds();
            loader.createFonts();
            loader.createReport();
            // The deadline stops a stuck job from hanging the test; the next assertion then fails
            // instead.
            long end = System.currentTimeMillis() + 10000;
            while (loader.getRunning() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(0, loader.getRunning());
            assertTrue(new File(data.getRenvimexLibDir(), "Basic" + File.separator + "Lamp.svg").isFile());
            assertTrue(new File(data.getSoundDefaultDir(), "default.mp3").length() > 0);
            assertTrue(new File(data.getFontsDir(), "Ubuntu-R.ttf").length() > 0);
            assertTrue(new File(data.getHtmlDir(), "report" + File.separator + "designer.html").isFile());
            File blink = new File(data.getRenvimexEffDir(), "Basic" + File.separator + "Blink.eff");
            // Reads the effect file's first line as UTF-8, so its content is checked and not only
            // its existence.
            assertTrue(Files.readAllLines(blink.toPath(), StandardCharsets.UTF_8).get(0).startsWith("1000;-1;"));
            // Shows that the data folders follow the netbeans.user value set above.
            assertTrue(data.getRenvimexEffDir().startsWith(home.toString()));
        } finally {
            if (old == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", old);
        }
    }
}
