/*
 * Builds and maintains the editor's main toolbar. It is one horizontal JToolBar holding a row of
 * labelled, collapsible button groups: File, Edit, Zoom, Draw, Group, Level, Math, Shape, Time,
 * Script and Layer. createToolbars creates every button and attaches its handler. Each handler
 * asks the editor singleton for the current handle, which supplies the document, selection and
 * frame the action works on. updateToolbars then places the buttons into their groups in two,
 * three or four rows, following expand flags kept in GlobalData; clicking a group's label flips
 * its flag, saves it and lays every group out again. selectionModeChanged, LineModuleModeChanged,
 * SelectionChanged and setUndoRedo update the selected, enabled and icon state of buttons that
 * only exist once createToolbars has run, so they must not be called before it.
 */
package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.newEditor.newEditorTopComponent;
import org.renvimex.editor.newLibrary.libraryDialog;
import org.renvimex.editor.svgeditor.gui.UsedTagsDialog;
import org.renvimex.editor.svgeditor.gui.UsedTagsSelDialog;
import org.renvimex.editor.svgeditor.newEffects.effectsDialogMain;
import org.renvimex.editor.svgeditor.shadow;
import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.editor.svgeditor.toolbar.lineMode.lineMode;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.clipboard.ClipboardModule;
import org.renvimex.hmi.svgeditor.actions.dom.FlipModule;
import org.renvimex.hmi.svgeditor.actions.dom.OrderModule;
import org.renvimex.hmi.svgeditor.actions.dom.PathOperationsModule;
import org.renvimex.hmi.svgeditor.actions.menubar.EditorMenuBar;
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
import org.renvimex.ohen.ohenDialog;
import org.openide.util.ImageUtilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * Keeps every toolbar button in a field. The layout pass in updateToolbars and the state refresh
 * in SelectionChanged and selectionModeChanged therefore reach the same instances that
 * createToolbars attached handlers to. Most buttons and groups are public, so code outside this
 * class can reach them as well. All instances are replaced on each createToolbars call.
 */
public class newGUIToolbar {

    /**
     * Supplies the group titles and the messages, dialog titles and tooltips used in this class.
     * The group titles are also what labelMouseListener compares a clicked label's text with, so a
     * key used when a GUIToolbar is built must be the same key used in that comparison. Otherwise
     * clicking the label would toggle nothing.
     */
    final ResourceBundle labels = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");
    /**
     * These icons are shown beside every entry of the history popup built by showUndoRedoMenu. The
     * redo icon marks the redo list and the undo icon marks the undo list.
     */
    private final Icon undoIcon = ImageUtilities.loadImageIcon("org/renvimex/hmi/icon/undo16.png", true);
    private final Icon redoIcon = ImageUtilities.loadImageIcon("org/renvimex/hmi/icon/redo16.png", true);
    /**
     * Passed to every GUIToolbar together with collapseIcon. updateToolbars calls showImage with 2
     * for an expanded group and with 1 for a collapsed one.
     */
    private final Image expandIcon = ImageUtilities.loadImage("/org/renvimex/editor/icon/gui-expand-16.svg");
    private final Image collapseIcon = ImageUtilities.loadImage("/org/renvimex/editor/icon/gui-collapse-16.svg");
    /**
     * The single container that holds all groups; a caller adds it to its own layout. Most
     * handlers finish by calling mainBar.requestFocus(), which moves keyboard focus away from the
     * button that was just used.
     */
    public JToolBar mainBar;
    /**
     * One GUIToolbar per group. Each keeps its first two children for good, and updateToolbars
     * adds buttons after them. A group with more than two children is treated as already laid out
     * and is left alone.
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
    public GUIToolbar barShape;
    /**
     * The group titled TIME in createToolbars. Once laid out, it holds the effects wizard and
     * time-machine buttons.
     */
    public GUIToolbar GT_TM;
    /**
     * Small button that shows the current line-cap letter and line-join digit above the radius.
     * Its handler rebuilds this text each time the line mode dialog it opens has been closed.
     */
    private smallButtonLabel modeLabel;
    Timer popupTimer = null;
    /**
     * A new popup is built on every press of undo or redo. It is kept in this field so the
     * runnable deferred inside showUndoRedoMenu shows the instance just built.
     */
    myPopupMenu undoRedoMenu;
    /**
     * Replaced on each createToolbars call. setUndoRedo, showUndoRedoMenu and performUndoRedo all
     * work on whichever instance was created last.
     */
    ToolBarButton undoButton;
    ToolBarButton redoButton;
    private ToolBarButton saveButton;
    private ToolBarButton saveAllButton;
    private ToolBarButton checkButton;
    private ToolBarButton previewButton;
    private ToolBarButton zoomInButton;
    private ToolBarButton zoomOutButton;
    private ToolBarButton fitButton;
    private ToolBarButton adjust100Button;
    private ToolBarButton zoomButton;
    private ToolBarButton movieButton;
    private ToolBarButton selectionZoomButton;
    private ToolBarButton lineButton;
    ToolBarButton pathButton;
    private ToolBarButton circleButton;
    private ToolBarButton ellipseButton;
    private ToolBarButton rectButton;
    private ToolBarButton squareButton;
    private ToolBarButton textShapeButton;
    private ToolBarButton imageButton;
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
    public ToolBarButton bModifyMerge;
    public ToolBarButton bModifyIntersection;
    public ToolBarButton bModifySubtraction;
    public ToolBarButton bModifyConvertToPath;
    public ToolBarButton bModifyFlipH;
    public ToolBarButton bModifyFlipV;
    public ToolBarButton bModifyDelete;
    public ToolBarButton bModifyTrim;
    public ToolBarButton bModifyRotate;
    public ToolBarButton bModifyScale;
    public ToolBarButton bModifyMove;
    public ToolBarButton bModifyMeasure;
    /**
     * Created with -1 in createToolbars and placed in the Layer group. It is refreshed, together
     * with layerButtons, at the end of every SelectionChanged call.
     */
    public LayerItemPanelCombo layerCombo;
    public LayerButtons layerButtons;
    public ToolBarButton bShadow;
    public ToolBarButton bBlend;
    public ToolBarButton bArea;
    public ToolBarButton bShapes;
    public ToolBarButton bHTMLLabel;
    public ToolBarButton bTextBox;
    public ToolBarButton emptyButton;
    private ToolBarButton wizardButton;
    private ToolBarButton tagsButton;
    ToolBarButton scriptButton;
    Timer delayTimer = null;
    private boolean boolGroup = false;
    private boolean boolUnGroup = false;
    private boolean boolGroupEnter = false;
    private boolean boolGroupExit = false;
    /**
     * When this field is set, the shapes button reuses the stored dialog. It resets the dialog to
     * the current location and project path instead of constructing a new libraryDialog.
     */
    public libraryDialog LibraryDialog = null;
    public java.util.Timer timer;
    myPopupMenu scriptMenu;
    public colorComponent selectColor;
    /**
     * Row count used by the layout. createToolbars stores its argument here. updateToolbars then
     * overwrites it with the current frame's row count when that can be read, and keeps the old
     * value when the lookup throws.
     */
    public int rows = 2;

    // Clicking a toolbar label toggles whether that toolbar is expanded
    private MouseAdapter labelMouseListener = new MouseAdapter() {
        // Compares the clicked label's trimmed text with each group title in turn and inverts the
        // persisted flag of the first title that matches. A text that matches no title flips
        // nothing, but the save and full rebuild below still run.
        @Override
        public final void mouseClicked(MouseEvent e) {
            // In this class the listener is only ever added to labels returned by
            // GUIToolbar.getLabel(), so the source is cast to RotatedLabel. A source of another
            // type would throw ClassCastException.
            RotatedLabel labelMenu = (RotatedLabel) e.getSource();

            String menuName = labelMenu.getText().trim();

            // Title keys and flag names differ in places. DRAW maps to GUIBarDraw, MATH to
            // GUIBarModify, SCRIPT to GUIBarTools and TIME to GUIBarTime. updateToolbars reads the
            // same four flags for barElements, barModify, barPLC and GT_TM, so a rename must
            // change both places together.
            if (menuName.equals(labels.getString("FILE"))) {
                GlobalData.Data.GUIBarFile = (!GlobalData.Data.GUIBarFile);
            } else if (menuName.equals(labels.getString("EDIT"))) {
                GlobalData.Data.GUIBarEdit = (!GlobalData.Data.GUIBarEdit);
            } else if (menuName.equals(labels.getString("ZOOM"))) {
                GlobalData.Data.GUIBarZoom = (!GlobalData.Data.GUIBarZoom);
            } else if (menuName.equals(labels.getString("DRAW"))) {
                GlobalData.Data.GUIBarDraw = (!GlobalData.Data.GUIBarDraw);
            } else if (menuName.equals(labels.getString("GROUP"))) {
                GlobalData.Data.GUIBarGroup = (!GlobalData.Data.GUIBarGroup);
            } else if (menuName.equals(labels.getString("LEVEL"))) {
                GlobalData.Data.GUIBarLevel = (!GlobalData.Data.GUIBarLevel);
            } else if (menuName.equals(labels.getString("MATH"))) {
                GlobalData.Data.GUIBarModify = (!GlobalData.Data.GUIBarModify);
            } else if (menuName.equals(labels.getString("SHAPE"))) {
                GlobalData.Data.GUIBarShape = (!GlobalData.Data.GUIBarShape);
            } else if (menuName.equals(labels.getString("TIME"))) {
                GlobalData.Data.GUIBarTime = (!GlobalData.Data.GUIBarTime);
            } else if (menuName.equals(labels.getString("SCRIPT"))) {
                GlobalData.Data.GUIBarTools = (!GlobalData.Data.GUIBarTools);
            } else if (menuName.equals(labels.getString("LAYER"))) {
                GlobalData.Data.GUIBarLayer = (!GlobalData.Data.GUIBarLayer);
            }

            // The flag is saved before any layout work. The new value is therefore stored even if
            // the rebuild below throws.
            GlobalData.writeData();

            // Every group is stripped back to its two permanent children, not only the group that
            // was clicked. updateToolbars fills only groups with fewer than three children, so
            // without this reset an expanded group would keep its old arrangement even after the
            // frame's row count changed.
            int components;
            newGUIToolbar guiToolbar = newGUIToolbar.this;
            components = guiToolbar.barFile.getComponentCount();
            // Removing from the end keeps children 0 and 1 in place. For a group with 9 children,
            // seven removals bring the count down to 2 and end the loop. A group that already has
            // two or fewer children is not touched.
            while (components>2) {
                guiToolbar.barFile.remove(guiToolbar.barFile.getComponentCount()-1);
                components = guiToolbar.barFile.getComponentCount();
            }

            components = guiToolbar.barEdit.getComponentCount();
            while (components>2) {
                guiToolbar.barEdit.remove(guiToolbar.barEdit.getComponentCount()-1);
                components = guiToolbar.barEdit.getComponentCount();
            }

            components = guiToolbar.barZOOM.getComponentCount();
            while (components>2) {
                guiToolbar.barZOOM.remove(guiToolbar.barZOOM.getComponentCount()-1);
                components = guiToolbar.barZOOM.getComponentCount();
            }

            components = guiToolbar.barElements.getComponentCount();
            while (components>2) {
                guiToolbar.barElements.remove(guiToolbar.barElements.getComponentCount()-1);
                components = guiToolbar.barElements.getComponentCount();
            }

            components = guiToolbar.barGroup.getComponentCount();
            while (components>2) {
                guiToolbar.barGroup.remove(guiToolbar.barGroup.getComponentCount()-1);
                components = guiToolbar.barGroup.getComponentCount();
            }

            components = guiToolbar.barLevels.getComponentCount();
            while (components>2) {
                guiToolbar.barLevels.remove(guiToolbar.barLevels.getComponentCount()-1);
                components = guiToolbar.barLevels.getComponentCount();
            }

            components = guiToolbar.barModify.getComponentCount();
            while (components>2) {
                guiToolbar.barModify.remove(guiToolbar.barModify.getComponentCount()-1);
                components = guiToolbar.barModify.getComponentCount();
            }

            components = guiToolbar.barShape.getComponentCount();
            while (components>2) {
                guiToolbar.barShape.remove(guiToolbar.barShape.getComponentCount()-1);
                components = guiToolbar.barShape.getComponentCount();
            }

            components = guiToolbar.barPLC.getComponentCount();
            while (components>2) {
                guiToolbar.barPLC.remove(guiToolbar.barPLC.getComponentCount()-1);
                components = guiToolbar.barPLC.getComponentCount();
            }

            components = guiToolbar.GT_TM.getComponentCount();
            while (components>2) {
                guiToolbar.GT_TM.remove(guiToolbar.GT_TM.getComponentCount()-1);
                components = guiToolbar.GT_TM.getComponentCount();
            }

            components = guiToolbar.barLayers.getComponentCount();
            while (components>2) {
                guiToolbar.barLayers.remove(guiToolbar.barLayers.getComponentCount()-1);
                components = guiToolbar.barLayers.getComponentCount();
            }

            // Rebuilds every group from the updated flags and the current frame's row count, and
            // finishes with mainBar.revalidate().
            updateToolbars();
        }
    };

