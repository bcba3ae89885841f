package org.renvimex.myscadaproject.download;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class Download {

    private final class StringPair {
        public String first;
        public String second;

        public StringPair() {
            first = "";
            second = "";
        }
    }
	public boolean isBadTimelines = false;
	public boolean isBadRecipes = false;


    private DownloadUtility utility;

    private Project project = null;
    private HashMap<String, String> aliasMap = null;
    private List<ProjectData.spojeniAll> connections = null;
    private String filePrefix = null;

    private String outputDir = null;
    private InitConfigStruct config = null;

    private Map<String, String> imageFiles = null;

    /**
     * Converts each project timeline into the form written into the download config, resolving
     * datalog names to ids and styles to CSS.
     */
    private void exportTimelines() {
        if (ProjectData.downloadWithoutLicenseFull || ProjectData.debugMode.IsChoice1) {
            setProgressText("TIMELINES", "");
            try {
                // Copy failures are ignored, so the export goes on when there is no timeline.json.
                FileUtils.copyFile(new File(project.getPathProj(), "timeline.json"), new File(outputDir + "timeline.json"));
            } catch (Exception e) {
            }
            try {
                List<ProjectData.Timeline> timsl = new ArrayList<ProjectData.Timeline>();
                for (ProjectData.Timeline origTimeline : project.getData().timeline) {
                    // The export works on a copy so that the nulling and restyling below do not
                    // alter the project's timelines, with one exception: the datalog entries in
                    // dlgs are modified in place.
                    ProjectData.Timeline timeline = new ProjectData.Timeline(origTimeline);
                    timeline.recipeSets = new ArrayList<>();
                    if (timeline.enableRecipes) {
                        for (ProjectData.TimelineRecipe recipe : timeline.recipes) {
                            if (recipe.set) {
                                ProjectData.TimelineRecipeSets set = new ProjectData.TimelineRecipeSets();
                                // A recipe's set entries come from the datalog named
                                // "<recipe>_changes". When no such datalog exists, the id stays at
                                // the negative index returned by the lookup.
                                int index = project.getData().datalogsIndex(recipe.name + "_changes");
                                if (index >= 0) {
                                    // The lookup returns a position in the list, which is replaced
                                    // by that datalog's own id before it is written out.
                                    index = project.getData().datalogs.datalogs.get(index).id;
                                }
                                set.id = index;
                                set.type = "set";
                                set.style = styleToCss(recipe.styleWrite);
                                set.styleimg = recipe.styleWrite.image;
                                timeline.recipeSets.add(set);
                            }
                            if (recipe.edit) {
                                ProjectData.TimelineRecipeSets edit = new ProjectData.TimelineRecipeSets();
                                int index = project.getData().datalogsIndex(recipe.name + "_edits");
                                if (index >= 0) {
                                    index = project.getData().datalogs.datalogs.get(index).id;
                                }
                                edit.id = index;
                                edit.type = "edit";
                                edit.style = styleToCss(recipe.styleEdit);
                                edit.styleimg = recipe.styleEdit.image;
                                timeline.recipeSets.add(edit);
                            }
                        }
                    } else {
                        timeline.recipesLimit = null;
                        timeline.recipeSets = null;
                    }
                    // The raw recipe list is dropped from the output in every case; only the
                    // derived recipeSets are exported.
                    timeline.recipes = null;
                    if (timeline.enableDatalogs) {
                        for (ProjectData.TimelineDatalog dlg : timeline.dlgs) {
                            int index = project.getData().datalogsIndex(dlg.name);
                            if (index >= 0) {
                                dlg.id = project.getData().datalogs.datalogs.get(index).id;
                                // The name is dropped only when the datalog resolved to an id; an
                                // unresolved entry keeps its name and its previous id.
                                dlg.name = null;
                            }
                            dlg.style = styleToCss(dlg.styleDef);
                            dlg.styleimg = dlg.styleDef.image;
                            dlg.styleDef = null;
                        }
                    } else {
                        timeline.dlgsLimit = null;
                        timeline.dlgs = null;
                    }
                    if (timeline.alarms.active) {
                        timeline.alarms.activationstyle = styleToCss(timeline.alarms.actStyle);
                        timeline.alarms.activationstyleimg = timeline.alarms.actStyle.image;
                        timeline.alarms.actStyle = null;
                        timeline.alarms.deactivationstyle = styleToCss(timeline.alarms.deactStyle);
                        timeline.alarms.deactivationstyleimg = timeline.alarms.deactStyle.image;
                        timeline.alarms.deactStyle = null;
                        timeline.alarms.confirmationstyle = styleToCss(timeline.alarms.confStyle);
                        timeline.alarms.confirmationstyleimg = timeline.alarms.confStyle.image;
                        timeline.alarms.confStyle = null;
                    } else {
                        timeline.alarms.actStyle = null;
                        timeline.alarms.activation = null;
                        timeline.alarms.activationstyle = null;
                        timeline.alarms.activationstyleimg = null;
                        timeline.alarms.area = null;
                        timeline.alarms.confStyle = null;
                        timeline.alarms.confirmation = null;
                        timeline.alarms.confirmationstyle = null;
                        timeline.alarms.confirmationstyleimg = null;
                        timeline.alarms.deactStyle = null;
                        timeline.alarms.deactivation = null;
                        timeline.alarms.deactivationstyle = null;
                        timeline.alarms.deactivationstyleimg = null;
                        timeline.alarms.device = null;
                        timeline.alarms.limit = null;
                        timeline.alarms.maxHeightInPercent = null;
                        timeline.alarms.message = null;
                        timeline.alarms.isSeverityMin = null;
                        timeline.alarms.severityMin = null;
                        timeline.alarms.isSeverityMax = null;
                        timeline.alarms.severityMax = null;
                        timeline.alarms.topline = null;
                    }
                    if (timeline.user.active) {
                        timeline.user.loginstyle = styleToCss(timeline.user.styleLogin);
                        timeline.user.loginstyleimg = timeline.user.styleLogin.image;
                        timeline.user.styleLogin = null;
                        timeline.user.logoutstyle = styleToCss(timeline.user.styleLogout);
                        timeline.user.logoutstyleimg = timeline.user.styleLogout.image;
                        timeline.user.styleLogout = null;
                        timeline.user.actionstyle = styleToCss(timeline.user.styleAction);
                        timeline.user.actionstyleimg = timeline.user.styleAction.image;
                        timeline.user.styleAction = null;
                    } else {
                        timeline.user.action = null;
                        timeline.user.actionstyle = null;
                        timeline.user.actionstyleimg = null;
                        timeline.user.limit = null;
                        timeline.user.login = null;
                        timeline.user.loginstyle = null;
                        timeline.user.loginstyleimg = null;
                        timeline.user.logout = null;
                        timeline.user.logoutstyle = null;
                        timeline.user.logoutstyleimg = null;
                        timeline.user.styleAction = null;
                        timeline.user.styleLogin = null;
                        timeline.user.styleLogout = null;
                    }
                    timsl.add(timeline);
                }
                
                // The config is updated only when every timeline converts; any exception leaves
                // config.timeline as it was and is only logged.
                config.timeline = timsl;
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        } else
		{
			// Without the needed permission, nothing is exported, and the flag records whether
			// timelines were dropped from the project.
			isBadTimelines = !project.getData().timeline.isEmpty();
		}
    }

    // Builds a CSS string from the ARGB colours of the style and registers its image for download.
    private String styleToCss(ProjectData.TimelineStyle style) {
        if (style != null) {
            if (style.image != null && !style.image.isEmpty()) {
                // Only the key matters here; the map collects distinct image names, so an image
                // shared by several styles is registered once.
                imageFiles.put(style.image, "");
            }
        } else {
            // A null style yields an empty CSS string and registers no image, so callers still
            // read the style's image field themselves and must not pass null there.
            return "";
        }
        // Channel order in each rgba(...) is red, green, blue, alpha, read from a 0xAARRGGBB int;
        // alpha uses >>> so it stays 0..255 even when the top bit is set. For example 0x80FF0000
        // gives "rgba(255,0,0,128)".
        return String.format("background-color: rgba(%d,%d,%d,%d); "
                + "color: rgba(%d,%d,%d,%d); "
                + "border-color: rgba(%d,%d,%d,%d); "
                + "border-width: %dpx;",
                (style.background >> 16) & 255, (style.background >> 8) & 255, style.background & 255, (style.background >>> 24),
                (style.foreground >> 16) & 255, (style.foreground >> 8) & 255, style.foreground & 255, (style.foreground >>> 24),
                (style.border >> 16) & 255, (style.border >> 8) & 255, style.border & 255, (style.border >>> 24),
                style.borderWidth);
    }

	/**
	 * Exports recipes when allowed. With checkLicense set, it first renumbers the recipe rows,
	 * saves them, and refreshes the open recipe editors.
	 */
	public void makeRecipes(boolean checkLicense)
	{
		setProgressText("RECIPES", "");
		if (ProjectData.downloadWithoutLicenseFull || ProjectData.debugMode.IsRecipes)
		{
			if (checkLicense)
			{
				for (ProjectData.recipe rcp : project.getData().recipes)
				{
					if (rcp.rcp != null)
					{
						rcp.dataMyIDs.clear();
						// Row ids are renumbered from 1 in list order, so the third row gets "3".
						// Both the row map and dataMyIDs hold the ids as strings.
						Integer max = 1;
						for (Map m : rcp.rcp)
						{
							m.put("myid", max.toString());
							rcp.dataMyIDs.add(max.toString());
							max += 1;
						}
					}
				}

				// The renumbered ids are saved before recipes.json is copied below, so the copied
				// file contains them.
				project.getData().writeRecipes();
				
				Set<? extends Mode> modes = WindowManager.getDefault().getModes();
				for (Mode mode : modes) {
					for (TopComponent comp : WindowManager.getDefault().getOpenedTopComponents(mode)) {
						// Only the editors of this project reload their table, since they would
						// otherwise show the ids from before the renumbering.
						if (comp.getClass() == RecipeTopComponent.class
								&& (((RecipeTopComponent)comp).getProject().equals(project))) {
							((RecipeTopComponent)comp).setTableData();
						}
					}
				}
			}

			try {
				FileUtils.copyFile(new File(project.getPathProj(), "recipes.json"), new File(outputDir + "recipes.json"));
			} catch (Exception e) {
			}
			config.recipesRemoteURL = project.getData().settings.recipesRemoteURL;
			// Recipe output goes into the last entry of ProjectData.subDir under the output
			// directory.
			config.recipes = makeRecipesProc(project, outputDir + ProjectData.subDir[ProjectData.subDir.length - 1], false);
		}
		else
		{
			// Without permission, the flag records whether the project had recipes that were left
			// out.
			isBadRecipes = !project.getData().recipes.isEmpty();
		}
	}

}
