/*
 * Shows the layers of the SVG handle currently open in the editor as a scrollable column of
 * LayerItemPanel rows, with a button strip below to add, delete, raise, lower, configure and merge
 * layers. process rebuilds every row from the handle's layers list, highest index first, so the
 * top row is the last layer in the list; each row keeps its list index, and selectedLayer holds
 * the index of the row picked in this panel. The add, delete and move actions call a LayerObject
 * operation, then reloadHandle to rebuild the rows and refreshLocalSelection to restore the
 * highlight and button states. When the component opens, a Swing timer polls until a handle with
 * layers appears and then builds the rows once.
 */
package org.renvimex.layers;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.menubar.menuSVGIcon;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Window-system registration: the component keeps its state across sessions (PERSISTENCE_ALWAYS)
 * and is looked up by the preferred ID layersTopComponent.
 */
@TopComponent.Description(persistenceType = TopComponent.PERSISTENCE_ALWAYS, iconBase = "org/renvimex/hmi/icon/Layers.png", preferredID = "layersTopComponent")
public final class layersTopComponent extends TopComponent {

    /**
     * Index into the handle's layers list of the row picked in this panel, not the position of the
     * row on screen; the add, delete and move actions all start from it.
     */
    private int selectedLayer = 0;
    /**
     * One panel per layer, filled by process in reverse list order, so element 0 is the panel of
     * the last layer; the panel's own getIndex() gives its list index.
     */
    public ArrayList<LayerItemPanel> layerList = new ArrayList<LayerItemPanel>();
    /**
     * Reference to this component, handed to each LayerItemPanel and used from the anonymous
     * listener code.
     */
    public final layersTopComponent rodic = this;
    /**
     * Handle the rows were last built from; reloadHandle reuses it and only asks the editor for
     * the current handle when it is null.
     */
    public SVGHandle svghandle = null;
    /**
     * Polling timer created in componentOpened; it is set to null once the rows have been built or
     * the component closes.
     */
    private Timer timer = null;
    /**
     * Number of timer ticks so far; at 100 ms per tick the polling gives up after 50 ticks, about
     * five seconds.
     */
    private int timerNo = 0;

