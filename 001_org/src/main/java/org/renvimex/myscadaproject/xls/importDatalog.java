package org.renvimex.myscadaproject.xls;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * @file importDatalog.java
 * @brief Import der Datalogs aus einer mit exportDatalog erstellten Excel-Datei; ein gleichnamiger
 * Datalog wird ersetzt, ein neuer angehängt
 */
public class importDatalog
{
  /** sheetName: only this datalog; empty: every datalog of the file */
  public boolean importDatalog(Frame parent, Project project, String sheetName, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "DATALOG");
    if (wb == null)
    {
      return false;
    }
    // The workbook is closed before the result is checked; a null result means the file is refused
    // and the project is left unchanged.
    List<ProjectData.datalog> datalogs = xlsSheet.readSheets(wb, ProjectData.datalog.class, sheetName, exportDatalog.LISTS, exportDatalog.FIRSTS);
    wb.close();
    if (datalogs == null)
    {
      xlsSheet.refused(file, "DATALOG");
      return false;
    }
    // Same-named datalogs are replaced and new ones appended before the datalogs are written.
    xlsSheet.merge(project.getData().datalogs.datalogs, datalogs);
    project.getData().writeDatalogs();
    return true;
  }
}
