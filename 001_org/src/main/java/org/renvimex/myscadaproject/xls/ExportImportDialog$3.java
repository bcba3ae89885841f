package org.renvimex.myscadaproject.xls;

import java.awt.Frame;
import java.io.File;

import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

final class ExportImportDialog$3 implements Runnable
{
  private boolean isExport;
  private Project project;
  private int type;
  private ExportImportDialog dialog;
  private int selectionResult;
  private File file;
  private String sheetName;
  private Frame parent;
  private boolean tableFlag;
  final ExportImportDialog owner;
  
  ExportImportDialog$3(ExportImportDialog owner, boolean isExport, Project project, int type, ExportImportDialog dialog, int selectionResult, File file, String sheetName, Frame parent, boolean tableFlag)
  {
    this.isExport = isExport;
    this.project = project;
    this.type = type;
    this.dialog = dialog;
    this.selectionResult = selectionResult;
    this.file = file;
    this.sheetName = sheetName;
    this.parent = parent;
    this.tableFlag = tableFlag;
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
    if (tc != null)
    {
      // Dialog relativ zum Projektfenster platzieren
      owner.setLocationRelativeTo(tc.getRootPane());
    }
    if (this.isExport)
    {
      new Utility().saveAllEditors(project);
    }
    else if (this.type != 1)
    {
      new Utility().closeAllWindow(project, true);
    }
    // Thread wird gestartet, damit der ExportImportDialog angezeigt werden kann
    new Thread(new ExportImportDialog$4(this, isExport, type, project, dialog, selectionResult, file, sheetName, parent, tableFlag)).start();
  }
}
