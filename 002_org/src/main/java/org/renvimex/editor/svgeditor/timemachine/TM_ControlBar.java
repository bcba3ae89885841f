/*
 * Provides the Swing control bar for editing time-based effects on the SVG document open in the
 * current editor handle. It lets the user pick a named effect, set its trigger (time, tag or
 * click) and the effect it starts after, scrub or play a time slider, record keyframes, and save
 * everything to a config file and to the project's tag database. Two objects hold the shared
 * state: TM, the frame's TimeMachine that animates the document, and GTM, the frame's store of all
 * effects. Call init() before using any control, because TM and GTM stay null until then. The
 * flags start, blockComboBoxMainAction and blockAllGUI tell the listeners to ignore combo events
 * that the code itself fires while it fills or changes the controls.
 */
package org.renvimex.editor.svgeditor.timemachine;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.controls.SliderJPanel;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.timemachine.panels.TMClickPanel;
import org.renvimex.editor.svgeditor.timemachine.panels.TMRenamePanel;
import org.renvimex.editor.svgeditor.timemachine.panels.TMTagPanel;
import org.renvimex.editor.svgeditor.timemachine.panels.TMTimingPanel;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.layers.InternalLayerObjects;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class TM_ControlBar extends JPanel {

    /**
     * Localized texts. The trigger and start-on combos are read by comparing their selected items
     * with strings from this same bundle, so the bundle keys must not change.
     */
    private final ResourceBundle bundle;
    /**
     * Animator for the edited document, taken from the current SVG frame in init(). Time is
     * counted in units where the slider value times 100 gives the time, and 10000 is the end of
     * the timeline.
     */
    private TimeMachine TM;
    /**
     * Single-shot timer given to the slider. When it fires, it animates to the slider position and
     * reloads only if the document is modified.
     */
    private final Timer sliderTimer;
    /**
     * Single-shot timer given to the slider. When it fires, it moves the keyframe under the
     * dragged marker.
     */
    private final Timer sliderTimerMarker;
    /**
     * Single-shot timer given to the slider. When it fires, it removes the keyframe at the marker
     * position.
     */
    private final Timer sliderTimerMarkerRemove;
    private Timer playTimer;
    /**
     * Playback position in timeline units, from 0 to 10000. Play sets it from the slider, and each
     * playTimer tick advances it.
     */
    private Integer time = 0;
    /**
     * Polling timer used after a file reload. It reschedules itself every 100 ms until the
     * editor's reloadingFile flag is false.
     */
    private Timer timerpom;
    /**
     * True while updateControls or refreshStartOnList changes the combos from code. The trigger
     * and start-on listeners skip their work while it is set.
     */
    private boolean start = true;
    /**
     * Set to true around each slider setValue done by code, so the slider's own change handling
     * can tell those changes apart from the user's.
     */
    private Boolean blockSliderAction = false;
    /**
     * Starts as true so that name-combo events during construction and init are ignored.
     * refreshEffectList also sets it while it rebuilds the list.
     */
    private Boolean blockComboBoxMainAction = true;
    /**
     * Set during switchEffect so that name-combo events fired while the controls refresh do not
     * trigger a second switch.
     */
    private Boolean blockAllGUI = false;
    private TM_global GTM;
    /**
     * Repeating check for whether the pointer is still near the open popup. It is null whenever no
     * popup is shown.
     */
    private Timer timerPopup;
    /**
     * Number of consecutive popup checks that found the pointer outside the popup area. It is
     * reset to 0 each time the pointer is inside.
     */
    private int timerPopupNotIn = 0;
    public JPopupMenu popup;
    private JPanel panel;
    private boolean isModified = false;
    /**
     * Layer states captured before a reload. After the reload, each layer's lock and visibility
     * are restored by matching layer names.
     */
    private LinkedList<InternalLayerObjects> vrstvy;
    /**
     * Timer that replays the chain of preceding effects one step per tick.
     */
    private Timer timer;

    private final Icon play = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/play.png"));
    private final Icon pause = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/pause.png"));
    private final TimeMachine TMpomocna = new TimeMachine();
    private final String TMpomocnaprocessed = "";

    /**
     * Creates new form TM_ControlBar
     */
    public TM_ControlBar() {
        bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/timemachine/Bundle");
        initComponents();
        // Replaces the default trigger labels set by the form code with localized ones, in the
        // order time, tag, click. updateControls and applyControlsToEffect compare against these
        // same bundle strings.
        jComboBoxTrigger.removeAllItems();
        jComboBoxTrigger.addItem(bundle.getString("STARTON-TIME"));
        jComboBoxTrigger.addItem(bundle.getString("STARTON-TAG"));
        jComboBoxTrigger.addItem(bundle.getString("STARTON-CLICK"));
        jButtonPlay.setText(bundle.getString("PLAY"));
        // GTM is still null at this point, so setModified only disables Save and hides the warning
        // label.
        setModified(false);
        // Exactly one of the two close buttons is visible: the left one on macOS, the right one on
        // other systems.
        jButtonCloseMac.setVisible(OS.isMacOSX());
        jButtonClose.setVisible(!OS.isMacOSX());

        sliderTimer = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Passing false means the template is reloaded only when the current handle
                // reports modifications; otherwise the code just animates to the slider time.
                reloadAndAnimate(false);
            }
        });
        sliderTimer.setRepeats(false);

        sliderTimerMarker = new Timer(1, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Marker positions are slider units, so they are multiplied by 100 to get times.
                // For example, dragging a marker from 30 to 45 calls moveTime(3000, 4500). Storing
                // the new position right after means the next drag step starts from where this one
                // ended.
                TM.moveTime(((SliderJPanel) TimeSlider).markerMovePos * 100, ((SliderJPanel) TimeSlider).markerMovePosNew * 100);
                ((SliderJPanel) TimeSlider).markerMovePos = ((SliderJPanel) TimeSlider).markerMovePosNew;
                TimeSlider.repaint();
                setModified(true);
            }
        });
        sliderTimerMarker.setRepeats(false);

        sliderTimerMarkerRemove = new Timer(1, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Removes the keyframe at the marker time. It then re-animates, reloading the
                // template only if the document is modified.
                TM.removeTime(((SliderJPanel) TimeSlider).markerMovePos * 100);
                TimeSlider.repaint();
                setModified(true);
                reloadAndAnimate(false);
            }
        });
        sliderTimerMarkerRemove.setRepeats(false);

        ((SliderJPanel) TimeSlider).setTimers(sliderTimer, sliderTimerMarker, sliderTimerMarkerRemove);

        // Time line animation
        playTimer = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Each 100 ms tick advances time by 1,000,000 / duration. With a duration of 5000
                // that is 200 per tick, so 50 ticks (5 s) reach 10000. With 3000 the step is
                // 333.33, truncated to 333.
                TMSAVE_item A = GTM.activeEffect();
                Double pomocna = 1000000 / Double.valueOf(A.duration);
                time = time + pomocna.intValue();
                // The flag is raised while the slider is moved from code. TM.timePosition is taken
                // from the slider, so it is in slider units, not time units.
                blockSliderAction = true;
                ((SliderJPanel) TimeSlider).setValue(time / 100);
                TM.timePosition = ((SliderJPanel) TimeSlider).getValue();
                blockSliderAction = false;
                TM.animateToTime(time);
                // The timer is single-shot and restarts itself until time reaches 10000. The tick
                // that crosses the end still animates to that time; then the button returns to
                // Play and time goes back to 0.
                if (time < 10000)
                {
                    playTimer.start();
                } else {
                    jButtonPlay.setText(bundle.getString("PLAY"));
                    jButtonPlay.setIcon(play);
                    time = 0;
                }

            }
        });
        playTimer.setRepeats(false);

    }

    /**
     * Renames the active effect in place, then rebuilds the name combo so the new name is
     * selected. It then closes the popup, which expects a popup and its timer to be open, and
     * marks the sequence as unsaved.
     */
    public void renameName(String newName) {
        TMSAVE_item A = GTM.activeEffect();
        A.name = newName;
        refreshEffectList(false);
        hidePopUp();
        setModified(true);
    }

    public boolean isModified() {
        return isModified;
    }

    /**
     * Enables Save to match the modified state and rebuilds the warning tooltip. It can be called
     * before init, when GTM is null, and the null check covers that case.
     */
    public final void setModified(boolean modified) {
        this.isModified = modified;
        jButtonSave.setEnabled(isModified);

        TM_global TMg;
        String emptyTag = "";
        String emptyClick = "";
        try {
            TMg = GTM;
            if (TMg != null && TMg.getEffects() != null) {
                for (TMSAVE_item item : TMg.getEffects()) {
                    // Type 2 (tag) and type 1 (click) effects need a value. Blank ones are
                    // collected into comma-separated lists, for example tag effects A and B both
                    // empty give "A, B".
                    if (item.type == 2) {
                        if (item.vals.trim().isEmpty()) {
                            if (!emptyTag.isEmpty())
                                emptyTag = emptyTag + ", ";
                            emptyTag = emptyTag + item.name;
                        }
                    } else if (item.type == 1) {
                        if (item.vals.trim().isEmpty()) {
                            if (!emptyClick.isEmpty())
                                emptyClick = emptyClick + ", ";
                            emptyClick = emptyClick + item.name;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // If an exception occurs, it is logged and the label is still built from whatever
            // names were collected before it.
            data.printStackTrace(ex);
        }
        String info = "";
        if (!emptyTag.isEmpty())
            info = info + String.format(bundle.getString("EMPTY-TAG"), emptyTag);
        if (!emptyClick.isEmpty())
            info = info + String.format(bundle.getString("EMPTY-CLICK"), emptyClick);
        // A whitespace-only result becomes null, so the tooltip is removed and the warning icon is
        // hidden.
        if (info.trim().isEmpty())
            info = null;

        jLabelInfo.setToolTipText(info);
        jLabelInfo.setVisible(info != null && !info.isEmpty());
    }

    /**
     * Shows the document as it looks at the slider time. When reload is true or the handle is
     * modified, the template file is reloaded and the start state is rebuilt from the effect
     * chain; otherwise TM just animates to that time.
     */
    private void reloadAndAnimate(Boolean reload) {
        // Converts slider units to time, for example slider 25 gives time 2500.
        Integer time = ((SliderJPanel) TimeSlider).getValue() * 100;

        // nahraju pro dane casove
        boolean modified = Editor.getEditor().getHandlesManager().getCurrentHandle().isModified();
        if (modified || reload) {
            File f = TM.getTemplateFile();

            // Clears the selection and captures the layers before the reload, because the reload
            // replaces the handle's layer objects.
            SVGHandle H = Editor.getEditor().getHandlesManager().getCurrentHandle();
            if (H.getSelection() != null)
                H.getSelection().clearSelection();
            vrstvy = H.getLayers();

            Editor.getEditor().getIOManager().getFileOpenManager().reloadInternal(f, null, Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame(), false, true, true);
            // The reload finishes later, so this timer checks reloadingFile every 100 ms and only
            // then works on the new document.
            timerpom = new Timer(100, new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        if (!Editor.getEditor().reloadingFile) {
                            TM.setStartMain(true);
                            // Sets up the document with the main-view start flag before any
                            // preceding effects are replayed.
                            TM.process(0);
                            // projdu cestu a provedu vsechny efekty na objetku
                            if (GTM.activeEffect().startOn != null && !GTM.activeEffect().startOn.isEmpty() && !GTM.activeEffect().startOn.equalsIgnoreCase("__renvimex__mainview")) {
                                // This local time is only a step budget. The walk stops after 101
                                // links even if the startOn names form a cycle.
                                Integer time = 100;
                                String nextEffect = GTM.activeEffect().startOn;
                                final LinkedList<TMSAVE_item> effectChain = new LinkedList<TMSAVE_item>();
                                while (time >= 0 && nextEffect != null && !nextEffect.equalsIgnoreCase("__renvimex__mainview")) {
                                    time--;

                                    // An effect name that is not found ends the chain. Effects are
                                    // added nearest first: if C starts on B and B starts on A, the
                                    // chain is [B, A].
                                    TMSAVE_item effect = GTM.getEffect(nextEffect);
                                    nextEffect = null;
                                    if (effect != null) {
                                        nextEffect = effect.startOn;
                                        effectChain.add(effect);
                                    }
                                }
                                timer = new Timer(100, new ActionListener() {
                                    @Override
                                    public void actionPerformed(final ActionEvent event) {
                                        if (effectChain.size() > 0) {
                                            // Replays the chain from its end, so the earliest
                                            // effect runs first. In the [B, A] example, A runs,
                                            // then B. Each effect is run to 10000 in its own
                                            // temporary TimeMachine, one effect per 100 ms tick.
                                            TMSAVE_item effekt = effectChain.get(effectChain.size() - 1);
                                            if (effekt != null) {
                                                TimeMachine tmpTM = new TimeMachine();
                                                GTM.EffectToTM(effekt.name, tmpTM);
                                                tmpTM.process(0);
                                                tmpTM.animateToTime(10000);
                                            }
                                            effectChain.remove(effectChain.size() - 1);
                                            timer.start();
                                        } else {
                                            // After the chain is empty, TM is processed again
                                            // without the main-view start flag, using process(-1).
                                            TM.setStartMain(false);
                                            TM.process(-1);
                                        }
                                    }
                                });
                                timer.setRepeats(false);
                                timer.start();
                            } else {
                                TM.setStartMain(true);
                            }

                            // These two calls run right after the chain timer starts, not after it
                            // finishes, so the chain replay happens on later ticks.
                            TM.animateToTime(time);
                            TM.processPending(time);
                            Boolean changed = false;
                            // aplikuji stav vrstev
                            for (InternalLayerObjects vr : Editor.getEditor().getHandlesManager().getCurrentHandle().getLayers()) {
                                for (InternalLayerObjects vrstvyPomocna1 : vrstvy) {
                                    if (vr.getName().equals(vrstvyPomocna1.getName())) {
                                        vr.setLocked(vrstvyPomocna1.getLocked());
                                        if (!Objects.equals(vr.getVisible(), vrstvyPomocna1.getVisible())) {
                                            // A change in visibility is also written into the SVG
                                            // as display none or inline on the element whose id
                                            // matches the layer. Any failure there is ignored for
                                            // that layer.
                                            vr.setVisible(vrstvyPomocna1.getVisible());
                                            try {
                                                String idLay = vr.getIdString();
                                                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                                                SVGDocument svgDoc = ((SVGDocument) handle.getCanvas().getDocument());
                                                Element el = svgDoc.getElementById(idLay);
                                                getStyleFromElement style = new getStyleFromElement(el);
                                                changed = true;
                                                if (!vr.getVisible()) {
                                                    style.setGeneral(el, "display", "none");
                                                } else {
                                                    style.setGeneral(el, "display", "inline");
                                                }
                                            } catch (Exception ex) {
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // The canvas is repainted only if at least one layer's visibility
                            // changed.
                            if (changed) {
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                            }
                        } else {
                            // The editor is still reloading, so the same timer is scheduled again
                            // to check 100 ms later.
                            timerpom.start();
                        }
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
            });
            timerpom.setRepeats(false);
            timerpom.start();
        } else {
            // Without a reload, TM is moved to the slider time and pending actions up to that time
            // are processed.
            TM.animateToTime(time);
            TM.processPending(time);
        }
    }

    /**
     * Rebuilds the start-on choices: the localized main view first, then every effect except the
     * active one, so an effect cannot start on itself. JComboBox ignores a previous selection that
     * is no longer in the list.
     */
    private void refreshStartOnList() {
        start = true;
        Object selItem = jComboBoxStartOn.getSelectedItem();
        jComboBoxStartOn.removeAllItems();
        jComboBoxStartOn.addItem(bundle.getString("MAINVIEW"));
        ArrayList<String> GTMejekty = GTM.getEffectNames();
        String ruseJOZ = GTM.activeEffect().name;
        for (String GTMNazev : GTMejekty) {
            if (!GTMNazev.equals(ruseJOZ)) {
                jComboBoxStartOn.addItem(GTMNazev);
            }
        }
        jComboBoxStartOn.setSelectedItem(selItem);
        start = false;
    }

    /**
     * Shows the prepared panel in the popup, converting the screen point into this bar's
     * coordinates. It does nothing if no panel was built.
     */
    private void showPopupAt(final Point point) {
        try {
            if (this.panel != null) {
                this.popup.add(this.panel);
                popup.show(TM_ControlBar.this, point.x - this.getLocationOnScreen().x, point.y - this.getLocationOnScreen().y);
                // Every 200 ms it checks whether the pointer is near the popup. Five misses in a
                // row, about one second, close the popup, unless a tag panel is in tag-edit mode,
                // which keeps it open.
                timerPopup = new Timer(200, new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        if (isPointerNearPopup(point)) {
                            timerPopupNotIn = 0;
                            timerPopup.start();
                        } else {
                            timerPopupNotIn++;
                            if (timerPopupNotIn < 5)
                                timerPopup.start();
                            else {
                                if (popup != null) {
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
            }
        } catch (Exception ex) {
            // If showing the popup fails, the popup references are dropped so that the next
            // showEditPanel starts fresh.
            this.panel = null;
            this.popup = null;
            this.timerPopup = null;
        }
    }

    private boolean isPointerNearPopup(final Point point) {
        try {
            PointerInfo pointerInfo = MouseInfo.getPointerInfo();
            Point mouseposition = pointerInfo.getLocation();
            // The area starts 5 px above and to the left of the popup point and is 15 px larger
            // than the panel. For example, point (100,200) with a 300x80 panel covers x 95 to 410
            // and y 195 to 290.
            Rectangle r = new Rectangle(point.x - 5, point.y - 5, this.panel.getWidth() + 15, this.panel.getHeight() + 15);
            if (r.contains(mouseposition))
                return true;
        } catch (Exception ex) {
        }
        // Any exception, such as a missing pointer or panel, counts as the pointer not being near.
        return false;
    }

    /**
     * Stops the polling timer and clears all popup references. It needs a popup and its timer to
     * exist; the next edit builds new ones.
     */
    public void hidePopUp() {
        timerPopup.stop();
        timerPopup = null;
        popup.setVisible(false);
        this.popup = null;
        this.panel = null;
    }

    /**
     * Asks to save when there are unsaved edits. Yes (0) saves first, Cancel (2) or closing the
     * dialog aborts, No (1) closes without saving. Closing reloads the original file and leaves
     * time-machine mode.
     */
    private void closeTimeMachine() {
        if (this.isModified) {
            int answer = JOptionPane.showConfirmDialog(this,
                    bundle.getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"),
                    bundle.getString("CLOSING-THE-TIME-SEQUENCES"), JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
            if (answer == JOptionPane.YES_OPTION) {
                save();
            } else {
                if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
                    return;
            }
        }

        //zavru file a nastavim restort
        Editor.getEditor().getIOManager().getFileOpenManager().reload(TM.fOrig, null, Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame());
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().switchFromTimeMachine();
    }

    /**
     * Copies TM's current effect data into GTM, registers the tags used by tag-triggered effects
     * in the project's tag database, writes the config file, and clears the modified flag.
     */
    public void save() {
        TM_Effects backup = TM.getEffects();
        GTM.copyEffectForSave(backup);

        File f = TM.getTMConfFile();

        Project po = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
        // Clears all references this view registered earlier, so tags from effects that were
        // removed or changed do not stay in the database.
        po.getData().db.removeViewReferences("viewEff:" + Editor.getEditor().getView());

        String connection = "";
        try {
            // The default connection comes from the project's screen list when the file is in the
            // project folder, or from the layout list otherwise. The name used is the file name
            // without ".svg". If nothing matches, it stays empty.
            if (TM.fOrig.getParent().equals(po.getPathProj())) {
                int i = po.getData().obrazovkyIndex(TM.fOrig.getName().replace(".svg", ""));
                if (i >= 0) {
                    connection = po.getData().obrazovky.get(i).connection;
                }
            } else {
                int i = po.getData().layoutObrIndex(TM.fOrig.getName().replace(".svg", ""));
                if (i >= 0) {
                    connection = po.getData().layoutObr.get(i).connection;
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        // Add all tags to static tag database
        for (TMSAVE_item item : GTM.getEffects()) {
            if (item.type == 2) {
                try {
                    ArrayList<String> out = new ArrayList<String>();
                    // A value starting with "=" is an expression, and data.findTags extracts its
                    // tags. Any other value is treated as a single tag.
                    if (item.vals.startsWith("=")) {
                        out = data.findTags(item.vals, false);
                    } else {
                        out.add(item.vals);
                    }
                    for (String o : out) {
                        String connName = connection;
                        String tag;
                        // "tag@connection" overrides the default connection. For example,
                        // "Level@Line2" gives tag Level on connection Line2, while "Level" alone
                        // uses the screen's connection.
                        if (o.contains("@")) {
                            String[] tagPom = o.split("@");
                            if (tagPom != null && tagPom.length > 1) {
                                tag = tagPom[0].trim();
                                connName = tagPom[1].trim();
                            } else {
                                tag = o.replace("@", "".trim());
                            }
                        } else {
                            tag = o.trim();
                        }
                        // Each non-empty tag is registered under the key tag@connection for this
                        // view and effect name. The tag database is written once per tag effect.
                        if (!tag.isEmpty())
                            TagDatabaseDialog.addWithoutDialog(po, tag + "@" + connName, tag, "viewEff:" + Editor.getEditor().getView(), item.name, false);
                    }
                    po.getData().writeTagDb();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
        GTM.saveToFile(f);

        setModified(false);
    }

    // Switch current effect to selected one
    private void switchEffect() {
        // Loads the effect chosen in the name combo into TM and rebuilds the document state. A
        // selected index of -1 (nothing selected) is clamped to 0.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        TM.selectedIndex = jComboBoxName.getSelectedIndex();
        if (TM.selectedIndex < 0)
            TM.selectedIndex = 0;
        String s = (String) jComboBoxName.getSelectedItem();
        GTM.setActiveEffect(s);
        GTM.activeEffectToTM(TM);
        reloadAndAnimate(true);
        // blockAllGUI is set while the start-on list and controls are rebuilt, so the combo events
        // those updates fire are ignored.
        blockAllGUI = true;
        refreshStartOnList();
        updateControls();
        blockAllGUI = false;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // ================== Event methods ================== 
    // Confirmation for effect change
    private void confirmSwitchEffect() {
        // Only user changes are handled; changes made from code are filtered out by the two flags.
        // Yes saves and switches, No switches without saving, and Cancel or closing the dialog
        // rebuilds the name list so it shows the active effect again.
        if (!blockComboBoxMainAction && !blockAllGUI) {
            if (isModified) {
                int answer = JOptionPane.showConfirmDialog(this,
                        bundle.getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"),
                        bundle.getString("CLOSING-THE-TIME-SEQUENCES"), JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
                if (answer == JOptionPane.YES_OPTION) {
                    save();
                    switchEffect();
                } else {
                    if (answer == JOptionPane.NO_OPTION)
                        switchEffect();
                    else
                        refreshEffectList(false);
                }
            } else {
                switchEffect();
            }
        }
    }

    // Wait for save to complete (the save clears savingFile when done)
    private static void waitForSave() {
        // Blocks the calling thread, checking every 100 ms, until the editor's savingFile flag is
        // false. An interrupt does not end the wait.
        while (Editor.getEditor().savingFile) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex2) {
            }
        }

    }

    // Initialization of TM_ControlBar, file copy , loading , base nastaveni
    public void init() {
        // Must run before any control is used. It binds TM and GTM to the current frame, saves the
        // document, copies it to a template file, and reloads that template for editing.
        TM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM;
        blockSliderAction = true;
        ((SliderJPanel) TimeSlider).setValue(0);
        blockSliderAction = false;
        TM.SetDirectory();
        TMpomocna.SetDirectory();

        GTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().TM_effects;

        String file = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getFile();
        // The fallback simply strips "file:" from the string. A valid URI then replaces it, which
        // also decodes escapes such as %20. On a syntax error the fallback is kept.
        TM.fOrig = new File(file.replace("file:", ""));
        try {
            URI uri = new URI(file);
            TM.fOrig = new File(uri);
        } catch (URISyntaxException ex) {
            data.printStackTrace(ex);
        }
        TM.fileName = TM.fOrig.getName();
        TMpomocna.fileName = TM.fOrig.getName();

        //save current to copy
        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
        waitForSave();

        File f = TM.getTemplateFile();
        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocumentToFile(Editor.getEditor().getHandlesManager().getCurrentHandle(), f);
        waitForSave();

        Editor.getEditor().getIOManager().getFileOpenManager().reloadInternal(f, null, Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame(), false, false, false, true, false);
        // Waits for the template reload to finish before loading the config and rebuilding the
        // start state. The effect-chain replay here works the same way as in reloadAndAnimate.
        timerpom = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (!Editor.getEditor().reloadingFile) {
                    initGUI();
                    TM.setStartMain(true);
                    TM.process(0);
                    // projdu cestu a provedu vsechny efekty na objetku
                    if (GTM.activeEffect().startOn != null && !GTM.activeEffect().startOn.isEmpty() && !GTM.activeEffect().startOn.equalsIgnoreCase("__renvimex__mainview")) {
                        Integer time = 100;
                        String nextEffect = GTM.activeEffect().startOn;
                        final LinkedList<TMSAVE_item> effectChain = new LinkedList<TMSAVE_item>();
                        while (time >= 0 && nextEffect != null && !nextEffect.equalsIgnoreCase("__renvimex__mainview")) {
                            time--;

                            TMSAVE_item effect = GTM.getEffect(nextEffect);
                            nextEffect = null;
                            if (effect != null) {
                                nextEffect = effect.startOn;
                                effectChain.add(effect);
                            }
                        }
                        timer = new Timer(100, new ActionListener() {
                            @Override
                            public void actionPerformed(final ActionEvent event) {
                                if (effectChain.size() > 0) {
                                    TMSAVE_item effekt = effectChain.get(effectChain.size() - 1);
                                    if (effekt != null) {
                                        TimeMachine tmpTM = new TimeMachine();
                                        GTM.EffectToTM(effekt.name, tmpTM);
                                        tmpTM.process(0);
                                        tmpTM.animateToTime(10000);
                                    }
                                    effectChain.remove(effectChain.size() - 1);
                                    timer.start();
                                } else {
                                    TM.setStartMain(false);
                                    TM.process(-1);
                                }
                            }
                        });
                        timer.setRepeats(false);
                        timer.start();
                    } else {
                        TM.setStartMain(true);
                    }
                } else {
                    timerpom.start();
                }
            }
        });
        timerpom.setRepeats(false);
        timerpom.start();
        // Cleared synchronously, before the polling timer has run, so name-combo events are
        // accepted from here on.
        blockComboBoxMainAction = false;
    }

    // Initialization of GUI from the time machine config file
    public void initGUI() {
        File f = TM.getTMConfFile();
        GTM.loadFromFile(f);

        GTM.activeEffectToTM(TM);
        refreshEffectList(false);
        refreshStartOnList();
        updateControls();
    }

    // Refreshes list of names, in JComboBoxname
    private void refreshEffectList(@SuppressWarnings("UnusedParameters")final boolean n) {
        // removeAllItems, addItem and setSelectedItem fire action events. The flag keeps those
        // events from starting confirmSwitchEffect.
        blockComboBoxMainAction = true;
        jComboBoxName.removeAllItems();
        ArrayList<String> GTMejekty = GTM.getEffectNames();
        for (String GTMNazev : GTMejekty) {
            jComboBoxName.addItem(GTMNazev);
        }
        jComboBoxName.setSelectedItem(GTM.activeEffect().name);
        blockComboBoxMainAction = false;
    }

    // Stops time line of animation
    public void stopAll() {
        playTimer.stop();
    }

    // Updates controlls according to TMS_Effect
    private void updateControls() {
        // Shows the active effect in the controls. start is set so that the combo listeners do not
        // write the values straight back.
        start = true;
        try {
            TMSAVE_item p;
            p = GTM.activeEffect();
            // The stored main-view marker is shown as the localized Main View entry.
            if (p.startOn.equals("__renvimex__mainview"))
                jComboBoxStartOn.setSelectedItem(bundle.getString("MAINVIEW"));
            else
                jComboBoxStartOn.setSelectedItem(p.startOn);
            // The type codes do not follow the combo order: 0 is time, 1 is click and 2 is tag,
            // while the combo lists time, tag, click.
            switch (p.type) {
                case 0:
                    jComboBoxTrigger.setSelectedItem(bundle.getString("STARTON-TIME"));
                    break;
                case 1:
                    jComboBoxTrigger.setSelectedItem(bundle.getString("STARTON-CLICK"));
                    break;
                case 2:
                    jComboBoxTrigger.setSelectedItem(bundle.getString("STARTON-TAG"));
                    break;
            }
            ((SliderJPanel) TimeSlider).setTimes(TM.getTimes());
            TimeSlider.repaint();
            String selectedTrigger = (String) jComboBoxTrigger.getSelectedItem();
            // The time button is always hidden. Only the tag or click button is shown, matching
            // the selected trigger.
            jButtonTime.setVisible(false);
            jButtonTag.setVisible(selectedTrigger.equals(bundle.getString("STARTON-TAG")));
            jButtonClick.setVisible(selectedTrigger.equals(bundle.getString("STARTON-CLICK")));

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        start = false;
    }

    // Applies current selection from JComboBoxTrigger and JComboBoxStartOn to TimeMachine effect object
    private void applyControlsToEffect() {
        try {
            TMSAVE_item e = GTM.activeEffect();
            if (((String) jComboBoxTrigger.getSelectedItem()).equals(bundle.getString("STARTON-TIME")))
                e.type = 0;
            else if (((String) jComboBoxTrigger.getSelectedItem()).equals(bundle.getString("STARTON-TAG"))) {
                // Switching to tag or click from a different type clears vals, because tag values
                // and click values are not interchangeable. Choosing time keeps vals unchanged.
                if (e.type != 2)
                    e.vals = "";
                e.type = 2;
            } else if (((String) jComboBoxTrigger.getSelectedItem()).equals(bundle.getString("STARTON-CLICK"))) {
                if (e.type != 1)
                    e.vals = "";
                e.type = 1;
            }
            // The localized Main View entry is stored as the main-view marker; any other entry is
            // stored as an effect name.
            if (((String) jComboBoxStartOn.getSelectedItem()).equals(bundle.getString("MAINVIEW")))
                e.startOn = "__renvimex__mainview";
            else
                e.startOn = (String) jComboBoxStartOn.getSelectedItem();
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    // This method is invoked for showing editin panel in popup
    private void showEditPanel(final Point point, final int type) {
        // type: 0 = trigger settings, 1 = timing, 2 = rename
        try {
            // Type 0 picks a panel from the effect's trigger. A time-triggered effect gets no
            // panel, so showPopupAt shows nothing.
            this.panel = null;
            TMSAVE_item e = GTM.activeEffect();

            popup = new JPopupMenu();
            if (type > 0) {
                switch (type) {
                    // timing settings
                    case 1:
                        this.panel = new TMTimingPanel(e, this);
                        break;
                    //rename
                    case 2:
                        this.panel = new TMRenamePanel(e, this);
                        break;
                }
            } else {
                // trigger settings
                switch (e.type) {
                    // tag
                    case 2:
                        TMTagPanel panel1 = new TMTagPanel(e, this);
                        // The tag panel receives the original file, not the template copy.
                        panel1.origFile = this.TM.fOrig;
                        this.panel = panel1;
                        break;
                    // click
                    case 1:
                        this.panel = new TMClickPanel(e, this);
                        break;
                }
            }
            this.showPopupAt(point);
        } catch (Exception ex) {
            this.panel = null;
            data.printStackTrace(ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() { // GEN-BEGIN:initComponents

        jButtonSave = new JButton();
        jButtonPlay = new JButton();
        jButtonAdd = new JButton();
        jPanelSet = new JPanel();
        jComboBoxName = new JComboBox<>();
        jButtonMinus = new JButton();
        jButtonPlus = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jComboBoxTrigger = new JComboBox<>();
        jButtonTiming = new JButton();
        jButtonTime = new JButton();
        jButtonTag = new JButton();
        jButtonClick = new JButton();
        jLabel2 = new JLabel();
        jComboBoxStartOn = new JComboBox<>();
        jButtonRename = new JButton();
        jLabelInfo = new JLabel();
        jLabel1 = new JLabel();
        jButtonClose = new JButton();
        TimeSlider = new SliderJPanel(false);
        jButtonCloseMac = new JButton();

        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        jButtonSave.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/save.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonSave, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonSave.text")); // NOI18N
        jButtonSave.setFocusPainted(false);
        jButtonSave.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonSave.setIconTextGap(2);
        jButtonSave.setMargin(new Insets(2, 4, 2, 4));
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                save();
            }
        });

        jButtonPlay.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        jButtonPlay.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/play.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonPlay, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonPlay.text")); // NOI18N
        jButtonPlay.setFocusPainted(false);
        jButtonPlay.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonPlay.setMargin(new Insets(2, 6, 2, 2));
        jButtonPlay.setMaximumSize(new Dimension(80, 25));
        jButtonPlay.setMinimumSize(new Dimension(80, 25));
        jButtonPlay.setPreferredSize(new Dimension(80, 25));
        jButtonPlay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Toggles playback. Stopping keeps the current slider position, and starting at
                // slider 100 or more rewinds to 0.
                if (playTimer.isRunning()) {
                    playTimer.stop();
                    jButtonPlay.setText(bundle.getString("PLAY"));
                    jButtonPlay.setIcon(play);
                } else {
                    if (((SliderJPanel) TimeSlider).getValue() >= 100)
                        ((SliderJPanel) TimeSlider).setValue(0);

                    TMSAVE_item A = GTM.activeEffect();
                    Double pomocna = 1000000 / Double.valueOf(A.duration);
                    // Converts the slider position into the start time: slider 40 is time 4000,
                    // whatever the duration.
                    time = ((SliderJPanel) TimeSlider).getValue() * 100;
                    playTimer.start();
                    jButtonPlay.setText(bundle.getString("STOP"));
                    jButtonPlay.setIcon(pause);
                }
            }
        });

        jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/Add-icon16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonAdd, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonAdd.text")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonAdd.setIconTextGap(2);
        jButtonAdd.setMargin(new Insets(2, 4, 2, 4));
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Records the document state as a keyframe at the slider time, for example slider
                // 60 gives TM.process(6000). It then marks the sequence unsaved and reports
                // success.
                Integer time = ((SliderJPanel) TimeSlider).getValue() * 100;
                TM.process(time);
                setModified(true);
                JOptionPane.showMessageDialog(TM_ControlBar.this, bundle.getString("TMSAVED"), bundle.getString("SAVED"), JOptionPane.INFORMATION_MESSAGE,
                        ResourcesManager.getIcon("InfoDialog", false));
            }
        });

        jComboBoxName.setFont(new java.awt.Font("Lucida Grande", 0, 11));
        jComboBoxName.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"unnamed"}));
        jComboBoxName.setToolTipText(NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jComboBoxName.toolTipText"));
        jComboBoxName.setFocusable(false);
        jComboBoxName.setMinimumSize(new Dimension(114, 32));
        jComboBoxName.setPreferredSize(new Dimension(114, 32));
        jComboBoxName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                confirmSwitchEffect();
            }
        });

        jButtonMinus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonMinus, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonMinus.text")); // NOI18N
        jButtonMinus.setFocusPainted(false);
        jButtonMinus.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonMinus.setIconTextGap(2);
        jButtonMinus.setMaximumSize(new Dimension(90, 25));
        jButtonMinus.setMinimumSize(new Dimension(90, 25));
        jButtonMinus.setPreferredSize(new Dimension(90, 25));
        jButtonMinus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Removes the selected effect and rebuilds the list. confirmSwitchEffect then
                // loads whatever effect the rebuilt list now selects.
                GTM.removeEffect((String) jComboBoxName.getSelectedItem());
                refreshEffectList(false);
                confirmSwitchEffect();
            }
        });

        jButtonPlus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonPlus, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonPlus.text")); // NOI18N
        jButtonPlus.setFocusPainted(false);
        jButtonPlus.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonPlus.setIconTextGap(2);
        jButtonPlus.setMaximumSize(new Dimension(90, 25));
        jButtonPlus.setMinimumSize(new Dimension(90, 25));
        jButtonPlus.setPreferredSize(new Dimension(90, 25));
        jButtonPlus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                String mena = (String) JOptionPane.showInputDialog(TM_ControlBar.this, bundle.getString("ENTER-TM"), bundle.getString("ADD-TM"), JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false), null, null);
                // Cancel or a blank name does nothing. Otherwise the trimmed name becomes a new
                // effect, which is made active and loaded into TM.
                if ((mena != null) && !mena.trim().isEmpty()) {
                    GTM.addEffect(mena.trim());
                    GTM.setActiveEffect(mena.trim());
                    GTM.activeEffectToTM(TM);
                    ((SliderJPanel) TimeSlider).setValue(0);
                    // The new effect starts at time 0. The deferred slider timer then animates the
                    // document to that point.
                    sliderTimer.start();
                    refreshEffectList(false);
                    refreshStartOnList();
                    updateControls();
                    setModified(true);
                }
            }
        });

        jLabel4.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel4.text")); // NOI18N

        jLabel5.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        Mnemonics.setLocalizedText(jLabel5, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel5.text")); // NOI18N

        jComboBoxTrigger.setModel(new DefaultComboBoxModel<>(new String[]{"Time", "Tag", "Click"}));
        jComboBoxTrigger.setToolTipText(NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jComboBoxTrigger.toolTipText"));
        jComboBoxTrigger.setFocusable(false);
        jComboBoxTrigger.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                // Ignored while controls are being set from code. A user choice is written to the
                // effect, and the controls are refreshed so the matching tag or click button
                // appears.
                if (!start) {
                    applyControlsToEffect();
                    updateControls();
                    setModified(true);
                }
            }
        });
        jComboBoxTrigger.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                // A right-click on the trigger combo opens the settings panel for the current
                // trigger.
                if (evt.getButton() == MouseEvent.BUTTON3)
                    showEditPanel(evt.getLocationOnScreen(), 0);
            }
        });

        jButtonTiming.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/Clock.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonTiming, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonTiming.text")); // NOI18N
        jButtonTiming.setFocusPainted(false);
        jButtonTiming.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonTiming.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                showEditPanel(evt.getLocationOnScreen(), 1);
            }

            public void mouseEntered(MouseEvent evt) {
                // The tooltip is rebuilt on each hover from the active effect. Duration and offset
                // are divided by 1000, so 2500 is shown as 2.5 with one decimal.
                TMSAVE_item item = GTM.activeEffect();
                Utility utils = new Utility();
                String text = "<html><table>";
                text = text + "<tr><td>" + bundle.getString("TMTimingPanel.jLabelDuration.text") + "</td><td>" + utils.double2String((double) item.duration / 1000, 1) + " ";
                text = text + bundle.getString("TMTimingPanel.jLabelSec.text") + "</td></tr>";
                text = text + "<tr><td>" + bundle.getString("TMTimingPanel.jLabelOffset.text") + "</td><td>" + utils.double2String((double) item.timeoffset / 1000, 1) + " ";
                text = text + bundle.getString("TMTimingPanel.jLabelSec1.text") + "</td></tr>";
                // A repeat count above 0 is shown as a number; 0 or less shows the continuous
                // label instead.
                if (item.repeatCount > 0) {
                    text = text + "<tr><td>" + bundle.getString("TMTimingPanel.jLabelRepeat.text") + "</td><td>";
                    text = text + item.repeatCount.toString() + "</td></tr>";
                } else {
                    text = text + "<tr><td>" + bundle.getString("TMTimingPanel.jCheckBoxContinuous.text") + "</td></tr>";
                }
                text = text + "<tr><td>" + bundle.getString("TMTimingPanel.jLabelPreserve.text") + "</td><td>";
                if (item.preserveStateOnFinish)
                    text = text + bundle.getString("ON");
                else
                    text = text + bundle.getString("OFF");
                text = text + "</td></tr>";

                text = text + "</table></html>";
                jButtonTiming.setToolTipText(text);
            }
        });

        Mnemonics.setLocalizedText(jButtonTime, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonTime.text")); // NOI18N
        jButtonTime.setFocusPainted(false);
        jButtonTime.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                showEditPanel(evt.getLocationOnScreen(), 0);
            }

            public void mouseEntered(MouseEvent evt) {
                GTM.activeEffect();
                String text = "<html><table>";

                text = text + "</table></html>";
                jButtonTime.setToolTipText(text);
            }
        });

        jButtonTag.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/infEq.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonTag, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonTag.text")); // NOI18N
        jButtonTag.setFocusPainted(false);
        jButtonTag.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonTag.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                showEditPanel(evt.getLocationOnScreen(), 0);
            }

            public void mouseEntered(MouseEvent evt) {
                // Lists the tag value, the min and max limits, and whether the effect stops when
                // the tag is not valid, all read from the active effect.
                TMSAVE_item item = GTM.activeEffect();
                String text = "<html><table>";
                text = text + "<tr><td>" + bundle.getString("TMTagPanel.jLabelTag.text") + "</td><td>";
                text = text + item.vals + "</td></tr>";
                text = text + "<tr><td>" + bundle.getString("TMTagPanel.jLabelTagMin.text") + "</td><td>";
                text = text + item.tagMin + "</td></tr>";
                text = text + "<tr><td>" + bundle.getString("TMTagPanel.jLabelTagMax.text") + "</td><td>";
                text = text + item.tagMax + "</td></tr>";
                text = text + "<tr><td>" + bundle.getString("TMTagPanel.jCheckBoxstopwhennotvalid.text") + "</td><td>";
                if (item.stopwhentagnotvalid)
                    text = text + bundle.getString("ON");
                else
                    text = text + bundle.getString("OFF");
                text = text + "</td></tr>";
                text = text + "</table></html>";
                jButtonTag.setToolTipText(text);
            }
        });

        jButtonClick.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/pointChooserSmall.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonClick, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonClick.text")); // NOI18N
        jButtonClick.setFocusPainted(false);
        jButtonClick.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonClick.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                showEditPanel(evt.getLocationOnScreen(), 0);
            }

            public void mouseEntered(MouseEvent evt) {
                TMSAVE_item item = GTM.activeEffect();
                String text = "<html>";
                text = text + bundle.getString("TMClickPanel.jLabelTitle.text");
                // The click value is a ";"-separated list, shown one entry per line. For example,
                // "a;b" becomes two lines.
                String[] clickVals = item.vals.split(";");
                for (String val : clickVals) {
                    text = text + "<br>" + val;
                }
                text = text + "</html>";
                jButtonClick.setToolTipText(text);
            }
        });

        jLabel2.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel2.text")); // NOI18N

        jComboBoxStartOn.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Main View"}));
        jComboBoxStartOn.setFocusable(false);
        jComboBoxStartOn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The start-on effect changes the starting state, so a change forces a full reload
                // and chain replay through reloadAndAnimate(true).
                if (!start) {
                    applyControlsToEffect();
                    reloadAndAnimate(true);
                    setModified(true);
                }
            }
        });

        jButtonRename.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/rename20.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonRename, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonRename.text")); // NOI18N
        jButtonRename.setToolTipText(NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonRename.toolTipText")); // NOI18N
        jButtonRename.setContentAreaFilled(false);
        jButtonRename.setFocusPainted(false);
        jButtonRename.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The rename popup opens at the button's screen position, not where the mouse was
                // clicked.
                showEditPanel(jButtonRename.getLocationOnScreen(), 2);
            }
        });

        // Warning icon that is shown or hidden by setModified, with the names of empty tag or
        // click effects in its tooltip.
        jLabelInfo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/invalid.png"))); // NOI18N
        Mnemonics.setLocalizedText(jLabelInfo, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabelInfo.text")); // NOI18N

        GroupLayout jPanelSetLayout = new GroupLayout(jPanelSet);
        jPanelSet.setLayout(jPanelSetLayout);
        jPanelSetLayout.setHorizontalGroup(
            jPanelSetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSetLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jButtonPlus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonMinus, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxName, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonRename, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxStartOn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxTrigger, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTiming)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTime)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonTag)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonClick)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelInfo)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The trigger combo and the four trigger buttons share one width, and the plus and minus
        // buttons share another.
        jPanelSetLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonClick, jButtonTag, jButtonTime, jButtonTiming, jComboBoxTrigger});

        jPanelSetLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonMinus, jButtonPlus});

        jPanelSetLayout.setVerticalGroup(
            jPanelSetLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSetLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelSetLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jButtonPlus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonMinus, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxName, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonRename, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxStartOn)
                    .addComponent(jComboBoxTrigger)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonTiming, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonTag, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClick, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.CENTER, jPanelSetLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jLabelInfo)
                .addGap(14, 14, 14))
        );

        jPanelSetLayout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonClick, jButtonMinus, jButtonPlus, jButtonRename, jButtonTag, jButtonTime, jButtonTiming, jComboBoxName, jComboBoxStartOn, jComboBoxTrigger});

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jLabel1.text")); // NOI18N

        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/cls.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonClose, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        // Both close buttons run the same close logic; only one of them is visible for a given
        // system.
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeTimeMachine();
            }
        });

        // TimeSlider is constructed as a SliderJPanel but declared as JPanel. This is why the code
        // casts it to reach setValue, setTimes and the marker fields.
        GroupLayout TimeSliderLayout = new GroupLayout(TimeSlider);
        TimeSlider.setLayout(TimeSliderLayout);
        TimeSliderLayout.setHorizontalGroup(
            TimeSliderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        TimeSliderLayout.setVerticalGroup(
            TimeSliderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 49, Short.MAX_VALUE)
        );

        jButtonCloseMac.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/cls.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonCloseMac, NbBundle.getMessage(TM_ControlBar.class, "TM_ControlBar.jButtonCloseMac.text")); // NOI18N
        jButtonCloseMac.setFocusPainted(false);
        jButtonCloseMac.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeTimeMachine();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonCloseMac, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanelSet, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonPlay, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(TimeSlider, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButtonAdd))))
                .addContainerGap())
        );

        // Add and Save are made the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonAdd, jButtonSave});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelSet, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonClose, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCloseMac, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(TimeSlider, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonPlay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel TimeSlider;
    private JButton jButtonAdd;
    private JButton jButtonClick;
    private JButton jButtonClose;
    private JButton jButtonCloseMac;
    private JButton jButtonMinus;
    private JButton jButtonPlay;
    private JButton jButtonPlus;
    private JButton jButtonRename;
    private JButton jButtonSave;
    private JButton jButtonTag;
    private JButton jButtonTime;
    private JButton jButtonTiming;
    /**
     * Lists effect names. Its action events drive effect switching, so any rebuild from code must
     * set blockComboBoxMainAction.
     */
    private JComboBox jComboBoxName;
    /**
     * Holds the localized main-view entry followed by every effect except the active one.
     */
    private JComboBox jComboBoxStartOn;
    /**
     * After the constructor runs, it holds the localized trigger labels in time, tag, click order.
     */
    private JComboBox jComboBoxTrigger;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabelInfo;
    private JPanel jPanelSet;
    // End of variables declaration//GEN-END:variables
}
