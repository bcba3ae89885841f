/*
 * Renders one row of a layer list as a Swing panel: a check box marks the active layer, an eye
 * label toggles visibility, a lock label toggles locking, and a name label selects or renames the
 * layer. Each row keeps its parent top component, its layer object and its position index, and
 * hands every edit to LayerObject by that index. After each edit it refreshes its own icons, asks
 * the parent to refresh the rows, and, for visibility changes, redraws the editor canvas and marks
 * the document modified.
 */
package org.renvimex.layers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.hmi.buttons.CustomLabel;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.util.ImageUtilities;

public class LayerItemPanel extends javax.swing.JPanel {

    /**
     * Parent list; only the three-argument constructor sets it, and the check box and name-label
     * handlers call back into it.
     */
    public layersTopComponent rodic;
    private InternalLayerObjects layer;

    /**
     * Position of this row in the current handle's layer list; LayerObject calls and the parent's
     * selection refresh address the layer by this number.
     */
    private int index = 0;
    /**
     * Unselected background; the three-argument constructor replaces this default with the panel's
     * own background so deselecting restores it.
     */
    private Color bgColor = ProjectData.colorWhite;

    /**
     * Plain and bold fonts are captured only by the three-argument constructor, which setSelected
     * needs for swapping the name label's weight.
     */
    private Font originalFont;
    private Font originalFontBold;

    public LayerItemPanel() {
        initComponents();
        setBorder(null);
    }

