/*
 * Reuses the layer button strip inside a LayersConfigDialog: the select-all button is hidden and
 * the options button becomes a merge action. Add, delete, up and down each finish by calling the
 * dialog's showPanels so its contents follow the change, and delete works on the dialog's own
 * indexSet instead of the selection's index.
 */
package org.renvimex.layers;

import javax.swing.ImageIcon;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class LayerButtonsDlg extends LayerButtons
{

    public LayerButtonsDlg(LayersConfigDialog dlg)
    {
        this.layersConfigDialog = dlg;
        jButtonSelAll.setVisible(false);
        jButtonOptions.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/layers/icons/Properties.png")));
        jButtonOptions.setToolTipText(ResourcesManager.bundle.getString("layerMerge"));
    }

    @Override
    protected void LayerButtonsEvent(String action)
    {
        // Every structural action redraws the dialog's panels; "selall" has no effect here because
        // its button is hidden.
        if (action.equals("add"))
        {
            layersConfigDialog.showPanels();
        }
        else if (action.equals("delete"))
        {
            layersConfigDialog.showPanels();
        }
        else if (action.equals("up"))
        {
            layersConfigDialog.showPanels();
        }
        else if (action.equals("down"))
        {
            layersConfigDialog.showPanels();
        }
        else if (action.equals("selall"))
        {
        }
    }

    /**
     * After the merge dialog closes, refreshes the config dialog, the canvas, the main toolbar
     * layer combo and, when it is found, the layers top component.
     */
    @Override
    protected void fceOptions()
    {
        MergeLayersDialog dialDialog = new MergeLayersDialog(WindowManager.getDefault().getMainWindow(), true);
        dialDialog.setVisible(true);
        layersConfigDialog.showPanels();
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);
        Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
        TopComponent tc = WindowManager.getDefault().findTopComponent("layersTopComponent");
        if (tc != null)
        {
            ((layersTopComponent) tc).process(Editor.getEditor().getHandlesManager().getCurrentHandle());
        }
    }

    /**
     * The range checks of the base no-argument version are not applied to this index.
     */
    @Override
    protected void ButtonDelete()
    {
        super.ButtonDelete(layersConfigDialog.indexSet);
    }
    private LayersConfigDialog layersConfigDialog = null;
}
