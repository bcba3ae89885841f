/*
 * Writes every alias of the project's tag database as one row of a single "TagDB" sheet, with the
 * columns given by KEYS, and then saves the workbook.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;

/**
 * @file exportTagDB.java
 * @brief Export der Tag-Datenbank nach Excel: Blatt "TagDB", eine Zeile je Alias
 */
public class exportTagDB
{
  static final String SHEET = "TagDB";
  static final String[] KEYS =
  {
    "alias", "tag", "type", "subType", "items", "format", "engunit", "unit", "description", "path"
  };

  public void exportTagDB(Project project, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    file = xlsSheet.xlsFile(file);
    // Copies the alias map's values into a list, so its size sets the progress range and
    // xlsSheet.write receives a List.
    List<TagUnitNew> tags = new ArrayList<>(project.getData().db.getDbAlias().values());
    progressBar.setMaximum(tags.size());
    Workbook wb = xlsSheet.create(file);
    xlsSheet.write(xlsSheet.createSheet(wb, SHEET), 0, KEYS, tags);
    // All rows are written in the single call above, so the bar jumps straight to full afterwards.
    progressBar.setValue(tags.size());
    xlsSheet.save(wb, file, dialog);
  }
}
