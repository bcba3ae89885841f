package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.swing.JLabel;
import objects.webAttrLock;
import objects.webAttrPravaViz;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrSetStack;
import org.renvimex.datamodule.project.Project;

public class Download {

	/* global vars */
	private DownloadUtility utility;
	private FindScriptFunctions scriptFunctions;
	private int state = 1;
	private Project project = null;
	private JLabel progressLabel = null; /* progress text */
    private HashMap<String, String> aliasMap = null;
	private HashMap<String, String> aliasMap2 = null; /* key: connection;prefix, value: replacement */
	private List<ProjectData.spojeniAll> connections = null; /* list of connections */
	private String filePrefix = null;
	private String visuDir = null;
	private String visuZipDir = null;
	private String outputDir = null;
	private String initValuePrefix = null;
	private Map<String, String> replacements = null;
	private List<String> tagNames = null;
	private List<String> deviceNames = null;
	private List<String> componentElementIds = null;
	private List<webAttrLock> attrLocks = null; /* list of locks */
	private webAttrPravaViz vizRights = null; /* view rights */
	private boolean mobile = false; /* downloading for mobile application */
	private String advTrendsPath = null;
	private List<AttrSetStack> attrStacks = new LinkedList<>(); /* stacks that reference a connection */
	private String allSetsJson = null; /* json string allSets.json */

	private final class StringPair {
		public String first;
		public String second;

		public StringPair() {
			first = "";
			second = "";
		}
	}

