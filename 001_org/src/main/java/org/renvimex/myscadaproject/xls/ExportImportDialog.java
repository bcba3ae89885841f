/*
 * Runs one Excel export or import of a project section behind a small progress dialog. Each
 * constructor builds the form, then chooseFileAndRun sets the title and asks for an xls/xlsx file.
 * For an export over an existing file, it repeats a rename probe until the probe succeeds or the
 * user cancels. On approval it queues a Launcher on the Swing event thread, which prepares the
 * editors or windows and starts an ExportImportTask on a new thread. That task calls the exporter
 * or importer for the type number, refreshes the project tree after an import and disposes the
 * dialog, while exporters drive the progress bar and startTimer, stopTimer and showText update the
 * status line.
 */
package org.renvimex.myscadaproject.xls;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * @file ExportImportDialog.java
 * @brief Dialog zum Anzeigen des Fortschritts eines Export/Import Vorgangs nach Excel
 *
 */
public class ExportImportDialog extends javax.swing.JDialog
{
  private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle"); // NOI18N
  /**
   * Exists only between startTimer and stopTimer; stopTimer sets it back to null.
   */
  private javax.swing.Timer timer;
  /**
   * Seconds counted since startTimer, shown in jLabelSave.
   */
  private int timerSec = 0;

  /**
   * Options used only by the translations export, which receives all three maps; they stay null
   * for dialogs built with the first constructor.
   */
  Map<String, Boolean> mapBool = null;
  Map<String, String> mapString = null;
  Map<String, Map<String, Boolean>> mapItems = null;
  /**
   * Read by ExportImportTask: true makes it refresh the project tree after the run. It is set true
   * at the start of every import, and for CAS alarms it is then replaced by the importer's result.
   */
  public boolean imported = false;
  /**
   * These numbers choose the title here and the handler in ExportImportTask, which switches on the
   * same values written as the literals 1 to 8; both places must be changed together.
   */
  public final static int Type_CASAlarm = 1;
  public final static int Type_Datalog = 2;
  public final static int Type_TagDB = 3;
  public final static int Type_Trend = 4;
  public final static int Type_ScriptVariable = 5;
  public final static int Type_Recipe = 6;
  public final static int Type_Translations = 7;
  public final static int Type_Users = 8;

  // <editor-fold defaultstate="collapsed" desc="* Konstruktor *">
  // ============================================================================
  // ============================================================================
  public ExportImportDialog(java.awt.Frame parent, boolean modal, int type, boolean isExport, Project project, String sheetName, boolean tableFlag)
  {
    super(parent, modal);
    // The form is built first because chooseFileAndRun writes into its label and progress bar; the
    // file chooser then opens from inside the constructor.
    this.initComponents();
    this.chooseFileAndRun(parent, type, isExport, project, sheetName, tableFlag);
  }

  public ExportImportDialog(java.awt.Frame parent, boolean modal, int type, boolean isExport, Project project, Map<String, Boolean> mapBool, Map<String, String> mapString)
  {
    super(parent, modal);
    this.initComponents();
    // The maps are stored before chooseFileAndRun, so they are in place when the task thread later
    // reads them.
    this.mapBool = mapBool;
    this.mapString = mapString;
    this.chooseFileAndRun(parent, type, isExport, project, "", false);
  }

  public ExportImportDialog(java.awt.Frame parent, boolean modal, int type, boolean isExport, Project project, Map<String, Boolean> mapBool, Map<String, String> mapString, Map<String, Map<String, Boolean>> mapItems)
  {
    super(parent, modal);
    this.initComponents();
    this.mapBool = mapBool;
    this.mapString = mapString;
    this.mapItems = mapItems;
    this.chooseFileAndRun(parent, type, isExport, project, "", false);
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="* chooseFileAndRun *">
  // ============================================================================
  // ============================================================================
  private void chooseFileAndRun(java.awt.Frame parent, int type, boolean isExport, Project project, String sheetName, boolean tableFlag)
  {
    Utility.setEditorIcon(this);
    // Overrides the indeterminate state set by initComponents, so exporters can report progress as
    // values.
    jProgressBarInfo.setIndeterminate(false);
    jLabelInfo.setText("<html>" + bundle.getString(isExport ? "EXPORT-INFO" : "IMPORT-INFO") + "</html>");

    // Used as the title of the overwrite prompt below; for an unknown type it stays empty and the
    // window title is left unset.
    String message = "";
    switch (type)
    {
      case Type_CASAlarm:
        setTitle(bundle.getString(isExport ? "EXPORT-CAS" : "IMPORT-CAS"));
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("CASAlarms"));
        break;

      case Type_Datalog:
        setTitle(bundle.getString(isExport ? "EXPORT-DATALOG" : "IMPORT-DATALOG"));
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("DATALOG"));
        break;

      case Type_TagDB:
        setTitle(bundle.getString(isExport ? "EXPORT-TAGDB" : "IMPORT-TAGDB"));
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("TagDB"));
        break;

