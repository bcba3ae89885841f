/*
 * A Swing timer callback that waits for the editor window of a script file to open and then wraps
 * its editor with a script toolbar. Each tick scans every window mode for an opened top component
 * whose tooltip starts with the file's absolute path. If none is found, or the window does not yet
 * hold exactly one child, it re-arms the owner's timer and returns, so the owner keeps polling.
 * Once the window is found, it digs the CloneableEditor out of nested panels, records it in the
 * owner and in the window's client properties, and rebuilds the panel: view scripts get a split
 * pane with a variables editor, and server-side scripts get a debug panel. It then fills a toolbar
 * whose buttons depend on the two flags and on the owner's Python setting, and asks the overview
 * window to show the matching help, keeping the split pane's collapsed state in a static field on
 * openScript.
 */
package org.renvimex.editor.svgeditor.toolbar;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.Timer;

import objects.AttrOpen;

import org.renvimex.datamodule.PowerBIDialog;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.editor.svgeditor.open.LinkNewJDialog;
import org.renvimex.editor.svgeditor.scriptDialogs.getSetTagsGroup;
import org.renvimex.editor.svgeditor.scriptDialogs.historicalDatalogData;
import org.renvimex.editor.svgeditor.scriptDialogs.reportData;
import org.renvimex.editor.svgeditor.scriptDialogs.scriptOthers;
import org.renvimex.editor.svgeditor.scriptDialogs.setAlarmsDialog;
import org.renvimex.hmi.svgeditor.shape.AreaShape;
import org.openide.text.CloneableEditor;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Runs once per timer tick and either re-arms the owner's timer or performs the one-time toolbar
 * setup, after which it no longer restarts the timer.
 */
final class ScriptToolbarTimerListener implements ActionListener {

    /**
     * Shared with the owning openScript, whose timer, firstAttempt, editor and pythonScript fields
     * are read and written here.
     */
    final openScript owner;
    final File file;
    /**
     * Both flags are unboxed in plain if tests, so they must be non-null. The two branches below
     * are independent, so each flag selects its own layout and buttons.
     */
    final Boolean isViewScript;
    final Boolean isServerSideScript;

