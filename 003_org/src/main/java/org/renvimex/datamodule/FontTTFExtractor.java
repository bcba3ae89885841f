/*
 * Finds TrueType font files in the operating system's font folders and groups their paths by font
 * family. It also keeps a sorted array of the family names plus ProjectData's logical fonts in
 * data.fonts. init must run first: it rebuilds the family map from the system scan. It then calls
 * checkDefaultFonts, which registers the fonts in the application's fonts folder, and in the
 * custom folder when that is enabled, with the Java graphics environment and merges them into the
 * same map. Each time the map changes, the name array is rebuilt from scratch, so data.fonts
 * mirrors the map at that moment.
 */
package org.renvimex.datamodule;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.SystemUtils;

public class FontTTFExtractor {

    private Map<String, List<String>> fontFilesByFamily; // familyName -> List of file paths
    public Map<String, String> deleteCustom;
	
	/**
	 * Starts with empty maps; the family map holds nothing until init or addRegisteredFont fills
	 * it.
	 */
	public FontTTFExtractor() {

		fontFilesByFamily = new HashMap<>();
		deleteCustom = new HashMap<String,String>();
		
	}
	
	public void init() { 
		
        List<File> fontFs = findFontFiles();
        // The map is replaced rather than cleared, so paths added earlier through
        // addRegisteredFont are dropped by a later init call.
        fontFilesByFamily = new HashMap<>();

        for (File fontFile : fontFs) {
            try (FileInputStream in = new FileInputStream(fontFile.getAbsolutePath())) {
                // A file that is not a readable TrueType font throws here and is skipped by the
                // empty catch, so the map holds only paths that parsed.
                Font font = Font.createFont(Font.TRUETYPE_FONT, in);
                String family = font.getFamily();
                List<String> files = fontFilesByFamily.get(family);
                // Several files of one family, such as regular and bold, end up in one list under
                // that family name.
                if (files == null) files = new ArrayList<>();
                files.add(fontFile.getAbsolutePath());
                fontFilesByFamily.put(family, files);
            } catch (FontFormatException | IOException ignored) {
            }
        }
        data.fonts = buildFontNames();	
        checkDefaultFonts();
	}
	
	public void checkDefaultFonts() {
		
        // listFiles returns null when the folder is missing or cannot be read, hence the check.
        File[] files = new File(data.getFontsDir()).listFiles();
        if (files != null) {
            for (File f : files) {
            	registerFontFile(f);
            }
        }

        // The custom folder is scanned only when the ProjectData flag is on; its fonts pass
        // through the same duplicate check.
        if (ProjectData.isCustomFonts) {
            files = new File(data.getFontsCustomDir()).listFiles();
            if (files != null) {
                for (File f : files) {
                	registerFontFile(f);
                }
            }
        }		
		
	}
	
	private void registerFontFile(File f) {
		
        // Any failure, from an unreadable file to a registration error, is swallowed and the file
        // is simply not added.
        try {
            Font font = Font.createFont(Font.TRUETYPE_FONT, f);
            String family = font.getFamily();
            String fontName = font.getFontName();
            // The map is looked up with the font's face name, cut at any '#' by getFontFilePaths;
            // when there is no such key the list is null and the font counts as new.
            List<String> allFFiles = getFontFilePaths(fontName);
            boolean alreadyRegistered = false;
            if (allFFiles != null) {
                for (String path : allFFiles) {
                    File fFile = new File(path);
                    Font tempFont = Font.createFont(Font.TRUETYPE_FONT, fFile);
                    String tempName = tempFont.getFontName();
                    // Each listed file is parsed again and compared by face name, so a font
                    // already known under that name is not registered twice.
                    if (tempName.equals(fontName)) {
                        alreadyRegistered = true;
                        break;
                    }
                }
            }
            if (!alreadyRegistered) {
                GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                ge.registerFont(font);
                data.fonts = addRegisteredFont(family, f.getAbsolutePath());
            }
        } catch (Exception e) {
        }
	}
	
    /**
     * Collects every .ttf or .TTF file found recursively under the usual font folders for Windows,
     * macOS or Linux.
     */
    private java.util.List<File> findFontFiles() {
        String[] extensions = {"ttf", "TTF"};
        String[] fontDirs = null;

        if (SystemUtils.IS_OS_WINDOWS) {
            fontDirs = new String[]{
            	System.getenv("WINDIR") + "\\Fonts",
                System.getenv("LOCALAPPDATA") + "\\Microsoft\\Windows\\Fonts"
            };
        } else if (SystemUtils.IS_OS_MAC_OSX || SystemUtils.IS_OS_MAC) {
            fontDirs = new String[]{
            	System.getProperty("user.home") + File.separator + "Library/Fonts",
                "/Library/Fonts",
                "/System/Library/Fonts"
            };
        } else if (SystemUtils.IS_OS_LINUX) {
            fontDirs = new String[]{
            	System.getProperty("user.home") + File.separator + ".fonts",
                "/usr/share/fonts/truetype",
                "/usr/local/share/fonts/truetype"
            };
        }

        java.util.List<File> fontFiles = new ArrayList<>();
        for (String dirPath : fontDirs) {
            File dir = new File(dirPath);
            // A folder that cannot be listed throws, and the catch skips it so the remaining
            // folders are still scanned.
            try {
                fontFiles.addAll(FileUtils.listFiles(dir, extensions, true));
            } catch(Exception e) { }
        }
        return fontFiles;
    }

    public Map<String, List<String>> getFontsMap() {
        return fontFilesByFamily;
    }

    private String[] buildFontNames() {
        // Sized exactly for both sources: for example, 3 families and 5 logical fonts give 8
        // slots, which are then sorted alphabetically. A family with the same name as a logical
        // font appears twice.
        String[] names = new String[fontFilesByFamily.size() + ProjectData.logicalFonts.length];
        int i = 0;
        for (Map.Entry<String, List<String>> entry : fontFilesByFamily.entrySet()) {
            names[i++] = entry.getKey();
        }
        for (String logical : ProjectData.logicalFonts) {
            names[i++] = logical;
        }
        Arrays.sort(names);
        return names;
    }
    
    /**
     * Returns the file paths for a family, or null when it is unknown. Text from the first '#' on
     * is dropped, so "Arial#Bold" looks up "Arial". If split yields no element, as for "#", the
     * exception is caught and the full string is used.
     */
    public List<String> getFontFilePaths(String family) {
        if (family.contains("#")) {
            try {
                family = family.split("#")[0];
            } catch (Exception e) {}
        }
        return fontFilesByFamily.get(family);
    }

    /**
     * Adds filePath to the family's list unless the same path string is already there. It then
     * returns a freshly sorted name array, which callers store in data.fonts.
     */
    public String[] addRegisteredFont(String family, String filePath) {
        List<String> files = fontFilesByFamily.get(family);
        if (files == null) files = new ArrayList<>();
        boolean exists = false;
        for (String existing : files) {
            if (existing.equals(filePath)) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            files.add(filePath);
            // put is needed only for a new list, since an existing list was changed in place.
            fontFilesByFamily.put(family, files);
        }
        return buildFontNames();
    }
    
}
