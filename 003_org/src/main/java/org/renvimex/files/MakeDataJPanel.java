/*
 * Unpacks zip archives bundled on the class path into the user's data folders, and copies the
 * default font. Each create method pairs one zip name with one target folder taken from data and
 * passes both to unzip, which streams every entry onto disk. overwrite decides whether files that
 * already exist are replaced. A false result means the bundled resource was not found, or for the
 * Linux debugger also that no node was found. Read and write failures propagate as IOException.
 */
package org.renvimex.files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;

/**
 * Vytváří data programu v datové složce uživatele rozbalením přibalených zipů
 * (org/renvimex/files/zip/*.zip). Zip, který program nemá (node, binárky, OPC prohlížeč,
 * www, ...), se přeskočí a metoda vrátí false.
 */
public class MakeDataJPanel {

    /**
     * The leading slash makes getResourceAsStream resolve the path from the class-path root rather
     * than relative to this class's package.
     */
    private static final String ZIP_DIR = "/org/renvimex/files/zip/";

    /**
     * Without the bundled debuglin.zip, the system's node (Debian: nodejs) is linked where the
     * debugger runs it: debug/linux64/bin/node.
     */
    public boolean createScriptDebugLinuxMake(boolean overwrite) throws IOException {
        // A bundled zip always wins. Only when it is missing does the method fall back to linking
        // a node executable found on PATH.
        if (unzip("debuglin.zip", data.getDebugDir(), overwrite)) {
            return true;
        }
        File out = new File(data.getDebugDir(), ProjectData.NodeDirLinux64 + File.separator + "bin" + File.separator + "node");
        // NOFOLLOW_LINKS makes an existing link count even if its target has gone, so without
        // overwrite a dangling link is kept and true is returned.
        if (Files.exists(out.toPath(), LinkOption.NOFOLLOW_LINKS) && !overwrite) {
            return true;
        }
        // The PATH entries are searched in order, with /usr/bin used when PATH is unset, and the
        // first executable file named node is linked. For example, with PATH /opt/x:/usr/bin and
        // node in both, /opt/x/node is linked.
        for (String dir : System.getenv().getOrDefault("PATH", "/usr/bin").split(File.pathSeparator)) {
            File node = new File(dir, "node");
            if (node.canExecute()) {
                out.getParentFile().mkdirs();
                // createSymbolicLink fails when anything already exists at out, so an old file or
                // link is removed first.
                Files.deleteIfExists(out.toPath());
                Files.createSymbolicLink(out.toPath(), node.getAbsoluteFile().toPath());
                return true;
            }
        }
        return false;
    }

    public boolean createScriptDebugMacMake(boolean overwrite) throws IOException {
        return unzip("debugmac.zip", data.getDebugDir(), overwrite);
    }

    public boolean createScriptDebugWinMake(boolean overwrite) throws IOException {
        return unzip("debugwin.zip", data.getDebugDir(), overwrite);
    }

    public boolean createComponentsMake(boolean overwrite) throws IOException {
        return unzip("components.zip", data.getRenvimexLibDir(), overwrite);
    }

    public boolean createNodeSourcesMake(boolean overwrite) throws IOException {
        return unzip("nodesources.zip", data.getNodeSourcesDir(), overwrite);
    }

    public boolean createNodeModulesMake(boolean overwrite) throws IOException {
        return unzip("nodemodules.zip", data.getDebugDir(), overwrite);
    }

    public boolean createBinaryMake(boolean overwrite) throws IOException {
        return unzip("binary.zip", data.getDebugDir(), overwrite);
    }

    public boolean createEffectsMake(boolean overwrite) throws IOException {
        return unzip("effects.zip", data.getRenvimexEffDir(), overwrite);
    }

    public boolean createOpcMake(boolean overwrite) throws IOException {
        // The target is the parent of the OPC browser's Linux folder, so the zip's entries land
        // beside that folder rather than inside it.
        return unzip("opcbrowser.zip", new File(data.getOpcBrowserLinDir()).getParent(), overwrite);
    }

    public boolean createSoundsMake(boolean overwrite) throws IOException {
        return unzip("sounds.zip", data.getSoundDefaultDir(), overwrite);
    }

    public boolean createAlmTypeMake(boolean overwrite) throws IOException {
        return unzip("almtype.zip", data.getHomeDir(), overwrite);
    }

    public boolean createWWWMake(boolean overwrite) throws IOException {
        return unzip("www.zip", data.getVisuDir(), overwrite);
    }

    public boolean createHTMLMake(boolean overwrite) throws IOException {
        return unzip("html.zip", data.getHtmlDir(), overwrite);
    }

    public boolean createPythonScriptMake(boolean overwrite) throws IOException {
        return unzip("python.zip", data.getDebugDir(), overwrite);
    }

    public boolean createJsdocMake(boolean overwrite) throws IOException {
        return unzip("jsdoc.zip", data.getHtmlDir(), overwrite);
    }

    public boolean createMonacoMake(boolean overwrite) throws IOException {
        return unzip("monaco.zip", data.getMonacoDir(), overwrite);
    }

    public boolean createReportMake(boolean overwrite) throws IOException {
        // Unlike html.zip and jsdoc.zip, which fill the HTML folder directly, this one goes into
        // its report subfolder.
        return unzip("report.zip", data.getHtmlDir() + File.separator + "report", overwrite);
    }

    /**
     * Výchozí písmo programu (to, které dostává každý projekt do Scripts/UserFiles).
     */
    public boolean createFontsMake(boolean overwrite) throws IOException {
        File out = new File(data.getFontsDir(), "Ubuntu-R.ttf");
        // An existing font is kept unless overwrite is set. In that case REPLACE_EXISTING below
        // lets the copy replace it.
        if (out.exists() && !overwrite) {
            return true;
        }
        try (InputStream in = MakeDataJPanel.class.getResourceAsStream("/org/renvimex/datamodule/project/Ubuntu-R.ttf")) {
            if (in == null) {
                return false;
            }
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return true;
    }

    /**
     * Rozbalí přibalený zip do složky dir. Existující soubory přepíše jen s overwrite.
     *
     * @return false, když program zip nemá
     */
    public static boolean unzip(String zipName, String dir, boolean overwrite) throws IOException {
        // When the zip is missing, nothing was opened and false is returned. Otherwise the stream
        // is closed through the ZipInputStream.
        InputStream in = MakeDataJPanel.class.getResourceAsStream(ZIP_DIR + zipName);
        if (in == null) {
            return false;
        }
        File target = new File(dir);
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are resolved against the target folder. A directory entry only
                // creates its folder. With overwrite false an existing file is skipped, so a file
                // already in place survives a second run unchanged.
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else if (overwrite || !out.exists()) {
                    out.getParentFile().mkdirs();
                    // Parent folders are made first because a file entry may come without its
                    // folder's entry. Files.copy reads only to the end of the current entry and
                    // leaves the zip stream open for getNextEntry.
                    Files.copy(zip, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // True means the zip existed, even when every file in it was skipped.
        return true;
    }
}
