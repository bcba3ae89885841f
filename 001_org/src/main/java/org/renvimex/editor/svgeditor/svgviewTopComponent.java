/*
 * Hosts one SVG drawing in a NetBeans window. It wraps an SVGHandle, builds a canvas scroll pane
 * and a bottom strip of mode buttons and a command field, and moves the editor's shared toolbars
 * into itself on each activation. Selection changes pass through manageSelection into the shared
 * properties object and into an ExplorerManager root node that is published through this window's
 * lookup. Edits add a ViewSavable to that lookup, and canClose uses dialogs to decide whether to
 * save, discard or keep the window open. The order is constructor, setData, componentOpened, then
 * componentActivated; disposeFrame ends the view's useful life.
 */
package org.renvimex.editor.svgeditor;

import com.google.gson.Gson;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.AbstractUndoableEdit;

import libraries.URIEncoderDecoder;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.base64.Base64;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animComponent;
import org.renvimex.editor.svgeditor.animations.animComponentNode;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.animations.animSelectionNode;
import org.renvimex.editor.svgeditor.svglib.cli;
import org.renvimex.editor.svgeditor.svglib.importSVG;
import org.renvimex.editor.svgeditor.svglib.properties;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.timemachine.TimeMachine;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.clipboard.ClipboardModule;
import org.renvimex.hmi.svgeditor.actions.menubar.EditorMenuBar;
import org.renvimex.hmi.svgeditor.actions.menubar.menuSVGIcon;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.canvas.grid.GridParametersManager;
import org.renvimex.hmi.svgeditor.display.canvas.renderingHints;
import org.renvimex.hmi.svgeditor.display.canvas.rulers.RulersParametersManager;
import org.renvimex.hmi.svgeditor.display.canvas.rulers.VoditkaUlozena;
import org.renvimex.hmi.svgeditor.display.handle.HandlesListener;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandleListener;
import org.renvimex.hmi.svgeditor.display.selection.Selection;
import org.renvimex.hmi.svgeditor.display.selection.SelectionChangedListener;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.hmi.svgeditor.selection.SelectionModule;
import org.netbeans.spi.actions.AbstractSavable;
import org.openide.awt.UndoRedo;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

@TopComponent.Description(
        preferredID = "svgviewTopComponent",
        iconBase = "org/renvimex/myscadaproject/icon/view.png",
        persistenceType = TopComponent.PERSISTENCE_ONLY_OPENED
)

public final class svgviewTopComponent extends TopComponent implements DropTargetListener, DocumentListener,ExplorerManager.Provider {
    /**
     * Localized strings for dialogs, node labels and titles. Keys are resolved at the moment of
     * use, so a missing key throws MissingResourceException at that call site rather than at
     * construction.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle");
    /**
     * voditko positions held per view. ReadVoditka replaces these lists from the document,
     * SaveVoditka writes them back, and isVoditko reports whether either list has entries. Lists
     * can be swapped for new instances, so callers of the getters should not keep old references.
     */
    private ArrayList<Double> voditkoHorValues = new ArrayList<Double>();
    private ArrayList<Double> voditkoVerValues = new ArrayList<Double>();
    public TM_global TM_effects = new TM_global();
    public TimeMachine TM = new TimeMachine();
    /**
     * The handle whose document this window shows. Set it through setData before componentOpened
     * runs, because that method reads the handle's name straight away. disposeFrame sets it to
     * null, and after that almost every method here fails.
     */
    public SVGHandle svgHandle;
    /**
     * Chooses between two toolbar layouts in rebuildToolbars, between two dialog paths in
     * canClose, and between what ViewSavable.handleSave writes. It changes only through
     * switchToTimeMachine and switchFromTimeMachine, and each of them acts only on a real
     * transition.
     */
    public Boolean isTimeMachine = false;
    private String titleis = "";
    /**
     * URI string of the loaded file. writeProperties and readProperties persist it across
     * sessions, getFilePath decodes it, and componentOpened uses it for the tooltip.
     */
    private String fileloaded = "";
    /**
     * Its root context and selected nodes are what the property sheet shows. The constructor
     * exposes it through this window's lookup, so each change of root or selection here is seen
     * outside the window.
     */
    private final ExplorerManager mgr = new ExplorerManager();
    /**
     * Rebuilt around the handle by setData. manageSelection and drop load the chosen element into
     * it. manageSelection also synchronizes on it, so binding an element is serialized against
     * other code that locks the same instance.
     */
    private animObject obj = new animObject();
    private animNode propNode;
    /**
     * Element binding for component data. It is final and is reused for every selection, with only
     * its element and project replaced.
     */
    private final animComponent objComponent = new animComponent();
    /**
     * The one selected element. manageSelection and drop set it to null when nothing or several
     * elements are selected.
     */
    public org.w3c.dom.Element elementAkt = null;
    /**
     * Project owning the file. componentOpened resolves it from the handle's path, and getProject
     * resolves it lazily for master components. It stays null when no project matches the path.
     */
    private Project projekt = null;
    private properties vlastnosti = null;
    /**
     * Copy of the last selection set from the handles manager. It is cleared and refilled on each
     * change and never holds stale entries from an earlier selection.
     */
    public final LinkedList<org.w3c.dom.Element> selectedNodes = new LinkedList<>();
    /**
     * The node array last given to mgr. refreshProp re-applies it, and getSelNode returns it to
     * refreshOverview.
     */
    private Node[] curNodeSel = null;
    private final UndoRedo.Manager managerUndo = new UndoRedo.Manager();
    /**
     * When true, canClose takes the yes/no dialog path used on application exit. Otherwise it
     * takes the path that honours the saveonly client property and offers a cancel option.
     */
    public Boolean applExit = false;
    /**
     * Backs the AbstractLookup merged into this window's lookup. ViewSavable instances are added
     * here by modify and removed by removeSaveCookie or handleSave.
     */
    public final InstanceContent ic = new InstanceContent();
    /**
     * Every ViewSavable that modify has created, kept so removeSaveCookies can unregister all of
     * them even after they have left the lookup.
     */
    private final List<ViewSavable> saveObjects = new ArrayList<>();
    /**
     * Shared by checkIfCorrectlyLoaded and by the component-variables check in componentActivated.
     * Each assignment replaces the reference, so stop() in componentDeactivated and
     * componentClosed reaches only the most recent timer.
     */
    private javax.swing.Timer timer;
    private static final Icon viewIcon = ImageUtilities.loadImageIcon("org/renvimex/editor/icon/view.png", true);
    /**
     * Set once ReadVoditka returns true. It ends the 100 ms polling of timerVoditka started in
     * build.
     */
    private Boolean voditkaNactena = false;
    private javax.swing.Timer timerVoditka;
    /**
     * Holds the toolbars only in time-machine mode. In normal mode the editor's shared
     * toolbarPanel is used instead.
     */
    private final javax.swing.JPanel listPane = new javax.swing.JPanel();
    private javax.swing.JTextField CMD;
    public javax.swing.JToggleButton BtnGrid;
    public javax.swing.JToggleButton BtnRot;
    /**
     * Repeating 200 ms timers created on right-click. Each tick shows the rotation or snap popup
     * again, and checkRotPopup and checkSnapPopup decide whether they keep running.
     */
    Timer BtnRotTimer;
    Timer BtnSnapTimer;
    private final DoubleValueChooserPanel BtnRotPanel = new DoubleValueChooserPanel();
    final snapPointsSettingsForm BtnIntSnapPopupPanel = new snapPointsSettingsForm();
    final JPopupMenu BtnRotPopup = new JPopupMenu();
    final JPopupMenu BtnIntSnapPopup = new JPopupMenu();
    public javax.swing.JToggleButton Btn90Deg;
    public javax.swing.JButton BtnClosedPaths;
    public javax.swing.JButton BtnRepeatedAction;
    public javax.swing.JToggleButton BtnRulers;
    public javax.swing.JToggleButton BtnSmartGuide;
    public javax.swing.JToggleButton BtnSnap;
    public javax.swing.JButton BtnCenterCreate;
    /**
     * Single-shot 500 ms timer built in the constructor. It is started on activation and stopped
     * on deactivation.
     */
    private javax.swing.Timer timerPropShow = null;
    /**
     * When true, canClose drops the save cookies and closes without any dialog.
     */
    public Boolean enabledCloseWithoutAskingAboutSave = false;
    SelectionChangedListener selectionListener;
    private HandlesListener handleListener;
    private HandlesListener handleSwitchListener;
    /**
     * Command history from runCommand. A command is skipped when it equals the previous one,
     * ignoring case.
     */
    private final List<String> cmdlist = new ArrayList<>();
    private javax.swing.JPanel contentPane;
    private javax.swing.JPanel panelMenu;
    java.awt.Rectangle rPOM;
    /**
     * Its text is set by setSVGFrameLabel. disposeFrame removes all its action listeners and then
     * sets it to null.
     */
    private javax.swing.JRadioButtonMenuItem menuitem = new javax.swing.JRadioButtonMenuItem();
    private org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane scrollpane;
    private org.renvimex.hmi.svgeditor.display.canvas.CanvasStateBar stateBar;
    /**
     * Cleanup actions registered by build and run in order by disposeFrame. Set to null
     * afterwards, so a second disposeFrame skips them.
     */
    private LinkedList<java.lang.Runnable> disposeRunnables = new LinkedList<Runnable>();
    /**
     * Reset on dragEnter and set on the first dragOver of each drag. It is a Boolean object, so it
     * is null until the first dragEnter.
     */
    java.lang.Boolean dragOverAlready;
    /**
     * Constructing the DropTarget with this as both component and listener registers the view as
     * its own drop target, so any drop on it reaches drop().
     */
    java.awt.dnd.DropTarget dropTarget = new java.awt.dnd.DropTarget(this, this);

