/*
 * Shows a small progress dialog for an Excel export or import and starts that job. The constructor
 * builds the layout and sets the title from the type and direction. It then asks for a file with a
 * blocking file chooser. Next it queues a task on the event thread that centres the dialog and
 * starts a background thread. That thread passes the project, this dialog, the progress bar (or
 * the info label), the chooser result and the chosen file to the matching worker, then disposes
 * the dialog. Workers can call startTimer and stopTimer to show an elapsed-seconds counter below
 * the info text.
 */
package org.renvimex.myscadaproject.xls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.renvimex.datamodule.project.Project;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog s informací o průběhu exportu nebo importu.
 */
public class ExportImportDialog extends javax.swing.JDialog {

    /**
     * Values for the constructor's type argument; each one picks a title key pair in the first
     * switch and a worker class in the second. A value outside 1 to 6 matches neither switch, so
     * no title is set and the background thread goes straight to dispose.
     */
    public static final int Type_CASAlarm = 1;
    public static final int Type_Datalog = 2;
    public static final int Type_TagDB = 3;
    public static final int Type_Trend = 4;
    public static final int Type_ScriptVariable = 5;
    public static final int Type_Recipe = 6;
    /**
     * Supplies the info text, window titles, chooser texts, the filter name and the SaveToExcel
     * format used by the timer; each key is a literal string, so a missing key throws
     * MissingResourceException at that lookup.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/xls/Bundle");
    /**
     * Package-visible; the tag database import receives this label in place of the progress bar
     * that every export gets.
     */
    JLabel jLabelInfo;

    /**
     * The parent frame also owns the file chooser. The name argument reaches only the datalog,
     * trend, script table and recipe workers, and workOnlyWithSelectedTable reaches only the
     * script table ones. The constructor does not return until the user closes the file chooser.
     */
    public ExportImportDialog(java.awt.Frame parent, boolean modal, final int type, final boolean export, final Project project, final String name, final boolean workOnlyWithSelectedTable) {
        super(parent, modal);
        // Alias for this dialog, so the anonymous Runnables can pass it to the workers; inside
        // them plain this would mean the Runnable.
        final ExportImportDialog dialog = this;

        jLabelInfo = new javax.swing.JLabel();
        jProgressBarInfo = new javax.swing.JProgressBar();
        jLabelSave = new JLabel();

        // The window's close button does nothing, so the dialog goes away only through the dispose
        // call at the end of the worker thread.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setResizable(false);

        jLabelInfo.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        jLabelInfo.setHorizontalAlignment(0);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(ExportImportDialog.class, "ExportImportDialog.jLabelInfo.text"));

        // Indeterminate only while pack computes the size; it is switched off again after pack.
        jProgressBarInfo.setIndeterminate(true);

        org.openide.awt.Mnemonics.setLocalizedText(jLabelSave, org.openide.util.NbBundle.getMessage(ExportImportDialog.class, "ExportImportDialog.jLabelSave.text"));