    /**
     * Returns true and shows an information dialog naming the layer when the current handle's
     * active layer is locked. Otherwise it returns false and shows nothing. It expects a current
     * handle and an active layer to exist. The drawing handlers call it after their time-machine
     * check and start their tool only when it returns false.
     */
    final Boolean isActiveLayerLocked(){
        Boolean ret=false;
        SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        InternalLayerObjects activeLayer = currentHandle.getActiveLayer();
        if (activeLayer.getLocked() == true) {
            ret =true;
            // The warning text is a format string whose placeholder receives the active layer's
            // name. For a layer named Background, the dialog names Background.
            String message = String.format(labels.getString("layerlockedwarning"), activeLayer.getName());
            String title = labels.getString("layerlocked");
            OptionPaneDialogs dialogs = new OptionPaneDialogs();
            dialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), message, title, JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("Invalid", false));
        }
        return ret;
    }

    /**
     * Removes every ActionListener from a button made by an earlier createToolbars call, so the
     * replaced button no longer carries its handler. A null button, as on the first call when the
     * field is still unset, returns at once, and so does a button with no listeners. Any exception
     * is swallowed. Listeners added with addMouseListener, as on undo, redo, script and path, are
     * not removed here.
     */
    private static void clearActionListeners(final ToolBarButton button) {
        try {
            if (button == null) {
                return;
            }
            final ActionListener[] actionListeners = button.getActionListeners();
            if (actionListeners == null || actionListeners.length <= 0) {
                return;//no listeners
            }
            // Walks the listener array from the last entry to the first. The array is a copy taken
            // before the loop, so each removal leaves the remaining entries in place.
            for (int i = actionListeners.length - 1; i >= 0; --i) {
                button.removeActionListener(actionListeners[i]);
            }
        } catch (final Exception e) {
            //do nothing
        }
    }

    /**
     * Sets tooltip and enabled state on undo and redo together. It needs createToolbars to have
     * run, because both buttons are null before that. The enabled flag also gates the history
     * popup, since the press handlers open it only for an enabled button.
     */
    public void setUndoRedo(final String undoTooltip, final boolean undoEnabled, final String redoTooltip, final boolean redoEnabled) {
        undoButton.setToolTipText(undoTooltip);
        undoButton.setEnabled(undoEnabled);

        redoButton.setToolTipText(redoTooltip);
        redoButton.setEnabled(redoEnabled);
    }

    /**
     * Builds the toolbar with the default layout of two rows per group.
     */
    public void createToolbars() {
        createToolbars(2);
    }

    /**
     * Creates mainBar and every group and button, attaches all handlers and adds the groups to
     * mainBar in display order, then lays them out and sets the initial button states. A button is
     * created through some group's createButton, but updateToolbars decides where it is placed.
     * Tags, script, check and preview come from barFile but end up in barPLC. Calling this again
     * replaces mainBar and every group with new instances, so the caller has to add the new
     * mainBar to its container.
     */
    public void createToolbars(int rows) {

        // Tooltips come from the shared ResourcesManager bundle. Group titles, dialog texts and
        // some tooltips, such as tags, script, effects and time sequence, come from labels.
        final ResourceBundle bundle = ResourcesManager.bundle;

        // Width in pixels of the rigid spacer placed between neighbouring groups in mainBar.
        final int separatorWidth = 4;

        this.rows = rows;

        mainBar = new JToolBar();
        mainBar.setFloatable(false);
        mainBar.setBackground(UIManager.getDefaults().getColor("Panel.background"));

        // barFile and barShape are created first. barShape stays empty until updateToolbars fills
        // it with the four path-operation buttons created later in the Math section, and it is
        // added to mainBar only after the Math group.
        barFile = new GUIToolbar(labels.getString("FILE"), rows, expandIcon, collapseIcon);
        barFile.getLabel().addMouseListener(labelMouseListener);
        barShape = new GUIToolbar(labels.getString("SHAPE"), rows, expandIcon, collapseIcon);
        barShape.getLabel().addMouseListener(labelMouseListener);

        // Undo button
        clearActionListeners(undoButton);
        // Each createToolbars call first detaches the listeners of the previous undo button, then
        // creates a new one. The old instance drops out of every group when the groups themselves
        // are replaced.
        undoButton = barFile.createButton("undo", 30);
        undoButton.setToolTipText(bundle.getString("labelundo"));
        undoButton.setFocusPainted(false);
        // Undo opens a history popup on mouse press instead of running an action, so no
        // ActionListener is added. The popup opens only while the button is enabled, which
        // setUndoRedo controls. Redo below follows the same pattern with the redo list.
        undoButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (undoButton.isEnabled() == true) {
                    showUndoRedoMenu(false);
                }
            }
        });

        // Redo button
        clearActionListeners(redoButton);
        redoButton = barFile.createButton("redo", 30);
        redoButton.setToolTipText(bundle.getString("labelredo"));
        redoButton.setFocusPainted(false);
        redoButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (redoButton.isEnabled() == true) {
                    showUndoRedoMenu(true);
                }
            }
        });

        // Save button
        clearActionListeners(saveButton);
        saveButton = barFile.createButton("save");
        saveButton.setToolTipText(bundle.getString("FileSaveItemLabel"));
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A frame in time-machine mode is saved through the editor's time-machine bar. Any
                // other frame saves the current handle's document through the file save manager.
                // In both cases the current handle and its frame must exist.
                if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine) {
                    Editor.getEditor().TM_bar.save();
                } else {
                    Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(Editor.getEditor().getHandlesManager().getCurrentHandle(), false, null);
                }
                // Clearing the selected state and moving focus to mainBar is the closing step
                // shared by most handlers in this method. It keeps the button from remaining shown
                // as selected after its action has run.
                saveButton.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Save ALL button
        clearActionListeners(saveAllButton);
        saveAllButton = barFile.createButton("saveAll");
        saveAllButton.setToolTipText(bundle.getString("FileSaveAllItemLabel"));
        saveAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Saving every open document is delegated to GUIActions.saveAllAction, and this
                // button then closes with the usual deselect and focus step.
                GUIActions.saveAllAction();
                saveAllButton.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Check button
        clearActionListeners(checkButton);
        // The check button is created from barFile, but updateToolbars places it in the Script
        // group.
        checkButton = barFile.createButton("check");
        checkButton.setToolTipText(bundle.getString("FileCheckItemLabel"));
        checkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // When the debug preview flag is set, the file check opens. Otherwise a modal
                // ohenDialog opens instead, and the button's selected state and the focus are left
                // as they are in that branch. The preview button below uses the same switch.
                if (ProjectData.debugMode.IsPreview) {
                    Editor.getEditor().getIOManager().getFileCheckManager().showCheck();
                    checkButton.setSelected(false);
                    mainBar.requestFocus();
                } else {
                    ohenDialog aTestDialog = new ohenDialog(WindowManager.getDefault().getMainWindow(), true);
                    aTestDialog.setVisible(true);
                }
            }
        });

        // Tags button
        clearActionListeners(tagsButton);
        // Created from barFile like script, check and preview, but laid out in the Script group.
        tagsButton = barFile.createButton("tags");
        tagsButton.setToolTipText(labels.getString("USED-TAGS"));
        tagsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Tag listings are refused for a frame in time-machine mode. The information
                    // message is shown and the handler returns before any lookup.
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine) {
                        new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("NOT-AVAILABLE-FOR-TM-USED-TAGS"), labels.getString("NOT-AVAILABLE"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("bad100", false));
                        return;
                    }
                    // The connection starts as an empty string. It keeps that value when no screen
                    // matches this path or the screen has no connection, so the dialogs never
                    // receive null for it.
                    String aConnection = "";
                    ProjectData.obrazovka aObrazovka = data.getScreen(Editor.getEditor().getHandlesManager().getCurrentHandle().getPath());
                    if (aObrazovka != null) {
                        if (aObrazovka.connection != null) {
                            aConnection = aObrazovka.connection;
                        }
                    }
                    // The project is looked up by the directory that holds the document. For a
                    // document at /p/Plant/Main.svg the key is /p/Plant. The result may be null,
                    // which the whole-view branch below checks.
                    Project aProject = data.getProject(new File(Editor.getEditor().getHandlesManager().getCurrentHandle().getPath()).getParent());

                    Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
                    // A non-empty selection lists the tags of the selected elements only. A null
                    // or empty selection falls through to listing the tags of the whole view
                    // instead.
                    if (selectedElements != null && selectedElements.size() > 0) {
                        // Tags of the selected elements
                        UsedTagsSelDialog aDialog = new UsedTagsSelDialog(WindowManager.getDefault().getMainWindow(), true, aProject, aConnection);
                        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                        if (tc != null) {
                            aDialog.setLocationRelativeTo(tc.getRootPane());
                        }
                        // noTag is checked once setVisible returns. When it is set, an additional
                        // information message reports that the selected elements carry no tag.
                        aDialog.setVisible(true);
                        if (aDialog.noTag) {
                            OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                            optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("ELEMENT-HASN'T-ANY-TAG"), labels.getString("NO-TAG"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        }
                        return;
                    } else {
                        // The short name is URL-decoded as UTF-8, so a name stored as My%20View is
                        // passed on as My View. If the encoding exception is raised, the raw name
                        // is kept and the stack trace printed.
                        String aViewName = Editor.getEditor().getHandlesManager().getCurrentHandle().getShortName();
                        try {
                            aViewName = URLDecoder.decode(aViewName, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            data.printStackTrace(ex);
                        }
                        // Without a known project the whole-view listing is skipped with no
                        // message, and the click ends here.
                        if (aProject != null) {
                            UsedTagsDialog aDialog = new UsedTagsDialog(WindowManager.getDefault().getMainWindow(), true, aProject, aConnection, aViewName, Editor.getEditor().getHandlesManager().getCurrentHandle().getPath());
                            TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                            if (tc != null) {
                                aDialog.setLocationRelativeTo(tc.getRootPane());
                            }
                            aDialog.setVisible(true);
                        }
                    }
                } catch (Exception ex) {
                      // Any exception raised by the lookups or dialogs above is printed, and the
                      // click ends without further feedback.
                      data.printStackTrace(ex);
                }
            }
        });

        // Script button
        clearActionListeners(scriptButton);
        scriptButton = barFile.createButton("script", 30);
        scriptButton.setToolTipText(labels.getString("SCRIPT2"));
        // The script button reacts to mouse press, not to an action event. It is marked selected
        // and the script popup is built and shown through showScriptMenu.
        scriptButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                scriptButton.setSelected(true);
                showScriptMenu();
            }
        });

        // Preview button
        clearActionListeners(previewButton);
        // Preview mirrors the check button. With the debug preview flag set it opens the file
        // preview, otherwise it opens the modal ohenDialog.
        previewButton = barFile.createButton("preview");
        previewButton.setToolTipText(bundle.getString("FilePreviewItemLabel"));
        previewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ProjectData.debugMode.IsPreview) {
                    Editor.getEditor().getIOManager().getFilePreviewManager().showPreview();
                    previewButton.setSelected(false);
                    mainBar.requestFocus();
                } else {
                    ohenDialog aTestDialog = new ohenDialog(WindowManager.getDefault().getMainWindow(), true);
                    aTestDialog.setVisible(true);
                }
            }
        });

        // Each group is followed by a spacer separatorWidth pixels wide. The Shape group, created
        // first, is added only after Math, so it appears between Math and Time.
        mainBar.add(barFile);
        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));

        barEdit = new GUIToolbar(labels.getString("EDIT"), rows, expandIcon, collapseIcon);
        barEdit.getLabel().addMouseListener(labelMouseListener);

        // Cut button
        clearActionListeners(bEditCut);
        bEditCut = barEdit.createButton("cut");
        bEditCut.setToolTipText(bundle.getString("CutLabel"));
        bEditCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cut, delete and paste are refused in a time-machine frame. The isTimeMachine
                // lookup has its own try, so a missing handle or frame leaves the flag false and
                // the clipboard module is still asked to act.
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs dialogs = new OptionPaneDialogs();
                    dialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    ClipboardModule moduleCB = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                    moduleCB.cut();
                }
                bEditCut.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Copy button
        clearActionListeners(bEditCopy);
        bEditCopy = barEdit.createButton("copy");
        bEditCopy.setToolTipText(bundle.getString("CopyLabel"));
        bEditCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Copy runs in any frame, time machine included, and enables paste at once.
                // SelectionChanged later recomputes paste's state from the actual clipboard
                // content.
                ClipboardModule moduleCB = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                moduleCB.copy();
                bEditCopy.setSelected(false);
                bEditPaste.setEnabled(true);
                mainBar.requestFocus();
            }
        });

        // Delete button
        clearActionListeners(bEditDelete);
        bEditDelete = barEdit.createButton("delete");
        bEditDelete.setToolTipText(bundle.getString("DeleteLabel"));
        bEditDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    ClipboardModule moduleCB = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                    moduleCB.delete(true);
                }
                bEditDelete.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Paste button
        clearActionListeners(bEditPaste);
        bEditPaste = barEdit.createButton("paste");
        bEditPaste.setToolTipText(bundle.getString("PasteLabel"));
        bEditPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    ClipboardModule moduleCB = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                    moduleCB.paste(false, false);
                }
                bEditPaste.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Paste Dimensions button
        clearActionListeners(bEditPasteDimensions);
        bEditPasteDimensions = barEdit.createButton("PasteDimensions");
        bEditPasteDimensions.setToolTipText(bundle.getString("SameDimensionsItemLabel"));
        bEditPasteDimensions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The same-dimensions menu opens just right of the button. x is the button's left
                // edge plus its width inside barEdit, and y is its top edge. A button at x 40 with
                // width 24 puts the menu at x 64 within barEdit.
                GUIActions.getSameDimensionsMenu().show(barEdit, bEditPasteDimensions.getX() + bEditPasteDimensions.getWidth(), bEditPasteDimensions.getY());
                bEditPasteDimensions.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Paste animations button
        clearActionListeners(bEditPastePLC);
        bEditPastePLC = barEdit.createButton("PastePLC");
        bEditPastePLC.setToolTipText(bundle.getString("PasteAnimLabel"));
        bEditPastePLC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The work is delegated entirely to svglib.pasteAnim. SelectionChanged enables
                // this button only for a single clipboard element carrying a non-empty label or
                // componentData attribute while something is selected.
                svglib.pasteAnim();
                bEditPastePLC.setSelected(false);
                mainBar.requestFocus();

            }
        });

        mainBar.add(barEdit);
        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));