	/**
	 * Copy fonts
	 */
	public void copyFonts() {
		File dir = new File(project.getPathProj(), "Fonts");
		FileFilter filter = new FileFilter() {
			@Override
			public final boolean accept(File file) {
				// Only regular files ending in .ttf, in any letter case, are copied.
				return (file.isFile() && file.getName().toLowerCase().endsWith(".ttf"));
			}
		};
		// Fonts go to the folder named by the last entry of ProjectData.subDir; a missing Fonts
		// folder makes listFiles return null and nothing is copied.
		String path = outputDir + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator;
		File[] children;
		if ((children = dir.listFiles(filter)) != null) {
			for (File child : children) {
				try {
					// A font that fails to copy is skipped and the remaining fonts are still
					// copied.
					FileUtils.copyFile(child, new File(path + child.getName()));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Downloaded project to zip (default project.zip)
	 */
	public List<Integer> project2Zip() {
		// codeList starts with a single 0 and is handed to the archive calls, which may add to it;
		// it is returned to the caller as is.
		List<Integer> codeList = new ArrayList<Integer>();
		codeList.add(0);
		// The archives are written into the same tree they may read from, so earlier project.zip
		// and project.tar.gz files are listed as ignored.
		Map<String, String> ignoreFiles = new HashMap<String, String>();
		ignoreFiles.put("project.zip", "");
		ignoreFiles.put("project.tar.gz", "");
		// Archives are written only when advTrendsPath is null; otherwise the list holds just the
		// initial 0.
		if (advTrendsPath == null) {
			if (mobile) {
				// The tar.gz is written only when ProjectData.IsDownloadTarGz is set; the zip is
				// always written.
				if (ProjectData.IsDownloadTarGz)
					new org.renvimex.datamodule.Utility().dirToGZip(outputDir,
							data.getVisuzipmobileDir() + File.separator + "project.tar.gz", ignoreFiles, codeList);
				new org.renvimex.datamodule.Utility().dirToZip(outputDir,
						data.getVisuzipmobileDir() + File.separator + "project.zip", ignoreFiles, codeList);
				utility.writeStringToFile(data.getVisuzipmobileDir() + File.separator + "project.downloaded",
						project.getName());
				// A missing datalogs.json is tolerated; copy failures are ignored.
				try {
					FileUtils.copyFile(new File(
							data.getVisumobileDir() + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1],
							initValuePrefix + "datalogs.json"),
							new File(data.getVisuzipmobileDir(), "datalogs.json"));

				} catch (Exception e) {
				}
			} else {
				if (ProjectData.IsDownloadTarGz)
					new org.renvimex.datamodule.Utility().dirToGZip(outputDir,
							data.getVisuzipDir() + File.separator + "project.tar.gz", ignoreFiles, codeList);
				new org.renvimex.datamodule.Utility().dirToZip(outputDir,
						data.getVisuzipDir() + File.separator + "project.zip", ignoreFiles, codeList);
				utility.writeStringToFile(data.getVisuzipDir() + File.separator + "project.downloaded",
						project.getName());
				try {
					FileUtils.copyFile(new File(
							data.getVisuDir() + File.separator + ProjectData.subDir[ProjectData.subDir.length - 1],
							initValuePrefix + "datalogs.json"), new File(data.getVisuzipDir(), "datalogs.json"));
				} catch (Exception e) {
				}
			}
		}
		return codeList;
	}

	/**
	 * Delete visu folder
	 */
	public void deleteVisuDir() {
		new org.renvimex.datamodule.Utility().deleteDir(visuDir);
		new org.renvimex.datamodule.Utility().deleteDir(visuZipDir);
	}

	/**
	 * Keep only stacks that reference a connection
	 */
	private void addConnectedStack(AttrSetStack attrSetStack) {
		// Stacks with neither connectionID nor connectionPar are dropped and never reach
		// allSets.json.
		if (attrSetStack.connectionID == null && attrSetStack.connectionPar == null)
			return;
		attrStacks.add(attrSetStack);
	}

	/**
	 * Export view
	 */
	private void exportScreen(ProjectData.obrazovka view, boolean downloadMobile, Map<String, String> aliasMap,
			boolean layout, String initValPrefix) {
		setProgressText(layout ? "LAYOUT VIEW" : "VIEW", view.name);
		try {
			String outDir = outputDir;
			// Views with access level 0 to 9 go to a sub-folder named after the level, for example
			// level 3 goes to outputDir + "3" + separator. Any other level goes to the last entry
			// of ProjectData.subDir.
			if (view.viewAcess >= 0 && view.viewAcess <= 9)
				outDir += view.viewAcess.toString() + File.separator;
			else
				outDir += ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator;

			String outFullPrefix = project.getPathProj() + File.separator;
			String in;
			if (layout)
				in = outFullPrefix + "Layouts" + File.separator + view.name;
			else
				in = outFullPrefix + view.name;
			String inputSvg = in + ".svg.";
			String outputSvg = outDir + filePrefix + view.name + ".svg.";
			// Per-view collections are reset before each view, because the copy steps and
			// buildScreen fill these fields and they must not carry entries from the previous
			// view.
			replacements = new HashMap<String, String>();
			tagNames = new ArrayList<String>();
			deviceNames = new ArrayList<String>();
			componentElementIds = new ArrayList<String>();
			vizRights = new webAttrPravaViz();
			attrLocks = new ArrayList<webAttrLock>();
			// Layout views skip the mem, js, eff and key companion files and only run buildScreen.
			if (layout == false) {
				copyMemFile(inputSvg, outputSvg);
				// A state above 1 after a copy step stops the export of this view, so later files
				// and the screen build are skipped.
				if (state > 1)
					return;
				copyJsFile(inputSvg, outputSvg);
				if (state > 1)
					return;
				copyEffFile(in, view.name);
				if (state > 1)
					return;
				copyKeyFile(inputSvg, view.name);
				if (state > 1)
					return;
			}
			/* build screen */
			buildScreen(view, outDir, downloadMobile, aliasMap, layout, initValPrefix, false);
		} catch (Exception e) {
			data.printStackTrace(e);
		}
	}

	/**
	 * Make view easy
	 */
	public void makeViewEasy(ProjectData.obrazovka view, Map<String, String> aliasMap, String outputDirLoc) {
		setProgressText("VIEW", view.name);
		try {
			// The script function finder is created lazily on first use and then reused across
			// views.
			if (scriptFunctions == null)
				scriptFunctions = new FindScriptFunctions();
			String inputSvg, in, outputSvg;
			in = project.getPathProj() + File.separator + view.name;
			inputSvg = in + ".svg.";
			outputSvg = outputDirLoc + view.name + ".svg.";

			replacements = new HashMap<String, String>();
			tagNames = new ArrayList<String>();
			deviceNames = new ArrayList<String>();
			componentElementIds = new ArrayList<String>();
			vizRights = new webAttrPravaViz();
			attrLocks = new ArrayList<webAttrLock>();
			copyMemFile(inputSvg, outputSvg);
			if (state > 1)
				return;
			copyJsFile(inputSvg, outputSvg);
			if (state > 1)
				return;
			copyEffFile(in, view.name);
			if (state > 1)
				return;
			copyKeyFile(inputSvg, view.name);
			if (state > 1)
				return;
			// The last argument is true only on this path, unlike exportScreen, which passes
			// false.
			buildScreen(view, outputDirLoc, false, aliasMap, false, "", true);
			// The companion files copied next to the output are deleted after the build, so only
			// the built screen output is left in outputDirLoc.
			File output = new File(outputSvg + "mem");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
			output = new File(outputSvg + "js");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
			output = new File(outputSvg + "eff");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
			output = new File(outputSvg + "key");
			if (output.exists()) {
				try {
					output.delete();
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			data.printStackTrace(e);
		}
	}

	/**
	 * Write allSets.json
	 */
	private void saveAllSets() {
		Gson gson = new Gson();
		// The stacks are serialized as a plain List, and the text is also kept in allSetsJson.
		allSetsJson = gson.toJson(attrStacks, List.class);
		utility.writeStringToFile(outputDir + "allSets.json", allSetsJson);
	}

	/**
	 * Build "name@connection"; when the first four characters of the name map to
	 * a replacement for this connection, they are cut off and the replacement is used
	 */
	private String resolveTagAddress(String name, String connection) {
		String result = name + "@" + connection;
		// Any exception, such as aliasMap2 being null, is swallowed and the unmapped
		// "name@connection" form is returned.
		try {
			String mapped;
			// Only names longer than four characters are checked, so a name made of the prefix
			// alone keeps the plain "name@connection" form. Example: name "AB01temp" on connection
			// "c1" with key "c1;AB01" mapped to "plc2" gives "temp@plc2".
			if (name.length() > 4 && (mapped = aliasMap2.get(connection + ";" + name.substring(0, 4))) != null) {
				result = name.substring(4) + "@" + mapped;
			}
		} catch (Exception e) {
		}
		return result;
	}
}