    ScriptToolbarTimerListener(openScript owner, File file, Boolean isViewScript, Boolean isServerSideScript) {
        this.owner = owner;
        this.file = file;
        this.isViewScript = isViewScript;
        this.isServerSideScript = isServerSideScript;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TopComponent tc = null;
        final String fileName1 = file.getAbsolutePath();
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        // Every opened top component in every mode is checked, and the loop does not stop at a
        // hit, so if several tooltips start with the path, the last one visited is used.
        for (final Mode mode : modes) {
            for (TopComponent tcs : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                Class cl = tcs.getClass();
                String str = cl.toString();
                final String tip = tcs.getToolTipText();
                // Windows without a tooltip are skipped. The match is a prefix test, so a tooltip
                // that adds text after the path still matches.
                if (tip != null) {
                    if (tip.startsWith(fileName1)) {
                        tc = tcs;
                    }
                }
            }
        }

        if (tc == null) {
            // The window for this file is not open yet, so the timer is restarted to try again on
            // a later tick.
            owner.timer.start();
            return;
        }

        Component[] compo = tc.getComponents();
        // Read before the null check; an empty component array leaves it null and reaches the
        // else branch.
        Component tccompo = compo.length > 0 ? compo[0] : null;

        if (compo != null) {

            // Setup only proceeds when the top component has exactly one child. Any other count
            // falls through to the else branch, which restarts the timer.
            if (compo.length == 1) {

                // The first time a matching single-child window is seen, the listener only clears
                // the flag and re-arms the timer, so the rebuild happens on a later tick.
                if (owner.firstAttempt) {
                    owner.firstAttempt = false;
                    owner.timer.start();
                    return;
                }

                // the editor sits inside a JLayer within the top component's panel
                JPanel listWithBindingJPanel = (JPanel) tccompo;
                // Assumes a fixed nesting: the top component's only child is a JPanel whose second
                // child is a JLayer, whose second child is a JPanel holding the CloneableEditor
                // first. A different layout makes these casts or indexes throw.
                Component[] jlayer = listWithBindingJPanel.getComponents();

                JLayer jl = (JLayer) jlayer[1];

                JPanel jtp = (JPanel) jl.getComponents()[1];

                // Buttons are added to this toolbar further down. The view and server-side
                // branches place it at the north of the new panel.
                JToolBar bar = new JToolBar();
                Component[] tpcompo = jtp.getComponents();

                owner.editor = (CloneableEditor) tpcompo[0];

                // These client properties publish the file path, the editor and the two flags on
                // the window itself. "mySCRIPT" tags it as a window rebuilt here.
                tc.putClientProperty("file", file.getAbsolutePath());
                tc.putClientProperty("editor", owner.editor);
                tc.putClientProperty("isViewScript", isViewScript);
                tc.putClientProperty("isServerSideScript", isServerSideScript);

                tc.putClientProperty("mySCRIPT", true);

                String nameOftheFile = (String) tc.getClientProperty("file");
                // Drops the last two characters of the path and appends "mem". For example,
                // "C:/p/pump.js" becomes "C:/p/pump.mem", and "C:/p/pump.py" also becomes
                // "C:/p/pump.mem".
                String propertiesFileName = nameOftheFile.substring(0, nameOftheFile.length() - 2) + "mem";

                if (isViewScript) {
                    // The editor is taken out of its panel before being placed in the split pane,
                    // so it has a single parent.
                    jtp.remove(owner.editor);
                    JPanel mPanel = new JPanel();
                    mPanel.setLayout(new BorderLayout());

                    VariablesEditorJSPanel vars = new VariablesEditorJSPanel(propertiesFileName);
                    tc.putClientProperty("VariablesEditorJSPanel", vars);

                    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, owner.editor, vars);
                    split.setOneTouchExpandable(true);
                    // A resize weight of 0.7 gives the editor on top 70 percent of any extra
                    // height, and the variables panel below the rest.
                    split.setResizeWeight(0.7);

                    // When the last split pane was left collapsed, the divider is moved fully down
                    // after a 100 ms one-shot delay. A proportional location depends on the pane's
                    // current size, which is not set until layout has run.
                    if (openScript.expanded) {
                        Timer timer0 = new Timer(100, new ActionListener() {
                            private JSplitPane splitPane = split;

                            public final void actionPerformed(ActionEvent actionEvent) {
                                splitPane.setDividerLocation(1.0);
                            }
                        });
                        timer0.setRepeats(false);
                        timer0.start();
                    }

                    // remember whether the variables panel was collapsed
                    split.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
                        @Override
                        public final void propertyChange(PropertyChangeEvent pce) {
                            // Events whose old location is 0 or less are ignored, so the first
                            // placement does not change the stored state. Otherwise the divider
                            // counts as collapsed when it lies within 30 pixels of the pane
                            // height. For example, with a height 400 and a new location 385, the
                            // difference is 15, so expanded becomes true. At 300 the difference is
                            // 100, so it becomes false.
                            if ((int) pce.getOldValue() > 0) {
                                JSplitPane sourceSplit = (JSplitPane) pce.getSource();
                                int maxDividerLocation = sourceSplit.getHeight();
                                int newDividerLocation = (int) pce.getNewValue();

                                if (Math.abs(newDividerLocation - maxDividerLocation) < 30) {
                                    openScript.expanded = true;
                                } else {
                                    openScript.expanded = false;
                                }
                            }
                        }
                    });

                    mPanel.add(split, BorderLayout.CENTER);

                    mPanel.add(bar, BorderLayout.NORTH);
                    // The wrapper panel takes the editor's former place in jtp, with the toolbar
                    // above and the split pane filling the rest. The revalidate and repaint calls
                    // that follow make the changed hierarchy visible.
                    jtp.add(mPanel);

                    tc.revalidate();
                    tc.repaint();
                }

                if (isServerSideScript) {
                    jtp.remove(owner.editor);
                    JPanel mPanel = new JPanel();
                    mPanel.setLayout(new BorderLayout());
                    mPanel.add(owner.editor, BorderLayout.CENTER);
                    // For server-side scripts, the editor stays full size and a debug panel for
                    // the same file is placed beneath it.
                    mPanel.add(new debugPanelForSSS(file), BorderLayout.SOUTH);
                    mPanel.add(bar, BorderLayout.NORTH);

                    jtp.add(mPanel);

                    tc.revalidate();
                    tc.repaint();
                }

