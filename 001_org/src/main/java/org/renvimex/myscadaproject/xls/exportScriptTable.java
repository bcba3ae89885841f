package org.renvimex.myscadaproject.xls;

import java.io.File;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.project.Project;

/**
 * @file exportScriptTable.java
 * @brief Export der Skript-Tabellen nach Excel: je Tabelle ein Blatt mit den Einstellungen und den Variablen
 */
public class exportScriptTable
{
  /**
   * importScriptTable reads back with these arrays; each table's tags list starts with the alias
   * column.
   */
  static final String[] LISTS = {"tags"};
  static final String[] FIRSTS = {"alias"};

  /** tableFlag: only the table sheetName; else all tables */
  public void exportScriptTable(Project project, String sheetName, boolean tableFlag, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    file = xlsSheet.xlsFile(file);
    Workbook wb = xlsSheet.create(file);
    // Without tableFlag the sheet name is replaced by an empty string, which selects every table.
    xlsSheet.writeSheets(wb, project.getData().scripts.variablesScript, tableFlag ? sheetName : "", LISTS, FIRSTS, progressBar);
    xlsSheet.save(wb, file, dialog);
  }
}
