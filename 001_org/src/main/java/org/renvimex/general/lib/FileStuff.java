package org.renvimex.general.lib;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Práce se soubory.
 */
public class FileStuff {

    /**
     * Ponechá v souboru jen poslední SVG dokument: od poslední XML hlavičky (bez ní od prvního
     * "&lt;svg") po poslední "&lt;/svg&gt;"; data před ním a za ním zahodí. Soubor bez SVG
     * zůstane beze změny.
     */
    public static void stripSVGFromFile(String path) {
        try {
            File file = new File(path);
            String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
            int end = content.lastIndexOf("</svg>");
            int start = end < 0 ? -1 : content.lastIndexOf("<?xml", end);
            if (start < 0 && end >= 0) start = content.indexOf("<svg");
            if (start >= 0 && start < end) {
                FileUtils.writeStringToFile(file, content.substring(start, end + "</svg>".length()), StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
            org.renvimex.datamodule.data.printStackTrace(ex);
        }
    }
}
