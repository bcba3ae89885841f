package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;

/**
 * @file importTrend.java
 * @brief Import der Trends aus einer mit exportTrend erstellten Excel-Datei; ein gleichnamiger
 * Trend wird ersetzt, ein neuer angehängt
 */
public class importTrend
{
  /** sheetName: only this trend; empty: every trend of the file */
  public boolean importTrend(Project project, String sheetName, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "AdvTrend");
    if (wb == null)
    {
      return false;
    }
    // Table layout must match exportTrend's LISTS and FIRSTS. Null means a sheet is not such an
    // export, or the named trend is not in the file.
    List<trendAdv> trends = xlsSheet.readSheets(wb, trendAdv.class, sheetName, exportTrend.LISTS, exportTrend.FIRSTS);
    // Every trend has already been read into objects, so the workbook can close before the merge.
    wb.close();
    if (trends == null)
    {
      xlsSheet.refused(file, "AdvTrend");
      return false;
    }
    // A trend with the same name is replaced at its position and others are appended. Only then is
    // the merged list written.
    xlsSheet.merge(project.getData().trendyAdv, trends);
    project.getData().writeTrendsAdv();
    return true;
  }
}
