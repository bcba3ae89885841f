/*
 * Runs the time machine toolbar of the SVG editor. It edits a list of named timed effects held in
 * a TM_global, plays the active one back on the canvas, and saves the effects along with the tag
 * references they use. The constructor only builds widgets and timers; init must run next to bind
 * the panel to the current handle's TimeMachine and effect list, save the document to a template
 * file and reload it. Several steps wait for the editor's asynchronous reload by using one-shot
 * 100 ms Swing timers that restart themselves until reloadingFile clears. Slider positions map to
 * internal time by a factor of 100, so slider 100 is the 10000 end point that playback runs to.
 */
package org.renvimex.editor.svgeditor.timemachine;

import java.awt.Cursor;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Timer;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.controls.SliderJPanel;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.timemachine.panels.TMClickPanel;
import org.renvimex.editor.svgeditor.timemachine.panels.TMRenamePanel;
import org.renvimex.editor.svgeditor.timemachine.panels.TMTagPanel;
import org.renvimex.editor.svgeditor.timemachine.panels.TMTimingPanel;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.hmi.buttons.CustomLabel;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.layers.InternalLayerObjects;
import org.openide.util.ImageUtilities;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Toolbar panel whose handlers all work on two shared objects, TM and GTM, which init takes from
 * the current SVG frame; nearly every method dereferences them, so they are usable only after
 * init.
 */
public class TM_ControlBar extends JPanel {

    /**
     * Besides labels, these strings are the values the trigger and start-on combos hold and are
     * compared against, so the trigger strings must differ from each other, and MAINVIEW must not
     * equal an effect name.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/timemachine/Bundle");
    /**
     * The current frame's TimeMachine, assigned in init; the slider and playback timers call into
     * it, so they must not fire before init has run.
     */
    private TimeMachine TM;
    /**
     * One-shot timer, started by the slider, that applies the slider position to the document
     * without forcing a reload.
     */
    private final Timer sliderTimer;
    /**
     * One-shot timer, started by the slider, that moves a time marker from markerMovePos to
     * markerMovePosNew.
     */
    private final Timer sliderTimerMarker;
    /**
     * One-shot timer, started by the slider, that deletes the marker at markerMovePos and
     * re-applies the current time.
     */
    private final Timer sliderTimerMarkerRemove;
    /**
     * Playback timer; it is one-shot and re-arms itself on each tick until the internal time
     * reaches 10000.
     */
    private Timer playTimer;
    /**
     * Internal playback position on the 0 to 10000 scale; playback sets it from the slider and
     * advances it on each tick.
     */
    private Integer time = 0;
    /**
     * Timer that replays the chain of start-on predecessor effects in startTimeline; it is
     * replaced on each call.
     */
    private Timer timer;
    /**
     * Reload-polling timer shared by init and applyTimeToDocument; each caller stores a new timer
     * here, replacing the previous reference.
     */
    private Timer timerpom;
    /**
     * True while code fills or selects the start-on and trigger combos itself, so onTriggerChanged
     * and onStartOnChanged ignore those events.
     */
    private boolean start = true;
    /**
     * Raised around programmatic slider moves so they can be told apart from user drags.
     */
    private Boolean blockSliderAction = Boolean.FALSE;
    /**
     * Starts TRUE so the name combo's events are ignored until init finishes; refreshEffectNames
     * also raises it while it refills the combo.
     */
    private Boolean blockComboBoxMainAction = Boolean.TRUE;
    /**
     * Raised by selectEffect while it refreshes the controls; switchEffect does nothing while it
     * is set.
     */
    private Boolean blockAllGUI = Boolean.FALSE;
    /**
     * The effect list shared with the SVG frame; its active effect is the one the controls edit.
     */
    private TM_global GTM;
    /**
     * Polls the mouse every 200 ms while an edit popup is open.
     */
    private Timer timerPopup;
    /**
     * Consecutive polls that found the mouse outside the popup; it is reset to zero whenever the
     * mouse is back inside.
     */
    private int timerPopupNotIn = 0;
    /**
     * Current edit popup; hidePopUp sets it to null, and showEditPopup creates a new one on each
     * call.
     */
    public JPopupMenu popup;
    /**
     * Content panel of the current popup; showPopup does nothing while it is null.
     */
    private JPanel panel;
    /**
     * Unsaved-changes flag; setModified keeps the save button's enabled state in step with it.
     */
    private boolean isModified = false;
    /**
     * Layer list captured before a reload, so lock and visibility states can be carried over to
     * the reloaded layers.
     */
    private LinkedList<InternalLayerObjects> vrstvy;
    /**
     * Icons for the play button, switched by togglePlay and the playback timer.
     */
    private Icon play;
    private Icon pause;
    /**
     * Second TimeMachine that init gives a directory and the file name.
     */
    private final TimeMachine TMpomocna = new TimeMachine();
    private final String TMpomocnaprocessed = "";

