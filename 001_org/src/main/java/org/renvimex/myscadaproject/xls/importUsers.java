/*
 * Reads the "Users" sheet into user objects, merges them into the project's user list by name, and
 * writes the users. The file is refused with a message, and nothing changes, when the sheet is
 * missing, its header does not start with "name", or a column is not a user field.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * @file importUsers.java
 * @brief Import der Benutzer aus einer mit exportUsers erstellten Excel-Datei; gleichnamige
 * Benutzer werden ersetzt, neue angehängt
 */
public class importUsers
{
  public boolean importUsers(Project project, ExportImportDialog dialog, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return false;
    }
    Workbook wb = xlsSheet.open(file, "Users");
    if (wb == null)
    {
      return false;
    }
    Sheet sheet = wb.getSheet(exportUsers.SHEET);
    // The cursor starts at row 0, where exportUsers writes the header.
    List<ProjectData.userOne> rows = sheet == null ? null : xlsSheet.read(sheet, new int[]{0}, ProjectData.userOne.class, "name");
    wb.close();
    if (rows == null)
    {
      xlsSheet.refused(file, "Users");
      return false;
    }
    xlsSheet.merge(project.getData().users, rows);
    project.getData().writeUsers();
    return true;
  }
}