// ---------------------------------------------------------------------------------- ZOOM ----------------
        barZOOM = new GUIToolbar(labels.getString("ZOOM"), rows, expandIcon, collapseIcon);
        barZOOM.getLabel().addMouseListener(labelMouseListener);

        // Zoom in button
        clearActionListeners(zoomInButton);
        // The two zoom step buttons move the current canvas to the next larger or smaller scale
        // through its zoom manager. Both need a current handle.
        zoomInButton = barZOOM.createButton("zoomIn");
        zoomInButton.setToolTipText(bundle.getString("ZoomInItemLabel"));
        zoomInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().setToNextZoomInScale();
                zoomInButton.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Zoom out button
        clearActionListeners(zoomOutButton);
        zoomOutButton = barZOOM.createButton("zoomOut");
        zoomOutButton.setToolTipText(bundle.getString("ZoomOutItemLabel"));
        zoomOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().setToNextZoomOutScale();
                zoomOutButton.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Squared zoom button
        clearActionListeners(selectionZoomButton);
        selectionZoomButton = barZOOM.createButton("selectionZoom");
        selectionZoomButton.setToolTipText(bundle.getString("ZoneZoomItemLabel"));
        // This handler does not deselect the button. selectionModeChanged marks it selected while
        // zoom mode is active and clears it once the mode changes.
        selectionZoomButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // selection mode 3: zoom to the selected area
                Editor.getEditor().getSelectionManager().setSelectionMode(Editor.SelectionManager.ZOOM_MODE, null);
                mainBar.requestFocus();
            }
        });

        // Fit button
        clearActionListeners(fitButton);
        fitButton = barZOOM.createButton("FitImageToViewport");
        fitButton.setToolTipText(bundle.getString("FitImageToViewportItemLabel"));
        fitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getZoomManager().fitContentToViewport();

                fitButton.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Adjust initial zoom button
        clearActionListeners(adjust100Button);
        adjust100Button = barZOOM.createButton("Adjust100");
        adjust100Button.setToolTipText(bundle.getString("ZoomOneToOne"));
        adjust100Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SVGHandle currentHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                // A missing current handle makes the click do nothing apart from the focus move.
                // Otherwise 1.0 requests a one-to-one scale.
                if (currentHandle != null) {
                    currentHandle.getCanvas().getZoomManager().scaleTo(1.0);
                }
                mainBar.requestFocus();
            }
        });

        // Custom zoom button
        clearActionListeners(zoomButton);
        zoomButton = barZOOM.createButton("zoom");
        zoomButton.setToolTipText(bundle.getString("ZoomCustomLevel"));
        zoomButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The custom zoom menu is placed like the other group menus: at the button's right
                // edge and top edge, in barZOOM coordinates.
                GUIActions.getZoomMenu().show(barZOOM, zoomButton.getX() + zoomButton.getWidth(), zoomButton.getY());
                zoomButton.setSelected(false);
                mainBar.requestFocus();
            }
        });

        mainBar.add(barZOOM);
        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));
// ---------------------------------------------------------------------------------- ELEMENTS ----------------

        barElements = new GUIToolbar(labels.getString("DRAW"), rows, expandIcon, collapseIcon);
        barElements.getLabel().addMouseListener(labelMouseListener);

        // Line button
        clearActionListeners(lineButton);
        lineButton = barElements.createButton("Line", 30);
        lineButton.setToolTipText(bundle.getString("LineShapeItemToolTip"));
        lineButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The drawing buttons share one sequence. Each refuses in a time-machine frame and
                // refuses when the active layer is locked. Otherwise it starts its tool by
                // clicking an item of menu 2 of the editor menu bar and then clears the current
                // selection. The item indices are fixed: 0 line, 1 path, 2 rectangle tool, 3
                // ellipse tool, 4 text, 5 image. Reordering that menu changes which tool each
                // button starts.
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    if (isActiveLayerLocked() == false) {
                        // Get reference to main menu bar
                        EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                        // Fire the event using the associated menu item
                        JMenu drawMenu = menuBar.getMenu(2);
                        JMenuItem lineItem = (JMenuItem) drawMenu.getMenuComponent(0);
                        lineItem.doClick();
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        mainBar.requestFocus();
                    }
                }
            }
        });

        // Path button
        clearActionListeners(pathButton);
        pathButton = barElements.createButton("path", 30);

        pathButton.setToolTipText(bundle.getString("PathShapeItemToolTip"));
        // Path reacts to mouse press rather than an action event. After clicking menu item 1 it
        // moves focus to mainBar but does not clear the selection.
        pathButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    // Get reference to main menu bar
                    EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                    // Fire the event using the associated menu item
                    ((JMenuItem) menuBar.getMenu(2).getMenuComponent(1)).doClick();
                }
                mainBar.requestFocus();
            }
        });

        // Circle button
        clearActionListeners(circleButton);
        circleButton = barElements.createButton("Circle");
        circleButton.setToolTipText(bundle.getString("CircleShapeItemToolTip"));
        circleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    if (isActiveLayerLocked() == false) {
                        // Get reference to main menu bar
                        EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                        // Fire the event using the associated menu item
                        JMenu drawMenu = menuBar.getMenu(2);
                        JMenuItem rectItem = (JMenuItem) drawMenu.getMenuComponent(3);
                        // Circle reuses the ellipse tool at index 3, raising futureSquareModeSet
                        // before the click. selectionModeChanged then reports an ellipse tool in
                        // square mode as the circle button. The flag must be set before doClick,
                        // because the click is what starts the tool.
                        Editor.getEditor().getSquareModeManager().futureSquareModeSet = true;
                        rectItem.doClick();
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        mainBar.requestFocus();
                    }
                }
            }
        });

        // Ellipse button
        clearActionListeners(ellipseButton);
        ellipseButton = barElements.createButton("ellipse");
        ellipseButton.setToolTipText(bundle.getString("EllipseShapeItemToolTip"));
        ellipseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }

                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    if (isActiveLayerLocked() == false) {
                        // Get reference to main menu bar
                        EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                        // Fire the event using the associated menu item
                        JMenu drawMenu = menuBar.getMenu(2);
                        JMenuItem rectItem = (JMenuItem) drawMenu.getMenuComponent(3);

                        // Ellipse clears square mode before clicking the same item 3.
                        // selectionModeChanged therefore marks the ellipse button, not the circle
                        // button, as selected.
                        Editor.getEditor().getSquareModeManager().setSquareMode(false);
                        rectItem.doClick();
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        mainBar.requestFocus();
                    }
                }
            }
        });

        // Rect button
        clearActionListeners(rectButton);
        rectButton = barElements.createButton("rect");
        rectButton.setToolTipText(bundle.getString("RectangleShapeItemToolTip"));
        rectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }

                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    if (isActiveLayerLocked() == false) {

                        // Get reference to main menu bar
                        EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                        // Fire the event using the associated menu item
                        JMenu drawMenu = menuBar.getMenu(2);
                        JMenuItem rectItem = (JMenuItem) drawMenu.getMenuComponent(2);

                        // Rectangle, square and active area all click menu item 2 and differ only
                        // in the modes set before the click. Rectangle clears square mode and
                        // turns drawing-area mode off. Square raises futureSquareModeSet and turns
                        // drawing-area mode off. Area clears square mode and turns drawing-area
                        // mode on.
                        Editor.getEditor().getSquareModeManager().setSquareMode(false);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().setDrawingAreaMode(false);
                        rectItem.doClick();
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        mainBar.requestFocus();
                    }
                }
            }
        });

        // Square button
        clearActionListeners(squareButton);
        squareButton = barElements.createButton("Square");
        squareButton.setToolTipText(bundle.getString("SquareShapeItemToolTip"));
        squareButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    if (isActiveLayerLocked() == false) {
                        // Get reference to main menu bar
                        EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                        // Fire the event using the associated menu item
                        JMenu drawMenu = menuBar.getMenu(2);
                        JMenuItem rectItem = (JMenuItem) drawMenu.getMenuComponent(2);

                        Editor.getEditor().getSquareModeManager().futureSquareModeSet = true;
                        // Drawing-area mode is reset here as well, so a value left on by the area
                        // button does not carry over into the square tool.
                        Editor.getEditor().getHandlesManager().getCurrentHandle().setDrawingAreaMode(false);
                        rectItem.doClick();
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        mainBar.requestFocus();
                    }
                }
            }
        });

        // Text button
        clearActionListeners(textShapeButton);
        textShapeButton = barElements.createButton("TextShape");
        textShapeButton.setToolTipText(bundle.getString("TextShapeItemToolTip"));
        textShapeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    if (isActiveLayerLocked() == false) {
                        // Get reference to main menu bar
                        EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                        // Fire the event using the associated menu item
                        JMenu drawMenu = menuBar.getMenu(2);
                        JMenuItem rectItem = (JMenuItem) drawMenu.getMenuComponent(4);
                        rectItem.doClick();
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        mainBar.requestFocus();
                    }
                }
            }
        });
        // Image button
        clearActionListeners(imageButton);
        imageButton = barElements.createButton("image");
        imageButton.setToolTipText(bundle.getString("ImageShapeItemToolTip"));
        imageButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    if (isActiveLayerLocked() == false) {

                        // Square mode is cleared before the image tool at item 5 starts, while
                        // text at item 4 leaves square mode untouched.
                        Editor.getEditor().getSquareModeManager().setSquareMode(false);
                        // Get reference to main menu bar
                        EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                        // Fire the event using the associated menu item
                        JMenu drawMenu = menuBar.getMenu(2);
                        JMenuItem rectItem = (JMenuItem) drawMenu.getMenuComponent(5);
                        rectItem.doClick();
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                        mainBar.requestFocus();
                    }
                }
            }
        });

        // Shapes button
        clearActionListeners(bShapes);
        bShapes = barElements.createButton("libDir");
        bShapes.setToolTipText(bundle.getString("BShapeItemToolTip"));
        bShapes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
                    {
                // The library dialog is placed relative to the SVG frame's location on screen. If
                // that lookup throws, for instance because the frame is not showing, the main
                // window's location is used instead.
                Point aLocation;
                try {
                    aLocation = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen();
                } catch (Exception ex) {
                    aLocation = WindowManager.getDefault().getMainWindow().getLocationOnScreen();
                }
                File zdrojovy;

                // Reading the project path is outside the try above, so it needs a current handle
                // with a frame.
                zdrojovy = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath();

                // When LibraryDialog is null, a new libraryDialog is constructed with the main
                // window, location and project path. Otherwise the stored dialog is reset to these
                // values and made visible again.
                if (LibraryDialog == null) {
                    new libraryDialog((JFrame) WindowManager.getDefault().getMainWindow(), aLocation, zdrojovy, false, null, null);
                } else {
                    LibraryDialog.reset((JFrame) WindowManager.getDefault().getMainWindow(), aLocation, zdrojovy);
                    LibraryDialog.setVisible(true);
                }
            }
        });


        // Active area button
        clearActionListeners(bArea);
        bArea = barElements.createButton("area");
        bArea.setToolTipText(bundle.getString("ActiveAreaCreateToolTip"));
        bArea.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                Boolean isTimeMachine = false;
                Boolean isLayoutView = false;
                try {
                    // Both lookups share one try. If reading isTimeMachine throws, isLayoutView is
                    // never read, and both keep their false defaults.
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                    isLayoutView = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isLayoutView();
                } catch (Exception ex) {

                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannnotcreateshapeinTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                    // Unlike the other drawing buttons, area returns early in the time-machine
                    // case and then goes through the same layer-lock check.
                    return;
                }
                if (isActiveLayerLocked() == false) {
                    // Get reference to main menu bar
                    EditorMenuBar menuBar = Editor.moduleManager.getMenuBar();

                    // Fire the event using the associated menu item
                    JMenu drawMenu = menuBar.getMenu(2);
                    JMenuItem rectItem = (JMenuItem) drawMenu.getMenuComponent(2);

                    Editor.getEditor().getSquareModeManager().setSquareMode(false);
                    Editor.getEditor().getHandlesManager().getCurrentHandle().setDrawingAreaMode(true);
                    rectItem.doClick();
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().clearSelection();
                    mainBar.requestFocus();
                }
            }
        });

        // HTML label button
        clearActionListeners(bHTMLLabel);
        bHTMLLabel = barElements.createButton("html");
        bHTMLLabel.setToolTipText(bundle.getString("HTMLLabel"));
        bHTMLLabel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                String library = data.getRenvimexLibDir();
                // The template path is the library directory, then a folder and a file with the
                // same name. With library /lib on a system whose separator is /, this gives
                // /lib/HTML Label/HTML Label.svg.
                String librarySvgPath = library + java.io.File.separator + "HTML Label" + java.io.File.separator + "HTML Label" + ".svg";
                Selection aSelection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();
                File librarySvgFile = new File(librarySvgPath);
                // The selection is switched to insert-component mode with the template file passed
                // as both arguments. The insert then happens through the selection rather than
                // through a menu item.
                aSelection.setInsertComponentMode(librarySvgFile, librarySvgFile);
            }
        });

        // Entry field button
        clearActionListeners(bTextBox);
        bTextBox = barElements.createButton("entryfield");
        bTextBox.setToolTipText(bundle.getString("EntryField"));
        bTextBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                String library = data.getRenvimexLibDir();
                // Same pattern as the HTML label button with the Smart Input template. With
                // library /lib this gives /lib/Smart Input/Smart Input.svg.
                String librarySvgPath = library + java.io.File.separator + "Smart Input" + java.io.File.separator + "Smart Input" + ".svg";
                Selection aSelection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();
                File librarySvgFile = new File(librarySvgPath);
                aSelection.setInsertComponentMode(librarySvgFile, librarySvgFile);
            }
        });

        // Measure Tool
        clearActionListeners(bModifyMeasure);
        bModifyMeasure = barElements.createButton("rainbow2");
        bModifyMeasure.setToolTipText(bundle.getString("lblMeasure"));
        bModifyMeasure.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With at least one element selected, a fill-or-stroke chooser opens. A null
                // selection, a null element set or an empty set each open the resource dialog with
                // null as its third argument instead.
                if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection() != null) {
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements() != null) {
                        if (Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements().size() != 0) {
                            JDialogSelectFillorStroke aDialog = new JDialogSelectFillorStroke(WindowManager.getDefault().getMainWindow(), true);
                            aDialog.setVisible(true);
                        } else {
                            ResourceDialog aDialog = new ResourceDialog(WindowManager.getDefault().getMainWindow(), true, null);
                            aDialog.setVisible(true);
                        }
                    } else {
                        ResourceDialog aDialog = new ResourceDialog(WindowManager.getDefault().getMainWindow(), true, null);
                        aDialog.setVisible(true);
                    }
                } else {
                    ResourceDialog aDialog = new ResourceDialog(WindowManager.getDefault().getMainWindow(), true, null);
                    aDialog.setVisible(true);
                }
                mainBar.requestFocus();
            }
        });

        // The initial text A1 over R0 is what the handler below produces for cap 0, join 0 and
        // radius 0. The size is fixed at 22 by 22 through minimum, maximum and preferred size, so
        // layouts cannot stretch it.
        modeLabel = new smallButtonLabel("<HTML><font size=\"1\">A1<BR>R0</font></HTML>");
        Dimension aDimension = new Dimension(22, 22);
        modeLabel.setMinimumSize(aDimension);
        modeLabel.setMaximumSize(aDimension);
        modeLabel.setPreferredSize(aDimension);
        modeLabel.setFont(getCreationString.FONT);
        modeLabel.setToolTipText(bundle.getString("lblMode"));
        // Zero margins, no painted border and no filled content area leave only the two lines of
        // HTML text visible in the cell.
        Insets aInsets = new Insets(0, 0, 0, 0);
        modeLabel.setMargin(aInsets);
        modeLabel.setBorderPainted(false);
        modeLabel.setBorder(null);
        modeLabel.setContentAreaFilled(false);
        modeLabel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                java.awt.Frame frame = WindowManager.getDefault().getMainWindow();
                lineMode aLineModeDialog = new lineMode((JFrame) frame, true);
                // The label is rebuilt after setVisible returns, from the cap, join and radius
                // that getCreationString reports at that point.
                aLineModeDialog.setVisible(true);

                // Label text: line cap as a letter, line join as a digit
                String modeText = "";
                int advancedStroke = getCreationString.getLineCap();
                int advancedJoin = getCreationString.getLineJoin();

                // Cap 0 to 3 becomes the letter A to D, and join 0 to 3 becomes the digit 1 to 4.
                // A value outside 0 to 3 adds nothing. For cap 1, join 2 and radius 5 the label
                // reads B3 above R5.
                if (advancedStroke == 0) {
                    modeText = "A";
                }
                if (advancedStroke == 1) {
                    modeText = "B";
                }
                if (advancedStroke == 2) {
                    modeText = "C";
                }
                if (advancedStroke == 3) {
                    modeText = "D";
                }
                if (advancedJoin == 0) {
                    modeText = modeText + "1";
                }
                if (advancedJoin == 1) {
                    modeText = modeText + "2";
                }
                if (advancedJoin == 2) {
                    modeText = modeText + "3";
                }
                if (advancedJoin == 3) {
                    modeText = modeText + "4";
                }

                String s = "<HTML><font size=\"1\">" + modeText + "<BR>";
                s= s + "R" + getCreationString.getRadius() + "</font></HTML>";
                modeLabel.setText(s);

                modeLabel.setBorder(null);
                mainBar.requestFocus();
            }
        });

        mainBar.add(barElements);

        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));

