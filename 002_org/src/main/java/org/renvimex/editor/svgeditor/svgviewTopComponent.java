/*
 * Hosts one SVG document in a NetBeans window: the view wraps an SVGHandle in an SVGScrollPane
 * canvas, a bottom bar of editor-wide mode toggles with a command field, and the shared editor
 * toolbars, which are moved into it on activation. The window system drives the order of work: the
 * constructor sets up layout, lookup, undo manager and a handles listener; componentOpened builds
 * the panels for the handle stored by setData; componentActivated makes that handle current, syncs
 * the toggles with global editor state and opens side windows; componentDeactivated stops timers;
 * canClose runs the save prompts; componentClosed closes the handle and calls disposeFrame. Edits
 * reported through the DocumentListener methods put one SvgSaveCookie into the lookup, and saving
 * or closing removes it again. Guide values kept in the voditko lists are stored as JSON on the
 * root element, and files dropped on the view are inserted at the drop point, converted to
 * document units.
 */
package org.renvimex.editor.svgeditor;

import com.google.gson.Gson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.AbstractUndoableEdit;

import libraries.URIEncoderDecoder;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.base64.Base64;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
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
import org.renvimex.hmi.svgeditor.display.canvas.CanvasStateBar;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane;
import org.renvimex.hmi.svgeditor.display.canvas.grid.GridParametersManager;
import org.renvimex.hmi.svgeditor.display.canvas.rulers.RulersParametersManager;
import org.renvimex.hmi.svgeditor.display.canvas.rulers.VoditkaUlozena;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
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

/**
 * Registered with the window system under this preferred ID; PERSISTENCE_NEVER keeps the window
 * system from saving it or restoring it in a later session.
 */
