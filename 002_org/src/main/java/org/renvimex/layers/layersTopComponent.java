/*
 * Shows the layers of the current SVG document as a vertical list of LayerItemPanel rows, topmost
 * layer first, with a toolbar to add, delete, move, merge and configure layers. process rebuilds
 * every row from the handle's layers list and is rerun after each change, so the panels in al
 * mirror that handle as of the last rebuild. The field selectedLayer holds the locally highlighted
 * layer index; it drives updateButtons and is the layer each toolbar action works on. The handle's
 * own active layer index drives the row check boxes instead. Add, delete and move actions call a
 * static LayerObject operation, then rebuild the rows, restore the highlight and refresh the
 * canvas.
 */
package org.renvimex.layers;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Window-system panel that is always persisted; its constructor builds the toolbar and scroll area
 * by hand, and the rows themselves are only filled in later by process.
 */
@TopComponent.Description(preferredID = "layersTopComponent",
iconBase = "org/renvimex/layers/icons/Layers.png",
persistenceType = TopComponent.PERSISTENCE_ALWAYS)
public final class layersTopComponent extends TopComponent {

    /**
     * Index into the handle's layers list of the row highlighted in this panel, not a position in
     * al; it starts at 0 and is rewritten by refreshLocalSelection and the move and delete
     * handlers.
     */
    private int selectedLayer = 0;
    /**
     * Row panels in display order, so position 0 holds the highest layer index; cleared and
     * refilled on each process call.
     */
    public ArrayList<LayerItemPanel> al = new ArrayList<LayerItemPanel>();
    /**
     * Reference to this instance that the action handlers use to reach the panel's own methods and
     * fields.
     */
    public final layersTopComponent rodic = this;
    /**
     * Handle whose layers were last shown; once set, processInt reuses it instead of asking the
     * editor again.
     */
    public SVGHandle svghandle = null;