                bar.addSeparator();

                JButton setTaimerBT = new JButton("Timer");
                setTaimerBT.setIcon(new ImageIcon(openScript.class.getResource("Clock.png")));
                setTaimerBT.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Opens a modal timer dialog whose parent is the main window. It is
                        // centered on the project window's root pane when that window can be
                        // found.
                        setTimerDialog dlg = new setTimerDialog(WindowManager.getDefault().getMainWindow(), true, isViewScript, "");
                        TopComponent selComp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                        if (selComp != null) {
                            dlg.setLocationRelativeTo(selComp.getRootPane());
                        }
                        dlg.setVisible(true);
                    }
                });
                bar.add(setTaimerBT);

                // The open-link button is offered only for scripts that are not server-side.
                if (!isServerSideScript) {

                    JButton openLinkBT = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("OpenCommand"));
                    openLinkBT.setIcon(new ImageIcon(openScript.class.getResource("open16.png")));
                    openLinkBT.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            Project selectedProject = org.renvimex.datamodule.data.getProject(file.getParent());

                            // The link dialog starts from a single open entry with these defaults:
                            // a "win" type, a "showparent" screen, a target of -1, locking off and
                            // a text scale of 100.
                            AttrOpenData openData = new AttrOpenData();
                            openData.type = "win";
                            openData.screen = "showparent";
                            openData.target = -1;
                            openData.lockEnable = false;
                            openData.textScale = 100;

                            List<AttrOpen> opens = new ArrayList<>();
                            AttrOpen open = new AttrOpen();
                            open.openData = openData;
                            opens.add(open);

                            LinkNewJDialog dlg = new LinkNewJDialog(selectedProject, opens, AreaShape.getAreaShapeDataIDs());
                            TopComponent selComp = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                            if (selComp != null) {
                                dlg.setLocationRelativeTo(selComp.getRootPane());
                            }
                            dlg.setVisible(true);

                            // Only when the dialog reports a confirmed result are the returned
                            // entries pasted into the script editor. Each entry gets a running
                            // index starting at 1.
                            if (dlg.set) {
                                Integer j = 1;
                                if (dlg.getOpens() != null) {
                                    for (AttrOpen ao : dlg.getOpens()) {
                                        try {
                                            // The index is incremented before getOptions runs, so
                                            // a failing entry still uses up its number. For
                                            // example, with three entries where the second throws,
                                            // the calls use 1, 2 and 3, and only the first and
                                            // third are pasted.
                                            CronMakerWidget.pasteTextIntoJSEditor(ao.openData.getOptions(j++));
                                        } catch (Exception ex) {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    });

                    bar.add(openLinkBT);
                }

                if (isServerSideScript) {
                    JButton schedule = new JButton("Schedule");
                    schedule.setIcon(new ImageIcon(openScript.class.getResource("file.png")));
                    schedule.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Before opening the schedule screen, this stores the file path in the
                            // shared static field, overwriting whatever path was there.
                            ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
                            CronMakerWidget.showScreen(null);
                        }
                    });
                    bar.add(schedule);

                    JButton exportPowerBI = new JButton("Export");
                    exportPowerBI.setIcon(new ImageIcon(openScript.class.getResource("right16.png")));
                    exportPowerBI.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();
                            // Sets the same shared path, then constructs the export dialog. The
                            // reference to the dialog is not used afterwards.
                            PowerBIDialog cm = new PowerBIDialog(WindowManager.getDefault().getMainWindow(), false, false, null, null);
                        }
                    });
                    bar.add(exportPowerBI);
                }

                // The datalog button appears for view scripts and for server-side scripts.
                if (isViewScript || isServerSideScript) {

                    JButton datalog = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("Datalog"));
                    datalog.setIcon(new ImageIcon(openScript.class.getResource("libDir.png")));
                    datalog.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            Boolean fromPython = false;
                            // The language flag comes only from the file extension. For example,
                            // "pump.py" gives true and "pump.js" gives false. The alarms, tags and
                            // other buttons use the same test.
                            if (file.getName().endsWith(".py")) {
                                fromPython = true;
                            }
                            new historicalDatalogData(WindowManager.getDefault().getMainWindow(), true, isServerSideScript, fromPython);
                        }
                    });
                    bar.add(datalog);
                }

                // The alarms button is added for every script kind, after any buttons that depend
                // on the flags.
                JButton alams = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("Alarms"));
                alams.setIcon(new ImageIcon(openScript.class.getResource("alarm.png")));
                alams.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Boolean fromPython = false;
                        if (file.getName().endsWith(".py")) {
                            fromPython = true;
                        }
                        new setAlarmsDialog(WindowManager.getDefault().getMainWindow(), true, file, isServerSideScript, fromPython);
                    }
                });
                bar.add(alams);

                if (isServerSideScript) {

                    JButton getSetTags = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("GetSetTags"));
                    getSetTags.setIcon(new ImageIcon(openScript.class.getResource("libDir.png")));
                    getSetTags.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            Boolean fromPython = false;
                            if (file.getName().endsWith(".py")) {
                                fromPython = true;
                            }
                            new getSetTagsGroup(WindowManager.getDefault().getMainWindow(), true, file, fromPython, false);
                        }
                    });
                    bar.add(getSetTags);
                }

                // The report button needs a server-side script that the owner has not marked as
                // Python.
                if (isServerSideScript && !owner.pythonScript) {
                    JButton report = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("report"));
                    report.setIcon(new ImageIcon(openScript.class.getResource("reports.png")));
                    report.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            new reportData(WindowManager.getDefault().getMainWindow(), true);
                        }
                    });
                    bar.add(report);
                }

                if (isServerSideScript) {
                    JButton other = new JButton(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("other"));
                    other.setIcon(new ImageIcon(openScript.class.getResource("other.gif")));
                    other.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            Boolean fromPython = false;
                            if (file.getName().endsWith(".py")) {
                                fromPython = true;
                            }
                            new scriptOthers(WindowManager.getDefault().getMainWindow(), true, file, fromPython);
                        }
                    });
                    bar.add(other);
                }

                // For view scripts, the overview window is asked to show the script help
                // ("showjshelp"). Otherwise it gets "showjshelpnode". Any exception from the
                // lookup is swallowed, so a missing or failing overview window does not stop the
                // setup.
                if (isViewScript || isServerSideScript) {
                    if (isViewScript) {
                        try {
                            TopComponent overviewTopComponent = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                            if (overviewTopComponent != null) {
                                overviewTopComponent.putClientProperty("showjshelp", true);
                                overviewTopComponent.requestActive();
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        try {
                            TopComponent overviewTopComponent = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                            if (overviewTopComponent != null) {
                                overviewTopComponent.putClientProperty("showjshelpnode", true);
                                overviewTopComponent.requestActive();
                            }
                        } catch (Exception ex) {
                        }
                    }

                    // The same help request is repeated on every focus gain of the editor pane.
                    // Each time, the shared path is also set to this file, so the last-focused
                    // script wins. The else branch covers server-side scripts, since the listener
                    // is only added for view or server-side scripts.
                    owner.editor.getEditorPane().addFocusListener(new FocusListener() {
                        @Override
                        public void focusGained(FocusEvent e) {
                            ProjectData.VariablesTopComponentFiles = file.getAbsolutePath();

                            if (isViewScript) {
                                try {

                                    TopComponent overviewTopComponent = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                                    if (overviewTopComponent != null) {
                                        overviewTopComponent.putClientProperty("showjshelp", true);
                                        overviewTopComponent.requestActive();
                                    }
                                } catch (Exception ex) {
                                }
                            } else {
                                try {
                                    TopComponent overviewTopComponent = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                                    if (overviewTopComponent != null) {
                                        overviewTopComponent.putClientProperty("showjshelpnode", true);
                                        overviewTopComponent.requestActive();
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }

                        @Override
                        public void focusLost(FocusEvent e) {

                        }

                    });
                }
            } else {
                // The matching window holds more or fewer than one child, so the timer is
                // restarted to check again later.
                owner.timer.start();
            }
        } else {
            // Restarts the timer when the component array is null, so the search is retried on a
            // later tick.
            owner.timer.start();
        }
    }
}