    @Override
    public void paint(java.awt.Graphics grphcs) {
        // Rendering hints are applied to the Graphics before the default painting so that they are
        // in place when the default painting runs.
        Graphics2D g2d = (Graphics2D) grphcs;
        renderingHints hints = new renderingHints();
        hints.setRenderingHints(g2d);        
        super.paint(grphcs);
    }

    
    /**
     * Lays out a menu strip above a content pane and publishes the explorer manager and save
     * cookies through one lookup. It hooks into the handles manager for selection events and arms
     * the delayed property refresh. The canvas and buttons are not built here but in build, which
     * componentOpened calls.
     */
    public svgviewTopComponent() {
        final svgviewTopComponent self = this;
        contentPane = new javax.swing.JPanel();
        panelMenu = new javax.swing.JPanel();

        // Each resize recomputes the toolbar row count. updateToolbarRows rebuilds the toolbars
        // only when that count changes, so most resizes cost one width calculation.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(final java.awt.event.ComponentEvent evt) {
                self.updateToolbarRows();
            }
        });

        // Placeholder GroupLayout sizes for the designer. build later gives contentPane a
        // BorderLayout, and buildMenuAndToolbar does the same for panelMenu, so these gaps do not
        // survive componentOpened.
        javax.swing.GroupLayout contentPaneLayout = new javax.swing.GroupLayout(contentPane);
        contentPane.setLayout(contentPaneLayout);
        contentPaneLayout.setHorizontalGroup(
                contentPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 398, Short.MAX_VALUE));
        contentPaneLayout.setVerticalGroup(
                contentPaneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 353, Short.MAX_VALUE));

        javax.swing.GroupLayout panelMenuLayout = new javax.swing.GroupLayout(panelMenu);
        panelMenu.setLayout(panelMenuLayout);
        panelMenuLayout.setHorizontalGroup(
                panelMenuLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 398, Short.MAX_VALUE));
        panelMenuLayout.setVerticalGroup(
                panelMenuLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 17, Short.MAX_VALUE));

        // panelMenu sits on top at its preferred height with no gap, and contentPane takes the
        // remaining height. Both stretch across the full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(panelMenu, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(contentPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(panelMenu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(contentPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        setName(NbBundle.getMessage(svgviewTopComponent.class, "CTL_svgviewTopComponent"));
        BtnRotPopup.add(BtnRotPanel);
        BtnIntSnapPopup.add(BtnIntSnapPopupPanel);
        this.setFocusable(true);
        // The explorer lookup exposes mgr's selected nodes and this window's action map. The
        // AbstractLookup over ic adds the ViewSavable save cookies. Both are visible through
        // getLookup().
        associateLookup(new ProxyLookup(new Lookup[]{
                    ExplorerUtils.createLookup(mgr, getActionMap()),
                    new AbstractLookup(ic)
                }));
        // Shared properties object. manageSelection feeds it the selection and copies its maps
        // back into the editor's properties.
        vlastnosti = Editor.getEditor().getProperties();
        // Registers the selection listener. Its reference is kept in handleListener so
        // disposeFrame can remove it.
        addHandle();
        handleSwitchListener = new svgviewTopComponent$32(this);
        Editor.getEditor().getHandlesManager().addHandlesListener(handleSwitchListener);
        // The undo manager's depth follows the editor-wide stack depth, so each view keeps at most
        // that many MyAbstractUndoableEdit entries.
        managerUndo.setLimit(org.renvimex.hmi.svgeditor.display.undoredo.UndoRedo.stackDepth);
        // On firing, the timer acts only if the globally selected node is this window's root
        // context. It then starts the load check and re-applies the stored selection when the root
        // node has no "id" value. A null and an empty id are treated the same.
        timerPropShow = new javax.swing.Timer(500, new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                String id;
                Node windowActviated = Utilities.actionsGlobalContext().lookup(Node.class);
                if (windowActviated != null && windowActviated == mgr.getRootContext()) {
                    checkIfCorrectlyLoaded();
                    id = (String) getExplorerManager().getRootContext().getValue("id");
                    if (id == null || id.equals("")) {
                        refreshProp();
                    }
                }
            }
        });
        // One shot per start. componentActivated starts it again on each activation.
        timerPropShow.setRepeats(false);

    }

    /**
     * Swaps in the handle and builds a fresh animObject for it. If that constructor throws, obj
     * keeps its previous instance while svgHandle already points at the new handle.
     */
    public void setData(final SVGHandle svgh11) {
        svgHandle = svgh11;
        try {
            obj = new animObject(svgh11);

        } catch (Exception ex) {
        }

    }

    /**
     * Only disabling has an effect: it deactivates the selection component. Passing true does
     * nothing, and nothing happens when the handle or its selection is null.
     */
    public void enableKeys(Boolean enable) {
        if (svgHandle != null && svgHandle.getSelection() != null) {
            if (!enable) {
                svgHandle.getSelection().deactivateComponent();
            }
        }
    }

    /**
     * Resolves the project only for master components, and caches it in projekt. For a handle path
     * /p/Components/c.svg it first tries /p (the grandparent directory) and then /p/Components.
     * For a non-master handle the cached value is returned, which may be null.
     */
    public Project getProject() {
        if (projekt == null) {
            if (svgHandle.isMasterComponent) {
                String path = svgHandle.getPath();
                File k = new File(path);
                File temp = k.getParentFile();
                projekt = data.getProject(temp.getParent());
                if (projekt == null) {
                    projekt = data.getProject(temp.getAbsolutePath());
                }
            }
        }
        return projekt;
    }

    /**
     * True when the file's directory differs from the project directory, as for files kept in a
     * subfolder. Any exception, including an unresolved projekt or a handle name that is not a
     * URI, yields false.
     */
    public Boolean isLayoutView() {
        Boolean jePohled = false;
        try {
            File temp = Utilities.toFile(new URI(svgHandle.getName()));
            if (!projekt.getPathProj().equals(temp.getParent())) {
                jePohled = true;
            }
        } catch (Exception ex) {
        }
        return jePohled;        
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Text edits in a listened document mark the view modified through modify(). All three
     * DocumentListener callbacks behave the same.
     */
    @Override
    public void insertUpdate(javax.swing.event.DocumentEvent evt) {
        modify();
    }

    @Override
    public void removeUpdate(javax.swing.event.DocumentEvent evt) {
        modify();
    }

    @Override
    public void changedUpdate(javax.swing.event.DocumentEvent evt) {
        modify();
    }

    /**
     * Adds at most one ViewSavable to the lookup. While one is present the check finds it and
     * nothing is added. After handleSave removes it, the next edit creates a new one.
     */
    public void modify() {
        if (getLookup().lookup(ViewSavable.class) == null) {
            ViewSavable save = new ViewSavable();
            saveObjects.add(save);
            ic.add(save);
        }
    }

    /**
     * Stores the path on the current node, then resets root and selection to Node.EMPTY before
     * restoring them. ExplorerManager fires property changes only when the value changes, so this
     * round trip makes listeners reload the same node. Nothing happens when no node has been set
     * yet.
     */
    public void refreshOverview(final String path) {
        try {
            Node[] nCurrent = this.getSelNode();
            if (nCurrent == null) {
                return;
            }
            try {
                nCurrent[0].setValue("svgopensave", path);
                mgr.setRootContext(Node.EMPTY);
                Node tempNode[] = new Node[1];
                tempNode[0] = Node.EMPTY;
                mgr.setSelectedNodes(tempNode);
                mgr.setRootContext(nCurrent[0]);
                mgr.setSelectedNodes(nCurrent);
            } catch (PropertyVetoException ex) {
                data.printStackTrace(ex);
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Decides whether the open document is a component by checking the value MS.getAttributeMS
     * returns for "componentData" on the root. A missing canvas or document, or any other
     * exception, counts as false.
     */
    public Boolean isComponent() {

        try {
            SVGDocument doc = (SVGDocument) this.getCanvas().getDocument();
            SVGSVGElement svgRoot = doc.getRootElement();

            String xml = MS.getAttributeMS(svgRoot, "componentData");
            if (xml != null && xml.length() > 0) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    public Element getElementAkt() {
        return elementAkt;
    }

    public animObject getAnimObject() {
        return obj;
    }

    public animComponent getAnimComponentObject() {
        return objComponent;
    }

    public Node[] getSelNode() {
        return curNodeSel;
    }

    /**
     * Sets the root first and then the selection. ExplorerManager rejects selected nodes that are
     * not under the current root, so the reverse order would fail. The array is remembered for
     * refreshProp.
     */
    public void setCurNode(final animNode curNode, Node[] curNodeSel1) {
        mgr.setRootContext(curNode);
        curNodeSel = curNodeSel1;
        try {

            mgr.setSelectedNodes(curNodeSel);
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Re-applies the remembered node array. A veto is only logged, and the previous selection
     * stays.
     */
    public void refreshProp() {
        try {
            mgr.setSelectedNodes(curNodeSel);
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Strips the bold HTML wrapper that setTitle adds for modified files, so dialogs show the bare
     * name.
     */
    private String getPlainName() {
        return getName().replace("<html><b>", "").replace("</b></html>", "");
    }



    @Override
    public boolean canClose() {
        // A pending map definition turns the close request into an apply step. The definition is
        // written to the root, the background image is reloaded if the GIS flags ask for it, and
        // the content is cut and pasted back. The method then returns false, so the window stays
        // open.
        Object map = getClientProperty("setGoogleMap");
        if (map != null) {
            String mapDefinition = (String) map;
            if (!mapDefinition.isEmpty()) {
                String mapNameImage = (String) getClientProperty("setGoogleMapName");
                SVGDocument doc = (SVGDocument) svgHandle.getCanvas().getDocument();
                File pathProject = getProjectPath();
                // The map image is expected under data/every/images in the project folder, or in
                // the file's own folder when getProjectPath finds no project.
                File pathFolderMapImage = new File(pathProject, "data/every/images");
                File mapImage = new File(pathFolderMapImage, mapNameImage);
                org.w3c.dom.Element mainSVGGroup = doc.getRootElement();
                mainSVGGroup.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:googleMapDefinition", mapDefinition);
                if (ProjectData.isGisBackground || ProjectData.isGisBackgroundResize) {
                    svglib.loadBgImage(mapImage.getAbsolutePath(), Boolean.FALSE, Boolean.FALSE, 1, "xMinYMin");
                }
                // Cut followed by paste(true, false) re-inserts the whole current selection so the
                // canvas picks up the new background. The handle is then marked modified, so the
                // next close asks about saving.
                ClipboardModule clip = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
                clip.cut();
                clip.paste(true, false);
                getCanvas().refreshCanvasContent(true, true, null);
                svgHandle.setModified(true);
            }
            // The property is cleared even when the definition was empty. A second close request
            // then takes the normal path below.
            putClientProperty("setGoogleMap", null);
            return false;
        } else {
            // Forced close: save cookies are dropped and no dialog is shown, whatever the modified
            // state.
            if (enabledCloseWithoutAskingAboutSave) {
                removeSaveCookies();
            } else {
                // A "donothing" value of YES skips all dialogs and also skips removeSaveCookies,
                // so any pending ViewSavable stays registered.
                String temp = (String) getClientProperty("donothing");
                if (!(temp != null && temp.equals("YES"))) {
                    try {
                        int retValTSave;
                        // In time-machine mode only the sequence bar is checked. Both Yes/No
                        // answers let the window close, and only Yes saves.
                        if (isTimeMachine) {
                            if (Editor.getEditor().TM_bar.isModified()) {
                                OptionPaneDialogs panel = new OptionPaneDialogs();
                                retValTSave = panel.ConfirmDialog(this, bundle.getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"), bundle.getString("CLOSING-THE-TIME-SEQUENCES"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
                                if (retValTSave == JOptionPane.YES_OPTION) {
                                    Editor.getEditor().TM_bar.save();
                                }
                            }
                        } else {
                            if (svgHandle != null && svgHandle.isModified()) {
                                // Application-exit path. The time-sequence question comes first
                                // and its cancel aborts. The view question offers only Yes and No:
                                // No clears the modified flag without saving, so the file on disk
                                // stays as it was.
                                if (applExit) {
                                    if (Editor.getEditor().TM_bar.isModified()) {
                                        OptionPaneDialogs panel = new OptionPaneDialogs();
                                        // ConfirmDialogYesNo is given a YES_NO_CANCEL option here.
                                        // A result of Yes saves and a result of Cancel aborts the close.
                                        retValTSave = panel.ConfirmDialogYesNo(this, bundle.getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"), bundle.getString("CLOSING-THE-TIME-SEQUENCES"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
                                        if (retValTSave == JOptionPane.YES_OPTION) {
                                            Editor.getEditor().TM_bar.save();
                                        } else if (retValTSave == JOptionPane.CANCEL_OPTION) {
                                            return false;
                                        }
                                    }

                                    OptionPaneDialogs panel = new OptionPaneDialogs();
                                    int retVal = panel.ConfirmDialogYesNo(this, String.format(bundle.getString("THE-VIEW-S-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"), getPlainName()), bundle.getString("CLOSING-THE-VIEW"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
                                    if (retVal == JOptionPane.YES_OPTION) {
                                        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(svgHandle, false, this);
                                    } else {
                                        svgHandle.setModified(false);
                                    }
                                } else {
                                    // A "saveonly" value of YES saves both the sequences and the
                                    // document with no dialog. It then resets the flag to NO so
                                    // the next close asks again.
                                    boolean saveOnly = false;
                                    String tempSbar = (String) getClientProperty("saveonly");
                                    if (tempSbar != null && tempSbar.equals("YES")) {
                                        saveOnly = true;
                                    }
                                    if (saveOnly) {
                                        putClientProperty("saveonly", "NO");
                                        if (Editor.getEditor().TM_bar.isModified()) {
                                            Editor.getEditor().TM_bar.save();
                                        }
                                        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(svgHandle, false, this);
                                    } else {
                                        // Interactive path. Cancel on either dialog returns false
                                        // before removeSaveCookies runs, so the save cookie
                                        // survives and the user can still save.
                                        if (Editor.getEditor().TM_bar.isModified()) {
                                            OptionPaneDialogs panel = new OptionPaneDialogs();
                                            retValTSave = panel.ConfirmDialogYesNoCancel(this, bundle.getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"), bundle.getString("CLOSING-THE-TIME-SEQUENCES"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
                                            if (retValTSave == JOptionPane.YES_OPTION) {
                                                Editor.getEditor().TM_bar.save();
                                            } else if (retValTSave == JOptionPane.CANCEL_OPTION) {
                                                return false;
                                            }
                                        }
                                        OptionPaneDialogs panel = new OptionPaneDialogs();
                                        int retVal = panel.ConfirmDialogYesNoCancel(this, String.format(bundle.getString("THE-VIEW-S-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT"), getPlainName()), bundle.getString("CLOSING-THE-VIEW"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, ResourcesManager.getIcon("InfoSave", false));
                                        // The results are Yes = save, No = discard, and anything else
                                        // (cancel or closing the dialog) = keep the window open.
                                        switch (retVal) {
                                            case JOptionPane.YES_OPTION:
                                                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(svgHandle, false, this);
                                                break;
                                            case JOptionPane.NO_OPTION:
                                                // Discarding clears the modified flag and asks the
                                                // project database to drop the view's entry, named
                                                // by the tag prefix plus the file name. Any failure
                                                // here, such as no matching project, is ignored, and
                                                // the close goes on.
                                                try {
                                                    svgHandle.setModified(false);
                                                    Project pr = data.getProject(new File(svgHandle.getPath()).getParent());
                                                    String nameSVG = svglib.getFileName(Utilities.toFile(new URI(svgHandle.getName())));
                                                    pr.getData().db.DiscardView(obj.tagDbPrefix + nameSVG, pr);
                                                } catch (Exception ex) {
                                                }
                                                break;
                                            default:
                                                return false;
                                        }
                                    }
                                }
                                // Reached after any save or discard of a modified view. The tags
                                // database windows are told to refresh 100 ms later.
                                refreshTagsDatabase();
                            }

                        }
                        // Reached on every path that did not return early. It unregisters all
                        // ViewSavables, so the global save action no longer lists this view.
                        removeSaveCookies();
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
            }
        }
        // Any exception inside the dialog block is logged, and the window still closes.
        return true;
    }

    public void removeSaveCookies() {
        // Walks the whole list rather than the lookup, because handleSave may already have taken
        // some instances out of ic. Calling remove and unregister again on those is tolerated by
        // the list walk, and the list is then emptied.
        for (int i = 0; i < saveObjects.size(); i++) {
            ViewSavable currentSavable = saveObjects.get(i);
            if (currentSavable != null) {
                final ViewSavable CurrentSave = currentSavable;
                CurrentSave.removeSaveCookie();
            }
        }
        saveObjects.clear();

    }

    /**
     * Registers a handles listener that reacts only to selection changes. The view-rectangle,
     * area-selection and mode callbacks are ignored. The listener is kept so disposeFrame can
     * unregister it.
     */
    final public void addHandle() {
        SVGHandleListener listener = new SVGHandleListener() {
            public void selectionChanged(final SVGHandle handle, final Set<org.w3c.dom.Element> set) {
                manageSelection(handle, set);
            }

            public void svgViewRectChanged(SVGHandle handle, int x, int y, int width, int height) {
            }

            public void areaSelectionChanged(SVGHandle handle, int x, int y, int width, int height) {
            }

            public void modeChanged(SVGHandle handle, int newMode) {
            }

        };
        Editor.getEditor().getHandlesManager().addHandlesListener(listener);
        handleListener = listener;
    }

    protected void manageSelection(final SVGHandle handle, final Set<org.w3c.dom.Element> set) {
        // The selection is copied into selectedNodes. Then the properties object is updated: with
        // the list when it is non-empty, or with null when it is empty. Its item and tab maps are
        // copied into the editor's properties in both cases.
        selectedNodes.clear();
        if (set != null) {
            selectedNodes.addAll(set);
        }
        if (selectedNodes.size() > 0) {
            vlastnosti.handleProperties(selectedNodes);
            Editor.getEditor().getProperties().propertyItemsMap = vlastnosti.propertyItemsMap;
            Editor.getEditor().getProperties().tabMap = vlastnosti.tabMap;
        } else {
            vlastnosti.handleProperties(null);
            Editor.getEditor().getProperties().propertyItemsMap = vlastnosti.propertyItemsMap;
            Editor.getEditor().getProperties().tabMap = vlastnosti.tabMap;
        }

        // Zero elements and more than one element both give a label-only node with the count.
        // Exactly one element gives the full animNode built by setProp.
        switch (set.size()) {
            case 0: {
                elementAkt = null;
                animSelectionNode no = new animSelectionNode(bundle.getString("NOTHING-SELECTED"), 0);
                mgr.setRootContext(no);
                Node[] tempNode = new Node[1];
                tempNode[0] = no;
                curNodeSel = tempNode;
                try {
                    mgr.setSelectedNodes(curNodeSel);
                } catch (PropertyVetoException ex) {
                    data.printStackTrace(ex);
                }
                break;
            }
            case 1: {
                // The loop body runs once, because this case has exactly one element.
                for (Iterator it = set.iterator(); it.hasNext();) {
                    final Element elementSet = (Element) it.next();
                    // Holding obj and then the element means setElementAkt, the componentData flag
                    // and the id assignment are done as one step with respect to other code that
                    // locks either object.
                    synchronized (obj) {
                        String componentData = MS.getAttributeMS(elementSet, "componentData");
                        obj.isComponentData = (componentData != null && !componentData.isEmpty());
                        elementAkt = elementSet;

                        synchronized (elementAkt) {
                            obj.projekt = projekt;
                            obj.isComponent = this.isComponent();
                            obj.setElementAkt(elementSet, handle);
                            objComponent.projekt = projekt;
                            objComponent.setElementAkt(elementSet);
                            // Elements without an id get a generated one first. setProp is called
                            // only when an id exists afterwards, so an element that still has none
                            // leaves the previous root node in place.
                            String elementID = elementSet.getAttribute("id");
                            if (elementID == null || elementID.isEmpty()) {
                                svglib.createNewElementID(elementSet);
                                elementID = elementSet.getAttribute("id");
                            }
                            if (elementID != null && !elementID.isEmpty()) {
                                setProp();
                            }
                        }
                    }
                }
                break;
            }
            // Several elements selected: elementAkt becomes null, and the label node shows the
            // number of selected elements.
            default: {
                elementAkt = null;
                animSelectionNode no = new animSelectionNode(bundle.getString("MULTI-SELECTION"), set.size());
                mgr.setRootContext(no);
                Node[] tempNode = new Node[1];
                tempNode[0] = no;
                curNodeSel = tempNode;
                try {
                    mgr.setSelectedNodes(curNodeSel);
                } catch (PropertyVetoException ex) {
                    data.printStackTrace(ex);
                }
            }

        }
    }

    /**
     * Passes the refresh to the current property node. Nothing happens before the first
     * single-element selection.
     */
    public void refreshSaveCookie() {
        if (propNode != null) {
            propNode.refreshCookies();
        }
    }

    /**
     * A new animNode is created for every call, so the property sheet always shows a node bound to
     * the current obj and objComponent. It becomes the root and is selected in that order.
     */
    public void setProp() {
        propNode = null;
        propNode = new animNode(obj, objComponent);
        synchronized (propNode) {
            mgr.setRootContext(propNode);
            Node[] tempNode = new Node[1];
            tempNode[0] = propNode;
            curNodeSel = tempNode;
            try {
                mgr.setSelectedNodes(curNodeSel);
            } catch (PropertyVetoException ex) {
                data.printStackTrace(ex);
            }
        }
    }

    /**
     * Same pattern as setProp, but the root shows only the component binding.
     */
    public void setPropComp() {
        animComponentNode propCompNode = new animComponentNode(objComponent);
        mgr.setRootContext(propCompNode);
        Node[] tempNode = new Node[1];
        tempNode[0] = propCompNode;
        curNodeSel = tempNode;
        try {
            mgr.setSelectedNodes(curNodeSel);
        } catch (PropertyVetoException ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Picks how many toolbar rows the window width needs. Each bar shown in GlobalData adds its
     * width to a two-row threshold and a narrower three-row threshold.
     */
    public int getGUIToolbarRowNo() {

        Dimension labelSize = Editor.getEditor().mainGUIbar.getRotatedLabelSize();
        // Base width is eleven rotated labels plus 3 pixels each. With a 20 pixel label that is 11
        // × 23 = 253 for both thresholds.
        int toolMinWidth2Row = labelSize.width + 3;
        int toolMinWidth3Row = labelSize.width + 3;


        toolMinWidth2Row = 11 * toolMinWidth2Row;
        toolMinWidth3Row = 11 * toolMinWidth3Row;

        // Example: with only the File and Edit bars shown, the two-row threshold is 253 + 64 + 72
        // = 389 and the three-row threshold is 253 + 64 + 48 = 365.
        if (GlobalData.Data.GUIBarFile) {
            toolMinWidth2Row += 64;
            toolMinWidth3Row += 64;
        }
        if (GlobalData.Data.GUIBarEdit) {
            toolMinWidth2Row += 72;
            toolMinWidth3Row += 48;
        }
        if (GlobalData.Data.GUIBarZoom) {
            toolMinWidth2Row += 72;
            toolMinWidth3Row += 48;
        }
        if (GlobalData.Data.GUIBarDraw) {
            toolMinWidth2Row += 176;
            toolMinWidth3Row += 128;
        }
        if (GlobalData.Data.GUIBarGroup) {
            toolMinWidth2Row += 48;
            toolMinWidth3Row += 48;
        }
        if (GlobalData.Data.GUIBarLevel) {
            toolMinWidth2Row += 48;
            toolMinWidth3Row += 48;
        }
        if (GlobalData.Data.GUIBarModify) {
            toolMinWidth2Row += 96;
            toolMinWidth3Row += 72;
        }
        if (GlobalData.Data.GUIBarShape) {
            toolMinWidth2Row += 48;
            toolMinWidth3Row += 48;
        }
        if (GlobalData.Data.GUIBarTime) {
            toolMinWidth2Row += 24;
            toolMinWidth3Row += 24;
        }
        if (GlobalData.Data.GUIBarTools) {
            toolMinWidth2Row += 56;
            toolMinWidth3Row += 56;
        }
        if (GlobalData.Data.GUIBarLayer) {
            toolMinWidth2Row += 144;
            toolMinWidth3Row += 144;
        }

        double width = getWidth();

        // Continuing that example, a width of 400 gives 2 rows, 370 gives 3 rows and 300 gives 4.
        // The three-row threshold is never larger than the two-row one, because each bar adds to
        // it no more than to the other.
        if (getWidth() > toolMinWidth2Row) {
            return 2;
        }
        if (getWidth() > toolMinWidth3Row) {
            return 3;
        }
        return 4;


    }

    public ExplorerManager getExplorerManager() {
        return mgr;
    }

    /**
     * Builds the canvas and toolbars, then resolves the project from the handle's URI name to set
     * a tooltip under View or LayoutView. It closes straight away when no editor exists. Failures
     * while building the tooltip are logged, and the window stays open.
     */
    public void componentOpened() {
        super.componentOpened();
        if (Editor.getEditor() != null) {

            buildMe();
            try {
                String project = "";
                URI uri = new URI(svgHandle.getName());
                // projekt is overwritten here from the file's directory. This runs before any
                // isLayoutView call, which depends on it.
                projekt = data.getProject(new File(uri).getParent());
                if (projekt != null) {
                    project = projekt.getPathProj() + File.separator;
                    String sviewPath = project;
                    if (isLayoutView()) {
                        sviewPath = sviewPath + "LayoutView";
                    } else {
                        sviewPath = sviewPath + "View";
                    }
                    this.setToolTipText(sviewPath + File.separator + svglib.getFileName(new File(getFile())));
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        } else {
            componentClosed();
        }

    }

    /**
     * build runs before buildMenuAndToolbar. Neither runs without an editor, so no scroll pane
     * exists in that case.
     */
    public void buildMe() {

        if (Editor.getEditor() != null) {
            build();
            buildMenuAndToolbar();
        }
    }

    public void componentClosed() {
        try {
            // Leaves any absolute group before the handle closes. A missing module or any failure
            // is ignored.
            SelectionModule selectionModule = (SelectionModule) Editor.getEditor().getModule("SelectionModule");
            if (selectionModule != null) {
                selectionModule.exitAbsoluteGroup();
            }
        } catch (Exception ex) {
        }
        // Detaches the selection listener before svgHandle.close and disposeFrame. disposeFrame
        // sets svgHandle to null, which would make this step impossible afterwards.
        if (svgHandle != null && selectionListener != null) {
            if (svgHandle.getSelection() != null) {
                svgHandle.getSelection().removeSelectionChangedListener(selectionListener);
            }
        }
        // timer may still be null if no activation ever happened. The resulting exception is
        // ignored.
        try {
            timer.stop();
        } catch (Exception ex) {
        }
        try {
            if (Editor.getEditor() != null) {
                if (svgHandle != null) {
                    svgHandle.close();
                }
                disposeFrame();
            }
            // In each window mode, the first open window whose class name ends with
            // svgcomponentTopComponent is closed along with this view.
            Iterator iter = WindowManager.getDefault().getModes().iterator();
            while (iter.hasNext()) {
                Mode m = (Mode) iter.next();

                TopComponent[] items = WindowManager.getDefault()
                        .getOpenedTopComponents(m);
                for (TopComponent tc : items) {
                    if (tc.getClass().getName().endsWith("svgcomponentTopComponent")) {
                        tc.close();
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        super.componentClosed();
    }

    /**
     * The shared menu bar is placed into this view's panelMenu. A Swing component has a single
     * parent, so adding it here removes it from the previously active view.
     */
    public void addMenu() {
        panelMenu.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        panelMenu.setOpaque(true);
        EditorMenuBar mb = Editor.moduleManager.getMenuBar();
        mb.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        mb.setOpaque(true);
        panelMenu.add(mb, BorderLayout.NORTH);
        // The old GUI places the module tool bar at the top of contentPane. The new GUI rebuilds
        // the stacked toolbars.
        if (Editor.newGUI == false) {
            contentPane.add(Editor.moduleManager.getToolBarManager().getToolsBar(), BorderLayout.NORTH);
        } else {
            rebuildToolbars();
        }
    }

    /**
     * Both possible containers are first emptied and taken off contentPane, so switching modes
     * never leaves two toolbar stacks. Exceptions from removing a container that is absent are
     * ignored.
     */
    private void rebuildToolbars() {

        try {
            contentPane.remove(listPane);
            listPane.removeAll();
        } catch (Exception ex) {
        }
        try {
            javax.swing.JPanel pane = Editor.getEditor().toolbarPanel;
            contentPane.remove(pane);
            pane.removeAll();
        } catch (Exception ex) {
        }
        // Time-machine layout: main bar, option bar and sequence bar are stacked vertically in
        // listPane, with 1 and 3 pixel spacers.
        if (isTimeMachine) {
            listPane.setBorder(null);
            listPane.setLayout(new javax.swing.BoxLayout(listPane, javax.swing.BoxLayout.PAGE_AXIS));
            listPane.add(Editor.getEditor().mainGUIbar.mainBar);
            listPane.add(Box.createRigidArea(new java.awt.Dimension(0, 1)));
            listPane.add(Editor.getEditor().optionGUIbar);
            listPane.add(Box.createRigidArea(new java.awt.Dimension(0, 3)));
            listPane.add(Editor.getEditor().TM_bar);
            listPane.add(Box.createRigidArea(new java.awt.Dimension(0, 3)));
            contentPane.add(listPane, BorderLayout.NORTH);
            listPane.setMinimumSize(new Dimension(10, 10));
        } else {
            // Normal layout reuses the editor-wide toolbarPanel with the same main and option bars
            // but no sequence bar. Its layout manager is left as the editor set it.
            javax.swing.JPanel pane = Editor.getEditor().toolbarPanel;
            pane.add(Editor.getEditor().mainGUIbar.mainBar);
            pane.add(Box.createRigidArea(new java.awt.Dimension(0, 1)));
            pane.add(Editor.getEditor().optionGUIbar);
            pane.add(Box.createRigidArea(new java.awt.Dimension(0, 3)));
            contentPane.add(pane, BorderLayout.NORTH);
            pane.setMinimumSize(new Dimension(10, 10));
        }

        // A repaint of contentPane draws the new toolbar stack. A component that was removed and
        // re-added is also revalidated by later layout.
        contentPane.repaint();


    }

    /**
     * The flag changes immediately, but the toolbars are rebuilt and the sequence bar is
     * initialized only once the window system's UI is ready.
     */
    public void switchToTimeMachine() {
        if (!isTimeMachine) {
            isTimeMachine = true;
            WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {

                public void run() {
                    rebuildToolbars();
                    Editor.getEditor().TM_bar.init();
                }
            });
        }
    }

    /**
     * The reverse switch. Only the toolbars are rebuilt, and the sequence bar is not touched.
     */
    public void switchFromTimeMachine() {
        if (isTimeMachine) {
            isTimeMachine = false;
            WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {

                public void run() {
                    rebuildToolbars();
                }
            });
        }
    }

    /**
     * panelMenu gets a BorderLayout so addMenu can place the menu bar at NORTH.
     */
    public void buildMenuAndToolbar() {
        panelMenu.setLayout(new BorderLayout());
    }

    /**
     * One second after each call, checks whether the canvas rendered a region at least 10 pixels
     * wide. If not, it calls fixLoadError and schedules another check, repeating until the width
     * reaches 10. Exceptions, such as no scroll pane yet, end the cycle without a retry.
     */
    public void checkIfCorrectlyLoaded() {
        timer = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                try {
                    rPOM = scrollpane.getSVGCanvas().renderedRectangle;
                    if (rPOM.width < 10) {
                        scrollpane.fixLoadError();
                        checkIfCorrectlyLoaded();
                    }
                } catch (Exception ex) {
                }
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Returns the project directory when the file's folder is a known project, and otherwise the
     * file's own folder. It is never null as long as the handle path has a parent.
     */
    public File getProjectPath() {
        String path = svgHandle.getPath();
        File svgFile = new File(path);
        File projectPath = svgFile.getParentFile();
        Project pr = data.getProject(svgFile.getParent());
        if (pr != null) {
            projectPath = new File(pr.getPathProj());
        }
        return projectPath;
    }

    @Override
    public void componentActivated() {
    	
        super.componentActivated();
        if (Editor.getEditor() != null) {
            try {
                // Switching from another handle clears that handle's selection and leaves any
                // absolute group. The old view then keeps no selection that would conflict with
                // this one.
                SVGHandle oldhandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                if (oldhandle != null) {
                    if (oldhandle != svgHandle) {
                        if(oldhandle.getSelection() != null)
                        	oldhandle.getSelection().clearSelection();
                        SelectionModule mod = (SelectionModule) Editor.getEditor().getModule("SelectionModule");
                        mod.exitAbsoluteGroup();
                    }
                }
                // The shared menu and toolbars are moved here before this handle becomes current,
                // so toolbar listeners refer to the right view.
                addMenu();
                Editor.getEditor().getHandlesManager().setCurrentHandle(svgHandle.getName());
                Editor.getEditor().getResourcesManager().notifyListeners();
                if (this.isTimeMachine != true) {
                } else {
                }
                // Activation always starts with a neutral node that carries the file path under
                // "svgopen". Properties from the previous view therefore do not stay on screen.
                Node nodeNothing = new animSelectionNode("Nothing Selected", 0);
                nodeNothing.setValue("svgopen", svgHandle.getPath());
                mgr.setRootContext(nodeNothing);
                Node[] tempNode = new Node[1];
                tempNode[0] = nodeNothing;
                try {
                    mgr.setSelectedNodes(tempNode);
                } catch (PropertyVetoException ex) {
                    data.printStackTrace(ex);
                }

                // After 555 ms the option bar and layer list are refreshed. A pending font change
                // is applied: a value of 1 reloads the font families, and 2 or more also sets the
                // default font. The counter is then reset to 0.
                javax.swing.Timer handleTime = new javax.swing.Timer(555, new java.awt.event.ActionListener() {
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        Editor.getEditor().optionGUIbar.init();
                        Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
                        if (data.fontsChangeFontChooser > 0) {
                            Editor.getEditor().optionGUIbar.addFontFamily();
                            if (data.fontsChangeFontChooser > 1) {
                                Editor.getEditor().optionGUIbar.setDefaultFont();
                            }
                            data.fontsChangeFontChooser = 0;
                        }
                    }
                });
                handleTime.setRepeats(false);
                handleTime.start();
                enableKeys(true);
                // A file inside a project is recorded with its name without .svg, and flagged as a
                // layout view when its folder differs from the project path. The project's
                // variable tables are then loaded.
                String path = svgHandle.getPath();
                File svgFile = new File(path);
                Project pr = data.getProject(svgFile.getParent());
                if (pr != null) {
                    svgFile = new File(path);
                    data.addSelectSvg(new data.DataSelectSvg(pr, svgFile.getName().replace(".svg", ""), !svgFile.getParent().equals(pr.getPathProj())));
                    ProjectData.setVariablesTabelesProject(pr);
                } else {
                    // Files outside any project are still recorded, with a null project, except
                    // those under the JVM temporary directory.
                    String tempPath = System.getProperty("java.io.tmpdir");
                    if (!path.contains(tempPath)) {
                        data.addSelectSvg(new data.DataSelectSvg(pr, path, false));

                    }
                }

                // Single-shot 1 s check. It reopens the component variables window for a component
                // document if that window should be visible and is not showing, and then checks
                // again. Non-components close that window.
                timer = new javax.swing.Timer(1000, new java.awt.event.ActionListener() {
                    public void actionPerformed(final java.awt.event.ActionEvent evt) {
                        if (isComponent()) {
                            if (Editor.getEditor().componentVariables != null) {
                                if (Editor.getEditor().componentVariables.jeVidet && !Editor.getEditor().componentVariables.isShowing()) {
                                    Editor.getEditor().componentVariables.open();
                                    timer.start();
                                }
                            }
                        } else {
                            Editor.getEditor().componentVariables.close();
                        }
                    }
                });
                timer.setRepeats(false);
                // Once the UI is ready, a component document docks the variables window into the
                // output mode when that mode exists, opens it and starts the check above.
                WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {
                    public void run() {
                        if (isComponent()) {
                            Mode outputMode = WindowManager.getDefault().findMode("output");
                            if (outputMode != null) {
                                outputMode.dockInto(Editor.getEditor().componentVariables);
                            }
                            Editor.getEditor().componentVariables.open();
                            timer.start();
                        } else {
                            Editor.getEditor().componentVariables.close();
                        }
                    }
                });
                // The following blocks synchronize each toggle button's selected state, icon and
                // tooltip with the current editor-wide setting. Another view may have changed that
                // setting while this one was inactive. Each SVG icon falls back to a PNG when
                // loading fails.
                GridParametersManager grid = Editor.getEditor().getHandlesManager().getGridParametersHandler();
                BtnGrid.setSelected(grid.isGridEnabledVisual());
                if (grid.isGridEnabledVisual()) {
                    try {
                        BtnGrid.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/grid.svg")));
                    } catch (Exception ex) {
                        BtnGrid.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/grid.png")));
                    }
                    BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridShown"));
                } else {
                    try {
                        BtnGrid.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/gridDisabled.svg")));
                    } catch (Exception ex) {
                        BtnGrid.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/gridDisabled.png")));
                    }
                    BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridHidden"));
                }
                menuSVGIcon.setIconForButton(BtnGrid);
                if (isInteligentSnap()) {
                    BtnSmartGuide.setSelected(true);
                    try {
                        BtnSmartGuide.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/smartAlign.svg")));
                    } catch (Exception ex) {
                        BtnSmartGuide.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/smartAlign.png")));
                    }
                    BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesEnable"));
                } else {
                    BtnSmartGuide.setSelected(false);
                    try {
                        BtnSmartGuide.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/smartAlignDisabled.svg")));
                    } catch (Exception ex) {
                        BtnSmartGuide.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/smartAlignDisabled.png")));
                    }
                    BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesDisable"));
                }
                menuSVGIcon.setIconForButton(BtnSmartGuide);
                if (isSnapToPoints()) {
                    BtnSnap.setSelected(true);
                    try {
                        BtnSnap.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/target.svg")));
                    } catch (Exception ex) {
                        BtnSnap.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/target.png")));
                    }
                    BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapEnable"));
                } else {
                    BtnSnap.setSelected(false);
                    try {
                        BtnSnap.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/targetDisabled.svg")));
                    } catch (Exception ex) {
                        BtnSnap.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/targetDisabled.png")));
                    }
                    BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapDisable"));
                }
                menuSVGIcon.setIconForButton(BtnSnap);
                RulersParametersManager ruleHandle = Editor.getEditor().getHandlesManager().getRulersParametersHandler();
                if (ruleHandle.areRulersEnabled()) {
                    BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersShown"));
                    BtnRulers.setSelected(true);
                    try {
                        BtnRulers.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/rulers.svg")));
                    } catch (Exception ex) {
                        BtnRulers.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/rulers.png")));
                    }
                } else {
                    BtnRulers.setSelected(false);
                    BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersHidden"));
                    try {
                        BtnRulers.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/rulersDisabled.svg")));
                    } catch (Exception ex) {
                        BtnRulers.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/rulersDisabled.png")));
                    }
                }                
                menuSVGIcon.setIconForButton(BtnRulers);
                BtnRot.setSelected(Editor.getEditor().getrotateInDiscreteInterval());
                if (Editor.getEditor().getrotateInDiscreteInterval()) {
                    try {
                        BtnRot.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/angle.svg")));
                    } catch (Exception ex) {
                        BtnRot.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/angle.png")));
                    }
                    BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnlyDisable"));
                } else {
                    try {
                        BtnRot.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/angleDisabled.svg")));
                    } catch (Exception ex) {
                        BtnRot.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/angleDisabled.png")));
                    }
                    BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnlyEnable"));
                }               
                menuSVGIcon.setIconForButton(BtnRot);
                BtnRepeatedAction.setSelected(Editor.getEditor().getRemanentModeManager().isRemanentMode());
                if (Editor.getEditor().getRemanentModeManager().isRemanentMode()) {
                    try {
                        BtnRepeatedAction.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/repeatedAction.svg")));
                    } catch (Exception ex) {
                        BtnRepeatedAction.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/repeatedAction.png")));
                    }
                    BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOnItemToolTip"));
                } else {
                    try {
                        BtnRepeatedAction.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/repeatedActionDisabled.svg")));
                    } catch (Exception ex) {
                        BtnRepeatedAction.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/repeatedActionDisabled.png")));
                    }
                    BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOffItemToolTip"));
                }                
                menuSVGIcon.setIconForButton(BtnRepeatedAction);
                Btn90Deg.setSelected(Editor.getEditor().getConstraintLinesModeManager().constraintLines());
                if (Editor.getEditor().getConstraintLinesModeManager().constraintLines()) {
                    try {
                        Btn90Deg.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/squareMode.svg")));
                    } catch (Exception ex) {
                        Btn90Deg.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/squareMode.png")));
                    }
                    Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOnItemToolTip"));
                } else {
                    try {
                        Btn90Deg.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/squareModeDisabled.svg")));
                    } catch (Exception ex) {
                        Btn90Deg.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/squareModeDisabled.png")));
                    }
                    Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOffItemToolTip"));
                }                
                menuSVGIcon.setIconForButton(Btn90Deg);
                BtnClosedPaths.setSelected(Editor.getEditor().getClosePathModeManager().shouldClosePath());
                if (Editor.getEditor().getClosePathModeManager().shouldClosePath()) {
                    try {
                        BtnClosedPaths.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/closedMode.svg")));
                    } catch (Exception ex) {
                        BtnClosedPaths.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/closedMode.png")));
                    }
                    BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOnItemToolTip"));
                } else {
                    try {
                        BtnClosedPaths.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/closedModeDisabled.svg")));
                    } catch (Exception ex) {
                        BtnClosedPaths.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/closedModeDisabled.png")));
                    }
                    BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOffItemToolTip"));
                }                
                menuSVGIcon.setIconForButton(BtnClosedPaths);
                // Starts the load check, notifies the main bar of the selection, and arms the
                // delayed property refresh. An exception in any earlier step skips these, and it
                // is only logged.
                checkIfCorrectlyLoaded();
                Editor.getEditor().mainGUIbar.SelectionChanged();
                if (timerPropShow != null) {
                    timerPropShow.start();
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
            // The layers, components and object windows are opened and fed this handle after the
            // UI is ready. The first two depend on GlobalData flags, and the object window is
            // always opened.
            if (GlobalData.Data.showLayers) {
                WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {
                    public void run() {
                        try {
                            Editor.getEditor().layersWindow.open();
                            Editor.getEditor().layersWindow.process(svgHandle);
                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }
                    }
                });

            }
            if (GlobalData.Data.showComponents) {
                WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {

                    public void run() {
                        try {
                            Editor.getEditor().componentsWindow.open();
                            Editor.getEditor().componentsWindow.process(svgHandle);
                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }
                    }
                });
            }
            WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {

                public void run() {
                    try {
                        Editor.getEditor().obtc.open();
                        Editor.getEditor().obtc.process(svgHandle);
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
            });

        } else {

            // Without an editor the window closes itself instead of activating.
            this.close();
        }
    }

    @Override
    public void componentDeactivated() {
        // Stops the pending property refresh, disables key handling and stops the latest timer and
        // the sequence playback. Without an editor or timer, the exception is ignored.
        if (timerPropShow != null) {
            timerPropShow.stop();
        }
        this.enableKeys(false);
        try {

            timer.stop();
            Editor.getEditor().TM_bar.stopAll();
        } catch (Exception ex) {
        }
        try {
            Selection sel = svgHandle.getSelection();
            // Leaving the view while in item-creation mode at the insert-component level returns to
            // regular mode and level 0, so the special mode is not left active for other views.
            if (Editor.getEditor().getSelectionManager().getSelectionMode() == Editor.SelectionManager.ITEMS_CREATION_MODE) {
                if (sel.getSelectionLevel() == Selection.INSERT_COMPONENT_LEVEL) {
                    Editor.getEditor().getSelectionManager().setSelectionMode(Editor.SelectionManager.REGULAR_MODE, null);
                    sel.setSelectionLevel(0);
                }
            }
        } catch (Exception ex) {
        }
        super.componentDeactivated();
    }

    /**
     * Persists only the loaded file's URI, with a fixed version tag. readProperties restores the
     * same key.
     */
    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
        p.setProperty("loadedfile", fileloaded);
    }

    void readProperties(java.util.Properties p) {
        String version = p.getProperty("version");
        fileloaded = p.getProperty("loadedfile");
    }

    /**
     * Builds the window name from a URL-encoded title. A trailing "*" marks the file as modified:
     * it is stripped and the name is shown in bold HTML. ".svg" is removed wherever it appears.
     */
    public void setTitle(final String name) {
        try {
            titleis = java.net.URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            data.printStackTrace(ex);
        }
        boolean modified = false;
        // Example: "Main%20view.svg*" decodes to "Main view.svg*", loses the star and becomes
        // bold, then becomes "Main view".
        if (titleis.endsWith("*")) {
            modified = true;
            titleis = titleis.substring(0, titleis.length() - 1);
        }
        titleis = titleis.replace(".svg", "");
        if (modified) {
            setName("<html><b>" + titleis + "</b></html>");
        } else {
            setName(titleis);
        }
        try {
            File svgFile = new File(svgHandle.getPath());
            Project pr = data.getProject(svgFile.getParent());
            // When the handle path matches no project, TM.originalHandleFilePath is tried as the
            // location instead.
            if (pr == null) {
                svgFile = new File(TM.originalHandleFilePath);
                pr = data.getProject(svgFile.getParent());
            }
            if (pr != null) {
                this.putClientProperty("project", pr.getName());
                this.putClientProperty("jmeno", titleis);
                String delimetr = " - ";
                // Files outside the project root are shown as project/LAYOUTSVIEW - title, with a
                // projectpath property pointing at the Layouts folder. Root files are shown as
                // project - title.
                if (!pr.getPathProj().equals(svgFile.getParent())) {
                    delimetr = "/" + bundle.getString("LAYOUTSVIEW") + delimetr;
                    this.putClientProperty("projectpath", pr.getPathProj() + File.separator + "Layouts");
                } else {
                    this.putClientProperty("projectpath", pr.getPathProj());
                }
                if (modified) {
                    setName("<html><b>" + pr.getName() + delimetr + titleis + "</b></html>");
                } else {
                    setName(pr.getName() + delimetr + titleis);
                }
            } else {
                // Temporary files keep the bare title. Other files outside projects are prefixed
                // with the COMPONENT label and their folder name, in bold when modified.
                String tempPath = System.getProperty("java.io.tmpdir");
                svgFile = new File(svgHandle.getPath());
                if (svgHandle.getPath().contains(tempPath)) {
                    setName(titleis);
                } else {
                    svgFile = new File(svgFile.getParent());
                    String componentName = svgFile.getName();
                    componentName = bundle.getString("COMPONENT") + ":" + componentName + File.separator;
                    if (modified) {
                        setName("<html><b>" + componentName + titleis + "</b></html>");
                    } else {
                        setName(componentName + titleis);
                    }
                }
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    public String getTitle() {
        return titleis;
    }

    public void setFile(String file) {
        fileloaded = file;
    }

    public String getFile() {
        return fileloaded;
    }

    /**
     * Returns the decoded path part of fileloaded, for example "/p/View/A B.svg" for
     * "file:/p/View/A%20B.svg". It returns an empty string when the URI cannot be parsed.
     */
    public String getFilePath() {
        String pathDec = "";
        try {
            URI currentFile = new URI(fileloaded);
            pathDec = java.net.URLDecoder.decode(currentFile.getPath(), "UTF-8");
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return pathDec;
    }

    /**
     * Each new drag resets the flag, and the first dragOver sets it. Later dragOver calls return
     * early.
     */
    @Override
    public void dragEnter(java.awt.dnd.DropTargetDragEvent d) {
        dragOverAlready = false;
    }

    @Override
    public void dragOver(java.awt.dnd.DropTargetDragEvent d) {
        if (dragOverAlready) {
            return;
        }
        dragOverAlready = true;
    }

    @Override
    public void dropActionChanged(java.awt.dnd.DropTargetDragEvent d) {
    }

    @Override
    public void dragExit(java.awt.dnd.DropTargetEvent d) {
    }

    @Override
    public void drop(java.awt.dnd.DropTargetDropEvent evt) {
        // Refreshing the canvas and marking the handle modified happens after every drop, except
        // tag drops, which refresh through the property sheet.
        boolean needRefresh = true;
        try {
            // The drop is accepted as a copy before the data is read. The finally block always
            // reports completion, even when reading or inserting fails.
            evt.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);
            Transferable tr = evt.getTransferable();
            // Drops are serialized on the editor-wide lock, so two drops cannot interleave their
            // insertions.
            synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
                try {
                    Object transferData = tr.getTransferData(DataFlavor.stringFlavor);
                    if (transferData instanceof String) {
                        Editor.getEditor().getSelectionManager().resetSelection();

                        // The pointer is looked up on the canvas first and then on the frame. When
                        // both give null, the drop falls back to canvas point (10, 10).
                        Point mousePos = svgHandle.getCanvas().getMousePosition();
                        if (mousePos == null) {
                            mousePos = svgHandle.getSVGFrame().getMousePosition();
                        }
                        float canvasX = 10;
                        float canvasY = 10;
                        if (mousePos != null) {
                            canvasX = (float) mousePos.getX();
                            canvasY = (float) mousePos.getY();
                        }

                        // Screen pixels are converted to document units with the ratio of geometry
                        // size to scaled size. With the pointer at x 200, a scaled width of 400
                        // and a geometry width of 800, canvasX becomes 200 × 800 / 400 = 400.
                        Dimension canvasSize = svgHandle.getCanvas().getScaledCanvasSize();
                        Point2D geometryCanvasSize = svgHandle.getCanvas().getGeometryCanvasSize();
                        canvasX = (float) (canvasX * geometryCanvasSize.getX() / canvasSize.getWidth());
                        canvasY = (float) (canvasY * geometryCanvasSize.getY() / canvasSize.getHeight());
                        int x = (int) canvasX;
                        int y = (int) canvasY;
                        String file = (String) transferData;
                        // A drag from the components window carries this marker string. The
                        // library performs the insertion, and a Robot then clicks at the captured
                        // pointer position.
                        if (file.equals("__componentsTopCompomentDrag__")) {
                            try {
                                Point pontIs = java.awt.MouseInfo.getPointerInfo().getLocation();
                                Editor.getEditor().componentsWindow.libraryClass.insert();
                                Robot robot = new Robot();
                                robot.mouseMove(pontIs.x, pontIs.y);
                                robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                                robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);

                            } catch (Exception ex) {
                            }
                        } else {
                            // PNG files are embedded as base64 image elements at the converted
                            // position, after that position passes through
                            // svglib.recalculateGridPoint.
                            if (file.toLowerCase().endsWith(".png")) {
                                Point2D.Double p = new Point2D.Double(x, y);
                                p = (Point2D.Double) svglib.recalculateGridPoint(p, true, true, false, false);
                                Integer iX = (int) p.x;
                                Integer iY = (int) p.y;

                                svgviewTopComponent svgView = this;
                                // ImageIcon waits for the image to load, so its size is known
                                // here. A file that cannot be read reports -1, and no image
                                // element is created.
                                Image img = Toolkit.getDefaultToolkit().getImage(file);
                                Icon icon = new ImageIcon(img);
                                Integer height = icon.getIconHeight();
                                Integer width = icon.getIconWidth();
                                if (width > 0 && height > 0) {
                                    SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
                                    org.w3c.dom.Element mainSVGGroup = doc.getRootElement();
                                    final org.w3c.dom.svg.SVGDocument svgDocument = doc;
                                    final org.w3c.dom.Element image = svgDocument.createElementNS(svgDocument.getDocumentElement().getNamespaceURI(), "image");
                                    String h = height.toString();
                                    String w = width.toString();
                                    image.setAttributeNS(svgDocument.getNamespaceURI(), "x", iX.toString());
                                    image.setAttributeNS(svgDocument.getNamespaceURI(), "y", iY.toString());
                                    image.setAttributeNS(svgDocument.getNamespaceURI(), "width", w);
                                    image.setAttributeNS(svgDocument.getNamespaceURI(), "height", h);
                                    image.setAttributeNS(svgDocument.getNamespaceURI(), "style", "fill:#ffffff;stoke:#ffffff;");

                                    File source = new File(file);
                                    String fileName = source.getName();
                                    // The id comes from the file name with ".png" and spaces
                                    // removed. If it is taken, the counter suffix starts at 2:
                                    // "pump" becomes "pump2", then "pump3". The search stops when
                                    // the counter reaches 10000.
                                    String id = fileName.replace(".png", "").replace(" ", "");
                                    ArrayList elementIds = new ArrayList();
                                    svglib.checkId(mainSVGGroup, elementIds, null);
                                    String idNext = id;
                                    int counterID = 1;
                                    while (counterID < 10000 && (elementIds.contains(idNext))) {
                                        counterID++;
                                        idNext = id + counterID;
                                    }
                                    id = idNext;

                                    image.setAttributeNS(svgDocument.getNamespaceURI(), "id", id);
                                    try {
                                        // The xlink:href holds the whole file as a data URI. When
                                        // encoding fails, the element is still inserted without
                                        // that attribute.
                                        String base64ImageFile = encodeFileBase64(file);
                                        image.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "data:image/png;base64," + base64ImageFile);
                                        image.setAttributeNS(null, "preserveAspectRatio", "xMidYMid meet");
                                    } catch (Exception ex) {
                                        data.printStackTrace(ex);
                                    }

                                    // In layer mode the image goes into the current handle's
                                    // active layer. Otherwise it is appended to the document root.
                                    org.w3c.dom.Element mainGroup = mainSVGGroup;
                                    if (Editor.getEditor().isLayer) {
                                        mainGroup = Editor.getEditor().getHandlesManager().getCurrentHandle().getActiveLayerElement();
                                        mainGroup.appendChild(image);
                                    } else {
                                        mainSVGGroup.appendChild(image);
                                    }
                                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);

                                    Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);

                                }
                                svgHandle.getSvgElementsManager().checkElements();
                            } else if (file.toLowerCase().endsWith(".svg")) {
                                Point2D.Double p = new Point2D.Double(canvasX, canvasY);
                                p = (Point2D.Double) svglib.recalculateGridPoint(p, true, true, false, false);
                                importSVG.importSVG(file, (float) p.x, (float) p.y);
                            } else if (file.contains("@") || file.startsWith("*")) {
                                Rectangle2D.Float r = new Rectangle2D.Float(mousePos.x, mousePos.y, 5, 5);
                                Selection selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection();
                                selection.handleSelection(r, false, true);
                                selection.notifySelectionChanged();
                                needRefresh = false;
                                // Only the text before the first space is used as the tag
                                // reference.
                                String[] substring0 = file.split(" ");
                                String komponenta = substring0[0];
                                Set<Element> set1 = selection.getSelectedElements();
                                if (set1.size() == 1) {
                                    Element element0 = set1.iterator().next();
                                    String MSCOMPONENT = MS.getAttributeMS(element0, "componentData");
                                    if (MSCOMPONENT != null && !MSCOMPONENT.isEmpty()) {
                                        Gson gsonProperty = new Gson();
                                        AttrComponent componentAttr = gsonProperty.fromJson(MSCOMPONENT, AttrComponent.class);
                                        int i = 0;
                                        // For a component, the tag is bound to the first entry of
                                        // type 0, with that entry's index. Then obj and
                                        // objComponent are reloaded with the element so the
                                        // property sheet shows the change.
                                        for (AttrComponentInside itemComponent : componentAttr.list) {
                                            if (itemComponent.type == 0) {
                                                animComponent componentOBJ = new animComponent();
                                                componentOBJ.setElementAkt(element0);
                                                componentOBJ.setTag(komponenta, i);
                                                componentOBJ.saveSVG();
                                                obj.isComponentData = (MSCOMPONENT != null && !MSCOMPONENT.isEmpty());
                                                elementAkt = element0;
                                                obj.projekt = projekt;
                                                obj.isComponent = this.isComponent();
                                                obj.setElementAkt(element0, svgHandle);
                                                objComponent.projekt = projekt;
                                                objComponent.setElementAkt(element0);
                                                Editor.getEditor().props.refresh(true);
                                                break;
                                            }
                                            i++;
                                        }
                                    } else if (element0.getClass().toString().endsWith("TextElement")) {
                                        TagUnitNew tag;
                                        if (komponenta.startsWith("*")) {
                                            tag = projekt.getData().db.getDBData().dbAlias.get(komponenta.substring(1));
                                        } else {
                                            String tagID = projekt.getData().db.getDBData().dbTag.get(komponenta);
                                            tag = projekt.getData().db.getDBData().dbAlias.get(tagID);
                                        }
                                        int type = tag.getType();
                                        tag.getSubType();
                                        // Tag types 0, 1 and 4 bind the element into obj and
                                        // objComponent. Only types 0 and 1 call setAttrGetTag.
                                        // Other types leave the element untouched.
                                        switch (type) {
                                            case 0:
                                            case 4:
                                            case 1:
                                                elementAkt = element0;
                                                obj.projekt = projekt;
                                                obj.isComponent = this.isComponent();
                                                obj.setElementAkt(element0, svgHandle);
                                                objComponent.projekt = projekt;
                                                objComponent.setElementAkt(element0);
                                                switch (type) {
                                                    case 0:
                                                        obj.setAttrGetTag(komponenta);
                                                        break;
                                                    case 1:
                                                        obj.setAttrGetTag(komponenta);
                                                        break;
                                                }
                                                Editor.getEditor().props.refresh(true);
                                                break;
                                        }
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        } finally {
            // Completion is always reported as successful, even when the insertion threw.
            evt.dropComplete(true);
            if (needRefresh) {
                svgHandle.getCanvas().refreshCanvasContent(true, false, null);
                svgHandle.setModified(true);
            }

        }


    }

    /**
     * Runs the command line and records it in cmdlist unless it equals the last entry, ignoring
     * case: "move" followed by "MOVE" is stored once. The field is cleared afterwards.
     */
    private void runCommand() {
        String comand = CMD.getText();
        cli.runCli(comand);
        if (cmdlist.size() > 0) {
            String s = cmdlist.get(cmdlist.size() - 1);
            if (!s.equalsIgnoreCase(comand)) {
                cmdlist.add(comand);
            }
        } else {
            cmdlist.add(comand);
        }
        CMD.setText("");
    }

    /**
     * Rebuilds the toolbars only when the row count changes. componentActivated is then rerun so
     * the new toolbars are placed back into this view.
     */
    private void updateToolbarRows() {
        final svgviewTopComponent self = this;
        final int rowNo = getGUIToolbarRowNo();
        if (Editor.getEditor().mainGUIbar.rows != rowNo) {
            Editor.getEditor().mainGUIbar.createToolbars(rowNo);
            self.componentActivated();
        }
    }

    protected void build() {
        // When this window becomes selected while another handle is current, this handle becomes
        // current. The listener is removed again through disposeRunnables.
        VetoableChangeListener lst = new VetoableChangeListener() {
            private svgviewTopComponent owner = svgviewTopComponent.this;

            public void vetoableChange(PropertyChangeEvent pce) {
                if (pce.getPropertyName() != null) {
                    if (pce.getPropertyName().equals("selected")) {
                        if (Editor.getEditor().getHandlesManager().getCurrentHandle() != owner.svgHandle) {
                            if ((Boolean) pce.getNewValue()) {
                                Editor.getEditor().getHandlesManager().setCurrentHandle(owner.svgHandle.getName());
                            }
                        }
                    }
                }
            }
        };
        this.addVetoableChangeListener(lst);

        // contentPane switches to BorderLayout with a 3 pixel margin: canvas in the centre, the
        // button strip at the bottom, and the toolbars added at the top by rebuildToolbars.
        contentPane.setLayout(new BorderLayout());
        contentPane.setBorder(new EmptyBorder(3, 3, 3, 3));
        stateBar = new org.renvimex.hmi.svgeditor.display.canvas.CanvasStateBar();


        CMD = new JTextField();

        JLabel lChat = new JLabel();
        lChat.setText(bundle.getString("Command"));
        BtnRepeatedAction = new javax.swing.JButton("");
        
        try {
            BtnRepeatedAction.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/repeatedActionDisabled.svg")));
        } catch (Exception ex) {
            BtnRepeatedAction.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/repeatedActionDisabled.png")));
        }
        menuSVGIcon.setIconForButton(BtnRepeatedAction);
        // The first button's preferred size is resized to 22 × 22 and that object is shared. All
        // mode buttons get the same fixed size.
        Dimension btn = BtnRepeatedAction.getPreferredSize();
        btn.setSize(22, 22);
        BtnRepeatedAction.setPreferredSize(btn);
        BtnRepeatedAction.setSize(btn);
        BtnRepeatedAction.setMinimumSize(btn);
        BtnRepeatedAction.setMaximumSize(btn);
        BtnRepeatedAction.setFocusable(false);
        // Each mode button flips an editor-wide setting and then picks its icon and tooltip from
        // the new value. The state is shared by all views, and componentActivated re-syncs the
        // buttons.
        BtnRepeatedAction.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                Editor.getEditor().getRemanentModeManager().setRemanentMode(!Editor.getEditor().getRemanentModeManager().isRemanentMode());
                if (Editor.getEditor().getRemanentModeManager().isRemanentMode()) {
                    try {
                        BtnRepeatedAction.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/repeatedAction.svg")));
                    } catch (Exception ex) {
                        BtnRepeatedAction.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/repeatedAction.png")));
                    }
                    BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOnItemToolTip"));
                } else {
                    try {
                        BtnRepeatedAction.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/repeatedActionDisabled.svg")));
                    } catch (Exception ex) {
                        BtnRepeatedAction.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/repeatedActionDisabled.png")));
                    }
                    BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOffItemToolTip"));
                }
                menuSVGIcon.setIconForButton(BtnRepeatedAction);
            }
        });
        BtnRulers = new javax.swing.JToggleButton("");
        try {
            BtnRulers.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/gridDisabled.svg")));
        } catch (Exception ex) {
            BtnRulers.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/gridDisabled.png")));
        }
        BtnRulers.setPreferredSize(btn);
        BtnRulers.setSize(btn);
        BtnRulers.setMinimumSize(btn);
        BtnRulers.setMaximumSize(btn);
        BtnRulers.setFocusable(false);
        BtnRulers.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                org.renvimex.hmi.svgeditor.display.canvas.rulers.RulersParametersManager ruler = Editor.getEditor().getHandlesManager().getRulersParametersHandler();
                ruler.setRulersEnabled(!ruler.areRulersEnabled());
                if (ruler.areRulersEnabled()) {
                    BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersShown"));
                    try {
                        BtnRulers.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/rulers.svg")));
                    } catch (Exception ex) {
                        BtnRulers.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/rulers.png")));
                    }
                } else {
                    BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersHidden"));
                    try {
                        BtnRulers.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/rulersDisabled.svg")));
                    } catch (Exception ex) {
                        BtnRulers.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/rulersDisabled.png")));
                    }
                }                
                menuSVGIcon.setIconForButton(BtnRulers);
            }
        });
        BtnSmartGuide = new javax.swing.JToggleButton("");
        try {
            BtnSmartGuide.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/smartAlign.svg")));
        } catch (Exception ex) {
            BtnSmartGuide.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/smartAlign.png")));
        }

        BtnSmartGuide.setPreferredSize(btn);
        BtnSmartGuide.setSize(btn);
        BtnSmartGuide.setMinimumSize(btn);
        BtnSmartGuide.setMaximumSize(btn);
        BtnSmartGuide.setFocusable(false);
        BtnSmartGuide.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                setInteligentSnap(!isInteligentSnap());
                if (isInteligentSnap()) {
                    try {
                        BtnSmartGuide.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/smartAlign.svg")));
                    } catch (Exception ex) {
                        BtnSmartGuide.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/smartAlign.png")));
                    }
                    BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesEnable"));
                } else {
                    try {
                        BtnSmartGuide.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/smartAlignDisabled.svg")));
                    } catch (Exception ex) {
                        BtnSmartGuide.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/smartAlignDisabled.png")));
                    }
                    BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesDisable"));
                }                
                menuSVGIcon.setIconForButton(BtnSmartGuide);
            }
        });
        
        // A single right-click starts a repeating 200 ms timer that keeps showing the snap
        // settings popup at the button.
        BtnSmartGuide.addMouseListener(new java.awt.event.MouseListener() {

            public void mouseClicked(final java.awt.event.MouseEvent e) {
                if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
                    if (e.getClickCount() == 1) {
                        BtnSnapTimer = new javax.swing.Timer(200, new java.awt.event.ActionListener() {

                            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                                BtnIntSnapPopup.show(BtnSmartGuide, 0, 0);
                            }
                        });
                        BtnSnapTimer.setRepeats(true);
                        // This check happens at the click position, so the pointer is inside the
                        // allowed area and the timer is started there. The start call after it
                        // then has no further effect.
                        checkSnapPopup(e.getXOnScreen(), e.getYOnScreen());
                        BtnSnapTimer.start();
                    }
                }
            }

            public void mousePressed(final java.awt.event.MouseEvent e) {
            }

            public void mouseReleased(final java.awt.event.MouseEvent e) {
            }

            public void mouseEntered(final java.awt.event.MouseEvent e) {
            }

            public void mouseExited(final java.awt.event.MouseEvent e) {
            }
        });
        BtnCenterCreate = new javax.swing.JButton("");
        try {
            BtnCenterCreate.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/CircleSelect2.svg")));
        } catch (Exception ex) {
            BtnCenterCreate.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/CircleSelect2.png")));
        }

        BtnCenterCreate.setPreferredSize(btn);
        BtnCenterCreate.setSize(btn);
        BtnCenterCreate.setMinimumSize(btn);
        BtnCenterCreate.setMaximumSize(btn);
        BtnCenterCreate.setFocusable(false);
        BtnCenterCreate.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                Editor.getEditor().setCreateShapeFromCenter(!Editor.getEditor().getCreateShapeFromCenter());
                if (Editor.getEditor().getCreateShapeFromCenter()) {
                    try {
                        BtnCenterCreate.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/CircleSelect.svg")));
                    } catch (Exception ex) {
                        BtnCenterCreate.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/CircleSelect.png")));
                    }
                    BtnCenterCreate.setToolTipText(bundle.getString("circleSelection"));
                } else {
                    try {
                        BtnCenterCreate.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/CircleSelect2.svg")));
                    } catch (Exception ex) {
                        BtnCenterCreate.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/CircleSelect2.png")));
                    }
                    BtnCenterCreate.setToolTipText(bundle.getString("circleSelectionDisabled"));
                }                
                menuSVGIcon.setIconForButton(BtnCenterCreate);
            }
        });
        BtnSnap = new javax.swing.JToggleButton("");
        try {
            BtnSnap.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/target.svg")));
        } catch (Exception ex) {
            BtnSnap.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/target.png")));
        }

        BtnSnap.setPreferredSize(btn);
        BtnSnap.setSize(btn);
        BtnSnap.setMinimumSize(btn);
        BtnSnap.setMaximumSize(btn);
        BtnSnap.setFocusable(false);
        BtnSnap.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                setSnapToPoints(!isSnapToPoints());
                if (isSnapToPoints()) {
                    try {
                        BtnSnap.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/target.svg")));
                    } catch (Exception ex) {
                        BtnSnap.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/target.png")));
                    }
                    BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapEnable"));
                } else {
                    try {
                        BtnSnap.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/targetDisabled.svg")));
                    } catch (Exception ex) {
                        BtnSnap.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/icon/targetDisabled.png")));
                    }
                    BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapDisable"));
                }                
                menuSVGIcon.setIconForButton(BtnSnap);
            }
        });
        BtnGrid = new javax.swing.JToggleButton("");
        try {
            BtnGrid.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/grid.svg")));
        } catch (Exception ex) {
            BtnGrid.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/gridDisabled.png")));
        }

         // The disabled-state icon is optional. A loading failure is ignored.
         try {
             BtnGrid.setDisabledIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/gridDisabled.svg")));
        } catch (Exception ex) {
          }
        BtnGrid.setPreferredSize(btn);
        BtnGrid.setSize(btn);
        BtnGrid.setMinimumSize(btn);
        BtnGrid.setMaximumSize(btn);
        BtnGrid.setFocusable(false);

        BtnGrid.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                GridParametersManager grid = Editor.getEditor().getHandlesManager().getGridParametersHandler();
                grid.setGridEnabled(!grid.isGridEnabledVisual());
                if (grid.isGridEnabledVisual()) {
                    BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridShown"));
                    try {
                        BtnGrid.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/grid.svg")));
                    } catch (Exception ex) {
                        BtnGrid.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/grid.png")));
                    }
                } else {
                    BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridHidden"));
                    try {
                        BtnGrid.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/gridDisabled.svg")));
                    } catch (Exception ex) {
                        BtnGrid.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/gridDisabled.png")));
                    }
                }                
                menuSVGIcon.setIconForButton(BtnGrid);
            }
        });
        // A single right-click on the grid button opens the grid settings dialog anchored at the
        // button, without toggling the grid.
        BtnGrid.addMouseListener(new java.awt.event.MouseListener() {

            public void mouseClicked(final java.awt.event.MouseEvent e) {
                if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
                    if (e.getClickCount() == 1) {
                        GridParametersManager grid = Editor.getEditor().getHandlesManager().getGridParametersHandler();
                        grid.launchDialog(BtnGrid);

                    }
                }
            }

            public void mousePressed(final java.awt.event.MouseEvent e) {
            }

            public void mouseReleased(final java.awt.event.MouseEvent e) {
            }

            public void mouseEntered(final java.awt.event.MouseEvent e) {
            }

            public void mouseExited(final java.awt.event.MouseEvent e) {
            }
        });
        BtnRot = new javax.swing.JToggleButton("");
        try {
            BtnRot.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/angleDisabled.svg")));
        } catch (Exception ex) {
            BtnRot.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/angleDisabled.png")));
        }
        BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnlyEnable"));

        BtnRot.setFocusable(false);
        BtnRot.setPreferredSize(btn);
        BtnRot.setSize(btn);
        BtnRot.setMinimumSize(btn);
        BtnRot.setMaximumSize(btn);

        BtnRot.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {

                Editor.getEditor().setRotateInDiscreteInterval(!Editor.getEditor().getrotateInDiscreteInterval());

                if (Editor.getEditor().getrotateInDiscreteInterval()) {
                    try {
                        BtnRot.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/angle.svg")));
                    } catch (Exception ex) {
                        BtnRot.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/angle.png")));
                    }
                    BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnlyDisable"));
                } else {
                    try {
                        BtnRot.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/angleDisabled.svg")));
                    } catch (Exception ex) {
                        BtnRot.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/angleDisabled.png")));
                    }
                    BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnlyEnable"));
                }                
                menuSVGIcon.setIconForButton(BtnRot);
            }
        });
        BtnRot.addMouseListener(new java.awt.event.MouseListener() {

            public void mouseClicked(final java.awt.event.MouseEvent e) {
                if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
                    if (e.getClickCount() == 1) {
                        // Same repeating popup mechanism as the snap button, for the rotation step
                        // panel.
                        BtnRotTimer = new javax.swing.Timer(200, new java.awt.event.ActionListener() {

                            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                                BtnRotPopup.show(BtnRot, 0, 0);
                            }
                        });
                        BtnRotTimer.setRepeats(true);
                        checkRotPopup(e.getXOnScreen(), e.getYOnScreen());
                        BtnRotTimer.start();
                    }
                }
            }

            public void mousePressed(final java.awt.event.MouseEvent e) {
            }

            public void mouseReleased(final java.awt.event.MouseEvent e) {
            }

            public void mouseEntered(final java.awt.event.MouseEvent e) {
            }

            public void mouseExited(final java.awt.event.MouseEvent e) {
            }
        });
        Btn90Deg = new javax.swing.JToggleButton("");
        try {
            Btn90Deg.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/squareModeDisabled.svg")));
        } catch (Exception ex) {
            Btn90Deg.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/squareModeDisabled.png")));
        }
        Btn90Deg.setPreferredSize(btn);
        Btn90Deg.setSize(btn);
        Btn90Deg.setMinimumSize(btn);
        Btn90Deg.setMaximumSize(btn);
        Btn90Deg.setFocusable(false);
        Btn90Deg.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                Editor.getEditor().getConstraintLinesModeManager().setConstraintLines(!Editor.getEditor().getConstraintLinesModeManager().constraintLines());
                if (Editor.getEditor().getConstraintLinesModeManager().constraintLines()) {
                    Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOnItemToolTip"));
                    try {
                        Btn90Deg.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/squareMode.svg")));
                    } catch (Exception ex) {
                        Btn90Deg.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/squareMode.png")));
                    }
                } else {
                    Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOffItemToolTip"));
                    try {
                        Btn90Deg.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/squareModeDisabled.svg")));
                    } catch (Exception ex) {
                        Btn90Deg.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/squareModeDisabled.png")));
                    }
                }                
                menuSVGIcon.setIconForButton(Btn90Deg);
            }
        });
        BtnClosedPaths = new javax.swing.JButton("");
        try {
            BtnClosedPaths.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/closedModeDisabled.svg")));
        } catch (Exception ex) {
            BtnClosedPaths.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/closedModeDisabled.png")));
        }
        
        BtnClosedPaths.setPreferredSize(btn);
        BtnClosedPaths.setSize(btn);
        BtnClosedPaths.setMinimumSize(btn);
        BtnClosedPaths.setMaximumSize(btn);
        BtnClosedPaths.setFocusable(false);
        BtnClosedPaths.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                Editor.getEditor().getClosePathModeManager().setShouldClosePath(!Editor.getEditor().getClosePathModeManager().shouldClosePath());
                if (Editor.getEditor().getClosePathModeManager().shouldClosePath()) {
                    BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOnItemToolTip"));
                    try {
                        BtnClosedPaths.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/closedMode.svg")));
                    } catch (Exception ex) {
                        BtnClosedPaths.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/closedMode.png")));
                    }
                } else {
                    BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOffItemToolTip"));
                    try {
                        BtnClosedPaths.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/closedModeDisabled.svg")));
                    } catch (Exception ex) {
                        BtnClosedPaths.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/closedModeDisabled.png")));
                    }
                }                
                menuSVGIcon.setIconForButton(BtnClosedPaths);
            }
        });
        // Pressing Enter runs the command. Gaining focus disables the canvas keys, so typed text
        // does not trigger editor shortcuts.
        CMD.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        CMD.setFont(new java.awt.Font("Lucida Grande", 1, 11));
        CMD.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                runCommand();
            }
        });
        CMD.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusGained(final java.awt.event.FocusEvent evt) {
                enableKeys(false);
            }

            public void focusLost(final java.awt.event.FocusEvent evt) {
            }
        });
        // Horizontal order: 18 pixel indent, the nine mode buttons with 2 pixel gaps, then the
        // command field. The field is 316 pixels wide by default and can grow, followed by the
        // state bar.
        javax.swing.JPanel p = new javax.swing.JPanel();
        javax.swing.GroupLayout pLayout = new javax.swing.GroupLayout(p);
        p.setLayout(pLayout);
        pLayout.setHorizontalGroup(
                pLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                
                .addGroup(pLayout.createSequentialGroup()
                .addGap(18)
                .addComponent(BtnRepeatedAction) 
                .addGap(2)
                .addComponent(BtnSmartGuide)
                .addGap(2)
                .addComponent(BtnSnap)
                .addGap(2)
                .addComponent(BtnGrid)
                .addGap(2)
                .addComponent(BtnRulers)
                .addGap(2)
                .addComponent(BtnRot)
                .addGap(2)
                .addComponent(Btn90Deg)
                .addGap(2)
                .addComponent(BtnClosedPaths)
                .addGap(2)
                .addComponent(BtnCenterCreate)
                .addGap(3)
                .addComponent(CMD, javax.swing.GroupLayout.DEFAULT_SIZE, 316, Short.MAX_VALUE)              
                .addComponent(stateBar)
                .addContainerGap()));
        // The buttons sit 4 pixels from the top and the command field and state bar 1 pixel from
        // the top. Both groups are baseline-aligned within themselves.
        pLayout.setVerticalGroup(
                pLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pLayout.createSequentialGroup()
                .addGroup(pLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pLayout.createSequentialGroup()
                .addGap(4)
                .addGroup(pLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(BtnRepeatedAction)
                .addComponent(BtnSmartGuide)
                .addComponent(BtnSnap)    
                .addComponent(BtnGrid)
                .addComponent(BtnRulers)
                .addComponent(BtnRot)
                .addComponent(Btn90Deg)
                .addComponent(BtnClosedPaths)
                .addComponent(BtnCenterCreate)
                
                ))
                .addGroup(pLayout.createSequentialGroup()
                .addGap(1)
                .addGroup(pLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(CMD, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)

                .addComponent(stateBar))))
                .addGap(0, 0, 0)));


        contentPane.add(p, java.awt.BorderLayout.SOUTH);
        // The scroll pane is built from svgHandle, so setData must have been called before build.
        scrollpane = new org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane(svgHandle);
        contentPane.add(scrollpane, java.awt.BorderLayout.CENTER);


        // Polls every 100 ms until the document root exists and ReadVoditka succeeds. The timer
        // stops itself on each tick and restarts only while loading has not succeeded.
        timerVoditka = new javax.swing.Timer(100, new java.awt.event.ActionListener() {

            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                timerVoditka.stop();
                if (!voditkaNactena) {
                    if (scrollpane != null && scrollpane.getSVGCanvas() != null && scrollpane.getSVGCanvas().getDocument() != null) {
                        SVGDocument doc = (SVGDocument) scrollpane.getSVGCanvas().getDocument();
                        org.w3c.dom.Element mainSVGGroup = doc.getRootElement();
                        if (mainSVGGroup != null) {
                            voditkaNactena = ReadVoditka();
                        } else {
                            timerVoditka.setRepeats(false);
                            timerVoditka.start();
                        }
                    }
                }
                if (!voditkaNactena) {
                    timerVoditka.setRepeats(false);
                    timerVoditka.start();
                }
            }
        });
        timerVoditka.setRepeats(false);
        timerVoditka.start();
        // Registered for disposeFrame, because the vetoable listener would otherwise keep a
        // reference to this view.
        disposeRunnables.add(new java.lang.Runnable() {
            public void run() {
                removeVetoableChangeListener(lst);
            }
        });

    }

    /**
     * Replaces the canvas pane with a new one for the current svgHandle, for use after the handle
     * changes. No revalidate happens here.
     */
    public void reinitHandle() {
        contentPane.remove(scrollpane);
        scrollpane = new org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane(svgHandle);
        contentPane.add(scrollpane, java.awt.BorderLayout.CENTER);
    }

    /**
     * Keeps the rotation popup alive while the pointer stays inside a box around the click point.
     * For a click at (100, 100) and an 80 × 40 panel, the box runs from x 95 to 190 and from y 95
     * to 150. Outside it the popup is hidden, and the repeating timer keeps running.
     */
    final void checkRotPopup(int x, int y) {
        Point m = new Point(x - 5, y - 5);
        PointerInfo pointerInfo = MouseInfo.getPointerInfo();
        Point location = pointerInfo.getLocation();
        double width1 = m.getX(), height1 = m.getY();
        double width2 = m.getX() + BtnRotPanel.getWidth() + 15, height2 = m.getY() + BtnRotPanel.getHeight() + 15;
        double xPOM = location.getX(), yPOM = location.getY();
        if (xPOM < width1 || xPOM > width2 || yPOM < height1 || yPOM > height2) {
            if (BtnRotPopup != null) {
                BtnRotPopup.setVisible(false);
            }
        } else {
            BtnRotTimer.start();
        }
    }

    /**
     * Same box test as checkRotPopup, using the snap settings panel's size and timer.
     */
    final void checkSnapPopup(int x, int y) {
        Point m = new Point(x - 5, y - 5);
        PointerInfo pointerInfo = MouseInfo.getPointerInfo();
        Point location = pointerInfo.getLocation();
        double width1 = m.getX(), height1 = m.getY();
        double width2 = m.getX() + BtnIntSnapPopupPanel.getWidth() + 15, height2 = m.getY() + BtnIntSnapPopupPanel.getHeight() + 15;
        double xPOM = location.getX(), yPOM = location.getY();
        if (xPOM < width1 || xPOM > width2 || yPOM < height1 || yPOM > height2) {
            if (BtnIntSnapPopup != null) {
                BtnIntSnapPopup.setVisible(false);
            }
        } else {
            BtnSnapTimer.start();
        }
    }

    /**
     * Stops the rotation timer before hiding, so the next tick cannot show the popup again.
     */
    public void BtnRotPopupHide() {
        BtnRotTimer.stop();
        BtnRotPopup.setVisible(false);
    }

    /**
     * Turns discrete rotation on and refreshes the button icon and tooltip. The selected state of
     * the toggle is not changed here.
     */
    public void BtnRotSet() {
        Editor.getEditor().setRotateInDiscreteInterval(true);
        if (Editor.getEditor().getrotateInDiscreteInterval()) {
            try {
                BtnRot.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/angle.svg")));
            } catch (Exception ex) {
                BtnRot.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/angle.png")));
            }
            BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnlyDisable"));
        } else {
            try {
                BtnRot.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/angleDisabled.svg")));
            } catch (Exception ex) {
                BtnRot.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/icon/angleDisabled.png")));
            }
            BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnlyEnable"));
        }
    }

    /**
     * The dimension is ignored. Only a validate pass is done, and failures are logged.
     */
    public void displayFrame(Dimension dim) {
        try {
            validate();
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    /**
     * Listeners registered in build() are removed first, while the components still exist. The
     * handle listeners added by the constructor are removed before svgHandle is nulled. The
     * fields are nulled afterwards, so any later call on this view needing svgHandle or scrollpane
     * will fail.
     */
    public void disposeFrame() {
        // The build listeners are removed first, then all child components, and then the scroll
        // pane is disposed before its field is cleared.
        Runnable runs;
        if (disposeRunnables != null) {
            Iterator i = disposeRunnables.iterator();
            while (i.hasNext()) {
                runs = (java.lang.Runnable) i.next();
                runs.run();
            }
        }
        if (contentPane != null) {
            contentPane.removeAll();
        }
        if (stateBar != null) {
            stateBar.removeAll();
        }

        if (scrollpane != null) {
            scrollpane.dispose();
        }
        this.removeAll();

        java.awt.event.ActionListener[] alListener;
        if (menuitem != null) {
            alListener = menuitem.getActionListeners();
            if (alListener != null) {
                for (java.awt.event.ActionListener listener : alListener) {
                    menuitem.removeActionListener(listener);
                }
            }
        }

        // Both handles listeners are removed while Editor is still available. Otherwise the
        // handles manager would keep calling manageSelection on a dead view.
        Editor.getEditor().getHandlesManager().removeHandlesListener(handleListener);
        Editor.getEditor().getHandlesManager().removeHandlesListener(handleSwitchListener);
        svgHandle = null;
        menuitem = null;
        contentPane = null;
        scrollpane = null;
        stateBar = null;
        disposeRunnables = null;
    }

    /**
     * Turns a file path into a title. For "/p/View/Main view.svg" the URI form ends in
     * "Main%20view.svg", which decodes to "Main view.svg", and a modified handle adds "*" for
     * setTitle to detect. If conversion leaves nothing, the raw label is used.
     */
    public void setSVGFrameLabel(String frameLabel) {
        String realpath = "";
        try {
            java.io.File source = new java.io.File(frameLabel);
            realpath = source.toURI().toASCIIString();
            int index = realpath.lastIndexOf("/");
            if (index != -1) {
                realpath = realpath.substring(index + 1, realpath.length());
            }
            realpath = URIEncoderDecoder.decode(realpath);
            realpath = new String(realpath.getBytes(java.nio.charset.Charset.defaultCharset().name()));
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        if (realpath.equals("") && frameLabel != null && !frameLabel.equals("")) {
            realpath = frameLabel;
        }
        if (svgHandle.isModified()) {
            realpath = realpath.concat("*");
        }
        menuitem.setText(realpath);
        this.setTitle(realpath);
    }

    public void moveFrameToFront() {
    }

    public void moveFrameToBack() {
    }

    public JMenuItem getFrameMenuItem() {
        return menuitem;
    }

    public void removeFromDesktop() {
    }

    public org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane getScrollpane() {
        return scrollpane;
    }

    /**
     * Returns null before build or after disposeFrame, because both depend on scrollpane.
     */
    public SVGCanvas getCanvas() {
        return (scrollpane != null) ? scrollpane.getSVGCanvas() : null;
    }

    public org.renvimex.hmi.svgeditor.display.canvas.CanvasStateBar getStateBar() {
        return stateBar;
    }

    /**
     * Reads the whole file into a buffer sized from its length and returns its base64 text. It
     * returns an empty string on any error, and drop then inserts an image with an empty payload.
     */
    private static String encodeFileBase64(String imagePath) {
        String base64image = "";
        try {
            File imgpath = new File(imagePath);
            byte[] bytes = new byte[(int) imgpath.length()];
            FileInputStream imageInFile = new FileInputStream(imgpath);
            try {
                imageInFile.read(bytes);
                base64image = Base64.encodeBytes(bytes);
            } catch (Exception ex) {
            }
            imageInFile.close();
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return base64image;



    }

    /**
     * Always reports the view as selected, whatever its window state.
     */
    public boolean isSelected() {
        return true;
    }

    /**
     * Save cookie for this view. It is registered with the platform's savable registry when
     * created and draws the view icon in save dialogs.
     */
    private class ViewSavable extends AbstractSavable implements Icon {

        private svgviewTopComponent owner = svgviewTopComponent.this;

        ViewSavable() {
            register();
        }

        /**
         * The save dialog shows the handle name, or an empty name once the view is disposed.
         */
        @Override
        protected String findDisplayName() {
            if (owner.svgHandle != null) {
                return owner.svgHandle.getName();
            } else {
                return "";
            }
        }

        /**
         * Takes the cookie out of the lookup and the registry without saving.
         */
        public void removeSaveCookie() {
            owner.ic.remove(this);
            unregister();

        }

        /**
         * Time-machine mode saves the sequences. Otherwise a modified document is saved and the
         * tags database refreshed. In both cases the cookie then removes itself, so the next edit
         * has to create a new one through modify.
         */
        @Override
        protected void handleSave() {
            if (owner.isTimeMachine) {
                Editor.getEditor().TM_bar.save();
            } else {
                if (owner.svgHandle != null && owner.svgHandle.isModified()) {
                    Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(owner.svgHandle, false, null);
                    owner.svgHandle.setModified(false);
                    refreshTagsDatabase();
                }
            }
            owner.ic.remove(this);
            unregister();
        }

        /**
         * Two cookies are equal when they belong to the same view, which the savable registry
         * needs to treat repeated registrations for one view as one. hashCode follows the same
         * rule.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof ViewSavable) {
                ViewSavable view = (ViewSavable) obj;
                if (owner == view.owner) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return owner.hashCode();
        }

        /**
         * The three Icon methods delegate to the shared static view icon, so every cookie shows
         * the same image.
         */
        @Override
        public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
            viewIcon.paintIcon(c, g, x, y);
        }

        @Override
        public int getIconWidth() {
            return viewIcon.getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return viewIcon.getIconHeight();
        }
    }

    /**
     * The setting is editor-wide, shared by every open view.
     */
    public boolean isSnapToPoints() {
        return Editor.getEditor().snapToPoints;
    }

    private static void setSnapToPoints(final Boolean snapToPoint) {
        Editor.getEditor().snapToPoints = snapToPoint;

    }

    /**
     * After 100 ms, a property change is sent to every open window whose class name ends with
     * TagsDatabaseTopComponent. Old and new values differ, so the event is not suppressed.
     */
    private void refreshTagsDatabase() {
        javax.swing.Timer tTag = new Timer(100, new java.awt.event.ActionListener() {
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                Iterator iter = WindowManager.getDefault().getModes().iterator();
                while (iter.hasNext()) {
                    Mode m = (Mode) iter.next();
                    TopComponent[] items = WindowManager.getDefault()
                            .getOpenedTopComponents(m);
                    for (TopComponent tc : items) {
                        if (tc.getClass().getName().endsWith("TagsDatabaseTopComponent")) {
                            tc.firePropertyChange("TagsDatabaseTopComponentSwitchTree", true, false);
                        }
                    }
                }
            }
        });
        tTag.setRepeats(false);
        tTag.start();
    }

    public Boolean isInteligentSnap() {
        return Editor.getEditor().inteligentSnap;

    }

    public void setInteligentSnap(Boolean aktivni) {
        Editor.getEditor().inteligentSnap = aktivni;

    }

    /**
     * Appends a position without any duplicate check. SaveVoditka must be called to store it in
     * the document.
     */
    public void AddHorizontalVoditko(Double y) {
        voditkoHorValues.add(y);
    }

    public void AddVerticalVoditko(Double x) {
        voditkoVerValues.add(x);
    }

    /**
     * Snapping on with the grid hidden gives true. A visible grid gives false in every case. With
     * snapping off and the grid hidden, the result is true only if any voditko position exists.
     */
    public Boolean isVoditko() {
        GridParametersManager grid = Editor.getEditor().getHandlesManager().getGridParametersHandler();
        if ((isInteligentSnap() || isSnapToPoints()) && !grid.isGridEnabledVisual()) {
            return true;
        } else {
            if (grid.isGridEnabledVisual()) {
                return false;
            } else {
                return (voditkoVerValues.size() > 0 || voditkoHorValues.size() > 0);
            }
        }
    }

    public ArrayList<Double> getVoditkoHorizontalValues() {
        return voditkoHorValues;
    }

    public ArrayList<Double> getVoditkoVerticallValues() {
        return voditkoVerValues;
    }

    /**
     * Copies both lists into a VoditkaUlozena and stores its JSON as a namespaced attribute on the
     * document root. Any error, such as no canvas, is swallowed.
     */
    public void SaveVoditka() {
        try {

            VoditkaUlozena vU = new VoditkaUlozena();
            for (int i = 0; i < voditkoHorValues.size(); i++) {
                vU.voditkoHorValues.add(voditkoHorValues.get(i));
            }
            for (int i = 0; i < voditkoVerValues.size(); i++) {
                vU.voditkoVerValues.add(voditkoVerValues.get(i));
            }

            Gson gson = new Gson();
            String xml = gson.toJson(vU, VoditkaUlozena.class);
            if (xml != null && !xml.isEmpty()) {

                SVGDocument doc = (SVGDocument) svgHandle.getCanvas().getDocument();
                org.w3c.dom.Element mainSVGGroup = doc.getRootElement();
                mainSVGGroup.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:voditka", xml);
            }

        } catch (Exception ex) {
        }
    }

    public Boolean ReadVoditka() {
        Boolean vracim = false;
        try {

            // Parses the JSON that MS.getAttributeMS returns for "voditka" on the root.
            SVGDocument doc = (SVGDocument) svgHandle.getCanvas().getDocument();
            org.w3c.dom.Element mainSVGGroup = doc.getRootElement();
            String xml = MS.getAttributeMS(mainSVGGroup, "voditka");
            Gson gson = new Gson();
            VoditkaUlozena vU = gson.fromJson(xml, VoditkaUlozena.class);
            // A list is replaced only when the stored one is non-empty. An empty or absent stored
            // list keeps what this view already holds.
            if (vU != null) {
                if (vU.voditkoHorValues != null && vU.voditkoHorValues.size() > 0) {
                    voditkoHorValues = new ArrayList<Double>();
                    for (int i = 0; i < vU.voditkoHorValues.size(); i++) {
                        voditkoHorValues.add(vU.voditkoHorValues.get(i));
                    }
                }
                if (vU.voditkoVerValues != null && vU.voditkoVerValues.size() > 0) {
                    voditkoVerValues = new ArrayList<Double>();
                    for (int i = 0; i < vU.voditkoVerValues.size(); i++) {
                        voditkoVerValues.add(vU.voditkoVerValues.get(i));
                    }
                }
            }
            // True means the read finished without throwing, even when nothing was stored. Only
            // exceptions, such as a canvas not yet available, give false, and that keeps
            // timerVoditka polling.
            vracim = true;
        } catch (Exception ex) {
        }
        return vracim;
    }

    public UndoRedo getUndoRedo() {
        return managerUndo;
    }

    /**
     * Pushes a marker edit into the platform undo manager so its undo and redo actions are
     * enabled. The manager's depth limit discards the oldest markers.
     */
    public void addUndo() {
        MyAbstractUndoableEdit edit = new MyAbstractUndoableEdit();
        managerUndo.undoableEditHappened(new UndoableEditEvent(this, edit));
    }

    public void Undo() {
        managerUndo.undo();
    }


    public void Redo() {
        managerUndo.redo();
    }

    /**
     * Marker edit. canUndo and canRedo always return true, so the manager's position alone decides
     * availability. undo and redo act on the current handle's own stack, which after switching
     * views may not be this view's handle.
     */
    class MyAbstractUndoableEdit extends AbstractUndoableEdit {

        private MyAbstractUndoableEdit() {
        }

        @Override
        public boolean canRedo() {
            return true;
        }

        @Override
        public boolean canUndo() {
            return true;
        }

        @Override
        public void undo() {
            Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().undoLastActionInt();
        }

        @Override
        public void redo() {
            Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().redoLastActionInt();
        }
    }
}
