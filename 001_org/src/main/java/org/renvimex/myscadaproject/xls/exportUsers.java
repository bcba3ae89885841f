/*
 * Writes all project users to a new workbook as one table on the sheet "Users", in the layout that
 * importUsers reads back. Nothing is written unless the file dialog was approved with a file.
 */
package org.renvimex.myscadaproject.xls;

import java.io.File;
import java.util.List;

import javax.swing.JProgressBar;

import org.apache.poi.ss.usermodel.Workbook;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;

/**
 * @file exportUsers.java
 * @brief Export der Benutzer nach Excel: Blatt "Users", eine Zeile je Benutzer
 */
public class exportUsers
{
  static final String SHEET = "Users";

  public void exportUsers(Project project, ExportImportDialog dialog, JProgressBar progressBar, int selectionResult, File file) throws Exception
  {
    if (!xlsSheet.chosen(selectionResult, file))
    {
      return;
    }
    file = xlsSheet.xlsFile(file);
    List<ProjectData.userOne> users = project.getData().users;
    progressBar.setMaximum(users.size());
    Workbook wb = xlsSheet.create(file);
    // The header puts "name" first, then the remaining fields with superclass fields before
    // subclass ones, and ends the table after one row per user.
    xlsSheet.write(xlsSheet.createSheet(wb, SHEET), 0, xlsSheet.keys(ProjectData.userOne.class, "name"), users);
    progressBar.setValue(users.size());
    xlsSheet.save(wb, file, dialog);
  }
}