        javax.swing.GroupLayout layout =
                new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 506, Short.MAX_VALUE).
                addGroup(layout.createSequentialGroup().addContainerGap().
                addGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(jProgressBarInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(jLabelSave, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().addComponent(
                jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE).addGap(0, 0, 0).addComponent(jLabelSave, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jProgressBarInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

        pack();

        jProgressBarInfo.setIndeterminate(false);

        // Wrapping the text in html lets the JLabel break a long message over several lines inside
        // the fixed-width dialog.
        jLabelInfo.setText("<html>" + bundle.getString(export ? "EXPORT-INFO" : "IMPORT-INFO") + "</html>");

        // Title keys come in EXPORT-/IMPORT- pairs chosen by the export flag, e.g. Type_Trend with
        // export false gives IMPORT-TREND.
        switch (type) {
            case Type_CASAlarm: {
                setTitle(bundle.getString(export ? "EXPORT-CAS" : "IMPORT-CAS"));
                break;
            }
            case Type_Datalog: {
                setTitle(bundle.getString(export ? "EXPORT-DATALOG" : "IMPORT-DATALOG"));
                break;
            }
            case Type_TagDB: {
                setTitle(bundle.getString(export ? "EXPORT-TAGDB" : "IMPORT-TAGDB"));
                break;
            }
            case Type_Trend: {
                setTitle(bundle.getString(export ? "EXPORT-TREND" : "IMPORT-TREND"));
                break;
            }
            case Type_ScriptVariable: {
                setTitle(bundle.getString(export ? "EXPORT-SCRIPT-TABLE" : "IMPORT-SCRIPT-TABLE"));
                break;
            }
            case Type_Recipe: {
                setTitle(bundle.getString(export ? "EXPORT-RECIPE" : "IMPORT-RECIPE"));
                break;
            }
        }

        //vybrani souboru pro export nebo import
        final JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // Both the older and newer Excel extensions pass the filter; the chooser still allows only
        // files, not directories.
        String[] extensions = new String[]{"xls", "xlsx"};
        javax.swing.filechooser.FileFilter filter = new javax.swing.filechooser.FileNameExtensionFilter(bundle.getString("XLS_FILE"), extensions);
        fileChooser.setFileFilter(filter);

        // Final so the anonymous classes can capture it; the approve or cancel result is not
        // checked here but handed to each worker with getSelectedFile.
        final int chooserResult;
        if (export) //export
        {
            fileChooser.setDialogTitle(bundle.getString("SELECT_XLS_FILE_FOR_EXPORT"));
            // A save dialog for export and an open dialog for import, both modal over the parent
            // and blocking until the user chooses.
            chooserResult = fileChooser.showSaveDialog(parent);
        } else //import
        {
            fileChooser.setDialogTitle(bundle.getString("SELECT_XLS_FILE_FOR_IMPORT"));
            chooserResult = fileChooser.showOpenDialog(parent);
        }

        // Queued on the event thread, so positioning and starting the job happen only after the
        // constructor has returned and the current event is done.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Looks up the project window by its id; if it is not open the dialog keeps its
                // default location.
                final TopComponent project_tc = (TopComponent) WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                if (project_tc != null) {
                    setLocationRelativeTo(project_tc.getRootPane());
                }

                (new Thread(new Runnable() {
                    public void run() {
                        // Runs on a separate thread so the long file work does not block the event
                        // thread, which keeps the dialog, the progress bar and the timer label
                        // repainting.
                        try {
                            switch (type) {
                                // Each case builds a fresh worker object; export workers get
                                // jProgressBarInfo, and import workers get no progress bar.
                                case Type_CASAlarm: {
                                    if (export) {
                                        exportCASAlarms exp = new exportCASAlarms();
                                        exp.exportCASAlarms(project, dialog, jProgressBarInfo, chooserResult, fileChooser.getSelectedFile());
                                    } else {
                                        importCASAlarms imp = new importCASAlarms();
                                        imp.importCASAlarms(project, dialog, chooserResult, fileChooser.getSelectedFile());
                                    }

                                    break;
                                }
                                case Type_Datalog: {
                                    if (export) {
                                        exportDatalog exp = new exportDatalog();
                                        exp.exportDatalog(project, name, dialog, jProgressBarInfo, chooserResult, fileChooser.getSelectedFile());
                                    } else {
                                        importDatalog imp = new importDatalog();
                                        imp.importDatalog(project, name, dialog, chooserResult, fileChooser.getSelectedFile());
                                    }

                                    break;
                                }
                                case Type_TagDB: {
                                    if (export) {
                                        exportTagDB exp = new exportTagDB();
                                        exp.exportTagDB(project, dialog, jProgressBarInfo, chooserResult, fileChooser.getSelectedFile());
                                    } else {
                                        importTagDB imp = new importTagDB();
                                        // Unlike the other imports, the tag database import also
                                        // receives jLabelInfo, so it can change the dialog's text.
                                        imp.importTagDB(project, jLabelInfo, dialog, chooserResult, fileChooser.getSelectedFile());
                                    }

                                    break;
                                }
                                case Type_Trend: {
                                    if (export) {
                                        exportTrend exp = new exportTrend();
                                        exp.exportTrend(project, name, dialog, jProgressBarInfo, chooserResult, fileChooser.getSelectedFile());
                                    } else {
                                        importTrend imp = new importTrend();
                                        imp.importTrend(project, name, dialog, chooserResult, fileChooser.getSelectedFile());
                                    }

                                    break;
                                }
                                case Type_ScriptVariable: {
                                    if (export) {
                                        exportScriptTable exp = new exportScriptTable();
                                        exp.exportScriptTable(project, name, workOnlyWithSelectedTable, dialog, jProgressBarInfo, chooserResult, fileChooser.getSelectedFile());
                                    } else {
                                        importScriptTable imp = new importScriptTable();
                                        imp.importScriptTable(project, name, workOnlyWithSelectedTable, dialog, chooserResult, fileChooser.getSelectedFile());
                                    }

                                    break;
                                }
                                case Type_Recipe: {
                                    if (export) {
                                        exportRecipe exp = new exportRecipe();
                                        exp.exportRecipe(project, name, dialog, jProgressBarInfo, chooserResult, fileChooser.getSelectedFile());
                                    } else {
                                        importRecipe imp = new importRecipe();
                                        imp.importRecipe(project, name, dialog, chooserResult, fileChooser.getSelectedFile());
                                    }

                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // A worker exception is only logged through the platform handler;
                            // control still falls through to dispose.
                            org.openide.util.Exceptions.printStackTrace(e);
                        }

                        // Reached after the switch finishes or after a caught Exception, so the
                        // dialog closes in both cases; ExportImportDialog.this is needed because
                        // this here is the Runnable.
                        ExportImportDialog.this.dispose();
                    }
                })).start();
            }
        });
    }

    /**
     * Resets the counter and starts a repeating one-second Swing timer whose ticks run on the
     * event thread. Each tick pre-increments timerSec and formats it into the SaveToExcel text, so
     * the label shows 1 after the first second and 5 after five seconds.
     */
    public void startTimer() {
        timerSec = 0;
        timer = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jLabelSave.setText(String.format(bundle.getString("SaveToExcel"), ++timerSec));
            }
        });
        timer.setRepeats(true);
        timer.start();
    }

    /**
     * Must follow startTimer; without it timer is null and stop throws NullPointerException. It
     * clears the label so no stale count remains.
     */
    public void stopTimer() {
        timer.stop();
        timer = null;
        jLabelSave.setText("");
    }

    private javax.swing.JLabel jLabelSave;

    /**
     * Public so the export workers, which receive it, and other callers can set its range and
     * value.
     */
    public javax.swing.JProgressBar jProgressBarInfo;
    private Timer timer;

    /**
     * Seconds shown since the last startTimer; only the timer listener increments it.
     */
    private int timerSec = 0;
}
