package org.renvimex.myscadaproject.xls;

import java.io.File;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.project.Project;

/**
 * @file exportDatalog.java
 * @brief Export der Datalogs nach Excel: je Datalog ein Blatt mit den Einstellungen und den Tags
 */
public class exportDatalog
{
  /**
   * Shared with importDatalog, which reads sheets with the same arrays, so changing them changes
   * the file layout for both export and import.
   */
  static final String[] LISTS = {"tags"};
  static final String[] FIRSTS = {"name"};
  private final Project project;

  public exportDatalog(Project project)
  {
    this.project = project;
  }

  /** sheetName: only this datalog; empty: all datalogs */
  public void exportDatalog(Project project, String sheetName, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file) throws Exception
  {
    // Nothing is created or written unless xlsSheet.chosen accepts the dialog result and the file.
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    // The returned file replaces the chosen one, so every later step works on the name xlsFile
    // derives.
    file = xlsSheet.xlsFile(file);
    Workbook wb = xlsSheet.create(file);
    xlsSheet.writeSheets(wb, this.project.getData().datalogs.datalogs, sheetName, LISTS, FIRSTS, progressBar);
    xlsSheet.save(wb, file, dialog);
  }
}
