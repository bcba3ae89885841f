/*
 * Maps each font family to its TrueType file paths by scanning the system font directories for
 * .ttf files, then publishes the sorted family names plus ProjectData.logicalFonts to data.fonts.
 * init rebuilds the map first. registerUserFonts then registers each file in data.getFontsDir()
 * whose face name is not already present with the local GraphicsEnvironment, adding its path to
 * the map. The remaining methods read or extend the same map.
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
import org.apache.commons.lang3.SystemUtils;

public class FontTTFExtractor {
	
	private Map<String, List<String>> fontPath = new HashMap<String, List<String>>();
	
	public void init() 
	{
		List<File> fontFiles = listFontFiles();
		
		fontPath = new HashMap<String, List<String>>();
		
		for (File file : fontFiles)
		{
			// Unreadable or non-TrueType files are skipped silently.
			try (FileInputStream in = new FileInputStream(file.getAbsolutePath())) {
			    Font fontTTF = Font.createFont(Font.TRUETYPE_FONT, in);
			    String fontFamily = fontTTF.getFamily();
			    List<String> ttfPaths = fontPath.get(fontFamily);
			    if (ttfPaths == null) ttfPaths = new ArrayList<String>();
			    ttfPaths.add(file.getAbsolutePath());
			    fontPath.put(fontFamily, ttfPaths);
			} catch (FontFormatException e) {
			} catch (IOException e) {
			}
			
		}
		
		data.fonts =buildFontFamilyNames();
		registerUserFonts();
	}
	private void registerUserFonts() {
		// One try surrounds the loop, so the first failing user font stops the rest.
		try {
			//register user custom fonts
			
			File foler = new File(data.getFontsDir());
			for (File f:foler.listFiles()) {
				Font fontTTF = Font.createFont(Font.TRUETYPE_FONT, f);

				String fontFamily = fontTTF.getFamily();
				String name = fontTTF.getFontName();		
				
				// The map is keyed by family but looked up here by face name, so a font counts as
				// present only if a family shares its face name and one of that family's files has
				// the same face name.
				List<String> ttfPaths = getFontFilePaths(name);
				boolean found = false;
				if (ttfPaths != null){
				for (String path:ttfPaths) {
				    Font fontTTF2 = Font.createFont(Font.TRUETYPE_FONT, new File(path));
					String fName = fontTTF2.getFontName();
				    if (fName.equals(name)){
				    	found = true;
				    	break;
				    }
				}
				}
				if (found == false){
					GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
					ge.registerFont(fontTTF);
					data.fonts = addRegisteredFont(fontFamily, f.getAbsolutePath());
				}
			}
		} catch (Exception ex) {
		}
		
	}
	/**
	 * Recursive search of the Windows, macOS or Linux font folders; missing or unreadable folders
	 * are skipped.
	 */
	private static List<File> listFontFiles() 
	{
		String[] EXTENSIONS = new String[]
				{ 
					"ttf","TTF"
				};
		
		String[] FONT_DIRS = null;
		
		if (SystemUtils.IS_OS_WINDOWS)
		{
			String sysRoot = System.getenv("WINDIR");
			FONT_DIRS = new String[] { sysRoot + "\\Fonts" };
		}
		else if(SystemUtils.IS_OS_MAC_OSX||SystemUtils.IS_OS_MAC)
		{
			FONT_DIRS = new String[] {System.getProperty("user.home") + File.separator + "Library/Fonts",
										"/Library/Fonts",
										"/System/Library/Fonts"};
		}
		else if(SystemUtils.IS_OS_LINUX)
		{
			FONT_DIRS = new String[] {System.getProperty("user.home") + File.separator + ".fonts",
										"/usr/share/fonts/truetype",
										"/usr/local/share/fonts/truetype"
					};
		}
		
		
		List<File> fonts = new ArrayList<File>();
		for (String string : FONT_DIRS)
		 {
		   File fontDir = new File(string);
		   try
		   {
			   fonts.addAll(FileUtils.listFiles(fontDir,EXTENSIONS,true)); 
		   } catch (Exception ex) {}
		 }
		 return fonts;
		 
	}  
	
		 
		
		public Map<String, List<String>> getFontsMap()
		{
			return fontPath;
		}
		private String[] buildFontFamilyNames()
		{
			
		    // Sized exactly for map keys plus logical fonts, then sorted case-sensitively.
		    String[] names = new String[fontPath.size()+ ProjectData.logicalFonts.length];
		    int i=0;
			for (Map.Entry<String, List<String>> entry : fontPath.entrySet())
			{
				names[i++] = entry.getKey();
			}
			for (String logicalName:ProjectData.logicalFonts) {
				names[i++] = logicalName;
			}
		    Arrays.sort(names);
		    return names;
		}

	    public List<String> getFontFilePaths(String fontFamily) 
	    {
	    	// Only the part before the first '#' is the key, e.g. 'Arial#Bold' looks up 'Arial';
	    	// an unknown family gives null.
	    	if (fontFamily.contains("#")) {
	    		try {
	    			fontFamily = fontFamily.split("#")[0];
	    		} catch (Exception ex) {}
	    	}
	        List<String> ttfPaths = fontPath.get(fontFamily);
	        return ttfPaths;
	    }
		/**
		 * Adds ttfPath under fontFamily unless it is already listed, and returns the rebuilt
		 * sorted names for the caller to store.
		 */
		public String[] addRegisteredFont(String fontFamily, String ttfPath) 
		{
	        List<String> ttfPaths = fontPath.get(fontFamily);
	        if (ttfPaths == null) ttfPaths = new ArrayList<String>();
	        boolean found = false;
	        for (String path:ttfPaths) {
	        	if (path.equals(ttfPath)){
	        		found = true;
	        		break;
	        	}
	        }
			if(found==false) {
	        	ttfPaths.add(ttfPath);
	            fontPath.put(fontFamily, ttfPaths);
	        }
		    return buildFontFamilyNames();
		}

}