    public LayerItemPanel(layersTopComponent parent, InternalLayerObjects l, int i) {
        initComponents();
        rodic = parent;
        layer = l;
        index = i;

        // The bold font is derived from the label's font so selection changes only the weight, not
        // family or size.
        originalFont = LabelName.getFont();
        originalFontBold = originalFont.deriveFont(Font.BOLD);

        bgColor = getBackground();

        setBorder(null);
        // Icons and the check box are filled in on a later event-dispatch pass rather than
        // immediately, once construction has finished.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                refreshIcons();
            }
        });

    }

    public int getIndex() {
        return index;
    }

    /**
     * Keeps the check box behaving like a radio choice: checking a row makes its layer active, and
     * unchecking is undone so one layer stays active.
     */
    protected void CheckBoxAction() {
        // The layer at the last index is skipped; with three layers, index 2 neither changes the
        // active layer nor re-checks its box and only refreshes the rows.
        if (index != Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size() - 1) {
            if (CheckBox.isSelected()) {
                Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(index);
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
            } else {
                // Unchecking the active row re-checks it instead of leaving no active layer.
                CheckBox.setSelected(true);
            }
        }
        // Runs in every case so each row's check box matches the new active layer.
        rodic.refreshCheckBoxes();

    }

    /**
     * Full selection: bold name plus the look-and-feel table selection colour.
     */
    public void setSelected(Boolean selected) {

        if (selected) {
            LabelName.setFont(originalFontBold);
            this.setBackground(UIManager.getColor("Table.selectionBackground"));
        } else {
            LabelName.setFont(originalFont);
            this.setBackground(bgColor);
        }

    }

    /**
     * Lighter selection that changes only the background and leaves the font as is.
     */
    public void setLocalSelected(Boolean selected) {
        if (selected) {
            this.setBackground(UIManager.getColor("Table.selectionBackground"));
        } else {
            this.setBackground(bgColor);
        }

    }

    public String getLayerName() {
        return LabelName.getText();
    }

    public void rename() {

        // The prompt and title come from the layers resource bundle; the final argument is passed
        // through unchanged to the dialog helper.
        String newName = new OptionPaneDialogs().InputDialog(
                this,
                ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("ENTER NEW LAYER NAME:"),
                ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("RENAME LAYER"),
                3);
        // A null answer leaves both the label and the stored layer name untouched.
        if (newName != null) {
            LabelName.setText(newName);
            LayerObject.setLayerName(newName, index);
        }
    }

    protected void labelNameClicked(java.awt.event.MouseEvent evt) {

        // Swing delivers a one-click event before the two-click event, so a double-click first
        // selects the row locally and then opens rename.
        if (evt.getClickCount() == 2) {
            rename();
        } else {
            rodic.refreshLocalSelection(index);
        }

    }

    /**
     * Syncs the row with its layer: name, eye and lock icons, and whether this layer is the
     * current handle's active one.
     */
    private void refreshIcons() {

        LabelName.setText(layer.getName());

        // Each icon is loaded as SVG first; if that throws, the PNG with the same base name is
        // loaded instead.
        if (layer.getVisible()) {
            try {
                Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/EyeNormal.svg");
                Icon ico = ImageUtilities.image2Icon(image);
                LabelEye.setIcon(ico);
            } catch (Exception ex) {
                LabelEye.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/EyeNormal.png")));
            }
        } else {
            try {
                Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/EyeDisabled.svg");
                Icon ico = ImageUtilities.image2Icon(image);
                LabelEye.setIcon(ico);
            } catch (Exception ex) {
                LabelEye.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/EyeDisabled.png")));
            }
        }

        if (layer.getLocked()) {
            try {
                Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/LockNormal.svg");
                Icon ico = ImageUtilities.image2Icon(image);
                LabelLock.setIcon(ico);
            } catch (Exception ex) {
                LabelLock.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/LockNormal.png")));
            }
        } else {
            try {
                Image image = ImageUtilities.loadImage("/org/renvimex/hmi/icon/LockDisabled.svg");
                Icon ico = ImageUtilities.image2Icon(image);
                LabelLock.setIcon(ico);
            } catch (Exception ex) {
                LabelLock.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/LockDisabled.png")));
            }
        }

        // The check is an identity comparison, so it is set only when the active layer is this
        // same object; any exception while reaching the editor leaves the box as it was.
        try {
            if (Editor.getEditor().getHandlesManager().getCurrentHandle().getActiveLayer() == layer) {
                CheckBox.setSelected(true);
            } else {
                CheckBox.setSelected(false);
            }
        } catch (Exception ex) {
            //NOP
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // The lock and eye labels start as custom labels named after their initial icons, matching
        // the PNG icons set below.
        CheckBox = new javax.swing.JCheckBox();
        LabelLock = new CustomLabel("LockDisabled");
        LabelEye = new CustomLabel("EyeNormal");
        LabelName = new javax.swing.JLabel();

        CheckBox.setFont(new java.awt.Font("Lucida Grande", 0, 10)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(CheckBox, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.CheckBox.text")); // NOI18N
        CheckBox.setToolTipText(org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.CheckBox.toolTipText")); // NOI18N
        CheckBox.setAlignmentY(0.1F);
        CheckBox.setFocusPainted(false);
        CheckBox.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCheckBoxClicked();
            }
        });

        LabelLock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/LockDisabled.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(LabelLock, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.LabelLock.text")); // NOI18N
        LabelLock.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
                toggleLock();
            }
        });

        LabelEye.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/EyeNormal.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(LabelEye, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.LabelEye.text")); // NOI18N
        LabelEye.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
                toggleVisibility();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(LabelName, org.openide.util.NbBundle.getMessage(LayerItemPanel.class, "LayerItemPanel.LabelName.text")); // NOI18N
        LabelName.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
                onLabelNameClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Left to right: check box, eye and lock one pixel apart, then the name label, which
        // starts at 152 pixels and takes all remaining width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(CheckBox)
                .addGap(1, 1, 1)
                .addComponent(LabelEye)
                .addGap(1, 1, 1)
                .addComponent(LabelLock)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(LabelName, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
                );
        // The check box and both icon labels share one trailing group and stretch to the row
        // height beside the name label.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(LabelName, GroupLayout.Alignment.TRAILING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(CheckBox, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(LabelEye, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(LabelLock, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }// </editor-fold>                                          

    private void onCheckBoxClicked() {
        CheckBoxAction();
    }

    // Variables declaration - do not modify                     
    public javax.swing.JCheckBox CheckBox;
    private javax.swing.JLabel LabelEye;
    private javax.swing.JLabel LabelLock;
    /**
     * Check box and name label are public, so the parent can read or set them directly.
     */
    public javax.swing.JLabel LabelName;

    /**
     * Visibility affects rendering, so besides the icons this redraws the canvas, marks the
     * document modified and refreshes the layer combo in the main toolbar.
     */
    private void toggleVisibility() {
        LayerObject.visibilityLayerToggle(index);
        refreshIcons();
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
    }

    /**
     * Locking changes only the icon and the layer combo; the canvas is not redrawn and the
     * document is not marked modified.
     */
    private void toggleLock() {
        LayerObject.lockLayerToggle(index);
        refreshIcons();
        Editor.getEditor().mainGUIbar.layerCombo.refreshMe();

    }

    private void onLabelNameClicked(java.awt.event.MouseEvent evt) {
        labelNameClicked(evt);
    }
}