      case Type_Trend:
        setTitle(bundle.getString(isExport ? "EXPORT-TREND" : "IMPORT-TREND"));
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("AdvTrend"));
        break;

      case Type_ScriptVariable:
        // In IsAMIT builds the script-variable type is labelled as a plain table export or import.
        if (ProjectDataVersion.IsAMIT)
        {
          setTitle(bundle.getString(isExport ? "EXPORT-TABLE" : "IMPORT-TABLE"));
        } else
        {
          setTitle(bundle.getString(isExport ? "EXPORT-SCRIPT-TABLE" : "IMPORT-SCRIPT-TABLE"));
        }
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("ScriptTables"));
        break;

      case Type_Recipe:
        setTitle(bundle.getString(isExport ? "EXPORT-RECIPE" : "IMPORT-RECIPE"));
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("Recipes"));
        break;

      case Type_Translations:
        setTitle(bundle.getString(isExport ? "EXPORT-TRANSLATIONS" : "IMPORT-TRANSLATIONS"));
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("Translations"));
        break;

      case Type_Users:
        setTitle(bundle.getString(isExport ? "EXPORT-USERS" : "IMPORT-USERS"));
        message = String.format(this.bundle.getString("EXPORT-ERROR"), this.bundle.getString("Users"));
        break;

    }
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY); // Dateien
    String[] extensions =
    {
      "xls", "xlsx"
    };
    fileChooser.setFileFilter(new FileNameExtensionFilter(bundle.getString("XLS_FILE"), extensions)); // Filter auf xls/xlsx-Dateien setzen

    int selectionResult;
    if (isExport)
    {
      fileChooser.setDialogTitle(bundle.getString("SELECT_XLS_FILE_FOR_EXPORT"));
      selectionResult = fileChooser.showSaveDialog(parent); // Datei zum Speichern auswählen
    } else
    {
      fileChooser.setDialogTitle(bundle.getString("SELECT_XLS_FILE_FOR_IMPORT"));
      selectionResult = fileChooser.showOpenDialog(parent); // Datei zum Laden auswählen
    }
    // Cancelling the chooser queues dispose on the event thread, to run after the constructor
    // returns, and nothing else is started.
    if (selectionResult != JFileChooser.APPROVE_OPTION)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public final void run()
        {
          ExportImportDialog.this.dispose(); // Dialog schließen
        }
      });
      return;
    }
    // angenommen, eine Excel-Datei (mit .xls/.xlsx ) wurde ausgewählt
    File file = fileChooser.getSelectedFile();
    // The loop ends at once for imports and for new files. For an existing export target it
    // repeats until the probe succeeds or the user cancels.
    while (true)
    {
      if (!isExport || !file.exists()) // kein Export oder Datei existiert nicht ?
      {
        break; // verlasse schleife
      }
      // Renaming the file onto its own path is used as a probe: success is taken to mean the file
      // can be overwritten.
      if (file.renameTo(new File(file.getAbsolutePath())))
      { // Datei ist nicht geöffnet
        break; // verlasse schleife
      }
      Object[] buttonNames =
      {
        bundle.getString("EXPORT"), bundle.getString("CancelExport")
      };
      Icon[] icon =
      {
        org.openide.util.ImageUtilities.image2Icon(org.openide.util.ImageUtilities.loadImage("/org/renvimex/myscadaproject/icon/ok_24px.svg")),
        org.openide.util.ImageUtilities.image2Icon(org.openide.util.ImageUtilities.loadImage("/org/renvimex/myscadaproject/icon/cls.svg"))
      };

      // Choosing Export (option 0) runs the probe again, so the prompt returns for as long as the
      // rename keeps failing.
      int result = new OptionPaneDialogs().OptionDialog(parent, String.format(bundle.getString("EXPORT-FILE-OPEN"), file.getAbsolutePath()), message, 1, 0, null, buttonNames, buttonNames[1], icon);
      // Index 1 is the cancel button: the dialog is disposed and no export runs.
      if (result == 1) // (NO_OPTION)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public final void run()
          {
            dispose(); // Dialog schließen
          }
        });
        return;
      }
    }
    // At this point selectionResult is always APPROVE_OPTION. The dialog is passed both as owner
    // and as dialog, and the Launcher runs later on the event thread.
    SwingUtilities.invokeLater(new Launcher(this, isExport, project, type, this, selectionResult, file, sheetName, parent, tableFlag));
  }
