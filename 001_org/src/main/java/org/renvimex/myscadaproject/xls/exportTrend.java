package org.renvimex.myscadaproject.xls;

import java.io.File;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.project.Project;

/**
 * @file exportTrend.java
 * @brief Export der Trends nach Excel: je Trend ein Blatt mit den Einstellungen und den Kurven
 */
public class exportTrend
{
  /**
   * importTrend counterpart reads with these arrays; each trend's tags list starts with the tag
   * column.
   */
  static final String[] LISTS = {"tags"};
  static final String[] FIRSTS = {"tag"};

  /** sheetName: only this trend; empty: all trends */
  public void exportTrend(Project project, String sheetName, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    file = xlsSheet.xlsFile(file);
    Workbook wb = xlsSheet.create(file);
    xlsSheet.writeSheets(wb, project.getData().trendyAdv, sheetName, LISTS, FIRSTS, progressBar);
    xlsSheet.save(wb, file, dialog);
  }
}
