package org.renvimex.myscadaproject.xls;

import java.awt.Frame;
import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * @file importScriptTable.java
 * @brief Import der Skript-Tabellen aus einer mit exportScriptTable erstellten Excel-Datei; eine gleichnamige
 * Tabelle wird ersetzt, eine neue angehängt
 */
public class importScriptTable
{
  /** tableFlag: only the table sheetName; else every table of the file */
  public boolean importScriptTable(Frame parent, Project project, String sheetName, boolean tableFlag, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "ScriptTables");
    if (wb == null)
    {
      return false;
    }
    // Without tableFlag an empty name is passed, which reads every table of the file, matching
    // exportScriptTable.
    List<ProjectData.scriptVariables> tables = xlsSheet.readSheets(wb, ProjectData.scriptVariables.class, tableFlag ? sheetName : "", exportScriptTable.LISTS, exportScriptTable.FIRSTS);
    wb.close();
    // A null result refuses the file before any table is changed.
    if (tables == null)
    {
      xlsSheet.refused(file, "ScriptTables");
      return false;
    }
    // Same-named tables are replaced and new ones appended, then the scripts are written.
    xlsSheet.merge(project.getData().scripts.variablesScript, tables);
    project.getData().writeScripts();
    return true;
  }
}