    public layersTopComponent() {

        jPanel1 = new JPanel();
        jButtonUp = new JButton();
        jButtonDown = new JButton();
        jButtonAdd = new JButton();
        jButtonDelete = new JButton();
        jButtonMenu = new JButton();
        jButtonOptions = new JButton();
        parentScrollPane = new JScrollPane();
        Insides = new JPanel();

        // Every toolbar button gets a 16 px icon, a localized label and a fixed 22x22 size, with
        // focus painting turned off so the small square is not outlined after a click.
        jButtonUp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Up16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonUp.text")); // NOI18N
        jButtonUp.setFocusPainted(false);
        jButtonUp.setMaximumSize(new java.awt.Dimension(22, 22));
        jButtonUp.setMinimumSize(new java.awt.Dimension(22, 22));
        jButtonUp.setPreferredSize(new java.awt.Dimension(22, 22));
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        jButtonDown.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonDown.text")); // NOI18N
        jButtonDown.setFocusPainted(false);
        jButtonDown.setMaximumSize(new java.awt.Dimension(22, 22));
        jButtonDown.setMinimumSize(new java.awt.Dimension(22, 22));
        jButtonDown.setPreferredSize(new java.awt.Dimension(22, 22));
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonAdd.text")); // NOI18N
        jButtonAdd.setFocusPainted(false);
        jButtonAdd.setMaximumSize(new java.awt.Dimension(22, 22));
        jButtonAdd.setMinimumSize(new java.awt.Dimension(22, 22));
        jButtonAdd.setPreferredSize(new java.awt.Dimension(22, 22));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonDelete.text")); // NOI18N
        jButtonDelete.setFocusPainted(false);
        jButtonDelete.setMaximumSize(new java.awt.Dimension(22, 22));
        jButtonDelete.setMinimumSize(new java.awt.Dimension(22, 22));
        jButtonDelete.setPreferredSize(new java.awt.Dimension(22, 22));
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonMenu.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Properties.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonMenu, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonMenu.text")); // NOI18N
        jButtonMenu.setFocusPainted(false);
        jButtonMenu.setMaximumSize(new java.awt.Dimension(22, 22));
        jButtonMenu.setMinimumSize(new java.awt.Dimension(22, 22));
        jButtonMenu.setPreferredSize(new java.awt.Dimension(22, 22));
        jButtonMenu.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonMenuActionPerformed(evt);
            }
        });

        jButtonOptions.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Options.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOptions, NbBundle.getMessage(layersTopComponent.class, "layersTopComponent.jButtonOptions.text")); // NOI18N
        jButtonOptions.setFocusPainted(false);
        jButtonOptions.setMaximumSize(new java.awt.Dimension(22, 22));
        jButtonOptions.setMinimumSize(new java.awt.Dimension(22, 22));
        jButtonOptions.setPreferredSize(new java.awt.Dimension(22, 22));
        jButtonOptions.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOptionsActionPerformed(evt);
            }
        });

        // The buttons sit in one row, left to right add, delete, up, down, options, merge, with 1
        // px gaps; the last gap grows so extra width collects on the right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(jButtonMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        parentScrollPane.setAutoscrolls(true);

        Insides.setBackground(new java.awt.Color(255, 255, 255));
        Insides.setAutoscrolls(true);
        // Placeholder height only; process replaces it with row height times row count on each
        // rebuild.
        Insides.setPreferredSize(new java.awt.Dimension(100, 9000));

        // This GroupLayout is replaced by the BoxLayout set further down, so only the later layout
        // decides how rows stack.
        GroupLayout InsidesLayout = new GroupLayout(Insides);
        Insides.setLayout(InsidesLayout);
        InsidesLayout.setHorizontalGroup(
                InsidesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 118, Short.MAX_VALUE));
        InsidesLayout.setVerticalGroup(
                InsidesLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 9000, Short.MAX_VALUE));

        parentScrollPane.setViewportView(Insides);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(parentScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE));
        // Vertically the scroll pane comes first and takes any spare height, with the toolbar
        // fixed at its preferred height directly below it.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(parentScrollPane, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE).addGap(0, 0, 0).addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // These client properties ask the window system not to offer closing or maximizing for
        // this panel.
        putClientProperty("netbeans.winsys.tc.closing_disabled", true);
        putClientProperty("netbeans.winsys.tc.maximization_disabled", true);

        // Name and tooltip are applied once the main window UI is ready rather than during
        // construction.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                setName(NbBundle.getMessage(layersTopComponent.class, "CTL_layersTopComponent"));
                setToolTipText(NbBundle.getMessage(layersTopComponent.class, "HINT_layersTopComponent"));
            }
        });


        // Button tooltips come from the editor's resource bundle, while the labels above come from
        // this module's bundle.
        jButtonOptions.setToolTipText(ResourcesManager.bundle.getString("layerSettings"));
        jButtonMenu.setToolTipText(ResourcesManager.bundle.getString("layerMerge"));
        jButtonAdd.setToolTipText(ResourcesManager.bundle.getString("layerNew"));
        jButtonDelete.setToolTipText(ResourcesManager.bundle.getString("layerDelete"));
        jButtonUp.setToolTipText(ResourcesManager.bundle.getString("layerUp"));
        jButtonDown.setToolTipText(ResourcesManager.bundle.getString("layerDown"));

        // set the panel borders to null
        Insides.setBorder(null);
        
        // PAGE_AXIS stacks the row panels top to bottom in the order process adds them, which is
        // why process walks the layers from the last index down.
        Insides.setLayout(new BoxLayout(Insides, BoxLayout.PAGE_AXIS));

        Insides.repaint();
        // No row exists yet, so every toolbar button starts disabled until a row is selected
        // locally.
        updateButtons(-1);
        
    }

    /**
     * Writes the index returned by getSelectedIndex into the current handle; does nothing when no
     * document handle is open.
     */
    public void setActiveLayer() {
        SVGHandle svgdoc = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (svgdoc != null) {
            svgdoc.setActiveLayerIndex(this.getSelectedIndex());
        }
    }

    /**
     * Moves the current handle's active layer to the given index; does nothing when there is no
     * current handle.
     */
    public void setActiveLayerIndex(int index) {
        SVGHandle svgdoc = Editor.getEditor().getHandlesManager().getCurrentHandle();
        if (svgdoc != null) {
            svgdoc.setActiveLayerIndex(index);
        }
    }

    /**
     * Opens the modal layer settings dialog, centred over the projects window when that window can
     * be found. The SVG frame's keys are switched off first and back on after the dialog closes,
     * because setVisible on a modal dialog blocks until the user dismisses it.
     */
    public void fceOptions() {
        LayersConfigDialog lcm = new LayersConfigDialog(WindowManager.getDefault().getMainWindow(), true);
        TopComponent projects = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (projects != null) {
            lcm.setLocationRelativeTo(projects.getRootPane());
        }
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
        lcm.setVisible(true);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
    }

    private void jButtonOptionsActionPerformed(java.awt.event.ActionEvent evt) {
        final layersTopComponent self = this;
        self.fceOptions();
    }

    /**
     * The merge dialog is modal, so the rebuild, the canvas refresh and the layer combo refresh
     * below only run once it has closed, and they pick up whatever layers it changed.
     */
    private void jButtonMenuActionPerformed(java.awt.event.ActionEvent evt) {
        MergeLayersDialog dlg = new MergeLayersDialog(WindowManager.getDefault().getMainWindow(), true);
        dlg.setVisible(true);

        // process layers GUI
        rodic.processInt();
        
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);

        // refresh the layer combo box
        Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
    }

    /**
     * Asks for a name and creates a new layer directly above the highlighted one. Cancelling the
     * dialog gives null and does nothing. A name already used by a layer, compared with exact
     * case-sensitive equals, is refused with a message and no change. On success the rows are
     * rebuilt and the highlight moves to index + 1, the position just above the old selection.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        final layersTopComponent self = this;
        int index = self.selectedLayer;
        if (index >= 0) {
            ImageIcon icon = new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Layers32.png"));

            // Editor shortcut keys are off while the input dialog is open, so keys typed into the
            // name field do not also act on the drawing.
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);

            String newName = (String) JOptionPane.showInputDialog(
                    WindowManager.getDefault().getMainWindow(),
                    ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("ENTER LAYER NAME:"),
                    ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("NEW LAYER CREATION"),
                    JOptionPane.QUESTION_MESSAGE, icon, null,
                    "");

            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);

            if (newName != null) {
                Boolean nameTaken = false;
                LinkedList<InternalLayerObjects> jr = Editor.getEditor().getHandlesManager().getCurrentHandle().layers;
                for (InternalLayerObjects sa : jr) {
                    if (newName.equals(sa.getName())) {
                        nameTaken = true;
                        break;
                    }
                }
                if (nameTaken) {
                    JOptionPane.showMessageDialog(self,
                            ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("THIS NAME IS ALREADY TAKEN BY ANOTHER LAYER. PLEASE CHOOSE ANOTHER NAME."), ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("NAME TAKEN"),
                            JOptionPane.INFORMATION_MESSAGE,
                            ResourcesManager.getIcon("InfoDialog", false));

                    return;
                }
                LayerObject.createLayerAboveIndex(index, newName);

                // process layers GUI
                rodic.processInt();

                // set the new button as selected in the internal controllers (but not in project explorer)            
                rodic.refreshLocalSelection(rodic.selectedLayer + 1);
                Insides.repaint();
            }
        }
    }

    /**
     * Moves the highlighted layer one step down; index 0 is already the bottom, so nothing moves
     * there. For example, with index 3 the layer goes to 2, the active layer follows it to 2, and
     * selectedLayer is decremented before the rebuild so the highlight lands on the moved layer.
     * The canvas is refreshed even when nothing moved.
     */
    private void jButtonDownActionPerformed(java.awt.event.ActionEvent evt) {
        final layersTopComponent self = this;
        int index = self.selectedLayer;
        if (index > 0) {
            LayerObject.setLayerDown(index);

            // move selection                
            rodic.setActiveLayerIndex(index - 1);

            // process layers GUI
            rodic.selectedLayer--;
            rodic.processInt();

            // set the new button as selected in the internal controllers (but not in project explorer)
            rodic.refreshLocalSelection(rodic.selectedLayer);
            Insides.repaint();
        }
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
    }

    /**
     * Moves the highlighted layer one step up while a layer exists above it. For example, with 4
     * layers maxindex is 3, so indexes 0 to 2 can move and 3 cannot. The active layer and the
     * highlight both follow the moved layer to index + 1. The enable state in updateButtons
     * further holds the button back from the top special layers.
     */
    private void jButtonUpActionPerformed(java.awt.event.ActionEvent evt) {
        final layersTopComponent self = this;
        int index = self.selectedLayer;
        int maxindex = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size() - 1;
        if (index >= 0 && index < maxindex) {
            LayerObject.setLayerUp(index);

            // move selection                
            rodic.setActiveLayerIndex(index + 1);

            // process layers GUI
            rodic.selectedLayer++;
            rodic.processInt();

            // set the new button as selected in the internal controllers (but not in project explorer)
            rodic.refreshLocalSelection(rodic.selectedLayer);
            Insides.repaint();

        }
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
    }

    /**
     * Removes the highlighted layer and highlights the one just below it. For example, deleting
     * index 2 selects 1, and deleting index 0 stays at 0, which is then the layer that moved down
     * into that slot. This handler does not itself check for special layers; updateButtons
     * disables the button for them.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        final layersTopComponent self = this;
        int index = self.selectedLayer;
        if (index >= 0) {
            LayerObject.removeLayerAtIndex(index);

            // select the layer below, clamped at index 0
            int newselection = index - 1;
            if (newselection < 0) {
                newselection = 0;
            }

            // process layers GUI
            rodic.selectedLayer = newselection;
            rodic.processInt();

            // set the new button as selected in the internal controllers (but not in project explorer)
            rodic.refreshLocalSelection(newselection);
            Insides.repaint();
        }
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
    }

    /**
     * The panel closes itself when the editor is not running its new GUI, and any exception from
     * that check is ignored. The first fill of the rows is delayed by a one-shot Swing timer of
     * 555 ms, whose callback runs on the event thread.
     */
    @Override
    public void componentOpened() {
        try {
            if (!Editor.newGUI) {
                close();
            }
        } catch (Exception ex) {
        }

        Timer timer = new Timer(555, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                processInt();
            }
        });

        timer.setRepeats(false);
        timer.start();
    }

    @Override
    public void componentClosed() {
    }
  

    /**
     * Looks up the editor's current handle only when none is cached, so later calls keep showing
     * the same handle until process is given another one.
     */
    public void processInt() {
        if (svghandle == null) {
            try {
                svghandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
            } catch (Exception ex) {
            }
        }
        process(svghandle);
    }

    /**
     * Rebuilds all rows for the given handle, or for the editor's current handle when null is
     * passed, and caches that handle. The container is hidden while its children are removed and
     * added, then shown again. Any exception during the rebuild is swallowed, leaving whatever
     * rows were already added.
     */
    public void process(SVGHandle handle) {

        try {
            
            // Fallback row height, used only when no rows are built; with zero rows the preferred
            // height comes out as 0 either way.
            int al_height=10;
            
            final layersTopComponent self = this;
            if (handle == null) {
                try {
                    handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                } catch (Exception ex) {
                }            
            }

            self.svghandle = handle;            

            self.Insides.setVisible(false);   
            self.Insides.removeAll();

            self.al.clear();

            if (handle != null) {

                LinkedList<InternalLayerObjects> jr = handle.layers;
                // Walks from the highest index down so the topmost layer appears first in the
                // list. Each row keeps its real layer index i; that index, not its position in al,
                // is what the selection methods compare.
                for (int i = jr.size() - 1; i >= 0; i--) {
                    InternalLayerObjects sa = jr.get(i);

                    // add all the panels to the layers scroll pane
                    LayerItemPanel lip = new LayerItemPanel(this, sa, i);
                    // All rows are taken to be as tall as the last one built, which the preferred
                    // size below relies on.
                    al_height=lip.getPreferredSize().height;
                    al.add(lip);                    
                    self.Insides.add(lip);
                }
            }

            // Height is row height times row count so the scroll range matches the rows exactly;
            // for example, 5 rows of 24 px give 120 px.
            Dimension dim=new Dimension(100, al_height*al.size());
            self.Insides.setPreferredSize(dim);
            
            // Rewrapping the container and revalidating both it and the scroll pane makes the new
            // preferred size take effect in the scroll bars.
            self.parentScrollPane.setViewportView(Insides);

            Insides.revalidate();
            parentScrollPane.revalidate();

            self.Insides.setVisible(true);
        } catch (Exception ex) {
        }
    }
    

    @Override
    public void componentActivated() {
        Insides.repaint();
    }

    /**
     * Losing focus disables every toolbar button, so actions are only offered while this panel is
     * active.
     */
    public void componentDeactivated() {
        updateButtons(-1);
    }

    /**
     * Stores only a version marker in the window system's persisted properties; no layer state is
     * saved.
     */
    public void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    public void readProperties(Properties p) {
        p.getProperty("version");
    }

    /**
     * Returns the row at display position i, where 0 is the topmost layer; an index outside al
     * throws IndexOutOfBoundsException.
     */
    public Component getAl(int i) {
        Component panel = al.get(i);
        return panel;
    }

    /**
     * Reads the active layer of the editor's current handle, which can differ from the locally
     * highlighted selectedLayer.
     */
    public int getSelectedIndex() {
        return Editor.getEditor().getHandlesManager().getCurrentHandle().getActiveLayerIndex();
    }

    /**
     * Ticks the check box only on the row whose layer index equals the handle's active layer and
     * clears all the others, so at most one box is ticked.
     */
    public void refreshCheckBoxes() {
        int activeindex = getSelectedIndex();
        for (int i = 0; i < al.size(); i++) {
            LayerItemPanel panel = al.get(i);
            if (panel.getIndex() == activeindex) {
                panel.CheckBox.setSelected(true);                
            } else {
                panel.CheckBox.setSelected(false);
            }          
            panel.CheckBox.repaint();
        }                
    }

    /**
     * Stores the index as the local selection, updates the toolbar for it, and marks only the row
     * whose layer index matches; the handle's active layer is left unchanged.
     */
    public void refreshLocalSelection(int index) {
        selectedLayer = index;
        updateButtons(index);
        for (int i = 0; i < al.size(); i++) {
            LayerItemPanel panel = al.get(i);
            if (panel.getIndex() == index) {
                panel.setLocalSelected(true);
            } else {
                panel.setLocalSelected(false);
            }
        }
    }

    // enables the toolbar buttons that apply to the given layer index; -1 disables them all
    public void updateButtons(int currentlysel) {
        int count = al.size();
        int special = LayerObject.topSpecialLayers;
        if (currentlysel >= 0 && currentlysel < al.size()) {
            jButtonAdd.setEnabled(true);
            if (currentlysel >= 0 && currentlysel < count - special && count - special > 1) {
                jButtonDelete.setEnabled(true);
            } else {
                jButtonDelete.setEnabled(false);
            }
            jButtonOptions.setEnabled(true);
            if (currentlysel != 0 && currentlysel < count - special) {
                jButtonDown.setEnabled(true);
            } else {
                jButtonDown.setEnabled(false);
            }
            if (currentlysel < count - 1 - special) {
                jButtonUp.setEnabled(true);
            } else {
                jButtonUp.setEnabled(false);
            }
        } else {
            jButtonAdd.setEnabled(false);
            jButtonDelete.setEnabled(false);
            jButtonOptions.setEnabled(false);
            jButtonUp.setEnabled(false);
            jButtonDown.setEnabled(false);
        }
    }

    /**
     * Marks each row whose layer has isInSelection set, then refreshes the active-layer check
     * boxes. Each row's stored index is used to look up its layer, so al must have been built from
     * the current handle's layers list. The toolbar is disabled first.
     */
    public void showSelectedLayers() {
        updateButtons(-1);
        getSelectedIndex();
        LinkedList<InternalLayerObjects> jr = Editor.getEditor().getHandlesManager().getCurrentHandle().layers;
        for (int i = 0; i < al.size(); i++) {
            LayerItemPanel panel = al.get(i);
            InternalLayerObjects layer = jr.get(panel.getIndex());
            if(layer.isInSelection){
                panel.setSelected(true);
            } else {
                panel.setSelected(false);
            }
        }           
        refreshCheckBoxes();
    }
    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonMenu;
    private javax.swing.JButton jButtonOptions;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane parentScrollPane;
    private javax.swing.JPanel Insides;
    // End of variables declaration
}
