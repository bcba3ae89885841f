package org.renvimex.myscadaproject.xls;

import java.awt.Frame;
import java.io.File;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

final class ExportImportDialog$4 implements Runnable
{
  private boolean isExport;
  private int type;
  private Project project;
  private ExportImportDialog dialog;
  private int selectionResult;
  private File file;
  private String sheetName;
  private Frame parent;
  private boolean tableFlag;
  private ExportImportDialog$3 launcher;
  
  ExportImportDialog$4(ExportImportDialog$3 launcher, boolean isExport, int type, Project project, ExportImportDialog dialog, int selectionResult, File file, String sheetName, Frame parent, boolean tableFlag)
  {
    this.isExport = isExport;
    this.type = type;
    this.project = project;
    this.dialog = dialog;
    this.selectionResult = selectionResult;
    this.file = file;
    this.sheetName = sheetName;
    this.parent = parent;
    this.tableFlag = tableFlag;
    this.launcher = launcher;
  }
  
  @Override
  public final void run()
  {
    try
    {
      if (!isExport)
      {
        this.launcher.owner.imported = true;
      }
      switch (type)
      {
      case 1: 
        if (isExport)
        {
          new exportCASAlarms().exportCASAlarms(project, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
        }
        else
        {
          launcher.owner.imported = new importCASAlarms().importCASAlarms(project, dialog, selectionResult, file);
        }
        break;
      case 2: 
        if (isExport)
        {
          new exportDatalog(this.project).exportDatalog(project, sheetName, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
        }
        else
        {
          new importDatalog().importDatalog(parent, project, sheetName, dialog, selectionResult, file);
        }
        break;
      case 3: 
        if (isExport)
        {
          new exportTagDB().exportTagDB(project, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
        }
        else
        {
          new importTagDB().importTagDB(project, launcher.owner.jLabelInfo, dialog, selectionResult, file);
        }
        break;
      case 4: 
        if (isExport)
        {
          new exportTrend().exportTrend(project, sheetName, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
        }
        else
        {
          new importTrend().importTrend(project, sheetName, dialog, selectionResult, file);
        }
        break;
      case 5: 
        if (isExport)
        {
          new exportScriptTable().exportScriptTable(project, sheetName, tableFlag, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
        }
        else
        {
          new importScriptTable().importScriptTable(parent, project, sheetName, tableFlag, dialog, selectionResult, file);
        }
        break;
      case 6: 
        if (isExport)
        {
          new exportRecipe().exportRecipe(project, sheetName, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
        }
        else
        {
          new importRecipe().importRecipe(project, sheetName, dialog, selectionResult, file);
        }
        break;
      case 7: 
        if (isExport)
        {
          new exportTranslations().exportTranslations(project, sheetName, dialog, launcher.owner.jProgressBarInfo, selectionResult, file, launcher.owner.mapBool, launcher.owner.mapString, launcher.owner.mapItems);
        }
        else
        {
          new importTranslations().importTranslations(project, sheetName, dialog, selectionResult, file);
        }
        break;
      case 8: 
        if (isExport)
        {
          new exportUsers().exportUsers(project, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
        }
        else
        {
          new importUsers().importUsers(project, dialog, selectionResult, file);
        }
        break;
      }
    }
    catch (Exception ex)
    {
      data.printStackTrace(ex);
    }
    if (launcher.owner.imported)
    {
      new org.renvimex.myscadaproject.Utility().showCategories(project); // counts and items in the project tree
    }
    launcher.owner.dispose();
  }
}
