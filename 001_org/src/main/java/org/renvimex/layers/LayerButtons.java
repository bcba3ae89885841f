/*
 * Provides a fixed-width strip of six icon buttons that act on the layers of the editor's current
 * handle: select all in a layer, add, delete, move up, move down and open options. Each button's
 * listener calls a private method. That method reads the working index from SelectionHandler and
 * checks it against the layer count minus LayerObject.topSpecialLayers. It then changes the layers
 * through LayerObject, refreshes the layers window, canvas and selection, and marks the handle
 * modified. Subclasses hook in through LayerButtonsEvent, which each action calls with a short ID,
 * and can replace fceOptions and ButtonDelete. updateButtons applies the same index limits to
 * enable or disable the buttons.
 */
package org.renvimex.layers;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.renvimex.attr.MS;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.toolbar.SelectionHandler;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.menubar.menuSVGIcon;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

/**
 * Panel with layer handling buttons.
 */
public class LayerButtons extends JPanel {

    /**
     * Texts for the delete confirmation and the new-layer dialogs come from this bundle, while the
     * tooltips come from ResourcesManager.bundle.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/layers/Bundle");

    private JButton jButtonAdd;
    private JButton jButtonDelete;
    private JButton jButtonDown;
    /**
     * This and the select-all button are protected so the dialog subclass can hide one and restyle
     * the other after construction.
     */
    protected JButton jButtonOptions;
    protected JButton jButtonSelAll;
    private JButton jButtonUp;

    public LayerButtons() {
        initComponents();
    }