// ---------------------------------------------------------------------------------- GROUP ----------------

        barGroup = new GUIToolbar(labels.getString("GROUP"), rows, expandIcon, collapseIcon);
        barGroup.getLabel().addMouseListener(labelMouseListener);

        clearActionListeners(bGroupGroup);
        bGroupGroup = barGroup.createButton("Group");
        bGroupGroup.setToolTipText(bundle.getString("GroupShapeItemToolTip"));
        bGroupGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Grouping and ungrouping go through the GroupShape shape module and are refused
                // in a time-machine frame with the cannotgroupTM message. Entering and leaving a
                // group go through SelectionModule without that check.
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannotgroupTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    GroupShape moduleGP = (GroupShape) Editor.getEditor().getSVGModuleLoader().getShapeModule("GroupShape");
                    moduleGP.group();
                }
                bGroupGroup.setSelected(false);
                mainBar.requestFocus();
            }
        });

        clearActionListeners(bGroupUnGroup);
        bGroupUnGroup = barGroup.createButton("UnGroup");
        bGroupUnGroup.setToolTipText(bundle.getString("UnGroupShapeItemToolTip"));
        bGroupUnGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("cannotgroupTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    GroupShape moduleGP = (GroupShape) Editor.getEditor().getSVGModuleLoader().getShapeModule("GroupShape");
                    moduleGP.ungroup();
                }
                bGroupUnGroup.setSelected(false);
                mainBar.requestFocus();
            }
        });

        clearActionListeners(bGroupEnterGroup);
        bGroupEnterGroup = barGroup.createButton("EnterGroup");
        bGroupEnterGroup.setToolTipText(bundle.getString("EnterGroupItemLabel"));
        bGroupEnterGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Entering a group is delegated to the selection module. SelectionChanged decides
                // when this button is enabled, for example for a single selected g element.
                SelectionModule SM = (SelectionModule) Editor.getEditor().getModule("SelectionModule");
                SM.enterGroup();
                bGroupEnterGroup.setSelected(false);
                mainBar.requestFocus();
            }
        });

        clearActionListeners(bGroupExitGroup);
        bGroupExitGroup = barGroup.createButton("ExitGroup");
        bGroupExitGroup.setToolTipText(bundle.getString("ExitGroupItemLabel"));
        bGroupExitGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectionModule SM = (SelectionModule) Editor.getEditor().getModule("SelectionModule");
                SM.exitGroup();
                bGroupExitGroup.setSelected(false);
                mainBar.requestFocus();
            }
        });

        mainBar.add(barGroup);

        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));

// ---------------------------------------------------------------------------------- LEVEL ----------------

        barLevels = new GUIToolbar(labels.getString("LEVEL"), rows, expandIcon, collapseIcon);
        barLevels.getLabel().addMouseListener(labelMouseListener);

        clearActionListeners(bLevelsRise);
        // The four stacking buttons are created from barGroup but placed in barLevels by
        // updateToolbars. OrderModule.performAction receives 1 from bLevelsRise, 2 from
        // bLevelsLower, 0 from bLevelsRiseTop and 3 from bLevelsLowerBottom.
        bLevelsRise = barGroup.createButton("OrderUp");
        bLevelsRise.setToolTipText(bundle.getString("OrderUpItemLabel"));
        bLevelsRise.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OrderModule moduleOrder = (OrderModule) Editor.getEditor().getSVGModuleLoader().getModule("Order");
                moduleOrder.performAction(1);
                bLevelsRise.setSelected(false);
                mainBar.requestFocus();
            }
        });

        clearActionListeners(bLevelsLower);
        bLevelsLower = barGroup.createButton("OrderDown");
        bLevelsLower.setToolTipText(bundle.getString("OrderDownItemLabel"));
        bLevelsLower.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OrderModule moduleOrder = (OrderModule) Editor.getEditor().getModule("Order");
                moduleOrder.performAction(2);
                bLevelsLower.setSelected(false);
                mainBar.requestFocus();
            }
        });

        clearActionListeners(bLevelsRiseTop);
        bLevelsRiseTop = barGroup.createButton("OrderTop");
        bLevelsRiseTop.setToolTipText(bundle.getString("OrderTopItemLabel"));
        bLevelsRiseTop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OrderModule moduleOrder = (OrderModule) Editor.getEditor().getModule("Order");
                moduleOrder.performAction(0);
                bLevelsRiseTop.setSelected(false);
                mainBar.requestFocus();
            }
        });

        clearActionListeners(bLevelsLowerBottom);
        bLevelsLowerBottom = barGroup.createButton("OrderBottom");
        bLevelsLowerBottom.setToolTipText(bundle.getString("OrderBottomItemLabel"));
        bLevelsLowerBottom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OrderModule moduleOrder = (OrderModule) Editor.getEditor().getModule("Order");
                moduleOrder.performAction(3);
                bLevelsLowerBottom.setSelected(false);
                mainBar.requestFocus();
            }
        });

        mainBar.add(barLevels);
        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));
