package org.renvimex.myscadaproject.xls;

import java.io.File;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.project.Project;

/**
 * @file exportRecipe.java
 * @brief Export der Rezepte nach Excel: je Rezept ein Blatt mit den Einstellungen, den Positionen und den Datensätzen
 */
public class exportRecipe
{
  /**
   * LISTS and FIRSTS pair by index: the items list starts with column name, the datas list with
   * values. importRecipe reads with the same arrays, so both must change together.
   */
  static final String[] LISTS = {"items", "datas"};
  static final String[] FIRSTS = {"name", "values"};

  /** sheetName: only this recipe; empty: all recipes */
  public void exportRecipe(Project project, String sheetName, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    file = xlsSheet.xlsFile(file);
    Workbook wb = xlsSheet.create(file);
    xlsSheet.writeSheets(wb, project.getData().recipes, sheetName, LISTS, FIRSTS, progressBar);
    xlsSheet.save(wb, file, dialog);
  }
}