    /**
     * Builds the widgets and timers only; TM and GTM stay null until init is called.
     */
    public TM_ControlBar() {
        initComponents();

        /* Load icons */
        try {
            // Tries the SVG icon first; any failure falls back to the PNG of the same name.
            play = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/play.svg"));
        } catch (Exception e) {
            play = new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/play.png"));
        }
        try {
            pause = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/pause.svg"));
        } catch (Exception e) {
            pause = new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/pause.png"));
        }

        /* Init combobox for starting trigger (time, tag, click) */
        jComboBoxTrigger.removeAllItems();
        // Item order here is time, tag, click, which differs from the numeric type codes (0 time,
        // 1 click, 2 tag); saveControlsToEffect and updateTriggerControls therefore match by
        // string, not by index.
        jComboBoxTrigger.addItem(bundle.getString("STARTON-TIME"));
        jComboBoxTrigger.addItem(bundle.getString("STARTON-TAG"));
        jComboBoxTrigger.addItem(bundle.getString("STARTON-CLICK"));

        /* Init of Play/Stop button */
        jButtonPlay.setText(bundle.getString("PLAY"));

        /* No unsaved changes */
        setModified(false);

        /* Show MAC or standard MS close button */
        jButtonCloseMac.setVisible(OS.isMacOSX());
        // Exactly one close button is shown: the Mac one sits at the left of the bar and the
        // standard one at the right.
        jButtonClose.setVisible(!OS.isMacOSX());

        /* ================== Timers ================== */

        /* Update time display */
        sliderTimer = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                applyTimeToDocument(Boolean.FALSE);
            }
        });
        // One-shot, so each start by the slider yields a single apply.
        sliderTimer.setRepeats(false);

        /* Update - move time, marker moved */
        sliderTimerMarker = new Timer(1, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Slider units become internal time by multiplying by 100: a marker dragged from
                // 25 to 40 moves time 2500 to 4000.
                TM.moveTime(100 * ((SliderJPanel) TimeSlider).markerMovePos, 100 * ((SliderJPanel) TimeSlider).markerMovePosNew);
                ((SliderJPanel) TimeSlider).markerMovePos = ((SliderJPanel) TimeSlider).markerMovePosNew;
                TimeSlider.repaint();
                setModified(true);
            }
        });
        // One-shot, so each marker move is applied once.
        sliderTimerMarker.setRepeats(false);

        /* Update time - remove marker */
        sliderTimerMarkerRemove = new Timer(1, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Slider position 30 removes the time point at 3000.
                TM.removeTime(100 * ((SliderJPanel) TimeSlider).markerMovePos);
                TimeSlider.repaint();
                setModified(true);
                // Re-applies the current position, because removing a point can change what the
                // document shows there.
                applyTimeToDocument(Boolean.FALSE);
            }
        });
        sliderTimerMarkerRemove.setRepeats(false);

        /* Set timers to view */
        ((SliderJPanel) TimeSlider).setTimers(sliderTimer, sliderTimerMarker, sliderTimerMarkerRemove);

        /* Playback: advances the slider step by step until the end of the sequence */
        playTimer = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The step is recomputed on each tick, so changing the duration during playback
                // takes effect immediately.
                TMSAVE_item activeEffect = GTM.activeEffect();
                // One tick is 100 ms, so the step is 1000000 divided by the duration in ms. For
                // 5000 ms the step is 200, the 10000 end is reached after 50 ticks, and that is 5
                // seconds.
                Double step = 1000000.0 / (Double.valueOf(activeEffect.duration));
                time += step.intValue();
                // Set around the programmatic slider update so the slider move is not handled as a
                // user change.
                blockSliderAction = Boolean.TRUE;
                ((SliderJPanel) TimeSlider).setValue(time / 100);
                // Reads the value back from the slider rather than using time / 100, so
                // timePosition holds whatever the slider accepted.
                TM.timePosition = ((SliderJPanel) TimeSlider).getValue();
                blockSliderAction = Boolean.FALSE;
                TM.animateToTime(time);
                // The timer is one-shot and restarts itself until the end is reached; a stop from
                // togglePlay takes effect because the restart happens only here.
                if (time < 10000) {
                    playTimer.start();
                } else {
                    jButtonPlay.setText(bundle.getString("PLAY"));
                    jButtonPlay.setIcon(play);
                    // The position is reset, so the next play starts from the beginning unless
                    // togglePlay takes it from the slider.
                    time = 0;
                }
            }
        });
        playTimer.setRepeats(false);
    }

    /**
     * Renames the active effect, shows the new name in the name combo, closes the edit popup and
     * marks the effects unsaved.
     */
    public void renameName(String name) {
        TMSAVE_item activeEffect = GTM.activeEffect();
        activeEffect.name = name;
        refreshEffectNames(false);
        hidePopUp();
        setModified(true);
    }

    /**
     * Reports whether the effects have unsaved changes.
     */
    public boolean isModified() {
        return isModified;
    }

    /**
     * Apart from setting the flag, rebuilds the warning icon: it lists, by name, tag-triggered
     * (type 2) and click-triggered (type 1) effects whose vals are blank.
     */
    public final void setModified(boolean isModified) {
        this.isModified = isModified;
        jButtonSave.setEnabled(isModified);

        /* Show tooltip warnings */
        String tooltipTag = "";
        String tooltipClick = "";
        try {
            // GTM is null until init, and the constructor calls this method before then.
            if ((GTM != null) && (GTM.getEffects() != null)) {
                for (TMSAVE_item tm : GTM.getEffects()) {
                    if (tm.type == 2) {
                        // Tag effects with empty vals are collected comma-separated: effects A and
                        // B both empty give "A, B".
                        if (tm.vals.trim().isEmpty()) {
                            if (!tooltipTag.isEmpty()) {
                                tooltipTag += ", ";
                            }
                            tooltipTag += tm.name;
                        }
                    } else {
                        if ((tm.type == 1) && tm.vals.trim().isEmpty()) {
                            if (!tooltipClick.isEmpty()) {
                                tooltipClick += ", ";
                            }
                            tooltipClick += tm.name;
                        }
                    }
                }
            }
        } catch (Exception exc) {
            data.printStackTrace(exc);
        }

        String tooltipTotal = "";
        if (!tooltipTag.isEmpty()) {
            tooltipTotal = tooltipTotal + String.format(bundle.getString("EMPTY-TAG"), tooltipTag);
        }
        if (!tooltipClick.isEmpty()) {
            tooltipTotal = tooltipTotal + String.format(bundle.getString("EMPTY-CLICK"), tooltipClick);
        }
        // A null tooltip removes it entirely rather than showing an empty one.
        if (tooltipTotal.trim().isEmpty()) {
            tooltipTotal = null;
        }

        jLabelInfo.setToolTipText(tooltipTotal);
        // The icon is shown only when at least one effect is missing its tag or click targets.
        jLabelInfo.setVisible((tooltipTotal != null) && (!tooltipTotal.isEmpty()));

    }

    /**
     * Applies the time slider's value to the SVG document. If the document is modified or a reload is requested, it is reloaded first,
     * otherwise the value is applied directly.
     */
    private void applyTimeToDocument(Boolean reloadFile) {
        // Internal time for the slider position: slider 40 gives 4000.
        final Integer timeValue = ((SliderJPanel) TimeSlider).getValue() * 100;
        // Reloading from the template is needed when the canvas has unsaved edits, or when the
        // caller changed what must be replayed (another effect, another start-on).
        boolean isModified = Editor.getEditor().getHandlesManager().getCurrentHandle().isModified();
        if (isModified || reloadFile) {
            // The template file is the copy of the document saved in init, so reloading it throws
            // away canvas edits.
            File temp = TM.getTemplateFile();

            //Interrupt canvas editing
            SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            // Clears the selection before the reload so no selection stays on the old document.
            if (currentHandle.getSelection() != null) {
                currentHandle.getSelection().clearSelection();
            }
            // Layers are captured before the reload replaces them, so their lock and visibility
            // can be restored afterwards.
            vrstvy = currentHandle.getLayers();
            Editor.getEditor().getIOManager().getFileOpenManager().reloadInternal(temp, null, Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame(), Boolean.FALSE, Boolean.TRUE, true);

            // Polls every 100 ms until the editor reports the reload is finished, then replays the
            // start chain and applies the time.
            timerpom = new Timer(100, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    try {
                        if (!Editor.getEditor().reloadingFile) {
                            // The start-on chain must be replayed before animating, so predecessor
                            // effects leave the document in the state the active effect starts
                            // from.
                            startTimeline();
                            TM.animateToTime(timeValue);
                            TM.a(timeValue);

                            Boolean changed = Boolean.FALSE;
                            LinkedList<InternalLayerObjects> p = Editor.getEditor().getHandlesManager().getCurrentHandle().getLayers();
                            // Layers are matched by name; a layer with no namesake in the captured
                            // list keeps its reloaded state.
                            for (InternalLayerObjects obj : p) {
                                for (InternalLayerObjects vrs : vrstvy) {
                                    if (obj.getName().equals(vrs.getName())) {
                                        /* Set locked */
                                        obj.setLocked(vrs.getLocked());

                                        /* Set visible */
                                        if (!Objects.equals(obj.getVisible(), vrs.getVisible())) {
                                            obj.setVisible(vrs.getVisible());

                                            /* Change layer visible in document */
                                            try {
                                                // The layer's element is found by id, and its
                                                // display style is set to none or inline to match
                                                // the restored flag.
                                                String id = obj.getIdString();
                                                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                                                SVGDocument doc = ((SVGDocument) handle.getCanvas().getDocument());
                                                Element elem = doc.getElementById(id);
                                                getStyleFromElement stl = new getStyleFromElement(elem);
                                                // Set before the style change, so the canvas is
                                                // refreshed even if that change then fails.
                                                changed = Boolean.TRUE;

                                                if (!obj.getVisible()) {
                                                    stl.setGeneral(elem, "display", "none");
                                                } else {
                                                    stl.setGeneral(elem, "display", "inline");
                                                }
                                            } catch (Exception exr) {
                                            }
                                        }
                                        // Stops at the first layer with a matching name.
                                        break;
                                    }

                                }

                            }
                            // The canvas is redrawn only if some layer's visibility changed,
                            // avoiding a refresh after every reload.
                            if (changed) {
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                            }
                        } else {
                            // The reload is still running, so the check is scheduled again in 100
                            // ms.
                            timerpom.start();
                        }
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
            });
            timerpom.setRepeats(false);
            // The reload finishes asynchronously; this method returns before the time has been
            // applied.
            timerpom.start();
        } else {
            // No reload is needed, so the time is applied synchronously on the loaded document.
            TM.animateToTime(timeValue);
            TM.a(timeValue);
        }
    }

    /* Refresh names of effects that can be chosen as trigger */
    private void refreshStartOnItems() {
        // Set so that the combo events fired by removeAllItems, addItem and setSelectedItem do not
        // reach onStartOnChanged.
        start = true;
        Object selected = jComboBoxStartOn.getSelectedItem();
        jComboBoxStartOn.removeAllItems();
        jComboBoxStartOn.addItem(bundle.getString("MAINVIEW"));
        ArrayList<String> Names = GTM.getEffectNames();
        String CurrentName = GTM.activeEffect().name;
        for (String Name : Names) {
            if (!Name.equals(CurrentName)) {
                jComboBoxStartOn.addItem(Name);
            }
        }
        // Restores the earlier choice; if that name is no longer listed, the combo stays on the
        // main-view entry, which became selected when it was added first.
        jComboBoxStartOn.setSelectedItem(selected);
        start = false;
    }

    /**
     * Show popup edit panel
     *
     * @param point
     */
    private void showPopup(final Point point) {
        try {
            if (panel != null) {
                popup.add(panel);
                // show takes coordinates relative to this panel, so the panel's screen position is
                // subtracted from the screen point.
                popup.show(this, point.x - this.getLocationOnScreen().x, point.y - this.getLocationOnScreen().y);

                timerPopup = new Timer(200, new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        // Each 200 ms poll checks the mouse; while it is inside, the miss count
                        // goes back to zero.
                        if (isMouseInPanel(point)) {
                            timerPopupNotIn = 0;
                            timerPopup.start();
                        } else {
                            ++timerPopupNotIn;
                            // Five consecutive misses (about a second away) close the popup; a
                            // single exit is tolerated.
                            if (timerPopupNotIn < 5) {
                                timerPopup.start();
                            } else {
                                //Popup hidden outside
                                if (popup != null) {
                                    //Check if the tag editing dialog is active
                                    if (panel.getClass().equals(TMTagPanel.class) && ((TMTagPanel) panel).isTagEdit) {
                                        timerPopupNotIn = 0;
                                        timerPopup.start();
                                    } else {
                                        hidePopUp();
                                    }
                                }
                            }
                        }
                    }
                });
                timerPopup.setRepeats(false);
                timerPopup.start();
            } // End If panel
        } catch (Exception ex) {
            // On any failure the popup state is dropped, so the next showEditPopup starts from
            // scratch.
            panel = null;
            popup = null;
            timerPopup = null;
        }
    }

    /**
     * Tests the current mouse position against the popup's area, with a margin around it.
     */
    private boolean isMouseInPanel(Point point) {
        try {
            PointerInfo pi = MouseInfo.getPointerInfo();
            Point p = pi.getLocation();

            // The rectangle starts 5 px up and left of the popup point and is 15 px larger than
            // the panel. For point (300, 200) and a 120x80 panel it covers x 295 to 430 and y 195
            // to 290.
            Rectangle rec = new Rectangle(point.x - 5, point.y - 5, panel.getWidth() + 15, panel.getHeight() + 15);
            return rec.contains(p);
        } catch (Exception ex) {
            // If the pointer cannot be read, the mouse counts as outside, so the popup still
            // closes after five polls.
            return false;
        }
    }

    /**
     * Stops polling and drops the popup; the next popup is built fresh by showEditPopup.
     */
    public void hidePopUp() {
        timerPopup.stop();
        timerPopup = null;
        popup.setVisible(false);
        popup = null;
        panel = null;
    }

    /**
     * Leaves the time machine: unsaved changes are offered for saving, then the original file is
     * reloaded and the frame switches back.
     */
    private void closeTimeMachine() {
        // Starts at 0, the value of YES_OPTION, so with nothing modified the close goes ahead
        // without a dialog.
        int selected = 0;
        if (isModified) {
            OptionPaneDialogs opd = new OptionPaneDialogs();
            selected = opd.ConfirmDialogYesNoCancel(this, bundle.getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"),
                    bundle.getString("CLOSING-THE-TIME-SEQUENCES"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
            // Yes saves first; No closes and discards the changes.
            if (selected == JOptionPane.YES_OPTION) {
                this.save();
            }
        }
        // Cancel aborts the close; any other answer continues.
        if (selected != JOptionPane.CANCEL_OPTION) {

            // The original file, not the template, is reloaded, so the time machine's working copy
            // is discarded.
            Editor.getEditor().getIOManager().getFileOpenManager().reload(TM.fOrig, null, Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame());
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().switchFromTimeMachine();
        }
    }

    /**
     * Saves the time sequences and registers the tags they use in the project's tag database.
     */
    public void save() {
        // Copies the TimeMachine's effects into GTM before the tag references and the file are
        // written.
        TM_Effects effects = TM.getEffects();
        GTM.copyEffectForSave(effects);
        // The configuration file is the target of saveToFile at the end, despite the variable
        // name.
        File temp = TM.getTMConfFile();

        Project proj = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
        // Drops all tag references this view's effects registered before, so tags no longer used
        // disappear from the database.
        proj.getData().db.removeViewReferences("viewEff:" + Editor.getEditor().getView());

        //Search for default connection to the document
        String defaultConnection = "";
        try {
            // The document's connection is looked up in the screen list when it sits in the
            // project folder, otherwise in the layout list, by file name without ".svg".
            if (TM.fOrig.getParent().equals(proj.getPathProj())) {
                int pos = proj.getData().obrazovkyIndex(TM.fOrig.getName().replace(".svg", ""));
                if (pos >= 0) {
                    defaultConnection = ((ProjectData.obrazovka) proj.getData().obrazovky.get(pos)).connection;
                }
            } else {
                int pos = proj.getData().layoutObrIndex(TM.fOrig.getName().replace(".svg", ""));
                if (pos >= 0) {
                    defaultConnection = ((ProjectData.obrazovka) proj.getData().layoutObr.get(pos)).connection;
                }
            }

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }

        // Only tag-triggered (type 2) effects register tags; click and time effects are skipped.
        for (TMSAVE_item eff : GTM.getEffects()) {
            String tags = eff.vals;
            if (eff.type == 2) {             //Add tag to DB
                try {
                    ArrayList<String> tagsList = new ArrayList<String>();
                    // A value starting with "=" is an expression, and findTags pulls every tag out
                    // of it; any other value is taken as a single tag name.
                    if (tags.startsWith("=")) {
                        tagsList = data.findTags(eff.vals, false);
                    } else {
                        tagsList.add(eff.vals);
                    }
                    for (String tag : tagsList) {
                        String tagNameOnly = tag;

                        //Default connection
                        String conn = defaultConnection;

                        // "T1@C2" registers tag T1 on connection C2. "T1@" splits into one part
                        // only, so the "@" is removed and T1 gets the default connection.
                        if (tag.contains("@")) {
                            String[] tmpd = tag.split("@");
                            if ((tmpd != null) && (tmpd.length > 1)) {
                                tagNameOnly = tmpd[0].trim();
                                conn = tmpd[1].trim();
                            } else {
                                tagNameOnly = tag.replace("@", "").trim();
                            }
                        } else {
                            tagNameOnly = tag.trim();
                        }
                        // Blank names, such as from an empty value or a bare "@", are not
                        // registered.
                        if (!tagNameOnly.isEmpty()) {
                            TagDatabaseDialog.addWithoutDialog(proj, tagNameOnly + "@" + conn, tagNameOnly, "viewEff:" + Editor.getEditor().getView(), eff.name, false);
                        }

                    }
                    // The tag database is written after each effect; a failure for one effect does
                    // not stop the others.
                    proj.getData().writeTagDb();

                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
        // The effect list is written even if some tag registration failed.
        GTM.saveToFile(temp);
        setModified(false);
    }

    //Common functions
    private void togglePlay() {
        if (playTimer.isRunning()) {
            playTimer.stop();
            jButtonPlay.setText(bundle.getString("PLAY"));
            jButtonPlay.setIcon(play);
        } else {
            // A slider at or past the end is rewound, so pressing play after a full run starts
            // again from 0.
            if (((SliderJPanel) TimeSlider).getValue() >= 100) {
                ((SliderJPanel) TimeSlider).setValue(0);
            }
            TMSAVE_item activeEffect = GTM.activeEffect();
            Double step2 = 1000000.0 / (Double.valueOf(activeEffect.duration));
            // Resumes from the current slider position: slider 40 gives internal time 4000,
            // whatever the duration.
            time = ((SliderJPanel) TimeSlider).getValue() * 100;
            // The play timer advances by 1000000 / duration per tick on its own, so playback speed
            // follows the active effect's duration.
            playTimer.start();
            jButtonPlay.setText(bundle.getString("STOP"));
            jButtonPlay.setIcon(pause);
        }
    }

    /**
     * Hands the current slider time to TM.process, marks the effects unsaved and confirms with a
     * message.
     */
    private void processTimeMachine() {
        // Slider units times 100 give internal time: slider 60 gives 6000.
        Integer newValue = new Integer(((SliderJPanel) TimeSlider).getValue() * 100);
        TM.process(newValue);

        setModified(true);

        OptionPaneDialogs opd = new OptionPaneDialogs();
        opd.MessageDialog(this, bundle.getString("TMSAVED"), bundle.getString("SAVED"), javax.swing.JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
    }

    /**
     * Asks for a name and creates a new effect with it, making it the active one.
     */
    private void addEffect() {
        String pom = (String) new org.renvimex.datamodule.buttons.OptionPaneDialogs().InputDialog(this, bundle.getString("ENTER-TM"), bundle.getString("ADD-TM"), javax.swing.JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false), null, null);
        // A cancelled or blank entry adds nothing; the name is trimmed before use.
        if ((pom != null) && (!pom.trim().isEmpty())) {
            GTM.addEffect(pom.trim());
            GTM.setActiveEffect(pom.trim());
            GTM.activeEffectToTM(TM);
            ((SliderJPanel) TimeSlider).setValue(0);
            // After the slider is reset to 0, the slider timer applies time 0 to the document 100
            // ms later.
            sliderTimer.start();
            // Combos and trigger controls are rebuilt because the active effect changed.
            refreshEffectNames(false);
            refreshStartOnItems();
            updateTriggerControls();
            setModified(true);
        }
    }

    /**
     * Removes the effect named in the combo, then goes through the unsaved-changes prompt to load
     * whichever effect the refreshed combo now shows.
     */
    private void removeEffect() {
        GTM.removeEffect((String) jComboBoxName.getSelectedItem());
        refreshEffectNames(false);
        switchEffect();
    }

    /**
     * Makes the combo's selection the active effect and reloads the document so the new effect's
     * start chain and time apply.
     */
    private void selectEffect() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        TM.selectedIndex = jComboBoxName.getSelectedIndex();
        // An empty selection gives index -1, which is clamped to the first entry.
        if (TM.selectedIndex < 0) {
            TM.selectedIndex = 0;
        }
        String pom = (String) jComboBoxName.getSelectedItem();
        GTM.setActiveEffect(pom);
        GTM.activeEffectToTM(TM);
        // A reload is forced because the document may hold another effect's animation state.
        applyTimeToDocument(Boolean.TRUE);
        // Kept raised while the trigger controls are refreshed, so switchEffect ignores any events
        // this causes.
        blockAllGUI = Boolean.TRUE;
        refreshStartOnItems();
        updateTriggerControls();
        blockAllGUI = Boolean.FALSE;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reacts to a new name in the effect combo, but only for user choices, not while the combo is
     * being filled or selectEffect is running.
     */
    private void switchEffect() { //Ask user what to do with changes

        if (!blockComboBoxMainAction && !blockAllGUI) {

            if (isModified) {
                int selectedButton = 0;
                OptionPaneDialogs opd = new OptionPaneDialogs();
                selectedButton = opd.ConfirmDialogYesNoCancel(this, bundle.getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"),
                        bundle.getString("CLOSING-THE-TIME-SEQUENCES"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
                // Yes saves and switches; No switches without saving; Cancel keeps the current
                // effect and puts the combo back on its name.
                if (selectedButton == JOptionPane.YES_OPTION) {
                    this.save();
                    selectEffect();
                } else if (selectedButton == JOptionPane.NO_OPTION) {
                    selectEffect();
                } else {
                    // Rebuilding the list selects the active effect's name again; the events this
                    // causes are ignored through blockComboBoxMainAction.
                    refreshEffectNames(false);
                }
            } else {
                selectEffect();
            }
        }
    }

    /**
     * Handler for the effect combo; all of the logic is in switchEffect.
     */
    private void onEffectSelected() {
        switchEffect();
    }

    /**
     * Writes the trigger combo's choice into the active effect and shows the matching edit
     * buttons; ignored while start is set.
     */
    private void onTriggerChanged() {
        if (!start) {
            saveControlsToEffect();
            updateTriggerControls();
            setModified(true);
        }
    }

    /**
     * Opens the timing editor for the active effect at the pointer's screen position.
     */
    private void showTimingPopup(MouseEvent evt) {
        showEditPopup(evt.getLocationOnScreen(), 1);
    }

    /**
     * Builds an HTML table tooltip for the timing button from the active effect's timing values.
     */
    private void updateTimingTooltip() {
        TMSAVE_item activeEffect = GTM.activeEffect();
        Utility ut = new Utility();

        String tooltip = "<html><table>";
        // Duration and offset are stored in ms and shown in seconds with one decimal place: 2500
        // is shown as 2.5.
        tooltip += "<tr><td>" + bundle.getString("TMTimingPanel.jLabelDuration.text") + "</td><td>" + ut.double2String(activeEffect.duration / 1000.0, 1) + " " + bundle.getString("TMTimingPanel.jLabelSec.text") + "</td></tr>";
        tooltip += "<tr><td>" + bundle.getString("TMTimingPanel.jLabelOffset.text") + "</td><td>" + ut.double2String(activeEffect.timeoffset / 1000.0, 1) + " " + bundle.getString("TMTimingPanel.jLabelSec1.text") + "</td></tr>";
        // A repeat count of 0 or less is shown as continuous instead of as a number.
        if (activeEffect.repeatCount > 0) {
            tooltip += "<tr><td>" + bundle.getString("TMTimingPanel.jLabelRepeat.text") + "</td><td>" + activeEffect.repeatCount.toString() + "</td></tr>";
        } else {
            tooltip += "<tr><td>" + bundle.getString("TMTimingPanel.jCheckBoxContinuous.text") + "</td></tr>";
        }
        tooltip += "<tr><td>" + bundle.getString("TMTimingPanel.jLabelPreserve.text") + "</td><td>";
        if (activeEffect.preserveStateOnFinish) {
            tooltip += bundle.getString("ON");
        } else {
            tooltip += bundle.getString("OFF");
        }
        tooltip += "</td></tr>";

        tooltip += "</table></html>";
        jButtonTiming.setToolTipText(tooltip);
    }

    /**
     * Opens the edit popup for the active effect's trigger type at the pointer.
     */
    private void showTagPopup(MouseEvent evt) {
        showEditPopup(evt.getLocationOnScreen(), 0);
    }

    /**
     * Builds a tooltip listing the tag expression, its min and max, and the stop-when-not-valid
     * flag.
     */
    private void updateTagTooltip() {
        TMSAVE_item activeEffect = GTM.activeEffect();

        String tooltip = "<html><table>";
        tooltip += "<tr><td>" + bundle.getString("TMTagPanel.jLabelTag.text") + "</td><td>" + activeEffect.vals + "</td></tr>";
        tooltip += "<tr><td>" + bundle.getString("TMTagPanel.jLabelTagMin.text") + "</td><td>" + activeEffect.tagMin + "</td></tr>";
        tooltip += "<tr><td>" + bundle.getString("TMTagPanel.jLabelTagMax.text") + "</td><td>" + activeEffect.tagMax + "</td></tr>";
        tooltip += "<tr><td>" + bundle.getString("TMTagPanel.jCheckBoxstopwhennotvalid.text") + "</td><td>";
        if (activeEffect.stopwhentagnotvalid) {
            tooltip += bundle.getString("ON");
        } else {
            tooltip += bundle.getString("OFF");
        }
        tooltip += "</td></tr>";

        tooltip += "</table></html>";
        jButtonTag.setToolTipText(tooltip);
    }

    /**
     * Opens the edit popup for the active effect's trigger type at the pointer.
     */
    private void showTimePopup(MouseEvent evt) {
        showEditPopup(evt.getLocationOnScreen(), 0);
    }

    /**
     * Sets an empty table as the tooltip; updateTriggerControls keeps this button hidden.
     */
    private void updateTimeTooltip() {
        String tooltip = "<html><table>";
        tooltip += "</table></html>";
        jButtonTime.setToolTipText(tooltip);
    }

    /**
     * Opens the edit popup for the active effect's trigger type at the pointer.
     */
    private void showClickPopup(MouseEvent evt) {
        showEditPopup(evt.getLocationOnScreen(), 0);
    }

    /**
     * Builds a tooltip with the click targets, one per line.
     */
    private void updateClickTooltip() {
        TMSAVE_item activeEffect = GTM.activeEffect();

        String tooltip = "<html>";
        tooltip += bundle.getString("TMClickPanel.jLabelTitle.text");

        // Targets are separated by ";": "a;b" gives two lines, and an empty value gives one empty
        // line.
        String[] elements = activeEffect.vals.split(";");

        for (String e : elements) {
            tooltip += "<br>" + e;
        }

        tooltip += "</html>";
        jButtonClick.setToolTipText(tooltip);
    }

    /**
     * Only the right mouse button opens the editor, so a left click just opens the combo list.
     */
    private void showTriggerPopup(MouseEvent evt) {
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
            showEditPopup(evt.getLocationOnScreen(), 0);
        }
    }

    /**
     * A new start-on choice changes which effects run before this one, so the document is reloaded
     * to replay the new chain.
     */
    private void onStartOnChanged() {
        if (!start) {
            saveControlsToEffect();
            applyTimeToDocument(Boolean.TRUE);
            setModified(true);
        }
    }

    /**
     * The rename popup is anchored at the rename button rather than at the pointer.
     */
    private void onRenameClicked() {
        showEditPopup(jButtonRename.getLocationOnScreen(), 2);
    }

    /**
     * The Mac close button behaves the same as the standard one.
     */
    private void onCloseMacClicked() {
        closeTimeMachine();
    }

    /**
     * Raises the editor's savingFile flag, then sleeps in 100 ms steps until other code clears it;
     * it returns only after that.
     */
    private static void waitForSaving() {
        Editor.getEditor().savingFile = Boolean.TRUE;
        while (Editor.getEditor().savingFile) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Initializes the time machine view: sets up the basic values, saves the SVG document to the template file and loads it again.
     */
    public void init() {
        // TM, and GTM a few lines below, are taken from the current frame; every later method
        // relies on them.
        TM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM;
        // The reset to 0 is wrapped in blockSliderAction so it is not handled as a user move.
        blockSliderAction = Boolean.TRUE;
        ((SliderJPanel) TimeSlider).setValue(0);
        blockSliderAction = Boolean.FALSE;
        TM.SetDirectory();
        TMpomocna.SetDirectory();
        GTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM_effects;
        String activeFile = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getFile();

        // The "file:" prefix is stripped first as a fallback; if the string parses as a URI, the
        // URI path is used instead, so "%20" becomes a space.
        TM.fOrig = new File(activeFile.replace("file:", ""));
        try {
            URI pom = new URI(activeFile);
            TM.fOrig = new File(pom);
        } catch (URISyntaxException e) {
            data.printStackTrace(e);
        }
        TM.fileName = TM.fOrig.getName();
        TMpomocna.fileName = TM.fOrig.getName();

        //Save to file
        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
        // Each save must finish before the next step reads or reloads the files.
        waitForSaving();

        //---------Save and reload---------------------
        File temp = TM.getTemplateFile();

        //---------- Save document to template file ----------------------
        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocumentToFile(Editor.getEditor().getHandlesManager().getCurrentHandle(),
                temp);
        waitForSaving();

        // Loading components
        Editor.getEditor().getIOManager().getFileOpenManager().reloadInternal(temp, null, Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame(),
                Boolean.FALSE, Boolean.FALSE, false, true, false, false);

        // Once the reload is finished, the effect list is loaded and the active effect's start
        // chain is replayed; until then the check repeats every 100 ms.
        timerpom = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (!Editor.getEditor().reloadingFile) {
                    initGUI();
                    startTimeline();
                } else {
                    timerpom.start();
                }
            }
        });
        timerpom.setRepeats(false);
        timerpom.start();

        // Name-combo events are accepted from here on, even though initGUI runs later from the
        // timer; refreshEffectNames blocks them itself while refilling.
        blockComboBoxMainAction = Boolean.FALSE;
    }

    /**
     * Loads the effect list from the configuration file, makes the active effect the
     * TimeMachine's, and fills the controls.
     */
    public void initGUI() {
        File confFile = TM.getTMConfFile();
        GTM.loadFromFile(confFile);
        GTM.activeEffectToTM(TM);

        refreshEffectNames(false);
        refreshStartOnItems();
        updateTriggerControls();
    }

    /**
     * Sets the document to the state in which the active effect starts: either the main view, or
     * the end of every effect it starts on, recursively.
     */
    private void startTimeline() {
        TM.setStartMain(Boolean.TRUE);
        TM.process(0);
        // A null, empty or main-view start-on needs no predecessors, so the main-start setup above
        // is all that is done.
        if ((GTM.activeEffect().startOn == null) || (GTM.activeEffect().startOn.isEmpty()) || (GTM.activeEffect().startOn.equalsIgnoreCase("__renvimex__mainview"))) {
            TM.setStartMain(Boolean.TRUE);
            return;
        } else {
            Integer i = 100;
            LinkedList<TMSAVE_item> timeton = new LinkedList<TMSAVE_item>();
            String sOn = GTM.activeEffect().startOn;
            // Walks the start-on links from the active effect back toward the main view. The
            // countdown from 100 limits the walk to 101 steps, so a loop of links cannot hang it.
            while ((i >= 0) && (sOn != null) && !sOn.equalsIgnoreCase("__renvimex__mainview")) {
                i--;
                TMSAVE_item tm = GTM.getEffect(sOn);
                // Cleared first, so when getEffect returns null the walk ends.
                sOn = null;
                if (tm != null) {
                    sOn = tm.startOn;
                    // Collected nearest first. For C starting on B, and B on A, and A on the main
                    // view, the list is B, A.
                    timeton.add(tm);
                }
            }
            timer = new Timer(100, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    if (timeton.size() > 0) {
                        // Takes the last entry, so the chain plays from the root outward: A, then
                        // B, 100 ms apart.
                        TMSAVE_item tm = timeton.get(timeton.size() - 1);
                        if (tm != null) {
                            TimeMachine tma = new TimeMachine();
                            GTM.EffectToTM(tm.name, tma);
                            // Each predecessor runs in its own TimeMachine to its end at 10000,
                            // leaving its final state in the document.
                            tma.process(0);
                            tma.animateToTime(10000);
                        }
                        timeton.remove(timeton.size() - 1);
                        timer.start();
                    } else {
                        // When all predecessors have run, the main TimeMachine leaves main-start
                        // mode.
                        TM.setStartMain(Boolean.FALSE);
                        TM.process(-1);
                    }
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    /**
     * Refills the effect combo from GTM and selects the active effect, with the combo's action
     * events blocked meanwhile.
     */
    private void refreshEffectNames(boolean runOnlyIntern) {
        blockComboBoxMainAction = Boolean.TRUE;
        jComboBoxName.removeAllItems();
        ArrayList<String> Names = GTM.getEffectNames();
        for (String Name : Names) {
            jComboBoxName.addItem(Name);
        }
        jComboBoxName.setSelectedItem(GTM.activeEffect().name);
        blockComboBoxMainAction = Boolean.FALSE;
    }

    /**
     * Stops playback.
     */
    public void stopAll() {
        playTimer.stop();
    }

    /**
     * Sets the start-on and trigger combos, the slider markers and the trigger buttons from the
     * active effect; start is raised meanwhile so the combo listeners stay quiet.
     */
    private void updateTriggerControls() {
        start = true;
        try {
            TMSAVE_item activeEffect = GTM.activeEffect();
            // The stored main-view marker is shown as the localized MAINVIEW entry.
            if (activeEffect.startOn.equals("__renvimex__mainview")) {
                jComboBoxStartOn.setSelectedItem(bundle.getString("MAINVIEW"));
            } else {
                jComboBoxStartOn.setSelectedItem(activeEffect.startOn);
            }

            switch (activeEffect.type) {
                case 0:
                    // Time
                    jComboBoxTrigger.setSelectedItem(bundle.getString("STARTON-TIME"));
                    break;
                case 1:
                    // Click
                    jComboBoxTrigger.setSelectedItem(bundle.getString("STARTON-CLICK"));
                    break;
                case 2:
                    // Tag
                    jComboBoxTrigger.setSelectedItem(bundle.getString("STARTON-TAG"));
                    break;
            }

            ((SliderJPanel) TimeSlider).setTimes(TM.getTimes());
            TimeSlider.repaint();

            //Show only the buttons of the selected trigger
            String trig = ((String) jComboBoxTrigger.getSelectedItem());
            jButtonTime.setVisible(false);
            jButtonTag.setVisible(trig.equals(bundle.getString("STARTON-TAG")));
            jButtonClick.setVisible(trig.equals(bundle.getString("STARTON-CLICK")));

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        start = false;
    }

    /**
     * Writes the trigger and start-on combos back into the active effect; this is the inverse of
     * updateTriggerControls.
     */
    private void saveControlsToEffect() {
        try {
            TMSAVE_item activeEffect = GTM.activeEffect();
            if (((String) jComboBoxTrigger.getSelectedItem()).equals(bundle.getString("STARTON-TIME"))) {
                activeEffect.type = 0;
            } else if (((String) jComboBoxTrigger.getSelectedItem()).equals(bundle.getString("STARTON-TAG"))) {
                // Switching to tag from another type clears vals, so click targets are not read as
                // a tag expression.
                if (activeEffect.type != 2) {
                    activeEffect.vals = "";
                }
                activeEffect.type = 2;
            } else if (((String) jComboBoxTrigger.getSelectedItem()).equals(bundle.getString("STARTON-CLICK"))) {
                // Switching to click from another type clears vals, so a tag expression is not
                // read as click targets.
                if (activeEffect.type != 1) {
                    activeEffect.vals = "";
                }
                activeEffect.type = 1;
            }

            // The localized main-view entry is stored as the marker "__renvimex__mainview", which
            // startTimeline and updateTriggerControls compare against.
            if (((String) jComboBoxStartOn.getSelectedItem()).equals(bundle.getString("MAINVIEW"))) {
                activeEffect.startOn = "__renvimex__mainview";
            } else {
                activeEffect.startOn = (String) jComboBoxStartOn.getSelectedItem();
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Builds the edit panel and opens it at a screen point. Type 1 is timing and type 2 is rename;
     * type 0 picks the panel from the active effect's trigger type.
     */
    private void showEditPopup(Point point, int type) {
        try {

            // Cleared first, so an effect with a time trigger (type 0) leaves no panel and
            // showPopup shows nothing.
            panel = null;

            TMSAVE_item activeEffect = GTM.activeEffect();
            this.popup = new JPopupMenu();

            if (type > 0) {
                switch (type) {
                    case 1:
                        panel = new TMTimingPanel(activeEffect, this);
                        break;
                    case 2:
                        panel = new TMRenamePanel(activeEffect, this);
                        break;
                }

            } else {
                switch (activeEffect.type) {
                    case 0:

                        break;
                    case 1:
                        panel = new TMClickPanel(activeEffect, this);
                        break;
                    case 2:
                        TMTagPanel pan = new TMTagPanel(activeEffect, this);
                        // The tag panel is given the original document file, not the template
                        // copy.
                        pan.origFile = TM.fOrig;
                        panel = pan;
                        break;
                }
            }

            this.showPopup(point);
        } catch (Exception e) {
            // With the panel cleared, a failed build shows no popup.
            panel = null;
            data.printStackTrace(e);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Save button; setModified enables it only while there are unsaved changes.
        jButtonSave = new CustomButton().Save();
        // Play/stop button; togglePlay swaps its text and icon between the play and pause states.
        jButtonPlay = new org.renvimex.hmi.buttons.CustomButton("play");
        // Wired to processTimeMachine, which sends the current slider time to the TimeMachine.
        jButtonAdd = new org.renvimex.hmi.buttons.CustomButton("Plus16");
        jPanelSet = new javax.swing.JPanel();
        // Effect name combo; refreshEffectNames fills it and its action events run switchEffect.
        jComboBoxName = new javax.swing.JComboBox<String>();
        jButtonMinus = new CustomButton("kos16");
        jButtonPlus = new org.renvimex.hmi.buttons.CustomButton("Plus16");
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        // Trigger type combo (time, tag, click); the constructor replaces its placeholder items
        // with bundle strings.
        jComboBoxTrigger = new javax.swing.JComboBox<String>();
        jButtonTiming = new org.renvimex.hmi.buttons.CustomButton("clock");
        jButtonTime = new javax.swing.JButton();
        jButtonTag = new CustomButton("infEq");
        jButtonClick = new org.renvimex.hmi.buttons.CustomButton("pointChooserSmall");
        jLabel2 = new javax.swing.JLabel();
        // Start-on combo; refreshStartOnItems fills it with the main-view entry and the other
        // effects' names.
        jComboBoxStartOn = new javax.swing.JComboBox<String>();
        jButtonRename = new org.renvimex.hmi.buttons.CustomButton("rename20");
        // Warning icon whose visibility and tooltip are managed by setModified.
        jLabelInfo = new CustomLabel("invalid");
        jLabel1 = new javax.swing.JLabel();
        jButtonClose = new CustomButton("cls2");
        // The timeline widget; it is declared as JPanel and cast to SliderJPanel wherever values,
        // markers or timers are used.
        TimeSlider = new SliderJPanel(false);
        jButtonCloseMac = new CustomButton("cls2");

        setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        jButtonSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/save.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonSave.text")); // NOI18N
        jButtonSave.setFocusPainted(false);
        jButtonSave.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonSave.setIconTextGap(2);
        jButtonSave.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonPlay.setFont(new java.awt.Font("SansSerif", 0, 12));
        jButtonPlay.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/play.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonPlay, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonPlay.text")); // NOI18N
        jButtonPlay.setFocusPainted(false);
        jButtonPlay.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonPlay.setMargin(new java.awt.Insets(2, 6, 2, 2));
        jButtonPlay.setMaximumSize(new java.awt.Dimension(80, 25));
        jButtonPlay.setMinimumSize(new java.awt.Dimension(80, 25));
        jButtonPlay.setPreferredSize(new java.awt.Dimension(80, 25));
        jButtonPlay.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPlayActionPerformed(evt);
            }
        });

        jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Add-icon16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonAdd.text")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonAdd.setIconTextGap(2);
        jButtonAdd.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jComboBoxName.setFont(new java.awt.Font("Lucida Grande", 0, 11));
        // Placeholder item only; refreshEffectNames replaces it with the real effect names.
        jComboBoxName.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "unnamed" }));
        jComboBoxName.setToolTipText(org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jComboBoxName.toolTipText")); // NOI18N
        jComboBoxName.setFocusable(false);
        jComboBoxName.setMinimumSize(new java.awt.Dimension(114, 32));
        jComboBoxName.setPreferredSize(new java.awt.Dimension(114, 32));
        jComboBoxName.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxNameActionPerformed(evt);
            }
        });

        jButtonMinus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonMinus, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonMinus.text")); // NOI18N
        jButtonMinus.setFocusPainted(false);
        jButtonMinus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonMinus.setIconTextGap(2);
        jButtonMinus.setMaximumSize(new java.awt.Dimension(90, 25));
        jButtonMinus.setMinimumSize(new java.awt.Dimension(90, 25));
        jButtonMinus.setPreferredSize(new java.awt.Dimension(90, 25));
        jButtonMinus.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMinusActionPerformed(evt);
            }
        });

        jButtonPlus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonPlus, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonPlus.text")); // NOI18N
        jButtonPlus.setFocusPainted(false);
        jButtonPlus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonPlus.setIconTextGap(2);
        jButtonPlus.setMaximumSize(new java.awt.Dimension(90, 25));
        jButtonPlus.setMinimumSize(new java.awt.Dimension(90, 25));
        jButtonPlus.setPreferredSize(new java.awt.Dimension(90, 25));
        jButtonPlus.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPlusActionPerformed(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("SansSerif", 0, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel4.text")); // NOI18N

        jLabel5.setFont(new java.awt.Font("SansSerif", 0, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel5.text")); // NOI18N

        // Placeholder items; the constructor replaces them with bundle strings, and those are what
        // the code compares against.
        jComboBoxTrigger.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Time", "Tag", "Click" }));
        jComboBoxTrigger.setToolTipText(org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jComboBoxTrigger.toolTipText")); // NOI18N
        jComboBoxTrigger.setFocusable(false);
        // An item listener fires on both deselection and selection; onTriggerChanged reads the
        // combo's current item, so either event applies the same state.
        jComboBoxTrigger.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBoxTriggerItemStateChanged(evt);
            }
        });
        // The release listener lets a right click on the combo open the trigger editor.
        jComboBoxTrigger.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jComboBoxTriggerMouseReleased(evt);
            }
        });

        jButtonTiming.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/clock.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTiming, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonTiming.text")); // NOI18N
        jButtonTiming.setFocusPainted(false);
        jButtonTiming.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Hovering refreshes the tooltip just before it appears; releasing the mouse opens the
        // timing editor.
        jButtonTiming.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButtonTimingMouseEntered(evt);
            }
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonTimingMouseReleased(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTime, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonTime.text")); // NOI18N
        jButtonTime.setFocusPainted(false);
        // Hover and release listeners for the time button, which updateTriggerControls keeps
        // hidden.
        jButtonTime.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButtonTimeMouseEntered(evt);
            }
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonTimeMouseReleased(evt);
            }
        });

        jButtonTag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/infEq.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonTag.text")); // NOI18N
        jButtonTag.setFocusPainted(false);
        jButtonTag.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Hovering rebuilds the tag tooltip from the active effect; releasing the mouse opens the
        // tag editor.
        jButtonTag.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButtonTagMouseEntered(evt);
            }
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonTagMouseReleased(evt);
            }
        });

        jButtonClick.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/pointChooserSmall.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClick, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonClick.text")); // NOI18N
        jButtonClick.setFocusPainted(false);
        jButtonClick.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Hovering rebuilds the click-target tooltip; releasing the mouse opens the click editor.
        jButtonClick.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButtonClickMouseEntered(evt);
            }
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButtonClickMouseReleased(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("SansSerif", 0, 12));
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel2.text")); // NOI18N

        // Placeholder item; refreshStartOnItems replaces it with the localized main-view entry and
        // the effect names.
        jComboBoxStartOn.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Main View" }));
        jComboBoxStartOn.setFocusable(false);
        jComboBoxStartOn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxStartOnActionPerformed(evt);
            }
        });

        jButtonRename.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/rename20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonRename, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonRename.text")); // NOI18N
        jButtonRename.setToolTipText(org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonRename.toolTipText")); // NOI18N
        jButtonRename.setContentAreaFilled(false);
        jButtonRename.setFocusPainted(false);
        jButtonRename.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRenameActionPerformed(evt);
            }
        });

        jLabelInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/invalid.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabelInfo.text")); // NOI18N

        javax.swing.GroupLayout jPanelSetLayout = new javax.swing.GroupLayout(jPanelSet);
        jPanelSet.setLayout(jPanelSetLayout);
        jPanelSetLayout.setHorizontalGroup(
            jPanelSetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSetLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jButtonPlus, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jButtonMinus, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxName, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonRename, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxStartOn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxTrigger, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTiming)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTime)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTag)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonClick)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo)
                .addContainerGap(40, Short.MAX_VALUE))
        );
        // Gives the trigger combo and the trigger buttons one common width, so switching which
        // buttons are visible does not change their size.
        jPanelSetLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClick, jButtonTag, jButtonTime, jButtonTiming, jComboBoxTrigger});

        jPanelSetLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonMinus, jButtonPlus});

        jPanelSetLayout.setVerticalGroup(
            jPanelSetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSetLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelSetLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jButtonPlus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMinus, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxName, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonRename, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxStartOn)
                    .addComponent(jComboBoxTrigger)
                    .addComponent(jLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonTiming, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTime, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClick, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.CENTER, jPanelSetLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jLabelInfo)
                .addGap(14, 14, 14))
        );
        // Gives all controls in the settings row the same height.
        jPanelSetLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClick, jButtonMinus, jButtonPlus, jButtonRename, jButtonTag, jButtonTime, jButtonTiming, jComboBoxName, jComboBoxStartOn, jComboBoxTrigger});

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel1.text")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout TimeSliderLayout = new javax.swing.GroupLayout(TimeSlider);
        TimeSlider.setLayout(TimeSliderLayout);
        TimeSliderLayout.setHorizontalGroup(
            TimeSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        TimeSliderLayout.setVerticalGroup(
            TimeSliderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 49, Short.MAX_VALUE)
        );

        jButtonCloseMac.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCloseMac, org.openide.util.NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonCloseMac.text")); // NOI18N
        jButtonCloseMac.setFocusPainted(false);
        jButtonCloseMac.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseMacActionPerformed(evt);
            }
        });

        // Top row: Mac close button, settings row, standard close button. Bottom row: play button,
        // slider, then the add and save buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonCloseMac, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelSet, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonClose, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonPlay, javax.swing.GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(TimeSlider, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonSave, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonAdd))))
                .addContainerGap())
        );
        // Add and save buttons share one width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonSave});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelSet, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClose, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCloseMac, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(TimeSlider, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonPlay, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(jButtonSave, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE))))))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hovering over the click button refreshes its tooltip.
     */
    private void jButtonClickMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonClickMouseEntered
        updateClickTooltip();    
    }//GEN-LAST:event_jButtonClickMouseEntered

    /**
     * Releasing the mouse on the click button opens the click editor.
     */
    private void jButtonClickMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonClickMouseReleased
        showClickPopup(evt);
    }//GEN-LAST:event_jButtonClickMouseReleased

    /**
     * Hovering over the tag button refreshes its tooltip.
     */
    private void jButtonTagMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonTagMouseEntered
        updateTagTooltip();
    }//GEN-LAST:event_jButtonTagMouseEntered

    /**
     * Releasing the mouse on the tag button opens the tag editor.
     */
    private void jButtonTagMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonTagMouseReleased
        showTagPopup(evt);
    }//GEN-LAST:event_jButtonTagMouseReleased

    /**
     * Hovering over the time button refreshes its tooltip.
     */
    private void jButtonTimeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonTimeMouseEntered
        updateTimeTooltip();
    }//GEN-LAST:event_jButtonTimeMouseEntered

    /**
     * Releasing the mouse on the time button opens the trigger editor.
     */
    private void jButtonTimeMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonTimeMouseReleased
        showTimePopup(evt);
    }//GEN-LAST:event_jButtonTimeMouseReleased

    /**
     * Hovering over the timing button refreshes its tooltip.
     */
    private void jButtonTimingMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonTimingMouseEntered
        updateTimingTooltip();
    }//GEN-LAST:event_jButtonTimingMouseEntered

    /**
     * Releasing the mouse on the timing button opens the timing editor.
     */
    private void jButtonTimingMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButtonTimingMouseReleased
        showTimingPopup(evt);
    }//GEN-LAST:event_jButtonTimingMouseReleased

    /**
     * The Mac close button closes the time machine.
     */
    private void jButtonCloseMacActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseMacActionPerformed
        onCloseMacClicked();
    }//GEN-LAST:event_jButtonCloseMacActionPerformed

    /**
     * The rename button opens the rename popup.
     */
    private void jButtonRenameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRenameActionPerformed
        onRenameClicked();
    }//GEN-LAST:event_jButtonRenameActionPerformed

    /**
     * A mouse release on the trigger combo opens the editor on a right click.
     */
    private void jComboBoxTriggerMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jComboBoxTriggerMouseReleased
        showTriggerPopup(evt);
    }//GEN-LAST:event_jComboBoxTriggerMouseReleased

    /**
     * Fires for programmatic changes too; onStartOnChanged ignores them while start is set.
     */
    private void jComboBoxStartOnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxStartOnActionPerformed
        onStartOnChanged();
    }//GEN-LAST:event_jComboBoxStartOnActionPerformed

    /**
     * Fires for programmatic changes too; onTriggerChanged ignores them while start is set.
     */
    private void jComboBoxTriggerItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBoxTriggerItemStateChanged
        onTriggerChanged();
    }//GEN-LAST:event_jComboBoxTriggerItemStateChanged

    /**
     * The close button closes the time machine.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        closeTimeMachine();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Fires while the combo is refilled too; switchEffect ignores those events through its
     * blocking flags.
     */
    private void jComboBoxNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxNameActionPerformed
        onEffectSelected();
    }//GEN-LAST:event_jComboBoxNameActionPerformed

    /**
     * The minus button removes the effect named in the combo.
     */
    private void jButtonMinusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMinusActionPerformed
        removeEffect();
    }//GEN-LAST:event_jButtonMinusActionPerformed

    /**
     * The plus button adds a new effect.
     */
    private void jButtonPlusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPlusActionPerformed
        addEffect();
    }//GEN-LAST:event_jButtonPlusActionPerformed

    /**
     * The play button starts or stops playback.
     */
    private void jButtonPlayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPlayActionPerformed
        togglePlay();
    }//GEN-LAST:event_jButtonPlayActionPerformed

    /**
     * The add button sends the current slider time to the TimeMachine.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        processTimeMachine();
    }//GEN-LAST:event_jButtonAddActionPerformed

    /**
     * The save button saves the effects and their tag references.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        save();
    }//GEN-LAST:event_jButtonSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel TimeSlider;
    /**
     * Buttons and combos below are created in initComponents and wired to the handlers above.
     */
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonClick;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonCloseMac;
    private javax.swing.JButton jButtonMinus;
    private javax.swing.JButton jButtonPlay;
    private javax.swing.JButton jButtonPlus;
    private javax.swing.JButton jButtonRename;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JButton jButtonTime;
    private javax.swing.JButton jButtonTiming;
    private javax.swing.JComboBox<String> jComboBoxName;
    private javax.swing.JComboBox<String> jComboBoxStartOn;
    private javax.swing.JComboBox<String> jComboBoxTrigger;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JPanel jPanelSet;
    // End of variables declaration//GEN-END:variables
}
