/*
 * Opens a project item (alarms, view, dlgview, user action or recipe) in a browser dialog and
 * returns the chosen text scale. showFxBrowserDialog first runs a modal preparation dialog.
 * createDialog then builds a JDialog that holds a showFxBrowserPanel with Close and Save buttons
 * and, for every type except view, a text-scale spinner and an Apply button. A one-second watchdog
 * timer checks whether the panel finished loading; if it has not after a few seconds and Save is
 * still disabled, the panel is replaced once by a fresh one. After the modal dialog closes, the
 * timers stop, the dialog is disposed and the www data directory is deleted. The methods and
 * listeners share their state through instance fields.
 */
package org.renvimex.property.wwwfxbrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.openide.util.ImageUtilities;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class Utility {

    /**
     * Bundle
     */
    private final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/property/wwwfxbrowser/Bundle");
    /**
     * Set to true by Save or Apply; createDialog resets it to false, so it reflects only the
     * dialog built most recently.
     */
    public boolean saved = false;
    /**
     * The panel currently inside dlg; the watchdog may replace it, so the listeners read this
     * field instead of a captured reference.
     */
    private showFxBrowserPanel browserPanel;
    private javax.swing.Timer timer = null;
    /**
     * Grace ticks for the load check, reset to 4 on each call; it is decremented only on ticks
     * where loading has not ended, so the bridge check first runs on the fifth such tick.
     */
    private int timerNo = 4;     // counted once per second
    /**
     * Overall tick limit, reset to 15 on each call; the timer stops on the 16th tick whether or
     * not the page loaded.
     */
    private int timerMax = 15;     // counted once per second
    private JDialog dlg;
    /**
     * Also handed to each browser panel; the watchdog takes a still disabled Save button as the
     * sign that the bridge did not start.
     */
    private JButton buttonSave;
    /**
     * Read when showFxBrowserDialog returns; for views it is never given a model, so its default
     * number model's value 0 is returned.
     */
    private JSpinner textScaleSpinner;

    /**
     * Shows the browser dialog modally; if the browser bridge does not start,
     * the browser panel is recreated.
     *
     * @param project current project
     * @param type what is opened
     * @param name name of the opened item
     * @param datalogView datalog view
     * @param recipe recipe
     * @param open open data for the browser
     * @param userActionGlobal
     * @param textScale initial text scale
     * @param widthDef
     * @param heightDef
     * @return value of the text scale spinner
     */
    @SuppressWarnings("SleepWhileInLoop")
    public Integer showFxBrowserDialog(Project project,
            String type, String name, datalogView datalogView, ProjectData.recipe recipe, AttrOpenData open, boolean userActionGlobal,
            Integer textScale, Integer widthDef, Integer heightDef) {
        // The project window writes the project's web data into the www data folder; its Done
        // event closes this modal wait dialog, and the browser opens on that data.
        PrepareProjectJDialog prepare = new PrepareProjectJDialog(WindowManager.getDefault().getMainWindow(), true, project, type, name);
        prepare.setLocationRelativeTo(WindowManager.getDefault().getMainWindow());
        // Blocks here until the preparation dialog closes, because it is modal.
        prepare.setVisible(true);
        // Builds dlg and the first panel without showing them, so the watchdog can be set up
        // before the blocking setVisible.
        createDialog(project, type, name, datalogView, recipe, open, userActionGlobal, textScale, widthDef, heightDef);
        // Reset on each call, so a reused instance starts with the full grace period and limit.
        timerNo = 4;
        timerMax = 15;
        timer = new javax.swing.Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // When the overall limit runs out, the timer is stopped, but this tick still
                // performs the load check below.
                if (--timerMax < 0) {
                    timer.stop();
                    timer.setRepeats(false);
                }
                if (!browserPanel.onLoadEnd) {
                    if (--timerNo < 0) {
                        // The timer stops before any replacement, so the panel is replaced at most
                        // once per call.
                        timer.stop();
                        timer.setRepeats(false);
                        // If Save is enabled, the loading panel is left alone and the watchdog
                        // simply ends.
                        if (!buttonSave.isEnabled()) {                          // Bridge not run
                            if (ProjectData.DEBUG) {
                                System.out.println("......... bridge not run, close showFxBrowserDialog");
                            }
                            // The old reference is kept because the field is reassigned below, and
                            // the old panel must still be removed from dlg.
                            showFxBrowserPanel browserPanelOld = browserPanel;                              // member of dlg
                            browserPanel.stopTimers();                          // timer stop
                            // The new panel takes over the current on-screen size instead of the
                            // initial 800 by 600.
                            Dimension dimBrowser = browserPanel.getSize();
                            // Same arguments as in createDialog, including buttonSave, dlg and its
                            // title, so the new panel is wired to the same controls.
                            browserPanel = new showFxBrowserPanel(project,
                                    type, name, datalogView, recipe, open, buttonSave, userActionGlobal, dlg, widthDef, heightDef, dlg.getTitle());
                            browserPanel.setSize(dimBrowser);
                            dlg.remove(browserPanelOld);
                            dlg.add(browserPanel, BorderLayout.CENTER);
                            // Without this relayout the swapped-in panel would not appear until
                            // something else triggers a layout.
                            dlg.revalidate();
                        }
                    }
                }
            }
        });
        timer.setRepeats(true); //  True = infinity loop
        timer.start();
        dlg.setModal(true);
        // Blocks until Close, Save or another dispose closes dlg; the timer keeps firing on the
        // event thread in the meantime.
        dlg.setVisible(true);
        // Stops the watchdog if the dialog closed before the watchdog ended on its own.
        if (timer.isRunning()) {
            timer.stop();
            timer.setRepeats(false);
        }
        // Called on whichever panel is installed now, which is the replacement if the watchdog
        // swapped one in.
        browserPanel.stopTimers();
        dlg.dispose();
        // delete temporary directory
        try {
            // Any failure to delete is ignored, so the scale value is still returned.
            FileUtils.deleteDirectory(new File(data.getWWWDataDir()));
        } catch (Exception ex) {
        }
        return (Integer) textScaleSpinner.getValue();
    }

    /**
     * Creates the dialog with the browser panel and the bottom buttons.
     *
     * @param project current project
     * @param type what is opened
     * @param name name of the opened item
     * @param datalogView datalog view
     * @param recipe recipe
     * @param open open data for the browser
     * @param userActionGlobal
     * @param textScale initial text scale, 100 when null
     * @param widthDef
     * @param heightDef
     */
    private void createDialog(Project project,
            String type, String name, datalogView datalogView, ProjectData.recipe recipe, AttrOpenData open, boolean userActionGlobal,
            Integer textScale, Integer widthDef, Integer heightDef) {
        saved = false;
        // A null scale becomes 100, which is also the spinner's default.
        if (textScale == null) {
            textScale = 100;
        }
        dlg = new JDialog();
        // Icons
        org.renvimex.datamodule.Utility.setEditorIcon(dlg);
        JButton buttonClose = new JButton(bundle.getString("CLOSE"));
        buttonSave = new JButton(bundle.getString("SAVE"));
        JButton buttonApply = new JButton(bundle.getString("APPLY"));
        JLabel jLabelScale = new JLabel(bundle.getString("TextScale"));
        textScaleSpinner = new JSpinner();

        dlg.setSize(1200, 800);
        // Default title, kept for any type other than the five handled below.
        dlg.setTitle(bundle.getString("PrepareProjectJDialog.title"));
        switch (type) {
            case "alarms":
                dlg.setTitle(String.format(bundle.getString("TitleAlarms"), name));
                break;
            case "view":
                dlg.setTitle(String.format(bundle.getString("TitleView"), name));
                break;
            case "dlgview":
                dlg.setTitle(String.format(bundle.getString("TitleDlgview"), name));
                break;
            case "usra":
                dlg.setTitle(bundle.getString("TitleUserAction"));
                break;
            case "recipe":
                dlg.setTitle(String.format(bundle.getString("TitleRecipe"), name));
                break;
        }
        org.renvimex.datamodule.Utility.setEditorIcon(dlg);
        // create and add browser panel to dialog
        browserPanel = new showFxBrowserPanel(project,
                type, name, datalogView, recipe, open, buttonSave, userActionGlobal, dlg, widthDef, heightDef, dlg.getTitle());
        browserPanel.setSize(800, 600);
        dlg.add(browserPanel, BorderLayout.CENTER);
        // SOUTH
        JPanel bottom = new JPanel();
        bottom.setLayout(new BorderLayout());
        bottom.setSize(800, 14);
        dlg.add(bottom, BorderLayout.SOUTH);
        // Close-Save buttons
        JPanel buttons = new JPanel();
        buttons.setLayout(new BorderLayout());
        buttons.setSize(400, 14);
        // Close button
        buttonClose.setSize(50, 14);
        buttonClose.setMargin(new java.awt.Insets(0, 10, 0, 10));
        // If the SVG load throws, the PNG beside it is used; each button icon below has the same
        // fallback.
        try {
            buttonClose.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/property/icon/cls.svg")));
        } catch (Exception ex) {                                                // error svg
            buttonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/property/icon/cls.png")));
        }
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Close does not save and leaves saved false; dispose ends the modal wait in
                // showFxBrowserDialog.
                browserPanel.stopTimerLinux();          // for linux timer
                dlg.dispose();
            }
        });
        // Button Save
        buttonSave.setSize(50, 14);
        buttonSave.setMargin(new java.awt.Insets(0, 10, 0, 10));
        try {
            buttonSave.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/property/icon/OK.svg")));
        } catch (Exception ex) {                                                 // error svg
            buttonSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/property/icon/OK.png")));
        }
        buttonSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Saves before setting the flag and closing, so a caller that sees saved true gets
                // a completed save.
                browserPanel.save();
                saved = true;
                browserPanel.stopTimerLinux();          // for linux timer
                dlg.dispose();
            }
        });
        JLabel jLabelEmpty = new JLabel("      ");
        // Close goes on the right and Save on the left, with a blank label between them as a
        // spacer.
        buttons.add(buttonClose, BorderLayout.EAST);
        buttons.add(jLabelEmpty, BorderLayout.CENTER);
        buttons.add(buttonSave, BorderLayout.WEST);
        // Views get no scale controls, so their spinner is left unconfigured.
        if (!type.equals("view")) {                             //  No scale for view
            // second (Apply button , scale) 
            JPanel scale = new JPanel();
            scale.setLayout(new BorderLayout());
            scale.setSize(400, 14);
            JPanel scaleL = new JPanel();                                       // for text scale
            scaleL.setLayout(new BorderLayout());
            scaleL.setSize(200, 14);
            textScaleSpinner.setPreferredSize(new Dimension(52, 14));
            // The range is 1 to 10000 in steps of 10 with a default of 100; the caller's scale
            // then replaces the value.
            textScaleSpinner.setModel(new SpinnerNumberModel(100, 1, 10000, 10));// value, min, max, step 
            textScaleSpinner.setValue(textScale);
            scaleL.add(jLabelScale, BorderLayout.WEST);
            scaleL.add(textScaleSpinner, BorderLayout.EAST);
            //for apply button
            JPanel scaleR = new JPanel();                                       // for apply button
            scaleR.setLayout(new BorderLayout());
            scaleR.setSize(200, 14);
            buttonApply.setSize(50, 14);
            buttonApply.setMargin(new java.awt.Insets(0, 10, 0, 10));
            try {
                buttonApply.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/property/icon/refresh.svg")));
            } catch (Exception ex) {                                                 // error svg
                buttonApply.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/property/icon/refresh.png")));
            }
            buttonApply.setFocusPainted(false);
            buttonApply.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The spinner value is stored in a place that depends on type; alarms named
                    // History use the history scale and all other alarms use the online one.
                    switch (type) {
                        case "alarms":
                            if (name.equals("History")) {
                                project.getData().settings.textScaleHistory = (Integer) textScaleSpinner.getValue();
                            } else {
                                project.getData().settings.textScaleOnline = (Integer) textScaleSpinner.getValue();
                            }
                            break;
                        case "usra":
                            project.getData().settings.textScaleUserAction = (Integer) textScaleSpinner.getValue();
                            break;
                        case "dlgview":
                            // If datalogView or recipe is null, nothing is stored for it, but the
                            // save and reload below still run.
                            if (datalogView != null) {
                                datalogView.textScale = (Integer) textScaleSpinner.getValue();
                            }
                            break;
                        case "recipe":
                            if (recipe != null) {
                                recipe.textScale = (Integer) textScaleSpinner.getValue();
                            }
                            break;
                        default:
                            break;
                    }
                    // Unlike Save, Apply keeps the dialog open: it saves, marks saved and reloads
                    // the page so the new scale shows.
                    browserPanel.save();
                    saved = true;
                    browserPanel.reloadURL();
                }
            });
            JLabel jLabelEmpty2 = new JLabel("   ");
            scaleR.add(jLabelEmpty2, BorderLayout.CENTER);
            scaleR.add(buttonApply, BorderLayout.EAST);
            scale.add(scaleL, BorderLayout.WEST);
            scale.add(scaleR, BorderLayout.EAST);
            bottom.add(scale, BorderLayout.WEST);
        }
        bottom.add(buttons, BorderLayout.EAST);
        // The dialog is centered over the project window only when that window is found; otherwise
        // it keeps its default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dlg.setLocationRelativeTo(tc.getRootPane());    // center over the project window
        }
    }
}
