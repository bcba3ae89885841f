/*
 * Builds the editor's main Swing toolbar out of titled groups (file, edit, zoom, drawing, group,
 * ordering, modify, layer, time machine and script) and keeps the state of their buttons in step
 * with the editor. createToolbars must run first: it creates every button and wires it either to
 * an editor module reached through the Editor singleton or to a click on an item of the editor's
 * menu bar. It ends by calling selectionModeChanged and SelectionChanged so that the first pressed
 * and enabled states match the editor. Those two public methods and LineModuleModeChanged can be
 * called again at any time; each one rebuilds its states from the editor's current state and
 * touches only the fields built here. Many handlers first refuse to act while the current frame is
 * in time machine mode, and the drawing handlers also refuse while the active layer is locked.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import org.jdesktop.swingx.util.OS;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.editor.newLibrary.libraryDialog;
import org.renvimex.editor.svgeditor.newEffects.effectsDialog;
import org.renvimex.editor.svgeditor.shadow;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.toolbar.lineMode.lineMode;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.clipboard.ClipboardModule;
import org.renvimex.hmi.svgeditor.actions.dom.FlipModule;
import org.renvimex.hmi.svgeditor.actions.dom.OrderModule;
import org.renvimex.hmi.svgeditor.actions.dom.PathOperationsModule;
import org.renvimex.hmi.svgeditor.actions.menubar.EditorMenuBar;
import org.renvimex.hmi.svgeditor.buttons.EffectLabel;
import org.renvimex.hmi.svgeditor.buttons.ScriptLabel;
import org.renvimex.hmi.svgeditor.buttons.UsedTagsLabel;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.selection.Selection;
import org.renvimex.hmi.svgeditor.properties.ResourceDialog;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.selection.SelectionModule;
import org.renvimex.hmi.svgeditor.shape.AbstractShape;
import org.renvimex.hmi.svgeditor.shape.GroupShape;
import org.renvimex.hmi.svgeditor.shape.path.PathShape;
import org.renvimex.layers.InternalLayerObjects;
import org.renvimex.layers.LayerButtons;
import org.renvimex.layers.LayerItemPanelCombo;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * Holds every toolbar component in a field so the state-update methods further down can reach it
 * after createToolbars has run. No button exists until that method has been called, so calling
 * selectionModeChanged, LineModuleModeChanged or SelectionChanged before it would dereference null
 * fields. Calling createToolbars a second time replaces every field with a new component and adds
 * the three status labels to the editor's tools bar again.
 */
public class newGUIToolbar {

    // TOOLBARS

    public JToolBar mainBar;              // holds all below toolbars
    /**
     * Each GUIToolbar is one titled group of mainBar. Its buttons are made through its own
     * createButton factory and are laid out in pairs with addTuple, so every group is filled two
     * components at a time.
     */
    public GUIToolbar barFile;
    public GUIToolbar barSelection;
    public GUIToolbar barZOOM;
    public GUIToolbar barElements;
    public GUIToolbar barGroup;
    public GUIToolbar barLevels;
    public GUIToolbar barLayers;
    public GUIToolbar barModify;
    public GUIToolbar barPLC;
    public GUIToolbar barEdit;

    // BUTTONS
    private ToolBarButton selectionZoomButton;
    /**
     * The line, path, circle, ellipse, rect, square, text and image buttons are fields because
     * selectionModeChanged sets their pressed state from the shape that is being drawn, and
     * pathButton also gets its icon from LineModuleModeChanged.
     */
    private ToolBarButton lineButton;
    ToolBarButton pathButton;
    private ToolBarButton circleButton;
    private ToolBarButton ellipseButton;
    private ToolBarButton rectButton;
    private ToolBarButton squareButton;
    private ToolBarButton textShapeButton;
    private ToolBarButton imageButton;

    /**
     * SelectionChanged recomputes the enabled state of these buttons after every selection change,
     * and it also swaps the icons of the four group buttons between their plain and "Sel"
     * variants.
     */
    public ToolBarButton bGroupGroup;
    public ToolBarButton bGroupUnGroup;
    public ToolBarButton bLevelsRise;
    public ToolBarButton bLevelsRiseTop;
    public ToolBarButton bLevelsLower;
    public ToolBarButton bLevelsLowerBottom;
    public ToolBarButton bLayersRise;
    public ToolBarButton bLayersRiseTop;
    public ToolBarButton bLayersLower;
    public ToolBarButton bLayersLowerBottom;
    public ToolBarButton bGroupEnterGroup;
    public ToolBarButton bGroupExitGroup;
    public ToolBarButton bSelectionLock;
    public ToolBarButton bSelectionUnlock;
    public ToolBarButton bEditCut;
    public ToolBarButton bEditCopy;
    public ToolBarButton bEditPaste;
    public ToolBarButton bEditPasteDimensions;
    public ToolBarButton bEditDelete;
    public ToolBarButton bEditPastePLC;
    public ToolBarButton bModifyAlign;
    public ToolBarButton bModifyDistribute;
    public  ToolBarButton bModifyMerge;
    public ToolBarButton bModifyIntersection;
    public  ToolBarButton bModifySubtraction;
    public ToolBarButton bModifyConvertToPath;
    public  ToolBarButton bModifyFlipH;
    public ToolBarButton bModifyFlipV;
    public ToolBarButton bModifyDelete;
    public ToolBarButton bModifyTrim;
    public ToolBarButton bModifyRotate;
    public ToolBarButton bModifyScale;
    public ToolBarButton bModifyMove;
    public ToolBarButton bModifyMeasure;
    /**
     * The layer combo and layerButtons are refreshed at the end of every SelectionChanged call
     * through refreshMe and updateSel, after the group logic has run.
     */
    public LayerItemPanelCombo layerCombo;
    public GUIToolbar layerToolBar;
    public LayerButtons layerButtons;
    public ToolBarButton bShadow;
    public ToolBarButton bBlend;
    public ToolBarButton bArea;
    public ToolBarButton bShapes;

    // GROUP FLAGS

    private boolean boolGroup = false;
    /**
     * These group flags are read and written only through the getter and setter pairs at the end
     * of the class.
     */
    private boolean boolUnGroup = false;
    private boolean boolGroupEnter = false;
    private boolean boolGroupExit = false;
    /**
     * Created on the first press of the shape-library button and reused on every later press. The
     * field has the same name as its type, so inside this class the bare name means the field,
     * while "new libraryDialog(...)" still resolves to the type.
     */
    private libraryDialog libraryDialog = null;
    private effectsDialog effectsDialog = null;
    public Timer timer;
    /**
     * The script, effect and used-tags labels are built in createToolbars, added to the editor's
     * tools bar there, and then also passed to addTuple of a group of this toolbar.
     */
    private ScriptLabel scriptLabel  = null;
    private EffectLabel effectLabel = null;
    private UsedTagsLabel usedTagsLabel = null;
    /**
     * Public colour component that the code shown here neither creates nor reads.
     */
    public colorComponent selectColor;

