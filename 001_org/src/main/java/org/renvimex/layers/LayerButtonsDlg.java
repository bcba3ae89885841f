/*
 * Adapts the layer buttons for use inside LayersConfigDialog. The select-all button is hidden, the
 * options button opens a layer merge dialog and deletion uses the index chosen in that dialog.
 * Add, delete, up and down make the dialog rebuild its panels.
 */
package org.renvimex.layers;

import javax.swing.ImageIcon;

import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.actions.menubar.menuSVGIcon;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class LayerButtonsDlg extends LayerButtons {


    private LayersConfigDialog layersConfigDialog = null;

    /**
     * super() has already built the buttons, so they can be hidden and restyled here.
     */
    public LayerButtonsDlg(LayersConfigDialog layersConfigDialog) {
        this.layersConfigDialog=layersConfigDialog;
        jButtonSelAll.setVisible(false);
        jButtonOptions.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/Properties.png")));
        jButtonOptions.setToolTipText(ResourcesManager.bundle.getString("layerMerge"));
        menuSVGIcon.setIconForButton(jButtonOptions);        
    }

    /**
     * Add, delete, up and down refresh the dialog's panels, while selall and any other ID do
     * nothing.
     */
    @Override
    protected void LayerButtonsEvent(String ID) {
        
        if (ID.equals("add")) {
            layersConfigDialog.showPanels();
            return;
        }
        if (ID.equals("delete")) {
            layersConfigDialog.showPanels();
            return;
        }
        if (ID.equals("up")) {
            layersConfigDialog.showPanels();
            return;
        }
        if (ID.equals("down")) {
            layersConfigDialog.showPanels();
            return;
        }
        if (ID.equals("selall")) { 
            return;
        }
        
    }
  
    /**
     * Once the merge dialog's setVisible returns, the config dialog panels, canvas, toolbar layer
     * combo and the layers window, if found, are refreshed.
     */
    @Override
    protected void fceOptions() {
        MergeLayersDialog l = new MergeLayersDialog(WindowManager.getDefault().getMainWindow(), true);
        l.setVisible(true);
        layersConfigDialog.showPanels();
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true,true,null);
        Editor.getEditor().mainGUIbar.layerCombo.refreshMe();
        
        
        TopComponent win = WindowManager.getDefault().findTopComponent("layersTopComponent");
        if (win!=null) {
            ((layersTopComponent) win).process(Editor.getEditor().getHandlesManager().getCurrentHandle());
        }
 
    }

    /**
     * Deletes at the dialog's indexSet, going straight to ButtonDelete(int) without the range and
     * last-layer checks of the base ButtonDelete().
     */
    @Override
    protected void ButtonDelete() {
        super.ButtonDelete(layersConfigDialog.indexSet);
    }

}