    public layersTopComponent() {
        // initComponents installs a GroupLayout on Insides; the BoxLayout set further down
        // replaces it, so the rows stack vertically.
        initComponents();

        // Name and tooltip are set once the main window is ready, not during construction.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            @Override
            public void run() {
                setName(NbBundle.getMessage(layersTopComponent.class, "CTL_layersTopComponent"));
                setToolTipText(NbBundle.getMessage(layersTopComponent.class, "HINT_layersTopComponent"));
            }
        });

        jButtonOptions.setToolTipText(ResourcesManager.bundle.getString("layerSettings"));
        jButtonMenu.setToolTipText(ResourcesManager.bundle.getString("layerMerge"));
        jButtonAdd.setToolTipText(ResourcesManager.bundle.getString("layerNew"));
        jButtonDelete.setToolTipText(ResourcesManager.bundle.getString("layerDelete"));
        jButtonUp.setToolTipText(ResourcesManager.bundle.getString("layerUp"));
        jButtonDown.setToolTipText(ResourcesManager.bundle.getString("layerDown"));

        menuSVGIcon.setIconForButton(jButtonMenu);
        menuSVGIcon.setIconForButton(jButtonAdd);
        menuSVGIcon.setIconForButton(jButtonDelete);
        menuSVGIcon.setIconForButton(jButtonUp);
        menuSVGIcon.setIconForButton(jButtonDown);
        menuSVGIcon.setIconForButton(jButtonOptions);

        Insides.setBorder(null);
        Insides.setLayout(new BoxLayout(Insides, BoxLayout.PAGE_AXIS));
        Insides.repaint();
        // Passing -1 disables every button until a row is selected.
        updateButtonStates(-1);
    }

    /**
     * Reads the active index of the current handle and writes it back to that same handle; nothing
     * happens when no handle is open.
     */
    public final void setActiveLayer() {
        SVGHandle svgh = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (svgh != null) {
            svgh.setActiveLayerIndex(getActiveLayerIndex());
        }
    }

    /**
     * Makes the given list index the active layer of the current handle; without an open handle
     * the call does nothing.
     */
    public final void setActiveLayerIndex(int index) {
        SVGHandle svgh = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (svgh != null) {
            svgh.setActiveLayerIndex(index);
        }
    }

    public void fceOptions() {
        LayersConfigDialog dialog = new LayersConfigDialog(WindowManager.getDefault().getMainWindow(), true);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialog.setLocationRelativeTo(tc.getRootPane());
        }
        // Key handling on the SVG frame is switched off while the modal dialog is open and
        // switched back on after setVisible returns, so typing in the dialog does not reach the
        // canvas.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
        dialog.setVisible(true);

        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
    }

    /**
     * Vrati index aktivni vrstvy
     *
     * @return index of the active layer of the current handle
     */
    private static int getActiveLayerIndex() {
        // Needs an open handle: the result of getCurrentHandle is used directly.
        SVGHandle svgh = Editor.getEditor().getHandlesManager().getCurrentHandle();
        return svgh.getActiveLayerIndex();
    }

    /**
     * The check box of a row marks the handle's active layer, which is separate from the local
     * selection shown by setLocalSelected; exactly the row whose index equals the active index is
     * ticked.
     */
    public void refreshCheckBoxes() {
        int ai = getActiveLayerIndex();
        for (int i = 0; i < layerList.size(); i++) {
            LayerItemPanel lip = layerList.get(i);
            if (lip.getIndex() == ai) {
                lip.CheckBox.setSelected(true);
            } else {
                lip.CheckBox.setSelected(false);
            }
            lip.CheckBox.repaint();
        }
    }

    /**
     * Stores the index, recomputes the button states for it, then highlights only the row whose
     * list index matches.
     */
    public void refreshLocalSelection(int index) {
        selectedLayer = index;
        updateButtonStates(index);

        for (int i = 0; i < layerList.size(); i++) {
            LayerItemPanel lip = layerList.get(i);
            if (lip.getIndex() == index) {
                lip.setLocalSelected(true);
            } else {
                lip.setLocalSelected(false);
            }
        }
    }

    /**
     * Decides which buttons apply to layer index idx, where the last LayerObject.topSpecialLayers
     * indices are treated apart from the others. Example with 5 layers and 2 special ones: for idx
     * 2 Delete and Down are on and Up is off (2 >= 5-1-2); for idx 0 Down is off and Up is on; for
     * idx 3 Delete, Down and Up are all off. An index outside the list, such as -1, disables every
     * button, Add included.
     */
    private void updateButtonStates(int idx) {
        int vm = layerList.size();
        int noSpecial = LayerObject.topSpecialLayers;

        if (idx < 0 || idx >= layerList.size()) {
            jButtonAdd.setEnabled(false);
            jButtonDelete.setEnabled(false);
            jButtonOptions.setEnabled(false);
            jButtonUp.setEnabled(false);
            jButtonDown.setEnabled(false);
        } else {
            jButtonAdd.setEnabled(true);

            // Delete needs idx below the special layers and more than one non-special layer left,
            // so the last ordinary layer cannot be removed.
            if (idx >= 0 && idx < (vm - noSpecial) && vm - noSpecial > 1) {
                jButtonDelete.setEnabled(true);
            } else {
                jButtonDelete.setEnabled(false);
            }
            jButtonOptions.setEnabled(true);

            if (idx != 0 && idx < vm - noSpecial) {
                jButtonDown.setEnabled(true);
            } else {
                jButtonDown.setEnabled(false);
            }

            // Up stays off for the highest ordinary layer, so an ordinary layer is never moved
            // into the special range.
            if (idx >= vm - 1 - noSpecial) {
                jButtonUp.setEnabled(false);
            } else {
                jButtonUp.setEnabled(true);
            }
        }
    }

    /**
     * Marks the rows whose layers are flagged isInSelection on the current handle, then refreshes
     * the active-layer check boxes; the buttons are disabled first because this view has no single
     * chosen row.
     */
    public void showSelectedLayers() {
        updateButtonStates(-1);
        SVGHandle svgh;
        svgh = Editor.getEditor().getHandlesManager().getCurrentHandle();
        LinkedList<InternalLayerObjects> svgElements = svgh.layers;

        for (int i = 0; i < layerList.size(); i++) {
            LayerItemPanel lip = layerList.get(i);

            // The row's stored index is used to look the layer up, so rows and list entries must
            // still match, i.e. process must have run after the last change to the list.
            InternalLayerObjects ilo = svgElements.get(lip.getIndex());
            if (ilo.isInSelection) {
                lip.setSelected(true);
            } else {
                lip.setSelected(false);
            }
        }
        refreshCheckBoxes();
    }

    /**
     * Reuses the cached handle when there is one, so a rebuild after an edit reads the same handle
     * the rows came from.
     */
    private void reloadHandle() {
        if (svghandle == null) {
            try {
                svghandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            } catch (Exception ex) {
            }
        }
        process(svghandle);
    }

    /**
     * Rebuilds every row from the handle's layers list; any exception is caught and ignored, which
     * can leave the panel hidden or half built.
     */
    public void process(SVGHandle svghandle) {
        try {
            if (svghandle == null) {
                try {
                    svghandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                } catch (Exception ex) {
                }
            }

            this.svghandle = svghandle;

            // The panel is hidden while rows are removed and added and shown again at the end.
            Insides.setVisible(false);
            Insides.removeAll();
            layerList.clear();

            // Row height used for the panel size: 10 when there are no layers, otherwise the
            // preferred height of the last row built.
            int ph = 10;
            if (svghandle != null) {
                LinkedList<InternalLayerObjects> svgElements = svghandle.layers;
                // Walks the list from its end so the highest index appears at the top of the
                // column.
                for (int i = svgElements.size() - 1; i >= 0; i--) {
                    InternalLayerObjects ilo = svgElements.get(i);
                    LayerItemPanel lip = new LayerItemPanel(rodic, ilo, i);
                    ph = lip.getPreferredSize().height;

                    layerList.add(lip);
                    Insides.add(lip);
                }
            }

            // Height is row height times row count, e.g. 4 rows of 24 pixels give 96; the width of
            // 100 is the preferred width for the scroll pane.
            Dimension dim = new Dimension(100, ph * layerList.size());
            Insides.setPreferredSize(dim);
            parentScrollPane.setViewportView(Insides);
            Insides.revalidate();
            parentScrollPane.revalidate();
            Insides.setVisible(true);
        } catch (Exception ex) {
        }
    }

    /**
     * Swaps the selected layer one step up, then makes index idx+1 active and selected so the
     * highlight follows the moved layer.
     */
    private void moveLayerUp() {
        int idx = selectedLayer;
        int vmax = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();
        // Nothing moves for the last index or for no selection; the canvas below is refreshed in
        // every case.
        if (idx >= 0 && idx < vmax - 1) {
            LayerObject.setLayerUp(idx);
            setActiveLayerIndex(idx + 1);
            selectedLayer = idx + 1;
            reloadHandle();
            refreshLocalSelection(selectedLayer);
            Insides.repaint();
        }
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
    }

    /**
     * Mirror of moveLayerUp: any index above 0 moves one step down and the selection follows it to
     * idx-1.
     */
    private void moveLayerDown() {
        int idx = selectedLayer;
        if (idx > 0) {
            LayerObject.setLayerDown(idx);
            setActiveLayerIndex(idx - 1);
            selectedLayer = idx - 1;
            reloadHandle();
            refreshLocalSelection(selectedLayer);
            Insides.repaint();
        }
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
    }

    /**
     * Asks for a name and creates a new layer above the selected one; a cancelled dialog returns
     * null and nothing changes.
     */
    private void addLayer() {
        int index = selectedLayer;
        if (index >= 0) {
            String newname = null;
            Icon zoomIcon = null;

            // The SVG icon is tried first and the PNG resource is the fallback when loading
            // throws.
            try {
                zoomIcon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/" + "Layers32.svg"));
            } catch (Exception e) {
                zoomIcon = new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/" + "Layers32.png"));
            }
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
            OptionPaneDialogs pd;
            pd = new OptionPaneDialogs();
            // message type 3: question dialog
            newname = (String) pd.InputDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("ENTER LAYER NAME:"), ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("NEW LAYER CREATION"), 3, zoomIcon, null, "");
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);

            // Names are compared exactly with equals, so a name that differs only in case counts
            // as new.
            if (newname != null) {
                boolean jeName = false;
                LinkedList<InternalLayerObjects> svgElements = Editor.getEditor().getHandlesManager().getCurrentHandle().layers;

                Iterator<InternalLayerObjects> it = svgElements.iterator();
                while (it.hasNext()) {
                    InternalLayerObjects ilo = it.next();
                    if (newname.equals(ilo.getName())) {
                        jeName = true;
                        break;
                    }
                }
                // A taken name shows an information dialog and returns without creating a layer or
                // rebuilding the rows.
                if (jeName) {
                    org.renvimex.editor.buttons.OptionPaneDialogs pd2;
                    pd2 = new org.renvimex.editor.buttons.OptionPaneDialogs();
                    // message type 1: information dialog
                    pd2.MessageDialog(this, ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("THIS NAME IS ALREADY TAKEN BY ANOTHER LAYER. PLEASE CHOOSE ANOTHER NAME."), ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("NAME TAKEN"), 1, ResourcesManager.getIcon("InfoDialog", false));
                    return;
                }

                LayerObject.createLayerAboveIndex(index, newname);
                reloadHandle();
                // The new layer sits at selectedLayer+1, so that index becomes the local
                // selection.
                refreshLocalSelection(selectedLayer + 1);
                Insides.repaint();
            }
        }
    }

    /**
     * Removes the selected layer and moves the selection to the layer below it, clamped at 0:
     * deleting index 3 selects 2, deleting index 0 keeps 0.
     */
    private void deleteLayer() {
        int index = selectedLayer;
        if (index >= 0) {
            LayerObject.removeLayerAtIndex(index);

            int newindex = index - 1;
            if (newindex < 0) {
                newindex = 0;
            }
            selectedLayer = newindex;
            reloadHandle();
            refreshLocalSelection(newindex);

            Insides.repaint();
        }
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
    }

    /**
     * The modal merge dialog blocks until closed; afterwards the rows, the canvas and the layer
     * combo in the main toolbar are all refreshed.
     */
    private void mergeLayers() {
        MergeLayersDialog dialog = new MergeLayersDialog(WindowManager.getDefault().getMainWindow(), true);

        dialog.setVisible(true);
        rodic.reloadHandle();
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
        Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
    }

    @Override
    public void componentOpened() {
        try {
            // Without the newer interface the component closes itself straight away.
            if (!Editor.newGUI) {
                this.close();
            }
        } catch (Exception ex) {
        }
        timerNo = 0;
        // Every 100 ms the handler looks for a current handle; once it has layers, or after 50
        // ticks, it stops itself and builds the rows once.
        timer = new Timer(100, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    if (svghandle == null) {
                        try {
                            svghandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                        } catch (Exception ex) {
                        }
                    }

                    // timerNo is incremented on every tick, so the 50-tick limit is reached even
                    // when no handle ever appears.
                    if ((++timerNo > 50) || ((svghandle != null) && (!svghandle.layers.isEmpty()))) {
                        timer.stop();
                        reloadHandle();
                        timer.setRepeats(false);
                        timer = null;
                    }
                } catch (Exception ex) {
                }
            }
        });

        timer.setRepeats(true);
        timer.start();
    }

    /**
     * Stops any polling still running so no tick rebuilds rows of a closed component.
     */
    @Override
    public void componentClosed() {
        if (timer != null) {
            timer.setRepeats(false);
            timer.stop();
            timer = null;
        }
    }

    @Override
    public void componentActivated() {
        Insides.repaint();
    }

    @Override
    public void componentDeactivated() {
        updateButtonStates(-1);
    }

    /**
     * Only a version entry is written; readProperties reads nothing back.
     */
    public final void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    public final void readProperties(Properties p) {
    }

    private javax.swing.JPanel Insides;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonMenu;
    private javax.swing.JButton jButtonOptions;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane parentScrollPane;

    /**
     * Builds the button strip and the scroll pane holding Insides, with each button calling one of
     * the layer actions.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPanel1 = new JPanel();
        jButtonUp = new JButton();
        jButtonDown = new JButton();
        jButtonAdd = new JButton();
        jButtonDelete = new JButton();
        jButtonMenu = new JButton();
        jButtonOptions = new JButton();
        parentScrollPane = new JScrollPane();
        Insides = new JPanel();

        jButtonUp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Up16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonUp, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonUp.text")); // NOI18N
        jButtonUp.setFocusPainted(false);
        // Each button is fixed at 22 by 22 pixels through equal minimum, preferred and maximum
        // sizes.
        jButtonUp.setMaximumSize(new Dimension(22, 22));
        jButtonUp.setMinimumSize(new Dimension(22, 22));
        jButtonUp.setPreferredSize(new Dimension(22, 22));
        jButtonUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveLayerUp();
            }
        });

        jButtonDown.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Down16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonDown, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonDown.text")); // NOI18N
        jButtonDown.setFocusPainted(false);
        jButtonDown.setMaximumSize(new Dimension(22, 22));
        jButtonDown.setMinimumSize(new Dimension(22, 22));
        jButtonDown.setPreferredSize(new Dimension(22, 22));
        jButtonDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveLayerDown();
            }
        });

        jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonAdd, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonAdd.text")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.setMaximumSize(new Dimension(22, 22));
        jButtonAdd.setMinimumSize(new Dimension(22, 22));
        jButtonAdd.setPreferredSize(new Dimension(22, 22));
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addLayer();
            }
        });

        jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonDelete, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonDelete.text")); // NOI18N
        jButtonDelete.setFocusPainted(false);
        jButtonDelete.setMaximumSize(new Dimension(22, 22));
        jButtonDelete.setMinimumSize(new Dimension(22, 22));
        jButtonDelete.setPreferredSize(new Dimension(22, 22));
        jButtonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteLayer();
            }
        });

        jButtonMenu.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Properties.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonMenu, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonMenu.text")); // NOI18N
        jButtonMenu.setFocusPainted(false);
        jButtonMenu.setMaximumSize(new Dimension(22, 22));
        jButtonMenu.setMinimumSize(new Dimension(22, 22));
        jButtonMenu.setPreferredSize(new Dimension(22, 22));
        jButtonMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mergeLayers();
            }
        });

        jButtonOptions.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Options.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOptions, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonOptions.text")); // NOI18N
        jButtonOptions.setFocusPainted(false);
        jButtonOptions.setMaximumSize(new Dimension(22, 22));
        jButtonOptions.setMinimumSize(new Dimension(22, 22));
        jButtonOptions.setPreferredSize(new Dimension(22, 22));
        jButtonOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fceOptions();
            }
        });

        // The buttons sit in one row with 1-pixel gaps; the trailing gap stretches so the row
        // stays left-aligned.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jButtonMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        parentScrollPane.setAutoscrolls(true);

        Insides.setAutoscrolls(true);
        // The 9000-pixel height only applies until process sets the height from the real row
        // count.
        Insides.setPreferredSize(new Dimension(100, 9000));

        GroupLayout InsidesLayout = new GroupLayout(Insides);
        Insides.setLayout(InsidesLayout);
        InsidesLayout.setHorizontalGroup(InsidesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 118, Short.MAX_VALUE)
        );
        InsidesLayout.setVerticalGroup(InsidesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 9000, Short.MAX_VALUE)
        );

        parentScrollPane.setViewportView(Insides);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(parentScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // The scroll pane takes all spare height above the button strip, which keeps its preferred
        // height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(parentScrollPane, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // These client properties tell the window system to disable closing and maximizing for
        // this component.
        putClientProperty("netbeans.winsys.tc.closing_disabled", Boolean.TRUE);
        putClientProperty("netbeans.winsys.tc.maximization_disabled", Boolean.TRUE);
    }
}