    /**
     * Builds the groups one after another and appends each to mainBar followed by a gap, so the
     * groups appear from left to right in the order in which they are added. Horizontal glue then
     * pushes the script group to the far right edge. Buttons that are used by later handlers or by
     * the update methods must be assigned before those handlers can run, and the two update calls
     * at the end rely on every field having been assigned above.
     */
    public void createToolbars() {

        // Width in pixels of the empty rigid area placed between neighbouring groups. Its height
        // is 0, so the spacer adds width to mainBar but no height.
        Integer gap = 8;


        // MAIN TOOLBAR //

        mainBar = new JToolBar();
        // A non-floatable bar cannot be dragged out of its window by the user, so the groups
        // always stay inside the editor frame.
        mainBar.setFloatable(false);

        // -- FILE TOOLBAR -- //

        ResourceBundle bundle = ResourcesManager.bundle;

        // Create a toolbar
        barFile = new GUIToolbar( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("FILE"));

        // Create and add buttons
        final ToolBarButton undoButton = barFile.createButton("undo");
        // Tooltips come from the editor's shared resource bundle, while group titles and dialog
        // texts come from the toolbar package's own Bundle, which is looked up again at every use.
        undoButton.setToolTipText(bundle.getString("labelundo"));
        undoButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // Most action handlers end the same way: setSelected(false), so that a
                        // one-shot button is not left in the selected state, and then
                        // mainBar.requestFocus(), so that keyboard focus moves off the button and
                        // back to the bar.
                        GUIActions.undoAction();
                        undoButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        final ToolBarButton redoButton = barFile.createButton("redo");
        // Redo mirrors undo: it delegates to the static GUIActions helper and then restores the
        // button and focus in the same way.
        redoButton.setToolTipText(bundle.getString("labelredo"));
        redoButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        GUIActions.redoAction();
                        redoButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        final ToolBarButton saveButton = barFile.createButton("save");
        saveButton.setToolTipText(bundle.getString("FileSaveItemLabel"));
        saveButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // In time machine mode the save goes through the editor's TM_bar;
                        // otherwise the current handle's document is passed to the file save
                        // manager with false and null as the two extra arguments. The chain
                        // getCurrentHandle().getSVGFrame() is not wrapped in a try here, so
                        // pressing save needs a current handle with a frame.
                        if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine) {
                            Editor.getEditor().TM_bar.save();
                        } else {
                            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(
                                    Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
                        }
                        saveButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        final ToolBarButton saveAllButton = barFile.createButton("saveAll");
        saveAllButton.setToolTipText(bundle.getString("FileSaveAllItemLabel"));
        saveAllButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // Save-all goes through the static GUIActions helper instead of the file
                        // save manager, so it does not make the time machine test that the single
                        // save button makes.
                        GUIActions.saveAllAction();
                        saveAllButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        // Pair buttons into tuples
        barFile.addTuple(undoButton, saveButton);
        // The file group is filled in pairs: undo with save, and redo with saveAll.
        barFile.addTuple(redoButton, saveAllButton);

        // Enable preview related buttons
        if (ProjectData.debugMode.IsPreview) {
            // The check and preview buttons are created only when preview mode is on at the moment
            // the toolbar is built. Their handlers test the flag again on every press, so if the
            // flag is off at press time the press does nothing at all, and the button is not even
            // deselected.
            final ToolBarButton checkButton = barFile.createButton("check");
            checkButton.setToolTipText(bundle.getString("FileCheckItemLabel"));
            checkButton.addActionListener(
                    new ActionListener() {
                        public final void actionPerformed(final ActionEvent e) {
                            // Both branches of the later preview handler follow this pattern: the
                            // manager is fetched from the IO manager on each press rather than
                            // being kept in a field.
                            if (ProjectData.debugMode.IsPreview) {
                                Editor.getEditor().getIOManager().getFileCheckManager().showCheck();
                                checkButton.setSelected(false);
                                mainBar.requestFocus();
                            }
                        }
                    }
            );

            final ToolBarButton previewButton = barFile.createButton("preview");
            previewButton.setToolTipText(bundle.getString("FilePreviewItemLabel"));
            previewButton.addActionListener(
                    new ActionListener() {
                        public final void actionPerformed(final ActionEvent e) {
                            if (ProjectData.debugMode.IsPreview) {
                                Editor.getEditor().getIOManager().getFilePreviewManager().showPreview();
                                previewButton.setSelected(false);
                                mainBar.requestFocus();
                            }
                        }
                    }
            );

            // Pair buttons into tuples
            barFile.addTuple(checkButton, previewButton);
        }
        // Each group is added to mainBar and is immediately followed by a rigid gap that is gap
        // pixels wide.
        mainBar.add(barFile);
        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));

        // -- EDIT TOOLBAR -- //

        // Create a toolbar
        barEdit = new GUIToolbar(ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/toolbar/Bundle").getString("EDIT"));
        // The edit group holds cut, copy and delete together with the three paste variants.
        // SelectionChanged enables the first three only while something is selected, and it
        // enables each paste variant according to its own clipboard test.
        bEditCut = barEdit.createButton("cut");

        bEditCut.setToolTipText(bundle.getString("CutLabel"));
        bEditCut.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        // inTM starts as false and stays false if any step of this lookup throws,
                        // because the catch block is empty. A failing lookup therefore lets the
                        // cut go ahead instead of blocking it.
                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        // While in time machine mode, a warning built from the
                        // youcannotperformthisoperationintm and NotAllowed keys is shown over the
                        // main window, and the clipboard module is not called at all.
                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            // The clipboard module is looked up by the name "Clipboard" and cast
                            // on every press, so that name must resolve to a ClipboardModule at
                            // run time.
                            ClipboardModule cm = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                            cm.cut();
                        }
                        // The button is deselected and focus is moved on both branches, whether or
                        // not the cut actually ran.
                        bEditCut.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bEditCopy = barEdit.createButton("copy");
        bEditCopy.setToolTipText(bundle.getString("CopyLabel"));
        bEditCopy.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // Copy has no time machine check. After copying it enables paste at once,
                        // instead of waiting for SelectionChanged to recompute the paste state
                        // from the clipboard content.
                        ClipboardModule cm = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                        cm.copy();
                        bEditCopy.setSelected(false);
                        bEditPaste.setEnabled(true);
                        mainBar.requestFocus();
                    }
                }
        );

        bEditDelete = barEdit.createButton("delete");
        bEditDelete.setToolTipText(bundle.getString("DeleteLabel"));
        bEditDelete.addActionListener(
                new ActionListener() {
                    // Delete follows the same time machine rule as cut and then calls delete on
                    // the clipboard module with true as its argument.
                    public final void actionPerformed(final ActionEvent e) {

                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            ClipboardModule cm = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                            // The true argument is passed through to the clipboard module
                            // unchanged; its meaning is decided inside that module.
                            cm.delete(true);

                        }
                        bEditDelete.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bEditPaste = barEdit.createButton("paste");
        bEditPaste.setToolTipText(bundle.getString("PasteLabel"));
        bEditPaste.addActionListener(
                new ActionListener() {
                    // Paste is blocked in time machine mode in the same way as cut and delete,
                    // with the same message keys.
                    public final void actionPerformed(final ActionEvent e) {

                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            ClipboardModule cm = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                            // Both flags are passed as false; the other paste paths in this class,
                            // dimensions and PLC, go through GUIActions and svglib instead of this
                            // call.
                            cm.paste(false,false);
                        }
                        bEditPaste.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bEditPasteDimensions = barEdit.createButton("PasteDimensions");
        bEditPasteDimensions.setToolTipText(bundle.getString("SameDimensionsItemLabel"));
        bEditPasteDimensions.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // The popup is placed at the right edge of the button, in barEdit
                        // coordinates. For example, a button at x 40 that is 30 wide opens the
                        // same-dimensions menu at x 70, level with the button's top.
                        GUIActions.getSameDimensionsMenu().show(barEdit, bEditPasteDimensions.getX() + bEditPasteDimensions.getWidth(), bEditPasteDimensions.getY());
                        bEditPasteDimensions.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bEditPastePLC = barEdit.createButton("PastePLC");
        bEditPastePLC.setToolTipText(bundle.getString("PasteAnimLabel"));
        bEditPastePLC.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // pasteAnim is a static svglib call. SelectionChanged enables this button
                        // only when the clipboard holds exactly one element whose label or
                        // componentData value is non-empty and something is selected.
                        svglib.pasteAnim();
                        bEditPastePLC.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        // The edit group is laid out in three pairs: cut with paste, copy with paste dimensions,
        // and delete with paste PLC.
        barEdit.addTuple(bEditCut, bEditPaste);
        barEdit.addTuple(bEditCopy, bEditPasteDimensions);
        barEdit.addTuple(bEditDelete, bEditPastePLC);

        mainBar.add(barEdit);
        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));

        // -- ZOOM TOOLBAR -- //

        // Create toolbar
        barZOOM = new GUIToolbar( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("ZOOM"));

        // Add buttons
        final ToolBarButton zoomInButton = barZOOM.createButton("zoomIn");
        zoomInButton.setToolTipText(bundle.getString("ZoomInItemLabel"));
        // Zoom in steps to the next zoom-in scale of the current handle's canvas. The chain is not
        // guarded, so it needs a current handle.
        zoomInButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().
                                setToNextZoomInScale();
                        zoomInButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        final ToolBarButton zoomOutButton = barZOOM.createButton("zoomOut");
        zoomOutButton.setToolTipText(bundle.getString("ZoomOutItemLabel"));
        zoomOutButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // Zoom out is the mirror of zoom in and asks the zoom manager for the next
                        // zoom-out scale.
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().
                                setToNextZoomOutScale();
                        zoomOutButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        this.selectionZoomButton = barZOOM.createButton("selectionZoom");
        this.selectionZoomButton.setToolTipText(bundle.getString("ZoneZoomItemLabel"));
        // Unlike the other zoom buttons, this handler never deselects itself. Its pressed state is
        // left to selectionModeChanged, which marks it while selection mode 3 is active and
        // releases it in every other mode.
        this.selectionZoomButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // selection mode 3 is the zone zoom mode
                        Editor.getEditor().getSelectionManager().setSelectionMode(3, null);
                        mainBar.requestFocus();
                    }
                }
        );

        final ToolBarButton fitButton = barZOOM.createButton("FitImageToViewport");
        fitButton.setToolTipText(bundle.getString("FitImageToViewportItemLabel"));
        fitButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // Fit asks the zoom manager of the current canvas to scale the content to
                        // the visible viewport.
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().
                                fitContentToViewport();
                        fitButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        final ToolBarButton adjust100Button = barZOOM.createButton("Adjust100");
        adjust100Button.setToolTipText(bundle.getString("ZoomOneToOne"));
        adjust100Button.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // This is the only zoom handler that checks for a missing handle; with no
                        // current handle the press just returns focus to mainBar. It also does not
                        // deselect the button afterwards.
                        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                        if (handle != null) {
                            // A scale of 1.0 gives the one-to-one view named by the ZoomOneToOne
                            // tooltip key.
                            handle.getCanvas().getZoomManager().scaleTo(1.0);
                        }
                        mainBar.requestFocus();
                    }
                }
        );

        final ToolBarButton zoomButton = barZOOM.createButton("zoom");
        zoomButton.setToolTipText(bundle.getString("ZoomCustomLevel"));
        zoomButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // The custom-level popup is placed in the same way as the paste-dimensions
                        // popup: at the right edge of the zoom button, in barZOOM coordinates.
                        GUIActions.getZoomMenu().show(barZOOM, zoomButton.getX() + zoomButton.getWidth(), zoomButton.getY());
                        zoomButton.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        // Pair buttons into tuples
        barZOOM.addTuple(zoomInButton, zoomOutButton);
        // The zoom group pairs zoom in with zoom out, the custom-level menu with zone zoom, and
        // fit with 100 percent.
        barZOOM.addTuple(zoomButton, selectionZoomButton);
        barZOOM.addTuple(fitButton, adjust100Button);

        mainBar.add(barZOOM);
        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));

        // -- DRAWING TOOLBAR -- //

        // Create toolbar
        barElements = new GUIToolbar( ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/toolbar/Bundle").getString("DRAW"));

        // Add buttons
        Dimension fixedSize = new Dimension(30, 22);  // Size of each button

        this.lineButton = barElements.createButton("Line");
        // Minimum, maximum and preferred size are all set to the same value, so the layout can
        // neither stretch nor shrink the button. Only the line and path buttons get this fixed 30
        // by 22 size here; the script label reuses it later.
        lineButton.setMaximumSize(fixedSize);
        lineButton.setMinimumSize(fixedSize);
        lineButton.setPreferredSize(fixedSize);

        lineButton.setToolTipText(bundle.getString("LineShapeItemToolTip"));
        this.lineButton.addActionListener(
                new ActionListener() {
                    // The line handler uses the cannnotcreateshapeinTM message and returns early.
                    // The other drawing handlers reach the same effect with an else branch around
                    // the rest of their code.
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            // Any exception in this lookup is swallowed and inTM stays false, so
                            // the handler goes on to the layer check.
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                            return;
                        }

                        // LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            // Unlike the time machine lookup, this chain is not inside a try, so
                            // the current handle and its active layer must both exist. A locked
                            // layer shows an information message built by String.format, with the
                            // layer's name as its single argument, using the "Invalid" icon.
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {
                                // The line tool is started by clicking an item of the menu at
                                // index 2 of the editor's menu bar, so it runs through the same
                                // action as the menu. The item index here must stay in step with
                                // the order of that menu. doClick runs the item's listeners before
                                // it returns, so clearSelection afterwards acts on the state left
                                // by that action.
                                EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                                JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(0);
                                mnuItem.doClick();
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                                mainBar.requestFocus();
                            }
                    }
                }
        );

        this.pathButton = barElements.createButton("path");
        pathButton.setToolTipText(bundle.getString("PathShapeItemToolTip"));
        pathButton.setMinimumSize(fixedSize);
        pathButton.setMaximumSize(fixedSize);
        pathButton.setPreferredSize(fixedSize);

        // This listener handles only clicks that do not use the left mouse button. Such a click
        // opens the path popup two button widths to the right of the button's x. With the fixed
        // width of 30 and the button at x 0, the menu opens at x 60 in barElements coordinates. No
        // time machine or layer check is made on this path.
        pathButton.addMouseListener(new MouseAdapter() {

                        @Override
                        public void mouseClicked(MouseEvent me) {
                          if (!SwingUtilities.isLeftMouseButton(me)) {

                            GUIActions.getPathMenu().show(barElements, pathButton.getX() + pathButton.getWidth()*2, pathButton.getY());
                            mainBar.requestFocus();
                          }
                       }
                });

        this.circleButton = barElements.createButton("Circle");
        circleButton.setToolTipText(bundle.getString("CircleShapeItemToolTip"));
        this.circleButton.addActionListener(
                new ActionListener() {
                    // The circle handler follows the same time machine and locked-layer rules as
                    // the line handler, but uses an else branch instead of an early return.
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;

                        } catch (Exception e1) {
                        }

                        // The cannnotcreateshapeinTM and NotAllowed keys are the same ones the
                        // other drawing buttons show when the frame is in time machine mode.
                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {


                            //LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {


                            EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                            // Circle and ellipse click the same menu item, the one at index 3. The
                            // circle button sets futureSquareModeSet before the click, while the
                            // ellipse button turns square mode off. selectionModeChanged later
                            // tells the two apart by square mode, giving 5 for circle and 6 for
                            // ellipse.
                            JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(3);
                            Editor.getEditor().getSquareModeManager().futureSquareModeSet = true;
                            // The flag is set before doClick so that it is already in place while
                            // the item's action runs synchronously inside the click.
                            mnuItem.doClick();
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                            mainBar.requestFocus();
}
                        }
                    }
                }
        );

        ellipseButton = barElements.createButton("ellipse");
        ellipseButton.setToolTipText(bundle.getString("EllipseShapeItemToolTip"));
        this.ellipseButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            //LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {

                                EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                                JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(3);
                                // Square mode is turned off before the click, so that the shared
                                // item at index 3 starts an ellipse and not a circle.
                                Editor.getEditor().getSquareModeManager().setSquareMode(false);
                                mnuItem.doClick();
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                                mainBar.requestFocus();
                            }
                        }
                    }
                }
        );

        rectButton = barElements.createButton("rect");
        rectButton.setToolTipText(bundle.getString("RectangleShapeItemToolTip"));
        this.rectButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            //LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {

                                EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                                // Rectangle, square and area all click the menu item at index 2.
                                // They differ only in the square-mode setting and in the
                                // drawing-area mode of the current handle, and each handler sets
                                // both explicitly before the click, so the previous press never
                                // decides which shape is drawn.
                                JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(2);
                                Editor.getEditor().getSquareModeManager().setSquareMode(false);
                                // Setting the drawing-area mode to false here undoes a true value
                                // left behind by an earlier press of the area button.
                                Editor.getEditor().getHandlesManager().getCurrentHandle().setDrawingAreaMode(false);
                                mnuItem.doClick();
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                                mainBar.requestFocus();
                            }
                        }
                    }
                }
        );

        this.squareButton = barElements.createButton("Square");
        squareButton.setToolTipText(bundle.getString("SquareShapeItemToolTip"));
        this.squareButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            //LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {

                                EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                                JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(2);
                                // Square mirrors rectangle but marks futureSquareModeSet instead
                                // of clearing square mode. With square mode on,
                                // selectionModeChanged maps a RectangleShape to code 3 and presses
                                // this button.
                                Editor.getEditor().getSquareModeManager().futureSquareModeSet = true;
                                Editor.getEditor().getHandlesManager().getCurrentHandle().setDrawingAreaMode(false);
                                mnuItem.doClick();
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                                mainBar.requestFocus();
                            }
                        }
                    }
                }
        );

        this.textShapeButton = barElements.createButton("TextShape");
        textShapeButton.setToolTipText(bundle.getString("TextShapeItemToolTip"));
        this.textShapeButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            //LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {

                            EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                            // The text tool is started from item 4 of the same menu. This handler
                            // changes neither square mode nor the drawing-area mode.
                            JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(4);
                            mnuItem.doClick();
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                            mainBar.requestFocus();
                        }
                        }
                    }
                }
        );

        this.imageButton = barElements.createButton("image");
        imageButton.setToolTipText(bundle.getString("ImageShapeItemToolTip"));
        this.imageButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            //LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {

                                // Image clears square mode before it clicks item 5, as ellipse and
                                // rectangle do for their own items.
                                Editor.getEditor().getSquareModeManager().setSquareMode(false);
                                EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                                JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(5);
                                mnuItem.doClick();
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                                mainBar.requestFocus();
                            }
                        }
                    }
                }
        );

        this.bShapes = barElements.createButton("libDir");
        bShapes.setToolTipText(bundle.getString("BShapeItemToolTip"));
        this.bShapes.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // The position on screen and the project path of the current frame are
                        // read again on every press. getLocationOnScreen throws
                        // IllegalComponentStateException when the frame is not showing, and that
                        // exception is not caught here.
                        Point pnp = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen();
                        File projectpath = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();

                        // On the first press only the constructor runs, with false and null as its
                        // last two arguments. On later presses the same dialog is reset with the
                        // current main window, position and project path, and is then shown with
                        // setVisible(true).
                        if (libraryDialog == null) {
                            libraryDialog = new libraryDialog( (JFrame) WindowManager.getDefault().getMainWindow(), pnp, projectpath, false, null);
                        } else {
                            libraryDialog.reset((JFrame) WindowManager.getDefault().getMainWindow(), pnp, projectpath);
                            libraryDialog.setVisible(true);
                        }
                    }
                }
        );

        this.bArea = barElements.createButton("area");
        bArea.setToolTipText(bundle.getString("ActiveAreaCreateToolTip"));
        this.bArea.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;
                        Boolean layoutMode = false;

                        // Both values are read inside one try. If the time machine lookup throws,
                        // the layout-view lookup is skipped and both keep their default of false.
                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                            layoutMode = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isLayoutView();
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannnotcreateshapeinTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            //LAYER LOCK/UNLOCK check
                            Boolean lockedLayer = false;
                            SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                            InternalLayerObjects active =  handle.getActiveLayer();

                            if (active.getLocked()) {
                                lockedLayer = true;
                                String message = String.format( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlockedwarning"), active.getName());
                                String title = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("layerlocked");
                                int           messageType = JOptionPane.INFORMATION_MESSAGE;
                                Icon          icon        = ResourcesManager.getIcon("Invalid", false);

                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),message,title,messageType,icon);
                            }

                            // Proceed only when the active layer is unlocked
                            if (!lockedLayer) {

                                EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();
                                // The area tool reuses the rectangle item at index 2, with square
                                // mode off and the drawing-area mode switched on, so the shape
                                // that gets drawn is marked as an area.
                                JMenuItem mnuItem = (JMenuItem) menuBar.getMenu(2).getMenuComponent(2);
                                Editor.getEditor().getSquareModeManager().setSquareMode(false);
                                Editor.getEditor().getHandlesManager().getCurrentHandle().setDrawingAreaMode(true);
                                mnuItem.doClick();
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                                mainBar.requestFocus();
                            }
                        }
                    }
                }
        );

        // Pair buttons into tuples
        barElements.addTuple(lineButton, pathButton);
        // The drawing group pairs line with path, square with rect, circle with ellipse, text with
        // image, and shape library with area.
        barElements.addTuple(squareButton, rectButton);
        barElements.addTuple(circleButton, ellipseButton);
        barElements.addTuple(textShapeButton, imageButton);
        barElements.addTuple(bShapes, bArea);

        mainBar.add(barElements);
        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));

        // -- GROUP/UNGROUP/ENTERGROUP TOOLBAR -- //

        // Create toolbar
        barGroup = new GUIToolbar( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("GROUP"));

        // Add buttons
        bGroupGroup = barGroup.createButton("Group");
        // The group buttons are enabled and disabled by SelectionChanged, which also switches
        // their icons to the "Sel" variants when the selection has a group ID or spans several
        // layers.
        bGroupGroup.setToolTipText(bundle.getString("GroupShapeItemToolTip"));
        this.bGroupGroup.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            // Grouping and ungrouping show the cannotgroupTM message instead of
                            // the generic time machine message used by the edit buttons.
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannotgroupTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            // GroupShape is fetched through the SVG module loader's
                            // getShapeModule, not through Editor.getModule as the clipboard and
                            // selection modules are.
                            GroupShape gs = (GroupShape) Editor.getEditor().getSVGModuleLoader().getShapeModule("GroupShape");
                            gs.group();
                        }
                        bGroupGroup.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bGroupUnGroup = barGroup.createButton("UnGroup");
        bGroupUnGroup.setToolTipText(bundle.getString("UnGroupShapeItemToolTip"));
        this.bGroupUnGroup.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("cannotgroupTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            GroupShape gs = (GroupShape) Editor.getEditor().getSVGModuleLoader().getShapeModule("GroupShape");
                            // The ungroup handler is the counterpart of the group handler on the
                            // same GroupShape module, and it is guarded by the same time machine
                            // test.
                            gs.ungroup();
                        }
                        bGroupUnGroup.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bGroupEnterGroup = barGroup.createButton("EnterGroup");
        bGroupEnterGroup.setToolTipText(bundle.getString("EnterGroupItemLabel"));
        this.bGroupEnterGroup.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // Entering and leaving a group have no time machine check; both go through
                        // the module registered as "SelectionModule".
                        SelectionModule sm = (SelectionModule) Editor.getEditor().getModule("SelectionModule");
                        sm.enterGroup();
                        bGroupEnterGroup.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bGroupExitGroup = barGroup.createButton("ExitGroup");
        bGroupExitGroup.setToolTipText(bundle.getString("ExitGroupItemLabel"));
        this.bGroupExitGroup.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        SelectionModule sm = (SelectionModule) Editor.getEditor().getModule("SelectionModule");
                        // SelectionChanged enables exit while the selection belongs to a selection
                        // group, or while the selection's parent element is a group element.
                        sm.exitGroup();
                        bGroupExitGroup.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        // Pair buttons into tuples
        barGroup.addTuple(bGroupGroup, bGroupUnGroup);
        barGroup.addTuple(bGroupEnterGroup, bGroupExitGroup);

        mainBar.add(barGroup);
        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));

        // -- LEVEL TOOLBAR -- //

        barLevels = new GUIToolbar( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LEVEL"));

        bLevelsRise = barGroup.createButton("OrderUp");
        bLevelsRise.setToolTipText(bundle.getString("OrderUpItemLabel"));
        bLevelsRise.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // performAction receives an integer code for each button: rise uses 1,
                        // lower uses 2, to top uses 0 and to bottom uses 3. The ordering module is
                        // looked up and cast again on every press.
                        OrderModule om = (OrderModule) Editor.getEditor().getSVGModuleLoader().getModule("Order");
                        om.performAction(1);
                        bLevelsRise.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bLevelsLower = barGroup.createButton("OrderDown");
        bLevelsLower.setToolTipText(bundle.getString("OrderDownItemLabel"));
        bLevelsLower.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // The lower, top and bottom handlers look up "Order" through
                        // Editor.getModule, while the rise handler looks it up through the SVG
                        // module loader.
                        OrderModule om = (OrderModule) Editor.getEditor().getModule("Order");
                        om.performAction(2);
                        bLevelsLower.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bLevelsRiseTop = barGroup.createButton("OrderTop");
        bLevelsRiseTop.setToolTipText(bundle.getString("OrderTopItemLabel"));
        bLevelsRiseTop.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        OrderModule om = (OrderModule) Editor.getEditor().getModule("Order");
                        om.performAction(0);
                        bLevelsRiseTop.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bLevelsLowerBottom = barGroup.createButton("OrderBottom");
        bLevelsLowerBottom.setToolTipText(bundle.getString("OrderBottomItemLabel"));
        bLevelsLowerBottom.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        OrderModule om = (OrderModule) Editor.getEditor().getModule("Order");
                        om.performAction(3);
                        bLevelsLowerBottom.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        // Pair buttons into tuples
        barLevels.addTuple(bLevelsRise, bLevelsLower);
        // The four ordering buttons go into barLevels in two pairs. SelectionChanged enables all
        // four only when something is selected and the selection does not span several layers.
        barLevels.addTuple(bLevelsRiseTop, bLevelsLowerBottom);

        mainBar.add(barLevels);
        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));

        // -- LAYERS TOOLBAR -- //

        barLayers = new GUIToolbar( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LAYER"));

        // -- MODIFY TOOLBAR -- //

        barModify = new GUIToolbar( ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/toolbar/Bundle").getString("MATH"));

        // The modify group holds the popup menus, the path operations, the flips, the transform
        // dialogs, the line-mode button, the fill or stroke dialog, shadow and blend.
        bModifyAlign = barModify.createButton("Align");
        bModifyAlign.setToolTipText(bundle.getString("AlignItemLabel"));
        bModifyAlign.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // The align popup is placed at the right edge of its button, in barModify
                        // coordinates, in the same way as the other popups of this class.
                        GUIActions.getAlignMenu().show(barModify, bModifyAlign.getX() + bModifyAlign.getWidth(), bModifyAlign.getY());
                        bModifyAlign.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bModifyDistribute = barModify.createButton("Distribute");
        bModifyDistribute.setToolTipText(bundle.getString("DistributeItemLabel"));
        bModifyDistribute.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // SelectionChanged enables distribute only for more than two selected
                        // elements, while align needs more than one.
                        GUIActions.getDistributeMenu().show(barModify, bModifyDistribute.getX() + bModifyDistribute.getWidth(), bModifyDistribute.getY());
                        bModifyDistribute.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bModifyMerge = barModify.createButton("Union");
        bModifyMerge.setToolTipText(bundle.getString("UnionItemLabel"));
        bModifyMerge.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            // pasteOperation receives an integer code for each button: union uses
                            // 1, subtraction uses 2, intersection uses 3 and convert to path uses
                            // 0. All four are blocked in time machine mode.
                            PathOperationsModule pm = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                            pm.pasteOperation(1);
                        }
                        bModifyMerge.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bModifyIntersection = barModify.createButton("Intersection");
        bModifyIntersection.setToolTipText(bundle.getString("IntersectionItemLabel"));
        bModifyIntersection.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }


                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            PathOperationsModule pm = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                            // The intersection handler differs from union only in the operation
                            // code it passes.
                            pm.pasteOperation(3);
                        }
                        bModifyIntersection.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bModifySubtraction = barModify.createButton("Subtraction");
        bModifySubtraction.setToolTipText(bundle.getString("SubtractionItemLabel"));
        bModifySubtraction.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            PathOperationsModule pm = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                            // The subtraction handler passes code 2; SelectionChanged enables it
                            // under the same rule as union and intersection, more than one
                            // selected element.
                            pm.pasteOperation(2);
                        }
                        bModifySubtraction.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bModifyConvertToPath = barModify.createButton("ConvertToPath");
        bModifyConvertToPath.setToolTipText(bundle.getString("ConvertToPathItemLabel"));
        bModifyConvertToPath.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            PathOperationsModule pm = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                            // Convert to path passes code 0, and SelectionChanged enables it for
                            // any non-empty selection.
                            pm.pasteOperation(0);
                        }
                        bModifyConvertToPath.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bModifyFlipH = barModify.createButton("Flip");
        bModifyFlipH.setToolTipText(bundle.getString("HFlipItemLabel"));
        bModifyFlipH.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }
                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            // The flip module is looked up as "Flip"; pasteFlip gets 0 from the
                            // horizontal button and 1 from the vertical one.
                            FlipModule fm = (FlipModule) Editor.getEditor().getModule("Flip");
                            fm.pasteFlip(0);
                        }
                        bModifyFlipH.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        bModifyFlipV = barModify.createButton("VFlip");
        bModifyFlipV.setToolTipText(bundle.getString("VFlipItemLabel"));
        bModifyFlipV.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {
                            FlipModule fm = (FlipModule) Editor.getEditor().getModule("Flip");
                            // Vertical flip is the same handler with code 1. An area-shape
                            // selection disables both flips in SelectionChanged.
                            fm.pasteFlip(1);
                        }
                        bModifyFlipV.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        // Pair buttons into tuples
        barModify.addTuple(bModifyAlign, bModifyDistribute);

        // Align and distribute already form the first pair of the group. The rotate, scale, move,
        // trim, boolean and flip pairs are added after all of their buttons exist.
        bModifyRotate = barModify.createButton("Rotate");
        bModifyRotate.setToolTipText(bundle.getString("lblRotate"));
        bModifyRotate.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            // The dialog opens only for a non-empty selection. A null or empty set
                            // skips straight to deselecting the button. SelectionChanged already
                            // enables rotate only when exactly one element is selected.
                            Set selected = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

                            if (selected != null && selected.size() > 0) {

                                // The JDialog is created modal, so setVisible(true) further down
                                // blocks until the dialog is closed. Its size is set to 500 by 500
                                // and the same size is fixed as its minimum.
                                JDialog jDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);
                                jDialog.setSize(500, 500);
                                jDialog.setMinimumSize(new Dimension(500, 500));

                                // Place the dialog in the center of our main window (project tab)
                                TopComponent projectTC =
                                        WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                if (projectTC != null) {
                                    // The dialog is centred on the root pane of the project top
                                    // component when that window exists; otherwise it is placed at
                                    // 100,100 on the screen.
                                    jDialog.setLocationRelativeTo(projectTC.getRootPane());
                                } else {
                                    jDialog.setLocation(100, 100);
                                }

                                jDialog.setTitle(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("ROTATE-SELECTED-ELEMENTS"));
                                jDialog.setContentPane(new RotateElementsJPanel(jDialog));

                                // Key handling of the SVG frame is switched off just before the
                                // modal dialog is shown and switched back on after it returns, so
                                // it stays off for exactly as long as the dialog is open.
                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);

                                jDialog.setVisible(true);

                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
                            }
                        }

                        bModifyRotate.setSelected(false);
                        mainBar.requestFocus();

                    }
                }
        );

        bModifyScale = barModify.createButton("Scale");
        bModifyScale.setToolTipText(bundle.getString("lblScale"));
        bModifyScale.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                        // Scale opens its dialog under the same non-empty-selection rule as
                        // rotate, but without a time machine check.
                        Set selected = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

                        if (selected != null && selected.size() > 0) {

                            JDialog jDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);
                            jDialog.setSize(500, 500);
                            jDialog.setMinimumSize(new Dimension(500, 500));

                            // Place the dialog in the center of our main window (project tab)
                            TopComponent projectTC =
                                    WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                            if (projectTC != null) {
                                jDialog.setLocationRelativeTo(projectTC.getRootPane());
                            } else {
                                jDialog.setLocation(100, 100);
                            }

                            jDialog.setTitle(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("SCALE-SELECTED-ELEMENTS"));
                            // The content panel receives the dialog itself, which is enough for it
                            // to close or resize the dialog on its own.
                            jDialog.setContentPane(new ScaleElementsJPanel(jDialog));

                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);

                            jDialog.setVisible(true);

                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
                        }

                        bModifyScale.setSelected(false);

                        mainBar.requestFocus();

                    }
                }
        );

        bModifyMove = barModify.createButton("Move");
        bModifyMove.setToolTipText(bundle.getString("lblMove"));
        bModifyMove.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                        // Move has no time machine check and uses a smaller dialog of 400 by 280
                        // that cannot be resized.
                        Set selected = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

                        if (selected != null && selected.size() > 0) {

                            JDialog jDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);
                            jDialog.setSize(400, 280);

                            // Place the dialog in the center of our main window (project tab)
                            TopComponent projectTC =
                                    WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                            if (projectTC != null) {
                                jDialog.setLocationRelativeTo(projectTC.getRootPane());
                            } else {
                                jDialog.setLocation(100, 100);
                            }

                            jDialog.setTitle(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("MOVE-SELECTED-ELEMENTS"));
                            // Move and trim give their dialogs the editor icon through
                            // Utility.setEditorIcon; the rotate and scale dialogs do not get it.
                            Utility.setEditorIcon(jDialog);
                            jDialog.setResizable(false);
                            jDialog.setContentPane(new MoveElementsJPanel(jDialog));

                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);

                            jDialog.setVisible(true);

                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
                        }

                        bModifyMove.setSelected(false);
                        mainBar.requestFocus();

                    }
                }
        );

        bModifyTrim = barModify.createButton("Trim");
        bModifyTrim.setToolTipText(bundle.getString("lblTrim"));
        bModifyTrim.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // TIME MACHINE CHECK!!!
                        Boolean inTM = false;

                        try {
                            inTM = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                        } catch (Exception e1) {
                        }

                        if (inTM) {
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youcannotperformthisoperationintm"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        } else {

                            // Trim is blocked in time machine mode and then opens a fixed 700 by
                            // 510 dialog. SelectionChanged enables trim only for a single selected
                            // element that is not a group element.
                            Set selected = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

                            if (selected != null && selected.size() > 0) {

                                JDialog jDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);
                                jDialog.setSize(700, 510);
                                jDialog.setResizable(false);

                                // Place the dialog in the center of our main window (project tab)
                                TopComponent projectTC =
                                        WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                if (projectTC != null) {
                                    jDialog.setLocationRelativeTo(projectTC.getRootPane());
                                } else {
                                    jDialog.setLocation(100, 100);
                                }

                                jDialog.setTitle(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("TRIM-SELECTED-ELEMENTS"));
                                Utility.setEditorIcon(jDialog);
                                jDialog.setContentPane(new TrimElementsJPanel(jDialog));

                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);

                                jDialog.setVisible(true);

                                Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
                            }
                        }

                        // As with rotate, scale and move, the deselect and the focus request run
                        // after the modal dialog has closed, or at once when nothing was selected.
                        bModifyTrim.setSelected(false);
                        mainBar.requestFocus();

                    }
                });

        // Pair buttons into tuples
        barModify.addTuple(bModifyRotate, bModifyScale);
        // The remaining modify pairs: rotate with scale, move with trim, union with intersection,
        // subtraction with convert, and the two flips.
        barModify.addTuple(bModifyMove, bModifyTrim);
        barModify.addTuple(bModifyMerge, bModifyIntersection);
        barModify.addTuple(bModifySubtraction, bModifyConvertToPath);
        barModify.addTuple(bModifyFlipH, bModifyFlipV);


        // The initial label is the one the handler below would build for cap 0, join 0 and radius
        // 0: A1 on the first line and R0 on the second, both in the small HTML font size 1.
        final smallButtonLabel pathModeButton = new smallButtonLabel("<HTML><font size=\"1\">A1<BR>R0</font></HTML>");
        Dimension modeButtonSize = new Dimension(22, 22);  // Size of the mode button
        pathModeButton.setMinimumSize(modeButtonSize);
        pathModeButton.setMaximumSize(modeButtonSize);
        pathModeButton.setPreferredSize(modeButtonSize);
        pathModeButton.setFont(getCreationString.FONT);
        pathModeButton.setToolTipText(bundle.getString("lblMode"));
        pathModeButton.setMargin(new Insets(0, 0, 0, 0));

        // Outside macOS the border and the filled background are removed, so only the text of the
        // mode label shows on the bar.
        if (!OS.isMacOSX()) {
            pathModeButton.setBorderPainted(false);
            pathModeButton.setBorder(null);
            pathModeButton.setContentAreaFilled(false);
        }

        pathModeButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                        JFrame parentFrame = (JFrame) WindowManager.getDefault().getMainWindow();

                        // A new line-mode dialog is built on every press. The label is rebuilt
                        // from the values that getCreationString returns once setVisible has come
                        // back.
                        lineMode lineMODEpanel = new lineMode(parentFrame, true);

                        lineMODEpanel.setVisible(true);

                        String result = "";
                        int cap = getCreationString.getLineCap();
                        int lajnj = getCreationString.getLineJoin();

                        // Caps 0 to 3 map to the letters A to D and joins 0 to 3 to the digits 1
                        // to 4. A value outside 0 to 3 adds nothing, so cap 5 with join 1 gives
                        // just "2".
                        if (cap == 0) {
                            result = "A";
                        }
                        if (cap == 1) {
                            result = "B";
                        }
                        if (cap == 2) {
                            result = "C";
                        }
                        if (cap == 3) {
                            result = "D";
                        }

                        if (lajnj == 0) {
                            result += "1";
                        }
                        if (lajnj == 1) {
                            result += "2";
                        }
                        if (lajnj == 2) {
                            result += "3";
                        }
                        if (lajnj == 3) {
                            result += "4";
                        }

                        // Worked example: cap 1, join 2 and radius 5 give "B3" on the first line
                        // and "R5" on the second, separated by an HTML line break.
                        String formatedText = "<HTML><font size=\"1\">" + result + "<BR>";
                        int radius = getCreationString.getRadius();

                        formatedText = formatedText + "R" + radius + "</font></HTML>";
                        pathModeButton.setText(formatedText);
                        // The border is cleared again after every update, on macOS as well, where
                        // the constructor left it in place.
                        pathModeButton.setBorder(null);

                        mainBar.requestFocus();
                    }
                }
        );

        bModifyMeasure = barModify.createButton("rainbow2");
        bModifyMeasure.setToolTipText(bundle.getString("lblMeasure"));
        bModifyMeasure.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                        // With no selection (a null Selection, a null set or an empty set) the
                        // resource dialog opens with null as its third argument. With at least one
                        // selected element the fill-or-stroke dialog opens instead. Neither branch
                        // deselects the button.
                        if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection() == null || Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements() == null || Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements().size() == 0) {
                        ResourceDialog settingsDialog = new ResourceDialog(WindowManager.getDefault().getMainWindow(), true, null);
                        settingsDialog.setVisible(true);
                        } else  {
                        JDialogSelectFillorStroke sa = new JDialogSelectFillorStroke(WindowManager.getDefault().getMainWindow(), true);
                        sa.setVisible(true);

                        }

                        mainBar.requestFocus();
                    }
                }
        );

        // The line-mode label and the fill-or-stroke button form the last pair of the modify
        // group.
        barModify.addTuple(pathModeButton, bModifyMeasure);

        bShadow = barModify.createButton("shadow2");
        bShadow.setToolTipText(bundle.getString("lblShadow"));
        this.bShadow.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // A new shadow object is made on each press and switchShadow is called on
                        // it. The handler neither deselects the button nor moves focus.
                        shadow sh = new shadow();
                        sh.switchShadow();
                    }
                }
        );

        this.bBlend = barModify.createButton("blend");
        bBlend.setToolTipText(bundle.getString("lblBlend"));
        this.bBlend.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {
                        // The blend popup uses bBlend itself as the invoker, while the other
                        // popups use their toolbar, so the x and y passed here are taken in
                        // bBlend's own coordinate space.
                        GUIActions.getBlendMenu().show(bBlend, bBlend.getX() + bBlend.getWidth(), bBlend.getY());
                        bBlend.setSelected(false);
                        mainBar.requestFocus();
                    }
                }
        );

        // The modify group is added with its trailing gap; the shadow and blend buttons are made
        // through its factory but are not passed to addTuple here.
        mainBar.add(barModify);
        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));

        barPLC = new GUIToolbar(ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/toolbar/Bundle").getString("SCRIPT"));

        // The effect and used-tags labels get the square 22 by 22 size; the script label uses
        // fixedSize, as the comment below says.
        Dimension labelSize = new Dimension(22, 22);  // Size of each label

        // the script label keeps the wider drawing button size
        scriptLabel = new ScriptLabel();
        scriptLabel.setMinimumSize(fixedSize);
        scriptLabel.setMaximumSize(fixedSize);
        scriptLabel.setPreferredSize(fixedSize);
        // Each label is added to the tools bar of the editor's toolbar manager straight after it
        // is sized, and is passed to addTuple of a group of this toolbar further down.
        Editor.moduleManager.getToolBarManager().getToolsBar().add(scriptLabel);

        effectLabel = new EffectLabel();
        effectLabel.setMinimumSize(labelSize);
        effectLabel.setMaximumSize(labelSize);
        effectLabel.setPreferredSize(labelSize);
        Editor.moduleManager.getToolBarManager().getToolsBar().add(effectLabel);

        usedTagsLabel = new UsedTagsLabel();
        usedTagsLabel.setMinimumSize(labelSize);
        usedTagsLabel.setMaximumSize(labelSize);
        usedTagsLabel.setPreferredSize(labelSize);
        Editor.moduleManager.getToolBarManager().getToolsBar().add(usedTagsLabel);

        layerToolBar = new GUIToolbar( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("LAYER"));

        layerCombo = new LayerItemPanelCombo(-1);
        layerCombo.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED ));
        layerButtons = new LayerButtons();
        // The layer group pairs the layer combo, drawn with a raised bevel border, with
        // layerButtons, and it is added to mainBar directly after the modify group's gap.
        layerToolBar.addTuple(layerCombo, layerButtons);

        mainBar.add(layerToolBar);

        // The script group pairs the script label with the used-tags label; the effect label is
        // paired in the time machine group instead.
        barPLC.addTuple(scriptLabel, usedTagsLabel);


        // TimeMachineBar

        GUIToolbar timemachinebar = new GUIToolbar( ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("TIME"));

        // The time machine button is made through barModify's factory but placed in timemachinebar
        // together with effectLabel; focus painting is switched off for it.
        final ToolBarButton TimeMachineButton = barModify.createButton("movie");
        TimeMachineButton.setFocusPainted(false);
        TimeMachineButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed(final ActionEvent e) {

                          // the time machine cannot run on a component
                          Boolean ine = true;

                            try {
                                // ine starts as true, so if the component lookup throws, the check
                                // passes and the handle scan below decides the outcome. Only a
                                // frame that reports being a component is refused here.
                                ine = !Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
                            } catch (Exception e1) {
                            }


                        if (ine) {
                            Boolean inTM = false;

                            // only one handle may be in time machine mode at a time
                            Collection<SVGHandle> allhandles = Editor.getEditor().getHandlesManager().getHandles();

                            // Every open handle is scanned, not only the current one. Example:
                            // with documents A and B open and A already in time machine mode,
                            // pressing the button while B is current shows youCannotRunTM and
                            // leaves B unchanged.
                            for (SVGHandle handle : allhandles) {
                                if (handle.getSVGFrame().isTimeMachine) {
                                    inTM = true;
                                }
                            }

                            if (inTM) {
                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youCannotRunTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                            } else {
                            // Only when no open frame is in time machine mode is the current
                            // handle's frame switched into that mode.
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().switchToTimeMachine();
                        }
                        } else {

                            // A component frame gets the same youCannotRunTM message as the case
                            // where another frame is already in time machine mode.
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("youCannotRunTM"), ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                });

        TimeMachineButton.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle").getString("timesequencetip"));
        // The time machine group pairs effectLabel with the time machine button and has a gap on
        // each side in mainBar.
        timemachinebar.addTuple(effectLabel, TimeMachineButton);

        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));
        mainBar.add(timemachinebar);

        mainBar.add(Box.createRigidArea(new Dimension(gap, 0)));
        // The glue takes up any spare width of mainBar, so barPLC, added last, sits at the
        // right-hand end of the bar.
        mainBar.add(Box.createHorizontalGlue());
        mainBar.add(barPLC);

        // Both update methods run once here so the first pressed and enabled states match the
        // editor. Both read fields assigned above, so they must come after every button has been
        // built.
        selectionModeChanged();
        SelectionChanged();
    }

    /**
     * Sets which tool button is shown as pressed from the selection manager's mode. Mode 3 presses
     * the zone zoom button. In mode 4 the class of the shape being drawn picks at most one of the
     * eight drawing buttons, and in every other mode all eight are released.
     */
    public void selectionModeChanged() {

        int selectionMode = Editor.getEditor().getSelectionManager().getSelectionMode();

        if (selectionMode == 3) {
            selectionZoomButton.setSelected(true);
        } else {
            selectionZoomButton.setSelected(false);
        }

        String className = "";
        // A code of 0 means no drawing button. The codes are 1 line, 2 path, 3 square, 4 rect, 5
        // circle, 6 ellipse, 7 image and 8 text, and each code belongs to exactly one button
        // below.
        Integer drawingModeResult = 0;

        if (selectionMode == 4) {

            AbstractShape drawingShape = Editor.getEditor().getSelectionManager().getDrawingShape();
            if (drawingShape != null) {
                // getClass().toString() gives "class " followed by the fully qualified name, and
                // contains matches any name that includes the substring. The tests run in order,
                // so a later match overwrites an earlier one. Example: a RectangleShape with
                // square mode on yields 3 and presses the square button.
                className = drawingShape.getClass().toString();
                if (className.contains("LineShape")) {
                   drawingModeResult = 1;
                }
                if (className.contains("PathShape")) {
                   drawingModeResult = 2;
                }
                if (className.contains("RectangleShape"))   {
                    // Rectangle and ellipse shapes are told apart from square and circle only by
                    // the square-mode manager, the same flag that the square and circle buttons
                    // set before clicking their menu items.
                    if (Editor.getEditor().getSquareModeManager().isSquareMode()) {
                        drawingModeResult = 3;
                    } else {
                        drawingModeResult = 4;
                    }
                }
                if (className.contains("EllipseShape"))   {
                    if (Editor.getEditor().getSquareModeManager().isSquareMode()) {
                        drawingModeResult = 5;
                    } else {
                        drawingModeResult = 6;
                    }
                }
                if (className.contains("ImageShape"))   {
                    drawingModeResult = 7;
                }
                if (className.contains("TextShape"))   {
                    drawingModeResult = 8;
                }
            }
        }

        // Each button is pressed only for its own code. Every other button is released and focus
        // is moved to mainBar, so at most one drawing button is shown as pressed.
        if (drawingModeResult == 1) {
            lineButton.setSelected(true);
        } else {
            lineButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (drawingModeResult == 2) {
            pathButton.setSelected(true);
        } else {
            pathButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (drawingModeResult == 5) {
            circleButton.setSelected(true);
        } else {
            circleButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (drawingModeResult == 6) {
            ellipseButton.setSelected(true);
        } else {
            ellipseButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (drawingModeResult == 4) {
            rectButton.setSelected(true);
        } else {
            rectButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (drawingModeResult == 3) {
            squareButton.setSelected(true);
        } else {
            squareButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (drawingModeResult == 8) {
            textShapeButton.setSelected(true);
        } else {
            textShapeButton.setSelected(false);
            mainBar.requestFocus();
        }

        if (drawingModeResult == 7) {
            imageButton.setSelected(true);
        } else {
            imageButton.setSelected(false);
            mainBar.requestFocus();
        }
    }

    private Element cachedElement = null;

    /**
     * Shows the path module's mode on the path button's icon: 0 uses the path icon, 1 AddSegment
     * and 2 RemoveSegment. Any other mode keeps the last icon and only releases the button. The
     * module named "PathShape" is cast to PathShape, so that name must resolve to one.
     */
    public void LineModuleModeChanged() {

        PathShape pathmodul = (PathShape) Editor.getEditor().getModule("PathShape");

        // A new icon helper is made on each call; getModuleMode is read again in each else-if
        // branch instead of once.
        getToolbarIcon icone = new getToolbarIcon();

        if (pathmodul.getModuleMode() == 0) {
            pathButton.setIcon(icone.getToolbarIcon("path"));
        } else if (pathmodul.getModuleMode() == 1) {
            pathButton.setIcon(icone.getToolbarIcon("AddSegment"));
        } else if (pathmodul.getModuleMode() == 2) {
            pathButton.setIcon(icone.getToolbarIcon("RemoveSegment"));
        } else {
            pathButton.setSelected(false);
        }

    }

    /**
     * Rebuilds the enabled state and the group icons from the current selection and clipboard. The
     * order of the steps matters: defaults come first, then the group branch, the ordering
     * buttons, the edit and modify buttons, and last the area-shape override. That override turns
     * group, rotate, scale, flip and convert off, whatever the earlier steps decided.
     */
    public void SelectionChanged() {


        bModifyRotate.setEnabled(false); // This is administrated by the current selection count - only 1 is allowed
        bModifyScale.setEnabled(false); // This is administrated by the current selection count - only 1 is allowed
        // Flip and convert start out enabled here, but further down they are set again from
        // whether anything is selected.
        bModifyFlipH.setEnabled(true);
        bModifyFlipV.setEnabled(true);
        bModifyConvertToPath.setEnabled(true);

        // This call comes before any static field of SelectionHandler is read below:
        // multipleLayers, multiSelectionGroupIDs, multiSelectionElementsOnly and selectedElements.
        SelectionHandler.HandleSelection();


        getToolbarIcon icone = new getToolbarIcon();
        String sel = null;
        // Trim starts disabled and is enabled only in the branch for a single selected element
        // that is not a group element.
        bModifyTrim.setEnabled(false);

        try {
            // A null group ID, whether it is returned or left behind by a lookup that throws,
            // falls through to the other two branches.
            sel = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectionGroupID();
        } catch (Exception exc) {
        }

        if (sel != null) { // we have a selection group so all of them belong to one group


            // Both the selection-group branch and the multi-layer branch switch the four group
            // buttons to their "Sel" icons.
            bGroupGroup.setIcon(icone.getToolbarIcon("GroupSel"));
            bGroupUnGroup.setIcon(icone.getToolbarIcon("UnGroupSel"));
            bGroupEnterGroup.setIcon(icone.getToolbarIcon("EnterGroupSel"));
            bGroupExitGroup.setIcon(icone.getToolbarIcon("ExitGroupSel"));

            // With a selection group, only exit stays enabled; grouping, ungrouping and entering
            // are all disabled.
            bGroupGroup.setEnabled(false);
            bGroupUnGroup.setEnabled(false);
            bGroupEnterGroup.setEnabled(false);
            bGroupExitGroup.setEnabled(true);

        } else if (SelectionHandler.multipleLayers) {
            // selection spans multiple layers

            bGroupGroup.setIcon(icone.getToolbarIcon("GroupSel"));
            bGroupUnGroup.setIcon(icone.getToolbarIcon("UnGroupSel"));
            bGroupEnterGroup.setIcon(icone.getToolbarIcon("EnterGroupSel"));
            bGroupExitGroup.setIcon(icone.getToolbarIcon("ExitGroupSel"));

            // Example for a selection that spans layers: if all elements share one group ID and
            // elementsOnly is true, ungroup and enter are on and group is off. With two group IDs,
            // group and ungroup are on and enter is off. With none, only group is on. Exit keeps
            // whatever state an earlier call left it in.
            if (SelectionHandler.multiSelectionGroupIDs.size() == 1 && SelectionHandler.multiSelectionElementsOnly) {
               bGroupGroup.setEnabled(false);
               bGroupUnGroup.setEnabled(true);
               bGroupEnterGroup.setEnabled(true);
            } else {
               bGroupEnterGroup.setEnabled(false);
               bGroupGroup.setEnabled(true);

               if (SelectionHandler.multiSelectionGroupIDs.size() == 0)
                        bGroupUnGroup.setEnabled(false);
                   else
                   bGroupUnGroup.setEnabled(true);
            }

        } else {

            Selection selection = null;
            Element parentElement = null;
            // If this lookup throws, selection and parentElement both stay null and exit group is
            // disabled.
            try {
                selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();
                parentElement = selection.getParentElement();

            } catch (Exception exc) {
            }
            // Exit is enabled when the class name of the selection's parent element ends with
            // SVGOMGElement.
            if (parentElement != null && parentElement.getClass().toString().endsWith("SVGOMGElement")) {
                bGroupExitGroup.setEnabled(true);
            } else {
                bGroupExitGroup.setEnabled(false);
            }

            // Outside a selection group and on a single layer, the plain icons are restored.
            bGroupGroup.setIcon(icone.getToolbarIcon("Group"));
            bGroupUnGroup.setIcon(icone.getToolbarIcon("UnGroup"));
            bGroupEnterGroup.setIcon(icone.getToolbarIcon("EnterGroup"));
            bGroupExitGroup.setIcon(icone.getToolbarIcon("ExitGroup"));



            // More than one selected element turns on group only; no selection turns off all three
            // group buttons. One element is decided from its own class below, and that is the only
            // branch that turns rotate and scale back on.
            if (SelectionHandler.selectedElements > 1) {
                bGroupGroup.setEnabled(true);
                bGroupUnGroup.setEnabled(false);
                bGroupEnterGroup.setEnabled(false);

                bModifyTrim.setEnabled(false);
            } else if (SelectionHandler.selectedElements == 0) {
                bGroupGroup.setEnabled(false);
                bGroupUnGroup.setEnabled(false);
                bGroupEnterGroup.setEnabled(false);

                bModifyTrim.setEnabled(false);
            } else if (SelectionHandler.selectedElements == 1) {

                bModifyRotate.setEnabled(true); // This is administrated by the current selection count - only 1 is allowed
                bModifyScale.setEnabled(true); // This is administrated by the current selection count - only 1 is allowed

                Set<Element> selectedElements = (Set<Element>) selection.getSelectedElements();

                // With exactly one element the iterator yields it. selection comes from the try
                // above, and this branch relies on it being non-null.
                Element soleElement = selectedElements.iterator().next();
                String pageComponentAttribute = MS.getAttributeMS(soleElement, "componentSize");

                // A single element whose class name ends with SVGOMGElement can be entered.
                // Ungroup is allowed unless the value returned for componentSize is non-empty. For
                // any other element all three group buttons are off.
                if (soleElement.getClass().toString().endsWith("SVGOMGElement")) {
                    bGroupGroup.setEnabled(false);
                    bGroupEnterGroup.setEnabled(true);
                    if (pageComponentAttribute == null || pageComponentAttribute.isEmpty()) {
                        bGroupUnGroup.setEnabled(true);
                    } else {
                        bGroupUnGroup.setEnabled(false);
                    }
                } else {
                    bGroupGroup.setEnabled(false);
                    bGroupUnGroup.setEnabled(false);
                    bGroupEnterGroup.setEnabled(false);
                }                
                // Trim is enabled for a single element only when its class name does not end with
                // SVGOMGElement.
                if (soleElement.getClass().toString().endsWith("SVGOMGElement")) {
                     bModifyTrim.setEnabled(false);
                } else {
                     bModifyTrim.setEnabled(true);
                }
            }
        }

        // The layer controls are refreshed on every call, after the group logic and before the
        // ordering buttons.
        layerCombo.refreshMe();
        layerButtons.updateSel();

        // Example: one element on one layer turns all four ordering buttons on; elements across
        // several layers, or an empty selection, turn all four off.
        if (!SelectionHandler.multipleLayers && (SelectionHandler.selectedElements != 0)) {
            bLevelsRise.setEnabled(true);
            bLevelsRiseTop.setEnabled(true);
            bLevelsLower.setEnabled(true);
            bLevelsLowerBottom.setEnabled(true);
        } else {
            bLevelsRise.setEnabled(false);
            bLevelsRiseTop.setEnabled(false);
            bLevelsLower.setEnabled(false);
            bLevelsLowerBottom.setEnabled(false);
        }

        // EDIT FEATURES ENABLING/DISABLING
        Boolean ableToPaste = false;
        Boolean ableToPastePLC = false;
        Boolean ableToPasteDimensions = false;
        Boolean selectionExists = false;

        // The edit section reads the current handle once. With no handle every flag stays false,
        // so paste, copy, cut, delete and all the modify buttons handled below end up disabled.
        SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();

        if (handle != null) {
            // Plain paste depends only on a non-empty clipboard and not on the selection, so it
            // stays on even when nothing is selected.
            if (Editor.getEditor()
                    .getClipboardManager().getClipboardContent() != null &&
                    Editor.getEditor()
                            .getClipboardManager().getClipboardContent().size() > 0) {
                ableToPaste = true;
                ableToPasteDimensions = true;
                // PLC paste needs exactly one clipboard entry, which is cast to Element, and a
                // non-empty value for either label or componentData.
                if (Editor.getEditor()
                        .getClipboardManager().getClipboardContent().size() == 1) {
                    Element singleElement = (Element) Editor.getEditor()
                            .getClipboardManager().getClipboardContent().get(0);
                    String content = MS.getAttributeMS(singleElement, "label");
                    if (content != null && content.length() > 0) ableToPastePLC = true;
                    content = MS.getAttributeMS(singleElement, "componentData");
                    if (content != null && content.length() > 0) ableToPastePLC = true;
                }
            }
            // An empty selection clears the dimensions and PLC flags but leaves plain paste on. A
            // null Selection object leaves all three as computed from the clipboard.
            if (handle.getSelection() != null) {
                if (handle.getSelection().getSelectedElements().size() > 0) {
                    selectionExists = true;
                } else {
                    ableToPasteDimensions = false;
                    ableToPastePLC = false;
                }
            }
        }

        // Each flag is applied to its button in both directions, so a button disabled by an
        // earlier call is re-enabled as soon as its condition holds again.
        if (ableToPaste) bEditPaste.setEnabled(true);
        else bEditPaste.setEnabled(false);

        if (ableToPasteDimensions) bEditPasteDimensions.setEnabled(true);
        else bEditPasteDimensions.setEnabled(false);

        if (ableToPastePLC) bEditPastePLC.setEnabled(true);
        else bEditPastePLC.setEnabled(false);

        // Any selection enables copy, cut, delete, convert and the two flips. The size checks then
        // set the rest.
        if (selectionExists) {
            bEditCopy.setEnabled(true);
            bEditCut.setEnabled(true);
            bEditDelete.setEnabled(true);
            bModifyConvertToPath.setEnabled(true);
            bModifyFlipH.setEnabled(true);
            bModifyFlipV.setEnabled(true);
            // Example: two selected elements turn on align, union, intersection and subtraction
            // but leave distribute off. Three turn distribute on as well. One turns all five off
            // while copy, cut, delete, the flips and convert stay on.
            if (handle.getSelection().getSelectedElements().size() > 1) {
                bModifyAlign.setEnabled(true);
                bModifyMerge.setEnabled(true);
                bModifyIntersection.setEnabled(true);
                bModifySubtraction.setEnabled(true);
            } else {
                bModifyAlign.setEnabled(false);
                bModifyMerge.setEnabled(false);
                bModifyIntersection.setEnabled(false);
                bModifySubtraction.setEnabled(false);
            }
            if (handle.getSelection().getSelectedElements().size() > 2) {
                bModifyDistribute.setEnabled(true);
            } else {
                bModifyDistribute.setEnabled(false);
            }

        } else {
            // Without a selection, every edit action apart from the paste variants and every
            // selection-based modify button is disabled.
            bEditCopy.setEnabled(false);
            bEditCut.setEnabled(false);
            bEditDelete.setEnabled(false);
            bModifyDistribute.setEnabled(false);
            bModifyAlign.setEnabled(false);
            bModifyMerge.setEnabled(false);
            bModifyIntersection.setEnabled(false);
            bModifySubtraction.setEnabled(false);
            bModifyConvertToPath.setEnabled(false);
            bModifyFlipH.setEnabled(false);
            bModifyFlipV.setEnabled(false);
        }

        // AREA SHAPE GROUPING CASE
        if (svglib.selectionIsAreaShape()) {

            // This override runs last, so an area-shape selection disables grouping, rotate,
            // scale, the flips and convert even when the steps above had enabled them.
            bGroupGroup.setEnabled(false);
            bGroupUnGroup.setEnabled(false);
            bGroupEnterGroup.setEnabled(false);
            bGroupExitGroup.setEnabled(false);
            bModifyRotate.setEnabled(false);
            bModifyScale.setEnabled(false);

            bModifyFlipH.setEnabled(false);
            bModifyFlipV.setEnabled(false);
            bModifyConvertToPath.setEnabled(false);
        }

        // The option bar is told about the selection change last. Any exception from it is
        // swallowed, so a failure there cannot stop the updates made above.
        try {
            Editor.getEditor().optionGUIbar.selectionChanged();
        } catch (Exception exc1) {
        }


    }

    /**
     * Plain getter and setter pairs for the four group flags declared near the top of the class;
     * they neither check their argument nor trigger any update.
     */
    public boolean getBoolGroup() {
        return boolGroup;
    }

    public void setBoolGroup(boolean o) {
        this.boolGroup = o;
    }

    public boolean getBoolUnGroup() {
        return boolUnGroup;
    }

    public void setBoolUnGroup(boolean o) {
        this.boolUnGroup = o;
    }

    public boolean getBoolGroupEnter() {
        return boolGroupEnter;
    }

    public void setBoolGroupEnter(boolean o) {
        this.boolGroupEnter = o;
    }

    public boolean getBoolGroupExit() {
        return boolGroupExit;
    }

    public void setBoolGroupExit(boolean o) {
        this.boolGroupExit = o;
    }
}