@TopComponent.Description (preferredID = "svgviewTopComponent", iconBase = "org/renvimex/myscadaproject/icon/view.png", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class svgviewTopComponent extends TopComponent implements DropTargetListener, DocumentListener, ExplorerManager.Provider {
  // Guide positions, one list per direction. They are filled by the Add...Voditko methods and by
  // ReadVoditka, written out by SaveVoditka and checked for emptiness by isVoditko. ReadVoditka
  // replaces the list object rather than its contents, so a caller still holding a list from a
  // getter keeps the old one.
  private ArrayList<Double> voditkoHorValues = new ArrayList<Double>();
  private ArrayList<Double> voditkoVerValues = new ArrayList<Double>();

  public TM_global TM_effects = new TM_global();
  public TimeMachine TM = new TimeMachine();
  public SVGHandle svgHandle;
  // Selects the time-sequence layout in rebuildToolbars and the time-sequence save path in
  // canClose and SvgSaveCookie.handleSave; only switchToTimeMachine and switchFromTimeMachine
  // change it.
  public Boolean isTimeMachine = false;
  // Display title without URL encoding, without the trailing "*" modified marker and without
  // ".svg"; setTitle writes it and getTitle returns it.
  private String titleis = "";
  // File reference set by setFile and readProperties and written by writeProperties; getFilePath
  // expects it to parse as a URI.
  private String fileloaded = "";
  // Its root context and selected nodes decide which properties are shown for this view;
  // ExplorerUtils.createLookup in the constructor exposes them through this window's lookup.
  final ExplorerManager mgr = new ExplorerManager();
  // Replaced by setData with an object built from the handle; setProp wraps it in a node, and
  // canClose reads its tagDbPrefix when a view is discarded.
  animObject obj = new animObject();
  final animComponent objComponent = new animComponent();
  public Element elementAkt = null;
  org.renvimex.datamodule.project.Project projekt = null;
  properties vlastnosti = null;
  public final LinkedList selectedNodes = new LinkedList();
  // Nodes last set by setProp or setPropComp. refreshProp selects them again and getSelNode
  // returns them; it stays null until one of those two methods runs.
  Node[] curNodeSel = null;

  // Undo stack shown to the platform's undo and redo actions. Its entries are
  // MyAbstractUndoableEdit placeholders added by addUndo, capped at the editor's stackDepth by the
  // constructor.
  private UndoRedo.Manager managerUndo = new UndoRedo.Manager();

  // When true, canClose uses the application-exit prompts, where the view question offers only Yes
  // or No.
  public Boolean applExit = false;
  // Content of the second half of this window's lookup; modify adds an SvgSaveCookie here, and the
  // cookie removes itself when it saves or is detached.
  public final InstanceContent ic = new InstanceContent();
  // Every cookie created by modify, so that removeSaveCookies can detach them all even after the
  // lookup has changed.
  private final ArrayList saveObjects = new ArrayList();
  // One-shot timer, reassigned both by checkIfCorrectlyLoaded and by componentActivated;
  // componentClosed and componentDeactivated stop whichever timer it holds at that moment.
  private javax.swing.Timer timer;
  private final static Icon viewIcon = ImageUtilities.loadImageIcon("org/renvimex/editor/svgeditor/view.png", true);
  // Becomes true once ReadVoditka succeeds, which ends the polling done by timerVoditka in build.
  private Boolean voditkaNactena = false;

  private javax.swing.Timer timerVoditka;

  private final javax.swing.JPanel listPane = new javax.swing.JPanel();
  private javax.swing.JTextField CMD;
  public javax.swing.JToggleButton BtnGrid;
  public javax.swing.JToggleButton BtnRot;
  // Hover timers for the two right-click popups, created each time a popup is shown and restarted
  // by the hover checks while the pointer stays over it.
  javax.swing.Timer BtnRotTimer;
  javax.swing.Timer BtnSnapTimer;
  // Panels shown inside the two right-click popups; the constructor adds each panel to its popup
  // once.
  final DoubleValueChooserPanel BtnRotPanel = new DoubleValueChooserPanel();
  final snapPointsSettingsForm BtnIntSnapPopupPanel = new snapPointsSettingsForm();
  final javax.swing.JPopupMenu BtnRotPopup = new javax.swing.JPopupMenu ();
  final javax.swing.JPopupMenu BtnIntSnapPopup = new javax.swing.JPopupMenu ();
  public javax.swing.JToggleButton Btn90Deg;
  public javax.swing.JToggleButton BtnClosedPaths;
  public javax.swing.JToggleButton BtnRepeatedAction;
  public javax.swing.JToggleButton BtnRulers;
  public javax.swing.JToggleButton BtnSmartGuide;
  public javax.swing.JToggleButton BtnSnap;
  public javax.swing.JToggleButton BtnCenterCreate;
  private javax.swing.Timer timerPropShow = null;
  // When true, canClose skips every prompt and only detaches the save cookies before allowing the
  // close.
  public Boolean enabledCloseWithoutAskingAboutSave = false;

  SelectionChangedListener selectionListener;
  private HandleListener handleListener;

  private animNode animationNode;

  private javax.swing.JPanel contentPane;

  private javax.swing.JPanel panelMenu;

  // History of commands entered in the CMD field; a command equal to the last entry, ignoring
  // case, is not stored again.
  private ArrayList cmdlist = new ArrayList();

  Rectangle rPOM;

  // Window menu item whose text setSVGFrameLabel updates; disposeFrame strips its listeners and
  // sets it to null.
  private javax.swing.JRadioButtonMenuItem menuitem = new javax.swing.JRadioButtonMenuItem();

  private SVGScrollPane scrollpane;
  private org.renvimex.hmi.svgeditor.display.canvas.CanvasStateBar stateBar;

  // Cleanup actions queued by build and run once by disposeFrame, which then sets the list to
  // null.
  private LinkedList<Runnable> disposeRunnables = new LinkedList<Runnable>();

  // Order matters: initComponents must create panelMenu and contentPane before anything lays them
  // out, and the lookup must be associated before modify or the explorer manager publish into it.
  // The constructor needs a live editor, since both getProperties and addHandle go through
  // Editor.getEditor().
  public svgviewTopComponent() {
    initComponents();
    setName(NbBundle.getMessage(svgviewTopComponent.class, "CTL_svgviewTopComponent"));

    BtnRotPopup.add(BtnRotPanel);
    BtnIntSnapPopup.add(BtnIntSnapPopupPanel);

    setFocusable(true);
    // Combines the explorer lookup, which carries the action map and the nodes selected in mgr,
    // with the lookup of ic, which carries the save cookies.
    associateLookup(new ProxyLookup(new Lookup[] {
        ExplorerUtils.createLookup(mgr, getActionMap()),
        new AbstractLookup(ic)
      }));

    vlastnosti = Editor.getEditor().getProperties();

    addHandle();

    managerUndo.setLimit(org.renvimex.hmi.svgeditor.display.undoredo.UndoRedo.stackDepth);

    // Runs once, 500 ms after componentActivated starts it. If the handle has a selection and
    // ovladaciLista has entries, more than one entry makes setProp build a new animation node,
    // while exactly one adds that element to the editor selection and reports it to
    // selectionListener at index 0. Any exception is swallowed, so a missing listener or selection
    // only skips the update.
    timerPropShow = new javax.swing.Timer(500, new ActionListener() {
      public final void actionPerformed (ActionEvent evt) {
        try {
          if (svgHandle != null) {
            if (svgHandle.getSelection() != null) {
              if ( (svgHandle.ovladaciLista != null) && (svgHandle.ovladaciLista.size() > 0)) {
                if (svgHandle.ovladaciLista.size() > 1) {
                  setProp();
                } else {
                  Element el = svgHandle.ovladaciLista.get(0);
                  Editor.getEditor().getSelectionManager().addToSelection(el);
                  selectionListener.selectionChanged(el, svgHandle.ovladaciLista, 0);
                }
              }
            }
          }
        } catch (Exception ex) {
        }
      }
    });
    // Single shot: componentDeactivated stops it, so the selection push happens only if the view
    // stays active for the full delay.
    timerPropShow.setRepeats(false);

  }

  // Builds the initial layout with panelMenu stacked directly over contentPane and no gap between
  // them; panelMenu keeps its preferred height and contentPane takes the rest. The 398, 353 and 17
  // pixel sizes are only defaults, because each group may grow to Short.MAX_VALUE. build and
  // buildMenuAndToolbar later give both panels BorderLayout.
  private void initComponents () {
    contentPane = new javax.swing.JPanel();
    panelMenu = new javax.swing.JPanel();

    // Resize events are forwarded to formComponentResized, whose body is empty.
    addComponentListener(new ComponentAdapter() {
      public final void componentResized (ComponentEvent evt) {
        formComponentResized(evt);
      }
    });

    GroupLayout contentPaneLayout = new GroupLayout(contentPane);
    contentPane.setLayout(contentPaneLayout);
    contentPaneLayout.setHorizontalGroup(
        contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 398, Short.MAX_VALUE));
    contentPaneLayout.setVerticalGroup(
        contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 353, Short.MAX_VALUE));

    GroupLayout panelMenuLayout = new GroupLayout(panelMenu);
    panelMenu.setLayout(panelMenuLayout);
    panelMenuLayout.setHorizontalGroup(
        panelMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 398, Short.MAX_VALUE));
    panelMenuLayout.setVerticalGroup(
        panelMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 17, Short.MAX_VALUE));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelMenu, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(contentPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(panelMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(contentPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }

  private void formComponentResized (ComponentEvent evt) {
  }

  // Must run before componentOpened, because build creates the scroll pane from this handle. If
  // the animObject constructor throws, obj keeps its previous value, which starts as an empty
  // animObject.
  public final void setData (SVGHandle svgHandle) {
    this.svgHandle = svgHandle;
    try {
      obj = new animObject(svgHandle);
    } catch (Exception ex) {
    }
  }

  // Only disabling has an effect: with false the selection component of the handle is deactivated,
  // while true does nothing here.
  public final void enableKeys (Boolean enable) {
    if ( (svgHandle != null) && (svgHandle.getSelection() != null) && !enable) {
      svgHandle.getSelection().deactivateComponent();
    }
  }

  // Resolves the project lazily and only for a master component, trying the grandparent directory
  // of the handle path first and then the parent. For "/p/View/a.svg" it asks for "/p" and then
  // "/p/View". Once set, the cached value is returned unchanged; for non-master handles the
  // current field is returned, which may be null.
  public final Project getProject () {
    if ( (projekt == null) && svgHandle.isMasterComponent) {
      String sPath = svgHandle.getPath();
      File l = new File(sPath);
      l = l.getParentFile();
      projekt = data.getProject(l.getParent());
      if (projekt == null) {
        projekt = data.getProject(l.getAbsolutePath());
      }
    }
    return projekt;
  }

  // True when the file named by the handle URI is not directly in the project directory. With
  // project "/p", the file "/p/Layouts/x.svg" has parent "/p/Layouts" and gives true. It reads the
  // field projekt, so componentOpened or getProject must have set it; any exception, such as a
  // null project or a name that is not a file URI, gives false.
  public final Boolean isLayoutView () {
    Boolean isLayoutView = false;
    try {
      URI uri = new URI(svgHandle.getName());
      File FV = Utilities.toFile(uri);
      isLayoutView = !projekt.getPathProj().equals(FV.getParent());
    } catch (Exception ex) {
    }
    return isLayoutView;
  }

  public final HelpCtx getHelpCtx () {
    return null;
  }


  public final void insertUpdate (DocumentEvent documentEvent) {
    modify();
  }

  public final void removeUpdate (DocumentEvent documentEvent) {
    modify();
  }

  public final void changedUpdate (DocumentEvent documentEvent) {
    modify();
  }

  // Adds a cookie only when none is in the lookup yet, so many document events in a row produce
  // one cookie. The cookie is also kept in saveObjects so that removeSaveCookies can find it
  // later.
  public final void modify () {
    if (getLookup().lookup(SvgSaveCookie.class) == null) {
      SvgSaveCookie c = new SvgSaveCookie();
      saveObjects.add(c);
      ic.add(c);
    }
  }

  // Stores the text under "svgopensave" on the first selected node and re-publishes that node. It
  // returns early when no selection has been recorded, and an empty array fails at node[0] and is
  // only printed.
  public final void refreshOverview (String text) {
    try {
      Node node[] = getSelNode();
      if (node == null) {
        return;
      }
      try {
        node[0].setValue("svgopensave", text);
        // Root context and selection are switched to Node.EMPTY first and then back to the same
        // node, so the node is set again rather than left in place unchanged.
        mgr.setRootContext(Node.EMPTY);
        mgr.setSelectedNodes(new Node[] {Node.EMPTY});
        mgr.setRootContext(node[0]);
        mgr.setSelectedNodes(node);
      } catch (PropertyVetoException ex) {
        data.printStackTrace(ex);
      }
    } catch (Exception ex) {
      data.printStackTrace(ex);
    }
  }

  // A document counts as a component when its root element has a non-empty "componentData"
  // attribute. Any failure, such as no canvas or no document yet, gives false.
  public final Boolean isComponent () {
    try {
      SVGDocument doc = (SVGDocument) getCanvas().getDocument();
      Element el = doc.getRootElement();
      String compData = MS.getAttributeMS(el, "componentData");
      return (compData != null) && (compData.length() > 0);
    } catch (Exception e) {
    }
    return false;
  }

  public final Element getElementAkt () {
    return elementAkt;
  }

  public final animObject getAnimObject () {
    return obj;
  }

  public final animComponent getAnimComponentObject () {
    return objComponent;
  }

  public final Node[] getSelNode () {
    return curNodeSel;
  }

  // Re-applies curNodeSel to the explorer manager; it has no effect on the displayed selection
  // beyond what setProp or setPropComp last stored.
  public final void refreshProp () {
    try {
      mgr.setSelectedNodes(curNodeSel);
    } catch (PropertyVetoException ex) {
      data.printStackTrace(ex);
    }
  }

  // Removes the bold HTML wrapper that setTitle adds for modified documents; "<html><b>P -
  // a</b></html>" becomes "P - a".
  private String getPlainTitle () {
    return getName().replace("<html><b>", "").replace("</b></html>", "");
  }

  // Checks run in a fixed order: a pending map definition, the close-without-asking flag, the
  // "donothing" client property, then the time-sequence prompts or the modified-document prompts.
  // Returning false keeps the window open. Any exception is printed and the close is still
  // allowed.
  public final boolean canClose () {
    // A pending map definition is applied instead of closing. It is written to a root attribute,
    // the background image is loaded from "data/every/images" under the project path, the
    // clipboard module cuts and pastes, and the canvas is refreshed and marked modified. The
    // property is cleared and false returned, so a later close request goes on to the normal
    // checks.
    String gMap = (String) getClientProperty("setGoogleMap");
    if (gMap != null) {
      if ( (gMap != null) && !gMap.isEmpty()) {
        String gMapName = (String) getClientProperty("setGoogleMapName");
        SVGDocument doc = (SVGDocument) svgHandle.getCanvas().getDocument();
        File fPic = new File(getProjectPath(), "data/every/images");
        File fName = new File(fPic, gMapName);
        Element el = doc.getRootElement();
        el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:googleMapDefinition", gMap);
        svglib.loadBgImage(fName.getAbsolutePath(), false, false, 1, "xMinYMin");
        ClipboardModule clip = (ClipboardModule) Editor.getEditor().getModule("Clipboard");
        clip.cut();
        clip.paste(true, false);
        getCanvas().refreshCanvasContent(true, true, null);
        svgHandle.setModified(true);
      }
      putClientProperty("setGoogleMap", null);
      return false;
    }
    if (enabledCloseWithoutAskingAboutSave) {
      removeSaveCookies();
      return true;
    }
    // With "donothing" set to "YES" the close is allowed at once, without prompts and without
    // detaching the save cookies.
    String donothing = (String) getClientProperty("donothing");
    if ( (donothing != null) && donothing.equals("YES")) {
      return true;
    }
    try {

      // In time-sequence mode only the sequences are asked about, with Yes or No and no Cancel, so
      // the close goes ahead whatever the answer.
      if (isTimeMachine) {
        if (Editor.getEditor().TM_bar.isModified()) {
          int n = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle(
              "org/renvimex/editor/svgeditor/Bundle").getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT")
            , ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/Bundle").getString("CLOSING-THE-TIME-SEQUENCES"),
            javax.swing.JOptionPane.YES_NO_OPTION,
            javax.swing.JOptionPane.QUESTION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.getIcon(
              "InfoSave", false));
          if (n == JOptionPane.YES_OPTION) {
            Editor.getEditor().TM_bar.save();
          }
        }
      } else {
        // An unmodified document, or one without a handle, skips every prompt and falls through to
        // removeSaveCookies.
        if ( (svgHandle != null) && svgHandle.isModified()) {
          // Application exit: the sequences prompt offers Cancel, which stops the close before the
          // view is asked about, while the view prompt that follows offers only Yes or No.
          if (applExit) {
            if (Editor.getEditor().TM_bar.isModified()) {
              int n = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle(
                  "org/renvimex/editor/svgeditor/Bundle").getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT")
                , ResourceBundle.getBundle(
                    "org/renvimex/editor/svgeditor/Bundle").getString("CLOSING-THE-TIME-SEQUENCES"),
                javax.swing.JOptionPane.YES_NO_CANCEL_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.
                getIcon("InfoSave", false));
              if (n == JOptionPane.YES_OPTION) {
                Editor.getEditor().TM_bar.save();
              } else if (n == JOptionPane.CANCEL_OPTION) {
                return false;
              }
            }
            int n = JOptionPane.showConfirmDialog(this, String.format(ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/Bundle").getString("THE-VIEW-S-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT")
                , getPlainTitle()), ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/Bundle").getString("CLOSING-THE-VIEW"),
                javax.swing.JOptionPane.YES_NO_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.
                getIcon("InfoSave", false));
            if (n == JOptionPane.YES_OPTION) {
              Editor.getEditor().getIOManager().getFileSaveManager().
                  saveHandleDocument(svgHandle, false, this);
            } else {
              // Declining here only clears the modified flag; unlike the interactive branch below,
              // no stored view data is discarded.
              svgHandle.setModified(false);
            }
          } else if ( (donothing = (String) getClientProperty("saveonly")) != null && donothing.equals("YES")) {
            putClientProperty("saveonly", "NO");
            if (Editor.getEditor().TM_bar.isModified()) {
              Editor.getEditor().TM_bar.save();
            }
            Editor.getEditor().getIOManager().getFileSaveManager().
                saveHandleDocument(svgHandle, false, this);
          } else {
            // Ordinary close: both prompts offer Cancel, and cancelling either one keeps the
            // window open.
            if (Editor.getEditor().TM_bar.isModified()) {
              int n = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle(
                  "org/renvimex/editor/svgeditor/Bundle").getString("THE-TIME-SEQUENCES-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT")
                , ResourceBundle.getBundle(
                    "org/renvimex/editor/svgeditor/Bundle").getString("CLOSING-THE-TIME-SEQUENCES"),
                javax.swing.JOptionPane.YES_NO_CANCEL_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.
                getIcon("InfoSave", false));
              if (n == JOptionPane.YES_OPTION) {
                Editor.getEditor().TM_bar.save();
              } else if (n == JOptionPane.CANCEL_OPTION) {
                return false;
              }
            }
            int n = JOptionPane.showConfirmDialog(this, String.format(ResourceBundle.getBundle(
                "org/renvimex/editor/svgeditor/Bundle").getString("THE-VIEW-S-TO-CLOSE-HAS-NOT-BEEN-SAVED-DO-YOU-WANT-TO-SAVE-IT")
                , getPlainTitle()), ResourceBundle.getBundle(
                    "org/renvimex/editor/svgeditor/Bundle").getString("CLOSING-THE-VIEW"),
                javax.swing.JOptionPane.YES_NO_CANCEL_OPTION,
                javax.swing.JOptionPane.QUESTION_MESSAGE, org.renvimex.hmi.svgeditor.resources.ResourcesManager.
                getIcon("InfoSave", false));
            // Yes saves the document; No clears the modified flag and discards the view data
            // stored under obj.tagDbPrefix plus the file name, and any error there is ignored so
            // the close still proceeds.
            if (n == JOptionPane.YES_OPTION) {
              Editor.getEditor().getIOManager().getFileSaveManager().
                  saveHandleDocument(svgHandle, false, this);
            } else if (n == JOptionPane.NO_OPTION) {
              try {
                svgHandle.setModified(false);
                Project p = data.getProject(new File(svgHandle.getPath()).getParent());
                URI uri = new URI(svgHandle.getName());
                File FV = Utilities.toFile(uri);
                String viewName = svglib.getFileName(FV);
                p.getData().db.DiscardView(obj.tagDbPrefix + viewName, p);
              } catch (Exception e) {
              }
            } else {
              // Cancel and a dismissed dialog both return a value other than Yes or No and keep
              // the window open.
              return false;
            }
          }
        }
      }
      // Reached on every path that allows the close after the checks above; only the "donothing"
      // shortcut and the map branch skip it.
      removeSaveCookies();
    } catch (Exception e) {
      data.printStackTrace(e);
    }
    return true;
  }

  // Detaches each recorded cookie, which removes it from ic and unregisters it, skipping null
  // entries, and then empties the list so the next modify starts afresh.
  public final void removeSaveCookies () {
    for (int i = 0; i < saveObjects.size(); i++) {
      Object o = saveObjects.get(i);
      if (o != null) {
        SvgSaveCookie c = (SvgSaveCookie) o;
        c.detach();
      }
    }
    saveObjects.clear();
  }

  // Registers a handle listener with the global handles manager. The listener refreshes title and
  // variables window on every switch, but refreshes cookies, redraw and the tool only when the old
  // handle is this window's own handle. disposeFrame removes it again.
  public final void addHandle () {
    HandleListener listener = new HandleListener() {
      public final void newHandleSelected (SVGHandleEvent event) {
        try {
          enableKeys(false);
          data.lastComponentUsed = svgHandle;
          if (isComponent()) {
            if (Editor.getEditor().componentVariables != null && Editor.getEditor().componentVariables.jeVidet) {
              Editor.getEditor().componentVariables.open();
            }
          } else {
            Editor.getEditor().componentVariables.close();
          }
          SVGHandle lastHandle = event.getOldHandle();
          setTitle(svgHandle.getName());
          if (lastHandle != svgHandle) {
            return;
          }
          refreshSaveCookie();
          svgHandle.setRefresh(true);
          Editor.getEditor().getToolsModeManager().setSelectedTool(-1);
        } catch (Exception ex) {
          data.printStackTrace(ex);
        }
      }
    };
    Editor.getEditor().getHandlesManager().addHandlesListener(listener);
    handleListener = listener;
  }

  public final void refreshSaveCookie () {
    if (animationNode != null) {
      animationNode.refreshCookies();
    }
  }

  // Replaces animationNode with a new node built from obj and objComponent, makes it both root and
  // selection, and records it in curNodeSel so refreshProp and getSelNode see it.
  // refreshSaveCookie works only after this has run once.
  public final void setProp () {
    animationNode = null;
    animationNode = new animNode(obj, objComponent);
    synchronized (animationNode) {
      mgr.setRootContext(animationNode);
      curNodeSel = new Node[] {animationNode};
      try {
        mgr.setSelectedNodes(curNodeSel);
      } catch (PropertyVetoException ex) {
        data.printStackTrace(ex);
      }
    }
  }

  // Like setProp but with a component node; animationNode is left untouched, so refreshSaveCookie
  // still reaches the last animation node.
  public final void setPropComp () {
    animComponentNode node = new animComponentNode(objComponent);
    mgr.setRootContext(node);
    curNodeSel = new Node[] {node};
    try {
      mgr.setSelectedNodes(curNodeSel);
    } catch (PropertyVetoException ex) {
      data.printStackTrace(ex);
    }
  }

  public final ExplorerManager getExplorerManager () {
    return mgr;
  }

  // Without an editor the window tears itself down at once through componentClosed. Otherwise it
  // builds the panels and resolves the project from the parent directory of the handle URI, which
  // must name a file; any failure there is printed and leaves the tooltip unset.
  public final void componentOpened () {
    super.componentOpened();
    if (Editor.getEditor() != null) {
      buildMe();
      try {
        URI uri = new URI(svgHandle.getName());
        projekt = data.getProject(new File(uri).getParent());
        // The tooltip is the project path, then "LayoutView" or "View" as chosen by isLayoutView,
        // then the file name of the loaded file.
        String tooltext = projekt.getPathProj() + File.separator
            + (isLayoutView() ? "LayoutView" : "View");
        setToolTipText(tooltext + File.separator + svglib.getFileName(new File(getFile())));
      } catch (Exception ex) {
        data.printStackTrace(ex);
      }
    } else {
      componentClosed();
    }
  }

  public final void buildMe () {
    if (Editor.getEditor() != null) {
      build();
      buildMenuAndToolbar();
    }
  }

  // Teardown order: leave any absolute group, detach the selection listener, stop the timer, then
  // close the handle and dispose the frame while the editor still exists. Each step has its own
  // catch, so a failure in one does not skip the others, and super.componentClosed always runs
  // last.
  public final void componentClosed () {
    try {
      SelectionModule sm = (SelectionModule) Editor.getEditor().getModule(
          "SelectionModule");
      if (sm != null) {
        sm.exitAbsoluteGroup();
      }
    } catch (Exception e) {
    }
    if ( (svgHandle != null) && (selectionListener != null)) {
      if (svgHandle.getSelection() != null) {
        svgHandle.getSelection().removeSelectionChangedListener(selectionListener);
      }
    }
    try {
      timer.stop();
    } catch (Exception e1) {
    }
    try {
      if (Editor.getEditor() != null) {
        if (svgHandle != null) {
          svgHandle.close();
        }
        disposeFrame();
      }
      // In each mode the first opened window whose class name ends with "svgcomponentTopComponent"
      // is closed; the break leaves only the inner loop, so one such window per mode may close.
      for (Mode m : WindowManager.getDefault().getModes()) {
        for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(m)) {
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

  // Runs on every activation. Swing removes a component from its old parent when it is added to a
  // new one, so the shared menu bar and toolbars move into whichever view was activated last.
  public final void addMenu () {
    panelMenu.add(Editor.moduleManager.getMenuBar(), "North");
    if (!Editor.newGUI) {
      contentPane.add(Editor.moduleManager.getToolBarManager().getToolsBar(), "North");
    } else {
      rebuildToolbars();
    }
  }

  // Both possible toolbar containers are taken out of contentPane and emptied before refilling, so
  // switching modes back and forth never leaves a duplicate or stale bar. Failures while removing
  // are ignored because neither container may be present yet.
  private void rebuildToolbars () {
    try {
      contentPane.remove(listPane);
      listPane.removeAll();
    } catch (Exception e) {
    }
    try {
      JPanel jp = Editor.getEditor().toolbarPanel;
      contentPane.remove(jp);
      jp.removeAll();
    } catch (Exception e2) {
    }
    // Time-sequence mode stacks the main bar, the option bar and the sequence bar vertically,
    // separated by rigid gaps of 1, 3 and 3 pixels; the normal mode fills the editor's
    // toolbarPanel with only the first two.
    if (isTimeMachine) {
      listPane.setBorder(null);
      BoxLayout bl = new BoxLayout(listPane, BoxLayout.PAGE_AXIS);
      listPane.setLayout(bl);
      listPane.add(Editor.getEditor().mainGUIbar.mainBar);
      listPane.add(Box.createRigidArea(new Dimension(0, 1)));
      listPane.add(Editor.getEditor().optionGUIbar);
      listPane.add(Box.createRigidArea(new Dimension(0, 3)));
      listPane.add(Editor.getEditor().TM_bar);
      listPane.add(Box.createRigidArea(new Dimension(0, 3)));
      contentPane.add(listPane, "North");
      listPane.setMinimumSize(new Dimension(10, 10));
    } else {
      JPanel jp = Editor.getEditor().toolbarPanel;
      jp.add(Editor.getEditor().mainGUIbar.mainBar);
      jp.add(Box.createRigidArea(new Dimension(0, 1)));
      jp.add(Editor.getEditor().optionGUIbar);
      jp.add(Box.createRigidArea(new Dimension(0, 3)));
      contentPane.add(jp, "North");
      jp.setMinimumSize(new Dimension(10, 10));
    }
    contentPane.repaint();
  }

  // Acts only on an actual change of mode. The toolbar rebuild and the sequence bar's init are
  // deferred until the UI is ready and run in that order.
  public final void switchToTimeMachine () {
    if (!isTimeMachine) {
      isTimeMachine = true;
      WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {
        public final void run () {
          rebuildToolbars();
          Editor.getEditor().TM_bar.init();
        }
      });
    }
  }

  // The reverse switch: acts only when the mode is on, and rebuilds the toolbars once the UI is
  // ready.
  public final void switchFromTimeMachine () {
    if (isTimeMachine) {
      isTimeMachine = false;
      WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {
        public final void run () {
          rebuildToolbars();
        }
      });
    }
  }

  // Replaces the GroupLayout from initComponents with BorderLayout, so the "North" constraint used
  // by addMenu takes effect.
  public final void buildMenuAndToolbar () {
    panelMenu.setLayout(new BorderLayout());
  }

  // Checks the canvas one second later. While its rendered rectangle is under 10 pixels wide,
  // fixLoadError is called and a new check is scheduled, so the check repeats every second until
  // the width reaches 10 or an exception occurs. Each call replaces the timer field.
  public final void checkIfCorrectlyLoaded () {
    timer = new javax.swing.Timer(1000, new ActionListener() {
      public final void actionPerformed (ActionEvent e) {
        try {
          rPOM = scrollpane.getSVGCanvas().renderedRectangle;
          if (rPOM.width < 10) {
            scrollpane.fixLoadError();
            checkIfCorrectlyLoaded();
          }
        } catch (Exception ex) {
        }
      }
    }
    );
    timer.setRepeats(false);
    timer.start();
  }

  // Returns the directory of the document, or the project's directory when that directory is
  // registered as a project; "/p/a.svg" inside project "/p" gives "/p".
  public final File getProjectPath () {
    String sPath = this.svgHandle.getPath();
    File comp = new File(sPath);
    File projectDir = comp.getParentFile();
    org.renvimex.datamodule.project.Project p = data.getProject(comp.getParent());
    if (p != null) {
      projectDir = new File(p.getPathProj());
    }
    return projectDir;
  }


  // Without an editor the window closes itself. Otherwise it makes this handle current, publishes
  // a "Nothing Selected" node carrying the document path, refreshes shared bars after a delay,
  // records the document selection in data, manages the component variables window, syncs the
  // toggle buttons, opens the side windows, then starts the load check and the property timer.
  public final void componentActivated () {
    super.componentActivated();
    if (Editor.getEditor() != null) {
      try {
        SVGHandle lastHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        // When another handle was current, its selection is cleared and any absolute group is left
        // before this handle takes over.
        if ( (lastHandle != null) && (lastHandle != svgHandle)) {
          if (lastHandle.getSelection() != null) {
            lastHandle.getSelection().clearSelection();
          }
          SelectionModule sm = (SelectionModule) Editor.getEditor().getModule("SelectionModule");
          sm.exitAbsoluteGroup();
        }
        addMenu();
        Editor.getEditor().getHandlesManager().setCurrentHandle(svgHandle.getName());
        Editor.getEditor().getResourcesManager().notifyListeners();
        Node node1;
        if (isTimeMachine) {
        }
        node1 = new animSelectionNode("Nothing Selected", 0);
        node1.setValue("svgopen", svgHandle.getPath());
        mgr.setRootContext(node1);
        try {
          mgr.setSelectedNodes(new Node[] {node1});
        } catch (PropertyVetoException ex) {
          data.printStackTrace(ex);
        }
        // After 555 ms the option bar and layer combo are refreshed. A fontsChangeFontChooser
        // value of 1 adds the font families, 2 or more also sets the default font, and the counter
        // is then reset to 0.
        javax.swing.Timer timer = new javax.swing.Timer(555, new ActionListener() {
          public final void actionPerformed (ActionEvent evt) {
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
        }
        );
        timer.setRepeats(false);
        timer.start();
        enableKeys(true);
        String sPath = svgHandle.getPath();
        File comp = new File(sPath);
        org.renvimex.datamodule.project.Project p = data.getProject(comp.getParent());
        File tmp;
        // With a project, the name is passed without ".svg" and the flag is true when the file is
        // not directly in the project directory; "/p/Layouts/a.svg" in project "/p" gives "a" and
        // true.
        if (p != null) {
          tmp = new File(sPath);
          data.addSelectSvg(new data.DataSelectSvg(p, tmp.getName().replace(".svg", ""),
              !tmp.getParent().equals(p.getPathProj())));
        } else {
          // Without a project the full path is recorded with false, except for files under the
          // system temp directory, which are not recorded.
          if (!sPath.contains(System.getProperty("java.io.tmpdir"))) {
            data.addSelectSvg(new data.DataSelectSvg(p, sPath,
                false));
          }
        }
        // One-shot check of the component variables window. For a component document whose window
        // is flagged jeVidet but is not showing, the window is opened again and this timer
        // restarted, so the check repeats every second until it shows; for other documents the
        // window is closed.
        this.timer = new javax.swing.Timer(1000, new ActionListener() {
          public final void actionPerformed (ActionEvent evt) {
            if (isComponent()) {
              if ( (Editor.getEditor().componentVariables != null) && Editor.getEditor().componentVariables.jeVidet) {
                if (!Editor.getEditor().componentVariables.isShowing()) {
                  Editor.getEditor().componentVariables.open();
                  svgviewTopComponent.this.timer.start();
                }
              }
            } else {
              Editor.getEditor().componentVariables.close();
            }
          }
        }
        );
        this.timer.setRepeats(false);
        // Once the UI is ready, a component document docks the variables window into the "output"
        // mode when that mode exists, opens it and starts the check above; other documents close
        // it.
        WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {
          public final void run () {
            if (isComponent()) {
              Mode m = WindowManager.getDefault().findMode("output");
              if (m != null) {
                m.dockInto(Editor.getEditor().componentVariables);
              }
              Editor.getEditor().componentVariables.open();
              svgviewTopComponent.this.timer.start();
            } else {
              Editor.getEditor().componentVariables.close();
            }
          }
        }
        );
        // componentVariables
        GridParametersManager gridManager = Editor.getEditor().getHandlesManager().getGridParametersHandler();


        // The toggle settings are held by the editor and shared by all views, so each toggle's
        // selected state, icon and tooltip are read back from the editor here in case another view
        // changed them.
        if (gridManager.isGridEnabledVisual()) {
          BtnGrid.setSelected(true);
          BtnGrid.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/grid.png"))); // NOI18N
          BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridShown"));
        } else {
          BtnGrid.setSelected(false);
          BtnGrid.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/gridDisabled.png"))); // NOI18N 
          BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridHidden"));
        }

        if (isInteligentSnap()) {
          BtnSmartGuide.setSelected(true);
          BtnSmartGuide.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/smartAlign.png")));
          BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesEnable"));
        } else {
          BtnSmartGuide.setSelected(false);
          BtnSmartGuide.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/smartAlignDisabled.png")));
          BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesDisable"));
        }

        if (isSnapToPoints()) {
          BtnSnap.setSelected(true);
          BtnSnap.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/target.png")));
          BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapEnable"));
        } else {
          BtnSnap.setSelected(false);
          BtnSnap.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/targetDisabled.png")));
          BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapDisable"));
        }
        // Rulers 
        RulersParametersManager rulersManager = Editor.getEditor().getHandlesManager().getRulersParametersHandler();
        if (rulersManager.areRulersEnabled()) {
          BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersShown"));
          BtnRulers.setSelected(true);
          BtnRulers.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/rulers.png"))); // NOI18N
        } else {
          BtnRulers.setSelected(false);
          BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersHidden"));
          BtnRulers.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/rulersDisabled.png"))); // NOI18N 

        }

        // The rotation toggle gets a selected state and icon here, but its tooltip stays the fixed
        // one set in build.
        BtnRot.setSelected(Editor.getEditor().getrotateInDiscreteInterval());

        if (Editor.getEditor().getrotateInDiscreteInterval()) {

          BtnRot.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/angle.png"))); // NOI18N
        } else {
          BtnRot.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/angleDisabled.png"))); // NOI18N 
        }
        // remanent mode 
        BtnRepeatedAction.setSelected(Editor.getEditor().getRemanentModeManager().isRemanentMode());
        if (Editor.getEditor().getRemanentModeManager().isRemanentMode()) {
          BtnRepeatedAction.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/repeatedAction.png"))); // NOI18N
          BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOnItemToolTip"));
        } else {
          BtnRepeatedAction.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/repeatedActionDisabled.png"))); // NOI18N 
          BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOffItemToolTip"));
        }

        Btn90Deg.setSelected(Editor.getEditor().getConstraintLinesModeManager().constraintLines());
        if (Editor.getEditor().getConstraintLinesModeManager().constraintLines()) {
          Btn90Deg.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/squareMode.png"))); // NOI18N
          Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOnItemToolTip"));
        } else {
          Btn90Deg.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/squareModeDisabled.png"))); // NOI18N 
          Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOffItemToolTip"));
        }

        BtnClosedPaths.setSelected(Editor.getEditor().getClosePathModeManager().shouldClosePath());
        if (Editor.getEditor().getClosePathModeManager().shouldClosePath()) {
          BtnClosedPaths.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/closedMode.png"))); // NOI18N
          BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOnItemToolTip"));
        } else {
          BtnClosedPaths.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/closedModeDisabled.png"))); // NOI18N 
          BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOffItemToolTip"));
        }

        // The layers window is opened and given this handle only when GlobalData.showLayers is
        // set; the obtc window below is opened in every case.
        if (GlobalData.showLayers) {
          WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {
            public final void run () {
              try {
                Editor.getEditor().layersWindow.open();
                Editor.getEditor().layersWindow.process(svgHandle);
              } catch (Exception ex) {
                data.printStackTrace(ex);
              }
            }
          }
          );
        }
        WindowManager.getDefault().invokeWhenUIReady(new java.lang.Runnable() {
          public final void run () {
            try {
              Editor.getEditor().obtc.open();
              Editor.getEditor().obtc.process(svgHandle);
            } catch (Exception ex) {
              data.printStackTrace(ex);
            }
          }
        }
        );
        // The load check and the property timer are started last, after the handle has become
        // current and the shared bars are in place.
        checkIfCorrectlyLoaded();
        Editor.getEditor().mainGUIbar.SelectionChanged();
        if (timerPropShow != null) {
          timerPropShow.start();
        }

      } catch (Exception ex) {
        data.printStackTrace(ex);
      }
    } else {
      this.close();
    }
  }

  // Stopping timerPropShow first keeps a pending selection push from firing while another view is
  // active. Stopping the timer and the sequence bar share one try block, so a null timer before
  // the first activation also skips stopAll.
  public final void componentDeactivated () {
    if (timerPropShow != null) {
      timerPropShow.stop();
    }
    enableKeys(false);
    try {
      timer.stop();
      Editor.getEditor().TM_bar.stopAll();
    } catch (Exception ex) {
    }
    super.componentDeactivated();
  }

  // Only "loadedfile" carries data; "version" is always "1.0" here.
  final void writeProperties (java.util.Properties p) {
    p.setProperty("version", "1.0");
    p.setProperty("loadedfile", fileloaded);
  }

  // The version is read and ignored. A missing "loadedfile" key leaves fileloaded null.
  final void readProperties (java.util.Properties p) {
    p.getProperty("version");
    fileloaded = p.getProperty("loadedfile");
  }

  // Builds the window name from a handle name such as "My%20View.svg*": URL decoding gives "My
  // View.svg*", the trailing "*" marks it modified and is removed, and removing ".svg" leaves "My
  // View". Modified names are wrapped in bold HTML. A project or component prefix is then added;
  // if that step throws, the name set before it stays.
  public final void setTitle (String name) {
    try {
      titleis = java.net.URLDecoder.decode(name, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      data.printStackTrace(ex);
    }
    Boolean isModified = false;
    String tooltip;
    File parentPath;
    if (titleis.endsWith("*")) {
      isModified = true;
      titleis = titleis.substring(0, titleis.length() - 1);
    }
    // The replace removes ".svg" wherever it occurs in the title, not only at the end.
    titleis = titleis.replace(".svg", "");
    if (isModified) {
      setName("<html><b>" + titleis + "</b></html>");
    } else {
      setName(titleis);
    }
    try {
      String sPath = svgHandle.getPath();
      File file = new File(sPath);
      org.renvimex.datamodule.project.Project p = data.getProject(file.getParent());
      // When the handle path is not in a project, the project is looked up again from the
      // directory of originalHandleFilePath.
      if (p == null) {
        file = new File(TM.originalHandleFilePath);
        p = data.getProject(file.getParent());
      }
      if (p != null) {
        this.putClientProperty("project", p.getName());
        this.putClientProperty("projectpath", p.getPathProj());
        this.putClientProperty("jmeno", titleis);
        tooltip = " - ";
        // Files not directly in the project directory get the separator and the LAYOUTSVIEW text
        // before " - "; with project "P", "P - My View" becomes "P" followed by the separator,
        // that text and " - My View".
        if (!p.getPathProj().equals(file.getParent())) {
          tooltip = File.separator + ResourceBundle.getBundle(
              "org/renvimex/editor/svgeditor/Bundle").getString("LAYOUTSVIEW") + tooltip;
        }
        if (isModified) {
          setName("<html><b>" + p.getName() + tooltip + titleis + "</b></html>");
        } else {
          setName(p.getName() + tooltip + titleis);
        }
      } else {
        String tmpPath = System.getProperty("java.io.tmpdir");
        file = new File(svgHandle.getPath());
        // Temporary files keep the bare title. Other files outside a project are named after their
        // grandparent and parent directories: "/c/lib/x.svg" gives the COMPONENT text, ":lib", the
        // separator, "c" and " - x".
        if (svgHandle.getPath().contains(tmpPath)) {
          setName(titleis);
          return;
        } else {
          parentPath = new File(file.getParent());
          String name1 = parentPath.getName();
          parentPath = new File(parentPath.getParent());
          tooltip = ResourceBundle.getBundle(
              "org/renvimex/editor/svgeditor/Bundle").getString("COMPONENT") + ":"
              + parentPath.getName() + File.separator + name1 + " - ";
          if (isModified) {
            setName("<html><b>" + tooltip + titleis + "</b></html>");
          } else {
            setName(tooltip + titleis);
          }
        }
      }
    } catch (Exception ex) {
      data.printStackTrace(ex);
    }

  }

  public final String getTitle () {
    return titleis;
  }

  public final void setFile (String name) {
    fileloaded = name;
  }

  public final String getFile () {
    return fileloaded;
  }

  // Parses fileloaded as a URI, turns it into a URL and decodes the path, so "file:/tmp/a%20b.svg"
  // gives "/tmp/a b.svg". Any failure is printed and "" is returned.
  public final String getFilePath () {
    String path = "";

    try {
      URI uri = new URI(fileloaded);
      URL url = uri.toURL();
      path = java.net.URLDecoder.decode(url.getPath(), "UTF-8");
    } catch (Exception e) {
      data.printStackTrace(e);
    }
    return path;
  }

  // Reset to false by dragEnter and set to true on the first dragOver of each drag.
  Boolean dragOverAlready;
  // Created as a field initializer, so this component becomes its own drop listener before the
  // constructor body runs.
  DropTarget dropTarget = new DropTarget(this, this);

  public final void dragEnter (DropTargetDragEvent dtde) {
    dragOverAlready = false;
  }

  public final void dragOver (DropTargetDragEvent dtde) {
    if (dragOverAlready) {
      return;
    }
    dragOverAlready = true;
  }

  public final void dropActionChanged (DropTargetDragEvent dtde) {
  }

  public final void dragExit (DropTargetEvent dte) {
  }

  // Accepts the drop as a copy and tries each offered flavor in turn, holding the editor's
  // zamekSvgviewDrop lock. Only a String, or a Node whose "DaDfile" value names a file, is
  // inserted: PNG files as embedded images, anything else through importSVG. The finally block
  // completes the drop, refreshes the canvas and marks the document modified whether or not an
  // insert succeeded.
  public final void drop (DropTargetDropEvent evt) {
    try {
      evt.acceptDrop(DnDConstants.ACTION_COPY);
      Transferable t = evt.getTransferable();
      java.awt.datatransfer.DataFlavor[] rfs = evt.getCurrentDataFlavors();
      for (DataFlavor rf : rfs) {
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
          try {
            Object o = t.getTransferData(rf);
            if ( (o instanceof String) || (o instanceof Node)) {
              Editor.getEditor().getSelectionManager().resetSelection();

              // getMousePosition returns null when the pointer is not over the component, so the
              // frame is tried next and (10, 10) is used if both are null.
              Point p = svgHandle.getCanvas().getMousePosition();
              if (p == null) {
                p = svgHandle.getSVGFrame().getMousePosition();
              }
              float x = 10, y = 10;
              if (p != null) {
                x = (float) p.getX();
                y = (float) p.getY();
              }
              Dimension d = svgHandle.getCanvas().getScaledCanvasSize();
              Point2D g = svgHandle.getCanvas().getGeometryCanvasSize();
              // Converts screen pixels to document units by the ratio of geometry size to scaled
              // size; a 1000-unit-wide document shown 2000 pixels wide maps mouse x 300 to 150.
              x = (float) (x * g.getX() / d.getWidth());
              y = (float) (y * g.getY() / d.getHeight());
              int nx = (int) x;
              int ny = (int) y;
              String inf = "";
              if (o instanceof String) {
                inf = (String) o;
              } else if (o instanceof Node) {
                Node n = (Node) o;
                inf = (String) n.getValue("DaDfile");
              }

              // The extension check ignores case. PNG positions are truncated to whole units
              // before grid snapping, because insertImage takes integers, while imports keep the
              // fractional point.
              if (inf.toLowerCase().endsWith(".png")) {
                java.awt.geom.Point2D.Double pt = new Point2D.Double(nx, ny);
                java.awt.geom.Point2D.Double p1 = (java.awt.geom.Point2D.Double) svglib.recalculateGridPoint(pt, true, true, false, false);
                insertImage(inf, (int) p1.x, (int) p1.y);
                svgHandle.getSvgElementsManager().checkElements();
              } else {
                java.awt.geom.Point2D.Double pt = new Point2D.Double(x, y);
                java.awt.geom.Point2D.Double p1 = (java.awt.geom.Point2D.Double) svglib.recalculateGridPoint(pt, true, true, false, false);
                importSVG.importSVG(inf, (float) p1.x, (float) p1.y);
              }
            }
          } catch (Exception ex) {
            data.printStackTrace(ex);
          }
        }
      }
    } finally {
      evt.dropComplete(true);
      svgHandle.getCanvas().refreshCanvasContent(true, false, null);
      svgHandle.setModified(true);
    }
  }

  // Creates the bottom bar, the canvas scroll pane and the guide loader. It must run after
  // setData, because the scroll pane is built from svgHandle. Every toggle is a fixed 22 by 22
  // pixel, non-focusable button that flips a setting held by the editor.
  protected final void build () {
    // Never vetoes: when this window becomes selected while another handle is current, it only
    // makes this window's handle current. disposeFrame removes it through disposeRunnables.
    final VetoableChangeListener vetoableChangeListener = new VetoableChangeListener() {
      public final void vetoableChange (PropertyChangeEvent propertyChangeEvent) {
        if ( (propertyChangeEvent.getPropertyName() != null)) {
          if (propertyChangeEvent.getPropertyName().equals("selected")) {
            if ( (Editor.getEditor().getHandlesManager().getCurrentHandle() != svgHandle)
                && (Boolean) propertyChangeEvent.getNewValue()) {
              Editor.getEditor().getHandlesManager().setCurrentHandle(svgHandle.getName());
            }
          }
        }
      }
    };
    addVetoableChangeListener(vetoableChangeListener);
    // BorderLayout replaces the GroupLayout from initComponents, so the toolbars can go North, the
    // bottom bar South and the canvas Center.
    contentPane.setLayout(new BorderLayout());
    contentPane.setBorder(new EmptyBorder(3, 3, 3, 3));
    stateBar = new CanvasStateBar();
    javax.swing.JLabel jLabel3 = new javax.swing.JLabel();
    jLabel3.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("Command"));
    BtnRepeatedAction = new javax.swing.JToggleButton("");
    BtnRepeatedAction.setBackground(new Color(204, 204, 204));
    BtnRepeatedAction.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/repeatedActionDisabled.png"))); // NOI18N
    // The size is taken from the first button and forced to 22 by 22, then applied to every toggle
    // as preferred, current, minimum and maximum size.
    java.awt.Dimension buttonsDimensions = BtnRepeatedAction.getPreferredSize();
    buttonsDimensions.setSize(22, 22);
    BtnRepeatedAction.setPreferredSize(buttonsDimensions);
    BtnRepeatedAction.setSize(buttonsDimensions);
    BtnRepeatedAction.setMinimumSize(buttonsDimensions);
    BtnRepeatedAction.setMaximumSize(buttonsDimensions);
    BtnRepeatedAction.setFocusable(false);
    // Each toggle handler flips the editor setting and then reads it back to choose the icon and
    // tooltip, so the button shows the state the editor actually holds.
    BtnRepeatedAction.addActionListener(new java.awt.event.ActionListener() {

      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        Editor.getEditor().getRemanentModeManager().setRemanentMode(!Editor.getEditor().getRemanentModeManager().isRemanentMode());
        if (Editor.getEditor().getRemanentModeManager().isRemanentMode()) {
          BtnRepeatedAction.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/repeatedAction.png"))); // NOI18N
          BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOnItemToolTip"));
        } else {
          BtnRepeatedAction.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/repeatedActionDisabled.png"))); // NOI18N 
          BtnRepeatedAction.setToolTipText(ResourcesManager.bundle.getString("RemanentModeOffItemToolTip"));
        }
      }
    });

    BtnRulers = new javax.swing.JToggleButton("");
    BtnRulers.setBackground(new Color(204, 204, 204));
    BtnRulers.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/gridDisabled.png"))); // NOI18N 
    BtnRulers.setPreferredSize(buttonsDimensions);
    BtnRulers.setSize(buttonsDimensions);
    BtnRulers.setMinimumSize(buttonsDimensions);
    BtnRulers.setMaximumSize(buttonsDimensions);
    BtnRulers.setFocusable(false);
    BtnRulers.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        RulersParametersManager rulersManager = Editor.getEditor().getHandlesManager().getRulersParametersHandler();
        rulersManager.setRulersEnabled(!rulersManager.areRulersEnabled());
        if (rulersManager.areRulersEnabled()) {
          BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersShown"));
          BtnRulers.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/rulers.png"))); // NOI18N
        } else {
          BtnRulers.setToolTipText(ResourcesManager.bundle.getString("RulersHidden"));
          BtnRulers.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/rulersDisabled.png"))); // NOI18N 
        }
      }
    });

    BtnSmartGuide = new javax.swing.JToggleButton("");
    BtnSmartGuide.setBackground(new Color(204, 204, 204));
    BtnSmartGuide.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/smartAlign.png"))); // NOI18N 
    BtnSmartGuide.setPreferredSize(buttonsDimensions);
    BtnSmartGuide.setSize(buttonsDimensions);
    BtnSmartGuide.setMinimumSize(buttonsDimensions);
    BtnSmartGuide.setMaximumSize(buttonsDimensions);
    BtnSmartGuide.setFocusable(false);
    BtnSmartGuide.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        setInteligentSnap(!isInteligentSnap());

        if (isInteligentSnap()) {
          BtnSmartGuide.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/smartAlign.png"))); // NOI18N
          BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesEnable"));
        } else {
          BtnSmartGuide.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/smartAlignDisabled.png"))); // NOI18N
          BtnSmartGuide.setToolTipText(ResourcesManager.bundle.getString("inteligentGuidesDisable"));
        }

      }
    });

    // A single right click shows the snap settings popup at the click point and records its screen
    // origin. The one-second timer then calls checkIntSnapPopupHover, which restarts the timer
    // while the pointer stays inside, so the popup closes about a second after the pointer leaves.
    BtnSmartGuide.addMouseListener(new MouseAdapter() {
      public final void mouseClicked (MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          if (e.getClickCount() == 1) {
            BtnIntSnapPopup.show(BtnSmartGuide, e.getX(), e.getY());
            final Point popupOrigin = BtnIntSnapPopup.getLocationOnScreen();
            BtnSnapTimer = new javax.swing.Timer(1000, new ActionListener() {
              public final void actionPerformed (ActionEvent evt) {
                checkIntSnapPopupHover(popupOrigin.x, popupOrigin.y);
              }
            });
            BtnSnapTimer.setRepeats(false);
            BtnSnapTimer.start();
          }
        }
      }
    });


    BtnCenterCreate = new javax.swing.JToggleButton("");
    BtnCenterCreate.setBackground(new Color(204, 204, 204));
    BtnCenterCreate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/CircleSelect2.png"))); // NOI18N 
    BtnCenterCreate.setPreferredSize(buttonsDimensions);
    BtnCenterCreate.setSize(buttonsDimensions);
    BtnCenterCreate.setMinimumSize(buttonsDimensions);
    BtnCenterCreate.setMaximumSize(buttonsDimensions);
    BtnCenterCreate.setFocusable(false);
    BtnCenterCreate.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        Editor.getEditor().setCreateShapeFromCenter(!Editor.getEditor().getCreateShapeFromCenter());

        if (Editor.getEditor().getCreateShapeFromCenter()) {
          BtnCenterCreate.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/CircleSelect.png"))); // NOI18N
          BtnCenterCreate.setToolTipText(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("circleSelection"));
        } else {
          BtnCenterCreate.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/CircleSelect2.png"))); // NOI18N 
          BtnCenterCreate.setToolTipText(java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle").getString("circleSelectionDisabled"));
        }

      }
    });

    BtnSnap = new javax.swing.JToggleButton("");
    BtnSnap.setBackground(new Color(204, 204, 204));
    BtnSnap.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/target.png"))); // NOI18N
    BtnSnap.setPreferredSize(buttonsDimensions);
    BtnSnap.setSize(buttonsDimensions);
    BtnSnap.setMinimumSize(buttonsDimensions);
    BtnSnap.setMaximumSize(buttonsDimensions);
    BtnSnap.setFocusable(false);
    BtnSnap.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        // Point snapping is switched by writing the editor's snapToPoints field directly; there is
        // no setter.
        Editor.getEditor().snapToPoints = !isSnapToPoints();

        if (isSnapToPoints()) {
          BtnSnap.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/target.png"))); // NOI18N
          BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapEnable"));
        } else {
          BtnSnap.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/targetDisabled.png"))); // NOI18N 
          BtnSnap.setToolTipText(ResourcesManager.bundle.getString("snapDisable"));
        }
      }
    });

    BtnGrid = new javax.swing.JToggleButton("");
    BtnGrid.setBackground(new Color(204, 204, 204));
    BtnGrid.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/gridDisabled.png"))); // NOI18N 
    BtnGrid.setPreferredSize(buttonsDimensions);
    BtnGrid.setSize(buttonsDimensions);
    BtnGrid.setMinimumSize(buttonsDimensions);
    BtnGrid.setMaximumSize(buttonsDimensions);
    BtnGrid.setFocusable(false);
    BtnGrid.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        GridParametersManager gridManager = Editor.getEditor().getHandlesManager().getGridParametersHandler();
        gridManager.setGridEnabled(!gridManager.isGridEnabledVisual());
        if (gridManager.isGridEnabledVisual()) {
          BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridShown"));
          BtnGrid.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/grid.png"))); // NOI18N
        } else {
          BtnGrid.setToolTipText(ResourcesManager.bundle.getString("GridHidden"));
          BtnGrid.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/gridDisabled.png"))); // NOI18N 
        }
      }
    });

    // A single right click opens the grid parameters dialog anchored to the button; left clicks
    // reach the action listener above.
    BtnGrid.addMouseListener(new java.awt.event.MouseListener() {

      public final void mouseClicked (MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          if (e.getClickCount() == 1) {
            Editor.getEditor().getHandlesManager().getGridParametersHandler().launchDialog(BtnGrid);
          }
        }
      }

      public final void mousePressed (MouseEvent e) {
      }

      public final void mouseReleased (MouseEvent e) {
      }

      public final void mouseEntered (MouseEvent e) {
      }

      public final void mouseExited (MouseEvent e) {
      }
    }
    );


    BtnRot = new javax.swing.JToggleButton("");
    BtnRot.setBackground(new Color(204, 204, 204));
    BtnRot.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/angleDisabled.png"))); // NOI18N 
    BtnRot.setFocusable(false);
    BtnRot.setPreferredSize(buttonsDimensions);
    BtnRot.setSize(buttonsDimensions);
    BtnRot.setMinimumSize(buttonsDimensions);
    BtnRot.setMaximumSize(buttonsDimensions);

    // The rotation tooltip is set once here and is not updated when the toggle changes.
    BtnRot.setToolTipText(ResourcesManager.bundle.getString("RotateInDiscreteIntervalsOnly"));


    BtnRot.addActionListener(new java.awt.event.ActionListener() {

      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        Editor.getEditor().setRotateInDiscreteInterval(!Editor.getEditor().getrotateInDiscreteInterval());

        if (Editor.getEditor().getrotateInDiscreteInterval()) {

          BtnRot.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/angle.png"))); // NOI18N
        } else {
          BtnRot.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/angleDisabled.png"))); // NOI18N 
        }
      }
    });

    // Same popup mechanism as the smart guide button, using the rotation step popup and
    // checkRotPopupHover.
    BtnRot.addMouseListener(new MouseAdapter() {
      public final void mouseClicked (MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          if (e.getClickCount() == 1) {
            BtnRotPopup.show(BtnRot, e.getX(), e.getY());
            final Point popupOrigin = BtnRotPopup.getLocationOnScreen();
            BtnRotTimer = new javax.swing.Timer(1000, new ActionListener() {
              public final void actionPerformed (ActionEvent evt) {
                checkRotPopupHover(popupOrigin.x, popupOrigin.y);
              }
            });
            BtnRotTimer.setRepeats(false);
            BtnRotTimer.start();
          }
        }
      }
    });

    Btn90Deg = new javax.swing.JToggleButton("");
    Btn90Deg.setBackground(new Color(204, 204, 204));
    Btn90Deg.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/squareModeDisabled.png"))); // NOI18N 
    Btn90Deg.setPreferredSize(buttonsDimensions);
    Btn90Deg.setSize(buttonsDimensions);
    Btn90Deg.setMinimumSize(buttonsDimensions);
    Btn90Deg.setMaximumSize(buttonsDimensions);
    Btn90Deg.setFocusable(false);

    Btn90Deg.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        Editor.getEditor().getConstraintLinesModeManager().setConstraintLines(!Editor.getEditor().getConstraintLinesModeManager().constraintLines());
        if (Editor.getEditor().getConstraintLinesModeManager().constraintLines()) {
          Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOnItemToolTip"));
          Btn90Deg.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/squareMode.png"))); // NOI18N

        } else {
          Btn90Deg.setToolTipText(ResourcesManager.bundle.getString("ConstraintLinesModeOffItemToolTip"));
          Btn90Deg.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/squareModeDisabled.png"))); // NOI18N 

        }
      }
    });

    BtnClosedPaths = new javax.swing.JToggleButton("");
    BtnClosedPaths.setBackground(new Color(204, 204, 204));
    BtnClosedPaths.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/closedModeDisabled.png"))); // NOI18N 
    BtnClosedPaths.setPreferredSize(buttonsDimensions);
    BtnClosedPaths.setSize(buttonsDimensions);
    BtnClosedPaths.setMinimumSize(buttonsDimensions);
    BtnClosedPaths.setMaximumSize(buttonsDimensions);
    BtnClosedPaths.setFocusable(false);
    BtnClosedPaths.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        Editor.getEditor().getClosePathModeManager().setShouldClosePath(!Editor.getEditor().getClosePathModeManager().shouldClosePath());
        if (Editor.getEditor().getClosePathModeManager().shouldClosePath()) {
          BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOnItemToolTip"));
          BtnClosedPaths.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/closedMode.png"))); // NOI18N
        } else {
          BtnClosedPaths.setToolTipText(ResourcesManager.bundle.getString("ClosePathModeOffItemToolTip"));
          BtnClosedPaths.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/closedModeDisabled.png"))); // NOI18N 
        }
      }
    });

    CMD = new javax.swing.JTextField();
    CMD.setBackground(new Color(204, 204, 204));
    CMD.setFont(new java.awt.Font("Lucida Grande", 1, 11));
    // Enter runs the text through cli.runCli, records it in cmdlist and clears the field. Entering
    // "move", "MOVE" and "zoom" stores "move" and "zoom", while "move", "zoom", "move" stores all
    // three.
    CMD.addActionListener(new java.awt.event.ActionListener() {
      public final void actionPerformed (java.awt.event.ActionEvent evt) {
        String cmdAdn = CMD.getText();
        cli.runCli(cmdAdn);
        if (cmdlist.size() > 0) {
          if (!((String) cmdlist.get(cmdlist.size() - 1)).equalsIgnoreCase(cmdAdn)) {
            cmdlist.add(cmdAdn);
          }
        } else {
          cmdlist.add(cmdAdn);
        }
        CMD.setText("");
      }
    }
    );
    // Gaining focus deactivates the selection component, so typing in the command field is not
    // handled as editing keys.
    CMD.addFocusListener(
        new java.awt.event.FocusListener() {
      public final void focusGained (java.awt.event.FocusEvent evt) {
        enableKeys(false);
      }

      public final void focusLost (java.awt.event.FocusEvent evt) {
      }
    }
    );

    javax.swing.JPanel bottombar = new javax.swing.JPanel();
    javax.swing.GroupLayout bottombarLayout = new javax.swing.GroupLayout(bottombar);
    bottombar.setLayout(bottombarLayout);
    // Horizontally the toggles sit in a row with a 16-pixel lead gap and 2-pixel gaps, then the
    // command field, which starts at 316 pixels and may grow, then the state bar; vertically they
    // share one baseline.
    bottombarLayout.setHorizontalGroup(
        bottombarLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                bottombarLayout.createSequentialGroup().addGap(16).addComponent(BtnRepeatedAction).addGap(2).addComponent(
                    BtnSmartGuide).addGap(2).addComponent(BtnSnap).addGap(2).addComponent(BtnGrid).addGap(2).addComponent(
                        BtnRulers).addGap(2).addComponent(BtnRot).addGap(2).addComponent(Btn90Deg).addGap(2).addComponent(
                            BtnClosedPaths).addGap(2).addComponent(BtnCenterCreate).addGap(3).addComponent(CMD,
                            javax.swing.GroupLayout.DEFAULT_SIZE, 316,
                            Short.MAX_VALUE).addComponent(stateBar).addContainerGap()));
    bottombarLayout.setVerticalGroup(
        bottombarLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                bottombarLayout.createSequentialGroup().addGroup(
                    bottombarLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                            BtnRepeatedAction).addComponent(BtnSmartGuide).addComponent(BtnSnap).addComponent(BtnGrid).addComponent(
                                BtnRulers).addComponent(BtnRot).addComponent(Btn90Deg).addComponent(BtnClosedPaths).addComponent(
                                    BtnCenterCreate).addComponent(
                                        CMD, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(
                                            stateBar)).addGap(0, 0, 0)));
    contentPane.add(bottombar, "South");

    // The scroll pane is built from the handle stored by setData, which must already be set.
    scrollpane = new SVGScrollPane(svgHandle);
    contentPane.add(scrollpane, "Center");

    final svgviewTopComponent self = this;
    // Polls every 100 ms, as a one-shot timer restarted each time, until the canvas document has a
    // root element and ReadVoditka returns true; only then does voditkaNactena stop the polling.
    timerVoditka = new javax.swing.Timer(100, new ActionListener() {
      public final void actionPerformed (ActionEvent evt) {
        self.timerVoditka.stop();
        if (!voditkaNactena && scrollpane != null) {
          if (scrollpane.getSVGCanvas() != null) {
            if (scrollpane.getSVGCanvas().getDocument() != null) {
              SVGDocument bdoc = (SVGDocument) scrollpane.getSVGCanvas().getDocument();
              if (bdoc.getRootElement() != null) {

                voditkaNactena = ReadVoditka();

              } else {
                self.timerVoditka.setRepeats(false);
                timerVoditka.start();
              }
            }
          }
        }
        if (!voditkaNactena) {
          self.timerVoditka.setRepeats(false);
          timerVoditka.start();
        }
      }
    }
    );

    timerVoditka.setRepeats(false);
    timerVoditka.start();

    // Queued for disposeFrame, because the vetoable listener is registered on this component and
    // would otherwise keep acting after disposal.
    disposeRunnables.add(new Runnable() {
      public final void run () {
        removeVetoableChangeListener(vetoableChangeListener);
      }
    });
  }

  // Replaces the canvas scroll pane with one built for the current svgHandle, for use after the
  // handle has changed.
  public final void reinitHandle () {
    contentPane.remove(scrollpane);
    scrollpane = new SVGScrollPane(svgHandle);
    contentPane.add(scrollpane, "Center");
  }

  // Stops the hover timer before hiding, so no pending hover check runs on the hidden popup.
  // BtnRotTimer exists only after the popup has been shown once.
  public final void BtnRotPopupHide () {
    BtnRotTimer.stop();
    BtnRotPopup.setVisible(false);
  }

  // Forces discrete rotation on and updates the icon from the editor state; the button's selected
  // state is left as it is.
  public final void BtnRotSet () {
    Editor.getEditor().setRotateInDiscreteInterval(true);
    if (Editor.getEditor().getrotateInDiscreteInterval()) {
      BtnRot.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/angle.png"))); // NOI18N
    } else {
      BtnRot.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/NEW/angleDisabled.png"))); // NOI18N 
    }
  }

  // Keeps the snap settings popup open while the pointer stays over it, hides it otherwise.
  private void checkIntSnapPopupHover (int x, int y) {
    Point origin = new Point(x - 5, y - 5);
    PointerInfo pointerInfo = MouseInfo.getPointerInfo();
    Point mouse = pointerInfo.getLocation();
    // The accepted area starts 5 pixels above and left of the popup origin and extends 15 pixels
    // past the panel size, bounds included: origin (100, 200) with a 180 by 90 panel accepts x
    // from 95 to 290 and y from 195 to 300.
    double maxX = origin.getX() + BtnIntSnapPopupPanel.getWidth() + 15.0;
    double maxY = origin.getY() + BtnIntSnapPopupPanel.getHeight() + 15.0;
    if (!(mouse.getX() < origin.getX()) && !(mouse.getX() > maxX) && !(mouse.getY() < origin.getY())
        && !(mouse.getY() > maxY)) {
      BtnSnapTimer.start();
    } else if (BtnIntSnapPopup != null) {
      BtnIntSnapPopup.setVisible(false);
    }
  }

  // Keeps the rotation step popup open while the pointer stays over it, hides it otherwise.
  private void checkRotPopupHover (int x, int y) {
    Point origin = new Point(x - 5, y - 5);
    PointerInfo pointerInfo = MouseInfo.getPointerInfo();
    Point mouse = pointerInfo.getLocation();
    double maxX = origin.getX() + BtnRotPanel.getWidth() + 15.0;
    double maxY = origin.getY() + BtnRotPanel.getHeight() + 15.0;
    if (!(mouse.getX() < origin.getX()) && !(mouse.getX() > maxX) && !(mouse.getY() < origin.getY())
        && !(mouse.getY() > maxY)) {
      BtnRotTimer.start();
    } else if (BtnRotPopup != null) {
      BtnRotPopup.setVisible(false);
    }
  }

  // The requested size is ignored; the method only validates the layout.
  public final void displayFrame (Dimension frameSize) {
    validate();
  }

  // Runs the queued cleanup, empties the panels and disposes the canvas, removes the handle
  // listener, then drops references. Later calls that use svgHandle, menuitem or contentPane
  // therefore meet null.
  public final void disposeFrame () {
    if (disposeRunnables != null) {
      for (Runnable r : disposeRunnables) {
        r.run();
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
    if (menuitem != null) {
      ActionListener[] ala = menuitem.getActionListeners();
      if (ala != null) {
        for (ActionListener al : ala) {
          menuitem.removeActionListener(al);
        }
      }
    }
    Editor.getEditor().getHandlesManager().removeHandlesListener(handleListener);
    svgHandle = null;
    menuitem = null;
    contentPane = null;
    scrollpane = null;
    stateBar = null;
    disposeRunnables = null;
  }

  // Derives the label from the last segment of the file's URI: "/p/My View.svg" gives
  // "My%20View.svg", which decodes to "My View.svg". The name given is used when that result is
  // empty, and "*" is appended for a modified document so that setTitle shows it in bold. menuitem
  // must not be null, which it is after disposeFrame.
  public final void setSVGFrameLabel (String svgFileName) {
    String label = "";
    try {
      File file = new File(svgFileName);
      label = file.toURI().toASCIIString();
      int i = label.lastIndexOf("/");
      if (i != -1) {
        label = label.substring(i + 1, label.length());
      }
      label = URIEncoderDecoder.decode(label);
      String encoding = Charset.defaultCharset().name();
      // The label is encoded to bytes in the default charset and decoded again with that same
      // charset.
      label = new String(label.getBytes(encoding));

    } catch (Exception e) {
      data.printStackTrace(e);
    }

    if (label.equals("") && (svgFileName != null) && !svgFileName.equals("")) {
      label = svgFileName;
    }

    if (svgHandle.isModified()) {
      label = label + "*";
    }

    menuitem.setText(label);
    setTitle(label);
  }

  public final void moveFrameToBack () {
  }

  public final void moveFrameToFront () {
  }

  public final void removeFromDesktop () {
  }

  public final JMenuItem getFrameMenuItem () {
    return menuitem;
  }

  public final SVGScrollPane getScrollpane () {
    if (scrollpane != null) {
      return scrollpane;
    }
    return null;
  }

  // Returns null before build and after disposeFrame, because the scroll pane exists only between
  // them.
  public final SVGCanvas getCanvas () {
    return scrollpane != null ? scrollpane.getSVGCanvas() : null;
  }

  public final CanvasStateBar getStateBar () {
    return stateBar;
  }

  // Embeds a PNG file as an image element at (x, y) with the image's natural size, working on the
  // editor's current handle rather than this window's field. An image whose size cannot be read,
  // with width or height not positive, inserts nothing.
  private void insertImage (String path, Integer x, Integer y) {
    Image pic = Toolkit.getDefaultToolkit().getImage(path);
    ImageIcon image = new ImageIcon(pic);

    Integer heightVal = image.getIconHeight();
    Integer widthVal = image.getIconWidth();
    if ( (widthVal > 0) && (heightVal > 0)) {
      SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
      Element rootElem = doc.getRootElement();
      Element newImage = doc.createElementNS(doc.getDocumentElement().getNamespaceURI(), "image");
      String heightText = heightVal.toString();
      String widthText = widthVal.toString();
      newImage.setAttributeNS(doc.getNamespaceURI(), "x", x.toString());
      newImage.setAttributeNS(doc.getNamespaceURI(), "y", y.toString());
      newImage.setAttributeNS(doc.getNamespaceURI(), "width", widthText);
      newImage.setAttributeNS(doc.getNamespaceURI(), "height", heightText);
      newImage.setAttributeNS(doc.getNamespaceURI(), "style", "fill:#ffffff;stoke:#ffffff;");

      // The id is the file name without ".png" and without spaces. If taken, a number is appended:
      // "my pic.png" with "mypic" and "mypic2" already present gives "mypic3". The counter stops
      // at 10000, and the last candidate is used then.
      File f = new File(path);
      String name = f.getName().replace(".png", "");
      name = name.replace(" ", "");
      ArrayList l = new ArrayList();
      svglib.checkId(rootElem, l, null);
      int i = 1;
      String nn = name;
      while (i < 10000) {
        if (!l.contains(nn)) {
          break;
        }
        nn = name + ++i;
      }
      newImage.setAttributeNS(doc.getNamespaceURI(), "id", nn);
      try {
        String str = readBase64(path);
        newImage.setAttributeNS("http://www.w3.org/1999/xlink", "xlink:href", "data:image/png;base64," + str);
        newImage.setAttributeNS(null, "preserveAspectRatio", "xMidYMid meet");
      } catch (Exception e) {
        data.printStackTrace(e);
      }

      // With layers enabled the image goes into the active layer element, otherwise directly under
      // the root element.
      if (Editor.getEditor().isLayer) {
        Element activeLayerElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getActiveLayerElement();
        activeLayerElement.appendChild(newImage);
      } else {
        rootElem.appendChild(newImage);
      }
      Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
      Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
    }
  }

  // Reads the whole file into an array sized by the file length and encodes it as Base64. It
  // returns "" when the file cannot be opened or read, and insertImage then embeds an empty data
  // URI.
  private static String readBase64 (String pngFile) {
    String str = "";
    try {
      File f = new File(pngFile);
      byte[] dat = new byte[(int) f.length()];
      FileInputStream is = new FileInputStream(f);
      try {
        is.read(dat);
        str = Base64.encodeBytes(dat);
      } catch (Exception e) {
      }
      is.close();
    } catch (Exception e) {
      data.printStackTrace(e);
    }
    return str;
  }

  public final boolean isSelected () {
    return true;
  }

  public final boolean isSnapToPoints () {
    return Editor.getEditor().snapToPoints;
  }

  public final Boolean isInteligentSnap () {
    return Editor.getEditor().inteligentSnap;
  }

  public final void setInteligentSnap (Boolean snap) {
    Editor.getEditor().inteligentSnap = snap;
  }

  public final void AddHorizontalVoditko (Double value) {
    voditkoHorValues.add(value);
  }

  public final void AddVerticalVoditko (Double value) {
    voditkoVerValues.add(value);
  }

  // With smart guides or point snapping on, the result is true exactly when the grid is hidden.
  // With both off, a visible grid gives false, and otherwise the result is true when any guide
  // value exists. So smart guides on with the grid hidden give true even with no guide values.
  public final Boolean isVoditko () {
    GridParametersManager gridManager = Editor.getEditor().getHandlesManager().getGridParametersHandler();
    if (isInteligentSnap() || isSnapToPoints()) {
      if (!gridManager.isGridEnabledVisual()) {
        return true;
      } else {
        return false;
      }
    }
    if (gridManager.isGridEnabledVisual()) {
      return false;
    }
    return voditkoVerValues.size() > 0 || voditkoHorValues.size() > 0;
  }

  public final ArrayList getVoditkoHorizontalValues () {
    return voditkoHorValues;
  }

  public final ArrayList getVoditkoVerticallValues () {
    return voditkoVerValues;
  }

  // Copies both guide lists into a VoditkaUlozena, serialises it with Gson and writes the JSON to
  // the root element. Errors are ignored and the document is not marked modified here.
  public final void SaveVoditka () {
    try {
      VoditkaUlozena hodnoty = new VoditkaUlozena();
      for (int i = 0; i < voditkoHorValues.size(); i++) {
        hodnoty.voditkoHorValues.add(voditkoHorValues.get(i));
      }
      for (int i = 0; i < voditkoVerValues.size(); i++) {
        hodnoty.voditkoVerValues.add(voditkoVerValues.get(i));
      }

      Gson gson = new Gson();
      String jsonhodnoty = gson.toJson(hodnoty, VoditkaUlozena.class);
      if ( (jsonhodnoty != null) && !jsonhodnoty.isEmpty()) {
        SVGDocument doc = (SVGDocument) svgHandle.getCanvas().getDocument();
        Element el = doc.getRootElement();
        el.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:voditka", jsonhodnoty);
      }
    } catch (Exception ex) {

    }
  }

  // Gson returns null for a missing attribute, so a document without stored guides still counts as
  // loaded and true is returned. False comes only from an exception, such as unparsable JSON or a
  // canvas without a document, and build's timer then retries.
  public final Boolean ReadVoditka () {

    Boolean result = false;
    try {

      SVGDocument doc = (SVGDocument) svgHandle.getCanvas().getDocument();
      Element el = doc.getRootElement();
      String json = MS.getAttributeMS(el, "voditka");
      Gson gson = new Gson();
      VoditkaUlozena hodnoty = gson.fromJson(json, VoditkaUlozena.class);
      // Each list is replaced only when its stored copy is non-empty, so a stored empty list
      // leaves the current values in place.
      if (hodnoty != null) {
        if ( (hodnoty.voditkoHorValues != null) && (hodnoty.voditkoHorValues.size() > 0)) {
          voditkoHorValues = new ArrayList<Double>();
          for (int i = 0; i < hodnoty.voditkoHorValues.size(); i++) {
            voditkoHorValues.add(hodnoty.voditkoHorValues.get(i));
          }
        }

        if ( (hodnoty.voditkoVerValues != null) && (hodnoty.voditkoVerValues.size() > 0)) {
          voditkoVerValues = new ArrayList<Double>();
          for (int i = 0; i < hodnoty.voditkoVerValues.size(); i++) {

            voditkoVerValues.add(hodnoty.voditkoVerValues.get(i));
          }
        }
      }

      result = true;
    } catch (Exception ex) {
    }
    return result;
  }

  public final UndoRedo getUndoRedo () {
    return managerUndo;
  }

  // Adds a placeholder edit so the platform's undo and redo actions become enabled; the real undo
  // work is delegated to the handle's own undo stack.
  public final void addUndo () {
    MyAbstractUndoableEdit w = new MyAbstractUndoableEdit();
    managerUndo.undoableEditHappened(new UndoableEditEvent(this, w));
  }

  public final void Undo () {
    managerUndo.undo();
  }

  public final void Redo () {
    managerUndo.redo();
  }

  // Both checks always return true and undo and redo do not call super, so the edit keeps no done
  // or undone state. Each call acts on whichever handle is current at that moment, which may not
  // be this window's handle.
  class MyAbstractUndoableEdit extends AbstractUndoableEdit {

    private MyAbstractUndoableEdit () {
    }

    public boolean canRedo () {
      return true;
    }

    public boolean canUndo () {
      return true;
    }

    public void undo () {
      Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().undoLastActionInt();

    }

    public void redo () {
      Editor.getEditor().getHandlesManager().getCurrentHandle().getUndoRedo().redoLastActionInt();
    }
  }

  // Save cookie put into the lookup by modify. The constructor registers it as a savable, and
  // equality follows the owning window, so two cookies of the same view compare equal.
  private class SvgSaveCookie extends AbstractSavable implements Icon {

    private svgviewTopComponent topComponent;

    SvgSaveCookie () {
      topComponent = svgviewTopComponent.this;
      register();
    }

    /**
     * Falls back to "" once the window's handle has been set to null by disposeFrame.
     */
    protected String findDisplayName () {
      if (topComponent.svgHandle != null) {
        return topComponent.svgHandle.getName();
      }
      return "";
    }

    /**
     * Takes the cookie out of the lookup and unregisters it; used by removeSaveCookies.
     */
    public final void detach () {
      ic.remove(this);
      unregister();
    }

    /**
     * Time-sequence mode saves the sequences only. Otherwise the document is saved only when
     * modified, and its flag is then cleared. In both cases the cookie removes and unregisters
     * itself, so the next modify creates a new one.
     */
    protected void handleSave () {
      if (topComponent.isTimeMachine) {
        Editor.getEditor().TM_bar.save();
      } else {
        if ( (topComponent.svgHandle != null) && topComponent.svgHandle.isModified()) {
          Editor.getEditor().getIOManager().getFileSaveManager().
              saveHandleDocument(topComponent.svgHandle, false, null);
          topComponent.svgHandle.setModified(false);
        }
      }
      ic.remove(this);
      unregister();
    }

    @Override
    public boolean equals (Object other) {
      if (other instanceof SvgSaveCookie) {
        final SvgSaveCookie instance = (SvgSaveCookie) other;
        return ( (topComponent == instance.topComponent));
      } else {
        return false;
      }
    }

    @Override
    public int hashCode () {
      return topComponent.hashCode();
    }

    /**
     * Draws the shared view icon, so the cookie can show an icon wherever savables are listed.
     */
    public void paintIcon (Component c, Graphics g, int x, int y) {
      viewIcon.paintIcon(c, g, x, y);
    }

    public int getIconWidth () {
      return viewIcon.getIconWidth();
    }

    public int getIconHeight () {
      return viewIcon.getIconHeight();
    }
  }

}