    @SuppressWarnings({"unchecked", "Convert2Lambda"})
    private void initComponents() {//GEN-BEGIN:initComponents
        jButtonSelAll = new JButton();
        jButtonUp = new JButton();
        jButtonDown = new JButton();
        jButtonAdd = new JButton();
        jButtonDelete = new JButton();
        jButtonOptions = new JButton();

        // 137 is six 22-pixel buttons plus five 1-pixel gaps (6 × 22 + 5 × 1 = 137), matching the
        // horizontal group below, and the height equals one button.
        setMaximumSize(new Dimension(137, 22));
        setMinimumSize(new Dimension(137, 22));

        // Each button gets the same setup: a classpath icon, localized text with mnemonic, no
        // border, a fixed 22×22 size and a listener that forwards to one private action method.
        jButtonSelAll.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/SelectAll.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonSelAll, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonSelAll.text")); // NOI18N
        jButtonSelAll.setBorder(null);
        jButtonSelAll.setBorderPainted(false);
        jButtonSelAll.setMaximumSize(new Dimension(22, 22));
        jButtonSelAll.setMinimumSize(new Dimension(22, 22));
        jButtonSelAll.setPreferredSize(new Dimension(22, 22));
        jButtonSelAll.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                selectAllLayers();
            }
        });

        jButtonUp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Up16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonUp, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonUp.text")); // NOI18N
        jButtonUp.setBorder(null);
        jButtonUp.setBorderPainted(false);
        jButtonUp.setMaximumSize(new Dimension(22, 22));
        jButtonUp.setMinimumSize(new Dimension(22, 22));
        jButtonUp.setPreferredSize(new Dimension(22, 22));
        jButtonUp.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                moveLayerUp();
            }
        });

        jButtonDown.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Down16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonDown, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonDown.text")); // NOI18N
        jButtonDown.setBorder(null);
        jButtonDown.setBorderPainted(false);
        jButtonDown.setMaximumSize(new Dimension(22, 22));
        jButtonDown.setMinimumSize(new Dimension(22, 22));
        jButtonDown.setPreferredSize(new Dimension(22, 22));
        jButtonDown.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                moveLayerDown();
            }
        });

        jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Plus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonAdd, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonAdd.text")); // NOI18N
        jButtonAdd.setBorder(null);
        jButtonAdd.setBorderPainted(false);
        jButtonAdd.setMaximumSize(new Dimension(22, 22));
        jButtonAdd.setMinimumSize(new Dimension(22, 22));
        jButtonAdd.setPreferredSize(new Dimension(22, 22));
        jButtonAdd.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                addLayer();
            }
        });

        jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Minus16.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonDelete, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonDelete.text")); // NOI18N
        jButtonDelete.setBorder(null);
        jButtonDelete.setBorderPainted(false);
        jButtonDelete.setMaximumSize(new Dimension(22, 22));
        jButtonDelete.setMinimumSize(new Dimension(22, 22));
        jButtonDelete.setPreferredSize(new Dimension(22, 22));
        jButtonDelete.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                deleteLayer();
            }
        });

        // Unlike the others, the options button keeps its border object here and gets an NbBundle
        // tooltip, but both are replaced further down.
        jButtonOptions.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Options.png"))); // NOI18N
        Mnemonics.setLocalizedText(jButtonOptions, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonOptions.text")); // NOI18N
        jButtonOptions.setToolTipText(NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonOptions.toolTipText")); // NOI18N
        jButtonOptions.setBorderPainted(false);
        jButtonOptions.setMaximumSize(new Dimension(22, 22));
        jButtonOptions.setMinimumSize(new Dimension(22, 22));
        jButtonOptions.setPreferredSize(new Dimension(22, 22));
        jButtonOptions.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent evt) {
                showOptions();
            }
        });

        // Buttons sit left to right as select all, add, delete, up, down, options, held at their
        // preferred sizes so none stretches.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonSelAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)
                                .addComponent(jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // All six share one row, aligned at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jButtonSelAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // These tooltips replace any set above, including the NbBundle tooltip of the options
        // button.
        jButtonSelAll.setToolTipText(ResourcesManager.bundle.getString("layerSelectAll"));
        jButtonAdd.setToolTipText(ResourcesManager.bundle.getString("layerNew"));
        jButtonDelete.setToolTipText(ResourcesManager.bundle.getString("layerDelete"));
        jButtonUp.setToolTipText(ResourcesManager.bundle.getString("layerUp"));
        jButtonDown.setToolTipText(ResourcesManager.bundle.getString("layerDown"));
        jButtonOptions.setToolTipText(ResourcesManager.bundle.getString("layerSettings"));

        menuSVGIcon.setIconForButton(jButtonSelAll);
        menuSVGIcon.setIconForButton(jButtonAdd);
        menuSVGIcon.setIconForButton(jButtonDelete);
        menuSVGIcon.setIconForButton(jButtonUp);
        menuSVGIcon.setIconForButton(jButtonDown);
        menuSVGIcon.setIconForButton(jButtonOptions);

        // One shared zero Insets removes the padding around every icon.
        Insets ins = new Insets(0, 0, 0, 0);
        jButtonSelAll.setMargin(ins);
        jButtonAdd.setMargin(ins);
        jButtonDelete.setMargin(ins);
        jButtonUp.setMargin(ins);
        jButtonDown.setMargin(ins);
        jButtonOptions.setMargin(ins);

        // With neither border nor content area painted, only the icon of each button is drawn.
        jButtonSelAll.setBorderPainted(false);
        jButtonSelAll.setBorder(null);
        jButtonSelAll.setContentAreaFilled(false);

        jButtonAdd.setBorderPainted(false);
        jButtonAdd.setBorder(null);
        jButtonAdd.setContentAreaFilled(false);

        jButtonDelete.setBorderPainted(false);
        jButtonDelete.setBorder(null);
        jButtonDelete.setContentAreaFilled(false);

        jButtonUp.setBorderPainted(false);
        jButtonUp.setBorder(null);
        jButtonUp.setContentAreaFilled(false);

        jButtonDown.setBorderPainted(false);
        jButtonDown.setBorder(null);
        jButtonDown.setContentAreaFilled(false);

        jButtonOptions.setBorderPainted(false);
        jButtonOptions.setBorder(null);
        jButtonOptions.setContentAreaFilled(false);

    }//GEN-END:initComponents

    /**
     * Hook called after an action with its ID: delete, selall, up, down or add. It does nothing
     * here, and a subclass overrides it to react to layer changes.
     */
    protected void LayerButtonsEvent(String ID) {
    }

    /**
     * Opens the layers configuration dialog owned by the main window, placed over the project
     * window when that window is found and at the default spot otherwise.
     */
    protected void fceOptions() {
        LayersConfigDialog l = new LayersConfigDialog(WindowManager.getDefault().getMainWindow(), true);
        
        TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (win != null) {
            l.setLocationRelativeTo(win.getRootPane());
        }

        // Key handling of the SVG frame is switched off before setVisible and back on after it
        // returns, so for a modal dialog it stays off while the dialog is open.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
        l.setVisible(true);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.TRUE);

    }

    /**
     * Deletes the layer at layeridx, asking first only when the layer has child nodes, so an empty
     * layer goes without a prompt. The index is looked up and removed without range checks, so
     * callers must pass a valid ordinary layer index.
     */
    protected void ButtonDelete(int layeridx) {
        // Stays empty when the layer has no layerlabel attribute, so the message then shows an
        // empty name.
        String bn = "";
        Boolean del = true;
        Element r = LayerObject.getLayerWithIndex(layeridx);
        if ((r.getChildNodes() != null) && (r.getChildNodes().getLength() > 0)) {
            // The child count fills the second placeholder of the confirmation text, after the
            // layer name.
            int i = r.getChildNodes().getLength();

            String lname = MS.getAttributeMS(r, "layerlabel");
            if ((lname != null) && (!lname.isEmpty())) {
                bn = lname;
            }
            Object[] possibleValues = {bundle.getString("Delete"), bundle.getString("Cancel")};
            Icon[] optionIcons = new Icon[2];

            Icon kos = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/kos16.svg"));
            optionIcons[0] = kos;

            Icon cls = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/cls2.svg"));
            optionIcons[1] = cls;

            String message = String.format(bundle.getString("LayerDeleteMessage"), bn, i);
            String title = bundle.getString("DeleteLayerTitle");
            // Cancel is the initial choice, and the two icons pair with Delete and Cancel in that
            // order.
            int n = (new OptionPaneDialogs()).OptionDialog(this, message, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, possibleValues, possibleValues[1], optionIcons);
            // Only option index 0 (Delete) removes the layer. Cancel or closing the dialog keeps
            // it.
            if (n != 0) {
                del = false;
            }
        }
        if (del) {
            LayerObject.removeLayerAtIndex(layeridx);
            // After removal the active index moves to the layer below, clamped at 0: deleting
            // index 3 makes 2 active, deleting index 0 keeps 0. It is applied only while
            // selectedLayerIndex is -1.
            if ((layeridx - 1) < 0) {
                layeridx = 0;
            } else {
                layeridx = layeridx - 1;
            }
            if (SelectionHandler.selectedLayerIndex == -1) {
                Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(layeridx);
            }
            // The layers window and the subclass hook run after removal, so both see the shortened
            // layer list before the canvas repaint.
            this.updateLayersWindow();
            LayerButtonsEvent("delete");
            Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);

        }

    }

    /**
     * Guards the delete button. The index must name an ordinary layer below the topSpecialLayers
     * at the top of the list, and at least two ordinary layers must exist, so the last one is
     * never deleted. With 5 layers and 1 special layer, indices 0 to 3 qualify, and with 2 layers
     * and 1 special, nothing is deleted.
     */
    protected void ButtonDelete() {
        int layeridx = getLayerIndex();

        int toplay = LayerObject.topSpecialLayers;
        int nolayers = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();

        if ((layeridx >= 0) && layeridx < (nolayers - toplay)) {
        } else {
            return;
        }

        if ((nolayers - toplay) <= 1) {
            return;
        }

        ButtonDelete(layeridx);

    }

    /**
     * Rebuilds the editor's layers window from the current handle, and does nothing when that
     * window does not exist.
     */
    public void updateLayersWindow() {
        if (Editor.getEditor().layersWindow!=null)
            Editor.getEditor().layersWindow.process(Editor.getEditor().getHandlesManager().getCurrentHandle());
    }


    /**
     * Selects every element in the layer at the current index and fires the selall hook. The layer
     * list is not changed, so nothing is marked modified.
     */
    private void selectAllLayers() {
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().selectAllElementsInLayerWithIndex(this.getLayerIndex());
        LayerButtonsEvent("selall");
    }

    /**
     * Moves the layer one step up unless it is already the highest ordinary layer. With 5 layers
     * and 1 special layer the limit is 5 - 1 - 2 = 2, so indices 0 to 2 may move and end at most
     * on 3, the last ordinary index. The active index follows to layii + 1 while
     * selectedLayerIndex is -1.
     */
    private void moveLayerUp() {
        int layii = getLayerIndex();

        int nolayers = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();

        if (layii > (nolayers - LayerObject.topSpecialLayers - 2)) {
            return;
        }

        LayerObject.setLayerUp(layii);
        if (SelectionHandler.selectedLayerIndex == -1) {
            Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(layii + 1);
        }
        updateLayersWindow();
        LayerButtonsEvent("up");
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
    }

    /**
     * Moves the layer one step down. Index 0 and anything above nolayers - 1 - topSpecialLayers
     * stay put, so with 5 layers and 1 special layer indices 1 to 3 may move. The active index
     * follows to layii - 1 while selectedLayerIndex is -1.
     */
    private void moveLayerDown() {
        int layii = getLayerIndex();

        int nolayers = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();
        if (layii > (nolayers - 1 - LayerObject.topSpecialLayers)) {
            return;
        }
        if (layii <= 0) {
            return;
        }

        LayerObject.setLayerDown(layii);
        if (SelectionHandler.selectedLayerIndex == -1) {
            Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(layii - 1);
        }
        updateLayersWindow();
        LayerButtonsEvent("down");
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
    }

    /**
     * Asks for a name and creates a new layer above the current one. A negative index skips
     * everything except the final selection notice.
     */
    private void addLayer() {
        int layii = getLayerIndex();
        if (layii >= 0) {

            Icon ic;
            try {
                // The SVG icon is tried first, and any exception while loading it falls back to
                // the PNG of the same name.
                ic = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/Layers32.svg"));
            } catch (Exception ex) {
                ic = new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Layers32.png"));
            }

            org.renvimex.datamodule.buttons.OptionPaneDialogs p = new org.renvimex.datamodule.buttons.OptionPaneDialogs();
            // Editor keys are off only while the input dialog is up, as in fceOptions.
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.FALSE);
            String newname = (String) p.InputDialog(this, bundle.getString("ENTER LAYER NAME:"), bundle.getString("NEW LAYER CREATION"), JOptionPane.QUESTION_MESSAGE, ic, null, "");
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(Boolean.TRUE);

            // A null result creates nothing, while an empty string is accepted like any other
            // name.
            if (null != newname) {
                Boolean ni = false;
                // Names are compared exactly and case-sensitively against every layer of the
                // handle, special layers included. A match shows a notice and creates nothing.
                for (InternalLayerObjects lay : Editor.getEditor().getHandlesManager().getCurrentHandle().layers) {
                    if (newname.equals(lay.getName())) {
                        ni = true;
                        break;
                    }
                }
                if (ni) {
                    (new OptionPaneDialogs()).MessageDialog(this, bundle.getString("THIS NAME IS ALREADY TAKEN BY ANOTHER LAYER. PLEASE CHOOSE ANOTHER NAME."), bundle.getString("NAME TAKEN"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                } else {
                    // The new layer becomes active at layii + 1 while selectedLayerIndex is -1.
                    // Unlike up, down and delete, no canvas repaint follows.
                    LayerObject.createLayerAboveIndex(layii, newname);
                    if (SelectionHandler.selectedLayerIndex == -1) {
                        Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(layii + 1);
                    }
                    updateLayersWindow();
                    LayerButtonsEvent("add");
                    Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                }
            }
        }
        // Runs on every path, including a null name, a duplicate name and a negative index.
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();

    }


    /**
     * Button actions route through the overridable fceOptions and ButtonDelete, so a subclass
     * changes behaviour without touching the listeners.
     */
    private void showOptions() {
        fceOptions();
    }

    private void deleteLayer() {
        ButtonDelete();
    }

    /**
     * Repainting buttons if any layer selection or layers configuration (add,del,up,down operations) changes.
     */
    public void updateSel() {
        int layi = getLayerIndex();
        updateButtons(layi);
    }

    /**
     * Returns current layer index.
     *
     * @return index of layer
     */
    protected int getLayerIndex() {
        return SelectionHandler.getLayerIndex();
    }

    /**
     * Repainting buttons (enable / disable).
     */
    public void updateButtons(int layii) {

        // Stays 0 if reading the layer list throws, and the range check below then disables the
        // buttons.
        int nlays = 0;
        try {
            nlays = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();
        } catch (Exception e) {
        }

        // Outside 0 to nlays - 1 every button except select all is disabled. Select all is never
        // changed by this method.
        if ((layii >= 0) && layii < nlays) {
        } else {
            jButtonAdd.setEnabled(false);
            jButtonDelete.setEnabled(false);
            jButtonOptions.setEnabled(false);
            jButtonUp.setEnabled(false);
            jButtonDown.setEnabled(false);
            return;
        }

        // Add is enabled on any valid index, special layers included, matching addLayer, which
        // only checks for a non-negative index.
        jButtonAdd.setEnabled(true);

        int toplay = LayerObject.topSpecialLayers;

        int nolayers = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();

        // Same limits as ButtonDelete(): an ordinary layer, and more than one ordinary layer in
        // total.
        if ((layii >= 0) && layii < (nolayers - toplay) && (nolayers - toplay) > 1) {
            jButtonDelete.setEnabled(true);
        } else {
            jButtonDelete.setEnabled(false);
        }

        jButtonOptions.setEnabled(true);
        // Down and up mirror moveLayerDown and moveLayerUp. With 5 layers and 1 special layer,
        // down is enabled for 1 to 3 and up for 0 to 2.
        if ((layii == 0) || (layii >= (nolayers - toplay))) {
            jButtonDown.setEnabled(false);
        } else {
            jButtonDown.setEnabled(true);
        }
        if (layii >= nlays - 1 - toplay) {
            jButtonUp.setEnabled(false);
        } else {
            jButtonUp.setEnabled(true);
        }

    }

}
