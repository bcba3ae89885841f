/*
 * A dialog version of the layer row that reports back to its LayersConfigDialog: after the
 * checkbox action the dialog redraws its panels, a double click on the name renames the layer, and
 * a single click marks this row by index as the local selection.
 */
package org.renvimex.layers;

import java.awt.event.MouseEvent;

public class LayerItemPanelDlg extends LayerItemPanel {

    private final LayersConfigDialog rodicDlg;
    private final int index;

    public LayerItemPanelDlg(LayersConfigDialog pointerToPrarent, layersTopComponent pointerToLayersClass, InternalLayerObjects object, int index) {
        super(pointerToLayersClass, object, index);
        rodicDlg = pointerToPrarent;
        this.index = index;
    }

    @Override
    protected void CheckBoxAction() {
        super.CheckBoxAction();
        rodicDlg.showPanels();
    }

    @Override
    protected void labelNameClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            rename();
        } else {
            rodicDlg.refreshLocalSelection(index);
        }
    }
}