// ---------------------------------------------------------------------------------- MODIFY ----------------

        barModify = new GUIToolbar(labels.getString("MATH"), rows, expandIcon, collapseIcon);
        barModify.getLabel().addMouseListener(labelMouseListener);

        // Align Button
        clearActionListeners(bModifyAlign);
        bModifyAlign = barModify.createButton("Align");
        bModifyAlign.setToolTipText(bundle.getString("AlignItemLabel"));
        bModifyAlign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Align opens its menu just right of the button within barModify. Distribute below
                // does the same with its own menu.
                GUIActions.getAlignMenu().show(barModify, bModifyAlign.getX() + bModifyAlign.getWidth(), bModifyAlign.getY());
                bModifyAlign.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Distribute Button
        clearActionListeners(bModifyDistribute);
        bModifyDistribute = barModify.createButton("Distribute");
        bModifyDistribute.setToolTipText(bundle.getString("DistributeItemLabel"));
        bModifyDistribute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GUIActions.getDistributeMenu().show(barModify, bModifyDistribute.getX() + bModifyDistribute.getWidth(), bModifyDistribute.getY());
                bModifyDistribute.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Union Button
        clearActionListeners(bModifyMerge);
        bModifyMerge = barModify.createButton("Union");
        bModifyMerge.setToolTipText(bundle.getString("UnionItemLabel"));
        bModifyMerge.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    // Path operations are refused in time-machine frames. Otherwise the
                    // PathOperations module receives 1 from union, 3 from intersection, 2 from
                    // subtraction and 0 from convert to path.
                    PathOperationsModule pathModule = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                    pathModule.pasteOperation(1);
                }
                bModifyMerge.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Intersection Button
        clearActionListeners(bModifyIntersection);
        bModifyIntersection = barModify.createButton("Intersection");
        bModifyIntersection.setToolTipText(bundle.getString("IntersectionItemLabel"));
        bModifyIntersection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    PathOperationsModule pathModule = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                    pathModule.pasteOperation(3);
                }
                bModifyIntersection.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Subtraction Button
        clearActionListeners(bModifySubtraction);
        bModifySubtraction = barModify.createButton("Subtraction");
        bModifySubtraction.setToolTipText(bundle.getString("SubtractionItemLabel"));
        bModifySubtraction.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    PathOperationsModule pathModule = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                    pathModule.pasteOperation(2);
                }
                bModifySubtraction.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Convert To Path Button
        clearActionListeners(bModifyConvertToPath);
        bModifyConvertToPath = barModify.createButton("ConvertToPath");
        bModifyConvertToPath.setToolTipText(bundle.getString("ConvertToPathItemLabel"));
        bModifyConvertToPath.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    PathOperationsModule pathModule = (PathOperationsModule) Editor.getEditor().getModule("PathOperations");
                    pathModule.pasteOperation(0);
                }
                bModifyConvertToPath.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Flip Horizontal  Button
        clearActionListeners(bModifyFlipH);
        bModifyFlipH = barModify.createButton("Flip");
        bModifyFlipH.setToolTipText(bundle.getString("HFlipItemLabel"));
        bModifyFlipH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    // The Flip module receives 0 from the horizontal flip button and 1 from the
                    // vertical one. Both are refused in a time-machine frame.
                    FlipModule pathModule = (FlipModule) Editor.getEditor().getModule("Flip");
                    pathModule.pasteFlip(0);
                }
                bModifyFlipH.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Flip Vertical Button
        clearActionListeners(bModifyFlipV);
        bModifyFlipV = barModify.createButton("VFlip");
        bModifyFlipV.setToolTipText(bundle.getString("VFlipItemLabel"));
        bModifyFlipV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    FlipModule pathModule = (FlipModule) Editor.getEditor().getModule("Flip");
                    pathModule.pasteFlip(1);
                }
                bModifyFlipV.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Rotate Button
        clearActionListeners(bModifyRotate);
        bModifyRotate = barModify.createButton("Rotate");
        bModifyRotate.setToolTipText(bundle.getString("lblRotate"));
        bModifyRotate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    // Rotation needs a non-empty selection; with none, the click only deselects
                    // the button. The 500 by 500 modal dialog is centred on the project window
                    // when that top component exists, and otherwise placed at 100,100 on screen.
                    final Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
                    if (selectedElements != null) {
                        if (selectedElements.size() > 0) {
                            RotateElementsJPanel aPanel;
                            JDialog eDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);
                            Utility.setEditorIcon(eDialog);
                            eDialog.setSize(500, 500);
                            eDialog.setMinimumSize(new Dimension(500, 500));
                            TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                            if (tc != null) {
                                eDialog.setLocationRelativeTo(tc.getRootPane());
                            } else {
                                eDialog.setLocation(100, 100);
                            }
                            eDialog.setTitle(labels.getString("ROTATE-SELECTED-ELEMENTS"));

                            aPanel = new RotateElementsJPanel(eDialog);
                            eDialog.setContentPane(aPanel);
                            // Frame key handling is switched off while the dialog is up and back
                            // on after setVisible returns. Because the dialog is modal, that
                            // return comes only once it closes, so these three calls must keep
                            // this order.
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
                            eDialog.setVisible(true);
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.TRUE);
                        }
                    }
                }
                bModifyRotate.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Scale Button
        clearActionListeners(bModifyScale);
        bModifyScale = barModify.createButton("Scale");
        bModifyScale.setToolTipText(bundle.getString("lblScale"));
        bModifyScale.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Scale uses the same modal pattern as rotate, with ScaleElementsJPanel as content
                // and the same size and placement rules.
                final Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
                if (selectedElements != null) {
                    if (selectedElements.size() > 0) {
                        JDialog eDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);
                        Utility.setEditorIcon(eDialog);
                        eDialog.setSize(500, 500);
                        eDialog.setMinimumSize(new Dimension(500, 500));
                        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                        if (tc != null) {
                            eDialog.setLocationRelativeTo(tc.getRootPane());
                        } else {
                            eDialog.setLocation(100, 100);
                        }
                        eDialog.setTitle(labels.getString("SCALE-SELECTED-ELEMENTS"));
                        ScaleElementsJPanel aPanel;
                        aPanel = new ScaleElementsJPanel(eDialog);
                        eDialog.setContentPane(aPanel);

                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
                        eDialog.setVisible(true);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.TRUE);
                    }
                }

                bModifyScale.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Move Button
        clearActionListeners(bModifyMove);
        bModifyMove = barModify.createButton("Move");
        bModifyMove.setToolTipText(bundle.getString("lblMove"));
        bModifyMove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
                if (selectedElements != null) {
                    if (selectedElements.size() > 0) {
                        // The move dialog is 400 by 280 and cannot be resized. Keys are disabled
                        // around the modal setVisible call, as for rotate.
                        JDialog eDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);

                        eDialog.setSize(400, 280);
                        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                        if (tc != null) {
                            eDialog.setLocationRelativeTo(tc.getRootPane());
                        } else {
                            eDialog.setLocation(100, 100);
                        }
                        eDialog.setTitle(labels.getString("MOVE-SELECTED-ELEMENTS"));
                        Utility.setEditorIcon(eDialog);
                        eDialog.setResizable(false);
                        MoveElementsJPanel aPanel = new MoveElementsJPanel(eDialog);
                        eDialog.setContentPane(aPanel);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
                        eDialog.setVisible(true);
                        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.TRUE);
                    }
                }
                bModifyMove.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Trim Button
        clearActionListeners(bModifyTrim);
        bModifyTrim = barModify.createButton("Trim");
        bModifyTrim.setToolTipText(bundle.getString("lblTrim"));
        bModifyTrim.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Boolean isTimeMachine = false;
                try {
                    isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
                } catch (Exception ex) {
                }
                if (isTimeMachine) {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youcannotperformthisoperationintm"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                } else {
                    Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
                    if (selectedElements != null) {
                        if (selectedElements.size() > 0) {
                            // The trim dialog is 700 by 510 and not resizable. It opens only
                            // outside time-machine mode and with a non-empty selection.
                            JDialog eDialog = new JDialog(WindowManager.getDefault().getMainWindow(), true);

                            eDialog.setSize(700, 510);
                            eDialog.setResizable(false);

                            TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                            if (tc != null) {
                                eDialog.setLocationRelativeTo(tc.getRootPane());
                            } else {
                                eDialog.setLocation(100, 100);
                            }
                            eDialog.setTitle(labels.getString("TRIM-SELECTED-ELEMENTS"));
                            Utility.setEditorIcon(eDialog);
                            TrimElementsJPanel aPanel = new TrimElementsJPanel(eDialog);
                            eDialog.setContentPane(aPanel);
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
                            eDialog.setVisible(true);
                            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.TRUE);
                        }
                    }
                }
                bModifyTrim.setSelected(false);
                mainBar.requestFocus();
            }
        });

        // Shadow
        clearActionListeners(bShadow);
        bShadow = barModify.createButton("shadow2");
        bShadow.setToolTipText(bundle.getString("lblShadow"));
        bShadow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new shadow instance handles each click through switchShadow. The button is
                // left without the deselect and focus step used elsewhere.
                shadow aShadow = new shadow();
                aShadow.switchShadow();
            }
        });


        clearActionListeners(bBlend);
        bBlend = barModify.createButton("blend");
        bBlend.setToolTipText(bundle.getString("lblBlend"));
        bBlend.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The blend menu is shown relative to the button itself, offset by the button's x
                // plus its width. With the button at x 80 and width 24, the menu appears 104
                // pixels right of the button's own left edge.
                GUIActions.getBlendMenu().show(bBlend, bBlend.getX() + bBlend.getWidth(), bBlend.getY());
                bBlend.setSelected(false);
                mainBar.requestFocus();
            }
        });

        mainBar.add(barModify);

        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));

//---------------- SHAPE -------------

        mainBar.add(barShape);

        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));

// -------------- PLC ---------------------

        barPLC = new GUIToolbar(labels.getString("SCRIPT"), rows, expandIcon, collapseIcon);
        // The Script group is created here but added to mainBar after the Time group, so Time is
        // shown before Script.
        barPLC.getLabel().addMouseListener(labelMouseListener);

