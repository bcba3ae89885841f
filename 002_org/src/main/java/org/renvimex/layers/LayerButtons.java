/*
 * Builds a 137×22 strip of six icon buttons that edit the layer list of the editor's current
 * handle: select all elements in a layer, add a layer above it, delete it, move it up or down, and
 * open layer settings. Most actions take the index from getLayerIndex and check it against the
 * list size minus LayerObject.topSpecialLayers, so the layers counted there are never moved,
 * deleted or crossed; the changes themselves go through LayerObject. After a change the handlers
 * move the active layer along when no layer is selected, refresh the layers window, call the
 * LayerButtonsEvent hook for subclasses, and mark the document modified. updateButtons applies the
 * same bounds to enable or disable each button.
 */
package org.renvimex.layers;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.swingx.util.OS;
import org.renvimex.editor.svgeditor.toolbar.SelectionHandler;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;

public class LayerButtons extends JPanel
{

    public LayerButtons()
    {
        this.jButtonSelAll = new JButton();
        this.jButtonUp = new JButton();
        this.jButtonDown = new JButton();
        this.jButtonAdd = new JButton();
        this.jButtonDelete = new JButton();
        this.jButtonOptions = new JButton();

        // Six 22-pixel buttons plus the five 1-pixel gaps of the layout below give exactly 137
        // pixels (6 × 22 + 5), so the panel is pinned to that size.
        this.setMaximumSize(new java.awt.Dimension(137, 22));
        this.setMinimumSize(new java.awt.Dimension(137, 22));

        this.jButtonSelAll.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/SelectAll.png")));	// NOI18N
        Mnemonics.setLocalizedText(this.jButtonSelAll, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonSelAll.text"));	// NOI18N
        this.jButtonSelAll.setBorder(null);
        this.jButtonSelAll.setBorderPainted(false);
        this.jButtonSelAll.setMaximumSize(new java.awt.Dimension(22, 22));
        this.jButtonSelAll.setMinimumSize(new java.awt.Dimension(22, 22));
        this.jButtonSelAll.setPreferredSize(new java.awt.Dimension(22, 22));
        this.jButtonSelAll.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().selectAllElementsInLayerWithIndex(getLayerIndex());

                LayerButtonsEvent("selall");
            }
        });

        this.jButtonUp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Up16.png")));	// NOI18N
        Mnemonics.setLocalizedText(this.jButtonUp, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonUp.text"));	// NOI18N
        this.jButtonUp.setBorder(null);
        this.jButtonUp.setBorderPainted(false);
        this.jButtonUp.setMaximumSize(new java.awt.Dimension(22, 22));
        this.jButtonUp.setMinimumSize(new java.awt.Dimension(22, 22));
        this.jButtonUp.setPreferredSize(new java.awt.Dimension(22, 22));
        this.jButtonUp.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                int indexSet = getLayerIndex();
                // The top editable layer sits at size − topSpecialLayers − 1 and must not be
                // swapped into the special layers, so moving up is only allowed below it. Example:
                // 6 layers with 2 special ones gives editable indices 0..3 and allows up for 0..2.
                if (indexSet <= Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size() - LayerObject.topSpecialLayers - 2)
                {
                    LayerObject.setLayerUp(indexSet);

                    // When SelectionHandler reports no selected layer (−1), the active layer index
                    // is pre-incremented so it keeps pointing at the layer that just moved.
                    if (SelectionHandler.selectedLayerIndex == -1)
                        Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(++indexSet);
                    updateLayersWindow();
                    LayerButtonsEvent("up");

                    // Redraw, selection listeners and the modified flag run only when a move
                    // actually happened.
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
                    Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                }
            }
        });

        this.jButtonDown.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Down16.png")));	// NOI18N
        Mnemonics.setLocalizedText(this.jButtonDown, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonDown.text"));	// NOI18N
        this.jButtonDown.setBorder(null);
        this.jButtonDown.setBorderPainted(false);
        this.jButtonDown.setMaximumSize(new java.awt.Dimension(22, 22));
        this.jButtonDown.setMinimumSize(new java.awt.Dimension(22, 22));
        this.jButtonDown.setPreferredSize(new java.awt.Dimension(22, 22));
        this.jButtonDown.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                int indexSet = getLayerIndex();
                // Allows any editable index, up to size − 1 − topSpecialLayers; index 0 is then
                // rejected because the bottom layer has nothing below it. Example: 6 layers with 2
                // special gives down for 1..3.
                if (indexSet <= Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size() - 1 - LayerObject.topSpecialLayers)
                {
                    if (indexSet <= 0)
                        return;
                    LayerObject.setLayerDown(indexSet);

                    if (SelectionHandler.selectedLayerIndex == -1)
                        Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(--indexSet);
                    updateLayersWindow();
                    LayerButtonsEvent("down");

                    Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
                    Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                }
            }
        });

        this.jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Plus16.png")));	// NOI18N
        Mnemonics.setLocalizedText(this.jButtonAdd, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonAdd.text"));	// NOI18N
        this.jButtonAdd.setBorder(null);
        this.jButtonAdd.setBorderPainted(false);
        this.jButtonAdd.setMaximumSize(new java.awt.Dimension(22, 22));
        this.jButtonAdd.setMinimumSize(new java.awt.Dimension(22, 22));
        this.jButtonAdd.setPreferredSize(new java.awt.Dimension(22, 22));
        this.jButtonAdd.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                int indexSet = getLayerIndex();
                // A negative index means there is no layer to add above, so nothing is created;
                // the selection notification at the end still runs.
                if (indexSet >= 0)
                {
                    ImageIcon icon = new ImageIcon(LayerButtons.this.getClass().getResource("/org/renvimex/layers/icons/Layers32.png"));
                    // Frame key handling is switched off while the input dialog is shown and
                    // switched back on when it returns, whatever the user chose.
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
                    String name = (String) JOptionPane.showInputDialog(LayerButtons.this, ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("ENTER LAYER NAME:"), ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("NEW LAYER CREATION"), JOptionPane.QUESTION_MESSAGE, icon, null, "");
                    Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
                    // showInputDialog returns null on Cancel or close, which skips creation; an
                    // empty name is not rejected here.
                    if (name != null)
                    {
                        Boolean test = false;
                        LinkedList<InternalLayerObjects> layers = Editor.getEditor().getHandlesManager().getCurrentHandle().layers;
                        // Names are compared with equals, so the check is exact and case-sensitive
                        // and covers every layer in the list, the special ones included.
                        for (Iterator<InternalLayerObjects> it = layers.iterator(); it.hasNext();)
                        {
                            InternalLayerObjects layer = it.next();
                            if (name.equals(layer.getName()))
                            {
                                test = true;
                                break;
                            }
                        }
                        if (test)
                        {
                            JOptionPane.showMessageDialog(LayerButtons.this, ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("THIS NAME IS ALREADY TAKEN BY ANOTHER LAYER. PLEASE CHOOSE ANOTHER NAME."), ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("NAME TAKEN"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        }
                        else
                        {
                            // The new layer goes above indexSet, which is why the active index is
                            // pre-incremented below when no layer is selected.
                            LayerObject.createLayerAboveIndex(indexSet, name);

                            if (SelectionHandler.selectedLayerIndex == -1)
                                Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(++indexSet);
                            updateLayersWindow();
                            LayerButtonsEvent("add");
                            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
                        }
                    }
                }

                // Runs on every path, including a negative index, a cancelled dialog or a taken
                // name.
                Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
            }
        });

        this.jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Minus16.png")));	// NOI18N
        Mnemonics.setLocalizedText(this.jButtonDelete, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonDelete.text"));	// NOI18N
        this.jButtonDelete.setBorder(null);
        this.jButtonDelete.setBorderPainted(false);
        this.jButtonDelete.setMaximumSize(new java.awt.Dimension(22, 22));
        this.jButtonDelete.setMinimumSize(new java.awt.Dimension(22, 22));
        this.jButtonDelete.setPreferredSize(new java.awt.Dimension(22, 22));
        this.jButtonDelete.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // Goes through the no-argument version, which checks the index before any
                // confirmation is shown; a subclass may override it.
                ButtonDelete();
            }
        });

        this.jButtonOptions.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Options.png")));	// NOI18N
        Mnemonics.setLocalizedText(this.jButtonOptions, NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonOptions.text"));	// NOI18N
        this.jButtonOptions.setToolTipText(NbBundle.getMessage(LayerButtons.class, "LayerButtons.jButtonOptions.toolTipText"));	// NOI18N
        this.jButtonOptions.setBorderPainted(false);
        this.jButtonOptions.setMaximumSize(new java.awt.Dimension(22, 22));
        this.jButtonOptions.setMinimumSize(new java.awt.Dimension(22, 22));
        this.jButtonOptions.setPreferredSize(new java.awt.Dimension(22, 22));
        this.jButtonOptions.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                // Calls the overridable fceOptions so a subclass can give this button a different
                // action.
                fceOptions();
            }
        });

        // Horizontally the buttons form one row in the order select all, add, delete, up, down,
        // options, separated by 1-pixel gaps; vertically they share a single leading-aligned band.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.jButtonSelAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(this.jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(this.jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(this.jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(this.jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(1, 1, 1).addComponent(this.jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jButtonSelAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonUp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonDelete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.jButtonOptions, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));


        this.jButtonSelAll.setToolTipText(ResourcesManager.bundle.getString("layerSelectAll")); // NOI18N
        this.jButtonAdd.setToolTipText(ResourcesManager.bundle.getString("layerNew")); // NOI18N
        this.jButtonDelete.setToolTipText(ResourcesManager.bundle.getString("layerDelete")); // NOI18N
        this.jButtonUp.setToolTipText(ResourcesManager.bundle.getString("layerUp")); // NOI18N
        this.jButtonDown.setToolTipText(ResourcesManager.bundle.getString("layerDown")); // NOI18N
        // This replaces the options tooltip set from NbBundle above, so the ResourcesManager text
        // is the one shown.
        this.jButtonOptions.setToolTipText(ResourcesManager.bundle.getString("layerSettings")); // NOI18N

        // The options button is left out of the zero margins and of the flat styling below.
        Insets marginsButton = new Insets(0, 0, 0, 0);
        this.jButtonSelAll.setMargin(marginsButton);
        this.jButtonAdd.setMargin(marginsButton);
        this.jButtonDelete.setMargin(marginsButton);
        this.jButtonUp.setMargin(marginsButton);
        this.jButtonDown.setMargin(marginsButton);
        // Borders were already removed when each button was built; off macOS the content area fill
        // is also turned off so only the icons are drawn, while on macOS the look-and-feel
        // background stays.
        if (!OS.isMacOSX())
        {
            this.jButtonSelAll.setBorderPainted(false);
            this.jButtonSelAll.setBorder(null);
            this.jButtonSelAll.setContentAreaFilled(false);
            this.jButtonAdd.setBorderPainted(false);
            this.jButtonAdd.setBorder(null);
            this.jButtonAdd.setContentAreaFilled(false);
            this.jButtonDelete.setBorderPainted(false);
            this.jButtonDelete.setBorder(null);
            this.jButtonDelete.setContentAreaFilled(false);
            this.jButtonUp.setBorderPainted(false);
            this.jButtonUp.setBorder(null);
            this.jButtonUp.setContentAreaFilled(false);
            this.jButtonDown.setBorderPainted(false);
            this.jButtonDown.setBorder(null);
            this.jButtonDown.setContentAreaFilled(false);
        }
    }

    /**
     * Hook called after each successful action with "selall", "up", "down", "add" or "delete";
     * empty here so the panel works on its own, and overridden by subclasses that must refresh
     * their own views.
     */
    protected void LayerButtonsEvent(String action)
    {
    }

    /**
     * Opens the layer configuration dialog owned by the main window, placed relative to the
     * project window's root pane when that component is found and otherwise at its default
     * position. Frame keys are turned off before setVisible and back on after it returns.
     */
    protected void fceOptions()
    {
        LayersConfigDialog dialogConf = new LayersConfigDialog(WindowManager.getDefault().getMainWindow(), true);
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null)
            dialogConf.setLocationRelativeTo(tc.getRootPane());
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(false);
        dialogConf.setVisible(true);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().enableKeys(true);
    }

    /**
     * Deletes the layer at indexSet without checking its range, so callers must pass a valid
     * editable index. A layer with no child nodes is removed at once; otherwise the user must
     * confirm.
     */
    protected void ButtonDelete(int indexSet)
    {
        Boolean answer = true;
        Element el = LayerObject.getLayerWithIndex(indexSet);
        if (el.getChildNodes() != null && el.getChildNodes().getLength() > 0)
        {
            // getLength counts every DOM child node, text nodes included, so the number in the
            // message can be higher than the count of visible shapes.
            final int elements = el.getChildNodes().getLength();
            final Object[] options =
            {
                ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("Delete"), ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("Cancel")
            };
            final String message = String.format(ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("LayerDeleteMessage"), elements);
            final String title = ResourceBundle.getBundle("org/renvimex/layers/Bundle").getString("DeleteLayerTitle");
            // options[1], Cancel, is the initial choice of the dialog.
            final int answerPane = JOptionPane.showOptionDialog(this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            // Index 0 is the "Delete" option. Cancel, or closing the dialog (-1), keeps the
            // layer.
            if (answerPane != 0)
                answer = false;
        }
        if (answer)
        {
            LayerObject.removeLayerAtIndex(indexSet);

            // The active layer becomes the one that was below the deleted layer, clamped to 0:
            // deleting index 0 leaves index 0 active, deleting index 3 makes index 2 active.
            if (--indexSet < 0)
                indexSet = 0;
            if (SelectionHandler.selectedLayerIndex == -1)
                Editor.getEditor().getHandlesManager().getCurrentHandle().setActiveLayerIndex(indexSet);
            updateLayersWindow();
            LayerButtonsEvent("delete");
            Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
            Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().notifySelectionChanged();
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        }
    }

    /**
     * Guards the index-taking version: the index must lie in the editable range and at least two
     * editable layers must exist, so the last editable layer can never be deleted. Example: 4
     * layers with 2 special allows deleting index 0 or 1; once only 3 remain, nothing can be
     * deleted.
     */
    protected void ButtonDelete()
    {
        int indexSet = getLayerIndex();
        int topSpecialLayers = LayerObject.topSpecialLayers;
        int layersCount = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();

        if (indexSet >= 0 && indexSet < layersCount - topSpecialLayers && layersCount - topSpecialLayers > 1)
        {
            ButtonDelete(indexSet);
        }
    }

    /**
     * Pushes the current handle into the editor's layers window if that window exists; otherwise
     * the call does nothing.
     */
    public void updateLayersWindow()
    {
        if (Editor.getEditor().layersWindow != null)
            Editor.getEditor().layersWindow.process(Editor.getEditor().getHandlesManager().getCurrentHandle());
    }

    /**
     * Re-reads the layer index from the selection and recomputes which buttons are enabled.
     */
    public void updateSel()
    {
        int indexSet = getLayerIndex();
        updateButtons(indexSet);
    }

    /**
     * Source of the index for the select-all, up, down, add and delete actions and for updateSel;
     * it reads static state in SelectionHandler, so every panel instance sees the same value.
     */
    protected int getLayerIndex()
    {
        return SelectionHandler.getLayerIndex();
    }

    /**
     * Enables each button under the same bounds its handler checks, so a disabled button matches
     * an action that would do nothing.
     */
    public void updateButtons(int indexSet)
    {
        int layersCount = 0;
        // Any exception while reaching the layer list, for example when there is no current
        // handle, leaves the count at 0, which falls into the branch that disables every button.
        try
        {
            layersCount = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();
        }
        catch (Exception ex)
        {
        }

        if (indexSet >= 0 && indexSet < layersCount)
        {
            this.jButtonAdd.setEnabled(true);

            int topSpecialLayers = LayerObject.topSpecialLayers;
            int layersCount1 = Editor.getEditor().getHandlesManager().getCurrentHandle().layers.size();

            if (indexSet >= 0 && indexSet < layersCount1 - topSpecialLayers && layersCount1 - topSpecialLayers > 1)
                this.jButtonDelete.setEnabled(true);
            else
                this.jButtonDelete.setEnabled(false);

            this.jButtonOptions.setEnabled(true);

            // Down is off for the bottom layer and for special layers; for 6 layers with 2 special
            // it is on only for indices 1..3.
            if (indexSet == 0 || indexSet >= layersCount1 - topSpecialLayers)
                this.jButtonDown.setEnabled(false);
            else
                this.jButtonDown.setEnabled(true);

            // Up is off for the top editable layer and above; for 6 layers with 2 special it is on
            // for 0..2, matching the up handler's limit of size − topSpecialLayers − 2.
            if (indexSet >= layersCount - 1 - topSpecialLayers)
                this.jButtonUp.setEnabled(false);
            else
                this.jButtonUp.setEnabled(true);
        }
        else
        {
            this.jButtonAdd.setEnabled(false);
            this.jButtonDelete.setEnabled(false);
            this.jButtonOptions.setEnabled(false);
            this.jButtonUp.setEnabled(false);
            this.jButtonDown.setEnabled(false);
        }
    }
    /**
     * Protected so a subclass can hide or repurpose these two buttons; the other four stay
     * private.
     */
    protected JButton jButtonSelAll;
    private JButton jButtonUp;
    private JButton jButtonDown;
    private JButton jButtonAdd;
    private JButton jButtonDelete;
    protected JButton jButtonOptions;
}
