package org.renvimex.datamodule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a folder, overwriting files of the same name.
 */
public class unzip {

    public void unzipArchive(File archive, File outputDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(outputDir, entry.getName());
                // Entries whose path resolves outside outputDir, such as "../x", are skipped. The
                // added separator stops a sibling folder like "out2" passing for "out".
                if (!out.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    // ZipInputStream ends at the end of the current entry, so only that entry's
                    // bytes are copied.
                    Files.copy(zip, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException ex) {
            data.printStackTrace(ex);
        }
    }
}
