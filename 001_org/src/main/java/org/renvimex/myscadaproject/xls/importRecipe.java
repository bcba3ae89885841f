package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * @file importRecipe.java
 * @brief Import der Rezepte aus einer mit exportRecipe erstellten Excel-Datei; ein gleichnamiges
 * Rezept wird ersetzt, ein neues angehängt
 */
public class importRecipe
{
  /** sheetName: only this recipe; empty: every recipe of the file */
  public boolean importRecipe(Project project, String sheetName, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "Recipes");
    if (wb == null)
    {
      return false;
    }
    // A null result refuses the file before any recipe is touched; the workbook is already closed
    // either way.
    List<ProjectData.recipe> recipes = xlsSheet.readSheets(wb, ProjectData.recipe.class, sheetName, exportRecipe.LISTS, exportRecipe.FIRSTS);
    wb.close();
    if (recipes == null)
    {
      xlsSheet.refused(file, "Recipes");
      return false;
    }
    // Same-named recipes are replaced and new ones appended, then all recipes are written.
    xlsSheet.merge(project.getData().recipes, recipes);
    project.getData().writeRecipes();
    return true;
  }
}