// </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="* startTimer *">
  // ============================================================================
  // ============================================================================
  public void startTimer()
  {
    // Sekundenanzeige
    timerSec = 0;
    // The Swing timer fires every 1000 ms on the event thread and increments the counter before
    // formatting, so the first tick shows 1 through the SaveToExcel pattern.
    timer = new javax.swing.Timer(1000, new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        jLabelSave.setText(String.format(bundle.getString("SaveToExcel"), ++timerSec));
      }
    });
    timer.setRepeats(true);
    timer.start();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="* stopTimer *">
  // ============================================================================
  // ============================================================================
  public void stopTimer()
  {
    // If startTimer was never called, timer is null; the resulting exception is swallowed so the
    // label is still cleared.
    try
    {
      timer.stop();
      timer.setRepeats(false);
      timer = null;
    } catch (Exception ex)
    {
    }
    jLabelSave.setText("");
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="* showText *">
  // ============================================================================
  // ============================================================================
  public void showText(String text)
  {
    // Shares jLabelSave with the timer, so a running timer replaces this text on its next tick.
    jLabelSave.setText(text);
  }
  // </editor-fold>

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    jLabelInfo = new javax.swing.JLabel();
    jProgressBarInfo = new javax.swing.JProgressBar();
    jLabelSave = new javax.swing.JLabel();

    // The close button is ignored; the window goes away only through dispose, after a cancel or
    // when the task ends.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setResizable(false);

    jLabelInfo.setFont(new java.awt.Font("Lucida Grande", 0, 18)); // NOI18N
    jLabelInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(ExportImportDialog.class, "ExportImportDialog.jLabelInfo.text")); // NOI18N

    jProgressBarInfo.setForeground(new java.awt.Color(75, 173, 221));
    // Stays indeterminate only until chooseFileAndRun switches it off.
    jProgressBarInfo.setIndeterminate(true);

    org.openide.awt.Mnemonics.setLocalizedText(jLabelSave, org.openide.util.NbBundle.getMessage(ExportImportDialog.class, "ExportImportDialog.jLabelSave.text")); // NOI18N

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // The info label fills the top and stretches, with the status label fixed at 20 px and the
    // progress bar at 18 px below it.
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBarInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSave, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jLabelSave, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBarInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  // Variables declaration//GEN-BEGIN:variables
  javax.swing.JLabel jLabelInfo;
  private javax.swing.JLabel jLabelSave;
  /**
   * The info label is package-visible and the progress bar public, so the nested task can pass
   * them to the importers and exporters.
   */
  public javax.swing.JProgressBar jProgressBarInfo;
  // End of variables declaration//GEN-END:variables

  static final class Launcher implements Runnable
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
    /**
     * The dialog whose position, imported flag, maps and widgets are used; it is the same object
     * as dialog.
     */
    final ExportImportDialog owner;
  
    Launcher(ExportImportDialog owner, boolean isExport, Project project, int type, ExportImportDialog dialog, int selectionResult, File file, String sheetName, Frame parent, boolean tableFlag)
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
      // Centers the dialog on the project window when that window is found; otherwise the packed
      // position stays.
      TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
      if (tc != null)
      {
        // Dialog relativ zum Projektfenster platzieren
        owner.setLocationRelativeTo(tc.getRootPane());
      }
      // Exports call saveAllEditors first. Imports other than type 1 close the project's windows
      // before the importer runs, while CAS alarm imports leave them open.
      if (this.isExport)
      {
        new org.renvimex.myscadaproject.Utility().saveAllEditors(project);
      }
      else if (this.type != 1)
      {
        new org.renvimex.myscadaproject.Utility().closeAllWindow(project, true);
      }
      // Thread wird gestartet, damit der ExportImportDialog angezeigt werden kann
      new Thread(new ExportImportTask(this, isExport, type, project, dialog, selectionResult, file, sheetName, parent, tableFlag)).start();
    }
  }

  /**
   * Runs on its own thread, so the handler works while the event thread stays free to paint the
   * dialog.
   */
  static final class ExportImportTask implements Runnable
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
    private Launcher launcher;
  
    ExportImportTask(Launcher launcher, boolean isExport, int type, Project project, ExportImportDialog dialog, int selectionResult, File file, String sheetName, Frame parent, boolean tableFlag)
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
        // The flag is set before the handler, so the tree refresh below also happens if an
        // importer throws partway.
        if (!isExport)
        {
          this.launcher.owner.imported = true;
        }
        // The literals match the Type_ constants. Exporters get the progress bar; the TagDB
        // importer gets the info label instead. The Datalog and script-table importers also get
        // the parent frame, and only the translations export gets the option maps.
        switch (type)
        {
        case 1: 
          if (isExport)
          {
            new exportCASAlarms().exportCASAlarms(project, dialog, launcher.owner.jProgressBarInfo, selectionResult, file);
          }
          else
          {
            // Only this importer returns a result, and false skips the tree refresh below.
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
        // Exceptions are only logged, and the code after the try still runs, so the dialog also
        // closes after a failure.
        data.printStackTrace(ex);
      }
      // True after every import except a CAS alarm import that returned false; exports never set
      // the flag.
      if (launcher.owner.imported)
      {
        new org.renvimex.myscadaproject.Utility().showCategories(project); // counts and items in the project tree
      }
      // Closes the progress dialog from this worker thread, whatever the outcome.
      launcher.owner.dispose();
    }
  }
}