// -------------- TIME & GT&TM ---------------------

        GT_TM = new GUIToolbar(labels.getString("TIME"), rows, expandIcon, collapseIcon);
        GT_TM.getLabel().addMouseListener(labelMouseListener);

        // Wizard button
        clearActionListeners(wizardButton);
        // Wizard and movie are created from barModify but laid out in GT_TM by updateToolbars.
        wizardButton = barModify.createButton("wizard");
        wizardButton.setFocusPainted(false);
        wizardButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // With a selection, the effects dialog opens at the frame's screen location, frame
                // keys are disabled and initme runs before setVisible. With no selection, a
                // message names the current view.
                final Set selectedElements = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
                if (selectedElements != null && selectedElements.size() > 0) {
                    Point pnt = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen();
                    effectsDialogMain aDialog = new effectsDialogMain((JFrame) WindowManager.getDefault().getMainWindow(), true, pnt);
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
                    aDialog.initme();
                    aDialog.setVisible(true);
                } else {
                    OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                    optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(labels.getString("VIEW-S-HASN'T-ANY-EFFECT"), Editor.getEditor().getHandlesManager().getCurrentHandle().getViewName()), labels.getString("EFFECTS"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                }
            }
        });
        wizardButton.setToolTipText(labels.getString("EFFECTS"));

        // Movies button
        clearActionListeners(movieButton);
        movieButton = barModify.createButton("movie");
        movieButton.setFocusPainted(false);
        movieButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Boolean allowMovies = true;
                try {
                    // Time-machine mode is refused for a component frame. If the component check
                    // throws, movies stay allowed.
                    allowMovies = !Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
                } catch (Exception ex) {
                }

                if (allowMovies) {
                    Boolean inTimeMachine = false;
                    // Only one open handle at a time may be in time-machine mode. Every open
                    // handle is scanned, and any one already in that mode blocks the switch with a
                    // warning.
                    for (Object handle : Editor.getEditor().getHandlesManager().getHandles()) {
                        SVGHandle aHandle = (SVGHandle) handle;
                        if (aHandle.getSVGFrame().isTimeMachine) {
                            inTimeMachine = true;
                        }
                    }
                    if (inTimeMachine) {
                        OptionPaneDialogs dialogs = new OptionPaneDialogs();
                        dialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youCannotRunTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().switchToTimeMachine();
                } else {
                    OptionPaneDialogs dialogs = new OptionPaneDialogs();
                    dialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("youCannotRunTM"), labels.getString("NotAllowed"), JOptionPane.WARNING_MESSAGE);
                }

            }
        });
        movieButton.setToolTipText(labels.getString("timesequencetip"));

        mainBar.add(GT_TM);

        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));

        mainBar.add(barPLC);

        barLayers = new GUIToolbar(labels.getString("LAYER"), rows, expandIcon, collapseIcon);
        barLayers.getLabel().addMouseListener(labelMouseListener);

        // The layer combo and layer buttons are placed as one tuple in the Layer group. They are
        // refreshed at the end of every SelectionChanged.
        layerCombo = new LayerItemPanelCombo(-1);
        layerButtons = new LayerButtons();

        mainBar.add(Box.createRigidArea(new Dimension(separatorWidth, 0)));
        mainBar.add(barLayers);
        // Horizontal glue after the last group takes up the spare width and keeps the groups
        // packed to the left.
        mainBar.add(Box.createHorizontalGlue());

        // Layout runs only once every button exists. selectionModeChanged and SelectionChanged
        // then set the initial selected, enabled and icon states of those buttons.
        updateToolbars();

        selectionModeChanged();
        SelectionChanged();
    }

    /**
     * Size of the File group's label. It stays zero until the toolbar has been laid out, and it
     * throws before createToolbars because barFile is still null.
     */
    public Dimension getRotatedLabelSize(){
        return barFile.getLabel().getSize();
    }

    /**
     * Lays out every group from its expand flag in GlobalData. An expanded group is filled only
     * while it holds its two permanent children, with buttons added one tuple per addTuple call.
     * Tuples have three or four cells for three or four rows, padded with EmptyButton, and any
     * other row count uses pairs. A collapsed group is trimmed back to its two children. Filled
     * groups are left alone, so a new row count takes effect only after the groups are stripped,
     * as labelMouseListener does.
     */
    private void updateToolbars() {
        int components;

        try{
            // The current frame's row count wins when it can be read. Any exception, such as a
            // missing handle, keeps the value already in rows.
            rows = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getGUIToolbarRowNo();
        } catch (Exception ex) {}

        // Each group is sized for the row count before its children are checked.
        barFile.setSize(rows);
        barEdit.setSize(rows);
        barZOOM.setSize(rows);
        barElements.setSize(rows);
        barGroup.setSize(rows);
        barLevels.setSize(rows);
        barModify.setSize(rows);
        barShape.setSize(rows);
        barPLC.setSize(rows);
        GT_TM.setSize(rows);
        barLayers.setSize(rows);

        components = barFile.getComponentCount();
        // Two rows give the pairs undo/save and redo/save-all. Three rows turn them into triples
        // with an empty third cell. Four rows put undo, redo, save and save-all in one tuple.
        if (GlobalData.Data.GUIBarFile) {
            barFile.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barFile.addTuple(undoButton, saveButton, barFile.createButton("EmptyButton"));
                        barFile.addTuple(redoButton, saveAllButton, barFile.createButton("EmptyButton"));
                        break;

                    case 4:
                        barFile.addTuple(undoButton, redoButton, saveButton, saveAllButton);
                        break;

                    default:
                        // two rows
                        barFile.addTuple(undoButton, saveButton);
                        barFile.addTuple(redoButton, saveAllButton);
                }
            }
        } else {
            barFile.showImage(1);
            components = barFile.getComponentCount();
            while (components>2) {
                barFile.remove(barFile.getComponentCount()-1);
                components = barFile.getComponentCount();
            }
        }

        components = barEdit.getComponentCount();
        // The six edit buttons form three pairs for two rows and two triples for three rows. For
        // four rows they form two quadruples, each padded with one empty button.
        if (GlobalData.Data.GUIBarEdit) {
            barEdit.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barEdit.addTuple(bEditCut, bEditPaste, bEditDelete);
                        barEdit.addTuple(bEditCopy, bEditPasteDimensions, bEditPastePLC);
                        break;

                    case 4:
                        barEdit.addTuple(bEditCut, bEditPaste, bEditDelete, barEdit.createButton("EmptyButton"));
                        barEdit.addTuple(bEditCopy, bEditPasteDimensions, bEditPastePLC, barEdit.createButton("EmptyButton"));
                        break;

                    default:
                        // two rows
                        barEdit.addTuple(bEditCut, bEditPaste);
                        barEdit.addTuple(bEditCopy, bEditPasteDimensions);
                        barEdit.addTuple(bEditDelete, bEditPastePLC);
                }
            }
        } else {
            barEdit.showImage(1);
            components = barEdit.getComponentCount();
            while (components>2) {
                barEdit.remove(barEdit.getComponentCount()-1);
                components = barEdit.getComponentCount();
            }
        }

        components = barZOOM.getComponentCount();
        if (GlobalData.Data.GUIBarZoom) {
            barZOOM.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barZOOM.addTuple(zoomInButton, zoomOutButton, fitButton);
                        barZOOM.addTuple(zoomButton, selectionZoomButton, adjust100Button);
                        break;

                    case 4:
                        barZOOM.addTuple(zoomInButton, zoomOutButton, fitButton, barZOOM.createButton("EmptyButton"));
                        barZOOM.addTuple(zoomButton, selectionZoomButton, adjust100Button, barZOOM.createButton("EmptyButton"));
                        break;

                    default:
                        // two rows
                        barZOOM.addTuple(zoomInButton, zoomOutButton);
                        barZOOM.addTuple(zoomButton, selectionZoomButton);
                        barZOOM.addTuple(fitButton, adjust100Button);
                }
            }
        } else {
            barZOOM.showImage(1);
            components = barZOOM.getComponentCount();
            while (components>2) {
                barZOOM.remove(barZOOM.getComponentCount()-1);
                components = barZOOM.getComponentCount();
            }
        }

        components = barElements.getComponentCount();
        // The Draw group has fourteen cells including modeLabel and the measure button. Two rows
        // give seven pairs. Three rows give five triples with one padding cell. Four rows give
        // four quadruples with two padding cells.
        if (GlobalData.Data.GUIBarDraw) {
            barElements.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barElements.addTuple(lineButton, pathButton, textShapeButton);
                        barElements.addTuple(squareButton, rectButton, imageButton);
                        barElements.addTuple(circleButton, ellipseButton, bHTMLLabel);
                        barElements.addTuple(bShapes, bArea, bTextBox);
                        barElements.addTuple(modeLabel, bModifyMeasure, barElements.createButton("EmptyButton"));
                        break;

                    case 4:
                        barElements.addTuple(lineButton, pathButton, bHTMLLabel, bTextBox);
                        barElements.addTuple(squareButton, rectButton, circleButton, ellipseButton);
                        barElements.addTuple(bShapes, textShapeButton, bArea, imageButton);
                        barElements.addTuple(modeLabel, bModifyMeasure, barElements.createButton("EmptyButton"), barElements.createButton("EmptyButton"));
                        break;

                    default:
                        // two rows
                        barElements.addTuple(lineButton, pathButton);
                        barElements.addTuple(squareButton, rectButton);
                        barElements.addTuple(circleButton, ellipseButton);
                        barElements.addTuple(textShapeButton, imageButton);
                        barElements.addTuple(bShapes, bArea);
                        barElements.addTuple(bHTMLLabel, bTextBox);
                        barElements.addTuple(modeLabel, bModifyMeasure);
                }
            }
        } else {
            barElements.showImage(1);
            components = barElements.getComponentCount();
            while (components>2) {
                barElements.remove(barElements.getComponentCount()-1);
                components = barElements.getComponentCount();
            }
        }

        components = barGroup.getComponentCount();
        // Group shows its four buttons as two pairs for two rows and as one quadruple for four
        // rows. For three rows they form two triples, each padded with an empty button.
        if (GlobalData.Data.GUIBarGroup) {
            barGroup.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barGroup.addTuple(bGroupGroup, bGroupUnGroup, barGroup.createButton("EmptyButton"));
                        barGroup.addTuple(bGroupEnterGroup, bGroupExitGroup, barGroup.createButton("EmptyButton"));
                        break;

                    case 4:
                        barGroup.addTuple(bGroupGroup, bGroupUnGroup, bGroupEnterGroup, bGroupExitGroup);
                        break;

                    default:
                        // two rows
                        barGroup.addTuple(bGroupGroup, bGroupUnGroup);
                        barGroup.addTuple(bGroupEnterGroup, bGroupExitGroup);
                }
            }
        } else {
            barGroup.showImage(1);
            components = barGroup.getComponentCount();
            while (components>2) {
                barGroup.remove(barGroup.getComponentCount()-1);
                components = barGroup.getComponentCount();
            }
        }

        components = barLevels.getComponentCount();
        // The Level group lays out the four stacking buttons in the same two-pair, padded-triple
        // or single-quadruple arrangements as the Group group.
        if (GlobalData.Data.GUIBarLevel) {
            barLevels.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barLevels.addTuple(bLevelsRise, bLevelsLower, barLevels.createButton("EmptyButton"));
                        barLevels.addTuple(bLevelsRiseTop, bLevelsLowerBottom, barLevels.createButton("EmptyButton"));
                        break;

                    case 4:
                        barLevels.addTuple(bLevelsRise, bLevelsLower, bLevelsRiseTop, bLevelsLowerBottom);
                        break;

                    default:
                        // two rows
                        barLevels.addTuple(bLevelsRise, bLevelsLower);
                        barLevels.addTuple(bLevelsRiseTop, bLevelsLowerBottom);
                }
            }
        } else {
            barLevels.showImage(1);
            components = barLevels.getComponentCount();
            while (components>2) {
                barLevels.remove(barLevels.getComponentCount()-1);
                components = barLevels.getComponentCount();
            }
        }

        components = barModify.getComponentCount();
        // Eight transform buttons give four pairs for two rows and two quadruples for four rows.
        // For three rows they give three triples, with the last cell padded.
        if (GlobalData.Data.GUIBarModify) {
            barModify.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barModify.addTuple(bModifyAlign, bModifyDistribute, bModifyFlipH);
                        barModify.addTuple(bModifyRotate, bModifyScale, bModifyFlipV);
                        barModify.addTuple(bModifyMove, bModifyTrim, barModify.createButton("EmptyButton"));
                        break;

                    case 4:
                        barModify.addTuple(bModifyAlign, bModifyDistribute, bModifyRotate, bModifyScale);
                        barModify.addTuple(bModifyFlipH, bModifyFlipV, bModifyMove, bModifyTrim);
                        break;

                    default:
                        // two rows
                        barModify.addTuple(bModifyAlign, bModifyDistribute);
                        barModify.addTuple(bModifyFlipH, bModifyFlipV);
                        barModify.addTuple(bModifyRotate, bModifyScale);
                        barModify.addTuple(bModifyMove, bModifyTrim);
                }
            }
        } else {
            barModify.showImage(1);
            components = barModify.getComponentCount();
            while (components>2) {
                barModify.remove(barModify.getComponentCount()-1);
                components = barModify.getComponentCount();
            }
        }

        components = barShape.getComponentCount();
        // The Shape group holds the four path-operation buttons created in the Math section. Its
        // padding buttons for three rows are created through barModify.
        if (GlobalData.Data.GUIBarShape) {
            barShape.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barShape.addTuple(bModifyMerge, bModifyIntersection, barModify.createButton("EmptyButton"));
                        barShape.addTuple(bModifySubtraction, bModifyConvertToPath, barModify.createButton("EmptyButton"));
                        break;

                    case 4:
                        barShape.addTuple(bModifyMerge, bModifyIntersection, bModifySubtraction, bModifyConvertToPath);
                        break;

                    default:
                        // two rows
                        barShape.addTuple(bModifyMerge, bModifyIntersection);
                        barShape.addTuple(bModifySubtraction, bModifyConvertToPath);
                }
            }
        } else {
            barShape.showImage(1);
            components = barShape.getComponentCount();
            while (components>2) {
                barShape.remove(barShape.getComponentCount()-1);
                components = barShape.getComponentCount();
            }
        }

        components = barPLC.getComponentCount();
        // Script, tags, check and preview are created through barFile in createToolbars but are
        // shown here in the Script group.
        if (GlobalData.Data.GUIBarTools) {
            barPLC.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barPLC.addTuple(scriptButton, tagsButton, barPLC.createButton("EmptyButton"));
                        barPLC.addTuple(checkButton, previewButton, barPLC.createButton("EmptyButton"));
                        break;

                    case 4:
                        barPLC.addTuple(scriptButton, tagsButton, checkButton, previewButton);
                        break;

                    default:
                        // two rows
                        barPLC.addTuple(scriptButton, tagsButton);
                        barPLC.addTuple(checkButton, previewButton);
                }
            }
        } else {
            barPLC.showImage(1);
            components = barPLC.getComponentCount();
            while (components>2) {
                barPLC.remove(barPLC.getComponentCount()-1);
                components = barPLC.getComponentCount();
            }
        }

        components = GT_TM.getComponentCount();
        // For every row count the Time group fills a single tuple: wizard and movie, padded with
        // empty buttons up to the row count.
        if (GlobalData.Data.GUIBarTime) {
            GT_TM.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        GT_TM.addTuple(wizardButton, movieButton, GT_TM.createButton("EmptyButton"));
                        break;

                    case 4:
                        GT_TM.addTuple(wizardButton, movieButton, GT_TM.createButton("EmptyButton"), GT_TM.createButton("EmptyButton"));
                        break;

                    default:
                        // two rows
                        GT_TM.addTuple(wizardButton, movieButton);
                }
            }
        } else {
            GT_TM.showImage(1);
            components = GT_TM.getComponentCount();
            while (components>2) {
                GT_TM.remove(GT_TM.getComponentCount()-1);
                components = GT_TM.getComponentCount();
            }
        }

        components = barLayers.getComponentCount();
        // The Layer group follows the same single-tuple rule: the layer combo and layer buttons,
        // padded for three or four rows.
        if (GlobalData.Data.GUIBarLayer) {
            barLayers.showImage(2);
            if (components < 3) {
                switch (rows) {
                    case 3:
                        barLayers.addTuple(layerCombo, layerButtons, barLayers.createButton("EmptyButton"));
                        break;

                    case 4:
                        barLayers.addTuple(layerCombo, layerButtons, barLayers.createButton("EmptyButton"), barLayers.createButton("EmptyButton"));
                        break;

                    default:
                        // two rows
                        barLayers.addTuple(layerCombo, layerButtons);
                }
            }
        } else {
            barLayers.showImage(1);
            components = barLayers.getComponentCount();
            while (components>2) {
                barLayers.remove(barLayers.getComponentCount()-1);
                components = barLayers.getComponentCount();
            }
        }
        // Revalidation makes mainBar lay out its groups again after children were added or removed
        // above.
        mainBar.revalidate();
    }

    /**
     * Builds a new popup on every press, with three radio items that open the script, delete it,
     * or delete its stored variables. It shows the popup after the current event, centred over the
     * script button, and then nudges the pointer 10 pixels right and 10 down. Any failure of the
     * Robot, as in a headless environment, is ignored, and the menu stays shown.
     */
    final void showScriptMenu() {
        scriptMenu = new myPopupMenu();
        JRadioButtonMenuItem openMenuItem = new JRadioButtonMenuItem(labels.getString("OPEN-SCRIPT"));
        openMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                openScript();
            }
        });
        scriptMenu.add(openMenuItem);
        JRadioButtonMenuItem deleteMenuItem = new JRadioButtonMenuItem(labels.getString("DELETE-SCRIPT"));
        deleteMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                deleteScript();
            }
        });
        scriptMenu.add(deleteMenuItem);

        JRadioButtonMenuItem deleteVariablesMenuItem = new JRadioButtonMenuItem(labels.getString("DELETE-VARIABLES"));
        deleteVariablesMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                deleteVariables();
            }
        });
        scriptMenu.add(deleteVariablesMenuItem);

        // Showing is deferred with invokeLater, so it runs after the mouse-press event that called
        // this method has been handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                Rectangle bounds = scriptButton.getBounds();
                scriptMenu.pack();
                scriptMenu.show(scriptButton, (int) (bounds.getWidth() / 2), (int) (bounds.getHeight() / 2));

                // Move the pointer onto the opened menu
                try {
                    Robot robot = new Robot();
                    Point pt = MouseInfo.getPointerInfo().getLocation();
                    robot.mouseMove((int) pt.getX() + 10, (int) pt.getY() + 10);


                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Opens the JavaScript file stored next to the current document, its path plus .js, in a
     * newEditorTopComponent, or brings an open editor with the same title forward. A component is
     * refused unless the editor allows scripts in components, and a frame in time-machine mode
     * does nothing. A missing frame also does nothing.
     */
    final void openScript() {
        svgviewTopComponent vs = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame();
        if (vs != null) {
            if (!Editor.getEditor().enableScriptInComponent && vs.isComponent()) {
                OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), labels.getString("COMPONENT-HASN+` +`'T-SCRIPT"), labels.getString("NO-SCRIPT"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                return;
            }
            if (!vs.isTimeMachine) {
                String aSubDir = "";
                if (vs.isLayoutView()) {
                    aSubDir = "Layouts/";
                }
                Project aProject = data.getProject(new File(Editor.getEditor().getHandlesManager().getCurrentHandle().getPath()).getParent());
                String scriptPath = Editor.getEditor().getHandlesManager().getCurrentHandle().getPath() + ".js";
                String aTitle;
                if (aProject != null && !vs.isComponent()) {
                    // The title is the project name or the Component label, then Layouts/ for a
                    // layout view, then the script's file name. For project Plant and
                    // /p/Plant/Main.svg in a layout view, it reads Plant/Layouts/Main.svg.js.
                    aTitle = aProject.getName() + "/" + aSubDir;
                } else {
                    aTitle = labels.getString("Component") + "/" + aSubDir;
                }
                aTitle += new File(scriptPath).getName();
                // Activate the script editor if it is already open
                boolean activated = false;
                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                // Every mode's open top components are searched. The break leaves only the inner
                // loop, so later modes are still scanned, although activated is already true.
                for (Mode mode : modes) {
                    TopComponent[] tcsInMode = WindowManager.getDefault().getOpenedTopComponents(mode);
                    for (TopComponent tc : tcsInMode) {
                        if (tc.getClass() == newEditorTopComponent.class) {
                            newEditorTopComponent editor = (newEditorTopComponent) tc;
                            // Editors are matched by tcName, the title assigned when this method
                            // created them. Any two scripts whose titles come out equal therefore
                            // share one editor.
                            if (editor.tcName.equals(aTitle)) {
                                activated = true;
                                tc.open();
                                tc.requestActive();
                                break;
                            }
                        }
                    }
                }

                if (!activated) {
                    newEditorTopComponent editor = new newEditorTopComponent();
                    // Components and ordinary views pass different flags to setParameters. The
                    // layout-view flag is passed through unchanged in both calls.
                    if (vs.isComponent()) {
                        editor.setParameters(scriptPath, vs.isLayoutView(), false, false, true, false);
                    } else {
                        editor.setParameters(scriptPath, vs.isLayoutView(), true, false, false, false);
                    }
                    // Setting tcName is what lets a later call to this method find and activate
                    // this editor instead of opening another.
                    editor.tcName = aTitle;
                    editor.open();
                    editor.requestActive();
                }
            }
        }
    }

    /**
     * Asks for confirmation, then deletes the current document's .js file. The boolean result of
     * delete is not examined and exceptions are swallowed, so a missing file or a failed deletion
     * gives no message.
     */
    private void deleteScript() {
        OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
        int result = optionPaneDialogs.ConfirmDialog(WindowManager.getDefault().getMainWindow(), labels.getString("DO-YOU-WANT-TO-DELETE-SCRIPT"), labels.getString("DELETE-SCRIPT"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
        if (result == JOptionPane.YES_OPTION) {
            String scriptPath = Editor.getEditor().getHandlesManager().getCurrentHandle().getPath() + ".js";
            try {
                File aFile = new File(scriptPath);
                aFile.delete();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same confirm-then-delete sequence for the .mem file stored next to the current document,
     * with the same silent handling of failures.
     */
    private void deleteVariables() {
        OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
        int result = optionPaneDialogs.ConfirmDialog(WindowManager.getDefault().getMainWindow(), labels.getString("DO-YOU-WANT-TO-DELETE-VARIABLES"), labels.getString("DELETE-VARIABLES"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
        if (result == JOptionPane.YES_OPTION) {
            String scriptVariablesPath = Editor.getEditor().getHandlesManager().getCurrentHandle().getPath() + ".mem";
            try {
                File aFile = new File(scriptVariablesPath);
                aFile.delete();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds a popup that lists the undo or redo history as menu items, with the most recent
     * action first. It shows the popup over the pressed button after the current event. Each item
     * stores in its client property position how many steps to perform: the first item 1, the
     * second 2, and so on. Exceptions thrown while the menu is built are printed.
     */
    private void showUndoRedoMenu(final boolean redo) {
        try {
            undoRedoMenu = new myPopupMenu();
            undoRedoMenu.setBorder(new TitledBorder(labels.getString(redo ? "redoLabels" : "undoLabels")));
            ActionListener itemsActionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JMenuItem item = (JMenuItem) e.getSource();
                    int position = (Integer) item.getClientProperty("position");
                    performUndoRedo(redo, position);
                }
            };
            SVGHandle svgh = Editor.getEditor().getHandlesManager().getCurrentHandle();
            String list = null;
            // The label list arrives as one newline-separated string. The loop reads it from the
            // end, so its last line becomes the item at position 1. A null handle, a null list or
            // an empty string leaves the menu with only its titled border.
            if (svgh != null && (list = (redo ? svgh.getUndoRedo().getRedoActionListLabels() : svgh.getUndoRedo().getUndoActionListLabels())) != null && !list.isEmpty()) {
                String[] listSplit;
                if ((listSplit = list.split("\n")) != null && listSplit.length > 0) {
                    // at most the last 20 actions are listed
                    int n = listSplit.length - 20;
                    if (n < 0) {
                        n = 0;
                    }
                    int position = 1;
                    JMenuItem item;
                    for (int i = listSplit.length - 1; i >= n; i--) {
                        item = new JMenuItem(listSplit[i], (redo ? redoIcon : undoIcon));

                        item.putClientProperty("position", position);
                        item.addActionListener(itemsActionListener);
                        if (i == listSplit.length - 1) {
                            item.setToolTipText(labels.getString(redo ? "redoTooltipFirst" : "undoTooltipFirst"));
                        } else {
                            // Items after the first format their tooltip with position minus 1, so
                            // the third item's tooltip receives 2.
                            item.setToolTipText(String.format(labels.getString(redo ? "redoTooltip" : "undoTooltip"), position - 1));
                        }
                        undoRedoMenu.add(item);
                        position++;
                    }
                    if (n > 0) {
                        item = new JMenuItem("...");
                        // The ... item carries position -1. For it, performUndoRedo runs no undo
                        // or redo step and only deselects the button and moves focus.
                        item.putClientProperty("position", -1);
                        item.addActionListener(itemsActionListener);
                        item.setToolTipText(String.format(labels.getString("tooltipLast"), listSplit.length - 20));
                        undoRedoMenu.add(item);
                    }
                }
            }

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The menu opens at the centre of whichever button was pressed. The pointer is
                    // then moved 10 pixels right and 25 down from its current location.
                    Rectangle bounds = (redo ? redoButton.getBounds() : undoButton.getBounds());

                    undoRedoMenu.pack();
                    undoRedoMenu.show((redo ? redoButton : undoButton), (int) (bounds.getWidth() / 2), (int) (bounds.getHeight() / 2));

                    // Move the pointer onto the opened menu
                    try {
                        Robot robot = new Robot();
                        Point pt = MouseInfo.getPointerInfo().getLocation();
                        robot.mouseMove((int) pt.getX() + 10, (int) pt.getY() + 25);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Runs the global undo or redo action count times, one step per call, so choosing the fourth
     * history item undoes four actions. It then deselects the matching button and returns focus to
     * mainBar. A count of zero or less runs no step.
     */
    final void performUndoRedo(boolean redo, int count) {
        for (int i = 0; i < count; i++) {
            if (redo) {
                GUIActions.redoAction();
            } else {
                GUIActions.undoAction();
            }
        }
        if (redo) {
            redoButton.setSelected(false);
        } else {
            undoButton.setSelected(false);
        }
        mainBar.requestFocus();
    }

    /**
     * Syncs the selected state of the zoom-area button and of the eight drawing buttons with the
     * editor's selection mode. Outside item-creation mode, or when no drawing shape is set, every
     * drawing button is deselected.
     */
    public void selectionModeChanged() {
        int selectionMode = Editor.getEditor().getSelectionManager().getSelectionMode();
        // selection mode 3: zoom area, 4: drawing
        if (selectionMode == Editor.SelectionManager.ZOOM_MODE) {
            selectionZoomButton.setSelected(true);
        } else {
            selectionZoomButton.setSelected(false);
        }
        // The drawing shape is classified by a substring of its class name. Line is 1 and path 2.
        // RectangleShape is 3 for square or 4 for rectangle, and EllipseShape is 5 for circle or 6
        // for ellipse, with square mode choosing between each pair. Image is 7 and text 8. The
        // checks run in order, and a later match overwrites an earlier one.
        Integer shapeMode = 0;
        if (selectionMode == Editor.SelectionManager.ITEMS_CREATION_MODE) {
            AbstractShape myShape = Editor.getEditor().getSelectionManager().getDrawingShape();
            if (myShape != null) {
                String shapeName = myShape.getClass().toString();
                if (shapeName.contains("LineShape")) {
                    shapeMode = 1;
                }
                if (shapeName.contains("PathShape")) {
                    shapeMode = 2;
                }
                if (shapeName.contains("RectangleShape")) {
                    if (Editor.getEditor().getSquareModeManager().isSquareMode()) {
                        shapeMode = 3;
                    } else {
                        shapeMode = 4;
                    }
                }
                if (shapeName.contains("EllipseShape")) {
                    if (Editor.getEditor().getSquareModeManager().isSquareMode()) {
                        shapeMode = 5;
                    } else {
                        shapeMode = 6;
                    }
                }
                if (shapeName.contains("ImageShape")) {
                    shapeMode = 7;
                }
                if (shapeName.contains("TextShape")) {
                    shapeMode = 8;
                }
            }
        }
        // Each button is selected only for its own code. Any button that is deselected also moves
        // focus to mainBar, and at least seven of the eight are always deselected.
        if (shapeMode == 1) {
            lineButton.setSelected(true);
        } else {
            lineButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (shapeMode == 2) {
            pathButton.setSelected(true);
        } else {
            pathButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (shapeMode == 5) {
            circleButton.setSelected(true);
        } else {
            circleButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (shapeMode == 6) {
            ellipseButton.setSelected(true);
        } else {
            ellipseButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (shapeMode == 4) {
            rectButton.setSelected(true);
        } else {
            rectButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (shapeMode == 3) {
            squareButton.setSelected(true);
        } else {
            squareButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (shapeMode == 8) {
            textShapeButton.setSelected(true);
        } else {
            textShapeButton.setSelected(false);
            mainBar.requestFocus();
        }
        if (shapeMode == 7) {
            imageButton.setSelected(true);
        } else {
            imageButton.setSelected(false);
            mainBar.requestFocus();
        }

    }

    /**
     * Shows the PathShape module's mode on the path button's icon: mode 0 shows path, 1 AddSegment
     * and 2 RemoveSegment. Any other mode deselects the button and leaves its icon unchanged. The
     * module named PathShape must be a PathShape for the cast to succeed.
     */
    public void LineModuleModeChanged() {
        PathShape lineModule = (PathShape) Editor.getEditor().getModule("PathShape");
        getToolbarIcon toolbarIcon = new getToolbarIcon();
        if (lineModule.getModuleMode() == 0) {
            pathButton.setIcon(toolbarIcon.getToolbarIcon("path"));
        } else if (lineModule.getModuleMode() == 1) {
            pathButton.setIcon(toolbarIcon.getToolbarIcon("AddSegment"));
        } else if (lineModule.getModuleMode() == 2) {
            pathButton.setIcon(toolbarIcon.getToolbarIcon("RemoveSegment"));
        } else {
            pathButton.setSelected(false);
        }
    }

    /**
     * Recomputes the enabled states and group icons of the whole toolbar from the current
     * selection, then notifies optionGUIbar. Later blocks override earlier ones. The defaults at
     * the top are changed by the group logic, then by the clipboard and selection-size rules.
     * Last, the area-shape check disables grouping and transforms whatever came before.
     */
    public void SelectionChanged() {
        bModifyRotate.setEnabled(false);
        bModifyScale.setEnabled(false);
        bModifyFlipH.setEnabled(true);
        bModifyFlipV.setEnabled(true);
        bModifyConvertToPath.setEnabled(true);
        // Must run before any SelectionHandler field is read. The branches below read its
        // selectedElements count, multipleLayers flag and multi-selection group data.
        SelectionHandler.HandleSelection();
        getToolbarIcon toolbarIcon = new getToolbarIcon();
        String name = null;
        bModifyTrim.setEnabled(false);

        try {
            // Any exception while reading the selection group ID leaves name null, which sends
            // control to the other two branches.
            name = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectionGroupID();
        } catch (Exception ex) {
        }
        // With a selection group ID, the group buttons get their Sel icons and only exit-group
        // stays enabled.
        if (name != null) {
            bGroupGroup.setIcon(toolbarIcon.getToolbarIcon("GroupSel"));
            bGroupUnGroup.setIcon(toolbarIcon.getToolbarIcon("UnGroupSel"));
            bGroupEnterGroup.setIcon(toolbarIcon.getToolbarIcon("EnterGroupSel"));
            bGroupExitGroup.setIcon(toolbarIcon.getToolbarIcon("ExitGroupSel"));
            bGroupGroup.setEnabled(false);
            bGroupUnGroup.setEnabled(false);
            bGroupEnterGroup.setEnabled(false);
            bGroupExitGroup.setEnabled(true);
        } else if (SelectionHandler.multipleLayers == true) {
            bGroupGroup.setIcon(toolbarIcon.getToolbarIcon("GroupSel"));
            bGroupUnGroup.setIcon(toolbarIcon.getToolbarIcon("UnGroupSel"));
            bGroupEnterGroup.setIcon(toolbarIcon.getToolbarIcon("EnterGroupSel"));
            bGroupExitGroup.setIcon(toolbarIcon.getToolbarIcon("ExitGroupSel"));
            // For a selection spanning layers, exactly one group ID with elements only enables
            // ungroup and enter and disables group. Otherwise group is on, enter off, and ungroup
            // on only when at least one group ID exists. Exit keeps whatever state it had before
            // this call.
            if (SelectionHandler.multiSelectionGroupIDs.size() == 1 && SelectionHandler.multiSelectionElementsOnly == true) {
                //ungroup
                bGroupGroup.setEnabled(false);
                bGroupUnGroup.setEnabled(true);
                bGroupEnterGroup.setEnabled(true);
            } else {
                //group
                bGroupEnterGroup.setEnabled(false);
                bGroupGroup.setEnabled(true);
                if (SelectionHandler.multiSelectionGroupIDs.size() == 0) {
                    bGroupUnGroup.setEnabled(false);
                } else {
                    bGroupUnGroup.setEnabled(true);
                }
            }
        } else {
            Selection selection = null;
            Element parentElement = null;
            try {
                selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();
                parentElement = selection.getParentElement();
            } catch (Exception ex) {
            }
            // Exit-group is enabled when the selection's parent is a g element, recognised by its
            // class name ending in SVGOMGElement. An exception while reading the selection leaves
            // the parent null and exit disabled.
            if (parentElement != null && parentElement.getClass().toString().endsWith("SVGOMGElement")) {
                bGroupExitGroup.setEnabled(true);

            } else {
                bGroupExitGroup.setEnabled(false);
            }
            bGroupGroup.setIcon(toolbarIcon.getToolbarIcon("Group"));
            bGroupUnGroup.setIcon(toolbarIcon.getToolbarIcon("UnGroup"));
            bGroupEnterGroup.setIcon(toolbarIcon.getToolbarIcon("EnterGroup"));
            bGroupExitGroup.setIcon(toolbarIcon.getToolbarIcon("ExitGroup"));
            // With two or more elements only group is offered, and with none all three group
            // actions are off. Exactly one element enables rotate and scale and lets its own type
            // decide the rest.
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
                bModifyRotate.setEnabled(true);
                bModifyScale.setEnabled(true);
                int i = 0;
                Element elem = null;
                Set aSet;
                aSet = selection.getSelectedElements();
                Iterator iterator = aSet.iterator();

                // take the first selected element
                while (iterator.hasNext()) {
                    if (i == 0) {
                        elem = (Element) (iterator.next());
                    }
                    i++;
                }

                // A single g element can be entered. It can also be ungrouped unless it carries a
                // non-empty componentSize attribute. A non-g element disables group, ungroup and
                // enter, and trim is enabled only for a non-g element.
                String componentSize = MS.getAttributeMS(elem, "componentSize");
                if (elem.getClass().toString().endsWith("SVGOMGElement")) {
                    bGroupGroup.setEnabled(false);
                    bGroupEnterGroup.setEnabled(true);
                    if (componentSize != null && !componentSize.isEmpty()) {
                        bGroupUnGroup.setEnabled(false);
                    } else {
                        bGroupUnGroup.setEnabled(true);
                    }
                } else {
                    bGroupGroup.setEnabled(false);
                    bGroupUnGroup.setEnabled(false);
                    bGroupEnterGroup.setEnabled(false);
                }
                if (elem.getClass().toString().endsWith("SVGOMGElement")) {
                    bModifyTrim.setEnabled(false);
                } else {
                    bModifyTrim.setEnabled(true);
                }
            }
        }
        // The layer widgets refresh on every selection change, whichever branch ran above.
        layerCombo.refreshMe();
        layerButtons.updateSel();
        // Stacking order is offered only for a non-empty selection within one layer. Elements
        // spread over several layers, or no selection at all, disable all four level buttons.
        if (SelectionHandler.multipleLayers == true || SelectionHandler.selectedElements == 0) {

            bLevelsRise.setEnabled(false);
            bLevelsRiseTop.setEnabled(false);
            bLevelsLower.setEnabled(false);
            bLevelsLowerBottom.setEnabled(false);

        } else {
            bLevelsRise.setEnabled(true);
            bLevelsRiseTop.setEnabled(true);
            bLevelsLower.setEnabled(true);
            bLevelsLowerBottom.setEnabled(true);

        }


        // Paste button & Copy
        Boolean clipboard = false;
        // Paste depends only on a non-empty clipboard. Paste dimensions starts from the same test,
        // and paste animation needs a single clipboard element with a non-empty label or
        // componentData attribute. A selection that exists but is empty turns off both of these.
        // With no current handle, all three flags and selectionPLC stay false.
        Boolean clipboardSameDim = false;
        Boolean clipboardPLC = false;
        Boolean selectionPLC = false;

        SVGHandle aHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (aHandle != null) {
            if ((Editor.getEditor().getClipboardManager().getClipboardContent() != null) && (Editor.getEditor().getClipboardManager().getClipboardContent().size() > 0)) {
                clipboard = true;
                clipboardSameDim = true;
                if (Editor.getEditor().getClipboardManager().getClipboardContent().size() == 1) {
                    Element e = Editor.getEditor().getClipboardManager().getClipboardContent().get(0);
                    String scr = MS.getAttributeMS(e, "label");
                    if (scr != null && scr.length() > 0) {
                        clipboardPLC = true;
                    }
                    String mapData = MS.getAttributeMS(e, "componentData");
                    if (mapData != null && mapData.length() > 0) {
                        clipboardPLC = true;
                    }
                }
            }
            if (aHandle.getSelection() != null) {
                if (aHandle.getSelection().getSelectedElements().size() > 0) {
                    selectionPLC = true;
                } else {
                    clipboardPLC = false;
                    clipboardSameDim = false;
                }
            }

        }
        if (clipboard) {
            bEditPaste.setEnabled(true);
        } else {
            bEditPaste.setEnabled(false);
        }
        if (clipboardSameDim) {
            bEditPasteDimensions.setEnabled(true);
        } else {
            bEditPasteDimensions.setEnabled(false);
        }
        if (clipboardPLC) {
            bEditPastePLC.setEnabled(true);
        } else {
            bEditPastePLC.setEnabled(false);
        }

        // A non-empty selection enables copy, cut, delete, convert and both flips. Align and the
        // three path operations need at least two elements, and distribute needs at least three.
        // With 2 elements selected, align and union are on and distribute is off.
        if (selectionPLC) {
            bEditCopy.setEnabled(true);
            bEditCut.setEnabled(true);
            bEditDelete.setEnabled(true);
            bModifyConvertToPath.setEnabled(true);
            bModifyFlipH.setEnabled(true);
            bModifyFlipV.setEnabled(true);
            if (aHandle.getSelection().getSelectedElements().size() > 1) {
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
            if (aHandle.getSelection().getSelectedElements().size() > 2) {
                bModifyDistribute.setEnabled(true);
            } else {
                bModifyDistribute.setEnabled(false);
            }
        } else {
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

        // Placed last so it overrides every enable above. A selection that svglib reports as an
        // area shape cannot be grouped, ungrouped, entered, left, rotated, scaled, flipped or
        // converted.
        if (svglib.selectionIsAreaShape() == true) {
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

        try {
            // The option bar is notified last. Any exception from it, including one from a null
            // optionGUIbar, is ignored.
            Editor.getEditor().optionGUIbar.selectionChanged();
        } catch (Exception ex) {
        }
    }
    /**
     * Plain accessor pairs for four flags that start false. This class itself changes them only
     * through the setters.
     */
    public boolean getBoolGroup() {
        return boolGroup;
    }

    public void setBoolGroup(final boolean value) {
        boolGroup = value;
    }

    public boolean getBoolUnGroup() {
        return boolUnGroup;
    }

    public void setBoolUnGroup(final boolean value) {
        boolUnGroup = value;
    }

    public boolean getBoolGroupEnter() {
        return boolGroupEnter;
    }

    public void setBoolGroupEnter(final boolean value) {
        boolGroupEnter = value;
    }

    public boolean getBoolGroupExit() {
        return boolGroupExit;
    }

    public void setBoolGroupExit(final boolean value) {
        boolGroupExit = value;
    }
}
