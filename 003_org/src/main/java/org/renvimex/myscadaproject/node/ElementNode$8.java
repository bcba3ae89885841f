/*
 * Toggles a play button between its localized PLAY and STOP texts on each click, then passes the
 * button to the cell as its value.
 */
package org.renvimex.myscadaproject.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.renvimex.datamodule.data;

final class ElementNode$8
implements ActionListener {
    private ElementNode.PlaySection.Row.Cell cell;

    ElementNode$8(ElementNode.PlaySection.Row.Cell cell, ElementNode.PlaySection.Row row) {
        this.cell = cell;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            // The current text decides the new one: PLAY becomes STOP, and any other text, STOP
            // included, becomes PLAY.
            if (this.cell.playButton.getText().equals(this.cell.row.section.owner.bundle.getString("PLAY"))) {
                this.cell.playButton.setText(this.cell.row.section.owner.bundle.getString("STOP"));
            } else {
                this.cell.playButton.setText(this.cell.row.section.owner.bundle.getString("PLAY"));
            }
            // setValue runs after the text change, so the cell sees the new state.
            this.cell.setValue(this.cell.playButton);
        }
        catch (Exception exception) {
            data.printStackTrace(exception);
        }
    }
}
